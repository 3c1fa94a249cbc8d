/*
 * ADR tunnel categories whose integers all come from native getters when the class is first used.
 * The enum is passed as swigValue() into native calls and rebuilt from their results with
 * swigToEnum().
 */
package com.syterix.android.navframework;

public enum EB_ADR_TUNNEL_CAT {
  EB_ADR_TUNNEL_NONE(BeNavLibraryJNI.EB_ADR_TUNNEL_NONE_get()),
  EB_ADR_TUNNEL_CAT_B(BeNavLibraryJNI.EB_ADR_TUNNEL_CAT_B_get()),
  EB_ADR_TUNNEL_CAT_C(BeNavLibraryJNI.EB_ADR_TUNNEL_CAT_C_get()),
  EB_ADR_TUNNEL_CAT_D(BeNavLibraryJNI.EB_ADR_TUNNEL_CAT_D_get()),
  EB_ADR_TUNNEL_CAT_E(BeNavLibraryJNI.EB_ADR_TUNNEL_CAT_E_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The index shortcut works only when a native value equals its constant's position; otherwise
   * the linear scan finds the match. An unknown value throws IllegalArgumentException.
   */
  public static EB_ADR_TUNNEL_CAT swigToEnum(int swigValue) {
    EB_ADR_TUNNEL_CAT[] swigValues = EB_ADR_TUNNEL_CAT.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_ADR_TUNNEL_CAT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_ADR_TUNNEL_CAT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_ADR_TUNNEL_CAT() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Besides storing the given value, this sets the shared counter to one above it, so any later
   * constant without a value would follow on from it.
   */
  @SuppressWarnings("unused")
  private EB_ADR_TUNNEL_CAT(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_ADR_TUNNEL_CAT(EB_ADR_TUNNEL_CAT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
