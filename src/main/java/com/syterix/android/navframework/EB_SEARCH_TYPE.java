/*
 * Public search modes with fixed codes 0, 1 and 2 that equal their ordinals, so swigToEnum always
 * resolves those codes by direct index. This enum has no running counter.
 */
package com.syterix.android.navframework;

public enum EB_SEARCH_TYPE {
  EB_STRICT(0),
  EB_STRICT_BEGINNING(1),
  EB_WORD_BEGINNING(2);

  public final int swigValue() {
    return swigValue;
  }

  public static EB_SEARCH_TYPE swigToEnum(int swigValue) {
    EB_SEARCH_TYPE[] swigValues = EB_SEARCH_TYPE.class.getEnumConstants();
    // For example, code 1 indexes to EB_STRICT_BEGINNING, whose value is 1, and returns at once.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_SEARCH_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_SEARCH_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_SEARCH_TYPE() {
    // A constant declared without a code would get 0 and collide with EB_STRICT; swigToEnum would
    // then return the earlier constant for 0.
    this.swigValue = 0;
  }

  @SuppressWarnings("unused")
  private EB_SEARCH_TYPE(int swigValue) {
    this.swigValue = swigValue;
  }

  @SuppressWarnings("unused")
  private EB_SEARCH_TYPE(EB_SEARCH_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
  }

  private final int swigValue;
}
