/*
 * Keeps a blacklist flux in memory and in an XML file named blacklist_switch.xml, inside a folder
 * set by configure(), which must be called first. loadData() reads the file with Simple XML only
 * while the cached flux is null, so later reads reuse memory until deleteData() clears both the
 * file and the cache. parseServerResponse() is the update path: it loads the cache, deserializes
 * the server reply, wipes the old data, rebuilds the flux from the server entries with their
 * version and MD5, and writes it back through saveData(). getActualVersion() and getActualMd5()
 * parse the file again on each call, apart from the cache, so callers can compare the stored flux
 * with the server's.
 */
package fr.garrivex.libdroid_geotransdial.dao.switchDAO;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabBlacklist;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabBlacklists;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.BlacklistNbab;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Gestion de l'accés à NbabBlackList
 */
public class DAOBlacklistNbab {
	/**
	 * LOG 
	 */
	private static Logger LOG = LoggerFactory.getLogger(DAOBlacklistNbab.class);

	/**
	 * File name joined to mPathToFile by every read, write and delete.
	 */
	private static final String BLACKLIST_NBAB_FILE = "blacklist_switch.xml";

	private String mPathToFile = "";

	private Context mContext = null;

	/**
	 * Cached flux; null means not loaded yet or cleared by deleteData(), which makes the next
	 * loadData() read the disk again.
	 */
	private FluxNbabBlacklists mFluxNbabBlacklists = null;

	/**
	 * Adds a trailing slash when missing, e.g. "/data/app" becomes "/data/app/", so the file
	 * resolves to "/data/app/blacklist_switch.xml". A null folder throws at endsWith. Until this
	 * is called the path is empty and the file name resolves against the working directory.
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
		// Reads only when nothing is cached; once the field is set, calls return true without
		// touching the disk.
		if ( ( mFluxNbabBlacklists == null) ) {
			File file = new File(mPathToFile + BLACKLIST_NBAB_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);
			// An empty file is handled like a missing one, so the parser is never given an empty
			// string.
			if (file.exists() && file.length() > 0) {
				LOG.debug("File exist");
				String fileContentToStr = FileTools.readFileToStr(file, false);
				LOG.debug("File readed");
				Serializer serializer = new Persister();
				FluxNbabBlacklists fluxNbabBlacklists = null;
				try {
					fluxNbabBlacklists = serializer.read(FluxNbabBlacklists.class, fileContentToStr);
					LOG.debug("FluxNbabBlacklists readed");
					mFluxNbabBlacklists = fluxNbabBlacklists;
					if (mFluxNbabBlacklists == null) {
						LOG.debug("FluxNbabBlacklists == null");
						mFluxNbabBlacklists = new FluxNbabBlacklists();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux FluxNbabRfidTypes: " + e.getMessage());
					// After a parse error the cache stays null, so the next call tries the file
					// again.
					return false;
				}
			} else {
				// A missing or empty file is created empty and the flux starts empty. If creating
				// the file fails, the field stays null and true is still returned.
				LOG.error("File doesn't exist");
				try {
					file.createNewFile();
					mFluxNbabBlacklists = new FluxNbabBlacklists();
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
		// Default kept when the file is absent, unreadable or not a blacklist flux.
		String actualVersion = "0";
		try {
			File file = new File(mPathToFile + BLACKLIST_NBAB_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String fileContentToStr = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxNbabBlacklists fluxNbabBlacklists = null;
				try {
					fluxNbabBlacklists = serializer.read(FluxNbabBlacklists.class, fileContentToStr);			
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux BlacklistNbab: " + e.getMessage());
				}
				if (fluxNbabBlacklists != null) {
					actualVersion = fluxNbabBlacklists.getversion();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion BlacklistNbab : " + e.getMessage());
		}
		return actualVersion;
	}
	
	/**
	 * permet de recuperer la md5 du flux actuel en fichier
	 * @return
	 */
	public String getActualMd5(){
		// Empty string when the file is missing or cannot be read as a blacklist flux.
		String actualMd5 = "";
		try {
			File file = new File(mPathToFile + BLACKLIST_NBAB_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String fileContentToStr = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxNbabBlacklists fluxServ = null;
				FluxRetour fluxRetour = null;
				try {
					fluxServ = serializer.read(FluxNbabBlacklists.class, fileContentToStr);
				} catch (Exception e) {
					LOG.error("error getActualMd5 deserialize flux BlacklistNbab: " + e.getMessage());
				}
				if (fluxServ != null) {
					actualMd5 = fluxServ.getMD5();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualMd5 BlacklistNbab : " + e.getMessage());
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
		// Writes only when the file is absent, which holds after deleteData(); if the file exists,
		// even as the empty one loadData() creates, nothing is written and true is returned.
		File file = new File(mPathToFile + BLACKLIST_NBAB_FILE);
		FileTools.checkFileFolderAvailability(file);
		if (! file.exists()) {
			Serializer serializer = new Persister();
			try {
				serializer.write(mFluxNbabBlacklists, file);
			} catch (Exception e) {
				LOG.error("error saveData flux BlacklistNbab: " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	
	/**
	 * Analyse la reponse du serveur et met a jour la blacklist en memoire et en fichier
	 * @param response
	 * @return
	 */
	public ArrayList<BlacklistNbab> parseServerResponse(String response) {
		
		// Loads first so the cache reflects the file before it is replaced. The response must not
		// be null, since contains() is called on it.
		loadData();
		ArrayList<BlacklistNbab> listBlackListNbab = new ArrayList<BlacklistNbab>();
		// A reply containing upt="0" or equal to "-1" changes nothing and gives an empty list.
		if(!response.contains("upt=\"0\"") && !response.equals("-1")){
			
			// A MAJListe reply is read but leaves the cache and the file unchanged, and the
			// returned list stays empty.
			if (response.contains("MAJListe")){
				LOG.error("DAOBlacklistNbab parseServerResponse flux : ");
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
				FluxNbabBlacklists fluxServ = null;	
				if(!response.equals("")){
					Serializer serializer = new Persister();
					FluxRetour fluxRetour = null;
					try {
						fluxRetour = serializer.read(FluxRetour.class, response);
						fluxServ = fluxRetour.getFluxBlacklistNbab();
					} catch (Exception e) {
						LOG.error("error parseServerResponse flux BlacklistNbab : " + e.getMessage());
					}
					
					if (fluxServ != null) {
						// Deleting here removes the file so that saveData() writes, and clears the
						// cache, so the null check below always builds a fresh flux holding only
						// the server's entries; e.g. 3 entries in the reply give 3 stored entries
						// and a returned list of 3.
						deleteData();
		
						if (mFluxNbabBlacklists == null) {
							mFluxNbabBlacklists = new FluxNbabBlacklists();
							mFluxNbabBlacklists.setlBlacklist(new ArrayList<FluxNbabBlacklist>());
						}
						for (FluxNbabBlacklist blkLstNbab : fluxServ.getlBlacklist()) {
							mFluxNbabBlacklists.getlBlacklist().add(blkLstNbab);
							listBlackListNbab.add(new BlacklistNbab(blkLstNbab));
						}
						mFluxNbabBlacklists.setversion(fluxServ.getversion());
						mFluxNbabBlacklists.setMD5(fluxServ.getMD5());
					}
					// Also runs when the reply could not be read; the file then still exists and
					// is not rewritten.
					saveData();

				}
			}
		}
		return listBlackListNbab;
	}

	/**
	 * Permet de recuperer toutes les BlacklistNbab presente dans le xml de sauvegarde
	 * 
	 * @return
	 */
	public ArrayList<BlacklistNbab> getAllBlacklistNbab(){
		try {
			// false means the file held content that could not be parsed; callers then get null
			// rather than an empty list.
			if (false == loadData()) {
				// erreur
				return null;
			}

			ArrayList<BlacklistNbab> listBlackListNbab = new ArrayList<BlacklistNbab>();
			if (mFluxNbabBlacklists != null) {
				for (FluxNbabBlacklist fluxBlacklist : mFluxNbabBlacklists.getlBlacklist()) {
					listBlackListNbab.add(new BlacklistNbab(fluxBlacklist));
				}
			}
			return listBlackListNbab;
		} catch (Exception e) {
			// Any exception while building the list gives an empty list instead of null.
			LOG.error("error while getting BlacklistNbab : " + e.getMessage());
			return new ArrayList<BlacklistNbab>();
		}
	}
	
	/**
	 * Removes the file and the cache; the next loadData() recreates an empty file and an empty
	 * flux.
	 */
	public void deleteData() {
		File file = new File(mPathToFile + BLACKLIST_NBAB_FILE);
		file.delete();
		file = null;
		mFluxNbabBlacklists = null;
	}
	
	public String getPathToFolder() {
		return mPathToFile;
	}
}
