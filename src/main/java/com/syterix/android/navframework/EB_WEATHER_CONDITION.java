package com.syterix.android.navframework;

/**
* Class representing weather conditions 
* 
*/
enum EB_WEATHER_CONDITION {
  /**
* Weather conditions : No weather event or all weather event
   */
	EB_WEATHER_CONDITION_ALL(BeNavLibraryJNI.EB_WEATHER_CONDITION_ALL_get()),
  /**
   * Weather conditions : Rain
   */
	EB_WEATHER_CONDITION_RAIN(BeNavLibraryJNI.EB_WEATHER_CONDITION_RAIN_get()),
  /**
* Weather conditions : Snow
   */
	EB_WEATHER_CONDITION_SNOW(BeNavLibraryJNI.EB_WEATHER_CONDITION_SNOW_get()),
  /**
* Weather conditions : Fog
   */
	EB_WEATHER_CONDITION_FOG(BeNavLibraryJNI.EB_WEATHER_CONDITION_FOG_get());

 /**
  * Gets the native value of this Weather Condition 
  * 
  * @return EB_WEATHER_CONDITION swig enum value
  */
  public final int swigValue() {
    return swigValue;
  }
  /**
* Gets the Weather Condition matching a native value   
   * 
   * @param swigValue EB_WEATHER_CONDITION value
   * @return EB_WEATHER_CONDITION swig enum
   */
  public static EB_WEATHER_CONDITION swigToEnum(int swigValue) {
	EB_WEATHER_CONDITION[] swigValues = EB_WEATHER_CONDITION.class.getEnumConstants();
    // Shortcut valid only while native values line up with declaration order; the extra comparison
    // makes any other numbering fall through to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_WEATHER_CONDITION swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // An unlisted weather value from the native side ends here with IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + EB_WEATHER_CONDITION.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_WEATHER_CONDITION() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_WEATHER_CONDITION(int swigValue) {
    this.swigValue = swigValue;
    // The next constant without an explicit value continues from swigValue+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_WEATHER_CONDITION(EB_WEATHER_CONDITION swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Nested holder, because an enum constructor cannot use a static field of the enum itself.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
