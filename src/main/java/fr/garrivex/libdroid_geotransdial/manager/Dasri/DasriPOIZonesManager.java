/*
 * Caches the zones attached to DASRI POIs, read through a DAODasriPOI, in a list plus an id map
 * that each reader fills lazily while the list is null. DasriPOIManager starts the load through
 * getDasriPOIZonesFromFile after a POI download and reads zone names through getDasriPOIZoneById.
 * configureManager clears the cache and creates a fresh DAO; deleteData and the state hooks do
 * nothing here, so the zones stay cached until the next configuration.
 */
package fr.garrivex.libdroid_geotransdial.manager.Dasri;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriPOI;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class DasriPOIZonesManager extends Manager {

    private ArrayList<Zone> listZones = null;
    private HashMap<Integer, Zone> hashMapDasriPOIZones = null;
    private DAODasriPOI daoDasriPOI;

    public static DasriPOIZonesManager getInstance() {
        // Demande l'instance du singleton
        if (!INSTANCES_MAP.containsKey(DasriPOIZonesManager.class)) {
            synchronized (DasriPOIZonesManager.class) {
                if (!INSTANCES_MAP.containsKey(DasriPOIZonesManager.class)) {
                    INSTANCES_MAP.put(DasriPOIZonesManager.class, new DasriPOIZonesManager());
                }
            }
        }
        return (DasriPOIZonesManager) INSTANCES_MAP.get(DasriPOIZonesManager.class);
    }

    @Override
    public void configureManager(String url) {
        LOG.debug("configure " + this.getClass().getSimpleName());
        super.configureManager(url);

        listZones = null;
        hashMapDasriPOIZones = null;

        daoDasriPOI = new DAODasriPOI();

        daoDasriPOI.configure(mContext, url);
    }

    /**
     * Only fills the cache from the zones file and returns true even when the DAO yields nothing.
     */
    public boolean getDasriPOIZonesFromFile(){
        //retrieve from DAO
        getAllDasriPOIZones();

        return true;
    }

    public ArrayList<Zone> getAllDasriPOIZones() {

        LOG.debug("get all " + DAODasriPOI.getZonesFileNameWithoutExtension());
        // Loads only while the list is null, so an empty loaded list is not read again until
        // configureManager clears it.
        if (listZones == null) {
            listZones  = daoDasriPOI.getAllDasriPOIZones();
            LOG.debug("DAO give all " + DAODasriPOI.getZonesFileNameWithoutExtension());

            if (hashMapDasriPOIZones == null) {
                // On créé la HashMap
                hashMapDasriPOIZones = new HashMap<Integer, Zone>();
            }

            if (listZones == null) {
                return new ArrayList<Zone>();
            }

            for (Zone dpoi : listZones) {
                hashMapDasriPOIZones.put(dpoi.getID(), dpoi);
            }
        }
        // Clones are sorted in a new list, so the cached order is kept.
        ArrayList<Zone> resultat = new ArrayList<Zone>();
        for (Zone dpoi : listZones) {
            resultat.add(dpoi.clone());
        }
        return sortByName(resultat);
    }

    /**
     * The index refers to the unsorted cache, not to the sorted list that
     * getDasriPOIZoneByPosition reads; -1 when absent.
     */
    public int getPositionInListById(int iId) {
        LOG.debug("get all " + daoDasriPOI.getFileNameWithoutExtension());
        if (listZones == null) {
            listZones  = daoDasriPOI.getAllDasriPOIZones();
            LOG.debug("DAO give all " + daoDasriPOI.getFileNameWithoutExtension());

            if (hashMapDasriPOIZones == null) {
                // On créé la HashMap
                hashMapDasriPOIZones = new HashMap<Integer, Zone>();
            }

            if (listZones == null) {
                return -1;
            }

            for (Zone dpoi : listZones) {
                hashMapDasriPOIZones.put(dpoi.getID(), dpoi);
            }
        }
        for (Zone dpoi : listZones) {
            if(dpoi.getID()== iId){
                return listZones.indexOf(dpoi);
            }
        }
        return -1;
    }

    public Zone getDasriPOIZoneById(int iId) {
        LOG.debug("get all " + daoDasriPOI.getFileNameWithoutExtension());
        if (listZones == null) {
            listZones = daoDasriPOI.getAllDasriPOIZones();
            LOG.debug("DAO give all " + daoDasriPOI.getFileNameWithoutExtension());

            if (hashMapDasriPOIZones == null) {
                // On créé la HashMap
                hashMapDasriPOIZones = new HashMap<Integer, Zone>();
            }

            if (listZones == null) {
                return null;
            }

            for (Zone dpoi : listZones) {
                hashMapDasriPOIZones.put(dpoi.getID(), dpoi);
            }
        }

        // Scans the list rather than the map, so zones added through addNewZoneToTheList, which
        // never enter the map, are still found; returns the cached object itself.
        for(Zone z : listZones)
        {
            if(z.getID() == iId)
                return z;
        }

        return null;
    }

    /**
     * The position indexes the name-sorted copies; a position outside them throws
     * IndexOutOfBoundsException.
     */
    public Zone getDasriPOIZoneByPosition(int iPos) {
        return getAllDasriPOIZones().get(iPos);
    }

    /**
     * Sorts the given list in place by lower-cased name and returns it.
     */
    public ArrayList<Zone> sortByName(ArrayList<Zone> pList) {
        // On trie la liste selon le nom
        Collections.sort(pList, new Comparator<Zone>() {
            @Override
            public int compare(Zone zone1, Zone zone2) {
                // On place les noms en minuscules avant de les comparer
                return zone1.getName().toLowerCase().compareTo(zone2.getName().toLowerCase());
            }
        });

        return pList;
    }

    @Override
    public void saveInstanceState(Bundle outState) {}

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {}

    @Override
    public void deleteData() {}

    @Override
    public void stopAllToExit() {}

    /**
     * The list must already be loaded; the zone is appended to the cache only and is not added to
     * the id map.
     */
    public void addNewZoneToTheList(Zone pZone) {
        listZones.add(pZone);
    }
}
