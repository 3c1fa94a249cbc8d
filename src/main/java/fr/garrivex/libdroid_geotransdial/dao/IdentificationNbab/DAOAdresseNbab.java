/*
 * Keeps an address list in one XML file, ListAdrD.xml, inside the folder given to configure, and
 * caches it in memory as a FluxNbabAdresses. configure must run first, because every file path is
 * built from the folder it stores. loadData fills the cache once from disk, or creates an empty
 * file with an empty cache. parseServerResponse replaces both file and cache with a list sent by
 * the server, and getAllLstAdressesNbab turns the cache into AdresseNbab objects. getActualVersion
 * and getActualMd5 parse the file again on each call, so they report what is on disk rather than
 * what is cached.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabAdresse;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabAdresses;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.AdresseNbab;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOAdresseNbab {
	
	private static Logger LOG=LoggerFactory.getLogger(DAOAdresseNbab.class);
	
	private String mPathToFile="";
	private Context mContext=null;
	/**
	 * Parsed content of the file, or null when not yet loaded; deleteData sets it back to null so
	 * the next loadData reads the file again.
	 */
	private FluxNbabAdresses mFluxNbabAdresse=null;
	private static final String ADRESSE_NBAB_FILE = "ListAdrD.xml";
	
	public void configure (Context context, String pathToFolder)
	{
		mContext = context;
		// The trailing slash lets the file name be appended directly: "/sdcard/app" becomes
		// "/sdcard/app/", while "/sdcard/app/" is kept as is.
		mPathToFile = pathToFolder;
		if(!mPathToFile.endsWith("/"))
			mPathToFile+="/";
	}
	
	public boolean loadData ()
	{
		LOG.debug("loadData start");
		
		// Loads only once; while the cache holds a value, the method returns true without touching
		// the file.
		if(mFluxNbabAdresse == null)
		{
			File fileAdresseNbab = new File(mPathToFile + ADRESSE_NBAB_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(fileAdresseNbab);
			// A zero-length file is handled like a missing one, so an empty string is never handed
			// to the parser.
			if(fileAdresseNbab.exists() == true && fileAdresseNbab.length() > 0){
			
				LOG.debug("File exist");
				String strXmlFileAdresseNbab = FileTools.readFileToStr(fileAdresseNbab, false);
				LOG.debug("File readed");
				Serializer serializer = new Persister ();
				try {					
					mFluxNbabAdresse = serializer.read(FluxNbabAdresses.class, strXmlFileAdresseNbab);
					LOG.debug("FluxNbabAdresses readed");
					if (mFluxNbabAdresse == null)
					{
						LOG.debug("FluxNbabAdresses == null");
						mFluxNbabAdresse = new FluxNbabAdresses();
						
					}
				} catch(Exception e) {
					LOG.error("error deserialise flux FluxNbabAdresses: " + e.getMessage());
					// On a parse failure the cache stays null, so a later call tries the read
					// again.
					return false;
				}
			}else{				
				try {
					LOG.error("File doesn't exist");
					// createNewFile returns false without error when the file already exists, as a
					// zero-length file does. If it throws an IOException, the cache stays null but
					// the method still returns true.
					fileAdresseNbab.createNewFile();
					mFluxNbabAdresse = new FluxNbabAdresses();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Reads the file as the saved address list, not through the held list, so it reflects what is on
	 * disk. Returns "0" when the file is missing, unreadable or has no address list.
	 */
	public String getActualVersion ()
	{
		String version = "0";
		FluxNbabAdresses fluxNbabListAdresses= null;
		try {
			File fileAdresseNbab = new File(mPathToFile + ADRESSE_NBAB_FILE);
			FileTools.checkFileFolderAvailability(fileAdresseNbab);
			if(fileAdresseNbab.exists()){
				String strFile = FileTools.readFileToStr(fileAdresseNbab, false);
				Serializer serializer = new Persister ();
	            try {
	                fluxNbabListAdresses = serializer.read(FluxNbabAdresses.class, strFile);
	            } catch(Exception e) {
	                LOG.error("error getActualVersion deserialize flux ListNbabAdresses: " + e.getMessage());
	            }
				if (fluxNbabListAdresses != null)
				{
					// Appending "" gives the string form of whatever getversion returns.
					version = fluxNbabListAdresses.getversion()+"";
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion ListNbabAdresses : " + e.getMessage());
		}
		return version;
	}
	
	/**
	 * Follows the same read-and-parse path as getActualVersion but returns the MD5 field. The
	 * result is "" when the file is missing or does not parse.
	 */
	public String getActualMd5 ()
	{
		String md5 = "";
		FluxNbabAdresses fluxNbabListAdresses= null;
		try {
			File fileAdresseNbab = new File(mPathToFile + ADRESSE_NBAB_FILE);
			FileTools.checkFileFolderAvailability(fileAdresseNbab);
			if(fileAdresseNbab.exists()){
				String strFile = FileTools.readFileToStr(fileAdresseNbab, false);
				Serializer serializer = new Persister ();
	            try {
	                fluxNbabListAdresses = serializer.read(FluxNbabAdresses.class, strFile);
	            } catch(Exception e) {
	                LOG.error("error getActualMd5 deserialize flux ListNbabAdresses: " + e.getMessage());
	            }
				if (fluxNbabListAdresses != null)
				{
					md5 = fluxNbabListAdresses.getMD5();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualMd5 ListNbabAdresses : " + e.getMessage());
		}
		return md5;
	}

	public boolean saveData ()
	{
		File nbabFile = new File(mPathToFile + ADRESSE_NBAB_FILE);
		FileTools.checkFileFolderAvailability(nbabFile);
		// Writes only when the file is absent. parseServerResponse calls deleteData before saving,
		// and that is what lets a new list reach disk; an existing file is left untouched and true
		// is still returned.
		if ( !nbabFile.exists() )
		{
			Serializer serializer = new Persister ();
			try {
				
				serializer.write(mFluxNbabAdresse, nbabFile);
			} catch( Exception e) {
				LOG.error("error saveData flux ListNbabAdresses: " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the AdresseNbab objects built from a server list. The list is empty when the server
	 * reports no update, sends "-1", an empty string or a MAJListe reply, or when the message does
	 * not parse.
	 */
	public ArrayList<AdresseNbab> parseServerResponse (String strMessage)
	{
		loadData();
		ArrayList<AdresseNbab> lAdresseNbab = new ArrayList<AdresseNbab>();

		// The marker upt="0" or the value "-1" means nothing changed, so the file and cache are
		// kept.
		if(!strMessage.contains("upt=\"0\"") && !strMessage.equals("-1"))
		{
			FluxNbabAdresses fluxNbabAdresses = null;
			FluxMajListe fluxMAjliste = null;

			// MAJListe replies are parsed and their answer read, but they change neither the file
			// nor the cache.
			if(strMessage.contains("MAJListe"))
			{
				LOG.error("DAOAdresseNbab parseServerResponse flux : " );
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
					fluxNbabAdresses = fluxRetour.getFluxListNbabAdresses();
				} catch(Exception e) {
					LOG.error("error parseServerResponse flux AdresseNbab : " + e.getMessage());
				}
				if(fluxNbabAdresses != null)
				{
					// Clearing file and cache means the null check below always builds a fresh
					// empty list, which the loop then fills only with the server's entries, in
					// their order.
					deleteData();
					if(mFluxNbabAdresse == null)
					{
						mFluxNbabAdresse = new FluxNbabAdresses();
						ArrayList<FluxNbabAdresse> lAdresse=new ArrayList<FluxNbabAdresse>();
						mFluxNbabAdresse.setlAdresse(lAdresse);
					}
					for(FluxNbabAdresse fluxAdresse : fluxNbabAdresses.getlAdresse())
					{
						mFluxNbabAdresse.getlAdresse().add(fluxAdresse);
						AdresseNbab adresseNbab=new AdresseNbab(fluxAdresse);
						lAdresseNbab.add(adresseNbab);
					}
					// Copying version and MD5 from the server message is what getActualVersion and
					// getActualMd5 read back once saveData has written the file.
					mFluxNbabAdresse.setversion(fluxNbabAdresses.getversion());
					mFluxNbabAdresse.setMD5(fluxNbabAdresses.getMD5());
				}
				// When parsing failed, deleteData has not run, so an existing file is left as it
				// is.
				saveData();
			}
		}
		return lAdresseNbab;
	}
	
	/**
	 * Returns null when loadData cannot parse the file. Any exception raised while copying
	 * entries, such as a cache with no address list, gives an empty list instead.
	 */
	public ArrayList<AdresseNbab> getAllLstAdressesNbab ()
	{
		try {
			if (!loadData())
				return null;
			ArrayList<AdresseNbab> lst = new ArrayList<AdresseNbab>();
			if(mFluxNbabAdresse != null)
			{
				for (FluxNbabAdresse fluxAdresse : mFluxNbabAdresse.getlAdresse())
				{
					AdresseNbab AdresseNbab = new AdresseNbab(fluxAdresse);
					lst.add(AdresseNbab);
				}
			}
			return lst;
		} catch (Exception e) {
			LOG.error("error while getting ListNbabAdresse " + e.getMessage());
			return new ArrayList<AdresseNbab>();
		}
	}

	/**
	 * The result of delete is ignored, so the cache is dropped even if the file could not be
	 * removed.
	 */
	public void deleteData() {
		File file = new File (mPathToFile+ADRESSE_NBAB_FILE);
		file.delete();
		mFluxNbabAdresse=null;
	}

	public String getPathToFolder ()
	{
		return mPathToFile;
	}
	
	
	
	
	
}
