/*
 * Keeps a local copy of the BavTypeEtatBav list in TypeEtatBav.xml under a PAV/ folder, with an
 * in-memory FluxBavTypesEtatsTournees cache whose entries sit one level down, inside a
 * FluxBavTypeEtatBav holder. configure must run first, because every path comes from mPathToFile.
 * parseServerResponse reads the same FluxRetour part as DAOBavTypeEtatTournee but uses only its
 * getlTypeEtatBav branch. It rebuilds the cache from that branch, deletes the old file and saves
 * the new one. loadData refills a null cache from disk, getAllTypeEtatBav wraps the cached
 * entries, and getActualVersion reads the version from the file alone.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypeEtat;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypeEtatBav;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypesEtatsTournees;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.BavTypeEtatBav;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBavTypeEtatBav {

	/**
	 * One file name used by load, save, delete and version reads alike.
	 */
	private static final String			BAV_TYPE_ETAT_BAV_XML	= "TypeEtatBav.xml";
	private static Logger				LOG						= LoggerFactory.getLogger(DAOBavTypeEtatBav.class);

	private String													mPathToFile				= "";
	private Context													mContext				= null;
	/**
	 * Null until a load or a server list fills it. Any entry is reached through
	 * getlTypeEtatBav().getlTypeEtatBav().
	 */
	private FluxBavTypesEtatsTournees										mFluxBavTypeEtatTournee	= null;

	/**
	 * The slash is added only when missing, so "/data/x" becomes "/data/x/PAV/". A null pPATH
	 * throws a NullPointerException.
	 */
	public void configure(Context pContext, String pPATH) {
		mContext = pContext;
		if (!pPATH.endsWith("/")) {
			pPATH += "/";
		}
		mPathToFile = pPATH + "PAV/";
	}

	/**
	 * "OK", "-1", the empty string, a "MAJListe" update notice and a parse failure all leave the
	 * returned list empty. An update notice is only logged and changes neither the file nor the
	 * cache.
	 */
	public ArrayList<BavTypeEtatBav> parseServerResponse(String response) {
		ArrayList<BavTypeEtatBav> lTypesEtat = new ArrayList<BavTypeEtatBav>();
		if (!response.equals("OK") && !response.equals("-1")) {
			// gestion flux
			//
			boolean lMaj = false;
			if (response.contains("MAJListe")) {
				lMaj = true;
			}

			FluxMajListe fluxMaj = null;
			FluxBavTypesEtatsTournees lFluxBavTypesEtatsTournees = null;

			Serializer serializer = new Persister();

			if (lMaj) {
				try {
					fluxMaj = serializer.read(FluxRetour.class, response).getFluxMajListe();
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe - DAOBavTypeEtatBav: " + e.getMessage());
				}
				if (fluxMaj != null) {
					if (fluxMaj.getReponseServeur().toLowerCase().equals("ok")) {
						LOG.error("DAOBavTypeEtatBav parseServerResponse flux à jour");
					}
				}
			} else {
				if (!response.equals("")) {
					try {
						lFluxBavTypesEtatsTournees = serializer.read(FluxRetour.class, response).getmFluxBavEtatTournee();
					} catch (Exception e) {
						LOG.error("error parseServerResponse flux : " + e.getMessage());
					}
					// Local data is replaced only when parsing succeeded. deleteData removes the
					// file first, because saveData never overwrites an existing one.
					if (lFluxBavTypesEtatsTournees != null) {
						// on supprime les données locales
						//
						deleteData();

						// Both the holder and its inner list are checked, since either can be
						// absent from the server text. If either is null, no entries are copied.
						if (lFluxBavTypesEtatsTournees.getlTypeEtatBav() != null && lFluxBavTypesEtatsTournees.getlTypeEtatBav().getlTypeEtatBav() != null)
						for (FluxBavTypeEtat _fluxBavTypeEtatTournee : lFluxBavTypesEtatsTournees.getlTypeEtatBav().getlTypeEtatBav()) {
							// The cache is null right after deleteData, so the first entry builds
							// the cache, its holder and an empty list in one step.
							if (mFluxBavTypeEtatTournee == null) {
								mFluxBavTypeEtatTournee = new FluxBavTypesEtatsTournees();
								FluxBavTypeEtatBav tmpListet = new FluxBavTypeEtatBav();
								tmpListet.setlTypeEtatBav(new ArrayList<FluxBavTypeEtat>());
								mFluxBavTypeEtatTournee.setlTypeEtatBav(tmpListet);
							}

							mFluxBavTypeEtatTournee.getlTypeEtatBav().getlTypeEtatBav().add(_fluxBavTypeEtatTournee);
							lTypesEtat.add(new BavTypeEtatBav(_fluxBavTypeEtatTournee));

						}
						// Covers the case where no entries were copied: an empty cache is still
						// created so that the version can be stored and saved.
						if (mFluxBavTypeEtatTournee == null) {
							mFluxBavTypeEtatTournee = new FluxBavTypesEtatsTournees();
							FluxBavTypeEtatBav tmpListet = new FluxBavTypeEtatBav();
							tmpListet.setlTypeEtatBav(new ArrayList<FluxBavTypeEtat>());
							mFluxBavTypeEtatTournee.setlTypeEtatBav(tmpListet);
						}
						// The version is copied from the server flux, so getActualVersion reports
						// it once saveData has written the file.
						mFluxBavTypeEtatTournee.setVersion(lFluxBavTypesEtatsTournees.getVersion());
					}
					// on écrit le résultat dans TypeEtatBav.xml
					saveData();
				}
			}
		}
		return lTypesEtat;
	}

	/**
	 * Reads the file only while the cache is null, and only if the file exists with non-zero
	 * length. Content that fails to parse returns false. A missing or empty file returns true with
	 * the cache left null, after an empty file is created when none existed.
	 */
	public boolean loadData() {
		LOG.debug("loadData start");
		if (mFluxBavTypeEtatTournee == null) {
			FluxBavTypesEtatsTournees readFlux = null;
			String sDocContent = "";
			File TypeEtatBav = new File(mPathToFile + BAV_TYPE_ETAT_BAV_XML);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(TypeEtatBav);
			if (TypeEtatBav.exists() && TypeEtatBav.length() > 0) {
				LOG.debug("File exist");
				new ArrayList<String>();
				sDocContent = FileTools.readFileToStr(TypeEtatBav, false);

				LOG.debug("File readed");
				Serializer serializer = new Persister();
				try {

					readFlux = serializer.read(FluxBavTypesEtatsTournees.class, sDocContent);
					LOG.debug("FluxBavTypesEtatsTournees readed");
					mFluxBavTypeEtatTournee = readFlux;
					if (mFluxBavTypeEtatTournee == null) {
						LOG.debug("FluxBavTypesEtatsTournees == null");
						mFluxBavTypeEtatTournee = new FluxBavTypesEtatsTournees();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux FluxBavTypesEtatsTournees: " + e.getMessage());
					return false;
				}
			} else {
				try {
					LOG.error("File doesn't exist");
					TypeEtatBav.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Serializes the cache only when the file is absent. Otherwise it returns true without
	 * writing, so new data reaches disk only after deleteData.
	 */
	public boolean saveData() {
		// on écrit le résultat dans TypeEtatBav.xml
		File lFileTypeEtatBav = new File(mPathToFile + BAV_TYPE_ETAT_BAV_XML);
		FileTools.checkFileFolderAvailability(lFileTypeEtatBav);
		if (lFileTypeEtatBav.exists()) {
			// on ne fait rien
		} else {
			Serializer serializer = new Persister();
			try {
				serializer.write(mFluxBavTypeEtatTournee, lFileTypeEtatBav);
			} catch (Exception e) {
				LOG.error("error saveData flux FluxBavTypesEtatsTournees: " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Null signals a failed load. An empty list covers a null cache and any exception, such as a
	 * missing holder or inner list. Otherwise there is one new BavTypeEtatBav per cached entry.
	 */
	public ArrayList<BavTypeEtatBav> getAllTypeEtatBav() {
		ArrayList<BavTypeEtatBav> lBavTypeEtatTournee = new ArrayList<BavTypeEtatBav>();
		try {
			if (loadData()) {
				if (mFluxBavTypeEtatTournee != null) {
					for (FluxBavTypeEtat _FluxBavTypeEtatTournee : mFluxBavTypeEtatTournee.getlTypeEtatBav().getlTypeEtatBav()) {
						lBavTypeEtatTournee.add(new BavTypeEtatBav(_FluxBavTypeEtatTournee));
					}
				}
			} else {
				return null;
			}

		} catch (Exception e) {
			LOG.error("error while getting BavTypeEtatBav : " + e.getMessage());
			return new ArrayList<BavTypeEtatBav>();
		}
		return lBavTypeEtatTournee;
	}

	/**
	 * Supprime toutes les données du téléphone qui concernent les typeEtatBavs
	 */
	public void deleteData() {
		// Both steps are needed: the file has to go for saveData to write again, and the cache has
		// to go for loadData to read again.
		File tmpFile = new File(mPathToFile + BAV_TYPE_ETAT_BAV_XML);
		tmpFile.delete();

		mFluxBavTypeEtatTournee = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}

	/**
	 * Bypasses the cache and parses the file directly. The result stays "0" if the file is missing
	 * or fails to parse. Otherwise the version is turned into text, so 3 becomes "3".
	 */
	public String getActualVersion() {
        String uniqueidseeri = "0";
		try {
			FluxBavTypesEtatsTournees fluxBavTypeEtatTournee = null;
			String sDocContent = "";
			File TypeEtatBav = new File(mPathToFile + BAV_TYPE_ETAT_BAV_XML);
			FileTools.checkFileFolderAvailability(TypeEtatBav);
			if (TypeEtatBav.exists()) {
				sDocContent = FileTools.readFileToStr(TypeEtatBav, false);
				Serializer serializer = new Persister();
				try {
					fluxBavTypeEtatTournee = serializer.read(FluxBavTypesEtatsTournees.class, sDocContent);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux BavTypeEtatTournee: " + e.getMessage());
				}

				if (fluxBavTypeEtatTournee != null) {
						uniqueidseeri = "" + fluxBavTypeEtatTournee.getVersion();

				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion BavTypeEtatTournee : " + e.getMessage());
		}
		return uniqueidseeri;
	}
}
