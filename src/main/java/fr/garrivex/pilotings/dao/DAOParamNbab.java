/*
 * Caches the same module list XML as DAOModule, using the same file name and Config subfolder.
 * When both are configured with one folder, they share a single file. loadData fills the cache
 * from disk once, creating an empty file if none exists. parseServerResponse replaces the cache
 * and writes it back, but only to a file that already exists. Unlike DAOModule, saving writes the
 * cache as it stands with no merging, and getAllModule keeps duplicate modules.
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
 * The Class DAOParamNbab.
 */
public class DAOParamNbab{

	/** The LOG. */
	private static Logger LOG = LoggerFactory.getLogger(DAOParamNbab.class);
	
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
		// With folder "/data/x", the file resolves to "/data/x/Config/listModulesApplication.xml".
		pPathToFile += "Config/";
		
		mPathToFile = pPathToFile;
	}

	
	/**
	 * Reads the file directly, returning 0 when it is missing or cannot be parsed.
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
	 * After a failed parse, the earlier cache is still written back. The returned value reports
	 * only whether parsing worked.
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
	 * Gives null if loadData fails and an empty list on any exception. Unlike DAOModule, equal
	 * modules are not filtered out.
	 */
	public ArrayList<Module> getAllModule(){
		try {
			if (!loadData())
				return null;
			
			ArrayList<Module> listModule = new ArrayList<Module>();
			if(mFluxModules!= null ){
				for (FluxModule module : mFluxModules.getlModules()) {
					Module tmpModule = new Module(module);
					
					listModule.add(tmpModule);
					
				}
			}
			return listModule;

		} catch (Exception e) {
			LOG.error("error while getting AllModule : " + e.getMessage());
		}

		return new ArrayList<Module>();
	}

	/**
	 * Writes the current cache, so a null cache is handed to the serializer as is. When the file
	 * does not exist, it skips writing and returns true.
	 */
	private boolean saveData() {

		File ff = new File(mPathToFile + MODULE_FILE);
		FileTools.checkFileFolderAvailability(ff);
		if (ff.exists()) {

			try {
				ArrayList<FluxModule> listModule = new ArrayList<FluxModule>();
				
				Serializer serializer = new Persister();

				serializer.write(mFluxModules, ff);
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

			// Once the cache holds a list, the file is not reread, even if another instance
			// changes it.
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
						mFluxModules =new FluxModules();
						// On a parse error the cache stays the empty FluxModules built just above,
						// and loadData still reports success.
						mFluxModules = serializer.read(FluxModules.class, res);
					} catch (Exception e) {
						LOG.error("error deserialised flux module : " + e.getMessage());
					}
				} else {
					// Create an empty file
					ff.createNewFile();
					// Pairs the new empty file with an empty cache, so a later parseServerResponse
					// can write to the file.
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
}
