package com.syterix.android.navframework;

/**
 * Opaque handle to a native f___syterix__rnc__TB_RNC_ROUTE_SHEET pointer; it only carries the address.
 */
class SWIGTYPE_p_f___syterix__rnc__TB_RNC_ROUTE_SHEET {
  private long swigCPtr;

  protected SWIGTYPE_p_f___syterix__rnc__TB_RNC_ROUTE_SHEET(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f___syterix__rnc__TB_RNC_ROUTE_SHEET() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f___syterix__rnc__TB_RNC_ROUTE_SHEET obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
