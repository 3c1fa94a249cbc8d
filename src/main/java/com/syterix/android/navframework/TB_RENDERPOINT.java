/*
 * Java handle over a native record holding an index and a two-dimensional point, accessed through
 * BeNavLibraryJNI with the address in swigCPtr; the public constructor allocates and owns it.
 */
package com.syterix.android.navframework;

class TB_RENDERPOINT {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_RENDERPOINT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_RENDERPOINT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees an owned record once, then zeroes the pointer so further calls, including from finalize,
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_RENDERPOINT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIndex(long value) {
    BeNavLibraryJNI.TB_RENDERPOINT_index_set(swigCPtr, this, value);
  }

  /**
   * The index crosses JNI as a Java long.
   */
  public long getIndex() {
    return BeNavLibraryJNI.TB_RENDERPOINT_index_get(swigCPtr, this);
  }

  public void setP(TB_2D_LONGPOINT value) {
    BeNavLibraryJNI.TB_RENDERPOINT_p_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
  }

  /**
   * Non-owning view of the point inside this record, or null for address zero.
   */
  public TB_2D_LONGPOINT getP() {
    long cPtr = BeNavLibraryJNI.TB_RENDERPOINT_p_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
  }

  public TB_RENDERPOINT() {
    this(BeNavLibraryJNI.new_TB_RENDERPOINT(), true);
  }

}
