package com.syterix.android.benav;

import android.os.Messenger;

/**
 * Define the communication interface between BeNavService and
 * its client
 * @hide
 */
public interface IBeNavService {
	void requestExit();

	/**
	 * Gives the service the Messenger for reaching the client.
	 */
	void onClientUpdated(Messenger clientMessenger);
	
	void initSymbolicManeuver(int startIndex, int nbInstr);

	void planNewRoute();
	
	void loadNewMap();

}
