/*
 * Holds the fields of a hello message: identity bytes, program and language strings, reset and
 * error data, version bytes and a checksum value. Besides the accessors, several getters derive
 * display strings. getVersion joins the two version bytes, and getModele, getVersionAPP and
 * getNumeroSerie each read fixed positions of the NID array as unsigned bytes. Those three return
 * "" and log the exception message when NID is too short.
 */
package fr.garrivex.android.kelina.identification;

import android.util.Log;

public class MsgBabHello 
{
	private byte[] NID   ;
 	private String Prg;
 	private String Lng; 
 	
 	private int CodeCam;
 	private byte TypCam;
 	
 	private byte ResetCause;
 	private byte ErrorLog;
 	private byte StructLevel;
 	private byte Flags;
 	private byte CptReset;
    private byte VerHi;
    private byte VerLo;
    private int Crc32;

	public byte[] getNID() {
		return NID;
	}

	public void setNID(byte[] nID) {
		NID = nID;
	}

	public String getPrg() {
		return Prg;
	}

	public void setPrg(String prg) {
		Prg = prg;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public int getCodeCam() {
		return CodeCam;
	}

	public void setCodeCam(int codeCam) {
		CodeCam = codeCam;
	}

	public byte getTypCam() {
		return TypCam;
	}

	public void setTypCam(byte typCam) {
		TypCam = typCam;
	}

	public byte getResetCause() {
		return ResetCause;
	}

	public void setResetCause(byte resetCause) {
		ResetCause = resetCause;
	}

	public byte getErrorLog() {
		return ErrorLog;
	}

	public void setErrorLog(byte errorLog) {
		ErrorLog = errorLog;
	}

	public byte getStructLevel() {
		return StructLevel;
	}

	public void setStructLevel(byte structLevel) {
		StructLevel = structLevel;
	}

	public byte getFlags() {
		return Flags;
	}

	public void setFlags(byte flags) {
		Flags = flags;
	}

	public byte getCptReset() {
		return CptReset;
	}

	public void setCptReset(byte cptReset) {
		CptReset = cptReset;
	}

	public byte getVerHi() {
		return VerHi;
	}

	public void setVerHi(byte verHi) {
		VerHi = verHi;
	}

	public byte getVerLo() {
		return VerLo;
	}

	public void setVerLo(byte verLo) {
		VerLo = verLo;
	}

	public int getCrc32() {
		return Crc32;
	}

	public void setCrc32(int crc32) {
		Crc32 = crc32;
	}

	public String getVersion()
	{
		// Bytes are read unsigned, so VerHi 2 and VerLo 0xC8 give "2.200".
		return  (getVerHi() & 0xFF) + "." + (getVerLo() & 0xFF);
	}


	/**
	 * Uses signed Byte.toString, so 0xFF prints as "-1". Unlike the getters below, it has no null
	 * or length guard: NID must hold at least six bytes.
	 */
	public String getNIDToString() {
		return  Byte.toString(getNID()[0]) + " " + Byte.toString(getNID()[1]) + " " + Byte.toString(getNID()[2]) + " " +
				Byte.toString(getNID()[3]) + " " + Byte.toString(getNID()[4]) + " " + Byte.toString(getNID()[5]) ;
	}
	public String getModele()
	{
		String leModele = "";

		try {
			if( getNID() != null) {
				// Byte 0 read unsigned, so 0xFF gives "255".
				leModele = "" + (0xFF & getNID()[0]);
			}
		}
		catch(Exception e) {
			Log.e( "MsgBabHello", "error MsgBabHello get model : " + e.getMessage());
		}

		return  leModele ;	
	}

	
	public String getVersionAPP()
	{
		String laVersionApp = "" ;
		try {
			if( getNID() != null)
				laVersionApp = String.valueOf((( 0xFF & getNID()[1]) << 8)  + ( 0xFF & getNID()[2]));
		}
		catch(Exception e) {
			Log.e( "MsgBabHello", "error MsgBabHello get versionApp : " + e.getMessage());
		}

		return  laVersionApp ;	
	}
	
	public String getNumeroSerie()
	{
		String leNumeroSerie = "" ;
		try {
			if( getNID() != null) {
				// The three unsigned bytes are concatenated as decimals with no separator or
				// padding, e.g. 12, 3, 45 gives "12345". If NID is too short, the exception is
				// thrown before the assignment, so the result stays "".
				leNumeroSerie =
					"" + (0xFF & getNID()[3]) +
					(0xFF & getNID()[4]) +
					(0xFF & getNID()[5]);
			}
		}
		catch(Exception e) {
			Log.e( "MsgBabHello", "error MsgBabHello get numeroSerie : " + e.getMessage());
		}

		return  leNumeroSerie;
	}

	
}
