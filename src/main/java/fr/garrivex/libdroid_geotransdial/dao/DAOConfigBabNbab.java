/*
 * Stores button configurations as raw server XML files in one folder set through configure, and
 * reads them back as ConfigBabNbab objects. Each file's base name serves as its reference or
 * numeric id, so "12.xml" has reference "12" and id 12. parseServerResponse acknowledges a
 * MAJListe reply, ignores a no-update reply, or writes the reply to disk, and the two-argument
 * form also switches the current file name to the given reference. That current name, held in
 * CONFIG_BTN_FILE, is the file later read by getActualVersion, getActualMd5 and getPathToFile, so
 * their results depend on the last reference written by this instance. The list and lookup methods
 * scan every .xml file in the folder.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabConfigBoutons;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigBabNbab;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOConfigBabNbab 
{
	private static Logger LOG = LoggerFactory.getLogger(DAOConfigBabNbab.class);
	/**
	 * Current file name, starting as "ConfigBtn.xml"; the two-argument parseServerResponse
	 * replaces it, and the new name stays for the life of the instance.
	 */
	private String CONFIG_BTN_FILE = "ConfigBtn.xml";
	/**
	 * The empty prefix makes a reference map straight to a file name: ref "42" gives "42.xml".
	 */
	private String CONFIG_BTN_PREFIXE = "";
	private String CONFIG_BTN_REF = "";
	private String CONFIG_BTN_EXT = ".xml";
	
	private String mPathToFile = "";
	private Context mContext = null;
			
	/**
	 * Configure le contexte et le dossier des fichiers
	 */
	public void configure (Context c, String pathToFile){
		mContext = c;
		mPathToFile = pathToFile;
		if (!mPathToFile.endsWith("/")){
			mPathToFile += "/";
		}
	}
	
	public boolean parseServerResponse (String pms)
	{		
		// The no-update check comes first, so a reply containing both upt="0" and MAJListe returns
		// true without checking the server's answer.
		if (pms.contains("upt=\"0\"") || pms.equals("-1"))//on n'test pas le boolean
		{
			return true;
		}
		else if (pms.contains("MAJListe"))
		{
			Serializer serializer = new Persister();
			FluxMajListe fMAJListe = null;
			try {
				fMAJListe = serializer.read(FluxRetour.class, pms).getFluxMajListe();
			} catch (Exception e) {
				LOG.error("error deserialise flux MAJListe : ConfigBtn " + e.getMessage());
			}
			if (fMAJListe != null){
				// A MAJListe reply is a validation result: the method returns true only when its
				// reponseServeur reads ok in any letter case, such as "OK", and nothing is written
				// to disk.
				if ( fMAJListe.getReponseServeur().toLowerCase().equals("ok")){//on verifie si la validation s'est bien passee
					return true;
				}
			}
			return false;
		}
		else if (!pms.equals("")){
			boolean result = true;
			File f = new File (this.mPathToFile + CONFIG_BTN_FILE);
			try {
				// Any other non-empty reply is stored as is, overwriting the current file, and the
				// result is whatever writeStringInFile reports.
				result = FileTools.writeStringInFile (f, pms);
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
	
	public boolean parseServerResponse (String pms, String ref)
	{		
		if (pms.contains("upt=\"0\"") || pms.equals("-1"))//on n'test pas le boolean
		{
			return true;
		}
		else if (pms.contains("MAJListe"))
		{
			Serializer serializer = new Persister();
			FluxMajListe fMAJListe = null;
			try {
				fMAJListe = serializer.read(FluxRetour.class, pms).getFluxMajListe();
			} catch (Exception e) {
				LOG.error("error deserialise flux MAJListe : ConfigBtn " + e.getMessage());
			}
			if (fMAJListe != null){
				if ( fMAJListe.getReponseServeur().toLowerCase().equals("ok")){//on verifie si la validation s'est bien passee
					return true;
				}
			}
			return false;
		}
		else if (!pms.equals("")){
			boolean result = true;
			this.CONFIG_BTN_REF = ref;
			// The reference becomes the current file name before writing, so later version, md5
			// and path calls use this file.
			this.CONFIG_BTN_FILE = this.CONFIG_BTN_PREFIXE + this.CONFIG_BTN_REF + this.CONFIG_BTN_EXT; 
			
			File f = new File (this.mPathToFile + CONFIG_BTN_FILE);
			try {
				result = FileTools.writeStringInFile (f, pms);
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
	 * Retourne la liste des configurations boutons
	 * @return ArrayList<ConfigBabNbab>
	 */
	public ArrayList<ConfigBabNbab> getAllConfigBtn (){
		
		try
		{
			String flux = "";
			File file = new File (this.mPathToFile);
			if (file.exists()){
				// listFiles returns null when the path is not a directory or cannot be listed; the
				// exception that follows lands in the outer catch, which returns an empty list.
				File[] listFile = file.listFiles(new FileFilter()
				{
					public boolean accept(File pathname) {
						return pathname.getName().endsWith(".xml");
					}
				});
				ArrayList<ConfigBabNbab> listeConf = new ArrayList<ConfigBabNbab>();
				if (listFile.length > 0){
					for (File f : listFile){
						// Every .xml file is read, including ConfigBtn.xml; a file that does not
						// parse as a FluxRetour with a button configuration is logged and left out
						// of the list.
						flux = FileTools.readFileToStr(f, false);
						
				        Serializer serializer = new Persister();
				        FluxNbabConfigBoutons fc = null;
				        try {
				        	FluxRetour fl = serializer.read(FluxRetour.class, flux);
							fc = fl.getFluxConfigBoutonNbab();
				        } catch (Exception e) {
				        	LOG.error("error deserialise flux : configBtn " + e.getMessage());
				        }
		        		if (fc != null){
		        			listeConf.add(new ConfigBabNbab(fc));
		        		}
					}
				}
				return listeConf;
			}
			else
			{
				return new ArrayList<ConfigBabNbab>();
			}
		}
		catch (Exception e)
		{
			LOG.error("error while getting configBtn : " + e.getMessage());
			return new ArrayList<ConfigBabNbab>();
		}
	}
	
	/**
	 * Retourne la liste des references des conf sur le disque
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getAllConfigBtnRef (){
		
		try
		{
			File file = new File (this.mPathToFile);
			if (file.exists()){
				File[] listFile = file.listFiles(new FileFilter()
				{
					public boolean accept(File pathname) {
						return pathname.getName().endsWith(".xml");
					}
				});
				ArrayList<String> listeConf = new ArrayList<String>();
				if (listFile.length > 0){
					for (File f : listFile){
						// The name minus ".xml" is the reference, so "ConfigBtn.xml" yields
						// "ConfigBtn" alongside the numeric ones.
						listeConf.add(f.getName().replace(CONFIG_BTN_EXT, ""));
					}
				}
				return listeConf;
			}
			else
			{
				return new ArrayList<String>();
			}
		}
		catch (Exception e)
		{
			LOG.error("error while getting configBtnRef on disk : " + e.getMessage());
			return new ArrayList<String>();
		}
	}
	
	/**
	 * Retourne la liste des ID des conf sur le disque
	 * @return ArrayList<Integer>
	 */
	public ArrayList<Integer> getAllConfigBtnID (){
		
		try
		{
			File file = new File (this.mPathToFile);
			if (file.exists()){
				File[] listFile = file.listFiles(new FileFilter()
				{
					public boolean accept(File pathname) {
						return pathname.getName().endsWith(".xml");
					}
				});
				// Ids come from file names: "12.xml" yields 12.
				ArrayList<Integer> listeConf = new ArrayList<Integer>();
				if (listFile.length > 0){
					for (File f : listFile){
						// A name that is not an integer, such as "ConfigBtn", is skipped.
						try {
							listeConf.add(Integer.parseInt(f.getName().replace(CONFIG_BTN_EXT, "")));
						} catch (NumberFormatException e) {
							LOG.error("skipping non numeric configBtn file : " + f.getName());
						}
					}
				}
				return listeConf;
			}
			else
			{
				return new ArrayList<Integer>();
			}
		}
		catch (Exception e)
		{
			LOG.error("error while getting configBtnRef on disk : " + e.getMessage());
			return new ArrayList<Integer>();
		}
	}
	
	/**
	 * Retourne la configuration demandee
	 * @return ConfigBabNbab
	 */
	public ConfigBabNbab getConfigBtnByRef(String pRef){
		
		try
		{
			ConfigBabNbab conf = null;
			File file = new File (this.mPathToFile);
			if (file.exists()){
				File[] listFile = file.listFiles(new FileFilter()
				{
					public boolean accept(File pathname) {
						return pathname.getName().endsWith(".xml");
					}
				});
				
				if (listFile.length > 0){
					for (File f : listFile){
						// Matches the base name ignoring case, so "abc" finds "ABC.xml". The loop
						// stops at the first match even when its content fails to parse, and then
						// returns null.
						if (f.getName().replace(CONFIG_BTN_EXT, "").toLowerCase().equals(pRef.toLowerCase())){
							
							String flux = FileTools.readFileToStr(f, false);
					        Serializer serializer = new Persister();
					        FluxNbabConfigBoutons fc = null;
					        try {
					        	FluxRetour fl = serializer.read(FluxRetour.class, flux);
					        	fc = fl.getFluxConfigBoutonNbab();
					        } catch (Exception e) {
					        	LOG.error("error deserialise flux : configBtn " + e.getMessage());
					        }
					        if (fc != null){
					        	conf = new ConfigBabNbab(fc);
					        }							
							break;
						}
					}
				}
			}
			// Null when the folder is missing, no file matches, or the matching file cannot be
			// parsed.
			return conf;
		}
		catch (Exception e)
		{
			LOG.error("error while getting configBtn : " + e.getMessage());
			return null;
		}
	}
	
	/**
	 * Retourne la configuration demandee
	 * @return ConfigBabNbab
	 */
	public ConfigBabNbab getConfigBtnById (Integer pId){
		
		try
		{
			ConfigBabNbab conf = null;
			File file = new File (this.mPathToFile);
			if (file.exists()){
				File[] listFile = file.listFiles(new FileFilter()
				{
					public boolean accept(File pathname) {
						return pathname.getName().endsWith(".xml");
					}
				});
				
				if (listFile.length > 0){
					for (File f : listFile){
						// The id is compared as text, so 7 finds "7.xml" but not "07.xml".
						if (f.getName().replace(CONFIG_BTN_EXT, "").toLowerCase().equals(pId.toString().toLowerCase())){
							
							String flux = FileTools.readFileToStr(f, false);
					        Serializer serializer = new Persister();
					        FluxNbabConfigBoutons fc = null;
					        try {
					        	FluxRetour fl = serializer.read(FluxRetour.class, flux);
					        	fc = fl.getFluxConfigBoutonNbab();
					        } catch (Exception e) {
					        	LOG.error("error deserialise flux : configBtn " + e.getMessage());
					        }
					        if (fc != null){
					        	conf = new ConfigBabNbab(fc);
					        }							
							break;
						}
					}
				}
			}
			return conf;
		}
		catch (Exception e)
		{
			LOG.error("error while getting configBtn : " + e.getMessage());
			// A null pId also ends here, since calling toString on it throws.
			return null;
		}
	}
	/**
	 * Return path to folder with config file
	 * @return String
	 */
	public String getPathToFolder (){
		return mPathToFile;
	}
	
	/**
	 * Renvoie la version actuelle
	 * @return String
	 */
	public String getActualVersion(){
		// Returns "0" when the current file is missing or does not hold a button configuration.
		String version = "0";
		
		try
		{
			// Reads the current file, which is ConfigBtn.xml until a reference has been written
			// through the two-argument parseServerResponse.
			File f = new File (this.mPathToFile + CONFIG_BTN_FILE);
			FileTools.checkFileFolderAvailability(f);
			if (f.exists()) 
			{			
				String flux = FileTools.readFileToStr(f, false);				
				Serializer serializer = new Persister();
				FluxNbabConfigBoutons lConf=null;
				try {
					FluxRetour fl = serializer.read(FluxRetour.class, flux);
					lConf = fl.getFluxConfigBoutonNbab();
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux ConfigBoutonNbab: " + e.getMessage());  
				}
				if (lConf != null){
					version = "" + lConf.getVersion();
				}
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getActualVersion ConfigBoutonNbab : " + e.getMessage());
		}
		return version;
	}
	
	/**
	 * Renvoie le md5 actuel
	 * @return String
	 */
	public String getActualMd5(){
		// Stays empty when the current file is missing or unreadable.
		String md5 = "";
		try
		{
			File f = new File (this.mPathToFile + CONFIG_BTN_FILE);
			FileTools.checkFileFolderAvailability(f);
			if (f.exists()) 
			{			
				String flux = FileTools.readFileToStr(f, false);				
				Serializer serializer = new Persister();
				FluxNbabConfigBoutons lConf=null;
				try {
					FluxRetour fl = serializer.read(FluxRetour.class, flux);
					lConf = fl.getFluxConfigBoutonNbab();
				} catch (Exception e) {
					LOG.error("error getActualMd5 deserialize flux ConfigBoutonNbab: " + e.getMessage());  
				}
				if (lConf != null){
					md5 = lConf.getMd5();
				}
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getActualMd5 ConfigBoutonNbab : " + e.getMessage());
		}
		return md5;
	}
	
	public String getPathToFile(){
		// Built from the current file name, so it changes after a write that carries a reference.
		return mPathToFile+CONFIG_BTN_FILE;
	}
}
