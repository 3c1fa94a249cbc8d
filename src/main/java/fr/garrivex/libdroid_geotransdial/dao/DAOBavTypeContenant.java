/*
 * Keeps a local copy of the BavTypeContenant list that the server sends, as XML in
 * BavTypeContenant.xml under a PAV/ folder, along with an in-memory cache of the parsed flux.
 * configure must run first, because every other method builds its file path from mPathToFile.
 * parseServerResponse replaces both the file and the cache from a full server list. loadData fills
 * the cache from the file only while the cache is null, and getAllPavTypeContenant turns the cache
 * into BavTypeContenant objects. deleteData clears both copies, and getActualVersion reads the
 * version straight from the file without using the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypeContenant;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypesContenants;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.BavTypeContenant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBavTypeContenant {

	/**
	 * File name shared by every method, so the loading, saving, deleting and version reads all
	 * point at the same file inside mPathToFile.
	 */
	private static final String			BAV_TYPE_CONTENANT_XML	= "BavTypeContenant.xml";
	private static Logger				LOG						= LoggerFactory.getLogger(DAOBavTypeContenant.class);

	private String									mPathToFile	= "";
	private Context									mContext	= null;
	/**
	 * Cache of the last parsed or loaded flux. Null means nothing is loaded, which is the only
	 * state in which loadData goes back to the file.
	 */
	private FluxBavTypesContenants							mFluxBavTypesContenants	= null;

	/**
	 * Adds a slash only when one is missing, so "/data/x" and "/data/x/" both give "/data/x/PAV/".
	 * A null pPATH throws a NullPointerException here.
	 */
	public void configure(Context pContext, String pPATH) {
		mContext = pContext;
		if (!pPATH.endsWith("/")) {
			pPATH = pPATH + "/";
		}
		mPathToFile = pPATH + "PAV/";
	}

	/**
	 * Returns the objects built from a full list. It returns an empty list for "OK", "-1", an
	 * empty string, an update notice or a parse failure. Any text containing "MAJListe" is treated
	 * as an update notice and is only logged, so the file and the cache stay as they were.
	 */
	public ArrayList<BavTypeContenant> parseServerResponse(String response) {
		ArrayList<BavTypeContenant> lBavTypeContenant = new ArrayList<BavTypeContenant>();
		if (!response.equals("OK") && !response.equals("-1")) {
			// gestion flux
			//
			boolean lMaj = false;
			if (response.contains("MAJListe")) {
				lMaj = true;
			}

			FluxMajListe fluxMaj = null;
			FluxBavTypesContenants lFluxBavTypesContenants = null;

			Serializer serializer = new Persister();

			if (lMaj) {
				try {
					fluxMaj = serializer.read(FluxRetour.class, response).getFluxMajListe();
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe - DAOBavClient : " + e.getMessage());
				}
				if (fluxMaj != null) {
					if (fluxMaj.getReponseServeur().toLowerCase().equals("ok")) {
						LOG.error("DAOBavClient parseServerResponse flux à jour");
					}
				}
			} else {
				if (!response.equals("")) {
					try {
						lFluxBavTypesContenants = serializer.read(FluxRetour.class, response).getFluxPavTypesContenants();
					} catch (Exception e) {
						LOG.error("error parseServerResponse flux : " + e.getMessage());
					}
					// Only a successfully parsed list replaces local data. deleteData runs first
					// so that saveData, which writes only when the file is absent, stores this new
					// list instead of keeping the old file.
					if (lFluxBavTypesContenants != null) {
						// on supprime les données locales
						//
						deleteData();

						if (lFluxBavTypesContenants.getlBavTypeContenant() != null)
						for (FluxBavTypeContenant _fluxBavTypeContenant : lFluxBavTypesContenants.getlBavTypeContenant()) {
							// deleteData has just set the cache to null, so the first entry
							// creates the cache with an empty list and later entries reuse it.
							if (mFluxBavTypesContenants == null) {
								mFluxBavTypesContenants = new FluxBavTypesContenants();
								ArrayList<FluxBavTypeContenant> tmpListbtc = new ArrayList<FluxBavTypeContenant>();
								mFluxBavTypesContenants.setlBavTypeContenant(tmpListbtc);
							}

							// Each entry goes both into the cache that saveData writes and into
							// the list returned to the caller, in server order.
							mFluxBavTypesContenants.getlBavTypeContenant().add(_fluxBavTypeContenant);
							BavTypeContenant bvt = new BavTypeContenant(_fluxBavTypeContenant);
							lBavTypeContenant.add(bvt);

						}
						// With no entries the loop never runs, so an empty cache is created here
						// so that it can still carry the server's version.
						if (mFluxBavTypesContenants == null) {
							mFluxBavTypesContenants = new FluxBavTypesContenants();
							mFluxBavTypesContenants.setlBavTypeContenant(new ArrayList<FluxBavTypeContenant>());
						}
						mFluxBavTypesContenants.setVersion(lFluxBavTypesContenants.getVersion());
					}
					// on écrit le résultat dans BavTypeContenant.xml
					saveData();
				}
			}
		}
		return lBavTypeContenant;
	}

	/**
	 * Returns false only when the file has content that fails to parse. A missing or zero-length
	 * file gives true with the cache still null, after createNewFile makes an empty file if there
	 * was none. Once the cache is set, later calls skip the file entirely.
	 */
	public boolean loadData() {
		LOG.debug("loadData start");
		if (mFluxBavTypesContenants == null) {
			FluxBavTypesContenants fluxPavTypesContenants = null;
			String sDocContent = "";
			File PavTypesContenants = new File(mPathToFile + BAV_TYPE_CONTENANT_XML);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(PavTypesContenants);
			if (PavTypesContenants.exists() && PavTypesContenants.length() > 0) {
				LOG.debug("File exist");
				new ArrayList<String>();
				sDocContent = FileTools.readFileToStr(PavTypesContenants, false);

				LOG.debug("File readed");
				Serializer serializer = new Persister();
				try {

					fluxPavTypesContenants = serializer.read(FluxBavTypesContenants.class, sDocContent);
					LOG.debug("FluxBavTypesContenants readed");
					mFluxBavTypesContenants = fluxPavTypesContenants;
					if (mFluxBavTypesContenants == null) {
						LOG.debug("FluxBavTypesContenants == null");
						mFluxBavTypesContenants = new FluxBavTypesContenants();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux PavTypesContenants: " + e.getMessage());
					return false;
				}
			} else {
				try {
					LOG.error("File doesn't exist");
					PavTypesContenants.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Writes the cache only when no file exists. An existing file, even the empty one loadData may
	 * create, is left unchanged and true is returned. False comes only from a serialization error.
	 */
	public boolean saveData() {
		// on écrit le résultat dans BavTypeContenant.xml
		File lFileTypesContenants = new File(mPathToFile + BAV_TYPE_CONTENANT_XML);
		FileTools.checkFileFolderAvailability(lFileTypesContenants);
		if (lFileTypesContenants.exists()) {
			// on ne fait rien
		} else {
			Serializer serializer = new Persister();
			try {
				serializer.write(mFluxBavTypesContenants, lFileTypesContenants);
			} catch (Exception e) {
				LOG.error("error saveData flux : " + e.getMessage());
				return false;
			}
		}
		return true;
	}


	/**
	 * Returns null when loadData fails. It returns an empty list when the cache is still null or
	 * when any exception is thrown, such as a null list inside the cache. Otherwise it returns
	 * fresh BavTypeContenant objects, one per cached entry, in order.
	 */
	public ArrayList<BavTypeContenant> getAllPavTypeContenant() {
		ArrayList<BavTypeContenant> lBavTypeContenant = new ArrayList<BavTypeContenant>();
		try {
			if (loadData()) {
				if (mFluxBavTypesContenants != null) {
					for (FluxBavTypeContenant _fluxBavTypeContenant : mFluxBavTypesContenants.getlBavTypeContenant()) {
						BavTypeContenant bvt = new BavTypeContenant(_fluxBavTypeContenant);
						lBavTypeContenant.add(bvt);
					}
				}
			} else {
				return null;
			}

		} catch (Exception e) {
			LOG.error("error while getting BavTypeContenant : " + e.getMessage());
			return new ArrayList<BavTypeContenant>();
		}
		return lBavTypeContenant;
	}

	/**
	 * Supprime toutes les données du téléphone qui concernent les typesContenants
	 */
	public void deleteData() {
		// Removing the file matters as much as clearing the cache: without it, saveData would keep
		// the old file.
		File tmpFile = new File(mPathToFile + BAV_TYPE_CONTENANT_XML);
		tmpFile.delete();

		mFluxBavTypesContenants = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}

	/**
	 * Reads the file on every call rather than the cache, so it reports what is on disk. It keeps
	 * "0" when the file is missing or fails to parse. Otherwise it returns the stored version as
	 * text, so version 12 gives "12".
	 */
	public String getActualVersion() {
        String uniqueidseeri = "0";
		try {
			FluxBavTypesContenants fluxPavTypesContenants = null;
			String sDocContent = "";
			File PavTypesContenants = new File(mPathToFile + BAV_TYPE_CONTENANT_XML);
			FileTools.checkFileFolderAvailability(PavTypesContenants);
			if (PavTypesContenants.exists()) {
				sDocContent = FileTools.readFileToStr(PavTypesContenants, false);
				Serializer serializer = new Persister();
				try {
					fluxPavTypesContenants = serializer.read(FluxBavTypesContenants.class, sDocContent);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux FluxBavTypesContenants: " + e.getMessage());
				}

				if (fluxPavTypesContenants != null) {
						uniqueidseeri = "" + fluxPavTypesContenants.getVersion();

				}		
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion FluxBavTypesContenants : " + e.getMessage());
		}
		return uniqueidseeri;
	}
}
