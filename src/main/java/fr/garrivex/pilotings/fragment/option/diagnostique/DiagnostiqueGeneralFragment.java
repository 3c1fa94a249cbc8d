/*
 * Runs a fixed sequence of device checks on a background task, shows each outcome as a row in a
 * list, then emails an HTML report of all outcomes. Pressing the start button rebuilds one row per
 * entry of tags and starts ThreadDiagnostique, which calls each doDiagnostique method in turn,
 * then doSendReport and terminateDiagnostic. The checks run on the worker thread and pass their
 * row updates to the UI thread through setSelectedItem, showInfo and changeDiagnostiqueStateTo,
 * which find the row by its tag. Those UI-side updates also record outcomes in diagResults and
 * details in reportDetails, and doSendReport reads both maps from the worker thread. Pausing the
 * fragment cancels the task.
 */
package fr.garrivex.pilotings.fragment.option.diagnostique;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.transition.TransitionManager;

import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.android.com.mail.Attachment;
import fr.garrivex.android.com.mail.MailServiceNew;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagnostiqueGeneralFragment extends FragmentAdapter
{

    /**
     * Each tag serves three purposes: it is the key in titles, diagResults and reportDetails, and
     * it is the View tag of its row, so findViewWithTag can locate the row a check updates.
     */
    private static final String TAG_GPS = "GPS";
    private static final String TAG_GPRS = "GPRS";
    private static final String TAG_CLIENT_CONFIG = "client_config";
    private static final String TAG_BLUETOOTH = "bluetooth";
    private static final String TAG_ERROR_FILES = "error_files";
    private static final String TAG_PROD_ENV = "prod_env";
    private static final String TAG_NAV_APP = "nav_app";
    private static final String TAG_MAIL = "mail";

    private Logger LOG = LoggerFactory.getLogger(DiagnostiqueGeneralFragment.class);
    private TextView        mTextViewIMEI, mTextViewVersion;
    /**
     * Optional listener. It is told of the start from the worker thread and of the end on the UI
     * thread, where it may add a view below the list.
     */
    private DiagnosticCallback callback;
    private ViewGroup itemsContainer, headerLayout;
    private Button buttonStartDiagnostique;
    /**
     * Kept so onPause can cancel the running task. A new task is created for each button press
     * because an AsyncTask can execute only once.
     */
    private ThreadDiagnostique threadDiagnostique;
    /**
     * Set in onActivityCreated. The worker task and hideDiagnostiqueTextView post to the UI thread
     * through it.
     */
    private Activity    mAct;
    private ScrollView scrollView;

    /**
     * This order is the order of rows on screen and of sections in the mailed report, and the
     * worker task runs its checks in the same order.
     */
    private String[] tags = new String[]{TAG_GPS, TAG_GPRS, TAG_CLIENT_CONFIG, TAG_BLUETOOTH, TAG_ERROR_FILES, TAG_PROD_ENV, TAG_NAV_APP, TAG_MAIL};
    /**
     * Untranslated titles. createDiagnosticItems passes them through TextManager for the rows,
     * while doSendReport writes them into the report as they are.
     */
    private HashMap<String, String> titles = new HashMap<String, String>()
    {{
        put(TAG_GPS, "GPS");
        put(TAG_GPRS, "GPRS");
        put(TAG_CLIENT_CONFIG, "Configuration client");
        put(TAG_BLUETOOTH, "Bluetooth");
        put(TAG_ERROR_FILES, "Fichier en erreur");
        put(TAG_PROD_ENV, "Environnement de production");
        put(TAG_NAV_APP, "Application de navigation");
        put(TAG_MAIL, "Envoyer le rapport de diagnostique");
    }};

    /**
     * Last info map shown per tag. It is written on the UI thread by showInfoUnsafe and read by
     * doSendReport on the worker thread; a tag with no map yields an empty report section.
     */
    private HashMap<String, HashMap<String, String>> reportDetails = new HashMap<>();
    /**
     * Last state per tag: null while pending, true for OK, false for NOK. Entries from an earlier
     * run stay until a new state overwrites them.
     */
    private HashMap<String, Boolean> diagResults = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_diagnostique_general, container, false);

        // The header's measured height is subtracted in scrollTo so the current row does not end
        // up under the header.
        headerLayout = v.findViewById(R.id.layout_header);
        buttonStartDiagnostique = v.findViewById(R.id.buttonStartDiagnostique);
        mTextViewIMEI = v.findViewById(R.id.textViewIMEI);
        mTextViewVersion = v.findViewById(R.id.textViewVersion);
        scrollView = v.findViewById(R.id.scrollView);
        itemsContainer = v.findViewById(R.id.diagnosticItemsContainer);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mAct = getActivity();

        // Configured before any check runs because doDiagnostiqueFichierEnErreur later asks this
        // singleton for the error-file count and the last error message.
        UploadInterfaceGeotrans.getInstance().configure(
                Global.sImei,
                UrlAndPathManager.getInstance().getUrlFor("url_interface_command"),
                UrlAndPathManager.getInstance().getPathToInterfaceFolder(),
                UrlAndPathManager.getInstance().getPathToErrorFolder(),
                0,
                getActivity().getApplicationContext(),
                UrlAndPathManager.getInstance().getUrlFor("url_interface_upload_file"));


        //set title from text manager
        mTextViewIMEI.setText(TextManager.getInstance().convert("IMEI") + " : " + Global.sImei);
        mTextViewVersion.setText(TextManager.getInstance().convert("Version") + " : CitiPAV V1.8.2 (0005) (108020005)");
        buttonStartDiagnostique.setText(TextManager.getInstance().convert("Démarrer diagnostique"));

        buttonStartDiagnostique.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The button stays disabled for the whole run, and only the end of doInBackground
                // turns it back on, so this button cannot start a second task while one runs.
                buttonStartDiagnostique.setEnabled(false);
                buttonStartDiagnostique.setClickable(false);

                // Rows are rebuilt first so the task finds one dimmed row per tag to update.
                createDiagnosticItems();

                threadDiagnostique = new ThreadDiagnostique();
                threadDiagnostique.execute();
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // cancel(true) interrupts the worker thread, so the next Thread.sleep in doInBackground
        // throws and the remaining checks are skipped, while the button is still re-enabled at the
        // end of doInBackground.
        if (threadDiagnostique != null)
            threadDiagnostique.cancel(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebuilding here resets every row to its dimmed, undiagnosed look whenever the fragment
        // resumes; values already in diagResults and reportDetails are not redrawn.
        createDiagnosticItems();
    }

    private void createDiagnosticItems()
    {
        itemsContainer.removeAllViews();

        for (String tag : tags)
        {
            String title = titles.get(tag);
            View v = createDiagnosticItem(TextManager.getInstance().convert(title + " : "), tag);
            // An alpha of 0.3 marks a row not yet reached, and setSelectedItem raises it to 1 when
            // that row's check starts.
            v.setAlpha(0.3f);
            itemsContainer.addView(v);
        }
    }

    private View createDiagnosticItem(String title, String tag)
    {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.diagnostic_item_view, itemsContainer, false);
        // The tag lets the update methods find this row with findViewWithTag.
        v.setTag(tag);

        TextView titleText = v.findViewById(R.id.text_item_title);
        titleText.setText(title);

        final TextView descText = v.findViewById(R.id.text_item_desc);
        descText.setText(TextManager.getInstance().convert("pas d'information supplémentaire"));

        // A click toggles the details between a one-line comma-separated summary and a multi-line
        // list, rebuilding the text from the map stored as the description's tag.
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CharSequence text = descText.getText();
                // Returns early unless the description is Spanned, as it is once showInfoUnsafe
                // has set text produced by Html.fromHtml.
                if(!(descText.getText() instanceof Spanned))
                    return;

                String html = Html.toHtml((Spanned) text);
                String delimiter;
                // Html.toHtml writes line breaks back as break tags, so finding one means the
                // details are expanded: collapse to one line with commas. Otherwise expand to up
                // to 20 lines with a break tag between entries.
                if(html.contains("<br>")){
                    descText.setMaxEms(10);
                    descText.setMaxLines(1);

                    delimiter = ", ";
                }
                else {
                    descText.setMaxLines(20);
                    descText.setMaxEms(100);
                    delimiter = "<br>";
                }

                // The map comes from the description's tag, set by showInfoUnsafe, which also
                // stores it again in reportDetails.
                showInfoUnsafe((String) view.getTag(), (HashMap<String, String>) descText.getTag(), delimiter);
            }
        });

        return v;
    }

    /**
     * Diagnostique de l'application de navigation
     */
    private void doDiagnostiqueApplicationNavigation()
    {
        // Marks the row as in progress on the UI thread before the check itself runs here on the
        // worker thread; every check method in this class starts this way.
        setSelectedItem(TAG_NAV_APP);

        try
        {
            // check si l'application est bien installer
            boolean installReussi = false;
            String appName = "";
            PackageManager pm = getContext().getPackageManager();

            // The controller ID picks which package to look up: 4, 0 and 2 map to the names set
            // below. Any other ID skips the lookup and counts as OK with an empty app name.
            int navController = NavToManager.getInstance().getControllerID();
            switch (navController)
            {
                case 4:
                    appName = "Waze";
                    installReussi = isPackageInstalled("com.waze", pm);
                    break;
                case 0:
                    appName = "Google Maps";
                    installReussi = isPackageInstalled("com.google.android.apps.maps", pm);
                    break;
                case 2:
                    appName = "Sygic";
                    installReussi = isPackageInstalled("com.sygic.truck", pm);
                    break;
                default:
                    installReussi = true;
                    break;
            }

            // A missing app gives NOK with no info entry, so the row keeps its default
            // description.
            if(installReussi)
            {
                final String finalName = appName;
                showInfo(TAG_NAV_APP, new HashMap<String, String>(){{ put("Navigation app", finalName);}});
                changeDiagnostiqueStateTo(TAG_NAV_APP, true);
            }
            else
                changeDiagnostiqueStateTo(TAG_NAV_APP, false);
        }
        catch (Exception e)
        {
            // Any exception in the check becomes an Erreur entry plus a NOK state, and the other
            // checks follow the same pattern.
            showInfo(TAG_NAV_APP, new HashMap<String, String>(){{ put("Erreur", e.getMessage());}});
            LOG.error("Error diagnostique application navigation : " + e.getMessage());
            changeDiagnostiqueStateTo(TAG_NAV_APP, false);
        }
    }

    /**
     * Diagnostique si l'environnement est un environnement de production
     */
    private void doDiagnostiqueEnvironnementProduction()
    {
        setSelectedItem(TAG_PROD_ENV);
        try {
            // Only an environment named exactly prod is OK. The constant is the receiver, so a
            // null name gives NOK instead of throwing.
            if("prod".equals(UrlAndPathManager.getInstance().getEnvironmentName()))
            {
                showInfo(TAG_PROD_ENV, new HashMap<String, String>(){{ put("Url surchargé", UrlAndPathManager.getInstance().getUrlSurcharge());
                    put("ID ENV", String.valueOf(UrlAndPathManager.getInstance().getIdEnvironment()));
                }});
                changeDiagnostiqueStateTo(TAG_PROD_ENV, true);
            }else{
                // For a non-production environment the name is shown too, through String.valueOf,
                // so a null name appears as the text null.
                showInfo(TAG_PROD_ENV, new HashMap<String, String>(){{ put("Nom d'env.", String.valueOf(UrlAndPathManager.getInstance().getEnvironmentName()));
                    put("Url surchargé", UrlAndPathManager.getInstance().getUrlSurcharge());
                    put("ID env.", String.valueOf(UrlAndPathManager.getInstance().getIdEnvironment()));
                }});
                changeDiagnostiqueStateTo(TAG_PROD_ENV, false);
            }
        }
        catch (Exception e)
        {
            showInfo(TAG_PROD_ENV, new HashMap<String, String>(){{ put("Erreur", e.getMessage());}});
            LOG.error("Error diagnostique environnement production : " + e.getMessage());
            changeDiagnostiqueStateTo(TAG_PROD_ENV, false);
        }
    }

    /**
     * Diagnostique s'il y a des fichiers en erreur
     */
    private void doDiagnostiqueFichierEnErreur()
    {
        setSelectedItem(TAG_ERROR_FILES);
        try {
            final int nombreFichierEnErreur = UploadInterfaceGeotrans.getInstance().getNbFileInErrorDir();

            // Any error file makes the check NOK and puts the count on the state label; for
            // example, 3 files gives 3 followed by the converted word Fichiers. Zero gives OK with
            // a 0 Fichiers label and no info entry.
            if(nombreFichierEnErreur > 0)
            {
                showInfo(TAG_ERROR_FILES, new HashMap<String, String>(){{ put("Nombre de fichier en erreur", nombreFichierEnErreur + " " + TextManager.getInstance().convert("Fichiers"));
                put("Dernière erreur", UploadInterfaceGeotrans.getInstance().getLastMessageErrorInterface());}});
                changeDiagnostiqueStateTo(TAG_ERROR_FILES, false, nombreFichierEnErreur + " " + TextManager.getInstance().convert("Fichiers"));
            }else{
                changeDiagnostiqueStateTo(TAG_ERROR_FILES, true, TextManager.getInstance().convert(" 0 Fichiers"));
            }
        }catch (Exception e)
        {
            showInfo(TAG_ERROR_FILES, new HashMap<String, String>(){{ put("Erreur", e.getMessage());}});
            changeDiagnostiqueStateTo(TAG_ERROR_FILES, false);
        }
    }

    /**
     * Diagnostique si la passerelle bluetooth est connecté a kelina
     */
    private void doDiagnostiqueBluetooth()
    {
        setSelectedItem(TAG_BLUETOOTH);
        try {
            // This check applies only when KelinaManager uses the Bluetooth gateway. Otherwise the
            // row is dimmed and its label hidden, and its state stays the pending null set by
            // setSelectedItem, so the report shows [Null].
            if (KelinaManager.getInstance().isUseBluetoothPasserelle()) {

                // retourne le bluetooth du téléphone
                final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


                if (mBluetoothAdapter == null) {
                    showInfo(TAG_BLUETOOTH, new HashMap<String, String>() {{
                        put("Bluetooth adapter", "null");
                    }});
                    changeDiagnostiqueStateTo(TAG_BLUETOOTH, false);
                }else{

                    // OK needs both the phone adapter enabled and a gateway connection. The else
                    // branch shows each of the two flags so the failing one can be seen.
                    if(mBluetoothAdapter.isEnabled() && KelinaManager.getInstance().isBluetoothConnectedToPasserelle())
                    {
                        showInfo(TAG_BLUETOOTH, new HashMap<String, String>(){{ put("Bluetooth name", DeviceConfigHelper.getInstance().getBluetoothName2());
                            put("Signal", String.valueOf(KelinaManager.getInstance().trameinfo.getFixSignal()));
                        }});
                        changeDiagnostiqueStateTo(TAG_BLUETOOTH, true);
                    }else{
                        showInfo(TAG_BLUETOOTH, new HashMap<String, String>(){{ put("Bluetooth name", DeviceConfigHelper.getInstance().getBluetoothName2());
                            put("Actif", mBluetoothAdapter.isEnabled() ? "oui" : "non");
                            put("Connecté au Kelina", KelinaManager.getInstance().isBluetoothConnectedToPasserelle() == false ? "non" : "oui");
                            put("Signal", String.valueOf(KelinaManager.getInstance().trameinfo.getFixSignal()));
                        }});
                        changeDiagnostiqueStateTo(TAG_BLUETOOTH, false);
                    }
                }
            }else{
                hideDiagnostiqueTextView(TAG_BLUETOOTH, true);
            }

        }catch (Exception e)
        {
            showInfo(TAG_BLUETOOTH, new HashMap<String, String>(){{ put("Erreur", e.getMessage());}});
            changeDiagnostiqueStateTo(TAG_BLUETOOTH, false);
        }
    }

    /**
     * Diagnostique la configuration du client
     */
    private void doDiagnostiqueConfigurationClient()
    {
        setSelectedItem(TAG_CLIENT_CONFIG);
        try {

            // current client
            if (ClientManager.getInstance().getClientFromNet(Global.sImei))
            {
                showInfo(TAG_CLIENT_CONFIG, new HashMap<String, String>(){{ put("Nom Client", ClientManager.getInstance().getClient().getClientName());
                    put("Nom de véhicule", ClientManager.getInstance().getClient().getmVehiculeName());
                    put("Immat. Véhicule", ClientManager.getInstance().getClient().getImmat());
                    put("ID boitier", String.valueOf(ClientManager.getInstance().getClient().getIdBoitier()));
                    put("ID server", String.valueOf(ClientManager.getInstance().getClient().getIdServer()));
                }});

                changeDiagnostiqueStateTo(TAG_CLIENT_CONFIG, true);
            }else{
                // A failed lookup gives NOK without an info entry.
                changeDiagnostiqueStateTo(TAG_CLIENT_CONFIG, false);
            }
        }catch (Exception e)
        {
            showInfo(TAG_CLIENT_CONFIG, new HashMap<String, String>(){{ put("Erreur", e.getMessage());}});
            LOG.error("Error diagnostique Configuration client : " + e.getMessage());
            changeDiagnostiqueStateTo(TAG_CLIENT_CONFIG, false);
        }
    }

    /**
     * Diagnostique GPRS du device
     */
    private void doDiagnostiqueGPRS()
    {
        setSelectedItem(TAG_GPRS);
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) mAct.getSystemService(Context.TELEPHONY_SERVICE);
            
            // vérifie que l'appereil possede une sim et qu'il a accès à internet
            final boolean connected = isConecctedToInternet();;

            // OK needs a SIM not reported absent and a ping reply. The ping result is computed
            // once and reused in both branches, so the OK branch always shows Connecté.
            if(telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT && connected) {
                showInfo(TAG_GPRS, new HashMap<String, String>() {{ put("Numéro", getPhoneNumber());
                    put("Sim SN", telephonyManager.getSimSerialNumber());
                    put("Type de réseau", getNetworkTypeName(telephonyManager.getDataNetworkType()));
                    // The level text is empty when no cell info or no known level is available.
                    // The appended legend describes the 0 to 4 scale the platform levels use.
                    put("Signal", getNeworkSignalText(telephonyManager, telephonyManager.getDataNetworkType()) + " (0 trés faible - 1 faible - 2 moyenne - 3 bon - 4 très bon)");
                    put("Opérateur", telephonyManager.getNetworkOperatorName());
                    put("Accés internet", connected ? "Connecté" : "non connecté");
                }});

                changeDiagnostiqueStateTo(TAG_GPRS, true);

            }else{
                // Every SIM state other than absent is shown as presente.
                showInfo(TAG_GPRS, new HashMap<String, String>(){{ put("Sim state", telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT ? "presente" : "absente");
                    put("Accés internet", connected ? "Connecté" : "non connecté");
                }});
                changeDiagnostiqueStateTo(TAG_GPRS, false);
            }
        }catch (Exception e)
        {
            showInfo(TAG_GPRS, new HashMap<String, String>(){{ put("Erreur", e.getMessage());}});
            LOG.error("Error diagnostique GPRS : " + e.getMessage());
            changeDiagnostiqueStateTo(TAG_GPRS, false);
        }
    }

    private String getPhoneNumber()
    {
        // The tilde is returned when the active subscription list is null or empty; otherwise the
        // number of the first active subscription is returned as the system reports it.
        String phoneNumber = "~";
        SubscriptionManager localSubscriptionManager = SubscriptionManager.from(getContext().getApplicationContext());
        List<SubscriptionInfo> subscriptionInfoList = localSubscriptionManager.getActiveSubscriptionInfoList();

        if (subscriptionInfoList != null && subscriptionInfoList.size() > 0)
        {
            SubscriptionInfo localSubscriptionInfo = subscriptionInfoList.get(0);


            phoneNumber = localSubscriptionInfo.getNumber();
        }

        return phoneNumber;
    }

    private String getNeworkSignalText(TelephonyManager telephonyManager,int networkType)
    {
        // Only the first reported cell is read, and which level getter is used depends on the data
        // network type passed in.
        List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();

        CellInfo cellInfo = null;
        if(cellInfoList != null && cellInfoList.size() > 0)
            cellInfo = cellInfoList.get(0);

        if(cellInfo == null) return "";


        // The value -1 remains for types with no case, such as TD_SCDMA, and makes the method
        // return an empty string.
        int signalStrenght = -1;
        switch (networkType) {

            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                signalStrenght = ((CellInfoGsm)cellInfo).getCellSignalStrength().getLevel();
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                signalStrenght = ((CellInfoWcdma)cellInfo).getCellSignalStrength().getLevel();
                break;

            case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_EHRPD: case TelephonyManager.NETWORK_TYPE_1xRTT:
                // CDMA-family types read the CDMA level, while the EVDO types below read the EVDO
                // level of the same CdmaCellSignalStrength.
                signalStrenght = ((CellInfoCdma)cellInfo).getCellSignalStrength().getCdmaLevel();
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                signalStrenght = ((CellInfoLte)cellInfo).getCellSignalStrength().getLevel();
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0: case TelephonyManager.NETWORK_TYPE_EVDO_A: case TelephonyManager.NETWORK_TYPE_EVDO_B:
                signalStrenght = ((CellInfoCdma)cellInfo).getCellSignalStrength().getEvdoLevel();
                break;

            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            default:
                break;
        }

        return signalStrenght >= 0  ? String.valueOf(signalStrenght) : "";
    }

    /**
     * Diagnostique GPS de l'appareils
     */
    private void doDiagnostiqueGPS()
    {
        setSelectedItem(TAG_GPS);
        try {
            LocationManager manager = (LocationManager) mAct.getSystemService(Context.LOCATION_SERVICE);

            // check si le  Gps est activé
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                // Only the last fix cached by the GPS provider is read and no new fix is
                // requested, so lastPos is null when none has been recorded.
                Location lastPos = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // si une position et trouve alors on map les informations de la position
                if (lastPos != null)
                    showInfo(TAG_GPS, new HashMap<String, String>()
                    {
                        {
                            // The fix time is in milliseconds since the epoch and is formatted
                            // with both date and time in the device locale.
                            put("Date de position", String.valueOf(DateUtils.formatDateTime(getContext(), lastPos.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE)));
                            put("Latitude", String.valueOf(lastPos.getLatitude()));
                            put("Longitude", String.valueOf(lastPos.getLongitude()));
                            put("Altitude", String.valueOf(lastPos.getAltitude()));
                            put("Précision", String.valueOf(lastPos.getAccuracy()));
                        }
                    });


                // An enabled provider counts as OK even without a cached fix; in that case no info
                // entry is shown.
                changeDiagnostiqueStateTo(TAG_GPS, true);
            }else{
                changeDiagnostiqueStateTo(TAG_GPS, false);
            }
        }
        catch (Exception e)
        {
            showInfo(TAG_GPS, new HashMap<String, String>(){{ put("Erreur", e.getMessage());}});
            LOG.error("Error diagnostique GPS : " + e.getMessage());
            changeDiagnostiqueStateTo(TAG_GPS, false);
        }
    }

    private void doSendReport()
    {
        // The row shows Envoi en cours... as its pending label in place of the default
        // Diagnostique....
        setSelectedItem(TAG_MAIL, "Envoi en cours...");
        try {

            String object = "Rapport de Diagnostique démarré sur le terminal " + Global.sImei;

            String infosSysteme = "";

            // System details are optional. If reading them throws, the report is sent without that
            // paragraph.
            try {
                String manufacturer =  Build.MANUFACTURER;
                String model =  Build.MODEL;
                int versionAPI = Build.VERSION.SDK_INT;
                String versionOS = Build.VERSION.RELEASE;
                infosSysteme = "Information complementaire :  <br>" +
                        " manufacturer " + manufacturer + " <br>" +
                        " model " + model + " <br>" +
                        " versionAPI " + String.valueOf(versionAPI) + " <br>" +
                        " versionOS " + versionOS;
            }catch (Exception e){}

            // The body is HTML: a heading line with the current date, IMEI and app version, then
            // one underlined bold section per tag in tags order.
            StringBuilder content = new StringBuilder("The report is from this device : date ="+DateUtils.formatDateTime(getActivity(),  new Date().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR) +"; imei = "+ Global.sImei +"; version = CitiPAV V1.8.2 (0005) - code revision : 108020005<br><br>");

            for (String tag : tags)
            {
                String title = titles.get(tag);
                // The result is read from diagResults as last written on the UI thread: [OK] for
                // true, [NOK] for false, and [Null] for a pending or never-recorded check.
                Boolean result = diagResults.get(tag);
                content.append("<u><b>");
                content.append(title);
                content.append(" : ");
                content.append(result == null ? "[Null]" : result ? "[OK]" : "[NOK]");
                content.append("</b></u>");
                content.append("<br><br>");

                HashMap<String, String> detailsMap = reportDetails.get(tag);
                // Details use a line-break tag as delimiter, so each key and value gets its own
                // line in the mail.
                content.append(createTextFromDataMap(detailsMap, "<br>"));
                content.append("<br><br>");
            }

            content.append(infosSysteme);


            // send() reports success as a boolean, and the label shows Envoyé or Non envoyé
            // accordingly. An exception instead gives the default NOK label with an error entry.
            MailServiceNew mailService = new MailServiceNew("logs@diagnostic.example", "logs@diagnostic.example", object, "Content", content.toString(), (Attachment) null);

            // envoi le mail
            if(mailService.send())
            {
                changeDiagnostiqueStateTo(TAG_MAIL, true, "Envoyé");
            }else{
                changeDiagnostiqueStateTo(TAG_MAIL, false, "Non envoyé");
            }
        } catch (Exception e){

            LOG.error("Error diagnostique envoi mail : " + e.getMessage());
            showInfo(TAG_MAIL, new HashMap<String, String>(){{ put("Erreur", e.getMessage());}});
            changeDiagnostiqueStateTo(TAG_MAIL, false);
        }

    }


    /**
     * Overload used by most checks; it leaves the label to the default chosen in
     * changeDiagnostiqueStateToUnsafe.
     */
    private void changeDiagnostiqueStateTo(final String tag, final Boolean isOK){
        changeDiagnostiqueStateTo(tag, isOK, null);
    }

    /**
     * Hands the update to the UI thread. When getActivity() is null the update is dropped,
     * including its diagResults entry.
     */
    private void changeDiagnostiqueStateTo(final String tag, final Boolean isOK, final String valueToShow){
        final Activity activity = getActivity();
        if(activity == null) return;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                changeDiagnostiqueStateToUnsafe(tag, isOK, valueToShow);
            }
        });
    }

    /**
     * Must run on the UI thread. The result is stored before the row lookup, so a missing row
     * still leaves the outcome available to the report.
     */
    private void changeDiagnostiqueStateToUnsafe(String tag, Boolean isOK, String valueToShow){

        diagResults.put(tag, isOK);

        // Animates the label change and any size change of the row within the container.
        TransitionManager.beginDelayedTransition(itemsContainer);

        final View view = itemsContainer.findViewWithTag(tag);
        if(view == null) return;

        final TextView stateText = view.findViewById(R.id.text_item_state);
        stateText.setVisibility(View.VISIBLE);

        // The three states differ only in label and in the label's selected and activated flags:
        // pending sets selected, OK sets activated, and NOK clears both. A caller's valueToShow
        // replaces the default label.
        if(isOK == null)
        {
            if(valueToShow == null) valueToShow = "Diagnostique...";
            stateText.setSelected(true);
            stateText.setActivated(false);
        }
        else if(isOK)
        {
            if(valueToShow == null) valueToShow = "OK";
            stateText.setSelected(false);
            stateText.setActivated(true);
        }else{
            if(valueToShow == null) valueToShow = "NOK";
            stateText.setSelected(false);
            stateText.setActivated(false);
        }

        stateText.setText(TextManager.getInstance().convert(valueToShow));
    }

    private void setSelectedItem(String tag)
    {
        setSelectedItem(tag, null);
    }

    /**
     * Called from the worker thread at the start of each check; it brightens the row, puts it in
     * the pending state and scrolls to it.
     */
    private void setSelectedItem(final String tag, final String valueToShow)
    {
        final Activity activity = getActivity();
        if(activity == null) return;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                TransitionManager.beginDelayedTransition(itemsContainer);
                final View view = itemsContainer.findViewWithTag(tag);
                view.setAlpha(1f);

                // This runnable is already on the UI thread, so Activity.runOnUiThread inside
                // changeDiagnostiqueStateTo runs at once. The pending state therefore lands before
                // any result the worker posts afterwards and cannot overwrite it.
                changeDiagnostiqueStateTo(tag, null, valueToShow);

                scrollTo(view);
            }
        });
    }

    private void scrollTo(View view)
    {
        // The target is the row's bottom edge minus the header height; for example, a row ending
        // at 900 px under a 200 px header scrolls to 700 px.
        int top = view.getBottom() -  headerLayout.getMeasuredHeight();
        scrollView.smoothScrollTo(0, top);
    }

    private void showInfo(final String tag, final HashMap<String, String> infos)
    {
        // The default comma delimiter keeps the details on one line, which is the collapsed form a
        // row click toggles from.
        showInfo(tag, infos, ", ");
    }

    private void showInfo(final String tag, final HashMap<String, String> infos, final String delimiter)
    {

        // Dropped when the fragment has no activity, as with the state updates.
        final Activity activity = getActivity();
        if(activity == null) return;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showInfoUnsafe(tag, infos, delimiter);
            }
        });
    }

    private void showInfoUnsafe(final String tag, final HashMap<String, String> infos, final String delimiter)
    {
        // The map is stored for the report even if the row is not found. The description's tag
        // keeps it so a click can re-render it with another delimiter.
        reportDetails.put(tag, infos);
        final View view = itemsContainer.findViewWithTag(tag);
        if(view == null) return;

        final TextView descText = view.findViewById(R.id.text_item_desc);
        descText.setTag(infos);
        descText.setText(Html.fromHtml(createTextFromDataMap(infos, delimiter)));
    }

    private String createTextFromDataMap(HashMap<String, String> infos, String delimiter){
        // A null map gives an empty string, which is how a check without details appears in the
        // report.
        if(infos == null) return "";
        StringBuilder text  = new StringBuilder();
        // HashMap iteration has no fixed order, so entries may appear in any order on screen and
        // in the mail.
        for (Map.Entry<String, String> entry : infos.entrySet())
        {
            text.append("<b>");
            text.append(TextManager.getInstance().convert(entry.getKey()));
            text.append(" :</b> ");
            text.append(TextManager.getInstance().convert(entry.getValue()));
            text.append(delimiter);
        }

        // Every entry ends with the delimiter, so its length is cut from the end. For example,
        // with a comma-and-space delimiter and one entry, the last two characters are removed; an
        // empty map gives an empty string.
        return text.length() > 1 ? text.substring(0, text.length() - delimiter.length()) : "";
    }

    private void terminateDiagnostic()
    {
        // Runs after doSendReport. The final row and the callback's view are added on the UI
        // thread.
        final Activity activity = getActivity();
        if(activity == null) return;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                terminateDiagnosticUnsafe();
            }
        });
    }

    private void terminateDiagnosticUnsafe(){
        View v = LayoutInflater
                .from(getContext())
                .inflate(R.layout.diagnostic_terminate_item_view, itemsContainer, false);
        TextView text = (TextView) v;
        text.setText(TextManager.getInstance().convert("Diagnostique terminé"));
        itemsContainer.addView(v);

        // The callback may return a view, which is appended below the final row; a null return
        // adds nothing.
        if(callback != null)
        {
            View view = callback.onDiagnosticEnded(itemsContainer);
            if(view != null)
                itemsContainer.addView(view);
        }

        // scroll to bottom to see the entire message
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The one-second delay lets the rows just added be laid out before the scroll to
                // the bottom.
                if(scrollView != null)
                {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }, 1000);
    }




    /**
     * Called from the worker thread; it posts to the row and then again through the activity to
     * the UI thread. Both branches hide the state label, and hide only chooses a faint 0.1 alpha
     * or full alpha.
     */
    private void hideDiagnostiqueTextView(final String tag, final boolean hide){

        final View view = itemsContainer.findViewWithTag(tag);
        if(view == null) return;
        view.post(new Runnable()
        {
            @Override
            public void run()
            {
                mAct.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(hide)
                        {
                            view.setAlpha(0.1f);
                            view.findViewById(R.id.text_item_state).setVisibility(View.GONE);
                        }else{
                            view.setAlpha(1f);
                            view.findViewById(R.id.text_item_state).setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

    }

    /**
     * Vérifie si le telephone est connecté à internet
     * @return boolean
     */
    private boolean isConecctedToInternet() {
        // Checks reachability by running one ping to a fixed public address and treating exit
        // status 0, a reply received, as connected. The call blocks the worker thread until ping
        // exits.
        Runtime runtime = Runtime.getRuntime();
        try {
            //Pinging to Google server
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            int x = ipProcess.waitFor();
            return x == 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restoring the interrupt flag makes the next Thread.sleep in doInBackground throw at
            // once, so a cancelled run stops after the current check.
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Vérifie l'installation d'une application
     * @param targetPackage nom du package
     * @param pm le PackageManager
     * @return boolean
     */
    private boolean isPackageInstalled(String targetPackage, PackageManager pm) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is the only case reported as false.
        try {
            pm.getPackageInfo(targetPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Must be set before a run starts for onDiagnosticStarted to be called for that run.
     */
    public void setCallback(DiagnosticCallback callback)
    {
        this.callback = callback;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
    {
        try {
            // Only enter transitions that have an animation resource get a listener, which keeps
            // Global.animationInProgress true from the animation's start to its end.
            if(enter && nextAnim != 0){
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                        LOG.debug("Animation repeating.");
                    }
                });

                return anim;
            }else
                return super.onCreateAnimation(transit, enter, nextAnim);
        }catch (Exception e){
            // If loading fails, the default animation is used instead, and no animation at all if
            // that also throws.
            LOG.error("erreur animation " + e.getMessage());
            try
            {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }catch (Exception e2){
                return null;
            }
        }
    }

    /**
     * Renvoie le nom qui corespond au code
     * @param nt le code du type de réseau
     * @return le nom du type de réseau
     */
    private String getNetworkTypeName(int nt) {
        // Maps the code from getDataNetworkType to the name shown in the GPRS details; any code
        // not listed gives an empty string.
        switch (nt) {
            case 7:
                return "1xRTT";
            case 4:
                return "CDMA";
            case 2:
                return "EDGE";
            case 14:
                return "EHRPD";
            case 13:
                return "LTE";
            case 5:
                return "EVDO_0";
            case 6:
                return "EVDO_A";
            case 12:
                return "EVDO_B";
            case 1:
                return "GPRS";
            case 8:
                return "HSDPA";
            case 10:
                return "HSPA";
            case 15:
                return "HSPAP";
            case 9:
                return "HSUPA";
            case 11:
                return "IDEN";
            case 16:
                return "GSM";
            case 0:
                return "UNKNOWN";
            case 3:
                return "UMTS";
            case 17:
                return "TD_SCDMA";
            case 18:
                return "IWLAN";
        }
        return "";
    }

    /**
     * onDiagnosticStarted is called on the worker thread from doInBackground. onDiagnosticEnded is
     * called on the UI thread and may return a view to append, or null.
     */
    public interface DiagnosticCallback{
        public void onDiagnosticStarted();
        public View onDiagnosticEnded(ViewGroup container);
    }


    @Override
    public boolean onBackPressed()
    {
        return false;

    }

    /**
     * Thread d'exécution des diagnostiques et de l'envoi du rapport
     */
    private class ThreadDiagnostique extends AsyncTask<Void, Integer, Boolean>
    {

        @Override
        protected Boolean doInBackground(Void... objects)
        {
            // The start notice is sent from the worker thread, before the first check.
            if(callback != null)
                callback.onDiagnosticStarted();
            try {
                // Checks run one after another with a 500 ms pause after each except the last. An
                // interrupt during any pause skips the remaining checks, the report and
                // terminateDiagnostic, and goes straight to re-enabling the button.
                doDiagnostiqueGPS(); Thread.sleep(500);
                doDiagnostiqueGPRS(); Thread.sleep(500);
                doDiagnostiqueConfigurationClient(); Thread.sleep(500);
                doDiagnostiqueBluetooth(); Thread.sleep(500);
                doDiagnostiqueFichierEnErreur(); Thread.sleep(500);
                doDiagnostiqueEnvironnementProduction(); Thread.sleep(500);
                doDiagnostiqueApplicationNavigation(); Thread.sleep(500);
                doSendReport();
                terminateDiagnostic();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reached after both normal completion and interruption, so either way the start
            // button becomes usable again.
            mAct.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    buttonStartDiagnostique.setEnabled(true);
                    buttonStartDiagnostique.setClickable(true);
                }
            });

            return true;
        }

    }
}
