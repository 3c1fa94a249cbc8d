/*
 * ModuleFactory holds a Context for subclasses that build a Module from a CabinManager.ModuleInfo.
 */
package fr.garrivex.libdroid_connectedcabin.module;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.CabinManager;

public abstract class ModuleFactory {

    private Context context;

    public ModuleFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract Module createModule(CabinManager.ModuleInfo info);
}
