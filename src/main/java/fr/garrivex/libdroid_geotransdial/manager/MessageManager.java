package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOMessage;
import fr.garrivex.libdroid_geotransdial.object.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Gestionnaire de message<br>
 * A utiliser en Singleton
 * @see Manager
 */
public class MessageManager extends Manager {
	//============================================================
	// Constants
	//============================================================
	/** Clé permettant de retrouver le nom du fichier contenant la date de dernière modif **/
	private static final String MESSAGEMANAGER_PREF = "MESSAGEMANAGER_PREF";
	/**
	 * Prefix of the key; getDateLastModifKey appends the current environment id on each
	 * access, so each environment keeps its own date.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	
	//============================================================
	// Fields
	//============================================================
	private DAOMessage mDAOMessage;
	private ArrayList<Message> mLstMessage = null;
	
	private boolean needToRun = false;
	private Thread mThreadCheckMessage = null;
	/**
	 * Polling interval in milliseconds: 10 * 60 * 1000 = 600000. Demo mode raises it to 20
	 * minutes.
	 */
	private int mTimeToSleep = 10 * 60 * 1000; // 10 minutes
	private String mImei = "";
	private String mClientId = "";
	private String mVehiculeId = "";
	private ArrayList<MessageManagerCallback> mParents = new ArrayList<>();
	private boolean canRunThread = false;
	
	//============================================================
	// Constructors
	//============================================================
	private MessageManager() {}

	//============================================================
	// Action
	//============================================================
	/**
	 * L'interface que doit implémenter toute classe voulant récupérer les événements du MessageManager
	 */
	public interface MessageManagerCallback {
		public void MessageUpdate();
		public void MessageUpdate(String message);
	}
	
	@Override
	public void deleteData() {
		// Resets the last-modif date to Date(0) in UTC, so the next request asks the server for
		// messages from the epoch onward. The cache is replaced by an empty list, not cleared, so a
		// list already handed out by getAllMessage() is left as it was.
		saveDateLastModif(LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
		mDAOMessage.deleteData();
		mLstMessage = new ArrayList<>();
	}

	/**
	 * Ajoute l'observateur
	 * @param parent l'activité ou le fragment qui se veut être notifié de la récupération des messages, ou pas.
	 */
	public void addOneParent(MessageManagerCallback parent) {
		try {
			mParents.add(parent);
		} catch(Exception e) {
			LOG.error("error in addOneParent (manager config = " + isConfigured() + " ) : " + e.getMessage());
		}
	}
	
	/**
	 * Supprime un observateur
	 * @param parent l'activité ou le fragment qui se veut être notifié de la récupération des messages, ou pas.
	 */
	public void removeOneParent(MessageManagerCallback parent) {
		try {
			mParents.remove(parent);
		} catch (Exception e) {
			LOG.error("error in removeOneParent (manager config = " + isConfigured() + " ) : " + e.getMessage());
		}
	}
	
	/**
	 * Supprime tous les observateurs
	 */
	public void removeAllParent() {
		try {
			mParents.clear();
		} catch (Exception e) {
			LOG.error("error in removeAllParent (manager config = " + isConfigured() + " ) : " + e.getMessage());
		}
	}

	/**
	 * Notification des observateurs
	 */
	public void MessageUpdate() {
		try {
			for(MessageManagerCallback mCallback : mParents) {
				mCallback.MessageUpdate();
			}
		} catch(Exception e) {
			LOG.error("error in ContactUpdate (manager config = " + isConfigured() + " ) : " + e.getMessage());
		}
	}
	
	/**
	 * Notification des observateurs
	 */
	public void MessageUpdate(String suffixFileName) {
		try {
			for(MessageManagerCallback mCallback : mParents) {
				mCallback.MessageUpdate(suffixFileName);
			}
		} catch(Exception e) {
			LOG.error("error in ContactUpdate (manager config = " + isConfigured() + " ) : " + e.getMessage());
		}
	}
	
	/**
	 * Replaces any existing temp instance. The network fetch runs synchronously on the calling
	 * thread before the instance is registered.
	 */
	static public void createTempInstance(String suffixFileName, String imei, long clientId, long vehiculeId) {
		if (hasTempInstance(MessageManager.class)) {
			clearTempInstance(MessageManager.class);
		}
		
		MessageManager mInstance = new MessageManager();
		mInstance.configureManager(suffixFileName);
		mInstance.getMessageFromNet(imei, String.valueOf(clientId), String.valueOf(vehiculeId));
		
		addTempInstance(mInstance);
	}
	
	static public MessageManager getInstance() {
		return getInstance(MessageManager.class, () -> new MessageManager());
	}
	
	/**
	 * Passing true starts the polling thread if none is registered. Passing false does not stop a
	 * thread that is already running.
	 */
	public void canRunThread(boolean run) {
		canRunThread  = run;
		tryToStartThreadCheckMessage();
	}
	
	/**
	 * The cache is cleared before the new DAO is built, so getAllMessage() reloads from the DAO
	 * configured with this suffix. mDAOMessage must be assigned before getAllMessage() is called.
	 */
	@Override
	public void configureManager(String suffixFileName) {
		super.configureManager(suffixFileName);
		
		mLstMessage = null;
		
		mDAOMessage = new DAOMessage();
		mDAOMessage.configure(mContext, suffixFileName);
		getAllMessage();
		
		tryToStartThreadCheckMessage();
	}
	
	/**
	 * mThreadCheckMessage is set before the thread starts, and the running thread clears it when
	 * the loop ends.
	 */
	private void tryToStartThreadCheckMessage() {
		if (canRunThread) {
			if (mThreadCheckMessage == null) {
				mThreadCheckMessage = new ThreadRecupMessage();
				mThreadCheckMessage.start();
			}
		}
	}
	
	public void setTimeToWait(int nTime) {
		mTimeToSleep  = nTime;
	}

	/**
	 * Requires configureManager() first, because mLstMessage must not be null. Every cached
	 * message becomes unread, and the whole list is persisted.
	 */
	public void resetMessage() {
		for (Message message : mLstMessage) {
			message.setIsRead(false);
			message.setDateHeureRead("");
		}
		mDAOMessage.saveLstMessage(mLstMessage);
	}
	
	public void changeNumberOfMaxMessage(int numberOfMaxMessage) {
		if (mDAOMessage != null) {
			mDAOMessage.changeNumberOfMaxMessage(numberOfMaxMessage);
		}
	}
	
	/**
	 * The polling thread sends these values with every request.
	 */
	public void setExtraConfiguration(String imei, String clientId, String vehiculeId) {
		mImei = imei;
		mClientId = clientId;
		mVehiculeId = vehiculeId;
	}
	
	/**
	 * Setting needToStop and interrupting wakes the thread from its sleep. It then leaves the loop
	 * at the next check.
	 */
	@Override
	public void stopAllToExit() {
		needToRun = false;
		if (mThreadCheckMessage != null) {
    		((ThreadRecupMessage) mThreadCheckMessage).needToStop = true;
			mThreadCheckMessage.interrupt();
			mThreadCheckMessage = null;
    	}
	}

	/**
	 * Observer callbacks run on the main thread, whichever thread builds the manager (the device
	 * configuration builds it on a worker thread).
	 */
	Handler  handler = new Handler(Looper.getMainLooper()) {
		@Override 
		public void handleMessage(android.os.Message msg) {
			if(msg.getData().getBoolean(MAIL_LOAD)) {
				MessageUpdate();
			} else if (msg.getData().getBoolean(MAIL_UNREAD)) {
				MessageUpdate(MAIL_UNREAD);
			}
		} 
	};
	
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * return a date corresponding to the last modif date of DB Content
	 * @return the last modif date, "yyyy-MM-dd HH:mm:ss" formatted
	 */
	private String getLastDateModif() {
		String result = LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences prefs = mContext.getSharedPreferences(MESSAGEMANAGER_PREF, Context.MODE_PRIVATE);
			if(!prefs.contains(getDateLastModifKey())) {
				// With no stored value, the epoch default is saved and returned.
				saveDateLastModif(result); // initialisation de la date de dernière modif
			} else {
				result = prefs.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				// A stored "0" is treated as the epoch date.
				if(result.equals("0")) {
					result = LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * save the last modif date
	 * @return true if the date was saved
	 */
	private boolean saveDateLastModif(String date) {
		boolean result = false;
		try {
			SharedPreferences prefs = mContext.getSharedPreferences(MESSAGEMANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(getDateLastModifKey(), date);
			editor.commit();
			result = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * get message from the Net and write them in DB
	 * @param imei 
	 * @param clientId 
	 * @param vehiculeId 
	 * @return always false
	 */
	public boolean getMessageFromNet(String imei, String clientId, String vehiculeId) {
		String dateModif = getLastDateModif();
		// The request starts one second after the last saved date. Example: "2015-10-11 14:53:12"
		// is sent as "2015-10-11 14:53:13".
		dateModif = addOneSecondToLastModifDate(dateModif);
		String urlPattern = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse);
		String getLocationUrl = urlPattern + "mob_get_messages_exp.php?";
		getLocationUrl = getLocationUrl + "imei=" + imei + "&idclient=" + clientId + "&idvehicule=" + vehiculeId + "&dhlastmodif=" + dateModif;
		// The whole URL, including the query, is encoded after it is assembled.
		getLocationUrl = HttpUtility.UrlEncode(getLocationUrl);
		String messages = "";
		
		try {
			// Demo mode skips the network and parses the embedded XML. It also sets the polling
			// interval to 20 * 60 * 1000 = 1200000 ms.
			if(isDemo) {
				mTimeToSleep = 20 * 60 * 1000; // 20 minutes
				messages = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n"
	+ "<Retour>\n"
	+ "\t<Messages Version=\"1\" Fichier=\"Messages.xml\">\n"
	+ "\t\t<Message Id=\"1\" CodeMessage=\"268_41\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Demo Tracking\" MessageTexte=\"Rappel ASAP !\" DateHeureEnvoi=\"2015-10-11 14:53:12\" AckAttendu=\"0\"/> \n"
	+ "\t\t<Message Id=\"2\" CodeMessage=\"268_42\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Client pas là. Passe par la porte de derrière. La clef est sous le pot de fleur.\" DateHeureEnvoi=\"2015-10-12 14:53:12\" AckAttendu=\"0\"/>\n"
	+ "\t\t<Message Id=\"3\" CodeMessage=\"268_43\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Pense à faire le plein ce soir\" DateHeureEnvoi=\"2015-10-11 15:53:12\" AckAttendu=\"0\"/>\n"
	+ "\t\t<Message Id=\"4\" CodeMessage=\"268_44\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Demo Tracking\" MessageTexte=\"Bouchon à l'entrée Nord de Marseille (comme d'hab')\" DateHeureEnvoi=\"2015-10-11 14:54:12\" AckAttendu=\"0\"/>\n"
	+ "\t\t<Message Id=\"5\" CodeMessage=\"268_45\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Vigilance Orange sur le département\" DateHeureEnvoi=\"2015-10-11 14:53:13\" AckAttendu=\"0\"/>\n"
	+ "\t\t<Message Id=\"6\" CodeMessage=\"268_46\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Attention sur la route, des innondations prévues sur tout le département. Villes interdites aux poids lourds : Marseille, Aix.\" DateHeureEnvoi=\"2015-10-11 12:53:12\" AckAttendu=\"0\"/>\n"
	+ "\t\t<Message Id=\"7\" CodeMessage=\"268_47\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Message test  : é'(çàè-_(_è-_çé_ç-è Aujourd'hui\" DateHeureEnvoi=\"2015-10-11 08:30:12\" AckAttendu=\"0\"/>\n"
	+ "\t\t<Message Id=\"8\" CodeMessage=\"268_48\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Client 404\" MessageTexte=\"Nouveau code portail 25412\" DateHeureEnvoi=\"2015-11-11 14:53:12\" AckAttendu=\"0\"/>\n"
	+ "\t\t<Message Id=\"9\" CodeMessage=\"268_48\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Client 404\" MessageTexte=\"Nouveau code portail 25412\" DateHeureEnvoi=\"2015-11-12 12:53:12\" AckAttendu=\"0\"/>\n"
	+ "\t</Messages>\n"
	+ "</Retour>";
			} else {
				messages = TransfertHTTP.execute(getLocationUrl);
			}
		}
		catch (Exception e) {
			// If the request fails, messages stays "" and the parsing step below still runs.
			LOG.error("error in getMessageFromNet in part \"get response server\" : " + e.getMessage());
		}
		
		try {
			// The stored messages are passed to the parser together with the server response. Each
			// entry returned is inserted at index 0 of a copy of the cache, so the last entry
			// returned ends up first. The copy then replaces the cache: the polling thread never
			// changes a list that getAllMessage() has handed to the main thread.
			ArrayList<Message> lstMessage = mDAOMessage.parseServerResponse(mDAOMessage.getAllMessage(), messages);
			if (lstMessage.size() > 0) {
				ArrayList<Message> lstAllMessage = new ArrayList<>(mLstMessage);
				for (Message message : lstMessage) {
					lstAllMessage.add(0, message);
					// The date is saved on every iteration, so the value kept is the send date of
					// the last entry returned.
					saveDateLastModif(LibUtils.getStringDate(message.getFormatDateHeureSend(), "yyyy-MM-dd HH:mm:ss")); // format date lastmodif to compare with date time format from server
				}
				mLstMessage = lstAllMessage;
				showNewMessage = true;
			}
		} catch(Exception e) {
			LOG.error("error in getMessageFromNet in part \"parse response server\" : " + e.getMessage());
		}
		// Always returns false. Callers learn about new messages only through showNewMessage.
		return false;
	}
	
	/**
	 * Ajoute 1 seconde à la date de dernière modif
	 * @param dateModif 
	 * @return the date one second later, "yyyy-MM-dd HH:mm:ss" formatted
	 */
	private String addOneSecondToLastModifDate(String dateModif) {
		// The date is read and written back in the same format, so the seconds keep two digits and
		// 59 carries over into the minutes. It must match the format, otherwise this throws.
		Date lastModif = LibUtils.getDateFromString(dateModif, "yyyy-MM-dd HH:mm:ss");
		dateModif = LibUtils.getStringDate(new Date(lastModif.getTime() + 1000), "yyyy-MM-dd HH:mm:ss");
		return dateModif;
	}
	
	/**
	 * Retrieve the last list of message
	 * @return list of Message
	 */
	public ArrayList<Message> getAllMessage() {
		// An empty cache always triggers a new DAO read, so an empty result is never cached.
		if((mLstMessage == null) || (mLstMessage.isEmpty())) {
			mLstMessage = mDAOMessage.getAllMessage();
		}
		return mLstMessage;
	}
	
	/**
	 * Save a list of Message
	 * @param lstMessage
	 * @return true if operation success
	 */
	public boolean saveMessage(ArrayList<Message> lstMessage) {
		return mDAOMessage.saveLstMessage(lstMessage);
	}
	
	/**
	 * @return true if at least one message is not read
	 */
	private boolean hasMessageUnread() {
		// Requires mLstMessage to be non-null.
		for (Message message : mLstMessage) {
			if (!message.isRead()) {
				return true;
			}
		}
		return false;
	}

    //============================================================
	// Inner class
	//============================================================
	private class ThreadRecupMessage extends Thread {
		public boolean needToStop = false;
		/**
		 * One Bundle is reused for every send. Both flags are written each time, so a previous
		 * value never carries over.
		 */
		Bundle messageBundle = new Bundle();
		android.os.Message myMessage;
		@Override
		public void run() {
			while(!needToStop) {
				getMessageFromNet(mImei, mClientId, mVehiculeId);
				// New messages take precedence. Otherwise an "unread" notification is posted on
				// every cycle while any cached message is still unread.
				if(handler != null && !needToStop && showNewMessage) {
					showNewMessage = false;
					myMessage = handler.obtainMessage();
					messageBundle.putBoolean(MAIL_LOAD, true);
					messageBundle.putBoolean(MAIL_UNREAD, false);
					myMessage.setData(messageBundle);
					handler.sendMessage(myMessage);
				}
				else if(handler != null && !mLstMessage.isEmpty() && hasMessageUnread()) {
					myMessage = handler.obtainMessage();
					messageBundle.putBoolean(MAIL_LOAD, false);
					messageBundle.putBoolean(MAIL_UNREAD, true);
					myMessage.setData(messageBundle);
					handler.sendMessage(myMessage);
					
				}
				try {
					// The interrupt from stopAllToExit lands here. It is logged, and the loop then
					// re-checks needToStop.
					Thread.sleep(mTimeToSleep);
				} catch (Exception e) {
					LOG.error("error in ThreadRecupMessage : " + e.getMessage());
				}
			}
			mThreadCheckMessage = null;
		}
	}
	
	private final String MAIL_LOAD = "MessageLoad";
	private final String MAIL_UNREAD = "MessageUnread";
	
	private Logger LOG = LoggerFactory.getLogger(MessageManager.class);
	
	private boolean showNewMessage = false;

	//============================================================
	// Override methods for interface
	//============================================================
	@Override
	public void saveInstanceState(Bundle outState) {
		LOG.debug("save MessageManager");
		try {
			// Only needToRun and the request ids are saved. The messages and the thread are not.
			outState.putBoolean("MessageManager - needToRun", needToRun);
			outState.putString("MessageManager - mClientId", mClientId);
			outState.putString("MessageManager - mImei", mImei);
			outState.putString("MessageManager - mVehiculeId", mVehiculeId);
		} catch (Exception e) {
			LOG.error("saveInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		LOG.debug("restore MessageManager");
		try {
			// Each value is restored only if its key is present, so missing keys keep the current
			// field values.
			if(savedInstanceState.containsKey("MessageManager - needToRun")) {
				needToRun = savedInstanceState.getBoolean("MessageManager - needToRun");
			}
			if(savedInstanceState.containsKey("MessageManager - mImei")) {
				mImei = savedInstanceState.getString("MessageManager - mImei");
			}
			if(savedInstanceState.containsKey("MessageManager - mClientId")) {
				mClientId = savedInstanceState.getString("MessageManager - mClientId");
			}
			if(savedInstanceState.containsKey("MessageManager - mVehiculeId")) {
				mVehiculeId = savedInstanceState.getString("MessageManager - mVehiculeId");
			}
		} catch (Exception e) {
			LOG.error("saveInstanceState error : " + e.getMessage());
		}
	}
}
