/*
 * Turns GPS position updates and network status events into change notifications for the module's
 * views, and answers their questions about connectivity. Position updates arrive through the
 * Gps.GPSChangeCallback registration and are sent on as the message "GPS". Network events arrive
 * through EventBus and are sent on as "DATA_CON". start registers with both sources and stop
 * removes both registrations, so the two calls should come in pairs. The getters read live values
 * from the constructor's Context, StatutsConnection, TelephonyManager, WifiManager and InfoMobile;
 * nothing is cached here.
 */
package fr.garrivex.pilotings.cabineconnected.info_gps_data;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import fr.garrivex.android.com.NetworkChangeReceiver;
import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.infoMobile.InfoMobile;
import fr.garrivex.android.util.infoMobile.NotConfiguredException;
import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

public class InfoGpsAndData extends Module implements Gps.GPSChangeCallback {



    /**
     * Set once by the constructor and used by every connectivity getter; the Context passed to
     * start and stop is not kept.
     */
    private Context context;
    private boolean bGpsIsValid;

    public InfoGpsAndData(Context context) {
        this.context = context;

        setId(5);

        } // end constructor


    @Override
    public void start(Context context) {
        // Once registered as a parent of the Gps singleton, this module has
        // posUpdatedSoDoSomething called on it; registering with EventBus is what lets onEvent
        // receive network events.
        Gps.getInstance().addNewParent(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void stop(Context context) {
        // Removes both registrations made in start, so no further GPS callbacks or network events
        // reach this module.
        Gps.getInstance().removeOneParent(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        return new InfoGpsAndDataViewFactory(this);
    }

    @Override
    public void posUpdatedSoDoSomething() {
        // The update lock is raised and dropped before notifying, so the "GPS" notification goes
        // out with the lock released; the full view routes this message to its GPS refresh.
        setUpdateLock(true);
        setUpdateLock(false);
        notifyChange("GPS");
    }


    /**
     * Connection data modification state
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(NetworkChangeReceiver.onNetworkStatusChanged event){
        // Runs on the main thread (ThreadMode.MAIN), so views reacting to "DATA_CON" can touch
        // widgets directly; views re-read the state through the getters, and any exception before
        // notifyChange skips that notification and is only logged.
        try {
            event.isHaveInternetConnection();
            notifyChange("DATA_CON");
        }catch (Exception e)
        {
            Log.d("onNetworkStatusChanged", "InfoGPSAndData onNetworkStatusChanged err: " + e.getMessage());
        }
    }

    public Gps getGpsInfo()
    {
        return  Gps.getInstance();
    }

    public Boolean isConnexionDataOk()
    {
        return StatutsConnection.isConnected( context);
    }

    public String getTypeConnectionData()
    {
        return StatutsConnection.getActiveNetwork(context);
    }

    public String getEtatConnectionData()
    {
        return StatutsConnection.getEtatConnexionInternet(context);
    }

    public String getQualiteSignalConnectionData()
    {
        // The current network type is passed with the manager so StatutsConnection can build the
        // signal text; the full view expects codes "0" to "4" from it.
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        return StatutsConnection.getNeworkSignalText(telephonyManager, telephonyManager.getNetworkType());

    }

    public String getOperateurName()
    {
        // Starts empty so a NotConfiguredException from InfoMobile yields "" rather than
        // propagating to the view.
        String sInfo ="";
        try {
            sInfo =  InfoMobile.getInstance().getNetworkOperatorName();
        } catch (NotConfiguredException e) {
            e.printStackTrace();
        }

        return sInfo;
    }


    public NetworkInfo getInfoActiveNetwork()
    {
        return StatutsConnection.getActiveNetworkInfo(context);
    }


    public String getQualiteSignalWifi()
    {
        String sInfo =  "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With 5 levels, calculateSignalLevel returns 0 to 4, and each value has a label below;
        // for example level 4 gives "Excellent" and level 0 gives "Très faible".
        int numberOfLevels = 5;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);

        Log.i("QualiteSignalWifi", "QualiteSignalWifi: level" + level);

        switch (level)
        {
            case 4: sInfo = "Excellent"; break;
            case 3: sInfo = "Très bon"; break;
            case 2: sInfo = "Bon"; break;
            case 1: sInfo = "Faible"; break;
            case 0: sInfo ="Très faible"; break;
        }

        return sInfo;
    }

    @Override
    public String getName() {
        return "Etat GPS & DATA";
    }

    @Override
    public int getUpdatePriority() {
        return 1;
    }

    @Override
    public boolean needTriggering() {
        return false;
    }
}
