/*
 * Keeps a blacklist in the XML file blacklist.xml under the folder given to configure, with a
 * FluxNbabBlacklists parsed from it cached in memory. configure must be called first, because each
 * method builds its file path from the stored folder. loadData parses the file once into the
 * cache, or creates the file with an empty cache. parseServerResponse swaps both for a list from
 * the server, and getAllBlacklistNbab wraps each cached entry in a BlacklistNbab. reload empties
 * the cache and reads the file again, while getActualVersion and getActualMd5 parse the file on
 * every call without using the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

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

public class DAOBlacklistNbab {
	
	private static Logger LOG=LoggerFactory.getLogger(DAOBlacklistNbab.class);
	
	private String mPathToFile="";
	private Context mContext=null;
	/**
	 * Stays null until loadData fills it; deleteData and reload reset it so the file is read
	 * again.
	 */
	private FluxNbabBlacklists mFluxNbabBlacklists=null;
	private static final String BLACKLIST_NBAB_FILE = "blacklist.xml";
	
	public void configure (Context context, String pathToFolder)
	{
		mContext = context;
		// A trailing slash is added where missing: "/data/app" turns into "/data/app/" before the
		// file name is appended.
		mPathToFile = pathToFolder;
		if(!mPathToFile.endsWith("/"))
			mPathToFile+="/";
	}
	
	public boolean loadData ()
	{
		LOG.debug("loadData start");
		
		// The cache is filled once; while it holds a value the method returns true at once.
		if(mFluxNbabBlacklists == null)
		{
			File fileBlacklist = new File(mPathToFile + BLACKLIST_NBAB_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(fileBlacklist);
			if(fileBlacklist.exists() == true){
			
				LOG.debug("File exist");
				String strFileBlacklist = FileTools.readFileToStr(fileBlacklist, false);
				
				LOG.debug("File readed");
				Serializer serializer = new Persister ();
				try {					
					// An existing file that is empty or only whitespace gives an empty blacklist.
					// A file holding XML that fails to parse makes the method return false with
					// the cache still null.
					if (strFileBlacklist == null || strFileBlacklist.trim().length() == 0)
						mFluxNbabBlacklists = new FluxNbabBlacklists();
					else
						mFluxNbabBlacklists = serializer.read(FluxNbabBlacklists.class, strFileBlacklist);
					LOG.debug("FluxNbabBlacklists readed");
					if (mFluxNbabBlacklists == null)
					{
						LOG.debug("FluxNbabBlacklists == null");
						mFluxNbabBlacklists = new FluxNbabBlacklists();
						
					}
				} catch(Exception e) {
					LOG.error("error deserialise flux FluxNbabBlacklists: " + e.getMessage());
					return false;
				}
			}else{				
				try {
					LOG.error("File doesn't exist - path="+fileBlacklist.getAbsolutePath());
					// Creates an empty file so the next load takes the blank-content path above.
					// If this throws, the cache stays null but the method still returns true.
					fileBlacklist.createNewFile();
					mFluxNbabBlacklists = new FluxNbabBlacklists();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	public String getActualVersion ()
	{
		// "0" is returned when the file is missing or cannot be parsed; otherwise the version
		// string from the file is returned as given.
		String version = "0";
		FluxNbabBlacklists dataBlacklist = null;
		try {
			File fileBlacklist = new File(mPathToFile + BLACKLIST_NBAB_FILE);
			FileTools.checkFileFolderAvailability(fileBlacklist);
			if(fileBlacklist.exists()){
				String strFile = FileTools.readFileToStr(fileBlacklist, false);
				Serializer serializer = new Persister ();
	            try {
	                dataBlacklist = serializer.read(FluxNbabBlacklists.class, strFile);
	            } catch(Exception e) {
	            	dataBlacklist = null;
	                LOG.error("error getActualVersion deserialize flux BlacklistNbab: " + e.getMessage());
	            }
				if (dataBlacklist != null)
				{
					// Unlike the address DAO, the value is used directly, with no string
					// conversion.
					version = dataBlacklist.getversion();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion BlacklistNbab : " + e.getMessage());
		}
		return version;
	}
	
	/**
	 * Like getActualVersion, this reads the file directly as FluxNbabBlacklists. It returns an
	 * empty string when no blacklist is found.
	 */
	public String getActualMd5 ()
	{
		// Empty string is the result when the file is absent or fails to parse.
		String md5 = "";
		FluxNbabBlacklists dataBlacklist = null;
		try {
			File fileBlacklist = new File(mPathToFile + BLACKLIST_NBAB_FILE);
			FileTools.checkFileFolderAvailability(fileBlacklist);
			if(fileBlacklist.exists()){
				String strFile = FileTools.readFileToStr(fileBlacklist, false);
				Serializer serializer = new Persister ();
	            try {
	            	dataBlacklist = serializer.read(FluxNbabBlacklists.class, strFile);
	            } catch(Exception e) {
	                LOG.error("error getActualMd5 deserialize flux BlacklistNbab: " + e.getMessage());
	            }
				if (dataBlacklist != null)
				{
					md5 = dataBlacklist.getMD5();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualMd5 BlacklistNbab : " + e.getMessage());
		}
		return md5;
	}

	public boolean saveData ()
	{
		File blacklistNbab = new File(mPathToFile + BLACKLIST_NBAB_FILE);
		FileTools.checkFileFolderAvailability(blacklistNbab);
		// Writes only when the file is absent. parseServerResponse deletes the file first, so the
		// new list is written; an existing file is left alone and true is returned.
		if ( !blacklistNbab.exists() )
		{
			Serializer serializer = new Persister ();
			try {
				
				serializer.write(mFluxNbabBlacklists, blacklistNbab);
			} catch( Exception e) {
				LOG.error("error saveData flux BlacklistNbab: " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns BlacklistNbab objects from a server list. An up-to-date marker, "-1", "", a MAJListe
	 * reply or a message that does not parse each give an empty list.
	 */
	public ArrayList<BlacklistNbab> parseServerResponse (String strMessage)
	{
		// Makes the cache reflect the current file before it may be replaced.
		loadData();
		ArrayList<BlacklistNbab> lBlacklistNbab = new ArrayList<BlacklistNbab>();

		// upt="0" or "-1" means the stored blacklist is current, so nothing is changed.
		if(!strMessage.contains("upt=\"0\"") && !strMessage.equals("-1"))
		{
			FluxNbabBlacklists fluxNbabBlacklists = null;
			FluxMajListe fluxMAjliste = null;

			// A MAJListe reply is only parsed and its answer lowercased; file and cache stay as
			// they are.
			if(strMessage.contains("MAJListe"))
			{
				LOG.error("DAOBlacklistNbab parseServerResponse flux : " );
				Serializer serializer = new Persister ();
				try {
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, strMessage);
					fluxMAjliste = fluxRetour.getFluxMajListe();
				}catch(Exception e) {
					LOG.error("error deserialise flux MAJListe : " + e.getMessage());
				}
				if(fluxMAjliste != null)
				{
					String reponse = fluxMAjliste.getReponseServeur().toLowerCase();
					if(reponse.equals("ok") == true)
					{

					}
				}
			}
			else if (!strMessage.equals(""))
			{
				Serializer serializer = new Persister ();
				try {
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, strMessage);
					fluxNbabBlacklists = fluxRetour.getFluxBlacklistNbab();
				} catch(Exception e) {
					LOG.error("error parseServerResponse flux BlacklistNbab : " + e.getMessage());
				}
				if(fluxNbabBlacklists != null)
				{
					// deleteData leaves the cache null, so the block below always starts a new
					// empty list and only the server's entries end up in it.
					deleteData();
					if(mFluxNbabBlacklists == null)
					{
						mFluxNbabBlacklists = new FluxNbabBlacklists();
						ArrayList<FluxNbabBlacklist> lBlacklist=new ArrayList<FluxNbabBlacklist>();
						mFluxNbabBlacklists.setlBlacklist(lBlacklist);
					}
					for(FluxNbabBlacklist fluxBlacklist : fluxNbabBlacklists.getlBlacklist())
					{
						mFluxNbabBlacklists.getlBlacklist().add(fluxBlacklist);
						BlacklistNbab blacklistNbab=new BlacklistNbab(fluxBlacklist);
						lBlacklistNbab.add(blacklistNbab);
					}
					// Storing the server's version and MD5 lets getActualVersion and getActualMd5
					// report them after the file is written.
					mFluxNbabBlacklists.setversion(fluxNbabBlacklists.getversion());
					mFluxNbabBlacklists.setMD5(fluxNbabBlacklists.getMD5());
				}
				// If the server list did not parse, deleteData was not called, so saveData finds
				// the file and leaves it unchanged.
				saveData();
			}
		}
		return lBlacklistNbab;
	}
	
	/**
	 * Returns null when loadData reports malformed XML, and an empty list if any exception occurs
	 * while wrapping the entries.
	 */
	public ArrayList<BlacklistNbab> getAllBlacklistNbab ()
	{
		try {
			if (!loadData())
				return null;
			ArrayList<BlacklistNbab> lst = new ArrayList<BlacklistNbab>();
			if(mFluxNbabBlacklists != null)
			{
				for (FluxNbabBlacklist fluxBlacklist : mFluxNbabBlacklists.getlBlacklist())
				{
					BlacklistNbab Blacklist = new BlacklistNbab(fluxBlacklist);
					lst.add(Blacklist);
				}
			}
			return lst;
		} catch (Exception e) {
			LOG.error("error while getting BlacklistNbab : " + e.getMessage());
			return new ArrayList<BlacklistNbab>();
		}
	}

	public void deleteData() {
		File file = new File (mPathToFile+BLACKLIST_NBAB_FILE);
		// The return value of delete is ignored, so the cache is cleared even if the file remains.
		file.delete();
		mFluxNbabBlacklists=null;
	}
	
	/**
	 * Clearing the cache first is what makes loadData read the file instead of returning at once.
	 * Its result is ignored, so malformed XML leaves the cache null.
	 */
	public void reload() {
		mFluxNbabBlacklists=null;
		loadData();
	}

	public String getPathToFolder ()
	{
		return mPathToFile;
	}
	
	
	
	
	
}
