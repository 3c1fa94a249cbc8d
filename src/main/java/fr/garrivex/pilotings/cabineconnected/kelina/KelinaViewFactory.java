/*
 * Builds views for the K3 module: only the "compact" type gets a view, a compact status view
 * sharing this factory's module, and any other type returns null.
 */
package fr.garrivex.pilotings.cabineconnected.kelina;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

/**
 * Kelina view factory
 */
public class KelinaViewFactory extends ModuleViewFactory<KelinaModule> {

    public KelinaViewFactory(KelinaModule module) {
        super(module);
    }

    @Override
    public ModuleView<KelinaModule> createView(Context ctx, String type) {
        switch (type) {
            case "compact":
                return new KelinaCompactView(ctx, getModule());
        }
        return null;
    }
}
