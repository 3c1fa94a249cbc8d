/*
 * Wraps a native route-sheet record with an error code, an instruction record and an instruction
 * count, using the shared address-and-ownership pattern.
 */
package com.syterix.android.navframework;

class TB_RNC_ROUTE_SHEET {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_RNC_ROUTE_SHEET(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_RNC_ROUTE_SHEET obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Frees the record only when this wrapper owns it.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				BeNavLibraryJNI.delete_TB_RNC_ROUTE_SHEET(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public TB_RNC_ROUTE_SHEET() {
		this(BeNavLibraryJNI.new_TB_RNC_ROUTE_SHEET(), true);
	}

	public void setMError(EB_NAV_HOST_ERROR value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_SHEET_mError_set(swigCPtr, this, value.swigValue());
	}

	public EB_NAV_HOST_ERROR getMError() {
		return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_ROUTE_SHEET_mError_get(swigCPtr, this));
	}

	/**
	 * A null value is sent as address 0 together with a null reference.
	 */
	public void setMStringInstructions(TB_RNC_STRING_INSTRUCTION value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_SHEET_mStringInstructions_set(swigCPtr, this,
				TB_RNC_STRING_INSTRUCTION.getCPtr(value), value);
	}

	/**
	 * Hands back a non-owning TB_RNC_STRING_INSTRUCTION, so deleting it leaves the native memory
	 * alone; returns null when the address is 0.
	 */
	public TB_RNC_STRING_INSTRUCTION getMStringInstructions() {
		long cPtr = BeNavLibraryJNI.TB_RNC_ROUTE_SHEET_mStringInstructions_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TB_RNC_STRING_INSTRUCTION(cPtr, false);
	}

	/**
	 * The count is a separate int; no Java code ties it to the instruction record.
	 */
	public void setMNbInstructions(int value) {
		BeNavLibraryJNI.TB_RNC_ROUTE_SHEET_mNbInstructions_set(swigCPtr, this, value);
	}

	public int getMNbInstructions() {
		return BeNavLibraryJNI.TB_RNC_ROUTE_SHEET_mNbInstructions_get(swigCPtr, this);
	}

}
