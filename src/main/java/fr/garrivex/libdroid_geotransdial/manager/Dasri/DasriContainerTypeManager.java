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
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriContainerType;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriContainerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class DasriContainerTypeManager extends Manager{

	// preferences keys
	private static final String DASRI_TYPE_CONTENANT_MANAGER_PREF = "DASRI_TYPE_CONTENANT_MANAGER_PREF";
	/**
	 * This key is separate per environment: the current environment id is appended on each use.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	// flow request
	private static final String FLOW_REQUEST = "mob_dasri_contenants_types";

	private DAODasriContainerType daoDasriContainerType;
	private ArrayList<DasriContainerType> listDasriContainerType = null;
	private HashMap<Integer, DasriContainerType> hashMapDasriTypeContainer = null;

	// SINGLETON METHOD
	public static DasriContainerTypeManager getInstance(){
		// This uses the same double-checked creation as the client manager: one instance per class
		// in INSTANCES_MAP.
		if (!INSTANCES_MAP.containsKey(DasriContainerTypeManager.class)){
			synchronized (DasriContainerTypeManager.class) {
				if (!INSTANCES_MAP.containsKey(DasriContainerTypeManager.class)){
					INSTANCES_MAP.put(DasriContainerTypeManager.class,new DasriContainerTypeManager());
				}
			}
		}
		return (DasriContainerTypeManager)(INSTANCES_MAP.get(DasriContainerTypeManager.class));
	}

	/**
	 * This method configure the manager and is also called when we want to
	 * clear all data. We can set to null or clear all arrayLists
	 * /!\ this method don't retrieve data
	 *
	 * @param pDeviceId
	 *            String :imei;
	 */
	@Override
	public void configureManager(String pDeviceId) {
		LOG.debug("configure "+getClass().getSimpleName());
		super.configureManager(pDeviceId);
		// Nulling both caches makes the next getter reload them from the new DAO.
		listDasriContainerType = null;
		hashMapDasriTypeContainer=null;
		daoDasriContainerType=new DAODasriContainerType();
		daoDasriContainerType.configure(mContext, pDeviceId);
	}

	public boolean getDasriTypeContainerFromNet(String pdeviceId,long pIdCustomer){
		// This fills listDasriContainerType and hashMapDasriTypeContainer before the merge below
		// adds to them.
		getAllDasriTypeContainers();
		if(listDasriContainerType==null)
			listDasriContainerType=new ArrayList<>();
		String date = getLastDateModif();
		String answerFromServer="";
		ArrayList<DasriContainerType> listTypeContainer = new ArrayList<>();

		//Prepare URL Call
		String url =
				UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
						+ FLOW_REQUEST + ".php?imei=" + pdeviceId + "&idclient=" +
						pIdCustomer + "&dhlastmodif=" + date + "&dtype=" + 2 +
						"&versionliste=" + daoDasriContainerType.getActualVersion() +
						"&compression=zip";
		url= HttpUtility.UrlEncode(url);
		LOG.debug("URL "+daoDasriContainerType.getFileNameWithoutExtension()+": "+url);

		//get the server's response
		try {
			if(isDemo){
				Log.d("DLOG",getClass().getSimpleName()+": use demo example");
				answerFromServer ="<Retour>\n" +
						"<DasriTContenants ver=\"325698\" md5=\"b2f5a1cee66dc0b5d5e5de51f44d111d\">\n" +
						"<type id=\"1\" lib=\"BAC 660L\" ulib=\"Bac\" reutil=\"1\" code=\"0001\" tare=\"5\" vol=\"2\" ht=\"2\" lrg=\"5\"/>\n" +
						"<type id=\"2\" lib=\"BAC 670L\" ulib=\"Bac\" reutil=\"1\" code=\"0002\" tare=\"5\" vol=\"5\" ht=\"5\" lrg=\"5\"/>\n" +
						"<type id=\"3\" lib=\"BAC BIGBAG\" ulib=\"Bac\" reutil=\"1\" code=\"0003\" tare=\"5\" vol=\"5\" ht=\"5\" lrg=\"5\"/>\n" +
						"<type id=\"4\" lib=\"BAC URGENCE\" ulib=\"Bac\" reutil=\"1\" code=\"0004\" tare=\"5\" vol=\"5\" ht=\"5\" lrg=\"5\"/>\n" +
						"<type id=\"11\" scan=\"oui\" lib=\"BOITE A AIGUILLES 2L\" ulib=\"Carton\" reutil=\"0\" code=\"0002\" tare=\"5\" vol=\"2\" ht=\"2\" lrg=\"5\"/>\n" +
						"<type id=\"12\" lib=\"CARTON 25L\" ulib=\"Carton\" reutil=\"0\" code=\"0001\" tare=\"5\" vol=\"5\" ht=\"5\" lrg=\"5\"/>\n" +
						"<type id=\"13\" lib=\"SAC 15L\" ulib=\"Carton\" reutil=\"0\" code=\"CAR3\" tare=\"5\" vol=\"5\" ht=\"5\" lrg=\"5\"/>\n" +
						"<type id=\"14\" lib=\"BAG 0.8L\" ulib=\"Carton\" reutil=\"0\" code=\"CAR4\" tare=\"5\" vol=\"5\" ht=\"5\" lrg=\"5\"/>\n" +
						"</DasriTContenants>\n" +
						"</Retour>";
			}else {
				Log.d("DLOG", getClass().getSimpleName() + ": use file");
				answerFromServer = FileTools.getFileOrExecute(url,daoDasriContainerType.getPathToFolder(),daoDasriContainerType.getFileNameWithoutExtension());
			}
		} catch (Exception e) {

			LOG.error(getClass().getSimpleName()+" error in getFromNet in part \"get response server\" : "+e.getMessage());
			answerFromServer="";
		}

		boolean isResultOkay = false;

		try{

			listTypeContainer=daoDasriContainerType.parseServerResponse(answerFromServer);

			// The date advances only when the response held at least one type. A parsed but empty
			// answer still counts as success.
			if (listTypeContainer.size()>=1){

				for(DasriContainerType type : listTypeContainer)
					if(!hashMapDasriTypeContainer.containsKey(type.getId())){
						listDasriContainerType.add(type);
						hashMapDasriTypeContainer.put(type.getId(), type);
					} else {
						listDasriContainerType.set(listDasriContainerType.indexOf(hashMapDasriTypeContainer.get(type.getId())), type);
						hashMapDasriTypeContainer.put(type.getId(), type);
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
		// The fallback is the epoch in UTC, 1970-01-01 00:00:00, and it is stored on the first
		// read. A stored "0" also maps back to it.
		String date = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",
				TimeZone.getTimeZone("UTC"));
		try {

			SharedPreferences prefs = mContext.getSharedPreferences(DASRI_TYPE_CONTENANT_MANAGER_PREF,
					Context.MODE_PRIVATE);

			if(!prefs.contains(getDateLastModifPref())){
				saveDateLastModif(date);
			} else {
				date = prefs.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0),
						"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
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

			SharedPreferences prefs = mContext.getSharedPreferences(DASRI_TYPE_CONTENANT_MANAGER_PREF,
					Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(getDateLastModifPref(), pDate);
			editor.commit();

			isDateSaved = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : "+e.getMessage());
		}
		return isDateSaved;
	}

	/**
	 * get all DasriContainerType AND init arrayListDasriContainerType, hashMapDasriTypeContainer.
	 *
	 * @return ArrayList<DasriContainerType>
	 *
	 */
	public ArrayList<DasriContainerType> getAllDasriTypeContainers(){

		LOG.debug("get all "+daoDasriContainerType.getFileNameWithoutExtension());
		if(listDasriContainerType==null){
			listDasriContainerType=daoDasriContainerType.getAllDasriTypeContainer();

			LOG.debug("DAO give all "+daoDasriContainerType.getFileNameWithoutExtension());


			if(hashMapDasriTypeContainer==null)
				hashMapDasriTypeContainer=new HashMap<>();
			if(listDasriContainerType==null)
				return new ArrayList<>();
			for(DasriContainerType cus : listDasriContainerType)
				hashMapDasriTypeContainer.put(cus.getId(), cus);

		}
		// Clones are returned sorted by label, so positions in this list differ from the load
		// order kept in listDasriContainerType.
		ArrayList<DasriContainerType> newArray= new ArrayList<>();
		for(DasriContainerType cus : listDasriContainerType)
			newArray.add(cus.clone());
		return sortByName(newArray);
	}

	/**
	 * get the position of the DasriContainerType in the arrayList. return -1 if not found.
	 *
	 * @return position of the DasriContainerType in the arrayList
	 *
	 */
	public int getPositionInListById(int idContainer){

		LOG.debug("get all "+daoDasriContainerType.getFileNameWithoutExtension());

		if(listDasriContainerType==null){
			listDasriContainerType=daoDasriContainerType.getAllDasriTypeContainer();

			LOG.debug("DAO give all "+daoDasriContainerType.getFileNameWithoutExtension());

			if(hashMapDasriTypeContainer==null)
				hashMapDasriTypeContainer=new HashMap<>();
			if(listDasriContainerType==null)
				return -1;
			for(DasriContainerType cus : listDasriContainerType)
				hashMapDasriTypeContainer.put(cus.getId(), cus);

		}

		// This returns an index into the label-sorted list used by getDasriTypeContainerByPosition().
		ArrayList<DasriContainerType> sortedList = getAllDasriTypeContainers();
		for(int i=0;i<sortedList.size();i++){
			if(sortedList.get(i).getId()==idContainer)
				return i;
		}

		return -1;
	}

	/**
	 * get the DasriContainerType with a particular ID. return null if not found.
	 *
	 * @return DasriContainerType
	 *
	 */
	public DasriContainerType getDasriContainerTypeById(int idContainer){

		LOG.debug("get all "+daoDasriContainerType.getFileNameWithoutExtension());
		if(listDasriContainerType==null){
			listDasriContainerType=daoDasriContainerType.getAllDasriTypeContainer();

			LOG.debug("DAO give all "+daoDasriContainerType.getFileNameWithoutExtension());

			if(hashMapDasriTypeContainer==null)
				hashMapDasriTypeContainer=new HashMap<>();
			if(listDasriContainerType==null)
				return null;
			for(DasriContainerType cus : listDasriContainerType)
				hashMapDasriTypeContainer.put(cus.getId(), cus);
		}

		if (hashMapDasriTypeContainer.containsKey(idContainer))
			return hashMapDasriTypeContainer.get(idContainer);
		return null;
	}

	/**
	 * get the DasriContainerType which respects the category and the code. Null if not found
	 *
	 * @param category
	 * 	the category searched
	 *
	 * @param type
	 *  the container code to search
	 *
	 * @return DasriContainerType found or null if not found
	 *
	 */
	public DasriContainerType getDasriContainerTypeByCategoryAndCode(String category,String type){
		// A code is not unique on its own: the demo data uses "0001" and "0002" for both reusable
		// and single-use types, so the reusable flag must match too. Any category other than the
		// reusable one is matched as single-use.
		boolean isReusable = category.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER);

		// This loads the cache first when it is not loaded yet.
		getAllDasriTypeContainers();
		if(listDasriContainerType==null)
			return null;
		for(DasriContainerType cat : listDasriContainerType)
			if(cat.getCode().equals(type) && cat.isReusable()==isReusable)
				return cat;

		return null;
	}

	/**
	 * get an element Dasricontainertype among list which respect the type. null if not found
	 *
	 * @param containerCode
	 * 	the type to search in it
	 *
	 * @return Dasricontainertype found or null if not found
	 *
	 */
	public DasriContainerType getDasriContainerTypeByCode(String containerCode){

		// This loads the cache first when it is not loaded yet. It returns the first match in load
		// order, whichever category that type belongs to.
		getAllDasriTypeContainers();
		if(listDasriContainerType==null)
			return null;
		for(DasriContainerType cat : listDasriContainerType)
			if(cat.getCode().equals(containerCode))
				return cat;

		return null;
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void saveInstanceState(Bundle outState) {

	}

	/**
	 * reset the last modification date and delete all stored DasriContainerType data
	 */
	@Override
	public void deleteData(){
		LOG.error("Delete data "+daoDasriContainerType.getFileNameWithoutExtension());
		// Resetting to the epoch makes the next request send the epoch as dhlastmodif.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		daoDasriContainerType.deleteData();
		listDasriContainerType = null;
		hashMapDasriTypeContainer = null;
	}

	@Override
	public void stopAllToExit() {
	}

	/**
	 * get the DasriContainerType at the given position in the list sorted by label
	 *
	 * @param position
	 * 	the position of the DasriContainerType in the list
	 *
	 * @return DasriContainerType
	 *
	 */
	public DasriContainerType getDasriTypeContainerByPosition(int position){
		// The position counts in the label-sorted list, and an out-of-range position throws
		// IndexOutOfBoundsException.
		return getAllDasriTypeContainers().get(position);
	}

	/**
	 * This returns an index in the label-sorted list, matching getDasriTypeContainerByPosition(),
	 * or -1 when no type has both this code and this reusable flag.
	 */
	public int checkPresenceOfCategoryAndTypeInDasriTypeContainerList(boolean isReusable,String containerCode){
		// Every getAllDasriTypeContainers() call clones and re-sorts the whole list, and this runs
		// up to three times per iteration.
		for(int i=0;i<getAllDasriTypeContainers().size();i++){
			if(containerCode.equals(getAllDasriTypeContainers().get(i).getCode()) && isReusable==getAllDasriTypeContainers().get(i).isReusable())
				return i;
		}
		return -1;
	}

	/**
	 * sort the array list by label, ignoring case
	 *
	 * @param array
	 * 	a reference to the array to sort
	 *
	 * @return the same array with its elements sorted by labels
	 *
	 */
	public ArrayList<DasriContainerType> sortByName(ArrayList<DasriContainerType> array){
		// The given list is sorted in place and the same reference is returned. toLowerCase() uses
		// the default locale, and a null label throws NullPointerException.
		Collections.sort(array, new Comparator<DasriContainerType>() {
			@Override
			public int compare(DasriContainerType lhs, DasriContainerType rhs) {
				return lhs.getLabel().toLowerCase().compareTo(rhs.getLabel().toLowerCase());
			}
		});
		return array;
	}
}
