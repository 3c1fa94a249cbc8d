package fr.garrivex.libdroid_geotransdial.dao.Dasri;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriFactories;
import fr.garrivex.libdroid_geotransdial.flux.FluxFactory;
import fr.garrivex.libdroid_geotransdial.flux.FluxFactoryZones;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxZone;
import fr.garrivex.libdroid_geotransdial.object.Factory;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Stores factories in DasriFactory.xml and their zones in DasriFactoryZones.xml, both in the DASRI
 * folder. Each file has its own cached field, loaded separately.
 */
public class DAODasriFactory {

	private static Logger LOG = LoggerFactory.getLogger(DAODasriFactory.class);

	private static final String FILE_NAME_XML = "DasriFactory.xml";
	private static final String ZONES_FILE_NAME_XML = "DasriFactoryZones.xml";
	private static final String FOLDER_NAME ="DASRI";

	// The path to the FluxDasriFactory xml file
	private String mPathToFile = "";
	private Context mContext = null;
	
	// The flux containing the FluxDasriFactories information
	private FluxDasriFactories fluxDasriFactories = null;

	// The flux containing the FluxFactoryZones information
	private FluxFactoryZones fluxFactoryZones = null;

	/**
	 * This method configure the current object with path. This 
	 * method has to be called before do anything else with 
	 * this object
	 * 
	 * @param ctx 
	 * 		   the application context
	 * @param path
	 * 		   where to save the fluxDasriFactories xml file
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
	 * Parse the string in argument to extract a list of FluxDasriFactory. It also save this list.
	 * 
	 * @param strResponse
	 * 			the string to be parsed to get FluxDasriFactories.
	 * @return
	 * 			the list of FluxDasriFactories parsed
	 */
	public ArrayList<Factory> parseServerResponse(String strResponse){
		// Setup variables
		ArrayList<Factory> mListDasriFactories = new ArrayList<Factory>();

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

			// This is a substring test. Any response mentioning "MAJListe" takes this branch, and
			// neither file is touched.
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
			// We got FluxDasriFactories information that must be parsed
			else if(!strResponse.equals("")){

				// This local shadows the field. The loop reads the local and writes through
				// this.fluxDasriFactories.
				FluxDasriFactories fluxDasriFactories = null;

				Serializer serializer = new Persister();
				// Deserialise with SimpleXML
				try {
					// Simple xml deserialization
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, strResponse);
					fluxDasriFactories = fluxRetour.getFluxDasriFactories();
				} catch (Exception ex) {
					LOG.error(getClass().getSimpleName() +" error " + "parseServerResponse flux : " +ex.getMessage());
				}

				// deleteData removes both the factory and zones files and nulls both fields. It
				// must run before createFactoryZonesFile and saveData, since both write only when
				// their file does not exist.
				if(fluxDasriFactories!=null) {
					// Add the new FluxDasriFactory to the local list
					deleteData();

					if (fluxDasriFactories.getListDasriFactory() != null)
					for (FluxFactory fluxDasriFactory : fluxDasriFactories.getListDasriFactory()) {
						if (this.fluxDasriFactories == null) {
							this.fluxDasriFactories = new FluxDasriFactories();
							ArrayList<FluxFactory> listDasriFactory = new ArrayList<FluxFactory>();
							this.fluxDasriFactories.setListDasriFactory(listDasriFactory);
						}
						this.fluxDasriFactories.getListDasriFactory().add(fluxDasriFactory);
						//Add model to the ArrayList model
						mListDasriFactories.add(new Factory(fluxDasriFactory));
					}
					// Only the first zones entry is kept. When the response has no zones, the
					// zones file stays deleted and getAllFactoryZones then returns an empty list.
					if(fluxDasriFactories.getListFactoryZones() != null && fluxDasriFactories.getListFactoryZones().size() > 0) {
						FluxFactoryZones fluxDasriFactoryZones = fluxDasriFactories.getListFactoryZones().get(0);
						createFactoryZonesFile(fluxDasriFactoryZones);
					}
					// The version comes from the server flux and is what getActualVersion reads
					// back from the factory file.
					if (this.fluxDasriFactories == null) {
						this.fluxDasriFactories = new FluxDasriFactories();
						this.fluxDasriFactories.setListDasriFactory(new ArrayList<FluxFactory>());
					}
					this.fluxDasriFactories.setVersion(fluxDasriFactories.getVersion());
				}
				// Save the new FluxDasriFactories
				saveData();
			}
		}
		// "OK", "-1", "" and MAJListe responses give an empty list. A null response throws.
		return mListDasriFactories;
	}


	/**
	 * This method writes the given zones into the zones XML file if it doesn't exist yet.
	 *
	 * @param fluxDasriFactoryZones
	 * 			the zones to be written
	 */
	private void createFactoryZonesFile(FluxFactoryZones fluxDasriFactoryZones){
		File f = new File(mPathToFile + ZONES_FILE_NAME_XML);
		FileTools.checkFileFolderAvailability(f);
		// This is write-once like saveData. A write failure is only logged, and
		// parseServerResponse carries on to save the factories.
		if (!f.exists()) {
			Serializer serializer = new Persister();
			try {
				serializer.write(fluxDasriFactoryZones, f);
			} catch (Exception ex) {
				LOG.error("error creating zones file saveData flux : " + ex.getMessage());
			}
		}
	}

	/**
	 * This method load the XML data file in this instance.
	 * Loading from xml file is done when xml file has changed and it's just after the first FluxDasriFactories,
	 * otherwise the FluxZones variable is initialized
	 *
	 * @return
	 * 			false if the FactoryZones file could not be deserialized, true otherwise
	 */
	public boolean loadFactoryZones(){

		LOG.debug("loadFactoryZones started");
		// The result is cached once loaded. Unlike loadData, a missing file is not created here,
		// so the field stays null and true is returned.
		if (fluxFactoryZones == null) {
			File f = new File(mPathToFile + ZONES_FILE_NAME_XML);
			LOG.debug("FactoryZones File opened");
			FileTools.checkFileFolderAvailability(f);
			if (f.exists()) {
				LOG.debug("FactoryZones File exists");
				String str = FileTools.readFileToStr(f, false);
				LOG.debug("File readed");
				Serializer serializer = new Persister();
				try {
					// A parse failure returns false, which getAllFactoryZones passes on as null.
					fluxFactoryZones = serializer.read(FluxFactoryZones.class,str);
					LOG.debug("FluxDasriFactories readed");
				} catch (Exception ex) {
					LOG.error("error deserialise flux fluxDasriFactories: " + ex.getMessage());
					return false;
				}

				if (fluxFactoryZones == null) {
					LOG.debug("fluxFactoryZones == null");
					fluxFactoryZones = new FluxFactoryZones();
				}
			}else{
				LOG.error("FactoryZones File doesn't exist");
			}
		}
		return true;

	}



	/**
	 * This method load the XML data file in this instance.
	 * Loading from xml file is done when xml file has changed and it's just after the first FluxDasriFactories,
	 * otherwise the fluxDasriFactories variable is initialized
	 * 
	 * @return
	 * 			false if the FluxDasriFactories file could not be deserialized, true otherwise
	 */
	public boolean loadData(){

			LOG.debug("loadData start");
			// The result is cached once loaded. The file is read again only after deleteData nulls
			// the field.
			if (fluxDasriFactories == null) {
				File f = new File(mPathToFile + FILE_NAME_XML);
				LOG.debug("File opened");
				FileTools.checkFileFolderAvailability(f);
				if (f.exists() && f.length() > 0) {
					LOG.debug("File exist");
					ArrayList<FluxFactory> list = new ArrayList<FluxFactory>();

					String str = FileTools.readFileToStr(f, false);
					LOG.debug("File readed");
					Serializer serializer = new Persister();
					try {
						fluxDasriFactories = serializer.read(FluxDasriFactories.class,str);
					LOG.debug("FluxDasriFactories readed");
				} catch (Exception ex) {
					LOG.error("error deserialise flux fluxDasriFactories: " + ex.getMessage());
					return false;
				}

				if (fluxDasriFactories == null) {
					LOG.debug("fluxDasriFactories == null");
					fluxDasriFactories = new FluxDasriFactories();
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
	 * This method save into xml file the local data of FluxDasriFactory if the file doesn't exist
	 * 
	 * @return
	 *			false if writing the FluxDasriFactories file failed, true otherwise
	 */
	public boolean saveData(){
		File f = new File(mPathToFile+FILE_NAME_XML);
		//Create folder if necessary
		FileTools.checkFileFolderAvailability(f);

		// If file doesn't exist, we create it. It means that when a FluxDasriFactories file exists without other reason that versionning,
		// this one can't be deleted or changed.
		if(!f.exists()) {
			Serializer serializer = new Persister();
			try {
				serializer.write(fluxDasriFactories, f);
			} catch (Exception ex) {
				LOG.error("error saveData flux : " + ex.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * This method delete local data of FluxDasriFactories
	 */
	public void deleteData(){
		File f = new File(mPathToFile+FILE_NAME_XML);

		// Both files and both fields are cleared together, so factories and zones are refreshed as
		// a pair on the next parse.
		f.delete();
		fluxDasriFactories = null;
		File ff = new File(mPathToFile+ZONES_FILE_NAME_XML);
		ff.delete();
		fluxFactoryZones = null;
	}

	/**
	 * This method return the path to the FluxDasriFactory xml file
	 * 
	 * @return
	 *      the path to the xml file fluxDasriFactories
	 */
	public String getPathToFolder(){
		return mPathToFile; 
	}

	/**
	 * Returns null on a parse failure, and an empty list when there is no file or on any other
	 * exception. Otherwise there is one Factory per stored item.
	 */
	public ArrayList<Factory> getAllFactory(){

		try {
			boolean loadSuccess = loadData();
			if(!loadSuccess)
				return null;

			ArrayList<Factory> mListDasriFactories = new ArrayList<Factory>();
			if(fluxDasriFactories!=null) {
				for (FluxFactory fluxDasriFactory : fluxDasriFactories.getListDasriFactory()) {
					mListDasriFactories.add(new Factory(fluxDasriFactory));
				}
			}
			return mListDasriFactories;
		} catch (Exception e) {
			LOG.error("error while getting Factory : " + e.getMessage());
			return new ArrayList<Factory>();
		}
	}

	/**
	 * Returns null on a parse failure, and an empty list when the zones file is missing or on any
	 * other exception. Otherwise there is one Zone per stored FluxZone.
	 */
	public ArrayList<Zone> getAllFactoryZones() {
		try {
			boolean loadSuccess = loadFactoryZones();
			if(!loadSuccess)
				return null;

			ArrayList<Zone> mListDasriZones = new ArrayList<Zone>();
			if(fluxFactoryZones!=null) {
				for (FluxZone fluxZone : fluxFactoryZones.getListZones()) {
					mListDasriZones.add(new Zone(fluxZone));
				}
			}
			return mListDasriZones;
		} catch (Exception e) {
			LOG.error("error while getting Factory : " + e.getMessage());
			return new ArrayList<Zone>();
		}
	}

	
	/**
	 * This method return the actual index of FluxFactory xml file before synchronised with server.
	 * 
	 * @return 
	 * 		Actuel version of FluxDasriFactories file file or 0 by default if the file haven't already been synchronised
	 */
	public String getActualVersion(){
		// Only the factory file holds the version; the zones file has no bearing on it. "0" is
		// returned when the file is absent or cannot be parsed.
		String result ="0";

		try {
			File f = new File(mPathToFile + FILE_NAME_XML);

			FileTools.checkFileFolderAvailability(f);
			if (f.exists()) {

				String str = FileTools.readFileToStr(f, false);
				Serializer serializer = new Persister();

				// Simple xml serialization
				FluxDasriFactories fluxAdesion = null;
				try {
					fluxAdesion = serializer.read(FluxDasriFactories.class, str);
				} catch (Exception ex) {
					LOG.error("error getActualVersion deserialize flux FluxDasriFactories: " + ex.getMessage());
				}

				if (fluxAdesion != null) {
					result = fluxAdesion.getVersion() + "";
				}
			}
		}catch (Exception e){
			LOG.error("error in getActualVersion FluxDasriFactories : " + e.getMessage());
		}

		return result;
	}

	/**
	 * This method return the name of the xml file containing FluxDasriFactory
	 *
	 * @return 
	 * 		the file name without its extension
	 */
	public String getFileNameWithoutExtension() {
        // The dot is escaped because split takes a regex: "DasriFactory.xml" gives "DasriFactory".
        return FILE_NAME_XML.split("\\.")[0];
	}

	/**
	 * This is static because it only reads a constant, so it works without configure:
	 * "DasriFactoryZones.xml" gives "DasriFactoryZones".
	 */
	public static String getZonesFileNameWithoutExtension() {
		return ZONES_FILE_NAME_XML.split("\\.")[0];
	}

	public static String getZonesFileNameXml() {
		return ZONES_FILE_NAME_XML;
	}

}
