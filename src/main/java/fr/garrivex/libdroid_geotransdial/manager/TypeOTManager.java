package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOTypeOT;
import fr.garrivex.libdroid_geotransdial.object.TypeOT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class TypeOTManager extends Manager
{	
	private static final String TYPE_OT_PREF = "TypeOT_PREF";

	
	ArrayList<TypeOT> listTypeOT = new ArrayList<TypeOT>();
	public static final String CODE_TYPE_PAV = "CitiPAV";
	
	
	/**
	 * Obtenir l'instance du singleton
	 */
	public static TypeOTManager getInstance()
	{
		// Double-checked creation: the second test under the lock keeps racing threads from
		// storing two instances.
		if(!INSTANCES_MAP.containsKey(TypeOTManager.class))
		{
			synchronized (TypeOTManager.class) 
			{
				if(!INSTANCES_MAP.containsKey(TypeOTManager.class))
					INSTANCES_MAP.put(TypeOTManager.class, new TypeOTManager());
			}	
		}
		
		return ((TypeOTManager) INSTANCES_MAP.get(TypeOTManager.class));
	}


	
	// VARIABLES PRIVEES
	// -------------------------------------------------------------------------------------------------

	// Gestionnaire d'acces a la bd (type OT)
	private DAOTypeOT mDAOTypeOT;
	
	// Liste en entier des types d'OT (a l'original)
	private ArrayList<TypeOT> mLstTypeOT = null;
	// La liste des types d'OT pour un acces rapide par ID
	private HashMap<Integer, TypeOT> mHashMapTypeOT = null;
	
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
		LOG.debug("configure TypeOTManager");
		super.configureManager(pathAppFolder);

		// reinitialiser les listes
		mLstTypeOT = null;
		// Null caches force a reload through the new DAO on next access.
		mHashMapTypeOT = null;
		
		// Creer et configurer le DAO
		mDAOTypeOT = new DAOTypeOT();
		mDAOTypeOT.configure(mContext, pathAppFolder);
	}
	
	
	/**
	 * Permet de recuperer le contenu de la liste des types d'OT par le reseau
	 */
	public boolean getTypeOTFromNet(String androidID, long idclient)
	{
		//Recupere la liste des types d'OT
		ArrayList<TypeOT> lstTM = new ArrayList<TypeOT>();
		// Fills the cache and ID map before server entries are merged against them; the returned
		// copy is discarded.
		getAllTypeOT();
		// recuperer le nom du site et de l'url
		boolean response = false;
		UrlAndPathManager upm = UrlAndPathManager.getInstance();
		
		// contenu de la requete
		String urlTypeOT;
		urlTypeOT = upm.getUrlFor(mUrlInterfaceToUse) + "types_ot.php?imei=" + androidID + "&idclient=" + idclient;		
		// Encoding applies to the full URL after the query parameters are appended.
		urlTypeOT = HttpUtility.UrlEncode(urlTypeOT);
		LOG.debug("URL type OT : " + urlTypeOT);		
		// contenu de la reponse
		String rawResponse = "";

		// get response server
		try  
		{
			if(isDemo)
			{
				rawResponse = 
						"<OTTypes Version=\"1499760202\" Fichier=\"OTType.xml\">" + 
						"<OTType Id=\"23\" Nom=\"PAV\" code=\"CitiPAV\"/>" + 
				        "<OTType Id=\"24\" Nom=\"Type OT 2\" code=\"\"/>" + 
				        "<OTType Id=\"25\" Nom=\"Type OT 3\" code=\"\"/>" + 
				        "<OTType Id=\"26\" Nom=\"type OT 4\" code=\"\"/>" +
				        "</OTTypes>";
			}
			else
				rawResponse = FileTools.getFileOrExecute(urlTypeOT, mDAOTypeOT.getPathToFolder(), "TypeOT");
		}
		catch(Exception e)
		{
			// Fetch errors are only logged, and parsing still runs on the empty response.
			LOG.error("error in getTypeOTFromNet in part \"get response server\" : " + e.getMessage());
		}
		
		// parse response
		try
		{
			// extraire les types d'OT
			response = true;
			// Returns true unless parsing or merging throws, so an empty extraction still returns
			// true.
			ArrayList<TypeOT> lstDTExtract = mDAOTypeOT.parseServerResponse(rawResponse);
			
			// ajouter les types d'OT inconnus
			if(lstDTExtract.size() >= 1)
			{
				if(mLstTypeOT == null) mLstTypeOT = new ArrayList<TypeOT>();
				for (TypeOT TOT : lstDTExtract)
				{
					// Unknown IDs are appended to the cache. Known IDs have their cached object
					// replaced by the server's.
					TypeOT old = mHashMapTypeOT.put(TOT.getTypeOTID(), TOT);
					if(old == null)
					{
						mLstTypeOT.add(TOT);
					}
					else
					{
						mLstTypeOT.set(mLstTypeOT.indexOf(old), TOT);
					}
				}
			}
		}
		catch(Exception e)
		{
			response = false;
			LOG.error("error in getTypeOTFromNet in part \"parse response server\" : " + e.getMessage());
		}
		
		//	retourner le resultat
		return response;
	}

	

	
	/**
	 * Returns sorted clones. Returns null when the DAO gives no list, and the next call then
	 * retries.
	 */
	public ArrayList<TypeOT> getAllTypeOT()
	{
		LOG.debug("get all type OT");
		int i;
		
		// chargement depuis le dao si besoin
		if(mLstTypeOT == null)
		{
			mLstTypeOT = mDAOTypeOT.getAllTypeOT();
			LOG.debug("DAO give type OT");
			if(mHashMapTypeOT == null)
				mHashMapTypeOT = new HashMap<Integer, TypeOT>();
			
			if(mLstTypeOT == null)
			{
				return null;
			}

			for (i=0; i<mLstTypeOT.size(); i++)
				mHashMapTypeOT.put(mLstTypeOT.get(i).getTypeOTID(), mLstTypeOT.get(i));
		}
		
		// generer la liste
		i=0;
		ArrayList<TypeOT> tmpLstTypeOT = new ArrayList<TypeOT>();
		for (TypeOT TypeOT : mLstTypeOT)
			tmpLstTypeOT.add(i++, TypeOT.clone());
		
		return sortByName(tmpLstTypeOT);
	}

	
	
	/**
	 * Gives the position in cache order, not in the sorted list returned by getAllTypeOT. Returns
	 * -1 when the id is absent or nothing can be loaded.
	 */
	public int getPositionInListById(int id)
	{
		LOG.debug("get all type OT");
		int i;
		
		// chargement depuis le dao si besoin
		if(mLstTypeOT == null)
		{
			mLstTypeOT = mDAOTypeOT.getAllTypeOT();
			LOG.debug("DAO give all type OT");
			if(mHashMapTypeOT == null)
				mHashMapTypeOT = new HashMap<Integer, TypeOT>();
			
			if(mLstTypeOT == null)
			{
				return -1;
			}

			for (i=0; i<mLstTypeOT.size(); i++)
				mHashMapTypeOT.put(mLstTypeOT.get(i).getTypeOTID(), mLstTypeOT.get(i));
		}
		
		for (TypeOT TOT : mLstTypeOT)
        {
        	if (TOT.getTypeOTID() == id)
        		return mLstTypeOT.indexOf(TOT);
        }
		
		return -1;
	}
	
	

	/**
	 * Acceder a un Type de OT par son ID
	 */
	public TypeOT getTypeOTById(int id)
	{
		LOG.debug("get all type OT");
		int i;
		
		// chargement depuis le dao si besoin
		if(mLstTypeOT == null)
		{
			mLstTypeOT = mDAOTypeOT.getAllTypeOT();
			LOG.debug("DAO give type OT");
			if(mHashMapTypeOT == null)
				mHashMapTypeOT = new HashMap<Integer, TypeOT>();
			
			if(mLstTypeOT == null)
			{
				return null;
			}

			for (i=0; i<mLstTypeOT.size(); i++)
				mHashMapTypeOT.put(mLstTypeOT.get(i).getTypeOTID(), mLstTypeOT.get(i));
		}
		
		// Returns the cached instance, not a clone.
		if(mHashMapTypeOT.containsKey(id))
			return mHashMapTypeOT.get(id);
		else
			return null;
	}
	
	/**
	 * Renvoie le type de OT dont on donne le CODE
	 */
	public TypeOT getTypeOTByCode(String code)
	{
		LOG.debug("get all type OT");
		int i;
		
		// chargement depuis le dao si besoin
		if(mLstTypeOT == null)
		{
			mLstTypeOT = mDAOTypeOT.getAllTypeOT();
			LOG.debug("DAO give type OT");
			if(mHashMapTypeOT == null)
				mHashMapTypeOT = new HashMap<Integer, TypeOT>();
			
			if(mLstTypeOT == null)
			{
				return null;
			}

			for (i=0; i<mLstTypeOT.size(); i++)
				mHashMapTypeOT.put(mLstTypeOT.get(i).getTypeOTID(), mLstTypeOT.get(i));
		}
		
		
		// Returns the first match in cache order; cached codes must be non-null.
		for (TypeOT to : mLstTypeOT)
		{
			if (to.getTypeOTCode().equals(code))
				return to;
		}
		
		// Si on n'a pas trouve le type d'OT
		return null;
	}

	/**
	 * Sorts in place, case-insensitively through lower case. Names must be non-null.
	 */
	public ArrayList<TypeOT> sortByName(ArrayList<TypeOT> listToSort)
    {
		Collections.sort(listToSort, new Comparator<TypeOT>() 
		{
		    @Override
		    public int compare(TypeOT s1, TypeOT s2)
		    {
		    	if (s1!=null&&s2!=null)
		    	{
		    		return s1.getTypeOTNom().toLowerCase().compareTo(s2.getTypeOTNom().toLowerCase());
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
		LOG.error("Delete data type OT");
		mDAOTypeOT.deleteData();
		mLstTypeOT = null;
		mHashMapTypeOT = null;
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
