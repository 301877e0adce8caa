package com.transsion.gamesdk.scroll;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.transsion.gamesdk.scroll";
  public static final String BUILD_TYPE = "publishSnapshots";

  public static final boolean LOGGABLE = false;
}
