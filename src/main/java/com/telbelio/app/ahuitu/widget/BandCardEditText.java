/*
 * Formats a bank card number as the user types, grouping characters in fours separated by spaces,
 * and checks it with the Luhn check digit. Each text change reaches formatText through
 * CardTextWatcher. formatText rewrites the whole text, puts the cursor at the end and, if a
 * BankCardListener is set, reports either the card type from CardNumberUtil or an invalid number.
 * The selfChanging flag keeps the setText inside formatText from formatting a second time.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.telbelio.app.ahuitu.widget.wheelview.CardNumberUtil;

public class BandCardEditText extends EditText {

    /**
     * True only between formatText's own setText and the nested watcher call that it causes.
     */
    private boolean selfChanging = false;
    private BankCardListener listener;
    private final String separator = " ";

    public BandCardEditText(Context context) {
        this(context, null);
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BandCardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        formatText(getText());
        // No watcher is attached yet, so the setText above did not clear the flag; without this
        // reset the user's first edit would be skipped.
        selfChanging = false;
        setFocusable(true);
        setEnabled(true);
        setFocusableInTouchMode(true);
        addTextChangedListener(new CardTextWatcher());
    }

    class CardTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            formatText(s);
        }
    }

    private void formatText(Editable s) {
        // This is the nested call caused by setText below: it only clears the flag, and the outer
        // call then notifies the listener.
        if(selfChanging) {
            selfChanging = false;
        } else {
            selfChanging = true;
            String curStr = s.toString().trim();
            // Existing spaces are stripped first so the grouping is rebuilt from scratch on every
            // edit.
            curStr = curStr.replaceAll(separator, "");
            int count = curStr.length();
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < count; index++) {
                char character = curStr.charAt(index);
                builder.append(character);
                // A space follows the 4th, 8th, 12th and 16th characters unless that character is
                // the last. So 1234567890123456789 becomes "1234 5678 9012 3456 789", and exactly
                // four digits get no trailing space.
                if ((index == 3 || index == 7 || index == 11 || index == 15) &&
                    index != count - 1) {
                    builder.append(separator);
                }
            }
            int total = builder.length();
            setText(builder.toString());
            // Moves the cursor to the end of the rebuilt text, wherever the edit was made.
            setSelection(total);
            if(null != listener){
                if(isValidCard()){
                    char[] cardNum = getBankCardText().toCharArray();
                    listener.onValidCard(CardNumberUtil.getCardType(cardNum, 0));
                }
                else
                    listener.onInvalidCard();
            }
        }
    }

    public String getBankCardText() {
        return getText().toString().trim().replaceAll(separator, "");
    }

    public boolean isValidCard() {
        String cardNumTemp = getBankCardText();
        return checkLuhn(cardNumTemp);
    }

    /**
     * Treats the last character as the check digit and the rest as the payload; an empty string,
     * or a payload that computeLuhnCheckDigit rejects with 'N', gives false.
     */
    public boolean checkLuhn(String numbers) {
        if (numbers.length() == 0) {
            return false;
        }
        String verificationCode = numbers.substring(0, numbers.length() - 1);
        char checkDigit = computeLuhnCheckDigit(verificationCode);
        if (checkDigit == 'N') {
            return false;
        } else {
            char lastChar = numbers.charAt(numbers.length() - 1);
            return lastChar == checkDigit;
        }
    }

    /**
     * Walks the payload from its rightmost digit, doubling every second digit starting with that
     * rightmost one and adding the digits of each product (7 doubles to 14, which counts as 1 + 4
     * = 5).
     */
    public char computeLuhnCheckDigit(String cardNum) {
        char bef10 = 'N';
        // The payload must be 15 to 18 digits, so full numbers of 16 to 19 digits. Anything else
        // yields 'N', which makes the card invalid.
        if (!TextUtils.isEmpty(cardNum) && cardNum.matches("\\d+") && cardNum.length() >= 15 && cardNum.length() <=18) {
            int sum = 0;
            char[] chars = cardNum.trim().toCharArray();
            for (int index = chars.length - 1, position = 0; index >= 0; --index) {
                // Subtracting 48, the character code of '0', turns the digit character into its
                // value.
                int temp = chars[index] - 48;
                if (position % 2 == 0) {
                    temp *= 2;
                    temp = temp / 10 + temp % 10;
                }
                sum += temp;
                ++position;
            }
            // The check digit brings the sum up to a multiple of ten: a sum of 67 gives '3', and a
            // sum of 70 gives '0'.
            bef10 = sum % 10 == 0 ? '0' : (char) (10 - sum % 10 + 48);
        }
        return bef10;
    }

    public void setBankCardListener(BankCardListener listener){
        this.listener = listener;
    }

    public interface BankCardListener{
        void onValidCard(String cardType);
        void onInvalidCard();
    }
}
