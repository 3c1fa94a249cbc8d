package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxCheckListElements;
import fr.garrivex.libdroid_geotransdial.flux.FluxCheckListFDR;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Data Access Object used to retrieve or persist all checklist FDR depart / arrive on data system (put data to file / read data from file).
 * 
 */
public class DAOCheckListPAV {

	/** Used to log to logcat */
	private static Logger LOG = LoggerFactory.getLogger(DAOCheckListPAV.class);

	/** full absolute path to store the data */
	private String mPathToFile = "";

	/** store the full data serialized */
	private FluxCheckListFDR mFluxCheckListFDR = null;

	/** constant filename to store the full data */
	private static final String CHECKLIST_PAV_FILE = "checklistCitiPav.xml";

	/** Application context to retrieve the data. */
	private Context mContext = null;

	/**
	 * Configure the DAO component.
	 * 
	 * @param context
	 *        , Application context.
	 * @param pathToFolder
	 *        , Absolute path to store the data.
	 */
	public void configure(Context context, String pathToFolder) {
		mContext = context;
		// Ensures one trailing slash, e.g. "/data/app" becomes "/data/app/", so the file name can
		// be appended directly.
		mPathToFile = pathToFolder.endsWith("/") ? pathToFolder : pathToFolder + "/";
	}

	/**
	 * Load the data from file.
	 * 
	 * @return true if load is ok false if not.
	 */
	public boolean loadData() {
		LOG.debug("loadData start");
		// The PAV checklist uses the FluxCheckListFDR structure in its own file. It is read only
		// while the cache is null, and deleteData resets the cache.
		if (mFluxCheckListFDR == null) {

			File fileFull = new File(mPathToFile + CHECKLIST_PAV_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(fileFull);

			if (fileFull.exists() && fileFull.length() > 0) {
				LOG.debug("File exist");
				ArrayList<CheckListElement> list = new ArrayList<CheckListElement>();
				String strToDeserialized = FileTools.readFileToStr(fileFull, false);
				LOG.debug("File readed");
				Serializer serializer = new Persister();
				FluxCheckListFDR bavs = null;

				try {
					bavs = serializer.read(FluxCheckListFDR.class, strToDeserialized);
					LOG.debug("FluxCheckListFDR readed");
					mFluxCheckListFDR = bavs;

					if (mFluxCheckListFDR == null) {
						LOG.debug("FluxCheckListFDR == null");
						mFluxCheckListFDR = new FluxCheckListFDR();
					}
				} catch (Exception e) {
					bavs = null;
					LOG.error("error deserialise flux CheckListFDR: " + e.getMessage());
					// The cache stays null on failure, so a later call retries the read.
					return false;
				}

			} else {
				try {
					LOG.error("File doesn't exist");
					// A missing file is created empty and the cache gets an empty container, so
					// the getters return empty lists rather than null.
					fileFull.createNewFile();
					mFluxCheckListFDR = new FluxCheckListFDR();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	public String getActualVersion()
	{
		// "0" is returned when the file is missing or does not deserialise.
		String version = "0";
		try
		{
			File file = new File(mPathToFile + CHECKLIST_PAV_FILE);
			FileTools.checkFileFolderAvailability(file);

			if (file.exists()) {
				String strToDeserialized = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxCheckListFDR flux = null;
				FluxRetour retour = null;

				try {
					// The version is read with FluxCheckListFDR as the root element, as in
					// loadData.
					flux = serializer.read(FluxCheckListFDR.class,
							strToDeserialized);
				} catch (Exception e) {
					flux = null;
					retour = null;
					LOG.error("error getActualVersion deserialize flux CheckListFDR: "
							+ e.getMessage());
				}
				if (flux != null) {
					version = "" + flux.getVersion();
				}
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getActualVersion Bavs : " + e.getMessage());
		}
		return version;
	}
	
	public String getActualMd5()
	{
		// "" is returned when the file is missing or does not deserialise.
		String md5Str = "";
		try
		{
			File file = new File(mPathToFile + CHECKLIST_PAV_FILE);
			FileTools.checkFileFolderAvailability(file);

			if (file.exists()) {
				String strToDeserialized = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxCheckListFDR flux = null;
				FluxRetour retour = null;

				try {
					flux = serializer.read(FluxCheckListFDR.class,
							strToDeserialized);
				} catch (Exception e) {
					flux = null;
					retour = null;
					LOG.error("error getActualMd5 deserialize flux CheckListFDR: "
							+ e.getMessage());
				}
				if (flux != null) {
					md5Str = flux.getMd5();
				}
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getActualMd5 PointsNoirs : " + e.getMessage());
		}
		return md5Str;
	}

	/**
	 * Serialize on file the full data.
	 * 
	 * @return true if saved false if not.
	 */
	public boolean saveData() {

		File fileFull = new File(mPathToFile + CHECKLIST_PAV_FILE);
		FileTools.checkFileFolderAvailability(fileFull);

		// Writes only if no file exists; an existing file is never overwritten, so
		// parseServerResponse deletes it first.
		if (!fileFull.exists()) {
			Serializer srz = new Persister();
			try {
				srz.write(mFluxCheckListFDR, fileFull);
			} catch (Exception e) {
				LOG.error("error saveData flux CheckListFDR: " + e.getMessage());
				return false;
			}
		}

		return true;
	}

	/**
	 * parse the XML returned from server. grab all checklist PAV and store it into the file. Reload the full data file.
	 * 
	 * @param responseText
	 *        , XML returned from the server.
	 * @return List of Checklist PAV found (existing, updated, new).
	 */
	public ArrayList<CheckListElement> parseServerResponse(String responseText) {
		// Loads the cache before parsing; deleteData below discards it again when a new checklist
		// arrives.
		loadData();
		ArrayList<CheckListElement> ChkLstElements = new ArrayList<CheckListElement>();

		FluxCheckListFDR fluxChkLstElements = null;
		FluxMajListe fluxMajListe = null;

		// Replies containing upt="0" or equal to "-1" leave the stored data unchanged and return
		// an empty list.
		if (!responseText.contains("upt=\"0\"") && !responseText.equals("-1")) {
			// A MAJListe reply is deserialised but changes nothing on disk.
			if (responseText.contains("MAJListe"))
			{
				LOG.error("DAOCheckListElement parseServerResponse flux : ");
				Serializer serializer = new Persister();
				try {
					fluxMajListe = serializer.read(FluxRetour.class, responseText).getFluxMajListe();
				} catch (Exception e) {
					fluxMajListe = null;
					LOG.error("error deserialise flux MAJListe : " + e.getMessage());
				}

				if (fluxMajListe != null) {
					if (fluxMajListe.getReponseServeur().toLowerCase().equals("ok")) {
					}
				}

			}else if (!responseText.equals("")) {
				Serializer serializer = new Persister();
				try {
					fluxChkLstElements = serializer.read(FluxRetour.class, responseText).getFluxCheckListFDR();
				} catch (Exception e) {
					fluxChkLstElements = null;
					LOG.error("error parseServerResponse flux FluxCheckListFDR : " + e.getMessage());
				}

				if (fluxChkLstElements != null) {
					// Deleting the file lets saveData write again, and nulling the cache means the
					// block below always starts from empty lists, so the reply replaces the stored
					// checklist.
					deleteData();

					if (mFluxCheckListFDR == null) {
						mFluxCheckListFDR = new FluxCheckListFDR();
						mFluxCheckListFDR.setChkLstElementDepart(new ArrayList<FluxCheckListElements>());
						mFluxCheckListFDR.setChkLstElementArrive(new ArrayList<FluxCheckListElements>());
					}

					// Depart entries are flagged true and arrive entries false; the returned list
					// has the depart entries first.
					for (FluxCheckListElements chkLstElement : fluxChkLstElements.getChkLstElementDepart()) {
						mFluxCheckListFDR.getChkLstElementDepart().add(chkLstElement);
						ChkLstElements.add(new CheckListElement(chkLstElement, true));
					}

					for (FluxCheckListElements chkLstElement : fluxChkLstElements.getChkLstElementArrive()) {
						mFluxCheckListFDR.getChkLstElementArrive().add(chkLstElement);
						ChkLstElements.add(new CheckListElement(chkLstElement, false));
					}

					mFluxCheckListFDR.setVersion(fluxChkLstElements.getVersion());
					mFluxCheckListFDR.setMd5(fluxChkLstElements.getMd5());

				}

				// This also runs when deserialisation failed; the old file then still exists, so
				// nothing is written.
				saveData();
			}
		}

		return ChkLstElements;
	}

	/**
	 * Data access method, grab all checklist element depart.
	 * 
	 * @return a new list of all bavs found in checklist element depart (create a new instance of list and convert FluxCheckListElements to CheckListElement).
	 */
	public ArrayList<CheckListElement> getAllChkLstElementDepart() {
		try {
			// null means the file failed to deserialise; any other exception gives an empty list.
			if (!loadData())
				return null;

			ArrayList<CheckListElement> list = new ArrayList<CheckListElement>();
			if (mFluxCheckListFDR != null) {
				for (FluxCheckListElements chkLstElement : mFluxCheckListFDR.getChkLstElementDepart()) {
					list.add(new CheckListElement(chkLstElement, true));
				}
			}

			return list;
		} catch (Exception e) {
			LOG.error("error while getting ChkLstElementDepart : " + e.getMessage());
		}

		return new ArrayList<CheckListElement>();
	}

	/**
	 * Data access method, grab all checklist element arrived.
	 * 
	 * @return a new list of all bavs found in checklist element arrived (create a new instance of list and convert FluxCheckListElements to CheckListElement).
	 */
	public ArrayList<CheckListElement> getAllChkLstElementArrive() {
		try {
			// Same contract as the depart getter: null on a failed load, empty list on an
			// exception.
			if (!loadData())
				return null;

			ArrayList<CheckListElement> list = new ArrayList<CheckListElement>();
			if (mFluxCheckListFDR != null) {
				for (FluxCheckListElements chkLstElement : mFluxCheckListFDR.getChkLstElementArrive()) {
					list.add(new CheckListElement(chkLstElement, false));
				}
			}

			return list;
		} catch (Exception e) {
			LOG.error("error while getting ChkLstElementArrive : " + e.getMessage());
		}

		return new ArrayList<CheckListElement>();
	}

	/**
	 * Delete the data file.
	 */
	public void deleteData() {
		File file = new File(mPathToFile + CHECKLIST_PAV_FILE);
		file.delete();
		// Clearing the cache forces the next loadData to read the disk again.
		mFluxCheckListFDR = null;
	}

	/**
	 * @return the mPathToFile
	 */
	public String getPathToFolder() {
		return mPathToFile;
	}

}
