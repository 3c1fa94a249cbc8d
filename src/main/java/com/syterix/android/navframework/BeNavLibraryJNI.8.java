package com.syterix.android.navframework;

/**
 * Native accessors for geometry, GPS, locale, routing, and RNC data structures.
 * Each getter reads one field from a native object, and each setter writes one field.
 */
class BeNavLibraryJNI {

	/**
	 * Every accessor takes the native address first and then its Java wrapper. Passing the wrapper
	 * keeps that object reachable for the whole native call, so do not drop it even where only the
	 * address seems to be used. The address must point to a live object of the named type, because
	 * the getter reads and the setter writes through it.
	 */
	public final static native void TB_GEOTYPE_rec2_set( long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_LONGRECT jarg2_ );

	public final static native void TB_GEOTYPE_rec3_set( long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_LONGRECT jarg2_ );

	/**
	 * When the matching setter takes a wrapper type, the long returned here is that nested
	 * record's native address, not a numeric value. Wrap it as TB_3D_LONGRECT before reading it.
	 */
	public final static native long TB_GEOTYPE_rec3_get( long jarg1, TB_GEOTYPE jarg1_ );

	public final static native int TB_GPS_INFO_mGPSStatus_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mGPSStatus_set( long jarg1, TB_GPS_INFO jarg1_, int jarg2 );

	public final static native long TB_GPS_INFO_mTime_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mTime_set( long jarg1, TB_GPS_INFO jarg1_, long jarg2 );

	public final static native long TB_GPS_INFO_mSatellitesInView_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mSatellitesInView_set( long jarg1, TB_GPS_INFO jarg1_, long jarg2 );

	public final static native short TB_GPS_INFO_mSatUsed_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mSatUsed_set( long jarg1, TB_GPS_INFO jarg1_, short jarg2 );

	/**
	 * This returns the address of the embedded TB_WGS84_POINT, not a coordinate. Plain numeric
	 * fields such as mHDOP or mAltitude come back by value instead.
	 */
	public final static native long TB_GPS_INFO_mPos_get( long jarg1, TB_GPS_INFO jarg1_ );

	/**
	 * The setter receives the source point's address and its wrapper, so the source wrapper must
	 * still be alive during this call.
	 */
	public final static native void TB_GPS_INFO_mPos_set( long jarg1, TB_GPS_INFO jarg1_, long jarg2, TB_WGS84_POINT jarg2_ );

	public final static native float TB_GPS_INFO_mHDOP_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mHDOP_set( long jarg1, TB_GPS_INFO jarg1_, float jarg2 );

	public final static native int TB_GPS_INFO_mError_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mError_set( long jarg1, TB_GPS_INFO jarg1_, int jarg2 );

	public final static native short TB_GPS_INFO_mAngle_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mAngle_set( long jarg1, TB_GPS_INFO jarg1_, short jarg2 );

	public final static native float TB_GPS_INFO_mSpeed_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mSpeed_set( long jarg1, TB_GPS_INFO jarg1_, float jarg2 );

	public final static native short TB_GPS_INFO_mGPSQI_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mGPSQI_set( long jarg1, TB_GPS_INFO jarg1_, short jarg2 );

	public final static native int TB_GPS_INFO_mAltitude_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mAltitude_set( long jarg1, TB_GPS_INFO jarg1_, int jarg2 );

	public final static native long TB_LOCALE_SETTINGS_mKeyboard_get( long jarg1, TB_LOCALE_SETTINGS jarg1_ );

	public final static native void TB_LOCALE_SETTINGS_mKeyboard_set( long jarg1, TB_LOCALE_SETTINGS jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_LOCALE_SETTINGS_mLanguageCode_get( long jarg1, TB_LOCALE_SETTINGS jarg1_ );

	public final static native void TB_LOCALE_SETTINGS_mLanguageCode_set( long jarg1, TB_LOCALE_SETTINGS jarg1_, long jarg2, CBString jarg2_ );

	public final static native void TB_LONGPOINT_p2_set( long jarg1, TB_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_ );

	public final static native long TB_LONGPOINT_p2_get( long jarg1, TB_LONGPOINT jarg1_ );

	public final static native void TB_LONGPOINT_p3_set( long jarg1, TB_LONGPOINT jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_ );

	public final static native long TB_LONGPOINT_p3_get( long jarg1, TB_LONGPOINT jarg1_ );

	/**
	 * This returns a long address rather than a count or status code. Treat the result like the
	 * other struct getters.
	 */
	public final static native long TB_LONGPOINT_setTo( long jarg1, TB_LONGPOINT jarg1_, int jarg2 );

	public final static native void TB_LONGRECT_rect2_set( long jarg1, TB_LONGRECT jarg1_, long jarg2, TB_2D_LONGRECT jarg2_ );

	public final static native long TB_LONGRECT_rect2_get( long jarg1, TB_LONGRECT jarg1_ );

	public final static native void TB_LONGRECT_rect3_set( long jarg1, TB_LONGRECT jarg1_, long jarg2, TB_3D_LONGRECT jarg2_ );

	public final static native long TB_LONGRECT_rect3_get( long jarg1, TB_LONGRECT jarg1_ );

	/**
	 * This follows the same contract as TB_LONGPOINT_setTo, with an int argument and an address as
	 * the result.
	 */
	public final static native long TB_LONGRECT_setTo( long jarg1, TB_LONGRECT jarg1_, int jarg2 );

	public final static native void TB_MATCH_ATT_DATA_mAtt_set( long jarg1, TB_MATCH_ATT_DATA jarg1_, long jarg2, TB_ATTRIBUTE jarg2_ );

	public final static native long TB_MATCH_ATT_DATA_mAtt_get( long jarg1, TB_MATCH_ATT_DATA jarg1_ );

	public final static native void TB_MATCH_ATT_DATA_mFormParam_set( long jarg1, TB_MATCH_ATT_DATA jarg1_, long jarg2 );

	public final static native long TB_MATCH_ATT_DATA_mFormParam_get( long jarg1, TB_MATCH_ATT_DATA jarg1_ );

	public final static native void TB_MATCH_ATT_DATA_mMatchIndex_set( long jarg1, TB_MATCH_ATT_DATA jarg1_, int jarg2 );

	public final static native int TB_MATCH_ATT_DATA_mMatchIndex_get( long jarg1, TB_MATCH_ATT_DATA jarg1_ );

	/**
	 * TB_META_ATT keeps its size and its data address as separate fields. Writing one never
	 * adjusts the other, so update both together to keep them consistent.
	 */
	public final static native void TB_META_ATT_size_set( long jarg1, TB_META_ATT jarg1_, long jarg2 );

	public final static native long TB_META_ATT_size_get( long jarg1, TB_META_ATT jarg1_ );

	public final static native void TB_META_ATT_data_set( long jarg1, TB_META_ATT jarg1_, long jarg2 );

	/**
	 * The data field is a bare address with no typed wrapper. The caller decides how to read it,
	 * using the size field.
	 */
	public final static native long TB_META_ATT_data_get( long jarg1, TB_META_ATT jarg1_ );

	/**
	 * This takes a short argument and returns an address, not a speed. Compare mMaxSpeed_get,
	 * which returns its speed directly as a short. The four mCondMaxSpeed fields below each return
	 * their own TB_COND_SPEED_LIMIT address.
	 */
	public final static native long TB_NETWORK_DATA_getCondMaxSpeed( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native void TB_NETWORK_DATA_mMainCategory_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mMainCategory_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mPedestrianType_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mPedestrianType_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mMaxSpeed_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mMaxSpeed_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mMxSpVerified_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mMxSpVerified_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mLength_set( long jarg1, TB_NETWORK_DATA jarg1_, long jarg2 );

	public final static native long TB_NETWORK_DATA_mLength_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mAverageSpeed_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mAverageSpeed_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mNbLanePos_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mNbLanePos_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mNbLaneNeg_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mNbLaneNeg_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	/**
	 * The whole array crosses in one call because this field has no per-element accessor. Reading
	 * back also yields a whole short[].
	 */
	public final static native void TB_NETWORK_DATA_mDirFlow_set( long jarg1, TB_NETWORK_DATA jarg1_, short[] jarg2 );

	public final static native short[] TB_NETWORK_DATA_mDirFlow_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mTunnel_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mTunnel_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mBridge_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mBridge_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mCarPool_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mCarPool_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mCondMaxSpeed1_set( long jarg1, TB_NETWORK_DATA jarg1_, long jarg2, TB_COND_SPEED_LIMIT jarg2_ );

	public final static native long TB_NETWORK_DATA_mCondMaxSpeed1_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mCondMaxSpeed2_set( long jarg1, TB_NETWORK_DATA jarg1_, long jarg2, TB_COND_SPEED_LIMIT jarg2_ );

	public final static native long TB_NETWORK_DATA_mCondMaxSpeed2_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mCondMaxSpeed3_set( long jarg1, TB_NETWORK_DATA jarg1_, long jarg2, TB_COND_SPEED_LIMIT jarg2_ );

	public final static native long TB_NETWORK_DATA_mCondMaxSpeed3_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mCondMaxSpeed4_set( long jarg1, TB_NETWORK_DATA jarg1_, long jarg2, TB_COND_SPEED_LIMIT jarg2_ );

	public final static native long TB_NETWORK_DATA_mCondMaxSpeed4_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mToll_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mToll_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mUrban_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mUrban_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mNoThroughTr_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mNoThroughTr_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mTax_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mTax_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_RENDERPOINT_p_set( long jarg1, TB_RENDERPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_ );

	public final static native long TB_RENDERPOINT_p_get( long jarg1, TB_RENDERPOINT jarg1_ );

	public final static native void TB_RENDERPOINT_index_set( long jarg1, TB_RENDERPOINT jarg1_, long jarg2 );

	public final static native long TB_RENDERPOINT_index_get( long jarg1, TB_RENDERPOINT jarg1_ );

	public final static native void TB_RESOLVED_POSITION_mError_set( long jarg1, TB_RESOLVED_POSITION jarg1_, int jarg2 );

	public final static native int TB_RESOLVED_POSITION_mError_get( long jarg1, TB_RESOLVED_POSITION jarg1_ );

	public final static native void TB_RESOLVED_POSITION_mPosition_set( long jarg1, TB_RESOLVED_POSITION jarg1_, long jarg2, TB_WGS84_POINT jarg2_ );

	public final static native long TB_RESOLVED_POSITION_mPosition_get( long jarg1, TB_RESOLVED_POSITION jarg1_ );

	public final static native void TB_RNC_ADDRESS_mError_set( long jarg1, TB_RNC_ADDRESS jarg1_, int jarg2 );

	public final static native int TB_RNC_ADDRESS_mError_get( long jarg1, TB_RNC_ADDRESS jarg1_ );

	public final static native void TB_RNC_ADDRESS_mPostalCode_set( long jarg1, TB_RNC_ADDRESS jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_ADDRESS_mPostalCode_get( long jarg1, TB_RNC_ADDRESS jarg1_ );

	public final static native void TB_RNC_ADDRESS_mCity_set( long jarg1, TB_RNC_ADDRESS jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_ADDRESS_mCity_get( long jarg1, TB_RNC_ADDRESS jarg1_ );

	public final static native void TB_RNC_ADDRESS_mAdminPath_set( long jarg1, TB_RNC_ADDRESS jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_ADDRESS_mAdminPath_get( long jarg1, TB_RNC_ADDRESS jarg1_ );

	public final static native void TB_RNC_ADDRESS_mStreetName_set( long jarg1, TB_RNC_ADDRESS jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_ADDRESS_mStreetName_get( long jarg1, TB_RNC_ADDRESS jarg1_ );

	public final static native void TB_RNC_ADDRESS_mStreetNum_set( long jarg1, TB_RNC_ADDRESS jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_ADDRESS_mStreetNum_get( long jarg1, TB_RNC_ADDRESS jarg1_ );

	public final static native void TB_RNC_ADDRESS_mCountry_set( long jarg1, TB_RNC_ADDRESS jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_ADDRESS_mCountry_get( long jarg1, TB_RNC_ADDRESS jarg1_ );

	public final static native void TB_RNC_ALERT_ITEMS_LIST_mError_set( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_, int jarg2 );

	public final static native int TB_RNC_ALERT_ITEMS_LIST_mError_get( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_ );

	/**
	 * The item count and the items address are independent fields. Setting mNbItems never resizes
	 * or reallocates mItems, and setting mItems never changes the count. Callers must keep them in
	 * step.
	 */
	public final static native void TB_RNC_ALERT_ITEMS_LIST_mNbItems_set( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_, long jarg2 );

	public final static native long TB_RNC_ALERT_ITEMS_LIST_mNbItems_get( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_ );

	/**
	 * The items setter takes a single TB_RNC_ALERT_ITEM wrapper and its address. Any further items
	 * are reached through that address, bounded by mNbItems.
	 */
	public final static native void TB_RNC_ALERT_ITEMS_LIST_mItems_set( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_, long jarg2, TB_RNC_ALERT_ITEM jarg2_ );

	public final static native long TB_RNC_ALERT_ITEMS_LIST_mItems_get( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_ );

	/**
	 * The handle travels as java.math.BigInteger, so values above Long.MAX_VALUE arrive intact.
	 * For example, 2^64 - 1 stays positive here, but it would turn into -1 if narrowed with
	 * longValue(). Compare handles as BigInteger.
	 */
	public final static native void TB_RNC_ALERT_ITEM_mAlertHandle_set( long jarg1, TB_RNC_ALERT_ITEM jarg1_, java.math.BigInteger jarg2 );

	public final static native java.math.BigInteger TB_RNC_ALERT_ITEM_mAlertHandle_get( long jarg1, TB_RNC_ALERT_ITEM jarg1_ );

	public final static native void TB_RNC_ALERT_ITEM_mPosition_set( long jarg1, TB_RNC_ALERT_ITEM jarg1_, long jarg2, TB_WGS84_POINT jarg2_ );

	public final static native long TB_RNC_ALERT_ITEM_mPosition_get( long jarg1, TB_RNC_ALERT_ITEM jarg1_ );

	public final static native void TB_RNC_ALERT_ITEM_mTime_set( long jarg1, TB_RNC_ALERT_ITEM jarg1_, long jarg2 );

	public final static native long TB_RNC_ALERT_ITEM_mTime_get( long jarg1, TB_RNC_ALERT_ITEM jarg1_ );

	public final static native void TB_RNC_ALERT_mError_set( long jarg1, TB_RNC_ALERT jarg1_, int jarg2 );

	public final static native int TB_RNC_ALERT_mError_get( long jarg1, TB_RNC_ALERT jarg1_ );

	/**
	 * This alert handle uses the same BigInteger type as mAlertHandle, so the two can be compared
	 * directly without narrowing.
	 */
	public final static native void TB_RNC_ALERT_mHandle_set( long jarg1, TB_RNC_ALERT jarg1_, java.math.BigInteger jarg2 );

	public final static native java.math.BigInteger TB_RNC_ALERT_mHandle_get( long jarg1, TB_RNC_ALERT jarg1_ );

	public final static native void TB_RNC_BOOLEAN_mBoolean_set( long jarg1, TB_RNC_BOOLEAN jarg1_, boolean jarg2 );

	public final static native boolean TB_RNC_BOOLEAN_mBoolean_get( long jarg1, TB_RNC_BOOLEAN jarg1_ );

	public final static native void TB_RNC_BOOLEAN_mError_set( long jarg1, TB_RNC_BOOLEAN jarg1_, int jarg2 );

	public final static native int TB_RNC_BOOLEAN_mError_get( long jarg1, TB_RNC_BOOLEAN jarg1_ );

	public final static native void TB_RNC_COUNTRY_CODES_mError_set( long jarg1, TB_RNC_COUNTRY_CODES jarg1_, int jarg2 );

	public final static native int TB_RNC_COUNTRY_CODES_mError_get( long jarg1, TB_RNC_COUNTRY_CODES jarg1_ );

	/**
	 * The code count is independent of the codes address, just as in the alert item list. Update
	 * both together.
	 */
	public final static native void TB_RNC_COUNTRY_CODES_mNbCodes_set( long jarg1, TB_RNC_COUNTRY_CODES jarg1_, long jarg2 );

	public final static native long TB_RNC_COUNTRY_CODES_mNbCodes_get( long jarg1, TB_RNC_COUNTRY_CODES jarg1_ );

	/**
	 * Unlike mItems, the codes field is passed as a bare address with no typed wrapper. Nothing in
	 * this signature says how each code is laid out.
	 */
	public final static native void TB_RNC_COUNTRY_CODES_mCodes_set( long jarg1, TB_RNC_COUNTRY_CODES jarg1_, long jarg2 );

	public final static native long TB_RNC_COUNTRY_CODES_mCodes_get( long jarg1, TB_RNC_COUNTRY_CODES jarg1_ );

	public final static native void TB_RNC_DATA_mNavStatus_set( long jarg1, TB_RNC_DATA jarg1_, int jarg2 );

	public final static native int TB_RNC_DATA_mNavStatus_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATA_mHomingDirection_set( long jarg1, TB_RNC_DATA jarg1_, float jarg2 );

	public final static native float TB_RNC_DATA_mHomingDirection_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATA_mSavedView2D_set( long jarg1, TB_RNC_DATA jarg1_, int jarg2 );

	public final static native int TB_RNC_DATA_mSavedView2D_get( long jarg1, TB_RNC_DATA jarg1_ );

	/**
	 * String fields are set through a CBString address and its wrapper, and read back as an
	 * address. This applies to mPatternToResolve here and to the address and locale fields above.
	 * Wrap the result as CBString to read the text.
	 */
	public final static native void TB_RNC_DATA_mPatternToResolve_set( long jarg1, TB_RNC_DATA jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_DATA_mPatternToResolve_get( long jarg1, TB_RNC_DATA jarg1_ );

	/**
	 * mDynamicSVS is a plain long with no wrapper type in its setter, so it is stored as given.
	 */
	public final static native void TB_RNC_DATA_mDynamicSVS_set( long jarg1, TB_RNC_DATA jarg1_, long jarg2 );

	public final static native long TB_RNC_DATA_mDynamicSVS_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATA_mOffRoadDistLeft_set( long jarg1, TB_RNC_DATA jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_DATA_mOffRoadDistLeft_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATE_TIME_mError_set( long jarg1, TB_RNC_DATE_TIME jarg1_, int jarg2 );

	public final static native int TB_RNC_DATE_TIME_mError_get( long jarg1, TB_RNC_DATE_TIME jarg1_ );

	public final static native void TB_RNC_DATE_TIME_mDate_set( long jarg1, TB_RNC_DATE_TIME jarg1_, long jarg2 );

	public final static native long TB_RNC_DATE_TIME_mDate_get( long jarg1, TB_RNC_DATE_TIME jarg1_ );

	public final static native void TB_RNC_DESTINATION_mError_set( long jarg1, TB_RNC_DESTINATION jarg1_, int jarg2 );

	public final static native int TB_RNC_DESTINATION_mError_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	public final static native void TB_RNC_DESTINATION_mStart_set( long jarg1, TB_RNC_DESTINATION jarg1_, long jarg2, TB_WGS84_POINT jarg2_ );

	public final static native long TB_RNC_DESTINATION_mStart_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	/**
	 * The waypoints setter takes one TB_WGS84_WAYPOINT address. mNbWaypoints, set separately, says
	 * how many entries follow from that address.
	 */
	public final static native void TB_RNC_DESTINATION_mWaypoints_set( long jarg1, TB_RNC_DESTINATION jarg1_, long jarg2, TB_WGS84_WAYPOINT jarg2_ );

	public final static native long TB_RNC_DESTINATION_mWaypoints_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	/**
	 * Changing this count does not touch mWaypoints. Set both fields before the destination record
	 * is used.
	 */
	public final static native void TB_RNC_DESTINATION_mNbWaypoints_set( long jarg1, TB_RNC_DESTINATION jarg1_, long jarg2 );

	public final static native long TB_RNC_DESTINATION_mNbWaypoints_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	public final static native void TB_RNC_DESTINATION_mAvoidUTurns_set( long jarg1, TB_RNC_DESTINATION jarg1_, boolean jarg2 );

	public final static native boolean TB_RNC_DESTINATION_mAvoidUTurns_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	public final static native void TB_RNC_DESTINATION_mSimulation_set( long jarg1, TB_RNC_DESTINATION jarg1_, boolean jarg2 );

	public final static native boolean TB_RNC_DESTINATION_mSimulation_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	public final static native void TB_RNC_DESTINATION_mMagneticModeIsActive_set( long jarg1, TB_RNC_DESTINATION jarg1_, boolean jarg2 );

	public final static native boolean TB_RNC_DESTINATION_mMagneticModeIsActive_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	public final static native void TB_RNC_DESTINATION_mMagneticFactor_set( long jarg1, TB_RNC_DESTINATION jarg1_, float jarg2 );

	public final static native float TB_RNC_DESTINATION_mMagneticFactor_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	public final static native void TB_RNC_DESTINATION_mRemoveSoftWaypoints_set( long jarg1, TB_RNC_DESTINATION jarg1_, boolean jarg2 );

	public final static native boolean TB_RNC_DESTINATION_mRemoveSoftWaypoints_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	/**
	 * The rerouting strategy is passed as a raw int, and no range check is made on this side of
	 * the call.
	 */
	public final static native void TB_RNC_DESTINATION_mReroutingStrategy_set( long jarg1, TB_RNC_DESTINATION jarg1_, int jarg2 );

	public final static native int TB_RNC_DESTINATION_mReroutingStrategy_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	/**
	 * This stores a whole TB_RNC_COUNTRY_CODES record by address, and the getter returns the
	 * embedded record's address. That record brings its own mError, count and codes fields.
	 */
	public final static native void TB_RNC_DIAGNOSTIC_DATA_mCountryCodes_set( long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_COUNTRY_CODES jarg2_ );

	public final static native long TB_RNC_DIAGNOSTIC_DATA_mCountryCodes_get( long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_ );

}
