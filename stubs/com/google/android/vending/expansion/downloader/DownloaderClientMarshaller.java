// Stand-in for the Google Play APK expansion downloader library: IDownloaderClient calls over a Messenger,
// the binding to the download service, and the start of that service while downloads remain.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;

import com.google.android.vending.expansion.downloader.impl.DownloadsDB;

public class DownloaderClientMarshaller {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    public static final int MSG_ONDOWNLOADPROGRESS = 11;
    public static final int MSG_ONSERVICECONNECTED = 12;
    public static final String PARAM_NEW_STATE = "newState";
    public static final String PARAM_PROGRESS = "progress";
    public static final String PARAM_MESSENGER = "EMH";
    public static final String EXTRA_PENDING_INTENT = "EPI";

    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static IStub CreateStub(IDownloaderClient itf, Class<?> downloaderService) {
        return new Stub(itf, downloaderService);
    }

    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        return startDownloadServiceIfRequired(context, intent, serviceClass);
    }

    /** Starts the service while the downloads database still lists files that are not complete. */
    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        if (!DownloadsDB.getDB(context).hasIncompleteDownloads())
            return NO_DOWNLOAD_REQUIRED;
        Intent fileIntent = new Intent(context, serviceClass);
        fileIntent.putExtra(EXTRA_PENDING_INTENT, (Parcelable) notificationClient.getParcelableExtra(EXTRA_PENDING_INTENT));
        context.startService(fileIntent);
        return DOWNLOAD_REQUIRED;
    }

    private static class Stub implements IStub {
        private final IDownloaderClient mItf;
        private final Class<?> mDownloaderServiceClass;
        private boolean mBound;
        private Messenger mServiceMessenger;

        final Messenger mMessenger = new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ONDOWNLOADSTATE_CHANGED:
                        mItf.onDownloadStateChanged(msg.getData().getInt(PARAM_NEW_STATE));
                        break;
                    case MSG_ONDOWNLOADPROGRESS:
                        Bundle bun = msg.getData();
                        bun.setClassLoader(DownloadProgressInfo.class.getClassLoader());
                        mItf.onDownloadProgress((DownloadProgressInfo) bun.getParcelable(PARAM_PROGRESS));
                        break;
                    case MSG_ONSERVICECONNECTED:
                        mItf.onServiceConnected((Messenger) msg.getData().getParcelable(PARAM_MESSENGER));
                        break;
                }
            }
        });

        private final ServiceConnection mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mServiceMessenger = new Messenger(service);
                mItf.onServiceConnected(mServiceMessenger);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                mServiceMessenger = null;
            }
        };

        Stub(IDownloaderClient itf, Class<?> downloaderService) {
            mItf = itf;
            mDownloaderServiceClass = downloaderService;
        }

        @Override
        public void connect(Context c) {
            Intent bindIntent = new Intent(c, mDownloaderServiceClass);
            bindIntent.putExtra(PARAM_MESSENGER, mMessenger);
            mBound = c.bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void disconnect(Context c) {
            if (mBound) {
                c.unbindService(mConnection);
                mBound = false;
            }
        }

        @Override
        public Messenger getMessenger() {
            return mMessenger;
        }
    }
}
