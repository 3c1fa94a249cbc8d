package com.syterix.android.navframework;

/**
 * Opaque handle to a native p_CBVehicleProfile pointer; it only carries the address.
 */
class SWIGTYPE_p_p_CBVehicleProfile {
  private long swigCPtr;

  protected SWIGTYPE_p_p_CBVehicleProfile(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_CBVehicleProfile() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_CBVehicleProfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
