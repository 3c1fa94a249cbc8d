/*
 * Wraps a native map loader. Callers either borrow the instance from getInstance or construct
 * their own, which is owned and freed by delete or finalisation. Each method passes the stored
 * handle to BeNavLibraryJNI to initialise with a map count and directory, load country files, road
 * networks and additional SVS data, or query scale, providers, encoding and radar. Integer results
 * are turned into enums with swigToEnum, and returned pointers are wrapped without taking
 * ownership.
 */
package com.syterix.android.navframework;

class CBMapsLoader {
  protected boolean swigCMemOwn;
  /**
   * Native address of the loader. It is zero once delete has run.
   */
  private long swigCPtr;

  protected CBMapsLoader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CBMapsLoader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, with the flag cleared before delete_CBMapsLoader, so an owned loader is freed at
   * most once, even if delete and finalize both run.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBMapsLoader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static CBMapsLoader getInstance() {
    long cPtr = BeNavLibraryJNI.CBMapsLoader_getInstance();
    // A zero handle becomes null. Otherwise the loader is borrowed, so its delete only zeroes the
    // handle.
    return (cPtr == 0) ? null : new CBMapsLoader(cPtr, false);
  }

  public CBMapsLoader() {
    this(BeNavLibraryJNI.new_CBMapsLoader(), true);
  }

  public boolean initialize(int nbMaps, String mapsDir) {
    return BeNavLibraryJNI.CBMapsLoader_initialize(swigCPtr, this, nbMaps, mapsDir);
  }

  /**
   * The load methods return the native long result unchanged, and its meaning is decided natively.
   */
  public long loadCountryFiles() {
    return BeNavLibraryJNI.CBMapsLoader_loadCountryFiles(swigCPtr, this);
  }

  public long loadMainRoadNetwork() {
    return BeNavLibraryJNI.CBMapsLoader_loadMainRoadNetwork(swigCPtr, this);
  }

  public long loadSecondaryRoadNetwork() {
    return BeNavLibraryJNI.CBMapsLoader_loadSecondaryRoadNetwork(swigCPtr, this);
  }

  public long loadAllFiles() {
    return BeNavLibraryJNI.CBMapsLoader_loadAllFiles(swigCPtr, this);
  }

  public long loadNW2(TB_2D_LONGPOINT coord, long nNormalDetail, boolean bSpeedDetail) {
    return BeNavLibraryJNI.CBMapsLoader_loadNW2__SWIG_0(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(coord), coord, nNormalDetail, bSpeedDetail);
  }

  /**
   * Omitting bSpeedDetail selects a separate native entry point, so its default is set there.
   */
  public long loadNW2(TB_2D_LONGPOINT coord, long nNormalDetail) {
    return BeNavLibraryJNI.CBMapsLoader_loadNW2__SWIG_1(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(coord), coord, nNormalDetail);
  }

  public long loadAdditionalSVS(String sTitle, String sCountry) {
    return BeNavLibraryJNI.CBMapsLoader_loadAdditionalSVS__SWIG_0(swigCPtr, this, sTitle, sCountry);
  }

  public long loadAdditionalSVS(String sCountry) {
    return BeNavLibraryJNI.CBMapsLoader_loadAdditionalSVS__SWIG_1(swigCPtr, this, sCountry);
  }

  public long getStaticSVSCount() {
    return BeNavLibraryJNI.CBMapsLoader_getStaticSVSCount(swigCPtr, this);
  }

  public long getGeoScale() {
    return BeNavLibraryJNI.CBMapsLoader_getGeoScale(swigCPtr, this);
  }

  public SWIGTYPE_p_CBSVSMgr getSVSMgr() {
    long cPtr = BeNavLibraryJNI.CBMapsLoader_getSVSMgr(swigCPtr, this);
    // Null when native code returns zero, otherwise a non-owning wrapper.
    return (cPtr == 0) ? null : new SWIGTYPE_p_CBSVSMgr(cPtr, false);
  }

  public boolean buildRoadNetwork(CBString sRoadNetworkFileName) {
    return BeNavLibraryJNI.CBMapsLoader_buildRoadNetwork(swigCPtr, this, CBString.getCPtr(sRoadNetworkFileName), sRoadNetworkFileName);
  }

  public SWIGTYPE_p_p_CBRoadNetwork getNetwork() {
    // Unlike getSVSMgr, this never returns null, because the handle is wrapped even when zero.
    return new SWIGTYPE_p_p_CBRoadNetwork(BeNavLibraryJNI.CBMapsLoader_getNetwork(swigCPtr, this), false);
  }

  public CBString getDataProvider() {
    // Provider names come back as non-owning CBString wrappers, unlike getMapsDir, which yields a
    // Java String.
    return new CBString(BeNavLibraryJNI.CBMapsLoader_getDataProvider(swigCPtr, this), false);
  }

  public CBString getAdditionalDataProvider() {
    return new CBString(BeNavLibraryJNI.CBMapsLoader_getAdditionalDataProvider(swigCPtr, this), false);
  }

  public boolean hasRadar() {
    return BeNavLibraryJNI.CBMapsLoader_hasRadar(swigCPtr, this);
  }

  public EB_ENCODING getEncoding() {
    // swigToEnum maps the native integer to an EB_ENCODING constant. Its handling of an unknown
    // value belongs to that enum.
    return EB_ENCODING.swigToEnum(BeNavLibraryJNI.CBMapsLoader_getEncoding(swigCPtr, this));
  }

  public void setProgressFunc(SWIGTYPE_p_f_double_p_void__void callback) {
    // Only the callback's raw handle is passed, so a null callback sends zero. Unlike
    // optimizeTrip, no user data pointer goes with it.
    BeNavLibraryJNI.CBMapsLoader_setProgressFunc(swigCPtr, this, SWIGTYPE_p_f_double_p_void__void.getCPtr(callback));
  }

  public boolean computeTerritory(TB_2D_LONGPOINT ptCarto, long nSVSMax, TB_2D_LONGRECT pNavSubRG) {
    // A null ptCarto or pNavSubRG is sent as a zero handle. Each wrapper is also passed so it
    // stays referenced during the call.
    return BeNavLibraryJNI.CBMapsLoader_computeTerritory(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(ptCarto), ptCarto, nSVSMax, TB_2D_LONGRECT.getCPtr(pNavSubRG), pNavSubRG);
  }

  public void checkForRadarPresence() {
    BeNavLibraryJNI.CBMapsLoader_checkForRadarPresence(swigCPtr, this);
  }

  public String getMapsDir() {
    return BeNavLibraryJNI.CBMapsLoader_getMapsDir(swigCPtr, this);
  }

  public EB_COORD getSVSCoord() {
    return EB_COORD.swigToEnum(BeNavLibraryJNI.CBMapsLoader_getSVSCoord(swigCPtr, this));
  }

}
