package com.syterix.android.navframework;

/**
 * Opaque handle to a native f___syterix__rnc__TB_SATELLITES_NUMBER pointer; it only carries the address.
 */
class SWIGTYPE_p_f___syterix__rnc__TB_SATELLITES_NUMBER {
  private long swigCPtr;

  protected SWIGTYPE_p_f___syterix__rnc__TB_SATELLITES_NUMBER(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f___syterix__rnc__TB_SATELLITES_NUMBER() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f___syterix__rnc__TB_SATELLITES_NUMBER obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
