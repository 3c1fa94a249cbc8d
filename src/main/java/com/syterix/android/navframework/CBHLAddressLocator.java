/*
 * Wraps a native address-locator object behind JNI calls. Each instance holds a native address and
 * an ownership flag, and every instance method forwards that address, plus the wrapper itself, to
 * a matching BeNavLibraryJNI entry point. Public constructors create and own a new native object,
 * which delete or finalization releases once. Wrappers handed back by getters and by
 * getAddressLocatorInstance are built as non-owning. The Java side keeps no search state of its
 * own: searches, item access and selection all defer to the native object, and enums cross the
 * boundary as their integer values.
 */
package com.syterix.android.navframework;

class CBHLAddressLocator {
	  /**
	   * Native object address. 0 means the wrapper points at nothing, either because it was built
	   * that way or because delete has already run.
	   */
	  private long swigCPtr;
	  /**
	   * True only when this wrapper must free the native object. The public constructors set it;
	   * the getters' wrappers and getAddressLocatorInstance pass false.
	   */
	  protected boolean swigCMemOwn;
	  
	  /**
	   * Shared by the public constructors and by code that adopts an existing native address. It
	   * stores both values without validation, so a zero cPtr yields a wrapper that points at
	   * nothing.
	   */
	  protected CBHLAddressLocator(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  /**
	   * Unwraps an instance for passing to native calls, mapping null to 0 so callers need no
	   * separate null check.
	   */
	  protected static long getCPtr(CBHLAddressLocator obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  /**
	   * Last-chance release when the garbage collector reclaims the wrapper. It relies on delete
	   * doing nothing after an earlier explicit delete.
	   */
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * Repeat calls do nothing. The ownership flag is cleared before the native delete and the
	   * address is zeroed afterwards, so a second call, explicit or from finalize, finds 0 and
	   * stops. A non-owning wrapper just drops its address without freeing anything. Instance
	   * calls made after this pass 0 as the native address.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_CBHLAddressLocator(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  /**
	   * Creates a new native locator that this wrapper owns. The count is a short, so values above
	   * 32767 cannot be passed.
	   */
	  public CBHLAddressLocator(SWIGTYPE_p_CBSVSMgr cSVSMgrObj, String strAddrResourceFile, short nNbOfFirstResults) {
	    this(BeNavLibraryJNI.new_CBHLAddressLocator__SWIG_0(SWIGTYPE_p_CBSVSMgr.getCPtr(cSVSMgrObj), strAddrResourceFile, nNbOfFirstResults), true);
	  }
	  
	  /**
	   * Uses its own native entry point instead of passing a count from Java, so the result count
	   * is whatever the native side defaults to.
	   */
	  public CBHLAddressLocator(SWIGTYPE_p_CBSVSMgr cSVSMgrObj, String strAddrResourceFile) {
	    this(BeNavLibraryJNI.new_CBHLAddressLocator__SWIG_1(SWIGTYPE_p_CBSVSMgr.getCPtr(cSVSMgrObj), strAddrResourceFile), true);
	  }
	  
	  public CBAddressLocator getAddrLocator() {
	    // Each instance call passes this alongside the address. That keeps the wrapper reachable
	    // during the native call, so finalization cannot free the object mid-call.
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getAddrLocator(swigCPtr, this);
	    // A zero address maps to null. Otherwise the wrapper is built with ownership false, so it
	    // is not responsible for freeing the inner locator.
	    return (cPtr == 0) ? null : new CBAddressLocator(cPtr, false);
	  }
	  
	  public SWIGTYPE_p_CBSVSMgr getSVSMgr() {
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getSVSMgr(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_CBSVSMgr(cPtr, false);
	  }
	  
	  public EB_SEARCH_ADDR_STATUS getSearchStatus() {
	    // The native integer status is turned back into the enum through swigToEnum.
	    return EB_SEARCH_ADDR_STATUS.swigToEnum(BeNavLibraryJNI.CBHLAddressLocator_getSearchStatus(swigCPtr, this));
	  }
	  
	  public void setNbFirstItems(short nNbFirstItem) {
	    BeNavLibraryJNI.CBHLAddressLocator_setNbFirstItems(swigCPtr, this, nNbFirstItem);
	  }
	  
	  public boolean moreItems() {
	    return BeNavLibraryJNI.CBHLAddressLocator_moreItems(swigCPtr, this);
	  }
	  
	  public CBAddressLocator.EB_ERROR getLastError() {
	    return CBAddressLocator.EB_ERROR.swigToEnum(BeNavLibraryJNI.CBHLAddressLocator_getLastError(swigCPtr, this));
	  }
	  
	  public void setLanguageCode(EB_LANGUAGE_CODE uLCode) {
	    // swigValue is read in Java, so a null language code throws NullPointerException before
	    // any native call.
	    BeNavLibraryJNI.CBHLAddressLocator_setLanguageCode(swigCPtr, this, uLCode.swigValue());
	  }
	  
	  public String getSelectedCountryCode() {
	    return BeNavLibraryJNI.CBHLAddressLocator_getSelectedCountryCode(swigCPtr, this);
	  }
	  
	  public void setPhonemeCode(EB_PHONEME_CODE uPCode) {
	    BeNavLibraryJNI.CBHLAddressLocator_setPhonemeCode(swigCPtr, this, uPCode.swigValue());
	  }
	  
	  public void setSearchType(CBAddressLocator.EB_SEARCH_TYPE uSearchType) {
	    BeNavLibraryJNI.CBHLAddressLocator_setSearchType(swigCPtr, this, uSearchType.swigValue());
	  }
	  
	  public CBAddressLocator.EB_SEARCH_TYPE getSearchType() {
	    return CBAddressLocator.EB_SEARCH_TYPE.swigToEnum(BeNavLibraryJNI.CBHLAddressLocator_getSearchType(swigCPtr, this));
	  }
	  
	  /**
	   * Both reset overloads return the native boolean unchanged. The no-argument form uses its
	   * own entry point rather than passing a default from Java.
	   */
	  public boolean reset(boolean bForceReset) {
	    return BeNavLibraryJNI.CBHLAddressLocator_reset__SWIG_0(swigCPtr, this, bForceReset);
	  }
	  
	  public boolean reset() {
	    return BeNavLibraryJNI.CBHLAddressLocator_reset__SWIG_1(swigCPtr, this);
	  }
	  
	  public CBHLAddress getAddress() {
	    // Unlike the other pointer getters, this one has no zero check. A zero native address
	    // therefore yields a non-owning wrapper holding 0 instead of null.
	    return new CBHLAddress(BeNavLibraryJNI.CBHLAddressLocator_getAddress(swigCPtr, this), false);
	  }
	  
	  public void setAddress(CBHLAddress cAddrObj, EB_SEARCH_ADDR_STATUS eSearchStatus) {
	    // Both the address and the wrapper object are passed, which keeps cAddrObj reachable for
	    // the duration of the call.
	    BeNavLibraryJNI.CBHLAddressLocator_setAddress__SWIG_0(swigCPtr, this, CBHLAddress.getCPtr(cAddrObj), cAddrObj, eSearchStatus.swigValue());
	  }
	  
	  public void setAddress(CBHLAddress cAddrObj) {
	    BeNavLibraryJNI.CBHLAddressLocator_setAddress__SWIG_1(swigCPtr, this, CBHLAddress.getCPtr(cAddrObj), cAddrObj);
	  }
	  
	  public long getNbLastAddr() {
	    return BeNavLibraryJNI.CBHLAddressLocator_getNbLastAddr(swigCPtr, this);
	  }
	  
	  public long getNbLastMatchAddr() {
	    return BeNavLibraryJNI.CBHLAddressLocator_getNbLastMatchAddr(swigCPtr, this);
	  }
	  
	  /**
	   * The index is forwarded as is, with no Java-side range check against getNbLastAddr. A zero
	   * result becomes null.
	   */
	  public CBHLAddress getLastAddress(long nIdx) {
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getLastAddress(swigCPtr, this, nIdx);
	    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
	  }
	  
	  public CBHLAddress getHomeAddress() {
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getHomeAddress(swigCPtr, this);
	    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
	  }
	  
	  /**
	   * Returns the native container as an opaque, non-owning handle. getFavAddress(long) fetches
	   * single entries by index instead.
	   */
	  public SWIGTYPE_p_CBVector getFavAddress() {
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getFavAddress__SWIG_0(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_CBVector(cPtr, false);
	  }
	  
	  public CBHLAddress getFavAddress(long nIdx) {
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getFavAddress__SWIG_1(swigCPtr, this, nIdx);
	    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
	  }
	  
	  /**
	   * Both handles are reduced to native addresses before the call, so only those addresses
	   * reach the locator.
	   */
	  public void setPOIClassMatch(SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool ppClassMatchFunc, SWIGTYPE_p_void ppClassMatchData) {
	    BeNavLibraryJNI.CBHLAddressLocator_setPOIClassMatch(swigCPtr, this, SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool.getCPtr(ppClassMatchFunc), SWIGTYPE_p_void.getCPtr(ppClassMatchData));
	  }
	  
	  public SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool getPOIClassMatchFunc() {
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getPOIClassMatchFunc(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool(cPtr, false);
	  }
	  
	  public SWIGTYPE_p_void getPOIClassMatchData() {
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getPOIClassMatchData(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
	  }
	  
	  public boolean load(String strUserDataFullFile) {
	    return BeNavLibraryJNI.CBHLAddressLocator_load(swigCPtr, this, strUserDataFullFile);
	  }
	  
	  /**
	   * The save overloads differ only in whether the separator character is passed. The
	   * one-argument form uses a separate native entry point.
	   */
	  public boolean save(String strUserDataFullFile, char cSeparator) {
	    return BeNavLibraryJNI.CBHLAddressLocator_save__SWIG_0(swigCPtr, this, strUserDataFullFile, cSeparator);
	  }
	  
	  public boolean save(String strUserDataFullFile) {
	    return BeNavLibraryJNI.CBHLAddressLocator_save__SWIG_1(swigCPtr, this, strUserDataFullFile);
	  }
	  
	  public boolean removeHome(String strHomeLabel) {
	    return BeNavLibraryJNI.CBHLAddressLocator_removeHome__SWIG_0(swigCPtr, this, strHomeLabel);
	  }
	  
	  public boolean removeHome() {
	    return BeNavLibraryJNI.CBHLAddressLocator_removeHome__SWIG_1(swigCPtr, this);
	  }
	  
	  public boolean saveAsHome(String strHomeLabel) {
	    return BeNavLibraryJNI.CBHLAddressLocator_saveAsHome__SWIG_0(swigCPtr, this, strHomeLabel);
	  }
	  
	  public boolean saveAsHome() {
	    return BeNavLibraryJNI.CBHLAddressLocator_saveAsHome__SWIG_1(swigCPtr, this);
	  }
	  
	  public boolean saveAsFav(String strLabel, String strIcon) {
	    return BeNavLibraryJNI.CBHLAddressLocator_saveAsFav__SWIG_0(swigCPtr, this, strLabel, strIcon);
	  }
	  
	  public boolean saveAsFav(String strLabel) {
	    return BeNavLibraryJNI.CBHLAddressLocator_saveAsFav__SWIG_1(swigCPtr, this, strLabel);
	  }
	  
	  /**
	   * The wchar_t overloads pass a raw native string address rather than a Java String.
	   */
	  public boolean saveAsFav(SWIGTYPE_p_wchar_t label, String strIcon) {
	    return BeNavLibraryJNI.CBHLAddressLocator_saveAsFav__SWIG_2(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(label), strIcon);
	  }
	  
	  public boolean saveAsFav(SWIGTYPE_p_wchar_t label) {
	    return BeNavLibraryJNI.CBHLAddressLocator_saveAsFav__SWIG_3(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(label));
	  }
	  
	  /**
	   * Returns the native int result unchanged; no interpretation happens in Java.
	   */
	  public int favNameAlreadyUsed(String strFavLabel) {
	    return BeNavLibraryJNI.CBHLAddressLocator_favNameAlreadyUsed__SWIG_0(swigCPtr, this, strFavLabel);
	  }
	  
	  public int favNameAlreadyUsed(SWIGTYPE_p_wchar_t strFavLabel) {
	    return BeNavLibraryJNI.CBHLAddressLocator_favNameAlreadyUsed__SWIG_1(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strFavLabel));
	  }
	  
	  public boolean removeFavorite(long index, String strIcon) {
	    return BeNavLibraryJNI.CBHLAddressLocator_removeFavorite__SWIG_0(swigCPtr, this, index, strIcon);
	  }
	  
	  public boolean removeFavorite(long index) {
	    return BeNavLibraryJNI.CBHLAddressLocator_removeFavorite__SWIG_1(swigCPtr, this, index);
	  }
	  
	  public boolean saveAsLast(String strLabel) {
	    return BeNavLibraryJNI.CBHLAddressLocator_saveAsLast__SWIG_0(swigCPtr, this, strLabel);
	  }
	  
	  public boolean saveAsLast() {
	    return BeNavLibraryJNI.CBHLAddressLocator_saveAsLast__SWIG_1(swigCPtr, this);
	  }
	  
	  public boolean removeLast(long index, String strIcon) {
	    return BeNavLibraryJNI.CBHLAddressLocator_removeLast__SWIG_0(swigCPtr, this, index, strIcon);
	  }
	  
	  public boolean removeLast(long index) {
	    return BeNavLibraryJNI.CBHLAddressLocator_removeLast__SWIG_1(swigCPtr, this, index);
	  }
	  
	  public boolean switchSearchStatus() {
	    return BeNavLibraryJNI.CBHLAddressLocator_switchSearchStatus(swigCPtr, this);
	  }
	  
	  public boolean upperSearchStatus() {
	    return BeNavLibraryJNI.CBHLAddressLocator_upperSearchStatus(swigCPtr, this);
	  }
	  
	  public boolean postalCodesAvailable() {
	    return BeNavLibraryJNI.CBHLAddressLocator_postalCodesAvailable(swigCPtr, this);
	  }
	  
	  /**
	   * Every find overload maps to its own native entry point. Omitted limits and the findAll
	   * flag therefore take native defaults, not values chosen in Java. The long result is
	   * returned unchanged.
	   */
	  public long find(String strSearch, long uNbMaxItems, boolean bFindAll) {
	    return BeNavLibraryJNI.CBHLAddressLocator_find__SWIG_0(swigCPtr, this, strSearch, uNbMaxItems, bFindAll);
	  }
	  
	  public long find(String strSearch, long uNbMaxItems) {
	    return BeNavLibraryJNI.CBHLAddressLocator_find__SWIG_1(swigCPtr, this, strSearch, uNbMaxItems);
	  }
	  
	  public long find(String strSearch) {
	    return BeNavLibraryJNI.CBHLAddressLocator_find__SWIG_2(swigCPtr, this, strSearch);
	  }
	  
	  public long find(SWIGTYPE_p_wchar_t strSearch, long uNbMaxItems, boolean bFindAll) {
	    return BeNavLibraryJNI.CBHLAddressLocator_find__SWIG_3(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch), uNbMaxItems, bFindAll);
	  }
	  
	  public long find(SWIGTYPE_p_wchar_t strSearch, long uNbMaxItems) {
	    return BeNavLibraryJNI.CBHLAddressLocator_find__SWIG_4(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch), uNbMaxItems);
	  }
	  
	  public long find(SWIGTYPE_p_wchar_t strSearch) {
	    return BeNavLibraryJNI.CBHLAddressLocator_find__SWIG_5(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch));
	  }
	  
	  public long findCityPostal(String strSearch, long uNbMaxItems, boolean bFindAll) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findCityPostal__SWIG_0(swigCPtr, this, strSearch, uNbMaxItems, bFindAll);
	  }
	  
	  public long findCityPostal(String strSearch, long uNbMaxItems) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findCityPostal__SWIG_1(swigCPtr, this, strSearch, uNbMaxItems);
	  }
	  
	  public long findCityPostal(String strSearch) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findCityPostal__SWIG_2(swigCPtr, this, strSearch);
	  }
	  
	  public long findCityPostal(SWIGTYPE_p_wchar_t strSearch, long uNbMaxItems, boolean bFindAll) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findCityPostal__SWIG_3(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch), uNbMaxItems, bFindAll);
	  }
	  
	  public long findCityPostal(SWIGTYPE_p_wchar_t strSearch, long uNbMaxItems) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findCityPostal__SWIG_4(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch), uNbMaxItems);
	  }
	  
	  public long findCityPostal(SWIGTYPE_p_wchar_t strSearch) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findCityPostal__SWIG_5(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch));
	  }
	  
	  /**
	   * Neither uClassIdx (a Java int) nor uNbMaxItems (a long) is checked here before forwarding.
	   */
	  public long findPOI(String strSearch, int uClassIdx, long uNbMaxItems) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findPOI__SWIG_0(swigCPtr, this, strSearch, uClassIdx, uNbMaxItems);
	  }
	  
	  public long findPOI(String strSearch, int uClassIdx) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findPOI__SWIG_1(swigCPtr, this, strSearch, uClassIdx);
	  }
	  
	  public long findPOI(String strSearch) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findPOI__SWIG_2(swigCPtr, this, strSearch);
	  }
	  
	  public long findPOI(SWIGTYPE_p_wchar_t strSearch, int uClassIdx, long uNbMaxItems) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findPOI__SWIG_3(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch), uClassIdx, uNbMaxItems);
	  }
	  
	  public long findPOI(SWIGTYPE_p_wchar_t strSearch, int uClassIdx) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findPOI__SWIG_4(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch), uClassIdx);
	  }
	  
	  public long findPOI(SWIGTYPE_p_wchar_t strSearch) {
	    return BeNavLibraryJNI.CBHLAddressLocator_findPOI__SWIG_5(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch));
	  }
	  
	  /**
	   * The Java side keeps no result list. getItem, getNbItems, select and getPOIClassID pass
	   * only an index, or nothing, to the native object.
	   */
	  public String getItem(long nIndex) {
	    return BeNavLibraryJNI.CBHLAddressLocator_getItem(swigCPtr, this, nIndex);
	  }
	  
	  public long getNbItems() {
	    return BeNavLibraryJNI.CBHLAddressLocator_getNbItems(swigCPtr, this);
	  }
	  
	  public long getPOIClassID(long uItem) {
	    return BeNavLibraryJNI.CBHLAddressLocator_getPOIClassID(swigCPtr, this, uItem);
	  }
	  
	  /**
	   * This is an instance call even though only a code point is passed, so it needs a live
	   * native address like every other instance method.
	   */
	  public boolean isAValidUCS2(int uCodePoint) {
	    return BeNavLibraryJNI.CBHLAddressLocator_isAValidUCS2(swigCPtr, this, uCodePoint);
	  }
	  
	  public boolean select(long nIndex) {
	    return BeNavLibraryJNI.CBHLAddressLocator_select(swigCPtr, this, nIndex);
	  }
	  
	  public boolean selectHouseNumber(String strSearch) {
	    return BeNavLibraryJNI.CBHLAddressLocator_selectHouseNumber__SWIG_0(swigCPtr, this, strSearch);
	  }
	  
	  public boolean selectHouseNumber(SWIGTYPE_p_wchar_t strSearch) {
	    return BeNavLibraryJNI.CBHLAddressLocator_selectHouseNumber__SWIG_1(swigCPtr, this, SWIGTYPE_p_wchar_t.getCPtr(strSearch));
	  }
	  
	  /**
	   * Takes native unsigned-int pointer handles. getSwigStreetRange offers the same query with
	   * Java long arrays.
	   */
	  public boolean getStreetRange(SWIGTYPE_p_unsigned_int pRange1, SWIGTYPE_p_unsigned_int pRange2) {
	    return BeNavLibraryJNI.CBHLAddressLocator_getStreetRange(swigCPtr, this, SWIGTYPE_p_unsigned_int.getCPtr(pRange1), SWIGTYPE_p_unsigned_int.getCPtr(pRange2));
	  }
	  
	  /**
	   * Static: compares two native addresses without touching any locator instance. The int
	   * result comes straight from native code.
	   */
	  public static int sortAddrFunc(SWIGTYPE_p_void p1, SWIGTYPE_p_void p2) {
	    return BeNavLibraryJNI.CBHLAddressLocator_sortAddrFunc(SWIGTYPE_p_void.getCPtr(p1), SWIGTYPE_p_void.getCPtr(p2));
	  }
	  
	  /**
	   * Static and independent of any instance. The origin is passed both as an address and as an
	   * object to keep it reachable, and the array the native call builds is cast to
	   * CBHLAddress[].
	   */
	  public static CBHLAddress[] findNearbyPOI(long[] categories, TB_2D_LONGPOINT origin, long uMaxDist, int uNbMaxItems) {
	    return (CBHLAddress[])(CBHLAddress[])BeNavLibraryJNI.CBHLAddressLocator_findNearbyPOI(categories, TB_2D_LONGPOINT.getCPtr(origin), origin, uMaxDist, uNbMaxItems);
	  }
	  
	  public boolean hasUSA() {
	    return BeNavLibraryJNI.CBHLAddressLocator_hasUSA(swigCPtr, this);
	  }
	  
	  public boolean hasEMEA() {
	    return BeNavLibraryJNI.CBHLAddressLocator_hasEMEA(swigCPtr, this);
	  }
	  
	  public boolean hasOther() {
	    return BeNavLibraryJNI.CBHLAddressLocator_hasOther(swigCPtr, this);
	  }
	  
	  /**
	   * Each call builds a fresh non-owning wrapper around the native instance address. Calling
	   * delete on it never frees that instance, and two calls give distinct Java objects for one
	   * native object. Zero maps to null.
	   */
	  public static CBHLAddressLocator getAddressLocatorInstance() {
	    long cPtr = BeNavLibraryJNI.CBHLAddressLocator_getAddressLocatorInstance();
	    return (cPtr == 0) ? null : new CBHLAddressLocator(cPtr, false);
	  }
	  
	  /**
	   * Passes the caller's arrays straight to the native call instead of pointer handles.
	   */
	  public boolean getSwigStreetRange(long[] low, long[] high) {
	    return BeNavLibraryJNI.CBHLAddressLocator_getSwigStreetRange(swigCPtr, this, low, high);
	  }
	  
	  /**
	   * The returned array comes from the native call, so whether it is the same array as the
	   * argument is decided there.
	   */
	  public long[] getPOICategories(long[] Categories) {
	    return BeNavLibraryJNI.CBHLAddressLocator_getPOICategories(swigCPtr, this, Categories);
	  }
	  
	  public CBString getPOIClassNameFromClassID(long classID) {
	    // Builds the CBString with its ownership flag true, unlike the non-owning wrappers the
	    // pointer getters return. A new wrapper is made on every call.
	    return new CBString(BeNavLibraryJNI.CBHLAddressLocator_getPOIClassNameFromClassID(swigCPtr, this, classID), true);
	  }
	  
	  public CBString getPOIResourcePath(long categories) {
	    // Same ownership as getPOIClassNameFromClassID: each call returns a new CBString built
	    // with ownership true.
	    return new CBString(BeNavLibraryJNI.CBHLAddressLocator_getPOIResourcePath(swigCPtr, this, categories), true);
	  }
	}
