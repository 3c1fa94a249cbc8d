package com.syterix.android.navframework;

/**
 * Opaque handle to a native f___syterix__rnc__TB_RNC_ENCODING pointer; it only carries the address.
 */
class SWIGTYPE_p_f___syterix__rnc__TB_RNC_ENCODING {
  private long swigCPtr;

  protected SWIGTYPE_p_f___syterix__rnc__TB_RNC_ENCODING(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f___syterix__rnc__TB_RNC_ENCODING() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f___syterix__rnc__TB_RNC_ENCODING obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
