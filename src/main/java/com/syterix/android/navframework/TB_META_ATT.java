/*
 * Java handle over a native record that pairs a size with an untyped data pointer, both reached
 * through BeNavLibraryJNI via the address in swigCPtr. The public constructor allocates and owns
 * the record, freed once by delete or finalization.
 */
package com.syterix.android.navframework;

class TB_META_ATT {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_META_ATT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_META_ATT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only an owned record, then zeroes the pointer so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_META_ATT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSize(long value) {
    BeNavLibraryJNI.TB_META_ATT_size_set(swigCPtr, this, value);
  }

  public long getSize() {
    return BeNavLibraryJNI.TB_META_ATT_size_get(swigCPtr, this);
  }

  /**
   * Stores only the address and leaves size untouched; setSize is a separate call.
   */
  public void setData(SWIGTYPE_p_void value) {
    BeNavLibraryJNI.TB_META_ATT_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  /**
   * Null when the stored pointer is zero; otherwise a wrapper around it with ownership false.
   */
  public SWIGTYPE_p_void getData() {
    long cPtr = BeNavLibraryJNI.TB_META_ATT_data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public TB_META_ATT() {
    this(BeNavLibraryJNI.new_TB_META_ATT(), true);
  }

}
