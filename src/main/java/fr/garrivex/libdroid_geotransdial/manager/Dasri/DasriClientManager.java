package fr.garrivex.libdroid_geotransdial.manager.Dasri;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriClient;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class DasriClientManager extends Manager {

	// preferences keys
	private static final String DASRI_POI_MANAGER_PREF = "DASRI_CLIENTS_MANAGER_PREF";
	/**
	 * Suffixing the key with the environment id keeps a separate last modification date per
	 * environment. The id is read on each use, so a later change of environment gets its own key.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	// flow request
	private static final String FLOW_REQUEST = "mob_dasri_clientinfo";

	private DAODasriClient daoDasriClient;
	private ArrayList<DasriClient> listDasriClient = null;
	private HashMap<Integer, DasriClient> hashMapDasriClient = null;

	//SINGLETON METHOD

	public static DasriClientManager getInstance(){
		// There is one instance per class in INSTANCES_MAP. The second check inside the lock stops
		// two threads that both saw it missing from each creating one.
		if (!INSTANCES_MAP.containsKey(DasriClientManager.class)){
			synchronized (DasriClientManager.class) {
				if (!INSTANCES_MAP.containsKey(DasriClientManager.class)){
					INSTANCES_MAP.put(DasriClientManager.class,new DasriClientManager());
				}
			}
		}
		return (DasriClientManager)(INSTANCES_MAP.get(DasriClientManager.class));
	}

	/**
	 * This method configure the manager and is also called when we want to clear all data.
	 * We can set to null or clear all arrayLists
	 * /!\ this method don't retrieve data
	 *
	 * @param pDeviceId
	 *            String :imei;
	 */
	@Override
	public void configureManager(String pDeviceId) {
		LOG.debug("configure "+getClass().getSimpleName());
		super.configureManager(pDeviceId);
		// Nulling both caches makes the next getter reload them from the newly configured DAO.
		listDasriClient = null;
		hashMapDasriClient=null;
		daoDasriClient=new DAODasriClient();
		daoDasriClient.configure(mContext, pDeviceId);

	}

	public boolean getDasriCustomerFromNet(String pdeviceId,long pIdCustomer){
		// This loads the cache first, so the merge below has a list and a map to add to.
		getAllDasriClients();
		String date = getLastDateModif();
		String answerFromServer="";
		// This local shadows the field and holds only the parsed response; new entries reach the
		// cache through this.listDasriClient.
		ArrayList<DasriClient> listDasriClient = new ArrayList<>();

		//Prepare URL Call
		String url =
				UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
						+ FLOW_REQUEST + ".php?imei=" + pdeviceId + "&idclient=" + pIdCustomer +"&dhlastmodif="
						+ date + "&dtype="
						+ 2 + "&versionliste="+daoDasriClient.getActualVersion()+"&compression=zip";
		url= HttpUtility.UrlEncode(url);
		LOG.debug("URL "+daoDasriClient.getFileNameWithoutExtension()+": "+url);

		//get the server's response
		try {
			if(isDemo){
				Log.d("DLOG",getClass().getSimpleName()+": use demo example");
				answerFromServer ="<Retour>\n" +
						"<DasriClients ver=\"152786508\" md5=\"6012fb2e2e0dc2a78fcf5b1f26fa0bb1\">\n" +
						"<DasriClient precb=\"VS\" chfident=\"1\" uicvr=\"1\" uicvnr=\"1\"/>\n" +
						"</DasriClients>\n" +
						"</Retour>";
			}else {
				Log.d("DLOG", getClass().getSimpleName() + ": use file");
				answerFromServer = FileTools.getFileOrExecute(url,daoDasriClient.getPathToFolder(),daoDasriClient.getFileNameWithoutExtension());
			}
		} catch (Exception e) {

			LOG.error(getClass().getSimpleName()+" error in getFromNet in part \"get response server\" : "+e.getMessage());
			// A failed fetch leaves an empty answer, so the result then depends on what
			// parseServerResponse does with it.
			answerFromServer="";
		}

		boolean isResultOkay = false;

		try{
			listDasriClient=daoDasriClient.parseServerResponse(answerFromServer);

			// The date is saved only when at least one entry came back. A parsed but empty answer
			// still returns true and keeps the old date.
			if (listDasriClient.size()>=1){

				// The clients have no id (the map is keyed by getReusableContainerScanMode()), so
				// the server's list replaces the cached one, as it replaces the stored file.
				if(this.listDasriClient == null)
					this.listDasriClient = new ArrayList<>();
				this.listDasriClient.clear();
				hashMapDasriClient.clear();
				for(DasriClient client : listDasriClient){
					this.listDasriClient.add(client);
					hashMapDasriClient.put(client.getReusableContainerScanMode(), client);
				}

				//save actual date
				String newDateLastModif = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
				saveDateLastModif(newDateLastModif);
			}

			isResultOkay=true;

		}catch (Exception e) {
			LOG.error(getClass().getSimpleName()+"error in getFromNet in part \"parse response server\" : "+e.getMessage());
		}

		return isResultOkay;
	}


	private static String getDateLastModifPref() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * retrieve the last date update from preference. If not, save in preference the new modif date
	 *
	 * @return String date
	 */
	private String getLastDateModif() {
		// When nothing is stored, the default is the epoch formatted in UTC, 1970-01-01 00:00:00.
		// It is written on the first read so the key exists afterwards.
		String date = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",
				TimeZone.getTimeZone("UTC"));
		try {

			SharedPreferences prefs = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF,
					Context.MODE_PRIVATE);

			if(!prefs.contains(getDateLastModifPref())){
				saveDateLastModif(date);
			} else {
				date = prefs.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0),
						"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				// A stored "0" is also read as the epoch.
				if (date.equals("0")){
					date = LibUtils.getStringDate(new Date(0),
							"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}

		} catch (Exception e) {
			LOG.error("error in getLastDateModif : "+e.getMessage());
		}

		return date;
	}

	/**
	 * save String date
	 *
	 * @param pDate
	 *            in the format "yyyy-MM-dd HH:mm:ss"
	 * @return true if saved, else false
	 */
	private boolean saveDateLastModif(String pDate) {
		boolean isDateSaved = false;

		try {

			SharedPreferences prefs = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF,
					Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(getDateLastModifPref(), pDate);
			// commit() writes synchronously, so the date is stored before this method returns.
			editor.commit();

			isDateSaved = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : "+e.getMessage());
		}
		return isDateSaved;
	}

	/**
	 * get all DasriClients AND init arrayListDasriClient, hashMapDasriClient.
	 *
	 * @return ArrayList<DasriClients>
	 *
	 */
	public ArrayList<DasriClient> getAllDasriClients(){
		if(listDasriClient==null){
			listDasriClient=daoDasriClient.getAllDasriClient();

			LOG.debug("DAO give all "+daoDasriClient.getFileNameWithoutExtension());

			if(hashMapDasriClient==null)
				hashMapDasriClient=new HashMap<>();
			if(listDasriClient==null)
				return new ArrayList<>();
			for(DasriClient cus : listDasriClient)
				hashMapDasriClient.put(cus.getReusableContainerScanMode(), cus);
		}

		// Callers get clones in cache order, so changing them never alters the cached entries.
		ArrayList<DasriClient> newArray= new ArrayList<>();
		for(DasriClient cus : listDasriClient)
			newArray.add(cus.clone());
		return newArray;
	}

	/**
	 * get the position of the DasriClient in the arrayList. return -1 if not found.
	 *
	 * @return position of the DasriClient in the arrayList
	 *
	 */
	public int getPositionInListById(int idClient){
		LOG.debug("get all "+daoDasriClient.getFileNameWithoutExtension());

		if(listDasriClient==null){
			listDasriClient=daoDasriClient.getAllDasriClient();

			LOG.debug("DAO give all "+daoDasriClient.getFileNameWithoutExtension());


			if(hashMapDasriClient==null)
				hashMapDasriClient=new HashMap<>();
			if(listDasriClient==null)
				return -1;
			for(DasriClient cus : listDasriClient)
				hashMapDasriClient.put(cus.getReusableContainerScanMode(), cus);

		}

		for(DasriClient client : listDasriClient){
			// The index is in cache order, the same order getAllDasriClients() and
			// getDasriClientByPosition() use.
			if(client.getReusableContainerScanMode()==idClient)
				return listDasriClient.indexOf(client);
		}

		return -1;
	}

	/**
	 * get the DasriClient with a particular ID. return null if not found.
	 *
	 * @return DasriClient
	 *
	 */
	public DasriClient getDasriClientsById(int idClient){

		LOG.debug("get all "+daoDasriClient.getFileNameWithoutExtension());
		if(listDasriClient==null){
			listDasriClient=daoDasriClient.getAllDasriClient();

			LOG.debug("DAO give all "+daoDasriClient.getFileNameWithoutExtension());

			if(hashMapDasriClient==null)
				hashMapDasriClient=new HashMap<>();
			if(listDasriClient==null)
				return null;
			for(DasriClient cus : listDasriClient)
				hashMapDasriClient.put(cus.getReusableContainerScanMode(), cus);
		}

		if (hashMapDasriClient.containsKey(idClient))
			return hashMapDasriClient.get(idClient);
		return null;
	}

	/**
	 * get the DasriClient with a particular position in the list.
	 *
	 * @return DasriClient
	 *
	 */
	public DasriClient getDasriClientByPosition(int position){
		// This throws IndexOutOfBoundsException when position is outside the list.
		return getAllDasriClients().get(position);
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void saveInstanceState(Bundle outState) {

	}

	/**
	 * reset the last modification date and delete all stored dasriClient data
	 */
	@Override
	public void deleteData(){
		LOG.error("Delete data "+daoDasriClient.getFileNameWithoutExtension());
		// Resetting to the epoch makes the next request send the epoch as dhlastmodif.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		daoDasriClient.deleteData();
		listDasriClient = null;
		hashMapDasriClient = null;
	}

	@Override
	public void stopAllToExit() {
	}

	/**
	 * return if the category container transmitted need to be scan or not
	 *
	 * @param categoryContainer
	 * 	the container category to check
	 *
	 * @return boolean
	 *
	 */
	public boolean isContainerCategoryToScan(String categoryContainer){

		// Only the first client is read. With no client, and for any other category, true is
		// returned, meaning a scan is required.
		if(getAllDasriClients().isEmpty())
			return true;

		if(categoryContainer.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER))
			return getAllDasriClients().get(0).isReusableContainerScanRequired();

		if(categoryContainer.equals(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER))
			return getAllDasriClients().get(0).isSingleUsageContainerScanRequired();

		return true;

	}

	/**
	 * return if the category container transmitted need to be scan or not
	 *
	 * @param isReusable
	 *
	 * @return boolean
	 *
	 */
	public boolean isContainerCategoryToScan(boolean isReusable){

		// This reads the first client only. With no client, a scan is required.
		if(getAllDasriClients().isEmpty())
			return true;

		if(isReusable)
			return getAllDasriClients().get(0).isReusableContainerScanRequired();
		else
			return getAllDasriClients().get(0).isSingleUsageContainerScanRequired();

	}

	/**
	 * return the unique DasriClient
	 *
	 * @return DasriClient
	 *
	 */
	public DasriClient getDasriClient() {
		try {
			// An empty list here is caught and gives null.
			return getAllDasriClients().get(0);
		} catch (Exception e) {
			LOG.error("error when getDasriClient : " + e.getMessage());
		}
		return null;
	}

}
