package com.syterix.android.navframework;

/**
 * Opaque handle to a native f___syterix__rnc__TB_ETA_AND_DIST pointer; it only carries the address.
 */
class SWIGTYPE_p_f___syterix__rnc__TB_ETA_AND_DIST {
  private long swigCPtr;

  protected SWIGTYPE_p_f___syterix__rnc__TB_ETA_AND_DIST(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f___syterix__rnc__TB_ETA_AND_DIST() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f___syterix__rnc__TB_ETA_AND_DIST obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
