/*
 * Singleton manager that loads zones through a DAOZone created in configureManager and caches the
 * full list on first request. It sorts zones by name or by distance from the current GPS position.
 * It also finds the zone whose name matches the point of interest nearest a GeoPoint.
 * configureManager must run before getAllZone or inZoneInterne, since the DAO is null until then.
 */
package com.syterix.benavlibrarytest.editourdroid.manager;

import android.os.Bundle;

import com.syterix.android.navframework.Address;
import com.syterix.android.navframework.AddressLocator;
import com.syterix.android.navframework.GeoPoint;
import com.syterix.benavlibrarytest.editourdroid.DAO.DAOZone;
import com.syterix.benavlibrarytest.editourdroid.object.Zone;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ZoneManager extends Manager {

    private ArrayList<Zone> mLstZone = null;

    private DAOZone mDAOZone = null;

    private ZoneManager() {
    }


    /**
     * Methode de retour de l instance
     *
     */
    public static ZoneManager getInstance() {
        // Same double-checked creation as the other managers: the second check inside the lock
        // stops two threads from storing two instances.
        if (!INSTANCES_MAP.containsKey(ZoneManager.class)) {
            synchronized (ZoneManager.class) {
                if (!INSTANCES_MAP.containsKey(ZoneManager.class)) {
                    INSTANCES_MAP.put(ZoneManager.class, new ZoneManager());
                }
            }
        }
        return (ZoneManager) INSTANCES_MAP.get(ZoneManager.class);
    }


    @Override
    public void stopAllToExit() {

    }

    @Override
    public void saveInstanceState(Bundle outState) {

    }

    @Override
    public void restoreInstanceState(Bundle instanceState) {

    }

    @Override
    public void deleteData() {

    }

    @Override
    protected void configureManager(String pPathToFolder) {
        super.configureManager(pPathToFolder);

        // Dropping the cache makes the next getAllZone read through the new DAO.
        mLstZone = null;
        mDAOZone = new DAOZone();
        mDAOZone.configure(mContext, pPathToFolder);

    }

    public ArrayList<Zone> getAllZone() {
        if (mLstZone == null) {
            mLstZone = this.mDAOZone.getAllZone();
        }
        return mLstZone;
    }


    /**
     * @brief trie alphabétique des zones
     */
    public ArrayList<Zone> sortByName(ArrayList<Zone> pLstZone) {
        // Sorts in place and returns the same list, comparing lowercased names so that case does
        // not affect the order.
        Collections.sort(pLstZone, new Comparator<Zone>() {
            @Override
            public int compare(Zone z1, Zone z2) {
                return z1.getName().toLowerCase().compareTo(z2.getName().toLowerCase());
            }
        });
        return pLstZone;
    }

    /**
     * @brief trie par position les zones (par nom si la position GPS n'est pas valide)
     */
    public ArrayList<Zone> sortByPos(ArrayList<Zone> pLstZone) {
        Collections.sort(pLstZone, new Comparator<Zone>() {
            @Override
            public int compare(Zone zone1, Zone zone2) {
                int result;
                // The GPS state is read on every comparison. Without a valid position, the order
                // falls back to case-insensitive name order.
                Gps lGps = Gps.getInstance();
                if (!lGps.isPositionValid()) {
                    result = zone1.getName().compareToIgnoreCase(zone2.getName());
                } else {

                    // The distance uses the spherical law of cosines: acos(sin lat1 * sin lat2 +
                    // cos lat1 * cos lat2 * cos dLon) times this radius in metres, with degrees
                    // first turned into radians. getX is taken as the latitude and getY as the
                    // longitude.
                    final double rayonTerrest = 6367445.0D;
                    final double currentLat = lGps.getX() * Math.PI / 180;
                    final double currentLon = lGps.getY() * Math.PI / 180;


                    //tri sur la distance du zone1
                    final double zone1Lat = zone1.getLat() * Math.PI / 180;
                    final double zone1Lon = zone1.getLon() * Math.PI / 180;

                    // Example: with the current position at 0,0 and a zone at latitude 0,
                    // longitude 1, dLon is 0.0174533 rad. The acos gives back 0.0174533, and
                    // multiplied by 6367445 that is about 111,133 m.
                    final double zoneDist1 = Math.acos(Math.sin(zone1Lat) * Math.sin(currentLat)
                            + Math.cos(zone1Lat) * Math.cos(currentLat) * Math.cos(zone1Lon - currentLon)
                    ) * rayonTerrest;


                    //tri sur la distance du zone2
                    final double zone2Lat = zone2.getLat() * Math.PI / 180;
                    final double zone2Lon = zone2.getLon() * Math.PI / 180;

                    // Both distances are recomputed on every comparison, since nothing is stored
                    // between calls.
                    final double zoneDist2 = Math.acos(Math.sin(zone2Lat) * Math.sin(currentLat)
                            + Math.cos(zone2Lat) * Math.cos(currentLat) * Math.cos(zone2Lon - currentLon)
                    ) * rayonTerrest;


                    // The distances are compared as doubles, so 1200.2 comes before 1200.7.
                    result = Double.compare(zoneDist1, zoneDist2);
                }
                return result;
            }
        });
        return pLstZone;
    }

    public int inZoneInterne(GeoPoint pGeoPoint) {

        // The result stays -1 unless a zone matches. The 10.0 search distance is cast to long for
        // findNearbyPOI, together with the fixed category code 10110.
        int result = -1;
        double distance = 10.0d;
        AddressLocator lAddressLocator = AddressLocator.getInstance();
        Address[] addrBefore = lAddressLocator.findNearbyPOI(pGeoPoint, (long) distance, 10110);

        if (addrBefore != null) {
            // Only the first returned point of interest is used. Each zone whose name equals its
            // POI name overwrites the result, so with duplicate names the last matching zone in
            // the cached list wins.
            for (final Zone zone : getAllZone()) {
                if (zone.getName().equals(addrBefore[0].getPOI())) {
                    result = (int) zone.getID();
                }
            }
        }

        return result;
    }


}
