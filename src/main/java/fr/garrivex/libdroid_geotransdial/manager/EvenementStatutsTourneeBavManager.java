/*
 * Exposes four guidance status codes as string constants and keeps a single lazily created
 * instance of itself in the shared INSTANCES_MAP, keyed by its class; its delete, save, restore
 * and stop hooks have empty bodies.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;

public class EvenementStatutsTourneeBavManager extends Manager {

    /**
     * The codes are strings, so callers must compare them with equals rather than as numbers.
     */
    public static final String STATUS_DEBUT_GUIDAGE = "10001";
    public static final String STATUS_ANNULATION_GUIDAGE = "10002";
    public static final String STATUS_ARRIVE_DESTINATION = "10003";
    public static final String STATUS_GUIDAGE_FAILED = "10004";


    public EvenementStatutsTourneeBavManager() { super();}


    /**
     * The manager keeps no state, so there is nothing to delete, save, restore or stop.
     */
    @Override
    public void deleteData() {

    }

    @Override
    public void saveInstanceState(Bundle pBundle) {

    }

    @Override
    public void restoreInstanceState(Bundle pBundle) {

    }

    public static EvenementStatutsTourneeBavManager getInstance() {
        // création paresseuse de l'instance unique, protégée par un double contrôle
        if (!INSTANCES_MAP.containsKey(EvenementStatutsTourneeBavManager.class)) {
            // The check repeated inside the lock stops two threads that both found the key missing
            // from each putting their own instance.
            synchronized (EvenementStatutsTourneeBavManager.class) {
                if (!INSTANCES_MAP.containsKey(EvenementStatutsTourneeBavManager.class)) {
                    INSTANCES_MAP.put(EvenementStatutsTourneeBavManager.class, new EvenementStatutsTourneeBavManager());
                }
            }
        }
        return (EvenementStatutsTourneeBavManager) INSTANCES_MAP.get(EvenementStatutsTourneeBavManager.class);
    }

    @Override
    public void stopAllToExit() {

    }


}
