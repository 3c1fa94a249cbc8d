/*
 * Keeps local XML copies of the DASRI points of interest and of one zone set for them, both in a
 * DASRI subfolder, and turns their entries into DasriPOI and Zone objects. configure must run
 * first, since every path comes from the folder it sets. parseServerResponse replaces both files
 * and both caches from a new server list. loadData and loadPOIZones each fill their cache from a
 * file on first use, and getAllDasriPOI and getAllDasriPOIZones build objects from those caches.
 * getActualVersion reads the POI file's version on each call, apart from the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao.Dasri;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriPOI;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriPOIs;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxPOIZones;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxZone;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriPOI;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAODasriPOI {

	private static final String FILE_NAME_XML = "DasriPOI.xml";

	private static final String ZONES_FILE_NAME_XML = "DasriPOIZones.xml";

    private static final String FOLDER_NAME = "DASRI";
	
	private static Logger LOG = LoggerFactory.getLogger(DAODasriPOI.class);

	/**
	 * Folder for both XML files, ending in "/" once configure has run; empty before that.
	 */
	private String mPathToFile;
	
	private Context mContext;
	
	/**
	 * Cached POI flux. loadData rereads the file while this, or its list, is null.
	 */
	private FluxDasriPOIs fluxDasriPOIs;
	
	/**
	 * Cached zone set, loaded separately by loadPOIZones. It starts out null.
	 */
	private FluxPOIZones fluxPOIZones;

	public DAODasriPOI(){
		this.mPathToFile = "";
		this.mContext = null;
		this.fluxDasriPOIs = null;
	}
	
	/**
	 * For example, "/sdcard/app" and "/sdcard/app/" both become "/sdcard/app/DASRI/". pathToFile
	 * must not be null.
	 */
	public void configure(Context context, String pathToFile){
		mContext = context;
		if(!pathToFile.endsWith("/")){
			pathToFile+="/";
		}
		mPathToFile = pathToFile + FOLDER_NAME + "/";
	}

	/**
	 * Only a reply that deserializes into a POI flux changes stored data: both files and caches
	 * are replaced, and the converted POIs are returned. "OK", "-1", an empty string, a MAJListe
	 * reply or a failed parse all return an empty list.
	 */
	public ArrayList<DasriPOI> parseServerResponse(String serverResponse){
		ArrayList<DasriPOI> listDasriPOI = new ArrayList<DasriPOI>();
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
				FluxDasriPOIs fluxDasriPOIs = null;
				try{
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, serverResponse);
					fluxDasriPOIs = fluxRetour.getFluxDasriPOIs();
				}catch(Exception e){
					LOG.error(getClass().getSimpleName()+" error parseServerResponse flux : "+e.getMessage());
				}
				if(fluxDasriPOIs != null){
					// Deletes both the POI file and the zones file. saveData and
					// createPOIZonesFile write only absent files, so this lets them store the new
					// content.
					deleteData();
					// The cache exists before the loop, so a null or empty incoming list still
					// yields an empty stored list with a version.
					this.fluxDasriPOIs = new FluxDasriPOIs();
					this.fluxDasriPOIs.setListDasriPOI(new ArrayList<FluxDasriPOI>());
					if(fluxDasriPOIs.getListDasriPOI() != null)
					for(FluxDasriPOI fluxDasriPOI :fluxDasriPOIs.getListDasriPOI()){
						if(this.fluxDasriPOIs == null){
							this.fluxDasriPOIs = new FluxDasriPOIs();
							ArrayList<FluxDasriPOI> list = new ArrayList<FluxDasriPOI>();
							this.fluxDasriPOIs.setListDasriPOI(list);
						}
						this.fluxDasriPOIs.getListDasriPOI().add(fluxDasriPOI);
						DasriPOI dasriPOI = new DasriPOI(fluxDasriPOI);
						listDasriPOI.add(dasriPOI);
					}

					// Only the first zone set is written. An empty zone list writes no zones file.
					if(fluxDasriPOIs.getListPOIZones() != null && !fluxDasriPOIs.getListPOIZones().isEmpty())
						createPOIZonesFile(fluxDasriPOIs.getListPOIZones().get(0));

					// The version is copied from the reply, so getActualVersion reports it once
					// saveData has written the file.
					this.fluxDasriPOIs.setVersion(fluxDasriPOIs.getVersion());
				}
				// Also runs after a failed parse. In that case the POI file was not deleted, so if
				// it is still present nothing is written.
				saveData();
			}
		}
		return listDasriPOI;
	}

	/**
	 * Writes the zone set only if its file is absent. A write failure is only logged, and
	 * parseServerResponse goes on to save the POI file.
	 */
	private void createPOIZonesFile(FluxPOIZones fluxPOIZones){

		File file = new File(mPathToFile+ZONES_FILE_NAME_XML);
		FileTools.checkFileFolderAvailability(file);
		if(!file.exists()) {
			Serializer serializer = new Persister();
			try{
				serializer.write(fluxPOIZones, file);
			}catch(Exception e){
				LOG.error("error creating zones file saveData flux : "+e.getMessage());
			}
		}

	}

	/**
	 * Returns "DasriPOIZones" for "DasriPOIZones.xml". It is static, so callers can name the file
	 * without an instance.
	 */
	public static String getZonesFileNameWithoutExtension(){
		return ZONES_FILE_NAME_XML.split("\\.")[0];
	}

	public static String getZonesFileNameXml(){
		return ZONES_FILE_NAME_XML;
	}

	/**
	 * Reads the zones file only while the cache is null. Unlike loadData it checks that the file
	 * exists but not its size, and it creates no file. Returns false only when deserialization
	 * fails, and true with the cache still null when the file is missing.
	 */
	public boolean loadPOIZones(){
		LOG.debug("loadPOIZones started");
		if(fluxPOIZones == null){
			File fileXml = new File(mPathToFile+ZONES_FILE_NAME_XML);
			LOG.debug("POIZones File opened");
			FileTools.checkFileFolderAvailability(fileXml);
			if(fileXml.exists()) {
				LOG.debug("POIZones File exists");
				String strXml = FileTools.readFileToStr(fileXml, false);
				LOG.debug("File readed");

				Serializer serializer = new Persister();
				try {
					FluxPOIZones fluxPOIZones = serializer.read(FluxPOIZones.class, strXml);
					LOG.debug("FluxDasriPOIs readed");
					this.fluxPOIZones = fluxPOIZones;
					if(this.fluxPOIZones == null) {
						LOG.debug("fluxPOIZones == null");
						this.fluxPOIZones = new FluxPOIZones();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux fluxDasriPOIs: " + e.getMessage());
					return false;
				}
			}
			else{
				LOG.error("POIZones File doesn't exist");
			}
		}
		return true;
	}

    /**
     * Reads the POI file only while the cache or its list is null. Returns false only on a
     * deserialization failure. A missing or empty file returns true and leaves the cache
     * unchanged.
     */
    public boolean loadData(){
        LOG.debug("loadData start");
        if(fluxDasriPOIs == null || fluxDasriPOIs.getListDasriPOI() == null){
            File fileXml = new File(mPathToFile+FILE_NAME_XML);
            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(fileXml);
            if(fileXml.exists() && fileXml.length() > 0) {
                LOG.debug("File exist");
                String strXml = FileTools.readFileToStr(fileXml, false);
                LOG.debug("File readed");

                Serializer serializer = new Persister();
                try {
                    FluxDasriPOIs fluxDasriPOIs = serializer.read(FluxDasriPOIs.class, strXml);
                    LOG.debug("FluxDasriPOIs readed");
                    this.fluxDasriPOIs = fluxDasriPOIs;
                    if(this.fluxDasriPOIs == null) {
                        LOG.debug("fluxDasriPOIs == null");
                        this.fluxDasriPOIs = new FluxDasriPOIs();
                    }
                } catch (Exception e) {
                    LOG.error("error deserialise flux fluxDasriPOIs: " + e.getMessage());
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
	 * Writes the cached POI flux only when the file is absent. An existing file is left as is and
	 * true is returned.
	 */
	public boolean saveData(){
		File file = new File(mPathToFile+FILE_NAME_XML);
		FileTools.checkFileFolderAvailability(file);
		if(!file.exists()) {
			Serializer serializer = new Persister();
			try{
				serializer.write(fluxDasriPOIs, file);
			}catch(Exception e){
				LOG.error("error saveData flux : "+e.getMessage());
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Removes both files and both caches, so the next loads reread disk and the next writes go
	 * through.
	 */
	public void deleteData(){
		File file = new File(mPathToFile+FILE_NAME_XML);
		file.delete();
		file = new File(mPathToFile+ZONES_FILE_NAME_XML);
		file.delete();
		fluxDasriPOIs = null;
		fluxPOIZones = null;
	}
	
	public String getPathToFolder(){
		return mPathToFile;
	}
	
    /**
     * Returns null when the POI file fails to deserialize. Returns an empty list when nothing is
     * stored or when building the objects throws.
     */
    public ArrayList<DasriPOI> getAllDasriPOI(){
    	try{
            if(!loadData())
            	return null;
            ArrayList<DasriPOI> listDasriPOI = new ArrayList<DasriPOI>();
            if(fluxDasriPOIs != null){
	            for(FluxDasriPOI fluxDasriPOI :fluxDasriPOIs.getListDasriPOI()){
	            	DasriPOI dasriPOI = new DasriPOI(fluxDasriPOI);
					listDasriPOI.add(dasriPOI);
	            }
            }
            return listDasriPOI;
    	}catch(Exception e){
    		LOG.error("error while getting DasriPOI : "+e.getMessage());
    		return new ArrayList<DasriPOI>();
    	}
    }

	/**
	 * Follows the same pattern for zones. Returns null when the zones file fails to deserialize,
	 * otherwise one Zone per stored FluxZone, or an empty list when nothing is cached or
	 * conversion throws.
	 */
	public ArrayList<Zone> getAllDasriPOIZones(){
		try{
			if(!loadPOIZones())
				return null;
			ArrayList<Zone> listDasriPOIZones = new ArrayList<Zone>();
			if(fluxPOIZones != null){
				for(FluxZone fluxZone :fluxPOIZones.getListZones()){
					Zone zone = new Zone(fluxZone);
					listDasriPOIZones.add(zone);
				}
			}
			return listDasriPOIZones;
		}catch(Exception e){
			LOG.error("error while getting DasriPOI : "+e.getMessage());
			return new ArrayList<Zone>();
		}
	}

	/**
	 * Parses the POI file on each call without touching the cache. The result stays "0" when the
	 * file is missing or its content cannot be read.
	 */
	public String getActualVersion() {

		String zero = "0";

		try{

			File fileXml = new File(mPathToFile+FILE_NAME_XML);
			FileTools.checkFileFolderAvailability(fileXml);

			if(fileXml.exists()) {

				String strXml = FileTools.readFileToStr(fileXml, false);

				Serializer serializer = new Persister();
				FluxDasriPOIs fluxDasriPOIs = null;

				try {
					fluxDasriPOIs = serializer.read(FluxDasriPOIs.class, strXml);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux FluxDasriPOIs: " + e.getMessage());
				}

				if(fluxDasriPOIs != null)
					zero = fluxDasriPOIs.getVersion()+"";
			}

		}catch(Exception e){
			LOG.error("error in getActualVersion FluxDasriPOIs : "+e.getMessage());
		}

		return zero;
	}

    /**
     * Keeps the text before the first dot, giving "DasriPOI" for "DasriPOI.xml".
     */
    public String getFileNameWithoutExtension(){
        return FILE_NAME_XML.split("\\.")[0];
    }

}
