/*
 * Runs a start-up screen that checks five links in turn (Kelina link, Kelina GPS position, device
 * GPS, identification link and data link) and shows each row as waiting, OK or failed.
 * onConfigured binds the views, wires the buttons and icon taps, and then calls doVerifications.
 * That method blinks every pending icon and starts a background thread that polls each unchecked
 * link through its start...Check method. Each poll ends by posting the matching check... method to
 * the UI thread, which repaints the row, stops its blink and sets one of five shared OK flags.
 * Those flags decide what gets rechecked, whether the alert text shows and whether a retry popup
 * appears, while kelinaGPSConnection is fed separately by GPSdClient callbacks.
 */
package fr.garrivex.pilotings.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.GPSdClient;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

/**
 * Registered with GPSdClient as a listener in onConfigured and removed again on leaving, so Kelina
 * GPS status changes land in kelinaGPSConnection while the screen is open.
 */
public class CheckConnectivityActivity extends BaseActivity implements GPSdClient.GPSEventListener {

    /**
     * Base wait in milliseconds before the first poll of most checks; the Kelina GPS check instead
     * waits five times this, 2500 ms, before every poll.
     */
    public static final int INITIAL_DELAY = 500;
    private TextView textViewTitreVerif;
    private TextView textViewAlerte;
    private ImageView imageKelina;
    private ImageView imageGPSKelina;
    private ImageView imageGPS;
    private ImageView imageIdent;
    private ImageView imageData;

    private TextView textViewKelina;
    private TextView textViewGPSKelina;
    private TextView textViewGPS;
    private TextView textViewIdent;
    private TextView textViewData;
    private Button buttonAnnuler;
    private Button buttonValider;
    /**
     * Result of the last check for each row. They start false and are written only by the matching
     * check... method on the UI thread. They make a retry skip rows that already passed, both in
     * doVerifications and in the icon tap handlers.
     */
    private boolean isGpsOK = false;
    private boolean isKelinaOK = false;
    private boolean isKelinaGPSOk = false;
    private boolean isIdentOK = false;
    private boolean isDataOK = false;
    /**
     * Last status pushed by GPSdClient through onDeviceStatusChanged. It is null until the first
     * callback, and both isKelinaGPSOk and checkKelinaGPSConnection treat null as a failure.
     */
    private GPSdClient.KelinaGPSConnection kelinaGPSConnection;

    @Override
    protected void onBeforeCreate() {
        super.onBeforeCreate();
        // Installs the crash handler before any UI is built, then applies the no-title-bar theme
        // taken from the device config.
        FatalExceptionHandler.init(this);
        setTheme(DeviceConfigHelper.getInstance().getThemeIDNoTitleBar());
        this.getTheme().applyStyle(DeviceConfigHelper.getInstance().getThemeIDNoTitleBar(), true);
    }

    @Override
    protected void onConfigured(Bundle savedInstanceState) {
        super.onConfigured(savedInstanceState);

        // Registers this screen with GPSdClient before doVerifications calls connect(3), so the
        // listener is in place ahead of the first Kelina GPS poll.
        GPSdClient.getInstance().addParent(this);

        setContentView(R.layout.layout_check_connectivity);
        textViewTitreVerif = findViewById(R.id.textViewTitreCheckConnectivity);
        textViewAlerte = findViewById(R.id.textViewAlertMessage);
        imageKelina = findViewById(R.id.imageViewVerifKelina);
        imageGPSKelina = findViewById(R.id.imageViewVerifGPSKelina);
        imageGPS = findViewById(R.id.imageViewVerifGPS);
        imageIdent = findViewById(R.id.imageViewVerifIdentification);
        imageData = findViewById(R.id.imageViewVerifData);

        textViewKelina = findViewById(R.id.textViewVerifKelina);
        textViewGPSKelina = findViewById(R.id.textViewVerifGPSKelina);
        textViewGPS = findViewById(R.id.textViewVerifGPS);
        textViewIdent = findViewById(R.id.textViewVerifIdentification);
        textViewData = findViewById(R.id.textViewVerifData);


        textViewTitreVerif.setText("Vérification des connexions");


        // Every row starts on its waiting icon; doVerifications repaints pending rows the same way
        // and adds the blink.
        imageKelina.setImageResource(R.drawable.kelina_attente);
        imageGPSKelina.setImageResource(R.drawable.gps_attente);
        imageGPS.setImageResource(R.drawable.gps_attente);
        imageIdent.setImageResource(R.drawable.identification_attente);
        imageData.setImageResource(R.drawable.data_attente);

        textViewKelina.setText("Connexion Kelina");
        textViewGPSKelina.setText("Position GPS Kelina");
        textViewGPS.setText("Position GPS");
        textViewIdent.setText("Connexion Identification");
        textViewData.setText("Connexion Data");

        buttonAnnuler = findViewById(R.id.buttonAnnulerCheckConnectivity);
        buttonValider = findViewById(R.id.buttonNextCheckConnectivity);

        buttonAnnuler.setText("ANNULER");
        buttonValider.setText("DEMARRER");
        // The start button stays hidden until the background pass in doVerifications finishes, and
        // it is then shown whether or not the checks passed.
        buttonValider.setVisibility(View.INVISIBLE);

        buttonAnnuler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling moves to AvertissementActivity and closes this screen; onDestroy then
                // unregisters it from GPSdClient.
                Intent intent = new Intent(CheckConnectivityActivity.this, AvertissementActivity.class);
                CheckConnectivityActivity.this.startActivity(intent);
                CheckConnectivityActivity.this.finish();
            }
        });
        buttonValider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finCklNbab is sent only when both the Kelina link and the identification link
                // passed; the move to LoadingDataActivity happens in every case.
                if(isKelinaOK && isIdentOK) {
                    KelinaManager.getInstance().finCklNbab();
                }
                Intent intent = new Intent(CheckConnectivityActivity.this, LoadingDataActivity.class);
                CheckConnectivityActivity.this.startActivity(intent);
                GPSdClient.getInstance().removeParent(CheckConnectivityActivity.this);
                CheckConnectivityActivity.this.finish();
            }
        });
        // Tapping a row's icon reruns only that check, and only when it has not passed. The start
        // button is hidden and the row is set back to waiting and blinking. After a fixed delay,
        // the check, the alert text and the button are refreshed. The data row and both GPS rows
        // wait 1000 ms; the Kelina and identification rows wait 2000 ms.
        imageData.setOnClickListener(v -> {
            if (isDataOK) return;

            buttonValider.setVisibility(View.GONE);
            imageData.setImageResource(R.drawable.data_attente);
            textViewData.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageData);
            imageData.postDelayed(() -> runOnUiThread(() -> {
                checkDataConnection();
                checkIfError();
                buttonValider.setVisibility(View.VISIBLE);
            }), 1000);
        });

        imageIdent.setOnClickListener(v -> {
            if (isIdentOK) return;
            buttonValider.setVisibility(View.GONE);
            imageIdent.setImageResource(R.drawable.identification_attente);
            textViewIdent.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageIdent);

            // The hello request goes out before the 2000 ms wait, so the later
            // checkIdentificationConnection reads the status after that request was sent.
            KelinaManager.getInstance().getMsgHelloNbab();

            imageIdent.postDelayed(() -> runOnUiThread(() -> {
                checkIdentificationConnection();
                checkIfError();
                buttonValider.setVisibility(View.VISIBLE);
            }), 2000);
        });
        imageKelina.setOnClickListener(v -> {
            if (isKelinaOK) return;
            buttonValider.setVisibility(View.GONE);
            imageKelina.setImageResource(R.drawable.kelina_attente);
            textViewKelina.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageKelina);
            imageKelina.postDelayed(() -> runOnUiThread(() -> {
                checkKelinaConnection();
                checkIfError();
                buttonValider.setVisibility(View.VISIBLE);
            }), 2000);
        });

        imageGPS.setOnClickListener(v -> {
            if (isGpsOK) return;
            buttonValider.setVisibility(View.GONE);
            imageGPS.setImageResource(R.drawable.gps_attente);
            textViewGPS.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageGPS);

            imageGPS.postDelayed(() -> runOnUiThread(() -> {
                checkGPSConnection();
                checkIfError();
                buttonValider.setVisibility(View.VISIBLE);
            }), 1000);
        });

        imageGPSKelina.setOnClickListener(v -> {
            if (isKelinaGPSOk) return;
            buttonValider.setVisibility(View.GONE);
            imageGPSKelina.setImageResource(R.drawable.gps_attente);
            textViewGPSKelina.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageGPSKelina);

            imageGPSKelina.postDelayed(() -> runOnUiThread(() -> {
                checkKelinaGPSConnection();
                checkIfError();
                buttonValider.setVisibility(View.VISIBLE);
            }), 1000);
        });

        // Runs last so every view field and click handler above is set before the checks touch
        // them.
        doVerifications();
    }

    /**
     * Sets every failed or unchecked row back to waiting, then polls only those rows, one after
     * the other, on one new thread. With all five failing, the worst case is Kelina 4500 ms,
     * Kelina GPS 7500 ms, device GPS 2500 ms, identification 10500 ms and data 2500 ms. That is
     * about 27.5 s before the start button reappears.
     */
    private void doVerifications() {
        if (!isDataOK) {
            imageData.setImageResource(R.drawable.data_attente);
            textViewData.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageData);
        }
        if (!isKelinaGPSOk) {
            imageGPSKelina.setImageResource(R.drawable.gps_attente);
            textViewGPSKelina.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageGPSKelina);
        }
        if (!isGpsOK) {
            imageGPS.setImageResource(R.drawable.gps_attente);
            textViewGPS.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageGPS);
        }
        if (!isIdentOK) {
            imageIdent.setImageResource(R.drawable.identification_attente);
            textViewIdent.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageIdent);
        }
        if (!isKelinaOK) {
            imageKelina.setImageResource(R.drawable.kelina_attente);
            textViewKelina.setTextColor(getResources().getColor(R.color.blue_citipav_primary_dark));
            blinkImage(imageKelina);
        }

        // The blocking sleeps in the start...Check methods run here, off the UI thread, and each
        // method still posts its row update back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {

                    if (!isKelinaOK) {
                        startKelina3Check();
                    }
                    if (!isKelinaGPSOk) {
                        startKelinaGPSCheck();
                    }
                    if (!isGpsOK) {
                        startGpsCheck();
                    }
                    if (!isIdentOK) {
                        startNbabCheck();
                    }
                    if (!isDataOK) {
                        startDataConnectionCheck();
                    }

                    // Posted after all five polls, so it is queued behind their own runOnUiThread
                    // updates and sees the flags they set.
                    runOnUiThread(new Runnable() {


                        @Override
                        public void run() {
                            buttonValider.setVisibility(View.VISIBLE);
                            checkIfError();
                            // When every flag is true nothing more happens. If any flag is false,
                            // a popup opens. Its Réessayer button hides the start button and runs
                            // doVerifications again for the failed rows only. Fermer just closes
                            // the popup and leaves the start button usable.
                            if (isDataOK && isKelinaGPSOk && isGpsOK && isIdentOK && isKelinaOK) {
                                return;
                            } else {
                                PilotingUtils.showPopUp(
                                        CheckConnectivityActivity.this,
                                        "",
                                        null,
                                        TextManager.getInstance().convert("Une ou plusieurs vérifications ont échoué") + "\n" + TextManager.getInstance().convert("Continuer ?"),
                                        TextManager.getInstance().convert("Réessayer"),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                buttonValider.setVisibility(View.GONE);
                                                doVerifications();
                                                dialog.dismiss();
                                            }
                                        },
                                        TextManager.getInstance().convert("Fermer"),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        },
                                        false
                                );
                            }

                        }
                    });
                } catch (InterruptedException e) {
                    // If the thread is interrupted during a sleep, the final UI step is never
                    // posted, so the start button stays hidden and no popup appears.
                    e.printStackTrace();
                }
            }


            ;
        }.start();
    }

    /**
     * Polls the Kelina link up to three times and stops early on success, waiting 500, 2000 and
     * 2000 ms. The loop result only ends the polling; the row is painted by checkKelinaConnection,
     * which reads the link state again.
     */
    private void startKelina3Check() throws InterruptedException {
        boolean isCheckActive = false;
        for (int i = 0; i < 3 && !isCheckActive; i++) {
            Thread.sleep(i == 0 ? INITIAL_DELAY : 2000);
            isCheckActive = isKelinaConnectionOk();
        }

        runOnUiThread(() -> checkKelinaConnection());
    }

    /**
     * Asks GPSdClient to connect with argument 3, then reads kelinaGPSConnection every 2500 ms, up
     * to three times, so the check takes at most 7500 ms.
     */
    private void startKelinaGPSCheck() throws InterruptedException {
        GPSdClient.getInstance().connect(3);
        boolean isCheckActive = false;
        for (int i = 0; i < 3 && !isCheckActive; i++) {
            Thread.sleep(INITIAL_DELAY * 5);
            // Calls the isKelinaGPSOk() method, which reads kelinaGPSConnection, not the boolean
            // field of the same name; that field is set only by checkKelinaGPSConnection.
            isCheckActive = isKelinaGPSOk();
        }

        runOnUiThread(() -> checkKelinaGPSConnection());
    }

    /**
     * Data link: up to three polls after waits of 500, 1000 and 1000 ms, ending early once
     * connected.
     */
    private void startDataConnectionCheck() throws InterruptedException {
        boolean isCheckActive = false;
        for (int i = 0; i < 3 && !isCheckActive; i++) {
            Thread.sleep(i == 0 ? INITIAL_DELAY : 1000);
            isCheckActive = isDataConnectionOk();
        }

        runOnUiThread(() -> checkDataConnection());
    }

    /**
     * The identification link gets the longest waits, 500 ms and then 5000 ms twice, for 10500 ms
     * in total if it never comes up. The row is painted from a fresh query, not from the loop
     * result.
     */
    private void startNbabCheck() throws InterruptedException {
        boolean isCheckActive = false;
        for (int i = 0; i < 3 && !isCheckActive; i++) {
            Thread.sleep(i == 0 ? INITIAL_DELAY : 5000);
            isCheckActive =  KelinaManager.getInstance().isIdentificationConnectionOk();
        }
        CheckConnectivityActivity activity = this;
        runOnUiThread(() -> activity.checkIdentificationConnection());

    }

    /**
     * Device GPS: up to three polls after waits of 500, 1000 and 1000 ms, ending early once the
     * provider is on.
     */
    private void startGpsCheck() throws InterruptedException {
        boolean isCheckActive = false;
        for (int i = 0; i < 3 && !isCheckActive; i++) {
            Thread.sleep(i == 0 ? INITIAL_DELAY : 1000);
            isCheckActive = isGPSConnectionOk();
        }

        runOnUiThread(() -> checkGPSConnection());
    }

    /**
     * Fades the icon from full to 30 % opacity over 400 ms and back, without end, so one full
     * pulse takes 800 ms. Only stopBlinkImage ends it, and each check... method calls that after
     * painting its row.
     */
    private void blinkImage(ImageView imageView) {
        Animation anim = new AlphaAnimation(1.0f, 0.3f);
        anim.setDuration(400);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(anim);
    }

    private void stopBlinkImage(ImageView imageView) {
        imageView.clearAnimation();
    }

    /**
     * Any exception from StatutsConnection.isConnected counts as no data link instead of reaching
     * the caller.
     */
    private boolean isDataConnectionOk() {
        boolean dataResult;
        try {
            dataResult = StatutsConnection.isConnected(CheckConnectivityActivity.this);
        } catch (Exception e) {
            dataResult = false;
        }
        return dataResult;
    }

    /**
     * Paints the data row green with the OK icon or red with the failed icon, stores the result in
     * isDataOK and stops the blink. It touches views, so every caller runs it on the UI thread.
     */
    private boolean checkDataConnection() {
        boolean dataResult = isDataConnectionOk();

        if (dataResult) {
            imageData.setImageResource(R.drawable.data_ok);
            textViewData.setTextColor(getResources().getColor(R.color.green_citipav_light));
            isDataOK = true;
        } else {
            imageData.setImageResource(R.drawable.data_nok);
            textViewData.setTextColor(getResources().getColor(R.color.red_anomalie));
            isDataOK = false;
        }
        stopBlinkImage(imageData);
        return isDataOK;
    }

    /**
     * Same pattern for identification, reading the state from KelinaManager at call time rather
     * than reusing the result of the last poll.
     */
    private boolean checkIdentificationConnection() {
        boolean identResult = KelinaManager.getInstance().isIdentificationConnectionOk();

        if (identResult) {
            imageIdent.setImageResource(R.drawable.identification_ok);
            textViewIdent.setTextColor(getResources().getColor(R.color.green_citipav_light));
            isIdentOK = true;
        } else {
            imageIdent.setImageResource(R.drawable.identification_nok);
            textViewIdent.setTextColor(getResources().getColor(R.color.red_anomalie));
            isIdentOK = false;
        }
        stopBlinkImage(imageIdent);
        return isIdentOK;

    }

    /**
     * The Kelina link passes in either of two set-ups. One is Bluetooth gateway mode with the
     * gateway connected. The other is Kelina3 Wi-Fi mode with isTrameInfoSocketK3ConnectionOK and
     * isSocketMicronetK3ConnectionOK both true. With neither mode in use, it fails.
     */
    private boolean isKelinaConnectionOk() {
        boolean kelinaResult =
                (KelinaManager.getInstance().isUseBluetoothPasserelle() && KelinaManager.getInstance().isBluetoothConnectedToPasserelle())
                        ||// les 3 autres
                        (
                                KelinaManager.getInstance().isUseKelina3Wifi() && KelinaManager.getInstance().isTrameInfoSocketK3ConnectionOK() && KelinaManager.getInstance().isSocketMicronetK3ConnectionOK()
                        );

        return kelinaResult;

    }

    /**
     * Shared by the background poll and the icon tap. It repaints from the current link state and
     * overwrites isKelinaOK either way, so a row that passed earlier turns red if the link has
     * dropped.
     */
    private boolean checkKelinaConnection() {
        boolean kelinaResult = isKelinaConnectionOk();

        if (kelinaResult) {
            imageKelina.setImageResource(R.drawable.kelina_ok);
            textViewKelina.setTextColor(getResources().getColor(R.color.green_citipav_light));
            isKelinaOK = true;
        } else {
            imageKelina.setImageResource(R.drawable.kelina_nok);
            textViewKelina.setTextColor(getResources().getColor(R.color.red_anomalie));
            isKelinaOK = false;
        }

        //Fin de l'animation de clignotement
        stopBlinkImage(imageKelina);

        return isKelinaOK;
    }

    /**
     * Only tests that the system GPS provider is switched on; it does not wait for a position fix.
     */
    private boolean isGPSConnectionOk() {
        boolean statusOk;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            statusOk = true;
        } else {
            statusOk = false;
        }
        return statusOk;
    }

    /**
     * LOW_CONNECTION counts as a pass just like CONNECTED; null or any other status fails.
     */
    private boolean isKelinaGPSOk() {
        return kelinaGPSConnection == GPSdClient.KelinaGPSConnection.CONNECTED
                || kelinaGPSConnection == GPSdClient.KelinaGPSConnection.LOW_CONNECTION;
    }


    /**
     * Has three outcomes. CONNECTED paints the row green. LOW_CONNECTION paints it amber with the
     * low icon but still sets isKelinaGPSOk true. Anything else, including no status received yet,
     * paints it red.
     */
    private boolean checkKelinaGPSConnection() {
        if (kelinaGPSConnection == GPSdClient.KelinaGPSConnection.CONNECTED) {
            imageGPSKelina.setImageResource(R.drawable.gps_ok);
            textViewGPSKelina.setTextColor(getResources().getColor(R.color.green_citipav_light));
            isKelinaGPSOk = true;
        } else if (kelinaGPSConnection == GPSdClient.KelinaGPSConnection.LOW_CONNECTION) {
            imageGPSKelina.setImageResource(R.drawable.gps_low);
            textViewGPSKelina.setTextColor(getResources().getColor(R.color.dark_primary_amber));
            isKelinaGPSOk = true;
        } else {
            imageGPSKelina.setImageResource(R.drawable.gps_nok);
            textViewGPSKelina.setTextColor(getResources().getColor(R.color.red_anomalie));
            isKelinaGPSOk = false;
        }
        stopBlinkImage(imageGPSKelina);

        return isKelinaGPSOk;
    }

    /**
     * Device GPS row: red with the flag false when the provider is off, green with the flag true
     * otherwise.
     */
    private boolean checkGPSConnection() {
        boolean isGPSOk = isGPSConnectionOk();
        if (!isGPSOk) {
            imageGPS.setImageResource(R.drawable.gps_nok);
            textViewGPS.setTextColor(getResources().getColor(R.color.red_anomalie));
            isGpsOK = false;
        } else {
            imageGPS.setImageResource(R.drawable.gps_ok);
            textViewGPS.setTextColor(getResources().getColor(R.color.green_citipav_light));
            isGpsOK = true;
        }
        stopBlinkImage(imageGPS);

        return isGpsOK;
    }

    /**
     * Shows the red alert text while any of the five flags is false and hides it once all pass. It
     * is called after each full pass and after each single-row retry.
     */
    private void checkIfError() {
        if (isDataOK && isKelinaGPSOk && isIdentOK && isKelinaOK && isGpsOK) {
            textViewAlerte.setVisibility(View.GONE);
            return;
        } else {
            textViewAlerte.setText("Veuillez contacter votre responsable");
            textViewAlerte.setVisibility(View.VISIBLE);
            textViewAlerte.setTextColor(getResources().getColor(R.color.red_anomalie));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors addParent in onConfigured, so leaving by ANNULER or back unregisters too.
        GPSdClient.getInstance().removeParent(this);
    }

    /**
     * Called by GPSdClient; it only stores the status, and the polls and checks above read it
     * later.
     */
    @Override
    public void onDeviceStatusChanged(GPSdClient.KelinaGPSConnection connectionStatus) {
        kelinaGPSConnection = connectionStatus;
    }

    @Override
    public void onEndpointActivated() {
        GPSdClient.getInstance().makeSingleConnectionCheck();
    }

}
