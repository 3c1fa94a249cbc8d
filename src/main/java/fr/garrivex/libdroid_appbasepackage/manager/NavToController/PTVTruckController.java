package fr.garrivex.libdroid_appbasepackage.manager.NavToController;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;

/**
 * Only navToPoint acts here. It hands the point to whichever app handles a geo URI.
 */
public class PTVTruckController implements NavToManager.NavToController {

    private Logger LOG = LoggerFactory.getLogger(PTVTruckController.class);

    private Context ctxt;

    @Override
    public boolean prepare() {
        return true;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return false;
    }

    @Override
    public boolean stopNavigation() {
        return true;
    }

    @Override
    public String navToPoint(Double lat, Double lon) {
        android.net.Uri myUri = android.net.Uri.parse("geo:0,0?q=" + lat + "," + lon);
        Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
        // REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
        // stacking a new one. NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Permet de lancer dans une nouvelle fenêtre
        // With no map app installed startActivity throws ActivityNotFoundException, which is
        // caught here so the caller keeps running.
        try {
            ctxt .startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles geo URIs; nothing to launch.
        }

        return "";
    }

    @Override
    public String navToAdress(String adress){
        return "";
    }

    @Override
    public void configureContext(Context ctxt){
        this.ctxt = ctxt;
    }

    /**
     * serviceMessenger is null until the service connects and again after it disconnects, so check
     * it before sending.
     */
    private Messenger serviceMessenger;
    private Messenger clientMessenger;


    protected ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the object we can use to
            // interact with the service. We are communicating with the
            // service using a Messenger, so here we get a client-side
            // representation of that from the raw IBinder object.
            serviceMessenger = new Messenger(service);
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            serviceMessenger = null;
        }
    };

    /**
     * Collects replies as text in textOutput, which is never cleared and only grows.
     */
    class IncomingHandler extends Handler {
        StringBuilder textOutput = new StringBuilder();

        @Override
        public void handleMessage(Message msg) {
            // An arg1 of 4 ends handling for every message type, before what is looked at.
            if (!checkInitialized(msg)) {
                return;
            }
            // For what 410, arg1 0 carries position, scale and orientation ints in the data
            // bundle. Any other what goes to the default Handler handling.
            switch (msg.what) {
                case 410:
                    Bundle bMsg = msg.getData();
                    switch (msg.arg1) {
                        case 0:
                            textOutput.append("Position: " + bMsg.getInt("PositionMercX")  + ";" + bMsg.getInt("PositionMercY") + "\n");
                            textOutput.append("Scale: " + bMsg.getInt("Scale") + "\n");
                            textOutput.append("Orientation: " + bMsg.getInt("Orientation") + "\n\n");
                            break;
                        case 103:
                            textOutput.append("No active map to query found.\n\n");
                            break;
                        default:
                            textOutput.append("Unexpected error.\n\n");
                            break;
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        public boolean checkInitialized(Message msg) {
            switch (msg.arg1) {
                case 4:
                    textOutput.append("ERROR: RI not initialized\n");
                    return false;
            }
            return true;
        }
    }


}
