/*
 * Converts IBeNavClient callbacks into Messenger messages and back again, so a client and the
 * navigation service can talk across process boundaries. Proxy is the sending end: each callback
 * packs its arguments into a Bundle under a PARAM_ key and sends it with the matching MSG_ code to
 * a target Messenger. Stub is the receiving end: it binds to the service class, exposes its own
 * Messenger, and its Handler unpacks each code and calls the wrapped IBeNavClient. Both ends must
 * use the same key and code for each callback, and the navigation enums travel as their SWIG
 * integer values. Outside this class, instances come only from CreateProxy and CreateStub.
 */
package com.syterix.android.benav;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;

class BeNavClientMarshaller {
	/**
	 * connect stores the client's incoming Messenger in the bind intent under this key, and a
	 * MSG_ONSERVICECONNECTED message is expected to carry a Messenger under the same key.
	 */
	public static final String PARAM_MESSENGER				= "EMH";
	public static final String PARAM_NEW_STATE				= "newState";
	public static final String PARAM_PROGRESS				= "progress";
	public static final String PARAM_ERROR					= "error";
	public static final String PARAM_INSTRUCTION			= "instruction";
	public static final String PARAM_ROAD_INFO				= "road_info";
	public static final String PARAM_SPEED_LIMIT			= "speed_limit";
	public static final String PARAM_SPEED					= "speed";
	public static final String PARAM_MANEUVER				= "maneuver";
	public static final String PARAM_TIME					= "time";
	public static final String PARAM_DISTANCE				= "distance";
	public static final String PARAM_INDEX					= "index";
	public static final String PARAM_PLANNING_PROGRESS		= "planning_progress";
	
	// Notification tags
	public static final int MSG_ONLOADINGSTATE_CHANGED		= 41;
	public static final int MSG_ONLOADINGPROGRESS			= 42;
	/**
	 * Only received here; Proxy sends no message with this code, because its
	 * onBeNavServiceConnected is empty.
	 */
	public static final int MSG_ONSERVICECONNECTED			= 43;
	public static final int MSG_ONPLANNINGPROGRESS			= 44;
	public static final int MSG_ONGUIDANCESTATE_CHANGED		= 45;
	public static final int MSG_ONGUIDANCEERROR				= 46;
	public static final int MSG_ONNEWINSTRUCTION			= 47;
	public static final int MSG_ONCURRENTROADINFO			= 48;
	public static final int MSG_ONNEWSPEEDLIMIT				= 49;
	public static final int MSG_ONNEWSPEED					= 50;
	public static final int MSG_ONNEWMANEUVER				= 51;
	public static final int MSG_ONVIAPOINTREACHED			= 52;
	public static final int MSG_ONNEWETA					= 53;

	/**
	 * Sending end: turns each IBeNavClient call into one message for the Messenger given at
	 * construction.
	 */
	private static class Proxy implements IBeNavClient {
		private Messenger mServiceMessenger;

		public Proxy ( Messenger serviceMessenger ) {
			mServiceMessenger = serviceMessenger;
		}

		/**
		 * Message.obtain with a null target leaves delivery to the Messenger; a RemoteException is
		 * printed and swallowed, so the caller cannot tell that the notification was lost.
		 */
		private void send ( int code, Bundle data ) {
			Message msg = Message.obtain ( null, code);
			msg.setData ( data );
			try {
				mServiceMessenger.send ( msg );
			} catch ( RemoteException e ) {
				e.printStackTrace ( );
			}
		}

		/**
		 * Connection events are not forwarded through the proxy.
		 */
		@Override
		public void onBeNavServiceConnected ( Messenger service ) {

		}

		@Override
		public void onLoadingStateChanged ( int newState ) {
			// The Bundle size is only a capacity hint; onNewETA stores two values in a size-1
			// Bundle and it grows as needed.
			Bundle b = new Bundle ( 1 );
			b.putInt ( PARAM_NEW_STATE, newState );
			send ( MSG_ONLOADINGSTATE_CHANGED, b );
		}

		@Override
		public void onLoadingProgress ( float progress ) {
			Bundle b = new Bundle ( 1 );
			b.putFloat ( PARAM_PROGRESS, progress );
			send ( MSG_ONLOADINGPROGRESS, b );
		}

		@Override
		public void onPlanningRoute ( float fProgress ) {
			Bundle b = new Bundle ( 1 );
			b.putFloat ( PARAM_PLANNING_PROGRESS, fProgress );
			send ( MSG_ONPLANNINGPROGRESS, b );
		}

		@Override
		public void onGuidanceStateChanged ( EB_NAV_STATE eNavState ) {
			Bundle b = new Bundle ( 1 );
			// The enum is sent as its integer SWIG value, and Stub rebuilds it with
			// EB_NAV_STATE.swigToEnum.
			b.putInt ( PARAM_NEW_STATE, eNavState.swigValue ( ) );
			send ( MSG_ONGUIDANCESTATE_CHANGED, b );
		}

		@Override
		public void onGuidanceError ( EB_GUIDANCE_ERROR eError ) {
			Bundle b = new Bundle ( 1 );
			b.putInt ( PARAM_ERROR, eError.swigValue ( ) );
			send ( MSG_ONGUIDANCEERROR, b );
		}

		@Override
		public void onNewInstruction ( String sInstruction ) {
			Bundle b = new Bundle ( 1 );
			b.putString ( PARAM_INSTRUCTION, sInstruction );
			send ( MSG_ONNEWINSTRUCTION, b );
		}

		@Override
		public void onCurrentRoadInfo ( String sRoadInfo ) {
			Bundle b = new Bundle ( 1 );
			b.putString ( PARAM_ROAD_INFO, sRoadInfo );
			send ( MSG_ONCURRENTROADINFO, b );
		}

		@Override
		public void onNewSpeedLimit ( int nSpeedLimit ) {
			Bundle b = new Bundle ( 1 );
			b.putInt ( PARAM_SPEED_LIMIT, nSpeedLimit );
			send ( MSG_ONNEWSPEEDLIMIT, b );
		}

		@Override
		public void onNewSpeed ( int nSpeed ) {
			Bundle b = new Bundle ( 1 );
			b.putInt ( PARAM_SPEED, nSpeed );
			send ( MSG_ONNEWSPEED, b );
		}

		@Override
		public void onNewManeuver ( Bitmap maneuver ) {
			Bundle b = new Bundle ( 1 );
			// The Bitmap travels as a Parcelable, so the whole image is copied into the message.
			b.putParcelable ( PARAM_MANEUVER, maneuver );
			send ( MSG_ONNEWMANEUVER, b );
		}

		@Override
		public void onNewETA ( int nTime, int nDistance ) {
			Bundle b = new Bundle ( 1 );
			b.putInt ( PARAM_TIME, nTime );
			b.putInt ( PARAM_DISTANCE, nDistance );
			send ( MSG_ONNEWETA, b );
		}

		@Override
		public void onViaPointReached ( int nViaPointIndex ) {
			Bundle b = new Bundle ( 1 );
			b.putInt ( PARAM_INDEX, nViaPointIndex );
			send ( MSG_ONVIAPOINTREACHED, b );
		}
	}

	/**
	 * Receiving end: binds to the given service class and dispatches incoming messages to the
	 * wrapped IBeNavClient.
	 */
	private static class Stub implements IStub  {
		private boolean mBound;
		private Messenger mServiceMessenger;
		private IBeNavClient mItf = null;
		private Class<?> mBeNavServiceClass;
		private Context mContext;

		/**
		 * The no-argument Handler attaches to the Looper of the thread that builds this Stub, so
		 * every mItf callback runs on that thread; building it on a thread without a Looper
		 * throws.
		 */
		final Messenger mMessenger = new Messenger ( new Handler ( ) {
			@Override
			public void handleMessage ( Message msg ) {
				switch ( msg.what ) {
					case MSG_ONLOADINGSTATE_CHANGED:
						mItf.onLoadingStateChanged ( msg.getData ( ).getInt ( PARAM_NEW_STATE ) );
						break;
					case MSG_ONLOADINGPROGRESS: {
						Bundle bundle = msg.getData ( );
						// Progress messages are dispatched only while mContext is set, which is
						// between connect and disconnect; at other times they are dropped.
						if ( null != mContext ) {
							bundle.setClassLoader ( mContext.getClassLoader ( ) );
							float progress = msg.getData ( ).getFloat ( PARAM_PROGRESS );
							mItf.onLoadingProgress ( progress );
						}
						break;
					}
					case MSG_ONPLANNINGPROGRESS: {
						Bundle bundle = msg.getData ( );
						if ( null != mContext ) {
							bundle.setClassLoader ( mContext.getClassLoader ( ) );
							float progress = msg.getData ( ).getFloat ( PARAM_PLANNING_PROGRESS );
							mItf.onPlanningRoute ( progress );
						}
						break;
					}
					case MSG_ONSERVICECONNECTED:
						// The connected Messenger is read back from the Bundle under
						// PARAM_MESSENGER and cast.
						mItf.onBeNavServiceConnected ( ( Messenger ) msg.getData ( ).getParcelable ( PARAM_MESSENGER ) );
						break;
					case MSG_ONGUIDANCESTATE_CHANGED:
						// Rebuilds the enum from the integer that Proxy wrote with swigValue.
						mItf.onGuidanceStateChanged ( EB_NAV_STATE.swigToEnum ( msg.getData ( ).getInt ( PARAM_NEW_STATE ) ) );
						break;
					case MSG_ONGUIDANCEERROR:
						mItf.onGuidanceError ( EB_GUIDANCE_ERROR.swigToEnum ( msg.getData ( ).getInt ( PARAM_ERROR ) ) );
						break;
					case MSG_ONNEWINSTRUCTION:
						mItf.onNewInstruction ( msg.getData ( ).getString ( PARAM_INSTRUCTION ) );
						break;
					case MSG_ONCURRENTROADINFO:
						mItf.onCurrentRoadInfo ( msg.getData ( ).getString ( PARAM_ROAD_INFO ) );
						break;
					case MSG_ONNEWSPEEDLIMIT:
						mItf.onNewSpeedLimit ( msg.getData ( ).getInt ( PARAM_SPEED_LIMIT ) );
						break;
					case MSG_ONNEWSPEED:
						mItf.onNewSpeed ( msg.getData ( ).getInt ( PARAM_SPEED ) );
						break;
					case MSG_ONNEWMANEUVER: {
						// The Parcelable is cast back to a Bitmap, matching how
						// Proxy.onNewManeuver stored it.
						mItf.onNewManeuver ( ( Bitmap ) msg.getData ( ).getParcelable ( PARAM_MANEUVER ) );
						break;
					}
					case MSG_ONVIAPOINTREACHED:
						mItf.onViaPointReached ( msg.getData ( ).getInt ( PARAM_INDEX ) );
						break;
					case MSG_ONNEWETA:
						// Time and distance arrive together in one Bundle and are passed on as a
						// single callback.
						Bundle b = msg.getData ( );
						mItf.onNewETA(b.getInt(PARAM_TIME), b.getInt(PARAM_DISTANCE));
						break;
				}
			}
		} );

		// Hands the service messenger to the client once bound.
		private ServiceConnection mConnection = new ServiceConnection ( ) {
			@Override
			public void onServiceConnected ( ComponentName className, IBinder service ) {
				// Wraps the binder from the service so the client gets a Messenger it can send
				// through.
				mServiceMessenger = new Messenger ( service );
				mItf.onBeNavServiceConnected ( mServiceMessenger );
			}

			@Override
			public void onServiceDisconnected ( ComponentName arg0 ) {
				// Only the reference is cleared; the wrapped client is not told about the
				// disconnect.
				mServiceMessenger = null;
			}
		};

		public Stub ( IBeNavClient itf, Class<?> cl ) {
			mItf = itf;
			mBeNavServiceClass = cl;
		}

		@Override
		public void connect ( Context context ) {
			// Stored before binding so that progress messages arriving right after connection can
			// be dispatched.
			mContext = context;
			Intent intent = new Intent ( context, mBeNavServiceClass );
			// The client's incoming Messenger rides along in the bind intent.
			intent.putExtra ( PARAM_MESSENGER, mMessenger );
			// The flag set does not include BIND_AUTO_CREATE, so binding does not start the
			// service by itself and connects only once the service has been started some other
			// way; mBound records whether bindService accepted the request.
			if ( context.bindService ( intent, mConnection, Context.BIND_DEBUG_UNBIND ) )
				mBound = true;
		}

		@Override
		public void disconnect ( Context context ) {
			// unbindService on a connection that was never bound throws IllegalArgumentException,
			// so it is called only when connect succeeded.
			if ( mBound ) {
				context.unbindService ( mConnection );
				mBound = false;
			}
			// Clearing the context also stops dispatch of loading and planning progress messages.
			mContext = null;
		}

		@Override
		public Messenger getMessenger() {
			return mMessenger;
		}
	}

	public static IBeNavClient CreateProxy ( Messenger msg ) {
		return new Proxy ( msg );
	}

	public static IStub CreateStub ( IBeNavClient itf, Class<?> cl ) {
		return new Stub ( itf, cl );
	}
}
