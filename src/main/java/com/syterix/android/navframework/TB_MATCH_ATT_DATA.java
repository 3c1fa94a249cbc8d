/*
 * Java handle over a native record pairing an int index, an attribute and a form-parameter
 * pointer, each field read or written by a BeNavLibraryJNI call using the address in swigCPtr. The
 * public constructor allocates and owns the record, which delete or finalization frees once.
 */
package com.syterix.android.navframework;

class TB_MATCH_ATT_DATA {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TB_MATCH_ATT_DATA(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_MATCH_ATT_DATA obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * An owned record is freed at most once: the flag drops to false before the native call and the
   * pointer becomes zero after.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_MATCH_ATT_DATA(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMMatchIndex(int value) {
    BeNavLibraryJNI.TB_MATCH_ATT_DATA_mMatchIndex_set(swigCPtr, this, value);
  }

  public int getMMatchIndex() {
    return BeNavLibraryJNI.TB_MATCH_ATT_DATA_mMatchIndex_get(swigCPtr, this);
  }

  public void setMAtt(TB_ATTRIBUTE value) {
    BeNavLibraryJNI.TB_MATCH_ATT_DATA_mAtt_set(swigCPtr, this, TB_ATTRIBUTE.getCPtr(value), value);
  }

  /**
   * Non-owning view into this record's attribute, or null for address zero.
   */
  public TB_ATTRIBUTE getMAtt() {
    long cPtr = BeNavLibraryJNI.TB_MATCH_ATT_DATA_mAtt_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_ATTRIBUTE(cPtr, false);
  }

  /**
   * Unlike setMAtt, only the native address crosses JNI, not the Java wrapper as well.
   */
  public void setMFormParam(SWIGTYPE_p_TB_FORM_PARAMETERS value) {
    BeNavLibraryJNI.TB_MATCH_ATT_DATA_mFormParam_set(swigCPtr, this, SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(value));
  }

  /**
   * Null when the stored pointer is zero; otherwise wrapped with the ownership flag false.
   */
  public SWIGTYPE_p_TB_FORM_PARAMETERS getMFormParam() {
    long cPtr = BeNavLibraryJNI.TB_MATCH_ATT_DATA_mFormParam_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TB_FORM_PARAMETERS(cPtr, false);
  }

  public TB_MATCH_ATT_DATA() {
    this(BeNavLibraryJNI.new_TB_MATCH_ATT_DATA(), true);
  }

}
