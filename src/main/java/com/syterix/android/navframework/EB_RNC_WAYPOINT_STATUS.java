/*
 * Three-valued waypoint status (undefined, yes, no), each with an integer code from a
 * BeNavLibraryJNI getter. Codes convert to constants through swigToEnum and back through
 * swigValue().
 */
package com.syterix.android.navframework;

enum EB_RNC_WAYPOINT_STATUS {
  EB_RNC_WAYPOINT_UNDEF(BeNavLibraryJNI.EB_RNC_WAYPOINT_UNDEF_get()),
  EB_RNC_WAYPOINT_YES(BeNavLibraryJNI.EB_RNC_WAYPOINT_YES_get()),
  EB_RNC_WAYPOINT_NO(BeNavLibraryJNI.EB_RNC_WAYPOINT_NO_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_RNC_WAYPOINT_STATUS swigToEnum(int swigValue) {
    EB_RNC_WAYPOINT_STATUS[] swigValues = EB_RNC_WAYPOINT_STATUS.class.getEnumConstants();
    // If the getters return 0, 1 and 2 in declaration order, every lookup ends here in one step.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_RNC_WAYPOINT_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code outside the three known values throws instead of returning null.
    throw new IllegalArgumentException("No enum " + EB_RNC_WAYPOINT_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_RNC_WAYPOINT_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_RNC_WAYPOINT_STATUS(int swigValue) {
    this.swigValue = swigValue;
    // Any implicit constant declared after this one would receive this code plus one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_RNC_WAYPOINT_STATUS(EB_RNC_WAYPOINT_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
