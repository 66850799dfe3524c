/*
 * Scans a string one code point at a time and returns true at the first one that falls in the
 * ranges listed in isEmoji; null gives false.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.utils;

/**
 * 判断文字中是否含有表情符号
 */
public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            // codePointAt joins a surrogate pair and charCount then steps over both chars, so
            // U+1F600 counts as one code point and advances i by 2.
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // symbols and dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // technical symbols
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows, stars
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }
}
