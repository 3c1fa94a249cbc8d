package com.syterix.android.navframework;

/**
 * Static native accessors that read and write single fields of native structures. Each method is
 * bound to the native library by its name and parameter list, so renaming one or changing its
 * parameters breaks that link. The break only shows up as UnsatisfiedLinkError at the first call.
 * The same error is thrown by any call made before the native library is loaded. The class is
 * package-private, so only classes in this package can reach these entry points.
 */
class BeNavLibraryJNI
{

  /**
   * Every method below follows this pattern. The first long is the native address of the
   * structure, and the proxy object after it is passed alongside so it stays reachable while
   * native code uses that address. Nothing here checks the address, so callers must pass a live,
   * nonzero one. Getters of structure-typed fields like this one return a raw address as a long,
   * not a Java object. The caller has to wrap that address and must not use it after the owning
   * structure is freed.
   */
  public final static native long TB_RNC_DIAGNOSTIC_DATA_mCustomerName_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  /**
   * Setters of structure-typed fields take the new value the same way as the target: its address
   * in the long, with its proxy beside it to keep it reachable during the call. An address whose
   * memory has already been released is not caught on the Java side.
   */
  public final static native void TB_RNC_DIAGNOSTIC_DATA_mCustomerName_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, CBString jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mDestination_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mDestination_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_DESTINATION jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mETA_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mETA_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_ETA_AND_DIST jarg2_);

  /**
   * Error fields cross the boundary as plain int, and this class gives the values no meaning. Any
   * mapping to named constants has to match the native numbering exactly.
   */
  public final static native int TB_RNC_DIAGNOSTIC_DATA_mError_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mError_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, int jarg2);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mGPSInfo_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mGPSInfo_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_GPS_INFO jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mHSUID_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mHSUID_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, CBString jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mNavigationStartTime_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mNavigationStartTime_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_DATE_TIME jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mProvider_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mProvider_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, CBString jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mReroutingInfo_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mReroutingInfo_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_REROUTING_INFO jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mRouteCriteria_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mRouteCriteria_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_ROUTE_CRITERIA jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mSubCustomerName_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mSubCustomerName_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, CBString jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mTrafficInfoSettings_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mTrafficInfoSettings_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_TRAFFIC_INFO_SETTINGS jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mVehicleProfile_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mVehicleProfile_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_VEHICLE_PROFILE jarg2_);

  public final static native int TB_RNC_ENCODING_mEncoding_get(long jarg1, TB_RNC_ENCODING jarg1_);

  public final static native void TB_RNC_ENCODING_mEncoding_set(long jarg1, TB_RNC_ENCODING jarg1_, int jarg2);

  public final static native int TB_RNC_ENCODING_mError_get(long jarg1, TB_RNC_ENCODING jarg1_);

  public final static native void TB_RNC_ENCODING_mError_set(long jarg1, TB_RNC_ENCODING jarg1_, int jarg2);

  public final static native int TB_RNC_HSUID_mError_get(long jarg1, TB_RNC_HSUID jarg1_);

  public final static native void TB_RNC_HSUID_mError_set(long jarg1, TB_RNC_HSUID jarg1_, int jarg2);

  public final static native long TB_RNC_HSUID_mHSUID_get(long jarg1, TB_RNC_HSUID jarg1_);

  public final static native void TB_RNC_HSUID_mHSUID_set(long jarg1, TB_RNC_HSUID jarg1_, long jarg2, CBString jarg2_);

  /**
   * Colors travel as long. A long holds any unsigned 32-bit value without turning negative, so
   * compare and mask colors as long rather than narrowing them to int.
   */
  public final static native long TB_RNC_POI_STYLE_EXT_mBackgroundBorderColor_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mBackgroundBorderColor_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, long jarg2);

  public final static native long TB_RNC_POI_STYLE_EXT_mBackgroundColor_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mBackgroundColor_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, long jarg2);

  public final static native long TB_RNC_POI_STYLE_EXT_mFontColor_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mFontColor_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, long jarg2);

  /**
   * Alignment codes are Java short, which is signed 16-bit. A stored value above 32767 reads back
   * negative, and a value set from a wider type is truncated by the cast.
   */
  public final static native short TB_RNC_POI_STYLE_EXT_mFontHAlign_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mFontHAlign_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, short jarg2);

  public final static native long TB_RNC_POI_STYLE_EXT_mFontOutlineColor_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mFontOutlineColor_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, long jarg2);

  public final static native int TB_RNC_POI_STYLE_EXT_mFontSize_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mFontSize_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, int jarg2);

  public final static native short TB_RNC_POI_STYLE_EXT_mFontVAlign_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mFontVAlign_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, short jarg2);

  public final static native short TB_RNC_POI_STYLE_EXT_mFontWeight_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mFontWeight_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, short jarg2);

  /**
   * Minimum and maximum scale are separate fields written by separate calls. Nothing on the Java
   * side keeps the minimum at or below the maximum, so callers must set both consistently.
   */
  public final static native float TB_RNC_POI_STYLE_EXT_mMaxScale_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mMaxScale_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, float jarg2);

  public final static native float TB_RNC_POI_STYLE_EXT_mMinScale_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mMinScale_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, float jarg2);

  public final static native boolean TB_RNC_POI_STYLE_EXT_mTransparent_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mTransparent_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_POI_STYLE_EXT_mVisibility_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mVisibility_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, boolean jarg2);

  public final static native long TB_RNC_POLYLINE_STYLE_mArrowColor_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mArrowColor_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

  /**
   * Arrow direction, position, style and width are also signed 16-bit shorts, with the same range
   * limit as the font alignment fields.
   */
  public final static native short TB_RNC_POLYLINE_STYLE_mArrowDir_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mArrowDir_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, short jarg2);

  public final static native boolean TB_RNC_POLYLINE_STYLE_mArrowFilled_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mArrowFilled_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, boolean jarg2);

  public final static native short TB_RNC_POLYLINE_STYLE_mArrowPos_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mArrowPos_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, short jarg2);

  public final static native boolean TB_RNC_POLYLINE_STYLE_mArrowRealUnits_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mArrowRealUnits_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, boolean jarg2);

  public final static native short TB_RNC_POLYLINE_STYLE_mArrowStyle_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mArrowStyle_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, short jarg2);

  public final static native short TB_RNC_POLYLINE_STYLE_mArrowWidth_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mArrowWidth_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, short jarg2);

  public final static native long TB_RNC_POLYLINE_STYLE_mBorderColor_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mBorderColor_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

  public final static native long TB_RNC_POLYLINE_STYLE_mCenterColor_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mCenterColor_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

  /**
   * Class identifier and condition are passed as long; as with colors, keep them in long to avoid
   * sign changes from narrowing.
   */
  public final static native long TB_RNC_POLYLINE_STYLE_mClassID_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mClassID_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

  public final static native long TB_RNC_POLYLINE_STYLE_mCondition_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mCondition_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

  public final static native float TB_RNC_POLYLINE_STYLE_mMaxScale_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mMaxScale_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, float jarg2);

  public final static native float TB_RNC_POLYLINE_STYLE_mMinScale_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mMinScale_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, float jarg2);

  public final static native long TB_RNC_POLYLINE_STYLE_mPenColor_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mPenColor_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

  public final static native boolean TB_RNC_POLYLINE_STYLE_mRealUnits_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mRealUnits_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_POLYLINE_STYLE_mVisibility_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mVisibility_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, boolean jarg2);

  public final static native short TB_RNC_POLYLINE_STYLE_mWidthStyle_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mWidthStyle_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, short jarg2);

  /**
   * Width is a long here, while arrow width is a short. Values moved between the two must fit the
   * short range or they will wrap.
   */
  public final static native long TB_RNC_POLYLINE_STYLE_mWidth_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mWidth_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

  public final static native int TB_RNC_REROUTING_INFO_mError_get(long jarg1, TB_RNC_REROUTING_INFO jarg1_);

  public final static native void TB_RNC_REROUTING_INFO_mError_set(long jarg1, TB_RNC_REROUTING_INFO jarg1_, int jarg2);

  public final static native long TB_RNC_REROUTING_INFO_mLastReroutingETA_get(long jarg1, TB_RNC_REROUTING_INFO jarg1_);

  public final static native void TB_RNC_REROUTING_INFO_mLastReroutingETA_set(long jarg1, TB_RNC_REROUTING_INFO jarg1_, long jarg2, TB_ETA_AND_DIST jarg2_);

  public final static native long TB_RNC_REROUTING_INFO_mLastReroutingGPSInfo_get(long jarg1, TB_RNC_REROUTING_INFO jarg1_);

  public final static native void TB_RNC_REROUTING_INFO_mLastReroutingGPSInfo_set(long jarg1, TB_RNC_REROUTING_INFO jarg1_, long jarg2, TB_GPS_INFO jarg2_);

  /**
   * The rerouting count is a long, unlike the int error code beside it, so reading it into Java
   * does not limit it to the int range.
   */
  public final static native long TB_RNC_REROUTING_INFO_mNbRerouting_get(long jarg1, TB_RNC_REROUTING_INFO jarg1_);

  public final static native void TB_RNC_REROUTING_INFO_mNbRerouting_set(long jarg1, TB_RNC_REROUTING_INFO jarg1_, long jarg2);

  public final static native boolean TB_RNC_ROUTE_CRITERIA_mCrossing_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mCrossing_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, boolean jarg2);

  public final static native int TB_RNC_ROUTE_CRITERIA_mError_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mError_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, int jarg2);

  public final static native boolean TB_RNC_ROUTE_CRITERIA_mFastest_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mFastest_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_ROUTE_CRITERIA_mFerry_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mFerry_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_ROUTE_CRITERIA_mMotorway_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mMotorway_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_ROUTE_CRITERIA_mSideArrival_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mSideArrival_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_ROUTE_CRITERIA_mToll_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mToll_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_ROUTE_CRITERIA_mTraffic_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mTraffic_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_ROUTE_CRITERIA_mUnpaved_get(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);

  public final static native void TB_RNC_ROUTE_CRITERIA_mUnpaved_set(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, boolean jarg2);

  public final static native int TB_RNC_ROUTE_SHEET_mError_get(long jarg1, TB_RNC_ROUTE_SHEET jarg1_);

  public final static native void TB_RNC_ROUTE_SHEET_mError_set(long jarg1, TB_RNC_ROUTE_SHEET jarg1_, int jarg2);

  /**
   * The instruction count and the instruction field below are written by separate calls. Setting
   * one does not change the other, so callers must keep them in step.
   */
  public final static native int TB_RNC_ROUTE_SHEET_mNbInstructions_get(long jarg1, TB_RNC_ROUTE_SHEET jarg1_);

  public final static native void TB_RNC_ROUTE_SHEET_mNbInstructions_set(long jarg1, TB_RNC_ROUTE_SHEET jarg1_, int jarg2);

  public final static native long TB_RNC_ROUTE_SHEET_mStringInstructions_get(long jarg1, TB_RNC_ROUTE_SHEET jarg1_);

  public final static native void TB_RNC_ROUTE_SHEET_mStringInstructions_set(long jarg1, TB_RNC_ROUTE_SHEET jarg1_, long jarg2, TB_RNC_STRING_INSTRUCTION jarg2_);

  public final static native float TB_RNC_SPEED_PROFILE_mFourthLevel_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mFourthLevel_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, float jarg2);

  public final static native float TB_RNC_SPEED_PROFILE_mMainLevel_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mMainLevel_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, float jarg2);

  /**
   * Maximum speed is an int, while the level fields around it are float. Values are passed
   * unchanged, with no range or unit check on the Java side.
   */
  public final static native int TB_RNC_SPEED_PROFILE_mMaxSpeed_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mMaxSpeed_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, int jarg2);

  public final static native float TB_RNC_SPEED_PROFILE_mSecondLevel_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mSecondLevel_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, float jarg2);

  public final static native float TB_RNC_SPEED_PROFILE_mThirdLevel_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mThirdLevel_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, float jarg2);

  public final static native long TB_RNC_STRING_INSTRUCTION_mInstructionString_get(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_);

  public final static native void TB_RNC_STRING_INSTRUCTION_mInstructionString_set(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_, long jarg2, CBString jarg2_);

  /**
   * Instruction and manoeuvre codes are signed 16-bit shorts, with the same range limit as the
   * style codes above.
   */
  public final static native short TB_RNC_STRING_INSTRUCTION_mInstruction_get(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_);

  public final static native void TB_RNC_STRING_INSTRUCTION_mInstruction_set(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_, short jarg2);

  public final static native short TB_RNC_STRING_INSTRUCTION_mManoeuvre_get(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_);

  public final static native void TB_RNC_STRING_INSTRUCTION_mManoeuvre_set(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_, short jarg2);

  /**
   * Alpha is passed as a float unchanged; no clamping to any range is applied on the Java side.
   */
  public final static native float TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundAlpha_get(long jarg1, TB_RNC_TEXT_ZONE_PARAMETERS jarg1_);

  public final static native void TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundAlpha_set(long jarg1, TB_RNC_TEXT_ZONE_PARAMETERS jarg1_, float jarg2);

}
