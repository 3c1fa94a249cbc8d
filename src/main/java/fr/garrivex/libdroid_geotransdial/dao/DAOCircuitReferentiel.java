/*
 * Keeps the reference list of theoretical circuits in one file, Lescircuit.xml, under the folder
 * given to configure. parseServerResponse stores the server's XML there. getAllCircuitReferentiel
 * deserializes it through FluxRetour into CircuitTheo objects, and getVersionNumber reads the
 * stored version for the next request. configure must run first, because every path depends on
 * mPathToFile.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxContacts;
import fr.garrivex.libdroid_geotransdial.flux.FluxRefCircuit;
import fr.garrivex.libdroid_geotransdial.flux.FluxRefCircuits;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOCircuitReferentiel {
	
	private static Logger LOG= LoggerFactory.getLogger(DAOCircuitReferentiel.class);
	private static final String	CIRCUIT_REFERENTIEL_FILE = "Lescircuit.xml";
	private String				mPathToFile = "";
	private Context 			mContext = null;
	
	public DAOCircuitReferentiel(){
		
	}
	
	
	public void configure(Context pContext, String pathToFile){
		mContext = pContext;
		mPathToFile = pathToFile;
		// Adds a trailing slash if missing so the file name can be appended.
		mPathToFile = mPathToFile.endsWith("/") ? mPathToFile : (mPathToFile + "/");
	}
	
	
	
	public String getVersionNumber(){
		// Default version sent when no file exists or it cannot be read: the LibUtils date string
		// built from 0L.
		String result=LibUtils.getStringDate(0L,"yyyy-MM-dd HH:mm:ss");
	
		try {
			File file = new File(mPathToFile+CIRCUIT_REFERENTIEL_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String fluxStr = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				
				// read fluxContacts xml into java object
				FluxContacts fluxContact = null;
				try {
					// The version is taken from the contacts part of the stored FluxRetour. If
					// that part is absent or parsing fails, the default stays.
					fluxContact = serializer.read(FluxRetour.class, fluxStr).getFluxContacts();
				}catch(Exception e){
					LOG.error("error deserialize flux : " + e.getMessage());
				}
			
				if(fluxContact != null){
					result = fluxContact.getVersion()+"";					
				}
			}else{
				// pas de fichier => premiere version demandée
				result=LibUtils.getStringDate(0L,"yyyy-MM-dd HH:mm:ss");
			}
		}catch (Exception e){
			LOG.error("error in getVersionNumber : " + e.getMessage());
		}

		return(result);
	}
	

	public boolean parseServerResponse(String serverResponse){
		boolean result = false;
		//si il n'y a pas de mise à jour, le serveur renvoie upt="0", dans ce cas on return true
		if((serverResponse.contains("upt=\"0\""))||(serverResponse.equals("-1"))) {
			result=true;
		}else {
			if (!serverResponse.equals("")) {
				File file = new File(mPathToFile+this.CIRCUIT_REFERENTIEL_FILE);
				try {
					result = FileTools.writeStringInFile(file,serverResponse);
				}catch(Exception e){
					LOG.error("error in parseServerResponse : "+e.getMessage());
				}
			}
		}
		
		return(result);
	}
	
	
	public ArrayList<CircuitTheo> getAllCircuitReferentiel(){
		try {
			File file = new File(mPathToFile+this.CIRCUIT_REFERENTIEL_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {

				ArrayList<CircuitTheo> result = new ArrayList<CircuitTheo>();
				
				String fluxString = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				
				// read fluxRefCircuits xml into java object
				FluxRefCircuits flux = null;
				try {
					flux = serializer.read(FluxRetour.class, fluxString).getFluxRefCircuits();
				}catch(Exception e){
					LOG.error("error deserialise flux : " + e.getMessage());
				}
				
				if(flux != null){
					// parsage du contenu du fichier
					for(FluxRefCircuit fluxCircuit:flux.getlCircuit()){
						CircuitTheo circuit = new CircuitTheo(fluxCircuit);
						result.add(circuit);
					}
				}
				return(result);
			}else{
				// A missing file gives an empty list, but an exception gives null, so callers must
				// handle both.
				return(new ArrayList<CircuitTheo>());
			}
		
		}catch(Exception e){
			LOG.error("error while getting circuit : " + e.getMessage());
			return(null);
		}
	}
	
	
	public String getPathToFolder(){
		return(mPathToFile);
	}
}
