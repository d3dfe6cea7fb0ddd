/*
 * Static checks for the picture edit form. The title, keyword and price validators each run an
 * ordered chain of tests, show a toast for the first test that fails and return false, or return
 * true when every test passes. The caller's toast string is passed as the format argument of each
 * message resource. insertKeyword uses isNotInWords so that a recommended keyword is added to the
 * keyword EditText only once.
 */
package com.telbelio.app.ahuitu.ui.edit;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;

/**
 * 各种文字格式校验
 */
public class EditInputValidator {
    /** 标题校验 **/
    public static boolean validateTitle(String title, Context appContext, String toast) {
        // Only the first failing check shows a toast. For example, a 16-character title fails the
        // length check whatever its content. A non-blank title of 15 characters or fewer that
        // TextUtil.containsChinese rejects gets the Chinese-required message.
        boolean isValidate = false;
        if (TextUtil.isBlankString(title)) {
            ToastUtil.showToast(appContext, appContext.getString(R.string.str_set_title_null, toast));
        } else if (title.length() > 15) {
            ToastUtil.showToast(appContext, appContext.getString(R.string.str_set_title_too_long, toast));
        } else if (TextUtil.containsSpecialChars(title)) {
            ToastUtil.showToast(appContext, appContext.getString(R.string.str_edit_pic_title_limite, toast));
        } else if (!TextUtil.containsChinese(title)) {
            ToastUtil.showToast(appContext, appContext.getString(R.string.str_set_title_chinese, toast));
        } else if (AssetUtils.containsEmoji(title)) {
            ToastUtil.showToast(appContext, appContext.getString(R.string.str_check_isEmoji, toast));
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    /**
     * 判读关键词是否重复
     **/
    public static boolean isNotInWords(String words, String word) {
        // The text is split on runs of whitespace and each word is compared exactly and
        // case-sensitively: with words "cat  dog", word "dog" returns false and "Dog" returns
        // true.
        String[] wordsArr = words.split("\\s+");
        for (String item : wordsArr) {
            if (word.equals(item)) return false;
        }
        return true;
    }

    /** 推荐关键词时校验并插入到EditText原光标处 **/
    public static void insertKeyword(String keyword, EditText editText) {
        if (editText == null) return;
        String oldWordStr = editText.getText().toString();
        // A keyword already present as a whole word leaves the text unchanged.
        if (!isNotInWords(oldWordStr, keyword)) return;
        Editable mEditable = editText.getText();
        int currentPos = editText.getSelectionStart();
        // The cursor is moved to the end before the insert, so afterwards it sits after the last
        // character rather than after the new keyword.
        Selection.setSelection(mEditable, mEditable.length());
        // The surrounding spaces keep the keyword separate for the whitespace split in
        // isNotInWords. For example, "cat dog" with the cursor at 3 becomes "cat bird  dog", and
        // with the cursor at 4 it becomes "cat bird dog".
        if (currentPos > 0) {
            // The leading space is skipped only when the character before the cursor is a space.
            if (oldWordStr.charAt(currentPos - 1) == ' ') {
                mEditable.insert(currentPos, keyword + " ");
            } else {
                mEditable.insert(currentPos, " " + keyword + " ");
            }
        } else {
            // At position 0 no space is needed before the keyword, only after it.
            mEditable.insert(currentPos, keyword + " ");
        }
    }

    /** 关键词校验 **/
    public static boolean validateKeywords(String keywords, Context appContext, String toast) {
        boolean isValidate = false;
        if (TextUtil.isBlankString(keywords)) {
            ToastUtil.showToast(appContext, appContext.getString(R.string.str_key_words_null, toast));
        } else {
            // The four negative codes from TextUtil.validateWordList each select their own
            // message; any other value falls through to the character and emoji checks.
            int listState = TextUtil.validateWordList(keywords);
            if (listState == -1) {
                ToastUtil.showToast(appContext, appContext.getString(R.string.str_simgle_key_word_too_long, toast));
            } else if (listState == -2) {
                ToastUtil.showToast(appContext, appContext.getString(R.string.str_key_words_short, toast));
            } else if (listState == -3) {
                ToastUtil.showToast(appContext, appContext.getString(R.string.str_key_words_too_long, toast));
            } else if (listState == -4) {
                ToastUtil.showToast(appContext, appContext.getString(R.string.str_key_words_repeat, toast));
            } else if (TextUtil.containsSpecialChars(keywords)) {
                ToastUtil.showToast(appContext, appContext.getString(R.string.str_edit_pic_keywords_limite, toast));
            } else if (AssetUtils.containsEmoji(keywords)) {
                ToastUtil.showToast(appContext, appContext.getString(R.string.str_check_isEmoji, toast));
            } else {
                isValidate = true;
            }
        }
        return isValidate;
    }

    /** 价格校验。editFlag等于4时价格范围为10~200，其他为10~10000。 **/
    public static boolean validatePrice(String price, int editFlag, Context appContext, String toast) {
        boolean isValidate = false;
        if (price == null || price.length() == 0) {
            ToastUtil.showToast(appContext, appContext.getString(R.string.str_image_price_null, toast));
        } else {
            try {
                // Only whole numbers parse: "12.5", "abc" or a value beyond int range throws
                // NumberFormatException and gets the input-error toast.
                int priceInt = Integer.valueOf(price);
                // Both bounds are inclusive. With editFlag 4, 200 passes and 250 fails; with any
                // other flag, 250 passes and 10001 fails.
                if (editFlag == 4) {
                    if (priceInt < 10 || priceInt > 200) {
                        ToastUtil.showToast(appContext, appContext.getString(R.string.str_edit_pic_price_warn, toast));
                    } else {
                        isValidate = true;
                    }
                } else {
                    if (priceInt < 10 || priceInt > 10000) {
                        ToastUtil.showToast(appContext, appContext.getString(R.string.str_ordinary_price_warn, toast));
                    } else {
                        isValidate = true;
                    }
                }
            } catch (NumberFormatException e) {
                ToastUtil.showToast(appContext, appContext.getString(R.string.str_input_pic_price_error, toast));
            }
        }
        return isValidate;
    }
}
