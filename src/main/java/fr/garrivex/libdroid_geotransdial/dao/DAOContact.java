/*
 * Keeps a local XML copy of a contact list and merges server updates into it. configure must run
 * first: it sets the folder and creates the ID-keyed map of Contact objects. loadData parses
 * contact.xml once into mFluxContacts and that map. parseServerResponse adds or replaces entries
 * from a FluxRetour response and rewrites the file. getVersion and getAllContact re-read the file
 * on each call. checkIfListHaveChanged compares list identifiers without modifying anything.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxContact;
import fr.garrivex.libdroid_geotransdial.flux.FluxContacts;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Contact;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOContact {
	private static final String CONTACT_FILE = "contact.xml";

	private static Logger LOG = LoggerFactory.getLogger(DAOContact.class);

	private String mPathToFile = "";

	private Context mContext = null;

	/**
	 * In-memory copy of the file's contents; null means not yet loaded or just cleared by
	 * deleteData, which is what makes loadData read the file again.
	 */
	private FluxContacts mFluxContacts = null;

	/**
	 * Contacts keyed by ID, mirroring the entries of mFluxContacts; it is never cleared, only
	 * added to, overwritten or pruned per ID.
	 */
	private HashMap<Integer, Contact> mHashMapContact = null;

	public void configure(Context context, String baseDirectory) {
		mContext = context;
		// Ensures that appending the file name yields a path inside the folder, e.g. "/data/app"
		// becomes "/data/app/" and then "/data/app/contact.xml".
		if (!baseDirectory.endsWith("/")) {
			baseDirectory += "/";
		}
		mPathToFile = baseDirectory;

		mHashMapContact = new HashMap<Integer, Contact>();

	}

	/**
	 * chargement 
	 * 
	 * @return boolean chargement ok
	 */
	public boolean loadData() {
		LOG.debug("loadData start");
		ArrayList<Contact> listContact = new ArrayList<Contact>();// si besoin
		// Acts as a load-once cache: once mFluxContacts is set, the file is not read again.
		if (mFluxContacts == null) {
			File file = new File(mPathToFile + CONTACT_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				LOG.debug("File exist");
				String xml = FileTools.readFileToStr(file, false);
				LOG.debug("File readed");

				Serializer serializer = new Persister();
				FluxContacts tmpL = null;
				try {
					tmpL = serializer.read(FluxContacts.class, xml);
					LOG.debug("FluxZones readed");
					// If read throws, this assignment is skipped and mFluxContacts stays null, so
					// the next call retries the parse.
					mFluxContacts = tmpL;
					if (mFluxContacts == null) {
						LOG.debug("FluxZones == null");
						mFluxContacts = new FluxContacts();
					}else{
						FluxContact tmpF = null;
						Contact tmpC = null;
						Iterator<FluxContact> it = mFluxContacts.getlContact().iterator();
						while (it.hasNext()) {
							tmpF = it.next();
							tmpC = new Contact(tmpF);
							// Two entries with the same ID leave only the later one in the map,
							// while both stay in mFluxContacts.
							mHashMapContact.put(tmpC.getID(), tmpC);
						}
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux : zone " + e.getMessage());
					return false;
				}
			} else {
				try {
					LOG.error("File doesn't exist");
					// A missing file is created empty and an empty list is cached, so later saves
					// write into it.
					file.createNewFile();
					mFluxContacts = new FluxContacts();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;

	}

	/**
	 * version actuelle du fichier sur le device
	 */
	public String getVersion() {

		// Default returned when the file is missing or cannot be parsed: the date for time 0 in
		// the given pattern. The file is read directly, not the cached list.
		String version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
		try {
			File file = new File(mPathToFile + CONTACT_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String xml = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();

				FluxContacts tmpL = null;
				try {
					tmpL = serializer.read(FluxContacts.class, xml);
				} catch (Exception e) {
					LOG.error("error deserialize flux : " + e.getMessage());
				}

				if (tmpL != null) {
					version = tmpL.getVersion();
				}
			} else {
				// si le fichier existe pas on retourne la date 0

				version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
			}
		} catch (Exception e) {
			LOG.error("error in getVersionNumber : " + e.getMessage());
		}
		return version;
	}

	public boolean parseServerResponse(String xml) {
		boolean bRet = false;
		FluxContact tmpL = null;
		FluxContacts tmpFlx = null;
		Serializer serializer = null;

		ArrayList<Contact> lstAdd = new ArrayList<Contact>();
		ArrayList<Contact> lstModify = new ArrayList<Contact>();

		// Loads the current file first, so the merge below sees the existing IDs.
		loadData();

		// "-1" counts as success with nothing to apply. An empty string, a parse failure or a
		// response with no contacts returns false and leaves the file unchanged.
		if (xml.equals("-1")) {
			bRet = true;
		} else if (!xml.equals("")) {

			serializer = new Persister();
			try {
				tmpFlx = serializer.read(FluxRetour.class, xml).getFluxContacts();
			} catch (Exception e) {
				LOG.error("error parseServerResponse flux : " + e.getMessage());
			}

			if (tmpFlx != null && tmpFlx.getlContact().size() > 0) {

				// Mode "0" drops the file and cached list before applying the response. The ID map
				// is not cleared, so known IDs take the update branch, which finds nothing to
				// remove in the new list and simply appends.
				if (tmpFlx.getModeDiff().equals("0")) {
					deleteData();
					Log.i("DaoContact", "parseServerResponse mode diff 0 - on supprimme tout existant avnt");
				}

				if (mFluxContacts == null) {
					mFluxContacts = new FluxContacts();
				}
				// The list header (id, mode, version) is taken from the incoming response,
				// replacing the local values.
				mFluxContacts.setIdLst(tmpFlx.getIdLst());
				mFluxContacts.setModeDiff(tmpFlx.getModeDiff());
				mFluxContacts.setVersion(tmpFlx.getVersion());

				Contact tmpC = null;

				Iterator<FluxContact> it = tmpFlx.getlContact().iterator();
				while (it.hasNext()) {
					tmpL = it.next();
					if (!mHashMapContact.containsKey(tmpL.getId())) {

						mFluxContacts.getlContact().add(tmpL);

						lstAdd.add(new Contact(tmpL));
						mHashMapContact.put(tmpL.getId(), new Contact(tmpL));

					} else {
						try {
							tmpC = mHashMapContact.get(tmpL.getId());
							if (tmpC != null) {
								// Every entry in the list with this ID is removed before the new
								// one is appended, so an updated contact moves to the end of the
								// list.
								mHashMapContact.remove(tmpC.getID());
								Iterator<FluxContact> itOld = mFluxContacts.getlContact().iterator();
								while (itOld.hasNext()) {
									if (Integer.valueOf(itOld.next().getId()).equals(tmpL.getId())) {
										itOld.remove();
									}
								}
							}
							mFluxContacts.getlContact().add(tmpL);
							lstModify.add(new Contact(tmpL));
							mHashMapContact.put(tmpL.getId(), new Contact(tmpL));

						} catch (Exception e) {
							LOG.error("Error update contact id :" + tmpL.getId() + ";err=" + e.getMessage());
						}

					}

					try {
						// The save runs once per incoming contact, so the file is rewritten for
						// each one, and the result reflects the last write.
						bRet = this.saveData();
					} catch (Exception e) {
						LOG.error("error in parseServerResponse : " + e.getMessage());
						bRet = false;
					}

				}

			}
		}

		return bRet;
	}

	public ArrayList<Contact> getAllContact() {
		ArrayList<Contact> listContact = null;
		try {
			// The file is read on every call rather than using the cache. An unparseable file
			// still yields an empty list, not null.
			File file = new File(mPathToFile + CONTACT_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				listContact = new ArrayList<Contact>();
				String xml = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxContacts tmpL = null;
				try {
					tmpL = serializer.read(FluxContacts.class, xml);
				} catch (Exception e) {
					LOG.error("error deserialise flux : contact" + e.getMessage());
				}
				if (tmpL != null) {
					Contact tmpC = null;
					FluxContact tmpZ = null;
					Iterator<FluxContact> it = tmpL.getlContact().iterator();
					while (it.hasNext()) {
						tmpZ = it.next();

						tmpC = new Contact(tmpZ);
						listContact.add(tmpC);

						// Also refreshes the shared map; entries are only added or overwritten,
						// never removed.
						mHashMapContact.put(tmpZ.getId(), tmpC);
					}
				}

			} else {
				listContact = new ArrayList<Contact>();
			}
		} catch (Exception e) {
			LOG.error("error while getting Contact : " + e.getMessage());
			// null signals an unexpected failure, unlike the empty list returned for a missing
			// file.
			return null;
		}
		return listContact;

	}

	/**
	 * @return the mPathToFile
	 */
	public String getPathToFolder() {
		return mPathToFile;
	}

	/**
	 * sauvegarde
	 * 
	 * @return boolean sauvegarde ok
	 */
	private boolean saveData() {
		File file = new File(mPathToFile + CONTACT_FILE);
		FileTools.checkFileFolderAvailability(file);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		if (file.exists()) {
			ArrayList<Contact> listContact = new ArrayList<Contact>();
			Serializer serializer = new Persister();
			try {
				// Writes the whole cached list, replacing the file's previous contents.
				serializer.write(mFluxContacts, file);
			} catch (Exception e) {
				LOG.error("error saveData flux  Evenment : " + e.getMessage());
				return false;
			}
		}
		return true;

	}

	public void deleteData() {
		File file = new File(mPathToFile + CONTACT_FILE);
		file.delete();
		// Clearing the cache makes the next loadData recreate an empty file and an empty list.
		mFluxContacts = null;

	}

	public boolean checkIfListHaveChanged(String newFlux) {
		boolean bRet = false;
		FluxContacts tmpFlx = null;
		Serializer serializer = null;

		loadData();

		if (!newFlux.equals("-1") && !newFlux.equals("")) {
			serializer = new Persister();
			try {
				tmpFlx = serializer.read(FluxRetour.class, newFlux).getFluxContacts();
			} catch (Exception e) {
				LOG.error("checkIfListHaveChanged error parseServerResponse flux : " + e.getMessage());
			}

			if (tmpFlx != null) {
				// Reports a change only when a local list exists, its id differs from the incoming
				// one, and the local id is neither "0" nor empty. For example, local "12" and
				// incoming "13" gives true, while local "0" gives false.
				if (mFluxContacts != null && !mFluxContacts.getIdLst().equals(tmpFlx.getIdLst()) && !mFluxContacts.getIdLst().equals("0") && !mFluxContacts.getIdLst().equals("")) {
					bRet = true;
					LOG.error("checkIfListHaveChanged :deserialised flux contacts need raz liste id lst different (act - new): " + mFluxContacts.getIdLst() + " - "
					        + tmpFlx.getIdLst());
				}

			}
		}

		return bRet;
	}
}
