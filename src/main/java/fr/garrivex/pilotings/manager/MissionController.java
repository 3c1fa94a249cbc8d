/*
 * Returns the MissionBavManager singleton when the device theme ID equals ID_APP_THEME_ALRALIO,
 * otherwise the MissionManager singleton, so callers work through the MissionManager type.
 */
package fr.garrivex.pilotings.manager;

import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

public class MissionController
{
	public static MissionManager getManager ()
	{
		MissionManager lMissionManager;
		// The theme is read again on each call, so nothing is cached here.
		if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO)
			lMissionManager = MissionBavManager.getInstance();
		else lMissionManager = MissionManager.getInstance();

		return lMissionManager;
	}
}
