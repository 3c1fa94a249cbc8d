/*
 * Caches the theoretical circuit list read through a DAO, answers lookups on it by ID, short name
 * or long name, and refreshes the stored data from the server or from built-in demo XML.
 * configureManager must run first, because it creates the DAO and the ID map that every lookup
 * uses. The first read loads a list sorted by short name, ignoring case, and fills a map from ID
 * to the same objects. A successful network refresh clears both, so the next read reloads them
 * from the DAO. The circuit chosen by the user is kept separately and is not touched by any
 * reload.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOCircuitReferentiel;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * This Manager implements a Singleton pattern and the getInstance() method, by
 * extending the Manager abstract class. It is the Manager which retrieves the
 * DAO and provides public methods, grouping functionalities around a same
 * business entity of the application (here the referential circuit). It
 * makes the application code less cumbersome and easier to read.
 */
public class CircuitReferentielManager extends Manager {
    /**
     * Created in configureManager and null until then, so any load or refresh before configuration
     * throws a NullPointerException.
     */
    private DAOCircuitReferentiel mDAOCircuitReferentiel; // Attributs lien vers les DAO associés au Business Object

    /**
     * Null means the list is not loaded yet, which makes the next read go to the DAO.
     */
    private ArrayList<CircuitTheo> mLstCircuit = null;
    /**
     * Holds the same objects as mLstCircuit, keyed by ID. Only getAllCircuitReferentiel fills it,
     * so it stays empty until the list has been loaded once.
     */
    private HashMap<Integer, CircuitTheo> mHashMapCircuit = null; // Attributs lien vers les objets métier pour l'utilisation "en mémoire"

    private Circuit mActualCircuit = null; // Trace le circuit que vient de choisir l'utilisateur



    /**
     * Constructeur privé pour le Singleton
     */
    private CircuitReferentielManager(){

    }


    /**
     * Singleton pattern Implementation
     */
    public static CircuitReferentielManager getInstance(){
        // The class object is both the key in the shared INSTANCES_MAP and the lock for creating
        // the instance.
        Class<CircuitReferentielManager> keyMapManager = fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager.class;
        if( !INSTANCES_MAP.containsKey(keyMapManager)){
            synchronized (keyMapManager){
                // A second check inside the lock stops two threads that both passed the first
                // check from creating two instances. Once the instance exists, later calls skip
                // the lock.
                if( !INSTANCES_MAP.containsKey(keyMapManager))
                    INSTANCES_MAP.put(keyMapManager, new fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager());
            }
        }
        return (fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager)INSTANCES_MAP.get(keyMapManager);
    }


    /**
     * Get the data source associated to this manager
     */
    public void configureManager(String instanceCode){
        super.configureManager(instanceCode);
        // Resetting both caches means circuits loaded under a previous instance code cannot
        // survive a reconfiguration.
        mLstCircuit = null;
        mHashMapCircuit = new HashMap<Integer,CircuitTheo>();
        mDAOCircuitReferentiel = new DAOCircuitReferentiel();
        mDAOCircuitReferentiel.configure(mContext, instanceCode);
    }


    public Circuit getActualCircuit() {
        return mActualCircuit;
    }

    public void setActualCircuit(Circuit mActualCircuit) {
        this.mActualCircuit = mActualCircuit;
    }

    /**
     * Returns the referential circuit table
     */
    public ArrayList<CircuitTheo> getAllCircuitReferentiel(){
        // The DAO is read only once. Later calls return the same list object until a refresh or
        // reconfiguration sets it back to null.
        if(mLstCircuit == null){
            mLstCircuit = mDAOCircuitReferentiel.getAllCircuitReferentiel();
            // When the DAO gives null, the list stays null, so the caller gets null and the next
            // call tries the DAO again.
            if(mLstCircuit == null) return null;

            mLstCircuit = sortByName(mLstCircuit);
            for( CircuitTheo circuit : mLstCircuit){
                // If two circuits share an ID, the one later in sorted order replaces the earlier
                // one in the map, while the list keeps both.
                mHashMapCircuit.put(circuit.getID(), circuit);
            }
        }

        return mLstCircuit;
    }


    public ArrayList<String> getAllCircuitReferentielName(){
        ArrayList<String> lstName = new ArrayList<String>();
        if( mLstCircuit == null){
            mLstCircuit = getAllCircuitReferentiel();
            if( mLstCircuit == null) return null;
        }

        // The sort works in place on the cached list, so a list already handed out by
        // getAllCircuitReferentiel is reordered as well. Example: short names "b", "A", "c" give
        // long names in the order of "A", "b", "c". The names therefore follow short-name order,
        // not long-name order.
        mLstCircuit = sortByName(mLstCircuit);
        for(CircuitTheo circuit : mLstCircuit)
            lstName.add(circuit.getNameLong());

        return lstName;
    }


    public ArrayList<String> getAllCircuitReferentielNameShort(){
        ArrayList<String> lstName = new ArrayList<String>();
        if( mLstCircuit == null){
            mLstCircuit = getAllCircuitReferentiel();
            if( mLstCircuit == null) return null;
        }

        mLstCircuit = sortByName(mLstCircuit);
        // Because the list is sorted by short name, these names come out in case-insensitive
        // alphabetical order.
        for(CircuitTheo circuit : mLstCircuit)
            lstName.add(circuit.getNameShort());

        return lstName;
    }


    public String getCircuitNameOfID(long id){
        // The (int) cast keeps the low 32 bits of the ID to match the Integer keys. Returns ""
        // rather than null when the ID is absent. Loading the list also fills the map.
        if( mLstCircuit == null)getAllCircuitReferentiel();
        CircuitTheo tempCircuit = mHashMapCircuit.get( (int)id);
        if( tempCircuit != null )
            return tempCircuit.getNameLong();

        return "";
    }

    public CircuitTheo getCircuitOfName(String circuitName){
        if( mLstCircuit == null){
            mLstCircuit = getAllCircuitReferentiel();
            if( mLstCircuit == null) return null;
        }

        // This is a linear, case-sensitive scan in short-name order. If one circuit's long name
        // equals another's short name, whichever sorts first is returned. The cached object itself
        // is returned, not a copy.
        for(CircuitTheo circuit : mLstCircuit)
            if( circuit.getNameShort().equals(circuitName) || circuit.getNameLong().equals(circuitName))
                return circuit;

        return null;
    }


    /**
     * Returns the referential circuit object corresponding to specified ID
     */
    public CircuitTheo getCircuitOfID(long id){
        CircuitTheo tempCircuit = null;
        if( mLstCircuit == null)getAllCircuitReferentiel();
        // The (int) cast keeps the low 32 bits of the ID so it matches the Integer keys.
        tempCircuit = mHashMapCircuit.get( (int)id);
        try{
            // A clone is returned so that changes made by the caller do not alter the cached
            // circuit. For an unknown ID, tempCircuit is null, so clone throws. That exception is
            // logged as a cloning error, and null is then returned below.
            return tempCircuit.clone();
        }catch (Exception e){
            LOG.error("Error cloning circuitTheo");
        }
        // This is reached only when cloning threw. It returns the cached original if the circuit
        // was found, or null if the ID was unknown.
        return tempCircuit;
    }

    /**
     * Gets the referential circuit table info from built-in demo data or from the server
     * (through a local file) according to the 'isDemo' parameter
     */
    public boolean getCircuitReferentielFromNet(String imei, long numClient){

        // The base URL comes from UrlAndPathManager for mUrlInterfaceToUse, and the script name
        // and query are appended before the whole string is encoded.
        String url = HttpUtility.UrlEncode( UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
                + "mob_circuits.php?imei=" + imei + "&idclient=" + numClient + "&compression=zip");

        // Starting from "" means the parse below still runs when the fetch throws, and it works on
        // an empty response.
        String result = "";
        try{
            // In demo mode the built-in XML is used and nothing is fetched.
            if(isDemo)
                result = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n<Retour><Circuits Version=\"1237189236\" Fichier=\"LesCircuits.xml\">\n<Circuit CircuitId=\"14520\" NomCourt=\"COURTAVI.RDP\" NomLong=\"circuit courtine avec code man rond point\" NbSegment=\"10\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"1\" Alerte=\"1\" KmTheorique=\"2.0\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n<Circuit CircuitId=\"14521\" NomCourt=\"MONTAUD\" NomLong=\"Exemplor vers MONTAUD\" NbSegment=\"104\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2010-01-06 16:37:05\" VersionId=\"1\" Alerte=\"1\" KmTheorique=\"17.978\" Cartographie=\"T\u00c3l\u00c3atlas 2009.1\" DHVersion=\"2010-01-06 16:37:05\" DHModification=\"2010-01-06 15:53:27\" DHOptimisation=\"2010-01-06 16:37:11\"/>\n<Circuit CircuitId=\"14522\" NomCourt=\"1035.1.OM\" NomLong=\"CYR Nord Mont Cindre\" NbSegment=\"267\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"1\" Alerte=\"1\" KmTheorique=\"33.12\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n<Circuit CircuitId=\"14523\" NomCourt=\"1035.2.OM\" NomLong=\"DID St Fortunat Massues\" NbSegment=\"171\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"8\" Alerte=\"1\" KmTheorique=\"36.69\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n<Circuit CircuitId=\"14524\" NomCourt=\"1035.3.CS\" NomLong=\"CYR nord Mont Cindre 2\" NbSegment=\"94\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"24\" Alerte=\"1\" KmTheorique=\"33.07\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n<Circuit CircuitId=\"14525\" NomCourt=\"1BVE06\" NomLong=\"Lyon 1er Mardi et Samedi matin\" NbSegment=\"348\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"1\" Alerte=\"1\" KmTheorique=\"12.13\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n<Circuit CircuitId=\"14526\" NomCourt=\"3BGC14\" NomLong=\"Villeurbanne Les Buers - Saint-Jean\" NbSegment=\"480\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"1\" Alerte=\"1\" KmTheorique=\"38.35\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n<Circuit CircuitId=\"14527\" NomCourt=\"4041.7.OM\" NomLong=\"Chassieu\" CategorieId=\"20\" NbSegment=\"135\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"1\" Alerte=\"1\" KmTheorique=\"45.78\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n<Circuit CircuitId=\"14528\" NomCourt=\"S21-2 JEUDI\" NomLong=\"OM-LABACH-LELARDIN-T2-V1\" NbSegment=\"420\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"1\" Alerte=\"1\" KmTheorique=\"4.37\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n<Circuit CircuitId=\"14529\" NomCourt=\"Saint Aunes_OM_01\" NomLong=\"Circuit Saint Aunes\" NbSegment=\"83\" CategorieId=\"20\" CategorieNom=\"Essai\" ModeCalculId=\"6\" ModeCalculNom=\"Urgence\" CircuitType=\"v1\" DHModificationCalcul=\"2009-12-03 18:25:42\" VersionId=\"1\" Alerte=\"1\" KmTheorique=\"21.94\" Cartographie=\"TA 2008.2\" DHVersion=\"2011-09-12 17:47:50\" DHModification=\"2011-09-12 17:52:13\" DHOptimisation=\"2011-09-12 17:52:14\"/>\n</Circuits></Retour>";
            else{
                // The response is obtained through FileTools, with the DAO's folder and the name
                // "Lescircuit" as the local file location.
                result = FileTools.getFileOrExecute( url, mDAOCircuitReferentiel.getPathToFolder(), "Lescircuit");
            }
        }catch(Exception ex){
            LOG.error("error in getCircuitFromNet in part \"get response server\" : "+ex.getMessage());
        }

        // Stays false when the parse throws or reports failure. In that case the cached list and
        // map are kept as they were.
        boolean isOk = false;
        try{
            // A successful parse clears the cached list and map so the next read reloads them.
            isOk = mDAOCircuitReferentiel.parseServerResponse(result);
            if(isOk){
                mLstCircuit = null;
                mHashMapCircuit = new HashMap<Integer,CircuitTheo>();
            }
        }catch(Exception ex){
            LOG.error("error in getCircuitFromNet in part \"parse response server\" : "+ex.getMessage());
        }

        return isOk;
    }

    /**
     * The Bundle hooks do nothing, so mActualCircuit is not kept in a saved instance state.
     */
    public void saveInstanceState(Bundle savedInstanceState) {
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    public void stopAllToExit() {
    }

    /**
     * Here neither the DAO data nor the in-memory caches are cleared.
     */
    public void deleteData(){

    }


    /**
     * Sorts the given list in place and returns that same list. Names are compared after
     * toLowerCase, so "ABD" sorts after "abc", because "abd" is greater than "abc".
     * Collections.sort is stable, so circuits whose short names differ only in case keep their
     * previous relative order.
     */
    public ArrayList<CircuitTheo> sortByName( ArrayList<CircuitTheo> lst){
        Collections.sort(lst, new Comparator<CircuitTheo>(){
            public int compare(CircuitTheo o1, CircuitTheo o2) {
                // A circuit with a null short name makes the comparison, and so the whole sort,
                // throw.
                String nameO1 = o1.getNameShort().toLowerCase();
                String nameO2 = o2.getNameShort().toLowerCase();
                return nameO1.compareTo(nameO2);
            }
        });

        return lst;
    }

}
