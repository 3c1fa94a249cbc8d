/*
 * Package-private mapping between tunnel category constants (none, then B through E) and integer
 * codes taken from BeNavLibraryJNI getters at class initialization. Callers in this package use
 * swigValue() to get a code and swigToEnum to get a constant from a code.
 */
package com.syterix.android.navframework;

enum EB_RNC_ADR_TUNNEL_CAT {
  EB_RNC_ADR_TUNNEL_NONE(BeNavLibraryJNI.EB_RNC_ADR_TUNNEL_NONE_get()),
  EB_RNC_ADR_TUNNEL_CAT_B(BeNavLibraryJNI.EB_RNC_ADR_TUNNEL_CAT_B_get()),
  EB_RNC_ADR_TUNNEL_CAT_C(BeNavLibraryJNI.EB_RNC_ADR_TUNNEL_CAT_C_get()),
  EB_RNC_ADR_TUNNEL_CAT_D(BeNavLibraryJNI.EB_RNC_ADR_TUNNEL_CAT_D_get()),
  EB_RNC_ADR_TUNNEL_CAT_E(BeNavLibraryJNI.EB_RNC_ADR_TUNNEL_CAT_E_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_RNC_ADR_TUNNEL_CAT swigToEnum(int swigValue) {
    EB_RNC_ADR_TUNNEL_CAT[] swigValues = EB_RNC_ADR_TUNNEL_CAT.class.getEnumConstants();
    // Codes are not known here to equal ordinals, so the index shortcut applies only if both the
    // range check and the value check pass.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_RNC_ADR_TUNNEL_CAT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code that no constant carries is rejected here, and the message names the enum class and
    // the value.
    throw new IllegalArgumentException("No enum " + EB_RNC_ADR_TUNNEL_CAT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_RNC_ADR_TUNNEL_CAT() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_RNC_ADR_TUNNEL_CAT(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter to code plus one; for example, code 3 leaves it at 4.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_RNC_ADR_TUNNEL_CAT(EB_RNC_ADR_TUNNEL_CAT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
