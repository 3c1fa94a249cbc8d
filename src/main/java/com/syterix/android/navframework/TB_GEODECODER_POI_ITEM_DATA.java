/*
 * Maps a native record through a JNI handle, with each accessor forwarding the stored address to
 * one BeNavLibraryJNI field call. Numeric fields pass straight through. The enum field is
 * converted to and from its native integer. Struct-valued fields come back as non-owning wrappers,
 * or null when the native address is 0. The record is owned when made by the public constructor,
 * and delete, called directly or from finalize, releases it at most once.
 */
package com.syterix.android.navframework;

class TB_GEODECODER_POI_ITEM_DATA {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_GEODECODER_POI_ITEM_DATA(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_GEODECODER_POI_ITEM_DATA obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a direct call and the finalizer cannot both see the old handle and free
   * the record twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_GEODECODER_POI_ITEM_DATA(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMFormIdx(int value) {
    BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mFormIdx_set(swigCPtr, this, value);
  }

  public int getMFormIdx() {
    return BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mFormIdx_get(swigCPtr, this);
  }

  public void setMSegIdx(long value) {
    BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mSegIdx_set(swigCPtr, this, value);
  }

  public long getMSegIdx() {
    return BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mSegIdx_get(swigCPtr, this);
  }

  public void setMSqDist(long value) {
    BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mSqDist_set(swigCPtr, this, value);
  }

  public long getMSqDist() {
    return BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mSqDist_get(swigCPtr, this);
  }

  public void setMSide(EB_ROAD_SIDE value) {
    // A null side throws NullPointerException here, before any native call is made.
    BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mSide_set(swigCPtr, this, value.swigValue());
  }

  public EB_ROAD_SIDE getMSide() {
    return EB_ROAD_SIDE.swigToEnum(BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mSide_get(swigCPtr, this));
  }

  public void setMPos(TB_2D_LONGPOINT value) {
    BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mPos_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
  }

  public TB_2D_LONGPOINT getMPos() {
    long cPtr = BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mPos_get(swigCPtr, this);
    // The returned point holds no ownership, so its own delete only zeroes its handle and leaves
    // the native memory alone.
    return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
  }

  public void setMFormParam(SWIGTYPE_p_TB_FORM_PARAMETERS value) {
    BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mFormParam_set(swigCPtr, this, SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(value));
  }

  public SWIGTYPE_p_TB_FORM_PARAMETERS getMFormParam() {
    long cPtr = BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mFormParam_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TB_FORM_PARAMETERS(cPtr, false);
  }

  public void setMMatchedPos(TB_2D_DBLPOINT value) {
    // A null point reaches the native setter as address 0 through TB_2D_DBLPOINT.getCPtr.
    BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mMatchedPos_set(swigCPtr, this, TB_2D_DBLPOINT.getCPtr(value), value);
  }

  public TB_2D_DBLPOINT getMMatchedPos() {
    long cPtr = BeNavLibraryJNI.TB_GEODECODER_POI_ITEM_DATA_mMatchedPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_DBLPOINT(cPtr, false);
  }

  public TB_GEODECODER_POI_ITEM_DATA() {
    // Allocates a fresh native record and takes ownership of it, so delete or finalize will free
    // it.
    this(BeNavLibraryJNI.new_TB_GEODECODER_POI_ITEM_DATA(), true);
  }

}
