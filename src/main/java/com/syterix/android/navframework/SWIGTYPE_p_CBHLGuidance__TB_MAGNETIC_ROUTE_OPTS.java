/*
 * Keeps a native pointer as a long that the class itself never dereferences or modifies.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBHLGuidance__TB_MAGNETIC_ROUTE_OPTS {
  private long swigCPtr;

  protected SWIGTYPE_p_CBHLGuidance__TB_MAGNETIC_ROUTE_OPTS(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBHLGuidance__TB_MAGNETIC_ROUTE_OPTS() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper and an empty one both give 0.
   */
  protected static long getCPtr(SWIGTYPE_p_CBHLGuidance__TB_MAGNETIC_ROUTE_OPTS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
