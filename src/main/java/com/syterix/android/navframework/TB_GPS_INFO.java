/*
 * Holds a native record of position-fix data behind a JNI handle, with each getter and setter
 * forwarding the stored address and this object to one BeNavLibraryJNI field call. Numeric fields
 * pass straight through, the two enum fields are converted to and from native integers, and the
 * position comes back as a non-owning wrapper. The public constructor allocates an owned record,
 * and delete, called directly or by finalize, frees it at most once.
 */
package com.syterix.android.navframework;

class TB_GPS_INFO {
  /**
   * Native address of the record; zeroed by delete, even when this wrapper does not own it.
   */
  private long swigCPtr;
  /**
   * True only for records this wrapper must free; it is cleared by delete before the native free.
   */
  protected boolean swigCMemOwn;

  protected TB_GPS_INFO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_GPS_INFO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a direct call and the finalizer cannot both free the record; the
   * ownership flag is reset first, so a later call only sees a zero handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_GPS_INFO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a new native record and owns it, so it is freed when delete runs or the object is
   * finalized.
   */
  public TB_GPS_INFO() {
    this(BeNavLibraryJNI.new_TB_GPS_INFO(), true);
  }

  public void setMError(EB_NAV_HOST_ERROR value) {
    // A null error throws NullPointerException before the native call, because swigValue is called
    // on it.
    BeNavLibraryJNI.TB_GPS_INFO_mError_set(swigCPtr, this, value.swigValue());
  }

  public EB_NAV_HOST_ERROR getMError() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_GPS_INFO_mError_get(swigCPtr, this));
  }

  public void setMTime(long value) {
    BeNavLibraryJNI.TB_GPS_INFO_mTime_set(swigCPtr, this, value);
  }

  public long getMTime() {
    return BeNavLibraryJNI.TB_GPS_INFO_mTime_get(swigCPtr, this);
  }

  public void setMPos(TB_WGS84_POINT value) {
    // A null point is sent as address 0 through TB_WGS84_POINT.getCPtr, together with the value
    // object.
    BeNavLibraryJNI.TB_GPS_INFO_mPos_set(swigCPtr, this, TB_WGS84_POINT.getCPtr(value), value);
  }

  public TB_WGS84_POINT getMPos() {
    // The position is wrapped without ownership; null is returned when the native side yields
    // address 0.
    long cPtr = BeNavLibraryJNI.TB_GPS_INFO_mPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_WGS84_POINT(cPtr, false);
  }

  public void setMAltitude(int value) {
    BeNavLibraryJNI.TB_GPS_INFO_mAltitude_set(swigCPtr, this, value);
  }

  public int getMAltitude() {
    return BeNavLibraryJNI.TB_GPS_INFO_mAltitude_get(swigCPtr, this);
  }

  public void setMSpeed(float value) {
    BeNavLibraryJNI.TB_GPS_INFO_mSpeed_set(swigCPtr, this, value);
  }

  public float getMSpeed() {
    return BeNavLibraryJNI.TB_GPS_INFO_mSpeed_get(swigCPtr, this);
  }

  public void setMGPSQI(short value) {
    BeNavLibraryJNI.TB_GPS_INFO_mGPSQI_set(swigCPtr, this, value);
  }

  public short getMGPSQI() {
    return BeNavLibraryJNI.TB_GPS_INFO_mGPSQI_get(swigCPtr, this);
  }

  public void setMSatUsed(short value) {
    BeNavLibraryJNI.TB_GPS_INFO_mSatUsed_set(swigCPtr, this, value);
  }

  public short getMSatUsed() {
    return BeNavLibraryJNI.TB_GPS_INFO_mSatUsed_get(swigCPtr, this);
  }

  public void setMHDOP(float value) {
    BeNavLibraryJNI.TB_GPS_INFO_mHDOP_set(swigCPtr, this, value);
  }

  public float getMHDOP() {
    return BeNavLibraryJNI.TB_GPS_INFO_mHDOP_get(swigCPtr, this);
  }

  public void setMAngle(short value) {
    BeNavLibraryJNI.TB_GPS_INFO_mAngle_set(swigCPtr, this, value);
  }

  public short getMAngle() {
    return BeNavLibraryJNI.TB_GPS_INFO_mAngle_get(swigCPtr, this);
  }

  public void setMGPSStatus(EB_GPS_STATUS value) {
    // A null status throws NullPointerException here, since swigValue is read before the native
    // call.
    BeNavLibraryJNI.TB_GPS_INFO_mGPSStatus_set(swigCPtr, this, value.swigValue());
  }

  public EB_GPS_STATUS getMGPSStatus() {
    return EB_GPS_STATUS.swigToEnum(BeNavLibraryJNI.TB_GPS_INFO_mGPSStatus_get(swigCPtr, this));
  }

  public void setMSatellitesInView(long value) {
    BeNavLibraryJNI.TB_GPS_INFO_mSatellitesInView_set(swigCPtr, this, value);
  }

  public long getMSatellitesInView() {
    return BeNavLibraryJNI.TB_GPS_INFO_mSatellitesInView_get(swigCPtr, this);
  }

}
