/*
 * Holds the DASRI client list in DasriClients.xml inside a DASRI subfolder of the configured path,
 * and replaces it whole whenever the server sends a new list. configure must run first to set the
 * folder. loadData fills the shared fluxDasriClients field once, getAllDasriClient turns each
 * entry into a DasriClient, and parseServerResponse rebuilds the field from a FluxRetour read with
 * the Simple XML Persister. The save depends on call order: saveData writes only to a missing
 * file, so parseServerResponse removes the file with deleteData before rebuilding.
 * getActualVersion reads the version from the file itself, not from the cached field.
 */
package fr.garrivex.libdroid_geotransdial.dao.Dasri;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriClient;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriClients;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAODasriClient {
	
	private static Logger LOG = LoggerFactory.getLogger(DAODasriClient.class);
	private static final String FOLDER_NAME = "DASRI";
	private static final String FILE_NAME_XML = "DasriClients.xml";
	private String	mPathToFile 	= "";
	private Context	mContext		= null;
	
	/**
	 * Cached client list. It is null until loadData runs, after deleteData, or after a failed
	 * parse. A missing or empty file gives an empty list here, not null.
	 */
	private FluxDasriClients fluxDasriClients = null;;
	
	public void configure(Context pContext, String pPathToFile)
	{
		mContext = pContext;
		if(pPathToFile.endsWith("/") == false)
			pPathToFile += "/";
		// Appends the DASRI subfolder after making sure of the separator: "base" becomes
		// "base/DASRI/".
		mPathToFile = pPathToFile + FOLDER_NAME + "/";
	}
	/**
	 * A partir du xml retourner par le serveur on récupère les nouveaux DasriClient
	 * @param xmlFromServer	xml retourner par le serveur
	 * @return ArrayList<DasriClient>	nouveaux DasriClient
	 */
	public ArrayList<DasriClient> parseServerResponse(String xmlFromServer)
	{
		ArrayList<DasriClient> newDasriClient	= new ArrayList<DasriClient>();

		// "OK" and "-1" leave the list and file as they are, and an empty list is returned.
		if(xmlFromServer.equals("OK") || xmlFromServer.equals("-1"))
		{
			//Pas de mise à jour de la liste
		}
		else
		{
			FluxMajListe fluxMAJListe		= null;

			Serializer	_Serializer			= null;

			// An acknowledgement reply tagged MAJListe is parsed on its own. The client list and
			// its file are not changed by it.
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
				// Any other non-empty reply must hold a full client list. An empty string reaches
				// neither branch and changes nothing.
				FluxDasriClients fluxDasriClients2 = null;
				_Serializer	= new Persister();
				
				try
				{
					FluxRetour mFluxRetour	= _Serializer.read(FluxRetour.class, xmlFromServer);
					fluxDasriClients2 		= mFluxRetour.getFluxDasriClients();
				}
				catch (Exception e) 
				{
					LOG.error(getClass().getSimpleName() + " error parseServerResponse flux : " + e.getMessage());
				}	
				// When the reply could not be parsed, the cached list is kept and the later save
				// writes nothing if the file still exists.
				if(fluxDasriClients2 != null)
				{
					// Clearing the file first is what lets saveData write the rebuilt list. Each
					// received client is both stored and returned, so callers get the complete new
					// list.
					deleteData();
					for(FluxDasriClient newRecurrence : fluxDasriClients2.getListDasriClient())
					{
						// Created lazily on the first client. An empty server list gets an empty
						// flux after the loop.
						if(fluxDasriClients == null)
						{
							fluxDasriClients = new FluxDasriClients();
							ArrayList<FluxDasriClient> listFluxDasriClient = new ArrayList<FluxDasriClient>();
							fluxDasriClients.setListDasriClient(listFluxDasriClient);
						}
						fluxDasriClients.getListDasriClient().add(newRecurrence);
						newDasriClient.add(new DasriClient(newRecurrence));
					}
					// Liste vide : aucun flux n'a été créé
					if(fluxDasriClients == null)
					{
						fluxDasriClients = new FluxDasriClients();
						fluxDasriClients.setListDasriClient(new ArrayList<FluxDasriClient>());
					}
					// Copies the server's version so getActualVersion can read it back from the
					// saved file.
					fluxDasriClients.setVersion(fluxDasriClients2.getVersion());
				}
				// On sauvegarde!
				saveData();
			}
		}
		return newDasriClient;
	}
	
	/**
	 * Charge la liste, si déja chargé, ne fait rien!
	 * @return	true si le chargement s'est achevé correctement
	 */
	public boolean loadData()
	{
		LOG.debug("loadData start");
		if(fluxDasriClients == null)
		{
			File file = new File(mPathToFile + FILE_NAME_XML);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);
			// Zero-length files are handled like missing ones, so the empty file created below is
			// never parsed.
			if(file.exists() && file.length() > 0)
			{
				LOG.debug("File exist");
				ArrayList<DasriClient> listDasriClient = new ArrayList<DasriClient>();
				String strLien = FileTools.readFileToStr(file, false);	
				LOG.debug("File readed");
				Serializer _Serializer = new Persister();				
				{
					try
					{
						// Parsed into a local variable. If the read throws, the method returns
						// false and leaves the field null, so a later call retries the file.
						FluxDasriClients fluxDasriClients = _Serializer.read(FluxDasriClients.class, strLien);
						LOG.debug("FluxDasriClients readed");

						this.fluxDasriClients = fluxDasriClients;
						if(this.fluxDasriClients == null)
						{	
							LOG.debug("fluxDasriClients == null");
							this.fluxDasriClients = new FluxDasriClients();
						}
					}
					catch (Exception e)
					{
						LOG.error("error deserialise flux fluxDasriClients: " + e.getMessage());
						return false;
					}	
				}
			}
			else
			{
				// A missing file is created empty. An empty list is kept in memory and true is
				// returned, so callers get an empty list.
				try {
					LOG.error("File doesn't exist");
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Unlike the anomaly list, the cache is set to an empty list here, so later calls
				// do not touch the disk again.
				fluxDasriClients = new FluxDasriClients();
				fluxDasriClients.setListDasriClient(new ArrayList<FluxDasriClient>());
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
		// Nothing is written when the file already exists, and true is still returned. deleteData
		// must run before it for new content to reach the disk.
		if(!file.exists())
		{				
			Serializer _Serializer = new Persister();			
			try
			{
				_Serializer.write(fluxDasriClients, file);	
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
		// Clearing the field makes the next loadData go back to the disk, where it finds no file
		// and starts an empty list.
		file.delete();
		fluxDasriClients = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
	
	/**
	 * Retourne la liste des DasriClient
	 * @return ArrayList<DasriClient>	liste des DasriClient
	 */
	public ArrayList<DasriClient> getAllDasriClient()
	{
		try
		{
			// Null signals a file that could not be parsed. An exception while converting gives an
			// empty list instead.
			if(!loadData())
				return null;
			ArrayList<DasriClient> listDasriClient = new ArrayList<DasriClient>();

			if(fluxDasriClients != null)
			{
				for(FluxDasriClient dasriClient :  fluxDasriClients.getListDasriClient())
				{
					listDasriClient.add(new DasriClient(dasriClient));
				}		
			}			
			return listDasriClient;
		}
		catch (Exception e)
		{
			LOG.error("error while getting DasriClient : " + e.getMessage());
			return new ArrayList<DasriClient>();			
		}
	}


	public String getActualVersion() {
		// Returned as is when the file is absent, empty or cannot be parsed. Otherwise it becomes
		// the version read from the file.
		String version = "0";
		try
		{
			File file = new File(mPathToFile + FILE_NAME_XML);
			FileTools.checkFileFolderAvailability(file);
			if(file.exists())
			{
				FluxDasriClients fluxDasriClients = null;				
				
				String strLine = FileTools.readFileToStr(file, false);;	
				Serializer _Serializer = new Persister();
				
				try
				{
					// On déserialise
					fluxDasriClients = _Serializer.read(FluxDasriClients.class, strLine);	
				}
				catch (Exception e)
				{
					LOG.error("error getActualVersion deserialize flux FluxDasriClients: " + e.getMessage());
				}	

				if(fluxDasriClients != null)
					version = fluxDasriClients.getVersion() + "";
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getActualVersion FluxDasriClients : " + e.getMessage());
		}
		
		return version;
	}
	public String getFileNameWithoutExtension() {
		// split takes a regex, hence the escaped dot: "DasriClients.xml" yields "DasriClients".
		String fileNamePart[] = FILE_NAME_XML.split("\\.");
		return fileNamePart[0];
	}
}
