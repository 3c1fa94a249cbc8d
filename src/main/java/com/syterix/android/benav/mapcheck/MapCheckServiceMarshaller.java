package com.syterix.android.benav.mapcheck;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.IStub;

/**
 * This class wraps the IMapCheckService interface in a proxy pattern. It wraps
 * the implementation of the IStub interface as well.
 */
public class MapCheckServiceMarshaller
{
    /**
     * Proxy sends these codes and Stub reads them, so both sides must use the same values.
     * handleMessage ignores any other code.
     */
    public static final int MSG_REQUEST_ABORT_EXTRACTION = 1;
    public static final int MSG_REQUEST_EXTRACTION_STATE = 2;
    public static final int MSG_REQUEST_CLIENT_UPDATE = 6;

    /**
     * Same literal as MapCheckClientMarshaller.PARAM_MESSENGER.
     */
    public static final String PARAM_MESSENGER = "EMH";

    /**
     * Proxy for IMapCheckService stubs

     * This class proxies an IMapCheckService interface over a Messenger.
     */
    private static class Proxy implements IMapCheckService
    {
        private Messenger mMsg;

        private void send(int what, Bundle bundle)
        {
            // A RemoteException is only logged, so a call to a dead service is lost without
            // notice.
            Message msg = Message.obtain(null, what);
            msg.setData(bundle);
            try {
                mMsg.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void requestAbortExtraction()
        {
            // Stub ignores the data for this code, so the Bundle stays empty.
            Bundle bundle = new Bundle();
            send(MSG_REQUEST_ABORT_EXTRACTION, bundle);
        }

        @Override
        public void requestExtractionStatus()
        {
            Bundle bundle = new Bundle();
            send(MSG_REQUEST_EXTRACTION_STATE, bundle);
        }

        @Override
        public void onClientUpdated(Messenger clientMessenger)
        {
            Bundle bundle = new Bundle(1);
            bundle.putParcelable(PARAM_MESSENGER, clientMessenger);
            send(MSG_REQUEST_CLIENT_UPDATE, bundle);
        }

        public Proxy(Messenger msg)
        {
            mMsg = msg;
        }
    }

    /**
     * Creates the Proxy which implements the IMapCheckService interface and
     * sends its calls to the supplied Messenger.
     * @param msg
     * @return
     */
    public static IMapCheckService CreateProxy(Messenger msg)
    {
        return new Proxy(msg);
    }

    /**
     * Creates the Stub that relays the incoming messages to the supplied IMapCheckService.
     */
    public static IStub CreateStub(IMapCheckService itf)
    {
        return new Stub(itf);
    }

    /**
     * Stubs

     * This class implements the Stub used to handle marshalling from incoming
     * messages to an implemented IMapCheckService interface.
     */
    static private class Stub implements IStub
    {
        /**
         * Set only by the constructor. Every handled message calls it.
         */
        private IMapCheckService mItf = null;

        /**
         * Target we publish for clients to send messages to the IMapCheckService.
         */
        final Messenger mMessenger = new Messenger(new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Runs on the looper of the thread that constructed the Stub.
                switch (msg.what)
                {
                    case MSG_REQUEST_ABORT_EXTRACTION:
                        mItf.requestAbortExtraction();
                        break;
                    case MSG_REQUEST_EXTRACTION_STATE:
                        mItf.requestExtractionStatus();
                        break;
                    case MSG_REQUEST_CLIENT_UPDATE:
                        // Yields null if the sender left the key out, and that null is passed on
                        // unchanged.
                        Messenger msgr = (Messenger) msg.getData().getParcelable(PARAM_MESSENGER);
                        mItf.onClientUpdated(msgr);
                        break;
                }
            }
        });

        /**
         * Returns the Messenger that code should talk to. The Messenger
         * instance is not meant to be wrapped. This messenger only handles the
         * to-Stub messages.
         * @return
         */
        public Messenger getMessenger()
        {
            return mMessenger;
        }

        /**
         * We don't handle anything that requires a context here.
         * @param c
         */
        public void connect(Context c)
        {
        }

        /**
         * We don't handle anything that requires a context here.
         * @param c
         */
        public void disconnect(Context c)
        {
        }

        /**
         * Constructs a Stub that will relay the commands to the supplied
         * IMapCheckService.
         * @param itf The IMapCheckService to which to relay commands.
         */
        public Stub(IMapCheckService itf)
        {
            mItf = itf;
        }
    }
}
