package fr.garrivex.pilotings.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_peripherique.Manager.NFCManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.PauseFragment;
import fr.garrivex.pilotings.fragment.pav.StatisticFragment;
import fr.garrivex.pilotings.manager.ModuleManager;
import java.util.Date;

public class MainActivity extends BaseActivity implements MessageManager.MessageManagerCallback, Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback {


    /** LOG */
    protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    protected static Integer mCurrentModule;
    protected static FragmentAdapter mCurrentFragment;

    private PendingIntent pendingIntent;
    private IntentFilter[] intentFiltersArray;

    private NfcAdapter mAdapter;


    private MenuItem mOptionTemperature;
    private MenuItem mOptionPoids;

    private MenuItem mBluetoothStatut;

    private MenuItem mOptionPause;

    private MenuItem mGoToInfo;
    private MenuItem mStatistic;

    private Date mDateLastTrameInfo = null;


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Each attached fragment gets the default theme back, undoing any theme a previous
        // fragment applied.
        restoreDefaultTheme(childFragment);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Exceptions from removing the navigate item are swallowed, so menu building continues.
        try {
            menu.removeItem(R.id.action_navigate);
        } catch (Exception ex) { }

        MenuInflater inflater = getMenuInflater();


        //DEFAULT
        if (DeviceConfigHelper.getInstance().hasBluetoothConfig()) {

            inflater.inflate(R.menu.elt_bluetooth_state, menu);
            MenuItem statutbt = menu.findItem(R.id.bluetooth_state);
            statutbt.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            statutbt.setTitle(TextManager.getInstance().convert("Connexion bluetooth"));

            // Keep the bluetooth icon set since the last build instead of resetting to the layout
            // default.
            if (this.mBluetoothStatut != null)
                statutbt.setIcon(this.mBluetoothStatut.getIcon());

            mBluetoothStatut = statutbt;

        }




        inflater.inflate(R.menu.elt_hourglass, menu);
        MenuItem hourglass = menu.findItem(R.id.action_hourglass);
        hourglass.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The hourglass item is hidden on piloting smartphones.
        if (Global.getIsPilotingSmartphone()) {
            hourglass.setVisible(false);
        }else
            hourglass.setVisible(true);

        hourglass.setTitle(TextManager.getInstance().convert("0 sat."));
        hourglass.setIcon(null);
        if(this.mOptionTemperature != null)
            hourglass.setTitle(this.mOptionTemperature.getTitle());

        mOptionTemperature = hourglass;


        // Each time the menu is rebuilt, items are inflated again. The previous MenuItem kept in a
        // field supplies the last title or icon, so displayed state survives the rebuild.
        if(ModuleManager.getInstance().haveModuleOfId(23)) {


            inflater.inflate(R.menu.elt_weigth, menu);
            MenuItem login = menu.findItem(R.id.action_weigth);
            login.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

            login.setIcon(null);
            if(this.mOptionPoids != null)
                login.setTitle(this.mOptionPoids.getTitle());

            // Global.poidsTotal must parse as a number. Load as a percentage of the vehicle
            // maximum, e.g. 7000 of 10000 gives 70.0, which is shown in orange.
            double pourcentage = (Double.parseDouble(Global.poidsTotal) * 100) / ClientManager.getInstance().getClient().getPoidsMaxVehicule();

            SpannableString s = new SpannableString(Global.poidsTotal + " KG ");
            int color = Color.GREEN;

            if (pourcentage < 50.0){
                color = Color.GREEN;
            }else if (pourcentage < 90.0 && pourcentage >50.0){
                color = Color.rgb(255, 165, 0);
            }else if (pourcentage > 90.0){
                color = Color.RED;
            }

            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
            View mapButton = (View)findViewById(R.id.action_weigth);
            if (mapButton != null && mapButton instanceof TextView){
                TextView titleActionsMessageTv = (TextView)mapButton;
                titleActionsMessageTv.setTextColor(color);
                // Above 90 percent the title is also enlarged to 24sp to draw attention.
                if (pourcentage > 90.0)
                    titleActionsMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }
            login.setTitle(s);

            mOptionPoids = login;

        }


        //PAUSE
        if(ModuleManager.getInstance().haveModuleOfId(16) || ModuleManager.getInstance().haveModuleOfId(15) || ModuleManager.getInstance().haveModuleOfId(23) ) {


            inflater.inflate(R.menu.elt_pause, menu);
            MenuItem pause = menu.findItem(R.id.action_pause);
            pause.setTitle(TextManager.getInstance().convert("Pause"));

            // mCurrentFragment is static and must already be set when the menu is built, since
            // getClass() is called on it here.
            if(mCurrentFragment.getClass() == PauseFragment.class) {
                pause.setTitle(TextManager.getInstance().convert("Travail"));
                pause.setIcon(R.drawable.travail_icon);
            }

            // SI module POIDS dispo
            if (Global.isCitiPAVDevice()) {
                if (ModuleManager.getInstance().haveModuleOfId(23) && DeviceConfigHelper.getInstance().isBoutonPauseOn()) {
                    pause.setVisible(true);
                } else {
                    pause.setVisible(false);
                }
            } else if (ModuleManager.getInstance().haveModuleOfId(1)) {
                pause.setVisible(true);
            } else if (KelinaManager.getInstance().isBluetoothConnectedToPasserelle() && DeviceConfigHelper.getInstance().hasBluetoothConfig()) {

                if (mDateLastTrameInfo == null)
                    pause.setVisible(true);
                else
                    pause.setVisible(false);

            } else {
                pause.setVisible(true);
            }


            mOptionPause = pause;

        }


        // DASRI builds open the sound and light popup from a settings item, and other builds from
        // a brightness item.
        if (Global.isDasriApp()) {
            inflater.inflate(R.menu.elt_settings, menu);
            mGoToInfo = menu.findItem(R.id.action_settings);
            mGoToInfo.setTitle(TextManager.getInstance().convert("Paramètres"));
        } else {
            inflater.inflate(R.menu.elt_brightness, menu);
            mGoToInfo = menu.findItem(R.id.action_brightness);
            mGoToInfo.setTitle(TextManager.getInstance().convert("Luminosité"));
        }

        inflater.inflate(R.menu.elt_statistic, menu);
        mStatistic = menu.findItem(R.id.action_statistic);

        if (Global.isCitiPAVDevice()) {
            mStatistic.setTitle(TextManager.getInstance().convert("Statistique"));

            // TODO: commenter pour afficher le menu des statistiques
            mStatistic.setVisible(false);

        } else {
            mStatistic.setVisible(false);
        }




        return true;
    }


    public void showPopUpSoundAndLight() {
        startActivity(new Intent(this, SoundAndLightPopUpActivity.class));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP makes tag dispatch reuse this running activity, so tags arrive through
        // onNewIntent instead of starting a new instance.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        intentFiltersArray = NFCManager.getInstance().getIntentFiltersArray();
    }


    /**
     * Needs the device NFC adapter from onCreate. Android only accepts foreground dispatch while
     * the activity is in the foreground.
     */
    public void enableForegroundNFCDispatch() {
        mAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, NFCManager.techListsArray);

    }


    public void disableForegroundNFCDispatch() {
        mAdapter.disableForegroundDispatch(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {

        // Intents without an action are ignored.
        String action = intent.getAction();

        if (action == null)
            return;

        // Tag discoveries go to the NFC manager. Any other intent has its action and
        // FragmentToShow extra copied onto the activity intent, so later reads of getIntent() see
        // the newest request.
        if (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED) || action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            NFCManager.getInstance().onNewTagIntent(intent);
        } else {

            try {
                getIntent().setAction(action);
                getIntent().putExtra("FragmentToShow", intent.getStringExtra("FragmentToShow"));

            } catch (Exception ex) {
                LOG.error("Error onNewIntent : " + ex.getMessage());
            }
        }
    }


    /**
     * OptionItem Event Handler
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Cleared when the item is handled here, so the base class handler is skipped.
        boolean callSupper = true;

        // Home only triggers back navigation. The item is still passed to the base class
        // afterwards.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }

        switch (item.getItemId()) {

            case R.id.action_brightness:
            case R.id.action_settings:

                showPopUpSoundAndLight();
                callSupper = false;
                break;

            case R.id.action_pause:

                // Toggles pause. Entering pause stores the current fragment class so the pause
                // screen knows what to return to. Leaving pause delegates to the PauseFragment
                // itself.
                if(mCurrentFragment.getClass() != PauseFragment.class && !Global.isInPause) {

                    // A missing module is recorded as -1 before switching fragments.
                    if (mCurrentModule == null) {
                        mCurrentModule = -1;
                    }

                    Global.sPreviousClass = mCurrentFragment.getClass();
                    createNewFragment(PauseFragment.class);

                    item.setIcon(R.drawable.travail_icon);
                    callSupper = false;

                } else {
                    ((PauseFragment)mCurrentFragment).stopPause();
                    item.setIcon(R.drawable.repos);
                    callSupper = false;
                }



                break;

            case R.id.action_statistic:
                // Statistics open only on tablets, and the item is still passed to the base class.
                if (isTablet()) {
                    createParamFragment(StatisticFragment.class);
                }
                break;
        }

        if(!callSupper)
            return false;
        else
            return super.onOptionsItemSelected(item);
    }


}
