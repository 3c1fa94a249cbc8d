/*
 * Keeps the working state of a circuit run: identity and version, its ordered list of sections
 * (Troncon), planned and actual dates, which section is active or in progress, and navigation and
 * processing flags. Simple XML annotations let the object be written as XML and read back; the
 * dates, FdrId and NoPlanningId may be absent on read. The two observation fields carry no
 * annotation, so the persister does not write them. The counting and filtering methods walk
 * mLstTroncons on each call, and most of them need that list to be non-null.
 */
package fr.garrivex.libdroid_geotransdial.object;

import java.util.ArrayList;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ContexteCircuit implements Cloneable {
	@Element
	private int mID;
	@Element
	private String mShortName;
	@Element
	private String mLongName;
	/**
	 * Most methods iterate or index this list directly and throw NullPointerException while it is
	 * null; only getTronconByOrder checks for null.
	 */
	@ElementList
	private ArrayList<Troncon> mLstTroncons;
	@Element
	private int mVersion;
	@Element
	private String mMT;
	@Element(required = false)
	private Date mDateDebCircuit = null;
	@Element(required = false)
	private Date mDateFinCircuit = null;
	@Element(required = false)
	private Date mDateDebCollecte = null;
	@Element(required = false)
	private Date mDateFinCollecte = null;
	@Element(required = false)
	private Date mDateDebService = null;
	@Element(required = false)
	private Date mDateFinService = null;
	/**
	 * 1-based position in mLstTroncons, with -1 meaning no active section; getTronconActif
	 * subtracts one before indexing.
	 */
	@Element
	private int mPosOfActiveTroncon = 1; // taking the first section like default section!
	@Element
	private int mTronconEnCours = 1; // taking the first section like default section!
	@Element
	private boolean mShowActiveTroncon = true;
	@Element
	private boolean mChangeContext = false;
	@Element
	private boolean mAutoSendExecTroncon = false;
	@Element
	private int mLastEndedSection = -1;
	@Element
	private int mMemoTronconRupture = -1;
	@Element
	private boolean mProcessing = true;
	/**
	 * Starts as an empty Troncon rather than null; goToTroncon, not this value, tells whether a
	 * target was chosen.
	 */
	@Element
	private Troncon navToTroncon = new Troncon();
	@Element
	private boolean goToTroncon = false;
	@Element(required = false)
	private String mFdrId = "";
	@Element(required = false)
	private String mNoPlanningId = "";

	/**
	 * Commentaire associe aux moyens humains
	 */
	private String mObservationEquipage = "";
	/**
	 * Commentaire associe aux vehicules
	 */
	private String mObservationVehicule = "";

	public String getShortName() {
		return mShortName;
	}
	public void setShortName(String pShortName) {
		this.mShortName = pShortName;
	}
	public String getLongName() {
		return mLongName;
	}
	public void setLongName(String pLongName) {
		this.mLongName = pLongName;
	}
	public int getID() {
		return mID;
	}
	public void setID(int pID) {
		this.mID = pID;
	}
	public int getVersion() {
		return mVersion;
	}
	public void setVersion(int pVersion) {
		this.mVersion = pVersion;
	}
	public String getMT() {
		return mMT;
	}
	public void setMT(String pMT) {
		this.mMT = pMT;
	}
	public ArrayList<Troncon> getLstTroncons() {
		return mLstTroncons;
	}
	public void setLstTroncons(ArrayList<Troncon> pLstTroncons) {
		this.mLstTroncons = pLstTroncons;
	}
	/**
	 * Matches the argument against each section's getId, not its position, and returns the first
	 * match; it returns null when the list is null or no id matches.
	 */
	public Troncon getTronconByOrder(int pOrderTroncon) {
		if (mLstTroncons != null) {
			for (Troncon lTroncon : mLstTroncons) {
				if (lTroncon.getId() == pOrderTroncon) {
					return lTroncon;
				}
			}
		}
		return null;
	}
	public Troncon getTronconActif() {
		Troncon lLastTroncon = null;
		if (mPosOfActiveTroncon == -1) {
			lLastTroncon = null;
		} else {
			// Converts the 1-based position to a list index, e.g. position 1 gives get(0); only -1
			// is handled, so a position of 0 or above the list size throws
			// IndexOutOfBoundsException.
			lLastTroncon = mLstTroncons.get(mPosOfActiveTroncon - 1);
		}
		return lLastTroncon;
	}
	public boolean isProcessing() {
		return mProcessing;
	}
	public void setProcessing(boolean pProcessing) {
		this.mProcessing = pProcessing;
	}
	/**
	 * Get the number of sections finished.
	 * 
	 * @return The number of sections finished.
	 */
	public int getNumberTronconFinished() {
		int lNbTronconFinished = 0;
		// Counts by isFinished, while getListeTronconsTermines and getListeTronconsAFaire filter
		// by isFinRealise, so the counts and the lists can differ when the two flags disagree.
		for (Troncon lTroncon : mLstTroncons) {
			if (lTroncon.isFinished()) {
				lNbTronconFinished++;
			}
		}
		return lNbTronconFinished;
	}
	/**
	 * Get the number of sections not yet finished.
	 * 
	 * @return The number of sections not yet finished.
	 */
	public int getNumberTronconNotFinished() {
		int lNbTroncons = mLstTroncons.size();
		// Derived as size minus finished, e.g. 5 sections with 2 finished give 3.
		return lNbTroncons - getNumberTronconFinished();
	}

	public boolean isFinished() {
		// An empty list counts as finished, so a circuit with no sections reports true.
		if ((mLstTroncons.isEmpty())
				|| (getNumberTronconNotFinished() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean haveToShowActivTroncon() {
		return mShowActiveTroncon;
	}

	public void setShowActiveTroncon(boolean pShowActiveTroncon) {
		this.mShowActiveTroncon = pShowActiveTroncon;
	}

	public int getPosOfActiveTroncon() {
		return mPosOfActiveTroncon;
	}

	public void setPosOfActiveTroncon(int pPosOfActiveTroncon) {
		this.mPosOfActiveTroncon = pPosOfActiveTroncon;
	}

	public boolean isChangeContext() {
		return mChangeContext;
	}

	public void setChangeContext(boolean pChangeTroncon) {
		this.mChangeContext = pChangeTroncon;
	}

	public boolean isAutoSendExecTroncon() {
		return mAutoSendExecTroncon;
	}

	public void setAutoSendExecTroncon(boolean pAutoSendExecTroncon) {
		this.mAutoSendExecTroncon = pAutoSendExecTroncon;
	}

	public int getLastEndedSection() {
		return this.mLastEndedSection;
	}

	public void setLastEndedSection(int pLastEndedSection) {
		this.mLastEndedSection = pLastEndedSection;
	}

	public Date getDateDebCircuit() {
		return mDateDebCircuit;
	}

	public void setDateDebCircuit(Date pDateDebCircuit) {
		this.mDateDebCircuit = pDateDebCircuit;
	}

	public Date getDateFinCircuit() {
		return mDateFinCircuit;
	}

	public void setDateFinCircuit(Date pDateFinCircuit) {
		this.mDateFinCircuit = pDateFinCircuit;
	}

	/**
	 * Returns a new list on each call, but the Troncon objects are shared with mLstTroncons, so
	 * changes to them show in both.
	 */
	public ArrayList<Troncon> getListeTronconsTermines() {
		ArrayList<Troncon> lTroncons = new ArrayList<Troncon>();
		for (Troncon lTroncon : mLstTroncons) {
			if (lTroncon.isFinRealise()) {
				lTroncons.add(lTroncon);
			}
		}
		return lTroncons;
	}

	/**
	 * Complement of getListeTronconsTermines under isFinRealise: together the two lists hold every
	 * section exactly once.
	 */
	public ArrayList<Troncon> getListeTronconsAFaire() {
		ArrayList<Troncon> lTroncons = new ArrayList<Troncon>();
		for (Troncon lTroncon : mLstTroncons) {
			if (!lTroncon.isFinRealise()) {
				lTroncons.add(lTroncon);
			}
		}
		return lTroncons;
	}

	public Troncon getNavToTroncon() {
		return navToTroncon;
	}

	/**
	 * Choosing a target also raises goToTroncon, so callers only need setGoToTroncon(false) to
	 * clear the request after handling it; the stored Troncon is kept.
	 */
	public void setNavToTroncon(Troncon pNavTroncon) {
		this.navToTroncon = pNavTroncon;
		goToTroncon = true;
	}

	public boolean isGoToTroncon() {
		return goToTroncon;
	}

	public void setGoToTroncon(boolean pGoToTroncon) {
		this.goToTroncon = pGoToTroncon;
	}

	public int getMemoTronconRupture() {
		return mMemoTronconRupture;
	}

	public void setMemoTronconRupture(int pMemoTroncon) {
		this.mMemoTronconRupture = pMemoTroncon;
	}

	public int getTronconEnCours() {
		return mTronconEnCours;
	}

	public void setTronconEnCours(int pTronconEnCours) {
		// Walks getLstTroncons before storing the new value, so the section list must be non-null
		// when this is called.
		setTronconsInactifs();
		this.mTronconEnCours = pTronconEnCours;
	}
	public void setTronconsInactifs() {
		for (Troncon  lTroncon: getLstTroncons()){
			if(lTroncon.isActive()){
			}
		}
	} 

	public Date getDateDebService() {
		return mDateDebService;
	}

	public void setDateDebService(Date pDateDebService) {
		this.mDateDebService = pDateDebService;
	}

	public Date getDateFinService() {
		return mDateFinService;
	}

	public void setDateFinService(Date pDateFinService) {
		this.mDateFinService = pDateFinService;
	}
	public String getFdrId() {
		return mFdrId;
	}
	public void setFdrId(String pFdrId) {
		this.mFdrId = pFdrId;
	}

	public String getNoPlanningId() {
		return mNoPlanningId;
	}

	public void setNoPlanningId(String pNoPlanningId) {
		this.mNoPlanningId = pNoPlanningId;
	}

	public Date getDateDebCollecte() {
		return mDateDebCollecte;
	}

	public void setDateDebCollecte(Date pDateDebCollecte) {
		this.mDateDebCollecte = pDateDebCollecte;
	}

	public Date getDateFinCollecte() {
		return mDateFinCollecte;
	}

	public void setDateFinCollecte(Date pDateFinCollecte) {
		this.mDateFinCollecte = pDateFinCollecte;
	}

	public String getObservationEquipage() {
		return mObservationEquipage;
	}

	public void setObservationEquipage(String mObservationEquipage) {
		this.mObservationEquipage = mObservationEquipage;
	}

	public String getObservationVehicule() {
		return mObservationVehicule;
	}

	public void setObservationVehicule(String mObservationVehicule) {
		this.mObservationVehicule = mObservationVehicule;
	}
}
