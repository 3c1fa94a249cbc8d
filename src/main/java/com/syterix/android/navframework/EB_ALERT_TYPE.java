/*
 * Alert styles (none, sound, visual, both) whose integers are read from the native library when
 * the class initializes, with lookup in both directions.
 */
package com.syterix.android.navframework;

enum EB_ALERT_TYPE {
  ALERT_NONE(BeNavLibraryJNI.ALERT_NONE_get()),
  ALERT_SOUND(BeNavLibraryJNI.ALERT_SOUND_get()),
  ALERT_VISUAL(BeNavLibraryJNI.ALERT_VISUAL_get()),
  ALERT_BOTH(BeNavLibraryJNI.ALERT_BOTH_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Uses the array slot as a shortcut when the native value equals the constant's position, falls
   * back to a scan, and throws IllegalArgumentException when nothing matches.
   */
  public static EB_ALERT_TYPE swigToEnum(int swigValue) {
    EB_ALERT_TYPE[] swigValues = EB_ALERT_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_ALERT_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_ALERT_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_ALERT_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Records the native value and moves the counter one past it, keeping numbering consistent for
   * any constant given without a value.
   */
  @SuppressWarnings("unused")
  private EB_ALERT_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_ALERT_TYPE(EB_ALERT_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
