/*
 * Keeps a local XML copy of the BAV material list in a PAV subfolder, along with an in-memory
 * copy. configure must run first to set the folder. loadData fills the cached FluxBavMatieres from
 * the file once, and parseServerResponse and getAllMatieresBav read or replace that cache. When
 * the server sends a new list, the file and cache are cleared, the cache is rebuilt from the
 * received entries and saveData writes it back. getActualVersion reads the version from the file
 * itself, not from the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavMatiere;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavMatieres;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Matiere;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBavMatiere {
	private Context mContext = null;
	/**
	 * Empty until configure runs, and afterwards always ends in "PAV/"; for example "/data/app"
	 * becomes "/data/app/PAV/", so the file is "/data/app/PAV/MatieresBAV.xml".
	 */
	private String mPathToFile = "";
	private static final String MATIERES_BAV_FILE = "MatieresBAV.xml";
	private static Logger LOG = LoggerFactory.getLogger(DAOBavMatiere.class);

	/**
	 * Null means not loaded yet or just deleted; while it is null, loadData reads the disk again.
	 */
	private FluxBavMatieres mFluxBavMatiere = null;

	public void configure(Context context, String pathToFile){
		mContext = context;
		// Adds the separator so the appended subfolder does not merge into the last path segment.
		if(!pathToFile.endsWith("/")){
			pathToFile = pathToFile + "/";
		}
		this.mPathToFile = pathToFile + "PAV/";
	}

	public boolean loadData(){
		LOG.debug("loadData start");
		// The disk is read only when nothing is cached; otherwise true is returned straight away.
		if(mFluxBavMatiere == null){

			File file = new File(mPathToFile+MATIERES_BAV_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);
			// A missing file and a zero-length file are handled the same way: an empty file is
			// created if absent and the cache stays null, which still counts as success.
			if (file.exists() && file.length() > 0){
				LOG.debug("File exist");
				List<Object> objectToInsert = new ArrayList<Object>();
				String fileContent = FileTools.readFileToStr(file, false);
				LOG.debug("File readed");

				Serializer s = new Persister();
				try {
					mFluxBavMatiere = s.read(FluxBavMatieres.class, fileContent);
					LOG.debug("FluxBavMatieres readed");
				    if(mFluxBavMatiere == null){
				    	LOG.debug("FluxBavMatieres == null");
				        mFluxBavMatiere = new FluxBavMatieres();
				    }
				} catch (Exception e) {
					LOG.error("error deserialise flux FluxBavMatieres: "+e.getMessage());
					// Only a parse failure makes loadData return false; getAllMatieresBav turns
					// that into null.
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

	public ArrayList<Matiere> parseServerResponse(String response){
		// Fills the cache from disk before any replacement; this may also create an empty file,
		// which deleteData removes when a new list arrives.
		loadData();
		ArrayList<Matiere> matieres = new ArrayList<Matiere>();
		// "OK" and "-1" carry no data and yield an empty list.
		if(!response.equals("OK") 
				&& !response.equals("-1")){
			// A MAJListe answer is only parsed and logged; the cache and the file stay as they
			// are.
			if(response.contains("MAJListe")){
				FluxMajListe fluxMAJListe = null;
				Serializer s = new Persister();
				try {
					fluxMAJListe = s.read(FluxRetour.class, response).getFluxMajListe();
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe - DAOBavMatiere : "+e.getMessage());
				}
				if(fluxMAJListe != null ){
					if( fluxMAJListe.getReponseServeur().toLowerCase().equals("ok")){
						LOG.error("DAOBavMatiere parseServerResponse flux à jour ");
					}
				}
			}else if (!response.equals("")){
				FluxBavMatieres fluxBavMatiere = null;
				Serializer s = new Persister();
				try {
					fluxBavMatiere = s.read(FluxRetour.class, response).getFluxBavMatieres();
				} catch (Exception e) {
					LOG.error("error parseServerResponse flux : "+e.getMessage());
				}
				// On a parse failure this stays null, so nothing is replaced, but saveData below
				// still runs.
				if(fluxBavMatiere != null ){
					// Clearing the file and cache first lets the loop rebuild the cache from the
					// received entries only, and lets saveData, which writes only when the file is
					// absent, write it.
					deleteData();
					if (fluxBavMatiere.getlMatieres() != null)
					for (FluxBavMatiere fluxMatiere : fluxBavMatiere.getlMatieres()) {
						if( mFluxBavMatiere == null){
							mFluxBavMatiere = new FluxBavMatieres();
							ArrayList<FluxBavMatiere> lmatiere = new ArrayList<FluxBavMatiere>();
							mFluxBavMatiere.setlMatieres(lmatiere);
						}
						mFluxBavMatiere.getlMatieres().add(fluxMatiere);
						matieres.add(new Matiere(fluxMatiere));
					}
					// Covers a received flux with no entries, so the version below is still set,
					// on an empty list.
					if( mFluxBavMatiere == null){
						mFluxBavMatiere = new FluxBavMatieres();
						mFluxBavMatiere.setlMatieres(new ArrayList<FluxBavMatiere>());
					}
					mFluxBavMatiere.setVersion(fluxBavMatiere.getVersion());
				}
				saveData();
			}
		}
		return matieres;
	}



	/**
	 * Writes the cache only when the file is absent; an existing file, even an empty one made by
	 * loadData, is left as it is and true is returned.
	 */
	public boolean saveData(){
		File file = new File(mPathToFile+MATIERES_BAV_FILE);
		FileTools.checkFileFolderAvailability(file);
		if (!file.exists()){
			Serializer s = new Persister();
			try {
				s.write(mFluxBavMatiere,file);
			} catch (Exception e) {
				LOG.error("error saveData flux mFluxBavMatiere: "+e.getMessage());
				return false;
			}
		}
		return true;
	}

	public ArrayList<Matiere> getAllMatieresBav(){
		try {
			// A file that fails to parse gives null; any other exception below gives an empty
			// list.
			if(!loadData()){
				return null;
			}

			ArrayList<Matiere> matieres = new ArrayList<Matiere>();
			if(mFluxBavMatiere != null){
				for(FluxBavMatiere fluxMatiere : mFluxBavMatiere.getlMatieres()){
					matieres.add(new Matiere(fluxMatiere));
				}
			}
			return matieres;
		} catch (Exception e) {
			LOG.error("error while getting MatiereBAV : "+e.getMessage());
			return new ArrayList<Matiere>();
		}
	}

	public void deleteData(){
		File file = new File(mPathToFile+MATIERES_BAV_FILE);
		file.delete();
		this.mFluxBavMatiere = null;
	}

	public String getPathToFolder(){
		return this.mPathToFile;
	}

	/**
	 * Parses the file on every call instead of using the cache; "0" is returned when the file is
	 * missing or cannot be parsed.
	 */
	public String getActualVersion() {
		String version="0";
		try {
			File f = new File(mPathToFile+MATIERES_BAV_FILE);
			FileTools.checkFileFolderAvailability(f);
			if(f.exists()){
				String content = FileTools.readFileToStr(f, false);
				FluxBavMatieres fluxBavMatiere = null;
				Serializer s = new Persister();
				try {
					fluxBavMatiere = s.read(FluxBavMatieres.class,content);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux FluxBavMatieres: "+e.getMessage());
				}
				if(fluxBavMatiere != null){
					version = fluxBavMatiere.getVersion()+"";
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion FluxBavMatieres : "+ e.getMessage());
		}
		return version;
	}

	
}
