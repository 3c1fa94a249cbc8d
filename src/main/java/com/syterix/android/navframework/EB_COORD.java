/*
 * Coordinate systems, from undefined through long/lat, Lambert zones and UTM up to a final MAX
 * entry. All ten integers are read from native getters when the class initializes. swigValue() and
 * swigToEnum() convert between these constants and the integers the native library uses.
 */
package com.syterix.android.navframework;

public enum EB_COORD {
  EB_COORD_UNDEFINED(BeNavLibraryJNI.EB_COORD_UNDEFINED_get()),
  EB_COORD_LONGLAT(BeNavLibraryJNI.EB_COORD_LONGLAT_get()),
  EB_COORD_LAMBERT_I(BeNavLibraryJNI.EB_COORD_LAMBERT_I_get()),
  EB_COORD_LAMBERT_II(BeNavLibraryJNI.EB_COORD_LAMBERT_II_get()),
  EB_COORD_LAMBERT_III(BeNavLibraryJNI.EB_COORD_LAMBERT_III_get()),
  EB_COORD_LAMBERT_IV(BeNavLibraryJNI.EB_COORD_LAMBERT_IV_get()),
  EB_COORD_LAMBERT_II_ETENDU(BeNavLibraryJNI.EB_COORD_LAMBERT_II_ETENDU_get()),
  EB_COORD_LAMBERT_93(BeNavLibraryJNI.EB_COORD_LAMBERT_93_get()),
  EB_COORD_UTM(BeNavLibraryJNI.EB_COORD_UTM_get()),
  EB_COORD_MAX(BeNavLibraryJNI.EB_COORD_MAX_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the slot at the value's index, then scans all ten constants; if the native values are
   * not the positions 0 to 9, the scan does the work. An unmatched value throws
   * IllegalArgumentException.
   */
  public static EB_COORD swigToEnum(int swigValue) {
    EB_COORD[] swigValues = EB_COORD.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_COORD swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_COORD.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_COORD() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Saves the value from the native getter and sets the shared counter one above it; only a
   * constant declared without a value would read that counter.
   */
  @SuppressWarnings("unused")
  private EB_COORD(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_COORD(EB_COORD swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because enum constructors may not touch the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
