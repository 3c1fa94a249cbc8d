/*
 * Singleton manager giving access to circuits through a DAOCircuit that is built in
 * configureManager. The list of theoretical circuits is loaded from the DAO on first request and
 * kept until the next configuration. A full Circuit is fetched from the DAO again on each call.
 * configureManager must run before either getter, because the DAO field is null until then.
 */
package com.syterix.benavlibrarytest.editourdroid.manager;

import android.os.Bundle;

import com.syterix.benavlibrarytest.editourdroid.DAO.DAOCircuit;
import com.syterix.benavlibrarytest.editourdroid.object.Circuit;
import com.syterix.benavlibrarytest.editourdroid.object.CircuitTheo;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CircuitManager extends Manager {

    /**
     * Cache filled by getAllCircuitTheo; null means the list has not been loaded yet.
     */
    private ArrayList<CircuitTheo> mLstCircuitTheo = null;

    private DAOCircuit mDAOCircuit = null;

    private CircuitManager() {
    }


    /**
     * Methode de retour de l instance
     *
     */
    public static CircuitManager getInstance() {
        // Double-checked creation. The outer check avoids locking once the instance exists, and
        // the check inside the lock stops two threads from each storing a new instance.
        if (!INSTANCES_MAP.containsKey(CircuitManager.class)) {
            synchronized (CircuitManager.class) {
                if (!INSTANCES_MAP.containsKey(CircuitManager.class)) {
                    INSTANCES_MAP.put(CircuitManager.class, new CircuitManager());
                }
            }
        }
        return (CircuitManager) INSTANCES_MAP.get(CircuitManager.class);
    }


    @Override
    public void stopAllToExit() {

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

    @Override
    protected void configureManager(String pPathToFolder) {
        super.configureManager(pPathToFolder);

        // Clearing the cache makes the next getAllCircuitTheo reload through the newly created
        // DAO.
        mLstCircuitTheo = null;
        mDAOCircuit = new DAOCircuit();

        mDAOCircuit.configure(mContext, pPathToFolder);

    }

    public ArrayList<CircuitTheo> getAllCircuitTheo() {
        if (mLstCircuitTheo == null) {
            mLstCircuitTheo = this.mDAOCircuit.getAllCircuitTheo();
        }
        return mLstCircuitTheo;
    }


    public Circuit getCircuit(CircuitTheo pCircuitTheo) {
        return this.mDAOCircuit.getCircuit(pCircuitTheo);
    }




    /**
     * @brief trie alphabétique des Circuit
     */
    public ArrayList<CircuitTheo> sortCircuitTheoByName(ArrayList<CircuitTheo> lstCircuitTheo) {
        // Sorts the given list in place and returns that same list, so passing the cached list
        // reorders it for every caller. Lowercasing puts "abbaye" before "Bourg". A plain
        // compareTo would put it after, because uppercase letters sort first.
        Collections.sort(lstCircuitTheo, new Comparator<CircuitTheo>() {
            @Override
            public int compare(CircuitTheo ct1, CircuitTheo ct2) {
                return ct1.getNameLong().toLowerCase().compareTo(ct2.getNameLong().toLowerCase());
            }
        });
        return lstCircuitTheo;
    }

}
