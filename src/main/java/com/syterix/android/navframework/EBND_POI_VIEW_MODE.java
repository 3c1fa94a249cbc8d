/*
 * POI display choices with fixed integers 0 to 2 (all, none, custom list), converted to and from
 * the native integers.
 */
package com.syterix.android.navframework;

public enum EBND_POI_VIEW_MODE {
  ALL(0),
  NONE(1),
  CUSTOMLIST(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Checks the slot at the value's index first; since every value here equals its position, the
   * scan only runs for unknown values, which end in IllegalArgumentException.
   */
  public static EBND_POI_VIEW_MODE swigToEnum(int swigValue) {
    EBND_POI_VIEW_MODE[] swigValues = EBND_POI_VIEW_MODE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EBND_POI_VIEW_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EBND_POI_VIEW_MODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EBND_POI_VIEW_MODE() {
    this.swigValue = 0;
  }

  @SuppressWarnings("unused")
  private EBND_POI_VIEW_MODE(int swigValue) {
    this.swigValue = swigValue;
  }

  @SuppressWarnings("unused")
  private EBND_POI_VIEW_MODE(EBND_POI_VIEW_MODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
  }

  private final int swigValue;
}
