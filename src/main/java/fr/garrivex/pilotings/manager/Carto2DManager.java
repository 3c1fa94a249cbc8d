package fr.garrivex.pilotings.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.manager.carto2dcontroller.SyterixCarto2DController;
import fr.garrivex.pilotings.manager.carto2dcontroller.GeotransCarto2DController;
import fr.garrivex.pilotings.manager.carto2dcontroller.GoogleMapsCarto2DController;
import fr.garrivex.pilotings.manager.carto2dcontroller.HereMaps2DController;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that forwards every map call to one controller chosen by id. Apart from
 * prepareMapController, every forwarding method needs a controller to be set first, through
 * configureManager or configureNavToController.
 */
public class Carto2DManager extends Manager {

	
	private Carto2DController mCurrentController = null;

	/** Identifiant de l'ensemble du controlleur */
	public int mIdController = -1;
	
	/** Gestion du retour a l'activité principale */
	private Class mClassToLaunch =  null;

	/**
	 * Controller ids, saved in the bundle and switched on in configureNavToController.
	 */
	public final static int ID_GEOTRANS_CONTROLLER = 0;
	public final static int ID_SYTERIX_CONTROLLER  = 1;
	public final static int ID_HERE_CONTROLLER     = 2;
	public final static int ID_GOOGLEMAP_CONTROLLER = 3;
	
	/**
	 * Carries whether the map is being touched.
	 */
	public static class CartoTouchedEvent {
		boolean isTouched = false;
		public CartoTouchedEvent(boolean value) {
			isTouched = value;
		}
		public boolean isTouched(){
			return isTouched;
		}
	}

	public interface Carto2DController {
		/** Gestion du cycle de vie */
		void onPause();
		void onResume();
		/** Ajout d'un point à afficher */
		void showListPoint(ArrayList<PointToShow> pointsTab, int mapType);
		/** Affiche la position actuelle, ou à défaut le pays */
		void showActualPositionOrCountry(int mapType);
		/** Preparation du controlleur avant l'affichage de la map */
		void prepareMapController();
		/** efface la map du ou des points affichés */
		void clearMap(int mapType);
		/** Configure les données obligatoire */
		void configureContext(Context context);
		/** Retourne la vue courante */
		View getMapView(LayoutInflater inflater, ViewGroup container, int mapType);
		/**
		 * State du bundle recu en paramètre pour android manager
		 */
		void setSavedInstanceState(Bundle state);
		/**
		 * Affichage de la position actuel
		 * @param show
		 */
		void showCurrentPosition(boolean show);
		/**
		 * Autre demande affichage
		 * @param listPoints
		 */
		void setListMapObjects(ArrayList<Troncon> listPoints);
		
		/**
		 * Affiche le troncon sur la map en deux couleurs 
		 */
		void showTronconWithColor(Troncon mCurrentTroncon, int value, int i);
		
		/**
		 * Affiche le trajet cad  le trajet assigné, le trajet suivi par le vol et les marqueurs.
		 */
		void showPolyline(List<PointToShow> pointsAssignedPath, List<PointToShow> pointsFlownPath, int width, int style, int progress);

		void setCenterMapOnPoint(double mlongitude, double mlatitude);
	}
	
	/**
	 * Définition singleton
	 */
	private Carto2DManager() {}
	/**
	 * One instance per class, created on first call and kept in the shared INSTANCES_MAP.
	 */
	public static Carto2DManager getInstance() {
		synchronized (Carto2DManager.class) {
			if (!INSTANCES_MAP.containsKey(Carto2DManager.class)) {
				INSTANCES_MAP.put(Carto2DManager.class, new Carto2DManager());
			}
		}
		return (Carto2DManager) INSTANCES_MAP.get(Carto2DManager.class);
	}

	@Override
	public void configureManager(String idIGNCredential) {
		super.configureManager(idIGNCredential);
		// parametre perso...
		if (mIdController >= 0) {
			configureNavToController(mIdController);
		} else {
			configureNavToController(0);
		}
	}


	@Override
	public void changeContext(Context pContext) {
		 // Throws if no controller has been configured yet.
		 mCurrentController.configureContext(pContext);
	}
	@Override
	public void deleteData() {

	}

	@Override
	public void stopAllToExit() {

	}
	/**
	 * Permet de savoir l'activité à lancer lors du clic sur le boutons retour
	 * 
	 * @param pClassToLaunch
	 */
	public void setClassToLaunch(Class pClassToLaunch) {
		mClassToLaunch = pClassToLaunch;
	}

	/**
	 * Gestion du controlleur de l'affichage des points 2D
	 */
	public void  	configureNavToController(int pControllerId) {
		// Unknown ids are stored as given but fall to the default Geotrans controller.
		mIdController = pControllerId;
		switch (mIdController) {
		case ID_HERE_CONTROLLER:
			mCurrentController = new HereMaps2DController();
			break;
		case ID_GOOGLEMAP_CONTROLLER:
			mCurrentController = new GoogleMapsCarto2DController();
			break;
		case ID_SYTERIX_CONTROLLER:
			mCurrentController = new SyterixCarto2DController();
			break;
		case ID_GEOTRANS_CONTROLLER:
			mCurrentController = new GeotransCarto2DController();
			break;
		default:
			mCurrentController = new GeotransCarto2DController();
		}
		/* dans tous les cas , je configure avec l'activit ede base de l'env android */
		mCurrentController.configureContext(mContext);
	}
	/**
	 * Retourne la view du mapView du controller courant
	 * @param inflater 
	 * @param container 
	 * @return
	 */
	public View getMapView(LayoutInflater inflater, ViewGroup container , int mapType, Bundle savedInstanceState) {
		try {
			// Only the Google Maps controller receives the saved instance state.
			if (mIdController == ID_GOOGLEMAP_CONTROLLER) {
				mCurrentController.setSavedInstanceState(savedInstanceState);
			}
			return mCurrentController.getMapView(inflater, container, mapType);
		} catch (Exception e) {
			LOG.error("getMapView error : "+e.getMessage());
		}
		return null;
	}
	/**
	 * Fonction d'enrobage avant l'affichage, car pb au chargement asynchrone de la map
	 */
	public void prepareMapController() {
		if (mCurrentController != null) { 
			mCurrentController.prepareMapController();
		}
	}
	/**
	 * Calcul et affichage le ou les points dans la map
	 * @param pPointsTab
	 * @param mapType
	 */
	public void showListPoint(ArrayList<PointToShow> pPointsTab, int mapType) {
		// A null or empty list, or a single point whose latitude is exactly 0.0, counts as nothing
		// to show. The map then shows the current position or the country.
		if (pPointsTab == null || pPointsTab.size() == 0 ||  (pPointsTab.size() == 1 && pPointsTab.get(0).getLat() == 0.0)) {
			 mCurrentController.showActualPositionOrCountry(mapType);
		} else {
			 mCurrentController.showListPoint(pPointsTab, mapType);
		}
	}
	/**
	 * Affiche les differente polyline pour un même troncon
	 * @param pointsAssignedPath
	 * @param pointsFlownPath
	 * @param progress
	 * @param width
	 * @param style
	 */
	public void showPolyline(List<PointToShow> pointsAssignedPath, List<PointToShow> pointsFlownPath , int progress, int width, int style) {
	   // The controller takes width and style before progress, while this method takes progress
	   // first.
	   mCurrentController.showPolyline(pointsAssignedPath, pointsFlownPath, width, style, progress);
	}
	/**
	 * Nettoyage de la map pour un map type
	 * @param mapType
	 */
	public void clearMap(int mapType) {
		mCurrentController.clearMap(mapType);
	}
	
	public void showCurrentPosition(boolean value) {
		 mCurrentController.showCurrentPosition(value);
	}
	@Override
	public void saveInstanceState(Bundle state) {
		try {
			// This key must match the one read in restoreInstanceState.
			state.putInt("Carto2DManager - mIdController", mIdController);
		} catch (Exception e) {
			LOG.error("saveInstanceState error : "+e.getMessage());
		}
	}
	@Override
	public void restoreInstanceState(Bundle state) {
		try {
			// Only the id is restored. The controller is rebuilt only when configureManager or
			// configureNavToController runs again.
			if (state.containsKey("Carto2DManager - mIdController")) mIdController = state.getInt("Carto2DManager - mIdController");
		} catch (Exception e) {
			LOG.error("restoreInstanceState error : "+e.getMessage());
		}
	}
	/**
	 * Gestion du cycle de vie
	 */
	public void onPause() {
		 mCurrentController.onPause();
			
	}
	public void onResume() {
		mCurrentController.onResume();
	}
	public void showTronconWithColor(Troncon mCurrentTroncon, int value, int i) {
		mCurrentController.showTronconWithColor(mCurrentTroncon, value, i);
		
	}
	public void setListMapObjects(ArrayList<Troncon> listPoints) {
		mCurrentController.setListMapObjects(listPoints);
	}
	public void setCenterMapOnPoint(double mlatitude, double mlongitude) {
		// This method takes latitude first, but the controller expects longitude first, hence the
		// swapped order.
		mCurrentController.setCenterMapOnPoint(mlongitude, mlatitude);
	}
}
