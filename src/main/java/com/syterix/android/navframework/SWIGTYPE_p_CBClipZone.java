/*
 * Stores a native address as a long, and getCPtr reads it back, giving 0 for a null wrapper.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBClipZone {
  private long swigCPtr;

  protected SWIGTYPE_p_CBClipZone(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBClipZone() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBClipZone obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
