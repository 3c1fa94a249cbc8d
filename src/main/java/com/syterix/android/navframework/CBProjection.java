/*
 * Wraps a native projection object, held only by its address, and forwards every call to
 * BeNavLibraryJNI, passing the stored address together with this wrapper. A wrapper either
 * allocates its own native object through a public constructor and frees it in delete(), or wraps
 * an address returned by native code without owning it (setTo, getClipZone, getCenterRealPoint,
 * getCenterRealDblPoint). Instance methods convert between real and pixel coordinates, change the
 * view by zooming or moving, and read projection state. Static overloads compute distances, angles
 * and translations from explicit scale, latitude or altitude arguments and need no instance. Once
 * delete() has run, the stored address is zero, and later instance calls pass zero to native code.
 */
package com.syterix.android.navframework;

class CBProjection {
  /**
   * True only while this wrapper must free the native object. delete() clears it before the native
   * free, so the same object is never freed twice.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address of the wrapped object. Zero means nothing is wrapped, either because
   * construction passed zero or because delete() has already run.
   */
  private long swigCPtr;

  /**
   * Wraps an existing address without allocating anything. cMemoryOwn decides whether delete()
   * will free that address; wrappers built from addresses returned by native calls pass false.
   */
  protected CBProjection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to address 0, so callers that pass null reach native code as a null
   * pointer rather than throwing NullPointerException here.
   */
  protected static long getCPtr(CBProjection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calls delete() when the wrapper is collected, so an owned native object that was never deleted
   * explicitly is still released. Because delete() zeroes the address, finalizing an
   * already-deleted wrapper does nothing.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both pass the nonzero check and
   * free the same object. A non-owning wrapper, for example the one returned by setTo, only has
   * its address zeroed and makes no native call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBProjection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a new native projection of the given width and height. This wrapper owns it and
   * frees it in delete().
   */
  public CBProjection(short nWidth, short nHeight) {
    this(BeNavLibraryJNI.new_CBProjection__SWIG_0(nWidth, nHeight), true);
  }

  /**
   * Creates a separate native copy of r, owned by the new wrapper, so deleting either wrapper
   * leaves the other valid. A null r reaches native code as address 0 through getCPtr.
   */
  public CBProjection(CBProjection r) {
    this(BeNavLibraryJNI.new_CBProjection__SWIG_1(CBProjection.getCPtr(r), r), true);
  }

  /**
   * Passes the address of from into this object's native assign operation. The wrapper returned
   * here owns nothing, so deleting or collecting it frees no native memory.
   */
  public CBProjection setTo(CBProjection from) {
    return new CBProjection(BeNavLibraryJNI.CBProjection_setTo(swigCPtr, this, CBProjection.getCPtr(from), from), false);
  }

  public short getBitShift() {
    return BeNavLibraryJNI.CBProjection_getBitShift(swigCPtr, this);
  }

  /**
   * The angle has int and double forms through getZAngle and getZAnglef, matching the int and
   * double setZAngle overloads.
   */
  public int getZAngle() {
    return BeNavLibraryJNI.CBProjection_getZAngle(swigCPtr, this);
  }

  public double getZAnglef() {
    return BeNavLibraryJNI.CBProjection_getZAnglef(swigCPtr, this);
  }

  public short getDeltaX() {
    return BeNavLibraryJNI.CBProjection_getDeltaX(swigCPtr, this);
  }

  public short getDeltaY() {
    return BeNavLibraryJNI.CBProjection_getDeltaY(swigCPtr, this);
  }

  /**
   * Each setZAngle overload reaches its own native entry point, and Java picks one by the static
   * argument types. A literal 90 selects an int overload and 90.0 a double one. Leaving out
   * bSetProjectedAngle selects a separate entry point rather than a Java-side default.
   */
  public void setZAngle(int nZAngle, boolean bSetProjectedAngle) {
    BeNavLibraryJNI.CBProjection_setZAngle__SWIG_0(swigCPtr, this, nZAngle, bSetProjectedAngle);
  }

  public void setZAngle(int nZAngle) {
    BeNavLibraryJNI.CBProjection_setZAngle__SWIG_1(swigCPtr, this, nZAngle);
  }

  public void setZAngle(double nZAngle, boolean bSetProjectedAngle) {
    BeNavLibraryJNI.CBProjection_setZAngle__SWIG_2(swigCPtr, this, nZAngle, bSetProjectedAngle);
  }

  public void setZAngle(double nZAngle) {
    BeNavLibraryJNI.CBProjection_setZAngle__SWIG_3(swigCPtr, this, nZAngle);
  }

  /**
   * Returns a non-owning wrapper around an address supplied by native code. The clip zone is not
   * freed when this wrapper goes away.
   */
  public SWIGTYPE_p_CBClipZone getClipZone() {
    return new SWIGTYPE_p_CBClipZone(BeNavLibraryJNI.CBProjection_getClipZone(swigCPtr, this), false);
  }

  public boolean isGeoProjection() {
    return BeNavLibraryJNI.CBProjection_isGeoProjection(swigCPtr, this);
  }

  /**
   * Converts the native integer code to the Java enum through swigToEnum, so what happens with an
   * unrecognised code depends on that method.
   */
  public EB_PROJECTION_TYPE getType() {
    return EB_PROJECTION_TYPE.swigToEnum(BeNavLibraryJNI.CBProjection_getType(swigCPtr, this));
  }

  /**
   * Resizing uses the same short width and height types as the allocating constructor.
   */
  public void resize(short nWidth, short nHeight) {
    BeNavLibraryJNI.CBProjection_resize(swigCPtr, this, nWidth, nHeight);
  }

  public long getMinObjectSize() {
    return BeNavLibraryJNI.CBProjection_getMinObjectSize(swigCPtr, this);
  }

  public boolean isInitialized() {
    return BeNavLibraryJNI.CBProjection_isInitialized(swigCPtr, this);
  }

  /**
   * Returns nothing, so any result can only come back through the native memory of the rectangle
   * passed in. The caller must supply an allocated rectangle; null reaches native code as address
   * 0.
   */
  public void getRealRect(TB_2D_LONGRECT A_pRealRect) {
    BeNavLibraryJNI.CBProjection_getRealRect__SWIG_0(swigCPtr, this, TB_2D_LONGRECT.getCPtr(A_pRealRect), A_pRealRect);
  }

  public void getRealRect(TB_3D_LONGRECT A_pRealRect) {
    BeNavLibraryJNI.CBProjection_getRealRect__SWIG_1(swigCPtr, this, TB_3D_LONGRECT.getCPtr(A_pRealRect), A_pRealRect);
  }

  /**
   * The point wrapper does not own its address, so the point is never freed through it, and its
   * memory is managed on the native side.
   */
  public TB_2D_LONGPOINT getCenterRealPoint() {
    return new TB_2D_LONGPOINT(BeNavLibraryJNI.CBProjection_getCenterRealPoint(swigCPtr, this), false);
  }

  public TB_2D_DBLPOINT getCenterRealDblPoint() {
    return new TB_2D_DBLPOINT(BeNavLibraryJNI.CBProjection_getCenterRealDblPoint(swigCPtr, this), false);
  }

  /**
   * Offers 2D and 3D rectangle forms. The reading counterpart getInitialRealRect accepts only the
   * 2D form.
   */
  public void setInitialRealRect(TB_2D_LONGRECT A_pRealRect) {
    BeNavLibraryJNI.CBProjection_setInitialRealRect__SWIG_0(swigCPtr, this, TB_2D_LONGRECT.getCPtr(A_pRealRect), A_pRealRect);
  }

  public void setInitialRealRect(TB_3D_LONGRECT A_pRealRect) {
    BeNavLibraryJNI.CBProjection_setInitialRealRect__SWIG_1(swigCPtr, this, TB_3D_LONGRECT.getCPtr(A_pRealRect), A_pRealRect);
  }

  public void getInitialRealRect(TB_2D_LONGRECT A_pRealRect) {
    BeNavLibraryJNI.CBProjection_getInitialRealRect(swigCPtr, this, TB_2D_LONGRECT.getCPtr(A_pRealRect), A_pRealRect);
  }

  public float getInitFactor() {
    return BeNavLibraryJNI.CBProjection_getInitFactor(swigCPtr, this);
  }

  public float getFactor() {
    return BeNavLibraryJNI.CBProjection_getFactor(swigCPtr, this);
  }

  public float getScale() {
    return BeNavLibraryJNI.CBProjection_getScale(swigCPtr, this);
  }

  /**
   * The two void overloads zoom without a centre point. The overloads that take a pixel centre
   * return the native boolean result; the centre can be a long, double or plain point. Leaving out
   * bZCoordToAngle selects a distinct native entry point.
   */
  public void zoom(float rFactor, boolean bZCoordToAngle) {
    BeNavLibraryJNI.CBProjection_zoom__SWIG_0(swigCPtr, this, rFactor, bZCoordToAngle);
  }

  public void zoom(float rFactor) {
    BeNavLibraryJNI.CBProjection_zoom__SWIG_1(swigCPtr, this, rFactor);
  }

  public boolean zoom(float rFactor, TB_2D_LONGPOINT A_pCenterPixelPoint, boolean bZCoordToAngle) {
    return BeNavLibraryJNI.CBProjection_zoom__SWIG_2(swigCPtr, this, rFactor, TB_2D_LONGPOINT.getCPtr(A_pCenterPixelPoint), A_pCenterPixelPoint, bZCoordToAngle);
  }

  public boolean zoom(float rFactor, TB_2D_LONGPOINT A_pCenterPixelPoint) {
    return BeNavLibraryJNI.CBProjection_zoom__SWIG_3(swigCPtr, this, rFactor, TB_2D_LONGPOINT.getCPtr(A_pCenterPixelPoint), A_pCenterPixelPoint);
  }

  public boolean zoom(float rFactor, TB_2D_DBLPOINT A_pCenterPixelPoint, boolean bZCoordToAngle) {
    return BeNavLibraryJNI.CBProjection_zoom__SWIG_4(swigCPtr, this, rFactor, TB_2D_DBLPOINT.getCPtr(A_pCenterPixelPoint), A_pCenterPixelPoint, bZCoordToAngle);
  }

  public boolean zoom(float rFactor, TB_2D_DBLPOINT A_pCenterPixelPoint) {
    return BeNavLibraryJNI.CBProjection_zoom__SWIG_5(swigCPtr, this, rFactor, TB_2D_DBLPOINT.getCPtr(A_pCenterPixelPoint), A_pCenterPixelPoint);
  }

  public boolean zoom(float rFactor, TB_2D_POINT A_pCenterPixelPoint) {
    return BeNavLibraryJNI.CBProjection_zoom__SWIG_6(swigCPtr, this, rFactor, TB_2D_POINT.getCPtr(A_pCenterPixelPoint), A_pCenterPixelPoint);
  }

  /**
   * Accepts the zoom rectangle in three coordinate types, each sent to its own native entry point,
   * and returns the native result.
   */
  public boolean zoomIn(TB_2D_RECT A_ZoomedRect) {
    return BeNavLibraryJNI.CBProjection_zoomIn__SWIG_0(swigCPtr, this, TB_2D_RECT.getCPtr(A_ZoomedRect), A_ZoomedRect);
  }

  public boolean zoomIn(TB_2D_LONGRECT A_ZoomedRect) {
    return BeNavLibraryJNI.CBProjection_zoomIn__SWIG_1(swigCPtr, this, TB_2D_LONGRECT.getCPtr(A_ZoomedRect), A_ZoomedRect);
  }

  public boolean zoomIn(TB_2D_DBLRECT A_ZoomedRect) {
    return BeNavLibraryJNI.CBProjection_zoomIn__SWIG_2(swigCPtr, this, TB_2D_DBLRECT.getCPtr(A_ZoomedRect), A_ZoomedRect);
  }

  public void zoomOut() {
    BeNavLibraryJNI.CBProjection_zoomOut(swigCPtr, this);
  }

  public void zoomInitial() {
    BeNavLibraryJNI.CBProjection_zoomInitial(swigCPtr, this);
  }

  /**
   * Both positions use the same point type, and the boolean result comes straight from native
   * code.
   */
  public boolean move(TB_2D_POINT fromPos, TB_2D_POINT toPos) {
    return BeNavLibraryJNI.CBProjection_move(swigCPtr, this, TB_2D_POINT.getCPtr(fromPos), fromPos, TB_2D_POINT.getCPtr(toPos), toPos);
  }

  /**
   * The first argument is the real point or rectangle, and the second is the pixel object handed
   * to native code for the result. The overload is chosen by the static types of both arguments
   * and whether wRoundedAngle is given. For example, a TB_3D_DBLPOINT, a TB_2D_DBLPOINT and no
   * angle select project__SWIG_5.
   */
  public boolean project(TB_2D_LONGPOINT A_pRealPoint, TB_2D_LONGPOINT A_pPixelPoint) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_0(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(A_pRealPoint), A_pRealPoint, TB_2D_LONGPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint);
  }

  public boolean project(TB_2D_DBLPOINT A_pRealPoint, TB_2D_LONGPOINT A_pPixelPoint) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_1(swigCPtr, this, TB_2D_DBLPOINT.getCPtr(A_pRealPoint), A_pRealPoint, TB_2D_LONGPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint);
  }

  public boolean project(TB_3D_DBLPOINT A_pRealPoint, TB_2D_LONGPOINT A_pPixelPoint, short wRoundedAngle) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_2(swigCPtr, this, TB_3D_DBLPOINT.getCPtr(A_pRealPoint), A_pRealPoint, TB_2D_LONGPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint, wRoundedAngle);
  }

  public boolean project(TB_3D_DBLPOINT A_pRealPoint, TB_2D_LONGPOINT A_pPixelPoint) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_3(swigCPtr, this, TB_3D_DBLPOINT.getCPtr(A_pRealPoint), A_pRealPoint, TB_2D_LONGPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint);
  }

  public boolean project(TB_3D_DBLPOINT A_pRealPoint, TB_2D_DBLPOINT A_pPixelPoint, short wRoundedAngle) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_4(swigCPtr, this, TB_3D_DBLPOINT.getCPtr(A_pRealPoint), A_pRealPoint, TB_2D_DBLPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint, wRoundedAngle);
  }

  public boolean project(TB_3D_DBLPOINT A_pRealPoint, TB_2D_DBLPOINT A_pPixelPoint) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_5(swigCPtr, this, TB_3D_DBLPOINT.getCPtr(A_pRealPoint), A_pRealPoint, TB_2D_DBLPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint);
  }

  public boolean project(TB_3D_LONGPOINT A_pRealPoint, TB_2D_LONGPOINT A_pPixelPoint, short wRoundedAngle) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_6(swigCPtr, this, TB_3D_LONGPOINT.getCPtr(A_pRealPoint), A_pRealPoint, TB_2D_LONGPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint, wRoundedAngle);
  }

  public boolean project(TB_3D_LONGPOINT A_pRealPoint, TB_2D_LONGPOINT A_pPixelPoint) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_7(swigCPtr, this, TB_3D_LONGPOINT.getCPtr(A_pRealPoint), A_pRealPoint, TB_2D_LONGPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint);
  }

  public boolean project(TB_2D_LONGRECT A_pRealRect, TB_2D_LONGRECT A_pPixelRect) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_8(swigCPtr, this, TB_2D_LONGRECT.getCPtr(A_pRealRect), A_pRealRect, TB_2D_LONGRECT.getCPtr(A_pPixelRect), A_pPixelRect);
  }

  public boolean project(TB_2D_DBLRECT A_pRealRect, TB_2D_LONGRECT A_pPixelRect) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_9(swigCPtr, this, TB_2D_DBLRECT.getCPtr(A_pRealRect), A_pRealRect, TB_2D_LONGRECT.getCPtr(A_pPixelRect), A_pPixelRect);
  }

  public boolean project(TB_3D_LONGRECT A_pRealRect, TB_2D_LONGRECT A_pPixelRect) {
    return BeNavLibraryJNI.CBProjection_project__SWIG_10(swigCPtr, this, TB_3D_LONGRECT.getCPtr(A_pRealRect), A_pRealRect, TB_2D_LONGRECT.getCPtr(A_pPixelRect), A_pPixelRect);
  }

  /**
   * Runs in the opposite direction from project: pixel input first, real output second, with the
   * overload chosen by both argument types.
   */
  public boolean deProject(TB_2D_POINT A_pPixelPoint, TB_2D_LONGPOINT A_pRealPoint) {
    return BeNavLibraryJNI.CBProjection_deProject__SWIG_0(swigCPtr, this, TB_2D_POINT.getCPtr(A_pPixelPoint), A_pPixelPoint, TB_2D_LONGPOINT.getCPtr(A_pRealPoint), A_pRealPoint);
  }

  public boolean deProject(TB_2D_POINT A_pPixelPoint, TB_2D_DBLPOINT A_pRealPoint) {
    return BeNavLibraryJNI.CBProjection_deProject__SWIG_1(swigCPtr, this, TB_2D_POINT.getCPtr(A_pPixelPoint), A_pPixelPoint, TB_2D_DBLPOINT.getCPtr(A_pRealPoint), A_pRealPoint);
  }

  public boolean deProject(TB_2D_DBLPOINT A_pPixelPoint, TB_2D_DBLPOINT A_pRealPoint) {
    return BeNavLibraryJNI.CBProjection_deProject__SWIG_2(swigCPtr, this, TB_2D_DBLPOINT.getCPtr(A_pPixelPoint), A_pPixelPoint, TB_2D_DBLPOINT.getCPtr(A_pRealPoint), A_pRealPoint);
  }

  public boolean deProject(TB_2D_RECT A_pPixelRect, TB_2D_LONGRECT A_pRealRect) {
    return BeNavLibraryJNI.CBProjection_deProject__SWIG_3(swigCPtr, this, TB_2D_RECT.getCPtr(A_pPixelRect), A_pPixelRect, TB_2D_LONGRECT.getCPtr(A_pRealRect), A_pRealRect);
  }

  public boolean deProject(TB_2D_RECT A_pPixelRect, TB_2D_DBLRECT A_pRealRect) {
    return BeNavLibraryJNI.CBProjection_deProject__SWIG_4(swigCPtr, this, TB_2D_RECT.getCPtr(A_pPixelRect), A_pPixelRect, TB_2D_DBLRECT.getCPtr(A_pRealRect), A_pRealRect);
  }

  /**
   * This instance overload measures between two pixel points using this projection's state. The
   * static getDist overloads below take lScale explicitly and never touch an instance.
   */
  public float getDist(TB_2D_POINT A_pPixelPoint1, TB_2D_POINT A_pPixelPoint2) {
    return BeNavLibraryJNI.CBProjection_getDist__SWIG_0(swigCPtr, this, TB_2D_POINT.getCPtr(A_pPixelPoint1), A_pPixelPoint1, TB_2D_POINT.getCPtr(A_pPixelPoint2), A_pPixelPoint2);
  }

  public float getDist(TB_2D_LONGPOINT A_pRealPoint1, TB_2D_LONGPOINT A_pRealPoint2) {
    return BeNavLibraryJNI.CBProjection_getDist__SWIG_1(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_LONGPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2);
  }

  /**
   * The instance getAngle takes no altitude. The static getAngle overloads below add lAltitude and
   * need no object.
   */
  public short getAngle(TB_2D_LONGPOINT A_pRealPoint1, TB_2D_LONGPOINT A_pRealPoint2) {
    return BeNavLibraryJNI.CBProjection_getAngle__SWIG_0(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_LONGPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2);
  }

  public static double getDist(TB_2D_LONGPOINT A_pRealPoint1, TB_2D_LONGPOINT A_pRealPoint2, long lScale) {
    return BeNavLibraryJNI.CBProjection_getDist__SWIG_2(TB_2D_LONGPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_LONGPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, lScale);
  }

  public static double getDist(TB_2D_DBLPOINT A_pRealPoint1, TB_2D_LONGPOINT A_pRealPoint2, long lScale) {
    return BeNavLibraryJNI.CBProjection_getDist__SWIG_3(TB_2D_DBLPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_LONGPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, lScale);
  }

  public static double getDist(TB_2D_DBLPOINT A_pRealPoint1, TB_2D_DBLPOINT A_pRealPoint2, long lScale) {
    return BeNavLibraryJNI.CBProjection_getDist__SWIG_4(TB_2D_DBLPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_DBLPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, lScale);
  }

  /**
   * Unlike the point arguments, the manager is passed by address only, with no wrapper object
   * alongside it. All three overloads return a double.
   */
  public static double getMeterDist(TB_2D_LONGPOINT A_pRealPoint1, TB_2D_LONGPOINT A_pRealPoint2, SWIGTYPE_p_CBSVSMgr pSVSMgr) {
    return BeNavLibraryJNI.CBProjection_getMeterDist__SWIG_0(TB_2D_LONGPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_LONGPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, SWIGTYPE_p_CBSVSMgr.getCPtr(pSVSMgr));
  }

  public static double getMeterDist(TB_2D_DBLPOINT A_pRealPoint1, TB_2D_LONGPOINT A_pRealPoint2, SWIGTYPE_p_CBSVSMgr pSVSMgr) {
    return BeNavLibraryJNI.CBProjection_getMeterDist__SWIG_1(TB_2D_DBLPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_LONGPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, SWIGTYPE_p_CBSVSMgr.getCPtr(pSVSMgr));
  }

  public static double getMeterDist(TB_2D_DBLPOINT A_pRealPoint1, TB_2D_DBLPOINT A_pRealPoint2, SWIGTYPE_p_CBSVSMgr pSVSMgr) {
    return BeNavLibraryJNI.CBProjection_getMeterDist__SWIG_2(TB_2D_DBLPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_DBLPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, SWIGTYPE_p_CBSVSMgr.getCPtr(pSVSMgr));
  }

  /**
   * Returns nothing, so the result can only come back through A_pResult. The angle and distance
   * are doubles, and lScale is passed unchanged to native code.
   */
  public static void translate(TB_2D_LONGPOINT A_pPoint, TB_2D_LONGPOINT A_pResult, double dAngle, double rDistInMeters, long lScale) {
    BeNavLibraryJNI.CBProjection_translate(TB_2D_LONGPOINT.getCPtr(A_pPoint), A_pPoint, TB_2D_LONGPOINT.getCPtr(A_pResult), A_pResult, dAngle, rDistInMeters, lScale);
  }

  /**
   * This instance form converts a value using this projection. The static overload instead takes a
   * latitude and a scale explicitly.
   */
  public double distToPixels(double rVal) {
    return BeNavLibraryJNI.CBProjection_distToPixels__SWIG_0(swigCPtr, this, rVal);
  }

  public static double distToPixels(double rDist, double dLatitude, long lScale) {
    return BeNavLibraryJNI.CBProjection_distToPixels__SWIG_1(rDist, dLatitude, lScale);
  }

  public static short getAngle(TB_2D_LONGPOINT A_pRealPoint1, TB_2D_LONGPOINT A_pRealPoint2, long lAltitude) {
    return BeNavLibraryJNI.CBProjection_getAngle__SWIG_1(TB_2D_LONGPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_LONGPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, lAltitude);
  }

  public static short getAngle(TB_3D_LONGPOINT A_pRealPoint1, TB_3D_LONGPOINT A_pRealPoint2, long lAltitude) {
    return BeNavLibraryJNI.CBProjection_getAngle__SWIG_2(TB_3D_LONGPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_3D_LONGPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, lAltitude);
  }

  /**
   * Unlike the short-returning overloads above, the double-point form returns a double.
   */
  public static double getAngle(TB_2D_DBLPOINT A_pRealPoint1, TB_2D_DBLPOINT A_pRealPoint2, long lAltitude) {
    return BeNavLibraryJNI.CBProjection_getAngle__SWIG_3(TB_2D_DBLPOINT.getCPtr(A_pRealPoint1), A_pRealPoint1, TB_2D_DBLPOINT.getCPtr(A_pRealPoint2), A_pRealPoint2, lAltitude);
  }

  /**
   * Both getXCos and getTrueMinY forward directly to native code, with no caching on the Java
   * side.
   */
  public float getXCos() {
    return BeNavLibraryJNI.CBProjection_getXCos(swigCPtr, this);
  }

  public int getTrueMinY() {
    return BeNavLibraryJNI.CBProjection_getTrueMinY(swigCPtr, this);
  }

}
