/*
 * Navigation modes with fixed integers 0 to 2, converted both ways between the enum and the native
 * library's integers.
 */
package com.syterix.android.navframework;

public enum EBND_NAVIGATION_MODE {
  SINGLE_ADDRESS(0),
  ITINERARY(1),
  TRACKING(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The value 1 matches its own position and returns ITINERARY at once; a negative or unmatched
   * value reaches the exception.
   */
  public static EBND_NAVIGATION_MODE swigToEnum(int swigValue) {
    EBND_NAVIGATION_MODE[] swigValues = EBND_NAVIGATION_MODE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EBND_NAVIGATION_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EBND_NAVIGATION_MODE.class + " with value " + swigValue);
  }

  /**
   * This form would set 0, but every constant here gives its value explicitly.
   */
  @SuppressWarnings("unused")
  private EBND_NAVIGATION_MODE() {
    this.swigValue = 0;
  }

  @SuppressWarnings("unused")
  private EBND_NAVIGATION_MODE(int swigValue) {
    this.swigValue = swigValue;
  }

  @SuppressWarnings("unused")
  private EBND_NAVIGATION_MODE(EBND_NAVIGATION_MODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
  }

  private final int swigValue;
}
