/*
 * Java handle over a native record with a two-dimensional and a three-dimensional point member,
 * reached through BeNavLibraryJNI using the address in swigCPtr. The public constructor allocates
 * and owns the record. Getters and setTo wrap native addresses without ownership, so those
 * wrappers depend on memory this class may free.
 */
package com.syterix.android.navframework;

class TB_LONGPOINT {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_LONGPOINT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_LONGPOINT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees native memory, but the pointer is zeroed in every case, so
   * repeated calls are harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_LONGPOINT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setP2(TB_2D_LONGPOINT value) {
    BeNavLibraryJNI.TB_LONGPOINT_p2_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
  }

  /**
   * A view into this record's member rather than a Java copy; null when the native side reports
   * address zero.
   */
  public TB_2D_LONGPOINT getP2() {
    long cPtr = BeNavLibraryJNI.TB_LONGPOINT_p2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
  }

  public void setP3(TB_3D_LONGPOINT value) {
    BeNavLibraryJNI.TB_LONGPOINT_p3_set(swigCPtr, this, TB_3D_LONGPOINT.getCPtr(value), value);
  }

  public TB_3D_LONGPOINT getP3() {
    long cPtr = BeNavLibraryJNI.TB_LONGPOINT_p3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_3D_LONGPOINT(cPtr, false);
  }

  /**
   * Wraps whatever address the native setTo returns with the ownership flag false, so calling
   * delete on the result never frees it.
   */
  public TB_LONGPOINT setTo(int flig) {
    return new TB_LONGPOINT(BeNavLibraryJNI.TB_LONGPOINT_setTo(swigCPtr, this, flig), false);
  }

  public TB_LONGPOINT() {
    this(BeNavLibraryJNI.new_TB_LONGPOINT(), true);
  }

}
