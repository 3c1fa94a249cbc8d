/*
 * Exposes a native record through a JNI handle, forwarding every field read and write to
 * BeNavLibraryJNI together with the stored address. The record made by the public constructor is
 * owned and is freed at most once by delete or finalize. Getters for pointer- or struct-valued
 * fields return non-owning wrappers, or null when the native side yields address 0.
 */
package com.syterix.android.navframework;

class TB_GEODECODER_ITEM_DATA {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_GEODECODER_ITEM_DATA(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0, so passing null to a setter hands the native side a zero
   * pointer.
   */
  protected static long getCPtr(TB_GEODECODER_ITEM_DATA obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_GEODECODER_ITEM_DATA(swigCPtr);
      }
      // The handle is zeroed even for non-owning wrappers, so later accessors pass 0 rather than a
      // stale address.
      swigCPtr = 0;
    }
  }

  public void setMFormParam(SWIGTYPE_p_TB_FORM_PARAMETERS value) {
    // Only the opaque pointer is passed here, not the Java object, unlike setMAtts.
    BeNavLibraryJNI.TB_GEODECODER_ITEM_DATA_mFormParam_set(swigCPtr, this, SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(value));
  }

  public SWIGTYPE_p_TB_FORM_PARAMETERS getMFormParam() {
    long cPtr = BeNavLibraryJNI.TB_GEODECODER_ITEM_DATA_mFormParam_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TB_FORM_PARAMETERS(cPtr, false);
  }

  public void setMClassID(long value) {
    BeNavLibraryJNI.TB_GEODECODER_ITEM_DATA_mClassID_set(swigCPtr, this, value);
  }

  public long getMClassID() {
    return BeNavLibraryJNI.TB_GEODECODER_ITEM_DATA_mClassID_get(swigCPtr, this);
  }

  public void setMAtts(TB_ATTRIBUTE value) {
    BeNavLibraryJNI.TB_GEODECODER_ITEM_DATA_mAtts_set(swigCPtr, this, TB_ATTRIBUTE.getCPtr(value), value);
  }

  public TB_ATTRIBUTE getMAtts() {
    long cPtr = BeNavLibraryJNI.TB_GEODECODER_ITEM_DATA_mAtts_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_ATTRIBUTE(cPtr, false);
  }

  public void setMNbAtts(int value) {
    BeNavLibraryJNI.TB_GEODECODER_ITEM_DATA_mNbAtts_set(swigCPtr, this, value);
  }

  public int getMNbAtts() {
    return BeNavLibraryJNI.TB_GEODECODER_ITEM_DATA_mNbAtts_get(swigCPtr, this);
  }

  public TB_GEODECODER_ITEM_DATA() {
    this(BeNavLibraryJNI.new_TB_GEODECODER_ITEM_DATA(), true);
  }

}
