/*
 * Publicly lists truck restriction categories, such as height, length, width, weight, axle weight,
 * hazardous material and trailer limits. Each is mapped to an int code from BeNavLibraryJNI at
 * class initialization. swigValue() gives the code to pass on as an int, and swigToEnum recovers
 * the constant from a code, throwing when none matches.
 */
package com.syterix.android.navframework;

public enum EB_TRUCK_RESTRICTION_TYPE {
  EB_TRUCK_RESTRICTION_HEIGHT(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_HEIGHT_get()),
  EB_TRUCK_RESTRICTION_LENGTH(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_LENGTH_get()),
  EB_TRUCK_RESTRICTION_WIDTH(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_WIDTH_get()),
  EB_TRUCK_RESTRICTION_WEIGHT(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_WEIGHT_get()),
  EB_TRUCK_RESTRICTION_WEIGHT_AXLE(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_WEIGHT_AXLE_get()),
  EB_TRUCK_RESTRICTION_HAZMAT(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_HAZMAT_get()),
  EB_TRUCK_RESTRICTION_TRAILER(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_TRAILER_get()),
  EB_TRUCK_RESTRICTION_PREFERRED(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_PREFERRED_get()),
  EB_TRUCK_RESTRICTION_WEIGHT_PREFERRED(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_WEIGHT_PREFERRED_get()),
  EB_TRUCK_RESTRICTION_MAX(BeNavLibraryJNI.EB_TRUCK_RESTRICTION_MAX_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_TRUCK_RESTRICTION_TYPE swigToEnum(int swigValue) {
    EB_TRUCK_RESTRICTION_TYPE[] swigValues = EB_TRUCK_RESTRICTION_TYPE.class.getEnumConstants();
    // Example: a code of -1 fails the lower-bound test and skips the index read. Unless some
    // constant's code is -1, the scan then finds nothing and the lookup ends in an
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_TRUCK_RESTRICTION_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_TRUCK_RESTRICTION_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_TRUCK_RESTRICTION_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_TRUCK_RESTRICTION_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_TRUCK_RESTRICTION_TYPE(EB_TRUCK_RESTRICTION_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * All three constructors share this counter and write it while the constants are built, so it
     * matters only during class initialization.
     */
    private static int next = 0;
  }
}
