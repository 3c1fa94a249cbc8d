package com.syterix.android.navframework;

/**
 * Opaque handle to a native f_double_p_void__void pointer; it only carries the address.
 */
class SWIGTYPE_p_f_double_p_void__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_double_p_void__void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_double_p_void__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_double_p_void__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
