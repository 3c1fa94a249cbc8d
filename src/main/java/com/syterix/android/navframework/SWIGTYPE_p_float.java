package com.syterix.android.navframework;

/**
 * Opaque handle to a native float pointer; it only carries the address.
 */
class SWIGTYPE_p_float {
  private long swigCPtr;

  protected SWIGTYPE_p_float(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_float() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_float obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
