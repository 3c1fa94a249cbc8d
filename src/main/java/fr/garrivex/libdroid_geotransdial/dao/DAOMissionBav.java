package fr.garrivex.libdroid_geotransdial.dao;

/**
 * DAOMissionBav inherite de DAOMission, il gere le fichier des missionBav
 *
 */
public class DAOMissionBav extends DAOMission {

	private static final String MISSION_FILE = "missionBav.garrivex";
	
	@Override
	public String getPathToFile()
	{
		return getPathToFolder() + MISSION_FILE;
	}

}
