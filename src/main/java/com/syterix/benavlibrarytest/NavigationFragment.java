/*
 * Shows the turn-by-turn panel during guidance: guidance and service callbacks store their values
 * in fields and post Runnables to a Handler, which write the ETA, distances, speed, speed limit,
 * instruction and maneuver image into the views. onCreateView must inflate the layout before the
 * views are looked up and before initializeVariables registers the fragment as a Guidance
 * observer; onDestroyView unregisters it. A maneuver bitmap passed in the arguments is shown at
 * once. The back key asks whether to stop navigating and, on yes, resets address search, puts the
 * engine back into tracking and clears the back stack.
 */
package com.syterix.benavlibrarytest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syterix.android.benav.BeNavService;
import com.syterix.android.benav.IBeNavClient;
import com.syterix.android.navframework.AddressLocator;
import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;
import com.syterix.android.navframework.GPSInfo;
import com.syterix.android.navframework.GeoRoadLocation;
import com.syterix.android.navframework.Guidance;
import com.syterix.android.navframework.GuidanceObserver;
import com.syterix.android.navframework.Navigation;

import fr.garrivex.android.config.TextManager;

public class NavigationFragment extends Fragment implements IBeNavClient, GuidanceObserver, OnNavigationInfoListener {
	public static final String	FRAGMENT_TAG		= "navigationFragment";
	public static final String	MANEUVER_KEY		= "maneuver";
	TextView					mEtaTextView, mSpeedTextView, mDistanceLeftTextView, mNextRoadTextView, mManeuverText, mSpeedLimitTextView, mTimeToDest,
			mDistToNextManeuver, mTextView;
	ImageView					mImageViewSymbMan;
	/**
	 * Latest guidance values, copied in matchedPos and read later by the posted Runnable, so it
	 * draws whatever values are current when it runs.
	 */
	long						mDistanceToNext, mDistanceToDest, mTimetoDest;
	long						mTimeToDestVar;
	String						mInstruction, mSpeedLimit;
	Bitmap						mCropedBitmap, mLastBitmap;
	Guidance					mGuidance;
	LinearLayout				mUpBarLayout, mSpeedLimitLayout, mManeuverLayout;
	GuidanceObserver			mGuidanceObserver;
	View						mViewHierarchy;
	ImageButton					mContextualMenu;
	Animation					mAnimationOpen, mAnimationClose;
	Button						mSwitcNavViewButton;
	int							mManeuverLayoutHeight, mManeuverLayoutWidth;
	/**
	 * Set in initializeVariables so that the first maneuver after the view is created sizes the
	 * symbolic maneuver once.
	 */
	boolean						needManeuverInitialisation	= false;
	/**
	 * Comes from getArguments(), so it is null when the fragment was created without arguments.
	 */
	Bundle						mArgs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mViewHierarchy = inflater.inflate(R.layout.navigation_fragment, container, false);
		mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);
		mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
		// Views must be looked up first, because initializeVariables hides the switch button and
		// requests focus on the root.
		initalizeViews();
		initializeVariables();

		// The null check covers a fragment with no arguments; under the key is a Parcelable Bitmap
		// of a maneuver to show straight away.
		if ((mArgs != null) && (mArgs.containsKey(MANEUVER_KEY))) {
			mLastBitmap = (Bitmap) mArgs.getParcelable(MANEUVER_KEY);
			mImageViewSymbMan.setImageBitmap(mLastBitmap);
			Log.d("///////////////////////", "bitmap set");
		}
		else
			Log.d("///////////////", "bitmap not set");

		// The speed-limit box stays hidden until newSpeedLimit receives a non-zero limit.
		mSpeedLimitLayout.setVisibility(View.INVISIBLE);

		mContextualMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Display the contextual menu
				ContextualMenuFragment menuFragment = new ContextualMenuFragment();
				// Added on top of mainLayout and put on the back stack, so Back removes the menu
				// again.
				getFragmentManager().beginTransaction().add(R.id.mainLayout, menuFragment, "contextualMenufragment").addToBackStack(null).commit();
			}
		});

		mSwitcNavViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens if the map view does not exist yet; after switching, the button
				// hides until onClickOnMapDetected shows it again.
				if (MapView.getInstance() != null) {
					MapView.getInstance().switchNavigationMode();
					mSwitcNavViewButton.setVisibility(View.INVISIBLE);
				}
			}
		});

		// The key listener only fires while the root view has focus, which initializeVariables
		// requests.
		mViewHierarchy.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so one press opens one dialog; returning true
				// consumes Back, and any other key returns false and is passed on.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					// Ask before stopping the navigation
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
					alertBuilder.setMessage(getResources().getString(R.string.stopNavMsg)).setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							if (AddressLocator.getInstance() != null)
								AddressLocator.getInstance().reset();
							if (Navigation.getNavigation() != null) {
								// Tracking restarts and the back stack is cleared only when the
								// Navigation singleton exists.
								Navigation.getNavigation().startTracking();
								if (getFragmentManager().getBackStackEntryCount() != 0) {
									// popBackStack is asynchronous, so the count in the loop
									// condition stays the same during the loop and one pop is
									// queued per entry.
									for (int i=0; i<getFragmentManager().getBackStackEntryCount(); i++)
										getFragmentManager().popBackStack();
								}
							}	
						}
					}).setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					
					AlertDialog alert = alertBuilder.create();
					alert.show();
					return true;
				}
				return false;
			}
		});

		mViewHierarchy.startAnimation(mAnimationOpen);
		return mViewHierarchy;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		Toast.makeText(getActivity(), "hello there, it's NavigationFragment ! :D",Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with addObserver in initializeVariables, so guidance stops calling a fragment
		// whose views are gone.
		mGuidance.removeObserver(this);
	}

	public void initalizeViews() {
		mEtaTextView = (TextView) mViewHierarchy.findViewById(R.id.etatextView);
		mSpeedTextView = (TextView) mViewHierarchy.findViewById(R.id.speedtextView);
		mDistanceLeftTextView = (TextView) mViewHierarchy.findViewById(R.id.distancetextView);
		mNextRoadTextView = (TextView) mViewHierarchy.findViewById(R.id.nextRoadTextView);
		mManeuverText = (TextView) mViewHierarchy.findViewById(R.id.textViewManoeuvre);
		mImageViewSymbMan = (ImageView) mViewHierarchy.findViewById(R.id.imageViewSymbMan);
		mManeuverLayout = (LinearLayout) mViewHierarchy.findViewById(R.id.maneuverLayout);
		mUpBarLayout = (LinearLayout) mViewHierarchy.findViewById(R.id.navigationBarUp);
		mSpeedLimitTextView = (TextView) mViewHierarchy.findViewById(R.id.speedLimit);
		mSpeedLimitLayout = (LinearLayout) mViewHierarchy.findViewById(R.id.speedLimitLayout);
		mContextualMenu = (ImageButton) mViewHierarchy.findViewById(R.id.contextualMenuImageView);
		mSwitcNavViewButton = (Button) mViewHierarchy.findViewById(R.id.switcNavViewButton);
		mTimeToDest = (TextView) mViewHierarchy.findViewById(R.id.timeToDest);
	}

	public void initializeVariables() {
		// Created on the thread running onCreateView, the main thread, so posted Runnables update
		// the views on the UI thread.
		mHandler = new Handler();
		mGuidance = Guidance.getGuidance();
		// From here on the guidance callbacks can arrive; those that touch views check isVisible
		// before posting.
		mGuidance.addObserver(this);
		needManeuverInitialisation = true;
		mSwitcNavViewButton.setVisibility(View.INVISIBLE);
		// Focus is needed for the back-key listener set in onCreateView.
		mViewHierarchy.setFocusableInTouchMode(true);
		mViewHierarchy.requestFocus();
		mArgs = new Bundle();
		// getArguments() replaces the new Bundle, so mArgs can be null.
		mArgs = getArguments();
	}

	/**
	 * Called on a new matched car position. Updates the distance to the next maneuver, the time
	 * left and the distance left to the destination.
	 * 
	 * @param loc
	 *            position of the car on the road
	 * @param timeToNext
	 *            time before the next maneuver
	 * @param distToNext
	 *            distance in metres before the next maneuver
	 * @param timeToDest
	 *            time in seconds before reaching the destination
	 * @param distToDest
	 *            distance in metres before reaching the destination
	 */
	@Override
	public void matchedPos(GeoRoadLocation loc, long timeToNext, long distToNext, long timeToDest, long distToDest, int bourrinityDuNiveauDeZoom,
			int accuracyOfGPS) {

		// Values are stored even while the fragment is hidden, and the Runnable reads these fields
		// rather than the parameters.
		mTimetoDest = timeToDest;
		mDistanceToDest = distToDest;
		mDistanceToNext = distToNext;
		mTimeToDestVar = timeToDest;

		Log.d("", "matchedPos navfragment");

		if (isVisible())
			mHandler.post(new Runnable() {
				@Override
				public void run() {

					// Seconds are split into hours and minutes by integer division; e.g. 5000 s
					// gives 1 h, with 1400 s left over, which is 23 min.
					long hour = mTimetoDest / 3600;
					long minute = (mTimetoDest % 3600) / 60;
					String leftTime = hour + " h " + minute + " min";

					// Distances from 1 to 499 m are floored to a multiple of 50, e.g. 237 shows
					// 200 m; zero falls through to the under-50 branch and shows 0 m; 500 m or
					// more shows the fixed 500 m text passed through TextManager.
					if ((mDistanceToNext != 0) && (mDistanceToNext < 500))
						mManeuverText.setText((((int) mDistanceToNext / 50) * 50) + " m");
					else if ((mDistanceToNext < 100) && (mDistanceToNext > 50))
						mManeuverText.setText((((int) mDistanceToNext / 10) * 10) + " m");
					else if (mDistanceToNext < 50)
						mManeuverText.setText((((int) mDistanceToNext / 5) * 5) + " m");
					else
						mManeuverText.setText(TextManager.getInstance().convert("500 m"));

					// Under one hour only minutes are shown, e.g. 2700 s gives 45 min; the 20 sp
					// text size is set only in the branch that shows hours.
					if (hour < 1) {
						leftTime = minute + " min";
						mEtaTextView.setText(leftTime);
						mEtaTextView.setText(leftTime);
					}
					else {
						mEtaTextView.setText(leftTime);
						mEtaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					}

					// Up to 1000 m is shown in metres; above that, kilometres come from integer
					// division, e.g. 2750 m shows 2 km.
					if (mDistanceToDest <= 1000) {
						String displayDist = String.valueOf(mDistanceToDest) + " m";
						mDistanceLeftTextView.setText(displayDist);
					}
					else {
						String displayDist = String.valueOf(mDistanceToDest / 1000) + " km";
						mDistanceLeftTextView.setText(displayDist);
					}
				}
			});
	}

	/**
	 * Called when a guidance instruction is received.
	 * 
	 * @param instruction
	 *            String description of next direction to follow
	 */
	@Override
	public void newInstruction(String instruction) {
		// A null instruction or a hidden fragment is ignored; the text view is looked up through
		// the activity each time the Runnable runs.
		if (isVisible() && (instruction != null)) {
			mInstruction = instruction;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					TextView nextText = (TextView) getActivity().findViewById(R.id.nextRoadTextView);
					nextText.setText(mInstruction);
				}
			});
		}
	}

	/**
	 * Called on a new value of the current speed.
	 */
	@Override
	public void newSpeed(int speed) {
		// Stored before the visibility check, so the next posted update shows the latest speed.
		mCurrentSpeed = speed;
		Log.d("", "Navigation Fragment, newSpeed : speed " + mCurrentSpeed);
		if (isVisible())
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					String currentSpeed = String.valueOf(mCurrentSpeed);
					mSpeedTextView.setText(String.valueOf(currentSpeed));
				}
			});
	}

	/**
	 * Called on a new value of the speed limit.
	 */
	@Override
	public void newSpeedLimit(int speedLimit) {
		Log.d("MMMMMMM, newSpeedLimit", "speed limit " + speedLimit);
		mMaxSpeed = speedLimit;
		// A limit of zero hides the speed-limit box; any other value shows it with the number.
		mSpeedLimit = String.valueOf(mMaxSpeed);
		if (isVisible() && (mSpeedLimit != null))
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mMaxSpeed != 0) {
						mSpeedLimitLayout.setVisibility(View.VISIBLE);
						mSpeedLimitTextView.setText(mSpeedLimit);
					}
					else
						mSpeedLimitLayout.setVisibility(View.INVISIBLE);
				}
			});
	}

	/**
	 * Update of new bitmap manoeuvre.
	 * 
	 * @param previewBitmap
	 *            {@link Bitmap} contains manoeuvre symbol display on navigation panel
	 */
	@Override
	public void onNewManeuverListener(Bitmap previewBitmap) {
		// The maneuver area is one third of the top bar's width and its full height, e.g. a 900 by
		// 120 px bar gives 300 by 120; these read the laid-out size, so they are 0 before layout.
		mManeuverLayoutHeight = mUpBarLayout.getHeight();
		mManeuverLayoutWidth = mUpBarLayout.getWidth() / 3;
		// The service gets this size only on the first maneuver after initializeVariables; the
		// flag is cleared whether or not the service exists.
		if (needManeuverInitialisation == true) {
			if (BeNavService.getService() != null)
				BeNavService.getService().initSymbolicManeuver(mManeuverLayoutWidth, mManeuverLayoutHeight);
			needManeuverInitialisation = false;
		}
		// A null bitmap keeps the current image; this update is posted without an isVisible check.
		if (previewBitmap != null) {
			mCropedBitmap = previewBitmap;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mImageViewSymbMan.setImageBitmap(mCropedBitmap);
				}
			});
		}
	}
	
	/**
	 * Called when the user clicks on the map. Displays the "Switch Navigation View" button.
	 */
	@Override
	public void onClickOnMapDetected(boolean displayButton) {
		// Only shows the button; it is hidden again by its own click or when the view is created.
		if (displayButton)
			mSwitcNavViewButton.setVisibility(View.VISIBLE);
	}
	
	private void closeFragment() {
		// The close animation is started on the view in the same step that the removal is
		// committed.
		mViewHierarchy.startAnimation(mAnimationClose);
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}

	/**
	 * This initializer's Handler is replaced in initializeVariables.
	 */
	Handler				mHandler				= new Handler();
	int					mCurrentSpeed			= 0;
	int					mMaxSpeed;											// speed limit

	/**
	 * This and the following guidance and service callbacks have empty bodies, so those events
	 * change nothing on this screen.
	 */
	@Override
	public void stateChanged(EB_NAV_STATE state) {
		
	}

	@Override
	public void viaPointReached(int viaPoint) {
		
	}

	@Override
	public void error(EB_GUIDANCE_ERROR eb_guidance_error) {
		
	}

	@Override
	public void onLoadingProgress(float progress) {
		
	}

	@Override
	public void onLoadingStateChanged(int state) {
		
	}

	@Override
	public void onBeNavServiceConnected(Messenger msngr) {
		
	}

	@Override
	public void onNewInstruction(String s) {
		
	}

	@Override
	public void onNewETA(int arg0, int arg1) {
		
	}

	@Override
	public void onNewManeuver(Bitmap bitmap) {
		
	}

	@Override
	public void onNewSpeed(int speed) {
		
	}

	@Override
	public void onNewSpeedLimit(int speedLimit) {
		
	}

	@Override
	public void onPlanningRoute(float value) {
		
	}

	@Override
	public void onGuidanceStateChanged(EB_NAV_STATE state) {
		
	}

	@Override
	public void onViaPointReached(int viaPoint) {
		
	}

	@Override
	public void onCurrentRoadInfo(String roadName) {
		
	}

	@Override
	public void onGuidanceError(EB_GUIDANCE_ERROR error) {
		
	}

	public void setSpeed(int speed) {
		
	}

	@Override
	public void refreshGPSData(GPSInfo nmeaMessage) {
		
	}

	@Override
	public void newRoadInfo(String arg0) {
		
	}

}
