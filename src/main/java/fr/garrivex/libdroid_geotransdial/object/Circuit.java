/*
 * Holds one circuit run as the Simple XML mapping reads and writes it. Its ordered sections
 * (Troncon) are built either by pairing consecutive points of a FluxCircuit or by cloning the
 * sections of another Circuit. Alongside them it keeps the progress state: the active section
 * position, the section in progress, a pending navigation target, and finished counts worked out
 * from the sections. It also carries dumps, kilometres, dates, crew, checklist and md5 data. The
 * progress queries walk mLstTroncons, so most of them need that list to be non-null.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxCircuit;
import fr.garrivex.libdroid_geotransdial.flux.FluxTroncon;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigLCNbab;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 *  Classe de manipulation d'un circuit
 */
@Root
public class Circuit implements Cloneable
{
	@ElementList
	private ArrayList<Vidage> mLstVidages;
	/**
	 * accLC and varAccLC are read back together by getConfigLC.
	 */
	@Attribute
	private int accLC;
	@Attribute
	private int varAccLC;
    /**
     * Starts at -1 and keeps that value until a setter or the XML supplies another.
     */
    @Attribute
    private int overloadedCategoryId = -1;
	@Attribute
	private int kmDepart;
	@Attribute
	private int kmArrivee;
    @Attribute
    private int scope;
    @Attribute
    private String mShortName;
    @Attribute
    private String mLongName;
    @Attribute
    private int mID;
    @Attribute
    private int mVersion;
    @Attribute
    private String mMT;
    /**
     * This one annotation applies to all six dates. required = false lets XML without them load,
     * and the missing dates stay null.
     */
    @Element(required = false)
    private Date mDateDebCircuit = null, mDateFinCircuit = null, mDateDebCollecte = null, mDateFinCollecte = null, mDateDebService = null, mDateFinService = null;
    /**
     * mPosOfActiveTroncon is a 1-based list position read by getTronconActif. mTronconEnCours is
     * compared with section ids by getTronconByOrder in the copy constructor. Both start at 1.
     */
    @Element
    private int mPosOfActiveTroncon = 1, mTronconEnCours = 1;
    @Element
    private boolean mShowActiveTroncon = true, mChangeContext = false, mAutoSendExecTroncon = false;
    @Element
    private int mLastEndedSection = -1, mMemoTronconRupture = -1;
    @Element
    private boolean mProcessing = true;
    /**
     * Starts as a fresh Troncon rather than null. goToTroncon tells whether this target is
     * pending.
     */
    @Element
    private Troncon navToTroncon = new Troncon();
    @Element
    private boolean goToTroncon = false;
    @ElementList
    private ArrayList<Troncon> mLstTroncons;

    //IDFDR
    @Attribute
    private String mFdrId = "";
    @Attribute
    private String mNoPlanningId = "";

    //Observation
    private String mObservationEquipage = "";
    private String mObservationVehicule = "";
    private String mObservationCircuit = "";

    @ElementList(required = false)
    private ArrayList<CheckListElement> mCheckLstElements = null;
    @ElementList(required = false)
    private ArrayList<Equipier> mLstEquipages = new ArrayList<Equipier>();

    /**
     * May stay null. getMd5 turns null into an empty string for callers.
     */
    @Attribute(required = false)
    private String md5 = null;

    //NBab
    @Attribute
    private String mDateDebCircuitTheo = "";
    @Attribute
    private boolean isPlannified = false;
    @Attribute
    private int mActualStep = 0;
    private String mIdTourneeNBab = "";
    private int mIdConfigLCTourneeNBab = -1;
    private int mIdConfigBtnTourneeNBab = -1;

    /**
     * Each mode stores the integer code given to its constructor, and value() returns it. That
     * lets a mode be compared with the int returned by getModeTransport.
     */
    public enum ModeTransport { PIETON(0), VOITURE(1), TAXI(2), BUS(3), CAMION(4), URGENCE(6);
        private int m_TransportMode;

        ModeTransport(int _value) {
            this.m_TransportMode = _value;
        }

        public int value()
        {
            return this.m_TransportMode;
        }
    }

    /**
     * Leaves every field at its initializer. Simple XML needs this constructor to build the object
     * before filling it from XML.
     */
    public Circuit()
    {

    }

    /**
     * Copies identity fields from the flux and builds sections from its point list. Any exception,
     * such as a null point list, is logged and ends construction early, so fields not yet set keep
     * their defaults.
     */
    public Circuit(FluxCircuit pCircuitRef)
    {
        try
        {
            mShortName = pCircuitRef.getNameC();
            mLongName = pCircuitRef.getNameL();
            mID = pCircuitRef.getId();
            mVersion = pCircuitRef.getVersion();
            mMT = pCircuitRef.getMt();

            List<FluxTroncon> pListTroncons = pCircuitRef.getlTroncons();

            // Each section is built from a point and the one following it
            mLstTroncons = new ArrayList<Troncon>();
            // n points give n - 1 sections, each joining point i to point i + 1. For example, 4
            // points give the pairs 0-1, 1-2 and 2-3, while 0 or 1 point gives an empty list. The
            // bounds check below is always true inside this loop.
            for(int i = 0; i < pListTroncons.size() - 1; ++i) {
                int j = 0;
                FluxTroncon currentTroncon = pListTroncons.get(i);
                if(i + 1 < pListTroncons.size())
                    j = i + 1;
                else
                    break;
                FluxTroncon nextTroncon = pListTroncons.get(j);

                mLstTroncons.add(new Troncon(currentTroncon, nextTroncon));
            }

            // Only a non-null md5 replaces the field, so an absent value leaves it null.
            if(pCircuitRef.getMd5() != null)
                md5 = pCircuitRef.getMd5();
        }
        catch(Exception e)
        {
            Log.e("Circuit", "error :" + e.getMessage());
        }
    }

    /**
     * Copies only the names, id, version and transport string, plus a clone of each section.
     * Dates, kilometres, crew and the other state keep their field defaults.
     */
    public Circuit(Circuit pCircuitRef)
    {
        mShortName = pCircuitRef.getShortName();
        mLongName = pCircuitRef.getLongName();
        mID = pCircuitRef.getID();
        mVersion = pCircuitRef.getVersion();
        mMT = pCircuitRef.getStModeTransport();

        if(pCircuitRef.getLstTroncons() != null && !pCircuitRef.getLstTroncons().isEmpty())
        {
            mLstTroncons = new ArrayList<Troncon>(pCircuitRef.getLstTroncons().size());
            for (Troncon currTroncon : pCircuitRef.getLstTroncons())
            {
                try
                {
                    // A section whose clone fails is logged and left out, so the copy can have
                    // fewer sections than the source.
                    mLstTroncons.add(currTroncon.clone());
                }
                catch (CloneNotSupportedException e)
                {
                    Log.e("Circuit", "error :" + e.getMessage());
                }
            }
            // mTronconEnCours still holds its initializer 1 here. The target is therefore the
            // section whose id is 1, or null if none has that id, and goToTroncon is raised either
            // way.
            navToTroncon = getTronconByOrder(mTronconEnCours);
            goToTroncon = true;
        }
        else
        {
            mLstTroncons = new ArrayList<Troncon>();
        }
    }

    public int getAccLC()
	{
		return accLC;
	}

	public void setAccLC(int accLC)
	{
		this.accLC = accLC;
	}

	public int getVarAccLC()
	{
		return varAccLC;
	}

	public void setVarAccLC(int varAccLC)
	{
		this.varAccLC = varAccLC;
	}

	public int getOverloadedCategoryId() {
		return overloadedCategoryId;
	}

	public void setOverloadedCategoryId(int overloadedCategoryId) {
		this.overloadedCategoryId = overloadedCategoryId;
	}

	public ArrayList<Vidage> getMLstVidages()
	{
		return mLstVidages;
	}

	public void setMLstVidages(ArrayList<Vidage> mLstVidages)
	{
		this.mLstVidages = mLstVidages;
	}

	public int getKmDepart()
	{
		return kmDepart;
	}

	public void setKmDepart(int kmDepart)
	{
		this.kmDepart = kmDepart;
	}

	public int getKmArrivee()
	{
		return kmArrivee;
	}

	public void setKmArrivee(int kmArrivee)
	{
		this.kmArrivee = kmArrivee;
	}

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Object.clone copies field references. The section, dump, crew and checklist lists are shared
     * with the original, not duplicated.
     */
    @Override
    public Circuit clone() throws CloneNotSupportedException
    {
        return (Circuit) super.clone();
    }

    public String getShortName()
    {
        return mShortName;
    }

    public void setShortName(String mShortName)
    {
        this.mShortName = mShortName;
    }

    public String getLongName()
    {
        return mLongName;
    }

    public void setLongName(String mLongName)
    {
        this.mLongName = mLongName;
    }

    public int getID()
    {
        return mID;
    }

    public void setID(int mID)
    {
        this.mID = mID;
    }

    public int getVersion()
    {
        return mVersion;
    }

    public void setVersion(int mVersion)
    {
        this.mVersion = mVersion;
    }

    /**
     * Parses the stored transport string as an int. For example, "4" gives 4. A null, empty or
     * non-numeric string gives -1, and a parse failure is logged.
     */
    public int getModeTransport()
    {
        try
        {
            if(mMT != null && !mMT.isEmpty())
            {
                return Integer.parseInt(mMT);
            }
        }
        catch(Exception e)
        {
            Log.e("Circuit", "getModeTransport error : " + e.getMessage());
        }

        return -1;
    }

    public String getStModeTransport()
    {
        return mMT;
    }

    public void setModeTransport(String pModeTransport)
    {
        this.mMT = pModeTransport;
    }

    public ArrayList<Troncon> getLstTroncons()
    {
        return mLstTroncons;
    }

    public void setLstTroncons(ArrayList<Troncon> lstTroncons)
    {
        this.mLstTroncons = lstTroncons;
    }

    /**
     * Linear search on section ids, not list positions. It returns the first match, or null when
     * nothing matches or the list is null.
     */
    public Troncon getTronconByOrder(int pOrder)
    {
        Troncon pTroncon = null;
        if(mLstTroncons != null)
        {
            for(Troncon currTroncon : mLstTroncons)
            {
                if(currTroncon.getId() == pOrder)
                {
                    pTroncon = currTroncon;
                    break;
                }
            }
        }
        return pTroncon;
    }

    /**
     * Converts the 1-based position to a list index, so position 1 gives index 0. Only -1 yields
     * null. Any other position outside 1..size makes ArrayList throw.
     */
    public Troncon getTronconActif()
    {
        Troncon currTroncon = null;
        if(mPosOfActiveTroncon != -1)
            currTroncon = mLstTroncons.get(mPosOfActiveTroncon - 1);

        return currTroncon;
    }

    public boolean isProcessing() {
        return mProcessing;
    }

    public void setProcessing(boolean processing) {
        this.mProcessing = processing;
    }

    /**
     * Counts sections whose isFinished() is true. getNumberTronconNotFinished subtracts this count
     * from the list size.
     */
    public int getNumberTronconFinished()
    {
        int mNbTronconFinished = 0;
        for(Troncon currTroncon : mLstTroncons)
        {
            if(currTroncon.isFinished())
                mNbTronconFinished += 1;
        }
        return mNbTronconFinished;
    }

    public int getNumberTronconNotFinished()
    {
        return (mLstTroncons.size() - getNumberTronconFinished());
    }

    /**
     * An empty section list counts as finished. Otherwise every section must report isFinished();
     * with 5 sections, 5 finished gives true and 4 gives false.
     */
    public boolean isFinished()
    {
        if(mLstTroncons.isEmpty() || (getNumberTronconNotFinished() == 0))
            return true;
        else
            return false;
    }

    public boolean haveToShowActivTroncon()
    {
        return mShowActiveTroncon;
    }

    public void setShowActiveTroncon(boolean showActiveTroncon)
    {
        this.mShowActiveTroncon = showActiveTroncon;
    }

    public int getPosOfActiveTroncon()
    {
        return mPosOfActiveTroncon;
    }

    public void setPosOfActiveTroncon(int posOfActiveTroncon)
    {
        this.mPosOfActiveTroncon = posOfActiveTroncon;
    }

    public boolean isChangeContext()
    {
        return mChangeContext;
    }

    public void setChangeContext(boolean changeContext)
    {
        this.mChangeContext = changeContext;
    }

    public boolean isAutoSendExecTroncon()
    {
        return mAutoSendExecTroncon;
    }

    public void setAutoSendExecTroncon(boolean autoSendExecTroncon)
    {
        this.mAutoSendExecTroncon = autoSendExecTroncon;
    }

    public int getLastEndedSection()
    {
        return mLastEndedSection;
    }

    public void setLastEndedSection(int lastEndedSection)
    {
        this.mLastEndedSection = lastEndedSection;
    }

    public Date getDateDebCircuit()
    {
        return this.mDateDebCircuit;
    }

    public void setDateDebCircuit(Date dateDebCircuit)
    {
        this.mDateDebCircuit = dateDebCircuit;
    }

    public Date getDateFinCircuit()
    {
        return this.mDateFinCircuit;
    }

    public void setDateFinCircuit(Date dateFinCircuit)
    {
        this.mDateFinCircuit = dateFinCircuit;
    }

    /**
     * Filters on isFinRealise(), not isFinished(). This list and getListeTronconsAFaire together
     * cover every section exactly once, but their sizes need not match the finished counts above.
     */
    public ArrayList<Troncon> getListeTronconsTermines()
    {
        ArrayList<Troncon> lst = new ArrayList<Troncon>();
        for(Troncon currTroncon : mLstTroncons)
            if(currTroncon.isFinRealise())
                lst.add(currTroncon);

        return lst;
    }

    public ArrayList<Troncon> getListeTronconsAFaire()
    {
        ArrayList<Troncon> lst = new ArrayList<Troncon>();
        for(Troncon currTroncon : mLstTroncons)
            if(!currTroncon.isFinRealise())
                lst.add(currTroncon);

        return lst;
    }

    public Troncon getNavToTroncon()
    {
        return navToTroncon;
    }

    /**
     * Setting a target also raises goToTroncon. Only setGoToTroncon lowers it.
     */
    public void setNavToTroncon(Troncon navToTroncon)
    {
        this.navToTroncon = navToTroncon;
        this.goToTroncon = true;
    }

    public boolean isGoToTroncon()
    {
        return goToTroncon;
    }

    public void setGoToTroncon(boolean goToTroncon)
    {
        this.goToTroncon = goToTroncon;
    }

    public int getMemoTronconRupture()
    {
        return mMemoTronconRupture;
    }

    public void setMemoTronconRupture(int memoTronconRupture)
    {
        this.mMemoTronconRupture = memoTronconRupture;
    }

    public int getTronconEnCours()
    {
        return mTronconEnCours;
    }

    public void setTronconEnCours(int tronconEnCours)
    {
        this.mTronconEnCours = tronconEnCours;
    }

    /**
     * Clears the active flag on every section. It fails with a NullPointerException when the
     * section list is null.
     */
    public void setTronconsInactifs()
    {
        for(Troncon currTroncon : getLstTroncons())
        {
            currTroncon.setIsActive(false);
        }
    }

    public Date getDateDebService() {
        return mDateDebService;
    }

    public void setDateDebService(Date mDateDebService) {
        this.mDateDebService = mDateDebService;
    }

    public Date getDateFinService() {
        return mDateFinService;
    }

    public void setDateFinService(Date mDateFinService) {
        this.mDateFinService = mDateFinService;
    }

    public String getFdrId() {
        return mFdrId;
    }

    public void setFdrId(String mFdrId) {
        this.mFdrId = mFdrId;
    }

    public String getNoPlanningId() {
        return mNoPlanningId;
    }

    public void setNoPlanningId(String noPlanningId) {
        this.mNoPlanningId = noPlanningId;
    }

    public Date getDateDebCollecte() {
        return mDateDebCollecte;
    }

    public void setDateDebCollecte(Date mDateDebCollecte) {
        this.mDateDebCollecte = mDateDebCollecte;
    }

    public Date getDateFinCollecte() {
        return mDateFinCollecte;
    }

    public void setDateFinCollecte(Date mDateFinCollecte) {
        this.mDateFinCollecte = mDateFinCollecte;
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

    public boolean isPlannified() {
        return isPlannified;
    }

    public void setPlannified(boolean isPlannified) {
        this.isPlannified = isPlannified;
    }

    public String getDateDebCircuitTheo() {
        return mDateDebCircuitTheo;
    }

    public void setDateDebCircuitTheo(String dateDebCircuitTheo) {
        this.mDateDebCircuitTheo = dateDebCircuitTheo;
    }

    public int getActualStep() {
        return mActualStep;
    }

    public void setActualStep(int actualStep) {
        this.mActualStep = actualStep;
    }

    public ArrayList<Equipier> getLstEquipages() {
        return mLstEquipages;
    }

    public void setLstEquipages(ArrayList<Equipier> lstEquipages) {
        this.mLstEquipages = lstEquipages;
    }

    public ArrayList<CheckListElement> getCheckLstElements() {
        return mCheckLstElements;
    }

    public void setCheckLstElements(ArrayList<CheckListElement> checkLstElements) {
        this.mCheckLstElements = checkLstElements;
    }

    public String getMd5() {
        return md5 != null ? md5 : "";
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getIdTourneeNBab() {
        return mIdTourneeNBab;
    }

    public void setIdTourneeNBab(String mIdTourneeNBab) {
        this.mIdTourneeNBab = mIdTourneeNBab;
    }

    /**
     * The stored int is boxed on return, so this getter never returns null.
     */
    public Integer getIdConfigBtnTourneeNBab() {
        return mIdConfigBtnTourneeNBab;
    }

    /**
     * A null argument is ignored, and the previous id stays in place, -1 at first.
     */
    public void setIdConfigBtnTourneeNBab(Integer idConfButtonDroid) {
        if (idConfButtonDroid != null)
            this.mIdConfigBtnTourneeNBab = idConfButtonDroid;
    }

    public int getIdConfigLCTourneeNBab() {
        return mIdConfigLCTourneeNBab;
    }

    public void setIdConfigLCTourneeNBab(int idConfLcDroid) {
        this.mIdConfigLCTourneeNBab = idConfLcDroid;
    }

    /**
     * Builds a new ConfigLCNbab from the current accLC and varAccLC on each call, so later setter
     * changes show up in the next result.
     */
    public ConfigLCNbab getConfigLC(){
        return new ConfigLCNbab(this.accLC, this.varAccLC);
    }

    public String getObservationCircuit() {
        return mObservationCircuit;
    }

    public void setObservationCircuit(String mObservationCircuit) {
        this.mObservationCircuit = mObservationCircuit;
    }
}
