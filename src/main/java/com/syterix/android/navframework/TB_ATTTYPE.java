/*
 * Wraps a native TB_ATTTYPE record by its handle, with one get and set pair per field, typed long,
 * int, float, String, TB_META_ATT and SWIGTYPE_p_void. Each access goes through BeNavLibraryJNI
 * with the stored handle. delete frees the record only when this wrapper owns it. That is true for
 * the public constructor, and false for wrappers built from a handle with false.
 */
package com.syterix.android.navframework;

class TB_ATTTYPE {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_ATTTYPE(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_ATTTYPE obj) {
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
				BeNavLibraryJNI.delete_TB_ATTTYPE(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setUVal(long value) {
		BeNavLibraryJNI.TB_ATTTYPE_uVal_set(swigCPtr, this, value);
	}

	public long getUVal() {
		return BeNavLibraryJNI.TB_ATTTYPE_uVal_get(swigCPtr, this);
	}

	public void setSVal(int value) {
		BeNavLibraryJNI.TB_ATTTYPE_sVal_set(swigCPtr, this, value);
	}

	public int getSVal() {
		return BeNavLibraryJNI.TB_ATTTYPE_sVal_get(swigCPtr, this);
	}

	public void setFVal(float value) {
		BeNavLibraryJNI.TB_ATTTYPE_fVal_set(swigCPtr, this, value);
	}

	public float getFVal() {
		return BeNavLibraryJNI.TB_ATTTYPE_fVal_get(swigCPtr, this);
	}

	public void setCVal(String value) {
		BeNavLibraryJNI.TB_ATTTYPE_cVal_set(swigCPtr, this, value);
	}

	public String getCVal() {
		return BeNavLibraryJNI.TB_ATTTYPE_cVal_get(swigCPtr, this);
	}

	public void setMVal(TB_META_ATT value) {
		BeNavLibraryJNI.TB_ATTTYPE_mVal_set(swigCPtr, this,
				TB_META_ATT.getCPtr(value), value);
	}

	public TB_META_ATT getMVal() {
		long cPtr = BeNavLibraryJNI.TB_ATTTYPE_mVal_get(swigCPtr, this);
		// Zero yields null. A non-zero handle gets a fresh non-owning TB_META_ATT on each call, so
		// reading twice gives two distinct Java objects.
		return (cPtr == 0) ? null : new TB_META_ATT(cPtr, false);
	}

	public void setAVal(SWIGTYPE_p_void value) {
		// Unlike setMVal, only the raw handle is passed here, not the wrapper object. A null value
		// passes 0.
		BeNavLibraryJNI.TB_ATTTYPE_aVal_set(swigCPtr, this,
				SWIGTYPE_p_void.getCPtr(value));
	}

	public SWIGTYPE_p_void getAVal() {
		long cPtr = BeNavLibraryJNI.TB_ATTTYPE_aVal_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
	}

	public TB_ATTTYPE() {
		this(BeNavLibraryJNI.new_TB_ATTTYPE(), true);
	}

}
