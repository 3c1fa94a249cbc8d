/*
 * Holds one button-box reading. The date and time parts and a box label are strings that start
 * empty, the side code is a signed byte, and the buttons are an int bitmask from which getAnomalie
 * derives a rank. Values only pass through getters and setters, and no method checks or converts
 * them.
 */
package fr.garrivex.android.kelina.identification;

public class BoiteBouton {
	private String mDay = "";
	
	public String getDay() {
		return mDay;
	}
	public void setDay(String mDay) {
		this.mDay = mDay;
	}
	
	private String mMonth = "";
	public String getMonth() {
		return mMonth;
	}
	public void setMonth(String mMonth) {
		this.mMonth = mMonth;
	}
	
	private String mYear = "";

	public String getYear() {
		return mYear;
	}
	public void setYear(String mYear) {
		this.mYear = mYear;
	}
	
	private String mHour = "";

	public String getHour() {
		return mHour;
	}
	public void setHour(String mHour) {
		this.mHour = mHour;
	}
	
	private String mMin = "";

	public String getMin() {
		return mMin;
	}
	public void setMin(String mMin) {
		this.mMin = mMin;
	}
	
	private String mSec = "";

	public String getSec() {
		return mSec;
	}
	public void setSec(String mSec) {
		this.mSec = mSec;
	}
	
	private String boite = "";

	public String getBoite() {
		return boite;
	}
	public void setBoite(String boite) {
		this.boite = boite;
	}
	
	public final static int Gauche = 0;
	public final static int Droit = 1;
	public final static int Bicomp  = 3;  // Bac bi-compartiment
	public final static int Xcan10 = 100;
	
	/**
	 * Cote is a signed byte, so a stored 0xff reads back from getCote() as -1, not 255; an int
	 * comparison with Indefini only matches after masking with & 0xff.
	 */
	private byte Cote;

	public byte getCote() {
		return Cote;
	}
	public void setCote(byte cote) {
		Cote = cote;
	}
	
	public final static int Indefini = 0xff;
	public final static int Anomalie = 6;
	
	private int Boutons;
	
	public int getBoutons() {
		return Boutons;
	}
	public void setBoutons(int boutons) {
		Boutons = boutons;
	}
	
	/**
	 * Tests the bits of Boutons from 128 down to 1 and stops at the first set one, so lower bits
	 * don't change the result once a higher bit is set, and bits above 128 are never tested.
	 * Example: Boutons 20 (16+4) returns 5, and Boutons 256 returns 0.
	 */
	public int getAnomalie() {
		// Retourne le rang du bit de poids le plus fort actif (1 à 8), 0 si aucun
		if ((getBoutons() & 128) != 0) return 8; // (1<<7)
		if ((getBoutons() & 64) != 0) return 7; // (1<<6)
		if ((getBoutons() & 32) != 0) return 6;
		if ((getBoutons() & 16) != 0) return 5;
		if ((getBoutons() & 8) != 0) return 4;
		if ((getBoutons() & 4) != 0) return 3;
		if ((getBoutons() & 2) != 0) return 2;
		if ((getBoutons() & 1) != 0) return 1;
		return 0;
	}
	public void setAnomalie(int anomalie) {
		this.anomalie = anomalie;
	}
	private int anomalie;
}
