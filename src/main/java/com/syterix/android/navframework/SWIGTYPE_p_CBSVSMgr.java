package com.syterix.android.navframework;

/**
 * Opaque handle to a native CBSVSMgr pointer; it only carries the address.
 */
class SWIGTYPE_p_CBSVSMgr {
  private long swigCPtr;

  protected SWIGTYPE_p_CBSVSMgr(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBSVSMgr() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBSVSMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
