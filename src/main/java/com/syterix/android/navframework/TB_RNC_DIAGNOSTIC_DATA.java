/*
 * Wraps a native diagnostic record that aggregates error state, GPS info, ETA, strings, route and
 * vehicle settings, a start time, traffic settings, a destination and rerouting info. The Java
 * object stores only the record's address and an ownership flag. Every accessor hands that address
 * to a BeNavLibraryJNI field call. Nested values are passed in by their wrapper's address and
 * returned as new wrappers that do not own their memory. The record must be used before delete,
 * because delete zeroes the address that every accessor relies on.
 */
package com.syterix.android.navframework;

class TB_RNC_DIAGNOSTIC_DATA {
    /**
     * Set by the constructor; only an owning wrapper frees the record on delete.
     */
    protected boolean swigCMemOwn;
    /**
     * Zero after delete, and every later accessor then passes 0 to the native call.
     */
    private long swigCPtr;
    
    protected TB_RNC_DIAGNOSTIC_DATA(final long cPtr, final boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    /**
     * Maps null to 0 so callers can pass a missing diagnostic record without a null check.
     */
    protected static long getCPtr(final TB_RNC_DIAGNOSTIC_DATA obj) {
        return (obj == null) ? 0L : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
        this.delete();
    }
    
    /**
     * Clearing the flag before the free and zeroing the address afterwards makes repeated calls do
     * nothing, whether they come from a caller or from finalize.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_RNC_DIAGNOSTIC_DATA(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }
    
    public TB_RNC_DIAGNOSTIC_DATA() {
        // Allocates a new native record and owns it; instances built with the protected
        // constructor and false never free theirs.
        this(BeNavLibraryJNI.new_TB_RNC_DIAGNOSTIC_DATA(), true);
    }
    
    public void setMError(final EB_NAV_HOST_ERROR ebNavHostError) {
        // The enum crosses as its integer swigValue; a null argument fails in Java before the
        // native call.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mError_set(this.swigCPtr, this, ebNavHostError.swigValue());
    }
    
    public EB_NAV_HOST_ERROR getMError() {
        // Converts the stored integer back through swigToEnum.
        return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mError_get(this.swigCPtr, this));
    }
    
    public void setMGPSInfo(final TB_GPS_INFO mgpsInfo) {
        // Both the address from TB_GPS_INFO.getCPtr and the object itself are passed, so the
        // argument stays reachable while native code reads it.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mGPSInfo_set(this.swigCPtr, this, TB_GPS_INFO.getCPtr(mgpsInfo), mgpsInfo);
    }
    
    public TB_GPS_INFO getMGPSInfo() {
        final long tb_RNC_DIAGNOSTIC_DATA_mGPSInfo_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mGPSInfo_get(this.swigCPtr, this);
        // The wrapper is non-owning, so dropping or deleting it leaves the native GPS data alone.
        return (tb_RNC_DIAGNOSTIC_DATA_mGPSInfo_get == 0L) ? null : new TB_GPS_INFO(tb_RNC_DIAGNOSTIC_DATA_mGPSInfo_get, false);
    }
    
    public void setMETA(final TB_ETA_AND_DIST meta) {
        // A null ETA argument becomes address 0 through getCPtr.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mETA_set(this.swigCPtr, this, TB_ETA_AND_DIST.getCPtr(meta), meta);
    }
    
    public TB_ETA_AND_DIST getMETA() {
        final long tb_RNC_DIAGNOSTIC_DATA_mETA_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mETA_get(this.swigCPtr, this);
        return (tb_RNC_DIAGNOSTIC_DATA_mETA_get == 0L) ? null : new TB_ETA_AND_DIST(tb_RNC_DIAGNOSTIC_DATA_mETA_get, false);
    }
    
    public void setMProvider(final CBString mProvider) {
        // The string is passed by wrapper address, just like the struct fields.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mProvider_set(this.swigCPtr, this, CBString.getCPtr(mProvider), mProvider);
    }
    
    public CBString getMProvider() {
        final long tb_RNC_DIAGNOSTIC_DATA_mProvider_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mProvider_get(this.swigCPtr, this);
        // Each call yields a distinct CBString object, even if the native side returns the same
        // address twice.
        return (tb_RNC_DIAGNOSTIC_DATA_mProvider_get == 0L) ? null : new CBString(tb_RNC_DIAGNOSTIC_DATA_mProvider_get, false);
    }
    
    public void setMHSUID(final CBString mHSUID) {
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mHSUID_set(this.swigCPtr, this, CBString.getCPtr(mHSUID), mHSUID);
    }
    
    public CBString getMHSUID() {
        final long tb_RNC_DIAGNOSTIC_DATA_mHSUID_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mHSUID_get(this.swigCPtr, this);
        return (tb_RNC_DIAGNOSTIC_DATA_mHSUID_get == 0L) ? null : new CBString(tb_RNC_DIAGNOSTIC_DATA_mHSUID_get, false);
    }
    
    public void setMCountryCodes(final TB_RNC_COUNTRY_CODES mCountryCodes) {
        // Country codes travel by address, not by value, on the Java side.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mCountryCodes_set(this.swigCPtr, this, TB_RNC_COUNTRY_CODES.getCPtr(mCountryCodes), mCountryCodes);
    }
    
    public TB_RNC_COUNTRY_CODES getMCountryCodes() {
        final long tb_RNC_DIAGNOSTIC_DATA_mCountryCodes_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mCountryCodes_get(this.swigCPtr, this);
        // Returns null only when the native getter returns 0.
        return (tb_RNC_DIAGNOSTIC_DATA_mCountryCodes_get == 0L) ? null : new TB_RNC_COUNTRY_CODES(tb_RNC_DIAGNOSTIC_DATA_mCountryCodes_get, false);
    }
    
    public void setMRouteCriteria(final TB_RNC_ROUTE_CRITERIA mRouteCriteria) {
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mRouteCriteria_set(this.swigCPtr, this, TB_RNC_ROUTE_CRITERIA.getCPtr(mRouteCriteria), mRouteCriteria);
    }
    
    public TB_RNC_ROUTE_CRITERIA getMRouteCriteria() {
        final long tb_RNC_DIAGNOSTIC_DATA_mRouteCriteria_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mRouteCriteria_get(this.swigCPtr, this);
        // The returned criteria wrapper does not own its memory.
        return (tb_RNC_DIAGNOSTIC_DATA_mRouteCriteria_get == 0L) ? null : new TB_RNC_ROUTE_CRITERIA(tb_RNC_DIAGNOSTIC_DATA_mRouteCriteria_get, false);
    }
    
    public void setMVehicleProfile(final TB_RNC_VEHICLE_PROFILE mVehicleProfile) {
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mVehicleProfile_set(this.swigCPtr, this, TB_RNC_VEHICLE_PROFILE.getCPtr(mVehicleProfile), mVehicleProfile);
    }
    
    public TB_RNC_VEHICLE_PROFILE getMVehicleProfile() {
        final long tb_RNC_DIAGNOSTIC_DATA_mVehicleProfile_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mVehicleProfile_get(this.swigCPtr, this);
        // The vehicle profile follows the same non-owning wrapper pattern.
        return (tb_RNC_DIAGNOSTIC_DATA_mVehicleProfile_get == 0L) ? null : new TB_RNC_VEHICLE_PROFILE(tb_RNC_DIAGNOSTIC_DATA_mVehicleProfile_get, false);
    }
    
    public void setMNavigationStartTime(final TB_RNC_DATE_TIME mNavigationStartTime) {
        // A null start time becomes address 0.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mNavigationStartTime_set(this.swigCPtr, this, TB_RNC_DATE_TIME.getCPtr(mNavigationStartTime), mNavigationStartTime);
    }
    
    public TB_RNC_DATE_TIME getMNavigationStartTime() {
        final long tb_RNC_DIAGNOSTIC_DATA_mNavigationStartTime_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mNavigationStartTime_get(this.swigCPtr, this);
        return (tb_RNC_DIAGNOSTIC_DATA_mNavigationStartTime_get == 0L) ? null : new TB_RNC_DATE_TIME(tb_RNC_DIAGNOSTIC_DATA_mNavigationStartTime_get, false);
    }
    
    public void setMTrafficInfoSettings(final TB_RNC_TRAFFIC_INFO_SETTINGS mTrafficInfoSettings) {
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mTrafficInfoSettings_set(this.swigCPtr, this, TB_RNC_TRAFFIC_INFO_SETTINGS.getCPtr(mTrafficInfoSettings), mTrafficInfoSettings);
    }
    
    public TB_RNC_TRAFFIC_INFO_SETTINGS getMTrafficInfoSettings() {
        // Reads the native address first, then wraps it only if it is nonzero.
        final long tb_RNC_DIAGNOSTIC_DATA_mTrafficInfoSettings_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mTrafficInfoSettings_get(this.swigCPtr, this);
        return (tb_RNC_DIAGNOSTIC_DATA_mTrafficInfoSettings_get == 0L) ? null : new TB_RNC_TRAFFIC_INFO_SETTINGS(tb_RNC_DIAGNOSTIC_DATA_mTrafficInfoSettings_get, false);
    }
    
    public void setMDestination(final TB_RNC_DESTINATION mDestination) {
        // Uses the static TB_RNC_DESTINATION.getCPtr, so a destination that was already deleted
        // passes 0.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mDestination_set(this.swigCPtr, this, TB_RNC_DESTINATION.getCPtr(mDestination), mDestination);
    }
    
    public TB_RNC_DESTINATION getMDestination() {
        final long tb_RNC_DIAGNOSTIC_DATA_mDestination_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mDestination_get(this.swigCPtr, this);
        // The returned destination is built with false, so its delete only zeroes its own address
        // and frees nothing.
        return (tb_RNC_DIAGNOSTIC_DATA_mDestination_get == 0L) ? null : new TB_RNC_DESTINATION(tb_RNC_DIAGNOSTIC_DATA_mDestination_get, false);
    }
    
    public void setMReroutingInfo(final TB_RNC_REROUTING_INFO mReroutingInfo) {
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mReroutingInfo_set(this.swigCPtr, this, TB_RNC_REROUTING_INFO.getCPtr(mReroutingInfo), mReroutingInfo);
    }
    
    public TB_RNC_REROUTING_INFO getMReroutingInfo() {
        final long tb_RNC_DIAGNOSTIC_DATA_mReroutingInfo_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mReroutingInfo_get(this.swigCPtr, this);
        // Returns null when the native side reports address 0, otherwise a new non-owning wrapper.
        return (tb_RNC_DIAGNOSTIC_DATA_mReroutingInfo_get == 0L) ? null : new TB_RNC_REROUTING_INFO(tb_RNC_DIAGNOSTIC_DATA_mReroutingInfo_get, false);
    }
    
    public void setMCustomerName(final CBString mCustomerName) {
        // The customer name is passed as a CBString address together with its object.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mCustomerName_set(this.swigCPtr, this, CBString.getCPtr(mCustomerName), mCustomerName);
    }
    
    public CBString getMCustomerName() {
        final long tb_RNC_DIAGNOSTIC_DATA_mCustomerName_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mCustomerName_get(this.swigCPtr, this);
        return (tb_RNC_DIAGNOSTIC_DATA_mCustomerName_get == 0L) ? null : new CBString(tb_RNC_DIAGNOSTIC_DATA_mCustomerName_get, false);
    }
    
    public void setMSubCustomerName(final CBString mSubCustomerName) {
        // A null sub-customer name is sent as address 0.
        BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mSubCustomerName_set(this.swigCPtr, this, CBString.getCPtr(mSubCustomerName), mSubCustomerName);
    }
    
    public CBString getMSubCustomerName() {
        final long tb_RNC_DIAGNOSTIC_DATA_mSubCustomerName_get = BeNavLibraryJNI.TB_RNC_DIAGNOSTIC_DATA_mSubCustomerName_get(this.swigCPtr, this);
        // Repeated calls return separate CBString wrappers.
        return (tb_RNC_DIAGNOSTIC_DATA_mSubCustomerName_get == 0L) ? null : new CBString(tb_RNC_DIAGNOSTIC_DATA_mSubCustomerName_get, false);
    }
}
