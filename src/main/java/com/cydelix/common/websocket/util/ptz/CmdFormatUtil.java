/*
 * Converts between byte arrays and hex text for command data, splits hex into spaced groups,
 * compares and searches byte arrays, and fills placeholders in command templates with hex or plain
 * values. Every method is static and keeps no state, so they can be called in any order.
 */
package com.cydelix.common.websocket.util.ptz;

/**
 * 二进制数据-命令，格式化处理类
 * @access public
 */
public class CmdFormatUtil {

	/**
	 * 字节数组转HEX串
	 * @param bytes
	 * @return
	 */
	public static String bytesToHexString(byte[] bytes,int arrayLen){
		StringBuilder stringBuilder = new StringBuilder("");
		// Only the first arrayLen bytes are read, so arrayLen must not exceed bytes.length; output
		// is lowercase with two digits per byte, e.g. {0x0A, (byte)0xFF} with arrayLen 2 gives
		// "0aff".
		if (bytes == null || arrayLen <= 0) {
			return null;
		}
		for (int i = 0; i < arrayLen; i++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as "ff"
			// rather than the sign-extended "ffffffff".
			int v = bytes[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * hex转byte
	 * @param hex
	 * @return
	 */
	public static byte[] hexStringToBytes(String hex){
		if(hex == null || hex.equals("")){
			return null;
		}
		hex = hex.toUpperCase();
		// Each pair of characters becomes one byte, so an odd trailing character is not read; e.g.
		// "0a1f" is upper-cased to "0A1F" and gives {0x0A, 0x1F}.
		int len = (hex.length()/2);
		char[] chars = hex.toCharArray();
		byte[] buf = new byte[len];
		for(int i = 0; i < len; i++){
			int a = i * 2;
			buf[i] = (byte)((charToByte(chars[a]) << 4) | charToByte(chars[a + 1]));
		}
		return buf;
	}

	/**
	 * The digit value 0 to 15 is its position in the uppercase digit string, which is why
	 * hexStringToBytes upper-cases its input first.
	 */
	public static byte charToByte(char c){
		return (byte)"0123456789ABCDEF".indexOf(c);
	}

	/**
	 * 字符串按spaceLen分段，每段后追加空格
	 * @param  str 传入0000200C，spaceLen为2
	 * @return 返回00 00 20 0C
	 */
	public static String spaceRelpace(String str,int spaceLen){
		StringBuilder space = new StringBuilder();
		int fixedLen = spaceLen;
		int length = str.length();
		// When the string length is not a multiple of spaceLen the last segment is shorter; the
		// result always ends with a trailing space.
		for(int i=0;i<length;i+=fixedLen){
			space.append(str.substring(i,Math.min(i+fixedLen,length))).append(" ");
		}
		return space.toString();
	}



	/**
	 * Returns the first position at or after index that holds flag, or -1 when there is none; an
	 * index past the end also gives -1.
	 */
	public static int searchInByteArray(byte[] array,int index ,byte flag){
		int result = -1;
		for(int i=index;i<array.length;i++){
			if(array[i] == flag){
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * True only when both arrays hold at least length bytes and their first length bytes match;
	 * later bytes are ignored.
	 */
	public static boolean isBytesEquals(byte[] array1,byte[] array2, int length){
		boolean equals = true;
		if(array1.length < length || array2.length < length){
			equals = false;
		}else{
			for(int i=0;i<length;i++){
				if(array1[i]!= array2[i]){
					equals = false;
					break;
				}
			}
		}
		//比较长度为0时，不认为相等
		if(length == 0){
			equals = false;
		}
		return equals;
	}






	/**
	 * Null gives an empty string; otherwise every space character is removed, not just those at
	 * the ends.
	 */
	public static String getTrimBlankString(String source){
		String rel = "";
		if(source!=null){
			rel = source.trim();
			rel = rel.replaceAll(" ","");
		}
		return rel;
	}


	/**
	 * 替换模板中的自定义数值
	 * @param template
	 * @param replacement
	 * @param param
	 * @return
	 */
	public static String replaceCmdCustomValue(String template,String replacement,int param){
		// Every occurrence of replacement becomes param in lowercase hex without padding, e.g. 12
		// gives "c" and 255 gives "ff".
		template = template.replace(replacement,getHexStr(param));
		return template;
	}

	public static String replaceCmdCustomValue(String template,String replacement,String param){
		template = template.replace(replacement,param);
		return template;
	}


	/**
	 * Negative values print in two's complement, so -1 gives "ffffffff".
	 */
	public static String getHexStr(int param){
		return String.format("%x",param);
	}

	/**
	 * 十进制数据转十六进制
	 * @param num
	 * @return
	 */
	public static String intToHex(int num){
		// Gives the same result as getHexStr, e.g. 26 gives "1a".
		return Integer.toHexString(num);
	}
}
