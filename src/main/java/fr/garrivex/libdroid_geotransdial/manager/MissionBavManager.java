/*
 * Stores and restores a current mission context on top of MissionManager, through a DAO bound to
 * the mission folder. configureManager must run first to create that DAO. After it,
 * getMissionContext loads a stored context into the current mission, hasMissionContext reports
 * whether one is stored, and deleteMissionContext drops temporary managers, clears the current
 * mission and deletes the stored context. Exceptions from these calls are logged, not thrown.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.dao.DAOMission;
import fr.garrivex.libdroid_geotransdial.object.Mission;

public class MissionBavManager extends MissionManager {

	//============================================================
	// Constants
	//============================================================
	private static final String KEY_CURRENT_MISSION = "current_mission";

	//============================================================
	// Fields
	//============================================================
	DAOMission dao;
	
	//============================================================
	// Constructors
	//============================================================
	protected MissionBavManager() {
	}

	//============================================================
	// Action
	//============================================================	
	static public MissionBavManager getInstance() {
		if (!INSTANCES_MAP.containsKey(MissionBavManager.class)) {
			synchronized (MissionBavManager.class) {
				// Checked again inside the lock, so two threads racing past the first check still
				// put only one instance into the shared map.
				if (!INSTANCES_MAP.containsKey(MissionBavManager.class)) {
					INSTANCES_MAP.put(MissionBavManager.class, new MissionBavManager());
				}
			}
		}
		return (MissionBavManager) INSTANCES_MAP.get(MissionBavManager.class);
	}

	@Override
	public void configureManager(String pathFolder){
		super.configureManager(pathFolder);
		// The context is kept in the mission folder set up by MissionManager.
		dao = this.createDAO(mPathToFolder);
	}

	public void getMissionContext() {
		Mission missionContext;

		try{

			// Before configureManager dao is null: the exception is caught and logged, and the
			// current mission is left unchanged.
			missionContext = dao.getContexte();
			if(missionContext != null) {
				setCurrentMission(missionContext);
			}
		}
		catch (Exception e) 
		{
			LOG.error("getMissionContext error : " + e.getMessage());
		}
	}

	public boolean hasMissionContext() {
		boolean isContextMissionInDatabase = false;

		try{

			// Before configureManager dao is null; the exception is logged and false is returned.
			isContextMissionInDatabase = dao.haveContexteFile();

		}
		catch (Exception e) 
		{
			LOG.error("hasMissionContext error : " + e.getMessage());
		}
		return isContextMissionInDatabase;
	}

	public void deleteMissionContext() {
		try{
			// The current mission is cleared before the file is deleted, so a failed deletion
			// still leaves it null.
			Manager.removeAllTempManagers();
			setCurrentMission(null);
			dao.deleteContexteFile();
		}
		catch (Exception e) 
		{
			LOG.error("deleteMissionContext error : " + e.getMessage());
		}
	}

	public void deleteAllMissionFiles() {
	}


}
