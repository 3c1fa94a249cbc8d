/*
 * Wraps a handle to a circle record made of a long radius and a TB_2D_LONGPOINT center, both
 * reached through BeNavLibraryJNI calls keyed by the handle.
 */
package com.syterix.android.navframework;

class TB_2D_CIRCLE {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_CIRCLE(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_CIRCLE obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_CIRCLE(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setRadius(long value) {
        BeNavLibraryJNI.TB_2D_CIRCLE_radius_set(swigCPtr, this, value);
    }

    public long getRadius() {
        return BeNavLibraryJNI.TB_2D_CIRCLE_radius_get(swigCPtr, this);
    }

    /**
     * Passes the center's handle, or 0 when value is null, together with this wrapper.
     */
    public void setCenter(TB_2D_LONGPOINT value) {
        BeNavLibraryJNI.TB_2D_CIRCLE_center_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
    }

    /**
     * A zero handle from the library becomes null; otherwise the returned point does not own its
     * record, so deleting it never releases anything.
     */
    public TB_2D_LONGPOINT getCenter() {
        long cPtr = BeNavLibraryJNI.TB_2D_CIRCLE_center_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
    }

    public TB_2D_CIRCLE() {
        this(BeNavLibraryJNI.new_TB_2D_CIRCLE(), true);
    }

}
