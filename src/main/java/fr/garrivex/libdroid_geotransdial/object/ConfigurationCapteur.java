package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationCapteur;

/**
 * Describes one sensor. Identity and properties come from a flux or from an id and type. The
 * calculation parameters are set only through setters.
 */
public class ConfigurationCapteur
{
	private int 		id;
	private String 		nom;
	private String 		typeCapteur;
	private String 		typeMesure;
	private String 		unite;
	private int			decimales;

	// Parametres de calcul :
	private double 		seuilBas;
	private double 		seuilHaut;
	private double 		facteur;
	private double 		decalage;
	/**
	 * codeForme is a double, separate from the int codeFormeHP. Neither one sets the other.
	 */
	private double 		codeForme;
	private double 		affHaut;
	private double 		affBas;
	private double 		alarmeHaut;
	private double 		alarmeBas;

	// Propriétés du capteur :
	private int 		codeFormeHP;
	private boolean 	capteurDeTravail;
	private boolean 	capteurDePesee;
	private int 		numeroCapteur;
	private String 		categorieCapteur;


	/**
	 * Reads identity, display and property fields from the flux. Thresholds, factor, offset and
	 * display and alarm bounds are not taken from it and remain 0.0.
	 */
	public ConfigurationCapteur(FluxConfigurationCapteur pFluxConfigurationCapteur)
	{
		this.id					= pFluxConfigurationCapteur.getId();
		this.codeFormeHP		= pFluxConfigurationCapteur.getCodeFormeHP();
		this.decimales			= pFluxConfigurationCapteur.getDecimales();
		this.nom				= pFluxConfigurationCapteur.getNom();
		this.capteurDePesee		= pFluxConfigurationCapteur.isCapteurDePesee();
		this.capteurDeTravail	= pFluxConfigurationCapteur.isCapteurDeTravail();
		this.typeCapteur		= pFluxConfigurationCapteur.getTypeCapteur();
		this.typeMesure			= pFluxConfigurationCapteur.getTypeMesure();
		this.unite				= pFluxConfigurationCapteur.getUnite();
		this.numeroCapteur		= pFluxConfigurationCapteur.getNumeroCapteur();
		this.categorieCapteur	= pFluxConfigurationCapteur.getCategorieCapteur();
	}

	/**
	 * Builds a default sensor from an id and a type. For example, id 3 with type "T" gives nom
	 * "T3" and numeroCapteur 3. Strings are empty, flags false, and decimales and codeFormeHP 0.
	 */
	public ConfigurationCapteur(int pId, String pTypeCapteur)
	{
		this.id					= pId;
		this.codeFormeHP		= 0;
		this.decimales			= 0;
		this.nom				= pTypeCapteur + pId;
		this.capteurDePesee		= false;
		this.capteurDeTravail	= false;
		this.typeCapteur		= pTypeCapteur;
		this.typeMesure			= "";
		this.unite				= "";
		// numeroCapteur is given the same value as id here, whereas from a flux the two are read
		// separately.
		this.numeroCapteur		= pId;
		this.categorieCapteur	= "";
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * @return the nom
	 */
	public String getNom()
	{
		return nom;
	}

	/**
	 * @param nom the nom to set
	 */
	public void setNom(String nom)
	{
		this.nom = nom;
	}

	/**
	 * @return the typeCapteur
	 */
	public String getTypeCapteur()
	{
		return typeCapteur;
	}

	/**
	 * @param typeCapteur the typeCapteur to set
	 */
	public void setTypeCapteur(String typeCapteur)
	{
		this.typeCapteur = typeCapteur;
	}

	/**
	 * @return the typeMesure
	 */
	public String getTypeMesure()
	{
		return typeMesure;
	}

	/**
	 * @param typeMesure the typeMesure to set
	 */
	public void setTypeMesure(String typeMesure)
	{
		this.typeMesure = typeMesure;
	}

	/**
	 * @return the unite
	 */
	public String getUnite()
	{
		return unite;
	}

	/**
	 * @param unite the unite to set
	 */
	public void setUnite(String unite)
	{
		this.unite = unite;
	}

	/**
	 * @return the décimales
	 */
	public int getDecimales()
	{
		return decimales;
	}

	/**
	 * @param décimales the décimales to set
	 */
	public void setDecimales(int décimales)
	{
		this.decimales = décimales;
	}

	/**
	 * @return the seuilBas
	 */
	public double getSeuilBas()
	{
		return seuilBas;
	}

	/**
	 * @param seuilBas the seuilBas to set
	 */
	public void setSeuilBas(double seuilBas)
	{
		this.seuilBas = seuilBas;
	}

	/**
	 * @return the seuilHaut
	 */
	public double getSeuilHaut()
	{
		return seuilHaut;
	}

	/**
	 * @param seuilHaut the seuilHaut to set
	 */
	public void setSeuilHaut(double seuilHaut)
	{
		this.seuilHaut = seuilHaut;
	}

	/**
	 * @return the facteur
	 */
	public double getFacteur()
	{
		return facteur;
	}

	/**
	 * @param facteur the facteur to set
	 */
	public void setFacteur(double facteur)
	{
		this.facteur = facteur;
	}

	/**
	 * @return the decalage
	 */
	public double getDecalage()
	{
		return decalage;
	}

	/**
	 * @param decalage the decalage to set
	 */
	public void setDecalage(double decalage)
	{
		this.decalage = decalage;
	}

	/**
	 * @return the codeForme
	 */
	public double getCodeForme()
	{
		return codeForme;
	}

	/**
	 * @param codeForme the codeForme to set
	 */
	public void setCodeForme(double codeForme)
	{
		this.codeForme = codeForme;
	}

	/**
	 * @return the affHaut
	 */
	public double getAffHaut()
	{
		return affHaut;
	}

	/**
	 * @param affHaut the affHaut to set
	 */
	public void setAffHaut(double affHaut)
	{
		this.affHaut = affHaut;
	}

	/**
	 * @return the affBas
	 */
	public double getAffBas()
	{
		return affBas;
	}

	/**
	 * @param affBas the affBas to set
	 */
	public void setAffBas(double affBas)
	{
		this.affBas = affBas;
	}

	/**
	 * @return the alarmeHaut
	 */
	public double getAlarmeHaut()
	{
		return alarmeHaut;
	}

	/**
	 * @param alarmeHaut the alarmeHaut to set
	 */
	public void setAlarmeHaut(double alarmeHaut)
	{
		this.alarmeHaut = alarmeHaut;
	}

	/**
	 * @return the alarmeBas
	 */
	public double getAlarmeBas()
	{
		return alarmeBas;
	}

	/**
	 * @param alarmeBas the alarmeBas to set
	 */
	public void setAlarmeBas(double alarmeBas)
	{
		this.alarmeBas = alarmeBas;
	}

	/**
	 * @return the codeFormeHP
	 */
	public int getCodeFormeHP()
	{
		return codeFormeHP;
	}

	/**
	 * @param codeFormeHP the codeFormeHP to set
	 */
	public void setCodeFormeHP(int codeFormeHP)
	{
		this.codeFormeHP = codeFormeHP;
	}

	/**
	 * @return the capteurDeTravail
	 */
	public boolean isCapteurDeTravail()
	{
		return capteurDeTravail;
	}

	/**
	 * @param capteurDeTravail the capteurDeTravail to set
	 */
	public void setCapteurDeTravail(boolean capteurDeTravail)
	{
		this.capteurDeTravail = capteurDeTravail;
	}

	/**
	 * @return the capteurDePesee
	 */
	public boolean isCapteurDePesee()
	{
		return capteurDePesee;
	}

	/**
	 * @param capteurDePesee the capteurDePesee to set
	 */
	public void setCapteurDePesee(boolean capteurDePesee)
	{
		this.capteurDePesee = capteurDePesee;
	}

	/**
	 * @return the numeroCapteur
	 */
	public int getNumeroCapteur()
	{
		return numeroCapteur;
	}

	/**
	 * @param numeroCapteur the numeroCapteur to set
	 */
	public void setNumeroCapteur(int numeroCapteur)
	{
		this.numeroCapteur = numeroCapteur;
	}

	/**
	 * @return the categorieCapteur
	 */
	public String getCategorieCapteur()
	{
		return categorieCapteur;
	}

	/**
	 * @param categorieCapteur the categorieCapteur to set
	 */
	public void setCategorieCapteur(String categorieCapteur)
	{
		this.categorieCapteur = categorieCapteur;
	}

}
