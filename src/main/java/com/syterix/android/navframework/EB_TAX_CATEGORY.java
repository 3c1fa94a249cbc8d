/*
 * Package-private tax categories (none, then 1 to 3) with integer codes from BeNavLibraryJNI
 * getters. swigToEnum turns a code into its category and throws when no category carries it.
 */
package com.syterix.android.navframework;

enum EB_TAX_CATEGORY {
  EB_TAX_CATEGORY_NONE(BeNavLibraryJNI.EB_TAX_CATEGORY_NONE_get()),
  EB_TAX_CATEGORY_1(BeNavLibraryJNI.EB_TAX_CATEGORY_1_get()),
  EB_TAX_CATEGORY_2(BeNavLibraryJNI.EB_TAX_CATEGORY_2_get()),
  EB_TAX_CATEGORY_3(BeNavLibraryJNI.EB_TAX_CATEGORY_3_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_TAX_CATEGORY swigToEnum(int swigValue) {
    EB_TAX_CATEGORY[] swigValues = EB_TAX_CATEGORY.class.getEnumConstants();
    // The shortcut needs the code to be a valid index and the constant at that index to carry that
    // code.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_TAX_CATEGORY swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_TAX_CATEGORY.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_TAX_CATEGORY() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_TAX_CATEGORY(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_TAX_CATEGORY(EB_TAX_CATEGORY swigEnum) {
    this.swigValue = swigEnum.swigValue;
    // A copy takes the source constant's code and moves the counter past it, just as an explicit
    // code does.
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
