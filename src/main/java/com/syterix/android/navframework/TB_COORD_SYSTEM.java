/*
 * Wraps a native TB_COORD_SYSTEM record holding an EB_COORD, an EB_ELLIPSOID and a short uTMZone,
 * each read and written through BeNavLibraryJNI by handle. Enum values cross as ints via swigValue
 * and return through swigToEnum. The public constructor allocates and owns the record, which
 * delete frees once.
 */
package com.syterix.android.navframework;

class TB_COORD_SYSTEM {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected TB_COORD_SYSTEM(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TB_COORD_SYSTEM obj) {
		// Returns 0 for null, so callers can pass an absent wrapper as a zero handle.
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
				BeNavLibraryJNI.delete_TB_COORD_SYSTEM(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setCoordType(EB_COORD value) {
		// A null enum throws NullPointerException here, before anything reaches native code.
		BeNavLibraryJNI.TB_COORD_SYSTEM_coordType_set(swigCPtr, this,
				value.swigValue());
	}

	public EB_COORD getCoordType() {
		return EB_COORD.swigToEnum(BeNavLibraryJNI.TB_COORD_SYSTEM_coordType_get(swigCPtr, this));
	}

	public void setEllipsoid(EB_ELLIPSOID value) {
		BeNavLibraryJNI.TB_COORD_SYSTEM_ellipsoid_set(swigCPtr, this,
				value.swigValue());
	}

	public EB_ELLIPSOID getEllipsoid() {
		return EB_ELLIPSOID.swigToEnum(BeNavLibraryJNI.TB_COORD_SYSTEM_ellipsoid_get(swigCPtr, this));
	}

	public void setUTMZone(short value) {
		BeNavLibraryJNI.TB_COORD_SYSTEM_uTMZone_set(swigCPtr, this, value);
	}

	public short getUTMZone() {
		return BeNavLibraryJNI.TB_COORD_SYSTEM_uTMZone_get(swigCPtr, this);
	}

	public TB_COORD_SYSTEM() {
		this(BeNavLibraryJNI.new_TB_COORD_SYSTEM(), true);
	}

}
