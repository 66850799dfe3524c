package com.sellelor.uc.base.file.util;

/**
 * Parses the numbers that the native file transport returns as strings; a null or unparsable value
 * gives the default.
 */
public class StringUtil {

  public static int parseStringToInt(String value, int defaultValue) {
    try {
      // Trimmed first, so " 42 " gives 42. Null, "" and "4.2" all give the default.
      return Integer.parseInt(value.trim());
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static long parseStringToLong(String value, long defaultValue) {
    try {
      return Long.parseLong(value.trim());
    } catch (Exception e) {
      return defaultValue;
    }
  }
}
