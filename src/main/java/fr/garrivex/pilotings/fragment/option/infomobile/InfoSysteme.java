/*
 * Shows a system information screen. It covers the device IMEI, the app version and the target
 * environment, the demo flag, the Bluetooth and weighing settings, the client and vehicle fields,
 * identification and K3 details, a Wi-Fi summary, pending upload counters and, optionally, data
 * usage. onCreateView looks up every view, and onActivityCreated fills the mostly fixed text once
 * from singletons and Global. onAttach binds to an upload service over AIDL and registers a
 * callback that posts counter changes to the UI thread; onDetach unbinds it. onStart starts a
 * one-second handler loop that shows bytes received and sent since a stored baseline, and onStop
 * cancels it.
 */
package fr.garrivex.pilotings.fragment.option.infomobile;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.service.IUploadService;
import fr.garrivex.pilotings.service.IUploadStateCallback;
import fr.garrivex.pilotings.service.Request;
import fr.garrivex.pilotings.service.Response;

import java.text.DecimalFormat;

public class InfoSysteme extends FragmentAdapter
{
	/**
	 * Used to log errors caught in onActivityCreated and onCreateAnimation, and the start, repeat
	 * and end of the entry animation.
	 */
	private Logger LOG = LoggerFactory.getLogger(InfoSysteme.class);

	private MainActivity mAct = null;

	/**
	 * Section headings numbered in layout order: 1 to 4, 6 and 7 get their text in
	 * onActivityCreated, while 5 is set in onStart only when data consumption display is enabled.
	 */
	private TextView     mTextViewTitleInfoSys1    = null;
	private TextView     mTextViewTitleInfoSys2    = null;
	private TextView     mTextViewTitleInfoSys3    = null;
    private TextView     mTextViewTitleInfoSys4    = null;
    private TextView     mTextViewTitleInfoSys5     = null;
	private TextView     mTextViewTitleInfoSys6    = null;
    private TextView     mTextViewTitleInfoSys7    = null;
	private TextView     mTextViewImei             = null;
	private TextView     mTextViewVersionApp       = null;
	private TextView     mTextViewConfigPlateformApp = null;
	private TextView    mTextViewEtatModeDemo     = null;
	/**
	 * These counter views hold the plain digit strings written by the update methods;
	 * updateOtherPendingInfo parses the command and file values back out of them, so anything
	 * other than digits there makes its total step fail.
	 */
	private TextView     mTextViewNbFileToSend     = null;
    private TextView     mTextViewNbFileToSendTitle     = null;
	private TextView     mTextViewNbCmdToSend      = null;
    private TextView     mTextViewNbCmdToSendTitle      = null;
	private TextView     mTextViewNbTotalFileToSend = null;
	private TextView     mTextViewNbTotalFileToSendTitle = null;
	private TextView     textViewInfoSystemeNbFileFTPToSendTitle = null;
	private TextView     textViewInfoSystemeNbFileFTPToSend = null;
    private TextView     textViewInfoSystemeDossierFTPDistantTitle = null;
    private TextView     textViewInfoSystemeDossierFTPDistant = null;
    private TextView     textViewInfoSystemeNbFileError = null;
    private TextView     textViewInfoSystemeNbFileErrorTitle = null;
    private TextView    trackingCountTextView = null;
    private TextView trackingCountLabelTextView= null;


    private TextView mtextViewInfoSystemeBluetoothEtat = null;
    private TextView mtextViewInfoSystemeBluetoothEtatTitle = null;
    private TextView mtextViewInfoSystemeBluetoothName = null;
    private TextView mtextViewInfoSystemeBluetoothNameTitle = null;
    private TextView mtextViewInfoSystemeLastcommandError = null;
    private TextView mtextViewInfoSystemeLastcommandErrorTitle = null;

    /**
     * Card that wraps the data consumption views; onStart hides it with GONE when the device
     * configuration turns that display off.
     */
    private CardView    mCardViewData         = null;

    private TextView     mtextViewNomClient        = null;
    private TextView     mtextViewIdClient         = null;
    private TextView     mtextViewIdServeur        = null;
    private TextView     mtextViewIdBoitier        = null;

    /**
     * Rewritten every second by mRunnable with the translated label, the amount and a unit suffix.
     */
    private TextView     mtextViewReceivedData        = null;
    private TextView     mtextViewTrasmitedData       = null;

    private TextView     mtextViewInfoSystemePeseeTypeTitle        = null;
    private TextView     mtextViewInfoSystemePeseeType       = null;

    private TextView     mtextViewNomVehicule       = null;
    private TextView     mtextViewImmatVehicule       = null;
    private TextView     mtextViewPoidsMaxVehicule       = null;

    private TextView     mtextViewInfoSystemeIndentificationConfTitle       = null;
    private TextView     mtextViewInfoSystemeIndentificationConfValue       = null;
    private TextView     mtextViewInfoSystemeIndentificationVersionTitle       = null;
    private TextView     mtextViewInfoSystemeIndentificationVersionValue       = null;

    private TextView     mtextViewInfoSystemeK3ImeiTitle       = null;
    private TextView     mtextViewInfoSystemeK3ImeiValue       = null;
    private TextView     mtextViewInfoSystemeK3VersionTitle       = null;
    private TextView     mtextViewInfoSystemeK3VersionValue       = null;
    private TextView     mtextViewInfoSystemeK3VersionConfigTitle       = null;
    private TextView     mtextViewInfoSystemeK3VersionConfigValue       = null;

    private TextView    mtextViewInfoSystemeWifiInfo        = null;

    /**
     * Created in onAttach and passed to bindService; onDetach needs the same instance to unbind,
     * which is why it is kept as a field.
     */
    private ServiceConnection uploadServiceConn;
    /**
     * onResume registers it and onPause unregisters it, each only when it is non-null, so the two
     * calls stay paired for the same object.
     */
    private BroadcastReceiver broadcastReceiver;

	/**
	 * Kept from onCreateView so onActivityCreated can set the white background on the whole
	 * layout.
	 */
	private View mRootView;

    /**
     * Runs mRunnable on the thread that created the fragment, the main thread in normal use;
     * because the runnable reposts itself, only removeCallbacks in onStop ends the cycle.
     */
    private Handler mHandler = new Handler();
    private Handler mHandlerNbFichiers = new Handler();

    // Refreshes the data consumption since startup every second
    private final Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid);
            // Both values are deltas: the app UID's current byte counters minus the baselines in
            // Global.startRX and startTX. For example, a baseline of 2,000,000 and a current count
            // of 3,500,000 gives NEW_RX = 1,500,000. onStart only schedules this runnable when
            // neither baseline is -1.
            double NEW_RX = TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid) - Global.startRX;
            double NEW_TX = TrafficStats.getUidTxBytes(getContext().getApplicationInfo().uid) - Global.startTX;

            String my_data_rx = " o";
            String my_data_tx = " o";

            double div_rx = 1.0;
            double div_tx = 1.0;

            // The unit is picked by decimal thresholds that must be strictly exceeded. 1,500,000
            // bytes passes both tests, so it is divided by 1,000,000 and shown as "1.5 mo".
            // Exactly 1000 bytes fails the first test and stays as "1000 o".
            if (NEW_RX / 1000 > 1)
            {
                my_data_rx = " ko";
                div_rx = 1000.0;

                if (NEW_RX / 1000000 > 1)
                {
                    my_data_rx = " mo";
                    div_rx = 1000000.0;
                }
            }

            // Same threshold logic as the received side, computed independently so each line can
            // carry its own unit.
            if (NEW_TX / 1000 > 1)
            {
                my_data_tx = " ko";
                div_tx = 1000.0;

                if (NEW_TX / 1000000 > 1)
                {
                    my_data_tx = " mo";
                    div_tx = 1000000.0;
                }
            }

            // The "0.##" pattern prints at most two decimals and drops trailing zeros, so 2.50 is
            // shown as 2.5 and 3.0 as 3; values are rounded with DecimalFormat's default half-even
            // mode.
            DecimalFormat decimalFormatResSpeedValue = new DecimalFormat("0.##");

            mtextViewReceivedData.setText(TextManager.getInstance().convert("Data reçues")+" : "+decimalFormatResSpeedValue.format(NEW_RX/div_rx)+my_data_rx);
            mtextViewTrasmitedData.setText(TextManager.getInstance().convert("Data envoyées")+" : "+decimalFormatResSpeedValue.format(NEW_TX/div_tx)+my_data_tx);

            // Reposting at the end makes a roughly one-second loop; each run measures from the
            // fixed baseline, not from the previous run, so the displayed totals only grow.
            mHandler.postDelayed(mRunnable, 1000);
        }
    };

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
		// Inflates without attaching (false) because the fragment machinery adds the returned view
		// itself. Every findViewById result below is cast directly, so an id missing from the
		// layout leaves that field null.
		View lView = inflater.inflate(R.layout.fragment_info_systeme, container, false);

		mTextViewTitleInfoSys1 = (TextView) lView.findViewById(R.id.textViewInfoSystemeTitle1);
        mTextViewTitleInfoSys2 = (TextView) lView.findViewById(R.id.textViewInfoSystemeTitle2);
        mTextViewTitleInfoSys3 = (TextView) lView.findViewById(R.id.textViewInfoSystemeTitle3);
		mTextViewImei          = (TextView) lView.findViewById(R.id.textViewImei);
		mTextViewVersionApp    = (TextView) lView.findViewById(R.id.textViewSoftwareVersion);
        mTextViewConfigPlateformApp = (TextView) lView.findViewById(R.id.textViewSoftwarePlateformeConf);
        mTextViewEtatModeDemo    = (TextView) lView.findViewById(R.id.textViewSoftwareEtatDemo);
		mTextViewNbTotalFileToSendTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbFileTotalTitle);
		mTextViewNbTotalFileToSend = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbFileTotal);
		mTextViewNbCmdToSendTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbCmdTitle);
		mTextViewNbCmdToSend = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbCmd);
        mTextViewNbFileToSendTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbFileTitle);
        mTextViewNbFileToSend = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbFile);
        textViewInfoSystemeNbFileFTPToSendTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbFileFTPTitle);
        textViewInfoSystemeNbFileFTPToSend = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbFileFTP);
        textViewInfoSystemeDossierFTPDistantTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeDossierFTPDistantTitle);
        textViewInfoSystemeDossierFTPDistant = (TextView) lView.findViewById(R.id.textViewInfoSystemeDossierFTPDistant);
        textViewInfoSystemeNbFileErrorTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbFileErrorTitle);
        textViewInfoSystemeNbFileError = (TextView) lView.findViewById(R.id.textViewInfoSystemeNbFileError);
        trackingCountLabelTextView = (TextView) lView.findViewById(R.id.trackingCountLabelTextView);
        trackingCountTextView = (TextView) lView.findViewById(R.id.trackingCountTextView);
        mtextViewInfoSystemeBluetoothEtatTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeBluetoothEtatTitle);
        mtextViewInfoSystemeBluetoothEtat = (TextView) lView.findViewById(R.id.textViewInfoSystemeBluetoothEtat);
        mtextViewInfoSystemeBluetoothNameTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeBluetoothNameTitle);
        mtextViewInfoSystemeBluetoothName = (TextView) lView.findViewById(R.id.textViewInfoSystemeBluetoothName);
        mtextViewInfoSystemeLastcommandErrorTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeLastcommandErrorTitle);
        mtextViewInfoSystemeLastcommandError = (TextView) lView.findViewById(R.id.textViewInfoSystemeLastcommandError);
        mTextViewTitleInfoSys4= (TextView) lView.findViewById(R.id.textViewInfoSystemeTitle4);
        mtextViewNomClient = (TextView) lView.findViewById(R.id.textViewNomClient);
        mtextViewIdClient = (TextView) lView.findViewById(R.id.textViewIdClient);
        mtextViewIdServeur = (TextView) lView.findViewById(R.id.textViewIdServeur);
        mtextViewIdBoitier = (TextView) lView.findViewById(R.id.textViewIdBoitier);
        mTextViewTitleInfoSys5= (TextView) lView.findViewById(R.id.textViewInfoSystemeTitle5);
        mtextViewReceivedData = (TextView) lView.findViewById(R.id.textViewReceivedData);
        mtextViewTrasmitedData = (TextView) lView.findViewById(R.id.textViewTrasmitedData);

	    // The only non-TextView lookup; onStart relies on it to hide the data consumption block.
	    mCardViewData          = (CardView) lView.findViewById(R.id.cardViewDataMonitor);

        mtextViewInfoSystemePeseeTypeTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemePeseeTypeTitle);
        mtextViewInfoSystemePeseeType = (TextView) lView.findViewById(R.id.textViewInfoSystemePeseeType);

        mtextViewNomVehicule = (TextView) lView.findViewById(R.id.textViewNomVehicule);
        mtextViewImmatVehicule = (TextView) lView.findViewById(R.id.textViewImmatVehicule);
        mtextViewPoidsMaxVehicule = (TextView) lView.findViewById(R.id.textViewPoidsMaxVehicule);

        mtextViewInfoSystemeIndentificationConfTitle = (TextView) lView.findViewById(R.id.textViewInfoSysIdentificationConfigTitle);
        mtextViewInfoSystemeIndentificationConfValue = (TextView) lView.findViewById(R.id.textViewInfoSysIdentificationConfigValue);
        mtextViewInfoSystemeIndentificationVersionTitle = (TextView) lView.findViewById(R.id.textViewInfoSysIdentificationVersionTitle);
        mtextViewInfoSystemeIndentificationVersionValue = (TextView) lView.findViewById(R.id.textViewInfoSysIdentificationVersionValue);

        mTextViewTitleInfoSys6= (TextView) lView.findViewById(R.id.textViewInfoSystemeTitle6);
        mtextViewInfoSystemeK3ImeiTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeK3ImeiTitle);
        mtextViewInfoSystemeK3ImeiValue = (TextView) lView.findViewById(R.id.textViewInfoSystemeK3ImeiValue);
        mtextViewInfoSystemeK3VersionTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeK3VersionTitle);
        mtextViewInfoSystemeK3VersionValue = (TextView) lView.findViewById(R.id.textViewInfoSystemeK3VersionValue);
        mtextViewInfoSystemeK3VersionConfigTitle = (TextView) lView.findViewById(R.id.textViewInfoSystemeK3VersionConfigTitle);
        mtextViewInfoSystemeK3VersionConfigValue = (TextView) lView.findViewById(R.id.textViewInfoSystemeK3VersionConfigValue);

        mTextViewTitleInfoSys7= (TextView) lView.findViewById(R.id.textViewInfoSystemeTitle7);
        mtextViewInfoSystemeWifiInfo        = (TextView) lView.findViewById(R.id.textViewWifiInfo);

        // Stored before returning so later lifecycle steps can reach the root view.
        mRootView = lView;

		return lView;
	}

	@Override
    public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Everything below runs in one try block, so an exception at any step (for example the
		// MainActivity cast) is logged and every later view keeps its layout text.
		try
        {
        	// The host must be a MainActivity; any other host throws ClassCastException here,
        	// which the outer catch turns into a log line.
        	final MainActivity lParentActivity = (MainActivity) getActivity();

			lParentActivity.setLogoAndTitleBarState(TextManager.getInstance().convert("Information Système"), true);
			mRootView.setBackgroundColor(getResources().getColor(android.R.color.white));

		    mTextViewTitleInfoSys1.setText(TextManager.getInstance().convert("Information sur le terminal"));
            mTextViewTitleInfoSys2.setText(TextManager.getInstance().convert("Fichier en attente de transfert"));
            mTextViewTitleInfoSys3.setText(TextManager.getInstance().convert("Information configuration périphérique"));
            mTextViewTitleInfoSys4.setText(TextManager.getInstance().convert("Information configuration web"));

            // The IMEI comes straight from Global.sImei and is appended after the translated
            // label.
            String lDataTextImei = TextManager.getInstance().convert("IMEI")+" : "+Global.sImei;
			mTextViewImei.setText(lDataTextImei);

            // The version shown is a literal string appended to the translated label; it is not
            // read from the package information.
            String lDataTextVersionApp = TextManager.getInstance().convert("Version de l'application") + " : CitiPAV V1.8.2 (0005) (108020005)";
			mTextViewVersionApp.setText(lDataTextVersionApp);

            String urlSurchage = "";
            // Only when the environment id equals 6 is the override URL added in parentheses after
            // the environment name; for any other id, urlSurchage stays empty and nothing is
            // appended.
            if(UrlAndPathManager.getInstance().getIdEnvironment() == 6)
            {
                urlSurchage = " ("+UrlAndPathManager.getInstance().getUrlSurcharge()+")";
            }

            String lDataTextConfigPlatform = TextManager.getInstance().convert("Données envoyées vers : ")+UrlAndPathManager.getInstance().getEnvironmentName() +urlSurchage;
            mTextViewConfigPlateformApp.setText(lDataTextConfigPlatform);

            // Global.isDemo is concatenated into the text, so the line reads true or false.
            String lDataTextEtatDemo = TextManager.getInstance().convert("Etat mode démo : ")+Global.isDemo;
            mTextViewEtatModeDemo.setText(lDataTextEtatDemo);

            String lDataTextBluetoothName = TextManager.getInstance().convert("Bluetooth name : ");
            mtextViewInfoSystemeBluetoothNameTitle.setText(lDataTextBluetoothName);
            mtextViewInfoSystemeBluetoothName.setText(DeviceConfigHelper.getInstance().getBluetoothName2());

            String lDataTextBluetoothStatus = TextManager.getInstance().convert("Bluetooth actif : ");
            mtextViewInfoSystemeBluetoothEtatTitle.setText(lDataTextBluetoothStatus);
            // Prefixing with an empty string turns the boolean into "true" or "false", since
            // TextView has no setText overload that takes a boolean.
            mtextViewInfoSystemeBluetoothEtat.setText(""+DeviceConfigHelper.getInstance().isUseBlutoothPasserelle());

            // The client and vehicle lines are filled only when ClientManager returns a client;
            // with none, those seven views keep whatever the layout defines.
            Client lClient = ClientManager.getInstance().getClient();
            if(lClient != null)
            {
                String lDataTextIdClient = TextManager.getInstance().convert("Idclient : ") + lClient.getClientID();
                mtextViewIdClient.setText(lDataTextIdClient);

                String lDataTextNomclient = TextManager.getInstance().convert("Nom client : ") + lClient.getClientName();
                mtextViewNomClient.setText(lDataTextNomclient);

                String lDataTextIdBoitier = TextManager.getInstance().convert("Id boitier : ") + lClient.getIdBoitier();
                mtextViewIdBoitier.setText(lDataTextIdBoitier);

                String lDataTextIdServeur = TextManager.getInstance().convert("Id serveur : ") + lClient.getIdServer();
                mtextViewIdServeur.setText(lDataTextIdServeur);

                String lDataTextNomVehicule = TextManager.getInstance().convert("Nom véhicule : ") + lClient.getmVehiculeName();
                mtextViewNomVehicule.setText(lDataTextNomVehicule);

                String lDataTextImmatrVehicule = TextManager.getInstance().convert("Immat. véhicule : ") + lClient.getImmat();
                mtextViewImmatVehicule.setText(lDataTextImmatrVehicule);

                String lDataTextPoidsMaxVehicule = TextManager.getInstance().convert("Poids max (Kg) : ") + lClient.getPoidsMaxVehicule();
                mtextViewPoidsMaxVehicule.setText(lDataTextPoidsMaxVehicule);
            }

            String lDataTextPeseeType = TextManager.getInstance().convert("Systeme Pesée : ");
            mtextViewInfoSystemePeseeTypeTitle.setText(lDataTextPeseeType);
            mtextViewInfoSystemePeseeType.setText(DeviceConfigHelper.getInstance().getPeseeType());

            // Both identification titles and values are written only when
            // Global.infoConfigSysIdentifacation exists; otherwise the whole block keeps its
            // layout text.
            if(Global.infoConfigSysIdentifacation != null )
            {
                mtextViewInfoSystemeIndentificationConfTitle.setText("Config sys. identification : ");
                mtextViewInfoSystemeIndentificationVersionTitle.setText("Version sys. identificiation : ");

                mtextViewInfoSystemeIndentificationConfValue.setText(Global.infoConfigSysIdentifacation.getPrg());
                mtextViewInfoSystemeIndentificationVersionValue.setText(Global.infoConfigSysIdentifacation.getVersion());
            }

            // The three K3 titles are always set, but their values below depend on getK3Info
            // returning a non-null object.
            String lDataTextKelina3 = TextManager.getInstance().convert("Information Kelina 3");
            mTextViewTitleInfoSys6.setText(lDataTextKelina3);
            String lDataTextK3Imei = TextManager.getInstance().convert("IMEI K3 : ");
            mtextViewInfoSystemeK3ImeiTitle.setText(lDataTextK3Imei);

            String lDataTextK3Version = TextManager.getInstance().convert("Version K3 : ");
            mtextViewInfoSystemeK3VersionTitle.setText(lDataTextK3Version);

            String lDataTextK3VersionConfig = TextManager.getInstance().convert("Version config. K3 : ");
            mtextViewInfoSystemeK3VersionConfigTitle.setText(lDataTextK3VersionConfig);
            // getK3Info is called again for each field rather than stored, so each value line
            // reads the manager's current object.
            if(KelinaManager.getInstance().getK3Info() != null)
            {
                mtextViewInfoSystemeK3ImeiValue.setText(KelinaManager.getInstance().getK3Info().getImeiKelina());
                mtextViewInfoSystemeK3VersionValue.setText(KelinaManager.getInstance().getK3Info().getVersionKelina());
                mtextViewInfoSystemeK3VersionConfigValue.setText(KelinaManager.getInstance().getK3Info().getVersionConfig());
            }

            String lDataConnexionWifi = TextManager.getInstance().convert("Information connexion Wifi");
            mTextViewTitleInfoSys7.setText(lDataConnexionWifi);
            // The Wi-Fi summary is built once per activity creation and is not refreshed while the
            // screen stays open.
            mtextViewInfoSystemeWifiInfo.setText(getCurrentWifiInfo(lParentActivity));

		} catch(Exception ignored)
		{
			// Only the exception message is logged, not the stack trace, and processing stops at
			// the failing step.
			LOG.error("Error in onActivityCreated InfoSysteme : "+ignored.getMessage());
		}
	}

    /**
     * Runs on every attach and binds to the upload service by action name. setPackage makes the
     * intent explicit, which bindService requires from API 21, and BIND_AUTO_CREATE starts the
     * service if it is not already running.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        final Intent serviceIntent = new Intent("fr.garrivex.pilotings.UploadInterfaceService");
        final String UPLOAD_SERVICE_PACKAGE = "fr.garrivex.pilotings";

        serviceIntent.setPackage(UPLOAD_SERVICE_PACKAGE);

         uploadServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder binder) {
                Log.i("upload_service", "service connected");
                // asInterface turns the raw binder into an IUploadService, either a proxy or the
                // local object when the service shares the process.
                IUploadService uploadService = IUploadService.Stub.asInterface(binder);
                try {
                    // Of the four callback methods, only the pending-count one does any work;
                    // error, rejection and result notifications are received and ignored.
                    uploadService.registerCallback(new IUploadStateCallback.Stub() {
                        @Override
                        public void onRequestError(String error) throws RemoteException {

                        }

                        @Override
                        public void onRequestRejected(Request request) throws RemoteException {

                        }

                        @Override
                        public void onRequestResult(Request request, Response response) throws RemoteException {

                        }

                        @Override
                        public void onPendingFilesCountChanged(String type, int count) throws RemoteException {
                            // Binder callbacks arrive on a binder thread, and updates may still
                            // come after the fragment leaves its activity; when getActivity is
                            // null, the update is dropped instead of touching views.
                            if(getActivity() == null){
                                return;
                            }
                            // Views can only be changed on the main thread, so the dispatch runs
                            // inside runOnUiThread.
                            getActivity().runOnUiThread(() -> {
                                // The type string is first mapped to a code and then dispatched;
                                // for example, "tracking" becomes 3 and calls
                                // updateTrackingCounter. Any other string leaves -1, which matches
                                // no case, so that update is ignored.
                                int typeCode = -1;
                                switch (type){
                                    case "commands": typeCode = 0; break;
                                    case "files": typeCode = 1; break;
                                    case "errors_files": typeCode = 2; break;
                                    case "tracking": typeCode = 3; break;
                                }
                                switch (typeCode){
                                    case 0: updatePendingCommandsCounter(count); break;
                                    case 1: updatePendingFilesCounter(count); break;
                                    case 2: updateErrorFilesCounter(count); break;
                                    case 3: updateTrackingCounter(count); break;
                                }
                            });
                        }
                    });
                } catch (RemoteException e) {
                    // If registration fails, the error is only printed, and the counters on this
                    // screen will not be updated by the service.
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
            }
        };

        context.bindService(serviceIntent, uploadServiceConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unbinds only when onAttach created a connection and a context is still available;
        // unbinding goes through getContext rather than the context used for binding.
        if(uploadServiceConn != null && getContext() != null){
            getContext().unbindService(uploadServiceConn);
        }
    }

    @Override
    public void onStart() {

        // When the configuration enables data display, this sets the heading and starts the loop
        // after one second, but only if both baselines are not -1; otherwise the card stays
        // visible with its layout text. When the display is disabled, the card is hidden.
        if(DeviceConfigHelper.getInstance().getMontrerConsommationData()) {

            String lDataTextRC = TextManager.getInstance().convert("Consommation des données");
            mTextViewTitleInfoSys5.setText(lDataTextRC);
            if (Global.startRX != -1 && Global.startTX != -1) {
                mHandler.postDelayed(mRunnable, 1000);
            }
        }else{
            mCardViewData.setVisibility(View.GONE);
        }

        super.onStart();
    }

    @Override
    public void onStop()
    {
        // Removing the pending post stops the self-repeating loop while the fragment is not
        // started; the next onStart schedules it again.
        mHandler.removeCallbacks(mRunnable);
        super.onStop();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
    {
		try {

			// A custom animation is loaded only for entering transitions with a real resource id.
			// Its listener sets Global.animationInProgress to true at start and false at end, so
			// the shared flag is true while this animation is running.
			if (enter && nextAnim != 0) {
				Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);

				anim.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						LOG.debug("Animation started.");
						Global.animationInProgress = true;
					}

					public void onAnimationRepeat(Animation animation) {
						LOG.debug("Animation repeating.");
					}

					public void onAnimationEnd(Animation animation) {
						LOG.debug("Animation ended.");
						Global.animationInProgress = false;
					}
				});
				return anim;
			}
			else {
				// Exit transitions, and enters with a resource id of 0, fall back to the
				// superclass result.
				return super.onCreateAnimation(transit, enter, nextAnim);
			}
		}
		catch(Exception ignored)
		{
			LOG.error("erreur animation "+ ignored.getMessage());
			// After a failure, the superclass result is tried once more; if that also throws, null
			// is returned and no custom animation is applied.
			try {
				return super.onCreateAnimation(transit, enter, nextAnim);
			}
			catch(Exception ignored2)
			{
				return null;
			}
		}
	}

    @Override
    public void onResume() {
        super.onResume();

        // Listens for the upload status action only while resumed; onPause undoes the registration
        // under the same null check.
        if (broadcastReceiver != null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("fr.garrivex.pilotings.service.interface_upload_status");
            getActivity().registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Writes the last interface error message and then a total of pending commands plus pending
     * files, parsed back from their views. For example, "3" and "5" give "8". If either view holds
     * non-digits, such as text from before any callback, NumberFormatException skips both the
     * total and its title. Synchronized on the fragment instance, like the counter updaters.
     */
    private synchronized void updateOtherPendingInfo() {

        String lDataTextErrorLastCmd = TextManager.getInstance().convert("Dernière commande en erreur : ");
        mtextViewInfoSystemeLastcommandErrorTitle.setText(lDataTextErrorLastCmd);
        mtextViewInfoSystemeLastcommandError.setText(UploadInterfaceGeotrans.getInstance().getLastMessageErrorInterface());

        int lTotal = 0;
        try
        {
            lTotal += Integer.parseInt(mTextViewNbCmdToSend.getText().toString());
            lTotal += Integer.parseInt(mTextViewNbFileToSend.getText().toString());
            String lTotalText = TextManager.getInstance().convert("Total : ");
            mTextViewNbTotalFileToSendTitle.setText(lTotalText);
            mTextViewNbTotalFileToSend.setText("" + lTotal);

        } catch(NumberFormatException lEx)
        {
            lEx.printStackTrace();
        }

    }

    /**
     * Negative counts leave the tracking label and value unchanged; zero and positive counts are
     * shown as plain digits.
     */
    private void updateTrackingCounter(int count){
        if(count >= 0) {
            String lDataTextNbTracking = TextManager.getInstance().convert("Nb. positions de tracking : ");
            trackingCountLabelTextView.setText(lDataTextNbTracking);
            trackingCountTextView.setText(String.valueOf(count));
        }
    }

    /**
     * The null check on the title skips updates before onCreateView has run; negative counts are
     * ignored, as in the other counter updaters.
     */
    private synchronized void updateErrorFilesCounter(int count){
        if(textViewInfoSystemeNbFileErrorTitle != null) {
            if(count >= 0) {
                String lErrorFilesCountText = TextManager.getInstance().convert("Nb. fichiers en erreur d'envoi : ");
                textViewInfoSystemeNbFileErrorTitle.setText(lErrorFilesCountText);
                textViewInfoSystemeNbFileError.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Writes the pending document count as plain digits, which updateOtherPendingInfo parses when
     * summing the total.
     */
    private synchronized void updatePendingFilesCounter(int count) {
        if(mTextViewNbFileToSendTitle!= null) {
            if(count >= 0) {
                String lDataTextNbFile = TextManager.getInstance().convert("Nb. document : ");
                mTextViewNbFileToSendTitle.setText(lDataTextNbFile);
                mTextViewNbFileToSend.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Writes the pending command count as plain digits; this view is the other term in the total
     * computed by updateOtherPendingInfo.
     */
    private synchronized void updatePendingCommandsCounter(int count) {
        if(mTextViewNbCmdToSendTitle != null) {
            if(count >= 0) {
                String lDataTextNbCmd = TextManager.getInstance().convert("Nb. commande : ");
                mTextViewNbCmdToSendTitle.setText(lDataTextNbCmd);
                mTextViewNbCmdToSend.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Builds a multi-line text. The Wi-Fi state line always comes first. The connection line is
     * added only when an active network exists, and the detail lines only when it is connected.
     * Each step assigns to lResult, so if an exception is swallowed, the text built up to that
     * point is returned.
     */
    public String getCurrentWifiInfo(Context appContext)
    {
        String lResult = "";
        try
        {
            final ConnectivityManager conMan = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            // With no active network this is null, and the result holds only the Wi-Fi state line.
            final NetworkInfo lNetworkInfo = conMan.getActiveNetworkInfo();

            lResult = "Etat wifi : " + readtvWifiState(wifiManager)+"\n";

            if(lNetworkInfo != null)
            {
                lResult += "Etat connection : " + lNetworkInfo.isConnected()+"\n";
            }

            // The condition checks whether the active network is connected, not its type, so the
            // Wi-Fi details are read whenever any network is connected.
            if(lNetworkInfo != null && lNetworkInfo.isConnected())
            {
                WifiInfo lCurrentWifiInfo = wifiManager.getConnectionInfo();
                if(lCurrentWifiInfo != null)
                {
                    lResult += "; SSID : " + lCurrentWifiInfo.getSSID()+"\n";
                    lResult += "; BSSID : " + lCurrentWifiInfo.getBSSID() + "\n";

                    // The address int stores the first dotted number in its lowest byte. Each term
                    // shifts by another 8 bits and masks with 0xff, so a low byte of 10 prints
                    // first and the high byte prints last.
                    int ip = lCurrentWifiInfo.getIpAddress();
                    lResult += "; IPADRESS :" + String.format("%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff)) + "\n";

                    DhcpInfo lDhcpInfo = wifiManager.getDhcpInfo();
                    // This line is built from the DHCP gateway field and formatted in the
                    // same low-byte-first order as the device address.
                    int gateway = lDhcpInfo.gateway;
                    lResult += "; IPADRESS_PASSERELLE :" + String.format("%d.%d.%d.%d", (gateway & 0xff), (gateway >> 8 & 0xff), (gateway >> 16 & 0xff), (gateway >> 24 & 0xff)) + "\n";

                    lResult += "; MACADRESS :" + lCurrentWifiInfo.getMacAddress() + "\n";
                    // WifiInfo.getFrequency exists only from API 21, so older devices skip this
                    // line.
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        lResult += "; FREQUENCY :" + lCurrentWifiInfo.getFrequency() + "\n";
                    }
                    lResult += "; RSSI :" + lCurrentWifiInfo.getRssi() + "\n";
                    lResult += "; SPEED :" + lCurrentWifiInfo.getLinkSpeed() + "\n";
                    // Prints the supplicant state as its enum constant name.
                    lResult += "; SUPLSTATE :" + lCurrentWifiInfo.getSupplicantState().name() + "\n";
                }

                // If Global.mDateLastTrameInfo is null, toString throws, the catch swallows it,
                // and the returned text ends after the Wi-Fi lines.
                lResult += "; Date dernieres Trame Info : " + Global.mDateLastTrameInfo.toString() + "\n";
                // Both socket lines come from KelinaManager flags and always print one of the two
                // wordings.
                if (KelinaManager.getInstance().isTrameInfoSocketK3ConnectionOK())
                {
                    lResult += "; Etat socket Trame Info : connectée" + "\n";
                }
                else
                {
                    lResult += "; Etat socket Trame Info : deconnectée" + "\n";
                }

                if (KelinaManager.getInstance().isSocketMicronetK3ConnectionOK())
                {
                    lResult += "; Etat socket micronet : connectée" + "\n";
                }
                else
                {
                    lResult += "; Etat socket micronet : deconnectée" + "\n";
                }
            }
        } catch(Exception e)
        {
        }

        return lResult;


    }

    /**
     * Maps the WifiManager state constants to text: disabled and enabled get readable labels,
     * while the transitional and unknown states show their constant names. Any value outside these
     * five cases returns an empty string.
     */
    private String readtvWifiState(WifiManager lWifiManager)
    {
        String lResult = "";
        switch (lWifiManager.getWifiState())
        {
            case WifiManager.WIFI_STATE_DISABLED:
                lResult = "WIFI désactivé";
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                lResult = "WIFI_STATE_DISABLING";
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                lResult = "WIFI activé";
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                lResult = "WIFI_STATE_ENABLING";
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                lResult = "WIFI_STATE_UNKNOWN";
                break;
        }

        return lResult;
    }
	
}
