/*
 * Stores one opaque long value; getCPtr returns that value, or 0 when the given wrapper is null.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_wchar_t {
  private long swigCPtr;

  protected SWIGTYPE_p_wchar_t(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_wchar_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_wchar_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
