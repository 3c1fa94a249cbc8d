/*
 * Java handle to a native alert record that holds an error code and a handle value, each read and
 * written through BeNavLibraryJNI using the pointer in swigCPtr. Ownership and release follow the
 * same pattern as the other record wrappers: delete frees only an owned struct, and only once.
 */
package com.syterix.android.navframework;

import java.math.BigInteger;

class TB_RNC_ALERT {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_ALERT(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_ALERT obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_TB_RNC_ALERT(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public TB_RNC_ALERT() {
	    this(BeNavLibraryJNI.new_TB_RNC_ALERT(), true);
	  }
	  
	  public void setMError(EB_NAV_HOST_ERROR value) {
	    BeNavLibraryJNI.TB_RNC_ALERT_mError_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public EB_NAV_HOST_ERROR getMError() {
	    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_ALERT_mError_get(swigCPtr, this));
	  }
	  
	  /**
	   * The handle crosses JNI as a BigInteger, and this class does no range check before passing
	   * it on.
	   */
	  public void setMHandle(BigInteger value) {
	    BeNavLibraryJNI.TB_RNC_ALERT_mHandle_set(swigCPtr, this, value);
	  }
	  
	  public BigInteger getMHandle() {
	    return BeNavLibraryJNI.TB_RNC_ALERT_mHandle_get(swigCPtr, this);
	  }
	}
