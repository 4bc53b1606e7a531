package com.briviza.srm4m.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.srm4m.frontend_android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "connectedProduction";
  public static final int VERSION_CODE = 10205;
  public static final String VERSION_NAME = "1.2.3";
  // Fields from product flavor: connected
  public static final String FLAVOR_mode = "connected";
  // Fields from product flavor: production
  public static final String FLAVOR_environment = "production";
}
