/*
 * Package-private stretch modes that declare no codes, so the no-argument constructor numbers them
 * 0, 1, 2 and 3 in declaration order. Those codes equal the ordinals.
 */
package com.syterix.android.navframework;

enum EB_RST_STRETCH_MODE {
  EB_RST_NO_STRETCH,
  EB_RST_STRETCH_DATA_LIMITED,
  EB_RST_STRETCH_USER_LIMITED,
  EB_RST_STRETCH_UNLIMITED;

  public final int swigValue() {
    return swigValue;
  }

  public static EB_RST_STRETCH_MODE swigToEnum(int swigValue) {
    EB_RST_STRETCH_MODE[] swigValues = EB_RST_STRETCH_MODE.class.getEnumConstants();
    // Since codes equal ordinals, swigToEnum(2) indexes straight to EB_RST_STRETCH_USER_LIMITED; 4
    // or -1 fail the checks and throw after the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_RST_STRETCH_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_RST_STRETCH_MODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_RST_STRETCH_MODE() {
    // The first constant reads 0 and leaves the counter at 1, so the counter reaches 4 after all
    // four constants.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_RST_STRETCH_MODE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_RST_STRETCH_MODE(EB_RST_STRETCH_MODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
