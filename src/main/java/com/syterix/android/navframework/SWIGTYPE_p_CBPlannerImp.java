/*
 * Wraps a native pointer in a long field that only getCPtr reads, and the default constructor
 * leaves it at 0.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBPlannerImp {
  private long swigCPtr;

  protected SWIGTYPE_p_CBPlannerImp(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBPlannerImp() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBPlannerImp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
