/*
 * Carries IBeNavService calls across a Messenger. Proxy turns each call into a Message with a code
 * and a Bundle of arguments, and Stub's Handler decodes the message and calls the wrapped
 * implementation. Both sides share the key and code constants below, so a new call needs a code, a
 * Proxy method and a matching Stub case.
 */
package com.syterix.android.benav;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class BeNavServiceMarshaller
{
	public static IStub CreateStub(IBeNavService impl) 
	    {
	        return new Stub(impl);
	    }

	public static IBeNavService CreateProxy(Messenger msn)
	{
		return new Proxy(msn);
	}

	/**
	 * PARAM_MESSENGER holds the same key as BeNavService.EXTRA_MESSAGE_HANDLER.
	 */
	public static final String PARAM_MESSENGER = "EMH";
	public static final String PARAM_WIDTH = "width";
	public static final String PARAM_HEIGHT = "height";

	/**
	 * Proxy and Stub must agree on these codes; the Stub switch ignores any code it does not list.
	 */
	public static final int MSG_REQUEST_EXIT = 1;
	public static final int MSG_REQUEST_CLIENT_UPDATE = 2;
	public static final int MSG_LOAD_NEW_MAP = 3;
	public static final int MSG_PLAN_NEW_ROUTE = 4;
	public static final int MSG_INIT_SYMBOLIC_MANEUVER = 5;
	
	private static class Proxy implements IBeNavService 
	{
		private Messenger mMsg;

		public Proxy(Messenger msn)
		{
			mMsg = msn;
		}
		/**
		 * Takes a Message from the pool; a RemoteException is only logged, so calls are one-way
		 * and return nothing to the caller.
		 */
		private void send(int const_msg, Bundle msg)
	    {
			Message m = Message.obtain(null, const_msg);
			m.setData(msg);
			try
	        {
				mMsg.send(m);
	        }
	        catch (RemoteException e) 
	        {
				e.printStackTrace();
			}
	    }
		
		@Override
		public void onClientUpdated(Messenger client) 
		{
	        Bundle b = new Bundle(1);
			b.putParcelable(PARAM_MESSENGER, client);
	        send(MSG_REQUEST_CLIENT_UPDATE, b);
		}
		
		@Override
		public void requestExit() 
		{
			send(MSG_REQUEST_EXIT, new Bundle());
		}

		@Override
		public void loadNewMap() 
		{
			send(MSG_LOAD_NEW_MAP, new Bundle());
		}
		
		@Override
		public void planNewRoute() {
			send(MSG_PLAN_NEW_ROUTE, new Bundle());			
		}

		@Override
		public void initSymbolicManeuver(int w, int h) {
			Bundle b = new Bundle(2);
			b.putInt(PARAM_WIDTH, w);
			b.putInt(PARAM_HEIGHT, h);
			send(MSG_INIT_SYMBOLIC_MANEUVER, b);
		}
	};
	
	private static class Stub implements IStub
	{
	    private IBeNavService mItf = null;
		
		public Stub(IBeNavService service) {
			mItf = service;			
		}
		
		/**
		 * The Handler belongs to the looper of the thread that constructs the Stub, so the service
		 * methods run on that thread.
		 */
		final Messenger mMessenger = new Messenger(new Handler() 
	    {

			@Override
	        public void handleMessage(Message msg) 
	        {
	            switch (msg.what) 
	            {
	            case MSG_REQUEST_EXIT:
	            	mItf.requestExit();
	            	break;
	            case MSG_LOAD_NEW_MAP:
	            	mItf.loadNewMap();
	            	break;
	            case MSG_REQUEST_CLIENT_UPDATE:
	            	mItf.onClientUpdated(
	            			(Messenger) msg.getData().getParcelable(PARAM_MESSENGER));
	            	break;
	            case MSG_PLAN_NEW_ROUTE:
	            	mItf.planNewRoute();
	            	break;
	            case MSG_INIT_SYMBOLIC_MANEUVER:
	            	// getInt yields 0 when a key is missing from the Bundle.
	            	int w = msg.getData().getInt(PARAM_WIDTH);
	            	int h = msg.getData().getInt(PARAM_HEIGHT);
	            	mItf.initSymbolicManeuver(w, h);
	            	break;
	            }
	        }
	    });
		
		@Override
		public Messenger getMessenger() 
		{
			return mMessenger;
		}
		
		@Override
		public void connect(Context context)
		{
			
		}
		
		@Override
		public void disconnect(Context context)
		{
			
		}
	}
}
