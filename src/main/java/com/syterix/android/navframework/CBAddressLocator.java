/*
 * Java handle for a native address locator and its two nested record types. Each holds a raw
 * native address and a flag telling whether this wrapper owns that memory. Every operation
 * forwards the stored address to a static call on BeNavLibraryJNI. Pointer results come back as
 * non-owning wrappers, or null when the native side returns 0. Publicly constructed objects own
 * their native memory and free it in delete or at finalization, while wrappers produced by getters
 * never free anything. Native integer codes become the nested enums through a lookup that throws
 * on unknown values.
 */
package com.syterix.android.navframework;

class CBAddressLocator {
  /**
   * Native address of the wrapped object; 0 means there is no object, either never set or already
   * released by delete.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object. Getters build wrappers with false, so memory
   * reached through them stays with its native owner.
   */
  protected boolean swigCMemOwn;

  /**
   * Takes an existing native address as is; the public constructors call it with ownership true.
   */
  protected CBAddressLocator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this object to native code; null maps to address 0, so native calls
   * see a null pointer.
   */
  protected static long getCPtr(CBAddressLocator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the collector reclaims this wrapper, so an owned native object that was never
   * deleted is still freed; after an explicit delete this does nothing.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: ownership is cleared before the native free and the address is zeroed afterwards,
   * so a second call, from code or from finalize, never frees twice. Synchronized so two threads
   * cannot both pass the check and free the same address. A non-owning wrapper only forgets its
   * address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBAddressLocator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Native list node pairing a form-parameter pointer with a link to the next node; following
   * getMNext until it returns null walks the chain.
   */
  public static class TB_FPARAM_LIST {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected TB_FPARAM_LIST(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_FPARAM_LIST obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

    /**
     * Same release rule as the outer class: frees the node only when owned, then zeroes the
     * address either way.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBAddressLocator_TB_FPARAM_LIST(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Sends the raw address of value, 0 for null, and also the Java object itself to native code.
     */
    public void setMNext(CBAddressLocator.TB_FPARAM_LIST value) {
      BeNavLibraryJNI.CBAddressLocator_TB_FPARAM_LIST_mNext_set(swigCPtr, this, CBAddressLocator.TB_FPARAM_LIST.getCPtr(value), value);
    }

    /**
     * Each call returns a fresh non-owning wrapper, so deleting it never frees the node, and it is
     * null when the native link is 0.
     */
    public CBAddressLocator.TB_FPARAM_LIST getMNext() {
      long cPtr = BeNavLibraryJNI.CBAddressLocator_TB_FPARAM_LIST_mNext_get(swigCPtr, this);
      return (cPtr == 0) ? null : new CBAddressLocator.TB_FPARAM_LIST(cPtr, false);
}

    public void setMFParam(SWIGTYPE_p_TB_FORM_PARAMETERS value) {
      BeNavLibraryJNI.CBAddressLocator_TB_FPARAM_LIST_mFParam_set(swigCPtr, this, SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(value));
    }

    /**
     * Null when the native field holds 0; the returned wrapper does not own the parameters.
     */
    public SWIGTYPE_p_TB_FORM_PARAMETERS getMFParam() {
      long cPtr = BeNavLibraryJNI.CBAddressLocator_TB_FPARAM_LIST_mFParam_get(swigCPtr, this);
      return (cPtr == 0) ? null : new SWIGTYPE_p_TB_FORM_PARAMETERS(cPtr, false);
}

    /**
     * Allocates a new native node that this wrapper owns and frees in delete.
     */
    public TB_FPARAM_LIST() {
      this(BeNavLibraryJNI.new_CBAddressLocator_TB_FPARAM_LIST(), true);
    }

  }

  /**
   * Native record of a selected item, holding a name, a list of form parameters and a bounding
   * rectangle.
   */
  public static class TB_SELECTED_ITEM {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected TB_SELECTED_ITEM(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(TB_SELECTED_ITEM obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBAddressLocator_TB_SELECTED_ITEM(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * String conversion in both directions takes place in the native layer.
     */
    public void setMName(String value) {
      BeNavLibraryJNI.CBAddressLocator_TB_SELECTED_ITEM_mName_set(swigCPtr, this, value);
    }

    public String getMName() {
      return BeNavLibraryJNI.CBAddressLocator_TB_SELECTED_ITEM_mName_get(swigCPtr, this);
    }

    public void setMObjs(CBAddressLocator.TB_FPARAM_LIST value) {
      BeNavLibraryJNI.CBAddressLocator_TB_SELECTED_ITEM_mObjs_set(swigCPtr, this, CBAddressLocator.TB_FPARAM_LIST.getCPtr(value), value);
    }

    /**
     * Returns the head of the parameter list as a non-owning wrapper, or null when the native
     * pointer is 0.
     */
    public CBAddressLocator.TB_FPARAM_LIST getMObjs() {
      long cPtr = BeNavLibraryJNI.CBAddressLocator_TB_SELECTED_ITEM_mObjs_get(swigCPtr, this);
      return (cPtr == 0) ? null : new CBAddressLocator.TB_FPARAM_LIST(cPtr, false);
}

    /**
     * Passes both the rectangle's address, 0 for null, and the Java object.
     */
    public void setMBRect(TB_2D_LONGRECT value) {
      BeNavLibraryJNI.CBAddressLocator_TB_SELECTED_ITEM_mBRect_set(swigCPtr, this, TB_2D_LONGRECT.getCPtr(value), value);
    }

    public TB_2D_LONGRECT getMBRect() {
      long cPtr = BeNavLibraryJNI.CBAddressLocator_TB_SELECTED_ITEM_mBRect_get(swigCPtr, this);
      return (cPtr == 0) ? null : new TB_2D_LONGRECT(cPtr, false);
}

    /**
     * Creates an owned native record that delete releases.
     */
    public TB_SELECTED_ITEM() {
      this(BeNavLibraryJNI.new_CBAddressLocator_TB_SELECTED_ITEM(), true);
    }

  }

  /**
   * Both constructors create an owned native locator from the manager's address, with a null
   * svsObj passed as 0. This one also passes a data path, while the next calls the native overload
   * that takes none.
   */
  public CBAddressLocator(SWIGTYPE_p_CBSVSMgr svsObj, String dataPath) {
    this(BeNavLibraryJNI.new_CBAddressLocator__SWIG_0(SWIGTYPE_p_CBSVSMgr.getCPtr(svsObj), dataPath), true);
  }

  public CBAddressLocator(SWIGTYPE_p_CBSVSMgr svsObj) {
    this(BeNavLibraryJNI.new_CBAddressLocator__SWIG_1(SWIGTYPE_p_CBSVSMgr.getCPtr(svsObj)), true);
  }

  public boolean moreItems() {
    return BeNavLibraryJNI.CBAddressLocator_moreItems(swigCPtr, this);
  }

  /**
   * Converts the native error code with EB_ERROR.swigToEnum, which throws IllegalArgumentException
   * for a code with no matching constant.
   */
  public CBAddressLocator.EB_ERROR getLastError() {
    return CBAddressLocator.EB_ERROR.swigToEnum(BeNavLibraryJNI.CBAddressLocator_getLastError(swigCPtr, this));
  }

  public EB_ENCODING getEncoding() {
    return EB_ENCODING.swigToEnum(BeNavLibraryJNI.CBAddressLocator_getEncoding(swigCPtr, this));
  }

  public void setFilePath(String dataPath) {
    BeNavLibraryJNI.CBAddressLocator_setFilePath(swigCPtr, this, dataPath);
  }

  public String getFilePath() {
    return BeNavLibraryJNI.CBAddressLocator_getFilePath(swigCPtr, this);
  }

  /**
   * proLang must not be null: its swigValue is read before the native call, so null throws
   * NullPointerException.
   */
  public void setLanguageCode(EB_LANGUAGE_CODE proLang) {
    BeNavLibraryJNI.CBAddressLocator_setLanguageCode__SWIG_0(swigCPtr, this, proLang.swigValue());
  }

  /**
   * Calls the native overload without a language argument; the value it applies is decided
   * natively.
   */
  public void setLanguageCode() {
    BeNavLibraryJNI.CBAddressLocator_setLanguageCode__SWIG_1(swigCPtr, this);
  }

  public EB_LANGUAGE_CODE getLanguageCode() {
    return EB_LANGUAGE_CODE.swigToEnum(BeNavLibraryJNI.CBAddressLocator_getLanguageCode(swigCPtr, this));
  }

  /**
   * Same null rule as setLanguageCode; the no-argument form below uses the native overload without
   * a code.
   */
  public void setPhonemeCode(EB_PHONEME_CODE phonCode) {
    BeNavLibraryJNI.CBAddressLocator_setPhonemeCode__SWIG_0(swigCPtr, this, phonCode.swigValue());
  }

  public void setPhonemeCode() {
    BeNavLibraryJNI.CBAddressLocator_setPhonemeCode__SWIG_1(swigCPtr, this);
  }

  /**
   * Same null rule as setLanguageCode; the no-argument form leaves the choice to the native
   * overload.
   */
  public void setSearchType(CBAddressLocator.EB_SEARCH_TYPE searchType) {
    BeNavLibraryJNI.CBAddressLocator_setSearchType__SWIG_0(swigCPtr, this, searchType.swigValue());
  }

  public void setSearchType() {
    BeNavLibraryJNI.CBAddressLocator_setSearchType__SWIG_1(swigCPtr, this);
  }

  /**
   * The find methods share one shape: pattern and nbItems go straight to the native search on this
   * locator, and the long result is returned untouched.
   */
  public long findCountry(String pattern, long nbItems) {
    return BeNavLibraryJNI.CBAddressLocator_findCountry(swigCPtr, this, pattern, nbItems);
  }

  public long findCity(String pattern, long nbItems) {
    return BeNavLibraryJNI.CBAddressLocator_findCity(swigCPtr, this, pattern, nbItems);
  }

  public long findPostal(String pattern, long nbItems) {
    return BeNavLibraryJNI.CBAddressLocator_findPostal(swigCPtr, this, pattern, nbItems);
  }

  public long findCityPostal(String pattern, long nbItems) {
    return BeNavLibraryJNI.CBAddressLocator_findCityPostal(swigCPtr, this, pattern, nbItems);
  }

  public String getCityNameOfSelectedPostal(long nbCityInPostal) {
    return BeNavLibraryJNI.CBAddressLocator_getCityNameOfSelectedPostal(swigCPtr, this, nbCityInPostal);
  }

  public long findRoad(String pattern, long nbItems) {
    return BeNavLibraryJNI.CBAddressLocator_findRoad(swigCPtr, this, pattern, nbItems);
  }

  /**
   * Null when native returns 0; the point wrapper never frees the native point.
   */
  public TB_2D_LONGPOINT getCityCenter() {
    long cPtr = BeNavLibraryJNI.CBAddressLocator_getCityCenter(swigCPtr, this);
    return (cPtr == 0) ? null : new TB_2D_LONGPOINT(cPtr, false);
}

  /**
   * The two pointer arguments are sent as raw native addresses through getCPtr, with null becoming
   * 0. The returned street-number wrapper does not own its memory.
   */
  public SWIGTYPE_p_CBGeoStreetNumber findNumberPos(long roadStake, SWIGTYPE_p_unsigned_int minNumber, SWIGTYPE_p_unsigned_int maxNumber) {
    long cPtr = BeNavLibraryJNI.CBAddressLocator_findNumberPos__SWIG_0(swigCPtr, this, roadStake, SWIGTYPE_p_unsigned_int.getCPtr(minNumber), SWIGTYPE_p_unsigned_int.getCPtr(maxNumber));
    return (cPtr == 0) ? null : new SWIGTYPE_p_CBGeoStreetNumber(cPtr, false);
}

  /**
   * The overload taking the number as text returns a plain long instead of an object.
   */
  public long findNumberPos(String number) {
    return BeNavLibraryJNI.CBAddressLocator_findNumberPos__SWIG_1(swigCPtr, this, number);
  }

  /**
   * No-argument overload; it also yields a non-owning wrapper, or null for native 0.
   */
  public SWIGTYPE_p_CBGeoStreetNumber findNumberPos() {
    long cPtr = BeNavLibraryJNI.CBAddressLocator_findNumberPos__SWIG_2(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_CBGeoStreetNumber(cPtr, false);
}

  public long findCrossRoad(String pattern, long nbItems) {
    return BeNavLibraryJNI.CBAddressLocator_findCrossRoad(swigCPtr, this, pattern, nbItems);
  }

  /**
   * Null when native returns 0; the point wrapper never frees the native point.
   */
  public SWIGTYPE_p_CBGeoMapMatchedPoint findCrossPos() {
    long cPtr = BeNavLibraryJNI.CBAddressLocator_findCrossPos(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_CBGeoMapMatchedPoint(cPtr, false);
}

  /**
   * The three overloads differ only in how many trailing native arguments they pass: a filter
   * function pointer and its data, only the filter, or neither. A null filter or null data becomes
   * address 0.
   */
  public long findPOI(String pattern, long nbItems, SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool filterFuncPtr, SWIGTYPE_p_void filterData) {
    return BeNavLibraryJNI.CBAddressLocator_findPOI__SWIG_0(swigCPtr, this, pattern, nbItems, SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool.getCPtr(filterFuncPtr), SWIGTYPE_p_void.getCPtr(filterData));
  }

  public long findPOI(String pattern, long nbItems, SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool filterFuncPtr) {
    return BeNavLibraryJNI.CBAddressLocator_findPOI__SWIG_1(swigCPtr, this, pattern, nbItems, SWIGTYPE_p_f_q_const__unsigned_int_p_void__bool.getCPtr(filterFuncPtr));
  }

  public long findPOI(String pattern, long nbItems) {
    return BeNavLibraryJNI.CBAddressLocator_findPOI__SWIG_2(swigCPtr, this, pattern, nbItems);
  }

  /**
   * Same non-owning, null-on-0 result as findCrossPos.
   */
  public SWIGTYPE_p_CBGeoMapMatchedPoint findPOIPos() {
    long cPtr = BeNavLibraryJNI.CBAddressLocator_findPOIPos(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_CBGeoMapMatchedPoint(cPtr, false);
}

  public long getNbItems() {
    return BeNavLibraryJNI.CBAddressLocator_getNbItems(swigCPtr, this);
  }

  /**
   * itemIndex goes straight to native code; nothing checks its range on the Java side.
   */
  public String getItem(long itemIndex) {
    return BeNavLibraryJNI.CBAddressLocator_getItem(swigCPtr, this, itemIndex);
  }

  public long getPOIClassID(long itemIndex) {
    return BeNavLibraryJNI.CBAddressLocator_getPOIClassID(swigCPtr, this, itemIndex);
  }

  public boolean select(long nbItem) {
    return BeNavLibraryJNI.CBAddressLocator_select(swigCPtr, this, nbItem);
  }

  public void cancel() {
    BeNavLibraryJNI.CBAddressLocator_cancel(swigCPtr, this);
  }

  /**
   * nbSelectedItems is passed only as a raw address. The returned item is non-owning and is null
   * when native gives 0.
   */
  public CBAddressLocator.TB_SELECTED_ITEM getSelectedItems(SWIGTYPE_p_unsigned_short nbSelectedItems) {
    long cPtr = BeNavLibraryJNI.CBAddressLocator_getSelectedItems(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(nbSelectedItems));
    return (cPtr == 0) ? null : new CBAddressLocator.TB_SELECTED_ITEM(cPtr, false);
}

  public String getSelectedCountryCode() {
    return BeNavLibraryJNI.CBAddressLocator_getSelectedCountryCode(swigCPtr, this);
  }

  /**
   * Both arguments reach native code only as addresses, and nothing is returned on the Java side.
   */
  public void getAllValidUCS2(SWIGTYPE_p_p_unsigned_short validChars, SWIGTYPE_p_unsigned_int nbValidChars) {
    BeNavLibraryJNI.CBAddressLocator_getAllValidUCS2(swigCPtr, this, SWIGTYPE_p_p_unsigned_short.getCPtr(validChars), SWIGTYPE_p_unsigned_int.getCPtr(nbValidChars));
  }

  public boolean isAValidUCS2(int character) {
    return BeNavLibraryJNI.CBAddressLocator_isAValidUCS2(swigCPtr, this, character);
  }

  /**
   * Passes both the area's address and the Java object; the no-argument overload below calls a
   * separate native form.
   */
  public void setRestrictionArea(TB_2D_LONGRECT area) {
    BeNavLibraryJNI.CBAddressLocator_setRestrictionArea__SWIG_0(swigCPtr, this, TB_2D_LONGRECT.getCPtr(area), area);
  }

  public void setRestrictionArea() {
    BeNavLibraryJNI.CBAddressLocator_setRestrictionArea__SWIG_1(swigCPtr, this);
  }

  public void checkItem(SWIGTYPE_p_void itemToCheck) {
    BeNavLibraryJNI.CBAddressLocator_checkItem(swigCPtr, this, SWIGTYPE_p_void.getCPtr(itemToCheck));
  }

  /**
   * attributeCursor1 and attributeCursor2 take the same arguments but forward to different native
   * functions.
   */
  public boolean attributeCursor1(SWIGTYPE_p_void adressCursor, SWIGTYPE_p_CBAttCursor attCursor) {
    return BeNavLibraryJNI.CBAddressLocator_attributeCursor1(swigCPtr, this, SWIGTYPE_p_void.getCPtr(adressCursor), SWIGTYPE_p_CBAttCursor.getCPtr(attCursor));
  }

  public boolean attributeCursor2(SWIGTYPE_p_void adressCursor, SWIGTYPE_p_CBAttCursor attCursor) {
    return BeNavLibraryJNI.CBAddressLocator_attributeCursor2(swigCPtr, this, SWIGTYPE_p_void.getCPtr(adressCursor), SWIGTYPE_p_CBAttCursor.getCPtr(attCursor));
  }

  public long findKey(long key) {
    return BeNavLibraryJNI.CBAddressLocator_findKey(swigCPtr, this, key);
  }

  /**
   * Like the setters, passes both the point's address, 0 for null, and the Java object.
   */
  public int findCrossPoint(TB_3D_LONGPOINT pos) {
    return BeNavLibraryJNI.CBAddressLocator_findCrossPoint(swigCPtr, this, TB_3D_LONGPOINT.getCPtr(pos), pos);
  }

  public boolean findCrossParam(SWIGTYPE_p_TB_FORM_PARAMETERS fParam) {
    return BeNavLibraryJNI.CBAddressLocator_findCrossParam(swigCPtr, this, SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(fParam));
  }

  /**
   * The no-argument overload below calls the native form without a flag.
   */
  public void setStrictPostalComparison(boolean strictComparison) {
    BeNavLibraryJNI.CBAddressLocator_setStrictPostalComparison__SWIG_0(swigCPtr, this, strictComparison);
  }

  public void setStrictPostalComparison() {
    BeNavLibraryJNI.CBAddressLocator_setStrictPostalComparison__SWIG_1(swigCPtr, this);
  }

  /**
   * Each constant's int comes from a native getter called during enum class initialization, so the
   * values follow native code rather than declaration order.
   */
  public enum EB_ERROR {
    NONE(BeNavLibraryJNI.CBAddressLocator_NONE_get()),
    NOT_ENOUGH_MEMORY(BeNavLibraryJNI.CBAddressLocator_NOT_ENOUGH_MEMORY_get()),
    INTERNAL_ERROR(BeNavLibraryJNI.CBAddressLocator_INTERNAL_ERROR_get()),
    INVALID_PATTERN(BeNavLibraryJNI.CBAddressLocator_INVALID_PATTERN_get()),
    NO_COUNTRIES(BeNavLibraryJNI.CBAddressLocator_NO_COUNTRIES_get()),
    SELECT_COUNTRY_FIRST(BeNavLibraryJNI.CBAddressLocator_SELECT_COUNTRY_FIRST_get()),
    SELECT_CITY_OR_POSTAL_FIRST(BeNavLibraryJNI.CBAddressLocator_SELECT_CITY_OR_POSTAL_FIRST_get()),
    SELECT_ROAD_FIRST(BeNavLibraryJNI.CBAddressLocator_SELECT_ROAD_FIRST_get()),
    SELECT_CROSS_ROAD_FIRST(BeNavLibraryJNI.CBAddressLocator_SELECT_CROSS_ROAD_FIRST_get()),
    SELECT_POI_FIRST(BeNavLibraryJNI.CBAddressLocator_SELECT_POI_FIRST_get()),
    INVALID_ITEM_INDEX(BeNavLibraryJNI.CBAddressLocator_INVALID_ITEM_INDEX_get()),
    CITY_FILE_NOT_FOUND(BeNavLibraryJNI.CBAddressLocator_CITY_FILE_NOT_FOUND_get()),
    POSTAL_FILE_NOT_FOUND(BeNavLibraryJNI.CBAddressLocator_POSTAL_FILE_NOT_FOUND_get()),
    CITY_FILE_NOT_COMPATIBLE(BeNavLibraryJNI.CBAddressLocator_CITY_FILE_NOT_COMPATIBLE_get()),
    POSTAL_FILE_NOT_COMPATIBLE(BeNavLibraryJNI.CBAddressLocator_POSTAL_FILE_NOT_COMPATIBLE_get()),
    CANCELLED(BeNavLibraryJNI.CBAddressLocator_CANCELLED_get()),
    SELECT_POSTAL_FIRST(BeNavLibraryJNI.CBAddressLocator_SELECT_POSTAL_FIRST_get()),
    SELECT_ROAD_NUMBER_FIRST(BeNavLibraryJNI.CBAddressLocator_SELECT_ROAD_NUMBER_FIRST_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path: if the value is a valid index and the constant at that index carries it, that
     * constant is returned directly. For example, if native codes run 0 to 17 in declaration
     * order, 5 hits SELECT_COUNTRY_FIRST at once. Otherwise a linear scan checks every constant,
     * and if none matches, IllegalArgumentException is thrown.
     */
    public static EB_ERROR swigToEnum(int swigValue) {
      EB_ERROR[] swigValues = EB_ERROR.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EB_ERROR swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EB_ERROR.class + " with value " + swigValue);
    }

    /**
     * Would number a constant from the running counter; every constant here uses the int form
     * instead.
     */
    @SuppressWarnings("unused")
    EB_ERROR() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    EB_ERROR(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    EB_ERROR(EB_ERROR swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Holds the next automatic value; enum constructors cannot touch the enum's own statics
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Matching modes for find patterns, with values read from native code as in EB_ERROR.
   */
  public enum EB_SEARCH_TYPE {
    EB_STRICT(BeNavLibraryJNI.CBAddressLocator_EB_STRICT_get()),
    EB_STRICT_BEGINNING(BeNavLibraryJNI.CBAddressLocator_EB_STRICT_BEGINNING_get()),
    EB_WORD_BEGINNING(BeNavLibraryJNI.CBAddressLocator_EB_WORD_BEGINNING_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same lookup as EB_ERROR.swigToEnum. For example, with native values 0, 1 and 2 in
     * declaration order, 2 maps to EB_WORD_BEGINNING by index; any unmatched value throws.
     */
    public static EB_SEARCH_TYPE swigToEnum(int swigValue) {
      EB_SEARCH_TYPE[] swigValues = EB_SEARCH_TYPE.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EB_SEARCH_TYPE swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EB_SEARCH_TYPE.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    EB_SEARCH_TYPE() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    EB_SEARCH_TYPE(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    EB_SEARCH_TYPE(EB_SEARCH_TYPE swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Holds the next automatic value; enum constructors cannot touch the enum's own statics
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
