/*
 * Wraps a native TB_3D_BITSIZE record holding three short values, x, y and z, each read and
 * written through BeNavLibraryJNI by passing the stored native address. The public constructor
 * allocates the record and takes ownership, so delete or finalization frees it once.
 */
package com.syterix.android.navframework;

class TB_3D_BITSIZE {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_BITSIZE(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_BITSIZE obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	/**
	 * Synchronized so that finalize and a direct call cannot both reach the native free at the
	 * same time.
	 */
	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_BITSIZE(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setX(final short Value) {
		// The wrapper is passed along with its address, which keeps it reachable during the native
		// call so finalization cannot free the memory in the meantime.
		BeNavLibraryJNI.TB_3D_BITSIZE_x_set(this.swigCPtr, this, Value);
	}

	public short getX() {
		return BeNavLibraryJNI.TB_3D_BITSIZE_x_get(this.swigCPtr, this);
	}

	public void setY(final short Value) {
		BeNavLibraryJNI.TB_3D_BITSIZE_y_set(this.swigCPtr, this, Value);
	}

	public short getY() {
		return BeNavLibraryJNI.TB_3D_BITSIZE_y_get(this.swigCPtr, this);
	}

	public void setZ(final short Value) {
		BeNavLibraryJNI.TB_3D_BITSIZE_z_set(this.swigCPtr, this, Value);
	}

	public short getZ() {
		return BeNavLibraryJNI.TB_3D_BITSIZE_z_get(this.swigCPtr, this);
	}

	public TB_3D_BITSIZE() {
		this(BeNavLibraryJNI.new_TB_3D_BITSIZE(), true);
	}

}
