package fr.garrivex.libdroid_geotransdial.dao.switchDAO;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxZone;
import fr.garrivex.libdroid_geotransdial.flux.FluxZones;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOZone {

	private static Logger LOG = LoggerFactory.getLogger(DAOZone.class);

	private static final String ZONE_FILE = "zone_switch.xml";

	private String mPathToFile = "";

	private Context mContext = null;

	private FluxZones mFluxZones = null;

	public void configure(Context pContext, String pPathToFolder) {
		mContext = pContext;
		if (!pPathToFolder.endsWith("/")) pPathToFolder += "/";
		mPathToFile = pPathToFolder;
	}

	public boolean loadData() {
		LOG.debug("loadData start");
		// Loads once and caches until deleteData.
		if (mFluxZones == null) {
			File fileData = new File(mPathToFile + ZONE_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(fileData);

			if (fileData.exists() && fileData.length() > 0) {
				LOG.debug("File exist");
				String sXmlRequest2 = FileTools.readFileToStr(fileData, false);
				LOG.debug("File readed");

				Serializer serializerTMP = new Persister();
				FluxZones fluxZones = null;
				try {
					fluxZones = serializerTMP.read(FluxZones.class, sXmlRequest2);
					LOG.debug("FluxZones readed");
					mFluxZones = fluxZones;
					// A null result from the parser is replaced by an empty flux so callers can
					// iterate.
					if (mFluxZones == null) {
						LOG.debug("FluxZones == null");
						mFluxZones = new FluxZones();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux : zone " + e.getMessage());
					// A parse error still caches an empty flux and returns false this time. Later
					// calls see mFluxZones set and return true.
					if (mFluxZones == null) {
						mFluxZones = new FluxZones();
					}
					return false;
				}

			} else {
				try {
					LOG.error("File doesn't exist");
					fileData.createNewFile();
					// If creating the file fails, mFluxZones stays null and true is still
					// returned.
					mFluxZones = new FluxZones();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		return true;

	}

	public String getVersionNumber() {
		String res = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");

		try {

			File file = new File(mPathToFile + ZONE_FILE);
			FileTools.checkFileFolderAvailability(file);

			if (file.exists()) {

				String xmlTxt = FileTools.readFileToStr(file, false);

				Serializer serializer = new Persister();
				FluxZones fluxZones = null;
				try {
					// The file is read as the FluxZones written by saveData. The formatted 0L
					// timestamp is the fallback when that fails.
					fluxZones = serializer.read(FluxZones.class, xmlTxt);
				} catch (Exception e) {
					LOG.error("error deserialize flux : " + e.getMessage());
				}
				if (fluxZones != null) {
					res = "" + fluxZones.getVersion();
				}

			} else {
				res = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
			}

		} catch (Exception e) {
			LOG.error("error in getVersionNumber : " + e.getMessage());
		}

		return res;
	}

	public boolean saveData() {

		File fileData = new File(mPathToFile + ZONE_FILE);
		FileTools.checkFileFolderAvailability(fileData);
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
				serializerTMP.write(mFluxZones, fileData);
			} catch (Exception e) {
				LOG.error("error saveData flux : " + e.getMessage());
				return false;
			}
		}

		return fileData.exists();
	}

	public boolean parseServerResponse(String stringRecu, ArrayList<Zone> pLstZone) {
		boolean zoneUpdated = false;
		loadData();
		// on parse la réponse du serveur si elle n'est pas nulle
		if (!stringRecu.equals("-1") && !stringRecu.equals("")) {
			Serializer serializer = new Persister();
			FluxZones fluxZones = null;
			try {
				fluxZones = serializer.read(FluxRetour.class, stringRecu).getFluxZones();
			} catch (Exception e) {
				LOG.error("error parseServerResponse flux : " + e.getMessage());
			}

			// on parse la réponse du serveur si elle n'est pas nulle et s'il y a quelque chose
			if (fluxZones != null) {
				// si y a a jour
				if (fluxZones.getlZone().size() > 0) {
					// deleteData sets mFluxZones to null, so a new flux is always built here,
					// keeping only idLst and modeDiff from the server.
					deleteData();
					if (mFluxZones == null) {
						mFluxZones = new FluxZones();
						mFluxZones.setIdLst(fluxZones.getIdLst());
						mFluxZones.setModeDiff(fluxZones.getModeDiff());
					}
					for (FluxZone tmpDynZone : fluxZones.getlZone()) {

						// remplissage de la liste de zones globale et
						// de la liste de zones passee en argument
						boolean isNewZone = true;
						boolean isStoredZone = false;
						// A zone is added to the caller's list only if its id is not already there.
						// The stored flux was just emptied, so the second loop only catches ids
						// repeated within this response. The saved file therefore holds every
						// distinct zone of this response.
						for (Zone tmpZone : pLstZone) {
							if (tmpZone.getID() == tmpDynZone.getId()) {
								isNewZone = false;
							}
						}
						for (FluxZone tmpZone : mFluxZones.getlZone()) {
							if (tmpZone.getId() == tmpDynZone.getId()) {
								isStoredZone = true;
							}
						}
						if (!isStoredZone) {
							mFluxZones.getlZone().add(tmpDynZone);
							if (isNewZone) {
								pLstZone.add(new Zone(tmpDynZone));
							}
						}
						// Set for any non-empty response list, even when every zone was already
						// known.
						zoneUpdated = true;
					}
					saveData();
				}
			}
		} // end check reponse
		return zoneUpdated;
	}

	public boolean checkIfListHaveChanged(String stringRecu) {
		boolean haveChanged = false;
		loadData();
		// on parse la réponse du serveur si elle n'est pas nulle
		if (!stringRecu.equals("-1") && !stringRecu.equals("")) {
			Serializer serializer = new Persister();
			FluxZones fluxZones = null;
			try {
				fluxZones = serializer.read(FluxRetour.class, stringRecu).getFluxZones();
			} catch (Exception e) {
				LOG.error("error parseServerResponse flux : " + e.getMessage());
			}

			// on parse la réponse du serveur si elle n'est pas nulle et s'il y a quelque chose
			if (fluxZones != null) {
				if (mFluxZones == null) {
					mFluxZones = new FluxZones();
				}
				// Reports a change only when the ids differ and the stored id is not "0". Nothing
				// is modified here.
				if (!mFluxZones.getIdLst().equals(fluxZones.getIdLst()) && !mFluxZones.getIdLst().equals("0")) {
					haveChanged = true;
					LOG.error("checkIfListHaveChanged :deserialised flux zone need raz liste id lst different (act - new): " + mFluxZones.getIdLst() + " - " + fluxZones.getIdLst());
				}
			}
		}
		return haveChanged;
	}

	public ArrayList<Zone> getAllZone() {

		try {
			// null signals a failed load, as distinct from an empty list when no zones are stored.
			if (loadData() == false) {
				return null;
			}
			ArrayList<Zone> tmpLstZone = new ArrayList<Zone>();

			if (mFluxZones != null) {
				for (FluxZone tmpZone : mFluxZones.getlZone()) {
					tmpLstZone.add(new Zone(tmpZone));
				}
			}

			return tmpLstZone;
		} catch (Exception e) {
			LOG.error("error while getting Zone : " + e.getMessage());
		}
		return new ArrayList<Zone>();

	}

	public String getZoneListId() {

		try {
			if (loadData() == false) {
				// null for a failed load or any error.
				return null;
			}

			if (mFluxZones != null) {
				return mFluxZones.getIdLst();
			}
		} catch (Exception e) {
			LOG.error("error while getting Zone : " + e.getMessage());
		}
		return null;

	}

	public void deleteData() {
		File file = new File(mPathToFile + ZONE_FILE);
		file.delete();
		mFluxZones = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
}
