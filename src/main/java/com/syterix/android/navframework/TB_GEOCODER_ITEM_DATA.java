/*
 * Wraps a native record behind a JNI handle: each getter and setter hands the stored address to
 * one BeNavLibraryJNI call that reads or writes a single field in native memory. The public
 * constructor allocates a record it owns, while the protected one adopts an existing address with
 * or without ownership. delete, also reached from finalize, frees an owned record once and then
 * zeroes the handle.
 */
package com.syterix.android.navframework;

class TB_GEOCODER_ITEM_DATA {
  /**
   * Native address of the record; it becomes 0 after delete.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native record; non-owning wrappers only drop their address.
   */
  protected boolean swigCMemOwn;

  protected TB_GEOCODER_ITEM_DATA(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_GEOCODER_ITEM_DATA obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so a repeat call cannot free the same
        // address twice: a second delete finds the handle already 0 and does nothing.
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_GEOCODER_ITEM_DATA(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMBRect(TB_2D_LONGRECT value) {
    BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mBRect_set(swigCPtr, this, TB_2D_LONGRECT.getCPtr(value), value);
  }

  public TB_2D_LONGRECT getMBRect() {
    long cPtr = BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mBRect_get(swigCPtr, this);
    // The rectangle is wrapped without ownership, so deleting the returned object never frees the
    // native memory it points to.
    return (cPtr == 0) ? null : new TB_2D_LONGRECT(cPtr, false);
  }

  public void setMName(String value) {
    BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mName_set(swigCPtr, this, value);
  }

  public String getMName() {
    return BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mName_get(swigCPtr, this);
  }

  public void setMObjs(SWIGTYPE_p_CBVector value) {
    // Only the opaque pointer is passed, not the Java object as in setMBRect; a null value arrives
    // as address 0.
    BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mObjs_set(swigCPtr, this, SWIGTYPE_p_CBVector.getCPtr(value));
  }

  public SWIGTYPE_p_CBVector getMObjs() {
    long cPtr = BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mObjs_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_CBVector(cPtr, false);
  }

  public void setMClassID(long value) {
    BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mClassID_set(swigCPtr, this, value);
  }

  public long getMClassID() {
    return BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mClassID_get(swigCPtr, this);
  }

  public void setMMatchIdx(long value) {
    BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mMatchIdx_set(swigCPtr, this, value);
  }

  public long getMMatchIdx() {
    return BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mMatchIdx_get(swigCPtr, this);
  }

  public void setMMatchErr(int value) {
    BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mMatchErr_set(swigCPtr, this, value);
  }

  public int getMMatchErr() {
    return BeNavLibraryJNI.TB_GEOCODER_ITEM_DATA_mMatchErr_get(swigCPtr, this);
  }

  public TB_GEOCODER_ITEM_DATA() {
    this(BeNavLibraryJNI.new_TB_GEOCODER_ITEM_DATA(), true);
  }

}
