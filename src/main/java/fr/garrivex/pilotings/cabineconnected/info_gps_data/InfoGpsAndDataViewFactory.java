/*
 * Builds the view for the GPS and data module according to a requested style name. "preview" gives
 * the min card, "compact" the compact view and "full_details" the full view, each bound to the
 * factory's module.
 */
package fr.garrivex.pilotings.cabineconnected.info_gps_data;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.pilotings.R;

public class InfoGpsAndDataViewFactory extends ModuleViewFactory<InfoGpsAndData>
{

    public InfoGpsAndDataViewFactory(InfoGpsAndData module)
	{
		super(module);
	}

	@Override
	public ModuleView<InfoGpsAndData> createView(Context context, String style)
	{
		ModuleView<InfoGpsAndData> result = null;
	
		// Any other style leaves result null and null is returned; a null style makes the switch
		// throw a NullPointerException.
		switch (style)
		{
		case "preview":
			result = new InfoGpsAndDataModuleMinView(context,getModule(), R.layout.cbco_info_gps_data_min_layout);
			break;
		case "compact":
		    result = new InfoGpsAndDataCompactView(context,getModule());
            break;
		case "full_details":
			result = new InfoGpsAndDataModuleFullView(context,getModule(),R.layout.cbco_info_gps_data_full_layout);
			break;
		}
		
		return result;
	}

}
