/*
 * Maps rerouting strategy choices to integer codes. Each code is read from a BeNavLibraryJNI
 * getter when the enum class initializes. swigValue() hands a constant's code out, and swigToEnum
 * turns a code back into the first constant that holds it.
 */
package com.syterix.android.navframework;

public enum EB_REROUTING_STRATEGY {
  FAST_REROUTING_NEVER(BeNavLibraryJNI.FAST_REROUTING_NEVER_get()),
  FAST_REROUTING_DEFAULT(BeNavLibraryJNI.FAST_REROUTING_DEFAULT_get()),
  FAST_REROUTING_IF_SAME_ROUTING_PARAMETERS(BeNavLibraryJNI.FAST_REROUTING_IF_SAME_ROUTING_PARAMETERS_get()),
  FAST_REROUTING_ALLWAYS(BeNavLibraryJNI.FAST_REROUTING_ALLWAYS_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_REROUTING_STRATEGY swigToEnum(int swigValue) {
    EB_REROUTING_STRATEGY[] swigValues = EB_REROUTING_STRATEGY.class.getEnumConstants();
    // Fast path: when a code is a valid ordinal and the constant at that index carries the same
    // code, it is returned without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_REROUTING_STRATEGY swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_REROUTING_STRATEGY.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_REROUTING_STRATEGY() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_REROUTING_STRATEGY(int swigValue) {
    this.swigValue = swigValue;
    // Leaves the counter one past this code, so a later constant without a code would continue the
    // sequence.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_REROUTING_STRATEGY(EB_REROUTING_STRATEGY swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
