package fr.garrivex.pilotings.cabineconnected.infoconfig;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.pilotings.R;

/**
 * Le moteur d'inflation de vues pour les module {@link InfoSys}
 */
public class InfoSysViewFactory extends ModuleViewFactory<InfoSys> {
    public InfoSysViewFactory(InfoSys module) {
        super(module);
    }

    /**
     * "preview" gives the compact card and "full_details" the detailed one. Other styles return
     * null, and a null style throws NullPointerException.
     */
    @Override
    public ModuleView<InfoSys> createView(Context context, String preferredStyle) {
        switch (preferredStyle){
            // La définition du template des vues 'aperçu' et 'détails'
            case "preview":
                return new InfoSysModuleMinView(context, this.getModule(), R.layout.cbco_infosys_min_layout);
            case "full_details":
                return new InfoSysModuleFullView(context, this.getModule(), R.layout.cbco_infosys_conf_full_layout);
        }
        return null;
    }
}
