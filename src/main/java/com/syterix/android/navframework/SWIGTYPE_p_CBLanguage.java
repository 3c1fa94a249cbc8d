/*
 * Holds a native pointer as a long, and getCPtr yields it, treating a null wrapper as 0.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBLanguage {
  private long swigCPtr;

  protected SWIGTYPE_p_CBLanguage(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBLanguage() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBLanguage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
