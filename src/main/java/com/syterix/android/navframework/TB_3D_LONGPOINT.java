/*
 * Wraps a native TB_3D_LONGPOINT record of three int values, x, y and z, and circles, forms,
 * rectangles and strip meshes hand out non-owning views of this type. Accessors send the stored
 * address to BeNavLibraryJNI, and an owning instance frees the record once on delete or
 * finalization.
 */
package com.syterix.android.navframework;

class TB_3D_LONGPOINT {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_LONGPOINT(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_LONGPOINT obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_LONGPOINT(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setX(final int Value) {
		BeNavLibraryJNI.TB_3D_LONGPOINT_x_set(this.swigCPtr, this, Value);
	}

	public int getX() {
		return BeNavLibraryJNI.TB_3D_LONGPOINT_x_get(this.swigCPtr, this);
	}

	public void setY(final int Value) {
		BeNavLibraryJNI.TB_3D_LONGPOINT_y_set(this.swigCPtr, this, Value);
	}

	public int getY() {
		return BeNavLibraryJNI.TB_3D_LONGPOINT_y_get(this.swigCPtr, this);
	}

	public void setZ(final int Value) {
		BeNavLibraryJNI.TB_3D_LONGPOINT_z_set(this.swigCPtr, this, Value);
	}

	public int getZ() {
		return BeNavLibraryJNI.TB_3D_LONGPOINT_z_get(this.swigCPtr, this);
	}

	public TB_3D_LONGPOINT setTo(final int Data) {
		// The native call takes Data and returns an address, which is wrapped without ownership,
		// so the result never frees that memory, and each call makes a new wrapper.
		return new TB_3D_LONGPOINT(BeNavLibraryJNI.TB_3D_LONGPOINT_setTo(
			this.swigCPtr, this, Data), false);
	}

	public TB_3D_LONGPOINT() {
		// Allocates a fresh native record, and passing true makes this wrapper responsible for
		// freeing it.
		this(BeNavLibraryJNI.new_TB_3D_LONGPOINT(), true);
	}

}
