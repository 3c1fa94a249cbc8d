/*
 * Package-private speed-limit conditions (none, hazmat, trailer, weight, weather, VT), each bound
 * to an integer code from a BeNavLibraryJNI getter. swigValue() exposes a code and swigToEnum
 * resolves one back to its condition.
 */
package com.syterix.android.navframework;

enum EB_SPEED_CONDITION {
  EB_SPEED_CONDITION_NONE(BeNavLibraryJNI.EB_SPEED_CONDITION_NONE_get()),
  EB_SPEED_CONDITION_HAZMAT(BeNavLibraryJNI.EB_SPEED_CONDITION_HAZMAT_get()),
  EB_SPEED_CONDITION_TRAILER(BeNavLibraryJNI.EB_SPEED_CONDITION_TRAILER_get()),
  EB_SPEED_CONDITION_WEIGHT(BeNavLibraryJNI.EB_SPEED_CONDITION_WEIGHT_get()),
  EB_SPEED_CONDITION_WEATHER(BeNavLibraryJNI.EB_SPEED_CONDITION_WEATHER_get()),
  EB_SPEED_CONDITION_VT(BeNavLibraryJNI.EB_SPEED_CONDITION_VT_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_SPEED_CONDITION swigToEnum(int swigValue) {
    EB_SPEED_CONDITION[] swigValues = EB_SPEED_CONDITION.class.getEnumConstants();
    // Works in one step only when the condition codes line up with declaration order from 0.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Otherwise every condition is compared in turn, and the first one whose code matches is
    // returned.
    for (EB_SPEED_CONDITION swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_SPEED_CONDITION.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_SPEED_CONDITION() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_SPEED_CONDITION(int swigValue) {
    this.swigValue = swigValue;
    // Sets the next implicit code; for example, explicit code 5 makes the next one 6.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_SPEED_CONDITION(EB_SPEED_CONDITION swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
