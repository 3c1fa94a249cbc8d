/*
 * Java handle to a native navigation data record with no error field. It holds a saved 2D view
 * value, a navigation status, an mDynamicSVS pointer, two strings (pattern to resolve and off-road
 * distance left) and a float homing direction. Each accessor passes swigCPtr and this to a
 * BeNavLibraryJNI call for one field, and the public constructor, placed last, allocates and owns
 * a new struct.
 */
package com.syterix.android.navframework;

class TB_RNC_DATA {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_DATA(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_DATA obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * The struct is freed only if owned, and only once, guarded by the synchronized check of
	   * swigCPtr.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_TB_RNC_DATA(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public void setMSavedView2D(int value) {
	    BeNavLibraryJNI.TB_RNC_DATA_mSavedView2D_set(swigCPtr, this, value);
	  }
	  
	  public int getMSavedView2D() {
	    return BeNavLibraryJNI.TB_RNC_DATA_mSavedView2D_get(swigCPtr, this);
	  }
	  
	  /**
	   * The enum crosses JNI as its swigValue() integer and comes back through
	   * EB_NAV_HOST_STATUS.swigToEnum.
	   */
	  public void setMNavStatus(EB_NAV_HOST_STATUS value) {
	    BeNavLibraryJNI.TB_RNC_DATA_mNavStatus_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public EB_NAV_HOST_STATUS getMNavStatus() {
	    return EB_NAV_HOST_STATUS.swigToEnum(BeNavLibraryJNI.TB_RNC_DATA_mNavStatus_get(swigCPtr, this));
	  }
	  
	  public void setMDynamicSVS(SWIGTYPE_p_CBSVS value) {
	    // Passes only the raw pointer of value, without the wrapper object, unlike the CBString
	    // setters below.
	    BeNavLibraryJNI.TB_RNC_DATA_mDynamicSVS_set(swigCPtr, this, SWIGTYPE_p_CBSVS.getCPtr(value));
	  }
	  
	  public SWIGTYPE_p_CBSVS getMDynamicSVS() {
	    long cPtr = BeNavLibraryJNI.TB_RNC_DATA_mDynamicSVS_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_CBSVS(cPtr, false);
	  }
	  
	  public void setMPatternToResolve(CBString value) {
	    BeNavLibraryJNI.TB_RNC_DATA_mPatternToResolve_set(swigCPtr, this, CBString.getCPtr(value), value);
	  }
	  
	  public CBString getMPatternToResolve() {
	    long cPtr = BeNavLibraryJNI.TB_RNC_DATA_mPatternToResolve_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBString(cPtr, false);
	  }
	  
	  public void setMOffRoadDistLeft(CBString value) {
	    BeNavLibraryJNI.TB_RNC_DATA_mOffRoadDistLeft_set(swigCPtr, this, CBString.getCPtr(value), value);
	  }
	  
	  public CBString getMOffRoadDistLeft() {
	    // The returned CBString does not own its string and is valid only while this record is
	    // alive.
	    long cPtr = BeNavLibraryJNI.TB_RNC_DATA_mOffRoadDistLeft_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBString(cPtr, false);
	  }
	  
	  public void setMHomingDirection(float value) {
	    BeNavLibraryJNI.TB_RNC_DATA_mHomingDirection_set(swigCPtr, this, value);
	  }
	  
	  public float getMHomingDirection() {
	    return BeNavLibraryJNI.TB_RNC_DATA_mHomingDirection_get(swigCPtr, this);
	  }
	  
	  public TB_RNC_DATA() {
	    this(BeNavLibraryJNI.new_TB_RNC_DATA(), true);
	  }
	}
