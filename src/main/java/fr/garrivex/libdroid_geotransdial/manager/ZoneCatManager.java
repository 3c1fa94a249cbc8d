package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOZoneCat;
import fr.garrivex.libdroid_geotransdial.object.ZoneCat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * This class allows to manage the categories of zones
 */
public class ZoneCatManager extends Manager
{
    private static final String ZONECATMANAGER_PREF = "ZONECATMANAGER_PREF";
    /**
     * The key carries the environment id, so each environment keeps its own last-modification date
     * in the same preference file.
     */
    private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

    private static String getDateLastModifKey() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    private DAOZoneCat mDAOZoneCat = null;
    private ArrayList<ZoneCat> mLstZoneCat = null;
    private HashMap<Integer, ZoneCat> mHashMapZoneCat = null;

    private boolean managerRestored = false;
    private boolean zonesCatRestored = false;

    /** Constructor */
    private ZoneCatManager()
    {
    }

    /** get the instance of this class */
    public static ZoneCatManager getInstance()
    {
        // Locking on the class makes concurrent first calls create a single instance; later calls
        // just read it from the map.
        synchronized (ZoneCatManager.class)        
        {
            if(!INSTANCES_MAP.containsKey(ZoneCatManager.class))
                INSTANCES_MAP.put(ZoneCatManager.class, new ZoneCatManager());
        }
        return (ZoneCatManager) INSTANCES_MAP.get(ZoneCatManager.class);
    }

    /**
     * Configure the manager with the applications classes (as theme, log and context)<br>
     * Initialize the DAO and DTO of this manager<br>
     * Load the data of this manager from storage if the manager was restored
     */
    @Override
    public void configureManager(String pTheme)
    {
        super.configureManager(pTheme);
        // Each configuration starts with an empty list and map, so data from an earlier
        // configuration is dropped here.
        mLstZoneCat = new ArrayList<ZoneCat>();
        mHashMapZoneCat = new HashMap<Integer, ZoneCat>();
        mDAOZoneCat = new DAOZoneCat();
        mDAOZoneCat.configure(mContext, pTheme);

        // This load runs only when restoreInstanceState ran before configureManager and found no
        // DAO, so the restore is finished once the DAO exists.
        if(managerRestored && !zonesCatRestored)
        {
            mDAOZoneCat.loadData();
            loadFromDAO();
            zonesCatRestored = true;
        }
    }

    /**
     * Return all the zones categories stored in memory, sorted by name
     */
    public ArrayList<ZoneCat> getAllZoneCat()
    {
        // An empty list triggers a reload from the DAO, and the id map is filled from the same
        // objects.
        if(mLstZoneCat.isEmpty())
        {
            ArrayList<ZoneCat> lstZoneCat = mDAOZoneCat.getAllZoneCat();
            if(lstZoneCat == null)
                return null;
            mLstZoneCat = lstZoneCat;

            if(mHashMapZoneCat == null)
                mHashMapZoneCat = new HashMap<Integer, ZoneCat>();
            for(ZoneCat zonecat : mLstZoneCat)
            {
                mHashMapZoneCat.put(zonecat.getId(), zonecat);
            }
        }

        // The list is sorted in place on every call, so callers holding the returned list see the
        // new order.
        this.mLstZoneCat = sortByName(mLstZoneCat);
        return mLstZoneCat;
    }

    /** Load the list from the DAO and rebuild the id map from the same objects */
    private void loadFromDAO()
    {
        ArrayList<ZoneCat> lstZoneCat = mDAOZoneCat.getAllZoneCat();
        mLstZoneCat = (lstZoneCat != null) ? lstZoneCat : new ArrayList<ZoneCat>();
        mHashMapZoneCat = new HashMap<Integer, ZoneCat>();
        for(ZoneCat zonecat : mLstZoneCat)
            mHashMapZoneCat.put(zonecat.getId(), zonecat);
    }

    /**
     * Return the name of the zone category for a particular id
     * 
     * @param pIdZoneCat<br>
     *            the id of the zone category
     */
    public String getZoneCatNameOfID(int pIdZoneCat)
    {
        // An unknown id gives an empty string instead of null.
        ZoneCat zc = this.getZoneCatOfID(pIdZoneCat);
        if(zc != null)
            return zc.getName();
        else
            return "";

    }

    /**
     * Return the zone category for a particular id
     * 
     * @param pIdZoneCat<br>
     *            the id of the zone category
     */
    public ZoneCat getZoneCatOfID(int pIdZoneCat)
    {
        if(mHashMapZoneCat == null)
            getAllZoneCat();

        // This keeps the lookup from throwing; a missing id returns null.
        if(mHashMapZoneCat == null)
            mHashMapZoneCat = new HashMap<Integer, ZoneCat>();
        return mHashMapZoneCat.get(pIdZoneCat);
    }

    /**
     * Get the last date of modification from the local storage flash or update the date if there isn't
     * a last update date 
     */
    private String getLastDateModif()
    {
        // The epoch date is the default. On first use it is stored as the last modification, so
        // the first request asks for everything since 1970-01-01 00:00:00.
        String result = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss");
        try
        {
            SharedPreferences settings = mContext.getSharedPreferences(ZONECATMANAGER_PREF, Context.MODE_PRIVATE);
            if(!settings.contains(getDateLastModifKey()))
            {
                saveDateLastModif(result);
            } else
            {
                result = settings.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
                // A stored "0" is read as the epoch date in UTC.
                if(result.equals("0"))
                    result = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
            }
        } catch(Exception e)
        {
            LOG.error("error in getLastDateModif : " + e.getMessage());
        }
        return result;
    }

    /**
     * Save the last date of modification in the shared preferences
     */
    private boolean saveDateLastModif(String pDate)
    {
        boolean result = false;
        try
        {
            SharedPreferences settings = mContext.getSharedPreferences(ZONECATMANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(getDateLastModifKey(), pDate);
            editor.commit();
            result = true;
        } catch(Exception e)
        {
            LOG.error("error in saveDateLastModif : " + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Download the last version of zones categories existing on the server
     */
    public boolean getZoneCatFromNet(String pImei, long pIdClient)
    {
        boolean result = false;
        mDAOZoneCat.loadData();
        // The stored categories are loaded first, so a received one replaces its stored entry.
        getAllZoneCat();
        String dateModifier = getLastDateModif();

        String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_categorieszones.php" + "?imei=" + pImei + "&idclient=" + pIdClient + "&dhlastmodif=" + dateModifier + "&compression=zip";

        // The whole URL, including the date with its space and colons, is encoded after it is
        // built.
        url = HttpUtility.UrlEncode(url);

        String response = "";
        try
        {
            // Demo mode skips the network and parses a fixed XML response with nested categories.
            if(isDemo)
            {
                response = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n<Retour Fichier=\"CategoriesZones.xml\" Version=\"1\">\n<CategoriesZones Version=\"1223918902\" Fichier=\"CategoriesZones.xml\">\n    <CategorieZone Id=\"1\"  Nom=\"Premiere\"\tIdClient=\"73\" IdParent=\"0\">\n\t<CategorieZone Id=\"2\"  Nom=\"Seconde\" IdClient=\"73\" IdParent=\"1\"/> \n\t<CategorieZone Id=\"3\"  Nom=\"Cat zone 3\"\tIdClient=\"73\" IdParent=\"1\"> \n\t    <CategorieZone Id=\"4\"  Nom=\"Cat zone 4\" IdClient=\"73\" IdParent=\"3\"/> \n\t</CategorieZone>\n    </CategorieZone>\n    <CategorieZone Id=\"5\"  Nom=\"Cat zone 5\" IdClient=\"73\" IdParent=\"0\"/>\n</CategoriesZones>\n</Retour>";
            } else
            {
                response = TransfertHTTP.execute(url);
                response = FileTools.getFileOrExecute(url, mDAOZoneCat.getPathToFolder(), "zonecat");
            }
        } catch(Exception e)
        {
            LOG.error("error in getZoneCatFromNet in part \"get response server\" : " + e.getMessage());
        }
        try
        {
            ArrayList<ZoneCat> lstZoneCat = mDAOZoneCat.parseServerResponse(response);
            if(lstZoneCat != null && lstZoneCat.size() >= 1)
            {
                for(ZoneCat mZoneCat : lstZoneCat)
                {
                    // New ids are added; an id already present has its current entry replaced.
                    ZoneCat oldZoneCat = mHashMapZoneCat.put(mZoneCat.getId(), mZoneCat);
                    if(oldZoneCat != null)
                        mLstZoneCat.remove(oldZoneCat);
                    mLstZoneCat.add(mZoneCat);
                }
                // The date is moved forward only when at least one category was parsed, so an
                // empty response leaves the next request starting from the same date.
                saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
            }
            // An empty or unparsable-but-non-throwing response still counts as success.
            result = true;
        } catch(Exception e)
        {
            LOG.error("error in getZoneCatFromNet in part \"parse response server\" : " + e.getMessage());
            result = false;
        }
        return result;
    }

    public ArrayList<ZoneCat> sortByName(ArrayList<ZoneCat> pListZoneCat)
    {
        Collections.sort(pListZoneCat, new Comparator<ZoneCat>()
        {
            @Override
            public int compare(ZoneCat z1, ZoneCat z2)
            {
                // Names are compared in lower case, so "b" and "B" sort together.
                return (z1.getName().toLowerCase().compareTo(z2.getName().toLowerCase()));
            }

        });
        return pListZoneCat;
    }

    /** override the super saveInstanceState(). This allow to save the data through the DAO */
    @Override
    public void saveInstanceState(Bundle outState)
    {
        try
        {
            // Errors are only logged, and the Bundle is not used; the DAO keeps its own storage.
            mDAOZoneCat.saveData();
        } catch(Exception e)
        {
            LOG.error("ZoneCatManager : saveInstanceState error : " + e.getMessage());
        }
    }

    /**
     * override the super restoreInstanceState(). This allow to reload previous data to the manager
     * (@see saveInstanceState())
     */
    @Override
    public void restoreInstanceState(Bundle inState)
    {
        try
        {
            // This is set before loading, so configureManager can finish a restore that had no DAO
            // yet.
            managerRestored = true;
            if(mDAOZoneCat == null)
            {
                // The manager must be configured first
                zonesCatRestored = false;
            } else
            {
                mDAOZoneCat.loadData();
                loadFromDAO();
                zonesCatRestored = true;
            }
        } catch(Exception e)
        {
            LOG.error("ZoneCatManager : restoreInstanceState error : " + e.getMessage());
        }
    }

    /** override the super deleteData(). */
    @Override
    public void deleteData()
    {
    }

    /** override the super stopAllToExit() */
    @Override
    public void stopAllToExit()
    {
    }

    /** Return true if the zones categories have already been restored */
    public boolean zonesCatAlreadyRestored()
    {
        return zonesCatRestored;
    }
}
