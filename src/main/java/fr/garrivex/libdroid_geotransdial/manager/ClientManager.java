package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;
import android.util.Log;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOClient;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.libdroid_geotransdial.object.Identification;

public class ClientManager extends Manager {
    private DAOClient mDAOClient;

    private Client mClient = null;
    private Identification mIdentification = null;
    /**
     * Set only by getKelinaClientInfoFromNet. configureManager and deleteData leave it as it is.
     */
    private Client kelinaClient;  // client pour l'application kelina

    private ClientManager(){
    }

    /**
     * Singleton pattern Implementation
     */
    public static ClientManager getInstance(){
        // The class object is both the map key and the lock, and the double check inside the lock
        // creates only one instance.
        Class<ClientManager> keyMapManager = fr.garrivex.libdroid_geotransdial.manager.ClientManager.class;
        if( !INSTANCES_MAP.containsKey(keyMapManager)){
            synchronized (keyMapManager){
                if( !INSTANCES_MAP.containsKey(keyMapManager))
                    INSTANCES_MAP.put(keyMapManager, new fr.garrivex.libdroid_geotransdial.manager.ClientManager());
            }
        }
        return (fr.garrivex.libdroid_geotransdial.manager.ClientManager)INSTANCES_MAP.get(keyMapManager);
    }


    /**
     * Gets the data source associated to this manager
     */
    public void configureManager(String instanceCode){
        super.configureManager(instanceCode);

        // Both caches are cleared so the next reads go to the DAO configured for this instance
        // code.
        mClient = null;
        mIdentification = null;
        mDAOClient = new DAOClient();
        mDAOClient.configure(mContext, instanceCode);
    }



    /**
     * Gets the client info from the local data source, cached after the first call
     */
    public Client getClient(){
        try{
            if( mClient == null){
                // A null result is not cached, so the next call asks the DAO again.
                mClient = mDAOClient.getClient();
            }
            return mClient;
        }catch(Exception ex){
            // Any DAO exception is reported as null, and mClient stays unchanged.
            return null;
        }
    }


    /**
     * Gets the client info from the local data source
     */
    public Client getClientFromDAO(){
        try{
            // Always re-reads and replaces the cache. On an exception the previous mClient is kept
            // and null is returned.
            mClient = mDAOClient.getClient();
            return mClient;
        }catch(Exception ex){
            return null;
        }
    }


    /**
     * Gets the client info from built-in demo data or from the server according to the
     * 'isDemo' parameter, without storing it
     */
    public Client getStatelessClientFromNet( String numBoitier){

        String result = this.getRawClientResponse(numBoitier);

        Log.d("clientmanager", "result from clientmanager : \n"+result);

        try{
            LOG.error("result from clientmanager : "+result);
            Client newC = null;
            // mClient is not modified. A parse exception yields null.
            newC = mDAOClient.parseClient(result);
            return newC;
        }catch(Exception ex){
            LOG.error("error in getStatelessClientFromNet in part \"parse response server\" : "+ex.getMessage());
        }

        return null;
    }


    /**
     * Gets the client info from built-in demo data or from the server according to the
     * 'isDemo' parameter
     */
    public boolean getClientFromNet( String numBoitier){

        String result = this.getRawClientResponse(numBoitier);

        Log.d("clientmanager", "result from clientmanager : \n"+result);

        boolean isOk = false;
        try{
            LOG.error("result from clientmanager : "+result);
            isOk = mDAOClient.parseServerResponse(result);
            // mClient is cleared after the parse, so the next getClient reads the client just
            // stored (or deleted) by the DAO. An exception leaves mClient unchanged.
            mClient = null;

        }catch(Exception ex){
            LOG.error("error in getClientFromNet in part \"parse response server\" : "+ex.getMessage());
        }

        return isOk;
    }



    /**
     * Returns "" when the fetch throws. In demo mode it returns a fixed single-client response.
     */
    private String getRawClientResponse( String numBoitier){
        String url = HttpUtility.UrlEncode( UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
                + "mob_clientinfo.php?imei=" + numBoitier);

        String result = "";
        try{
            if(isDemo)
                result = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Retour><Clients Version=\"1223918902\" Fichier=\"Clients.xml\">\n\t<Client Id=\"1\" Nom=\"Exemplor\" IdBoitier=\"123\" IdServeur=\"25\" IdVehicule=\"625\" IdCatVehicule=\"35\" NomVehicule=\"Demo\" Immatriculation=\"AA-999-AA\" PoidsMax=\"10000\" />\n</Clients></Retour>";
            else{
                result = TransfertHTTP.execute(url);
            }
        }
        catch(Exception ex){
            LOG.error("error in getClientFromNet in part \"get response server\" : "+ex.getMessage());
        }
        return result;
    }



     /**
     * Gets the identity info from the local data source, cached after the first call
     */
    public Identification getIdentification(){
        // A null result is not cached, so the DAO is queried again next time.
        if( mIdentification == null) mIdentification= mDAOClient.getIdentification();
        return mIdentification;
    }



    /**
     * Gets the identity info from built-in demo data or from the server according to the
     * 'isDemo' parameter
     */
    public boolean getIdentificationFromNet( String numBoitier){

        String url = HttpUtility.UrlEncode( UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
                + "mob_identification.php?imei=" + numBoitier);

        String result = "";
        try{
            if(isDemo)
                result = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<Retour><Identification Ack=\"1\" Note=\"Nom utilisateur\" IdClient=\"65\" IdUtilisateur=\"324\" /></Retour>";
            else{
                result = TransfertHTTP.execute(url);
            }
        }
        catch(Exception ex){
            LOG.error("error in getIdentificationFromNet in part \"get response server\" : "+ex.getMessage());
        }

        boolean isOk = false;
        try{
            // This goes through the same parseServerResponse that handles the client response.
            // mIdentification is not refreshed here.
            isOk = mDAOClient.parseServerResponse(result);
        }catch(Exception ex){
            LOG.error("error in getIdentificationFromNet in part \"parse response server\" : "+ex.getMessage());
        }

        return isOk;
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



    @Override
    public void deleteData(){
        // The DAO data is deleted first, then both caches are cleared so later reads reload.
        // kelinaClient is kept.
        mDAOClient.deleteData();
        mClient = null;
        mIdentification = null;
    }


    
    /**
     * Client pour l'application kelina
     * @return kelinaClient
     */
    public Client getKelinaClient() {
		return kelinaClient;
	}



	/**
    * Gets the kelina client info from built-in demo data or from the server according to the
    * 'isDemo' parameter
    */
   public Client getKelinaClientInfoFromNet( String numBoitier){
       Log.d("clientmanager", "result from clientmanager pour kelina : imei="+numBoitier);
       // A failed fetch or parse stores null here, replacing any previous kelina client.
       kelinaClient = this.getStatelessClientFromNet(numBoitier);
       return kelinaClient;
   }

}
