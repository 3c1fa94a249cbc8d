/*
 * Wraps a native record holding an error code and a string identifier. The identifier is passed by
 * CBString address, and delete frees the record only when this wrapper owns it.
 */
package com.syterix.android.navframework;

class TB_RNC_HSUID {
    protected boolean swigCMemOwn;
    private long swigCPtr;
    
    protected TB_RNC_HSUID(final long cPtr, final boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    protected static long getCPtr(final TB_RNC_HSUID obj) {
        return (obj == null) ? 0L : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
        this.delete();
    }
    
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_RNC_HSUID(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }
    
    public TB_RNC_HSUID() {
        this(BeNavLibraryJNI.new_TB_RNC_HSUID(), true);
    }
    
    public void setMError(final EB_NAV_HOST_ERROR ebNavHostError) {
        BeNavLibraryJNI.TB_RNC_HSUID_mError_set(this.swigCPtr, this, ebNavHostError.swigValue());
    }
    
    public EB_NAV_HOST_ERROR getMError() {
        return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_HSUID_mError_get(this.swigCPtr, this));
    }
    
    public void setMHSUID(final CBString mhsuid) {
        // The argument object is passed with its address so it stays reachable during the call;
        // null sends 0.
        BeNavLibraryJNI.TB_RNC_HSUID_mHSUID_set(this.swigCPtr, this, CBString.getCPtr(mhsuid), mhsuid);
    }
    
    public CBString getMHSUID() {
        final long tb_RNC_HSUID_mHSUID_get = BeNavLibraryJNI.TB_RNC_HSUID_mHSUID_get(this.swigCPtr, this);
        // Returns null for address 0, otherwise a new CBString marked non-owning.
        return (tb_RNC_HSUID_mHSUID_get == 0L) ? null : new CBString(tb_RNC_HSUID_mHSUID_get, false);
    }
}
