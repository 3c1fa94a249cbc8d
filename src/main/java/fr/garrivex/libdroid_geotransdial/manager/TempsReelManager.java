/*
 * Holds the shared list of real-time vehicles, refreshes it from the server on a background thread
 * and serves synchronized lookups over it. getAllVehiculeTempsReel decides when to download: on
 * the first call, when the list is empty, or when more than 60 s have passed since the last
 * attempt. downloadValues builds the URL and starts a GetVehiculesTask unless the mThreadRunning
 * flag is set. The task fetches XML, or a fixed demo document, then rebuilds and sorts mListVehi
 * under the manager's lock and resets the local ID counter. It then posts a message to the
 * handler, which calls every registered TempsReelManagerCallback.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.flux.FluxPositionTempsReel;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxTempsReel;
import fr.garrivex.libdroid_geotransdial.object.VehiculeTempsReel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Classe singleton gérant la liste des véhicules temps réels
 */
public class TempsReelManager extends Manager
{
	//
	public interface TempsReelManagerCallback
	{
		/**
		 * Called on each registered listener after a download task has rebuilt the vehicle list.
		 */
		public void TempsReelUpdate();
	}
	
	// Variables initiales (liées au shared et au wrapper)
	private String mUrl = "";
	/**
	 * Set before a task starts and cleared by the task once the list is rebuilt; while it is true,
	 * downloadValues and refresh start nothing.
	 */
	private boolean mThreadRunning = false;
	/**
	 * Time of the last download attempt, not of its completion; stays null until the first
	 * getAllVehiculeTempsReel call.
	 */
	private Date mLastUpdate = null;
	//

	private ArrayList<VehiculeTempsReel>		mListVehi 					= null;
	/**
	 * Listeners notified by TempsReelUpdate, in the order they were added.
	 */
	private ArrayList<TempsReelManagerCallback>	mParents 					= null;
	//
	private Thread								mThreadRecup				= null;
	/**
	 * Counter behind giveNextIDLocal; each download task resets it to 0.
	 */
	private int 								mLastIDLocalGiven 			= 0;
	// Clé du message envoyé au Handler après le chargement
	private final String VEHI_LOAD = "VehiLoad";

	// Implémentation du Handler
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// Only messages whose bundle carries VEHI_LOAD set to true trigger the notification;
			// the download task always sets it.
			if (msg.getData().getBoolean(VEHI_LOAD))
			{
				// Runs on the thread whose looper the handler was bound to when the manager was
				// built, not on the download thread.
				TempsReelUpdate();
			}
		};
	};
	
	
	
	// singleton management
	private TempsReelManager()
	{
		super();
		
		// Both lists are created here, so mParents and mListVehi are non-null from construction
		// on.
		mParents 		= new ArrayList<TempsReelManagerCallback>();
		mListVehi 		= new ArrayList<VehiculeTempsReel>();
	}
	
	public void TempsReelUpdate()
	{
		try
		{
			// If one listener throws, the loop ends: the exception is logged and the listeners
			// after it are skipped for this update.
			for (TempsReelManagerCallback lListener : mParents)
			{
				lListener.TempsReelUpdate();
			}
		} catch (Exception vException)
		{
			LOG.error("error in TempsReelUpdate : " + vException.getMessage());
		}
	}
	
	public void addParent(TempsReelManagerCallback lTempsReelManagerCallback)
	{
		try
		{
			// Duplicates are kept; a callback added twice is notified twice per update.
			mParents.add(lTempsReelManagerCallback);
		} catch (Exception vException)
		{
			LOG.error("error in addParent : " + vException.getMessage());
		}
	}
	public void removeOneParent(TempsReelManagerCallback lTempsReelManagerCallback)
	{
		try
		{
			// ArrayList.remove(Object) removes only the first matching entry, so a callback added
			// twice needs two calls.
			mParents.remove(lTempsReelManagerCallback);
		} catch (Exception vException)
		{
			LOG.error("error in removeOneParent : " + vException.getMessage());
		}
	}
	
	public void removeAllParent()
	{
		try
		{
			mParents.clear();
		} catch (Exception vException)
		{
			LOG.error("error in removeAllParent : " + vException.getMessage());
		}
	}
	
	public static TempsReelManager getInstance()
	{
		if (!INSTANCES_MAP.containsKey(TempsReelManager.class))
			synchronized (TempsReelManager.class)
			{
				if (!INSTANCES_MAP.containsKey(TempsReelManager.class))
					INSTANCES_MAP.put(TempsReelManager.class, new TempsReelManager());
			}
		return (TempsReelManager) INSTANCES_MAP.get(TempsReelManager.class);
	}
	//----------------------------------------------------------------
	
	@Override
	public void configureManager(String pPathToFolder)
	{
		super.configureManager(pPathToFolder);
	}
	
	public int getLastIDLocalGiven()
	{
		// -1 comes back only if reading the field throws.
		int pInt = -1;
		try
		{
			pInt = mLastIDLocalGiven;
		} catch (Exception vException)
		{
			LOG.error("error in getLastIDLocalGiven : " + vException.getMessage());
		}
		return pInt;
	}
	
	public int giveNextIDLocal()
	{
		int pInt = -1;
		try
		{
			// Incrementing before reading means that after a reset to 0 the first call returns 1
			// and the second returns 2.
			mLastIDLocalGiven++;
			pInt = mLastIDLocalGiven;
		} catch (Exception vException)
		{
			LOG.error("error in giveNextIDLocal : " + vException.getMessage());
		}
		return pInt;
	}
	
	/**
	 * Linear scan that returns the first vehicle with the given local ID, or null when none
	 * matches or the list is empty.
	 */
	public synchronized VehiculeTempsReel getVehiByIDLocal(int pIntID)
	{
		VehiculeTempsReel pVehi = null;

		try
		{
			if (mListVehi != null && !mListVehi.isEmpty())
			{
				Iterator<VehiculeTempsReel> lIterator = mListVehi.iterator();
				while (lIterator.hasNext())
				{
					VehiculeTempsReel lVehi = lIterator.next();
					
					if (lVehi.getIDLocal() == pIntID)
					{
						pVehi = lVehi;
						break;
					}
				}
			}
		} catch (Exception vException)
		{
			LOG.error("error in getVehiByIDLocal : " + vException.getMessage());
		}
		
		
		
		return pVehi;
	}
	
	// Véhicules dont le nom contient le texte (sans tenir compte de la casse)
	public synchronized ArrayList<VehiculeTempsReel> getVehiParsedWithText(String pLepointString)
	{
		ArrayList<VehiculeTempsReel> pList = new ArrayList<VehiculeTempsReel>();

		try
		{
			Iterator<VehiculeTempsReel> lIterator = mListVehi.iterator();
			while (lIterator.hasNext())
			{
				VehiculeTempsReel lVehi = lIterator.next();
				
				// Case-insensitive substring match: "10" matches "100825", and an empty search
				// text matches every vehicle.
				if (lVehi.getName().toLowerCase().contains(pLepointString.toLowerCase()))
				{
					pList.add(lVehi);
				}
			}
		} catch (Exception vException)
		{
			LOG.error("error in getVehiParsedWithText : " + vException.getMessage());
			// Any exception, such as a vehicle with a null name, discards the partial matches and
			// returns an empty list.
			pList = new ArrayList<VehiculeTempsReel>();
		}
		return pList;
	}
	
	public synchronized ArrayList<VehiculeTempsReel> getVehiParsedWithTextExtendedVersion(String pLepointString)
	{
		ArrayList<VehiculeTempsReel> pList = new ArrayList<VehiculeTempsReel>();

		try
		{
			Iterator<VehiculeTempsReel> lIterator = mListVehi.iterator();
			while (lIterator.hasNext())
			{
				VehiculeTempsReel lVehi = lIterator.next();
				
				// MBE utilisation spécifique à l'Ordre de transport et à la flotte
				if (LibUtils.str1ContainsStr2(lVehi.getNomChauff(), pLepointString, true)
					|| LibUtils.str1ContainsStr2(lVehi.getName(), pLepointString, true)
					|| LibUtils.str1ContainsStr2(lVehi.getImmat(), pLepointString, true)
					|| LibUtils.str1ContainsStr2(lVehi.getCircuitNomCourt(), pLepointString, true))
				{
					// The four tests are joined with ||, so a vehicle matching on several fields
					// is added only once.
					pList.add(lVehi);
				}
			}
		} catch (Exception vException)
		{
			LOG.error("error in getVehiParsedWithText : " + vException.getMessage());
			pList = new ArrayList<VehiculeTempsReel>();
		}
		return pList;
	}	
	
	/**
	 * Returns the live mListVehi object, not a copy; the download runs on another thread, so the
	 * list may be empty or stale now and be refilled later.
	 */
	public ArrayList<VehiculeTempsReel> getAllVehiculeTempsReel(String 	pSTRiduser,
																String 	pStringIdClient,
																String 	pStringIMEI)
	{
		ArrayList<VehiculeTempsReel> pList = new ArrayList<VehiculeTempsReel>();

		try
		{
			Date vNow = new Date();
			if (mLastUpdate == null) 
			{
				// On the first call the new empty list is returned at once and filled when the
				// task finishes.
				mLastUpdate = vNow;
				mListVehi		= new ArrayList<VehiculeTempsReel>();
				pList    		= mListVehi;
				downloadValues(pSTRiduser, pStringIdClient, pStringIMEI);
			}
			else
			{
				long vTickDiff = vNow.getTime() - mLastUpdate.getTime();
				
				// With the last attempt 30 s ago and 5 vehicles loaded nothing is fetched; after
				// 61 s, or after 30 s with an empty list, a download is started.
				if (vTickDiff > 60000 || mListVehi.isEmpty()) // si c'est vide alors tentative immédiate sinon respecter le temps
				{
					mLastUpdate 	= vNow;
					downloadValues(pSTRiduser, pStringIdClient, pStringIMEI);
				}
				// The returned list is the same object the task later clears and refills.
				pList = mListVehi;
			}
		} catch (Exception vException)
		{
			LOG.error("error in getAllVehiculeTempsReel : " + vException.getMessage());
		}
		return pList;
	}
	
	public synchronized int getIdVehiByName(String pVehiName)
	{
		// -1 is returned when no vehicle name matches exactly.
		int pInt = -1;
		try
		{
			Iterator<VehiculeTempsReel> lIterator = mListVehi.iterator();
			while (lIterator.hasNext())
			{
				VehiculeTempsReel lVehi = lIterator.next();
				
				// Unlike the text searches, this comparison is case-sensitive.
				if (lVehi.getName().equals(pVehiName))
				{
					pInt = lVehi.getID();
					break;
				}
			}
		} catch (Exception vException)
		{
			LOG.error("error in getIdVehiByName : " + vException.getMessage());
		}
		return pInt;
	}
	
	public void refresh()
	{
		try
		{
			// The task reuses mUrl from the last downloadValues call or from restored state, and
			// does not apply the 60 s rule.
			if (!mThreadRunning) 
			{
				mThreadRunning = true;
				new GetVehiculesTask().start();
			}
		} catch (Exception vException)
		{
			LOG.error("error in refresh : " + vException.getMessage());
		}
	}
	
	// Construit l'URL du flux temps réel et lance le téléchargement
	private void downloadValues(String  pSTRiduser, 
								String  pStringIdClient,
								String  pStringIMEI)
	{
		try
		{
			if (mThreadRunning == false)
			{
				// With client 4, user 9 and IMEI "X" the query is
				// "mob_tempsreel.php?idclient=4&iduser=9&imei=X", appended to the base URL of the
				// interface in use.
				mUrl = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_tempsreel.php?idclient="+pStringIdClient+"&iduser="+pSTRiduser+"&imei="+pStringIMEI;
				mUrl = HttpUtility.UrlEncode(mUrl); // convert the URL to UrlEncoded format
				// The flag is set before start() so a second call arriving before the thread runs
				// does not launch another task.
				mThreadRunning = true;

				new GetVehiculesTask().start();
			}
		} catch (Exception vException)
		{
			LOG.error("error in downloadValues : " + vException.getMessage());
		}
	}
	
	private class GetVehiculesTask extends Thread
	{
		Message 		myMessage;
		Bundle 			messageBundle = new Bundle();
		@Override
		public void run()
		{
			mThreadRunning = true;
			// Kept so stopAllToExit can reach the running task; cleared at the end of run.
			mThreadRecup = this;
			String response = "";

			if (isDemo)
			{
				// get for demo
				response = 	"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Retour><TR Version=\"1223918902\" Fichier=\"TR.xml\">\n" +
							"<Tempsreel IdVehicule=\"972\" Nom=\"100825\" Immatriculation=\"CR156ZA\" Classe=\"30060\" NomCategorie=\"CAPL\" IdBoitier=\"74\" IdServeur=\"12\" Dernie-reAffectation=\"26/03/2008\" ConfigIdBoitier=\"0\" Lat3000=\"476052450\" Lon3000=\"57891660\" Dh=\"2015-12-15 10:44:26\" Vitesse=\"36\" Contact=\"1\" Chauf-feurIdentifie=\"1\" ChronoChauffeur=\"4\" ChronoEtat=\"1\" ChronoDh=\"2015-12-15 10:41:07\" StatusCode=\"0\" StatusDhGps=\"0\" AlarmeCode=\"0\" AlarmeSta-tus=\"0\" AlarmeDhGps=\"0\" Cap=\"234\" DhPositionsTraitees=\"0\" DhTraitementPosition=\"0\" NomImage=\"30060.png\" NcCircuit=\"\" IdCircuit=\"\" DhDebutCir-cuitExecution=\"\" IdCircuitExecution=\"\" circuitcategorie_Id=\"\" circuitNomCategorie=\"\" dateheure=\"2015-12-15 10:44:26\" Lat=\"44.0789305556\" Lon=\"5.36033888889\" ChronoImputation=\"Conduite\">\n" +
							"\t<Chauffeur IdBadge=\"64259\" DhIdentification=\"2015-12-15 07:02:03\" IdAffectationBadge=\"536\" DerniereAffectation=\"21/10/2009\" IdChauffeur=\"1156\" TSDebut=\"2009-10-21 00:00:00\" TSFin=\"2009-10-21 00:00:00\" NumeroCarte=\"1000000217116001\" NomChauffeur =\"DUPONT Jean\" SiteNom=\"Site Exemple\" Classe=\"30200\" TelPortable=\"\" Matricule=\"0282\" NomFonction=\"\"/>\n" +
							"\t<Capteur>\n" + 
							"\t    <TORs>\n" + 
							"\t\t<TOR Num=\"1\" Nom=\"Levee bac\" Ass=\"0\" Etat=\"0\"/>\n" + 
							"\t\t<TOR Num=\"4\" Nom=\"Porte ouverte\" Ass=\"0\" Etat=\"0\"/>\n" + 
							"\t\t<TOR Num=\"5\" Nom=\"Ripeur gauche\" Ass=\"0\" Etat=\"0\"/>\n" + 
							"\t\t<TOR Num=\"6\" Nom=\"Ripeur droit\" Ass=\"0\" Etat=\"0\"/>\n" + 
							"\t\t<TOR Num=\"8\" Nom=\"Marche arriere\" Ass=\"0\" Etat=\"0\"/>\n" + 
							"\t    </TORs>\n" + 
							"\t    <ANAs>\n" + 
							"\t\t<ANA num=\"3\" nom=\"Pes\u00e9e\" val=\"N/A\"/>\n" + 
							"\t    </ANAs>\n" + 
							"\t    <SORs/>\n" +
							"\t</Capteur>\n" +
							"\t<Plannings>\n" +
							"\t    <tr IdPlanning=\"22605878\" NcCircuit=\"EAUBMAR1\" NlCircuit=\"EAUBONNE 1ER ET 3EME MARDI SECTEUR1\" Hd=\"00:00\" Hf=\"00:10\"/>\n" +
							"\t    <tr IdPlanning=\"22605882\" NcCircuit=\"EAUBMAR2\" NlCircuit=\"TOUS LES MARDI SEMAINE 2 ET 4\" Hd=\"00:20\" Hf=\"00:30\"/>\n" +
							"\t    <tr IdPlanning=\"22605898\" NcCircuit=\"ERMMAR4\" NlCircuit=\"TOUS LES 2EME ET 4EME MARDI SECTEUR 4\" Hd=\"01:40\" Hf=\"01:50\"/>\n" +
							"\t    <tr IdPlanning=\"22605890\" NcCircuit=\"ERMMAR2\" NlCircuit=\"TOUS LES 1ER ET 3EME MARDI SECTEUR 2\" Hd=\"01:00\" Hf=\"01:10\"/>\n" +
							"\t    <tr IdPlanning=\"22605886\" NcCircuit=\"ERMMAR1\" NlCircuit=\"TOUS LES 2EME ET 4EMME MARDI SECTEUR1\" Hd=\"00:40\" Hf=\"00:50\"/>\n" +
							"\t    <tr IdPlanning=\"22605894\" NcCircuit=\"ERMMAR3\" NlCircuit=\"TOUSLES 1ER ET 3EME MARDIS SECTEUR 3\" Hd=\"01:20\" Hf=\"01:30\"/>\n" +
							"\t    <tr IdPlanning=\"22605902\" NcCircuit=\"STLEUMAR1\" NlCircuit=\"TOUS LES 2EM ET 4EM MARDI SECTEUR 1\" Hd=\"02:00\" Hf=\"02:10\"/>\n" +
							"\t    <tr IdPlanning=\"22605906\" NcCircuit=\"STLEUMAR2\" NlCircuit=\"TOUS LES 2EM ET 4EM MARDIS SECTEUR 2\" Hd=\"02:20\" Hf=\"02:30\"/>\n" +
							"\t    <tr IdPlanning=\"22605910\" NcCircuit=\"STLEUMAR3\" NlCircuit=\"TOUS LES 3EME MARDI SECTEUR 3\" Hd=\"02:40\" Hf=\"02:50\"/>\n" +
							"\t    <tr IdPlanning=\"22606066\" NcCircuit=\"12\" NlCircuit=\"Eaubonne tous les 1er mardi de chaque mois secteur 1\" Hd=\"03:35\" Hf=\"03:40\"/>\n" +
							"\t    <tr IdPlanning=\"22606070\" NcCircuit=\"12A\" NlCircuit=\"Eaubonne tous les 1et et 3\u00e8me mardi secteur 1\" Hd=\"03:45\" Hf=\"03:50\"/>\n" +
							"\t    <tr IdPlanning=\"22606074\" NcCircuit=\"13\" NlCircuit=\"Eaubonne tous les 2\u00e8me mardi de chaque mois secteur 2\" Hd=\"03:55\" Hf=\"04:00\"/>\n" +
							"\t    <tr IdPlanning=\"22606078\" NcCircuit=\"13A\" NlCircuit=\"Eaubonne tous les 2\u00e8me et 4\u00e8me mardi secteur 2\" Hd=\"04:05\" Hf=\"04:10\"/>\n" +
							"\t    <tr IdPlanning=\"22606082\" NcCircuit=\"14\" NlCircuit=\"Ermont tous les 2\u00e8me et 4\u00e8me mardis secteur 1\" Hd=\"04:15\" Hf=\"04:20\"/>\n" +
							"\t    <tr IdPlanning=\"22606086\" NcCircuit=\"15\" NlCircuit=\"Ermont tous les 1er et 3\u00e8me Mardis Secteur 2\" Hd=\"04:25\" Hf=\"04:30\"/>\n" +
							"\t    <tr IdPlanning=\"22606090\" NcCircuit=\"16\" NlCircuit=\"Ermont tous les 1er et 3\u00e8me Mardi Secteur 3\" Hd=\"04:35\" Hf=\"04:40\"/>\n" +
							"\t    <tr IdPlanning=\"22606094\" NcCircuit=\"17\" NlCircuit=\"Ermont tous les 2\u00e8me et 4\u00e8me Mardi Secteur 4\" Hd=\"04:45\" Hf=\"04:50\"/>\n" +	
							"\t</Plannings>\n" +							
							"\t\n" +
							"    </Tempsreel>\n" +
							"    </TR></Retour>\n";
			}
			else
			{  // SINON
				response = TransfertHTTP.execute(mUrl, true);
			}
			
			// Locks the same monitor as the synchronized lookups, so readers never see the list
			// half rebuilt.
			synchronized (TempsReelManager.this)
			{
			// Clearing first means a "-1" response or a failed parse leaves the list empty, and
			// getAllVehiculeTempsReel then retries on its next call.
			mListVehi.clear();
			FluxTempsReel vFluxTempsReel = null;
			// The counter restarts, so the next giveNextIDLocal call returns 1 again.
			mLastIDLocalGiven = 0;

			// ======================================================================================
			if (!response.equals("-1"))
			{
				// importation du Flux via la librairie Simple Xml
				Serializer serializer = new Persister();
				
				try
				{
					// Simple XML maps the response onto FluxRetour; if it throws, vFluxTempsReel
					// stays null and the list stays empty.
					vFluxTempsReel = (serializer.read(FluxRetour.class, response)).getFluxTpsReel(); 
				}
				catch (Exception e) {
					LOG.error("error deserialised flux : " + e.getMessage());
				}
				
				// Traitement du flux
				if (vFluxTempsReel != null)
				{
					// One VehiculeTempsReel is built per position in the feed, in document order,
					// before sorting.
					Iterator<FluxPositionTempsReel> lIT = vFluxTempsReel.getPosition().iterator();
					while (lIT.hasNext())
					{
						FluxPositionTempsReel vPostionTempsReel = lIT.next();
						mListVehi.add(new VehiculeTempsReel(vPostionTempsReel));
					}
				}
			}
			sort(mListVehi);		
			
			}
			
			// Cleared after the lock is released and before listeners are notified, so a listener
			// can start a new download.
			mThreadRunning = false;
			
			// Connexion au UIHandler pour l'actualisation après le téléchargement 
			if (handler != null)
			{
				myMessage = handler.obtainMessage();
				// Each task has its own bundle; only the VEHI_LOAD flag is sent.
				messageBundle.putBoolean(VEHI_LOAD, true);
				
				myMessage.setData(messageBundle);
				handler.sendMessage(myMessage);
			}
			
			mThreadRecup = null;
		}
	}	
	
	private void sort(ArrayList<VehiculeTempsReel> pListTemp)
	{
		// Orders vehicles by name, ignoring case, with null names first: "beta", "Alpha" and a
		// null name sort as null, "Alpha", "beta".
		Collections.sort(pListTemp, new Comparator<VehiculeTempsReel>() 
		{
			@Override
			public int compare(VehiculeTempsReel o1, VehiculeTempsReel o2) 
			{
				if (o1.getName() != null)
				{
					if (o2.getName() != null)
					{
						String lstr1 = o1.getName().toLowerCase();
				    	String lstr2 = o2.getName().toLowerCase();
				        return lstr1.compareTo(lstr2);
					}
					else
						return 1;
				}
				else if (o2.getName() != null)
					return -1;
				// Two vehicles with null names compare as equal.
				return 0;
			}
		});
	}
	
	@Override
	public void stopAllToExit()
	{
		// Listeners are removed first, so a task that finishes now notifies nobody.
		removeAllParent();
		
		if (mThreadRecup != null)
		{
			try
			{
				// Halts the running download thread; if the call throws, the error is only logged.
				mThreadRecup.stop();
			} catch (Exception vException)
			{
				LOG.error("error in stopToExit : " + vException.getMessage());
			}
		}
	}	
		
	@Override
	public void saveInstanceState(Bundle pOutState)
	{
		try
		{
			// Keys are prefixed with the class name so they do not clash with other managers'
			// entries in the same Bundle.
			pOutState.putBoolean ("TempsReelManager - mThreadRunning", mThreadRunning);
			
			pOutState.putString("TempsReelManager - mUrl", mUrl);
			pOutState.putInt("TempsReelManager - mLastIDLocalGiven", mLastIDLocalGiven);
			
		} catch (Exception vException)
		{
			LOG.error("saveInstanceState error : " + vException.getMessage());
		}
	}
	
	@Override
	public void restoreInstanceState(Bundle pSavedInstanceState)
	{
		try
		{
			// Each value is restored only if its key is present. Otherwise the current value is
			// kept. mThreadRunning is not restored: only a task running in this process may set it.
			if (pSavedInstanceState.containsKey("TempsReelManager - mUrl"))
				mUrl = pSavedInstanceState.getString("TempsReelManager - mUrl");
			
			if (pSavedInstanceState.containsKey("TempsReelManager - mLastIDLocalGiven"))
				mLastIDLocalGiven = pSavedInstanceState.getInt("TempsReelManager - mLastIDLocalGiven");
		} catch (Exception vException)
		{
			LOG.error("restoreInstanceState error : " + vException.getMessage());
		}
	}
	
	/**
	 * This manager keeps no stored data to delete.
	 */
	@Override
	public void deleteData()
	{}
}
