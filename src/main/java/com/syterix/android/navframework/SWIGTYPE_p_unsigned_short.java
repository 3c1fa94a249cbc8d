/*
 * Holds one opaque long handle set at construction; getCPtr returns it, or 0 for a null argument.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_unsigned_short {
  private long swigCPtr;

  protected SWIGTYPE_p_unsigned_short(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_unsigned_short() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_unsigned_short obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
