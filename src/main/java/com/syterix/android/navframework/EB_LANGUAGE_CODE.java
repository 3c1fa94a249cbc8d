/*
 * Maps language identifiers from the BeNavLibraryJNI getters to public enum constants, together
 * with DEFAULT_LANGUAGE, ANY_LANGUAGE, COUNTRY_CODE and OFFICIAL_CODE. Each getter runs once at
 * class initialisation. swigValue() gives the integer for a constant, and swigToEnum() maps an
 * integer back, by index when it matches the ordinal and by a scan otherwise.
 */
package com.syterix.android.navframework;

/**
 * Declaration order does not set the values, which come from the getters, but it decides which
 * constants the index fast path in swigToEnum can reach.
 */
public enum EB_LANGUAGE_CODE {
  /** Default language code. */
  DEFAULT_LANGUAGE(BeNavLibraryJNI.DEFAULT_LANGUAGE_get()),
  /** Any language code is considered valid. */
  ANY_LANGUAGE(BeNavLibraryJNI.ANY_LANGUAGE_get()),
  COUNTRY_CODE(BeNavLibraryJNI.COUNTRY_CODE_get()), 
  /** The specified language is the official language of the country. */
  OFFICIAL_CODE(BeNavLibraryJNI.OFFICIAL_CODE_get()),
  /** Albanian */
  ALB(BeNavLibraryJNI.ALB_get()),
  /** Arabic */
  ARA(BeNavLibraryJNI.ARA_get()),
  ARE(BeNavLibraryJNI.ARE_get()),
  /** Azeri */
  AZE(BeNavLibraryJNI.AZE_get()),
  /** Basque */
  BAQ(BeNavLibraryJNI.BAQ_get()),
  /** Belorussian */
  BEL(BeNavLibraryJNI.BEL_get()),
  /** Bengali */
  BEN(BeNavLibraryJNI.BEN_get()),
  BET(BeNavLibraryJNI.BET_get()),
  BEX(BeNavLibraryJNI.BEX_get()),
  /** Bosnian */
  BOS(BeNavLibraryJNI.BOS_get()),
  /** Bulgarian */
  BUL(BeNavLibraryJNI.BUL_get()),
  BUN(BeNavLibraryJNI.BUN_get()),
  /** Catalan */
  CAT(BeNavLibraryJNI.CAT_get()),
  /** Chinese */
  CHI(BeNavLibraryJNI.CHI_get()),
  CHL(BeNavLibraryJNI.CHL_get()),
  /** Czech */
  CZE(BeNavLibraryJNI.CZE_get()),
  /** Danish */
  DAN(BeNavLibraryJNI.DAN_get()),
  /** Dutch */
  DUT(BeNavLibraryJNI.DUT_get()),
  /** English */
  ENG(BeNavLibraryJNI.ENG_get()),
  /** Estonian */
  EST(BeNavLibraryJNI.EST_get()),
  /** Finnish */
  FIN(BeNavLibraryJNI.FIN_get()),
  /** French */
  FRE(BeNavLibraryJNI.FRE_get()),
  /** Frisian */
  FRY(BeNavLibraryJNI.FRY_get()),
  GAE(BeNavLibraryJNI.GAE_get()),
  GAG(BeNavLibraryJNI.GAG_get()),
  /** Georgian */
  GEO(BeNavLibraryJNI.GEO_get()),
  /** German */
  GER(BeNavLibraryJNI.GER_get()),
  GET(BeNavLibraryJNI.GET_get()),
  /** Irish */
  GLE(BeNavLibraryJNI.GLE_get()),
  /** Greek */
  GRE(BeNavLibraryJNI.GRE_get()),
  /** Greenlandic */
  GRL(BeNavLibraryJNI.GRL_get()),
  /** Guarani */
  GRN(BeNavLibraryJNI.GRN_get()),
  /** Hebrew */
  HEB(BeNavLibraryJNI.HEB_get()),
  HEL(BeNavLibraryJNI.HEL_get()),
  /** Hiligaynon */
  HIL(BeNavLibraryJNI.HIL_get()),
  /** Hindi */
  HIN(BeNavLibraryJNI.HIN_get()),
  /** Hungarian */
  HUN(BeNavLibraryJNI.HUN_get()),
  HYL(BeNavLibraryJNI.HYL_get()),
  /** Armenian */
  HYE(BeNavLibraryJNI.HYE_get()),
  /** Indonesian */
  IND(BeNavLibraryJNI.IND_get()),
  /** Icelandic */
  ISL(BeNavLibraryJNI.ISL_get()),
  /** Italian */
  ITA(BeNavLibraryJNI.ITA_get()),
  JPL(BeNavLibraryJNI.JPL_get()),
  /** Japanese */
  JPN(BeNavLibraryJNI.JPN_get()),
  KAL(BeNavLibraryJNI.KAL_get()),
  /** Kazak */
  KAZ(BeNavLibraryJNI.KAZ_get()),
  KOL(BeNavLibraryJNI.KOL_get()),
  /** Korean */
  KOR(BeNavLibraryJNI.KOR_get()),
  /** Latvian */
  LAV(BeNavLibraryJNI.LAV_get()),
  /** Lithuanian */
  LIT(BeNavLibraryJNI.LIT_get()),
  /** Letzeburgesch */
  LTZ(BeNavLibraryJNI.LTZ_get()),
  /** Macedonian */
  MAC(BeNavLibraryJNI.MAC_get()),
  MAT(BeNavLibraryJNI.MAT_get()),
  /** Malay */
  MAY(BeNavLibraryJNI.MAY_get()),
  /** Maltese */
  MLT(BeNavLibraryJNI.MLT_get()),
  /** Moldavian */
  MOL(BeNavLibraryJNI.MOL_get()),
  /** Norwegian */
  NOR(BeNavLibraryJNI.NOR_get()),
  /** Polish */
  POL(BeNavLibraryJNI.POL_get()),
  /** Portuguese */
  POR(BeNavLibraryJNI.POR_get()),
  /** Raeto-Romanic */
  ROH(BeNavLibraryJNI.ROH_get()),
  /** Rumanian */
  RON(BeNavLibraryJNI.RON_get()),
  RUL(BeNavLibraryJNI.RUL_get()),
  /** Russian */
  RUS(BeNavLibraryJNI.RUS_get()),
  SCL(BeNavLibraryJNI.SCL_get()),
  /** Croatian */
  SCR(BeNavLibraryJNI.SCR_get()),
  SLO(BeNavLibraryJNI.SLO_get()),
  SLV(BeNavLibraryJNI.SLV_get()),
  /** Spanish */
  SPA(BeNavLibraryJNI.SPA_get()),
  /** Swedish */
  SWE(BeNavLibraryJNI.SWE_get()),
  /** Thai */
  THA(BeNavLibraryJNI.THA_get()),
  THE(BeNavLibraryJNI.THE_get()),
  /** Turkish */
  TUR(BeNavLibraryJNI.TUR_get()),
  UKL(BeNavLibraryJNI.UKL_get()),
  /** Ukrainian */
  UKR(BeNavLibraryJNI.UKR_get()),
  /** Vietnamese */
  VIE(BeNavLibraryJNI.VIE_get()),
  VIX(BeNavLibraryJNI.VIX_get()),
  /** Welsh */
  WEL(BeNavLibraryJNI.WEL_get());

  /**
   * The integer comes from the constant's getter at construction and cannot change, because the
   * field is final.
   */
  public final int swigValue() {
    return swigValue;
  }

  public static EB_LANGUAGE_CODE swigToEnum(int swigValue) {
    EB_LANGUAGE_CODE[] swigValues = EB_LANGUAGE_CODE.class.getEnumConstants();
    // The index is tried only for 0 <= swigValue < length and is accepted only if that slot really
    // holds the value. A constant whose getter returned something other than its ordinal is still
    // found, by the scan below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan; if integers repeat, the earliest declared constant wins.
    for (EB_LANGUAGE_CODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EB_LANGUAGE_CODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_LANGUAGE_CODE() {
    // Gives a constant the counter's current value and advances it; no constant here uses this
    // constructor, since each one passes a value.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_LANGUAGE_CODE(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past the last explicit value. For example, after a constant with value
    // 40, next becomes 41 for any following no-argument constant.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_LANGUAGE_CODE(EB_LANGUAGE_CODE swigEnum) {
    // Copies another constant's integer, so both share it and swigToEnum can return only one of
    // them.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  @SuppressWarnings("unused")
  private static class SwigNext {
    /**
     * The counter sits in a nested class because Java does not let an enum constructor use the
     * enum's own non-constant static fields. Starting at 0 numbers a leading no-argument constant
     * 0.
     */
    private static int next = 0;
  }
}
