/*
 * Builds the Lavar cabin module when the cabin manager asks for module id 201, and rejects every
 * other id.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;

public class LavarModuleFactory extends ModuleFactory {

    public LavarModuleFactory(Context context) {
        super(context);
    }

    @Override
    public Module createModule(CabinManager.ModuleInfo moduleInfo) {
        // Each matching call returns a fresh module; any other id throws a RuntimeException, so
        // callers must pass only module info for id 201.
        if (moduleInfo.getId() == 201) {
            return new LavarCabinModule();
        }
        else
            throw new RuntimeException("this module doesn't exist !");
    }
}
