package com.syterix.android.navframework;

/**
 * Opaque handle to a native f_unsigned_int_r_syterix__rnc__EB_ALERT_TYPE__syterix__rnc__TB_RNC_ALERT pointer; it only carries the address.
 */
class SWIGTYPE_p_f_unsigned_int_r_syterix__rnc__EB_ALERT_TYPE__syterix__rnc__TB_RNC_ALERT {
  private long swigCPtr;

  protected SWIGTYPE_p_f_unsigned_int_r_syterix__rnc__EB_ALERT_TYPE__syterix__rnc__TB_RNC_ALERT(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_unsigned_int_r_syterix__rnc__EB_ALERT_TYPE__syterix__rnc__TB_RNC_ALERT() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_unsigned_int_r_syterix__rnc__EB_ALERT_TYPE__syterix__rnc__TB_RNC_ALERT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
