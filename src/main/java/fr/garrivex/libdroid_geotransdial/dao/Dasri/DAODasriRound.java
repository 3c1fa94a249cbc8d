/*
 * Stores and reads DASRI round data inside a "DASRI" subfolder of a configured directory. The
 * round list and the zones are kept as XML files through the Simple XML Persister, while the
 * current round save and the closed rounds list are kept as Java-serialized files. configure must
 * run before anything else, because every path is built from mPathToFile; until then that field is
 * empty and file names resolve against the process working directory. parseServerResponse turns a
 * server reply into Round objects, deletes the old XML files and caches, rebuilds the cached round
 * list and writes both XML files. loadData and loadRoundZones fill two cached fields from disk on
 * first use, and getAllRound and getAllRoundZones convert those caches into Round and Zone
 * objects.
 */
package fr.garrivex.libdroid_geotransdial.dao.Dasri;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriRounds;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxRound;
import fr.garrivex.libdroid_geotransdial.flux.FluxRoundZones;
import fr.garrivex.libdroid_geotransdial.flux.FluxZone;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.ClosedRound;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriSave;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Class managing the data access on the file contaning the round
 */
public class DAODasriRound {

	private static Logger LOG = LoggerFactory.getLogger( DAODasriRound.class );
	private static final String FOLDER_NAME = "DASRI";
	private static final String FILE_NAME_XML = "DasriRound.xml";
	private static final String ZONES_FILE_NAME_XML = "DasriRoundZones.xml";
	private static final String CURRENT_ROUND_FILE_NAME_SER = "DasriCurrentRoundSave.ser";
	private static final String CLOSED_ROUNDS_LIST_FILE_NAME_SER = "DasriClosedRoundsList.ser";
	/**
	 * Set by configure to the folder path with a trailing slash, e.g. "/data/app" gives
	 * "/data/app/DASRI/"; every file name is appended directly to it.
	 */
	private String mPathToFile = "";
	private Context mContext = null;

	/**
	 * Cached round list; null means not loaded yet, and loadData reads the file only while it is
	 * null. deleteData resets it to null, and parseServerResponse rebuilds it.
	 */
	private FluxDasriRounds fluxDasriRounds = null;
	/**
	 * Cached zones; parseServerResponse never fills this field, it only writes the zones file, so
	 * loadRoundZones reads the file after deleteData has cleared it.
	 */
	private FluxRoundZones fluxRoundZones = null;
	
	// ----------------------------------------------------------------------------
	
	/**
	 * Configure the DAO
	 * @param context
	 * @param pathToFolder
	 */
	public void configure(Context context, 
			String pathToFolder)
	{
		mContext = context;
		
		// Guarantees exactly one separator before the subfolder, so "/data/app" and "/data/app/"
		// give the same path.
		if (!pathToFolder.endsWith( "/" ))
			pathToFolder += "/";
		mPathToFile = pathToFolder + FOLDER_NAME + "/";
	}
	
	// ----------------------------------------------------------------------------
	
	/**
	 * parse the response from the server, and create a list of round
	 * @param response the server response
	 * @return the round list
	 */
	public ArrayList<Round> parseServerResponse(String response){
		
		// Stays empty for "OK", "-1", "MAJListe" replies, empty replies and replies that fail to
		// deserialize.
		ArrayList<Round> roundBoList = new ArrayList<Round>();
		
		// we don't manage the "OK" or "-1" response
		if(response.equals("OK") || response.equals("-1")){			
			return roundBoList;
		}
		
		// if it's a MAJListe response
		if(response.contains("MAJListe"))
		{
			LOG.error(getClass().getSimpleName()+" parseServerResponse flux : " );
			Serializer serializer = new Persister();
			FluxMajListe fluxMAJListe = null;

			try {
				// On a parse error the exception is only logged and fluxMAJListe stays null, which
				// the null check below handles.
				FluxRetour fluxRetour = serializer.read(FluxRetour.class, response);
				fluxMAJListe = fluxRetour.getFluxMajListe();
			} catch (Exception e1) {
				LOG.error("error deserialise flux MAJListe - " + getClass().getSimpleName() + ": " + e1.getMessage());
			}
			
			if(fluxMAJListe != null && fluxMAJListe.getReponseServeur().toLowerCase().equals("ok") )
			{
				// currently nothing to do
			}
		}else{
		// else we deserialize the server response
		
			if(!response.equals("")){
				Serializer serializer = new Persister();
				// This local shadows the field; below, "this.fluxDasriRounds" is the cache and the
				// bare name is the freshly parsed reply.
				FluxDasriRounds fluxDasriRounds = null;
				try {
					// deserialize the response
					FluxRetour fluxRetour = serializer.read(FluxRetour.class, response);
					fluxDasriRounds = fluxRetour.getFluxDasriRounds();

				} catch (Exception e1) {
					LOG.error(getClass().getSimpleName()+" error parseServerResponse flux : " + e1.getMessage());
				}
				// Only a reply that yields a rounds element replaces stored data. deleteData must
				// come first: createRoundZonesFile and saveData write only when their file is
				// absent, so without the deletion the old files would stay.
				if(fluxDasriRounds != null) {

					// delete the file to recreate the file with the new server response
					deleteData();

					// create a RoundBO list and create the FluxRounds which have to be save in the app
					if(fluxDasriRounds.getListDasriRound() != null)
					for(FluxRound fluxRound : fluxDasriRounds.getListDasriRound())	{

						// The cache was nulled by deleteData, so it is created with an empty list
						// when the first round arrives.
						if(this.fluxDasriRounds == null){
							this.fluxDasriRounds = new FluxDasriRounds();
							ArrayList<FluxRound> listTmp = new ArrayList<FluxRound>();
							this.fluxDasriRounds.setListDasriRound( listTmp );
						}

						// Each round is kept twice: as a FluxRound in the cache for saving, and as
						// a Round in the returned list.
						this.fluxDasriRounds.getListDasriRound().add( fluxRound );

						roundBoList.add(new Round(fluxRound));
					}
					
					// creation of the zones file
					if(fluxDasriRounds.getListRoundZones() != null
							&& fluxDasriRounds.getListRoundZones().size() > 0){
						// Only the first FluxRoundZones element of the reply is written; any
						// further elements are ignored.
						createRoundZonesFile(fluxDasriRounds.getListRoundZones().get( 0 ));
					}


					// Covers a reply with no rounds, so the version can still be set and saveData
					// writes an empty list rather than nothing.
					if(this.fluxDasriRounds == null){
						this.fluxDasriRounds = new FluxDasriRounds();
						this.fluxDasriRounds.setListDasriRound( new ArrayList<FluxRound>() );
					}

					// update the version
					this.fluxDasriRounds.setVersion(fluxDasriRounds.getVersion());
				 }
				 // Runs even when deserialization failed; in that case deleteData was not called,
				 // so an existing XML file is left as it was.
				 saveData();
			}
		}
		return roundBoList;
		
	}
	
	// ----------------------------------------------------------------------------
	
	/**
	 * create the zone file based on the server response
	 * @param fluxRoundZones
	 */
	private void createRoundZonesFile(FluxRoundZones fluxRoundZones) {
		File xmlFile = new File (mPathToFile + ZONES_FILE_NAME_XML);
		FileTools.checkFileFolderAvailability( xmlFile );
		// Writes only when the file is missing; parseServerResponse deletes it first so that a new
		// server reply replaces it.
		if (!xmlFile.exists())
		{
			Serializer serializer = new Persister();
			try {
				serializer.write( fluxRoundZones, 
						xmlFile);
			} catch (Exception e) {
				LOG.error("error creating zones file saveData flux : " + e.getMessage());
			}
		}
	}
	
	// ----------------------------------------------------------------------------
	
	/**
	 * Load zones of rounds in member variable
	 * @return true if successful else false
	 */
	public boolean loadRoundZones()
	{
		LOG.debug("loadRoundZones started" );
		// Once loaded, later calls return true without touching the disk until deleteData clears
		// the cache.
		if (fluxRoundZones == null)
		{
			File xmlFile = new File (mPathToFile + ZONES_FILE_NAME_XML);
			LOG.debug("RoundZones File opened" );
			FileTools.checkFileFolderAvailability( xmlFile );
			if (xmlFile.exists())
			{
				LOG.debug("RoundZones File exists" );
				String strXML = FileTools.readFileToStr( xmlFile, false );
				LOG.debug("File readed" );
				Serializer serializer = new Persister();
				
				try {
					FluxRoundZones flux = serializer.read( FluxRoundZones.class, strXML );
					LOG.debug("FluxDasriRounds readed" );
					fluxRoundZones = flux;
					// A null result from the parser is replaced by an empty object, so a parsed
					// file never leaves the cache null.
					if(fluxRoundZones == null) {
						LOG.debug("fluxRoundZones == null" );
						fluxRoundZones = new FluxRoundZones();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux fluxDasriRounds: " + e.getMessage());
					// A parse error returns false and leaves the cache null, so the next call
					// tries the file again.
					return false;
				}
			}
			else
			{
				// the zones file is missing
				LOG.error("RoundZones File doesn't exist" );
			}
		}		
		// A missing zones file still returns true with the cache left null; getAllRoundZones then
		// returns an empty list.
		return true;
	}

	// ----------------------------------------------------------------------------
	
	/**
	 * load the data into the member variable
	 * @return true if successful else false
	 */
	public boolean loadData(){
		LOG.debug("loadData start" );
		if (fluxDasriRounds == null)
		{
			File xmlFile = new File (mPathToFile + FILE_NAME_XML);
			LOG.debug("File opened" );
			FileTools.checkFileFolderAvailability( xmlFile );
			// A zero-length file is handled like a missing one, because there is nothing to parse.
			if (xmlFile.exists() && xmlFile.length() > 0)
			{
				LOG.debug("File exist" );
				ArrayList<FluxRound> roundBOArrayList = new ArrayList<FluxRound>();				
				String strXML = FileTools.readFileToStr( xmlFile, false );
				LOG.debug("File readed" );
				Serializer serializer = new Persister();
				
				try {
					FluxDasriRounds flux = serializer.read( FluxDasriRounds.class, strXML );
					LOG.debug("FluxDasriRounds readed" );
					fluxDasriRounds = flux;
					if(fluxDasriRounds == null) {
						LOG.debug("fluxDasriRounds == null" );
						fluxDasriRounds = new FluxDasriRounds();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux fluxDasriRounds: " + e.getMessage());
					return false;
				}
			}
			else
			{
				try {
					LOG.error("File doesn't exist" );
					// Creates an empty placeholder file and still returns true with the cache
					// null. Since that file has length 0, later calls take this branch again.
					// saveData then sees an existing file and skips writing.
					xmlFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
		return true;		
	}
	
	// ----------------------------------------------------------------------------
	
	/**
	 * retrieve the list of closed rounds's data from the list file
	 */
	public ClosedRound getClosedRoundDataFromFile(){

		// Returns null when the file is missing or cannot be read or cast; a read error is logged
		// to both loggers.
		File serializedObjectFile = new File (mPathToFile + CLOSED_ROUNDS_LIST_FILE_NAME_SER);
		if (serializedObjectFile.exists())
		{
			ObjectInputStream ois;
			FileInputStream fin = null;
			try {
				fin = new FileInputStream( serializedObjectFile);
				
				ois = new ObjectInputStream( fin );
				return (ClosedRound)ois.readObject();

			} catch (Exception e) {
				LOG.error(getClass().getSimpleName()+" Error retrieving closed rounds list : " + e.getMessage());
				Log.e( "DLOG", getClass().getSimpleName()+" Error retrieving closed rounds list : " + e.getMessage() );
			} finally {
				if (fin != null) {
					try {
						// Closing the FileInputStream releases the file handle that the
						// ObjectInputStream wraps.
						fin.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	
	}
	
	// ----------------------------------------------------------------------------


	/**
	 * update the closed rounds's list file with the list held by the round manager
	 */
	public void updateClosedRoundsFile(){

		try {

			Log.d( "DLOG", getClass().getSimpleName()+" start updating closed rounds list" );
			
			
			// creation of the file
		    File serializedObjectFile = new File (mPathToFile + CLOSED_ROUNDS_LIST_FILE_NAME_SER);
		    // The list written is whatever DasriRoundManager currently holds, so the file mirrors
		    // the manager's state, not an accumulated history.
		    ClosedRound closedRound = DasriRoundManager.getInstance(  ).getClosedRound();
		    
		    // The old file is deleted before the new one is written, so a write failure after this
		    // point leaves no closed rounds file at all.
		    if(serializedObjectFile.exists()){
		    	serializedObjectFile.delete();
		    }
			FileOutputStream fileOutputStream = new FileOutputStream(serializedObjectFile);
			try {
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
				objectOutputStream.writeObject(closedRound);
				objectOutputStream.close();
			} finally {
				fileOutputStream.close();
			}
			
			Log.d( "DLOG", " end updating closed rounds list" );

		} catch (Exception e) {
			LOG.error(getClass().getSimpleName()+" Error updating closed rounds list : " + e.getMessage());
			Log.e( "DLOG", getClass().getSimpleName()+" Error updating closed rounds list : " + e.getMessage() );
		}
	
	}
	
	// ----------------------------------------------------------------------------

	/**
	 * update the closed rounds's list file with the new list
	 * @param idRound id of the closed round
	 * @param homeDestination 1 if it's a round to the home, 0 if not.
	 */
	public void addClosedRoundAndUpdateClosedRoundsFile(int idRound, String homeDestination){

		try {

			Log.d( "DLOG", getClass().getSimpleName()+" start updating closed rounds list" );
			
			
			// creation of the file
		    File serializedObjectFile = new File (mPathToFile + CLOSED_ROUNDS_LIST_FILE_NAME_SER);

		    // Starts from an empty list when no file exists yet, so the first closed round creates
		    // the file.
		    ClosedRound objectClosedRound = new ClosedRound(  );

			if (serializedObjectFile.exists()) {
				ObjectInputStream ois;
				FileInputStream fin = new FileInputStream( serializedObjectFile );
				try {
					ois = new ObjectInputStream( fin );
					// If reading or casting fails, the exception skips the rewrite below and the
					// existing file is left as it was.
					objectClosedRound = (ClosedRound) ois.readObject();
				} finally {
					fin.close();
				}
			}

		    // The round is appended to the list read from disk, so each call adds one entry to the
		    // stored history.
		    objectClosedRound.addRoundToList(idRound, homeDestination);

		    // saving the new file
		    serializedObjectFile.delete();
			FileOutputStream fileOutputStream = new FileOutputStream(serializedObjectFile);
			try {
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
				objectOutputStream.writeObject(objectClosedRound);
				objectOutputStream.close();
			} finally {
				fileOutputStream.close();
			}
			
			Log.d( "DLOG", " end updating closed rounds list" );

		} catch (Exception e) {
			LOG.error(getClass().getSimpleName()+" Error updating closed rounds list : " + e.getMessage());
			Log.e( "DLOG", getClass().getSimpleName()+" Error updating closed rounds list : " + e.getMessage() );
		}
	
	}

	// ----------------------------------------------------------------------------

	public void deleteCurrentRoundFlowFile(){
		// Deletes only when the file exists, so calling this with no saved round does nothing.
		if(checkPresenceOfCurrentRoundFlow()){
			File serializedObjectFile = new File (mPathToFile + CURRENT_ROUND_FILE_NAME_SER);
			serializedObjectFile.delete();
		}
	}
	
	// ----------------------------------------------------------------------------
	
	/**
	 * sauvegarde l'objet en fichier
	 */
	public void saveRoundToFlow(DasriSave dasriSave){

		// no saving if there is no object
		if(dasriSave == null)
			return;
		
		try {

			Log.d( "DLOG", getClass().getSimpleName()+" start saving object" );
			
			// creation of the file
		    File serializedObjectFile = new File (mPathToFile + CURRENT_ROUND_FILE_NAME_SER);
		    // The whole object is rewritten on each call; only the latest DasriSave is kept.
		    if(serializedObjectFile.exists()){
		    	// deletion of the current one if exists
		    	serializedObjectFile.delete();
		    }
			FileOutputStream fileOutputStream = new FileOutputStream(serializedObjectFile);
			try {
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
				objectOutputStream.writeObject(dasriSave);
				objectOutputStream.close();
			} finally {
				fileOutputStream.close();
			}
			
			Log.d( "DLOG", " end saving object" );

		} catch (Exception e) {
			LOG.error(getClass().getSimpleName()+" Error saving object : " + e.getMessage());
			Log.e( "DLOG", getClass().getSimpleName()+" Error saving object : " + e.getMessage() );
		}
	
	}

	// ----------------------------------------------------------------------------

	/**
	 * récupère l'objet depuis le fichier
	 */
	public DasriSave getCurrentRoundFlowToObject(){

		try {

			Log.d( "DLOG", getClass().getSimpleName()+" start retrieving object" );
			
			File serializedObjectFile = new File (mPathToFile + CURRENT_ROUND_FILE_NAME_SER);
			
			// Returns null when no save file exists, and also when reading or casting fails
			// (through the catch).
			if(serializedObjectFile.exists()){

				FileInputStream fileInputStream = new FileInputStream(serializedObjectFile);
				try {
					ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
					DasriSave objectDasriSave = (DasriSave)objectInputStream.readObject();
					fileInputStream.close();
					objectInputStream.close();
					Log.d( "DLOG", " end saving object" );
					return objectDasriSave;
				} finally {
					fileInputStream.close();
				}
			}
		
		}catch (Exception e) {
			LOG.error(getClass().getSimpleName()+" Error retrieving object : " + e.getMessage());
			Log.e( "DLOG", getClass().getSimpleName()+" Error retrieving object : " + e.getMessage() );			
		}
		return null;
	}
	
	// ----------------------------------------------------------------------------
	
	/**
	 * indique si il y a un fichier objet
	 */
	public boolean checkPresenceOfCurrentRoundFlow(){

		File serializedObjectFile = new File (mPathToFile + CURRENT_ROUND_FILE_NAME_SER);
		
		if(serializedObjectFile.exists()){
			return true;
		}else{
			return false;
		}		
	}



	// ----------------------------------------------------------------------------
	
	/**
	 * Save the member variable into the file
	 * @return true if successful else false
	 */
	public boolean saveData(){
			
		File xmlFile = new File (mPathToFile + FILE_NAME_XML);
		FileTools.checkFileFolderAvailability( xmlFile );
		
		// Writes only when no file exists; when the file is already present it returns true
		// without writing, so new content is persisted only after deleteData has removed the old
		// file.
		if (!xmlFile.exists())
		{
			Serializer serializer = new Persister();
			try {
				serializer.write( fluxDasriRounds, 
						xmlFile);
			} catch (Exception e) {
				LOG.error("error saveData flux : " + e.getMessage());
				// Failure to serialize returns false; nothing else is retried or rolled back.
				return false;
			}
		}
		return true;
	}
	
	
	// ----------------------------------------------------------------------------

	/**
	 * delete the data from the files (server response and zones)
	 */
	public void deleteData(){
		File xmlFile = new File (mPathToFile + FILE_NAME_XML);
		// Deleting both files and nulling both caches forces the next load calls to read from
		// disk, and lets saveData and createRoundZonesFile write again.
		xmlFile.delete();
		File zonesFile = new File (mPathToFile + ZONES_FILE_NAME_XML);
		zonesFile.delete();
		fluxDasriRounds = null;
		fluxRoundZones = null;
	}
	
	
	// ----------------------------------------------------------------------------
	
	public static String getZonesFileNameXml() {
		return ZONES_FILE_NAME_XML;
	}
	
	// ----------------------------------------------------------------------------
	
	public String getPathToFolder() {
		return  mPathToFile;
	}
	
	// ----------------------------------------------------------------------------
	
	public String getFileNameWithoutExtension() {
		// Splits on a literal dot (the regex is escaped), e.g. "DasriRound.xml" gives
		// "DasriRound".
		return FILE_NAME_XML.split( "\\." )[0];
	}
	
	// ----------------------------------------------------------------------------

	public static String getZonesFileNameWithoutExtension() {
		return ZONES_FILE_NAME_XML.split( "\\." )[0];
	}
	

	// ----------------------------------------------------------------------------
	
	/**
	 * get the rounds objects list
	 * @return the Round object list, empty if error during file reading
	 */
	public ArrayList<Round> getAllRound() {
	
		try {
			// A parse failure returns null; an empty list comes back only when an exception is
			// thrown during conversion.
			if (!loadData() )
				return null;
			
			ArrayList<Round> fluxs_filtered = new ArrayList<Round>();
			
			// The cache is still null after loadData when the file was missing or empty, which
			// yields an empty list.
			if(fluxDasriRounds != null){
				// A cache whose round list is null throws here, and the catch turns that into an
				// empty list.
				for(FluxRound flux : fluxDasriRounds.getListDasriRound())
				{
					fluxs_filtered.add( new Round(flux) );
				}
			}
			return fluxs_filtered;
		} catch (Exception e1) {
			LOG.error("error while getting Round : " +  e1.getMessage());
			return new ArrayList<Round>();
		}
	}	
	
	// ----------------------------------------------------------------------------
	
	/**
	 * return the zones list from the file
	 * @return the zones object list, empty if error during file reading
	 */
	public ArrayList<Zone> getAllRoundZones() {
	
		try {
			// As in getAllRound, a parse failure of the zones file returns null rather than an
			// empty list.
			if (!loadRoundZones() )
				return null;
			
			ArrayList<Zone> fluxs_filtered = new ArrayList<Zone>();
			
			if (fluxRoundZones != null)
			{
				for(FluxZone flux : fluxRoundZones.getListZones())
				{
					fluxs_filtered.add( new Zone(flux) );
				}
			}
			return fluxs_filtered;
		} catch (Exception e1) {
			LOG.error("error while getting Round : " +  e1.getMessage());
			return new ArrayList<Zone>();
		}
	}

	// ----------------------------------------------------------------------------
	/**
	 * retrieve the version from the file DasriRound.xml
	 * @return
	 */
	public String getActualVersion(){
		
		// Default returned when the file is missing, fails to parse or any other error occurs.
		String actualVersion = "0";
		
		try{
			// Reads the file directly each time instead of using the cache, so it reflects what is
			// on disk.
			File xmlFile = new File (mPathToFile + FILE_NAME_XML);
			FileTools.checkFileFolderAvailability( xmlFile );
			if (xmlFile.exists())
			{
				String strXML = FileTools.readFileToStr( xmlFile, false );

				Serializer serializer = new Persister();
				FluxDasriRounds fluxRRV = null;
				
				try {
					fluxRRV = serializer.read( FluxDasriRounds.class, strXML );
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize flux FluxDasriRounds: " + e.getMessage());
				}
				
				if (fluxRRV != null)
				{
					// Concatenation with "" turns the version into its string form, e.g. a version
					// 12 gives "12".
					actualVersion = "" +  fluxRRV.getVersion();

				}
			}
		} catch (Exception e){
			LOG.error("error in getActualVersion FluxDasriRounds : " + e.getMessage());
		}
		return actualVersion;
	
	}
	
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
}
