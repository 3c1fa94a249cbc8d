/*
 * Follows a GPS position along a circuit made of ordered troncons, marking when each one is
 * started and finished and telling registered observers. Gps calls posUpdatedSoDoSomething on each
 * fix, and while started, traiteAlgoV3 runs a two-state machine. In search mode it picks the
 * lowest-id unfinished troncon lying near the position; in work mode it checks the active
 * troncon's end points, advances to the troncon with the next id, and drops back to search when
 * the position leaves a buffered corridor. That corridor is a polygon rebuilt by
 * createCorridorringZone each time a troncon becomes active, and checkIsInCircuit tests the
 * position against it. All this state lives in one shared instance from getInstance, and the
 * four-argument configure must run before start, since it alone assigns the circuit and the
 * logger.
 */
package fr.garrivex.libdroid_geotransdial;

import android.location.Location;
import android.util.Log;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;
import org.locationtech.jts.operation.buffer.BufferOp;

public class ValidationCircuit implements Gps.GPSChangeCallback {
    /**
     * traiteAlgoV3 acts only in MODE_SEARCH and MODE_WORK. The other values can be set through
     * setWorkMode, and while one of them is set a position update changes nothing beyond filling
     * mTronconSuivant.
     */
    public static final int MODE_SEARCH = 0;
    public static final int MODE_WORK = 1;
    public static final int MODE_NAV = 3;
    public static final int MODE_OFF_ROAD = 4;
    public static final int MODE_FREE = 5;
    /**
     * Assigned only by the four-argument configure, so that call must come before any method that
     * logs, startValidationCircuit included.
     */
    private static Logger LOG;
    /**
     * Cleared by stopValidationCircuit, so the next getInstance builds a fresh instance with no
     * observers and default distances.
     */
    private static ValidationCircuit mySelf;
    /**
     * Observers are notified in insertion order; the same one can be added more than once and is
     * then called once per entry.
     */
    private ArrayList<ValidationCircuitCallBack> m_Parent;
    private Circuit mCircuit;
    /**
     * Troncon closed just before the active one. It is used as the first leg of the corridor and
     * is not cleared when tracking falls back to search.
     */
    private Troncon mLastTroncon;
    private Troncon mTronconActif;
    /**
     * Troncon whose order number is one above the active one's, as looked up by getTronconSuivant;
     * null when nothing is active.
     */
    private Troncon mTronconSuivant;
    private int mode;
    /**
     * Distance in meters within which a position counts as on a troncon or at one of its end
     * points; configure and calculDistanceValidationTronconByGpsSpeed overwrite it.
     */
    private int nbMeterValidationDebutTroncon = 30;
    private int nbMeterValidationDebutTronconMinimum = 40;
    /**
     * Corridor half-width in meters, turned into degrees at 0.00001 per meter when the buffer is
     * built.
     */
    private int mNbMeterSoriteCircuit = 60;
    /**
     * Base margin added to the truncated speed in calculDistanceValidationTronconByGpsSpeed.
     */
    private int mNbMeterToAdd = 20;
    /**
     * posUpdatedSoDoSomething runs the algorithm only while this is 0.
     */
    private int typeAlgo = 0;
    private boolean mIsStart = false;
    /**
     * Scratch minimum id used by PositionSurCircuit, reset to Integer.MAX_VALUE at each call.
     */
    private int idTronconMin = 1;
    /**
     * Id of the active troncon when tracking last fell back to search; -1 until that first
     * happens.
     */
    private int m_lastExitTronconId = -1;
    /**
     * Limits Gps registration to the first start of this instance; pausing leaves the registration
     * in place.
     */
    private boolean mbFirstStart = true;
    private int idCtrlCarto = 1;
    /**
     * Corridor polygon around the active troncon. While it is null, checkIsInCircuit reports
     * outside.
     */
    private Zone znCorridTrActif;

    private ValidationCircuit() {
        m_Parent = new ArrayList<>();
    }

    public void addOneParent(ValidationCircuitCallBack parent) {
        m_Parent.add(parent);
    }

    /**
     * Removes one matching entry; other copies of the same observer stay registered.
     */
    public void removeOneParent(ValidationCircuitCallBack parent) {
        m_Parent.remove(parent);
    }

    /**
     * Lazily creates the shared instance, using double-checked locking on the class.
     */
    public static ValidationCircuit getInstance() {
        if (mySelf == null) {
            synchronized (ValidationCircuit.class) {
                if (mySelf == null) {
                    mySelf = new ValidationCircuit();
                }
            }
        }
        return mySelf;
    }

    public boolean isStart() {
        return mIsStart;
    }

    /**
     * A restart after pauseValidationCircuit only sets the flag again, because the Gps
     * registration from the first start is still in place.
     */
    public void startValidationCircuit() {
        LOG.error("Start validation circuit");
        mIsStart = true;
        if (mbFirstStart) {
            Gps.getInstance().addNewParent(this);
            mbFirstStart = false;
        }
    }

    /**
     * Unregisters from Gps and drops both the circuit and the shared instance. getInstance
     * afterwards returns a new object that has no circuit until configured again.
     */
    public void stopValidationCircuit() {
        mIsStart = false;
        Gps.getInstance().removeOneParent(this);
        mCircuit = null;
        mySelf = null;
    }

    /**
     * Updates still arrive from Gps, but posUpdatedSoDoSomething ignores them until
     * startValidationCircuit.
     */
    public void pauseValidationCircuit() {
        mIsStart = false;
    }

    /**
     * Sets the same distance as both the validation distance and its minimum; the circuit and the
     * logger stay as they were.
     */
    public void configure(int nbMeterValidationDebutTroncon, int mNbMeterSoriteCircuit, int mNbMeterToAdd) {
        this.nbMeterValidationDebutTroncon = nbMeterValidationDebutTroncon;
        this.nbMeterValidationDebutTronconMinimum = nbMeterValidationDebutTroncon;
        this.mNbMeterSoriteCircuit = mNbMeterSoriteCircuit;
        this.mNbMeterToAdd = mNbMeterToAdd;
    }

    /**
     * Only overload that sets the circuit and creates the logger.
     */
    public void configure(int nbMeterValidationDebutTroncon, int mNbMeterSoriteCircuit, int mNbMeterToAdd, Circuit mCircuit) {
        this.nbMeterValidationDebutTroncon = nbMeterValidationDebutTroncon;
        this.nbMeterValidationDebutTronconMinimum = nbMeterValidationDebutTroncon;
        this.mNbMeterSoriteCircuit = mNbMeterSoriteCircuit;
        this.mNbMeterToAdd = mNbMeterToAdd;
        this.mCircuit = mCircuit;
        LOG = LoggerFactory.getLogger(ValidationCircuit.class);
    }

    /**
     * Handles one GPS fix. positionSurTroncon passes X to Location.distanceBetween as a latitude
     * and Y as a longitude. Any exception thrown inside resets the machine to search with no
     * active or next troncon, so tracking restarts from scratch at the next fix.
     */
    public void traiteAlgoV3(double X, double Y) {
        try {
            // Fills in the next troncon if it is missing; with no active troncon it stays null.
            if (mTronconSuivant == null)
                mTronconSuivant = getTronconSuivant(mTronconActif);

            if (mode == MODE_SEARCH) {
                // Picks the lowest-id unfinished troncon with any segment within
                // nbMeterValidationDebutTroncon, or null to stay in search.
                mTronconActif = PositionSurCircuit(X, Y);

                if (mTronconActif != null) {
                    mode = MODE_WORK;
                    // The corridor built here uses mTronconSuivant as it stands before the
                    // reassignment below, together with the mLastTroncon kept from earlier
                    // tracking.
                    HighligthTronconActif(mTronconActif);

                    // Entering a troncon part-way counts as starting it, so its start date is
                    // stamped now.
                    if (!mTronconActif.isDebutRealise()) {
                        mTronconActif.setDebutRealise(true);
                        valideDebutTroncon(mTronconActif);
                    }
                    mTronconSuivant = getTronconSuivant(mTronconActif);
                    if (mTronconSuivant != null) {
                        HighligthTronconSuivant(mTronconSuivant);
                    }
                }
            } else if (mode == MODE_WORK) {
                // Stays true unless the active troncon was just finished; the end-of-troncon path
                // hands over without checking the corridor.
                boolean bcheckOutZone = true;

                // A single call may set both start and finish of the active troncon if both end
                // points are within range.
                positionSurTroncon(X, Y, mTronconActif);

                if (mTronconActif.isFinRealise()) {
                    valideFinTroncon(mTronconActif);
                    HighligthTronconValide(mTronconActif);
                    bcheckOutZone = false;
                    if (mTronconSuivant != null) {
                        // Only an unfinished next troncon is taken over. A finished one sends the
                        // machine back to search, which skips finished troncons.
                        if (mTronconSuivant.isFinRealise() == false) {
                            mLastTroncon = mTronconActif;
                            mTronconActif = mTronconSuivant;
                            mTronconSuivant = getTronconSuivant(mTronconActif);
                            // Checks the new active troncon at once, so a fix already near its
                            // start stamps the start at this same fix.
                            positionSurTroncon(X, Y, mTronconActif);
                            HighligthTronconActif(mTronconActif);
                            if (mTronconSuivant != null) {
                                HighligthTronconSuivant(mTronconSuivant);
                            }
                        } else {
                            mode = MODE_SEARCH;
                            LOG.debug("ValidationCircuit : algo tr suivant deja fait : x=" + Double.toString(X) + ";y=" + Double.toString(Y) + ";mTronconActif=" + mTronconActif.getId());
                            m_lastExitTronconId = mTronconActif.getId();
                            mTronconActif = null;
                            mTronconSuivant = null;
                        }
                    } else {
                        mode = MODE_SEARCH;
                        LOG.debug("ValidationCircuit : tr suivant null : x=" + Double.toString(X) + ";y=" + Double.toString(Y) + ";mTronconActif=" + mTronconActif.getId());
                        m_lastExitTronconId = mTronconActif.getId();
                        mTronconActif = null;
                        mTronconSuivant = null;
                    }
                } else if (mTronconActif.getLongueurTheo() < 50) {
                    // sortieCircuit returns false for a null troncon. Otherwise only the current
                    // corridor decides, and the troncon argument serves as a guard and for
                    // logging.
                    if (sortieCircuit(X, Y, mTronconSuivant) == false) {
                        if (!mTronconActif.isDebutRealise()) {
                            mTronconActif.setDebutRealise(true);
                            valideDebutTroncon(mTronconActif);
                        }
                        mTronconActif.setFinRealise(true);
                        HighligthTronconValide(mTronconActif);
                        valideFinTroncon(mTronconActif);
                        mLastTroncon = mTronconActif;
                        mTronconActif = mTronconSuivant;
                        mTronconSuivant = getTronconSuivant(mTronconActif);
                        HighligthTronconActif(mTronconActif);
                        HighligthTronconSuivant(mTronconSuivant);
                    } else {
                        // Two-step case: when the troncon after the next exists and sortieCircuit
                        // does not report outside, both the active and the next troncon are
                        // closed, moving tracking two troncons ahead.
                        if (getTronconSuivant(mTronconSuivant) != null && sortieCircuit(X, Y, getTronconSuivant(mTronconSuivant)) == false) {

                            if (!mTronconActif.isDebutRealise()) {
                                mTronconActif.setDebutRealise(true);
                                valideDebutTroncon(mTronconActif);
                            }
                            mTronconActif.setFinRealise(true);
                            HighligthTronconValide(mTronconActif);
                            valideFinTroncon(mTronconActif);
                            mLastTroncon = mTronconActif;
                            mTronconActif = mTronconSuivant;
                            mTronconSuivant = getTronconSuivant(mTronconActif);
                            HighligthTronconActif(mTronconActif);
                            HighligthTronconSuivant(mTronconSuivant);

                            // Second step. mLastTroncon is not moved here, so it still holds the
                            // troncon closed in the first step.
                            if (!mTronconActif.isDebutRealise()) {
                                mTronconActif.setDebutRealise(true);
                                valideDebutTroncon(mTronconActif);
                            }
                            mTronconActif.setFinRealise(true);
                            HighligthTronconValide(mTronconActif);
                            valideFinTroncon(mTronconActif);
                            mTronconActif = mTronconSuivant;
                            mTronconSuivant = getTronconSuivant(mTronconActif);
                            HighligthTronconActif(mTronconActif);
                            HighligthTronconSuivant(mTronconSuivant);
                        } else
                            bcheckOutZone = true;
                    }
                }

                // Leaving the corridor ends tracking. The troncon is recorded as the exit point
                // here and as the break point on the circuit, observers get onCircuitLeave, and
                // search restarts at the next fix.
                if (bcheckOutZone) {
                    if (sortieCircuit(X, Y, mTronconActif)) {
                        mode = MODE_SEARCH;
                        if (mTronconActif != null)
                            m_lastExitTronconId = mTronconActif.getId();

                        mCircuit.setMemoTronconRupture(mTronconActif.getId());

                        onCircuitLeave(mTronconActif);

                        LOG.error(
                                "ValidationCircuit : algo sortie circuit : " +
                                        "x=" + Double.toString(X) +
                                        "; y=" + Double.toString(Y) +
                                        "; mTronconActif=" + mTronconActif.getId() +
                                        "; mTronconSuivant=" + mTronconSuivant.getId());

                        mTronconActif = null;
                        mTronconSuivant = null;
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Erreur dans ValidationCircuit : traiteAlgoV3 : " + e.getMessage());
            mode = MODE_SEARCH;
            mTronconActif = null;
            mTronconSuivant = null;
        }
    }

    /**
     * Only notifies observers that the troncon is done.
     */
    private void HighligthTronconValide(Troncon TronconActif) {
        onTronconEnd(TronconActif);
    }

    /**
     * Runs whenever a troncon becomes active. It notifies observers, clears the circuit's
     * break-point memo to -1 and records the troncon as in progress. It then rebuilds the corridor
     * and saves the circuit context through CircuitManager for the circuit's scope. The troncon
     * must not be null.
     */
    private void HighligthTronconActif(Troncon TronconActif) {
        onTronconStart(TronconActif);
        mCircuit.setMemoTronconRupture(-1);
        mCircuit.setTronconEnCours(TronconActif.getId());
        // Reads the fields, so mLastTroncon and mTronconSuivant must be updated before this call
        // for the corridor to include them.
        createCorridorringZone(mLastTroncon, TronconActif, mTronconSuivant);
        CircuitManager.getInstance(this.mCircuit.getScope()).saveContexteCircuit();

    }

    private void HighligthTronconSuivant(Troncon TronconSuivant) {
        onNextTroncon(TronconSuivant);
    }

    /**
     * True means outside, as decided by checkIsInCircuit against the current corridor. A null
     * troncon or an exception gives false, which is read as still inside.
     */
    private boolean sortieCircuit(double X, double Y, Troncon trSuivant) {
        boolean bSortieCircuit = false;

        if (trSuivant != null) {
            try {
                Log.d("VC_sortieCircuit", "sortieCircuit: debVerif : Trid=" + trSuivant.getId() + ";Coord(X,Y)=" + X + "," + Y);
                bSortieCircuit = !checkIsInCircuit(X, Y);
            } catch (Exception e) {
                LOG.error("Erreur dans ValidationCircuit.sortieCircuit :" + e.getMessage());
            }
        }
        return bSortieCircuit;
    }

    /**
     * Scans the consecutive point pairs of every unfinished troncon and keeps the smallest id that
     * has a segment closer than nbMeterValidationDebutTroncon. Example: with troncons 5 and 3 both
     * within range, 3 wins whatever the scan order. A null circuit, or point lists with fewer than
     * two points, yield no match, and any exception yields null.
     */
    private Troncon PositionSurCircuit(double X, double Y) {
        Troncon tr = null;

        try {
            idTronconMin = Integer.MAX_VALUE;
            if (mCircuit != null) {
                ArrayList<Troncon> alLstTR = mCircuit.getLstTroncons();

                for (Troncon TrActif : alLstTR) {
                    if (TrActif.isFinRealise() == false) {
                        int i = 0;
                        ArrayList<MyPoint> alLstPointtr = TrActif.getLstPointToShow();
                        if (alLstPointtr == null)
                            alLstPointtr = new ArrayList<>();

                        // Visits pairs (0,1) and (1,2) up to (size-2, size-1). Incrementing before
                        // the break means a one-point list contributes nothing.
                        while (i < alLstPointtr.size()) {
                            i++;
                            if (i == alLstPointtr.size())
                                break;

                            // The position goes in as (Y, X), after the segment ends given as
                            // (getX, getY).
                            if (distanceEntrePointEtSegment((alLstPointtr.get(i - 1)).getX(), (alLstPointtr.get(i - 1)).getY(), (alLstPointtr.get(i)).getX(), (alLstPointtr.get(i)).getY(), Y, X) < nbMeterValidationDebutTroncon) {
                                if (TrActif.getId() < idTronconMin) {
                                    LOG.error("ValidationCircuit.PositionSurCircuit troncon plus petit tronconId  :" + TrActif.getId() + ";idTronconMin av update=" + idTronconMin);
                                    tr = TrActif;
                                    idTronconMin = tr.getId();
                                }
                            }
                        }
                    }
                }

                if (idTronconMin == Integer.MAX_VALUE)
                    tr = null;
            }
        } catch (Exception e) {
            LOG.error("Erreur dans ValidationCircuit.PositionSurCircuit :" + e.getMessage());
            tr = null;
        }
        return tr;
    }

    /**
     * Updates the start and finish flags of one troncon from its first and last points. Start
     * needs the first point within nbMeterValidationDebutTroncon. Finish needs the last point
     * within that distance and the start already set, so a troncon is never finished before it is
     * started. An empty point list throws inside and is only logged.
     */
    private void positionSurTroncon(double X, double Y, Troncon trActif) {
        try {
            float[] distance = new float[3];
            distance[0] = Integer.MAX_VALUE;
            double lon;
            double lat;
            ArrayList<MyPoint> alLstPointtr = trActif.getLstPointToShow();
            lon = (alLstPointtr.get(0)).getX();
            lat = (alLstPointtr.get(0)).getY();
            // distanceBetween writes the distance in meters into distance[0]; the extra slots
            // receive bearings.
            Location.distanceBetween(lat, lon, X, Y, distance);

            if ((distance[0] <= nbMeterValidationDebutTroncon) && (!trActif.isDebutRealise())) {
                LOG.error("positionSurTroncon.setDebutTr id=:" + Integer.toString(trActif.getId()));

                trActif.setDebutRealise(true);
                valideDebutTroncon(trActif);
            }

            lon = (alLstPointtr.get(alLstPointtr.size() - 1)).getX();
            lat = (alLstPointtr.get(alLstPointtr.size() - 1)).getY();

            distance[0] = Integer.MAX_VALUE;
            Location.distanceBetween(lat, lon, X, Y, distance);
            if ((distance[0] <= nbMeterValidationDebutTroncon) && (!trActif.isFinRealise()) && (trActif.isDebutRealise())) {
                LOG.debug("positionSurTroncon.setFinTr id=:" + Integer.toString(trActif.getId()));
                trActif.setFinRealise(true);
            }
        } catch (Exception e) {
            LOG.error("Erreur dans positionSurTroncon(mode 1)" + e.getMessage());
        }
    }

    /**
     * The next troncon is looked up by order number id + 1; a null troncon gives null.
     */
    private Troncon getTronconSuivant(Troncon mTronconActif) {
        Troncon tr = null;
        if (mTronconActif != null) {
            tr = mCircuit.getTronconByOrder(mTronconActif.getId() + 1);
        }

        return tr;
    }

    /**
     * Forces tracking onto the troncon with order pos and marks it started; a pos above the number
     * of troncons is ignored. The mode is left unchanged, and the corridor is built before
     * mTronconSuivant is recomputed.
     */
    public void setActiveTroncon(int pos) {
        if (pos <= mCircuit.getLstTroncons().size()) {
            mTronconActif = mCircuit.getTronconByOrder(pos);
            HighligthTronconActif(mTronconActif);
            LOG.error("setActiveTroncon : id TR=" + mTronconActif.getId());

            if (!mTronconActif.isDebutRealise()) {
                mTronconActif.setDebutRealise(true);
                valideDebutTroncon(mTronconActif);
            }
            mTronconSuivant = getTronconSuivant(mTronconActif);
        }
    }

    public void setWorkMode(int pMode) {
        mode = pMode;
    }

    /**
     * Stamps the finish date and asks InterfaceCreator to create the end-of-troncon record for the
     * circuit. A failure is only logged, and the troncon's finish flag stays set.
     */
    private void valideFinTroncon(Troncon currenTroncon) {
        try {
            currenTroncon.setFinishDate(new Date());
            InterfaceCreator.getInstance().createExecFinTroncon(currenTroncon, mCircuit, KelinaManager.getInstance());
            LOG.debug("valideFinTroncon : id TR=" + Integer.toString(currenTroncon.getId()));
        } catch (Exception e) {
            LOG.error("valideFinTroncon err Tr id=:" + Integer.toString(currenTroncon.getId()));
        }
    }

    /**
     * Only stamps the start date; observers are told nothing at this step.
     */
    private void valideDebutTroncon(Troncon currenTroncon) {
        try {
            currenTroncon.setStartedDate(new Date());
            LOG.debug("valideDebutTroncon : id TR=" + Integer.toString(currenTroncon.getId()));
        } catch (Exception e) {
            LOG.error("valideDebutTroncon err Tr id=:" + Integer.toString(currenTroncon.getId()));
        }
    }

    /**
     * Sorts the circuit's troncons by their natural order, then returns the first unfinished
     * troncon whose first or last point is within nbMeterValidationDebutTroncon. A start match
     * marks that troncon started. An end match marks it finished only if it was already started.
     */
    private Troncon PositionSurTroncon(double X, double Y) {
        Troncon tr = null;

        try {
            double[] distance = new double[3];
            distance[0] = Double.MAX_VALUE;
            double lon;
            double lat;
            ArrayList<Troncon> alLstTR = mCircuit.getLstTroncons();
            // Sorts the list returned by getLstTroncons in place, so the first match follows
            // Troncon's compareTo.
            Collections.sort(alLstTR);

            for (Troncon TrActif : alLstTR) {
                if (!TrActif.isFinRealise()) {
                    ArrayList<MyPoint> alLstPointtr = TrActif.getLstPointToShow();
                    LOG.debug("positionSurTroncon(mode 0)_PArcourlistTr idTr=:" + Integer.toString(TrActif.getId()) +
                            "posActuelX=" + Double.toString(X) + ";posActuelY=" + Double.toString(Y)
                    );
                    lon = (alLstPointtr.get(0)).getX();
                    lat = (alLstPointtr.get(0)).getY();

                    distance[0] = Double.MAX_VALUE;
                    distance[0] = LibUtils.computeDistance(X, Y, (alLstPointtr.get(0)).getY(), lon);
                    if (distance[0] <= nbMeterValidationDebutTroncon) {
                        tr = TrActif;
                        LOG.debug("positionSurTroncon.Avt dectec D idTrActif=:" + Integer.toString(TrActif.getId()) + ";dst=" + distance[0]);

                        if (!TrActif.isDebutRealise()) {
                            LOG.debug("positionSurTroncon.setDebutTr id=:" + Integer.toString(TrActif.getId()));
                            TrActif.setDebutRealise(true);
                            valideDebutTroncon(TrActif);
                        }
                        LOG.debug("positionSurTroncon.apr debut rea id=:" + Integer.toString(TrActif.getId()));
                        // Stops at the first match, so later troncons are never examined even when
                        // they are nearer.
                        break;
                    }

                    lon = (alLstPointtr.get(alLstPointtr.size() - 1)).getX();
                    lat = (alLstPointtr.get(alLstPointtr.size() - 1)).getY();

                    distance[0] = Double.MAX_VALUE;
                    distance[0] = LibUtils.computeDistance(X, Y, lat, lon);

                    if (distance[0] <= nbMeterValidationDebutTroncon) {
                        tr = TrActif;
                        LOG.debug("positionSurTroncon.Avt dectec F idTrActif=:" + Integer.toString(TrActif.getId()) + ";dst=" + distance[0]);

                        if (!TrActif.isFinRealise() && TrActif.isDebutRealise()) {
                            LOG.debug("positionSurTroncon.setFinTr id=:" + Integer.toString(TrActif.getId()));
                            TrActif.setFinRealise(true);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Erreur ValidationCircuit.positionSurTroncon(mode 0)" + e.getMessage());
            tr = null;
        }
        return tr;
    }

    /**
     * Gps callback that reads the latest X and Y from the Gps singleton.
     */
    @Override
    public void posUpdatedSoDoSomething() {
        if ((typeAlgo == 0) && (mIsStart)) {
            traiteAlgoV3(
                    Gps.getInstance().getX()
                    , Gps.getInstance().getY());
        }
    }

    /**
     * Returns the distance in meters from the current point to a segment. The foot of the
     * perpendicular is found in plain coordinate space, from the line y = a x + b and a normal of
     * slope -1/a. Vertical and horizontal segments are handled separately so there is no division
     * by zero. The meter value then comes from distanceEntreDeuxPoints.
     */
    public double distanceEntrePointEtSegment(double x1droite, double y1droite, double x2droite, double y2droite, double xCurrent, double yCurrent) {
        double distance;
        try {
            Log.d("VC_sortieCircuit", "sortieCircuit distanceEntrePointEtSegment x1droite=" + x1droite + ";y1droite=" + y1droite + ";x2droite=" + x2droite + ";ydroite2=" + y2droite + ";xCurrent=" + xCurrent + ";yCurrent=" + yCurrent);

            double x;
            double y;
            if (x2droite == x1droite) {
                x = x1droite;
                y = yCurrent;
            } else if (y1droite == y2droite) {
                y = y1droite;
                x = xCurrent;
            } else {
                double a = (y2droite - y1droite) / (x2droite - x1droite);
                double b = y1droite - (a * x1droite);
                double alpha = -1 / a;
                x = (b + alpha * xCurrent - yCurrent) / (alpha - a);
                y = (a * x) + b;
            }

            distance = distanceEntreDeuxPoints(xCurrent, yCurrent, x, y);
            // A negative dot product means the foot lies strictly between the ends, so the
            // perpendicular distance stands; otherwise the nearer end is used. Example: segment
            // (0,0)-(2,2) and point (2,0) give a=1, b=0, foot (1,1) and dot -2, so the distance to
            // (1,1) is kept. Point (3,3) gives foot (3,3) and dot 6, so the distance to (2,2) is
            // returned.
            if (((x1droite - x) * (x2droite - x) + (y1droite - y) * (y2droite - y)) < 0) {
            } else {
                distance = Math.min(distanceEntreDeuxPoints(xCurrent, yCurrent, x1droite, y1droite), distanceEntreDeuxPoints(xCurrent, yCurrent, x2droite, y2droite));
            }

        } catch (Exception e) {
            // Any failure reports 0, which PositionSurCircuit counts as within range.
            LOG.error("error in distanceEntrePointEtSegment : " + e.getMessage());
            distance = 0;
        }

        return distance;
    }

    /**
     * Haversine great-circle distance in meters on a sphere of radius 6378137 m, with both points
     * given in degrees as (latitude, longitude). Example: points 0.001 degree of latitude apart
     * give about 111 m.
     */
    public static double distanceEntreDeuxPoints(double lat1, double long1, double lat2, double long2) {
        double distance;
        try {
            final int R = 6378137; // Rayon de la terre en mètre

            double lat_a = lat1 * Math.PI / 180;
            double lng_a = long1 * Math.PI / 180;
            double lat_b = lat2 * Math.PI / 180;
            double lng_b = long2 * Math.PI / 180;

            double d_lat = (lat_b - lat_a) / 2;
            double d_lng = (lng_b - lng_a) / 2;

            double a = Math.sin(d_lat) * Math.sin(d_lat) + Math.cos(lat_a) * Math.cos(lat_b) * Math.sin(d_lng) * Math.sin(d_lng);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            distance = R * c;
        } catch (Exception e) {
            LOG.error("error in distanceEntreDeuxPoints : " + e.getMessage());
            distance = 0;
        }
        return distance;
    }

    /**
     * Scales both distances with speed: the validation distance becomes mNbMeterToAdd plus the
     * truncated speed, and the corridor width that sum plus 20. Example: 12.7 m/s with a margin of
     * 20 gives 32 m and 52 m.
     */
    private void calculDistanceValidationTronconByGpsSpeed(float speed) {
        try {

            LOG.debug("ValidationCircuit : calculDistanceValidationTronconByGpsSpeed : gpsSpeed(m/s)=" + speed + ";dstValidAtuel=" + nbMeterValidationDebutTroncon);

            int speedEntier = (int) (speed);
            nbMeterValidationDebutTroncon = mNbMeterToAdd + speedEntier;
            mNbMeterSoriteCircuit = speedEntier + mNbMeterToAdd + 20;

            LOG.debug("ValidationCircuit : calculDistanceValidationTronconByGpsSpeed : nbMeterValidationDebutTroncon=" + nbMeterValidationDebutTroncon);

        } catch (Exception e) {
            LOG.error("Erreur calculDistanceValidationTronconByGpsSpeed" + e.getMessage());
        }
    }

    public int getlastExitTronconId() {
        return m_lastExitTronconId;
    }

    /**
     * Builds the corridor for the active troncon. The points of the previous, active and next
     * troncons are chained in that order into one JTS LineString of (lat, lon) coordinates, which
     * is then buffered. The polygon's vertices and bounding corners are stored in znCorridTrActif,
     * which stays null when there is no active troncon.
     */
    private void createCorridorringZone(Troncon mLastTroncon, Troncon trActif, Troncon trNext) {
        Log.d("createCorridorringZone", "deb createCorridorringZone");
        ArrayList<Coordinate> lstCoordinate = new ArrayList<Coordinate>();
        // Cleared first, so if any later step throws, checkIsInCircuit reports outside, whether
        // the zone is still null or has no corners yet.
        znCorridTrActif = null;

        if (mLastTroncon != null) {
            Log.d("createCorridorringZone", "mLastTronconId=" + mLastTroncon.getId());
            for (MyPoint myPoint : mLastTroncon.getLstPointToShow()) {
                Coordinate coord = new Coordinate(myPoint.getLat(), myPoint.getLon());
                lstCoordinate.add(coord);
            }
        } else {
            Log.d("createCorridorringZone", "createCorridorringZone: mLastTroncon is null");
        }

        if (trActif != null) {
            Log.d("createCorridorringZone", "trActif=" + trActif.getId());

            for (MyPoint myPoint : trActif.getLstPointToShow()) {
                Coordinate coord;
                coord = new Coordinate(myPoint.getLat(), myPoint.getLon());
                lstCoordinate.add(coord);
            }

            if (trNext != null) {
                Log.d("createCorridorringZone", "trNext=" + trNext.getId());

                for (MyPoint myPoint : trNext.getLstPointToShow()) {
                    Coordinate coord;
                    coord = new Coordinate(myPoint.getLat(), myPoint.getLon());
                    lstCoordinate.add(coord);
                }
            } else {
                Log.d("createCorridorringZone", "createCorridorringZone: mLastTroncon is null");
            }

            Coordinate[] myCoord = new Coordinate[lstCoordinate.size()];
            myCoord = lstCoordinate.toArray(myCoord);

            CoordinateArraySequence psCoord = new CoordinateArraySequence(myCoord);
            LineString ls = new LineString(psCoord, new org.locationtech.jts.geom.GeometryFactory());
            BufferOp bufOp = new BufferOp(ls);
            // The buffer distance is in coordinate units, degrees, at 0.00001 per meter, so the
            // default of 60 m gives 0.0006.
            double dbl = 0.00001 * mNbMeterSoriteCircuit;
            Geometry bufGeom = bufOp.getResultGeometry(dbl);
            Coordinate[] coordZone = ((Polygon) bufGeom).getCoordinates();

            znCorridTrActif = new Zone();
            znCorridTrActif.setID(trActif.getId());
            ArrayList<MyPoint> lstPointZn = new ArrayList<>();
            // An empty buffer leaves the zone with no corners or vertices, which checkIsInCircuit
            // treats as outside.
            if (coordZone != null && coordZone.length > 1) {
                double TopLeftpointOfBoundariesX = Double.MAX_VALUE;
                double TopLeftpointOfBoundariesY = -Double.MAX_VALUE;
                double BottomRightpointOfBoundariesX = -Double.MAX_VALUE;
                double BottomRightpointOfBoundariesY = Double.MAX_VALUE;

                for (Coordinate coord : coordZone) {
                    double coordX = coord.getX();
                    double coordY = coord.getY();

                    // Despite their names, the Y corner fields collect the minimum and maximum of
                    // coord x and the X fields those of coord y, so TopLeft ends as (min y, max x)
                    // and BottomRight as (max y, min x).
                    if (coordX < BottomRightpointOfBoundariesY) BottomRightpointOfBoundariesY = coordX;
                    if (coordX > TopLeftpointOfBoundariesY) TopLeftpointOfBoundariesY = coordX;

                    if (coordY < TopLeftpointOfBoundariesX) TopLeftpointOfBoundariesX = coordY;
                    if (coordY > BottomRightpointOfBoundariesX) BottomRightpointOfBoundariesX = coordY;

                    // Vertices are stored with coord y first, the same order as the corner points;
                    // the ring's closing point repeats the first one.
                    lstPointZn.add(new MyPoint(coord.getY(), coord.getX()));
                }

                znCorridTrActif.setTopLeftPointOfBoundaries(new MyPoint(TopLeftpointOfBoundariesX, TopLeftpointOfBoundariesY));
                znCorridTrActif.setBottomRightPointOfBoundaries(new MyPoint(BottomRightpointOfBoundariesX, BottomRightpointOfBoundariesY));
                znCorridTrActif.setListOfPolygonPoint(lstPointZn);
            }
        } else {
            Log.d("createCorridorringZone", "createCorridorringZone: trActif is null");
        }
        Log.d("createCorridorringZone", "fin createCorridorringZone");
    }

    /**
     * True only when a corridor with corners exists, the point lies strictly inside its bounding
     * box, and an odd number of polygon edges cross the ray from the point. X is compared with
     * getLat and Y with getLon of the stored points.
     */
    public boolean checkIsInCircuit(double currentX, double currentY) {

        Log.d("VC_sortieCircuit", "deb checkIsInCircuit");
        boolean result = false;

        double x = currentX;
        double y = currentY;

        if (znCorridTrActif != null) {
            if ((znCorridTrActif.getBottomRightPointOfBoundaries() == null) || (znCorridTrActif.getTopLeftPointOfBoundaries() == null)) {
                return false;
            }

            if (x > znCorridTrActif.getBottomRightPointOfBoundaries().getLat()
                    && x < znCorridTrActif.getTopLeftPointOfBoundaries().getLat()
                    && y < znCorridTrActif.getBottomRightPointOfBoundaries().getLon()
                    && y > znCorridTrActif.getTopLeftPointOfBoundaries().getLon()) {
                int i, j;
                int nvert = znCorridTrActif.getListOfPolygonPoint().size();

                // test point dans polygone (lancer de rayon)
                for (i = 0, j = nvert - 1; i < nvert; j = i++) {
                    // An edge counts when its ends lie on opposite sides of x and its lon at x is
                    // above y, and each crossing flips result. The opposite-sides test comes first
                    // and short-circuits, so the division never sees equal latitudes.
                    if (((znCorridTrActif.getListOfPolygonPoint().get(i).getLat() > x) != (znCorridTrActif.getListOfPolygonPoint().get(j).getLat() > x)) &&
                            (y < (znCorridTrActif.getListOfPolygonPoint().get(j).getLon() - znCorridTrActif.getListOfPolygonPoint().get(i).getLon()) * (x - znCorridTrActif.getListOfPolygonPoint().get(i).getLat()) / (znCorridTrActif.getListOfPolygonPoint().get(j).getLat() - znCorridTrActif.getListOfPolygonPoint().get(i).getLat()) + znCorridTrActif.getListOfPolygonPoint().get(i).getLon()))
                        result = !result;
                }

            }
        }
        Log.d("VC_sortieCircuit", "fin checkIsInCircuit isinzone=" + result);
        return result;
    }

    /**
     * Each notifier passes only the troncon id to the observers in insertion order; the troncon
     * must not be null.
     */
    private void onTronconStart(Troncon trActif) {
        for (ValidationCircuitCallBack mObserver : m_Parent) {
            mObserver.onTronconStart(trActif.getId());
        }
    }

    private void onTronconEnd(Troncon trActif) {
        for (ValidationCircuitCallBack mObserver : m_Parent) {
            mObserver.onTronconEnd(trActif.getId());
        }
    }

    private void onCircuitLeave(Troncon lastActif) {
        for (ValidationCircuitCallBack mObserver : m_Parent) {
            mObserver.onCircuitLeave(lastActif.getId());
        }
    }

    private void onNextTroncon(Troncon mTronconSuivant) {
        for (ValidationCircuitCallBack mObserver : m_Parent) {
            mObserver.onNextTroncon(mTronconSuivant.getId());
        }
    }

    /**
     * Implemented by observers registered with addOneParent, and each method receives a troncon
     * id. onTronconStart also fires from setActiveTroncon; the other three fire only from
     * traiteAlgoV3.
     */
    public interface ValidationCircuitCallBack {
        void onTronconStart(int idTronconActif);

        void onTronconEnd(int idTronconFin);

        void onCircuitLeave(int idTronconOutCircuit);

        void onNextTroncon(int idTronconNext);
    }
}
