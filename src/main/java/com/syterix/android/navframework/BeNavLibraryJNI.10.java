package com.syterix.android.navframework;

/*
 * Native accessor declarations for the structure types used by the
 * navigation library.
 */
class BeNavLibraryJNI {

  /**
   * Every accessor takes jInstance, the native address of the struct, plus its Java wrapper.
   * Passing the wrapper keeps it reachable until the native call returns, so it cannot be
   * collected mid-call. Nothing on the Java side checks that jInstance is nonzero or of the
   * matching type.
   */
  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundColor_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS result) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundColor_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long value) ;

  /**
   * Colour, font size and ID fields are carried as Java long, not int. Keep long on both get and
   * set so no value is truncated.
   */
  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mFontBackgroundColor_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontBackgroundColor_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long jvalue) ;

  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mFontColor_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontColor_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long value) ;

  /**
   * mFontEffect is a plain int here; its allowed values are set on the native side.
   */
  public static final native int TB_RNC_TEXT_ZONE_PARAMETERS_mFontEffect_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontEffect_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, int value) ;

  /**
   * Horizontal alignment is two independent flags, mFontHAlignCenter and mFontHAlignRight. These
   * declarations do not say which applies when both are true.
   */
  public static final native boolean TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignCenter_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignCenter_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, boolean value) ;

  public static final native boolean TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignRight_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignRight_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, boolean value) ;

  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mFontSize_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontSize_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long value) ;

  public static final native boolean TB_RNC_TEXT_ZONE_PARAMETERS_mFontVAlignCenter_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontVAlignCenter_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, boolean value) ;

  /**
   * The zone has three independent geometry sets: plain (mPositionX/Y, mWidth, mHeight), portrait
   * and landscape. Setting one set does not update the others from here.
   */
  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mHeight_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mHeight_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mID_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mID_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeHeight_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeHeight_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeWidth_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeWidth_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeX_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeX_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeY_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeY_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitHeight_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitHeight_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitWidth_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitWidth_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitX_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitX_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitY_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitY_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mPositionX_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mPositionX_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mPositionY_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mPositionY_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mWidth_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mWidth_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  /**
   * Boolean fields cross JNI as jboolean; any nonzero native value reads as true.
   */
  public final static native boolean TB_RNC_TRAFFIC_INFO_SETTINGS_CBinaryFormat_get(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS result) ;
  public final static native void TB_RNC_TRAFFIC_INFO_SETTINGS_CBinaryFormat_set(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj, boolean value) ;

  public final static native boolean TB_RNC_TRAFFIC_INFO_SETTINGS_mAutoReroute_get(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj) ;
  public final static native void TB_RNC_TRAFFIC_INFO_SETTINGS_mAutoReroute_set(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj, boolean value) ;

  public final static native boolean TB_RNC_TRAFFIC_INFO_SETTINGS_mEnabled_get(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj) ;
  public final static native void TB_RNC_TRAFFIC_INFO_SETTINGS_mEnabled_set(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj, boolean value) ;

  public final static native int TB_RNC_TRAFFIC_INFO_SETTINGS_mError_get(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj) ;
  public final static native void TB_RNC_TRAFFIC_INFO_SETTINGS_mError_set(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj, int value) ;

  public final static native boolean TB_RNC_TRAFFIC_INFO_SETTINGS_mShowTMC_get(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj) ;
  public final static native void TB_RNC_TRAFFIC_INFO_SETTINGS_mShowTMC_set(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj, boolean value) ;

  public final static native boolean TB_RNC_TRAFFIC_INFO_SETTINGS_mTrafficInfoAlerts_get(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj) ;
  public final static native void TB_RNC_TRAFFIC_INFO_SETTINGS_mTrafficInfoAlerts_set(long jInstance, TB_RNC_TRAFFIC_INFO_SETTINGS obj, boolean value) ;

  /**
   * Vehicle dimensions, weights and categories are plain int fields. Units and valid ranges are
   * fixed by the native struct, not here.
   */
  public final static native int TB_RNC_VEHICLE_PROFILE_mADRTunnelCat_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mADRTunnelCat_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mError_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mError_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mHazmat_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mHazmat_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mHeight_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mHeight_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mLength_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mLength_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  /**
   * Struct-valued fields return a long handle to the nested native struct, not a Java object. The
   * caller wraps it in the matching class, here TB_RNC_SPEED_PROFILE.
   */
  public final static native long TB_RNC_VEHICLE_PROFILE_mSpeedProfile_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  /**
   * Struct-valued setters take the source's native handle and its wrapper together. The wrapper
   * must be the one that owns that handle, so it stays reachable during the call.
   */
  public final static native void TB_RNC_VEHICLE_PROFILE_mSpeedProfile_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, long jValue, TB_RNC_SPEED_PROFILE value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mTrailer_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mTrailer_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mTransportationMode_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mTransportationMode_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mWeightAxle_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mWeightAxle_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mWeight_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mWeight_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native int TB_RNC_VEHICLE_PROFILE_mWidth_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mWidth_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, int value) ;

  public final static native boolean TB_RNC_WANTED_NOTIFICATIONS_mApplicationExitNotification_get(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj) ;
  public final static native void TB_RNC_WANTED_NOTIFICATIONS_mApplicationExitNotification_set(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj, boolean value) ;

  public final static native boolean TB_RNC_WANTED_NOTIFICATIONS_mCorridorNotification_get(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj) ;
  public final static native void TB_RNC_WANTED_NOTIFICATIONS_mCorridorNotification_set(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj, boolean value) ;

  public final static native boolean TB_RNC_WANTED_NOTIFICATIONS_mDestinationReachedNotification_get(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj) ;
  public final static native void TB_RNC_WANTED_NOTIFICATIONS_mDestinationReachedNotification_set(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj, boolean value) ;

  public final static native boolean TB_RNC_WANTED_NOTIFICATIONS_mOverspeedNotification_get(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj) ;
  public final static native void TB_RNC_WANTED_NOTIFICATIONS_mOverspeedNotification_set(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj, boolean value) ;

  public final static native boolean TB_RNC_WANTED_NOTIFICATIONS_mViaPointReachedNotification_get(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj) ;
  public final static native void TB_RNC_WANTED_NOTIFICATIONS_mViaPointReachedNotification_set(long jInstance, TB_RNC_WANTED_NOTIFICATIONS obj, boolean value) ;

  public final static native float TB_ROAD_BLOCK_mFactor_get(long jInstance, TB_ROAD_BLOCK obj) ;
  public final static native void TB_ROAD_BLOCK_mFactor_set(long jInstance, TB_ROAD_BLOCK obj, float value) ;

  public final static native long TB_ROAD_BLOCK_mblockPoint_get(long jInstance, TB_ROAD_BLOCK obj) ;
  /**
   * mblockPoint is a nested TB_WGS84_POINT and follows the same handle-plus-wrapper pattern.
   */
  public final static native void TB_ROAD_BLOCK_mblockPoint_set(long jInstance, TB_ROAD_BLOCK obj, long jValue, TB_WGS84_POINT value) ;

  /**
   * gPSDblPoint and gPSPoint have no _get suffix. They return a handle from a call, not a direct
   * field read, and are paired with setGPSDblPoint and setGPSPoint below.
   */
  public final static native long TB_ROAD_MATCH_RT_DATA_gPSDblPoint(long jInstance, TB_ROAD_MATCH_RT_DATA result) ;
  public final static native long TB_ROAD_MATCH_RT_DATA_gPSPoint(long jInstance, TB_ROAD_MATCH_RT_DATA result) ;
  /**
   * mAngle is a signed 16-bit short, so it holds values from -32768 to 32767.
   */
  public final static native short TB_ROAD_MATCH_RT_DATA_mAngle_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mAngle_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, short value) ;

  /**
   * Java char is an unsigned 16-bit type here, holding 0 to 65535, and arithmetic on it promotes
   * to int. Cast explicitly when storing an int result.
   */
  public final static native char TB_ROAD_MATCH_RT_DATA_mCoordFixPoint_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mCoordFixPoint_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, char value) ;

  public final static native long TB_ROAD_MATCH_RT_DATA_mGPSPoint_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mGPSPoint_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long jValue, TB_2D_LONGPOINT value) ;

  /**
   * The timestamp is a 64-bit long; keep it long so large values are not truncated.
   */
  public final static native long TB_ROAD_MATCH_RT_DATA_mGPSTimeStamp_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mGPSTimeStamp_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long value) ;

  /**
   * mNumSat is also an unsigned 16-bit char, so compare it numerically, not as text.
   */
  public final static native char TB_ROAD_MATCH_RT_DATA_mNumSat_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mNumSat_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, char value) ;

  public final static native long TB_ROAD_MATCH_RT_DATA_mSpeed_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mSpeed_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long value) ;

  /**
   * The double-precision setter takes an extra char, fix, which setGPSPoint does not. The two
   * setters are not interchangeable.
   */
  public final static native void TB_ROAD_MATCH_RT_DATA_setGPSDblPoint(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long jValue, TB_2D_DBLPOINT value, char fix) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_setGPSPoint(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long jValue, TB_2D_LONGPOINT value) ;

  public final static native int TB_SATELLITES_NUMBER_mError_get(long jInstance, TB_SATELLITES_NUMBER obj) ;
  public final static native void TB_SATELLITES_NUMBER_mError_set(long jInstance, TB_SATELLITES_NUMBER obj, int value) ;

  public final static native long TB_SATELLITES_NUMBER_mNumber_get(long jInstance, TB_SATELLITES_NUMBER obj) ;
  public final static native void TB_SATELLITES_NUMBER_mNumber_set(long jInstance, TB_SATELLITES_NUMBER obj, long value) ;

  /**
   * A triangle stores three texture indices (tIdx1..3) and three vertex indices (vIdx1..3) as int.
   * The arrays they index into are not held in this struct.
   */
  public final static native int TB_TEXTURED_TRIANGLE_tIdx1_get(long jInstance, TB_TEXTURED_TRIANGLE obj) ;
  public final static native void TB_TEXTURED_TRIANGLE_tIdx1_set(long jInstance, TB_TEXTURED_TRIANGLE obj, int value) ;

  public final static native int TB_TEXTURED_TRIANGLE_tIdx2_get(long jInstance, TB_TEXTURED_TRIANGLE obj) ;
  public final static native void TB_TEXTURED_TRIANGLE_tIdx2_set(long jInstance, TB_TEXTURED_TRIANGLE obj, int value) ;

  public final static native int TB_TEXTURED_TRIANGLE_tIdx3_get(long jInstance, TB_TEXTURED_TRIANGLE obj) ;
  public final static native void TB_TEXTURED_TRIANGLE_tIdx3_set(long jInstance, TB_TEXTURED_TRIANGLE obj, int value) ;

  public final static native int TB_TEXTURED_TRIANGLE_vIdx1_get(long jInstance, TB_TEXTURED_TRIANGLE obj) ;
  public final static native void TB_TEXTURED_TRIANGLE_vIdx1_set(long jInstance, TB_TEXTURED_TRIANGLE obj, int value) ;

  public final static native int TB_TEXTURED_TRIANGLE_vIdx2_get(long jInstance, TB_TEXTURED_TRIANGLE obj) ;
  public final static native void TB_TEXTURED_TRIANGLE_vIdx2_set(long jInstance, TB_TEXTURED_TRIANGLE obj, int value) ;

  public final static native int TB_TEXTURED_TRIANGLE_vIdx3_get(long jInstance, TB_TEXTURED_TRIANGLE obj) ;
  public final static native void TB_TEXTURED_TRIANGLE_vIdx3_set(long jInstance, TB_TEXTURED_TRIANGLE obj, int value) ;

  /**
   * mParameters nests a whole TB_RNC_TEXT_ZONE_PARAMETERS, reached through its handle.
   */
  public final static native long TB_TEXT_ZONE_PARAMETERS_mParameters_get(long jInstance, TB_TEXT_ZONE_PARAMETERS obj) ;
  public final static native void TB_TEXT_ZONE_PARAMETERS_mParameters_set(long jInstance, TB_TEXT_ZONE_PARAMETERS obj, long jValue, TB_RNC_TEXT_ZONE_PARAMETERS value) ;

  public final static native long TB_TEXT_ZONE_PARAMETERS_mText_get(long jInstance, TB_TEXT_ZONE_PARAMETERS obj) ;
  /**
   * mText is a nested CBString, passed as a handle plus its wrapper like the other struct fields.
   */
  public final static native void TB_TEXT_ZONE_PARAMETERS_mText_set(long jInstance, TB_TEXT_ZONE_PARAMETERS obj, long jValue, CBString value) ;

  /**
   * mTimeOut is the only double field in these structures.
   */
  public final static native double TB_TEXT_ZONE_PARAMETERS_mTimeOut_get(long jInstance, TB_TEXT_ZONE_PARAMETERS obj) ;
  public final static native void TB_TEXT_ZONE_PARAMETERS_mTimeOut_set(long jInstance, TB_TEXT_ZONE_PARAMETERS obj, double value) ;

  /**
   * WGS84 point coordinates are int, not floating point. Any scaling from degrees is applied
   * outside these accessors.
   */
  public final static native int TB_WGS84_POINT_mX_get(long jInstance, TB_WGS84_POINT obj) ;
  public final static native void TB_WGS84_POINT_mX_set(long jInstance, TB_WGS84_POINT obj, int value) ;

  public final static native int TB_WGS84_POINT_mY_get(long jInstance, TB_WGS84_POINT obj) ;
  public final static native void TB_WGS84_POINT_mY_set(long jInstance, TB_WGS84_POINT obj, int value) ;

  /**
   * Rectangle corners mMin and mMax are nested TB_WGS84_POINT structs, returned as handles.
   */
  public final static native long TB_WGS84_RECT_mMax_get(long jInstance, TB_WGS84_RECT obj) ;
  public final static native void TB_WGS84_RECT_mMax_set(long jInstance, TB_WGS84_RECT obj, long jValue, TB_WGS84_POINT value) ;

  public final static native long TB_WGS84_RECT_mMin_get(long jInstance, TB_WGS84_RECT obj) ;

}
