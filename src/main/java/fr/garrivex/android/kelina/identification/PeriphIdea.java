/*
 * Holds one peripheral's identity: id, type, program number, serial, version bytes, address and a
 * button-box type. Every field starts at zero or false, so an unfilled object is indistinguishable
 * by value from one filled with zeros. The two boolean flags are kept apart from the values and no
 * setter changes them.
 */
package fr.garrivex.android.kelina.identification;

public class PeriphIdea 
{
	private byte mId = 0 ;
 	private byte mType = 0;
 	private int mProg = 0;
 	private byte mSerie = 0;
    private byte mVerHi = 0;
    private byte mVerLo = 0;
    private byte mAdr = 0;
    private byte typeBtnsBox = 0 ;

    /**
     * Callers must set these themselves after filling the matching fields; setAdr, for example,
     * leaves mAdrRenseigne unchanged.
     */
    private boolean mRenseigne = false ;
    private boolean mAdrRenseigne = false ;
    
	public byte getType() {
		return mType;
	}
	public void setType(byte type) {
		mType = type;
	}
	public int getProg() {
		return mProg;
	}
	public void setProg(int prog) {
		mProg = prog;
	}
	public byte getSerie() {
		return mSerie;
	}
	public void setSerie(byte serie) {
		mSerie = serie;
	}
	public byte getVerHi() {
		return mVerHi;
	}
	public void setVerHi(byte verHi) {
		mVerHi = verHi;
	}
	public byte getVerLo() {
		return mVerLo;
	}
	public void setVerLo(byte verLo) {
		mVerLo = verLo;
	}
	public byte getAdr() {
		return mAdr;
	}
	public void setAdr(byte adr) {
		mAdr = adr;
	}
	public boolean isRenseigne() {
		return mRenseigne;
	}
	public void setRenseigne(boolean renseigne) {
		mRenseigne = renseigne;
	}
	public boolean isAdrRenseigne() {
		return mAdrRenseigne;
	}
	public void setAdrRenseigne(boolean adrRenseigne) {
		mAdrRenseigne = adrRenseigne;
	}
	public byte getId() {
		return mId;
	}
	public void setId(byte id) {
		mId = id;
	}


	public void setTypeBtnsBox(byte typeBtnsBox) {
		this.typeBtnsBox = typeBtnsBox;
	}


	public byte getTypeBtnsBox() {
		return typeBtnsBox;
	}
}
