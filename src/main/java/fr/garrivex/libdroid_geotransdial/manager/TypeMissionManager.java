package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOTypeMission;
import fr.garrivex.libdroid_geotransdial.object.TypeMission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class TypeMissionManager extends Manager
{	
	private static final String TYPEMISSION_PREF = "TYPEMISSION_PREF";
	/**
	 * Compared with a type's code by isTypePAV and isTypeFastOT; the comparison is exact and
	 * case-sensitive.
	 */
	public static final String CODE_TYPE_PAV = "CitiPAV";
	public static final String CODE_TYPE_FAST_OT = "ortec";
	
	ArrayList<TypeMission> listTypeMission = new ArrayList<TypeMission>();
	
	
	// ---------------------------------------------------------------------------------------
	// SINGLETON
	// ---------------------------------------------------------------------------------------
	
	/**
	 * Obtenir l'instance du singleton
	 */
	public static TypeMissionManager getInstance()
	{
		// Double-checked creation: the unlocked test skips the lock once the instance exists, and
		// the second test inside the lock stops two racing threads from each storing a new
		// instance.
		if(!INSTANCES_MAP.containsKey(TypeMissionManager.class))
		{
			synchronized (TypeMissionManager.class) 
			{
				if(!INSTANCES_MAP.containsKey(TypeMissionManager.class))
					INSTANCES_MAP.put(TypeMissionManager.class, new TypeMissionManager());
			}	
		}
		
		return ((TypeMissionManager) INSTANCES_MAP.get(TypeMissionManager.class));
	}


	
	// VARIABLES PRIVEES
	// -------------------------------------------------------------------------------------------------

	// Gestionnaire d'acces a la bd (type mission)
	private DAOTypeMission mDAOTypeMission;
	
	// Liste en entier du type mission (a l'original)
	private ArrayList<TypeMission> mLstTypeMission = null;
	// La liste des types de mission pour un acces rapide par ID
	private HashMap<Integer, TypeMission> mHashMapTypeMission = null;
	
	// ---------------------------------------------------------------------------------------------------------------------------------------------
	//
	// METHODES
	//
	// --------------------------------------------------------------------------------
	
	@Override
	/**
	 * Configurer le manager
	 */
	public void configureManager(String pathAppFolder)
	{		
		// configurer parent
		LOG.debug("configure TypeMissionManager");
		super.configureManager(pathAppFolder);

		// reinitialiser les listes
		mLstTypeMission = null;
		// Clearing both caches makes the next getter reload from the DAO built below for the new
		// folder.
		mHashMapTypeMission = null;
		
		// Creer et configurer le DAO
		mDAOTypeMission = new DAOTypeMission();
		mDAOTypeMission.configure(mContext, pathAppFolder);
	}
	
	
	/**
	 * Permet de recuperer le contenu de la liste des types de missions par le reseau
	 */
	public boolean getTypeMissionFromNet(String androidID, long idclient)
	{
		//Recupere la liste des types de missions
		ArrayList<TypeMission> lstTM = new ArrayList<TypeMission>();
		// Loads the local cache and the ID map first, because the merge below checks server
		// entries against them. The returned copy is not used.
		getAllTypeMission();
		// recuperer le nom du site et de l'url
		boolean response = false;
		UrlAndPathManager upm = UrlAndPathManager.getInstance();
		
		// contenu de la requete
		String urlTypeMission;
		urlTypeMission = upm.getUrlFor(mUrlInterfaceToUse) + "types_missions.php?imei=" + androidID + "&idclient=" + idclient;		
		// The whole URL, query included, is encoded after the parameters are appended.
		urlTypeMission = HttpUtility.UrlEncode(urlTypeMission);
		LOG.debug("URL type mission : " + urlTypeMission);		
		// contenu de la reponse
		String rawResponse = "";

		// get response server
		try  
		{
			// In demo mode no request is made and this fixed XML goes to the parser.
			if(isDemo)
			{
				rawResponse = 
						"<MissionTypes Version=\"1499690667\" Fichier=\"MissionType.xml\">" + 
						"<MissionType Id=\"0\" Nom=\"piloting\" code=\"\"/>" + 
				        "<MissionType Id=\"1\" Nom=\"type01\" code=\"\"/>" + 
						"<MissionType Id=\"2\" Nom=\"Mission Exemple_Client\" code=\"\"/>" + 
				        "<MissionType Id=\"3\" Nom=\"Type piloting\" code=\"\"/>" + 
						"<MissionType Id=\"5\" Nom=\"Delta Pompage\" code=\"\"/>" + 
				        "<MissionType Id=\"40\" Nom=\"CitiPAV\" code=\"CitiPAV\"/>" +
				        "</MissionTypes>";
			}
			else
				rawResponse = FileTools.getFileOrExecute(urlTypeMission, mDAOTypeMission.getPathToFolder(), "TypeMission");
		}
		catch(Exception e)
		{
			// A failed fetch is only logged. Parsing still runs on the unchanged empty response,
			// and its outcome decides the return value.
			LOG.error("error in getTypeMissionFromNet in part \"get response server\" : " + e.getMessage());
		}
		
		// parse response
		try
		{
			// extraire les types de mission
			response = true;
			// response stays true unless parsing or merging throws, so a reply with no types still
			// returns true.
			ArrayList<TypeMission> lstDTExtract = mDAOTypeMission.parseServerResponse(rawResponse);
			
			// ajouter les types de mission inconnus
			if(lstDTExtract.size() >= 1)
			{
				if(mLstTypeMission == null) mLstTypeMission = new ArrayList<TypeMission>();
				for (TypeMission TM : lstDTExtract)
				{
					// Unknown IDs are appended to the in-memory list and map. A known ID has its
					// cached object replaced by the server's.
					TypeMission old = mHashMapTypeMission.put(TM.getTypeMissionID(), TM);
					if(old == null)
					{
						mLstTypeMission.add(TM);
					}
					else
					{
						mLstTypeMission.set(mLstTypeMission.indexOf(old), TM);
					}
				}
			}
		}
		catch(Exception e)
		{
			response = false;
			LOG.error("error in getTypeMissionFromNet in part \"parse response server\" : " + e.getMessage());
		}
		
		//	retourner le resultat
		return response;
	}

	

	
	/**
	 * Returns name-sorted clones of the cached types, so callers can reorder or edit the result
	 * without touching the cache. Returns null when the DAO gives no list; the cache then stays
	 * null and the next call retries the load.
	 */
	public ArrayList<TypeMission> getAllTypeMission()
	{
		LOG.debug("get all type mission");
		int i;
		
		// chargement depuis le dao si besoin
		if(mLstTypeMission == null)
		{
			mLstTypeMission = mDAOTypeMission.getAllTypeMission();
			LOG.debug("DAO give type mission");
			if(mHashMapTypeMission == null)
				mHashMapTypeMission = new HashMap<Integer, TypeMission>();
			
			if(mLstTypeMission == null)
			{
				return null;
			}

			for (i=0; i<mLstTypeMission.size(); i++)
				mHashMapTypeMission.put(mLstTypeMission.get(i).getTypeMissionID(), mLstTypeMission.get(i));
		}
		
		// generer la liste
		i=0;
		ArrayList<TypeMission> tmpLstTypeMission = new ArrayList<TypeMission>();
		for (TypeMission typeMission : mLstTypeMission)
			tmpLstTypeMission.add(i++, typeMission.clone());
		
		return sortByName(tmpLstTypeMission);
	}

	
	
	/**
	 * Gives the index in cache order (DAO load order, then server additions), not in the sorted
	 * list from getAllTypeMission. Returns -1 when the id is absent or nothing could be loaded.
	 */
	public int getPositionInListById(int id)
	{
		LOG.debug("get all type mission");
		int i;
		
		// chargement depuis le dao si besoin
		if(mLstTypeMission == null)
		{
			mLstTypeMission = mDAOTypeMission.getAllTypeMission();
			LOG.debug("DAO give all type mission");
			if(mHashMapTypeMission == null)
				mHashMapTypeMission = new HashMap<Integer, TypeMission>();
			
			if(mLstTypeMission == null)
			{
				return -1;
			}

			for (i=0; i<mLstTypeMission.size(); i++)
				mHashMapTypeMission.put(mLstTypeMission.get(i).getTypeMissionID(), mLstTypeMission.get(i));
		}
		
		for (TypeMission TM : mLstTypeMission)
        {
        	if (TM.getTypeMissionID() == id)
        		return mLstTypeMission.indexOf(TM);
        }
		
		return -1;
	}
	
	

	/**
	 * Acceder a un Type de Mission par son ID
	 */
	public TypeMission getTypeMissionById(int id)
	{
		LOG.debug("get all type mission");
		int i;
		
		// chargement depuis le dao si besoin
		if(mLstTypeMission == null)
		{
			mLstTypeMission = mDAOTypeMission.getAllTypeMission();
			LOG.debug("DAO give type mission");
			if(mHashMapTypeMission == null)
				mHashMapTypeMission = new HashMap<Integer, TypeMission>();
			
			if(mLstTypeMission == null)
			{
				return null;
			}

			for (i=0; i<mLstTypeMission.size(); i++)
				mHashMapTypeMission.put(mLstTypeMission.get(i).getTypeMissionID(), mLstTypeMission.get(i));
		}
		
		// Returns the cached object itself, not a clone, so changes made by the caller show in
		// later reads. Returns null for an unknown id.
		if(mHashMapTypeMission.containsKey(id))
			return mHashMapTypeMission.get(id);
		else
			return null;
	}
	
	/**
	 * Renvoie le type de mission dont on donne le CODE
	 */
	public TypeMission getTypeMissionByCode(String code)
	{
		LOG.debug("get all type mission");
		int i;
		
		// chargement depuis le dao si besoin
		if(mLstTypeMission == null)
		{
			mLstTypeMission = mDAOTypeMission.getAllTypeMission();
			LOG.debug("DAO give type mission");
			if(mHashMapTypeMission == null)
				mHashMapTypeMission = new HashMap<Integer, TypeMission>();
			
			if(mLstTypeMission == null)
			{
				return null;
			}

			for (i=0; i<mLstTypeMission.size(); i++)
				mHashMapTypeMission.put(mLstTypeMission.get(i).getTypeMissionID(), mLstTypeMission.get(i));
		}
		
		
		// Returns the first match in cache order. Every cached type must have a non-null code; a
		// null argument matches nothing.
		for (TypeMission tp : mLstTypeMission)
		{
			if (tp.getTypeMissionCode().equals(code))
				return tp;
		}
		
		// Si on n'a pas trouve le type de mission
		return null;
	}

	/**
	 * Sorts the given list in place by lower-cased name and returns that same list. Names must be
	 * non-null; a null element compares equal to anything.
	 */
	public ArrayList<TypeMission> sortByName(ArrayList<TypeMission> listToSort)
    {
		Collections.sort(listToSort, new Comparator<TypeMission>() 
		{
		    @Override
		    public int compare(TypeMission s1, TypeMission s2)
		    {
		    	if (s1!=null&&s2!=null)
		    	{
		    		return s1.getTypeMissionNom().toLowerCase().compareTo(s2.getTypeMissionNom().toLowerCase());
		    	}
		    	else
		    		return 0;
		    }
		});

		return listToSort;
	}

	
	// ----------------------------------------------------------------------------------
	
	@Override
	public void deleteData() 
	{
		// The DAO data is cleared, then the in-memory list and map, so the next read reloads.
		LOG.error("Delete data type mission");
		mDAOTypeMission.deleteData();
		mLstTypeMission = null;
		if(mHashMapTypeMission != null) mHashMapTypeMission.clear();
	}

		
	@Override
	public void stopAllToExit()
	{
	}

	@Override
	public void saveInstanceState(Bundle outState) {}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {}

	
	/**
	 * Reads only the ID map and never loads it, so one of the loading getters must have run since
	 * configureManager. An unknown id gives false.
	 */
	public boolean isTypePAV(int idTypeMission)
	{
		TypeMission mission = mHashMapTypeMission.get(idTypeMission);
		
		return ((mission!=null) && (mission.getTypeMissionCode().equals(CODE_TYPE_PAV)));
	}

	public boolean isTypeFastOT(int idTypeMission)
	{
		TypeMission mission = mHashMapTypeMission.get(idTypeMission);
		
		return ((mission!=null) && (mission.getTypeMissionCode().equals(CODE_TYPE_FAST_OT)));
	}
}
