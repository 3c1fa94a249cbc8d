/*
 * Package-private set of transport modes, such as pedestrian, car, bus, truck, bicycle and
 * emergency vehicle, each bound to an integer code from a BeNavLibraryJNI getter. swigValue() and
 * swigToEnum convert between constant and code in both directions.
 */
package com.syterix.android.navframework;

enum EB_RNC_TRANSP_MODE {
  EB_RNC_PEDESTRIAN(BeNavLibraryJNI.EB_RNC_PEDESTRIAN_get()),
  EB_RNC_PASSENGER_CAR(BeNavLibraryJNI.EB_RNC_PASSENGER_CAR_get()),
  EB_RNC_TAXI(BeNavLibraryJNI.EB_RNC_TAXI_get()),
  EB_RNC_PUBLIC_BUS(BeNavLibraryJNI.EB_RNC_PUBLIC_BUS_get()),
  EB_RNC_DELIVERY_TRUCK(BeNavLibraryJNI.EB_RNC_DELIVERY_TRUCK_get()),
  EB_RNC_BICYCLE(BeNavLibraryJNI.EB_RNC_BICYCLE_get()),
  EB_RNC_EMERGENCY_VEH(BeNavLibraryJNI.EB_RNC_EMERGENCY_VEH_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_RNC_TRANSP_MODE swigToEnum(int swigValue) {
    EB_RNC_TRANSP_MODE[] swigValues = EB_RNC_TRANSP_MODE.class.getEnumConstants();
    // Takes the index shortcut only if the code is in range and the constant there holds that
    // code; otherwise the scan below runs.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_RNC_TRANSP_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached when the code matches no mode, for example a value outside every getter's result.
    throw new IllegalArgumentException("No enum " + EB_RNC_TRANSP_MODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_RNC_TRANSP_MODE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_RNC_TRANSP_MODE(int swigValue) {
    this.swigValue = swigValue;
    // Moves the counter past this explicit code so numbering stays increasing.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_RNC_TRANSP_MODE(EB_RNC_TRANSP_MODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
