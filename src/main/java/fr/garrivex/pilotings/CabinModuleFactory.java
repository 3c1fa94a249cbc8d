/*
 * Maps numeric module ids to Module instances for the connected cabin library. The whole table is
 * built once, when the factory is constructed, and createModule only looks up the id it is given.
 * Because of this, each id always resolves to the same instance, and an id not in the table yields
 * null.
 */
package fr.garrivex.pilotings;

import android.util.SparseArray;

import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.pilotings.cabineconnected.Info_transfert_files.InfoSysTranfertFileEtat;
import fr.garrivex.pilotings.cabineconnected.consodata.InfoSysConsoData;
import fr.garrivex.pilotings.cabineconnected.debug.kelina.DebugKelinaModule;
import fr.garrivex.pilotings.cabineconnected.debug.logcat.DebugLogcatModule;
import fr.garrivex.pilotings.cabineconnected.debug.upload.UploadStateModule;
import fr.garrivex.pilotings.cabineconnected.identification.IdentificationModule;
import fr.garrivex.pilotings.cabineconnected.info_gps_data.InfoGpsAndData;
import fr.garrivex.pilotings.cabineconnected.info_terminal_app.InfoSysTermApp;
import fr.garrivex.pilotings.cabineconnected.infoconfig.InfoSys;
import fr.garrivex.pilotings.cabineconnected.kelina.KelinaGPSModule;
import fr.garrivex.pilotings.cabineconnected.kelina.KelinaModule;

public class CabinModuleFactory extends ModuleFactory {

    /**
     * An anonymous SparseArray subclass fills the table in its initializer. Field initializers run
     * after super(App.getContext()) returns, so the getContext() calls here run only after the
     * superclass constructor has finished.
     */
    private SparseArray<Module> modules = new SparseArray<Module>() {{
        put(1, new InfoSys(getContext()));
        put(2,new InfoSysTermApp(getContext()));
        put(3,new InfoSysConsoData(getContext()));
        put(4,new InfoSysTranfertFileEtat(getContext()));
        put(5,new InfoGpsAndData(getContext()));

        put(6,new KelinaModule());
        put(7,new IdentificationModule());
        put(8,new KelinaGPSModule());

        put(1001,new DebugKelinaModule());
        put(1002,new DebugLogcatModule());
        put(90002,new UploadStateModule());


    }};

    public CabinModuleFactory() {
        // Needs App.onCreate to have run first, since App.getContext() is null before then.
        super(App.getContext());
    }

    @Override
    public Module createModule(CabinManager.ModuleInfo moduleInfo) {
        // SparseArray.get returns null for an unknown id, for example 9, and callers must handle
        // that case.
        return modules.get(moduleInfo.getId());
    }

}
