/*
 * Keeps the list of DASRI anomalies in DasriAnomalies.xml inside a DASRI subfolder of the
 * configured path, and replaces it whole when the server sends a new list. configure sets the
 * folder. loadData fills the shared fluxDasriAnomalies field once from disk, getAllDasriAnomaly
 * converts it into DasriAnomaly objects, and parseServerResponse rebuilds it from a FluxRetour
 * read with the Simple XML Persister. Saving depends on call order: saveData writes only when the
 * file is absent, and parseServerResponse deletes the file through deleteData before rebuilding
 * and saving. getActualVersion reads the version straight from the file, apart from the cached
 * field.
 */
package fr.garrivex.libdroid_geotransdial.dao.Dasri;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriAnomalies;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriAnomaly;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriAnomaly;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAODasriAnomaly {
	
	private static Logger LOG = LoggerFactory.getLogger(DAODasriAnomaly.class);
	private static final String FOLDER_NAME = "DASRI";
	private static final String FILE_NAME_XML = "DasriAnomalies.xml";
	private String	mPathToFile 	= "";
	private Context	mContext		= null;
	
	/**
	 * Cached list. It is null before loading, after deleteData, and after a loadData that found
	 * the file missing or empty.
	 */
	private FluxDasriAnomalies fluxDasriAnomalies = null;;
	
	public void configure(Context pContext, String pPathToFile)
	{
		mContext = pContext;
		if(pPathToFile.endsWith("/") == false)
			pPathToFile += "/";
		// The data lives in a DASRI subfolder: "base" becomes "base/DASRI/".
		mPathToFile = pPathToFile + FOLDER_NAME + "/";
	}
	/**
	 * A partir du xml retourner par le serveur on récupère les nouvelles DasriAnomaly
	 * @param xmlFromServer	xml retourner par le serveur
	 * @return ArrayList<DasriAnomaly>	nouvelles DasriAnomaly
	 */
	public ArrayList<DasriAnomaly> parseServerResponse(String xmlFromServer)
	{
		ArrayList<DasriAnomaly> newDasriAnomaly	= new ArrayList<DasriAnomaly>();

		// The plain replies "OK" and "-1" mean no change: nothing is parsed or saved, and an empty
		// list is returned.
		if(xmlFromServer.equals("OK") || xmlFromServer.equals("-1"))
		{
			//Pas de mise à jour de la liste
		}
		else
		{
			FluxMajListe fluxMAJListe		= null;

			Serializer	_Serializer			= null;

			// A MAJListe reply carries only the server's acknowledgement. It is parsed, but the
			// stored list and the file are left untouched.
			if(xmlFromServer.contains("MAJListe"))
			{
				LOG.error(getClass().getSimpleName() + " parseServerResponse flux : ");
				_Serializer	= new Persister();
				try
				{
					FluxRetour mFluxRetour 	= _Serializer.read(FluxRetour.class, xmlFromServer);
					fluxMAJListe 			= mFluxRetour.getFluxMajListe();
				}
				catch (Exception e) 
				{
					LOG.error("error deserialise flux MAJListe - " + getClass().getSimpleName() + ": " + e.getMessage());
				}	
				if(fluxMAJListe!= null)
				{
					boolean reponseOk		= fluxMAJListe.getReponseServeur().toLowerCase().equals("ok");
				}
			}
			else if(!xmlFromServer.equals(""))
			{				
				// Any other non-empty reply is read as a full anomaly list. An empty string
				// matches neither branch and changes nothing.
				FluxDasriAnomalies fluxDasriAnomalies2 = null;
				_Serializer	= new Persister();
				
				try
				{
					FluxRetour mFluxRetour	= _Serializer.read(FluxRetour.class, xmlFromServer);
					fluxDasriAnomalies2 	= mFluxRetour.getFluxDasriAnomalies();
				}
				catch (Exception e) 
				{
					LOG.error(getClass().getSimpleName() + " error parseServerResponse flux : " + e.getMessage());
				}	
				// If parsing failed, this block is skipped, the cached list stays as it was, and
				// the save below writes only when the file is already absent.
				if(fluxDasriAnomalies2 != null)
				{
					// The old file and cached list are dropped before rebuilding, which also lets
					// saveData write, since it writes only to a missing file. Every server entry
					// is copied in order, so the returned list is the whole new list, not only the
					// changes.
					deleteData();
					for(FluxDasriAnomaly newRecurrence : fluxDasriAnomalies2.getListDasriAnomalies())
					{
						// Created lazily on the first entry. An empty list from the server is
						// handled after the loop.
						if(fluxDasriAnomalies == null)
						{
							fluxDasriAnomalies = new FluxDasriAnomalies();
							ArrayList<FluxDasriAnomaly> listFluxDasriAnomaly = new ArrayList<FluxDasriAnomaly>();
							fluxDasriAnomalies.setListDasriAnomalies(listFluxDasriAnomaly);
						}
						fluxDasriAnomalies.getListDasriAnomalies().add(newRecurrence);
						newDasriAnomaly.add(new DasriAnomaly(newRecurrence));
					}
					// Liste vide : on crée un flux vide
					if(fluxDasriAnomalies == null)
					{
						fluxDasriAnomalies = new FluxDasriAnomalies();
						fluxDasriAnomalies.setListDasriAnomalies(new ArrayList<FluxDasriAnomaly>());
					}
					// The version comes from the server flux. It is what getActualVersion later
					// reads back from the file.
					fluxDasriAnomalies.setVersion(fluxDasriAnomalies2.getVersion());
				}
				// On sauvegarde!
				saveData();
			}
		}
		return newDasriAnomaly;
	}
	
	/**
	 * Charge la liste, si déja chargé, ne fait rien!
	 * @return	true si le chargement s'est achevé correctement
	 */
	public boolean loadData()
	{
		LOG.debug("loadData start");
		if(fluxDasriAnomalies == null)
		{
			File file = new File(mPathToFile + FILE_NAME_XML);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);
			// An empty file counts as missing, so a file created empty by an earlier call is not
			// parsed.
			if(file.exists() && file.length() > 0)
			{
				LOG.debug("File exist");
				ArrayList<DasriAnomaly> listDasriAnomaly = new ArrayList<DasriAnomaly>();
				String strLien = FileTools.readFileToStr(file, false);	
				LOG.debug("File readed");
				Serializer _Serializer = new Persister();				
				{
					try
					{
						// Read into a local variable first. On a parse error the method returns
						// false and the field stays null, so the next call tries the file again.
						FluxDasriAnomalies fluxDasriAnomalies = _Serializer.read(FluxDasriAnomalies.class, strLien);
						LOG.debug("FluxDasriAnomalies readed");

						this.fluxDasriAnomalies = fluxDasriAnomalies;
						if(this.fluxDasriAnomalies == null)
						{	
							LOG.debug("fluxDasriAnomalies == null");
							this.fluxDasriAnomalies = new FluxDasriAnomalies();
						}
					}
					catch (Exception e)
					{
						LOG.error("error deserialise flux fluxDasriAnomalies: " + e.getMessage());
						return false;
					}	
				}
			}
			else
			{
				// A missing file is created empty, and an empty file is left as is. The field stays
				// null and true is returned, so callers get an empty list.
				try {
					LOG.error("File doesn't exist");
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
		return true;
	}


	/**
	 * Sauvegarde de la liste 
	 * @return	true si la sauvegarde s'est achevé correctement
	 */
	public boolean saveData()
	{
		File file = new File(mPathToFile + FILE_NAME_XML);
		FileTools.checkFileFolderAvailability(file);
		// Writes only when the file does not exist. With an existing file nothing is written and
		// true is returned, so callers that replace the list call deleteData first.
		if(!file.exists())
		{				
			Serializer _Serializer = new Persister();			
			try
			{
				_Serializer.write(fluxDasriAnomalies, file);	
			}
			catch (Exception e)
			{
				LOG.error("error saveData flux : " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	public void deleteData() {
		File file = new File(mPathToFile + FILE_NAME_XML);
		// Deletes the file and clears the cache. The next loadData finds no file, creates an empty
		// one and leaves the cache null.
		file.delete();
		fluxDasriAnomalies = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
	
	/**
	 * Retourne la liste des DasriAnomaly
	 * @return ArrayList<DasriAnomaly>	liste des DasriAnomaly
	 */
	public ArrayList<DasriAnomaly> getAllDasriAnomaly()
	{
		try
		{
			// A parse failure in loadData gives null here. Any other exception gives an empty
			// list.
			if(!loadData())
				return null;
			ArrayList<DasriAnomaly> listDasriAnomaly = new ArrayList<DasriAnomaly>();

			// The field can still be null after a successful loadData when the file was missing or
			// empty. That case gives an empty list.
			if(fluxDasriAnomalies != null)
			{
				for(FluxDasriAnomaly dasriAnomaly :  fluxDasriAnomalies.getListDasriAnomalies())
				{
					listDasriAnomaly.add(new DasriAnomaly(dasriAnomaly));
				}		
			}			
			return listDasriAnomaly;
		}
		catch (Exception e)
		{
			LOG.error("error while getting DasriAnomaly : " + e.getMessage());
			return new ArrayList<DasriAnomaly>();			
		}
	}


	public String getActualVersion() {
		// Stays "0" when the file is missing, empty or unreadable. Otherwise the stored version is
		// returned as text.
		String version = "0";
		try
		{
			File file = new File(mPathToFile + FILE_NAME_XML);
			FileTools.checkFileFolderAvailability(file);
			if(file.exists())
			{
				FluxDasriAnomalies fluxDasriAnomalies = null;				
				
				String strLine = FileTools.readFileToStr(file, false);;	
				Serializer _Serializer = new Persister();
				
				try
				{
					// On déserialise
					fluxDasriAnomalies = _Serializer.read(FluxDasriAnomalies.class, strLine);	
				}
				catch (Exception e)
				{
					LOG.error("error getActualVersion deserialize flux FluxDasriAnomalies: " + e.getMessage());
				}	

				if(fluxDasriAnomalies != null)
					version = fluxDasriAnomalies.getVersion() + "";
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getActualVersion FluxDasriAnomalies : " + e.getMessage());
		}
		
		return version;
	}
	public String getFileNameWithoutExtension() {
		// The dot is escaped because split takes a regular expression: "DasriAnomalies.xml" gives
		// "DasriAnomalies".
		String fileNamePart[] = FILE_NAME_XML.split("\\.");
		return fileNamePart[0];
	}
}
