/*
 * Wraps a handle to a shape record built from a starting TB_2D_LONGPOINT, a long count and a
 * TB_2D_DELTAPOINT field, all accessed through BeNavLibraryJNI with the handle and this wrapper.
 * The point getters return wrappers that do not own their records, while the no-argument
 * constructor creates a fresh record and owns it.
 */
package com.syterix.android.navframework;

class TB_2D_FORM {

    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_FORM(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_FORM obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_FORM(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setInitPoint(TB_2D_LONGPOINT value) {
        BeNavLibraryJNI.TB_2D_FORM_initPoint_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
    }

    public TB_2D_LONGPOINT getInitPoint() {
        long cPtr = BeNavLibraryJNI.TB_2D_FORM_initPoint_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
    }

    /**
     * Stored apart from intPoints; nothing in this class keeps the count in step with the delta
     * data, so callers must set both.
     */
    public void setNbIntPoints(long value) {
        BeNavLibraryJNI.TB_2D_FORM_nbIntPoints_set(swigCPtr, this, value);
    }

    public long getNbIntPoints() {
        return BeNavLibraryJNI.TB_2D_FORM_nbIntPoints_get(swigCPtr, this);
    }

    public void setIntPoints(TB_2D_DELTAPOINT value) {
        BeNavLibraryJNI.TB_2D_FORM_intPoints_set(swigCPtr, this, TB_2D_DELTAPOINT.getCPtr(value), value);
    }

    /**
     * Returns null when the library gives back a zero handle.
     */
    public TB_2D_DELTAPOINT getIntPoints() {
        long cPtr = BeNavLibraryJNI.TB_2D_FORM_intPoints_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_DELTAPOINT(cPtr, false);
    }

    public TB_2D_FORM() {
        this(BeNavLibraryJNI.new_TB_2D_FORM(), true);
    }

}
