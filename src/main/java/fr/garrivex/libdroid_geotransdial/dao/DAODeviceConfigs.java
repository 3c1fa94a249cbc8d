/*
 * Manages the device configuration held in deviceConfigs.xml. loadData parses the file once into
 * mFluxConfigs, and saveData writes that cache back. parseServerResponse classifies a server
 * reply: errors, "up to date" answers, or a new configuration that replaces both file and cache.
 * getDeviceConfigs builds a DeviceConfigs from the cache. getActualIdConfig, getActualVersion and
 * getMd5 each re-read the file and default to "0".
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxDeviceConfigs;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.config.DeviceConfigs;

import java.io.File;
import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAODeviceConfigs {
	private static final String DEVICE_CONFIGS_FILE = "deviceConfigs.xml";

	private static Logger LOG = LoggerFactory.getLogger(DAODeviceConfigs.class);

	private String mPathToFile = "";

	private Context mContext = null;

	/**
	 * Cached configuration; null means not loaded or just deleted, which makes loadData read the
	 * file again.
	 */
	private FluxDeviceConfigs mFluxConfigs = null;

	public void configure(Context context, String baseDirectory) {
		mContext = context;
		if (!baseDirectory.endsWith("/")) {
			baseDirectory += "/";
		}
		mPathToFile = baseDirectory;
	}

	/**
	 * chargement
	 * 
	 * @return boolean chargement ok
	 */
	public boolean loadData() {
		LOG.debug("loadData start");

		// Load-once cache: the file is parsed only while mFluxConfigs is null.
		if (mFluxConfigs == null) {
			File file = new File(mPathToFile + DEVICE_CONFIGS_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(file);

			if (file.exists()) {
				LOG.debug("File exist");
				String xml = FileTools.readFileToStr(file, false);
				LOG.debug("File readed");

				Serializer serializer = new Persister();
				FluxDeviceConfigs tmpL = null;
				try {
					tmpL = serializer.read(FluxDeviceConfigs.class, xml);
					LOG.debug("FluxDeviceConfigs readed");
					mFluxConfigs = tmpL;
					if (mFluxConfigs == null) {
						LOG.debug("FluxDeviceConfigs == null");
						mFluxConfigs = new FluxDeviceConfigs();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux : device configs " + e.getMessage());
					// On a parse failure the cache gets an empty config and false is returned.
					// Because the cache is then non-null, later calls return true with that empty
					// config.
					if (mFluxConfigs == null) {
						mFluxConfigs = new FluxDeviceConfigs();
					}
					return false;
				}

			} else {
				try {
					LOG.error("File doesn't exist");
					// A missing file is created and an empty config cached, so saveData can write
					// into it later.
					file.createNewFile();
					mFluxConfigs = new FluxDeviceConfigs();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		return true;

	}

	

	/**
	 * sauvegarde de la configuration dans le fichier Xml
	 * 
	 * @return boolean sauvegarde ok
	 */
	public boolean saveData() {

		// Writes the current cache over the whole file, creating the file first if needed; a
		// failed create or write returns false.
		File file = new File(mPathToFile + DEVICE_CONFIGS_FILE);
		FileTools.checkFileFolderAvailability(file);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		if (file.exists()) {			
			Serializer serializer = new Persister();
			try {
				serializer.write(mFluxConfigs, file);
			} catch (Exception e) {
				LOG.error("error saveData flux : " + e.getMessage());
				return false;
			}
		}

		return true;
	}

	public boolean parseServerResponse(String xml) {
		boolean bRet = true;
		FluxDeviceConfigs tmpL = null;
		FluxMajListe tmpFlx = null;
		Serializer serializer = null;

		loadData();

		// Checks run in this order. "-1" gives false. An empty reply without a data connection
		// keeps true. A reply containing "Error" gives false, even if it also contains "MAJListe".
		// A "MAJListe" reply is checked for an ok answer. Any other non-empty reply is parsed as a
		// configuration. An empty reply while connected gives false.
		if (xml.equals("-1")) {
			LOG.error("DeviceConfigs parseServerResponse result -1 (imei probablement pas autorisé) ");
			bRet = false;
		} else if (xml.equals("") && !StatutsConnection.isConnected(mContext)) {
			// si résultat vide et pas de connection data
			LOG.error("DeviceConfigs parseServerResponse probleme result vide : pas de connection data");
		} else if (xml.contains("Error")) {
			LOG.error("DeviceConfigs parseServerResponse probleme result serveur Error : " + xml);
			bRet = false;
		} else if (xml.contains("MAJListe")) {

			serializer = new Persister();
			try {
				tmpFlx = serializer.read(FluxRetour.class, xml).getFluxMajListe();

			} catch (Exception e) {
				LOG.error("error deserialise flux MAJListe : " + e.getMessage());
				bRet = false;
			}
			// The comparison is case-insensitive; a missing list or any answer other than "ok"
			// yields false.
			if (tmpFlx != null && tmpFlx.getReponseServeur().toLowerCase().equals("ok")) {
				LOG.error("DeviceConfigs parseServerResponse flux à jour");
			} else {
				bRet = false;
			}

		} else if (!xml.equals("")) {

			serializer = new Persister();
			try {
				tmpL = serializer.read(FluxRetour.class, xml).getFluxDeviceConfigs();

			} catch (Exception e) {
				LOG.error("error parseServerResponse flux : " + e.getMessage());
				bRet = false;
			}

			if (tmpL != null) {
				// "ok" keeps the current config and returns true. "nok" returns false and logs the
				// server message. Any other answer is taken as a new configuration.
				if (tmpL.getReponseServ().toLowerCase().equals("ok")) {
					LOG.error("DeviceConfigs parseServerResponse configuration à jour");
				} else {
					if (!tmpL.getReponseServ().toLowerCase().equals("nok")) {
							// The old file and cache are dropped before installing the new config.
							// The method returns true whatever saveData reports.
							deleteData();
							mFluxConfigs = tmpL;
							saveData();
					}
					else {
						LOG.error("DeviceConfigs parseServerResponse probleme configuration : reponse serveur NOK , message=" + tmpL.getMessage());
						bRet = false;
					}
				}

			} else {
				bRet = false;
			}
		} else {
			bRet = false;
		}

		return bRet;
	}
	
	/**
	 * Retourne la configuration
	 * 
	 * @return DeviceConfigs configuration actuel
	 */
	public DeviceConfigs getDeviceConfigs() {
		try {
			// Returns null when loading fails, but an empty DeviceConfigs if building from the
			// cache throws.
			if (!loadData()) {
				return null;
			}
			return DeviceConfigs.createFromConfig(mFluxConfigs);
		} catch (Exception e) {
			LOG.error("error while getting device configs : " + e.getMessage());
			return new DeviceConfigs();
		}
	}

	public void deleteData() {
		File file = new File(mPathToFile + DEVICE_CONFIGS_FILE);
		file.delete();
		mFluxConfigs = null;

	}

	/**
	 * @return the mPathToFile
	 */
	public String getPathToFolder() {
		return mPathToFile;
	}

	public String getActualIdConfig() {

		// Reads the file directly rather than the cache, so it reflects what was last saved; "0"
		// is returned when the file is missing or unreadable.
		String idConf = "0";
		try {
			File file = new File(mPathToFile + DEVICE_CONFIGS_FILE);
			LOG.error("getActualIdConfig file path DeviceConfigs: " + mPathToFile + DEVICE_CONFIGS_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				LOG.error("getActualIdConfig file DeviceConfigs exist");
				String xml = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();

				FluxDeviceConfigs tmpL = null;
				try {
					tmpL = serializer.read(FluxDeviceConfigs.class, xml);
				} catch (Exception e) {
					LOG.error("error getActualIdConfig deserialize FluxDeviceConfigs: " + e.getMessage());
				}

				if (tmpL != null) {
					idConf = "" + tmpL.getId();
					LOG.error("getActualIdConfig DeviceConfigs tmpL.getId()=" + tmpL.getId());
					LOG.error("getActualIdConfig DeviceConfigs idConf=" + idConf);
				}
			} else {
				LOG.error("getActualIdConfig file DeviceConfigs not exist");
			}
		} catch (Exception e) {
			LOG.error("error in getActualIdConfig device configs : " + e.getMessage());
		}
		return idConf;

	}

	/**
	 * @return version actuelle de la xml sur le tel
	 */
	public String getActualVersion() {

		// Same direct read as getActualIdConfig, falling back to "0" when the file is missing or
		// cannot be parsed.
		String version = "0";
		try {
			File file = new File(mPathToFile + DEVICE_CONFIGS_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String xml = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();

				FluxDeviceConfigs tmpL = null;
				try {
					tmpL = serializer.read(FluxDeviceConfigs.class, xml);
				} catch (Exception e) {
					LOG.error("error getActualVersion deserialize FluxDeviceConfigs: " + e.getMessage());
				}

				if (tmpL != null) {
					version = "" + tmpL.getVersion();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getActualVersion device configs : " + e.getMessage());
		}
		return version;
	}

	/**
	 * @return md5 de la configuration sur le tel
	 */
	public String getMd5() {

		// Same direct read; a stored md5 replaces the "0" default only when the file parses.
		String md5Conf = "0";
		try {
			File file = new File(mPathToFile + DEVICE_CONFIGS_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {
				String xml = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();

				FluxDeviceConfigs tmpL = null;
				try {
					tmpL = serializer.read(FluxDeviceConfigs.class, xml);
				} catch (Exception e) {
					LOG.error("error deserialize flux FluxDeviceConfigs getMd5: " + e.getMessage());
				}

				if (tmpL != null) {
					md5Conf = tmpL.getMd5();
				}
			}
		} catch (Exception e) {
			LOG.error("error in getMd5 device configs: " + e.getMessage());
		}
		return md5Conf;

	}

}
