/*
 * Wraps a native address object behind JNI calls, holding only its raw pointer and an ownership
 * flag. Public constructors allocate a native object that this wrapper owns and must free. Static
 * factories, loaders and location accessors wrap native pointers without owning them, returning
 * null when the native side yields 0. Every instance method passes the stored pointer together
 * with this to a BeNavLibraryJNI entry. Once delete has run, the pointer is 0 and later calls pass
 * 0 to native code.
 */
package com.syterix.android.navframework;

class CBHLAddress {
  /**
   * True only while this wrapper is responsible for freeing the native object; delete clears it
   * before freeing so the free can run at most once.
   */
  protected boolean swigCMemOwn;
  /**
   * Raw native address of the wrapped object; 0 means no object, either because delete already ran
   * or because the wrapper was built from 0.
   */
  private long swigCPtr;

  /**
   * Stores the pointer and flag as given without allocating anything; callers choose ownership,
   * for example true for freshly allocated objects and false for borrowed ones.
   */
  protected CBHLAddress(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Converts a wrapper to the address native calls expect, mapping null to 0, so a null argument
   * reaches native code as a 0 pointer rather than throwing here.
   */
  protected static long getCPtr(CBHLAddress obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the garbage collector finalizes the wrapper, so an owned native object is
   * released even if delete was never called; a borrowed one is only detached.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call frees an owned object and zeroes the pointer, and
   * a second call sees 0 and does nothing. A non-owning wrapper just zeroes its pointer, leaving
   * the native object alone.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBHLAddress(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Builds a parallel array of native addresses through getCPtr, so a null element becomes 0; for
   * example {a, null} gives {address of a, 0}. A null array throws NullPointerException on length.
   */
  protected static long[] cArrayUnwrap(CBHLAddress[] arrayWrapper) {
    long[] cArrayWrapper = new long[arrayWrapper.length];
    for (int i=0; i<arrayWrapper.length; i++)
      cArrayWrapper[i] = CBHLAddress.getCPtr(arrayWrapper[i]);
    return cArrayWrapper;
  }

  /**
   * Creates one wrapper per address, all with the same ownership flag. With true, each wrapper
   * frees its own object on delete, so the same address must not appear twice or it would be freed
   * twice.
   */
  protected static CBHLAddress[] cArrayWrap(long[] cArray, boolean cMemoryOwn) {
    CBHLAddress[] arrayWrapper = new CBHLAddress[cArray.length];
    for (int i=0; i<cArray.length; i++)
      arrayWrapper[i] = new CBHLAddress(cArray[i], cMemoryOwn);
    return arrayWrapper;
  }

  /**
   * Each public constructor allocates a new native object through a distinct native entry and
   * passes true, so the new wrapper owns it. The argument object is also passed so it stays
   * reachable during the call.
   */
  public CBHLAddress(CBGeoRoadLocation const_xLocation) {
    this(BeNavLibraryJNI.new_CBHLAddress__SWIG_0(CBGeoRoadLocation.getCPtr(const_xLocation), const_xLocation), true);
  }

  public CBHLAddress() {
    this(BeNavLibraryJNI.new_CBHLAddress__SWIG_1(), true);
  }

  public CBHLAddress(TB_2D_LONGPOINT const_xPoint) {
    this(BeNavLibraryJNI.new_CBHLAddress__SWIG_2(TB_2D_LONGPOINT.getCPtr(const_xPoint), const_xPoint), true);
  }

  /**
   * Passing null sends a 0 pointer to the native copy routine, because getCPtr maps null to 0.
   */
  public CBHLAddress(CBHLAddress const_xAddress) {
    this(BeNavLibraryJNI.new_CBHLAddress__SWIG_3(CBHLAddress.getCPtr(const_xAddress), const_xAddress), true);
  }

  /**
   * Returns a new wrapper with ownership false around the pointer the native assignment returns,
   * so deleting that result never frees the object; this wrapper remains the owner.
   */
  public CBHLAddress setTo(CBHLAddress const_xAddress) {
    return new CBHLAddress(BeNavLibraryJNI.CBHLAddress_setTo(swigCPtr, this, CBHLAddress.getCPtr(const_xAddress), const_xAddress), false);
  }

  public void clear() {
    BeNavLibraryJNI.CBHLAddress_clear(swigCPtr, this);
  }

  public boolean isZip() {
    return BeNavLibraryJNI.CBHLAddress_isZip(swigCPtr, this);
  }

  /**
   * The boolean and String overloads of setZip call different native entries; Java overload
   * resolution picks one by argument type, so a null literal needs a cast.
   */
  public void setZip(boolean bZip) {
    BeNavLibraryJNI.CBHLAddress_setZip__SWIG_0(swigCPtr, this, bZip);
  }

  public boolean isPOI() {
    return BeNavLibraryJNI.CBHLAddress_isPOI(swigCPtr, this);
  }

  public void setPOI(boolean bPOI) {
    BeNavLibraryJNI.CBHLAddress_setPOI(swigCPtr, this, bPOI);
  }

  public boolean isCross() {
    return BeNavLibraryJNI.CBHLAddress_isCross(swigCPtr, this);
  }

  public void setCross(boolean bCross) {
    BeNavLibraryJNI.CBHLAddress_setCross(swigCPtr, this, bCross);
  }

  public long getPOIClassID() {
    return BeNavLibraryJNI.CBHLAddress_getPOIClassID(swigCPtr, this);
  }

  public void setPOIClassID(long udPOIClassID) {
    BeNavLibraryJNI.CBHLAddress_setPOIClassID(swigCPtr, this, udPOIClassID);
  }

  public void setName(String const_czName) {
    BeNavLibraryJNI.CBHLAddress_setName(swigCPtr, this, const_czName);
  }

  public void setCountry(String const_czCountry) {
    BeNavLibraryJNI.CBHLAddress_setCountry(swigCPtr, this, const_czCountry);
  }

  public void setCityZip(String const_czCityZip) {
    BeNavLibraryJNI.CBHLAddress_setCityZip(swigCPtr, this, const_czCityZip);
  }

  /**
   * String overload of setZip; the String is passed straight to the native side.
   */
  public void setZip(String const_czZip) {
    BeNavLibraryJNI.CBHLAddress_setZip__SWIG_1(swigCPtr, this, const_czZip);
  }

  public void setRoadPOI(String const_czRoadPOI) {
    BeNavLibraryJNI.CBHLAddress_setRoadPOI(swigCPtr, this, const_czRoadPOI);
  }

  public void setRoad(String const_czRoad) {
    BeNavLibraryJNI.CBHLAddress_setRoad(swigCPtr, this, const_czRoad);
  }

  public void setNumCross(String const_czNumCross) {
    BeNavLibraryJNI.CBHLAddress_setNumCross(swigCPtr, this, const_czNumCross);
  }

  public void setPhoneNumber(String const_czPhoneNumber) {
    BeNavLibraryJNI.CBHLAddress_setPhoneNumber(swigCPtr, this, const_czPhoneNumber);
  }

  public void setRank(long udRank) {
    BeNavLibraryJNI.CBHLAddress_setRank(swigCPtr, this, udRank);
  }

  public String getPOI() {
    return BeNavLibraryJNI.CBHLAddress_getPOI(swigCPtr, this);
  }

  public String getRoad() {
    return BeNavLibraryJNI.CBHLAddress_getRoad(swigCPtr, this);
  }

  public String getZip() {
    return BeNavLibraryJNI.CBHLAddress_getZip(swigCPtr, this);
  }

  public String getCity() {
    return BeNavLibraryJNI.CBHLAddress_getCity(swigCPtr, this);
  }

  public String getPhoneNumber() {
    return BeNavLibraryJNI.CBHLAddress_getPhoneNumber(swigCPtr, this);
  }

  public String getCross() {
    return BeNavLibraryJNI.CBHLAddress_getCross(swigCPtr, this);
  }

  public String getNum() {
    return BeNavLibraryJNI.CBHLAddress_getNum(swigCPtr, this);
  }

  public String getName() {
    return BeNavLibraryJNI.CBHLAddress_getName(swigCPtr, this);
  }

  /**
   * Each create overload calls its own native builder, passing the language as its swigValue
   * integer, so a null language throws NullPointerException before any native call. A 0 result
   * yields null, and any other result is wrapped without ownership, so delete on it only clears
   * the pointer.
   */
  public static CBHLAddress create(SWIGTYPE_p_CBGeoMapMatchedPoint const_pxMapMatchedPoint, SWIGTYPE_p_CBSVSMgr const_pxSVSMgr, EB_LANGUAGE_CODE const_xLanguage) {
    long cPtr = BeNavLibraryJNI.CBHLAddress_create__SWIG_0(SWIGTYPE_p_CBGeoMapMatchedPoint.getCPtr(const_pxMapMatchedPoint), SWIGTYPE_p_CBSVSMgr.getCPtr(const_pxSVSMgr), const_xLanguage.swigValue());
    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
  }

  public static CBHLAddress create(SWIGTYPE_p_CBForm const_pxForm, long udItem, String const_czCountryCode, SWIGTYPE_p_CBSVSMgr const_pxSVSMgr, EB_LANGUAGE_CODE const_xLanguage) {
    long cPtr = BeNavLibraryJNI.CBHLAddress_create__SWIG_1(SWIGTYPE_p_CBForm.getCPtr(const_pxForm), udItem, const_czCountryCode, SWIGTYPE_p_CBSVSMgr.getCPtr(const_pxSVSMgr), const_xLanguage.swigValue());
    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
  }

  public static CBHLAddress create(TB_GEODECODER_ITEM_DATA const_xGEOItem, SWIGTYPE_p_CBSVSMgr const_pxSVSMgr, EB_LANGUAGE_CODE const_xLanguage) {
    long cPtr = BeNavLibraryJNI.CBHLAddress_create__SWIG_2(TB_GEODECODER_ITEM_DATA.getCPtr(const_xGEOItem), const_xGEOItem, SWIGTYPE_p_CBSVSMgr.getCPtr(const_pxSVSMgr), const_xLanguage.swigValue());
    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
  }

  public static CBHLAddress create(TB_2D_LONGPOINT const_xPoint, SWIGTYPE_p_CBSVSMgr const_pxSVSMgr, EB_LANGUAGE_CODE const_xLanguage) {
    long cPtr = BeNavLibraryJNI.CBHLAddress_create__SWIG_3(TB_2D_LONGPOINT.getCPtr(const_xPoint), const_xPoint, SWIGTYPE_p_CBSVSMgr.getCPtr(const_pxSVSMgr), const_xLanguage.swigValue());
    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
  }

  /**
   * Static lookup on a decoder item; no address instance is involved, only the item's pointer and
   * the language's integer value.
   */
  public static String getPOIName(TB_GEODECODER_ITEM_DATA const_xPOIItem, EB_LANGUAGE_CODE const_xLanguage) {
    return BeNavLibraryJNI.CBHLAddress_getPOIName(TB_GEODECODER_ITEM_DATA.getCPtr(const_xPOIItem), const_xPOIItem, const_xLanguage.swigValue());
  }

  public static String getPOITel(TB_GEODECODER_ITEM_DATA const_xPOIItem) {
    return BeNavLibraryJNI.CBHLAddress_getPOITel(TB_GEODECODER_ITEM_DATA.getCPtr(const_xPOIItem), const_xPOIItem);
  }

  /**
   * The filter helpers pass the void parameter only as a raw address, with no Java object
   * alongside, so the caller must keep that wrapper alive for the call.
   */
  public static boolean bPOINameAttCodeFilter(int uwAttCode, SWIGTYPE_p_void const_pvAttCodeFilterParam) {
    return BeNavLibraryJNI.CBHLAddress_bPOINameAttCodeFilter(uwAttCode, SWIGTYPE_p_void.getCPtr(const_pvAttCodeFilterParam));
  }

  public static boolean bPOIClassFilter(long udPOIClass, SWIGTYPE_p_void const_pvPOIClassFilterParam) {
    return BeNavLibraryJNI.CBHLAddress_bPOIClassFilter(udPOIClass, SWIGTYPE_p_void.getCPtr(const_pvPOIClassFilterParam));
  }

  public static boolean bIsPOIClass(long udPOIClass) {
    return BeNavLibraryJNI.CBHLAddress_bIsPOIClass(udPOIClass);
  }

  public static boolean bCitiesFilter(long ud, SWIGTYPE_p_void const_pvAdminUnitC) {
    return BeNavLibraryJNI.CBHLAddress_bCitiesFilter(ud, SWIGTYPE_p_void.getCPtr(const_pvAdminUnitC));
  }

  public static boolean bDistricsFilter(long ud, SWIGTYPE_p_void const_pvAdminUnitC) {
    return BeNavLibraryJNI.CBHLAddress_bDistricsFilter(ud, SWIGTYPE_p_void.getCPtr(const_pvAdminUnitC));
  }

  public static boolean bPostalFilter(long ud, SWIGTYPE_p_void const_pvAdminUnitC) {
    return BeNavLibraryJNI.CBHLAddress_bPostalFilter(ud, SWIGTYPE_p_void.getCPtr(const_pvAdminUnitC));
  }

  /**
   * Returned location wrappers are non-owning and null when the native side returns 0.
   */
  public CBGeoRoadLocation getLocation(SWIGTYPE_p_CBSVSMgr const_pxSVSMgr) {
    long cPtr = BeNavLibraryJNI.CBHLAddress_getLocation__SWIG_0(swigCPtr, this, SWIGTYPE_p_CBSVSMgr.getCPtr(const_pxSVSMgr));
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

  /**
   * Returns a non-owning wrapper around whatever location pointer the native setter hands back, or
   * null for 0.
   */
  public CBGeoRoadLocation setLocation(CBGeoRoadLocation const_xLocation) {
    long cPtr = BeNavLibraryJNI.CBHLAddress_setLocation__SWIG_0(swigCPtr, this, CBGeoRoadLocation.getCPtr(const_xLocation), const_xLocation);
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

  public CBGeoRoadLocation setLocation() {
    long cPtr = BeNavLibraryJNI.CBHLAddress_setLocation__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

  public void cleanupStatus() {
    BeNavLibraryJNI.CBHLAddress_cleanupStatus(swigCPtr, this);
  }

  public boolean isCopyOf(CBHLAddress const_xAddress) {
    return BeNavLibraryJNI.CBHLAddress_isCopyOf(swigCPtr, this, CBHLAddress.getCPtr(const_xAddress), const_xAddress);
  }

  /**
   * Both load overloads return null for a 0 native result; otherwise the wrapper does not own the
   * loaded object.
   */
  public static CBHLAddress load(SWIGTYPE_p_CBForm const_pxForm, long udItem) {
    long cPtr = BeNavLibraryJNI.CBHLAddress_load__SWIG_0(SWIGTYPE_p_CBForm.getCPtr(const_pxForm), udItem);
    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
  }

  public static CBHLAddress load(SWIGTYPE_p_CBForm const_pxForm, long udItem, SWIGTYPE_p_unsigned_int const_pudVersion) {
    long cPtr = BeNavLibraryJNI.CBHLAddress_load__SWIG_1(SWIGTYPE_p_CBForm.getCPtr(const_pxForm), udItem, SWIGTYPE_p_unsigned_int.getCPtr(const_pudVersion));
    return (cPtr == 0) ? null : new CBHLAddress(cPtr, false);
  }

  /**
   * Two save overloads: one sends an explicit version int, the other calls a separate native entry
   * without one.
   */
  public boolean save(SWIGTYPE_p_CBCartoBuilder pxCBuilder, int udVersion) {
    return BeNavLibraryJNI.CBHLAddress_save__SWIG_0(swigCPtr, this, SWIGTYPE_p_CBCartoBuilder.getCPtr(pxCBuilder), udVersion);
  }

  public boolean save(SWIGTYPE_p_CBCartoBuilder pxCBuilder) {
    return BeNavLibraryJNI.CBHLAddress_save__SWIG_1(swigCPtr, this, SWIGTYPE_p_CBCartoBuilder.getCPtr(pxCBuilder));
  }

  /**
   * The mStatus and m-prefixed String accessors read and write native fields directly through
   * paired set and get entries, alongside the higher-level setters above.
   */
  public void setMStatus(long value) {
    BeNavLibraryJNI.CBHLAddress_mStatus_set(swigCPtr, this, value);
  }

  public long getMStatus() {
    return BeNavLibraryJNI.CBHLAddress_mStatus_get(swigCPtr, this);
  }

  public void setMName(String value) {
    BeNavLibraryJNI.CBHLAddress_mName_set(swigCPtr, this, value);
  }

  public String getMName() {
    return BeNavLibraryJNI.CBHLAddress_mName_get(swigCPtr, this);
  }

  public void setMCountry(String value) {
    BeNavLibraryJNI.CBHLAddress_mCountry_set(swigCPtr, this, value);
  }

  public String getMCountry() {
    return BeNavLibraryJNI.CBHLAddress_mCountry_get(swigCPtr, this);
  }

  public void setMCityZip(String value) {
    BeNavLibraryJNI.CBHLAddress_mCityZip_set(swigCPtr, this, value);
  }

  public String getMCityZip() {
    return BeNavLibraryJNI.CBHLAddress_mCityZip_get(swigCPtr, this);
  }

  public void setMRoadPOI(String value) {
    BeNavLibraryJNI.CBHLAddress_mRoadPOI_set(swigCPtr, this, value);
  }

  public String getMRoadPOI() {
    return BeNavLibraryJNI.CBHLAddress_mRoadPOI_get(swigCPtr, this);
  }

  public void setMNumCross(String value) {
    BeNavLibraryJNI.CBHLAddress_mNumCross_set(swigCPtr, this, value);
  }

  public String getMNumCross() {
    return BeNavLibraryJNI.CBHLAddress_mNumCross_get(swigCPtr, this);
  }

  /**
   * No-argument variant calls a different native entry than getLocation(manager); the result is
   * likewise non-owning or null.
   */
  public CBGeoRoadLocation getLocation() {
    long cPtr = BeNavLibraryJNI.CBHLAddress_getLocation__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new CBGeoRoadLocation(cPtr, false);
  }

}
