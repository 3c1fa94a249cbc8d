package com.syterix.android.navframework;

/**
 * Opaque handle to a native p_unsigned_short pointer; it only carries the address.
 */
class SWIGTYPE_p_p_unsigned_short {
  private long swigCPtr;

  protected SWIGTYPE_p_p_unsigned_short(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_unsigned_short() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_unsigned_short obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
