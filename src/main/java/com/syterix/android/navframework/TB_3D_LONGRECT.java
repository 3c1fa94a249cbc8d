/*
 * Wraps a native TB_3D_LONGRECT record whose min and max members are TB_3D_LONGPOINT records, and
 * TB_3D_ARC holds one of these as its rect. Getters return non-owning point views, and setters
 * pass each point's address together with the point object.
 */
package com.syterix.android.navframework;

class TB_3D_LONGRECT {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_LONGRECT(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_LONGRECT obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_LONGRECT(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setMin(final TB_3D_LONGPOINT Value) {
		// Passing Value as well as its address keeps the point reachable until the native call
		// returns.
		BeNavLibraryJNI.TB_3D_LONGRECT_min_set(
			this.swigCPtr, this, TB_3D_LONGPOINT.getCPtr(Value), Value);
	}

	public TB_3D_LONGPOINT getMin() {
		final long cPtr = BeNavLibraryJNI.TB_3D_LONGRECT_min_get(
			this.swigCPtr, this);
		return cPtr == 0 ? null : new TB_3D_LONGPOINT(cPtr, false);
	}

	public void setMax(final TB_3D_LONGPOINT Value) {
		BeNavLibraryJNI.TB_3D_LONGRECT_max_set(
			this.swigCPtr, this, TB_3D_LONGPOINT.getCPtr(Value), Value);
	}

	public TB_3D_LONGPOINT getMax() {
		final long cPtr = BeNavLibraryJNI.TB_3D_LONGRECT_max_get(
			this.swigCPtr, this);
		return cPtr == 0 ? null : new TB_3D_LONGPOINT(cPtr, false);
	}

	public TB_3D_LONGRECT setTo(final int Data) {
		// Wraps the address returned for Data without ownership, so calling delete on the result
		// only zeroes that wrapper's own address.
		return new TB_3D_LONGRECT(BeNavLibraryJNI.TB_3D_LONGRECT_setTo(
			this.swigCPtr, this, Data), false);
	}

	public TB_3D_LONGRECT() {
		this(BeNavLibraryJNI.new_TB_3D_LONGRECT(), true);
	}

}
