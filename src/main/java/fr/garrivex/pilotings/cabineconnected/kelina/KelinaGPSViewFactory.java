/*
 * Builds views for the GPS module: the "compact" type yields a compact status view bound to this
 * factory's module, and any other type yields null, so callers must handle a missing view.
 */
package fr.garrivex.pilotings.cabineconnected.kelina;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

/**
 * Kelina GPS view factory
 */
public class KelinaGPSViewFactory extends ModuleViewFactory<KelinaGPSModule> {

    public KelinaGPSViewFactory(KelinaGPSModule module) {
        super(module);
    }

    @Override
    public ModuleView<KelinaGPSModule> createView(Context ctx, String type) {
        switch (type) {
            case "compact":
                return new KelinaGPSCompactView(ctx, getModule());
        }
        return null;
    }
}
