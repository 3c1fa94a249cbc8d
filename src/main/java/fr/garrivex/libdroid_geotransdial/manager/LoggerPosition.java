package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.InterfaceCreatorUtil;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.bdd.DAOTrame;
import fr.garrivex.libdroid_geotransdial.object.Trame;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * gère la geolocalisation. Enregistre en base les positions GPS et les exporte sous forme de fichiers.
 * @see Gps
 */
public class LoggerPosition implements Gps.GPSChangeCallback {

    private static Logger LOG = LoggerFactory.getLogger(LoggerPosition.class);

    public final static int MODE_TEMPLATE = 0;
    public final static int MODE_INTERFACE = 1;

    public final static int MODE_INTERFACE_NEW_VERSION_COOL_STUFF = 2;

    /**
     * Number of ';'-separated fields in a position trame. The export reads field 0 unit id, 1
     * date, 2 x, 3 y, 4 speed, 5 cap and 7 satellites.
     */
    public final static int NUMBER_CHAMPS_TRAME = 15;

    /** IMEI de l'objet qui appelle le logv de la positionn */
    private static String imei = "";
    /** id qui identifie l'utilisateur du service */
    private static String idUser = "";

    /** indique qu'une trame est en cours d'ecriture */
    private static boolean Writting = false;
    private static boolean started = false;

    /** singleton de la classe.  */
    private static LoggerPosition myself;
    public static Context context;
    private static String m_pathArchive = null;
    private static String m_mode;
    /**
     * identifiant de l'unité placé en tête de chaque trame.
     */
    private static String unitId;

    /** acces a la base des trames */
    private DAOTrame mDAOTrame;

    /** handler qui notifie les ecouteurs a la reception d'un message "tramesend" */
    Handler handler;

    private Intent serviceIntent;

    /** threads de log et d'envoi. */
    private Thread threadLog = null;
    private Thread threadSend = null;
    private Disposable loggingDisposable;
    private Disposable sendingDisposable;
    private boolean threadLogNeedToRun = false;
    private boolean threadSendNeedToRun = false;



    /** lien vers le dossier a ecrire les trames */
    private String m_CheminDest = "";
    /** identifiant du vehicule */
    private String mVehicleID = "";

    private boolean isConfigured = false;

    /** compteur des premieres trames tracees dans le log */
    int cmptTrame = 0;

    /** format des fichiers de trames generes */
    private static int mModeForFile = MODE_TEMPLATE; // default

    // old coordonees
    private double oldX = 0, oldY = 0, oldCap = 0;
    private Date oldDate = null;

    /** delais en millisecondes */
    private int timeToLog = 20000;
    private int timeToSend = 60000;
    private int timeToCheck = 10000;

    /** seuils de declenchement du log */
    private int distanceToLog = 0;
    private int deltaCapToLog = 0;
    private int deltaAccToLog = 0;

    /** les booleans qui vont aller avec le numero du dessus */
    private boolean needToGetPosByDate = false;
    private boolean needToGetPosByMeters = false;
    private boolean needToGetPosByCap = false;
    private boolean needToGetPosByAcc = false;

    public int getTimeToCheck() {
        return timeToCheck;
    }

    public void setTimeToCheck(int timeToCheck) {
        this.timeToCheck = timeToCheck;
    }

    private final String TRAME_SEND = "tramesend";

    private int nbTrameSend = 0;
    private String lastTrame = "";

    private LoggerPosition() {
        // Handler() binds to the Looper of the thread that builds it. The first getInstance call
        // must therefore run on a thread that has a Looper, or construction throws.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A message without the "tramesend" key reads false and is ignored.
                if (msg.getData().getBoolean(TRAME_SEND)) {
                    trameSend();
                }
            }
        };
    }

    /**
     * Creates the single instance lazily on first call; later calls return the same object.
     */
    public static LoggerPosition getInstance() {
        if (myself == null) {
            synchronized (LoggerPosition.class) {
                if (myself == null) {
                    myself = new LoggerPosition();
                }
            }
        }
        return myself;
    }


    /**
     * @param _imei, IMEI de l'objet qui appelle le logv de la position.
     * @return boolean, true si ok, else false
     */
    public boolean setIMEI(String _imei) {
        try {
            // A plain assignment cannot throw, so this always returns true. The value is static
            // and shared by every instance.
            imei = _imei;
        } catch (Exception e) {
            LOG.error("Error in setIMEI : " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * @param _idUser, id qui identifie l'utilisateur du service.
     * @return boolean, true si ok, else false
     */
    public boolean setIdUser(String _idUser) {
        try {
            idUser = _idUser;
        } catch (Exception e) {
            LOG.error("Error in setIdUser : " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * configure les delais, l'identifiant de l'unite et le dossier de destination des trames.
     */
    public void configure(Context context, int timeLog, int timeSend, String id, String dest) throws IOException {
        timeToLog = timeLog;
        // A timeSend of 0 falls back to 5000 ms. timeLog is stored as given, even 0.
        if (timeSend != 0)
            timeToSend = timeSend;
        else timeToSend = 5000;
        unitId = id;

        this.context = context;
        m_CheminDest = dest;
        // A trailing '/' is added so file names can be appended directly. A null dest throws here.
        if (!m_CheminDest.endsWith("/"))
            m_CheminDest += "/";
        mDAOTrame = new DAOTrame(this.context);
        isConfigured = true;
    }

    public void configure(Context context, int timeLog, int timeSend, String id, String dest, int mode, String idVehicle) {
        timeToLog = timeLog;
        if (timeSend != 0)
            timeToSend = timeSend;
        else timeToSend = 5000;
        unitId = id;
        this.context = context;
        m_CheminDest = dest;
        if (!m_CheminDest.endsWith("/"))
            m_CheminDest += "/";

        mDAOTrame = new DAOTrame(this.context);

        mVehicleID = idVehicle;
        // Only MODE_TEMPLATE, MODE_INTERFACE and MODE_INTERFACE_NEW_VERSION_COOL_STUFF are
        // accepted here. Any other value falls back to MODE_TEMPLATE.
        if (mode == MODE_TEMPLATE || mode == MODE_INTERFACE || mode == MODE_INTERFACE_NEW_VERSION_COOL_STUFF)
            mModeForFile = mode;
        else
            mModeForFile = MODE_TEMPLATE;
        isConfigured = true;
    }

    public void changeIdVehicle(String idVeh){
        mVehicleID = idVeh;
    }

    /**
     * demarre le thread d'envoi des trames en boucle.
     */
    public void startThreadSendTrame() {
        threadSendNeedToRun = true;
        if (threadSend == null) {
            new SendTrameThread().start();
        }

    }

    private class SendTrameThread extends Thread {

        @Override
        public void run() {
            threadSend = this;
            // sendTrame is called back to back with no pause. The flag is only checked between
            // passes, so a stop takes effect after the current pass.
            while (threadSendNeedToRun) {
                sendTrame();
            }
            // The reference is cleared on exit so that a later startThreadSendTrame can start a
            // new thread.
            threadSend = null;
        }
    }

    /**
     * arrete le logger de la geoloc.
     */
    public void stopAll() {
        // The Rx intervals from startLogging and startSendingTrame are disposed here as well.
        stopLogging();
        stopSendingTrame();
        started = false;
        synchronized (parents) {
            parents.clear();
        }
        Gps.getInstance().removeOneParent(this.getInstance());
        stopThreadGetTrame();
        stopThreadsendTrame();
    }

    /**
     * arrete l'enregistrement des trames
     */
    public void stopThreadGetTrame() {
        threadLogNeedToRun = false;
        Gps.getInstance().removeOneParent(this.getInstance());
    }

    /**
     * arrete l'envoi des trames
     */
    public void stopThreadsendTrame() {
        threadSendNeedToRun = false;
    }

    /**
     * arrete tout et detruit le singleton.
     */
    public void destroyHimself() {
        stopAll();
        // The next getInstance builds a new instance. Static fields such as imei, idUser, unitId,
        // context and the file mode keep their values.
        myself = null;
    }

    /**
     * enregistre une trame sans evenement.
     */
    public String LogTrame() {
        String str = "";
        try {
            // An empty event produces a trame whose event field is empty. On any failure this
            // method returns "" instead of throwing.
            str = LogEvnement("");
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
        return str;
    }

    /**
     * formate une trame de position separee par des ';', completee jusqu'a NUMBER_CHAMPS_TRAME champs,
     * l'id utilisateur etant place dans le dernier champ.
     */
    public static String FormatTramePosition(String unitId, String pDate, String pX, String pY,
                                             String pVit, String pCap, String pAltitude,
                                             String pNbSatellite, String pEVenement) {

        StringBuilder trame = new StringBuilder();
        try {
            trame.append(unitId);
            trame.append(";");
            trame.append(pDate.toString());
            trame.append(";");
            trame.append(pX);
            trame.append(";");
            trame.append(pY);
            trame.append(";");
            trame.append(pVit);
            trame.append(";");
            trame.append(pCap);
            trame.append(";");
            trame.append(pAltitude);
            trame.append(";");
            trame.append(pNbSatellite);
            trame.append(";");
            pEVenement = pEVenement.replace(";;", "; ;");
            trame.append(pEVenement);
            // Pads the trame to NUMBER_CHAMPS_TRAME fields, with the user id in the last one
            // (index 14). With an empty event, split gives one element, so the count is 9 and the
            // loop runs for i = 8..14. That appends seven ';', with idUser placed before the
            // seventh. With event "A;B" the count is 10 and the loop appends six. If the event
            // already has 7 or more fields, the loop never runs and the user id is not written.
            int longEvenement = pEVenement.split(";").length + 8;
            int iStartCompte = longEvenement - 1;
            for (int i = iStartCompte; i < NUMBER_CHAMPS_TRAME; i++) {
                if (i == NUMBER_CHAMPS_TRAME - 1) {
                    trame.append(idUser);
                }
                trame.append(";");
            }
        } catch (Exception e) {
            LOG.error("error in FormatTramePosition : " + e.getMessage());
        }
        return trame.toString();
    }

    public String createTrameInfo(String xLat, String yLong, String date) {
        try {
            Gps.getInstance().getVit();
            // The cap string is divided by ten, so "1234" becomes "123.4". A non-numeric cap,
            // latitude, longitude or satellite count makes the method return "".
            String cap = "" + (Float.parseFloat(Gps.getInstance().getCap()) / 10.0f);
            float xLatF = Float.parseFloat(xLat);
            float yLongF = Float.parseFloat(yLong);
            xLat = LibUtils.floatCoordTo3000(xLatF) + "";
            yLong = LibUtils.floatCoordTo3000(yLongF) + "";

            int nbSat = Integer.parseInt(Gps.getInstance().getNbSatellite());
            // The satellite count is capped at 128, so a reported 200 is written as 128.
            nbSat = nbSat > 128 ? 128 : nbSat;
            // secondes depuis l'epoch GPS (06/01/1980) converties en millisecondes depuis l'epoch Unix
            long millis = (Long.parseLong(date) + 315964800L) * 1000L;
            final Date d = new Date(millis);
            SimpleDateFormat sdfd = new SimpleDateFormat("ddMMyy");
            sdfd.setTimeZone(TimeZone.getTimeZone("GMT"));
            String stringDate = sdfd.format(d);
            SimpleDateFormat sdf = new SimpleDateFormat("HHmmss"); //  073005 pour 7h30min et 5 sec
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String stringHeure = sdf.format(d);

            // The speed is truncated to an int, so 12.9 is written as 12.
            String trame = "$INFO,," + xLat + "," + yLong + ",1,"
                    + nbSat + "," + (int) Gps.getInstance().getVit() + ","
                    + cap + ",1,0,0,0,0,0,0,0,0,0," + stringDate + "," + stringHeure + ",0,255,0";
            return trame;
        } catch (Exception e) {
            LOG.error("error in createTrameInfo : " + e.getMessage());
            return "";
        }
    }

    /**
     * enregistre en base la trame de position de l'evenement et la retourne.
     */
    public String LogEvnement(String pEVenement) throws Exception {
        String trame = "";

        try {
            LOG.debug("Debut => LoggerPositionV2.LogEvnement evenement = " + pEVenement);
            Gps gps = Gps.getInstance();
            // Writting is reset on both the success and the failure path. The exception is
            // rethrown after logging, so callers see the failure.
            Writting = true; // on ecris

            float vit = gps.getVit();
            String gpsDate = LibUtils.getStringDateFrom6January1980AsNumber();
            // conversion m/s -> km/h
            vit = vit * 3600 / 1000;
            // Only the first 50 trames of this instance are traced at info level.
            if (cmptTrame < 50) {
                LOG.info("Lat = " + gps.getLattitude() + "; Lon = " + gps.getLongitude());
                LOG.info("coord precise : Lat = " + gps.getX() + "; Lon = " + gps.getY());
                cmptTrame++;
            }
            trame = FormatTramePosition(unitId,
                    gpsDate,
                    gps.getX() + "", gps.getY() + "", vit + "", gps.getCap(), gps.getAltitude(), gps.getNbSatellite(),
                    pEVenement);
            LOG.debug("LoggerPositionV2.LogEvnement trame = " + trame);
            LOG.debug("LoggerPositionV2.LogEvnement evenement ==> Avant insert en BDD mobile.");
            // Each trame is stored with the current environment id of UrlAndPathManager.
            mDAOTrame.insertTrame(new Trame(trame, UrlAndPathManager.getInstance().getIdEnvironment()));
            LOG.debug("LoggerPositionV2.LogEvnement evenement ==> Apres insert en BDD mobile.");
        } catch (Exception e) {
            LOG.error("LoggerPositionV2.LogEvnement : " + e.getMessage());
            Writting = false;
            throw e;
        }
        Writting = false;
        LOG.debug("Fin => LoggerPositionV2.LogEvnement evenement.");
        return trame; // renvois la derniere trame
    }

    /**
     * exporte les trames non envoyees dans un fichier du dossier de destination,
     * selon le mode choisi, puis supprime de la base celles qui ont ete exportees.
     */
    public void sendTrame() {
        try {
            ArrayList<Trame> trameList = mDAOTrame.getTrameNonEnvoyer();
            // A null or empty list writes no file and deletes nothing.
            if (null != trameList && !trameList.isEmpty()) {

                ArrayList<Trame> envoyer = new ArrayList<>();

                // If building or writing the file throws, the outer catch skips the delete loop.
                // All trames are then kept for the next pass.
                if (mModeForFile == MODE_TEMPLATE) {
                    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    final DocumentBuilder builder = factory.newDocumentBuilder();

                    final Document document = builder.newDocument();
                    final Element racine = document.createElement("tracks");
                    document.appendChild(racine);
                    for (Trame t : trameList) {
                        try {
                            String[] infos = t.getTrame().split(";");
                            final Element gpsElement = document.createElement("track");
                            gpsElement.setAttribute("imei", infos[0]);
                            gpsElement.setAttribute("dh", infos[1]);
                            gpsElement.setAttribute("lat", infos[2]);
                            gpsElement.setAttribute("lon", infos[3]);
                            gpsElement.setAttribute("fc", "WGS84");
                            gpsElement.setAttribute("vit", infos[4]);
                            gpsElement.setAttribute("sat", infos[7]);
                            racine.appendChild(gpsElement);
                            envoyer.add(t);
                        } catch (Exception ex) {
                            LOG.error(ex.getMessage());
                        }
                    }
                    // The file is written under a .temp name and renamed afterwards. The .xml name
                    // only appears once the transform has finished, for example
                    // "LOGPOS_<millis>_.temp" becomes "LOGPOS_<millis>_.xml".
                    String fichierTempName = "LOGPOS_" + new Date().getTime() + "_" + ".temp";

                    String fichierXmlName = fichierTempName.replace(".temp", ".xml");

                    final TransformerFactory transformerFactory = TransformerFactory.newInstance();
                    final Transformer transformer = transformerFactory.newTransformer();
                    final StringWriter output = new StringWriter();
                    /**ECRITURE D UN FICHIER TEMPLATE*/
                    final File file = new File(m_CheminDest + fichierTempName);
                    final StreamResult result = new StreamResult(file);
                    transformer.transform(new DOMSource(document), result);

                    final File fichierTemp = new File(m_CheminDest + fichierTempName);
                    // transformation en fichier XML
                    final File fichierCible = new File(m_CheminDest + fichierXmlName);
                    // Renommage du fichier
                    fichierTemp.renameTo(fichierCible);
                } else if (mModeForFile == MODE_INTERFACE) {
                    HashMap<String, String> mHashIMEI = new HashMap<>();
                    mHashIMEI.put("imei", imei);
                    mHashIMEI.put("idclient", idUser);
                    ArrayList<NodeInterfaceElement> nodes = new ArrayList<>();
                    NodeInterfaceElement parentNode = new NodeInterfaceElement("tracks");

                    for (Trame t : trameList) {
                        try {
                            String[] infos = t.getTrame().split(";");
                            NodeInterfaceElement child = new NodeInterfaceElement("track");
                            HashMap<String, String> mHashElementAttribut = new HashMap<>();
                            mHashElementAttribut.put("imei", infos[0]);
                            mHashElementAttribut.put("v_id", mVehicleID);

                            mHashElementAttribut.put("dh", infos[1]);
                            mHashElementAttribut.put("lat", infos[2]);
                            mHashElementAttribut.put("lon", infos[3]);
                            mHashElementAttribut.put("fc", "WGS84");
                            mHashElementAttribut.put("vit", infos[4]);
                            mHashElementAttribut.put("sat", infos[7]);
                            mHashElementAttribut.put("cap", infos[5]);

                            child.setElementAttribut(mHashElementAttribut);
                            parentNode.addOneChild(child);
                            envoyer.add(t);
                        } catch (Exception e) {
                            LOG.error(e.getMessage());
                        }
                    }
                    nodes.add(parentNode);
                    InterfaceCreatorUtil.createCommandFile2(mHashIMEI, nodes, "2142", "ADD_TRACKING", imei + "_LOGPOS", LibUtils.getStringDate("yyyyMMddHHmmssSSS"), m_CheminDest);
                } else if (mModeForFile == MODE_INTERFACE_NEW_VERSION_COOL_STUFF) {
                    HashMap<String, String> mHashIMEI = new HashMap<>();
                    mHashIMEI.put("Imei", imei);
                    mHashIMEI.put("IdClient", idUser);

                    ArrayList<NodeInterfaceElement> nodes = new ArrayList<>();
                    NodeInterfaceElement parentNode = new NodeInterfaceElement("Tracks");

                    for (Trame t : trameList) {
                        try {
                            String[] infos = t.getTrame().split(";");
                            NodeInterfaceElement child = new NodeInterfaceElement("Track");
                            HashMap<String, String> mHashElementAttribut = new HashMap<>();
                            mHashElementAttribut.put("Imei", infos[0]);
                            mHashElementAttribut.put("IdVehicule", mVehicleID);
                            mHashElementAttribut.put("Dh", infos[1]);
                            mHashElementAttribut.put("Lat", infos[2]);
                            mHashElementAttribut.put("Lon", infos[3]);
                            mHashElementAttribut.put("Format", "WGS84");

                            mHashElementAttribut.put("Vit", infos[4]);
                            mHashElementAttribut.put("Sat", infos[7]);
                            mHashElementAttribut.put("Cap", infos[5]);

                            child.setElementAttribut(mHashElementAttribut);
                            parentNode.addOneChild(child);
                            envoyer.add(t);
                        } catch (Exception e) {
                            LOG.error(e.getMessage());
                        }
                    }
                    nodes.add(parentNode);
                    String fileName = (new Date().getTime()) + imei;
                    InterfaceCreatorUtil.createCommandFile2(mHashIMEI, nodes, fileName, "MOB_ADD_TRACKING", imei + "_LOGPOS", LibUtils.getStringDate("yyyyMMddHHmmssSSS"), m_CheminDest);
                }

                // Only trames that were parsed and exported are deleted and counted. A trame with
                // fewer than 8 fields throws on infos[7] and stays in the base, so it is retried
                // on every pass.
                for (Trame t : envoyer) {
                    nbTrameSend++;
                    mDAOTrame.deleteTrame(t); // on supprime que celles envoyées
                }
                envoyer.clear();
            }
            // Listeners are notified on every pass, even when there was nothing to export.
            trameSend();
        } catch (Exception e) {
            LOG.error("LoggerPosition.SendPosition : " + e.getMessage());
        }
    }

    /**
     * lance cyclquement le logEvenement
     *
     * @param time le temps en milis entre chaque positions de base. un moyen de dire c'est combien de mili, le delai entre chaque updates.
     */
    public void startLogging(int time) {
        // The previous subscription is disposed first, so only one logging interval runs at a
        // time. The first tick comes after time ms, not immediately, and each tick runs on a new
        // thread.
        stopLogging();

        loggingDisposable = Subject.interval(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        posUpdatedSoDoSomething();
                        Log.d("POSLOG", "pos => " + oldX + ":" + oldY);
                    }
                });
    }

    /**
     * lance cyclquement le logEvenement
     */
    public void startLogging() {
        startLogging(timeToLog);
    }

    /**
     * arrête les logEvenement
     */
    public void stopLogging() {
        if (loggingDisposable != null && !loggingDisposable.isDisposed())
            loggingDisposable.dispose();
    }

    /**
     * lance l'envoi des trames
     */
    public void startSendingTrame(int time) {
        // Same rule as startLogging: one sending interval at a time, with the first export after
        // time ms.
        stopSendingTrame();

        sendingDisposable = Subject.interval(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        sendTrame();
                        Log.d("POSLOG", "sending => ...");
                    }
                });
    }

    /**
     * lance l'envoi des trames
     */
    public void startSendingTrame() {
        startSendingTrame(timeToSend);
    }

    /**
     * arrête l'envoi des trames
     */
    public void stopSendingTrame() {
        if (sendingDisposable != null && !sendingDisposable.isDisposed())
            sendingDisposable.dispose();
    }

    /**
     * boolean, defini le log par rapport au temps.
     */
    public void setGetByDate(boolean need, int time) {
        needToGetPosByDate = need;
        // A time of 0, or need set to false, keeps the previous timeToLog.
        if (time != 0 && need) timeToLog = time;
    }

    /**
     * boolean, defini le log par rapport a la distance parcourue.
     *
     * @param meters, la distance entre 2 trames.
     */
    public void setGetByMeters(boolean need, int meters) {
        needToGetPosByMeters = need;
        // A value of 0, or need set to false, keeps the previous distance. A threshold of 0 logs
        // on any movement above 0 m.
        if (meters != 0 && need) distanceToLog = meters;
    }

    /**
     * boolean, defini le log par rapport à l'angle que fait le deplacement. par rapport à un repère = le 0/360 degré
     */
    public void setGetByCap(boolean need, int distance) {
        needToGetPosByCap = need;
        if (distance != 0 && need) deltaCapToLog = distance;
    }

    /**
     * boolean, defini le log par rapport à la précision de l'emplacement.
     */
    public void setGetByAcc(boolean need, int distance) {
        needToGetPosByAcc = need;
        // Unlike the other setters, the threshold is stored even when need is false or the value
        // is 0.
        deltaAccToLog = distance;
    }

    /**
     * retourne le temps pour logger une position.
     */
    public int getTime2Log() {
        return timeToLog;
    }

    /**
     * interface pour prévenir quand une trame est envoyée
     */
    public interface TrameSendCallback {
        void trameSend();
    }

    /**
     * ecouteurs notifies a chaque envoi.
     */
    private ArrayList<TrameSendCallback> parents = new ArrayList<>();

    /**
     * ajoute un écouteur au logger de positions
     */
    public void addParent(TrameSendCallback parent) {
        synchronized (parents) {
            parents.add(parent);
        }
    }

    /**
     * retire un ecouteur.
     */
    public void removeOneParent(TrameSendCallback parent) {
        synchronized (parents) {
            parents.remove(parent);
        }
    }

    /**
     * notifie l'écouteur qu'une trame a été envoyée.
     */
    private void trameSend() {
        ArrayList<TrameSendCallback> copy;
        synchronized (parents) {
            copy = new ArrayList<>(parents);
        }
        for (TrameSendCallback parent : copy)
            parent.trameSend();
    }

    /**
     * ecart angulaire entre deux caps, en tenant compte du passage par 0/360.
     */
    private static double capDelta(double a, double b) {
        double diff = Math.abs(a - b) % 360;
        return Math.min(diff, 360 - diff);
    }

    /**
     * retourne le nombre de trame envoyee
     */
    public int getNBTrameSend() {
        return nbTrameSend;
    }

    /**
     * retourne la derniere trame essayee
     */
    public String getLastTrameTry() {
        return lastTrame;
    }


    /**
     * Gps callback. It is also called on each tick of startLogging.
     */
    @Override
    public void posUpdatedSoDoSomething() {
        // on loggue ?
        boolean needToLog = false;
        // la date
        Date now = new Date();
        // Any enabled criterion is enough to log. The first tick always logs by date, because
        // oldDate starts null.
        if (needToGetPosByDate && (oldDate == null || (now.getTime() - oldDate.getTime()) > timeToLog))
            needToLog = true;
        double distance = 0;
        float[] results = {0};
        // oldX and oldY start at 0,0, so the first distance is measured from 0,0. A position far
        // from there passes the meters threshold on the first tick.
        android.location.Location.distanceBetween(oldX, oldY, Gps.getInstance().getX(), Gps.getInstance().getY(), results);
        distance = results[0] >= 0 ? results[0] : 0;
        if (needToGetPosByMeters && distance > distanceToLog) needToLog = true;
        // The cap difference wraps at 360. Going from 355 to 5 counts as 10.
        if (needToGetPosByCap && capDelta(oldCap, Double.parseDouble(Gps.getInstance().getCap())) > deltaCapToLog)
            needToLog = true;
        // The reference position, cap and date are updated before LogTrame. A failed insert still
        // moves the baseline, because LogTrame swallows its exception.
        if (needToLog) {
            oldX = Gps.getInstance().getX();
            oldY = Gps.getInstance().getY();
            oldCap = Double.parseDouble(Gps.getInstance().getCap());
            oldDate = now;
            LogTrame();
        }
    }

    public boolean isConfigured() {
        return isConfigured;
    }

    public boolean getThreadLogNeedToRun() {
        return threadLogNeedToRun;
    }

    public boolean getThreadSendNeedToRun() {
        return threadSendNeedToRun;
    }
}
