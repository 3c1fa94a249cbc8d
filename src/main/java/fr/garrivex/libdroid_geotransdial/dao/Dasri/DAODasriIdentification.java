/*
 * Keeps a local XML copy of the DASRI identification list in a DASRI subfolder and turns its
 * entries into DasriIdentification objects. configure must run first, since every file path is
 * built from the folder it sets. parseServerResponse replaces the stored file and the in-memory
 * flux when the server sends a new list. loadData fills the in-memory flux from the file on first
 * use, and getAllDasriIdentification builds objects from that cached flux. getActualVersion reads
 * the version straight from the file on each call and never touches the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao.Dasri;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriIdentification;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriIdentifications;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriIdentification;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAODasriIdentification {

	private static final String FILE_NAME_XML = "DasriIdentifications.xml";

    private static final String FOLDER_NAME = "DASRI";
	
	private static Logger LOG = LoggerFactory.getLogger(DAODasriIdentification.class);

	/**
	 * Folder holding the XML file, always ending in "/" once configure has run; empty before that.
	 */
	private String mPathToFile;
	
	private Context mContext;
	
	/**
	 * In-memory copy of the stored list. Null means it is not loaded yet or has been cleared, and
	 * loadData reads the file only while it is null.
	 */
	private FluxDasriIdentifications fluxDasriIdentifications;	
	
	public DAODasriIdentification(){
		this.mPathToFile = "";
		this.mContext = null;
		this.fluxDasriIdentifications = null;
	}
	
	/**
	 * Adds a trailing slash to the base if it lacks one, then appends the folder name, so
	 * "/sdcard/app" becomes "/sdcard/app/DASRI/". pathToFile must not be null.
	 */
	public void configure(Context context, String pathToFile){
		mContext = context;
		if(!pathToFile.endsWith("/")){
			pathToFile+="/";
		}
		mPathToFile = pathToFile + FOLDER_NAME + "/";
	}
	
	/**
	 * Only a reply that deserializes into an identification flux replaces the stored list, and the
	 * converted entries are returned. "OK", "-1", an empty string, a MAJListe reply or a reply
	 * that fails to parse all return an empty list.
	 */
	public ArrayList<DasriIdentification> parseServerResponse(String serverResponse){
		ArrayList<DasriIdentification> listDasriIdentification = new ArrayList<DasriIdentification>();
		if(serverResponse.equals("OK") || serverResponse.equals("-1")){
			// RAS
		}
		else if(serverResponse.contains("MAJListe")){
			LOG.error(getClass().getSimpleName()+" parseServerResponse flux : ");
			Serializer serializer = new Persister();
			FluxMajListe fluxMajListe = null;
			try{
				FluxRetour fluxRetour = serializer.read(FluxRetour.class, serverResponse);
				fluxMajListe = fluxRetour.getFluxMajListe();
			}catch(Exception e){
				LOG.error("error deserialise flux MAJListe - "+getClass().getSimpleName()+": "+e.getMessage());
			}
			if(fluxMajListe != null){
				fluxMajListe.getReponseServeur().toLowerCase().equals("ok");
			}
		}else{
			if(!serverResponse.equals("")){
				Serializer serializer = new Persister();
				FluxDasriIdentifications fluxDasriIdentifications = null;
				try{
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, serverResponse);
					fluxDasriIdentifications = fluxRetour.getFluxDasriIdentifications();
				}catch(Exception e){
					LOG.error(getClass().getSimpleName()+" error parseServerResponse flux : "+e.getMessage());
				}
				if(fluxDasriIdentifications != null){
					// Clearing the file first matters. saveData writes only when the file is
					// absent, so without this delete the new list would never reach disk.
					deleteData();
					for(FluxDasriIdentification fluxDasriIdentification :fluxDasriIdentifications.getListDasriIdentification()){
						// The cache is built from the first entry, because deleteData has just set
						// it to null.
						if(this.fluxDasriIdentifications == null){
							this.fluxDasriIdentifications = new FluxDasriIdentifications();
							ArrayList<FluxDasriIdentification> list = new ArrayList<FluxDasriIdentification>();	
							this.fluxDasriIdentifications.setListDasriIdentification(list);
						}
						this.fluxDasriIdentifications.getListDasriIdentification().add(fluxDasriIdentification);
						DasriIdentification dasriIdentification = new DasriIdentification(fluxDasriIdentification);
						listDasriIdentification.add(dasriIdentification);
					}
					// An empty incoming list still needs a cache object, so the version below can
					// be stored and saved.
					if(this.fluxDasriIdentifications == null){
						this.fluxDasriIdentifications = new FluxDasriIdentifications();
						this.fluxDasriIdentifications.setListDasriIdentification(new ArrayList<FluxDasriIdentification>());
					}
					this.fluxDasriIdentifications.setVersion(fluxDasriIdentifications.getVersion());
				}
				// Also runs after a failed parse. In that case the file was not deleted, so if it
				// is still present nothing is written.
				saveData();
			}
		}
		return listDasriIdentification;
	}

    /**
     * Reads the file only while the cache is null, so later calls reuse the cached flux until
     * deleteData clears it. Returns false only when the file content fails to deserialize. A
     * missing or empty file still returns true and leaves the cache null.
     */
    public boolean loadData(){
        LOG.debug("loadData start");
        if(fluxDasriIdentifications == null){
            File fileXml = new File(mPathToFile+FILE_NAME_XML);
            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(fileXml);
            if(fileXml.exists() && fileXml.length() > 0) {
                LOG.debug("File exist");
                String strXml = FileTools.readFileToStr(fileXml, false);
                LOG.debug("File readed");

                Serializer serializer = new Persister();
                try {
                    FluxDasriIdentifications fluxDasriIdentifications = serializer.read(FluxDasriIdentifications.class, strXml);
                    LOG.debug("FluxDasriIdentifications readed");
                    this.fluxDasriIdentifications = fluxDasriIdentifications;
                    if(this.fluxDasriIdentifications == null) {
                        LOG.debug("fluxDasriIdentifications == null");
                        this.fluxDasriIdentifications = new FluxDasriIdentifications();
                    }
                } catch (Exception e) {
                    LOG.error("error deserialise flux fluxDasriIdentifications: " + e.getMessage());
                    return false;
                }
            }
            else{
                try{
                    LOG.error("File doesn't exist");
                    // Leaves an empty file behind. Later calls treat an empty file as missing.
                    fileXml.createNewFile();
                }
                catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
	
	/**
	 * Serializes the cached flux only when the file does not exist yet. An existing file is kept
	 * as is and true is returned, so callers that want new content on disk must call deleteData
	 * first.
	 */
	public boolean saveData(){
		File file = new File(mPathToFile+FILE_NAME_XML);
		FileTools.checkFileFolderAvailability(file);
		if(!file.exists()) {
			Serializer serializer = new Persister();
			try{
				serializer.write(fluxDasriIdentifications, file);
			}catch(Exception e){
				LOG.error("error saveData flux : "+e.getMessage());
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Clears both disk and cache, so the next loadData rereads the file and the next saveData
	 * actually writes.
	 */
	public void deleteData(){
		File file = new File(mPathToFile+FILE_NAME_XML);
		file.delete();
		fluxDasriIdentifications = null;
	}
	
	public String getPathToFolder(){
		return mPathToFile;
	}
	
    /**
     * Returns null when the file cannot be deserialized. Returns an empty list when nothing is
     * stored or when building the objects throws.
     */
    public ArrayList<DasriIdentification> getAllDasriIdentification(){
    	try{
            if(!loadData())
            	return null;
            ArrayList<DasriIdentification> listDasriIdentification = new ArrayList<DasriIdentification>();
            if(fluxDasriIdentifications != null){
	            for(FluxDasriIdentification fluxDasriIdentification :fluxDasriIdentifications.getListDasriIdentification()){
	            	DasriIdentification dasriIdentification = new DasriIdentification(fluxDasriIdentification);
	            	listDasriIdentification.add(dasriIdentification);
	            }
            }
            return listDasriIdentification;
    	}catch(Exception e){
    		LOG.error("error while getting DasriIdentification : "+e.getMessage());
    		return new ArrayList<DasriIdentification>();
    	}
    }

	/**
	 * Parses the file on each call without using the cache. The result stays "0" when the file is
	 * missing or its content cannot be read.
	 */
	public String getActualVersion() {

		String zero = "0";

		try{

			File fileXml = new File(mPathToFile+FILE_NAME_XML);
			FileTools.checkFileFolderAvailability(fileXml);

			if(fileXml.exists()) {

				String strXml = FileTools.readFileToStr(fileXml, false);

				Serializer serializer = new Persister();
				FluxDasriIdentifications fluxDasriIdentification = null;

				try {
					fluxDasriIdentification = serializer.read(FluxDasriIdentifications.class, strXml);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux FluxDasriIdentifications: " + e.getMessage());
				}

				if(fluxDasriIdentification != null)
					zero = fluxDasriIdentification.getVersion()+"";
			}

		}catch(Exception e){
			LOG.error("error in getActualVersion FluxDasriIdentifications : "+e.getMessage());
		}

		return zero;
	}

    /**
     * Keeps the text before the first dot, giving "DasriIdentifications" for
     * "DasriIdentifications.xml".
     */
    public String getFileNameWithoutExtension(){
        return FILE_NAME_XML.split("\\.")[0];
    }

}
