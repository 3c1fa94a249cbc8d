/*
 * Saves the client and identification XML that the server sends as two files under the configured
 * folder. It reads them back as Client and Identification objects through Simple XML and the
 * FluxRetour envelope. parseServerResponse picks the target file from the reply text, and a "-1"
 * reply wipes both files through deleteData. parseClient does the same Client parse on a string
 * without touching disk. configure must be called before any file access.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxClient;
import fr.garrivex.libdroid_geotransdial.flux.FluxClients;
import fr.garrivex.libdroid_geotransdial.flux.FluxIdentification;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.libdroid_geotransdial.object.Identification;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOClient {
	
	private static Logger		LOG = LoggerFactory.getLogger(DAOClient.class);
	private final static String	IDENTIFICATION_FILE = "identification.xml";
	private final static String	CLIENT_FILE = "client.xml";
	private String				mPathToFile = "";
	private Context 			mContext = null;
	
	
	public DAOClient(){
		
	}
	
	public void configure(Context pContext, String pathToFile){
		mContext = pContext;
		mPathToFile = pathToFile;
		mPathToFile = mPathToFile.endsWith("/") ? mPathToFile : (mPathToFile + "/");
	}
	

	public boolean parseServerResponse(String serverResponse){
		boolean result = false;
		
		// "OK" is a success with nothing to write.
		if(serverResponse.equals("OK")) {
			result=true;
		}else if(serverResponse.equals("-1")){	// imei non autorisé => on efface toute trace de Client
			// "-1" deletes both stored files and returns false.
			LOG.error("DAOCLIENT parseServerResponse reponse egal -1 donc imei pas ou plus autorisé.");
			deleteData();
		}else {
			if (!serverResponse.equals("")) {
				File file = new File(mPathToFile+CLIENT_FILE);
				// Replies containing "Identification" go to identification.xml. Any other
				// non-empty text, e.g. a client list, goes to client.xml.
				if(serverResponse.contains("Identification")){
					file = new File(mPathToFile+IDENTIFICATION_FILE);
				}
				try {
					result = FileTools.writeStringInFile(file,serverResponse);
				}catch(Exception e){
					LOG.error("error in parseServerResponse : "+e.getMessage());
				}
			}else{
				// An empty reply returns false.
				LOG.error("DAOCLIENT parseServerResponse pas de reponse ou reponse vide");
			}
		}
		return(result);
	}
	
	
	public Client getClient(){
		try {
			File file = new File(mPathToFile+CLIENT_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String fluxstring = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				
				// read fluxClients xml into java object
				FluxClients fluxClients = null;
				try {
					fluxClients = serializer.read(FluxRetour.class, fluxstring).getFluxClients();
				}catch(Exception e){
					LOG.error("error deserialise flux Client: " +e.getMessage() + ";flux="+fluxstring);
				}
				
				if(fluxClients != null){
					// Only the first client in the list is used. An empty list makes get(0) throw,
					// and the outer catch turns that into null.
					Client client =new Client(fluxClients.getlClient().get(0));
					return(client);
				}
			}
		
			return(null);
			
		}catch(Exception e){
			LOG.error("error while getting Client : " + e.getMessage());
			return(null);
		}
	}
	
	
	public Client parseClient(String pStrFluxClient){
		String fluxstring = pStrFluxClient;
		Serializer serializer = new Persister();
		
		Client result = null;
		// read fluxClients xml into java object
		FluxClients fluxClients = null;
		try {
			// No disk access: the string is parsed directly, and a parse failure logs the flux and
			// returns null. There is no outer catch here, so an empty client list lets get(0)'s
			// exception reach the caller.
			fluxClients = serializer.read(FluxRetour.class, fluxstring).getFluxClients();
		}catch(Exception e){
			LOG.error("error deserialise flux Client: " +e.getMessage() + ";flux="+fluxstring);
		}
		
		if(fluxClients != null){
			result =new Client(fluxClients.getlClient().get(0));
			return(result);
		}
	
		return(result);
	}
	

	/**
	 * lit le flux identification sur disque
	 */
	public Identification getIdentification(){
		try {
			File file = new File(mPathToFile+IDENTIFICATION_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
			
				String fluxString = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				
				// read fluxIdentification xml into java object
				FluxIdentification flux = null;
				try {
					flux = serializer.read(FluxRetour.class, fluxString).getFluxIdentification();
				}catch(Exception e){
					LOG.error("error deserialise flux : client " + e.getMessage());
				}
				
				if(flux != null){
					// null when the file is missing, unreadable, or has no identification part.
					Identification identification =new Identification(flux);
					return(identification);
				}
			}
		
			return(null);
			
		}catch(Exception e){
			LOG.error("error while getting Identification : " + e.getMessage());
			return(null);
		}
	}
	
	
	public void deleteData(){
		File file = new File(mPathToFile+IDENTIFICATION_FILE);
		// Delete results are ignored, so missing files are not an error.
		file.delete();
		file = new File(mPathToFile+CLIENT_FILE);
		file.delete();
	}
}
