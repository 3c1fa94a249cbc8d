/*
 * Acts as a gate that makes sure the expansion resources, the map files and a license file are all
 * in place before it hands control to the activity carried in the launching intent. onCreate
 * checks these three in that order and starts the first path that applies. The paths are:
 * extracting the expansion file (downloading it first if it is not available), fetching the map
 * index XML on a worker thread to fill the downloader database and start the download service, or
 * a license check through LicenseChecker that falls back to a license-code prompt. Three client
 * stubs connect this activity to the downloader, extractor and map-check services, and their state
 * and progress callbacks drive one shared dashboard through setState and the visibility flags.
 * When a service reports completion, the activity finishes and relaunches itself with the same
 * intent, so onCreate checks again for whatever is still missing. When nothing is missing,
 * launchNextTask starts the next activity and finishes.
 */
package com.syterix.android.benav.downloader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Messenger;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syterix.android.benav.extractor.BeNavExtractorService;
import com.syterix.android.benav.extractor.ExtractorClientMarshaller;
import com.syterix.android.benav.extractor.ExtractorServiceMarshaller;
import com.syterix.android.benav.extractor.IExtractorClient;
import com.syterix.android.benav.extractor.IExtractorService;
import com.syterix.android.benav.mapcheck.BeNavMapCheckService;
import com.syterix.android.benav.mapcheck.IMapCheckClient;
import com.syterix.android.benav.mapcheck.IMapCheckService;
import com.syterix.android.benav.mapcheck.MapCheckClientMarshaller;
import com.syterix.android.benav.mapcheck.MapCheckServiceMarshaller;
import com.syterix.android.benav.utils.MapsXMLParser;
import com.syterix.android.benav.utils.Utils;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.expansion.downloader.SystemFacade;
import com.google.android.vending.expansion.downloader.impl.DownloadInfo;
import com.google.android.vending.expansion.downloader.impl.DownloadsDB;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.StrictPolicy;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * One activity receives state and progress callbacks from all three background services by
 * implementing each client interface. The downloader, extractor and map-check state callbacks all
 * update the same dashboard views.
 */
public class BeNavDownloaderActivity extends Activity implements IDownloaderClient, IExtractorClient,
        IMapCheckClient
{
    private static final String                   LOG_TAG          = "BeNavDownloader";
    /**
     * Certificate file name inside the external files directory. MD5_FILE ("data.md5") holds its
     * recorded checksum. moveLicenseFile writes that checksum, and licenseCanBeDownloaded compares
     * against it to decide whether the certificate has already been processed.
     */
    private static final String CERTIFICATE_FILE = "data";
    private static final String MD5_FILE         = CERTIFICATE_FILE + ".md5";

    private ProgressBar                           mPB;

    private TextView                              mStatusText;
    private TextView                              mProgressFraction;
    private TextView                              mProgressPercent;
    private TextView                              mAverageSpeed;
    private TextView                              mTimeRemaining;
    private TextView                              mCellText;
    private TextView                              mNetworkText;

    private View                                  mDashboard;

    private View                                  mCellMessage;

    private View                                  mEnterLicenseCode;
    private EditText                              mLicenseCode;
    private Button                                mLicenseCodeButton;

    private Button                                mPauseButton;
    private Button                                mWiFiSettingsButton;
    private Button                                mResumeOnCellButton;

    /**
     * Last state shown by setState. initializeDownloadUI sets it to -1, so the first real state
     * reported always counts as a change and updates the status text.
     */
    private int                                   mState;
    /**
     * These service proxies stay null until the matching onServiceConnected,
     * onExtractorServiceConnected or onMapCheckServiceConnected callback builds them from the
     * service's Messenger.
     */
    private IDownloaderService                    mRemoteDownloaderService;
    private IExtractorService                     mRemoteExtractorService;
    private IMapCheckService                      mRemoteMapCheckService;

    /**
     * Created in onCreate on the main thread. Worker threads and license callbacks post their
     * state reports through it, so onDownloadStateChanged runs on the thread that owns the views.
     */
    private Handler                               mHandler;
    /**
     * These client stubs are created together in initializeDownloadUI. The connect and disconnect
     * helpers check them for null, so calling those helpers earlier does nothing.
     */
    private IStub                                 mDownloaderClientStub;
    private IStub                                 mExtractorClientStub;
    private IStub                                 mMapCheckClientStub;

    /**
     * Extra key for a parcelable Intent that names the activity to start once everything is
     * present. RESET_INTENT is the extra key for a service Intent that resetBeNav starts after
     * extraction or the map check completes.
     */
    public static final String EXTRA_INTENT = "EI";
    public static final String RESET_INTENT = "RI";

    long                                          mMillisecondsAtSample, mBytesAtSample, mTotalLength;
    float                                         mAverageDownloadSpeed;
    Thread                                        mLicenseCodeThread;
    Thread                                        mDownloadMapsThread;


    /**
     * Builds the main expansion file name from the library helper, using the current versionCode.
     * Because the name changes with the version, the files checked for differ after every version
     * update.
     */
    public static String getExpansionFileName(Context context)
    {
        return Helpers.getExpansionAPKFileName(context, true, getApplicationVersion(context));
    }


    /**
     * Alternative location for the expansion file: the same file name placed directly in the root
     * of external storage. downloadAndExtractResources checks this location before falling back to
     * a download.
     */
    public static String getInternalResourcesFileName(Context context)
    {
        return new File(Environment.getExternalStorageDirectory(), getExpansionFileName(context)).getAbsolutePath();
    }


    /**
     * Falls back to 0 when the package manager cannot find this package, because the exception is
     * swallowed. Callers then build a file name for version 0.
     */
    public static int getApplicationVersion(Context context)
    {
        int version = 0;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0).versionCode;
        }
        catch (NameNotFoundException e)
        {}
        return version;
    }


    /**
     * Resources count as present only when the extractor's extraction mark exists for the current
     * expansion file name. After a versionCode change, the name differs, so the mark for the old
     * name no longer counts.
     */
    public static boolean resourcesPresent(Context context)
    {
        return BeNavExtractorService.extractionMarkPresent(context, getExpansionFileName(context));
    }


    /**
     * The license counts as present only when all of the following hold: the internal copy exists,
     * no copy is left in external storage, and no unprocessed certificate is waiting. When
     * external storage is unavailable (getExternalFilesDir returns null), only the internal file
     * is checked.
     */
    public static boolean licensePresent(Context context)
    {
        File licenseFile = new File(context.getFilesDir(), BeNavDeviceLimiter.getLicenseFileName());

        if (context.getExternalFilesDir(null) == null)
            return licenseFile.exists();

        File externalLicenseFile = new File(context.getExternalFilesDir(null), BeNavDeviceLimiter.getLicenseFileName());

        if (!licenseFile.exists())
            return false;
        // An external copy means moveLicenseFile has not yet run for the newest license, so the
        // internal copy is treated as not current.
        if (externalLicenseFile.exists())
            return false;
        return !licenseCanBeDownloaded(context);
    }


    /**
     * Maps count as present only when the Maps folder is a directory and no maps URL file needs a
     * fetch. mapsCanBeDownloaded is evaluated first and may delete maps.xml and stale checksum
     * files as a side effect.
     */
    public static boolean mapsPresent(Context context)
    {
        File mapsFolder = new File(Utils.getBaseFolder(context), "Maps");
        if (BeNavDownloaderActivity.mapsCanBeDownloaded(context))
            return false;
        else
        {
            if (mapsFolder.isDirectory())
                return true;
            else
                return false;
        }
    }


    /**
     * Non-recursive scan of the base folder for names starting with "maps" and ending in ".url",
     * for example "maps.url" or "mapsEurope.url". The order of the returned files follows
     * listFiles.
     */
    private static List<File> getMapsURLFiles(File folder)
    {
        ArrayList<File> files = new ArrayList<File>();

        for (File file : folder.listFiles())
        {
            if (file.getName().startsWith("maps") && file.getName().endsWith(".url"))
                files.add(file);

        }

        return files;
    }


    /**
     * Returns true as soon as one maps URL file has no stored checksum, has a checksum that no
     * longer matches its content, or cannot be checked. It returns false when there are no URL
     * files or every URL file matches its "<name>.md5" file.
     */
    public static boolean mapsCanBeDownloaded(Context context)
    {
        File md5File;

        for (File mapsURLFile : getMapsURLFiles(Utils.getBaseFolder(context)))
        {
            // Each URL file's checksum lives next to it under the URL file's name plus ".md5", for
            // example "maps.url.md5".
            md5File = new File(Utils.getBaseFolder(context), mapsURLFile.getName() + ".md5");

            if (mapsURLFile.exists() && md5File.exists())
            {
                try
                {
                    // The buffer is sized to the MD5 digest length (16 bytes), so only that many
                    // leading bytes of the checksum file take part in the comparison.
                    byte[] expectedChecksum = new byte[MessageDigest.getInstance("MD5").getDigestLength()];
                    FileInputStream doneInput = new FileInputStream(md5File);
                    doneInput.read(expectedChecksum);
                    doneInput.close();

                    if (!MessageDigest.isEqual(expectedChecksum, Utils.md5Hash(mapsURLFile)))
                    {
                        // On a mismatch, the stale checksum and the generated maps.xml are
                        // removed. Without maps.xml, downloadAndCheckMaps fetches the index again
                        // instead of going straight to the download service.
                        File mapsXMLFile = new File(Utils.getBaseFolder(context), "maps.xml");
                        md5File.delete();
                        if (mapsXMLFile.exists())
                            mapsXMLFile.delete();

                        return true;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any failure while reading or hashing counts as "needs download", so the maps
                    // are fetched again rather than trusted.
                    return true;
                }
            }
            else if (mapsURLFile.exists())
                return true;
        }

        return false;

    }


    /**
     * A certificate in the external files directory is treated as new until moveLicenseFile
     * records its MD5 in data.md5. The method returns true when the certificate exists and its
     * recorded checksum is missing, different or unreadable, and false when there is no
     * certificate.
     */
    public static boolean licenseCanBeDownloaded(Context context)
    {
        File certFileExt = new File(context.getExternalFilesDir(null), CERTIFICATE_FILE);
        File doneFileExt = new File(context.getExternalFilesDir(null), MD5_FILE);

        if (certFileExt.exists() && doneFileExt.exists())
        {
            try
            {
                byte[] expectedChecksum = new byte[MessageDigest.getInstance("MD5").getDigestLength()];
                FileInputStream doneInput = new FileInputStream(doneFileExt);
                doneInput.read(expectedChecksum);
                doneInput.close();

                // A matching checksum means this exact certificate was already processed, so there
                // is nothing new to download.
                return !MessageDigest.isEqual(expectedChecksum, Utils.md5Hash(certFileExt));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return true;
            }
        }

        // Reached when the certificate or the checksum file is missing. With a certificate but no
        // checksum the result is true; with no certificate it is false.
        return certFileExt.exists();
    }


    public static boolean doesExpansionFileExist(Context context, String expansionFile)
    {
        // Resolves the name to the downloader library's save location, so this checks the place
        // where a finished download would be written.
        String path = Helpers.generateSaveFileName(context, expansionFile);
        File file = new File(path);
        return file.exists();
    }


    /**
     * Returns false when the state is unchanged, which lets onDownloadStateChanged skip the whole
     * UI refresh for repeated reports of the same state.
     */
    private boolean setState(int newState)
    {
        if (mState != newState)
        {
            mState = newState;
            mStatusText.setText(Helpers.getDownloaderStringResourceIDFromState(this, newState));
            return true;
        }
        return false;
    }


    /**
     * Records the paused flag that the pause button's click handler reads, then switches the
     * button label. The string IDs are looked up by name at runtime through getIdentifier rather
     * than through generated R constants.
     */
    private void setButtonPausedState(boolean paused)
    {
        mStatePaused = paused;
        int stringResourceID = paused ? getResources().getIdentifier("text_button_resume", "string", getPackageName()) : getResources().getIdentifier(
                        "text_button_pause", "string", getPackageName());
        mPauseButton.setText(stringResourceID);
    }


    /**
     * True when the downloader has already saved the expansion file to its save path for the
     * current version.
     */
    boolean expansionFileDelivered()
    {
        String fileName = getExpansionFileName(this);

        if (!BeNavDownloaderActivity.doesExpansionFileExist(this, fileName))
            return false;
        else
            return true;
    }


    /**
     * Checks for an expansion file bundled in the APK assets by opening and immediately closing
     * it. An IOException means it is not bundled.
     */
    boolean expansionFileInAPK()
    {
        String fileName = getExpansionFileName(this);

        try
        {
            getAssets().open(fileName).close();
        }
        catch (IOException e)
        {
            return false;
        }
        return true;
    }


    /**
     * Must run before any connect call, because the stubs it creates are what the connect helpers
     * use. All layout and view IDs are resolved by name, so a missing resource yields ID 0 and
     * findViewById returns null.
     */
    private void initializeDownloadUI()
    {

        mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, BeNavDownloaderService.class);
        mExtractorClientStub = ExtractorClientMarshaller.CreateStub(this, BeNavExtractorService.class);
        mMapCheckClientStub = MapCheckClientMarshaller.CreateStub(this, BeNavMapCheckService.class);

        setContentView(getResources().getIdentifier("main", "layout", getPackageName()));

        // -1 makes the first setState call count as a change.
        mState = -1;

        mPB = (ProgressBar) findViewById(getResources().getIdentifier("progressBar", "id", getPackageName()));
        mStatusText = (TextView) findViewById(getResources().getIdentifier("statusText", "id", getPackageName()));
        mProgressFraction = (TextView) findViewById(getResources().getIdentifier("progressAsFraction", "id", getPackageName()));
        mProgressPercent = (TextView) findViewById(getResources().getIdentifier("progressAsPercentage", "id", getPackageName()));
        mAverageSpeed = (TextView) findViewById(getResources().getIdentifier("progressAverageSpeed", "id", getPackageName()));
        mTimeRemaining = (TextView) findViewById(getResources().getIdentifier("progressTimeRemaining", "id", getPackageName()));
        mCellText = (TextView) findViewById(getResources().getIdentifier("textPausedCellular", "id", getPackageName()));
        mNetworkText = (TextView) findViewById(getResources().getIdentifier("textPausedNetwork", "id", getPackageName()));

        mDashboard = findViewById(getResources().getIdentifier("downloaderDashboard", "id", getPackageName()));
        mCellMessage = findViewById(getResources().getIdentifier("approveCellular", "id", getPackageName()));

        mPauseButton = (Button) findViewById(getResources().getIdentifier("pauseButton", "id", getPackageName()));
        mWiFiSettingsButton = (Button) findViewById(getResources().getIdentifier("wifiSettingsButton", "id", getPackageName()));
        mWiFiSettingsButton.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
        mResumeOnCellButton = (Button) findViewById(getResources().getIdentifier("resumeOverCellular", "id", getPackageName()));
        mResumeOnCellButton.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Allows cellular downloads before asking the service to continue, so the
                        // resumed download is not paused again for lack of Wi-Fi. The prompt is
                        // then hidden.
                        mRemoteDownloaderService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
                        mRemoteDownloaderService.requestContinueDownload();
                        mCellMessage.setVisibility(View.GONE);
                    }
                });

        mEnterLicenseCode = findViewById(getResources().getIdentifier("enterLicenseCode", "id", getPackageName()));
        mLicenseCode = (EditText) findViewById(getResources().getIdentifier("editLicenseCode", "id", getPackageName()));
        mLicenseCodeButton = (Button) findViewById(getResources().getIdentifier("enterButton", "id", getPackageName()));

        // The "no network" text starts hidden. getLicenseFile and enterLicenseCode show it when no
        // active network is found.
        mNetworkText.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the launching intent (action, data, categories and extras) aimed at this class.
     * Service notifications then reopen this activity with the same EXTRA_INTENT and RESET_INTENT
     * extras. FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an earlier pending
     * intent for the same target.
     */
    private PendingIntent getPendingIntent()
    {
        final Intent intentSelf = getIntent();
        final Intent intent = new Intent(this, getClass());
        // NEW_TASK is needed because the pending intent may be fired from outside an activity
        // context. CLEAR_TOP reuses the existing instance instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(intentSelf.getAction());
        Uri data = intentSelf.getData();
        if (data != null)
            intent.setData(data);

        if (intentSelf.getCategories() != null)
        {
            for (String category : intentSelf.getCategories())
            {
                intent.addCategory(category);
            }
        }

        Bundle extras = intentSelf.getExtras();
        if (extras != null)
            intent.putExtras(extras);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Ends this gate. The EXTRA_INTENT target is started only if it resolves to an activity in
     * this package. The activity finishes in every case, including when there is no next intent or
     * the target belongs to another package.
     */
    private void launchNextTask()
    {
        Intent nextIntent = (Intent) getIntent().getParcelableExtra(EXTRA_INTENT);

        if (nextIntent != null)
        {
            ComponentName target = nextIntent.resolveActivity(getPackageManager());
            if (isOwnComponent(target))
            {
                // Pinning the resolved component makes the start go to the activity that was
                // checked, not to whatever the implicit intent might match later.
                nextIntent.setComponent(target);
                nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nextIntent);
            }
            else
                Log.w(LOG_TAG, "Next task does not belong to this application");
        }
        finish();
    }


    /**
     * False for a null component, which is what resolveActivity or resolveService return when
     * nothing matches.
     */
    private boolean isOwnComponent(ComponentName component)
    {
        return component != null && getPackageName().equals(component.getPackageName());
    }


    /**
     * Passes a pending intent back to this activity and the path of the file to extract as extras
     * in the notifier intent. The activity connects to the extractor service only when the service
     * reports that extraction is required; otherwise no connection is made.
     */
    private void startExtraction(String fileName)
    {
        Intent notifierIntent = new Intent();

        PendingIntent pi = getPendingIntent();
        // Cast to Parcelable so the putExtra overload that stores a parcelable is chosen.
        notifierIntent.putExtra("EPI", (Parcelable) pi);
        notifierIntent.putExtra("EPN", (fileName));

        try
        {
            int startResult = ExtractorClientMarshaller.startExtractorServiceIfRequired(this, notifierIntent, BeNavExtractorService.class);

            if (startResult == BeNavExtractorService.EXTRACTION_REQUIRED)
                connectToExtractorService();
        }
        catch (NameNotFoundException e)
        {
            Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
            e.printStackTrace();
        }
    }


    /**
     * Connecting binds through the stub, and the service proxy then arrives in onServiceConnected.
     * The disconnect and connect pairs below follow the same null-guarded pattern for the other
     * two services.
     */
    public void connectToDownloadService()
    {
        if (mDownloaderClientStub != null)
            mDownloaderClientStub.connect(this);

    }


    public void disconnectDownloadService()
    {
        if (mDownloaderClientStub != null)
            mDownloaderClientStub.disconnect(this);
    }


    public void connectToExtractorService()
    {
        if (mExtractorClientStub != null)
            mExtractorClientStub.connect(this);
    }


    public void disconnectExtractorService()
    {
        if (mExtractorClientStub != null)
            mExtractorClientStub.disconnect(this);
    }


    public void connectToMapCheckService()
    {
        if (mMapCheckClientStub != null)
            mMapCheckClientStub.connect(this);
    }


    public void disconnectMapCheckService()
    {
        if (mMapCheckClientStub != null)
            mMapCheckClientStub.disconnect(this);
    }


    /**
     * Runs once the downloader reports that nothing is left to download. It starts the map-check
     * service with a pending intent back to this activity, and connects unless the service reports
     * NO_EXTRACTION_REQUIRED.
     */
    private void checkAndMoveMapFiles()
    {
        Intent notifierIntent = new Intent();

        PendingIntent pi = getPendingIntent();
        notifierIntent.putExtra("EPI", (Parcelable) pi);

        try
        {
            // Logs the time and the caller's stack trace to show which path started the map check.
            Log.d(LOG_TAG, "Starting map check service at: " + System.currentTimeMillis() + "\nStack: "
                    + Log.getStackTraceString(new Exception()));

            int startResult = MapCheckClientMarshaller.startMapCheckServiceIfRequired(this, notifierIntent, BeNavMapCheckService.class);

            if (startResult != BeNavMapCheckService.NO_EXTRACTION_REQUIRED)
            {
                connectToMapCheckService();
                Log.d(LOG_TAG, "Map check service started");
            }
            else
                Log.d(LOG_TAG, "Map check service not started");
        }
        catch (NameNotFoundException e)
        {
            Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
            e.printStackTrace();
        }
    }


    /**
     * Called from the main thread by onCreate's resource path and from the maps worker thread.
     * When the library reports that a download is needed, it binds to the service and wires the
     * pause button. Otherwise it moves straight on to the map check.
     */
    public void startDownloadService()
    {
        try
        {
            Log.d(LOG_TAG, "Starting download service at: " + System.currentTimeMillis() + "\nStack: "
                    + Log.getStackTraceString(new Exception()));

            int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, getPendingIntent(), BeNavDownloaderService.class);

            if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED)
            {
                connectToDownloadService();
                Log.d(LOG_TAG, "Download service started");

                // The pause button is wired only when a download actually starts. Whether it
                // pauses or resumes depends on mStatePaused, which onDownloadStateChanged keeps
                // current.
                mPauseButton.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (mRemoteDownloaderService != null)
                                {
                                    if (mStatePaused)
                                    {
                                        // After asking the service to continue, the client
                                        // disconnects and reconnects. The new binding triggers
                                        // onServiceConnected again, which hands the service this
                                        // client's messenger so updates resume.
                                        mRemoteDownloaderService.requestContinueDownload();
                                        disconnectDownloadService();
                                        connectToDownloadService();
                                    }
                                    else
                                    {
                                        mRemoteDownloaderService.requestPauseDownload();
                                    }
                                }
                            }
                        });
            }
            else
            {
                Log.d(LOG_TAG, "Download service not started");
                // No download is pending, so the downloaded map files go to the map-check service
                // next.
                checkAndMoveMapFiles();
            }
        }
        catch (NameNotFoundException e)
        {
            Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
            e.printStackTrace();
        }
    }


    /**
     * Picks the expansion file source in this order: a copy bundled in the APK assets, a copy in
     * the external storage root, a new download when the save path is empty, and otherwise the
     * already-downloaded file at the library's save path.
     */
    public void downloadAndExtractResources()
    {
        if (expansionFileInAPK())
            startExtraction(getExpansionFileName(this));
        else if (new File(getInternalResourcesFileName(this)).exists())
        {
            // Records in the default preferences that the external-storage copy was used. commit
            // writes synchronously, so the flag is stored before extraction starts.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("internalResources", true);
            edit.commit();

            startExtraction(getInternalResourcesFileName(this));
        }
        else if (!expansionFileDelivered())
            startDownloadService();
        else
            startExtraction(Helpers.generateSaveFileName(this, getExpansionFileName(this)));
    }


    /**
     * Rebuilds the maps download list on a worker thread. If a maps.xml from an earlier run
     * survived the checks in mapsCanBeDownloaded, it goes straight to the download service.
     * Otherwise it clears the Maps folder, fetches and merges the XML listed by every maps URL
     * file, saves the merged maps.xml, registers each listed file in DownloadsDB and starts the
     * download service.
     */
    public void downloadAndCheckMaps()
    {
        final BeNavDownloaderActivity context = this;

        mDownloadMapsThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        File mapsXMLFile = new File(Utils.getBaseFolder(context), "maps.xml");
                        File mapFolder = new File(Utils.getBaseFolder(context), "Maps");

                        if (mapsXMLFile.exists())
                            startDownloadService();
                        else
                        {
                            // Removes old map data, whether it is a directory or a stray file with
                            // that name, before the new list is built.
                            if (mapFolder.isDirectory())
                                Utils.deleteDirectory(mapFolder);
                            else if (mapFolder.exists())
                                mapFolder.delete();

                            MapsXMLParser oxp = null;
                            FileInputStream urlInput;

                            // Processes URL files one after another into a single parser. Any
                            // failure ends the whole thread after posting a failure state, so
                            // later URL files are not processed.
                            for (File urlFile : getMapsURLFiles(Utils.getBaseFolder(context)))
                            {
                                // Shows a connecting state for each URL file. The state is posted
                                // because this code runs off the main thread.
                                mHandler.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                onDownloadStateChanged(IDownloaderClient.STATE_CONNECTING);
                                            }
                                        });

                                urlInput = null;
                                BufferedReader bufReader = null;
                                try
                                {
                                    // The URL file's text, read line by line, becomes the address
                                    // of the XML to download.
                                    urlInput = new FileInputStream(urlFile);
                                    bufReader = new BufferedReader(new InputStreamReader(urlInput));
                                    String line;
                                    StringBuilder text = new StringBuilder();
                                    while ((line = bufReader.readLine()) != null)
                                    {
                                        text.append(line);
                                        text.append("\n");

                                    }

                                    String URL = text.toString();

                                    if (urlInput != null)
                                    {
                                        try
                                        {
                                            bufReader.close();
                                        }
                                        catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        try
                                        {
                                            urlInput.close();
                                        }
                                        catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                    // One temporary file is reused for every URL file. It is
                                    // deleted after each parse (or after a failed download), so
                                    // every iteration starts empty.
                                    File tempXMLFile = new File(Utils.getBaseFolder(context), "maps.xml.tmp");

                                    // Download the map url
                                    InputStream input = null;
                                    OutputStream output = null;
                                    try
                                    {
                                        URL url = new URL(URL);
                                        URLConnection conection = url.openConnection();
                                        conection.connect();

                                        // download the file
                                        input = new BufferedInputStream(url.openStream());
                                        output = new FileOutputStream(tempXMLFile);

                                        // Copies the response in 1024-byte chunks, writing only
                                        // the count actually read on each pass.
                                        byte data[] = new byte[1024];
                                        int count;

                                        while ((count = input.read(data)) != -1)
                                        {
                                            output.write(data, 0, count);
                                        }

                                        output.flush();

                                        output.close();
                                        input.close();
                                    }
                                    catch (Exception e)
                                    {
                                        // On any download error, both streams are closed and the
                                        // partial temporary file is removed. The failure is
                                        // reported as STATE_FAILED_FETCHING_URL.
                                        try
                                        {
                                            if (output != null)
                                                output.close();
                                        }
                                        catch (IOException ce)
                                        {
                                            ce.printStackTrace();
                                        }
                                        try
                                        {
                                            if (input != null)
                                                input.close();
                                        }
                                        catch (IOException ce)
                                        {
                                            ce.printStackTrace();
                                        }
                                        if (tempXMLFile.exists())
                                            tempXMLFile.delete();

                                        mHandler.post(new Runnable()
                                                {

                                                    @Override
                                                    public void run()
                                                    {
                                                        onDownloadStateChanged(IDownloaderClient.STATE_FAILED_FETCHING_URL);
                                                    }
                                                });
                                        e.printStackTrace();
                                        return;
                                    }

                                    // Read the map xml
                                    String mapName = urlFile.getName().substring(4, urlFile.getName().lastIndexOf(".url"));
                                    if (mapName.length() == 0)
                                        mapName = null;

                                    FileInputStream oxmlInput = null;
                                    try
                                    {
                                        oxmlInput = new FileInputStream(tempXMLFile);

                                        // The first parsed file creates the parser, and each later
                                        // one is added with its own map name, so one maps.xml ends
                                        // up describing the maps from every URL file.
                                        if (oxp == null)
                                            oxp = new MapsXMLParser(oxmlInput, mapName);
                                        else
                                            oxp.add(oxmlInput, mapName);
                                    }
                                    catch (Exception e)
                                    {
                                        mHandler.post(new Runnable()
                                                {

                                                    @Override
                                                    public void run()
                                                    {
                                                        onDownloadStateChanged(IDownloaderClient.STATE_FAILED_FETCHING_URL);
                                                    }
                                                });
                                        e.printStackTrace();
                                        return;
                                    }
                                    finally
                                    {
                                        if (oxmlInput != null)
                                            try
                                            {
                                                oxmlInput.close();
                                            }
                                            catch (IOException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        // The temporary XML is deleted whether parsing succeeded
                                        // or failed, because only the merged parser state is kept.
                                        if (tempXMLFile.exists())
                                            tempXMLFile.delete();
                                    }

                                }
                                catch (Exception e)
                                {
                                    // Failures reading the URL file itself, or any other
                                    // unexpected error in this iteration, are reported as the
                                    // generic STATE_FAILED.
                                    mHandler.post(new Runnable()
                                            {

                                                @Override
                                                public void run()
                                                {
                                                    onDownloadStateChanged(IDownloaderClient.STATE_FAILED);
                                                }
                                            });
                                    e.printStackTrace();
                                    return;

                                }
                                finally
                                {
                                    if (bufReader != null)
                                        try
                                        {
                                            bufReader.close();
                                        }
                                        catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    if (urlInput != null)
                                        try
                                        {
                                            urlInput.close();
                                        }
                                        catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                }
                            }
                            try
                            {

                                // Saving maps.xml matters for later runs: while it exists,
                                // downloadAndCheckMaps skips the fetch and goes straight to the
                                // download service.
                                oxp.saveTo(new FileOutputStream(mapsXMLFile));

                                // The download metadata is reset with the current versionCode and
                                // status 0. Then one DownloadInfo is recorded per listed file,
                                // indexed by its position in the parser.
                                if (oxp.getFilesCount() > 0)
                                {
                                    DownloadsDB downloadDB = DownloadsDB.getDB(getApplicationContext());
                                    PackageInfo pInfo = getPackageManager().getPackageInfo(BeNavDownloaderActivity.this.getPackageName(), 0);

                                    downloadDB.updateMetadata(pInfo.versionCode, 0);

                                    for (int fileIndex = 0; fileIndex < oxp.getFilesCount(); fileIndex++)
                                    {
                                        MapsXMLParser.MapsFile file = oxp.getFileAt(fileIndex);
                                        // The relative path is the file's folder followed by its
                                        // file name, with a null folder treated as empty. For
                                        // example, folder "A/" and name "b" give "A/b", and a null
                                        // folder with "b" gives "b".
                                        String relativePath = (file.getFolder() != null ? file.getFolder() : "") + file.getFileName();

                                        if (relativePath != null)
                                        {
                                            DownloadInfo download = new DownloadInfo(fileIndex, relativePath, BeNavDownloaderActivity.this.getPackageName());
                                            // Each entry carries the map-data MIME type, the
                                            // expected size and the URL taken from maps.xml.
                                            download.mMimeType = "application/vnd.syterix.map-data";
                                            download.mTotalBytes = file.getSize();
                                            download.mUri = file.getURL();
                                            downloadDB.updateDownload(download);
                                        }
                                    }
                                }

                                // The download service then works from the entries just written to
                                // DownloadsDB. If it finds nothing left to do, it moves on to
                                // checkAndMoveMapFiles.
                                startDownloadService();
                            }
                            catch (Exception e)
                            {
                                // If saving or registering fails, maps.xml is removed so the next
                                // run fetches the index again instead of trusting a partial list.
                                if (mapsXMLFile.exists())
                                    mapsXMLFile.delete();

                                mHandler.post(new Runnable()
                                        {

                                            @Override
                                            public void run()
                                            {
                                                onDownloadStateChanged(IDownloaderClient.STATE_FAILED_FETCHING_URL);
                                            }
                                        });

                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                });

        mDownloadMapsThread.start();
    }


    /**
     * Static readiness test that needs no UI. It returns false without resources. If maps or
     * license are missing but neither can be downloaded, it moves any pending external license
     * into place and returns true. If either one can still be downloaded, it returns false.
     */
    public static boolean canRunBeNavService(Context context)
    {
        if (!BeNavDownloaderActivity.resourcesPresent(context))
            return false;

        if (!BeNavDownloaderActivity.mapsPresent(context) || !BeNavDownloaderActivity.licensePresent(context))
        {
            if (!BeNavDownloaderActivity.licenseCanBeDownloaded(context) && !BeNavDownloaderActivity.mapsCanBeDownloaded(context))
                moveLicenseFile(context);
            else
                return false;
        }

        return true;
    }


    /**
     * Records the certificate's MD5 in data.md5 and then moves the license from external storage
     * into the internal files directory. It returns false when there is no external license or the
     * checksum cannot be written.
     */
    private static boolean moveLicenseFile(Context context)
    {
        File externalLicenseFile = new File(context.getExternalFilesDir(null), BeNavDeviceLimiter.getLicenseFileName());
        if (!externalLicenseFile.exists())
            return false;

        File certFile = new File(context.getExternalFilesDir(null), CERTIFICATE_FILE);
        File doneFile = new File(context.getExternalFilesDir(null), MD5_FILE);

        // Writing the checksum before the move makes licenseCanBeDownloaded return false for this
        // certificate, which marks it as processed.
        if (certFile.exists())
        {
            byte[] chksum = Utils.md5Hash(certFile);
            try
            {
                FileOutputStream doneOut = new FileOutputStream(doneFile);
                doneOut.write(chksum);
                doneOut.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }

        return Utils.moveFile(externalLicenseFile, new File(context.getFilesDir(), BeNavDeviceLimiter.getLicenseFileName()));
    }


    /**
     * With no active network, the cellular-approval panel is reused to show the network message,
     * and its button is rewired to retry this method. Otherwise the license is checked through
     * LicenseChecker with a StrictPolicy and the device limiter. Each result is posted to
     * mHandler, so UI work and launchNextTask run on the main thread.
     */
    public void getLicenseFile()
    {
        SystemFacade systemFacade = new SystemFacade(this);
        if (systemFacade.getActiveNetworkType() == null)
        {
            mDashboard.setVisibility(View.GONE);
            mCellMessage.setVisibility(View.VISIBLE);
            mNetworkText.setVisibility(View.VISIBLE);
            mCellText.setVisibility(View.GONE);
            mResumeOnCellButton.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View view)
                        {
                            getLicenseFile();
                        }
                    });
            return;
        }

        mDashboard.setVisibility(View.VISIBLE);
        mCellMessage.setVisibility(View.GONE);

        // The limiter is given the app's native library directory and the external files path.
        // getExternalFilesDir must not be null here.
        final BeNavDeviceLimiter deviceLimiter = new BeNavDeviceLimiter((getApplicationInfo().dataDir + "/lib/"),
                getExternalFilesDir(null).getAbsolutePath());
        final BeNavDownloaderActivity context = this;
        // Construct the LicenseChecker with a policy.
        StrictPolicy policy = new StrictPolicy();

        final LicenseChecker checker = new LicenseChecker(this, policy, BeNavDownloaderService.getBase64PublicKey(), deviceLimiter);

        LicenseCheckerCallback mLicenseCheckerCallback = new LicenseCheckerCallback()
                {
                    @Override
                    public void allow(int policyReason)
                    {
                        mHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        checker.onDestroy();
                                        moveLicenseFile(context);
                                        launchNextTask();
                                    }
                                });
                        // Should allow user access.
                    }

                    // Fallback used when the store gives no definite answer: the device limiter is
                    // asked directly with an empty code. LICENSED goes through allow, RETRY opens
                    // the license-code prompt, and any other result is shown as an unlicensed
                    // failure.
                    private void tryNoStoreLicense()
                    {
                        int result = deviceLimiter.isDeviceAllowed("");
                        if (result == Policy.LICENSED)
                            allow(result);
                        else if (result == Policy.RETRY)
                        {
                            mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            checker.onDestroy();
                                            askLicenseCode();
                                        }
                                    });
                        }
                        else
                        {
                            mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            checker.onDestroy();
                                            onDownloadStateChanged(IDownloaderClient.STATE_FAILED_UNLICENSED);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void dontAllow(int policyReason)
                    {
                        // RETRY falls back to tryNoStoreLicense, and NOT_LICENSED shows the
                        // unlicensed failure. Any other reason leaves the UI unchanged.
                        switch (policyReason)
                        {
                            case Policy.RETRY:
                                tryNoStoreLicense();
                                break;
                            case Policy.NOT_LICENSED:
                                mHandler.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                checker.onDestroy();
                                                onDownloadStateChanged(IDownloaderClient.STATE_FAILED_UNLICENSED);
                                            }
                                        });
                                break;

                            default:
                                break;
                        }
                    }


                    @Override
                    public void applicationError(int errorCode)
                    {
                        // Application errors from the checker also fall back to the device-limiter
                        // check instead of failing outright.
                        tryNoStoreLicense();
                    }
                };

        checker.checkAccess(mLicenseCheckerCallback);
    }


    /**
     * Replaces the dashboard with the code entry panel. The enter button acts only when at least
     * 13 characters have been typed; shorter input is ignored without a message.
     */
    public void askLicenseCode()
    {
        mEnterLicenseCode.setVisibility(View.VISIBLE);
        mDashboard.setVisibility(View.GONE);

        mLicenseCodeButton.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        if (mLicenseCode.getText().length() >= 13)
                            enterLicenseCode(mLicenseCode.getText().toString());
                    }
                });
    }


    /**
     * Validates a typed license code on a worker thread through the device limiter. Without a
     * network, the retry button is wired to call this method again with the same code. A LICENSED
     * result moves the license and starts the next activity; any other result shows the unlicensed
     * failure.
     */
    public void enterLicenseCode(final String _code)
    {
        mDashboard.setVisibility(View.VISIBLE);
        mEnterLicenseCode.setVisibility(View.GONE);

        SystemFacade systemFacade = new SystemFacade(BeNavDownloaderActivity.this);
        if (systemFacade.getActiveNetworkType() == null)
        {
            mDashboard.setVisibility(View.GONE);
            mCellMessage.setVisibility(View.VISIBLE);
            mNetworkText.setVisibility(View.VISIBLE);
            mCellText.setVisibility(View.GONE);
            mResumeOnCellButton.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            enterLicenseCode(_code);
                        }
                    });
            return;
        }

        mDashboard.setVisibility(View.VISIBLE);
        mCellMessage.setVisibility(View.GONE);

        final BeNavDownloaderActivity context = BeNavDownloaderActivity.this;
        mLicenseCodeThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A fresh limiter is built on the worker thread with the same paths as in
                        // getLicenseFile.
                        BeNavDeviceLimiter deviceLimiter = new BeNavDeviceLimiter((BeNavDownloaderActivity.this.getApplicationInfo().dataDir + "/lib/"),
                                BeNavDownloaderActivity.this.getExternalFilesDir(null).getAbsolutePath());

                        int result = deviceLimiter.isDeviceAllowedWithLicenseCode(_code);
                        if (result == Policy.LICENSED)
                        {
                            // The result is handled on the main thread because launchNextTask
                            // starts an activity and finishes this one.
                            mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            BeNavDownloaderActivity.moveLicenseFile(context);
                                            launchNextTask();
                                        }
                                    });
                        }
                        else
                        {
                            mHandler.post(new Runnable()
                                    {

                                        @Override
                                        public void run()
                                        {
                                            onDownloadStateChanged(IDownloaderClient.STATE_FAILED_UNLICENSED);
                                        }
                                    });
                        }
                    }
                });

        mLicenseCodeThread.start();
    }


    /**
     * Go through each of the Activity states and display the correct UI for the
     * activity to just check that resources are present
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The handler must exist before any path below starts a thread or license callback that
        // posts to it.
        mHandler = new Handler();

        // Initialize download UI
        initializeDownloadUI();

        if (!resourcesPresent(this))
        {
            // Process for downloading and extracting resources
            downloadAndExtractResources();

            return;
        }
        else
        {
            // The maps path runs only when maps are absent and can be downloaded. If maps are
            // absent but nothing can be downloaded, control falls through to the license check.
            if (!mapsPresent(this) && mapsCanBeDownloaded(this))
            {
                // Process for downloading and checking maps (no extraction)
                downloadAndCheckMaps();
                return;
            }
        }

        // Short-circuit order matters: moveLicenseFile runs only when no license is present. If it
        // moves an external license into place, no download is started.
        if (!licensePresent(this) && !moveLicenseFile(this) && licenseCanBeDownloaded(this))
        {
            // Needs to download licence first
            getLicenseFile();
            return;
        }

        // Resources doesn't need to be downloaded or extracted
        launchNextTask();
    }


    @Override
    protected void onDestroy()
    {
        // Unbinds from all three services. Each disconnect does nothing if its stub was never
        // created.
        disconnectDownloadService();
        disconnectExtractorService();
        disconnectMapCheckService();

        super.onDestroy();
    }


    @Override
    public void onServiceConnected(Messenger m)
    {
        // Builds the proxy from the service's Messenger, then passes this client's Messenger so
        // the service can send state and progress callbacks. The other two connection callbacks
        // follow the same two steps.
        mRemoteDownloaderService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteDownloaderService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }


    @Override
    public void onExtractorServiceConnected(Messenger m)
    {
        mRemoteExtractorService = ExtractorServiceMarshaller.CreateProxy(m);
        mRemoteExtractorService.onClientUpdated(mExtractorClientStub.getMessenger());
    }


    @Override
    public void onMapCheckServiceConnected(Messenger m)
    {
        mRemoteMapCheckService = MapCheckServiceMarshaller.CreateProxy(m);
        mRemoteMapCheckService.onClientUpdated(mMapCheckClientStub.getMessenger());
    }


    /**
     * Handles both the downloader service's reports and the states posted by the maps thread and
     * the license flows. Repeated states are ignored. Each state sets the progress bar mode, the
     * pause label, and whether the dashboard or the cellular prompt is shown.
     */
    @Override
    public void onDownloadStateChanged(int newState)
    {
        if (!setState(newState))
            return;

        boolean showDashboard = true;
        boolean showCellMessage = false;
        boolean paused = false;
        boolean indeterminate = true;

        switch (newState)
        {
            case IDownloaderClient.STATE_IDLE:
            case IDownloaderClient.STATE_CONNECTING:
            case IDownloaderClient.STATE_FETCHING_URL:
                break;
            case IDownloaderClient.STATE_DOWNLOADING:
                indeterminate = false;
                break;

            case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
            case IDownloaderClient.STATE_PAUSED_ROAMING:
            case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
                paused = true;
                indeterminate = false;
                break;
            // Failure states hide the dashboard and show the paused label. The status text set by
            // setState stays as the only message.
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
            case IDownloaderClient.STATE_FAILED_CANCELED:
            case IDownloaderClient.STATE_FAILED:
                paused = true;
                indeterminate = false;
                showDashboard = false;
                break;
            case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
            case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
                paused = true;
                indeterminate = false;
                showDashboard = false;
                showCellMessage = true;
                break;

            // On completion the activity restarts, and onCreate then checks the maps and license
            // steps again.
            case IDownloaderClient.STATE_COMPLETED:
                restartActivity();
                return;

            default:
                paused = true;
                break;
        }
        // Visibility is changed only when it actually differs from the current value.
        int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
        if (mDashboard.getVisibility() != newDashboardVisibility)
        {
            mDashboard.setVisibility(newDashboardVisibility);
        }
        int cellMessageVisibility = showCellMessage ? View.VISIBLE : View.GONE;
        if (mCellMessage.getVisibility() != cellMessageVisibility)
            mCellMessage.setVisibility(cellMessageVisibility);

        mPB.setIndeterminate(indeterminate);
        setButtonPausedState(paused);
    }


    @Override
    public void onDownloadProgress(DownloadProgressInfo progress)
    {
        // Speed and remaining-time strings are formatted through string resources looked up by
        // name at runtime.
        mAverageSpeed.setText(getString(getResources().getIdentifier("kilobytes_per_second", "string", getPackageName()),
                Helpers.getSpeedString(progress.mCurrentSpeed)));
        mTimeRemaining.setText(getString(getResources().getIdentifier("time_remaining", "string", getPackageName()),
                Helpers.getTimeRemaining(progress.mTimeRemaining)));

        progress.mOverallTotal = progress.mOverallTotal;
        // Byte counts are shifted right by 8 (divided by 256) so long totals fit the progress
        // bar's int range. For example, 1,000,000,000 bytes becomes 3,906,250. The same shift on
        // progress and maximum keeps the ratio.
        mPB.setMax((int) (progress.mOverallTotal >> 8));
        mPB.setProgress((int) (progress.mOverallProgress >> 8));
        // The percentage is computed from the unshifted values. For example, 512 of 2048 bytes
        // gives 512 * 100 / 2048 = 25, shown as "25%".
        mProgressPercent.setText(Long.toString(progress.mOverallProgress * 100 / progress.mOverallTotal) + "%");
        mProgressFraction.setText(Helpers.getDownloadProgressString(progress.mOverallProgress, progress.mOverallTotal));
    }


    /**
     * Finishes and relaunches with the identical intent, so a fresh onCreate re-evaluates
     * resources, maps and license with the extras kept.
     */
    private void restartActivity()
    {
        Intent intentSelf = getIntent();
        finish();
        startActivity(intentSelf);
    }


    /**
     * Current pause state, written by setButtonPausedState and read by the pause button's click
     * handler to choose between resume and pause.
     */
    private boolean mStatePaused;


    // ///////////////////////////////////////////////
    // Extraction implemented functions
    // ///////////////////////////////////////////////

    @Override
    public void onExtractionStateChanged(int newState)
    {
        // Receives states from both the extractor and the map-check service. Because constants
        // from both interfaces share one switch, their values are distinct case labels.
        mCellMessage.setVisibility(View.GONE);
        switch (newState)
        {
            case IExtractorClient.STATE_FAILED_CANCELED:
            case IExtractorClient.STATE_FAILED:
            case IMapCheckClient.STATE_FAILED_CANCELED:
            case IMapCheckClient.STATE_FAILED:
                mPB.setIndeterminate(false);
                mDashboard.setVisibility(View.VISIBLE);
                // The failure message is chosen by which interface's constant arrived, and the
                // pause button is turned into a cancel button that finishes the activity.
                mStatusText.setText(getResources().getIdentifier((newState == IExtractorClient.STATE_FAILED_CANCELED || newState == IExtractorClient.STATE_FAILED) ? "text_extraction_failed"
                                : "text_map_check_failed", "string", getPackageName()));
                mPauseButton.setVisibility(View.VISIBLE);
                mPauseButton.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                finish();
                            }
                        });
                mPauseButton.setText(android.R.string.cancel);
                break;
            case IMapCheckClient.STATE_CHECKING:
            case IExtractorClient.STATE_EXTRACTING:
                mPB.setIndeterminate(false);
                mDashboard.setVisibility(View.VISIBLE);
                // While work is in progress, the status shows extracting or checking, and the
                // download-only controls are hidden.
                mStatusText.setText(getResources().getIdentifier(
                                newState == IExtractorClient.STATE_EXTRACTING ? "text_extracting_package" : "text_checking_map_files", "string",
                                getPackageName()));
                mPauseButton.setVisibility(View.GONE);
                mWiFiSettingsButton.setVisibility(View.GONE);
                mResumeOnCellButton.setVisibility(View.GONE);
                mNetworkText.setVisibility(View.GONE);
                break;
            case IExtractorClient.STATE_COMPLETED:
            case IMapCheckClient.STATE_COMPLETED:
                // The reset service is started before the restart, so it is launched from this
                // instance before it finishes.
                resetBeNav();
                restartActivity();
                break;

            default:
                mPB.setIndeterminate(true);
                mDashboard.setVisibility(View.GONE);
                mPauseButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Starts the RESET_INTENT service only if it resolves to a service in this package. The
     * component is pinned explicitly, and the URI read and write grant flags are cleared before
     * starting it.
     */
    private void resetBeNav()
    {
        Intent resetIntent = (Intent) getIntent().getParcelableExtra(RESET_INTENT);

        if (resetIntent != null)
        {
            ResolveInfo info = getPackageManager().resolveService(resetIntent, 0);
            ComponentName target = (info != null && info.serviceInfo != null) ? new ComponentName(info.serviceInfo.packageName,
                    info.serviceInfo.name) : null;
            if (isOwnComponent(target))
            {
                resetIntent.setComponent(target);
                resetIntent.setFlags(resetIntent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                startService(resetIntent);
            }
            else
                Log.w(LOG_TAG, "Reset service does not belong to this application");
        }
    }


    @Override
    public void onExtractionProgress(DownloadProgressInfo progress)
    {
        // Extraction progress uses the same byte-based DownloadProgressInfo, so the download
        // progress display is reused unchanged.
        onDownloadProgress(progress);
    }
}
