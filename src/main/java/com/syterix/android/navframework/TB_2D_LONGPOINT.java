/*
 * Wraps a handle to a point with int x and y, the point type used by TB_2D_LONGRECT, TB_2D_CIRCLE
 * and TB_2D_FORM.
 */
package com.syterix.android.navframework;

class TB_2D_LONGPOINT {

    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_LONGPOINT(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_LONGPOINT obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_LONGPOINT(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setX(int value) {
        BeNavLibraryJNI.TB_2D_LONGPOINT_x_set(swigCPtr, this, value);
    }

    public int getX() {
        return BeNavLibraryJNI.TB_2D_LONGPOINT_x_get(swigCPtr, this);
    }

    public void setY(int value) {
        BeNavLibraryJNI.TB_2D_LONGPOINT_y_set(swigCPtr, this, value);
    }

    public int getY() {
        return BeNavLibraryJNI.TB_2D_LONGPOINT_y_get(swigCPtr, this);
    }

    /**
     * Hands scalar to the library's setTo for this record and wraps the returned handle without
     * ownership; unlike the field getters it does not check for a zero handle, so it never returns
     * null.
     */
    public TB_2D_LONGPOINT setTo(int scalar) {
        return new TB_2D_LONGPOINT(BeNavLibraryJNI.TB_2D_LONGPOINT_setTo(swigCPtr, this, scalar), false);
    }

    public TB_2D_LONGPOINT() {
        this(BeNavLibraryJNI.new_TB_2D_LONGPOINT(), true);
    }

}
