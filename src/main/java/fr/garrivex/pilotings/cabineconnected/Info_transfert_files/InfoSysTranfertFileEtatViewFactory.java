/*
 * Creates the views for the transfer module by name. "preview" gives the compact card and
 * "full_details" the detailed view, both bound to the module this factory was built with.
 */
package fr.garrivex.pilotings.cabineconnected.Info_transfert_files;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.pilotings.R;

public class InfoSysTranfertFileEtatViewFactory extends ModuleViewFactory<InfoSysTranfertFileEtat> {

    public InfoSysTranfertFileEtatViewFactory(InfoSysTranfertFileEtat mModule) {
        super(mModule);
    }

    @Override
    public ModuleView<InfoSysTranfertFileEtat> createView(Context context, String viewName) {
        switch (viewName) {
            case "preview": {
                return new InfoSysTranfertFileEtatModuleMinView(context, getModule(), R.layout.cbco_infosys_transfert_files_etat_min_layout);
            }
            case "full_details": {
                return new InfoSysTransfertFileEtatFullView(context, getModule(), R.layout.cbco_infosys_transfert_files_etat_full_layout);
            }
            // Any other name, including a known one with different letter case, yields null, which
            // callers must handle.
            default: return null;
        }
    }
}
