/*
 * Publicly exposes seven transport modes, from pedestrian and bicycle to delivery truck and
 * emergency vehicle, each carrying an int code that BeNavLibraryJNI returns when the enum
 * initializes; callers convert with swigValue() and swigToEnum.
 */
package com.syterix.android.navframework;

public enum EB_TRANSP_MODE {
  EB_PEDESTRIAN(BeNavLibraryJNI.EB_PEDESTRIAN_get()),
  EB_PASSENGER_CAR(BeNavLibraryJNI.EB_PASSENGER_CAR_get()),
  EB_TAXI(BeNavLibraryJNI.EB_TAXI_get()),
  EB_PUBLIC_BUS(BeNavLibraryJNI.EB_PUBLIC_BUS_get()),
  EB_DELIVERY_TRUCK(BeNavLibraryJNI.EB_DELIVERY_TRUCK_get()),
  EB_BICYCLE(BeNavLibraryJNI.EB_BICYCLE_get()),
  EB_EMERGENCY_VEH(BeNavLibraryJNI.EB_EMERGENCY_VEH_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_TRANSP_MODE swigToEnum(int swigValue) {
    EB_TRANSP_MODE[] swigValues = EB_TRANSP_MODE.class.getEnumConstants();
    // Lookup costs constant time when codes match declaration indices and is linear in the seven
    // constants otherwise.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_TRANSP_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_TRANSP_MODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_TRANSP_MODE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_TRANSP_MODE(int swigValue) {
    // The code is stored exactly as BeNavLibraryJNI reported it, and nothing checks it for range
    // or duplicates.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_TRANSP_MODE(EB_TRANSP_MODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
