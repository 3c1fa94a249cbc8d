/*
 * Keeps a native pointer as a long, exposed by getCPtr, which reports 0 for a null wrapper.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBRoute__TB_TAX_COST {
  private long swigCPtr;

  protected SWIGTYPE_p_CBRoute__TB_TAX_COST(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBRoute__TB_TAX_COST() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBRoute__TB_TAX_COST obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
