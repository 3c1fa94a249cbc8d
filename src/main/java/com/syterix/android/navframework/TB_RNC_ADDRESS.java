/*
 * Wraps a native address record by holding its pointer in swigCPtr, and each getter or setter
 * passes that pointer to a BeNavLibraryJNI static call that reads or writes one field of the
 * native struct. The public no-arg constructor allocates a new struct and owns it, while the
 * protected constructor adopts an existing pointer with whatever ownership flag the caller gives.
 * delete, called directly or from finalize, frees the struct only when this wrapper owns it, and
 * only once.
 */
package com.syterix.android.navframework;

class TB_RNC_ADDRESS {
	  /**
	   * Native address of the wrapped struct; it becomes zero once delete has run, after which
	   * every accessor passes a zero pointer to native code.
	   */
	  private long swigCPtr;
	  /**
	   * True only when this wrapper allocated the struct or was handed ownership of it, and so
	   * must free it.
	   */
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_ADDRESS(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  /**
	   * Returns 0 for null, so a missing object reaches native code as a null pointer.
	   */
	  protected static long getCPtr(TB_RNC_ADDRESS obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * Synchronized, and clears the ownership flag before freeing, so a direct call racing the
	   * finalizer, or a repeated call, frees the struct at most once; an unowned wrapper only
	   * drops its pointer.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_TB_RNC_ADDRESS(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public TB_RNC_ADDRESS() {
	    this(BeNavLibraryJNI.new_TB_RNC_ADDRESS(), true);
	  }
	  
	  /**
	   * value must not be null, because its swigValue() is read before the native call.
	   */
	  public void setMError(EB_NAV_HOST_ERROR value) {
	    BeNavLibraryJNI.TB_RNC_ADDRESS_mError_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public EB_NAV_HOST_ERROR getMError() {
	    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_ADDRESS_mError_get(swigCPtr, this));
	  }
	  
	  public void setMStreetNum(CBString value) {
	    // Passes the wrapper object along with its pointer so that it stays reachable while the
	    // native call runs.
	    BeNavLibraryJNI.TB_RNC_ADDRESS_mStreetNum_set(swigCPtr, this, CBString.getCPtr(value), value);
	  }
	  
	  public CBString getMStreetNum() {
	    // The returned CBString is built with ownership false, so it views the string inside this
	    // struct and never frees it; do not use it after this struct is deleted.
	    long cPtr = BeNavLibraryJNI.TB_RNC_ADDRESS_mStreetNum_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBString(cPtr, false);
	  }
	  
	  public void setMStreetName(CBString value) {
	    BeNavLibraryJNI.TB_RNC_ADDRESS_mStreetName_set(swigCPtr, this, CBString.getCPtr(value), value);
	  }
	  
	  public CBString getMStreetName() {
	    long cPtr = BeNavLibraryJNI.TB_RNC_ADDRESS_mStreetName_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBString(cPtr, false);
	  }
	  
	  public void setMPostalCode(CBString value) {
	    BeNavLibraryJNI.TB_RNC_ADDRESS_mPostalCode_set(swigCPtr, this, CBString.getCPtr(value), value);
	  }
	  
	  public CBString getMPostalCode() {
	    long cPtr = BeNavLibraryJNI.TB_RNC_ADDRESS_mPostalCode_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBString(cPtr, false);
	  }
	  
	  public void setMCity(CBString value) {
	    BeNavLibraryJNI.TB_RNC_ADDRESS_mCity_set(swigCPtr, this, CBString.getCPtr(value), value);
	  }
	  
	  public CBString getMCity() {
	    long cPtr = BeNavLibraryJNI.TB_RNC_ADDRESS_mCity_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBString(cPtr, false);
	  }
	  
	  public void setMCountry(CBString value) {
	    BeNavLibraryJNI.TB_RNC_ADDRESS_mCountry_set(swigCPtr, this, CBString.getCPtr(value), value);
	  }
	  
	  public CBString getMCountry() {
	    long cPtr = BeNavLibraryJNI.TB_RNC_ADDRESS_mCountry_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBString(cPtr, false);
	  }
	  
	  public void setMAdminPath(CBString value) {
	    BeNavLibraryJNI.TB_RNC_ADDRESS_mAdminPath_set(swigCPtr, this, CBString.getCPtr(value), value);
	  }
	  
	  public CBString getMAdminPath() {
	    long cPtr = BeNavLibraryJNI.TB_RNC_ADDRESS_mAdminPath_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBString(cPtr, false);
	  }
	}
