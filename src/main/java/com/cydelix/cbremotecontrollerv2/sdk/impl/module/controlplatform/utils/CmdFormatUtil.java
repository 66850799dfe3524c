package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.utils;

public class CmdFormatUtil {
    /**
     * byte convert to hex string
     *
     * @param buffer    receive buffer
     * @param bufferLen the size of buffer
     * @return
     */
    public static String bytesToHexString(byte[] buffer, int bufferLen) {
        // A null buffer or a non-positive length yields null, not an empty string; bufferLen must
        // not exceed buffer.length.
        StringBuilder sBuilder = new StringBuilder("");
        if (buffer == null || bufferLen <= 0) {
            return null;
        }
        for (int i = 0; i < bufferLen; i++) {
            // Masking with 0xff turns a negative byte into 0..255, so (byte)-1 becomes "ff" rather
            // than "ffffffff".
            int v = buffer[i] & 0xff;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading zero so every byte takes exactly two lowercase
            // characters, e.g. 0x0a gives "0a".
            if (hv.length() < 2) {
                sBuilder.append(0);
            }
            sBuilder.append(hv);
        }
        return sBuilder.toString();
    }

    /**
     * hex string convert to byte
     *
     * @param hexString
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase input match the uppercase digit table in charToByte.
        String hexStr = hexString.toUpperCase();
        // An odd-length string drops its last character, e.g. "ABC" decodes to one byte, 0xAB.
        int length = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] d = new byte[length];

        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * char convert to byte
     *
     * @param c
     * @return
     */
    public static byte charToByte(char c) {
        // A character outside 0-9/A-F gives -1, which the caller's OR folds into the byte without
        // any error.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * 十六进制字符串添加空格
     *
     * @param revBytes   需要格式化的十六进制字符串
     * @param disallowed 需要间隔的字符数
     * @return
     */
    public static String spaceRelpace(String revBytes, int disallowed) {
        StringBuilder sb = new StringBuilder();
        // The last chunk ends at the smaller of i and len, so it is shorter when the length is not
        // a multiple of disallowed; every chunk, including the last, is followed by a space, e.g.
        // "AABB" with 2 gives "AA BB ".
        for (int i = disallowed, index = 0, len = revBytes.length(); index < len; i += disallowed, index += disallowed) {
            sb.append(revBytes.substring(index, Math.min(i, len)));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * @param byteArrays     被搜索的数组
     * @param start          从那个索引开始 search element
     * @param search_element
     * @return int the index of the search_element, -1 if not found
     */
    public static int searchInByteArray(byte[] byteArrays, int start,
                                        byte search_element) {
        int searchIndex = -1;
        // Returns the first match at or after start; a start at or past the end gives -1.
        for (int index = start; index < byteArrays.length; index++) {
            if (byteArrays[index] == search_element) {
                searchIndex = index;
                break;
            }
        }
        return searchIndex;
    }

    /**
     * @param byte1
     * @param byte2
     * @param len   between byte1 and byte2, where to stop
     * @return boolean
     */
    public static boolean isBytesEquals(byte[] byte1, byte[] byte2, int len) {
        // Arrays shorter than len are unequal rather than compared partly.
        if (byte1.length < len || byte2.length < len) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (byte1[i] != byte2[i]) {
                return false;
            }
        }
        // A zero length always reports unequal, even though no byte differed.
        if (len == 0) {
            return false;
        }
        return true;
    }

    /**
     * 去除字符串空格
     *
     * @param str
     * @return
     */
    public static String getTrimBlankString(String str) {
        String resultStr = "";
        if (str != null) {
            // Only spaces are removed; tabs and other whitespace inside the string stay.
            resultStr = str.trim().replaceAll(" ", "");
        }
        return resultStr;
    }

    /**
     * 替换指令中的自定义值，十进制值以十六进制字符串写入
     *
     * @param cmd
     * @param replaceFormat 指令中的占位符
     * @param value         需要替换的 10 进制值
     */
    public static String replaceCmdCustomValue(String cmd, String replaceFormat, int value) {
        // The value is written as lowercase hex with no padding, e.g. 10 becomes "a", so a
        // placeholder that expects two digits gets one.
        return cmd.replace(replaceFormat, getHexStr(value));
    }

    /**
     * 替换指令中的自定义 16进制值
     *
     * @param cmd
     * @param replaceFormat 指令中的占位符
     * @param value         需要替换的 16 进制值
     */
    public static String replaceCmdCustomValue(String cmd, String replaceFormat, String value) {
        return cmd.replace(replaceFormat, value);
    }

    //将int 类型数据转换为小写十六进制字符串
    public static String getHexStr(int value) {
        return String.format("%x",value);
    }

    /**
     * 整数转十六进制表示
     *
     * @param value 要转换的整数
     * @return 十六进制字符串
     */
    public static String intToHex(int value) {
        return Integer.toHexString(value);
    }
}
