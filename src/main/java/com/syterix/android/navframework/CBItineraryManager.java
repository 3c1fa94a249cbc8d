/*
 * Gives Java access to a native itinerary manager obtained through getInstance. Each call forwards
 * the stored handle to BeNavLibraryJNI to count, fetch, save, load or remove itineraries, or to
 * choose the current one. Every wrapper this class creates borrows its native object, and there is
 * no finaliser.
 */
package com.syterix.android.navframework;

class CBItineraryManager {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CBItineraryManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CBItineraryManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * For an owning wrapper this clears the flag and then throws, leaving the handle set. For the
   * borrowed one from getInstance it only zeroes the handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static CBItineraryManager getInstance() {
    long cPtr = BeNavLibraryJNI.CBItineraryManager_getInstance();
    return (cPtr == 0) ? null : new CBItineraryManager(cPtr, false);
  }

  public long getNbItineraries() {
    return BeNavLibraryJNI.CBItineraryManager_getNbItineraries(swigCPtr, this);
  }

  /**
   * The itinerary comes back as a non-owning wrapper, so its delete does not free the manager's
   * copy. A zero handle becomes null.
   */
  public CBItinerary getItinerary(long index) {
    long cPtr = BeNavLibraryJNI.CBItineraryManager_getItinerary__SWIG_0(swigCPtr, this, index);
    return (cPtr == 0) ? null : new CBItinerary(cPtr, false);
  }

  public boolean saveCurrent(String sName) {
    return BeNavLibraryJNI.CBItineraryManager_saveCurrent(swigCPtr, this, sName);
  }

  public boolean saveAsLast(String sName) {
    return BeNavLibraryJNI.CBItineraryManager_saveAsLast(swigCPtr, this, sName);
  }

  /**
   * A null itinerary is passed as a zero handle. The wrapper is passed as well so it stays
   * referenced during the call.
   */
  public void setCurrent(CBItinerary pItinerary) {
    BeNavLibraryJNI.CBItineraryManager_setCurrent(swigCPtr, this, CBItinerary.getCPtr(pItinerary), pItinerary);
  }

  public boolean remove(long index, String sName) {
    return BeNavLibraryJNI.CBItineraryManager_remove(swigCPtr, this, index, sName);
  }

  public CBItinerary getItinerary() {
    long cPtr = BeNavLibraryJNI.CBItineraryManager_getItinerary__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new CBItinerary(cPtr, false);
  }

  public boolean load(String sName) {
    return BeNavLibraryJNI.CBItineraryManager_load(swigCPtr, this, sName);
  }

  public boolean loadLast(String sName) {
    return BeNavLibraryJNI.CBItineraryManager_loadLast(swigCPtr, this, sName);
  }

  public void setMaxSavedItineraries(long nVal) {
    BeNavLibraryJNI.CBItineraryManager_setMaxSavedItineraries(swigCPtr, this, nVal);
  }

}
