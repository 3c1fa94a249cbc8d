/*
 * Stores a checklist flux with separate departure and arrival element lists in memory and in
 * checklistFdr_switch.xml, inside the folder given to configure(). loadData() fills the cache from
 * disk only while it is null, and the getters turn the cached elements into CheckListElement
 * objects, flagged true for departure and false for arrival. parseServerResponse() loads the
 * cache, reads the server reply, deletes the old file and cache, rebuilds both lists with the
 * server's version and MD5, then saves through saveData(), which writes only when the file is
 * absent. getActualVersion() and getActualMd5() parse the file anew on each call, so they reflect
 * what was saved rather than the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao.switchDAO;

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
 * Gestion de l'acces à la CheckListFDR
 */
public class DAOCheckListFDR {
	/**
	 * LOG 
	 */
	private static Logger LOG = LoggerFactory.getLogger(DAOCheckListFDR.class);

	/**
	 * File name appended to mPathToFile for every disk access.
	 */
	private static final String CHECKLIST_FDR_FILE = "checklistFdr_switch.xml";

	private String mPathToFile = "";

	private Context mContext = null;

	/**
	 * Cached flux; null means not loaded yet or cleared by deleteData().
	 */
	private FluxCheckListFDR mFluxCheckListFDR = null;

	/**
	 * Appends "/" when missing, so "/data/chk" gives "/data/chk/checklistFdr_switch.xml". A null
	 * folder throws at endsWith; before this call the path is empty and the name is relative to
	 * the working directory.
	 */
	public void configure(Context pContext, String pathTofolder) {
		this.mContext = pContext;
		mPathToFile = pathTofolder;
		if (!pathTofolder.endsWith("/")) {
			mPathToFile = mPathToFile + "/";
		}		
	}
	
	/**
	 * Charge en memoire les données a partir du fichier xml
	 * 
	 * @return
	 * 		true pas d'erreur
	 * 		false problemes de lecture ou de conversion
	 */
	public boolean loadData() {
		LOG.debug("loadData start");
		// Cache check: a loaded flux is reused and true is returned without reading the file.
		if ( ( mFluxCheckListFDR == null) ) {
			File file = new File(mPathToFile + CHECKLIST_FDR_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				LOG.debug("File exist");
				ArrayList<CheckListElement> list = new ArrayList<CheckListElement>();
				String fileContentToStr = FileTools.readFileToStr(file, false);
				LOG.debug("File readed");
				// A file that is empty or only whitespace yields an empty flux and true, without
				// calling the parser.
				if (fileContentToStr == null || fileContentToStr.trim().length() == 0) {
					mFluxCheckListFDR = new FluxCheckListFDR();
					return true;
				}
				Serializer serializer = new Persister();
				FluxCheckListFDR fluxCheckListFDR = null;
				try {
					fluxCheckListFDR = serializer.read(FluxCheckListFDR.class, fileContentToStr);
					LOG.debug("FluxCheckListFDR readed");
					mFluxCheckListFDR = fluxCheckListFDR;
					if (mFluxCheckListFDR == null) {
						LOG.debug("FluxCheckListFDR == null");
						mFluxCheckListFDR = new FluxCheckListFDR();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux CheckListFDR: " + e.getMessage());
					// The cache stays null after a parse error, so the next call reads the file
					// again and the getters return null.
					return false;
				}
			} else {
				LOG.error("File doesn't exist");
				try {
					// createNewFile leaves an empty file, which a later loadData() handles through
					// the blank-content branch above.
					file.createNewFile();
					mFluxCheckListFDR = new FluxCheckListFDR();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// pas d'erreur
		return true;
	}
		
	/**
	 * permet de recuperer la version du flux actuel en fichier
	 * @return
	 */
	public String getActualVersion(){
		// Read from disk as written by saveData(). "0" when the file is missing or cannot be
		// parsed.
		String actualVer = "0";
		try {
			File file = new File(mPathToFile + CHECKLIST_FDR_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String fileContentToStr = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxCheckListFDR fluxServ = null;
				FluxRetour fluxRetour = null;
				try {
					fluxServ = serializer.read(FluxCheckListFDR.class, fileContentToStr);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux CheckListFDR: " + e.getMessage());
				}
				if (fluxServ != null) {
					// Prefixing "" converts the version to a String whatever type getVersion()
					// returns.
					actualVer = "" + fluxServ.getVersion();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion Bavs : " + e.getMessage());
		}
		return actualVer;
	}
	
	/**
	 * permet de recuperer la md5 du flux actuel en fichier
	 * @return
	 */
	public String getActualMd5(){
		// Empty string when the file is missing or cannot be parsed as a checklist flux.
		String actualMd5 = "";
		try {
			File file = new File(mPathToFile + CHECKLIST_FDR_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String fileContentToStr = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxCheckListFDR fluxServ = null;
				FluxRetour fluxRetour = null;
				try {
					fluxServ = serializer.read(FluxCheckListFDR.class, fileContentToStr);
				} catch (Exception e) {
					LOG.error("error getActualMd5 deserialize flux CheckListFDR: " + e.getMessage());
				}
				if (fluxServ != null) {
					actualMd5 = fluxServ.getMd5();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualMd5 PointsNoirs : " + e.getMessage());
		}
		return actualMd5;
	}

	/**
	 * Sauvegarde les données dans un fichier au format XML
	 * 
	 * @return
	 * 		true si aucun problemes
	 * 		false problemes lors de la sauvegarde
	 */
	public boolean saveData() {
		// Writes only if the file is absent, which parseServerResponse() ensures by calling
		// deleteData() first; an existing file is left as it is and true is returned.
		File file = new File(mPathToFile + CHECKLIST_FDR_FILE);
		FileTools.checkFileFolderAvailability(file);
		if (! file.exists()) {
			Serializer serializer = new Persister();
			try {
				serializer.write(mFluxCheckListFDR, file);
			} catch (Exception e) {
				LOG.error("error saveData flux CheckListFDR: " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	
	/**
	 * Analyse la reponse du serveur et met a jour la CheckListFDR en memoire et en fichier
	 * @param response
	 * @return
	 */
	public ArrayList<CheckListElement> parseServerResponse(String response) {
		
		// Loads the cache before any change; the response must not be null, because contains() is
		// called on it.
		loadData();
		ArrayList<CheckListElement> listCheckListElement = new ArrayList<CheckListElement>();
		// A reply containing upt="0" or equal to "-1" leaves the data untouched and returns an
		// empty list.
		if(!response.contains("upt=\"0\"") && !response.equals("-1")){
			
			// A MAJListe reply is deserialized but alters neither the cache nor the file, and the
			// returned list stays empty.
			if (response.contains("MAJListe")){
				LOG.error("DAOCheckListElement parseServerResponse flux : ");
				Serializer serializer = new Persister();
				FluxMajListe fluxServ  = null;
				FluxRetour fluxRetour = null;
				try{
					fluxRetour = serializer.read(FluxRetour.class, response);
					fluxServ = fluxRetour.getFluxMajListe();					
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe : " + e.getMessage());
				}
				if(fluxServ != null){
					String reponse = fluxServ.getReponseServeur();
					if (reponse.toLowerCase().equals("ok")){
						
					}else{
						
					}

				}
					
			}else{
				FluxCheckListFDR fluxServ = null;	
				if(!response.equals("")){
					Serializer serializer = new Persister();
					FluxRetour fluxRetour = null;
					try {
						fluxRetour = serializer.read(FluxRetour.class, response);
						fluxServ = fluxRetour.getFluxCheckListFDR();
					} catch (Exception e) {
						LOG.error("error parseServerResponse flux FluxCheckListFDR : " + e.getMessage());
					}
					
					if (fluxServ != null) {
						// Clears the file and the cache, so the null check below always runs and
						// the new flux holds only the server's elements.
						deleteData();
						
						if (mFluxCheckListFDR == null) {
							mFluxCheckListFDR = new FluxCheckListFDR();
							mFluxCheckListFDR.setChkLstElementDepart(new ArrayList<FluxCheckListElements>());
							mFluxCheckListFDR.setChkLstElementArrive(new ArrayList<FluxCheckListElements>());
						}
						// Departure elements go first, flagged true, then arrival ones flagged
						// false: 2 departure and 1 arrival elements give a list of 3 with flags
						// true, true, false.
						for (FluxCheckListElements chkLstElement : fluxServ.getChkLstElementDepart()) {
							mFluxCheckListFDR.getChkLstElementDepart().add(chkLstElement);
							listCheckListElement.add(new CheckListElement(chkLstElement,true));
						}
						for (FluxCheckListElements chkLstElement : fluxServ.getChkLstElementArrive()) {
							mFluxCheckListFDR.getChkLstElementArrive().add(chkLstElement);
							listCheckListElement.add(new CheckListElement(chkLstElement,false));
						}

					
						// The version and the md5 are copied from the server flux.
						mFluxCheckListFDR.setVersion(fluxServ.getVersion());
						mFluxCheckListFDR.setMd5(fluxServ.getMd5());
					}
					// Runs even when the reply could not be read; the file then still exists and
					// saveData() writes nothing.
					saveData();

				}
			}
		}
		return listCheckListElement;
	}

	/**
	 * Permet de recuperer tout les CheckListElement de la CheckListFDR depart presente dans le xml de sauvegarde
	 * 
	 * @return
	 */
	public ArrayList<CheckListElement> getAllChkLstElementDepart(){
		try {
			// false only comes from a parse failure in loadData() and is reported as null,
			// distinct from an empty checklist.
			if (false == loadData()) {
				// erreur
				return null;
			}

			ArrayList<CheckListElement> listCheckListElement = new ArrayList<CheckListElement>();
			if (mFluxCheckListFDR != null) {
				for (FluxCheckListElements chkLstElement : mFluxCheckListFDR.getChkLstElementDepart()) {
					listCheckListElement.add(new CheckListElement(chkLstElement,true));
				}
			}
			return listCheckListElement;
		} catch (Exception e) {
			LOG.error("error while getting ChkLstElementDepart : " + e.getMessage());
			// Other exceptions while building the list give an empty list instead of null.
			return new ArrayList<CheckListElement>();
		}
	}
	
	/**
	 * Permet de recuperer tout les CheckListElement de la CheckListFDR arrivee presente dans le xml de sauvegarde
	 * 
	 * @return
	 */
	public ArrayList<CheckListElement> getAllChkLstElementArrive(){
		try {
			// Same load and null rule as the departure getter, reading the arrival list and
			// flagging each element false.
			if (false == loadData()) {
				// erreur
				return null;
			}

			ArrayList<CheckListElement> listCheckListElement = new ArrayList<CheckListElement>();
			if (mFluxCheckListFDR != null) {
				for (FluxCheckListElements chkLstElement : mFluxCheckListFDR.getChkLstElementArrive()) {
					listCheckListElement.add(new CheckListElement(chkLstElement,false));
				}
			}
			return listCheckListElement;
		} catch (Exception e) {
			LOG.error("error while getting ChkLstElementArrive : " + e.getMessage());
			return new ArrayList<CheckListElement>();
		}
	}
	
	/**
	 * After this, the next loadData() recreates an empty file and an empty flux.
	 */
	public void deleteData() {
		File file = new File(mPathToFile + CHECKLIST_FDR_FILE);
		file.delete();
		file = null;
		mFluxCheckListFDR = null;
	}
	
	public String getPathToFolder() {
		return mPathToFile;
	}
}
