// Stand-in for the Google Play APK expansion downloader library: the service that fetches the files
// listed in DownloadsDB into the expansion folder, and reports state and progress to its client.
package com.google.android.vending.expansion.downloader.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class DownloaderService extends CustomIntentService implements IDownloaderService {
    private final IStub mServiceStub = DownloaderServiceMarshaller.CreateStub(this);
    private Messenger mClientMessenger;
    private volatile boolean mPaused;
    private int mFlags;
    private int mState;

    public DownloaderService() {
        super("LVLDownloadService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        mClientMessenger = intent.getParcelableExtra(DownloaderClientMarshaller.PARAM_MESSENGER);
        return mServiceStub.getMessenger().getBinder();
    }

    @Override
    protected boolean shouldStop() {
        return !DownloadsDB.getDB(this).hasIncompleteDownloads();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mPaused = false;
        DownloadsDB db = DownloadsDB.getDB(this);
        DownloadInfo[] infos = db.getIncompleteDownloads();
        long total = 0, done = 0;
        for (DownloadInfo di : infos) {
            total += di.mTotalBytes;
        }
        long start = SystemClock.uptimeMillis();
        setState(IDownloaderClient.STATE_CONNECTING);
        for (DownloadInfo di : infos) {
            File dest = new File(Helpers.generateSaveFileName(this, di.mFileName));
            dest.getParentFile().mkdirs();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(di.mUri).openConnection();
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
                    return;
                }
                setState(IDownloaderClient.STATE_DOWNLOADING);
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(dest);
                byte[] buffer = new byte[8192];
                int read;
                di.mCurrentBytes = 0;
                while ((read = in.read(buffer)) > 0) {
                    if (mPaused) {
                        in.close();
                        out.close();
                        setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
                        return;
                    }
                    out.write(buffer, 0, read);
                    di.mCurrentBytes += read;
                    done += read;
                    long elapsed = Math.max(1, SystemClock.uptimeMillis() - start);
                    float speed = (float) done / elapsed;
                    sendProgress(new DownloadProgressInfo(total, done, speed > 0 ? (long) ((total - done) / speed) : 0, speed));
                }
                in.close();
                out.close();
                di.mStatus = DownloadsDB.STATUS_SUCCESS;
                db.updateDownload(di);
            } catch (IOException e) {
                e.printStackTrace();
                setState(IDownloaderClient.STATE_FAILED);
                return;
            }
        }
        setState(IDownloaderClient.STATE_COMPLETED);
    }

    private void setState(int state) {
        mState = state;
        Bundle params = new Bundle(1);
        params.putInt(DownloaderClientMarshaller.PARAM_NEW_STATE, state);
        send(DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, params);
    }

    private void sendProgress(DownloadProgressInfo progress) {
        Bundle params = new Bundle(1);
        params.putParcelable(DownloaderClientMarshaller.PARAM_PROGRESS, progress);
        send(DownloaderClientMarshaller.MSG_ONDOWNLOADPROGRESS, params);
    }

    private void send(int method, Bundle params) {
        if (mClientMessenger == null)
            return;
        Message m = Message.obtain(null, method);
        m.setData(params);
        try {
            mClientMessenger.send(m);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPauseDownload() {
        mPaused = true;
    }

    @Override
    public void requestContinueDownload() {
        mPaused = false;
        startService(new Intent(this, getClass()));
    }

    @Override
    public void setDownloadFlags(int flags) {
        mFlags = flags;
    }

    @Override
    public void onClientUpdated(Messenger clientMessenger) {
        mClientMessenger = clientMessenger;
        if (mState != 0)
            setState(mState);
    }
}
