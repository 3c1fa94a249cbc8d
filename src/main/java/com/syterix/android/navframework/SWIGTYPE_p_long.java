package com.syterix.android.navframework;

/**
 * Opaque handle to a native long pointer; it only carries the address.
 */
class SWIGTYPE_p_long {
  private long swigCPtr;

  protected SWIGTYPE_p_long(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_long() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
