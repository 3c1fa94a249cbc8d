package com.syterix.android.navframework;

/**
 * Excerpt of the JNI bridge class. This section declares native entry points for the
 * address locator, address, itinerary, maps loader and projection wrappers. Each native
 * method takes the native pointer first, followed by the wrapper object where one exists.
 */
class BeNavLibraryJNI {

  /**
   * Both arguments are raw pointers with no wrapper beside them, so this call does not keep their
   * Java owners reachable. The caller must hold those objects until it returns. The same applies
   * to the other entries here that take only longs, such as the filter functions and
   * CBHLAddress_load.
   */
  public final static native int CBHLAddressLocator_sortAddrFunc(long jarg1, long jarg2);
  /**
   * Here the value after the pointer is a second long, not a wrapper object, so the keep-alive
   * pattern does not cover it. CBHLAddress_create__SWIG_1 and CBHLAddress_load__SWIG_0 and
   * __SWIG_1 have the same shape.
   */
  public final static native long CBHLAddress_create__SWIG_0(long jarg1, long jarg1_, int jarg2);
  public final static native long CBHLAddress_create__SWIG_1(long jarg1, long jarg1_, String jarg2, long jarg3, int jarg4);
  public final static native long CBHLAddress_create__SWIG_2(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, long jarg2, int jarg3);
  public final static native long CBHLAddress_create__SWIG_3(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, int jarg3);
  /**
   * The wrapper object is passed beside its pointer so it stays reachable while the native call
   * runs. This follows the usual SWIG pattern: without it, the Java object could be finalized and
   * its native memory freed mid-call. Every entry below that pairs a long with a wrapper relies on
   * this.
   */
  public final static native boolean CBHLAddress_isCopyOf(long jarg1, CBHLAddress jarg1_, long jarg2, CBHLAddress jarg2_);
  public final static native long CBHLAddress_setLocation__SWIG_0(long jarg1, CBHLAddress jarg1_, long jarg2, CBGeoRoadLocation jarg3);
  public final static native boolean CBHLAddress_save__SWIG_0(long jarg1, CBHLAddress jarg1_, long jarg2, int jarg3);
  public final static native long CBHLAddress_setTo(long jarg1, CBHLAddress jarg1_, long jarg2, CBHLAddress jarg2_);
  public static final native boolean CBHLAddress_bIsPOIClass(long jarg1);
  public final static native boolean CBHLAddress_isPOI(long jarg1, CBHLAddress jarg1_);
  public final static native String CBHLAddress_getName(long jarg1, CBHLAddress jarg1_);
  public final static native String CBHLAddress_getPOIName(long POIItemDataStructAddr, TB_GEODECODER_ITEM_DATA jarg1_, int jarg2);
  public final static native String CBHLAddress_getPOITel(long POIItemDataStructAddr, TB_GEODECODER_ITEM_DATA jarg1_);
  public final static native String CBHLAddress_getPOI(long jarg1, CBHLAddress jarg1_);
  public final static native long CBHLAddress_getPOIClassID(long jarg1, CBHLAddress jarg1_);
  public final static native boolean CBHLAddress_isCross(long jarg1, CBHLAddress jarg1_);
  public final static native String CBHLAddress_getCross(long jarg1, CBHLAddress jarg1_);
  public final static native String CBHLAddress_getNum(long jarg1, CBHLAddress jarg1_);
  public final static native boolean CBHLAddress_bDistricsFilter(long jarg1, long jarg2);
  public final static native boolean CBHLAddress_bCitiesFilter(long jarg1, long jarg2);
  public final static native boolean CBHLAddress_bPOIClassFilter(long jarg1, long jarg2);
  
  /**
   * The integer-point getAngle overloads return short, range -32,768 to 32,767, while the
   * double-point overload __SWIG_3 returns double. The three static forms take a third pointer
   * with no wrapper beside it.
   */
  public static final native short CBProjection_getAngle__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public static final native short CBProjection_getAngle__SWIG_1(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native short CBProjection_getAngle__SWIG_2(long jarg1, TB_3D_LONGPOINT jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_, long jarg3);
  /**
   * This is the only getAngle overload returning double. Its integer-point siblings return short,
   * so switching between them changes both precision and range.
   */
  public static final native double CBProjection_getAngle__SWIG_3(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3);
  public static final native long CBProjection_getCenterRealDblPoint(long jarg1, CBProjection jarg1_);
  public static final native void CBProjection_getRealRect__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public static final native void CBProjection_getRealRect__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_LONGRECT jarg2_);
  /**
   * The static getDist overloads take two points plus a third pointer with no wrapper, and they
   * return double. The instance forms further down return float.
   */
  public static final native double CBProjection_getDist__SWIG_2(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getDist__SWIG_3(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getDist__SWIG_4(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3);
  public static final native float CBProjection_getXCos(long jarg1, CBProjection jarg1_);
  public static final native long CBProjection_getClipZone(long jarg1, CBProjection jarg1_);
  public static final native int CBProjection_getTrueMinY(long jarg1, CBProjection jarg1_);
  public static final native long CBProjection_getMinObjectSize(long jarg1, CBProjection jarg1_);
  
  /**
   * Takes no pointer at all. The returned long is a native address, and 0 means a null pointer, so
   * it must be non-zero before it is wrapped or passed back in. CBMapsLoader_getInstance follows
   * the same rule.
   */
  public static final native long CBItineraryManager_getInstance();
  public static final native long CBItineraryManager_getNbItineraries(long jarg1, CBItineraryManager jarg1_);
  /**
   * __SWIG_0 takes a long argument, while __SWIG_1 omits it and the native default applies.
   */
  public static final native long CBItineraryManager_getItinerary__SWIG_0(long jarg1, CBItineraryManager jarg1_, long jarg2);
  public static final native long CBItineraryManager_getItinerary__SWIG_1(long jarg1, CBItineraryManager jarg1_);
  public static final native boolean CBItineraryManager_loadLast(long jarg1, CBItineraryManager jarg1_, String jarg2);
  public static final native boolean CBItineraryManager_load(long jarg1, CBItineraryManager jarg1_, String jarg2);
  public static final native boolean CBItineraryManager_remove(long jarg1, CBItineraryManager jarg1_, long jarg2, String jarg3);
  public static final native boolean CBItineraryManager_saveCurrent(long jarg1, CBItineraryManager jarg1_, String jarg2);
  public static final native boolean CBItineraryManager_saveAsLast(long jarg1, CBItineraryManager jarg1_, String jarg2);
  /**
   * setCurrent receives both the pointer and the CBItinerary wrapper, so the itinerary stays
   * reachable during the call.
   */
  public static final native void CBItineraryManager_setCurrent(long jarg1, CBItineraryManager jarg1_, long jarg2, CBItinerary jarg2_);
  public static final native void CBItineraryManager_setMaxSavedItineraries(long jarg1, CBItineraryManager jarg1_, long jarg2);
    
  public static final native void CBItinerary_sortAddresses(long jarg1, CBItinerary jarg1_);
  public static final native long CBItinerary_setTo(long jarg1, CBItinerary jarg1_, long jarg2, CBItinerary jarg2_);
  public static final native long CBItinerary_load(long jarg1, long jarg2);
  /**
   * The four optimizeTrip forms each drop one more trailing argument. SWIG emits this shape for
   * C++ default arguments, and the native side supplies the omitted values. insertAddress,
   * getItinerary, loadNW2 and loadAdditionalSVS follow the same pattern.
   */
  public static final native boolean CBItinerary_optimizeTrip__SWIG_0(long jarg1, CBItinerary jarg1_, boolean jarg2, long jarg3, long jarg4);
  public static final native boolean CBItinerary_optimizeTrip__SWIG_1(long jarg1, CBItinerary jarg1_, boolean jarg2, long jarg3);
  public static final native boolean CBItinerary_optimizeTrip__SWIG_2(long jarg1, CBItinerary jarg1_, boolean jarg2);
  public static final native boolean CBItinerary_optimizeTrip__SWIG_3(long jarg1, CBItinerary jarg1_);
  public static final native void CBItinerary_cancelOptimizer(long jarg1, CBItinerary jarg1_);
  public static final native boolean CBItinerary_insertAddress__SWIG_0(long jarg1, CBItinerary jarg1_, long jarg2, CBHLAddress jarg2_, int jarg3, boolean jarg4);
  public static final native boolean CBItinerary_insertAddress__SWIG_1(long jarg1, CBItinerary jarg1_, long jarg2, CBHLAddress jarg2_, int jarg3);
  public static final native boolean CBItinerary_insertAddress__SWIG_2(long jarg1, CBItinerary jarg1_, long jarg2, CBHLAddress jarg2_);
  public static final native boolean CBItinerary_removeAddress(long jarg1, CBItinerary jarg1_, long jarg2);
  public static final native boolean CBItinerary_moveAddress(long jarg1, CBItinerary jarg1_, long jarg2, int jarg3);
  public static final native int CBItinerary_getRank(long jarg1, CBItinerary jarg1_);
  public static final native void CBItinerary_setRank(long jarg1, CBItinerary jarg1_, int jarg2);
  public static final native void CBItinerary_setName(long jarg1, CBItinerary jarg1_, String jarg2);
  public static final native long CBItinerary_getAddress(long jarg1, CBItinerary jarg1_, long jarg2);  
  public static final native long CBItinerary_getLastTripOptimizerError(long jarg1, CBItinerary jarg1_);  
  public static final native void CBItinerary_clear(long jarg1, CBItinerary jarg1_);
  public static final native long CBItinerary_getCount(long jarg1, CBItinerary jarg1_);
  public static final native String CBItinerary_getName(long jarg1, CBItinerary jarg1_);
  public static final native boolean CBItinerary_save(long jarg1, CBItinerary jarg1_, long jarg2);  
    
  public final static native String CBHLAddressLocator_getSelectedCountryCode(long jarg1, CBHLAddressLocator jarg1_); 
  public final static native void CBHLAddressLocator_setLanguageCode(long jarg1, CBHLAddressLocator jarg1_, int jarg2);
  public final static native void CBHLAddressLocator_setPhonemeCode(long jarg1, CBHLAddressLocator jarg1_, int jarg2);
  /**
   * A Java short caps the count at 32,767. Casting a larger int wraps instead of failing: for
   * example, (short) 40000 becomes -25,536.
   */
  public static final native void CBHLAddressLocator_setNbFirstItems(long jarg1, CBHLAddressLocator jarg1_, short jarg2);  
  public final static native void CBHLAddressLocator_setSearchType(long jarg1, CBHLAddressLocator jarg1_, int jarg2);
  public final static native boolean CBHLAddressLocator_getStreetRange(long jarg1, CBHLAddressLocator jarg1_, long minRange, long maxRange);
  public final static native void CBHLAddressLocator_setPOIClassMatch(long jarg1, CBHLAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native long CBHLAddressLocator_getPOIClassMatchFunc(long jarg1, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getPOIClassMatchData(long jarg1, CBHLAddressLocator jarg1_);
  public final static native boolean CBHLAddressLocator_load(long jarg1, CBHLAddressLocator jarg1_, String jarg2);  
  /**
   * The value is passed as an int, which is wider than a 16-bit unit, so values above 65,535 reach
   * the native check unchanged.
   */
  public final static native boolean CBHLAddressLocator_isAValidUCS2(long jarg1, CBHLAddressLocator jarg1_, int jarg2);
  public final static native void CBHLAddressLocator_setAddress__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, long jarg2, CBHLAddress jarg2_);
  public final static native boolean CBHLAddressLocator_selectHouseNumber__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public final static native boolean CBHLAddressLocator_select(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public final static native boolean CBHLAddressLocator_reset__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, boolean jarg2);
  public final static native boolean CBHLAddressLocator_moreItems(long jarg1, CBHLAddressLocator jarg1_);  
  /**
   * The bounds are long arrays so native code can write results back into them. Java passes a long
   * by value, so a plain long parameter cannot carry a value back out to the caller.
   */
  public final static native boolean CBHLAddressLocator_getSwigStreetRange(long jarg1, CBHLAddressLocator jarg1_, long[] jarg2, long[] jarg3);
  public final static native boolean CBHLAddressLocator_postalCodesAvailable(long jarg1, CBHLAddressLocator jarg1_);
  public final static native boolean CBHLAddress_bPostalFilter(long jarg1, long jarg2);
  public final static native boolean CBHLAddress_bPOINameAttCodeFilter(int ATTCode, long jarg1);
  /**
   * The SWIG suffix numbers identify C++ overloads, not arity or order. In this family, __SWIG_2
   * takes a pointer and a String, __SWIG_0 takes two Strings, __SWIG_1 takes one String and
   * __SWIG_3 takes a pointer only. Choose the overload by parameter types, not by suffix.
   */
  public final static native boolean CBHLAddressLocator_saveAsFav__SWIG_2(long jarg1, CBHLAddressLocator jarg1_, long jarg2, String jarg3);
  public final static native boolean CBHLAddressLocator_saveAsFav__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2, String jarg3);
  public final static native boolean CBHLAddressLocator_removeFavorite__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public final static native boolean CBHLAddressLocator_removeFavorite__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, long jarg2, String jarg3);
  public final static native boolean CBHLAddressLocator_saveAsHome__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2);
  public final static native boolean CBHLAddressLocator_removeHome__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2);
  public final static native boolean CBHLAddressLocator_removeHome__SWIG_1(long jarg1, CBHLAddressLocator jarg1_);
  public static final native boolean CBHLAddressLocator_hasUSA(long jarg1, CBHLAddressLocator jarg1_);
  public static final native boolean CBHLAddressLocator_hasEMEA(long jarg1, CBHLAddressLocator jarg1_);
  public static final native boolean CBHLAddressLocator_hasOther(long jarg1, CBHLAddressLocator jarg1_);
  public static final native long CBHLAddressLocator_getSVSMgr(long jarg1, CBHLAddressLocator jarg1_);
  public static final native boolean CBHLAddressLocator_saveAsLast__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2);
  public static final native boolean CBHLAddressLocator_removeLast__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, long jarg2, String jarg3);
  public static final native boolean CBHLAddressLocator_removeLast__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public static final native long CBHLAddressLocator_getPOIClassNameFromClassID(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public static final native long CBHLAddressLocator_getPOIResourcePath(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  /**
   * A Java char is one UTF-16 code unit, so only values 0 to 65,535 fit. A character outside the
   * Basic Multilingual Plane cannot be passed as a single argument here.
   */
  public static final native boolean CBHLAddressLocator_save__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2, char jarg3);
  public static final native boolean CBHLAddressLocator_reset__SWIG_1(long jarg1, CBHLAddressLocator jarg1_);
  public static final native boolean CBHLAddressLocator_switchSearchStatus(long jarg1, CBHLAddressLocator jarg1_);
  /**
   * __SWIG_0 adds a trailing int to the __SWIG_1 form of setAddress, in line with the
   * default-argument pattern.
   */
  public static final native void CBHLAddressLocator_setAddress__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, long jarg2, CBHLAddress jarg2_, int jarg3);
  public static final native boolean CBHLAddressLocator_selectHouseNumber__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2);
  public static final native boolean CBHLAddressLocator_upperSearchStatus(long jarg1, CBHLAddressLocator jarg1_);
  public static final native boolean CBHLAddressLocator_saveAsFav__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, String jarg2);
  public static final native boolean CBHLAddressLocator_saveAsFav__SWIG_3(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public static final native boolean CBHLAddressLocator_saveAsHome__SWIG_1(long jarg1, CBHLAddressLocator jarg1_);
  public static final native boolean CBHLAddressLocator_saveAsLast__SWIG_1(long jarg1, CBHLAddressLocator jarg1_);
  public static final native boolean CBHLAddressLocator_save__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, String jarg2);
  public static final native int CBHLAddressLocator_getSearchType(long jarg1, CBHLAddressLocator jarg1_);
  public static final native int CBHLAddressLocator_getSearchStatus(long jarg1, CBHLAddressLocator jarg1_);  
  public static final native void CBHLAddress_clear(long jarg1, CBHLAddress jarg1_);
  public static final native boolean CBHLAddress_save__SWIG_1(long jarg1, CBHLAddress jarg1_, long jarg2);
  public static final native void CBHLAddress_setRank(long jarg1, CBHLAddress jarg1_, long jarg2);
  /**
   * __SWIG_1 adds one trailing long to __SWIG_0. Neither form takes a wrapper, so the caller must
   * keep any owning object alive.
   */
  public static final native long CBHLAddress_load__SWIG_0(long jarg1, long jarg1_);
  public static final native long CBHLAddress_load__SWIG_1(long jarg1, long jarg1_, long jarg2);
  public static final native long CBHLAddress_getLocation__SWIG_1(long jarg1, CBHLAddress jarg1_);
  public static final native long CBHLAddress_getLocation__SWIG_0(long jarg1, CBHLAddress jarg1_, long jarg2);
  public static final native long CBHLAddress_setLocation__SWIG_1(long jarg1, CBHLAddress jarg1_);
  public static final native void CBHLAddress_setCityZip(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native void CBHLAddress_setCountry(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native void CBHLAddress_setName(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native void CBHLAddress_setPOI(long jarg1, CBHLAddress jarg1_, boolean jarg2);
  public static final native void CBHLAddress_setPOIClassID(long jarg1, CBHLAddress jarg1_, long jarg2);
  public static final native void CBHLAddress_setCross(long jarg1, CBHLAddress jarg1_, boolean jarg2);
  public static final native void CBHLAddress_setNumCross(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native void CBHLAddress_setRoad(long jarg1, CBHLAddress jarg1_, String jarg2);  
  public static final native void CBHLAddress_setRoadPOI(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native void CBHLAddress_setPhoneNumber(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native void CBHLAddress_setZip__SWIG_0(long jarg1, CBHLAddress jarg1_, boolean jarg2);
  public static final native void CBHLAddress_setZip__SWIG_1(long jarg1, CBHLAddress jarg1_, String jarg2);
  /**
   * The _get and _set pairs read and write native member fields directly. They do not go through
   * setName, setRoadPOI, setNumCross, setCityZip or setCountry, so anything else those setters do
   * on the native side does not happen here.
   */
  public static final native String CBHLAddress_mName_get(long jarg1, CBHLAddress jarg1_);
  public static final native void CBHLAddress_mName_set(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native long CBHLAddress_mStatus_get(long jarg1, CBHLAddress jarg1_);
  public static final native void CBHLAddress_mStatus_set(long jarg1, CBHLAddress jarg1_, long jarg2);
  public static final native String CBHLAddress_mRoadPOI_get(long jarg1, CBHLAddress jarg1_);
  public static final native void CBHLAddress_mRoadPOI_set(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native String CBHLAddress_mNumCross_get(long jarg1, CBHLAddress jarg1_);
  public static final native void CBHLAddress_mNumCross_set(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native String CBHLAddress_mCityZip_get(long jarg1, CBHLAddress jarg1_);
  public static final native void CBHLAddress_mCityZip_set(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native String CBHLAddress_mCountry_get(long jarg1, CBHLAddress jarg1_);
  public static final native void CBHLAddress_mCountry_set(long jarg1, CBHLAddress jarg1_, String jarg2);
  public static final native void CBHLAddress_cleanupStatus(long jarg1, CBHLAddress jarg1_);  
  public static final native String CBHLAddress_getPhoneNumber(long jarg1, CBHLAddress jarg1_);
  public static final native String CBHLAddress_getZip(long jarg1, CBHLAddress jarg1_);
  public static final native boolean CBHLAddress_isZip(long jarg1, CBHLAddress jarg1_);
  public static final native String CBHLAddress_getCity(long jarg1, CBHLAddress jarg1_);
  public static final native String CBHLAddress_getRoad(long jarg1, CBHLAddress jarg1_);
    
  public static final native boolean CBMapsLoader_initialize(long jarg1, CBMapsLoader jarg1_, int jarg2, String jarg3);
  /**
   * The progress function goes in as a bare address with no Java wrapper, so its lifetime is not
   * tied to any Java object by this call.
   */
  public static final native void CBMapsLoader_setProgressFunc(long jarg1, CBMapsLoader jarg1_, long jarg2);  
  public static final native long CBMapsLoader_loadNW2__SWIG_1(long jarg1, CBMapsLoader jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native long CBMapsLoader_getNetwork(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getGeoScale(long jarg1, CBMapsLoader jarg1_);
  public static final native boolean CBMapsLoader_computeTerritory(long jarg1, CBMapsLoader jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, long jarg4, TB_2D_LONGRECT jarg4_);
  public static final native boolean CBMapsLoader_hasRadar(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getStaticSVSCount(long jarg1, CBMapsLoader jarg1_);
  public static final native int CBMapsLoader_getEncoding(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getSVSMgr(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getDataProvider(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getAdditionalDataProvider(long jarg1, CBMapsLoader jarg1_);
  public static final native void CBMapsLoader_checkForRadarPresence(long jarg1, CBMapsLoader jarg1_);
  public static final native int CBMapsLoader_getSVSCoord(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_loadAdditionalSVS__SWIG_0(long jarg1, CBMapsLoader jarg1_, String jarg2, String jarg3);
  public static final native long CBMapsLoader_loadAdditionalSVS__SWIG_1(long jarg1, CBMapsLoader jarg1_, String jarg2);
  public static final native String CBMapsLoader_getMapsDir(long jarg1, CBMapsLoader jarg1_);
  /**
   * The network goes in as a bare pointer, while the CBString wrapper is passed so the Java string
   * object stays reachable for the call.
   */
  public static final native boolean CBMapsLoader_buildRoadNetwork(long jarg1, CBMapsLoader jarg1_, long jarg2, CBString jarg3);
  public static final native long CBMapsLoader_loadAllFiles(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_loadCountryFiles(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_loadMainRoadNetwork(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_loadSecondaryRoadNetwork(long jarg1, CBMapsLoader jarg1_);
  /**
   * __SWIG_0 adds a trailing boolean to __SWIG_1; the native side supplies it when it is omitted.
   */
  public static final native long CBMapsLoader_loadNW2__SWIG_0(long jarg1, CBMapsLoader jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, boolean jarg4);
  public static final native long CBMapsLoader_getInstance();  
    
  public static final native long CBProjection_getCenterRealPoint(long jarg1, CBProjection jarg1_);
  /**
   * This static form takes two doubles and a pointer but no projection wrapper. __SWIG_0 is the
   * instance form, bound to a CBProjection.
   */
  public static final native double CBProjection_distToPixels__SWIG_1(double jarg1, double jarg2, long jarg3);
  public static final native double CBProjection_distToPixels__SWIG_0(long jarg1, CBProjection jarg1_, double jarg2);
  public final static native boolean CBProjection_deProject__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_POINT jarg2_, long jarg3, TB_2D_DBLPOINT jarg3_);
  public final static native boolean CBProjection_deProject__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_POINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native boolean CBProjection_deProject__SWIG_2(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3, TB_2D_DBLPOINT jarg3_);
  public static final native boolean CBProjection_deProject__SWIG_3(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_RECT jarg2_, long jarg3, TB_2D_LONGRECT jarg3_);
  public static final native boolean CBProjection_deProject__SWIG_4(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_RECT jarg2_, long jarg3, TB_2D_DBLRECT jarg3_);
  public final static native int CBProjection_getType(long jarg1, CBProjection jarg1_);
  public final static native float CBProjection_getScale(long jarg1, CBProjection jarg1_);
  public final static native float CBProjection_getInitFactor(long jarg1, CBProjection jarg1_);
  public final static native boolean CBProjection_isGeoProjection(long jarg1, CBProjection jarg1_);
  /**
   * The bit shift and the X and Y deltas come back as short, range -32,768 to 32,767.
   */
  public final static native short CBProjection_getBitShift(long jarg1, CBProjection jarg1_);
  public final static native short CBProjection_getDeltaX(long jarg1, CBProjection jarg1_);
  public final static native short CBProjection_getDeltaY(long jarg1, CBProjection jarg1_);
  public final static native void CBProjection_getInitialRealRect(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public final static native float CBProjection_getFactor(long jarg1, CBProjection jarg1_);
  /**
   * This instance overload returns float, while the static getDist overloads return double. A
   * float holds every integer exactly only up to 2^24 = 16,777,216, so larger distances come back
   * rounded; for example, 16,777,217 reads as 16,777,216.
   */
  public final static native float CBProjection_getDist__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native float CBProjection_getDist__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_POINT jarg2_, long jarg3, TB_2D_POINT jarg3_);
  /**
   * getMeterDist is static in every overload and returns double. Each overload takes two points
   * and a third bare pointer.
   */
  public static final native double CBProjection_getMeterDist__SWIG_0(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getMeterDist__SWIG_1(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getMeterDist__SWIG_2(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3);
  /**
   * getZAngle returns int and getZAnglef returns double, so only the double form can carry a
   * fractional angle.
   */
  public final static native int CBProjection_getZAngle(long jarg1, CBProjection jarg1_);
  public final static native double CBProjection_getZAnglef(long jarg1, CBProjection jarg1_);
  
}
