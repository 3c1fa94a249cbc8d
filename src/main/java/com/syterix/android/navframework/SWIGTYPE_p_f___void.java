package com.syterix.android.navframework;

/**
 * Opaque handle to a native f___void pointer; it only carries the address.
 */
class SWIGTYPE_p_f___void {
  private long swigCPtr;

  protected SWIGTYPE_p_f___void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f___void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f___void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
