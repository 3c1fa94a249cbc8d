// Stand-in for the Google Play APK expansion downloader library: IDownloaderService calls over a Messenger.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
    public static final int MSG_REQUEST_PAUSE_DOWNLOAD = 2;
    public static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 3;
    public static final int MSG_REQUEST_CLIENT_UPDATE = 6;
    public static final int MSG_REQUEST_DOWNLOAD_FLAGS = 7;
    public static final String PARAMS_FLAGS = "flags";
    public static final String PARAM_MESSENGER = "EMH";

    public static IDownloaderService CreateProxy(Messenger msg) {
        return new Proxy(msg);
    }

    public static IStub CreateStub(IDownloaderService itf) {
        return new Stub(itf);
    }

    private static class Proxy implements IDownloaderService {
        private final Messenger mMsg;

        Proxy(Messenger msg) {
            mMsg = msg;
        }

        private void send(int method, Bundle params) {
            Message m = Message.obtain(null, method);
            m.setData(params);
            try {
                mMsg.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void requestPauseDownload() {
            send(MSG_REQUEST_PAUSE_DOWNLOAD, new Bundle());
        }

        @Override
        public void requestContinueDownload() {
            send(MSG_REQUEST_CONTINUE_DOWNLOAD, new Bundle());
        }

        @Override
        public void setDownloadFlags(int flags) {
            Bundle params = new Bundle();
            params.putInt(PARAMS_FLAGS, flags);
            send(MSG_REQUEST_DOWNLOAD_FLAGS, params);
        }

        @Override
        public void onClientUpdated(Messenger clientMessenger) {
            Bundle params = new Bundle(1);
            params.putParcelable(PARAM_MESSENGER, clientMessenger);
            send(MSG_REQUEST_CLIENT_UPDATE, params);
        }
    }

    private static class Stub implements IStub {
        private final IDownloaderService mItf;
        private final Messenger mMessenger = new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQUEST_PAUSE_DOWNLOAD:
                        mItf.requestPauseDownload();
                        break;
                    case MSG_REQUEST_CONTINUE_DOWNLOAD:
                        mItf.requestContinueDownload();
                        break;
                    case MSG_REQUEST_DOWNLOAD_FLAGS:
                        mItf.setDownloadFlags(msg.getData().getInt(PARAMS_FLAGS));
                        break;
                    case MSG_REQUEST_CLIENT_UPDATE:
                        mItf.onClientUpdated((Messenger) msg.getData().getParcelable(PARAM_MESSENGER));
                        break;
                }
            }
        });

        Stub(IDownloaderService itf) {
            mItf = itf;
        }

        @Override
        public Messenger getMessenger() {
            return mMessenger;
        }

        @Override
        public void connect(Context c) {
        }

        @Override
        public void disconnect(Context c) {
        }
    }
}
