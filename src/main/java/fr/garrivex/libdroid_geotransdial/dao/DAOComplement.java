/*
 * Keeps the complement configurations in memory, backed by one XML file named complement.xml in a
 * folder set through configure, which must be called first because every path is built from
 * mPathToFile. loadData reads the file once into mFluxConfigurationComplements, and later calls
 * reuse that cached model. parseServerResponse and getAllConfigurationComplement both load the
 * model before use. A server reply holding a non-empty list replaces the cached entries and is
 * written back through saveData, while getVersionNumber rereads the file directly and ignores the
 * cache. deleteData removes only the file, so the cached model survives and the next save
 * recreates the file from it.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationComplement;
import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationComplements;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationComplement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOComplement 
{
	private static final String COMPLEMENT_FILE = "complement.xml";
	
	private static Logger LOG = LoggerFactory.getLogger(DAOComplement.class);
	
	private String mPathToFile = "";
	private Context mContext = null;
	
	/**
	 * Cached content of the file; null means not loaded yet. Once set it is never reset to null
	 * here, so later loadData calls do not reread the file.
	 */
	private FluxConfigurationComplements mFluxConfigurationComplements = null;
			
	/**
	 * Configure le contexte et le dossier du fichier
	 */
	public void configure (Context c, String pathToFile){
		mContext = c;
		mPathToFile = pathToFile;
		// Ensures a trailing slash so the file name can be appended directly, e.g. "/data/cfg"
		// becomes "/data/cfg/complement.xml".
		if (!mPathToFile.endsWith("/")){
			mPathToFile += "/";
		}	
	}
		
	/**
	 * On charge en memoire les donnees
	 * @result boolean (lecture reussie ?)
	 */
	public boolean loadData()
	{
		// Loads only when nothing is cached, so a file changed on disk after the first load is not
		// seen by this instance.
		if (mFluxConfigurationComplements == null){
			File f = new File (this.mPathToFile + DAOComplement.COMPLEMENT_FILE);
			FileTools.checkFileFolderAvailability(f);
			if (f.exists()) {
				ArrayList<ConfigurationComplement> lConf = new ArrayList<ConfigurationComplement>();
				String flux = FileTools.readFileToStr(f, false);
				
				Serializer serializer = new Persister();
		        try {
		        	mFluxConfigurationComplements = serializer.read(FluxConfigurationComplements.class, flux);
		        	// Keeps the cached field non-null after a read that succeeded but produced
		        	// nothing.
		        	if (mFluxConfigurationComplements == null){
		        		mFluxConfigurationComplements = new FluxConfigurationComplements();
		        	}
		        } catch (Exception e) {
		        	LOG.error("error deserialise flux : cpl " + e.getMessage());
		        	// On a parse failure the cache gets an empty model and false is returned;
		        	// since the cache is now non-null, later calls return true without retrying
		        	// the file.
		        	mFluxConfigurationComplements = new FluxConfigurationComplements();
		        	return false;
		        }
			}
			else
			{
				try {
					// A missing file is created empty and paired with an empty model, so the first
					// save has a file to write to.
					f.createNewFile();
					mFluxConfigurationComplements = new FluxConfigurationComplements();
				} catch (IOException e) {e.printStackTrace();}
			}
		}
		return true;
	}
	
	public String getVersionNumber (){
		// Fallback value is a date string from LibUtils in the yyyy-MM-dd HH:mm:ss pattern, kept
		// when the file is missing or cannot be read as complements.
		String version = LibUtils.getStringDate(0, "yyyy-MM-dd HH:mm:ss");
		
		try
		{
			File f = new File (this.mPathToFile + DAOComplement.COMPLEMENT_FILE);
			FileTools.checkFileFolderAvailability(f);
			if (f.exists()) 
			{			
				String flux = FileTools.readFileToStr(f, false);				
				Serializer serializer = new Persister();
				FluxConfigurationComplements lConf=null;
				try {
					// The file is read here as the bare complements written by saveData. If that
					// fails, the timestamp fallback is kept.
					lConf = serializer.read(FluxConfigurationComplements.class, flux);
				} catch (Exception e) {
					LOG.error("error deserialize flux : " + e.getMessage());  
				}
				if (lConf != null){
					version = "" + lConf.getVersion();
				}				
			}
			else
			{
				version = LibUtils.getStringDate(0, "yyyy-MM-dd HH:mm:ss");
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getVersionNumber : " + e.getMessage());
		}
		return version;
	}
	
	/**
	 * on enregistre dans le fichier les donnees en memoire
	 * @result boolean (enregistrement reussi ?)
	 */
	private boolean saveData()
	{
		// Writes the whole cached model and replaces the file content; only parseServerResponse
		// calls this, after it has refilled the cache.
		File f = new File (this.mPathToFile + DAOComplement.COMPLEMENT_FILE);
		FileTools.checkFileFolderAvailability(f);
		// The file is created here when it is missing, for example after deleteData.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				LOG.error("error saveData create : " + e.getMessage());
				return false;
			}
		}
		if (f.exists()) {
							
			Serializer serializer = new Persister();
	        try {
				serializer.write(mFluxConfigurationComplements, f);
			} catch (Exception e) {
				LOG.error("error saveData flux : " + e.getMessage());
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Traitement de la reponse du serveur
	 * @param flux
	 * @return ArrayList<ConfigurationComplement>
	 */
	public ArrayList<ConfigurationComplement> parseServerResponse (String flux)
	{
		loadData();
		ArrayList<ConfigurationComplement> lConfCpl = new ArrayList<ConfigurationComplement>();
		// Replies containing upt="0", equal to "-1" or empty skip parsing and return an empty
		// list, not the cached entries.
		if (!flux.contains("upt=\"0\"") && !flux.equals("-1") && !flux.equals(""))
		{
			Serializer serializer = new Persister();
	        FluxConfigurationComplements fConfCpl = null;
	        try {
				// The server reply wraps the complements in a FluxRetour root, unlike the file,
				// which holds the bare complements.
				FluxRetour lFR = serializer.read(FluxRetour.class, flux);
				fConfCpl = lFR.getmFluxConfigurationComplements();
			} catch (Exception e) {
				LOG.error("error parseServerResponse flux : " + e.getMessage());
			}

	        // Only a reply with at least one complement replaces the cache; a reply with zero
	        // complements keeps the cached entries and returns copies of them.
	        if (fConfCpl != null && fConfCpl.getlConfigurationComplement() != null && fConfCpl.getlConfigurationComplement().size() > 0){
	        	//on reinitialise la memoire
	        	mFluxConfigurationComplements.clearConfigurationComplement();
	        	
	        	//On ajoute les nouvelles configurations
	        	for (FluxConfigurationComplement fcc : fConfCpl.getlConfigurationComplement()){
	        		mFluxConfigurationComplements.addConfigurationComplement(fcc);
	        		// Each entry goes both into the cache, for saving, and into the returned list
	        		// as a ConfigurationComplement.
	        		lConfCpl.add(new ConfigurationComplement(fcc));
	        	}
	        	
	        	//on sauvegarde dans le fichier
	        	saveData();
	        	
	        }
	        else{
	        	//on garde la memoire telle qu'elle est et on retourne juste la liste actuelle
	        	for (FluxConfigurationComplement fcb : mFluxConfigurationComplements.getlConfigurationComplement()){
		    		lConfCpl.add(new ConfigurationComplement(fcb));
		    	}
	        }
		}		
		return lConfCpl;
	}
	
	/**
	 * retourne l'ensemble des conf complements
	 * @return ArrayList<ConfigurationComplement>
	 */
	public ArrayList<ConfigurationComplement> getAllConfigurationComplement (){
		
		try
		{
			loadData();
			ArrayList<ConfigurationComplement> listeConf = new ArrayList<ConfigurationComplement>();
			if (mFluxConfigurationComplements != null){
				for (FluxConfigurationComplement fcb : mFluxConfigurationComplements.getlConfigurationComplement()){
		    		listeConf.add(new ConfigurationComplement(fcb));
		    	}
			}				
			return listeConf;
		}
		catch (Exception e)
		{
			LOG.error("error while getting complement : " + e.getMessage());
			return new ArrayList<ConfigurationComplement>();
		}
	}
	
	public void deleteData()
	{
		File file = new File (this.mPathToFile + DAOComplement.COMPLEMENT_FILE);
		// Only the file is removed; the cached model stays, so getAllConfigurationComplement still
		// returns the old entries and the next saveData writes them back.
		file.delete();
	}
	
	/**
	 * Return path to folder with config file
	 * @return String
	 */
	public String getPathToFolder (){
		return mPathToFile;
	}

	
}
