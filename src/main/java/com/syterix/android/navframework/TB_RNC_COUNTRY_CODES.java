/*
 * Java handle to a native record that holds an error code, a codes handle of type
 * SWIGTYPE_p_p_syterix__navigation__CBString in mCodes, and a count in mNbCodes. Each field is
 * reached through BeNavLibraryJNI using the pointer in swigCPtr, and this class does not check the
 * count against the codes.
 */
package com.syterix.android.navframework;

class TB_RNC_COUNTRY_CODES {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_COUNTRY_CODES(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_COUNTRY_CODES obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_TB_RNC_COUNTRY_CODES(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public TB_RNC_COUNTRY_CODES() {
	    this(BeNavLibraryJNI.new_TB_RNC_COUNTRY_CODES(), true);
	  }
	  
	  public void setMError(EB_NAV_HOST_ERROR value) {
	    BeNavLibraryJNI.TB_RNC_COUNTRY_CODES_mError_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public EB_NAV_HOST_ERROR getMError() {
	    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_COUNTRY_CODES_mError_get(swigCPtr, this));
	  }
	  
	  public void setMCodes(SWIGTYPE_p_p_syterix__navigation__CBString value) {
	    // Unlike the CBString setters, this passes only the raw pointer and not the wrapper
	    // object, so this call does not keep value reachable.
	    BeNavLibraryJNI.TB_RNC_COUNTRY_CODES_mCodes_set(swigCPtr, this, SWIGTYPE_p_p_syterix__navigation__CBString.getCPtr(value));
	  }
	  
	  public SWIGTYPE_p_p_syterix__navigation__CBString getMCodes() {
	    // Wraps whatever pointer is stored without ownership, so the returned handle frees
	    // nothing.
	    long cPtr = BeNavLibraryJNI.TB_RNC_COUNTRY_CODES_mCodes_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_p_syterix__navigation__CBString(cPtr, false);
	  }
	  
	  public void setMNbCodes(long value) {
	    BeNavLibraryJNI.TB_RNC_COUNTRY_CODES_mNbCodes_set(swigCPtr, this, value);
	  }
	  
	  public long getMNbCodes() {
	    return BeNavLibraryJNI.TB_RNC_COUNTRY_CODES_mNbCodes_get(swigCPtr, this);
	  }
	}
