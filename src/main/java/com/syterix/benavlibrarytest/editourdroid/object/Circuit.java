package com.syterix.benavlibrarytest.editourdroid.object;

import android.util.Log;

import com.syterix.android.navframework.GeoPoint;
import com.syterix.benavlibrarytest.editourdroid.flux.FluxCircuit;
import com.syterix.benavlibrarytest.editourdroid.flux.FluxTroncon;

import fr.garrivex.android.util.LibUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runtime state of one circuit built from a flux. Segments are addressed by list index for
 * activation and validation, and by their order value for lookup. mChangeContext is raised on
 * every change of active segment or of start/end state, and is cleared only through its setter.
 */
public class Circuit {

	private String mShortName;
	private String mLongName;
	private int mID;
	private int mVersion;
	private String mMT;
	private ArrayList<Troncon> mLstTroncons;
	private Troncon mTronconActif = null; // not use now
	/**
	 * Index into mLstTroncons, with -1 meaning no active segment. It starts at 0 even before
	 * anything is activated.
	 */
	private int mPosOfActiveTroncon = 0;
	private boolean mShowActiveTroncon = true;
	private boolean mChangeContext = false;
	private boolean mAutoSendExecTroncon = false;
	/**
	 * Holds the order value of a segment, not its list index. Stays -1 until a started segment
	 * gets a non-estimated end.
	 */
	private int mLastEndedSection = -1;
	private int mMemoTronconRupture = 0;
	private boolean mProcessing = true;

	
	/**
	 * N flux points give N-1 segments, each from point i to point i+1. For example, 4 points give
	 * 3 segments. With 0 or 1 point the list stays empty.
	 */
	public Circuit(FluxCircuit pCircuit) {
		mShortName = pCircuit.getShortName();
		mLongName = pCircuit.getLongName();
		mID = pCircuit.getID();
		mVersion = pCircuit.getVersion();
		mMT = pCircuit.getMt();

		mLstTroncons = new ArrayList<Troncon>();
		List<FluxTroncon> lFluxTroncons = pCircuit.getlTroncons();

		// chaque tronçon va d'un point du flux au point suivant
		for (int i = 0; i < lFluxTroncons.size() - 1; i++) {
			FluxTroncon lStart = lFluxTroncons.get(i);
			FluxTroncon lEnd = lFluxTroncons.get(i + 1);

			mLstTroncons.add(new Troncon(lStart, lEnd));
		}
	}

	public String getShortName() {
		return mShortName;
	}
	
	public void setShortName(String pShortName) {
		mShortName = pShortName;
	}

	public String getLongName() {
		return mLongName;
	}

	public void setLongName(String pLongName) {
		mLongName = pLongName;
	}

	public int getID() {
		return mID;
	}

	public void setID(int pID) {
		mID = pID;
	}

	public int getVersion() {
		return mVersion;
	}

	public void setVersion(int pVersion) {
		mVersion = pVersion;
	}

	public String getMT() {
		return mMT;
	}

	public void setMT(String pMT) {
		mMT = pMT;
	}

	public ArrayList<Troncon> getLstTroncons() {
		return mLstTroncons;
	}

	public void setLstTroncons(ArrayList<Troncon> pLstTroncons) {
		mLstTroncons = pLstTroncons;
	}

	/**
	 * Linear search on the segment's order value, not its position. Returns the first match, or
	 * null if none matches.
	 */
	public Troncon getTronconByOrder(int pOrder) {
		Iterator<Troncon> lIter = mLstTroncons.iterator();

		while (lIter.hasNext()) {
			Troncon lTmp = lIter.next();
			if (lTmp.getOrder() == pOrder)
				return lTmp;

		}
		return null;
	}

	/**
	 * Only -1 maps to null. Any other index outside the list throws.
	 */
	public Troncon getTronconActif() {
		return mPosOfActiveTroncon == -1 ? null : mLstTroncons
				.get(mPosOfActiveTroncon);
	}

	public void setTronconActif(Troncon pTronconActif) {
		mTronconActif = pTronconActif;
	}

	public boolean isProcessing() {
		return mProcessing;
	}

	public void setProcessing(boolean pProcessing) {
		mProcessing = pProcessing;
	}

	/**
	 * Relies on Troncon.isFinished, which checks that both hours are above 0, not the passed
	 * flags.
	 */
	public int getNumberTronconFinished() {
		int i = 0;
		Iterator<Troncon> iter = mLstTroncons.iterator();
		while (iter.hasNext()) {
			Troncon lTronc = iter.next();
			if (lTronc.isFinished())
				i++;
		}
		return i;
	}

	public int getNumberTronconNotFinished() {
		return (mLstTroncons.size() - getNumberTronconFinished());

	}

	public int getFirstTronconNotDoneOnPos(GeoPoint pCurrentPoint, int pSeuil) {
		return -1;
	}

	/**
	 * An empty circuit counts as finished.
	 */
	public boolean isFinished() {
		return mLstTroncons.isEmpty() ? true : getNumberTronconNotFinished() == 0 ? true
				: false;
	}

	/**
	 * boolean, indique si l'activité le PopUp doit faire apparaitre le circuit
	 * à l'utilisateur.
	 */
	public boolean haveToShowActivTroncon() {
		return mShowActiveTroncon;
	}

	public void setShowActiveTroncon(boolean pShow) {
		mShowActiveTroncon = pShow;
	}

	public int getPosOfActiveTroncon() {
		return mPosOfActiveTroncon; // peut etre à -1
	}

	public void setPosOfActiveTroncon(int pPosOfActiveTroncon) {
		mPosOfActiveTroncon = pPosOfActiveTroncon;
	}

	/**
	 * Active le tronçon situé à la position donnée dans la liste.
	 */
	public void activateTroncon(int pERE) {

		try {
			if (pERE != mPosOfActiveTroncon) {
				mChangeContext = true; // on active un nouveau tronçon
			}

			mPosOfActiveTroncon = pERE;

			int i = mPosOfActiveTroncon;
		} catch (Exception e) {
			Log.e("editourmobile", "error");
		}
		
	}

	/**
	 * Termine le tronçon actif si il y a un tronçon actif. Le statut de fin est
	 * dicté par le paramètre, ainsi que son heure de fin.
	 */
	public void validateEndOfActiveTroncon(boolean pIsEstimation) {

		// The current time comes back as a digit string. Long.parseLong throws on anything
		// non-numeric, and nothing here catches it.
		if (mPosOfActiveTroncon != -1) {
			String lDate = LibUtils.getStringDateFrom6January1980AsNumber();
			long lDateLong = Long.parseLong(lDate);
			validateEndTroncon(mPosOfActiveTroncon, pIsEstimation, lDateLong);
		}
	}
	
	/**
	 * pTroncID is a list index, not an order value. -1 is ignored, and an out-of-range index is
	 * caught and logged.
	 */
	public void validateEndTroncon(int pTroncID, boolean pIsEstimation,
			long pHourEnd) {
		if (pTroncID != -1) {

			try {

				Troncon lTronc = mLstTroncons.get(pTroncID);
				if (!lTronc.isEndPassed()
						|| (lTronc.isEstimate() != pIsEstimation)) {
					// on valide la fin d'un troncon ou bien on change la nature
					// du reporting de SF
					mChangeContext = true;
				}

				lTronc.setEndPassed(true);

				// The end hour is written only while the stored value is negative. Any other
				// existing value, including the default 0, is kept.
				if (lTronc.getHourEnd() < 0) {
					lTronc.setHourEnd(pHourEnd);
				}
				// The estimate flag is always overwritten, so a later call can switch an end
				// between estimated and real.
				lTronc.setEstimate(pIsEstimation);

				if (lTronc.isStartPassed()) { // si le tronçon a été
												// commencé à être
												// accompli
					if (!pIsEstimation) { // si la fin n'est pas estimée, cela
											// signifie que l'on a de vrai info
											// sur la fin du tronçon
						mLastEndedSection = lTronc.getOrder();
						if (mAutoSendExecTroncon) {
							if (!mLstTroncons.isEmpty()) {

								
							}
						}
					}
					if (!mLstTroncons.isEmpty()) {
						
						
					}
				}
			} catch (Exception ex) {
				Log.e("editourmobile", "error");
			}
		}
	}

	public boolean isChangeContext() {
		return mChangeContext;
	}

	public void setChangeContext(boolean pChangeContext) {
		mChangeContext = pChangeContext;
	}

	public boolean isAutoSendExecTroncon() {
		return mAutoSendExecTroncon;
	}

	public void setAutoSendExecTroncon(boolean pAutoSendExecTroncon) {
		mAutoSendExecTroncon = pAutoSendExecTroncon;
	}

	public int getLastEndedSection() {
		return mLastEndedSection;
	}

	public void setLastEndedSection(int pLastEndedSection) {
		mLastEndedSection = pLastEndedSection;
	}

	/**
	 * Searches forward from the segment after the active one and wraps to 0 past the end. Example
	 * with 4 segments, active 1, and 2 and 3 finished: the first scan runs past 3, which is
	 * finished, so a second scan from 0 picks 0 if it is unfinished.
	 */
	public void activateNextTroncon() {

		try {

			if (mLstTroncons.isEmpty()) {
				// rien à activer , il n'y a pas de circuit chargé
			} else {
				// de quel tronçon part-on ?
				int i = mPosOfActiveTroncon + 1;

				if (i == mLstTroncons.size()) {

					i = 0; // on boucle sur le debut si on est a la fin
				}

				// on va chercher le prochain tronçon qui n'est pas terminé
				while (i < mLstTroncons.size()
						&& mLstTroncons.get(i).isFinished()) {
					i++;
				}

				if (i == mLstTroncons.size()) {
					// si on ne retrouve pas de tronçon pas terminé , c'est
					// soit qu'on fait une boucle sur soi-meme ,
					// soit qu'on a tout fini
					// on recommence le parcours depuis ere0 pour terminer
					// la boucle
					i = 0;
					while (i < mLstTroncons.size()
							&& mLstTroncons.get(i).isFinished()) {
						i++;
					}
				}

				// a ce stade , si i == mLstTroncon.size() , on a fait un
				// parcours sans trouver de tronçon non
				// fini.

				if (i == mLstTroncons.size()) {

					if (mPosOfActiveTroncon != -1) {
						mChangeContext = true;
					}
					mPosOfActiveTroncon = -1; // cela signifie qu'il n'y a pas
												// de tronçon actif
				} else {
					// on a trouvé le i ere de tronçon candidat à la
					// réalisation

					activateTroncon(i);
				}
			}

		} catch (Exception e) {
			Log.e("editourmobile", "error");
		}

	}

	/**
	 * Indique la date de début du tronçon actif
	 */
	public void validateStartOfActiveTroncon() {
		// Does nothing when no segment is active.
		if (mPosOfActiveTroncon != -1) {
			String lDate = LibUtils.getStringDateFrom6January1980AsNumber();
			long lDateLong = Long.parseLong(lDate);
			validateStartTroncon(mPosOfActiveTroncon, lDateLong);
		}
	}

	/**
	 * Détermine la date de début d'un tronçon.
	 */
	public void validateStartTroncon(int pTroncID, long pHourStart) {
		if (pTroncID != -1) {
			try {
				Troncon lTronc = mLstTroncons.get(pTroncID);
				if (!lTronc.isStartPassed()) {
					// on passe pour la première fois le début du tronçon
					mChangeContext = true;
				}
				lTronc.setHourStart(pHourStart);
				lTronc.setStartPassed(true);
			} catch (Exception ex) {
				Log.e("editourmobile", "error");
			}
		}
	}

}
