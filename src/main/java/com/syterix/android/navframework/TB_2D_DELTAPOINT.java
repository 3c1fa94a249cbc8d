/*
 * Wraps a handle to a pair of short offsets, dx and dy; TB_2D_FORM returns its intPoints field as
 * an instance of this class that does not own its record.
 */
package com.syterix.android.navframework;

class TB_2D_DELTAPOINT {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    /**
     * Takes a raw handle and a flag saying whether this wrapper must release it; the getters in
     * this package pass false, so deleting such a wrapper releases nothing.
     */
    protected TB_2D_DELTAPOINT(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_DELTAPOINT obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_DELTAPOINT(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setDx(short value) {
        BeNavLibraryJNI.TB_2D_DELTAPOINT_dx_set(swigCPtr, this, value);
    }

    public short getDx() {
        return BeNavLibraryJNI.TB_2D_DELTAPOINT_dx_get(swigCPtr, this);
    }

    public void setDy(short value) {
        BeNavLibraryJNI.TB_2D_DELTAPOINT_dy_set(swigCPtr, this, value);
    }

    public short getDy() {
        return BeNavLibraryJNI.TB_2D_DELTAPOINT_dy_get(swigCPtr, this);
    }

    public TB_2D_DELTAPOINT() {
        this(BeNavLibraryJNI.new_TB_2D_DELTAPOINT(), true);
    }

}
