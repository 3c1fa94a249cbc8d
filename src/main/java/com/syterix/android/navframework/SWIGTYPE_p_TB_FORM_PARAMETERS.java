package com.syterix.android.navframework;

/**
 * Opaque handle to a native TB_FORM_PARAMETERS pointer; it only carries the address.
 */
class SWIGTYPE_p_TB_FORM_PARAMETERS {
  private long swigCPtr;

  protected SWIGTYPE_p_TB_FORM_PARAMETERS(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_TB_FORM_PARAMETERS() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_TB_FORM_PARAMETERS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
