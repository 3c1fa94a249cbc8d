/*
 * Java handle over a native record with a two-dimensional and a three-dimensional rectangle
 * member, reached through BeNavLibraryJNI with the address in swigCPtr. The public constructor
 * allocates and owns the record. Getters and setTo hand back non-owning wrappers, so keep this
 * object alive while they are in use.
 */
package com.syterix.android.navframework;

class TB_LONGRECT {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_LONGRECT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_LONGRECT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free and the pointer zeroed afterwards, so finalize
   * after an explicit delete frees nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_LONGRECT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRect2(TB_2D_LONGRECT value) {
    BeNavLibraryJNI.TB_LONGRECT_rect2_set(swigCPtr, this, TB_2D_LONGRECT.getCPtr(value), value);
  }

  /**
   * Points into this record's memory without owning it; null for a zero address.
   */
  public TB_2D_LONGRECT getRect2() {
    long cPtr = BeNavLibraryJNI.TB_LONGRECT_rect2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_LONGRECT(cPtr, false);
  }

  public void setRect3(TB_3D_LONGRECT value) {
    BeNavLibraryJNI.TB_LONGRECT_rect3_set(swigCPtr, this, TB_3D_LONGRECT.getCPtr(value), value);
  }

  public TB_3D_LONGRECT getRect3() {
    long cPtr = BeNavLibraryJNI.TB_LONGRECT_rect3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_3D_LONGRECT(cPtr, false);
  }

  /**
   * The returned wrapper never owns its address, so delete on it only clears the Java-side
   * pointer.
   */
  public TB_LONGRECT setTo(int rtng) {
    return new TB_LONGRECT(BeNavLibraryJNI.TB_LONGRECT_setTo(swigCPtr, this, rtng), false);
  }

  public TB_LONGRECT() {
    this(BeNavLibraryJNI.new_TB_LONGRECT(), true);
  }

}
