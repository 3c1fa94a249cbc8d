/*
 * Singleton that runs each new GPS fix against the current circuit, tracks entry into and exit
 * from internal zones, and steps through the circuit's troncons, reporting every event to the
 * registered callbacks. traiteNewPos is the entry point: it runs traiteAlgoGlV2, reports any
 * change of mMode, then always fires onTraitePositionDone. Two mode fields are kept: mMode, the
 * NAV or FREE state shown to listeners, and sMode, the internal SEARCH/WORK/OFF_ROAD state for
 * troncon tracking. sMode, memoZoneIn, firstPosValide and firstWorkInProgress carry over from one
 * call to the next, so setCircuit must be called before positions are fed in.
 */
package com.syterix.benavlibrarytest.utils;

import android.util.Log;

import com.syterix.android.navframework.Address;
import com.syterix.android.navframework.AddressLocator;
import com.syterix.android.navframework.EB_NAV_HOST_STATUS;
import com.syterix.android.navframework.GeoPoint;
import com.syterix.android.navframework.GeoRoadLocation;
import com.syterix.android.navframework.Navigation;
import com.syterix.benavlibrarytest.Global;
import com.syterix.benavlibrarytest.editourdroid.manager.ZoneManager;
import com.syterix.benavlibrarytest.editourdroid.object.Circuit;
import com.syterix.benavlibrarytest.editourdroid.object.Troncon;

import java.util.ArrayList;

public class AlgoTraitePosition{

	/**
	 * Of these POI classes, the code here uses only BN_CLASS_FUTURS, as the class searched in
	 * isOnActiveTroncon.
	 */
	public static final int BN_CLASS_FUTURS = 10014;
	public static final int BN_CLASS_SEG_ERR = 10015;
	public static final int BN_CLASS_CIRCUIT = 10020;
	public static final int BN_CLASS_REALISE = 10030;
	public static final int BN_CLASS_REALISE_PROCHE = 10040;
	public static final int BN_CLASS_PROCHAIN = 10070;
	public static final int BN_CLASS_EVIDENCE = 10080;
	public static final int BN_CLASS_ZONE = 10100;
	public static final int BN_CLASS_POI = 10110;
	
	/**
	 * The same values serve both sMode and mMode: traiteAlgoGlV2 moves sMode among SEARCH, WORK
	 * and OFF_ROAD, and sets mMode only to NAV or FREE.
	 */
	public static final int MODE_WORK     = 1;
	public static final int MODE_SEARCH   = 2;
	public static final int MODE_NAV      = 3;
	public static final int MODE_OFF_ROAD = 4;
	public static final int MODE_FREE     = 5;

	private static AlgoTraitePosition sInstance;

	/**
	 * Starts in SEARCH, so the first fix that passes the guards looks for a troncon to activate.
	 */
	private int sMode = MODE_SEARCH;
	private Circuit sCircuit = null;
	/**
	 * Lets the first valid fix seed memoZoneIn, so starting inside a zone is not taken as entering
	 * it.
	 */
	private boolean firstPosValide = true;
	/**
	 * Zone index of the previous processed fix, or -1 when that fix was outside every internal
	 * zone.
	 */
	private int memoZoneIn = -1;
	/**
	 * Reset each time entering a zone prompts the end of the circuit, so onFirstWorkInProgress
	 * fires once for each stretch spent outside zones.
	 */
	private boolean firstWorkInProgress = true;
	
	private double mTailleMinPourParler = 100;
	private int mLastMode = AlgoTraitePosition.MODE_FREE  ;
	private int mMode     = AlgoTraitePosition.MODE_FREE  ;
	
	/**
	 * Registered listeners; addParent refuses duplicates, and each private on* helper below
	 * notifies them in registration order.
	 */
	private ArrayList<AlgoTraitePositionCallback>mParents = new ArrayList<AlgoTraitePositionCallback>();
	public static interface AlgoTraitePositionCallback {
		void onChangeStateOfWork(int newState);
		void onTraitePositionDone();
		void onPromptEndCircuit();
		void onWorkInProgress();
		void onFirstWorkInProgress();
		void onRefreshTrAccr();
		void onValideFinTroncon(Troncon tr);
		void onEndSection(Troncon truc);
		void onChangeTronconActif(Troncon activ);
		void onAlgoGlChangeActivite(int idCom);
		void onValideDebutTroncon(Troncon truk);
	}
	public void addParent( AlgoTraitePositionCallback parent ) {
		if(!mParents.contains(parent))
			mParents.add(parent);
	}
	public void removeParent( AlgoTraitePositionCallback parent ) {
		if(mParents.contains(parent))
			mParents.remove(parent);
	}
	/**
	 * Loops over mParents directly, so a callback must not call addParent or removeParent while
	 * being notified, or the ArrayList iterator throws ConcurrentModificationException.
	 */
	private void onChangeStateOfWork(int newState) {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onChangeStateOfWork(newState);
		}
	}
	private void onTraitePositionDone() {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onTraitePositionDone();
		}
	}
	private void onPromptEndCircuit() {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onPromptEndCircuit();
		}
	}
	private void onWorkInProgress() {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onWorkInProgress();
		}
	}
	private void onFirstWorkInProgress() {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onFirstWorkInProgress();
		}
	}
	private void onRefreshTrAccr() {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onRefreshTrAccr();
		}
	}	
	private void onValideFinTroncon(Troncon tr) {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onValideFinTroncon(tr);
		}
	}
	private void onEndSection(Troncon truc) {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onEndSection(truc);
		}
	}
	private void onChangeTronconActif(Troncon activ) {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onChangeTronconActif(activ);
		}
	}
	private void onAlgoGlChangeActivite(int idCom) {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onAlgoGlChangeActivite(idCom);
		}
	}
	private void onValideDebutTroncon(Troncon truk) {
		for(AlgoTraitePosition.AlgoTraitePositionCallback p : mParents) {
			p.onValideDebutTroncon(truk);
		}
	}

	private AlgoTraitePosition() {
	}	

	/**
	 * Lazy creation; the second null check inside the lock stops two threads that both passed the
	 * first check from each building an instance.
	 */
	public static AlgoTraitePosition getInstance() {
		if (sInstance == null) {
			synchronized (AlgoTraitePosition.class) {
				if (sInstance == null) {					
					sInstance = new AlgoTraitePosition();
				}
			}
		}
		return sInstance;
	}


	/**
	 * Only the circuit is replaced: sMode and the zone memory keep their values from the previous
	 * circuit.
	 */
	public void setCircuit(Circuit c) {
		sCircuit = c;
	}


	public void traiteNewPos() {
		// Appel l'algorithme pour determiner si l'utilisateur
		// a effectue une action ( naviguer, demarrer nouvelle tach, etc ...)
		traiteAlgoGlV2();

		// Listeners hear only transitions, for example FREE to NAV when routing starts, not every
		// fix during routing.
		if( mLastMode != mMode ) {
			onChangeStateOfWork(mMode);
		}
		mLastMode = mMode;
				
		// Fires on every call, even when traiteAlgoGlV2 returned early at one of its guards.
		onTraitePositionDone();
	}	

	/**
	 * Nothing is processed without a circuit that is processing and has unfinished troncons, or
	 * with a GPS fix of quality 0 or fewer than 3 satellites. While routing, only mMode is set to
	 * MODE_NAV; once routing has stopped, mMode goes back to MODE_FREE.
	 */
	private void traiteAlgoGlV2() {
		if( sCircuit == null ) {
			return;
		}
		if( !sCircuit.isProcessing() ) {
			return;
		}
		if( (sCircuit.getNumberTronconNotFinished() == 0) ) {
			return;
		}
		
		if( (Global.mNewGPSInfo.getGPSQI() == 0)  ||  (Global.mNewGPSInfo.getSatUsed() < 3) ) {
			return;
		}
		if( Navigation.getNavigation().getStatus() == EB_NAV_HOST_STATUS.ROUTING ) {
			mMode = MODE_NAV;
			return;
		}
		mMode = MODE_FREE;
		if(      (this.sCircuit.getTronconActif() != null) 
				&&  (sMode == MODE_WORK)  ) {
			String name = "" + this.sCircuit.getTronconActif().getOrder();
		}

		// Snapshot used only for zone detection; the troncon checks further down read
		// Global.mNewGPSInfo.getPos() again and so use the raw fix, not the road-snapped one.
		GeoPoint currentPos = Global.mNewGPSInfo.getPos();

		//////////    Identification de la zone //////////
		if (this.sCircuit.getTronconActif() == null || this.sCircuit.getTronconActif().isMapMatched()) {
			// position recalee sur la route si possible
			Address a = Address.Create(currentPos);
			// If the address has no road location, the raw fix is kept.
			GeoRoadLocation l = a.getLocation();
			if (l != null) {
				currentPos = l.getGeoPoint();
			}
		}

		int posZoneIn = ZoneManager.getInstance().inZoneInterne(currentPos);

		// Seeds memoZoneIn only on the first valid fix and only inside a zone; a start outside
		// zones leaves memoZoneIn at -1.
		if( firstPosValide  &&  (posZoneIn != -1) ) {
			memoZoneIn = posZoneIn;
		}
		firstPosValide = false;

		//////////    Identification d'un travail termine depuis la derniere position //////////

		if( !this.sCircuit.isFinished()  &&  (posZoneIn != -1)  &&  (memoZoneIn != posZoneIn) ) {
			onPromptEndCircuit();
			firstWorkInProgress = true;
		}
		else if ( posZoneIn == -1 ) {
			onWorkInProgress();
			if(firstWorkInProgress) {
				onFirstWorkInProgress();
			}
			firstWorkInProgress = false;
		}
		// Same zone-change test for a finished circuit, which the first branch excludes;
		// firstWorkInProgress is not reset here.
		if( this.sCircuit.isFinished()  &&  (posZoneIn != -1)  &&  (memoZoneIn != posZoneIn) ) {
			onPromptEndCircuit();
		}

		memoZoneIn = posZoneIn;

		// Keeps the show flag equal to the negation of isFinished: for example, unfinished with
		// the flag false sets it to true.
		if( this.sCircuit.haveToShowActivTroncon() == this.sCircuit.isFinished() ) {
			this.sCircuit.setShowActiveTroncon( !this.sCircuit.isFinished() );
		}

		// In WORK, each fix refreshes listeners, then must lie within radius 10 of a
		// BN_CLASS_FUTURS POI; otherwise sMode falls back to SEARCH and the search block below
		// runs in this same call.
		if( sMode == MODE_WORK ) {
			onRefreshTrAccr();

			GeoPoint destPos;
			if( this.sCircuit.getTronconActif() != null ) {
				destPos = GeoPoint.create(this.sCircuit.getTronconActif().getLatitudeEnd(), this.sCircuit.getTronconActif().getLongitudeEnd());                
				double dist2EndActiveTroncon = GeoPoint.distance(Global.mNewGPSInfo.getPos(), destPos);
			}

			if( isOnActiveTroncon(Global.mNewGPSInfo.getPos(), 10 ) ) {
				if( isNearEndOfTroncon(Global.mNewGPSInfo.getPos()) ) {
					// End is validated and announced before the circuit is checked, so the last
					// troncon's end is reported before onPromptEndCircuit.
					this.sCircuit.validateEndOfActiveTroncon(false);                                                   
					onValideFinTroncon(this.sCircuit.getTronconActif());
					onEndSection(this.sCircuit.getTronconActif());
					if( this.sCircuit.isFinished() ) {
						// No branch below handles OFF_ROAD, so later fixes skip troncon tracking.
						sMode = MODE_OFF_ROAD;
						onPromptEndCircuit();
					}
					else {
						// on trouve le tr suivant :
						this.sCircuit.activateNextTroncon();
						onChangeTronconActif(this.sCircuit.getTronconActif());
						onAlgoGlChangeActivite(this.sCircuit.getTronconActif().getIdCommande());

						this.sCircuit.validateStartOfActiveTroncon();
						onValideDebutTroncon(this.sCircuit.getTronconActif());
					}
				}
			}
			else {
				sMode = MODE_SEARCH;
			}
		}
			// Activates the first troncon not yet done at the raw fix, notifies listeners,
			// validates its start and moves to WORK; if none is found, sMode stays SEARCH and the
			// next fix tries again.
			if( sMode == MODE_SEARCH ) {
				// rechercher le premier troncon non realise sur la position
				int posTrFind = this.sCircuit.getFirstTronconNotDoneOnPos(Global.mNewGPSInfo.getPos(), -1);
				if( posTrFind != -1 ) {

					this.sCircuit.activateTroncon( posTrFind );
					onChangeTronconActif(this.sCircuit.getTronconActif());
					onAlgoGlChangeActivite( this.sCircuit.getTronconActif().getIdCommande() );

					this.sCircuit.validateStartOfActiveTroncon();
					onValideDebutTroncon(this.sCircuit.getTronconActif());
					sMode = MODE_WORK;
				}
				else {
					return;
				}
			}
			if( sMode == MODE_NAV ) {
				return;
			}

	}

	/**
	 * The result depends only on whether AddressLocator finds at least one BN_CLASS_FUTURS POI
	 * within dRayonAct of pos; any exception is logged and gives false.
	 */
	public boolean isOnActiveTroncon(GeoPoint pos, int dRayonAct ) {
		// Retourne true si se trouve sur le troncon
		boolean bRet = false;
		try {
			if( AddressLocator.getInstance().findNearbyPOI(pos, dRayonAct, BN_CLASS_FUTURS).length != 0 ) {
				bRet = true;
			}
		} catch(Exception ex) {
			Log.e("editourmobile", "error");
		}
		return bRet;
	}	

	/**
	 * True when pos is within 10, in GeoPoint.distance units, of the active troncon's end point;
	 * an empty troncon list, no active troncon or an exception gives false.
	 */
	public boolean isNearEndOfTroncon(GeoPoint pos ){
		// Retourne true si se trouve pres de la fin du troncon actif
		boolean bRet = false;
		try {
			if( sCircuit.getLstTroncons().isEmpty() ) {
				return false;
			}

			if( sCircuit.getPosOfActiveTroncon() == -1 ) {
				return false;
			}
			GeoPoint dest = GeoPoint.create(sCircuit.getTronconActif().getLatitudeEnd(), sCircuit.getTronconActif().getLongitudeEnd());
			double d = GeoPoint.distance(pos, dest);
			if( d <= 10 ) {
				bRet = true;
			}
		} catch(Exception ex) {
			Log.e("editourmobile", "error");
		}
		return bRet;
	}	

	/**
	 * Does nothing without a circuit or an active troncon, or when the active troncon's command id
	 * is 5; otherwise compares the distance to the troncon's end with mTailleMinPourParler as -1,
	 * 0 or 1, so 80 against 100 gives -1.
	 */
	public void parle(GeoPoint pos) {
		if(sCircuit == null)
			return;
		if( sCircuit.getPosOfActiveTroncon() != -1) {
			if( -1 == this.sCircuit.getPosOfActiveTroncon() ) {
				return;
			}

			if( -1 == this.sCircuit.getPosOfActiveTroncon() ) {
				return;
			}

			int idCom= this.sCircuit.getTronconActif().getIdCommande();
			if(  idCom == 5 ) {
				return;
			}

			double dDst = GeoPoint.distance(pos, GeoPoint.create(this.sCircuit.getTronconActif().getLatitudeEnd(), this.sCircuit.getTronconActif().getLongitudeEnd()));
			int result = dDst < mTailleMinPourParler  ?  -1  :   dDst == mTailleMinPourParler  ?  0  :  1;
		}

	}
}
