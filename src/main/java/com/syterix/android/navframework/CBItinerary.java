/*
 * Wraps a native itinerary, an ordered list of addresses with a name and a rank, behind a long
 * handle. Each instance method passes swigCPtr, and the wrapper itself, to a matching static call
 * on BeNavLibraryJNI. The swigCMemOwn flag decides whether delete frees the native object. Objects
 * from the public constructors own it, while those from load, getAddress or setTo only borrow it.
 * After delete the handle is zero, and later calls pass that zero on.
 */
package com.syterix.android.navframework;

class CBItinerary {
  /**
   * True when this wrapper must free the native object. delete clears it before freeing, so the
   * release happens at most once.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CBItinerary(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to a zero handle instead of throwing, so native calls receive 0 for an
   * absent argument.
   */
  protected static long getCPtr(CBItinerary obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees an owned native object at garbage collection if delete was never called. For a borrowed
   * one it only zeroes the handle.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so two threads, or a thread and the finaliser, cannot both pass the checks and
   * free the same object. Example: owned handle 42 clears the flag, calls delete_CBItinerary(42)
   * and sets the handle to 0. A second call sees 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBItinerary(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CBItinerary() {
    this(BeNavLibraryJNI.new_CBItinerary__SWIG_0(), true);
  }

  public CBItinerary(CBItinerary orig) {
    // The copy gets its own native object and owns it. orig is passed beside its handle so it
    // stays referenced during the call.
    this(BeNavLibraryJNI.new_CBItinerary__SWIG_1(CBItinerary.getCPtr(orig), orig), true);
  }

  public void clear() {
    BeNavLibraryJNI.CBItinerary_clear(swigCPtr, this);
  }

  public boolean insertAddress(CBHLAddress address, int index, boolean changeIfExisting) {
    return BeNavLibraryJNI.CBItinerary_insertAddress__SWIG_0(swigCPtr, this, CBHLAddress.getCPtr(address), address, index, changeIfExisting);
  }

  /**
   * Each shorter overload calls its own native entry point, so defaults for the omitted arguments
   * are set natively, not here.
   */
  public boolean insertAddress(CBHLAddress address, int index) {
    return BeNavLibraryJNI.CBItinerary_insertAddress__SWIG_1(swigCPtr, this, CBHLAddress.getCPtr(address), address, index);
  }

  public boolean insertAddress(CBHLAddress address) {
    return BeNavLibraryJNI.CBItinerary_insertAddress__SWIG_2(swigCPtr, this, CBHLAddress.getCPtr(address), address);
  }

  public boolean moveAddress(long addressId, int newIndex) {
    return BeNavLibraryJNI.CBItinerary_moveAddress(swigCPtr, this, addressId, newIndex);
  }

  public boolean removeAddress(long addressId) {
    return BeNavLibraryJNI.CBItinerary_removeAddress(swigCPtr, this, addressId);
  }

  /**
   * A zero result becomes null. Otherwise the wrapper borrows the address, so deleting it never
   * frees native memory.
   */
  public CBHLAddress getAddress(long index) {
    long cPtr = BeNavLibraryJNI.CBItinerary_getAddress(swigCPtr, this, index);
    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
  }

  public long getCount() {
    return BeNavLibraryJNI.CBItinerary_getCount(swigCPtr, this);
  }

  public boolean optimizeTrip(boolean bReturnToFirst, SWIGTYPE_p_f_double_p_void__void callback, SWIGTYPE_p_void pUserData) {
    return BeNavLibraryJNI.CBItinerary_optimizeTrip__SWIG_0(swigCPtr, this, bReturnToFirst, SWIGTYPE_p_f_double_p_void__void.getCPtr(callback), SWIGTYPE_p_void.getCPtr(pUserData));
  }

  public boolean optimizeTrip(boolean bReturnToFirst, SWIGTYPE_p_f_double_p_void__void callback) {
    return BeNavLibraryJNI.CBItinerary_optimizeTrip__SWIG_1(swigCPtr, this, bReturnToFirst, SWIGTYPE_p_f_double_p_void__void.getCPtr(callback));
  }

  public boolean optimizeTrip(boolean bReturnToFirst) {
    return BeNavLibraryJNI.CBItinerary_optimizeTrip__SWIG_2(swigCPtr, this, bReturnToFirst);
  }

  public boolean optimizeTrip() {
    return BeNavLibraryJNI.CBItinerary_optimizeTrip__SWIG_3(swigCPtr, this);
  }

  /**
   * Always returns a non-null, non-owning wrapper, even when the native value is zero.
   */
  public SWIGTYPE_p_CBTripOptimizer__EB_ERROR getLastTripOptimizerError() {
    return new SWIGTYPE_p_CBTripOptimizer__EB_ERROR(BeNavLibraryJNI.CBItinerary_getLastTripOptimizerError(swigCPtr, this), false);
  }

  public void cancelOptimizer() {
    BeNavLibraryJNI.CBItinerary_cancelOptimizer(swigCPtr, this);
  }

  public void setName(String name) {
    BeNavLibraryJNI.CBItinerary_setName(swigCPtr, this, name);
  }

  public String getName() {
    return BeNavLibraryJNI.CBItinerary_getName(swigCPtr, this);
  }

  /**
   * Static, so it needs no existing itinerary. A zero result gives null, and a non-zero one is
   * borrowed, not owned.
   */
  public static CBItinerary load(SWIGTYPE_p_CBForm form, long inItemID) {
    long cPtr = BeNavLibraryJNI.CBItinerary_load(SWIGTYPE_p_CBForm.getCPtr(form), inItemID);
    return (cPtr == 0) ? null : new CBItinerary(cPtr, false);
  }

  public boolean save(SWIGTYPE_p_CBCartoBuilder pBuilder) {
    return BeNavLibraryJNI.CBItinerary_save(swigCPtr, this, SWIGTYPE_p_CBCartoBuilder.getCPtr(pBuilder));
  }

  /**
   * Wraps whatever handle comes back, without a zero check, in a new non-owning wrapper. It is a
   * separate Java object even when it points at this itinerary.
   */
  public CBItinerary setTo(CBItinerary other) {
    return new CBItinerary(BeNavLibraryJNI.CBItinerary_setTo(swigCPtr, this, CBItinerary.getCPtr(other), other), false);
  }

  public void setRank(int rank) {
    BeNavLibraryJNI.CBItinerary_setRank(swigCPtr, this, rank);
  }

  public int getRank() {
    return BeNavLibraryJNI.CBItinerary_getRank(swigCPtr, this);
  }

  public void sortAddresses() {
    BeNavLibraryJNI.CBItinerary_sortAddresses(swigCPtr, this);
  }

}
