package fr.garrivex.pilotings.manager;

import android.os.Bundle;

import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.dao.DAOActionActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.Date;
import java.util.HashMap;

/**
 * Gérant de type mono instance <br>
 * <br>
 * <b>ActionActivityManager :</b> Manage Actions for available on save activity <br>
 * <br>
 * 
 */
public class ActionActivityManager extends Manager{
	
	/**
	 * Appended to the folder given to configureManager, after a trailing "/" is ensured.
	 */
	private static final String FOLDER_ACTION_ACTIVITY      	= "Action/Activity/";
	/**
	 * Key used for an OT whose idType is null or empty, both in mOTList and in the DAO.
	 */
	private static final String DEFAULT_TAG						= "default";
	
	public static final int TYPE_LADING                    = 0;
	public static final int TYPE_DELIVERY                  = 1;
	public static final int TYPE_WAITING                   = 2;

	public static final int TYPE_CLOTURE_ACT_MANUEL                     = 1;
	public static final int TYPE_CLOTURE_ACT_AUTO_BY_PAUSE              = -2;
	public static final int TYPE_CLOTURE_ACT_AUTO_BY_IMPUT_COND         = -1;
	public static final int TYPE_CLOTURE_ACT_MANUEL_BY_PAUSE_CONFIRMATION  = -4;
	public static final int TYPE_CLOTURE_ACT_AUTO_BY_EXIT_ZONE          = -3;

	/**
	 * Start codes (100, 103, 109, 107) keep the activity after its files are generated; every
	 * other code deletes it.
	 */
	public static final String CODE_ACTIVITE_DEBUT_CHG  = "100";
	public static final String CODE_ACTIVITE_FIN_CHG    = "102";
	public static final String CODE_ACTIVITE_CANCEL_CHG = "101";
	public static final String CODE_ACTIVITE_DEBUT_LIV  = "103";
	public static final String CODE_ACTIVITE_FIN_LIV    = "105";
	public static final String CODE_ACTIVITE_CANCEL_LIV = "104";

	public static final String CODE_ACTIVITE_DEBUT_ATT  = "109";
	public static final String CODE_ACTIVITE_FIN_ATT    = "110";
	public static final String CODE_ACTIVITE_CANCEL_ATT = "111";

	public static final String CODE_ACTIVITE_DEB_PAUSE  = "107";
	public static final String CODE_ACTIVITE_FIN_PAUSE    = "108";

	public static final String CODE_ACTIVITE_CHG_AUTRUI    = "300";

	/************************************
	 * 
	 * 		MANGER MEMBERS HERE
	 * 
	 ***********************************/

	private DAOActionActivity 	mDAOActionActivity;
	
	/** new list for all OT on multiples process **/
	private HashMap<String, OT> mOTList = new HashMap<String, OT>();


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
	public static ActionActivityManager getInstance(){
		// The map is checked once without the lock, then again under the class lock, so two
		// threads racing on the first call still create only one instance.
		Class classType = ActionActivityManager.class;
		if(!INSTANCES_MAP.containsKey(classType)){
			synchronized (classType) {
				//Redundant check
				if(!INSTANCES_MAP.containsKey(classType)){
					INSTANCES_MAP.put(classType, new ActionActivityManager());
				}
			}
		}
		return (ActionActivityManager)INSTANCES_MAP.get(classType);
	}
	
	private ActionActivityManager(){
		
	}
	
	/**
	 * Builds this manager's folder. For example "/data/app" becomes "/data/app/Action/Activity/".
	 * The folder is created before the DAO is configured with it, and leftover ".temp" files are
	 * removed last.
	 */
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
		mPathToFolder += FOLDER_ACTION_ACTIVITY;
		
		//Create folder if necessary
		File folderFile = new File(mPathToFolder);
		if(!folderFile.exists()){
			folderFile.mkdirs();
		}
		
		//create dao objects
		mDAOActionActivity = new DAOActionActivity();
		
		//configure dao object
		mDAOActionActivity.configure(mContext, mPathToFolder);

		//delete all temp file
		cleanFolder(mPathToFolder);
	}
	
	/************************************
	 * 
	 * 		CUSTOM METHODS HERE
	 * 
	 ***********************************/
	public OT getActionActivity(String tag){
		// The first lookup of a tag loads from the DAO and caches the result. A null result is
		// cached too, so later calls for that tag return null without asking the DAO until the tag
		// is set or removed.
		if(!mOTList.containsKey(tag)){
			OT actionActivity = mDAOActionActivity.getActionActivity(tag);
			mOTList.put(tag, actionActivity);
			return actionActivity;
		}else{
			return mOTList.get(tag);
		}
	}
	
	public OT getActionActivity(){
		return(getActionActivity(DEFAULT_TAG));
	}
	
	/**
	 * Registers the activity, writes the message for the code and moves its files to the interface
	 * folder. In demo mode only the final keep-or-delete step runs. Any exception is logged and
	 * gives false.
	 */
	public boolean generateFileForActionActivity(OT actionActivity, String code) {
		
		try {
			
			//Set the current activity and save if needed
			setCurrentActivity(actionActivity);

			//Copy all data to GTD Pilotage
    		//Define global var for currents Folder
    		if(actionActivity.getPathToFolder().isEmpty()){
    			actionActivity.setPathToFolder(mPathToFolder);
    		}
    		// If this folder does not exist, list() returns null, the copy loop throws and the
    		// method returns false.
    		File actionStampsPathFile   = new File(actionActivity.getPathToFolder());
    		//Set global param
    		String actionActivityPathToFolder = actionActivity.getPathToFolder();
    		// Both paths get a trailing "/" because file names are appended by plain
    		// concatenation.
    		if(!actionActivityPathToFolder.endsWith("/")){
    			actionActivityPathToFolder+="/";
    		}
    		String interfaceFolderPath = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
    		
    		if(!interfaceFolderPath.endsWith("/")){
    			interfaceFolderPath+="/";
    		}
			
    		//If demo , no need to go to next system
    		if(isDemo){
    			//Do nothing
    		}else{
    			//create message exploitation
    			createMessageExploitation(actionActivity, code);
    			
    			//Copy all file to interface folder
    			for(String fileInFolder : actionStampsPathFile.list(new FilenameFilter() {
    				@Override
    				public boolean accept(File folder, String filename) {
    					// ".temp" files are left in place; cleanFolder removes them later.
    					return(!filename.endsWith(".temp"));
    				}
    			}) ){
    				File fileToBeMoved  = new File(actionActivityPathToFolder+fileInFolder);
    				//Copy under the name without extension first
    				String fileNameWithoutExtension = fileInFolder.split("\\.")[0];
    				File fileInInterface   = new File(interfaceFolderPath+fileNameWithoutExtension);
    				if(!fileInInterface.exists()){
    					fileInInterface.createNewFile();
    				}
    				//Copy doc in interface folder ...
    				FileTools.copyFile(fileToBeMoved, fileInInterface);

    	    		//... then renamed with the fileInFolder
    				fileInInterface.renameTo(new File(interfaceFolderPath+fileInFolder));
    	    		//Delete the file in filesTransfert folder
    				fileToBeMoved.delete();
    			}
    			// Pictures and signature are deleted only after the copy, and only outside demo
    			// mode.
    			for(String pianList : actionActivity.getLstPicturesNames()){
    	    		//delete pictures
    	    		String urlPictureToDelete = actionActivityPathToFolder+pianList;
    	    		File pictureToDelete = new File(urlPictureToDelete);
    	    		pictureToDelete.delete();
    			}
        		//delete signature
        		String urlSigntaureToDelete = actionActivityPathToFolder+actionActivity.getSignatureName();
        		File signatureToDelete = new File(urlSigntaureToDelete);
        		signatureToDelete.delete();
    		}

    		// A start code keeps the activity cached and stored so its end or cancel code can
    		// follow.
    		if(CODE_ACTIVITE_DEBUT_CHG.equals(code) || CODE_ACTIVITE_DEBUT_LIV.equals(code) || CODE_ACTIVITE_DEBUT_ATT.equals(code) || CODE_ACTIVITE_DEB_PAUSE.equals(code)){
    			//Start codes keep the current activity
    			return (true);
    		}else{
        		//delete the current activity having reach the end , so attente and charg/livr are finished
    			return(deleteActionActivity(actionActivity));
    		}
		} catch (Exception e) {
			LOG.error("Error while saving ActionActivityManager : " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Deletes only files ending in ".temp". A missing folder gives a null listing and nothing is
	 * done. Errors are logged, never thrown.
	 */
	private void cleanFolder(String pathFolder){
		try {
			File dataPathFile   = new File(pathFolder);

			//Clean all temp file on the current folder
			File[] listFile = dataPathFile.listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					return (file.getName().endsWith(".temp"));
				}
			});

			if(listFile != null){
				for(File file: listFile){
					try{
						file.delete();
					}catch (Exception e) {
						LOG.error("Error deleting file : " + e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			LOG.error("error in cleanFolder :" + e.getMessage());
		}    
	}
	
	/**
	 * Deletes files first, then drops the cache entry, then deletes the stored record under the
	 * same tag. Each file deletion has its own try, so one failure does not stop the rest.
	 */
	public boolean deleteActionActivity(OT actionActivity){
		try {

			//Define global var for currents Folder
			if(actionActivity.getPathToFolder().isEmpty()){
				actionActivity.setPathToFolder(mPathToFolder);
			}
			
			//Set the current activity
			setCurrentActivity(actionActivity);
			String folder = actionActivity.getPathToFolder().endsWith("/") ? actionActivity.getPathToFolder() : actionActivity.getPathToFolder()+"/";
			
			for(String pianList : actionActivity.getLstPicturesNames()){
				try{
					//delete pictures
					String urlPictureToDelete = folder+pianList;
					File pictureToDelete = new File(urlPictureToDelete);
					pictureToDelete.delete();
				}catch (Exception e) {
					LOG.error("Error deleting file : " + e.getMessage());
				}
			}
			try{
				//delete signature file
				String urlSigntaureToDelete = folder+actionActivity.getSignatureName();
				File signatureToDelete = new File(urlSigntaureToDelete);
				signatureToDelete.delete();
			}catch (Exception e) {
				LOG.error("Error deleting signature : " + e.getMessage());
			}

			cleanFolder(actionActivity.getPathToFolder());

			//clear the current activity
			removeCurrentActivity(actionActivity);
				
			//Delete DB
			return(mDAOActionActivity.deleteActionActivity(getActionActivityTag(actionActivity)));

		} catch (Exception e) {
			LOG.error("Error in deleteActionActivity" + e.getMessage());
			return false;
		}
	}
	
	//Used for multiple OT process at same time
	private void removeCurrentActivity(OT actionActivity){
		//New process
		String actionActivityTag = getActionActivityTag(actionActivity);
		mOTList.remove(actionActivityTag);
	}
	
	//Used for multiple OT process at same time
	private void setCurrentActivity(OT actionActivity){
		//New process
		String actionActivityTag = getActionActivityTag(actionActivity);
		mOTList.put(actionActivityTag, actionActivity);
	}
	
	/**
	 * Every OT without an idType maps to the same "default" slot, so such OTs replace one another.
	 */
	private String getActionActivityTag(OT actionActivity){
		if(actionActivity.getIdType() == null || actionActivity.getIdType().isEmpty()){
			return DEFAULT_TAG;
		}else{
			return actionActivity.getIdType();
		}
	}
	
	/**
	 * The cache key is the same before and after idType is defaulted, since null or empty already
	 * maps to "default". The stored record then carries the tag explicitly.
	 */
	public boolean saveActionActivity(OT actionActivity){
		//Define global var
		if(actionActivity.getPathToFolder().isEmpty()){
			actionActivity.setPathToFolder(mPathToFolder);
		}
		
		setCurrentActivity(actionActivity);
		
		if(actionActivity.getIdType() == null || actionActivity.getIdType().isEmpty()){
			actionActivity.setIdType(DEFAULT_TAG);
		}
		
		return(mDAOActionActivity.saveActionActivity(actionActivity));
	}
	
	/**
	 * An unknown code writes no message but still returns true; only an exception gives false. A
	 * null code makes the switch throw, which is caught here.
	 */
	private boolean createMessageExploitation(OT actionActivity, String type){
		//SetCurrent Activity
		setCurrentActivity(actionActivity);
		boolean retour = false;
		try 
		{
			switch (type) {
				//START CHARGE
				case CODE_ACTIVITE_DEBUT_CHG:
					InterfaceCreator.getInstance().createActivityMsgExploitationDebCharg(actionActivity, type);
					break;
					//END CHARGE
				case CODE_ACTIVITE_FIN_CHG:
					InterfaceCreator.getInstance().createActivityMsgExploitationFinCharg(actionActivity, type);
					break;
					//CANCEL CHARGE
				case CODE_ACTIVITE_CANCEL_CHG:
					InterfaceCreator.getInstance().createActivityMsgExploitationCancelCharg(actionActivity, type);
					break;
					//START LIVE
				case CODE_ACTIVITE_DEBUT_LIV:
					InterfaceCreator.getInstance().createActivityMsgExploitationDebLiv(actionActivity, type);
					break;
					//END LIVE
				case CODE_ACTIVITE_FIN_LIV:
					InterfaceCreator.getInstance().createActivityMsgExploitationFinLiv(actionActivity, type);
					break;
					//CANCEL LIVE
				case CODE_ACTIVITE_CANCEL_LIV:
					InterfaceCreator.getInstance().createActivityMsgExploitationCancelLiv(actionActivity, type);
					break;
				case CODE_ACTIVITE_DEBUT_ATT:
					InterfaceCreator.getInstance().createActivityMsgExploitationDebAttente(actionActivity, type);
					break;
					//END Attente 
				case CODE_ACTIVITE_FIN_ATT:
					InterfaceCreator.getInstance().createActivityMsgExploitationFinAttente(actionActivity, type);
					break;
					//CANCEL Attente
				case CODE_ACTIVITE_CANCEL_ATT:
					InterfaceCreator.getInstance().createActivityMsgExploitationCancelAttente(actionActivity, type);
					break;
				case CODE_ACTIVITE_DEB_PAUSE:
					InterfaceCreator.getInstance().createActivityMsgExploitationDebPause(actionActivity, type);
					break;
					//END Pause 
				case CODE_ACTIVITE_FIN_PAUSE:
					InterfaceCreator.getInstance().createActivityMsgExploitationFinPause(actionActivity, type);
					break;
				default:
					break;
			}
			retour = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return (retour);		
	}
	
	/**
	 * A missing end date, or one before the start, is replaced by the current time. The activity
	 * is saved before its end files are generated.
	 */
	public void forceCloseActionActivity(OT actionActivity,  Date dateEnd)
	{
		setCurrentActivity(actionActivity);

		if(dateEnd == null || dateEnd.before(actionActivity.getDateStartActivity())){
			dateEnd = new Date();
		}

		//Set dateend
		actionActivity.setDateEndActivity(dateEnd);

		//Set xmls
		actionActivity.setDateFin(LibUtils.getStringDate(dateEnd, "yyyy-MM-dd HH:mm:ss"));
		
		//Save to DB
		saveActionActivity(actionActivity);

		//Create message
		String code = null;
		switch (actionActivity.getActivityType())
		{
			case TYPE_LADING:
		
				code = CODE_ACTIVITE_FIN_CHG;
				break;

			case TYPE_DELIVERY:

				code = CODE_ACTIVITE_FIN_LIV;
				break;			

			case TYPE_WAITING:

				code = CODE_ACTIVITE_FIN_ATT;
				break;
							

			// For any other activity type the code stays null. No message is written and the
			// activity is still deleted as finished.
			default:
				break;
		}
		generateFileForActionActivity(actionActivity, code);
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
