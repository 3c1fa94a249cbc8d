/*
 * Keeps BavEstimationRemplissage entries, grouped in a FluxBavEstimationsRemplissages, in
 * PAV/BavEstimationRemplissage.xml together with a cache field. loadData fills the cache once from
 * the file, and creates an empty file and an empty flux when none exists. getAllPavInfoPredictif
 * turns the cached entries into BavEstimationRemplissage objects. parseServerResponse loads the
 * cache, and when the reply carries a new flux it deletes the file, rebuilds the cache from the
 * reply's entries, version and md5, and saves it. getActualVersion and getMd5 parse the saved file
 * on each call, not the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavEstimationRemplissage;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavEstimationsRemplissages;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.BavEstimationRemplissage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBavEstimationRemplissage {

	private static final String PAV_PREDICTIF_FILE = "BavEstimationRemplissage.xml";

	private static Logger LOG = LoggerFactory
			.getLogger(DAOBavEstimationRemplissage.class);
	private String mPathToFile = "";
	private Context mContext = null;
	private FluxBavEstimationsRemplissages mFluxBavEstimationsRemplissages = null;

	public void configure(Context pContext, String pStrPathToFile) {
		mContext = pContext;
		mPathToFile = pStrPathToFile;
		if (!mPathToFile.endsWith("/")) {
			mPathToFile = mPathToFile + "/";
		}
		// Every path ends in a PAV subfolder: "data" and "data/" both become "data/PAV/".
		mPathToFile = mPathToFile + "PAV/";

	}

	/* ***********************************************************************/
	/* ******************************Data Access******************************/
	/* ***********************************************************************/
	public boolean loadData() {
		LOG.debug("loadData start");
		// The file is read only while the cache is null; later calls return true at once until
		// deleteData sets it back to null.
		if (mFluxBavEstimationsRemplissages == null) {
			File fileInfoPredictif = new File(mPathToFile
					+ PAV_PREDICTIF_FILE);

			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(fileInfoPredictif);
			if (fileInfoPredictif.exists()) {
				LOG.debug("File exist");
				ArrayList<FluxBavEstimationRemplissage> lRetour = new ArrayList<FluxBavEstimationRemplissage>();
				String strFileContent = FileTools.readFileToStr(
						fileInfoPredictif, false);
				LOG.debug("File readed");
				// A file left empty at creation holds no estimates yet.
				if (strFileContent != null && strFileContent.trim().length() == 0) {
					mFluxBavEstimationsRemplissages = new FluxBavEstimationsRemplissages();
					return true;
				}
				Serializer serializer = new Persister();
				try {
					FluxBavEstimationsRemplissages fluxInfoPredictif = serializer
							.read(FluxBavEstimationsRemplissages.class,
									strFileContent);

					LOG.debug("FluxBavEstimationsRemplissages readed");
					mFluxBavEstimationsRemplissages = fluxInfoPredictif;

					// Replaces a null parse result with an empty flux, so a successful load never
					// leaves the cache null.
					if (mFluxBavEstimationsRemplissages == null) {
						LOG.debug("FluxBavEstimationsRemplissages == null");
						mFluxBavEstimationsRemplissages = new FluxBavEstimationsRemplissages();
					}

				} catch (Exception e) {
					LOG.error("error deserialise flux BavEstimationRemplissage: "
							+ e.getMessage());

					// After a parse error the cache stays null and false is returned;
					// getAllPavInfoPredictif then returns null, and the next loadData tries the
					// file again.
					return false;
				}
			} else {
				try {
					LOG.error("File doesn't exist");
					// A missing file is created empty together with an empty flux, so a first run
					// reports success with no entries. If creation throws, the cache stays null
					// but true is still returned.
					fileInfoPredictif.createNewFile();
					mFluxBavEstimationsRemplissages = new FluxBavEstimationsRemplissages();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Reads the version from the file on disk, so a cache that has not been saved yet is not
	 * reflected.
	 */
	public String getActualVersion() {
		try {
			String strRetour = "0";

			File fileListGareBFF = new File(mPathToFile
					+ PAV_PREDICTIF_FILE);

			FileTools.checkFileFolderAvailability(fileListGareBFF);
			if (fileListGareBFF.exists()) {
				String strFileContent = FileTools.readFileToStr(
						fileListGareBFF, false);
				Serializer serializer = new Persister();
				FluxBavEstimationsRemplissages fluxListGareBFF = null;

				try {
					fluxListGareBFF = serializer.read(
							FluxBavEstimationsRemplissages.class,
							strFileContent);

				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux BavEstimationRemplissage: "
							+ e.getMessage());
				}
				if (fluxListGareBFF != null) {
					// Adding "" turns the version into text: a stored version 7 is returned as
					// "7".
					strRetour = fluxListGareBFF.getVersion() + "";
				}
			}

			return strRetour;
		} catch (Exception e) {
			LOG.error("error in getActualVersion BavEstimationRemplissage : "
					+ e.getMessage());
			return "0";
		}
	}

	/**
	 * Takes the same read-and-parse path as getActualVersion but returns the md5 kept in the file,
	 * or "0" when the file is missing or does not parse.
	 */
	public String getMd5() {
		try {
			String strRetour = "0";
			File file = new File(mPathToFile + PAV_PREDICTIF_FILE);

			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String strFileContent = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxBavEstimationsRemplissages fluxPredictif = null;

				try {
					fluxPredictif = serializer.read(
							FluxBavEstimationsRemplissages.class, strFileContent);

				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux BavEstimationRemplissage: "
							+ e.getMessage());
				}
				if (fluxPredictif != null) {
					strRetour = fluxPredictif.getMd5();
				}
			}

			return strRetour;
		} catch (Exception e) {
			LOG.error("error in getMd5BavEstimationRemplissage : "
					+ e.getMessage());
			return "0";
		}
	}

	/**
	 * Writes the cache only when the file does not exist, so an existing file is never
	 * overwritten; a new list reaches disk only after deleteData has removed the old file.
	 */
	public boolean saveData() {
		{
			File file = new File(mPathToFile + PAV_PREDICTIF_FILE);

			FileTools.checkFileFolderAvailability(file);
			if (!file.exists()) {

				ArrayList<FluxBavEstimationRemplissage> lRetour = new ArrayList<FluxBavEstimationRemplissage>();
				Serializer serializer = new Persister();
				try {
					serializer.write(mFluxBavEstimationsRemplissages, file);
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

	public ArrayList<BavEstimationRemplissage> parseServerResponse(
			String pStrRequest) {

		// Loads the cache first, so it is filled from disk even when the reply brings no update.
		loadData();
		ArrayList<BavEstimationRemplissage> lRetour = new ArrayList<BavEstimationRemplissage>();

		// A reply containing upt="0", or exactly "-1", means nothing to update: the result is an
		// empty list and neither the file nor the cache changes.
		if (pStrRequest.contains("upt=\"0\"") || pStrRequest.equals("-1")) {
		} else {
			// A MAJListe reply carries only a status, which is logged when it reads "ok" in any
			// case; no entries are stored.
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
						LOG.error("DAOBavEstimationRemplissage parseServerResponse flux à jour");
					}
				}
			} else {
				if ((pStrRequest != null) && (!pStrRequest.equals(""))) {
					FluxBavEstimationsRemplissages fluxPavInfoPredictifWs = null;

					Serializer serializer = new Persister();
					try {
						// The entries come from the reply's FluxRetour envelope; a parse failure
						// leaves the variable null and skips the rebuild.
						fluxPavInfoPredictifWs = serializer.read(
								FluxRetour.class, pStrRequest)
								.getFluxPavInfoPredictif();
					} catch (Exception e) {
						LOG.error("error parseServerResponse flux : "
								+ e.getMessage());
					}

					if (fluxPavInfoPredictifWs != null) {
						// Deletes the old file and cache, so the reply replaces the previous
						// entries instead of being added to them.
						deleteData();
						// deleteData has just set the cache to null, so a fresh flux is always
						// created here before the loop appends to its list.
						if (mFluxBavEstimationsRemplissages == null) {
							mFluxBavEstimationsRemplissages = new FluxBavEstimationsRemplissages();
						}
						for (FluxBavEstimationRemplissage FluxBavEstimationRemplissageLocal : fluxPavInfoPredictifWs
								.getlEstimationRemplissageBav()) {
							mFluxBavEstimationsRemplissages
									.getlEstimationRemplissageBav().add(
											FluxBavEstimationRemplissageLocal);
							lRetour.add(new BavEstimationRemplissage(
									FluxBavEstimationRemplissageLocal));
						}
						// Version and md5 come from the reply, so getActualVersion and getMd5
						// report them once saveData has written the file.
						mFluxBavEstimationsRemplissages
								.setVersion(fluxPavInfoPredictifWs.getVersion());
						mFluxBavEstimationsRemplissages
								.setMd5(fluxPavInfoPredictifWs.getMd5());
					}

					// On the replace path the file was deleted, so saveData writes the new flux.
					// When the reply did not parse, nothing was deleted, and saveData writes only
					// if the file is missing.
					saveData();
				}
			}
		}
		return lRetour;
	}

	/**
	 * Returns null when loadData fails to parse the file, an empty list when there is no cache,
	 * and otherwise one BavEstimationRemplissage for each cached entry; an exception gives an
	 * empty list.
	 */
	public ArrayList<BavEstimationRemplissage> getAllPavInfoPredictif() {
		try {

			if (!loadData())
				return null;
			ArrayList<BavEstimationRemplissage> lRetour = new ArrayList<BavEstimationRemplissage>();
			if (mFluxBavEstimationsRemplissages != null) {
				for (FluxBavEstimationRemplissage fluxInfoPredictif1 : mFluxBavEstimationsRemplissages
						.getlEstimationRemplissageBav()) {
					lRetour.add(new BavEstimationRemplissage(fluxInfoPredictif1));
				}
			}

			return lRetour;
		} catch (Exception e) {
			LOG.error("error while getting BavEstimationRemplissage : "
					+ e.getMessage());
			return new ArrayList<BavEstimationRemplissage>();
		}

	}

	/**
	 * Removes the file and sets the cache to null, so the next loadData goes back to disk and
	 * creates an empty file.
	 */
	public void deleteData() {
		File file = new File(mPathToFile + PAV_PREDICTIF_FILE);
		file.delete();
		mFluxBavEstimationsRemplissages = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
}
