/*
 * Chooses the view class for an InfoSysTermApp module from a style key: "preview" gives the
 * minimal card, "full_details" the full one, and every other key gives null, which callers must
 * handle.
 */
package fr.garrivex.pilotings.cabineconnected.info_terminal_app;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.pilotings.R;

/**
 * Le moteur d'inflation de vues pour les module {@link fr.garrivex.pilotings.cabineconnected.info_terminal_app.InfoSysTermApp}
 */
public class InfoSysTermAppViewFactory extends ModuleViewFactory<InfoSysTermApp> {
    public InfoSysTermAppViewFactory(InfoSysTermApp module) {
        super(module);
    }

    @Override
    public ModuleView<InfoSysTermApp> createView(Context context, String preferredStyle) {
        // A null style makes the String switch throw NullPointerException before any case is
        // tested.
        switch (preferredStyle){
            // La définition du template des vues 'aperçu' et 'détails'
            case "preview":
                return new InfoSysTermAppModuleMinView(context, this.getModule(), R.layout.cbco_infosys_terminal_app_min_layout);
            case "full_details":
                return new InfoSysTermAppModuleFullView(context, this.getModule(), R.layout.cbco_infosys_terminal_app_full_layout);
        }
        return null;
    }
}
