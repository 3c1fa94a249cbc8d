package fr.garrivex.pilotings;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import fr.garrivex.android.com.mail.SendMailThread;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Default handler for uncaught exceptions on every thread. It reports and logs the crash, then
 * relaunches the app, unless the last crash was less than 10 seconds ago.
 */
public class FatalExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String EVENT_CODE_CRASH_DETECTED = "40006";


    /**
     * LOG
     */
    private final Logger LOG = LoggerFactory.getLogger(FatalExceptionHandler.class);
    private Thread.UncaughtExceptionHandler oldHandler;

    /**
     * Options for FatalExceptionHandler
     */
    private static final String SHARED_PREFERENCES_FILE = "custom_on_crash";
    private static final String SHARED_PREFERENCES_FIELD_CHECKED = "last_crash_checked";
    private static final String SHARED_PREFERENCES_FIELD_TIMESTAMP = "last_crash_timestamp";
    private static final String SHARED_PREFERENCES_FIELD_REPORT_SENT = "report_sent";

    private static FatalExceptionHandler instance;
    private Activity activity;
    private boolean logSendFailed;

    /**
     * Installing replaces the process-wide default handler. Calling init again installs a new
     * instance over this one.
     */
    private FatalExceptionHandler(Activity activity) {
        this.activity = activity;
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Creation du DefaultExceptionHandler
     *
     * @param activity Activité principale
     */
    public static void init(Activity activity) {
        instance = new FatalExceptionHandler(activity);
    }


    /**
     * Intercepte les exceptions applicatives non catched et defini une strategie
     *
     * @param t la thread en echec
     * @param e l'exception
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {

        //Send event code to IT Interface to indicate the crash ...
        try {
            // The operating message goes first, before logging and the restart logic. Its failures
            // are ignored so the remaining steps still run.
            if (DeviceConfigHelper.getInstance().sendAlertAsMsgExploitation()) {

                String logMsg = "message : " + e.getMessage();
                InterfaceCreator.getInstance().createMsgExploitationLavar(EVENT_CODE_CRASH_DETECTED, logMsg);
            }
        } catch (Exception r) {
            //Cas peu probable car le send interface ne lève pas d'exception
        }


        e.printStackTrace();

        //Log Exception
        try {
            logException(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        //Check Too much Crash
        if (hasCrashedInTheLastSeconds(activity)) {
            // Crash-loop guard: a second crash within 10 seconds ends the process without
            // relaunching. The stored timestamp stays that of the earlier crash.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }
        // commit writes synchronously. The process is killed just below, and an asynchronous apply
        // could be lost.
        setLastCrashTimestamp(activity, new Date().getTime());
        // Marks the crash as not yet checked. isLastCrashChecked reads true when the flag was
        // never written.
        setLastCrashChecked(activity, false);


        Intent intent = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        //Completely kill the application.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Set the timestamp of the last crash.
     *
     * @param context
     * @param timestampToSet
     */
    private void setLastCrashTimestamp(Context context, long timestampToSet) {
        context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).edit()
                .putLong(SHARED_PREFERENCES_FIELD_TIMESTAMP, timestampToSet).commit();
    }

    /**
     * Get the timestamp of the last crash.
     *
     * @param context
     */
    private long getLastCrashTimestamp(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).getLong(
                SHARED_PREFERENCES_FIELD_TIMESTAMP, -1);
    }

    /**
     * Check if there have been too much crashes in the last seconds.
     *
     * @param context
     */
    private boolean hasCrashedInTheLastSeconds(Context context) {

        // Example: a last crash at 1,000,000 ms and a current time of 1,006,000 ms gives 6,000 <
        // 10,000, so it counts as recent. With no stored crash (-1) the difference is large and
        // the result is false. A stored time later than now, as after a clock change, also gives
        // false.
        long lastTimestamp = getLastCrashTimestamp(context);
        long currentTimestamp = new Date().getTime();
        // If the previous crash happened less than 10 seconds ago
        if (lastTimestamp <= currentTimestamp && currentTimestamp - lastTimestamp < 10000) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns true if the last crash must still be checked by the user.
     * <p>
     * Warning : set its value to true if you set custom callback on crash.
     *
     * @param context
     */
    public static boolean isLastCrashChecked(Context context) {
        // Defaults to true, so a device that never crashed counts as checked.
        return context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).getBoolean(
                SHARED_PREFERENCES_FIELD_CHECKED, true);
    }

    /**
     * Set the last variable to checked.
     *
     * @param context
     * @param checked
     */
    public static void setLastCrashChecked(Context context, boolean checked) {
        context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(SHARED_PREFERENCES_FIELD_CHECKED, checked).commit();
    }

    /**
     * Returns true if the crash report has been sent.
     *
     * @param context
     */
    public static boolean isReportSent(Context context) {
        // Defaults to true, so nothing is pending until a crash sets it to false.
        return context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).getBoolean(
                SHARED_PREFERENCES_FIELD_REPORT_SENT, true);
    }

    /**
     * Set the report to sent.
     *
     * @param context
     * @param checked
     */
    protected static void setReportSent(Context context, boolean checked) {
        context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(SHARED_PREFERENCES_FIELD_REPORT_SENT, checked).commit();
    }

    private void logException(Throwable e) throws Exception {

        // Each frame is written as class, file, method and line. The line number is negative when
        // it is unknown or the frame is native.
        StackTraceElement[] stackSTE = e.getStackTrace();
        String stack = "";
        for (StackTraceElement ste : stackSTE) {

            stack += "\n" +
                    ste.getClassName() + " " +
                    ste.getFileName() + " " +
                    ste.getMethodName() + " " +
                    ste.getLineNumber();
        }

        //Log message
        LOG.error("UnCaugth Exception :" + e.getMessage() +
                "\nLocalized message : " + e.getLocalizedMessage() +
                "\nStack : " + stack);


        //Detection de crash HERE et clear si besoin
        String message = e.getMessage();
        // Matching is on message text only. HERE licence crashes send the log mail at once, and
        // crashes with com.nokia.maps in the stack are only logged. In both cases the report flag
        // is left untouched.
        if (message != null && (message.contains("Cannot initialize the engine twice") || message.contains("Access to this operation is denied"))) {
            //---------------------------------------------------------------------
            //Gestion d'une exception liée a HERE
            //---------------------------------------------------------------------
            //Kill all background services from Here Package => regenerate license
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // This needs the KILL_BACKGROUND_PROCESSES permission and only stops that package's
            // processes that are in the background.
            am.killBackgroundProcesses("global.Here.Map.Service.v3");

            //envoie d'un mail de production
            LOG.error("Erreur license HERE");
            SendMailLogFile("/!\\ ERREUR LICENSE HERE /!\\ ");

        } else if (stack.contains("com.nokia.maps")) {
            //---------------------------------------------------------------------
            //Gestion d'une exception liée a certains cluster de HERE
            //---------------------------------------------------------------------
            //Enregistrement de l'information dans les logs
            LOG.error("Erreur détectée sur les Cluster MAPS");
            //Ignore report (error due to maps)
        } else {
            //Rapport a envoyer plus tard
            setReportSent(activity, false);
        }
    }


    /**
     * Envoi d'un mail au support comprenant le fichier de logs actuel et/ou les précédents
     *
     * @param mailSubjectPrefix
     */
    private void SendMailLogFile(String mailSubjectPrefix) {
        // A null prefix becomes empty so that the subject never starts with "null".
        // dateLastMailLogSent is set at the end even when both zips failed.
        if(mailSubjectPrefix==null)mailSubjectPrefix="";
        logSendFailed = false;
        // Upload zips are named with a 14-digit local time, for example "logs_" followed by
        // yyyyMMddHHmmss.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String[] mailingList = {"logs@support.example"};


        //Generation rapport de crash
        String rapport = "";
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String versionCode = String.valueOf(Build.VERSION.SDK_INT);
            String version = Build.VERSION.RELEASE;
            rapport += "  \n Information complementaire :  " +
                    "\n manufacturer " + manufacturer +
                    " \n model " + model +
                    " \n versionAPI " + versionCode +
                    " \n versionOS " + version;

        } catch (Exception e) {
            //Nothing
        }

        String msgMailContentTxt = "The log file from this device : imei = " + Global.sImei + "; version = " + BuildConfig.VERSION_NAME + " - code revision : " + BuildConfig.VERSION_CODE;
        msgMailContentTxt += rapport;

        //Envoi selon la technique (Mail ou Upload)
        //------------------------
        try {
            String[] logFiles = {LoggerFactory.getInstance().getPathToFile()};

            // With "mail", the zip is made beside the log file and sent on a background thread.
            // With any other value, it is zipped into the interface folder, with a trailing slash
            // added when absent.
            if (DeviceConfigHelper.getInstance().getTypeEnvoiLog().equals("mail")) {
                FileTools.zip(logFiles, LoggerFactory.getInstance().getPathToFile() + ".zip");
                new SendMailThread(activity, mailingList, mailSubjectPrefix + "[" + UrlAndPathManager.getInstance().getEnvironmentName() + "] Piloting - new Log File", msgMailContentTxt, LoggerFactory.getInstance().getPathToFile() + ".zip").start();
            } else {
                LOG.error("move logs files to upload thread");
                String interfaceFolder = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
                if (!interfaceFolder.endsWith("/")) interfaceFolder += "/";
                //TODO use comments and title not interface logic => comments = sendWay=type-name
                FileTools.zip(logFiles, interfaceFolder + "logs" + "_" + df.format(new Date()) + ".zip");
            }

            //Deleting old log file that has been zipped
            FileTools.deleteFile(LoggerFactory.getInstance().getPathToFile());

        } catch (IOException e1) {
            // An IOException skips the delete, so the log file stays for a later send.
            logSendFailed = true;
            LOG.error("zip" + LoggerFactory.getInstance().getPathToFile() + ".zip" + e1.getMessage());
        }

        //Envoi du 2eme fichier de logs si besoin
        try {
            // The TrameInfo log is sent only with a Bluetooth config or when Kelina 3 over Wi-Fi
            // is used.
            if (DeviceConfigHelper.getInstance().hasBluetoothConfig() || DeviceConfigHelper.getInstance().isUseKelina3Wifi()) {
                String[] logFiles = {LoggerFactory.getInstance().getPathToFileTrameInfo()};

                if (DeviceConfigHelper.getInstance().getTypeEnvoiLog().equals("mail")) {
                    FileTools.zip(logFiles, LoggerFactory.getInstance().getPathToFileTrameInfo() + ".zip");
                    new SendMailThread(activity, mailingList, mailSubjectPrefix + "[" + UrlAndPathManager.getInstance().getEnvironmentName() + "] Piloting - new Log File TrameInfo", msgMailContentTxt, LoggerFactory.getInstance().getPathToFileTrameInfo() + ".zip").start();
                } else {
                    LOG.error("move logs files to upload thread");
                    String interfaceFolder = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
                    if (!interfaceFolder.endsWith("/")) interfaceFolder += "/";
                    FileTools.zip(logFiles, interfaceFolder + "logs-BT" + "_" + df.format(new Date()) + ".zip");
                }

                //Deleting old log file that has been zipped
                FileTools.deleteFile(LoggerFactory.getInstance().getPathToFileTrameInfo());
            }

        } catch (IOException e1) {
            logSendFailed = true;
            LOG.error("zip" + LoggerFactory.getInstance().getPathToFileTrameInfo() + ".zip" + e1.getMessage());
        }

        //Enregistrement de la date du dernier envoi de logs
        //--------------------------------------------------
        Global.dateLastMailLogSent = new Date();
    }


    public static void sendCrashMail() {
        // Does nothing until init has been called with an activity.
        if (instance == null) return;
        if (instance.activity == null) return;
        instance.SendMailLogFile("/!\\ CRASH /!\\ ");
        // The report is marked sent once the mail thread is started, not once delivery happens.
        // Outside "mail" mode the logs are only zipped for upload.
        setReportSent(instance.activity, !instance.logSendFailed);
    }
}
