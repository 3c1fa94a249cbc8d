package com.syterix.android.navframework;

/**
 * Opaque handle to a native p_CBRoadNetwork pointer; it only carries the address.
 */
class SWIGTYPE_p_p_CBRoadNetwork {
  private long swigCPtr;

  protected SWIGTYPE_p_p_CBRoadNetwork(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_CBRoadNetwork() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_CBRoadNetwork obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
