/*
 * Wraps a native struct of five boolean switches, one for each notification kind. It follows the
 * same ownership pattern as the other wrappers: the public constructor allocates and owns the
 * struct, and delete or finalize frees it once if it is owned. Every getter and setter passes the
 * stored address plus this wrapper to BeNavLibraryJNI.
 */
package com.syterix.android.navframework;

class TB_RNC_WANTED_NOTIFICATIONS {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_WANTED_NOTIFICATIONS(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  /**
	   * Returns 0 for null, so a missing struct can be passed to native calls as a zero address.
	   */
	  protected static long getCPtr(TB_RNC_WANTED_NOTIFICATIONS obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  /**
	   * Synchronized so that delete and finalize cannot both free the struct; ownership is cleared
	   * before the native free.
	   */
	  public synchronized void delete() {
	    if ((swigCPtr != 0) && ((swigCMemOwn))) {
	      swigCMemOwn = false;
	      BeNavLibraryJNI.delete_TB_RNC_WANTED_NOTIFICATIONS(swigCPtr);
	    }
	    swigCPtr = 0;
	  }
	  
	  /**
	   * Each new instance owns a new native struct; no flag is set from Java here, so the starting
	   * values are whatever the native allocation provides.
	   */
	  public TB_RNC_WANTED_NOTIFICATIONS() {
	      this(BeNavLibraryJNI.new_TB_RNC_WANTED_NOTIFICATIONS(), true);
	    }
	    
	      /**
	       * Each flag is an independent boolean pass-through, and setting one never reads or
	       * changes another here.
	       */
	      public void setMApplicationExitNotification(boolean value) {
	      BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mApplicationExitNotification_set(swigCPtr, this, value);
	    }
	    public boolean getMApplicationExitNotification() {
	      return BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mApplicationExitNotification_get(swigCPtr, this);
	    }
	    public void setMCorridorNotification(boolean value) {
	      BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mCorridorNotification_set(swigCPtr, this, value);
	    }
	    public boolean getMCorridorNotification() {
	      return BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mCorridorNotification_get(swigCPtr, this);
	    }
	    public void setMViaPointReachedNotification(boolean value) {
	      BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mViaPointReachedNotification_set(swigCPtr, this, value);
	    }
	    public boolean getMViaPointReachedNotification() {
	      return BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mViaPointReachedNotification_get(swigCPtr, this);
	    }
	    public void setMOverspeedNotification(boolean value) {
	      BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mOverspeedNotification_set(swigCPtr, this, value);
	    }
	    public boolean getMOverspeedNotification() {
	      return BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mOverspeedNotification_get(swigCPtr, this);
	    }
	    public void setMDestinationReachedNotification(boolean value) {
	      BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mDestinationReachedNotification_set(swigCPtr, this, value);
	    }
	    public boolean getMDestinationReachedNotification() {
	      return BeNavLibraryJNI.TB_RNC_WANTED_NOTIFICATIONS_mDestinationReachedNotification_get(swigCPtr, this);
	    }
}
