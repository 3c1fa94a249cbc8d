package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxCatZone;
import fr.garrivex.libdroid_geotransdial.flux.FluxCatZones;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.ZoneCat;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Keeps the zone category list in memory and persists it as zonecat.xml under the folder given to
 * configure.
 */
public class DAOZoneCat {

	private static Logger LOG = LoggerFactory.getLogger(DAOZoneCat.class);
	private static final String ZONE_CAT_FILE = "zonecat.xml";

	private String	mPathToFile 	= "";
	private Context	mContext		= null;

	private FluxCatZones mFluxCatZones;

	public void configure(Context pContext, String pPathToFile)
	{
		mContext = pContext;
		// Adds a trailing slash so file names can be appended directly, e.g. "/sdcard/app" becomes
		// "/sdcard/app/". A null path throws here.
		if(pPathToFile.endsWith("/") == false)
			pPathToFile += "/";
		mPathToFile = pPathToFile;
	}
	
	public String getVersionNumber()
	{
		// This date string from LibUtils is returned whenever the file is missing or cannot be
		// parsed.
		String version = LibUtils.getStringDate(0, "yyyy-MM-dd HH:mm:ss");

		try
		{
			File file = new File(mPathToFile + ZONE_CAT_FILE);
			FileTools.checkFileFolderAvailability(file);

			if(file.exists())
			{
				FluxCatZones fluxCatZones	= null;
				String strLine				= FileTools.readFileToStr(file, false);;	
				Serializer mSerializer		= new Persister();
				
				try
				{
					// On déserialise
					fluxCatZones			= mSerializer.read(FluxCatZones.class, strLine);
				}
				catch (Exception e)
				{
					LOG.error("error deserialize flux : " + e.getMessage());
				}	
				// Only a successfully parsed flux replaces the date string with its version
				// number.
				if(fluxCatZones != null)
					version = "" + fluxCatZones.getVersion();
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
	 * A partir du xml retourner par le serveur on récupère les nouvelles ZoneCat
	 * @param xmlFromServer	xml retourner par le serveur
	 * @return ArrayList<ZoneCat>	nouvelles ZoneCat
	 */
	public ArrayList<ZoneCat> parseServerResponse(String xmlFromServer)
	{
		ArrayList<ZoneCat> newZoneCat	= new ArrayList<ZoneCat>();

		// A response containing upt="0", equal to "-1" or empty means no update: memory and file
		// stay untouched and an empty list is returned. A null response throws
		// NullPointerException.
		if(xmlFromServer.contains("upt=\"0\"") || xmlFromServer.equals("-1") || xmlFromServer.equals(""))
		{
			//Pas de mise à jour de la liste
		}
		else
		{
			FluxCatZones fluxCatZones 	= null;
			Serializer	_Serializer	= new Persister();
			
			try
			{
				FluxRetour mFluxRetour	= _Serializer.read(FluxRetour.class, xmlFromServer);
				fluxCatZones 			= mFluxRetour.getFluxZoneCat();
			}
			catch (Exception e) 
			{
				LOG.error("error parseServerResponse flux : " + e.getMessage());
			}	
	
			if(fluxCatZones != null)
			{
				// On ajoute les nouveaux
				for(FluxCatZone newZone : fluxCatZones.getlZone())
				{
					// Duplicates are checked only against the in-memory list, so loadData must run
					// first for zones already stored in the file to count.
					if(mFluxCatZones == null)
						mFluxCatZones = new FluxCatZones();

					boolean fluxExistInNewTableauFlux 	= false;
					FluxCatZone ancienneZone 			= null;

					// On vérifie que la zone n'as pas déja été ajouté
					for(ZoneCat zoneCat : newZoneCat)
					{
						if(zoneCat.getId() == newZone.getId())
						{
							fluxExistInNewTableauFlux = true;
						}
					}

					// On vérifie que la zone n'existe pas déja 
					for(FluxCatZone monAncienneZone : mFluxCatZones.getlZone())
					{
						if(monAncienneZone.getId() == newZone.getId())
						{
							ancienneZone = monAncienneZone;
						}
					}
					// A zone is kept only if its id is not earlier in this response; a stored zone
					// with the same id is replaced by it. With duplicate ids in one response, the
					// first one wins.
					if(!fluxExistInNewTableauFlux)
					{
						if(ancienneZone != null)
							mFluxCatZones.getlZone().remove(ancienneZone);
						mFluxCatZones.getlZone().add(newZone);
						// The returned list holds only the zones added or replaced by this call, not
						// the whole list.
						newZoneCat.add(new ZoneCat(newZone));
					}
				}
			}
			// On sauvegarde!
			saveData();
		}
		return newZoneCat;
	}

	/**
	 * Sauvegarde de la liste 
	 * @return	true si la sauvegarde s'est achevé correctement
	 */
	public boolean saveData()
	{
		File file = new File(mPathToFile + ZONE_CAT_FILE);
		FileTools.checkFileFolderAvailability(file);
		// Writes only when the file already exists. Otherwise it returns true without writing.
		if(file.exists())
		{				
			ArrayList<ZoneCat> zones = new ArrayList<ZoneCat>();
			Serializer mSerializer = new Persister();			
			try
			{
				mSerializer.write(mFluxCatZones, file);	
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
			// Loads only once. Later calls keep the in-memory list even if the file has changed
			// since.
			if(mFluxCatZones == null)
			{
				File file = new File(mPathToFile + ZONE_CAT_FILE);
				FileTools.checkFileFolderAvailability(file);
				if(file.exists())
				{
					ArrayList<ZoneCat> zones = new ArrayList<ZoneCat>();
					String strLien = FileTools.readFileToStr(file, false);	
					Serializer mSerializer = new Persister();				
					{
						try
						{
							// If read throws, the field keeps this empty flux, so it is never null
							// after this branch and the method still returns true.
							mFluxCatZones = new FluxCatZones();
							mFluxCatZones = mSerializer.read(FluxCatZones.class, strLien);
						}
						catch (Exception e)
						{
							LOG.error("error deserialised flux : " + e.getMessage());
						}	
					}
				}
				else
				{
					// A missing file is created empty so that saveData, which needs an existing
					// file, can write to it later.
					file.createNewFile();
					mFluxCatZones = new FluxCatZones();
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
	 * Retourne la liste des ZoneCat
	 * @return ArrayList<ZoneCat>	liste des ZoneCat
	 */
	public ArrayList<ZoneCat> getAllZoneCat()
	{
		// Rereads the file on every call, whatever is in memory. Returns an empty list if the file
		// is missing or unparseable, and null if file access throws.
		try
		{
			
			File file = new File(mPathToFile + ZONE_CAT_FILE);
			FileTools.checkFileFolderAvailability(file);
			if(file.exists())
			{
				ArrayList<ZoneCat> zones = new ArrayList<ZoneCat>();
				String strLien = FileTools.readFileToStr(file, false);	
				Serializer mSerializer = new Persister();				

				FluxCatZones fluxCatZones = null;
				try
				{
					fluxCatZones = mSerializer.read(FluxCatZones.class, strLien);
				}
				catch (Exception e)
				{
					LOG.error("error deserialise flux : cat zone" + e.getMessage());
				}	

				if(fluxCatZones != null)
				{
					for(FluxCatZone fluxCatZone : fluxCatZones.getlZone())
					{
						ZoneCat zoneCat = new ZoneCat(fluxCatZone);
						zones.add(zoneCat);
					}
				}
				return zones;
			}
			else
			{
				return new ArrayList<ZoneCat>();	
			}	
		}
		catch (Exception e)
		{
			LOG.error("error while getting ZoneCat : " + e.getMessage());
			return null;			
		}		
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
}
