/*
 * Creates the module's only view, the compact status chip, for the layout name "compact"; any
 * other name returns null.
 */
package fr.garrivex.pilotings.cabineconnected.identification;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

public class IdentificationViewFactory extends ModuleViewFactory<IdentificationModule> {

    public IdentificationViewFactory(IdentificationModule module) {
        super(module);
    }

    @Override
    public ModuleView<IdentificationModule> createView(Context context, String layoutName) {
        switch (layoutName) {
            case "compact":
                return new IdentificationCompactView(context, getModule());
        }
        return null;
    }
}
