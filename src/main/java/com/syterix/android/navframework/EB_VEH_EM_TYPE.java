package com.syterix.android.navframework;

/**
 * Android API for SyteRix EB_VEH_EM_TYPE implementation.This class
 * is used for emission type of vehicle
 * 
 */
enum EB_VEH_EM_TYPE {
  /**
   * Undefined class 
   */
  EB_VEH_EM_UNDEFINED(BeNavLibraryJNI.EB_VEH_EM_UNDEFINED_get()),
  /**
   * Emission type Euro I 
   */
  EB_VEH_EM_EURO_I(BeNavLibraryJNI.EB_VEH_EM_EURO_I_get()),
  /**
   * Emission type Euro II 
   */
  EB_VEH_EM_EURO_II(BeNavLibraryJNI.EB_VEH_EM_EURO_II_get()),
  /**
   * Emission type Euro III
   */
  EB_VEH_EM_EURO_III(BeNavLibraryJNI.EB_VEH_EM_EURO_III_get()),
  /**
   * Emission type Euro IV
   */
  EB_VEH_EM_EURO_IV(BeNavLibraryJNI.EB_VEH_EM_EURO_IV_get()),
  /**
   * Emission type Euro V
   */
  EB_VEH_EM_EURO_V(BeNavLibraryJNI.EB_VEH_EM_EURO_V_get()),
  /**
   * Emission type Euro VI 
   */
  EB_VEH_EM_EURO_VI(BeNavLibraryJNI.EB_VEH_EM_EURO_VI_get()),
  /**
   * Emission type Euro EEV 
   */
  EB_VEH_EM_EURO_EEV(BeNavLibraryJNI.EB_VEH_EM_EURO_EEV_get()),
  /**
   * Emission type Electric
   */
  EB_VEH_EM_ELECTRIC(BeNavLibraryJNI.EB_VEH_EM_ELECTRIC_get()),
  /**
   * Maximum amount of Emission types
   */
  EB_VEH_EM_MAX(BeNavLibraryJNI.EB_VEH_EM_MAX_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_VEH_EM_TYPE swigToEnum(int swigValue) {
    EB_VEH_EM_TYPE[] swigValues = EB_VEH_EM_TYPE.class.getEnumConstants();
    // Fast path for when the native values equal the ordinals. The equality check guards it, and
    // if the numbering differs the linear scan below finds the match.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_VEH_EM_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any native value that matches no constant fails here with an exception; the method never
    // returns null.
    throw new IllegalArgumentException("No enum " + EB_VEH_EM_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_VEH_EM_TYPE() {
    // A constant declared without a value takes the next number after the previous constant, as in
    // C enum numbering.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_VEH_EM_TYPE(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so that a following constant with no value gets swigValue+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_VEH_EM_TYPE(EB_VEH_EM_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Enum constructors may not read the enum's own non-constant static fields, so the counter lives
   * in this nested class.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
