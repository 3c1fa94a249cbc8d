package com.syterix.android.navframework;

/**
 * Opaque handle to a native f___syterix__rnc__EB_NAV_HOST_STATUS pointer; it only carries the address.
 */
class SWIGTYPE_p_f___syterix__rnc__EB_NAV_HOST_STATUS {
  private long swigCPtr;

  protected SWIGTYPE_p_f___syterix__rnc__EB_NAV_HOST_STATUS(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f___syterix__rnc__EB_NAV_HOST_STATUS() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f___syterix__rnc__EB_NAV_HOST_STATUS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
