/*
 * Maps each payment-method constant to an int that BeNavLibraryJNI supplies when the enum class is
 * initialized, and maps such ints back to constants. swigValue() gives the native int to pass
 * across the boundary. swigToEnum reverses it by trying the declaration index first and then
 * scanning every constant.
 */
package com.syterix.android.navframework;

enum EB_METHODS_OF_PAYMENT {
  EB_PAYMENT_CASH(BeNavLibraryJNI.EB_PAYMENT_CASH_get()),
  EB_PAYMENT_BANK_CARD(BeNavLibraryJNI.EB_PAYMENT_BANK_CARD_get()),
  EB_PAYMENT_CREDIT_CARD(BeNavLibraryJNI.EB_PAYMENT_CREDIT_CARD_get()),
  EB_PAYMENT_PASS_SUBSCRIPTION(BeNavLibraryJNI.EB_PAYMENT_PASS_SUBSCRIPTION_get()),
  EB_PAYMENT_TRANSPONDER(BeNavLibraryJNI.EB_PAYMENT_TRANSPONDER_get()),
  EB_PAYMENT_VIDEO_TOLL_CHARGE(BeNavLibraryJNI.EB_PAYMENT_VIDEO_TOLL_CHARGE_get()),
  EB_PAYMENT_EXACT_CASH(BeNavLibraryJNI.EB_PAYMENT_EXACT_CASH_get()),
  EB_PAYMENT_TRAVEL_CARD(BeNavLibraryJNI.EB_PAYMENT_TRAVEL_CARD_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_METHODS_OF_PAYMENT swigToEnum(int swigValue) {
    EB_METHODS_OF_PAYMENT[] swigValues = EB_METHODS_OF_PAYMENT.class.getEnumConstants();
    // Bounds are checked before indexing, so a negative or too-large value skips the shortcut
    // instead of throwing. The shortcut hits only when the native value equals the constant's
    // position, for example 3 for the fourth constant.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_METHODS_OF_PAYMENT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any int that no constant carries ends here, so callers converting unchecked native values
    // must expect IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + EB_METHODS_OF_PAYMENT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_METHODS_OF_PAYMENT() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_METHODS_OF_PAYMENT(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_METHODS_OF_PAYMENT(EB_METHODS_OF_PAYMENT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
