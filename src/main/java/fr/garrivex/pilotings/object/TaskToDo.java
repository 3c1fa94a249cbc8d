/*
 * Holds a task's id, label and one of four state codes, with STATE_WAIT (0) as the default state.
 */
package fr.garrivex.pilotings.object;

public class TaskToDo {

	private int 	mID;
	private String 	mLib;
	private int 	mState;
	
	public static final int STATE_LOADING 		= 1;
	public static final int STATE_GOOD 	 		= 2;
	public static final int STATE_BAD 	 		= 3;
	public static final int STATE_WAIT	 		= 0;
	
	public TaskToDo(int pID, String pLib) {
		mID 	= pID;
		mLib 	= pLib;
		mState 	= 0;
	}
	
	/**
	 * Any state other than the four constants becomes STATE_WAIT, e.g. 7 is stored as 0.
	 */
	public TaskToDo(int pID, String pLib, int pState) {
		mID 	= pID;
		mLib 	= pLib;
		
		if (pState == STATE_LOADING
				|| pState == STATE_WAIT
				|| pState == STATE_GOOD 
				|| pState == STATE_BAD) {
			mState = pState;
		} else {
			mState = 0;
		}
	}
	
	public int getID() {
		return mID;
	}
	
	public void setID(int iD) {
		mID = iD;
	}
	
	public String getLib() {
		return mLib;
	}
	
	public void setLib(String lib) {
		mLib = lib;
	}
	
	public int getState() {
		return mState;
	}
	
	/**
	 * Stores the value as given, without the constructor's range check.
	 */
	public void setState(int state) {
		mState = state;
	}
	
}
