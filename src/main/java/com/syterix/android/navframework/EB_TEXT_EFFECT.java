/*
 * Maps three text effect constants to int codes read from BeNavLibraryJNI when the enum class
 * initializes; swigValue() gives a constant's code and swigToEnum turns a code back into a
 * constant.
 */
package com.syterix.android.navframework;

enum EB_TEXT_EFFECT {
  EB_NO_EFFECT(BeNavLibraryJNI.EB_NO_EFFECT_get()),
  EB_EFFECT_OUTLINE(BeNavLibraryJNI.EB_EFFECT_OUTLINE_get()),
  EB_EFFECT_SHADOW(BeNavLibraryJNI.EB_EFFECT_SHADOW_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_TEXT_EFFECT swigToEnum(int swigValue) {
    EB_TEXT_EFFECT[] swigValues = EB_TEXT_EFFECT.class.getEnumConstants();
    // The fast path works when a code equals its constant's declaration index; otherwise the loop
    // below scans all three constants.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_TEXT_EFFECT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_TEXT_EFFECT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_TEXT_EFFECT() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_TEXT_EFFECT(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_TEXT_EFFECT(EB_TEXT_EFFECT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * This counter sits in a nested class because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    private static int next = 0;
  }
}
