/*
 * Keeps an in-memory list of boitier configurations, each holding its capteur configurations, and
 * answers lookups by boitier number or by capteur number and type. configureManager must run
 * first: it builds and configures the DAO and loads the stored list, and until then loads from the
 * DAO do nothing. getConfigurationBoitierFromNet fetches XML from the server, or uses a built-in
 * sample in demo mode, has the DAO parse it and, on success, replaces the list with the DAO's.
 * Lookups reload from the DAO whenever the list is null or empty. The current configuration's
 * number is carried across Android state save and restore.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOConfigurationBoitier;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationBoitier;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationCapteur;

import java.util.ArrayList;

public class ConfigurationBoitierManager extends Manager {

	/**
	 * Current configuration, set only by restoreInstanceState and read by saveInstanceState to
	 * store its boitier number.
	 */
	private ConfigurationBoitier configurationBoitierActuelle;
	
	private DAOConfigurationBoitier daoConfigurationBoitier;

	private String path;

	/**
	 * The category names match the Nom of capteurs 7 and 8 in the demo sample, and the type names
	 * match its TypeCapteur values; lookups compare types with equals, so case must match exactly.
	 */
	public static final String CATEGORIE_CAPTEUR_RIPPER_DROIT = "RIPPER_DROIT";
	public static final String CATEGORIE_CAPTEUR_RIPPER_GAUCHE = "RIPPER_GAUCHE";
	public static final String TYPE_CAPTEUR_SOR = "SOR";
	public static final String TYPE_CAPTEUR_ANA = "ANA";
	public static final String TYPE_CAPTEUR_TOR = "TOR";
	
	/**
	 * Replaced wholesale by DAO results, so every reader below treats null and empty the same way.
	 */
	private ArrayList<ConfigurationBoitier> listConfigurationsBoitiers = null;

	/**
	 * Returns the one instance kept per class in the base class's INSTANCES_MAP, creating it on
	 * the first call; the check and insert run under the class lock so two threads cannot both
	 * create one.
	 */
	public static ConfigurationBoitierManager getInstance() {
		synchronized (ConfigurationBoitierManager.class) {
			if (!Manager.INSTANCES_MAP.containsKey(ConfigurationBoitierManager.class))
				Manager.INSTANCES_MAP.put(ConfigurationBoitierManager.class, new ConfigurationBoitierManager());
		}
		return (ConfigurationBoitierManager) INSTANCES_MAP.get(ConfigurationBoitierManager.class);
	}

	public ConfigurationBoitierManager() {
		super();
		listConfigurationsBoitiers = new ArrayList<ConfigurationBoitier>();
	}

	/**
	 * The DAO must exist before loadAllConfigurationsBoitiers runs at the end, otherwise that load
	 * silently does nothing and the list stays empty.
	 */
	@Override
	public void configureManager(String pathToFolder) {
		super.configureManager(pathToFolder);

		// path is assigned only when a slash must be appended, so "/data/cfg" gives "/data/cfg/";
		// the DAO and mPathToFolder get the argument exactly as passed.
		if (!pathToFolder.endsWith("/"))
			path = pathToFolder + "/";

		daoConfigurationBoitier = new DAOConfigurationBoitier();
		daoConfigurationBoitier.configure(mContext, pathToFolder);

		this.mPathToFolder = pathToFolder;

		loadAllConfigurationsBoitiers();
	}

	@Override
	public void deleteData() {

	}

	/**
	 * Returns true only when the DAO parses the response; a fetch failure is logged and parsing
	 * still runs on the unchanged response, and a failed parse keeps the previous list. For client
	 * 12 and vehicle 34 the query part is "?idclient=12&idvehicule=34&compression=zip", appended
	 * to the base URL for mUrlInterfaceToUse and then passed whole to HttpUtility.UrlEncode.
	 */
	public boolean getConfigurationBoitierFromNet(long idClient, long idVehicule) {

		String fullPathToUrl = fr.garrivex.android.com.HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "configuration_boitier.php" + "?idclient=" + idClient + "&idvehicule=" + idVehicule + "&compression=" + "zip");

		String response = "";
		StringBuilder responseBuilder = new StringBuilder();

		// The sample holds one configuration, boitier 42427, with TOR capteurs 1 to 8, ANA 1 and
		// SOR 1; number 1 appears under three types, which is why the capteur lookups match number
		// and type together.
		try {
			// demo mode uses a fixed sample response instead of the server
			if (isDemo)
				response = responseBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n" +
						"<configurations Version=\"0\" Fichier=\"equipement.xml\">" +
						"<configuration Numero_Boitier=\"42427\" Numero_Serie=\"355217062367207 (dev 3)\" Nom_Boitier=\"M30 L\" ID_Serveur=\"79\" Nom_Serveur=\"tp01\" Debut_Affectation=\"2016-11-08 00:00:00\" Fin_Affectation=\"2016-11-08 00:00:00\" ID_Vehicule=\"17665\" Nom_Vehicule=\"355217062367207 - dev3\" Nom_Configuration_Boitier=\"CapteurTOR\" Description=\"CapteurTOR_testApliValidBoitier_Android\" CAN=\"Aucun\">" +
						"<capteur id=\"1434\" Nom=\"Salage en cours\" Numero=\"1\" TypeCapteur=\"TOR\" TypeMesure=\"temps\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"16774656\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"1435\" Nom=\"TOR2\" Numero=\"2\" TypeCapteur=\"TOR\" TypeMesure=\"temps\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"9979097\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"1436\" Nom=\"TOR3\" Numero=\"3\" TypeCapteur=\"TOR\" TypeMesure=\"temps\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"8124053\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"1437\" Nom=\"TOR4\" Numero=\"4\" TypeCapteur=\"TOR\" TypeMesure=\"cumul\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"1348607\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"2732\" Nom=\"TOR5\" Numero=\"5\" TypeCapteur=\"TOR\" TypeMesure=\"temps\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"16735214\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"2733\" Nom=\"TOR6\" Numero=\"6\" TypeCapteur=\"TOR\" TypeMesure=\"temps\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"16711902\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"2730\" Nom=\"RIPPER_GAUCHE\" Numero=\"7\" TypeCapteur=\"TOR\" TypeMesure=\"temps\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"16735214\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"2731\" Nom=\"RIPPER_DROIT\" Numero=\"8\" TypeCapteur=\"TOR\" TypeMesure=\"temps\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"16735214\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"1438\" Nom=\"ANA1\" Numero=\"1\" TypeCapteur=\"ANA\" TypeMesure=\"temps\" Unite=\"seconde\" Decimales=\"2\" SeuilBas=\"0\" SeuilHaut=\"10\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"1\" AffHaut=\"2\" AffBas=\"1\" AlarmeHaut=\"4\" AlarmeBas=\"3\" CodeFormeHP=\"4\" Travail=\"0\" Pesee=\"0\"/>" +
						"<capteur id=\"1439\" Nom=\"SOR1\" Numero=\"1\" TypeCapteur=\"SOR\" TypeMesure=\"temps\" Unite=\"\" Decimales=\"0\" SeuilBas=\"0\" SeuilHaut=\"\" Facteur=\"1\" Decalage=\"0\" CodeForme=\"0\" AffHaut=\"0\" AffBas=\"0\" AlarmeHaut=\"0\" AlarmeBas=\"0\" CodeFormeHP=\"0\" Travail=\"0\" Pesee=\"0\"/>" +
						"</configuration>" +
						"</configurations>").toString();
			else {
				// The fetch is handed the DAO's own folder and the name "equipement", so the DAO
				// and the fetch work on the same folder.
				response = FileTools.getFileOrExecute(fullPathToUrl, daoConfigurationBoitier.getPathToFolder(), "equipement");
			}
		}
		catch (Exception e) {
			LOG.error("error in getConfigurationBoitierFromNet in part \"get response server\" : " + e.getMessage());
		}

		boolean success = false;

		try {
			if (daoConfigurationBoitier.parseServerResponse(response)) {
				// The list is swapped only after a successful parse, so callers never see a
				// half-parsed result.
				listConfigurationsBoitiers = daoConfigurationBoitier.getAllConfigurationBoitier();
				success = true;
			}
		}
		catch (Exception e) {
			LOG.error("error in getConfigurationBoitierFromNet in part \"parse response server\" : " + e.getMessage());
		}

		return success;
	}

	/**
	 * Without a DAO, i.e. before configureManager, the list keeps whatever it held.
	 */
	private void loadAllConfigurationsBoitiers() {
		if (daoConfigurationBoitier != null)
			listConfigurationsBoitiers = daoConfigurationBoitier.getAllConfigurationBoitier();
	}

	/**
	 * Reloads first if the list is null or empty, then returns the first configuration whose
	 * boitier number matches, or null when none does; with the demo sample, 42427 finds its one
	 * configuration.
	 */
	public ConfigurationBoitier getConfigurationBoitierOfID(int numeroConfigurationBoitier) {

		if (listConfigurationsBoitiers == null || listConfigurationsBoitiers.isEmpty()) {
			loadAllConfigurationsBoitiers();
		}

		for (ConfigurationBoitier ConfigurationBoitier : listConfigurationsBoitiers) {
			if (ConfigurationBoitier.getNumeroBoitier() == numeroConfigurationBoitier) {
				return ConfigurationBoitier;
			}
		}

		return null;
	}

	/**
	 * Returns the live list, not a copy, so changes by callers and the clearing in stopAllToExit
	 * are seen on both sides.
	 */
	public ArrayList<ConfigurationBoitier> getAllConfigurationBoitier() {
		return listConfigurationsBoitiers;
	}
	
	/**
	 * An unknown boitier makes getConfigurationBoitierOfID return null; the resulting exception is
	 * caught and logged, and null is returned.
	 */
	public ArrayList<ConfigurationCapteur> getAllConfigurationCapteurForBoitier(int numeroBoitier) {

		ArrayList<ConfigurationCapteur> lisCC = null;
		try {
			ConfigurationBoitier configurationBoitier = getConfigurationBoitierOfID(numeroBoitier);
			lisCC = configurationBoitier.getListConfigurationCapteurs();
		}
		catch (Exception e) {
			LOG.error("error while getting all configurationsCapteur : " + e.getMessage());
		}

		return lisCC;
	}
	
	/**
	 * Never returns null: a missing boitier or capteur, or any exception while scanning, ends in a
	 * new ConfigurationCapteur built from the two arguments. With the demo sample, (1, "ANA",
	 * 42427) returns capteur 1438, while (9, "TOR", 42427) returns a new default object.
	 */
	public ConfigurationCapteur getConfigurationCapteurByNumberAndBoitierNumber (int numeroCapteur, String typeCapteur, int numeroBoitier) {

		if (listConfigurationsBoitiers == null || listConfigurationsBoitiers.isEmpty()) {
			loadAllConfigurationsBoitiers();
		}
		try {
			for (ConfigurationCapteur configurationCapteur : getAllConfigurationCapteurForBoitier(numeroBoitier)) {
				if ( 
						configurationCapteur.getNumeroCapteur()==numeroCapteur) {
					if ( configurationCapteur.getTypeCapteur().equals(typeCapteur)) {
						return configurationCapteur;
					}

				}
			}
		}
		catch (Exception e) {
			LOG.error("error while getting configurationCapteur, numeroCapteur : " + numeroCapteur+ ", numeroBoitier : " + numeroBoitier + " => " + e.getMessage());
		}
		
		return new ConfigurationCapteur(numeroCapteur, typeCapteur);
	}
	
	/**
	 * Reloads when the list is null or empty. Returns an empty list when there
	 * is no boitier at all.
	 */
	public ArrayList<ConfigurationCapteur> getAllConfigurationCapteurForFirstBoitier() {

		if ( listConfigurationsBoitiers == null || listConfigurationsBoitiers.isEmpty()) {
			loadAllConfigurationsBoitiers();
		}
		
		if ( listConfigurationsBoitiers == null || listConfigurationsBoitiers.isEmpty() ) {
			return new ArrayList<ConfigurationCapteur>();
		}

		ArrayList<ConfigurationCapteur> lisCC = null;
		try {
			// "First" means index 0 in the order the DAO returned.
			ConfigurationBoitier configurationBoitier = listConfigurationsBoitiers.get(0);
			lisCC = configurationBoitier.getListConfigurationCapteurs();
		}
		catch (Exception e) {
			LOG.error("error while getting all configurationsCapteur : " + e.getMessage());
		}

		return lisCC;
	}
	
	/**
	 * get the configurationCapteur of the capteur typeCapteur.numero
	 */
	public ConfigurationCapteur getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier (int numeroCapteur, String typeCapteur) {

		try {
			// A null capteur list from the first boitier raises an exception here, which is
			// logged, and the method falls through to the fallback below.
			for (ConfigurationCapteur configurationCapteur : getAllConfigurationCapteurForFirstBoitier()) {
				if ( 
						configurationCapteur.getNumeroCapteur()==numeroCapteur) {
					if ( configurationCapteur.getTypeCapteur().equals(typeCapteur)) {
						return configurationCapteur;
					}

				}
			}
		}
		catch (Exception e) {
			LOG.error("error while getting configurationCapteur, numeroCapteur : " + numeroCapteur+ " => " + e.getMessage());
		}
		
		// Unmatched UHF and RFID capteurs give null, so callers must check for it; any other type,
		// null included, gets a default object, e.g. (2, "TOR") not found yields a new
		// ConfigurationCapteur(2, "TOR").
		if (!"UHF".equals(typeCapteur) && !"RFID".equals(typeCapteur)) {
			return new ConfigurationCapteur(numeroCapteur, typeCapteur);
		}
		else {
			return null;
		}
		
	}

	/**
	 * Clears in place, so lists already handed out also become empty, and the next lookup reloads
	 * from the DAO.
	 */
	@Override
	public void stopAllToExit() {
		if ( listConfigurationsBoitiers != null && !listConfigurationsBoitiers.isEmpty()) {
			listConfigurationsBoitiers.clear();
		}
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		// Only the boitier number is saved; nothing is written when there is no current
		// configuration, and errors such as a null bundle are logged.
		try {
			if (configurationBoitierActuelle != null)
				outState.putInt("ConfigurationBoitierManager - numeroConfigurationBoitierActuelle", configurationBoitierActuelle.getNumeroBoitier());
		}
		catch (Exception e) {
			LOG.error("ConfigurationBoitierManager : saveInstanceState error : " + e.getMessage());
		}

	}

	@Override
	public void restoreInstanceState(Bundle inState) {
		try {

			// Reloads an empty list from the DAO; if the DAO has nothing, it returns early and
			// leaves the current configuration unchanged.
			if ( (listConfigurationsBoitiers == null || listConfigurationsBoitiers.isEmpty()) && daoConfigurationBoitier != null) {
				listConfigurationsBoitiers = daoConfigurationBoitier.getAllConfigurationBoitier();

				if (listConfigurationsBoitiers == null || listConfigurationsBoitiers.isEmpty())
					return;

			}

			// Bundle.getInt returns 0 for a missing key, so without a saved number this looks up
			// boitier 0, and the current configuration becomes null unless such a boitier exists.
			configurationBoitierActuelle = getConfigurationBoitierOfID(inState.getInt("ConfigurationBoitierManager - numeroConfigurationBoitierActuelle"));
		}
		catch (Exception e) {
			LOG.error("ConfigurationBoitierManager : restoreInstanceState error : " + e.getMessage());
		}
	}
}
