/*
 * Drives a truck navigation app through its remote API. configureContext builds the Api for the
 * app's package and service and connects; the callback registers for events once the service
 * connects and unregisters when it drops. start and prepare connect once, guarded by isStarted,
 * while stop ends the route, sends the app to the background, stops its service and disconnects.
 * Both navigation methods show the app, wait five seconds on the calling thread, then ask it to
 * route, logging any failure. configureContext must run first, since every other method
 * dereferences mApi.
 */
package fr.garrivex.libdroid_appbasepackage.manager.NavToController;

import android.content.Context;

import com.sygic.sdk.remoteapi.Api;
import com.sygic.sdk.remoteapi.ApiCallback;
import com.sygic.sdk.remoteapi.ApiNavigation;
import com.sygic.sdk.remoteapi.model.WayPoint;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;

public class SyGicController implements NavToManager.NavToController {

    private Logger LOG = LoggerFactory.getLogger(SyGicController.class);

    private Context ctxt;

    private Api mApi;

    private ApiCallback mApiCallback = new ApiCallback() {
        @Override
        public void onServiceDisconnected() {
            try {
                // Failures are only printed, so a dropped service does not throw out of the
                // callback.
                mApi.unregisterCallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected() {
            try {
                mApi.registerCallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onEvent(int event, String data) {
        }
    };


    @Override
    public boolean start() {
        // isStarted is reset by stop(), so a later start() or prepare() connects again.
        if(!isStarted) {
            mApi.connect();
            isStarted = true;
        }
        return true;
    }

    /**
     * configureContext connects without setting this flag, so the first start or prepare connects
     * again.
     */
    private boolean isStarted = false;

    @Override
    public boolean prepare() {
        if(!isStarted) {
            mApi.connect();
            isStarted = true;
        }
        return true;
    }

    @Override
    public boolean stop() {
        try {
            ApiNavigation.stopNavigation(0);
            mApi.show(true);
            mApi.bringApplicationToBackground();

            mApi.stopSygicService();
            mApi.unregisterCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the disconnect and the flag reset happen even when an
        // earlier call throws.
        mApi.disconnect();
        isStarted = false;
        return true;
    }

    @Override
    public boolean stopNavigation() {
        try {
            // Unlike stop, this keeps the connection and isStarted, so a new route can start
            // without reconnecting.
            ApiNavigation.stopNavigation(0);
            mApi.show(true);
            mApi.bringApplicationToBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public String navToPoint(Double lat, Double lon) {
        try {
               mApi.show(false);
                //Execution de la nav
                Thread.sleep(5000);

                // Coordinates are in hundred-thousandths of a degree, truncated toward zero, so
                // 48.85 gives 4885000 and 120.5 gives 12050000.
                int dlat = (int) (lat * 100000);
                int dlon = (int) (lon * 100000);
                WayPoint wp = new WayPoint();
                // SetLocation takes longitude first, then latitude.
                wp.SetLocation(dlon, dlat);

                ApiNavigation.startNavigation(wp, 32, true, 0);

        } catch (Exception e) {
            LOG.error("Error navToAdress" + e.getMessage());

            e.printStackTrace();

        }
        // The empty string comes back even on failure, which is only logged.
        return "";
    }

    @Override
    public String navToAdress(String adress){
        try {
            mApi.show(false);
            //Execution de la nav
            Thread.sleep(5000);
            ApiNavigation.navigateToAddress(adress, false, 0, 0);
        } catch (Exception e) {
            LOG.error("Error navToAdress" + e.getMessage());

            e.printStackTrace();

        }
        return "";
    }

    @Override
    public void configureContext(Context ctxt){
        this.ctxt = ctxt;
        mApi = Api.init(ctxt.getApplicationContext(), "com.sygic.truck", "com.sygic.truck.SygicService", mApiCallback);
        mApi.connect();

    }


}
