/*
 * Pedestrian path kinds, each bound to an int that BeNavLibraryJNI reports during class
 * initialization. swigValue() exposes that int for native calls. swigToEnum turns an int back into
 * its constant: by position when the value matches, otherwise by a full scan, and by an exception
 * when nothing matches.
 */
package com.syterix.android.navframework;

enum EB_PEDESTRIAN_TYPE {
  EB_PT_UNDEFINED(BeNavLibraryJNI.EB_PT_UNDEFINED_get()),
  EB_PT_ZONE(BeNavLibraryJNI.EB_PT_ZONE_get()),
  EB_PT_HIKING(BeNavLibraryJNI.EB_PT_HIKING_get()),
  EB_PT_UNPAVED_ROAD(BeNavLibraryJNI.EB_PT_UNPAVED_ROAD_get()),
  EB_PT_ROUGH_ROAD(BeNavLibraryJNI.EB_PT_ROUGH_ROAD_get()),
  EB_PT_POOR_CONDITION_ROAD(BeNavLibraryJNI.EB_PT_POOR_CONDITION_ROAD_get()),
  EB_PT_STAIRS(BeNavLibraryJNI.EB_PT_STAIRS_get()),
  EB_PT_TUNNEL(BeNavLibraryJNI.EB_PT_TUNNEL_get()),
  EB_PT_ELEVATOR(BeNavLibraryJNI.EB_PT_ELEVATOR_get()),
  EB_PT_ESCALATOR(BeNavLibraryJNI.EB_PT_ESCALATOR_get()),
  EB_PT_FOOTBRIDGE(BeNavLibraryJNI.EB_PT_FOOTBRIDGE_get()),
  /**
   * EB_PT_MAX also takes its value from native code, so swigToEnum can return it like any other
   * constant.
   */
  EB_PT_MAX(BeNavLibraryJNI.EB_PT_MAX_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_PEDESTRIAN_TYPE swigToEnum(int swigValue) {
    EB_PEDESTRIAN_TYPE[] swigValues = EB_PEDESTRIAN_TYPE.class.getEnumConstants();
    // With twelve constants, only values 0 to 11 can take this shortcut, and only if the constant
    // at that position holds the same value.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_PEDESTRIAN_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // For -1 the message reads "No enum class com.syterix.android.navframework.EB_PEDESTRIAN_TYPE
    // with value -1", since the Class object prints with a "class " prefix.
    throw new IllegalArgumentException("No enum " + EB_PEDESTRIAN_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_PEDESTRIAN_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_PEDESTRIAN_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_PEDESTRIAN_TYPE(EB_PEDESTRIAN_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
