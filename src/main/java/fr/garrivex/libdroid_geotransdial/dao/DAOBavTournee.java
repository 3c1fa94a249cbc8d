/*
 * Keeps the BAV rounds as an XML file in a PAV subfolder, along with an in-memory FluxBavTournees
 * copy. configure sets the folder and must come first. loadData fills the cache from the file
 * once, getAllTourneesBav turns the cache into BavTournee objects, and parseServerResponse
 * replaces both the cache and the file when the server sends a new list. Unlike the material and
 * model stores, saveData here creates the file when needed and then rewrites it whenever it
 * exists.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTournee;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTournees;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.BavTournee;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBavTournee {
	private Context mContext = null;
	/**
	 * Empty until configure runs, and afterwards ends in "PAV/"; for example "/data/app" gives
	 * "/data/app/PAV/TourneesBav.xml".
	 */
	private String mPathToFile = "";
	private static final String BAV_TOURNEE_XML = "TourneesBav.xml";
	private static Logger LOG = LoggerFactory.getLogger(DAOBavTournee.class);

	/**
	 * Null means not loaded or just deleted, which makes loadData go back to the disk.
	 */
	private FluxBavTournees mFluxBavTournees = null;

	public void configure(Context context, String pathToFile){
		mContext = context;
		if(!pathToFile.endsWith("/")){
			pathToFile = pathToFile + "/";
		}
		this.mPathToFile = pathToFile + "PAV/";
	}
	
	

	/**
	 * Returns the rounds when the answer carries a new list, and an empty list otherwise; the
	 * cache is not loaded first, so a new list replaces it without reading the file.
	 */
	public ArrayList<BavTournee> parseServerResponse(String response){
		ArrayList<BavTournee> tournees = new ArrayList<BavTournee>();
		// "OK" and "-1" are answers without data and give an empty list.
		if(!response.equals("OK") 
				&& !response.equals("-1")){
			// A MAJListe answer is parsed but changes neither the cache nor the file.
			if(response.contains("MAJListe")){
				LOG.error("DAOBavTournee parseServerResponse flux : ");
				FluxMajListe fluxMAJListe = null;
				Serializer s = new Persister();
				try {
					fluxMAJListe = s.read(FluxRetour.class, response).getFluxMajListe();
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe - DAOBavTournee : "+e.getMessage());
				}
				if(fluxMAJListe != null ){
					if( fluxMAJListe.getReponseServeur().toLowerCase().equals("ok")){
					}
				}
			}else if (!response.equals("")){
				FluxBavTournees fluxBavTournees = null;
				Serializer s = new Persister();
				try {
					fluxBavTournees = s.read(FluxRetour.class, response).getFluxBavTournees();
				} catch (Exception e) {
					LOG.error("error parseServerResponse flux : "+e.getMessage());
				}
				// If parsing failed this is null, nothing is replaced, and saveData below still
				// runs with the unchanged cache.
				if(fluxBavTournees != null ){
					// Removes the old file and cache so that only the received rounds are kept.
					deleteData();
					// The cache gets an empty list before the loop, so an answer without entries
					// still stores its version with no rounds.
					mFluxBavTournees = new FluxBavTournees();
					mFluxBavTournees.setlBavTournees(new ArrayList<FluxBavTournee>());
					if (fluxBavTournees.getlBavTournees() != null)
					for (FluxBavTournee fluxBavTournee : fluxBavTournees.getlBavTournees()) {
						if( mFluxBavTournees == null){
							mFluxBavTournees = new FluxBavTournees();
							ArrayList<FluxBavTournee> ltournees = new ArrayList<FluxBavTournee>();
							mFluxBavTournees.setlBavTournees(ltournees);
						}
						mFluxBavTournees.getlBavTournees().add(fluxBavTournee);
						tournees.add(new BavTournee(fluxBavTournee));
					}
					mFluxBavTournees.setVersion(fluxBavTournees.getVersion());
				}
				saveData();
			}
		}
		return tournees;
	}
	
	/**
	 * Reads the disk only while the cache is null; only a parse error returns false.
	 */
	public boolean loadData(){
		LOG.debug("loadData start");
		if(mFluxBavTournees == null){

			File file = new File(mPathToFile+BAV_TOURNEE_XML);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);
			// A missing or empty file leaves the cache null; an empty file is created if absent
			// and true is returned.
			if (file.exists() && file.length() > 0){
				LOG.debug("File exist");
				List<Object> objectToInsert = new ArrayList<Object>();
				String fileContent = FileTools.readFileToStr(file, false);
				LOG.debug("File readed");

				Serializer s = new Persister();
				try {
					mFluxBavTournees = s.read(FluxBavTournees.class, fileContent);
					LOG.debug("FluxBavTournees readed");
				    if(mFluxBavTournees == null){
				    	LOG.debug("FluxBavTournees == null");
				        mFluxBavTournees = new FluxBavTournees();
				    }
				} catch (Exception e) {
					LOG.error("error deserialise flux FluxBavTournees: "+e.getMessage());
					return false;
				}
			}else {
				try {
					LOG.error("File doesn't exist");
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	public boolean saveData(){
		File file = new File(mPathToFile+BAV_TOURNEE_XML);
		FileTools.checkFileFolderAvailability(file);
		// Creates the file so the write below has a target; if creation throws, the error is
		// printed, the write is skipped because the file still does not exist, and true is still
		// returned.
		if (!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		 if (file.exists()){
				Serializer s = new Persister();
				try {
					s.write(mFluxBavTournees,file);
				} catch (Exception e) {
					LOG.error("error saveData flux : "+e.getMessage());
					return false;
				}
		 }
		return true;
	}

	public ArrayList<BavTournee> getAllTourneesBav(){
		try {
			// A failed load gives null; any exception while building the list gives an empty list.
			if(!loadData()){
				return null;
			}

			ArrayList<BavTournee> tournees = new ArrayList<BavTournee>();
			if(mFluxBavTournees != null){
				for(FluxBavTournee fluxTournee : mFluxBavTournees.getlBavTournees()){
					tournees.add(new BavTournee(fluxTournee));
				}
			}
			return tournees;
		} catch (Exception e) {
			LOG.error("error while getting BavTournee : "+e.getMessage());
			return new ArrayList<BavTournee>();
		}
	}

	public void deleteData(){
		File file = new File(mPathToFile+BAV_TOURNEE_XML);
		file.delete();
		this.mFluxBavTournees = null;
	}
	


	public String getPathToFolder(){
		return this.mPathToFile;
	}
	/**
	 * Parses the file on every call rather than using the cache, returning "0" when the file is
	 * missing or does not parse.
	 */
	public String getActualVersion() {
		String version="0";
		try {
			File f = new File(mPathToFile+BAV_TOURNEE_XML);
			FileTools.checkFileFolderAvailability(f);
			if(f.exists()){
				String content = FileTools.readFileToStr(f, false);
				FluxBavTournees fluxBavTournees = null;
				Serializer s = new Persister();
				try {
					fluxBavTournees = s.read(FluxBavTournees.class,content);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux FluxBavTournees: "+e.getMessage());
				}
				if(fluxBavTournees != null){
					version = fluxBavTournees.getVersion()+"";
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion FluxBavTournees : "+ e.getMessage());
		}
		return version;
	}


}
