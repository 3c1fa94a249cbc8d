package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.flux.FluxDeclaredEvent;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Mission;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

// AnomalieManager est un singleton

/**
 * The Class AnomalieManager.
 */
public class AnomalieManager extends Manager {

	/** The m path to folder. */
	private String mPathToFolder = "";
	/** The Constant MODE_GEOS. */
	public static String MODE_GEOS = "0";
	/** The Constant MODE_INTERFACE_HTTP. */
	public static String MODE_INTERFACE_HTTP = "1";

	/** The m mode. */
	private String mMode = MODE_GEOS;

	/** The Constant FOLDER_ANOMALIE. */
	private static final String FOLDER_ANOMALIE = "Anomalie/";

	/**
	 * Instantiates a new anomalie manager.
	 */
	private AnomalieManager() {
	}

	/**
	 * Retourne l'instance de anomalie manager.
	 * 
	 * @return l'instance du anomalie manager
	 */
	public static AnomalieManager getInstance() {
		// The second check, made under the class lock, keeps two threads from both storing an
		// instance.
		if (!INSTANCES_MAP.containsKey(AnomalieManager.class)) {
			synchronized (AnomalieManager.class) {
				if (!INSTANCES_MAP.containsKey(AnomalieManager.class)) {
					INSTANCES_MAP.put(AnomalieManager.class,
							new AnomalieManager());
				}
			}
		}
		return (AnomalieManager) INSTANCES_MAP.get(AnomalieManager.class);
	}

	@Override
	public void configureManager(String mPathToFolder) {
		super.configureManager(mPathToFolder);

		// The stored path always ends in "Anomalie/", e.g. "/sd/app" becomes "/sd/app/Anomalie/".
		this.mPathToFolder = mPathToFolder;

		if (!this.mPathToFolder.endsWith("/")) {
			this.mPathToFolder += "/";
		}
		this.mPathToFolder += FOLDER_ANOMALIE;

		File folder = new File(this.mPathToFolder);
		
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	/**
	 * Configure manager.
	 * 
	 * @param mPathToFolder
	 *            the m path to folder
	 * @param mode
	 *            the mode
	 */
	public void configureManager(String mPathToFolder, String mode) {
		// The mode is set before configuring. The one-argument overload keeps the current mode,
		// MODE_GEOS by default.
		this.mMode = mode;
		configureManager(mPathToFolder);
	}

	@Override
	public void stopAllToExit() {
	}

	@Override
	public void saveInstanceState(Bundle outState) {
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void deleteData() {
	}

	/**
	 * Sauvegarder anomalie.
	 * 
	 * @param anomalie
	 *            the anomalie
	 * @return true, if successful
	 */
	public boolean saveAnomalie(final Anomalie anomalie) {
		try {
			File templateFolder = new File(anomalie.getPathToFolder());
			String pathToFolder = anomalie.getPathToFolder();
			String pathToTemplateFolder = "";

			if (!pathToFolder.endsWith("/")) {
				pathToFolder += "/";
			}

			// The mode picks the target folder: the template folder for MODE_GEOS, the interface
			// folder for any other value.
			if (mMode.equals(MODE_GEOS)) {
				pathToTemplateFolder = UrlAndPathManager.getInstance()
						.getPathToTemplateFolder();
			} else {
				pathToTemplateFolder = UrlAndPathManager.getInstance()
						.getPathToInterfaceFolder();
			}

			if (!pathToTemplateFolder.endsWith("/")) {
				pathToTemplateFolder += "/";
			}

			// In demo mode no files are built or moved, but the anomaly folder is still cleared.
			if (!isDemo) {

				// on crer le fichier anomalie et les fichier documets
				InterfaceCreator.getInstance().createAnomalie(anomalie);

				// on recupere les fichier dans le model a mettre a jour
				String files[] = templateFolder
						.list(new FilenameFilter() {

							@Override
							public boolean accept(File dir, String filename) {
								// Names ending in ".temp" are not moved. clearDataOf then deletes
								// them with the rest of the folder.
								return !filename.endsWith(".temp");
							}
						});

				File fileToFound = null;
				File fileToReplace = null;
				File newFile = null;
				String fileName = "";
				String[] splitFileName;

				// If the anomaly folder does not exist, list returns null and this loop throws.
				// The catch returns false and nothing is cleared.
				for (int i = 0, length = files.length; i < length; i++) {
					fileName = files[i];

					// on recupere le path complet
					fileToFound = new File(pathToFolder + fileName);

					// The dot is escaped because split takes a regex. Only the part before the
					// first dot is used, so "a.b.xml" is first copied to "a".
					splitFileName = fileName.split("\\.");

					fileToReplace = new File(pathToTemplateFolder
							+ splitFileName[0]);

					// on creer le nouveau fichier si il n'existe pas
					if (!fileToReplace.exists()) {
						fileToReplace.createNewFile();
					}

					// on remplace l'ancien fichier par le nouveau
					FileTools.copyFile(fileToFound, fileToReplace);

					// on renomme le model a mettre a jour
					newFile = new File(pathToTemplateFolder + fileName);

					// The copy first goes to a name without extension and is renamed only after
					// copyFile returns, so the final name appears only once the copy is done. For
					// "12.xml" the data goes to "12", which then becomes "12.xml".
					fileToReplace.renameTo(newFile);

					// on detruit le fichier present dans le model
					fileToFound.delete();
				}

			}

			// ON SUPPRIME TOUTES LES DONNEE
			return clearDataOf(anomalie);

		} catch (Exception e) {
			// A failure inside the loop leaves the files already moved in the target folder and
			// the rest in the anomaly folder, which is not cleared.
			LOG.error("Error while saving anomalie : " + e.getMessage());
		}

		return false;
	}

	/**
	 * Sauvegarder anomalie de tournee.
	 * 
	 * @param anomalie
	 *            the anomalie
	 * @param mission
	 *            the mission
	 * @param bav
	 *            the bav
	 * @return true, if successful
	 */
	public boolean saveAnomalieTournee(final Anomalie anomalie,final Mission mission,final Bav bav) {
		try {
			File templateFolder = new File(anomalie.getPathToFolder());
			String pathToFolder = anomalie.getPathToFolder();
			String pathToTemplateFolder = "";

			if (!pathToFolder.endsWith("/")) {
				pathToFolder += "/";
			}

			if (mMode.equals(MODE_GEOS)) {
				pathToTemplateFolder = UrlAndPathManager.getInstance()
						.getPathToTemplateFolder();
			} else {
				pathToTemplateFolder = UrlAndPathManager.getInstance()
						.getPathToInterfaceFolder();
			}

			if (!pathToTemplateFolder.endsWith("/")) {
				pathToTemplateFolder += "/";
			}

			if (!isDemo) {

				// on crer le fichier anomalie et les fichier documets
				if(anomalie.isAnoContenant()){
					// The container flag is tested first, so an anomaly that is both container and
					// tour is written as a container one, using both mission and bav.
					InterfaceCreator.getInstance().createAnomalieBavTournee(mission, bav, anomalie);
				}else if(anomalie.isAnoTournee()){
					InterfaceCreator.getInstance().createAnomalieTournee(mission, anomalie);
				}else{
					InterfaceCreator.getInstance().createAnomalie(anomalie);
				}
				


				// on recupere les fichier dans le model a mettre a jour
				String files[] = templateFolder
						.list(new FilenameFilter() {

							@Override
							public boolean accept(File dir, String filename) {
								return !filename.endsWith(".temp");
							}
						});

				File fileToFound = null;
				File fileToReplace = null;
				File newFile = null;
				String fileName = "";
				String[] splitFileName;

				for (int i = 0, length = files.length; i < length; i++) {
					fileName = files[i];

					// on recupere le path complet
					fileToFound = new File(pathToFolder + fileName);

					splitFileName = fileName.split("\\.");

					fileToReplace = new File(pathToTemplateFolder
							+ splitFileName[0]);

					// on creer le nouveau fichier si il n'existe pas
					if (!fileToReplace.exists()) {
						fileToReplace.createNewFile();
					}

					// on remplace l'ancien fichier par le nouveau
					FileTools.copyFile(fileToFound, fileToReplace);

					// on renomme le model a mettre a jour
					newFile = new File(pathToTemplateFolder + fileName);

					fileToReplace.renameTo(newFile);

					// on detruit le fichier present dans le model
					fileToFound.delete();
				}

			}

			// ON SUPPRIME TOUTES LES DONNEE
			return clearDataOf(anomalie);

		} catch (Exception e) {
			LOG.error("Error while saving anomalie : " + e.getMessage());
		}

		return false;
	}

	/**
	 * Deplace les fichiers de l'anomalie vers le dossier a envoyer.
	 * 
	 * @param anomalie
	 *            the anomalie
	 * @return true, if successful
	 */
	public boolean MoveAnomalieFilesToUpload(final Anomalie anomalie) {
		try {



			File templateFolder = new File(anomalie.getPathToFolder());
			String pathToFolder = anomalie.getPathToFolder();
			String pathToTemplateFolder = "";

			if (!pathToFolder.endsWith("/")) {
				pathToFolder += "/";
			}

			if (mMode.equals(MODE_GEOS)) {
				pathToTemplateFolder = UrlAndPathManager.getInstance()
						.getPathToTemplateFolder();
			} else {
				pathToTemplateFolder = UrlAndPathManager.getInstance()
						.getPathToInterfaceFolder();
			}

			if (!pathToTemplateFolder.endsWith("/")) {
				pathToTemplateFolder += "/";
			}

			// Unlike the save methods, no interface file is built here. Only files already in the
			// anomaly folder are moved.
			if (!isDemo) {

				// on recupere les fichier dans le model a mettre a jour
				String files[] = templateFolder
						.list(new FilenameFilter() {

							@Override
							public boolean accept(File dir, String filename) {
								return !filename.endsWith(".temp");
							}
						});

				File fileToFound = null;
				File fileToReplace = null;
				File newFile = null;
				String fileName = "";
				String[] splitFileName;

				for (int i = 0, length = files.length; i < length; i++) {
					fileName = files[i];

					// on recupere le path complet
					fileToFound = new File(pathToFolder + fileName);

					splitFileName = fileName.split("\\.");

					fileToReplace = new File(pathToTemplateFolder
							+ splitFileName[0]);

					// on creer le nouveau fichier si il n'existe pas
					if (!fileToReplace.exists()) {
						fileToReplace.createNewFile();
					}

					// on remplace l'ancien fichier par le nouveau
					FileTools.copyFile(fileToFound, fileToReplace);

					// on renomme le model a mettre a jour
					newFile = new File(pathToTemplateFolder + fileName);

					fileToReplace.renameTo(newFile);

					// on detruit le fichier present dans le model
					fileToFound.delete();
				}

			}

			// ON SUPPRIME TOUTES LES DONNEE
			return clearDataOf(anomalie);

		} catch (Exception e) {
			LOG.error("Error while saving anomalie : " + e.getMessage());
		}

		return false;
	}

	/**
	 * Sauvegarder anomalie.
	 * 
	 * @param anomalie
	 *            the anomalie
	 * @param exploitation
	 *            the exploitation
	 * @return true, if successful
	 */
	public boolean saveAnomalie(final Anomalie anomalie,
			final Boolean exploitation) {
		try {
			File templateFolder = new File(anomalie.getPathToFolder());
			String pathToFolder = anomalie.getPathToFolder();
			String pathToTemplateFolder = "";

			if (!pathToFolder.endsWith("/")) {
				pathToFolder += "/";
			}

			if (mMode.equals(MODE_GEOS)) {
				pathToTemplateFolder = UrlAndPathManager.getInstance()
						.getPathToTemplateFolder();
			} else {
				pathToTemplateFolder = UrlAndPathManager.getInstance()
						.getPathToInterfaceFolder();
			}

			if (!pathToTemplateFolder.endsWith("/")) {
				pathToTemplateFolder += "/";
			}

			if (!isDemo) {

				// on crer le fichier anomalie et les fichier documets
				if (!exploitation) {
					// exploitation is a Boolean, so null throws on unboxing in the test above and
					// the method returns false.
					InterfaceCreator.getInstance().createAnomalie(anomalie);
				} else {
					InterfaceCreator.getInstance().createAnomalieExploitation(
							anomalie);
				}

				// on recupere les fichier dans le model a mettre a jour
				String files[] = templateFolder
						.list(new FilenameFilter() {

							@Override
							public boolean accept(File dir, String filename) {
								return !filename.endsWith(".temp");
							}
						});

				File fileToFound = null;
				File fileToReplace = null;
				File newFile = null;
				String fileName = "";
				String[] splitFileName;

				for (int i = 0, length = files.length; i < length; i++) {
					fileName = files[i];

					// on recupere le path complet
					fileToFound = new File(pathToFolder + fileName);

					splitFileName = fileName.split("\\.");

					fileToReplace = new File(pathToTemplateFolder
							+ splitFileName[0]);

					// on creer le nouveau fichier si il n'existe pas
					if (!fileToReplace.exists()) {
						fileToReplace.createNewFile();
					}

					// on remplace l'ancien fichier par le nouveau
					FileTools.copyFile(fileToFound, fileToReplace);

					// on renomme le model a mettre a jour
					newFile = new File(pathToTemplateFolder + fileName);

					fileToReplace.renameTo(newFile);

					// on detruit le fichier present dans le model
					fileToFound.delete();
				}

			}

			// ON SUPPRIME TOUTES LES DONNEE
			return clearDataOf(anomalie);

		} catch (Exception e) {
			LOG.error("Error while saving anomalie : " + e.getMessage());
		}

		return false;
	}

	/**
	 * On supprime tout les fichier de l'anomalie.
	 * 
	 * @param anomalie
	 *            l'anomalie
	 * @return true, if successful
	 */
	public boolean clearDataOf(final Anomalie anomalie) {
		try {
			File folder = new File(anomalie.getPathToFolder());
			String pathToFolder = anomalie.getPathToFolder();

			if (!pathToFolder.endsWith("/")) {
				pathToFolder += "/";
			}

			// Individual delete results are not checked. The method is true whenever no exception
			// occurs, and false if the folder is missing, since list then returns null.
			for (String filename : folder.list()) {
				new File(pathToFolder + filename).delete();
			}

			new File(anomalie.getPathToFolder()).delete();

			return true;
		} catch (Exception e) {
			LOG.error("Error in clearDataOf : " + e.getMessage());
		}

		return false;
	}

	/**
	 * Creates the new anomalie.
	 * 
	 * @return the anomalie
	 */
	public Anomalie createNewAnomalie() {

		return new Anomalie();
	}

	/**
	 * Creates the new anomalie.
	 * 
	 * @param codeClient
	 *            the code client
	 * @param codeTournee
	 *            the code tournee
	 * @return the anomalie
	 */
	public Anomalie createNewAnomalie(String codeClient, String codeTournee) {
		Anomalie anomalie = new Anomalie(codeClient, codeTournee);

		String pathToFolder = mPathToFolder;

		if (!pathToFolder.endsWith("/")) {
			pathToFolder += "/";
		}
		// The anomaly folder is mPathToFolder plus the local code, e.g. ".../Anomalie/" and "X1"
		// give ".../Anomalie/X1/". It is not created here.
		pathToFolder += anomalie.getLocalCode() + "/";
		anomalie.setPathToFolder(pathToFolder);

		return anomalie;
	}

	/**
	 * Gets the declared event from net.
	 * 
	 * @param imei
	 *            the imei
	 * @param idClient
	 *            the id client
	 * @return the declared event from net
	 */
	public ArrayList<Anomalie> getDeclaredEventFromNet(String imei,
			long idClient) {
		// Empty dates mean the request carries no date bounds.
		return getDeclaredEventFromNet(imei, idClient, "", "");
	}

	/**
	 * Gets the declared event from net.
	 * 
	 * @param imei
	 *            the imei
	 * @param idClient
	 *            the id client
	 * @param dateDebut
	 *            the date debut
	 * @return the declared event from net
	 */
	public ArrayList<Anomalie> getDeclaredEventFromNet(String imei,
			long idClient, String dateDebut) {
		return getDeclaredEventFromNet(imei, idClient, dateDebut, "");
	}

	/**
	 * Gets the declared event from net.
	 * 
	 * @param imei
	 *            the imei
	 * @param idClient
	 *            the id client
	 * @param dateDebut
	 *            the date debut
	 * @param dateFin
	 *            the date fin
	 * @return the declared event from net
	 */
	public ArrayList<Anomalie> getDeclaredEventFromNet(String imei,
			long idClient, String dateDebut, String dateFin) {
		String actUrl = UrlAndPathManager.getInstance().getUrlFor(
				mUrlInterfaceToUse)
				+ "mob_evenements_client.php?imei=" + imei + "&idclient=";
		actUrl += idClient;

		// dateDebut and dateFin must not be null. An empty value leaves its parameter out of the
		// URL.
		if (!dateDebut.isEmpty()) {
			actUrl += "&dateheuredebut=" + dateDebut;
		}

		if (!dateFin.isEmpty()) {
			actUrl += "&dateheurefin=" + dateFin;
		}

		// The whole URL, query included, is encoded once after every parameter is appended.
		actUrl = HttpUtility.UrlEncode(actUrl);

		String serverResponse = "";

		try {
			if (isDemo) {
				serverResponse = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n<Retour>\n<Evenements Version=\"1223918902\" Fichier=\"Evenements.xml\">\n\t<Evenement Id=\"1\" IdVehicule=\"10010\" NomVehicule=\"AX-300\" NomCategorie=\"VL\" Type=\"0\" Code=\"100\" DateHeure=\"2011-11-05 01:11:56\" Latitude=\"43.5804300\" Longitude=\"3.8481500\" CodeRue=\"4 BIS\" Adresse=\"9\" Commune=\"44\" Commentaire=\"Commentaire du chauffeur\"/>\n\t<Evenement Id=\"2\" IdVehicule=\"10010\" NomVehicule=\"AX-300\" NomCategorie=\"VL\" Type=\"0\" Code=\"101\" DateHeure=\"2011-11-12 18:35:17 \" Latitude=\"43.5804300\" Longitude=\"3.8481500\" CodeRue=\"125\" Adresse=\"9\" Commune=\"44\" Commentaire=\"Commentaire du chauffeur\"/>\n</Evenements>\n</Retour>";
			} else {
				serverResponse = TransfertHTTP
						.execute(actUrl);
			}
		} catch (Exception e) {
			LOG.error("error in getDeclaredEventFromNet in part \"get response server\" : "
					+ e.getMessage());
			// After a transport failure the empty response fails to deserialize, and an empty list
			// is returned.
			serverResponse = "";
		}

		FluxRetour deviceServerResponse = null;
		ArrayList<Anomalie> lstRetour = new ArrayList<Anomalie>();

		try {
			// A response of exactly "-1" is not parsed and gives an empty list.
			if (!serverResponse.equals("-1")) {
				Serializer deSerializer = new Persister();
				try {
					deviceServerResponse = deSerializer.read(FluxRetour.class,
							serverResponse);
				} catch (Exception e) {
					LOG.error("error deserialised flux : " + e.getMessage());
					deviceServerResponse = null;
				}

				if (deviceServerResponse != null) {
					// If the parsed flux lacks the event list, the exception is caught below and
					// the list built so far is returned.
					for (FluxDeclaredEvent event : deviceServerResponse
							.getFluxDeclaredEvents().getLstDeclaredEvent()) {
						// Events are deduplicated by id, keeping the first. Each event scans the
						// whole list, so the cost grows with the square of the count.
						boolean found = false;
						// on verifie que l'evenement ne soit pas deja ajoute
						for (Anomalie currentEvent : lstRetour) {
							if (event.getId() == currentEvent.getID()) {
								found = true;
							}
						}

						if (!found) {
							Anomalie item = new Anomalie(event);
							lstRetour.add(item);
						}
					}
				}
			}

		} catch (Exception e) {
			LOG.error("error in getDeclaredEventFromNet in part \"parse response server\" : "
					+ e.getMessage());
		}

		// Never null; empty on any failure.
		return lstRetour;
	}

}
