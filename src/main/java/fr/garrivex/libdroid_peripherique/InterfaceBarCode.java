/*
 * Contract that a barcode device driver implements so BarCodeReader can open it, power it, read it
 * and receive its scanned data.
 */
package fr.garrivex.libdroid_peripherique;

public abstract class InterfaceBarCode {
	
	abstract public int readBarCodeData(String aTag);	
	abstract public void closeCommunication();
	abstract public void openCommunication();
	abstract public void turnOnBarCode();
	abstract public void turnOffBarCode();
	abstract public void suscribeDataReceivedEvent(BarCodeReader barCode);
}
