/*
 * Shows a road-safety warning at launch and, once it is accepted, replaces itself with the next
 * screen. Acceptance can come from a tap on the button, from a countdown that fills the button's
 * progress and then clicks it, or at once when the activity is started with KEY_ALREADY_ACCEPTED.
 * onCreate sets up crash reporting and logging, then initializeActivity wipes stored data after a
 * version change, builds the views and may offer a diagnostic. onStart checks the Wi-Fi setup and
 * starts the countdown only if bAuthorizedAutoStart is still true, a flag that config, the
 * diagnostic prompt and the Wi-Fi check all write. Seven hidden taps open a code dialog whose
 * callbacks toggle demo mode and reopen the configuration screen.
 */
package fr.garrivex.pilotings.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.dd.processbutton.iml.SubmitProcessButton;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_appbasepackage.manager.addressmanager.AddressManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.option.diagnostique.DiagnosticDialog;
import fr.garrivex.pilotings.fragment.option.diagnostique.MainDiagnostiqueFragment;
import fr.garrivex.pilotings.fragment.option.diagnostique.WifiKelina3Dialog;
import fr.garrivex.pilotings.manager.ManagerManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.utils.Wificonfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives the code dialog's callbacks itself: initIHM passes this activity as the DialogPassword
 * listener, so onPasswordValid and onPasswordInValid run on this screen.
 */
public class AvertissementActivity extends BaseActivity implements DialogPassword.DialogPasswordCallback {
    /**
     * Boolean Intent extra; when true, onCreate clicks the accept button right away, so the
     * warning is skipped without waiting for the countdown.
     */
    public static final String KEY_ALREADY_ACCEPTED = "already_accepted";
    /**
     * Name of the private SharedPreferences file whose "ssid" and "pass" entries onStart reads to
     * reconnect Wi-Fi at launch.
     */
    public static final String PREF_WIFI_NAME = "PrefWifi";


    // Flags
    private boolean  bAuthorizedAutoStart = true;
    private ImageView logoDiagnostique;


    // Paramètres
    private int timeBeforeHidePopUp = 30000;


    //Controles
    private TextView textViewAvertissement;
    private SubmitProcessButton mButtonValid;
    private ScrollView scrollviewAvertisement;
    /**
     * Percentage from 0 to 100 drawn on the accept button, recomputed on every timer tick in
     * demarrerProgressBoutonAvecTimer.
     */
    private int progressButtonValue = 0;

    // annexes
    private Logger LOG = null;
    /**
     * One counter is shared by the invisible view and the warning text, so taps on either add up
     * toward seven; it goes back to zero each time the dialog opens.
     */
    private int mNumberOfClick = 0;
    private DialogPassword mDialogPassword;
    /**
     * At most one countdown is kept: demarrerProgressBoutonAvecTimer cancels any earlier one, and
     * the accept and diagnostic handlers cancel it so onFinish cannot click after the user has
     * moved on.
     */
    private CountDownTimer countDownTimer;
    private boolean needToClik = true;
    private ImageView imageViewAccept;
    private RelativeLayout relativeLayoutText;
    private RelativeLayout relativeLayoutBtn;
    /**
     * Fragment laid over the screen by setFragment; onBackPressed forwards back presses to it, and
     * while it is null a back press ends the whole process.
     */
    private FragmentAdapter currentFragment;

    /**
     * Same file name that checkVersionAppIsLast and saveInfoAppPref open by its literal value.
     */
    public static final String INFOAPP_PREF = "infoapppref";
    /**
     * Key for the version label last stored by saveInfoAppPref; its presence tells
     * checkVersionAppIsLast whether this is a fresh install.
     */
    public static final String KEY_LASTVERSIONAPP_INFOAPP_PREF = "lastversionapp";
    public static final String KEY_LASTVERSIONCODEAPP_INFOAPP_PREF = "lastversioncodeapp";


    /**
     * Only the normal result handling is kept for request code 42 or when this activity is the
     * task root.
     */
    @Override
    protected void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data
    ) {
        // For any other request code, and only when other activities sit below this one in the
        // task, this screen closes instead of handling the result.
        if (requestCode == 42 || isTaskRoot()) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            finish();
        }
    }

    // fonctions de base
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crash report, installed before super.onCreate()
        FatalExceptionHandler.init(this);

        // Normal codes
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Logger init
        LoggerFactory.getInstance().configure(
                this,
                "debug",
                Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Logs/"
        );
        // LOG must be assigned before initializeActivity and onStart run, because both write to
        // it; configure runs first so output goes to the Logs folder under external storage.
        LOG = LoggerFactory.getLogger(AvertissementActivity.class);


        // Regular init
        initializeActivity(true);

        // account already accepted: click on validation button!
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean(KEY_ALREADY_ACCEPTED, false)) {
            // performClick runs the accept listener set in initIHM, so mButtonValid must already
            // be assigned; the listener calls finish(), and an activity finished inside onCreate
            // goes to onDestroy without onStart, so the Wi-Fi checks and timer are skipped.
            mButtonValid.performClick();
        }
    }

    @Override
    protected void onStart() {
        // WIFI KELINA
        if (DeviceConfigHelper.getInstance().isUseKelina3Wifi()) {
            LOG.error("App start : wifi isUseKelina3Wifi actif");
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

            final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            SharedPreferences wifiPref = getSharedPreferences(PREF_WIFI_NAME, Context.MODE_PRIVATE);
            String wifiNameSaved = wifiPref.getString("ssid", null);
            String wifiPassSaved = wifiPref.getString("pass", null);

            // Written at error level even though it is informational, so it still appears when the
            // configured log level filters out lower levels.
            LOG.error("App start : wifi : "+wifiNameSaved+" || isConnected : "+(networkInfo != null && networkInfo.isConnected()));

            // Both the SSID and the password must be stored; if either is missing, the code falls
            // through to the check on the SSID currently connected.
            if (wifiNameSaved != null && wifiPassSaved != null) {
                if (networkInfo == null || !networkInfo.isConnected()) {
                    LOG.error("App start : connecting to wifi : "+wifiNameSaved);
                    Wificonfig.getInstance().ConnectToWifi(getApplicationContext(), wifiNameSaved, wifiPassSaved);
                } else {
                    LOG.error("App start :  wifi is already connected ");
                }
            } else {
                // si l'utilisateur n'a pas de reseau kelina enregistré ni le wifi k3 connecté on bloque le demmarage auto
                String ssidConnected = getWifiSSIDConnected();
                // getWifiSSIDConnected returns "" when Wi-Fi is down, so a disconnected device
                // lands in the else branch and auto-start is blocked.
                if (ssidConnected != null && ssidConnected.contains("kelina")) {
                    LOG.error("Already connected to "+ssidConnected);
                } else {// pas de réseau WiFi associé : on ne peut pas demarrer automatiquement
                    // Clearing the flag here stops the countdown from starting below, so the user
                    // must accept by hand while the pairing prompt is open.
                    bAuthorizedAutoStart = false;
                    LOG.error("App start : aucun reseau wifi k3 associé dans app");
                    showAlertConfigWifiKelinaDialog();
                }
            }
        }

        // By this point the flag holds the config value set in initIHM, possibly cleared since by
        // the diagnostic prompt or by the Wi-Fi check above.
        if (bAuthorizedAutoStart) {
            demarrerProgressBoutonAvecTimer();
        }

        // The parent onStart runs only after the Wi-Fi checks and the timer start, not before
        // them.
        super.onStart();
    }

    /**
     * Order matters: theme, log level, template folder, data wipe on version change, then views,
     * text and icon, then crash handling. The diagnostic prompt runs last, so its clearing of
     * bAuthorizedAutoStart overrides the config value set at the end of initIHM.
     */
    private void initializeActivity(boolean firstStart) {
        LOG.debug("Compteur data initialisés");
        LOG.debug("logger config and start creat AvertissementActivity");


        // Select theme
        getTheme().applyStyle(DeviceConfigHelper.getInstance().getThemeIDNoTitleBar(), true);
        LoggerFactory.getInstance().changeLevel(DeviceConfigHelper.getInstance().getLogLevel());

        // mkdir creates only the last folder of the path; if its parent does not exist, the call
        // fails and nothing is created.
        File fileTemplate= new File(UrlAndPathManager.getInstance().getPathToTemplateFolder());
        if (!fileTemplate.exists()) {
            fileTemplate.mkdir();
        }


        // si install est un update on supprime les listes
        try {
            // checkVersionAppIsLast returns true only when the stored label equals this one, so a
            // fresh install, a different label or a stored "0" all lead to deleteAllData. An
            // exception anywhere here is swallowed and the data stays.
            if (!checkVersionAppIsLast("CitiPAV V1.8.2 (0005)")) {
                ManagerManager.getInstance().deleteAllData();
                LOG.error("Info : La version de app à été mise a jour."+"("+"CitiPAV V1.8.2 (0005)"+") Toutes les listes on été réinitialisé.");
            } else {
                LOG.error("Info : La version de app est a jour."+"("+"CitiPAV V1.8.2 (0005)"+")");
            }
        } catch (Exception e) {

        }


        // config Controller address_login_app
        try {
            // config AddressController of AddressManager
            AddressManager.getInstance().configureAddressController(0);
            // Must run before the lines below, which write to textViewAvertissement and
            // mButtonValid; those fields are assigned only inside initIHM.
            initIHM();
            // The text is built from four translated sentences around the app's label from the
            // package manager, with a blank line between paragraphs.
            String strWithAppLink = TextManager.getInstance().convert("Vous êtes sur le point d'utiliser le logiciel de navigation ")
                    + getApplicationContext().getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()) + ".\n\n"
                    + TextManager.getInstance().convert("Vous êtes responsable de placer et d'utiliser votre terminal GPS de manière sécurisée afin de ne pas gêner votre conduite et éviter ainsi tout risque d'accident et de blessure.")
                    + "\n\n" + TextManager.getInstance().convert("Vous êtes tenu de respecter les règles de sécurité routière et de ne pas manipuler le produit en conduisant.")
                    + "\n\n" + TextManager.getInstance().convert("Arrêtez-vous dans un lieu autorisé et ne gênant pas la circulation pour utiliser votre terminal.");
            textViewAvertissement.setText(strWithAppLink);
            mButtonValid.setText(TextManager.getInstance().convert("Accepter"));
            changeAppIconAndName();
        } catch (Exception e) {
            // On any failure a popup is shown and onBackPressed is called; with no fragment open,
            // that stops the managers and kills the process.
            LOG.error("error creating login_activity : " + e.getMessage());
            PilotingUtils.showPopUp(AvertissementActivity.this, (TextManager.getInstance().convert("Une erreur est survenue au lancement de l'application...")),  false);
            onBackPressed();
        }
        // send pending crash report
        if (!FatalExceptionHandler.isReportSent(this)) {
            FatalExceptionHandler.sendCrashMail();
        }

        // check bug
        if (!FatalExceptionHandler.isLastCrashChecked(this)) {
            showDiagnosticConfirmationDialog();
        }
    }

    /**
     * Clears bAuthorizedAutoStart so the countdown does not accept behind the prompt; "Oui" opens
     * DiagnosticDialog, and "Non" only dismisses the prompt, leaving the user to accept by hand.
     */
    private void showDiagnosticConfirmationDialog() {
        FatalExceptionHandler.setLastCrashChecked(this,true);
        bAuthorizedAutoStart = false;
        PilotingUtils.showPopUp(
                AvertissementActivity.this,
                TextManager.getInstance().convert("Désolé, toutes nos équipes travaillent pour rétablir votre application dans les meilleurs délais, Afin de nous y aider, souhaitez-vous réaliser un diagnostique ?"),
                TextManager.getInstance().convert("Oui"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DiagnosticDialog().show(getSupportFragmentManager(), null);
                    }
                },
                TextManager.getInstance().convert("Non"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                false
        );
    }

    /**
     * Shown from onStart when no Wi-Fi credentials are saved and the current SSID lacks the
     * marker; "Oui" opens WifiKelina3Dialog, and "Non" only dismisses the prompt.
     */
    private void showAlertConfigWifiKelinaDialog() {
        PilotingUtils.showPopUp(
                AvertissementActivity.this,
                TextManager.getInstance().convert("Attention, aucun réseau WiFi Kelina enregistré, souhaitez-vous effectuer un appairage ?"),
                TextManager.getInstance().convert("Oui"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WifiKelina3Dialog.newInstance().show(getSupportFragmentManager(), null);
                    }
                },
                TextManager.getInstance().convert("Non"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                false
        );
    }

    /**
     * Inflates the layout for tablet or phone, binds the views, applies theme colours, wires the
     * accept, diagnostic and hidden-tap listeners, clears demo data, then reads the auto-accept
     * flag and delay from device config.
     */
    private void initIHM() {
        if (MainActivity.isTablet()) {
            setContentView(R.layout.avertissement_activity);
        } else {
            setContentView(R.layout.pil_avertissement_activity);
        }
        textViewAvertissement = (TextView) findViewById(R.id.textView);
        relativeLayoutText=(RelativeLayout) findViewById(R.id.relativeLayoutText);
        relativeLayoutBtn=(RelativeLayout) findViewById(R.id.relativeLayoutButton);
        logoDiagnostique = (ImageView) findViewById(R.id.imageViewLogoDiagnostique);
        mButtonValid = (SubmitProcessButton) findViewById(R.id.button);
        scrollviewAvertisement = (ScrollView) findViewById(R.id.scrollviewAvertisement);
        imageViewAccept=(ImageView) findViewById(R.id.imageViewAccept);

        // Only the ID_APP_THEME_PILOTING config swaps in its own backgrounds and colours; any
        // other theme keeps the layout's defaults.
        if (DeviceConfigHelper.getInstance().getConfigThemeID()==DeviceConfigHelper.ID_APP_THEME_PILOTING){
            scrollviewAvertisement.setBackgroundColor(getResources().getColor(R.color.red_dark_pilotings_phone));
            relativeLayoutText.setBackgroundResource(R.drawable.contentpagetext);
            mButtonValid.setBackgroundResource(R.drawable.acceptbtn);
            imageViewAccept.setBackgroundResource(R.drawable.chekv);

            relativeLayoutBtn.setBackgroundColor(ContextCompat.getColor(this,R.color.red));
        }

        // text color of the warning text
        TypedValue colorValueTexte = new TypedValue();
        // The warning text takes its colour from the theme only when the attribute resolves;
        // otherwise the colour from the layout stays.
        if (getTheme().resolveAttribute(R.attr.colorTextAvertissement, colorValueTexte, true)) {
            int color = colorValueTexte.data;
            textViewAvertissement.setTextColor(color);
        }

        // Accepting cancels the countdown, picks the next screen and finishes this one, so Back
        // from the next screen does not return to the warning.
        mButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needToClik = false;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                Intent intent = new Intent(AvertissementActivity.this, LoadingDataActivity.class);
                // Having any one of modules 31, 32 or 33 sends the user to
                // CheckConnectivityActivity instead of LoadingDataActivity.
                if (ModuleManager.getInstance().haveModuleOfId(31)
                        || ModuleManager.getInstance().haveModuleOfId(32)
                        || ModuleManager.getInstance().haveModuleOfId(33)) {
                    intent = new Intent(AvertissementActivity.this, CheckConnectivityActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });

        // Either the ID_APP_THEME_ALRALIO icon theme or night mode switches the settings logo to
        // its green drawable.
        if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() ==DeviceConfigHelper.ID_APP_THEME_ALRALIO || DeviceConfigHelper.getInstance().isNightTheme()) {
            logoDiagnostique.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_settings_green));
        }

        logoDiagnostique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(countDownTimer!=null) {
                    countDownTimer.cancel();
                }
                // The countdown is cancelled but not restarted, so after the diagnostic fragment
                // is closed the user must accept by hand.
                setFragment(new MainDiagnostiqueFragment());
            }
        });

        findViewById(R.id.invisibleView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNumberOfClick++;
                // Counting uses >= and resets to zero, so every seventh tap opens the dialog, and
                // taps on the text and this view count together.
                if (mNumberOfClick >= 7) {
                    mNumberOfClick = 0;
                    // A new dialog is built on each opening, with four accepted codes and this
                    // activity as the callback target.
                    mDialogPassword = new DialogPassword(AvertissementActivity.this, "1234", "12345", "123456", "1234567", AvertissementActivity.this);
                    mDialogPassword.show();
                }
            }
        });

        // ajout click 7 fois sur le texte
        textViewAvertissement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNumberOfClick++;
                if (mNumberOfClick >= 7) {
                    mNumberOfClick = 0;
                    mDialogPassword = new DialogPassword(AvertissementActivity.this, "1234", "12345", "123456", "1234567", AvertissementActivity.this);
                    mDialogPassword.show();
                }
            }
        });

        // si mode démo on reset tout
        if (Global.isDemo) {
            ZoneManager.getInstance().deleteData();
            MissionManager.getInstance().deleteData();
            MissionBavManager.getInstance().deleteData();
            MessageManager.getInstance().deleteData();
            EvenementManager.getInstance().deleteData();
            ZoneTypeManager.getInstance().deleteData();
            ComplementManager.getInstance().deleteData();
        }

        // DASRI builds get their own button, text and logo styling, applied on top of the theme
        // changes above.
        if(Global.isDasriApp()) {
            // initialisation spécifique
            initializeDasriTheme();
        }

        // Overwrites the field's default of true with the config value; later steps can only clear
        // it, never set it back.
        bAuthorizedAutoStart = DeviceConfigHelper.getInstance().isUseAvertissementAuto();

        // Config gives the delay in seconds, so a value of 30 becomes 30000 ms and the countdown
        // lasts 30 seconds.
        timeBeforeHidePopUp = DeviceConfigHelper.getInstance().getDelaiToPassAvertissementAuto()*1000;
    }

    /**
     * Replaces the button's layout params outright, so any layout rules from the XML are lost. The
     * height of 500 and the margins of 80 and 20 are raw pixels, not dp.
     */
    private void initializeDasriTheme() {
        // theme d'origine de l'application dasri
        mButtonValid.setBackgroundColor(getResources().getColor(R.color.dasri_yellow));
        mButtonValid.setTextColor(getResources().getColor(R.color.dasri_grey));
        textViewAvertissement.setTextColor(getResources().getColor(R.color.dasri_grey));
        mButtonValid.setTypeface(mButtonValid.getTypeface(),Typeface.BOLD);
        // setTextSize with one argument uses scaled pixels (sp), so the text follows the user's
        // font-size setting.
        mButtonValid.setTextSize(23);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                500 );
        lp.setMargins(80, 0, 80, 20);
        mButtonValid.setLayoutParams(lp);
        mButtonValid.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        logoDiagnostique.setImageDrawable(getResources().getDrawable(R.drawable.dasri_settings_yellow));
        logoDiagnostique.setPadding(0, 20, 20, 0);
    }

    /**
     * Set the new fragment to display in the view.
     * @param fragment the new fragment to display.
     */
    protected void setFragment(FragmentAdapter fragment)
    {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        currentFragment = fragment ;
        // Replacing android.R.id.content puts the fragment over the whole activity content, hiding
        // the warning until it is removed.
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();
    }

    /**
     * Switches the logo from the icon theme ID and enables exactly one launcher alias to match.
     * Case 1 uses the big logo as a background at a fixed height of 310 px, case 2 sets it as the
     * image, and IDs 0 or unknown keep the default name.
     */
    private void changeAppIconAndName() {
        ImageView logo = (ImageView) findViewById(R.id.imageViewLogoAvertissement);

        //change logo and app icon
            int currentApp = DeviceConfigHelper.getInstance().getAppIconAndNameThemeID();
            String appNameToActivate = "Garrivex";

            switch (currentApp) {
                case 0:
                    break;
                case 1:
                    logo.setImageDrawable(getResources().getDrawable(R.color.transparent_pressed));
                    logo.setBackgroundResource(R.drawable.logopilotingbig);
                    logo.getLayoutParams().height = 310;
                    logo.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    appNameToActivate = "Piloting";
                    break;
                case 2:
                    logo.setImageDrawable(getResources().getDrawable(R.drawable.logopilotingbig));
                    appNameToActivate = "Piloting";
                    break;
                default:
                    break;
            }

            for (String name : new ArrayList<String>() {{
                add("Garrivex");
                add("Piloting");
            }}) {
                // Exactly one of MainActivityGarrivex or MainActivityPiloting is enabled and the
                // other disabled. Cases 0 and default keep "Garrivex". The names in the list must
                // match declared components in package "fr.garrivex.pilotings". DONT_KILL_APP
                // keeps the running process alive while the change applies.
                String activityName = "fr.garrivex.pilotings.MainActivity" + name;
                if (name.equals(appNameToActivate)) {
                    getPackageManager().setComponentEnabledSetting(new ComponentName("fr.garrivex.pilotings", activityName), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                } else {
                    getPackageManager().setComponentEnabledSetting(new ComponentName("fr.garrivex.pilotings", activityName), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
    }

    /**
     * Stores the demo flag and, only in demo mode, the theme ID; commit writes synchronously, so
     * the data is saved before reloadLoginActivity finishes this activity.
     */
    private void saveNewPref() {
        SharedPreferences  mpref = getSharedPreferences("pilotingmodepref",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mpref.edit();

        editor.putBoolean("pilotingkeyprefdemo",Global.isDemo);
        if (Global.isDemo) {
            editor.putInt("pilotingkeyprefdemotheme",DeviceConfigHelper.getInstance().getConfigThemeID());
        } else {
            editor.remove("pilotingkeyprefdemotheme");
        }
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns false from onBackPressed is removed and cleared, while true
        // means it handled the press itself; exceptions during this are ignored.
        if (currentFragment != null) {
            try {
                if (!currentFragment.onBackPressed()) {
                    this.getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                    currentFragment = null;
                }
            }
            catch (Exception e) {

            }
        } else {
            // With no fragment open, Back exits the app: the managers are stopped first, then the
            // process is killed.
            LOG.error("(Avertissement act) close app");
            KelinaManager.getInstance().stopAll();
            ManagerManager.getInstance().stopAllToExit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a ConfigurationsActivity already in the task and clears the
     * activities above it; this screen then finishes.
     */
    private void reloadLoginActivity() {
        Intent intent = new Intent(this, ConfigurationsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Any valid code flips demo mode, and both branches clear the same data, including the circuit
     * contexts of instances 1, 4 and 3. When demo mode turns on, the theme follows the matched
     * code, and a code matching none of the four leaves the theme as it was.
     */
    @Override
    public void onPasswordValid(String password) {
        if (Global.isDemo) {// Mode de fonctionnement NORMAL
            Global.isDemo = false;
            ZoneManager.getInstance().deleteData();
            MissionManager.getInstance().deleteData();
            MissionBavManager.getInstance().deleteData();
            MessageManager.getInstance().deleteData();
            EvenementManager.getInstance().deleteData();
            ClientManager.getInstance().deleteData();
            EquipageManager.getInstance().deleteData();
            CircuitManager.getInstance(1).deleteContexteCircuit();
            CircuitManager.getInstance(4).deleteContexteCircuit();
            CircuitManager.getInstance(3).deleteContexteCircuit();
            LibUtils.showToast(getApplicationContext(),TextManager.getInstance().convert("Mode démo : désactivé"), Toast.LENGTH_SHORT);
        } else { // démo enabled
            Global.isDemo = true;
            ZoneManager.getInstance().deleteData();
            MissionManager.getInstance().deleteData();
            MissionBavManager.getInstance().deleteData();
            MessageManager.getInstance().deleteData();
            EvenementManager.getInstance().deleteData();
            ClientManager.getInstance().deleteData();
            EquipageManager.getInstance().deleteData();
            CircuitManager.getInstance(1).deleteContexteCircuit();
            CircuitManager.getInstance(4).deleteContexteCircuit();
            CircuitManager.getInstance(3).deleteContexteCircuit();

            // Each of the four codes given to the dialog maps to one demo theme ID: 2, 4, 3 or 5,
            // in the order the codes were passed.
            if(password.equals("1234")) {
                DeviceConfigHelper.getInstance().setDemoTheme(2);//Piloting
                LibUtils.showToast(getApplicationContext(),TextManager.getInstance().convert("Mode démo piloting : activé"), Toast.LENGTH_SHORT);
            } else if(password.equals("12345")) {
                DeviceConfigHelper.getInstance().setDemoTheme(4);//Garrivex
                LibUtils.showToast(getApplicationContext(),TextManager.getInstance().convert("Mode démo garrivex : activé"), Toast.LENGTH_SHORT);
            } else if(password.equals("123456")) {
                DeviceConfigHelper.getInstance().setDemoTheme(3);//Citipav
                LibUtils.showToast(getApplicationContext(),TextManager.getInstance().convert("Mode démo CitiPAV : activé"), Toast.LENGTH_SHORT);
            } else if(password.equals("1234567")) {
                DeviceConfigHelper.getInstance().setDemoTheme(5);//Dasri
                LibUtils.showToast(getApplicationContext(),TextManager.getInstance().convert("Mode démo DASRI : activé"), Toast.LENGTH_SHORT);
            }
        }

        // Zone loading has its own code, checked apart from the demo toggle above; it flips the
        // ignore-zones setting and shows a toast.
        if (DeviceConfigHelper.getInstance().isIgnorerChargementZones()) {
            if(password.equals("passerzones")) {
                 DeviceConfigHelper.getInstance().setIgnorerChargementZones(false);
                 LibUtils.showToast(getApplicationContext(),TextManager.getInstance().convert("Chargement des zones activé"), Toast.LENGTH_SHORT);
            }
        } else {
            if(password.equals("passerzones")) {
                DeviceConfigHelper.getInstance().setIgnorerChargementZones(true);
                LibUtils.showToast(getApplicationContext(),TextManager.getInstance().convert("Chargement des zones ignoré"), Toast.LENGTH_SHORT);
            }
        }
        // The new state is saved before the configuration screen is reopened, so that screen reads
        // the updated demo flag and theme.
        saveNewPref();
        reloadLoginActivity();
    }

    @Override
    public void onPasswordInValid(String password) {
        // One reset word, accepted only while in demo mode, resets missions and messages in place
        // instead of deleting them; any other wrong entry shows an error popup.
        if (password.equals("reset") && Global.isDemo) {
            // reset mission
            MissionManager.getInstance().resetMission();
            MissionBavManager.getInstance().resetMission();
            MessageManager.getInstance().resetMessage();
            LibUtils.showToast(getApplicationContext(), TextManager.getInstance().convert("Mode démo : remit à zéro"), Toast.LENGTH_SHORT);
        } else {
            PilotingUtils.showPopUp(AvertissementActivity.this, TextManager.getInstance().convert("Mot de passe incorrect"),  true);
        }
    }

    /**
     * Returns true only when the stored label equals the given one. A missing key stores the
     * current version and returns false, a stored "0" returns false and is left as is, a different
     * label is overwritten and returns false, and an exception also returns false.
     */
    private boolean checkVersionAppIsLast(String versionAppActuel) {
        boolean r = false;

        try {
            SharedPreferences infoAppPref = getSharedPreferences("infoapppref",Context.MODE_PRIVATE);
            if (! infoAppPref.contains(KEY_LASTVERSIONAPP_INFOAPP_PREF)) {
                // nouvelle install
                saveInfoAppPref();
                LOG.error("KEY_LASTVERSIONAPP_INFOAPP_PREF att not exist");
            } else {
                String versionEnr = infoAppPref.getString(KEY_LASTVERSIONAPP_INFOAPP_PREF,"0");
                if (versionEnr.equals("0")) {
                    LOG.error("checkVersionAppIsLast att exist =0");
                } else {
                    if (!versionEnr.equals(versionAppActuel)) {
                        saveInfoAppPref();
                        LOG.error("checkVersionAppIsLast app version pas a jour : versionEnr="+versionEnr+" / versionActuel="+versionAppActuel);
                    } else if (versionEnr.equals(versionAppActuel)) {
                        r=true;
                        LOG.error("checkVersionAppIsLast app version a jour");
                    }
                }
            }

        } catch (Exception e) {
            LOG.error("error in checkVersionAppIsLast in AvertissementActivity : "+e.getMessage());
        }

        return r;
    }

    /**
     * Writes the current version label and code; apply saves in the background, and errors are
     * only logged.
     */
    private void saveInfoAppPref(){
        try {
            SharedPreferences infoAppPref = getSharedPreferences("infoapppref",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = infoAppPref.edit();
            editor.putString(KEY_LASTVERSIONAPP_INFOAPP_PREF,"CitiPAV V1.8.2 (0005)");
            editor.putInt(KEY_LASTVERSIONCODEAPP_INFOAPP_PREF,108020005);
            editor.apply();
        } catch (Exception e) {
            LOG.error("error in saveInfoAppPref : "+e.getMessage());
        }
    }

    /**
     * Returns "" when Wi-Fi is not connected, otherwise the SSID from WifiManager; the two bare
     * getter calls have no effect on the result.
     */
    private String getWifiSSIDConnected() {
        String ssid = "";
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            info.getSSID();
            mWifi.getExtraInfo();
            ssid =info.getSSID();
        }
        return ssid;
    }

    /**
     * Restarting the timer first cancels any earlier one, so two countdowns never drive the button
     * at once.
     */
    private void demarrerProgressBoutonAvecTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeBeforeHidePopUp, 100) {

            public void onTick(long millisUntilFinished) {
                // Long arithmetic: with a 30000 ms delay and 12000 ms left, 12000*100/30000 = 40,
                // so the progress is 60. The cap keeps it at 100 if the remaining time ever goes
                // negative.
                progressButtonValue = (int) ((100 - (millisUntilFinished * 100 / timeBeforeHidePopUp)));
                if (progressButtonValue>100) {
                    progressButtonValue=100;
                }
                mButtonValid.setProgress(progressButtonValue);
            }

            public void onFinish() {
                // callOnClick runs the accept listener directly, the same path as a user tap.
                mButtonValid.callOnClick();
            }
        };
        countDownTimer.start();
    }



}
