/*
 * Wraps a native navigation-settings object in a Java class whose every method forwards to
 * BeNavLibraryJNI, passing the stored native address and the wrapper itself. Each wrapper holds
 * that address and a flag saying whether it must free the native memory. The public no-argument
 * constructors create and own new native objects, which delete or finalization frees; getInstance,
 * CBSettingsInstance and most record getters return wrappers that borrow memory and free nothing.
 * The nested classes wrap the view, route, TBND_SPEEDPOND, profile, TMC, alert and off-road
 * records that the outer getters and setters exchange, using the same address-and-flag scheme. The
 * nested enums map native integer codes to Java constants through swigValue and swigToEnum.
 */
package com.syterix.android.navframework;

/**
 * Package-private, so only classes in this package can name the type, call its protected
 * constructor or unwrap it with getCPtr.
 */
class CBSettings {
  /**
   * Native address of the wrapped object. Zero means the wrapper holds nothing, either because it
   * was built around a zero address or because delete has already run.
   */
  private long swigCPtr;
  /**
   * True only while this wrapper must free the native object. delete clears it before freeing, so
   * a later call from finalize or another thread finds it false and frees nothing a second time.
   */
  protected boolean swigCMemOwn;
  
  /**
   * Wraps an existing native address without copying anything. cMemoryOwn decides whether delete
   * frees it, so passing true for memory that something else also frees would release it twice.
   */
  protected CBSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Unwraps a wrapper for a native call. A null argument becomes address 0, so every setter below
   * that is given null hands native code a zero address alongside the null object.
   */
  protected static long getCPtr(CBSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs on the garbage collector's schedule, not the caller's, and reuses delete so that an owned
   * native object is still freed when nobody called delete explicitly.
   */
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so an explicit delete and finalize cannot both pass the checks and free the same
   * memory. A borrowing wrapper only forgets its address and leaves the native object alone.
   * Afterwards swigCPtr is 0, and every method still forwards that 0 to native code, so nothing
   * should be called on a deleted wrapper.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Returns a borrowing wrapper, or null when native code reports address 0. Each call builds a
   * new Java object, so two results are never == even if they wrap the same address; compare them
   * through getCPtr. Calling delete on the result only clears the wrapper.
   */
  public static CBSettings getInstance() {
    long cPtr = BeNavLibraryJNI.CBSettings_getInstance();
    return (cPtr == 0) ? null : new CBSettings(cPtr, false);
  }
  
  /**
   * Creates a fresh native settings object owned by this wrapper and freed by delete or finalize;
   * it is separate from whatever getInstance returns.
   */
  public CBSettings() {
    this(BeNavLibraryJNI.new_CBSettings(), true);
  }
  
  /**
   * Passing this next to swigCPtr keeps the wrapper reachable for the length of the native call,
   * so finalize cannot free an owned object while native code is still using it; every method here
   * follows that pattern. The boolean result comes straight from native code.
   */
  public boolean load() {
    return BeNavLibraryJNI.CBSettings_load(swigCPtr, this);
  }
  
  /**
   * Separate native entry from load; which stored form each one reads is decided natively, and
   * both report their result as a boolean.
   */
  public boolean loadBinary() {
    return BeNavLibraryJNI.CBSettings_loadBinary(swigCPtr, this);
  }
  
  /**
   * Returns the native success flag unchanged; nothing on the Java side retries or throws when it
   * is false.
   */
  public boolean save() {
    return BeNavLibraryJNI.CBSettings_save(swigCPtr, this);
  }
  
  /**
   * Returns nothing, so any failure inside the native reset is not reported to Java callers.
   */
  public void reset() {
    BeNavLibraryJNI.CBSettings_reset(swigCPtr, this);
  }
  
  /**
   * Sends both the record's address and its wrapper; a null view arrives natively as address 0.
   */
  public void setView(TBND_SETTINGS_VIEW view) {
    BeNavLibraryJNI.CBSettings_setView(swigCPtr, this, TBND_SETTINGS_VIEW.getCPtr(view), view);
  }
  
  /**
   * The returned wrapper borrows its native record, so calling delete on it frees nothing. Unlike
   * getMAlert, no zero check is made here, so a zero address is wrapped rather than turned into
   * null.
   */
  public TBND_SETTINGS_VIEW getView() {
    return new TBND_SETTINGS_VIEW(BeNavLibraryJNI.CBSettings_getView(swigCPtr, this), false);
  }
  
  /**
   * Same hand-off as setView: address plus wrapper, with null becoming address 0.
   */
  public void setRoute(TBND_SETTINGS_ROUTE route) {
    BeNavLibraryJNI.CBSettings_setRoute(swigCPtr, this, TBND_SETTINGS_ROUTE.getCPtr(route), route);
  }
  
  /**
   * The enum is sent as its native integer code from swigValue, so a null argument throws
   * NullPointerException in Java before native code is reached.
   */
  public void setTranspMode(CBRoadNetwork.EB_TRANSP_MODE transpMode) {
    BeNavLibraryJNI.CBSettings_setTranspMode(swigCPtr, this, transpMode.swigValue());
  }
  
  /**
   * Borrowing wrapper around the route record, with no null check on the returned address.
   */
  public TBND_SETTINGS_ROUTE getRoute() {
    return new TBND_SETTINGS_ROUTE(BeNavLibraryJNI.CBSettings_getRoute(swigCPtr, this), false);
  }
  
  /**
   * Hands over the profile record; what the native side does with the referenced record is not
   * visible from Java.
   */
  public void setProfile(TBND_SETTINGS_PROFILE profile) {
    BeNavLibraryJNI.CBSettings_setProfile(swigCPtr, this, TBND_SETTINGS_PROFILE.getCPtr(profile), profile);
  }
  
  /**
   * Borrowing wrapper: delete on it frees nothing, and it is never null, even for a zero address.
   */
  public TBND_SETTINGS_PROFILE getProfile() {
    return new TBND_SETTINGS_PROFILE(BeNavLibraryJNI.CBSettings_getProfile(swigCPtr, this), false);
  }
  
  /**
   * Address plus wrapper, with null becoming 0, as for the other record setters.
   */
  public void setTMC(TBND_SETTINGS_TMC tmc) {
    BeNavLibraryJNI.CBSettings_setTMC(swigCPtr, this, TBND_SETTINGS_TMC.getCPtr(tmc), tmc);
  }
  
  public TBND_SETTINGS_TMC getTMC() {
    return new TBND_SETTINGS_TMC(BeNavLibraryJNI.CBSettings_getTMC(swigCPtr, this), false);
  }
  
  public void setOffRoad(TBND_SETTINGS_OFF_ROAD offRoad) {
    BeNavLibraryJNI.CBSettings_setOffRoad(swigCPtr, this, TBND_SETTINGS_OFF_ROAD.getCPtr(offRoad), offRoad);
  }
  
  public TBND_SETTINGS_OFF_ROAD getOffRoad() {
    return new TBND_SETTINGS_OFF_ROAD(BeNavLibraryJNI.CBSettings_getOffRoad(swigCPtr, this), false);
  }
  
  /**
   * Takes a CBString wrapper, while getKeyboardAlpha hands back a plain Java String, so the two
   * directions use different types for the same setting.
   */
  public void setKeyboardAlpha(CBString alpha) {
    BeNavLibraryJNI.CBSettings_setKeyboardAlpha(swigCPtr, this, CBString.getCPtr(alpha), alpha);
  }
  
  public String getKeyboardAlpha() {
    return BeNavLibraryJNI.CBSettings_getKeyboardAlpha(swigCPtr, this);
  }
  
  public boolean getDynamicPOIEnabled() {
    return BeNavLibraryJNI.CBSettings_getDynamicPOIEnabled(swigCPtr, this);
  }
  
  /**
   * Two overloads reach two distinct native entries; this one sends the value explicitly.
   */
  public void setDynamicPOIEnabled(boolean enabled) {
    BeNavLibraryJNI.CBSettings_setDynamicPOIEnabled__SWIG_0(swigCPtr, this, enabled);
  }
  
  /**
   * Sends no value at all; what this overload sets is decided entirely by its native entry.
   */
  public void setDynamicPOIEnabled() {
    BeNavLibraryJNI.CBSettings_setDynamicPOIEnabled__SWIG_1(swigCPtr, this);
  }
  
  public boolean getTMCEnabled() {
    return BeNavLibraryJNI.CBSettings_getTMCEnabled(swigCPtr, this);
  }
  
  /**
   * Explicit-value overload; the no-argument one below uses a different native entry.
   */
  public void setTMCEnabled(boolean enabled) {
    BeNavLibraryJNI.CBSettings_setTMCEnabled__SWIG_0(swigCPtr, this, enabled);
  }
  
  public void setTMCEnabled() {
    BeNavLibraryJNI.CBSettings_setTMCEnabled__SWIG_1(swigCPtr, this);
  }
  
  /**
   * Class identifier passed as a Java long and stored without any check on the Java side.
   */
  public void setTemporaryPOIClass(long cid) {
    BeNavLibraryJNI.CBSettings_setTemporaryPOIClass(swigCPtr, this, cid);
  }
  
  public long getTemporaryPOIClass() {
    return BeNavLibraryJNI.CBSettings_getTemporaryPOIClass(swigCPtr, this);
  }
  
  /**
   * Converts the native integer through swigToEnum, which throws IllegalArgumentException for a
   * code that matches no constant.
   */
  public EB_LANGUAGE_CODE getLanguageCode() {
    return EB_LANGUAGE_CODE.swigToEnum(BeNavLibraryJNI.CBSettings_getLanguageCode(swigCPtr, this));
  }
  
  /**
   * Returns the raw native number with no enum mapping, unlike getLanguageCode.
   */
  public long getFullLanguageCode() {
    return BeNavLibraryJNI.CBSettings_getFullLanguageCode(swigCPtr, this);
  }
  
  /**
   * Only the address is sent, not the wrapper object; a null argument becomes address 0.
   */
  public void setLanguage(SWIGTYPE_p_CBLanguage aLanguage) {
    BeNavLibraryJNI.CBSettings_setLanguage(swigCPtr, this, SWIGTYPE_p_CBLanguage.getCPtr(aLanguage));
  }
  
  /**
   * The returned CBString owns its native string (flag true), so that string is freed when the
   * wrapper is deleted or finalized. By contrast, getCOMPort and getLastCountryCode borrow theirs.
   */
  public CBString getLanguage() {
    return new CBString(BeNavLibraryJNI.CBSettings_getLanguage(swigCPtr, this), true);
  }
  
  /**
   * Frame rate read as a double; no smoothing or clamping happens on the Java side.
   */
  public double getFPS() {
    return BeNavLibraryJNI.CBSettings_getFPS(swigCPtr, this);
  }
  
  public void setMute(boolean mute) {
    BeNavLibraryJNI.CBSettings_setMute(swigCPtr, this, mute);
  }
  
  public boolean getMute() {
    return BeNavLibraryJNI.CBSettings_getMute(swigCPtr, this);
  }
  
  public boolean getHidden() {
    return BeNavLibraryJNI.CBSettings_getHidden(swigCPtr, this);
  }
  
  public boolean getBorder() {
    return BeNavLibraryJNI.CBSettings_getBorder(swigCPtr, this);
  }
  
  public boolean getTTS() {
    return BeNavLibraryJNI.CBSettings_getTTS(swigCPtr, this);
  }
  
  public void setTTS(boolean enabled) {
    BeNavLibraryJNI.CBSettings_setTTS(swigCPtr, this, enabled);
  }
  
  public boolean getMetric() {
    return BeNavLibraryJNI.CBSettings_getMetric(swigCPtr, this);
  }
  
  public void setMetric(boolean enabled) {
    BeNavLibraryJNI.CBSettings_setMetric(swigCPtr, this, enabled);
  }
  
  public boolean getFullscreen() {
    return BeNavLibraryJNI.CBSettings_getFullscreen(swigCPtr, this);
  }
  
  /**
   * Width, height and volume come back as plain ints; their ranges are whatever native code
   * returns.
   */
  public int getWidth() {
    return BeNavLibraryJNI.CBSettings_getWidth(swigCPtr, this);
  }
  
  public int getHeight() {
    return BeNavLibraryJNI.CBSettings_getHeight(swigCPtr, this);
  }
  
  public int getVolume() {
    return BeNavLibraryJNI.CBSettings_getVolume(swigCPtr, this);
  }
  
  /**
   * Port numbers are returned unchecked as int, so a caller that opens sockets should validate
   * them itself.
   */
  public int getRNCPort() {
    return BeNavLibraryJNI.CBSettings_getRNCPort(swigCPtr, this);
  }
  
  /**
   * Returns the setting as a Java String; getDynamicPOIsVector below gives a borrowed native
   * vector instead.
   */
  public String getDynamicPOIs() {
    return BeNavLibraryJNI.CBSettings_getDynamicPOIs(swigCPtr, this);
  }
  
  /**
   * Opaque borrowing wrapper around a native vector; Java code can only pass it back to native
   * calls.
   */
  public SWIGTYPE_p_CBVector getDynamicPOIsVector() {
    return new SWIGTYPE_p_CBVector(BeNavLibraryJNI.CBSettings_getDynamicPOIsVector(swigCPtr, this), false);
  }
  
  /**
   * Borrowing CBString (flag false): delete on it frees nothing.
   */
  public CBString getCOMPort() {
    return new CBString(BeNavLibraryJNI.CBSettings_getCOMPort(swigCPtr, this), false);
  }
  
  /**
   * Opaque borrowing wrapper around the serial-port settings.
   */
  public SWIGTYPE_p_CBSerialSettings getCOMSettings() {
    return new SWIGTYPE_p_CBSerialSettings(BeNavLibraryJNI.CBSettings_getCOMSettings(swigCPtr, this), false);
  }
  
  public boolean getScanGPSPort() {
    return BeNavLibraryJNI.CBSettings_getScanGPSPort(swigCPtr, this);
  }
  
  public boolean getCheckNMEAMessages() {
    return BeNavLibraryJNI.CBSettings_getCheckNMEAMessages(swigCPtr, this);
  }
  
  public String getFuelType() {
    return BeNavLibraryJNI.CBSettings_getFuelType(swigCPtr, this);
  }
  
  /**
   * Takes a CBString wrapper even though getFuelType returns a Java String.
   */
  public void setFuelType(CBString aType) {
    BeNavLibraryJNI.CBSettings_setFuelType(swigCPtr, this, CBString.getCPtr(aType), aType);
  }
  
  /**
   * Takes a plain Java String, while getLastCountryCode returns a borrowed CBString wrapper.
   */
  public void setLastCountryCode(String code) {
    BeNavLibraryJNI.CBSettings_setLastCountryCode(swigCPtr, this, code);
  }
  
  /**
   * Borrowing wrapper, unlike getLanguage's owning one.
   */
  public CBString getLastCountryCode() {
    return new CBString(BeNavLibraryJNI.CBSettings_getLastCountryCode(swigCPtr, this), false);
  }
  
  public String getTCPGPSHost() {
    return BeNavLibraryJNI.CBSettings_getTCPGPSHost(swigCPtr, this);
  }
  
  public int getTCPGPSPort() {
    return BeNavLibraryJNI.CBSettings_getTCPGPSPort(swigCPtr, this);
  }
  
  public int getTimeToPrepareAnnounces() {
    return BeNavLibraryJNI.CBSettings_getTimeToPrepareAnnounces(swigCPtr, this);
  }
  
  public boolean getShowMagneticRoute() {
    return BeNavLibraryJNI.CBSettings_getShowMagneticRoute(swigCPtr, this);
  }
  
  public boolean getMuteDuringPhoneCall() {
    return BeNavLibraryJNI.CBSettings_getMuteDuringPhoneCall(swigCPtr, this);
  }
  
  public int getGPSDelay() {
    return BeNavLibraryJNI.CBSettings_getGPSDelay(swigCPtr, this);
  }
  
  public boolean getJunctionView() {
    return BeNavLibraryJNI.CBSettings_getJunctionView(swigCPtr, this);
  }
  
  public void setJunctionView(boolean value) {
    BeNavLibraryJNI.CBSettings_setJunctionView(swigCPtr, this, value);
  }
  
  public boolean getDisclaimerShown() {
    return BeNavLibraryJNI.CBSettings_getDisclaimerShown(swigCPtr, this);
  }
  
  public boolean isFrenchLocation() {
    return BeNavLibraryJNI.CBSettings_isFrenchLocation(swigCPtr, this);
  }
  
  /**
   * The native code is mapped through swigToEnum, so an unknown value throws
   * IllegalArgumentException.
   */
  public EBND_NAVIGATION_MODE getLastNavigationMode() {
    return EBND_NAVIGATION_MODE.swigToEnum(BeNavLibraryJNI.CBSettings_getLastNavigationMode(swigCPtr, this));
  }
  
  /**
   * Sent as the native code from swigValue; null throws NullPointerException before the call.
   */
  public void setLastNavigationMode(EBND_NAVIGATION_MODE aValue) {
    BeNavLibraryJNI.CBSettings_setLastNavigationMode(swigCPtr, this, aValue.swigValue());
  }
  
  /**
   * Counts travel as Java long in both directions with no range check here.
   */
  public long getRemainingViaPoints() {
    return BeNavLibraryJNI.CBSettings_getRemainingViaPoints(swigCPtr, this);
  }
  
  public void setRemainingViaPoints(long aValue) {
    BeNavLibraryJNI.CBSettings_setRemainingViaPoints(swigCPtr, this, aValue);
  }
  
  /**
   * City and highway zoom factors are independent doubles, each with its own getter and setter.
   */
  public double getZoomFactorCity() {
    return BeNavLibraryJNI.CBSettings_getZoomFactorCity(swigCPtr, this);
  }
  
  public void setZoomFactorCity(double value) {
    BeNavLibraryJNI.CBSettings_setZoomFactorCity(swigCPtr, this, value);
  }
  
  public double getZoomFactorHighway() {
    return BeNavLibraryJNI.CBSettings_getZoomFactorHighway(swigCPtr, this);
  }
  
  public void setZoomFactorHighway(double value) {
    BeNavLibraryJNI.CBSettings_setZoomFactorHighway(swigCPtr, this, value);
  }
  
  public String getMapPath() {
    return BeNavLibraryJNI.CBSettings_getMapPath(swigCPtr, this);
  }
  
  public void setMapPath(CBString path) {
    BeNavLibraryJNI.CBSettings_setMapPath(swigCPtr, this, CBString.getCPtr(path), path);
  }
  
  public boolean getKeyboardAutohide() {
    return BeNavLibraryJNI.CBSettings_getKeyboardAutohide(swigCPtr, this);
  }
  
  public boolean getLockedVehicleProfile() {
    return BeNavLibraryJNI.CBSettings_getLockedVehicleProfile(swigCPtr, this);
  }
  
  public void setLockedVehicleProfile(boolean value) {
    BeNavLibraryJNI.CBSettings_setLockedVehicleProfile(swigCPtr, this, value);
  }
  
  /**
   * Colours travel as long values; this class does not split them into channels.
   */
  public long getInCorridorColor() {
    return BeNavLibraryJNI.CBSettings_getInCorridorColor(swigCPtr, this);
  }
  
  public void setInCorridorColor(long value) {
    BeNavLibraryJNI.CBSettings_setInCorridorColor(swigCPtr, this, value);
  }
  
  public long getOutCorridorColor() {
    return BeNavLibraryJNI.CBSettings_getOutCorridorColor(swigCPtr, this);
  }
  
  public void setOutCorridorColor(long value) {
    BeNavLibraryJNI.CBSettings_setOutCorridorColor(swigCPtr, this, value);
  }
  
  /**
   * Class identifier for the corridor, stored and read as a long.
   */
  public long getCorridorClassID() {
    return BeNavLibraryJNI.CBSettings_getCorridorClassID(swigCPtr, this);
  }
  
  public void setCorridorClassID(long value) {
    BeNavLibraryJNI.CBSettings_setCorridorClassID(swigCPtr, this, value);
  }
  
  /**
   * Returns nothing and passes aPos's address, so any position read comes back through aPos's
   * native record rather than a return value. A null aPos sends address 0.
   */
  public void getLastPos(TB_2D_LONGPOINT aPos) {
    BeNavLibraryJNI.CBSettings_getLastPos(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(aPos), aPos);
  }
  
  /**
   * Address plus wrapper of the point, as for the other record setters.
   */
  public void setLastPos(TB_2D_LONGPOINT aPos) {
    BeNavLibraryJNI.CBSettings_setLastPos(swigCPtr, this, TB_2D_LONGPOINT.getCPtr(aPos), aPos);
  }
  
  public boolean getAnnounceNewRoad() {
    return BeNavLibraryJNI.CBSettings_getAnnounceNewRoad(swigCPtr, this);
  }
  
  public void setAnnounceNewRoad(boolean value) {
    BeNavLibraryJNI.CBSettings_setAnnounceNewRoad(swigCPtr, this, value);
  }
  
  /**
   * Lifetime and request radius come back as raw longs; their units are fixed natively.
   */
  public long getTMCLifeTime() {
    return BeNavLibraryJNI.CBSettings_getTMCLifeTime(swigCPtr, this);
  }
  
  public long getTMCRequestRadius() {
    return BeNavLibraryJNI.CBSettings_getTMCRequestRadius(swigCPtr, this);
  }
  
  public boolean getLockedRouteCriteria() {
    return BeNavLibraryJNI.CBSettings_getLockedRouteCriteria(swigCPtr, this);
  }
  
  public void setLockedRouteCriteria(boolean value) {
    BeNavLibraryJNI.CBSettings_setLockedRouteCriteria(swigCPtr, this, value);
  }
  
  public String getCustomerName() {
    return BeNavLibraryJNI.CBSettings_getCustomerName(swigCPtr, this);
  }
  
  /**
   * Takes a CBString wrapper; the getter returns a Java String.
   */
  public void setCustomerName(CBString customerName_) {
    BeNavLibraryJNI.CBSettings_setCustomerName(swigCPtr, this, CBString.getCPtr(customerName_), customerName_);
  }
  
  public String getSubCustomerName() {
    return BeNavLibraryJNI.CBSettings_getSubCustomerName(swigCPtr, this);
  }
  
  public void setSubCustomerName(CBString subCustomerName_) {
    BeNavLibraryJNI.CBSettings_setSubCustomerName(swigCPtr, this, CBString.getCPtr(subCustomerName_), subCustomerName_);
  }
  
  public boolean getFeedbackEnabled() {
    return BeNavLibraryJNI.CBSettings_getFeedbackEnabled(swigCPtr, this);
  }
  
  public void setFeedbackEnabled(boolean value) {
    BeNavLibraryJNI.CBSettings_setFeedbackEnabled(swigCPtr, this, value);
  }
  
  /**
   * Read-only from Java: no setter for this factor is exposed.
   */
  public float getSymbManGrowFactor() {
    return BeNavLibraryJNI.CBSettings_getSymbManGrowFactor(swigCPtr, this);
  }
  
  /**
   * Assigns the native mAlert field from the record's address; null becomes address 0.
   */
  public void setMAlert(TBND_SETTINGS_ALERT value) {
    BeNavLibraryJNI.CBSettings_mAlert_set(swigCPtr, this, TBND_SETTINGS_ALERT.getCPtr(value), value);
  }
  
  /**
   * Returns null when the native field address is 0, otherwise a borrowing wrapper.
   */
  public TBND_SETTINGS_ALERT getMAlert() {
    long cPtr = BeNavLibraryJNI.CBSettings_mAlert_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TBND_SETTINGS_ALERT(cPtr, false);
  }
  
  /**
   * Only the opaque address is sent; the wrapper object itself is not passed.
   */
  public void setMNavOpt(SWIGTYPE_p_CBGuidance__TB_NAV_OPTIONS value) {
    BeNavLibraryJNI.CBSettings_mNavOpt_set(swigCPtr, this, SWIGTYPE_p_CBGuidance__TB_NAV_OPTIONS.getCPtr(value));
  }
  
  /**
   * The returned wrapper owns its address (flag true), so deleting or finalizing it frees that
   * native memory. Keep it alive only as long as the value is needed.
   */
  public SWIGTYPE_p_CBGuidance__TB_NAV_OPTIONS getMNavOpt() {
    return new SWIGTYPE_p_CBGuidance__TB_NAV_OPTIONS(BeNavLibraryJNI.CBSettings_mNavOpt_get(swigCPtr, this), true);
  }
  
  /**
   * Only the vector's address crosses to native code.
   */
  public void setMPoiListVisible(SWIGTYPE_p_CBVector value) {
    BeNavLibraryJNI.CBSettings_mPoiListVisible_set(swigCPtr, this, SWIGTYPE_p_CBVector.getCPtr(value));
  }
  
  /**
   * Null for a zero address, otherwise a borrowing wrapper over the native vector.
   */
  public SWIGTYPE_p_CBVector getMPoiListVisible() {
    long cPtr = BeNavLibraryJNI.CBSettings_mPoiListVisible_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_CBVector(cPtr, false);
  }
  
  /**
   * Second static accessor with its own native entry. It wraps the result exactly as getInstance
   * does: null for 0, otherwise a borrowing wrapper.
   */
  public static CBSettings CBSettingsInstance() {
    long cPtr = BeNavLibraryJNI.CBSettings_CBSettingsInstance();
    return (cPtr == 0) ? null : new CBSettings(cPtr, false);
  }
  
  /**
   * The array and count are handed over unchanged; how many entries native code reads is decided
   * there.
   */
  public void setVisiblePOI(long[] optionType, long count) {
    BeNavLibraryJNI.CBSettings_setVisiblePOI(swigCPtr, this, optionType, count);
  }
  
  /**
   * numberOption is passed to native code as a Java array, and the returned array is produced by
   * native code.
   */
  public long[] getVisiblePOI(long[] numberOption) {
    return BeNavLibraryJNI.CBSettings_getVisiblePOI(swigCPtr, this, numberOption);
  }
  
  /**
   * Wrapper for the view record: chart mode and view type travel as enum codes, and the POI view
   * mode as a raw int.
   */
  static class TBND_SETTINGS_VIEW {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    /**
     * Borrowing or owning according to cMemoryOwn, as with the outer class.
     */
    protected TBND_SETTINGS_VIEW(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    protected static long getCPtr(TBND_SETTINGS_VIEW obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
      delete();
    }
    
    /**
     * Frees through the view record's own native delete entry, and only when this wrapper owns the
     * record.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBSettings_TBND_SETTINGS_VIEW(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    /**
     * Null throws NullPointerException from swigValue before the native field is written.
     */
    public void setMChartMode(EBND_CHART_MODE value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_VIEW_mChartMode_set(swigCPtr, this, value.swigValue());
    }
    
    /**
     * An unknown native code makes swigToEnum throw IllegalArgumentException.
     */
    public EBND_CHART_MODE getMChartMode() {
      return EBND_CHART_MODE.swigToEnum(BeNavLibraryJNI.CBSettings_TBND_SETTINGS_VIEW_mChartMode_get(swigCPtr, this));
    }
    
    public void setMViewType(VIEW_TYPE value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_VIEW_mViewType_set(swigCPtr, this, value.swigValue());
    }
    
    public VIEW_TYPE getMViewType() {
      return VIEW_TYPE.swigToEnum(BeNavLibraryJNI.CBSettings_TBND_SETTINGS_VIEW_mViewType_get(swigCPtr, this));
    }
    
    /**
     * Stored as a raw int; nothing here maps it onto an enum.
     */
    public void setMPOIViewMode(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_VIEW_mPOIViewMode_set(swigCPtr, this, value);
    }
    
    public int getMPOIViewMode() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_VIEW_mPOIViewMode_get(swigCPtr, this);
    }
    
    /**
     * Allocates a new native view record owned by this wrapper. It stays separate from the
     * settings object until it is passed to setView.
     */
    public TBND_SETTINGS_VIEW() {
      this(BeNavLibraryJNI.new_CBSettings_TBND_SETTINGS_VIEW(), true);
    }
    
  }

  /**
   * Wrapper for the route record: int criteria plus two transport modes stored as EB_TRANSP_MODE
   * codes.
   */
  static class TBND_SETTINGS_ROUTE {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected TBND_SETTINGS_ROUTE(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    protected static long getCPtr(TBND_SETTINGS_ROUTE obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
      delete();
    }
    
    /**
     * Owned records go through the route-specific native delete, while borrowed ones are only
     * forgotten.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBSettings_TBND_SETTINGS_ROUTE(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    /**
     * The route criteria are plain ints with no Java-side range check.
     */
    public void setMFastest(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mFastest_set(swigCPtr, this, value);
    }
    
    public int getMFastest() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mFastest_get(swigCPtr, this);
    }
    
    public void setMToll(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mToll_set(swigCPtr, this, value);
    }
    
    public int getMToll() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mToll_get(swigCPtr, this);
    }
    
    /**
     * Saved and current modes are separate native fields, each converted with swigValue, which
     * throws on null.
     */
    public void setMSavedMode(CBRoadNetwork.EB_TRANSP_MODE value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mSavedMode_set(swigCPtr, this, value.swigValue());
    }
    
    /**
     * An unrecognised native code throws IllegalArgumentException from swigToEnum.
     */
    public CBRoadNetwork.EB_TRANSP_MODE getMSavedMode() {
      return CBRoadNetwork.EB_TRANSP_MODE.swigToEnum(BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mSavedMode_get(swigCPtr, this));
    }
    
    public void setMMode(CBRoadNetwork.EB_TRANSP_MODE value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mMode_set(swigCPtr, this, value.swigValue());
    }
    
    public CBRoadNetwork.EB_TRANSP_MODE getMMode() {
      return CBRoadNetwork.EB_TRANSP_MODE.swigToEnum(BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mMode_get(swigCPtr, this));
    }
    
    public void setMMotorway(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mMotorway_set(swigCPtr, this, value);
    }
    
    public int getMMotorway() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mMotorway_get(swigCPtr, this);
    }
    
    public void setMFerry(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mFerry_set(swigCPtr, this, value);
    }
    
    public int getMFerry() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mFerry_get(swigCPtr, this);
    }
    
    public void setMSideArrival(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mSideArrival_set(swigCPtr, this, value);
    }
    
    public int getMSideArrival() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mSideArrival_get(swigCPtr, this);
    }
    
    public void setMUnpavedRoads(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mUnpavedRoads_set(swigCPtr, this, value);
    }
    
    public int getMUnpavedRoads() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mUnpavedRoads_get(swigCPtr, this);
    }
    
    public void setMBorderCrossing(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mBorderCrossing_set(swigCPtr, this, value);
    }
    
    public int getMBorderCrossing() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mBorderCrossing_get(swigCPtr, this);
    }
    
    public void setMTMC(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mTMC_set(swigCPtr, this, value);
    }
    
    public int getMTMC() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ROUTE_mTMC_get(swigCPtr, this);
    }
    
    /**
     * A new owned route record, freed by delete or finalize.
     */
    public TBND_SETTINGS_ROUTE() {
      this(BeNavLibraryJNI.new_CBSettings_TBND_SETTINGS_ROUTE(), true);
    }
    
  }

  /**
   * Wrapper for a record of four float values (main, second, third, fourth), each read and written
   * separately.
   */
  static class TBND_SPEEDPOND {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected TBND_SPEEDPOND(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    protected static long getCPtr(TBND_SPEEDPOND obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
      delete();
    }
    
    /**
     * Frees through the TBND_SPEEDPOND-specific native delete when owned.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBSettings_TBND_SPEEDPOND(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    /**
     * Floats pass through unchanged, and nothing on the Java side relates the four values to each
     * other.
     */
    public void setMMainPond(float value) {
      BeNavLibraryJNI.CBSettings_TBND_SPEEDPOND_mMainPond_set(swigCPtr, this, value);
    }
    
    public float getMMainPond() {
      return BeNavLibraryJNI.CBSettings_TBND_SPEEDPOND_mMainPond_get(swigCPtr, this);
    }
    
    public void setMSecondPond(float value) {
      BeNavLibraryJNI.CBSettings_TBND_SPEEDPOND_mSecondPond_set(swigCPtr, this, value);
    }
    
    public float getMSecondPond() {
      return BeNavLibraryJNI.CBSettings_TBND_SPEEDPOND_mSecondPond_get(swigCPtr, this);
    }
    
    public void setMThirdPond(float value) {
      BeNavLibraryJNI.CBSettings_TBND_SPEEDPOND_mThirdPond_set(swigCPtr, this, value);
    }
    
    public float getMThirdPond() {
      return BeNavLibraryJNI.CBSettings_TBND_SPEEDPOND_mThirdPond_get(swigCPtr, this);
    }
    
    public void setMFourthPond(float value) {
      BeNavLibraryJNI.CBSettings_TBND_SPEEDPOND_mFourthPond_set(swigCPtr, this, value);
    }
    
    public float getMFourthPond() {
      return BeNavLibraryJNI.CBSettings_TBND_SPEEDPOND_mFourthPond_get(swigCPtr, this);
    }
    
    /**
     * New owned record; its four floats hold whatever native construction gives them.
     */
    public TBND_SPEEDPOND() {
      this(BeNavLibraryJNI.new_CBSettings_TBND_SPEEDPOND(), true);
    }
    
  }

  /**
   * Wrapper for the profile record: a speed-limit array, an index, an opaque vehicle-profile
   * pointer and an embedded TBND_SPEEDPOND, plus native helper methods.
   */
  static class TBND_SETTINGS_PROFILE {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected TBND_SETTINGS_PROFILE(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    protected static long getCPtr(TBND_SETTINGS_PROFILE obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
      delete();
    }
    
    /**
     * Frees through the profile-specific native delete when owned.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBSettings_TBND_SETTINGS_PROFILE(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    /**
     * The whole int array crosses the JNI boundary; the number of entries native code uses is
     * fixed natively.
     */
    public void setMSpeedLimit(int[] value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_mSpeedLimit_set(swigCPtr, this, value);
    }
    
    /**
     * Returns a Java array built by native code, not a view of native memory.
     */
    public int[] getMSpeedLimit() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_mSpeedLimit_get(swigCPtr, this);
    }
    
    /**
     * Plain int index with no bounds check on the Java side.
     */
    public void setMPondIndex(int value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_mPondIndex_set(swigCPtr, this, value);
    }
    
    public int getMPondIndex() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_mPondIndex_get(swigCPtr, this);
    }
    
    /**
     * Only the address of the opaque double-pointer wrapper is sent.
     */
    public void setVhProfile(SWIGTYPE_p_p_CBVehicleProfile value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_vhProfile_set(swigCPtr, this, SWIGTYPE_p_p_CBVehicleProfile.getCPtr(value));
    }
    
    /**
     * Null for a zero address, otherwise borrowing.
     */
    public SWIGTYPE_p_p_CBVehicleProfile getVhProfile() {
      long cPtr = BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_vhProfile_get(swigCPtr, this);
      return (cPtr == 0) ? null : new SWIGTYPE_p_p_CBVehicleProfile(cPtr, false);
    }
    
    /**
     * Writes the embedded field from another record's address; null becomes address 0.
     */
    public void setMSpeedPond(TBND_SPEEDPOND value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_mSpeedPond_set(swigCPtr, this, TBND_SPEEDPOND.getCPtr(value), value);
    }
    
    /**
     * Borrowing wrapper over the embedded field, or null for a zero address.
     */
    public TBND_SPEEDPOND getMSpeedPond() {
      long cPtr = BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_mSpeedPond_get(swigCPtr, this);
      return (cPtr == 0) ? null : new TBND_SPEEDPOND(cPtr, false);
    }
    
    /**
     * Builds a new native record from other through the first constructor entry; this wrapper owns
     * the result. A null other sends address 0.
     */
    public TBND_SETTINGS_PROFILE(TBND_SETTINGS_PROFILE other) {
      this(BeNavLibraryJNI.new_CBSettings_TBND_SETTINGS_PROFILE__SWIG_0(TBND_SETTINGS_PROFILE.getCPtr(other), other), true);
    }
    
    /**
     * Null for a zero address, otherwise a borrowing CBVehicleProfile wrapper.
     */
    public CBVehicleProfile getVehicleProfile() {
      long cPtr = BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_getVehicleProfile(swigCPtr, this);
      return (cPtr == 0) ? null : new CBVehicleProfile(cPtr, false);
    }
    
    /**
     * Unlike getMSpeedPond, the returned wrapper owns its native record (flag true) and frees it
     * on delete or finalize.
     */
    public TBND_SPEEDPOND getSpeedPond() {
      return new TBND_SPEEDPOND(BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_getSpeedPond(swigCPtr, this), true);
    }
    
    /**
     * Returns a single int computed natively, distinct from the raw getMSpeedLimit array.
     */
    public int getSpeedLimit() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_getSpeedLimit(swigCPtr, this);
    }
    
    /**
     * The custom setters hand their values to native methods rather than writing fields directly;
     * what else they change is decided natively.
     */
    public void setCustomSpeedPond(TBND_SPEEDPOND speedpond) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_setCustomSpeedPond(swigCPtr, this, TBND_SPEEDPOND.getCPtr(speedpond), speedpond);
    }
    
    public void setCustomVehicleProfile(CBVehicleProfile profile) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_setCustomVehicleProfile(swigCPtr, this, CBVehicleProfile.getCPtr(profile), profile);
    }
    
    public void setCustomSpeedLimit(int speedlimit) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_setCustomSpeedLimit(swigCPtr, this, speedlimit);
    }
    
    /**
     * Assigns from other natively and wraps the returned address as borrowing, so deleting the
     * result never frees this record.
     */
    public TBND_SETTINGS_PROFILE setTo(TBND_SETTINGS_PROFILE other) {
      return new TBND_SETTINGS_PROFILE(BeNavLibraryJNI.CBSettings_TBND_SETTINGS_PROFILE_setTo(swigCPtr, this, TBND_SETTINGS_PROFILE.getCPtr(other), other), false);
    }
    
    /**
     * Default construction uses the second native constructor entry; the new record is owned.
     */
    public TBND_SETTINGS_PROFILE() {
      this(BeNavLibraryJNI.new_CBSettings_TBND_SETTINGS_PROFILE__SWIG_1(), true);
    }
    
  }

  /**
   * Wrapper for three boolean traffic settings, read and written one field at a time.
   */
  static class TBND_SETTINGS_TMC {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected TBND_SETTINGS_TMC(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    protected static long getCPtr(TBND_SETTINGS_TMC obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
      delete();
    }
    
    /**
     * Frees through the TMC-specific native delete only when owned.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBSettings_TBND_SETTINGS_TMC(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setMShowTMC(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_TMC_mShowTMC_set(swigCPtr, this, value);
    }
    
    public boolean getMShowTMC() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_TMC_mShowTMC_get(swigCPtr, this);
    }
    
    public void setMAutoReroute(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_TMC_mAutoReroute_set(swigCPtr, this, value);
    }
    
    public boolean getMAutoReroute() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_TMC_mAutoReroute_get(swigCPtr, this);
    }
    
    /**
     * Accessor pair for the CBinaryFormat field, named exactly as the native field.
     */
    public void setCBinaryFormat(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_TMC_CBinaryFormat_set(swigCPtr, this, value);
    }
    
    public boolean getCBinaryFormat() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_TMC_CBinaryFormat_get(swigCPtr, this);
    }
    
    /**
     * New owned TMC record.
     */
    public TBND_SETTINGS_TMC() {
      this(BeNavLibraryJNI.new_CBSettings_TBND_SETTINGS_TMC(), true);
    }
    
  }

  /**
   * Wrapper for eight independent boolean alert flags; setting one never touches another from the
   * Java side.
   */
  static class TBND_SETTINGS_ALERT {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected TBND_SETTINGS_ALERT(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    protected static long getCPtr(TBND_SETTINGS_ALERT obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
      delete();
    }
    
    /**
     * Frees through the alert-specific native delete only when owned.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBSettings_TBND_SETTINGS_ALERT(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setMFixedRadar(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mFixedRadar_set(swigCPtr, this, value);
    }
    
    public boolean getMFixedRadar() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mFixedRadar_get(swigCPtr, this);
    }
    
    public void setMMobileRadar(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mMobileRadar_set(swigCPtr, this, value);
    }
    
    public boolean getMMobileRadar() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mMobileRadar_get(swigCPtr, this);
    }
    
    public void setMTrafficRadar(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mTrafficRadar_set(swigCPtr, this, value);
    }
    
    public boolean getMTrafficRadar() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mTrafficRadar_get(swigCPtr, this);
    }
    
    public void setMSpeedSound(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mSpeedSound_set(swigCPtr, this, value);
    }
    
    public boolean getMSpeedSound() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mSpeedSound_get(swigCPtr, this);
    }
    
    public void setMSpeedDisplay(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mSpeedDisplay_set(swigCPtr, this, value);
    }
    
    public boolean getMSpeedDisplay() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mSpeedDisplay_get(swigCPtr, this);
    }
    
    public void setMDangerZone(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mDangerZone_set(swigCPtr, this, value);
    }
    
    public boolean getMDangerZone() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mDangerZone_get(swigCPtr, this);
    }
    
    public void setMRiskyArea(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mRiskyArea_set(swigCPtr, this, value);
    }
    
    public boolean getMRiskyArea() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mRiskyArea_get(swigCPtr, this);
    }
    
    public void setMTrafficInfo(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mTrafficInfo_set(swigCPtr, this, value);
    }
    
    public boolean getMTrafficInfo() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_ALERT_mTrafficInfo_get(swigCPtr, this);
    }
    
    /**
     * New owned alert record, separate from the one reachable through getMAlert.
     */
    public TBND_SETTINGS_ALERT() {
      this(BeNavLibraryJNI.new_CBSettings_TBND_SETTINGS_ALERT(), true);
    }
    
  }

  /**
   * Wrapper for the off-road record: four booleans and a saved VIEW_TYPE.
   */
  static class TBND_SETTINGS_OFF_ROAD {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected TBND_SETTINGS_OFF_ROAD(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    protected static long getCPtr(TBND_SETTINGS_OFF_ROAD obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
      delete();
    }
    
    /**
     * Frees through the off-road-specific native delete only when owned.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          BeNavLibraryJNI.delete_CBSettings_TBND_SETTINGS_OFF_ROAD(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setMShowRealPos(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mShowRealPos_set(swigCPtr, this, value);
    }
    
    public boolean getMShowRealPos() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mShowRealPos_get(swigCPtr, this);
    }
    
    public void setMShowDotLine(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mShowDotLine_set(swigCPtr, this, value);
    }
    
    public boolean getMShowDotLine() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mShowDotLine_get(swigCPtr, this);
    }
    
    public void setMShowViaPoints(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mShowViaPoints_set(swigCPtr, this, value);
    }
    
    public boolean getMShowViaPoints() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mShowViaPoints_get(swigCPtr, this);
    }
    
    public void setMSwitchViewTo2DNorthUp(boolean value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mSwitchViewTo2DNorthUp_set(swigCPtr, this, value);
    }
    
    public boolean getMSwitchViewTo2DNorthUp() {
      return BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mSwitchViewTo2DNorthUp_get(swigCPtr, this);
    }
    
    /**
     * The view type is stored as its native code, so null throws NullPointerException before the
     * call.
     */
    public void setMSavedViewType(VIEW_TYPE value) {
      BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mSavedViewType_set(swigCPtr, this, value.swigValue());
    }
    
    /**
     * Unknown native codes make swigToEnum throw IllegalArgumentException.
     */
    public VIEW_TYPE getMSavedViewType() {
      return VIEW_TYPE.swigToEnum(BeNavLibraryJNI.CBSettings_TBND_SETTINGS_OFF_ROAD_mSavedViewType_get(swigCPtr, this));
    }
    
    /**
     * New owned off-road record.
     */
    public TBND_SETTINGS_OFF_ROAD() {
      this(BeNavLibraryJNI.new_CBSettings_TBND_SETTINGS_OFF_ROAD(), true);
    }
    
  }

  /**
   * Each constant's code is fetched from native code while the enum class initialises, so the
   * native library must already be loaded when the enum is first touched; otherwise initialisation
   * fails.
   */
  public static enum VIEW_TYPE {
    VIEW_3D(BeNavLibraryJNI.CBSettings_VIEW_3D_get()),
    VIEW_2D(BeNavLibraryJNI.CBSettings_VIEW_2D_get()),
    VIEW_NORTH(BeNavLibraryJNI.CBSettings_VIEW_NORTH_get()),
    VIEW_AUTO(BeNavLibraryJNI.CBSettings_VIEW_AUTO_get());
    
    /**
     * The native integer code for the constant, which is not necessarily its ordinal.
     */
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Example: if the native codes are 0, 1, 2 and 3 in declaration order, swigToEnum(2) is
     * answered by the direct index. If the codes were 10, 20, 30 and 40, the index test fails, the
     * loop finds 20 for input 20, and input 7 ends in an exception.
     */
    public static VIEW_TYPE swigToEnum(int swigValue) {
      VIEW_TYPE[] swigValues = VIEW_TYPE.class.getEnumConstants();
      // The fast path is taken only when the code is a valid index and the constant at that index
      // carries the same code; the bounds check comes first so the array access cannot go out of
      // range.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // The linear scan covers codes that do not line up with declaration order.
      for (VIEW_TYPE swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // Reached only when no constant carries the code.
      throw new IllegalArgumentException("No enum " + VIEW_TYPE.class + " with value " + swigValue);
    }
    
    /**
     * Numbers a constant from the running counter. None of the constants above use it; all of them
     * pass an explicit code.
     */
    @SuppressWarnings("unused")
    private VIEW_TYPE() {
      this.swigValue = SwigNext.next++;
    }
    
    /**
     * Records the explicit code and moves the counter past it, so a later argument-less constant
     * would get code + 1.
     */
    @SuppressWarnings("unused")
    private VIEW_TYPE(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    /**
     * Copies another constant's code and likewise moves the counter past it.
     */
    @SuppressWarnings("unused")
    private VIEW_TYPE(VIEW_TYPE swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * An enum constructor may not read the enum's own non-constant static fields, so the counter
     * lives in this nested holder class, which is initialised on first use.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Same mapping scheme as VIEW_TYPE for three constants. swigToEnum falls back to the scan
   * whenever a native code is not equal to its index.
   */
  public static enum VIEW_MODE {
    ALL(BeNavLibraryJNI.CBSettings_ALL_get()),
    NONE(BeNavLibraryJNI.CBSettings_NONE_get()),
    CUSTOMLIST(BeNavLibraryJNI.CBSettings_CUSTOMLIST_get());
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Example: with four or more as input, such as 5, the index test fails because 5 is not less
     * than 3, and the scan decides the result.
     */
    public static VIEW_MODE swigToEnum(int swigValue) {
      VIEW_MODE[] swigValues = VIEW_MODE.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (VIEW_MODE swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + VIEW_MODE.class + " with value " + swigValue);
    }
    
    /**
     * Counter-based constructor, unused by the three constants, which all pass native codes.
     */
    @SuppressWarnings("unused")
    private VIEW_MODE() {
      this.swigValue = SwigNext.next++;
    }
    
    /**
     * Sets next past the given code, which matters only if an argument-less constant follows.
     */
    @SuppressWarnings("unused")
    private VIEW_MODE(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private VIEW_MODE(VIEW_MODE swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * Holder for the counter, for the same enum-initialisation rule as in VIEW_TYPE.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Chart-mode codes read from native code during class initialisation and converted by the same
   * two-step lookup.
   */
  public static enum EBND_CHART_MODE {
    CHART_NIGHT(BeNavLibraryJNI.CBSettings_CHART_NIGHT_get()),
    CHART_DAY(BeNavLibraryJNI.CBSettings_CHART_DAY_get()),
    CHART_AUTO(BeNavLibraryJNI.CBSettings_CHART_AUTO_get());
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Direct index first, then a scan, then IllegalArgumentException, as in the other enums.
     */
    public static EBND_CHART_MODE swigToEnum(int swigValue) {
      EBND_CHART_MODE[] swigValues = EBND_CHART_MODE.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EBND_CHART_MODE swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EBND_CHART_MODE.class + " with value " + swigValue);
    }
    
    /**
     * Used by none of the three constants.
     */
    @SuppressWarnings("unused")
    private EBND_CHART_MODE() {
      this.swigValue = SwigNext.next++;
    }
    
    /**
     * Explicit native code; it also advances the shared counter.
     */
    @SuppressWarnings("unused")
    private EBND_CHART_MODE(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private EBND_CHART_MODE(EBND_CHART_MODE swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Six constants whose codes come from native code. Profile records hold an index as a plain int
   * and are not converted through this enum by any method shown.
   */
  public static enum EBND_SPEED_POND {
    SPEED_POND_CUSTOM(BeNavLibraryJNI.CBSettings_SPEED_POND_CUSTOM_get()),
    SPEED_POND_TRUCK(BeNavLibraryJNI.CBSettings_SPEED_POND_TRUCK_get()),
    SPEED_POND_CAR(BeNavLibraryJNI.CBSettings_SPEED_POND_CAR_get()),
    SPEED_POND_SMALL_ROADS(BeNavLibraryJNI.CBSettings_SPEED_POND_SMALL_ROADS_get()),
    SPEED_POND_TRUCK_2(BeNavLibraryJNI.CBSettings_SPEED_POND_TRUCK_2_get()),
    SPEED_POND_TRUCK_3(BeNavLibraryJNI.CBSettings_SPEED_POND_TRUCK_3_get());
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Example: with codes 0 to 5 in declaration order, swigToEnum(4) returns SPEED_POND_TRUCK_2
     * through the index path, and 6 falls through the scan to the exception.
     */
    public static EBND_SPEED_POND swigToEnum(int swigValue) {
      EBND_SPEED_POND[] swigValues = EBND_SPEED_POND.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EBND_SPEED_POND swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EBND_SPEED_POND.class + " with value " + swigValue);
    }
    
    /**
     * Counter-based path, unused by the six constants.
     */
    @SuppressWarnings("unused")
    private EBND_SPEED_POND() {
      this.swigValue = SwigNext.next++;
    }
    
    /**
     * Explicit code; it advances the counter to code + 1.
     */
    @SuppressWarnings("unused")
    private EBND_SPEED_POND(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private EBND_SPEED_POND(EBND_SPEED_POND swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Navigation-mode codes used by getLastNavigationMode and setLastNavigationMode, fetched from
   * native code at class initialisation.
   */
  public static enum EBND_NAVIGATION_MODE {
    SINGLE_ADDRESS(BeNavLibraryJNI.CBSettings_SINGLE_ADDRESS_get()),
    ITINERARY(BeNavLibraryJNI.CBSettings_ITINERARY_get()),
    TRACKING(BeNavLibraryJNI.CBSettings_TRACKING_get());
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * An unmatched code throws IllegalArgumentException, and that exception reaches callers of
     * getLastNavigationMode.
     */
    public static EBND_NAVIGATION_MODE swigToEnum(int swigValue) {
      EBND_NAVIGATION_MODE[] swigValues = EBND_NAVIGATION_MODE.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EBND_NAVIGATION_MODE swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EBND_NAVIGATION_MODE.class + " with value " + swigValue);
    }
    
    /**
     * Counter-based constructor that none of the three constants use.
     */
    @SuppressWarnings("unused")
    private EBND_NAVIGATION_MODE() {
      this.swigValue = SwigNext.next++;
    }
    
    /**
     * Explicit native code; the counter moves to code + 1.
     */
    @SuppressWarnings("unused")
    private EBND_NAVIGATION_MODE(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private EBND_NAVIGATION_MODE(EBND_NAVIGATION_MODE swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * Counter holder kept outside the enum because of the enum-constructor static-field rule.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }
}
