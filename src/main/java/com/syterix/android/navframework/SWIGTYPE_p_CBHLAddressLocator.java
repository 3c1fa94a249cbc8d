/*
 * Stores a native address as a long handle, set by a constructor and read back through the static
 * getCPtr.
 */
package com.syterix.android.navframework;

class SWIGTYPE_p_CBHLAddressLocator {
  private long swigCPtr;

  protected SWIGTYPE_p_CBHLAddressLocator(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CBHLAddressLocator() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CBHLAddressLocator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
