/*
 * Wraps a handle to a point with double x and y; TB_2D_DBLRECT hands out instances of this class
 * that do not own their records for its corners.
 */
package com.syterix.android.navframework;

class TB_2D_DBLPOINT {

    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_DBLPOINT(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_DBLPOINT obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so two threads, or a caller and the finalizer, cannot both release the record;
     * after the first call the handle is 0 and later calls do nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_DBLPOINT(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setX(double value) {
        BeNavLibraryJNI.TB_2D_DBLPOINT_x_set(swigCPtr, this, value);
    }

    public double getX() {
        return BeNavLibraryJNI.TB_2D_DBLPOINT_x_get(swigCPtr, this);
    }

    public void setY(double value) {
        BeNavLibraryJNI.TB_2D_DBLPOINT_y_set(swigCPtr, this, value);
    }

    public double getY() {
        return BeNavLibraryJNI.TB_2D_DBLPOINT_y_get(swigCPtr, this);
    }

    public TB_2D_DBLPOINT() {
        this(BeNavLibraryJNI.new_TB_2D_DBLPOINT(), true);
    }

}
