/*
 * Enumerates traffic sign constants, named for curves, hills, overtaking, lane merges, crossings
 * and truck rules. Each constant holds an int code read from BeNavLibraryJNI as the enum class
 * initializes. Conversion runs through two methods: swigValue() turns a constant into its code,
 * and swigToEnum turns a code into a constant, first by index and then by search.
 */
package com.syterix.android.navframework;

enum EB_TRAFFIC_SIGN {
  EB_TS_ROAD_NARROWS(BeNavLibraryJNI.EB_TS_ROAD_NARROWS_get()),
  EB_TS_SHARP_CURVE_LEFT(BeNavLibraryJNI.EB_TS_SHARP_CURVE_LEFT_get()),
  EB_TS_SHARP_CURVE_RIGHT(BeNavLibraryJNI.EB_TS_SHARP_CURVE_RIGHT_get()),
  EB_TS_WINDING_RD_LEFT(BeNavLibraryJNI.EB_TS_WINDING_RD_LEFT_get()),
  EB_TS_WINDING_RD_RIGHT(BeNavLibraryJNI.EB_TS_WINDING_RD_RIGHT_get()),
  EB_TS_STEEP_HILL_UP(BeNavLibraryJNI.EB_TS_STEEP_HILL_UP_get()),
  EB_TS_STEEP_HILL_DOWN(BeNavLibraryJNI.EB_TS_STEEP_HILL_DOWN_get()),
  EB_TS_LATERAL_WIND(BeNavLibraryJNI.EB_TS_LATERAL_WIND_get()),
  EB_TS_GENERAL_WARNING(BeNavLibraryJNI.EB_TS_GENERAL_WARNING_get()),
  EB_TS_RISK_OF_GROUNDING(BeNavLibraryJNI.EB_TS_RISK_OF_GROUNDING_get()),
  EB_TS_GENERAL_CURVE(BeNavLibraryJNI.EB_TS_GENERAL_CURVE_get()),
  EB_TS_GENERAL_HILL(BeNavLibraryJNI.EB_TS_GENERAL_HILL_get()),
  EB_TS_OBJECT_OVERHANG(BeNavLibraryJNI.EB_TS_OBJECT_OVERHANG_get()),
  EB_TS_ST_NO_OVERTAKING(BeNavLibraryJNI.EB_TS_ST_NO_OVERTAKING_get()),
  EB_TS_END_NO_OVERTAKING(BeNavLibraryJNI.EB_TS_END_NO_OVERTAKING_get()),
  EB_TS_PR_OVERTAKING_EL(BeNavLibraryJNI.EB_TS_PR_OVERTAKING_EL_get()),
  EB_TS_PR_OVERTAKING_ELR(BeNavLibraryJNI.EB_TS_PR_OVERTAKING_ELR_get()),
  EB_TS_PR_OVERTAKING_ELL(BeNavLibraryJNI.EB_TS_PR_OVERTAKING_ELL_get()),
  EB_TS_LANE_MERGE_RIGHT(BeNavLibraryJNI.EB_TS_LANE_MERGE_RIGHT_get()),
  EB_TS_LANE_MERGE_LEFT(BeNavLibraryJNI.EB_TS_LANE_MERGE_LEFT_get()),
  EB_TS_LANE_MERGE_CENTER(BeNavLibraryJNI.EB_TS_LANE_MERGE_CENTER_get()),
  EB_TS_RAILWAY_CROSS_PR(BeNavLibraryJNI.EB_TS_RAILWAY_CROSS_PR_get()),
  EB_TS_RAILWAY_CROSS_UNPR(BeNavLibraryJNI.EB_TS_RAILWAY_CROSS_UNPR_get()),
  EB_TS_ST_NO_OVERTAKING_TRUCKS(BeNavLibraryJNI.EB_TS_ST_NO_OVERTAKING_TRUCKS_get()),
  EB_TS_END_NO_OVERTAKING_TRUCKS(BeNavLibraryJNI.EB_TS_END_NO_OVERTAKING_TRUCKS_get()),
  EB_TS_STOP(BeNavLibraryJNI.EB_TS_STOP_get()),
  EB_TS_END_OF_ALL_RESTRICTIONS(BeNavLibraryJNI.EB_TS_END_OF_ALL_RESTRICTIONS_get()),
  EB_TS_ANIMAL_CROSSING(BeNavLibraryJNI.EB_TS_ANIMAL_CROSSING_get()),
  EB_TS_ICY_CONDITIONS(BeNavLibraryJNI.EB_TS_ICY_CONDITIONS_get()),
  EB_TS_SLIPPERY_ROAD(BeNavLibraryJNI.EB_TS_SLIPPERY_ROAD_get()),
  EB_TS_FALLING_ROCKS(BeNavLibraryJNI.EB_TS_FALLING_ROCKS_get()),
  EB_TS_SCHOOL_ZONE(BeNavLibraryJNI.EB_TS_SCHOOL_ZONE_get()),
  EB_TS_TRAMWAY_CROSSING(BeNavLibraryJNI.EB_TS_TRAMWAY_CROSSING_get()),
  EB_TS_CONGESTION_HAZARD(BeNavLibraryJNI.EB_TS_CONGESTION_HAZARD_get()),
  EB_TS_ACCIDENT_HAZARD(BeNavLibraryJNI.EB_TS_ACCIDENT_HAZARD_get()),
  EB_TS_PRIORITY_ONCOMING(BeNavLibraryJNI.EB_TS_PRIORITY_ONCOMING_get()),
  EB_TS_YIELD_ONCOMING(BeNavLibraryJNI.EB_TS_YIELD_ONCOMING_get()),
  EB_TS_RIGHT_PRIORITY(BeNavLibraryJNI.EB_TS_RIGHT_PRIORITY_get()),
  EB_TS_PEDESTRIAN_CROSSING(BeNavLibraryJNI.EB_TS_PEDESTRIAN_CROSSING_get()),
  EB_TS_YIELD(BeNavLibraryJNI.EB_TS_YIELD_get()),
  EB_TS_NO_ENGINE_BRAKE(BeNavLibraryJNI.EB_TS_NO_ENGINE_BRAKE_get()),
  EB_TS_ENDOF_NO_ENGINE_BRAKE(BeNavLibraryJNI.EB_TS_ENDOF_NO_ENGINE_BRAKE_get()),
  EB_TS_NO_IDLING(BeNavLibraryJNI.EB_TS_NO_IDLING_get()),
  EB_TS_TRUCK_ROLLOVER(BeNavLibraryJNI.EB_TS_TRUCK_ROLLOVER_get()),
  EB_TS_LOW_GEAR(BeNavLibraryJNI.EB_TS_LOW_GEAR_get()),
  EB_TS_ENDOF_LOW_GEAR(BeNavLibraryJNI.EB_TS_ENDOF_LOW_GEAR_get()),
  EB_TS_LIGHT(BeNavLibraryJNI.EB_TS_LIGHT_get()),
  /**
   * EB_TS_MAX is an ordinary constant here, and swigToEnum resolves its code like any other.
   */
  EB_TS_MAX(BeNavLibraryJNI.EB_TS_MAX_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_TRAFFIC_SIGN swigToEnum(int swigValue) {
    // Class.getEnumConstants returns the constants in declaration order, so an array index equals
    // the constant's ordinal.
    EB_TRAFFIC_SIGN[] swigValues = EB_TRAFFIC_SIGN.class.getEnumConstants();
    // The bounds are checked before indexing, so a negative or oversized code skips to the scan
    // instead of throwing ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The scan is linear over all constants, so an unknown code costs a full pass before the
    // exception.
    for (EB_TRAFFIC_SIGN swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_TRAFFIC_SIGN.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_TRAFFIC_SIGN() {
    // Hands out the counter's value and then increments it, giving consecutive codes to constants
    // declared without an argument after one with an explicit code.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_TRAFFIC_SIGN(int swigValue) {
    this.swigValue = swigValue;
    // Records one past this code so that a following no-argument constant would get the next
    // number; since every constant shown passes a code, the counter only tracks the last one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_TRAFFIC_SIGN(EB_TRAFFIC_SIGN swigEnum) {
    // Copies another constant's code, so both constants share one code and swigToEnum resolves
    // that code to only one of them.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Set once by a constructor; both conversion methods compare against this value.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
