package com.syterix.android.navframework;

/**
 * Values are written out and run from 0 to 8 in declaration order. Each one equals its ordinal, so
 * swigToEnum always returns from the indexed check.
 */
public enum EB_NAV_STATE {
  INIT(0),              ///< Initial state.
  TRACKING(1),          ///< Live navigation, not calculating any route.
  GET_START(2),         ///< Getting the moving direction able to calculate a route from
  ON_ROUTE(3),          ///< Live navigation, calculating route.
  ESTIMATE(4),          ///< Route estimation.
  OFF_ROUTE(5),         ///< Off route
  NO_GPS(6),          ///< No GPS position available.
  STOP(7),          ///< Navigation complete, end of route.
  PLANNING_ROUTE(8);    ///< Planning route

  public final int swigValue() {
    return swigValue;
  }

  public static EB_NAV_STATE swigToEnum(int swigValue) {
    EB_NAV_STATE[] swigValues = EB_NAV_STATE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_NAV_STATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any value outside 0 to 8 reaches this exception, so callers passing raw native ints must be
    // ready for it.
    throw new IllegalArgumentException("No enum " + EB_NAV_STATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_NAV_STATE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_NAV_STATE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_NAV_STATE(EB_NAV_STATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
