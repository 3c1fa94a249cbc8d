/*
 * Holds one weighing reading: a side code and six weight values kept as text, in two sets each
 * split into G, D and A fields. The class only stores and returns them, with no parsing or checks.
 */
package fr.garrivex.android.kelina.identification;

public class Pesee {
	/**
	 * Codes for the cote field. Because cote is a byte, storing 255 leaves -1 in it, so it must be
	 * compared as cote & 0xFF to match CoteCaptPesee_Indefini.
	 */
	public final static int CoteCaptPesee_Gauche          = 0;
	public final static int CoteCaptPesee_Droit           = 1;
	public final static int CoteCaptPesee_QuatreRoues     = 2;
	public final static int CoteCaptPesee_Indefini        = 255;
	
	
	private byte cote  ;
	
	/**
	 * The weights stay null until set and are returned exactly as given.
	 */
	private String F0PoidsG;
	private String F0PoidsD;
	private String F0PoidsA;
	
	private String FPoidsG;
	private String FPoidsD;
	private String FPoidsA;
	
	public byte getCote() {
		return cote;
	}
	public void setCote(byte cote) {
		this.cote = cote;
	}
	public String getF0PoidsG() {
		return F0PoidsG;
	}
	public void setF0PoidsG(String f0PoidsG) {
		F0PoidsG = f0PoidsG;
	}
	public String getF0PoidsD() {
		return F0PoidsD;
	}
	public void setF0PoidsD(String f0PoidsD) {
		F0PoidsD = f0PoidsD;
	}
	public String getF0PoidsA() {
		return F0PoidsA;
	}
	public void setF0PoidsA(String f0PoidsA) {
		F0PoidsA = f0PoidsA;
	}
	public String getFPoidsG() {
		return FPoidsG;
	}
	public void setFPoidsG(String fPoidsG) {
		FPoidsG = fPoidsG;
	}
	public String getFPoidsD() {
		return FPoidsD;
	}
	public void setFPoidsD(String fPoidsD) {
		FPoidsD = fPoidsD;
	}
	public String getFPoidsA() {
		return FPoidsA;
	}
	public void setFPoidsA(String fPoidsA) {
		FPoidsA = fPoidsA;
	}

}
