/*
 * Wraps a native record that pairs an error code with an encoding choice. Both fields cross JNI as
 * enum integers, and the address and ownership handling follow delete.
 */
package com.syterix.android.navframework;

class TB_RNC_ENCODING {
    protected boolean swigCMemOwn;
    private long swigCPtr;
    
    protected TB_RNC_ENCODING(final long cPtr, final boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    protected static long getCPtr(final TB_RNC_ENCODING obj) {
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
                BeNavLibraryJNI.delete_TB_RNC_ENCODING(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }
    
    public TB_RNC_ENCODING() {
        this(BeNavLibraryJNI.new_TB_RNC_ENCODING(), true);
    }
    
    public void setMError(final EB_NAV_HOST_ERROR ebNavHostError) {
        BeNavLibraryJNI.TB_RNC_ENCODING_mError_set(this.swigCPtr, this, ebNavHostError.swigValue());
    }
    
    public EB_NAV_HOST_ERROR getMError() {
        return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_ENCODING_mError_get(this.swigCPtr, this));
    }
    
    public void setMEncoding(final EB_ENCODING ebEncoding) {
        // A null encoding throws NullPointerException at swigValue before any native call.
        BeNavLibraryJNI.TB_RNC_ENCODING_mEncoding_set(this.swigCPtr, this, ebEncoding.swigValue());
    }
    
    public EB_ENCODING getMEncoding() {
        // Maps the stored integer back through swigToEnum.
        return EB_ENCODING.swigToEnum(BeNavLibraryJNI.TB_RNC_ENCODING_mEncoding_get(this.swigCPtr, this));
    }
}
