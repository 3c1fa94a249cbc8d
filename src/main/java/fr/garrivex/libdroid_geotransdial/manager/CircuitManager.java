/*
 * Manages the circuits of one scope. A DAO, rooted in a "Circuit/" folder under the data
 * directory, supplies the circuits and their references; the manager caches them in maps and hands
 * out clones, and it tracks the current circuit. configureManager must run before any other method
 * that uses the DAO or the maps, since it creates both. A download goes from getCircuitFromNet,
 * which fetches a response (or takes a fixed one in demo mode), to the DAO parser, then as a
 * Message to the handler, and from there to every registered CircuitDLCallBack on the handler's
 * thread. The current circuit is written to a context file in the background and read back on
 * restore.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOCircuit;
import fr.garrivex.libdroid_geotransdial.object.Circuit;

import java.util.ArrayList;
import java.util.HashMap;

public class CircuitManager extends Manager {

	/**
	 * One manager per scope, keyed by the scope value. In the shown code it is only read and
	 * written inside the synchronized getInstance.
	 */
	protected static HashMap<Integer, CircuitManager> INSTANCES_CIRCUIT_MANAGERS = new HashMap<Integer, CircuitManager>();

	/**
	 * Stamped onto every circuit passed to setActualCircuit, so a circuit carries the scope of the
	 * manager that holds it.
	 */
	private final int scope;
	private final static String FOLDER_CIRCUIT = "Circuit/";

	// Bundle keys of the download result message
	private final String CIRCUIT_DL = "circuitdl";
	/**
	 * Each message carries three values: the boolean result under CIRCUIT_DL, plus the circuit id
	 * and reference, which go back to the listeners unchanged.
	 */
	private final String ID_CIRCUIT_DL = "idcircuitdl";
	private final String REF_CIRCUIT_DL = "refcircuitdl";

	public static interface CircuitDLCallBack {
		public void onCircuitDL(int idCircuit, String refCircuit);

		public void onCircuitDLFailed(int idCircuit, String refCircuit);
	}

	/**
	 * Null until configureManager runs. Every DAO-backed method below dereferences it without a
	 * check.
	 */
	private DAOCircuit mDAOCircuit;

	private ArrayList<Circuit> mLstCircuit = null;
	private ArrayList<String> mLstRefCircuit = null;

	/**
	 * Filled by getAllCircuit and never cleared: entries from earlier loads stay, so ids missing
	 * from a later load still resolve here.
	 */
	private HashMap<Integer, Circuit> mHashMapCircuit = null;
	private HashMap<String, Integer> mHashMapCircuitRefId = null;

	/**
	 * Maps each reference to itself and serves only as a membership set: getCircuitOfRef asks the
	 * DAO only for references found here.
	 */
	private HashMap<String, String> mHashMapCircuitRef = null;

	/**
	 * Reset to -1, true, false and false on each successful download; set again through the
	 * accessors at the end of the class.
	 */
	private int tempAcc = -1;
	private boolean isNbabUpToDateWithTemp = true;
	private boolean isNbabUpToDateWithServer = false;
	private boolean isCommandSentToInterface = false;

	// -------------- Variable ----------------------
	private Circuit mActualCircuit = null;

	// -------------- Achitecture -------------------

	private CircuitManager(int scope) {
		this.scope = scope;
	}

	/**
	 * One manager per scope. The method holds the class lock, so the plain map is never read while
	 * another thread writes it, and two threads cannot each create a manager for the same scope.
	 */
	public static synchronized CircuitManager getInstance(int scope) {
		if (!INSTANCES_CIRCUIT_MANAGERS.containsKey(scope)) {
			INSTANCES_CIRCUIT_MANAGERS.put(scope, new CircuitManager(scope));
		}
		return INSTANCES_CIRCUIT_MANAGERS.get(scope);
	}

	// ----------- Overide method -----------
	@Override
	public void configureManager(String pathDataDir) {
		super.configureManager(pathDataDir);

		mLstCircuit = null;
		mHashMapCircuit = new HashMap<Integer, Circuit>();
		mHashMapCircuitRefId = new HashMap<String, Integer>();

		mHashMapCircuitRef = new HashMap<String, String>();

		mDAOCircuit = new DAOCircuit();
		mDAOCircuit.configure(mContext, pathDataDir + FOLDER_CIRCUIT);
	}

	@Override
	public void deleteData() {
	}

	@Override
	public void stopAllToExit() {
	}

	/**
	 * Android's no-argument Handler binds to the Looper of the thread that builds this manager.
	 * getCircuitFromNet may therefore run on a worker thread, while listeners are still called on
	 * that looper thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean result = msg.getData().getBoolean(CIRCUIT_DL);
			int idCircuit = msg.getData().getInt(ID_CIRCUIT_DL);
			String ref = msg.getData().getString(REF_CIRCUIT_DL);
			if (result == true) {
				onCircuitDL(idCircuit, ref);
			} else {
				onCircuitDLFailed(idCircuit, ref);
			}
		}
	};

	// --------
	// PARENT INTERFACE PART
	// --------
	private ArrayList<CircuitDLCallBack> m_Parent = new ArrayList<CircuitDLCallBack>();

	/**
	 * The same listener can be added more than once and is then notified once per entry. Listeners
	 * are notified from a copy of the list, so a callback may add or remove listeners.
	 */
	public void addOneParent(CircuitDLCallBack oneMapActivity) {
		m_Parent.add(oneMapActivity);
	}

	/**
	 * Removes only the first matching entry; a listener added twice stays registered once more.
	 */
	public void removeOneParent(CircuitDLCallBack oneMapActivity) {
		m_Parent.remove(oneMapActivity);
	}

	public void removeAllParent() {
		m_Parent.clear();
	}

	/**
	 * Runs on the handler's thread. The flags are reset before any listener is told, so listeners
	 * already read the reset values.
	 */
	private void onCircuitDL(int idCircuit, String ref) {
		tempAcc = -1;
		isNbabUpToDateWithTemp = true;
		isNbabUpToDateWithServer = false;
		isCommandSentToInterface = false;

		// A copy: a listener leaving the screen removes itself from m_Parent while it is told.
		for (CircuitDLCallBack map : new ArrayList<>(m_Parent)) {
			map.onCircuitDL(idCircuit, ref);
		}
	}

	private void onCircuitDLFailed(int idCircuit, String ref) {
		for (CircuitDLCallBack map : new ArrayList<>(m_Parent)) {
			map.onCircuitDLFailed(idCircuit, ref);
		}
	}

	// ----------- Variable method -----------
	public Circuit getActualCircuit() {
		return mActualCircuit;
	}

	/**
	 * A null circuit is stored as is, and no scope is set.
	 */
	public void setActualCircuit(Circuit actualCircuit) {
		this.mActualCircuit = actualCircuit;
		if (mActualCircuit != null)
			mActualCircuit.setScope(scope);
	}

	/**
	 * Reloads from the DAO on every call and returns the DAO's list itself. The maps are updated
	 * in place; a short name shared by two circuits keeps the id of the later one.
	 */
	public ArrayList<Circuit> getAllCircuit() {
		mLstCircuit = mDAOCircuit.getAllCircuit();
		for (Circuit c : mLstCircuit) {
			mHashMapCircuit.put(c.getID(), c);
			mHashMapCircuitRefId.put(c.getShortName(), c.getID());
		}
		return mLstCircuit;
	}

	public ArrayList<String> getAllCircuitRef() {
		// A null or empty list triggers a reload, so a DAO that returns no references is asked
		// again on every call.
		if (mLstRefCircuit == null || mLstRefCircuit.isEmpty()) {
			mLstRefCircuit = mDAOCircuit.getAllCircuitRef();

			for (String s : mLstRefCircuit) {
				mHashMapCircuitRef.put(s, s);
			}
		}
		return mLstRefCircuit;
	}

	/**
	 * Does not reload: it only sees circuits loaded by an earlier getAllCircuit or getCircuitOfID,
	 * and returns "" otherwise. The long is cast to int, so 4294967297L looks up id 1.
	 */
	public String getCircuitNameOfID(long idCircuit) {
		String str = "";
		Circuit circuitTheo = mHashMapCircuit.get((int) idCircuit);
		if (circuitTheo != null) {
			str = circuitTheo.getLongName();
		}
		return str;
	}

	public Circuit getCircuitOfID(long idCircuit) {
		// Reloads first, so a circuit the DAO has just gained can be found. The clone keeps
		// callers' changes out of the cached instance; if cloning throws, the cached instance
		// itself is returned.
		getAllCircuit();
		Circuit circuitTheo = mHashMapCircuit.get((int) idCircuit);
		if (circuitTheo != null) {
			try {
				circuitTheo = circuitTheo.clone();
			} catch (Exception e) {
				LOG.error("Error cloning circuitTheo : " + e.getMessage());
			}
		}
		return circuitTheo;
	}

	public Circuit getCircuitOfRef(String refCircuit) {
		// Loads the references only if the cache is empty, so a reference the DAO has gained since
		// then is not found here.
		if (mLstRefCircuit == null || mLstRefCircuit.isEmpty())
			getAllCircuitRef();

		Circuit circuit = null;
		String foundCircuit = mHashMapCircuitRef.get(refCircuit);
		if (foundCircuit != null) {
			// The circuit is read from the DAO again on each call and is not taken from the maps.
			circuit = mDAOCircuit.getCircuitByRef(refCircuit);

			try {
				circuit = circuit.clone();
			} catch (Exception e) {
				LOG.error("Error cloning circuit : " + e.getMessage());
			}
		}
		return circuit;
	}

	// ----------------------------------------
	// --------- GET INFO FROM SERVER CIRCUIT -
	// ----------------------------------------
	public boolean getCircuitFromNet(String imei, long idClient, int idCircuit, String ref, int versionBase,
			String md5) {
		String urlServeur;
		// A positive versionBase sends the known version and md5 with dtype=2; zero or a negative
		// value leaves versioncircuit empty, omits md5 and sends dtype=1.
		if (versionBase > 0)
			urlServeur = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_circuit.php?imei="
					+ imei + "&idclient=" + idClient + "&idcircuit=" + idCircuit + "&nccircuit=" + ref
					+ "&versioncircuit=" + versionBase + "&nivdetail=2&dtype=2&md5=" + md5 + "&compression=zip";
		else
			urlServeur = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_circuit.php?imei="
					+ imei + "&idclient=" + idClient + "&idcircuit=" + idCircuit + "&nccircuit=" + ref
					+ "&versioncircuit=&nivdetail=2&dtype=1&compression=zip";

		// The whole URL, query included, goes through HttpUtility.UrlEncode once it is built.
		urlServeur = HttpUtility.UrlEncode(urlServeur);
		boolean ret = false;
		String serverResponse = "";
		try {
			// Fixed response used in demo mode
			String responseTest = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n"
					+ "<Retour><ci id=\"14520\" ver=\"1\" nc=\"COURTAVI.RDP\" nl=\"circuit courtine avec code man rond point\" "
					+ "mt=\"6\" ct=\"Standart\" dtt=\"1868\" dtu=\"23/12/2015\" vth=\"0\">\n"
					+ "<tr id=\"1\" nr=\"Rue du Grand Gigognan\" ce=\"Avignon\" la=\"43.93288\" lo=\"4.78101\" idAct=\"1\" "
					+ "tr=\"hlp\" cm=\"10\" dt=\"272\" er=\"0\" gy=\"(4.78098,43.93288):(4.78102,43.93265):(4.7811,43.93233):(4.78115,43.93209):(4.78117,43.93201):(4.7812,43.93182):(4.78125,43.93157):"
					+ "(4.78127,43.93145):(4.78131,43.93119):(4.78135,43.93085):(4.78144,43.93044)\" "
					+ "mt=\"6\" sa=\"\" hc=\"\" ns =\"2\"/>\n"
					+ "<tr id=\"2\" nr=\"Rue Sainte-Genevi\u00e8ve\" ce=\"Avignon\" la=\"43.93044\" lo=\"4.78142\" idAct=\"1\" tr=\"Lat\u00e9rale Droit\" cm=\"3\" dt=\"272\" er=\"0\" "
					+ "gy=\"(4.78144,43.93044):(4.78147,43.93033):(4.78142,43.93032):(4.78138,43.93026):(4.78115,43.93023):(4.78085,43.93025):"
					+ "(4.78057,43.93026):(4.78027,43.93029):(4.78001,43.93032):(4.77987,43.93034):(4.77967,43.93036):(4.77926,43.93041)\" "
					+ "mt=\"6\" sa=\"Attention danger \u00e9cole\" hc=\"-1\"/>\n"
					+ "<tr la=\"43.93041\" lo=\"4.77926\" cm=\"12\" tr=\"Lat\u00e9rale Droit\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.77926,43.93041):(4.77883,43.93046):(4.77824,43.93052):(4.77707,43.93065):(4.77692,43.93067):(4.77669,43.9307):(4.77652,43.93072):"
					+ "(4.77628,43.93071):(4.77598,43.93064):(4.77522,43.93031):(4.77511,43.93025):(4.77494,43.93012):(4.77493,43.93012)\" "
					+ "nr=\"Rue Sainte-Genevi\u00e8ve\" id=\"3\" er=\"0\"/>\n"
					+ "<tr la=\"43.93015\" lo=\"4.7749\" cm=\"1\" tr=\"Lat\u00e9rale Gauche\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.77493,43.93012):(4.77486,43.93009):(4.77484,43.93014):(4.77478,43.93019):(4.77467,43.93023):(4.77447,43.93021):(4.77439,43.93015):"
					+ "(4.77435,43.93006):(4.77436,43.92996):(4.7744,43.9299):(4.7746,43.92985):(4.77475,43.92988):(4.7748,43.92991)\" "
					+ "nr=\"Rue Sainte-Genevi\u00e8ve\" id=\"4\" er=\"0\"/>\n"
					+ "<tr la=\"43.92989\" lo=\"4.77483\" cm=\"3\" tr=\"Bilat\u00e9rale\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.7748,43.92991):(4.77483,43.92994):(4.77486,43.93):(4.77486,43.93009):(4.77484,43.93014):(4.77478,43.93019):(4.77467,43.93023):(4.77447,43.93021):(4.77439,43.93015):"
					+ "(4.77435,43.93006):(4.77436,43.92996):(4.7744,43.9299):(4.7746,43.92985):(4.77475,43.92988):(4.77496,43.92967):(4.77506,43.92964):(4.77525,43.92962):"
					+ "(4.77577,43.92958):(4.77607,43.92957):(4.77629,43.92955):(4.77668,43.92952):(4.77718,43.92938):(4.77736,43.92936):(4.77758,43.92939):(4.77802,43.92942):"
					+ "(4.77832,43.92943):(4.77894,43.92947):(4.77902,43.92951)\" nr=\"Rue du 12\u00e8me R\u00e9giment de Zouaves\" id=\"5\" er=\"0\"/>\n"
					+ "<tr la=\"43.92953\" lo=\"4.779\" cm=\"3\" tr=\"Bilat\u00e9rale\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.77902,43.92951):(4.77932,43.92967):(4.77956,43.92967):(4.78002,43.92958):(4.78013,43.92959)\" "
					+ "nr=\"Rue du 12\u00e8me R\u00e9giment de Zouaves\" id=\"6\" er=\"0\"/>\n"
					+ "<tr la=\"43.92962\" lo=\"4.78012\" cm=\"2\" tr=\"Bilat\u00e9rale\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.78013,43.92959):(4.78067,43.92966):(4.7813,43.92971):(4.7815,43.92976):(4.78154,43.9298):(4.78164,43.92979)\" "
					+ "nr=\"Chemin de Gigognan\" id=\"7\" er=\"0\"/>\n"
					+ "<tr la=\"43.9298\" lo=\"4.78164\" cm=\"11\" tr=\"Lat\u00e9rale Gauche\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.78164,43.92979):(4.78154,43.9298):(4.78147,43.93008):(4.78147,43.93015)\" "
					+ "nr=\"Traverse du P\u00e8re Marin\" id=\"8\" er=\"0\"/>\n"
					+ "<tr la=\"43.93015\" lo=\"4.78147\" cm=\"3\" tr=\"HLP\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.78147,43.93015):(4.78147,43.9302):(4.78152,43.93021):(4.78156,43.93027):(4.78155,43.9303):(4.78147,43.93033):(4.78146,43.93039)\" "
					+ "nr=\"Rue du Grand Gigognan\" id=\"9\" er=\"0\"/>\n"
					+ "<tr la=\"43.93039\" lo=\"4.78143\" cm=\"3\" tr=\"HLP\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.78146,43.93039):(4.78135,43.93085):(4.78131,43.93119):(4.78127,43.93145):(4.78125,43.93157):(4.7812,43.93182):(4.78117,43.93201):(4.78115,43.93209):"
					+ "(4.7811,43.93233):(4.78102,43.93265):(4.78096,43.93296)\" nr=\"Rue du Grand Gigognan\" id=\"10\" er=\"0\"/>\n"
					+ "<tr la=\"43.93296\" lo=\"4.78099\" cm=\"\" tr=\"HLP\" nr=\"Rue du Grand Gigognan\" id=\"10\" er=\"0\" mt=\"6\" sa=\"\" ma=\"\" hc=\"-1\" "
					+ "gy=\"(4.78146,43.93039):(4.78135,43.93085):(4.78131,43.93119):(4.78127,43.93145):(4.78125,43.93157):(4.7812,43.93182):(4.78117,43.93201):"
					+ "(4.78115,43.93209):(4.7811,43.93233):(4.78102,43.93265):(4.78096,43.93296)\"/>\n" + "</ci></Retour>";

			// Responses come from the fixed string in demo mode; otherwise the URL is handed to
			// FileTools.getFileOrExecute along with the DAO folder and the name "circuit".
			if (isDemo)
				serverResponse = responseTest;
			else
				serverResponse = FileTools.getFileOrExecute(urlServeur, mDAOCircuit.getPathToFolder(), "circuit");

		} catch (Exception e) {
			// A failed fetch leaves serverResponse as "", and parsing below still runs on it.
			LOG.error("error in getCircuitFromNet in part \"get response server\" : " + e.getMessage());
		}

		try {
			// The DAO receives the reference with the response; its boolean result is both
			// returned and posted to the handler.
			ret = mDAOCircuit.parseServerResponse(serverResponse, ref);

			Bundle bundle = new Bundle();
			if (handler != null) {
				Message msg = handler.obtainMessage();
				bundle.putBoolean(CIRCUIT_DL, ret);
				bundle.putInt(ID_CIRCUIT_DL, idCircuit);
				bundle.putString(REF_CIRCUIT_DL, ref);
				msg.setData(bundle);
				// Listeners hear of the result only after the handler's looper processes this
				// message, so the return value can reach the caller first.
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			// If parsing throws, no message is sent, no listener hears of this download, and false
			// is returned.
			LOG.error("error in getCircuitFromNet in part \"parse response server\" : " + e.getMessage());
		}

		return ret;
	}

	// ----------------------------------------
	// --------- ACTIVITY FLOW CARRIER -
	// ----------------------------------------
	public void deleteAllCircuitFile() {
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		try {
			if (mActualCircuit != null) {
				// The id goes into the bundle, but restoreInstanceState reads the context file and
				// does not use this key.
				outState.putInt("CircuitManager - mActualCircuitID", mActualCircuit.getID());
			}
			// Runs even when there is no current circuit, so the background task is given null in
			// that case.
			saveContexteCircuit();
		} catch (Exception e) {
			LOG.error("saveInstanceState error : " + e.getMessage());
		}
	}

	/**
	 * Restores the current circuit from the context file written by saveContexteCircuit.
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		if (haveCircuitContexte()) {
			// Assigns the field directly, unlike getContexteCircuit, which goes through
			// setActualCircuit and so also sets the scope.
			mActualCircuit = mDAOCircuit.getContexte();
		}
	}

	/**
	 * Reads mActualCircuit when the task runs, not when it is scheduled, so a change made in
	 * between is what gets saved.
	 */
	private class SaveContextCircuit extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				mDAOCircuit.saveContexte(mActualCircuit);
			} catch (Exception e) {
				LOG.error("saveContexteCircuit error : " + e.getMessage());
			}
			return null;
		}
	}

	public boolean saveContexteCircuit() {

		// THREAD_POOL_EXECUTOR lets saves run in parallel with each other and with other
		// AsyncTasks; two quick saves may finish in either order.
		new SaveContextCircuit().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		// Returns true as soon as the task is queued; failures are only logged inside the task.
		return true;
	}

	/**
	 * Keeps the current circuit when the context file yields null or reading it throws.
	 */
	public void getContexteCircuit() {
		try {
			Circuit contexte = mDAOCircuit.getContexte();
			if (contexte != null)
				setActualCircuit(contexte);
		} catch (Exception e) {
			LOG.error("getContexteCircuit error : " + e.getMessage());
		}
	}

	public boolean haveCircuitContexte() {
		boolean ret = false;
		try {
			// Reports false both when there is no context file and when the check throws.
			ret = mDAOCircuit.haveContexteFile();
		} catch (Exception e) {
			LOG.error("haveCircuitContexte error : " + e.getMessage());
		}
		return ret;
	}

	public void deleteContexteCircuit() {
		try {
			// Runs before the circuit is cleared and the file deleted; if any step throws, the
			// later steps are skipped and the error is only logged.
			Manager.removeAllTempManagers();
			mActualCircuit = null;
			setActualCircuit(mActualCircuit);
			mDAOCircuit.deleteContexteFile();
		} catch (Exception e) {
			LOG.error("deleteContexteCircuit error : " + e.getMessage());
		}
	}

	public void setCircuitPrefixeContexteFile(String prefixeContexteFile) {
		// Forwarded to the DAO unchanged; it affects context files read or written after this
		// call.
		mDAOCircuit.setPrefixeContexteFile(prefixeContexteFile);
	}

	// -------------------------------------------
	// ----------------- ACCESSEUR -
	// -------------------------------------------
	public int getTempAcc() {
		// -1 after each successful download until set again.
		return tempAcc;
	}

	public void setTempAcc(int temp) {
		this.tempAcc = temp;
	}

	public void setNbabUpToDateWithTemp(boolean nbab) {
		isNbabUpToDateWithTemp = nbab;
	}

	public void setNbabUpToDateWithServer(boolean nbab) {
		isNbabUpToDateWithServer = nbab;
	}

	public boolean isNbabUpToDateWithServer() {
		return isNbabUpToDateWithServer;
	}

	public boolean isNbabUpToDateWithTemp() {
		return isNbabUpToDateWithTemp;
	}

	public boolean isCommandSentToInterface() {
		return this.isCommandSentToInterface;
	}

	public void setCommandSentToInterface(boolean commandSentToInterface) {
		this.isCommandSentToInterface = commandSentToInterface;
	}

}
