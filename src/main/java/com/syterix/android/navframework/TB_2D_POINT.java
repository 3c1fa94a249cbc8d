/*
 * Wraps a handle to a point with short x and y, used as the corner type of TB_2D_RECT.
 */
package com.syterix.android.navframework;

class TB_2D_POINT {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_POINT(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_POINT obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Lets garbage collection release an owned record that was never deleted by hand; an earlier
     * explicit delete makes this call do nothing.
     */
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_POINT(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setX(short value) {
        BeNavLibraryJNI.TB_2D_POINT_x_set(swigCPtr, this, value);
    }

    public short getX() {
        return BeNavLibraryJNI.TB_2D_POINT_x_get(swigCPtr, this);
    }

    public void setY(short value) {
        BeNavLibraryJNI.TB_2D_POINT_y_set(swigCPtr, this, value);
    }

    public short getY() {
        return BeNavLibraryJNI.TB_2D_POINT_y_get(swigCPtr, this);
    }

    /**
     * Allocates a new record and owns it.
     */
    public TB_2D_POINT() {
        this(BeNavLibraryJNI.new_TB_2D_POINT(), true);
    }

}
