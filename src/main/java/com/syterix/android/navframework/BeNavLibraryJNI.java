package com.syterix.android.navframework;

/**
 * Holds the JNI entry points for the navigation classes in this package, and it is
 * package-private. Every method is static and takes raw native pointers as long. Proxy classes
 * call these rather than application code, because a wrong pointer here reaches native memory
 * unchecked.
 */
class BeNavLibraryJNI {

  static {
    // Runs once, when the class is initialised, before any other member of this class is used. If
    // the native side cannot be linked, initialisation fails and every later use of the class
    // throws NoClassDefFoundError.
    swig_module_init();
  }

  /**
   * Constants are read through native getters, so their values come from the native library each
   * time and are never fixed in Java.
   */
  public final static native int B_MAX_FORMAT_LENGTH_get();

  /**
   * Native code calls these static methods when a C++ virtual method fires on a director-connected
   * CBBeNavGuidance. The names and signatures must match exactly what the native side looks up.
   * Renaming a method or changing a parameter type breaks the callback at run time, not at compile
   * time.
   */
  public static void SwigDirector_CBBeNavGuidance_stateChanged(CBBeNavGuidance jself, int state) {
    // The call is virtual, so it reaches the subclass override on the Java object that was
    // connected as this instance's director.
    jself.stateChanged(state);
  }

  public static void SwigDirector_CBBeNavGuidance_error(CBBeNavGuidance jself, int errorCode) {
    jself.error(errorCode);
  }

  public static void SwigDirector_CBBeNavGuidance_newInstruction(CBBeNavGuidance jself, String instruction) {
    jself.newInstruction(instruction);
  }

  public static void SwigDirector_CBBeNavGuidance_newRoadInfo(CBBeNavGuidance jself, String roadInfo) {
    jself.newRoadInfo(roadInfo);
  }

  public static void SwigDirector_CBBeNavGuidance_newSpeedLimit(CBBeNavGuidance jself, int speed) {
    jself.newSpeedLimit(speed);
  }

  public static void SwigDirector_CBBeNavGuidance_newSpeed(CBBeNavGuidance jself, int speed) {
    jself.newSpeed(speed);
  }

  public static void SwigDirector_CBBeNavGuidance_viaPointReached(CBBeNavGuidance jself, int index) {
    jself.viaPointReached(index);
  }

  public static void SwigDirector_CBBeNavGuidance_matchedPos(CBBeNavGuidance jself, long itemPtr, long Lat, long Lon, long Head, long GpsConf, int realSpeed, int GpsStatus) {
    // A zero item pointer becomes null, so every matchedPos override must handle a null location.
    // The proxy is built with ownership false: Java does not own it, and it stays usable only
    // while the native side keeps the object alive.
    jself.matchedPos((itemPtr == 0) ? null : new CBGeoRoadLocation(itemPtr, false), Lat, Lon, Head, GpsConf, realSpeed, GpsStatus);
  }

  public static void SwigDirector_CBBeNavGuidance_refreshGPSData(CBBeNavGuidance jself, long ClockCPtr, long GPSPointCPtr, int Signal, float Altitude, short Satellites, short Quality, float Horizontal, short Disp100ms, int Day, int Month) {
    // The GPS point pointer is always wrapped, even when it is 0, so receivers get a non-null
    // TB_2D_LONGPOINT proxy. ClockCPtr is passed on as a raw long with no proxy around it.
    jself.refreshGPSData(ClockCPtr, new TB_2D_LONGPOINT(GPSPointCPtr, false), Signal, Altitude, Satellites, Quality, Horizontal, Disp100ms, Day, Month);
  }

  /**
   * Alert mode and language codes, each fetched from the native side.
   */
  public final static native int ALERT_BOTH_get();
  public final static native int ALERT_NONE_get();
  public final static native int ALERT_SOUND_get();
  public final static native int ALERT_VISUAL_get();
  public final static native int ANY_LANGUAGE_get();
  public final static native int ALB_get();
  public final static native int ARA_get();
  public final static native int ARE_get();
  public final static native int AZE_get();
  public final static native int BAQ_get();
  public final static native int BEL_get();
  public final static native int BEN_get();
  public final static native int BUL_get();
  public final static native int BEX_get();
  public final static native int CAT_get();
  public final static native int BUN_get();
  public final static native int BET_get();
  public final static native int BOS_get();
  /**
   * Search-mode and error codes for CBAddressLocator. getLastError returns the error codes.
   */
  public final static native int CBAddressLocator_EB_STRICT_get();
  public final static native int CBAddressLocator_EB_STRICT_BEGINNING_get();
  public final static native int CBAddressLocator_EB_WORD_BEGINNING_get();
  public final static native int CBAddressLocator_NO_COUNTRIES_get();
  public final static native int CBAddressLocator_NONE_get();
  public final static native int CBAddressLocator_INVALID_ITEM_INDEX_get();
  public final static native int CBAddressLocator_CITY_FILE_NOT_FOUND_get();
  public final static native int CBAddressLocator_CITY_FILE_NOT_COMPATIBLE_get();
  public final static native int CBAddressLocator_POSTAL_FILE_NOT_FOUND_get();
  public final static native int CBAddressLocator_POSTAL_FILE_NOT_COMPATIBLE_get();
  public final static native int CBAddressLocator_INVALID_PATTERN_get();
  public final static native int CBAddressLocator_CANCELLED_get();
  public final static native int CBAddressLocator_INTERNAL_ERROR_get();
  public final static native int CBAddressLocator_NOT_ENOUGH_MEMORY_get();
  public final static native int CBAddressLocator_SELECT_COUNTRY_FIRST_get();
  public final static native int CBAddressLocator_SELECT_CITY_OR_POSTAL_FIRST_get();
  public final static native int CBAddressLocator_SELECT_POSTAL_FIRST_get();
  public final static native int CBAddressLocator_SELECT_ROAD_FIRST_get();
  public final static native int CBAddressLocator_SELECT_ROAD_NUMBER_FIRST_get();
  public final static native int CBAddressLocator_SELECT_CROSS_ROAD_FIRST_get();
  public final static native int CBAddressLocator_SELECT_POI_FIRST_get();

  /**
   * Field accessors for native structs take the raw pointer plus its Java proxy. Passing the proxy
   * keeps it reachable for the whole call, so it cannot be collected and free the pointer while
   * native code is still using it.
   */
  public final static native long CBAddressLocator_TB_FPARAM_LIST_mFParam_get(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg1_);
  public final static native void CBAddressLocator_TB_FPARAM_LIST_mFParam_set(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg1_, long jarg2);
  public final static native long CBAddressLocator_TB_FPARAM_LIST_mNext_get(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg1_);
  public final static native void CBAddressLocator_TB_FPARAM_LIST_mNext_set(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg1_, long jarg2, CBAddressLocator.TB_FPARAM_LIST jarg2_);

  public final static native String CBAddressLocator_TB_SELECTED_ITEM_mName_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_);
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mName_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_, String jarg2);
  public final static native long CBAddressLocator_TB_SELECTED_ITEM_mBRect_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_);
  /**
   * The setter passes both the pointer and the proxy of the value being stored. This lets the
   * native side copy or link the value while the Java object is held.
   */
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mBRect_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public final static native long CBAddressLocator_TB_SELECTED_ITEM_mObjs_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_);
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mObjs_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_, long jarg2, CBAddressLocator.TB_FPARAM_LIST jarg2_);

  public final static native int CBAddressLocator_getEncoding(long jarg1, CBAddressLocator jarg1_);
  /**
   * Overloads get distinct __SWIG_n suffixes so each one binds to its own native symbol. The
   * higher-numbered forms drop trailing arguments, and the native side chooses what they fall back
   * to.
   */
  public final static native void CBAddressLocator_setPhonemeCode__SWIG_0(long jarg1, CBAddressLocator jarg1_, int jarg2);
  public final static native void CBAddressLocator_setPhonemeCode__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  public final static native boolean CBAddressLocator_isAValidUCS2(long jarg1, CBAddressLocator jarg1_, int jarg2);
  public final static native void CBAddressLocator_getAllValidUCS2(long jarg1, CBAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native void CBAddressLocator_setSearchType__SWIG_0(long jarg1, CBAddressLocator jarg1_, int jarg2);
  public final static native void CBAddressLocator_setSearchType__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  public final static native void CBAddressLocator_setStrictPostalComparison__SWIG_0(long jarg1, CBAddressLocator jarg1_, boolean jarg2);
  public final static native void CBAddressLocator_setStrictPostalComparison__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  public final static native void CBAddressLocator_setFilePath(long jarg1, CBAddressLocator jarg1_, String jarg2);
  public final static native String CBAddressLocator_getFilePath(long jarg1, CBAddressLocator jarg1_);
  public final static native void CBAddressLocator_setRestrictionArea__SWIG_0(long jarg1, CBAddressLocator jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public final static native void CBAddressLocator_setRestrictionArea__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_getPOIClassID(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native long CBAddressLocator_findCountry(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  /**
   * findNumberPos has three forms: three numeric arguments, a string, or no argument at all.
   */
  public final static native long CBAddressLocator_findNumberPos__SWIG_0(long jarg1, CBAddressLocator jarg1_, long jarg2, long jarg3, long jarg4);
  public final static native long CBAddressLocator_findNumberPos__SWIG_1(long jarg1, CBAddressLocator jarg1_, String jarg2);
  public final static native long CBAddressLocator_findNumberPos__SWIG_2(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findCrossPos(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findPOIPos(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findKey(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native void CBAddressLocator_checkItem(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native void CBAddressLocator_cancel(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findCity(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBAddressLocator_findCityPostal(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBAddressLocator_getCityCenter(long jarg1, CBAddressLocator jarg1_);
  public final static native boolean CBAddressLocator_findCrossParam(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native int CBAddressLocator_findCrossPoint(long jarg1, CBAddressLocator jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
  public final static native long CBAddressLocator_getNbItems(long jarg1, CBAddressLocator jarg1_);
  public final static native String CBAddressLocator_getItem(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native long CBAddressLocator_getSelectedItems(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native boolean CBAddressLocator_select(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native long CBAddressLocator_findRoad(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native String CBAddressLocator_getCityNameOfSelectedPostal(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native String CBAddressLocator_getSelectedCountryCode(long jarg1, CBAddressLocator jarg1_);
  /**
   * The findPOI forms differ only in how many trailing long arguments they pass, so the argument
   * order must match the suffix used.
   */
  public final static native long CBAddressLocator_findPOI__SWIG_0(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long CBAddressLocator_findPOI__SWIG_1(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3, long jarg4);
  public final static native long CBAddressLocator_findPOI__SWIG_2(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native int CBAddressLocator_getLastError(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findCrossRoad(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBAddressLocator_findPostal(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native boolean CBAddressLocator_attributeCursor1(long jarg1, CBAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native boolean CBAddressLocator_attributeCursor2(long jarg1, CBAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native boolean CBAddressLocator_moreItems(long jarg1, CBAddressLocator jarg1_);
  public final static native void CBAddressLocator_setLanguageCode__SWIG_0(long jarg1, CBAddressLocator jarg1_, int jarg2);
  public final static native void CBAddressLocator_setLanguageCode__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  public final static native int CBAddressLocator_getLanguageCode(long jarg1, CBAddressLocator jarg1_);

  /**
   * Returns a raw pointer to the native singleton. The proxy class wraps it.
   */
  public final static native long CBBeNavGuidance_getInstance();
  /**
   * take_or_release moves ownership of the native object between the Java proxy and native code.
   * After a release, Java must not free the object.
   */
  public final static native void CBBeNavGuidance_change_ownership(CBBeNavGuidance jself, long cptr, boolean take_or_release);
  /**
   * Links this Java object to its native director so that native virtual calls reach the
   * SwigDirector_ methods above. mem_own says whether Java owns the native object. weak_global
   * picks a weak or a strong global reference to the Java object. A weak reference does not keep
   * the listener alive.
   */
  public final static native void CBBeNavGuidance_director_connect(CBBeNavGuidance obj, long cptr, boolean mem_own, boolean weak_global);

  /**
   * The plain form dispatches virtually, so it can come back into a Java override.
   */
  public final static native void CBBeNavGuidance_stateChanged(long jself, CBBeNavGuidance jarg1_, int jarg2);
  /**
   * The SwigExplicit form calls the base C++ implementation directly and skips director dispatch.
   * An override that defers to its superclass must use this form, or the call loops back into the
   * override itself.
   */
  public final static native void CBBeNavGuidance_stateChangedSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int variable);

  public final static native void CBBeNavGuidance_error(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_errorSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int errorCode);

  public final static native void CBBeNavGuidance_newInstruction(long jself, CBBeNavGuidance jarg1_, String jarg2);
  public final static native void CBBeNavGuidance_newInstructionSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, String instruction);

  public final static native void CBBeNavGuidance_newRoadInfo(long jself, CBBeNavGuidance jarg1_, String jarg2);
  public final static native void CBBeNavGuidance_newRoadInfoSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, String roadInfo);

  public final static native void CBBeNavGuidance_newSpeedLimit(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_newSpeedLimitSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int speedLimit);

  public final static native void CBBeNavGuidance_newSpeed(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_newSpeedSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int variable);

  public final static native void CBBeNavGuidance_viaPointReached(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_viaPointReachedSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int number);

  public final static native void CBBeNavGuidance_matchedPos(long jself, CBBeNavGuidance jarg1_, long jarg2, CBGeoRoadLocation jarg2_, long jarg3, long jarg4, long jarg5, long jarg6, int jarg7, int jarg8);
  public final static native void CBBeNavGuidance_matchedPosSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, long Item, CBGeoRoadLocation Item_, long Lat, long Lon, long Head, long GpsConf, int realSpeed, int GpsStatus);

  public final static native void CBBeNavGuidance_refreshGPSData(long jself, CBBeNavGuidance jarg1_, long jarg2, long jarg3, TB_2D_LONGPOINT jarg3_, int jarg4, float jarg5, short jarg6, short jarg7, float jarg8, short jarg9, int jarg10, int jarg11);
  public final static native void CBBeNavGuidance_refreshGPSDataSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, long theTime, long ClockPtr, TB_2D_LONGPOINT ClockPtr_, int Signal, float Altitude, short Satellites, short Quality, float Horizontal, short Disp100ms, int Day, int Month);

  /**
   * Registers the given object as the native instance. It must be director-connected before native
   * code can call back into it.
   */
  public final static native void CBBeNavGuidance_setInstance(long jself, CBBeNavGuidance jarg1_);

  public final static native long CBDestinations_getInstance();
  public final static native boolean CBDestinations_getNewDestination(long jself, CBDestinations jarg1_);
  /**
   * The boolean argument is optional. The __SWIG_1 form leaves it out.
   */
  public final static native long CBDestinations_getStart__SWIG_0(long jself, CBDestinations jarg1_, boolean jarg2);
  public final static native long CBDestinations_getStart__SWIG_1(long jself, CBDestinations jarg1_);
  public final static native long CBDestinations_getVia__SWIG_0(long jself, CBDestinations jarg1_, long jarg2, boolean jarg3);
  public final static native long CBDestinations_getVia__SWIG_1(long jself, CBDestinations jarg1_, long jarg2);
  public final static native long CBDestinations_getVias__SWIG_0(long jself, CBDestinations jarg1_, long jarg2, boolean jarg3);
  public final static native long CBDestinations_getVias__SWIG_1(long jself, CBDestinations jarg1_, long jarg2);
  /**
   * The destination pointer and its proxy are passed together so the proxy stays alive while
   * native code reads it.
   */
  public final static native boolean CBDestinations_setNewDestination(long jself, CBDestinations jarg1_, long jarg2, CBGeoRoadLocation jarg3_);
  public final static native boolean CBDestinations_setNewRound__SWIG_0(long jself, CBDestinations jarg1_, long jarg2, long jarg3, boolean jarg4, long jarg5);
  public final static native boolean CBDestinations_setNewRound__SWIG_1(long jself, CBDestinations jarg1_, long jarg2, long jarg3, boolean jarg4);
  public final static native boolean CBDestinations_setNewRound__SWIG_2(long jself, CBDestinations jarg1_, long jarg2, long jarg3);
  /**
   * This form passes the round as a Java long array instead of a single native pointer.
   */
  public final static native boolean CBDestinations_setNewRound__SWIG_3(long jself, CBDestinations jarg1_, long[] jarg2, long jarg3, boolean jarg4);
  public final static native void CBDestinations_setStart(long jself, CBDestinations jarg1_, long jarg2, CBGeoRoadLocation jarg3_);
  public final static native long CBDestinations_getMagneticRouteOpts(long jself, CBDestinations jarg1_);
  public final static native boolean CBDestinations_isNewDestination(long jself, CBDestinations jarg1_);
  public final static native boolean CBDestinations_isSimulation(long jself, CBDestinations jarg1_);

  /**
   * Returns a pointer to a new native location. Whoever wraps it decides which side frees it.
   */
  public final static native long CBGeoRoadLocation_copy(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_isWaypoint(long jself, CBGeoRoadLocation jarg1_);
  public final static native int CBGeoRoadLocation_useStopRoadSide(long jself, CBGeoRoadLocation jarg1_);
  public final static native int CBGeoRoadLocation_avoidUTurn(long jself, CBGeoRoadLocation jarg1_);
  public final static native int CBGeoRoadLocation_useStartAngle(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_ignoreRoadBlocks(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_ignoreRestrictions(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_ignoreTrafficDirections(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_ignorePoint(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getDblPoint(long jself, CBGeoRoadLocation jarg1_);
  public final static native short CBGeoRoadLocation_getAngle(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getRadius(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getLongPoint(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getAlertRadius(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getObjectID(long jself, CBGeoRoadLocation jarg1_);
  public final static native int CBGeoRoadLocation_getRoadSide(long jself, CBGeoRoadLocation jarg1_);
  public final static native void CBGeoRoadLocation_rotate(long jself, CBGeoRoadLocation jarg1_);

  /**
   * Returns a raw pointer to the shared address locator instance.
   */
  public final static native long CBHLAddressLocator_getAddressLocatorInstance();
  public final static native long CBHLAddressLocator_getAddrLocator(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getNbItems(long jself, CBHLAddressLocator jarg1_);
  public final static native String CBHLAddressLocator_getItem(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native int CBHLAddressLocator_favNameAlreadyUsed__SWIG_0(long jself, CBHLAddressLocator jarg1_, String jarg2);
  public final static native int CBHLAddressLocator_favNameAlreadyUsed__SWIG_1(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native long CBHLAddressLocator_getHomeAddress(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getNbLastAddr(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getNbLastMatchAddr(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getLastAddress(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native long CBHLAddressLocator_getAddress(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getFavAddress__SWIG_0(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getFavAddress__SWIG_1(long jself, CBHLAddressLocator jarg1_, long jarg2);
  /**
   * Each lookup has string forms (_0 to _2) and numeric forms (_3 to _5). Both sets drop trailing
   * arguments in the same order.
   */
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_0(long jself, CBHLAddressLocator jarg1_, String jarg2, long jarg3, boolean jarg4);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_1(long jself, CBHLAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_2(long jself, CBHLAddressLocator jarg1_, String jarg2);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_3(long jself, CBHLAddressLocator jarg1_, long jarg2, long jarg3, boolean jarg4);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_4(long jself, CBHLAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_5(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native long CBHLAddressLocator_find__SWIG_0(long jself, CBHLAddressLocator jarg1_, String jarg2, long jarg3, boolean jarg4);
  public final static native long CBHLAddressLocator_find__SWIG_1(long jself, CBHLAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBHLAddressLocator_find__SWIG_2(long jself, CBHLAddressLocator jarg1_, String jarg2);
  public final static native long CBHLAddressLocator_find__SWIG_3(long jself, CBHLAddressLocator jarg1_, long jarg2, long jarg3, boolean jarg4);
  public final static native long CBHLAddressLocator_find__SWIG_4(long jself, CBHLAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native long CBHLAddressLocator_find__SWIG_5(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native long CBHLAddressLocator_findPOI__SWIG_0(long jself, CBHLAddressLocator jarg1_, String jarg2, int jarg3, long jarg4);
  public final static native long CBHLAddressLocator_findPOI__SWIG_1(long jself, CBHLAddressLocator jarg1_, String jarg2, int jarg3);
  public final static native long CBHLAddressLocator_findPOI__SWIG_2(long jself, CBHLAddressLocator jarg1_, String jarg2);
  public final static native long CBHLAddressLocator_findPOI__SWIG_3(long jself, CBHLAddressLocator jarg1_, long jarg2, int jarg3, long jarg4);
  public final static native long CBHLAddressLocator_findPOI__SWIG_4(long jself, CBHLAddressLocator jarg1_, long jarg2, int jarg3);
  public final static native long CBHLAddressLocator_findPOI__SWIG_5(long jself, CBHLAddressLocator jarg1_, long jarg2);
  /**
   * Unlike the other methods, the first argument here is a long array and the result is an Object
   * array. There is no CBHLAddressLocator proxy, so callers must keep their own objects reachable.
   */
  public final static native Object[] CBHLAddressLocator_findNearbyPOI(long[] jself, long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, int jarg3);
  public final static native long CBHLAddressLocator_getPOIClassID(long jself, CBHLAddressLocator jarg1_, long jarg2);
  /**
   * Takes and returns a long array, so the result crosses JNI as a copy of the values, not as a
   * pointer.
   */
  public final static native long[] CBHLAddressLocator_getPOICategories(long jself, CBHLAddressLocator jarg1_, long[] jarg2);
  public final static native int CBHLAddressLocator_getLastError(long jself, CBHLAddressLocator jarg1_);

}
