/*
 * Wraps a handle to an arc record that holds two short angles and a bounding TB_2D_LONGRECT, each
 * read and written through a static BeNavLibraryJNI call that takes the handle and this wrapper.
 * The ownership flag decides who frees the record: delete, called directly or from finalize,
 * releases it at most once and only when this wrapper owns it, then zeroes the handle.
 */
package com.syterix.android.navframework;

class TB_2D_ARC {

    /**
     * True when this wrapper must free the record; it is cleared before the release call, so a
     * second delete never frees the record again.
     */
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_ARC(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_ARC obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_ARC(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setSAngle(short value) {
        BeNavLibraryJNI.TB_2D_ARC_sAngle_set(swigCPtr, this, value);
    }

    public short getSAngle() {
        return BeNavLibraryJNI.TB_2D_ARC_sAngle_get(swigCPtr, this);
    }

    public void setDAngle(short value) {
        BeNavLibraryJNI.TB_2D_ARC_dAngle_set(swigCPtr, this, value);
    }

    public short getDAngle() {
        return BeNavLibraryJNI.TB_2D_ARC_dAngle_get(swigCPtr, this);
    }

    public void setRect(TB_2D_LONGRECT value) {
        BeNavLibraryJNI.TB_2D_ARC_rect_set(swigCPtr, this, TB_2D_LONGRECT.getCPtr(value), value);
    }

    public TB_2D_LONGRECT getRect() {
        long cPtr = BeNavLibraryJNI.TB_2D_ARC_rect_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_LONGRECT(cPtr, false);
    }

    public TB_2D_ARC() {
        this(BeNavLibraryJNI.new_TB_2D_ARC(), true);
    }

}
