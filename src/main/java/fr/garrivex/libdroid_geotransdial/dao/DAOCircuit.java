/*
 * Stores circuit data as XML files in one folder and reads it back, so configure must run first
 * because every path is built from mPathToFile. parseServerResponse writes server replies to disk,
 * and the getters list the folder's .xml files and deserialize them with Simple XML through the
 * FluxRetour envelope into Circuit objects. A separate context file holds the circuit in progress.
 * saveContexte copies kilometre and dump data from VehicleManager and ExutoireManager into it, and
 * getContexte pushes that data back into them. The context prefix and the ref set by the
 * two-argument parse are instance state that change later file names.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxCircuit;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.manager.ExutoireManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.VehicleManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOCircuit {
	
	private static Logger		LOG					= LoggerFactory.getLogger(DAOCircuit.class);
	/**
	 * Not final: the two-argument parseServerResponse rewrites it to CIRCUIT_PREFIXE + ref +
	 * CIRCUIT_EXT, and getVersionNumber and the one-argument parse then use that circuit's file
	 * instead of circuit.xml.
	 */
	private String				CIRCUIT_FILE 		= "circuit.xml";
	private String				CIRCUIT_CONTEXT_FILE= "ContexteCircuit.xml";
	private String				CIRCUIT_CONTEXT_FILE_TEMP= "ContexteCircuitTemp.xml";
	/**
	 * Prepended to both context file names and empty until setPrefixeContexteFile is called, so
	 * prefix "A_" gives A_ContexteCircuit.xml and A_ContexteCircuitTemp.xml.
	 */
	private String				PREFIXE_CIRCUIT_CONTEXT_FILE="";
	private String				CIRCUIT_PREFIXE		   ="";
	private String				CIRCUIT_REF		       ="";
	private String				CIRCUIT_EXT		       =".xml";
	/**
	 * Event code that haveContexteFile sends when it removes an unreadable context file.
	 */
	private final static String	EVENT_CODE_CONTEXT_DELETED="40012";
	private String				mPathToFile = "";
	private Context 			mContext = null;
	
	
	public DAOCircuit(){
	}
	
	
	public void configure(Context pContext, String pathToFile){
		mContext = pContext;
		mPathToFile = pathToFile;
		// Adds a trailing slash if missing so file names can be appended directly, e.g.
		// "/data/circ" becomes "/data/circ/".
		mPathToFile = mPathToFile.endsWith("/") ? mPathToFile : (mPathToFile + "/");
	}
	
	
	public String getVersionNumber(){
		// Fallback version when the file is missing or unreadable: the string LibUtils builds from
		// 0L with this pattern, which is sent as a request for the first version.
		String result=LibUtils.getStringDate(0L,"yyyy-MM-dd HH:mm:ss");
	
		try {
			File file = new File(mPathToFile+CIRCUIT_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String fluxStr = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				
				// read fluxCircuit xml into java object
				FluxCircuit fluxCircuit = null;
				try {
					// The file holds the whole FluxRetour envelope, and only its circuit part
					// carries the version. A parse failure leaves fluxCircuit null, so the
					// fallback stands.
					fluxCircuit = serializer.read(FluxRetour.class, fluxStr).getFluxCircuit();
				}catch(Exception e){
					LOG.error("error deserialize flux : " + e.getMessage());
				}
			
				if(fluxCircuit != null){
					result = fluxCircuit.getVersion()+"";					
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
				File file = new File(mPathToFile+CIRCUIT_FILE);
				try {
					result = FileTools.writeStringInFile(file,serverResponse);
				}catch(Exception e){
					LOG.error("error in parseServerResponse : "+e.getMessage());
				}
			}
		}
		
		return(result);
	}
	
	
	//surcharged method
	public boolean parseServerResponse(String serverResponse, String circuitRef){
		boolean result = false;
		//si il n'y a pas de mise à jour, le serveur renvoie upt="0", dans ce cas on return true
		if((serverResponse.contains("upt=\"0\""))||(serverResponse.equals("-1"))) {
			result=true;
		}else {
			// reponse MAJListe : rien a ecrire, succes si le serveur repond ok
			if(serverResponse.contains("MAJListe")){
				FluxMajListe fluxMajListe = null;
				Serializer serializer = new Persister();
				try {
					fluxMajListe = serializer.read(FluxRetour.class, serverResponse).getFluxMajListe();
				}catch(Exception e){
					LOG.error("error deserialise flux MAJListe : circuit " + e.getMessage());
				}
				
				if(fluxMajListe != null){
					if(fluxMajListe.getReponseServeur().toLowerCase().equals("ok")){
						result=true;
					}
				}
			}else if (!serverResponse.equals("")) {
				// These fields keep the last ref after the call returns. For example, ref "C12"
				// with an empty prefix makes CIRCUIT_FILE "C12.xml" for every later call on this
				// instance.
				CIRCUIT_REF = circuitRef;
				CIRCUIT_FILE= CIRCUIT_PREFIXE + CIRCUIT_REF+CIRCUIT_EXT;	// on construit le nom du fichier à ecrire
				File file = new File(mPathToFile+CIRCUIT_FILE);
				try {
					result = FileTools.writeStringInFile(file,serverResponse);
				}catch(Exception e){
					LOG.error("error in parseServerResponse : "+e.getMessage());
				}
			}
		}
		return(result);
	}
	
	
	public ArrayList<Circuit> getAllCircuit(){
		try {
			File folder = new File(mPathToFile);
			
			if (folder.exists()) {
				ArrayList<Circuit> result = new ArrayList<Circuit>();
				// Every .xml file in the folder is tried, including the context files. Entries
				// whose content does not deserialize into a circuit flux are left out of the
				// result.
				File[] files = folder.listFiles(new FileFilter() {
					public boolean accept(File file) {
						boolean rep = file.getName().endsWith(".xml");
						return (rep);
					}
				});
				
				if(files.length>0){
					
					for(File file:files){
						String fluxString;
						fluxString = FileTools.readFileToStr(file, false);
						Serializer serializer = new Persister();
					
						// read fluxCircuit xml into java object
						FluxCircuit flux = null;
						try {
							flux = serializer.read(FluxRetour.class, fluxString).getFluxCircuit();
						}catch(Exception e){
							LOG.error("error deserialise flux : circuit " + e.getMessage());
						}
						
						if(flux != null){
							Circuit circuit = new Circuit(flux);
							result.add(circuit);
						}
					} // fin parcours liste fichiers
				}
				
				return(result);
			}else{
				// A missing folder or any exception gives an empty list, never null.
				return(new ArrayList<Circuit>());
			}
		
		}catch(Exception e){
			LOG.error("error while getting circuit : " + e.getMessage());
			return(new ArrayList<Circuit>());
		}
	}
	
	
	public ArrayList<String> getAllCircuitRef(){
		try {
			File folder = new File(mPathToFile);
			
			if (folder.exists()) {
				ArrayList<String> result = new ArrayList<String>();
				File[] files = folder.listFiles(new FileFilter() {
					public boolean accept(File file) {
						boolean rep = file.getName().endsWith(".xml");
						return (rep);
					}
				});
				
				if(files.length>0){
					for(File file:files){
						String file_name = file.getName();
						// The ref is the file name with ".xml" removed, e.g. "C12.xml" gives
						// "C12". Every .xml file is listed, context files included.
						file_name = file_name.replace(CIRCUIT_EXT, "");
						result.add(file_name);
					}// fin parcours liste fichiers
				}
				
				return(result);
			}else{
				return(new ArrayList<String>());
			}
		
		}catch(Exception e){
			LOG.error("error while getting circuitRef on disk : " + e.getMessage());
			return(new ArrayList<String>());
		}
	}
	
	
	public Circuit getCircuitByRef(String pRefCircuit){
		try {
			Circuit result = null;
			File folder = new File(mPathToFile);
			
			if (folder.exists()) {
				File[] files = folder.listFiles(new FileFilter() {
					public boolean accept(File file) {
						boolean rep = file.getName().endsWith(".xml");
						return (rep);
					}
				});
				
				if(files.length>0){
					for(File file:files){
						String file_name = file.getName();
						file_name = file_name.replace(CIRCUIT_EXT, "");
						// le fichier correspond-il au circuit demandé ?
						if(file_name.toLowerCase().equals(pRefCircuit.toLowerCase())){
							String fluxString;
							fluxString = FileTools.readFileToStr(file, false);
							Serializer serializer = new Persister();
						
							// read fluxCircuit xml into java object
							FluxCircuit flux = null;
							try {
								flux = serializer.read(FluxRetour.class, fluxString).getFluxCircuit();
							}catch(Exception e){
								LOG.error("error deserialise flux : circuit " + e.getMessage());
							}
							
							if(flux != null){
								result = new Circuit(flux);
							}
							break;
						}
					}// fin parcours liste fichiers
				}
			}
			
			// null when the folder is missing, no file matches, or the matching file does not
			// parse.
			return(result);
			
		}catch(Exception e){
			LOG.error("error while getting circuit : " + e.getMessage());
			return(null);
		}
	}
	
	
	
	/**
	 * enregistre le contexte du circuit de façon atomique via un fichier temporaire qui est renommé
	 */
	public boolean saveContexte(Circuit circuit){
		// A null circuit writes nothing and still returns true. Only an exception gives false.
		if (circuit != null) {
			try {
				// Live kilometre values and the dump list are copied into the caller's circuit
				// object before writing, so the saved context mirrors manager state at this
				// moment.
				circuit.setKmDepart(VehicleManager.getInstance().getKmDepart());
				circuit.setKmArrivee(VehicleManager.getInstance().getKmArrivee());
				circuit.setMLstVidages(ExutoireManager.getInstance().getListVidages());
				
				File file= new File(mPathToFile+PREFIXE_CIRCUIT_CONTEXT_FILE+this.CIRCUIT_CONTEXT_FILE_TEMP);
				Serializer serializer = new Persister();
				serializer.write(circuit, file);
				// Writing goes to the temp name first and is then renamed to the real name, so
				// getContexte only ever looks for the final name.
				file.renameTo(new File(mPathToFile+PREFIXE_CIRCUIT_CONTEXT_FILE+this.CIRCUIT_CONTEXT_FILE));
			}catch(Exception e){
				LOG.error("error while save contexte circuit : " + e.getMessage());
				return(false);
			}
		}
		return(true);
	}
	
	
	/**
	 * reconstitue le circuit sauvegardé sur disque
	 */
	public Circuit getContexte(){
		Circuit result= null;
		
		try {
			File file= new File(mPathToFile+PREFIXE_CIRCUIT_CONTEXT_FILE+this.CIRCUIT_CONTEXT_FILE);
			// An empty file is treated as absent. After a successful read, the saved values are
			// restored into the managers, the reverse of saveContexte.
			if (file.exists()&&(file.length()>0)) {
				Serializer serializer = new Persister();
				result=serializer.read(Circuit.class, file);
				if(result!= null){
					VehicleManager.getInstance().setKmDepart(result.getKmDepart());
					VehicleManager.getInstance().setKmArrivee(result.getKmArrivee());
					ExutoireManager.getInstance().setListVidages(result.getMLstVidages());
				}
			}
		}catch(Exception e){
			LOG.error("error while get contexte circuit : " + e.getMessage());
			// Any read or restore error gives null.
			return(null);
		}
		
		return(result);
	}

	
	public boolean haveContexteFile(){
		try {
			File file= new File(mPathToFile+PREFIXE_CIRCUIT_CONTEXT_FILE+this.CIRCUIT_CONTEXT_FILE);
			// Existence alone is not enough: the file is fully deserialized as a check. If that
			// fails, an operations message with EVENT_CODE_CONTEXT_DELETED and the current time is
			// raised, both context files are deleted, and false is returned.
			if (file.exists() && (file.length()>0)) {
				try {
				 	Serializer serializer = new Persister();
					Circuit circuit = serializer.read(Circuit.class, file);
					// Reading the start date is part of the check: a null parsed circuit throws
					// here and takes the delete path.
					Date dateDebCircuit= circuit.getDateDebCircuit();
				}catch (Exception e){
					InterfaceCreator.getInstance().createMsgExploitationLavar(EVENT_CODE_CONTEXT_DELETED, "Fichier ContexteCircuit supprimé le "+LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
					deleteContexteFile();
					LOG.error("ContexteCircuit file broken => deleted automatically");
					return false;
				}
				return true;
			}
		}catch(Exception e){
			LOG.error("error while ask haveContexteFile : " + e.getMessage());
			return(false);
		}
		
		return(false);
	}

	
	public boolean deleteContexteFile(){
		try {
			File file= new File(mPathToFile+PREFIXE_CIRCUIT_CONTEXT_FILE+this.CIRCUIT_CONTEXT_FILE);
			if (file.exists()) {
				// Both the real and temp context names are removed, and the delete results are
				// ignored. The method returns true unless an exception is thrown.
				file.delete();
			}
			file= new File(mPathToFile+PREFIXE_CIRCUIT_CONTEXT_FILE+this.CIRCUIT_CONTEXT_FILE_TEMP);
			if (file.exists()) {
				file.delete();
			}
			
		}catch(Exception e){
			LOG.error("error while get contexte circuit : " + e.getMessage());
			return(false);
		}
		
		return(true);
	}
	
	
	
	/**
	 * Returns the normalized path, which ends with a slash.
	 */
	public String getPathToFolder(){
		return(mPathToFile);
	}
	
	public void setPrefixeContexteFile(String pPrefixe){
		PREFIXE_CIRCUIT_CONTEXT_FILE = pPrefixe;
	}
}
