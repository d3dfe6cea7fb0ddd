/*
 * Static checks and rewrites for user-entered text: blank and empty tests, a fixed set of
 * forbidden symbols, emoji and Chinese detection, masking, separator conversion and keyword-list
 * validation. All of them work on the arguments alone, with no shared state.
 */
package com.telbelio.app.ahuitu.util;

import java.util.HashSet;
import java.util.Set;

/**
 * 文字检查与格式化: 空串、特殊符号、表情、中文、关键词.
 */
public class TextUtil {

    /** 不允许输入的特殊符号 */
    private static final String SPECIAL_CHARS = "`~@#$%^&*+=|{}[]<>/\\￥…【】「」《》";

    /** 关键词: 单个最长字数、最少个数、最多个数 */
    private static final int KEYWORD_MAX_LENGTH = 10;
    private static final int KEYWORDS_MIN = 3;
    private static final int KEYWORDS_MAX = 20;

    /** null、空串或只有空白 */
    public static boolean isBlankString(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** null 或空串 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null gives false, and any single character found in SPECIAL_CHARS gives true.
     */
    public static boolean containsSpecialChars(CharSequence str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (SPECIAL_CHARS.indexOf(str.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** 去掉特殊符号 */
    public static String stripSpecialChars(String str) {
        // Unlike the check above, a null string throws NullPointerException here.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (SPECIAL_CHARS.indexOf(str.charAt(i)) < 0) {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();
    }

    /** 是否含表情符号(辅助平面字符、杂项符号与装饰符号区) */
    public static boolean containsEmoji(CharSequence str) {
        if (str == null) {
            return false;
        }
        String s = str.toString();
        // Steps by code point, so a surrogate pair is tested once as one character; for example
        // U+1F600 is above 0xFFFF and returns true. 0x200D is the zero-width joiner and 0xFE0F the
        // emoji variation selector, both found inside composed emoji.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x200D || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** 是否含汉字 */
    public static boolean containsChinese(String str) {
        return str != null && str.matches(".*[\u4e00-\u9fa5].*");
    }

    public static boolean startsWithDigit(String str) {
        return str != null && str.length() > 0 && Character.isDigit(str.charAt(0));
    }

    /** 只留第一个字, 其余换成 '*' */
    public static String maskAllButFirst(String str) {
        // Null and one-character strings come back unchanged, and "abc" becomes "a**".
        if (str == null || str.length() <= 1) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, 1));
        for (int i = 1; i < str.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** 空格分隔的关键词改为逗号分隔 */
    public static String spacesToCommas(String str) {
        // Trimming first keeps commas off the ends: " a  b c " becomes "a,b,c".
        return str == null ? null : str.trim().replaceAll("\\s+", ",");
    }

    /** 空格分隔改为顿号分隔 */
    public static String spacesToPauseMarks(String str) {
        return str == null ? null : str.trim().replaceAll("\\s+", "、");
    }

    /** 逗号分隔改为顿号分隔 */
    public static String commasToPauseMarks(String str) {
        // Both the ASCII comma and the full-width comma are replaced, and no trimming is done.
        return str == null ? null : str.replaceAll("[,，]", "、");
    }

    /** 作品分类编号对应的名称, 未知编号为 "" */
    public static String emptyForCode(int code) {
        return DictionaryUtil.getCategoryName(code);
    }

    /**
     * 检查空格分隔的关键词: -1 某个词太长, -2 个数太少, -3 个数太多, -4 有重复, 0 通过.
     */
    public static int validateWordList(String keywords) {
        // Checks run in a fixed order: word length over all words, then count, then duplicates. A
        // list with both a too-long word and too few words therefore returns -1. A blank string
        // splits into one empty word and returns -2, and null throws. Duplicates are compared
        // case-sensitively.
        String[] words = keywords.trim().split("\\s+");
        Set<String> seen = new HashSet<>();
        for (String word : words) {
            if (word.length() > KEYWORD_MAX_LENGTH) {
                return -1;
            }
        }
        if (words.length < KEYWORDS_MIN) {
            return -2;
        }
        if (words.length > KEYWORDS_MAX) {
            return -3;
        }
        for (String word : words) {
            if (!seen.add(word)) {
                return -4;
            }
        }
        return 0;
    }
}
