package com.syterix.android.navframework;

/**
 * Only NONE takes its value from the native library. Every later constant is one more than the one
 * before, so this order must match the native declaration. If NONE_get() returned 0, INTERNAL
 * would be 1 and ALERT_DOES_NOT_EXIST would be 32.
 */
public enum EB_NAV_HOST_ERROR {
  /**
   * Inserting, removing or reordering any constant below shifts the value of every constant after
   * it.
   */
  NONE(BeNavLibraryJNI.NONE_get()),
  INTERNAL,
  NO_MEMORY,
  START_FAILED,
  NOT_STARTED,
  NETWORK_ERROR,
  ILLEGAL_OPERATION,
  INVALID_PARAMETER,
  NOT_CONNECTED,
  ROADMATCH_FAILED,
  STYLE_ALREADY_EXISTS,			///< Trying to add a style with an already-existing style id
  STYLE_DOES_NOT_EXIST,			///< Trying to remove a style that does not exist
  POI_DOES_NOT_EXIST,			///< Trying to remove a POI that does not exist
  STRING_TRUNCATED,				///< MakeLocation failed since input string was truncated 
  UNDEFINED_LOCATION,			///< No location was set
  COUNTRY_NOT_FOUND,			///< Currently selected country has no address resolution data
  CANT_RESOLVE_COUNTRY,			///< Unable to resolve country
  CITY_NOT_FOUND,				///< Currently selected area has no address resolution data
  CANT_RESOLVE_CITY,			///< Unable to resolve city
  ZIPCODE_NOT_FOUND,			///< Currently selected area has no address resolution data
  CANT_RESOLVE_ZIPCODE,			///< Unable to resolve zipcode
  STREET_NOT_FOUND,				///< Currently selected area has no address resolution data
  CANT_RESOLVE_STREET,			///< Unable to resolve street
  CANT_RELOAD_SVS_FILE,			///< A critical mistake, indicates that the packaged svs.bin file could not be reloaded
  INVALID_OLD_FILE,				///< A critical mistake, indicates that the packaged old.bin file is invalid.
  INVALID_NEW_FILE,				///< A critical mistake, indicates that the packaged new.bin file is invalid.
  INVALID_SVS_KEY,				///< A critical mistake, indicates that the packaged svs.key file is invalid.
  FUNC_NOT_AVAILABLE,			///< This function is not available in the current mode
  FORM_DOES_NOT_EXIST,			///< Trying to set/remove data in/from a form that does not exist
  PREV_NOT_YET_COMPUTED,		///< An attempt to get a route's stop before any iteration/estimate has been calculated
  ID_ALREADY_EXIST,				///< Trying to add some kind of data with an already-existing id
  ID_DOES_NOT_EXIST,			///< Trying to remove some kind of data that does not exist
  ALERT_DOES_NOT_EXIST;			///< Trying to remove an alert that does not exist

  public final int swigValue() {
    return swigValue;
  }

  public static EB_NAV_HOST_ERROR swigToEnum(int swigValue) {
    EB_NAV_HOST_ERROR[] swigValues = EB_NAV_HOST_ERROR.class.getEnumConstants();
    // When NONE is 0, every value equals its ordinal and this check alone resolves it. Otherwise
    // the loop below scans all 33 constants.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_NAV_HOST_ERROR swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_NAV_HOST_ERROR.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_NAV_HOST_ERROR() {
    // Takes the counter left by the previous constant, then advances it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_NAV_HOST_ERROR(int swigValue) {
    this.swigValue = swigValue;
    // Leaves the counter one past this value so that the implicit constants after it continue
    // counting from here.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_NAV_HOST_ERROR(EB_NAV_HOST_ERROR swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * The counter lives in a nested class because an enum constructor may not read a non-constant
     * static field of its own enum.
     */
    private static int next = 0;
  }
}
