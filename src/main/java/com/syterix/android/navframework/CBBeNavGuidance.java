/*
 * Wraps a native navigation-guidance object whose callbacks Java code can override. The
 * constructor creates and owns the native object, then connects it back to this Java object so
 * native code can call the Java methods. Each callback method forwards to the native side: the
 * exact base class uses the normal dispatch entry point, and any subclass uses the explicit base
 * entry point. `setInstance` and `getInstance` register and fetch a shared native instance.
 * Ownership moves through the `swigReleaseOwnership` and `swigTakeOwnership` methods.
 */
package com.syterix.android.navframework;

class CBBeNavGuidance {
  /**
   * Address of the native object; 0 once `delete` has run or when nothing is wrapped.
   */
  private long swigCPtr;
  /**
   * True when `delete` must free the native object as well as dropping the address.
   */
  protected boolean swigCMemOwn;

  protected CBBeNavGuidance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CBBeNavGuidance obj) {
    // A null wrapper maps to address 0, so callers can pass null straight through to native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and it zeroes the address, so a second call or a later finalize does nothing.
   * The native object is freed only if this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBBeNavGuidance(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first means the following `delete` only forgets the address and never
    // frees the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Both the Java flag and the native side are updated, so the Java object and the native object
    // agree on who frees memory.
    BeNavLibraryJNI.CBBeNavGuidance_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    BeNavLibraryJNI.CBBeNavGuidance_change_ownership(this, swigCPtr, true);
  }

  public static void setInstance(CBBeNavGuidance guidance) {
    // A null argument passes address 0 along with the null reference.
    BeNavLibraryJNI.CBBeNavGuidance_setInstance(CBBeNavGuidance.getCPtr(guidance), guidance);
  }

  public static CBBeNavGuidance getInstance() {
    long cPtr = BeNavLibraryJNI.CBBeNavGuidance_getInstance();
    // Each call builds a fresh, non-owning wrapper, so calling `delete` on the result never frees
    // the shared native instance; a native address of 0 gives null.
    return (cPtr == 0) ? null : new CBBeNavGuidance(cPtr, false);
  }

  public CBBeNavGuidance() {
    this(BeNavLibraryJNI.new_CBBeNavGuidance(), true);
    // Runs after the owning native object exists. It registers this Java object so native
    // callbacks reach any overriding subclass methods.
    BeNavLibraryJNI.CBBeNavGuidance_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void stateChanged(int newstate) {
    // The explicit entry point is used for subclasses, so an override that calls
    // `super.stateChanged` runs the native base version. Without it, that call would re-dispatch
    // back into Java and recurse.
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_stateChanged(swigCPtr, this, newstate); else BeNavLibraryJNI.CBBeNavGuidance_stateChangedSwigExplicitCBBeNavGuidance(swigCPtr, this, newstate);
  }

  public void error(int error) {
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_error(swigCPtr, this, error); else BeNavLibraryJNI.CBBeNavGuidance_errorSwigExplicitCBBeNavGuidance(swigCPtr, this, error);
  }

  public void newInstruction(String instruction) {
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_newInstruction(swigCPtr, this, instruction); else BeNavLibraryJNI.CBBeNavGuidance_newInstructionSwigExplicitCBBeNavGuidance(swigCPtr, this, instruction);
  }

  public void newRoadInfo(String text) {
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_newRoadInfo(swigCPtr, this, text); else BeNavLibraryJNI.CBBeNavGuidance_newRoadInfoSwigExplicitCBBeNavGuidance(swigCPtr, this, text);
  }

  public void newSpeedLimit(int speed) {
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_newSpeedLimit(swigCPtr, this, speed); else BeNavLibraryJNI.CBBeNavGuidance_newSpeedLimitSwigExplicitCBBeNavGuidance(swigCPtr, this, speed);
  }

  public void newSpeed(int speed) {
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_newSpeed(swigCPtr, this, speed); else BeNavLibraryJNI.CBBeNavGuidance_newSpeedSwigExplicitCBBeNavGuidance(swigCPtr, this, speed);
  }

  public void viaPointReached(int wpIndex) {
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_viaPointReached(swigCPtr, this, wpIndex); else BeNavLibraryJNI.CBBeNavGuidance_viaPointReachedSwigExplicitCBBeNavGuidance(swigCPtr, this, wpIndex);
  }

  public void matchedPos(CBGeoRoadLocation actRoadLoc, long x, long y, long angle, long speed, int numOfSatellites, int quality) {
    // Same class test as the other callbacks; `actRoadLoc` is sent both as its native address (0
    // if null) and as the Java reference.
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_matchedPos(swigCPtr, this, CBGeoRoadLocation.getCPtr(actRoadLoc), actRoadLoc, x, y, angle, speed, numOfSatellites, quality); else BeNavLibraryJNI.CBBeNavGuidance_matchedPosSwigExplicitCBBeNavGuidance(swigCPtr, this, CBGeoRoadLocation.getCPtr(actRoadLoc), actRoadLoc, x, y, angle, speed, numOfSatellites, quality);
  }

  public void refreshGPSData(long time, TB_2D_LONGPOINT pos, int speed, float baring, short altitude, short course, float hdop, short satellites, int valid, int age) {
    // `pos` is sent as its native address plus the Java object, like the other struct arguments.
    if (getClass() == CBBeNavGuidance.class) BeNavLibraryJNI.CBBeNavGuidance_refreshGPSData(swigCPtr, this, time, TB_2D_LONGPOINT.getCPtr(pos), pos, speed, baring, altitude, course, hdop, satellites, valid, age); else BeNavLibraryJNI.CBBeNavGuidance_refreshGPSDataSwigExplicitCBBeNavGuidance(swigCPtr, this, time, TB_2D_LONGPOINT.getCPtr(pos), pos, speed, baring, altitude, course, hdop, satellites, valid, age);
  }

}
