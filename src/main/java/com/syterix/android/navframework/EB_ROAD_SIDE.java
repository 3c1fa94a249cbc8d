/*
 * Public road-side enum whose constants are left, undefined and right in that order, with each
 * integer code supplied by a BeNavLibraryJNI getter. swigToEnum maps a code back to its constant,
 * and unknown codes throw.
 */
package com.syterix.android.navframework;

public enum EB_ROAD_SIDE {
  EB_ROAD_SIDE_LEFT(BeNavLibraryJNI.EB_ROAD_SIDE_LEFT_get()),
  EB_ROAD_SIDE_UNDEF(BeNavLibraryJNI.EB_ROAD_SIDE_UNDEF_get()),
  EB_ROAD_SIDE_RIGHT(BeNavLibraryJNI.EB_ROAD_SIDE_RIGHT_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_ROAD_SIDE swigToEnum(int swigValue) {
    EB_ROAD_SIDE[] swigValues = EB_ROAD_SIDE.class.getEnumConstants();
    // Declaration order places undefined between left and right, so the index shortcut works only
    // if the getter codes follow that same order.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_ROAD_SIDE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_ROAD_SIDE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_ROAD_SIDE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_ROAD_SIDE(int swigValue) {
    this.swigValue = swigValue;
    // After this runs, the counter equals this code plus one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_ROAD_SIDE(EB_ROAD_SIDE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
