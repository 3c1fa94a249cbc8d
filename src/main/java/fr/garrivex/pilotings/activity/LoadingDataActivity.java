/*
 * Drives the startup screen that refreshes the phone's reference data before MainActivity opens.
 * onCreate builds an ordered list of TaskToDo entries, chosen from the modules ModuleManager
 * reports and the device flags in Global, and binds it to either a RecyclerView or a ListView
 * depending on the device. onResume checks that GPS is on and the network state, then starts a
 * LoadDataTask, whose doInBackground resolves the client into Global, runs each task's downloads
 * in list order and marks each entry running, succeeded or failed. Progress goes back through
 * onProgressUpdate to the list and percentage views, and onPostExecute either opens MainActivity
 * or offers a retry. The task list, the adapters and the Global fields are shared between the UI
 * thread and the background task.
 */
package fr.garrivex.pilotings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.com.mail.SendMailThread;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.BavClientManager;
import fr.garrivex.libdroid_geotransdial.manager.BavEstimationRemplissageManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypeContenantManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypePrehensionManager;
import fr.garrivex.libdroid_geotransdial.manager.CheckListFdrManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.ConfigurationBoitierManager;
import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriAnomalyManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriClientManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriContainerTypeManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriCustomerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.FormManager;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.AdresseNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigBabNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigStructNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.MessageEventNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypeCamionNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypePeseeNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypeRfidNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.MatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageExploitationManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.manager.PavManager;
import fr.garrivex.libdroid_geotransdial.manager.PavZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.manager.PointsNoirManager;
import fr.garrivex.libdroid_geotransdial.manager.TourneeModeleManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeOTManager;
import fr.garrivex.libdroid_geotransdial.manager.VehicleManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneCatManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.TaskToDoAdapter;
import fr.garrivex.pilotings.adapter.TaskToDoRecyclerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.ManagerManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.TaskToDo;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Activité de mise a jour des données du téléphone.
 */
@SuppressWarnings("deprecation")
public class LoadingDataActivity extends BaseActivity{

    /**
     * Task identifiers matched by the switch in LoadDataTask.doInBackground; the value only
     * selects a case, while the order the tasks run in comes from the order onCreate adds them to
     * mLstTaskToDo.
     */
    private static final int ID_DELETE_FILE=0;
    private static final int ID_CHECK_ANO=1;
    private static final int ID_CHECK_MISSIONS=2;
    private static final int ID_CHECK_TEL=3;
    private static final int ID_CHECK_ZONE=4;
    private static final int ID_LOAD_BLACK_POINT=5;
    private static final int ID_CHECK_GPS=6;
    private static final int ID_CHECK_EQUIPAGE=7;
    private static final int ID_CHECK_MODULE=8;
    private static final int ID_CHECK_VEHICLE=9;
    private static final int ID_CHECK_CIRCUS=10;
    private static final int ID_CHECK_DATA=11;
    private static final int ID_SEND_MAIL=12;
    private static final int ID_CHECK_PLANNING=13;
    private static final int ID_CHECK_PAV=14;
    private static final int ID_CHECK_COLLECTE=15;
    private static final int ID_CHECK_DASRI=16;
    private static final int ID_CHECK_IDENT_LAVAR=17;
    private static final int ID_CHECK_CLIENT_RI=18;

    /**
     * Created in onCreate, so it is null for anything that runs before onCreate; onResume and the
     * task rely on onCreate having run first.
     */
    private Logger LOG=null;
    /**
     * Holds the current load; onResume uses its status to avoid a second concurrent run,
     * onBackPressed cancels it, and the retry dialog replaces it with a fresh instance since an
     * AsyncTask can run only once.
     */
    private LoadDataTask checkAnomaliesTask;
    private TaskToDoAdapter mAdapter;
    private TaskToDoRecyclerAdapter mAdapterRecycler;
    /**
     * Set in onCreate and used as the Context for the grid layout manager and for SendMailThread.
     */
    private Activity mAct;
    private ListView mListView = null;
    /**
     * Built once in onCreate; doInBackground changes each entry's state on the worker thread while
     * the adapters read the same objects on the UI thread after changeData.
     */
    private ArrayList<TaskToDo> mLstTaskToDo=new ArrayList<TaskToDo>();
    /**
     * Only read by onResume, to choose between starting the load, requiring stored data, or
     * blocking.
     */
    private boolean haveInternetConnection=false;

    private RecyclerView mRecyclerViewLoadData = null;
    private TextView mTextViewLoadDataPercent = null;
    private TextView mTextViewLibTask = null;
    /**
     * Set during the reference-data task when module 8, 31, 33 (online) or 23 is present, and then
     * makes that task also download the crew list; being a field, it stays true for a later retry
     * in the same activity.
     */
    private boolean isEquipageNeeded = false;

    /**
     * Runs on first show and on every return to the screen, including coming back from the
     * location settings, so the GPS check repeats until the provider is enabled. With GPS on, the
     * load starts when online or in demo mode; offline it starts only when haveAllReferentiels
     * finds stored data, and an isDasriApp build refuses to start offline at all.
     */
    @Override
    protected void onResume() {
        super.onResume();
        android.location.LocationManager manager = (android.location.LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // Only the GPS provider is checked; network location being on does not satisfy it.
        boolean gpsEnabled=manager.isProviderEnabled( android.location.LocationManager.GPS_PROVIDER );;
        if(!gpsEnabled){
            // The single button opens the system location settings; the result for request code 1
            // is not handled here, the check simply runs again in onResume when the user comes
            // back.
            DialogInterface.OnClickListener onClick=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                    startActivityForResult( intent, 1 );
                }
            };
            PilotingUtils.showPopUp( this, "", null, TextManager.getInstance().convert( "Merci d'activer votre GPS." ),
                                     TextManager.getInstance().convert( "Valider" ), onClick, "", null, false );
        }else {
            // A load still in progress is left to finish rather than started a second time.
            if(checkAnomaliesTask!=null && checkAnomaliesTask.getStatus()!=AsyncTask.Status.FINISHED){
                return;
            }
            // Refreshed on every resume.
            haveInternetConnection=StatutsConnection.isConnected(this);

            // For isDasriApp builds an offline start is blocked with a message and no task is
            // created.
            if(!haveInternetConnection && Global.isDasriApp()){
                PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Impossible de se connecter à internet, " +
                        "l'application ne peut démarrer."),false);
            }
            else{
                // Offline outside demo mode, the load can only rely on data already stored on the
                // device, so haveAllReferentiels must confirm each required list is present first.
                if(!haveInternetConnection && !Global.isDemo){
                    boolean b=haveAllReferentiels();
                    if(b){
                        checkAnomaliesTask = new LoadDataTask();
                        // From API 11 the task is put on the thread pool explicitly so it does not
                        // queue behind other AsyncTasks on the serial executor; older versions use
                        // execute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            checkAnomaliesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                        } else {
                            checkAnomaliesTask.execute((Void[]) null);
                        }
                    }else{
                        PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Merci d'activer votre connexion internet."),false);
                    }
                }else{
                    // Reached when online, or in demo mode where doInBackground treats the device
                    // as connected anyway.
                    checkAnomaliesTask = new LoadDataTask();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        checkAnomaliesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                    } else {
                        checkAnomaliesTask.execute((Void[]) null);
                    }
                }
            }
        }
    }

    /**
     * When isConfigured() is false only super.onCreate runs, so no layout, views or task list are
     * created. Otherwise the theme is applied, a layout is chosen, the background image and colour
     * filter are set, and the task list is built and bound to its adapter; any exception in that
     * part is logged and the screen stays as far as it got.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FatalExceptionHandler.init(this);
        // The permit-all thread policy allows disk and network access on the main thread, where
        // onPreExecute calls ClientManager.getClientFromNet and the Skip dialog handler zips log
        // files through SendMailLogFile.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        LOG = LoggerFactory.getLogger(LoadingDataActivity.class);
        LOG.debug("logger config and start creat LoadingDataActivity");
        if(isConfigured()) {
            // The style is applied before super.onCreate and setContentView so the inflated views
            // pick it up; the three recycler-layout device kinds use the variant without a title
            // bar.
            if(Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme() || Global.isDasriApp()){
                int idTheme=DeviceConfigHelper.getInstance().getThemeIDNoTitleBar();
                getTheme().applyStyle(idTheme, true);
            }else {
                int idTheme=DeviceConfigHelper.getInstance().getThemeID();
                getTheme().applyStyle(idTheme, true);
            }
            super.onCreate(savedInstanceState);
            try {
                // The layout is picked in this order, so the piloting app theme wins over the
                // device checks; only the three device branches below it look up the task label
                // and percentage text views that onProgressUpdate writes to.
                if(DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING){
                    setContentView(R.layout.loading_data_smart_activity);
                    getSupportActionBar().hide();
                }else if(Global.isCitiPAVDevice()){
                    setContentView(R.layout.loading_data_activity_citipav);
                    mTextViewLibTask = (TextView)findViewById(R.id.textViewLibTask);
                    mTextViewLoadDataPercent = (TextView)findViewById(R.id.textViewLoadDataPercent);
                }else if(Global.isDasriApp()) {
                    setContentView(R.layout.loading_data_activity_dasri);
                    mTextViewLibTask = (TextView)findViewById(R.id.textViewLibTask);
                    mTextViewLoadDataPercent = (TextView)findViewById(R.id.textViewLoadDataPercent);
                }else if(Global.isGeomobileDeviceWithAlralioTheme()){
                    setContentView(R.layout.loading_data_activity_alralio);
                    mTextViewLibTask = (TextView)findViewById(R.id.textViewLibTask);
                    mTextViewLoadDataPercent = (TextView)findViewById(R.id.textViewLoadDataPercent);
                }else {
                    setContentView(R.layout.loading_data_activity);
                    getSupportActionBar().setTitle(TextManager.getInstance().convert("Démarrage de l'application"));
                }

                mAct = this;

                ImageView iv=(ImageView) findViewById(R.id.imageViewBackground);

                // The image is loaded only when a background file path is configured, and never
                // for isDasriApp builds.
                if(!DeviceConfigHelper.getInstance().getPathToBackgroundFile().isEmpty() && !Global.isDasriApp()){
                    Drawable db = GraphicTools.getDrawable(this, DeviceConfigHelper.getInstance().getPathToBackgroundFile());
                    iv.setImageDrawable(db);
                }

                View v=findViewById( R.id.viewColorFilter);
                // The filter colour string goes through Color.parseColor, which throws
                // IllegalArgumentException on a format it does not know; the catch below would log
                // that. The filter is skipped for isDasriApp builds and under the night theme.
                if(!DeviceConfigHelper.getInstance().getBackgroundColorFilter().isEmpty() && !Global.isDasriApp() && !DeviceConfigHelper.getInstance().isNightTheme()){
                    v.setBackgroundColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter()));
                }

                // GPS start-up and the module refresh always come first and the reference-data
                // task is always added, so the list never has fewer than three entries. Which
                // optional tasks appear depends on the modules ModuleManager holds at this moment;
                // the module refresh run later by the task does not add or remove entries.
                mLstTaskToDo.add(new TaskToDo( ID_CHECK_GPS, "Démarrage du GPS"));
                mLstTaskToDo.add(new TaskToDo( ID_CHECK_MODULE, "Vérification des modules"));
                if(ModuleManager.getInstance().haveModuleOfId(10)){
                    mLstTaskToDo.add(new TaskToDo( ID_CHECK_ANO, "Vérification du fichier des anomalies"));
                }

                // Zone data is loaded when any of these seven modules is present.
                if(ModuleManager.getInstance().haveModuleOfId(8)
                        || ModuleManager.getInstance().haveModuleOfId(2)
                        || ModuleManager.getInstance().haveModuleOfId(33)
                        || ModuleManager.getInstance().haveModuleOfId(16)
                        || ModuleManager.getInstance().haveModuleOfId(15)
                        || ModuleManager.getInstance().haveModuleOfId(23)
                        || ModuleManager.getInstance().haveModuleOfId(29)){
                    mLstTaskToDo.add(new TaskToDo( ID_CHECK_ZONE, "Vérification des zones"));
                }

                if(ModuleManager.getInstance().haveModuleOfId(22)){
                    mLstTaskToDo.add(new TaskToDo( ID_CHECK_PLANNING, "Vérification du planning"));
                }

                // Black points need one of modules 8, 33 or 23 and also the usePointsNoirs device
                // setting.
                if((ModuleManager.getInstance().haveModuleOfId(8)
                            || ModuleManager.getInstance().haveModuleOfId(33)
                            || ModuleManager.getInstance().haveModuleOfId(23))
                        && DeviceConfigHelper.getInstance().isUsePointsNoirs()){
                    mLstTaskToDo.add( new TaskToDo( ID_LOAD_BLACK_POINT, "Vérification des points noirs"));
                }

                if(ModuleManager.getInstance().haveModuleOfId(23)){
                    mLstTaskToDo.add( new TaskToDo( ID_CHECK_PAV, "Vérification des contenants"));
                }

                if(ModuleManager.getInstance().haveModuleOfId(20)){
                    mLstTaskToDo.add( new TaskToDo( ID_CHECK_COLLECTE, "Vérification Circuits/Véhicules"));
                }

                // Requires both module 29 and an isDasriApp build.
                if(ModuleManager.getInstance().haveModuleOfId(29) && Global.isDasriApp()){
                    mLstTaskToDo.add( new TaskToDo( ID_CHECK_DASRI, "Vérification Dasri"));
                }

                if(ModuleManager.getInstance().haveModuleOfId(31)
                        || ModuleManager.getInstance().haveModuleOfId(33)
                        || ModuleManager.getInstance().haveModuleOfId(32)) {
                    mLstTaskToDo.add( new TaskToDo( ID_CHECK_IDENT_LAVAR,
                                                    "Vérification configuration système identification"));
                }

                // Unlike the identification task above, module 32 alone does not add this task,
                // while a selection reported by isLavarSelected does.
                if(ModuleManager.getInstance().haveModuleOfId(31)
                        || ModuleManager.getInstance().haveModuleOfId(33)
                        || UniversalNavigationManager.getInstance().isLavarSelected()){
                    mLstTaskToDo.add( new TaskToDo( ID_CHECK_CLIENT_RI, "Vérification des clients RI"));
                }

                // Always added; its case in doInBackground does most of the module-specific
                // downloads.
                mLstTaskToDo.add( new TaskToDo( ID_CHECK_DATA, "Vérification des données de référence"));

                if(ModuleManager.getInstance().haveModuleOfId(31)
                        || ModuleManager.getInstance().haveModuleOfId(32)
                        || ModuleManager.getInstance().haveModuleOfId(33)){
                    mLstTaskToDo.add( new TaskToDo( ID_CHECK_VEHICLE, "Vérification des véhicules"));
                }

                // These three device kinds show the tasks in a RecyclerView; all others use the
                // ListView from the shared feature resources.
                if(Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme() || Global.isDasriApp()){
                    mAdapterRecycler=new TaskToDoRecyclerAdapter(this, mLstTaskToDo);

                    mRecyclerViewLoadData=(RecyclerView) findViewById(R.id.recyclerLoadData);
                    // The span count equals the number of tasks, so every task gets its own column
                    // on a single row, e.g. 6 tasks give 6 columns; the list always holds at least
                    // three entries, so the count is never zero.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(mAct, mLstTaskToDo.size());
                    mLayoutManager .setAutoMeasureEnabled(true);
                    mRecyclerViewLoadData.setLayoutManager(mLayoutManager );
                    mRecyclerViewLoadData.setAdapter(mAdapterRecycler);
                }else {
                    mAdapter = new TaskToDoAdapter(this, mLstTaskToDo);
                    mListView = (ListView) findViewById(fr.alralio.feature.common.R.id.listView);
                    mListView.setAdapter(mAdapter);
                    mListView.setDividerHeight(0);
                }
            } catch (Exception e) {
                // The error is only logged; the activity keeps running with whatever views and
                // adapters were set before the failure.
                LOG.error("error creating login_activity : "
                        + e.getMessage());
            }
        }else{
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Back stops the load, the GPS and all managers and finishes the activity, without calling
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        try{
            if(checkAnomaliesTask!=null){
                // cancel(true) may interrupt the worker thread, which ends any Thread.sleep early;
                // doInBackground checks isCancelled before each task and stops there, and
                // AsyncTask then calls onCancelled instead of onPostExecute, so MainActivity is
                // not opened.
                checkAnomaliesTask.cancel(true);
            }
            Gps.getInstance().stop();
            ManagerManager.getInstance().stopAllToExit();
            finish();
        }catch(Exception e){
            LOG.error("error creating login_activity onBackPressed : "
                    + e.getMessage());
        }
    }

    /**
     * Called only after a successful load or when the user chooses to skip a failed one.
     */
    private void launchNextActivity(){
        Intent intent = new Intent(this,MainActivity.class);
        // CLEAR_TOP and CLEAR_TASK ask for the activities above MainActivity and the task's back
        // stack to be cleared; finish() removes this screen in any case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Packs the current log file into a zip and either mails it or leaves it as a timestamped zip
     * in the interface folder, chosen by getTypeEnvoiLog being "mail"; the original log is then
     * deleted. When a Bluetooth configuration or Wi-Fi use is set, the frame-info log gets the
     * same treatment. Called from the worker thread at the end of the reference-data task and from
     * the UI thread when the user skips a failed load; pRaison prefixes the mail subject, with
     * null treated as empty.
     */
    private void SendMailLogFile(String pRaison){
        if(pRaison==null){
            pRaison="";
        }
        // Gives a 14-digit timestamp, year first down to seconds, for the zip names in the folder
        // branch.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String destinataireLog="logs@mail.example";

        // Device details are appended after the body; if collecting them throws, pInfoPhone stays
        // empty and the rest still runs.
        String pInfoPhone="";
        try{
           String manufacturer = android.os.Build.MANUFACTURER;
           String model = android.os.Build.MODEL;
           String version = android.os.Build.VERSION.RELEASE;
           String apiVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
           pInfoPhone="  \n Information complementaire :  \n manufacturer "+ manufacturer + " \n" +
                      " model "+ model + " \n" +
                      " versionAPI "+ apiVersion + " \n" +
                      " versionOS "+ version;
        }
        catch(Exception e){
        }
        // The mail body carries the device identifier from Global.sImei and a fixed version label.
        String body="The log file from this device : " +
                    "imei = "+Global.sImei+"; version = CitiPAV V1.8.2 (0005) - code revision : 108020005";
        String msg=body+pInfoPhone;

        try {
            // Only one file goes into the zip; in the mail branch the zip sits next to the log,
            // with ".zip" appended to its path.
            String[] pathToFiles = {LoggerFactory.getInstance().getPathToFile()};
            // The comparison is case-sensitive, so any other value, including "Mail", selects the
            // folder branch.
            if(DeviceConfigHelper.getInstance().getTypeEnvoiLog().equals("mail")) {
                FileTools.zip(pathToFiles, LoggerFactory.getInstance()
                                                        .getPathToFile() + ".zip");
                // The mail is sent on its own thread with the zip attached; the subject is
                // pRaison, the environment name in brackets, then a fixed label.
                new SendMailThread(mAct,
                                   new String[]{destinataireLog},
                                   pRaison+"["+UrlAndPathManager.getInstance().getEnvironmentName()+"] "
                                   + "Piloting - "
                                   + "new Log File",
                                   msg,
                                   LoggerFactory.getInstance()
                                                .getPathToFile() + ".zip").start();
            }else{
                LOG.error("move logs files to upload thread");
                String pathToFolder = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
                // Ensures a separator before the file name, e.g. "/data/interface" becomes
                // "/data/interface/".
                if(!pathToFolder.endsWith("/")) {
                    pathToFolder = pathToFolder + "/";
                }

                // Names follow the pattern logs_, then the 14-digit timestamp, then .zip.
                String pathToLogDir = pathToFolder + "logs_" + dateFormat.format(new Date()) + ".zip";
                FileTools.zip(pathToFiles,pathToLogDir);
            }
            // The original log is removed only after the zip step succeeded; an IOException from
            // zip jumps to the catch and leaves it in place. In the mail branch the delete runs
            // right after the send thread starts, and that thread is given the zip path, not the
            // log.
            FileTools.deleteFile(LoggerFactory.getInstance().getPathToFile());
        } catch (IOException e) {
            LOG.error("zip"+LoggerFactory.getInstance().getPathToFile() + ".zip"+e.getMessage());
        }

        try {
            // Wrapped in its own try, so a failure on the main log does not stop this part; the
            // frame-info log is zipped to its own file, and in the folder branch its name carries
            // "BT".
            if(DeviceConfigHelper.getInstance().hasBluetoothConfig() || DeviceConfigHelper.getInstance().isUseKelina3Wifi()) {
                String[] pathToFiles = {LoggerFactory.getInstance().getPathToFileTrameInfo()};
                if (DeviceConfigHelper.getInstance().getTypeEnvoiLog().equals("mail")) {
                    FileTools.zip(pathToFiles, LoggerFactory.getInstance().getPathToFileTrameInfo() + ".zip");
                    new SendMailThread(mAct,
                                       new String[]{destinataireLog},
                                       pRaison+"["+UrlAndPathManager.getInstance().getEnvironmentName()+"] "
                                               + "Piloting - new Log File fr.garrivex.android.kelina.TrameInfo" ,
                                       msg,
                                       LoggerFactory.getInstance()
                                                    .getPathToFileTrameInfo() + ".zip").start();
                }else{
                    LOG.error("move logs files to upload thread");
                    String pathToFolder = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
                    if(!pathToFolder.endsWith("/")) {
                        pathToFolder = pathToFolder + "/";
                    }

                    String pathToLogDir = pathToFolder + "logs-"+"BT"+"_" + dateFormat.format(new Date()) + ".zip";
                    FileTools.zip(pathToFiles,pathToLogDir);
                }

                FileTools.deleteFile(LoggerFactory.getInstance().getPathToFileTrameInfo());
            }
        } catch (IOException e) {
            LOG.error("zip" + LoggerFactory.getInstance().getPathToFileTrameInfo() + ".zip"
                            + e.getMessage());
        }
        // Set even when zipping failed, since both catches let execution continue to here.
        Global.dateLastMailLogSent = new Date();
    }

    /**
     * Runs the startup load off the UI thread and returns true only when a client was found and
     * every task it ran succeeded. Tasks already in state 2 from an earlier run are skipped, so a
     * retry repeats only the ones that failed.
     */
    private class LoadDataTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground( Void... params ) {
            // Position of the current task in mLstTaskToDo, sent with publishProgress so the UI
            // can show its label and scroll to it; it increases for skipped tasks too, so it
            // always equals the list position.
            int index=0;
            boolean isSuccess=true;
            // In demo mode the device is treated as online whatever the real state, so every
            // download is attempted.
            boolean isConnect=StatutsConnection.isConnected(LoadingDataActivity.this);
            if(Global.isDemo){
                isConnect=true;
            }

            // Récupération du client
            if(Global.sClient==null){
                // The client is resolved in up to four steps: the stored copy, a network fetch by
                // device identifier, a timed wait, then the stored copy again.
                Global.sClient= ClientManager.getInstance().getClientFromDAO();
            }
            if(Global.sClient==null){
                if(ClientManager.getInstance().getClientFromNet(Global.sImei) ){
                    Global.sClient= ClientManager.getInstance().getClient();
                }
            }
            Date tpsActuel=new Date();
            Date tpsAnalyse=new Date();
            // Waits up to about 30 s (30*1000 ms), sleeping 1 s per pass, for Global.sClient to
            // become non-null; the loop body never assigns it, so the wait ends early only if it
            // becomes non-null outside this loop. When a client is already present the loop does
            // not run.
            while(Global.sClient==null && (tpsAnalyse.getTime()-tpsActuel.getTime())<=30*1000 ){
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    LOG.error("error while waiting contract : "
                            + e.getMessage());
                }
                tpsAnalyse=new Date();
            }

            //On recharge si necessaire le client
            if(Global.sClient==null){
                // A last read of the stored copy after the wait.
                Global.sClient= ClientManager.getInstance().getClientFromDAO();
            }

            // Without a client the method returns false at once, and onPostExecute then shows the
            // configuration message because Global.sClient is still null.
            if(Global.sClient!=null ){
                //on mets les données dans global
                Global.sVehicleID=Global.sClient.getIdVehicule();
                Global.sVehicleCat=Global.sClient.getIdCatVehicule();
                Global.sIdBoitier=Global.sClient.getIdBoitier();
                Global.sIdServer=Global.sClient.getIdServer();
                // Vehicle, category, box and server identifiers are copied into Global first, and
                // the messaging and geocoding managers are given the device, client and vehicle
                // identifiers, before any task runs.
                MessageManager.getInstance().setExtraConfiguration(Global.sImei, ""+Global.sClient.getClientID(), ""+Global.sVehicleID);
                GeocodingManager.getInstance().setExtraConfiguration(""+Global.sClient.getClientID(), Global.sImei);
                LOG.errorTrameInfo("Debut Application:"+Global.sImei);
                // Tasks run strictly in list order, one at a time, on this worker thread.
                for (TaskToDo task:  mLstTaskToDo) {
                    // Cancellation is checked only between tasks; a task already running finishes
                    // its downloads.
                    if(!isCancelled()) {
                        // états : 1 = en cours, 2 = réussi, 3 = échoué
                        if (task.getState() != 2) {
                            // The running state is published before the work starts so the UI
                            // shows which task is in progress.
                            task.setState( 1);
                            publishProgress( index );
                            // Starts true, so a case that does no check, or that skips its
                            // download while offline, counts as a success.
                            boolean isTaskSuccess=true;
                            switch (task.getID()) {
                                case ID_CHECK_GPS:
                                    // -1 is a marker rather than a list position; onProgressUpdate
                                    // then configures the GPS instead of updating a row.
                                    publishProgress(-1);
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                    }
                                    break;

                                case ID_CHECK_ANO:
                                    // Offline, this case downloads nothing and stays successful,
                                    // relying on stored data.
                                    if(isConnect){
                                        if(Global.isDasriApp()){
                                            isTaskSuccess = DasriAnomalyManager.getInstance().getDasriAnomalyFromNet(Global.sImei, Global.sClient.getClientID());
                                        }else {
                                            isTaskSuccess = EvenementManager.getInstance().getEvenementFromNet(Global.sImei, Global.sClient.getClientID(), Global.sVehicleCat);
                                        }
                                        // Operating messages are fetched only when the DecTacheOT
                                        // option is on, and their result does not affect success.
                                        if(DeviceConfigHelper.getInstance().isUseDecTacheOT()) {
                                            MessageExploitationManager.getInstance().getMsgExploitationFromNet(Global.sImei, Global.sClient.getClientID(), Global.sVehicleCat);
                                        }
                                    }
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                    }
                                    break;
                                case ID_CHECK_EQUIPAGE:
                                     if(isConnect){
                                        isTaskSuccess =EquipageManager.getInstance().getEquipiersFromNet(Global.sImei,
                                                                                                         Global.sClient.getClientID(),
                                                                                                         Global.sClient.getIdCatVehicule(),
                                                                                                         Global.sClient.getIdVehicule(),
                                                                                                         DeviceConfigHelper.getInstance().isGetLstChauffeursByClient());
                                    }
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                    }
                                    break;
                                case ID_CHECK_MISSIONS:
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                    }
                                    break;
                                case ID_CHECK_TEL:
                                    if(isConnect){
                                        isTaskSuccess = ContactManager.getInstance().getContactFromNet(Global.sImei, Global.sClient.getClientID(), 0);
                                    }
                                    try {Thread.sleep(500);} catch (Exception e) {}
                                    break;
                                // Only the zone list result decides success; categories and types
                                // are fetched without checking their result.
                                case ID_CHECK_ZONE:
                                    if(isConnect){
                                        isTaskSuccess = ZoneManager.getInstance().getZoneFromNet(Global.sImei, Global.sClient.getClientID(),
                                                0,DeviceConfigHelper.getInstance().getLstZonesByClient());
                                        ZoneCatManager.getInstance().getZoneCatFromNet(Global.sImei, Global.sClient.getClientID());
                                        ZoneTypeManager.getInstance().getZoneTypeFromNet(Global.sImei, Global.sClient.getClientID());
                                    }
                                    try {Thread.sleep(500);} catch (Exception e) {}
                                    break;
                                case ID_SEND_MAIL:
                                    isTaskSuccess=true;
                                    break;
                                case ID_DELETE_FILE:
                                    try{
                                        Thread.sleep(500);
                                    }catch(Exception e){}
                                    break;
                                case ID_LOAD_BLACK_POINT:
                                    if(isConnect){
                                        isTaskSuccess = PointsNoirManager.getInstance().getPointsNoirFromNet(Global.sImei, Global.sClient.getClientID());
                                    }
                                    try{
                                        Thread.sleep(500);
                                    }catch(Exception e){}
                                    break;
                                
                                case ID_CHECK_MODULE:
                                    if(isConnect){
                                        isTaskSuccess = ModuleManager.getInstance().getModuleFromNet(Global.sImei);
                                    }
                                    try{
                                        Thread.sleep(500);
                                    }catch(Exception e){}
                                    break;
                                case ID_CHECK_VEHICLE:
                                    if(isConnect){
                                        isTaskSuccess = VehicleManager.getInstance().getVehicleFromNet(Global.sImei, Global.sClient.getClientID(),
                                                DeviceConfigHelper.getInstance().getSameVehiculeCategoryOnly());
                                    }
                                    try{
                                        Thread.sleep(500);
                                    }catch(Exception e){}
                                    break;
                                case ID_CHECK_CIRCUS:
                                    if(isConnect){
                                        isTaskSuccess = CircuitReferentielManager.getInstance().getCircuitReferentielFromNet(Global.sImei, Global.sClient.getClientID());
                                    }
                                    try{Thread.sleep(500);
                                    }catch(Exception e){}
                                    break;
                                case ID_CHECK_DATA:

                                    // The message thread is allowed only when module 6 is present.
                                    if(ModuleManager.getInstance().haveModuleOfId(6)){
                                        MessageManager.getInstance().canRunThread(true);
                                    }else{
                                        MessageManager.getInstance().canRunThread(false);
                                    }
                                    // The complement data is requested in both branches; the PDF
                                    // complement is fetched only when online and outside demo
                                    // mode.
                                    if(!Global.isDemo && isConnect){
                                        ComplementManager.getInstance().getComplementFromNet(Global.sImei, Global.sClient.getClientID(), "CitiPAV V1.8.2 (0005)",Global.isPilotingDevice());
                                        ComplementManager.getInstance().getPdfComplement();
                                    }else{
                                        ComplementManager.getInstance().getComplementFromNet(Global.sImei, Global.sClient.getClientID(), "CitiPAV V1.8.2 (0005)",Global.isPilotingDevice());
                                    }

                                    // Module 8 or 31 enters this block even offline, while module
                                    // 33 enters it only with a connection.
                                    if(ModuleManager.getInstance().haveModuleOfId(8)
                                            ||ModuleManager.getInstance().haveModuleOfId(31)
                                        ||(ModuleManager.getInstance().haveModuleOfId(33) && isConnect)
                                        ){
                                        // &= on booleans does not short-circuit, so every later
                                        // download in this case still runs after a failure; only
                                        // the final state records it.
                                        isTaskSuccess&= CircuitReferentielManager.getInstance().getCircuitReferentielFromNet(Global.sImei, Global.sClient.getClientID());
                                        ConfigurationBoitierManager.getInstance().getConfigurationBoitierFromNet(Global.sClient.getClientID(),Global.sVehicleID);
                                        MatiereManager.getInstance().getMatiereFromNet(Global.sImei, Global.sClient.getClientID());
                                        // Records that the crew list must be downloaded further
                                        // down in this case.
                                        isEquipageNeeded=true;
                                        if(DeviceConfigHelper.getInstance().isUseCheckListFdr()){
                                            CheckListFdrManager.getInstance().getCheckListFDRFromNet(Global.sImei, Global.sClient.getClientID(), 0);
                                        }
                                    }

                                    if(ModuleManager.getInstance().haveModuleOfId(4)){
                                        if(isConnect){
                                            isTaskSuccess&=ContactManager.getInstance().getContactFromNet(Global.sImei, Global.sClient.getClientID(), 0);
                                        }
                                    }

                                    // For module 15 the stored missions are loaded, the client and
                                    // device identifiers are handed to MissionManager,
                                    // availability is checked, and its mission thread is started.
                                    if(ModuleManager.getInstance().haveModuleOfId(15)){
                                        MissionManager.getInstance().loadMission();
                                        if(Global.sClient!=null){
                                            MissionManager.getInstance().setValue(java.lang.Long.toString(Global.sClient.getClientID()), Global.sImei);
                                        }
                                        // Mission availability counts toward success; the type
                                        // downloads below do not.
                                        isTaskSuccess&=MissionManager.getInstance().checkAvailaibilityOfMission(true);
                                        MissionManager.getInstance().startThreadGetMission();
                                        TypeMissionManager.getInstance().getTypeMissionFromNet(Global.sImei, Global.sClient.getClientID());
                                        TypeOTManager.getInstance().getTypeOTFromNet(Global.sImei, Global.sClient.getClientID());
                                    }

                                    // Module 23 repeats the mission sequence with
                                    // MissionBavManager after setTourneeBav(true), then downloads
                                    // the container, handling, client, material and fill-estimate
                                    // lists; only the availability check counts toward success.
                                    if(ModuleManager.getInstance().haveModuleOfId(23)){
                                        MissionBavManager.getInstance().setTourneeBav(true);
                                        MissionBavManager.getInstance().loadMission();
                                        if(Global.sClient!=null){
                                            MissionBavManager.getInstance().setValue(java.lang.Long.toString(Global.sClient.getClientID()), Global.sImei);
                                        }
                                        isTaskSuccess&=MissionBavManager.getInstance().checkAvailaibilityOfMission(true);
                                        MissionBavManager.getInstance().startThreadGetMission();
                                        TypeMissionManager.getInstance().getTypeMissionFromNet(Global.sImei, Global.sClient.getClientID());
                                        TypeOTManager.getInstance().getTypeOTFromNet(Global.sImei, Global.sClient.getClientID());
                                        BavTypeContenantManager.getInstance().getBavTypeContenantFromNet(Global.sImei, Global.sClient.getClientID());
                                        BavTypePrehensionManager.getInstance().getBavTypePrehensionFromNet(Global.sImei, Global.sClient.getClientID());
                                        BavClientManager.getInstance().getBavClientFromNet(Global.sImei, Global.sClient.getClientID());
                                        BavMatiereManager.getInstance().getBavMatieresFromNet(Global.sImei, Global.sClient.getClientID());
                                        BavEstimationRemplissageManager.getInstance().getBavEstimationRemplissageFromNet(Global.sImei, Global.sClient.getClientID());
                                        if(DeviceConfigHelper.getInstance().isUseCheckListPav()){
                                            CheckListFdrManager.getInstance().getCheckListFDRFromNet(Global.sImei, Global.sClient.getClientID(), 0);
                                        }
                                        isEquipageNeeded=true;
                                    }
                                    if(ModuleManager.getInstance().haveModuleOfId(28)){
                                        TourneeModeleManager.getInstance().getTourneesModelesFromNet(Global.sImei, Global.sClient.getClientID());
                                    }

                                    // Only the crew download result counts toward success here; it
                                    // is attempted with or without a connection once
                                    // isEquipageNeeded is set.
                                    if(isEquipageNeeded){
                                        isTaskSuccess &= EquipageManager.getInstance().getEquipiersFromNet(Global.sImei,
                                                                                                           Global.sClient.getClientID(),
                                                                                                           Global.sClient.getIdCatVehicule(),
                                                                                                           Global.sClient.getIdVehicule(),
                                                                                                           DeviceConfigHelper.getInstance().isGetLstChauffeursByClient());
                                    }

                                    if(ModuleManager.getInstance().haveModuleOfId(16)){
                                        FormManager.getInstance().getFormsFromNet(Global.sImei, Global.sClient.getClientID());
                                    }

                                    // The log upload happens as the last step of this task, on
                                    // this worker thread.
                                    SendMailLogFile("[Envoi demarrage app] ");
                                    try {Thread.sleep(500);} catch (Exception e) {}
                                    break;
                                case ID_CHECK_PLANNING:
                                    if(isConnect){
                                        isTaskSuccess = PlanningManager.getInstance().getPlanningCircuitFromNet(Global.sImei, Global.sClient.getClientID());
                                    }
                                    try {Thread.sleep(500);} catch (Exception e) {}
                                    break;
                                case ID_CHECK_PAV:
                                    if(isConnect){
                                        isTaskSuccess = BavManager.getInstance().getBavFromNet(Global.sImei, Global.sClient.getClientID());
                                        PavZonesManager.getInstance().getPavZonesFromNet(Global.sImei, Global.sClient.getClientID());
                                    }
                                    try {Thread.sleep(500);} catch (Exception e) {}
                                    break;
                                case ID_CHECK_COLLECTE:
                                    if(isConnect){
                                        isTaskSuccess = CircuitReferentielManager.getInstance().getCircuitReferentielFromNet(Global.sImei, Global.sClient.getClientID());
                                        // && short-circuits, so the vehicle list is not requested
                                        // when the circuit download fails.
                                        isTaskSuccess = isTaskSuccess && VehicleManager.getInstance().getVehicleFromNet(Global.sImei,
                                                                                                                        Global.sClient.getClientID(),
                                                                                                                        DeviceConfigHelper.getInstance().getSameVehiculeCategoryOnly());

                                    }
                                    try {Thread.sleep(500);} catch (Exception e) {}
                                    break;
                                // None of these calls depends on the connection state or feeds
                                // success, so this task is always marked successful; it ends by
                                // starting the rounds thread.
                                case ID_CHECK_DASRI:
                                    DisplayInformation.displayDebugLog("Check Dasri flows");
                                    DasriContainerTypeManager.getInstance().getDasriTypeContainerFromNet(Global.sImei, Global.sClient.getClientID());
                                    DasriPOIManager.getInstance().getDasriPOIFromNet(Global.sImei, Global.sClient.getClientID());
                                    DasriCustomerManager.getInstance().getDasriCustomerFromNet(Global.sImei, Global.sClient.getClientID());
                                    DasriRoundManager.getInstance().getRoundFromNet(Global.sImei, Global.sClient.getClientID());
                                    DasriClientManager.getInstance().getDasriCustomerFromNet(Global.sImei,Global.sClient.getClientID());
                                    DasriFactoryManager.getInstance().getFactoryFromNet(Global.sImei,Global.sClient.getClientID());
                                    DasriRoundManager.getInstance().startGetRoundsThread(Global.sImei, Global.sClient.getClientID());
                                    break;
                                // These fetches also ignore the connection state and their
                                // results; the button configuration path from ConfigBabNbabManager
                                // is sent through KelinaManager only after the configuration
                                // downloads.
                                case ID_CHECK_IDENT_LAVAR:
                                    ConfigBabNbabManager.getInstance().getConfigBtnNbabFromNet(Global.sImei, Global.sClient.getClientID());
                                    AdresseNbabManager.getInstance().getAdresseListNbabFromNet(Global.sImei, Global.sClient.getClientID());
                                    MessageEventNbabManager.getInstance().getMessagesEventNbabFromNet(Global.sImei, Global.sClient.getClientID());
                                    TypeCamionNbabManager.getInstance().getTypeCamNbabFromNet(Global.sImei, Global.sClient.getClientID());
                                    TypePeseeNbabManager.getInstance().getTypePeseeNbabFromNet(Global.sImei, Global.sClient.getClientID());
                                    TypeRfidNbabManager.getInstance().getTypeRfidNbabFromNet(Global.sImei, Global.sClient.getClientID());
                                    ConfigStructNbabManager.getInstance().getConfigStructFromNet(Global.sImei, Global.sClient.getClientID());
                                    KelinaManager.getInstance().sendConfigBoutonToNbab(ConfigBabNbabManager.getInstance().getPathConfBtn());
                                    break;
                                case ID_CHECK_CLIENT_RI:
                                    if(isConnect){
                                        isTaskSuccess = ClientRiManager.getInstance().getClientRiFromNet(Global.sImei, Global.sClient.getClientID());
                                    }
                                    try {Thread.sleep(500);} catch (Exception e) {}
                                    break;
                                default:
                                    break;
                            }
                            // Failure is recorded per task so a retry can tell which tasks to
                            // redo.
                            if (isTaskSuccess) {
                                task.setState( 2);
                            } else {
                                task.setState( 3);
                            }
                            // One failed task makes the whole run fail, but the later tasks still
                            // run.
                            isSuccess = isSuccess && isTaskSuccess;
                        }
                        index++;
                    } else {
                        // On cancellation the loop stops, leaving the remaining tasks in their
                        // previous state.
                        break;
                    }
                }
            }else{
                return false;
            }
            return isSuccess;
        }

        /**
         * Runs on the UI thread for each publishProgress call. For the recycler devices it shows
         * the current task label and percentage, refreshes the adapter and scrolls to the task;
         * for the others it refreshes the ListView adapter and scrolls.
         */
        @Override
        protected void onProgressUpdate( Integer... values ) {
            if(values[0] == -1){
                // The GPS is configured with the configured minimum time and distance between
                // updates; being in onProgressUpdate, the call runs on the UI thread.
                Gps.getInstance().configure(getApplicationContext(),
                                            DeviceConfigHelper.getInstance().getGpsMinTime(),
                                            DeviceConfigHelper.getInstance().getGpsMinDistance());
            } else if(Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme() || Global.isDasriApp()){
                // The text views exist only in the citipav, dasri and alralio layouts, which is
                // why this branch uses the same device checks.
                mTextViewLibTask.setText(mLstTaskToDo.get(values[0]).getLib());
                mTextViewLoadDataPercent.setText(getAdvancementPercentTask());
                // changeData receives the same list whose states the worker thread has just
                // changed.
                mAdapterRecycler.changeData(mLstTaskToDo);
                mRecyclerViewLoadData.smoothScrollToPosition( values[0] );
            }else{
                mAdapter.changeData(mLstTaskToDo);
                mListView.smoothScrollToPosition( values[0] );
            }
        }

        /**
         * Runs on the UI thread before doInBackground; if there is no client and the network fetch
         * succeeds, the client is read from the stored copy.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(Global.sClient==null
                    && ClientManager.getInstance().getClientFromNet(Global.sImei)){
                Global.sClient= ClientManager.getInstance().getClientFromDAO();
            }
        }

        /**
         * Not called when the task was cancelled. The adapters are refreshed so the final task
         * states show, then true opens MainActivity, a missing client shows a configuration error,
         * and any other failure offers skip or retry.
         */
        @Override
        protected void onPostExecute(Boolean result){
            if(Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme() || Global.isDasriApp()){
                if(mAdapterRecycler!=null) {
                    mAdapterRecycler.changeData(mLstTaskToDo);
                }
            }else if(mAdapter!=null){
                mAdapter.changeData(mLstTaskToDo);
            }

            if(result){

                if(Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme() || Global.isDasriApp()){
                    // The percentage is refreshed once more so the last finished task is counted
                    // before leaving.
                    mTextViewLoadDataPercent.setText(getAdvancementPercentTask());
                }
                launchNextActivity();
            }else if(Global.sClient==null){
                PilotingUtils.showPopUp(LoadingDataActivity.this, TextManager.getInstance().convert("Configuration incorrecte. Veuillez vérifier la configuration véhicule."),false);
            }else{
                // Skipping sends the logs with a degraded-mode prefix and opens MainActivity
                // anyway; retrying starts a new LoadDataTask, which skips the tasks already in
                // state 2.
                PilotingUtils.showPopUp(LoadingDataActivity.this, "", null,
                                        TextManager.getInstance().convert("La mise à jour des listes ne s'est pas bien terminée, voulez-vous retenter ?"),
                                        TextManager.getInstance().convert("Passer cette étape"),
                                        new DialogInterface.OnClickListener() {

                                            public void onClick( DialogInterface dialog, int which ) {
                                                SendMailLogFile("[Envoi demarrage app - Mode dégradé] ");
                                                launchNextActivity();
                                            }
                                        }, TextManager.getInstance().convert("Réessayer"),
                                        new DialogInterface.OnClickListener() {

                                            public void onClick( DialogInterface dialog, int which ) {
                                                checkAnomaliesTask = new LoadDataTask();
                                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                                                    checkAnomaliesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                                } else {
                                                    checkAnomaliesTask.execute((Void[]) null);
                                                }
                                            }
                                        }
                                        ,false);
            }
        }
    }

    /**
     * Used by onResume before an offline start to check that each list the start relies on is
     * available, a null return meaning missing. Every check runs even after one fails, so all
     * missing lists are logged; the module-specific lists are checked only when their module is
     * present.
     */
    private boolean haveAllReferentiels(){
        boolean tmp=true;
        if(EvenementManager.getInstance().getAllEvenement()==null){
            LOG.error("EvenementManager fail");
            tmp=false;
        }

        if(ZoneManager.getInstance().getAllZone()==null){
            LOG.error("ZoneManager fail");
            tmp=false;
        }

        if(ZoneCatManager.getInstance().getAllZoneCat()==null){
            LOG.error("ZoneCatManager fail");
            tmp=false;
        }

        if(ZoneTypeManager.getInstance().getAllZoneType()==null){
            LOG.error("ZoneTypeManager fail");
            tmp=false;
        }

        if(ModuleManager.getInstance().getAllModule()==null){
            LOG.error("ModuleManager fail");
            tmp=false;
        }

        // Module-specific lists follow: circuits for module 8, contacts for 4, missions for 15,
        // and missions plus containers for 23.
        if(ModuleManager.getInstance().haveModuleOfId(8)
                && CircuitReferentielManager.getInstance().getAllCircuitReferentiel()==null){
            LOG.error("CircuitReferentielManager fail");
            tmp=false;
        }

        if(ModuleManager.getInstance().haveModuleOfId(4)
                && ContactManager.getInstance().getAllContact()==null){
            LOG.error("ContactManager fail");
            tmp=false;
        }

        if(ModuleManager.getInstance().haveModuleOfId(15)
                && MissionManager.getInstance().getAllMission()==null){
            LOG.error("MissionManager fail");
            tmp=false;
        }

        if(ModuleManager.getInstance().haveModuleOfId(23)){
            if(MissionBavManager.getInstance().getAllMission()==null){
                LOG.error("MissionManager fail");
                tmp=false;
            }
            if(PavManager.getInstance().getAllPav()==null){
                LOG.error("MissionManager fail");
                tmp=false;
            }


        }

        return tmp;
   }

    /**
     * Percentage of tasks the recycler adapter reports as done, as text. Integer division
     * truncates, e.g. 3 done of 7 gives 300 / 7 = 42, shown as "42 %". Without a recycler adapter
     * the done count stays 0, so the result is "0 %"; an empty list also gives "0 %".
     */
    private String getAdvancementPercentTask(){
        int taskCount = mLstTaskToDo.size();
        int taskCountDone = 0;

        if(mAdapterRecycler != null){
            taskCountDone = mAdapterRecycler.getItemDoneCount();
        }

        String percent = "0 %";
        if(taskCount > 0){
            percent = (taskCountDone * 100) / taskCount +" %";
        }
        return percent;
    }

}
