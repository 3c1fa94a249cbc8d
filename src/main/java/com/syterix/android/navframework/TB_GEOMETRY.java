/*
 * Wraps a native record through a JNI handle. Unlike the sibling wrappers, its accessors pass only
 * the stored address to BeNavLibraryJNI and not the object itself. The nested TB_GEOTYPE value is
 * returned as a non-owning wrapper, and a record built by the public constructor is freed once by
 * delete.
 */
package com.syterix.android.navframework;

class TB_GEOMETRY {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_GEOMETRY(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_GEOMETRY obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_GEOMETRY(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setType(int value) {
    BeNavLibraryJNI.TB_GEOMETRY_type_set(swigCPtr, value);
  }

  public int getType() {
    return BeNavLibraryJNI.TB_GEOMETRY_type_get(swigCPtr);
  }

  public void setNbForm(int value) {
    BeNavLibraryJNI.TB_GEOMETRY_nbForm_set(swigCPtr, value);
  }

  public int getNbForm() {
    return BeNavLibraryJNI.TB_GEOMETRY_nbForm_get(swigCPtr);
  }

  public void setG(TB_GEOTYPE value) {
    // A null value reaches the native setter as address 0 through TB_GEOTYPE.getCPtr.
    BeNavLibraryJNI.TB_GEOMETRY_g_set(swigCPtr, TB_GEOTYPE.getCPtr(value), value);
  }

  public TB_GEOTYPE getG() {
    long cPtr = BeNavLibraryJNI.TB_GEOMETRY_g_get(swigCPtr);
    // The wrapper does not own the returned memory, so freeing it stays with the native side, not
    // with this accessor's caller.
    return (cPtr == 0) ? null : new TB_GEOTYPE(cPtr, false);
  }

  public TB_GEOMETRY() {
    this(BeNavLibraryJNI.new_TB_GEOMETRY(), true);
  }

}
