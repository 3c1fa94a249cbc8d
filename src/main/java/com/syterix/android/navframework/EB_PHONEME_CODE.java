/*
 * Phoneme codes whose ints all come from BeNavLibraryJNI getters called once, in declaration
 * order, while the enum class is initialized. Code passes swigValue() to native calls and runs
 * ints from native code through swigToEnum to get constants back. The lookup tries the array index
 * equal to the value, then a linear scan, then throws.
 */
package com.syterix.android.navframework;

enum EB_PHONEME_CODE {
  /**
   * Each of the 47 constants calls its own native getter, so the first touch of this enum triggers
   * 47 JNI calls before any constant can be used.
   */
  EB_PHONEME_UNKNOWN(BeNavLibraryJNI.EB_PHONEME_UNKNOWN_get()),
  EB_PHONEME_ALB(BeNavLibraryJNI.EB_PHONEME_ALB_get()),
  EB_PHONEME_ARA(BeNavLibraryJNI.EB_PHONEME_ARA_get()),
  EB_PHONEME_BAQ(BeNavLibraryJNI.EB_PHONEME_BAQ_get()),
  EB_PHONEME_BEL(BeNavLibraryJNI.EB_PHONEME_BEL_get()),
  EB_PHONEME_BOS(BeNavLibraryJNI.EB_PHONEME_BOS_get()),
  EB_PHONEME_BUL(BeNavLibraryJNI.EB_PHONEME_BUL_get()),
  EB_PHONEME_CAT(BeNavLibraryJNI.EB_PHONEME_CAT_get()),
  EB_PHONEME_CHI(BeNavLibraryJNI.EB_PHONEME_CHI_get()),
  EB_PHONEME_CZE(BeNavLibraryJNI.EB_PHONEME_CZE_get()),
  EB_PHONEME_DAN(BeNavLibraryJNI.EB_PHONEME_DAN_get()),
  EB_PHONEME_DUT(BeNavLibraryJNI.EB_PHONEME_DUT_get()),
  EB_PHONEME_ENG(BeNavLibraryJNI.EB_PHONEME_ENG_get()),
  EB_PHONEME_EST(BeNavLibraryJNI.EB_PHONEME_EST_get()),
  EB_PHONEME_FIN(BeNavLibraryJNI.EB_PHONEME_FIN_get()),
  EB_PHONEME_FRE(BeNavLibraryJNI.EB_PHONEME_FRE_get()),
  EB_PHONEME_FRY(BeNavLibraryJNI.EB_PHONEME_FRY_get()),
  EB_PHONEME_GAE(BeNavLibraryJNI.EB_PHONEME_GAE_get()),
  EB_PHONEME_GAG(BeNavLibraryJNI.EB_PHONEME_GAG_get()),
  EB_PHONEME_GER(BeNavLibraryJNI.EB_PHONEME_GER_get()),
  EB_PHONEME_GLE(BeNavLibraryJNI.EB_PHONEME_GLE_get()),
  EB_PHONEME_GRE(BeNavLibraryJNI.EB_PHONEME_GRE_get()),
  EB_PHONEME_HUN(BeNavLibraryJNI.EB_PHONEME_HUN_get()),
  EB_PHONEME_IND(BeNavLibraryJNI.EB_PHONEME_IND_get()),
  EB_PHONEME_ITA(BeNavLibraryJNI.EB_PHONEME_ITA_get()),
  EB_PHONEME_LAV(BeNavLibraryJNI.EB_PHONEME_LAV_get()),
  EB_PHONEME_LIT(BeNavLibraryJNI.EB_PHONEME_LIT_get()),
  EB_PHONEME_LTZ(BeNavLibraryJNI.EB_PHONEME_LTZ_get()),
  EB_PHONEME_MAC(BeNavLibraryJNI.EB_PHONEME_MAC_get()),
  EB_PHONEME_MAY(BeNavLibraryJNI.EB_PHONEME_MAY_get()),
  EB_PHONEME_MLT(BeNavLibraryJNI.EB_PHONEME_MLT_get()),
  EB_PHONEME_MOL(BeNavLibraryJNI.EB_PHONEME_MOL_get()),
  EB_PHONEME_NOR(BeNavLibraryJNI.EB_PHONEME_NOR_get()),
  EB_PHONEME_POL(BeNavLibraryJNI.EB_PHONEME_POL_get()),
  EB_PHONEME_POR(BeNavLibraryJNI.EB_PHONEME_POR_get()),
  EB_PHONEME_ROH(BeNavLibraryJNI.EB_PHONEME_ROH_get()),
  EB_PHONEME_RON(BeNavLibraryJNI.EB_PHONEME_RON_get()),
  EB_PHONEME_RUS(BeNavLibraryJNI.EB_PHONEME_RUS_get()),
  EB_PHONEME_SCR(BeNavLibraryJNI.EB_PHONEME_SCR_get()),
  EB_PHONEME_SLO(BeNavLibraryJNI.EB_PHONEME_SLO_get()),
  EB_PHONEME_SLV(BeNavLibraryJNI.EB_PHONEME_SLV_get()),
  EB_PHONEME_SPA(BeNavLibraryJNI.EB_PHONEME_SPA_get()),
  EB_PHONEME_SWE(BeNavLibraryJNI.EB_PHONEME_SWE_get()),
  EB_PHONEME_THA(BeNavLibraryJNI.EB_PHONEME_THA_get()),
  EB_PHONEME_TUR(BeNavLibraryJNI.EB_PHONEME_TUR_get()),
  EB_PHONEME_UKR(BeNavLibraryJNI.EB_PHONEME_UKR_get()),
  EB_PHONEME_WEL(BeNavLibraryJNI.EB_PHONEME_WEL_get());

  public final int swigValue() {
    // Returns the native int rather than ordinal(), because the ints come from native code and
    // need not equal declaration positions.
    return swigValue;
  }

  public static EB_PHONEME_CODE swigToEnum(int swigValue) {
    EB_PHONEME_CODE[] swigValues = EB_PHONEME_CODE.class.getEnumConstants();
    // getEnumConstants() yields constants in declaration order, so index v is the v-th declared
    // constant; the value check guards against native ints that differ from positions.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Worst case compares all 47 constants before failing, so each lookup of a value that misses
    // the shortcut costs linear time.
    for (EB_PHONEME_CODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // An unknown native int is never mapped to EB_PHONEME_UNKNOWN; it raises
    // IllegalArgumentException, which the caller must handle.
    throw new IllegalArgumentException("No enum " + EB_PHONEME_CODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_PHONEME_CODE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_PHONEME_CODE(int swigValue) {
    this.swigValue = swigValue;
    // After this runs, a following no-argument constant would get this value plus one, for example
    // 10 after a constant built with 9.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_PHONEME_CODE(EB_PHONEME_CODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * The counter is held outside the enum because enum constructors may not read the enum's own
     * mutable statics; it starts at 0 for a first constant built without a value.
     */
    private static int next = 0;
  }
}
