/*
 * Java handle to a native alert item that combines an alert handle, a time value and a WGS84
 * position, each reached through a BeNavLibraryJNI accessor keyed by swigCPtr.
 */
package com.syterix.android.navframework;

import java.math.BigInteger;

class TB_RNC_ALERT_ITEM {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_ALERT_ITEM(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_ALERT_ITEM obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * Sets the ownership flag to false before the native free and zeroes the pointer afterwards,
	   * so a second call does nothing.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_TB_RNC_ALERT_ITEM(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public TB_RNC_ALERT_ITEM() {
	    this(BeNavLibraryJNI.new_TB_RNC_ALERT_ITEM(), true);
	  }
	  
	  public void setMAlertHandle(BigInteger value) {
	    BeNavLibraryJNI.TB_RNC_ALERT_ITEM_mAlertHandle_set(swigCPtr, this, value);
	  }
	  
	  public BigInteger getMAlertHandle() {
	    return BeNavLibraryJNI.TB_RNC_ALERT_ITEM_mAlertHandle_get(swigCPtr, this);
	  }
	  
	  public void setMTime(long value) {
	    BeNavLibraryJNI.TB_RNC_ALERT_ITEM_mTime_set(swigCPtr, this, value);
	  }
	  
	  public long getMTime() {
	    return BeNavLibraryJNI.TB_RNC_ALERT_ITEM_mTime_get(swigCPtr, this);
	  }
	  
	  public void setMPosition(TB_WGS84_POINT value) {
	    BeNavLibraryJNI.TB_RNC_ALERT_ITEM_mPosition_set(swigCPtr, this, TB_WGS84_POINT.getCPtr(value), value);
	  }
	  
	  public TB_WGS84_POINT getMPosition() {
	    // The position wrapper is created without ownership: it points into this item's storage,
	    // so deleting it frees nothing, and it is invalid once the item is freed.
	    long cPtr = BeNavLibraryJNI.TB_RNC_ALERT_ITEM_mPosition_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new TB_WGS84_POINT(cPtr, false);
	  }
	}
