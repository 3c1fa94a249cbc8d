/*
 * Wraps a single long handle; getCPtr hands it back, and yields 0 when passed null.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_va_list {
  private long swigCPtr;

  protected SWIGTYPE_p_va_list(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_va_list() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_va_list obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
