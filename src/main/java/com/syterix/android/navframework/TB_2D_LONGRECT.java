/*
 * Wraps a handle to a rectangle with two TB_2D_LONGPOINT corners, min and max, plus a setTo call;
 * TB_2D_ARC returns its rect field as an instance of this class.
 */
package com.syterix.android.navframework;

class TB_2D_LONGRECT {

    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_2D_LONGRECT(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_2D_LONGRECT obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_2D_LONGRECT(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Sends the point's handle, so the corner is set from the record behind value; a null value
     * sends 0.
     */
    public void setMin(TB_2D_LONGPOINT value) {
        BeNavLibraryJNI.TB_2D_LONGRECT_min_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
    }

    public TB_2D_LONGPOINT getMin() {
        long cPtr = BeNavLibraryJNI.TB_2D_LONGRECT_min_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
    }

    public void setMax(TB_2D_LONGPOINT value) {
        BeNavLibraryJNI.TB_2D_LONGRECT_max_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
    }

    public TB_2D_LONGPOINT getMax() {
        long cPtr = BeNavLibraryJNI.TB_2D_LONGRECT_max_get(swigCPtr, this);
        return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
    }

    /**
     * Returns a wrapper without ownership over whatever handle setTo yields, even 0, so the result
     * can wrap a zero handle where getMin would give null.
     */
    public TB_2D_LONGRECT setTo(int scalar) {
        return new TB_2D_LONGRECT(BeNavLibraryJNI.TB_2D_LONGRECT_setTo(swigCPtr, this, scalar), false);
    }

    public TB_2D_LONGRECT() {
        this(BeNavLibraryJNI.new_TB_2D_LONGRECT(), true);
    }

}
