/*
 * Holds one decoded record from a tracking unit: position, GPS fix, speed and heading, a packed
 * byte of digital inputs, analog values, crew codes, date and time strings, link flags, and an
 * optional block of CAN values. Most members are plain fields with getters and setters. The logic
 * sits in a few places. setImputationchrono splits one packed value into a 2-bit activity code and
 * a link flag, and getImputationLienOk reads that flag only while contact is on. The isTORnOn
 * methods test single bits of m_Tor. The date and hour helpers reshape the six-digit strings,
 * falling back to fixed defaults when the strings are malformed.
 */
package fr.garrivex.android.kelina;

import android.util.Log;

import fr.garrivex.android.com.TransfertHTTP;

import java.util.Date;

public class TrameInfo {
	
    private int m_id_boitier = 0;
    private float latitude = 0.0f;
    private float longitude = 0.0f;
    private int m_fix_Signal = 0; // 0 => pas en fix, 1 =>en fix
    private int nbsat = 0;
    private int vitesse = 0;
    private int cap = 0;
    private boolean m_contactOn = false;
    /**
     * Packed digital inputs read by isTOR1On to isTOR8On, from bit 7 (0x80, TOR1) down to bit 0
     * (0x01, TOR8). Bits above the low byte are never tested.
     */
    private int m_Tor = 0;
    
    private double ana1 = 0; //v1 (*charge)
    private double ana2 = 0; //v2
    private double ana3 = 0; //v3
    private double ana4 = 0; //v4
    private String codechauffeur = "";
    private String codepassager = "";
    private int codetournee = 0;
    private int typetournee = 0;
    /**
     * getDateGPSString and getDateGPSInt both read this string and return their fallback values
     * when it is shorter than six characters or not numeric.
     */
    private String m_DateGPS = ""; //ddmmyy
    private String m_HeureGPS = ""; //hhmmss
    /**
     * The default equals IMPUT_DISPO. setImputationchrono keeps this value in the range 0..3.
     */
    private int imputationchrono = 2; //0:"Marche" 1: "Travail" "2: "Disponible" (imputation auto) "3: "Repos"
    private int etatconnexion = 0; //0: déconnecté, 1: connecté
    private int lienbase = 0; //0: perdu, 1: actif
    private int dateheure80 = 0; //0 : faux, 1: vrai
    
    //Sur opt1 (CanChrono)
    private double pesee = 0;
    private String datepesee = "";
    private double rpm = 0;
    private byte cruisecont = 0;
    private double posacc = 0;
    private int kmtotal = 0;
    private double consototal = 0;
    private byte pospoids = 0;
    private double poidsessieux = 0;
    private double nivcarbu = 0;
    private int tempmot = 0;
    private byte CanChrono1 = 0;
    private byte CanChrono2 = 0;
    private byte CanChrono3 = 0;
    private byte CanChrono4 = 0;
    /**
     * Initialised to the construction time. Nothing in this class derives it from m_DateGPS or
     * m_HeureGPS.
     */
    private Date LeDateTimeGps = new Date();
    private String versiontrame = "";
    private byte unitenivcarbu = 0;
    private byte uniteconsototal = 0;
    private byte unitekmtotal = 0;
	/**
	 * Taken from bit 7 of the value given to setImputationchrono. It is exposed through
	 * getImputationLienOk only while m_contactOn is true.
	 */
	private boolean imputationLienOk = false;
    
    public TrameInfo() {
		super();
	}

	public int getIdboitier() {
		return m_id_boitier;
	}

	public void setIdboitier(int m_id_boitierinterne) {
		this.m_id_boitier = m_id_boitierinterne;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitudeinterne) {
		this.latitude = latitudeinterne;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitudeinterne) {
		this.longitude = longitudeinterne;
	}

	public int getFixSignal() {
		return m_fix_Signal;
	}

	public void setFixSignal(int m_fix_SignalInterne) {
		this.m_fix_Signal = m_fix_SignalInterne;
	}

	public int getNbsat() {
		return nbsat;
	}

	public void setNbsat(int nbsatinterne) {
		this.nbsat = nbsatinterne;
	}

	public int getVitesse() {
		return vitesse;
	}

	public void setVitesse(int vitesseinterne) {
		this.vitesse = vitesseinterne;
	}

	public int getCap() {
		return cap;
	}

	public void setCap(int capinterne) {
		this.cap = capinterne;
	}

	public boolean getContactOn() {
		return m_contactOn;
	}

	public void setContactOn(boolean m_contactOnInterne) {
		this.m_contactOn = m_contactOnInterne;
	}

	public int getTor() {
		return m_Tor;
	}

	public void setTor(int m_Tor_Interne) {
		this.m_Tor = m_Tor_Interne;
	}

	public double getAna1() {
		return ana1;
	}

	public void setAna1(double ana1interne) {
		this.ana1 = ana1interne;
	}

	public double getAna2() {
		return ana2;
	}

	public void setAna2(double ana2interne) {
		this.ana2 = ana2interne;
	}

	public double getAna3() {
		return ana3;
	}

	public void setAna3(double ana3interne) {
		this.ana3 = ana3interne;
	}

	public double getAna4() {
		return ana4;
	}

	public void setAna4(double ana4interne) {
		this.ana4 = ana4interne;
	}

	public String getCodechauffeur() {
		return codechauffeur;
	}

	public void setCodechauffeur(String codechauffeurinterne) {
		this.codechauffeur = codechauffeurinterne;
	}

	public String getCodepassager() {
		return codepassager;
	}

	public void setCodepassager(String codepassagerinterne) {
		this.codepassager = codepassagerinterne;
	}

	public int getCodetournee() {
		return codetournee;
	}

	public void setCodetournee(int codetourneeinterne) {
		this.codetournee = codetourneeinterne;
	}

	public int getTypetournee() {
		return typetournee;
	}

	public void setTypetournee(int typetourneeinterne) {
		this.typetournee = typetourneeinterne;
	}

	public String getDategps() {
		return m_DateGPS;
	}

	public void setDategps(String dateGPSinterne) {
		this.m_DateGPS = dateGPSinterne;
	}

	public String getHeuregps() {
		return m_HeureGPS;
	}

	public void setHeuregps(String heuregpsinterne) {
		this.m_HeureGPS = heuregpsinterne;
	}

	public int getImputationchrono() {
		return imputationchrono;
	}

	public void setImputationchrono(int imputationchronointerne) {
		// Only the two low bits form the code, so the stored value is always one of the IMPUT_*
		// constants. For example, 129 (0x81) gives code 1 (IMPUT_TRAVAIL) and sets the flag, while
		// 3 gives IMPUT_REPOS and clears it.
		imputationchrono = (byte)(imputationchronointerne & 3);	
		// Bit 7 of the same input becomes the link flag. Bits 2 to 6 are dropped.
		imputationLienOk = (imputationchronointerne & 128) == 128;
 	}
	
	public boolean getImputationLienOk() {
		// With contact off, the stored flag is ignored and the result is true. Only with contact
		// on does bit 7 from setImputationchrono matter.
		if(m_contactOn)
		{
			return imputationLienOk;
		}
		else
		{
			return true;
		}
	}
	
	public void setImputationLienOk(boolean imputationLienOkInterne) {
 	}
	
	public int getEtatconnexion() {
		return etatconnexion;
	}

	public void setEtatconnexion(int etatconnexioninterne) {
		this.etatconnexion = etatconnexioninterne;
	}
	
	public int getLienbase() {
		return lienbase;
	}

	public void setLienbase(int lienbaseinterne) {
		this.lienbase = lienbaseinterne;
	}

	public int getDateheure80() {
		return dateheure80;
	}

	public void setDateheure80(int dateheureinterne) {
		this.dateheure80 = dateheureinterne;
	}

	//Sur opt1 (CanChrono)
	public double getPesee() {
		return pesee;
	}

	public void setPesee(double peseeinterne) {
		this.pesee = peseeinterne;
	}

	public String getDatepesee() {
		return datepesee;
	}

	public void setDatepesee(String datepeseeinterne) {
		this.datepesee = datepeseeinterne;
	}

	public double getRpm() {
		return rpm;
	}

	public void setRpm(double rpminterne) {
		this.rpm = rpminterne;
	}

	public byte getCruisecont() {
		return cruisecont;
	}

	public void setCruisecont(byte cruisecontinterne) {
		this.cruisecont = cruisecontinterne;
	}

	public double getPosacc() {
		return posacc;
	}

	public void setPosacc(double posaccinterne) {
		this.posacc = posaccinterne;
	}

	public int getKmtotal() {
		return kmtotal;
	}

	public void setKmtotal(int kmtotalinterne) {
		this.kmtotal = kmtotalinterne;
	}

	public double getConsototal() {
		return consototal;
	}

	public void setConsototal(double consototalinterne) {
		this.consototal = consototalinterne;
	}

	public byte getPospoids() {
		return pospoids;
	}

	public void setPospoids(byte pospoidsinterne) {
		this.pospoids = pospoidsinterne;
	}

	public double getPoidsessieux() {
		return poidsessieux;
	}

	public void setPoidsessieux(double poidsessieuxinterne) {
		this.poidsessieux = poidsessieuxinterne;
	}

	public double getNivcarbu() {
		return nivcarbu;
	}

	public void setNivcarbu(double nivcarbuinterne) {
		this.nivcarbu = nivcarbuinterne;
	}

	public int getTempmot() {
		return tempmot;
	}

	public void setTempmot(int tempmotinterne) {
		this.tempmot = tempmotinterne;
	}

	public byte getCanChrono1() {
		return CanChrono1;
	}

	public void setCanChrono1(byte canChrono1interne) {
		this.CanChrono1 = canChrono1interne;
	}

	public byte getCanChrono2() {
		return CanChrono2;
	}

	public void setCanChrono2(byte canChrono2interne) {
		this.CanChrono2 = canChrono2interne;
	}

	public byte getCanChrono3() {
		return CanChrono3;
	}

	public void setCanChrono3(byte canChrono3interne) {
		this.CanChrono3 = canChrono3interne;
	}

	public byte getCanChrono4() {
		return CanChrono4;
	}

	public void setCanChrono4(byte canChrono4interne) {
		this.CanChrono4 = canChrono4interne;
	}

	public Date getLeDateTimeGps() {
		return LeDateTimeGps;
	}

	public void setLeDateTimeGps(Date leDateTimeGpsinterne) {
		this.LeDateTimeGps = leDateTimeGpsinterne;
	}
	
	public String getVersiontrame() {
		return versiontrame;
	}

	public void setVersiontrame(String versiontrameinterne) {
		this.versiontrame = versiontrameinterne;
	}

	public byte getUnitenivcarbu() {
		return unitenivcarbu;
	}

	public void setUnitenivcarbu(byte unitenivcarbuinterne) {
		this.unitenivcarbu = unitenivcarbuinterne;
	}

	public byte getUniteconsototal() {
		return uniteconsototal;
	}

	public void setUniteconsototal(byte uniteconsototalinterne) {
		this.uniteconsototal = uniteconsototalinterne;
	}

	public byte getUnitekmtotal() {
		return unitekmtotal;
	}

	public void setUnitekmtotal(byte unitekmtotalinterne) {
		this.unitekmtotal = unitekmtotalinterne;
	}

	//codes possibles imputations
	public static final int IMPUT_CONDUITE = 0;
	public static final int IMPUT_TRAVAIL = 1;
	public static final int IMPUT_DISPO = 2;
	public static final int IMPUT_REPOS = 3;
	
	
	/**
	 * Tests the most significant input bit. The debug log prints the masked value, 128 or 0, on
	 * every call.
	 */
	public boolean isTOR1On() {
		try 
		{
			Log.d("tor rs232", " val: " + (m_Tor & 0x80));
			if ((m_Tor & 0x80) == 128) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {		
			TransfertHTTP.LOG.error("Error in isTOR1On : " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * isTOR2On to isTOR8On follow the same pattern, one bit lower each time. For example, m_Tor =
	 * 0xA1 (1010 0001) turns on TOR1, TOR3 and TOR8 only.
	 */
	public boolean isTOR2On() {
		try 
		{
			if ((m_Tor & 0x40) == 64) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {		
			TransfertHTTP.LOG.error("Error in isTOR2On : " + e.getMessage());
			return false;
		}
	}
	
	public boolean isTOR3On() {
		try 
		{
			if ((m_Tor & 0x20) == 32) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {		
			TransfertHTTP.LOG.error("Error in isTOR3On : " + e.getMessage());
			return false;
		}
	}
	
	public boolean isTOR4On() {
		try 
		{
			if ((m_Tor & 0x10) == 16) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {		
			TransfertHTTP.LOG.error("Error in isTOR4On : " + e.getMessage());
			return false;
		}
	}
	
	public boolean isTOR5On() {
		try 
		{
			if ((m_Tor & 0x08) == 8) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {		
			TransfertHTTP.LOG.error("Error in isTOR5On : " + e.getMessage());
			return false;
		}
	}
	
	public boolean isTOR6On() {
		try 
		{
			if ((m_Tor & 0x04) == 4) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {		
			TransfertHTTP.LOG.error("Error in isTOR6On : " + e.getMessage());
			return false;
		}
	}
	
	public boolean isTOR7On() {
		try 
		{
			if ((m_Tor & 0x02) == 2) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {		
			TransfertHTTP.LOG.error("Error in isTOR7On : " + e.getMessage());
			return false;
		}
	}
	
	public boolean isTOR8On() {
		try 
		{
			if ((m_Tor & 0x01) == 1) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {		
			TransfertHTTP.LOG.error("Error in isTOR8On : " + e.getMessage());
			return false;
		}
	}
	
      		
    /**
     * Turns ddmmyy into dd/mm/20yy from character pairs 0-1, 2-3 and 4-5, with the century fixed
     * at 20. Characters past the sixth are ignored. A null or too-short string throws inside the
     * try, and the fixed default date is returned after logging.
     */
    public String getDateGPSString(){
    	try{
    		return m_DateGPS.substring(0, 2) + "/" + m_DateGPS.substring(2, 4) + "/20" + m_DateGPS.substring(4, 6);
    	}catch(Exception e){
    		e.printStackTrace();
    		TransfertHTTP.LOG.error("Error in getDateGPSString : " + e.getMessage());
    		return "01/01/2000";
    	}
    	
    }
    
    /**
     * Turns hhmmss into hh:mm:ss, so "093005" becomes "09:30:05". A null or too-short string falls
     * back to "00:00:00" after logging.
     */
    public String getHourGPSString(){
    	try{
    		return m_HeureGPS.substring(0, 2) + ":" + m_HeureGPS.substring(2, 4) + ":" + m_HeureGPS.substring(4, 6);
    	}catch(Exception e){
    		e.printStackTrace();
    		TransfertHTTP.LOG.error("Error in getHourGPSString : " + e.getMessage());
    		return "00:00:00";
    	}
    	
    }
    
    /**
     * Parses the ddmmyy string as one number, so a leading zero in the day is lost and the result
     * can have five digits. Empty or non-numeric text returns 0 after logging.
     */
    public int getDateGPSInt(){
    	try{
    		return Integer.parseInt(m_DateGPS);
    	}catch(Exception e){
    		TransfertHTTP.LOG.error("Error in getDateGPSInt : " + e.getMessage());
    		return 0;
    	}
    	
    }
    
    /**
     * "093005" parses to 93005. "000000" gives 0, which cannot be told apart from the failure
     * value.
     */
    public int getHourGPSInt(){
    	try{
    		return Integer.parseInt(m_HeureGPS);
    	}catch(Exception e){
    		TransfertHTTP.LOG.error("Error in getHourGPSInt : " + e.getMessage());
    		return 0;
    	}
    	
    }

}
