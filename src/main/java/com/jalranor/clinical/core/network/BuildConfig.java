package com.jalranor.clinical.core.network;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String LIBRARY_PACKAGE_NAME = "com.jalranor.clinical.core.network";

  public static final String BUILD_TYPE = "debug";

  /** The backend's base URL; the system property clinic.baseUrl points it at another server. */
  public static final String BASE_URL = System.getProperty("clinic.baseUrl", "https://api.clinic.example/");
}
