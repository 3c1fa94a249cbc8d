/*
 * Wraps a native TB_3D_FORM record that combines a TB_3D_LONGPOINT initPoint, a long count
 * nbIntPoints and an intPoints member typed as TB_3D_DELTAPOINT. Setters pass both the nested
 * wrapper's address and the wrapper itself to BeNavLibraryJNI, and getters wrap the returned
 * address without ownership. The public constructor allocates the record and owns it until delete
 * or finalization.
 */
package com.syterix.android.navframework;

class TB_3D_FORM {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_FORM(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_FORM obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_FORM(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setInitPoint(final TB_3D_LONGPOINT Value) {
		BeNavLibraryJNI.TB_3D_FORM_initPoint_set(
			this.swigCPtr, this, TB_3D_LONGPOINT.getCPtr(Value), Value);
	}

	public TB_3D_LONGPOINT getInitPoint() {
		final long cPtr = BeNavLibraryJNI.TB_3D_FORM_initPoint_get(
			this.swigCPtr, this);
		return cPtr == 0 ? null : new TB_3D_LONGPOINT(cPtr, false);
	}

	public void setNbIntPoints(final long Value) {
		// Stores the count on its own, and nothing on the Java side checks it against intPoints or
		// ties the two together.
		BeNavLibraryJNI.TB_3D_FORM_nbIntPoints_set(this.swigCPtr, this, Value);
	}

	public long getNbIntPoints() {
		return BeNavLibraryJNI.TB_3D_FORM_nbIntPoints_get(this.swigCPtr, this);
	}

	public void setIntPoints(final TB_3D_DELTAPOINT Value) {
		BeNavLibraryJNI.TB_3D_FORM_intPoints_set(
			this.swigCPtr, this, TB_3D_DELTAPOINT.getCPtr(Value), Value);
	}

	public TB_3D_DELTAPOINT getIntPoints() {
		final long cPtr = BeNavLibraryJNI.TB_3D_FORM_intPoints_get(
			this.swigCPtr, this);
		// Only one TB_3D_DELTAPOINT wrapper is built at the returned address, and nothing here
		// steps to further entries, whatever nbIntPoints holds.
		return cPtr == 0 ? null : new TB_3D_DELTAPOINT(cPtr, false);
	}

	public TB_3D_FORM() {
		this(BeNavLibraryJNI.new_TB_3D_FORM(), true);
	}

}
