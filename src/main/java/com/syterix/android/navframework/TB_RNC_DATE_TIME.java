/*
 * Java handle to a native record that pairs an error code with a date value held as a Java long,
 * each accessed through BeNavLibraryJNI using the pointer in swigCPtr.
 */
package com.syterix.android.navframework;

class TB_RNC_DATE_TIME {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_DATE_TIME(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_DATE_TIME obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * Clears ownership before the native free, so the struct is released at most once even if
	   * both delete and finalize run.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_TB_RNC_DATE_TIME(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public TB_RNC_DATE_TIME() {
	    this(BeNavLibraryJNI.new_TB_RNC_DATE_TIME(), true);
	  }
	  
	  public void setMError(EB_NAV_HOST_ERROR value) {
	    BeNavLibraryJNI.TB_RNC_DATE_TIME_mError_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public EB_NAV_HOST_ERROR getMError() {
	    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_DATE_TIME_mError_get(swigCPtr, this));
	  }
	  
	  /**
	   * The date is passed through unchanged, with no unit or range conversion in this class.
	   */
	  public void setMDate(long value) {
	    BeNavLibraryJNI.TB_RNC_DATE_TIME_mDate_set(swigCPtr, this, value);
	  }
	  
	  public long getMDate() {
	    return BeNavLibraryJNI.TB_RNC_DATE_TIME_mDate_get(swigCPtr, this);
	  }
	}
