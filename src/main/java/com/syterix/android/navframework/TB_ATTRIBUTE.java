/*
 * Wraps a native TB_ATTRIBUTE record by its handle and forwards each get and set to
 * BeNavLibraryJNI. The public constructor allocates the record and owns it. delete, called
 * directly or from finalize, frees an owned record once and then zeroes the handle, so later calls
 * to delete do nothing.
 */
package com.syterix.android.navframework;

class TB_ATTRIBUTE {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_ATTRIBUTE(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_ATTRIBUTE obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_ATTRIBUTE(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setType(int value) {
		BeNavLibraryJNI.TB_ATTRIBUTE_type_set(swigCPtr, this, value);
	}

	public int getType() {
		return BeNavLibraryJNI.TB_ATTRIBUTE_type_get(swigCPtr, this);
	}

	public void setCode(int value) {
		BeNavLibraryJNI.TB_ATTRIBUTE_code_set(swigCPtr, this, value);
	}

	public int getCode() {
		return BeNavLibraryJNI.TB_ATTRIBUTE_code_get(swigCPtr, this);
	}

	public void setU(TB_ATTTYPE value) {
		BeNavLibraryJNI.TB_ATTRIBUTE_u_set(swigCPtr, this,
				TB_ATTTYPE.getCPtr(value), value);
	}

	public TB_ATTTYPE getU() {
		long cPtr = BeNavLibraryJNI.TB_ATTRIBUTE_u_get(swigCPtr, this);
		// A zero handle yields null. Otherwise each call builds a new non-owning TB_ATTTYPE, whose
		// delete only clears its own handle and frees nothing.
		return (cPtr == 0) ? null : new TB_ATTTYPE(cPtr, false);
	}

	public TB_ATTRIBUTE() {
		this(BeNavLibraryJNI.new_TB_ATTRIBUTE(), true);
	}

}
