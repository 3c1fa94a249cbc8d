/*
 * Wraps a native TB_BITSIZE record holding a TB_2D_BITSIZE field and a TB_3D_BITSIZE field, each
 * read and written through BeNavLibraryJNI by handle. Getters hand back non-owning wrappers. Only
 * a wrapper created with ownership, as the public constructor does, frees native memory in delete
 * or finalize.
 */
package com.syterix.android.navframework;

class TB_BITSIZE {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_BITSIZE(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_BITSIZE obj) {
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
				BeNavLibraryJNI.delete_TB_BITSIZE(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setS2(TB_2D_BITSIZE value) {
		// A null value is turned into handle 0 by getCPtr before the native call.
		BeNavLibraryJNI.TB_BITSIZE_s2_set(swigCPtr, this,
				TB_2D_BITSIZE.getCPtr(value), value);
	}

	public TB_2D_BITSIZE getS2() {
		long cPtr = BeNavLibraryJNI.TB_BITSIZE_s2_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TB_2D_BITSIZE(cPtr, false);
	}

	public void setS3(TB_3D_BITSIZE value) {
		BeNavLibraryJNI.TB_BITSIZE_s3_set(swigCPtr, this,
				TB_3D_BITSIZE.getCPtr(value), value);
	}

	public TB_3D_BITSIZE getS3() {
		long cPtr = BeNavLibraryJNI.TB_BITSIZE_s3_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TB_3D_BITSIZE(cPtr, false);
	}

	public TB_BITSIZE() {
		this(BeNavLibraryJNI.new_TB_BITSIZE(), true);
	}

}
