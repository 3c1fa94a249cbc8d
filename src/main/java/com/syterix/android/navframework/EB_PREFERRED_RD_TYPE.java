/*
 * Preferred road categories, each set to an int from BeNavLibraryJNI when the class initializes.
 * swigValue() hands that int to native code, and swigToEnum recovers the constant from an int. It
 * uses the index shortcut when the value equals the constant's position, falls back to scanning,
 * and throws when no constant matches.
 */
package com.syterix.android.navframework;

enum EB_PREFERRED_RD_TYPE {
  /**
   * All 19 constants use the int constructor, so every value is whatever native code reports and
   * none comes from the SwigNext counter.
   */
  EB_PRD_UNDEFINED(BeNavLibraryJNI.EB_PRD_UNDEFINED_get()),
  EB_PRD_STAA(BeNavLibraryJNI.EB_PRD_STAA_get()),
  EB_PRD_NATIONAL_ACCESS(BeNavLibraryJNI.EB_PRD_NATIONAL_ACCESS_get()),
  EB_PRD_TRUCK_ROUTE(BeNavLibraryJNI.EB_PRD_TRUCK_ROUTE_get()),
  EB_PRD_TRUCK_BYPASS(BeNavLibraryJNI.EB_PRD_TRUCK_BYPASS_get()),
  EB_PRD_TRUCK_LOCAL(BeNavLibraryJNI.EB_PRD_TRUCK_LOCAL_get()),
  EB_PRD_HAZMAT_NRHM(BeNavLibraryJNI.EB_PRD_HAZMAT_NRHM_get()),
  EB_PRD_HAZMAT_EXPLOSIVES(BeNavLibraryJNI.EB_PRD_HAZMAT_EXPLOSIVES_get()),
  EB_PRD_HAZMAT_PIH(BeNavLibraryJNI.EB_PRD_HAZMAT_PIH_get()),
  EB_PRD_HAZMAT_MEDICAL(BeNavLibraryJNI.EB_PRD_HAZMAT_MEDICAL_get()),
  EB_PRD_HAZMAT_RADIOACTIVE(BeNavLibraryJNI.EB_PRD_HAZMAT_RADIOACTIVE_get()),
  EB_PRD_HAZMAT_GENERAL(BeNavLibraryJNI.EB_PRD_HAZMAT_GENERAL_get()),
  EB_PRD_TOURIST_SCENIC(BeNavLibraryJNI.EB_PRD_TOURIST_SCENIC_get()),
  EB_PRD_TOURIST_HISTORIC(BeNavLibraryJNI.EB_PRD_TOURIST_HISTORIC_get()),
  EB_PRD_B_DOUBLES(BeNavLibraryJNI.EB_PRD_B_DOUBLES_get()),
  EB_PRD_TOURIST_NATIONAL(BeNavLibraryJNI.EB_PRD_TOURIST_NATIONAL_get()),
  EB_PRD_TOURIST_REGIONAL(BeNavLibraryJNI.EB_PRD_TOURIST_REGIONAL_get()),
  EB_PRD_TOURIST_NATURE(BeNavLibraryJNI.EB_PRD_TOURIST_NATURE_get()),
  EB_PRD_MAX(BeNavLibraryJNI.EB_PRD_MAX_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_PREFERRED_RD_TYPE swigToEnum(int swigValue) {
    EB_PREFERRED_RD_TYPE[] swigValues = EB_PREFERRED_RD_TYPE.class.getEnumConstants();
    // The right side of the && runs only after both bounds pass, so values such as 19 or -1 never
    // index the array.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Needed whenever native values skip numbers or start above zero. If EB_PRD_UNDEFINED held 1,
    // every lookup would miss the shortcut and land here.
    for (EB_PREFERRED_RD_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // EB_PRD_UNDEFINED is not used as a fallback; unknown ints always raise
    // IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + EB_PREFERRED_RD_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_PREFERRED_RD_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_PREFERRED_RD_TYPE(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past the last explicit value, which matters only for constants
    // declared without one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_PREFERRED_RD_TYPE(EB_PREFERRED_RD_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
