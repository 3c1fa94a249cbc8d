/*
 * Holds the decoded values of one record: weights, tag string, flag words, side code, timestamp
 * parts and an info stream. Callers fill the fields through the setters; no method validates or
 * converts input on the way in. The derived getters compute their results from the stored fields:
 * the flag tests mask Flags1 or Flags2, the tag is split at TagLen bytes into a fixed part and an
 * info part, and the date and time parts are joined into display strings. The side code is turned
 * into a label only when it is read back.
 */
package fr.garrivex.android.kelina.identification;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Date;

public class LeveeBac {
	public final static int CoteBoite_Gauche        = 0;
	public final static int CoteBoite_Droit         = 1;
	public final static int CoteBoite_Bicomp        = 3;
	public final static int CoteBoite_Xcan10        = 100;
	public final static int CoteBoite_Anomalie      = 6;
	public final static int CoteBoite_Indefini      = 255;

	/**
	 * getCoteLeveeBacLibelle compares these values with Cote read as an unsigned byte, so 255
	 * (Indefini) is matched even though the byte field holds it as -1.
	 */
	public final static int CoteBac_Gauche          = 0;
	public final static int CoteBac_Droit           = 1;
	public final static int CoteBac_QuatreRoues     = 2;
	public final static int CoteBac_Bicomp          = 3;
	public final static int CoteBac_BrasGES         = 5;
	public final static int CoteBac_Indefini        = 255;


	/**
	 * Each mask is a single bit of FlagsPesee, so several conditions can be set together and each
	 * is tested with a bitwise AND.
	 */
	public final static int FLGPESEE_SousCharge   = 0x0001;
	public final static int FLGPESEE_PdsBrut      = 0x0002;
	public final static int FLGPESEE_ErrPds       = 0x0004;
	public final static int FLGPESEE_Surcharge    = 0x0008;
	public final static int FLGPESEE_PdsValide    = 0x0010;
	public final static int FLGPESEE_Gauche       = 0x0020;
	public final static int FLGPESEE_Droit        = 0x0040;
	public final static int FLGPESEE_4Roues       = 0x0080;
	public final static int FLGPESEE_PdsNeg       = 0x0100;
	public final static int FLGPESEE_PbLg         = 0x0200;
	public final static int FLGPESEE_BadChk       = 0x0400;
	public final static int FLGPESEE_SRCBLK       = 0x4000;
	public final static int FLGPESEE_BascCartouche = 0x8000;

	final public static int FLGPESEE_ErrSeq     = 0x2000;



	/**
	 * Single-bit masks for Flags2; isLeveeStopee, isForced, isBacPb and isBacInBlacklist test
	 * them.
	 */
	final public static int FLG2_StopNoPuce     = 0x4000;
	public final static int FLG2_BtnBloc           = 0x20;
	public final static int FLG2_BacAbsWhiteListe  = 0x04;
	public final static int FLG2_BacBlackList      = 0x02;
	public final static int FLG2_LeveeStopee       = 0x08;
	public final static int FLG2_forced            = 0x01;
	public final static int FLG2_BacNonLevee       = 0x2000;


	/**
	 * Single-bit masks for Flags3; nothing in this class reads them.
	 */
	public final static int FLG3_StopLcRecu     = 0x80;
	public final static int FLG3_Valide         = 0x01;
	public final static int FLG3_BtnSkpValide   = 0x04;
	public final static int FLG3_PdsBrutValide  = 0x08;
	public final static int FLG3_TareValide     = 0x10;
	public final static int FLG3_GPSValide      = 0x20;
	public final static int FLG3_PtHautAtteint  = 0x02;
	public final static int FLG3_PtHautManquant = 0x40;

	/**
	 * Masks for Flags1; FLG1_TagPresent decides isTagPresent, isBacPb's stop-no-chip case and
	 * whether getTagFondeur returns anything.
	 */
	public final static int FLG1_TagPresent     = 0x01;
	public final static int FLG1_NetValide      = 0x04;
	public final static int FLG1_TagErrValide   = 0x40;
	public final static int FLG1_LeveeMemorisee = 0x20;


	/**
	 * Values are listed out of numeric order (16 comes after 17) but each one is distinct; a new
	 * code must not reuse any of them.
	 */
	public final static int TypeDeTag_UNIQ        = 2;
	public final static int TypeDeTag_FDXB        = 3;
	public final static int TypeDeTag_HITAG1      = 4;
	public final static int TypeDeTag_TI_RFID     = 5;
	public final static int TypeDeTag_ISO15693    = 14;
	public final static int TypeDeTag_HITAG1_OLUS = 17;
	public final static int TypeDeTag_ISO_B0B1    = 16;
	public final static int TypeDeTag_C210        = 39;
	public final static int TypeDeTag_C240        = 19;
	public final static int TypeDeTag_C240_B1P0   = 15;
	public final static int TypeDeTag_HITAG1_INV  = 18;
	private BigInteger NLevee     ;
	private int        Brut       ;
	private int        Tare       ;
	/**
	 * getNetInKg divides this value by 10 with integer division.
	 */
	private int        Net        ;
	private int        Tournee    ;
	/**
	 * Holds two characters per tag byte: the first TagLen*2 characters are the tag itself, and
	 * anything after them is the info part returned by getTagInfo.
	 */
	private String     Tag        ;
	/**
	 * Always read with & 0xFF, so it counts up to 255 bytes, or 510 characters of Tag.
	 */
	private byte       TagLen     ;
	private byte       InfoLen    ;
	private byte       TagType    ;
	private int        Flags1     ;
	private int        Flags2     ;
	private int        Flags3     ;
	private int        FlagsPesee ;

	private byte       LgTrame  ;
	/**
	 * Starts at -1, which reads as 255 unsigned, so a record whose side was never set is labelled
	 * "Indefini" rather than "???".
	 */
	private byte       Cote  = -1;


	private byte       Caisson  ;
	private byte       Etat     ;
	private byte       NbInf    ;
	private int        BtnMap   ;

	private ByteArrayInputStream	StreamInfos;

	public LeveeBac(){}

	/**
	 * Each part starts as an empty string, so an unset record gives "//" from getDateEnrLevee and
	 * "::" from getHeureEnrLevee instead of throwing.
	 */
	private String DayEnrLeveeBab = "" ;
	private String MonthEnrLeveeBab = "" ;
	private String YearEnrLeveeBab = "" ;
	private String HourEnrLeveeBab = "" ;
	private String MinEnrLeveeBab = "" ;
	private String SecEnrLeveeBab = "";

	private Date dateHeureReceptionLevee ;


	
	private byte mLastTagEtat        = 0 ;
	private boolean mStopNoPuce      = false;
	private boolean mStopBLackWListe = false;
	private byte mLastPdsEtat = 0;
	
	public byte getLgTrame() {
		return LgTrame;
	}

	public void setLgTrame(byte lgTrame) {
		this.LgTrame = lgTrame;
	}


	public byte getCote() {return Cote; }

	public void setCote(byte cote) {
		this.Cote = cote;
	}



	public BigInteger getNLevee() {
		return NLevee;
	}

	public void setNLevee(BigInteger nLevee) {
		NLevee = nLevee;
	}


	public int getNet() {
		return Net;
	}
	
	/**
	 * Truncates toward zero, e.g. Net 1257 gives 125 and Net -15 gives -1.
	 */
	public int getNetInKg() {
		return Net / 10 ;
	}

	public void setNet(int net) {
		this.Net = net;
	}


	public int getFlags1() {
		return Flags1;
	}

	public void setFlags1(int flags) {
		this.Flags1 = flags;
	}

	public int getFlags2() {
		return Flags2;
	}

	public void setFlags2(int flags) {
		this.Flags2 = flags;
	}

	public int getFlags3() {
		return Flags3;
	}

	public void setFlags3(int flags) {
		this.Flags3 = flags;
	}

	public int getFlagsPesee() {
		return FlagsPesee;
	}

	public void setFlagsPesee(int flags) {
		this.FlagsPesee = flags;
	}



	public byte getTagLen() {
		return TagLen;
	}

	public void setTagLen(byte tagLen) {
		this.TagLen = tagLen;
	}

	public byte getInfoLen() {
		return InfoLen;
	}

	public void setInfoLen(byte infoLen) {
		this.InfoLen = infoLen;
	}


	public byte getTagType() {
		return TagType;
	}

	public void setTagType(byte tagType) {
		this.TagType = tagType;
	}

	public String getTag() {
		return Tag;
	}




	public void setTag(String tag) {
		Tag = tag;
	}

	public byte getCaisson() {
		return Caisson;
	}

	public void setCaisson(byte caisson) {
		this.Caisson = caisson;
	}

	public int getTournee() {
		return Tournee;
	}

	public void setTournee(int tournee) {
		this.Tournee = tournee;
	}

	public int getBrut() {
		return Brut;
	}

	public void setBrut(int brut) {
		this.Brut = brut;
	}

	public int getTare() {
		return Tare;
	}

	public void setTare(int tare) {
		this.Tare = tare;
	}

	public byte getEtat() {
		return Etat;
	}

	public void setEtat(byte etat) {
		this.Etat = etat;
	}

	public byte getNbInf() {
		return NbInf;
	}

	public void setNbInf(byte nbInf) {
		this.NbInf = nbInf;
	}

	public int getBtnMap() {
		return BtnMap;
	}

	public void setBtnMap(int btnMap) {
		this.BtnMap = btnMap;
	}

	public byte getmLastTagEtat() {
		return mLastTagEtat;
	}

	public void setLastTagEtat(byte mLastTagEtat) {
		this.mLastTagEtat = mLastTagEtat;
	}

	public boolean isStopNoPuce() {
		return mStopNoPuce;
	}

	public void setStopNoPuce(boolean mStopNoPuce) {
		this.mStopNoPuce = mStopNoPuce;
	}

	public boolean isStopBLackWListe() {
		return mStopBLackWListe;
	}

	public void setStopBLackWListe(boolean mStopBLackWListe) {
		this.mStopBLackWListe = mStopBLackWListe;
	}

	public boolean isLeveeStopee() {
		return ((Flags2 & LeveeBac.FLG2_LeveeStopee) != 0);
	}

	public boolean isForced() {
		return ((Flags2 & LeveeBac.FLG2_forced) != 0);
	}

	/**
	 * True if the bin is blacklisted, or is absent from the white list, or the stop-no-chip bit is
	 * set while Flags1 reports no tag. For example, Flags2 0x4000 with Flags1 0 gives true, and
	 * the same Flags2 with Flags1 0x01 gives false.
	 */
	public boolean isBacPb() {
		return ((Flags2 & LeveeBac.FLG2_BacBlackList) != 0 ||
				(Flags2 & LeveeBac.FLG2_BacAbsWhiteListe) != 0 || 
				(((Flags2 & LeveeBac.FLG2_StopNoPuce) != 0 ) && !isTagPresent()));
	}


	public boolean isTagPresent() {
		return ((Flags1 & LeveeBac.FLG1_TagPresent) != 0);
	}

	public byte getLastPdsEtat() {
		return mLastPdsEtat;
	}

	public void setLastPdsEtat(byte mLastPdsEtat) {
		this.mLastPdsEtat = mLastPdsEtat;
	}

	public String getDayEnrLeveeBab() {
		return DayEnrLeveeBab;
	}

	public void setDayEnrLeveeBab(String dayEnrLeveeBab) {
		DayEnrLeveeBab = dayEnrLeveeBab;
	}

	public String getMonthEnrLeveeBab() {
		return MonthEnrLeveeBab;
	}

	public void setMonthEnrLeveeBab(String monthEnrLeveeBab) {
		MonthEnrLeveeBab = monthEnrLeveeBab;
	}

	public String getYearEnrLeveeBab() {
		return YearEnrLeveeBab;
	}

	public void setYearEnrLeveeBab(String yearEnrLeveeBab) {
		YearEnrLeveeBab = yearEnrLeveeBab;
	}

	public String getHourEnrLeveeBab() {
		return HourEnrLeveeBab;
	}

	public void setHourEnrLeveeBab(String leveeBab) {
		HourEnrLeveeBab = leveeBab;
	}

	public String getMinEnrLeveeBab() {
		return MinEnrLeveeBab;
	}

	public void setMinEnrLeveeBab(String minEnrLeveeBab) {
		MinEnrLeveeBab = minEnrLeveeBab;
	}

	public String getSecEnrLeveeBab() {
		return SecEnrLeveeBab;
	}

	public void setSecEnrLeveeBab(String secEnrLeveeBab) {
		SecEnrLeveeBab = secEnrLeveeBab;
	}

	public Date getDateHeureReceptionLevee() {
		return dateHeureReceptionLevee;
	}

	public void setDateHeureReceptionLevee(Date dateHeureReceptionLevee) {
		this.dateHeureReceptionLevee = dateHeureReceptionLevee;
	}

	/**
	 * Returns "" when FLG1_TagPresent is clear. Otherwise Tag must be non-null and at least
	 * TagLen*2 characters long, because substring throws on a shorter string. Example: TagLen 4
	 * with Tag "0A1B2C3DFF" gives "0A1B2C3D".
	 */
	public String getTagFondeur() {
		String temp = "";

		if ((Flags1 & LeveeBac.FLG1_TagPresent) != 0)
			temp = getTag().substring(0, (getTagLen() & 0xFF) * 2);
		return temp;
	}

	/**
	 * Does not check FLG1_TagPresent, but Tag must be non-null. Returns the characters after
	 * TagLen*2, or "" when there are none; the Tag in the getTagFondeur example gives "FF".
	 */
	public String getTagInfo() {
		String temp = "";


		if (getTag().length() > (getTagLen() & 0xFF) * 2) {
			temp = getTag().substring((getTagLen() & 0xFF) * 2);
		}
		return temp;
	}


	/**
	 * Joins the stored parts as given, without padding or checking, e.g. "5", "3", "24" gives
	 * "5/3/24".
	 */
	public String getDateEnrLevee() {
		return getDayEnrLeveeBab() + "/" + getMonthEnrLeveeBab() + "/" + getYearEnrLeveeBab() ;

	}

	public String getHeureEnrLevee() {
		return getHourEnrLeveeBab() + ":" + getMinEnrLeveeBab() + ":" + getSecEnrLeveeBab() ;

	}

	/**
	 * Any code outside the listed cases, such as 4, keeps the default "???".
	 */
	public String getCoteLeveeBacLibelle (){
		String libelleCote = "???" ;
		switch( getCote() & 0xFF){
			case CoteBac_Gauche     		: libelleCote = "Gauche"	; break;
			case CoteBac_Droit     			: libelleCote = "Droit"		; break;
			case CoteBac_QuatreRoues     	: libelleCote = "4 roues" ; break;
			case CoteBac_Bicomp				: libelleCote = "Bicomp" ; break;
			case CoteBac_BrasGES			: libelleCote = "Bras GES" ; break;
			case CoteBac_Indefini			: libelleCote = "Indefini" ; break;
		}

		return libelleCote ;

	}

	public ByteArrayInputStream getStreamInfos() {
		return StreamInfos;
	}

	public void setStreamInfos(ByteArrayInputStream streamInfos) {
		this.StreamInfos = streamInfos;
	}

	public boolean isBacInBlacklist() {
		return ((Flags2 & LeveeBac.FLG2_BacBlackList) !=0)  ;

	}


}
