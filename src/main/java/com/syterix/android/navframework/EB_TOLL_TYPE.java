/*
 * Pairs four toll constants with int codes fetched from BeNavLibraryJNI at class initialization,
 * so codes can be passed as plain ints: swigValue() exposes a constant's code and swigToEnum finds
 * the constant for a code.
 */
package com.syterix.android.navframework;

enum EB_TOLL_TYPE {
  EB_TOLL_FIXED_FEE(BeNavLibraryJNI.EB_TOLL_FIXED_FEE_get()),
  EB_TOLL_OBTAIN_TICKET(BeNavLibraryJNI.EB_TOLL_OBTAIN_TICKET_get()),
  EB_TOLL_PAY_PER_TICKET(BeNavLibraryJNI.EB_TOLL_PAY_PER_TICKET_get()),
  EB_TOLL_ELECTRONIC(BeNavLibraryJNI.EB_TOLL_ELECTRONIC_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_TOLL_TYPE swigToEnum(int swigValue) {
    EB_TOLL_TYPE[] swigValues = EB_TOLL_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_TOLL_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // This is reached only when no constant holds the code, so a caller passing an unknown code
    // gets an IllegalArgumentException rather than null.
    throw new IllegalArgumentException("No enum " + EB_TOLL_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_TOLL_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_TOLL_TYPE(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter to one past the latest explicit code, so a later no-argument constructor
    // would continue from there.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_TOLL_TYPE(EB_TOLL_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
