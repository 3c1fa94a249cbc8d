package fr.garrivex.libdroid_peripherique;

import android.app.Activity;
import android.content.Context;

import fr.garrivex.libdroid_peripherique.Manager.BarCodeManager;

import java.util.ArrayList;

public class BarCodeReader  {

	
	private static BarCodeReader instance;
	
	private Context context = null;
	private InterfaceBarCode BarCodeConnection = null;
	private ArrayList<BarCodeCallBack> mParents = new ArrayList<BarCodeCallBack>();
			
	private BarCodeReader(int idTerminal,Context ctxt,Activity mAct) {
		
		BarCodeConnection = BarCodeManager.getInstance().getBarCodeCommunication(idTerminal, ctxt,mAct);
		context = ctxt;
	}

	public static BarCodeReader getInstance(int idTerminal,Context ctxt,Activity mAct) {
		
		if(instance == null) {
			instance = new BarCodeReader(idTerminal, ctxt,mAct);
		} else if(instance.BarCodeConnection != null) {
			// the connection is asked again so that it takes a recreated activity
			instance.BarCodeConnection = BarCodeManager.getInstance().getBarCodeCommunication(idTerminal, ctxt,mAct);
		}
		return instance;
	} 
	
	public void start() {
		
		if(BarCodeConnection != null) {
			
			BarCodeConnection.suscribeDataReceivedEvent(this);
			BarCodeConnection.openCommunication();
		
		}
	}
	
	public void getBarCode() {
		
			if(BarCodeConnection != null) {
				
							
				BarCodeConnection.turnOnBarCode();
				
				BarCodeConnection.suscribeDataReceivedEvent(this);
				
				BarCodeConnection.openCommunication();
				
				BarCodeConnection.readBarCodeData("");
				
			}
	}
	
	public void stop() {
		
		if(BarCodeConnection != null) {
			
			BarCodeConnection.closeCommunication();
		}
	}
	
	/* 
	 * gestion des parents
	 */
	
	public void addOneParent(BarCodeCallBack parent) {
		
		// on empêche le doublon de parent
		if(!mParents.contains(parent)) {
			
			mParents.add(parent);
		}
	}
	
	public void removeOneParent(BarCodeCallBack parent) {
		
		mParents.remove(parent);
	}
	
	public void removeAllParent() {
		
		mParents.clear();
	}
	
	private void newBarCodeDataReceived(String aCode) {
		
		for(BarCodeCallBack aParent : mParents) {
			aParent.newBarCodeDataReceived(aCode,false);
		}
	}
	
	/**
	 * 
	 * Une interface de retour des évenements
	 * 
	 */
	public interface BarCodeCallBack {
		public void newBarCodeDataReceived(String aBarCode,boolean hasFocus);
	}
	
	/**
	 * 
	 * La classe qui réceptionne les codes barres et préviens les printeurs potentiels
	 * 
	 */
	public static class BarCodeReaded {
		
		String barCode = "";
		
		public BarCodeReaded(String barCode) {
			super();
			this.barCode = barCode;
		}
		
		public String getBarCode() {
			
			return barCode;
		}
	}
	
	public void dataReceived(String data) {
		
		//  on signal à qui veux le recevoir que l'on a reçu un code barre
		newBarCodeDataReceived(data);
		
	}
	
	
}
