/*
 * Top-level singleton that sets up the app's managers from an Android Context and stops them on
 * exit. configure stores the context and hands it to TransfertHTTP. It then configures
 * UrlAndPathManager with an empty path and passes that manager's folder path to the circuit and
 * zone managers, recording each one in a list. stopAllToExit walks that list, then empties the
 * shared instance map.
 */
package com.syterix.benavlibrarytest.editourdroid.manager;

import android.content.Context;
import android.os.Bundle;

import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;

import java.util.ArrayList;

public class ManagerManager extends Manager {

    private ArrayList<Manager> mListOfManager = new ArrayList<>();

    private static final String FOLDER_RESOURCE = "resources";

    private ManagerManager() {
    }

    public void configure(Context pContext) {
        mContext = pContext;
        this.mConfigured = true;

        // configuration de TransfertHTTP pour dialogue http
        TransfertHTTP.context = mContext;

        // configuration du Manager des Pathes
        UrlAndPathManager lUrlAndPathManager = UrlAndPathManager.getInstance();
        // The path manager must be configured first, because the next two steps read
        // getPathToFolder from it.
        lUrlAndPathManager.configureManager("");
        // The list records the configured managers in setup order; stopAllToExit stops them in
        // that same order.
        mListOfManager.add(lUrlAndPathManager);

        // configuration du Manager des Circuits
        CircuitManager lCircuitManager = CircuitManager.getInstance();
        lCircuitManager.configureManager(lUrlAndPathManager.getPathToFolder());
        mListOfManager.add(lCircuitManager);

        // configuration du Manager des Zones
        ZoneManager zoneManager = ZoneManager.getInstance();
        zoneManager.configureManager(lUrlAndPathManager.getPathToFolder());
        mListOfManager.add(zoneManager);

    }

    /**
     * Methode de retour de l instance
     */
    public static ManagerManager getInstance() {
        if (!INSTANCES_MAP.containsKey(ManagerManager.class)) {
            synchronized (ManagerManager.class) {
                if (!INSTANCES_MAP.containsKey(ManagerManager.class)) {
                    INSTANCES_MAP.put(ManagerManager.class, new ManagerManager());
                }
            }
        }
        return (ManagerManager) INSTANCES_MAP.get(ManagerManager.class);
    }


    @Override
    public void stopAllToExit() {
        try {

            // If any manager throws, the loop stops there and the error is logged. The list and
            // the instance map are then left as they were.
            for (final Manager lManager : mListOfManager) {
                lManager.stopAllToExit();
            }
            mListOfManager.clear();

            // Clearing the shared map drops every singleton, this one included, so each later
            // getInstance builds a new, unconfigured instance.
            INSTANCES_MAP.clear();
        } catch (Exception ex) {
            LOG.error("error in stopAllToExit : " + ex.getMessage());
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {

    }

    @Override
    public void restoreInstanceState(Bundle instanceState) {

    }

    @Override
    public void deleteData() {

    }
}
