/*
 * Wraps a native TB_3D_DBLPOINT record of three double values, x, y and z, reached only through
 * BeNavLibraryJNI with the stored native address. The wrapper made by the public constructor owns
 * the record, while the protected constructor lets other wrappers view an address without owning
 * it.
 */
package com.syterix.android.navframework;

class TB_3D_DBLPOINT {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_DBLPOINT(final long cPtr, final boolean cMemoryOwn) {
		// cMemoryOwn decides whether delete will free the record, so pass false for an address
		// this wrapper must not free.
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_DBLPOINT obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_DBLPOINT(this.swigCPtr);
			}

			// Zeroing makes later delete calls no-ops, but any accessor called afterwards passes
			// address 0 to the native side.
			this.swigCPtr = 0;
		}
	}

	public void setX(final double Value) {
		BeNavLibraryJNI.TB_3D_DBLPOINT_x_set(this.swigCPtr, this, Value);
	}

	public double getX() {
		return BeNavLibraryJNI.TB_3D_DBLPOINT_x_get(this.swigCPtr, this);
	}

	public void setY(final double Value) {
		BeNavLibraryJNI.TB_3D_DBLPOINT_y_set(this.swigCPtr, this, Value);
	}

	public double getY() {
		return BeNavLibraryJNI.TB_3D_DBLPOINT_y_get(this.swigCPtr, this);
	}

	public void setZ(final double Value) {
		BeNavLibraryJNI.TB_3D_DBLPOINT_z_set(this.swigCPtr, this, Value);
	}

	public double getZ() {
		return BeNavLibraryJNI.TB_3D_DBLPOINT_z_get(this.swigCPtr, this);
	}

	public TB_3D_DBLPOINT() {
		this(BeNavLibraryJNI.new_TB_3D_DBLPOINT(), true);
	}

}
