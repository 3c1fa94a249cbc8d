/*
 * Wraps a native TB_BNDRST_PARAMETERS record holding a stretch mode, a stretch factor and a
 * maximum width and height, all read and written through BeNavLibraryJNI by handle. The public
 * constructor allocates and owns the record. delete frees it once, and finalize calls delete when
 * the wrapper is collected.
 */
package com.syterix.android.navframework;

class TB_BNDRST_PARAMETERS {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_BNDRST_PARAMETERS(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_BNDRST_PARAMETERS obj) {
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
				BeNavLibraryJNI.delete_TB_BNDRST_PARAMETERS(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setMStretchMode(EB_RST_STRETCH_MODE value) {
		// The enum travels as its swigValue int. A null mode throws NullPointerException before
		// the native call is made.
		BeNavLibraryJNI.TB_BNDRST_PARAMETERS_mStretchMode_set(swigCPtr, this,
				value.swigValue());
	}

	public EB_RST_STRETCH_MODE getMStretchMode() {
		return EB_RST_STRETCH_MODE.swigToEnum(BeNavLibraryJNI
				.TB_BNDRST_PARAMETERS_mStretchMode_get(swigCPtr, this));
	}

	public void setMStretchFactor(short value) {
		// Java short is signed, so the factor on this side ranges from -32768 to 32767.
		BeNavLibraryJNI.TB_BNDRST_PARAMETERS_mStretchFactor_set(swigCPtr, this,
				value);
	}

	public short getMStretchFactor() {
		return BeNavLibraryJNI.TB_BNDRST_PARAMETERS_mStretchFactor_get(
				swigCPtr, this);
	}

	public void setMMaxWidth(int value) {
		BeNavLibraryJNI.TB_BNDRST_PARAMETERS_mMaxWidth_set(swigCPtr, this,
				value);
	}

	public int getMMaxWidth() {
		return BeNavLibraryJNI.TB_BNDRST_PARAMETERS_mMaxWidth_get(swigCPtr,
				this);
	}

	public void setMMaxHeight(int value) {
		BeNavLibraryJNI.TB_BNDRST_PARAMETERS_mMaxHeight_set(swigCPtr, this,
				value);
	}

	public int getMMaxHeight() {
		return BeNavLibraryJNI.TB_BNDRST_PARAMETERS_mMaxHeight_get(swigCPtr,
				this);
	}

	public TB_BNDRST_PARAMETERS() {
		this(BeNavLibraryJNI.new_TB_BNDRST_PARAMETERS(), true);
	}

}
