package com.syterix.android.benav.mapcheck;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IStub;

/**
 * This class wraps the IMapCheckClient interface in a proxy pattern. It wraps
 * the implementation of the IStub interface as well. Finally, it wraps the
 * helper functions responsible for loading and querying the mapcheck service
 * for it's current state.
 */
public class MapCheckClientMarshaller
{
    /**
     * Key for a Messenger stored in an Intent extra or Bundle. It is the same literal as
     * MapCheckServiceMarshaller.PARAM_MESSENGER, and both the bind intent and
     * MSG_ONSERVICECONNECTED use it.
     */
    public static final String PARAM_MESSENGER = "EMH";

    /**
     * Proxy sends these codes and Stub reads them. Both sides must agree on the values, because
     * handleMessage has no default case and silently drops unknown codes.
     */
    public static final int MSG_ONCHECKMAPSTATE_CHANGED = 41;
    public static final int MSG_ONCHECKMAPPROGRESS = 42;
    public static final int MSG_ONSERVICECONNECTED = 43;

    public static final String PARAM_NEW_STATE = "newState";
    public static final String PARAM_PROGRESS = "progress";

    /**
     * Proxies

     * This class proxies an IMapCheckClient interface over a Messenger.
     * This is implemented by the Client in order to receive updates from
     * whatever stub is used. The update involves a pass-through of the
     * onExtractionStateChanged and onExtractionProgress
     * callbacks.
     */
    private static class Proxy implements IMapCheckClient
    {
        private Messenger mServiceMessenger;

        @Override
        public void onExtractionStateChanged(int newState)
        {
            Bundle data = new Bundle(1);
            data.putInt(PARAM_NEW_STATE, newState);
            send(MSG_ONCHECKMAPSTATE_CHANGED, data);
        }

        @Override
        public void onExtractionProgress(DownloadProgressInfo progress)
        {
            Bundle data = new Bundle(1);
            data.putParcelable(PARAM_PROGRESS, progress);
            send(MSG_ONCHECKMAPPROGRESS, data);
        }

        @Override
        public void onMapCheckServiceConnected(Messenger m)
        {
            // not forwarded over the messenger
        }

        private void send(int what, Bundle data)
        {
            // A RemoteException is only logged, so callers never learn that the remote side is
            // gone and the message is lost.
            Message msg = Message.obtain(null, what);
            msg.setData(data);
            try {
                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public Proxy(Messenger msg)
        {
            mServiceMessenger = msg;
        }
    }

    /**
     * Creates an update proxy that wraps a Messenger.
     * @param msg
     * @return IMapCheckClient that sends messages to the supplied Messenger
     */
    public static IMapCheckClient CreateProxy(Messenger msg)
    {
        return new Proxy(msg);
    }

    /**
     * Stubs

     * This class implements the Stub used by the client to handle
     * marshalling from incoming messages to an implemented IMapCheckClient
     * interface.
     */
    static private class Stub implements IStub
    {
        /**
         * Set once by the constructor and dereferenced by every handled message and by
         * onServiceConnected, so a null itf fails on first use.
         */
        private IMapCheckClient mItf = null;

        /**
         * Target we publish for the service to send messages to the client.
         */
        final Messenger mMessenger = new Messenger(new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // The Handler has no explicit Looper, so this runs on the looper of the thread
                // that built the Stub, and that thread must have one.
                switch (msg.what)
                {
                    case MSG_ONCHECKMAPSTATE_CHANGED:
                        mItf.onExtractionStateChanged(msg.getData().getInt(PARAM_NEW_STATE));
                        break;
                    case MSG_ONCHECKMAPPROGRESS:
                        // getData returns this same Bundle, so the class loader set on bun applies
                        // to the getParcelable below. Progress that arrives while mContext is null
                        // (before connect or after disconnect) is dropped, but state changes still
                        // go through.
                        Bundle bun = msg.getData();
                        // IMPORTANT: all marshalled parcelables sent to a client
                        // must have their classloader set to match the local code
                        if (mContext != null) {
                            bun.setClassLoader(mContext.getClassLoader());
                            DownloadProgressInfo pi = (DownloadProgressInfo) msg.getData().getParcelable(PARAM_PROGRESS);
                            mItf.onExtractionProgress(pi);
                        }
                        break;
                    case MSG_ONSERVICECONNECTED:
                        mItf.onMapCheckServiceConnected((Messenger) msg.getData().getParcelable(PARAM_MESSENGER));
                        break;
                }
            }
        });
        
        /**
         * Connection to MapCheckService.
         */
        private ServiceConnection mConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName className, IBinder iservice)
            {
                // Wraps the service binder and hands it to the client, which can then build an
                // IMapCheckService proxy on it.
                mServiceMessenger = new Messenger(iservice);
                mItf.onMapCheckServiceConnected(mServiceMessenger);
            }

            @Override
            public void onServiceDisconnected(ComponentName className)
            {
                // Android calls this only on an unexpected loss of the service, not after
                // unbindService.
                mServiceMessenger = null;
            }
        };

        /**

         * The client's reference to the context
         */
        private Context mContext;

        /**
         * The Messenger for the MapCheckService to talk to
         */
        private Messenger mServiceMessenger;

        /**
         * The MapCheckService's class
         */
        private Class<?> mMapCheckServiceClass;

        /**
         * Whether we are bound to the MapCheckService
         */
        private boolean mBound;

        /**
         * Creates a stub that relays incoming messages to the supplied
         * IMapCheckClient implementation on the client
         * @param itf
         * @param serviceClass
         */
        public Stub(IMapCheckClient itf, Class<?> serviceClass)
        {
            mItf = itf;
            mMapCheckServiceClass = serviceClass;
        }

        @Override
        public void connect(Context c)
        {
            // Set before binding so that progress messages arriving after the bind can resolve
            // DownloadProgressInfo with the client's class loader.
            mContext = c;
            Intent bindIntent = new Intent(c, mMapCheckServiceClass);
            // Gives the service this Stub's Messenger so it can send callbacks back.
            bindIntent.putExtra(PARAM_MESSENGER, mMessenger);
            // Without BIND_AUTO_CREATE the bind does not create the service, so onServiceConnected
            // fires only while the service is running. mBound records whether bindService
            // succeeded.
            if ( c.bindService(bindIntent, mConnection, Context.BIND_DEBUG_UNBIND)) {
                mBound = true;
            }
        }

        @Override
        public void disconnect(Context c)
        {
            // unbindService throws for a connection that is not bound, so only a successful bind
            // is undone.
            if (mBound) {
                c.unbindService(mConnection);
                mBound = false;
            }
            // After this, incoming progress messages are ignored until the next connect.
            mContext = null;
        }

        @Override
        public Messenger getMessenger()
        {
            return mMessenger;
        }
    }

    /**
     * Creates an IStub object we can use to refer to a MapCheckService.
     * @param itf
     * @param mapCheckServiceClass
     * @return
     */
    public static IStub CreateStub(IMapCheckClient itf, Class<?> mapCheckServiceClass)
    {
        return new Stub(itf, mapCheckServiceClass);
    }

    /**
     * Use to start your MapCheckService
     * @param c
     * @param intent
     * @param serviceClass
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static int startMapCheckServiceIfRequired(Context c, Intent intent, Class<?> serviceClass) throws PackageManager.NameNotFoundException
    {
        return BeNavMapCheckService.startMapCheckServiceIfRequired(c, intent, serviceClass);
    }
}
