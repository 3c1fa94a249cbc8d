/*
 * Wraps a native traffic-information settings struct. The public constructor allocates and owns
 * the struct, and the protected one adopts an existing address. Each accessor passes the stored
 * address and this wrapper to BeNavLibraryJNI, so the values live only on the native side. delete,
 * called directly or through finalize, frees only an owned struct and then sets the address to
 * zero.
 */
package com.syterix.android.navframework;

class TB_RNC_TRAFFIC_INFO_SETTINGS {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  /**
	   * Adopts the address without checking it; the ownership flag decides whether delete frees
	   * the struct.
	   */
	  protected TB_RNC_TRAFFIC_INFO_SETTINGS(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_TRAFFIC_INFO_SETTINGS obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  /**
	   * Synchronized, with ownership cleared first, so a struct is freed at most once even if
	   * delete and finalize run at the same time.
	   */
	  public synchronized void delete() {
	    if ((swigCPtr != 0) && ((swigCMemOwn))) {
	      swigCMemOwn = false;
	      BeNavLibraryJNI.delete_TB_RNC_TRAFFIC_INFO_SETTINGS(swigCPtr);
	    }
	    swigCPtr = 0;
	  }
	  
	  public TB_RNC_TRAFFIC_INFO_SETTINGS() {
	      this(BeNavLibraryJNI.new_TB_RNC_TRAFFIC_INFO_SETTINGS(), true);
	    }	  
	    /**
	     * The error is stored as the enum's numeric value; a null enum throws before the native
	     * call.
	     */
	    public void setMError(EB_NAV_HOST_ERROR value) {
	      BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mError_set(swigCPtr, this, value.swigValue());
	    }
	    public EB_NAV_HOST_ERROR getMError() {
	      return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mError_get(swigCPtr, this));
	    }
	    public void setMEnabled(boolean value) {
	      BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mEnabled_set(swigCPtr, this, value);
	    }
	    public boolean getMEnabled() {
	      return BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mEnabled_get(swigCPtr, this);
	    }
	    public void setMTrafficInfoAlerts(boolean value) {
	      BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mTrafficInfoAlerts_set(swigCPtr, this, value);
	    }
	    public boolean getMTrafficInfoAlerts() {
	      return BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mTrafficInfoAlerts_get(swigCPtr, this);
	    }
	    /**
	     * Like the other flags, this is a plain boolean pass-through, and no relation between
	     * flags is enforced here.
	     */
	    public void setMShowTMC(boolean value) {
	      BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mShowTMC_set(swigCPtr, this, value);
	    }
	    public boolean getMShowTMC() {
	      return BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mShowTMC_get(swigCPtr, this);
	    }
	    public void setMAutoReroute(boolean value) {
	      BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mAutoReroute_set(swigCPtr, this, value);
	    }
	    public boolean getMAutoReroute() {
	      return BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_mAutoReroute_get(swigCPtr, this);
	    }
	    public void setCBinaryFormat(boolean value) {
	      BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_CBinaryFormat_set(swigCPtr, this, value);
	    }
	    public boolean getCBinaryFormat() {
	      return BeNavLibraryJNI.TB_RNC_TRAFFIC_INFO_SETTINGS_CBinaryFormat_get(swigCPtr, this);
	    }
}
