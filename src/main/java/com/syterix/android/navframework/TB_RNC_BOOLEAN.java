/*
 * Java handle to a native record that pairs an error code with a single boolean result, accessed
 * through BeNavLibraryJNI using the pointer in swigCPtr.
 */
package com.syterix.android.navframework;

class TB_RNC_BOOLEAN {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_BOOLEAN(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_BOOLEAN obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * Zeroing swigCPtr even for an unowned wrapper makes later delete calls, including the one
	   * from finalize, do nothing.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_TB_RNC_BOOLEAN(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public TB_RNC_BOOLEAN() {
	    this(BeNavLibraryJNI.new_TB_RNC_BOOLEAN(), true);
	  }
	  
	  /**
	   * Passing null throws NullPointerException in Java before any native call, because
	   * swigValue() is read first.
	   */
	  public void setMError(EB_NAV_HOST_ERROR value) {
	    BeNavLibraryJNI.TB_RNC_BOOLEAN_mError_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public EB_NAV_HOST_ERROR getMError() {
	    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_BOOLEAN_mError_get(swigCPtr, this));
	  }
	  
	  public void setMBoolean(boolean value) {
	    BeNavLibraryJNI.TB_RNC_BOOLEAN_mBoolean_set(swigCPtr, this, value);
	  }
	  
	  public boolean getMBoolean() {
	    return BeNavLibraryJNI.TB_RNC_BOOLEAN_mBoolean_get(swigCPtr, this);
	  }
	}
