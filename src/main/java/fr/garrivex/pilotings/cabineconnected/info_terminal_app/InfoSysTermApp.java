/*
 * Module that gathers read-only facts about the device and the application for display. The
 * getters read from static globals, the client manager singleton, Android Build fields, the
 * package label and the URL manager at the moment they are called, so repeated calls can return
 * fresh values. start and stop do nothing and the module does not ask to be triggered. Its views
 * come from the factory returned by getViewFactory.
 */
package fr.garrivex.pilotings.cabineconnected.info_terminal_app;

import android.content.Context;
import android.os.Build;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.pilotings.Global;

import java.lang.reflect.Method;

public class InfoSysTermApp extends fr.garrivex.libdroid_connectedcabin.module.Module
{
    private Context context;

    /**
     * The context is kept to load the application label later; setId gives this module the fixed
     * identifier 2.
     */
    public InfoSysTermApp(Context context)
    {
        this.context = context;
		setId(2);
	}

	@Override
	public String getName()
	{
		return "Information terminal & application";
	}
	
	@Override
	public void start(Context context)
	{

	}

	@Override
	public void stop(Context context)
	{

	}

	@Override
	public int getUpdatePriority()
	{
		return 0;
	}

	@Override
	public boolean needTriggering()
	{
		return false;
	}

	@Override
	public ModuleViewFactory getViewFactory()
	{
		// A new factory is built on each call, each bound to this module instance.
		return new InfoSysTermAppViewFactory(this);
	}

    public Client getClientInfo() {
		return ClientManager.getInstance().getClient();

    }

    public String getImeiTerminal() {
        return Global.sImei;

    }
    public String getAppName() {
        // The default name is returned when loading the label throws, for instance if context is
        // null.
        String appName = "GEOMOBILE";
        try {
            appName= context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception Ex)
        {
			appName="GEOMOBILE";
        }
        return appName;

    }

	public String getModeleTerminal() {
		return Build.MANUFACTURER+" "+ Build.MODEL;

	}

	public String getVersionOsTerminal() {
		return Build.VERSION.RELEASE;

	}

	/**
	 * Returns "Inconnu" unless a non-empty serial is found; any exception, including a null
	 * property value failing equals, stops the search and also gives "Inconnu".
	 */
	public String getSerialNumberTerminal() {
		String value = "Inconnu";
		try {
			// Tries several system properties in turn, then Build.SERIAL
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			// get is a static method, so the receiver passed to invoke is ignored; each property
			// returns an empty string when unset, which moves the search to the next one.
			String serial = (String) (get.invoke(c, "gsm.sn1"));
			if (serial.equals(""))
				serial = (String) (get.invoke(c, "ril.serialnumber"));
			if (serial.equals(""))
				serial = (String) (get.invoke(c, "ro.serialno"));
			if (serial.equals(""))
				serial = (String) (get.invoke(c, "sys.serialnumber"));
			if (serial.equals(""))
				serial = Build.SERIAL;

			if (!serial.equals(""))
				value = serial;

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return value;
	}

	public String getVersionApp() {
    	String valeurVersion="CitiPAV V1.8.2 (0005) (108020005)";
		return valeurVersion;

	}

    /**
     * For environment id 6 the override URL is appended in parentheses, so a name "A" with
     * override "B" becomes "A (B)"; any other id returns the name alone.
     */
    public String getEnvironnementName() {
		String urlSurcharge="";
		if (UrlAndPathManager.getInstance().getIdEnvironment()==6) {
			urlSurcharge=" ("+ UrlAndPathManager.getInstance().getUrlSurcharge()+")";
		}
        return UrlAndPathManager.getInstance().getEnvironmentName()+urlSurcharge;
    }
}
