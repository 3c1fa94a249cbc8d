package fr.norvodor.sdk.barcode;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fr.norvodor.sdk.barcode";
  public static final String BUILD_TYPE = "release";
}
