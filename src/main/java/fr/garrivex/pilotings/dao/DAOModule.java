/*
 * Caches the application's module list, a FluxModules read and written as XML with the Simple XML
 * Persister, in mModules' file under a "Config/" subfolder. loadData fills the cache from disk
 * only while it is empty. If no file exists, loadData creates an empty one, and saveData writes
 * only to a file that already exists, so nothing reaches disk until loadData or another process
 * has created it. parseServerResponse replaces the cache with a server payload and saves it.
 * getVersionNumber reads the file directly and ignores the cache.
 */
package fr.garrivex.pilotings.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.pilotings.flux.FluxModule;
import fr.garrivex.pilotings.flux.FluxModules;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The Class DAOModule.
 */
public class DAOModule{

	/** The LOG. */
	private static Logger LOG = LoggerFactory.getLogger(DAOModule.class);
	
	private static final String MODULE_FILE = "listModulesApplication.xml";

	/** The m flux modules. */
	private FluxModules mFluxModules;
	
	private String mPathToFile = "";

	private Context mContext = null;
	
	/**
	 * Configure.
	 * 
	 * @param context
	 *            the context
	 * @param pPathToFile
	 *            the path to file
	 */
	public void configure(Context context, String pPathToFile) {
		mContext = context;
		if (!pPathToFile.endsWith("/"))
			pPathToFile += "/";
		// Files live in a Config subfolder, e.g. "/data/x" gives
		// "/data/x/Config/listModulesApplication.xml".
		pPathToFile += "Config/";
		
		mPathToFile = pPathToFile;
	}

	
	/**
	 * Returns 0 when the file is absent, unparsable or unreadable.
	 */
	public long getVersionNumber() {
		long verNumber = 0;
		try {
			File ff = new File(mPathToFile + MODULE_FILE);
			FileTools.checkFileFolderAvailability(ff);
			if(ff.exists()){
				String file = FileTools.readFileToStr(ff, false);
				Serializer serializer = new Persister();
				FluxModules fluxModule = null;
				try {
					fluxModule = serializer.read(FluxModules.class, file);
				} catch (Exception e) {
					LOG.error("error deserialised flux : " + e.getMessage());
				}
				if(fluxModule!=null){
					verNumber = fluxModule.getVer();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getVersionNumber : " + e.getMessage());
		}
		return verNumber;
	}
	
	/**
	 * On success the parsed object becomes the cache, and saveData() passes that same object, so
	 * no merge happens. On parse failure the previous cache is saved instead. The result reflects
	 * only the parse, not the save.
	 */
	public boolean parseServerResponse(String fileStr) {
		boolean bool = false;
		try {
			File ff = new File(mPathToFile + MODULE_FILE);
			
			Serializer serializer = new Persister();
			
			try {
				mFluxModules = serializer.read(FluxModules.class, fileStr);
				bool = true;
			} catch (Exception e) {
				LOG.error("error deserialised flux : " + e.getMessage());
				bool = false;
			}
			
			saveData();

		} catch (Exception e) {
			LOG.error("error in getVersionNumber : " + e.getMessage());
			bool = false;
		}
		return bool;
	}

	/**
	 * Returns null when loadData fails, and an empty list for any exception while building.
	 * Modules equal under Module.equals are kept once, so with cached modules A, B, A the result
	 * is A, B.
	 */
	public ArrayList<Module> getAllModule(){
		try {
			if (!loadData())
				return null;
			
			ArrayList<Module> listModule = new ArrayList<Module>();
			if(mFluxModules!= null ){
				for (FluxModule module : mFluxModules.getlModules()) {
					Module tmpModule = new Module(module);
					if(!listModule.contains(tmpModule)){
						listModule.add(tmpModule);
					}
				}
			}
			return listModule;

		} catch (Exception e) {
			LOG.error("error while getting AllModule : " + e.getMessage());
		}

		return new ArrayList<Module>();
	}

	private boolean saveData(){
		return saveData(mFluxModules);
	}
	
	/**
	 * When other modules are already held, the given ones are appended to them in memory. The file is
	 * written only if it already exists, and it receives the content of the argument.
	 */
	public boolean saveData(FluxModules fluxModules) {

		// The check compares references. Passing the cached object itself, as saveData() does,
		// skips the append, so its modules are not duplicated into themselves. With an empty cache
		// the argument simply becomes the cache.
		if (mFluxModules != null && mFluxModules != fluxModules) {
			mFluxModules.getlModules().addAll(fluxModules.getlModules());
		} else {
			mFluxModules = fluxModules;
		}
		

		File ff = new File(mPathToFile + MODULE_FILE);
		FileTools.checkFileFolderAvailability(ff);
		if (ff.exists()) {
			try {
				ArrayList<FluxModule> listModule = new ArrayList<FluxModule>();
				
				Serializer serializer = new Persister();

				serializer.write(fluxModules, ff);
			} catch (Exception e) {
				LOG.error("error saveData flux : " + e.getMessage());
				return false;
			}
		}

		return true;
	}

	/**
	 * Load data.
	 * 
	 * @return true, if successful
	 */
	@SuppressWarnings("unchecked")
	public boolean loadData() {
		String res = "";
		try {

			// The file is read only while the cache or its list is null, so later calls reuse
			// memory and ignore changes made to the file.
			if (mFluxModules == null
					|| mFluxModules.getlModules() == null) {
				// Get the string of the file if it exists
				File ff = new File(mPathToFile + MODULE_FILE);

				FileTools.checkFileFolderAvailability(ff);

				if (ff.exists()) {
					ArrayList<FluxModule> listModule = new ArrayList<FluxModule>();
					res = FileTools.readFileToStr(ff, false);
					Serializer serializer = new Persister();
					try {
						// If the read throws, the cache stays as this fresh FluxModules and the
						// method still returns true.
						mFluxModules =new FluxModules();
						mFluxModules = serializer.read(FluxModules.class, res);
					} catch (Exception e) {
						LOG.error("error deserialised flux module : " + e.getMessage());
					}
				} else {
					// Create an empty file
					ff.createNewFile();
					// The cache becomes an empty FluxModules. The zero-length file created above
					// lets later saveData calls write to it.
					mFluxModules = new FluxModules();
				}
			}
			return true;
		} catch (Exception e) {
			LOG.error("error while getting all loadData : " + e.getMessage()
					+ "res:" + res);
		}
		return false;
	}
	
	/**
	 * Counts only cached modules, so it gives 0 before anything has been loaded or parsed.
	 */
	public int getModulesCount() {
		if(mFluxModules!= null && mFluxModules.getlModules()!=null){
			return mFluxModules.getlModules().size();
		}
		return 0;
	}
}
