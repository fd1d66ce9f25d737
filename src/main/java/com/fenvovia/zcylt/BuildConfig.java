package com.fenvovia.zcylt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yixin.wscz";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "277.000";
  public static final int VERSION_CODE = 277000;
}
