package com.syterix.android.navframework;

/**
 * Opaque handle to a native f_unsigned_int_r_q_const__syterix__rnc__TB_WGS84_POINT_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__TB_DYNAMIC_FORM pointer; it only carries the address.
 */
class SWIGTYPE_p_f_unsigned_int_r_q_const__syterix__rnc__TB_WGS84_POINT_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__TB_DYNAMIC_FORM {
  private long swigCPtr;

  protected SWIGTYPE_p_f_unsigned_int_r_q_const__syterix__rnc__TB_WGS84_POINT_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__TB_DYNAMIC_FORM(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_unsigned_int_r_q_const__syterix__rnc__TB_WGS84_POINT_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__TB_DYNAMIC_FORM() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_unsigned_int_r_q_const__syterix__rnc__TB_WGS84_POINT_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__TB_DYNAMIC_FORM obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
