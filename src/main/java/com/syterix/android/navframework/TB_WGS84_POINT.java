/*
 * Wraps a native point with int X and Y fields, and converts wrapper arrays to and from native
 * pointer arrays. The road-block and rectangle wrappers return it as a non-owning view of their
 * own fields.
 */
package com.syterix.android.navframework;

class TB_WGS84_POINT {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_WGS84_POINT(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_WGS84_POINT obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * The flag is cleared before the native delete and the pointer is zeroed after it, so the
	 * native object is freed at most once.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_WGS84_POINT(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	protected static long[] cArrayUnwrap(TB_WGS84_POINT[] arrayWrapper) {
		long[] cArray = new long[arrayWrapper.length];
		// For example, {p, null} gives {p's pointer, 0}.
		for (int i = 0; i < arrayWrapper.length; i++)
			cArray[i] = getCPtr(arrayWrapper[i]);
		return cArray;
	}

	protected static TB_WGS84_POINT[] cArrayWrap(long[] cArray, boolean cMemoryOwn) {
		TB_WGS84_POINT[] arrayWrapper = new TB_WGS84_POINT[cArray.length];
		// Zero pointers still become wrapper objects, not null, and all of them share the given
		// ownership flag.
		for (int i = 0; i < cArray.length; i++)
			arrayWrapper[i] = new TB_WGS84_POINT(cArray[i], cMemoryOwn);
		return arrayWrapper;
	}

	public TB_WGS84_POINT() {
		this(BeNavLibraryJNI.new_TB_WGS84_POINT(), true);
	}

	public void setMX(int value) {
		BeNavLibraryJNI.TB_WGS84_POINT_mX_set(swigCPtr, this, value);
	}

	public int getMX() {
		return BeNavLibraryJNI.TB_WGS84_POINT_mX_get(swigCPtr, this);
	}

	public void setMY(int value) {
		BeNavLibraryJNI.TB_WGS84_POINT_mY_set(swigCPtr, this, value);
	}

	public int getMY() {
		return BeNavLibraryJNI.TB_WGS84_POINT_mY_get(swigCPtr, this);
	}

}
