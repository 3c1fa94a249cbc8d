/*
 * Lists hazardous-material classes, from a none entry through general, US-specific and
 * tunnel-category groups. Each is tied to an integer code fetched from a BeNavLibraryJNI getter
 * during class initialization. The enum is package-private, so only this package converts between
 * constants and codes: swigValue() yields a constant's code and swigToEnum looks one up. Because
 * the codes come from outside this file, nothing here guarantees they equal the ordinals, and
 * swigToEnum handles either layout.
 */
package com.syterix.android.navframework;

enum EB_RNC_HAZMAT {
  EB_RNC_HAZMAT_NONE(BeNavLibraryJNI.EB_RNC_HAZMAT_NONE_get()),
  EB_RNC_HAZMAT_ALL(BeNavLibraryJNI.EB_RNC_HAZMAT_ALL_get()),
  EB_RNC_HAZMAT_EXPLOSIVE(BeNavLibraryJNI.EB_RNC_HAZMAT_EXPLOSIVE_get()),
  EB_RNC_HAZMAT_WATER(BeNavLibraryJNI.EB_RNC_HAZMAT_WATER_get()),
  EB_RNC_US_HAZMAT_EXPLOSIVES(BeNavLibraryJNI.EB_RNC_US_HAZMAT_EXPLOSIVES_get()),
  EB_RNC_US_HAZMAT_GAS(BeNavLibraryJNI.EB_RNC_US_HAZMAT_GAS_get()),
  EB_RNC_US_HAZMAT_FLAM(BeNavLibraryJNI.EB_RNC_US_HAZMAT_FLAM_get()),
  EB_RNC_US_HAZMAT_FLAM_SOL(BeNavLibraryJNI.EB_RNC_US_HAZMAT_FLAM_SOL_get()),
  EB_RNC_US_HAZMAT_ORGANIC(BeNavLibraryJNI.EB_RNC_US_HAZMAT_ORGANIC_get()),
  EB_RNC_US_HAZMAT_POISON(BeNavLibraryJNI.EB_RNC_US_HAZMAT_POISON_get()),
  EB_RNC_US_HAZMAT_RADIO_ACTIVE(BeNavLibraryJNI.EB_RNC_US_HAZMAT_RADIO_ACTIVE_get()),
  EB_RNC_US_HAZMAT_CORROSIVE(BeNavLibraryJNI.EB_RNC_US_HAZMAT_CORROSIVE_get()),
  EB_RNC_US_HAZMAT_OTHER(BeNavLibraryJNI.EB_RNC_US_HAZMAT_OTHER_get()),
  EB_RNC_US_HAZMAT_PIH(BeNavLibraryJNI.EB_RNC_US_HAZMAT_PIH_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_B(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_B_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_B1000C(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_B1000C_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_BD(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_BD_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_BE(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_BE_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_C(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_C_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_C5000D(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_C5000D_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_CD(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_CD_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_CE(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_CE_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_D(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_D_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_DE(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_DE_get()),
  EB_RNC_HAZMAT_TUNNEL_CAT_E(BeNavLibraryJNI.EB_RNC_HAZMAT_TUNNEL_CAT_E_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_RNC_HAZMAT swigToEnum(int swigValue) {
    EB_RNC_HAZMAT[] swigValues = EB_RNC_HAZMAT.class.getEnumConstants();
    // Direct lookup succeeds only when the code is a valid ordinal and the constant at that
    // ordinal carries that very code. For example, if NONE were 0 and ALL were 1, swigToEnum(1)
    // returns ALL without a scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The fallback scan runs in declaration order and handles codes that differ from ordinals; if
    // two constants share a code, the earlier one wins.
    for (EB_RNC_HAZMAT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code matched by no constant ends here with an IllegalArgumentException instead of a null
    // result.
    throw new IllegalArgumentException("No enum " + EB_RNC_HAZMAT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_RNC_HAZMAT() {
    // Implicit numbering takes the counter's current value and then advances it, so consecutive
    // constants without codes get consecutive values.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_RNC_HAZMAT(int swigValue) {
    this.swigValue = swigValue;
    // Resetting the counter to code plus one makes any later implicit constant continue after this
    // one; code 7 leaves the counter at 8.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_RNC_HAZMAT(EB_RNC_HAZMAT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read the enum's own
   * non-constant static fields, and this class is initialized on first use.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
