package fr.garrivex.libdroid_geotransdial.dao.Dasri;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriCustomer;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriCustomers;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriCustomer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Keeps the DASRI customer list in DasriUsagers.xml under the DASRI folder. The field
 * fluxDasriCustomers caches what was last loaded or parsed.
 */
public class DAODasriCustomer {

	private static Logger LOG = LoggerFactory.getLogger(DAODasriCustomer.class);

	private static final String FILE_NAME_XML = "DasriUsagers.xml";
	private static final String FOLDER_NAME ="DASRI";

	// The path to the FluxDasriCustomer xml file
	private String mPathToFile = "";
	private Context mContext = null;
	
	// The flux containing the FluxDasriCustomers information
	private FluxDasriCustomers fluxDasriCustomers = null;
	

	/**
	 * This method configure the current object with path. This 
	 * method has to be called before do anything else with 
	 * this object
	 * 
	 * @param ctx 
	 * 		   the application context
	 * @param path
	 * 		   where to save the fluxDasriCustomers  xml file
	 */
	public void configure(Context ctx, String path){
		mContext = ctx;
		// "/data/app" and "/data/app/" both become "/data/app/DASRI/". A null path throws here.
		if(!path.endsWith("/")){
			mPathToFile = path + "/"+ FOLDER_NAME +"/";
		}else{
			mPathToFile = path + FOLDER_NAME+"/";
		}
	}

	/**
	 * Parse the string in argument to extract a list of FluxDasriCustomer. It also save this list.
	 * 
	 * @param strResponse
	 * 			the string to be parsed to get FluxDasriCustomers.
	 * @return
	 * 			the list of FluxDasriCustomers parsed
	 */
	public ArrayList<DasriCustomer> parseServerResponse(String strResponse){
		// Setup variables
		ArrayList<DasriCustomer> mListDasriCustomers = new ArrayList<DasriCustomer>();

		// Server cannot find information anymore
		if(strResponse.equals("OK")) {
			// Nothing more
		}
		// Something goes wrong with the server
		else if(strResponse.equals("-1")) {
			// Nothing more
		}
		else{
			FluxMajListe fluxMajListe =null;

			// This is a substring test. Any response mentioning "MAJListe" takes this branch and
			// nothing from it is stored.
			boolean messageMajListe = strResponse.contains("MAJListe");
			// We have an error and the server return us a "MAJListe" event
			if(messageMajListe){
				LOG.error(getClass().getSimpleName() + " parseServerResponse flux : ");

				Serializer serializer = new Persister();
				try {
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, strResponse);
					fluxMajListe = fluxRetour.getFluxMajListe();
				} catch (Exception ex) {
					LOG.error("error deserialise flux MAJListe - " + getClass().getSimpleName() +": " + ex.getMessage());
				}

				if(fluxMajListe!=null){
					String answer =fluxMajListe.getReponseServeur();
					// Is the request succeed ?
					boolean retour = answer.toLowerCase().equals("ok");
				}
			}
			// We got FluxDasriCustomers information that must be parsed
			else if(!strResponse.equals("")){

				// This local shadows the field. The loop reads the local and writes through
				// this.fluxDasriCustomers.
				FluxDasriCustomers fluxDasriCustomers = null;

				Serializer serializer = new Persister();
				// Deserialise with SimpleXML
				try {
					// Simple xml deserialization
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, strResponse);
					fluxDasriCustomers = fluxRetour.getFluxDasriCustomers();
				} catch (Exception ex) {
					LOG.error(getClass().getSimpleName() +" error " + "parseServerResponse flux : " +ex.getMessage());
				}

				// Nothing is deleted if deserialisation failed. deleteData must run before
				// saveData: it removes the file, without which saveData skips writing, and it
				// nulls the field, which is then given a fresh list.
				if(fluxDasriCustomers!=null) {
					// Add the new FluxDasriCustomer to the local list
					deleteData();
					this.fluxDasriCustomers = new FluxDasriCustomers();
					this.fluxDasriCustomers.setListDasriCustomer(new ArrayList<FluxDasriCustomer>());

					if (fluxDasriCustomers.getListDasriCustomer() != null)
					for (FluxDasriCustomer fluxDasriCustomer : fluxDasriCustomers.getListDasriCustomer()) {
						if (this.fluxDasriCustomers == null) {
							this.fluxDasriCustomers = new FluxDasriCustomers();
							ArrayList<FluxDasriCustomer> listDasriCustomer = new ArrayList<FluxDasriCustomer>();
							this.fluxDasriCustomers.setListDasriCustomer(listDasriCustomer);
						}
						this.fluxDasriCustomers.getListDasriCustomer().add(fluxDasriCustomer);
						//Add model to the ArrayList model
						mListDasriCustomers.add(new DasriCustomer(fluxDasriCustomer));
					}
					// The version comes from the server flux and is what getActualVersion later
					// reads from the saved file.
					this.fluxDasriCustomers.setVersion(fluxDasriCustomers.getVersion());
				}
				// Save the new FluxDasriCustomers
				saveData();
			}
		}
		// "OK", "-1", "" and MAJListe responses all give an empty list. A null response throws.
		return mListDasriCustomers;
	}


	/**
	 * This method load the XML data file in this instance. 
	 * Loading from xml file is done when xml file has changed and it's just after the first FluxDasriCustomers,
	 * otherwise the fluxDasriCustomers variable is initialized
	 * 
	 * @return
	 * 			false if the FluxDasriCustomers file could not be deserialized, true otherwise
	 */
	public boolean loadData(){

			LOG.debug("loadData start");
			// The result is cached after the first load. The file is read again only after
			// deleteData nulls the field.
			if (fluxDasriCustomers == null) {
				File f = new File(mPathToFile + FILE_NAME_XML);
				LOG.debug("File opened");
				FileTools.checkFileFolderAvailability(f);
				if (f.exists() && f.length() > 0) {
					LOG.debug("File exist");
					ArrayList<FluxDasriCustomer> list = new ArrayList<FluxDasriCustomer>();

					String str = FileTools.readFileToStr(f, false);
					LOG.debug("File readed");
					Serializer serializer = new Persister();
					try {
						// A parse failure returns false, which getAllDasriCustomer passes on as
						// null.
						fluxDasriCustomers = serializer.read(FluxDasriCustomers.class,str);
					LOG.debug("FluxDasriCustomers readed");
				} catch (Exception ex) {
					LOG.error("error deserialise flux fluxDasriCustomers: " + ex.getMessage());
					return false;
				}

				if (fluxDasriCustomers == null) {
					LOG.debug("fluxDasriCustomers == null");
					fluxDasriCustomers = new FluxDasriCustomers();
				}
			}else{
				try {
					LOG.error("File doesn't exist");
					// This leaves an empty file, so saveData will not write until deleteData
					// removes it. The field stays null and true is returned.
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;

	}

	/**
	 * This method save into xml file the local data of FluxDasriCustomer if the file doesn't exist
	 * 
	 * @return
	 *			false if writing the FluxDasriCustomers file failed, true otherwise
	 */
	public boolean saveData(){
		File f = new File(mPathToFile+FILE_NAME_XML);
		//Create folder if necessary
		FileTools.checkFileFolderAvailability(f);

		// If file doesn't exist, we create it. It means that when a FluxDasriCustomers file exists without other reason that versionning,
		// this one can't be deleted or changed.
		if(!f.exists()) {
			Serializer serializer = new Persister();
			try {
				serializer.write(fluxDasriCustomers, f);
			} catch (Exception ex) {
				LOG.error("error saveData flux : " + ex.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * This method delete local data of FluxDasriCustomers
	 */
	public void deleteData(){
		File f = new File(mPathToFile+FILE_NAME_XML);

		f.delete();
		fluxDasriCustomers = null;
	}

	/**
	 * This method return the path to the FluxDasriCustomer xml file 
	 * 
	 * @return
	 *      the path to the xml file fluxDasriCustomers
	 */
	public String getPathToFolder(){
		return mPathToFile; 
	}

	/**
	 * This method return all FluxDasriCustomer available in local storage (Contained in fluxDasriCustomers variable)
	 * 
	 * @return 
	 * 		list of all DasriCustomer from local storage.
	 */
	public ArrayList<DasriCustomer> getAllDasriCustomer(){
		// Returns null on a parse failure, and an empty list when there is no file or on any other
		// exception.
		try {
			boolean loadSuccess = loadData();
			if(!loadSuccess)
				return null;

			ArrayList<DasriCustomer> mListDasriCustomers = new ArrayList<DasriCustomer>();
			if(fluxDasriCustomers!=null) {
				for (FluxDasriCustomer fluxDasriCustomer : fluxDasriCustomers.getListDasriCustomer()) {
					mListDasriCustomers.add(new DasriCustomer(fluxDasriCustomer));
				}
			}

			return mListDasriCustomers;
		}catch (Exception e){
			LOG.error("error while getting DasriCustomer : " + e.getMessage());
			return new ArrayList<DasriCustomer>();
		}
	}

	
	/**
	 * This method return the actual index of FluxDasriCustomers xml file before synchronised with server.
	 * 
	 * @return 
	 * 		Actuel version of FluxDasriCustomers file file or 0 by default if the file haven't already been synchronised
	 */
	public String getActualVersion(){
		String result ="0";

		// This reads the file directly rather than the cache. "0" is returned when the file is
		// absent or cannot be parsed.
		try {
			File f = new File(mPathToFile + FILE_NAME_XML);

			FileTools.checkFileFolderAvailability(f);
			if (f.exists()) {

				String str = FileTools.readFileToStr(f, false);
				Serializer serializer = new Persister();

				// Simple xml serialization
				FluxDasriCustomers fluxAdesion = null;
				try {
					fluxAdesion = serializer.read(FluxDasriCustomers.class, str);
				} catch (Exception ex) {
					LOG.error("error getActualVersion deserialize flux FluxDasriCustomers: " + ex.getMessage());
				}

				if (fluxAdesion != null) {
					result = fluxAdesion.getVersion() + "";
				}
			}
		}catch (Exception e){
			LOG.error("error in getActualVersion FluxDasriCustomers : " + e.getMessage());
		}

		return result;
	}

	/**
	 * This method return the name of the xml file containing FluxDasriCustomer
	 *
	 * @return 
	 * 		the file name without its extension
	 */
	public String getFileNameWithoutExtension() {
        // The dot is escaped because split takes a regex: "DasriUsagers.xml" gives "DasriUsagers".
        return FILE_NAME_XML.split("\\.")[0];
	}

}
