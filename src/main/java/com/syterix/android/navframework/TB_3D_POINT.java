/*
 * Wraps a native TB_3D_POINT record of three short values, x, y and z, which is the type
 * TB_3D_STRIPMESH returns for its vertices member. Each accessor sends the native address and the
 * wrapper to BeNavLibraryJNI, and an instance from the public constructor owns the record and
 * frees it once.
 */
package com.syterix.android.navframework;

class TB_3D_POINT {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_POINT(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_POINT obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	/**
	 * Non-owned views skip the free but still drop their address, so they also become inert
	 * afterwards.
	 */
	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_POINT(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setX(final short Value) {
		BeNavLibraryJNI.TB_3D_POINT_x_set(this.swigCPtr, this, Value);
	}

	public short getX() {
		return BeNavLibraryJNI.TB_3D_POINT_x_get(this.swigCPtr, this);
	}

	public void setY(final short Value) {
		BeNavLibraryJNI.TB_3D_POINT_y_set(this.swigCPtr, this, Value);
	}

	public short getY() {
		return BeNavLibraryJNI.TB_3D_POINT_y_get(this.swigCPtr, this);
	}

	public void setZ(final short Value) {
		BeNavLibraryJNI.TB_3D_POINT_z_set(this.swigCPtr, this, Value);
	}

	public short getZ() {
		return BeNavLibraryJNI.TB_3D_POINT_z_get(this.swigCPtr, this);
	}

	public TB_3D_POINT() {
		this(BeNavLibraryJNI.new_TB_3D_POINT(), true);
	}

}
