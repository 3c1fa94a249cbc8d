package com.syterix.android.navframework;

/**
 * Opaque handle to a native syterix__rnc__EB_ALERT_TYPE pointer; it only carries the address.
 */
class SWIGTYPE_p_syterix__rnc__EB_ALERT_TYPE {
  private long swigCPtr;

  protected SWIGTYPE_p_syterix__rnc__EB_ALERT_TYPE(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_syterix__rnc__EB_ALERT_TYPE() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_syterix__rnc__EB_ALERT_TYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
