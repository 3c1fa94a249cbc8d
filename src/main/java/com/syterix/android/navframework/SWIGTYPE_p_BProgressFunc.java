/*
 * Holds a native address as an opaque long that the Java side passes along without reading it.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_BProgressFunc {
  private long swigCPtr;

  protected SWIGTYPE_p_BProgressFunc(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_BProgressFunc() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper maps to address 0.
   */
  protected static long getCPtr(SWIGTYPE_p_BProgressFunc obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
