/*
 * Projection kinds: the first constant's int comes from BeNavLibraryJNI and the three after it
 * continue consecutively. swigValue and swigToEnum convert between constants and ints.
 */
package com.syterix.android.navframework;

enum EB_PROJECTION_TYPE {
  /**
   * If EB_UNDEFINED_get() returned 0, the others would be 1, 2 and 3, matching their positions so
   * swigToEnum always hits its shortcut. Any other start sends lookups to the scan.
   */
  EB_UNDEFINED(BeNavLibraryJNI.EB_UNDEFINED_get()),
  EB_ORTHOGRAPHIC,								///< Orthographic projection centered around a certain point.
  EB_WGS84,										///< WGS84 Lat/Lon projection
  EB_SPHERICAL_MERCATOR;						///< Spherical Mercator projection

  public final int swigValue() {
    return swigValue;
  }

  public static EB_PROJECTION_TYPE swigToEnum(int swigValue) {
    EB_PROJECTION_TYPE[] swigValues = EB_PROJECTION_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_PROJECTION_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_PROJECTION_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_PROJECTION_TYPE() {
    // Assigns the current counter and then increments it, so each following constant is one higher
    // than the one before.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_PROJECTION_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_PROJECTION_TYPE(EB_PROJECTION_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
