/*
 * Runs as an AsyncTask that downloads a single file, showing a modal progress dialog, from the
 * first of several URLs that the server reports as available. A controller supplies the dialog
 * messages and the local target path, and it receives the results. onPreExecute shows an
 * indeterminate dialog on the UI thread. doInBackground checks each URL, streams the body into a
 * ".part" file, swaps it into place and publishes progress. onProgressUpdate switches the dialog
 * to a byte count. onPostExecute dismisses the dialog and reports success. The controller's
 * background hook runs on the worker thread, and onDLFinished runs on the UI thread.
 */
package fr.garrivex.android.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetFileTaskWithProgressUI extends AsyncTask<String, Long, Boolean> {
    private Logger LOG = LoggerFactory.getLogger(GetFileTaskWithProgressUI.class);

    /**
     * Progress codes sent as the first value of publishProgress; the second value is the total
     * length or the running byte count.
     */
    private long INIT_DIALOG = 0;
    private long UPDATE_DIALOG = 1;

    private Context mCtxt = null;
    private ProgressDialog mProgressDialog;
    private GetFileTaskWithProgressUIController mMCP;

    /**
     * getWaitingMessage and getDlMessage set the dialog text, getPathToLocalFileToDL names the
     * target, and the two callbacks receive the result.
     */
    public interface GetFileTaskWithProgressUIController {
        String getWaitingMessage();

        String getDlMessage();

        String getPathToLocalFileToDL();

        void onDLFinished(boolean dlOK);

        void haveSomethingToDoInBackGroundIfFileIsDl(boolean isDlOK);
    }

    public GetFileTaskWithProgressUI(Context context, GetFileTaskWithProgressUIController callback) {
        mCtxt = context;
        mMCP = callback;
    }

    @Override
    protected void onPreExecute() {
        // The dialog cannot be cancelled and stays indeterminate until the file length arrives
        // with INIT_DIALOG.
        mProgressDialog = new ProgressDialog(mCtxt);
        mProgressDialog.setCancelable(false);
        if (mMCP != null)
            mProgressDialog.setMessage(mMCP.getWaitingMessage());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... sRemoteFilepaths) {
        // Becomes true only after the stream has been fully written, the file renamed and the
        // background hook called.
        boolean isFileIsReady = false;

        File f = null;
        if (mMCP != null) f = new File(mMCP.getPathToLocalFileToDL());


        for (String sURL : sRemoteFilepaths) {

            // The code reads element 0 equal to 1 as "available", and takes the length and date
            // from elements 1 and 2.
            long[] params = HttpUtility.fileOnServerAvailable(mCtxt, sURL);

            if (params[0] == 1) {
                long length = params[1];
                long date = params[2];

                // Nothing is downloaded unless this comparison against the local file returns
                // true.
                if (HttpUtility.isFileOnServerIsMoreRecent(length, date, f)) {
                    try {
                        publishProgress(INIT_DIALOG, length);
                        URL url = new URL(sURL);
                        HttpURLConnection urlConnection = (HttpURLConnection)
                                url.openConnection();
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setDoOutput(false);
                        urlConnection.connect();

                        // Creates missing parent directories so that the ".part" file can be
                        // opened.
                        if (!f.getParentFile().exists()) {
                            f.getParentFile().mkdirs();
                        }
                        // The download goes to a temporary file beside the old one, which is
                        // replaced only once the whole stream has been written.
                        File tmp = new File(f.getPath() + ".part");

                        FileOutputStream fileOutput = null;
                        InputStream inputStream = null;
                        try {
                            fileOutput = new FileOutputStream(tmp);
                            inputStream = urlConnection.getInputStream();
                            long total = 0;
                            byte[] buffer = new byte[2048];
                            int bytesRead = 0;
                            // Reads in 2048-byte chunks and publishes the running total after each
                            // one: a 5000-byte body gives updates of 2048, 4096 and 5000.
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                fileOutput.write(buffer, 0, bytesRead);
                                total += bytesRead;
                                publishProgress(UPDATE_DIALOG, total);
                            }
                            // The explicit close lets a failed final write throw into the outer
                            // catch; the repeat close in finally then has nothing left to do.
                            fileOutput.close();
                            inputStream.close();
                        } finally {
                            if (fileOutput != null) {
                                try { fileOutput.close(); } catch (IOException ignored) { }
                            }
                            if (inputStream != null) {
                                try { inputStream.close(); } catch (IOException ignored) { }
                            }
                            urlConnection.disconnect();
                        }

                        // The old file is deleted only now that the complete copy can take its
                        // place.
                        if (f.exists()) {
                            f.delete();
                        }
                        // At this point the old file has already been deleted, so a failed rename
                        // throws and leaves only the ".part" file on disk.
                        if (!tmp.renameTo(f)) {
                            throw new IOException("cannot rename " + tmp.getPath());
                        }

                        mMCP.haveSomethingToDoInBackGroundIfFileIsDl(true);
                        isFileIsReady = true;
                    } catch (Exception e) {
                        LOG.error("error while getting file : " + e.getMessage());
                    }
                }
                // Stops after the first URL reported as available, whether or not it was newer or
                // downloaded; later URLs are tried only when earlier ones report unavailable.
                break;
            }
        }
        return isFileIsReady;
    }

    protected void onProgressUpdate(Long... progress) {

        // The boxed Long is unboxed here, so this compares values, not references.
        if (progress[0] == INIT_DIALOG) {
            mProgressDialog.setIndeterminate(false);
            // The maximum is the server-reported length, so the bar fills as the running totals
            // from UPDATE_DIALOG reach it.
            mProgressDialog.setMax(progress[1].intValue());
            if (mMCP != null)
                mProgressDialog.setMessage(mMCP.getDlMessage());
            mProgressDialog.setProgress(0);
        } else if (progress[0] == UPDATE_DIALOG) {
            mProgressDialog.setProgress(progress[1].intValue());
        }

    }

    /**
     * Runs on the UI thread once doInBackground returns, and passes its boolean to the controller.
     */
    protected void onPostExecute(Boolean success) {
        mProgressDialog.dismiss();
        mMCP.onDLFinished(success);
    }
}
