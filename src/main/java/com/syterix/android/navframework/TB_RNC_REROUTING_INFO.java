/*
 * Wraps a native rerouting-info record that holds an error code, a count and two nested records,
 * using the same address-and-ownership pattern as the other wrappers. Nested records come back as
 * non-owning wrappers, so deleting one never frees native memory.
 */
package com.syterix.android.navframework;

class TB_RNC_REROUTING_INFO {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_RNC_REROUTING_INFO(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_RNC_REROUTING_INFO obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_RNC_REROUTING_INFO(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public TB_RNC_REROUTING_INFO() {
		this(BeNavLibraryJNI.new_TB_RNC_REROUTING_INFO(), true);
	}

	/**
	 * Sends the enum's numeric value; a null argument throws NullPointerException before any
	 * native call.
	 */
	public void setMError(EB_NAV_HOST_ERROR value) {
		BeNavLibraryJNI.TB_RNC_REROUTING_INFO_mError_set(swigCPtr, this, value.swigValue());
	}

	public EB_NAV_HOST_ERROR getMError() {
		return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_REROUTING_INFO_mError_get(swigCPtr, this));
	}

	public void setMNbRerouting(long value) {
		BeNavLibraryJNI.TB_RNC_REROUTING_INFO_mNbRerouting_set(swigCPtr, this, value);
	}

	public long getMNbRerouting() {
		return BeNavLibraryJNI.TB_RNC_REROUTING_INFO_mNbRerouting_get(swigCPtr, this);
	}

	/**
	 * A null value passes address 0 through TB_GPS_INFO.getCPtr rather than throwing.
	 */
	public void setMLastReroutingGPSInfo(TB_GPS_INFO value) {
		BeNavLibraryJNI.TB_RNC_REROUTING_INFO_mLastReroutingGPSInfo_set(swigCPtr, this, TB_GPS_INFO.getCPtr(value),
				value);
	}

	/**
	 * Returns null for a 0 address; otherwise it builds a new non-owning wrapper on each call, so
	 * two calls give distinct objects.
	 */
	public TB_GPS_INFO getMLastReroutingGPSInfo() {
		long cPtr = BeNavLibraryJNI.TB_RNC_REROUTING_INFO_mLastReroutingGPSInfo_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TB_GPS_INFO(cPtr, false);
	}

	public void setMLastReroutingETA(TB_ETA_AND_DIST value) {
		BeNavLibraryJNI.TB_RNC_REROUTING_INFO_mLastReroutingETA_set(swigCPtr, this, TB_ETA_AND_DIST.getCPtr(value),
				value);
	}

	public TB_ETA_AND_DIST getMLastReroutingETA() {
		long cPtr = BeNavLibraryJNI.TB_RNC_REROUTING_INFO_mLastReroutingETA_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TB_ETA_AND_DIST(cPtr, false);
	}

}
