/*
 * Keeps one shared instance that turns a serial number and X/Y coordinates into an address through
 * a pluggable AddressController. configureManager must run before getAdress: it picks the
 * controller, and getAdress forwards the request to it. The result is either four fields placed by
 * the POS_ constants or a single message.
 */
package fr.garrivex.libdroid_appbasepackage.manager.addressmanager;

import android.content.Context;
import android.os.Bundle;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;

/**
 * Cette classe permet d'avoir l'adresse en fonction des coordonnees (x,y)
 * Il es generalisé a tous les APIs et differents(Cougar,Geotrans,..)
 * 
 */

public class AddressManager extends Manager {
	
    public static final int ID_COUGAR_CONTROLLER = 0;
    public static final int ID_GEOTRANS_CONTROLLER = 1;
	/**
	 * Index positions in the four-element array a controller returns: number 0, street 1, postal
	 * code 2, city 3.
	 */
	public static final int POS_CP = 2;
	public static final int POS_ADDRESS = 1;
	public static final int POS_NUM_ADDRESS = 0;
	public static final int POS_CITY = 3;
	public static final int NAVTO_CODE = 18055;

	private AddressController mCurrentController = null;
	public int mIdController = -1;
	
	/* ===== Constructeurs ===== */

	
	public static AddressManager getInstance() {
		
		// The second check inside the lock stops two threads that both missed the first check from
		// creating two instances.
		if (!INSTANCES_MAP.containsKey(AddressManager.class)) {
			synchronized (AddressManager.class) {
				if (!INSTANCES_MAP.containsKey(AddressManager.class)) {
					INSTANCES_MAP.put(AddressManager.class,
							new AddressManager());
				}
			}
		}
		return (AddressManager) INSTANCES_MAP.get(AddressManager.class);
	}
	
	public void configureManager(String ID_Controller) {
		super.configureManager(ID_Controller);
		int idc = mIdController;
		// mIdController starts at -1, so the first call falls back to the Cougar id, and later
		// calls reuse the stored id.
		if (idc>= 0) {
			configureAddressController(idc);
		} else {
			configureAddressController(ID_COUGAR_CONTROLLER);
		}
	}
	
	private AddressManager() {
		super();
	}
	
	@Override
	public void deleteData() { }

	

	@Override
	public void saveInstanceState(Bundle didacticielBundle) { }

	@Override
	public void restoreInstanceState(Bundle didacticielBundle) { }
	
	@Override
	public void stopAllToExit(){
		// Dropping the map entry makes the next getInstance build a fresh manager with no
		// controller.
		INSTANCES_MAP.remove(this.getClass());
	}


	public void configureAddressController(int idController) {
		this.mIdController = idController;
		// Each case, the default included, builds a CougarController; only the stored id differs.
		switch (idController) {
			case ID_COUGAR_CONTROLLER:
				mCurrentController=new CougarController();
				break;
			case ID_GEOTRANS_CONTROLLER:
				mCurrentController=new CougarController();
				break;
			default:
				mCurrentController=new CougarController();
				break;
		};
		mCurrentController.configureContext(mContext);
	}
	
	/**
	 * return (numéro, rue, code postal, ville) ou un message d'erreur
	 */
	public String[] getAdress(String nSerie, double lngX, double lngY) {
		// Null until a controller is configured; the error then comes back as a one-element array.
		if (mCurrentController != null) {
			return mCurrentController.getAdresse(nSerie, lngX, lngY);
		} else {
			LOG.error("Erreur 2001 : Impossible de r\u00e9cup\u00e9rer une adresse.");
			return new String[] {"Erreur 2001 : "
					+ TextManager.getInstance().convert("Impossible de r\u00e9cup\u00e9rer une adresse.")};
		}
	}
	
	public interface AddressController {
		
		public void configureContext(Context context);
		/**
		 * return (numero, rue, code postal, ville) ou un message
		 */
		public String[] getAdresse(String nSerie, double lngX, double lngY);
		
	}
}
