/*
 * Exposes the navigation library's native functions to Java as static methods: constructors named
 * new_* that return a native handle as a long, delete_* calls that take that long back, member
 * calls that take the handle together with its Java wrapper, one get/set pair per native field,
 * free functions, and no-argument *_get accessors for native constant values. None of the methods
 * has a Java body, so every call crosses into native code and this class keeps no state. Any
 * state, such as the objects behind the getInstance calls or the values read from settings, lives
 * on the native side and is shared by every caller that reaches it. The usual order is to obtain a
 * handle from a new_* or getInstance call, pass it with its wrapper to member calls, and hand
 * handles made by new_* back to the matching delete_* when finished.
 */
package com.syterix.android.navframework;

/**
 * Package-private, so only classes in com.syterix.android.navframework can call these bindings. No
 * static initializer here loads a native library. Until the library that defines these symbols has
 * been loaded, the first call to any of these methods throws UnsatisfiedLinkError; that error
 * comes at call time, not when the class loads.
 */
class navFrameworkJNI {
  /**
   * Each method binds to its native counterpart by package, class, name and parameter types.
   * Renaming one, moving the class, or changing a parameter type compiles cleanly but breaks at
   * the first call. Under JNI's default name lookup an underscore in a method name is escaped as
   * _1, so this method binds to
   * Java_com_syterix_android_navframework_navFrameworkJNI_new_1CBHLAddressLocator_1_1SWIG_10. The
   * __SWIG_n suffix separates overloads that share a base name; the __SWIG_1 form below drops the
   * trailing short.
   */
  public final static native long new_CBHLAddressLocator__SWIG_0(long jarg1, String jarg2, short jarg3);
  public final static native long new_CBHLAddressLocator__SWIG_1(long jarg1, String jarg2);
  /**
   * Takes two bare handles and no CBHLAddressLocator wrapper, so unlike most calls below it needs
   * no locator instance. The int result is its only output. Both longs pass through as raw 64-bit
   * values, so nothing on the Java side catches a zero or stale handle before native code receives
   * it.
   */
  public final static native int CBHLAddressLocator_sortAddrFunc(long jarg1, long jarg2);
  /**
   * Starts the pattern used by most member calls in this class: the first long is the native
   * handle of the receiver and the second argument is its Java wrapper. While a native method
   * runs, JNI holds each object argument as a local reference. Passing the wrapper therefore keeps
   * it reachable until the call returns, and no cleanup tied to collecting that wrapper can run in
   * the middle of the call.
   */
  public final static native boolean CBHLAddressLocator_upperSearchStatus(long jarg1, CBHLAddressLocator jarg2);
  public final static native boolean CBHLAddressLocator_switchSearchStatus(long jarg1, CBHLAddressLocator jarg2);
  /**
   * A Java short holds -32768 to 32767. A count computed as an int has to be cast by the caller,
   * and the cast keeps only the low 16 bits, so (short) 40000 arrives as -25536. Check the range
   * before narrowing if larger counts can occur.
   */
  public final static native void CBHLAddressLocator_setNbFirstItems(long jarg1, CBHLAddressLocator jarg2, short jarg3);
  /**
   * The language code is a plain int, and Java gives it no type of its own. The compiler therefore
   * accepts a phoneme code or any other int here just as readily. setPhonemeCode below takes the
   * same Java type, so keeping the two kinds apart is up to the caller.
   */
  public final static native void CBHLAddressLocator_setLanguageCode(long jarg1, CBHLAddressLocator jarg2, int jarg3);
  public final static native long CBHLAddressLocator_getPOIClassID(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  public final static native boolean CBHLAddressLocator_moreItems(long jarg1, CBHLAddressLocator jarg2);
  public final static native boolean CBHLAddressLocator_postalCodesAvailable(long jarg1, CBHLAddressLocator jarg2);
  public final static native long CBHLAddressLocator_getPOIClassMatchData(long jarg1, CBHLAddressLocator jarg2);
  public final static native long CBHLAddressLocator_getPOIClassMatchFunc(long jarg1, CBHLAddressLocator jarg2);
  /**
   * getPOIClassMatchFunc and getPOIClassMatchData each return one bare long, and this setter takes
   * two. Every value is typed long, so swapping the two arguments compiles without complaint, and
   * any mismatch shows up only on the native side.
   */
  public final static native void CBHLAddressLocator_setPOIClassMatch(long jarg1, CBHLAddressLocator jarg2, long jarg3, long jarg4);
  /**
   * Returns a Java String built on the native side. Nothing in this signature promises that two
   * calls return the same String object, so compare results with equals rather than ==.
   */
  public final static native String CBHLAddressLocator_getSelectedCountryCode(long jarg1, CBHLAddressLocator jarg2);
  public final static native String CBHLAddressLocator_getItem(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  /**
   * getSearchType, getSearchStatus and getLastError return bare ints with no Java enum behind
   * them. The numbers of any related constants exist only in the native library and are read
   * through the *_get accessors further down. Copying those numbers into Java literals would tie
   * the Java code to one native build.
   */
  public final static native int CBHLAddressLocator_getSearchType(long jarg1, CBHLAddressLocator jarg2);
  public final static native int CBHLAddressLocator_getSearchStatus(long jarg1, CBHLAddressLocator jarg2);
  public final static native int CBHLAddressLocator_getLastError(long jarg1, CBHLAddressLocator jarg2);
  /**
   * Counts come back as a signed Java long. A cast to int for a loop bound drops the top 32 bits,
   * so 4294967297 would become 1. Keep the value as a long, or check that it fits, before
   * narrowing.
   */
  public final static native long CBHLAddressLocator_getNbItems(long jarg1, CBHLAddressLocator jarg2);
  public final static native long CBHLAddressLocator_getNbLastAddr(long jarg1, CBHLAddressLocator jarg2);
  public final static native long CBHLAddressLocator_getNbLastMatchAddr(long jarg1, CBHLAddressLocator jarg2);
  public final static native long CBHLAddressLocator_getLastAddress(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  public final static native long CBHLAddressLocator_getFavAddress__SWIG_0(long jarg1, CBHLAddressLocator jarg2);
  /**
   * Two forms share the getFavAddress base name: __SWIG_0 takes nothing after the wrapper and
   * __SWIG_1 adds a long. To Java these are two different method names, so the variant is chosen
   * by the name the caller writes, not by overload resolution.
   */
  public final static native long CBHLAddressLocator_getFavAddress__SWIG_1(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  public final static native long CBHLAddressLocator_getHomeAddress(long jarg1, CBHLAddressLocator jarg2);
  public final static native boolean CBHLAddressLocator_selectHouseNumber__SWIG_0(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  /**
   * The two selectHouseNumber forms differ in argument type, not in count: __SWIG_0 takes a String
   * and __SWIG_1 a long. A house number containing letters, such as "12B", can only go through the
   * String form, because a long carries digits only.
   */
  public final static native boolean CBHLAddressLocator_selectHouseNumber__SWIG_1(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  public final static native boolean CBHLAddressLocator_select(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  /**
   * Returns only a success flag. The two longs are the only other inputs, so the range itself
   * cannot come back as a return value and has to travel through whatever those longs refer to.
   */
  public final static native boolean CBHLAddressLocator_getStreetRange(long jarg1, CBHLAddressLocator jarg2, long jarg3, long jarg4);
  public final static native boolean CBHLAddressLocator_reset__SWIG_0(long jarg1, CBHLAddressLocator jarg2, boolean jarg3);
  /**
   * The __SWIG_1 form drops the trailing boolean that __SWIG_0 takes.
   */
  public final static native boolean CBHLAddressLocator_reset__SWIG_1(long jarg1, CBHLAddressLocator jarg2);
  public final static native boolean CBHLAddressLocator_removeLast__SWIG_0(long jarg1, CBHLAddressLocator jarg2, long jarg3, String jarg4);
  public final static native boolean CBHLAddressLocator_removeLast__SWIG_1(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  public final static native boolean CBHLAddressLocator_removeFavorite__SWIG_0(long jarg1, CBHLAddressLocator jarg2, long jarg3, String jarg4);
  public final static native boolean CBHLAddressLocator_removeFavorite__SWIG_1(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  /**
   * removeLast, removeFavorite and removeHome each come as a pair that differs only by a trailing
   * String. removeHome's pair lacks the leading long that the other two take.
   */
  public final static native boolean CBHLAddressLocator_removeHome__SWIG_0(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  public final static native boolean CBHLAddressLocator_removeHome__SWIG_1(long jarg1, CBHLAddressLocator jarg2);
  public final static native boolean CBHLAddressLocator_saveAsLast__SWIG_0(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  public final static native boolean CBHLAddressLocator_saveAsLast__SWIG_1(long jarg1, CBHLAddressLocator jarg2);
  public final static native boolean CBHLAddressLocator_saveAsFav__SWIG_0(long jarg1, CBHLAddressLocator jarg2, String jarg3, String jarg4);
  public final static native boolean CBHLAddressLocator_saveAsFav__SWIG_1(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  /**
   * saveAsFav has four forms in two families. __SWIG_0 and __SWIG_1 start with a String; __SWIG_2
   * and __SWIG_3 start with a long. Within each family the second form drops the trailing String.
   * Because String and long are different Java types, the compiler catches a call with the wrong
   * family's arguments.
   */
  public final static native boolean CBHLAddressLocator_saveAsFav__SWIG_2(long jarg1, CBHLAddressLocator jarg2, long jarg3, String jarg4);
  public final static native boolean CBHLAddressLocator_saveAsFav__SWIG_3(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  public final static native boolean CBHLAddressLocator_saveAsHome__SWIG_0(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  public final static native boolean CBHLAddressLocator_saveAsHome__SWIG_1(long jarg1, CBHLAddressLocator jarg2);
  /**
   * The char parameter maps to JNI's unsigned 16-bit jchar, so it cannot carry a negative number:
   * (char) -1 arrives as 65535. __SWIG_1 drops this argument.
   */
  public final static native boolean CBHLAddressLocator_save__SWIG_0(long jarg1, CBHLAddressLocator jarg2, String jarg3, char jarg4);
  public final static native boolean CBHLAddressLocator_save__SWIG_1(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  /**
   * Returns an int rather than a boolean, so more outcomes than yes or no are possible. Test for
   * the specific value you expect instead of treating any non-zero result as true. The two forms
   * take the name source either as a String or as a long.
   */
  public final static native int CBHLAddressLocator_favNameAlreadyUsed__SWIG_0(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  public final static native int CBHLAddressLocator_favNameAlreadyUsed__SWIG_1(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  public final static native boolean CBHLAddressLocator_load(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  /**
   * find has six forms. __SWIG_0 to __SWIG_2 start from a String and __SWIG_3 to __SWIG_5 from a
   * long; within each trio the boolean is dropped first, then the long. Every form returns a long,
   * the same Java type used for handles and counts, so the Java type alone does not tell which of
   * these the result is.
   */
  public final static native long CBHLAddressLocator_find__SWIG_0(long jarg1, CBHLAddressLocator jarg2, String jarg3, long jarg4, boolean jarg5);
  public final static native long CBHLAddressLocator_find__SWIG_1(long jarg1, CBHLAddressLocator jarg2, String jarg3, long jarg4);
  public final static native long CBHLAddressLocator_find__SWIG_2(long jarg1, CBHLAddressLocator jarg2, String jarg3);
  public final static native long CBHLAddressLocator_find__SWIG_3(long jarg1, CBHLAddressLocator jarg2, long jarg3, long jarg4, boolean jarg5);
  public final static native long CBHLAddressLocator_find__SWIG_4(long jarg1, CBHLAddressLocator jarg2, long jarg3, long jarg4);
  public final static native long CBHLAddressLocator_find__SWIG_5(long jarg1, CBHLAddressLocator jarg2, long jarg3);
  public final static native void CBHLAddressLocator_setAddress__SWIG_0(long jarg1, CBHLAddressLocator jarg2, long jarg3, CBHLAddress jarg4, int jarg5);
  /**
   * The address travels as its handle plus its wrapper, which keeps the wrapper reachable during
   * the call. __SWIG_1 drops the trailing int that __SWIG_0 takes.
   */
  public final static native void CBHLAddressLocator_setAddress__SWIG_1(long jarg1, CBHLAddressLocator jarg2, long jarg3, CBHLAddress jarg4);
  /**
   * Unlike its neighbours, this takes no locator handle, so it can be called without a
   * CBHLAddressLocator. A Java array is passed by reference: any element the native side writes
   * into the long[] is visible to the caller after the call returns. The result is an untyped
   * Object[], so every element needs a cast, and a wrong cast fails with ClassCastException only
   * at run time.
   */
  public final static native Object[] CBHLAddressLocator_findNearbyPOI(long[] jarg1, long jarg2, TB_2D_LONGPOINT jarg3, long jarg4, int jarg5);
  /**
   * getAddrLocator, getAddress and getSVSMgr return bare longs. Neither the names nor the
   * signatures mark these results as created for the caller, so whether to pass one to a delete_
   * call cannot be read from the Java side.
   */
  public final static native long CBHLAddressLocator_getAddrLocator(long jarg1, CBHLAddressLocator jarg2);
  public final static native long CBHLAddressLocator_getAddress(long jarg1, CBHLAddressLocator jarg2);
  /**
   * Takes no arguments at all, so it can be called before any CBHLAddressLocator handle exists.
   * The result is a bare handle with no wrapper attached.
   */
  public final static native long CBHLAddressLocator_getAddressLocatorInstance();
  public final static native long CBHLAddressLocator_getSVSMgr(long jarg1, CBHLAddressLocator jarg2);
  /**
   * The character arrives as a 32-bit int, not as a Java char, so values above 65535 can be passed
   * without narrowing.
   */
  public final static native boolean CBHLAddressLocator_isAValidUCS2(long jarg1, CBHLAddressLocator jarg2, int jarg3);
  public final static native void CBHLAddressLocator_setPhonemeCode(long jarg1, CBHLAddressLocator jarg2, int jarg3);
  public final static native void CBHLAddressLocator_setSearchType(long jarg1, CBHLAddressLocator jarg2, int jarg3);
  /**
   * Receives only the handle and no wrapper, so nothing keeps a Java object reachable across this
   * call. After it returns, treat the handle as released and do not pass it again.
   */
  public final static native void delete_CBHLAddressLocator(long jarg1);
  public final static native long CBHLAddress_mStatus_get(long jarg1, CBHLAddress jarg2);
  public final static native void CBHLAddress_mStatus_set(long jarg1, CBHLAddress jarg2, long jarg3);
  /**
   * Each _get/_set pair reads or writes one field of the native object per call. Nothing is cached
   * in Java, so a value read earlier does not change when the field is later written through
   * another setter. A null String given to a _set arrives in native code as a null jstring.
   */
  public final static native String CBHLAddress_mCountry_get(long jarg1, CBHLAddress jarg2);
  public final static native void CBHLAddress_mCountry_set(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native String CBHLAddress_mCityZip_get(long jarg1, CBHLAddress jarg2);
  public final static native void CBHLAddress_mCityZip_set(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native String CBHLAddress_mName_get(long jarg1, CBHLAddress jarg2);
  public final static native void CBHLAddress_mName_set(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native String CBHLAddress_mRoadPOI_get(long jarg1, CBHLAddress jarg2);
  public final static native void CBHLAddress_mRoadPOI_set(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native String CBHLAddress_mNumCross_get(long jarg1, CBHLAddress jarg2);
  public final static native void CBHLAddress_mNumCross_set(long jarg1, CBHLAddress jarg2, String jarg3);
  /**
   * Four constructors share the new_CBHLAddress name. __SWIG_0 starts from a CBGeoRoadLocation,
   * __SWIG_1 takes no input, __SWIG_2 starts from a TB_2D_LONGPOINT and __SWIG_3 from another
   * CBHLAddress. Each returns the new handle as a long, and the source object's wrapper travels
   * with its handle, so it stays reachable during construction.
   */
  public final static native long new_CBHLAddress__SWIG_0(long jarg1, CBGeoRoadLocation jarg2);
  public final static native long new_CBHLAddress__SWIG_1();
  public final static native long new_CBHLAddress__SWIG_2(long jarg1, TB_2D_LONGPOINT jarg2);
  public final static native long new_CBHLAddress__SWIG_3(long jarg1, CBHLAddress jarg2);
  /**
   * Takes the source address as handle plus wrapper and returns a long, not the receiver's
   * wrapper. Any wrapper for the result has to be built from that long separately.
   */
  public final static native long CBHLAddress_setTo(long jarg1, CBHLAddress jarg2, long jarg3, CBHLAddress jarg4);
  public final static native long CBHLAddress_setLocation__SWIG_0(long jarg1, CBHLAddress jarg2, long jarg3, CBGeoRoadLocation jarg4);
  /**
   * __SWIG_1 takes no location and returns a long, while __SWIG_0 takes a CBGeoRoadLocation handle
   * and wrapper. The two forms therefore differ in more than a dropped trailing argument.
   */
  public final static native long CBHLAddress_setLocation__SWIG_1(long jarg1, CBHLAddress jarg2);
  public final static native boolean CBHLAddress_isZip(long jarg1, CBHLAddress jarg2);
  public final static native boolean CBHLAddress_isCross(long jarg1, CBHLAddress jarg2);
  public final static native boolean CBHLAddress_isPOI(long jarg1, CBHLAddress jarg2);
  public final static native void CBHLAddress_setCross(long jarg1, CBHLAddress jarg2, boolean jarg3);
  public final static native void CBHLAddress_setPOI(long jarg1, CBHLAddress jarg2, boolean jarg3);
  public final static native void CBHLAddress_setRank(long jarg1, CBHLAddress jarg2, long jarg3);
  public final static native void CBHLAddress_setCityZip(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native void CBHLAddress_setRoad(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native void CBHLAddress_setNumCross(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native void CBHLAddress_setRoadPOI(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native void CBHLAddress_setName(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native void CBHLAddress_setPhoneNumber(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native void CBHLAddress_setCountry(long jarg1, CBHLAddress jarg2, String jarg3);
  /**
   * setZip is split by argument type: __SWIG_0 takes a boolean and __SWIG_1 a String. These are
   * not one form with a trailing argument dropped, so read each call as its own operation.
   */
  public final static native void CBHLAddress_setZip__SWIG_0(long jarg1, CBHLAddress jarg2, boolean jarg3);
  public final static native void CBHLAddress_setZip__SWIG_1(long jarg1, CBHLAddress jarg2, String jarg3);
  public final static native void CBHLAddress_setPOIClassID(long jarg1, CBHLAddress jarg2, long jarg3);
  /**
   * getPOIName and getPOITel take a TB_GEODECODER_ITEM_DATA, not an address, so they read decoder
   * item data without needing any CBHLAddress instance. getPOIName also takes an int selector.
   */
  public final static native String CBHLAddress_getPOIName(long jarg1, TB_GEODECODER_ITEM_DATA jarg2, int jarg3);
  public final static native String CBHLAddress_getPOITel(long jarg1, TB_GEODECODER_ITEM_DATA jarg2);
  public final static native void CBHLAddress_clear(long jarg1, CBHLAddress jarg2);
  /**
   * save takes a bare long and an optional int, and returns only a success flag. __SWIG_1 drops
   * the int.
   */
  public final static native boolean CBHLAddress_save__SWIG_0(long jarg1, CBHLAddress jarg2, long jarg3, int jarg4);
  public final static native boolean CBHLAddress_save__SWIG_1(long jarg1, CBHLAddress jarg2, long jarg3);
  /**
   * Every create form ends with a long and an int; what comes before differs. __SWIG_0 has a long,
   * __SWIG_1 a long and a String, and __SWIG_2 and __SWIG_3 a handle with its wrapper for the
   * decoder item data or the point. No form takes a CBHLAddress, so none of them acts on an
   * existing address wrapper.
   */
  public final static native long CBHLAddress_create__SWIG_0(long jarg1, long jarg2, int jarg3);
  public final static native long CBHLAddress_create__SWIG_1(long jarg1, String jarg2, long jarg3, int jarg4);
  public final static native long CBHLAddress_create__SWIG_2(long jarg1, TB_GEODECODER_ITEM_DATA jarg2, long jarg3, int jarg4);
  public final static native long CBHLAddress_create__SWIG_3(long jarg1, TB_2D_LONGPOINT jarg2, long jarg3, int jarg4);
  /**
   * load takes only bare longs and no wrapper. It returns a long, so the caller builds any wrapper
   * itself. __SWIG_1 adds a second long.
   */
  public final static native long CBHLAddress_load__SWIG_0(long jarg1, long jarg2);
  public final static native long CBHLAddress_load__SWIG_1(long jarg1, long jarg2, long jarg3);
  /**
   * Both addresses are passed as handle plus wrapper, so both stay reachable for the whole
   * comparison.
   */
  public final static native boolean CBHLAddress_isCopyOf(long jarg1, CBHLAddress jarg2, long jarg3, CBHLAddress jarg4);
  public final static native long CBHLAddress_getLocation__SWIG_0(long jarg1, CBHLAddress jarg2, long jarg3);
  public final static native long CBHLAddress_getLocation__SWIG_1(long jarg1, CBHLAddress jarg2);
  public final static native String CBHLAddress_getCity(long jarg1, CBHLAddress jarg2);
  public final static native String CBHLAddress_getPhoneNumber(long jarg1, CBHLAddress jarg2);
  public final static native String CBHLAddress_getZip(long jarg1, CBHLAddress jarg2);
  public final static native String CBHLAddress_getName(long jarg1, CBHLAddress jarg2);
  public final static native String CBHLAddress_getPOI(long jarg1, CBHLAddress jarg2);
  public final static native String CBHLAddress_getCross(long jarg1, CBHLAddress jarg2);
  public final static native String CBHLAddress_getRoad(long jarg1, CBHLAddress jarg2);
  public final static native String CBHLAddress_getNum(long jarg1, CBHLAddress jarg2);
  public final static native long CBHLAddress_getPOIClassID(long jarg1, CBHLAddress jarg2);
  /**
   * These filter functions take no CBHLAddress wrapper. Most take two longs, bIsPOIClass takes one
   * and bPOINameAttCodeFilter starts with an int. Because the arguments are bare numbers, a handle
   * and an identifier of the same Java type can be swapped without a compile error.
   */
  public final static native boolean CBHLAddress_bCitiesFilter(long jarg1, long jarg2);
  public final static native boolean CBHLAddress_bDistricsFilter(long jarg1, long jarg2);
  public final static native boolean CBHLAddress_bIsPOIClass(long jarg1);
  public final static native boolean CBHLAddress_bPOIClassFilter(long jarg1, long jarg2);
  public final static native boolean CBHLAddress_bPOINameAttCodeFilter(int jarg1, long jarg2);
  public final static native boolean CBHLAddress_bPostalFilter(long jarg1, long jarg2);
  public final static native void CBHLAddress_cleanupStatus(long jarg1, CBHLAddress jarg2);
  public final static native void delete_CBHLAddress(long jarg1);
  /**
   * Takes no arguments, so it can be reached without any prior object. The other
   * CBItineraryManager calls here all need the handle it returns.
   */
  public final static native long CBItineraryManager_getInstance();
  public final static native boolean CBItineraryManager_load(long jarg1, CBItineraryManager jarg2, String jarg3);
  public final static native boolean CBItineraryManager_saveAsLast(long jarg1, CBItineraryManager jarg2, String jarg3);
  public final static native boolean CBItineraryManager_loadLast(long jarg1, CBItineraryManager jarg2, String jarg3);
  public final static native long CBItineraryManager_getNbItineraries(long jarg1, CBItineraryManager jarg2);
  /**
   * __SWIG_0 takes a long selector and __SWIG_1 takes none. getNbItineraries reports the count as
   * a long.
   */
  public final static native long CBItineraryManager_getItinerary__SWIG_0(long jarg1, CBItineraryManager jarg2, long jarg3);
  public final static native long CBItineraryManager_getItinerary__SWIG_1(long jarg1, CBItineraryManager jarg2);
  /**
   * The itinerary passes as handle plus wrapper; the call returns nothing, so its outcome can only
   * be seen through later reads.
   */
  public final static native void CBItineraryManager_setCurrent(long jarg1, CBItineraryManager jarg2, long jarg3, CBItinerary jarg4);
  public final static native void CBItineraryManager_setMaxSavedItineraries(long jarg1, CBItineraryManager jarg2, long jarg3);
  /**
   * Returns a success flag from a long and a String. A null String arrives in native code as a
   * null jstring.
   */
  public final static native boolean CBItineraryManager_remove(long jarg1, CBItineraryManager jarg2, long jarg3, String jarg4);
  public final static native boolean CBItineraryManager_saveCurrent(long jarg1, CBItineraryManager jarg2, String jarg3);
  public final static native long new_CBItinerary__SWIG_0();
  /**
   * __SWIG_1 builds from an existing itinerary passed as handle plus wrapper; __SWIG_0 takes
   * nothing.
   */
  public final static native long new_CBItinerary__SWIG_1(long jarg1, CBItinerary jarg2);
  /**
   * Takes two bare longs and no itinerary wrapper, and returns a long that the caller must wrap.
   */
  public final static native long CBItinerary_load(long jarg1, long jarg2);
  public final static native void CBItinerary_clear(long jarg1, CBItinerary jarg2);
  public final static native long CBItinerary_getCount(long jarg1, CBItinerary jarg2);
  public final static native void CBItinerary_setName(long jarg1, CBItinerary jarg2, String jarg3);
  public final static native String CBItinerary_getName(long jarg1, CBItinerary jarg2);
  public final static native int CBItinerary_getRank(long jarg1, CBItinerary jarg2);
  public final static native void CBItinerary_setRank(long jarg1, CBItinerary jarg2, int jarg3);
  public final static native boolean CBItinerary_insertAddress__SWIG_0(long jarg1, CBItinerary jarg2, long jarg3, CBHLAddress jarg4, int jarg5, boolean jarg6);
  public final static native boolean CBItinerary_insertAddress__SWIG_1(long jarg1, CBItinerary jarg2, long jarg3, CBHLAddress jarg4, int jarg5);
  /**
   * insertAddress has three forms: __SWIG_0 takes an int and a boolean after the address, __SWIG_1
   * drops the boolean and __SWIG_2 drops both.
   */
  public final static native boolean CBItinerary_insertAddress__SWIG_2(long jarg1, CBItinerary jarg2, long jarg3, CBHLAddress jarg4);
  public final static native void CBItinerary_sortAddresses(long jarg1, CBItinerary jarg2);
  public final static native boolean CBItinerary_removeAddress(long jarg1, CBItinerary jarg2, long jarg3);
  /**
   * The long selects an entry and the int may be negative, since Java ints are signed. The boolean
   * result is the only sign of failure.
   */
  public final static native boolean CBItinerary_moveAddress(long jarg1, CBItinerary jarg2, long jarg3, int jarg4);
  public final static native long CBItinerary_getAddress(long jarg1, CBItinerary jarg2, long jarg3);
  public final static native long CBItinerary_setTo(long jarg1, CBItinerary jarg2, long jarg3, CBItinerary jarg4);
  public final static native boolean CBItinerary_save(long jarg1, CBItinerary jarg2, long jarg3);
  public final static native void delete_CBItinerary(long jarg1);
  /**
   * The road side comes back as a bare int, and the compiler cannot check it against any Java
   * enum.
   */
  public final static native int CBGeoRoadLocation_getRoadSide(long jarg1, CBGeoRoadLocation jarg2);
  /**
   * The two positional constructors differ in point type, not in argument count: __SWIG_0 takes a
   * TB_2D_LONGPOINT with int coordinates and __SWIG_1 a TB_2D_DBLPOINT with double coordinates.
   * Each also takes a leading long and a trailing short.
   */
  public final static native long new_CBGeoRoadLocation__SWIG_0(long jarg1, long jarg2, TB_2D_LONGPOINT jarg3, short jarg4);
  public final static native long new_CBGeoRoadLocation__SWIG_1(long jarg1, long jarg2, TB_2D_DBLPOINT jarg3, short jarg4);
  public final static native long new_CBGeoRoadLocation__SWIG_2(long jarg1, CBGeoRoadLocation jarg2);
  /**
   * getLongPoint and getDblPoint return bare longs, not point wrappers. Reading x or y needs a
   * wrapper built from that long, or the TB_2D_*_x_get calls given the long and a wrapper.
   */
  public final static native long CBGeoRoadLocation_getLongPoint(long jarg1, CBGeoRoadLocation jarg2);
  public final static native boolean CBGeoRoadLocation_ignoreTrafficDirections(long jarg1, CBGeoRoadLocation jarg2);
  public final static native boolean CBGeoRoadLocation_isWaypoint(long jarg1, CBGeoRoadLocation jarg2);
  /**
   * The angle is a Java short, so it lies in -32768 to 32767. Widen it to int before arithmetic
   * that could leave that range, such as adding two angles.
   */
  public final static native short CBGeoRoadLocation_getAngle(long jarg1, CBGeoRoadLocation jarg2);
  public final static native long CBGeoRoadLocation_getObjectID(long jarg1, CBGeoRoadLocation jarg2);
  public final static native long CBGeoRoadLocation_getDblPoint(long jarg1, CBGeoRoadLocation jarg2);
  public final static native long CBGeoRoadLocation_copy(long jarg1, CBGeoRoadLocation jarg2);
  public final static native long CBGeoRoadLocation_getAlertRadius(long jarg1, CBGeoRoadLocation jarg2);
  /**
   * avoidUTurn, useStartAngle and useStopRoadSide return int, not boolean. Treat each result as a
   * value to compare, not as a flag.
   */
  public final static native int CBGeoRoadLocation_avoidUTurn(long jarg1, CBGeoRoadLocation jarg2);
  public final static native long CBGeoRoadLocation_getRadius(long jarg1, CBGeoRoadLocation jarg2);
  public final static native int CBGeoRoadLocation_useStartAngle(long jarg1, CBGeoRoadLocation jarg2);
  public final static native void CBGeoRoadLocation_rotate(long jarg1, CBGeoRoadLocation jarg2);
  public final static native int CBGeoRoadLocation_useStopRoadSide(long jarg1, CBGeoRoadLocation jarg2);
  /**
   * The only isNotEqual without a __SWIG suffix. The CBString comparisons further down carry
   * suffixes, so their native names do not collide with this one.
   */
  public final static native boolean isNotEqual(long jarg1, CBGeoRoadLocation jarg2, long jarg3, CBGeoRoadLocation jarg4);
  public final static native void delete_CBGeoRoadLocation(long jarg1);
  /**
   * Both a constructor and a no-argument getInstance exist for CBDestinations. Each returns a bare
   * long, and nothing in these signatures says whether the two refer to the same native object.
   */
  public final static native long new_CBDestinations();
  public final static native long CBDestinations_getInstance();
  public final static native boolean CBDestinations_setNewDestination(long jarg1, CBDestinations jarg2, long jarg3, CBGeoRoadLocation jarg4);
  public final static native boolean CBDestinations_isNewDestination(long jarg1, CBDestinations jarg2);
  public final static native boolean CBDestinations_setNewRound__SWIG_0(long jarg1, CBDestinations jarg2, long jarg3, long jarg4, boolean jarg5);
  public final static native boolean CBDestinations_setNewRound__SWIG_1(long jarg1, CBDestinations jarg2, long jarg3, long jarg4);
  /**
   * __SWIG_2 takes a long[] where __SWIG_0 takes a single long. The array is passed by reference,
   * so native code can read every element and any element it writes is visible afterwards.
   */
  public final static native boolean CBDestinations_setNewRound__SWIG_2(long jarg1, CBDestinations jarg2, long[] jarg3, long jarg4, boolean jarg5);
  public final static native boolean CBDestinations_getNewDestination(long jarg1, CBDestinations jarg2);
  public final static native long CBDestinations_getStart__SWIG_0(long jarg1, CBDestinations jarg2, boolean jarg3);
  public final static native long CBDestinations_getStart__SWIG_1(long jarg1, CBDestinations jarg2);
  public final static native long CBDestinations_getVia__SWIG_0(long jarg1, CBDestinations jarg2, long jarg3, boolean jarg4);
  /**
   * getStart, getVia and getVias each have a form with a trailing boolean and one without. getVia
   * and getVias also take a long selector.
   */
  public final static native long CBDestinations_getVia__SWIG_1(long jarg1, CBDestinations jarg2, long jarg3);
  public final static native long CBDestinations_getVias__SWIG_0(long jarg1, CBDestinations jarg2, long jarg3, boolean jarg4);
  public final static native long CBDestinations_getVias__SWIG_1(long jarg1, CBDestinations jarg2, long jarg3);
  public final static native void CBDestinations_setStart(long jarg1, CBDestinations jarg2, long jarg3, CBGeoRoadLocation jarg4);
  public final static native boolean CBDestinations_isSimulation(long jarg1, CBDestinations jarg2);
  public final static native void delete_CBDestinations(long jarg1);
  /**
   * Six constructors share the new_CBVehicleProfile name. __SWIG_2 takes six ints and a short,
   * __SWIG_3 to __SWIG_5 drop arguments from the end down to four ints, __SWIG_1 takes two ints
   * and __SWIG_0 none. The field accessors below expose six int fields and one short field, the
   * same mix as the longest constructor's parameters.
   */
  public final static native long new_CBVehicleProfile__SWIG_0();
  public final static native long new_CBVehicleProfile__SWIG_1(int jarg1, int jarg2);
  public final static native long new_CBVehicleProfile__SWIG_2(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, short jarg7);
  public final static native long new_CBVehicleProfile__SWIG_3(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native long new_CBVehicleProfile__SWIG_4(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native long new_CBVehicleProfile__SWIG_5(int jarg1, int jarg2, int jarg3, int jarg4);
  public final static native boolean CBVehicleProfile_set(long jarg1, CBVehicleProfile jarg2);
  /**
   * fits and extendedFits take the same arguments, but only extendedFits returns an int, so it can
   * report more than the yes/no of fits.
   */
  public final static native int CBVehicleProfile_extendedFits(long jarg1, CBVehicleProfile jarg2, long jarg3);
  public final static native boolean CBVehicleProfile_fits(long jarg1, CBVehicleProfile jarg2, long jarg3);
  public final static native int CBVehicleProfile_mWeight_get(long jarg1, CBVehicleProfile jarg2);
  public final static native void CBVehicleProfile_mWeight_set(long jarg1, CBVehicleProfile jarg2, int jarg3);
  public final static native int CBVehicleProfile_mHeight_get(long jarg1, CBVehicleProfile jarg2);
  public final static native void CBVehicleProfile_mHeight_set(long jarg1, CBVehicleProfile jarg2, int jarg3);
  public final static native int CBVehicleProfile_mLength_get(long jarg1, CBVehicleProfile jarg2);
  public final static native void CBVehicleProfile_mLength_set(long jarg1, CBVehicleProfile jarg2, int jarg3);
  public final static native int CBVehicleProfile_mHazmat_get(long jarg1, CBVehicleProfile jarg2);
  public final static native void CBVehicleProfile_mHazmat_set(long jarg1, CBVehicleProfile jarg2, int jarg3);
  public final static native int CBVehicleProfile_mWeightAxle_get(long jarg1, CBVehicleProfile jarg2);
  public final static native void CBVehicleProfile_mWeightAxle_set(long jarg1, CBVehicleProfile jarg2, int jarg3);
  public final static native int CBVehicleProfile_mWidth_get(long jarg1, CBVehicleProfile jarg2);
  public final static native void CBVehicleProfile_mWidth_set(long jarg1, CBVehicleProfile jarg2, int jarg3);
  /**
   * mTrailer is the one short field of the profile, so values set through it are limited to -32768
   * to 32767.
   */
  public final static native short CBVehicleProfile_mTrailer_get(long jarg1, CBVehicleProfile jarg2);
  public final static native void CBVehicleProfile_mTrailer_set(long jarg1, CBVehicleProfile jarg2, short jarg3);
  public final static native void delete_CBVehicleProfile(long jarg1);
  /**
   * A constructor and a no-argument getInstance exist side by side. Both return bare longs, and
   * every other CBMapsLoader call needs one of them.
   */
  public final static native long new_CBMapsLoader();
  public final static native long CBMapsLoader_getInstance();
  /**
   * Returns a success flag from an int and a String; there is no separate error code in this
   * signature.
   */
  public final static native boolean CBMapsLoader_initialize(long jarg1, CBMapsLoader jarg2, int jarg3, String jarg4);
  /**
   * Returns nothing; any result it records can only be observed through another call, such as
   * hasRadar.
   */
  public final static native void CBMapsLoader_checkForRadarPresence(long jarg1, CBMapsLoader jarg2);
  public final static native boolean CBMapsLoader_hasRadar(long jarg1, CBMapsLoader jarg2);
  public final static native int CBMapsLoader_getSVSCoord(long jarg1, CBMapsLoader jarg2);
  public final static native long CBMapsLoader_loadNW2__SWIG_0(long jarg1, CBMapsLoader jarg2, long jarg3, TB_2D_LONGPOINT jarg4, long jarg5, boolean jarg6);
  /**
   * loadNW2 __SWIG_1 drops the trailing boolean of __SWIG_0; both take a point as handle plus
   * wrapper.
   */
  public final static native long CBMapsLoader_loadNW2__SWIG_1(long jarg1, CBMapsLoader jarg2, long jarg3, TB_2D_LONGPOINT jarg4, long jarg5);
  public final static native long CBMapsLoader_getSVSMgr(long jarg1, CBMapsLoader jarg2);
  public final static native String CBMapsLoader_getMapsDir(long jarg1, CBMapsLoader jarg2);
  public final static native long CBMapsLoader_loadMainRoadNetwork(long jarg1, CBMapsLoader jarg2);
  public final static native long CBMapsLoader_loadSecondaryRoadNetwork(long jarg1, CBMapsLoader jarg2);
  public final static native long CBMapsLoader_getNetwork(long jarg1, CBMapsLoader jarg2);
  public final static native long CBMapsLoader_getStaticSVSCount(long jarg1, CBMapsLoader jarg2);
  public final static native int CBMapsLoader_getEncoding(long jarg1, CBMapsLoader jarg2);
  /**
   * loadAdditionalSVS __SWIG_1 drops the second String that __SWIG_0 takes.
   */
  public final static native long CBMapsLoader_loadAdditionalSVS__SWIG_0(long jarg1, CBMapsLoader jarg2, String jarg3, String jarg4);
  public final static native long CBMapsLoader_loadAdditionalSVS__SWIG_1(long jarg1, CBMapsLoader jarg2, String jarg3);
  public final static native long CBMapsLoader_loadCountryFiles(long jarg1, CBMapsLoader jarg2);
  public final static native long CBMapsLoader_getAdditionalDataProvider(long jarg1, CBMapsLoader jarg2);
  public final static native long CBMapsLoader_getGeoScale(long jarg1, CBMapsLoader jarg2);
  /**
   * Takes a CBString wrapper, not a Java String, so a path held as a String must first go through
   * new_CBString__SWIG_1. getMapsDir, by contrast, returns a plain String.
   */
  public final static native boolean CBMapsLoader_buildRoadNetwork(long jarg1, CBMapsLoader jarg2, long jarg3, CBString jarg4);
  public final static native boolean CBMapsLoader_computeTerritory(long jarg1, CBMapsLoader jarg2, long jarg3, TB_2D_LONGPOINT jarg4, long jarg5, long jarg6);
  public final static native long CBMapsLoader_loadAllFiles(long jarg1, CBMapsLoader jarg2);
  /**
   * The progress function arrives as a bare long with no wrapper or Java type, so nothing checks
   * what it holds.
   */
  public final static native void CBMapsLoader_setProgressFunc(long jarg1, CBMapsLoader jarg2, long jarg3);
  public final static native long CBMapsLoader_getDataProvider(long jarg1, CBMapsLoader jarg2);
  public final static native void delete_CBMapsLoader(long jarg1);
  /**
   * Takes a bare long with no wrapper, so nothing keeps a Java object reachable for the source of
   * that long during construction.
   */
  public final static native long new_CBRoadNetwork(long jarg1);
  /**
   * These CBRoadNetwork_EB_*_get accessors are separate native entry points from the top-level
   * EB_PASSENGER_CAR_get group further down. Nothing here states that the two groups return the
   * same numbers, so use the group that belongs to the API receiving the value.
   */
  public final static native int CBRoadNetwork_EB_PASSENGER_CAR_get();
  public final static native int CBRoadNetwork_EB_DELIVERY_TRUCK_get();
  public final static native int CBRoadNetwork_EB_EMERGENCY_VEH_get();
  public final static native int CBRoadNetwork_EB_PEDESTRIAN_get();
  public final static native int CBRoadNetwork_EB_PUBLIC_BUS_get();
  public final static native int CBRoadNetwork_EB_TAXI_get();
  public final static native int CBRoadNetwork_EB_BICYCLE_get();
  public final static native long CBRoadNetwork_getRoadNetworkImp(long jarg1, CBRoadNetwork jarg2);
  /**
   * build has five forms that drop one trailing argument at a time: a boolean, a String and two
   * longs in __SWIG_0, down to no arguments after the wrapper in __SWIG_4.
   */
  public final static native boolean CBRoadNetwork_build__SWIG_0(long jarg1, CBRoadNetwork jarg2, boolean jarg3, String jarg4, long jarg5, long jarg6);
  public final static native boolean CBRoadNetwork_build__SWIG_1(long jarg1, CBRoadNetwork jarg2, boolean jarg3, String jarg4, long jarg5);
  public final static native boolean CBRoadNetwork_build__SWIG_2(long jarg1, CBRoadNetwork jarg2, boolean jarg3, String jarg4);
  public final static native boolean CBRoadNetwork_build__SWIG_3(long jarg1, CBRoadNetwork jarg2, boolean jarg3);
  public final static native boolean CBRoadNetwork_build__SWIG_4(long jarg1, CBRoadNetwork jarg2);
  /**
   * Both getSpeedModel forms take identical Java parameters, so the compiler cannot catch a call
   * to the wrong one. Only the name suffix selects the native variant.
   */
  public final static native long CBRoadNetwork_getSpeedModel__SWIG_0(long jarg1, CBRoadNetwork jarg2, long jarg3, long jarg4);
  public final static native long CBRoadNetwork_getSpeedModel__SWIG_1(long jarg1, CBRoadNetwork jarg2, long jarg3, long jarg4);
  public final static native long CBRoadNetwork_getNbSpeedModels(long jarg1, CBRoadNetwork jarg2);
  /**
   * The int selects what is validated; the result is a flag only.
   */
  public final static native boolean CBRoadNetwork_isValid(long jarg1, CBRoadNetwork jarg2, int jarg3);
  public final static native boolean CBRoadNetwork_hasTruckAtt(long jarg1, CBRoadNetwork jarg2);
  public final static native void delete_CBRoadNetwork(long jarg1);
  /**
   * Each TBND_SETTINGS_ROUTE field is an int read and written one native call at a time. Several
   * consecutive _set calls are not applied as a single step, so another caller could observe a
   * state in which only some of them have been made.
   */
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mFastest_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mFastest_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mMotorway_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mMotorway_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mTMC_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mTMC_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mToll_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mToll_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mFerry_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mFerry_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mMode_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mMode_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  /**
   * mSavedMode has the same Java type as mMode, so either setter accepts the other's values
   * without a compile error.
   */
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mSavedMode_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mSavedMode_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mBorderCrossing_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mBorderCrossing_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mUnpavedRoads_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mUnpavedRoads_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mSideArrival_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mSideArrival_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg2, int jarg3);
  /**
   * Creates a standalone route settings block; hand it to delete_CBSettings_TBND_SETTINGS_ROUTE
   * with the same long when finished.
   */
  public final static native long new_CBSettings_TBND_SETTINGS_ROUTE();
  public final static native void delete_CBSettings_TBND_SETTINGS_ROUTE(long jarg1);
  public final static native int CBSettings_TBND_SETTINGS_VIEW_mViewType_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg2);
  public final static native void CBSettings_TBND_SETTINGS_VIEW_mViewType_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_VIEW_mPOIViewMode_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg2);
  public final static native void CBSettings_TBND_SETTINGS_VIEW_mPOIViewMode_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg2, int jarg3);
  public final static native int CBSettings_TBND_SETTINGS_VIEW_mChartMode_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg2);
  public final static native void CBSettings_TBND_SETTINGS_VIEW_mChartMode_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg2, int jarg3);
  public final static native long new_CBSettings_TBND_SETTINGS_VIEW();
  public final static native void delete_CBSettings_TBND_SETTINGS_VIEW(long jarg1);
  /**
   * Float fields map to JNI jfloat, 32-bit IEEE, so values pass without conversion. 0.1f is stored
   * as 0.100000001490116..., so compare with a tolerance rather than ==.
   */
  public final static native float CBSettings_TBND_SPEEDPOND_mMainPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg2);
  public final static native void CBSettings_TBND_SPEEDPOND_mMainPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg2, float jarg3);
  public final static native float CBSettings_TBND_SPEEDPOND_mSecondPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg2);
  public final static native void CBSettings_TBND_SPEEDPOND_mSecondPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg2, float jarg3);
  public final static native float CBSettings_TBND_SPEEDPOND_mThirdPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg2);
  public final static native void CBSettings_TBND_SPEEDPOND_mThirdPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg2, float jarg3);
  public final static native float CBSettings_TBND_SPEEDPOND_mFourthPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg2);
  public final static native void CBSettings_TBND_SPEEDPOND_mFourthPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg2, float jarg3);
  public final static native long new_CBSettings_TBND_SPEEDPOND();
  public final static native void delete_CBSettings_TBND_SPEEDPOND(long jarg1);
  /**
   * Boolean fields map to JNI jboolean; each _get is a separate native call, so reading all eight
   * alert flags costs eight crossings.
   */
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mTrafficInfo_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mTrafficInfo_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mRiskyArea_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mRiskyArea_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mDangerZone_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mDangerZone_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mFixedRadar_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mFixedRadar_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mMobileRadar_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mMobileRadar_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mTrafficRadar_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mTrafficRadar_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mSpeedSound_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mSpeedSound_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_ALERT_mSpeedDisplay_get(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2);
  public final static native void CBSettings_TBND_SETTINGS_ALERT_mSpeedDisplay_set(long jarg1, CBSettings.TBND_SETTINGS_ALERT jarg2, boolean jarg3);
  public final static native long new_CBSettings_TBND_SETTINGS_ALERT();
  public final static native void delete_CBSettings_TBND_SETTINGS_ALERT(long jarg1);
  /**
   * mSavedViewType is an int, while the other off-road fields are booleans.
   */
  public final static native int CBSettings_TBND_SETTINGS_OFF_ROAD_mSavedViewType_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mSavedViewType_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2, int jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_OFF_ROAD_mSwitchViewTo2DNorthUp_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mSwitchViewTo2DNorthUp_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_OFF_ROAD_mShowViaPoints_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mShowViaPoints_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_OFF_ROAD_mShowRealPos_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mShowRealPos_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_OFF_ROAD_mShowDotLine_get(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2);
  public final static native void CBSettings_TBND_SETTINGS_OFF_ROAD_mShowDotLine_set(long jarg1, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2, boolean jarg3);
  public final static native long new_CBSettings_TBND_SETTINGS_OFF_ROAD();
  public final static native void delete_CBSettings_TBND_SETTINGS_OFF_ROAD(long jarg1);
  public final static native int CBSettings_TBND_SETTINGS_PROFILE_mPondIndex_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mPondIndex_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2, int jarg3);
  /**
   * mSpeedPond_get returns a bare long, while mSpeedPond_set takes a handle plus a TBND_SPEEDPOND
   * wrapper. Reading and writing the field therefore use different shapes.
   */
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_mSpeedPond_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mSpeedPond_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2, long jarg3, CBSettings.TBND_SPEEDPOND jarg4);
  /**
   * Returns a Java array, which lives on the Java heap. To change the native field, pass an array
   * to mSpeedLimit_set rather than relying on writes to the returned one.
   */
  public final static native int[] CBSettings_TBND_SETTINGS_PROFILE_mSpeedLimit_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mSpeedLimit_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2, int[] jarg3);
  /**
   * vhProfile is read and written as a bare long with no wrapper on either side, unlike
   * setCustomVehicleProfile, which takes a CBVehicleProfile wrapper.
   */
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_vhProfile_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2);
  public final static native void CBSettings_TBND_SETTINGS_PROFILE_vhProfile_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2, long jarg3);
  /**
   * __SWIG_0 builds from an existing profile passed as handle plus wrapper; __SWIG_1 takes
   * nothing.
   */
  public final static native long new_CBSettings_TBND_SETTINGS_PROFILE__SWIG_0(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2);
  public final static native long new_CBSettings_TBND_SETTINGS_PROFILE__SWIG_1();
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_getVehicleProfile(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2);
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_getSpeedPond(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2);
  public final static native int CBSettings_TBND_SETTINGS_PROFILE_getSpeedLimit(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2);
  /**
   * Returns a long, not the receiver's wrapper; the source profile is passed as handle plus
   * wrapper.
   */
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_setTo(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2, long jarg3, CBSettings.TBND_SETTINGS_PROFILE jarg4);
  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomSpeedPond(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2, long jarg3, CBSettings.TBND_SPEEDPOND jarg4);
  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomSpeedLimit(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2, int jarg3);
  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomVehicleProfile(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg2, long jarg3, CBVehicleProfile jarg4);
  public final static native void delete_CBSettings_TBND_SETTINGS_PROFILE(long jarg1);
  public final static native boolean CBSettings_TBND_SETTINGS_TMC_mAutoReroute_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg2);
  public final static native void CBSettings_TBND_SETTINGS_TMC_mAutoReroute_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg2, boolean jarg3);
  /**
   * This field name starts with a capital C, unlike its m-prefixed neighbours; JNI names are
   * case-sensitive, so the Java name must match the native symbol exactly.
   */
  public final static native boolean CBSettings_TBND_SETTINGS_TMC_CBinaryFormat_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg2);
  public final static native void CBSettings_TBND_SETTINGS_TMC_CBinaryFormat_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg2, boolean jarg3);
  public final static native boolean CBSettings_TBND_SETTINGS_TMC_mShowTMC_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg2);
  public final static native void CBSettings_TBND_SETTINGS_TMC_mShowTMC_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg2, boolean jarg3);
  public final static native long new_CBSettings_TBND_SETTINGS_TMC();
  public final static native void delete_CBSettings_TBND_SETTINGS_TMC(long jarg1);
  /**
   * new_CBSettings, CBSettings_getInstance and CBSettings_CBSettingsInstance all return a bare
   * long. The two accessors take no arguments, and nothing in these signatures says whether they
   * return the same object.
   */
  public final static native long new_CBSettings();
  public final static native long CBSettings_getInstance();
  public final static native long CBSettings_CBSettingsInstance();
  public final static native void CBSettings_setMute(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native boolean CBSettings_getMute(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setTTS(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native boolean CBSettings_getTTS(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setAnnounceNewRoad(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native boolean CBSettings_getAnnounceNewRoad(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getCheckNMEAMessages(long jarg1, CBSettings jarg2);
  /**
   * setLanguage takes a CBString wrapper but getLanguage returns a bare long. setMapPath takes a
   * CBString but getMapPath returns a String. setLastCountryCode takes a String but
   * getLastCountryCode returns a long. A read followed by a write therefore needs a conversion
   * step in each of these pairs.
   */
  public final static native void CBSettings_setLanguage(long jarg1, CBSettings jarg2, long jarg3, CBString jarg4);
  public final static native long CBSettings_getLanguage(long jarg1, CBSettings jarg2);
  public final static native long CBSettings_getLastCountryCode(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setLastCountryCode(long jarg1, CBSettings jarg2, String jarg3);
  public final static native void CBSettings_setMapPath(long jarg1, CBSettings jarg2, long jarg3, CBString jarg4);
  public final static native String CBSettings_getMapPath(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getScanGPSPort(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getMuteDuringPhoneCall(long jarg1, CBSettings jarg2);
  public final static native long CBSettings_getCOMPort(long jarg1, CBSettings jarg2);
  /**
   * getCOMPort and getCOMSettings return bare longs, while getTCPGPSHost returns a String and
   * getTCPGPSPort an int.
   */
  public final static native long CBSettings_getCOMSettings(long jarg1, CBSettings jarg2);
  public final static native String CBSettings_getTCPGPSHost(long jarg1, CBSettings jarg2);
  public final static native int CBSettings_getTCPGPSPort(long jarg1, CBSettings jarg2);
  public final static native int CBSettings_getGPSDelay(long jarg1, CBSettings jarg2);
  public final static native int CBSettings_getVolume(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getMetric(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setMetric(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native boolean CBSettings_getJunctionView(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setJunctionView(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native int CBSettings_getLanguageCode(long jarg1, CBSettings jarg2);
  /**
   * setLastPos and getLastPos have the same signature, and getLastPos returns nothing. Its only
   * result channel is therefore the point passed in, which the caller must create before the call.
   */
  public final static native void CBSettings_setLastPos(long jarg1, CBSettings jarg2, long jarg3, TB_2D_LONGPOINT jarg4);
  public final static native void CBSettings_getLastPos(long jarg1, CBSettings jarg2, long jarg3, TB_2D_LONGPOINT jarg4);
  /**
   * The navigation mode is a plain int, so any int compiles here.
   */
  public final static native int CBSettings_getLastNavigationMode(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setLastNavigationMode(long jarg1, CBSettings jarg2, int jarg3);
  public final static native boolean CBSettings_isFrenchLocation(long jarg1, CBSettings jarg2);
  public final static native int CBSettings_getWidth(long jarg1, CBSettings jarg2);
  public final static native int CBSettings_getHeight(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getFullscreen(long jarg1, CBSettings jarg2);
  /**
   * Each settings block is set through a handle plus its nested wrapper, but read back as a bare
   * long. A caller that wants a wrapper for the result has to build one.
   */
  public final static native void CBSettings_setProfile(long jarg1, CBSettings jarg2, long jarg3, CBSettings.TBND_SETTINGS_PROFILE jarg4);
  public final static native long CBSettings_getProfile(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setRoute(long jarg1, CBSettings jarg2, long jarg3, CBSettings.TBND_SETTINGS_ROUTE jarg4);
  public final static native long CBSettings_getRoute(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setView(long jarg1, CBSettings jarg2, long jarg3, CBSettings.TBND_SETTINGS_VIEW jarg4);
  public final static native long CBSettings_getView(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setTMC(long jarg1, CBSettings jarg2, long jarg3, CBSettings.TBND_SETTINGS_TMC jarg4);
  public final static native long CBSettings_getTMC(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setOffRoad(long jarg1, CBSettings jarg2, long jarg3, CBSettings.TBND_SETTINGS_OFF_ROAD jarg4);
  public final static native long CBSettings_getOffRoad(long jarg1, CBSettings jarg2);
  /**
   * The FPS and zoom factors are doubles; compare them with a tolerance, since a value such as 1.1
   * has no exact binary representation.
   */
  public final static native double CBSettings_getFPS(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setZoomFactorCity(long jarg1, CBSettings jarg2, double jarg3);
  public final static native double CBSettings_getZoomFactorCity(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setZoomFactorHighway(long jarg1, CBSettings jarg2, double jarg3);
  public final static native double CBSettings_getZoomFactorHighway(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setLockedVehicleProfile(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native boolean CBSettings_getLockedVehicleProfile(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setLockedRouteCriteria(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native boolean CBSettings_getLockedRouteCriteria(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setRemainingViaPoints(long jarg1, CBSettings jarg2, long jarg3);
  public final static native long CBSettings_getRemainingViaPoints(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getTMCEnabled(long jarg1, CBSettings jarg2);
  /**
   * setTMCEnabled and setDynamicPOIEnabled each come as a pair in which __SWIG_1 drops the
   * boolean.
   */
  public final static native void CBSettings_setTMCEnabled__SWIG_0(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native void CBSettings_setTMCEnabled__SWIG_1(long jarg1, CBSettings jarg2);
  public final static native long CBSettings_getTMCRequestRadius(long jarg1, CBSettings jarg2);
  public final static native int CBSettings_getTimeToPrepareAnnounces(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setDynamicPOIEnabled__SWIG_0(long jarg1, CBSettings jarg2, boolean jarg3);
  public final static native void CBSettings_setDynamicPOIEnabled__SWIG_1(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getDynamicPOIEnabled(long jarg1, CBSettings jarg2);
  /**
   * getDynamicPOIs returns a String, while getDynamicPOIsVector returns a bare long for the same
   * kind of data.
   */
  public final static native String CBSettings_getDynamicPOIs(long jarg1, CBSettings jarg2);
  public final static native long CBSettings_getDynamicPOIsVector(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setTemporaryPOIClass(long jarg1, CBSettings jarg2, long jarg3);
  public final static native long CBSettings_getTemporaryPOIClass(long jarg1, CBSettings jarg2);
  /**
   * setFuelType and setKeyboardAlpha take a CBString wrapper, while their getters return plain
   * Strings. Round-tripping a value needs new_CBString__SWIG_1.
   */
  public final static native void CBSettings_setFuelType(long jarg1, CBSettings jarg2, long jarg3, CBString jarg4);
  public final static native String CBSettings_getFuelType(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setKeyboardAlpha(long jarg1, CBSettings jarg2, long jarg3, CBString jarg4);
  public final static native String CBSettings_getKeyboardAlpha(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getDisclaimerShown(long jarg1, CBSettings jarg2);
  public final static native long CBSettings_getTMCLifeTime(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_setTranspMode(long jarg1, CBSettings jarg2, int jarg3);
  public final static native int CBSettings_getRNCPort(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getKeyboardAutohide(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getShowMagneticRoute(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getBorder(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_getHidden(long jarg1, CBSettings jarg2);
  /**
   * The corridor colours come back as longs. A 32-bit colour value fits without sign loss, but
   * narrowing it to int turns any value with the top bit set negative.
   */
  public final static native long CBSettings_getInCorridorColor(long jarg1, CBSettings jarg2);
  public final static native long CBSettings_getOutCorridorColor(long jarg1, CBSettings jarg2);
  /**
   * load, loadBinary and save report only success or failure as a boolean, with no error code.
   * reset returns nothing, so it gives no way to detect failure from Java.
   */
  public final static native boolean CBSettings_load(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_loadBinary(long jarg1, CBSettings jarg2);
  public final static native boolean CBSettings_save(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_reset(long jarg1, CBSettings jarg2);
  /**
   * mAlert_get returns a bare long while mAlert_set takes a handle plus wrapper. mNavOpt and
   * mPoiListVisible are read and written as bare longs.
   */
  public final static native long CBSettings_mAlert_get(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_mAlert_set(long jarg1, CBSettings jarg2, long jarg3, CBSettings.TBND_SETTINGS_ALERT jarg4);
  public final static native long CBSettings_mNavOpt_get(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_mNavOpt_set(long jarg1, CBSettings jarg2, long jarg3);
  public final static native long CBSettings_mPoiListVisible_get(long jarg1, CBSettings jarg2);
  public final static native void CBSettings_mPoiListVisible_set(long jarg1, CBSettings jarg2, long jarg3);
  public final static native void delete_CBSettings(long jarg1);
  /**
   * Both constructors start with a bare long that has no wrapper; __SWIG_1 drops the String.
   */
  public final static native long new_CBAddressLocator__SWIG_0(long jarg1, String jarg2);
  public final static native long new_CBAddressLocator__SWIG_1(long jarg1);
  /**
   * These CBAddressLocator_*_get accessors take no arguments, so their values can be read without
   * a locator. Each read is a separate native call.
   */
  public final static native int CBAddressLocator_EB_STRICT_get();
  public final static native int CBAddressLocator_EB_STRICT_BEGINNING_get();
  public final static native int CBAddressLocator_EB_WORD_BEGINNING_get();
  public final static native int CBAddressLocator_iNVALID_PATTERN_get();
  public final static native int CBAddressLocator_cITY_FILE_NOT_FOUND_get();
  public final static native int CBAddressLocator_cITY_FILE_NOT_COMPATIBLE_get();
  public final static native int CBAddressLocator_pOSTAL_FILE_NOT_FOUND_get();
  public final static native int CBAddressLocator_pOSTAL_FILE_NOT_COMPATIBLE_get();
  public final static native int CBAddressLocator_iNVALID_ITEM_INDEX_get();
  public final static native int CBAddressLocator_sELECT_COUNTRY_FIRST_get();
  public final static native int CBAddressLocator_sELECT_POSTAL_FIRST_get();
  public final static native int CBAddressLocator_sELECT_CITY_OR_POSTAL_FIRST_get();
  public final static native int CBAddressLocator_sELECT_ROAD_FIRST_get();
  public final static native int CBAddressLocator_sELECT_ROAD_NUMBER_FIRST_get();
  public final static native int CBAddressLocator_sELECT_CROSS_ROAD_FIRST_get();
  public final static native int CBAddressLocator_sELECT_POI_FIRST_get();
  public final static native int CBAddressLocator_nONE_get();
  public final static native int CBAddressLocator_cANCELLED_get();
  public final static native int CBAddressLocator_nO_COUNTRIES_get();
  public final static native int CBAddressLocator_iNTERNAL_ERROR_get();
  public final static native int CBAddressLocator_nOT_ENOUGH_MEMORY_get();
  public final static native boolean CBAddressLocator_moreItems(long jarg1, CBAddressLocator jarg2);
  /**
   * getItem returns a String built on the native side; compare results with equals, not ==.
   */
  public final static native String CBAddressLocator_getItem(long jarg1, CBAddressLocator jarg2, long jarg3);
  public final static native long CBAddressLocator_getNbItems(long jarg1, CBAddressLocator jarg2);
  /**
   * Each find* call takes a pattern String and a long, and returns a long. A null pattern arrives
   * in native code as a null jstring.
   */
  public final static native long CBAddressLocator_findCountry(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4);
  public final static native long CBAddressLocator_findCity(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4);
  public final static native long CBAddressLocator_findCityPostal(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4);
  public final static native long CBAddressLocator_findRoad(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4);
  public final static native long CBAddressLocator_findPostal(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4);
  /**
   * findNumberPos has three forms that differ in kind: __SWIG_0 takes three longs, __SWIG_1 a
   * String and __SWIG_2 nothing.
   */
  public final static native long CBAddressLocator_findNumberPos__SWIG_0(long jarg1, CBAddressLocator jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long CBAddressLocator_findNumberPos__SWIG_1(long jarg1, CBAddressLocator jarg2, String jarg3);
  public final static native long CBAddressLocator_findNumberPos__SWIG_2(long jarg1, CBAddressLocator jarg2);
  /**
   * findPOI drops its trailing longs one at a time: three in __SWIG_0, two in __SWIG_1, one in
   * __SWIG_2.
   */
  public final static native long CBAddressLocator_findPOI__SWIG_0(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4, long jarg5, long jarg6);
  public final static native long CBAddressLocator_findPOI__SWIG_1(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4, long jarg5);
  public final static native long CBAddressLocator_findPOI__SWIG_2(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4);
  public final static native long CBAddressLocator_findCrossRoad(long jarg1, CBAddressLocator jarg2, String jarg3, long jarg4);
  public final static native boolean CBAddressLocator_select(long jarg1, CBAddressLocator jarg2, long jarg3);
  public final static native boolean CBAddressLocator_findCrossParam(long jarg1, CBAddressLocator jarg2, long jarg3);
  /**
   * Returns an int and receives a TB_3D_LONGPOINT as handle plus wrapper. The point is the only
   * object-typed argument, so any position produced has to arrive through it.
   */
  public final static native int CBAddressLocator_findCrossPoint(long jarg1, CBAddressLocator jarg2, long jarg3, TB_3D_LONGPOINT jarg4);
  public final static native long CBAddressLocator_getSelectedItems(long jarg1, CBAddressLocator jarg2, long jarg3);
  public final static native long CBAddressLocator_findKey(long jarg1, CBAddressLocator jarg2, long jarg3);
  public final static native long CBAddressLocator_findCrossPos(long jarg1, CBAddressLocator jarg2);
  public final static native void CBAddressLocator_checkItem(long jarg1, CBAddressLocator jarg2, long jarg3);
  public final static native long CBAddressLocator_findPOIPos(long jarg1, CBAddressLocator jarg2);
  /**
   * Each setter from here through setPhonemeCode comes as a pair in which __SWIG_1 drops the value
   * argument.
   */
  public final static native void CBAddressLocator_setStrictPostalComparison__SWIG_0(long jarg1, CBAddressLocator jarg2, boolean jarg3);
  public final static native void CBAddressLocator_setStrictPostalComparison__SWIG_1(long jarg1, CBAddressLocator jarg2);
  public final static native void CBAddressLocator_setSearchType__SWIG_0(long jarg1, CBAddressLocator jarg2, int jarg3);
  public final static native void CBAddressLocator_setSearchType__SWIG_1(long jarg1, CBAddressLocator jarg2);
  public final static native void CBAddressLocator_setRestrictionArea__SWIG_0(long jarg1, CBAddressLocator jarg2, long jarg3);
  public final static native void CBAddressLocator_setRestrictionArea__SWIG_1(long jarg1, CBAddressLocator jarg2);
  public final static native void CBAddressLocator_setFilePath(long jarg1, CBAddressLocator jarg2, String jarg3);
  public final static native String CBAddressLocator_getFilePath(long jarg1, CBAddressLocator jarg2);
  public final static native void CBAddressLocator_setLanguageCode__SWIG_0(long jarg1, CBAddressLocator jarg2, int jarg3);
  public final static native void CBAddressLocator_setLanguageCode__SWIG_1(long jarg1, CBAddressLocator jarg2);
  public final static native int CBAddressLocator_getLanguageCode(long jarg1, CBAddressLocator jarg2);
  public final static native void CBAddressLocator_setPhonemeCode__SWIG_0(long jarg1, CBAddressLocator jarg2, int jarg3);
  public final static native void CBAddressLocator_setPhonemeCode__SWIG_1(long jarg1, CBAddressLocator jarg2);
  /**
   * Returns nothing, so whether a search was stopped can only be seen through later calls, such as
   * getLastError.
   */
  public final static native void CBAddressLocator_cancel(long jarg1, CBAddressLocator jarg2);
  public final static native boolean CBAddressLocator_isAValidUCS2(long jarg1, CBAddressLocator jarg2, int jarg3);
  /**
   * Returns nothing, so any result can only come back through what the two longs refer to.
   */
  public final static native void CBAddressLocator_getAllValidUCS2(long jarg1, CBAddressLocator jarg2, long jarg3, long jarg4);
  public final static native boolean CBAddressLocator_attributeCursor1(long jarg1, CBAddressLocator jarg2, long jarg3, long jarg4);
  public final static native boolean CBAddressLocator_attributeCursor2(long jarg1, CBAddressLocator jarg2, long jarg3, long jarg4);
  /**
   * The long argument and the String result are the only inputs and outputs; compare the result
   * with equals.
   */
  public final static native String CBAddressLocator_getCityNameOfSelectedPostal(long jarg1, CBAddressLocator jarg2, long jarg3);
  public final static native long CBAddressLocator_getPOIClassID(long jarg1, CBAddressLocator jarg2, long jarg3);
  public final static native int CBAddressLocator_getEncoding(long jarg1, CBAddressLocator jarg2);
  /**
   * Returns a bare long, not a point wrapper; build a wrapper from it before reading coordinates.
   */
  public final static native long CBAddressLocator_getCityCenter(long jarg1, CBAddressLocator jarg2);
  public final static native String CBAddressLocator_getSelectedCountryCode(long jarg1, CBAddressLocator jarg2);
  public final static native int CBAddressLocator_getLastError(long jarg1, CBAddressLocator jarg2);
  public final static native void delete_CBAddressLocator(long jarg1);
  /**
   * TB_SELECTED_ITEM is a nested type of CBAddressLocator. mObjs_set takes a TB_FPARAM_LIST
   * wrapper, so the field refers to a node of that list type, while mObjs_get returns it as a bare
   * long.
   */
  public final static native long new_CBAddressLocator_TB_SELECTED_ITEM();
  public final static native long CBAddressLocator_TB_SELECTED_ITEM_mObjs_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg2);
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mObjs_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg2, long jarg3, CBAddressLocator.TB_FPARAM_LIST jarg4);
  public final static native long CBAddressLocator_TB_SELECTED_ITEM_mBRect_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg2);
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mBRect_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg2, long jarg3);
  public final static native String CBAddressLocator_TB_SELECTED_ITEM_mName_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg2);
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mName_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg2, String jarg3);
  public final static native void delete_CBAddressLocator_TB_SELECTED_ITEM(long jarg1);
  /**
   * TB_FPARAM_LIST nodes link through mNext. mNext_set takes another TB_FPARAM_LIST wrapper, and
   * mNext_get returns a bare long, so walking the chain means reading one node at a time and
   * wrapping each long.
   */
  public final static native long new_CBAddressLocator_TB_FPARAM_LIST();
  public final static native long CBAddressLocator_TB_FPARAM_LIST_mFParam_get(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg2);
  public final static native void CBAddressLocator_TB_FPARAM_LIST_mFParam_set(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg2, long jarg3);
  public final static native long CBAddressLocator_TB_FPARAM_LIST_mNext_get(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg2);
  public final static native void CBAddressLocator_TB_FPARAM_LIST_mNext_set(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg2, long jarg3, CBAddressLocator.TB_FPARAM_LIST jarg4);
  public final static native void delete_CBAddressLocator_TB_FPARAM_LIST(long jarg1);
  /**
   * These language accessors return bare ints with no arguments. They are not compile-time
   * constants, so they cannot be used as case labels in a switch; use an if chain or a map filled
   * once instead.
   */
  public final static native int CHI_get();
  public final static native int ALB_get();
  public final static native int ARA_get();
  public final static native int BAQ_get();
  public final static native int BEL_get();
  public final static native int BOS_get();
  public final static native int BUL_get();
  public final static native int CAT_get();
  public final static native int CZE_get();
  public final static native int DAN_get();
  public final static native int DUT_get();
  public final static native int ENG_get();
  public final static native int EST_get();
  public final static native int FIN_get();
  public final static native int FRE_get();
  public final static native int FRY_get();
  public final static native int GAE_get();
  public final static native int GAG_get();
  public final static native int GER_get();
  public final static native int GLE_get();
  public final static native int GRE_get();
  public final static native int HUN_get();
  public final static native int IND_get();
  public final static native int ITA_get();
  public final static native int LAV_get();
  public final static native int LIT_get();
  public final static native int LTZ_get();
  public final static native int MAC_get();
  public final static native int MAY_get();
  public final static native int MLT_get();
  public final static native int MOL_get();
  public final static native int NOR_get();
  public final static native int POL_get();
  public final static native int POR_get();
  public final static native int ROH_get();
  public final static native int RON_get();
  public final static native int RUS_get();
  public final static native int SCR_get();
  public final static native int SLO_get();
  public final static native int SLV_get();
  public final static native int SPA_get();
  public final static native int SWE_get();
  public final static native int TUR_get();
  public final static native int UKR_get();
  public final static native int WEL_get();
  /**
   * ANY_LANGUAGE_get, DEFAULT_LANGUAGE_get and COUNTRY_CODE_get sit inside the language group and
   * return the same Java type, so the compiler accepts them wherever a language int is expected.
   */
  public final static native int ANY_LANGUAGE_get();
  public final static native int DEFAULT_LANGUAGE_get();
  public final static native int COUNTRY_CODE_get();
  public final static native int AZE_get();
  public final static native int BET_get();
  public final static native int JPL_get();
  public final static native int SCL_get();
  public final static native int HEB_get();
  public final static native int HIL_get();
  public final static native int HIN_get();
  public final static native int RUL_get();
  public final static native int VIX_get();
  public final static native int JPN_get();
  public final static native int KAZ_get();
  public final static native int THA_get();
  public final static native int BUN_get();
  public final static native int UKL_get();
  public final static native int KOL_get();
  public final static native int KAL_get();
  public final static native int KOR_get();
  public final static native int GRL_get();
  public final static native int CHL_get();
  public final static native int ISL_get();
  public final static native int MAT_get();
  public final static native int OFFICIAL_CODE_get();
  public final static native int THE_get();
  public final static native int HEL_get();
  public final static native int VIE_get();
  public final static native int ARE_get();
  /**
   * Each of these accessors is a JNI call. Code that uses a value in a loop should read it once
   * and keep it.
   */
  public final static native int B_MAX_FORMAT_LENGTH_get();
  public final static native int ITINERARY_VERSION_get();
  public final static native int ITINERARY_get();
  /**
   * KB_TOLL_CAT_YES_get and KB_TOLL_CAT_NO_get return char while KB_TOLL_CAT_UNDEF_get returns
   * int. Comparing a char with an int widens the char, so equality tests across the three still
   * work numerically.
   */
  public final static native char KB_TOLL_CAT_YES_get();
  public final static native char KB_TOLL_CAT_NO_get();
  public final static native int KB_TOLL_CAT_UNDEF_get();
  public final static native int KD_CLASSID_ADDRESS_get();
  public final static native int KB_ROUTE_CLASS_get();
  /**
   * If Java code sizes a buffer or a loop bound from KB_MAX_ADDRESS_MATCHES or KB_MAX_SAVED_ADDR,
   * read the value once at start-up, because each read crosses into native code.
   */
  public final static native int KB_MAX_ADDRESS_MATCHES_get();
  public final static native int KB_MAX_SAVED_ADDR_get();
  public final static native int KB_GET_TRAFFIC_DEFAULT_POOLING_INTERVAL_get();
  public final static native int KB_GET_TRAFFIC_DEFAULT_RADIUS_get();
  /**
   * The MIN and MAX accessors come in pairs; a range test needs both, so fetch each once rather
   * than on every comparison.
   */
  public final static native int KB_CLASSID_DYNAMIC_POI_MIN_get();
  public final static native int KB_CLASSID_DYNAMIC_POI_MAX_get();
  public final static native int KB_CLASSID_CLIENT_POI_MIN_get();
  public final static native int KB_CLASSID_CLIENT_POI_MAX_get();
  public final static native int KB_MAX_SEARCH_ITEMS_get();
  public final static native int KB_NB_FIRST_ITEMS_get();
  public final static native int KB_SAVE_FAVORITE_get();
  public final static native int KB_SAVE_LAST_get();
  public final static native int KBND_SETTINGS_POILIST_LAYER_get();
  public final static native int KBND_SETTINGS_POILIST_ITEM_get();
  public final static native int KBND_NB_SPEED_POND_get();
  public final static native int KBND_AUTO_MIN_SPEED_get();
  public final static native int KBND_AUTO_MAX_SPEED_get();
  public final static native int KBND_DEFAULT_XANGLE_get();
  /**
   * These four accessors return doubles, unlike the int constants around them.
   */
  public final static native double KBND_AUTO_MIN_ANGLE_FACT_get();
  public final static native double KBND_AUTO_MAX_SCALE_FACT_get();
  public final static native double KBND_DEFAULT_SCALE_get();
  public final static native double KBND_DEFAULT_2D_SCALE_get();
  public final static native String KBND_UNLOCK_KEY_get();
  /**
   * CBSettings_ITINERARY_get and the top-level ITINERARY_get are separate native accessors;
   * nothing here states that they return the same number.
   */
  public final static native int CBSettings_NONE_get();
  public final static native int CBSettings_SPEED_POND_CAR_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_get();
  public final static native int CBSettings_SPEED_POND_SMALL_ROADS_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_2_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_3_get();
  public final static native int CBSettings_SPEED_POND_CUSTOM_get();
  public final static native int CBSettings_VIEW_AUTO_get();
  public final static native int CBSettings_VIEW_NORTH_get();
  public final static native int CBSettings_VIEW_2D_get();
  public final static native int CBSettings_VIEW_3D_get();
  public final static native int CBSettings_CHART_NIGHT_get();
  public final static native int CBSettings_CHART_DAY_get();
  public final static native int CBSettings_CHART_AUTO_get();
  public final static native int CBSettings_TRACKING_get();
  public final static native int CBSettings_SINGLE_ADDRESS_get();
  public final static native int CBSettings_ITINERARY_get();
  public final static native int CBSettings_CUSTOMLIST_get();
  public final static native int CBSettings_ALL_get();
  /**
   * The KB_* accessors from here to KB_ZOO_get return int codes, one native call each. A switch
   * cannot use them as case labels, so dispatch on them with an if chain or a map filled at
   * start-up.
   */
  public final static native int KB_2D_LANDMARKS_get();
  public final static native int KB_2D_LANDMARKS_BLACK_get();
  public final static native int KB_2D_LANDMARKS_WHITE_get();
  public final static native int KB_3D_LANDMARKS_get();
  public final static native int KB_ABBEY_get();
  public final static native int KB_AIRCRAFT_ROAD_get();
  public final static native int KB_AIRLINE_ACCESS_get();
  public final static native int KB_AIRPORT_AREA_get();
  public final static native int KB_AIRPORT_get();
  public final static native int KB_AMUSEMENT_PARK_get();
  public final static native int KB_ARTS_CENTER_get();
  public final static native int KB_ATM_get();
  public final static native int KB_ATT_3D_LANDMARK_get();
  /**
   * The KB_ATT_* accessors return ints of the same Java type as the class codes above them, so the
   * compiler cannot tell an attribute code from a class code.
   */
  public final static native int KB_ATT_ADDR_VERSION_CODE_get();
  public final static native int KB_ATT_ADMINISTRATIVE_CLASS_get();
  public final static native int KB_ATT_ALBANIAN_NAME_get();
  public final static native int KB_ATT_ALBANIAN_PHONEME_get();
  public final static native int KB_ATT_ALPHA_HOUSE_NUMBER_get();
  public final static native int KB_ATT_ANY_LANG_get();
  public final static native int KB_ATT_ARABIC_ENGLISH_NAME_get();
  public final static native int KB_ATT_ARABIC_NAME_get();
  public final static native int KB_ATT_ARABIC_PHONEME_get();
  public final static native int KB_ATT_AZERBAIJANI_NAME_get();
  public final static native int KB_ATT_BASQUE_NAME_get();
  public final static native int KB_ATT_BASQUE_PHONEME_get();
  public final static native int KB_ATT_BELARUSIAN_LATIN_NAME_get();
  public final static native int KB_ATT_BELARUSIAN_NAME_get();
  public final static native int KB_ATT_BELARUSIAN_PHONEME_get();
  public final static native int KB_ATT_BOSNIAN_NAME_get();
  public final static native int KB_ATT_BOSNIAN_PHONEME_get();
  public final static native int KB_ATT_BRAND_NAME_get();
  public final static native int KB_ATT_BULGARIAN_LATIN_NAME_get();
  public final static native int KB_ATT_BULGARIAN_NAME_get();
  public final static native int KB_ATT_BULGARIAN_PHONEME_get();
  public final static native int KB_ATT_CATALAN_NAME_get();
  public final static native int KB_ATT_CATALAN_PHONEME_get();
  public final static native int KB_ATT_CHINESE_LATIN_NAME_get();
  public final static native int KB_ATT_CHINESE_NAME_get();
  public final static native int KB_ATT_CHINESE_PHONEME_get();
  public final static native int KB_ATT_COORDINATE_ELLIPSOID_get();
  public final static native int KB_ATT_COORDINATE_TYPE_get();
  public final static native int KB_ATT_COUNTRY_CODE_get();
  public final static native int KB_ATT_CURRENCY_get();
  public final static native int KB_ATT_CZECH_NAME_get();
  public final static native int KB_ATT_CZECH_PHONEME_get();
  public final static native int KB_ATT_DANISH_NAME_get();
  public final static native int KB_ATT_DANISH_PHONEME_get();
  public final static native int KB_ATT_DATA_PROVIDER_get();
  public final static native int KB_ATT_DUTCH_NAME_get();
  public final static native int KB_ATT_DUTCH_PHONEME_get();
  public final static native int KB_ATT_ENCODING_get();
  public final static native int KB_ATT_ENGLISH_NAME_get();
  public final static native int KB_ATT_ENGLISH_PHONEME_get();
  public final static native int KB_ATT_ESTONIAN_NAME_get();
  public final static native int KB_ATT_ESTONIAN_PHONEME_get();
  public final static native int KB_ATT_EXTRA_ATTRIBUTE_get();
  public final static native int KB_ATT_FEATURE_CLASS_CODE_get();
  public final static native int KB_ATT_FINNISH_NAME_get();
  public final static native int KB_ATT_FINNISH_PHONEME_get();
  public final static native int KB_ATT_FRENCH_NAME_get();
  public final static native int KB_ATT_FRENCH_PHONEME_get();
  public final static native int KB_ATT_FRISIAN_NAME_get();
  public final static native int KB_ATT_FRISIAN_PHONEME_get();
  public final static native int KB_ATT_GAELIC_NAME_get();
  public final static native int KB_ATT_GAELIC_PHONEME_get();
  public final static native int KB_ATT_GALICIAN_NAME_get();
  public final static native int KB_ATT_GALICIAN_PHONEME_get();
  public final static native int KB_ATT_GERMAN_NAME_get();
  public final static native int KB_ATT_GERMAN_PHONEME_get();
  public final static native int KB_ATT_GREEK_GREEK_NAME_get();
  public final static native int KB_ATT_GREEK_NAME_get();
  public final static native int KB_ATT_GREEK_PHONEME_get();
  public final static native int KB_ATT_HEADER_get();
  public final static native int KB_ATT_HEBREW_LATIN_NAME_get();
  public final static native int KB_ATT_HEBREW_NAME_get();
  public final static native int KB_ATT_HEBREW_PHONEME_get();
  public final static native int KB_ATT_HINDI_LATIN_NAME_get();
  public final static native int KB_ATT_HINDI_NAME_get();
  public final static native int KB_ATT_HINDI_PHONEME_get();
  public final static native int KB_ATT_HOUSE_NUMBER_LEFT_get();
  public final static native int KB_ATT_HOUSE_NUMBER_RIGHT_get();
  public final static native int KB_ATT_HUNGARIAN_NAME_get();
  public final static native int KB_ATT_HUNGARIAN_PHONEME_get();
  public final static native int KB_ATT_ICELANDIC_NAME_get();
  public final static native int KB_ATT_INCLUSION_RELATION_get();
  public final static native int KB_ATT_INDONESIAN_NAME_get();
  public final static native int KB_ATT_INDONESIAN_PHONEME_get();
  public final static native int KB_ATT_INTERNATIONAL_CODE_get();
  public final static native int KB_ATT_IRISH_NAME_get();
  public final static native int KB_ATT_IRISH_PHONEME_get();
  public final static native int KB_ATT_ITALIAN_NAME_get();
  public final static native int KB_ATT_ITALIAN_PHONEME_get();
  /**
   * KB_ATT_ITI_NB_ATT_get through KB_ATT_ITI_VERSION_CODE_get form a small group inside the
   * attribute list.
   */
  public final static native int KB_ATT_ITI_NB_ATT_get();
  public final static native int KB_ATT_ITI_NUMBER_CODE_get();
  public final static native int KB_ATT_ITI_STRING_CODE_get();
  public final static native int KB_ATT_ITI_VERSION_CODE_get();
  public final static native int KB_ATT_JAPAN_LATIN_NAME_get();
  public final static native int KB_ATT_JAPAN_NAME_get();
  public final static native int KB_ATT_JAPAN_PHONEME_get();
  public final static native int KB_ATT_KAZAKH_LATIN_NAME_get();
  public final static native int KB_ATT_KAZAKH_NAME_get();
  public final static native int KB_ATT_KAZAKH_PHONEME_get();
  public final static native int KB_ATT_KEY_get();
  public final static native int KB_ATT_KOREAN_LATIN_NAME_get();
  public final static native int KB_ATT_KOREAN_NAME_get();
  public final static native int KB_ATT_KOREAN_PHONEME_get();
  public final static native int KB_ATT_LANDMARK_get();
  public final static native int KB_ATT_LANE_NUMBER_get();
  public final static native int KB_ATT_LANGUAGE_get();
  public final static native int KB_ATT_LATVIAN_NAME_get();
  public final static native int KB_ATT_LATVIAN_PHONEME_get();
  public final static native int KB_ATT_LEGAL_SPEED_get();
  public final static native int KB_ATT_LENGTH_get();
  public final static native int KB_ATT_LETZEBURGESCH_NAME_get();
  public final static native int KB_ATT_LETZEBURGESCH_PHONEME_get();
  public final static native int KB_ATT_LITHUANIAN_NAME_get();
  public final static native int KB_ATT_LITHUANIAN_PHONEME_get();
  public final static native int KB_ATT_MACEDONIAN_LATIN_NAME_get();
  public final static native int KB_ATT_MACEDONIAN_NAME_get();
  public final static native int KB_ATT_MACEDONIAN_PHONEME_get();
  public final static native int KB_ATT_MALAY_NAME_get();
  public final static native int KB_ATT_MALAY_PHONEME_get();
  public final static native int KB_ATT_MALTESE_NAME_get();
  public final static native int KB_ATT_MALTESE_PHONEME_get();
  public final static native int KB_ATT_METHODS_OF_PAYMENT_get();
  public final static native int KB_ATT_MOLDAVIAN_NAME_get();
  public final static native int KB_ATT_MOLDAVIAN_PHONEME_get();
  public final static native int KB_ATT_NAME_get();
  public final static native int KB_ATT_NB_BORDER_JUNCTIONS_get();
  public final static native int KB_ATT_NB_JUNCTIONS_get();
  public final static native int KB_ATT_NORWEGIAN_NAME_get();
  public final static native int KB_ATT_NORWEGIAN_PHONEME_get();
  public final static native int KB_ATT_OFFICIAL_CODE_get();
  public final static native int KB_ATT_PHONEME_get();
  public final static native int KB_ATT_POLISH_NAME_get();
  public final static native int KB_ATT_POLISH_PHONEME_get();
  public final static native int KB_ATT_POPULATION_CATEGORY_get();
  public final static native int KB_ATT_POPULATION_get();
  public final static native int KB_ATT_PORTUGUESE_NAME_get();
  public final static native int KB_ATT_PORTUGUESE_PHONEME_get();
  public final static native int KB_ATT_POSTAL_CODE_get();
  public final static native int KB_ATT_PRICE_get();
  public final static native int KB_ATT_RELEASE_NUMBER_get();
  public final static native int KB_ATT_RHAETO_ROMANCE_NAME_get();
  public final static native int KB_ATT_RHAETO_ROMANCE_PHONEME_get();
  public final static native int KB_ATT_ROMANIAN_NAME_get();
  public final static native int KB_ATT_ROMANIAN_PHONEME_get();
  public final static native int KB_ATT_ROMANIAN_get();
  public final static native int KB_ATT_ROUTE_NUMBER_get();
  public final static native int KB_ATT_RUSSIAN_LATIN_NAME_get();
  public final static native int KB_ATT_RUSSIAN_NAME_get();
  public final static native int KB_ATT_RUSSIAN_PHONEME_get();
  public final static native int KB_ATT_SCALE_get();
  public final static native int KB_ATT_SELF_REF_get();
  public final static native int KB_ATT_SERBO_CROATIAN_LATIN_NAME_get();
  public final static native int KB_ATT_SERBO_CROATIAN_NAME_get();
  public final static native int KB_ATT_SERBO_CROATIAN_PHONEME_get();
  public final static native int KB_ATT_SIGN_INFORMATION_PHONEME_get();
  public final static native int KB_ATT_SIGN_INFORMATION_get();
  public final static native int KB_ATT_SLOVAK_NAME_get();
  public final static native int KB_ATT_SLOVAK_PHONEME_get();
  public final static native int KB_ATT_SLOVENIAN_NAME_get();
  public final static native int KB_ATT_SLOVENIAN_PHONEME_get();
  public final static native int KB_ATT_SOURCE_FORMAT_get();
  public final static native int KB_ATT_SPANISH_NAME_get();
  public final static native int KB_ATT_SPANISH_PHONEME_get();
  public final static native int KB_ATT_SPEED_CATEGORY_get();
  public final static native int KB_ATT_SPEED_MODEL_get();
  public final static native int KB_ATT_STREET_NAME_AND_HOUSE_NUMBER_get();
  public final static native int KB_ATT_SVS_TYPE_get();
  public final static native int KB_ATT_SWEDISH_NAME_get();
  public final static native int KB_ATT_SWEDISH_PHONEME_get();
  public final static native int KB_ATT_TELEPHONE_get();
  public final static native int KB_ATT_TEXTURE_COORD_get();
  public final static native int KB_ATT_THAI_LATIN_NAME_get();
  public final static native int KB_ATT_THAI_NAME_get();
  public final static native int KB_ATT_THAI_PHONEME_get();
  public final static native int KB_ATT_THROUGH_TRAFFIC_get();
  public final static native int KB_ATT_TIME_DOMAIN_ATTRIBUTE_get();
  public final static native int KB_ATT_TMC_LOCATION_get();
  public final static native int KB_ATT_TOLL_ROAD_get();
  public final static native int KB_ATT_TRAFFIC_DIRECTION_get();
  public final static native int KB_ATT_TRAFIC_INFO_get();
  public final static native int KB_ATT_TRUCK_ATTRIBUTE_get();
  public final static native int KB_ATT_TURKISH_NAME_get();
  public final static native int KB_ATT_TURKISH_PHONEME_get();
  public final static native int KB_ATT_UKRAINIAN_LATIN_NAME_get();
  public final static native int KB_ATT_UKRAINIAN_NAME_get();
  public final static native int KB_ATT_UKRAINIAN_PHONEME_get();
  public final static native int KB_ATT_UTM_ZONE_get();
  public final static native int KB_ATT_VEHICLE_CATEGORY_get();
  public final static native int KB_ATT_VIETNAMESE_LATIN_NAME_get();
  public final static native int KB_ATT_VIETNAMESE_NAME_get();
  public final static native int KB_ATT_VT_MASK_get();
  public final static native int KB_ATT_WELSH_NAME_get();
  public final static native int KB_ATT_WELSH_PHONEME_get();
  public final static native int KB_AUTOMOBILE_DEALERSHP_get();
  public final static native int KB_BANK_get();
  public final static native int KB_BAR_PUB_get();
  public final static native int KB_BEACH_get();
  public final static native int KB_BORDER_get();
  public final static native int KB_BOWLING_CENTRE_get();
  public final static native int KB_BUILDING_FOOTPRINT_get();
  public final static native int KB_BUILDING_get();
  public final static native int KB_BUILT_UP_AREA_2_get();
  public final static native int KB_BUILT_UP_AREA_3_get();
  public final static native int KB_BUILT_UP_AREA_get();
  public final static native int KB_BUSINESS_FACILITY_get();
  public final static native int KB_BUS_STATION_get();
  public final static native int KB_CAMPING_GROUND_get();
  public final static native int KB_CAPITAL_get();
  public final static native int KB_CAR_DEALER_get();
  public final static native int KB_CASINO_get();
  public final static native int KB_CASTLE_get();
  public final static native int KB_CEMETERY_get();
  public final static native int KB_CHURCH_get();
  public final static native int KB_CINEMA_get();
  public final static native int KB_CITY_CENTER_get();
  public final static native int KB_CITY_HALL_get();
  public final static native int KB_COMMUNITY_CENTRE_get();
  public final static native int KB_COMMUTER_RAIL_STATION_get();
  public final static native int KB_COMPANY_get();
  public final static native int KB_COMPLEX_RESTRICTION_get();
  public final static native int KB_CONCERT_HALL_get();
  public final static native int KB_CONVENTION_CENTER_get();
  public final static native int KB_COUNTRY_get();
  public final static native int KB_COURT_HOUSE_get();
  public final static native int KB_CULTURAL_CENTRE_get();
  /**
   * KB_CURRENT_ADDR_VERSION_get and KB_CURRENT_ITI_VERSION_get are read at run time, so a version
   * number saved earlier can be compared against the live value.
   */
  public final static native int KB_CURRENT_ADDR_VERSION_get();
  public final static native int KB_CURRENT_ITI_VERSION_get();
  public final static native int KB_DENTIST_get();
  public final static native int KB_DOCTOR_get();
  public final static native int KB_DRIVE_THROUGH_BOTTLE_SHOP_get();
  public final static native int KB_EARTH_SURFACE_get();
  public final static native int KB_EMBASSY_get();
  public final static native int KB_ENTERTAINMENT_get();
  public final static native int KB_EXHIBITION_CENTER_get();
  public final static native int KB_EXT_POSTAL_CODE_get();
  public final static native int KB_FERRY_TERMINAL_get();
  public final static native int KB_FIRE_BRIGADE_get();
  public final static native int KB_FORTRESS_get();
  public final static native int KB_FRONTIER_CROSSING_get();
  public final static native int KB_GOLF_COURSE_get();
  public final static native int KB_GOVERNMENT_OFFICE_get();
  public final static native int KB_GROCERY_STORE_get();
  public final static native int KB_HAMLET_get();
  public final static native int KB_HEADER_get();
  public final static native int KB_HIGHLIGHT_CLASS_get();
  public final static native int KB_HISTORICAL_MONUMENT_get();
  public final static native int KB_HOLIDAY_AREA_get();
  public final static native int KB_HOSPITAL_get();
  public final static native int KB_HOTEL_MOTEL_get();
  public final static native int KB_ICE_SKATING_RINK_get();
  public final static native int KB_INDUSTRIAL_AREA_get();
  public final static native int KB_INFO_COORDINATES_get();
  public final static native int KB_INFO_COUNTRY_CODE_get();
  public final static native int KB_INFO_ENCODING_get();
  public final static native int KB_INFO_GEOCODING_get();
  public final static native int KB_INFO_LANGUAGE_get();
  public final static native int KB_INFO_NAVIGATION_get();
  public final static native int KB_INFO_PROVIDER_get();
  public final static native int KB_INFO_SOURCE_get();
  public final static native int KB_INFO_STREET_NUMBERS_get();
  public final static native int KB_INFO_SVS_TYPE_get();
  public final static native int KB_ISLAND_get();
  public final static native int KB_JUNCTION_get();
  public final static native int KB_LAND_COVERAGE_get();
  public final static native int KB_LAND_USAGE_get();
  public final static native int KB_LANE_CONNECTION_get();
  public final static native int KB_LEISURE_CENTRE_get();
  public final static native int KB_LIBRARY_get();
  public final static native int KB_LIGHTHOUSE_get();
  public final static native int KB_MARINA_get();
  public final static native int KB_MILITARY_CEMETERY_get();
  public final static native int KB_MONASTERY_get();
  public final static native int KB_MONUMENT_get();
  public final static native int KB_MOTORING_ORG_OFFICE_get();
  public final static native int KB_MOUNTAIN_PASS_get();
  public final static native int KB_MOUNTAIN_PEAK_get();
  public final static native int KB_MUSEUM_get();
  public final static native int KB_MUSIC_CENTER_get();
  public final static native int KB_NAMED_INTERSECTION_get();
  public final static native int KB_NATURAL_RESERVE_get();
  /**
   * The version is available both as separate int parts and as a dotted String. Numeric comparison
   * is simpler with the int accessors than by parsing the String.
   */
  public final static native int KB_NAV_FRAMEWORK_VERSION_MAJOR_get();
  public final static native int KB_NAV_FRAMEWORK_VERSION_MINOR_get();
  public final static native int KB_NAV_FRAMEWORK_VERSION_REVISION_get();
  public final static native int KB_NAV_FRAMEWORK_VERSION_NUMBER_get();
  public final static native String KB_NAV_FRAMEWORK_VERSION_DOTTED_get();
  public final static native int KB_NIGHTLIFE_get();
  public final static native int KB_NODE_get();
  public final static native int KB_OPEN_PARKING_AREA_get();
  public final static native int KB_OPERA_get();
  public final static native int KB_ORDRE_1_AREA_get();
  public final static native int KB_ORDRE_2_AREA_get();
  public final static native int KB_ORDRE_3_AREA_get();
  public final static native int KB_ORDRE_4_AREA_get();
  public final static native int KB_ORDRE_5_AREA_get();
  public final static native int KB_ORDRE_6_AREA_get();
  public final static native int KB_ORDRE_7_AREA_get();
  public final static native int KB_ORDRE_8_AREA_get();
  public final static native int KB_ORDRE_9_AREA_get();
  public final static native int KB_OTHER_AREAS_get();
  public final static native int KB_PANORAMIC_VIEW_get();
  public final static native int KB_PARKING_GARAGE_get();
  public final static native int KB_PARK_AND_RECREATION_AREA_get();
  public final static native int KB_PARK_AND_RIDE_get();
  public final static native int KB_PETROL_STATION_get();
  public final static native int KB_PHARMACY_get();
  public final static native int KB_POINT_ADDRESS_get();
  public final static native int KB_POLICE_RADAR_get();
  public final static native int KB_POLICE_STATION_get();
  public final static native int KB_POSTAL_DISTRICT_get();
  public final static native int KB_POST_OFFICE_get();
  public final static native int KB_PRISON_get();
  public final static native int KB_PUBLIC_SPORT_AIRPORT_get();
  public final static native int KB_PUBLIC_TRANSPORT_STOP_get();
  public final static native int KB_RAILWAY_ELEMENT_get();
  public final static native int KB_RAILWAY_STATION_get();
  public final static native int KB_RECREATION_FACILITY_get();
  public final static native int KB_RENT_A_CAR_PARKING_get();
  public final static native int KB_RENT_A_CAR_get();
  public final static native int KB_RESTAURANT_AREA_get();
  public final static native int KB_RESTAURANT_get();
  public final static native int KB_RESTRICTION_get();
  public final static native int KB_REST_AREA_get();
  /**
   * KB_ROAD_ELEMENT_MIN_get and KB_ROAD_ELEMENT_MAX_get form a pair; a range test needs both
   * reads.
   */
  public final static native int KB_ROAD_ELEMENT_MIN_get();
  public final static native int KB_ROAD_ELEMENT_MAX_get();
  public final static native int KB_ROAD_FOURTH_FERRY_get();
  public final static native int KB_ROAD_FOURTH_MOTORWAY_get();
  public final static native int KB_ROAD_FOURTH_PEDESTRIAN_get();
  public final static native int KB_ROAD_FOURTH_ROUNDABOUT_get();
  public final static native int KB_ROAD_FOURTH_SLIPROAD_get();
  public final static native int KB_ROAD_FOURTH_get();
  public final static native int KB_ROAD_MAIN_FERRY_get();
  public final static native int KB_ROAD_MAIN_MOTORWAY_get();
  public final static native int KB_ROAD_MAIN_PEDESTRIAN_get();
  public final static native int KB_ROAD_MAIN_ROUNDABOUT_get();
  public final static native int KB_ROAD_MAIN_SLIPROAD_get();
  public final static native int KB_ROAD_MAIN_get();
  public final static native int KB_ROAD_SECONDARY_FERRY_get();
  public final static native int KB_ROAD_SECONDARY_MOTORWAY_get();
  public final static native int KB_ROAD_SECONDARY_PEDESTRIAN_get();
  public final static native int KB_ROAD_SECONDARY_ROUNDABOUT_get();
  public final static native int KB_ROAD_SECONDARY_SLIPROAD_get();
  public final static native int KB_ROAD_SECONDARY_get();
  public final static native int KB_ROAD_TERTIARY_FERRY_get();
  public final static native int KB_ROAD_TERTIARY_MOTORWAY_get();
  public final static native int KB_ROAD_TERTIARY_PEDESTRIAN_get();
  public final static native int KB_ROAD_TERTIARY_ROUNDABOUT_get();
  public final static native int KB_ROAD_TERTIARY_SLIPROAD_get();
  public final static native int KB_ROAD_TERTIARY_get();
  public final static native int KB_ROCKS_get();
  public final static native int KB_SCHOOL_get();
  public final static native int KB_SHOPPING_CENTRE_get();
  public final static native int KB_SHOP_get();
  public final static native int KB_SIGN_POST_COLOR_get();
  public final static native int KB_SIGN_POST_NUMBER_get();
  public final static native int KB_SKI_RESORT_get();
  public final static native int KB_SPORTS_ACTIVITY_get();
  public final static native int KB_SPORTS_CENTRE_get();
  public final static native int KB_STADIUM_get();
  public final static native int KB_STRUCTURE_get();
  public final static native int KB_SWIMMING_POOL_get();
  public final static native int KB_TAX_CATEGORY_get();
  public final static native int KB_TENNIS_COURT_get();
  public final static native int KB_THEATRE_get();
  public final static native int KB_TMC_LOCATION_get();
  public final static native int KB_TOLLBOOTH_get();
  public final static native int KB_TOLL_ROAD_get();
  public final static native int KB_TOLL_STRUCTURE_get();
  public final static native int KB_TOLL_SYSTEM_get();
  public final static native int KB_TOURIST_ATTRACTION_get();
  public final static native int KB_TOURIST_OFFICE_get();
  public final static native int KB_TRAFFIC_FLOW_get();
  public final static native int KB_TRAFFIC_POI_get();
  public final static native int KB_TRAFFIC_SIGN_get();
  public final static native int KB_TRUCK_DEALERSHIP_get();
  public final static native int KB_TRUCK_PARKING_get();
  public final static native int KB_TRUCK_PETROL_STATION_get();
  public final static native int KB_TRUCK_RESTAURANT_get();
  public final static native int KB_TRUCK_STOPS_get();
  public final static native int KB_TRUCK_WEIGHT_STATION_get();
  public final static native int KB_UNDETAILED_MAIN_MOTORWAY_get();
  public final static native int KB_UNIVERSITY_get();
  public final static native int KB_VEHICLE_REPAIR_get();
  public final static native int KB_VETERINARIAN_get();
  public final static native int KB_WALKING_AREA_get();
  public final static native int KB_WATER_ELEMENT_get();
  public final static native int KB_WATER_ELEMENT_2_get();
  public final static native int KB_WATER_ELEMENT_3_get();
  public final static native int KB_WATER_ELEMENT_4_get();
  public final static native int KB_WATER_MILL_get();
  public final static native int KB_WATER_SPORT_get();
  public final static native int KB_WINDMILL_get();
  public final static native int KB_WINERY_get();
  public final static native int KB_WORLD_CAPITALS_get();
  public final static native int KB_WORSHIP_PLACE_get();
  public final static native int KB_YACHT_BASIN_get();
  public final static native int KB_ZOO_get();
  /**
   * These EB_*_get accessors are separate from the CBRoadNetwork_EB_*_get ones earlier, even
   * though the suffixes match.
   */
  public final static native int EB_DELIVERY_TRUCK_get();
  public final static native int EB_EMERGENCY_VEH_get();
  public final static native int EB_PASSENGER_CAR_get();
  public final static native int EB_PEDESTRIAN_get();
  public final static native int EB_PUBLIC_BUS_get();
  public final static native int EB_TAXI_get();
  public final static native int EB_BICYCLE_get();
  public final static native int EB_LOG_ERROR_get();
  /**
   * Each ellipsoid accessor returns a bare int; the compiler accepts any int where one is
   * expected.
   */
  public final static native int EB_SOUTH_AMERICAN_1969_get();
  public final static native int EB_WGS_84_get();
  public final static native int EB_WGS_72_get();
  public final static native int EB_WGS_66_get();
  public final static native int EB_WGS_60_get();
  public final static native int EB_HELMERT_1906_get();
  public final static native int EB_GRS_1967_get();
  public final static native int EB_GRS_1980_get();
  public final static native int EB_FISCHER_1960_MERCURY_get();
  public final static native int EB_MODIFIED_FISCHER_1960_get();
  public final static native int EB_FISCHER_1968_get();
  public final static native int EB_KRASSOVSKY_get();
  public final static native int EB_INTERNATIONAL_get();
  public final static native int EB_EVEREST_get();
  public final static native int EB_MODIFIED_EVEREST_get();
  public final static native int EB_BESSEL_1841_get();
  public final static native int EB_AIRY_get();
  public final static native int EB_MODIFIED_AIRY_get();
  public final static native int EB_CLARKE_1866_get();
  public final static native int EB_CLARKE_1880_get();
  public final static native int EB_HOUGH_get();
  public final static native int EB_AUSTRALIAN_NATIONAL_get();
  public final static native int EB_BESSEL_1841_NAMBIA_get();
  public final static native int EB_UNDEFINED_ELLIPSOID_get();
  public final static native int EB_ELLIPSOID_MAX_get();
  /**
   * The EB_COORD_* accessors return ints of the same Java type as the ellipsoid ones just above,
   * so the compiler cannot tell a coordinate type from an ellipsoid.
   */
  public final static native int EB_COORD_LONGLAT_get();
  public final static native int EB_COORD_UTM_get();
  public final static native int EB_COORD_LAMBERT_I_get();
  public final static native int EB_COORD_LAMBERT_II_get();
  public final static native int EB_COORD_LAMBERT_II_ETENDU_get();
  public final static native int EB_COORD_LAMBERT_III_get();
  public final static native int EB_COORD_LAMBERT_IV_get();
  public final static native int EB_COORD_LAMBERT_93_get();
  public final static native int EB_COORD_UNDEFINED_get();
  public final static native int EB_COORD_MAX_get();
  /**
   * Maps an int to an int; getAlphabetFromString further down takes a String instead.
   */
  public final static native int getAlphabet(int jarg1);
  public final static native int EB_PT_ZONE_get();
  public final static native int EB_PT_STAIRS_get();
  public final static native int EB_PT_FOOTBRIDGE_get();
  public final static native int EB_PT_POOR_CONDITION_ROAD_get();
  public final static native int EB_PT_UNPAVED_ROAD_get();
  public final static native int EB_PT_ESCALATOR_get();
  public final static native int EB_PT_ELEVATOR_get();
  public final static native int EB_PT_TUNNEL_get();
  public final static native int EB_PT_HIKING_get();
  public final static native int EB_PT_ROUGH_ROAD_get();
  public final static native int EB_PT_UNDEFINED_get();
  public final static native int EB_PT_MAX_get();
  public final static native int EB_PRD_HAZMAT_GENERAL_get();
  public final static native int EB_PRD_HAZMAT_MEDICAL_get();
  public final static native int EB_PRD_HAZMAT_PIH_get();
  public final static native int EB_PRD_HAZMAT_NRHM_get();
  public final static native int EB_PRD_HAZMAT_EXPLOSIVES_get();
  public final static native int EB_PRD_HAZMAT_RADIOACTIVE_get();
  public final static native int EB_PRD_B_DOUBLES_get();
  public final static native int EB_PRD_UNDEFINED_get();
  public final static native int EB_PRD_STAA_get();
  public final static native int EB_PRD_TRUCK_ROUTE_get();
  public final static native int EB_PRD_TRUCK_LOCAL_get();
  public final static native int EB_PRD_TRUCK_BYPASS_get();
  public final static native int EB_PRD_NATIONAL_ACCESS_get();
  public final static native int EB_PRD_TOURIST_NATURE_get();
  public final static native int EB_PRD_TOURIST_SCENIC_get();
  public final static native int EB_PRD_TOURIST_HISTORIC_get();
  public final static native int EB_PRD_TOURIST_REGIONAL_get();
  public final static native int EB_PRD_TOURIST_NATIONAL_get();
  public final static native int EB_PRD_MAX_get();
  /**
   * The EB_PHONEME_* accessors are separate from the language accessors near the top, even where
   * the three-letter suffix matches. bLang2PhonemeCode and bPhoneme2LangCode convert between the
   * two kinds.
   */
  public final static native int EB_PHONEME_UNKNOWN_get();
  public final static native int EB_PHONEME_CHI_get();
  public final static native int EB_PHONEME_ALB_get();
  public final static native int EB_PHONEME_ARA_get();
  public final static native int EB_PHONEME_BAQ_get();
  public final static native int EB_PHONEME_BEL_get();
  public final static native int EB_PHONEME_BOS_get();
  public final static native int EB_PHONEME_SCR_get();
  public final static native int EB_PHONEME_BUL_get();
  public final static native int EB_PHONEME_CAT_get();
  public final static native int EB_PHONEME_CZE_get();
  public final static native int EB_PHONEME_DAN_get();
  public final static native int EB_PHONEME_DUT_get();
  public final static native int EB_PHONEME_ENG_get();
  public final static native int EB_PHONEME_EST_get();
  public final static native int EB_PHONEME_FIN_get();
  public final static native int EB_PHONEME_FRE_get();
  public final static native int EB_PHONEME_GER_get();
  public final static native int EB_PHONEME_GRE_get();
  public final static native int EB_PHONEME_HUN_get();
  public final static native int EB_PHONEME_IND_get();
  public final static native int EB_PHONEME_ITA_get();
  public final static native int EB_PHONEME_LAV_get();
  public final static native int EB_PHONEME_LIT_get();
  public final static native int EB_PHONEME_MAC_get();
  public final static native int EB_PHONEME_MAY_get();
  public final static native int EB_PHONEME_MOL_get();
  public final static native int EB_PHONEME_NOR_get();
  public final static native int EB_PHONEME_POL_get();
  public final static native int EB_PHONEME_POR_get();
  public final static native int EB_PHONEME_RON_get();
  public final static native int EB_PHONEME_RUS_get();
  public final static native int EB_PHONEME_SLV_get();
  public final static native int EB_PHONEME_SPA_get();
  public final static native int EB_PHONEME_SWE_get();
  public final static native int EB_PHONEME_TUR_get();
  public final static native int EB_PHONEME_UKR_get();
  public final static native int EB_PHONEME_ROH_get();
  public final static native int EB_PHONEME_GAE_get();
  public final static native int EB_PHONEME_GLE_get();
  public final static native int EB_PHONEME_WEL_get();
  public final static native int EB_PHONEME_FRY_get();
  public final static native int EB_PHONEME_GAG_get();
  public final static native int EB_PHONEME_LTZ_get();
  public final static native int EB_PHONEME_MLT_get();
  public final static native int EB_PHONEME_SLO_get();
  public final static native int EB_PHONEME_THA_get();
  public final static native int EB_ALPHABET_UNKNOWN_get();
  /**
   * The EB_SEARCH_* accessors return ints of the same Java type as the values given to the
   * setSearchType calls.
   */
  public final static native int EB_SEARCH_COUNTRY_get();
  public final static native int EB_SEARCH_CITY_get();
  public final static native int EB_SEARCH_ZIP_get();
  public final static native int EB_SEARCH_ROAD_get();
  public final static native int EB_SEARCH_CROSS_get();
  public final static native int EB_SEARCH_NUMBER_get();
  public final static native int EB_SEARCH_POI_get();
  public final static native int EB_VEH_EM_UNDEFINED_get();
  public final static native int EB_VEH_EM_MAX_get();
  public final static native int EB_VEH_EM_EURO_I_get();
  public final static native int EB_VEH_EM_EURO_II_get();
  public final static native int EB_VEH_EM_EURO_III_get();
  public final static native int EB_VEH_EM_EURO_EEV_get();
  public final static native int EB_VEH_EM_EURO_IV_get();
  public final static native int EB_VEH_EM_EURO_V_get();
  public final static native int EB_VEH_EM_EURO_VI_get();
  public final static native int EB_VEH_EM_ELECTRIC_get();
  /**
   * The road-side accessors return ints; getRoadSide returns the same Java type.
   */
  public final static native int EB_ROAD_SIDE_LEFT_get();
  public final static native int EB_ROAD_SIDE_RIGHT_get();
  public final static native int EB_ROAD_SIDE_UNDEF_get();
  /**
   * The EB_ENCODING_* accessors are separate from CBString_ISO1_get, CBString_USC2_get and
   * CBString_UTF8_get further down.
   */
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
  public final static native int EB_ENCODING_UTF8_get();
  public final static native int EB_ENCODING_MAX_get();
  /**
   * The EB_HAZMAT_* and EB_US_HAZMAT_* groups return ints of the same Java type, so values from
   * one group compile where the other is expected.
   */
  public final static native int EB_HAZMAT_NONE_get();
  public final static native int EB_HAZMAT_ALL_get();
  public final static native int EB_HAZMAT_EXPLOSIVE_get();
  public final static native int EB_HAZMAT_WATER_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_B_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_B1000C_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_BD_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_BE_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_C_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_C5000D_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_CD_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_CE_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_D_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_DE_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_E_get();
  public final static native int EB_US_HAZMAT_CORROSIVE_get();
  public final static native int EB_US_HAZMAT_EXPLOSIVES_get();
  public final static native int EB_US_HAZMAT_FLAM_SOL_get();
  public final static native int EB_US_HAZMAT_FLAM_get();
  public final static native int EB_US_HAZMAT_GAS_get();
  public final static native int EB_US_HAZMAT_ORGANIC_get();
  public final static native int EB_US_HAZMAT_OTHER_get();
  public final static native int EB_US_HAZMAT_PIH_get();
  public final static native int EB_US_HAZMAT_POISON_get();
  public final static native int EB_US_HAZMAT_RADIO_ACTIVE_get();
  public final static native int EB_PAYMENT_BANK_CARD_get();
  public final static native int EB_PAYMENT_CASH_get();
  public final static native int EB_PAYMENT_CREDIT_CARD_get();
  public final static native int EB_PAYMENT_EXACT_CASH_get();
  public final static native int EB_PAYMENT_PASS_SUBSCRIPTION_get();
  public final static native int EB_PAYMENT_TRANSPONDER_get();
  public final static native int EB_PAYMENT_TRAVEL_CARD_get();
  public final static native int EB_PAYMENT_VIDEO_TOLL_CHARGE_get();
  /**
   * Each of these accessors is a separate native call. Read the values a loop compares against
   * once, outside the loop.
   */
  public final static native int EB_SPEED_CONDITION_NONE_get();
  public final static native int EB_SPEED_CONDITION_HAZMAT_get();
  public final static native int EB_SPEED_CONDITION_TRAILER_get();
  public final static native int EB_SPEED_CONDITION_VT_get();
  public final static native int EB_SPEED_CONDITION_WEATHER_get();
  public final static native int EB_SPEED_CONDITION_WEIGHT_get();
  public final static native int EB_WEATHER_CONDITION_ALL_get();
  public final static native int EB_WEATHER_CONDITION_FOG_get();
  public final static native int EB_WEATHER_CONDITION_RAIN_get();
  public final static native int EB_WEATHER_CONDITION_SNOW_get();
  public final static native int EB_TAX_CATEGORY_NONE_get();
  public final static native int EB_TAX_CATEGORY_1_get();
  public final static native int EB_TAX_CATEGORY_2_get();
  public final static native int EB_TAX_CATEGORY_3_get();
  public final static native int EB_TOLL_ELECTRONIC_get();
  public final static native int EB_TOLL_FIXED_FEE_get();
  public final static native int EB_TOLL_OBTAIN_TICKET_get();
  public final static native int EB_TOLL_PAY_PER_TICKET_get();
  public final static native int EB_TOLL_VEH_UNDEFINED_get();
  public final static native int EB_TOLL_VEH_AUTO_get();
  public final static native int EB_TOLL_VEH_BUS_get();
  public final static native int EB_TOLL_VEH_DLV_TRUCK_get();
  public final static native int EB_TOLL_VEH_MINIBUS_get();
  public final static native int EB_TOLL_VEH_MOTORCYCLE_get();
  public final static native int EB_TOLL_VEH_MOTOR_HOME_get();
  public final static native int EB_TOLL_VEH_PICK_UP_get();
  public final static native int EB_TOLL_VEH_SIDECAR_get();
  public final static native int EB_TOLL_VEH_SNOWMOBILE_get();
  public final static native int EB_TOLL_VEH_TRACTOR_get();
  public final static native int EB_TOLL_VEH_TRICYCLE_get();
  public final static native int EB_TOLL_VEH_TRUCK_get();
  public final static native int EB_TOLL_VEH_MAX_get();
  public final static native int EB_TRUCK_RESTRICTION_HAZMAT_get();
  public final static native int EB_TRUCK_RESTRICTION_HEIGHT_get();
  public final static native int EB_TRUCK_RESTRICTION_LENGTH_get();
  public final static native int EB_TRUCK_RESTRICTION_PREFERRED_get();
  public final static native int EB_TRUCK_RESTRICTION_TRAILER_get();
  public final static native int EB_TRUCK_RESTRICTION_WEIGHT_AXLE_get();
  public final static native int EB_TRUCK_RESTRICTION_WEIGHT_PREFERRED_get();
  public final static native int EB_TRUCK_RESTRICTION_WEIGHT_get();
  public final static native int EB_TRUCK_RESTRICTION_WIDTH_get();
  public final static native int EB_TRUCK_RESTRICTION_MAX_get();
  public final static native int EB_TSAV_ALL_get();
  public final static native int EB_TSAV_BUS_get();
  public final static native int EB_TSAV_MOTORCYCLE_get();
  public final static native int EB_TSAV_MOTOR_HOME_get();
  public final static native int EB_TSAV_TRAILERS_get();
  public final static native int EB_TSAV_TRUCK_get();
  public final static native int EB_TSAV_WITH_TRAILER_get();
  /**
   * The EB_TS_* accessors end this run of constant groups. Like all the others, they cannot serve
   * as switch case labels.
   */
  public final static native int EB_TS_ACCIDENT_HAZARD_get();
  public final static native int EB_TS_ANIMAL_CROSSING_get();
  public final static native int EB_TS_CONGESTION_HAZARD_get();
  public final static native int EB_TS_ENDOF_LOW_GEAR_get();
  public final static native int EB_TS_ENDOF_NO_ENGINE_BRAKE_get();
  public final static native int EB_TS_END_NO_OVERTAKING_TRUCKS_get();
  public final static native int EB_TS_END_NO_OVERTAKING_get();
  public final static native int EB_TS_END_OF_ALL_RESTRICTIONS_get();
  public final static native int EB_TS_FALLING_ROCKS_get();
  public final static native int EB_TS_GENERAL_CURVE_get();
  public final static native int EB_TS_GENERAL_HILL_get();
  public final static native int EB_TS_GENERAL_WARNING_get();
  public final static native int EB_TS_ICY_CONDITIONS_get();
  public final static native int EB_TS_LANE_MERGE_CENTER_get();
  public final static native int EB_TS_LANE_MERGE_LEFT_get();
  public final static native int EB_TS_LANE_MERGE_RIGHT_get();
  public final static native int EB_TS_LATERAL_WIND_get();
  public final static native int EB_TS_LOW_GEAR_get();
  public final static native int EB_TS_MAX_get();
  public final static native int EB_TS_NO_ENGINE_BRAKE_get();
  public final static native int EB_TS_NO_IDLING_get();
  public final static native int EB_TS_OBJECT_OVERHANG_get();
  public final static native int EB_TS_PEDESTRIAN_CROSSING_get();
  public final static native int EB_TS_PRIORITY_ONCOMING_get();
  public final static native int EB_TS_PR_OVERTAKING_ELL_get();
  public final static native int EB_TS_PR_OVERTAKING_ELR_get();
  public final static native int EB_TS_PR_OVERTAKING_EL_get();
  public final static native int EB_TS_RAILWAY_CROSS_PR_get();
  public final static native int EB_TS_RAILWAY_CROSS_UNPR_get();
  public final static native int EB_TS_RIGHT_PRIORITY_get();
  public final static native int EB_TS_RISK_OF_GROUNDING_get();
  public final static native int EB_TS_ROAD_NARROWS_get();
  public final static native int EB_TS_SCHOOL_ZONE_get();
  public final static native int EB_TS_SHARP_CURVE_LEFT_get();
  public final static native int EB_TS_SHARP_CURVE_RIGHT_get();
  public final static native int EB_TS_SLIPPERY_ROAD_get();
  public final static native int EB_TS_STEEP_HILL_DOWN_get();
  public final static native int EB_TS_STEEP_HILL_UP_get();
  public final static native int EB_TS_STOP_get();
  public final static native int EB_TS_ST_NO_OVERTAKING_TRUCKS_get();
  public final static native int EB_TS_ST_NO_OVERTAKING_get();
  public final static native int EB_TS_TRAMWAY_CROSSING_get();
  public final static native int EB_TS_TRUCK_ROLLOVER_get();
  public final static native int EB_TS_WINDING_RD_LEFT_get();
  public final static native int EB_TS_WINDING_RD_RIGHT_get();
  public final static native int EB_TS_YIELD_ONCOMING_get();
  public final static native int EB_TS_YIELD_get();
  /**
   * Takes a String and returns an int. A null String arrives in native code as a null jstring.
   */
  public final static native int getAlphabetFromString(String jarg1);
  /**
   * Returns only a flag. The TB_NETWORK_DATA passed as handle plus wrapper is the only
   * object-typed argument, so any road data beyond the flag has to arrive through it.
   */
  public final static native boolean getNetworkData(long jarg1, long jarg2, long jarg3, TB_NETWORK_DATA jarg4, short jarg5);
  /**
   * Takes a String and returns a boolean, with no handle, so the result depends on the String
   * alone as far as this signature shows.
   */
  public final static native boolean isDrivingOnLeftSide(String jarg1);
  public final static native int EB_WAYPOINT_UNDEF_get();
  public final static native int EB_WAYPOINT_NO_get();
  public final static native int EB_WAYPOINT_YES_get();
  /**
   * These helpers take Java Strings directly rather than CBString wrappers. The value crosses as a
   * jstring on every call.
   */
  public final static native boolean bEmptyStr(String jarg1);
  public final static native String bCopyStr(String jarg1);
  /**
   * bUCS2SDK returns a String from a String, a long and two ints. bSDK2UCS goes the other way and
   * returns a bare long, and bUCS2len measures what such a long refers to.
   */
  public final static native String bUCS2SDK(String jarg1, long jarg2, int jarg3, int jarg4);
  public final static native long bSDK2UCS(long jarg1, String jarg2, int jarg3, int jarg4);
  public final static native long bUCS2len(long jarg1);
  public final static native void bCleanStr(String jarg1);
  /**
   * Returns an int rather than a boolean, so equality has to be read from the specific value
   * returned.
   */
  public final static native int bCmpStr(String jarg1, String jarg2);
  public final static native int bFormatRoadTextLen(String jarg1);
  public final static native String bFormatRoadText(String jarg1);
  /**
   * bISO6393ToLangCode and bISO639ToLangCode take a String code and return an int;
   * bLangCodeToISO6393 goes back from an int to a String.
   */
  public final static native int bISO6393ToLangCode(String jarg1);
  public final static native int bISO639ToLangCode(String jarg1);
  /**
   * bPhoneme2LangCode and bLang2PhonemeCode map between the two int spaces. bIsLanguageCode,
   * bIsPhonemeCode and bIsTranscriptionCode test which space an int belongs to.
   */
  public final static native int bPhoneme2LangCode(int jarg1);
  public final static native int bLang2PhonemeCode(int jarg1);
  public final static native boolean bIsLanguageCode(int jarg1);
  public final static native boolean bIsPhonemeCode(int jarg1);
  public final static native boolean bIsTranscriptionCode(int jarg1);
  public final static native String bLangCodeToISO6393(int jarg1);
  /**
   * Takes the decoder item data as handle plus wrapper and returns nothing.
   */
  public final static native void bCleanupGeoCoderItemData(long jarg1, TB_GEODECODER_ITEM_DATA jarg2);
  public final static native String bGetNameFromLang(long jarg1, int jarg2, long jarg3);
  public final static native String bSDK2UP(String jarg1, String jarg2, int jarg3, int jarg4);
  /**
   * log takes an int and a String and returns an int; platform_logv adds a trailing long.
   */
  public final static native int log(int jarg1, String jarg2);
  /**
   * logFuncv_set and logFuncv_get take no object handle, so the value is not tied to any object
   * passed from Java. Every caller reaches the same native variable.
   */
  public final static native void logFuncv_set(long jarg1);
  public final static native long logFuncv_get();
  public final static native int platform_logv(int jarg1, String jarg2, long jarg3);
  /**
   * TB_ADMIN_AREA holds a class id and a key as longs and a name as a String, each read and
   * written one call at a time.
   */
  public final static native long new_TB_ADMIN_AREA();
  public final static native long TB_ADMIN_AREA_mClassID_get(long jarg1, TB_ADMIN_AREA jarg2);
  public final static native void TB_ADMIN_AREA_mClassID_set(long jarg1, TB_ADMIN_AREA jarg2, long jarg3);
  public final static native long TB_ADMIN_AREA_mKey_get(long jarg1, TB_ADMIN_AREA jarg2);
  public final static native void TB_ADMIN_AREA_mKey_set(long jarg1, TB_ADMIN_AREA jarg2, long jarg3);
  public final static native String TB_ADMIN_AREA_mName_get(long jarg1, TB_ADMIN_AREA jarg2);
  public final static native void TB_ADMIN_AREA_mName_set(long jarg1, TB_ADMIN_AREA jarg2, String jarg3);
  public final static native void delete_TB_ADMIN_AREA(long jarg1);
  /**
   * TB_COND_SPEED_LIMIT holds its value, speed and type as longs.
   */
  public final static native long new_TB_COND_SPEED_LIMIT();
  public final static native long TB_COND_SPEED_LIMIT_mValue_get(long jarg1, TB_COND_SPEED_LIMIT jarg2);
  public final static native void TB_COND_SPEED_LIMIT_mValue_set(long jarg1, TB_COND_SPEED_LIMIT jarg2, long jarg3);
  public final static native long TB_COND_SPEED_LIMIT_mSpeed_get(long jarg1, TB_COND_SPEED_LIMIT jarg2);
  public final static native void TB_COND_SPEED_LIMIT_mSpeed_set(long jarg1, TB_COND_SPEED_LIMIT jarg2, long jarg3);
  public final static native long TB_COND_SPEED_LIMIT_mType_get(long jarg1, TB_COND_SPEED_LIMIT jarg2);
  public final static native void TB_COND_SPEED_LIMIT_mType_set(long jarg1, TB_COND_SPEED_LIMIT jarg2, long jarg3);
  public final static native void delete_TB_COND_SPEED_LIMIT(long jarg1);
  public final static native long new_TB_NETWORK_DATA();
  /**
   * Most TB_NETWORK_DATA fields travel as Java short. If a native field holds values above 32767,
   * they read back as negative: (short) 0xFFFF is -1, and masking with & 0xFFFF turns it back into
   * 65535.
   */
  public final static native short TB_NETWORK_DATA_mMaxSpeed_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mMaxSpeed_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native long TB_NETWORK_DATA_mLength_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mLength_set(long jarg1, TB_NETWORK_DATA jarg2, long jarg3);
  public final static native short TB_NETWORK_DATA_mAverageSpeed_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mAverageSpeed_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mToll_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mToll_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mTax_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mTax_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mMainCategory_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mMainCategory_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mNoThroughTr_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mNoThroughTr_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  /**
   * Returns a Java array on the Java heap. To change the native field, pass an array to
   * mDirFlow_set.
   */
  public final static native short[] TB_NETWORK_DATA_mDirFlow_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mDirFlow_set(long jarg1, TB_NETWORK_DATA jarg2, short[] jarg3);
  public final static native short TB_NETWORK_DATA_mUrban_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mUrban_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mNbLanePos_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mNbLanePos_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mNbLaneNeg_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mNbLaneNeg_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mCarPool_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mCarPool_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mMxSpVerified_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mMxSpVerified_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  /**
   * The four mCondMaxSpeed fields are read as bare longs and written as a handle plus a
   * TB_COND_SPEED_LIMIT wrapper. getCondMaxSpeed below picks one by a short argument instead of by
   * name.
   */
  public final static native long TB_NETWORK_DATA_mCondMaxSpeed1_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mCondMaxSpeed1_set(long jarg1, TB_NETWORK_DATA jarg2, long jarg3, TB_COND_SPEED_LIMIT jarg4);
  public final static native long TB_NETWORK_DATA_mCondMaxSpeed2_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mCondMaxSpeed2_set(long jarg1, TB_NETWORK_DATA jarg2, long jarg3, TB_COND_SPEED_LIMIT jarg4);
  public final static native long TB_NETWORK_DATA_mCondMaxSpeed3_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mCondMaxSpeed3_set(long jarg1, TB_NETWORK_DATA jarg2, long jarg3, TB_COND_SPEED_LIMIT jarg4);
  public final static native long TB_NETWORK_DATA_mCondMaxSpeed4_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mCondMaxSpeed4_set(long jarg1, TB_NETWORK_DATA jarg2, long jarg3, TB_COND_SPEED_LIMIT jarg4);
  public final static native short TB_NETWORK_DATA_mBridge_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mBridge_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mTunnel_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mTunnel_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native short TB_NETWORK_DATA_mPedestrianType_get(long jarg1, TB_NETWORK_DATA jarg2);
  public final static native void TB_NETWORK_DATA_mPedestrianType_set(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native long TB_NETWORK_DATA_getCondMaxSpeed(long jarg1, TB_NETWORK_DATA jarg2, short jarg3);
  public final static native void delete_TB_NETWORK_DATA(long jarg1);
  public final static native long new_TB_GEODECODER_POI_ITEM_DATA();
  /**
   * mPos is written with a TB_2D_LONGPOINT and mMatchedPos with a TB_2D_DBLPOINT, so the two
   * positions use different coordinate types.
   */
  public final static native int TB_GEODECODER_POI_ITEM_DATA_mSide_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_POI_ITEM_DATA_mSide_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2, int jarg3);
  public final static native long TB_GEODECODER_POI_ITEM_DATA_mFormParam_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_POI_ITEM_DATA_mFormParam_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2, long jarg3);
  public final static native int TB_GEODECODER_POI_ITEM_DATA_mFormIdx_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_POI_ITEM_DATA_mFormIdx_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2, int jarg3);
  public final static native long TB_GEODECODER_POI_ITEM_DATA_mPos_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_POI_ITEM_DATA_mPos_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2, long jarg3, TB_2D_LONGPOINT jarg4);
  public final static native long TB_GEODECODER_POI_ITEM_DATA_mMatchedPos_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_POI_ITEM_DATA_mMatchedPos_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2, long jarg3, TB_2D_DBLPOINT jarg4);
  public final static native long TB_GEODECODER_POI_ITEM_DATA_mSegIdx_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_POI_ITEM_DATA_mSegIdx_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2, long jarg3);
  /**
   * mSqDist is a long. A squared distance grows fast, and a long holds values up to
   * 9223372036854775807.
   */
  public final static native long TB_GEODECODER_POI_ITEM_DATA_mSqDist_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_POI_ITEM_DATA_mSqDist_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg2, long jarg3);
  public final static native void delete_TB_GEODECODER_POI_ITEM_DATA(long jarg1);
  public final static native long new_TB_MATCH_ATT_DATA();
  /**
   * TB_MATCH_ATT_DATA holds an int index and two bare longs.
   */
  public final static native int TB_MATCH_ATT_DATA_mMatchIndex_get(long jarg1, TB_MATCH_ATT_DATA jarg2);
  public final static native void TB_MATCH_ATT_DATA_mMatchIndex_set(long jarg1, TB_MATCH_ATT_DATA jarg2, int jarg3);
  public final static native long TB_MATCH_ATT_DATA_mAtt_get(long jarg1, TB_MATCH_ATT_DATA jarg2);
  public final static native void TB_MATCH_ATT_DATA_mAtt_set(long jarg1, TB_MATCH_ATT_DATA jarg2, long jarg3);
  public final static native long TB_MATCH_ATT_DATA_mFormParam_get(long jarg1, TB_MATCH_ATT_DATA jarg2);
  public final static native void TB_MATCH_ATT_DATA_mFormParam_set(long jarg1, TB_MATCH_ATT_DATA jarg2, long jarg3);
  public final static native void delete_TB_MATCH_ATT_DATA(long jarg1);
  public final static native long new_TB_GEODECODER_ITEM_DATA();
  public final static native long TB_GEODECODER_ITEM_DATA_mClassID_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_ITEM_DATA_mClassID_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg2, long jarg3);
  /**
   * mNbAtts and mAtts are set independently, and nothing here keeps the count and the handle in
   * step. Update both when changing either.
   */
  public final static native int TB_GEODECODER_ITEM_DATA_mNbAtts_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_ITEM_DATA_mNbAtts_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg2, int jarg3);
  public final static native long TB_GEODECODER_ITEM_DATA_mFormParam_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_ITEM_DATA_mFormParam_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg2, long jarg3);
  public final static native long TB_GEODECODER_ITEM_DATA_mAtts_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg2);
  public final static native void TB_GEODECODER_ITEM_DATA_mAtts_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg2, long jarg3);
  public final static native void delete_TB_GEODECODER_ITEM_DATA(long jarg1);
  /**
   * TB_GEOCODER_ITEM_DATA is a different Java type from TB_GEODECODER_ITEM_DATA above, so the
   * compiler rejects one where the other is expected despite the similar names.
   */
  public final static native long new_TB_GEOCODER_ITEM_DATA();
  public final static native long TB_GEOCODER_ITEM_DATA_mClassID_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg2);
  public final static native void TB_GEOCODER_ITEM_DATA_mClassID_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg2, long jarg3);
  public final static native long TB_GEOCODER_ITEM_DATA_mBRect_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg2);
  public final static native void TB_GEOCODER_ITEM_DATA_mBRect_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg2, long jarg3);
  public final static native String TB_GEOCODER_ITEM_DATA_mName_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg2);
  public final static native void TB_GEOCODER_ITEM_DATA_mName_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg2, String jarg3);
  public final static native int TB_GEOCODER_ITEM_DATA_mMatchErr_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg2);
  public final static native void TB_GEOCODER_ITEM_DATA_mMatchErr_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg2, int jarg3);
  public final static native long TB_GEOCODER_ITEM_DATA_mMatchIdx_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg2);
  public final static native void TB_GEOCODER_ITEM_DATA_mMatchIdx_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg2, long jarg3);
  public final static native long TB_GEOCODER_ITEM_DATA_mObjs_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg2);
  public final static native void TB_GEOCODER_ITEM_DATA_mObjs_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg2, long jarg3);
  public final static native void delete_TB_GEOCODER_ITEM_DATA(long jarg1);
  public final static native long new_TB_2D_DBLPOINT();
  /**
   * TB_2D_DBLPOINT coordinates are doubles; TB_2D_LONGPOINT and TB_3D_LONGPOINT below use 32-bit
   * ints.
   */
  public final static native double TB_2D_DBLPOINT_x_get(long jarg1, TB_2D_DBLPOINT jarg2);
  public final static native void TB_2D_DBLPOINT_x_set(long jarg1, TB_2D_DBLPOINT jarg2, double jarg3);
  public final static native double TB_2D_DBLPOINT_y_get(long jarg1, TB_2D_DBLPOINT jarg2);
  public final static native void TB_2D_DBLPOINT_y_set(long jarg1, TB_2D_DBLPOINT jarg2, double jarg3);
  public final static native void delete_TB_2D_DBLPOINT(long jarg1);
  public final static native long new_TB_2D_LONGPOINT();
  /**
   * The x and y of TB_2D_LONGPOINT are 32-bit ints, so sums or differences near the int limits
   * overflow in Java. Widen them to long before such arithmetic.
   */
  public final static native int TB_2D_LONGPOINT_x_get(long jarg1, TB_2D_LONGPOINT jarg2);
  public final static native void TB_2D_LONGPOINT_x_set(long jarg1, TB_2D_LONGPOINT jarg2, int jarg3);
  public final static native int TB_2D_LONGPOINT_y_get(long jarg1, TB_2D_LONGPOINT jarg2);
  public final static native void TB_2D_LONGPOINT_y_set(long jarg1, TB_2D_LONGPOINT jarg2, int jarg3);
  public final static native void delete_TB_2D_LONGPOINT(long jarg1);
  public final static native long new_TB_3D_LONGPOINT();
  public final static native int TB_3D_LONGPOINT_x_get(long jarg1, TB_3D_LONGPOINT jarg2);
  public final static native void TB_3D_LONGPOINT_x_set(long jarg1, TB_3D_LONGPOINT jarg2, int jarg3);
  public final static native int TB_3D_LONGPOINT_y_get(long jarg1, TB_3D_LONGPOINT jarg2);
  public final static native void TB_3D_LONGPOINT_y_set(long jarg1, TB_3D_LONGPOINT jarg2, int jarg3);
  public final static native int TB_3D_LONGPOINT_z_get(long jarg1, TB_3D_LONGPOINT jarg2);
  public final static native void TB_3D_LONGPOINT_z_set(long jarg1, TB_3D_LONGPOINT jarg2, int jarg3);
  public final static native void delete_TB_3D_LONGPOINT(long jarg1);
  public final static native long new_TB_COORD_SYSTEM();
  /**
   * uTMZone is a short, while ellipsoid and coordType are ints.
   */
  public final static native short TB_COORD_SYSTEM_uTMZone_get(long jarg1, TB_COORD_SYSTEM jarg2);
  public final static native void TB_COORD_SYSTEM_uTMZone_set(long jarg1, TB_COORD_SYSTEM jarg2, short jarg3);
  public final static native int TB_COORD_SYSTEM_ellipsoid_get(long jarg1, TB_COORD_SYSTEM jarg2);
  public final static native void TB_COORD_SYSTEM_ellipsoid_set(long jarg1, TB_COORD_SYSTEM jarg2, int jarg3);
  public final static native int TB_COORD_SYSTEM_coordType_get(long jarg1, TB_COORD_SYSTEM jarg2);
  public final static native void TB_COORD_SYSTEM_coordType_set(long jarg1, TB_COORD_SYSTEM jarg2, int jarg3);
  public final static native void delete_TB_COORD_SYSTEM(long jarg1);
  public final static native long new_TB_ROAD_MATCH_RT_DATA();
  /**
   * mAngle and mNumSat are shorts; mSpeed and mGPSTimeStamp are longs.
   */
  public final static native short TB_ROAD_MATCH_RT_DATA_mAngle_get(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2);
  public final static native void TB_ROAD_MATCH_RT_DATA_mAngle_set(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2, short jarg3);
  public final static native long TB_ROAD_MATCH_RT_DATA_mGPSPoint_get(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2);
  public final static native void TB_ROAD_MATCH_RT_DATA_mGPSPoint_set(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2, long jarg3, TB_2D_LONGPOINT jarg4);
  public final static native short TB_ROAD_MATCH_RT_DATA_mNumSat_get(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2);
  public final static native void TB_ROAD_MATCH_RT_DATA_mNumSat_set(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2, short jarg3);
  public final static native long TB_ROAD_MATCH_RT_DATA_mSpeed_get(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2);
  public final static native void TB_ROAD_MATCH_RT_DATA_mSpeed_set(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2, long jarg3);
  public final static native long TB_ROAD_MATCH_RT_DATA_mGPSTimeStamp_get(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2);
  public final static native void TB_ROAD_MATCH_RT_DATA_mGPSTimeStamp_set(long jarg1, TB_ROAD_MATCH_RT_DATA jarg2, long jarg3);
  public final static native void delete_TB_ROAD_MATCH_RT_DATA(long jarg1);
  /**
   * Four constructors share the new_CBString name: __SWIG_0 takes nothing, __SWIG_1 a Java String,
   * __SWIG_2 a bare long and __SWIG_3 another CBString as handle plus wrapper.
   */
  public final static native long new_CBString__SWIG_0();
  public final static native long new_CBString__SWIG_1(String jarg1);
  public final static native long new_CBString__SWIG_2(long jarg1);
  public final static native long new_CBString__SWIG_3(long jarg1, CBString jarg2);
  /**
   * These three encoding accessors are read once per call, like the other constants.
   */
  public final static native int CBString_ISO1_get();
  public final static native int CBString_USC2_get();
  public final static native int CBString_UTF8_get();
  public final static native long CBString_getLength(long jarg1, CBString jarg2);
  public final static native boolean CBString_isNotEmpty(long jarg1, CBString jarg2);
  public final static native boolean CBString_isEmpty(long jarg1, CBString jarg2);
  public final static native int CBString_getEncoding(long jarg1, CBString jarg2);
  /**
   * clear returns a boolean, unlike most clear calls in this class, so its result can be checked.
   */
  public final static native boolean CBString_clear(long jarg1, CBString jarg2);
  public final static native boolean CBString_isNull(long jarg1, CBString jarg2);
  /**
   * __SWIG_1 drops the trailing int that __SWIG_0 takes.
   */
  public final static native int CBString_find__SWIG_0(long jarg1, CBString jarg2, String jarg3, int jarg4);
  public final static native int CBString_find__SWIG_1(long jarg1, CBString jarg2, String jarg3);
  /**
   * fromInt and fromDouble return only a success flag; the text produced stays in the native
   * string.
   */
  public final static native boolean CBString_fromInt(long jarg1, CBString jarg2, int jarg3);
  public final static native boolean CBString_fromDouble(long jarg1, CBString jarg2, double jarg3);
  /**
   * Each from* family has three forms: __SWIG_0 takes a source, a long and a boolean, __SWIG_1
   * drops the boolean and __SWIG_2 drops the long as well. fromUCS2 takes its source as a long
   * instead of a String.
   */
  public final static native boolean CBString_fromUTF8__SWIG_0(long jarg1, CBString jarg2, String jarg3, long jarg4, boolean jarg5);
  public final static native boolean CBString_fromUTF8__SWIG_1(long jarg1, CBString jarg2, String jarg3, long jarg4);
  public final static native boolean CBString_fromUTF8__SWIG_2(long jarg1, CBString jarg2, String jarg3);
  public final static native boolean CBString_fromOSDep__SWIG_0(long jarg1, CBString jarg2, String jarg3, long jarg4, boolean jarg5);
  public final static native boolean CBString_fromOSDep__SWIG_1(long jarg1, CBString jarg2, String jarg3, long jarg4);
  public final static native boolean CBString_fromOSDep__SWIG_2(long jarg1, CBString jarg2, String jarg3);
  public final static native boolean CBString_fromISO1__SWIG_0(long jarg1, CBString jarg2, String jarg3, long jarg4, boolean jarg5);
  public final static native boolean CBString_fromISO1__SWIG_1(long jarg1, CBString jarg2, String jarg3, long jarg4);
  public final static native boolean CBString_fromISO1__SWIG_2(long jarg1, CBString jarg2, String jarg3);
  public final static native boolean CBString_fromUCS2__SWIG_0(long jarg1, CBString jarg2, long jarg3, long jarg4, boolean jarg5);
  public final static native boolean CBString_fromUCS2__SWIG_1(long jarg1, CBString jarg2, long jarg3, long jarg4);
  public final static native boolean CBString_fromUCS2__SWIG_2(long jarg1, CBString jarg2, long jarg3);
  /**
   * Each to* numeric conversion returns only a success flag. The signature has no slot for the
   * number besides the long argument, so the value has to come back through what that long refers
   * to.
   */
  public final static native boolean CBString_toBool(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toInt(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toUInt(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toDouble(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toFloat(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toTBuint8(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toLong(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toULong(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toTBint8(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toShort(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean CBString_toUShort(long jarg1, CBString jarg2, long jarg3);
  /**
   * toChar, toTChar and toString return Java Strings; compare them with equals. toUCS2 through
   * toISO1 return bare longs instead.
   */
  public final static native String CBString_toChar(long jarg1, CBString jarg2);
  public final static native String CBString_toTChar(long jarg1, CBString jarg2);
  public final static native String CBString_toString(long jarg1, CBString jarg2);
  public final static native long CBString_toUCS2(long jarg1, CBString jarg2);
  public final static native long CBString_toUTF8(long jarg1, CBString jarg2);
  public final static native long CBString_toWChar(long jarg1, CBString jarg2);
  public final static native long CBString_toOSDep(long jarg1, CBString jarg2);
  public final static native long CBString_toISO1(long jarg1, CBString jarg2);
  /**
   * The convertTo* calls return a flag and change the receiver's stored form; they return no new
   * string.
   */
  public final static native boolean CBString_convertToUTF8(long jarg1, CBString jarg2);
  public final static native boolean CBString_convertToOSDep(long jarg1, CBString jarg2);
  public final static native boolean CBString_convertToISO1(long jarg1, CBString jarg2);
  public final static native boolean CBString_convertToUCS2(long jarg1, CBString jarg2);
  /**
   * prepareForDisplayWithLayout adds a long to prepareForDisplay and returns the same kind of
   * flag.
   */
  public final static native boolean CBString_prepareForDisplay(long jarg1, CBString jarg2);
  public final static native boolean CBString_prepareForDisplayWithLayout(long jarg1, CBString jarg2, long jarg3);
  /**
   * Each appendFrom* pair differs by a trailing long that __SWIG_1 drops; appendFromUCS2 takes its
   * source as a long.
   */
  public final static native boolean CBString_appendFromInt(long jarg1, CBString jarg2, int jarg3);
  public final static native boolean CBString_appendFromUTF8__SWIG_0(long jarg1, CBString jarg2, String jarg3, long jarg4);
  public final static native boolean CBString_appendFromUTF8__SWIG_1(long jarg1, CBString jarg2, String jarg3);
  public final static native boolean CBString_appendFromOSDep__SWIG_0(long jarg1, CBString jarg2, String jarg3, long jarg4);
  public final static native boolean CBString_appendFromOSDep__SWIG_1(long jarg1, CBString jarg2, String jarg3);
  public final static native boolean CBString_appendFromISO1__SWIG_0(long jarg1, CBString jarg2, String jarg3, long jarg4);
  public final static native boolean CBString_appendFromISO1__SWIG_1(long jarg1, CBString jarg2, String jarg3);
  public final static native boolean CBString_appendFromUCS2__SWIG_0(long jarg1, CBString jarg2, long jarg3, long jarg4);
  public final static native boolean CBString_appendFromUCS2__SWIG_1(long jarg1, CBString jarg2, long jarg3);
  /**
   * chop and remove return flags, while left and right return bare longs that the caller must wrap
   * before use.
   */
  public final static native boolean CBString_chop(long jarg1, CBString jarg2, int jarg3);
  public final static native long CBString_left(long jarg1, CBString jarg2, int jarg3);
  public final static native long CBString_right(long jarg1, CBString jarg2, int jarg3);
  public final static native boolean CBString_remove(long jarg1, CBString jarg2, int jarg3, int jarg4);
  /**
   * Takes a single String and no further arguments, so no format arguments can be passed through
   * this binding.
   */
  public final static native long CBString_format(long jarg1, CBString jarg2, String jarg3);
  /**
   * The char maps to JNI's unsigned 16-bit jchar, so one call adds one UTF-16 code unit. A
   * character outside the Basic Multilingual Plane needs two.
   */
  public final static native void CBString_addToAndEquals(long jarg1, CBString jarg2, char jarg3);
  /**
   * setTo__SWIG_1 and setTo__SWIG_3 take identical Java parameters, so the compiler cannot catch a
   * call to the wrong one. Only the suffix chooses the native variant.
   */
  public final static native long CBString_setTo__SWIG_0(long jarg1, CBString jarg2, long jarg3, CBString jarg4);
  public final static native long CBString_setTo__SWIG_1(long jarg1, CBString jarg2, long jarg3);
  public final static native long CBString_setTo__SWIG_2(long jarg1, CBString jarg2, String jarg3);
  public final static native long CBString_setTo__SWIG_3(long jarg1, CBString jarg2, long jarg3);
  /**
   * Takes two Strings and returns a flag; a null in either arrives in native code as a null
   * jstring.
   */
  public final static native boolean CBString_replace(long jarg1, CBString jarg2, String jarg3, String jarg4);
  /**
   * addTo has five forms. __SWIG_3 takes the String first and __SWIG_4 a bare long first, ahead of
   * the CBString, so argument order differs between forms. Each returns a bare long.
   */
  public final static native long addTo__SWIG_0(long jarg1, CBString jarg2, long jarg3, CBString jarg4);
  public final static native long addTo__SWIG_1(long jarg1, CBString jarg2, String jarg3);
  public final static native long addTo__SWIG_2(long jarg1, CBString jarg2, long jarg3);
  public final static native long addTo__SWIG_3(String jarg1, long jarg2, CBString jarg3);
  public final static native long addTo__SWIG_4(long jarg1, long jarg2, CBString jarg3);
  /**
   * stringsAreEqual takes both strings as handle plus wrapper, so both stay reachable during the
   * comparison.
   */
  public final static native boolean stringsAreEqual(long jarg1, CBString jarg2, long jarg3, CBString jarg4);
  /**
   * isNotEqual __SWIG_0 to __SWIG_2 take the CBString first, and __SWIG_3 and __SWIG_4 take it
   * last. __SWIG_2 and __SWIG_4 mirror each other with a bare long on opposite sides.
   */
  public final static native boolean isNotEqual__SWIG_0(long jarg1, CBString jarg2, long jarg3, CBString jarg4);
  public final static native boolean isNotEqual__SWIG_1(long jarg1, CBString jarg2, String jarg3);
  public final static native boolean isNotEqual__SWIG_2(long jarg1, CBString jarg2, long jarg3);
  public final static native boolean isNotEqual__SWIG_3(String jarg1, long jarg2, CBString jarg3);
  public final static native boolean isNotEqual__SWIG_4(long jarg1, long jarg2, CBString jarg3);
  /**
   * Receives only the handle and no wrapper. Treat the CBString as released afterwards and pass
   * that long to no other call.
   */
  public final static native void delete_CBString(long jarg1);
}
