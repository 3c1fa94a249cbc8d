/*
 * Exposes the navigation library's native routines to Java as static methods, each of which
 * forwards its call to the matching method of BeNavLibraryJNI. Wrapper objects cross the boundary
 * as raw addresses taken with getCPtr, and enum arguments cross as their integer swigValue. On the
 * way back, integers become enum constants through swigToEnum, native addresses are wrapped in new
 * Java objects, and a zero address becomes null. The class holds no state of its own; setLogFuncv
 * and getLogFuncv write and read the native log callback slot.
 */
package com.syterix.android.navframework;

/**
 * Declared without public, so only classes in the same package can call these methods.
 */
class BeNavLibrary implements BeNavLibraryConstants {
  /**
   * Passes the client's version number to native code, which makes the compatibility decision;
   * Java performs no check of its own.
   */
  public static boolean bCheckSDKVersion(int clientSDK_Ver) {
    return BeNavLibraryJNI.bCheckSDKVersion(clientSDK_Ver);
  }

  public static int bGetSDKVersion() {
    return BeNavLibraryJNI.bGetSDKVersion();
  }

  public static String bGetSDKVersionDotted() {
    return BeNavLibraryJNI.bGetSDKVersionDotted();
  }

  public static String bFormatRoadText(String input) {
    return BeNavLibraryJNI.bFormatRoadText(input);
  }

  public static int bFormatRoadTextLen(String input) {
    return BeNavLibraryJNI.bFormatRoadTextLen(input);
  }

  /**
   * Native code returns the language as an int, which swigToEnum maps back to an EB_LANGUAGE_CODE
   * constant; native code alone decides how the string is interpreted.
   */
  public static EB_LANGUAGE_CODE bISO639ToLangCode(String iso639) {
    return EB_LANGUAGE_CODE.swigToEnum(BeNavLibraryJNI.bISO639ToLangCode(iso639));
  }

  public static EB_LANGUAGE_CODE bISO6393ToLangCode(String iso639_3) {
    return EB_LANGUAGE_CODE.swigToEnum(BeNavLibraryJNI.bISO6393ToLangCode(iso639_3));
  }

  /**
   * swigValue is called on the argument before the native call, so a null code throws
   * NullPointerException here in Java.
   */
  public static String bLangCodeToISO6393(EB_LANGUAGE_CODE code) {
    return BeNavLibraryJNI.bLangCodeToISO6393(code.swigValue());
  }

  public static boolean bIsLanguageCode(int code) {
    return BeNavLibraryJNI.bIsLanguageCode(code);
  }

  public static boolean bIsPhonemeCode(int code) {
    return BeNavLibraryJNI.bIsPhonemeCode(code);
  }

  public static EB_PHONEME_CODE bLang2PhonemeCode(EB_LANGUAGE_CODE lang) {
    return EB_PHONEME_CODE.swigToEnum(BeNavLibraryJNI.bLang2PhonemeCode(lang.swigValue()));
  }

  public static EB_LANGUAGE_CODE bPhoneme2LangCode(EB_PHONEME_CODE phoneme) {
    return EB_LANGUAGE_CODE.swigToEnum(BeNavLibraryJNI.bPhoneme2LangCode(phoneme.swigValue()));
  }

  public static EB_ALPHABET_CODE getAlphabet(EB_LANGUAGE_CODE codelang) {
    return EB_ALPHABET_CODE.swigToEnum(BeNavLibraryJNI.getAlphabet(codelang.swigValue()));
  }

  public static EB_ALPHABET_CODE getAlphabetFromString(String alphabet) {
    return EB_ALPHABET_CODE.swigToEnum(BeNavLibraryJNI.getAlphabetFromString(alphabet));
  }

  public static boolean bIsTranscriptionCode(EB_LANGUAGE_CODE code_lang) {
    return BeNavLibraryJNI.bIsTranscriptionCode(code_lang.swigValue());
  }

  /**
   * The form and data wrappers are reduced to their native addresses, so both must refer to live
   * native objects for the whole call.
   */
  public static String bGetNameFromLang(SWIGTYPE_p_TB_FORM_PARAMETERS form, EB_LANGUAGE_CODE language, SWIGTYPE_p_unsigned_short data) {
    return BeNavLibraryJNI.bGetNameFromLang(SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(form), language.swigValue(), SWIGTYPE_p_unsigned_short.getCPtr(data));
  }

  public static boolean isDrivingOnLeftSide(String codeCountry) {
    return BeNavLibraryJNI.isDrivingOnLeftSide(codeCountry);
  }

  /**
   * The attribute is passed both as its address and as the Java object itself, which keeps the
   * wrapper reachable while native code works through the address.
   */
  public static boolean decodeDTMAttribute(TB_ATTRIBUTE anAtt, SWIGTYPE_p_CBVector destVector, boolean geometryOnly) {
    return BeNavLibraryJNI.decodeDTMAttribute(TB_ATTRIBUTE.getCPtr(anAtt), anAtt, SWIGTYPE_p_CBVector.getCPtr(destVector), geometryOnly);
  }

  public static boolean encodeDTMAttribute(SWIGTYPE_p_CBVector destVector, TB_ATTRIBUTE anAtt) {
    return BeNavLibraryJNI.encodeDTMAttribute(SWIGTYPE_p_CBVector.getCPtr(destVector), TB_ATTRIBUTE.getCPtr(anAtt), anAtt);
  }

  /**
   * The item wrapper is passed alongside its address; native code decides what is released, and
   * the Java object is neither cleared nor nulled here.
   */
  public static void bCleanupGeoCoderItemData(TB_GEODECODER_ITEM_DATA t) {
    BeNavLibraryJNI.bCleanupGeoCoderItemData(TB_GEODECODER_ITEM_DATA.getCPtr(t), t);
  }

  /**
   * networkData is passed as its address together with its wrapper, while itemUID and firstEdge go
   * through as plain primitives.
   */
  public static boolean getNetworkData(SWIGTYPE_p_CBForm ndForm, long itemUID, TB_NETWORK_DATA networkData, short firstEdge) {
    return BeNavLibraryJNI.getNetworkData(SWIGTYPE_p_CBForm.getCPtr(ndForm), itemUID, TB_NETWORK_DATA.getCPtr(networkData), networkData, firstEdge);
  }

  public static boolean isNotEqual(CBGeoRoadLocation a, CBGeoRoadLocation b) {
    return BeNavLibraryJNI.isNotEqual(CBGeoRoadLocation.getCPtr(a), a, CBGeoRoadLocation.getCPtr(b), b);
  }

  /**
   * Only the raw address held by the wrapper is stored natively; this class keeps no reference to
   * the Java wrapper object.
   */
  public static void setLogFuncv(SWIGTYPE_p_f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int logFuncv) {
    BeNavLibraryJNI.logFuncv_set(SWIGTYPE_p_f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int.getCPtr(logFuncv));
  }

  /**
   * A stored address of zero is reported as null; otherwise a new wrapper is built around the
   * address, so repeated calls return distinct objects for the same callback.
   */
  public static SWIGTYPE_p_f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int getLogFuncv() {
    long cPtr = BeNavLibraryJNI.logFuncv_get();
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_enum_syterix__navigation__EBND_LOG_LEVEL_p_q_const__char_va_list__int(cPtr, false);
  }

  /**
   * lvl is sent as its integer value, and msg is passed as a single string with no formatting
   * arguments.
   */
  public static int bNDLog(EBND_LOG_LEVEL lvl, String msg) {
    return BeNavLibraryJNI.bNDLog(lvl.swigValue(), msg);
  }

  public static int platform_logv(EBND_LOG_LEVEL lvl, String msg, SWIGTYPE_p_va_list arg) {
    return BeNavLibraryJNI.platform_logv(lvl.swigValue(), msg, SWIGTYPE_p_va_list.getCPtr(arg));
  }

  public static long bUCS2len(SWIGTYPE_p_unsigned_short u) {
    return BeNavLibraryJNI.bUCS2len(SWIGTYPE_p_unsigned_short.getCPtr(u));
  }

  /**
   * len and the encoding's integer value are forwarded together with the UCS-2 buffer address;
   * native code decides how len limits the conversion.
   */
  public static String bUCS2SDK(String first, SWIGTYPE_p_unsigned_short second, int len, EB_ENCODING encoding) {
    return BeNavLibraryJNI.bUCS2SDK(first, SWIGTYPE_p_unsigned_short.getCPtr(second), len, encoding.swigValue());
  }

  /**
   * A zero address from the native conversion comes back as null, so callers must check for null
   * before using the result.
   */
  public static SWIGTYPE_p_unsigned_short bSDK2UCS(SWIGTYPE_p_unsigned_short first, String second, int len, EB_ENCODING encoding) {
    long cPtr = BeNavLibraryJNI.bSDK2UCS(SWIGTYPE_p_unsigned_short.getCPtr(first), second, len, encoding.swigValue());
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public static String bSDK2UP(String first, String second, int len, EB_ENCODING encoding) {
    return BeNavLibraryJNI.bSDK2UP(first, second, len, encoding.swigValue());
  }

  public static int bCmpStr(String first, String second) {
    return BeNavLibraryJNI.bCmpStr(first, second);
  }

  public static String bCopyStr(String name) {
    return BeNavLibraryJNI.bCopyStr(name);
  }

  public static void bCleanStr(String name) {
    BeNavLibraryJNI.bCleanStr(name);
  }

  public static boolean bEmptyStr(String st) {
    return BeNavLibraryJNI.bEmptyStr(st);
  }

  public static boolean stringsAreEqual(CBString a, CBString b) {
    return BeNavLibraryJNI.stringsAreEqual(CBString.getCPtr(a), a, CBString.getCPtr(b), b);
  }

  /**
   * Native code exposes each overload under a distinct name with a suffix from __SWIG_0 to
   * __SWIG_4, and Java overload resolution on the static argument types selects which one runs;
   * the CBGeoRoadLocation version above uses a name without a suffix.
   */
  public static boolean isNotEqual(CBString a, CBString b) {
    return BeNavLibraryJNI.isNotEqual__SWIG_0(CBString.getCPtr(a), a, CBString.getCPtr(b), b);
  }

  public static boolean isNotEqual(CBString a, String b) {
    return BeNavLibraryJNI.isNotEqual__SWIG_1(CBString.getCPtr(a), a, b);
  }

  public static boolean isNotEqual(CBString a, SWIGTYPE_p_wchar_t b) {
    return BeNavLibraryJNI.isNotEqual__SWIG_2(CBString.getCPtr(a), a, SWIGTYPE_p_wchar_t.getCPtr(b));
  }

  public static boolean isNotEqual(String a, CBString b) {
    return BeNavLibraryJNI.isNotEqual__SWIG_3(a, CBString.getCPtr(b), b);
  }

  public static boolean isNotEqual(SWIGTYPE_p_wchar_t a, CBString b) {
    return BeNavLibraryJNI.isNotEqual__SWIG_4(SWIGTYPE_p_wchar_t.getCPtr(a), CBString.getCPtr(b), b);
  }

  /**
   * Each addTo builds its result natively and wraps the returned address in a new CBString with
   * the second constructor argument set to true, whereas the pointer wrappers above are created
   * with false.
   */
  public static CBString addTo(CBString a, CBString b) {
    return new CBString(BeNavLibraryJNI.addTo__SWIG_0(CBString.getCPtr(a), a, CBString.getCPtr(b), b), true);
  }

  public static CBString addTo(CBString a, String b) {
    return new CBString(BeNavLibraryJNI.addTo__SWIG_1(CBString.getCPtr(a), a, b), true);
  }

  public static CBString addTo(CBString a, SWIGTYPE_p_unsigned_short b) {
    return new CBString(BeNavLibraryJNI.addTo__SWIG_2(CBString.getCPtr(a), a, SWIGTYPE_p_unsigned_short.getCPtr(b)), true);
  }

  public static CBString addTo(String a, CBString b) {
    return new CBString(BeNavLibraryJNI.addTo__SWIG_3(a, CBString.getCPtr(b), b), true);
  }

  public static CBString addTo(SWIGTYPE_p_unsigned_short a, CBString b) {
    return new CBString(BeNavLibraryJNI.addTo__SWIG_4(SWIGTYPE_p_unsigned_short.getCPtr(a), CBString.getCPtr(b), b), true);
  }

  /**
   * Both criteria wrappers are passed together with their addresses, and the rules for comparing
   * them belong entirely to native code.
   */
  public static boolean routeCriteriaAreEqual(TB_RNC_ROUTE_CRITERIA a, TB_RNC_ROUTE_CRITERIA b) {
    return BeNavLibraryJNI.routeCriteriaAreEqual(TB_RNC_ROUTE_CRITERIA.getCPtr(a), a, TB_RNC_ROUTE_CRITERIA.getCPtr(b), b);
  }

}
