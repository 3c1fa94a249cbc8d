/*
 * Declares the Java side of a JNI bridge into a native navigation library. Nearly every member is
 * a static native method whose body lives in the loaded library. The exceptions are nine plain
 * Java methods that the native side calls to forward guidance events into a CBBeNavGuidance
 * object. Native objects are handled as raw long addresses: wrapper classes in this package pass
 * an address together with themselves, create objects through the new_ methods and release them
 * through the delete_ methods. Constant getters read enum and macro values from the library on
 * every call. The static initializer runs swig_module_init before any other member can be used.
 */
package com.syterix.android.navframework;

import java.math.BigInteger;

/**
 * Package-private and made only of static members, so it holds no per-instance state and only
 * classes in this package can call into it. Most parameters are native addresses carried as Java
 * longs, and 0 there is the null address. A long carries no lifetime information, so nothing on
 * the Java side can tell that an address refers to an object already deleted.
 */
class BeNavLibraryJNI {

  static {
    // Runs once, when the JVM first initializes this class, so module setup happens before any
    // other native method here can execute. If this call throws UnsatisfiedLinkError, the error
    // propagates out of initialization and the class is marked unusable. Every later access then
    // throws NoClassDefFoundError instead, which can hide the first cause in logs. No library is
    // loaded in this block itself.
    swig_module_init();
  }

  /**
   * Reads a native constant each time it is called; nothing is cached on the Java side, so a loop
   * that needs the value should read it once beforehand. The int return type limits it to a signed
   * 32-bit value.
   */
  public final static native int B_MAX_FORMAT_LENGTH_get();

  /**
   * Entry point the native director calls when the guidance state changes; it only forwards the
   * int to the Java override. It runs on the native caller's thread, which must be attached to the
   * JVM. An exception thrown by the override is not caught here, so it stays pending for the
   * native caller to detect after this method returns.
   */
  public static void SwigDirector_CBBeNavGuidance_stateChanged(CBBeNavGuidance jself, int state) {
    jself.stateChanged(state);
  }

  /**
   * Forwards an error code to the Java object unchanged. jself is used without a null check, so a
   * null receiver passed by the native side ends in a NullPointerException inside the callback
   * path. The native caller is blocked until this returns, so overrides should do little work.
   */
  public static void SwigDirector_CBBeNavGuidance_error(CBBeNavGuidance jself, int errorCode) {
    jself.error(errorCode);
  }

  /**
   * Passes the instruction text straight through. A null jstring from the native side arrives as a
   * null String, and there is no check here, so overrides of newInstruction must tolerate null;
   * the same holds for newRoadInfo below.
   */
  public static void SwigDirector_CBBeNavGuidance_newInstruction(CBBeNavGuidance jself, String instruction) {
    jself.newInstruction(instruction);
  }

  /**
   * Same forwarding pattern as newInstruction, for road information text. The two callbacks arrive
   * separately, so an override that must keep instruction and road text in step has to store both
   * itself; no pairing happens here.
   */
  public static void SwigDirector_CBBeNavGuidance_newRoadInfo(CBBeNavGuidance jself, String roadInfo) {
    jself.newRoadInfo(roadInfo);
  }

  /**
   * Delivers a speed limit as a plain int with no unit conversion, so the override sees exactly
   * the value the native side produced. The matching native explicit method names its parameter
   * speedLimit; for JNI only the position of a parameter matters, not its name.
   */
  public static void SwigDirector_CBBeNavGuidance_newSpeedLimit(CBBeNavGuidance jself, int speed) {
    jself.newSpeedLimit(speed);
  }

  /**
   * Delivers the current speed as an int, again without conversion. newSpeed and newSpeedLimit are
   * separate calls, so a listener that compares speed against the limit compares against whatever
   * limit it last stored.
   */
  public static void SwigDirector_CBBeNavGuidance_newSpeed(CBBeNavGuidance jself, int speed) {
    jself.newSpeed(speed);
  }

  /**
   * Forwards the index of the via point that was reached. This method only passes the int through;
   * whether counting starts at zero or one is decided on the native side, so listeners mapping it
   * onto their own waypoint list should check it against the count they supplied.
   */
  public static void SwigDirector_CBBeNavGuidance_viaPointReached(CBBeNavGuidance jself, int index) {
    jself.viaPointReached(index);
  }

  /**
   * The only director method that turns a pointer argument into a wrapper before forwarding. Lat,
   * Lon, Head and GpsConf arrive as Java longs, which hold any unsigned 32-bit value intact:
   * 4000000000 stays 4000000000, where an int would read -294967296. realSpeed and GpsStatus stay
   * ints.
   */
  public static void SwigDirector_CBBeNavGuidance_matchedPos(CBBeNavGuidance jself, long itemPtr, long Lat, long Lon, long Head, long GpsConf, int realSpeed, int GpsStatus) {
    // A zero itemPtr becomes null, so with itemPtr 0 the listener receives a null location while
    // Lat and Lon still carry numbers; overrides must null-check the first argument. Any other
    // value is wrapped with false as the second constructor argument, which in the SWIG proxy
    // convention marks the wrapper as not owning the native object.
    jself.matchedPos((itemPtr == 0) ? null : new CBGeoRoadLocation(itemPtr, false), Lat, Lon, Head, GpsConf, realSpeed, GpsStatus);
  }

  /**
   * Forwards a GPS refresh. Satellites, Quality and Disp100ms use Java short, so on this side they
   * range from -32768 to 32767; Altitude and Horizontal are floats; Day and Month are ints passed
   * on as received.
   */
  public static void SwigDirector_CBBeNavGuidance_refreshGPSData(CBBeNavGuidance jself, long ClockCPtr, long GPSPointCPtr, int Signal, float Altitude, short Satellites, short Quality, float Horizontal, short Disp100ms, int Day, int Month) {
    // Unlike matchedPos there is no zero test before wrapping GPSPointCPtr, so a TB_2D_LONGPOINT
    // wrapper is built for any value, 0 included. ClockCPtr is handed over as a bare long that
    // only native code can interpret. The point wrapper again receives false as its ownership
    // argument.
    jself.refreshGPSData(ClockCPtr, new TB_2D_LONGPOINT(GPSPointCPtr, false), Signal, Altitude, Satellites, Quality, Horizontal, Disp100ms, Day, Month);
  }

  /**
   * The four ALERT_ getters name the modes both, none, sound and visual. Their numbers are defined
   * only by the library, so code storing or comparing an alert mode should compare against these
   * results rather than literal numbers.
   */
  public final static native int ALERT_BOTH_get();
  public final static native int ALERT_NONE_get();
  public final static native int ALERT_SOUND_get();
  public final static native int ALERT_VISUAL_get();
  /**
   * ANY_LANGUAGE_get and the three-letter getters after it return library language codes. Many
   * names match ISO 639-2 bibliographic codes, such as ALB, BAQ and CAT, while others such as ARE,
   * BEX, BUN and BET are not in that list. bISO639ToLangCode and bLangCodeToISO6393 near the end
   * of the class convert between text codes and these ints.
   */
  public final static native int ANY_LANGUAGE_get();
  public final static native int ALB_get();
  public final static native int ARA_get();
  public final static native int ARE_get();
  public final static native int AZE_get();
  public final static native int BAQ_get();
  public final static native int BEL_get();
  public final static native int BEN_get();
  public final static native int BUL_get();
  public final static native int BEX_get();
  public final static native int CAT_get();
  public final static native int BUN_get();
  public final static native int BET_get();
  public final static native int BOS_get();
  /**
   * The three EB_ values under CBAddressLocator name matching modes: strict, strict beginning and
   * word beginning. They are plain ints, the same Java type as the argument of
   * CBAddressLocator_setSearchType__SWIG_0, whose __SWIG_1 form passes no mode at all.
   */
  public final static native int CBAddressLocator_EB_STRICT_get();
  public final static native int CBAddressLocator_EB_STRICT_BEGINNING_get();
  public final static native int CBAddressLocator_EB_WORD_BEGINNING_get();
  /**
   * From NO_COUNTRIES through SELECT_POI_FIRST the getters return status values, and
   * CBAddressLocator_getLastError returns an int of the same type. Several names describe an order
   * of selection steps: a country, then a city or postal code, then a road, then a house number,
   * cross road or point of interest.
   */
  public final static native int CBAddressLocator_NO_COUNTRIES_get();
  public final static native int CBAddressLocator_NONE_get();
  public final static native int CBAddressLocator_INVALID_ITEM_INDEX_get();
  /**
   * These four codes keep apart a data file that is absent from one that exists but is not
   * compatible, separately for city and for postal data; comparing the getLastError result with
   * each getter's value is the only way to tell the four cases apart.
   */
  public final static native int CBAddressLocator_CITY_FILE_NOT_FOUND_get();
  public final static native int CBAddressLocator_CITY_FILE_NOT_COMPATIBLE_get();
  public final static native int CBAddressLocator_POSTAL_FILE_NOT_FOUND_get();
  public final static native int CBAddressLocator_POSTAL_FILE_NOT_COMPATIBLE_get();
  public final static native int CBAddressLocator_INVALID_PATTERN_get();
  /**
   * CBAddressLocator_cancel returns void, so it reports nothing itself; CANCELLED is the status
   * name that corresponds to it, readable afterwards through getLastError.
   */
  public final static native int CBAddressLocator_CANCELLED_get();
  public final static native int CBAddressLocator_INTERNAL_ERROR_get();
  public final static native int CBAddressLocator_NOT_ENOUGH_MEMORY_get();
  public final static native int CBAddressLocator_SELECT_COUNTRY_FIRST_get();
  public final static native int CBAddressLocator_SELECT_CITY_OR_POSTAL_FIRST_get();
  public final static native int CBAddressLocator_SELECT_POSTAL_FIRST_get();
  public final static native int CBAddressLocator_SELECT_ROAD_FIRST_get();
  public final static native int CBAddressLocator_SELECT_ROAD_NUMBER_FIRST_get();
  public final static native int CBAddressLocator_SELECT_CROSS_ROAD_FIRST_get();
  public final static native int CBAddressLocator_SELECT_POI_FIRST_get();

  /**
   * Field accessors for the nested list type. mFParam is read and written as a raw long, while
   * mNext is typed as another TB_FPARAM_LIST, so the type can form a chain that Java code follows
   * by wrapping each returned address in turn.
   */
  public final static native long CBAddressLocator_TB_FPARAM_LIST_mFParam_get(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg1_);
  public final static native void CBAddressLocator_TB_FPARAM_LIST_mFParam_set(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg1_, long jarg2);
  public final static native long CBAddressLocator_TB_FPARAM_LIST_mNext_get(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg1_);
  /**
   * The new next element is passed both as an address and as its proxy. Passing the proxy is the
   * SWIG convention that keeps the Java object reachable for the length of the call, so the
   * garbage collector cannot finalize it and free the native memory while native code is still
   * reading it.
   */
  public final static native void CBAddressLocator_TB_FPARAM_LIST_mNext_set(long jarg1, CBAddressLocator.TB_FPARAM_LIST jarg1_, long jarg2, CBAddressLocator.TB_FPARAM_LIST jarg2_);

  /**
   * The selected-item accessors expose the name as a Java String, the bounding rectangle as a
   * TB_2D_LONGRECT address and the objects as a TB_FPARAM_LIST address. Reading mName builds a new
   * String from native text on each call, so repeated reads allocate repeatedly.
   */
  public final static native String CBAddressLocator_TB_SELECTED_ITEM_mName_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_);
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mName_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_, String jarg2);
  public final static native long CBAddressLocator_TB_SELECTED_ITEM_mBRect_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_);
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mBRect_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public final static native long CBAddressLocator_TB_SELECTED_ITEM_mObjs_get(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_);
  public final static native void CBAddressLocator_TB_SELECTED_ITEM_mObjs_set(long jarg1, CBAddressLocator.TB_SELECTED_ITEM jarg1_, long jarg2, CBAddressLocator.TB_FPARAM_LIST jarg2_);

  /**
   * Instance operations on the address locator. Every one here takes the object address and its
   * proxy first, then the C++ arguments in order. The __SWIG_0, __SWIG_1 suffixes mark C++
   * overloads; where a form has fewer trailing parameters, as with setPhonemeCode, the shorter
   * form calls the native overload that omits them.
   */
  public final static native int CBAddressLocator_getEncoding(long jarg1, CBAddressLocator jarg1_);
  public final static native void CBAddressLocator_setPhonemeCode__SWIG_0(long jarg1, CBAddressLocator jarg1_, int jarg2);
  public final static native void CBAddressLocator_setPhonemeCode__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  /**
   * isAValidUCS2 takes one int and returns a boolean. getAllValidUCS2 returns void and takes two
   * raw longs, so anything it produces can only come back through native memory at those
   * addresses, not through a Java value.
   */
  public final static native boolean CBAddressLocator_isAValidUCS2(long jarg1, CBAddressLocator jarg1_, int jarg2);
  public final static native void CBAddressLocator_getAllValidUCS2(long jarg1, CBAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native void CBAddressLocator_setSearchType__SWIG_0(long jarg1, CBAddressLocator jarg1_, int jarg2);
  public final static native void CBAddressLocator_setSearchType__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  public final static native void CBAddressLocator_setStrictPostalComparison__SWIG_0(long jarg1, CBAddressLocator jarg1_, boolean jarg2);
  public final static native void CBAddressLocator_setStrictPostalComparison__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  /**
   * setFilePath and getFilePath exchange the path as Java Strings. Under the default SWIG string
   * mapping JNI converts between Java UTF-16 and modified UTF-8, which differs from standard UTF-8
   * for the null character and for characters outside the Basic Multilingual Plane.
   */
  public final static native void CBAddressLocator_setFilePath(long jarg1, CBAddressLocator jarg1_, String jarg2);
  public final static native String CBAddressLocator_getFilePath(long jarg1, CBAddressLocator jarg1_);
  /**
   * setRestrictionArea __SWIG_0 takes a rectangle by address and proxy, and the __SWIG_1 form
   * takes none. The proxy keeps the Java TB_2D_LONGRECT reachable until the call returns, and no
   * longer than that.
   */
  public final static native void CBAddressLocator_setRestrictionArea__SWIG_0(long jarg1, CBAddressLocator jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public final static native void CBAddressLocator_setRestrictionArea__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_getPOIClassID(long jarg1, CBAddressLocator jarg1_, long jarg2);
  /**
   * findCountry, findCity, findCityPostal, findRoad, findCrossRoad and findPostal share one shape:
   * a pattern String and a long in, a long out. findPOI keeps the pattern and drops one trailing
   * long per step from __SWIG_0 to __SWIG_2.
   */
  public final static native long CBAddressLocator_findCountry(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  /**
   * findNumberPos has three forms: three longs, one String, or nothing beyond the locator, so the
   * number position can be given numerically, as text, or left to the native overload without
   * arguments.
   */
  public final static native long CBAddressLocator_findNumberPos__SWIG_0(long jarg1, CBAddressLocator jarg1_, long jarg2, long jarg3, long jarg4);
  public final static native long CBAddressLocator_findNumberPos__SWIG_1(long jarg1, CBAddressLocator jarg1_, String jarg2);
  public final static native long CBAddressLocator_findNumberPos__SWIG_2(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findCrossPos(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findPOIPos(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findKey(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native void CBAddressLocator_checkItem(long jarg1, CBAddressLocator jarg1_, long jarg2);
  /**
   * Each find call blocks its Java caller until the native side returns, so cancel has to be
   * called from a different thread to reach a search that is still running.
   */
  public final static native void CBAddressLocator_cancel(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findCity(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBAddressLocator_findCityPostal(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBAddressLocator_getCityCenter(long jarg1, CBAddressLocator jarg1_);
  public final static native boolean CBAddressLocator_findCrossParam(long jarg1, CBAddressLocator jarg1_, long jarg2);
  /**
   * findCrossParam returns only a boolean. findCrossPoint returns an int and receives a
   * TB_3D_LONGPOINT by address, so a point can come back only through that passed object, not
   * through the return value.
   */
  public final static native int CBAddressLocator_findCrossPoint(long jarg1, CBAddressLocator jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
  /**
   * getNbItems returns a long count and getItem takes a long index and returns a String; they are
   * the pair for reading a result list. moreItems returns a boolean with no index argument.
   */
  public final static native long CBAddressLocator_getNbItems(long jarg1, CBAddressLocator jarg1_);
  public final static native String CBAddressLocator_getItem(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native long CBAddressLocator_getSelectedItems(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native boolean CBAddressLocator_select(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native long CBAddressLocator_findRoad(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native String CBAddressLocator_getCityNameOfSelectedPostal(long jarg1, CBAddressLocator jarg1_, long jarg2);
  public final static native String CBAddressLocator_getSelectedCountryCode(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findPOI__SWIG_0(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long CBAddressLocator_findPOI__SWIG_1(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3, long jarg4);
  public final static native long CBAddressLocator_findPOI__SWIG_2(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native int CBAddressLocator_getLastError(long jarg1, CBAddressLocator jarg1_);
  public final static native long CBAddressLocator_findCrossRoad(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBAddressLocator_findPostal(long jarg1, CBAddressLocator jarg1_, String jarg2, long jarg3);
  /**
   * attributeCursor1 and attributeCursor2 have identical signatures, two longs in and a boolean
   * out, so at this level they differ only by name; a swapped call compiles without complaint.
   */
  public final static native boolean CBAddressLocator_attributeCursor1(long jarg1, CBAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native boolean CBAddressLocator_attributeCursor2(long jarg1, CBAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native boolean CBAddressLocator_moreItems(long jarg1, CBAddressLocator jarg1_);
  /**
   * The language setter has a form with an int and a form with none, and getLanguageCode returns
   * an int. The ints can come from the language getters near the top of the class or from
   * bISO639ToLangCode.
   */
  public final static native void CBAddressLocator_setLanguageCode__SWIG_0(long jarg1, CBAddressLocator jarg1_, int jarg2);
  public final static native void CBAddressLocator_setLanguageCode__SWIG_1(long jarg1, CBAddressLocator jarg1_);
  public final static native int CBAddressLocator_getLanguageCode(long jarg1, CBAddressLocator jarg1_);

  /**
   * CBBeNavGuidance is the one type here with director support. getInstance returns an address,
   * change_ownership moves responsibility for deleting the C++ object between Java and native
   * code, and director_connect ties a Java object to the native director so that the SwigDirector_
   * methods at the top of the class receive its callbacks.
   */
  public final static native long CBBeNavGuidance_getInstance();
  /**
   * In the SWIG director convention a true take_or_release gives ownership to the Java side and
   * false hands it back to native code. The flag must match whoever will really destroy the
   * object, or it is deleted twice or never.
   */
  public final static native void CBBeNavGuidance_change_ownership(CBBeNavGuidance jself, long cptr, boolean take_or_release);
  /**
   * mem_own says whether the Java proxy owns the C++ object; weak_global whether the native
   * director holds the Java object through a weak global reference. With a weak reference the Java
   * object can be collected while the director still exists, so Java code must keep its own strong
   * reference for as long as callbacks may arrive.
   */
  public final static native void CBBeNavGuidance_director_connect(CBBeNavGuidance obj, long cptr, boolean mem_own, boolean weak_global);

  /**
   * Each guidance callback has two natives. The plain one goes through the C++ virtual call, which
   * can come back into Java through the director. The SwigExplicit one calls the C++ base
   * implementation directly. A Java override that called the plain form of its own method would
   * recurse, which is why the explicit form exists.
   */
  public final static native void CBBeNavGuidance_stateChanged(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_stateChangedSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int variable);

  public final static native void CBBeNavGuidance_error(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_errorSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int errorCode);

  public final static native void CBBeNavGuidance_newInstruction(long jself, CBBeNavGuidance jarg1_, String jarg2);
  public final static native void CBBeNavGuidance_newInstructionSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, String instruction);

  public final static native void CBBeNavGuidance_newRoadInfo(long jself, CBBeNavGuidance jarg1_, String jarg2);
  public final static native void CBBeNavGuidance_newRoadInfoSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, String roadInfo);

  public final static native void CBBeNavGuidance_newSpeedLimit(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_newSpeedLimitSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int speedLimit);

  public final static native void CBBeNavGuidance_newSpeed(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_newSpeedSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int variable);

  public final static native void CBBeNavGuidance_viaPointReached(long jself, CBBeNavGuidance jarg1_, int jarg2);
  public final static native void CBBeNavGuidance_viaPointReachedSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, int number);

  /**
   * matchedPos passes the location as address plus proxy, then four longs and two ints in the same
   * order as the director method at the top. The Java and native sides must keep that order in
   * step: swapping Lat and Lon in one place still compiles and silently mixes the coordinates.
   */
  public final static native void CBBeNavGuidance_matchedPos(long jself, CBBeNavGuidance jarg1_, long jarg2, CBGeoRoadLocation jarg2_, long jarg3, long jarg4, long jarg5, long jarg6, int jarg7, int jarg8);
  public final static native void CBBeNavGuidance_matchedPosSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, long Item, CBGeoRoadLocation Item_, long Lat, long Lon, long Head, long GpsConf, int realSpeed, int GpsStatus);

  /**
   * refreshGPSData has one more leading long than the director entry point. The explicit form
   * names it theTime and names the next long ClockPtr, although that long is paired with a
   * TB_2D_LONGPOINT proxy. Only positions bind, so maintenance must follow positions, not these
   * names.
   */
  public final static native void CBBeNavGuidance_refreshGPSData(long jself, CBBeNavGuidance jarg1_, long jarg2, long jarg3, TB_2D_LONGPOINT jarg3_, int jarg4, float jarg5, short jarg6, short jarg7, float jarg8, short jarg9, int jarg10, int jarg11);
  public final static native void CBBeNavGuidance_refreshGPSDataSwigExplicitCBBeNavGuidance(long jself, CBBeNavGuidance jarg1_, long theTime, long ClockPtr, TB_2D_LONGPOINT ClockPtr_, int Signal, float Altitude, short Satellites, short Quality, float Horizontal, short Disp100ms, int Day, int Month);

  /**
   * setInstance passes the address of an existing guidance object, where new_CBBeNavGuidance near
   * the end of the class allocates a fresh one.
   */
  public final static native void CBBeNavGuidance_setInstance(long jself, CBBeNavGuidance jarg1_);

  /**
   * Destination accessors. getStart and getVia each have a form with a trailing boolean and one
   * without, and getVias repeats that split. setNewRound has four forms; only __SWIG_3 takes a
   * long[] array, so a whole list of addresses can be passed in one call.
   */
  public final static native long CBDestinations_getInstance();
  public final static native boolean CBDestinations_getNewDestination(long jself, CBDestinations jarg1_);
  public final static native long CBDestinations_getStart__SWIG_0(long jself, CBDestinations jarg1_, boolean jarg2);
  public final static native long CBDestinations_getStart__SWIG_1(long jself, CBDestinations jarg1_);
  public final static native long CBDestinations_getVia__SWIG_0(long jself, CBDestinations jarg1_, long jarg2, boolean jarg3);
  public final static native long CBDestinations_getVia__SWIG_1(long jself, CBDestinations jarg1_, long jarg2);
  public final static native long CBDestinations_getVias__SWIG_0(long jself, CBDestinations jarg1_, long jarg2, boolean jarg3);
  public final static native long CBDestinations_getVias__SWIG_1(long jself, CBDestinations jarg1_, long jarg2);
  /**
   * setNewDestination and setStart take a CBGeoRoadLocation as address and proxy. The proxy is
   * named jarg3_ although it follows jarg2; the names are labels, and what matters is that each
   * proxy follows its own address.
   */
  public final static native boolean CBDestinations_setNewDestination(long jself, CBDestinations jarg1_, long jarg2, CBGeoRoadLocation jarg3_);
  public final static native boolean CBDestinations_setNewRound__SWIG_0(long jself, CBDestinations jarg1_, long jarg2, long jarg3, boolean jarg4, long jarg5);
  public final static native boolean CBDestinations_setNewRound__SWIG_1(long jself, CBDestinations jarg1_, long jarg2, long jarg3, boolean jarg4);
  public final static native boolean CBDestinations_setNewRound__SWIG_2(long jself, CBDestinations jarg1_, long jarg2, long jarg3);
  /**
   * JNI copies a long[] argument element by element, so each element must already hold a valid
   * native address when the call is made; Java-side changes to the array after the call do not
   * reach native memory.
   */
  public final static native boolean CBDestinations_setNewRound__SWIG_3(long jself, CBDestinations jarg1_, long[] jarg2, long jarg3, boolean jarg4);
  public final static native void CBDestinations_setStart(long jself, CBDestinations jarg1_, long jarg2, CBGeoRoadLocation jarg3_);
  public final static native long CBDestinations_getMagneticRouteOpts(long jself, CBDestinations jarg1_);
  public final static native boolean CBDestinations_isNewDestination(long jself, CBDestinations jarg1_);
  public final static native boolean CBDestinations_isSimulation(long jself, CBDestinations jarg1_);

  /**
   * copy returns a new address. useStopRoadSide, avoidUTurn and useStartAngle return int rather
   * than boolean, which leaves room for more than yes and no; the class also has getters named
   * EB_WAYPOINT_UNDEF, EB_WAYPOINT_NO and EB_WAYPOINT_YES, and the matching TB_WGS84_WAYPOINT
   * fields are ints as well.
   */
  public final static native long CBGeoRoadLocation_copy(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_isWaypoint(long jself, CBGeoRoadLocation jarg1_);
  public final static native int CBGeoRoadLocation_useStopRoadSide(long jself, CBGeoRoadLocation jarg1_);
  public final static native int CBGeoRoadLocation_avoidUTurn(long jself, CBGeoRoadLocation jarg1_);
  public final static native int CBGeoRoadLocation_useStartAngle(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_ignoreRoadBlocks(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_ignoreRestrictions(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_ignoreTrafficDirections(long jself, CBGeoRoadLocation jarg1_);
  public final static native boolean CBGeoRoadLocation_ignorePoint(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getDblPoint(long jself, CBGeoRoadLocation jarg1_);
  /**
   * getAngle returns a Java short, so on this side its range is -32768 to 32767; getRadius,
   * getAlertRadius and getObjectID return long, and getDblPoint and getLongPoint return addresses
   * of point structures.
   */
  public final static native short CBGeoRoadLocation_getAngle(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getRadius(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getLongPoint(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getAlertRadius(long jself, CBGeoRoadLocation jarg1_);
  public final static native long CBGeoRoadLocation_getObjectID(long jself, CBGeoRoadLocation jarg1_);
  public final static native int CBGeoRoadLocation_getRoadSide(long jself, CBGeoRoadLocation jarg1_);
  /**
   * rotate returns void, so it can only act on the native location itself; any result is read
   * afterwards through the getters above.
   */
  public final static native void CBGeoRoadLocation_rotate(long jself, CBGeoRoadLocation jarg1_);

  /**
   * The higher-level locator. getAddressLocatorInstance takes no arguments and returns an address.
   * getAddrLocator returns another address from a locator, and getNbItems and getItem repeat the
   * count-and-index pair of CBAddressLocator.
   */
  public final static native long CBHLAddressLocator_getAddressLocatorInstance();
  public final static native long CBHLAddressLocator_getAddrLocator(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getNbItems(long jself, CBHLAddressLocator jarg1_);
  public final static native String CBHLAddressLocator_getItem(long jself, CBHLAddressLocator jarg1_, long jarg2);
  /**
   * favNameAlreadyUsed has a String form and a long form, and both return int, not boolean, so the
   * result can encode more than used or unused.
   */
  public final static native int CBHLAddressLocator_favNameAlreadyUsed__SWIG_0(long jself, CBHLAddressLocator jarg1_, String jarg2);
  public final static native int CBHLAddressLocator_favNameAlreadyUsed__SWIG_1(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native long CBHLAddressLocator_getHomeAddress(long jself, CBHLAddressLocator jarg1_);
  /**
   * getNbLastAddr and getNbLastMatchAddr return counts as longs; getLastAddress takes a long index
   * and returns an address, so the count from the first getter bounds the indexes passed to it.
   */
  public final static native long CBHLAddressLocator_getNbLastAddr(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getNbLastMatchAddr(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getLastAddress(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native long CBHLAddressLocator_getAddress(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getFavAddress__SWIG_0(long jself, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getFavAddress__SWIG_1(long jself, CBHLAddressLocator jarg1_, long jarg2);
  /**
   * find, findCityPostal and findPOI each have six forms. __SWIG_0 to __SWIG_2 take a String
   * pattern and __SWIG_3 to __SWIG_5 take a long in that place. Within each trio one trailing
   * parameter is dropped per step, so __SWIG_2 and __SWIG_5 take only the pattern.
   */
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_0(long jself, CBHLAddressLocator jarg1_, String jarg2, long jarg3, boolean jarg4);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_1(long jself, CBHLAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_2(long jself, CBHLAddressLocator jarg1_, String jarg2);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_3(long jself, CBHLAddressLocator jarg1_, long jarg2, long jarg3, boolean jarg4);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_4(long jself, CBHLAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native long CBHLAddressLocator_findCityPostal__SWIG_5(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native long CBHLAddressLocator_find__SWIG_0(long jself, CBHLAddressLocator jarg1_, String jarg2, long jarg3, boolean jarg4);
  public final static native long CBHLAddressLocator_find__SWIG_1(long jself, CBHLAddressLocator jarg1_, String jarg2, long jarg3);
  public final static native long CBHLAddressLocator_find__SWIG_2(long jself, CBHLAddressLocator jarg1_, String jarg2);
  public final static native long CBHLAddressLocator_find__SWIG_3(long jself, CBHLAddressLocator jarg1_, long jarg2, long jarg3, boolean jarg4);
  public final static native long CBHLAddressLocator_find__SWIG_4(long jself, CBHLAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native long CBHLAddressLocator_find__SWIG_5(long jself, CBHLAddressLocator jarg1_, long jarg2);
  public final static native long CBHLAddressLocator_findPOI__SWIG_0(long jself, CBHLAddressLocator jarg1_, String jarg2, int jarg3, long jarg4);
  public final static native long CBHLAddressLocator_findPOI__SWIG_1(long jself, CBHLAddressLocator jarg1_, String jarg2, int jarg3);
  public final static native long CBHLAddressLocator_findPOI__SWIG_2(long jself, CBHLAddressLocator jarg1_, String jarg2);
  public final static native long CBHLAddressLocator_findPOI__SWIG_3(long jself, CBHLAddressLocator jarg1_, long jarg2, int jarg3, long jarg4);
  public final static native long CBHLAddressLocator_findPOI__SWIG_4(long jself, CBHLAddressLocator jarg1_, long jarg2, int jarg3);
  public final static native long CBHLAddressLocator_findPOI__SWIG_5(long jself, CBHLAddressLocator jarg1_, long jarg2);
  /**
   * Returns Object[] rather than an address, so results arrive as Java objects built on the native
   * side. Its first parameter is a long[] named jself, and unlike its neighbours it takes no
   * CBHLAddressLocator proxy.
   */
  public final static native Object[] CBHLAddressLocator_findNearbyPOI(long[] jself, long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, int jarg3);
  public final static native long CBHLAddressLocator_getPOIClassID(long jself, CBHLAddressLocator jarg1_, long jarg2);
  /**
   * getPOICategories takes a long[] and returns a long[]. A returned Java array lives on the Java
   * heap, so changing its elements does not change any native data.
   */
  public final static native long[] CBHLAddressLocator_getPOICategories(long jself, CBHLAddressLocator jarg1_, long[] jarg2);
  public final static native int CBHLAddressLocator_getLastError(long jself, CBHLAddressLocator jarg1_);


  /**
   * Excerpt of the JNI bridge class. This section declares native entry points for the
   * address locator, address, itinerary, maps loader and projection wrappers. Each native
   * method takes the native pointer first, followed by the wrapper object where one exists.
   */
  public final static native int CBHLAddressLocator_sortAddrFunc(long jarg1, long jarg2);
  /**
   * The four create forms differ in their input: a raw address pair, a name String with a long, a
   * TB_GEODECODER_ITEM_DATA, or a TB_2D_LONGPOINT, each followed by an int. In __SWIG_0 and
   * __SWIG_1 the second parameter is a long named jarg1_, where other methods put a proxy, so no
   * Java object is held reachable for that argument.
   */
  public final static native long CBHLAddress_create__SWIG_0(long jarg1, long jarg1_, int jarg2);
  public final static native long CBHLAddress_create__SWIG_1(long jarg1, long jarg1_, String jarg2, long jarg3, int jarg4);
  public final static native long CBHLAddress_create__SWIG_2(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, long jarg2, int jarg3);
  public final static native long CBHLAddress_create__SWIG_3(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, int jarg3);
  /**
   * isCopyOf compares two CBHLAddress objects by address and proxy and returns a boolean; setTo
   * takes the same pair of arguments and returns an address.
   */
  public final static native boolean CBHLAddress_isCopyOf(long jarg1, CBHLAddress jarg1_, long jarg2, CBHLAddress jarg2_);
  public final static native long CBHLAddress_setLocation__SWIG_0(long jarg1, CBHLAddress jarg1_, long jarg2, CBGeoRoadLocation jarg3);
  public final static native boolean CBHLAddress_save__SWIG_0(long jarg1, CBHLAddress jarg1_, long jarg2, int jarg3);
  public final static native long CBHLAddress_setTo(long jarg1, CBHLAddress jarg1_, long jarg2, CBHLAddress jarg2_);
  /**
   * bIsPOIClass takes one long without a proxy, and bDistricsFilter, bCitiesFilter,
   * bPOIClassFilter, bPostalFilter and bPOINameAttCodeFilter take no CBHLAddress proxy either, so
   * they work on raw values alone.
   */
  public static final native boolean CBHLAddress_bIsPOIClass(long jarg1);
  public final static native boolean CBHLAddress_isPOI(long jarg1, CBHLAddress jarg1_);
  public final static native String CBHLAddress_getName(long jarg1, CBHLAddress jarg1_);
  /**
   * getPOIName and getPOITel take the address of a TB_GEODECODER_ITEM_DATA rather than a
   * CBHLAddress; getPOIName adds an int after it.
   */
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
   * getAngle has four forms. Only __SWIG_0 uses a projection object. __SWIG_1 to __SWIG_3 take two
   * points and a trailing long. __SWIG_3 works on double points and returns double, while the
   * long-point forms return short.
   */
  public static final native short CBProjection_getAngle__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public static final native short CBProjection_getAngle__SWIG_1(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native short CBProjection_getAngle__SWIG_2(long jarg1, TB_3D_LONGPOINT jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getAngle__SWIG_3(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3);
  public static final native long CBProjection_getCenterRealDblPoint(long jarg1, CBProjection jarg1_);
  /**
   * getRealRect returns void and takes a 2D or a 3D long rectangle by address, so the rectangle
   * passed in is the only channel for a result.
   */
  public static final native void CBProjection_getRealRect__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public static final native void CBProjection_getRealRect__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_LONGRECT jarg2_);
  /**
   * These getDist forms, __SWIG_2 to __SWIG_4, take no projection and return double. The instance
   * forms __SWIG_0 and __SWIG_1 further down return float. getMeterDist offers the same three
   * point pairings, also returning double.
   */
  public static final native double CBProjection_getDist__SWIG_2(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getDist__SWIG_3(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getDist__SWIG_4(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3);
  public static final native float CBProjection_getXCos(long jarg1, CBProjection jarg1_);
  public static final native long CBProjection_getClipZone(long jarg1, CBProjection jarg1_);
  public static final native int CBProjection_getTrueMinY(long jarg1, CBProjection jarg1_);
  public static final native long CBProjection_getMinObjectSize(long jarg1, CBProjection jarg1_);
  
  /**
   * Itinerary manager. getInstance returns an address, getNbItineraries a count, and getItinerary
   * takes an index in __SWIG_0 and nothing in __SWIG_1. load, loadLast, saveCurrent and saveAsLast
   * take a String and report success as a boolean.
   */
  public static final native long CBItineraryManager_getInstance();
  public static final native long CBItineraryManager_getNbItineraries(long jarg1, CBItineraryManager jarg1_);
  public static final native long CBItineraryManager_getItinerary__SWIG_0(long jarg1, CBItineraryManager jarg1_, long jarg2);
  public static final native long CBItineraryManager_getItinerary__SWIG_1(long jarg1, CBItineraryManager jarg1_);
  public static final native boolean CBItineraryManager_loadLast(long jarg1, CBItineraryManager jarg1_, String jarg2);
  public static final native boolean CBItineraryManager_load(long jarg1, CBItineraryManager jarg1_, String jarg2);
  /**
   * remove takes a long index and a String; setMaxSavedItineraries takes a single long with no
   * upper bound enforced on the Java side.
   */
  public static final native boolean CBItineraryManager_remove(long jarg1, CBItineraryManager jarg1_, long jarg2, String jarg3);
  public static final native boolean CBItineraryManager_saveCurrent(long jarg1, CBItineraryManager jarg1_, String jarg2);
  public static final native boolean CBItineraryManager_saveAsLast(long jarg1, CBItineraryManager jarg1_, String jarg2);
  public static final native void CBItineraryManager_setCurrent(long jarg1, CBItineraryManager jarg1_, long jarg2, CBItinerary jarg2_);
  public static final native void CBItineraryManager_setMaxSavedItineraries(long jarg1, CBItineraryManager jarg1_, long jarg2);
    
  /**
   * Itinerary operations. optimizeTrip drops one trailing argument per step, from boolean plus two
   * longs down to none, and cancelOptimizer takes no argument. As with the locator's cancel, a
   * running optimizeTrip blocks its caller, so cancelOptimizer must come from another thread.
   */
  public static final native void CBItinerary_sortAddresses(long jarg1, CBItinerary jarg1_);
  public static final native long CBItinerary_setTo(long jarg1, CBItinerary jarg1_, long jarg2, CBItinerary jarg2_);
  /**
   * CBItinerary_load takes two longs and no CBItinerary proxy, so it does not act on an existing
   * Java itinerary object.
   */
  public static final native long CBItinerary_load(long jarg1, long jarg2);
  public static final native boolean CBItinerary_optimizeTrip__SWIG_0(long jarg1, CBItinerary jarg1_, boolean jarg2, long jarg3, long jarg4);
  public static final native boolean CBItinerary_optimizeTrip__SWIG_1(long jarg1, CBItinerary jarg1_, boolean jarg2, long jarg3);
  public static final native boolean CBItinerary_optimizeTrip__SWIG_2(long jarg1, CBItinerary jarg1_, boolean jarg2);
  public static final native boolean CBItinerary_optimizeTrip__SWIG_3(long jarg1, CBItinerary jarg1_);
  public static final native void CBItinerary_cancelOptimizer(long jarg1, CBItinerary jarg1_);
  /**
   * insertAddress takes an address, then an int position and a boolean, with the shorter forms
   * dropping the boolean and then the int. moveAddress takes a long and an int, and removeAddress
   * a long alone.
   */
  public static final native boolean CBItinerary_insertAddress__SWIG_0(long jarg1, CBItinerary jarg1_, long jarg2, CBHLAddress jarg2_, int jarg3, boolean jarg4);
  public static final native boolean CBItinerary_insertAddress__SWIG_1(long jarg1, CBItinerary jarg1_, long jarg2, CBHLAddress jarg2_, int jarg3);
  public static final native boolean CBItinerary_insertAddress__SWIG_2(long jarg1, CBItinerary jarg1_, long jarg2, CBHLAddress jarg2_);
  public static final native boolean CBItinerary_removeAddress(long jarg1, CBItinerary jarg1_, long jarg2);
  public static final native boolean CBItinerary_moveAddress(long jarg1, CBItinerary jarg1_, long jarg2, int jarg3);
  /**
   * getRank and setRank use int, getCount returns long, and getAddress takes a long index, so
   * getCount bounds the indexes passed to getAddress.
   */
  public static final native int CBItinerary_getRank(long jarg1, CBItinerary jarg1_);
  public static final native void CBItinerary_setRank(long jarg1, CBItinerary jarg1_, int jarg2);
  public static final native void CBItinerary_setName(long jarg1, CBItinerary jarg1_, String jarg2);
  public static final native long CBItinerary_getAddress(long jarg1, CBItinerary jarg1_, long jarg2);  
  /**
   * getLastTripOptimizerError returns long, while the locator's getLastError returns int; the two
   * error values have different Java types.
   */
  public static final native long CBItinerary_getLastTripOptimizerError(long jarg1, CBItinerary jarg1_);  
  public static final native void CBItinerary_clear(long jarg1, CBItinerary jarg1_);
  public static final native long CBItinerary_getCount(long jarg1, CBItinerary jarg1_);
  public static final native String CBItinerary_getName(long jarg1, CBItinerary jarg1_);
  public static final native boolean CBItinerary_save(long jarg1, CBItinerary jarg1_, long jarg2);  
    
  /**
   * A second block of CBHLAddressLocator natives, apart from the first. JNI binds by name and
   * signature, not by position in the file, so grouping here has no effect on linking.
   */
  public final static native String CBHLAddressLocator_getSelectedCountryCode(long jarg1, CBHLAddressLocator jarg1_); 
  public final static native void CBHLAddressLocator_setLanguageCode(long jarg1, CBHLAddressLocator jarg1_, int jarg2);
  public final static native void CBHLAddressLocator_setPhonemeCode(long jarg1, CBHLAddressLocator jarg1_, int jarg2);
  /**
   * setNbFirstItems takes a Java short, so the largest count it can pass is 32767.
   */
  public static final native void CBHLAddressLocator_setNbFirstItems(long jarg1, CBHLAddressLocator jarg1_, short jarg2);  
  public final static native void CBHLAddressLocator_setSearchType(long jarg1, CBHLAddressLocator jarg1_, int jarg2);
  /**
   * minRange and maxRange are Java longs passed by value, so if they carry results at all they
   * must be native addresses. getSwigStreetRange takes long[] arrays in the same places, which
   * Java code can read after the call.
   */
  public final static native boolean CBHLAddressLocator_getStreetRange(long jarg1, CBHLAddressLocator jarg1_, long minRange, long maxRange);
  /**
   * setPOIClassMatch takes two raw longs, and getPOIClassMatchFunc and getPOIClassMatchData each
   * return one long, so what is set here comes back later as two separate numbers.
   */
  public final static native void CBHLAddressLocator_setPOIClassMatch(long jarg1, CBHLAddressLocator jarg1_, long jarg2, long jarg3);
  public final static native long CBHLAddressLocator_getPOIClassMatchFunc(long jarg1, CBHLAddressLocator jarg1_);
  public final static native long CBHLAddressLocator_getPOIClassMatchData(long jarg1, CBHLAddressLocator jarg1_);
  public final static native boolean CBHLAddressLocator_load(long jarg1, CBHLAddressLocator jarg1_, String jarg2);  
  public final static native boolean CBHLAddressLocator_isAValidUCS2(long jarg1, CBHLAddressLocator jarg1_, int jarg2);
  public final static native void CBHLAddressLocator_setAddress__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, long jarg2, CBHLAddress jarg2_);
  /**
   * selectHouseNumber __SWIG_1 takes a long and __SWIG_0, further down, takes a String. reset also
   * splits, __SWIG_0 with a boolean and __SWIG_1 with none.
   */
  public final static native boolean CBHLAddressLocator_selectHouseNumber__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public final static native boolean CBHLAddressLocator_select(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public final static native boolean CBHLAddressLocator_reset__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, boolean jarg2);
  public final static native boolean CBHLAddressLocator_moreItems(long jarg1, CBHLAddressLocator jarg1_);  
  public final static native boolean CBHLAddressLocator_getSwigStreetRange(long jarg1, CBHLAddressLocator jarg1_, long[] jarg2, long[] jarg3);
  public final static native boolean CBHLAddressLocator_postalCodesAvailable(long jarg1, CBHLAddressLocator jarg1_);
  public final static native boolean CBHLAddress_bPostalFilter(long jarg1, long jarg2);
  public final static native boolean CBHLAddress_bPOINameAttCodeFilter(int ATTCode, long jarg1);
  /**
   * saveAsFav overloads are spread out: __SWIG_2 and __SWIG_0 are here, __SWIG_1 and __SWIG_3
   * further down. The wrapper picks by suffix number, not by order in the file, so matching a Java
   * overload to its native form means finding all four.
   */
  public final static native boolean CBHLAddressLocator_saveAsFav__SWIG_2(long jarg1, CBHLAddressLocator jarg1_, long jarg2, String jarg3);
  public final static native boolean CBHLAddressLocator_saveAsFav__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2, String jarg3);
  /**
   * removeFavorite and removeLast each have a form with an extra String; saveAsHome, removeHome
   * and saveAsLast each have a form with a String and one without.
   */
  public final static native boolean CBHLAddressLocator_removeFavorite__SWIG_1(long jarg1, CBHLAddressLocator jarg1_, long jarg2);
  public final static native boolean CBHLAddressLocator_removeFavorite__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, long jarg2, String jarg3);
  public final static native boolean CBHLAddressLocator_saveAsHome__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2);
  public final static native boolean CBHLAddressLocator_removeHome__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2);
  public final static native boolean CBHLAddressLocator_removeHome__SWIG_1(long jarg1, CBHLAddressLocator jarg1_);
  /**
   * hasUSA, hasEMEA and hasOther are three separate booleans, so more than one can be true at
   * once.
   */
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
   * save __SWIG_0 takes a String and a Java char, an unsigned 16-bit value from 0 to 65535;
   * __SWIG_1 takes only the String.
   */
  public static final native boolean CBHLAddressLocator_save__SWIG_0(long jarg1, CBHLAddressLocator jarg1_, String jarg2, char jarg3);
  public static final native boolean CBHLAddressLocator_reset__SWIG_1(long jarg1, CBHLAddressLocator jarg1_);
  /**
   * switchSearchStatus and upperSearchStatus return booleans, while getSearchStatus and
   * getSearchType return int, so the current step is read as a number.
   */
  public static final native boolean CBHLAddressLocator_switchSearchStatus(long jarg1, CBHLAddressLocator jarg1_);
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
  /**
   * CBHLAddress mutators. Each setter returns void, so success cannot be checked here; the getters
   * below read values back.
   */
  public static final native void CBHLAddress_clear(long jarg1, CBHLAddress jarg1_);
  public static final native boolean CBHLAddress_save__SWIG_1(long jarg1, CBHLAddress jarg1_, long jarg2);
  public static final native void CBHLAddress_setRank(long jarg1, CBHLAddress jarg1_, long jarg2);
  /**
   * load forms take a long pair without a CBHLAddress proxy, __SWIG_1 adding one more long, and
   * return an address.
   */
  public static final native long CBHLAddress_load__SWIG_0(long jarg1, long jarg1_);
  public static final native long CBHLAddress_load__SWIG_1(long jarg1, long jarg1_, long jarg2);
  /**
   * getLocation __SWIG_1, with no extra argument, is declared before __SWIG_0, which adds a long;
   * setLocation likewise has a form with a CBGeoRoadLocation and one without.
   */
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
  /**
   * setZip has a boolean form and a String form, so the same name either sets a flag or sets the
   * text; isZip and getZip read each back.
   */
  public static final native void CBHLAddress_setZip__SWIG_0(long jarg1, CBHLAddress jarg1_, boolean jarg2);
  public static final native void CBHLAddress_setZip__SWIG_1(long jarg1, CBHLAddress jarg1_, String jarg2);
  /**
   * The m-prefixed accessors reach C++ data members directly, while setName, setRoadPOI and
   * similar call C++ methods. In SWIG a member setter only assigns the member, so logic inside a
   * method such as setName does not run when mName_set is used.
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
  /**
   * cleanupStatus takes only the address and returns void; mStatus_get and mStatus_set expose the
   * same member as a raw long.
   */
  public static final native void CBHLAddress_cleanupStatus(long jarg1, CBHLAddress jarg1_);  
  public static final native String CBHLAddress_getPhoneNumber(long jarg1, CBHLAddress jarg1_);
  public static final native String CBHLAddress_getZip(long jarg1, CBHLAddress jarg1_);
  public static final native boolean CBHLAddress_isZip(long jarg1, CBHLAddress jarg1_);
  public static final native String CBHLAddress_getCity(long jarg1, CBHLAddress jarg1_);
  public static final native String CBHLAddress_getRoad(long jarg1, CBHLAddress jarg1_);
    
  /**
   * Maps loader. initialize takes an int and a String and returns a boolean. setProgressFunc takes
   * a raw long, so a progress routine is passed as a native address, not as a Java object.
   */
  public static final native boolean CBMapsLoader_initialize(long jarg1, CBMapsLoader jarg1_, int jarg2, String jarg3);
  public static final native void CBMapsLoader_setProgressFunc(long jarg1, CBMapsLoader jarg1_, long jarg2);  
  /**
   * loadNW2 __SWIG_1 is declared before __SWIG_0; both take a point by address and a long, and
   * __SWIG_0 adds a trailing boolean.
   */
  public static final native long CBMapsLoader_loadNW2__SWIG_1(long jarg1, CBMapsLoader jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native long CBMapsLoader_getNetwork(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getGeoScale(long jarg1, CBMapsLoader jarg1_);
  /**
   * computeTerritory takes a point by address, a long, and a rectangle by address, and returns
   * only a boolean, so any area it works out can only come back through the rectangle.
   */
  public static final native boolean CBMapsLoader_computeTerritory(long jarg1, CBMapsLoader jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, long jarg4, TB_2D_LONGRECT jarg4_);
  public static final native boolean CBMapsLoader_hasRadar(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getStaticSVSCount(long jarg1, CBMapsLoader jarg1_);
  public static final native int CBMapsLoader_getEncoding(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getSVSMgr(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getDataProvider(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_getAdditionalDataProvider(long jarg1, CBMapsLoader jarg1_);
  public static final native void CBMapsLoader_checkForRadarPresence(long jarg1, CBMapsLoader jarg1_);
  public static final native int CBMapsLoader_getSVSCoord(long jarg1, CBMapsLoader jarg1_);
  /**
   * loadAdditionalSVS takes two Strings in __SWIG_0 and one in __SWIG_1, returning a long.
   */
  public static final native long CBMapsLoader_loadAdditionalSVS__SWIG_0(long jarg1, CBMapsLoader jarg1_, String jarg2, String jarg3);
  public static final native long CBMapsLoader_loadAdditionalSVS__SWIG_1(long jarg1, CBMapsLoader jarg1_, String jarg2);
  public static final native String CBMapsLoader_getMapsDir(long jarg1, CBMapsLoader jarg1_);
  /**
   * buildRoadNetwork pairs a long with a CBString proxy named jarg3; the proxy keeps that string
   * reachable until the call returns.
   */
  public static final native boolean CBMapsLoader_buildRoadNetwork(long jarg1, CBMapsLoader jarg1_, long jarg2, CBString jarg3);
  /**
   * loadAllFiles, loadCountryFiles, loadMainRoadNetwork and loadSecondaryRoadNetwork take only the
   * loader and return a long each, so their results are numbers or addresses to be read by the
   * caller.
   */
  public static final native long CBMapsLoader_loadAllFiles(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_loadCountryFiles(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_loadMainRoadNetwork(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_loadSecondaryRoadNetwork(long jarg1, CBMapsLoader jarg1_);
  public static final native long CBMapsLoader_loadNW2__SWIG_0(long jarg1, CBMapsLoader jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, boolean jarg4);
  public static final native long CBMapsLoader_getInstance();  
    
  /**
   * getCenterRealPoint returns an address, while getCenterRealDblPoint in the earlier block
   * returns the address of a double point.
   */
  public static final native long CBProjection_getCenterRealPoint(long jarg1, CBProjection jarg1_);
  /**
   * distToPixels __SWIG_1 takes two doubles and a long with no projection object; __SWIG_0 works
   * on a projection and one double. Both return double.
   */
  public static final native double CBProjection_distToPixels__SWIG_1(double jarg1, double jarg2, long jarg3);
  public static final native double CBProjection_distToPixels__SWIG_0(long jarg1, CBProjection jarg1_, double jarg2);
  /**
   * deProject has five forms: screen point to long or double point, double point to double point,
   * and screen rectangle to long or double rectangle. Every form returns a boolean, and the output
   * object is passed by address.
   */
  public final static native boolean CBProjection_deProject__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_POINT jarg2_, long jarg3, TB_2D_DBLPOINT jarg3_);
  public final static native boolean CBProjection_deProject__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_POINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native boolean CBProjection_deProject__SWIG_2(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3, TB_2D_DBLPOINT jarg3_);
  public static final native boolean CBProjection_deProject__SWIG_3(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_RECT jarg2_, long jarg3, TB_2D_LONGRECT jarg3_);
  public static final native boolean CBProjection_deProject__SWIG_4(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_RECT jarg2_, long jarg3, TB_2D_DBLRECT jarg3_);
  /**
   * Plain projection getters. getBitShift, getDeltaX and getDeltaY return short; getScale,
   * getInitFactor and getFactor return float; getInitialRealRect returns void and writes through
   * the rectangle it is given.
   */
  public final static native int CBProjection_getType(long jarg1, CBProjection jarg1_);
  public final static native float CBProjection_getScale(long jarg1, CBProjection jarg1_);
  public final static native float CBProjection_getInitFactor(long jarg1, CBProjection jarg1_);
  public final static native boolean CBProjection_isGeoProjection(long jarg1, CBProjection jarg1_);
  public final static native short CBProjection_getBitShift(long jarg1, CBProjection jarg1_);
  public final static native short CBProjection_getDeltaX(long jarg1, CBProjection jarg1_);
  public final static native short CBProjection_getDeltaY(long jarg1, CBProjection jarg1_);
  public final static native void CBProjection_getInitialRealRect(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
  public final static native float CBProjection_getFactor(long jarg1, CBProjection jarg1_);
  /**
   * getDist __SWIG_1 measures between long points and __SWIG_0 between screen points; both return
   * float, unlike the static forms, which return double.
   */
  public final static native float CBProjection_getDist__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native float CBProjection_getDist__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_POINT jarg2_, long jarg3, TB_2D_POINT jarg3_);
  public static final native double CBProjection_getMeterDist__SWIG_0(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getMeterDist__SWIG_1(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, long jarg3);
  public static final native double CBProjection_getMeterDist__SWIG_2(long jarg1, TB_2D_DBLPOINT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_, long jarg3);
  /**
   * getZAngle returns int and getZAnglef returns double, two views of the same angle at different
   * precision; setZAngle further down accepts either type.
   */
  public final static native int CBProjection_getZAngle(long jarg1, CBProjection jarg1_);
  public final static native double CBProjection_getZAnglef(long jarg1, CBProjection jarg1_);


  /**
   * CBSettings_CBSettingsInstance and CBSettings_getInstance are two separate natives that each
   * take no argument and return a long.
   */
  public final static native long CBSettings_CBSettingsInstance();
  /**
   * Alert settings: eight boolean members, each with a get and a set. Every call takes the struct
   * address and proxy, so a Java wrapper must still hold a live address when it reads or writes.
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
  /**
   * Off-road settings: mSavedViewType is an int and the other four members are booleans.
   */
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
   * NONE, ALL, SINGLE_ADDRESS, ITINERARY and CUSTOMLIST are constants nested under CBSettings; the
   * global NONE_get further down is a separate native, and nothing here says its value matches.
   */
  public final static native int CBSettings_NONE_get();
  public final static native int CBSettings_ALL_get();
  public final static native int CBSettings_SINGLE_ADDRESS_get();
  public final static native int CBSettings_ITINERARY_get();
  public final static native int CBSettings_CUSTOMLIST_get();
  /**
   * Six speed-pond names: car, custom, small roads and three truck variants. mPondIndex of the
   * profile is an int of the same type.
   */
  public final static native int CBSettings_SPEED_POND_CAR_get();
  public final static native int CBSettings_SPEED_POND_CUSTOM_get();
  public final static native int CBSettings_SPEED_POND_SMALL_ROADS_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_2_get();
  public final static native int CBSettings_SPEED_POND_TRUCK_3_get();
  /**
   * Chart modes auto, day and night; mChartMode of the view settings is an int, the same Java
   * type.
   */
  public final static native int CBSettings_CHART_AUTO_get();
  public final static native int CBSettings_CHART_DAY_get();
  public final static native int CBSettings_CHART_NIGHT_get();
  /**
   * Vehicle types nested under CBRoadNetwork. The class also has global EB_ and EB_RNC_ vehicle
   * getters with matching suffixes; each is a separate native, so the three sets should not be
   * mixed without checking their values.
   */
  public final static native int CBRoadNetwork_EB_PASSENGER_CAR_get();
  public final static native int CBRoadNetwork_EB_TAXI_get();
  public final static native int CBRoadNetwork_EB_PUBLIC_BUS_get();
  public final static native int CBRoadNetwork_EB_EMERGENCY_VEH_get();
  public final static native int CBRoadNetwork_EB_DELIVERY_TRUCK_get();
  public final static native int CBRoadNetwork_EB_BICYCLE_get();
  public final static native int CBRoadNetwork_EB_PEDESTRIAN_get();
  /**
   * getVehicleProfile and getSpeedPond return addresses, while getSpeedLimit returns an int
   * directly.
   */
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_getVehicleProfile(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);
  public final static native long CBSettings_TBND_SETTINGS_PROFILE_getSpeedPond(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);
  public final static native int CBSettings_TBND_SETTINGS_PROFILE_getSpeedLimit(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);


  /**
   * setTo passes the source projection as address and proxy, the proxy named rhs, and returns an
   * address.
   */
  public final static native long CBProjection_setTo(long jarg1, CBProjection jarg1_, long jarg2, CBProjection rhs);
  public final static native void CBProjection_setZAngle__SWIG_0(long jarg1, CBProjection jarg1_, int jarg2, boolean jarg3);
  public final static native void CBProjection_setZAngle__SWIG_1(long jarg1, CBProjection jarg1_, int jarg2);
  public final static native void CBProjection_setZAngle__SWIG_2(long jarg1, CBProjection jarg1_, double jarg2, boolean jarg3);
  public final static native void CBProjection_setZAngle__SWIG_3(long jarg1, CBProjection jarg1_, double jarg2);
  /**
   * zoomInitial and zoomOut take no argument; zoom __SWIG_0 and __SWIG_1 take a float factor with
   * and without a trailing boolean and return void.
   */
  public final static native void CBProjection_zoomInitial(long jarg1, CBProjection jarg1_);
  public final static native void CBProjection_zoomOut(long jarg1, CBProjection jarg1_);
  public final static native void CBProjection_zoom__SWIG_0(long jarg1, CBProjection jarg1_, float jarg2, boolean jarg3);
  public final static native void CBProjection_zoom__SWIG_1(long jarg1, CBProjection jarg1_, float jarg2);
  /**
   * zoom __SWIG_2 to __SWIG_6 add a center point of long, double or screen type and return a
   * boolean; __SWIG_6 takes a screen point with no boolean form.
   */
  public final static native boolean CBProjection_zoom__SWIG_2(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_LONGPOINT jarg3_, boolean jarg4);
  public final static native boolean CBProjection_zoom__SWIG_3(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_LONGPOINT jarg3_);
  public final static native boolean CBProjection_zoom__SWIG_4(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_DBLPOINT jarg3_, boolean jarg4);
  public final static native boolean CBProjection_zoom__SWIG_5(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_DBLPOINT jarg3_);
  public final static native boolean CBProjection_zoom__SWIG_6(long jarg1, CBProjection jarg1_, float jarg2, long jarg3, TB_2D_POINT jarg3_);
  /**
   * zoomIn takes a screen, long or double rectangle; the proxy parameter is named rect in all
   * three.
   */
  public final static native boolean CBProjection_zoomIn__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_RECT rect);
  public final static native boolean CBProjection_zoomIn__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT rect);
  public final static native boolean CBProjection_zoomIn__SWIG_2(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_DBLRECT rect);
  /**
   * project has eleven forms, __SWIG_0 to __SWIG_10, covering 2D and 3D points and rectangles of
   * several precisions. The forms ending in short precise have a sibling without it.
   */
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
  /**
   * move takes two screen points, from and to by position, and returns a boolean.
   */
  public final static native boolean CBProjection_move(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_POINT jarg2_, long jarg3, TB_2D_POINT jarg3_);
  /**
   * resize takes width and height as Java short, so neither can exceed 32767.
   */
  public final static native void CBProjection_resize(long jarg1, CBProjection jarg1_, short width, short height);
  /**
   * translate is static in effect: it takes two long points, a center as two doubles and a
   * trailing long, and no projection object.
   */
  public final static native void CBProjection_translate(long jarg1, TB_2D_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_, double centerX, double centerY, long jarg5);
  /**
   * setInitialRealRect accepts a 2D or a 3D long rectangle; isInitialized returns a boolean.
   */
  public final static native void CBProjection_setInitialRealRect__SWIG_0(long jarg1, CBProjection jarg1_, long jarg2, TB_2D_LONGRECT rwcRect);
  public final static native void CBProjection_setInitialRealRect__SWIG_1(long jarg1, CBProjection jarg1_, long jarg2, TB_3D_LONGRECT rwcRect);
  public final static native boolean CBProjection_isInitialized(long jarg1, CBProjection jarg1_);


  /**
   * getSpeedModel __SWIG_0 and __SWIG_1 have identical Java parameter lists, so they differ only
   * by the C++ overload each calls; a wrapper choosing between them does so by name alone.
   */
  public final static native long CBRoadNetwork_getNbSpeedModels(long jarg1, CBRoadNetwork jarg1_);
  public final static native long CBRoadNetwork_getSpeedModel__SWIG_0(long jarg1, CBRoadNetwork jarg1_, long jarg2, long id);
  /**
   * isValid takes an int named idVP; hasTruckAtt takes none.
   */
  public final static native boolean CBRoadNetwork_isValid(long jarg1, CBRoadNetwork jarg1_, int idVP);
  public final static native boolean CBRoadNetwork_hasTruckAtt(long jarg1, CBRoadNetwork jarg1_);
  /**
   * build drops one trailing parameter per step, from boolean, path, long and contour down to none
   * in __SWIG_4.
   */
  public final static native boolean CBRoadNetwork_build__SWIG_0(long jarg1, CBRoadNetwork jarg1_, boolean bdAreaMode, String path, long jarg3, long hsContour);
  public final static native boolean CBRoadNetwork_build__SWIG_1(long jarg1, CBRoadNetwork jarg1_, boolean bdAreaMode, String path, long jarg3);
  public final static native boolean CBRoadNetwork_build__SWIG_2(long jarg1, CBRoadNetwork jarg1_, boolean bdAreaMode, String path);
  public final static native boolean CBRoadNetwork_build__SWIG_3(long jarg1, CBRoadNetwork jarg1_, boolean bdAreaMode);
  public final static native boolean CBRoadNetwork_build__SWIG_4(long jarg1, CBRoadNetwork jarg1_);
  public final static native long CBRoadNetwork_getSpeedModel__SWIG_1(long jarg1, CBRoadNetwork jarg1_, long jarg2, long id);
  public final static native long CBRoadNetwork_getRoadNetworkImp(long jarg1, CBRoadNetwork jarg1_);


  /**
   * RNC server. getInstance returns an address, init takes an int port and returns a boolean, kill
   * returns void, and jSONRequest takes a request String and returns a String.
   */
  public final static native long CBRNCServer_getInstance();
  public final static native boolean CBRNCServer_init(long jarg1, CBRNCServer jarg1_, int corePort);
  public final static native void CBRNCServer_kill(long jarg1, CBRNCServer jarg1_);
  /**
   * setCallbacks takes 25 raw longs after the server pair. They bind by position, so inserting or
   * reordering any one shifts the meaning of every argument after it.
   */
  public final static native void CBRNCServer_setCallbacks(long jarg1, CBRNCServer jarg1_, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9, long jarg10, long jarg11, long jarg12, long jarg13, long jarg14, long jarg15, long jarg16, long jarg17, long jarg18, long jarg19, long jarg20, long jarg21, long jarg22, long jarg23, long jarg24, long jarg25, long jarg26);
  /**
   * setV2Callbacks takes 41 raw longs after the server pair, with the same positional binding as
   * setCallbacks.
   */
  public final static native void CBRNCServer_setV2Callbacks(long jarg1, CBRNCServer jarg1_, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9, long jarg10, long jarg11, long jarg12, long jarg13, long jarg14, long jarg15, long jarg16, long jarg17, long jarg18, long jarg19, long jarg20, long jarg21, long jarg22, long jarg23, long jarg24, long jarg25, long jarg26, long jarg27, long jarg28, long jarg29, long jarg30, long jarg31, long jarg32, long jarg33, long jarg34, long jarg35, long jarg36, long jarg37, long jarg38, long jarg39, long jarg40, long jarg41, long jarg42);
  /**
   * setV3Callbacks takes 14 raw longs after the server pair.
   */
  public final static native void CBRNCServer_setV3Callbacks(long jarg1, CBRNCServer jarg1_, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9, long jarg10, long jarg11, long jarg12, long jarg13, long jarg14, long jarg15);
  /**
   * jSONRequest blocks its caller until the native side returns the answer String.
   */
  public final static native String CBRNCServer_jSONRequest(long jarg1, CBRNCServer jarg1_, String request);


  /**
   * getRNCData takes the long first, named handle, followed by the CBRNC proxy; kill takes address
   * and proxy.
   */
  public final static native long CBRNC_getInstance();
  public final static native long CBRNC_getRNCData(long handle, CBRNC jarg2_);
  public final static native void CBRNC_kill(long jarg1, CBRNC jarg1_);
  /**
   * No function whose name ends in Cbk takes a CBRNC address or proxy. Most return either an int
   * or a long; stopCbk returns void.
   */
  public final static native long CBRNC_getMachineHSUIDCbk();
  public final static native long CBRNC_getEncodingCbk();
  public final static native long CBRNC_getCurrentDestinationCbk();
  /**
   * getCurrentAddressCbk takes one boolean named point.
   */
  public final static native long CBRNC_getCurrentAddressCbk(boolean point);
  /**
   * createPolylineCbk takes the points as long[] named pts, plus three longs; the array is copied
   * across JNI at call time.
   */
  public final static native long CBRNC_createPolylineCbk(long[] pts, long jarg1, long jarg2, long jarg3);
  public final static native int CBRNC_createPolylineStyleCbk(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);
  /**
   * createPOICbk takes a long, a TB_WGS84_POINT by address, a CBString by address, and a boolean
   * named isHistory.
   */
  public final static native long CBRNC_createPOICbk(long jarg1, long jarg2, TB_WGS84_POINT jarg2_, long jarg3, CBString jarg3_, boolean isHistory);
  public final static native int CBRNC_createPOIStyleCbk(long jarg1, long jarg2, CBString jarg2_, long jarg3, long jarg4, TB_RNC_POI_STYLE_EXT jarg4_, long alpha, CBString jarg5_);
  /**
   * resolveAddressCbk takes five CBString address-and-proxy pairs and a trailing boolean named
   * bInRange. A swap between two of the five strings compiles without warning.
   */
  public final static native long CBRNC_resolveAddressCbk(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_, long jarg3, CBString jarg3_, long jarg4, CBString jarg4_, long jarg5 , CBString jarg5_ , boolean bInRange);
  public final static native long CBRNC_goneThroughViaCbk(long jarg1);
  public final static native long CBRNC_getLocaleSettingsCbk();
  public final static native long CBRNC_getProviderCbk();
  public final static native long CBRNC_getETACbk();
  /**
   * The delete functions for POIs and forms each take a boolean named bHistory; the ...FromClass
   * forms take a long, and the others take a TB_DYNAMIC_POI by address.
   */
  public final static native int CBRNC_deletePOIFromClassCbk(long jarg1, boolean bHistory);
  public final static native long CBRNC_getGPSInfoCbk();
  public final static native long CBRNC_getBeNavVersionCbk();
  public final static native int CBRNC_deletePOICbk(long jarg1, TB_DYNAMIC_POI jarg1_, boolean bHistory);
  /**
   * setWindowPositionCbk takes x, y, width and height as longs, in that order.
   */
  public final static native int CBRNC_setWindowPositionCbk(long x, long y, long width, long height);
  public final static native long CBRNC_getDiagnosticDataCbk();
  public final static native int CBRNC_blockNextRoutePartCbk(long jarg1, long jarg2);
  public final static native int CBRNC_deleteFormFromClassCbk(long jarg1, boolean jarg2);
  public final static native int CBRNC_deleteFormCbk(long jarg1, TB_DYNAMIC_POI jarg1_, boolean bHistory );
  /**
   * setCorridorAlertCbk takes two longs and returns a long; getCorridorAlertsCbk takes nothing and
   * returns a long.
   */
  public final static native long CBRNC_setCorridorAlertCbk(long jarg1, long jarg2);
  /**
   * The only Cbk function taking a BigInteger. The TB_RNC_ALERT and TB_RNC_ALERT_ITEM handle
   * accessors also use BigInteger. In SWIG an unsigned 64-bit value maps to BigInteger:
   * 18446744073709551615 fits there, whereas a long would read -1.
   */
  public final static native int CBRNC_unsetCorridorAlertCbk(BigInteger jarg1);
  public final static native long CBRNC_getCorridorAlertsCbk();
  public final static native long CBRNC_getAddressCbk(long jarg1, TB_WGS84_POINT jarg1_);
  public final static native long CBRNC_getAvailableCountryCodesCbk();
  public final static native long CBRNC_getTrafficInfoSettingsCbk();
  public final static native long CBRNC_getSatellitesInViewCbk();
  public final static native int CBRNC_toggleHighlightRouteDoneCbk(boolean bToggle);
  public final static native int CBRNC_setHighlightRouteDoneColorCbk(long jarg1);
  /**
   * The parameters are a long named handle and a CBString proxy named osVersion, then a
   * TB_RNC_WANTED_NOTIFICATIONS pair; names aside, each proxy belongs to the long just before it.
   */
  public final static native int CBRNC_setWantedAlertsCbk(long handle, CBString osVersion, long jarg2, TB_RNC_WANTED_NOTIFICATIONS jarg2_);
  public final static native int CBRNC_deleteRoutePartHighlightCbk();
  public final static native int CBRNC_setExitButtonImageCbk(long jarg1, CBString jarg1_, boolean isTransparentColor);
  /**
   * setTextZoneCbk takes three longs and a CBString proxy named string; createTextZoneCbk takes a
   * parameters struct by address, and deleteTextZoneCbk a long named nId.
   */
  public final static native int CBRNC_setTextZoneCbk(long jarg1, long jarg2, long jarg3, CBString string);
  public final static native int CBRNC_createTextZoneCbk(long jarg1, TB_RNC_TEXT_ZONE_PARAMETERS jarg1_);
  public final static native int CBRNC_deleteTextZoneCbk(long nId);
  public final static native int CBRNC_highlightNextRoutePartCbk(long jarg1, long jarg2);
  /**
   * Unlike the Cbk functions around it, getTextZonesParameters takes a CBRNC address and proxy.
   */
  public final static native long CBRNC_getTextZonesParameters(long jarg1, CBRNC jarg1_);
  /**
   * reloadSVSFileCbk takes four CBString pairs; the last two proxies are named envName and
   * areaType.
   */
  public final static native int CBRNC_reloadSVSFileCbk(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_, long jarg3, CBString envName, long jarg4, CBString areaType );
  public final static native int CBRNC_enableFeedbackCbk(boolean bUseFeedback);
  public final static native long CBRNC_isDaylightModeCbk();
  public final static native long CBRNC_getRouteSheetCbk();
  public final static native int CBRNC_getStatusCbk();
  public final static native long CBRNC_getNavigationStartTimeCbk();
  public final static native int CBRNC_showCbk();
  /**
   * setAutomaticZoomFactorsCbk takes two floats, city first and road second; CBSettings stores
   * zoom factors as doubles.
   */
  public final static native int CBRNC_setAutomaticZoomFactorsCbk(float cityFactor, float roadFactor);
  public final static native int CBRNC_resetSettingsCbk();
  public final static native int CBRNC_zoomToRouteCbk();
  public final static native int CBRNC_zoomToRemainingRouteCbk();
  /**
   * zoomToRectCbk takes a TB_WGS84_RECT, and zoomToCbk a TB_WGS84_POINT plus a float level.
   */
  public final static native int CBRNC_zoomToRectCbk(long jarg1, TB_WGS84_RECT jarg1_);
  public final static native int CBRNC_zoomToCbk(long jarg1, TB_WGS84_POINT jarg1_, float fLevel);
  public final static native int CBRNC_stopNavCbk();
  public final static native int CBRNC_startTrackingCbk();
  /**
   * startNavCbk takes the destinations as long[] and an int named transport; the int can be
   * compared with the EB_RNC_ vehicle getters.
   */
  public final static native int CBRNC_startNavCbk(long[] jarg1, int transport);
  public final static native int CBRNC_startNavFromLastKnownPosCbk(long[] jarg1, long jarg2);
  /**
   * startNavFromCbk takes a start point, a long[] and a long; __SWIG_0 adds a boolean named
   * with_gps.
   */
  public final static native int CBRNC_startNavFromCbk__SWIG_0(long jarg1, TB_WGS84_POINT jarg1_, long[] jarg2, long jarg3, boolean with_gps);
  public final static native int CBRNC_startNavFromCbk__SWIG_1(long jarg1, TB_WGS84_POINT jarg1_, long[] jarg2, long jarg3);
  /**
   * startCircuitNavCbk takes long[], a long and a boolean named loop; __SWIG_0 adds a trailing
   * long.
   */
  public final static native int CBRNC_startCircuitNavCbk__SWIG_0(long[] jarg1, long jarg2, boolean loop, long jarg3);
  public final static native int CBRNC_startCircuitNavCbk__SWIG_1(long[] jarg1, long jarg2, boolean loop);
  public final static native int CBRNC_suspendNavCbk();
  /**
   * updateTrafficInfoCbk takes a CBString and two booleans, compressed and recompute, in that
   * order.
   */
  public final static native int CBRNC_updateTrafficInfoCbk(long jarg1, CBString jarg1_, boolean compressed, boolean recompute);
  public final static native int CBRNC_setVehicleProfileCbk(long jarg1, TB_RNC_VEHICLE_PROFILE jarg1_);
  public final static native long CBRNC_getVehicleProfileCbk();
  public final static native int CBRNC_setRouteCriteriaCbk(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_);
  /**
   * hideVehicleCbk takes bMarker then bZoomOnPosition.
   */
  public final static native int CBRNC_hideVehicleCbk(boolean bMarker, boolean bZoomOnPosition);
  public final static native long CBRNC_getRouteCriteriaCbk();
  public final static native long CBRNC_getReroutingInfoCbk();
  public final static native void CBRNC_stopCbk();
  /**
   * setRoadBlocksCbk takes a long[] and a long named jarg1_; that long is a plain value, not a
   * proxy.
   */
  public final static native int CBRNC_setRoadBlocksCbk(long[] jarg1, long jarg1_);
  public final static native int CBRNC_setOffRoadCbk(boolean offroad);
  /**
   * lockNavigationSettingsCbk takes locked and lockWPS; getLockedVehicleProfileCbk and
   * getLockedRouteCriteriaCbk read locked state back as addresses.
   */
  public final static native int CBRNC_lockNavigationSettingsCbk(boolean locked, boolean lockWPS);
  public final static native long CBRNC_getLockedVehicleProfileCbk();
  public final static native long CBRNC_getLockedRouteCriteriaCbk();
  public final static native int CBRNC_setCustomerNameCbk(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  /**
   * renderRouteCbk takes a long[] and a long; destroyRenderedRouteCbk takes nothing.
   */
  public final static native int CBRNC_renderRouteCbk(long[] jarg1, long jarg2);
  public final static native int CBRNC_destroyRenderedRouteCbk();
  public final static native long CBRNC_getLicenseExpirationDateCbk();
  public final static native int CBRNC_rerouteCbk(long jarg1, long jarg2);
  /**
   * followMagneticRouteCbk takes a long[], two longs, two booleans (enable and bAllWays) and an
   * int named numAllowedDiff.
   */
  public final static native int CBRNC_followMagneticRouteCbk(long[] jarg1, long jarg2, long jarg3, boolean enable, boolean bAllWays, int numAllowedDiff);
  public final static native int CBRNC_setClassVisibilityCbk(long jarg1, boolean shouldBeVisible);
  /**
   * Java passes primitives by value, so the int[] parameters serverX and serverY are the only way
   * x and y can come back through arguments; each array must have at least one element for a
   * result to fit.
   */
  public final static native boolean CBRNC_convertSVSToClient__SWIG_0(long jarg1, TB_2D_LONGPOINT jarg1_, int[] serverX, int[] serverY, long jarg4 );
  public final static native boolean CBRNC_convertSVSToClient__SWIG_1(long jarg1, TB_2D_DBLPOINT jarg1_, int[] serverX, int[] serverY, long jarg4 );
  /**
   * convertClientToSVS takes clientX and clientY as plain ints and a point by address, so here the
   * converted result can only come back through that point.
   */
  public final static native boolean CBRNC_convertClientToSVS__SWIG_0(int clientX, int clientY, long jarg1, TB_2D_LONGPOINT jarg1_, long jarg3 );
  public final static native boolean CBRNC_convertClientToSVS__SWIG_1(int clientX, int clientY, long jarg1, TB_2D_DBLPOINT jarg1_, long jarg3 );
  public final static native int CBRNC_resumeNavCbk();
  public final static native int CBRNC_hideCbk();


  /**
   * Each method binds by name to a native function, so the package, class name, method name and
   * parameter types together form the link key. Renaming or moving any of them leaves the native
   * side unreachable, and the call fails with UnsatisfiedLinkError. JNI escapes each underscore in a
   * Java name as "_1", so CBSettings_getInstance resolves to
   * Java_com_syterix_android_navframework_BeNavLibraryJNI_CBSettings_1getInstance. The native
   * library must be loaded before the first call to any method here.
   */
  public final static native long CBSettings_getInstance();

  /**
   * reset, load, loadBinary and save take only the settings pair; the last three return a boolean.
   */
  public final static native void CBSettings_reset(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_load(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_loadBinary(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_save(long jarg1, CBSettings jarg1_);

  /**
   * getCOMSettings and getCOMPort return longs, getScanGPSPort a boolean and getFPS a double.
   */
  public final static native long CBSettings_getCOMSettings(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getCOMPort(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getScanGPSPort(long jarg1, CBSettings jarg1_);

  public final static native double CBSettings_getFPS(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getFullscreen(long jarg1, CBSettings jarg1_);

  /**
   * getTCPGPSPort and getRNCPort return int, and getTCPGPSHost returns a String, so the host and
   * port are read separately.
   */
  public final static native int CBSettings_getTCPGPSPort(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getTCPGPSHost(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getGPSDelay(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getRNCPort(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getWidth(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getHeight(long jarg1, CBSettings jarg1_);

  /**
   * These getters return Java Strings, while the matching setters below take a CBString by address
   * and proxy, so writing a value needs a native CBString, which new_CBString__SWIG_3 can build
   * from a Java String.
   */
  public final static native String CBSettings_getMapPath(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getSubCustomerName(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getCustomerName(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getKeyboardAlpha(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getBorder(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getHidden(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getVolume(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getKeyboardAutohide(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setMapPath(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native void CBSettings_setSubCustomerName(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native void CBSettings_setCustomerName(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native void CBSettings_setKeyboardAlpha(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native boolean CBSettings_isFrenchLocation(long jarg1, CBSettings jarg1_);

  /**
   * mAlert_get returns an address; mAlert_set takes an alert struct by address and proxy. mNavOpt
   * and mPoiListVisible are raw longs both ways.
   */
  public final static native long CBSettings_mAlert_get(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_mAlert_set(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_ALERT jarg2_);

  public final static native long CBSettings_mNavOpt_get(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_mNavOpt_set(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long CBSettings_mPoiListVisible_get(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_mPoiListVisible_set(long jarg1, CBSettings jarg1_, long jarg2);

  /**
   * View types auto, north, 2D and 3D; mViewType of the view struct is an int of the same Java
   * type.
   */
  public final static native int CBSettings_VIEW_AUTO_get();

  public final static native int CBSettings_VIEW_NORTH_get();

  public final static native int CBSettings_VIEW_2D_get();

  public final static native int CBSettings_VIEW_3D_get();

  public final static native void CBSettings_TBND_SETTINGS_VIEW_mViewType_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_VIEW_mViewType_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_VIEW_mChartMode_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_VIEW_mChartMode_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_VIEW_mPOIViewMode_set(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_VIEW_mPOIViewMode_get(long jarg1, CBSettings.TBND_SETTINGS_VIEW jarg1_);

  /**
   * setView takes a TBND_SETTINGS_VIEW by address and proxy, so a native view object must exist
   * before it can be passed; new_CBSettings_TBND_SETTINGS_VIEW near the end of the class allocates
   * one.
   */
  public final static native long CBSettings_getView(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setView(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_VIEW jarg2_);

  public final static native long CBSettings_getCorridorClassID(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setCorridorClassID(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native boolean CBSettings_getTTS(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setTTS(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native boolean CBSettings_getDisclaimerShown(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getLockedVehicleProfile(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLockedVehicleProfile(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native boolean CBSettings_getLockedRouteCriteria(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLockedRouteCriteria(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native boolean CBSettings_getShowMagneticRoute(long jarg1, CBSettings jarg1_);

  /**
   * Zoom factors are doubles here, while setAutomaticZoomFactorsCbk takes floats.
   */
  public final static native double CBSettings_getZoomFactorHighway(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setZoomFactorHighway(long jarg1, CBSettings jarg1_, double jarg2);

  public final static native double CBSettings_getZoomFactorCity(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setZoomFactorCity(long jarg1, CBSettings jarg1_, double jarg2);

  public final static native long CBSettings_getRemainingViaPoints(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setRemainingViaPoints(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native int CBSettings_getLastNavigationMode(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLastNavigationMode(long jarg1, CBSettings jarg1_, int jarg2);

  /**
   * getLastCountryCode returns a long, while setLastCountryCode takes a String, so what is written
   * cannot be compared directly with what is read.
   */
  public final static native long CBSettings_getLastCountryCode(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLastCountryCode(long jarg1, CBSettings jarg1_, String jarg2);

  /**
   * getLastPos returns void and takes a point by address, so the point passed in is the only way
   * the position can come back.
   */
  public final static native void CBSettings_getLastPos(long jarg1, CBSettings jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);

  public final static native void CBSettings_setLastPos(long jarg1, CBSettings jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);

  public final static native boolean CBSettings_getMute(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setMute(long jarg1, CBSettings jarg1_, boolean jarg2);

  /**
   * getProfile returns an address, setProfile takes a profile pair, and setTranspMode takes an
   * int.
   */
  public final static native long CBSettings_getProfile(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setProfile(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_PROFILE jarg2_);

  public final static native void CBSettings_setTranspMode(long jarg1, CBSettings jarg1_, int jarg2);

  public final static native long CBSettings_getOffRoad(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setOffRoad(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_OFF_ROAD jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mPondIndex_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_PROFILE_mPondIndex_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);

  /**
   * Four float members, main through fourth; TB_RNC_SPEED_PROFILE also has four float levels, but
   * the two are separate structures with separate accessors.
   */
  public final static native void CBSettings_TBND_SPEEDPOND_mMainPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_, float jarg2);

  public final static native float CBSettings_TBND_SPEEDPOND_mMainPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_);

  public final static native void CBSettings_TBND_SPEEDPOND_mSecondPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_, float jarg2);

  public final static native float CBSettings_TBND_SPEEDPOND_mSecondPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_);

  public final static native void CBSettings_TBND_SPEEDPOND_mThirdPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_, float jarg2);

  public final static native float CBSettings_TBND_SPEEDPOND_mThirdPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_);

  public final static native void CBSettings_TBND_SPEEDPOND_mFourthPond_set(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_, float jarg2);

  public final static native float CBSettings_TBND_SPEEDPOND_mFourthPond_get(long jarg1, CBSettings.TBND_SPEEDPOND jarg1_);

  /**
   * mSpeedPond_set and setCustomSpeedPond both take a speed-pond pair; the first assigns the
   * member, and the second calls a C++ method.
   */
  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mSpeedPond_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2, CBSettings.TBND_SPEEDPOND jarg2_);

  public final static native long CBSettings_TBND_SETTINGS_PROFILE_mSpeedPond_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);

  public final static native long CBSettings_TBND_SETTINGS_PROFILE_vhProfile_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_vhProfile_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2);

  public final static native long CBSettings_TBND_SETTINGS_PROFILE_setTo(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2, CBSettings.TBND_SETTINGS_PROFILE jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomSpeedPond(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2, CBSettings.TBND_SPEEDPOND jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomVehicleProfile(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, long jarg2, CBVehicleProfile jarg2_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_setCustomSpeedLimit(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, int jarg2);

  /**
   * The speed limits cross JNI as an int[]. A returned Java array lives on the Java heap, so
   * changing its elements does not change native data until the array is passed to
   * mSpeedLimit_set.
   */
  public final static native int[] CBSettings_TBND_SETTINGS_PROFILE_mSpeedLimit_get(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_PROFILE_mSpeedLimit_set(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_, int[] jarg2);

  public final static native int CBSettings_TRACKING_get();

  /**
   * Route settings are all ints here, while TB_RNC_ROUTE_CRITERIA further down keeps similar names
   * as booleans; moving values between the two needs an explicit conversion.
   */
  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mFastest_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mFastest_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mMotorway_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mMotorway_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mToll_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mToll_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mBorderCrossing_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mBorderCrossing_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mUnpavedRoads_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mUnpavedRoads_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mTMC_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mTMC_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mFerry_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mFerry_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mMode_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mMode_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mSideArrival_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mSideArrival_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_ROUTE_mSavedMode_set(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_, int jarg2);

  public final static native int CBSettings_TBND_SETTINGS_ROUTE_mSavedMode_get(long jarg1, CBSettings.TBND_SETTINGS_ROUTE jarg1_);

  /**
   * getRoute returns an address, and setRoute takes a TBND_SETTINGS_ROUTE pair.
   */
  public final static native long CBSettings_getRoute(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setRoute(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_ROUTE jarg2_);

  /**
   * Three boolean members; CBinaryFormat has no m prefix, unlike the others, and the same name
   * appears in TB_RNC_TRAFFIC_INFO_SETTINGS.
   */
  public final static native void CBSettings_TBND_SETTINGS_TMC_mShowTMC_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_, boolean jarg2);

  public final static native boolean CBSettings_TBND_SETTINGS_TMC_mShowTMC_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_TMC_mAutoReroute_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_, boolean jarg2);

  public final static native boolean CBSettings_TBND_SETTINGS_TMC_mAutoReroute_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_);

  public final static native void CBSettings_TBND_SETTINGS_TMC_CBinaryFormat_set(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_, boolean jarg2);

  public final static native boolean CBSettings_TBND_SETTINGS_TMC_CBinaryFormat_get(long jarg1, CBSettings.TBND_SETTINGS_TMC jarg1_);

  /**
   * setTMCEnabled __SWIG_0 takes a boolean and __SWIG_1 none; getTMCLifeTime and
   * getTMCRequestRadius return longs.
   */
  public final static native boolean CBSettings_getTMCEnabled(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setTMCEnabled__SWIG_0(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native void CBSettings_setTMCEnabled__SWIG_1(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getTMCLifeTime(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getTMCRequestRadius(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getTMC(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setTMC(long jarg1, CBSettings jarg1_, long jarg2, CBSettings.TBND_SETTINGS_TMC jarg2_);

  /**
   * Language is read as a long by getLanguage and as an int by getLanguageCode, set as a long by
   * setLanguage, and getFullLanguageCode returns a long; these are different Java types for
   * related values.
   */
  public final static native long CBSettings_getLanguage(long jarg1, CBSettings jarg1_);

  public final static native int CBSettings_getLanguageCode(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setLanguage(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long CBSettings_getFullLanguageCode(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getJunctionView(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setJunctionView(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native float CBSettings_getSymbManGrowFactor(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getMetric(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setMetric(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native int CBSettings_getTimeToPrepareAnnounces(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getAnnounceNewRoad(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setAnnounceNewRoad(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native boolean CBSettings_getMuteDuringPhoneCall(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getCheckNMEAMessages(long jarg1, CBSettings jarg1_);

  public final static native String CBSettings_getFuelType(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setFuelType(long jarg1, CBSettings jarg1_, long jarg2, CBString jarg2_);

  public final static native boolean CBSettings_getFeedbackEnabled(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setFeedbackEnabled(long jarg1, CBSettings jarg1_, boolean jarg2);

  /**
   * getDynamicPOIs returns a String and getDynamicPOIsVector an address; setDynamicPOIEnabled has
   * a boolean form and a form with none.
   */
  public final static native String CBSettings_getDynamicPOIs(long jarg1, CBSettings jarg1_);

  public final static native long CBSettings_getDynamicPOIsVector(long jarg1, CBSettings jarg1_);

  public final static native boolean CBSettings_getDynamicPOIEnabled(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setDynamicPOIEnabled__SWIG_0(long jarg1, CBSettings jarg1_, boolean jarg2);

  public final static native void CBSettings_setDynamicPOIEnabled__SWIG_1(long jarg1, CBSettings jarg1_);

  /**
   * Corridor colours cross as longs. If a colour is packed into 32 bits with the top bit set, such
   * as 4278255360, a long keeps it positive where an int would read -16711936.
   */
  public final static native long CBSettings_getInCorridorColor(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setInCorridorColor(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long CBSettings_getOutCorridorColor(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setOutCorridorColor(long jarg1, CBSettings jarg1_, long jarg2);

  public final static native long CBSettings_getTemporaryPOIClass(long jarg1, CBSettings jarg1_);

  public final static native void CBSettings_setTemporaryPOIClass(long jarg1, CBSettings jarg1_, long jarg2);

  /**
   * getVisiblePOI takes a long[] and returns a long[]; setVisiblePOI takes a long[] plus a
   * separate long.
   */
  public final static native long[] CBSettings_getVisiblePOI(long jarg1, CBSettings jarg1_, long[] jarg2);

  public final static native void CBSettings_setVisiblePOI(long jarg1, CBSettings jarg1_, long[] jarg2, long jarg3);

  /**
   * isEmpty, isNull and isNotEmpty are separate natives, so an empty string and a null string can
   * answer differently. clear returns a boolean.
   */
  public final static native boolean CBString_isEmpty(long jarg1, CBString jarg1_);

  public final static native boolean CBString_isNull(long jarg1, CBString jarg1_);

  public final static native boolean CBString_clear(long jarg1, CBString jarg1_);

  /**
   * find takes a String and, in __SWIG_0, an int start; both return an int position.
   */
  public final static native int CBString_find__SWIG_0(long jarg1, CBString jarg1_, String jarg2, int jarg3);

  public final static native int CBString_find__SWIG_1(long jarg1, CBString jarg1_, String jarg2);

  /**
   * The second of these three getters is spelled USC2, while the conversion methods use UCS2, so a
   * text search has to use both spellings.
   */
  public final static native int CBString_UTF8_get();

  public final static native int CBString_USC2_get();

  public final static native int CBString_ISO1_get();

  public final static native int CBString_getEncoding(long jarg1, CBString jarg1_);

  /**
   * convertToOSDep, convertToUTF8, convertToUCS2 and convertToISO1 return booleans, so a failed
   * conversion shows only in that result.
   */
  public final static native boolean CBString_convertToOSDep(long jarg1, CBString jarg1_);

  /**
   * fromUTF8, fromOSDep and fromISO1 each have three forms: String plus long plus boolean, String
   * plus long, and String alone. The append forms have two.
   */
  public final static native boolean CBString_fromUTF8__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3, boolean jarg4);

  public final static native boolean CBString_fromUTF8__SWIG_1(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_fromUTF8__SWIG_2(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_convertToUTF8(long jarg1, CBString jarg1_);

  public final static native boolean CBString_fromOSDep__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3, boolean jarg4);

  public final static native boolean CBString_fromOSDep__SWIG_1(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_fromOSDep__SWIG_2(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_fromISO1__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3, boolean jarg4);

  public final static native boolean CBString_fromISO1__SWIG_1(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_fromISO1__SWIG_2(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_appendFromUTF8__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_appendFromUTF8__SWIG_1(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_appendFromOSDep__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_appendFromOSDep__SWIG_1(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_appendFromISO1__SWIG_0(long jarg1, CBString jarg1_, String jarg2, long jarg3);

  public final static native boolean CBString_appendFromISO1__SWIG_1(long jarg1, CBString jarg1_, String jarg2);

  /**
   * The UCS2 forms take a raw long address rather than a String, so the text is read from native
   * memory, not from a Java object.
   */
  public final static native boolean CBString_fromUCS2__SWIG_0(long jarg1, CBString jarg1_, long jarg2, long jarg3, boolean jarg4);

  public final static native boolean CBString_fromUCS2__SWIG_1(long jarg1, CBString jarg1_, long jarg2, long jarg3);

  public final static native boolean CBString_fromUCS2__SWIG_2(long jarg1, CBString jarg1_, long jarg2);

  public final static native boolean CBString_convertToUCS2(long jarg1, CBString jarg1_);

  public final static native boolean CBString_appendFromUCS2__SWIG_0(long jarg1, CBString jarg1_, long jarg2, long jarg3);

  public final static native boolean CBString_appendFromUCS2__SWIG_1(long jarg1, CBString jarg1_, long jarg2);

  public final static native boolean CBString_convertToISO1(long jarg1, CBString jarg1_);

  /**
   * appendFromInt, fromInt and fromDouble return booleans; getLength returns a long.
   */
  public final static native boolean CBString_appendFromInt(long jarg1, CBString jarg1_, int jarg2);

  public final static native boolean CBString_fromInt(long jarg1, CBString jarg1_, int jarg2);

  public final static native boolean CBString_fromDouble(long jarg1, CBString jarg1_, double jarg2);

  public final static native long CBString_getLength(long jarg1, CBString jarg1_);

  public final static native boolean CBString_isNotEmpty(long jarg1, CBString jarg1_);

  /**
   * addToAndEquals takes a Java char, an unsigned 16-bit value.
   */
  public final static native void CBString_addToAndEquals(long jarg1, CBString jarg1_, char jarg2);

  /**
   * format takes a String and returns an address; chop takes an int and returns a boolean.
   */
  public final static native long CBString_format(long jarg1, CBString jarg1_, String jarg2);

  public final static native boolean CBString_chop(long jarg1, CBString jarg1_, int jarg2);

  // Native bindings for CBString and CBVehicleProfile operations, their field accessors,
  // and constant getters.
  public final static native long CBString_setTo__SWIG_0(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  /**
   * setTo __SWIG_1 and __SWIG_3 have identical Java parameter lists, so they are told apart only
   * by suffix.
   */
  public final static native long CBString_setTo__SWIG_1(long jarg1, CBString jarg1_, long jarg2);
  public final static native long CBString_setTo__SWIG_2(long jarg1, CBString jarg1_, String jarg2);
  public final static native long CBString_setTo__SWIG_3(long jarg1, CBString jarg1_, long jarg2);
  /**
   * replace takes two Strings; remove takes two ints; both return booleans.
   */
  public final static native boolean CBString_replace(long jarg1, CBString jarg1_, String jarg2, String jarg3);
  public final static native boolean CBString_prepareForDisplayWithLayout(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean CBString_prepareForDisplay(long jarg1, CBString jarg1_);
  public final static native boolean CBString_remove(long jarg1, CBString jarg1_, int jarg2, int jarg3);
  /**
   * right and left take an int count and return an address.
   */
  public final static native long CBString_right(long jarg1, CBString jarg1_, int jarg2);
  public final static native long CBString_left(long jarg1, CBString jarg1_, int jarg2);
  /**
   * The to... converters return a boolean, and Java longs are passed by value, so the parsed value
   * can only come back through native memory at the address in the long argument.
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
   * toTChar, toString and toChar return Java Strings; toISO1, toUCS2, toWChar, toUTF8 and toOSDep
   * return addresses.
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
   * Vehicle profile sizes and weights are ints; mTrailer is a short.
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
  public final static native short CBVehicleProfile_mTrailer_get(long jarg1, CBVehicleProfile jarg1_);
  public final static native void CBVehicleProfile_mTrailer_set(long jarg1, CBVehicleProfile jarg1_, short jarg2);
  /**
   * set returns a boolean; extendedFits takes a long and returns an int, while fits takes a long
   * and returns a boolean.
   */
  public final static native boolean CBVehicleProfile_set(long jarg1, CBVehicleProfile jarg1_);
  public final static native int CBVehicleProfile_extendedFits(long jarg1, CBVehicleProfile jarg1_, long jarg2);
  public final static native boolean CBVehicleProfile_fits(long jarg1, CBVehicleProfile jarg1_, long jarg2);
  /**
   * Ellipsoid names; EB_ELLIPSOID_MAX reads as an end marker of this list. TB_COORD_SYSTEM stores
   * its ellipsoid as an int.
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
  public final static native int EB_ELLIPSOID_MAX_get();
  /**
   * Coordinate types; TB_COORD_SYSTEM stores coordType as an int and uTMZone as a short.
   */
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
  /**
   * Encodings: UTF-8 and ISO-8859 parts 1 to 16 except 12, a part of that standard never
   * published. getEncoding on locators, loaders and strings returns an int.
   */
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
  /**
   * Attribute type names. TB_ATTRIBUTE carries an int type beside a TB_ATTTYPE member named u,
   * whose accessors offer six differently typed values.
   */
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
   * COUNTRY_CODE, DEFAULT_LANGUAGE, EB_LOG_ERROR, EB_PROCESS, EB_FIRST and EB_FIRST_FIRST are
   * unrelated single constants; bNDLog takes an int and a String.
   */
  public final static native int COUNTRY_CODE_get();
  public final static native int DEFAULT_LANGUAGE_get();
  public final static native int EB_LOG_ERROR_get();
  public final static native int EB_PROCESS_get();
  public final static native int EB_FIRST_get();
  public final static native int EB_FIRST_FIRST_get();
  /**
   * Global vehicle types, one set of three with the CBRoadNetwork_EB_ and EB_RNC_ getters.
   */
  public final static native int EB_PASSENGER_CAR_get();
  public final static native int EB_PUBLIC_BUS_get();
  public final static native int EB_DELIVERY_TRUCK_get();
  public final static native int EB_EMERGENCY_VEH_get();
  public final static native int EB_BICYCLE_get();
  public final static native int EB_PEDESTRIAN_get();
  public final static native int EB_TAXI_get();
  /**
   * Toll vehicle kinds from UNDEFINED to MAX.
   */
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
  /**
   * Tax categories; TB_NETWORK_DATA keeps mTax as a short.
   */
  public final static native int EB_TAX_CATEGORY_NONE_get();
  public final static native int EB_TAX_CATEGORY_1_get();
  public final static native int EB_TAX_CATEGORY_2_get();
  public final static native int EB_TAX_CATEGORY_3_get();
  /**
   * Truck restriction kinds, ending in MAX.
   */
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
  /**
   * Hazmat values. C5000D is declared after the ADR tunnel getters, away from the other tunnel
   * categories, so file order says nothing about numeric order.
   */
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
  /**
   * ADR tunnel categories, declared in the order E, D, C, B; vehicle profiles store mADRTunnelCat
   * as an int.
   */
  public final static native int EB_ADR_TUNNEL_NONE_get();
  public final static native int EB_ADR_TUNNEL_CAT_E_get();
  public final static native int EB_ADR_TUNNEL_CAT_D_get();
  public final static native int EB_ADR_TUNNEL_CAT_C_get();
  public final static native int EB_ADR_TUNNEL_CAT_B_get();
  public final static native int EB_HAZMAT_TUNNEL_CAT_C5000D_get();
  public final static native int EB_LAST_get();
  public final static native int EB_LAST_LAST_get();
  /**
   * Path types such as stairs, tunnel or unpaved road; TB_NETWORK_DATA keeps mPedestrianType as a
   * short.
   */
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
  /**
   * Seven search kinds: city, country, cross, number, POI, road and zip; the locator's
   * getSearchType and setSearchType use int.
   */
  public final static native int EB_SEARCH_CITY_get();
  public final static native int EB_SEARCH_COUNTRY_get();
  public final static native int EB_SEARCH_CROSS_get();
  public final static native int EB_SEARCH_NUMBER_get();
  public final static native int EB_SEARCH_POI_get();
  public final static native int EB_SEARCH_ROAD_get();
  public final static native int EB_SEARCH_ZIP_get();
  /**
   * EB_RNC_ vehicle types, usable with the int transport of startNavCbk and the
   * mTransportationMode of TB_RNC_VEHICLE_PROFILE.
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
   * C5000D again follows ALL, away from the tunnel categories, as in the EB_HAZMAT set.
   */
  public final static native int EB_RNC_HAZMAT_TUNNEL_CAT_C5000D_get();
  public final static native int EB_RNC_ADR_TUNNEL_NONE_get();
  public final static native int EB_RNC_ADR_TUNNEL_CAT_E_get();
  public final static native int EB_RNC_ADR_TUNNEL_CAT_D_get();
  public final static native int EB_RNC_ADR_TUNNEL_CAT_C_get();
  public final static native int EB_RNC_ADR_TUNNEL_CAT_B_get();
  /**
   * Ten US hazmat classes under the RNC prefix; the EB_US_HAZMAT getters near the end of the class
   * are a second set.
   */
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
  /**
   * Road side values; CBGeoRoadLocation_getRoadSide and the mSide field of
   * TB_GEODECODER_POI_ITEM_DATA return int.
   */
  public final static native int EB_ROAD_SIDE_UNDEF_get();
  public final static native int EB_ROAD_SIDE_LEFT_get();
  public final static native int EB_ROAD_SIDE_RIGHT_get();
  /**
   * Three waypoint states under RNC; the EB_WAYPOINT getters near the end are a separate set.
   */
  public final static native int EB_RNC_WAYPOINT_UNDEF_get();
  public final static native int EB_RNC_WAYPOINT_NO_get();
  public final static native int EB_RNC_WAYPOINT_YES_get();
  /**
   * Speed condition kinds; TB_COND_SPEED_LIMIT stores mType as a long and
   * TB_NETWORK_DATA_getCondMaxSpeed takes a short.
   */
  public final static native int EB_SPEED_CONDITION_NONE_get();
  public final static native int EB_SPEED_CONDITION_WEIGHT_get();
  public final static native int EB_SPEED_CONDITION_VT_get();
  public final static native int EB_SPEED_CONDITION_WEATHER_get();
  public final static native int EB_SPEED_CONDITION_HAZMAT_get();
  public final static native int EB_SPEED_CONDITION_TRAILER_get();
  /**
   * EB_ALPHABET_UNKNOWN is the single named alphabet value; getAlphabet and getAlphabetFromString
   * near the end return ints.
   */
  public final static native int EB_ALPHABET_UNKNOWN_get();
  /**
   * Phoneme codes; bLang2PhonemeCode and bPhoneme2LangCode convert between these and language
   * codes, and bIsPhonemeCode tests an int.
   */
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
  /**
   * Text effects none, shadow and outline; TB_RNC_TEXT_ZONE_PARAMETERS stores mFontEffect as an
   * int.
   */
  public final static native int EB_NO_EFFECT_get();
  public final static native int EB_EFFECT_SHADOW_get();
  public final static native int EB_EFFECT_OUTLINE_get();
  /**
   * Four toll kinds followed by eight payment methods.
   */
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
  /**
   * TSAV vehicle groups, from ALL to WITH_TRAILER.
   */
  public final static native int EB_TSAV_ALL_get();
  public final static native int EB_TSAV_BUS_get();
  public final static native int EB_TSAV_MOTORCYCLE_get();
  public final static native int EB_TSAV_MOTOR_HOME_get();
  public final static native int EB_TSAV_TRAILERS_get();
  public final static native int EB_TSAV_TRUCK_get();
  public final static native int EB_TSAV_WITH_TRAILER_get();
  /**
   * PRD route designations, ending in MAX.
   */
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
  /**
   * Traffic sign kinds; the list continues near the end of the class, where EB_TS_MAX appears.
   */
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
   * Language codes resume here and continue in several later groups.
   */
  public final static native int CHL_get();
  public final static native int CHI_get();
  public final static native int CZE_get();
  public final static native int DAN_get();
  public final static native int DUT_get();


  /**
   * Bit sizes per axis are shorts; TB_BITSIZE holds a 2D and a 3D variant as s2 and s3.
   */
  public final static native short TB_3D_BITSIZE_x_get(long jarg1, TB_3D_BITSIZE jarg1_);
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
   * u is a long and s an int, so an unsigned value up to 4294967295 fits u's Java type, while s
   * covers -2147483648 to 2147483647.
   */
  public final static native long TB_32_u_get(long jarg1, TB_32 jarg1_);
  public final static native void TB_32_u_set(long jarg1, TB_32 jarg1_, long jarg2);
  public final static native int TB_32_s_get(long jarg1, TB_32 jarg1_);
  public final static native void TB_32_s_set(long jarg1, TB_32 jarg1_, int jarg2);
  /**
   * Long points have int coordinates, so each axis ranges from -2147483648 to 2147483647.
   */
  public final static native int TB_2D_LONGPOINT_x_get(long jarg1, TB_2D_LONGPOINT jarg1_);
  public final static native void TB_2D_LONGPOINT_x_set(long jarg1, TB_2D_LONGPOINT jarg1_, int jarg2);
  public final static native int TB_2D_LONGPOINT_y_get(long jarg1, TB_2D_LONGPOINT jarg1_);
  public final static native void TB_2D_LONGPOINT_y_set(long jarg1, TB_2D_LONGPOINT jarg1_, int jarg2);
  /**
   * setTo takes a single int and returns an address; the rectangle, 3D point and combined point
   * types share this shape.
   */
  public final static native long TB_2D_LONGPOINT_setTo(long jarg1, TB_2D_LONGPOINT jarg1_, int jarg2);
  /**
   * min and max return the addresses of the embedded corner points, and setting them takes a point
   * pair.
   */
  public final static native long TB_2D_LONGRECT_min_get(long jarg1, TB_2D_LONGRECT jarg1_);
  public final static native void TB_2D_LONGRECT_min_set(long jarg1, TB_2D_LONGRECT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
  public final static native long TB_2D_LONGRECT_max_get(long jarg1, TB_2D_LONGRECT jarg1_);
  public final static native void TB_2D_LONGRECT_max_set(long jarg1, TB_2D_LONGRECT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
  public final static native long TB_2D_LONGRECT_setTo(long jarg1, TB_2D_LONGRECT jarg1_, int jarg2);
  /**
   * Double points hold x and y as Java doubles.
   */
  public final static native double TB_2D_DBLPOINT_x_get(long jarg1, TB_2D_DBLPOINT jarg1_);
  public final static native void TB_2D_DBLPOINT_x_set(long jarg1, TB_2D_DBLPOINT jarg1_, double jarg2);
  public final static native double TB_2D_DBLPOINT_y_get(long jarg1, TB_2D_DBLPOINT jarg1_);
  public final static native void TB_2D_DBLPOINT_y_set(long jarg1, TB_2D_DBLPOINT jarg1_, double jarg2);
  public final static native long TB_2D_DBLRECT_min_get(long jarg1, TB_2D_DBLRECT jarg1_);
  public final static native void TB_2D_DBLRECT_min_set(long jarg1, TB_2D_DBLRECT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_);
  public final static native long TB_2D_DBLRECT_max_get(long jarg1, TB_2D_DBLRECT jarg1_);
  public final static native void TB_2D_DBLRECT_max_set(long jarg1, TB_2D_DBLRECT jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_);
  /**
   * Circles have a point center and a long radius, in 2D and 3D.
   */
  public final static native long TB_2D_CIRCLE_center_get(long jarg1, TB_2D_CIRCLE jarg1_);
  public final static native void TB_2D_CIRCLE_center_set(long jarg1, TB_2D_CIRCLE jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
  public final static native long TB_2D_CIRCLE_radius_get(long jarg1, TB_2D_CIRCLE jarg1_);
  public final static native void TB_2D_CIRCLE_radius_set(long jarg1, TB_2D_CIRCLE jarg1_, long jarg2);
  public final static native long TB_3D_CIRCLE_center_get(long jarg1, TB_3D_CIRCLE jarg1_);
  public final static native void TB_3D_CIRCLE_center_set(long jarg1, TB_3D_CIRCLE jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
  public final static native long TB_3D_CIRCLE_radius_get(long jarg1, TB_3D_CIRCLE jarg1_);
  public final static native void TB_3D_CIRCLE_radius_set(long jarg1, TB_3D_CIRCLE jarg1_, long jarg2);
  /**
   * A form holds nbIntPoints as a long, an initPoint and intPoints typed as delta points.
   */
  public final static native long TB_2D_FORM_nbIntPoints_get(long jarg1, TB_2D_FORM jarg1_);
  public final static native void TB_2D_FORM_nbIntPoints_set(long jarg1, TB_2D_FORM jarg1_, long jarg2);
  public final static native long TB_2D_FORM_initPoint_get(long jarg1, TB_2D_FORM jarg1_);
  public final static native void TB_2D_FORM_initPoint_set(long jarg1, TB_2D_FORM jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
  public final static native long TB_2D_FORM_intPoints_get(long jarg1, TB_2D_FORM jarg1_);
  public final static native void TB_2D_FORM_intPoints_set(long jarg1, TB_2D_FORM jarg1_, long jarg2, TB_2D_DELTAPOINT jarg2_);
  /**
   * Arc angles sAngle and dAngle are shorts; the bounding rect is a long rectangle.
   */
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
   * Delta points hold dx and dy as shorts, so each step is limited to -32768 to 32767.
   */
  public final static native short TB_2D_DELTAPOINT_dx_get(long jarg1, TB_2D_DELTAPOINT jarg1_);
  public final static native void TB_2D_DELTAPOINT_dx_set(long jarg1, TB_2D_DELTAPOINT jarg1_, short jarg2);
  public final static native short TB_2D_DELTAPOINT_dy_get(long jarg1, TB_2D_DELTAPOINT jarg1_);
  public final static native void TB_2D_DELTAPOINT_dy_set(long jarg1, TB_2D_DELTAPOINT jarg1_, short jarg2);
  /**
   * Screen points use short coordinates, which CBProjection converts to and from long and double
   * points.
   */
  public final static native short TB_2D_POINT_x_get(long jarg1, TB_2D_POINT jarg1_);
  public final static native void TB_2D_POINT_x_set(long jarg1, TB_2D_POINT jarg1_, short jarg2);
  public final static native short TB_2D_POINT_y_get(long jarg1, TB_2D_POINT jarg1_);
  public final static native void TB_2D_POINT_y_set(long jarg1, TB_2D_POINT jarg1_, short jarg2);
  public final static native long TB_2D_RECT_min_get(long jarg1, TB_2D_RECT jarg1_);
  public final static native void TB_2D_RECT_min_set(long jarg1, TB_2D_RECT jarg1_, long jarg2, TB_2D_POINT jarg2_);
  public final static native long TB_2D_RECT_max_get(long jarg1, TB_2D_RECT jarg1_);
  public final static native void TB_2D_RECT_max_set(long jarg1, TB_2D_RECT jarg1_, long jarg2, TB_2D_POINT jarg2_);
  /**
   * Sizes keep w and h as ints.
   */
  public final static native int TB_2D_SIZE_w_get(long jarg1, TB_2D_SIZE jarg1_);
  public final static native void TB_2D_SIZE_w_set(long jarg1, TB_2D_SIZE jarg1_, int jarg2);
  public final static native int TB_2D_SIZE_h_get(long jarg1, TB_2D_SIZE jarg1_);
  public final static native void TB_2D_SIZE_h_set(long jarg1, TB_2D_SIZE jarg1_, int jarg2);
  /**
   * More language codes, including RUL, SCL and KOL, which are not ISO 639-2 codes.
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
  /**
   * Three fixed-point coefficients for the library's scaling and angles; read their values from
   * here rather than assuming them.
   */
  public final static native int K_XFACTCOEF_get();
  public final static native int K_XFACTSHIFT_get();
  public final static native int K_ANGLESHIFT_get();
  /**
   * NONE_get and NULL_get are legal Java names, since Java's null literal is lower case.
   */
  public final static native int NONE_get();
  public final static native int NULL_get();
  /**
   * KB_NB_FIRST_ITEMS and KB_MAX_SEARCH_ITEMS are ints; setNbFirstItems takes a short.
   */
  public final static native int KB_NB_FIRST_ITEMS_get();
  public final static native int KB_MAX_SEARCH_ITEMS_get();
  /**
   * POI class identifiers returned as ints, while getPOIClassID and similar return longs.
   */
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
  /**
   * KB_SAVE_LAST and KB_SAVE_FAVORITE sit between the SVS cache size and the KB_INFO fields.
   */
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
   * Dynamic POI class ids have a MIN and a MAX getter; a range test should use both values read
   * from here.
   */
  public final static native int KB_CLASSID_DYNAMIC_POI_MIN_get();
  public final static native int KB_CLASSID_DYNAMIC_POI_MAX_get();
  public final static native int KB_NATURAL_RESERVE_get();
  public final static native int KB_COURT_HOUSE_get();
  public final static native int KB_FORTRESS_get();
  public final static native int KB_MUSEUM_get();
  /**
   * The ORDRE area getters are declared out of order, with 1 and 4 further down after 9.
   */
  public final static native int KB_ORDRE_2_AREA_get();
  public final static native int KB_ORDRE_3_AREA_get();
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
   * Road element ids have their own MIN and MAX getters.
   */
  public final static native int KB_ROAD_ELEMENT_MIN_get();
  public final static native int KB_ROAD_ELEMENT_MAX_get();
  public final static native int KB_RAILWAY_ELEMENT_get();
  public final static native int KB_POLICE_STATION_get();
  public final static native int KB_EARTH_SURFACE_get();
  public final static native int KB_POLICE_RADAR_get();
  /**
   * These three getters use the prefix KD_ rather than KB_, so a search over KB_ names skips them.
   */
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
  /**
   * Default traffic polling interval and radius, both ints.
   */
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
   * Version parts come as separate ints and as dotted Strings; bCheckSDKVersion takes an int and
   * bGetSDKVersion returns one.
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
  /**
   * KB_USE_ZANGLE and KB_USE_XANGLE are separate flags; KB_MAX_X_ANGLE is an int.
   */
  public final static native int KB_USE_ZANGLE_get();
  public final static native int KB_USE_XANGLE_get();
  public final static native int KB_MAX_X_ANGLE_get();
  /**
   * Current itinerary and address format versions.
   */
  public final static native int KB_CURRENT_ITI_VERSION_get();
  public final static native int KB_CURRENT_ADDR_VERSION_get();
  /**
   * KB_EARTH_RADIUS is an int.
   */
  public final static native int KB_EARTH_RADIUS_get();
  /**
   * KB_TOLL_CAT_UNDEF returns an int while NO and YES return Java chars, so comparisons need care
   * with the type.
   */
  public final static native int KB_TOLL_CAT_UNDEF_get();
  public final static native char KB_TOLL_CAT_NO_get();
  public final static native char KB_TOLL_CAT_YES_get();
  /**
   * KB_MIN_ZOOM_SCALE returns a double.
   */
  public final static native double KB_MIN_ZOOM_SCALE_get();
  public final static native int KB_FIX_POINT_FORMAT_get();
  public final static native int KB_CLIP_MARGIN_get();
  public final static native int KB_MAX_ADDRESS_MATCHES_get();
  public final static native int KB_MAX_SAVED_ADDR_get();
  /**
   * Dotted version Strings and file or directory names, read from the library rather than defined
   * in Java.
   */
  public final static native String KB_NAV_FRAMEWORK_VERSION_DOTTED_get();
  public final static native String KB_RNC_VERSION_DOTTED_get();
  public final static native String KB_SDK_VERSION_DOTTED_get();
  public final static native String KB_SAVE_FILE_PATH_get();
  public final static native String KB_LICENSE_FILE_get();
  /**
   * MAX_PATH returns an int, placed between the String getters.
   */
  public final static native int MAX_PATH_get();
  public final static native String KB_LICENSE_INI_FILE_get();
  public final static native String KB_MAPS_DIR_get();
  public final static native String KB_LOC_DIR_get();
  public final static native String KB_CONFIG_FILE_NAME_get();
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

  /**
   * JNI bridge declaring native getters and setters that read and write fields
   * of the navigation geometry, geocoder, attribute and elevation structures
   * through raw handles.
   */
	public final static native double TB_3D_DBLPOINT_x_get(long jarg1, TB_3D_DBLPOINT jarg1_);
	/**
	 * 3D double points hold x, y and z as doubles.
	 */
	public final static native void TB_3D_DBLPOINT_x_set(long jarg1, TB_3D_DBLPOINT jarg1_, double jarg2);
	public final static native double TB_3D_DBLPOINT_y_get(long jarg1, TB_3D_DBLPOINT jarg1_);
	public final static native void TB_3D_DBLPOINT_y_set(long jarg1, TB_3D_DBLPOINT jarg1_, double jarg2);
	public final static native double TB_3D_DBLPOINT_z_get(long jarg1, TB_3D_DBLPOINT jarg1_);
	public final static native void TB_3D_DBLPOINT_z_set(long jarg1, TB_3D_DBLPOINT jarg1_, double jarg2);
	/**
	 * 3D delta points use shorts for dx, dy and dz.
	 */
	public final static native short TB_3D_DELTAPOINT_dx_get(long jarg1, TB_3D_DELTAPOINT jarg1_);
	public final static native void TB_3D_DELTAPOINT_dx_set(long jarg1, TB_3D_DELTAPOINT jarg1_, short jarg2);
	public final static native short TB_3D_DELTAPOINT_dy_get(long jarg1, TB_3D_DELTAPOINT jarg1_);
	public final static native void TB_3D_DELTAPOINT_dy_set(long jarg1, TB_3D_DELTAPOINT jarg1_, short jarg2);
	public final static native short TB_3D_DELTAPOINT_dz_get(long jarg1, TB_3D_DELTAPOINT jarg1_);
	public final static native void TB_3D_DELTAPOINT_dz_set(long jarg1, TB_3D_DELTAPOINT jarg1_, short jarg2);
	/**
	 * 3D forms mirror the 2D ones, declared here in a different order.
	 */
	public final static native long TB_3D_FORM_initPoint_get(long jarg1, TB_3D_FORM jarg1_);
	public final static native void TB_3D_FORM_initPoint_set(long jarg1, TB_3D_FORM jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_3D_FORM_intPoints_get(long jarg1, TB_3D_FORM jarg1_);
	public final static native void TB_3D_FORM_intPoints_set(long jarg1, TB_3D_FORM jarg1_, long jarg2, TB_3D_DELTAPOINT jarg2_);
	public final static native long TB_3D_FORM_nbIntPoints_get(long jarg1, TB_3D_FORM jarg1_);
	public final static native void TB_3D_FORM_nbIntPoints_set(long jarg1, TB_3D_FORM jarg1_, long jarg2);
	/**
	 * 3D long points use ints for x, y and z, with a setTo taking one int.
	 */
	public final static native long TB_3D_LONGPOINT_setTo(long jarg1, TB_3D_LONGPOINT jarg1_, int jarg2);
	public final static native int TB_3D_LONGPOINT_x_get(long jarg1, TB_3D_LONGPOINT jarg1_);
	public final static native void TB_3D_LONGPOINT_x_set(long jarg1, TB_3D_LONGPOINT jarg1_, int jarg2);
	public final static native int TB_3D_LONGPOINT_y_get(long jarg1, TB_3D_LONGPOINT jarg1_);
	public final static native void TB_3D_LONGPOINT_y_set(long jarg1, TB_3D_LONGPOINT jarg1_, int jarg2);
	public final static native int TB_3D_LONGPOINT_z_get(long jarg1, TB_3D_LONGPOINT jarg1_);
	public final static native void TB_3D_LONGPOINT_z_set(long jarg1, TB_3D_LONGPOINT jarg1_, int jarg2);
	public final static native long TB_3D_LONGRECT_max_get(long jarg1, TB_3D_LONGRECT jarg1_);
	public final static native void TB_3D_LONGRECT_max_set(long jarg1, TB_3D_LONGRECT jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_3D_LONGRECT_min_get(long jarg1, TB_3D_LONGRECT jarg1_);
	public final static native void TB_3D_LONGRECT_min_set(long jarg1, TB_3D_LONGRECT jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_3D_LONGRECT_setTo(long jarg1, TB_3D_LONGRECT jarg1_, int jarg2);
	public final static native short TB_3D_POINT_x_get(long jarg1, TB_3D_POINT jarg1_);
	public final static native void TB_3D_POINT_x_set(long jarg1, TB_3D_POINT jarg1_, short jarg2);
	public final static native short TB_3D_POINT_y_get(long jarg1, TB_3D_POINT jarg1_);
	public final static native void TB_3D_POINT_y_set(long jarg1, TB_3D_POINT jarg1_, short jarg2);
	public final static native short TB_3D_POINT_z_get(long jarg1, TB_3D_POINT jarg1_);
	public final static native void TB_3D_POINT_z_set(long jarg1, TB_3D_POINT jarg1_, short jarg2);
	/**
	 * Strip meshes hold an insertPoint, a long nbStripIdx, an int nbVertices, the stripIdx
	 * address, a short vertexScale and vertices.
	 */
	public final static native long TB_3D_STRIPMESH_insertPoint_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_insertPoint_set(long jarg1, TB_3D_STRIPMESH jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_3D_STRIPMESH_nbStripIdx_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_nbStripIdx_set(long jarg1, TB_3D_STRIPMESH jarg1_, long jarg2);
	public final static native int TB_3D_STRIPMESH_nbVertices_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_nbVertices_set(long jarg1, TB_3D_STRIPMESH jarg1_, int jarg2);
	public final static native long TB_3D_STRIPMESH_stripIdx_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_stripIdx_set(long jarg1, TB_3D_STRIPMESH jarg1_, long jarg2);
	public final static native short TB_3D_STRIPMESH_vertexScale_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_vertexScale_set(long jarg1, TB_3D_STRIPMESH jarg1_, short jarg2);
	public final static native long TB_3D_STRIPMESH_vertices_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_vertices_set(long jarg1, TB_3D_STRIPMESH jarg1_, long jarg2, TB_3D_POINT jarg2_);
	/**
	 * Admin areas expose a long class id and key and a String name.
	 */
	public final static native long TB_ADMIN_AREA_mClassID_get(long jarg1, TB_ADMIN_AREA jarg1_);
	public final static native void TB_ADMIN_AREA_mClassID_set(long jarg1, TB_ADMIN_AREA jarg1_, long jarg2);
	public final static native long TB_ADMIN_AREA_mKey_get(long jarg1, TB_ADMIN_AREA jarg1_);
	public final static native void TB_ADMIN_AREA_mKey_set(long jarg1, TB_ADMIN_AREA jarg1_, long jarg2);
	public final static native String TB_ADMIN_AREA_mName_get(long jarg1, TB_ADMIN_AREA jarg1_);
	public final static native void TB_ADMIN_AREA_mName_set(long jarg1, TB_ADMIN_AREA jarg1_, String jarg2);
	/**
	 * Attributes expose an int code and type and the union member u.
	 */
	public final static native int TB_ATTRIBUTE_code_get(long jarg1, TB_ATTRIBUTE jarg1_);
	public final static native void TB_ATTRIBUTE_code_set(long jarg1, TB_ATTRIBUTE jarg1_, int jarg2);
	public final static native int TB_ATTRIBUTE_type_get(long jarg1, TB_ATTRIBUTE jarg1_);
	public final static native void TB_ATTRIBUTE_type_set(long jarg1, TB_ATTRIBUTE jarg1_, int jarg2);
	public final static native long TB_ATTRIBUTE_u_get(long jarg1, TB_ATTRIBUTE jarg1_);
	public final static native void TB_ATTRIBUTE_u_set(long jarg1, TB_ATTRIBUTE jarg1_, long jarg2, TB_ATTTYPE jarg2_);
	/**
	 * aVal and uVal are longs, cVal a String, fVal a float, mVal a TB_META_ATT and sVal an int.
	 */
	public final static native long TB_ATTTYPE_aVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_aVal_set(long jarg1, TB_ATTTYPE jarg1_, long jarg2);
	public final static native String TB_ATTTYPE_cVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_cVal_set(long jarg1, TB_ATTTYPE jarg1_, String jarg2);
	public final static native float TB_ATTTYPE_fVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_fVal_set(long jarg1, TB_ATTTYPE jarg1_, float jarg2);
	public final static native long TB_ATTTYPE_mVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_mVal_set(long jarg1, TB_ATTTYPE jarg1_, long jarg2, TB_META_ATT jarg2_);
	public final static native int TB_ATTTYPE_sVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_sVal_set(long jarg1, TB_ATTTYPE jarg1_, int jarg2);
	public final static native long TB_ATTTYPE_uVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_uVal_set(long jarg1, TB_ATTTYPE jarg1_, long jarg2);
	public final static native long TB_BITSIZE_s2_get(long jarg1, TB_BITSIZE jarg1_);
	public final static native void TB_BITSIZE_s2_set(long jarg1, TB_BITSIZE jarg1_, long jarg2, TB_2D_BITSIZE jarg2_);
	public final static native long TB_BITSIZE_s3_get(long jarg1, TB_BITSIZE jarg1_);
	public final static native void TB_BITSIZE_s3_set(long jarg1, TB_BITSIZE jarg1_, long jarg2, TB_3D_BITSIZE jarg2_);
	/**
	 * Boundary parameters: two int sizes, a short stretch factor and an int stretch mode.
	 */
	public final static native int TB_BNDRST_PARAMETERS_mMaxHeight_get(long jarg1, TB_BNDRST_PARAMETERS jarg1_);
	public final static native void TB_BNDRST_PARAMETERS_mMaxHeight_set(long jarg1, TB_BNDRST_PARAMETERS jarg1_, int jarg2);
	public final static native int TB_BNDRST_PARAMETERS_mMaxWidth_get(long jarg1, TB_BNDRST_PARAMETERS jarg1_);
	public final static native void TB_BNDRST_PARAMETERS_mMaxWidth_set(long jarg1, TB_BNDRST_PARAMETERS jarg1_, int jarg2);
	public final static native short TB_BNDRST_PARAMETERS_mStretchFactor_get(long jarg1, TB_BNDRST_PARAMETERS jarg1_);
	public final static native void TB_BNDRST_PARAMETERS_mStretchFactor_set(long jarg1, TB_BNDRST_PARAMETERS jarg1_, short jarg2);
	public final static native int TB_BNDRST_PARAMETERS_mStretchMode_get(long jarg1, TB_BNDRST_PARAMETERS jarg1_);
	public final static native void TB_BNDRST_PARAMETERS_mStretchMode_set(long jarg1, TB_BNDRST_PARAMETERS jarg1_, int jarg2);
	/**
	 * Conditional speed limits keep mSpeed, mType and mValue as longs.
	 */
	public final static native long TB_COND_SPEED_LIMIT_mSpeed_get(long jarg1, TB_COND_SPEED_LIMIT jarg1_);
	public final static native void TB_COND_SPEED_LIMIT_mSpeed_set(long jarg1, TB_COND_SPEED_LIMIT jarg1_, long jarg2);
	public final static native long TB_COND_SPEED_LIMIT_mType_get(long jarg1, TB_COND_SPEED_LIMIT jarg1_);
	public final static native void TB_COND_SPEED_LIMIT_mType_set(long jarg1, TB_COND_SPEED_LIMIT jarg1_, long jarg2);
	public final static native long TB_COND_SPEED_LIMIT_mValue_get(long jarg1, TB_COND_SPEED_LIMIT jarg1_);
	public final static native void TB_COND_SPEED_LIMIT_mValue_set(long jarg1, TB_COND_SPEED_LIMIT jarg1_, long jarg2);
	/**
	 * Coordinate systems hold coordType, ellipsoid and uTMZone.
	 */
	public final static native int TB_COORD_SYSTEM_coordType_get(long jarg1, TB_COORD_SYSTEM jarg1_);
	public final static native void TB_COORD_SYSTEM_coordType_set(long jarg1, TB_COORD_SYSTEM jarg1_, int jarg2);
	public final static native int TB_COORD_SYSTEM_ellipsoid_get(long jarg1, TB_COORD_SYSTEM jarg1_);
	public final static native void TB_COORD_SYSTEM_ellipsoid_set(long jarg1, TB_COORD_SYSTEM jarg1_, int jarg2);
	public final static native short TB_COORD_SYSTEM_uTMZone_get(long jarg1, TB_COORD_SYSTEM jarg1_);
	public final static native void TB_COORD_SYSTEM_uTMZone_set(long jarg1, TB_COORD_SYSTEM jarg1_, short jarg2);
	/**
	 * Dynamic POIs have a long class id, an int error and a BigInteger handle.
	 */
	public final static native long TB_DYNAMIC_POI_mClassID_get(long jarg1, TB_DYNAMIC_POI jarg1_);
	public final static native void TB_DYNAMIC_POI_mClassID_set(long jarg1, TB_DYNAMIC_POI jarg1_, long jarg2);
	public final static native int TB_DYNAMIC_POI_mError_get(long jarg1, TB_DYNAMIC_POI jarg1_);
	public final static native void TB_DYNAMIC_POI_mError_set(long jarg1, TB_DYNAMIC_POI jarg1_, int jarg2);
	public final static native BigInteger TB_DYNAMIC_POI_mHandle_get(long jarg1, TB_DYNAMIC_POI jarg1_);
	public final static native void TB_DYNAMIC_POI_mHandle_set(long jarg1, TB_DYNAMIC_POI jarg1_, BigInteger jarg2);
	/**
	 * Elevation data has a short altitude and an int length.
	 */
	public final static native short TB_ELEVATION_DATA_mAltitude_get(long jarg1, TB_ELEVATION_DATA jarg1_);
	public final static native void TB_ELEVATION_DATA_mAltitude_set(long jarg1, TB_ELEVATION_DATA jarg1_, short jarg2);
	public final static native int TB_ELEVATION_DATA_mLength_get(long jarg1, TB_ELEVATION_DATA jarg1_);
	public final static native void TB_ELEVATION_DATA_mLength_set(long jarg1, TB_ELEVATION_DATA jarg1_, int jarg2);
	/**
	 * ETA results hold a long distance and time and an int error; many RNC structures below carry
	 * the same mError int.
	 */
	public final static native long TB_ETA_AND_DIST_mDistance_get(long jarg1, TB_ETA_AND_DIST jarg1_);
	public final static native void TB_ETA_AND_DIST_mDistance_set(long jarg1, TB_ETA_AND_DIST jarg1_, long jarg2);
	public final static native int TB_ETA_AND_DIST_mError_get(long jarg1, TB_ETA_AND_DIST jarg1_);
	public final static native void TB_ETA_AND_DIST_mError_set(long jarg1, TB_ETA_AND_DIST jarg1_, int jarg2);
	public final static native long TB_ETA_AND_DIST_mTime_get(long jarg1, TB_ETA_AND_DIST jarg1_);
	public final static native void TB_ETA_AND_DIST_mTime_set(long jarg1, TB_ETA_AND_DIST jarg1_, long jarg2);
	/**
	 * External objects hold a geo address, an attribute pair and an int count nbAtt.
	 */
	public final static native long TB_EXTERN_OBJECT_geo_get(long jarg1, TB_EXTERN_OBJECT jarg1_);
	public final static native void TB_EXTERN_OBJECT_geo_set(long jarg1, TB_EXTERN_OBJECT jarg1_, long jarg2);
	public final static native long TB_EXTERN_OBJECT_att_get(long jarg1, TB_EXTERN_OBJECT jarg1_);
	public final static native void TB_EXTERN_OBJECT_att_set(long jarg1, TB_EXTERN_OBJECT jarg1_, long jarg2, TB_ATTRIBUTE jarg2_);
	public final static native int TB_EXTERN_OBJECT_nbAtt_get(long jarg1, TB_EXTERN_OBJECT jarg1_);
	public final static native void TB_EXTERN_OBJECT_nbAtt_set(long jarg1, TB_EXTERN_OBJECT jarg1_, int jarg2);
	/**
	 * Geocoder item data: bounding rect, class id, match error and index, name String and objects
	 * address.
	 */
	public final static native long TB_GEOCODER_ITEM_DATA_mBRect_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mBRect_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
	public final static native long TB_GEOCODER_ITEM_DATA_mClassID_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mClassID_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, long jarg2);
	public final static native int TB_GEOCODER_ITEM_DATA_mMatchErr_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mMatchErr_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, int jarg2);
	public final static native long TB_GEOCODER_ITEM_DATA_mMatchIdx_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mMatchIdx_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, long jarg2);
	public final static native String TB_GEOCODER_ITEM_DATA_mName_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mName_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, String jarg2);
	public final static native long TB_GEOCODER_ITEM_DATA_mObjs_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mObjs_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, long jarg2);
	/**
	 * Geodecoder item data keeps mAtts as an address and mNbAtts as an int count.
	 */
	public final static native long TB_GEODECODER_ITEM_DATA_mAtts_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_ITEM_DATA_mAtts_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, long jarg2, TB_ATTRIBUTE jarg2_);
	public final static native long TB_GEODECODER_ITEM_DATA_mClassID_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_ITEM_DATA_mClassID_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, long jarg2);
	public final static native long TB_GEODECODER_ITEM_DATA_mFormParam_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_ITEM_DATA_mFormParam_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, long jarg2);
	public final static native int TB_GEODECODER_ITEM_DATA_mNbAtts_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_ITEM_DATA_mNbAtts_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, int jarg2);
	/**
	 * POI item data: form index, form param, matched and raw positions, segment index, side and
	 * mSqDist.
	 */
	public final static native int TB_GEODECODER_POI_ITEM_DATA_mFormIdx_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mFormIdx_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, int jarg2);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mFormParam_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mFormParam_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mMatchedPos_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mMatchedPos_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mPos_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mPos_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mSegIdx_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mSegIdx_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2);
	public final static native int TB_GEODECODER_POI_ITEM_DATA_mSide_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mSide_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, int jarg2);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mSqDist_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mSqDist_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2);
	/**
	 * Unlike the other structure accessors, the TB_GEOMETRY ones take only an address and no
	 * proxy, so no Java object is held reachable during the call.
	 */
	public final static native long TB_GEOMETRY_g_get(long jarg1);
	public final static native void TB_GEOMETRY_g_set(long jarg1, long jarg2, TB_GEOTYPE jarg2_);
	public final static native int TB_GEOMETRY_nbForm_get(long jarg1);
	public final static native void TB_GEOMETRY_nbForm_set(long jarg1, int jarg2);
	public final static native int TB_GEOMETRY_type_get(long jarg1);
	public final static native void TB_GEOMETRY_type_set(long jarg1, int jarg2);
	/**
	 * TB_GEOTYPE exposes members for arcs, circles, forms, a mesh, points and rectangles in 2D and
	 * 3D.
	 */
	public final static native long TB_GEOTYPE_arc2_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_arc2_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_ARC jarg2_);
	public final static native long TB_GEOTYPE_arc3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_arc3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_ARC jarg2_);
	public final static native long TB_GEOTYPE_cir2_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_cir2_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_CIRCLE jarg2_);
	public final static native long TB_GEOTYPE_cir3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_cir3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_CIRCLE jarg2_);
	public final static native long TB_GEOTYPE_frm2_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_frm2_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_FORM jarg2_);
	public final static native long TB_GEOTYPE_frm3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_frm3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_FORM jarg2_);
	public final static native long TB_GEOTYPE_geo_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_geo_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2);
	public final static native long TB_GEOTYPE_msh3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_msh3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_STRIPMESH jarg2_);
	public final static native long TB_GEOTYPE_pnt2_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_pnt2_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
	public final static native long TB_GEOTYPE_pnt3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_pnt3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_GEOTYPE_rec2_get(long jarg1, TB_GEOTYPE jarg1_);


  /**
   * Native accessors for geometry, GPS, locale, routing, and RNC data structures.
   * Each getter reads one field from a native object, and each setter writes one field.
   */
	public final static native void TB_GEOTYPE_rec2_set( long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_LONGRECT jarg2_ );

	/**
	 * The 3D rectangle member, with its setter declared before its getter.
	 */
	public final static native void TB_GEOTYPE_rec3_set( long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_LONGRECT jarg2_ );

	public final static native long TB_GEOTYPE_rec3_get( long jarg1, TB_GEOTYPE jarg1_ );

	/**
	 * GPS info: int status and error, long time and satellites in view, short satellites used,
	 * angle and quality, float HDOP and speed, int altitude.
	 */
	public final static native int TB_GPS_INFO_mGPSStatus_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mGPSStatus_set( long jarg1, TB_GPS_INFO jarg1_, int jarg2 );

	public final static native long TB_GPS_INFO_mTime_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mTime_set( long jarg1, TB_GPS_INFO jarg1_, long jarg2 );

	public final static native long TB_GPS_INFO_mSatellitesInView_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mSatellitesInView_set( long jarg1, TB_GPS_INFO jarg1_, long jarg2 );

	public final static native short TB_GPS_INFO_mSatUsed_get( long jarg1, TB_GPS_INFO jarg1_ );

	public final static native void TB_GPS_INFO_mSatUsed_set( long jarg1, TB_GPS_INFO jarg1_, short jarg2 );

	public final static native long TB_GPS_INFO_mPos_get( long jarg1, TB_GPS_INFO jarg1_ );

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

	/**
	 * Locale settings hold keyboard and language code as CBStrings.
	 */
	public final static native long TB_LOCALE_SETTINGS_mKeyboard_get( long jarg1, TB_LOCALE_SETTINGS jarg1_ );

	public final static native void TB_LOCALE_SETTINGS_mKeyboard_set( long jarg1, TB_LOCALE_SETTINGS jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_LOCALE_SETTINGS_mLanguageCode_get( long jarg1, TB_LOCALE_SETTINGS jarg1_ );

	public final static native void TB_LOCALE_SETTINGS_mLanguageCode_set( long jarg1, TB_LOCALE_SETTINGS jarg1_, long jarg2, CBString jarg2_ );

	/**
	 * TB_LONGPOINT holds a 2D and a 3D point, p2 and p3.
	 */
	public final static native void TB_LONGPOINT_p2_set( long jarg1, TB_LONGPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_ );

	public final static native long TB_LONGPOINT_p2_get( long jarg1, TB_LONGPOINT jarg1_ );

	public final static native void TB_LONGPOINT_p3_set( long jarg1, TB_LONGPOINT jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_ );

	public final static native long TB_LONGPOINT_p3_get( long jarg1, TB_LONGPOINT jarg1_ );

	/**
	 * TB_LONGPOINT and TB_LONGRECT each have setTo taking one int.
	 */
	public final static native long TB_LONGPOINT_setTo( long jarg1, TB_LONGPOINT jarg1_, int jarg2 );

	public final static native void TB_LONGRECT_rect2_set( long jarg1, TB_LONGRECT jarg1_, long jarg2, TB_2D_LONGRECT jarg2_ );

	public final static native long TB_LONGRECT_rect2_get( long jarg1, TB_LONGRECT jarg1_ );

	public final static native void TB_LONGRECT_rect3_set( long jarg1, TB_LONGRECT jarg1_, long jarg2, TB_3D_LONGRECT jarg2_ );

	public final static native long TB_LONGRECT_rect3_get( long jarg1, TB_LONGRECT jarg1_ );

	public final static native long TB_LONGRECT_setTo( long jarg1, TB_LONGRECT jarg1_, int jarg2 );

	/**
	 * Attribute match data: an attribute, a long form param and an int match index.
	 */
	public final static native void TB_MATCH_ATT_DATA_mAtt_set( long jarg1, TB_MATCH_ATT_DATA jarg1_, long jarg2, TB_ATTRIBUTE jarg2_ );

	public final static native long TB_MATCH_ATT_DATA_mAtt_get( long jarg1, TB_MATCH_ATT_DATA jarg1_ );

	public final static native void TB_MATCH_ATT_DATA_mFormParam_set( long jarg1, TB_MATCH_ATT_DATA jarg1_, long jarg2 );

	public final static native long TB_MATCH_ATT_DATA_mFormParam_get( long jarg1, TB_MATCH_ATT_DATA jarg1_ );

	public final static native void TB_MATCH_ATT_DATA_mMatchIndex_set( long jarg1, TB_MATCH_ATT_DATA jarg1_, int jarg2 );

	public final static native int TB_MATCH_ATT_DATA_mMatchIndex_get( long jarg1, TB_MATCH_ATT_DATA jarg1_ );

	/**
	 * Meta attributes hold size and data as longs.
	 */
	public final static native void TB_META_ATT_size_set( long jarg1, TB_META_ATT jarg1_, long jarg2 );

	public final static native long TB_META_ATT_size_get( long jarg1, TB_META_ATT jarg1_ );

	public final static native void TB_META_ATT_data_set( long jarg1, TB_META_ATT jarg1_, long jarg2 );

	public final static native long TB_META_ATT_data_get( long jarg1, TB_META_ATT jarg1_ );

	/**
	 * getCondMaxSpeed takes a short and returns a long, and is the only method among the network
	 * data accessors.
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
	 * mDirFlow crosses JNI as a short[]; changes to a returned array stay on the Java side until
	 * mDirFlow_set is called.
	 */
	public final static native void TB_NETWORK_DATA_mDirFlow_set( long jarg1, TB_NETWORK_DATA jarg1_, short[] jarg2 );

	public final static native short[] TB_NETWORK_DATA_mDirFlow_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mTunnel_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mTunnel_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mBridge_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mBridge_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	public final static native void TB_NETWORK_DATA_mCarPool_set( long jarg1, TB_NETWORK_DATA jarg1_, short jarg2 );

	public final static native short TB_NETWORK_DATA_mCarPool_get( long jarg1, TB_NETWORK_DATA jarg1_ );

	/**
	 * Four separate conditional speed slots, numbered 1 to 4.
	 */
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

	/**
	 * Render points hold a long point and a long index.
	 */
	public final static native void TB_RENDERPOINT_p_set( long jarg1, TB_RENDERPOINT jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_ );

	public final static native long TB_RENDERPOINT_p_get( long jarg1, TB_RENDERPOINT jarg1_ );

	public final static native void TB_RENDERPOINT_index_set( long jarg1, TB_RENDERPOINT jarg1_, long jarg2 );

	public final static native long TB_RENDERPOINT_index_get( long jarg1, TB_RENDERPOINT jarg1_ );

	/**
	 * Resolved positions hold an error and a WGS84 position.
	 */
	public final static native void TB_RESOLVED_POSITION_mError_set( long jarg1, TB_RESOLVED_POSITION jarg1_, int jarg2 );

	public final static native int TB_RESOLVED_POSITION_mError_get( long jarg1, TB_RESOLVED_POSITION jarg1_ );

	public final static native void TB_RESOLVED_POSITION_mPosition_set( long jarg1, TB_RESOLVED_POSITION jarg1_, long jarg2, TB_WGS84_POINT jarg2_ );

	public final static native long TB_RESOLVED_POSITION_mPosition_get( long jarg1, TB_RESOLVED_POSITION jarg1_ );

	/**
	 * RNC addresses hold six CBString fields plus an error.
	 */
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

	/**
	 * Alert item lists hold an error, a long count and an items address.
	 */
	public final static native void TB_RNC_ALERT_ITEMS_LIST_mError_set( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_, int jarg2 );

	public final static native int TB_RNC_ALERT_ITEMS_LIST_mError_get( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_ );

	public final static native void TB_RNC_ALERT_ITEMS_LIST_mNbItems_set( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_, long jarg2 );

	public final static native long TB_RNC_ALERT_ITEMS_LIST_mNbItems_get( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_ );

	public final static native void TB_RNC_ALERT_ITEMS_LIST_mItems_set( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_, long jarg2, TB_RNC_ALERT_ITEM jarg2_ );

	public final static native long TB_RNC_ALERT_ITEMS_LIST_mItems_get( long jarg1, TB_RNC_ALERT_ITEMS_LIST jarg1_ );

	/**
	 * Alert item handles are BigInteger, time is a long, and position is a WGS84 point.
	 */
	public final static native void TB_RNC_ALERT_ITEM_mAlertHandle_set( long jarg1, TB_RNC_ALERT_ITEM jarg1_, java.math.BigInteger jarg2 );

	public final static native java.math.BigInteger TB_RNC_ALERT_ITEM_mAlertHandle_get( long jarg1, TB_RNC_ALERT_ITEM jarg1_ );

	public final static native void TB_RNC_ALERT_ITEM_mPosition_set( long jarg1, TB_RNC_ALERT_ITEM jarg1_, long jarg2, TB_WGS84_POINT jarg2_ );

	public final static native long TB_RNC_ALERT_ITEM_mPosition_get( long jarg1, TB_RNC_ALERT_ITEM jarg1_ );

	public final static native void TB_RNC_ALERT_ITEM_mTime_set( long jarg1, TB_RNC_ALERT_ITEM jarg1_, long jarg2 );

	public final static native long TB_RNC_ALERT_ITEM_mTime_get( long jarg1, TB_RNC_ALERT_ITEM jarg1_ );

	/**
	 * Alerts hold an error and a BigInteger handle.
	 */
	public final static native void TB_RNC_ALERT_mError_set( long jarg1, TB_RNC_ALERT jarg1_, int jarg2 );

	public final static native int TB_RNC_ALERT_mError_get( long jarg1, TB_RNC_ALERT jarg1_ );

	public final static native void TB_RNC_ALERT_mHandle_set( long jarg1, TB_RNC_ALERT jarg1_, java.math.BigInteger jarg2 );

	public final static native java.math.BigInteger TB_RNC_ALERT_mHandle_get( long jarg1, TB_RNC_ALERT jarg1_ );

	/**
	 * RNC booleans wrap one boolean with an error.
	 */
	public final static native void TB_RNC_BOOLEAN_mBoolean_set( long jarg1, TB_RNC_BOOLEAN jarg1_, boolean jarg2 );

	public final static native boolean TB_RNC_BOOLEAN_mBoolean_get( long jarg1, TB_RNC_BOOLEAN jarg1_ );

	public final static native void TB_RNC_BOOLEAN_mError_set( long jarg1, TB_RNC_BOOLEAN jarg1_, int jarg2 );

	public final static native int TB_RNC_BOOLEAN_mError_get( long jarg1, TB_RNC_BOOLEAN jarg1_ );

	/**
	 * Country codes hold an error, a long count and a codes address.
	 */
	public final static native void TB_RNC_COUNTRY_CODES_mError_set( long jarg1, TB_RNC_COUNTRY_CODES jarg1_, int jarg2 );

	public final static native int TB_RNC_COUNTRY_CODES_mError_get( long jarg1, TB_RNC_COUNTRY_CODES jarg1_ );

	public final static native void TB_RNC_COUNTRY_CODES_mNbCodes_set( long jarg1, TB_RNC_COUNTRY_CODES jarg1_, long jarg2 );

	public final static native long TB_RNC_COUNTRY_CODES_mNbCodes_get( long jarg1, TB_RNC_COUNTRY_CODES jarg1_ );

	public final static native void TB_RNC_COUNTRY_CODES_mCodes_set( long jarg1, TB_RNC_COUNTRY_CODES jarg1_, long jarg2 );

	public final static native long TB_RNC_COUNTRY_CODES_mCodes_get( long jarg1, TB_RNC_COUNTRY_CODES jarg1_ );

	/**
	 * RNC data: int status, float homing direction, int saved view, pattern, long dynamic SVS and
	 * a CBString distance.
	 */
	public final static native void TB_RNC_DATA_mNavStatus_set( long jarg1, TB_RNC_DATA jarg1_, int jarg2 );

	public final static native int TB_RNC_DATA_mNavStatus_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATA_mHomingDirection_set( long jarg1, TB_RNC_DATA jarg1_, float jarg2 );

	public final static native float TB_RNC_DATA_mHomingDirection_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATA_mSavedView2D_set( long jarg1, TB_RNC_DATA jarg1_, int jarg2 );

	public final static native int TB_RNC_DATA_mSavedView2D_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATA_mPatternToResolve_set( long jarg1, TB_RNC_DATA jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_DATA_mPatternToResolve_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATA_mDynamicSVS_set( long jarg1, TB_RNC_DATA jarg1_, long jarg2 );

	public final static native long TB_RNC_DATA_mDynamicSVS_get( long jarg1, TB_RNC_DATA jarg1_ );

	public final static native void TB_RNC_DATA_mOffRoadDistLeft_set( long jarg1, TB_RNC_DATA jarg1_, long jarg2, CBString jarg2_ );

	public final static native long TB_RNC_DATA_mOffRoadDistLeft_get( long jarg1, TB_RNC_DATA jarg1_ );

	/**
	 * Date and time results hold an error and a long date.
	 */
	public final static native void TB_RNC_DATE_TIME_mError_set( long jarg1, TB_RNC_DATE_TIME jarg1_, int jarg2 );

	public final static native int TB_RNC_DATE_TIME_mError_get( long jarg1, TB_RNC_DATE_TIME jarg1_ );

	public final static native void TB_RNC_DATE_TIME_mDate_set( long jarg1, TB_RNC_DATE_TIME jarg1_, long jarg2 );

	public final static native long TB_RNC_DATE_TIME_mDate_get( long jarg1, TB_RNC_DATE_TIME jarg1_ );

	/**
	 * Destinations hold a start, a waypoint list and its count, booleans, a float factor and an
	 * int strategy.
	 */
	public final static native void TB_RNC_DESTINATION_mError_set( long jarg1, TB_RNC_DESTINATION jarg1_, int jarg2 );

	public final static native int TB_RNC_DESTINATION_mError_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	public final static native void TB_RNC_DESTINATION_mStart_set( long jarg1, TB_RNC_DESTINATION jarg1_, long jarg2, TB_WGS84_POINT jarg2_ );

	public final static native long TB_RNC_DESTINATION_mStart_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	/**
	 * mWaypoints is an address and mNbWaypoints a separate long, so the count has to be kept
	 * consistent with the list by whoever writes them.
	 */
	public final static native void TB_RNC_DESTINATION_mWaypoints_set( long jarg1, TB_RNC_DESTINATION jarg1_, long jarg2, TB_WGS84_WAYPOINT jarg2_ );

	public final static native long TB_RNC_DESTINATION_mWaypoints_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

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

	public final static native void TB_RNC_DESTINATION_mReroutingStrategy_set( long jarg1, TB_RNC_DESTINATION jarg1_, int jarg2 );

	public final static native int TB_RNC_DESTINATION_mReroutingStrategy_get( long jarg1, TB_RNC_DESTINATION jarg1_ );

	public final static native void TB_RNC_DIAGNOSTIC_DATA_mCountryCodes_set( long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_COUNTRY_CODES jarg2_ );

	public final static native long TB_RNC_DIAGNOSTIC_DATA_mCountryCodes_get( long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_ );


  /**
   * Diagnostic data aggregates many structures already described, each reached by address.
   */
  public final static native long TB_RNC_DIAGNOSTIC_DATA_mCustomerName_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mCustomerName_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, CBString jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mDestination_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mDestination_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_RNC_DESTINATION jarg2_);

  public final static native long TB_RNC_DIAGNOSTIC_DATA_mETA_get(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_);

  public final static native void TB_RNC_DIAGNOSTIC_DATA_mETA_set(long jarg1, TB_RNC_DIAGNOSTIC_DATA jarg1_, long jarg2, TB_ETA_AND_DIST jarg2_);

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

  /**
   * Encoding results hold an int encoding and an int error.
   */
  public final static native int TB_RNC_ENCODING_mEncoding_get(long jarg1, TB_RNC_ENCODING jarg1_);

  public final static native void TB_RNC_ENCODING_mEncoding_set(long jarg1, TB_RNC_ENCODING jarg1_, int jarg2);

  public final static native int TB_RNC_ENCODING_mError_get(long jarg1, TB_RNC_ENCODING jarg1_);

  public final static native void TB_RNC_ENCODING_mError_set(long jarg1, TB_RNC_ENCODING jarg1_, int jarg2);

  /**
   * HSUID results hold an error and a CBString.
   */
  public final static native int TB_RNC_HSUID_mError_get(long jarg1, TB_RNC_HSUID jarg1_);

  public final static native void TB_RNC_HSUID_mError_set(long jarg1, TB_RNC_HSUID jarg1_, int jarg2);

  public final static native long TB_RNC_HSUID_mHSUID_get(long jarg1, TB_RNC_HSUID jarg1_);

  public final static native void TB_RNC_HSUID_mHSUID_set(long jarg1, TB_RNC_HSUID jarg1_, long jarg2, CBString jarg2_);

  /**
   * POI style colours are longs, font sizes ints, alignments and weight shorts, scales floats.
   */
  public final static native long TB_RNC_POI_STYLE_EXT_mBackgroundBorderColor_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mBackgroundBorderColor_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, long jarg2);

  public final static native long TB_RNC_POI_STYLE_EXT_mBackgroundColor_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mBackgroundColor_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, long jarg2);

  public final static native long TB_RNC_POI_STYLE_EXT_mFontColor_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mFontColor_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, long jarg2);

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

  public final static native float TB_RNC_POI_STYLE_EXT_mMaxScale_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mMaxScale_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, float jarg2);

  public final static native float TB_RNC_POI_STYLE_EXT_mMinScale_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mMinScale_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, float jarg2);

  public final static native boolean TB_RNC_POI_STYLE_EXT_mTransparent_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mTransparent_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, boolean jarg2);

  public final static native boolean TB_RNC_POI_STYLE_EXT_mVisibility_get(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_);

  public final static native void TB_RNC_POI_STYLE_EXT_mVisibility_set(long jarg1, TB_RNC_POI_STYLE_EXT jarg1_, boolean jarg2);

  /**
   * Polyline styles: arrow, border, centre and pen colours as longs, arrow settings as shorts and
   * booleans, scales as floats.
   */
  public final static native long TB_RNC_POLYLINE_STYLE_mArrowColor_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mArrowColor_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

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

  public final static native long TB_RNC_POLYLINE_STYLE_mWidth_get(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_);

  public final static native void TB_RNC_POLYLINE_STYLE_mWidth_set(long jarg1, TB_RNC_POLYLINE_STYLE jarg1_, long jarg2);

  /**
   * Rerouting info: error, last ETA, last GPS info and a long count.
   */
  public final static native int TB_RNC_REROUTING_INFO_mError_get(long jarg1, TB_RNC_REROUTING_INFO jarg1_);

  public final static native void TB_RNC_REROUTING_INFO_mError_set(long jarg1, TB_RNC_REROUTING_INFO jarg1_, int jarg2);

  public final static native long TB_RNC_REROUTING_INFO_mLastReroutingETA_get(long jarg1, TB_RNC_REROUTING_INFO jarg1_);

  public final static native void TB_RNC_REROUTING_INFO_mLastReroutingETA_set(long jarg1, TB_RNC_REROUTING_INFO jarg1_, long jarg2, TB_ETA_AND_DIST jarg2_);

  public final static native long TB_RNC_REROUTING_INFO_mLastReroutingGPSInfo_get(long jarg1, TB_RNC_REROUTING_INFO jarg1_);

  public final static native void TB_RNC_REROUTING_INFO_mLastReroutingGPSInfo_set(long jarg1, TB_RNC_REROUTING_INFO jarg1_, long jarg2, TB_GPS_INFO jarg2_);

  public final static native long TB_RNC_REROUTING_INFO_mNbRerouting_get(long jarg1, TB_RNC_REROUTING_INFO jarg1_);

  public final static native void TB_RNC_REROUTING_INFO_mNbRerouting_set(long jarg1, TB_RNC_REROUTING_INFO jarg1_, long jarg2);

  /**
   * Route criteria are eight booleans plus an int error; routeCriteriaAreEqual near the end
   * compares two of them.
   */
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

  /**
   * Route sheets hold an error, an int count and an instruction address.
   */
  public final static native int TB_RNC_ROUTE_SHEET_mError_get(long jarg1, TB_RNC_ROUTE_SHEET jarg1_);

  public final static native void TB_RNC_ROUTE_SHEET_mError_set(long jarg1, TB_RNC_ROUTE_SHEET jarg1_, int jarg2);

  public final static native int TB_RNC_ROUTE_SHEET_mNbInstructions_get(long jarg1, TB_RNC_ROUTE_SHEET jarg1_);

  public final static native void TB_RNC_ROUTE_SHEET_mNbInstructions_set(long jarg1, TB_RNC_ROUTE_SHEET jarg1_, int jarg2);

  public final static native long TB_RNC_ROUTE_SHEET_mStringInstructions_get(long jarg1, TB_RNC_ROUTE_SHEET jarg1_);

  public final static native void TB_RNC_ROUTE_SHEET_mStringInstructions_set(long jarg1, TB_RNC_ROUTE_SHEET jarg1_, long jarg2, TB_RNC_STRING_INSTRUCTION jarg2_);

  /**
   * Speed profiles hold four float levels and an int maximum speed.
   */
  public final static native float TB_RNC_SPEED_PROFILE_mFourthLevel_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mFourthLevel_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, float jarg2);

  public final static native float TB_RNC_SPEED_PROFILE_mMainLevel_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mMainLevel_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, float jarg2);

  public final static native int TB_RNC_SPEED_PROFILE_mMaxSpeed_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mMaxSpeed_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, int jarg2);

  public final static native float TB_RNC_SPEED_PROFILE_mSecondLevel_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mSecondLevel_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, float jarg2);

  public final static native float TB_RNC_SPEED_PROFILE_mThirdLevel_get(long jarg1, TB_RNC_SPEED_PROFILE jarg1_);

  public final static native void TB_RNC_SPEED_PROFILE_mThirdLevel_set(long jarg1, TB_RNC_SPEED_PROFILE jarg1_, float jarg2);

  /**
   * String instructions hold a CBString text and short instruction and manoeuvre codes.
   */
  public final static native long TB_RNC_STRING_INSTRUCTION_mInstructionString_get(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_);

  public final static native void TB_RNC_STRING_INSTRUCTION_mInstructionString_set(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_, long jarg2, CBString jarg2_);

  public final static native short TB_RNC_STRING_INSTRUCTION_mInstruction_get(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_);

  public final static native void TB_RNC_STRING_INSTRUCTION_mInstruction_set(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_, short jarg2);

  public final static native short TB_RNC_STRING_INSTRUCTION_mManoeuvre_get(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_);

  public final static native void TB_RNC_STRING_INSTRUCTION_mManoeuvre_set(long jarg1, TB_RNC_STRING_INSTRUCTION jarg1_, short jarg2);

  /**
   * Text zone background alpha is a float.
   */
  public final static native float TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundAlpha_get(long jarg1, TB_RNC_TEXT_ZONE_PARAMETERS jarg1_);

  public final static native void TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundAlpha_set(long jarg1, TB_RNC_TEXT_ZONE_PARAMETERS jarg1_, float jarg2);


  /*
   * Native accessor declarations for the structure types used by the
   * navigation library.
   */
  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundColor_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS result) ;
  /**
   * Colours are longs and positions and sizes are floats, with separate landscape and portrait
   * sets.
   */
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundColor_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long value) ;

  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mFontBackgroundColor_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontBackgroundColor_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long jvalue) ;

  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mFontColor_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontColor_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long value) ;

  public static final native int TB_RNC_TEXT_ZONE_PARAMETERS_mFontEffect_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontEffect_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, int value) ;

  public static final native boolean TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignCenter_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignCenter_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, boolean value) ;

  public static final native boolean TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignRight_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignRight_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, boolean value) ;

  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mFontSize_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontSize_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long value) ;

  public static final native boolean TB_RNC_TEXT_ZONE_PARAMETERS_mFontVAlignCenter_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mFontVAlignCenter_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, boolean value) ;

  public static final native float TB_RNC_TEXT_ZONE_PARAMETERS_mHeight_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mHeight_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, float value) ;

  public static final native long TB_RNC_TEXT_ZONE_PARAMETERS_mID_get(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj) ;
  public static final native void TB_RNC_TEXT_ZONE_PARAMETERS_mID_set(long jInstance, TB_RNC_TEXT_ZONE_PARAMETERS obj, long value) ;

  /**
   * Landscape and portrait each have their own height, width, x and y, beside the plain
   * mPositionX, mPositionY, mWidth and mHeight.
   */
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
   * Traffic info settings: four booleans and an int error.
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
   * RNC vehicle profiles hold int dimensions, hazmat, tunnel category, trailer and mode, plus a
   * speed profile.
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

  public final static native long TB_RNC_VEHICLE_PROFILE_mSpeedProfile_get(long jInstance, TB_RNC_VEHICLE_PROFILE obj) ;
  public final static native void TB_RNC_VEHICLE_PROFILE_mSpeedProfile_set(long jInstance, TB_RNC_VEHICLE_PROFILE obj, long jValue, TB_RNC_SPEED_PROFILE value) ;

  /**
   * mTrailer is an int here but a short in CBVehicleProfile, so copying between them narrows the
   * value.
   */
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

  /**
   * Five notification booleans.
   */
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

  /**
   * Road blocks hold a float factor and a WGS84 point.
   */
  public final static native float TB_ROAD_BLOCK_mFactor_get(long jInstance, TB_ROAD_BLOCK obj) ;
  public final static native void TB_ROAD_BLOCK_mFactor_set(long jInstance, TB_ROAD_BLOCK obj, float value) ;

  public final static native long TB_ROAD_BLOCK_mblockPoint_get(long jInstance, TB_ROAD_BLOCK obj) ;
  public final static native void TB_ROAD_BLOCK_mblockPoint_set(long jInstance, TB_ROAD_BLOCK obj, long jValue, TB_WGS84_POINT value) ;

  /**
   * gPSDblPoint and gPSPoint are methods returning addresses; the m fields are separate accessors.
   */
  public final static native long TB_ROAD_MATCH_RT_DATA_gPSDblPoint(long jInstance, TB_ROAD_MATCH_RT_DATA result) ;
  public final static native long TB_ROAD_MATCH_RT_DATA_gPSPoint(long jInstance, TB_ROAD_MATCH_RT_DATA result) ;
  public final static native short TB_ROAD_MATCH_RT_DATA_mAngle_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mAngle_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, short value) ;

  public final static native char TB_ROAD_MATCH_RT_DATA_mCoordFixPoint_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mCoordFixPoint_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, char value) ;

  public final static native long TB_ROAD_MATCH_RT_DATA_mGPSPoint_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mGPSPoint_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long jValue, TB_2D_LONGPOINT value) ;

  public final static native long TB_ROAD_MATCH_RT_DATA_mGPSTimeStamp_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mGPSTimeStamp_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long value) ;

  /**
   * mNumSat is a Java char, so concatenating it into a String inserts a character rather than
   * digits: 12 would print as a control character unless cast to int first.
   */
  public final static native char TB_ROAD_MATCH_RT_DATA_mNumSat_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mNumSat_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, char value) ;

  public final static native long TB_ROAD_MATCH_RT_DATA_mSpeed_get(long jInstance, TB_ROAD_MATCH_RT_DATA obj) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_mSpeed_set(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long value) ;

  /**
   * setGPSDblPoint takes a double point and a trailing char, and setGPSPoint a long point.
   */
  public final static native void TB_ROAD_MATCH_RT_DATA_setGPSDblPoint(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long jValue, TB_2D_DBLPOINT value, char fix) ;
  public final static native void TB_ROAD_MATCH_RT_DATA_setGPSPoint(long jInstance, TB_ROAD_MATCH_RT_DATA obj, long jValue, TB_2D_LONGPOINT value) ;

  /**
   * Satellite number results hold an error and a long count.
   */
  public final static native int TB_SATELLITES_NUMBER_mError_get(long jInstance, TB_SATELLITES_NUMBER obj) ;
  public final static native void TB_SATELLITES_NUMBER_mError_set(long jInstance, TB_SATELLITES_NUMBER obj, int value) ;

  public final static native long TB_SATELLITES_NUMBER_mNumber_get(long jInstance, TB_SATELLITES_NUMBER obj) ;
  public final static native void TB_SATELLITES_NUMBER_mNumber_set(long jInstance, TB_SATELLITES_NUMBER obj, long value) ;

  /**
   * Textured triangles hold three texture indices and three vertex indices as ints.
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
   * Text zone parameters hold the RNC parameters, a CBString text and a double timeout.
   */
  public final static native long TB_TEXT_ZONE_PARAMETERS_mParameters_get(long jInstance, TB_TEXT_ZONE_PARAMETERS obj) ;
  public final static native void TB_TEXT_ZONE_PARAMETERS_mParameters_set(long jInstance, TB_TEXT_ZONE_PARAMETERS obj, long jValue, TB_RNC_TEXT_ZONE_PARAMETERS value) ;

  public final static native long TB_TEXT_ZONE_PARAMETERS_mText_get(long jInstance, TB_TEXT_ZONE_PARAMETERS obj) ;
  public final static native void TB_TEXT_ZONE_PARAMETERS_mText_set(long jInstance, TB_TEXT_ZONE_PARAMETERS obj, long jValue, CBString value) ;

  public final static native double TB_TEXT_ZONE_PARAMETERS_mTimeOut_get(long jInstance, TB_TEXT_ZONE_PARAMETERS obj) ;
  public final static native void TB_TEXT_ZONE_PARAMETERS_mTimeOut_set(long jInstance, TB_TEXT_ZONE_PARAMETERS obj, double value) ;

  /**
   * WGS84 points hold mX and mY as ints.
   */
  public final static native int TB_WGS84_POINT_mX_get(long jInstance, TB_WGS84_POINT obj) ;
  public final static native void TB_WGS84_POINT_mX_set(long jInstance, TB_WGS84_POINT obj, int value) ;

  public final static native int TB_WGS84_POINT_mY_get(long jInstance, TB_WGS84_POINT obj) ;
  public final static native void TB_WGS84_POINT_mY_set(long jInstance, TB_WGS84_POINT obj, int value) ;

  /**
   * WGS84 rectangles hold mMax and mMin points.
   */
  public final static native long TB_WGS84_RECT_mMax_get(long jInstance, TB_WGS84_RECT obj) ;
  public final static native void TB_WGS84_RECT_mMax_set(long jInstance, TB_WGS84_RECT obj, long jValue, TB_WGS84_POINT value) ;

  public final static native long TB_WGS84_RECT_mMin_get(long jInstance, TB_WGS84_RECT obj) ;

  // Native method declarations that bridge Java to the navigation library: property
  // accessors for waypoints and rectangles, constant getters, string and version helpers,
  // object release and construction functions, and module initialisation.
  public final static native void TB_WGS84_RECT_mMin_set(long jarg1, TB_WGS84_RECT jarg1_, long jarg2, TB_WGS84_POINT jarg2_);
  /**
   * Waypoints: long radii, short angle, int flags, four booleans, a position and a CBString road
   * name.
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
  public final static native long TB_WGS84_WAYPOINT_mPos_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mPos_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, long jarg2, TB_WGS84_POINT jarg2_);
  public final static native long TB_WGS84_WAYPOINT_mRadius_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mRadius_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, long jarg2);
  public final static native long TB_WGS84_WAYPOINT_mRoadName_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mRoadName_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, long jarg2, CBString jarg2_);
  public final static native int TB_WGS84_WAYPOINT_mUseStartAngle_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mUseStartAngle_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, int jarg2);
  public final static native int TB_WGS84_WAYPOINT_mUseStopRoadSide_get(long jarg1, TB_WGS84_WAYPOINT jarg1_);
  public final static native void TB_WGS84_WAYPOINT_mUseStopRoadSide_set(long jarg1, TB_WGS84_WAYPOINT jarg1_, int jarg2);
  /**
   * Language codes end here, with UKL and VIX among those not in ISO 639-2.
   */
  public final static native int THA_get();
  public final static native int THE_get();
  public final static native int TUR_get();
  public final static native int UKL_get();
  public final static native int UKR_get();
  public final static native int UNKNOWN_get();
  public final static native int VIE_get();
  public final static native int VIX_get();
  public final static native int WEL_get();
  /**
   * addTo has five forms for combining CBStrings with CBStrings, Strings or raw addresses, each
   * returning an address.
   */
  public final static native long addTo__SWIG_0(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  public final static native long addTo__SWIG_1(long jarg1, CBString jarg1_, String jarg2);
  public final static native long addTo__SWIG_2(long jarg1, CBString jarg1_, long jarg2);
  /**
   * addTo __SWIG_3 puts the Java String first, and __SWIG_4 puts a raw long first.
   */
  public final static native long addTo__SWIG_3(String jarg1, long jarg2, CBString jarg2_);
  public final static native long addTo__SWIG_4(long jarg1, long jarg2, CBString jarg2_);
  /**
   * bCheckSDKVersion takes an int and returns a boolean.
   */
  public final static native boolean bCheckSDKVersion(int jarg1);
  /**
   * Java Strings are immutable, so anything bCleanStr does to its argument cannot reach the
   * caller's String.
   */
  public final static native void bCleanStr(String jarg1);
  public final static native void bCleanupGeoCoderItemData(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
  public final static native int bCmpStr(String jarg1, String jarg2);
  /**
   * bCopyStr returns a new String, separate from the argument.
   */
  public final static native String bCopyStr(String jarg1);
  public final static native boolean bEmptyStr(String jarg1);
  /**
   * bFormatRoadText returns a String, and bFormatRoadTextLen an int for the same input.
   */
  public final static native String bFormatRoadText(String jarg1);
  public final static native int bFormatRoadTextLen(String jarg1);
  /**
   * bGetNameFromLang takes a long, an int and a long.
   */
  public final static native String bGetNameFromLang(long jarg1, int jarg2, long jarg3);
  public final static native int bGetSDKVersion();
  public final static native String bGetSDKVersionDotted();
  /**
   * Two ISO converters from String to int; bLangCodeToISO6393 goes back from int to String.
   */
  public final static native int bISO6393ToLangCode(String jarg1);
  public final static native int bISO639ToLangCode(String jarg1);
  /**
   * Three int tests returning booleans: language, phoneme and transcription.
   */
  public final static native boolean bIsLanguageCode(int jarg1);
  public final static native boolean bIsPhonemeCode(int jarg1);
  public final static native boolean bIsTranscriptionCode(int jarg1);
  public final static native int bLang2PhonemeCode(int jarg1);
  public final static native String bLangCodeToISO6393(int jarg1);
  /**
   * bNDLog takes an int and a String and returns an int.
   */
  public final static native int bNDLog(int jarg1, String jarg2);
  public final static native int bPhoneme2LangCode(int jarg1);
  /**
   * bSDK2UCS and bUCS2len deal with raw addresses; bSDK2UP and bUCS2SDK return Strings.
   */
  public final static native long bSDK2UCS(long jarg1, String jarg2, int jarg3, int jarg4);
  public final static native String bSDK2UP(String jarg1, String jarg2, int jarg3, int jarg4);
  public final static native String bUCS2SDK(String jarg1, long jarg2, int jarg3, int jarg4);
  public final static native long bUCS2len(long jarg1);
  /**
   * decodeDTMAttribute takes an attribute pair, a long and a boolean; encodeDTMAttribute takes a
   * long and an attribute pair.
   */
  public final static native boolean decodeDTMAttribute(long jarg1, TB_ATTRIBUTE jarg1_, long jarg2, boolean jarg3);
  /**
   * Each delete_ frees the native object at the given address; it must be called at most once per
   * address, and the address must not be used afterwards.
   */
  public final static native void delete_CBAddressLocator(long jarg1);
  public final static native void delete_CBAddressLocator_TB_FPARAM_LIST(long jarg1);
  public final static native void delete_CBAddressLocator_TB_SELECTED_ITEM(long jarg1);
  /**
   * delete_CBBeNavGuidance frees the C++ object behind a director, after which no callback should
   * reach the SwigDirector methods for that object.
   */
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
   * delete_CBString frees a native string; CBStrings returned by methods such as left or right are
   * addresses that need releasing by their owner.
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
  public final static native boolean encodeDTMAttribute(long jarg1, long jarg2, TB_ATTRIBUTE jarg2_);
  public final static native int getAlphabet(int jarg1);
  public final static native int getAlphabetFromString(String jarg1);
  /**
   * getNetworkData takes three longs, a TB_NETWORK_DATA pair and a short, and returns a boolean.
   */
  public final static native boolean getNetworkData(long jarg1, long jarg2, long jarg3, TB_NETWORK_DATA jarg3_, short jarg4);
  /**
   * isDrivingOnLeftSide takes a String.
   */
  public final static native boolean isDrivingOnLeftSide(String jarg1);
  /**
   * isNotEqual for CBGeoRoadLocation has no suffix; the CBString forms __SWIG_0 to __SWIG_4 follow
   * the argument shapes of addTo.
   */
  public final static native boolean isNotEqual(long jarg1, CBGeoRoadLocation jarg1_, long jarg2, CBGeoRoadLocation jarg2_);
  public final static native boolean isNotEqual__SWIG_0(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  public final static native boolean isNotEqual__SWIG_1(long jarg1, CBString jarg1_, String jarg2);
  public final static native boolean isNotEqual__SWIG_2(long jarg1, CBString jarg1_, long jarg2);
  public final static native boolean isNotEqual__SWIG_3(String jarg1, long jarg2, CBString jarg2_);
  public final static native boolean isNotEqual__SWIG_4(long jarg1, long jarg2, CBString jarg2_);
  /**
   * logFuncv_get and logFuncv_set read and write a global value as a raw long.
   */
  public final static native long logFuncv_get();
  public final static native void logFuncv_set(long jarg1);
  /**
   * Each new_ returns the address of a fresh native object; the caller or its wrapper owns it and
   * must release it through the matching delete_.
   */
  public final static native long new_CBAddressLocator_TB_FPARAM_LIST();
  public final static native long new_CBAddressLocator_TB_SELECTED_ITEM();
  /**
   * new_CBAddressLocator takes a long and a String in __SWIG_0, or the long alone in __SWIG_1.
   */
  public final static native long new_CBAddressLocator__SWIG_0(long jarg1, String jarg2);
  public final static native long new_CBAddressLocator__SWIG_1(long jarg1);
  /**
   * new_CBBeNavGuidance takes no argument, and director_connect then ties a Java object to it.
   */
  public final static native long new_CBBeNavGuidance();
  public final static native long new_CBDestinations();
  /**
   * new_CBGeoRoadLocation takes a long, a long or double point and a short in two forms, or
   * another location in the third.
   */
  public final static native long new_CBGeoRoadLocation__SWIG_0(long jarg1, long jarg2, TB_2D_LONGPOINT jarg2_, short jarg3);
  public final static native long new_CBGeoRoadLocation__SWIG_1(long jarg1, long jarg2, TB_2D_DBLPOINT jarg2_, short jarg3);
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
  /**
   * new_CBProjection takes two shorts, or copies another projection.
   */
  public final static native long new_CBProjection__SWIG_0(short jarg1, short jarg2);
  public final static native long new_CBProjection__SWIG_1(long jarg1, CBProjection jarg1_);
  public final static native long new_CBRNC();
  /**
   * new_CBRoadNetwork takes a single long.
   */
  public final static native long new_CBRoadNetwork(long jarg1);
  public final static native long new_CBSettings();
  public final static native long new_CBSettings_TBND_SETTINGS_ALERT();
  public final static native long new_CBSettings_TBND_SETTINGS_OFF_ROAD();
  /**
   * The profile constructor __SWIG_0 copies another profile; __SWIG_1 takes nothing.
   */
  public final static native long new_CBSettings_TBND_SETTINGS_PROFILE__SWIG_0(long jarg1, CBSettings.TBND_SETTINGS_PROFILE jarg1_);
  public final static native long new_CBSettings_TBND_SETTINGS_PROFILE__SWIG_1();
  public final static native long new_CBSettings_TBND_SETTINGS_ROUTE();
  public final static native long new_CBSettings_TBND_SETTINGS_TMC();
  public final static native long new_CBSettings_TBND_SETTINGS_VIEW();
  public final static native long new_CBSettings_TBND_SPEEDPOND();
  /**
   * new_CBString takes nothing, a raw address, another CBString or a Java String.
   */
  public final static native long new_CBString__SWIG_0();
  public final static native long new_CBString__SWIG_1(long jarg1);
  public final static native long new_CBString__SWIG_2(long jarg1, CBString jarg1_);
  public final static native long new_CBString__SWIG_3(String jarg1);
  public final static native long new_CBVehicleProfile__SWIG_0();
  /**
   * new_CBVehicleProfile has seven forms, with 0, 2, 8, 7, 6, 5 and 4 arguments.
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
   * platform_logv takes an int, a String and a long, and returns an int.
   */
  public final static native int platform_logv(int jarg1, String jarg2, long jarg3);
  /**
   * routeCriteriaAreEqual and stringsAreEqual each compare two structures by address and proxy.
   */
  public final static native boolean routeCriteriaAreEqual(long jarg1, TB_RNC_ROUTE_CRITERIA jarg1_, long jarg2, TB_RNC_ROUTE_CRITERIA jarg2_);
  public final static native boolean stringsAreEqual(long jarg1, CBString jarg1_, long jarg2, CBString jarg2_);
  /**
   * Private and called only from the static initializer, so module setup runs once per class
   * loader.
   */
  private final static native void swig_module_init();

  /**
   * More POI and map class ids.
   */
  public final static native int KB_BORDER_get();
  public final static native int KB_BUILT_UP_AREA_get();
  public final static native int KB_BUILT_UP_AREA_2_get();
  public final static native int KB_BUILT_UP_AREA_3_get();
  public final static native int KB_AIRPORT_AREA_get();
  public final static native int KB_AIRCRAFT_ROAD_get();
  public final static native int KB_BUILDING_get();
  public final static native int KB_CAPITAL_get();
  public final static native int KB_2D_LANDMARKS_get();
  public final static native int KB_2D_LANDMARKS_BLACK_get();
  public final static native int KB_2D_LANDMARKS_WHITE_get();
  public final static native int KB_3D_LANDMARKS_get();
  public final static native int KB_CITY_HALL_get();
  public final static native int KB_BANK_get();
  public final static native int KB_AIRLINE_ACCESS_get();
  public final static native int KB_CAMPING_GROUND_get();
  public final static native int KB_BUSINESS_FACILITY_get();
  public final static native int KB_CITY_CENTER_get();
  public final static native int KB_AIRPORT_get();
  public final static native int KB_BUS_STATION_get();
  public final static native int KB_ATM_get();
  public final static native int KB_BOWLING_CENTRE_get();
  public final static native int KB_CASINO_get();
  public final static native int KB_CINEMA_get();
  public final static native int KB_AUTOMOBILE_DEALERSHP_get();
  public final static native int KB_BEACH_get();
  public final static native int KB_CEMETERY_get();
  public final static native int KB_BAR_PUB_get();
  public final static native int KB_ABBEY_get();
  public final static native int KB_AMUSEMENT_PARK_get();
  public final static native int KB_ARTS_CENTER_get();
  public final static native int KB_BUILDING_FOOTPRINT_get();
  public final static native int KB_CASTLE_get();
  public final static native int KB_CHURCH_get();
  public final static native int KB_CAR_DEALER_get();
  /**
   * Attribute codes; TB_ATTRIBUTE stores code as an int, and bPOINameAttCodeFilter takes one.
   */
  public final static native int KB_ATT_KEY_get();
  public final static native int KB_ATT_FEATURE_CLASS_CODE_get();
  public final static native int KB_ATT_INCLUSION_RELATION_get();
  public final static native int KB_ATT_SELF_REF_get();
  public final static native int KB_ATT_PRICE_get();
  public final static native int KB_ATT_ADMINISTRATIVE_CLASS_get();
  public final static native int KB_ATT_ARABIC_ENGLISH_NAME_get();
  public final static native int KB_ATT_ARABIC_NAME_get();
  public final static native int KB_ATT_AZERBAIJANI_NAME_get();
  public final static native int KB_ATT_BELARUSIAN_NAME_get();
  public final static native int KB_ATT_BULGARIAN_NAME_get();
  public final static native int KB_ATT_BENGALI_NAME_get();
  public final static native int KB_ATT_BULGARIAN_LATIN_NAME_get();
  public final static native int KB_ATT_LANDMARK_get();
  public final static native int KB_ATT_BRAND_NAME_get();
  public final static native int KB_ATT_BOSNIAN_NAME_get();
  public final static native int KB_ATT_BELARUSIAN_LATIN_NAME_get();
  public final static native int KB_ATT_BENGALI_LATIN_NAME_get();
  public final static native int KB_ATT_CATALAN_NAME_get();
  public final static native int KB_ATT_COUNTRY_CODE_get();
  public final static native int KB_ATT_ENCODING_get();
  public final static native int KB_ATT_COORDINATE_TYPE_get();
  public final static native int KB_ATT_CZECH_NAME_get();
  public final static native int KB_ATT_CURRENCY_get();
  public final static native int KB_ATT_WELSH_NAME_get();
  public final static native int KB_ATT_DANISH_NAME_get();
  public final static native int KB_ATT_GERMAN_NAME_get();
  public final static native int KB_ATT_TRAFFIC_DIRECTION_get();
  public final static native int KB_ATT_EXTRA_ATTRIBUTE_get();
  public final static native int KB_ATT_COORDINATE_ELLIPSOID_get();
  /**
   * Both GREEK_GREEK and GREEK exist, as later JAPAN and JAPANESE do; nothing here says their
   * values are equal or distinct.
   */
  public final static native int KB_ATT_GREEK_GREEK_NAME_get();
  public final static native int KB_ATT_GREEK_NAME_get();
  public final static native int KB_ATT_ENGLISH_NAME_get();
  public final static native int KB_ATT_SPANISH_NAME_get();
  public final static native int KB_ATT_ESTONIAN_NAME_get();
  public final static native int KB_ATT_BASQUE_NAME_get();
  public final static native int KB_ATT_FINNISH_NAME_get();
  public final static native int KB_ATT_SOURCE_FORMAT_get();
  public final static native int KB_ATT_FRENCH_NAME_get();
  public final static native int KB_ATT_FRISIAN_NAME_get();
  public final static native int KB_ATT_IRISH_NAME_get();
  public final static native int KB_ATT_GAELIC_NAME_get();
  public final static native int KB_ATT_GEORGIAN_NAME_get();
  public final static native int KB_ATT_GALICIAN_NAME_get();
  public final static native int KB_ATT_GUARANI_NAME_get();
  public final static native int KB_ATT_GEORGIAN_LATIN_NAME_get();
  public final static native int KB_ATT_HEADER_get();
  public final static native int KB_ATT_HEBREW_NAME_get();
  public final static native int KB_ATT_HINDI_NAME_get();
  public final static native int KB_ATT_HEBREW_LATIN_NAME_get();
  public final static native int KB_ATT_ALPHA_HOUSE_NUMBER_get();
  public final static native int KB_ATT_HINDI_LATIN_NAME_get();
  public final static native int KB_ATT_HUNGARIAN_NAME_get();
  public final static native int KB_ATT_ARMENIAN_LATIN_NAME_get();
  public final static native int KB_ATT_ARMENIAN_NAME_get();
  public final static native int KB_ATT_INTERNATIONAL_CODE_get();
  public final static native int KB_ATT_INDONESIAN_NAME_get();
  public final static native int KB_ATT_ICELANDIC_NAME_get();
  public final static native int KB_ATT_ITALIAN_NAME_get();
  public final static native int KB_ATT_JAPAN_NAME_get();
  public final static native int KB_ATT_JAPANESE_NAME_get();
  public final static native int KB_ATT_JAPAN_LATIN_NAME_get();
  public final static native int KB_ATT_JAPANESE_LATIN_NAME_get();
  public final static native int KB_ATT_KAZAKH_NAME_get();
  public final static native int KB_ATT_KAZAKH_LATIN_NAME_get();
  public final static native int KB_ATT_KOREAN_NAME_get();
  public final static native int KB_ATT_KOREAN_LATIN_NAME_get();
  public final static native int KB_ATT_LANGUAGE_get();
  public final static native int KB_ATT_LETZEBURGESCH_NAME_get();
  public final static native int KB_ATT_HOUSE_NUMBER_LEFT_get();
  public final static native int KB_ATT_LENGTH_get();
  public final static native int KB_ATT_3D_LANDMARK_get();
  public final static native int KB_ATT_LANE_NUMBER_get();
  public final static native int KB_ATT_LEGAL_SPEED_get();
  public final static native int KB_ATT_LITHUANIAN_NAME_get();
  public final static native int KB_ATT_LATVIAN_NAME_get();
  public final static native int KB_ATT_MACEDONIAN_LATIN_NAME_get();
  public final static native int KB_ATT_MACEDONIAN_NAME_get();
  public final static native int KB_ATT_MOLDAVIAN_NAME_get();
  public final static native int KB_ATT_METHODS_OF_PAYMENT_get();
  public final static native int KB_ATT_MALAY_NAME_get();
  public final static native int KB_ATT_MALTESE_NAME_get();
  public final static native int KB_ATT_NB_BORDER_JUNCTIONS_get();
  public final static native int KB_ATT_NB_JUNCTIONS_get();
  public final static native int KB_ATT_DUTCH_NAME_get();
  public final static native int KB_ATT_NORWEGIAN_NAME_get();
  public final static native int KB_ATT_STREET_NAME_AND_HOUSE_NUMBER_get();
  public final static native int KB_ATT_OFFICIAL_CODE_get();
  public final static native int KB_ATT_NAME_get();
  public final static native int KB_ATT_POPULATION_CATEGORY_get();
  public final static native int KB_ATT_POLISH_NAME_get();
  public final static native int KB_ATT_POPULATION_get();
  public final static native int KB_ATT_DATA_PROVIDER_get();
  public final static native int KB_ATT_POSTAL_CODE_get();
  public final static native int KB_ATT_PORTUGUESE_NAME_get();
  public final static native int KB_ATT_RELEASE_NUMBER_get();
  public final static native int KB_ATT_HOUSE_NUMBER_RIGHT_get();
  public final static native int KB_ATT_RUSSIAN_LATIN_NAME_get();
  public final static native int KB_ATT_RHAETO_ROMANCE_NAME_get();
  public final static native int KB_ATT_ROUTE_NUMBER_get();
  /**
   * ROMANIAN and ROMANIAN_NAME are separate getters.
   */
  public final static native int KB_ATT_ROMANIAN_get();
  public final static native int KB_ATT_ROMANIAN_NAME_get();
  public final static native int KB_ATT_RUSSIAN_NAME_get();
  public final static native int KB_ATT_SCALE_get();
  public final static native int KB_ATT_SERBO_CROATIAN_NAME_get();
  public final static native int KB_ATT_SIGN_INFORMATION_get();
  public final static native int KB_ATT_SLOVAK_NAME_get();
  public final static native int KB_ATT_SLOVENIAN_NAME_get();
  public final static native int KB_ATT_SPEED_MODEL_get();
  public final static native int KB_ATT_SPEED_CATEGORY_get();
  public final static native int KB_ATT_ALBANIAN_NAME_get();
  public final static native int KB_ATT_SERBO_CROATIAN_LATIN_NAME_get();
  public final static native int KB_ATT_SVS_TYPE_get();
  public final static native int KB_ATT_SWEDISH_NAME_get();
  public final static native int KB_ATT_TRUCK_ATT_TIME_DOMAIN_ATTRIBUTE_get();
  public final static native int KB_ATT_TRUCK_ATTRIBUTE_get();
  public final static native int KB_ATT_TIME_DOMAIN_ATTRIBUTE_get();
  public final static native int KB_ATT_TEXTURE_COORD_get();
  public final static native int KB_ATT_THAI_NAME_get();
  /**
   * TRAFIC is spelled with one F, so a search for TRAFFIC misses this getter.
   */
  public final static native int KB_ATT_TRAFIC_INFO_get();
  public final static native int KB_ATT_TELEPHONE_get();
  public final static native int KB_ATT_TMC_LOCATION_get();
  public final static native int KB_ATT_TOLL_ROAD_get();
  public final static native int KB_ATT_THROUGH_TRAFFIC_get();
  public final static native int KB_ATT_TURKISH_NAME_get();
  public final static native int KB_ATT_THAI_LATIN_NAME_get();
  public final static native int KB_ATT_UKRAINIAN_NAME_get();
  public final static native int KB_ATT_UKRAINIAN_LATIN_NAME_get();
  public final static native int KB_ATT_UTM_ZONE_get();
  public final static native int KB_ATT_VEHICLE_CATEGORY_get();
  public final static native int KB_ATT_VIETNAMESE_NAME_get();
  public final static native int KB_ATT_VIETNAMESE_LATIN_NAME_get();
  public final static native int KB_ATT_VT_MASK_get();
  public final static native int KB_ATT_ANY_LANG_get();
  public final static native int KB_ATT_CHINESE_NAME_get();
  public final static native int KB_ATT_CHINESE_LATIN_NAME_get();
  public final static native int KB_ATT_ELEVATION_get();
  /**
   * Phoneme attribute codes, parallel to the name attributes above.
   */
  public final static native int KB_ATT_ARABIC_PHONEME_get();
  public final static native int KB_ATT_BELARUSIAN_PHONEME_get();
  public final static native int KB_ATT_BULGARIAN_PHONEME_get();
  public final static native int KB_ATT_BOSNIAN_PHONEME_get();
  public final static native int KB_ATT_CATALAN_PHONEME_get();
  public final static native int KB_ATT_CZECH_PHONEME_get();
  public final static native int KB_ATT_WELSH_PHONEME_get();
  public final static native int KB_ATT_DANISH_PHONEME_get();
  public final static native int KB_ATT_GERMAN_PHONEME_get();
  public final static native int KB_ATT_GREEK_PHONEME_get();
  public final static native int KB_ATT_ENGLISH_PHONEME_get();
  public final static native int KB_ATT_SPANISH_PHONEME_get();
  public final static native int KB_ATT_ESTONIAN_PHONEME_get();
  public final static native int KB_ATT_BASQUE_PHONEME_get();
  public final static native int KB_ATT_FINNISH_PHONEME_get();
  public final static native int KB_ATT_FRENCH_PHONEME_get();
  public final static native int KB_ATT_FRISIAN_PHONEME_get();
  public final static native int KB_ATT_IRISH_PHONEME_get();
  public final static native int KB_ATT_GAELIC_PHONEME_get();
  public final static native int KB_ATT_GALICIAN_PHONEME_get();
  public final static native int KB_ATT_HEBREW_PHONEME_get();
  public final static native int KB_ATT_HINDI_PHONEME_get();
  public final static native int KB_ATT_HUNGARIAN_PHONEME_get();
  public final static native int KB_ATT_INDONESIAN_PHONEME_get();
  public final static native int KB_ATT_ITALIAN_PHONEME_get();
  public final static native int KB_ATT_JAPAN_PHONEME_get();
  public final static native int KB_ATT_KAZAKH_PHONEME_get();
  public final static native int KB_ATT_KOREAN_PHONEME_get();
  public final static native int KB_ATT_LETZEBURGESCH_PHONEME_get();
  public final static native int KB_ATT_LITHUANIAN_PHONEME_get();
  public final static native int KB_ATT_LATVIAN_PHONEME_get();
  public final static native int KB_ATT_MACEDONIAN_PHONEME_get();
  public final static native int KB_ATT_MOLDAVIAN_PHONEME_get();
  public final static native int KB_ATT_MALAY_PHONEME_get();
  public final static native int KB_ATT_MALTESE_PHONEME_get();
  public final static native int KB_ATT_DUTCH_PHONEME_get();
  public final static native int KB_ATT_NORWEGIAN_PHONEME_get();
  public final static native int KB_ATT_PHONEME_get();
  public final static native int KB_ATT_POLISH_PHONEME_get();
  public final static native int KB_ATT_PORTUGUESE_PHONEME_get();
  public final static native int KB_ATT_RHAETO_ROMANCE_PHONEME_get();
  public final static native int KB_ATT_ROMANIAN_PHONEME_get();
  public final static native int KB_ATT_RUSSIAN_PHONEME_get();
  public final static native int KB_ATT_SERBO_CROATIAN_PHONEME_get();
  public final static native int KB_ATT_SIGN_INFORMATION_PHONEME_get();
  public final static native int KB_ATT_SLOVAK_PHONEME_get();
  public final static native int KB_ATT_SLOVENIAN_PHONEME_get();
  public final static native int KB_ATT_ALBANIAN_PHONEME_get();
  public final static native int KB_ATT_SWEDISH_PHONEME_get();
  public final static native int KB_ATT_THAI_PHONEME_get();
  public final static native int KB_ATT_TURKISH_PHONEME_get();
  public final static native int KB_ATT_UKRAINIAN_PHONEME_get();
  public final static native int KB_ATT_CHINESE_PHONEME_get();
  /**
   * KBND_VOICES_DIR returns a String.
   */
  public final static native String KBND_VOICES_DIR_get();
  /**
   * Client POI ids have their own MIN and MAX.
   */
  public final static native int KB_CLASSID_CLIENT_POI_MIN_get();
  public final static native int KB_CLASSID_CLIENT_POI_MAX_get();
  /**
   * Address and itinerary attribute codes.
   */
  public final static native int KB_ATT_ADDR_VERSION_CODE_get();
  public final static native int KB_ATT_ITI_NB_ATT_get();
  public final static native int KB_ATT_ITI_VERSION_CODE_get();
  public final static native int KB_ATT_ITI_STRING_CODE_get();
  public final static native int KB_ATT_ITI_NUMBER_CODE_get();
  /**
   * Display defaults for angle, scale and speed thresholds, as ints and doubles.
   */
  public final static native int KBND_DEFAULT_XANGLE_get();
  public final static native double KBND_DEFAULT_SCALE_get();
  public final static native double KBND_DEFAULT_2D_SCALE_get();
  public final static native double KBND_AUTO_MAX_SCALE_FACT_get();
  public final static native double KBND_AUTO_MIN_ANGLE_FACT_get();
  public final static native int KBND_AUTO_MIN_SPEED_get();
  public final static native int KBND_AUTO_MAX_SPEED_get();
  /**
   * CBSettings.TBND_SPEEDPOND has four float members, but KBND_NB_SPEED_POND is read from the
   * library, so a loop should not assume it equals four.
   */
  public final static native int KBND_NB_SPEED_POND_get();
  public final static native int KBND_SETTINGS_POILIST_LAYER_get();
  public final static native int KBND_SETTINGS_POILIST_ITEM_get();
  public final static native String KB_BINARY_CONFIG_FILE_NAME_get();
  public final static native String KBND_UNLOCK_KEY_get();
  /**
   * Library version parts and a dotted String.
   */
  public final static native int KB_BENAV_LIBRARY_VERSION_MAJOR_get();
  public final static native int KB_BENAV_LIBRARY_VERSION_MINOR_get();
  public final static native int KB_BENAV_LIBRARY_VERSION_REVISION_get();
  public final static native String KB_BENAV_LIBRARY_VERSION_DOTTED_get();
  /**
   * Directory names returned as Strings.
   */
  public final static native String KBND_RADAR_DIR_get();
  public final static native String KBND_RADAR_KEY_get();
  public final static native String KBND_CUSTOMDATA_DIR_get();
  public final static native String KBND_JUNCTION_VIEW_DIR_get();
  /**
   * Traffic signs continue; EB_TS_MAX appears among them.
   */
  public final static native int EB_TS_GENERAL_CURVE_get();
  public final static native int EB_TS_GENERAL_HILL_get();
  public final static native int EB_TS_GENERAL_WARNING_get();
  public final static native int EB_TS_ICY_CONDITIONS_get();
  public final static native int EB_TS_LANE_MERGE_CENTER_get();
  public final static native int EB_TS_LANE_MERGE_LEFT_get();
  public final static native int EB_TS_LANE_MERGE_RIGHT_get();
  public final static native int EB_TS_LATERAL_WIND_get();
  public final static native int EB_TS_LIGHT_get();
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
   * Undefined ellipsoid and undefined value.
   */
  public final static native int EB_UNDEFINED_ELLIPSOID_get();
  public final static native int EB_UNDEFINED_get();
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
  /**
   * Emission classes, ending in MAX and UNDEFINED.
   */
  public final static native int EB_VEH_EM_ELECTRIC_get();
  public final static native int EB_VEH_EM_EURO_EEV_get();
  public final static native int EB_VEH_EM_EURO_III_get();
  public final static native int EB_VEH_EM_EURO_II_get();
  public final static native int EB_VEH_EM_EURO_IV_get();
  public final static native int EB_VEH_EM_EURO_I_get();
  public final static native int EB_VEH_EM_EURO_VI_get();
  public final static native int EB_VEH_EM_EURO_V_get();
  public final static native int EB_VEH_EM_MAX_get();
  public final static native int EB_VEH_EM_UNDEFINED_get();
  /**
   * General waypoint states, separate from the RNC set.
   */
  public final static native int EB_WAYPOINT_NO_get();
  public final static native int EB_WAYPOINT_UNDEF_get();
  public final static native int EB_WAYPOINT_YES_get();
  /**
   * Weather conditions for speed rules.
   */
  public final static native int EB_WEATHER_CONDITION_ALL_get();
  public final static native int EB_WEATHER_CONDITION_FOG_get();
  public final static native int EB_WEATHER_CONDITION_RAIN_get();
  public final static native int EB_WEATHER_CONDITION_SNOW_get();
  /**
   * WGS ellipsoids, separate from the earlier ellipsoid list.
   */
  public final static native int EB_WGS_60_get();
  public final static native int EB_WGS_66_get();
  public final static native int EB_WGS_72_get();
  public final static native int EB_WGS_84_get();
  public final static native int ENG_get();
  public final static native int EST_get();
  /**
   * Four fast-rerouting modes; TB_RNC_DESTINATION stores mReroutingStrategy as an int.
   */
  public final static native int FAST_REROUTING_ALLWAYS_get();
  public final static native int FAST_REROUTING_DEFAULT_get();
  public final static native int FAST_REROUTING_IF_SAME_ROUTING_PARAMETERS_get();
  public final static native int FAST_REROUTING_NEVER_get();
  public final static native int FIN_get();
  public final static native int FRE_get();
  public final static native int FRY_get();
  public final static native int GAE_get();
  public final static native int GAG_get();
  public final static native int GEO_get();
  public final static native int GER_get();
  public final static native int GET_get();
  public final static native int GLE_get();
  public final static native int GRE_get();
  public final static native int GRL_get();
  public final static native int GRN_get();
  public final static native int HEB_get();
  public final static native int HEL_get();
  public final static native int HIL_get();
  public final static native int HIN_get();
  public final static native int HUN_get();
  public final static native int HYE_get();
  public final static native int HYL_get();
  public final static native int IND_get();
  public final static native int ISL_get();
  public final static native int ITA_get();
  public final static native int JPL_get();
  public final static native int JPN_get();
  public final static native int KAL_get();
  /**
   * KAZ_get is the last language code; values are read from the library.
   */
  public final static native int KAZ_get();
}
