package com.solvavex.www;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.solvavex.www";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "RK_test";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
