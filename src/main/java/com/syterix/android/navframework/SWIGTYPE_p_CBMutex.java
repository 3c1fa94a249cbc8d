/*
 * Keeps a native address as an opaque long, with 0 for both empty and null wrappers.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBMutex {
  private long swigCPtr;

  protected SWIGTYPE_p_CBMutex(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBMutex() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBMutex obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
