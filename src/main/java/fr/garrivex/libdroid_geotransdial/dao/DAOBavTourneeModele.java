/*
 * Stores the model rounds (FluxTourneesModeles) as TourneesModeles.xml in a PAV subfolder, with an
 * in-memory copy. configure sets the folder first. loadData fills the cache from the file once,
 * getAllTourneesModele maps it to TourneeModele objects, and parseServerResponse replaces the
 * cache and the file when a new list arrives. Unlike the other two stores, loadData here also
 * creates an empty cache when the file is missing or empty. getActualVersion and getMd5 parse the
 * file directly, ignoring the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxTourneeModele;
import fr.garrivex.libdroid_geotransdial.flux.FluxTourneesModeles;
import fr.garrivex.libdroid_geotransdial.object.TourneeModele;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOBavTourneeModele {
	private Context mContext = null;
	/**
	 * Empty until configure runs, and afterwards ends in "PAV/"; for example "/data/app" gives
	 * "/data/app/PAV/TourneesModeles.xml".
	 */
	private String mPathToFile = "";
	private static final String TOURNEES_MODELES_XML = "TourneesModeles.xml";
	private static Logger LOG = LoggerFactory.getLogger(DAOBavTourneeModele.class);

	/**
	 * Null means not loaded or just deleted; loadData then reads the file again.
	 */
	private FluxTourneesModeles mFluxTourneesModeles = null;

	public void configure(Context context, String pathToFile){
		mContext = context;
		if(!pathToFile.endsWith("/")){
			pathToFile = pathToFile + "/";
		}
		this.mPathToFile = pathToFile + "PAV/";
	}

	/**
	 * Does not load the cache first; a new list from the server replaces whatever is cached, and
	 * other answers return an empty list.
	 */
	public ArrayList<TourneeModele> parseServerResponse(String response){
		ArrayList<TourneeModele> tournees = new ArrayList<TourneeModele>();
		// "OK" and "-1" carry no data.
		if(!response.equals("OK") 
				&& !response.equals("-1")){
			// A MAJListe answer is only parsed and logged; the cache and the file are not touched.
			if(response.contains("MAJListe")){
				FluxMajListe fluxMAJListe = null;
				Serializer s = new Persister();
				try {
					fluxMAJListe = s.read(FluxRetour.class, response).getFluxMajListe();
				} catch (Exception e) {
					LOG.error("error deserialise flux MAJListe - DAOBavTournee : "+e.getMessage());
				}
				if(fluxMAJListe != null ){
					if( fluxMAJListe.getReponseServeur().toLowerCase().equals("ok")){
						LOG.error("DAOBavTournee parseServerResponse flux à jour");
					}
				}
			}else if (!response.equals("")){
				FluxTourneesModeles fluxTourneesModele = null;
				Serializer s = new Persister();
				try {
					fluxTourneesModele = s.read(FluxRetour.class, response).getFluxTourneesModele();
				} catch (Exception e) {
					LOG.error("error parseServerResponse flux : "+e.getMessage());
				}
				// On a parse failure this stays null and nothing is replaced, but saveData below
				// still runs.
				if(fluxTourneesModele != null ){
					// Deleting the file first lets saveData, which writes only to an absent file,
					// store the new list.
					deleteData();
					// The cache gets an empty list before the loop, so an answer without entries
					// still records its version.
					mFluxTourneesModeles = new FluxTourneesModeles();
					mFluxTourneesModeles.setLstTourneeModele(new ArrayList<FluxTourneeModele>());
					if (fluxTourneesModele.getLstTourneeModele() != null)
					for (FluxTourneeModele fluxTourneeModele : fluxTourneesModele.getLstTourneeModele()) {
						if( mFluxTourneesModeles == null){
							mFluxTourneesModeles = new FluxTourneesModeles();
							ArrayList<FluxTourneeModele> ltournees = new ArrayList<FluxTourneeModele>();
							mFluxTourneesModeles.setLstTourneeModele(ltournees);
						}
						mFluxTourneesModeles.getLstTourneeModele().add(fluxTourneeModele);
						tournees.add(new TourneeModele(fluxTourneeModele));
					}
					mFluxTourneesModeles.setVersion(fluxTourneesModele.getVersion());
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
		if(mFluxTourneesModeles == null){

			File file = new File(mPathToFile+TOURNEES_MODELES_XML);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);
			// A missing or zero-length file goes to the else branch, where an empty file is
			// created if absent.
			if (file.exists() && file.length() > 0){
				LOG.debug("File exist");
				List<Object> objectToInsert = new ArrayList<Object>();
				String fileContent = FileTools.readFileToStr(file, false);
				LOG.debug("File readed");

				Serializer s = new Persister();
				try {
					mFluxTourneesModeles = s.read(FluxTourneesModeles.class, fileContent);
					LOG.debug("mFluxTourneesModeles readed");
					if(mFluxTourneesModeles == null){
						LOG.debug("mFluxTourneesModeles == null");
						mFluxTourneesModeles = new FluxTourneesModeles();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux mFluxTourneesModeles: "+e.getMessage());
					return false;
				}
			}else {
				try {
					LOG.error("File doesn't exist");
					file.createNewFile();
					// Leaves a non-null cache, so later calls do not read the disk again; this
					// step is skipped if file creation throws.
					mFluxTourneesModeles = new FluxTourneesModeles();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	public boolean saveData(){
		File file = new File(mPathToFile+TOURNEES_MODELES_XML);
		FileTools.checkFileFolderAvailability(file);
		// Writes only when the file is absent; an existing file is left as it is and true is
		// returned.
		if (!file.exists()){
				Serializer s = new Persister();
				try {
					s.write(mFluxTourneesModeles,file);
				} catch (Exception e) {
					LOG.error("error saveData flux : "+e.getMessage());
					return false;
				}
		}
		return true;
	}

	public ArrayList<TourneeModele> getAllTourneesModele(){
		try {
			// A parse failure gives null; any other exception while building the list gives an
			// empty list.
			if(!loadData()){
				return null;
			}

			ArrayList<TourneeModele> tournees = new ArrayList<TourneeModele>();
			if(mFluxTourneesModeles != null){
				for(FluxTourneeModele fluxTournee : mFluxTourneesModeles.getLstTourneeModele()){
					tournees.add(new TourneeModele(fluxTournee));
				}
			}
			return tournees;
		} catch (Exception e) {
			LOG.error("error while getting BavTournee : "+e.getMessage());
			return new ArrayList<TourneeModele>();
		}
	}

	public void deleteData(){
		File file = new File(mPathToFile+TOURNEES_MODELES_XML);
		file.delete();
		this.mFluxTourneesModeles = null;
	}

	public String getPathToFolder(){
		return this.mPathToFile;
	}
	/**
	 * Parses the file on every call; "0" is returned when the file is missing or does not parse.
	 */
	public String getActualVersion() {
		String version="0";
		try {
			File f = new File(mPathToFile+TOURNEES_MODELES_XML);
			FileTools.checkFileFolderAvailability(f);
			if(f.exists()){
				String content = FileTools.readFileToStr(f, false);
				FluxTourneesModeles fluxTourneesModeles = null;
				Serializer s = new Persister();
				try {
					fluxTourneesModeles = s.read(FluxTourneesModeles.class,content);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux FluxTourneesModeles: "+e.getMessage());
				}
				if(fluxTourneesModeles != null){
					version = fluxTourneesModeles.getVersion()+"";
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion FluxTourneesModeles : "+ e.getMessage());
		}
		return version;
	}
	
	/**
	 * Reads the MD5 value from the file's flux in the same way getActualVersion reads the version;
	 * the variable named version holds it, and "0" is returned when the file is missing or does
	 * not parse.
	 */
	public String getMd5() {
		String version="0";
		try {
			File f = new File(mPathToFile+TOURNEES_MODELES_XML);
			FileTools.checkFileFolderAvailability(f);
			if(f.exists()){
				String content = FileTools.readFileToStr(f, false);
				FluxTourneesModeles fluxTourneesModeles = null;
				Serializer s = new Persister();
				try {
					fluxTourneesModeles = s.read(FluxTourneesModeles.class,content);
				} catch (Exception e) {
					LOG.error("error deserialize flux FluxTourneesModeles getMd5: "+e.getMessage());
				}
				if(fluxTourneesModeles != null){
					version = fluxTourneesModeles.getMD5();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getMd5 FluxTourneesModeles: "+ e.getMessage());
		}
		return version;
	}


}
