package com.syterix.android.navframework;

/**
 * Opaque handle to a native CBVector pointer; it only carries the address.
 */
class SWIGTYPE_p_CBVector {
  private long swigCPtr;

  protected SWIGTYPE_p_CBVector(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBVector() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
