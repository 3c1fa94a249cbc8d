/*
 * Keeps one shared instance that loads mission templates through a DAO tied to a storage folder,
 * and refreshes them from the server. configureManager must run first: it normalizes the folder
 * path, creates the folder and configures the DAO, which the other methods use without a null
 * check. getTemplateMissionFromNet gets XML from the server, or a fixed demo document when isDemo
 * is set, and hands it to the DAO's parseServerResponse. On success it clears the cached list, so
 * the next getAllTemplateMission call reloads from the DAO. The inherited state-saving, exit and
 * delete hooks do nothing here.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOTemplateMission;
import fr.garrivex.libdroid_geotransdial.object.TemplateMission;

import java.io.File;
import java.util.ArrayList;

public class TemplateMissionManager extends Manager
{
	/**
	 * Cached result of the DAO query; null means not loaded yet, or cleared after a successful
	 * server parse.
	 */
	private ArrayList<TemplateMission> 				mLstTemplateMission 		= null;
	private DAOTemplateMission						mDAOTemplateMission;
	
	// singleton management
	private TemplateMissionManager()
	{
	}

	/**
	 * The second containsKey check inside the lock stops two threads that both found no entry from
	 * each creating an instance; INSTANCES_MAP is keyed by class, so each manager subclass gets
	 * its own entry.
	 */
	public static TemplateMissionManager getInstance()
	{
		if (!INSTANCES_MAP.containsKey(TemplateMissionManager.class))
			synchronized (TemplateMissionManager.class)
			{
				if (!INSTANCES_MAP.containsKey(TemplateMissionManager.class))
					INSTANCES_MAP.put(TemplateMissionManager.class, new TemplateMissionManager());
			}
		return (TemplateMissionManager) INSTANCES_MAP.get(TemplateMissionManager.class);
	}
	//----------------------------------------------------------------
	
	@Override
	public void configureManager(String pPathToFolder)
	{
		super.configureManager(pPathToFolder);
		
		// The path is stored here as well so a trailing slash can be added, e.g. "/data/tpl"
		// becomes "/data/tpl/", and the DAO always gets a path ending in a separator.
		this.mPathToFolder = pPathToFolder;
		
		if (!this.mPathToFolder.endsWith("/"))
			this.mPathToFolder += "/";
		
		File vFolder 		= new File(this.mPathToFolder);
		
		// mkdirs also creates missing parent folders; its boolean result is not checked.
		if (!vFolder.exists()) vFolder.mkdirs();
		
		// A new DAO is built on each configureManager call and gets the manager's context and the
		// normalized folder path.
		mDAOTemplateMission = new DAOTemplateMission();
		mDAOTemplateMission.configure(mContext, this.mPathToFolder);
	}

	/**
	 * The DAO is queried only on the first call. Later calls return the same list, until a
	 * successful parse in getTemplateMissionFromNet resets it.
	 */
	public ArrayList<TemplateMission> getAllTemplateMission()
	{
		if (mLstTemplateMission == null) mLstTemplateMission = mDAOTemplateMission.getAllTemplateMission();
		return mLstTemplateMission;
	}

	public boolean getTemplateMissionFromNet(String pIMEI, long pId_client)
	{
		boolean vBolSuccess 		= false;
		String vResultat    		= "";
		// With IMEI "123" and client 7 the query part is
		// "mob_tpl_mission.php?imei=123&idclient=7", appended to the base URL of the interface
		// this manager uses; the whole URL is then encoded in the next line.
		String vUrl 				= UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_tpl_mission.php?" + "imei=" + pIMEI + "&idclient=" + pId_client;
		vUrl 						= HttpUtility.UrlEncode(vUrl); // convert the URL to UrlEncoded format
	
		try 
		{
			if (isDemo)
			{
				// get for demo
				vResultat = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" + 
						"<Retour>\n" +
						"\t<Templates Fichier=\"Templates.xml\">\n" +
						"\t\t<Template Id=\"395\" Nom=\"C2T1\" Version=\"1\" IdType=\"2\" NomType=\"Collecte de bulles\"  IdVehicule=\"\"  IdCategorie=\"1\" Remarques=\"\" >\n" +
						"\t\t\t<TemplatesOt>" +
						"\t\t\t\t<TemplateOt Id=\"395\" Ordre=\"1\" Nom=\"31016\" IdTypeOt=\"33\" IdContact=\"\" IdZone=\"\" Heure=\"00:00\" Remarques=\"\" IdLocalite=\"53850\" LonMapmatch=\"4.87788\" LatMapmatch=\"50.3873\" IdObjet=\"16515\"  NomObjet=\"31016\"  AdresseLocalite=\"3 Rue de l'Exemple\" VilleLoca-lite=\"PROFONDEVILLE\" CodePostalLocalite=\"51700\"  />\n" +
						"\t\t\t\t<TemplateOt Id=\"395\" Ordre=\"2\" Nom=\"31032\" IdTypeOt=\"33\" IdContact=\"\" IdZone=\"\" Heure=\"00:00\" Remarques=\"\" IdLocalite=\"53850\" LonMapmatch=\"4.85049\" LatMapmatch=\"50.3891\" IdObjet=\"16492\"  NomObjet=\"31032\"  AdresseLocalite=\"Chemin de l'Exemple\" VilleLoca-lite=\"PROFONDEVILLE\" CodePostalLocalite=\"51700\" />\n" +
						"\t\t\t\t<TemplateOt Id=\"395\" Ordre=\"3\" Nom=\"31038\" IdTypeOt=\"33\" IdContact=\"\" IdZone=\"\" Heure=\"00:00\" Remarques=\"\" IdLocalite=\"53850\" LonMapmatch=\"4.85049\" LatMapmatch=\"50.3891\" IdObjet=\"16502\"  NomObjet=\"31038\"  AdresseLocalite=\"7 Chemin de l'Exemple\" VilleLoca-lite=\"PROFONDEVILLE\" CodePostalLocalite=\"51700\"/>\n" +
						"\t\t\t</TemplatesOt>" +
						"\t\t</Template>\n" +
						"\t</Templates>\n" +
						"</Retour>";
			}
			else vResultat = TransfertHTTP.execute(vUrl);
		} 
		catch (Exception vException)
		{
			// A failed download is only logged: vResultat stays empty and is still handed to the
			// parser below, whose result decides the return value.
			LOG.error("error in getContactFromNet in part \"get response server\" : " + vException.getMessage());
		}
		try
		{
			vBolSuccess = mDAOTemplateMission.parseServerResponse(vResultat);
			// The cache is cleared only on success, so a failed parse keeps serving the previous
			// list.
			if (vBolSuccess) mLstTemplateMission = null;
		} catch(Exception vException) 
		{
			LOG.error("error in getContactFromNet in part \"parse response server\" : " + vException.getMessage());
		}
		// True only when parseServerResponse reported success; any exception during parsing leaves
		// it false.
		return vBolSuccess;		
	}

	/**
	 * This manager has no state to save or restore, nothing to stop and no data to delete.
	 */
	@Override
	public void saveInstanceState(Bundle pOutState)
	{}

	@Override
	public void restoreInstanceState(Bundle pSavedInstanceState)
	{}

	@Override
	public void stopAllToExit()
	{}
	
	@Override
	public void deleteData()
	{}
}
