/*
 * Names the card scheme of a card number from its leading digits, testing the prefixes in a fixed
 * order and returning an empty string when none matches.
 */
package com.telbelio.app.ahuitu.widget.wheelview;

/**
 * 银行卡号的卡组织, 按卡号开头的数字判断 (发卡行识别码的第一段).
 */
public class CardNumberUtil {

    /**
     * cardNum 中从 start 起的卡号所属的卡组织; 认不出时为 ""
     */
    public static String getCardType(char[] cardNum, int start) {
        // start must lie between 0 and cardNum.length, or the String constructor throws; start ==
        // length yields an empty number, which matches nothing and returns "".
        String number = new String(cardNum, start, cardNum.length - start);
        if (number.startsWith("62")) {
            return "银联";
        } else if (number.startsWith("4")) {
            return "VISA";
        } else if (number.matches("5[1-5].*")) {
            return "MasterCard";
        } else if (number.startsWith("34") || number.startsWith("37")) {
            return "American Express";
        } else if (number.startsWith("35")) {
            return "JCB";
        }
        return "";
    }
}
