package com.syterix.android.navframework;

/**
 * Opaque handle to a native p_CBGeoRoadLocation pointer; it only carries the address.
 */
class SWIGTYPE_p_p_CBGeoRoadLocation {
  private long swigCPtr;

  protected SWIGTYPE_p_p_CBGeoRoadLocation(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_CBGeoRoadLocation() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_CBGeoRoadLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
