package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxPav;
import fr.garrivex.libdroid_geotransdial.flux.FluxPavs;
import fr.garrivex.libdroid_geotransdial.object.Pav;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Keeps the PAV list in memory as FluxPavs, mirrored in PAV/pav.xml under the configured folder.
 */
public class DAOPav {

	private static final String PAV_FILE = "pav.xml";

	private static Logger LOG = LoggerFactory.getLogger(DAOPav.class);
	private String mPathToFile = "";
	private Context mContext = null;
	private FluxPavs mFluxPavs = null;

	public void configure(Context pContext, String pStrPathToFile) {
		mContext = pContext;
		mPathToFile = pStrPathToFile;
		if (!mPathToFile.endsWith("/")) {
			mPathToFile = mPathToFile + "/";
		}
		// All PAV data lives in a "PAV/" subfolder, e.g. "/data/app" becomes
		// "/data/app/PAV/pav.xml".
		mPathToFile = mPathToFile + "PAV/";

	}

	/* ***********************************************************************/
	/* ******************************Data Access******************************/
	/* ***********************************************************************/
	public boolean loadData() {
		LOG.debug("loadData start");
		// Reads the disk only while the cache is empty. deleteData clears the cache to force a
		// reread.
		if (mFluxPavs == null) {
			File fileInfoPredictif = new File(mPathToFile + PAV_FILE);

			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(fileInfoPredictif);
			if (fileInfoPredictif.exists() && fileInfoPredictif.length() > 0) {
				LOG.debug("File exist");
				ArrayList<FluxPav> lRetour = new ArrayList<FluxPav>();
				String strFileContent = FileTools.readFileToStr(
						fileInfoPredictif, false);
				LOG.debug("File readed");
				Serializer serializer = new Persister();
				try {
					FluxPavs fluxInfoPredictif = serializer.read(
							FluxPavs.class, strFileContent);

					mFluxPavs = fluxInfoPredictif;
					LOG.debug("FluxPav readed");

					// Falls back to an empty flux so the cache is never left null after a
					// successful read.
					if (mFluxPavs == null) {
						LOG.debug("FluxPav == null");
						mFluxPavs = new FluxPavs();
					}

				} catch (Exception e) {
					LOG.error("error deserialise flux Pav: " + e.getMessage());

					// The cache stays null, so the next call tries the file again.
					return false;
				}
			} else {
				try {
					LOG.error("File doesn't exist");
					// A missing file is created empty, and a missing or empty file starts the cache as an empty flux.
					fileInfoPredictif.createNewFile();
					mFluxPavs = new FluxPavs();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Also true when the file could not be created.
		return true;
	}

	/**
	 * Writes only when the file does not exist. The update path deletes it first through
	 * deleteData so the new data gets written.
	 */
	public boolean saveData() {
		{
			File file = new File(mPathToFile + PAV_FILE);

			FileTools.checkFileFolderAvailability(file);
			if (!file.exists()) {

				ArrayList<FluxPav> lRetour = new ArrayList<FluxPav>();
				Serializer serializer = new Persister();
				try {
					serializer.write(mFluxPavs, file);
				} catch (Exception e) {
					LOG.error("error saveData flux : " + e.getMessage());
					return false;
				}
			}
		}
		return true;
	}

	public ArrayList<Pav> getAllPav() {
		try {

			// Returns null, not an empty list, when the stored file fails to parse. Other
			// exceptions give an empty list.
			if (!loadData())
				return null;
			ArrayList<Pav> lRetour = new ArrayList<Pav>();
			if (mFluxPavs != null) {
				for (FluxPav fluxInfoPredictif1 : mFluxPavs.getlPav()) {
					lRetour.add(new Pav(fluxInfoPredictif1));
				}
			}

			return lRetour;
		} catch (Exception e) {
			LOG.error("error while getting Pav : " + e.getMessage());
			return new ArrayList<Pav>();
		}

	}

	/**
	 * Removes the file and clears the cache, so the next loadData rereads from disk.
	 */
	public void deleteData() {
		File file = new File(mPathToFile + PAV_FILE);
		file.delete();
		mFluxPavs = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
}
