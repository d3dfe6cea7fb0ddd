/*
 * Static checks for the picture-edit text fields, most of them passed on to EditInputValidator,
 * which shows a toast with the given text and returns false when a value fails. The showTip
 * variants run the same checks but cancel any toast afterwards, so a screen can test input
 * quietly, for example to enable a submit button while the user types. validateDesc, and the empty
 * case of optional keywords, are decided here rather than forwarded.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.content.Context;
import android.widget.EditText;

import com.telbelio.app.ahuitu.ui.edit.EditInputValidator;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;

/**
 * 编辑作品时的文字校验：与第二代编辑（EditInputValidator）同样的规则，不合格时提示并返回 false
 */
public class InputValidator {

    /** 标题校验 **/
    public static boolean validateTitle(String title, Context context, String toast) {
        return EditInputValidator.validateTitle(title, context, toast);
    }

    /** 图文封面的标题校验；showTip 为 false 时不留提示（预览页只据此设提交按钮） **/
    public static boolean validateTitle(String title, Context context, String toast, boolean showTip) {
        return quiet(validateTitle(title, context, toast), showTip);
    }

    /** 图文封面的描述校验：不能为空 **/
    public static boolean validateDesc(String desc, Context context, boolean showTip) {
        if (!TextUtil.isBlankString(desc)) {
            return true;
        }
        if (showTip) {
            ToastUtil.show(context, "描述内容为必填项");
        }
        return false;
    }

    /** 图文封面的关键词校验（关键词必填） **/
    public static boolean validateCoverKeys(String keys, Context context, String toast, boolean showTip) {
        return quiet(validateKeys(keys, context, toast, true), showTip);
    }

    /**
     * When showTip is false, this cancels whatever toast the check just showed; the check's result
     * is returned unchanged.
     */
    private static boolean quiet(boolean valid, boolean showTip) {
        if (!showTip) {
            ToastUtil.cancel();
        }
        return valid;
    }

    /** 批量编辑中作品的标题校验（同标题校验） **/
    public static boolean validateName(String name, Context context, String toast) {
        return validateTitle(name, context, toast);
    }

    /** 关键词校验；required 为 false 时空的关键词也算合格 **/
    public static boolean validateKeys(String keys, Context context, String toast, boolean required) {
        // With required false, an empty string passes without reaching the shared rule. Any
        // non-empty value is still checked in full, so for example required false with "" gives
        // true.
        if (!required && TextUtil.isEmpty(keys)) {
            return true;
        }
        return EditInputValidator.validateKeywords(keys, context, toast);
    }

    /** 价格校验。authority 等于4时价格范围为10~200，其他为10~10000。 **/
    public static boolean validatePrice(String price, int authority, Context context, String toast) {
        return EditInputValidator.validatePrice(price, authority, context, toast);
    }

    /** 推荐关键词加到 EditText 中（已有的不再加入） **/
    public static void appendKeyword(String keyword, EditText editText) {
        addTag(keyword, editText);
    }

    /** 推荐关键词插入到 EditText 原光标处（已有的不再插入） **/
    public static void addTag(String tag, EditText editText) {
        EditInputValidator.insertKeyword(tag, editText);
    }
}
