/*
 * Caches contacts read through a DAO as a name-sorted list plus a map keyed by id, both filled
 * lazily by getAllContact on first read. getContactFromNet builds a request URL and gets the
 * server response, or a built-in sample in demo mode. If the DAO reports that the contact id list
 * changed, it wipes stored data; otherwise it lets the DAO parse the response and then reloads the
 * cache. A last-modification date is kept in shared preferences per environment, with the epoch as
 * default. configureManager must run before any other call, since it creates the DAO and the id
 * map.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOContact;
import fr.garrivex.libdroid_geotransdial.object.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ContactManager extends Manager {
	
	// 	//////////////////////////////////////////////////////////////////////
	// 	//																	//
	// 	//								CONST								//
	// 	//																	//
	// 	//////////////////////////////////////////////////////////////////////

	private final static String CONTACTMANAGER_PREF = "CONTACTMANAGER_PREF";
	/**
	 * Prefix of the key; getDateLastModifKey appends the current environment id on each
	 * access, so each environment keeps its own date.
	 */
	private final static String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	
	// 	//////////////////////////////////////////////////////////////////////
	// 	//																	//
	// 	//									VAR								//
	// 	//																	//
	// 	//////////////////////////////////////////////////////////////////////
	
	private ArrayList<Contact> mLstContact = null;
	/**
	 * Mirrors mLstContact by getID(). It is refilled only while getAllContact loads the list, so
	 * any code that drops the list must clear this map too.
	 */
	private HashMap<Integer, Contact> mHashMapContact = null;
	private DAOContact mDAOContact;
	/**
	 * Starts true and is set false after the first detected id-list change, so only one reset per
	 * instance wipes the data; later changed lists go to the parse branch instead.
	 */
	private  boolean needCheckLstChanged = true;
	
	// 	//////////////////////////////////////////////////////////////////////
	// 	//																	//
	// 	//								CONSTRUCT							//
	// 	//																	//
	// 	//////////////////////////////////////////////////////////////////////

	private ContactManager() {
		
	}

	/**
	 * Builds a separate, non-singleton instance configured under the given name and registers it
	 * with the base class; temporary instances neither send dhlastmodif nor save the sync date.
	 */
	public static ContactManager createTempInstance(String name) {
		ContactManager contactManager = new ContactManager();
		contactManager.configureManager(name);
		Manager.addTempInstance(contactManager);
		return contactManager;
	}
	
	/**
	 * Returns the shared instance keyed by this class, built through the private constructor when
	 * absent.
	 */
	public static ContactManager getInstance() {
		return getInstance(ContactManager.class, ContactManager::new);
	}
	
	// 	//////////////////////////////////////////////////////////////////////
	// 	//																	//
	// 	//								OVERRIDE							//
	// 	//																	//
	// 	//////////////////////////////////////////////////////////////////////
	
	@Override
	public void saveInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void deleteData() {
		// Resets the stored date to the epoch in UTC and empties the DAO. Nulling the list makes
		// the next getAllContact reload it. Needs configureManager first, because the map must
		// exist.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
		mDAOContact.deleteData();
		mLstContact = null;
		mHashMapContact.clear();
	}

	@Override
	public void stopAllToExit() {
		
	}

	
	// 	//////////////////////////////////////////////////////////////////////
	// 	//																	//
	// 	//								DATE LAST MODIF						//
	// 	//																	//
	// 	//////////////////////////////////////////////////////////////////////
	
	
	private static String getDateLastModifKey() {
		// Example: an environment id of 2 gives the key date_last_modif_pref2.
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	private String getLastDateModif() {
		
		// Epoch formatted in UTC, returned when the key is missing, when the stored value is "0",
		// or when reading fails.
		String date = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		
		try {
			SharedPreferences pref = mContext.getSharedPreferences(CONTACTMANAGER_PREF, Context.MODE_PRIVATE);
			
			if(!pref.contains(getDateLastModifKey())) {
				// The first read stores the default, so the key exists afterwards.
				saveDateLastModif(date);
			}
			else {
				date = pref.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));	
				// A stored "0" is mapped to the epoch date, so callers always get a value in the
				// date format.
				if(date.equals("0")) {
					date = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		}
		catch(Exception e) {
			// Errors are logged and the default date is returned, so callers never see an
			// exception from here.
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}
		
		return date;
	}
	
	private boolean saveDateLastModif(String date) {
		
		boolean ret = false;
		
		try {
			SharedPreferences pref = mContext.getSharedPreferences(CONTACTMANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(getDateLastModifKey(), date);
			// commit writes synchronously; ret becomes true once commit has been called, whatever
			// commit itself returns.
			editor.commit();
			ret = true;
		}
		catch(Exception e) {
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}
		
		return ret;
	}
	
	// 	//////////////////////////////////////////////////////////////////////
	// 	//																	//
	// 	//								PUBLIC FUNCTIONS					//
	// 	//																	//
	// 	//////////////////////////////////////////////////////////////////////
	
	@Override
	public void configureManager(String name) {
		super.configureManager(name);
		
		// The list is dropped and a fresh map and DAO are created, so reconfiguring under another
		// name does not keep contacts cached for the old one.
		mLstContact = null;
		mHashMapContact = new HashMap<Integer, Contact>();
		mDAOContact = new DAOContact();
		mDAOContact.configure(mContext, name);
	}

	public ArrayList<Contact> getAllContact() {
		if(mLstContact == null) {
			// A null from the DAO returns a fresh empty list without caching it, so the next call
			// queries the DAO again.
			mLstContact = mDAOContact.getAllContact();
			if(mLstContact == null) {
				return new ArrayList<Contact>();
			}
			
			// Sorted once per load; the map then receives each contact, and a later duplicate id
			// overwrites an earlier one.
			mLstContact = sortByName(mLstContact);
			
			for(Contact contact : mLstContact) {
				mHashMapContact.put(contact.getID(), contact);
			}
		}
		
		return mLstContact;
	}
	
	public String getContactNameOfID(long id) {
		// Stays empty when no cached contact has the id.
		String ret = "";

		// The id is narrowed to int to match the map keys. The list is loaded first if needed, so
		// the map is filled before it is read.
		if(mLstContact == null) {
			getAllContact();
		}
		Contact c = mHashMapContact.get((int)id);
		if(c != null) {
			ret = c.getName();
		}

		return ret;
	}
	
	/**
	 * Like getContactNameOfID, this fills the cache first when it is empty.
	 */
	public Contact getContactOfID(long id) {
		if(mLstContact == null) {
			getAllContact();
		}
		// Null when no cached contact has the id.
		return mHashMapContact.get((int)id);
	}
	
	public boolean getContactFromNet(String imei, long idClient, long idCategorie) {
		
		// Ensures the cache is loaded before syncing; the version read next comes from the DAO,
		// not from the stored preference date.
		getAllContact();
		
		String idContact = mDAOContact.getVersion();
		
		boolean ret = true;
	
		String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) 
				+ "mob_contacts.php?" 
				+ "imei="+ imei 
				+ "&idclient=" + idClient
				+ (idCategorie > 0 ?  "&idcategorievehicule=" + idCategorie : "&vehiculeonly=" + 1) 
				+ "&vp=2"
				+ "&compression=zip";
		
		// A version containing 1970, the year the epoch default formats to, means there was no
		// earlier sync, so the parameter is left out and the full list is requested. Temporary
		// instances always request the full list.
		if(!isTemp() && !idContact.contains("1970")) {
			url += "&dhlastmodif=" + idContact;
		}
		
		// Encoding runs on the whole assembled URL, after every parameter has been appended.
		url = HttpUtility.UrlEncode(url);
		
		String response = "";

		try {
			if(isDemo) {
				response = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" + 
						"<Retour>\n" + 
						"<Contacts Id=\"188\" Diff=\"0\" Ver=\"2018-02-08 17:16:13\">\n" + 
						"  <Contact Id=\"1596\" Entreprise=\"\" RefContact=\"100\" TypeContact=\"CLIENT\" Adresse=\"1 CHEMIN DE L'EXEMPLE\" CP=\"71350\" Ville=\"SAINT-LOUP GEANGES\" Tel=\"0100000001\" Nom=\"GAEC DEMO ALPHA\" X=\"4.91000\" Y=\"46.95000\" Note=\"00013710\" IdZone=\"\" Email=\"\"/>\n" + 
						"  <Contact Id=\"1606\" Entreprise=\"\" RefContact=\"100\" TypeContact=\"FOURNISSEUR\" Adresse=\"2 ROUTE DE L'EXEMPLE\" CP=\"71350\" Ville=\"ALLEREY-SUR-SAONE\" Tel=\"0100000002\" Nom=\"GAEC DEMO BRAVO\" X=\"4.98000\" Y=\"46.91000\" Note=\"00050020\" IdZone=\"\" Email=\"\"/>\n" + 
						"  <Contact Id=\"1610\" Entreprise=\"\" RefContact=\"102\" TypeContact=\"CLIENT\" Adresse=\"LIEU-DIT EXEMPLE\" CP=\"71390\" Ville=\"CHENOVES\" Tel=\"0100000003\" Nom=\"GAEC DEMO CHARLIE\" X=\"4.66000\" Y=\"46.65000\" Note=\"00050210\" IdZone=\"\" Email=\"\"/>\n" + 
						"  <Contact Id=\"1614\" Entreprise=\"MM. DEMO DELTA\" RefContact=\"102\" TypeContact=\"FOURNISSEUR\" Adresse=\"\" CP=\"71290\" Ville=\"RATENELLE\" Tel=\"0100000004\" Nom=\"GAEC DEMO DELTA\" X=\"\" Y=\"\" Note=\"00366180\" IdZone=\"\" Email=\"\"/>\n" + 
						"  <Contact Id=\"1617\" Entreprise=\"PRENOMS DEMO\" RefContact=\"105\" TypeContact=\"CLIENT\" Adresse=\"LIEU-DIT DEMO\" CP=\"71460\" Ville=\"SAINT-MICAUD\" Tel=\"0100000005\" Nom=\"GAEC DEMO ECHO FRERES\" X=\"4.49000\" Y=\"46.66000\" Note=\"00041150\" IdZone=\"\" Email=\"\"/>\n" + 
						"  <Contact Id=\"1618\" Entreprise=\"DEMO GEOLOCALISATION\" RefContact=\"100\" TypeContact=\"CLIENT\" Adresse=\"1 rue de l'Exemple\" CP=\"84000\" Ville=\"AVIGNON\" Tel=\"0100000006\" Nom=\"DEMO Agence\" X=\"4.81000\" Y=\"43.95000\" Note=\"00041150\" IdZone=\"\" Email=\"\"/>\n" + 
						"</Contacts></Retour>";
			}
			else {
				// Non-demo responses come from FileTools, using the DAO's folder and the name
				// "contact".
				response = FileTools.getFileOrExecute(url, mDAOContact.getPathToFolder(), "contact");
			}
		}
		catch(Exception e) {
  		  LOG.error("error in getContactFromNet in part \"get response server\" : " + e.getMessage());
  		  // A failed fetch leaves an empty response, which still goes through the change check and
  		  // the parse below.
  		  response = "";
        }
		
		try {
			// When the DAO reports a changed id list and no reset has happened yet, stored data is
			// wiped and false is returned so the caller can sync again from scratch.
			if(mDAOContact.checkIfListHaveChanged(response) & needCheckLstChanged) {
				LOG.error("getContactFromNet lstid have changed");
				saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
				needCheckLstChanged = false;
				if(mLstContact != null) {
					mLstContact.clear();
				}
				mHashMapContact.clear();
				ret = false;
				// deleteData then writes the epoch date again, this time in UTC, and empties the
				// DAO.
				deleteData();
			}
			else {
				if(mDAOContact.parseServerResponse(response)) {
					// Only non-temporary instances record the sync time, matching the URL rule
					// above.
					if(!isTemp())
						saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
					
					// Dropping the list makes getAllContact reload it from the DAO and re-sort it.
					// The id map is cleared first and refilled by put.
					mLstContact = null;
					mHashMapContact.clear();
					getAllContact();
				}
			}
		}
		catch(Exception e) {
  		  LOG.error("error in getContactFromNet in part \"parse response server\" : " + e.getMessage());
  		  // Only this path and the reset branch return false; a parse that returns false leaves
  		  // ret true.
  		  ret = false;
        }
		
		return ret;
	}
	
	public  ArrayList<Contact> sortByName(ArrayList<Contact> listContact) {
		
		// Compares lowercased names, so "bravo" sorts before "Charlie". The given list is sorted
		// in place and the same reference is returned.
		Collections.sort(listContact, new Comparator<Contact>(){
		    public int compare(Contact s1, Contact s2) {
		        return s1.getName().toLowerCase().compareTo(s2.getName().toLowerCase());
		    }
		});
		
		return listContact;
	}
}
