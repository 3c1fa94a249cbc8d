package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOEvenement;
import fr.garrivex.libdroid_geotransdial.flux.ListRefEvenement;
import fr.garrivex.libdroid_geotransdial.flux.RefEvenement;
import fr.garrivex.libdroid_geotransdial.object.Evenement;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.core.Persister;

/**
 * Holds the list of events (anomalies) for the app and is reached through getInstance or
 * createTempInstance. The list getters need configureManager to have run first, because the list
 * and the DAO are only created there.
 */
public class EvenementManager extends Manager {

	public interface EvenementManagerCallback
	{
		/**
		 * fonction qui va être appelé pour informer de la fin de l'exécution de la tâche de fond
		 * @param pMsg message
		 * @param pError : est-ce un message d'erreur ou normal
		 */
		void onEvenementUpdated(String pMsg, boolean pError);
	}

	private ArrayList<Evenement>		mListOfEvenement	= null;

	/**
	 * The list is static, so parents registered through any instance, temporary or not, are shared
	 * and all receive every notification.
	 */
	private static ArrayList<EvenementManagerCallback>	mListParent			= new ArrayList<EvenementManagerCallback>();

	private String						mIdUser				= "";
	private String						mIdClient			= "";
	private String						mIMEI				= "";

	private static final String		NO_DESERIAL					= "nodeserial";
	private static final String		NO_RESULT					= "noresult";

	private static final String		BAD_RESULT					= "badresult";

	private static final String		TP_NOT_PARAM				= "TpNotParam";
	private static final String		NETWORK_PB_OCCURED			= "NetworkPbOccured";

	private volatile boolean			mHaveFinish			= false;
	private volatile boolean			mNeedToStop			= false;

	private DAOEvenement				mDAOEvenement;

	private static final String			EVENEMENT_MANAGER_PREF		= "EVENEMENT_MANAGER_PREF";
	/**
	 * Built once when the class loads, with the environment id appended, so each environment keeps
	 * its own last-modification date.
	 */
	private static final String			DATE_LAST_MODIF_PREF		= "date_last_modif_pref";

	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * traduit les messages d'erreur de la tâche de fond en notifications aux parents
	 */
	private static Handler handler = new Handler()
	{
		// new Handler() binds to the Looper of the thread that first loads this class, so parent
		// callbacks run on that thread. Each flag is tested on its own, so a message with several
		// flags notifies parents once per flag, in this order.
		@Override
		public void handleMessage(Message pMessage)
		{
			boolean networkPb = pMessage.getData().getBoolean(NETWORK_PB_OCCURED);
			boolean tpNotParam = pMessage.getData().getBoolean(TP_NOT_PARAM);
			boolean noResult = pMessage.getData().getBoolean(NO_RESULT);
			boolean badResult = pMessage.getData().getBoolean(BAD_RESULT);
			boolean noDeserial = pMessage.getData().getBoolean(NO_DESERIAL);

			if (networkPb)
			{
				onObjectUpdated(TextManager.getInstance().convert("Une erreur réseau est survenue, aucun référentiel téléchargé. Merci de vérifier votre connexion. Si le problème persiste, contactez votre administrateur réseau."), true);
			}
			if (tpNotParam)
			{
				onObjectUpdated(TextManager.getInstance().convert("Erreur : Votre terminal n'a pas été correctement configuré. Merci de vous rapprocher de votre administrateur."), true);
			}
			if (noResult)
			{
				onObjectUpdated(TextManager.getInstance().convert("Erreur : Pas de résultat du serveur."), true);
			}
			if (badResult)
			{
				onObjectUpdated(TextManager.getInstance().convert("Erreur : Paramètres incorrects (Merci de vérifier le paramétrage serveur)"), true);
			}
			if (noDeserial)
			{
				onObjectUpdated(TextManager.getInstance().convert("Erreur : Impossible d'interpréter la réponse du serveur."), true);
			}
		}
	};
	
	public void addParent(EvenementManagerCallback pParent)
	{
		mListParent.add(pParent);
	}

	public void removeOneParent(EvenementManagerCallback pParent)
	{
		mListParent.remove(pParent);
	}

	public void removeAllParent()
	{
		mListParent.clear();
	}

	/**
	 * Parents must not add or remove parents from inside onEvenementUpdated, since the foreach
	 * over an ArrayList would then throw ConcurrentModificationException.
	 */
	public static void onObjectUpdated(String pMsg, boolean pError)
	{
		// analyse de la liste des parents
		for (EvenementManagerCallback parent : mListParent)
		{
			parent.onEvenementUpdated(pMsg, pError);
		}
	}

	/**
	 * retourne la liste des événements, chargée depuis le DAO si elle est vide
	 */
	public synchronized ArrayList<Evenement> getListEvenement()
	{
		// An empty list is refilled from the DAO on every call, so it is reloaded each time while
		// the DAO has nothing either.
		if (mListOfEvenement.isEmpty())
		{
			mListOfEvenement = mDAOEvenement.getAllEvenement();
		}
		return mListOfEvenement;
	}
	
	/**
	 * Returns the sub-events of the top-level entry whose code matches. Codes are compared as
	 * strings, so code 1 matches Code="1" but not "01". With the demo feed, 1 gives entries 11, 12
	 * and 13. If several entries match, the last one wins. If none match, the result is an empty
	 * list.
	 */
	public synchronized ArrayList<Evenement> getListEvenementOfType(int code)
	{
		if (mListOfEvenement.isEmpty())
		{
			mListOfEvenement = mDAOEvenement.getAllEvenement();
		}
		
		ArrayList<Evenement> list = new ArrayList<Evenement>(); 
		
		for(Evenement currentEvenement : mListOfEvenement)
		{
			if(currentEvenement.getCode().equals(""+code))
			{
				list = currentEvenement.getLstSSEvenement();
			}
		}
		
		return list;

	}
	
	/**
	 * Returns the matching entries themselves, not their children, in list order. Only entries
	 * held directly in the list are compared.
	 */
	public synchronized ArrayList<Evenement> getListEvenementOfParentCode(int code)
	{
		if (mListOfEvenement.isEmpty())
		{
			mListOfEvenement = mDAOEvenement.getAllEvenement();
		}
		
		ArrayList<Evenement> list = new ArrayList<Evenement>(); 
		
		for(Evenement currentEvenement : mListOfEvenement)
		{
			if(currentEvenement.getCode().equals(""+code))
			{
				list.add(currentEvenement);
			}
		}
		
		return list;
	}
	
	/**
	 * supprime les données du manager dans le DAO
	 */
	@Override
	public void deleteData()
	{
		// Resets the date to the epoch, "1970-01-01 00:00:00" in UTC, which is the same default
		// getLastDateModif returns.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
		mDAOEvenement.deleteData();
	}
	
	/**
	 * When the key is missing, it is written with the epoch so it exists from then on. A stored
	 * "0" reads as the epoch. Any exception is logged and the epoch is returned.
	 */
	private String getLastDateModif()
	{
		String result = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		
		try
		{
			SharedPreferences settings = mContext.getSharedPreferences(EVENEMENT_MANAGER_PREF, Context.MODE_PRIVATE);

			if (!settings.contains(getDateLastModifKey()))
			{
				saveDateLastModif(result);
			}
			else
			{
				// récupération de la dernière date de modification
				result = settings.getString(getDateLastModifKey(),
						LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				if (result.equals("0"))
				{
					result = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}

			}
		}
		catch (Exception error)
		{
			LOG.error("error in getLastDateModif : " + error.getMessage());
		}

		return result;
	}
	
	/**
	 * Sauvegarde la dernière date de modification
	 * @return true si ça s'est bien passé, false sinon
	 */
	private boolean saveDateLastModif(String pDateModif)
	{
		boolean result = false;

		try
		{
			SharedPreferences settings = mContext.getSharedPreferences(EVENEMENT_MANAGER_PREF, Context.MODE_PRIVATE);
			// sauvegarde de la date de la dernière modification
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(getDateLastModifKey(), pDateModif);
			editor.commit();

			result = true;
		}
		catch (Exception error)
		{
			LOG.error("error in saveDateLastModif : " + error.getMessage());
		}

		return result;

	}

	/**
	 * Fonction qui permet de récupérer l'ensemble des anomalies depuis le DAO
	 * @return la liste des anomalies, ou null si le chargement du DAO a échoué
	 */
	public synchronized ArrayList<Evenement> getAllEvenement()
	{
		// Returns null when the DAO fails to load. Otherwise it returns the shared list, refilled
		// from the DAO only when it is empty.
		if(!mDAOEvenement.loadData())
		{
			return null;
		}
		if(mListOfEvenement != null && mListOfEvenement.isEmpty()){
			mListOfEvenement = mDAOEvenement.getAllEvenement();
		}
		return mListOfEvenement;
	}
	
	/**
	 * Fonction qui va lancer une demande de remontée des anomalies
	 * @param pImei l'imei du terminal
	 * @param pIdClient l'id du client
	 * @param pIdCategorie l'id de la catégorie de véhicule
	 * @return true si la réponse a pu être décomposée
	 */
	public boolean getEvenementFromNet(String pImei, long pIdClient, long pIdCategorie)
	{
		// chargement de la liste des anomalies actuellement en sauvegarde
		getAllEvenement();
		
		// lecture de la dernière date de modification
		getLastDateModif();
		
		// construction de l'url à appeler
		String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(this.mUrlInterfaceToUse) + "mob_listeano.php?imei=" + pImei + "&idclient=" + pIdClient
				+ (pIdCategorie > 0 ? "&idcategorievehicule=" + pIdCategorie : "&vehiculeonly=1") + "&md5=" + this.mDAOEvenement.getMd5() + "&compression=zip");

		// Both calls above are made for their side effects: filling mListOfEvenement and creating
		// the date key. In the url, a category of 0 or less sends vehiculeonly=1 instead. For
		// example, idclient 12 with category 0 gives
		// "...&idclient=12&vehiculeonly=1&md5=...&compression=zip".
		String result = "";
		// Récupération de la réponse serveur
		try
		{
			// isDemo comes from Manager. When it is set, this fixed feed, with up to four nested
			// levels, replaces the network call.
			if (isDemo)
			{
				result = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" 
						+ "<Retour>\n"
						+ 		"<ListeAnomalies DateVersion=\"2016-12-16 16:19:56\" Update=\"1\" Nom=\"Ano_Piloting\" Id=\"618\" Diff=\"0\" Md5=\"440507b8f852d3aa20457700df4c2304\">"
				+		"\t\t<Anomalie Id=\"1\" Nom=\"Anomalie chargement\" Code=\"1\" Image=\"\">\n"
				+			"\t\t\t<Anomalie Id=\"11\" Nom=\"BL non fait\" Code=\"11\"/>\n"
				+			"\t\t\t<Anomalie Id=\"12\" Nom=\"Attente chargement\" Code=\"12\"/>\n"
				+			"\t\t\t<Anomalie Id=\"13\" Nom=\"Casse marchandise\" Code=\"13\"/>\n"
				+		"\t\t</Anomalie>\n"
				+		"\t\t<Anomalie Id=\"2\" Nom=\"Anomalie livraison\" Code=\"2\" Image=\"\">\n"
				+			"\t\t\t<Anomalie Id=\"21\" Nom=\"Erreur de préparation\" Code=\"21\"/>\n"
				+			"\t\t\t<Anomalie Id=\"22\" Nom=\"Casse marchandise\" Code=\"22\"/>\n"
				+			"\t\t\t<Anomalie Id=\"23\" Nom=\"Marchandise manquante\" Code=\"23\"/>\n"
				+			"\t\t\t<Anomalie Id=\"24\" Nom=\"Altercation avec le client\" Code=\"24\"/>\n"
				+		"\t\t</Anomalie>\n"
				+		"\t\t<Anomalie Id=\"3\" Nom=\"Anomalie site\" Code=\"3\">\n"
				+			"\t\t\t<Anomalie Id=\"31\" Nom=\"Client absent\" Code=\"31\"/>\n"
				+			"\t\t\t<Anomalie Id=\"32\" Nom=\"Panne sur véhicule\" Code=\"32\"/>\n"
				+			"\t\t\t<Anomalie Id=\"33\" Nom=\"Problème de circulation\" Code=\"33\"/>\n"
				+		"\t\t</Anomalie>\n"
				+		"\t\t<Anomalie Id=\"4\" Nom=\"Autres anomalies\" Code=\"4\" Image=\"\">\n"
				+			"\t\t\t<Anomalie Id=\"41\" Nom=\"Accident\" Code=\"41\"/>\n"
				+			"\t\t\t<Anomalie Id=\"42\" Nom=\"Travaux\" Code=\"42\"/>\n"
				+			"\t\t\t<Anomalie Id=\"43\" Nom=\"Autres 1\" Code=\"43\" Image=\"routebarre.png\">\n"
				+				"\t\t\t\t<Anomalie Id=\"431\" Nom=\"Autres 1 - 1\" Code=\"431\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"432\" Nom=\"Autres 1 - 2\" Code=\"432\" Image=\"routebarre.png\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"433\" Nom=\"Autres 1 - 3\" Code=\"433\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"434\" Nom=\"Autres 1 - 4\" Code=\"434\" Image=\"testicoano2.png\"/>\n"
				+			"\t\t\t</Anomalie>\n"
				+			"\t\t\t<Anomalie Id=\"44\" Nom=\"Autres 2\" Code=\"44\"/>\n"
				+			"\t\t\t<Anomalie Id=\"45\" Nom=\"Autres 3\" Code=\"45\"/>\n"
				+			"\t\t\t<Anomalie Id=\"46\" Nom=\"Autres 4\" Code=\"46\"/>\n"
				+			"\t\t\t<Anomalie Id=\"47\" Nom=\"Autres 5\" Code=\"47\"/>\n"
				+			"\t\t\t<Anomalie Id=\"48\" Nom=\"Autres 6\" Code=\"48\"/>\n"
				+			"\t\t\t<Anomalie Id=\"49\" Nom=\"Autres 7\" Code=\"49\"/>\n"
				+			"\t\t\t<Anomalie Id=\"50\" Nom=\"Autres 8\" Code=\"50\">\n"
				+				"\t\t\t\t<Anomalie Id=\"501\" Nom=\"Autres 8 - 1\" Code=\"501\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"502\" Nom=\"Autres 8 - 2\" Code=\"502\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"503\" Nom=\"Autres 8 - 3\" Code=\"503\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"504\" Nom=\"Autres 8 - 4\" Code=\"504\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"505\" Nom=\"Autres 8 - 5\" Code=\"505\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"506\" Nom=\"Autres 8 - 6\" Code=\"506\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"507\" Nom=\"Autres 8 - 7\" Code=\"507\"/>\n"
				+				"\t\t\t\t<Anomalie Id=\"508\" Nom=\"Autres 8 - 8\" Code=\"508\">\n"
				+					"\t\t\t\t\t<Anomalie Id=\"5081\" Nom=\"Final Map\" Code=\"5081\"/>\n"
				+					"\t\t\t\t\t<Anomalie Id=\"5082\" Nom=\"Final boss : Bowser\" Code=\"5082\"/>\n"
				+				"\t\t\t\t</Anomalie>\n"
				+			"\t\t\t</Anomalie>\n"
				+		"\t\t</Anomalie>\n"
				+		"\t\t<Anomalie Id=\"5\" Nom=\"Anomalie fin journée\" Code=\"5\">\n"
				+			"\t\t\t<Anomalie Id=\"51\" Nom=\"retard important\" Code=\"51\"/>\n"
				+			"\t\t\t<Anomalie Id=\"52\" Nom=\"delai conduite legal depassé\" Code=\"52\"/>\n"
				+			"\t\t\t<Anomalie Id=\"53\" Nom=\"panne ponctuelle\" Code=\"53\"/>\n"
				+			"\t\t\t<Anomalie Id=\"54\" Nom=\"Autres\" Code=\"54\"/>\n"
				+		"\t\t</Anomalie>\n"
				+		"\t\t<Anomalie Id=\"6\" Nom=\"Anomalie activité attente\" Code=\"6\">\n"
				+			"\t\t\t<Anomalie Id=\"61\" Nom=\"Attente sur site\" Code=\"61\"/>\n"
				+			"\t\t\t<Anomalie Id=\"62\" Nom=\"Embourbement\" Code=\"62\"/>\n"
				+			"\t\t\t<Anomalie Id=\"63\" Nom=\"Contrôle grue\" Code=\"63\"/>\n"
				+		"\t\t</Anomalie>\n"
                 +       "\t\t<Anomalie Id=\"100\" Nom=\"Anomalie BAB Tor 1\" Code=\"100\">\n"
                 +           "\t\t\t<Anomalie Id=\"101\" Nom=\"Bac avalé\" Code=\"101\"/>\n"
                 +           "\t\t\t<Anomalie Id=\"102\" Nom=\"Bac cassé\" Code=\"102\"/>\n"
                 +           "\t\t\t<Anomalie Id=\"103\" Nom=\"Mauvais Tri\" Code=\"103\"/>\n"
                 +           "\t\t\t<Anomalie Id=\"104\" Nom=\"Bac HS\" Code=\"104\"/>\n"
                 +           "\t\t\t<Anomalie Id=\"105\" Nom=\"Depot sauvage\" Code=\"105\">\n"
                 +                   "\t\t\t\t\t<Anomalie Id=\"1051\" Nom=\"Ordure menagere\" Code=\"1051\"/>\n"
                 +                   "\t\t\t\t\t<Anomalie Id=\"1052\" Nom=\"Papier\" Code=\"1052\"/>\n"
                 +           "\t\t\t</Anomalie>\n"
                 +       "\t\t</Anomalie>\n"
                 + "\t</ListeAnomalies>\n"
                 + "</Retour>";
			}
			else
			{
				// récupération de la réponse http
				result = FileTools.getFileOrExecute(url, mDAOEvenement.getPathToFolder(), "refEvenement");
			}
		}
		catch(Exception e)
		{
			// On a failed fetch the empty string goes on to the parser. Whether it throws there
			// decides the return value.
			LOG.error("error in getEvenementFromNet in part \"get response server\" : " + e.getMessage());
			result = "";
		}
		
		// décomposition fichier xml
		boolean error = false;
		// A parser exception, or a null list (which fails on size()), returns false. An empty list
		// keeps the current events and date and still returns true. The same ArrayList is cleared
		// and refilled rather than replaced, so callers holding it see the new content.
		try
		{
			// décomposition de la réponse xml dans la liste qui contiendra les anomalies
			ArrayList<Evenement> maList = mDAOEvenement.parseServerResponse(result);
			// Si au moins une anomalie a été renvoyée, on doit mettre à jour la liste
			if(maList.size() >= 1)
			{
				synchronized (this)
				{
					// Réinitialisation de la liste des anomalies
					mListOfEvenement.clear();
					
					// ajout de chaque anomalie
					for(Evenement currentEvenement : maList)
					{
						mListOfEvenement.add(currentEvenement);
					}
				}
				
				// The date is only written when at least one entry came back.
				String strDateModif = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
				saveDateLastModif(strDateModif);
			}
		}
		// erreur de décomposition
		catch(Exception e)
		{
			error = true;
			LOG.error("error in getEvenementFromNet in part \"parse response server\" : " + e.getMessage());
			
		}

		// si pas d'erreur, l'exécution s'est bien passée
		return !error;
	}
	
	/**
	 * Création d'une instance temporaire : noter que cela supprime une instance temporaire existante !
	 * @param pDBDatabaseConfiguration : la configuration de la base de données 
	 * @return instance du manager
	 */
	public static EvenementManager createTempInstance(String pDBDatabaseConfiguration)
	{
		// createTempInstance configures the new instance before registering it, so it is never
		// visible half-built.
		if (Manager.hasTempInstance(EvenementManager.class)) Manager.clearTempInstance(EvenementManager.class);
		final EvenementManager result = new EvenementManager();
		result.configureManager(pDBDatabaseConfiguration);
		Manager.addTempInstance(result);
		return result;
	}

	/**
	 * accesseur sur l'instance unique du manager
	 * @return le manager
	 */
	public static EvenementManager getInstance()
	{
		return Manager.getInstance(EvenementManager.class, EvenementManager::new);
	}


	/**
	 * Clearing the parents is global because the list is static. mNeedToStop makes a running
	 * download skip parsing and saving once its HTTP call returns.
	 */
	@Override
	public synchronized void stopAllToExit()
	{
		removeAllParent();
		mNeedToStop = true;
		mListOfEvenement.clear();
	}

	@Override
	public void configureManager(String pDBDatabaseConfiguration)
	{
		// Every call replaces the list and the DAO, so events already loaded are dropped from
		// memory.
		super.configureManager(pDBDatabaseConfiguration);
		
		// création de la liste d'événements
		mListOfEvenement = new ArrayList<Evenement>(); 
		// et du DAO correspondants
		mDAOEvenement = new DAOEvenement(); 
		mDAOEvenement.configure(this.mContext, pDBDatabaseConfiguration);
	}

	/**
	 * Configuration du manager : les données suivantes vont être utilisées pour les appels
	 * @param pIduser : l'id de l'utilisateur
	 * @param pIdclient : l'id du client
	 * @param pImei : l'imei du terminal
	 */
	public void configure(String pIduser, String pIdclient, String pImei)
	{
		mIdUser = pIduser;
		mIdClient = pIdclient;
		mIMEI = pImei;
		mDAOEvenement.setIdClient(mIdClient);
		// mHaveFinish is reset so that the next download marks completion again. The ids set here
		// are read by the download thread when it builds its url.
		mHaveFinish = false;
	}

	/**
	 * Accesseur à la liste des événements
	 * @return the liste des événements
	 */
	public synchronized ArrayList<Evenement> getLstEvenement()
	{
		// Unlike getListEvenement, this refills from getSavedEvenement.
		if (mListOfEvenement.isEmpty())
		{
			mListOfEvenement = mDAOEvenement.getSavedEvenement();
		}
		return mListOfEvenement;
	}
	
	/**
	 * retourne l'événement dont l'id est passé en paramètre
	 * @param pIdEvenement l'id de l'événement à retourner
	 * @return l'événement associé à l'id ou null si non trouvé
	 */
	public synchronized Evenement getEvenementById(int pIdEvenement)
	{
		// Only entries held directly in the list are scanned, and the first match is returned.
		Evenement result = null;
		if (mListOfEvenement.isEmpty())
		{
			mListOfEvenement = mDAOEvenement.getSavedEvenement();
		}
		for(Evenement e : mListOfEvenement)
		{
			if(e.getID() == pIdEvenement)
			{
				result = e;
				break;
			}
		}
		return result;
	}

	/**
	 * Trie la liste passé en paramètre par ordre alphabétique du libelle (Sans prise en compte de la casse)
	 * @param pList : la liste à trié
	 */
	public void sort(ArrayList<Evenement> pList)
	{
		// Sorts in place. Collections.sort is stable, so labels equal ignoring case keep their
		// order. A null libelle throws.
		Collections.sort(pList, new Comparator<Evenement>()
		{
			@Override
			public int compare(Evenement o1, Evenement o2)
			{
				return o1.getLibelle().toLowerCase().compareTo(o2.getLibelle().toLowerCase());
			}
		});
	}

	/**
	 * Runs off the main thread and reports errors through the static handler. Accepted events are
	 * appended to mListOfEvenement without clearing it first.
	 */
	private class GetEvenementFromGeotransTask extends Thread
	{
		@Override
		public void run()
		{
			// construction de l'url
			String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor("url_interface") + "evenements.php?idclient=" + mIdClient + "&imei=" + mIMEI);

			// mNeedToStop is checked only after this call returns, so a stop request does not
			// interrupt the transfer.
			String result = "";
			try
			{
				result = TransfertHTTP.execute(url);
			}
			catch(Exception e)
			{
				LOG.error("Thread : GetEvenementTask doInBackground erreur : " + e.getMessage());
			}

			// décomposition fichier xml
			if (!mNeedToStop)
			{
				ListRefEvenement evenementList = null;
				boolean error = false;
				try
				{
					// Regarde si quelque chose à été renvoyé et si la synchro s'est bien passée
					if(result.equals("") || result.startsWith("-1"))
					{
						// envoi message informant de l'erreur
						if (handler != null)
						{
							// An empty reply sends NO_RESULT. A reply starting with "-1", such as
							// "-1;x", sends BAD_RESULT.
							if(result.equals(""))
							{
								myMessage = handler.obtainMessage();
								messageBundle.putBoolean(NO_RESULT, true);
								myMessage.setData(messageBundle);
								handler.sendMessage(myMessage);
							}
							else
							{
								myMessage = handler.obtainMessage();
								messageBundle.putBoolean(BAD_RESULT, true);
								myMessage.setData(messageBundle);
								handler.sendMessage(myMessage);
							}
						}
						error = true;
					}
					else 
					{
						// Any other reply is read as XML into ListRefEvenement. A failure here
						// sends NO_DESERIAL.
						evenementList = new Persister().read(fr.garrivex.libdroid_geotransdial.flux.ListRefEvenement.class, result);
					}
				}
				catch (Exception e)
				{
					LOG.error("Thread : GetObjetsTask doInBackground erreur decomposition xml : " + e.getMessage());

					// envoi message informant de l'erreur
					if (handler != null)
					{
						myMessage = handler.obtainMessage();
						messageBundle.putBoolean(NO_DESERIAL, true);
						myMessage.setData(messageBundle);
						handler.sendMessage(myMessage);
					}
					error = true;
				}
				if(error == false)
				{
					// traitement des objets du flux et ajout à la liste
					ArrayList<Evenement> lstNewEvenement = new ArrayList<Evenement>();
					for (RefEvenement currentEvenement : evenementList.getlRefEvenement())
					{
						try
						{
							// création de l'événement
							Evenement myCurrentEvenement = new Evenement(currentEvenement);
							// si c'est une anomalie on l'ajoute, sinon on ne la prend pas en compte
							if(myCurrentEvenement.getType().equals("0") || myCurrentEvenement.getType().equals("anomalie"))
							{
								// Only type "0" or "anomalie" is kept. An entry that throws is
								// logged and skipped, and the rest still go through.
								lstNewEvenement.add(myCurrentEvenement);	
							}
						}
						catch (Exception e)
						{
							LOG.error("Thread : GetEvenementTask doInBackground erreur boucle lstEvt : " + e.getMessage());
						}
					}
					synchronized (EvenementManager.this)
					{
						mListOfEvenement.addAll(lstNewEvenement);
					}
					// sauvegarde de la liste des événement
					saveEvenementOnDrive();
					// Set only after the save, and only when parsing succeeded.
					mHaveFinish = true;
				}

			}
		}
		Message	myMessage;
		Bundle	messageBundle	= new Bundle();
	}

	/**
	 * créateur de la tache de récupération des données
	 */
	public void startDownload()
	{
		// Each call starts a new thread. Overlapping calls each append to the same list.
		new GetEvenementFromGeotransTask().start();
	}

	/**
	 * charge les événements depuis le fichier check passé en paramètre
	 * @param pCheckFile : le fichier check
	 */
	public void loadFromCheckFile(File pCheckFile)
	{
		mDAOEvenement.loadFromCheckFile(pCheckFile);
	}

	/**
	 * @return true si l'enregistrement s'est bien passé
	 */
	public synchronized boolean saveEvenementOnDrive()
	{
		return mDAOEvenement.saveLstEvenement(mListOfEvenement);
	}

	/**
	 * sauvegarde dans une bundle les informations pour une réincarnation simple
	 * @param pBundle
	 */
	@Override
	public void saveInstanceState(Bundle pBundle) {
		try {
			// Keys carry the class-name prefix. The event list itself is not saved. On restore,
			// only the keys present overwrite the fields.
			pBundle.putBoolean("EvenementManager - mHaveFinish", mHaveFinish);
			pBundle.putBoolean("EvenementManager - mNeedToStop", mNeedToStop);
			
			pBundle.putString("EvenementManager - mIdUser", mIdUser);
			pBundle.putString("EvenementManager - mIdClient", mIdClient);
			pBundle.putString("EvenementManager - mIMEI", mIMEI);
		} catch (Exception e) {
			LOG.error("saveInstanceState error : " + e.getMessage());
		}
	}

	/**
	 * restaure les informations depuis le bundle de sauvegarde
	 * @param pBundle
	 */
	@Override
	public void restoreInstanceState(Bundle pBundle) {
		try {
			if (pBundle.containsKey("EvenementManager - mHaveFinish")) mHaveFinish = pBundle.getBoolean("EvenementManager - mHaveFinish");
			if (pBundle.containsKey("EvenementManager - mNeedToStop")) mNeedToStop = pBundle.getBoolean("EvenementManager - mNeedToStop");
			
			if (pBundle.containsKey("EvenementManager - mIdUser")) mIdUser = pBundle.getString("EvenementManager - mIdUser");
			if (pBundle.containsKey("EvenementManager - mIdClient")) mIdClient = pBundle.getString("EvenementManager - mIdClient");
			if (pBundle.containsKey("EvenementManager - mIMEI")) mIMEI = pBundle.getString("EvenementManager - mIMEI");
		} catch (Exception e) {
			LOG.error("restoreInstanceState error : " + e.getMessage());
		}
		
	}
}
