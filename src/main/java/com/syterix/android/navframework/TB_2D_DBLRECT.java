/*
 * Wraps a handle to a rectangle given by two TB_2D_DBLPOINT corners, min and max, which are set
 * and read through BeNavLibraryJNI. The corner getters build a new wrapper that does not own its
 * record on every call, so two calls give distinct Java objects even if the library returns the
 * same handle.
 */
package com.syterix.android.navframework;

class TB_2D_DBLRECT {

    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_DBLRECT(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_DBLRECT obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Frees the record only when this wrapper owns it; a wrapper obtained from getMin or getMax
     * only drops its handle here.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_DBLRECT(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setMin(TB_2D_DBLPOINT value) {
        BeNavLibraryJNI.TB_2D_DBLRECT_min_set(swigCPtr, this, TB_2D_DBLPOINT.getCPtr(value), value);
    }

    public TB_2D_DBLPOINT getMin() {
        long cPtr = BeNavLibraryJNI.TB_2D_DBLRECT_min_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_DBLPOINT(cPtr, false);
    }

    public void setMax(TB_2D_DBLPOINT value) {
        BeNavLibraryJNI.TB_2D_DBLRECT_max_set(swigCPtr, this, TB_2D_DBLPOINT.getCPtr(value), value);
    }

    public TB_2D_DBLPOINT getMax() {
        long cPtr = BeNavLibraryJNI.TB_2D_DBLRECT_max_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_DBLPOINT(cPtr, false);
    }

    public TB_2D_DBLRECT() {
        this(BeNavLibraryJNI.new_TB_2D_DBLRECT(), true);
    }

}
