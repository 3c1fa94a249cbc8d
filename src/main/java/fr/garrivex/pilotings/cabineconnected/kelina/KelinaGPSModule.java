/*
 * Listens to the shared GPS client, keeps its latest connection state and announces changes so
 * views can redraw. start registers this module with the client and calls connect(-1). When the
 * client reports its endpoint active, the module has it start watching for events asynchronously,
 * and stop ends that watching. Status callbacks update currentStatus and notify with an empty
 * message.
 */
package fr.garrivex.pilotings.cabineconnected.kelina;

import android.content.Context;

import fr.garrivex.android.kelina.GPSdClient;
import fr.garrivex.android.kelina.GPSdClient.KelinaGPSConnection;
import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

public class KelinaGPSModule extends Module implements GPSdClient.GPSEventListener {

    @Override
    public void start(Context ctx) {
        GPSdClient.getInstance().addParent(this);
        GPSdClient.getInstance().connect(-1);
    }

    /**
     * Read directly by the compact view; stays DISCONNECTED until the first different status
     * arrives.
     */
    KelinaGPSConnection currentStatus = KelinaGPSConnection.DISCONNECTED;

    @Override
    public int getId() {
        return 8;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean needTriggering() {
        return false;
    }

    @Override
    public int getUpdatePriority() {
        return 0;
    }

    @Override
    public void stop(Context ctx) {
        GPSdClient.getInstance().stopWatchingForEvents();
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        return new KelinaGPSViewFactory(this);
    }

    //**********************************
    //interface implements
    //**********************************
    @Override
    public void onDeviceStatusChanged(KelinaGPSConnection status) {
        // Equal states are skipped, so CONNECTED followed by CONNECTED notifies only once.
        if(status!=currentStatus) {
            currentStatus = status;
            notifyChange("");
        }
    }

    @Override
    public void onEndpointActivated() {
        GPSdClient.getInstance().startWatchingForEventsAsync();
    }

}
