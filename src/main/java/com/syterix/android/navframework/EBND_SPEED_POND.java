/*
 * Speed weighting presets with fixed integers 0 to 5, converted to and from the integers used by
 * the native library.
 */
package com.syterix.android.navframework;

public enum EBND_SPEED_POND {
  SPEED_POND_CUSTOM(0),
  SPEED_POND_TRUCK(1),
  SPEED_POND_CAR(2),
  SPEED_POND_SMALL_ROADS(3),
  SPEED_POND_TRUCK_2(4),
  SPEED_POND_TRUCK_3(5);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, 4 indexes the array directly and returns SPEED_POND_TRUCK_2, while 6 or -1 fails
   * both the index check and the scan and throws IllegalArgumentException.
   */
  public static EBND_SPEED_POND swigToEnum(int swigValue) {
    EBND_SPEED_POND[] swigValues = EBND_SPEED_POND.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EBND_SPEED_POND swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EBND_SPEED_POND.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EBND_SPEED_POND() {
    this.swigValue = 0;
  }

  @SuppressWarnings("unused")
  private EBND_SPEED_POND(int swigValue) {
    this.swigValue = swigValue;
  }

  @SuppressWarnings("unused")
  private EBND_SPEED_POND(EBND_SPEED_POND swigEnum) {
    this.swigValue = swigEnum.swigValue;
  }

  private final int swigValue;
}
