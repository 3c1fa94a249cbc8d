package com.syterix.android.navframework;

/**
 * Opaque handle to a native f_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__EB_NAV_HOST_ERROR pointer; it only carries the address.
 */
class SWIGTYPE_p_f_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__EB_NAV_HOST_ERROR {
  private long swigCPtr;

  protected SWIGTYPE_p_f_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__EB_NAV_HOST_ERROR(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__EB_NAV_HOST_ERROR() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_r_q_const__syterix__navigation__CBString_TBbool__syterix__rnc__EB_NAV_HOST_ERROR obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
