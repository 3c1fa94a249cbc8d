/*
 * Loads factory zones once through a DAODasriFactory and caches them, then serves sorted copies,
 * lookups by id and lookups by position. configureManager must run first: it builds the DAO and
 * clears the cache, and each getter fills the cache on first use. Positions always refer to the
 * name-sorted copy from getAllFactoryZones, not to the cached load order.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriFactory;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FactoryZonesManager extends Manager {


  private DAODasriFactory daoDasriFactory;

  private ArrayList<Zone> listZones = null;

  private HashMap<Integer, Zone> hashMapFactoryZones = null;


  /**
   * Returns the only instance of this class
   */
  public static fr.garrivex.libdroid_geotransdial.manager.FactoryZonesManager getInstance() {
    // The check is repeated inside the class lock so two threads racing on the first call create
    // only one instance.
    if (!INSTANCES_MAP.containsKey(FactoryZonesManager.class)) {
      synchronized (FactoryZonesManager.class) {
        if (!INSTANCES_MAP.containsKey(FactoryZonesManager.class)) {
          INSTANCES_MAP.put(FactoryZonesManager.class, new FactoryZonesManager());
        }
      }
    }

    return (FactoryZonesManager) INSTANCES_MAP.get(FactoryZonesManager.class);
  }


  @Override
  public void configureManager(String filePrefixName) {
    LOG.debug("configure " + getClass().getSimpleName());
    // Clearing both caches makes the next getter reload from the newly configured DAO, e.g. after
    // a prefix change.
    super.configureManager(filePrefixName);
    // liste des zones pour le DAO DasriFactory
    listZones = null;
    hashMapFactoryZones = null;
    daoDasriFactory = new DAODasriFactory();
    daoDasriFactory.configure(mContext, filePrefixName);
  }



  /**
   *
   * @see fr.garrivex.libdroid_appbasepackage.manager.Manager#saveInstanceState(android.os.Bundle)
   */
  @Override
  public void saveInstanceState(Bundle savedInstanceState) {

  }

  /**
   *
   * @see fr.garrivex.libdroid_appbasepackage.manager.Manager#restoreInstanceState(android.os.Bundle)
   */
  @Override
  public void restoreInstanceState(Bundle savedInstanceState) {

  }

  @Override
  public void deleteData() {

  }


  @Override
  public void stopAllToExit() {

  }


  /**
   * Forces the cache to load; it returns true even when the DAO gave nothing back.
   */
  public boolean getFactoryZonesFromFile() {
    getAllFactoryZones();
    return true;
  }


  //****************************************************************
  // LES FACTORY ZONES


  public ArrayList<Zone> getAllFactoryZones() {
    LOG.debug("get all " + DAODasriFactory.getZonesFileNameWithoutExtension());
    // When the DAO returns null, an empty list goes back but listZones stays null, so the next
    // call asks the DAO again.
    if (listZones == null) {
      listZones = daoDasriFactory.getAllFactoryZones();
      LOG.debug("DAO give all " + DAODasriFactory.getZonesFileNameWithoutExtension());
      if (hashMapFactoryZones == null) {
        hashMapFactoryZones = new HashMap<Integer, Zone>();
      }
      if (listZones == null) {
        return new ArrayList<Zone>();
      }
      for (Zone zone : listZones) {
        hashMapFactoryZones.put(zone.getID(), zone);
      }
    }
    // Clones are returned so that sorting or editing the result leaves the cached zones and their
    // order untouched.
    ArrayList<Zone> copyListZones = new ArrayList<Zone>();
    for (Zone zone : listZones) {
      Zone copy = zone.clone();
      copyListZones.add(copy);
    }
    return sortByName(copyListZones);
  }


  public int getPositionInListById(int id) {
    LOG.debug("get all " + daoDasriFactory.getFileNameWithoutExtension());
    if (listZones == null) {
      listZones = daoDasriFactory.getAllFactoryZones();
      LOG.debug("DAO give all " + daoDasriFactory.getFileNameWithoutExtension());
      if (hashMapFactoryZones == null) {
        hashMapFactoryZones = new HashMap<Integer, Zone>();
      }
      if (listZones == null) return -1;

      for (Zone zone : listZones) {
        hashMapFactoryZones.put(zone.getID(), zone);
      }
    }

    // The position is in the name-sorted order, or -1 when the id is absent or nothing loaded.
    ArrayList<Zone> sortedZones = getAllFactoryZones();
    for (int i = 0; i < sortedZones.size(); i++) {
      // Example: cached zones "beta" (id 7) and "Alpha" (id 3) sort to Alpha, beta, so id 7 gives
      // 1.
      if (sortedZones.get(i).getID() == id) {
        return i;
      }
    }
    return -1;
  }


  public Zone getFactoryZoneById(int id) {
    LOG.debug("get all " + daoDasriFactory.getFileNameWithoutExtension());
    if (listZones == null) {
      listZones = daoDasriFactory.getAllFactoryZones();
      LOG.debug("DAO give all " + daoDasriFactory.getFileNameWithoutExtension());
      if (hashMapFactoryZones == null) {
        hashMapFactoryZones = new HashMap<Integer, Zone>();
      }
      if (listZones == null) return null;

      for (Zone zone : listZones) {
        hashMapFactoryZones.put(zone.getID(), zone);
      }
    }

    // Searches the cached list in load order and returns the cached zone itself, not a clone, so
    // changes to it reach the cache.
    for (Zone zone : listZones) {
      if (zone.getID() == id) {
        return zone;
      }
    }
    return null;
  }


  public Zone getFactoryZoneByPosition(int listPosition) {
    // Indexes the sorted copy; an index out of range, including any index when nothing loaded,
    // throws IndexOutOfBoundsException.
    return getAllFactoryZones().get(listPosition);
  }



  /**
   * Sorts the given list in place and returns that same list.
   */
  public ArrayList<Zone> sortByName(ArrayList<Zone> array) {
    Collections.sort(array, new Comparator<Zone>() {
      @Override
      public int compare(Zone array1, Zone array2) {
        // Names are compared lowercased, so "alpha" and "Alpha" count as equal and "Alpha" sorts
        // before "beta".
        return (array1.getName().toLowerCase().compareTo(array2.getName().toLowerCase()));
      }
    });

    return array;
  }


  public void addNewZoneToTheList(Zone zoneToAdd) {
    // Needs zones already loaded, since listZones is null before then; the new zone then appears
    // in later sorted results.
    listZones.add(zoneToAdd);
  }

}
