/*
 * Stores LC behaviour configurations sent by the server as raw XML files in the folder given to
 * configure, and reads them back by reference or numeric ID. Server text is written unparsed.
 * Readers parse it as a FluxRetour, take its FluxNbabComportementLC and wrap that in a
 * ConfigLCNbab. CONFIG_LC_FILE is shared mutable state: it starts as configLeveContNbab.xml, and
 * the two-argument parseServerResponse rewrites it to CONFIGLC_<ref>.xml, which changes the file
 * used afterwards by getVersionNumber and the one-argument parseServerResponse. The lookups list
 * every .xml file in the folder and match on its name.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabComportementLC;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabConfigBoutons;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigLCNbab;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOComportementLCNbab {
	
	private static Logger LOG=LoggerFactory.getLogger(DAOComportementLCNbab.class);
	
	private String mPathToFile="";
	private Context mContext=null;
	/**
	 * Not final: parseServerResponse(String, String) replaces it, and later calls on this instance
	 * then use the new name.
	 */
	private String CONFIG_LC_FILE = "configLeveContNbab.xml";
	private String CONFIG_LC_PREFIXE = "CONFIGLC_";
	/**
	 * Holds the last reference passed to parseServerResponse(String, String); it is only used to
	 * build CONFIG_LC_FILE.
	 */
	private String CONFIG_LC_REF = "";
	private String CONFIG_LC_EXT = ".xml";	
	
	public void configure (Context context, String pathToFolder)
	{
		mContext = context;
		mPathToFile = pathToFolder;
		// Adds a trailing slash so names can be appended: "/data/lc" becomes "/data/lc/".
		if(!mPathToFile.endsWith("/"))
			mPathToFile+="/";
	}
	
	/**
	 * Falls back to LibUtils' date string for time 0 when the file is missing or holds no LC
	 * behaviour.
	 */
	public String getVersionNumber ()
	{
		String version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
		FluxNbabComportementLC fluxNbabConfigBoutons = null;
		try {
			File file = new File(mPathToFile + CONFIG_LC_FILE);
			FileTools.checkFileFolderAvailability(file);
			if(file.exists()){

				String strFile = FileTools.readFileToStr(file,false);
				Serializer serializer = new Persister ();
	            try {
	                FluxRetour fluxRetour = serializer.read(FluxRetour.class, strFile);
	                fluxNbabConfigBoutons = fluxRetour.getFluxComportementLCNbab();
	            } catch(Exception e) {
	                LOG.error("error deserialize flux : " + e.getMessage());
	            }
				if (fluxNbabConfigBoutons != null)
				{
					// The version is read from the FluxRetour wrapper, so the file must hold the
					// full server reply, as parseServerResponse stores it.
					version = fluxNbabConfigBoutons.getVersion() + "";
				}
			}
			else{
				version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
			}
		} catch (Exception e) {
			LOG.error("error in getVersionNumber : " + e.getMessage());
		}
		return version;
	}	
	
	/**
	 * Writes the server text as-is to the current CONFIG_LC_FILE. Returns true for upt="0" or
	 * "-1", the write result for other text, and false for an empty string or a write exception. A
	 * MAJListe reply is stored here like any other text.
	 */
	public boolean parseServerResponse (String str)
	{        
		boolean goodResult= false;
		
		if (str.contains("upt=\"0\"") || str.equals("-1"))
		{
			//UpToDate
			goodResult=true;
		}
		else if (!str.equals(""))
		{
			File configRetFile = new File (mPathToFile+CONFIG_LC_FILE);
			try {
				goodResult = FileTools.writeStringInFile(configRetFile, str);
			} catch(Exception e) {
				LOG.error("error in parseServerResponse : " + e.getMessage());
			}
		}
		return goodResult;
	}
	
	/**
	 * A MAJListe reply writes nothing and gives true only when its answer, lowercased, is "ok".
	 * Other non-empty text is written to a file named after LCRef: "12" gives CONFIGLC_12.xml. An
	 * empty string returns false.
	 */
	public boolean parseServerResponse (String str, String LCRef)
	{
		boolean goodResult= false;
		if (str.contains("upt=\"0\"") || str.equals("-1"))
		{
			//UpToDate
			goodResult=true;
		}
		else {
			if(str.contains("MAJListe"))
			{
				Serializer serializer = new Persister ();
				FluxMajListe fluxMAjliste = null;
				try{
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, str);
		            fluxMAjliste = fluxRetour.getFluxMajListe();
		        }catch(Exception e) {
		            LOG.error("error deserialise flux MAJListe : configLC_Nbab " + e.getMessage());
		        }
				if(fluxMAjliste != null){
					String reponse = fluxMAjliste.getReponseServeur().toLowerCase();
					if(reponse.equals("ok") == true)
					{
						goodResult=true;
					}
				}
			}
			else if (!str.equals(""))
			{
				CONFIG_LC_REF = LCRef;
				// Stored in the field, not a local, so this file name persists for later calls on
				// the instance.
				CONFIG_LC_FILE = CONFIG_LC_PREFIXE+CONFIG_LC_REF+CONFIG_LC_EXT;
				File configRetFile = new File (mPathToFile+CONFIG_LC_FILE);
				try {
					goodResult = FileTools.writeStringInFile(configRetFile, str);
				} catch(Exception e) {
					LOG.error("error in parseServerResponse : " + e.getMessage());
				}
			}
		}
		return goodResult;
	}

	/**
	 * Compares the reference with each file name minus ".xml", ignoring case. "configlc_12" finds
	 * CONFIGLC_12.xml, and "configLeveContNbab" finds the default file. It returns at the first
	 * match, giving null there if the file holds no LC behaviour, and null when nothing matches or
	 * the folder is missing.
	 */
	public ConfigLCNbab getConfigLCNbabByRef (final String ref)
	{
		try {
			ConfigLCNbab itemFileConfigLC = null;
			File Folder = new File (mPathToFile);
			if (Folder.exists())
			{
				File[] lstListConfigLC = Folder
			            .listFiles(new FileFilter() {				
							@Override
							public boolean accept(File file) {
								 return (file.getName().endsWith(".xml"));
							}
						});
				// listFiles returns null on an I/O error; the exception that follows is caught and
				// null is returned.
				if (lstListConfigLC.length>0)
					for (File itemConfigLCFile : lstListConfigLC)
					{
						File itemFile = itemConfigLCFile;
						// replace removes every ".xml" in the name, not only the suffix.
						String refListConfigLCItems = itemFile.getName().replace(CONFIG_LC_EXT, "");
						if(refListConfigLCItems.toLowerCase().equals(ref.toLowerCase()))
						{
							FluxNbabComportementLC   fluxComportementLCNbab = null;
			            	String strFileConfigLC = FileTools.readFileToStr(itemConfigLCFile, false);
			            	Serializer serializer = new Persister ();
			            	try {
			            		FluxRetour fluxRetour = serializer.read(FluxRetour.class, strFileConfigLC);
			            		fluxComportementLCNbab = fluxRetour.getFluxComportementLCNbab();
			                } catch(Exception e) {
			                    LOG.error("error deserialise flux : configLCNbab " + e.getMessage());
			                }
			                if(fluxComportementLCNbab != null)
			                {
			                    ConfigLCNbab configLCNbab=new ConfigLCNbab(fluxComportementLCNbab);
			                    return configLCNbab;
			                }
			                // itemFileConfigLC is still null here, so a matching file without LC
			                // data gives null.
			                return itemFileConfigLC;
						}
					}
			}
			return null;
		} catch (Exception e) {
			LOG.error("error while getting ConfigLCNbab : " + e.getMessage());
		}
		return null;

	}

	/**
	 * Strips both ".xml" and "CONFIGLC_" from each name and compares the rest with the decimal
	 * form of ID. ID 12 matches CONFIGLC_12.xml, and ID -3 matches CONFIGLC_-3.xml. It returns
	 * null if the matching file lacks LC data, if nothing matches, or on any exception.
	 */
	public ConfigLCNbab getConfigLCNbabByID (final int ID)
	{
		try {
			File Folder = new File (mPathToFile);
			if (Folder.exists())
			{
				
				File[] lstListConfigLC = Folder
			            .listFiles(new FileFilter() {				
							@Override
							public boolean accept(File file) {
								 return (file.getName().endsWith(".xml"));
							}
						});
				if (lstListConfigLC.length>0)
					for (File itemConfigLCFile : lstListConfigLC)
					{
						File itemFile = itemConfigLCFile;
						String ListConfigLCItems = itemFile.getName().replace(CONFIG_LC_EXT, "").replace(CONFIG_LC_PREFIXE, "");
						// "".toLowerCase() is evaluated first, so the right side is just the
						// decimal text of ID.
						if(ListConfigLCItems.toLowerCase().equals(ID+"".toLowerCase()))
							{
								FluxNbabComportementLC   fluxComportementLCNbab = null;
		            			String strFileConfigLC = FileTools.readFileToStr(itemConfigLCFile, false);
		            			Serializer serializer = new Persister ();
		            			try {
		            				FluxRetour fluxRetour = serializer.read(FluxRetour.class, strFileConfigLC);
		            				fluxComportementLCNbab = fluxRetour.getFluxComportementLCNbab();
				                } catch(Exception e) {
				                    LOG.error("error deserialise flux : configLCNbab " + e.getMessage());
				                }
				                if(fluxComportementLCNbab != null)
				                {
				                    ConfigLCNbab configLCNbab=new ConfigLCNbab(fluxComportementLCNbab);
				                    return configLCNbab;
				                }
				                return null;
							}
					}
			}
			return null;
		} catch (Exception e) {
			LOG.error("error while getting ConfigLCNbab : " + e.getMessage());
		}
		return null;
	}

	/**
	 * Returns the numeric ID of each .xml file. It returns null when the folder is missing, and
	 * also when any exception occurs while listing or parsing the names.
	 */
	public ArrayList<Integer> getAllIdConfigLC ()
	{
		ArrayList<Integer> lstIdConfigLC = new ArrayList<Integer>();
		try {
			File Folder = new File (mPathToFile);
			if (Folder.exists())
			{
				File[] lstListConfigLC = Folder
			            .listFiles(new FileFilter() {
							
							@Override
							public boolean accept(File file) {
								 return (file.getName().endsWith(".xml"));
							}
						});
				if (lstListConfigLC.length>0)
					for (File itemConfigLCFile : lstListConfigLC)
					{
						File itemFile = itemConfigLCFile;
						// file name is CONFIGLC_<id>.xml
						String idConfig = itemFile.getName().replace(CONFIG_LC_EXT, "");
						String serial = idConfig.replace(CONFIG_LC_PREFIXE, "");
						// A remainder that is not an integer throws here. The default name
						// configLeveContNbab.xml leaves "configLeveContNbab", so its presence
						// makes the whole result null.
						int id =Integer.parseInt(serial);
						lstIdConfigLC.add(id);
					}
			}
			else
				lstIdConfigLC = null;
		} catch (Exception e) {
			LOG.error("error while getting lstIdConfigLC: " +e.getMessage());
			lstIdConfigLC = null;
		}
		return lstIdConfigLC;
	}
	
	
	
	/**
	 * Includes the trailing slash added by configure.
	 */
	public String getPathToFolder ()
	{
		return mPathToFile;
	}
}
