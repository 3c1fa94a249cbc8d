package com.syterix.android.navframework;

/**
 * Package-private table of native entry points. Every method body lives in a native library, which
 * must be loaded before the first call here; otherwise the call throws UnsatisfiedLinkError.
 * Nothing in this class checks arguments on the Java side, so any range or null rule below has to
 * be kept by the caller.
 */
class BeNavLibraryJNI {

  /**
   * Field accessors take a long handle followed by the Java object it belongs to. Handing the
   * object over as a parameter keeps it reachable for the length of the native call. Callers
   * should pass the pair that belong together rather than a handle from one object with another
   * object.
   */
  public final static native short TB_3D_BITSIZE_x_get(long jarg1, TB_3D_BITSIZE jarg1_);
  /**
   * Java short holds -32768 to 32767. A wider value cast down wraps silently: (short) 40000
   * arrives as -25536. The native side receives whatever the cast produced.
   */
  public final static native void TB_3D_BITSIZE_x_set(long jarg1, TB_3D_BITSIZE jarg1_, short jarg2);
  public final static native short TB_3D_BITSIZE_y_get(long jarg1, TB_3D_BITSIZE jarg1_);
  public final static native void TB_3D_BITSIZE_y_set(long jarg1, TB_3D_BITSIZE jarg1_, short jarg2);
  public final static native short TB_3D_BITSIZE_z_get(long jarg1, TB_3D_BITSIZE jarg1_);
  public final static native void TB_3D_BITSIZE_z_set(long jarg1, TB_3D_BITSIZE jarg1_, short jarg2);
  public final static native short TB_2D_BITSIZE_x_get(long jarg1, TB_2D_BITSIZE jarg1_);
  public final static native void TB_2D_BITSIZE_x_set(long jarg1, TB_2D_BITSIZE jarg1_, short jarg2);
  public final static native short TB_2D_BITSIZE_y_get(long jarg1, TB_2D_BITSIZE jarg1_);
  public final static native void TB_2D_BITSIZE_y_set(long jarg1, TB_2D_BITSIZE jarg1_, short jarg2);
  /**
   * Java has no unsigned integer types. This getter and its setter use long, so values above
   * Integer.MAX_VALUE (2147483647) can round-trip; the int pair below cannot carry them.
   */
  public final static native long TB_32_u_get(long jarg1, TB_32 jarg1_);
  public final static native void TB_32_u_set(long jarg1, TB_32 jarg1_, long jarg2);
  public final static native int TB_32_s_get(long jarg1, TB_32 jarg1_);
  public final static native void TB_32_s_set(long jarg1, TB_32 jarg1_, int jarg2);
  public final static native int TB_2D_LONGPOINT_x_get(long jarg1, TB_2D_LONGPOINT jarg1_);
  public final static native void TB_2D_LONGPOINT_x_set(long jarg1, TB_2D_LONGPOINT jarg1_, int jarg2);
  public final static native int TB_2D_LONGPOINT_y_get(long jarg1, TB_2D_LONGPOINT jarg1_);
  public final static native void TB_2D_LONGPOINT_y_set(long jarg1, TB_2D_LONGPOINT jarg1_, int jarg2);
  /**
   * Returns a long handle instead of a Java object, like every accessor here whose result is a
   * structure. The caller has to wrap it in the matching Java type before use.
   */
  public final static native long TB_2D_LONGPOINT_setTo(long jarg1, TB_2D_LONGPOINT jarg1_, int jarg2);
  /**
   * Structure members such as min and max come back as handles, not as copied Java values. Read
   * them through the wrapper for the returned handle rather than treating the long as a number.
   */
  public final static native long TB_2D_LONGRECT_min_get(long jarg1, TB_2D_LONGRECT jarg1_);
  /**
   * Setters whose value is a structure take the value as a handle plus its owning object. This
   * mirrors how the target is passed, so both the target and the value stay reachable during the
   * call.
   */
  public final static native void TB_2D_LONGRECT_min_set(long jarg1, TB_2D_LONGRECT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
  public final static native long TB_2D_LONGRECT_max_get(long jarg1, TB_2D_LONGRECT jarg1_);
  public final static native void TB_2D_LONGRECT_max_set(long jarg1, TB_2D_LONGRECT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
  public final static native long TB_2D_LONGRECT_setTo(long jarg1, TB_2D_LONGRECT jarg1_, int jarg2);
  public final static native double TB_2D_DBLPOINT_x_get(long jarg1, TB_2D_DBLPOINT jarg1_);
  public final static native void TB_2D_DBLPOINT_x_set(long jarg1, TB_2D_DBLPOINT jarg1_, double jarg2);
  public final static native double TB_2D_DBLPOINT_y_get(long jarg1, TB_2D_DBLPOINT jarg1_);
  public final static native void TB_2D_DBLPOINT_y_set(long jarg1, TB_2D_DBLPOINT jarg1_, double jarg2);
  public final static native long TB_2D_DBLRECT_min_get(long jarg1, TB_2D_DBLRECT jarg1_);
  public final static native void TB_2D_DBLRECT_min_set(long jarg1, TB_2D_DBLRECT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_);
  public final static native long TB_2D_DBLRECT_max_get(long jarg1, TB_2D_DBLRECT jarg1_);
  public final static native void TB_2D_DBLRECT_max_set(long jarg1, TB_2D_DBLRECT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_);
  public final static native long TB_2D_CIRCLE_center_get(long jarg1, TB_2D_CIRCLE jarg1_);
  public final static native void TB_2D_CIRCLE_center_set(long jarg1, TB_2D_CIRCLE jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
  public final static native long TB_2D_CIRCLE_radius_get(long jarg1, TB_2D_CIRCLE jarg1_);
  public final static native void TB_2D_CIRCLE_radius_set(long jarg1, TB_2D_CIRCLE jarg1_, long jarg2);
  public final static native long TB_3D_CIRCLE_center_get(long jarg1, TB_3D_CIRCLE jarg1_);
  public final static native void TB_3D_CIRCLE_center_set(long jarg1, TB_3D_CIRCLE jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
  public final static native long TB_3D_CIRCLE_radius_get(long jarg1, TB_3D_CIRCLE jarg1_);
  public final static native void TB_3D_CIRCLE_radius_set(long jarg1, TB_3D_CIRCLE jarg1_, long jarg2);
  /**
   * The count and the point array are set through separate calls, and nothing on this side ties
   * one to the other. Callers keeping both consistent is what makes any later walk over the points
   * line up with the count.
   */
  public final static native long TB_2D_FORM_nbIntPoints_get(long jarg1, TB_2D_FORM jarg1_);
  public final static native void TB_2D_FORM_nbIntPoints_set(long jarg1, TB_2D_FORM jarg1_, long jarg2);
  public final static native long TB_2D_FORM_initPoint_get(long jarg1, TB_2D_FORM jarg1_);
  public final static native void TB_2D_FORM_initPoint_set(long jarg1, TB_2D_FORM jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
  public final static native long TB_2D_FORM_intPoints_get(long jarg1, TB_2D_FORM jarg1_);
  /**
   * The array member is passed as a single handle of the element type; no length is passed with
   * it.
   */
  public final static native void TB_2D_FORM_intPoints_set(long jarg1, TB_2D_FORM jarg1_, long jarg2, TB_2D_DELTAPOINT jarg2_);
  public final static native short TB_2D_ARC_sAngle_get(long jarg1, TB_2D_ARC jarg1_);
  public final static native void TB_2D_ARC_sAngle_set(long jarg1, TB_2D_ARC jarg1_, short jarg2);
  public final static native short TB_2D_ARC_dAngle_get(long jarg1, TB_2D_ARC jarg1_);
  public final static native void TB_2D_ARC_dAngle_set(long jarg1, TB_2D_ARC jarg1_, short jarg2);
  public final static native long TB_2D_ARC_rect_get(long jarg1, TB_2D_ARC jarg1_);
  public final static native void TB_2D_ARC_rect_set(long jarg1, TB_2D_ARC jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public final static native short TB_3D_ARC_sAngle_get(long jarg1, TB_3D_ARC jarg1_);
  public final static native void TB_3D_ARC_sAngle_set(long jarg1, TB_3D_ARC jarg1_, short jarg2);
  public final static native short TB_3D_ARC_dAngle_get(long jarg1, TB_3D_ARC jarg1_);
  public final static native void TB_3D_ARC_dAngle_set(long jarg1, TB_3D_ARC jarg1_, short jarg2);
  public final static native long TB_3D_ARC_rect_get(long jarg1, TB_3D_ARC jarg1_);
  public final static native void TB_3D_ARC_rect_set(long jarg1, TB_3D_ARC jarg1_, long jarg2, TB_3D_LONGRECT jarg2_);
  /**
   * Both deltas are shorts, so each step is limited to -32768..32767. Larger moves cannot be
   * expressed in one delta.
   */
  public final static native short TB_2D_DELTAPOINT_dx_get(long jarg1, TB_2D_DELTAPOINT jarg1_);
  public final static native void TB_2D_DELTAPOINT_dx_set(long jarg1, TB_2D_DELTAPOINT jarg1_, short jarg2);
  public final static native short TB_2D_DELTAPOINT_dy_get(long jarg1, TB_2D_DELTAPOINT jarg1_);
  public final static native void TB_2D_DELTAPOINT_dy_set(long jarg1, TB_2D_DELTAPOINT jarg1_, short jarg2);
  public final static native short TB_2D_POINT_x_get(long jarg1, TB_2D_POINT jarg1_);
  public final static native void TB_2D_POINT_x_set(long jarg1, TB_2D_POINT jarg1_, short jarg2);
  public final static native short TB_2D_POINT_y_get(long jarg1, TB_2D_POINT jarg1_);
  public final static native void TB_2D_POINT_y_set(long jarg1, TB_2D_POINT jarg1_, short jarg2);
  public final static native long TB_2D_RECT_min_get(long jarg1, TB_2D_RECT jarg1_);
  public final static native void TB_2D_RECT_min_set(long jarg1, TB_2D_RECT jarg1_, long jarg2, TB_2D_POINT jarg2_);
  public final static native long TB_2D_RECT_max_get(long jarg1, TB_2D_RECT jarg1_);
  public final static native void TB_2D_RECT_max_set(long jarg1, TB_2D_RECT jarg1_, long jarg2, TB_2D_POINT jarg2_);
  public final static native int TB_2D_SIZE_w_get(long jarg1, TB_2D_SIZE jarg1_);
  public final static native void TB_2D_SIZE_w_set(long jarg1, TB_2D_SIZE jarg1_, int jarg2);
  public final static native int TB_2D_SIZE_h_get(long jarg1, TB_2D_SIZE jarg1_);
  public final static native void TB_2D_SIZE_h_set(long jarg1, TB_2D_SIZE jarg1_, int jarg2);
  /**
   * Constant readers take no arguments and fetch the value from the native side on every call.
   * Code that reads one in a loop can read it once and keep the int, because nothing here changes
   * it between calls.
   */
  public final static native int LAV_get();
  public final static native int LIT_get();
  public final static native int LTZ_get();
  public final static native int POL_get();
  public final static native int POR_get();
  public final static native int RON_get();
  public final static native int ROH_get();
  public final static native int RUS_get();
  public final static native int RUL_get();
  public final static native int SCL_get();
  public final static native int SCR_get();
  public final static native int SLO_get();
  public final static native int SLV_get();
  public final static native int SPA_get();
  public final static native int SWE_get();
  public final static native int KOL_get();
  public final static native int KOR_get();
  public final static native int NOR_get();
  public final static native int MAC_get();
  public final static native int MAT_get();
  public final static native int MAY_get();
  public final static native int MLT_get();
  public final static native int MOL_get();
  public final static native int OFFICIAL_CODE_get();
  public final static native int K_XFACTCOEF_get();
  public final static native int K_XFACTSHIFT_get();
  public final static native int K_ANGLESHIFT_get();
  public final static native int NONE_get();
  public final static native int NULL_get();
  public final static native int KB_NB_FIRST_ITEMS_get();
  public final static native int KB_MAX_SEARCH_ITEMS_get();
  public final static native int KB_DRIVE_THROUGH_BOTTLE_SHOP_get();
  public final static native int KB_NIGHTLIFE_get();
  public final static native int KB_SHOPPING_CENTRE_get();
  public final static native int KB_GROCERY_STORE_get();
  public final static native int KB_SKI_RESORT_get();
  public final static native int KB_ICE_SKATING_RINK_get();
  public final static native int KB_TENNIS_COURT_get();
  public final static native int KB_GOLF_COURSE_get();
  public final static native int KB_WATER_SPORT_get();
  public final static native int KB_LEISURE_CENTRE_get();
  public final static native int KB_FRONTIER_CROSSING_get();
  public final static native int KB_PARK_AND_RIDE_get();
  public final static native int KB_COMMUNITY_CENTRE_get();
  public final static native int KB_MARINA_get();
  public final static native int KB_SVS_CACHE_SIZE_get();
  public final static native int KB_SAVE_LAST_get();
  public final static native int KB_SAVE_FAVORITE_get();
  public final static native int KB_INFO_GEOCODING_get();
  public final static native int KB_INFO_ENCODING_get();
  public final static native int KB_INFO_STREET_NUMBERS_get();
  public final static native int KB_INFO_COORDINATES_get();
  public final static native int KB_INFO_NAVIGATION_get();
  public final static native int KB_INFO_SVS_TYPE_get();
  public final static native int KB_INFO_LANGUAGE_get();
  public final static native int KB_INFO_PROVIDER_get();
  public final static native int KB_INFO_SOURCE_get();
  public final static native int KB_RAILWAY_STATION_get();
  public final static native int KB_COMMUTER_RAIL_STATION_get();
  public final static native int KB_PUBLIC_TRANSPORT_STOP_get();
  public final static native int KB_ZOO_get();
  public final static native int KB_RENT_A_CAR_get();
  public final static native int KB_RENT_A_CAR_PARKING_get();
  public final static native int KB_EXHIBITION_CENTER_get();
  public final static native int KB_CULTURAL_CENTRE_get();
  public final static native int KB_FERRY_TERMINAL_get();
  public final static native int KB_ENTERTAINMENT_get();
  public final static native int KB_DOCTOR_get();
  public final static native int KB_PARKING_GARAGE_get();
  /**
   * Lower end of a paired range with the MAX reader below it. Code testing membership should read
   * both ends instead of hard-coding either one.
   */
  public final static native int KB_CLASSID_DYNAMIC_POI_MIN_get();
  public final static native int KB_CLASSID_DYNAMIC_POI_MAX_get();
  public final static native int KB_NATURAL_RESERVE_get();
  public final static native int KB_COURT_HOUSE_get();
  public final static native int KB_FORTRESS_get();
  public final static native int KB_MUSEUM_get();
  public final static native int KB_ORDRE_2_AREA_get();
  public final static native int KB_ORDRE_3_AREA_get();
  /**
   * Only the lower end of this range has a reader here, so an upper bound for this group cannot be
   * taken from this class.
   */
  public final static native int KB_CLASSID_CUSTOM_POI_MIN_get();
  public final static native int KB_OTHER_AREAS_get();
  public final static native int KB_WORSHIP_PLACE_get();
  public final static native int KB_PARK_AND_RECREATION_AREA_get();
  public final static native int KB_YACHT_BASIN_get();
  public final static native int KB_RESTAURANT_get();
  public final static native int KB_WINERY_get();
  public final static native int KB_WORLD_CAPITALS_get();
  public final static native int KB_ROCKS_get();
  public final static native int KB_TOURIST_ATTRACTION_get();
  public final static native int KB_ORDRE_5_AREA_get();
  public final static native int KB_ORDRE_6_AREA_get();
  public final static native int KB_ORDRE_7_AREA_get();
  public final static native int KB_ORDRE_8_AREA_get();
  public final static native int KB_ORDRE_9_AREA_get();
  public final static native int KB_RESTAURANT_AREA_get();
  public final static native int KB_ORDRE_1_AREA_get();
  public final static native int KB_ORDRE_4_AREA_get();
  public final static native int KB_MUSIC_CENTER_get();
  public final static native int KB_WATER_MILL_get();
  public final static native int KB_SPORTS_ACTIVITY_get();
  public final static native int KB_LANE_CONNECTION_get();
  public final static native int KB_VETERINARIAN_get();
  public final static native int KB_TRUCK_DEALERSHIP_get();
  public final static native int KB_REST_AREA_get();
  public final static native int KB_PETROL_STATION_get();
  public final static native int KB_OPERA_get();
  public final static native int KB_MILITARY_CEMETERY_get();
  public final static native int KB_HOTEL_MOTEL_get();
  public final static native int KB_TRAFFIC_POI_get();
  public final static native int KB_DENTIST_get();
  public final static native int KB_SWIMMING_POOL_get();
  public final static native int KB_NODE_get();
  public final static native int KB_EMBASSY_get();
  public final static native int KB_GOVERNMENT_OFFICE_get();
  public final static native int KB_COMPANY_get();
  public final static native int KB_INDUSTRIAL_AREA_get();
  public final static native int KB_TRUCK_STOPS_get();
  public final static native int KB_TOLL_SYSTEM_get();
  public final static native int KB_TOLL_STRUCTURE_get();
  public final static native int KB_TOLLBOOTH_get();
  public final static native int KB_CONVENTION_CENTER_get();
  public final static native int KB_WATER_ELEMENT_2_get();
  public final static native int KB_WATER_ELEMENT_3_get();
  public final static native int KB_WATER_ELEMENT_4_get();
  public final static native int KB_ROAD_MAIN_get();
  public final static native int KB_ROAD_MAIN_MOTORWAY_get();
  public final static native int KB_ROAD_MAIN_FERRY_get();
  public final static native int KB_ROAD_MAIN_SLIPROAD_get();
  public final static native int KB_ROAD_MAIN_ROUNDABOUT_get();
  public final static native int KB_ROAD_MAIN_PEDESTRIAN_get();
  public final static native int KB_ROAD_SECONDARY_get();
  public final static native int KB_ROAD_SECONDARY_MOTORWAY_get();
  public final static native int KB_ROAD_SECONDARY_FERRY_get();
  public final static native int KB_ROAD_SECONDARY_SLIPROAD_get();
  public final static native int KB_ROAD_SECONDARY_ROUNDABOUT_get();
  public final static native int KB_ROAD_SECONDARY_PEDESTRIAN_get();
  public final static native int KB_ROAD_TERTIARY_get();
  public final static native int KB_ROAD_TERTIARY_MOTORWAY_get();
  public final static native int KB_ROAD_TERTIARY_FERRY_get();
  public final static native int KB_ROAD_TERTIARY_SLIPROAD_get();
  public final static native int KB_ROAD_TERTIARY_ROUNDABOUT_get();
  public final static native int KB_ROAD_TERTIARY_PEDESTRIAN_get();
  public final static native int KB_ROAD_FOURTH_get();
  public final static native int KB_ROAD_FOURTH_MOTORWAY_get();
  public final static native int KB_ROAD_FOURTH_FERRY_get();
  public final static native int KB_ROAD_FOURTH_SLIPROAD_get();
  public final static native int KB_ROAD_FOURTH_ROUNDABOUT_get();
  public final static native int KB_ROAD_FOURTH_PEDESTRIAN_get();
  /**
   * Paired with KB_ROAD_ELEMENT_MAX; the road element readers above are meant to be checked
   * against this pair rather than listed one by one.
   */
  public final static native int KB_ROAD_ELEMENT_MIN_get();
  public final static native int KB_ROAD_ELEMENT_MAX_get();
  public final static native int KB_RAILWAY_ELEMENT_get();
  public final static native int KB_POLICE_STATION_get();
  public final static native int KB_EARTH_SURFACE_get();
  public final static native int KB_POLICE_RADAR_get();
  public final static native int KD_CLASSID_ITINERARY_get();
  public final static native int KD_CLASSID_ITINERARY_VERSION_get();
  public final static native int KD_CLASSID_ADDRESS_get();
  public final static native int KB_COUNTRY_get();
  public final static native int KB_POINT_ADDRESS_get();
  public final static native int KB_NAMED_INTERSECTION_get();
  public final static native int KB_COMPLEX_RESTRICTION_get();
  public final static native int KB_RESTRICTION_get();
  public final static native int KB_WALKING_AREA_get();
  public final static native int KB_OPEN_PARKING_AREA_get();
  public final static native int KB_TRUCK_PARKING_get();
  public final static native int KB_TRUCK_PETROL_STATION_get();
  public final static native int KB_TRUCK_REST_AREA_get();
  public final static native int KB_HOLIDAY_AREA_get();
  public final static native int KB_LAND_COVERAGE_get();
  public final static native int KB_LAND_USAGE_get();
  public final static native int KB_TAX_CATEGORY_get();
  public final static native int KB_EXT_POSTAL_CODE_get();
  public final static native int KB_MAX_COUNTRY_SEARCH_get();
  public final static native int KB_HAMLET_get();
  public final static native int KB_HIGHLIGHT_CLASS_get();
  public final static native int KB_ISLAND_get();
  public final static native int KB_JUNCTION_get();
  public final static native int KB_LIBRARY_get();
  public final static native int KB_MOUNTAIN_PASS_get();
  public final static native int KB_MOUNTAIN_PEAK_get();
  public final static native int KB_POSTAL_DISTRICT_get();
  public final static native int KB_ROUTE_CLASS_get();
  public final static native int KB_GET_TRAFFIC_DEFAULT_POOLING_INTERVAL_get();
  public final static native int KB_GET_TRAFFIC_DEFAULT_RADIUS_get();
  public final static native int KB_TRAFFIC_FLOW_get();
  public final static native int KB_TMC_LOCATION_get();
  public final static native int KB_TRAFFIC_SIGN_get();
  public final static native int KB_WATER_ELEMENT_get();
  public final static native int KB_MONASTERY_get();
  public final static native int KB_PANORAMIC_VIEW_get();
  public final static native int KB_HISTORICAL_MONUMENT_get();
  public final static native int KB_MONUMENT_get();
  public final static native int KB_CONCERT_HALL_get();
  public final static native int KB_THEATRE_get();
  public final static native int KB_WINDMILL_get();
  public final static native int KB_VEHICLE_REPAIR_get();
  /**
   * Version parts come as separate ints while a dotted String form is read further down.
   * Comparisons should use the ints, because string comparison orders "10" before "9".
   */
  public final static native int KB_NAV_FRAMEWORK_VERSION_MAJOR_get();
  public final static native int KB_NAV_FRAMEWORK_VERSION_NUMBER_get();
  public final static native int KB_NAV_FRAMEWORK_VERSION_MINOR_get();
  public final static native int KB_NAV_FRAMEWORK_VERSION_REVISION_get();
  public final static native int KB_RNC_VERSION_MAJOR_get();
  public final static native int KB_RNC_VERSION_MINOR_get();
  public final static native int KB_RNC_VERSION_REVISION_get();
  public final static native int KB_SDK_VERSION_MAJOR_get();
  public final static native int KB_SDK_VERSION_NUMBER_get();
  public final static native int KB_SDK_VERSION_MINOR_get();
  public final static native int KB_SDK_VERSION_REVISION_get();
  public final static native int KB_USE_ZANGLE_get();
  public final static native int KB_USE_XANGLE_get();
  public final static native int KB_MAX_X_ANGLE_get();
  public final static native int KB_CURRENT_ITI_VERSION_get();
  public final static native int KB_CURRENT_ADDR_VERSION_get();
  public final static native int KB_EARTH_RADIUS_get();
  /**
   * The undefined case is read as an int while the two cases after it are read as char. A char
   * compared with an int is widened to int first, so all three can be tested with == against an
   * int.
   */
  public final static native int KB_TOLL_CAT_UNDEF_get();
  /**
   * Java char is an unsigned 16-bit value from 0 to 65535. Widening it to int never produces a
   * negative number.
   */
  public final static native char KB_TOLL_CAT_NO_get();
  public final static native char KB_TOLL_CAT_YES_get();
  /**
   * The only double constant in this table. Compare against it as a double; truncating it to int
   * loses the fraction.
   */
  public final static native double KB_MIN_ZOOM_SCALE_get();
  public final static native int KB_FIX_POINT_FORMAT_get();
  public final static native int KB_CLIP_MARGIN_get();
  public final static native int KB_MAX_ADDRESS_MATCHES_get();
  public final static native int KB_MAX_SAVED_ADDR_get();
  /**
   * String constants return a new Java String from the native side on each call. Comparing them
   * needs equals rather than ==, because two calls need not return the same instance.
   */
  public final static native String KB_NAV_FRAMEWORK_VERSION_DOTTED_get();
  public final static native String KB_RNC_VERSION_DOTTED_get();
  public final static native String KB_SDK_VERSION_DOTTED_get();
  /**
   * The path and file name readers return Strings whose form is fixed on the native side. Callers
   * building paths from them should join them as returned rather than assume a trailing separator.
   */
  public final static native String KB_SAVE_FILE_PATH_get();
  public final static native String KB_LICENSE_FILE_get();
  /**
   * Returned as an int among the path strings that surround it. Its value has to be read at run
   * time like every other constant here.
   */
  public final static native int MAX_PATH_get();
  public final static native String KB_LICENSE_INI_FILE_get();
  public final static native String KB_MAPS_DIR_get();
  public final static native String KB_LOC_DIR_get();
  public final static native String KB_CONFIG_FILE_NAME_get();
  /**
   * Each of these readers crosses into native code on every call, the same as the earlier constant
   * readers, so values used often can be read once and kept.
   */
  public final static native int KB_SIGN_POST_NUMBER_get();
  public final static native int KB_SIGN_POST_COLOR_get();
  public final static native int KB_FIRE_BRIGADE_get();
  public final static native int KB_HEADER_get();
  public final static native int KB_HOSPITAL_get();
  public final static native int KB_INFO_COUNTRY_CODE_get();
  public final static native int KB_LIGHTHOUSE_get();
  public final static native int KB_MOTORING_ORG_OFFICE_get();
  public final static native int KB_PHARMACY_get();
  public final static native int KB_POST_OFFICE_get();
  public final static native int KB_PRISON_get();
  public final static native int KB_PUBLIC_SPORT_AIRPORT_get();
  public final static native int KB_RECREATION_FACILITY_get();
  public final static native int KB_SCHOOL_get();
  public final static native int KB_SHOP_get();
  public final static native int KB_SPORTS_CENTRE_get();
  public final static native int KB_STADIUM_get();
  public final static native int KB_STRUCTURE_get();
  public final static native int KB_TOLL_ROAD_get();
  public final static native int KB_TOURIST_OFFICE_get();
  public final static native int KB_TRUCK_RESTAURANT_get();
  public final static native int KB_TRUCK_WEIGHT_STATION_get();
  public final static native int KB_UNDETAILED_MAIN_MOTORWAY_get();
  public final static native int KB_UNIVERSITY_get();

}
