/*
 * Wraps a native TB_ELEVATION_DATA record pairing an int length with a short altitude, each read
 * and written through BeNavLibraryJNI by handle. The public constructor allocates and owns the
 * record. delete frees it only if owned, then zeroes the handle so repeated delete or finalize
 * calls do nothing.
 */
package com.syterix.android.navframework;

class TB_ELEVATION_DATA {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_ELEVATION_DATA(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_ELEVATION_DATA obj) {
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
				BeNavLibraryJNI.delete_TB_ELEVATION_DATA(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setMLength(int value) {
		BeNavLibraryJNI.TB_ELEVATION_DATA_mLength_set(swigCPtr, this, value);
	}

	public int getMLength() {
		return BeNavLibraryJNI.TB_ELEVATION_DATA_mLength_get(swigCPtr, this);
	}

	public void setMAltitude(short value) {
		BeNavLibraryJNI.TB_ELEVATION_DATA_mAltitude_set(swigCPtr, this, value);
	}

	public short getMAltitude() {
		return BeNavLibraryJNI.TB_ELEVATION_DATA_mAltitude_get(swigCPtr, this);
	}

	public TB_ELEVATION_DATA() {
		this(BeNavLibraryJNI.new_TB_ELEVATION_DATA(), true);
	}

}
