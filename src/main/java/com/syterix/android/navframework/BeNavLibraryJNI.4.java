package com.syterix.android.navframework;

/**
 * Each method binds by name to a native function, so the package, class name, method name and
 * parameter types together form the link key. Renaming or moving any of them leaves the native
 * side unreachable, and the call fails with UnsatisfiedLinkError. JNI escapes each underscore in a
 * Java name as "_1", so CBSettings_getInstance resolves to
 * Java_com_syterix_android_navframework_BeNavLibraryJNI_CBSettings_1getInstance. The native
 * library must be loaded before the first call to any method here.
 */
class BeNavLibraryJNI {

  /**
   * Returns a bare native address with no Java object attached. The other CBSettings calls expect
   * the address and a CBSettings wrapper together, so this value must be wrapped before it is used
   * with them.
   */
  public final static native long CBSettings_getInstance();

  /**
   * Most calls pass a native address as a long together with the Java object that holds it. The
   * object argument is a JNI local reference for the length of the call, so that wrapper stays
   * reachable while native code uses the address.
   */
  public final static native void CBSettings_reset(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_load(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_loadBinary(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_save(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getCOMSettings(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getCOMPort(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getScanGPSPort(long jarg1, CBSettings jarg1_);

  public final static native double CBSettings_getFPS(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getFullscreen(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getTCPGPSPort(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getTCPGPSHost(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getGPSDelay(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getRNCPort(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getWidth(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getHeight(long jarg1, CBSettings jarg1_);

  /**
   * String getters return a java.lang.String, but the matching setters such as setMapPath take a
   * CBString address and wrapper. A value read here cannot be passed straight back; it has to be
   * put into a CBString first.
   */
  public final static native String CBSettings_getMapPath(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getSubCustomerName(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getCustomerName(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getKeyboardAlpha(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getBorder(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getHidden(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getVolume(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getKeyboardAutohide(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setMapPath(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native void CBSettings_setSubCustomerName(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native void CBSettings_setCustomerName(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native void CBSettings_setKeyboardAlpha(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native boolean CBSettings_isFrenchLocation(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_mAlert_get(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_mAlert_set(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_ALERT jarg2_);

  public final static native long CBSettings_mNavOpt_get(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_mNavOpt_set(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long CBSettings_mPoiListVisible_get(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_mPoiListVisible_set(long jarg1, CBSettings jarg1_, long jarg2);

  /**
   * View-type constants are read from native code at run time instead of being repeated as Java
   * literals, so the Java side always sees the values the native side holds.
   */
  public final static native int CBSettings_VIEW_AUTO_get();

  public final static native int CBSettings_VIEW_NORTH_get();

  public final static native int CBSettings_VIEW_2D_get();

  public final static native int CBSettings_VIEW_3D_get();

  public final static native void CBSettings_TBND_SETTINGS_VIEW_mViewType_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_VIEW_mViewType_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_VIEW_mChartMode_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_VIEW_mChartMode_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_VIEW_mPOIViewMode_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_VIEW_mPOIViewMode_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_);

  public final static native long CBSettings_getView(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setView(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_VIEW jarg2_);

  public final static native long CBSettings_getCorridorClassID(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setCorridorClassID(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native boolean CBSettings_getTTS(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setTTS(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native boolean CBSettings_getDisclaimerShown(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getLockedVehicleProfile(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLockedVehicleProfile(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native boolean CBSettings_getLockedRouteCriteria(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLockedRouteCriteria(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native boolean CBSettings_getShowMagneticRoute(long jarg1, CBSettings jarg1_);

  public final static native double CBSettings_getZoomFactorHighway(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setZoomFactorHighway(long jarg1, CBSettings jarg1_, double jarg2);

  public final static native double CBSettings_getZoomFactorCity(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setZoomFactorCity(long jarg1, CBSettings jarg1_, double jarg2);

  public final static native long CBSettings_getRemainingViaPoints(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setRemainingViaPoints(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native int CBSettings_getLastNavigationMode(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLastNavigationMode(long jarg1, CBSettings jarg1_, int jarg2);

  public final static native long CBSettings_getLastCountryCode(long jarg1, CBSettings jarg1_);

  /**
   * Unlike the other string setters, this one takes a Java String directly, so no CBString is
   * needed.
   */
  public final static native void CBSettings_setLastCountryCode(long jarg1, CBSettings jarg1_, String jarg2);

  /**
   * Declared void, so the position can only come back through the TB_2D_LONGPOINT the caller
   * supplies. Create that point before the call and read the result from it afterwards.
   */
  public final static native void CBSettings_getLastPos(long jarg1, CBSettings jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);

  public final static native void CBSettings_setLastPos(long jarg1, CBSettings jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);

  public final static native boolean CBSettings_getMute(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setMute(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native long CBSettings_getProfile(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setProfile(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_PROFILE jarg2_);

  public final static native void CBSettings_setTranspMode(long jarg1, CBSettings jarg1_, int jarg2);

  public final static native long CBSettings_getOffRoad(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setOffRoad(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mPondIndex_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_PROFILE_mPondIndex_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);

  public final static native void CBSettings_TBND_SPEEDPOND_mMainPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_, float jarg2);

  public final static native float CBSettings_TBND_SPEEDPOND_mMainPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_);

  public final static native void CBSettings_TBND_SPEEDPOND_mSecondPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_, float jarg2);

  public final static native float CBSettings_TBND_SPEEDPOND_mSecondPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_);

  public final static native void CBSettings_TBND_SPEEDPOND_mThirdPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_, float jarg2);

  public final static native float CBSettings_TBND_SPEEDPOND_mThirdPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_);

  public final static native void CBSettings_TBND_SPEEDPOND_mFourthPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_, float jarg2);

  public final static native float CBSettings_TBND_SPEEDPOND_mFourthPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mSpeedPond_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2, CBSettings.TBND_SPEEDPOND jarg2_);

  public final static native long CBSettings_TBND_SETTINGS_PROFILE_mSpeedPond_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);

  public final static native long CBSettings_TBND_SETTINGS_PROFILE_vhProfile_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_vhProfile_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2);

  public final static native long CBSettings_TBND_SETTINGS_PROFILE_setTo(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2, CBSettings.TBND_SETTINGS_PROFILE jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomSpeedPond(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2, CBSettings.TBND_SPEEDPOND jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomVehicleProfile(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2, CBVehicleProfile jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomSpeedLimit(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, int jarg2);

  /**
   * The speed limits cross the boundary as a Java int array in both directions. A Java array
   * cannot alias the native field, so edits to an array returned by the getter reach native code
   * only when it is passed back through the setter.
   */
  public final static native int[] CBSettings_TBND_SETTINGS_PROFILE_mSpeedLimit_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mSpeedLimit_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, int[] jarg2);

  public final static native int CBSettings_TRACKING_get();

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mFastest_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mFastest_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mMotorway_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mMotorway_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mToll_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mToll_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mBorderCrossing_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mBorderCrossing_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mUnpavedRoads_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mUnpavedRoads_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mTMC_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mTMC_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mFerry_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mFerry_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mMode_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mMode_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mSideArrival_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mSideArrival_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mSavedMode_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mSavedMode_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native long CBSettings_getRoute(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setRoute(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_ROUTE jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_TMC_mShowTMC_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_, boolean jarg2);

  public final static native boolean CBSettings_TBND_SETTINGS_TMC_mShowTMC_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_TMC_mAutoReroute_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_, boolean jarg2);

  public final static native boolean CBSettings_TBND_SETTINGS_TMC_mAutoReroute_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_TMC_CBinaryFormat_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_, boolean jarg2);

  public final static native boolean CBSettings_TBND_SETTINGS_TMC_CBinaryFormat_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_);

  public final static native boolean CBSettings_getTMCEnabled(long jarg1, CBSettings jarg1_);

  /**
   * Both entry points map to the one native setTMCEnabled. The suffix-0 form passes the flag
   * explicitly, while the suffix-1 form passes none and leaves the value to the native side.
   */
  public final static native void CBSettings_setTMCEnabled__SWIG_0(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native void CBSettings_setTMCEnabled__SWIG_1(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getTMCLifeTime(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getTMCRequestRadius(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getTMC(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setTMC(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_TMC jarg2_);

  public final static native long CBSettings_getLanguage(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getLanguageCode(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLanguage(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long CBSettings_getFullLanguageCode(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getJunctionView(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setJunctionView(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native float CBSettings_getSymbManGrowFactor(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getMetric(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setMetric(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native int CBSettings_getTimeToPrepareAnnounces(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getAnnounceNewRoad(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setAnnounceNewRoad(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native boolean CBSettings_getMuteDuringPhoneCall(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getCheckNMEAMessages(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getFuelType(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setFuelType(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native boolean CBSettings_getFeedbackEnabled(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setFeedbackEnabled(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native String CBSettings_getDynamicPOIs(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getDynamicPOIsVector(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getDynamicPOIEnabled(long jarg1, CBSettings jarg1_);

  /**
   * Same pairing as setTMCEnabled: the suffix-1 form takes no flag.
   */
  public final static native void CBSettings_setDynamicPOIEnabled__SWIG_0(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native void CBSettings_setDynamicPOIEnabled__SWIG_1(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getInCorridorColor(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setInCorridorColor(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long CBSettings_getOutCorridorColor(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setOutCorridorColor(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long CBSettings_getTemporaryPOIClass(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setTemporaryPOIClass(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long[] CBSettings_getVisiblePOI(long jarg1, CBSettings jarg1_, long[] jarg2);

  public final static native void CBSettings_setVisiblePOI(long jarg1, CBSettings jarg1_, long[] jarg2, long jarg3);

  public final static native boolean CBString_isEmpty(long jarg1, CBString jarg1_);

  public final static native boolean CBString_isNull(long jarg1, CBString jarg1_);

  public final static native boolean CBString_clear(long jarg1, CBString jarg1_);

  public final static native int CBString_find__SWIG_0(long jarg1, CBString jarg1_, String jarg2, int jarg3);

  public final static native int CBString_find__SWIG_1(long jarg1, CBString jarg1_, String jarg2);

  /**
   * Encoding identifiers are fetched from native code like the view constants. Compare getEncoding
   * results against these values, not against hard-coded numbers.
   */
  public final static native int CBString_UTF8_get();

  public final static native int CBString_USC2_get();

  public final static native int CBString_ISO1_get();

  public final static native int CBString_getEncoding(long jarg1, CBString jarg1_);

  public final static native boolean CBString_convertToOSDep(long jarg1, CBString jarg1_);

  /**
   * fromUTF8 comes in three arities: all arguments, without the trailing boolean, and the string
   * alone. The shorter forms leave the omitted arguments to the native side. fromOSDep and
   * fromISO1 follow the same pattern, and appendFrom* drops only the trailing long.
   */
  public final static native boolean CBString_fromUTF8__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3, boolean jarg4);

  public final static native boolean CBString_fromUTF8__SWIG_1(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_fromUTF8__SWIG_2(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_convertToUTF8(long jarg1, CBString jarg1_);

  public final static native boolean CBString_fromOSDep__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3, boolean jarg4);

  public final static native boolean CBString_fromOSDep__SWIG_1(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_fromOSDep__SWIG_2(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_fromISO1__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3, boolean jarg4);

  public final static native boolean CBString_fromISO1__SWIG_1(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_fromISO1__SWIG_2(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_appendFromUTF8__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_appendFromUTF8__SWIG_1(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_appendFromOSDep__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_appendFromOSDep__SWIG_1(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_appendFromISO1__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_appendFromISO1__SWIG_1(long jarg1, CBString jarg1_, String jarg2);

  /**
   * The UCS2 source is passed as a native address (long), not as a Java string or array, so the
   * caller must already hold that buffer in native memory.
   */
  public final static native boolean CBString_fromUCS2__SWIG_0(long jarg1, CBString jarg1_, long jarg2, long jarg3, boolean jarg4);

  public final static native boolean CBString_fromUCS2__SWIG_1(long jarg1, CBString jarg1_, long jarg2, long jarg3);

  public final static native boolean CBString_fromUCS2__SWIG_2(long jarg1, CBString jarg1_, long jarg2);

  public final static native boolean CBString_convertToUCS2(long jarg1, CBString jarg1_);

  public final static native boolean CBString_appendFromUCS2__SWIG_0(long jarg1, CBString jarg1_, long jarg2, long jarg3);

  public final static native boolean CBString_appendFromUCS2__SWIG_1(long jarg1, CBString jarg1_, long jarg2);

  public final static native boolean CBString_convertToISO1(long jarg1, CBString jarg1_);

  public final static native boolean CBString_appendFromInt(long jarg1, CBString jarg1_, int jarg2);

  public final static native boolean CBString_fromInt(long jarg1, CBString jarg1_, int jarg2);

  public final static native boolean CBString_fromDouble(long jarg1, CBString jarg1_, double jarg2);

  public final static native long CBString_getLength(long jarg1, CBString jarg1_);

  public final static native boolean CBString_isNotEmpty(long jarg1, CBString jarg1_);

  /**
   * The argument is a Java char, a single 16-bit UTF-16 code unit. A character outside the Basic
   * Multilingual Plane needs two code units and cannot be appended in one call.
   */
  public final static native void CBString_addToAndEquals(long jarg1, CBString jarg1_, char jarg2);

  public final static native long CBString_format(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_chop(long jarg1, CBString jarg1_, int jarg2);
}
