/*
 * Reads a contract through a DAO and refreshes contract data from the server. getContractFromNet
 * requests client.php with the IMEI, or uses a built-in sample in demo mode, and passes the
 * response to the DAO parser; getContract then looks it up by contact id. configureManager must
 * run first, since it creates the DAO.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOContract;
import fr.garrivex.libdroid_geotransdial.object.Contract;

public class ContractManager extends Manager {
	private Contract mContract = null;
	private DAOContract mDAOContract = null;

	private ContractManager() {
		
	}
	
	/**
	 * Lazy singleton in the base class's map, with a second check under the lock.
	 */
	public static ContractManager getInstance() {
		if (!INSTANCES_MAP.containsKey(ContractManager.class)) {
            synchronized (ContractManager.class) {
                if (!INSTANCES_MAP.containsKey(ContractManager.class)) {
                	INSTANCES_MAP.put(ContractManager.class, new ContractManager());
                }
            }
        }
        
        return (ContractManager)INSTANCES_MAP.get(ContractManager.class);
	}
	
	@Override
	public void configureManager(String name) {
		super.configureManager(name);
		
		mContract = null;
		
		mDAOContract = new DAOContract();
		mDAOContract.configure(mContext, name);
	}

	@Override
	public void saveInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void deleteData() {
		
	}
	
	public Contract getContract(String idContact) {
		
		// Before configuration the DAO is null, and the last cached contract is returned; it is
		// null at first.
		if(mDAOContract != null)
			mContract = mDAOContract.getContract(idContact);
		
		return mContract;
	}
	
	public boolean getContractFromNet(String imei) {
		
		boolean ret = false;
	
		String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) 
				+ "client.php?" 
				+ "imei="+ imei; 
		
		url = HttpUtility.UrlEncode(url);
		
		String response = "";
		
		try {
			if(isDemo) {
				response = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" + 
						"<Retour>\n" + 
						"<Client client_id=\"136\" client_nom=\"demo 01\" />\n" + 
						"</Retour>";
			}
			else {
				response = TransfertHTTP.execute(url);
			}
		}catch(Exception e) {
			LOG.error("error in getContractFromNet in part \"get response server\" : " + e.getMessage());
			// A failed fetch leaves an empty response, which is still handed to the parser.
			response = "";
		}
		
		try {
			// The result is whatever the parser reports; it stays false if parsing throws.
			ret = mDAOContract.parseServerResponse(response);
		}catch(Exception e) {
			LOG.error("error in getContractFromNet in part \"parse response server\" : " + e.getMessage());
		}
		
		return ret;
	}

	@Override
	public void stopAllToExit() {

	}
}
