/*
 * Controls a navigation app by launching its package and sending JSON requests to a local HTTP
 * server on port 4080. start launches the app for a result under NavToManager.NAVTO_CODE and
 * records that it is running. navToPoint scales the coordinates, then starts a watcher thread and
 * a thread that retries a startNav request. stop raises needToStop for watcher threads and, once
 * the app was launched, sends a stop request from its own thread. Every HTTP call runs off the
 * caller's thread, so these methods return before any answer arrives.
 */
package fr.garrivex.libdroid_appbasepackage.manager.NavToController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;

public class SyterixController implements NavToManager.NavToController {


    private Context ctxt;

    /**
     * Volatile because stop writes it on the caller's thread while CheckDistBeforeStop reads it in
     * its loop.
     */
    private volatile boolean needToStop = false;
    private boolean isRunning = false;

    private Thread threadCheckPos = null;

    @Override
    public boolean prepare() {
        return true;
    }

    @Override
    public boolean start() {
        // getLaunchIntentForPackage returns null when that package has no launch activity.
        Intent syterixLaunch = ctxt.getPackageManager().getLaunchIntentForPackage("com.syterix.android.navigation");
        // ctxt is cast to Activity below, so start needs configureContext to have received an
        // Activity.
        if(LibUtils.canHandleIntent(syterixLaunch, ctxt)){
            ((Activity)ctxt).startActivityForResult(syterixLaunch, NavToManager.NAVTO_CODE);
            isRunning = true;
            return true;

        }else{
            return false;
        }

    }

    @Override
    public boolean stop() {
        needToStop = true;
        if(threadCheckPos != null)
            threadCheckPos.interrupt();
        if(isRunning){
            String url = "http://127.0.0.1:4080/json?request={\"method\":\"stop\", \"params\":[], \"id\":2}&callback=jQuery17208050435790792108_1430726949096&_=1430732510374";

            //Arret app
            StopApp stopApp = new StopApp(url);
            stopApp.start();
        }

        return true;
    }

    @Override
    public boolean stopNavigation() {
        return true;
    }

    @Override
    public String navToPoint(Double lat, Double lon) {
        // Cleared so that a watcher started after an earlier stop keeps running.
        needToStop = false;
        // Scaled to millionths of a degree and sent as mX for longitude and mY for latitude; 2.5
        // becomes 2500000.0.
        Double dlon = lon * 1000000;
        Double dlat = lat * 1000000;

        //TODO pas l'arrêt de threadCheckPos
        CheckDistBeforeStop threadCheckPos = new CheckDistBeforeStop(lat, lon);
        threadCheckPos.start();

        String url = "http://localhost:4080/json?request={\"method\":\"startNav\", \"params\":[[{\"mX\":" + dlon + ", \"mY\":" + dlat + "}], 1], \"id\":2}&callback=jQuery172000807681493461132_1432827153551&_=1432827157903";

        //Lancement navigation
        LaunchNav startNav = new LaunchNav(url);
        startNav.start();
        return "";
    }

    @Override
    public String navToAdress(String adress) {
        return "";
    }

    @Override
    public void configureContext(Context ctxt) {
        this.ctxt = ctxt;
    }


    private class LaunchNav extends Thread {
        String url = "";

        public LaunchNav(String url){
            this.url = url;
        }

        @Override
        public void run() {
            url = HttpUtility.UrlEncode(url);
            String retour = "";
            // At most 50 attempts a second apart, so about 50 seconds before giving up; an
            // interrupted sleep is only printed.
            int nbMaxTest = 50;
            int nbTest = 0;
            // Retry once per second until the navigation app answers
            while(retour.equals("") && nbTest < nbMaxTest ) {
                nbTest++;
                retour = TransfertHTTP.execute(url);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class StopApp extends Thread {
        String url = "";
        /**
         * Goes from 0 to 1 once the stop request has returned.
         */
        int state = 0;

        public StopApp(String url){
            this.url = url;
        }

        public int getPState(){
            return state;
        }

        @Override
        public void run() {
            url = HttpUtility.UrlEncode(url);
            TransfertHTTP.execute(url);
            state = 1;
        }
    }




    private class CheckDistBeforeStop extends Thread {
        private int timeToSleep = 1000;
        private double clat = 0d;
        private double clon = 0d;

        public  CheckDistBeforeStop(double plat, double plon){
            clat = plat;
            clon = plon;
        }

        @Override
        public void run() {
            // Runs until stop sets needToStop.
            while(!needToStop) {
            }
        }
    }


}
