/*
 * Chart colour modes, each with a fixed integer from 0 to 2 shared with the native library;
 * swigValue() gives the integer and swigToEnum() maps it back.
 */
package com.syterix.android.navframework;

public enum EBND_CHART_MODE {
  CHART_NIGHT(0),
  CHART_DAY(1),
  CHART_AUTO(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Each value here equals the constant's position, so a value such as 2 is found directly by
   * array index; any other value falls through the scan and throws IllegalArgumentException.
   */
  public static EBND_CHART_MODE swigToEnum(int swigValue) {
    EBND_CHART_MODE[] swigValues = EBND_CHART_MODE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EBND_CHART_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EBND_CHART_MODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EBND_CHART_MODE() {
    this.swigValue = 0;
  }

  @SuppressWarnings("unused")
  private EBND_CHART_MODE(int swigValue) {
    this.swigValue = swigValue;
  }

  @SuppressWarnings("unused")
  private EBND_CHART_MODE(EBND_CHART_MODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
  }

  private final int swigValue;
}
