package com.example.xiaozhi;

/**
 * Automatically generated file. DO NOT MODIFY
 * com.example.xiaozhi
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydelix.cbremotecontrollerv2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 240328;
  public static final String VERSION_NAME = "7.5.2403281";
  public static final String ENV = "E";
}
