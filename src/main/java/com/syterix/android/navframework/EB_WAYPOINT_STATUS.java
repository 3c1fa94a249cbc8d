package com.syterix.android.navframework;

/**
* Class representing WPT (Waypoint) status 
* each WPT item state can be undefined, activated or deactivated
* 
*/
public enum EB_WAYPOINT_STATUS {
  /**
   * WPT state : undefined
   */
	EB_WAYPOINT_UNDEF(BeNavLibraryJNI.EB_WAYPOINT_UNDEF_get()),
  /**
   * WPT state : activated
   */
	EB_WAYPOINT_YES(BeNavLibraryJNI.EB_WAYPOINT_YES_get()),
  /**
   * WPT state : deactivated
   */
	EB_WAYPOINT_NO(BeNavLibraryJNI.EB_WAYPOINT_NO_get());

  /**
   * Gets the native value of this WPT state
   * 
   * @return EB_WAYPOINT_STATUS swig enum value
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Gets the WPT state matching a native value
   * 
   * @param swigValue EB_WAYPOINT_STATUS value
   * @return EB_WAYPOINT_STATUS swig enum
   */
  public static EB_WAYPOINT_STATUS swigToEnum(int swigValue) {
	EB_WAYPOINT_STATUS[] swigValues = EB_WAYPOINT_STATUS.class.getEnumConstants();
    // Direct index only when the constant at that ordinal carries the same native value; otherwise
    // every constant is scanned.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_WAYPOINT_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A native value not listed above throws rather than returning null.
    throw new IllegalArgumentException("No enum " + EB_WAYPOINT_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_WAYPOINT_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_WAYPOINT_STATUS(int swigValue) {
    this.swigValue = swigValue;
    // Keeps numbering continuous: a later constant with no explicit value would get swigValue+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_WAYPOINT_STATUS(EB_WAYPOINT_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum, since enum constructors cannot touch its static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
