/*
 * Wraps a native string-instruction record with two short codes and a nested CBString, following
 * the shared address-and-ownership pattern.
 */
package com.syterix.android.navframework;

class TB_RNC_STRING_INSTRUCTION {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_RNC_STRING_INSTRUCTION(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_RNC_STRING_INSTRUCTION obj) {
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
				BeNavLibraryJNI.delete_TB_RNC_STRING_INSTRUCTION(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * The short codes are passed unchanged; no Java check limits their range.
	 */
	public void setMManoeuvre(short value) {
		BeNavLibraryJNI.TB_RNC_STRING_INSTRUCTION_mManoeuvre_set(swigCPtr, this, value);
	}

	public short getMManoeuvre() {
		return BeNavLibraryJNI.TB_RNC_STRING_INSTRUCTION_mManoeuvre_get(swigCPtr, this);
	}

	public void setMInstruction(short value) {
		BeNavLibraryJNI.TB_RNC_STRING_INSTRUCTION_mInstruction_set(swigCPtr, this, value);
	}

	public short getMInstruction() {
		return BeNavLibraryJNI.TB_RNC_STRING_INSTRUCTION_mInstruction_get(swigCPtr, this);
	}

	/**
	 * Passes the CBString's address and the reference; a null value gives address 0.
	 */
	public void setMInstructionString(CBString value) {
		BeNavLibraryJNI
				.TB_RNC_STRING_INSTRUCTION_mInstructionString_set(swigCPtr, this, CBString.getCPtr(value), value);
	}

	/**
	 * Returns a new non-owning CBString on every call, or null for address 0; deleting it never
	 * frees the string's native memory.
	 */
	public CBString getMInstructionString() {
		long cPtr = BeNavLibraryJNI.TB_RNC_STRING_INSTRUCTION_mInstructionString_get(swigCPtr, this);
		return (cPtr == 0) ? null : new CBString(cPtr, false);
	}

	/**
	 * Allocates and owns a fresh native record; delete or finalization frees it.
	 */
	public TB_RNC_STRING_INSTRUCTION() {
		this(BeNavLibraryJNI.new_TB_RNC_STRING_INSTRUCTION(), true);
	}

}
