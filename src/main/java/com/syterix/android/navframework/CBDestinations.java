/*
 * Wraps a native destination and route set. The wrapper can set a single destination, a start
 * point or a round of waypoints, and can read back the start, the vias and status flags. A wrapper
 * is either a new owning object or the shared non-owning one from `getInstance`. Every call passes
 * the stored native address, so calls made after `delete` pass 0.
 */
package com.syterix.android.navframework;

class CBDestinations {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CBDestinations(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CBDestinations obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the native object is freed only when owned, then the address is
   * zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBDestinations(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CBDestinations() {
    this(BeNavLibraryJNI.new_CBDestinations(), true);
  }

  public static CBDestinations getInstance() {
    long cPtr = BeNavLibraryJNI.CBDestinations_getInstance();
    // Returns a new non-owning wrapper on every call; a native address of 0 yields null.
    return (cPtr == 0) ? null : new CBDestinations(cPtr, false);
  }

  public boolean setNewDestination(CBGeoRoadLocation destination) {
    return BeNavLibraryJNI.CBDestinations_setNewDestination(swigCPtr, this, CBGeoRoadLocation.getCPtr(destination), destination);
  }

  public boolean setNewRound(SWIGTYPE_p_p_CBGeoRoadLocation waypoints, long wpCount, boolean startsSign, SWIGTYPE_p_CBHLGuidance__TB_MAGNETIC_ROUTE_OPTS optionMask) {
    // Each `setNewRound` overload maps to its own native entry point. The shorter forms send fewer
    // arguments, so the omitted trailing options never reach native code from Java.
    return BeNavLibraryJNI.CBDestinations_setNewRound__SWIG_0(swigCPtr, this, SWIGTYPE_p_p_CBGeoRoadLocation.getCPtr(waypoints), wpCount, startsSign, SWIGTYPE_p_CBHLGuidance__TB_MAGNETIC_ROUTE_OPTS.getCPtr(optionMask));
  }

  public boolean setNewRound(SWIGTYPE_p_p_CBGeoRoadLocation waypoints, long wpCount, boolean startsSign) {
    return BeNavLibraryJNI.CBDestinations_setNewRound__SWIG_1(swigCPtr, this, SWIGTYPE_p_p_CBGeoRoadLocation.getCPtr(waypoints), wpCount, startsSign);
  }

  public boolean setNewRound(SWIGTYPE_p_p_CBGeoRoadLocation waypoints, long wpCount) {
    return BeNavLibraryJNI.CBDestinations_setNewRound__SWIG_2(swigCPtr, this, SWIGTYPE_p_p_CBGeoRoadLocation.getCPtr(waypoints), wpCount);
  }

  public SWIGTYPE_p_p_CBGeoRoadLocation getVias(SWIGTYPE_p_unsigned_int wpCount, boolean onlyNoUTurns) {
    long cPtr = BeNavLibraryJNI.CBDestinations_getVias__SWIG_0(swigCPtr, this, SWIGTYPE_p_unsigned_int.getCPtr(wpCount), onlyNoUTurns);
    // The returned wrapper does not own the native array, so it must not be treated as a copy the
    // caller frees.
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_CBGeoRoadLocation(cPtr, false);
  }

  public SWIGTYPE_p_p_CBGeoRoadLocation getVias(SWIGTYPE_p_unsigned_int wpCount) {
    long cPtr = BeNavLibraryJNI.CBDestinations_getVias__SWIG_1(swigCPtr, this, SWIGTYPE_p_unsigned_int.getCPtr(wpCount));
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_CBGeoRoadLocation(cPtr, false);
  }

  public CBGeoRoadLocation getVia(long wpIndex, boolean onlyNoUTurns) {
    long cPtr = BeNavLibraryJNI.CBDestinations_getVia__SWIG_0(swigCPtr, this, wpIndex, onlyNoUTurns);
    // Null when the native side returns no location for `wpIndex`; otherwise a non-owning view of
    // the native location.
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

  public CBGeoRoadLocation getVia(long wpIndex) {
    long cPtr = BeNavLibraryJNI.CBDestinations_getVia__SWIG_1(swigCPtr, this, wpIndex);
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

  public CBGeoRoadLocation getStart(boolean onlyNoUTurns) {
    long cPtr = BeNavLibraryJNI.CBDestinations_getStart__SWIG_0(swigCPtr, this, onlyNoUTurns);
    // Same null and non-owning rules as `getVia`.
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

  public CBGeoRoadLocation getStart() {
    long cPtr = BeNavLibraryJNI.CBDestinations_getStart__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

  public boolean isNewDestination() {
    return BeNavLibraryJNI.CBDestinations_isNewDestination(swigCPtr, this);
  }

  public boolean isSimulation() {
    return BeNavLibraryJNI.CBDestinations_isSimulation(swigCPtr, this);
  }

  public boolean getNewDestination() {
    return BeNavLibraryJNI.CBDestinations_getNewDestination(swigCPtr, this);
  }

  public void setStart(CBGeoRoadLocation StartR) {
    BeNavLibraryJNI.CBDestinations_setStart(swigCPtr, this, CBGeoRoadLocation.getCPtr(StartR), StartR);
  }

  public SWIGTYPE_p_CBHLGuidance__TB_MAGNETIC_ROUTE_OPTS getMagneticRouteOpts() {
    // Never null on the Java side even if the native address is 0, and not owned by the wrapper.
    return new SWIGTYPE_p_CBHLGuidance__TB_MAGNETIC_ROUTE_OPTS(BeNavLibraryJNI.CBDestinations_getMagneticRouteOpts(swigCPtr, this), false);
  }

  public boolean setNewRound(long[] jentries, long wpCount, boolean startsSign) {
    // Passes the Java `long` array directly rather than a native pointer array, unlike the other
    // `setNewRound` overloads.
    return BeNavLibraryJNI.CBDestinations_setNewRound__SWIG_3(swigCPtr, this, jentries, wpCount, startsSign);
  }

}
