/*
 * Wraps a handle to a rectangle with two TB_2D_POINT corners; each accessor passes the handle and
 * this wrapper to BeNavLibraryJNI, and the getters turn a zero handle into null.
 */
package com.syterix.android.navframework;

class TB_2D_RECT {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_RECT(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_RECT obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_RECT(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setMin(TB_2D_POINT value) {
        BeNavLibraryJNI.TB_2D_RECT_min_set(swigCPtr, this, TB_2D_POINT.getCPtr(value), value);
    }

    /**
     * The point returned here does not own its record, so its delete only clears its own handle.
     */
    public TB_2D_POINT getMin() {
        long cPtr = BeNavLibraryJNI.TB_2D_RECT_min_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_POINT(cPtr, false);
    }

    public void setMax(TB_2D_POINT value) {
        BeNavLibraryJNI.TB_2D_RECT_max_set(swigCPtr, this, TB_2D_POINT.getCPtr(value), value);
    }

    public TB_2D_POINT getMax() {
        long cPtr = BeNavLibraryJNI.TB_2D_RECT_max_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_POINT(cPtr, false);
    }

    /**
     * Calls new_TB_2D_RECT and marks the result as owned, which ties the record's release to
     * delete or finalize.
     */
    public TB_2D_RECT() {
        this(BeNavLibraryJNI.new_TB_2D_RECT(), true);
    }

}
