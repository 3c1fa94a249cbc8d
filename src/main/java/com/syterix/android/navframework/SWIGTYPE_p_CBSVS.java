package com.syterix.android.navframework;

/**
 * Opaque handle to a native CBSVS pointer; it only carries the address.
 */
class SWIGTYPE_p_CBSVS {
  private long swigCPtr;

  protected SWIGTYPE_p_CBSVS(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBSVS() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBSVS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
