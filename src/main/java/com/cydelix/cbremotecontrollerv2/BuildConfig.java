package com.cydelix.cbremotecontrollerv2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydelix.cbremotecontrollerv2";
  public static final String BUILD_TYPE = "release";
  public static final String ENV = "E";
  public static final int VERSION_CODE = 241018;
  public static final String VERSION_NAME = "7.6.2410182";
}
