/*
 * Keeps a local copy of the BavTypeEtatTournee list in TypeEtatTourneeBav.xml under a PAV/ folder,
 * with an in-memory FluxBavTypesEtatsTournees cache whose entries sit inside a
 * FluxBavTypeEtatTournee holder. configure must run before anything else, because every path is
 * built from mPathToFile. parseServerResponse takes the getlTypeEtatTournees branch of the
 * FluxRetour part that DAOBavTypeEtatBav also reads. It swaps the cache and the file for that
 * branch. loadData refills a null cache from disk, getAllTypeEtatTourneeBav wraps the cached
 * entries, and getActualVersion reads the version from the file.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypeEtat;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypeEtatTournee;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypesEtatsTournees;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.BavTypeEtatTournee;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBavTypeEtatTournee {

	/**
	 * File name shared by every method of this class; it differs from the TypeEtatBav.xml file
	 * that DAOBavTypeEtatBav fills from the same flux type.
	 */
	private static final String				BAV_TYPE_ETAT_TOURNEE_XML	= "TypeEtatTourneeBav.xml";
	private static Logger						LOG							= LoggerFactory.getLogger(DAOBavTypeEtatTournee.class);

	private String												mPathToFile					= "";
	@SuppressWarnings("unused")
	private Context												mContext						= null;
	/**
	 * Null means nothing is loaded. Entries are reached through
	 * getlTypeEtatTournees().getlTypeEtatTournees().
	 */
	private FluxBavTypesEtatsTournees										mFluxBavTypeEtatTournee		= null;

	/**
	 * A trailing slash is added only when missing, so "/data/x" gives "/data/x/PAV/". Passing null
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
	 * Returns an empty list for "OK", "-1", the empty string, a "MAJListe" update notice or a
	 * parse failure. Otherwise it returns one BavTypeEtatTournee per server entry. An update
	 * notice is logged and leaves the file and the cache untouched.
	 */
	public ArrayList<BavTypeEtatTournee> parseServerResponse(String response) {
		ArrayList<BavTypeEtatTournee> lTypesEtat = new ArrayList<BavTypeEtatTournee>();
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
				LOG.error("DAOBavClient parseServerResponse flux : ");

				try {
					fluxMaj = serializer.read(FluxRetour.class, response).getFluxMajListe();
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe - DAOBavTypeEtatTournee: " + e.getMessage());
				}
				if (fluxMaj != null) {
					if (fluxMaj.getReponseServeur().toLowerCase().equals("ok")) {
					}
				}
			} else {
				if (!response.equals("")) {
					try {
						lFluxBavTypesEtatsTournees = serializer.read(FluxRetour.class, response).getmFluxBavEtatTournee();
					} catch (Exception e) {
						LOG.error("error parseServerResponse flux : " + e.getMessage());
					}
					// Local data changes only when parsing succeeded. deleteData removes the old
					// file, so the saveData call that follows writes the new content.
					if (lFluxBavTypesEtatsTournees != null) {
						// on supprime les données locales
						//
						deleteData();
						// The cache, its holder and an empty list are built before the loop. This
						// means setVersion below always has a target, even when the server sends
						// no entries.
						mFluxBavTypeEtatTournee = new FluxBavTypesEtatsTournees();
						FluxBavTypeEtatTournee tmpListeVide = new FluxBavTypeEtatTournee();
						tmpListeVide.setlTypeEtatTournees(new ArrayList<FluxBavTypeEtat>());
						mFluxBavTypeEtatTournee.setlTypeEtatTournees(tmpListeVide);

						// Either the holder or its inner list may be missing from the server text;
						// in that case the cache stays empty but still gets the version.
						if (lFluxBavTypesEtatsTournees.getlTypeEtatTournees() != null && lFluxBavTypesEtatsTournees.getlTypeEtatTournees().getlTypeEtatTournees() != null)
						for (FluxBavTypeEtat _fluxBavTypeEtatTournee : lFluxBavTypesEtatsTournees.getlTypeEtatTournees().getlTypeEtatTournees()) {
							if (mFluxBavTypeEtatTournee == null) {
								mFluxBavTypeEtatTournee = new FluxBavTypesEtatsTournees();
								FluxBavTypeEtatTournee tmpListet = new FluxBavTypeEtatTournee();
								tmpListet.setlTypeEtatTournees(new ArrayList<FluxBavTypeEtat>());
								mFluxBavTypeEtatTournee.setlTypeEtatTournees(tmpListet);
							}
							// Each entry lands in the cache that saveData writes and in the list
							// returned to the caller, keeping the server's order.
							mFluxBavTypeEtatTournee.getlTypeEtatTournees().getlTypeEtatTournees().add(_fluxBavTypeEtatTournee);
							lTypesEtat.add(new BavTypeEtatTournee(_fluxBavTypeEtatTournee));

						}
						mFluxBavTypeEtatTournee.setVersion(lFluxBavTypesEtatsTournees.getVersion());
					}
					// on écrit le résultat dans TypeEtatTourneeBav.xml
					saveData();
				}
			}
		}
		return lTypesEtat;
	}

	/**
	 * Returns false only when non-empty file content fails to parse. While the cache is set, the
	 * file is not read at all.
	 */
	public boolean loadData() {
		LOG.debug("loadData start");
		if (mFluxBavTypeEtatTournee == null) {
			FluxBavTypesEtatsTournees readFlux = null;
			String sDocContent = "";
			File TypeEtatTourneePav = new File(mPathToFile + BAV_TYPE_ETAT_TOURNEE_XML);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(TypeEtatTourneePav);
			// A zero-length file, such as the one created below on an earlier call, is treated
			// like a missing file rather than parsed.
			if (TypeEtatTourneePav.exists() && TypeEtatTourneePav.length() > 0) {
				LOG.debug("File exist");
				new ArrayList<String>();
				sDocContent = FileTools.readFileToStr(TypeEtatTourneePav, false);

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
				// When there is no file or it is empty, an empty one is created if missing and true
				// is returned with the cache still null.
				try {
					LOG.error("File doesn't exist");
					TypeEtatTourneePav.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Writes the cache only when the file does not exist. An existing file, including an empty
	 * one, is kept and true is returned. A serialization error returns false.
	 */
	public boolean saveData() {
		// on écrit le résultat dans TypeEtatTourneeBav.xml
		File lFileTypeEtatBav = new File(mPathToFile + BAV_TYPE_ETAT_TOURNEE_XML);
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
	 * Null means loadData failed. An empty list means the cache is still null or an exception was
	 * thrown, for example a missing holder or inner list. Otherwise a new BavTypeEtatTournee is
	 * built for each cached entry.
	 */
	public ArrayList<BavTypeEtatTournee> getAllTypeEtatTourneeBav() {
		ArrayList<BavTypeEtatTournee> lBavTypeEtatTournee = new ArrayList<>();
		try {
			if (loadData()) {
				if (mFluxBavTypeEtatTournee != null) {
					for (FluxBavTypeEtat _FluxBavTypeEtatTournee : mFluxBavTypeEtatTournee.getlTypeEtatTournees().getlTypeEtatTournees()) {
						lBavTypeEtatTournee.add(new BavTypeEtatTournee(_FluxBavTypeEtatTournee));
					}
				}
			} else {
				return null;
			}

		} catch (Exception e) {
			LOG.error("error while getting BavTypeEtatTournee : " + e.getMessage());
			return new ArrayList<>();
		}
		return lBavTypeEtatTournee;
	}

	/**
	 * Supprime toutes les données du téléphone qui concernent les typeEtatTournees
	 */
	public void deleteData() {
		// Clearing the cache makes loadData reread the file, and removing the file lets the next
		// saveData write a new one.
		File tmpFile = new File(mPathToFile + BAV_TYPE_ETAT_TOURNEE_XML);
		tmpFile.delete();

		mFluxBavTypeEtatTournee = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}

	/**
	 * Parses the file on each call rather than using the cache, so it reports the stored version.
	 * It returns "0" when the file is missing or fails to parse, and otherwise the version as
	 * text, so version 7 gives "7".
	 */
	public String getActualVersion() {

        String uniqueidseeri = "0";
		try {
			FluxBavTypesEtatsTournees fluxBavTypeEtatTournee = null;
			String sDocContent = "";
			File TypeEtatTourneeBav = new File(mPathToFile + BAV_TYPE_ETAT_TOURNEE_XML);
			FileTools.checkFileFolderAvailability(TypeEtatTourneeBav);
			if (TypeEtatTourneeBav.exists()) {
				sDocContent = FileTools.readFileToStr(TypeEtatTourneeBav, false);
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
