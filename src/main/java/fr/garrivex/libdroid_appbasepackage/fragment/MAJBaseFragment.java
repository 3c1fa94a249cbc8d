/*
 * Screen that checks whether a newer APK of the host app is available, downloads it and hands it
 * to the system installer. onActivityCreated builds the local APK paths, wires the button and
 * starts CheckFileAvailabilityTask with the two server URLs from getUrl; the refresh menu item
 * runs the same task again. The task's result is stored in mRes, and that shared value decides
 * what the button does: start a download when the server copy is newer, or open the installer when
 * the local APK has a higher version code than mVersionCode. The protected name, IMEI, client and
 * version fields are read when paths and URLs are built, so they must hold their values before
 * onActivityCreated.
 */
package fr.garrivex.libdroid_appbasepackage.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.MAJUtility;
import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.R;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;

import java.io.File;

public class MAJBaseFragment extends FragmentAdapter
{
    private Logger LOG = LoggerFactory.getLogger(MAJBaseFragment.class);

    protected View                  mRootView;

    /**
     * Set only once the options menu is created, which can happen after the first check has
     * finished; onPostExecute therefore tests it for null.
     */
    private MenuItem 				mRefreshDataIcon;
    private ProgressBar mProgressBar;
    private TextView 				mTextView;
    private Button 					mButton;
    protected String                mApkNameWhitoutExtension    = "";
    protected String                mAppName                    = "";
    private String                  mUrlToFindMaj               = "";
    /**
     * These initializers run while mApkNameWhitoutExtension is still empty, which gives names like
     * ".apk"; onActivityCreated rebuilds both paths with the final name.
     */
    private String 					mPathToFile                 = UrlAndPathManager.getInstance().getPathToFolder()+"download/maj/"+mApkNameWhitoutExtension+".apk";
    private String 					mPathToOldFile              = UrlAndPathManager.getInstance().getPathToFolder()+"download/maj/"+mApkNameWhitoutExtension+"_old.apk";
    protected String 				mFtpUrl                     = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp");
    /**
     * Last result code of CheckFileAvailabilityTask; it stays -1 until a check finishes, and with
     * that value the button has no action.
     */
    private int 					mRes                        = -1;

    protected String                mClinetName                 = "";
    protected String                mImei                       = "";
    protected String                mVersionName                = "";
    protected int                   mVersionCode                = 0;

    private AppCompatActivity      mAct;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_update_app, container, false);

        // find the views of the layout
        mProgressBar    = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        mTextView       = (TextView) rootView.findViewById(R.id.textView21);
        mButton         = (Button) rootView.findViewById(R.id.button6);

        mRootView = rootView;

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // set option menu
        setHasOptionsMenu(true);

        mAct = ((AppCompatActivity) getActivity());
        mAct.getSupportActionBar().setTitle( TextManager.getInstance().convert("Mise à jour") );

        mPathToFile     = UrlAndPathManager.getInstance().getPathToFolder()+"download/maj/"+mApkNameWhitoutExtension+".apk";
        mPathToOldFile  = UrlAndPathManager.getInstance().getPathToFolder()+"download/maj/"+mApkNameWhitoutExtension+"_old.apk";
        // check if we have a apk that was update (it has a "_old.apk" name)
        File oldFile = new File( mPathToOldFile );
        File file = new File( mPathToFile );
        // The button handler renames the APK to the _old name before downloading; if no new APK
        // has replaced it, the old copy is restored under the normal name so the check below still
        // sees it.
        if( ! file.exists() ) {
            if (oldFile.exists()) {
                oldFile.renameTo(file);
            }
        }

        mButton.setText( TextManager.getInstance().convert("Mettre à jour") );
        mButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // 1 is NEW_FILE_AVAILABLE: the current APK is moved to the _old name, replacing
                // any earlier one, so the download can write to the normal name.
                if( mRes == 1 )
                {
                    File oldApk = new File( mPathToOldFile );
                    if( oldApk.exists() )
                        oldApk.delete();

                    File apk = new File( mPathToFile );
                    apk.renameTo( oldApk );

                    // The download is skipped when one with the same title already exists, so
                    // repeated taps do not queue duplicates; the button is disabled in either
                    // case.
                    if( ! MAJUtility.haveADownLoadByTitle( mAct, TextManager.getInstance().convert("Mise à jour de")+" "+mAppName) ) {
                        MAJUtility.launchDownLoad(
                                mAct,
                                TextManager.getInstance().convert("Mise à jour de")+" "+mAppName,
                                TextManager.getInstance().convert("Téléchargement en cours..."),
                                mUrlToFindMaj,
                                UrlAndPathManager.getInstance().getPathToFolderFromExternalDirectoryVersion()+"download/maj/",
                                mApkNameWhitoutExtension+".apk"
                        );
                    }

                    v.setEnabled(false);
                }
                else if( mRes == 3 )
                {
                    // launch apk installation
                    Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                    // 3 is LOCAL_FILE_ALREADY_NEWER. From Android N a FileProvider content URI is
                    // used instead of a file URI, and the read-permission flag lets the installer
                    // open it.
                    promptInstall.setDataAndType(
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    FileProvider.getUriForFile(
                                            mAct,
                                            "fr.garrivex.pilotings.provider", new File(mPathToFile)) :
                                    Uri.fromFile(new File(mPathToFile))
                            ),
                            "application/vnd.android.package-archive");
                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mAct.startActivity(promptInstall);
                }
            }
        } );

        // This first check runs on the default executor, while the refresh path below uses the
        // thread pool where the API allows it.
        new CheckFileAvailabilityTask(mPathToFile).execute( getUrl() );
    }

    protected String[] getUrl()
    {
        // Reads the base URL again when the field initializer produced an empty string.
        if( mFtpUrl.isEmpty() )
            mFtpUrl = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp");

        // The device path comes first and the client path second. doInBackground checks them in
        // this order and stops at the first one found, e.g. if TP/<imei>/app.apk exists, the
        // client copy is never examined.
        return new String[]{
                mFtpUrl+"TP/"+mImei+"/"+mApkNameWhitoutExtension+".apk",
                mFtpUrl+"Client/"+mClinetName+"/"+mApkNameWhitoutExtension+".apk"
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.elt_refresh, menu);

        mRefreshDataIcon = menu.findItem(R.id.action_refresh_data);
        mRefreshDataIcon.setTitle( TextManager.getInstance().convert("Relancer la recherche") );

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == mRefreshDataIcon.getItemId())
        {
            // Clearing the previous download URL keeps a stale one from being used if this check
            // finds nothing. The icon stays disabled until onPostExecute re-enables it, which
            // prevents overlapping checks.
            mUrlToFindMaj = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new CheckFileAvailabilityTask(mPathToFile).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
            else
                new CheckFileAvailabilityTask(mPathToFile).execute( getUrl() );

            mRefreshDataIcon.setEnabled( false );
            return true;
        }

        return false;
    }

    private class CheckFileAvailabilityTask extends AsyncTask<String, Void, Integer>
    {
        private static final int NO_FILE_FOUND = 0;
        private static final int NEW_FILE_AVAILABLE = 1;
        private static final int NO_DATA_CONNECTION = 2;
        private static final int LOCAL_FILE_ALREADY_NEWER = 3;

        /**
         * Path of the APK that is compared with the server copy and read for its package version.
         */
        private String mPathToLocalFile = "";

        public CheckFileAvailabilityTask(String pathToLocalFile)
        {
            mPathToLocalFile = pathToLocalFile;
        }

        @Override
        protected void onPreExecute()
        {
            // show progress bar
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText( TextManager.getInstance().convert("Vérification d'une mise à jour...") );
            mButton.setEnabled( false );
        }

        @Override
        protected Integer doInBackground(String... pathToTest)
        {
            Integer res = NO_FILE_FOUND;

            // check if the files exists localy
            File localFile = new File( mPathToLocalFile );
            // Creates the folder and an empty file when they are missing, so the server comparison
            // and the archive read always receive an existing path; a failure to create the file
            // is only logged.
            if( ! localFile.getParentFile().exists() )
                localFile.getParentFile().mkdirs();
            if( ! localFile.exists() ) {
                try {
                    localFile.createNewFile();
                }
                catch (Exception e){
                    LOG.error("error while creating new local file : "+e.getMessage());
                }
            }

            if( StatutsConnection.isConnected(mAct) )
            {
                for( String pathToCheck : pathToTest )
                {
                    // check on server
                    long[] itemOnServer = HttpUtility.fileOnServerAvailable(mAct, pathToCheck);
                    // A first element of 1 marks a URL as present, and the other two values go to
                    // the recency comparison against the local file. The loop breaks on the first
                    // present URL even when that copy is not newer, which leaves NO_FILE_FOUND.
                    if( itemOnServer[0] == 1 ) {
                        if( HttpUtility.isFileOnServerIsMoreRecent(itemOnServer[1], itemOnServer[2], localFile) ) {
                            res = NEW_FILE_AVAILABLE;
                            mUrlToFindMaj = pathToCheck;
                        }
                        break;
                    }
                }
            }
            else
            {
                res = NO_DATA_CONNECTION;
            }

            // check if a apk file is here... but it is newer !
            if( res != NEW_FILE_AVAILABLE )
            {
                try
                {
                    PackageInfo pi = getActivity().getPackageManager().getPackageArchiveInfo(mPathToLocalFile, 16384);
                    if( pi != null && pi.versionCode > mVersionCode )
                    {
                        res = LOCAL_FILE_ALREADY_NEWER;
                    }
                }
                catch (Exception e)
                {
                    LOG.error("error checking local packager version : "+e.getMessage());
                }
            }

            return res;
        }

        @Override
        protected void onPostExecute(Integer fileAvailableOnServer)
        {
            // Stored before the UI update so that the button handler acts on this result.
            mRes = fileAvailableOnServer;
            if( fileAvailableOnServer == NEW_FILE_AVAILABLE )
            {
                mTextView.setText( TextManager.getInstance().convert("Une mise à jour est disponible !")+"\n"+
                        TextManager.getInstance().convert("En cliquant sur le bouton ci-dessous, vous lancerez le téléchargement de la mise à jour. Une fois fini, merci de lancer l'installation de cette mise à jour.")+
                        "\n\n"+TextManager.getInstance().convert("Version actuelle")+" : "+mVersionName+"("+mVersionCode+")"
                );
                mButton.setEnabled(true);
            }
            else if( fileAvailableOnServer == NO_DATA_CONNECTION )
            {
                // The button keeps the disabled state set in onPreExecute.
                mTextView.setText( TextManager.getInstance().convert("Merci de vérifier votre connexion internet.") );
            }
            else if( fileAvailableOnServer == LOCAL_FILE_ALREADY_NEWER )
            {
                mTextView.setText( TextManager.getInstance().convert("Une mise à jour est prête à être installer !")+"\n\n"+TextManager.getInstance().convert("Version actuelle")+" : "+mVersionName+"("+mVersionCode+")" );
                mButton.setEnabled(true);
            }
            else
            {
                // NO_FILE_FOUND and any other code land here.
                mTextView.setText(
                        TextManager.getInstance().convert("Vous possédez déjà la dernière version de cette application.")+
                        "\n\n"+TextManager.getInstance().convert("Version actuelle")+" : "+mVersionName+" ("+mVersionCode+")"
                );
                mButton.setEnabled( false );
            }

            // hide progress bar
            mProgressBar.setVisibility(View.GONE);
            if( mRefreshDataIcon != null )
                mRefreshDataIcon.setEnabled(true);
        }
    }
}
