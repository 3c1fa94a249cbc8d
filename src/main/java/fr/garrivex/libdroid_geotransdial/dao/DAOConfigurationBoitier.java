/*
 * Stores the ConfigurationBoitier list as one file, equipement.xml, in a folder set through
 * configure. parseServerResponse writes a server reply to that file verbatim. getVersionNumber and
 * getAllConfigurationBoitier parse it back with a FluxConfigurationsBoitiers root, so the stored
 * reply must start with that root. No data is cached, and every read goes back to the file.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationBoitier;
import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationsBoitiers;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationBoitier;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOConfigurationBoitier 
{
	private static final String CONFIGURATION_BOITIER_FILE = "equipement.xml";
	
	private static Logger LOG = LoggerFactory.getLogger(DAOConfigurationBoitier.class);
	
	private String mPathToFile = "";
	private Context mContext = null;
	
			
	/**
	 * Configure le contexte et le dossier du fichier
	 */
	public void configure (Context c, String pathToFile){
		mContext = c;
		mPathToFile = pathToFile;
		// The trailing slash is added so the file name can be appended directly.
		if (!mPathToFile.endsWith("/")){
			mPathToFile += "/";
		}	
	}
	
	/**
	 * Renvoie la version du fichier des equipements
	 * @return String
	 */
	public String getVersionNumber (){
		// Fallback value is a date string from LibUtils in the yyyy-MM-dd HH:mm:ss pattern, kept
		// when the file is missing or its content is not a FluxConfigurationsBoitiers.
		String version = LibUtils.getStringDate(0, "yyyy-MM-dd HH:mm:ss");
		
		try
		{
			File f = new File (this.mPathToFile + DAOConfigurationBoitier.CONFIGURATION_BOITIER_FILE);
			FileTools.checkFileFolderAvailability(f);
			if (f.exists()) 
			{			
				String flux = FileTools.readFileToStr(f, false);				
				Serializer serializer = new Persister();
				FluxConfigurationsBoitiers lConf=null;
				try {
					lConf = serializer.read(FluxConfigurationsBoitiers.class, flux);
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
	 * Traitement de la reponse du serveur
	 * @param flux
	 * @return boolean
	 */
	public boolean parseServerResponse (String flux)
	{
		// A no-update reply, one containing upt="0" or equal to "-1", counts as success and leaves
		// the existing file untouched.
		if (flux.contains("upt=\"0\"") || flux.equals("-1"))
		{
			return true;
		}
		else if (!flux.equals("")){
			boolean result = false;
			File f = new File (this.mPathToFile + DAOConfigurationBoitier.CONFIGURATION_BOITIER_FILE);
			try {

				// The reply is saved without being parsed and replaces the previous file; content
				// that does not parse is only detected when the list is read.
				result = FileTools.writeStringInFile(f, flux);

			} catch (Exception e) {
				LOG.error("error in parseServerResponse : " + e.getMessage());
				result = false;
			}
			return result;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * retourne l'ensemble des confs boitiers
	 * @return ArrayList<ConfigurationBoitier>
	 */
	public ArrayList<ConfigurationBoitier> getAllConfigurationBoitier (){
		
		try
		{
			File file = new File (this.mPathToFile + DAOConfigurationBoitier.CONFIGURATION_BOITIER_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()){
				
				ArrayList<ConfigurationBoitier> listeConf = new ArrayList<ConfigurationBoitier>();
				
				String flux = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
		        
		        // An empty file yields an empty list without any attempt to parse it.
		        if (!flux.equals("")){
		        	FluxConfigurationsBoitiers fc = null;
			        try {
			        	fc = serializer.read(FluxConfigurationsBoitiers.class, flux);
			        } catch (Exception e) {
			        	LOG.error("error deserialise flux : configBoitier" + e.getMessage());
			        }
			        // Entries are converted one by one; a parse failure or a missing list gives an
			        // empty list rather than an error.
			        if (fc != null && fc.getConfigurationBoitier() != null){
			        	for (FluxConfigurationBoitier fcb : fc.getConfigurationBoitier()){
			        		listeConf.add(new ConfigurationBoitier(fcb));
			        	}
			        }
		        }				
				return listeConf;
			}
			else
			{
				return new ArrayList<ConfigurationBoitier>();
			}
		}
		catch (Exception e)
		{
			LOG.error("error while getting ConfigurationBoitier : " + e.getMessage());
			return new ArrayList<ConfigurationBoitier>();
		}
	}
	
	/**
	 * Return path to folder with config file
	 * @return String
	 */
	public String getPathToFolder (){
		return mPathToFile;
	}

	
}
