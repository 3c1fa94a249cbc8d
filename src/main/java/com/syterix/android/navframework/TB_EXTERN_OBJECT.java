/*
 * Wraps a native TB_EXTERN_OBJECT record holding an int nbAtt, a TB_ATTRIBUTE and a
 * SWIGTYPE_p_TB_GEOMETRY, each reached through BeNavLibraryJNI by handle. Wrapper fields are set
 * by passing their handle, which is 0 for null. They are read back as new non-owning wrappers, or
 * as null when the native handle is 0. The public constructor allocates and owns the record, and
 * delete frees it once.
 */
package com.syterix.android.navframework;

class TB_EXTERN_OBJECT {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_EXTERN_OBJECT(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_EXTERN_OBJECT obj) {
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
				BeNavLibraryJNI.delete_TB_EXTERN_OBJECT(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setNbAtt(int value) {
		BeNavLibraryJNI.TB_EXTERN_OBJECT_nbAtt_set(swigCPtr, this, value);
	}

	public int getNbAtt() {
		return BeNavLibraryJNI.TB_EXTERN_OBJECT_nbAtt_get(swigCPtr, this);
	}

	public void setAtt(TB_ATTRIBUTE value) {
		BeNavLibraryJNI.TB_EXTERN_OBJECT_att_set(swigCPtr, this,
				TB_ATTRIBUTE.getCPtr(value), value);
	}

	public TB_ATTRIBUTE getAtt() {
		long cPtr = BeNavLibraryJNI.TB_EXTERN_OBJECT_att_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TB_ATTRIBUTE(cPtr, false);
	}

	public void setGeo(SWIGTYPE_p_TB_GEOMETRY value) {
		// Only the raw handle is passed here, whereas setAtt also passes the TB_ATTRIBUTE object
		// itself.
		BeNavLibraryJNI.TB_EXTERN_OBJECT_geo_set(swigCPtr, this,
				SWIGTYPE_p_TB_GEOMETRY.getCPtr(value));
	}

	public SWIGTYPE_p_TB_GEOMETRY getGeo() {
		long cPtr = BeNavLibraryJNI.TB_EXTERN_OBJECT_geo_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_TB_GEOMETRY(cPtr, false);
	}

	public TB_EXTERN_OBJECT() {
		this(BeNavLibraryJNI.new_TB_EXTERN_OBJECT(), true);
	}

}
