package com.syterix.android.navframework;

/**
 * Opaque handle to a native EB_TEXT_LAYOUT pointer; it only carries the address.
 */
class SWIGTYPE_p_EB_TEXT_LAYOUT {
  private long swigCPtr;

  protected SWIGTYPE_p_EB_TEXT_LAYOUT(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_EB_TEXT_LAYOUT() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_EB_TEXT_LAYOUT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
