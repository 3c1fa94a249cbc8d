package fr.garrivex.pilotings.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.PauseFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ManageDeliveryActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.lading.ManageLadingActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.ParametersManager;
import java.util.Date;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen that reacts to GPS fixes, Kelina frames, chrono changes and weighing events. It
 * drives the no-touch-while-driving overlay, the pause screen and the injection of the Kelina
 * position into the GPS provider.
 */
public class MainActivity extends BaseActivity implements MessageManager.MessageManagerCallback, Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback {
    protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);
    //Reference tout au long du projet au fragment courant
    protected static FragmentAdapter mCurrentFragment;
    protected static Integer mCurrentModule;
    private boolean mBluetoothConnected = false;
    private boolean useKelinaGPS = false;
    Runnable runnableShowPauseFragment;
    Handler handlerShowPauseFragment = new Handler();
    private long timeAtLastTrameReceived = 0;
    private long intervalBetweenTrameReceived = 0;
    private int nbTramesPerdues = 0;
    private long totalTimeIntervals = 0;
    private Date lastDateReveivedInfoGPS  = new Date();
    private LinearLayout mLinearLayoutNoTouchInDrive;
    private MenuItem mOptionPoids;
    private MenuItem mOptionTemperature;
    private CheckLockingScreenTask checkTask = null;
    private CheckLifeTrameTask mCheckLifeTrameTask = null;
    private CheckLifeBlueToothTrameTask mCheckLifeBlueToothTrameTask = null;
    private CheckLifeKelina3TrameTask mCheckLifeKelinaTrameTask = null;
    private Date mDateLastTrameInfo = null;
    private LocationManager mLocationManager = null;
    private String mocLocationProvider;
    private long elapsedTimeNanos = 0;
    private long currentTime = System.currentTimeMillis();

    private Location mockLocation;
    private LocationListener mockLocationListener;

    private boolean isControllerPrepared = false;
    private int nbTrame = 0;
    private int lastImputationChrono = -1;
    private Date dateLastChangeImputationChrono = null;


    /**
     * Counts down in one-second steps. If nobody cancels it, it sends empty message 0 to sHandler.
     * Only one instance is tracked: the constructor stores itself in checkTask and run() clears it
     * on exit.
     */
    private class CheckLockingScreenTask extends Thread {
        private int mTimeToWaitBeforeReleaseLock = 10;
        private boolean mNeedToRun = true;

        public CheckLockingScreenTask() {
            checkTask = this;
        }

        public void changeTime (int time) {
            mTimeToWaitBeforeReleaseLock = time;
        }

        public void changeNeedToRun (boolean needToRun) {
            mNeedToRun = needToRun;
        }

        public void run() {
            // Each fast fix calls changeTime(10), so the message fires only after 10 s with no fix
            // that resets the countdown.
            while (mNeedToRun && mTimeToWaitBeforeReleaseLock > 0) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                mTimeToWaitBeforeReleaseLock --;
            }
            if (mNeedToRun) {
                sHandler.sendEmptyMessage(0);
            }
            checkTask = null;
        }
    }

    @Override
    public void posUpdatedSoDoSomething() {

        // With module 23 and a current mission, the time since the previous fix is split by gap
        // size. For example, 2500 ms counts as driving and 6000 ms counts as collection. The first
        // gap runs from activity creation.
        if (ModuleManager.getInstance().haveModuleOfId(23) && MissionBavManager.getInstance().getCurrentMission() != null) {
            Date date = new Date();
            long diff = date.getTime() - lastDateReveivedInfoGPS.getTime();
            if (diff > 4000) {
                MissionBavManager.getInstance().getCurrentMission().addTempsCollecte(diff);
            } else {
                MissionBavManager.getInstance().getCurrentMission().addTempsConduite(diff);
            }

            lastDateReveivedInfoGPS = new Date();
        }

        if (mOptionTemperature != null) {
            mOptionTemperature.setTitle(Gps.getInstance().getNbSatellite() + " sat.");
        }

        if (mOptionPoids != null) {
            mOptionPoids.setTitle(Global.poidsTotal + " KG");
        }

        // Everything below this line only drives the blocking overlay.
        if (!Global.needToBlockWhenDriving) {return;}

        LOG.debug("posUpdatedSoDoSomething in MainActivity, dateGPS : " + Gps.getDatetime(Gps.DEBUG_FORMAT) + " || vitesse : " + Gps.getInstance().getSpeed());

        //Lorsque la position est mise à jour, je regarde si je suis au dessus de la vitesse fixé si j'ai besoin de bloquer l'utilisateur
        try {
            if (Gps.getInstance().isPositionValid()) {
                // Below the speed threshold, or while an auto refresh is pending, the overlay is
                // hidden and the lock countdown is cancelled.
                if ((Gps.getInstance().getVitInKmPerHour() < Global.sSpeedToBlock || !Global.needToBlockWhenDriving || Global.needToRefreshAuto)) {
                    LOG.debug("posUpdatedSoDoSomething in MainActivity : hide NoTouchInDrive (GPS valid), dateGPS : " + Gps.getDatetime(Gps.DEBUG_FORMAT) + " || vitesse : " + Gps.getInstance().getSpeed());
                    mLinearLayoutNoTouchInDrive.setVisibility(View.GONE);
                    if (checkTask != null) {
                        checkTask.changeNeedToRun(false);
                    }
                    // needToRefreshAuto is cleared only outside the three action fragments, so
                    // inside them it keeps the overlay hidden across fixes.
                    if (mCurrentFragment.getClass() != ManageDeliveryActionFragment.class && mCurrentFragment.getClass() != ManageLadingActionFragment.class && mCurrentFragment.getClass() != ManageWaitingFragment.class) {
                        Global.needToRefreshAuto = false;
                    }
                } else {
                    LOG.debug("posUpdatedSoDoSomething in MainActivity : show NoTouchInDrive (GPS valid), dateGPS : " + Gps.getDatetime(Gps.DEBUG_FORMAT) + " || vitesse : " + Gps.getInstance().getSpeed());
                    // At or above the threshold the overlay is shown. The countdown is started, or
                    // rewound to 10 s if it is already running.
                    mLinearLayoutNoTouchInDrive.setVisibility(View.VISIBLE);
                    if (checkTask == null) {
                        new CheckLockingScreenTask().start();
                    } else {
                        checkTask.changeTime(10);
                    }
                }
            } else {
                LOG.debug("posUpdatedSoDoSomething in MainActivity : hide NoTouchInDrive (GPS not valid), dateGPS : " + Gps.getDatetime(Gps.DEBUG_FORMAT) + " || vitesse : " + Gps.getInstance().getSpeed());
                // Without a valid position the overlay is never shown.
                mLinearLayoutNoTouchInDrive.setVisibility(View.GONE);
                if (checkTask != null) {
                    checkTask.changeNeedToRun(false);
                }
            }
        } catch (Exception e) {
            LOG.error("Exception in posUpdatedSoDoSomething : " + e.getMessage());
        }
    }


    @Override
    public void newTrameInfoAvailable() {

        try {

            mBluetoothConnected = true;
            Date currentDate = new Date();
            long interval = 0;
            // On the first frame the interval stays 0, so the clocks below are not advanced.
            if (mDateLastTrameInfo != null) {
                interval = currentDate.getTime() - mDateLastTrameInfo.getTime();
            }
            mDateLastTrameInfo = currentDate;
            // Each watchdog thread is started only once and never in demo mode.
            if (!Global.isDemo) {
                if (mCheckLifeTrameTask == null) {
                    mCheckLifeTrameTask = new CheckLifeTrameTask();
                    mCheckLifeTrameTask.start();
                }

                if (mCheckLifeBlueToothTrameTask == null) {
                    mCheckLifeBlueToothTrameTask = new CheckLifeBlueToothTrameTask();
                    mCheckLifeBlueToothTrameTask.start();
                }
                if (mCheckLifeKelinaTrameTask == null) {
                    mCheckLifeKelinaTrameTask = new CheckLifeKelina3TrameTask();
                    mCheckLifeKelinaTrameTask.start();
                }
            }
            // Position du boîtier Kelina injectée comme fournisseur GPS de test
            if (DeviceConfigHelper.getInstance().isUseKelinaGPS() && KelinaManager.getInstance().trameinfo.getNbsat() >= 3) {

                // A null mLocationManager means the test provider is not installed yet, so this
                // block runs once per installation.
                if (mLocationManager == null) {
                    currentTime = System.currentTimeMillis();
                    mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                    useKelinaGPS = true;
                    mocLocationProvider = LocationManager.GPS_PROVIDER;

                    // check permission else return ...
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Returning here skips the chrono and frame statistics for this frame.
                        return;
                    }
                    // This listener is kept only so that removeGPSTestProvider can pass it to
                    // removeUpdates.
                    mockLocationListener = new LocationListener() {
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }

                        @Override
                        public void onLocationChanged(Location location) {

                        }
                    };



                    // Replacing GPS_PROVIDER with a test provider throws SecurityException unless
                    // the app is the selected mock location app. The outer catch then ends
                    // processing of this frame.
                    mLocationManager.addTestProvider(mocLocationProvider, false, true,
                            false, false, true,
                            true, true, 0, 5);
                    mLocationManager.setTestProviderEnabled(mocLocationProvider, true);
                    mLocationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER,
                            LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                }
                if (interval != 0) {
                    // Milliseconds to nanoseconds: an interval of 1000 ms adds 1 000 000 000 ns.
                    elapsedTimeNanos += 1000000 * interval;
                    currentTime += interval;
                }

                if (mockLocation == null) {
                    mockLocation = new Location(mocLocationProvider);
                } else {
                    mockLocation.reset();
                }
                // setTestProviderLocation rejects a Location that has no time, no elapsed realtime
                // or no accuracy, so all three are set before it is sent.
                mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                mockLocation.setTime(System.currentTimeMillis());
                mockLocation.setProvider(mocLocationProvider);

                mockLocation.setAltitude(0);
                if (Build.VERSION.SDK_INT >= 26) {
                    mockLocation.setBearingAccuracyDegrees(1f);
                    mockLocation.setVerticalAccuracyMeters(1f);
                    mockLocation.setSpeedAccuracyMetersPerSecond(1f);
                }
                mockLocation.setAccuracy(5f);

                mockLocation.setLatitude(KelinaManager.getInstance().trameinfo.getLatitude());
                mockLocation.setLongitude(KelinaManager.getInstance().trameinfo.getLongitude());
                try {
                    float speedKPH = KelinaManager.getInstance().trameinfo.getVitesse();
                    // The frame gives km/h and Location expects m/s. For example, 90 km/h becomes
                    // 25 m/s.
                    mockLocation.setSpeed(speedKPH / 3.6f);
                } catch (Exception e) {
                    LOG.error("error set speed in mocklocation" + e.getMessage());
                    // If reading the speed fails, a fixed 2 m/s is sent.
                    mockLocation.setSpeed((float) 2);
                }

                mockLocation.setBearing(KelinaManager.getInstance().trameinfo.getCap());

                Bundle bundle = new Bundle();
                // The satellite count travels in the "satellites" extra.
                bundle.putInt("satellites", KelinaManager.getInstance().trameinfo.getNbsat());
                mockLocation.setExtras(bundle);

                mLocationManager.setTestProviderLocation(mocLocationProvider, mockLocation);


            } else if (mLocationManager != null) {
                removeGPSTestProvider();
            }

            if (!isControllerPrepared) {
                isControllerPrepared = NavToManager.getInstance().prepareController();
            }

            // -1 means no frame has been seen yet. On the first frame, value 3 opens the pause
            // screen at once, unless the pause screen is already current or was the previous
            // class.
            if (lastImputationChrono == -1) {
                lastImputationChrono = KelinaManager.getInstance().trameinfo.getImputationchrono();
                if (lastImputationChrono == 3) {
                    //Le chrono est en pause
                    if (mCurrentFragment.getClass() != PauseFragment.class && Global.sPreviousClass != PauseFragment.class) {
                        if (mCurrentModule == null) {
                            mCurrentModule = -1;
                        }

                        // Records the fragment shown before the pause.
                        Global.sPreviousClass = mCurrentFragment.getClass();
                        createNewFragment(PauseFragment.class);
                    }
                }
                LOG.debug("first imputation received  " + lastImputationChrono);
                dateLastChangeImputationChrono = new Date();
            } else {
                int imputationchrono = KelinaManager.getInstance().trameinfo.getImputationchrono();
                if (lastImputationChrono != imputationchrono) {
                    //Le chrono a été modifié
                    LOG.error("New imputation received : " + imputationchrono);
                    if (imputationchrono == 3) {
                        //On lance la pause
                        handlerShowPauseFragment = new Handler();
                        runnableShowPauseFragment = new Runnable() {
                            public void run() {
                                if (mCurrentModule == null) {
                                    mCurrentModule = -1;
                                }

                                Global.sPreviousClass = mCurrentFragment.getClass();
                                createNewFragment(PauseFragment.class);
                            }
                        };
                        if (Global.isPilotingDevice()) {
                            //On démarre la pause après une minute
                            handlerShowPauseFragment.postDelayed(runnableShowPauseFragment, 60000);
                        } else {
                            handlerShowPauseFragment.postDelayed(runnableShowPauseFragment, 1);
                        }


                    } else if (lastImputationChrono == 3) {
                        //On quitte la pause
                        if (mCurrentFragment.getClass() == PauseFragment.class) {
                            ((PauseFragment) mCurrentFragment).stopPause();
                        } else {
                            // When the pause screen is not displayed, leaving the pause clears its
                            // stored state directly.
                            Global.sDateStartPause = null;
                            Global.sPreviousClass = null;
                        }
                        try {
                            // This cancels a delayed pause that has not fired yet, for example
                            // when the chrono leaves 3 within the minute.
                            handlerShowPauseFragment.removeCallbacks(runnableShowPauseFragment);
                        } catch (Exception e) {
                            LOG.error("Impossible d'annuler la mise en pause : " + e.getMessage());
                        }
                    }
                    lastImputationChrono = imputationchrono;
                    dateLastChangeImputationChrono = new Date();
                } else {

                    // If the chrono stays at 0 for longer than delayRestartDriving minutes, the
                    // action activity is closed automatically. The default "15" gives 900000 ms. A
                    // non-numeric parameter throws, and the outer catch ends processing of this
                    // frame.
                    if (lastImputationChrono == 0) {
                        long delay = Long.parseLong(ParametersManager.getInstance().getParam("delayRestartDriving", "15"));
                        long diff = currentDate.getTime() - dateLastChangeImputationChrono.getTime();
                        if (diff > delay * 60 * 1000) {
                            LOG.debug("cloture auto 15 min driving : ");
                            checkClotureActionActivity(-1);
                        }
                    }
                    // Here the value has not changed. A steady 0, 1 or 2 while the pause screen is
                    // still shown ends the pause.
                    if (imputationchrono == 0 || imputationchrono == 1 || imputationchrono == 2) {
                        //On quitte la pause
                        if (mCurrentFragment.getClass() == PauseFragment.class) {
                            ((PauseFragment) mCurrentFragment).stopPause();
                            try {
                                handlerShowPauseFragment.removeCallbacks(runnableShowPauseFragment);
                            } catch (Exception e) {
                                LOG.error("Impossible d'annuler la mise en pause : " + e.getMessage());
                            }
                        }
                    }
                }
            }

            // The reception start time is set on the first frame only.
            if(Global.dateDebutReceptionTrame == 0){
                Global.dateDebutReceptionTrame = new Date().getTime();
            }

            // The long division truncates before the widening, so these are whole seconds.
            double timeReceptionTrame = (new Date().getTime() - Global.dateDebutReceptionTrame) / 1000;

            // While no frame has been counted and less than 15 s have passed, the start time
            // follows the latest frame.
            if(nbTrame == 0 && timeReceptionTrame<15){
                Global.dateDebutReceptionTrame = new Date().getTime();
            }

            double timeReceptionTrame2 = (new Date().getTime() - Global.dateDebutReceptionTrame) / 1000;

            // Any frame within the first second after the start resets the counter.
            if(timeReceptionTrame2==0) {
                nbTrame = 0;
            }

            nbTrame++;

            if ((new Date().getTime() - timeAtLastTrameReceived) > 1.5 * intervalBetweenTrameReceived) {
                // A gap longer than 1.5 times the mean interval adds gap / (1.5 × mean),
                // truncated, to the lost-frame count. For example, a mean of 1000 ms and a gap of
                // 4000 ms add 2.
                nbTramesPerdues += (new Date().getTime() - timeAtLastTrameReceived)/(1.5 * intervalBetweenTrameReceived);
            }
            // The lost-frame count is kept at zero or above.
            if(nbTramesPerdues < 0){nbTramesPerdues = 0;}

            if (timeAtLastTrameReceived != 0) {
                totalTimeIntervals += new Date().getTime() - timeAtLastTrameReceived;
                // Mean interval = sum of gaps / frames counted, in integer milliseconds. nbTrame
                // includes the first frame, which has no gap.
                intervalBetweenTrameReceived = totalTimeIntervals / nbTrame;
            }
            timeAtLastTrameReceived = new Date().getTime();
        }catch (Exception e){
            LOG.error("newTrameInfoAvailable : " + e.getMessage());
        }
    }

    /**
     * This runs only while the Kelina position is injected. A failure part way through skips the
     * remaining removal steps, but Gps is still reconfigured from the device settings and the flag
     * is cleared.
     */
    private void removeGPSTestProvider() {
        if (useKelinaGPS) {
            LocationManager locationManager;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                locationManager.removeUpdates(mockLocationListener);
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, false);
                locationManager.clearTestProviderEnabled(LocationManager.GPS_PROVIDER);
                // Clearing mLocationManager lets the next qualifying frame install the provider
                // again.
                mLocationManager = null;
                mockLocationListener = null;
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                LOG.error("Remove GPS Test provider success");
            } catch (Exception e) {
                LOG.error("Remove GPS Test provider error : " + e.getLocalizedMessage());
            }
            if (locationManager != null) {
                Gps.getInstance().configure(getApplicationContext(), DeviceConfigHelper.getInstance().getGpsMinTime(), DeviceConfigHelper.getInstance().getGpsMinDistance());
            }
            useKelinaGPS = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.NewTramePeseeReceivedEvent event){
        try{
            LOG.error("NewTramePeseeReceivedEvent MainAct: pds="+event.getPoidsPeseeReceived()+";pdsT="+Global.poidsTotal);
            // Adds the received weighing to the current total. A non-numeric poidsTotal throws,
            // and the catch below logs it.
            updatePoidsTotal(Double.parseDouble(Global.poidsTotal) + event.getPoidsPeseeReceived());

        }catch (Exception e){
            LOG.error("newTrameInfoAvailable err: "+e.getMessage());
        }
    }

    /**
     * Returns before storing anything when the menu item does not exist yet. Colour by load: below
     * 50 % is green, between 50 % and 90 % is orange, above 90 % is red with 24 sp text. Exactly
     * 50 or 90 falls through to green. For example, 9500 of 10000 kg is 95 %, which shows red.
     */
    public void updatePoidsTotal(double poids) {
        try {
            if (mOptionPoids == null) {return;}
            Global.poidsTotal = String.valueOf(poids);
            double poidsMaxVehicule = (double) ClientManager.getInstance().getClient().getPoidsMaxVehicule();
            // Double division does not throw: a maximum of 0 gives Infinity (red), or NaN when the
            // weight is also 0 (green).
            double percentage = ((poids * 100) / poidsMaxVehicule);
            SpannableString spanString = new SpannableString(Global.poidsTotal + " KG ");
            int COLOR_GREEN = Color.GREEN;
            int COLOR_ORANGE = Color.rgb(255, 165, 0);
            int COLOR_RED = Color.RED;
            int color;
            if (percentage < 50) {
                color = COLOR_GREEN;
            }else if (percentage < 90 && percentage > 50) {
                color = COLOR_ORANGE;
            }else if (percentage > 90) {
                color = COLOR_RED;
            }else{
                color = COLOR_GREEN;
            }
            spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);

            View view = findViewById(R.id.action_weigth);

            if (view != null && view instanceof TextView) {
                ((TextView) view).setTextColor(color);
                if(percentage > 90){
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                }
            }
            mOptionPoids.setTitle(spanString);
            // stockage poids total
            SharedPreferences prefsTemp = getSharedPreferences("PREFS_POIDS_TOTAL", MODE_PRIVATE);
            SharedPreferences.Editor editorTemp = prefsTemp.edit();
            // commit writes synchronously. The total is stored under PREFS_POIDS_TOTAL /
            // POIDS_TOTAL.
            editorTemp.putString("POIDS_TOTAL", Global.poidsTotal).commit();
        } catch (Exception e) {
            LOG.error("mAct updatePoidsTotal err: "+e.getMessage());
        }
    }

    @Override
    public void connectionLost() {
        LOG.error("bt is not connected");
    }

    @Override
    public void connectionOK() {

        LOG.error("bt is connected");
        //On lance une tâche pour vérifier que l'on reçoit bien des trames ...
        if (mCheckLifeTrameTask == null) {
            mCheckLifeTrameTask = new CheckLifeTrameTask();
            mCheckLifeTrameTask.start();
        }
    }

    /**
     * Stores the closing type, saves the activity, then force-closes it using the date of the last
     * chrono change. Automatic closing passes -1. If one of the action screens is showing, back
     * navigation leaves it.
     */
    public void checkClotureActionActivity(int typeCloture) {
        OT ot = ActionActivityManager.getInstance().getActionActivity();
        if (ot != null) {
            ot.setActivityTypeCloture(typeCloture);
            ActionActivityManager.getInstance().saveActionActivity(ot);
            ActionActivityManager.getInstance().forceCloseActionActivity(ot, dateLastChangeImputationChrono);
            if (mCurrentFragment.getClass() == ManageDeliveryActionFragment.class || mCurrentFragment.getClass() == ManageLadingActionFragment.class || mCurrentFragment.getClass() == ManageWaitingFragment.class) {
                onBackPressed();
            }
        }
    }

}
