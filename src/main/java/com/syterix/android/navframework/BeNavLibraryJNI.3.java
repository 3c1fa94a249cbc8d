package com.syterix.android.navframework;

import java.math.BigInteger;

/**
 * Each native here binds to a JNI symbol built from the package, class and method name. Renaming
 * any of them, or moving the class, breaks the link at call time with UnsatisfiedLinkError. The
 * class is package-private, so only the wrappers in this package reach these entry points.
 */
class BeNavLibraryJNI {

  /**
   * A long that stands for an object is its raw native address, and Java cannot check that it is
   * still valid. The matching wrapper object is passed next to it, as in jarg1 with jarg1_, so the
   * wrapper stays reachable for the whole native call. That keeps it from being collected while
   * the native code still uses the address.
   */
  public final static native long CBSettings_CBSettingsInstance();
  /**
   * Each getter and setter pair reads or writes one field of the native struct through its
   * address. A set is seen by the native side straight away, with no Java-side copy to flush.
   */
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mTrafficInfo_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mTrafficInfo_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mSpeedDisplay_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mSpeedDisplay_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mSpeedSound_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mSpeedSound_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mTrafficRadar_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mTrafficRadar_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mFixedRadar_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mFixedRadar_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mMobileRadar_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mMobileRadar_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mRiskyArea_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mRiskyArea_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mDangerZone_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mDangerZone_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg1_, boolean jarg2);
  public final static native int CBSettings_TBND_SETTINGS_OFF_ROAD_mSavedViewType_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mSavedViewType_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_, int jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_OFF_ROAD_mShowViaPoints_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mShowViaPoints_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_OFF_ROAD_mSwitchViewTo2DNorthUp_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mSwitchViewTo2DNorthUp_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_OFF_ROAD_mShowDotLine_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mShowDotLine_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_, boolean jarg2);
  public final static native boolean CBSettings_TBND_SETTINGS_OFF_ROAD_mShowRealPos_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mShowRealPos_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg1_, boolean jarg2);
  /**
   * These constants are read from the native side at run time instead of being fixed in Java. The
   * Java values therefore always match the native library that is loaded.
   */
  public final static native int CBSettings_NONE_get();
  public final static native int CBSettings_ALL_get();
  public final static native int CBSettings_SINGLE_ADDRESS_get();
  public final static native int CBSettings_ITINERARY_get();
  public final static native int CBSettings_CUSTOMLIST_get();
  public final static native int CBSettings_SPEED_POND_CAR_get();
  public final static native int CBSettings_SPEED_POND_CUSTOM_get();
  public final static native int CBSettings_SPEED_POND_SMALL_ROADS_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_2_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_3_get();
  public final static native int CBSettings_CHART_AUTO_get();
  public final static native int CBSettings_CHART_DAY_get();
  public final static native int CBSettings_CHART_NIGHT_get();
  public final static native int CBRoadNetwork_EB_PASSENGER_CAR_get();
  public final static native int CBRoadNetwork_EB_TAXI_get();
  public final static native int CBRoadNetwork_EB_PUBLIC_BUS_get();
  public final static native int CBRoadNetwork_EB_EMERGENCY_VEH_get();
  public final static native int CBRoadNetwork_EB_DELIVERY_TRUCK_get();
  public final static native int CBRoadNetwork_EB_BICYCLE_get();
  public final static native int CBRoadNetwork_EB_PEDESTRIAN_get();
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_getVehicleProfile(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_getSpeedPond(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);
  public final static native int CBSettings_TBND_SETTINGS_PROFILE_getSpeedLimit(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);


  public final static native long CBProjection_setTo(long jarg1, CBProjection jarg1_, long jarg2, CBProjection rhs);
  /**
   * The numbered suffix gives each overload its own native symbol. The int and double forms, with
   * and without the boolean, each reach a separate native entry point.
   */
  public final static native void CBProjection_setZAngle__SWIG_0(long jarg1, CBProjection jarg1_, int jarg2, boolean jarg3);
  public final static native void CBProjection_setZAngle__SWIG_1(long jarg1, CBProjection jarg1_, int jarg2);
  public final static native void CBProjection_setZAngle__SWIG_2(long jarg1, CBProjection jarg1_, double jarg2, boolean jarg3);
  public final static native void CBProjection_setZAngle__SWIG_3(long jarg1, CBProjection jarg1_, double jarg2);
  public final static native void CBProjection_zoomInitial(long jarg1, CBProjection jarg1_);
  public final static native void CBProjection_zoomOut(long jarg1, CBProjection jarg1_);
  public final static native void CBProjection_zoom__SWIG_0(long jarg1, CBProjection jarg1_, float jarg2, boolean jarg3);
  public final static native void CBProjection_zoom__SWIG_1(long jarg1, CBProjection jarg1_, float jarg2);
  public final static native boolean CBProjection_zoom__SWIG_2(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_LONGPOINT jarg3_, boolean jarg4);
  public final static native boolean CBProjection_zoom__SWIG_3(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native boolean CBProjection_zoom__SWIG_4(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_DBLPOINT jarg3_, boolean jarg4);
  public final static native boolean CBProjection_zoom__SWIG_5(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_DBLPOINT jarg3_);
  public final static native boolean CBProjection_zoom__SWIG_6(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_POINT jarg3_);
  public final static native boolean CBProjection_zoomIn__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_RECT rect);
  public final static native boolean CBProjection_zoomIn__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT rect);
  public final static native boolean CBProjection_zoomIn__SWIG_2(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_DBLRECT rect);
  public final static native boolean CBProjection_project__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native boolean CBProjection_project__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native boolean CBProjection_project__SWIG_2(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_DBLPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_, short precise);
  public final static native boolean CBProjection_project__SWIG_3(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_DBLPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native boolean CBProjection_project__SWIG_4(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_DBLPOINT jarg2_, long jarg3, TB_2D_DBLPOINT jarg3_, short precise);
  public final static native boolean CBProjection_project__SWIG_5(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_DBLPOINT jarg2_, long jarg3, TB_2D_DBLPOINT jarg3_);
  public final static native boolean CBProjection_project__SWIG_6(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_, short precise);
  public final static native boolean CBProjection_project__SWIG_7(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native boolean CBProjection_project__SWIG_8(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT jarg2_, long jarg3, TB_2D_LONGRECT jarg3_);
  public final static native boolean CBProjection_project__SWIG_9(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_DBLRECT jarg2_, long jarg3, TB_2D_LONGRECT jarg3_);
  public final static native boolean CBProjection_project__SWIG_10(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_LONGRECT jarg2_, long jarg3, TB_2D_LONGRECT jarg3_);
  public final static native boolean CBProjection_move(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_POINT jarg2_, long jarg3, TB_2D_POINT jarg3_);
  /**
   * Width and height are Java shorts, limited to -32768..32767. A size such as 40000 cast to short
   * becomes -25536, so the values must be range-checked before narrowing.
   */
  public final static native void CBProjection_resize(long jarg1, CBProjection jarg1_, short width, short height);
  /**
   * This takes no projection handle and works only on the two points and the given centre, with
   * jarg5 as a further native handle.
   */
  public final static native void CBProjection_translate(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, double centerX, double centerY, long jarg5);
  public final static native void CBProjection_setInitialRealRect__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT rwcRect);
  public final static native void CBProjection_setInitialRealRect__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_LONGRECT rwcRect);
  public final static native boolean CBProjection_isInitialized(long jarg1, CBProjection jarg1_);


  public final static native long CBRoadNetwork_getNbSpeedModels(long jarg1, CBRoadNetwork jarg1_);
  /**
   * SWIG_0 and SWIG_1 have identical parameter lists, so the numbered suffix alone picks the
   * native entry point. Keep each suffix paired with the call sites that use it.
   */
  public final static native long CBRoadNetwork_getSpeedModel__SWIG_0(long jarg1, CBRoadNetwork jarg1_, long jarg2, long id);
  public final static native boolean CBRoadNetwork_isValid(long jarg1, CBRoadNetwork jarg1_, int idVP);
  public final static native boolean CBRoadNetwork_hasTruckAtt(long jarg1, CBRoadNetwork jarg1_);
  /**
   * The build overloads drop one trailing parameter at a time. They go from area mode, path and
   * two handles down to SWIG_4, which takes only the network.
   */
  public final static native boolean CBRoadNetwork_build__SWIG_0(long jarg1, CBRoadNetwork jarg1_, boolean bdAreaMode, String path, long jarg3, long hsContour);
  public final static native boolean CBRoadNetwork_build__SWIG_1(long jarg1, CBRoadNetwork jarg1_, boolean bdAreaMode, String path, long jarg3);
  public final static native boolean CBRoadNetwork_build__SWIG_2(long jarg1, CBRoadNetwork jarg1_, boolean bdAreaMode, String path);
  public final static native boolean CBRoadNetwork_build__SWIG_3(long jarg1, CBRoadNetwork jarg1_, boolean bdAreaMode);
  public final static native boolean CBRoadNetwork_build__SWIG_4(long jarg1, CBRoadNetwork jarg1_);
  public final static native long CBRoadNetwork_getSpeedModel__SWIG_1(long jarg1, CBRoadNetwork jarg1_, long jarg2, long id);
  public final static native long CBRoadNetwork_getRoadNetworkImp(long jarg1, CBRoadNetwork jarg1_);


  public final static native long CBRNCServer_getInstance();
  public final static native boolean CBRNCServer_init(long jarg1, CBRNCServer jarg1_, int corePort);
  public final static native void CBRNCServer_kill(long jarg1, CBRNCServer jarg1_);
  /**
   * All 25 callback handles are untyped longs and are bound purely by position, jarg2 through
   * jarg26. Swapping two arguments still compiles but hands the native side the wrong function for
   * that slot, so keep the order exactly as declared.
   */
  public final static native void CBRNCServer_setCallbacks(long jarg1, CBRNCServer jarg1_, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9, long jarg10, long jarg11, long jarg12, long jarg13, long jarg14, long jarg15, long jarg16, long jarg17, long jarg18, long jarg19, long jarg20, long jarg21, long jarg22, long jarg23, long jarg24, long jarg25, long jarg26);
  /**
   * This takes 41 positional callback handles, jarg2 through jarg42. As with setCallbacks, the
   * compiler cannot catch a misplaced argument because every slot is a long.
   */
  public final static native void CBRNCServer_setV2Callbacks(long jarg1, CBRNCServer jarg1_, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9, long jarg10, long jarg11, long jarg12, long jarg13, long jarg14, long jarg15, long jarg16, long jarg17, long jarg18, long jarg19, long jarg20, long jarg21, long jarg22, long jarg23, long jarg24, long jarg25, long jarg26, long jarg27, long jarg28, long jarg29, long jarg30, long jarg31, long jarg32, long jarg33, long jarg34, long jarg35, long jarg36, long jarg37, long jarg38, long jarg39, long jarg40, long jarg41, long jarg42);
  /**
   * This takes 14 positional callback handles, jarg2 through jarg15, under the same ordering rule
   * as the other callback setters.
   */
  public final static native void CBRNCServer_setV3Callbacks(long jarg1, CBRNCServer jarg1_, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9, long jarg10, long jarg11, long jarg12, long jarg13, long jarg14, long jarg15);
  /**
   * The request and the reply cross the boundary as Java Strings, and the reply is whatever text
   * the native server returns.
   */
  public final static native String CBRNCServer_jSONRequest(long jarg1, CBRNCServer jarg1_, String request);


  public final static native long CBRNC_getInstance();
  public final static native long CBRNC_getRNCData(long handle, CBRNC jarg2_);
  public final static native void CBRNC_kill(long jarg1, CBRNC jarg1_);
  public final static native long CBRNC_getMachineHSUIDCbk();
  public final static native long CBRNC_getEncodingCbk();
  public final static native long CBRNC_getCurrentDestinationCbk();
  public final static native long CBRNC_getCurrentAddressCbk(boolean point);
  public final static native long CBRNC_createPolylineCbk(long[] pts, long jarg1, long jarg2, long jarg3);
  public final static native int CBRNC_createPolylineStyleCbk(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);
  public final static native long CBRNC_createPOICbk(long jarg1, long jarg2, TB_WGS84_POINT jarg2_, long jarg3, CBString jarg3_, boolean isHistory);
  public final static native int CBRNC_createPOIStyleCbk(long jarg1, long jarg2, CBString jarg2_, long jarg3, long jarg4, TB_RNC_POI_STYLE_EXT jarg4_, long alpha, CBString jarg5_);
  public final static native long CBRNC_resolveAddressCbk(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_, long jarg3, CBString jarg3_, long jarg4, CBString jarg4_, long jarg5 , CBString jarg5_ , boolean bInRange);
  public final static native long CBRNC_goneThroughViaCbk(long jarg1);
  public final static native long CBRNC_getLocaleSettingsCbk();
  public final static native long CBRNC_getProviderCbk();
  public final static native long CBRNC_getETACbk();
  public final static native int CBRNC_deletePOIFromClassCbk(long jarg1, boolean bHistory);
  public final static native long CBRNC_getGPSInfoCbk();
  public final static native long CBRNC_getBeNavVersionCbk();
  public final static native int CBRNC_deletePOICbk(long jarg1, TB_DYNAMIC_POI jarg1_, boolean bHistory);
  public final static native int CBRNC_setWindowPositionCbk(long x, long y, long width, long height);
  public final static native long CBRNC_getDiagnosticDataCbk();
  public final static native int CBRNC_blockNextRoutePartCbk(long jarg1, long jarg2);
  public final static native int CBRNC_deleteFormFromClassCbk(long jarg1, boolean jarg2);
  public final static native int CBRNC_deleteFormCbk(long jarg1, TB_DYNAMIC_POI jarg1_, boolean bHistory );
  public final static native long CBRNC_setCorridorAlertCbk(long jarg1, long jarg2);
  /**
   * The identifier is a BigInteger rather than a long because a Java long is signed. An unsigned
   * 64-bit value such as 18446744073709551615 would read as -1 in a long, while a BigInteger keeps
   * it intact. Callers must pass a non-negative value that fits in 64 bits.
   */
  public final static native int CBRNC_unsetCorridorAlertCbk(BigInteger jarg1);
  public final static native long CBRNC_getCorridorAlertsCbk();
  public final static native long CBRNC_getAddressCbk(long jarg1, TB_WGS84_POINT jarg1_);
  public final static native long CBRNC_getAvailableCountryCodesCbk();
  public final static native long CBRNC_getTrafficInfoSettingsCbk();
  public final static native long CBRNC_getSatellitesInViewCbk();
  public final static native int CBRNC_toggleHighlightRouteDoneCbk(boolean bToggle);
  public final static native int CBRNC_setHighlightRouteDoneColorCbk(long jarg1);
  public final static native int CBRNC_setWantedAlertsCbk(long handle, CBString osVersion, long jarg2, TB_RNC_WANTED_NOTIFICATIONS jarg2_);
  public final static native int CBRNC_deleteRoutePartHighlightCbk();
  public final static native int CBRNC_setExitButtonImageCbk(long jarg1, CBString jarg1_, boolean isTransparentColor);
  public final static native int CBRNC_setTextZoneCbk(long jarg1, long jarg2, long jarg3, CBString string);
  public final static native int CBRNC_createTextZoneCbk(long jarg1, TB_RNC_TEXT_ZONE_PARAMETERS jarg1_);
  public final static native int CBRNC_deleteTextZoneCbk(long nId);
  public final static native int CBRNC_highlightNextRoutePartCbk(long jarg1, long jarg2);
  public final static native long CBRNC_getTextZonesParameters(long jarg1, CBRNC jarg1_);
  public final static native int CBRNC_reloadSVSFileCbk(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_, long jarg3, CBString envName, long jarg4, CBString areaType );
  public final static native int CBRNC_enableFeedbackCbk(boolean bUseFeedback);
  public final static native long CBRNC_isDaylightModeCbk();
  public final static native long CBRNC_getRouteSheetCbk();
  public final static native int CBRNC_getStatusCbk();
  public final static native long CBRNC_getNavigationStartTimeCbk();
  public final static native int CBRNC_showCbk();
  public final static native int CBRNC_setAutomaticZoomFactorsCbk(float cityFactor, float roadFactor);
  public final static native int CBRNC_resetSettingsCbk();
  public final static native int CBRNC_zoomToRouteCbk();
  public final static native int CBRNC_zoomToRemainingRouteCbk();
  public final static native int CBRNC_zoomToRectCbk(long jarg1, TB_WGS84_RECT jarg1_);
  public final static native int CBRNC_zoomToCbk(long jarg1, TB_WGS84_POINT jarg1_, float fLevel);
  public final static native int CBRNC_stopNavCbk();
  public final static native int CBRNC_startTrackingCbk();
  /**
   * The route points go in as a Java long array, and the transport int selects the mode. The
   * native side reads the array contents during the call.
   */
  public final static native int CBRNC_startNavCbk(long[] jarg1, int transport);
  public final static native int CBRNC_startNavFromLastKnownPosCbk(long[] jarg1, long jarg2);
  public final static native int CBRNC_startNavFromCbk__SWIG_0(long jarg1, TB_WGS84_POINT jarg1_, long[] jarg2, long jarg3, boolean with_gps);
  public final static native int CBRNC_startNavFromCbk__SWIG_1(long jarg1, TB_WGS84_POINT jarg1_, long[] jarg2, long jarg3);
  public final static native int CBRNC_startCircuitNavCbk__SWIG_0(long[] jarg1, long jarg2, boolean loop, long jarg3);
  public final static native int CBRNC_startCircuitNavCbk__SWIG_1(long[] jarg1, long jarg2, boolean loop);
  public final static native int CBRNC_suspendNavCbk();
  public final static native int CBRNC_updateTrafficInfoCbk(long jarg1, CBString jarg1_, boolean compressed, boolean recompute);
  public final static native int CBRNC_setVehicleProfileCbk(long jarg1, TB_RNC_VEHICLE_PROFILE jarg1_);
  public final static native long CBRNC_getVehicleProfileCbk();
  public final static native int CBRNC_setRouteCriteriaCbk(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);
  public final static native int CBRNC_hideVehicleCbk(boolean bMarker, boolean bZoomOnPosition);
  public final static native long CBRNC_getRouteCriteriaCbk();
  public final static native long CBRNC_getReroutingInfoCbk();
  public final static native void CBRNC_stopCbk();
  /**
   * The long array of road blocks comes with a separate long as the second argument.
   */
  public final static native int CBRNC_setRoadBlocksCbk(long[] jarg1, long jarg1_);
  public final static native int CBRNC_setOffRoadCbk(boolean offroad);
  public final static native int CBRNC_lockNavigationSettingsCbk(boolean locked, boolean lockWPS);
  public final static native long CBRNC_getLockedVehicleProfileCbk();
  public final static native long CBRNC_getLockedRouteCriteriaCbk();
  public final static native int CBRNC_setCustomerNameCbk(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  public final static native int CBRNC_renderRouteCbk(long[] jarg1, long jarg2);
  public final static native int CBRNC_destroyRenderedRouteCbk();
  public final static native long CBRNC_getLicenseExpirationDateCbk();
  public final static native int CBRNC_rerouteCbk(long jarg1, long jarg2);
  public final static native int CBRNC_followMagneticRouteCbk(long[] jarg1, long jarg2, long jarg3, boolean enable, boolean bAllWays, int numAllowedDiff);
  public final static native int CBRNC_setClassVisibilityCbk(long jarg1, boolean shouldBeVisible);
  /**
   * Java passes int arguments by value, so the client coordinates come back through the serverX
   * and serverY arrays rather than through parameters. The boolean return tells whether the
   * conversion succeeded.
   */
  public final static native boolean CBRNC_convertSVSToClient__SWIG_0(long jarg1, TB_2D_LONGPOINT jarg1_, int[] serverX, int[] serverY, long jarg4 );
  public final static native boolean CBRNC_convertSVSToClient__SWIG_1(long jarg1, TB_2D_DBLPOINT jarg1_, int[] serverX, int[] serverY, long jarg4 );
  /**
   * This is the reverse direction, where the client coordinates go in as plain ints and the result
   * is written into the point object.
   */
  public final static native boolean CBRNC_convertClientToSVS__SWIG_0(int clientX, int clientY, long jarg1, TB_2D_LONGPOINT jarg1_, long jarg3 );
  public final static native boolean CBRNC_convertClientToSVS__SWIG_1(int clientX, int clientY, long jarg1, TB_2D_DBLPOINT jarg1_, long jarg3 );
  public final static native int CBRNC_resumeNavCbk();
  public final static native int CBRNC_hideCbk();



}
