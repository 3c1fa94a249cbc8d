/*
 * Wraps a native TB_3D_CIRCLE record that has a long radius and a center point held as a nested
 * TB_3D_LONGPOINT. Accessors forward the stored native address to BeNavLibraryJNI, and instances
 * from the public constructor own their memory and later free it.
 */
package com.syterix.android.navframework;

class TB_3D_CIRCLE {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_CIRCLE(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_CIRCLE obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_CIRCLE(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setRadius(final long Value) {
		BeNavLibraryJNI.TB_3D_CIRCLE_radius_set(this.swigCPtr, this, Value);
	}

	public long getRadius() {
		return BeNavLibraryJNI.TB_3D_CIRCLE_radius_get(this.swigCPtr, this);
	}

	public void setCenter(final TB_3D_LONGPOINT Value) {
		// A null argument reaches the native call as address 0, because getCPtr maps null to 0.
		BeNavLibraryJNI.TB_3D_CIRCLE_center_set(
			this.swigCPtr, this, TB_3D_LONGPOINT.getCPtr(Value), Value);
	}

	public TB_3D_LONGPOINT getCenter() {
		final long cPtr = BeNavLibraryJNI.TB_3D_CIRCLE_center_get(
			this.swigCPtr, this);
		// The returned point does not own its memory, so dropping or deleting it frees nothing,
		// and each call makes a new wrapper.
		return cPtr == 0 ? null : new TB_3D_LONGPOINT(cPtr, false);
	}

	public TB_3D_CIRCLE() {
		this(BeNavLibraryJNI.new_TB_3D_CIRCLE(), true);
	}

}
