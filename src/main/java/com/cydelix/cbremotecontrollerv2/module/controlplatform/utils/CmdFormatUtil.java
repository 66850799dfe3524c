/*
 * Converts between byte arrays and hex strings and edits command text: hex encoding and decoding,
 * inserting a space after fixed-size groups of characters, searching and comparing byte arrays,
 * and substituting placeholder values in command strings. Every method is static and keeps no
 * state; hexStringToBytes relies on charToByte for each digit, and the int overload of
 * replaceCmdCustomValue relies on getHexStr to render the number.
 */
package com.cydelix.cbremotecontrollerv2.module.controlplatform.utils;

/**
 * Description: 指令格式化工具类
 */

public class CmdFormatUtil {

    /**
     * 字节转十六进制
     *
     * @param src 字节数组
     * @param length 长度
     */
    public static String bytesToHexString(byte[] src, int length) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Returns null rather than an empty string when src is null or length is zero or negative;
        // length must not exceed src.length.
        if (src == null || length <= 0) {
            return null;
        }
        for (int i = 0;
            i < length;
            i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so (byte)-1 prints as ff. A
            // single hex digit gets a leading zero, so 10 prints as 0a.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();

    }

    /**
     * 十六进制转字节数组
     *
     * @param hexString 字符串
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing lets charToByte match lowercase input against its uppercase digit table.
        // Each byte uses two characters, so an odd trailing character is ignored; for example
        // "1aF" gives the single byte 0x1A.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high digit is shifted four bits and OR-ed with the low digit; for example
            // 'A','F' gives 10<<4 | 15 = 0xAF.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }


    /**
     * char转字节
     *
     * @param c 字符
     */
    public static byte charToByte(char c) {
        // Returns the character's position in the uppercase digit table, so '7' gives 7 and 'C'
        // gives 12; lowercase letters and other characters give -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 每隔len长度字符，插入空格
     *
     * @param data 字符串
     * @param len 长度
     */
    public static String spaceRelpace(String data, int len) {
        StringBuilder sb = new StringBuilder();
        int begin = 0;
        // data must not be null and len must be positive, because begin advances by len on each
        // pass; for example "abcde" with len 2 gives "ab cd e ".
        int length = data.length();
        while (begin < length) {
            // If data.length is not a multiple of len, the last group is shorter; a trailing
            // space is always appended.
            sb.append(data.substring(begin, Math.min(begin + len, length))).append(" ");
            begin = begin + len;
        }
        return sb.toString();
    }

    /**
     * 返回byte数组中某个字节所对应的位置(遇到的第一个),如从起始位置到最后都没找到该字节,则返回-1
     *
     * @param data 原始数据
     * @param begin 起始位置
     * @param key 查找字节
     */
    public static int searchInByteArray(byte[] data, int begin, byte key) {
        // Scanning starts at begin inclusive; for example, key 0x7E in {1, 0x7E, 0x7E} from begin
        // 0 gives 1.
        for (int i = begin;
            i < data.length;
            i++) {
            if (data[i] == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares only the first length bytes. Either array being shorter than length gives false,
     * and a length of 0 also gives false even though no bytes differ.
     */
    public static boolean isBytesEquals(byte[] array1, byte[] array2, int length) {
        if (array1.length < length || array2.length < length) {
            return false;
        }
        for (int i = 0;
            i < length;
            i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }
        return length != 0;
    }


    public static String getTrimBlankString(String string) {
        // Null becomes an empty string; trim strips outer whitespace and replaceAll then removes
        // every remaining space character, while inner tabs stay.
        return string != null ? string.trim().replaceAll(" ", "") : "";
    }

    public static String replaceCmdCustomValue(String orginalStr, String oldValue, int newValue) {
        // Every occurrence of oldValue becomes newValue in unpadded lowercase hex, so 255 becomes
        // ff and 5 stays 5.
        orginalStr = orginalStr.replace(oldValue, getHexStr(newValue));
        return orginalStr;
    }

    public static String replaceCmdCustomValue(String orginalStr, String oldValue, String newValue) {
        orginalStr = orginalStr.replace(oldValue, newValue);
        return orginalStr;
    }

    /**
     * Negative values print as their 32-bit two's complement, so -1 gives ffffffff; intToHex gives
     * the same text.
     */
    public static String getHexStr(int value) {
        return String.format("%x", value);
    }

    public static String intToHex(int n) {
        return Integer.toHexString(n);
    }
}
