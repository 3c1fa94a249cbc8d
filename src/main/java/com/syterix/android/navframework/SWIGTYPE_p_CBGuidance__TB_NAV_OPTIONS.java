/*
 * Holds a native pointer as an opaque long, so Java code can carry it without knowing its layout.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBGuidance__TB_NAV_OPTIONS {
  private long swigCPtr;

  protected SWIGTYPE_p_CBGuidance__TB_NAV_OPTIONS(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBGuidance__TB_NAV_OPTIONS() {
    swigCPtr = 0;
  }

  /**
   * Null maps to 0.
   */
  protected static long getCPtr(SWIGTYPE_p_CBGuidance__TB_NAV_OPTIONS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
