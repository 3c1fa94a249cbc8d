/*
 * Wraps a native record holding a nested text-zone parameter block, a double timeout and a
 * CBString text, with each field accessed through the held pointer. Struct-valued getters return
 * non-owning wrappers or null. Setters send both the native pointer and the Java object.
 */
package com.syterix.android.navframework;

class TB_TEXT_ZONE_PARAMETERS {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected TB_TEXT_ZONE_PARAMETERS(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_TEXT_ZONE_PARAMETERS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Because the flag is cleared first and the pointer zeroed afterwards, the native object is
   * deleted at most once, however often this runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_TEXT_ZONE_PARAMETERS(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMParameters(TB_RNC_TEXT_ZONE_PARAMETERS value) {
    BeNavLibraryJNI.TB_TEXT_ZONE_PARAMETERS_mParameters_set(swigCPtr, this, TB_RNC_TEXT_ZONE_PARAMETERS.getCPtr(value), value);
  }

  public TB_RNC_TEXT_ZONE_PARAMETERS getMParameters() {
    long cPtr = BeNavLibraryJNI.TB_TEXT_ZONE_PARAMETERS_mParameters_get(swigCPtr, this);
    // Pointer 0 yields null; otherwise the wrapper does not own the pointer, and its delete never
    // frees it.
    return (cPtr == 0) ? null : new TB_RNC_TEXT_ZONE_PARAMETERS(cPtr, false);
  }

  public void setMTimeOut(double value) {
    BeNavLibraryJNI.TB_TEXT_ZONE_PARAMETERS_mTimeOut_set(swigCPtr, this, value);
  }

  public double getMTimeOut() {
    return BeNavLibraryJNI.TB_TEXT_ZONE_PARAMETERS_mTimeOut_get(swigCPtr, this);
  }

  public void setMText(CBString value) {
    // A null text becomes pointer 0 through getCPtr.
    BeNavLibraryJNI.TB_TEXT_ZONE_PARAMETERS_mText_set(swigCPtr, this, CBString.getCPtr(value), value);
  }

  public CBString getMText() {
    long cPtr = BeNavLibraryJNI.TB_TEXT_ZONE_PARAMETERS_mText_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CBString(cPtr, false);
  }

  public TB_TEXT_ZONE_PARAMETERS() {
    this(BeNavLibraryJNI.new_TB_TEXT_ZONE_PARAMETERS(), true);
  }

}
