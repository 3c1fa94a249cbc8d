/*
 * Implements the app's in-app navigation controller on top of the BeNav map engine, drawing route
 * sections as styled polylines and speaking prerecorded voice prompts. configureContext must run
 * first, because prepareMapController hands mContext to BeNavLauncher and the Handler created
 * there later receives the map-styling work. getMapView inflates the map, starts BeNav once per
 * instance, and applies the styles at once if the service has already finished loading; otherwise
 * onLoadingStateChanged applies them when state 5 arrives. speak turns a distance and a command
 * code into sound file paths queued in mPlaylist, which MediaPlayer instances chained through a
 * Timer play one after another.
 */
package fr.garrivex.pilotings.manager.inappnavigationcontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterix.android.benav.BeNavLauncher;
import com.syterix.android.benav.BeNavService;
import com.syterix.android.benav.BeNavServiceMarshaller;
import com.syterix.android.benav.IBeNavClient;
import com.syterix.android.benav.IBeNavService;
import com.syterix.android.benav.IStub;
import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;
import com.syterix.android.navframework.GeoPoint;
import com.syterix.android.navframework.Map;
import com.syterix.android.navframework.POIStyle;
import com.syterix.android.navframework.PolylineStyle;
import com.syterix.benavlibrarytest.MapView;

import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.PointNoir;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.manager.InAppNavigationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class InAppSyterixController implements InAppNavigationManager.InAppNavigationController, IBeNavClient {

    /**
     * Class ID given to the vehicle-position POI style that onLoadEnded creates from the CCP-2D
     * image.
     */
    public static final int VEHICLE_GPS_POSITION_ID = 12004;
    /**
     * Map form class IDs: showTroncon tags each polyline with one of these, onLoadEnded gives five
     * of them a polyline style, and clearMap deletes forms by class.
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
     * Returned by BeNavLauncher.startBeNav in prepareMapController; onBeNavServiceConnected hands
     * its messenger to the service, so that callback needs prepareMapController to have run first.
     */
    private IStub mStub;
    private Context mContext;
    /**
     * Set in getMapView and null until then, which is why onLoadingStateChanged checks it before
     * touching the view.
     */
    private MapView mMapView;
    /**
     * Created in configureContext, so it is bound to the looper of the thread that called it;
     * onLoadingStateChanged posts onLoadEnded through it.
     */
    private Handler mHandler;

    /**
     * The player for the file that is sounding now; each new file gets a new instance, and the
     * previous one is released first.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Created lazily; its single background thread runs every task that playNext schedules, so
     * queued prompts play in order.
     */
    private Timer mTimer;
    /**
     * Full paths of files not yet started, head first; every read and write happens under the
     * controller's monitor, either in the synchronized method or in the timer task's synchronized
     * block.
     */
    private ArrayList<String> mPlaylist;

    /**
     * Inserted between the base directory and the file name, so each prompt path is
     * mPathToSoundFile + mLanguageFolder + name; the field is static, so all instances share it.
     */
    private static String mLanguageFolder = "FRE/";
    /**
     * Base directory of the voice files on external storage, resolved once when the class is
     * loaded.
     */
    private static final String mPathToSoundFile =   Environment.getExternalStorageDirectory() + "/Android/data/fr.garrivex.pilotings/files/Voices/";
    /**
     * Recorded distance values; speak picks the one whose range contains the given number.
     */
    private static final String mSound30 = "30.bns";
    private static final String mSound40 = "40.bns";
    private static final String mSound50 = "50.bns";
    private static final String mSound60 = "60.bns";
    private static final String mSound80 = "80.bns";
    private static final String mSound100 = "100.bns";
    private static final String mSound150 = "150.bns";
    private static final String mSound200 = "200.bns";
    private static final String mSound300 = "300.bns";
    private static final String mSound400 = "400.bns";
    private static final String mSound500 = "500.bns";
    private static final String mSound600 = "600.bns";
    private static final String mSound700 = "700.bns";
    private static final String mSound800 = "800.bns";
    /**
     * Played after the distance value, so every numeric prompt ends in the metres word.
     */
    private static final String mSoundMeters = "metre.bns";
    private static final String mSound1Km = "1km.bns";
    private static final String mSound2Km = "2km.bns";
    private static final String mSoundMile = "mile.bns";
    private static final String mSoundThen = "puis.bns";
    private static final String mSoundStart = "depart.bns";
    private static final String mSoundKeepLeft = "serrez_ag.bns";
    private static final String mSoundKeepRight = "serrez_ad.bns";
    private static final String mSoundAtLeft = "a gauche.bns";
    private static final String mSoundAtRight = "a droite.bns";
    private static final String mSoundMiles = "miles.bns";
    private static final String mSoundTurnLeft = "tournez a gauche.bns";
    private static final String mSoundTurnRight = "tournez a droite.bns";
    private static final String mSoundGoFront = "allez tt droit.bns";
    private static final String mSoundReverse = "demi tour.bns";
    private static final String mSoundTakeThe = "prenez la.bns";
    private static final String mSoundRondPoint = "rond pt O.bns";
    private static final String mSoundLittle = "legerement.bns";
    /**
     * Roundabout exit prompts, used by command codes 10 to 20 in getSoundFileOfCommand.
     */
    private static final String mSoundExit1 = "1ere sortie F.bns";
    private static final String mSoundExit2 = "2eme sortie F.bns";
    private static final String mSoundExit3 = "3eme sortie F.bns";
    private static final String mSoundExit4 = "4eme sortie F.bns";
    private static final String mSoundExit5 = "5eme sortie F.bns";
    private static final String mSoundExit6 = "6eme sortie F.bns";
    private static final String mSoundExit7 = "7eme sortie F.bns";
    private static final String mSoundExit8 = "8eme sortie F.bns";
    private static final String mSoundExit9 = "9eme sortie F.bns";
    private static final String mSoundExit10 = "10eme sortie F.bns";
    private static final String mSoundExit11 = "11eme sortie F.bns";

    /**
     * Set only by prepareMapController and never cleared in this class, so getMapView starts BeNav
     * at most once per instance.
     */
    private boolean mIsPrepared = false;

    /**
     * Only the queue is created here; configureContext still has to be called before getMapView or
     * prepareMapController, since BeNav is started with mContext.
     */
    public InAppSyterixController(){
        mPlaylist = new ArrayList<>();
    }

    // ============================ InAppNavigationController ============================
    @Override
    public View getMapView(LayoutInflater inflater, ViewGroup viewGroup) {

        // The layout is inflated without a parent, and only the MapView found inside it is
        // returned, not the layout root.
        View v = inflater.inflate(R.layout.fragment_show_circuit, null);

        mMapView = (MapView) v.findViewById(R.id.mapView);
        mMapView.switchNavigationMode();
        mMapView.setOnTouchListener(null);

        // Guards against starting BeNav again when the view is recreated on the same controller.
        if(!isMapInitialized()){
            prepareMapController();
        }

        // If the service reports loading already done, the view is shown and styled here, because
        // the state-5 path in onLoadingStateChanged is the only other place that does it.
        if (BeNavService.getService() != null) {
            if (BeNavService.getService().doneLoading()){
                mMapView.setVisibility(View.VISIBLE);
                mMapView.switchNavigationMode();
                onLoadEnded();
            }
        }
        return mMapView;
    }

    @Override
    public void prepareMapController() {
        // Passing this as the client routes the IBeNavClient callbacks, including loading state
        // and service connection, back to this controller.
        mStub =  BeNavLauncher.startBeNav(mContext, null, this);

        mIsPrepared = true;
    }

    @Override
    public boolean isMapInitialized() {
        return mIsPrepared;
    }

    @Override
    public void configureContext(Context context) {
        this.mContext = context;
        mHandler = new Handler();
    }

    @Override
    public void prepareShowSection() {
        // Clearing first means the showTroncon calls that follow draw on a map holding no section
        // or POI forms.
        clearMap();
    }

    @Override
    public void showTroncon(Troncon t, boolean isTheNext) {
        // Map.getMap() can be null before the engine has loaded; the section is then skipped and
        // nothing is drawn.
        Map map = Map.getMap();
        if (map != null) {
            ArrayList<GeoPoint> points = new ArrayList<>();
            // getY goes in the first argument of GeoPoint.create and getX in the second; swapping
            // them would misplace every point.
            for (MyPoint mp : t.getLstPointToShow()) {
                points.add(GeoPoint.create(mp.getY(),mp.getX()));
            }
            // Class is chosen in priority order: a section with isFinRealise true is REALISE even
            // if isTheNext is also true; an active section with its start done is REALISE_PROCHE;
            // otherwise the next one is PROCHAIN and the rest are FUTURS.
            if(t.isFinRealise()){
                map.createPolyline(points, BN_CLASS_REALISE, 0L);
            } else if (t.isDebutRealise() && t.isActive()){
                map.createPolyline(points, BN_CLASS_REALISE_PROCHE, 0L);
            } else if (isTheNext){
                map.createPolyline(points, BN_CLASS_PROCHAIN, 0L);
            } else {
                map.createPolyline(points, BN_CLASS_FUTURS, 0L);
            }
        }
    }

    @Override
    public void clearMap() {
        Map map = Map.getMap();

        if (map != null) {
            // Only the section classes and BN_CLASS_POI are removed; forms of BN_CLASS_SEG_ERR and
            // the other class IDs stay on the map.
            map.deleteFormFromClass(BN_CLASS_FUTURS, true);
            map.deleteFormFromClass(BN_CLASS_REALISE, true);
            map.deleteFormFromClass(BN_CLASS_REALISE_PROCHE, true);
            map.deleteFormFromClass(BN_CLASS_PROCHAIN, true);
            map.deleteFormFromClass(BN_CLASS_POI, true);
        }
    }

    @Override
    public void speak(int speed, int command) {

        // The value is spoken as a recorded number followed by the metres word, rounded to the
        // nearest recording by the thresholds: 120 is under 125 and plays 100, 40 plays 40, and
        // anything from 750 up plays 800.
        String speedSound;
        if(speed < 35){
            speedSound = mSound30;
        } else if(speed < 45){
            speedSound = mSound40;
        } else if(speed < 55){
            speedSound = mSound50;
        } else if(speed < 75){
            speedSound = mSound60;
        } else if(speed < 95){
            speedSound = mSound80;
        } else if(speed < 125){
            speedSound = mSound100;
        } else if(speed < 175){
            speedSound = mSound150;
        } else if(speed < 250){
            speedSound = mSound200;
        } else if(speed < 350){
            speedSound = mSound300;
        } else if(speed < 450){
            speedSound = mSound400;
        } else if(speed < 550){
            speedSound = mSound500;
        } else if(speed < 650){
            speedSound = mSound600;
        } else if(speed < 750){
            speedSound = mSound700;
        } else {
            speedSound = mSound800;
        }

        // -1 means no distance, so only mSoundThen is queued; any other negative value falls under
        // 35 and plays 30 metres.
        if (speed == -1) {
            playSomeSong(mPathToSoundFile, true, mSoundThen);
        } else {
            playSomeSong(mPathToSoundFile, true, speedSound, mSoundMeters);
        }

        // Each command file goes in a separate call, and because playSomeSong only appends to a
        // non-empty queue, the files play after the distance prompt in list order.
        for (String s : getSoundFileOfCommand(command)) {
            playSomeSong(mPathToSoundFile, true, s);
        }
    }

    /**
     * Rewrites the caller's varargs array in place, turning a name such as mSoundThen into
     * mPathToSoundFile + mLanguageFolder + that name; clearOldMedia is always false from here, so
     * files already waiting are kept.
     */
    private void playSomeSong(String audioLgPath, boolean appendPathFile, String... sFiles) {
        if(appendPathFile){
            for(int i = 0; i < sFiles.length; i++){
                sFiles[i] = audioLgPath + mLanguageFolder + sFiles[i];
            }
        }
        playSomeSong(false, sFiles);
    }

    /**
     * The playlist is the playback queue. If it already held files, a chain started earlier will
     * play the new ones in turn, so this call only appends. When the list was empty and a file is
     * still playing, the first new file is scheduled after it; otherwise a player is created and
     * the first file starts. clearOldMedia drops files still waiting.
     */
    private synchronized void playSomeSong(boolean clearOldMedia, String... sFiles) {
        if (clearOldMedia) {
            mPlaylist.clear();
        }
        try {
            // Read before the new files are added, because only an empty queue means no chain is
            // pending and this call must start or schedule playback itself.
            boolean wasPlaylistEmpty = mPlaylist.isEmpty();
            for (String s : sFiles) {
                mPlaylist.add(s);
            }
            // Une lecture est déjà en cours : les fichiers ajoutés seront joués à la suite
            if (!wasPlaylistEmpty) {
                return;
            }
            // The queue was empty but a file is still sounding, so the first new file waits for
            // that player's remaining time instead of cutting it off.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                playNext();
                return;
            }
            if (mMediaPlayer != null) {
                // A finished player is released before it is replaced.
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(mPlaylist.get(0));
            // prepare is synchronous, so the calling thread waits while the file is opened.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // The head is removed only after start succeeds; if an earlier step throws, the catch
            // clears the whole queue instead.
            mPlaylist.remove(0);
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // Files left after the first one are chained from the new player's duration.
            if (!mPlaylist.isEmpty()) {
                playNext();
            }
        } catch (Exception e) {
            // A file that cannot be opened or prepared empties the queue, so later calls start again.
            Log.e("activity syterix", "error playsing sound : " + e.getMessage());
            mPlaylist.clear();
        }
    }

    /**
     * Schedules the next file to start once the current player's remaining time (in milliseconds)
     * has elapsed. For example, a 1200 ms file just started means the next one starts 1.2 s later.
     * The task runs on the Timer thread and reschedules itself until the queue is empty.
     */
    private void playNext() {
        // Created here as well because the path at the top of playSomeSong can reach this method
        // before any timer exists.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Le fichier suivant démarre à la fin de la durée du fichier en cours
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Locking the controller keeps playSomeSong from changing the queue or the player
                // while this task swaps players.
                synchronized (InAppSyterixController.this) {
                    try {
                        // The finished player is released before it is replaced by a new one.
                        mMediaPlayer.release();
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The head of the queue is the next file, because each file is removed
                        // only after it has started.
                        mMediaPlayer.setDataSource(mPlaylist.get(0));
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                        mPlaylist.remove(0);
                        // Each task schedules the next one from the player it just started, so a
                        // queue of n files plays as n chained tasks.
                        if (!mPlaylist.isEmpty()) {
                            playNext();
                        }
                    } catch (Exception e) {
                        Log.e("activity syterix", "error playsing sound : " + e.getMessage());
                        mPlaylist.clear();
                    }
                }
            }
        }, Math.max(0, mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition()));
    }

    /**
     * Maps a command code to bare file names, with no path: 1 is mSoundTurnRight, 2
     * mSoundTurnLeft, 3 mSoundGoFront, 4 mSoundReverse, and 10 to 20 give mSoundRondPoint,
     * mSoundTakeThe and exit number cmd minus 9, so 12 ends with mSoundExit3.
     */
    private ArrayList<String> getSoundFileOfCommand(int cmd) {
        ArrayList<String> sounds = new ArrayList<>();
        switch (cmd) {
            case 1:
                sounds.add(mSoundTurnRight);
                break;
            case 2:
                sounds.add(mSoundTurnLeft);
                break;
            case 3:
                sounds.add(mSoundGoFront);
                break;
            case 4:
                sounds.add(mSoundReverse);
                break;
            case 10:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit1);
                break;
            case 11:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit2);
                break;
            case 12:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit3);
                break;
            case 13:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit4);
                break;
            case 14:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit5);
                break;
            case 15:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit6);
                break;
            case 16:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit7);
                break;
            case 17:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit8);
                break;
            case 18:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit9);
                break;
            case 19:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit10);
                break;
            case 20:
                sounds.add(mSoundRondPoint);
                sounds.add(mSoundTakeThe);
                sounds.add(mSoundExit11);
                break;
            // default is placed with case 0, so any unlisted code, such as 5 or 21, also plays
            // mSoundGoFront.
            default:
            case 0:
                sounds.add(mSoundGoFront);
        }
        return sounds;
    }

        /**
         * Registers the vehicle POI style and one polyline style per section class, so forms that
         * showTroncon creates with those class IDs take their colours: blue FUTURS, magenta
         * PROCHAIN, green REALISE, grey REALISE_PROCHE and red SEG_ERR.
         */
        private void onLoadEnded() {
            Map map = Map.getMap();

            //set default poi
            Map.getMap().createPOIStyle(VEHICLE_GPS_POSITION_ID,
                    "resources/IHM/CCP-2D.png",
                    -1,
                    new POIStyle(),
                    "");

            // on efface les forms de la classe 12800
            map.deleteFormFromClass(12800, true);

            // All five styles use filled cyan arrows of width 5 and a line width of 2; only the
            // shared centre, border and pen colour and the class ID differ between them.
            PolylineStyle ps = new PolylineStyle();
            ps.setCenterColor(0xFF0000FF);
            ps.setArrowColor(0xFF00FFFF);
            ps.setArrowFilled(true);
            ps.setArrowWidth((short) 5);
            ps.setBorderColor(0xFF0000FF);
            ps.setPenColor(0xFF0000FF);
            ps.setWidth(2);
            ps.setClassID(BN_CLASS_FUTURS);
            map.createPolylineStyle(ps);

            PolylineStyle ps2 = new PolylineStyle();
            ps2.setCenterColor(0xFFFF00FF);
            ps2.setArrowColor(0xFF00FFFF);
            ps2.setArrowFilled(true);
            ps2.setArrowWidth((short) 5);
            ps2.setBorderColor(0xFFFF00FF);
            ps2.setPenColor(0xFFFF00FF);
            ps2.setWidth(2);
            ps2.setClassID(BN_CLASS_PROCHAIN);
            map.createPolylineStyle(ps2);

            PolylineStyle ps3 = new PolylineStyle();
            ps3.setCenterColor(0xFF00FF00);
            ps3.setArrowColor(0xFF00FFFF);
            ps3.setArrowFilled(true);
            ps3.setArrowWidth((short) 5);
            ps3.setBorderColor(0xFF00FF00);
            ps3.setPenColor(0xFF00FF00);
            ps3.setWidth(2);
            ps3.setClassID(BN_CLASS_REALISE);
            map.createPolylineStyle(ps3);

            PolylineStyle ps4 = new PolylineStyle();
            ps4.setCenterColor(0xFF444444);
            ps4.setArrowColor(0xFF00FFFF);
            ps4.setArrowFilled(true);
            ps4.setArrowWidth((short) 5);
            ps4.setBorderColor(0xFF444444);
            ps4.setPenColor(0xFF444444);
            ps4.setWidth(2);
            ps4.setClassID(BN_CLASS_REALISE_PROCHE);
            map.createPolylineStyle(ps4);

            PolylineStyle ps5 = new PolylineStyle();
            ps5.setCenterColor(0xFFFF0000);
            ps5.setArrowColor(0xFF00FFFF);
            ps5.setArrowFilled(true);
            ps5.setArrowWidth((short) 5);
            ps5.setBorderColor(0xFFFF0000);
            ps5.setPenColor(0xFFFF0000);
            ps5.setWidth(2);
            ps5.setClassID(BN_CLASS_SEG_ERR);
            map.createPolylineStyle(ps5);

    }

    // ============================ IBeNavClient ============================

    @Override
    public void onBeNavServiceConnected(Messenger service) {
        // Wraps the service's Messenger in a proxy and gives it mStub's messenger, so the service
        // can send its callbacks to this client; mStub must already be set by
        // prepareMapController.
        IBeNavService svc = BeNavServiceMarshaller.CreateProxy(service);
        svc.onClientUpdated(mStub.getMessenger());
    }

    @Override
    public void onLoadingProgress(float progress) {
    }

    @Override
    public void onLoadingStateChanged(int state) {
        // état 5 : fin du chargement
        if (state == 5) {
            // If loading ends before getMapView has run, mMapView is still null and the view is
            // set up later by the doneLoading branch in getMapView.
            if(mMapView != null){
                mMapView.setVisibility(View.VISIBLE);
                mMapView.switchNavigationMode();
            }
            // Posted to mHandler so that onLoadEnded runs on the thread that called
            // configureContext, not on the thread that delivers this callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLoadEnded();
                }
            });
        }
    }

    @Override
    public void onPlanningRoute(float percentage) {
    }

    @Override
    public void onNewETA(int timeLeft, int distanceLeft) {
    }

    @Override
    public void onNewSpeedLimit(int speedLimit) {

    }

    @Override
    public void clearAllMap() {

    }

    @Override
    public void showContenant(Bav contenantToShow) {

    }

    @Override
    public void showPOI(POI pointOfInterest) {

    }

    @Override
    public void repeatLastVoiceCommande() {

    }

    @Override
    public void setUsePointsNoir(boolean b) {

    }

    @Override
    public void setTruckShippedHazardousGoods(String stringValeurMatiereDangereu) {

    }

    @Override
    public void setSchowDestinationMarker(boolean b) {

    }

    @Override
    public void prepareNavigateToPoint(Double latitude, Double longitude) {

    }

    @Override
    public void prepareNavigateToAddress(String adresseToReach) {

    }

    @Override
    public void ShowZoneOnMap(ArrayList<Zone> zoneAvecPointNoirToShow) {

    }

    @Override
    public void removeOneParent(InAppNavigationManager.InAppNavigationControllerCallBack callBack) {

    }

    @Override
    public void removeAllParent() {

    }

    /**
     * Returns true for every call, whatever the current position.
     */
    @Override
    public boolean isPositionValid() {
        return true;
    }

    @Override
    public void onNewInstruction(String instructionvocal) {

    }

    @Override
    public void onNewManeuver(Bitmap bitmap) {

    }

    @Override
    public void onCurrentRoadInfo(String roadNumber) {

    }

    @Override
    public void onNewSpeed(int speed) {

    }

    @Override
    public void onGuidanceError(EB_GUIDANCE_ERROR error) {

    }

    @Override
    public void onGuidanceStateChanged(EB_NAV_STATE state) {

    }

    @Override
    public void onViaPointReached(int ViaPointReached) {

    }

    /**
     * Returns null, so callers get no arrival time from this controller.
     */
    @Override
    public Date getETA() {
        return null;
    }

    @Override
    public long getDestinationDistance() {
        return 0;
    }

    @Override
    public int getTimeToArrival() {
        return 0;
    }

    @Override
    public void stopNavigation() {

    }

    @Override
    public void prepareNavigateToListOfContenant(ArrayList<Bav> bavList) {

    }

    @Override
    public void setSpeedWarningOption(float alertThresholdMS, float taskInterval, float alertDurationSec) {

    }

    @Override
    public void setMapNightTheme() {

    }

    @Override
    public void setRouteOption(float maxComfortDetour, float maxFastestSpeed, float maxShortestSpeed, float maxCyclingSpeed, float maxWalkingSpeed, int defaultVehicleID, String avoidBarrierList, int cbxRouteThreeIndex, int trackMode, boolean bAvoidTollRoads, boolean bAvoidFerry, boolean bAvoidMotorway, boolean bAvoidFreeway, boolean bAvoidTraffic_Handcap, boolean bAvoidParkingTax, boolean bShortestRoute) {

    }

    @Override
    public void setEnabledZoomAuto(boolean bEnabledZoomAuto){
    }

    @Override
    public void setInfoTrafficEnabled(boolean bEnabled) {}

    @Override
    public void setSpeedWarningEnabled(boolean bEnable) {

    }

    @Override
    public void setMapDayTheme() {

    }

    @Override
    public void loadGuidanceVoice() {

    }

    @Override
    public void setManoeuvreSpeakAuthorized(boolean isPaused) {

    }

    @Override
    public void enableCartoTouch() {

    }

    @Override
    public void disableCartoTouch() {

    }

    @Override
    public long getNextManeuvreDistance() {
        return 0;
    }

    /**
     * Returns an empty string rather than null.
     */
    @Override
    public String getNextManeuvreIcoName() {
        return "";
    }

    @Override
    public void clearAllPavOnMap() {

    }

    @Override
    public void setTrackingStatus(boolean bActived) {

    }

    @Override
    public void addOneParent(InAppNavigationManager.InAppNavigationControllerCallBack callBack) {

    }

    @Override
    public void centerMapOnPoint(double latitude, double longitude, int zoom) {

    }

    @Override
    public void centerMapOnCurrentPos() {

    }

    @Override
        public void closeAndRemoveAllFloatingMenu() {

    }

    @Override
    public void setMapScheme(int newScheme) {

    }

    @Override
    public void setSchowTruckRestriction(boolean bShow) {

    }

    @Override
    public void setExtrudedBuildingVisibility(boolean bActived) {

    }

    @Override
    public void configurePathToMap(String path) {

    }

    @Override
    public void prepareNavigateToTroncon(Troncon t) {

    }

    @Override
    public double getDistanceBetweenTwoPoint(double latOrg, double lonOrg, double latDest, double lonDest) {
        return 0;
    }

    @Override
    public boolean forceRefreshPointsNoir(boolean bForce) {
        return false;
    }

    @Override
    public void setLastKnownPosition(double latitude, double longitude){

    }

    @Override
    public void setDistanceMargeZoneRestrictionPn(int distance){

    }

    @Override
    public void setDistanceLimitZoneRestrictionPn(int distance){

    }


    @Override
    public boolean isGuidanceStarted() {
        return false;
    }

    @Override
    public void showPointsNoirsOnMap(ArrayList<PointNoir> pointNoirs) {

    }

    @Override
    public void showContenantWithCustomIcon(Bav bav, Bitmap bmp) {

    }

    @Override
    public boolean AddPenaltyToGetRigthDirection(double lat, double lng, int iIdTypePenalty) {
        return false;
    }

    @Override
    public boolean DelPenaltyToGetRigthDirectionDestination() {
        return false;
    }

    @Override
    public void showMarker(double lat, double lng) {

    }

    @Override
    public void setCenterFixedCursorPosition(PointF centerFixedCursor) {

    }

    @Override
    public boolean isMarkerVisible(int markerId) {
        return false;
    }

    @Override
    public void geocodeRequest(String sLookHouseStreet, double dLat, double dLon) {

    }

    @Override
    public void reverseGeocodeRequest(double latitude, double longitude) {

    }

    @Override
    public boolean isPositionVisible(double latitude, double longitude) {
        return false;
    }

    @Override
    public void showContenantWithCustomIcon(Bav bav, Bitmap bmp, boolean bFoundMarker) {

    }
}
