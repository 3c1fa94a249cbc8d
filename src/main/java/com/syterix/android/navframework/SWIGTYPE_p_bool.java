package com.syterix.android.navframework;

/**
 * Opaque handle to a native bool pointer; it only carries the address.
 */
class SWIGTYPE_p_bool {
  private long swigCPtr;

  protected SWIGTYPE_p_bool(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_bool() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_bool obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
