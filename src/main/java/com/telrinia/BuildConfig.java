package com.telrinia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telrinia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shop1";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "1.6.0";
  public static final String SERVER_URL = "http://api.example/";
}
