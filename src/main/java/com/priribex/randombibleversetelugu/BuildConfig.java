package com.priribex.randombibleversetelugu;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.randombibleversetelugu";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.4";
  public static final int VERSION_CODE = 5;
}
