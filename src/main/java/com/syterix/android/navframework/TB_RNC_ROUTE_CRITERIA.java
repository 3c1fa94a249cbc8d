/*
 * Wraps a native route-criteria record: an error code plus eight boolean flags, each read or
 * written by its own JNI call with the record's address. A wrapper from the public constructor
 * owns its record, and delete or finalization then frees it once and zeroes the address.
 */
package com.syterix.android.navframework;

class TB_RNC_ROUTE_CRITERIA {
	/**
	 * Taken from the constructor argument; decides whether delete frees the native record.
	 */
	protected boolean swigCMemOwn;
	/**
	 * Holds 0 once delete has run; the accessors keep passing it regardless.
	 */
	private long swigCPtr;

	protected TB_RNC_ROUTE_CRITERIA(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Null maps to 0, so a missing wrapper can be passed as a zero address.
	 */
	protected static long getCPtr(TB_RNC_ROUTE_CRITERIA obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * A second call, or finalization after an explicit delete, finds 0 and does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_RNC_ROUTE_CRITERIA(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Stores value.swigValue(), so a null value throws NullPointerException in Java.
	 */
	public void setMError(EB_NAV_HOST_ERROR value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mError_set(swigCPtr, this, value.swigValue());
	}

	/**
	 * Maps the native integer back through EB_NAV_HOST_ERROR.swigToEnum.
	 */
	public EB_NAV_HOST_ERROR getMError() {
		return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mError_get(swigCPtr, this));
	}

	/**
	 * Each flag is independent here; no Java code ties, for example, mFastest to mTraffic, and
	 * each call reaches the native field directly.
	 */
	public void setMCrossing(boolean value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mCrossing_set(swigCPtr, this, value);
	}

	public boolean getMCrossing() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mCrossing_get(swigCPtr, this);
	}

	public void setMFastest(boolean value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mFastest_set(swigCPtr, this, value);
	}

	public boolean getMFastest() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mFastest_get(swigCPtr, this);
	}

	public void setMFerry(boolean value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mFerry_set(swigCPtr, this, value);
	}

	public boolean getMFerry() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mFerry_get(swigCPtr, this);
	}

	public void setMMotorway(boolean value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mMotorway_set(swigCPtr, this, value);
	}

	public boolean getMMotorway() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mMotorway_get(swigCPtr, this);
	}

	public void setMSideArrival(boolean value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mSideArrival_set(swigCPtr, this, value);
	}

	public boolean getMSideArrival() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mSideArrival_get(swigCPtr, this);
	}

	public void setMTraffic(boolean value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mTraffic_set(swigCPtr, this, value);
	}

	public boolean getMTraffic() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mTraffic_get(swigCPtr, this);
	}

	public void setMToll(boolean value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mToll_set(swigCPtr, this, value);
	}

	public boolean getMToll() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mToll_get(swigCPtr, this);
	}

	public void setMUnpaved(boolean value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mUnpaved_set(swigCPtr, this, value);
	}

	public boolean getMUnpaved() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_CRITERIA_mUnpaved_get(swigCPtr, this);
	}

	/**
	 * Allocates a new native record that this wrapper owns.
	 */
	public TB_RNC_ROUTE_CRITERIA() {
		this(BeNavLibraryJNI.new_TB_RNC_ROUTE_CRITERIA(), true);
	}

}
