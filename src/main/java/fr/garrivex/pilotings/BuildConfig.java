package fr.garrivex.pilotings;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "fr.garrivex.pilotings";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 108020005;
  public static final String VERSION_NAME = "CitiPAV V1.8.2 (0005)";
  // Fields from default config.
  public static final String INDICATOR_MSG = "";
  public static final boolean CRASH_REPORT = true;
}
