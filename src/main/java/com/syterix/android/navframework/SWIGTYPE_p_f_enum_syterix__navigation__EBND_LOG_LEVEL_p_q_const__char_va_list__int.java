package com.syterix.android.navframework;

/**
 * Opaque handle to a native f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int pointer; it only carries the address.
 */
class SWIGTYPE_p_f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int {
  private long swigCPtr;

  protected SWIGTYPE_p_f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
