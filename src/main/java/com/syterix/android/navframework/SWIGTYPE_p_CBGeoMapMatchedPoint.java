/*
 * Keeps a native address stored as a long as an opaque handle that only getCPtr can read.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBGeoMapMatchedPoint {
  private long swigCPtr;

  protected SWIGTYPE_p_CBGeoMapMatchedPoint(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBGeoMapMatchedPoint() {
    swigCPtr = 0;
  }

  /**
   * A null reference reads as 0.
   */
  protected static long getCPtr(SWIGTYPE_p_CBGeoMapMatchedPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
