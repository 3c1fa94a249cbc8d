/*
 * Fetches form configurations from a server script, merges them into one list held in memory and
 * answers lookups over that list. Each configuration holds screens, and each screen holds typed
 * fields. A fetch sends the stored last-modification date, or the epoch to get a full reply, then
 * parses the XML through DAOComplement and replaces entries by configuration code. The date and
 * the app version it depends on are kept in a single SharedPreferences file. configureManager must
 * run first, because it creates the DAO used by deleteData, the fetch and restoreInstanceState.
 * PDFs named by CGV fields are copied into the resource folder when the server copy is newer.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOComplement;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationComplement;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationComplements;
import fr.garrivex.libdroid_geotransdial.object.Cpl;
import fr.garrivex.libdroid_geotransdial.object.Ecran;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * getInstance gives one shared instance. The lookup methods scan mLstConfigurationComplement in
 * list order and return the first match, so the order left by merges decides which of two equal
 * codes is found.
 */
public class ComplementManager extends Manager{
	/**
	 * Screen CodeType that hasComplementInfoSuppMission compares exactly, with case. In the isDemo
	 * response, the screen coded INFO_MISSION_SUP_DELTA carries this type.
	 */
	private static String INFO_MISSION_SUP = "INFO_MISSION_SUP";
	/**
	 * Screen CodeType that hasComplementMissionDebutMission requires, together with a
	 * previous-screen code of $RETOURMISSION.
	 */
	private static String DEBUT_MISSION = "DEBUT_MISSION";
	/**
	 * Name of the private SharedPreferences file that holds both the per-environment
	 * last-modification dates and the last seen app version.
	 */
	private static final  String COMPLEMENTMANAGER_PREF = "COMPLEMENTMANAGER_PREF";
	/**
	 * Prefix of the key; the current environment id is appended on each access. Each
	 * environment keeps its own last-modification date under a distinct key.
	 */
	private static final  String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	/**
	 * A single key with no environment suffix, so the version recorded by checkVersionAppIsLast is
	 * shared by every environment, while each environment keeps its own date.
	 */
	private static final  String LAST_VERSION_APP_PREF = "last_version_app_pref";

	/**
	 * Configuration codes exposed to other classes. getConfigComplementByCodeAppConfig compares
	 * codes without case, so PILOTING matches a stored code of Piloting, as in the isDemo
	 * response.
	 */
	public static String CONFIG_COMP_CODE_APP_PAV    = "PAV";
	public static String CONFIG_COMP_CODE_APP_PILOTING    = "PILOTING";
	public static String CONFIG_COMP_CODE_APP_FAST_OT    = "mission_ortec";

	/**
	 * Null until configureManager builds it for an environment. deleteData, getComplementFromNet
	 * and restoreInstanceState dereference it, so calling any of them earlier throws. In the last
	 * two, that exception is caught and logged.
	 */
	private DAOComplement mDAOComplement;
	/**
	 * Null until the first fetch or restore, and every lookup treats null as empty. A merge
	 * removes any entry whose getCodeConfigApplication equals the incoming one before appending
	 * it, so the latest fetch wins per code.
	 */
	private ArrayList<ConfigurationComplement> mLstConfigurationComplement;
	/**
	 * Cleared on each configureManager. No other method here reads or writes it.
	 */
	private ConfigurationComplements mConfigurationComplment= null;
	/**
	 * mImei, mClientId and mVehiculeId are written only by setExtraConfiguration and
	 * restoreInstanceState, and are saved by saveInstanceState. getComplementFromNet takes its
	 * IMEI and client id as arguments and does not read these fields.
	 */
	private String mImei = "";
	private String mClientId = "";
	private String mVehiculeId = "";


	/**
	 * Private, so instances come only from getInstance, which stores the single one in
	 * INSTANCES_MAP. The list starts null, which the lookups read as "nothing loaded".
	 */
	private ComplementManager(){
		mLstConfigurationComplement = null;
	}

	/**
	 * Writes the epoch as the stored date before clearing the DAO, so the next
	 * getComplementFromNet asks for every configuration, not only changes. The date is keyed by
	 * the current environment, and mLstConfigurationComplement is not emptied here.
	 */
	@Override
	public void deleteData() {
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
		mDAOComplement.deleteData();
	}

	/**
	 * Double-checked locking on the class object. The outer containsKey lets later calls skip the
	 * lock once the instance exists. The inner check stops two threads that both passed the first
	 * test from each creating and storing an instance.
	 */
	public static ComplementManager getInstance(){
		if (!INSTANCES_MAP.containsKey(ComplementManager.class)) {

			synchronized (ComplementManager.class) {
				if (!INSTANCES_MAP.containsKey(ComplementManager.class)) {
					INSTANCES_MAP.put(ComplementManager.class, new ComplementManager());
				}
			}
		}
		return (ComplementManager) INSTANCES_MAP.get(ComplementManager.class);
	}

	/**
	 * Binds the manager to an environment. It resets mConfigurationComplment and builds a fresh
	 * DAO from the inherited mContext and that environment. The list in memory is kept, so entries
	 * loaded under a previous environment remain until a fetch replaces entries with the same
	 * codes.
	 */
	@Override
	public void configureManager(String environment) {
		super.configureManager(environment);
		mConfigurationComplment = null;

		mDAOComplement = new DAOComplement();
		mDAOComplement.configure(mContext, environment);
	}

	/**
	 * Empty override of the Manager hook. No method in this class starts work that would need
	 * stopping here.
	 */
	@Override
	public void stopAllToExit() {

	}

	/**
	 * Stores the three identifiers so they survive through saveInstanceState and
	 * restoreInstanceState. Nothing else in this class reads them.
	 */
	public void setExtraConfiguration(String pImeiPhone, String pClientId, String vehiculeId){
		mImei = pImeiPhone;
		mClientId = pClientId;
		mVehiculeId = vehiculeId;
	}

	/**
	 * The environment id is read on every call, so changing environment changes the key without
	 * reconfiguring. For an id of 2 the key is date_last_modif_pref2.
	 */
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Returns the date to send as dhlastmodif. On the first access for an environment it stores
	 * the epoch and returns it. Otherwise it returns the stored string, with a stored "0" read as
	 * the epoch. If SharedPreferences throws, the error is logged and the epoch default is
	 * returned unless the read had already succeeded.
	 */
	private String getLastDateModif() {
		// Default value: the epoch, new Date(0), formatted with the pattern in UTC. Sending this
		// date makes the request cover everything since 1970.
		String laDateLastModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

		try {
			SharedPreferences settings = mContext.getSharedPreferences(COMPLEMENTMANAGER_PREF, Context.MODE_PRIVATE);

			// With no stored entry, the epoch is written now, so later calls take the else branch
			// and read it back.
			if (!settings.contains(getDateLastModifKey())) {
				saveDateLastModif(laDateLastModif);
			} else {
				laDateLastModif = settings.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				// A stored "0" is not sent as is. It is replaced by the formatted epoch, so the
				// server always receives the date pattern, and the stored value is left unchanged.
				if (laDateLastModif.equals("0")) {
					laDateLastModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}
		return laDateLastModif;
	}

	/**
	 * Writes the date string under the current environment's key. Returns true when no exception
	 * was thrown; the boolean returned by commit is not consulted.
	 */
	private boolean saveDateLastModif(String nomPrenomValue) {
		boolean result = false;
		try {
			SharedPreferences settings = mContext.getSharedPreferences(COMPLEMENTMANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(getDateLastModifKey(), nomPrenomValue);
			// commit writes synchronously, so a getLastDateModif that runs right after this
			// already sees the new value.
			editor.commit();
			result = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}
		return result;
	}

	/**
	 * For each URL, it picks a local file in the resource folder, asks the server whether the file
	 * exists along with its date and size, and downloads it over the local file only when the
	 * server copy is more recent. Entries are handled in list order, and a null entry throws.
	 */
	public void getPdfComplement(ArrayList<String> listPdfToCheck){
		String urlPdf;

		for(int i = 0; i < listPdfToCheck.size(); i++){

			// Keeps the text after the last slash as the local file name. For a URL ending in
			// /client_236/CGS_CGV.pdf the name is CGS_CGV.pdf. With no slash, lastIndexOf gives
			// -1, so the start index is 0 and the whole string becomes the name.
			urlPdf = listPdfToCheck.get(i).substring(listPdfToCheck.get(i).lastIndexOf("/")+1, listPdfToCheck.get(i).length());
			String laPathNewFile = UrlAndPathManager.getInstance().getPathToFolderRessource() + urlPdf;

			// Any URL whose lowercase form contains cgv.pdf is stored as cgv.pdf, so CGS_CGV.pdf
			// above becomes cgv.pdf. Two such URLs in one list both target the same file, and the
			// second is compared against whatever the first left there.
			if(listPdfToCheck.get(i).toLowerCase().contains("cgv.pdf")){
				urlPdf = "cgv.pdf";
				laPathNewFile = UrlAndPathManager.getInstance().getPathToFolderRessource() + urlPdf;
			}

			//creation du File pour avoir les propriétés (date last modification) + il en servira plus tard pour télécharger le pdf dnas le dossier ressource
			File laNewFile = new File(laPathNewFile);
			// Creates the resource folder on first use so that createNewFile and the later
			// download have a directory to write into.
			if(!laNewFile.getParentFile().exists())
				laNewFile.getParentFile().mkdirs();
			// A failing createNewFile is only printed. The server check still runs, and
			// TransfertHTTP.getFile may still write to that path.
			if(!laNewFile.exists())
				try {laNewFile.createNewFile();} catch (IOException e) {e.printStackTrace();}


			// resultat : [0] = existe ou pas, [1] = date last modif, [2] = taille du fichier
			long[] resultat = HttpUtility.fileOnServerAvailable(mContext, listPdfToCheck.get(i));

			//si le fichier existe en ligne
			if(resultat[0] == 1){
				// The download runs only when resultat[0] is 1 and isFileOnServerIsMoreRecent,
				// given the server date, the server size and the local file, returns true.
				// Otherwise the local file stays as it is, including an empty one just created.
				boolean isRecentFile;

				//isRecentFile --------------------------------------------------------
				isRecentFile  = HttpUtility.isFileOnServerIsMoreRecent(resultat[1], resultat[2], laNewFile);
				//----------------------------------------------------------------------

				//si on a un fichier plus récent, il est télécharger dan le dossier ressource
				if(isRecentFile){
					//On enregistre en local le fichier distant
					TransfertHTTP.getFile(listPdfToCheck.get(i), laNewFile);
				}
			}
		}
	}

	/**
	 * Cette méthode parcourt la configuration des complement et récupère les éventuels pdf à télécharger
	 */
	public void getPdfComplement(){
		// Collects the ValeurDefaut of every field whose CodeType is CGV, across all
		// configurations and screens, and hands the list to the overload above. In the isDemo
		// response that is one URL, from field Id 8.
		ArrayList<String> laListPdf = new ArrayList<String>();
		// With no configurations loaded, the list stays empty and the overload's loop does
		// nothing.
		if(mLstConfigurationComplement != null)
			for(ConfigurationComplement laConfigurationCompl : mLstConfigurationComplement){
				for(Ecran laEcran : laConfigurationCompl.getEcrans().getmLEcran()){
					// Screens whose getCpls() is null are skipped. getEcrans() and getmLEcran()
					// are expected to be non-null.
					if(laEcran.getCpls()!=null){
						for(Cpl laCpl : laEcran.getCpls().getLCpl())
							if(laCpl.getCodeType()!=null && laCpl.getCodeType().equals("CGV")){
								// Duplicate URLs are not removed, so a URL used by several
								// configurations is checked against the server once per
								// occurrence.
								laListPdf.add(laCpl.getValeurDefaut());
							}
					}
				}
			}
		getPdfComplement(laListPdf);
	}

	/**
	 * Récupère les complements depuis le serveur (ou les données de démo), les parse
	 * et les ajoute à la liste des complements en mémoire.
	 */
	public boolean getComplementFromNet(String imeiPhone, long idClient, String currentAppVersion, boolean isIgnoreUpdateDate) {
		// Stays empty if the fetch below throws. The parse step then receives an empty string.
		String response="";
		String lDateLastModi;

		// checkVersionAppIsLast is the left operand, so it always runs and records the current
		// version, even when isIgnoreUpdateDate is true. The stored date is used only when the
		// version is unchanged and updates are not ignored. On first run, after an upgrade, or
		// when updates are ignored, the epoch is sent.
		if(checkVersionAppIsLast(currentAppVersion) && !isIgnoreUpdateDate)
			lDateLastModi = getLastDateModif();
		else{
			lDateLastModi = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		}

		// Builds the request from the inherited mUrlInterfaceToUse base. For client 236 the query
		// reads ?imei=...&idclient=236&dhlastmodif=<date>&compression=zip. The arguments are
		// concatenated raw, and encoding is left to the next step.
		String laUrl = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
				+"mob_get_complements.php"+
				"?imei="+imeiPhone+
				"&idclient="+idClient+
				"&dhlastmodif="+lDateLastModi+
				"&compression=zip";
		
		// The complete URL is encoded in one pass. This is needed at least because the yyyy-MM-dd
		// HH:mm:ss date contains a space.
		laUrl = HttpUtility.UrlEncode(laUrl);


		try {
			// When isDemo is false, FileTools.getFileOrExecute fetches the reply using the DAO
			// folder and the name complement. When it is true, a fixed XML reply is used instead.
			// That reply has the same Retour > ConfigurationComplements > ConfigurationComplement
			// > Ecrans > Ecran > Cpls > Cpl nesting, with three configurations whose
			// CodeApplicationConfig values are 5, 0_OLD2 and Piloting.
			if(!isDemo)
				response = FileTools.getFileOrExecute(laUrl, mDAOComplement.getPathToFolder(), "complement");
			else
				response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
						"<Retour Fichier=\"GetComplements.xml\" Version=\"1\"><ConfigurationComplements> \n" + 
						"    <ConfigurationComplement CodeApplication=\"GESTION_MISSION\" Id=\"2\" IdClient=\"236\" CodeApplicationConfig=\"5\"> \n" + 
						"        <Ecrans> \n" + 
						"            <Ecran Id=\"3\" Code=\"INFO_MISSION_SUP_DELTA\" CodeType=\"INFO_MISSION_SUP\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"\" CodeEcranRetour=\"0\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"4\" CodeType=\"TEXT_A_AFFICHER\" Code=\"LIEUX_RDV\" Label=\"Lieu du rendez-vous\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"5\" CodeType=\"TEXT_A_AFFICHER\" Code=\"FLECHE\" Label=\"Flèche\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"6\" CodeType=\"TEXT_A_AFFICHER\" Code=\"QUANTITE_A_POMPER\" Label=\"M3 à pomper\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"7\" CodeType=\"TEXT_A_AFFICHER\" Code=\"METTRE_LINEAIRE_TUYAUX\" Label=\"Mètre linéaire de tuyaux\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"8\" CodeType=\"CGV\" Code=\"CGV\" Label=\"CGV &amp; CS\" Pas=\"\" ValeurDefaut=\"http://files.example/GESTION_MISSION/1/CGV/client_236/CGS_CGV.pdf\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"75\" CodeType=\"TEXT_A_AFFICHER\" Code=\"COMMENTAIRE_MISSION\" Label=\"Commentaire\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"19\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"76\" CodeType=\"TEXT_A_AFFICHER\" Code=\"LIEU_CHARGEMENT\" Label=\"Lieu de chargement\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"7\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"78\" CodeType=\"TEXT_A_AFFICHER\" Code=\"CLIENT_PAYEUR\" Label=\"Client payeur\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"9\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"79\" CodeType=\"TEXT_A_AFFICHER\" Code=\"NOM_COORD_CENTRALE\" Label=\"Nom coord centrale\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"10\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"81\" CodeType=\"TEXT_A_AFFICHER\" Code=\"NOM_CLIENT\" Label=\"Client\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"12\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"82\" CodeType=\"TEXT_A_AFFICHER\" Code=\"ADRESSE_CHANTIER\" Label=\"Adresse chantier\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"13\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"84\" CodeType=\"TEXT_A_AFFICHER\" Code=\"NOM_RECEPTIONNAIRE\" Label=\"Nom réceptionnaire\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"15\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"85\" CodeType=\"TEXT_A_AFFICHER\" Code=\"TEL_RECEPTIONNAIRE\" Label=\"Tel réceptionnaire\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"16\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"89\" CodeType=\"TEXT_A_AFFICHER\" Code=\"TYPE_OUVRAGE\" Label=\"Types d'ouvrages\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"17\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"90\" CodeType=\"TEXT_A_AFFICHER\" Code=\"TYPE_BETON\" Label=\"Types de béton\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"18\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"101\" CodeType=\"TEXT_A_AFFICHER\" Code=\"TYPE_RENDEZVOUS\" Label=\"Type de RDV\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"4\" Code=\"DEBUT_MISSION\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_2\" CodeEcranRetour=\"$RETOURMISSION\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"9\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_1\" Label=\"\" Pas=\"0\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"10\" CodeType=\"DATE_BOUTON\" Code=\"ARRIVE_CENTRALE\" Label=\"Arrivée sur centrale\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"11\" CodeType=\"DATE_BOUTON\" Code=\"ARRIVE_CHANTIER\" Label=\"Arrivée sur chantier\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"12\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_ANNULER\" Label=\"Annuler et éditer le bon\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_ANNULER\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"13\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT\" Label=\"Suivant\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_2\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"5\" Code=\"DEBUT_MISSION_2\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_3\" CodeEcranRetour=\"DEBUT_MISSION\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"14\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_2\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"15\" CodeType=\"COMBOBOX\" Code=\"ACCES_CHANTIER\" Label=\"Accés au chantier\" Pas=\"\" ValeurDefaut=\"Bon\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"Correcte;Litigieux;Dangereux\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"16\" CodeType=\"AJOUT_LISTE\" Code=\"SECURITE\" Label=\"Sécurité\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"Autorisation;Autre;Conduite de gaz;Contraintes;Ecole;Electrique;Environnement;Hôpital;Interférences autre matériel(grue);Stabilité sol/Sous sol;Tranchée;Voie privée;Voie sanitaire;Voie publique;Zone urbaine\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"17\" CodeType=\"TEXT_A_SAISIR\" Code=\"MESURE\" Label=\"Mesure\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"18\" CodeType=\"CHECKBOX\" Code=\"RAS\" Label=\"RAS\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"20\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_ANNULER_1\" Label=\"Annuler et éditer le bon\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_ANNULER2\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"8\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"21\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT_2\" Label=\"J'accepte\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_3\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"9\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"87\" CodeType=\"PHOTO\" Code=\"PHOTO_SECURITE\" Label=\"Photo sécurité\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"7\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"6\" Code=\"DEBUT_MISSION_3\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_4\" CodeEcranRetour=\"DEBUT_MISSION_2\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"22\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_3\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"23\" CodeType=\"TEXT_A_AFFICHER\" Code=\"ENTREPRISE_ACCEUIL\" Label=\"Entreprise d'accueil\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"24\" CodeType=\"TEXT_A_SAISIR\" Code=\"NOM_ACC\" Label=\"Nom\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"25\" CodeType=\"TEXT_A_SAISIR\" Code=\"ADRESSE_ACC\" Label=\"Adresse\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"26\" CodeType=\"TEXT_A_SAISIR\" Code=\"CHEF_CHANTIER\" Label=\"Chef chantier\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"27\" CodeType=\"SIGNATURE\" Code=\"SIGNATURE_1\" Label=\"Signature\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"28\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT_3\" Label=\"J'accepte\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_4\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"8\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"108\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_ANNULER_3\" Label=\"Annuler et Editer le bon\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_ANNULER4\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"7\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"7\" Code=\"DEBUT_MISSION_4\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_5\" CodeEcranRetour=\"DEBUT_MISSION_3\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"29\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_4\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"30\" CodeType=\"TEXT_A_AFFICHER\" Code=\"ENTREPRISE_POMPAGE\" Label=\"Entreprise de pompage\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"31\" CodeType=\"TEXT_A_SAISIR\" Code=\"NOM_POMPAGE\" Label=\"Nom entreprise de pompage\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"32\" CodeType=\"TEXT_A_SAISIR\" Code=\"ADRESSE_POMP\" Label=\"Adresse\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"35\" CodeType=\"TEXT_A_SAISIR\" Code=\"NOM_CONDUCTEUR\" Label=\"Nom du conducteur\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"7\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"36\" CodeType=\"SIGNATURE\" Code=\"SIGNATURE_2\" Label=\"Conducteur\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"8\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"37\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT_4\" Label=\"J'accepte\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_5\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"9\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"8\" Code=\"DEBUT_MISSION_5\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_6\" CodeEcranRetour=\"DEBUT_MISSION_4\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"38\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_5\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"39\" CodeType=\"TEXT_A_AFFICHER\" Code=\"OPERATIONS\" Label=\"Opérations\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"40\" CodeType=\"DATE_BOUTON\" Code=\"DEBUT_POMPAGE\" Label=\"Début de pompage\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"41\" CodeType=\"DATE_BOUTON\" Code=\"FIN_POMPAGE\" Label=\"Fin de pompage\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"42\" CodeType=\"BOUTON_ORIENTATION\" Code=\"INCIDENT\" Label=\"Incidents en cours de pompage\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_ANNULER3\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"43\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT_5\" Label=\"Suivant\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_6\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"9\" Code=\"DEBUT_MISSION_6\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_7\" CodeEcranRetour=\"DEBUT_MISSION_5\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"44\" CodeType=\"TEXT_A_AFFICHER\" Code=\"OPERATIONS_2\" Label=\"Opérations\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"45\" CodeType=\"NUM_A_SAISIR\" Code=\"CUBAGE_REEL\" Label=\"Cubage réel pompé\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"4\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"46\" CodeType=\"DECIMAL_A_SAISIR\" Code=\"CUBAGE_TRANSPORTER\" Label=\"Cubage transporté\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"5.5\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"3\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"47\" CodeType=\"NUM_A_SAISIR\" Code=\"ML_TUYAU_UTILISE\" Label=\"Ml  de tuyau\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"3\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"48\" CodeType=\"NUM_A_SAISIR\" Code=\"ZONE_TRANSPORT\" Label=\"Zone de transport\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"5\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"481\" CodeType=\"TEXT_A_SAISIR_ALPHANUM_FILTRELST\" Code=\"ZONE_TRANSPORT_ALPHA\" Label=\"Zone de transport\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 \" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"5\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"49\" CodeType=\"NUM_A_SAISIR\" Code=\"SAC_BARBOTINE\" Label=\"Sac de barbotine\" Pas=\"\" ValeurDefaut=\"1\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"2\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"50\" CodeType=\"TEXT_A_SAISIR\" Code=\"OBSERVATIONS_1\" Label=\"Observations\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"7\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"51\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_LAVAGE_CENTRALE\" Label=\"Lavage en centrale\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_12\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"8\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"52\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_LAVAGE_CHANTIER\" Label=\"Lavage chantier\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_7\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"9\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"10\" Code=\"DEBUT_MISSION_7\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_9\" CodeEcranRetour=\"DEBUT_MISSION_6\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"53\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_6\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"54\" CodeType=\"DATE_BOUTON\" Code=\"DEBUT_LAVAGE\" Label=\"Début lavage\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"55\" CodeType=\"DATE_BOUTON\" Code=\"FIN_LAVAGE\" Label=\"Fin lavage\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"56\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT_6\" Label=\"Suivant\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_9\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"11\" Code=\"DEBUT_MISSION_9\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_10\" CodeEcranRetour=\"DEBUT_MISSION_7\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"57\" CodeType=\"DATE_BOUTON\" Code=\"DEPART_CHANTIER\" Label=\"Départ chantier\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"58\" CodeType=\"TEXT_A_SAISIR\" Code=\"NOM_POMPISTE\" Label=\"Nom du pompiste\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"59\" CodeType=\"SIGNATURE\" Code=\"SIGNATURE_3\" Label=\"Signature\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"60\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT_7\" Label=\"Suivant\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_10\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"61\" CodeType=\"TEXT_A_SAISIR\" Code=\"OBSERVATIONS_2\" Label=\"Observation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"62\" CodeType=\"TEXT_A_SAISIR\" Code=\"IMMATRICULATION_2\" Label=\"Immatriculation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"12\" Code=\"DEBUT_MISSION_10\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"$FINTOURNEE\" CodeEcranRetour=\"DEBUT_MISSION_9\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"63\" CodeType=\"TEXT_A_SAISIR\" Code=\"NOM_RECEPTIONNAIRE_1\" Label=\"Nom du réceptionnaire\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"64\" CodeType=\"SIGNATURE\" Code=\"SIGNATURE_4\" Label=\"Signature\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"65\" CodeType=\"BOUTON_ORIENTATION_CONFIRMATION\" Code=\"BOUTON_TERMINER\" Label=\"Terminer\" Pas=\"\" ValeurDefaut=\"$FIN_MISSION\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"66\" CodeType=\"TEXT_A_SAISIR\" Code=\"ADRESSE_MAIL\" Label=\"Adresse mail chef de chantier\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"13\" Code=\"DEBUT_MISSION_11\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"$FINTOURNEE\" CodeEcranRetour=\"DEBUT_MISSION_13\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"53\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_6\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"54\" CodeType=\"DATE_BOUTON\" Code=\"DEBUT_LAVAGE\" Label=\"Début lavage\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"55\" CodeType=\"DATE_BOUTON\" Code=\"FIN_LAVAGE\" Label=\"Fin lavage\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"68\" CodeType=\"BOUTON_ORIENTATION_CONFIRMATION\" Code=\"BOUTON_TERMINER_2\" Label=\"Terminer\" Pas=\"\" ValeurDefaut=\"$FIN_MISSION\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"14\" Code=\"DEBUT_MISSION_12\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_13\" CodeEcranRetour=\"DEBUT_MISSION_6\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"57\" CodeType=\"DATE_BOUTON\" Code=\"DEPART_CHANTIER\" Label=\"Départ chantier\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"58\" CodeType=\"TEXT_A_SAISIR\" Code=\"NOM_POMPISTE\" Label=\"Nom du pompiste\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"59\" CodeType=\"SIGNATURE\" Code=\"SIGNATURE_3\" Label=\"Signature\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"61\" CodeType=\"TEXT_A_SAISIR\" Code=\"OBSERVATIONS_2\" Label=\"Observation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"62\" CodeType=\"TEXT_A_SAISIR\" Code=\"IMMATRICULATION_2\" Label=\"Immatriculation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"69\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT_8\" Label=\"Suivant\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_13\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"15\" Code=\"DEBUT_MISSION_13\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"DEBUT_MISSION_11\" CodeEcranRetour=\"DEBUT_MISSION_12\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"63\" CodeType=\"TEXT_A_SAISIR\" Code=\"NOM_RECEPTIONNAIRE_1\" Label=\"Nom du réceptionnaire\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"64\" CodeType=\"SIGNATURE\" Code=\"SIGNATURE_4\" Label=\"Signature\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"66\" CodeType=\"TEXT_A_SAISIR\" Code=\"ADRESSE_MAIL\" Label=\"Adresse mail chef de chantier\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"70\" CodeType=\"BOUTON_ORIENTATION\" Code=\"BOUTON_SUIVANT_9\" Label=\"Suivant\" Pas=\"\" ValeurDefaut=\"DEBUT_MISSION_11\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"16\" Code=\"DEBUT_MISSION_ANNULER\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"$FINTOURNEE\" CodeEcranRetour=\"DEBUT_MISSION\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"71\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_7\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"72\" CodeType=\"TEXT_A_AFFICHER\" Code=\"MOTIF_ANNULATON\" Label=\"Motif annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"73\" CodeType=\"AJOUT_LISTE\" Code=\"MOTIF_ANNULATION_VALUE\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"Autre pompe chantier;Chantier non prêt;Droit de retrait;Erreur client;Erreur delta pompage;Intempérie;Panne;\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"74\" CodeType=\"BOUTON_ORIENTATION_CONFIRMATION\" Code=\"BOUTON_ANNULER_2\" Label=\"Annuler et éditer le bon\" Pas=\"\" ValeurDefaut=\"$FIN_MISSION_ANNULER\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"86\" CodeType=\"TEXT_A_SAISIR\" Code=\"COMMENTAIRE_ANNULATION\" Label=\"Commentaire annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"88\" CodeType=\"PHOTO\" Code=\"PHOTO_ANNULATION\" Label=\"Photo annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"17\" Code=\"DEBUT_MISSION_ANNULER2\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"$FINTOURNEE\" CodeEcranRetour=\"DEBUT_MISSION_2\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"71\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_7\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"72\" CodeType=\"TEXT_A_AFFICHER\" Code=\"MOTIF_ANNULATON\" Label=\"Motif annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"73\" CodeType=\"AJOUT_LISTE\" Code=\"MOTIF_ANNULATION_VALUE\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"Autre pompe chantier;Chantier non prêt;Droit de retrait;Erreur client;Erreur delta pompage;Intempérie;Panne;\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"74\" CodeType=\"BOUTON_ORIENTATION_CONFIRMATION\" Code=\"BOUTON_ANNULER_2\" Label=\"Annuler et éditer le bon\" Pas=\"\" ValeurDefaut=\"$FIN_MISSION_ANNULER\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"86\" CodeType=\"TEXT_A_SAISIR\" Code=\"COMMENTAIRE_ANNULATION\" Label=\"Commentaire annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"88\" CodeType=\"PHOTO\" Code=\"PHOTO_ANNULATION\" Label=\"Photo annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"18\" Code=\"DEBUT_MISSION_ANNULER3\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"$FINTOURNEE\" CodeEcranRetour=\"DEBUT_MISSION_5\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"71\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_7\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"72\" CodeType=\"TEXT_A_AFFICHER\" Code=\"MOTIF_ANNULATON\" Label=\"Motif annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"73\" CodeType=\"AJOUT_LISTE\" Code=\"MOTIF_ANNULATION_VALUE\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"Autre pompe chantier;Chantier non prêt;Droit de retrait;Erreur client;Erreur delta pompage;Intempérie;Panne;\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"74\" CodeType=\"BOUTON_ORIENTATION_CONFIRMATION\" Code=\"BOUTON_ANNULER_2\" Label=\"Annuler et éditer le bon\" Pas=\"\" ValeurDefaut=\"$FIN_MISSION_ANNULER\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"86\" CodeType=\"TEXT_A_SAISIR\" Code=\"COMMENTAIRE_ANNULATION\" Label=\"Commentaire annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"88\" CodeType=\"PHOTO\" Code=\"PHOTO_ANNULATION\" Label=\"Photo annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> \n" + 
						"            <Ecran Id=\"22\" Code=\"DEBUT_MISSION_ANNULER4\" CodeType=\"DEBUT_MISSION\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"$FINTOURNEE\" CodeEcranRetour=\"DEBUT_MISSION_3\" UrlBouton=\"\"> \n" + 
						"                <Cpls> \n" + 
						"                    <Cpl Id=\"71\" CodeType=\"INFO_MISSION\" Code=\"RESUME_MISSION_7\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"1\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"72\" CodeType=\"TEXT_A_AFFICHER\" Code=\"MOTIF_ANNULATON\" Label=\"Motif annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"2\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"73\" CodeType=\"AJOUT_LISTE\" Code=\"MOTIF_ANNULATION_VALUE\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"Autre pompe chantier;Chantier non prêt;Droit de retrait;Erreur client;Erreur delta pompage;Intempérie;Panne;\" Ordre=\"3\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"74\" CodeType=\"BOUTON_ORIENTATION_CONFIRMATION\" Code=\"BOUTON_ANNULER_2\" Label=\"Annuler et éditer le bon\" Pas=\"\" ValeurDefaut=\"$FIN_MISSION_ANNULER\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"6\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"86\" CodeType=\"TEXT_A_SAISIR\" Code=\"COMMENTAIRE_ANNULATION\" Label=\"Commentaire annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"4\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> \n" + 
						"                    <Cpl Id=\"88\" CodeType=\"PHOTO\" Code=\"PHOTO_ANNULATION\" Label=\"Photo annulation\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"5\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/> </Cpls> </Ecran> </Ecrans> " + 
						"</ConfigurationComplement>    <ConfigurationComplement CodeApplication=\"GESTION_MISSION\" CodeApplicationConfig=\"0_OLD2\" Id=\"1\" IdClient=\"65\">\n" + 
						"      <Ecrans>\n" + 
						"         <Ecran CodeEcranRetour=\"\" Code=\"ECRAN_1\" CodeEcranSuivant=\"\" CodeType=\"LIBRE\" Id=\"1\" Titre=\"Ecran 1\" UrlBouton=\"\">\n" + 
						"            <Cpls>\n" + 
						"               <Cpl Code=\"NB_PALETTES\" CodeType=\"TEXT_A_AFFICHER\" Id=\"1\" Justification=\"l\" Label=\"Test palettes\" Liste=\"\" Ordre=\"1\" Pas=\"1\" ValeurDefaut=\"[{id:&quot;ééééé&quot;,test:&quot;&apos;l&apos;aaaa&quot;},{id:&quot;@@@@@&quot;,test:&quot;&apos;l&apos;aaaa&quot;}]\" ValeurMax=\"125\" ValeurMin=\"5\"/>\n" + 
						"               <Cpl Code=\"NB_COLIS\" CodeType=\"TEXT_A_AFFICHER\" Id=\"2\" Justification=\"l\" Label=\"Test colis\" Liste=\"\" Ordre=\"2\" Pas=\"2\" ValeurDefaut=\"&lt;html&gt; &lt;head&gt; &lt;/head&gt; &lt;body&gt;  &lt;h1&gt;test&lt;/h1&gt;  &lt;ul&gt;   &lt;li&gt;1&lt;/li&gt;   &lt;li&gt;2&lt;/li&gt;   &lt;li&gt;3&lt;/li&gt;   &lt;li&gt;4&lt;/li&gt;  &lt;/ul&gt; &lt;/body&gt; &lt;/html&gt;\" ValeurMax=\"45\" ValeurMin=\"6\"/>\n" + 
						"            </Cpls>\n" + 
						"         </Ecran>\n" + 
						"      </Ecrans>\n" + 
						"   </ConfigurationComplement>\n" +
						"<ConfigurationComplement CodeApplication=\"GESTION_MISSION\" Id=\"4\" IdClient=\"808\" CodeApplicationConfig=\"Piloting\">\n" + 
						"<Ecrans>\n" + 
						"<Ecran Id=\"21\" Code=\"PILOTING_SIGNATAIRE\" CodeType=\"LIBRE\" IdRef=\"\" Titre=\"\" CodeEcranSuivant=\"\" CodeEcranRetour=\"\" UrlBouton=\"\">\n" + 
						"<Cpls>\n" + 
						"<Cpl Id=\"107\" CodeType=\"TEXT_A_AFFICHER\" Code=\"Piloting_Signataire\" Label=\"Signataire\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"0\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/>\n" + 
						"<Cpl Id=\"110\" CodeType=\"JSON\" Code=\"PILOTING_MARCHANDISES\" Label=\"Détail marchandises\" Pas=\"\" ValeurDefaut=\"{marchandises:[{&quot;ref&quot;:&quot;id&quot;,&quot;libelle&quot;:&quot;&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;false&quot;,&quot;type&quot;:&quot;TEXT&quot;},{&quot;ref&quot;:&quot;ref&quot;,&quot;libelle&quot;:&quot;Référence&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;false&quot;,&quot;type&quot;:&quot;TEXT&quot;},{&quot;ref&quot;:&quot;quantite_prevu&quot;,&quot;libelle&quot;:&quot;Quantités à livrer&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;false&quot;,&quot;type&quot;:&quot;NUM&quot;},{&quot;ref&quot;:&quot;quantite_livre&quot;,&quot;libelle&quot;:&quot;Quantités livrées&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;true&quot;,&quot;type&quot;:&quot;NUM&quot;},{&quot;ref&quot;:&quot;quantite_collecte&quot;,&quot;libelle&quot;:&quot;Quantités collectées&quot;,&quot;obligatoire&quot;:&quot;false&quot;,&quot;modifiable&quot;:&quot;true&quot;,&quot;type&quot;:&quot;NUM&quot;},{&quot;ref&quot;:&quot;quantite_restante&quot;,&quot;libelle&quot;:&quot;Quantités restantes&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;true&quot;,&quot;type&quot;:&quot;NUM&quot;},{&quot;ref&quot;:&quot;updated&quot;,&quot;libelle&quot;:&quot;&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;false&quot;,&quot;type&quot;:&quot;TEXT&quot;}]}\n" + 
						"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"0\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/>\n" + 
						"<Cpl Id=\"111\" CodeType=\"TEXT_A_AFFICHER\" Code=\"Piloting_BLEmail\" Label=\"Email d'envoi du BL\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"0\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/>\n" + 
						"<Cpl Id=\"112\" CodeType=\"TEXT_A_AFFICHER\" Code=\"Piloting_BLPrinted\" Label=\"Doit-on envoyer lun BL automatiquement?\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"0\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/>\n" + 
						"<Cpl Id=\"112\" CodeType=\"JSON\" Code=\"SATISFACTION_FORM_C\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"0\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/>\n" + 
						"<Cpl Id=\"112\" CodeType=\"JSON\" Code=\"PILOTING_SCAN_BL\" Label=\"\" Pas=\"\" ValeurDefaut=\"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"0\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/>\n" + 
						"<Cpl Id=\"120\" CodeType=\"JSON\" Code=\"PILOTING_CHGT_MARCHANDISES\" Label=\"Détail des marchandises chargées\" Pas=\"\" ValeurDefaut=\"{marchandises:[{&quot;ref&quot;:&quot;id&quot;,&quot;libelle&quot;:&quot;&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;false&quot;,&quot;type&quot;:&quot;TEXT&quot;},{&quot;ref&quot;:&quot;ref&quot;,&quot;libelle&quot;:&quot;Référence&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;false&quot;,&quot;type&quot;:&quot;TEXT&quot;},{&quot;ref&quot;:&quot;quantite_prevu&quot;,&quot;libelle&quot;:&quot;Quantités prévues&quot;,&quot;obligatoire&quot;:&quot;false&quot;,&quot;modifiable&quot;:&quot;false&quot;,&quot;type&quot;:&quot;NUM&quot;},{&quot;ref&quot;:&quot;quantite_chargee&quot;,&quot;libelle&quot;:&quot;Quantités chargées&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;true&quot;,&quot;type&quot;:&quot;NUM&quot;},{&quot;ref&quot;:&quot;updated&quot;,&quot;libelle&quot;:&quot;&quot;,&quot;obligatoire&quot;:&quot;true&quot;,&quot;modifiable&quot;:&quot;false&quot;,&quot;type&quot;:&quot;TEXT&quot;}]}\n" + 
						"\" ValeurMin=\"\" ValeurMax=\"\" Liste=\"\" Ordre=\"0\" Justification=\"\" TailleMin=\"\" TailleMax=\"\" GroupeId=\"\"/>\n" + 
						"</Cpls>\n" + 
						"</Ecran>\n" + 
						"</Ecrans>\n" + 
						"</ConfigurationComplement>"
						+ "</ConfigurationComplements> </Retour>\n";
		} catch (Exception e) {
			// The error is logged and execution continues. Parsing then runs on the empty
			// response, and its outcome decides the return value.
			LOG.error("error in getComplementFromNet in part \"get response server\" : "+e.getMessage());
		}

		//parsage de la réponse serveur
		if(mLstConfigurationComplement==null){
			// Created lazily so the merge below can add to it. After this point a call that
			// reaches here never leaves the list null.
			mLstConfigurationComplement = new ArrayList<ConfigurationComplement>();
		}

		boolean isUpdate = false;
		try {
			// Only the in-memory list is changed by this method. Whether the parsed data is also
			// stored on disk depends on DAOComplement.
			ArrayList<ConfigurationComplement> listCmpl = mDAOComplement.parseServerResponse(response);
			if(listCmpl.size() >= 1){
				for(ConfigurationComplement laNewCmpl : listCmpl){						
					isUpdate = true;
					// Iterates backwards so that remove(i) does not shift entries that are still
					// to be visited. For example, [5, Piloting] merged with a new Piloting becomes
					// [5] and then [5, Piloting], while a new 5 gives [Piloting, 5]. If two parsed
					// configurations share a code, the later one evicts the earlier.
					for(int i = mLstConfigurationComplement.size() - 1; i >= 0; i--){
						if(mLstConfigurationComplement.get(i).getCodeConfigApplication().equals(laNewCmpl.getCodeConfigApplication()))
							mLstConfigurationComplement.remove(i);
					}
					// The replacement goes to the end of the list, which changes which entry the
					// first-match lookups find when codes repeat across configurations.
					mLstConfigurationComplement.add(laNewCmpl);
				}
				if(isUpdate){
					// Saves the current time as the new date only when at least one configuration
					// arrived. This call passes no TimeZone, unlike the epoch defaults, which
					// format in UTC.
					saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
				}
			}
			// Marks success after a parse that did not throw, even when the reply held no
			// configuration, so callers see true whenever parsing succeeded.
			isUpdate = true;

		} catch (Exception e) {
			LOG.error("error in getComplementFromNet in part \"parse response server\" : "+e.getMessage());
		}

		return isUpdate;
	}

	/**
	 * Matches the field's Code, not its Id, across every configuration and screen, and stops at
	 * the first hit. Every screen is expected to have a non-null Cpls list, and every field a
	 * non-null Code.
	 */
	public boolean hasComplementByID(String idCpl){
		if(mLstConfigurationComplement!=null){
			for(ConfigurationComplement laConfigurationCompl : mLstConfigurationComplement){
				for(Ecran laEcran : laConfigurationCompl.getEcrans().getmLEcran()){
					for(Cpl laCpl : laEcran.getCpls().getLCpl()){
						if(laCpl.getCode().equals(idCpl))
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first field whose Code equals idCpl, or null. Codes repeat across screens: in
	 * the isDemo response, RESUME_MISSION_6 sits in both DEBUT_MISSION_7 and DEBUT_MISSION_11, and
	 * the one in the screen listed first is returned.
	 */
	public Cpl getComplementByID(String idCpl){

		if(mLstConfigurationComplement!=null){
			for(ConfigurationComplement laConfigurationCompl : mLstConfigurationComplement){
				for(Ecran laEcran : laConfigurationCompl.getEcrans().getmLEcran()){
					for(Cpl laCpl : laEcran.getCpls().getLCpl()){
						if(laCpl.getCode().equals(idCpl))
							return laCpl;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Retourne la configuration des complements pour une application (exemple : api ortec)
	 * @param pCodeConfig - ne doit pas être null
	 */
	public ConfigurationComplement getConfigComplementByCodeAppConfig(String pCodeConfig){

		// Compares both sides in upper case, so the code is matched without regard to case. A null
		// pCodeConfig throws, and no match returns null.
		if(mLstConfigurationComplement!=null){		
			for(ConfigurationComplement laConfigurationCompl : mLstConfigurationComplement){

				if(laConfigurationCompl.getCodeConfigApplication().toUpperCase().equals(pCodeConfig.toUpperCase()))
					return laConfigurationCompl;

			}
		}

		return null;
	}

	/**
	 * Finds, within configurations whose code equals codeApp exactly, the first screen of CodeType
	 * INFO_MISSION_SUP. Unlike getConfigComplementByCodeAppConfig, case matters here.
	 */
	public Ecran hasComplementInfoSuppMission(String codeApp){

		if(mLstConfigurationComplement!=null){
			for(ConfigurationComplement laConfigurationCompl : mLstConfigurationComplement){
				if(laConfigurationCompl.getCodeConfigApplication().equals(codeApp))
					for(Ecran laEcran : laConfigurationCompl.getEcrans().getmLEcran()){
						if(laEcran.getCodeType().equals(INFO_MISSION_SUP))
							return laEcran;
					}
			}
		}

		return null;
	}
	
	
	/**
	 * Returns the entry screen of the mission flow for a configuration: the first screen of type
	 * DEBUT_MISSION whose previous-screen code is $RETOURMISSION. In the isDemo response, the
	 * DEBUT_MISSION screen carries $RETOURMISSION as its CodeEcranRetour.
	 */
	public Ecran hasComplementMissionDebutMission(String codeApp, String codeAppOverride){

		String laCodeApp = codeApp;
		
		// A non-null override replaces codeApp entirely. The two codes are not combined, and there
		// is no fallback to codeApp when the override finds nothing.
		if(codeAppOverride != null)
			laCodeApp = codeAppOverride;
		
		
		if(mLstConfigurationComplement!=null){
			for(ConfigurationComplement laConfigurationCompl : mLstConfigurationComplement){
				if(laConfigurationCompl.getCodeConfigApplication().equals(laCodeApp))
					for(Ecran laEcran : laConfigurationCompl.getEcrans().getmLEcran()){
						// The type is tested first, then getCodeEcranPrecedent is compared. A
						// screen of that type with a null previous code would throw.
						if(laEcran.getCodeType().equals(DEBUT_MISSION) && laEcran.getCodeEcranPrecedent().equals("$RETOURMISSION"))
							return laEcran;
					}
			}
		}

		return null;
	}
	
	/**
	 * Same search with no override, so codeApp alone selects the configuration.
	 */
	public Ecran hasComplementMissionDebutMission(String codeApp){

		return hasComplementMissionDebutMission(codeApp, null);
		
	}
	
	
	
	/**
	 * Searches screens by Code across every configuration and returns the first match or null.
	 * Screen codes are not qualified by configuration, so an equal code in an earlier
	 * configuration hides a later one.
	 */
	public Ecran getEcran(String idEcran){
		if(mLstConfigurationComplement!=null){
			for(ConfigurationComplement laConfigurationCompl : mLstConfigurationComplement){

				for(Ecran laEcran : laConfigurationCompl.getEcrans().getmLEcran()){
					if(laEcran.getCode().equals(idEcran))
						return laEcran;
				}

			}
		}

		return null;
	}

	/**
	 * Only the three identifiers are saved. The configuration list is not put in the Bundle;
	 * restoreInstanceState reloads it from the DAO instead.
	 */
	@Override
	public void saveInstanceState(Bundle savedInstanceState) {
		try {
			savedInstanceState.putString("ComplementManager - mClientId", mClientId);
			savedInstanceState.putString("ComplementManager - mImei", mImei);
			savedInstanceState.putString("ComplementManager - mVehiculeId", mVehiculeId);

		} catch (Exception e) {
			LOG.error("saveInstanceState error : "+e.getMessage());
		}
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		try {
			// Reloads from the DAO only when nothing is held in memory, null or empty, so a list
			// already filled by a fetch is kept as is.
			if((mLstConfigurationComplement != null && mLstConfigurationComplement.isEmpty()) ||  mLstConfigurationComplement == null){
				mDAOComplement.loadData();
				mLstConfigurationComplement = new ArrayList<ConfigurationComplement>();
				mLstConfigurationComplement = mDAOComplement.getAllConfigurationComplement();
			}

			// Each value is restored only if its key is present, so a Bundle without it leaves the
			// current field unchanged. A null Bundle throws, and the error is logged.
			if (savedInstanceState.containsKey("ComplementManager - mImei"))
				mImei = savedInstanceState.getString("ComplementManager - mImei");
			if (savedInstanceState.containsKey("ComplementManager - mClientId"))
				mClientId = savedInstanceState.getString("ComplementManager - mClientId");
			if (savedInstanceState.containsKey("ComplementManager - mVehiculeId"))
				mVehiculeId = savedInstanceState.getString("ComplementManager - mVehiculeId");
		} catch (Exception e) {
			LOG.error("saveInstanceState error : "+e.getMessage());
		}
	}
	
	/**
	 * Returns true only when a version is already stored, it is not "0", and it equals the given
	 * one. On first run it stores the version and returns false. A different version is stored and
	 * false is returned, while a stored "0" yields false without being overwritten. For example,
	 * stored 2.3 with current 2.4 gives false and stores 2.4, and the next call with 2.4 gives
	 * true.
	 */
	private boolean checkVersionAppIsLast(String pVersionAppString) {
		boolean result = false;
		try {
			SharedPreferences settings = mContext.getSharedPreferences(COMPLEMENTMANAGER_PREF, Context.MODE_PRIVATE);

			if (!settings.contains(LAST_VERSION_APP_PREF)) {
				saveLastVersionApp(pVersionAppString);
			} else {
				String currentVersionPref = settings.getString(LAST_VERSION_APP_PREF, "0");
				// "0" is the getString default and is also treated as "no usable version". With
				// it, the method returns false on every call, so each fetch sends the epoch.
				if (!currentVersionPref.equals("0")) {
					if (!currentVersionPref.equals(pVersionAppString)) {
						saveLastVersionApp(pVersionAppString);
					} else if (currentVersionPref.equals(pVersionAppString))
						result = true;
				}
			}
		} catch (Exception e) {
			LOG.error("error in checkVersionAppIsLast in complementManager : "+e.getMessage());
		}
		return result;
	}

	/**
	 * Writes the version under the single non-environment key with a synchronous commit. Returns
	 * true when no exception was thrown, without checking the boolean returned by commit.
	 */
	private boolean saveLastVersionApp(String pVersionAppString) {
		boolean result = false;
		try {
			SharedPreferences settings = mContext.getSharedPreferences(COMPLEMENTMANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(LAST_VERSION_APP_PREF, pVersionAppString);
			editor.commit();

			result = true;

		} catch (Exception e) {
			LOG.error("error in saveLastVersionApp in complementManager : "+e.getMessage());
		}
		return result;
	}
}
