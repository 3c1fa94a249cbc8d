/*
 * Wraps a native TB_ETA_AND_DIST record holding an EB_NAV_HOST_ERROR together with time and
 * distance values as Java longs, all accessed through BeNavLibraryJNI using the stored handle. The
 * public constructor allocates and owns the record, and delete or finalize frees it once.
 */
package com.syterix.android.navframework;

class TB_ETA_AND_DIST {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_ETA_AND_DIST(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_ETA_AND_DIST obj) {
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
				BeNavLibraryJNI.delete_TB_ETA_AND_DIST(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public TB_ETA_AND_DIST() {
		this(BeNavLibraryJNI.new_TB_ETA_AND_DIST(), true);
	}

	public void setMError(EB_NAV_HOST_ERROR value) {
		// A null error throws NullPointerException at swigValue, before the native call.
		BeNavLibraryJNI.TB_ETA_AND_DIST_mError_set(swigCPtr, this,
				value.swigValue());
	}

	public EB_NAV_HOST_ERROR getMError() {
		// The stored int is turned back into an EB_NAV_HOST_ERROR constant by swigToEnum.
		return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI
				.TB_ETA_AND_DIST_mError_get(swigCPtr, this));
	}

	public void setMTime(long value) {
		BeNavLibraryJNI.TB_ETA_AND_DIST_mTime_set(swigCPtr, this, value);
	}

	public long getMTime() {
		return BeNavLibraryJNI.TB_ETA_AND_DIST_mTime_get(swigCPtr, this);
	}

	public void setMDistance(long value) {
		BeNavLibraryJNI.TB_ETA_AND_DIST_mDistance_set(swigCPtr, this, value);
	}

	public long getMDistance() {
		return BeNavLibraryJNI.TB_ETA_AND_DIST_mDistance_get(swigCPtr, this);
	}

}
