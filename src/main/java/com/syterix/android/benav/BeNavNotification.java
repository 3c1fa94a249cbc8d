/*
 * Sits between the navigation code and one client proxy, remembering the last value of each
 * notification and forwarding it. Loading state, progress, guidance state, instruction, road info,
 * speed limit, speed, ETA and maneuver are cached, with -1 or null meaning "not yet known". Most
 * cached callbacks forward only when the value actually changes. setMessenger builds a new proxy
 * and immediately replays the cached values, so a client that connects late catches up. Planning
 * progress, guidance errors and via-point events are not cached and are simply dropped when no
 * proxy is set.
 */
package com.syterix.android.benav;

import android.graphics.Bitmap;
import android.os.Messenger;

import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;

class BeNavNotification implements IBeNavClient {
	/**
	 * Stays null until setMessenger is called; until then updates are only cached.
	 */
	private IBeNavClient mClientProxy;
	/**
	 * The -1 sentinel cannot be told apart from a real value of -1, so such a value is never
	 * replayed by setMessenger.
	 */
	private int mState = -1;
	private float mProgress = -1.0f;
	private int mGuidanceState = -1;
	private int mMaxSpeed = -1;
	private int mSpeed = -1;
	private int mETATime = -1;
	private int mETADistance = -1;
	private String mInstruction = null;
	private String mRoadInfo = null;
	private Bitmap mManeuver;

	/**
	 * Unlike setMessenger, this sends mState even when it is still -1.
	 */
	public void resendState ( ) {
		// Notify the client about the current loading state,
		// since a newly connected client doesn't know it yet.
		if (null != mClientProxy)
			mClientProxy.onLoadingStateChanged ( mState );
	}

	/**
	 * Replaces any earlier proxy and replays in a fixed order: progress, loading state, guidance
	 * state, instruction, road info, speed limit, ETA, maneuver; speed is cached for change
	 * detection but not replayed.
	 */
	public void setMessenger ( Messenger msg ) {
		mClientProxy = BeNavClientMarshaller.CreateProxy ( msg );
		if ( -1.0f != mProgress)
			mClientProxy.onLoadingProgress ( mProgress );
		if ( -1 != mState )
			mClientProxy.onLoadingStateChanged ( mState );
		if ( -1 != mGuidanceState )
			mClientProxy.onGuidanceStateChanged ( EB_NAV_STATE.swigToEnum ( mGuidanceState ) );
		if ( null != mInstruction )
			mClientProxy.onNewInstruction ( mInstruction );
		if ( null != mRoadInfo )
			mClientProxy.onCurrentRoadInfo ( mRoadInfo );
		if ( -1 != mMaxSpeed )
			mClientProxy.onNewSpeedLimit ( mMaxSpeed );
		// Replayed when either part is known; for example time -1 with distance 1200 sends both
		// values, including the -1.
		if ( -1 != mETATime || -1 != mETADistance )
			mClientProxy.onNewETA ( mETATime, mETADistance );
		if ( null != mManeuver )
			mClientProxy.onNewManeuver ( mManeuver );
	}

	@Override
	public void onBeNavServiceConnected ( Messenger msg ) {
		// Not to be redirected
	}

	@Override
	public void onLoadingStateChanged ( int newState ) {
		// Repeated values are suppressed: receiving state 2 twice forwards only the first.
		if ( mState != newState ) {
			mState = newState;
			if ( null != mClientProxy )
				mClientProxy.onLoadingStateChanged ( newState );
		}
	}

	@Override
	public void onLoadingProgress ( float progress ) {
		// Progress is cached and forwarded on every call, even when it has not changed.
		mProgress = progress;
		if ( null != mClientProxy )
			mClientProxy.onLoadingProgress ( progress );
	}

	@Override
	public void onPlanningRoute ( float fProgress ) {
		if ( null != mClientProxy )
			mClientProxy.onPlanningRoute ( fProgress );
	}

	@Override
	public void onGuidanceStateChanged ( EB_NAV_STATE eNavState ) {
		if ( mGuidanceState != eNavState.swigValue ( ) ) {
			mGuidanceState = eNavState.swigValue ( );
			if ( null != mClientProxy )
				mClientProxy.onGuidanceStateChanged ( eNavState );
		}
	}

	@Override
	public void onGuidanceError ( EB_GUIDANCE_ERROR eError ) {
		if ( null != mClientProxy )
			mClientProxy.onGuidanceError ( eError );
	}

	@Override
	public void onNewInstruction ( String sInstruction ) {
		// True exactly when the old and new strings differ, with null handled: "A" to "B" forwards
		// "B", "A" to null caches and forwards null, and null to null does nothing.
		if ( ( null != mInstruction && null != sInstruction && !mInstruction.equals ( sInstruction ) ) ||
				( null == mInstruction && null != sInstruction ) ||
				( null != mInstruction && null == sInstruction ) ) {
			mInstruction = sInstruction;
			if ( null != mClientProxy )
				mClientProxy.onNewInstruction ( sInstruction );
		}
	}

	@Override
	public void onCurrentRoadInfo ( String sRoadInfo ) {
		if ( ( null != mRoadInfo && null != sRoadInfo && !mRoadInfo.equals ( sRoadInfo ) ) ||
				( null == mRoadInfo && null != sRoadInfo ) ||
				( null != mRoadInfo && null == sRoadInfo ) ) {
			mRoadInfo = sRoadInfo;
			if ( null != mClientProxy )
				mClientProxy.onCurrentRoadInfo ( sRoadInfo );
		}
	}

	@Override
	public void onNewSpeedLimit ( int nSpeedLimit ) {
		if ( mMaxSpeed != nSpeedLimit ) {
			mMaxSpeed = nSpeedLimit;
			if ( null != mClientProxy )
				mClientProxy.onNewSpeedLimit ( nSpeedLimit );
		}
	}

	@Override
	public void onNewSpeed ( int nSpeed ) {
		if ( mSpeed != nSpeed ) {
			mSpeed = nSpeed;
			if ( null != mClientProxy )
				mClientProxy.onNewSpeed ( nSpeed );
		}
	}

	@Override
	public void onNewManeuver ( Bitmap maneuver ) {
		// Cached by reference and forwarded on every call, with no comparison to the previous
		// image.
		mManeuver = maneuver;
		if ( null != mClientProxy )
			mClientProxy.onNewManeuver ( maneuver );
	}

	@Override
	public void onNewETA ( int nTime, int nDistance ) {
		// A change in either component forwards both; for example (300, 1200) followed by (300,
		// 1100) sends (300, 1100).
		if ( mETATime != nTime || mETADistance != nDistance ) {
			mETATime = nTime;
			mETADistance = nDistance;
			if ( null != mClientProxy )
				mClientProxy.onNewETA(nTime, nDistance);
		}
	}

	@Override
	public void onViaPointReached ( int nViaPointIndex ) {
		if ( null != mClientProxy )
			mClientProxy.onViaPointReached(nViaPointIndex);
	}
}
