/*
 * Caches the BAV list (FluxBavs) read from PAV/bav.xml under a folder set by configure. loadData
 * fills the mFluxBavs cache once from the file, and creates an empty file and an empty flux when
 * none exists. getAllBav builds Bav objects from that cache. parseServerResponse takes a server
 * reply: when the reply carries a FluxBavs, it deletes the file and the cache, rebuilds the cache
 * from the reply, copies the reply's version and md5, and writes the result through saveData.
 * getActualVersion and getMd5 parse the file on disk each time and return "0" when it is missing
 * or unreadable.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBav;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavs;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Bav;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBav {

	private static final String BAV_FILE = "bav.xml";

	private static Logger LOG = LoggerFactory.getLogger(DAOBav.class);
	private String mPathToFile = "";
	private Context mContext = null;
	private FluxBavs mFluxBavs = null;

	public void configure(Context pContext, String pStrPathToFile) {
		mContext = pContext;
		mPathToFile = pStrPathToFile;
		if (!mPathToFile.endsWith("/")) {
			mPathToFile = mPathToFile + "/";
		}
		// Every path gets a PAV subfolder: both "files" and "files/" give "files/PAV/".
		mPathToFile = mPathToFile + "PAV/";

	}

	/* ***********************************************************************/
	/* ******************************Data Access******************************/
	/* ***********************************************************************/
	public boolean loadData() {
		LOG.debug("loadData start");
		// The file is read only while the cache is null; after that, calls return true at once
		// until deleteData clears mFluxBavs.
		if (mFluxBavs == null) {
			File fileInfoPredictif = new File(mPathToFile + BAV_FILE);

			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(fileInfoPredictif);
			if (fileInfoPredictif.exists()) {
				LOG.debug("File exist");
				ArrayList<FluxBav> lRetour = new ArrayList<FluxBav>();
				String strFileContent = FileTools.readFileToStr(
						fileInfoPredictif, false);
				LOG.debug("File readed");
				// The file created empty for a missing one holds no flux yet.
				if (strFileContent == null || strFileContent.trim().length() == 0) {
					mFluxBavs = new FluxBavs();
					return true;
				}
				Serializer serializer = new Persister();
				try {
					FluxBavs fluxInfoPredictif = serializer.read(
							FluxBavs.class, strFileContent);

					mFluxBavs = fluxInfoPredictif;
					LOG.debug("FluxPav readed");

					// Replaces a null parse result with an empty flux, so a successful load never
					// leaves the cache null.
					if (mFluxBavs == null) {
						LOG.debug("FluxPav == null");
						mFluxBavs = new FluxBavs();
					}

				} catch (Exception e) {
					LOG.error("error deserialise flux Bav: " + e.getMessage());

					// After a parse error the cache stays null and false is returned, so getAllBav
					// returns null and the next loadData reads the file again.
					return false;
				}
			} else {
				try {
					LOG.error("File doesn't exist");
					// If creating the file throws, the stack trace is printed, the cache stays
					// null and true is still returned, so getAllBav then gives an empty list.
					fileInfoPredictif.createNewFile();
					mFluxBavs = new FluxBavs();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Reads the version from the saved file, not from the cache, so it reflects only what saveData
	 * has written.
	 */
	public String getActualVersion() {
		try {
			String strRetour = "0";

			File fileListGareBFF = new File(mPathToFile + BAV_FILE);

			FileTools.checkFileFolderAvailability(fileListGareBFF);
			if (fileListGareBFF.exists()) {
				String strFileContent = FileTools.readFileToStr(
						fileListGareBFF, false);
				Serializer serializer = new Persister();
				FluxBavs fluxListGareBFF = null;

				try {
					fluxListGareBFF = serializer.read(FluxBavs.class,
							strFileContent);

				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux Bavs: "
							+ e.getMessage());
				}
				if (fluxListGareBFF != null) {
					// Adding "" turns the version into text: a stored version 12 is returned as
					// "12".
					strRetour = fluxListGareBFF.getVersion() + "";
				}
			}

			return strRetour;
		} catch (Exception e) {
			LOG.error("error in getActualVersion Bavs : " + e.getMessage());
			return "0";
		}
	}

	/**
	 * Takes the same read-and-parse path as getActualVersion but returns the md5 stored in the
	 * file, or "0" when the file is missing or does not parse.
	 */
	public String getMd5() {
		try {
			String strRetour = "0";
			File fileInfoCarrousel = new File(mPathToFile + BAV_FILE);
			FileTools.checkFileFolderAvailability(fileInfoCarrousel);
			if (fileInfoCarrousel.exists()) {
				String strFileContent = FileTools.readFileToStr(
						fileInfoCarrousel, false);
				Serializer serializer = new Persister();
				FluxBavs fluxPavsAll = null;
				try {
					fluxPavsAll = serializer.read(FluxBavs.class,
							strFileContent);
				} catch (Exception e) {

					LOG.error("error deserialize flux FluxBavs getMd5: "
							+ e.getMessage());
				}
				if (fluxPavsAll != null) {
					strRetour = fluxPavsAll.getMd5();
				}
			}
			return strRetour;
		} catch (Exception e) {
			LOG.error("error in getMd5 FluxBavs: " + e.getMessage());
			return "0";
		}
	}

	/**
	 * Writes mFluxBavs only when bav.xml does not exist, so an existing file is never overwritten.
	 * parseServerResponse therefore calls deleteData before saving a new list.
	 */
	public boolean saveData() {
		{
			File file = new File(mPathToFile + BAV_FILE);

			FileTools.checkFileFolderAvailability(file);
			if (!file.exists()) {

				ArrayList<FluxBav> lRetour = new ArrayList<FluxBav>();
				Serializer serializer = new Persister();
				try {
					serializer.write(mFluxBavs, file);
				} catch (Exception e) {
					LOG.error("error saveData flux : " + e.getMessage());
					return false;
				}
			}
		}
		return true;
	}

	/* ***********************************************************************/
	/* ******************************Parsing xml******************************/
	/* ***********************************************************************/

	public ArrayList<Bav> parseServerResponse(String pStrRequest) {

		// Loads the cache first, so the cache is filled even when the reply leads to no update.
		loadData();
		ArrayList<Bav> lRetour = new ArrayList<Bav>();

		// A reply containing upt="0", or exactly "-1", means there is nothing to update: the
		// result is an empty list and the file is left alone.
		if (pStrRequest.contains("upt=\"0\"") || pStrRequest.equals("-1")) {
		} else {
			// A MAJListe reply carries only a status; an "ok" status (any case) is logged and
			// nothing is stored.
			if (pStrRequest.contains("MAJListe")) {
				FluxMajListe fluxMajListe = null;

				Serializer serializer = new Persister();
				try {
					fluxMajListe = serializer.read(FluxRetour.class,
							pStrRequest).getFluxMajListe();
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe : "
							+ e.getMessage());
				}

				if (fluxMajListe != null) {
					if (fluxMajListe.getReponseServeur().toLowerCase()
							.equals("ok")) {
						LOG.error("DAOBav parseServerResponse flux à jour");
					}
				}
			} else {
				if ((pStrRequest != null) && (!pStrRequest.equals(""))) {
					FluxBavs mFluxBavsWs = null;

					Serializer serializer = new Persister();
					try {
						mFluxBavsWs = serializer.read(FluxRetour.class,
								pStrRequest).getFluxBavs();
					} catch (Exception e) {
						LOG.error("error parseServerResponse flux : "
								+ e.getMessage());
					}

					if (mFluxBavsWs != null) {
						// Deletes the old file and cache before rebuilding, so the reply replaces
						// the previous list instead of being merged into it.
						deleteData();
						for (FluxBav fluxBavtemp : mFluxBavsWs.getlBav()) {
							if (mFluxBavs == null) {
								mFluxBavs = new FluxBavs();
							}

							mFluxBavs.getlBav().add(fluxBavtemp);
							lRetour.add(new Bav(fluxBavtemp));
						}
						// For a reply with an empty list the loop never creates the cache, so it
						// is created here before the version and md5 are copied.
						if (mFluxBavs == null) {
							mFluxBavs = new FluxBavs();
						}
						mFluxBavs.setVersion(mFluxBavsWs.getVersion());
						mFluxBavs.setMd5(mFluxBavsWs.getMd5());
					}

					// Also runs when the reply did not parse; in that case deleteData was not
					// called, and saveData writes only if the file is missing.
					saveData();
				}
			}
		}
		return lRetour;
	}

	/**
	 * Returns null when loadData fails to parse the file, an empty list when there is no cache,
	 * and otherwise one Bav for each cached FluxBav.
	 */
	public ArrayList<Bav> getAllBav() {
		try {

			if (!loadData())
				return null;
			ArrayList<Bav> lRetour = new ArrayList<Bav>();
			if (mFluxBavs != null) {
				for (FluxBav fluxInfoPredictif1 : mFluxBavs.getlBav()) {
					lRetour.add(new Bav(fluxInfoPredictif1));
				}
			}

			return lRetour;
		} catch (Exception e) {
			LOG.error("error while getting Bav : " + e.getMessage());
			return new ArrayList<Bav>();
		}

	}

	/**
	 * Clears both the file and the cache, so the next loadData goes back to disk and creates an
	 * empty file.
	 */
	public void deleteData() {
		File file = new File(mPathToFile + BAV_FILE);
		file.delete();
		mFluxBavs = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
}
