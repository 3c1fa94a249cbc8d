/*
 * Caches the Dasri round zones read through DAODasriRound and serves them by id, as an
 * id-to-position lookup, and by position, with positions counted in name-sorted order.
 * configureManager must run first to create the DAO; each lookup then loads the list and an id map
 * lazily on first use, and a null DAO result leaves the cache unloaded so that later calls retry.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriRound;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class RoundZonesManager extends Manager {

	private DAODasriRound daoDasriRound;

	// Données
	private ArrayList<Zone> listZones = null;

	private HashMap<Integer, Zone> hashMapRoundZones = null;

	/**
	 * Getter de l'objet
	 */
	public static RoundZonesManager getInstance() {
		// Double-checked creation of the single instance stored in INSTANCES_MAP under this class.
		if (!INSTANCES_MAP.containsKey(RoundZonesManager.class)) {
			synchronized (RoundZonesManager.class) {
				if (!INSTANCES_MAP.containsKey(RoundZonesManager.class)) {
					INSTANCES_MAP.put(RoundZonesManager.class, new RoundZonesManager());
				}
			}
		}

		return (RoundZonesManager) INSTANCES_MAP.get(RoundZonesManager.class);
	}

	@Override
	public void deleteData() {

	}

	@Override
	public void configureManager(String pTypeEnvironment) {
		LOG.debug("configure " + this.getClass().getSimpleName());
		super.configureManager(pTypeEnvironment);

		// Cleared so that the next lookup reloads from the newly configured DAO.
		listZones = null;
		hashMapRoundZones = null;
		// Configuration des DAO
		daoDasriRound = new DAODasriRound();
		daoDasriRound.configure(mContext, pTypeEnvironment);

	}

	/**
	 * Charge les zones rondes depuis le DAO
	 */
	public boolean getRoundZonesFromFile() {

		// Always reports true; the call only fills the cache.
		boolean result = true;

		// On récupère les zones rondes
		getAllRoundZones();

		return result;
	}

	/**
	 * Récupérer les zones de la tournée Dasri
	 * 
	 * @return ArrayList<Zone>
	 */
	public ArrayList<Zone> getAllRoundZones() {

		LOG.debug("get all " + DAODasriRound.getZonesFileNameWithoutExtension());

		if (listZones == null) {
			listZones = daoDasriRound.getAllRoundZones();

			LOG.debug("DAO give all " + DAODasriRound.getZonesFileNameWithoutExtension());

			if (hashMapRoundZones == null) {
				hashMapRoundZones = new HashMap<Integer, Zone>();
			}
			// A null DAO result gives an empty list but leaves listZones null, so the next call
			// asks the DAO again.
			if (listZones == null) {
				return new ArrayList<Zone>();
			} else {
				for (Zone data : listZones) {
					hashMapRoundZones.put(data.getID(), data);
				}
			}
		}

		ArrayList<Zone> listZonesToReturn = new ArrayList<>();
		for (Zone data : listZones) {
			listZonesToReturn.add(data.clone());
		}

		// The sorted clone() results fix the positions that getPositionInListById returns and
		// getRoundZoneByPosition indexes.
		return sortByName(listZonesToReturn);

	}

	public int getPositionInListById(int zoneId) {
		LOG.debug("get all " + daoDasriRound.getFileNameWithoutExtension());

		if (listZones == null) {
			listZones = daoDasriRound.getAllRoundZones();

			LOG.debug("DAO give all " + daoDasriRound.getFileNameWithoutExtension());

			if (hashMapRoundZones == null) {
				hashMapRoundZones = new HashMap<Integer, Zone>();
			}
			if (listZones == null) {
				return -1;
			} else {
				for (Zone data : listZones) {
					hashMapRoundZones.put(data.getID(), data);
				}
			}
		}

		// Sorts a new list so that the cache keeps its loaded order; for names b, A, c this gives
		// A index 0 and b index 1.
		ArrayList<Zone> sortedZones = sortByName(new ArrayList<Zone>(listZones));
		for (int i = 0; i < sortedZones.size(); i++) {
			if (sortedZones.get(i).getID() == zoneId) {
				// This is the index in the name-sorted list, as used by getAllRoundZones and
				// getRoundZoneByPosition.
				return i;
			}
		}
		return -1;

	}

	public Zone getRoundZoneById(int zoneId) {
		LOG.debug("get all " + daoDasriRound.getFileNameWithoutExtension());

		if (listZones == null) {
			listZones = daoDasriRound.getAllRoundZones();

			LOG.debug("DAO give all " + daoDasriRound.getFileNameWithoutExtension());

			if (hashMapRoundZones == null) {
				hashMapRoundZones = new HashMap<Integer, Zone>();
			}
			if (listZones == null) {
				return null;
			} else {
				for (Zone data : listZones) {
					hashMapRoundZones.put(data.getID(), data);
				}
			}
		}

		for (Zone data : listZones) {
			if (data.getID() == zoneId) {
				// Returns the cached zone itself, not a clone, so changes made by the caller show
				// in later lookups.
				return data;
			}
		}

		return null;
	}

	public Zone getRoundZoneByPosition(int position) {
		// Reloads and sorts the whole list on each call; a position outside 0 to size-1 throws
		// IndexOutOfBoundsException.
		ArrayList<Zone> list = getAllRoundZones();
		return list.get(position);
	}

	public ArrayList<Zone> sortByName(ArrayList<Zone> listeZones) {

		Collections.sort(listeZones, new Comparator<Zone>() {

			@Override
			public int compare(Zone lhs, Zone rhs) {
				// Names are compared lower-cased, so the order ignores case; a null name throws.
				return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
			}

		});
		return listeZones;
	}

	public void addNewZoneToTheList(Zone zone) {
		// Appends to the cached list only, not to hashMapRoundZones, and requires the list to be
		// loaded first; the zone takes its sorted place on the next getAllRoundZones.
		listZones.add(zone);
	}

	// Implémentation de l'interface
	@Override
	public void stopAllToExit() {
	}

	@Override
	public void saveInstanceState(Bundle outState) {

	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}

}
