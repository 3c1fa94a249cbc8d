/*
 * Wraps a native TB_COND_SPEED_LIMIT record with speed, type and value fields, each passed to and
 * from BeNavLibraryJNI as a Java long using the stored handle. The public constructor allocates
 * and owns the record. delete frees it only while owned and zeroes the handle, so a second delete
 * or the later finalize does nothing.
 */
package com.syterix.android.navframework;

class TB_COND_SPEED_LIMIT {
	private long swigCPtr;
	/**
	 * Cleared in delete before the native free, so the record is released at most once.
	 */
	protected boolean swigCMemOwn;

	protected TB_COND_SPEED_LIMIT(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_COND_SPEED_LIMIT obj) {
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
				BeNavLibraryJNI.delete_TB_COND_SPEED_LIMIT(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setMSpeed(long value) {
		BeNavLibraryJNI.TB_COND_SPEED_LIMIT_mSpeed_set(swigCPtr, this, value);
	}

	public long getMSpeed() {
		return BeNavLibraryJNI.TB_COND_SPEED_LIMIT_mSpeed_get(swigCPtr, this);
	}

	public void setMType(long value) {
		BeNavLibraryJNI.TB_COND_SPEED_LIMIT_mType_set(swigCPtr, this, value);
	}

	public long getMType() {
		return BeNavLibraryJNI.TB_COND_SPEED_LIMIT_mType_get(swigCPtr, this);
	}

	public void setMValue(long value) {
		BeNavLibraryJNI.TB_COND_SPEED_LIMIT_mValue_set(swigCPtr, this, value);
	}

	public long getMValue() {
		return BeNavLibraryJNI.TB_COND_SPEED_LIMIT_mValue_get(swigCPtr, this);
	}

	public TB_COND_SPEED_LIMIT() {
		this(BeNavLibraryJNI.new_TB_COND_SPEED_LIMIT(), true);
	}

}
