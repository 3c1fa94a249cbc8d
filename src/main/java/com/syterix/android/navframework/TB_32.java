/*
 * Wraps a handle to a record with two fields, an int s and a long u, which have separate
 * BeNavLibraryJNI getters and setters.
 */
package com.syterix.android.navframework;

class TB_32 {

    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected TB_32(long cPtr, boolean bMemoryOwn) {
        swigCMemOwn = bMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_32 obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Clears the owned flag before the release call and zeroes the handle after it, so repeated
     * delete or finalize calls never release the record twice.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_32(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setS(int value) {
        BeNavLibraryJNI.TB_32_s_set(swigCPtr, this, value);
    }

    public int getS() {
        return BeNavLibraryJNI.TB_32_s_get(swigCPtr, this);
    }

    public void setU(long value) {
        BeNavLibraryJNI.TB_32_u_set(swigCPtr, this, value);
    }

    public long getU() {
        return BeNavLibraryJNI.TB_32_u_get(swigCPtr, this);
    }

    public TB_32() {
        this(BeNavLibraryJNI.new_TB_32(), true);
    }
}
