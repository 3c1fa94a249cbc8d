/*
 * Wraps a native TB_3D_STRIPMESH record holding a short vertexScale, an int nbVertices, a long
 * nbStripIdx, a stripIdx member typed as an opaque pointer wrapper, a TB_3D_POINT vertices member
 * and a TB_3D_LONGPOINT insertPoint. Every accessor forwards the stored native address to
 * BeNavLibraryJNI, object members come back as wrappers without ownership, and nested records go
 * in as an address plus a wrapper. The counts are plain values with no link to the pointer members
 * on the Java side. An instance made by the public constructor owns the record and frees it once
 * on delete or finalization.
 */
package com.syterix.android.navframework;

class TB_3D_STRIPMESH {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected TB_3D_STRIPMESH(final long cPtr, final boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(final TB_3D_STRIPMESH obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		this.delete();
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = !this.swigCMemOwn;
				BeNavLibraryJNI.delete_TB_3D_STRIPMESH(this.swigCPtr);
			}

			this.swigCPtr = 0;
		}
	}

	public void setVertexScale(final short Value) {
		BeNavLibraryJNI.TB_3D_STRIPMESH_vertexScale_set(
			this.swigCPtr, this, Value);
	}

	public short getVertexScale() {
		return BeNavLibraryJNI.TB_3D_STRIPMESH_vertexScale_get(
			this.swigCPtr, this);
	}

	public void setNbVertices(final int Value) {
		// Setting nbVertices changes only the stored count, and nothing here resizes the vertex
		// data.
		BeNavLibraryJNI.TB_3D_STRIPMESH_nbVertices_set(
			this.swigCPtr, this, Value);
	}

	public int getNbVertices() {
		return BeNavLibraryJNI.TB_3D_STRIPMESH_nbVertices_get(
			this.swigCPtr, this);
	}

	public void setNbStripIdx(final long Value) {
		BeNavLibraryJNI.TB_3D_STRIPMESH_nbStripIdx_set(
			this.swigCPtr, this, Value);
	}

	public long getNbStripIdx() {
		return BeNavLibraryJNI.TB_3D_STRIPMESH_nbStripIdx_get(
			this.swigCPtr, this);
	}

	public void setStripIdx(final SWIGTYPE_p_unsigned_short Value) {
		// Only the address of Value is passed here, not the object as well, unlike the record
		// setters in this class.
		BeNavLibraryJNI.TB_3D_STRIPMESH_stripIdx_set(
			this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(Value));
	}

	public SWIGTYPE_p_unsigned_short getStripIdx() {
		final long cPtr = BeNavLibraryJNI.TB_3D_STRIPMESH_stripIdx_get(
			this.swigCPtr, this);
		// A zero address comes back as null, and otherwise the opaque wrapper does not own the
		// memory it points to.
		return cPtr == 0 ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
	}

	public void setVertices(final TB_3D_POINT Value) {
		BeNavLibraryJNI.TB_3D_STRIPMESH_vertices_set(
			this.swigCPtr, this, TB_3D_POINT.getCPtr(Value), Value);
	}

	public TB_3D_POINT getVertices() {
		final long cPtr = BeNavLibraryJNI.TB_3D_STRIPMESH_vertices_get(
			this.swigCPtr, this);
		// Only a single TB_3D_POINT wrapper is made at the returned address, and it has no
		// ownership.
		return cPtr == 0 ? null : new TB_3D_POINT(cPtr, false);
	}

	public void setInsertPoint(final TB_3D_LONGPOINT Value) {
		BeNavLibraryJNI.TB_3D_STRIPMESH_insertPoint_set(
			this.swigCPtr, this, TB_3D_LONGPOINT.getCPtr(Value), Value);
	}

	public TB_3D_LONGPOINT getInsertPoint() {
		final long cPtr = BeNavLibraryJNI.TB_3D_STRIPMESH_insertPoint_get(
			this.swigCPtr, this);
		return cPtr == 0 ? null : new TB_3D_LONGPOINT(cPtr, false);
	}

	public TB_3D_STRIPMESH() {
		this(BeNavLibraryJNI.new_TB_3D_STRIPMESH(), true);
	}

}
