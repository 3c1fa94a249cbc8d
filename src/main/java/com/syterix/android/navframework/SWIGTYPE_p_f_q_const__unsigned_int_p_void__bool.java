package com.syterix.android.navframework;

/**
 * Opaque handle to a native f_q_const__unsigned_int_p_void__bool pointer; it only carries the address.
 */
class SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool {
  private long swigCPtr;

  protected SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
