/*
 * Wraps a native vehicle profile struct holding enum codes for transport mode, hazmat and ADR
 * tunnel category, several int fields, and a nested speed-profile struct. Construction, ownership
 * and delete follow the same pattern as the other wrappers: an owning wrapper frees its struct
 * once, and every accessor passes the stored address with this object to BeNavLibraryJNI. The
 * speed profile is the only field exchanged as another wrapper object rather than as a primitive
 * or enum.
 */
package com.syterix.android.navframework;

class TB_RNC_VEHICLE_PROFILE {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  /**
	   * Adopts an address without checking it; the speed-profile getter below uses the matching
	   * constructor of TB_RNC_SPEED_PROFILE with ownership set to false.
	   */
	  protected TB_RNC_VEHICLE_PROFILE(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_VEHICLE_PROFILE obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  /**
	   * Frees the struct only when the address is nonzero and this wrapper owns it, then sets the
	   * address to zero in either case.
	   */
	  public synchronized void delete() {
	    if ((swigCPtr != 0) && ((swigCMemOwn))) {
	      swigCMemOwn = false;
	      BeNavLibraryJNI.delete_TB_RNC_VEHICLE_PROFILE(swigCPtr);
	    }
	    swigCPtr = 0;
	  }
	  
	  public TB_RNC_VEHICLE_PROFILE() {
	      this(BeNavLibraryJNI.new_TB_RNC_VEHICLE_PROFILE(), true);
	    }
	    public void setMError(EB_NAV_HOST_ERROR value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mError_set(swigCPtr, this, value.swigValue());
	    }
	    public EB_NAV_HOST_ERROR getMError() {
	      return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mError_get(swigCPtr, this));
	    }
	    public void setMTransportationMode(EB_RNC_TRANSP_MODE value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mTransportationMode_set(swigCPtr, this, value.swigValue());
	    }
	    public EB_RNC_TRANSP_MODE getMTransportationMode() {
	      return EB_RNC_TRANSP_MODE.swigToEnum(BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mTransportationMode_get(swigCPtr, this));
	    }
	    /**
	     * Passes the speed profile's raw address, which is 0 for null through getCPtr, together
	     * with the wrapper object, which stays reachable during the call.
	     */
	    public void setMSpeedProfile(TB_RNC_SPEED_PROFILE value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mSpeedProfile_set(swigCPtr, this, TB_RNC_SPEED_PROFILE.getCPtr(value), value);
	    }
	    /**
	     * Wraps the returned address without ownership, so deleting or finalizing the result never
	     * frees it; a 0 address gives null instead of a wrapper.
	     */
	    public TB_RNC_SPEED_PROFILE getMSpeedProfile() {
	      long cPtr = BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mSpeedProfile_get(swigCPtr, this);
	      return (cPtr == 0) ? null : new TB_RNC_SPEED_PROFILE(cPtr, false);
	    }
	    /**
	     * Enum setters here throw NullPointerException on null because swigValue is called before
	     * the native method.
	     */
	    public void setMHazmat(EB_RNC_HAZMAT value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mHazmat_set(swigCPtr, this, value.swigValue());
	    }
	    public EB_RNC_HAZMAT getMHazmat() {
	      return EB_RNC_HAZMAT.swigToEnum(BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mHazmat_get(swigCPtr, this));
	    }
	    public void setMADRTunnelCat(EB_RNC_ADR_TUNNEL_CAT value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mADRTunnelCat_set(swigCPtr, this, value.swigValue());
	    }
	    public EB_RNC_ADR_TUNNEL_CAT getMADRTunnelCat() {
	      return EB_RNC_ADR_TUNNEL_CAT.swigToEnum(BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mADRTunnelCat_get(swigCPtr, this));
	    }
	    /**
	     * The int fields are passed through unchecked, so zero or negative values reach the native
	     * side exactly as given.
	     */
	    public void setMHeight(int value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mHeight_set(swigCPtr, this, value);
	    }
	    public int getMHeight() {
	      return BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mHeight_get(swigCPtr, this);
	    }
	    public void setMLength(int value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mLength_set(swigCPtr, this, value);
	    }
	    public int getMLength() {
	      return BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mLength_get(swigCPtr, this);
	    }
	    public void setMWidth(int value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mWidth_set(swigCPtr, this, value);
	    }
	    public int getMWidth() {
	      return BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mWidth_get(swigCPtr, this);
	    }
	    public void setMWeight(int value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mWeight_set(swigCPtr, this, value);
	    }
	    public int getMWeight() {
	      return BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mWeight_get(swigCPtr, this);
	    }
	    public void setMWeightAxle(int value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mWeightAxle_set(swigCPtr, this, value);
	    }
	    public int getMWeightAxle() {
	      return BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mWeightAxle_get(swigCPtr, this);
	    }
	    public void setMTrailer(int value) {
	      BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mTrailer_set(swigCPtr, this, value);
	    }
	    public int getMTrailer() {
	      return BeNavLibraryJNI.TB_RNC_VEHICLE_PROFILE_mTrailer_get(swigCPtr, this);
	    }
}
