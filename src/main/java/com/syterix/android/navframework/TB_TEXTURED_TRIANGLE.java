/*
 * Wraps a native triangle record with six int indices, three named for vertices and three for
 * texture coordinates, each read or written by its own native call through the held pointer.
 * Nothing here checks that the indices are in range or consistent with one another; the values
 * pass through unchanged. Wrappers made by the public constructor own their native record.
 */
package com.syterix.android.navframework;

class TB_TEXTURED_TRIANGLE {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected TB_TEXTURED_TRIANGLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_TEXTURED_TRIANGLE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and the pointer is zeroed after it, so later
   * calls and the finalizer do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_TEXTURED_TRIANGLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setVIdx1(int value) {
    // Passing this keeps the wrapper reachable, so the finalizer cannot free the record during the
    // call.
    BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_vIdx1_set(swigCPtr, this, value);
  }

  public int getVIdx1() {
    return BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_vIdx1_get(swigCPtr, this);
  }

  public void setVIdx2(int value) {
    BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_vIdx2_set(swigCPtr, this, value);
  }

  public int getVIdx2() {
    return BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_vIdx2_get(swigCPtr, this);
  }

  public void setVIdx3(int value) {
    BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_vIdx3_set(swigCPtr, this, value);
  }

  public int getVIdx3() {
    return BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_vIdx3_get(swigCPtr, this);
  }

  public void setTIdx1(int value) {
    BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_tIdx1_set(swigCPtr, this, value);
  }

  public int getTIdx1() {
    return BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_tIdx1_get(swigCPtr, this);
  }

  public void setTIdx2(int value) {
    BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_tIdx2_set(swigCPtr, this, value);
  }

  public int getTIdx2() {
    return BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_tIdx2_get(swigCPtr, this);
  }

  public void setTIdx3(int value) {
    BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_tIdx3_set(swigCPtr, this, value);
  }

  public int getTIdx3() {
    return BeNavLibraryJNI.TB_TEXTURED_TRIANGLE_tIdx3_get(swigCPtr, this);
  }

  public TB_TEXTURED_TRIANGLE() {
    // Allocates a fresh native record and takes ownership, so delete or the finalizer will release
    // it.
    this(BeNavLibraryJNI.new_TB_TEXTURED_TRIANGLE(), true);
  }

}
