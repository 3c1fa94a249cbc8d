/*
 * Java handle over a native record holding two string fields, each read or written by a
 * BeNavLibraryJNI call keyed by the address in swigCPtr. The public constructor allocates the
 * record and owns it. The CBString getters return wrappers with the ownership flag false, so they
 * point into this record's memory.
 */
package com.syterix.android.navframework;

class TB_LOCALE_SETTINGS {
  /**
   * Native address of the record, passed to every accessor; zero once delete has run.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native record; wrappers built by getters carry false.
   */
  protected boolean swigCMemOwn;

  protected TB_LOCALE_SETTINGS(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_LOCALE_SETTINGS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the pointer zeroed after it, so a
   * second call, such as the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_LOCALE_SETTINGS(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMLanguageCode(CBString value) {
    BeNavLibraryJNI.TB_LOCALE_SETTINGS_mLanguageCode_set(swigCPtr, this, CBString.getCPtr(value), value);
  }

  public CBString getMLanguageCode() {
    long cPtr = BeNavLibraryJNI.TB_LOCALE_SETTINGS_mLanguageCode_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CBString(cPtr, false);
  }

  public void setMKeyboard(CBString value) {
    BeNavLibraryJNI.TB_LOCALE_SETTINGS_mKeyboard_set(swigCPtr, this, CBString.getCPtr(value), value);
  }

  public CBString getMKeyboard() {
    long cPtr = BeNavLibraryJNI.TB_LOCALE_SETTINGS_mKeyboard_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CBString(cPtr, false);
  }

  public TB_LOCALE_SETTINGS() {
    this(BeNavLibraryJNI.new_TB_LOCALE_SETTINGS(), true);
  }

}
