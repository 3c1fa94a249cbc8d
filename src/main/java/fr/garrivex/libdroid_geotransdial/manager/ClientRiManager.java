package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOClientRi;
import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;
import fr.garrivex.libdroid_geotransdial.object.ClientRi;
import fr.garrivex.libdroid_geotransdial.object.Contract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This Manager implements a Singleton pattern and the getInstance() method, by
 * extending the Manager abstract class. It is the Manager which retrieves the
 * DAO and provides public methods, grouping functionalities around a same
 * business entity of the application (here the client RI). It makes the
 * application code less cumbersome and
 * easier to read.
 */
public class ClientRiManager extends Manager {
    private DAOClientRi mDAOClientRi;
    /**
     * Null until it is loaded. deleteData leaves an empty list instead.
     */
    private ArrayList<ClientRi> mLstClientRi = null;
    private Contract currentContract;
    private ClientRi currentClientRi;


    /**
     * Private constructor for the Singleton
     */
    private ClientRiManager(){
    }

    public void setCurrentClientRi(ClientRi currentClientRi) {
        this.currentClientRi = currentClientRi;
    }

    public ClientRi getCurrentClientRi() {
        return currentClientRi;
    }

    public void setCurrentContract(Contract currentContract) {
        this.currentContract = currentContract;
    }

    public Contract getCurrentContract() {
        return currentContract;
    }

    /**
     * Singleton pattern Implementation
     */
    public static ClientRiManager getInstance(){
        Class<ClientRiManager> keyMapManager = fr.garrivex.libdroid_geotransdial.manager.ClientRiManager.class;
        if( !INSTANCES_MAP.containsKey(keyMapManager)){
            synchronized (keyMapManager){
                if( !INSTANCES_MAP.containsKey(keyMapManager))
                    INSTANCES_MAP.put(keyMapManager, new fr.garrivex.libdroid_geotransdial.manager.ClientRiManager());
            }
        }
        return (fr.garrivex.libdroid_geotransdial.manager.ClientRiManager)INSTANCES_MAP.get(keyMapManager);
    }


    /**
     * Gets the data source associated to this manager
     */
    public void configureManager(String instanceCode){
        super.configureManager(instanceCode);
        this.mLstClientRi = null;
        mDAOClientRi = new DAOClientRi();
        mDAOClientRi.configure(mContext, instanceCode);
        if( mLstClientRi != null)
            mLstClientRi = sortByName(mLstClientRi);
    }


    /**
     * Returns the client RI list currently in memory
     */
    public ArrayList<ClientRi> getAllClientRi(){
        // Returns only what is in memory and never loads, so the result may be null.
        return mLstClientRi;
    }

    /**
     * Rend un circuit en fonction de son id.
     * @param circuitId identifiant du circuit
     * @return le circuit trouvé dans les contrats des clients RI, ou null
     */
    public CircuitTheo getCircuitById(long circuitId){
        // Get circuit list based on clientRi list
        ArrayList<ClientRi> clientRIList = getAllClientRi();
        // Requires the list to be loaded first, through getClientRiFromNet or getAllClientRiName;
        // a null list throws here. Returns the shared instance from the first matching contract.
        for (ClientRi clientRi : clientRIList) {
            List<Contract> contracts = clientRi.getContract();
            for (Contract contract : contracts) {
                List<CircuitTheo> circuits = contract.getCircuitList();
                for (CircuitTheo circuit : circuits) {
                    if (circuit.getID() == circuitId) {
                        return circuit;
                    }
                }
            }
        }

        return null;
    }


    /**
     * Delete the content of the database
     */
    @Override
    public void deleteData(){
        mDAOClientRi.deleteData();
        // An empty list rather than null, so getAllClientRiName will not reload from the DAO and
        // returns an empty name list.
        mLstClientRi = new ArrayList<ClientRi>();
    }

    /**
     * Rend la liste des noms du client RI (Raison Social)
     * @return la liste des noms du client RI
     */
    public ArrayList<String> getAllClientRiName(){
        ArrayList<String> lstName = new ArrayList<String>();
        // A null result from the DAO is returned without caching, so the next call retries.
        if( mLstClientRi == null){
            mLstClientRi= mDAOClientRi.getAllClientRi();
            if( mLstClientRi == null) return null;
        }

        // Sorts the cached list in place, so later reads see the sorted order too.
        mLstClientRi = sortByName( mLstClientRi );
        for(ClientRi p : mLstClientRi)
            lstName.add(p.getLibelle());

        return lstName;
    }

    /**
     * Rend le client RI d'après son nom
     * @param nomClientRi nom du client RI
     * @return le client RI
     */
    public ClientRi getClientRiOfName( String nomClientRi){
        if(mLstClientRi==null){
            getAllClientRiName();
            if(mLstClientRi==null) return null;
        }
        // Exact, case-sensitive match on the libelle. The first client in list order wins.
        for( ClientRi p : mLstClientRi )
            if( p.getLibelle().equals(nomClientRi) )
                return p;
        return null;
    }


    /**
     * Gets the client RI info from the server; in demo mode nothing is fetched
     */
    public boolean getClientRiFromNet( String numDevice, long numClient){

        // The query carries the device IMEI and the client number, appended to the base URL for
        // mUrlInterfaceToUse.
        String url = HttpUtility.UrlEncode( UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
                + "mob_nbab_contrats.php?imei=" + numDevice + "&idclient=" + numClient);

        String result = "";
        try{
            // In demo mode nothing is fetched, and "" is still passed to the parser.
            if(!isDemo)
                result = TransfertHTTP.execute( url);
        }
        catch(Exception ex){
            LOG.error("error in getClientRiFromNet in part \"get response server\" : "+ex.getMessage());
        }

        boolean isOk = false;
        try{
            isOk = mDAOClientRi.parseServerResponse(result);
            // Reloaded from the DAO even when the parse returns false, and left unsorted. If
            // parsing throws, the previous list is kept.
            mLstClientRi = mDAOClientRi.getAllClientRi();
        }catch(Exception ex){
            LOG.error("error in getClientRiFromNet in part \"parse response server\" : "+ex.getMessage());
        }

        return isOk;
    }


    /**
     * Remet les "current" à null
     */
    public void unselectClientRi(){
        // Clears only the selection; the loaded list is kept.
        currentClientRi = null;
        currentContract = null;
    }
    

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void stopAllToExit() {
    }

    /**
     * Trie la liste par ordre croissant du libellé, sans tenir compte de la casse
     * @param lst La liste de client RI
     * @return La liste triée
     */
    public ArrayList<ClientRi> sortByName( ArrayList<ClientRi> lst){
        // Sorts in place and returns the same list, ignoring case through toLowerCase. A null
        // libelle throws.
        Collections.sort(lst, new Comparator<ClientRi>(){
            public int compare(ClientRi o1, ClientRi o2) {
                String nameO1 = o1.getLibelle().toLowerCase();
                String nameO2 = o2.getLibelle().toLowerCase();
                return nameO1.compareTo(nameO2);
            }
        });

        return lst;
    }

}
