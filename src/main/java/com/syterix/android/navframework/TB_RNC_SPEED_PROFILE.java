/*
 * Wraps a native speed-profile record of one int and four float fields; each accessor reads or
 * writes the native field directly through BeNavLibraryJNI with the record's address.
 */
package com.syterix.android.navframework;

class TB_RNC_SPEED_PROFILE {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	/**
	 * Wraps an address the caller provides; cMemoryOwn decides whether delete frees it.
	 */
	protected TB_RNC_SPEED_PROFILE(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_RNC_SPEED_PROFILE obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized, so concurrent delete and finalize calls cannot free the record twice.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_RNC_SPEED_PROFILE(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Allocates a new native profile that this wrapper owns.
	 */
	public TB_RNC_SPEED_PROFILE() {
		this(BeNavLibraryJNI.new_TB_RNC_SPEED_PROFILE(), true);
	}

	public void setMMaxSpeed(int value) {
		BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mMaxSpeed_set(swigCPtr, this, value);
	}

	public int getMMaxSpeed() {
		return BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mMaxSpeed_get(swigCPtr, this);
	}

	/**
	 * The four level setters check no ordering or range in Java; the values go to the native
	 * fields unchanged.
	 */
	public void setMMainLevel(float value) {
		BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mMainLevel_set(swigCPtr, this, value);
	}

	public float getMMainLevel() {
		return BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mMainLevel_get(swigCPtr, this);
	}

	public void setMSecondLevel(float value) {
		BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mSecondLevel_set(swigCPtr, this, value);
	}

	public float getMSecondLevel() {
		return BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mSecondLevel_get(swigCPtr, this);
	}

	public void setMThirdLevel(float value) {
		BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mThirdLevel_set(swigCPtr, this, value);
	}

	public float getMThirdLevel() {
		return BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mThirdLevel_get(swigCPtr, this);
	}

	public void setMFourthLevel(float value) {
		BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mFourthLevel_set(swigCPtr, this, value);
	}

	public float getMFourthLevel() {
		return BeNavLibraryJNI.TB_RNC_SPEED_PROFILE_mFourthLevel_get(swigCPtr, this);
	}

}
