/*
 * Lists fourteen vehicle category constants, each bound to an int code that BeNavLibraryJNI
 * supplies when the enum initializes. swigToEnum maps a code back to its constant and swigValue()
 * maps the other way, and every constant here uses the int constructor.
 */
package com.syterix.android.navframework;

enum EB_TOLL_VEH_CAT {
  EB_TOLL_VEH_UNDEFINED(BeNavLibraryJNI.EB_TOLL_VEH_UNDEFINED_get()),
  EB_TOLL_VEH_MOTORCYCLE(BeNavLibraryJNI.EB_TOLL_VEH_MOTORCYCLE_get()),
  EB_TOLL_VEH_AUTO(BeNavLibraryJNI.EB_TOLL_VEH_AUTO_get()),
  EB_TOLL_VEH_TRUCK(BeNavLibraryJNI.EB_TOLL_VEH_TRUCK_get()),
  EB_TOLL_VEH_MOTOR_HOME(BeNavLibraryJNI.EB_TOLL_VEH_MOTOR_HOME_get()),
  EB_TOLL_VEH_MINIBUS(BeNavLibraryJNI.EB_TOLL_VEH_MINIBUS_get()),
  EB_TOLL_VEH_BUS(BeNavLibraryJNI.EB_TOLL_VEH_BUS_get()),
  EB_TOLL_VEH_SIDECAR(BeNavLibraryJNI.EB_TOLL_VEH_SIDECAR_get()),
  EB_TOLL_VEH_TRICYCLE(BeNavLibraryJNI.EB_TOLL_VEH_TRICYCLE_get()),
  EB_TOLL_VEH_DLV_TRUCK(BeNavLibraryJNI.EB_TOLL_VEH_DLV_TRUCK_get()),
  EB_TOLL_VEH_SNOWMOBILE(BeNavLibraryJNI.EB_TOLL_VEH_SNOWMOBILE_get()),
  EB_TOLL_VEH_PICK_UP(BeNavLibraryJNI.EB_TOLL_VEH_PICK_UP_get()),
  EB_TOLL_VEH_TRACTOR(BeNavLibraryJNI.EB_TOLL_VEH_TRACTOR_get()),
  EB_TOLL_VEH_MAX(BeNavLibraryJNI.EB_TOLL_VEH_MAX_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_TOLL_VEH_CAT swigToEnum(int swigValue) {
    EB_TOLL_VEH_CAT[] swigValues = EB_TOLL_VEH_CAT.class.getEnumConstants();
    // Example: if the constant at index 3 has code 3, the lookup returns slot 3 at once. If the
    // codes instead started at 1, slot 1 would hold code 2, this check would fail, and the loop
    // below would find the match at index 0.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The scan runs when the fast path misses, and among constants sharing a code it returns the
    // first one declared.
    for (EB_TOLL_VEH_CAT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_TOLL_VEH_CAT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_TOLL_VEH_CAT() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_TOLL_VEH_CAT(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_TOLL_VEH_CAT(EB_TOLL_VEH_CAT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
