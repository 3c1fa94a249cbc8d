/*
 * Wraps one native destination record reached through JNI, holding only its native address and a
 * flag saying whether this object must free it. Each accessor passes that address and this object
 * to one BeNavLibraryJNI call that reads or writes a single field, so no field value is kept on
 * the Java side. Enum fields cross as integers through swigValue and swigToEnum, and nested point
 * fields come back as fresh non-owning wrappers.
 */
package com.syterix.android.navframework;

class TB_RNC_DESTINATION {
    /**
     * True only when delete must free the native record; it is cleared before the free call, so
     * this object hands the record to the native delete at most once.
     */
    protected boolean swigCMemOwn;
    /**
     * Native address of the record; 0 means no record, either wrapped that way or already deleted.
     */
    private long swigCPtr;
    
    protected TB_RNC_DESTINATION(final long cPtr, final boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    /**
     * Static so setters in other wrappers can read the address; a null wrapper maps to 0 instead
     * of throwing.
     */
    protected static long getCPtr(final TB_RNC_DESTINATION obj) {
        return (obj == null) ? 0L : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
        this.delete();
    }
    
    /**
     * Synchronized so the finalizer and a caller cannot both pass the checks. For example, an
     * owning wrapper clears its flag, frees the record and zeroes the address, and a second call
     * then sees 0 and does nothing. A non-owning wrapper skips the free but still zeroes its
     * address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_RNC_DESTINATION(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }
    
    public TB_RNC_DESTINATION() {
        // Allocates a fresh native record and takes ownership of it.
        this(BeNavLibraryJNI.new_TB_RNC_DESTINATION(), true);
    }
    
    public void setMError(final EB_NAV_HOST_ERROR ebNavHostError) {
        // A null argument throws NullPointerException at swigValue before any native call.
        BeNavLibraryJNI.TB_RNC_DESTINATION_mError_set(this.swigCPtr, this, ebNavHostError.swigValue());
    }
    
    public EB_NAV_HOST_ERROR getMError() {
        return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_DESTINATION_mError_get(this.swigCPtr, this));
    }
    
    public void setMWaypoints(final TB_WGS84_WAYPOINT mWaypoints) {
        // The argument object goes along with its address, which keeps it reachable during the
        // call; a null argument sends address 0.
        BeNavLibraryJNI.TB_RNC_DESTINATION_mWaypoints_set(this.swigCPtr, this, TB_WGS84_WAYPOINT.getCPtr(mWaypoints), mWaypoints);
    }
    
    public TB_WGS84_WAYPOINT getMWaypoints() {
        final long tb_RNC_DESTINATION_mWaypoints_get = BeNavLibraryJNI.TB_RNC_DESTINATION_mWaypoints_get(this.swigCPtr, this);
        // Each call builds a new wrapper marked non-owning, so deleting it frees nothing; returns
        // null when the native side gives 0.
        return (tb_RNC_DESTINATION_mWaypoints_get == 0L) ? null : new TB_WGS84_WAYPOINT(tb_RNC_DESTINATION_mWaypoints_get, false);
    }
    
    /**
     * The count is stored on its own and is never checked against mWaypoints by either accessor.
     */
    public void setMNbWaypoints(final long mNbWaypoints) {
        BeNavLibraryJNI.TB_RNC_DESTINATION_mNbWaypoints_set(this.swigCPtr, this, mNbWaypoints);
    }
    
    public long getMNbWaypoints() {
        return BeNavLibraryJNI.TB_RNC_DESTINATION_mNbWaypoints_get(this.swigCPtr, this);
    }
    
    public void setMStart(final TB_WGS84_POINT mStart) {
        BeNavLibraryJNI.TB_RNC_DESTINATION_mStart_set(this.swigCPtr, this, TB_WGS84_POINT.getCPtr(mStart), mStart);
    }
    
    public TB_WGS84_POINT getMStart() {
        final long tb_RNC_DESTINATION_mStart_get = BeNavLibraryJNI.TB_RNC_DESTINATION_mStart_get(this.swigCPtr, this);
        return (tb_RNC_DESTINATION_mStart_get == 0L) ? null : new TB_WGS84_POINT(tb_RNC_DESTINATION_mStart_get, false);
    }
    
    public void setMSimulation(final boolean mSimulation) {
        BeNavLibraryJNI.TB_RNC_DESTINATION_mSimulation_set(this.swigCPtr, this, mSimulation);
    }
    
    public boolean getMSimulation() {
        return BeNavLibraryJNI.TB_RNC_DESTINATION_mSimulation_get(this.swigCPtr, this);
    }
    
    public void setMMagneticModeIsActive(final boolean mMagneticModeIsActive) {
        BeNavLibraryJNI.TB_RNC_DESTINATION_mMagneticModeIsActive_set(this.swigCPtr, this, mMagneticModeIsActive);
    }
    
    public boolean getMMagneticModeIsActive() {
        return BeNavLibraryJNI.TB_RNC_DESTINATION_mMagneticModeIsActive_get(this.swigCPtr, this);
    }
    
    public void setMRemoveSoftWaypoints(final boolean mRemoveSoftWaypoints) {
        BeNavLibraryJNI.TB_RNC_DESTINATION_mRemoveSoftWaypoints_set(this.swigCPtr, this, mRemoveSoftWaypoints);
    }
    
    public boolean getMRemoveSoftWaypoints() {
        return BeNavLibraryJNI.TB_RNC_DESTINATION_mRemoveSoftWaypoints_get(this.swigCPtr, this);
    }
    
    public void setMAvoidUTurns(final boolean mAvoidUTurns) {
        BeNavLibraryJNI.TB_RNC_DESTINATION_mAvoidUTurns_set(this.swigCPtr, this, mAvoidUTurns);
    }
    
    public boolean getMAvoidUTurns() {
        return BeNavLibraryJNI.TB_RNC_DESTINATION_mAvoidUTurns_get(this.swigCPtr, this);
    }
    
    public void setMMagneticFactor(final float mMagneticFactor) {
        BeNavLibraryJNI.TB_RNC_DESTINATION_mMagneticFactor_set(this.swigCPtr, this, mMagneticFactor);
    }
    
    public float getMMagneticFactor() {
        return BeNavLibraryJNI.TB_RNC_DESTINATION_mMagneticFactor_get(this.swigCPtr, this);
    }
    
    public void setMReroutingStrategy(final EB_REROUTING_STRATEGY ebReroutingStrategy) {
        BeNavLibraryJNI.TB_RNC_DESTINATION_mReroutingStrategy_set(this.swigCPtr, this, ebReroutingStrategy.swigValue());
    }
    
    public EB_REROUTING_STRATEGY getMReroutingStrategy() {
        return EB_REROUTING_STRATEGY.swigToEnum(BeNavLibraryJNI.TB_RNC_DESTINATION_mReroutingStrategy_get(this.swigCPtr, this));
    }
}
