/*
 * Wraps a native road location with an object ID, a point, an angle and routing flags. It can be
 * built from an integer point, a floating-point point or another location, and each of these
 * constructors owns the native object it creates. Getters forward to native code, and enum results
 * are mapped through `swigToEnum`. Returned wrappers differ in ownership, which decides whether
 * their `delete` frees native memory.
 */
package com.syterix.android.navframework;

class CBGeoRoadLocation {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CBGeoRoadLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CBGeoRoadLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native location only when owned; zeroing the address makes repeated calls and
   * finalize harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBGeoRoadLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CBGeoRoadLocation(SWIGTYPE_p_TB_FORM_PARAMETERS objID, TB_2D_LONGPOINT point, short angle) {
    this(BeNavLibraryJNI.new_CBGeoRoadLocation__SWIG_0(SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(objID), TB_2D_LONGPOINT.getCPtr(point), point, angle), true);
  }

  public CBGeoRoadLocation(SWIGTYPE_p_TB_FORM_PARAMETERS objID, TB_2D_DBLPOINT point, short angle) {
    this(BeNavLibraryJNI.new_CBGeoRoadLocation__SWIG_1(SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(objID), TB_2D_DBLPOINT.getCPtr(point), point, angle), true);
  }

  public CBGeoRoadLocation(CBGeoRoadLocation source) {
    // Passes the source's address (0 for null) and builds a new owning native copy.
    this(BeNavLibraryJNI.new_CBGeoRoadLocation__SWIG_2(CBGeoRoadLocation.getCPtr(source), source), true);
  }

  public CBGeoRoadLocation copy() {
    long cPtr = BeNavLibraryJNI.CBGeoRoadLocation_copy(swigCPtr, this);
    // Unlike the copy constructor, the result here is a non-owning wrapper, so its `delete` frees
    // nothing.
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

  public SWIGTYPE_p_TB_FORM_PARAMETERS getObjectID() {
    // Non-owning view of the native ID; it is built even when the address is 0.
    return new SWIGTYPE_p_TB_FORM_PARAMETERS(BeNavLibraryJNI.CBGeoRoadLocation_getObjectID(swigCPtr, this), false);
  }

  public TB_2D_LONGPOINT getLongPoint() {
    // This wrapper owns its native point, so `delete` or finalize on it frees that memory, unlike
    // the wrapper from `getDblPoint`.
    return new TB_2D_LONGPOINT(BeNavLibraryJNI.CBGeoRoadLocation_getLongPoint(swigCPtr, this), true);
  }

  public TB_2D_DBLPOINT getDblPoint() {
    // Non-owning wrapper, so releasing it leaves the native point alone.
    return new TB_2D_DBLPOINT(BeNavLibraryJNI.CBGeoRoadLocation_getDblPoint(swigCPtr, this), false);
  }

  public short getAngle() {
    return BeNavLibraryJNI.CBGeoRoadLocation_getAngle(swigCPtr, this);
  }

  public void rotate() {
    BeNavLibraryJNI.CBGeoRoadLocation_rotate(swigCPtr, this);
  }

  public EB_ROAD_SIDE getRoadSide() {
    // The native `int` is mapped to the enum constant by `swigToEnum`.
    return EB_ROAD_SIDE.swigToEnum(BeNavLibraryJNI.CBGeoRoadLocation_getRoadSide(swigCPtr, this));
  }

  public boolean isWaypoint() {
    return BeNavLibraryJNI.CBGeoRoadLocation_isWaypoint(swigCPtr, this);
  }

  public long getRadius() {
    return BeNavLibraryJNI.CBGeoRoadLocation_getRadius(swigCPtr, this);
  }

  public long getAlertRadius() {
    return BeNavLibraryJNI.CBGeoRoadLocation_getAlertRadius(swigCPtr, this);
  }

  public EB_WAYPOINT_STATUS avoidUTurn() {
    // Same enum mapping as `getRoadSide`, applied to the waypoint status type.
    return EB_WAYPOINT_STATUS.swigToEnum(BeNavLibraryJNI.CBGeoRoadLocation_avoidUTurn(swigCPtr, this));
  }

  public EB_WAYPOINT_STATUS useStartAngle() {
    return EB_WAYPOINT_STATUS.swigToEnum(BeNavLibraryJNI.CBGeoRoadLocation_useStartAngle(swigCPtr, this));
  }

  public EB_WAYPOINT_STATUS useStopRoadSide() {
    return EB_WAYPOINT_STATUS.swigToEnum(BeNavLibraryJNI.CBGeoRoadLocation_useStopRoadSide(swigCPtr, this));
  }

  public boolean ignoreTrafficDirections() {
    return BeNavLibraryJNI.CBGeoRoadLocation_ignoreTrafficDirections(swigCPtr, this);
  }

  public boolean ignoreRoadBlocks() {
    return BeNavLibraryJNI.CBGeoRoadLocation_ignoreRoadBlocks(swigCPtr, this);
  }

  public boolean ignoreRestrictions() {
    return BeNavLibraryJNI.CBGeoRoadLocation_ignoreRestrictions(swigCPtr, this);
  }

  public boolean ignorePoint() {
    return BeNavLibraryJNI.CBGeoRoadLocation_ignorePoint(swigCPtr, this);
  }

}
