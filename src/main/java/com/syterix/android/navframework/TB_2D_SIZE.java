/*
 * Wraps a handle to a size record with an int width w and height h, each accessed by a
 * BeNavLibraryJNI call that takes the handle and this wrapper.
 */
package com.syterix.android.navframework;

class TB_2D_SIZE {

    /**
     * Decides whether delete releases the record: it is true after the no-argument constructor,
     * and set to the caller's value by the handle constructor.
     */
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_SIZE(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_SIZE obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_SIZE(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setW(int value) {
        BeNavLibraryJNI.TB_2D_SIZE_w_set(swigCPtr, this, value);
    }

    public int getW() {
        return BeNavLibraryJNI.TB_2D_SIZE_w_get(swigCPtr, this);
    }

    public void setH(int value) {
        BeNavLibraryJNI.TB_2D_SIZE_h_set(swigCPtr, this, value);
    }

    public int getH() {
        return BeNavLibraryJNI.TB_2D_SIZE_h_get(swigCPtr, this);
    }

    public TB_2D_SIZE() {
        this(BeNavLibraryJNI.new_TB_2D_SIZE(), true);
    }

}
