/*
 * Log levels whose first integer comes from the native library; each later level takes the next
 * integer in turn.
 */
package com.syterix.android.navframework;

enum EBND_LOG_LEVEL {
  EB_LOG_ERROR(BeNavLibraryJNI.EB_LOG_ERROR_get()),
  EB_LOG_INFO,
  EB_LOG_DEBUG;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array slot matching the value first, then scans; for example, if the native ERROR
   * value were 5, INFO would be 6, and swigToEnum(6) would miss the three-slot array and find INFO
   * by the scan.
   */
  public static EBND_LOG_LEVEL swigToEnum(int swigValue) {
    EBND_LOG_LEVEL[] swigValues = EBND_LOG_LEVEL.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EBND_LOG_LEVEL swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EBND_LOG_LEVEL.class + " with value " + swigValue);
  }

  /**
   * Takes the running counter and advances it, so each constant without its own value is one above
   * the constant before it.
   */
  @SuppressWarnings("unused")
  private EBND_LOG_LEVEL() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EBND_LOG_LEVEL(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EBND_LOG_LEVEL(EBND_LOG_LEVEL swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
