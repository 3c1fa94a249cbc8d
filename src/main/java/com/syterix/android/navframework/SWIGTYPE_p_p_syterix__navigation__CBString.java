package com.syterix.android.navframework;

/**
 * Opaque handle to a native p_syterix__navigation__CBString pointer; it only carries the address.
 */
class SWIGTYPE_p_p_syterix__navigation__CBString {
  private long swigCPtr;

  protected SWIGTYPE_p_p_syterix__navigation__CBString(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_syterix__navigation__CBString() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_syterix__navigation__CBString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
