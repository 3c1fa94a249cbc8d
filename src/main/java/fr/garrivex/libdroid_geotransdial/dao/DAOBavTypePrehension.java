package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypePrehension;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypesPrehensions;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.BavTypePrehension;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Data Access Object used to retrieve or persist all BavsType PAV on data system (put data to file / read data from file).
 * 
 */
public class DAOBavTypePrehension {

	/** Used to log to logcat */
	private static Logger LOG = LoggerFactory.getLogger(DAOBavTypePrehension.class);

	/** store the full data serialized */
	private FluxBavTypesPrehensions mFluxBavTypesPrehensions = null;

	/** constant filename to store the full data */
	private static final String BAV_TYPE_CROCHET_FILE = "BavTypePrehension.xml";

	/** full absolute path to store the data */
	private String mPathToFile = "";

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
		// Ensures exactly one trailing slash before "PAV/" is appended, so "/data/app" and
		// "/data/app/" both give "/data/app/PAV/".
		mPathToFile = pathToFolder.endsWith("/") ? pathToFolder : pathToFolder + "/";
		mPathToFile += "PAV/";

	}

	/**
	 * parse the XML returned from server. grab all constants BavsType PAV and store it into the file.
	 * 
	 * @param responseText
	 *        , XML returned from the server.
	 * @return List of BavsType PAV found (existing, updated, new).
	 */
	public ArrayList<BavTypePrehension> parseServerResponse(String responseText) {
		ArrayList<BavTypePrehension> bavsTypesPrehensions = new ArrayList<BavTypePrehension>();
		FluxBavTypesPrehensions fluxBavsTypeCrochet = null;
		FluxMajListe fluxMajListe = null;

		// "OK" and "-1" replies carry no list, so nothing is stored and an empty list is returned.
		if (!responseText.equals("OK") && !responseText.equals("-1")) {
			// A MAJListe reply is only deserialised and logged; the stored file is left as it is.
			if (responseText.contains("MAJListe"))
			{
				Serializer serializer = new Persister();
				try {
					fluxMajListe = serializer.read(FluxRetour.class, responseText).getFluxMajListe();
				} catch (Exception e) {
					fluxMajListe = null;
					LOG.error("error deserialise flux MAJListe - DAOBavClient : " + e.getMessage());
				}

				if (fluxMajListe != null) {
					if (fluxMajListe.getReponseServeur().toLowerCase().equals("ok")) {
						LOG.error("DAOBavTypePrehension parseServerResponse flux à jour");
					}
				}

			}
			else if (!responseText.equals("")) {
				Serializer serializer = new Persister();
				try {
					fluxBavsTypeCrochet = serializer.read(FluxRetour.class, responseText).getFluxBavTypesCrochets();
				} catch (Exception e) {
					fluxBavsTypeCrochet = null;
					LOG.error("error parseServerResponse flux : " + e.getMessage());
				}

				if (fluxBavsTypeCrochet != null) {
					// saveData writes only when the file is absent, so the old file must be
					// removed first. deleteData also nulls the cache, so the loop below always
					// builds a fresh container and the reply replaces the stored list instead of
					// merging with it.
					deleteData();

					if (fluxBavsTypeCrochet.getlBavTypeCrochet() != null)
					for (FluxBavTypePrehension fluxBavTypesCrochet : fluxBavsTypeCrochet.getlBavTypeCrochet()) {

						if (mFluxBavTypesPrehensions == null) {
							mFluxBavTypesPrehensions = new FluxBavTypesPrehensions();
							ArrayList<FluxBavTypePrehension> list = new ArrayList<FluxBavTypePrehension>();
							mFluxBavTypesPrehensions.setlBavTypeCrochet(list);
						}

						mFluxBavTypesPrehensions.getlBavTypeCrochet().add(fluxBavTypesCrochet);
						// The returned list holds only the entries of this reply, not the ones
						// stored before.
						bavsTypesPrehensions.add(new BavTypePrehension(fluxBavTypesCrochet));
					}

					// an empty list from the server still needs a container to hold the version
					if (mFluxBavTypesPrehensions == null) {
						mFluxBavTypesPrehensions = new FluxBavTypesPrehensions();
						mFluxBavTypesPrehensions.setlBavTypeCrochet(new ArrayList<FluxBavTypePrehension>());
					}

					// The version comes from the reply and is what getActualVersion later reads
					// back from the file.
					mFluxBavTypesPrehensions.setVersion(fluxBavsTypeCrochet.getVersion());

				}

				// This also runs when deserialisation failed; the old file then still exists, so
				// nothing is written.
				saveData();
			}
		}

		return bavsTypesPrehensions;
	}

	/**
	 * Load the data from file.
	 * 
	 * @return true if load is ok false if not.
	 */
	public boolean loadData() {
		LOG.debug("loadData BavTypesCrochets start");
		// The file is read only while the cache is null; after that the cached data is reused
		// until deleteData clears it.
		if (mFluxBavTypesPrehensions == null) {

			File fileFull = new File(mPathToFile + BAV_TYPE_CROCHET_FILE);
			LOG.debug("File opened");

			FileTools.checkFileFolderAvailability(fileFull);

			if (fileFull.exists() && fileFull.length() > 0) {
				LOG.debug("File exist");
				ArrayList<FluxBavTypePrehension> list = new ArrayList<FluxBavTypePrehension>();
				String strToDeserialized = FileTools.readFileToStr(fileFull, false);
				LOG.debug("File readed");
				Serializer serializer = new Persister();
				FluxBavTypesPrehensions bavsTypesCrochets = null;

				try {
					bavsTypesCrochets = serializer.read(FluxBavTypesPrehensions.class, strToDeserialized);
					LOG.debug("FluxBavTypesPrehensions readed");
					mFluxBavTypesPrehensions = bavsTypesCrochets;

					if (mFluxBavTypesPrehensions == null) {
						LOG.debug("FluxBavTypesCrochet == null");
						mFluxBavTypesPrehensions = new FluxBavTypesPrehensions();
					}
				} catch (Exception e) {
					bavsTypesCrochets = null;
					LOG.error("error deserialise flux BavTypesCrochets: " + e.getMessage());
					// The cache stays null on failure, so the next call tries the file again.
					return false;
				}

			} else {
				try {
					LOG.error("File doesn't exist");
					// A missing or empty file gives an empty file and a null cache but still
					// counts as success, so callers get an empty list.
					fileFull.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Serialize on file the full data.
	 * 
	 * @return true if saved false if not.
	 */
	public boolean saveData() {

		File fileFull = new File(mPathToFile + BAV_TYPE_CROCHET_FILE);
		FileTools.checkFileFolderAvailability(fileFull);

		// An existing file is never overwritten; callers delete it first.
		if (!fileFull.exists()) {
			Serializer srz = new Persister();
			try {
				srz.write(mFluxBavTypesPrehensions, fileFull);
			} catch (Exception e) {
				LOG.error("error saveData flux : " + e.getMessage());
				return false;
			}
		}

		return true;
	}

	/**
	 * Data access method, grab all BavsType PAV.
	 * 
	 * @return a new list of all BavsType PAV define (create a new instance of list and convert FluxBavTypePrehension to BavTypePrehension).
	 */
	public ArrayList<BavTypePrehension> getAllBavTypesPrehension() {
		try {
			// null means the file could not be deserialised, while an exception in the loop gives
			// an empty list instead.
			if (!loadData())
				return null;

			ArrayList<BavTypePrehension> list = new ArrayList<BavTypePrehension>();
			if (mFluxBavTypesPrehensions != null) {
				for (FluxBavTypePrehension fluxBavTypesCrochet : mFluxBavTypesPrehensions.getlBavTypeCrochet()) {
					list.add(new BavTypePrehension(fluxBavTypesCrochet));
				}
			}

			return list;
		} catch (Exception e) {
			LOG.error("error while getting BavTypePrehension : " + e.getMessage());
		}

		return new ArrayList<BavTypePrehension>();
	}

	/**
	 * Delete the data file.
	 */
	public void deleteData() {
		File file = new File(mPathToFile + BAV_TYPE_CROCHET_FILE);
		file.delete();
		mFluxBavTypesPrehensions = null;
	}

	/**
	 * @return the mPathToFile
	 */
	public String getPathToFolder() {
		return mPathToFile;
	}

	public String getActualVersion()
	{
		// "0" is returned when the file is missing, unreadable or does not deserialise.
		String version = "0";
		try
		{
			File file = new File(mPathToFile + BAV_TYPE_CROCHET_FILE);
			FileTools.checkFileFolderAvailability(file);

			if (file.exists()) {
				String strToDeserialized = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxBavTypesPrehensions flux;

				try {
					flux = serializer.read(FluxBavTypesPrehensions.class,
							strToDeserialized);
				} catch (Exception e) {
					flux = null;
					LOG.error("error getActualVersion deserialize flux FluxBavTypesPrehensions: "
							+ e.getMessage());
				}
				
				if (flux != null) {
					version = "" + flux.getVersion();
				}
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getActualVersion FluxBavTypesPrehensions : " + e.getMessage());
			version = 0 + "";
		}
		return version;
	}


}
