/*
 * Alphabet codes where only the first constant's integer comes from the native library. The twelve
 * after it are numbered upward from that value in declaration order.
 */
package com.syterix.android.navframework;

enum EB_ALPHABET_CODE {
  EB_ALPHABET_UNKNOWN(BeNavLibraryJNI.EB_ALPHABET_UNKNOWN_get()),
  EB_ALPHABET_ARABIC,
  EB_ALPHABET_ARMENIAN,
  EB_ALPHABET_BENGALI,
  EB_ALPHABET_CHINESE,
  EB_ALPHABET_CYRILLIC,
  EB_ALPHABET_DEVANAGARI,
  EB_ALPHABET_GREEK,
  EB_ALPHABET_HANGUL,
  EB_ALPHABET_HEBREW,
  EB_ALPHABET_LATIN,
  EB_ALPHABET_THAI,
  EB_ALPHABET_GEORGIAN;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * If the native UNKNOWN value is 0, each value equals its constant's position and the shortcut
   * always hits; with any other base the scan finds the match.
   */
  public static EB_ALPHABET_CODE swigToEnum(int swigValue) {
    EB_ALPHABET_CODE[] swigValues = EB_ALPHABET_CODE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_ALPHABET_CODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_ALPHABET_CODE.class + " with value " + swigValue);
  }

  /**
   * Counts up from the value UNKNOWN set, so ARABIC is UNKNOWN plus 1 and GEORGIAN is UNKNOWN plus
   * 12; reordering the constants changes their integers.
   */
  @SuppressWarnings("unused")
  private EB_ALPHABET_CODE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_ALPHABET_CODE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_ALPHABET_CODE(EB_ALPHABET_CODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
