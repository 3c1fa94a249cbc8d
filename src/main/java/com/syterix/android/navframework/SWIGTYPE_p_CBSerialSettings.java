package com.syterix.android.navframework;

/**
 * Opaque handle to a native CBSerialSettings pointer; it only carries the address.
 */
class SWIGTYPE_p_CBSerialSettings {
  private long swigCPtr;

  protected SWIGTYPE_p_CBSerialSettings(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBSerialSettings() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBSerialSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
