/*
 * Java handle over a native record holding a WGS84 point and an error code, each read or written
 * through BeNavLibraryJNI using the address in swigCPtr. The public constructor allocates and owns
 * the record. The error field crosses JNI as an integer and is mapped to and from
 * EB_NAV_HOST_ERROR.
 */
package com.syterix.android.navframework;

class TB_RESOLVED_POSITION {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_RESOLVED_POSITION(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_RESOLVED_POSITION obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free, and the pointer zeroed after, so the
   * record is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_RESOLVED_POSITION(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TB_RESOLVED_POSITION() {
    this(BeNavLibraryJNI.new_TB_RESOLVED_POSITION(), true);
  }

  public void setMPosition(TB_WGS84_POINT value) {
    BeNavLibraryJNI.TB_RESOLVED_POSITION_mPosition_set(swigCPtr, this, TB_WGS84_POINT.getCPtr(value), value);
  }

  public TB_WGS84_POINT getMPosition() {
    long cPtr = BeNavLibraryJNI.TB_RESOLVED_POSITION_mPosition_get(swigCPtr, this);
    // Wrapped without ownership, so it refers to memory inside this record.
    return (cPtr == 0) ? null : new TB_WGS84_POINT(cPtr, false);
  }

  public void setMError(EB_NAV_HOST_ERROR value) {
    // The enum is sent as its integer from swigValue, so a null argument throws
    // NullPointerException before reaching native code.
    BeNavLibraryJNI.TB_RESOLVED_POSITION_mError_set(swigCPtr, this, value.swigValue());
  }

  public EB_NAV_HOST_ERROR getMError() {
    // Converts the stored integer back through swigToEnum.
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RESOLVED_POSITION_mError_get(swigCPtr, this));
  }

}
