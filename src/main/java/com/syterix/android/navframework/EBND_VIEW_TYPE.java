/*
 * Map view types with fixed integers 0 to 3, converted both ways between the enum and the native
 * integers.
 */
package com.syterix.android.navframework;

public enum EBND_VIEW_TYPE {
  VIEW_3D(0),
  VIEW_2D(1),
  VIEW_NORTH(2),
  VIEW_AUTO(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Indexes the array directly when the value is in range and matches; otherwise it scans every
   * constant and throws IllegalArgumentException if none matches.
   */
  public static EBND_VIEW_TYPE swigToEnum(int swigValue) {
    EBND_VIEW_TYPE[] swigValues = EBND_VIEW_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EBND_VIEW_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EBND_VIEW_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EBND_VIEW_TYPE() {
    this.swigValue = 0;
  }

  @SuppressWarnings("unused")
  private EBND_VIEW_TYPE(int swigValue) {
    this.swigValue = swigValue;
  }

  @SuppressWarnings("unused")
  private EBND_VIEW_TYPE(EBND_VIEW_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
  }

  private final int swigValue;
}
