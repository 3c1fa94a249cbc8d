/*
 * Wraps a handle to a record with two short fields, x and y, which are read and written by passing
 * the handle and this wrapper to BeNavLibraryJNI.
 */
package com.syterix.android.navframework;

class TB_2D_BITSIZE {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_BITSIZE(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null wrapper, so callers can pass null where a handle is expected without
     * checking first.
     */
    protected static long getCPtr(TB_2D_BITSIZE obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_BITSIZE(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setX(short value) {
        BeNavLibraryJNI.TB_2D_BITSIZE_x_set(swigCPtr, this, value);
    }

    public short getX() {
        return BeNavLibraryJNI.TB_2D_BITSIZE_x_get(swigCPtr, this);
    }

    public void setY(short value) {
        BeNavLibraryJNI.TB_2D_BITSIZE_y_set(swigCPtr, this, value);
    }

    public short getY() {
        return BeNavLibraryJNI.TB_2D_BITSIZE_y_get(swigCPtr, this);
    }

    /**
     * Asks BeNavLibraryJNI for a new record and takes ownership of it, so delete or finalize will
     * release it.
     */
    public TB_2D_BITSIZE() {
        this(BeNavLibraryJNI.new_TB_2D_BITSIZE(), true);
    }

}
