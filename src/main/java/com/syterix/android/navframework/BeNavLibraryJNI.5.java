package com.syterix.android.navframework;

// Native bindings for CBString and CBVehicleProfile operations, their field accessors,
// and constant getters.
class BeNavLibraryJNI {
  /**
   * Every instance method here takes the raw native address (jarg1) together with the Java wrapper
   * that holds it (jarg1_). Passing the wrapper keeps it reachable for the whole native call. A
   * wrapper that frees its native memory when collected therefore cannot be reclaimed while native
   * code is still using jarg1. setTo variant 0 does the same for both operands. The class is
   * package-private, so only code in this package can call these methods. Any call made before the
   * native library is loaded throws UnsatisfiedLinkError.
   */
  public final static native long CBString_setTo__SWIG_0(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  /**
   * setTo variants 1 and 3 have the same Java parameter list (long, CBString, long), so only the
   * suffix in the name selects the native overload. Java cannot tell what jarg2 points to, and a
   * mismatched address passes straight into native code unchecked.
   */
  public final static native long CBString_setTo__SWIG_1(long jarg1, CBString jarg1_, long jarg2);
  /**
   * Variant 2 is the only setTo that accepts Java text directly; the others need a native address.
   */
  public final static native long CBString_setTo__SWIG_2(long jarg1, CBString jarg1_, String jarg2);
  public final static native long CBString_setTo__SWIG_3(long jarg1, CBString jarg1_, long jarg2);
  /**
   * Both patterns cross as Java Strings, and the boolean is the only outcome reported back.
   */
  public final static native boolean CBString_replace(long jarg1, CBString jarg1_, String jarg2, String jarg3);
  /**
   * jarg2 is a bare native address with no wrapper beside it, so nothing here keeps its owner
   * alive during the call; the caller must hold a reference until this returns.
   */
  public final static native boolean CBString_prepareForDisplayWithLayout(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_prepareForDisplay(long jarg1, CBString jarg1_);
  /**
   * Java int is signed, so negative positions or counts pass unchecked into native code.
   */
  public final static native boolean CBString_remove(long jarg1, CBString jarg1_, int jarg2, int jarg3);
  /**
   * left and right return a native address, not a Java object. The caller decides how to wrap it,
   * and the signatures say nothing about who frees it.
   */
  public final static native long CBString_right(long jarg1, CBString jarg1_, int jarg2);
  public final static native long CBString_left(long jarg1, CBString jarg1_, int jarg2);
  /**
   * These conversions return only a boolean; no converted value comes back as a Java type. jarg2
   * is a raw native address that Java cannot validate. It is not paired with a wrapper, so
   * whatever owns that memory must stay alive until the call returns.
   */
  public final static native boolean CBString_toShort(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toUShort(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toInt(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toUInt(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toLong(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toULong(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toFloat(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toDouble(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toTBint8(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toTBuint8(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_toBool(long jarg1, CBString jarg1_, long jarg2);
  /**
   * These three return Java Strings. The conversions to ISO1, UCS2, WChar, UTF8 and OSDep instead
   * return raw native addresses, and their lifetime and ownership are not expressed in the
   * signatures.
   */
  public final static native String CBString_toTChar(long jarg1, CBString jarg1_);
  public final static native String CBString_toString(long jarg1, CBString jarg1_);
  public final static native long CBString_toISO1(long jarg1, CBString jarg1_);
  public final static native String CBString_toChar(long jarg1, CBString jarg1_);
  public final static native long CBString_toUCS2(long jarg1, CBString jarg1_);
  public final static native long CBString_toWChar(long jarg1, CBString jarg1_);
  public final static native long CBString_toUTF8(long jarg1, CBString jarg1_);
  public final static native long CBString_toOSDep(long jarg1, CBString jarg1_);
  /**
   * Profile fields are read and written one at a time, and each access is a separate native call.
   * Nothing on the Java side checks ranges or units, so a negative value set here reaches the
   * native profile unchanged.
   */
  public final static native int CBVehicleProfile_mHeight_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mHeight_set(long jarg1, CBVehicleProfile jarg1_, int jarg2);
  public final static native int CBVehicleProfile_mWidth_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mWidth_set(long jarg1, CBVehicleProfile jarg1_, int jarg2);
  public final static native int CBVehicleProfile_mLength_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mLength_set(long jarg1, CBVehicleProfile jarg1_, int jarg2);
  public final static native int CBVehicleProfile_mWeight_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mWeight_set(long jarg1, CBVehicleProfile jarg1_, int jarg2);
  public final static native int CBVehicleProfile_mWeightAxle_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mWeightAxle_set(long jarg1, CBVehicleProfile jarg1_, int jarg2);
  public final static native int CBVehicleProfile_mHazmat_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mHazmat_set(long jarg1, CBVehicleProfile jarg1_, int jarg2);
  public final static native int CBVehicleProfile_mADRTunnelCat_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mADRTunnelCat_set(long jarg1, CBVehicleProfile jarg1_, int jarg2);
  /**
   * mTrailer crosses as a Java short, which is signed 16-bit, so on this side it spans -32768 to
   * 32767.
   */
  public final static native short CBVehicleProfile_mTrailer_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mTrailer_set(long jarg1, CBVehicleProfile jarg1_, short jarg2);
  /**
   * set takes nothing besides the profile itself and reports success only as a boolean.
   */
  public final static native boolean CBVehicleProfile_set(long jarg1, CBVehicleProfile jarg1_);
  /**
   * The other profile crosses as a bare address, so the caller must keep it alive across the call.
   * extendedFits returns an int while fits returns a boolean, so the two results cannot be used
   * interchangeably.
   */
  public final static native int CBVehicleProfile_extendedFits(long jarg1, CBVehicleProfile jarg1_, long jarg2);
  public final static native boolean CBVehicleProfile_fits(long jarg1, CBVehicleProfile jarg1_, long jarg2);
  /**
   * These constants are not Java compile-time values; each getter asks native code at run time. A
   * field initialised from one cannot serve as a switch case label. Their numbers must not be
   * hard-coded or assumed to follow the order they are listed in.
   */
  public final static native int EB_AUSTRALIAN_NATIONAL_get();
  public final static native int EB_BESSEL_1841_get();
  public final static native int EB_BESSEL_1841_NAMBIA_get();
  public final static native int EB_CLARKE_1866_get();
  public final static native int EB_CLARKE_1880_get();
  public final static native int EB_EVEREST_get();
  public final static native int EB_FISCHER_1960_MERCURY_get();
  public final static native int EB_FISCHER_1968_get();
  public final static native int EB_GRS_1967_get();
  public final static native int EB_GRS_1980_get();
  public final static native int EB_HELMERT_1906_get();
  public final static native int EB_INTERNATIONAL_get();
  public final static native int EB_KRASSOVSKY_get();
  public final static native int EB_SOUTH_AMERICAN_1969_get();
  public final static native int EB_AIRY_get();
  public final static native int EB_MODIFIED_AIRY_get();
  public final static native int EB_MODIFIED_EVEREST_get();
  public final static native int EB_MODIFIED_FISCHER_1960_get();
  public final static native int EB_HOUGH_get();
  /**
   * Use the *_MAX getters only as the values native code returns; nothing here shows how they
   * relate to the other members of their group.
   */
  public final static native int EB_ELLIPSOID_MAX_get();
  public final static native int EB_COORD_UNDEFINED_get();
  public final static native int EB_COORD_LONGLAT_get();
  public final static native int EB_COORD_UTM_get();
  public final static native int EB_COORD_LAMBERT_I_get();
  public final static native int EB_COORD_LAMBERT_II_get();
  public final static native int EB_COORD_LAMBERT_III_get();
  public final static native int EB_COORD_LAMBERT_II_ETENDU_get();
  public final static native int EB_COORD_LAMBERT_IV_get();
  public final static native int EB_COORD_LAMBERT_93_get();
  public final static native int EB_COORD_MAX_get();
  public final static native int EB_ENCODING_UTF8_get();
  public final static native int EB_ENCODING_ISO_8859_1_get();
  public final static native int EB_ENCODING_ISO_8859_2_get();
  public final static native int EB_ENCODING_ISO_8859_3_get();
  public final static native int EB_ENCODING_ISO_8859_4_get();
  public final static native int EB_ENCODING_ISO_8859_5_get();
  public final static native int EB_ENCODING_ISO_8859_6_get();
  public final static native int EB_ENCODING_ISO_8859_7_get();
  public final static native int EB_ENCODING_ISO_8859_8_get();
  public final static native int EB_ENCODING_ISO_8859_9_get();
  public final static native int EB_ENCODING_ISO_8859_10_get();
  public final static native int EB_ENCODING_ISO_8859_11_get();
  public final static native int EB_ENCODING_ISO_8859_13_get();
  public final static native int EB_ENCODING_ISO_8859_14_get();
  public final static native int EB_ENCODING_ISO_8859_15_get();
  public final static native int EB_ENCODING_ISO_8859_16_get();
  public final static native int EB_ENCODING_MAX_get();
  public final static native int EB_ATTTYPE_ALPHA_get();
  public final static native int EB_ATTTYPE_FLOAT_get();
  public final static native int EB_ATTTYPE_KEY_get();
  public final static native int EB_ATTTYPE_LABEL_get();
  public final static native int EB_ATTTYPE_META_get();
  public final static native int EB_ATTTYPE_SIGNED_get();
  public final static native int EB_ATTTYPE_UNSIGNED_get();
  public final static native int EB_ATTTYPE_USER_ALPHA_get();
  public final static native int EB_ATTTYPE_USER_ANY_get();
  public final static native int EB_ATTTYPE_USER_META_get();
  /**
   * These two are also read from native code, so they reflect the loaded library rather than
   * anything configured in Java.
   */
  public final static native int COUNTRY_CODE_get();
  public final static native int DEFAULT_LANGUAGE_get();
  public final static native int EB_LOG_ERROR_get();
  public final static native int EB_PROCESS_get();
  public final static native int EB_FIRST_get();
  public final static native int EB_FIRST_FIRST_get();
  public final static native int EB_PASSENGER_CAR_get();
  public final static native int EB_PUBLIC_BUS_get();
  public final static native int EB_DELIVERY_TRUCK_get();
  public final static native int EB_EMERGENCY_VEH_get();
  public final static native int EB_BICYCLE_get();
  public final static native int EB_PEDESTRIAN_get();
  public final static native int EB_TAXI_get();
  public final static native int EB_TOLL_VEH_UNDEFINED_get();
  public final static native int EB_TOLL_VEH_AUTO_get();
  public final static native int EB_TOLL_VEH_BUS_get();
  public final static native int EB_TOLL_VEH_DLV_TRUCK_get();
  public final static native int EB_TOLL_VEH_SIDECAR_get();
  public final static native int EB_TOLL_VEH_MINIBUS_get();
  public final static native int EB_TOLL_VEH_MOTOR_HOME_get();
  public final static native int EB_TOLL_VEH_PICK_UP_get();
  public final static native int EB_TOLL_VEH_SNOWMOBILE_get();
  public final static native int EB_TOLL_VEH_TRICYCLE_get();
  public final static native int EB_TOLL_VEH_MOTORCYCLE_get();
  public final static native int EB_TOLL_VEH_TRACTOR_get();
  public final static native int EB_TOLL_VEH_TRUCK_get();
  public final static native int EB_TOLL_VEH_MAX_get();
  public final static native int EB_TAX_CATEGORY_NONE_get();
  public final static native int EB_TAX_CATEGORY_1_get();
  public final static native int EB_TAX_CATEGORY_2_get();
  public final static native int EB_TAX_CATEGORY_3_get();
  public final static native int EB_TRUCK_RESTRICTION_WEIGHT_get();
  public final static native int EB_TRUCK_RESTRICTION_HEIGHT_get();
  public final static native int EB_TRUCK_RESTRICTION_WIDTH_get();
  public final static native int EB_TRUCK_RESTRICTION_LENGTH_get();
  public final static native int EB_TRUCK_RESTRICTION_WEIGHT_AXLE_get();
  public final static native int EB_TRUCK_RESTRICTION_HAZMAT_get();
  public final static native int EB_TRUCK_RESTRICTION_PREFERRED_get();
  public final static native int EB_TRUCK_RESTRICTION_WEIGHT_PREFERRED_get();
  public final static native int EB_TRUCK_RESTRICTION_TRAILER_get();
  public final static native int EB_TRUCK_RESTRICTION_MAX_get();
  public final static native int EB_HAZMAT_NONE_get();
  public final static native int EB_HAZMAT_WATER_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_D_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_DE_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_E_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_C_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_CD_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_CE_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_B_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_B1000C_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_BE_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_BD_get();
  public final static native int EB_HAZMAT_EXPLOSIVE_get();
  public final static native int EB_HAZMAT_ALL_get();
  public final static native int EB_ADR_TUNNEL_NONE_get();
  public final static native int EB_ADR_TUNNEL_CAT_E_get();
  public final static native int EB_ADR_TUNNEL_CAT_D_get();
  public final static native int EB_ADR_TUNNEL_CAT_C_get();
  public final static native int EB_ADR_TUNNEL_CAT_B_get();
  /**
   * This getter sits after the ADR tunnel group, but its place in the list says nothing about its
   * value relative to the other tunnel categories. Compare it only with values fetched through
   * getters.
   */
  public final static native int EB_HAZMAT_TUNNEL_CAT_C5000D_get();
  public final static native int EB_LAST_get();
  public final static native int EB_LAST_LAST_get();
  public final static native int EB_PT_ZONE_get();
  public final static native int EB_PT_ELEVATOR_get();
  public final static native int EB_PT_ESCALATOR_get();
  public final static native int EB_PT_FOOTBRIDGE_get();
  public final static native int EB_PT_HIKING_get();
  public final static native int EB_PT_STAIRS_get();
  public final static native int EB_PT_TUNNEL_get();
  public final static native int EB_PT_UNDEFINED_get();
  public final static native int EB_PT_POOR_CONDITION_ROAD_get();
  public final static native int EB_PT_ROUGH_ROAD_get();
  public final static native int EB_PT_UNPAVED_ROAD_get();
  public final static native int EB_PT_MAX_get();
  public final static native int EB_SEARCH_CITY_get();
  public final static native int EB_SEARCH_COUNTRY_get();
  public final static native int EB_SEARCH_CROSS_get();
  public final static native int EB_SEARCH_NUMBER_get();
  public final static native int EB_SEARCH_POI_get();
  public final static native int EB_SEARCH_ROAD_get();
  public final static native int EB_SEARCH_ZIP_get();
  /**
   * The RNC groups reuse names from the plain groups above, yet each has its own getter. Do not
   * assume an EB_RNC_ constant equals the EB_ constant of the same suffix without reading both.
   */
  public final static native int EB_RNC_PASSENGER_CAR_get();
  public final static native int EB_RNC_PUBLIC_BUS_get();
  public final static native int EB_RNC_DELIVERY_TRUCK_get();
  public final static native int EB_RNC_EMERGENCY_VEH_get();
  public final static native int EB_RNC_BICYCLE_get();
  public final static native int EB_RNC_PEDESTRIAN_get();
  public final static native int EB_RNC_TAXI_get();
  public final static native int EB_RNC_HAZMAT_NONE_get();
  public final static native int EB_RNC_HAZMAT_WATER_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_D_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_DE_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_E_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_C_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_CD_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_CE_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_B_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_B1000C_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_BE_get();
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_BD_get();
  public final static native int EB_RNC_HAZMAT_EXPLOSIVE_get();
  public final static native int EB_RNC_HAZMAT_ALL_get();
  /**
   * As at 172, this is listed after the rest of its group; the order of declarations is not an
   * ordering of values.
   */
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_C5000D_get();
  public final static native int EB_RNC_ADR_TUNNEL_NONE_get();
  public final static native int EB_RNC_ADR_TUNNEL_CAT_E_get();
  public final static native int EB_RNC_ADR_TUNNEL_CAT_D_get();
  public final static native int EB_RNC_ADR_TUNNEL_CAT_C_get();
  public final static native int EB_RNC_ADR_TUNNEL_CAT_B_get();
  public final static native int EB_RNC_US_HAZMAT_EXPLOSIVES_get();
  public final static native int EB_RNC_US_HAZMAT_GAS_get();
  public final static native int EB_RNC_US_HAZMAT_FLAM_get();
  public final static native int EB_RNC_US_HAZMAT_FLAM_SOL_get();
  public final static native int EB_RNC_US_HAZMAT_ORGANIC_get();
  public final static native int EB_RNC_US_HAZMAT_POISON_get();
  public final static native int EB_RNC_US_HAZMAT_RADIO_ACTIVE_get();
  public final static native int EB_RNC_US_HAZMAT_CORROSIVE_get();
  public final static native int EB_RNC_US_HAZMAT_OTHER_get();
  public final static native int EB_RNC_US_HAZMAT_PIH_get();
  public final static native int EB_ROAD_SIDE_UNDEF_get();
  public final static native int EB_ROAD_SIDE_LEFT_get();
  public final static native int EB_ROAD_SIDE_RIGHT_get();
  public final static native int EB_RNC_WAYPOINT_UNDEF_get();
  public final static native int EB_RNC_WAYPOINT_NO_get();
  public final static native int EB_RNC_WAYPOINT_YES_get();
  public final static native int EB_SPEED_CONDITION_NONE_get();
  public final static native int EB_SPEED_CONDITION_WEIGHT_get();
  public final static native int EB_SPEED_CONDITION_VT_get();
  public final static native int EB_SPEED_CONDITION_WEATHER_get();
  public final static native int EB_SPEED_CONDITION_HAZMAT_get();
  public final static native int EB_SPEED_CONDITION_TRAILER_get();
  public final static native int EB_ALPHABET_UNKNOWN_get();
  public final static native int EB_PHONEME_CAT_get();
  public final static native int EB_PHONEME_CHI_get();
  public final static native int EB_PHONEME_DAN_get();
  public final static native int EB_PHONEME_DUT_get();
  public final static native int EB_PHONEME_ENG_get();
  public final static native int EB_PHONEME_FIN_get();
  public final static native int EB_PHONEME_FRE_get();
  public final static native int EB_PHONEME_GER_get();
  public final static native int EB_PHONEME_IND_get();
  public final static native int EB_PHONEME_ITA_get();
  public final static native int EB_PHONEME_NOR_get();
  public final static native int EB_PHONEME_POR_get();
  public final static native int EB_PHONEME_RUS_get();
  public final static native int EB_PHONEME_SPA_get();
  public final static native int EB_PHONEME_SWE_get();
  public final static native int EB_PHONEME_THA_get();
  public final static native int EB_PHONEME_ARA_get();
  public final static native int EB_PHONEME_BAQ_get();
  public final static native int EB_PHONEME_BUL_get();
  public final static native int EB_PHONEME_GAG_get();
  public final static native int EB_PHONEME_GAE_get();
  public final static native int EB_PHONEME_ALB_get();
  public final static native int EB_PHONEME_BEL_get();
  public final static native int EB_PHONEME_HUN_get();
  public final static native int EB_PHONEME_LIT_get();
  public final static native int EB_PHONEME_POL_get();
  public final static native int EB_PHONEME_ROH_get();
  public final static native int EB_PHONEME_TUR_get();
  public final static native int EB_PHONEME_UKR_get();
  public final static native int EB_PHONEME_WEL_get();
  public final static native int EB_PHONEME_SCR_get();
  public final static native int EB_PHONEME_EST_get();
  public final static native int EB_PHONEME_GLE_get();
  public final static native int EB_PHONEME_MOL_get();
  public final static native int EB_PHONEME_SLV_get();
  public final static native int EB_PHONEME_MAY_get();
  public final static native int EB_PHONEME_RON_get();
  public final static native int EB_PHONEME_MLT_get();
  public final static native int EB_PHONEME_LAV_get();
  public final static native int EB_PHONEME_MAC_get();
  public final static native int EB_PHONEME_GRE_get();
  public final static native int EB_PHONEME_CZE_get();
  public final static native int EB_PHONEME_SLO_get();
  public final static native int EB_PHONEME_BOS_get();
  public final static native int EB_PHONEME_LTZ_get();
  public final static native int EB_PHONEME_FRY_get();
  public final static native int EB_PHONEME_UNKNOWN_get();
  public final static native int EB_NO_EFFECT_get();
  public final static native int EB_EFFECT_SHADOW_get();
  public final static native int EB_EFFECT_OUTLINE_get();
  public final static native int EB_TOLL_ELECTRONIC_get();
  public final static native int EB_TOLL_FIXED_FEE_get();
  public final static native int EB_TOLL_OBTAIN_TICKET_get();
  public final static native int EB_TOLL_PAY_PER_TICKET_get();
  public final static native int EB_PAYMENT_CASH_get();
  public final static native int EB_PAYMENT_EXACT_CASH_get();
  public final static native int EB_PAYMENT_CREDIT_CARD_get();
  public final static native int EB_PAYMENT_TRAVEL_CARD_get();
  public final static native int EB_PAYMENT_BANK_CARD_get();
  public final static native int EB_PAYMENT_TRANSPONDER_get();
  public final static native int EB_PAYMENT_PASS_SUBSCRIPTION_get();
  public final static native int EB_PAYMENT_VIDEO_TOLL_CHARGE_get();
  public final static native int EB_TSAV_ALL_get();
  public final static native int EB_TSAV_BUS_get();
  public final static native int EB_TSAV_MOTORCYCLE_get();
  public final static native int EB_TSAV_MOTOR_HOME_get();
  public final static native int EB_TSAV_TRAILERS_get();
  public final static native int EB_TSAV_TRUCK_get();
  public final static native int EB_TSAV_WITH_TRAILER_get();
  public final static native int EB_PRD_UNDEFINED_get();
  public final static native int EB_PRD_B_DOUBLES_get();
  public final static native int EB_PRD_HAZMAT_EXPLOSIVES_get();
  public final static native int EB_PRD_HAZMAT_GENERAL_get();
  public final static native int EB_PRD_HAZMAT_MEDICAL_get();
  public final static native int EB_PRD_HAZMAT_NRHM_get();
  public final static native int EB_PRD_HAZMAT_PIH_get();
  public final static native int EB_PRD_HAZMAT_RADIOACTIVE_get();
  public final static native int EB_PRD_NATIONAL_ACCESS_get();
  public final static native int EB_PRD_STAA_get();
  public final static native int EB_PRD_TOURIST_HISTORIC_get();
  public final static native int EB_PRD_TOURIST_NATIONAL_get();
  public final static native int EB_PRD_TOURIST_NATURE_get();
  public final static native int EB_PRD_TOURIST_REGIONAL_get();
  public final static native int EB_PRD_TOURIST_SCENIC_get();
  public final static native int EB_PRD_TRUCK_BYPASS_get();
  public final static native int EB_PRD_TRUCK_LOCAL_get();
  public final static native int EB_PRD_TRUCK_ROUTE_get();
  public final static native int EB_PRD_MAX_get();
  public final static native int EB_TS_END_OF_ALL_RESTRICTIONS_get();
  public final static native int EB_TS_FALLING_ROCKS_get();
  public final static native int EB_TS_CONGESTION_HAZARD_get();
  public final static native int EB_TS_ANIMAL_CROSSING_get();
  public final static native int EB_TS_ACCIDENT_HAZARD_get();
  public final static native int EB_TS_ENDOF_NO_ENGINE_BRAKE_get();
  public final static native int EB_TS_ENDOF_LOW_GEAR_get();
  public final static native int EB_TS_END_NO_OVERTAKING_get();
  public final static native int EB_TS_END_NO_OVERTAKING_TRUCKS_get();
  /**
   * The short getters from here on follow the same rule: only the native getters define their
   * values.
   */
  public final static native int CHL_get();
  public final static native int CHI_get();
  public final static native int CZE_get();
  public final static native int DAN_get();
  public final static native int DUT_get();
}
