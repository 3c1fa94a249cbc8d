/*
 * Wraps a native record pairing an unsigned-range count held in a long with an error code. The
 * error is stored natively as an int and converted on each set and get through the enum's
 * swigValue and swigToEnum.
 */
package com.syterix.android.navframework;

class TB_SATELLITES_NUMBER {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected TB_SATELLITES_NUMBER(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_SATELLITES_NUMBER obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag first and zeroing the pointer afterwards makes repeated or concurrent calls
   * free the native object at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_SATELLITES_NUMBER(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TB_SATELLITES_NUMBER() {
    this(BeNavLibraryJNI.new_TB_SATELLITES_NUMBER(), true);
  }

  public void setMNumber(long value) {
    BeNavLibraryJNI.TB_SATELLITES_NUMBER_mNumber_set(swigCPtr, this, value);
  }

  public long getMNumber() {
    return BeNavLibraryJNI.TB_SATELLITES_NUMBER_mNumber_get(swigCPtr, this);
  }

  public void setMError(EB_NAV_HOST_ERROR value) {
    // A null value throws NullPointerException here, before any native call is made.
    BeNavLibraryJNI.TB_SATELLITES_NUMBER_mError_set(swigCPtr, this, value.swigValue());
  }

  public EB_NAV_HOST_ERROR getMError() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_SATELLITES_NUMBER_mError_get(swigCPtr, this));
  }

}
