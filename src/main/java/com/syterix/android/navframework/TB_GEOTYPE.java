/*
 * Wraps a native record whose fields hold shape structures in 2D and 3D variants, a strip mesh,
 * and an opaque pointer to a TB_GEOMETRY, which in turn holds a TB_GEOTYPE. Every setter sends
 * this record's address and this object, plus the value's address taken through that type's
 * getCPtr. Every getter turns the address the native call returns into a wrapper that does not own
 * it, or into null for 0. A record built by the public constructor is owned and is released at
 * most once by delete or finalize.
 */
package com.syterix.android.navframework;

class TB_GEOTYPE {
  /**
   * Native address of this record; 0 after delete, after which every accessor passes 0 to the
   * native side.
   */
  private long swigCPtr;
  /**
   * Decides whether delete frees the native record or only forgets its address.
   */
  protected boolean swigCMemOwn;

  protected TB_GEOTYPE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TB_GEOTYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: for an owned record, the first call clears ownership, frees the
   * record and zeroes the handle, and a second call finds 0 and returns at once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_TB_GEOTYPE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPnt2(TB_2D_LONGPOINT value) {
    // Passing null sends address 0 for the point; the value object is passed alongside its
    // address.
    BeNavLibraryJNI.TB_GEOTYPE_pnt2_set(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(value), value);
  }

  public TB_2D_LONGPOINT getPnt2() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_pnt2_get(swigCPtr, this);
    // The result holds no ownership, so calling delete on it never frees memory belonging to this
    // record or the native side.
    return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
  }

  public void setPnt3(TB_3D_LONGPOINT value) {
    BeNavLibraryJNI.TB_GEOTYPE_pnt3_set(swigCPtr, this, TB_3D_LONGPOINT.getCPtr(value), value);
  }

  public TB_3D_LONGPOINT getPnt3() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_pnt3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_3D_LONGPOINT(cPtr, false);
  }

  public void setFrm2(TB_2D_FORM value) {
    BeNavLibraryJNI.TB_GEOTYPE_frm2_set(swigCPtr, this, TB_2D_FORM.getCPtr(value), value);
  }

  public TB_2D_FORM getFrm2() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_frm2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_FORM(cPtr, false);
  }

  public void setFrm3(TB_3D_FORM value) {
    BeNavLibraryJNI.TB_GEOTYPE_frm3_set(swigCPtr, this, TB_3D_FORM.getCPtr(value), value);
  }

  public TB_3D_FORM getFrm3() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_frm3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_3D_FORM(cPtr, false);
  }

  public void setArc2(TB_2D_ARC value) {
    BeNavLibraryJNI.TB_GEOTYPE_arc2_set(swigCPtr, this, TB_2D_ARC.getCPtr(value), value);
  }

  public TB_2D_ARC getArc2() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_arc2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_ARC(cPtr, false);
  }

  public void setArc3(TB_3D_ARC value) {
    BeNavLibraryJNI.TB_GEOTYPE_arc3_set(swigCPtr, this, TB_3D_ARC.getCPtr(value), value);
  }

  public TB_3D_ARC getArc3() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_arc3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_3D_ARC(cPtr, false);
  }

  public void setCir2(TB_2D_CIRCLE value) {
    BeNavLibraryJNI.TB_GEOTYPE_cir2_set(swigCPtr, this, TB_2D_CIRCLE.getCPtr(value), value);
  }

  public TB_2D_CIRCLE getCir2() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_cir2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_CIRCLE(cPtr, false);
  }

  public void setCir3(TB_3D_CIRCLE value) {
    BeNavLibraryJNI.TB_GEOTYPE_cir3_set(swigCPtr, this, TB_3D_CIRCLE.getCPtr(value), value);
  }

  public TB_3D_CIRCLE getCir3() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_cir3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_3D_CIRCLE(cPtr, false);
  }

  public void setRec2(TB_2D_LONGRECT value) {
    BeNavLibraryJNI.TB_GEOTYPE_rec2_set(swigCPtr, this, TB_2D_LONGRECT.getCPtr(value), value);
  }

  public TB_2D_LONGRECT getRec2() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_rec2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_LONGRECT(cPtr, false);
  }

  public void setRec3(TB_3D_LONGRECT value) {
    BeNavLibraryJNI.TB_GEOTYPE_rec3_set(swigCPtr, this, TB_3D_LONGRECT.getCPtr(value), value);
  }

  public TB_3D_LONGRECT getRec3() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_rec3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_3D_LONGRECT(cPtr, false);
  }

  public void setMsh3(TB_3D_STRIPMESH value) {
    BeNavLibraryJNI.TB_GEOTYPE_msh3_set(swigCPtr, this, TB_3D_STRIPMESH.getCPtr(value), value);
  }

  public TB_3D_STRIPMESH getMsh3() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_msh3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_3D_STRIPMESH(cPtr, false);
  }

  public void setGeo(SWIGTYPE_p_TB_GEOMETRY value) {
    // Only the opaque pointer is passed, without the Java object, unlike the shape setters above.
    BeNavLibraryJNI.TB_GEOTYPE_geo_set(swigCPtr, this, SWIGTYPE_p_TB_GEOMETRY.getCPtr(value));
  }

  public SWIGTYPE_p_TB_GEOMETRY getGeo() {
    long cPtr = BeNavLibraryJNI.TB_GEOTYPE_geo_get(swigCPtr, this);
    // Wrapped without ownership; a null return means the native field held address 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_TB_GEOMETRY(cPtr, false);
  }

  public TB_GEOTYPE() {
    this(BeNavLibraryJNI.new_TB_GEOTYPE(), true);
  }

}
