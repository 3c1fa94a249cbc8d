/*
 * Holds one environment button-box record: six independent skip flags, a timestamp split into byte
 * fields with an int year, class and value codes, and a button byte NumBtn. The isBtnEnvNActif
 * methods each test one of the six low bits of NumBtn. Nothing in the class links those bits to
 * the SkpB flags, which callers set separately.
 */
package fr.garrivex.android.kelina.identification;

public class BoiteBoutonEnvironnement {
	private boolean SkpB1 = false;
	public boolean isSkpB1() {
		return SkpB1;
	}
	public void setSkpB1(boolean skpB1) {
		SkpB1 = skpB1;
	}
	
	private boolean SkpB2 = false;
	
	public boolean isSkpB2() {
		return SkpB2;
	}
	public void setSkpB2(boolean skpB2) {
		SkpB2 = skpB2;
	}
	
	private boolean SkpB3 = false;
	
	public boolean isSkpB3() {
		return SkpB3;
	}
	public void setSkpB3(boolean skpB3) {
		SkpB3 = skpB3;
	}

	private boolean SkpB4 = false;
	
	public boolean isSkpB4() {
		return SkpB4;
	}
	public void setSkpB4(boolean skpB4) {
		SkpB4 = skpB4;
	}
	
	private boolean SkpB6 = false;
	
	public boolean isSkpB6() {
		return SkpB6;
	}
	public void setSkpB6(boolean skpB6) {
		SkpB6 = skpB6;
	}
	
	private boolean SkpB5 = false;
	
	public boolean isSkpB5() {
		return SkpB5;
	}
	public void setSkpB5(boolean skpB5) {
		SkpB5 = skpB5;
	}

	/**
	 * Day, Month, Hour, Min and Sec are signed bytes with a maximum of 127, while Year is an int
	 * so values above that range fit; no setter checks a range.
	 */
	private byte Day;
	
	public byte getDay() {
		return Day;
	}
	public void setDay(byte day) {
		Day = day;
	}
	
	private byte Month;
	
	public byte getMonth() {
		return Month;
	}
	public void setMonth(byte month) {
		Month = month;
	}
	private int Year;
	public int getYear() {
		return Year;
	}
	public void setYear(int year) {
		Year = year;
	}
	private byte Hour;
	public byte getHour() {
		return Hour;
	}
	public void setHour(byte hour) {
		Hour = hour;
	}
	private byte Min;
	public byte getMin() {
		return Min;
	}
	public void setMin(byte min) {
		Min = min;
	}
	private byte Sec;
	public byte getSec() {
		return Sec;
	}
	public void setSec(byte sec) {
		Sec = sec;
	}
	/**
	 * NumBtn is a signed byte read as a bitmask, and only bits 0 to 5 are tested, so bit 6 and the
	 * sign bit never affect the isBtnEnv methods. Example: NumBtn 0b00000101 makes isBtnEnv1Actif
	 * and isBtnEnv3Actif true and the other four false.
	 */
	private byte NumBtn;
	public byte getNumBtn() {
		return NumBtn;
	}
	public void setNumBtn(byte numBtn) {
		NumBtn = numBtn;
	}
	private int CodCls;
	
	public int getCodCls() {
		return CodCls;
	}
	public void setCodCls(int codCls) {
		CodCls = codCls;
	}
	private int CodVal;
	public int getCodVal() {
		return CodVal;
	}
	public void setCodVal(int codVal) {
		CodVal = codVal;
	}
	
	public boolean isBtnEnv1Actif() {
		return (getNumBtn() & 0b00000001) != 0;
	}
	public boolean isBtnEnv2Actif() {
		return (getNumBtn() & 0b00000010) != 0;
	}
	public boolean isBtnEnv3Actif() {
		return (getNumBtn() & 0b00000100) != 0;
	}
	public boolean isBtnEnv4Actif() {
		return (getNumBtn() & 0b00001000) != 0;
	}
	public boolean isBtnEnv5Actif() {
		return (getNumBtn() & 0b00010000) != 0;
	}
	public boolean isBtnEnv6Actif() {
		return (getNumBtn() & 0b00100000) != 0;
	}
}
