package com.jalranor.clinical.core.network;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String LIBRARY_PACKAGE_NAME = "com.jalranor.clinical.core.network";

  public static final String BUILD_TYPE = "debug";

  public static final String BASE_URL = "https://api.clinic.example/";
}
