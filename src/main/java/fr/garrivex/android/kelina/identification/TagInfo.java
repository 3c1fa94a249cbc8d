/*
 * Holds the result of one tag read: the bac side read, the tag's length, type and error code, the
 * tag data string and the bab state, plus three colour/text pairs that default to "55AAFF" and
 * empty. The Lec* methods compare the side with the CoteBac codes, and getTagFondeur trims the tag
 * string to the length given by tagLen.
 */
package fr.garrivex.android.kelina.identification;

public class TagInfo
{
	// Les Cotés de Bac lus
	public final static int CoteBac_Gauche = 0;
	public final static int CoteBac_Droit = 1;
	public final static int CoteBac_QuatreRoues = 2;
	public final static int CoteBac_Bicomp = 3;
	public final static int CoteBac_BrasGES = 5;
	public final static int CoteBac_Indefini = 255;

	/**
	 * Only Lec4Roues and LecBicomp read this flag; LecBicomp returns false whenever it is unset.
	 */
	private boolean got;
	private byte cote;         	//Cote de Bac lu
	private byte tagLen; 		//longueur de la donnée du tag
	private byte tagType;      	//Type de tag
	private byte err;    		// Code d'erreur
	private String tag; 		//donnée du tag
	private byte etat; 			//Etat du bab

	/**
	 * Each of the three slots starts with the colour "55AAFF" and empty text until a setter
	 * replaces them.
	 */
	private String mColTag1 = "55AAFF";
	private String mTxtTag1 = "";
	private String mColTag2 = "55AAFF";
	private String mTxtTag2 = "";
	private String mColTag3 = "55AAFF";
	private String mTxtTag3 = "";

	public boolean isGot() {return got;}

	public void setGot(boolean got) {
		this.got = got;
	}

	public byte getCote() {return cote;}

	public void setCote(byte cote) {
		this.cote = cote;
	}

	public byte getTagLen() {return tagLen;}

	public void setTagLen(byte tagLen) {
		this.tagLen = tagLen;
	}

	public byte getTagType() {return tagType;}

	public void setTagType(byte tagType) {
		this.tagType = tagType;
	}

	public byte getErr() {return err;}

	public void setErr(byte err) {
		this.err = err;
	}

	public String getTag() {return tag;}

	public void setTag(String tag) {this.tag = tag;}

	public byte getEtat() {return etat;}

	public void setEtat(byte etat) {this.etat = etat;}

	public boolean LecGauche(){
		if (this.cote == CoteBac_Gauche) {return true;} else {return false;}
	}

	public boolean LecDroit(){
		if (this.cote == CoteBac_Droit) {return true;} else {return false;}
	}

	/**
	 * Both branches give the same result, so the answer depends only on cote, whatever got holds.
	 */
	public boolean Lec4Roues(){
		if (this.got) {
			if (this.cote == CoteBac_QuatreRoues) {return true;} else {return false;}
		}
		else
		{if (this.cote == CoteBac_QuatreRoues) {return true;} else {return false;}}
	}

	public boolean LecBicomp(){
		if (!this.got) {return false;}
		if (this.cote == CoteBac_Bicomp) {return true;} else {return false;}
	}

	/**
	 * tagLen is masked with 0xff so the byte reads as 0 to 255, and two characters are kept per
	 * unit: a tagLen of 4 gives the first 8 characters. The tag must be non-null and at least that
	 * long, or substring throws.
	 */
	public String getTagFondeur(){
		return getTag().substring(0,(getTagLen() & 0xff)*2);
	}

	public String getColTag1() {
		return mColTag1;
	}

	public void setColTag1(String mColTag1) {
		this.mColTag1 = mColTag1;
	}

	public String getTxtTag1() {
		return mTxtTag1;
	}

	public void setTxtTag1(String mTxtTag1) {
		this.mTxtTag1 = mTxtTag1;
	}

	public String getColTag2() {
		return mColTag2;
	}

	public void setColTag2(String mColTag2) {
		this.mColTag2 = mColTag2;
	}

	public String getTxtTag2() {
		return mTxtTag2;
	}

	public void setTxtTag2(String mTxtTag2) {
		this.mTxtTag2 = mTxtTag2;
	}

	public String getColTag3() {
		return mColTag3;
	}

	public void setColTag3(String mColTag3) {
		this.mColTag3 = mColTag3;
	}

	public String getTxtTag3() {
		return mTxtTag3;
	}

	public void setTxtTag3(String mTxtTag3) {
		this.mTxtTag3 = mTxtTag3;
	}

}
