/*
 * Keeps a cached list of zone types, stored as XML in zonetype.xml under a configured folder, and
 * merges server updates into it. configure must run first to set the path. loadData fills the
 * in-memory FluxTypeZones once from disk, and parseServerResponse, getAllZoneType and saveData all
 * work on that shared field. Server XML is read into a FluxRetour with the Simple XML Persister,
 * new types are appended by id, and the whole list is written back to the file. getVersionNumber
 * reads the file on its own, apart from the cached list.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxTypeZone;
import fr.garrivex.libdroid_geotransdial.flux.FluxTypeZones;
import fr.garrivex.libdroid_geotransdial.object.ZoneType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOZoneType {

	private static Logger LOG = LoggerFactory.getLogger(DAOZoneType.class);
	private static final String ZONE_TYPE_FILE = "zonetype.xml";

	private String	mPathToFile 	= "";
	private Context	mContext		= null;

	/**
	 * Shared by the load, merge, save and read methods. Null means not loaded yet, and deleteData
	 * resets it to null.
	 */
	private FluxTypeZones mFluxTypeZones;

	public void configure(Context pContext, String pPathToFile)
	{
		mContext = pContext;
		// Adds a trailing slash so the file name can be appended directly: "base" becomes "base/".
		if(pPathToFile.endsWith("/") == false)
			pPathToFile += "/";
		mPathToFile = pPathToFile;
	}
	
	public String getVersionNumber()
	{
		// Default when the file is missing or cannot be read: a date string from LibUtils in the
		// given pattern. Otherwise the version stored in the file is returned as text.
		String version = LibUtils.getStringDate(0, "yyyy-MM-dd HH:mm:ss");

		try
		{
			File file = new File(mPathToFile + ZONE_TYPE_FILE);
			FileTools.checkFileFolderAvailability(file);

			if(file.exists())
			{
				FluxTypeZones fluxTypeZones	= null;
				String strLine				= FileTools.readFileToStr(file, false);;	
				Serializer mSerializer		= new Persister();
				
				try
				{
					// On déserialise
					fluxTypeZones			= mSerializer.read(FluxTypeZones.class, strLine);
				}
				catch (Exception e)
				{
					LOG.error("error deserialize flux : " + e.getMessage());
				}	
				if(fluxTypeZones != null)
					version = "" + fluxTypeZones.getVersion();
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
	 * A partir du xml retourner par le serveur on ajoute les nouvelles TypeZone
	 * @param xmlFromServer	xml retourner par le serveur
	 * @return true si de nouvelles TypeZone ont été ajoutées
	 */
	public boolean parseServerResponse(String xmlFromServer)
	{
		boolean isSomethingNew = false;

		// On charge
		if(mFluxTypeZones == null)
			loadData();

		ArrayList<ZoneType> newTypeZone	= new ArrayList<ZoneType>();

		// A reply containing upt="0", the string "-1" or an empty string means no update: nothing
		// is parsed or saved, and false is returned.
		if(xmlFromServer.contains("upt=\"0\"") || xmlFromServer.equals("-1") || xmlFromServer.equals(""))
		{
			//Pas de mise à jour de la liste
		}
		else
		{
			FluxTypeZones fluxTypeZones 	= null;
			Serializer	_Serializer	= new Persister();
			
			try
			{
				FluxRetour mFluxRetour	= _Serializer.read(FluxRetour.class, xmlFromServer);
				fluxTypeZones 			= mFluxRetour.getFluxZoneType();
			}
			catch (Exception e) 
			{
				LOG.error("error parseServerResponse flux : " + e.getMessage());
			}	
	
			// Only a non-empty server list leads to a merge and a save. A parse failure leaves
			// fluxTypeZones null and skips both.
			if(fluxTypeZones != null && fluxTypeZones.getlZone().size() > 0)
			{
				// On ajoute les nouveaux
				for(FluxTypeZone newZone : fluxTypeZones.getlZone())
				{
					if(mFluxTypeZones == null)
						mFluxTypeZones = new FluxTypeZones();

					// Types are only added, never replaced: a stored type with the same id is kept
					// as it is. Example: stored ids 1 and 2 with server ids 2 and 3 gives stored
					// 1, 2, 3 and returns true. A repeated id later in the same reply is skipped,
					// because its first copy is already in the stored list.
					boolean fluxExistInTableauExistant 	= false;

					// On vérifie que la zone n'existe pas déja 
					for(FluxTypeZone monAncienneZone : mFluxTypeZones.getlZone())
					{
						if(monAncienneZone.getId() == newZone.getId())
							fluxExistInTableauExistant = true;
					}
					if(!fluxExistInTableauExistant)
					{
						mFluxTypeZones.getlZone().add(newZone);
						isSomethingNew = true;
					}
				}
				// On sauvegarde!
				saveData();
			}
		}
		return isSomethingNew;
	}

	/**
	 * Sauvegarde de la liste 
	 * @return	true si la sauvegarde s'est achevé correctement
	 */
	public boolean saveData()
	{
		File file = new File(mPathToFile + ZONE_TYPE_FILE);
		FileTools.checkFileFolderAvailability(file);
		// Creates a missing file first so the write below also runs on first use. If the file
		// cannot be created, false is returned.
		if(!file.exists())
			try { 			
				file.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		if(file.exists())
		{				
			ArrayList<ZoneType> zones = new ArrayList<ZoneType>();
			Serializer mSerializer = new Persister();			
			try
			{
				// Writes the whole in-memory list, replacing the file's content.
				mSerializer.write(mFluxTypeZones, file);	
			}
			catch (Exception e)
			{
				LOG.error("error saveData flux : " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Charge la liste, si déja chargé, ne fait rien!
	 * @return	true si le chargement s'est achevé correctement
	 */
	public boolean loadData()
	{
		try
		{
			// Loads only once. Later calls return true without reading the disk until deleteData
			// clears the field.
			if(mFluxTypeZones == null)
			{
				File file = new File(mPathToFile + ZONE_TYPE_FILE);
				FileTools.checkFileFolderAvailability(file);
				if(file.exists())
				{
					ArrayList<ZoneType> zones = new ArrayList<ZoneType>();
					String strLien = FileTools.readFileToStr(file, false);	
					Serializer mSerializer = new Persister();				
					{
						try
						{
							// Set before the read so that, if deserialising throws, the field
							// holds an empty list instead of null. The method still returns true
							// in that case.
							mFluxTypeZones = new FluxTypeZones();
							mFluxTypeZones = mSerializer.read(FluxTypeZones.class, strLien);
						}
						catch (Exception e)
						{
							LOG.error("error deserialised flux : " + e.getMessage());
						}	
					}
				}
				else
				{
					// With no file, an empty file is created and the list starts empty.
					file.createNewFile();
					mFluxTypeZones= new FluxTypeZones();
				}
			}	
		}
		catch (Exception e)
		{
			LOG.error("error while getting all loadData : " + e.getMessage());
			return false;			
		}		
		return true;
	}


	/**
	 * Retourne la liste des ZoneType
	 * @return ArrayList<ZoneType>	liste des ZoneType
	 */
	public ArrayList<ZoneType> getAllZoneType()
	{
		ArrayList<ZoneType> mListZoneType = new ArrayList<ZoneType>();
		try
		{
			// Loads from disk on first use. Null is returned only when loadData reports failure,
			// and an empty list on any other exception.
			if(!loadData())
				return null;

			if(mFluxTypeZones != null)
			{
				for(FluxTypeZone fluxTypeZone : mFluxTypeZones.getlZone())
				{
					ZoneType zoneType = new ZoneType(fluxTypeZone);
					mListZoneType.add(zoneType);
				}
			}
			return mListZoneType;
		}
		catch (Exception e)
		{
			LOG.error("error while getting ZoneType : " + e.getMessage());
			return new ArrayList<ZoneType>();			
		}		
	}

	public void deleteData() {
		// Removes both the file and the cached list, so the next loadData creates a new empty file
		// and starts empty.
		File file = new File(mPathToFile + ZONE_TYPE_FILE);
		file.delete();
		mFluxTypeZones = null;
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
}
