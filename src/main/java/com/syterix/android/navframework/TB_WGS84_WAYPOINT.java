/*
 * Wraps a native waypoint record behind a long handle and routes each field read and write through
 * BeNavLibraryJNI calls keyed by that handle. Construction fixes the handle together with a flag
 * saying whether this wrapper owns the native record. delete() frees the record only when it is
 * owned and then zeroes the handle, and finalize() calls delete(). Nested values such as the
 * position and the road name come back as non-owning wrappers. Enum fields cross the boundary as
 * their swigValue integers.
 */
package com.syterix.android.navframework;

class TB_WGS84_WAYPOINT {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_WGS84_WAYPOINT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to handle 0, the same value delete() leaves behind.
   */
  protected static long getCPtr(TB_WGS84_WAYPOINT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit delete() and the finalizer cannot both pass the checks and free
   * the record twice. Clearing swigCMemOwn before the native delete makes any later call a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_WGS84_WAYPOINT(swigCPtr);
      }
      // Non-owning wrappers also zero their handle, so after delete() every accessor passes 0 to
      // the native side.
      swigCPtr = 0;
    }
  }

  protected static long[] cArrayUnwrap(TB_WGS84_WAYPOINT[] arrayWrapper) {
    // Null elements become 0 through getCPtr, while a null array throws NullPointerException.
    long[] cArray = new long[arrayWrapper.length];
    for (int i = 0; i < arrayWrapper.length; i++)
      cArray[i] = getCPtr(arrayWrapper[i]);
    return cArray;
  }

  protected static TB_WGS84_WAYPOINT[] cArrayWrap(long[] cArray,
                                                  boolean cMemoryOwn) {
    // Every element gets the same ownership flag, so with true each wrapper frees its own record
    // when deleted or finalized.
    TB_WGS84_WAYPOINT[] arrayWrapper = new TB_WGS84_WAYPOINT[cArray.length];
    for (int i = 0; i < cArray.length; i++)
      arrayWrapper[i] = new TB_WGS84_WAYPOINT(cArray[i], cMemoryOwn);
    return arrayWrapper;
  }

  public TB_WGS84_WAYPOINT() {
    // The freshly allocated native record is marked as owned, so delete() or finalize() on this
    // wrapper frees it.
    this(BeNavLibraryJNI.new_TB_WGS84_WAYPOINT(), true);
  }

  public void setMPos(TB_WGS84_POINT value) {
    // A null value is sent as handle 0.
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mPos_set(swigCPtr, this, TB_WGS84_POINT.getCPtr(value), value);
  }

  public TB_WGS84_POINT getMPos() {
    long cPtr = BeNavLibraryJNI.TB_WGS84_WAYPOINT_mPos_get(swigCPtr, this);
    // The point is wrapped with ownership false, so deleting or finalizing it frees nothing, and a
    // 0 handle yields null.
    return (cPtr == 0) ? null : new TB_WGS84_POINT(cPtr, false);
  }

  public void setMAngle(short value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mAngle_set(swigCPtr, this, value);
  }

  public short getMAngle() {
    return BeNavLibraryJNI.TB_WGS84_WAYPOINT_mAngle_get(swigCPtr, this);
  }

  public void setMRadius(long value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mRadius_set(swigCPtr, this, value);
  }

  public long getMRadius() {
    return BeNavLibraryJNI.TB_WGS84_WAYPOINT_mRadius_get(swigCPtr, this);
  }

  public void setMRoadName(CBString value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mRoadName_set(swigCPtr, this, CBString.getCPtr(value), value);
  }

  public CBString getMRoadName() {
    long cPtr = BeNavLibraryJNI.TB_WGS84_WAYPOINT_mRoadName_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CBString(cPtr, false);
  }

  public void setMAlertRadius(long value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mAlertRadius_set(swigCPtr, this, value);
  }

  public long getMAlertRadius() {
    return BeNavLibraryJNI.TB_WGS84_WAYPOINT_mAlertRadius_get(swigCPtr, this);
  }

  public void setMAvoidUTurn(EB_RNC_WAYPOINT_STATUS value) {
    // value.swigValue() throws NullPointerException for a null value, and the stored integer code
    // is turned back into the enum by swigToEnum on read.
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mAvoidUTurn_set(swigCPtr, this, value.swigValue());
  }

  public EB_RNC_WAYPOINT_STATUS getMAvoidUTurn() {
    return EB_RNC_WAYPOINT_STATUS.swigToEnum(BeNavLibraryJNI.TB_WGS84_WAYPOINT_mAvoidUTurn_get(swigCPtr, this));
  }

  public void setMUseStartAngle(EB_RNC_WAYPOINT_STATUS value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mUseStartAngle_set(swigCPtr, this, value.swigValue());
  }

  public EB_RNC_WAYPOINT_STATUS getMUseStartAngle() {
    return EB_RNC_WAYPOINT_STATUS.swigToEnum(BeNavLibraryJNI.TB_WGS84_WAYPOINT_mUseStartAngle_get(swigCPtr, this));
  }

  public void setMUseStopRoadSide(EB_RNC_WAYPOINT_STATUS value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mUseStopRoadSide_set(swigCPtr, this, value.swigValue());
  }

  public EB_RNC_WAYPOINT_STATUS getMUseStopRoadSide() {
    return EB_RNC_WAYPOINT_STATUS.swigToEnum(BeNavLibraryJNI.TB_WGS84_WAYPOINT_mUseStopRoadSide_get(swigCPtr, this));
  }

  public void setMIgnoreTrafficDirections(boolean value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mIgnoreTrafficDirections_set(swigCPtr, this, value);
  }

  public boolean getMIgnoreTrafficDirections() {
    return BeNavLibraryJNI.TB_WGS84_WAYPOINT_mIgnoreTrafficDirections_get(swigCPtr, this);
  }

  public void setMIgnoreRoadBlocks(boolean value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mIgnoreRoadBlocks_set(swigCPtr, this, value);
  }

  public boolean getMIgnoreRoadBlocks() {
    return BeNavLibraryJNI.TB_WGS84_WAYPOINT_mIgnoreRoadBlocks_get(swigCPtr, this);
  }

  public void setMIgnoreRestrictions(boolean value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mIgnoreRestrictions_set(swigCPtr, this, value);
  }

  public boolean getMIgnoreRestrictions() {
    return BeNavLibraryJNI.TB_WGS84_WAYPOINT_mIgnoreRestrictions_get(swigCPtr, this);
  }

  public void setMIgnorePoint(boolean value) {
    BeNavLibraryJNI.TB_WGS84_WAYPOINT_mIgnorePoint_set(swigCPtr, this, value);
  }

  public boolean getMIgnorePoint() {
    return BeNavLibraryJNI.TB_WGS84_WAYPOINT_mIgnorePoint_get(swigCPtr, this);
  }

}
