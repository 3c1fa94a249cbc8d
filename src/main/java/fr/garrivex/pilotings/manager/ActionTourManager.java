package fr.garrivex.pilotings.manager;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.dao.DAOActionTour;

import java.io.File;
import java.util.ArrayList;

/**
 * Gérant de type mono instance <br>
 * <br>
 * <b>ActionTourManager :</b> Manage Actions for tours <br>
 * <br>
 * 
 */
public class ActionTourManager extends Manager{
	
	/**
	 * Appended to the configured folder, after a trailing "/" is ensured.
	 */
	private static final String FOLDER_ACTION_MISSION				= "Action/Mission/";
	
	/**
	 * Sent with tour status 1 (start) and 2 (end) in generateFileForActionTour.
	 */
	public static final String CODE_TOUR_DEB  = "120";
	public static final String CODE_TOUR_FIN    = "121";

	/************************************
	 * 
	 * 		MANGER MEMBERS HERE
	 * 
	 ***********************************/
	
	private DAOActionTour		mDAOActionTour;
	/**
	 * Cached tour. It is loaded lazily, replaced by saveActionTour and cleared by
	 * deleteActionTour.
	 */
	private Mission 			mTour;

	/************************************
	 * 
	 * 		MANAGER BLOCK HERE
	 * 
	 ***********************************/

	/**
	 * Get The singleton address
	 * 
	 * @return The singleton address
	 */
	public static ActionTourManager getInstance(){
		Class classType = ActionTourManager.class;
		if(!INSTANCES_MAP.containsKey(classType)){
			synchronized (classType) {
				//Redundant check
				if(!INSTANCES_MAP.containsKey(classType)){
					INSTANCES_MAP.put(classType, new ActionTourManager());
				}
			}
		}
		return (ActionTourManager)INSTANCES_MAP.get(classType);
	}
	
	@Override
	protected void configureManager(String folder) {
		//Call super method
		super.configureManager(folder);

		//Set params
		mPathToFolder = folder;

		//Increase the path in selected folder for this manager
		if(!mPathToFolder.endsWith("/")){
			mPathToFolder+="/";
		}
		mPathToFolder = mPathToFolder + FOLDER_ACTION_MISSION;

		//Create folder if necessary
		File folderFile = new File(mPathToFolder);
		if(!folderFile.exists()){
			folderFile.mkdirs();
		}

		//create dao objects
		mDAOActionTour = new DAOActionTour();
		
		//configure dao object
		mDAOActionTour.configure(mContext, mPathToFolder);
		
	}

	/************************************
	 * 
	 * 		CUSTOM METHODS HERE
	 * 
	 ***********************************/
	public Mission getActionTour()
	{
		// A null result is not cached, so the DAO is asked again on the next call.
		if(mTour == null){
			mTour = mDAOActionTour.getActionTour();
		}
		return mTour;
	}
	
	public boolean generateFileForActionTour(Mission action) {

		try {
    		// Status 1 writes the start message and 2 the end message. Other statuses write
    		// nothing but still return true.
    		switch (action.getIDStatus()) {
			case 1:
				InterfaceCreator.getInstance().createTourMsgExploitationDebut(action,CODE_TOUR_DEB);
				break;
			case 2:
				InterfaceCreator.getInstance().createTourMsgExploitationFin(action,CODE_TOUR_FIN);
				break;
			default:
				break;
			}
			
			return true;
		} catch (Exception e) {
			LOG.error("Error while saving ActionTourManager : " + e.getMessage());
			return false;
		}
	}
	
	public boolean deleteActionTour(Mission action){
		try {

			// The tour is cleared by storing null, whatever tour is passed.
			mTour = null;
			return(mDAOActionTour.saveActionTour(null));
		} catch (Exception e) {
			LOG.error("Error in deleteActionTour" + e.getMessage());
			return false;
		}
	}
	
	public boolean saveActionTour(Mission action){
		
		mTour = action;
		
		//Define global var
		if(mTour.getPathToFolder().isEmpty()){
			mTour.setPathToFolder(mPathToFolder);
		}
		
		return(mDAOActionTour.saveActionTour(mTour));
	}
	
	/**
	 * Add Actionactivity to the main tour
	 */
	public void addActionActivity(OT actionActivity){
		//Only if tour is created
		if(mTour != null && actionActivity.getLocalRef() != null){
			if(mTour.getListOT() == null){
				mTour.setListOT(new ArrayList<OT>());
			}
			
			//Recherche suppression existant
			for(OT ot : mTour.getListOT()){
				// Replacing an OT appends the new one and removes the old, so it moves to the end.
				// Returning right away keeps the loop from iterating the changed list. This path
				// saves the tour before returning, as an appended OT is saved below.
				if(ot.getLocalRef() != null && ot.getLocalRef().equals(actionActivity.getLocalRef())){
					mTour.getListOT().add(actionActivity);
					//Remove old
					mTour.getListOT().remove(ot);
					//Save to DB
					saveActionTour(mTour);
					return;
				}
			}
			
			//Create new ActionActivity
			mTour.getListOT().add(actionActivity);
			
			//Save to DB
			saveActionTour(mTour);
		}
	}

	/************************************
	 * 
	 * 		INHERITED METHODS HERE
	 * 
	 ***********************************/

	@Override
	public void stopAllToExit() {
		//Nothing to stop
	}

	@Override
	public void deleteData() {
		//Nothing to delete
	}

	@Override
	public void saveInstanceState(Bundle savedState) {
		//Nothing to save
	}

	@Override
	public void restoreInstanceState(Bundle savedState) {
		//Nothing to restore
	}

	


}
