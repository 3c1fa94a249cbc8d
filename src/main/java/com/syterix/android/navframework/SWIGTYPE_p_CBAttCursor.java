/*
 * Keeps a native pointer as a long, exposed only through the static getCPtr.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBAttCursor {
  private long swigCPtr;

  protected SWIGTYPE_p_CBAttCursor(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBAttCursor() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 when obj is null.
   */
  protected static long getCPtr(SWIGTYPE_p_CBAttCursor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
