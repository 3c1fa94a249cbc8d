/*
 * Keeps an in-memory cache of DASRI points of interest, read from a DAO file and refreshed from a
 * server flow. getDasriPOIFromNet first fills the cache, then builds a request that carries the
 * last-modification date stored in SharedPreferences. It merges the parsed POIs into the list and
 * the id map, moves the date forward, and then has DasriPOIZonesManager load its zones. The
 * readers rebuild the list and the map lazily after configureManager or deleteData set them to
 * null. configureManager must run before any method that touches the DAO, because it creates that
 * DAO.
 */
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
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriPOI;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriPOI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class DasriPOIManager extends Manager {
	/**
	 * Name of the private SharedPreferences file that holds only the last-modification date.
	 */
	private static final String DASRI_POI_MANAGER_PREF = "DASRI_POI_MANAGER_PREF";
	/**
	 * Suffixed with the current environment id on each use, so each environment keeps its own
	 * last-modification date in the same preferences file.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	
	/**
	 * Base name of the server script; ".php" and the query string are appended to it when the link
	 * is built.
	 */
	private static final String FLOW_REQUEST = "mob_dasri_poi";
	
	/**
	 * Cache in the order the DAO and the merges left it; the readers reload it from the DAO when
	 * it is null.
	 */
	private ArrayList<DasriPOI> listDasriPOI = null;
    /**
     * Id index over listDasriPOI; the merge in getDasriPOIFromNet updates both so they stay in
     * step.
     */
    private HashMap<Integer, DasriPOI> hashMapDasriPOI = null;
    private DAODasriPOI daoDasriPOI;

    public DasriPOIManager() {
    }
    
    /**
     * Scans the sorted copies from getAllDasriPOIs, so a match is a clone, and with duplicate
     * barcodes it is the first one by label; returns null when there is no match.
     */
    public DasriPOI getDasriPoiByBarCodeId(int iCbCode) {
        // On recherch le POI grâce à son code barre
        for (DasriPOI dpoi : getAllDasriPOIs()) {
            if (dpoi.getBarcodeId() == iCbCode) {
                return dpoi;
            }
        }
        return null;
    }

    /**
     * Asks the zones singleton for the POI's zone and falls back to a fixed label when the id has
     * no zone; the lookup is repeated to read the name.
     */
    public String getZoneNameForPOI(DasriPOI poi) {
        // On recherch le nom de la zone associé au POI
        if (DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poi.getZoneId()) != null)
            return DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poi.getZoneId()).getName();

        return "Zone inconnue";
    }

    /**
     * Same pattern against the customer singleton, returning the company name or a fixed fallback.
     */
    public String getCustomerNameForPOI(DasriPOI poi) {
        if (DasriCustomerManager.getInstance().getDasriCustomersById(poi.getCustomerId()) != null)
            return DasriCustomerManager.getInstance().getDasriCustomersById(poi.getCustomerId()).getCompanyName();

        return "Inconnu";
    }
    
    /**
     * Double-checked creation: the second containsKey inside the class lock stops two threads that
     * both missed the first check from each inserting an instance.
     */
    public static DasriPOIManager getInstance() {
        // Demande l'instance du singleton
        if (!INSTANCES_MAP.containsKey(DasriPOIManager.class)) {
            synchronized (DasriPOIManager.class) {
                if (!INSTANCES_MAP.containsKey(DasriPOIManager.class)) {
                    INSTANCES_MAP.put(DasriPOIManager.class, new DasriPOIManager());
                }
            }
        }
        return (DasriPOIManager) INSTANCES_MAP.get(DasriPOIManager.class);
    }

	@Override
	public void configureManager(String url) {
		LOG.debug("configure " + this.getClass().getSimpleName());
        super.configureManager(url);

        // Dropping both caches makes the next reader reload them through the new DAO built below.
        listDasriPOI = null;
        hashMapDasriPOI = null;

        daoDasriPOI = new DAODasriPOI();

        daoDasriPOI.configure(mContext, url);
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void deleteData() {
		LOG.error("Delete data " + daoDasriPOI.getFileNameWithoutExtension());
		// Resets the stored date to the epoch, so the next request's dhlastmodif asks for
		// everything again after the file is deleted.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		daoDasriPOI.deleteData();
		listDasriPOI = null;
		hashMapDasriPOI = null;
	}

	@Override
	public void stopAllToExit() {}
	
	/**
	 * Returns false only when parsing or merging throws; a failed download still goes on with an
	 * empty response and returns true.
	 */
	public boolean getDasriPOIFromNet(String iImei, long iId_client){
		//retrieve from DAO
		getAllDasriPOIs();
		// getAllDasriPOIs leaves the list null when the DAO has nothing, but it has created the
		// map by then, so only the list needs a fallback here.
		if (listDasriPOI == null) {
			listDasriPOI = new ArrayList<DasriPOI>();
		}
		
		// get the string date last modif for the select
		String date = getLastDateModif();
		
		//build the link and call the request for retrieve the DAO
		String link = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + FLOW_REQUEST + ".php" + "?imei=" + iImei + "&idclient="
                + iId_client + "&dhlastmodif=" + date + "&dtype="
                + 2 + "&versionliste="
                + daoDasriPOI.getActualVersion() + "&compression=zip";
		link = HttpUtility.UrlEncode(link);
		LOG.debug("URL " + daoDasriPOI.getFileNameWithoutExtension() + ": " + link);
		
		// Stays true unless the parse/merge block below throws.
		boolean bDownload = true;
		// d'abord on récupère la réponse
		String response;
		try{
			if (isDemo) {
				Log.d("DLOG", this.getClass().getSimpleName() + ": use demo example");
				// Fixed sample response in the XML shape the parser reads, used in place of the
				// network in demo mode.
				response =
		"<Retour>\n"+"<DasriPOIs ver=\"1536883\" md5=\"6012fb2e2e0dc2a78fcf5b1f26fa0bb1\">\n"+"<poi id=\"20\" cbcode=\"20\" lib=\"Hopital public Hay Said HAJJI\" pid=\"1\" uid=\"1\" zid=\"1\"/>\n"+"<poi id=\"21\" cbcode=\"21\" lib=\"Pharmacie Alkifah\" pid=\"2\" uid=\"2\" zid=\"2\"/>\n"+"<poi id=\"22\" cbcode=\"22\" lib=\"Pharmacie Iswane\" pid=\"3\" uid=\"3\" zid=\"3\"/>\n"+"<poi id=\"23\" cbcode=\"23\" lib=\"Pharmacie Alfia\" pid=\"3\" uid=\"4\" zid=\"4\"/>\n"+"<poi id=\"24\" cbcode=\"24\" lib=\"Centre Hemodialyse\" pid=\"3\" uid=\"5\" zid=\"5\"/>\n"+"<poi id=\"25\" cbcode=\"25\" lib=\"Centre de santé/Maternité\" pid=\"3\" uid=\"6\" zid=\"6\"/>\n"
		+"<POIZones>\n"
		+"<Zone Id=\"1\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Hopital public Hay Said HAJJI, SALE\" Y=\"34.074553\" X=\"-6.786069\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n"
		+"<Zone Id=\"2\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Avenue Al Kifah, RABAT\" Y=\"33.990707\" X=\"-6.871719\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n"
		+"<Zone Id=\"3\" IdCategorie=\"1524\" IdType=\"1695\" Nom=\"Place Beni Yznasen, RABAT\" Y=\"33.986542\" X=\"-6.850331\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"382992\" AccesRRY=\"4425335\" Interne=\"0\"/>\n"
		+"<Zone Id=\"4\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Avenue Michlifen, RABAT\" Y=\"33.993482\" X=\"-6.847875\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n"
		+"<Zone Id=\"5\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Route de RABAT, SALE\" Y=\"33.989559\" X=\"-6.853340\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n"
		+"<Zone Id=\"6\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Route de RABAT, BOUKNADEL\" Y=\"33.987514\" X=\"-6.855359\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n"

              +"</POIZones>\n"+"</DasriPOIs>\n"

		+"</Retour>";
			}
			else{
				// on va sur le net et on lit la réponse
				Log.d("DLOG", this.getClass().getSimpleName() +": use file");
				// FileTools is given the DAO's folder and base file name, so the response is read
				// from, or written to, the same file the DAO loads.
				response = FileTools.getFileOrExecute(link, daoDasriPOI.getPathToFolder(), daoDasriPOI.getFileNameWithoutExtension());
			}
		} catch (Exception e){
			LOG.error(this.getClass().getSimpleName() +" error in getFromNet in part \"get response server\" : " + e.getMessage());
			// An empty response reaches the parser and normally yields no POIs, so the date is not
			// advanced.
			response = ""; // en cas d'erreur, la réponse est vide
		}
		try{
            // extraction des données
            ArrayList<DasriPOI> newpois = daoDasriPOI.parseServerResponse(response);
	
			// POIs whose id is not yet cached are appended; existing entries are replaced in
			// place. The date advances only when the response yields at least one POI.
			if (newpois.size() >= 1) {
				// ajout des nouvelles données
				for (DasriPOI poi : newpois) {
					// New id: appended at the end of the list and indexed. Example: with ids 20
					// and 21 cached, a response with 21 and 30 replaces 21 in place and appends 30
					// as the third entry.
					if (!hashMapDasriPOI.containsKey(poi.getId())) {
						listDasriPOI.add(poi);
						hashMapDasriPOI.put(poi.getId(), poi);
					} else {
						// indexOf finds the old object that the map points to; if the list no
						// longer holds it, the new POI is appended instead of being dropped.
						int index = listDasriPOI.indexOf(hashMapDasriPOI.get(poi.getId()));
						if (index >= 0) {
							listDasriPOI.set(index, poi);
						} else {
							listDasriPOI.add(poi);
						}
						hashMapDasriPOI.put(poi.getId(), poi);
					}
				}

                // Stores the current time, so the next request asks only for changes after this
                // download.
                saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}

            Log.d("DLOG", "Instanciate POIZones manager !");

            // loads POI Zones
            DasriPOIZonesManager.getInstance().getDasriPOIZonesFromFile();

		}
		catch (Exception e){
			LOG.error(this.getClass().getSimpleName() + "error in getFromNet in part \"parse response server\" : "+e.getMessage());
			bDownload = false;
		}
		return bDownload;
	}
	
	/**
	 * Example: with environment id 3 the key becomes "date_last_modif_pref3".
	 */
	private static String getDateLastModifPref() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Returns the stored date, or the epoch formatted in UTC when the key is missing, stored as
	 * "0", or when the read throws.
	 */
	private String getLastDateModif() {
    	String resultat;
        // On récupère la date de la dernière récupération des données
        resultat = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
        try {
            SharedPreferences settings = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
            // On first use the epoch default is written, so the key exists from then on.
            if (!settings.contains(getDateLastModifPref())) {
                saveDateLastModif(resultat);
            } else {
            	resultat = settings.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
            	// A legacy "0" value is mapped back to the formatted epoch, so the server always
            	// gets a full date string.
            	if(resultat.equals("0"))
            		resultat = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
            }
        } catch (Exception e) {
            // On enregistre l'erreur
            LOG.error("error in getLastDateModif : " + e.getMessage());
        }
        
        return resultat;
    }
    
    /**
     * commit() writes synchronously; the result is true unless opening or editing the preferences
     * throws.
     */
    private boolean saveDateLastModif(String iDateLastModif) {
    	boolean resultat = false;
        try {
            SharedPreferences settings = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(getDateLastModifPref(), iDateLastModif);
            // With commit() the date is on disk before a later read by getLastDateModif.
            editor.commit();
            resultat = true;
        } catch (Exception e) {
            // On enregistre l'erreur
        	LOG.error("error in saveDateLastModif : " + e.getMessage());
        }
        
        return resultat;
    }
    
 // Getter & Setter

    public ArrayList<DasriPOI> getAllDasriPOIs() {

    	LOG.debug("get all " + daoDasriPOI.getFileNameWithoutExtension());
        // Unlike the lookups below, this reloads when the list is empty as well as when it is
        // null.
        if (listDasriPOI == null || listDasriPOI.isEmpty()) {
            listDasriPOI  = daoDasriPOI.getAllDasriPOI();
        	LOG.debug("DAO give all " + daoDasriPOI.getFileNameWithoutExtension());
        	
    		if (hashMapDasriPOI == null) {
                // On créé la HashMap
            	hashMapDasriPOI = new HashMap<Integer, DasriPOI>();
            }
            
            // The map has already been created, so the id lookups still find an empty map after
            // this early return.
            if (listDasriPOI == null) {
            	return new ArrayList<DasriPOI>();
            }
            
            for (DasriPOI dpoi : listDasriPOI) {
                hashMapDasriPOI.put(dpoi.getId(), dpoi);
            }
        }
        // A new list of clones is sorted and returned, so sorting and caller edits don't reorder
        // or change listDasriPOI itself.
        ArrayList<DasriPOI> resultat = new ArrayList<DasriPOI>();
        for (DasriPOI dpoi : listDasriPOI) {
        	resultat.add(dpoi.clone());
        }
        return sortByName(resultat);
    } 
    
    /**
     * Returns the index in the cache order, not in the name-sorted order that
     * getDasriPOIByPosition uses; -1 when the DAO has nothing or the id is absent.
     */
    public int getPositionInListById(int iId) {
    	LOG.debug("get all " + daoDasriPOI.getFileNameWithoutExtension());
        if (listDasriPOI == null) {
            listDasriPOI  = daoDasriPOI.getAllDasriPOI();
        	LOG.debug("DAO give all " + daoDasriPOI.getFileNameWithoutExtension());
        	
    		if (hashMapDasriPOI == null) {
                // On créé la HashMap
            	hashMapDasriPOI = new HashMap<Integer, DasriPOI>();
            }
            
            if (listDasriPOI == null) {
            	return -1;
            }
            
            for (DasriPOI dpoi : listDasriPOI) {
                hashMapDasriPOI.put(dpoi.getId(), dpoi);
            }
        }
        for (DasriPOI dpoi : listDasriPOI) {
        	if(dpoi.getId()== iId){
        		return listDasriPOI.indexOf(dpoi);
        	}	
        }
        return -1;
    } 
    
    /**
     * Returns the cached object itself, not a clone, so changes to it affect the cache; null when
     * the id is unknown.
     */
    public DasriPOI getDasriPOIsById(int iId) {
    	LOG.debug("get all " + daoDasriPOI.getFileNameWithoutExtension());
        if (listDasriPOI == null) {
            listDasriPOI  = daoDasriPOI.getAllDasriPOI();
        	LOG.debug("DAO give all " + daoDasriPOI.getFileNameWithoutExtension());
        	
    		if (hashMapDasriPOI == null) {
                // On créé la HashMap
            	hashMapDasriPOI = new HashMap<Integer, DasriPOI>();
            }
            
            if (listDasriPOI == null) {
            	return null;
            }
            
            for (DasriPOI dpoi : listDasriPOI) {
                hashMapDasriPOI.put(dpoi.getId(), dpoi);
            }
        }
        if (hashMapDasriPOI.containsKey(iId)) {
            return hashMapDasriPOI.get(iId);
        }

        return null;
    }

    /**
     * Returns the first cached POI, in cache order, whose zone id matches; any other POIs in that
     * zone are not returned.
     */
    public DasriPOI getDasriPOIsByZoneId(int zoneId) {
        LOG.debug("get all " + daoDasriPOI.getFileNameWithoutExtension());
        if (listDasriPOI == null) {
            listDasriPOI = daoDasriPOI.getAllDasriPOI();
            LOG.debug("DAO give all " + daoDasriPOI.getFileNameWithoutExtension());

            if (hashMapDasriPOI == null) {
                // On créé la HashMap
                hashMapDasriPOI = new HashMap<Integer, DasriPOI>();
            }

            if (listDasriPOI == null) {
                return null;
            }

            for (DasriPOI dpoi : listDasriPOI) {
                hashMapDasriPOI.put(dpoi.getId(), dpoi);
            }
        }

        for(DasriPOI poi : listDasriPOI)
        {
            if(poi.getZoneId() == zoneId)
                return poi;
        }

        return null;
    }
    
    /**
     * The position indexes the name-sorted copy list; a position outside it throws
     * IndexOutOfBoundsException.
     */
    public DasriPOI getDasriPOIByPosition(int iPos) {
        return getAllDasriPOIs().get(iPos);
    }

    /**
     * Sorts the given list in place by lower-cased label and returns the same list.
     */
    public ArrayList<DasriPOI> sortByName(ArrayList<DasriPOI> pList) {
        // On trie la liste selon le libellé
        Collections.sort(pList, new Comparator<DasriPOI>() {
            @Override
            public int compare(DasriPOI lpl1, DasriPOI lpl2) {
                // On place les libellés en minuscules avant de les comparer
                return lpl1.getLabel().toLowerCase().compareTo(lpl2.getLabel().toLowerCase());
            }
        });

        return pList;
    }

}
