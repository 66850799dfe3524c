/*
 * Static helpers for hex-text commands: converting bytes to and from hex text, grouping text with
 * spaces, searching and comparing byte arrays, and substituting placeholders in command templates.
 * None keeps state.
 */
package com.cydelix.common.mtp.util.ptz;

public class CmdFormatUtil {
	
	/**
	 * Encodes the first length bytes as two lowercase hex digits each, for example {0x0A, 0xFF}
	 * with length 2 gives "0aff". A null array or a length of 0 or less returns null, and a length
	 * past b.length throws.
	 */
	public static String bytesToHexString(byte[] b, int length){  
        String ret = "";  
        if (b != null && length > 0) {
        	for (int i = 0; i < length; i++) {  
        		String hex = Integer.toHexString(b[i] & 0xFF);  
        		if (hex.length() < 2) {  
        			// Appending the int 0 adds the character '0', padding 0xA to "0a".
        			ret += 0;  
        		}  
        		ret += hex;  
        	}  
		}else {
			return null;
		}
        return ret;  
    } 
	
	/**
	 * Reads characters in pairs, and a trailing odd character is ignored, so "ABC" gives the
	 * single byte 0xAB. A non-hex character yields -1 and corrupts its byte; for example "1G"
	 * gives 0xFF.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}
	
	/**
	 * Returns 0 to 15 for an uppercase hex digit and -1 for anything else, including lowercase
	 * letters.
	 */
	public static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	/**
	 * Insert a space after every length characters
	 */
	public static String spaceRelpace(String str,final int length){
		StringBuilder sb = new StringBuilder();
		// If str.length() is not a multiple of length, the last group is shorter; the output ends
		// with a space.
		for (int i = 0, len=str.length() ; i < len; i+=length) {
			// For example, "AABBC" with length 2 gives "AA BB C ".
			sb.append(str.substring(i, Math.min(i+length, len))).append(" ");
		}
		return sb.toString();
	}
	
	/**
	 * Scans from startPosition inclusive and returns -1 when the value is not found or the start
	 * is at or past the end. A negative start throws.
	 */
	public static int searchInByteArray(byte[] data, int startPosition, byte destChar) {
        for (int i = startPosition; i < data.length; i++) {
            if (data[i] == destChar) {
                return i;
            }
        }
        return -1;
    }
	
	/**
	 * Compares only the first length bytes and is false if either array is shorter. A length of 0
	 * also returns false, even though nothing differs.
	 */
	public static boolean isBytesEquals(byte[] bytes1,byte[] bytes2,int length){
		if (bytes1.length>=length && bytes2.length >=length) {
			for (int i = 0; i < length; i++) {
				if (bytes1[i]!=bytes2[i]) {
					return false;
				}
			}
			return length==0?false:true;
		}else {
			return false;
		}
	}
	
	public static String getTrimBlankString(String src){
		if (src!=null) {
			// Trims, then removes every remaining space character; tabs inside the text stay. Null
			// gives "".
			return src.trim().replaceAll(" ", "");
		}
		return "";
	}
	
	public static String replaceCmdCustomValue(String commandStr,String replaceStr,int replaceValue){
		// Replaces every occurrence with unpadded lowercase hex, for example 10 gives "a" and 255
		// gives "ff".
		return commandStr.replace(replaceStr,getHexStr(replaceValue));
	}
	
	public static String replaceCmdCustomValue(String commandStr,String replaceStr,String replaceValue){
		return commandStr.replace(replaceStr,replaceValue);
	}
	
	public static String getHexStr(int value){
		// Negative values print as two's complement, so -1 gives "ffffffff", the same as intToHex.
		return String.format("%x",value);
	}
	
	public static String intToHex(int n) {  
        return Integer.toHexString(n);  
    } 
}
