/*
 * Manages event reference data in two separate stores under a configured folder. The XML store,
 * refEvenement.xml directly in that folder, backs the FluxEvenements cache: loadData fills it
 * once, parseServerResponse replaces it from a server reply and saveData writes it back.
 * getVersionNumber and getMd5 reread that file on each call. The second store is a Java-serialised
 * ArrayList of Evenement in a per-client subfolder set through setIdClient; saveLstEvenement
 * writes it, either directly or after loadFromCheckFile parses a Dictionnaire XML file, and
 * getSavedEvenement reads it back.
 */
package fr.garrivex.libdroid_geotransdial.dao;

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

/**
 * The Class DAOEvenement.
 */
public class DAOEvenement {

	private static Logger LOG = LoggerFactory.getLogger(DAOEvenement.class);
	
	private static final String EVENEMENT_FILE = "refEvenement.xml";

	/** The path to file. */
	private String mPathToFile = "";

	/**
	 * Used as a subfolder only in the serialised-list path; the XML store ignores it.
	 */
	private String mIdClient = "";

	/** The m context. */
	private Context mContext = null;

	/** The m flux. */
	private FluxEvenements mFluxEvenements;

	/**
	 * Configure.
	 * 
	 * @param pContext
	 *            the context
	 * @param pPathToFile
	 *            the path to file
	 */
	public void configure(Context pContext, String pPathToFile) {
		this.mContext = pContext;
		if (!pPathToFile.endsWith("/")) {
			pPathToFile += "/";
		}
		mPathToFile = pPathToFile;
	}

	public void setIdClient(String pIdClient) {
		mIdClient = pIdClient;
	}

	/**
	 * Reads back the list written by saveLstEvenement through Java object deserialisation; a
	 * missing file gives an empty list, and any failure, including a wrong stored type, is logged
	 * and also gives an empty list.
	 */
	public ArrayList<Evenement> getSavedEvenement() {
		try {
			File provisioningFile = new File(mPathToFile + mIdClient + "/"
					+ EVENEMENT_FILE);

			/** the events */
			ArrayList<Evenement> lstEvenement = new ArrayList<Evenement>();
			if (provisioningFile.exists()) {
				FileInputStream fisprovisioningFile = null;
				fisprovisioningFile = new FileInputStream(provisioningFile);
				try {
					ObjectInputStream oisprovisioningFile = new ObjectInputStream(
							fisprovisioningFile);

					// On rend le tableau sérialisé au tableau classique
					lstEvenement = (ArrayList<Evenement>) oisprovisioningFile
							.readObject();
					oisprovisioningFile.close();
				} finally {
					// Runs even when readObject throws, so the file handle is released before the
					// outer catch turns the error into an empty list.
					fisprovisioningFile.close();
				}
			}
			return lstEvenement;

		} catch (Exception e) {

			LOG.error("Error in getSavedEvenement : "
					+ e.getMessage());
			return new ArrayList<Evenement>();
		}
	}

	/**
	 * A null or empty list leaves any earlier file in place, and otherwise the file is deleted and
	 * rewritten. The result is always true even when writing fails, so errors show only in the
	 * log.
	 */
	public boolean saveLstEvenement(ArrayList<Evenement> lstEvenement) {
		try {
			if (lstEvenement == null || lstEvenement.isEmpty()) {
				// Just skip it
			} else {
				File provisioningFile = new File(mPathToFile + mIdClient + "/"
						+ EVENEMENT_FILE);
				if (provisioningFile.exists()) {
					provisioningFile.delete();
				}
				FileOutputStream fosprovisioningFile = null;
				fosprovisioningFile = new FileOutputStream(provisioningFile);
				try {
					ObjectOutputStream oosprovisioningFile = new ObjectOutputStream(
							fosprovisioningFile);
					oosprovisioningFile.writeObject(lstEvenement);
					oosprovisioningFile.close();
				} finally {
					fosprovisioningFile.close();
				}
			}
		} catch (Exception e) {

			LOG.error("Error in saveLstEvenement : "
					+ e.getMessage());

		}
		return true;

	}

	/**
	 * Each CodeEvenement of the Dictionnaire becomes an Evenement. If parsing fails, the list
	 * stays empty, and because saveLstEvenement skips empty lists, the previously saved list is
	 * kept.
	 */
	public void loadFromCheckFile(File pCheckFile) {
		try {
			FileTools.checkFileFolderAvailability(pCheckFile);
			if (pCheckFile.exists()) {
				ArrayList<Evenement> lst = new ArrayList<Evenement>();
				String response = FileTools.readFileToStr(pCheckFile,
						false);
				Serializer serializer = new Persister();
				Dictionnaire flux = null;
				try {
					flux = serializer
							.read(Dictionnaire.class, response);
				} catch (Exception e) {
					LOG.error("error deserialise flux : evenemnt " + e.getMessage());
					flux = null;
				}

				if (flux != null) {
					for (CodeEvenement evenement : flux.getlRefEvenement()) {
						lst.add(new Evenement(evenement));
					}
				}
				saveLstEvenement(lst);
			}
		} catch (Exception e) {
			LOG.error("error while getting Zone : " + e.getMessage());
		}
	}

	/**
	 * Parses the server response.
	 * 
	 * @param pMessage
	 *            the response
	 * @return the array list
	 */
	public ArrayList<Evenement> parseServerResponse(String pMessage) {
		ArrayList<Evenement> lst = new ArrayList<Evenement>();
		loadData();

		// A reply of "-1" or an empty reply returns an empty list without touching the cache.
		if (pMessage.equals("-1") || pMessage.equals(""))
			return lst;

		File provisioningFile = new File(mPathToFile + EVENEMENT_FILE);
		try {
			FluxRetour flux = null;
			Serializer serializer = new Persister();
			try {

				flux = serializer.read(FluxRetour.class,
						pMessage);
			} catch (Exception e) {

				LOG.error("error deserialised flux : " + e.getMessage());
				flux = null;
			}

			if (flux != null) {
				boolean needUpdate = false;

				// An update is needed when the list id differs from the cached one, or when the
				// ids match and the server's needToUpdate is above zero. Example: cached idLst "7"
				// and server "8" triggers an update; both "7" with needToUpdate 0 leaves the cache
				// as is.
				if (!mFluxEvenements.getIdLst().equals(
						flux.getFluxEvenements().getIdLst())) {
					needUpdate = true;
					LOG.error("deserialised flux evenement need update id lst different (act - new): "
									+ mFluxEvenements.getIdLst() + " - " + flux.getFluxEvenements().getIdLst());
				} else {
					if (flux.getFluxEvenements().getNeedToUpdate() > 0) {
						needUpdate = true;
						LOG.error("deserialised flux evenement need update (update=1) idlst="
										+ mFluxEvenements.getIdLst());

					}
				}

				if (needUpdate) {
					LOG.error("deserialised flux evenement needupdate");

					// A reply with an empty event list is ignored even when an update is flagged,
					// so the cache and the file keep their old content.
					if (flux.getFluxEvenements().getlEvenement().size() > 0) {
						// Nulling the cache makes the block below always run. The new
						// cache takes the server header and holds only the server's events.
						mFluxEvenements = null;
						if (mFluxEvenements == null) {
							mFluxEvenements = new FluxEvenements();
							mFluxEvenements.setVer(flux.getFluxEvenements().getVer());
							mFluxEvenements.setNom(flux.getFluxEvenements().getNom());
							mFluxEvenements.setNeedToUpdate(flux.getFluxEvenements().getNeedToUpdate());
							mFluxEvenements.setIdLst(flux.getFluxEvenements().getIdLst());
							mFluxEvenements.setModeDiff(flux.getFluxEvenements().getModeDiff());
							mFluxEvenements.setMd5(flux.getFluxEvenements().getMd5());
						}
						// Each server event goes both into the new cache and, wrapped as an
						// Evenement, into the returned list, so the list is empty whenever no
						// update was applied.
						for (FluxEvenement pEvent : flux.getFluxEvenements().getlEvenement()) {
							mFluxEvenements.getlEvenement().add(pEvent);
							lst.add(new Evenement(pEvent));
						}
						// Writes the rebuilt cache over refEvenement.xml; its boolean result is
						// not checked here.
						saveData();
					}
				} else {
					LOG.error("deserialised flux evenement no update needed");
				}
			}
		} catch (Exception e) {

			// Any exception while comparing or applying the reply is logged, and the events
			// gathered so far are returned.
			LOG.error("error in parseServerResponse : "
					+ e.getMessage());

		}
		return lst;
	}

	/**
	 * Load data.
	 * 
	 * @return true, if successful
	 */
	public boolean loadData() {
		try {
			// The file is read only while the cache is null; deleteData resets it to null to force
			// a reload.
			if (mFluxEvenements == null) {
				File provisioningFile = new File(mPathToFile + EVENEMENT_FILE);
				LOG.error("loadData evenement pathFile= " + (mPathToFile + EVENEMENT_FILE));
				FileTools.checkFileFolderAvailability(provisioningFile);
				if (provisioningFile.exists()) {
					
					LOG.error("evenement file exist");
					ArrayList<Evenement> lst = new ArrayList<Evenement>();
					String response = FileTools.readFileToStr(
							provisioningFile, false);

					Serializer serializer = new Persister();
					try {
						// Assigning an empty FluxEvenements first means a failed read leaves an
						// empty cache rather than null.
						mFluxEvenements = new FluxEvenements();
						mFluxEvenements = serializer.read(FluxEvenements.class,
								response);
					} catch (Exception e) {
						LOG.error("error deserialised flux evenement : " + e.getMessage());
					}
					
				} else {
					LOG.error("evenement file not exist");
					// A missing file is created empty and paired with an empty cache. If creation
					// throws, the outer catch returns false and the cache stays null.
					provisioningFile.createNewFile();
					mFluxEvenements = new FluxEvenements();
				}			
			}
			return true;
		} catch (Exception e) {
			LOG.error("error while getting all loadData : " + e.getMessage());
			return false;
		}
	}

	/**
	 * Save data.
	 * 
	 * @return true, if successful
	 */
	private boolean saveData() {

		// Serialises the whole cache over the file, so the file mirrors mFluxEvenements. If the
		// file cannot be created, nothing is written and true is still returned; false comes only
		// from an XML write failure.
		File provisioningFile = new File(mPathToFile + EVENEMENT_FILE);
		FileTools.checkFileFolderAvailability(provisioningFile);
		if (!provisioningFile.exists()) {
			try {
				provisioningFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (provisioningFile.exists()) {

			/** the events */
			ArrayList<Evenement> list = new ArrayList<Evenement>();
			Serializer serializer = new Persister();

			try {
				serializer.write(mFluxEvenements, provisioningFile);
			} catch (Exception e) {
				LOG.error("error saveData flux  Evenment : " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets the all evenement.
	 * 
	 * @return the all evenement
	 */
	public ArrayList<Evenement> getAllEvenement() {
		try {
			loadData();
			ArrayList<Evenement> lstEvenement = new ArrayList<Evenement>();
			if (mFluxEvenements != null) {
				for (FluxEvenement pEven : mFluxEvenements.getlEvenement()) {
					lstEvenement.add(new Evenement(pEven));
				}
			}
			return lstEvenement;
		} catch (Exception e) {
			LOG.error("error while getting all getAllEvenement : " + e.getMessage());
			return new ArrayList<Evenement>();
		}
	}

	public String getVersionNumber() {

		// The default is the date text LibUtils produces for time 0 in this pattern. It is kept
		// when the file is missing, cannot be parsed, or any step throws.
		String version = LibUtils.getStringDate(0L,
				"yyyy-MM-dd HH:mm:ss");

		try {
			File provisioningFile = new File(mPathToFile + EVENEMENT_FILE);
			FileTools.checkFileFolderAvailability(provisioningFile);
			if (provisioningFile.exists()) {
				String response = FileTools.readFileToStr(
						provisioningFile, false);
				Serializer serializer = new Persister();
				FluxEvenements flux = null;
				try {
					flux = serializer.read(FluxEvenements.class,
							response);
				} catch (Exception e) {
					LOG.error("error deserialize flux : " + e.getMessage());
					flux = null;
				}

				if (flux != null) {
					version = flux.getVer();
				}
			} else {
				version = LibUtils.getStringDate(0L,
						"yyyy-MM-dd HH:mm:ss");
			}
		} catch (Exception e) {
			LOG.error("error in getVersionNumber : " + e.getMessage());
		}
		return version;
	}

	public String getMd5() {
		// Returns "0" when the file is missing or cannot be parsed, otherwise the md5 stored in
		// the file rather than the cached one.
		String md5 = "0";
		try {
			File provisioningFile = new File(mPathToFile + EVENEMENT_FILE);
			FileTools.checkFileFolderAvailability(provisioningFile);

			if (provisioningFile.exists()) {

				String response = FileTools.readFileToStr(provisioningFile,
						false);
				Serializer serializer = new Persister();
				FluxEvenements flux = null;
				try {

					flux = serializer.read(FluxEvenements.class, response);

				} catch (Exception e) {
					LOG.error("error deserialize flux getMd5: " + e.getMessage());
					flux = null;
				}

				if (flux != null) {
					md5 = flux.getMd5();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getMd5 eventFile: " + e.getMessage());
		}
		return md5;
	}

	/**
	 * Delete data.
	 */
	public void deleteData() {
		File file = new File(mPathToFile + EVENEMENT_FILE);
		file.delete();
		// Clearing the cache too makes the next loadData go back to disk, where the missing file
		// is recreated empty.
		mFluxEvenements = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
}
