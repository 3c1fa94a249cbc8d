package com.syterix.android.navframework;

/**
 * Opaque handle to a native double pointer; it only carries the address.
 */
class SWIGTYPE_p_double {
  private long swigCPtr;

  protected SWIGTYPE_p_double(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_double() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_double obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
