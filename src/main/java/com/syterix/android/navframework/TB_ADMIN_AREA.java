/*
 * Wraps a native TB_ADMIN_AREA record holding two long values, mKey and mClassID, and a String
 * mName, each read and written through BeNavLibraryJNI by native address. An instance from the
 * public constructor owns the record and frees it once on delete or finalization.
 */
package com.syterix.android.navframework;

class TB_ADMIN_AREA {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_ADMIN_AREA(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_ADMIN_AREA obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_ADMIN_AREA(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setMKey(final long Value) {
		BeNavLibraryJNI.TB_ADMIN_AREA_mKey_set(this.swigCPtr, this, Value);
	}

	public long getMKey() {
		return BeNavLibraryJNI.TB_ADMIN_AREA_mKey_get(this.swigCPtr, this);
	}

	public void setMClassID(final long Value) {
		BeNavLibraryJNI.TB_ADMIN_AREA_mClassID_set(this.swigCPtr, this, Value);
	}

	public long getMClassID() {
		return BeNavLibraryJNI.TB_ADMIN_AREA_mClassID_get(this.swigCPtr, this);
	}

	public void setMName(final String Value) {
		// The Java string is handed straight to the native call, and BeNavLibraryJNI decides how
		// it is converted and stored.
		BeNavLibraryJNI.TB_ADMIN_AREA_mName_set(this.swigCPtr, this, Value);
	}

	public String getMName() {
		// Nothing is cached in this wrapper, so every call asks the native side for the name
		// again.
		return BeNavLibraryJNI.TB_ADMIN_AREA_mName_get(this.swigCPtr, this);
	}

	public TB_ADMIN_AREA() {
		// Allocation and ownership happen together, so this instance is the one whose delete frees
		// the record.
		this(BeNavLibraryJNI.new_TB_ADMIN_AREA(), true);
	}

}
