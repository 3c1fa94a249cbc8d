/*
 * Wraps a terminal-specific RFID driver as one shared reader and passes tag data on to registered
 * callbacks. start powers the driver, subscribes itself, opens communication and runs the driver
 * on a new thread. The driver calls dataReceived from that thread, and the data is posted to
 * sHandler, so newRFIDDataReceived notifies listeners on the thread whose looper created the
 * handler.
 */
package fr.garrivex.libdroid_peripherique;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import fr.garrivex.libdroid_peripherique.Manager.RFIDManager;

import java.util.ArrayList;

public class RFIDReader {

	
	private static final int DATA_RECEIVED = 0;
	private static RFIDReader instance;
	
	private Activity activity = null;
	private InterfaceRFID RFIDConnection = null;
	private Thread RFIDConnectionThread = null;
	private boolean RFIDturnedON = false;
	
	private ArrayList<RFIDCallBack> mParents = new ArrayList<RFIDCallBack>(); 
	
	private RFIDReader(int idTerminal, Activity mActivity) {
		
		this.activity = mActivity;
		RFIDConnection = RFIDManager.getInstance().getRFIDCommunication(idTerminal,this.activity);
		
	}
	
	/**
	 * Later calls return the existing instance and ignore both arguments, so the driver stays
	 * bound to the first terminal id and activity.
	 */
	public static RFIDReader getInstance(int idTerminal,Activity mActivity) {
		
		if(instance == null) {
			instance = new RFIDReader(idTerminal, mActivity);
		}
		return instance;
	}
	
	/**
	 * Met en route le lecteur RFID et lance son thread de lecture.
	 */
	public void start() {
		
		if(RFIDConnection != null) {
			
			RFIDConnection.turnOnRFID();
			RFIDConnection.suscribeDataReceivedEvent(this);
			RFIDConnection.openCommunication();
			
			RFIDConnectionThread = new Thread(RFIDConnection);
			RFIDConnectionThread.start();
			
			RFIDturnedON = true;
		}
	}
	
	public void stop() {
		
		// Does nothing until start has created the thread; it asks the driver to end its loop,
		// closes it, powers it down and then interrupts the thread.
		if((RFIDConnection != null) && (RFIDConnectionThread != null)) {
			
			RFIDConnection.stopThread();
			RFIDConnection.closeCommunication();
			RFIDConnection.turnOffRFID();
			RFIDConnectionThread.interrupt();
			
			RFIDturnedON = false;
		}
	}
	
	public void switchPowerRFID() {
		
		// Toggles on RFIDturnedON, which start sets only when a driver exists, so without a driver
		// every call tries start again.
		if(RFIDturnedON) {
			stop();
		} else  {
			start();
		}
	}
	
	
	/*
	 * gestion des parents
	 */
	
	public void addOneParent(RFIDCallBack parent) {
		
		// on empêche le doublon de parent
		if(!mParents.contains(parent)) {
			
			mParents.add(parent);
		}
	}
	
	public void removeOneParent(RFIDCallBack parent) {
		
		mParents.remove(parent);
	}
	
	public void removeAllParent() {
		
		mParents.clear();
	}
	
	private void newRFIDDataReceived(String aCode) {
		
		for(RFIDCallBack aParent : mParents) {
			aParent.newRFIDDataReceived(aCode);
		}
	}
	
	
	
	// transmet les données reçues au thread du Handler
	public void dataReceived(String data) {
		
		sHandler.obtainMessage(DATA_RECEIVED, data).sendToTarget();
		
	}
	
	
	
	private Handler sHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case DATA_RECEIVED:
                	
                	newRFIDDataReceived(msg.obj.toString());
                    break;
            }
        }
    };
    
    public interface RFIDCallBack {
    	
    	public void newRFIDDataReceived(String aRfidCode);
    }
}
