/*
 * Names the vehicle groups a traffic sign can apply to, each tied to an int code obtained from
 * BeNavLibraryJNI during class initialization; swigValue() and swigToEnum convert between constant
 * and code.
 */
package com.syterix.android.navframework;

enum EB_TRAFFIC_SIGN_APPL_VEHICLE {
  EB_TSAV_ALL(BeNavLibraryJNI.EB_TSAV_ALL_get()),
  EB_TSAV_TRUCK(BeNavLibraryJNI.EB_TSAV_TRUCK_get()),
  EB_TSAV_TRAILERS(BeNavLibraryJNI.EB_TSAV_TRAILERS_get()),
  EB_TSAV_BUS(BeNavLibraryJNI.EB_TSAV_BUS_get()),
  EB_TSAV_WITH_TRAILER(BeNavLibraryJNI.EB_TSAV_WITH_TRAILER_get()),
  EB_TSAV_MOTOR_HOME(BeNavLibraryJNI.EB_TSAV_MOTOR_HOME_get()),
  EB_TSAV_MOTORCYCLE(BeNavLibraryJNI.EB_TSAV_MOTORCYCLE_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_TRAFFIC_SIGN_APPL_VEHICLE swigToEnum(int swigValue) {
    EB_TRAFFIC_SIGN_APPL_VEHICLE[] swigValues = EB_TRAFFIC_SIGN_APPL_VEHICLE.class.getEnumConstants();
    // For instance, a code of 0 hits slot 0 directly if EB_TSAV_ALL holds 0; any other layout of
    // codes falls through to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_TRAFFIC_SIGN_APPL_VEHICLE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // The message names the enum class and the rejected code, which is the only clue a caller gets
    // about the bad input.
    throw new IllegalArgumentException("No enum " + EB_TRAFFIC_SIGN_APPL_VEHICLE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_TRAFFIC_SIGN_APPL_VEHICLE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_TRAFFIC_SIGN_APPL_VEHICLE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_TRAFFIC_SIGN_APPL_VEHICLE(EB_TRAFFIC_SIGN_APPL_VEHICLE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
