/*
 * Wraps one native TB_3D_ARC record in a Java object that keeps the record's native address and an
 * ownership flag. Each accessor reads or writes one member by passing that address to
 * BeNavLibraryJNI. An instance made by the public constructor owns its memory and frees it on
 * delete or finalization, while the rect views it returns never free anything.
 */
package com.syterix.android.navframework;

class TB_3D_ARC {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_ARC(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_ARC obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		// The flag is cleared before the native free, and the address is zeroed even for non-owned
		// views, so a second call from finalize does nothing.
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_ARC(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setSAngle(final short Value) {
		BeNavLibraryJNI.TB_3D_ARC_sAngle_set(this.swigCPtr, this, Value);
	}

	public short getSAngle() {
		return BeNavLibraryJNI.TB_3D_ARC_sAngle_get(this.swigCPtr, this);
	}

	public void setDAngle(final short Value) {
		BeNavLibraryJNI.TB_3D_ARC_dAngle_set(this.swigCPtr, this, Value);
	}

	public short getDAngle() {
		return BeNavLibraryJNI.TB_3D_ARC_dAngle_get(this.swigCPtr, this);
	}

	public void setRect(final TB_3D_LONGRECT Value) {
		BeNavLibraryJNI.TB_3D_ARC_rect_set(
			this.swigCPtr, this, TB_3D_LONGRECT.getCPtr(Value), Value);
	}

	public TB_3D_LONGRECT getRect() {
		final long cPtr = BeNavLibraryJNI.TB_3D_ARC_rect_get(
			this.swigCPtr, this);
		// Each call builds a fresh wrapper with ownership false, so deleting it never frees the
		// rect's memory, and a zero address becomes null.
		return cPtr == 0 ? null : new TB_3D_LONGRECT(cPtr, false);
	}

	public TB_3D_ARC() {
		this(BeNavLibraryJNI.new_TB_3D_ARC(), true);
	}

}
