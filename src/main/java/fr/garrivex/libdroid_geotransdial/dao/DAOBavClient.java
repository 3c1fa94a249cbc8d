/*
 * Keeps the BAV client list (FluxBavClients) in PAV/BavClient.xml together with a cache field that
 * loadData fills from the file. parseServerResponse replaces the file and the cache with the list
 * taken from a FluxRetour reply, saves it, and returns the new entries as BavClient objects.
 * getAllBavClient serves from the cache through loadData, and getActualVersion parses the saved
 * file directly.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavClient;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavClients;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.BavClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBavClient {

	private static final String BAV_CLIENT_XML = "BavClient.xml";

	private static Logger LOG = LoggerFactory.getLogger(DAOBavClient.class);
	private String mPathToFile = "";
	private Context mContext = null;
	private FluxBavClients mFluxBavClient = null;

	public void configure(Context pContext, String pStrPathToFile) {
		mContext = pContext;
		mPathToFile = pStrPathToFile;
		if (!mPathToFile.endsWith("/")) {
			mPathToFile = mPathToFile + "/";
		}
		// A folder "x" or "x/" becomes "x/PAV/".
		mPathToFile = mPathToFile + "PAV/";
		
	}

	/* ***********************************************************************/
	/* ******************************Parsing xml******************************/
	/* ***********************************************************************/

	public ArrayList<BavClient> parseServerResponse(String pStrRequest) {

		ArrayList<BavClient> lRetour = new ArrayList<BavClient>();

		// Here the no-update signal is a reply that is exactly "OK" or "-1"; either one returns an
		// empty list and leaves the file as it is.
		if (pStrRequest.equals("OK") || pStrRequest.equals("-1")) {
		} else {
			// A MAJListe reply carries only a status, which is logged when it reads "ok" in any
			// case; nothing is stored.
			if (pStrRequest.contains("MAJListe")) {
				FluxMajListe fluxMajListe = null;

				Serializer serializer = new Persister();
				try {
					fluxMajListe = serializer.read(FluxRetour.class,
							pStrRequest).getFluxMajListe();
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe - DAOBavClient : "
							+ e.getMessage());
				}

				if (fluxMajListe != null) {
					if (fluxMajListe.getReponseServeur().toLowerCase()
							.equals("ok")) {
						LOG.error("DAOBavClient parseServerResponse flux à jour");
					}
				}
			} else {
				if ((pStrRequest != null) && (!pStrRequest.equals(""))) {
					FluxBavClients mFluxBavClientWs = null;

					Serializer serializer = new Persister();
					try {
						mFluxBavClientWs = serializer.read(FluxRetour.class,
								pStrRequest).getFluxBavClients();
					} catch (Exception e) {
						LOG.error("error parseServerResponse flux : "
								+ e.getMessage());
					}
					if (mFluxBavClientWs != null) {
						// Drops the old file and cache, so saveData below finds no file and writes
						// the new list.
						deleteData();
						
						// A reply without a client list skips the loop; the block after it then
						// leaves an empty list in the cache.
						if (mFluxBavClientWs.getlBavClient() != null)
						for (FluxBavClient fluxPavClienttemp : mFluxBavClientWs
								.getlBavClient()) {
							// The first entry creates the cache and gives it a list before
							// anything is appended through getlBavClient().
							if (mFluxBavClient == null) {
								mFluxBavClient = new FluxBavClients();
								ArrayList<FluxBavClient> lFluxBavClient = new ArrayList<FluxBavClient>();
								mFluxBavClient.setlBavClient(lFluxBavClient);
							}

							mFluxBavClient.getlBavClient().add(
									fluxPavClienttemp);
							lRetour.add(new BavClient(fluxPavClienttemp));
						}
						if (mFluxBavClient == null) {
							mFluxBavClient = new FluxBavClients();
							mFluxBavClient.setlBavClient(new ArrayList<FluxBavClient>());
						}
						// Only the version is copied from the reply; this flux keeps no md5.
						mFluxBavClient.setVersion(mFluxBavClientWs.getVersion());

					}

					// saveData writes only when the file is missing, which is the case after
					// deleteData.
					saveData();
				}
			}
		}
		return lRetour;
	}

	public boolean loadData() {
		LOG.debug("loadData start");
		// The file is read only while the cache is null; a loaded cache is reused until deleteData
		// clears it.
		if (mFluxBavClient == null) {
			{
				File fileInfoCarrousel = new File(mPathToFile
						+ BAV_CLIENT_XML);

				LOG.debug("File opened");
				FileTools.checkFileFolderAvailability(fileInfoCarrousel);
				if (fileInfoCarrousel.exists()) {
					LOG.debug("File exist");
					ArrayList<FluxBavClient> lRetour = new ArrayList<FluxBavClient>();
					String strFileContent = FileTools.readFileToStr(
							fileInfoCarrousel, false);
					LOG.debug("File readed");
					// Only null or exactly empty content counts as an empty list; content made
					// only of whitespace goes to the parser.
					if (strFileContent == null || strFileContent.equals("")) {
						// The file created empty below holds no list yet.
						mFluxBavClient = new FluxBavClients();
						mFluxBavClient.setlBavClient(lRetour);
						return true;
					}
					Serializer serializer = new Persister();
					try {
						FluxBavClients fluxBavClients = serializer.read(
								FluxBavClients.class, strFileContent);
						LOG.debug("FluxBavClients readed");
						mFluxBavClient = fluxBavClients;

						if (mFluxBavClient == null) {
							LOG.debug("mFluxBavClient == null");
							mFluxBavClient = new FluxBavClients();
						}

					} catch (Exception e) {
						LOG.error("error deserialise flux : BavClient "
								+ e.getMessage());
						// After a parse error the cache stays null and false is returned, which
						// makes getAllBavClient return null.
						return false;
					}
				} else {
					try {
						LOG.error("File doesn't exist");
						// The file is created empty but the cache stays null, so getAllBavClient
						// returns an empty list and the next loadData reads the empty file into an
						// empty list.
						fileInfoCarrousel.createNewFile();

					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		}
		return true;
	}

	/**
	 * Writes the cache only when BavClient.xml does not exist, so an existing file is kept;
	 * callers call deleteData first to replace it.
	 */
	public boolean saveData() {
		{
			File file = new File(mPathToFile + BAV_CLIENT_XML);

			FileTools.checkFileFolderAvailability(file);
			if (!file.exists()) {

				Serializer serializer = new Persister();
				try {
					serializer.write(mFluxBavClient, file);
				} catch (Exception e) {
					LOG.error("error saveData flux : " + e.getMessage());
					return false;
				}
			}
		}
		return true;
	}

	public ArrayList<BavClient> getAllBavClient() {
		try {

			// A parse failure in loadData makes this return null; any exception while building the
			// list gives an empty list.
			if (!loadData())
				return null;

			ArrayList<BavClient> lRetour = new ArrayList<BavClient>();
			if (mFluxBavClient != null) {
				for (FluxBavClient fluxInfoCarrousel1 : mFluxBavClient
						.getlBavClient()) {
					lRetour.add(new BavClient(fluxInfoCarrousel1));
				}
			}

			return lRetour;
		} catch (Exception e) {
			LOG.error("error while getting pavClient : " + e.getMessage());
			return new ArrayList<BavClient>();
		}
	}

	/**
	 * Removes the file and the cache, so the next loadData goes back to disk.
	 */
	public void deleteData() {
		File fileInfoCarrousel = new File(mPathToFile
				+ BAV_CLIENT_XML);
		fileInfoCarrousel.delete();
		mFluxBavClient = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}

	/**
	 * Parses the saved file on each call: a stored version 3 gives "3", and a missing file, a
	 * parse error or any exception leaves "0".
	 */
	public String getActualVersion() {
		String strRetour = "0";
		try {

			File fileListGareBFF = new File(mPathToFile
					+BAV_CLIENT_XML);

			FileTools.checkFileFolderAvailability(fileListGareBFF);
			if (fileListGareBFF.exists()) {
				String strFileContent = FileTools.readFileToStr(
						fileListGareBFF, false);
				Serializer serializer = new Persister();
				FluxBavClients fluxListGareBFF = null;

				try {
					fluxListGareBFF = serializer.read(FluxBavClients.class,
							strFileContent);

				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux FluxBavClients: "
							+ e.getMessage());
				}
				if (fluxListGareBFF != null) {
					strRetour = fluxListGareBFF.getVersion()+"";
				}
			}

		} catch (Exception e) {
			LOG.error("error in getActualVersion FluxBavClients : "
					+ e.getMessage());
		}
		return strRetour;
	}
}
