/*
 * Treats a native pointer as an opaque long handle, set once by a constructor and read through
 * getCPtr.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBDateTime {
  private long swigCPtr;

  protected SWIGTYPE_p_CBDateTime(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBDateTime() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBDateTime obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
