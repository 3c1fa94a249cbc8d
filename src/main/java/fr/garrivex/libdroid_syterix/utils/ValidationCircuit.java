package fr.garrivex.libdroid_syterix.utils;

import android.location.Location;

import com.syterix.benavlibrarytest.editourdroid.object.Circuit;
import com.syterix.benavlibrarytest.editourdroid.object.Troncon;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;

import java.util.ArrayList;

/**
 * cette classe offre des methodes pour que l'app sache si un camion a bien parcouru tous les troncons donnes
 */
public class ValidationCircuit implements Gps.GPSChangeCallback
{
    // //////////////////////////constante
    // /////////////////////////////////////////////////////
    /**
     * mode oe l'algo attend la premiere validation de debut de troncon : on cherche le troncon actif
     */
    public static final int MODE_SEARCH = 0;
    /**
     * mode ou la position actuelle du camion est sur le troncon actif : dans ce mode on cherche si on verifie les conditions de fin de troncon
     */
    public static final int MODE_WORK = 1;

    /**
     * mode navigation
     */
    public static final int MODE_NAV = 3;

    /**
     * mode hors circuit
     */
    public static final int MODE_OFF_ROAD = 4;

    /**
     * mode depart libre
     */
    public static final int MODE_FREE = 5;

    /**
     * fonction pour notifier a l'appelant d'une validation debut troncon
     * 
     * @param mTr : troncon
     */
    private void onTronconStart(Troncon mTr)
    {
        for (ValidationCircuitCallBack one : m_Parent)
        {
            // Listeners receive the troncon's order, not the object, in the order they were added.
            one.onTronconStart(mTr.getOrder());
        }
    }

    /**
     * fonction pour notifier a l'appelant d'une validation fin troncon
     * 
     * @param mTr : troncon
     */
    private void onTronconEnd(Troncon mTr)
    {
        for (ValidationCircuitCallBack one : m_Parent)
        {
            one.onTronconEnd(mTr.getOrder());
        }
    }

    /**
     * fonction pour notifier a l'appelant d'un depart hors circuit
     * 
     * @param mTr : troncon
     */
    private void onCircuitLeave(Troncon mTr)
    {
        for (ValidationCircuitCallBack one : m_Parent)
        {
            one.onCircuitLeave(mTr.getOrder());
        }
    }

    // ///////////////////////////variable
    // ///////////////////////////////////////////////////
    /**
     * liste des objets a notifier
     */
    private ArrayList<ValidationCircuitCallBack> m_Parent   = new ArrayList<ValidationCircuitCallBack>();
    private static Logger                        LOG;

    /**
     * variable contenant la distance en m a valider pour chaque algo(NB:c'est un seuil)
     */
    private int                                  nbMeterValidationDebutTroncon = 20;

    /**
     * mode 0 : on cherche tronconActif Mode 1 on a trouve tronconActif et on cherche si on sort du circuit
     */
    private int                                  mode;

    /**
     * algo utilise : 0 :temps reel
     */
    private int                                  typeAlgo                      = 0;

    /**
     * une instance unique de la classe
     */
    private static ValidationCircuit             mySelf;

    /**
     * troncon actif en cours
     */
    private Troncon                              mTronconActif;

    /**
     * troncon suivant
     */
    private Troncon                              mTronconSuivant;

    private Circuit                              mCircuit;

    /**
     * l'interface de callback doit etre rempli pour etre averti au demarrage-arret de troncon ou de circuit
     */
    public interface ValidationCircuitCallBack
    {
        public void onTronconStart(int idTr);

        public void onTronconEnd(int idTr);

        public void onCircuitLeave(int idTr);
    }

    /**
     * constructeur privé
     */
    private ValidationCircuit()
    {

    }

    /**
     * methode pour ajouter un listener de callback sur cette objet
     * 
     * @param toAdd :objet à ajouter
     */
    public void addOneParent(ValidationCircuitCallBack toAdd)
    {
        // Duplicates are not filtered: a listener added twice is notified twice, and each
        // removeOneParent call removes one occurrence.
        m_Parent.add(toAdd);
    }

    /**
     * methode pour enlever un listener de callback sur cette objet
     * 
     * @param toRemove objet à enlever
     */
    public void removeOneParent(ValidationCircuitCallBack toRemove)
    {
        m_Parent.remove(toRemove);
    }

    /**
     * accesseur sur l'objet
     * 
     * @return Validationcircuit
     */
    public static ValidationCircuit getInstance()
    {
        // The outer test avoids locking once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (ValidationCircuit.mySelf == null)
        {
            synchronized (ValidationCircuit.class)
            {
                if (ValidationCircuit.mySelf == null)
                {
                    // After stopValidationCircuit clears mySelf, the next call builds a new
                    // instance in MODE_SEARCH (mode defaults to 0), with no listeners and the 20 m
                    // threshold.
                    ValidationCircuit.mySelf = new ValidationCircuit();
                }
            }
        }
        return ValidationCircuit.mySelf;
    }

    /**
     * demarrage de la validation de trace
     * 
     * @param mCircuit : le circuit a valider
     */
    public void startValidationCircuit(Circuit mCircuit)
    {
        // The static logger is only assigned here, so this must run before any method that logs,
        // including the static distanceEntreDeuxPoints on its error path.
        LOG = LoggerFactory.getLogger(ValidationCircuit.class);

        this.mCircuit = mCircuit;

        // a la fin on ajoute un listener sur le gps
        Gps.getInstance().addNewParent(this);
    }

    /**
     * arret de l'algo de validation
     */
    public void stopValidationCircuit()
    {

        // on enleve de liste des listen du GPS
        Gps.getInstance().removeOneParent(this);

        // on libere l'instance unique
        ValidationCircuit.mySelf = null;
    }

    /**
     * implementation de l'algo de validation par troncon : on notifie the host via une callback
     * 
     * @param x : X GPS
     * @param y : Y GPS
     */
    public void traiteAlgoV3(double x, double y)
    {
        try
        {
            boolean verifPosCamion = true;

            // ////////////////////////////////////////////////////mode 0
            // ////////////////////////////////////////////////
            if (mode == MODE_SEARCH) // on cherche le premier troncon
            {
                // on cherche le troncon actif
                mTronconActif = PositionSurTroncon(x, y);

                if (mTronconActif != null)
                {
                    mode = MODE_WORK; // et on evolue vers le mode 1

                    // In search mode, onTronconStart is sent as soon as a troncon is picked,
                    // whether its start was reached or only its end.
                    HighligthTronconActif(mTronconActif);

                    // on prepare le troncon suivant
                    mTronconSuivant = getTronconSuivant(mTronconActif);
                }
            }

            // /////////////////////////////////////////////////mode 1
            // //////////////////////////////////////////////////////
            else if (mode == MODE_WORK)
            {
                // on verifie la position sur le debut et la fin du troncon actif
                positionSurTroncon(x, y, mTronconActif);

                // si la fin du troncon actif est atteinte
                if (mTronconActif.isFinRealise())
                {
                    // on verifie CE troncon la avant de HightLigth le suivant
                    valideFinTroncon(mTronconActif);

                    // on notifie la fin du troncon
                    HighligthTronconValide(mTronconActif);

                    // mTronconSuivant is read before it is recomputed, so the new active troncon
                    // is the one prepared earlier by order + 1.
                    mTronconActif = mTronconSuivant;
                    mTronconSuivant = getTronconSuivant(mTronconActif);

                    // on TEST le nouveau troncon de suite
                    positionSurTroncon(x, y, mTronconActif);

                    HighligthTronconActif(mTronconActif);

                    // This skips the exit test on the position where the active troncon just
                    // changed, so the hand-over itself cannot trigger onCircuitLeave.
                    verifPosCamion = false; // on sort de cette iteration
                }
                else if (mTronconActif.getLongueurTheo() < 50)
                { // ca devrait correspondre a ce que l'on ait TOURNE sans passer sur le 2eme point donc on prend le suivant

                    // sortieCircuit returns true for a null troncon, so when there is no next
                    // troncon this shortcut falls into the else branch. Here, being near the next
                    // troncon closes the active one even though its end point was never reached:
                    // the start is forced if missing, fin is set, the end is notified, and the
                    // next troncon becomes active. verifPosCamion stays true, so the exit test
                    // below runs against the new active troncon on this same position.
                    if (!sortieCircuit(x, y, mTronconSuivant))
                    {
                        // cas 2 : le troncon x ne passe pas par le point Y et pourtant on ne sort pas

                        // si on n'a pas envoye de debut de troncon, on le fait
                        if (!mTronconActif.isDebutRealise())
                        {
                            mTronconActif.setDebutRealise(true);

                            // on callback
                            valideDebutTroncon(mTronconActif);
                        }

                        // on a atteint le point parmi les iteration
                        mTronconActif.setFinRealise(true);

                        // on notifie la fin du troncon
                        HighligthTronconValide(mTronconActif);

                        // on valide le troncon
                        valideFinTroncon(mTronconActif);

                        mTronconActif = mTronconSuivant;
                        mTronconSuivant = getTronconSuivant(mTronconActif);

                        HighligthTronconActif(mTronconActif);
                    }
                    else
                    { // le troncon suivant ne passe pas par Y non plus donc on passe au suivant

                        // on regarde si on sort du circuit en testant le troncon qui suit le troncon suivant
                        Troncon tronconSuivanSuivant = mTronconSuivant != null ? getTronconSuivant(mTronconSuivant) : null;
                        // If the position is near the troncon after the next one, two troncons are
                        // closed on this single position. First the active one and then the next
                        // are each forced started if needed, marked finished and notified, and the
                        // troncon after them becomes active.
                        if (!sortieCircuit(x, y, tronconSuivanSuivant))
                        {
                            // cas 3 : le troncon suivant ne passe pas par le point Y du 3ieme seulement

                            if (!mTronconActif.isDebutRealise())
                            {
                                mTronconActif.setDebutRealise(true);

                                // on callback
                                valideDebutTroncon(mTronconActif);
                            }

                            // on a atteint le point parmi les iteration
                            mTronconActif.setFinRealise(true);

                            // on notifie la fin du troncon
                            HighligthTronconValide(mTronconActif);

                            // on valide ce troncon la
                            valideFinTroncon(mTronconActif);

                            mTronconActif = mTronconSuivant;
                            mTronconSuivant = getTronconSuivant(mTronconActif);

                            HighligthTronconActif(mTronconActif);

                            if (!mTronconActif.isDebutRealise())
                            {
                                mTronconActif.setDebutRealise(true);

                                // on callback
                                valideDebutTroncon(mTronconActif);
                            }

                            // on a atteint le point parmi les iteration
                            mTronconActif.setFinRealise(true);

                            // on notifie la fin du troncon
                            HighligthTronconValide(mTronconActif);

                            // on valide ce troncon la
                            valideFinTroncon(mTronconActif);

                            mTronconActif = mTronconSuivant;
                            mTronconSuivant = getTronconSuivant(mTronconActif);

                            HighligthTronconActif(mTronconActif);
                        }
                    }
                }

                if (verifPosCamion)
                {
                    boolean s = sortieCircuit(x, y, mTronconActif);

                    if (s)
                    {
                        // Listeners get the order of the troncon that was active. The callback
                        // runs before both references are cleared because it reads that troncon.
                        // Back in search mode, only unfinished troncons can be picked again.
                        mode = MODE_SEARCH;

                        // onCircuitLeave
                        onCircuitLeave(mTronconActif);

                        LOG.debug("ValidationCircuit : sortieCircuit : x=" + Double.toString(x) + ";y=" + Double.toString(y)
                                + ";mTronconActif=" + Integer.toString(mTronconActif.getOrder()));

                        mTronconSuivant = null;

                        mTronconActif = null;
                    }
                }

            }

        } catch (Exception e)
        {
            LOG.error("Erreur dans ValidationCircuit : traiteAlgoV3 : " + e.getMessage());
            // Any exception in this pass resets to search mode without calling onCircuitLeave, so
            // listeners get no leave notice for it.
            mode = MODE_SEARCH;

            mTronconSuivant = null;

            mTronconActif = null;
        }
    }

    /**
     * on notifie la fin du troncon
     * 
     * @param troncon : troncon
     */
    private void HighligthTronconValide(Troncon troncon)
    {
        onTronconEnd(troncon);
    }

    /**
     * on notifie le debut du troncon
     * 
     * @param troncon : troncon
     */
    private void HighligthTronconActif(Troncon troncon)
    {
        onTronconStart(troncon);
    }

    /**
     * on verifie si la position sort du troncon donne (aucun de ses segments a moins de 20m)
     * 
     * @param x : x GPS
     * @param y : y GPS
     * @param tronconAVerifier : troncon a tester
     * @return true si on est sorti
     */
    private boolean sortieCircuit(double x, double y, Troncon tronconAVerifier)
    {
        boolean retour = true;

        // A null troncon counts as left.
        if (tronconAVerifier != null)
        {

            try
            {
                LOG.debug("ValidationCircuit.sortieCircuit debVerif : Trid=" + Integer.toString(tronconAVerifier.getOrder()) + ";"
                        + Double.toString(x) + "," + Double.toString(y));

                // on teste les coord du point actuel avec le troncon
                ArrayList<MyPoint> lstPointTr = tronconAVerifier.getLstPointToShow();
                if (lstPointTr == null)
                {
                    lstPointTr = new ArrayList<MyPoint>();
                }

                // Only segments between consecutive points are tested, and against a fixed 20 m
                // rather than the speed-based threshold. Reaching the last index without a match
                // returns true, so a list with zero or one point always counts as left.
                for (int i = 0; i < lstPointTr.size(); i++)
                {
                    if (i + 1 == lstPointTr.size()) // dernier point : pas de segment suivant
                    {
                        // on atteint la fin on est sorti
                        LOG.debug("ValidationCircuit.sortieCircuit (i+1 max atteint) ");
                        return true;

                    }
                    else
                    {

                        // on verifie si on est sur l'un des segment d'un troncon
                        double dst = distanceEntrePointEtSegment(lstPointTr.get(i).getY(), // pt1
                                lstPointTr.get(i).getX(), lstPointTr.get(i + 1).getY(), lstPointTr.get(i + 1).getX(), x, y);

                        LOG.debug("ValidationCircuit.sortieCircuit apres cacul dst : dst=" + Double.toString(dst));

                        if (dst < 20d)
                        {
                            LOG.debug("ValidationCircuit.sortieCircuit pasSorti + dst=" + Double.toString(dst));

                            return false; // on a un resultat, on peut sortir
                        }
                    }
                }

                // on a pas trouve de segment sur le troncon
                LOG.debug("ValidationCircuit.sortieCircuit pasSorti");
                return true;

            } catch (Exception e)
            {
                LOG.error("Erreur dans ValidationCircuit.sortieCircuit :" + e.getMessage());
                // An error while testing counts as still being on the troncon, so an error never
                // produces onCircuitLeave by itself.
                return false;
            }

        }

        return retour;

    }

    /**
     * on verifie que l'on est bien sur le troncon (distance entre la position du camion et la fin du troncon
     * ou le debut du troncon)
     * 
     * @param x : X GPS
     * @param y : Y GPS
     * @param mTronconActif : troncon en cours
     */
    private void positionSurTroncon(double x, double y, Troncon mTronconActif)
    {

        try
        {
            // Location.distanceBetween writes the distance in metres into results[0], and the
            // bearings into indexes 1 and 2 when the array is that long; only index 0 is read.
            float[] results = new float[3];
            results[0] = (float) Integer.MAX_VALUE; // on pose la valeur max avant le calcul

            // on reccupere les coordonnees du troncon
            ArrayList<MyPoint> lstPointTr = mTronconActif.getLstPointToShow();

            LOG.debug("positionSurTroncon(mode 1) idTrActif=:" + Integer.toString(mTronconActif.getOrder()) + "posActuelX="
                    + Double.toString(x) + ";posActuelY=" + Double.toString(y));

            // The list needs at least one point. An empty or null list throws, which is logged
            // below and leaves both flags unchanged.
            double xDebTr = lstPointTr.get(0).getX();
            double yDebTr = lstPointTr.get(0).getY();
            Location.distanceBetween(yDebTr, xDebTr, x, y, results);

            LOG.debug("positionSurTroncon.Avt detec D idTrActif=:" + Integer.toString(mTronconActif.getOrder()) + ";dst="
                    + Float.toString(results[0]) + ";xDebTr=" + xDebTr + ",yDebTr=" + yDebTr);

            // on verifie que le camion est proche du debut du troncon
            if (results[0] <= nbMeterValidationDebutTroncon)
            {

                LOG.debug("positionSurTroncon.Avt detec D idTrActif=:" + Integer.toString(mTronconActif.getOrder()) + ";dst="
                        + Float.toString(results[0]));

                if (!mTronconActif.isDebutRealise())
                {

                    LOG.debug("positionSurTroncon.setDebutTr id=:" + Integer.toString(mTronconActif.getOrder()));

                    mTronconActif.setDebutRealise(true);

                    // on callback
                    valideDebutTroncon(mTronconActif);
                }

            }

            double xFinTr = lstPointTr.get(lstPointTr.size() - 1).getX();
            double yFinTr = lstPointTr.get(lstPointTr.size() - 1).getY();
            results[0] = (float) Integer.MAX_VALUE;

            Location.distanceBetween(yFinTr, xFinTr, x, y, results);

            LOG.debug("positionSurTroncon.Avt detec F idTrActif=:" + Integer.toString(mTronconActif.getOrder()) + ";dst="
                    + Float.toString(results[0]) + ";xFinTr=" + xFinTr + ",yFinTr=" + yFinTr);

            // on verifie que le camion est proche de la fin du troncon
            if (results[0] <= nbMeterValidationDebutTroncon)
            {
                LOG.debug("positionSurTroncon.Avt detec F idTrActif=:" + Integer.toString(mTronconActif.getOrder()) + ";dst="
                        + Float.toString(results[0]));

                // The end is only accepted after the start. Because the start is tested first on
                // the same position, a troncon shorter than the threshold can get both flags from
                // a single position.
                if (!mTronconActif.isFinRealise() && mTronconActif.isDebutRealise())
                {

                    LOG.debug("positionSurTroncon.setFinTr id=:" + Integer.toString(mTronconActif.getOrder()));

                    mTronconActif.setFinRealise(true);

                }
            }

        } catch (Exception e)
        {

            LOG.error("Erreur dans positionSurTroncon(mode 1)" + e.getMessage());
        }
    }

    /**
     * retourne le troncon suivant (par son ORDER) du circuit
     * 
     * @param troncon : troncon actif
     * @return : troncon suivant
     */
    private Troncon getTronconSuivant(Troncon troncon)
    {
        // The next troncon is looked up by order + 1, so orders must be consecutive for the chain
        // to continue.
        return mCircuit.getTronconByOrder(troncon.getOrder() + 1);
    }

    /**
     * trace la validation de fin du troncon si elle est realisee
     * 
     * @param troncon : troncon
     */
    private void valideFinTroncon(Troncon troncon)
    {
        // This only logs; callers notify the listeners themselves.
        if (troncon.isFinRealise())
        {
            LOG.debug("valideFinTroncon : id TR=" + Integer.toString(troncon.getOrder()));
        }

    }

    /**
     * trace la validation de debut du troncon
     * 
     * @param troncon : troncon
     */
    private void valideDebutTroncon(Troncon troncon)
    {
        LOG.debug("valideDebutTroncon : id TR=" + Integer.toString(troncon.getOrder()));

    }

    /**
     * recherche le premier troncon non termine dont le debut ou la fin est a portee de la position actuelle
     * 
     * @param x : X GPS
     * @param y : Y GPS
     * @return le troncon trouve, null sinon
     */
    private Troncon PositionSurTroncon(double x, double y)
    {
        Troncon retour = null;
        try
        {

            double results[] = new double[3];

            results[0] = Double.MAX_VALUE;

            // on parcourt la liste des troncons
            for (Troncon troncon : mCircuit.getLstTroncons())
            {
                // Troncons are scanned in list order and finished ones are skipped. The first
                // unfinished troncon whose start or end is within range wins, even if a later one
                // is closer.
                if (!troncon.isFinRealise())
                {
                    // on reccupere le premier coordonnees du troncon
                    ArrayList<MyPoint> lstPointTr = troncon.getLstPointToShow();

                    LOG.debug("positionSurTroncon(mode 0)_PArcourlistTr idTr=:" + Integer.toString(troncon.getOrder()) + "posActuelX="
                            + Double.toString(x) + ";posActuelY=" + Double.toString(y));

                    double xDebTr = lstPointTr.get(0).getX();
                    double yDebTr = lstPointTr.get(0).getY();

                    results[0] = LibUtils.computeDistance(x, y, yDebTr, xDebTr);

                    // on verifie que le camion est proche du debut du troncon
                    if (results[0] <= nbMeterValidationDebutTroncon)
                    {

                        LOG.debug("positionSurTroncon.Avt dectec D idTrActif=:" + Integer.toString(troncon.getOrder()) + ";dst="
                                + results[0]);

                        // Being near the start returns the troncon even if its start was already
                        // flagged; the start is only logged once.
                        if (!troncon.isDebutRealise())
                        {

                            LOG.debug("positionSurTroncon.setDebutTr id=:" + Integer.toString(troncon.getOrder()));

                            troncon.setDebutRealise(true);

                            valideDebutTroncon(troncon);
                        }

                        LOG.debug("positionSurTroncon.apr debut rea id=:" + Integer.toString(troncon.getOrder()));

                    }
                    else
                    {
                        // on tente le positionnement sur la fin

                        // on reccupere le dernier point
                        xDebTr = lstPointTr.get(lstPointTr.size() - 1).getX();
                        yDebTr = lstPointTr.get(lstPointTr.size() - 1).getY();

                        results[0] = Double.MAX_VALUE;
                        results[0] = LibUtils.computeDistance(x, y, yDebTr, xDebTr);

                        // ni le debut ni la fin ne sont a portee : on passe au troncon suivant
                        if (!(results[0] <= nbMeterValidationDebutTroncon))
                        {
                            continue;
                        }

                        LOG.debug("positionSurTroncon.Avt dectec F idTrActif=:" + Integer.toString(troncon.getOrder()) + ";dst="
                                + results[0]);

                        // Near the end, the troncon is still returned as active even if its start
                        // was never reached. In that case it gets neither flag here, since fin
                        // requires debut.
                        if (!troncon.isFinRealise() && troncon.isDebutRealise())
                        {

                            LOG.debug("positionSurTroncon.setFinTr id=:" + Integer.toString(troncon.getOrder()));

                            troncon.setFinRealise(true);
                        }
                    }

                    // le camion est au debut ou a la fin de ce troncon
                    return troncon;
                }
            }

        } catch (Exception e)
        {
            LOG.error("Erreur ValidationCircuit.positionSurTroncon(mode 0)" + e.getMessage());
            retour = null;
        }

        return retour;
    }

    /**
     * a chaque nouvelle position on traite l'algo
     */
    @Override
    public void posUpdatedSoDoSomething()
    {
        // The threshold must be updated before traiteAlgoV3 so that this position's start and end
        // tests use the current speed.
        if (typeAlgo == 0) // temps reel
        {
            //on se charge de calculer la distance
            calculDistanceValidationTronconByGpsSpeed(Gps.getInstance().getVit());

            // on calcule l'algo de positionnement
            traiteAlgoV3(Gps.getInstance().getX(), Gps.getInstance().getY());
        }
    }

    /**
     * calcul la distance en m entre un point et un segment (calcul sur la projection du point)
     * 
     * @param x1 : debut du segment
     * @param y1 : debut du segment
     * @param x2 : fin du segment
     * @param y2 : fin du segment
     * @param pointLat : point a tester
     * @param pointLon : point a tester
     * @return la distance en m
     * 
     *         si le projete ne tombe pas entre les extremites on prend la plus petite distance aux extremites du segment
     */
    public double distanceEntrePointEtSegment(double x1, double y1, double x2, double y2, double pointLat, double pointLon)
    {
        double retour = 0.0;
        double Q1;
        double Q2;

        // x pairs with pointLat and y pairs with pointLon. A segment with equal x keeps x1 and
        // takes the point's lon, and one with equal y keeps y1 and takes the point's lat. Both
        // cases skip the slope formula, which would otherwise divide by zero. The projection is
        // done on raw degrees as if they were flat; only the resulting lengths are in metres.
        if (x2 == x1)
        {
            Q1 = x1;
            Q2 = pointLon;
        }
        else if (y1 == y2)
        {
            Q1 = pointLat;
            Q2 = y1;
        }
        else
        {
            // In the general case, the foot of the perpendicular is where the segment's line
            // (slope m, intercept p) meets the line through the point with slope -1/m. For
            // example, with segment (0,0)-(2,2) and point (2,0): m = 1, p = 0, mm = -1, pp = 2, so
            // Q1 = (0 - 2) / (-1 - 1) = 1 and Q2 = 1, giving the foot (1,1).
            double m = (y2 - y1) / (x2 - x1);
            double p = y1 - m * x1;

            double mm = -1 / m;
            double pp = pointLon - mm * pointLat;

            Q1 = (p - pp) / (mm - m);
            Q2 = m * Q1 + p;
        }

        double l_len;
        double l_x;
        double l_y;

        try
        {
            l_x = Q1;
            l_y = Q2;

            // Projection du point sur le segment
            l_len = distanceEntreDeuxPoints(pointLat, pointLon, l_x, l_y);

            // si le projete est hors du segment on veut la distance aux extremites
            double det = (x1 - l_x) * (x2 - l_x) + (y1 - l_y) * (y2 - l_y);

            // det is the dot product of the vectors from the foot to each end of the segment. When
            // it is negative, the foot lies strictly between the ends and the perpendicular length
            // is used. When it is zero or positive, the foot is on or past an end, and the nearer
            // end is used instead. In the example above, det = (0-1)(2-1) + (0-1)(2-1) = -2, so
            // the result is the distance from (2,0) to (1,1).
            if (det < 0)
            {
                retour = l_len;
            }
            else
            { // on calcul la distance entre les extremites du segment et la position actuelle
                double l_len2 = distanceEntreDeuxPoints(pointLat, pointLon, x1, y1);
                double l_len3 = distanceEntreDeuxPoints(pointLat, pointLon, x2, y2);
                retour = Math.min(l_len2, l_len3);
            }
        } catch (Exception e)
        {
            LOG.error("error in distanceEntrePointEtSegment : " + e.getMessage());
        }

        // If the catch ran, 0.0 is returned, and sortieCircuit then counts the position as on the
        // troncon.
        return retour;
    }

    /**
     * calcul du nombre de metres entre deux points
     * 
     * @param lat1 : premier point
     * @param lon1 : premier point
     * @param lat2 : second point
     * @param lon2 : second point
     * @return la distance en m
     */
    public static double distanceEntreDeuxPoints(double lat1, double lon1, double lat2, double lon2)
    {
        double retur = 0.0;
        // Nombre de mètres dans le rayon du globe.

        final double RAYON_GLOBE = 6378137;

        try
        {
            // Convertit les degrés en radians
            lat1 = Math.toRadians(lat1);
            lon1 = Math.toRadians(lon1);
            lat2 = Math.toRadians(lat2);
            lon2 = Math.toRadians(lon2);

            // Applique la formule haversine.
            double dlon = lon2 - lon1;
            double dlat = lat2 - lat1;
            double a = Math.sin(dlat / 2.) * Math.sin(dlat / 2.) + Math.cos(lat1) * Math.cos(lat2) * (Math.sin(dlon / 2.) * Math.sin(dlon / 2.));
            double c = 2. * Math.atan2(Math.sqrt(a), Math.sqrt(1. - a));

            // This is the haversine distance on a sphere of radius 6378137 m. For example, 0.001
            // degree of latitude gives dlat ≈ 1.745e-5 rad, or about 111.3 m. If the catch runs,
            // 0.0 is returned.
            retur = RAYON_GLOBE * c;
        } catch (Exception e)
        {
            LOG.error("error in distanceEntreDeuxPoints : " + e.getMessage());
        }

        return retur;
    }

    /**
     * calcul la distance de validation d'un troncon a partir de la vitesse du GPS NB:fonction a appeler a chaque nouvelle
     * pos GPS
     * 
     * @param gpsSpeed : vitesse en m/s
     */
    private void calculDistanceValidationTronconByGpsSpeed(float gpsSpeed)
    {
        try
        {
            // The threshold is rebuilt from the GPS speed on every position update, so the initial
            // 20 m only applies until the first update arrives. The speed is truncated, not
            // rounded, before 15 m is added: at 8.6 m/s, (int) 8.6 = 8 and the threshold becomes
            // 23 m, while standing still it is 15 m. The same value is used for both the start and
            // the end test of a troncon.
            LOG.debug("ValidationCircuit : calculDistanceValidationTronconByGpsSpeed : gpsSpeed(m/s)=" + gpsSpeed
                    + ";dstValidAtuel=" + nbMeterValidationDebutTroncon);

            // on ajoute a la vitesse 15m pour prendre en compte l'imprecision GPS et qu'il y ait besoin que d'un
            // ou deux informations GPS
            nbMeterValidationDebutTroncon = (int) gpsSpeed + 15;

            LOG.debug("ValidationCircuit : calculDistanceValidationTronconByGpsSpeed : nbMeterValidationDebutTroncon="
                    + nbMeterValidationDebutTroncon);

        } catch (Exception e)
        {
            LOG.error("Erreur calculDistanceValidationTronconByGpsSpeed" + e.getMessage());
        }

    }

}
