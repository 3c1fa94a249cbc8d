/*
 * Wraps a native real-time road-match record whose fields (two char values, a short, a long, a
 * timestamp handle and a long point) are each read or written by one native call through the held
 * pointer. It also has calls that return or set the GPS point either as a long point or as a
 * double point. The double-point setter takes an extra char code.
 */
package com.syterix.android.navframework;

class TB_ROAD_MATCH_RT_DATA {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected TB_ROAD_MATCH_RT_DATA(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_ROAD_MATCH_RT_DATA obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and the pointer is zeroed after it, so repeated
   * calls and the finalizer are no-ops. The method is synchronized so both cannot pass the checks
   * together.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_ROAD_MATCH_RT_DATA(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMCoordFixPoint(char value) {
    // Each accessor passes this along with the pointer, so the wrapper stays reachable and cannot
    // be finalized while the native call runs.
    BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mCoordFixPoint_set(swigCPtr, this, value);
  }

  public char getMCoordFixPoint() {
    return BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mCoordFixPoint_get(swigCPtr, this);
  }

  public void setMNumSat(char value) {
    BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mNumSat_set(swigCPtr, this, value);
  }

  public char getMNumSat() {
    return BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mNumSat_get(swigCPtr, this);
  }

  public void setMAngle(short value) {
    BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mAngle_set(swigCPtr, this, value);
  }

  public short getMAngle() {
    return BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mAngle_get(swigCPtr, this);
  }

  public void setMSpeed(long value) {
    BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mSpeed_set(swigCPtr, this, value);
  }

  public long getMSpeed() {
    return BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mSpeed_get(swigCPtr, this);
  }

  public void setMGPSTimeStamp(SWIGTYPE_p_CBDateTime value) {
    BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mGPSTimeStamp_set(swigCPtr, this, SWIGTYPE_p_CBDateTime.getCPtr(value));
  }

  public SWIGTYPE_p_CBDateTime getMGPSTimeStamp() {
    // The timestamp handle is marked as owning what the native getter returns, unlike
    // getMGPSPoint, which gives back a non-owning view or null.
    return new SWIGTYPE_p_CBDateTime(BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mGPSTimeStamp_get(swigCPtr, this), true);
  }

  public void setMGPSPoint(TB_2D_LONGPOINT value) {
    BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mGPSPoint_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
  }

  public TB_2D_LONGPOINT getMGPSPoint() {
    long cPtr = BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_mGPSPoint_get(swigCPtr, this);
    // Pointer 0 yields null; otherwise the wrapper is a non-owning view, and its delete never
    // frees the memory.
    return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
  }

  public TB_ROAD_MATCH_RT_DATA() {
    this(BeNavLibraryJNI.new_TB_ROAD_MATCH_RT_DATA(), true);
  }

  public TB_2D_DBLPOINT gPSDblPoint() {
    // The returned wrapper owns its pointer, and no zero check is made before wrapping it.
    return new TB_2D_DBLPOINT(BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_gPSDblPoint(swigCPtr, this), true);
  }

  public void setGPSDblPoint(TB_2D_DBLPOINT result, char rgcCode) {
    // getCPtr(null) gives 0, so a null result sends pointer 0 to the native side; rgcCode is
    // passed through unchanged.
    BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_setGPSDblPoint(swigCPtr, this, TB_2D_DBLPOINT.getCPtr(result), result, rgcCode);
  }

  public TB_2D_LONGPOINT gPSPoint() {
    return new TB_2D_LONGPOINT(BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_gPSPoint(swigCPtr, this), true);
  }

  public void setGPSPoint(TB_2D_LONGPOINT result) {
    BeNavLibraryJNI.TB_ROAD_MATCH_RT_DATA_setGPSPoint(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(result), result);
  }

}
