/*
 * Contract for an RFID device driver; it is Runnable because RFIDReader runs it on its own thread
 * and ends it with stopThread.
 */
package fr.garrivex.libdroid_peripherique;

public abstract class InterfaceRFID implements Runnable {

	
	abstract public byte[] readRFIDData();		
	abstract public void closeCommunication();
	abstract public void openCommunication();
	abstract public void turnOnRFID();
	abstract public void turnOffRFID();
	abstract public void suscribeDataReceivedEvent(RFIDReader aRFID);
	abstract public void stopThread();
	
}
