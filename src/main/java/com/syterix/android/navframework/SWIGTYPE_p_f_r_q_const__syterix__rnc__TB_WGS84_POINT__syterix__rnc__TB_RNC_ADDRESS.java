package com.syterix.android.navframework;

/**
 * Opaque handle to a native f_r_q_const__syterix__rnc__TB_WGS84_POINT__syterix__rnc__TB_RNC_ADDRESS pointer; it only carries the address.
 */
class SWIGTYPE_p_f_r_q_const__syterix__rnc__TB_WGS84_POINT__syterix__rnc__TB_RNC_ADDRESS {
  private long swigCPtr;

  protected SWIGTYPE_p_f_r_q_const__syterix__rnc__TB_WGS84_POINT__syterix__rnc__TB_RNC_ADDRESS(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_r_q_const__syterix__rnc__TB_WGS84_POINT__syterix__rnc__TB_RNC_ADDRESS() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_r_q_const__syterix__rnc__TB_WGS84_POINT__syterix__rnc__TB_RNC_ADDRESS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
