/*
 * Java handle over a native record of short-valued attributes, four conditional speed-limit slots,
 * a length and a short array, each read or written by a BeNavLibraryJNI call keyed by the address
 * in swigCPtr. Nothing is cached in Java: every getter reads the native record afresh and every
 * setter writes straight through. The public constructor allocates and owns the record. The
 * speed-limit getters return wrappers without ownership, which refer into memory this object frees
 * on delete.
 */
package com.syterix.android.navframework;

class TB_NETWORK_DATA {
  /**
   * Native address of the record, passed together with this wrapper to every accessor.
   */
  private long swigCPtr;
  /**
   * True only for records this wrapper allocated; decides whether delete frees native memory.
   */
  protected boolean swigCMemOwn;

  protected TB_NETWORK_DATA(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_NETWORK_DATA obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native free and zeroing the pointer after makes a repeat call,
   * such as from finalize, a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_NETWORK_DATA(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each short attribute crosses JNI as a Java short, so values must fit in -32768 to 32767.
   */
  public void setMUrban(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mUrban_set(swigCPtr, this, value);
  }

  public short getMUrban() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mUrban_get(swigCPtr, this);
  }

  public void setMTunnel(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mTunnel_set(swigCPtr, this, value);
  }

  public short getMTunnel() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mTunnel_get(swigCPtr, this);
  }

  public void setMBridge(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mBridge_set(swigCPtr, this, value);
  }

  public short getMBridge() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mBridge_get(swigCPtr, this);
  }

  public void setMMxSpVerified(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mMxSpVerified_set(swigCPtr, this, value);
  }

  public short getMMxSpVerified() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mMxSpVerified_get(swigCPtr, this);
  }

  public void setMCarPool(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mCarPool_set(swigCPtr, this, value);
  }

  public short getMCarPool() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mCarPool_get(swigCPtr, this);
  }

  public void setMMainCategory(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mMainCategory_set(swigCPtr, this, value);
  }

  public short getMMainCategory() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mMainCategory_get(swigCPtr, this);
  }

  public void setMNoThroughTr(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mNoThroughTr_set(swigCPtr, this, value);
  }

  public short getMNoThroughTr() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mNoThroughTr_get(swigCPtr, this);
  }

  public void setMToll(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mToll_set(swigCPtr, this, value);
  }

  public short getMToll() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mToll_get(swigCPtr, this);
  }

  public void setMTax(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mTax_set(swigCPtr, this, value);
  }

  public short getMTax() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mTax_get(swigCPtr, this);
  }

  public void setMNbLanePos(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mNbLanePos_set(swigCPtr, this, value);
  }

  public short getMNbLanePos() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mNbLanePos_get(swigCPtr, this);
  }

  public void setMNbLaneNeg(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mNbLaneNeg_set(swigCPtr, this, value);
  }

  public short getMNbLaneNeg() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mNbLaneNeg_get(swigCPtr, this);
  }

  public void setMPedestrianType(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mPedestrianType_set(swigCPtr, this, value);
  }

  public short getMPedestrianType() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mPedestrianType_get(swigCPtr, this);
  }

  public void setMMaxSpeed(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mMaxSpeed_set(swigCPtr, this, value);
  }

  public short getMMaxSpeed() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mMaxSpeed_get(swigCPtr, this);
  }

  public void setMAverageSpeed(short value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mAverageSpeed_set(swigCPtr, this, value);
  }

  public short getMAverageSpeed() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mAverageSpeed_get(swigCPtr, this);
  }

  /**
   * The wrapper object is passed alongside its native address.
   */
  public void setMCondMaxSpeed1(TB_COND_SPEED_LIMIT value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mCondMaxSpeed1_set(swigCPtr, this, TB_COND_SPEED_LIMIT.getCPtr(value), value);
  }

  /**
   * View into the first slot with ownership false, or null for address zero; keep this record
   * alive while using it.
   */
  public TB_COND_SPEED_LIMIT getMCondMaxSpeed1() {
    long cPtr = BeNavLibraryJNI.TB_NETWORK_DATA_mCondMaxSpeed1_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_COND_SPEED_LIMIT(cPtr, false);
  }

  public void setMCondMaxSpeed2(TB_COND_SPEED_LIMIT value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mCondMaxSpeed2_set(swigCPtr, this, TB_COND_SPEED_LIMIT.getCPtr(value), value);
  }

  public TB_COND_SPEED_LIMIT getMCondMaxSpeed2() {
    long cPtr = BeNavLibraryJNI.TB_NETWORK_DATA_mCondMaxSpeed2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_COND_SPEED_LIMIT(cPtr, false);
  }

  public void setMCondMaxSpeed3(TB_COND_SPEED_LIMIT value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mCondMaxSpeed3_set(swigCPtr, this, TB_COND_SPEED_LIMIT.getCPtr(value), value);
  }

  public TB_COND_SPEED_LIMIT getMCondMaxSpeed3() {
    long cPtr = BeNavLibraryJNI.TB_NETWORK_DATA_mCondMaxSpeed3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_COND_SPEED_LIMIT(cPtr, false);
  }

  public void setMCondMaxSpeed4(TB_COND_SPEED_LIMIT value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mCondMaxSpeed4_set(swigCPtr, this, TB_COND_SPEED_LIMIT.getCPtr(value), value);
  }

  public TB_COND_SPEED_LIMIT getMCondMaxSpeed4() {
    long cPtr = BeNavLibraryJNI.TB_NETWORK_DATA_mCondMaxSpeed4_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_COND_SPEED_LIMIT(cPtr, false);
  }

  /**
   * The length crosses JNI as a Java long.
   */
  public void setMLength(long value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mLength_set(swigCPtr, this, value);
  }

  public long getMLength() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mLength_get(swigCPtr, this);
  }

  /**
   * Hands the whole array to native code in a single call rather than element by element.
   */
  public void setMDirFlow(short[] value) {
    BeNavLibraryJNI.TB_NETWORK_DATA_mDirFlow_set(swigCPtr, this, value);
  }

  /**
   * The result is a Java heap array, so changing its elements does not reach the native record
   * until it is passed back to setMDirFlow.
   */
  public short[] getMDirFlow() {
    return BeNavLibraryJNI.TB_NETWORK_DATA_mDirFlow_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and takes ownership, so delete or finalization frees it.
   */
  public TB_NETWORK_DATA() {
    this(BeNavLibraryJNI.new_TB_NETWORK_DATA(), true);
  }

  /**
   * The index is resolved natively; a zero address gives null, otherwise a wrapper without
   * ownership into this record's memory.
   */
  public TB_COND_SPEED_LIMIT getCondMaxSpeed(short index) {
    long cPtr = BeNavLibraryJNI.TB_NETWORK_DATA_getCondMaxSpeed(swigCPtr, this, index);
    return (cPtr == 0) ? null : new TB_COND_SPEED_LIMIT(cPtr, false);
  }

}
