package com.syterix.android.navframework;

// Native method declarations that bridge Java to the navigation library: property
// accessors for waypoints and rectangles, constant getters, string and version helpers,
// object release and construction functions, and module initialisation.
class BeNavLibraryJNI {
  /**
   * Every native object crosses as a raw address in a long. Where a Java wrapper is also passed,
   * as here, that argument keeps the wrapper reachable for the whole call, so a finalizer cannot
   * free the native object while native code is still using it. Keep both arguments of each pair
   * pointing at the same object.
   */
  public final static native void TB_WGS84_RECT_mMin_set(long jarg1, TB_WGS84_RECT jarg1_, long jarg2, TB_WGS84_POINT jarg2_);
  /**
   * JNI binds these methods by name, and the short-name lookup ignores parameter and return types.
   * Changing a Java type here, for example long to int, still links but then reads or writes the
   * field at the wrong width. Type changes must be matched on the native side.
   */
  public final static native long TB_WGS84_WAYPOINT_mAlertRadius_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mAlertRadius_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, long jarg2);
  public final static native short TB_WGS84_WAYPOINT_mAngle_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mAngle_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, short jarg2);
  public final static native int TB_WGS84_WAYPOINT_mAvoidUTurn_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mAvoidUTurn_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, int jarg2);
  public final static native boolean TB_WGS84_WAYPOINT_mIgnorePoint_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mIgnorePoint_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, boolean jarg2);
  public final static native boolean TB_WGS84_WAYPOINT_mIgnoreRestrictions_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mIgnoreRestrictions_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, boolean jarg2);
  public final static native boolean TB_WGS84_WAYPOINT_mIgnoreRoadBlocks_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mIgnoreRoadBlocks_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, boolean jarg2);
  public final static native boolean TB_WGS84_WAYPOINT_mIgnoreTrafficDirections_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mIgnoreTrafficDirections_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, boolean jarg2);
  /**
   * This returns a native address, not a point value. The caller has to wrap it in a
   * TB_WGS84_POINT before use, and the address is only meaningful while the waypoint it came from
   * is alive.
   */
  public final static native long TB_WGS84_WAYPOINT_mPos_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  /**
   * The new position arrives as the address of a native TB_WGS84_POINT plus its wrapper. Both must
   * refer to a live object at the time of the call.
   */
  public final static native void TB_WGS84_WAYPOINT_mPos_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, long jarg2, TB_WGS84_POINT jarg2_);
  public final static native long TB_WGS84_WAYPOINT_mRadius_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mRadius_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, long jarg2);
  /**
   * As with mPos, the road name comes back as a native address to be wrapped as a CBString. It is
   * not a Java String.
   */
  public final static native long TB_WGS84_WAYPOINT_mRoadName_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mRoadName_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, long jarg2, CBString jarg2_);
  public final static native int TB_WGS84_WAYPOINT_mUseStartAngle_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mUseStartAngle_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, int jarg2);
  public final static native int TB_WGS84_WAYPOINT_mUseStopRoadSide_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mUseStopRoadSide_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, int jarg2);
  /**
   * These language constants are fetched from the loaded library on each call instead of being
   * compile-time Java constants. Their values therefore follow the native build, and they cannot
   * be used as switch case labels.
   */
  public final static native int THA_get();
  public final static native int THE_get();
  public final static native int TUR_get();
  public final static native int UKL_get();
  public final static native int UKR_get();
  /**
   * UNKNOWN is read the same way as the codes around it. Compare against the returned value rather
   * than assuming a fixed number.
   */
  public final static native int UNKNOWN_get();
  public final static native int VIE_get();
  public final static native int VIX_get();
  public final static native int WEL_get();
  /**
   * Each suffixed overload takes a different operand form, in this order: 0 is CBString plus
   * CBString, 1 is CBString plus Java String, 2 is CBString plus an unwrapped address, 3 is Java
   * String plus CBString, and 4 is an unwrapped address plus CBString. Every result is a native
   * address.
   */
  public final static native long addTo__SWIG_0(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  public final static native long addTo__SWIG_1(long jarg1, CBString jarg1_, String jarg2);
  public final static native long addTo__SWIG_2(long jarg1, CBString jarg1_, long jarg2);
  public final static native long addTo__SWIG_3(String jarg1, long jarg2, CBString jarg2_);
  public final static native long addTo__SWIG_4(long jarg1, long jarg2, CBString jarg2_);
  /**
   * This takes the version as an int, in the same form that bGetSDKVersion returns. The dotted
   * text form is a separate call.
   */
  public final static native boolean bCheckSDKVersion(int jarg1);
  public final static native void bCleanStr(String jarg1);
  public final static native void bCleanupGeoCoderItemData(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
  public final static native int bCmpStr(String jarg1, String jarg2);
  public final static native String bCopyStr(String jarg1);
  public final static native boolean bEmptyStr(String jarg1);
  public final static native String bFormatRoadText(String jarg1);
  public final static native int bFormatRoadTextLen(String jarg1);
  public final static native String bGetNameFromLang(long jarg1, int jarg2, long jarg3);
  public final static native int bGetSDKVersion();
  public final static native String bGetSDKVersionDotted();
  public final static native int bISO6393ToLangCode(String jarg1);
  public final static native int bISO639ToLangCode(String jarg1);
  public final static native boolean bIsLanguageCode(int jarg1);
  public final static native boolean bIsPhonemeCode(int jarg1);
  public final static native boolean bIsTranscriptionCode(int jarg1);
  public final static native int bLang2PhonemeCode(int jarg1);
  public final static native String bLangCodeToISO6393(int jarg1);
  public final static native int bNDLog(int jarg1, String jarg2);
  public final static native int bPhoneme2LangCode(int jarg1);
  public final static native long bSDK2UCS(long jarg1, String jarg2, int jarg3, int jarg4);
  public final static native String bSDK2UP(String jarg1, String jarg2, int jarg3, int jarg4);
  public final static native String bUCS2SDK(String jarg1, long jarg2, int jarg3, int jarg4);
  public final static native long bUCS2len(long jarg1);
  /**
   * The argument order differs from encodeDTMAttribute. Here the TB_ATTRIBUTE pair comes first and
   * the raw address second, while encode takes the raw address first. Swapping them still
   * compiles, because both positions are long.
   */
  public final static native boolean decodeDTMAttribute(long jarg1, TB_ATTRIBUTE jarg1_, long jarg2, boolean jarg3);
  /**
   * Every delete_ call releases the native object at this address. Pass each address at most once,
   * and stop using every Java wrapper that shares it. Mixing up two delete_ methods is not caught,
   * because all of them take a bare long.
   */
  public final static native void delete_CBAddressLocator(long jarg1);
  public final static native void delete_CBAddressLocator_TB_FPARAM_LIST(long jarg1);
  public final static native void delete_CBAddressLocator_TB_SELECTED_ITEM(long jarg1);
  public final static native void delete_CBBeNavGuidance(long jarg1);
  public final static native void delete_CBDestinations(long jarg1);
  public final static native void delete_CBGeoRoadLocation(long jarg1);
  public final static native void delete_CBHLAddress(long jarg1);
  public final static native void delete_CBHLAddressLocator(long jarg1);
  public final static native void delete_CBItinerary(long jarg1);
  public final static native void delete_CBMapsLoader(long jarg1);
  public final static native void delete_CBProjection(long jarg1);
  public final static native void delete_CBRNC(long jarg1);
  public final static native void delete_CBRoadNetwork(long jarg1);
  public final static native void delete_CBSettings(long jarg1);
  public final static native void delete_CBSettings_TBND_SETTINGS_ALERT(long jarg1);
  public final static native void delete_CBSettings_TBND_SETTINGS_OFF_ROAD(long jarg1);
  public final static native void delete_CBSettings_TBND_SETTINGS_PROFILE(long jarg1);
  public final static native void delete_CBSettings_TBND_SETTINGS_ROUTE(long jarg1);
  public final static native void delete_CBSettings_TBND_SETTINGS_TMC(long jarg1);
  public final static native void delete_CBSettings_TBND_SETTINGS_VIEW(long jarg1);
  public final static native void delete_CBSettings_TBND_SPEEDPOND(long jarg1);
  /**
   * Strings created by new_CBString or returned by addTo are released here.
   */
  public final static native void delete_CBString(long jarg1);
  public final static native void delete_CBVehicleProfile(long jarg1);
  public final static native void delete_TB_2D_ARC(long jarg1);
  public final static native void delete_TB_2D_BITSIZE(long jarg1);
  public final static native void delete_TB_2D_CIRCLE(long jarg1);
  public final static native void delete_TB_2D_DBLPOINT(long jarg1);
  public final static native void delete_TB_2D_DBLRECT(long jarg1);
  public final static native void delete_TB_2D_DELTAPOINT(long jarg1);
  public final static native void delete_TB_2D_FORM(long jarg1);
  public final static native void delete_TB_2D_LONGPOINT(long jarg1);
  public final static native void delete_TB_2D_LONGRECT(long jarg1);
  public final static native void delete_TB_2D_POINT(long jarg1);
  public final static native void delete_TB_2D_RECT(long jarg1);
  public final static native void delete_TB_2D_SIZE(long jarg1);
  public final static native void delete_TB_32(long jarg1);
  public final static native void delete_TB_3D_ARC(long jarg1);
  public final static native void delete_TB_3D_BITSIZE(long jarg1);
  public final static native void delete_TB_3D_CIRCLE(long jarg1);
  public final static native void delete_TB_3D_DBLPOINT(long jarg1);
  public final static native void delete_TB_3D_DELTAPOINT(long jarg1);
  public final static native void delete_TB_3D_FORM(long jarg1);
  public final static native void delete_TB_3D_LONGPOINT(long jarg1);
  public final static native void delete_TB_3D_LONGRECT(long jarg1);
  public final static native void delete_TB_3D_POINT(long jarg1);
  public final static native void delete_TB_3D_STRIPMESH(long jarg1);
  public final static native void delete_TB_ADMIN_AREA(long jarg1);
  public final static native void delete_TB_ATTRIBUTE(long jarg1);
  public final static native void delete_TB_ATTTYPE(long jarg1);
  public final static native void delete_TB_BITSIZE(long jarg1);
  public final static native void delete_TB_BNDRST_PARAMETERS(long jarg1);
  public final static native void delete_TB_COND_SPEED_LIMIT(long jarg1);
  public final static native void delete_TB_COORD_SYSTEM(long jarg1);
  public final static native void delete_TB_DYNAMIC_POI(long jarg1);
  public final static native void delete_TB_ELEVATION_DATA(long jarg1);
  public final static native void delete_TB_ETA_AND_DIST(long jarg1);
  public final static native void delete_TB_EXTERN_OBJECT(long jarg1);
  public final static native void delete_TB_GEOCODER_ITEM_DATA(long jarg1);
  public final static native void delete_TB_GEODECODER_ITEM_DATA(long jarg1);
  public final static native void delete_TB_GEODECODER_POI_ITEM_DATA(long jarg1);
  public final static native void delete_TB_GEOMETRY(long jarg1);
  public final static native void delete_TB_GEOTYPE(long jarg1);
  public final static native void delete_TB_GPS_INFO(long jarg1);
  public final static native void delete_TB_LOCALE_SETTINGS(long jarg1);
  public final static native void delete_TB_LONGPOINT(long jarg1);
  public final static native void delete_TB_LONGRECT(long jarg1);
  public final static native void delete_TB_MATCH_ATT_DATA(long jarg1);
  public final static native void delete_TB_META_ATT(long jarg1);
  public final static native void delete_TB_NETWORK_DATA(long jarg1);
  public final static native void delete_TB_RENDERPOINT(long jarg1);
  public final static native void delete_TB_RESOLVED_POSITION(long jarg1);
  public final static native void delete_TB_RNC_ADDRESS(long jarg1);
  public final static native void delete_TB_RNC_ALERT(long jarg1);
  public final static native void delete_TB_RNC_ALERT_ITEM(long jarg1);
  public final static native void delete_TB_RNC_ALERT_ITEMS_LIST(long jarg1);
  public final static native void delete_TB_RNC_BOOLEAN(long jarg1);
  public final static native void delete_TB_RNC_COUNTRY_CODES(long jarg1);
  public final static native void delete_TB_RNC_DATA(long jarg1);
  public final static native void delete_TB_RNC_DATE_TIME(long jarg1);
  public final static native void delete_TB_RNC_DESTINATION(long jarg1);
  public final static native void delete_TB_RNC_DIAGNOSTIC_DATA(long jarg1);
  public final static native void delete_TB_RNC_ENCODING(long jarg1);
  public final static native void delete_TB_RNC_HSUID(long jarg1);
  public final static native void delete_TB_RNC_POI_STYLE_EXT(long jarg1);
  public final static native void delete_TB_RNC_POLYLINE_STYLE(long jarg1);
  public final static native void delete_TB_RNC_REROUTING_INFO(long jarg1);
  public final static native void delete_TB_RNC_ROUTE_CRITERIA(long jarg1);
  public final static native void delete_TB_RNC_ROUTE_SHEET(long jarg1);
  public final static native void delete_TB_RNC_SPEED_PROFILE(long jarg1);
  public final static native void delete_TB_RNC_STRING_INSTRUCTION(long jarg1);
  public final static native void delete_TB_RNC_TEXT_ZONE_PARAMETERS(long jarg1);
  public final static native void delete_TB_RNC_TRAFFIC_INFO_SETTINGS(long jarg1);
  public final static native void delete_TB_RNC_VEHICLE_PROFILE(long jarg1);
  public final static native void delete_TB_RNC_WANTED_NOTIFICATIONS(long jarg1);
  public final static native void delete_TB_ROAD_BLOCK(long jarg1);
  public final static native void delete_TB_ROAD_MATCH_RT_DATA(long jarg1);
  public final static native void delete_TB_SATELLITES_NUMBER(long jarg1);
  public final static native void delete_TB_TEXTURED_TRIANGLE(long jarg1);
  public final static native void delete_TB_TEXT_ZONE_PARAMETERS(long jarg1);
  public final static native void delete_TB_WGS84_POINT(long jarg1);
  public final static native void delete_TB_WGS84_RECT(long jarg1);
  public final static native void delete_TB_WGS84_WAYPOINT(long jarg1);
  /**
   * See decodeDTMAttribute for the reversed argument order.
   */
  public final static native boolean encodeDTMAttribute(long jarg1, long jarg2, TB_ATTRIBUTE jarg2_);
  public final static native int getAlphabet(int jarg1);
  public final static native int getAlphabetFromString(String jarg1);
  public final static native boolean getNetworkData(long jarg1, long jarg2, long jarg3, TB_NETWORK_DATA jarg3_, short jarg4);
  public final static native boolean isDrivingOnLeftSide(String jarg1);
  /**
   * This unsuffixed isNotEqual compares road locations. The suffixed overloads below compare
   * CBString in the same five operand forms as addTo.
   */
  public final static native boolean isNotEqual(long jarg1, CBGeoRoadLocation jarg1_, long jarg2, CBGeoRoadLocation jarg2_);
  public final static native boolean isNotEqual__SWIG_0(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  public final static native boolean isNotEqual__SWIG_1(long jarg1, CBString jarg1_, String jarg2);
  public final static native boolean isNotEqual__SWIG_2(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean isNotEqual__SWIG_3(String jarg1, long jarg2, CBString jarg2_);
  public final static native boolean isNotEqual__SWIG_4(long jarg1, long jarg2, CBString jarg2_);
  /**
   * This get/set pair exposes a native global as a bare long. The value is shared by every caller
   * in the process.
   */
  public final static native long logFuncv_get();
  public final static native void logFuncv_set(long jarg1);
  /**
   * new_ functions return an address that the caller owns. It has to be released once, through the
   * delete_ function with the matching type name.
   */
  public final static native long new_CBAddressLocator_TB_FPARAM_LIST();
  public final static native long new_CBAddressLocator_TB_SELECTED_ITEM();
  /**
   * Overload 0 takes an extra Java String after the address, and overload 1 takes only the
   * address. Both receive the address without a wrapper, so nothing keeps its owner reachable
   * during the call.
   */
  public final static native long new_CBAddressLocator__SWIG_0(long jarg1, String jarg2);
  public final static native long new_CBAddressLocator__SWIG_1(long jarg1);
  public final static native long new_CBBeNavGuidance();
  public final static native long new_CBDestinations();
  /**
   * Overloads 0 and 1 differ only in the point type, long-based or double-based. The trailing
   * short is passed through unchanged in both.
   */
  public final static native long new_CBGeoRoadLocation__SWIG_0(long jarg1, long jarg2, TB_2D_LONGPOINT jarg2_, short jarg3);
  public final static native long new_CBGeoRoadLocation__SWIG_1(long jarg1, long jarg2, TB_2D_DBLPOINT jarg2_, short jarg3);
  /**
   * This builds from an existing location, so the source has to be alive during the call. The
   * result is a separate object that needs its own delete_.
   */
  public final static native long new_CBGeoRoadLocation__SWIG_2(long jarg1, CBGeoRoadLocation jarg1_);
  public final static native long new_CBHLAddressLocator__SWIG_0(long jarg1, String jarg2, short jarg3);
  public final static native long new_CBHLAddressLocator__SWIG_1(long jarg1, String jarg2);
  public final static native long new_CBHLAddress__SWIG_0(long jarg1, CBGeoRoadLocation jarg1_);
  public final static native long new_CBHLAddress__SWIG_1();
  public final static native long new_CBHLAddress__SWIG_2(long jarg1, TB_2D_LONGPOINT jarg1_);
  public final static native long new_CBHLAddress__SWIG_3(long jarg1, CBHLAddress jarg1_);
  public final static native long new_CBItinerary__SWIG_0();
  public final static native long new_CBItinerary__SWIG_1(long jarg1, CBItinerary jarg1_);
  public final static native long new_CBMapsLoader();
  public final static native long new_CBProjection__SWIG_0(short jarg1, short jarg2);
  public final static native long new_CBProjection__SWIG_1(long jarg1, CBProjection jarg1_);
  public final static native long new_CBRNC();
  public final static native long new_CBRoadNetwork(long jarg1);
  public final static native long new_CBSettings();
  public final static native long new_CBSettings_TBND_SETTINGS_ALERT();
  public final static native long new_CBSettings_TBND_SETTINGS_OFF_ROAD();
  /**
   * This builds a profile from an existing one. Overload 1 takes no source.
   */
  public final static native long new_CBSettings_TBND_SETTINGS_PROFILE__SWIG_0(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);
  public final static native long new_CBSettings_TBND_SETTINGS_PROFILE__SWIG_1();
  public final static native long new_CBSettings_TBND_SETTINGS_ROUTE();
  public final static native long new_CBSettings_TBND_SETTINGS_TMC();
  public final static native long new_CBSettings_TBND_SETTINGS_VIEW();
  public final static native long new_CBSettings_TBND_SPEEDPOND();
  public final static native long new_CBString__SWIG_0();
  /**
   * Overload 1 takes a bare address with no wrapper. Overload 2 builds from an existing CBString,
   * and overload 3 builds from a Java String.
   */
  public final static native long new_CBString__SWIG_1(long jarg1);
  public final static native long new_CBString__SWIG_2(long jarg1, CBString jarg1_);
  public final static native long new_CBString__SWIG_3(String jarg1);
  public final static native long new_CBVehicleProfile__SWIG_0();
  /**
   * Overload 2 takes all eight arguments. Each overload from 3 to 6 drops one more trailing
   * argument, down to four in overload 6. Keep the argument order identical across them, because
   * the native side matches by position.
   */
  public final static native long new_CBVehicleProfile__SWIG_1(int jarg1, int jarg2);
  public final static native long new_CBVehicleProfile__SWIG_2(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, short jarg7, int jarg8);
  public final static native long new_CBVehicleProfile__SWIG_3(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, short jarg7);
  public final static native long new_CBVehicleProfile__SWIG_4(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native long new_CBVehicleProfile__SWIG_5(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native long new_CBVehicleProfile__SWIG_6(int jarg1, int jarg2, int jarg3, int jarg4);
  public final static native long new_TB_2D_ARC();
  public final static native long new_TB_2D_BITSIZE();
  public final static native long new_TB_2D_CIRCLE();
  public final static native long new_TB_2D_DBLPOINT();
  public final static native long new_TB_2D_DBLRECT();
  public final static native long new_TB_2D_DELTAPOINT();
  public final static native long new_TB_2D_FORM();
  public final static native long new_TB_2D_LONGPOINT();
  public final static native long new_TB_2D_LONGRECT();
  public final static native long new_TB_2D_POINT();
  public final static native long new_TB_2D_RECT();
  public final static native long new_TB_2D_SIZE();
  public final static native long new_TB_32();
  public final static native long new_TB_3D_ARC();
  public final static native long new_TB_3D_BITSIZE();
  public final static native long new_TB_3D_CIRCLE();
  public final static native long new_TB_3D_DBLPOINT();
  public final static native long new_TB_3D_DELTAPOINT();
  public final static native long new_TB_3D_FORM();
  public final static native long new_TB_3D_LONGPOINT();
  public final static native long new_TB_3D_LONGRECT();
  public final static native long new_TB_3D_POINT();
  public final static native long new_TB_3D_STRIPMESH();
  public final static native long new_TB_ADMIN_AREA();
  public final static native long new_TB_ATTRIBUTE();
  public final static native long new_TB_ATTTYPE();
  public final static native long new_TB_BITSIZE();
  public final static native long new_TB_BNDRST_PARAMETERS();
  public final static native long new_TB_COND_SPEED_LIMIT();
  public final static native long new_TB_COORD_SYSTEM();
  public final static native long new_TB_DYNAMIC_POI();
  public final static native long new_TB_ELEVATION_DATA();
  public final static native long new_TB_ETA_AND_DIST();
  public final static native long new_TB_EXTERN_OBJECT();
  public final static native long new_TB_GEOCODER_ITEM_DATA();
  public final static native long new_TB_GEODECODER_ITEM_DATA();
  public final static native long new_TB_GEODECODER_POI_ITEM_DATA();
  public final static native long new_TB_GEOMETRY();
  public final static native long new_TB_GEOTYPE();
  public final static native long new_TB_GPS_INFO();
  public final static native long new_TB_LOCALE_SETTINGS();
  public final static native long new_TB_LONGPOINT();
  public final static native long new_TB_LONGRECT();
  public final static native long new_TB_MATCH_ATT_DATA();
  public final static native long new_TB_META_ATT();
  public final static native long new_TB_NETWORK_DATA();
  public final static native long new_TB_RENDERPOINT();
  public final static native long new_TB_RESOLVED_POSITION();
  public final static native long new_TB_RNC_ADDRESS();
  public final static native long new_TB_RNC_ALERT();
  public final static native long new_TB_RNC_ALERT_ITEM();
  public final static native long new_TB_RNC_ALERT_ITEMS_LIST();
  public final static native long new_TB_RNC_BOOLEAN();
  public final static native long new_TB_RNC_COUNTRY_CODES();
  public final static native long new_TB_RNC_DATA();
  public final static native long new_TB_RNC_DATE_TIME();
  public final static native long new_TB_RNC_DESTINATION();
  public final static native long new_TB_RNC_DIAGNOSTIC_DATA();
  public final static native long new_TB_RNC_ENCODING();
  public final static native long new_TB_RNC_HSUID();
  public final static native long new_TB_RNC_POI_STYLE_EXT();
  public final static native long new_TB_RNC_POLYLINE_STYLE();
  public final static native long new_TB_RNC_REROUTING_INFO();
  public final static native long new_TB_RNC_ROUTE_CRITERIA();
  public final static native long new_TB_RNC_ROUTE_SHEET();
  public final static native long new_TB_RNC_SPEED_PROFILE();
  public final static native long new_TB_RNC_STRING_INSTRUCTION();
  public final static native long new_TB_RNC_TEXT_ZONE_PARAMETERS();
  public final static native long new_TB_RNC_TRAFFIC_INFO_SETTINGS();
  public final static native long new_TB_RNC_VEHICLE_PROFILE();
  public final static native long new_TB_RNC_WANTED_NOTIFICATIONS();
  public final static native long new_TB_ROAD_BLOCK();
  public final static native long new_TB_ROAD_MATCH_RT_DATA();
  public final static native long new_TB_SATELLITES_NUMBER();
  public final static native long new_TB_TEXTURED_TRIANGLE();
  public final static native long new_TB_TEXT_ZONE_PARAMETERS();
  public final static native long new_TB_WGS84_POINT();
  public final static native long new_TB_WGS84_RECT();
  public final static native long new_TB_WGS84_WAYPOINT();
  /**
   * The last argument is a bare address, unlike bNDLog, which takes only a level and a Java
   * String.
   */
  public final static native int platform_logv(int jarg1, String jarg2, long jarg3);
  /**
   * Both criteria objects are passed with their wrappers, so both stay reachable during the
   * comparison.
   */
  public final static native boolean routeCriteriaAreEqual(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, long jarg2, TB_RNC_ROUTE_CRITERIA jarg2_);
  /**
   * This is the positive counterpart of isNotEqual__SWIG_0, with the same two CBString pairs.
   */
  public final static native boolean stringsAreEqual(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  /**
   * This is private, so only this class can call it.
   */
  private final static native void swig_module_init();
}
