/*
 * Relays K3 and wifi events from the default EventBus to the module's change notifications, which
 * drive the compact view. start registers and stop unregisters, so events arrive only between the
 * two calls, and each handler runs on the main thread. Socket-connection and new-info events
 * notify with an empty message, which makes the view re-read the status. Wifi events send texts
 * the view matches: disconnection and progress both lead to the reconnection label, and completion
 * restores the plain one.
 */
package fr.garrivex.pilotings.cabineconnected.kelina;

import android.content.Context;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.pilotings.utils.WifiReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Kelina K3 module
 */
public class KelinaModule extends Module {

    @Override
    public void start(Context ctx) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void stop(Context ctx) {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        return new KelinaViewFactory(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.K3SocketConnectionEvent ev) {
        notifyChange("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.NewInfoK3Event ev) {
        notifyChange("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiReceiver.OnWifiDisconnectedEvent event) {
        // The view treats this text and the progress event's "Connexion" alike, so both produce
        // the same reconnection label.
        notifyChange("Reconnexion");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiReceiver.OnWifiConnectionCompletedEvent event) {
        notifyChange("Reconnect\u00e9");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiReceiver.OnWifiShowProgessEvent event) {
        notifyChange("Connexion");
    }


    @Override
    public int getId() {
        return 6;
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

}
