/*
 * Stores a native pointer as an opaque long, fixed at construction and read out through getCPtr.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBRoute__TB_ROUTE_ELEM {
  private long swigCPtr;

  protected SWIGTYPE_p_CBRoute__TB_ROUTE_ELEM(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBRoute__TB_ROUTE_ELEM() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 for null.
   */
  protected static long getCPtr(SWIGTYPE_p_CBRoute__TB_ROUTE_ELEM obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
