/*
 * Mirrors one native polyline-style record. The object holds the record's native address, and
 * every accessor passes that address and the wrapper to a BeNavLibraryJNI call that reads or
 * writes one field, with no caching in Java. The public constructor allocates a record that the
 * wrapper owns, while the protected one wraps an existing address with ownership given by the
 * caller. Ownership decides whether delete, called directly or from finalize, frees the native
 * memory or only drops the address.
 */
package com.syterix.android.navframework;

class TB_RNC_POLYLINE_STYLE {
	/**
	 * True only while this wrapper must free the native record; delete clears it so the freeing
	 * happens once.
	 */
	protected boolean swigCMemOwn;
	/**
	 * Native address of the record; 0 means none was wrapped or delete has already run.
	 */
	private long swigCPtr;

	/**
	 * Wraps an existing address without allocating; when cMemoryOwn is false, delete never frees
	 * it.
	 */
	protected TB_RNC_POLYLINE_STYLE(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Gives the raw address for JNI calls; a null wrapper maps to 0 instead of throwing.
	 */
	protected static long getCPtr(TB_RNC_POLYLINE_STYLE obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Frees an owned record at finalization if delete was never called.
	 */
	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Idempotent under the lock: the first call frees owned memory and zeroes the address, and
	 * later calls, including the one from finalize, see 0 and return.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_RNC_POLYLINE_STYLE(swigCPtr);
			}
			// The address is zeroed even when it is not owned, so after delete every accessor
			// passes 0 rather than the old address.
			swigCPtr = 0;
		}
	}

	/**
	 * Accessors are not synchronized and check no range; the value goes to the native call
	 * unchanged.
	 */
	public void setMClassID(long value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mClassID_set(swigCPtr, this, value);
	}

	public long getMClassID() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mClassID_get(swigCPtr, this);
	}

	public void setMCondition(long value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mCondition_set(swigCPtr, this, value);
	}

	public long getMCondition() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mCondition_get(swigCPtr, this);
	}

	public void setMPenColor(long value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mPenColor_set(swigCPtr, this, value);
	}

	public long getMPenColor() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mPenColor_get(swigCPtr, this);
	}

	public void setMWidth(long value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mWidth_set(swigCPtr, this, value);
	}

	public long getMWidth() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mWidth_get(swigCPtr, this);
	}

	public void setMRealUnits(boolean value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mRealUnits_set(swigCPtr, this, value);
	}

	public boolean getMRealUnits() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mRealUnits_get(swigCPtr, this);
	}

	public void setMVisibility(boolean value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mVisibility_set(swigCPtr, this, value);
	}

	public boolean getMVisibility() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mVisibility_get(swigCPtr, this);
	}

	public void setMWidthStyle(short value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mWidthStyle_set(swigCPtr, this, value);
	}

	public short getMWidthStyle() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mWidthStyle_get(swigCPtr, this);
	}

	/**
	 * No Java check relates this minimum scale to the maximum set below.
	 */
	public void setMMinScale(float value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mMinScale_set(swigCPtr, this, value);
	}

	public float getMMinScale() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mMinScale_get(swigCPtr, this);
	}

	public void setMMaxScale(float value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mMaxScale_set(swigCPtr, this, value);
	}

	public float getMMaxScale() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mMaxScale_get(swigCPtr, this);
	}

	public void setMArrowColor(long value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowColor_set(swigCPtr, this, value);
	}

	public long getMArrowColor() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowColor_get(swigCPtr, this);
	}

	public void setMArrowDir(short value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowDir_set(swigCPtr, this, value);
	}

	public short getMArrowDir() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowDir_get(swigCPtr, this);
	}

	public void setMArrowFilled(boolean value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowFilled_set(swigCPtr, this, value);
	}

	public boolean getMArrowFilled() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowFilled_get(swigCPtr, this);
	}

	public void setMArrowPos(short value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowPos_set(swigCPtr, this, value);
	}

	public short getMArrowPos() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowPos_get(swigCPtr, this);
	}

	public void setMArrowRealUnits(boolean value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowRealUnits_set(swigCPtr, this, value);
	}

	public boolean getMArrowRealUnits() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowRealUnits_get(swigCPtr, this);
	}

	public void setMArrowStyle(short value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowStyle_set(swigCPtr, this, value);
	}

	public short getMArrowStyle() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowStyle_get(swigCPtr, this);
	}

	public void setMArrowWidth(short value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowWidth_set(swigCPtr, this, value);
	}

	public short getMArrowWidth() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mArrowWidth_get(swigCPtr, this);
	}

	public void setMBorderColor(long value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mBorderColor_set(swigCPtr, this, value);
	}

	public long getMBorderColor() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mBorderColor_get(swigCPtr, this);
	}

	public void setMCenterColor(long value) {
		BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mCenterColor_set(swigCPtr, this, value);
	}

	public long getMCenterColor() {
		return BeNavLibraryJNI.TB_RNC_POLYLINE_STYLE_mCenterColor_get(swigCPtr, this);
	}

	/**
	 * Allocates a fresh native record and marks it owned, so delete or finalization frees it.
	 */
	public TB_RNC_POLYLINE_STYLE() {
		this(BeNavLibraryJNI.new_TB_RNC_POLYLINE_STYLE(), true);
	}

}
