/*
 * Builds display views for an InfoSysConsoData module, chosen by a view type name.
 */
package fr.garrivex.pilotings.cabineconnected.consodata;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.pilotings.R;

public class InfoSysConsoDataViewFactory extends ModuleViewFactory<InfoSysConsoData> {


    public InfoSysConsoDataViewFactory(InfoSysConsoData module) {
        super(module);
    }

    @Override
    public ModuleView<InfoSysConsoData> createView(Context context, String viewType) {
        // Both "preview" and "full_details" produce the same min view over the factory's module,
        // and any other type string returns null; a null viewType throws NullPointerException at
        // this switch.
        switch (viewType){
            case "preview" :
                return new InfoSysConsoDataModuleMinView(context,getModule(),R.layout.cbco_infosysconsodata_min_layout);
            case "full_details":
                return new InfoSysConsoDataModuleMinView(context,getModule(),R.layout.cbco_infosysconsodata_min_layout);
        }
        return null;
    }
}
