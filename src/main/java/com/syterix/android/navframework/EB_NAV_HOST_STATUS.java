/*
 * Host status values whose first constant takes its int from BeNavLibraryJNI while later constants
 * count upward from it. swigValue and swigToEnum convert between constants and those ints.
 */
package com.syterix.android.navframework;

public enum EB_NAV_HOST_STATUS {
  /**
   * The int constructor sets SwigNext.next to this value plus one, so ROUTING through FAILED take
   * the next seven consecutive ints. If UNKNOWN_get() gave 0, they would be 1 to 7.
   */
  UNKNOWN(BeNavLibraryJNI.UNKNOWN_get()),
  ROUTING,
  TRACKING,
  SUSPENDED,
  REACHED_DESTINATION,
  USER_STOP,		///< User called to Stop navigation
  SOFTWARE_STOP,	///< Stopped by a method call or an internal error
  FAILED;

  public final int swigValue() {
    return swigValue;
  }

  public static EB_NAV_HOST_STATUS swigToEnum(int swigValue) {
    EB_NAV_HOST_STATUS[] swigValues = EB_NAV_HOST_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_NAV_HOST_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_NAV_HOST_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_NAV_HOST_STATUS() {
    // Reads and then bumps the shared counter, which depends on constants being constructed in
    // declaration order.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_NAV_HOST_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_NAV_HOST_STATUS(EB_NAV_HOST_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
