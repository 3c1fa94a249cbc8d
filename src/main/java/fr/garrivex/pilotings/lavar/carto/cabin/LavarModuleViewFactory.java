/*
 * Turns a view key into the matching view for a LavarCabinModule, and every view it builds shares
 * the factory's module.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

public class LavarModuleViewFactory extends ModuleViewFactory<LavarCabinModule> {

    public LavarModuleViewFactory(LavarCabinModule module) {
        super(module);
    }

    @Override
    public ModuleView createView(Context context, String viewKey) {
        // Keys are matched exactly and case-sensitively; a null key makes the String switch throw
        // NullPointerException, and an unknown key throws a RuntimeException that names it.
        switch (viewKey) {
            case "compact":
                return new LavarCompactView(context, getModule());
            case "full_details":
                return new LavarFullView(context, getModule());
            // Builds the same full view as full_details, but sets the standalone identification
            // flag before returning it, so no caller sees the view without the flag.
            case "full_details_STANDALONE":
                LavarFullView fullView = new LavarFullView(context, getModule());
                fullView.setIdentificationStandalone(true);
                return fullView;
            case "preview":
                return new LavarPreviewView(context, getModule());
            default:
                throw new RuntimeException("no view suitable to the tag "+viewKey);
        }
    }
}
