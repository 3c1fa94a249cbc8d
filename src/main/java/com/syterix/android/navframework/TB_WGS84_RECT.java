/*
 * Wraps a native rectangle given by a min point and a max point; no ordering between the two
 * corners is checked here.
 */
package com.syterix.android.navframework;

class TB_WGS84_RECT {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_WGS84_RECT(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_WGS84_RECT obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_WGS84_RECT(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setMMin(TB_WGS84_POINT value) {
		// The corner is passed both as its native pointer and as its Java object; a null corner
		// becomes pointer 0.
		BeNavLibraryJNI.TB_WGS84_RECT_mMin_set(swigCPtr, this, TB_WGS84_POINT.getCPtr(value), value);
	}

	public TB_WGS84_POINT getMMin() {
		// Returns null for pointer 0; otherwise it returns a non-owning point wrapper whose delete
		// only zeroes its own pointer.
		long cPtr = BeNavLibraryJNI.TB_WGS84_RECT_mMin_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TB_WGS84_POINT(cPtr, false);
	}

	public void setMMax(TB_WGS84_POINT value) {
		BeNavLibraryJNI.TB_WGS84_RECT_mMax_set(swigCPtr, this, TB_WGS84_POINT.getCPtr(value), value);
	}

	public TB_WGS84_POINT getMMax() {
		long cPtr = BeNavLibraryJNI.TB_WGS84_RECT_mMax_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TB_WGS84_POINT(cPtr, false);
	}

	public TB_WGS84_RECT() {
		this(BeNavLibraryJNI.new_TB_WGS84_RECT(), true);
	}

}
