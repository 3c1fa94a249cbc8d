/*
 * Stores the activity list as an XML file in a folder set by configure, which must be called
 * before the other methods because they build the file path from it. parseServerResponse writes
 * the raw server reply to activites.xml. getAllActivite reads that file back, deserialises it with
 * Simple XML as a FluxRetour envelope and wraps each FluxActivite in an Activite.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxActivite;
import fr.garrivex.libdroid_geotransdial.flux.FluxActivites;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Activite;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOActivite {
	
	
	private static final String ACTIVITE_FILE = "activites.xml";
	
	private static Logger LOG = LoggerFactory.getLogger(DAOActivite.class);
	private String mPathToFile = "";
	private Context mContext = null;
	
	/* ***************************************************************** */
	/* ************************* METHODES PUBLIQUES ************************ */
	/* ***************************************************************** */
	
	public void configure(Context pContext, String pStrPathToFile) {
		mContext = pContext;
		mPathToFile = pStrPathToFile;
		// Adds a trailing slash so the file name can be appended directly: "files/app" becomes
		// "files/app/".
		if (!mPathToFile.endsWith("/")){
			mPathToFile = mPathToFile+"/";
		}
	}
	
	/**
	 * Parse la réponse du serveur et l'enregistre dans le fichier des activités
	 * 
	 * @param pStrRequest
	 * @return
	 */
	public boolean parseServerResponse(String pStrRequest) {
		boolean blnResult = false;
		
		// A reply containing upt="0", or exactly "-1", counts as success and does not touch the
		// file, so the activities saved earlier stay in place.
		if (pStrRequest.contains("upt=\"0\"") || pStrRequest.equals("-1")) {
			blnResult = true;
		} else if ((pStrRequest != null)
				&& (!pStrRequest.isEmpty())) {
				// The whole reply, envelope included, is stored unchanged, which is why
				// getAllActivite parses the file as FluxRetour and not as the inner list.
				String strFileContent = pStrRequest;
				File fileSavePayement = new File (mPathToFile+ACTIVITE_FILE);
				try {
					blnResult = FileTools.writeStringInFile(fileSavePayement,
							strFileContent);
				} catch (Exception e) {
					// A write error is logged and the result stays false.
					LOG.error("error in parseServerResponse : "+e.getMessage());
				}
			}
		return blnResult;
	}

	public ArrayList<Activite> getAllActivite() {
		try {
			ArrayList<Activite> lRetour = new ArrayList<Activite>();
			File fileActivites = new File (mPathToFile+ACTIVITE_FILE);

			FileTools.checkFileFolderAvailability(fileActivites);
			if (fileActivites.exists()) {
				lRetour = new ArrayList<Activite>();
				String strFileContent = FileTools
						.readFileToStr(fileActivites, false);
				Serializer serializer = new Persister();
				FluxActivites fluxActivites = null;
			
				try {
					// If parsing fails, fluxActivites stays null, so the method skips the loop and
					// returns the empty lRetour.
					fluxActivites = serializer.read(FluxRetour.class,
							strFileContent).getFluxActivites();
					
				} catch (Exception e) {
					LOG.error("error deserialise flux : activitite "+e.getMessage());
				}

				if (fluxActivites != null) {
					
					ArrayList<Activite> lActivite = new ArrayList<Activite>();
					for (FluxActivite fluxActivite : fluxActivites
							.getlActivite()) {

						lActivite.add(new Activite(fluxActivite));

					}
					
					return lActivite;
				}


				return lRetour;
			}
		
		} catch (Exception e) {
			LOG.error("error while getting circuit : "+e.getMessage());

			return new ArrayList<Activite>();
		}
		// Reached when the file does not exist, which also gives an empty list.
		return new ArrayList<Activite>();
	}

	
	public String getPathToFolder(){
		return mPathToFile;
	}
}
