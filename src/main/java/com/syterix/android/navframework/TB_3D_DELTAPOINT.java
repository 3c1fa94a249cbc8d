/*
 * Wraps a native TB_3D_DELTAPOINT record of three short values, dx, dy and dz, each accessed by
 * passing the native address and the wrapper to BeNavLibraryJNI. TB_3D_FORM exposes one of these
 * as its intPoints member and returns it as a non-owning view.
 */
package com.syterix.android.navframework;

class TB_3D_DELTAPOINT {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_DELTAPOINT(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_DELTAPOINT obj) {
		// Returns 0 for null, so callers can pass an absent record as a zero address.
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				// Negating the flag before the free means a second entry finds it false and cannot
				// free the same memory twice.
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_DELTAPOINT(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setDx(final short Value) {
		BeNavLibraryJNI.TB_3D_DELTAPOINT_dx_set(this.swigCPtr, this, Value);
	}

	public short getDx() {
		return BeNavLibraryJNI.TB_3D_DELTAPOINT_dx_get(this.swigCPtr, this);
	}

	public void setDy(final short Value) {
		BeNavLibraryJNI.TB_3D_DELTAPOINT_dy_set(this.swigCPtr, this, Value);
	}

	public short getDy() {
		return BeNavLibraryJNI.TB_3D_DELTAPOINT_dy_get(this.swigCPtr, this);
	}

	public void setDz(final short Value) {
		BeNavLibraryJNI.TB_3D_DELTAPOINT_dz_set(this.swigCPtr, this, Value);
	}

	public short getDz() {
		return BeNavLibraryJNI.TB_3D_DELTAPOINT_dz_get(this.swigCPtr, this);
	}

	public TB_3D_DELTAPOINT() {
		this(BeNavLibraryJNI.new_TB_3D_DELTAPOINT(), true);
	}
}
