package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAODeviceConfigs;
import fr.garrivex.libdroid_geotransdial.object.config.DeviceConfigs;

import java.util.Date;
import java.util.TimeZone;

public class DeviceConfigManager extends Manager
{
	/*
	* Fields
	 */
	
	private DAODeviceConfigs mDAODeviceConfigs;
	
	/*
	 * Const
	 */
	
	private final static String DEVICE_CONFIG_MANAGER_PREF = "DEVICE_CONFIG_MANAGER_PREF"; //key for Shared Preferences
	/**
	 * Prefix of the key; getDateLastModifKey appends the current environment id on each
	 * access, so each environment keeps its own date.
	 */
	private final static String DATE_LAST_MODIF_PREF = "date_last_modif_pref"; //key for Shared Preferences
	
	//############################################
	//######################## Init data
	//############################################
	
	
	/**
	 * Method that configure all parameters
	 * 
	 * @param pPassword Password
	 */
	@Override
	public void configureManager(String pPassword)
	{
		LOG.debug("configure DeviceConfigManager");
		
		super.configureManager(pPassword);
		
		mDAODeviceConfigs = new DAODeviceConfigs(); //Configure DAO
		mDAODeviceConfigs.configure(mContext, pPassword);
	}
	
	
	/**
	 * @return The singleton
	 */
	public static DeviceConfigManager getInstance()
	{
		// Creates one instance per class in the shared map, under the class lock. configureManager
		// must run before getConfigs or the config getters are used, because the DAO is only
		// created there.
		synchronized( DeviceConfigManager.class )
		{
			if ( !INSTANCES_MAP.containsKey( DeviceConfigManager.class ) )
			{
				INSTANCES_MAP.put( DeviceConfigManager.class, new DeviceConfigManager() );
			}
		}
		return (DeviceConfigManager) INSTANCES_MAP.get( DeviceConfigManager.class );
	}
	
	
	//################################################################################
	//############## Overrides Methods
	//################################################################################
	
	@Override
	public void stopAllToExit() { return; }
	
	
	
	/**
	 * This manager keeps no state to stop, delete, save or restore, so these overrides do nothing.
	 */
	@Override
	public void deleteData() { return; }
	
	@Override
	public void restoreInstanceState(Bundle pSavedInstanceState) { return; }

	@Override
	public void saveInstanceState(Bundle pOutState) { return; }
	
	
	/**
	 * Return DeviceConfigs object
	 */
	public DeviceConfigs getConfigs()
	{
		return mDAODeviceConfigs.getDeviceConfigs();
	}
	
	/**
	@param pImei : Imei pass in parameters to get Device Configuration
	@return boolean : true if the server response was parsed and applied
	*/
	public boolean getDeviceConfigsFromNet(String pImei)
	{
		boolean _result = false;
		// Called for its side effect. On first run it stores the epoch date as the default, and
		// the returned value is not used here.
		getLastDateModif();
		// The query carries the stored config id, version and md5 so the server gets the current
		// local state. The whole URL, query included, goes through UrlEncode.
		String _urlContactsGroup = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_config.php"
									+ "?" + "imei=" + pImei + "&" + "idconfig=" + mDAODeviceConfigs.getActualIdConfig()
									+ "&" + "version=" + mDAODeviceConfigs.getActualVersion() + "&" + "md5=" + mDAODeviceConfigs.getMd5()
									+ "&" + "fmt=2" + "&" + "compression=zip");
		
		
		LOG.debug("URL device configs : " + _urlContactsGroup);
		String _response = "";
		try
		{
// Demo
if (isDemo)
{
	// In demo mode a fixed response is parsed instead of calling the network.
	_response = "<Retour>\n" + 
    			"<DeviceConfigurations ver=\"1523104680\" md5=\"834add28c4d3a8d8d5d9723e52ff69d6\">\n" + 
    			"  <DeviceConfiguration key=\"here\" type=\"json\" value=\"{&quot;appId&quot; : &quot;YOUR_HERE_APP_ID&quot;, &quot;appToken&quot; : &quot;YOUR_HERE_APP_TOKEN&quot;, &quot;licenseKey&quot; : &quot;YOUR_HERE_LICENSE_KEY&quot;}\"/>\n" + 
    			"</DeviceConfigurations>\n" + 
    			"</Retour>";
		}
else
{
			//Execute
			_response = FileTools.getFileOrExecute(_urlContactsGroup, mDAODeviceConfigs.getPathToFolder(), "DeviceConfigurations");
			
}
		}
		catch( Exception e )
		{
			LOG.error("error in getDeviceConfigsFromNet in part \"get response server\" : " + e.getMessage());
			// A failed fetch still goes on to the parse step below. The stored date changes only
			// if parsing reports success.
			_response = "";
		}
		
			
		try
		{
			LOG.error("getDeviceConfigsFromNet update list if need");
			_result = mDAODeviceConfigs.parseServerResponse(_response);
			
			// The date is saved, as the current time in yyyy-MM-dd HH:mm:ss, only after a
			// successful parse.
			if (_result == true) //Save date modification 
			{
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss")); //Save new date from now
			}
		}
		catch( Exception e )
		{
			LOG.error("error in getDeviceConfigsFromNet in part \"parse response server\" : " + e.getMessage());
		}
		
		return _result;
	}
	
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * @return String representing the date of the last modification of the device configurations
	 */
	private String getLastDateModif()
	{	
		// The default is the epoch formatted in UTC, "1970-01-01 00:00:00".
		String _dateLastModif = LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try
		{
			SharedPreferences _sharedPreferences = mContext.getSharedPreferences(DEVICE_CONFIG_MANAGER_PREF, Context.MODE_PRIVATE);
			
			if ( ! _sharedPreferences.contains(getDateLastModifKey()) ) //If preference not set
			{
				saveDateLastModif(_dateLastModif); //Save by default
			}
			else //Else get store value
			{
				_dateLastModif = _sharedPreferences.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC")));
				// A stored "0" is also treated as the epoch default.
				if (_dateLastModif.equals("0"))
				{
					_dateLastModif = LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC"));
				}
			}
		}
		catch( Exception e )
		{
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}
		
		return _dateLastModif;
	}
	
	
	/**
	@param pDateLastModif	String representing last modification date in a format yyyy-MM-dd HH:mm:ss that will be stored in Shared Preferences
	@return boolean			Return true if everything went well
	*/
	private boolean saveDateLastModif(String pDateLastModif)
	{
		boolean _result = false;
		try
		{
			SharedPreferences _sharedPreferences = mContext.getSharedPreferences(DEVICE_CONFIG_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor _editor = _sharedPreferences.edit();
			_editor.putString(getDateLastModifKey(), pDateLastModif);
			// commit writes synchronously before returning.
			_editor.commit(); //Save
			_result = true;
		}
		catch( Exception e )
		{
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}
		
		return _result;
	}
	
	
	public String getApplicationConfigID()
	{
		return mDAODeviceConfigs.getActualIdConfig();
	}
	
	public String getApplicationConfigVersion()
	{
		return mDAODeviceConfigs.getActualVersion();
	}
	
}
