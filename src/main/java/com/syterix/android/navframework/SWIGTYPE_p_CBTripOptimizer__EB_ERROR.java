package com.syterix.android.navframework;

/**
 * Opaque handle to a native CBTripOptimizer__EB_ERROR pointer; it only carries the address.
 */
class SWIGTYPE_p_CBTripOptimizer__EB_ERROR {
  private long swigCPtr;

  protected SWIGTYPE_p_CBTripOptimizer__EB_ERROR(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBTripOptimizer__EB_ERROR() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBTripOptimizer__EB_ERROR obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
