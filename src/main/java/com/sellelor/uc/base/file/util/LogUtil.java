package com.sellelor.uc.base.file.util;

import android.util.Log;

/**
 * Logcat output of the file-transport classes. A message with arguments is a String.format pattern
 * (%s, %d); one with a Throwable logs it after the message.
 */
public class LogUtil {

  public static void i(String tag, String format, Object... args) {
    Log.i(tag, format(format, args));
  }

  public static void w(String tag, String msg, Throwable tr) {
    Log.w(tag, msg, tr);
  }

  public static void w(String tag, String format, Object... args) {
    Log.w(tag, format(format, args));
  }

  public static void e(String tag, String msg, Throwable tr) {
    Log.e(tag, msg, tr);
  }

  public static void e(String tag, String format, Object... args) {
    Log.e(tag, format(format, args));
  }

  private static String format(String format, Object... args) {
    // With no args the text is logged as it is, so a lone % does not throw. With args, a bad
    // pattern throws IllegalFormatException.
    return args.length == 0 ? format : String.format(format, args);
  }
}
