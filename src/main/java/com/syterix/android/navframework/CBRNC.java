/*
 * Wraps one handle to a native navigation object and forwards each call to the native methods in
 * BeNavLibraryJNI. An instance keeps a raw native pointer and an ownership flag; its few instance
 * methods pass that pointer along with the wrapper itself, while most methods are static and call
 * the native side without any instance. Native integer results become Java enums through
 * swigToEnum, and native struct results are wrapped in new Java objects that either own their
 * native memory or leave it alone. Once delete has run, the pointer is zero and instance methods
 * pass zero to the native side.
 */
package com.syterix.android.navframework;

import java.math.BigInteger;

/**
 * Package-private, so only code in this package can create or call the wrapper directly.
 */
class CBRNC {
  /**
   * Address of the native object, held as a long; zero means no object is attached, either from
   * the start or after delete.
   */
  private long swigCPtr;
  /**
   * When true, this wrapper is responsible for freeing the native object in delete; when false,
   * the memory is left to whoever owns it natively.
   */
  protected boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer without allocating anything; cMemoryOwn decides whether a
   * later delete frees it.
   */
  protected CBRNC(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Turns a wrapper into the raw pointer the native calls expect, mapping a null wrapper to zero
   * so a null argument reaches the native side as a zero pointer.
   */
  protected static long getCPtr(CBRNC obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the garbage collector finalizes the wrapper, so an owned native object is
   * freed even if delete was never called; timing depends on the collector.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and a finalizer call cannot both see a non-zero owned pointer
   * and free it twice; a second call finds swigCPtr at zero and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so even a repeated call on this object can
        // no longer treat the memory as owned.
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBRNC(swigCPtr);
      }
      // The pointer is cleared whether or not memory was freed, e.g. a non-owning wrapper from
      // getInstance simply detaches without releasing anything.
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a fresh native object and marks it owned, so delete or finalization will free it.
   */
  public CBRNC() {
    this(BeNavLibraryJNI.new_CBRNC(), true);
  }

  /**
   * Each call builds a new Java wrapper around the pointer the native side returns, so two calls
   * give distinct Java objects; the wrapper does not own the memory, so delete on it never frees
   * the native object.
   */
  public static CBRNC getInstance() {
    long cPtr = BeNavLibraryJNI.CBRNC_getInstance();
    // A zero pointer from the native side is reported as null rather than as a wrapper around
    // address zero.
    return (cPtr == 0) ? null : new CBRNC(cPtr, false);
}

  /**
   * Passes the wrapper along with its pointer, which keeps this object reachable, and so not
   * finalized, for the length of the native call.
   */
  public void kill() {
    BeNavLibraryJNI.CBRNC_kill(swigCPtr, this);
  }

  /**
   * The returned data wrapper is built with ownership false, so deleting or collecting it never
   * frees the native memory it points to.
   */
  public TB_RNC_DATA getRNCData() {
    return new TB_RNC_DATA(BeNavLibraryJNI.CBRNC_getRNCData(swigCPtr, this), false);
  }

  /**
   * Static like most methods below: it needs no wrapper instance and acts only through the native
   * library.
   */
  public static void stopCbk() {
    BeNavLibraryJNI.CBRNC_stopCbk();
  }

  /**
   * The point count travels separately from the array and is not compared with waypoints.length
   * here, so the caller must keep the two consistent.
   */
  public static EB_NAV_HOST_ERROR startNavCbk(TB_WGS84_POINT[] waypoints, int nbPoint) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_startNavCbk(TB_WGS84_POINT.cArrayUnwrap(waypoints), nbPoint));
  }

  public static EB_NAV_HOST_ERROR startTrackingCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_startTrackingCbk());
  }

  public static EB_NAV_HOST_ERROR stopNavCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_stopNavCbk());
  }

  public static EB_NAV_HOST_ERROR suspendNavCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_suspendNavCbk());
  }

  public static EB_NAV_HOST_ERROR resumeNavCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_resumeNavCbk());
  }

  /**
   * The native status code is mapped to an EB_NAV_HOST_STATUS constant, unlike most calls, which
   * map to EB_NAV_HOST_ERROR.
   */
  public static EB_NAV_HOST_STATUS getStatusCbk() {
    return EB_NAV_HOST_STATUS.swigToEnum(BeNavLibraryJNI.CBRNC_getStatusCbk());
  }

  public static EB_NAV_HOST_ERROR showCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_showCbk());
  }

  public static EB_NAV_HOST_ERROR hideCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_hideCbk());
  }

  /**
   * The result wrapper owns its native memory, so calling delete on it frees the memory promptly;
   * otherwise it is freed only when finalized.
   */
  public static TB_RNC_ROUTE_SHEET getRouteSheetCbk() {
    return new TB_RNC_ROUTE_SHEET(BeNavLibraryJNI.CBRNC_getRouteSheetCbk(), true);
  }

  public static TB_ETA_AND_DIST getETACbk() {
    return new TB_ETA_AND_DIST(BeNavLibraryJNI.CBRNC_getETACbk(), true);
  }

  public static TB_GPS_INFO getGPSInfoCbk() {
    return new TB_GPS_INFO(BeNavLibraryJNI.CBRNC_getGPSInfoCbk(), true);
  }

  public static EB_NAV_HOST_ERROR setVehicleProfileCbk(TB_RNC_VEHICLE_PROFILE vehicleProfile) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setVehicleProfileCbk(TB_RNC_VEHICLE_PROFILE.getCPtr(vehicleProfile), vehicleProfile));
  }

  /**
   * Each object argument is passed twice, as its raw pointer and as the wrapper, so the wrappers
   * stay reachable during the call; a null CBString becomes a zero pointer.
   */
  public static EB_NAV_HOST_ERROR createPOIStyleCbk(long poiClass, CBString fileName, long format, TB_RNC_POI_STYLE_EXT oStyleExtension, CBString buffer) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_createPOIStyleCbk(poiClass, CBString.getCPtr(fileName), fileName, format, TB_RNC_POI_STYLE_EXT.getCPtr(oStyleExtension), oStyleExtension, CBString.getCPtr(buffer), buffer));
  }

  /**
   * Returns an owned handle wrapper; the same handle object is what deletePOICbk expects later.
   */
  public static TB_DYNAMIC_POI createPOICbk(long poiClass, TB_WGS84_POINT position, CBString szPOIStyle, boolean bPerm) {
    return new TB_DYNAMIC_POI(BeNavLibraryJNI.CBRNC_createPOICbk(poiClass, TB_WGS84_POINT.getCPtr(position), position, CBString.getCPtr(szPOIStyle), szPOIStyle, bPerm), true);
  }

  /**
   * Takes the handle wrapper from createPOICbk and passes its pointer; a null handle is sent as
   * zero.
   */
  public static EB_NAV_HOST_ERROR deletePOICbk(TB_DYNAMIC_POI poiHandle, boolean bPerm) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_deletePOICbk(TB_DYNAMIC_POI.getCPtr(poiHandle), poiHandle, bPerm));
  }

  public static EB_NAV_HOST_ERROR deletePOIFromClassCbk(long poiClass, boolean bPerm) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_deletePOIFromClassCbk(poiClass, bPerm));
  }

  public static EB_NAV_HOST_ERROR zoomToCbk(TB_WGS84_POINT ptGeoPos, float userFactor) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_zoomToCbk(TB_WGS84_POINT.getCPtr(ptGeoPos), ptGeoPos, userFactor));
  }

  public static EB_NAV_HOST_ERROR zoomToRectCbk(TB_WGS84_RECT rcGeoPositions) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_zoomToRectCbk(TB_WGS84_RECT.getCPtr(rcGeoPositions), rcGeoPositions));
  }

  public static EB_NAV_HOST_ERROR zoomToRouteCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_zoomToRouteCbk());
  }

  public static EB_NAV_HOST_ERROR zoomToRemainingRouteCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_zoomToRemainingRouteCbk());
  }

  /**
   * Unlike the struct getters, the returned string wrapper is built with ownership false, so it
   * never frees the native string.
   */
  public static CBString getBeNavVersionCbk() {
    return new CBString(BeNavLibraryJNI.CBRNC_getBeNavVersionCbk(), false);
  }

  public static CBString getProviderCbk() {
    return new CBString(BeNavLibraryJNI.CBRNC_getProviderCbk(), false);
  }

  public static TB_RNC_ADDRESS getCurrentAddressCbk(boolean bPrecise) {
    return new TB_RNC_ADDRESS(BeNavLibraryJNI.CBRNC_getCurrentAddressCbk(bPrecise), true);
  }

  public static TB_RNC_ADDRESS getAddressCbk(TB_WGS84_POINT ptGeoPos) {
    return new TB_RNC_ADDRESS(BeNavLibraryJNI.CBRNC_getAddressCbk(TB_WGS84_POINT.getCPtr(ptGeoPos), ptGeoPos), true);
  }

  /**
   * As with the waypoint calls, nbRdBlocks is forwarded as given and not checked against the array
   * length.
   */
  public static EB_NAV_HOST_ERROR setRoadBlocksCbk(TB_ROAD_BLOCK[] tabRdBlocks, long nbRdBlocks) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setRoadBlocksCbk(TB_ROAD_BLOCK.cArrayUnwrap(tabRdBlocks), nbRdBlocks));
  }

  public static EB_NAV_HOST_ERROR startNavFromLastKnownPosCbk(TB_WGS84_POINT[] waypoints, long nbPoint) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_startNavFromLastKnownPosCbk(TB_WGS84_POINT.cArrayUnwrap(waypoints), nbPoint));
  }

  /**
   * One of two overloads reaching different native entry points; this one forwards the bRoot flag
   * explicitly.
   */
  public static EB_NAV_HOST_ERROR startNavFromCbk(TB_WGS84_POINT lastKnownPos, TB_WGS84_POINT[] tabVia, long nbVia, boolean bRoot) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_startNavFromCbk__SWIG_0(TB_WGS84_POINT.getCPtr(lastKnownPos), lastKnownPos, TB_WGS84_POINT.cArrayUnwrap(tabVia), nbVia, bRoot));
  }

  /**
   * Omits bRoot and calls a separate native entry point, so the native side decides how that case
   * is handled.
   */
  public static EB_NAV_HOST_ERROR startNavFromCbk(TB_WGS84_POINT lastKnownPos, TB_WGS84_POINT[] tabVia, long nbVia) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_startNavFromCbk__SWIG_1(TB_WGS84_POINT.getCPtr(lastKnownPos), lastKnownPos, TB_WGS84_POINT.cArrayUnwrap(tabVia), nbVia));
  }

  /**
   * Five strings, each passed as pointer plus wrapper; any null among them arrives natively as a
   * zero pointer, and the result wrapper owns its memory.
   */
  public static TB_RESOLVED_POSITION resolveAddressCbk(CBString streetName, CBString town, CBString state, CBString postCode, CBString sCountryName, boolean bAcceptAmbiguous) {
    return new TB_RESOLVED_POSITION(BeNavLibraryJNI.CBRNC_resolveAddressCbk(CBString.getCPtr(streetName), streetName, CBString.getCPtr(town), town, CBString.getCPtr(state), state, CBString.getCPtr(postCode), postCode, CBString.getCPtr(sCountryName), sCountryName, bAcceptAmbiguous), true);
  }

  public static TB_SATELLITES_NUMBER getSatellitesInViewCbk() {
    return new TB_SATELLITES_NUMBER(BeNavLibraryJNI.CBRNC_getSatellitesInViewCbk(), true);
  }

  public static TB_RNC_ENCODING getEncodingCbk() {
    return new TB_RNC_ENCODING(BeNavLibraryJNI.CBRNC_getEncodingCbk(), true);
  }

  public static EB_NAV_HOST_ERROR reloadSVSFileCbk(CBString filePath, CBString country, CBString type, CBString name) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_reloadSVSFileCbk(CBString.getCPtr(filePath), filePath, CBString.getCPtr(country), country, CBString.getCPtr(type), type, CBString.getCPtr(name), name));
  }

  public static EB_NAV_HOST_ERROR toggleHighlightRouteDoneCbk(boolean bHightLight) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_toggleHighlightRouteDoneCbk(bHightLight));
  }

  public static EB_NAV_HOST_ERROR setHighlightRouteDoneColorCbk(long nNewColor) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setHighlightRouteDoneColorCbk(nNewColor));
  }

  public static EB_NAV_HOST_ERROR createPolylineStyleCbk(TB_RNC_POLYLINE_STYLE oStyle) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_createPolylineStyleCbk(TB_RNC_POLYLINE_STYLE.getCPtr(oStyle), oStyle));
  }

  /**
   * Returns the same handle type as createPOICbk; the matching removal call is deleteFormCbk.
   */
  public static TB_DYNAMIC_POI createPolylineCbk(TB_WGS84_POINT[] positions, long nbPoint, long classType, long styleReference) {
    return new TB_DYNAMIC_POI(BeNavLibraryJNI.CBRNC_createPolylineCbk(TB_WGS84_POINT.cArrayUnwrap(positions), nbPoint, classType, styleReference), true);
  }

  /**
   * Mirrors deletePOICbk but calls the form-deletion entry point; the handle is passed by its raw
   * pointer.
   */
  public static EB_NAV_HOST_ERROR deleteFormCbk(TB_DYNAMIC_POI poiHandle, boolean bPerm) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_deleteFormCbk(TB_DYNAMIC_POI.getCPtr(poiHandle), poiHandle, bPerm));
  }

  public static EB_NAV_HOST_ERROR deleteFormFromClassCbk(long poiClass, boolean bPerm) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_deleteFormFromClassCbk(poiClass, bPerm));
  }

  public static EB_NAV_HOST_ERROR setClassVisibilityCbk(long poiClass, boolean bVisible) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setClassVisibilityCbk(poiClass, bVisible));
  }

  public static TB_RNC_BOOLEAN goneThroughViaCbk(long nID) {
    return new TB_RNC_BOOLEAN(BeNavLibraryJNI.CBRNC_goneThroughViaCbk(nID), true);
  }

  public static TB_LOCALE_SETTINGS getLocaleSettingsCbk() {
    return new TB_LOCALE_SETTINGS(BeNavLibraryJNI.CBRNC_getLocaleSettingsCbk(), true);
  }

  public static EB_NAV_HOST_ERROR setWindowPositionCbk(long nPositionX, long nPositionY, long nWidth, long nHeight) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setWindowPositionCbk(nPositionX, nPositionY, nWidth, nHeight));
  }

  public static EB_NAV_HOST_ERROR renderRouteCbk(TB_WGS84_POINT[] waypoints, long nWPCount) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_renderRouteCbk(TB_WGS84_POINT.cArrayUnwrap(waypoints), nWPCount));
  }

  public static EB_NAV_HOST_ERROR destroyRenderedRouteCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_destroyRenderedRouteCbk());
  }

  /**
   * The rerouting strategy is converted with swigValue before the call, so passing null throws
   * NullPointerException before any native code runs.
   */
  public static EB_NAV_HOST_ERROR followMagneticRouteCbk(TB_WGS84_WAYPOINT[] tabRoute, long tabRouteSize, long nAutoStartDelay, boolean bDisplayPath, boolean bConsiderAllStretchesAsToll, EB_REROUTING_STRATEGY eReRoutingStrategy) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_followMagneticRouteCbk(TB_WGS84_WAYPOINT.cArrayUnwrap(tabRoute), tabRouteSize, nAutoStartDelay, bDisplayPath, bConsiderAllStretchesAsToll, eReRoutingStrategy.swigValue()));
  }

  public static TB_RNC_BOOLEAN isDaylightModeCbk() {
    return new TB_RNC_BOOLEAN(BeNavLibraryJNI.CBRNC_isDaylightModeCbk(), true);
  }

  public static TB_RNC_VEHICLE_PROFILE getVehicleProfileCbk() {
    return new TB_RNC_VEHICLE_PROFILE(BeNavLibraryJNI.CBRNC_getVehicleProfileCbk(), true);
  }

  public static EB_NAV_HOST_ERROR updateTrafficInfoCbk(CBString sTrafficFeedName, boolean bShouldPickItUp, boolean bReroute) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_updateTrafficInfoCbk(CBString.getCPtr(sTrafficFeedName), sTrafficFeedName, bShouldPickItUp, bReroute));
  }

  public static EB_NAV_HOST_ERROR createTextZoneCbk(TB_RNC_TEXT_ZONE_PARAMETERS oTextZoneParameters) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_createTextZoneCbk(TB_RNC_TEXT_ZONE_PARAMETERS.getCPtr(oTextZoneParameters), oTextZoneParameters));
  }

  public static EB_NAV_HOST_ERROR deleteTextZoneCbk(long zoneId) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_deleteTextZoneCbk(zoneId));
  }

  public static EB_NAV_HOST_ERROR setTextZoneCbk(long zoneId, long textId, CBString pclsMessageString) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setTextZoneCbk(zoneId, textId, CBString.getCPtr(pclsMessageString), pclsMessageString));
  }

  /**
   * The alert type is an opaque pointer wrapper, passed only as its raw address; a null type is
   * sent as zero.
   */
  public static TB_RNC_ALERT setCorridorAlertCbk(long id, SWIGTYPE_p_syterix__rnc__EB_ALERT_TYPE type) {
    return new TB_RNC_ALERT(BeNavLibraryJNI.CBRNC_setCorridorAlertCbk(id, SWIGTYPE_p_syterix__rnc__EB_ALERT_TYPE.getCPtr(type)), true);
  }

  /**
   * The id is a BigInteger rather than a long, so values above Long.MAX_VALUE can be passed.
   */
  public static EB_NAV_HOST_ERROR unsetCorridorAlertCbk(BigInteger idCorridorAlert) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_unsetCorridorAlertCbk(idCorridorAlert));
  }

  public static TB_RNC_ALERT_ITEMS_LIST getCorridorAlertsCbk() {
    return new TB_RNC_ALERT_ITEMS_LIST(BeNavLibraryJNI.CBRNC_getCorridorAlertsCbk(), true);
  }

  public static EB_NAV_HOST_ERROR setWantedAlertsCbk(CBString sSoundSet, TB_RNC_WANTED_NOTIFICATIONS oWantedNotifications) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setWantedAlertsCbk(CBString.getCPtr(sSoundSet), sSoundSet, TB_RNC_WANTED_NOTIFICATIONS.getCPtr(oWantedNotifications), oWantedNotifications));
  }

  public static EB_NAV_HOST_ERROR setExitButtonImageCbk(CBString oPath, boolean emulatorMode) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setExitButtonImageCbk(CBString.getCPtr(oPath), oPath, emulatorMode));
  }

  public static EB_NAV_HOST_ERROR setRouteCriteriaCbk(TB_RNC_ROUTE_CRITERIA oRouteCriteria) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setRouteCriteriaCbk(TB_RNC_ROUTE_CRITERIA.getCPtr(oRouteCriteria), oRouteCriteria));
  }

  public static TB_RNC_DATE_TIME getLicenseExpirationDateCbk() {
    return new TB_RNC_DATE_TIME(BeNavLibraryJNI.CBRNC_getLicenseExpirationDateCbk(), true);
  }

  public static TB_RNC_COUNTRY_CODES getAvailableCountryCodesCbk() {
    return new TB_RNC_COUNTRY_CODES(BeNavLibraryJNI.CBRNC_getAvailableCountryCodesCbk(), true);
  }

  public static TB_RNC_HSUID getMachineHSUIDCbk() {
    return new TB_RNC_HSUID(BeNavLibraryJNI.CBRNC_getMachineHSUIDCbk(), true);
  }

  public static EB_NAV_HOST_ERROR setAutomaticZoomFactorsCbk(float fSetScaleFactor, float fSetScaleSpecificFactor) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setAutomaticZoomFactorsCbk(fSetScaleFactor, fSetScaleSpecificFactor));
  }

  public static EB_NAV_HOST_ERROR resetSettingsCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_resetSettingsCbk());
  }

  public static TB_RNC_ROUTE_CRITERIA getRouteCriteriaCbk() {
    return new TB_RNC_ROUTE_CRITERIA(BeNavLibraryJNI.CBRNC_getRouteCriteriaCbk(), true);
  }

  public static EB_NAV_HOST_ERROR lockNavigationSettingsCbk(boolean bLockVehicleProfile, boolean bLockRouteCriteria) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_lockNavigationSettingsCbk(bLockVehicleProfile, bLockRouteCriteria));
  }

  public static TB_RNC_BOOLEAN getLockedVehicleProfileCbk() {
    return new TB_RNC_BOOLEAN(BeNavLibraryJNI.CBRNC_getLockedVehicleProfileCbk(), true);
  }

  public static TB_RNC_BOOLEAN getLockedRouteCriteriaCbk() {
    return new TB_RNC_BOOLEAN(BeNavLibraryJNI.CBRNC_getLockedRouteCriteriaCbk(), true);
  }

  /**
   * Overload that also forwards nAutoStartDelay; the three-argument form calls a different native
   * entry point without it.
   */
  public static EB_NAV_HOST_ERROR startCircuitNavCbk(TB_WGS84_WAYPOINT[] tabRoute, long tabRouteSize, boolean bDisplayPath, long nAutoStartDelay) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_startCircuitNavCbk__SWIG_0(TB_WGS84_WAYPOINT.cArrayUnwrap(tabRoute), tabRouteSize, bDisplayPath, nAutoStartDelay));
  }

  /**
   * Leaves the auto-start delay to the native side by calling its own native entry point.
   */
  public static EB_NAV_HOST_ERROR startCircuitNavCbk(TB_WGS84_WAYPOINT[] tabRoute, long tabRouteSize, boolean bDisplayPath) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_startCircuitNavCbk__SWIG_1(TB_WGS84_WAYPOINT.cArrayUnwrap(tabRoute), tabRouteSize, bDisplayPath));
  }

  public static EB_NAV_HOST_ERROR rerouteCbk(long nMinutesUntilWoken, long nReRoutingPolicy) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_rerouteCbk(nMinutesUntilWoken, nReRoutingPolicy));
  }

  public static EB_NAV_HOST_ERROR hideVehicleCbk(boolean hidden, boolean animated) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_hideVehicleCbk(hidden, animated));
  }

  public static TB_RNC_DATE_TIME getNavigationStartTimeCbk() {
    return new TB_RNC_DATE_TIME(BeNavLibraryJNI.CBRNC_getNavigationStartTimeCbk(), true);
  }

  public static TB_RNC_TRAFFIC_INFO_SETTINGS getTrafficInfoSettingsCbk() {
    return new TB_RNC_TRAFFIC_INFO_SETTINGS(BeNavLibraryJNI.CBRNC_getTrafficInfoSettingsCbk(), true);
  }

  public static EB_NAV_HOST_ERROR setCustomerNameCbk(CBString sName, CBString sPwd) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setCustomerNameCbk(CBString.getCPtr(sName), sName, CBString.getCPtr(sPwd), sPwd));
  }

  public static TB_RNC_DESTINATION getCurrentDestinationCbk() {
    return new TB_RNC_DESTINATION(BeNavLibraryJNI.CBRNC_getCurrentDestinationCbk(), true);
  }

  public static TB_RNC_REROUTING_INFO getReroutingInfoCbk() {
    return new TB_RNC_REROUTING_INFO(BeNavLibraryJNI.CBRNC_getReroutingInfoCbk(), true);
  }

  public static TB_RNC_DIAGNOSTIC_DATA getDiagnosticDataCbk() {
    return new TB_RNC_DIAGNOSTIC_DATA(BeNavLibraryJNI.CBRNC_getDiagnosticDataCbk(), true);
  }

  public static EB_NAV_HOST_ERROR highlightNextRoutePartCbk(long nOffset, long nColorRRGGBB) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_highlightNextRoutePartCbk(nOffset, nColorRRGGBB));
  }

  public static EB_NAV_HOST_ERROR deleteRoutePartHighlightCbk() {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_deleteRoutePartHighlightCbk());
  }

  public static EB_NAV_HOST_ERROR blockNextRoutePartCbk(long nOffset, long nLength) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_blockNextRoutePartCbk(nOffset, nLength));
  }

  public static EB_NAV_HOST_ERROR enableFeedbackCbk(boolean enabled) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_enableFeedbackCbk(enabled));
  }

  public static EB_NAV_HOST_ERROR setOffRoadCbk(boolean mode) {
    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.CBRNC_setOffRoadCbk(mode));
  }

  /**
   * Two overloads differ only in the point type, long or double coordinates, and each calls its
   * own native entry point; the point goes by its native pointer, so the native call works on the
   * same memory the wrapper refers to.
   */
  public static boolean convertClientToSVS(int deviceX, int deviceY, TB_2D_LONGPOINT pLngPt, long updatePositionTrackPath) {
    return BeNavLibraryJNI.CBRNC_convertClientToSVS__SWIG_0(deviceX, deviceY, TB_2D_LONGPOINT.getCPtr(pLngPt), pLngPt, updatePositionTrackPath);
  }

  public static boolean convertClientToSVS(int deviceX, int deviceY, TB_2D_DBLPOINT pLngPt, long updatePositionTrackPath) {
    return BeNavLibraryJNI.CBRNC_convertClientToSVS__SWIG_1(deviceX, deviceY, TB_2D_DBLPOINT.getCPtr(pLngPt), pLngPt, updatePositionTrackPath);
  }

  /**
   * deviceX and deviceY are int arrays because Java cannot pass an int by reference, which lets
   * the native call store values into them.
   */
  public static boolean convertSVSToClient(TB_2D_LONGPOINT pLngPt, int[] deviceX, int[] deviceY, long updatePositionTrackPath) {
    return BeNavLibraryJNI.CBRNC_convertSVSToClient__SWIG_0(TB_2D_LONGPOINT.getCPtr(pLngPt), pLngPt, deviceX, deviceY, updatePositionTrackPath);
  }

  public static boolean convertSVSToClient(TB_2D_DBLPOINT pLngPt, int[] deviceX, int[] deviceY, long updatePositionTrackPath) {
    return BeNavLibraryJNI.CBRNC_convertSVSToClient__SWIG_1(TB_2D_DBLPOINT.getCPtr(pLngPt), pLngPt, deviceX, deviceY, updatePositionTrackPath);
  }

  /**
   * Instance method like kill, so it needs a live wrapper; the vector handle is built with
   * ownership false and never frees the native vector.
   */
  public SWIGTYPE_p_CBVector getTextZonesParameters() {
    return new SWIGTYPE_p_CBVector(BeNavLibraryJNI.CBRNC_getTextZonesParameters(swigCPtr, this), false);
  }

}
