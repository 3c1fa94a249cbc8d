/*
 * Wraps a native road-block record, a point plus a float factor, behind a raw pointer and an
 * ownership flag. It also converts arrays of wrappers to and from arrays of native pointers for
 * JNI calls.
 */
package com.syterix.android.navframework;

class TB_ROAD_BLOCK {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_ROAD_BLOCK(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_ROAD_BLOCK obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * The ownership flag is cleared before the native delete and the pointer is zeroed after it,
	 * so a second call or the finalizer does nothing. Synchronization keeps a manual delete and
	 * the finalizer from both passing the checks at once.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_ROAD_BLOCK(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	protected static long[] cArrayUnwrap(TB_ROAD_BLOCK[] arrayWrapper) {
		long[] cArray = new long[arrayWrapper.length];
		// A null element becomes pointer 0, so {a, null} unwraps to {a's pointer, 0}.
		for (int i = 0; i < arrayWrapper.length; i++)
			cArray[i] = getCPtr(arrayWrapper[i]);
		return cArray;
	}

	protected static TB_ROAD_BLOCK[] cArrayWrap(long[] cArray, boolean cMemoryOwn) {
		TB_ROAD_BLOCK[] arrayWrapper = new TB_ROAD_BLOCK[cArray.length];
		for (int i = 0; i < cArray.length; i++)
			arrayWrapper[i] = new TB_ROAD_BLOCK(cArray[i], cMemoryOwn);
		return arrayWrapper;
	}

	public void setMblockPoint(TB_WGS84_POINT value) {
		BeNavLibraryJNI.TB_ROAD_BLOCK_mblockPoint_set(swigCPtr, this, TB_WGS84_POINT.getCPtr(value), value);
	}

	public TB_WGS84_POINT getMblockPoint() {
		long cPtr = BeNavLibraryJNI.TB_ROAD_BLOCK_mblockPoint_get(swigCPtr, this);
		// The point wrapper does not own its pointer, so its delete never frees it.
		return (cPtr == 0) ? null : new TB_WGS84_POINT(cPtr, false);
	}

	public void setMFactor(float value) {
		BeNavLibraryJNI.TB_ROAD_BLOCK_mFactor_set(swigCPtr, this, value);
	}

	public float getMFactor() {
		return BeNavLibraryJNI.TB_ROAD_BLOCK_mFactor_get(swigCPtr, this);
	}

	public TB_ROAD_BLOCK() {
		this(BeNavLibraryJNI.new_TB_ROAD_BLOCK(), true);
	}

}
