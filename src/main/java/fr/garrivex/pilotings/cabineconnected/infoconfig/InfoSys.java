/*
 * Module with id 1 and a fixed display name that needs no triggering, does nothing on start or
 * stop and reports priority 0; its views read the client data through getClientInfo.
 */
package fr.garrivex.pilotings.cabineconnected.infoconfig;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.object.Client;

public class InfoSys extends Module {
    private Context context;

    public InfoSys(Context context) {
        this.context = context;
        this.setId(1);
    }
    @Override
    public ModuleViewFactory getViewFactory() {
        // A new factory on each call, tied to this module instance.
        return new InfoSysViewFactory(this);
    }
    @Override
    public String getName() {
        return "Information config. client & véhicule";
    }
    @Override
    public boolean needTriggering() {
        return false;
    }
    @Override
    public void start(Context context) {
    }
    @Override
    public void stop(Context context) {
    }
    @Override
    public int getUpdatePriority() {
        return 0;
    }

    public Client getClientInfo(){
        // No copy is kept here: each call asks the ClientManager singleton again, so views see its
        // current client, and they check the result for null.
        return ClientManager.getInstance().getClient();
    }
}
