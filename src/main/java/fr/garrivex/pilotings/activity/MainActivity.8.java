package fr.garrivex.pilotings.activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.object.ClientRi;
import fr.garrivex.libdroid_geotransdial.object.Contract;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.GenericPopUpWithList;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.circuits.SelectCircuitFragment;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.manager.ModuleManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen. Receives callbacks from the message, GPS, Kelina, speech and mission managers and
 * from the list and password dialogs, and routes them to popups, speech or the current fragment.
 */
public class MainActivity extends BaseActivity implements MessageManager.MessageManagerCallback, Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback {

    /**
     * Static, so it is shared by every instance. MessageUpdate and onSpeechRecognized dereference
     * it, so it must be set before those callbacks arrive.
     */
    protected static FragmentAdapter mCurrentFragment;
    /**
     * Every new-message notification reuses this ID, so a new one replaces the previous one
     * instead of stacking.
     */
    private static int messageNotificationID = 1000;
    private DialogFragment lifeTrameDialog;
    private MenuItem mBluetoothStatut;
    private LinearLayout mLinearLayoutNoTouchInDrive;
    NotificationManager mNotificationManager;
    private MenuItem mOptionPause;
    private TextToSpeech mTts;
    private MediaPlayer mp;
    private GenericPopUpWithList popup;
    private Vibrator vib;
    protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);
    private int nombreAlertesBluetoothMaximum = 0;
    private boolean mBluetoothConnected = false;
    private boolean authorisedNbabSetting = false;
    LinkedHashMap<Integer, String> assistanceHashMap = new LinkedHashMap<>();
    private ClientRi clientRI = null;
    private CheckLifeTrameTask mCheckLifeTrameTask = null;
    private int lastImputationChrono = -1;
    // Whether the "received" popup is currently shown, per manager class
    private HashMap<Class, Boolean> popupDisplayed = new HashMap<Class, Boolean>() {
        {
            put(MissionManager.class, false);
            put(MissionBavManager.class, false);
        }
    };

    public static int getMessageNotificationID() {
        return messageNotificationID;
    }

    //----------------BLUETOOTH CONNECTION-------------------------------------------------------------------------------
    private void notifyLifeTrameBroken() {
        // Both menu items stay null until the menu exists. Before then the whole update, including
        // mBluetoothConnected, is skipped.
        if (mBluetoothStatut != null && mOptionPause != null) {
            mBluetoothStatut.setIcon(R.drawable.bluetooth_icone_rouge);
            mOptionPause.setVisible(true);
            mBluetoothConnected = false;
            removeGPSTestProvider();
        }
    }

    private void notifyLifeTrameOK() {
        if (mBluetoothStatut != null && mOptionPause != null) {
            mBluetoothStatut.setIcon(R.drawable.bluetooth_icone_vert);
            // A visible pause option marks a broken link, so this block runs only on the
            // transition back to connected. Repeated OK trames do not call newTrameInfoAvailable
            // again.
            if (mOptionPause.isVisible()) {
                // Reset before newTrameInfoAvailable runs for the reconnected link.
                lastImputationChrono = -1;
                newTrameInfoAvailable();
                mBluetoothConnected = true;
                // On a CitiPAV device that has module 23 the pause option stays visible, so every
                // later OK trame passes the check above again and re-runs the reconnect steps.
                if (Global.isCitiPAVDevice()) {
                    if (ModuleManager.getInstance().haveModuleOfId(23)) {
                        mOptionPause.setVisible(true);
                    } else {
                        mOptionPause.setVisible(false);
                    }
                } else {
                    mOptionPause.setVisible(false);
                }
            }
        }
    }

    private void releaseScreenBlock() {
        mLinearLayoutNoTouchInDrive.setVisibility(View.GONE);
    }

    private void notifyNoMoreLifeTrame() {
        // Avoids stacking a second alert while one is visible.
        if (lifeTrameDialog != null && lifeTrameDialog.isVisible()) {
            return;
        }
        // At most two alert popups are shown. After that, only the 30 check task is restarted.
        if (nombreAlertesBluetoothMaximum < 2) {
            mp = MediaPlayer.create(this, R.raw.beep21);
            vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Alert vibration pattern, repeated until the popup is closed
            long[] pattern = {500L, 500L, 200L, 500L, 200L, 500L, 200L, 1000L, 200L, 1000L, 200L, 1000L, 200L, 500L, 200L, 500L, 200L, 500L};
            String text;
            // When the gateway link is up but the imputation link is not OK, a chronotachygraph
            // message is shown without sound or vibration.
            if (KelinaManager.getInstance().isBluetoothConnectedToPasserelle() && !KelinaManager.getInstance().trameinfo.getImputationLienOk()) {
                text = "Probl\u00e8me d\u00e9tect\u00e9 : Chronotachygraphe non fonctionnel.";
            } else {
                if (KelinaManager.getInstance().trameinfo.getContactOn()) {
                    // Repeat index 0 loops the whole pattern until vib.cancel runs in the OK
                    // handler.
                    vib.vibrate(pattern, 0);
                    mp.start();
                }
                text = "Terminal d\u00e9connect\u00e9 du v\u00e9hicule, merci de vous rapprocher.";
            }
            lifeTrameDialog = PilotingUtils.showPopUp(this, TextManager.getInstance().convert(text), TextManager.getInstance().convert("OK"), (DialogInterface.OnClickListener) (dialog, id) -> {
                mp.stop();
                vib.cancel();
                mCheckLifeTrameTask = new CheckLifeTrameTask(30);
                mCheckLifeTrameTask.start();
            }, false);
            nombreAlertesBluetoothMaximum++;
        } else {
            mCheckLifeTrameTask = new CheckLifeTrameTask(30);
            mCheckLifeTrameTask.start();
        }
        // Runs on every path, including when the popup is skipped.
        mBluetoothConnected = false;
        removeGPSTestProvider();
    }

    @Override
    public void MessageUpdate(String s) {
        if (s == "MessageUnread"){
            if(Global.messageNotificationVisible) { //Check si la notification est affichée, alors on la remet a jour
                MessageUpdate();
            }
        }
    }

    @Override
    public void MessageUpdate() {
        // Announce the new message, then notify it or show a popup
        LOG.debug("Message recus");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));
        getTts().speak(TextManager.getInstance().convert("Vous avez re\u00E7u un nouveau message"), TextToSpeech.QUEUE_FLUSH, map);
        LOG.debug("Text to speech");

        // In the background a system notification is used instead of an in-app popup.
        if (isAppIsInBackground(this.getApplicationContext())){
            sendNewMessageNotification();
        }else{
            if(mCurrentFragment.getClass() != MessageFragment.class ){
                PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Vous avez re\u00E7u un nouveau message"), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }, true);
            }else {
                PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Vous avez re\u00E7u un nouveau message"), TextManager.getInstance().convert("OK"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The class is checked again at click time, because the current
                                // fragment may have changed while the popup was open.
                                if(mCurrentFragment.getClass() != ModuleFragment.class){
                                    mCurrentFragment.onResume();
                                }else {
                                    onModuleSelected(ModuleManager.getInstance().getModuleOfId(6));
                                }
                            }
                        } , false);
            }

        }
    }
    private void sendNewMessageNotification(){
        Intent notificationIntent = null;
        notificationIntent = createIntentForeground();
        notificationIntent.setAction("MessageNotification");
        notificationIntent.putExtra("FragmentToShow", "MessageNotification");
        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any earlier pending
        // intent. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilderm = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getApplicationName(this.getApplicationContext()))
                .setContentText("Vous avez re\u00E7u un nouveau message")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        mBuilderm.setContentIntent(intent);
        // get a Notification manager
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // display the notification
        mNotificationManager.notify(messageNotificationID, mBuilderm.build());
        // While this is true, MessageUpdate("MessageUnread") re-posts the notification.
        Global.messageNotificationVisible = true;
    }
    public static String getApplicationName(Context context) {
        return context.getString(context.getApplicationInfo().labelRes);
    }

    //----------------Voice RECOGNING------------------------------------------------------------------------------------
    @Override
    public void onSpeechRecognized(ArrayList<String> recognized) {
        // Each recognised phrase is checked in order. The first back/quit or read-message command
        // handles the request and stops the loop. Only when none matched is the whole list passed
        // to the current fragment.
        if(!recognized.isEmpty()){
            boolean goForward = true;
            for (String s : recognized) {
                s = s.toLowerCase();
                if(s.contains(TextManager.getInstance().convert("retour")) || s.contains(TextManager.getInstance().convert("quitter"))){
                    goForward = false;
                    onBackPressed();
                    break;
                }

                // A read-message command is never forwarded to the fragment, even when module 6 is
                // absent.
                if(((s.contains(TextManager.getInstance().convert("lis")) ) || (s.contains(TextManager.getInstance().convert("lit")) ) || (s.contains(TextManager.getInstance().convert("lire")) ))&& s.contains(TextManager.getInstance().convert("message"))){
                    goForward = false;
                    fr.garrivex.pilotings.object.Module modM = ModuleManager.getInstance().getModuleOfId(6);
                    if (modM == null) {
                        break;
                    }

                    fr.garrivex.libdroid_geotransdial.object.Message messageToLecture = null;
                    ArrayList<fr.garrivex.libdroid_geotransdial.object.Message> listeMessage = MessageManager.getInstance().getAllMessage();
                    //Dernier
                    if(s.contains(TextManager.getInstance().convert("dernier"))){
                        if(!listeMessage.isEmpty()){
                            // Index 0 is treated as the newest message ("dernier") and the last
                            // index as the oldest ("premier").
                            messageToLecture = listeMessage.get(0);
                        }
                    }else{
                        //Check premier
                        if(s.contains(TextManager.getInstance().convert("premier")) || s.contains(TextManager.getInstance().convert("1"))){
                            if(listeMessage.size() >= 1){
                                messageToLecture = listeMessage.get(listeMessage.size() -1);
                            }
                        } else{
                            if(listeMessage.size() >= 2){
                                //From the last to the first
                                for(int i = listeMessage.size()-1; i >= 2; i--){
                                    //Getting the number in the speech recognition
                                    if(s.contains( i + "")){
                                        messageToLecture = listeMessage.get(i);
                                    }
                                }
                            }
                        }
                    }
                    if(messageToLecture != null){
                        messageToLecture.getFrom();
                        SpeechManager.getInstance().speak(TextManager.getInstance().convert("Message de") + messageToLecture.getFrom() + " : " + messageToLecture.getMessage());
                    }else{
                        if(listeMessage.isEmpty()){
                            SpeechManager.getInstance().speak(TextManager.getInstance().convert("Vous n'avez pas re\u00E7u de message."));
                        }else{
                            SpeechManager.getInstance().speak(TextManager.getInstance().convert("Aucun message correspondant."));
                        }
                    }

                    break;
                }
            }
            if(goForward){
                mCurrentFragment.onSpeechRecognized(recognized);
            }
        }
    }

    @Override
    public void missionReceived(MissionManager missionManager) {
        LOG.debug("Mission recus");

        try {
            // Keyed by the runtime class, so each manager class gets its own flag. The flag blocks
            // further speech and popups until OK clears it.
            Boolean shown = popupDisplayed.get(missionManager.getClass());

            if (shown == null || !shown) {
                popupDisplayed.put(missionManager.getClass(), true);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));

                String msg = missionManager.getMissionReceivedMsg();
                // Uses the field directly rather than getTts, so nothing is spoken if no engine
                // exists yet, but the popup still appears.
                if (mTts != null) {
                    mTts.speak(msg, TextToSpeech.QUEUE_FLUSH, map);
                }

                PilotingUtils.showPopUp(this, msg, TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        popupDisplayed.put(missionManager.getClass(), false);
                    }
                }, false);

            }
        } catch (Exception e) {
            LOG.error("Error mission recieved : " + e.getMessage());
        }
    }

    @Subscribe
    public void onRoundReceived(DasriRoundManager.RoundReceivedEvent event) {
        LOG.debug("Mission recus");

        try {
            // DasriRoundManager is not pre-seeded in the map, and a null entry counts as not
            // shown.
            Boolean shown = popupDisplayed.get(DasriRoundManager.class);

            if (shown == null || !shown) {
                popupDisplayed.put(DasriRoundManager.class, true);

                HashMap<String, String> map = new HashMap<>();
                map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));

                String msg = "Vous avez re\u00E7u une mise \u00E0 jour de vos tourn\u00e9es";
                if (mTts != null) {
                    mTts.speak(msg, TextToSpeech.QUEUE_FLUSH, map);
                }

                PilotingUtils.showPopUp(this, msg, TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        popupDisplayed.put(DasriRoundManager.class, false);
                    }
                }, false);

            }
        } catch (Exception e) {
            LOG.error("Error mission recieved : " + e.getMessage());
        }
    }

    public void keepScreenOn(boolean keep){
        if(keep){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void setLogoAndTitleBarState(String s, boolean gprsCheck) {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (s != null) {
            getSupportActionBar().setTitle(TextManager.getInstance().convert(s));
        }
        // Theme IDs 1 and 2 show the action-bar logo, 3 and 5 show no icon, and any other ID shows
        // the default logo.
        if ((DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == 1) || (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == 2)) {
            getSupportActionBar().setIcon(R.drawable.logo_actionbar);
        } else if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == 3) {
            getSupportActionBar().setIcon(null);
        } else if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == 5) {
            getSupportActionBar().setIcon(null);
        } else {
            getSupportActionBar().setIcon(R.drawable.logo_garrivex);
        }
    }
    /**
     * Passing true does nothing here. The icon returns only through setLogoAndTitleBarState.
     */
    public void setVisibilityLogoOnBarState(boolean state) {
        if(state == false) {
            getSupportActionBar().setIcon(null);
        }
    }
    public TextToSpeech getTts() {
        if(mTts == null){
            initTTS();
        }
        return mTts;
    }

    @Override
    public void onPasswordValid(String password) {
        // The typed password is lowercased first, so it can match only if getAnnualPassword
        // returns lowercase. The flag is set before onModuleSelected so the module sees it, and it
        // stays unchanged if module 109 is absent.
        if (password.toLowerCase().equals(LibUtils.getAnnualPassword())) {
            fr.garrivex.pilotings.object.Module module = ModuleManager.getInstance().getModuleOfId(109);
            if (module == null) {
                return;
            }
            authorisedNbabSetting = true;
            onModuleSelected(module);
        }
    }

    @Override
    public void onPasswordInValid(String password) {
        authorisedNbabSetting = false;
        PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Mot de passe incorrect"), true);
    }

    @Override
    public void onGenericPopupItemClick(int which) {
        // The tag of the last list popup shown decides what "which" indexes.
        if (popup == null)
            return;
        popup.dismiss();
        if (popup.getTag().equals("assistance_dialog")) {
            // The position clicked is mapped through the map's insertion order. Keys are icon
            // resource IDs, so if the telephone icon ID equals one of the other drawables, one
            // label replaces the other and the positions shift.
            ArrayList<String> mArrayListAssistanceHashMap = new ArrayList<String>(assistanceHashMap.values());
            String itemHashMapAssistance = mArrayListAssistanceHashMap.get(which);
            // Entries are matched by label text, so the three string resources must differ.
            if (itemHashMapAssistance.equals(getString(R.string.call_manager))) {
                if (ModuleManager.getInstance().getModuleOfId(4) != null) {
                    onModuleSelected(ModuleManager.getInstance().getModuleOfId(4));
                } else {
                    PilotingUtils.showPopUp(this, "Votre configuration ne vous permet pas de t\u00e9l\u00e9phoner.", "OK", (DialogInterface.OnClickListener) (dialog, which1) -> {
                        showPopUpIdenticationChauffeur(DeviceConfigHelper.getInstance().getTypeIdentificationCond());
                    }, false);
                }
            }
            if (itemHashMapAssistance.equals(getString(R.string.use_nfc_card))) {
                showPopUpIdenticationChauffeur(3);
            }
            if (itemHashMapAssistance.equals(getString(R.string.type_badge_number ))) {
                showPopUpIdenticationChauffeur(0);
            }
        } else if (popup.getTag().equals("clientRi_dialog")) {
            // The clicked position indexes getAllClientRi directly, so that list must be in the
            // order the popup showed it.
            clientRI = (ClientRi) ClientRiManager.getInstance().getAllClientRi().get(which);
            ClientRiManager.getInstance().setCurrentClientRi(clientRI);
            showContractsPopup(clientRI);

        } else if (popup.getTag().equals("contract_dialog")) {
            // clientRI comes from the client popup. The position indexes getContract in the order
            // showContractsPopup listed it.
            if (clientRI != null) {
                Contract c = (Contract) clientRI.getContract().get(which);
                ClientRiManager.getInstance().setCurrentContract(c);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_client_ri", clientRI);
                bundle.putBoolean("lavar_mode", true);
                createNewFragment(SelectCircuitFragment.class, bundle);
            }
        }
    }

    private void showContractsPopup(ClientRi clientRi) {
        List<Contract> list = clientRi.getContract();
        ArrayList<String> strList = new ArrayList<>();
        for (Contract c : list) {
            strList.add(c.getLibelle());
        }
        popup = GenericPopUpWithList.newInstance(strList, "Selectionnez votre contrat");
        popup.show(getSupportFragmentManager(), "contract_dialog");
    }
    public void showAssistancePopup() {
        // put keeps an existing key's position, so repeated calls keep the same three entries in
        // the same order.
        assistanceHashMap.put(ModuleManager.getInstance().getTelephoneIconID() , getString(R.string.call_manager));
        assistanceHashMap.put(R.drawable.ic_nfc , getString(R.string.use_nfc_card));
        assistanceHashMap.put(R.drawable.ic_card_identification , getString(R.string.type_badge_number));
        popup = GenericPopUpWithList.newInstance(assistanceHashMap, getString(R.string.chose_action));
        popup.setCancelable(false);
        popup.show(getSupportFragmentManager(), "assistance_dialog");
    }
    public void setCurrentFragment(FragmentAdapter f){
        mCurrentFragment = f;
    }

    /**
     * Traffic since the month-start values stored as strings in this activity's preferences. A
     * missing key defaults to -1, so the subtraction adds one byte. A stored value that is not
     * numeric makes parseDouble throw NumberFormatException.
     */
    private String getDataConsumed() {
        double rxValueAtMonthStart;
        double txValueAtMonthStart;
        double rxTotalValueAtMonthStart;
        double txTotalValueAtMonthStart;

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        rxValueAtMonthStart = Double.parseDouble(prefs.getString("RX_VALUE_AT_FIRST_DAY_OF_MONTH", "-1"));
        txValueAtMonthStart = Double.parseDouble(prefs.getString("TX_VALUE_AT_FIRST_DAY_OF_MONTH", "-1"));
        rxTotalValueAtMonthStart = Double.parseDouble(prefs.getString("RX_TOTAL_VALUE_AT_FIRST_DAY_OF_MONTH", "-1"));
        txTotalValueAtMonthStart = Double.parseDouble(prefs.getString("TX_TOTAL_VALUE_AT_FIRST_DAY_OF_MONTH", "-1"));

        TrafficStats.getUidRxBytes(getApplicationInfo().uid);
        double uidRx = TrafficStats.getUidRxBytes(getApplicationInfo().uid);
        uidRx -= rxValueAtMonthStart;
        double uidTx = TrafficStats.getUidTxBytes(getApplicationInfo().uid);
        uidTx -= txValueAtMonthStart;
        double totalRx = TrafficStats.getTotalRxBytes();
        totalRx -= rxTotalValueAtMonthStart;
        double totalTx = TrafficStats.getTotalTxBytes();
        totalTx -= txTotalValueAtMonthStart;

        String uidRxUnit = "o";
        String uidTxUnit = "o";
        String totalRxUnit = "o";
        String totalTxUnit = "o";
        double uidRxDivider = 1.0;
        double uidTxDivider = 1.0;
        double totalRxDivider = 1.0;
        double totalTxDivider = 1.0;

        // Units are decimal and the comparison is strict. For example, 2,500,000 bytes gives 2.5m,
        // 1,500 gives 1.5k, and exactly 1,000 stays 1000o.
        if (((uidRx / 1000) > 1)) {
            if ((uidRx / 1000000) > 1) {
                uidRxUnit = "m";
                uidRxDivider = 1000000d;
            } else {
                uidRxUnit = "k";
                uidRxDivider = 1000d;
            }
        }
        if (((uidTx / 1000) > 1)) {
            if ((uidTx / 1000000) > 1) {
                uidTxUnit = "m";
                uidTxDivider = 1000000;
            } else {
                uidTxUnit = "k";
                uidTxDivider = 1000;
            }
        }
        if (((totalRx / 1000) > 1)) {
            if ((totalRx / 1000000) > 1) {
                totalRxUnit = "m";
                totalRxDivider = 1000000d;
            } else {
                totalRxUnit = "k";
                totalRxDivider = 1000d;
            }
        }
        if (((totalTx / 1000) > 1)) {
            if ((totalTx / 1000000) > 1) {
                totalTxUnit = "m";
                totalTxDivider = 1000000;
            } else {
                totalTxUnit = "k";
                totalTxDivider = 1000;
            }
        }

        uidRx /= uidRxDivider;
        uidTx /= uidTxDivider;
        totalRx /= totalRxDivider;
        totalTx /= totalTxDivider;

        // At most two decimals, with trailing zeros dropped (2.50 becomes 2.5). The first two
        // fields are this app's uid counters, the last two are device-wide totals.
        DecimalFormat df = new DecimalFormat("0.##");
        String dataInfo = "RG:" + df.format(uidRx) + uidRxUnit
                + ";TG:" + df.format(uidTx) + uidTxUnit
                + ";RT:" + df.format(totalRx) + totalRxUnit
                + ";TT:" + df.format(totalTx) + totalTxUnit;
        LOG.debug(dataInfo);
        return dataInfo;
    }
}
