/*
 * Maps a Tempsreel XML element, read by the Simple XML framework, onto an object carrying one
 * real-time position report: coordinates, speed, heading, driver, circuit and sensor readings. All
 * attributes but one are kept as raw String text, so no number or date parsing happens here and
 * callers convert values themselves. Most getters turn a missing value into an empty string, and
 * the two coordinate getters turn it into "0". The rest hand back the stored value, which can be
 * null. Nested loc, plannings, driver and capteur children map to their own classes.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false skips XML content with no matching field. Because every field here has required =
 * false, an element missing any of them still reads, and absent ones stay null, or 0 for
 * configboitier_id.
 */
@SuppressWarnings("unused")
@Root(name = "Tempsreel", strict = false)
public class FluxPositionTempsReel
{
	@Element(name = "loc", required = false) private FluxLocalisation loc;
	@Attribute(name = "Lon", required = false) private String longitude;
	@Attribute(name = "Lat", required = false) private String latitude;
	@Attribute(name = "Lon_3000", required = false) private String lon_3000;
	@Attribute(name = "Lat_3000", required = false) private String lat_3000;
	@Attribute(name = "VITESSE", required = false) private String vitesse;
	@Attribute(name = "CONTACT", required = false) private String contact;
	@Attribute(name = "img_name", required = false) private String imgName;
	@Attribute(name = "chronochauffeur", required = false) private String chronochauffeur;
	@Attribute(name = "chauffeurdh", required = false) private String chauffeurdh;
	@Attribute(name = "dateheure", required = false) private String dateHeure;
	@Attribute(name = "DH", required = false) private String dh;
	@Attribute(name = "cap", required = false) private String cap;
	@Attribute(name = "IDChauffeur", required = false) private String idchauffeur;
	@Attribute(name = "statuscode", required = false) private String statuscode;
	@Attribute(name = "statusdhgps", required = false) private String statusdhgps;
	/**
	 * With no name given, the framework uses the field name, so this reads the text of an error
	 * child element.
	 */
	@Element(required = false) private String error;
	@Attribute(name = "alarmecode", required = false) private String alarmecode;
	@Attribute(name = "alarmestatus", required = false) private String alarmestatus;
	@Attribute(name = "alarmedhgps", required = false) private String alarmedhgps;
	@Attribute(name = "DerniereAffectation", required = false) private String derniereaffectation;
	/**
	 * This is the only non-String attribute. The framework converts ConfigBoitier_Id to int while
	 * reading, so a non-integer value there makes the read fail instead of being kept as text.
	 */
	@Attribute(name = "ConfigBoitier_Id", required = false) private int configboitier_id;
	@Element(name = "plannings", required = false) private FluxPlanning plannings;
	@Attribute(name = "circuitexecution_id", required = false) private String circuitExecId;
	@Attribute(name = "circuit_id", required = false) private String circuitId;
	@Attribute(name = "circuit_nc", required = false) private String circuitNC;
	@Attribute(name = "chronoetat", required = false) private String chronoetat;
	@Attribute(name = "chronodh", required = false) private String chronodh;
	@Attribute(name = "circuitcategorie_id", required = false) private String circuitCatId;
	@Attribute(name = "circuitcategorie_nom", required = false) private String circuitCatNom;
	@Attribute(name = "circ_exec_dh_deb",required = false)	private String circExecDHdeb;
	@Attribute(name = "dhtraitementposition",required = false)	private String dhtraitementposition;
	@Attribute(name = "capteurtor", required = false) private String capteurtor;	
	@Attribute(name = "ANALOGIQUE1", required = false) private String analogique1; 
	@Attribute(name = "ANALOGIQUE2", required = false) private String analogique2;
	@Attribute(name = "ANALOGIQUE3", required = false) private String analogique3;
	@Attribute(name = "Nom", required = false) private String nomVehicule;
	@Attribute(name = "immatriculation", required = false) private String immatriculation;
	@Attribute(name = "Classe", required = false) private String classe;
	@Attribute(name = "Categorie_Nom", required = false) private String categorie_nom;
	@Attribute(name = "Boitier_id", required = false) private String IdBoitier;
	@Attribute(name = "serveur_id", required = false) private String IdServeur;
	@Attribute(name = "vehicule_ID", required = false) private String vehicule_id;
	/**
	 * The name driver is used twice. A driver child element maps to FluxChauffeur here, and a
	 * driver attribute on Tempsreel fills driverAtt below; XML keeps the two apart, so both can be
	 * present.
	 */
	@Element(name = "driver", type = FluxChauffeur.class, required = false) private FluxChauffeur driver;
	@Attribute(name = "driver", required = false) private String driverAtt;
	@Attribute(name = "chauffeurpresent", required = false) private String chauffeurpresent;
	@Attribute(name = "chronoimputation", required = false) private String imputChronoLib;
	@Attribute(name = "dhpositionstraitees", required = false) private String dhpositionstraitees;
	@Element(name = "capteur", type = FluxCapteur.class, required = false) private FluxCapteur capteurs;

	public String getVehicule_id() {
		return vehicule_id;
	}

	public void setVehicule_id(String vehicule_id) {
		this.vehicule_id = vehicule_id;
	}

	/**
	 * Reads the chronochauffeur value and returns "" when it was absent. No matching setter
	 * exists, so the value only comes from the XML.
	 */
	public String getChronoChauff()
	{
		if(chronochauffeur == null)
		{
			return "";
		}
		return chronochauffeur;
	}
	
	/**
	 * Returns the raw value, which is null when circ_exec_dh_deb was absent, unlike the
	 * empty-string getters around it.
	 */
	public String getCircExecDHdeb()
	{
		return circExecDHdeb;
	}
	
	public String getNomVehicule()
	{
		if(nomVehicule == null)
		{
			return "";
		}
		return nomVehicule;
	}

	public void setNomVehicule(String nomVehicule)
	{
		this.nomVehicule = nomVehicule;
	}

	public String getImmatriculation()
	{
		if(immatriculation==null)
		{
			return "";
		}
		return immatriculation;
	}
	public void setImmatriculation(String immatriculation)
	{
		this.immatriculation = immatriculation;
	}

	public String getCategorie_nom()
	{
		if(categorie_nom==null)
		{
			return "";
		}
		return categorie_nom;
	}
	public void setCategorie_nom(String categorie_nom)
	{
		this.categorie_nom = categorie_nom;
	}
	
	/**
	 * getIdBoitier and getIdServeur return null for a missing attribute rather than "".
	 */
	public String getIdBoitier() {
		return IdBoitier;
	}

	public void setIdBoitier(String idBoitier) {
		IdBoitier = idBoitier;
	}

	public String getIdServeur() {
		return IdServeur;
	}

	public void setIdServeur(String idServeur) {
		IdServeur = idServeur;
	}
	
	public String getDerniereaffectation()
	{
		if(derniereaffectation==null)
		{
			return "";
		}
		return derniereaffectation;
	}
	public void setDerniereaffectation(String derniereaffectation)
	{
		this.derniereaffectation = derniereaffectation;
	}

	/**
	 * Returns 0 when ConfigBoitier_Id was absent, since the int field keeps its default.
	 */
	public int getConfigboitier_id()
	{
		return configboitier_id;
	}
	public void setConfigboitier_id(int configboitier_id)
	{
		this.configboitier_id = configboitier_id;
	}
	public String getDh()
	{
		if(dh==null)
		{
			return "";
		}
		return dh;
	}

	public void setDh(String dh)
	{
		this.dh = dh;
	}

	public String getVitesse()
	{
		if(vitesse==null)
		{
			return "";
		}

		return vitesse;
	}

	public void setVitesse(String vitesse)
	{
		this.vitesse = vitesse;
	}

	public String getContact()
	{
		if(contact == null)
		{
			return "";
		}
		return contact;
	}
	
	public void setContact(String contact)
	{
		this.contact = contact;
	}
	
	public String getChronoetat()
	{
		if(chronoetat==null)
		{
			return "";
		}
		return chronoetat;
	}

	public void setChronoetat(String chronoetat)
	{
		this.chronoetat = chronoetat;
	}

	public String getChronodh()
	{
		if(chronodh==null)
		{
			return "";
		}
		return chronodh;
	}

	public void setChronodh(String chronodh)
	{
		this.chronodh = chronodh;
	}

	public String getCapteurtor()
	{
		if(capteurtor == null)
		{
			return "";
		}
		return capteurtor;
	}

	public void setCapteurtor(String capteurtor)
	{
		this.capteurtor = capteurtor;
	}

	public String getAnalogique1()
	{
		if(analogique1==null)
		{
			return "";
		}
		return analogique1;
	}

	public void setAnalogique1(String analogique1)
	{
		this.analogique1 = analogique1;
	}

	public String getAnalogique2()
	{
		if(analogique2==null)
		{
			return "";
		}
		return analogique2;
	}

	public void setAnalogique2(String analogique2)
	{
		this.analogique2 = analogique2;
	}

	public String getAnalogique3()
	{
		if(analogique3==null)
		{
			return "";
		}
		return analogique3;
	}

	public void setAnalogique3(String analogique3)
	{
		this.analogique3 = analogique3;
	}
	
	/**
	 * Falls back to "0" rather than "". A caller converting the text with Double.parseDouble then
	 * gets 0.0 instead of a NumberFormatException. getLongitude does the same.
	 */
	public String getLatitude()
	{
		if(latitude==null)
		{
			return "0";
		}
		return latitude;
	}
	
	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}
	
	public String getLongitude()
	{
		if(longitude==null)
		{
			return "0";
		}
		return longitude;
	}
	
	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public String getImputChronoLib()
	{
		if(imputChronoLib == null)
		{
			return "";
		}
		return imputChronoLib;
	}

	public void setImputChronoLib(String imputChronoLib) {
		this.imputChronoLib = imputChronoLib;
	}

	public FluxChauffeur getDriver() {
		return driver;
	}

	public void setDriver(FluxChauffeur driver) {
		this.driver = driver;
	}

	public FluxCapteur getCapteurs() {
		return capteurs;
	}

	public void setCapteurs(FluxCapteur capteurs) {
		this.capteurs = capteurs;
	}

	/**
	 * Only a getter exists for cap, so the heading is set solely from the XML; it returns "" when
	 * absent.
	 */
	public String getCap()
	{
		if(cap==null)
		{
			return "";
		}
		return cap;
	}
	/**
	 * getCircuitID and getCircuitExacID return the stored text as is, which is null when
	 * circuit_id or circuitexecution_id was missing.
	 */
	public String getCircuitID()
	{
		return circuitId;
	}
	
	public String getCircuitExacID()
	{
		return circuitExecId;
	}
	
	public String getCircuitNC()
	{
		if(circuitNC == null)
		{
			return "";
		}
		return circuitNC;
	}
	
	/**
	 * Null when the Tempsreel element had no loc child. The same holds for getDriver and
	 * getCapteurs with their driver and capteur children.
	 */
	public FluxLocalisation getLoc()
	{
		return loc;
	}
	
	public void setLoc(FluxLocalisation loc)
	{
		this.loc = loc;
	}

	public String getChauffeurdh()
	{
		if(chauffeurdh==null)
		{
			return "";
		}
		return chauffeurdh;
	}

	public void setChauffeurdh(String chauffeurdh)
	{
		this.chauffeurdh = chauffeurdh;
	}

	public String getChauffeurpresent()
	{
		if(chauffeurpresent==null)
		{
			return "";
		}
		return chauffeurpresent;
	}
	
	public void setChauffeurpresent(String chauffeurpresent)
	{
		this.chauffeurpresent = chauffeurpresent;
	}

	/**
	 * Returns the IDChauffeur attribute text, or null when absent. This is separate from the
	 * FluxChauffeur object returned by getDriver.
	 */
	public String getIdchauffeur() {
		return idchauffeur;
	}

	public void setIdchauffeur(String idchauffeur) {
		this.idchauffeur = idchauffeur;
	}


}
