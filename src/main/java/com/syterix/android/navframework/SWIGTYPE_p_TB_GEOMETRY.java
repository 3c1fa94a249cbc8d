package com.syterix.android.navframework;

/**
 * Opaque handle to a native TB_GEOMETRY pointer; it only carries the address.
 */
class SWIGTYPE_p_TB_GEOMETRY {
  private long swigCPtr;

  protected SWIGTYPE_p_TB_GEOMETRY(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_TB_GEOMETRY() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_TB_GEOMETRY obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
