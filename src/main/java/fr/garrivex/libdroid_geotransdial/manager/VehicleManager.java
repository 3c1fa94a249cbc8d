package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOVehicle;
import fr.garrivex.libdroid_geotransdial.object.Vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class VehicleManager extends Manager
{
	// ---------------------------------------------------------------------------------------
	// SINGLETON
	// ---------------------------------------------------------------------------------------
	
	/**
	 * Obtenir l'instance du singleton
	 */
	public static VehicleManager getInstance()
	{
		// Double-checked creation: the second test under the lock keeps racing threads from
		// storing two instances.
		if(!INSTANCES_MAP.containsKey(VehicleManager.class))
		{
			synchronized (VehicleManager.class) 
			{
				if(!INSTANCES_MAP.containsKey(VehicleManager.class))
					INSTANCES_MAP.put(VehicleManager.class, new VehicleManager());
			}	
		}
		
		return ((VehicleManager) INSTANCES_MAP.get(VehicleManager.class));
	}

	// ---------------------------------------------------------------------------------------------------------------------------------------------
	//
	// VARIABLES PRIVEES
	//
	// --------------------------------------------------------------------------------
	
	// PRIVEES
	private DAOVehicle mDAOVehicle;
	// La liste en entier des vehicules (a l'original)
	private ArrayList<Vehicle> mLstVehicle = null;
	/**
	 * Keyed by vehicle id and filled only by getAllVehicle.
	 */
	private HashMap<Integer, Vehicle> mHashMapVehicle = null;
	// Variables gerant les données du vehicule courant
	private int kmDepart = -1;
	/**
	 * -1 means not set. configureManager does not reset these values.
	 */
	private int kmArrivee = -1;
	
	// ---------------------------------------------------------------------------------------------------------------------------------------------
	//
	// METHODES
	//
	// --------------------------------------------------------------------------------
	
	/**
	 * Constructeur prive (singleton)
	 */
	private VehicleManager() 
	{
	}

	@Override
	/**
	 * Configurer le manager
	 */
	public void configureManager(String pathAppFolder)
	{
		// appeler parent
		super.configureManager(pathAppFolder);

		// reinitialiser la liste
		mLstVehicle = null;
		// Unlike the list, the map is created here, so getVehicleOfID can read it before any load.
		mHashMapVehicle = new HashMap<Integer, Vehicle>();
		
		// Creer et configurer le DAO
		mDAOVehicle = new DAOVehicle();
		mDAOVehicle.configure(mContext, pathAppFolder);
	}
	
	/**
	 * Renvoie la liste en entier des vehicules
	 */
	public ArrayList<Vehicle> getAllVehicle()
	{
		// Loaded once, then sorted in place by name and indexed by id. The cached list itself is
		// returned, so changes made by a caller alter the cache. A null list from the DAO leaves
		// the cache null, and the next call retries.
		if(mLstVehicle == null)
		{
			// obtenir liste
			mLstVehicle = mDAOVehicle.getAllVehicle();
			if(mLstVehicle == null)
			{
				return null;
			}
			sortByName(mLstVehicle);
			for(Vehicle v : mLstVehicle)
				mHashMapVehicle.put(v.getId(), v);
		}
		
		return mLstVehicle;
	}
	
	/**
	 * Renvoie la liste des Immat des vehicules
	 */
	public ArrayList<String> getAllVehicleName()
	{
		// creer liste
		ArrayList<String> tmpLstVRName= new ArrayList<String>();
		
		// obtenir liste si besoin 
		if(mLstVehicle == null)
		{			
			// obtenir
			mLstVehicle = mDAOVehicle.getAllVehicle();
			if(mLstVehicle == null)
			{
				return null;
			}		
			for(Vehicle v : mLstVehicle)
				mHashMapVehicle.put(v.getId(), v);
		}
		// Sorts the cached list in place on each call, and the returned plates follow that order.
		sortByName(mLstVehicle);
		
		// copier
		for (Vehicle vehicle: mLstVehicle)
			tmpLstVRName.add(vehicle.getImmat());
		
		return tmpLstVRName;
	}
	
	/**
	 * Renvoie la liste des noms et Immat des vehicules
	 */
	public ArrayList<String> getAllVehicleNameAndImmat()
	{
		// creer liste	
		ArrayList<String> tmpLstVRName= new ArrayList<String>();
		
		// obtenir liste si besoin 
		if(mLstVehicle == null)
		{			
			// obtenir
			mLstVehicle = mDAOVehicle.getAllVehicle();
			if(mLstVehicle == null)
			{
				return null;
			}		
			for(Vehicle v : mLstVehicle)
				mHashMapVehicle.put(v.getId(), v);
		}
		// Each entry is formatted as name then plate in brackets, e.g. a vehicle named BOM120 with
		// plate 8765 ZA 34 gives "BOM120 (8765 ZA 34)".
		sortByName(mLstVehicle);
		// copier
		for (Vehicle vehicle: mLstVehicle)
			tmpLstVRName.add(vehicle.getName() + " ("+vehicle.getImmat()+")");
		
		return tmpLstVRName;
	}
	
	/**
	 * Acceder a un vehicule de la liste par son ID
	 */
	public Vehicle getVehicleOfID(long vehiculeID)
	{
		if (mLstVehicle == null)
			getAllVehicle();
		
		// The cast keeps only the low 32 bits of the id, since map keys are int.
		return mHashMapVehicle.get((int) vehiculeID);
	}
	

	/**
	 * Acceder a un vehicule de la liste par son immatriculation
	 */
	public Vehicle getVehicleOfImmat(String immat)
	{
		if(mLstVehicle == null)
			getAllVehicle();
		if(mLstVehicle == null)
			return null;
		
		// Returns the first vehicle in name order whose plate matches exactly. Plates must be
		// non-null.
		for (Vehicle vehicle : mLstVehicle)
		{
			if (vehicle.getImmat().equals(immat))
				return vehicle;
		}
		return null;
	}
	
	/**
	 * recuperer la liste des vehicules depuis le webservice de l'interface
	 */
	public boolean getVehicleFromNet(String androidID, long idclient, boolean onlycat)
	{	
		// recuperer le nom du site et de l'url
		boolean response = false;
		UrlAndPathManager upm = UrlAndPathManager.getInstance();
		
		// contenu de la requete
		String cont10 = "";
		cont10 = upm.getUrlFor(mUrlInterfaceToUse) + "mob_vehicules.php?imei=" + androidID + "&idclient=" + idclient;
		// The category flag is appended before encoding, so it is encoded with the rest of the
		// URL.
		if (onlycat)
			cont10 += "&vehiculecatonly=1";
		cont10 = HttpUtility.UrlEncode(cont10);
		
		String rawResponse = "";
		// get response server
		try  
		{
			if(isDemo)
			{
				rawResponse = 
						"<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n" + 
						"<Retour>" + 
				                "<Vehicules Version=\"1224086886\" Fichier=\"Vehicules.xml\">\n" +
						        "<Vehicule Id=\"1\" Nom=\"100345\" Immatriculation=\"5476 ZA 34\" IdCategorie=\"100\"  Reference=\"1564\" IdBoitier=\"167\" IdServeur=\"51\"/>\n" +
						        "<Vehicule Id=\"2\" Nom=\"BOM120\" Immatriculation=\"8765 ZA 34\" IdCategorie=\"120\" Reference=\"1598\" IdBoitier=\"116\" IdServeur=\"49\"/>\n" +
						        "</Vehicules>" +
				        "</Retour>";
			}
			else
				rawResponse = TransfertHTTP.execute(cont10);
		}
		catch(Exception e)
		{
			// A failed fetch is only logged, and the parser still runs on the empty response.
			LOG.error("error in getVehicleFromNet in part \"get response server\" : " + e.getMessage());
		}
		
		// parse response		
		try
		{
			// à partir de la reponse, on parse
			response = mDAOVehicle.parseServerResponse(rawResponse);
		}
		catch(Exception e)
		{
			response = false;
			LOG.error("error in getVehicleFromNet in part \"parse response server\" : " + e.getMessage());
		}
				
		// Returns the parser's result. The cached list is not reset here, so vehicles loaded
		// earlier stay until configureManager runs.
		return response;
	}
	
	// ----------------------------------------------------------------
	// tris
	// ----------------------------------------------------------------
	
	public ArrayList<Vehicle> sortByName(ArrayList<Vehicle> listToSort)
    {
		Collections.sort(listToSort, new Comparator<Vehicle>() 
		{
		    @Override
		    public int compare(Vehicle s1, Vehicle s2)
		    {
		        // Names must be non-null. Comparing lower-cased names makes the order
		        // case-insensitive.
		        return s1.getName().toLowerCase().compareTo(s2.getName().toLowerCase());
		    }
		});

		return listToSort;
	}
	
	

	// ---------------------------------------------------------------
	// getters / setters
	// ---------------------------------------------------------------
	
	/**
	 * Acceder aux KM de départ
	 */
	public int getKmDepart()
	{ return kmDepart; }
	
	/**Permet de definir les KM de départ*/
	public void setKmDepart(int km)
	{ kmDepart = km; }
	
	public int getKmArrivee()
	{ return kmArrivee; }

	public void setKmArrivee(int km)
	{ kmArrivee = km; }
	

	// ----------------------------------------------------------------------------------
	
	@Override
	public void deleteData() 
	{
	}

	@Override
	public void stopAllToExit()
	{
	}

	@Override
	public void saveInstanceState(Bundle outState) {}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {}

}
