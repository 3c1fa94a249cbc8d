/*
 * Manages event data in two stores that share one file name but live in different folders. One is
 * a Java-serialized ArrayList of Evenement kept per client under folder/idClient/, written by
 * saveLstEvenement and read by getSavedEvenement. The other is a FluxEvenements XML document at
 * the folder root, cached in mFluxEvenements and used by loadData, saveData, parseServerResponse
 * and getAllEvenement. configure must run first so paths get the folder prefix, and setIdClient
 * must run before the per-client calls. Most failures are logged and turned into an empty list or
 * a default value rather than thrown.
 */
package fr.garrivex.libdroid_geotransdial.dao.switchDAO;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.CodeEvenement;
import fr.garrivex.libdroid_geotransdial.flux.Dictionnaire;
import fr.garrivex.libdroid_geotransdial.flux.FluxEvenement;
import fr.garrivex.libdroid_geotransdial.flux.FluxEvenements;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Evenement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOEvenement {

	private static Logger LOG = LoggerFactory.getLogger(DAOEvenement.class);
	/** Nom du fichier où sera conservé la liste des évènements **/
	private static final String EVENEMENT_FILE = "refEvenement_switch.xml";
	/**
	 * Folder prefix ending in "/" once configure has run; while it is still empty, every path
	 * below resolves against the process working directory.
	 */
	private String mPathToFile = "";
	private String mIdClient = "";

	/** le context de l'application */
	private Context mContext = null;

	/**
	 * In-memory copy of the root XML flux; null means not loaded yet, loadData fills it lazily and
	 * deleteData resets it to null.
	 */
	private FluxEvenements mFluxEvenements = null;

	public void configure(Context pContext, String pPathToFolder) {
		mContext = pContext;
		// Guarantees the trailing separator, e.g. "/data/app" becomes "/data/app/"; a null folder
		// throws NullPointerException here.
		if (!pPathToFolder.endsWith("/"))
			pPathToFolder += "/";
		mPathToFile = pPathToFolder;
	}

	public void setIdClient(String pIdClient) {
		mIdClient = pIdClient;
	}

	/**
	 * Retourne la liste des évènement enregistrée par l'application sous forme
	 * d'une ArrayList<Evenement>
	 */
	public ArrayList<Evenement> getSavedEvenement() {

		try {
			// With folder "/data/app/" and client "42" this gives
			// "/data/app/42/refEvenement_switch.xml", a different file from the root flux file of
			// the same name.
			File file = new File(mPathToFile + mIdClient + "/" + EVENEMENT_FILE);
			ArrayList<Evenement> tmpLst = new ArrayList<Evenement>();
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					// The file must hold an ArrayList written by saveLstEvenement; any read or
					// cast failure lands in the catch below and yields an empty list.
					tmpLst = (ArrayList<Evenement>) ois.readObject();
					ois.close();
				} finally {
					fis.close();
				}
			}
			return tmpLst;
		} catch (Exception e) {
			LOG.error("Error in getSavedEvenement : " + e.getMessage());
			return new ArrayList<Evenement>();
		}
	}

	/**
	 * Enregistrement de la liste des évènement dans un fichier
	 * 
	 * @param pListEvenement
	 *            l'arraylist contenant les objets évènement à enregistrer
	 * @return toujours true
	 */
	public boolean saveLstEvenement(ArrayList<Evenement> pListEvenement) {
		try {
			// A null or empty list writes nothing, so the previously saved file is left as it was.
			if (pListEvenement != null && !pListEvenement.isEmpty()) {
				File file = new File(mPathToFile + mIdClient + "/" + EVENEMENT_FILE);
				if (file.exists()) file.delete();
				FileOutputStream fos = new FileOutputStream(file);
				try {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(pListEvenement);
					oos.close();
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			LOG.error("Error in saveLstEvenement : " + e.getMessage());
		}
		return true;
	}

	/**
	 * Reads a Dictionnaire XML file, turns each CodeEvenement into an Evenement and stores the
	 * result in the per-client list file through saveLstEvenement.
	 */
	public void loadFromCheckFile(File pFileData) {
		try {
			// check availability
			FileTools.checkFileFolderAvailability(pFileData);

			// if file exist then read
			if (pFileData.exists()) {
				ArrayList<Evenement> tmpLst = new ArrayList<Evenement>();

				// fileData to string
				String sXmlRequest2 = FileTools.readFileToStr(pFileData, false);

				Serializer serializerTMP = new Persister();
				Dictionnaire dictionnaireTMP = null;

				try {
					// If parsing fails, dictionnaireTMP stays null, tmpLst stays empty and the
					// save below leaves the existing list file untouched.
					dictionnaireTMP = serializerTMP.read(Dictionnaire.class, sXmlRequest2);

				} catch (Exception e) {
					LOG.error("error deserialise flux : evenemnt " + e.getMessage());
				}

				if (dictionnaireTMP != null) {
					for (CodeEvenement tmpEvenement : dictionnaireTMP.getlRefEvenement()) {
						tmpLst.add(new Evenement(tmpEvenement));
					}
				}

				saveLstEvenement(tmpLst);

			}// end if file exist

		} catch (Exception e) {
			LOG.error("error while getting Zone : " + e.getMessage());
		}
	}

	/**
	 * Returns only the events received in this response when an update is applied; in every other
	 * case the returned list is empty.
	 */
	public ArrayList<Evenement> parseServerResponse(String stringRecu) {

		ArrayList<Evenement> tmpLstEvenement = new ArrayList<Evenement>();
		// Makes sure mFluxEvenements is filled from disk before the id comparison below; if it is
		// still null there, the comparison throws and the outer catch returns the empty list.
		loadData();

		// on parse la réponse du serveur si elle n'est pas nulle
		if (!stringRecu.equals("-1") && !stringRecu.equals("")) {

			try {

				Serializer serializer = new Persister();
				FluxRetour fluxRetour = null;

				try {

					fluxRetour = serializer.read(FluxRetour.class, stringRecu);

				} catch (Exception e) {
					LOG.error("error deserialised flux : " + e.getMessage());
				}

				if (fluxRetour != null) {

					boolean needUpdates = false;
					// si on a a jour la liste evenements en memoire
					// on compare les idlst
					if (mFluxEvenements.getIdLst().equals(fluxRetour.getFluxEvenements().getIdLst()) == false) {
						needUpdates = true;
						LOG.error("deserialised flux evenement need update id lst different (act - new): "
								+ mFluxEvenements.getIdLst() + " - " + fluxRetour.getFluxEvenements().getIdLst());
					} else if (fluxRetour.getFluxEvenements().getNeedToUpdate() > 0) {
						needUpdates = true;
						LOG.error("deserialised flux evenement need update (update=1) idlst="
								+ mFluxEvenements.getIdLst());
					}

					if (needUpdates) {
						LOG.error("deserialised flux evenement needupdate");
						// si y a a jour
						if (fluxRetour.getFluxEvenements().getlEvenement().size() > 0) {
							// deleteData sets mFluxEvenements to null, so the block below always
							// rebuilds it from the response header; stored events are replaced,
							// never merged.
							deleteData();
							if (mFluxEvenements == null) {
								mFluxEvenements = new FluxEvenements();
								mFluxEvenements.setVer(fluxRetour.getFluxEvenements().getVer());
								mFluxEvenements.setNom(fluxRetour.getFluxEvenements().getNom());
								mFluxEvenements.setNeedToUpdate(fluxRetour.getFluxEvenements().getNeedToUpdate());
								mFluxEvenements.setIdLst(fluxRetour.getFluxEvenements().getIdLst());
								mFluxEvenements.setModeDiff(fluxRetour.getFluxEvenements().getModeDiff());
								mFluxEvenements.setMd5(fluxRetour.getFluxEvenements().getMd5());
							}
							for (FluxEvenement tmpDynEvenem : fluxRetour.getFluxEvenements().getlEvenement()) {
								mFluxEvenements.getlEvenement().add(tmpDynEvenem);
								tmpLstEvenement.add(new Evenement(tmpDynEvenem));
							}
							// Persists the rebuilt flux to the root file so the next loadData or
							// getVersionNumber sees the new ver, idLst and md5.
							saveData();
						}
					} else {
						LOG.error("deserialised flux evenement no update needed");
					}
				} // end if fluxRetour
			} catch (Exception e) {
				LOG.error("error in parseServerResponse : " + e.getMessage());
			}
		} // end check reponse

		return tmpLstEvenement;

	}

	// load the evenement flux from file into memory
	public boolean loadData() {
		try {
			// The file is read only once; later calls reuse memory until deleteData clears it.
			if (mFluxEvenements == null) {
				File fileData = new File(mPathToFile + EVENEMENT_FILE);
				LOG.error("loadData evenement pathFile= " + mPathToFile + EVENEMENT_FILE);
				// check availability
				FileTools.checkFileFolderAvailability(fileData);

				// if file exist put in memory
				if (fileData.exists()) {
					LOG.error("evenement file exist");
					// fileData to string
					String sXmlRequest2 = FileTools.readFileToStr(fileData, false);

					Serializer serializerTMP = new Persister();

					try {
						// Assigning an empty object first means a failed read leaves an empty
						// FluxEvenements instead of null.
						mFluxEvenements = new FluxEvenements();
						mFluxEvenements = serializerTMP.read(FluxEvenements.class, sXmlRequest2);
					} catch (Exception e) {
						LOG.error("error deserialised flux evenement : " + e.getMessage());

					}
				} else {
					LOG.error("evenement file not exist");
					// Creates an empty file, so later existence checks pass; reading it as XML
					// then fails, and getVersionNumber and getMd5 fall back to their defaults.
					fileData.createNewFile();
					mFluxEvenements = new FluxEvenements();
				}
			}

		} catch (Exception e) {
			LOG.error("error while getting all loadData : " + e.getMessage());
			return false;
		}
		return true;
	}

	private boolean saveData() {

		// Writes mFluxEvenements to the root file, overwriting whatever parseServerResponse found
		// before.
		File fileData = new File(mPathToFile + EVENEMENT_FILE);
		// check availability
		FileTools.checkFileFolderAvailability(fileData);
		// if file doesn't exist then create it
		if (!fileData.exists()) {
			try {
				fileData.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (fileData.exists()) {
			Serializer serializerTMP = new Persister();
			try {
				serializerTMP.write(mFluxEvenements, fileData);
			} catch (Exception e) {
				LOG.error("error saveData flux  Evenment : " + e.getMessage());
				return false;
			}
		}

		return true;
	}

	/**
	 * Builds a fresh list from the in-memory flux, loading it first; if loading failed and the
	 * cache is null, the result is empty.
	 */
	public ArrayList<Evenement> getAllEvenement() {
		try {
			loadData();
			ArrayList<Evenement> tmpLst = new ArrayList<Evenement>();

			if (mFluxEvenements != null) {
				for (FluxEvenement tmpEvenement : mFluxEvenements.getlEvenement()) {
					tmpLst.add(new Evenement(tmpEvenement));
				}
			}
			return tmpLst;
		} catch (Exception e) {
			LOG.error("error while getting all getAllEvenement : " + e.getMessage());
		}
		return new ArrayList<Evenement>();

	}

	public String getVersionNumber() {
		// Default is the 0L timestamp formatted as "yyyy-MM-dd HH:mm:ss". It is returned when the
		// file is missing or does not parse as a FluxEvenements.
		String res = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");

		try {

			// Reads the file on disk rather than the in-memory cache, so it reflects the last
			// saveData.
			File file = new File(mPathToFile + EVENEMENT_FILE);
			FileTools.checkFileFolderAvailability(file);

			if (file.exists()) {

				String xmlTxt = FileTools.readFileToStr(file, false);

				Serializer serializer = new Persister();
				FluxEvenements fluxRet = null;
				try {
					fluxRet = serializer.read(FluxEvenements.class, xmlTxt);
				} catch (Exception e) {
					LOG.error("error deserialize flux : " + e.getMessage());
				}
				if (fluxRet != null) {
					// The version is the ver string of the stored flux, replacing the formatted 0L
					// default.
					res = fluxRet.getVer();
				}

			} else {
				res = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
			}

		} catch (Exception e) {
			LOG.error("error in getVersionNumber : " + e.getMessage());
		}

		return res;
	}

	/**
	 * retourne la somme contrôle de la liste des évènements enregistrée dans le fichier
	 *
	 * @return String
	 */
	public String getMd5() {
		// "0" is returned when the file is missing or cannot be parsed.
		String res = "0";
		try {

			File file = new File(mPathToFile + EVENEMENT_FILE);
			FileTools.checkFileFolderAvailability(file);

			if (file.exists()) {

				String xmlTxt = FileTools.readFileToStr(file, false);

				Serializer serializer = new Persister();
				FluxEvenements fluxEvenem = null;
				try {
					fluxEvenem = serializer.read(FluxEvenements.class, xmlTxt);
				} catch (Exception e) {
					LOG.error("error deserialize flux getMd5: " + e.getMessage());
				}
				if (fluxEvenem != null) {
					res = fluxEvenem.getMd5();
				}

			}

		} catch (Exception e) {
			LOG.error("error in getMd5 eventFile: " + e.getMessage());
		}
		return res;
	}

	// delete saved data (file and memory)
	public void deleteData() {
		File file = new File(mPathToFile + EVENEMENT_FILE);
		// Removes only the root flux file; the per-client list file written by saveLstEvenement is
		// kept.
		file.delete();
		mFluxEvenements = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}

}
