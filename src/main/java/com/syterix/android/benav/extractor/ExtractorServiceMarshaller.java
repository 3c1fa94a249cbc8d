/*
 * Converts IExtractorService calls into Messenger messages and back again. A Proxy wraps a remote
 * Messenger and turns each interface call into a Message whose what is one of the MSG_ codes, with
 * any argument in its Bundle. A Stub owns a Handler-backed Messenger that switches on the same
 * codes and calls the wrapped service. Both sides must agree on the codes and on the
 * PARAM_MESSENGER key.
 */
package com.syterix.android.benav.extractor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.IStub;

public class ExtractorServiceMarshaller {
	
	/**
	 * Bundle key under which onClientUpdated carries the client Messenger; the Stub's handler
	 * reads it back with the same key.
	 */
	public static final String PARAM_MESSENGER = "EMH";
	
    /**
     * These codes travel as Message.what; a code the Stub's switch does not list is silently
     * ignored.
     */
    public static final int MSG_REQUEST_ABORT_EXTRACTION = 1;
    public static final int MSG_REQUEST_EXTRACTION_STATE = 2;
    public static final int MSG_REQUEST_CLIENT_UPDATE = 6;
    
    public static IExtractorService CreateProxy(Messenger msg) {
        return new Proxy(msg);
    }
    
    public static IStub CreateStub(IExtractorService itf) {
        return new Stub(itf);
    }
    
    private static class Stub implements IStub {
        private IExtractorService mItf = null;

        /**
         * A Handler built without a Looper binds to the thread constructing the Stub, so calls
         * into mItf run on that thread's message queue.
         */
        final Messenger mMessenger = new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_REQUEST_ABORT_EXTRACTION:
                    mItf.requestAbortExtraction(); //Pay attention this acts as a proxy that performs the requested interface function
                    break;
                case MSG_REQUEST_EXTRACTION_STATE:
                    mItf.requestExtractionStatus();
                    break;
                case MSG_REQUEST_CLIENT_UPDATE:
                	Bundle data = msg.getData();
                    Messenger clientMessenger = data.getParcelable(ExtractorServiceMarshaller.PARAM_MESSENGER);
                    mItf.onClientUpdated(clientMessenger);
                    break;
                }
            }
        });
        
        public Stub(IExtractorService itf) {
            mItf = itf;
        }

        /**
         * Neither connect nor disconnect is needed; the Messenger serves messages as soon as the
         * Stub exists.
         */
        @Override
        public void connect(Context c) {
            // do nothing
        }

        @Override
        public void disconnect(Context c) {
            // do nothing
        }

        @Override
        public Messenger getMessenger() {
            return mMessenger;
        }
    }
    
    private static class Proxy implements IExtractorService {
        private Messenger mMsg;

        private void send(int method, Bundle params) {
            Message m = Message.obtain(null, method);
            m.setData(params);
            try {
                mMsg.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public Proxy(Messenger msg) {
            mMsg = msg;
        }

        @Override
        public void requestAbortExtraction() {
            send(MSG_REQUEST_ABORT_EXTRACTION, new Bundle());
        }

        @Override
        public void requestExtractionStatus() {
            send(MSG_REQUEST_EXTRACTION_STATE, new Bundle());  //send the packet that results in requestExtractionStatus()
        }

        @Override
        public void onClientUpdated(Messenger clientMessengerToSet) {
            // Capacity one, since only the client Messenger is stored.
            Bundle data = new Bundle(1);
            data.putParcelable(ExtractorServiceMarshaller.PARAM_MESSENGER, clientMessengerToSet);
            send(MSG_REQUEST_CLIENT_UPDATE, data);
        }
    }
}
