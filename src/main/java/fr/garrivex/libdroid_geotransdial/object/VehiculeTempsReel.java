package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxChauffeur;
import fr.garrivex.libdroid_geotransdial.flux.FluxLocalisation;
import fr.garrivex.libdroid_geotransdial.flux.FluxPositionTempsReel;
import fr.garrivex.libdroid_geotransdial.manager.TempsReelManager;

/**
 * Real-time view of a vehicle built from a flux position. Each instance takes a fresh local ID
 * from TempsReelManager when it is constructed.
 */
public class VehiculeTempsReel {

	private Logger LOG = LoggerFactory.getLogger(VehiculeTempsReel.class) ;

	/*
	 * **********************************************************************	
	 *  ID local du vehicule, fourni par TempsReelManager.
	 * **********************************************************************
	 */
	private int m_IDLocal = -1 ;
	/*
	 * **********************************************************************	
	 *	ID du vehicule.
	 * **********************************************************************
	 */	
	private int m_ID = -1 ;
	/*
	 * **********************************************************************	
	 *	Localisation en Latitude, longitude.
	 * **********************************************************************
	 */	
	private double m_Lat = 0 ;
	private double m_Long = 0 ;

	/*
	 * **********************************************************************	
	 *	Localisation en Latitude, longitude cale sur la navigation.
	 * **********************************************************************
	 */	
	private double m_Lat2Nav = 0 ;
	private double m_Long2Nav = 0 ;

	/*
	 * **********************************************************************	
	 *	Vitesse du vehicule.
	 * **********************************************************************
	 */	
	private double m_Vit = 0 ;

	/*
	 * **********************************************************************	
	 *	Cap du vehicule.
	 * **********************************************************************
	 */	
	private double m_Cap = 0 ;

	/*
	 * **********************************************************************	
	 *	Nom du vehicule.
	 * **********************************************************************
	 */	
	private String m_Name = "" ;

	/*
	 * **********************************************************************	
	 *	Adresse du vehicule.
	 * **********************************************************************
	 */	
	private String m_Addresse = "" ;
	
	/*
	 * **********************************************************************	
	 *	Code postal du vehicule.
	 * **********************************************************************
	 */	
	private String m_CP = "" ;

	/*
	 * **********************************************************************	
	 *	Ville du vehicule.
	 * **********************************************************************
	 */	
	private String m_Ville = "" ;
	
	/*
	 * **********************************************************************	
	 *	DateActu date heure de l'actu.
	 * **********************************************************************
	 */	
	private String m_DateActu = "" ;
	
	/*
	 * **********************************************************************	
	 *	Immatriculation du vehicule.
	 * **********************************************************************
	 */	
	private String m_Immat = "" ;

	/*
	 * **********************************************************************	
	 *	Numero de telephone du vehicule.
	 * **********************************************************************
	 */	
	private String m_NumTel = "" ;
	
	/*
	 * **********************************************************************	
	 *	Nom du chauffeur.
	 * **********************************************************************
	 */	
	private String m_NomChauff = "" ;
	
	/*
	 * **********************************************************************	
	 *	ChronoChauffDH : date heure du chrono chauffeur.
	 * **********************************************************************
	 */	
	private String m_ChronoChauffDH = "" ;
	
	/*
	 * **********************************************************************	
	 *	ChronoInput : name du chrono.
	 * **********************************************************************
	 */	
	private String m_ChronoInput = "" ;

	/*
	 * **********************************************************************	
	 *	Nom court du circuit.
	 * **********************************************************************
	 */	
	private String m_CircuitNomCourt = "" ;
	
	/*
	 * **********************************************************************	
	 *	DH du debut du circuit.
	 * **********************************************************************
	 */	
	private String m_CircuitDHdeb = "" ;
	
	/**
	 * Constructeur principal du vehicule.
	 */
	public VehiculeTempsReel() {
		// Every construction uses up one local ID from the shared manager. If that call throws,
		// m_IDLocal stays -1.
		try {
			m_IDLocal = TempsReelManager.getInstance().giveNextIDLocal() ;

		} catch (Exception ex) {
			LOG.error("error in constructeur : "+ex.getMessage()) ;
		}
	}

	/**
	 * Constructeur d'un VehiculeTempsReel a partir d'une position temps reel du flux.
	 * @param positionTempsReel position temps reel du flux.
	 */
	public VehiculeTempsReel(FluxPositionTempsReel positionTempsReel) {
		// One try covers the whole build. The local ID is taken first, so it is set even when
		// parsing fails. For each number, an empty string keeps the 0 default, while a null or
		// non-numeric value throws and leaves every later field at its default.
		try {
			// ID Local.
			m_IDLocal = TempsReelManager.getInstance().giveNextIDLocal() ;

			// la latitude.
			if (!positionTempsReel.getLatitude().equals("")) 
				m_Lat = Double.parseDouble(positionTempsReel.getLatitude()) ;
			// la longitude.
			if (!positionTempsReel.getLongitude().equals("")) 
				m_Long = Double.parseDouble(positionTempsReel.getLongitude()) ;
			// la latitude/longitude en mode cale sur la navigation.
			m_Lat2Nav = m_Lat ;
			// The navigation-aligned position starts equal to the raw position. It must be copied
			// after both coordinates are parsed, or it keeps 0.
			m_Long2Nav = m_Long ; 
			
			// on met a jour la vitesse.
			if (!positionTempsReel.getVitesse().equals("")) 
				m_Vit = Double.parseDouble(positionTempsReel.getVitesse()) ;
			// on met a jour le cap.
			if (!positionTempsReel.getCap().equals("")) 
				m_Cap = Double.parseDouble(positionTempsReel.getCap()) ;

			// on met a jour la localisation du vehicule.
			m_Name = positionTempsReel.getNomVehicule() ;
			// Without a location, the address, postcode and city keep their "" defaults.
			FluxLocalisation loc = positionTempsReel.getLoc() ;

			if (loc!=null) {
				m_Ville = loc.getVille();
				m_CP = loc.getCodepostal();
				// Number and street are joined by one space: "12" and "rue X" give "12 rue X". An
				// empty number leaves a leading space.
				m_Addresse = loc.getNum()+" "+loc.getRue() ;
			}

			// on met a jour les parametres relatifs au numero de telephone du peripherique et a l'immatriculation.
			String immatriculation = positionTempsReel.getImmatriculation() ;

			// The same flux field carries either a phone number or a plate. Only one of m_NumTel
			// and m_Immat is filled; the other stays "".
			if (LibUtils.isAPhoneNumber(immatriculation)) 
				m_NumTel = immatriculation ;
			else
				m_Immat = immatriculation ;

			// on met a jour le chauffeur.
			FluxChauffeur chauffeurTN = positionTempsReel.getDriver() ;

			// A missing driver or a null name leaves the driver name as "".
			if (chauffeurTN!=null) {
				m_NomChauff = chauffeurTN.getNom() ;
				if (m_NomChauff==null) m_NomChauff = "" ;
			}

			// These values are copied as given and may be null; only getNumTel replaces null.
			m_DateActu = positionTempsReel.getDh() ;	// date actu
			m_ChronoChauffDH = positionTempsReel.getChauffeurdh() ;
			m_ChronoInput = positionTempsReel.getImputChronoLib() ;
			m_CircuitNomCourt = positionTempsReel.getCircuitNC() ;
			m_CircuitDHdeb = positionTempsReel.getCircExecDHdeb() ;

			// l'ID du vehicule. Read last, so a missing or non-numeric vehicule_ID only leaves m_ID
			// at -1.
			if (positionTempsReel.getVehicule_id() != null)
				m_ID = Integer.parseInt(positionTempsReel.getVehicule_id()) ;

		} catch(Exception e) {
			LOG.error("error in constructeur PositionTempsReel2 : "+e.getMessage()) ;
		}
	}

	/**
	 * Retourne l'ID du vehicule.
	 * @return int representant l'ID du vehicule.
	 */
	public int getID() {
		try {
			return m_ID ;

		} catch (Exception ex) {
			LOG.error("error in getID : "+ex.getMessage()) ;
		}

		return -1 ;
	}

	/**
	 * Retourne l'ID local du vehicule.
	 * @return int representant l'ID local du vehicule.
	 */
	public int getIDLocal() {
		try {
			return m_IDLocal ;

		} catch (Exception ex) {
			LOG.error("error in getIDLocal : "+ex.getMessage()) ;
		}

		return -1 ;
	}

	/**
	 * Retourne le nom du vehicule.
	 * @return string representant le nom du vehicule.
	 */
	public String getName() {
		try {
			return m_Name ;

		} catch (Exception ex) {
			LOG.error("error in getName : "+ex.getMessage()) ;
		}

		return "" ;
	}

	/**
	 * Retourne la latitude reelle du vehicule.
	 * @return double representant latitude du vehicule.
	 */
	public double getLat() {
		try {
			return m_Lat ;

		} catch (Exception ex) {
			LOG.error("error in getLat : "+ex.getMessage()) ;
		}

		return 0 ;
	}

	/**
	 * Retourne la longitude reelle du vehicule.
	 * @return double representant la longitude du vehicule.
	 */
	public double getLong() {
		try {
			return m_Long ;

		} catch (Exception ex) {
			LOG.error("error in getLong : "+ex.getMessage()) ;
		}

		return 0 ;
	}

	/**
	 * Retourne le lat2Nav d'un vehicule.
	 * @return double representant la lat2Nav du vehicule.
	 */
	public double getLat2Nav() {
		try {
			return m_Lat2Nav ;

		} catch (Exception ex) {
			LOG.error("error in getLat2Nav : "+ex.getMessage()) ;
		}

		return 0 ;
	}

	/**
	 * Retourne le long2Nav d'un vehicule.
	 * @return double representant la long2Nav du vehicule.
	 */
	public double getLong2Nav() {
		try {
			return m_Long2Nav ;

		} catch (Exception ex) {
			LOG.error("error in getLong2Nav : "+ex.getMessage()) ;
		}

		return 0 ;
	}

	/**
	 * Retourne la vitesse reelle du vehicule.
	 * @return double representant la vitesse du vehicule.
	 */
	public double getVit() {
		try {
			return m_Vit ;

		} catch (Exception ex) {
			LOG.error("error in getVit : "+ex.getMessage()) ;
		}

		return 0 ;
	}

	/**
	 * Retourne le Cap reel du vehicule.
	 * @return double representant le cap du vehicule.
	 */
	public double getCap() {
		try {
			return m_Cap ;

		} catch (Exception ex) {
			LOG.error("error in getCap : "+ex.getMessage()) ;
		}

		return 0 ;
	}

	/**
	 * Retourne la ville.
	 * @return String la ville.
	 */
	public String getVille() {
		try {
			return m_Ville ;

		} catch (Exception ex) {
			LOG.error("error in getVille : "+ex.getMessage()) ;
		}

		return "" ;
	}

	/**
	 * Retourne le code postal.
	 * @return String le code postal.
	 */
	public String getCp() {
		try {
			return m_CP ;

		} catch (Exception ex) {
			LOG.error("error in getCP : "+ex.getMessage()) ;
		}

		return "" ;
	}

	/**
	 * Retourne l'adresse.
	 * @return String l'adresse.
	 */
	public String getAdresse() {
		try {
			return m_Addresse ;

		} catch (Exception ex) {
			LOG.error("error in getAddresse : "+ex.getMessage()) ;
		}

		return "" ;
	}

	/**
	 * Retourne la date d'actu.
	 * @return String la date d'actu.
	 */
	public String getDateActu() {
		try {
			return m_DateActu ;

		} catch (Exception ex) {
			LOG.error("error in getDateActu : "+ex.getMessage()) ;
		}

		return "" ;
	}

	/**
	 * Retourne l'imatriculation.
	 * @return String l'immatriculation.
	 */
	public String getImmat() {
		try {
			return m_Immat ;

		} catch (Exception ex) {
			LOG.error("error in getImmat : "+ex.getMessage()) ;
		}

		return "" ;
	}

	/**
	 * Returns "" instead of null and stores "" back, so later calls see it too.
	 */
	public String getNumTel() {
		try {
			// protection.
			if (m_NumTel==null) m_NumTel = "" ;
			return m_NumTel ;

		} catch (Exception ex) {
			LOG.error("error in getNumTel : "+ex.getMessage()) ;
		}

		return "" ;
	}

	public String getNomChauff() {
		try {
			return m_NomChauff ;

		} catch (Exception ex) {
			LOG.error("error in getNomChauff : "+ex.getMessage()) ;
		}

		return "" ;
	}

	public String getChronoChauffDH() {
		try {
			return m_ChronoChauffDH ;

		} catch (Exception ex) {
			LOG.error("error in getChronoChauffDH : "+ex.getMessage()) ;
		}

		return "" ;
	}
	
	public String getChronoInput() {
		try {
			return m_ChronoInput ;

		} catch (Exception ex) {
			LOG.error("error in getChronoInput : "+ex.getMessage()) ;
		}

		return "" ;
	}
	
	public String getCircuitNomCourt() {
		try {
			return m_CircuitNomCourt ;

		} catch (Exception ex) {
			LOG.error("error in getCircuitNomCourt : "+ex.getMessage()) ;
		}

		return "" ;
	}
	
	public String getCircuitExecDH() {
		try {
			return m_CircuitDHdeb ;

		} catch (Exception ex) {
			LOG.error("error in getCircuitExecDH : "+ex.getMessage()) ;
		}

		return "" ;
	}
}
