/*
 * Wraps a native TB_DYNAMIC_POI record holding an EB_NAV_HOST_ERROR, an mHandle carried as
 * BigInteger and a class id carried as long, all accessed through BeNavLibraryJNI with the stored
 * pointer. The public constructor allocates and owns the record. delete frees it once, and
 * finalize repeats delete with no further effect once the pointer is zero.
 */
package com.syterix.android.navframework;

import java.math.BigInteger;

class TB_DYNAMIC_POI {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_DYNAMIC_POI(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_DYNAMIC_POI obj) {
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
				BeNavLibraryJNI.delete_TB_DYNAMIC_POI(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public TB_DYNAMIC_POI() {
		this(BeNavLibraryJNI.new_TB_DYNAMIC_POI(), true);
	}

	public void setMError(EB_NAV_HOST_ERROR value) {
		BeNavLibraryJNI.TB_DYNAMIC_POI_mError_set(swigCPtr, this,
				value.swigValue());
	}

	public EB_NAV_HOST_ERROR getMError() {
		return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI
				.TB_DYNAMIC_POI_mError_get(swigCPtr, this));
	}

	public void setMHandle(BigInteger value) {
		// mHandle crosses as BigInteger, which can hold values beyond the range of a Java long.
		BeNavLibraryJNI.TB_DYNAMIC_POI_mHandle_set(swigCPtr, this, value);
	}

	public BigInteger getMHandle() {
		return BeNavLibraryJNI.TB_DYNAMIC_POI_mHandle_get(swigCPtr, this);
	}

	public void setMClassID(long value) {
		BeNavLibraryJNI.TB_DYNAMIC_POI_mClassID_set(swigCPtr, this, value);
	}

	public long getMClassID() {
		return BeNavLibraryJNI.TB_DYNAMIC_POI_mClassID_get(swigCPtr, this);
	}

}
