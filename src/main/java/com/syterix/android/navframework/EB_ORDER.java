/*
 * Five ordering constants, each carrying an int fetched from BeNavLibraryJNI at class
 * initialization. swigToEnum maps a native int back to its constant and throws for values none of
 * them holds.
 */
package com.syterix.android.navframework;

enum EB_ORDER {
  EB_FIRST_FIRST(BeNavLibraryJNI.EB_FIRST_FIRST_get()),
  EB_FIRST(BeNavLibraryJNI.EB_FIRST_get()),
  EB_PROCESS(BeNavLibraryJNI.EB_PROCESS_get()),
  EB_LAST(BeNavLibraryJNI.EB_LAST_get()),
  EB_LAST_LAST(BeNavLibraryJNI.EB_LAST_LAST_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_ORDER swigToEnum(int swigValue) {
    EB_ORDER[] swigValues = EB_ORDER.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Used when native values do not match declaration positions. With duplicate values, the first
    // declared match wins unless the index shortcut already returned.
    for (EB_ORDER swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_ORDER.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_ORDER() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_ORDER(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_ORDER(EB_ORDER swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * The counter sits in a nested class because Java does not let an enum constructor read the
     * enum's own non-constant static fields.
     */
    private static int next = 0;
  }
}
