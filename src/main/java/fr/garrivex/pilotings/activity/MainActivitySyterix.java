/*
 * Hosts a map screen for following a circuit of sections. It starts a navigation engine service
 * and waits for its loading callbacks, then draws the circuit and zone markers on the map and
 * plays recorded voice prompts as the vehicle nears the end of each section. Position fixes from
 * the engine are forwarded as messages to mHandlerTest, which decides when to queue prompts.
 * playSomeSong and playNext then play that queue one file after another on a Timer thread, holding
 * the activity's lock. Section start, end and leave events from ValidationCircuit set the static
 * active section and redraw the polylines through showSection, while a side drawer swaps fragments
 * into the main layout.
 */
package fr.garrivex.pilotings.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterix.android.benav.BeNavLauncher;
import com.syterix.android.benav.BeNavService;
import com.syterix.android.benav.BeNavServiceMarshaller;
import com.syterix.android.benav.IBeNavClient;
import com.syterix.android.benav.IBeNavService;
import com.syterix.android.benav.IStub;
import com.syterix.android.benav.downloader.BeNavDownloaderActivity;
import com.syterix.android.navframework.Address;
import com.syterix.android.navframework.AddressLocator;
import com.syterix.android.navframework.Destinations;
import com.syterix.android.navframework.DynamicPOI;
import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;
import com.syterix.android.navframework.GPSInfo;
import com.syterix.android.navframework.GeoPoint;
import com.syterix.android.navframework.GeoRoadLocation;
import com.syterix.android.navframework.Guidance;
import com.syterix.android.navframework.GuidanceObserver;
import com.syterix.android.navframework.Itinerary;
import com.syterix.android.navframework.ItineraryManager;
import com.syterix.android.navframework.Map;
import com.syterix.android.navframework.Navigation;
import com.syterix.android.navframework.POIStyle;
import com.syterix.android.navframework.PolylineStyle;
import com.syterix.android.navframework.Settings;
import com.syterix.benavlibrarytest.AllPOITabFragment;
import com.syterix.benavlibrarytest.DrawerItemCustomAdapter;
import com.syterix.benavlibrarytest.EnterAddressFragment;
import com.syterix.benavlibrarytest.FavoritesFragment;
import com.syterix.benavlibrarytest.GPSCoordinatesFragment;
import com.syterix.benavlibrarytest.Global;
import com.syterix.benavlibrarytest.LastDestinationEditorFragment;
import com.syterix.benavlibrarytest.LastDestinationFragment;
import com.syterix.benavlibrarytest.MapView;
import com.syterix.benavlibrarytest.NavigationFragment;
import com.syterix.benavlibrarytest.ObjectDrawerItem;
import com.syterix.benavlibrarytest.OnNavigationInfoListener;
import com.syterix.benavlibrarytest.OnNavigationLauncherListener;
import com.syterix.benavlibrarytest.OnNewRouteSetListener;
import com.syterix.benavlibrarytest.OnRouteOptionsListener;
import com.syterix.benavlibrarytest.OnSaveAddressListener;
import com.syterix.benavlibrarytest.SettingsActivity;
import com.syterix.benavlibrarytest.editourdroid.manager.ZoneManager;
import com.syterix.benavlibrarytest.editourdroid.object.Troncon;
import com.syterix.benavlibrarytest.editourdroid.object.Zone;
import com.syterix.benavlibrarytest.utils.FileDialog;
import com.syterix.benavlibrarytest.utils.OnLastDestinationSelectedListener;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_syterix.utils.ValidationCircuit;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivitySyterix extends AppCompatActivity implements
		IBeNavClient, OnLastDestinationSelectedListener,
		OnSaveAddressListener, GuidanceObserver, OnRouteOptionsListener,
		SearchView.OnQueryTextListener, OnNewRouteSetListener,
		OnNavigationLauncherListener, MapView.OnMapViewStateListener, ValidationCircuit.ValidationCircuitCallBack {

	/**
	 * Intent extra read both when loading finishes and in onActivityResult; whenever it is
	 * present, a last-destination editor fragment is added over the main layout.
	 */
	public static final String			EXTRA_POI_KEY																= "poiAddress";
	public static final String			KEY_COUNTRY																	= "COUNTRY_KEY";
	/**
	 * Keys of boolean flags in mHandlerTest messages: matchedPos sets STR_MATCHED_POS and
	 * refreshGPSData sets NEW_POS, each in its own fresh Bundle.
	 */
	private static final String			STR_MATCHED_POS													= "strmatchedpos";
	/** Message data keys */
	private static final String			READ_FILE															= "readfile";
	private static final String			NEW_POS															= "newpos";

	private static boolean				USE_FRAGMENT;

	/**
	 * Created in onCreate on the UI thread; newSpeed, newSpeedLimit and onCurrentRoadInfo post
	 * their view updates through it, and the loaded state posts onLoadEnded through it.
	 */
	private Handler									mHandler;
	FileDialog											mFileDialog;
	MapView													mMapView;
	ImageView												mStartPic;
	TextView												mTextView;
	Button													mButtonQuit;
	ProgressBar											mProgressBar;
	ProgressBar											mProgressBarPlanningRoute;
	Fragment												mMapViewFragment;
	private ListView								mListView;
	ImageButton											mButtonNav;
	TextView												mCurrentRoadTextView;
	LinearLayout										mSpeedLimitLayout;
	TextView												mSpeedLimitTextView;
	TextView												mSpeedTextView;
	LinearLayout										mBottomBarLayout;
	RelativeLayout									mMainLayout;
	/**
	 * Its click listener does nothing, so while it is visible it swallows touches meant for the
	 * views beneath; newSpeed shows or removes it by comparing speed with the blocking threshold.
	 */
	View														mDummyView	= null;
	String													mCountrySaved;

	public Fragment									mLastDestEditorFragment;
	Fragment												mLastDestinationFragment;
	Fragment												mFavoritesFragment;
	Fragment												mGPSCoordinatesFragment;
	Fragment												mEnterAddressFragment;
	Fragment												mHomePageFragment;
	Fragment												mItineraryFragment;
	Fragment												mToHomeFragment;

	Fragment												mContextualMenuFragment;
	private ActionBarDrawerToggle		mDrawerToggle;
	private DrawerLayout						mDrawerLayout;
	private String[]								mCategories;

	static final int								PICK_POI_REQUEST															= 1;					// the request code
	public final static int					CALLED_ACTIVITY																= 1;
	TextToSpeech										tts;
	private static final int				NB_OF_ITEM																		= 9;
	/**
	 * One Bundle shared by every EnterAddressFragment the drawer creates; onSaveCountryAddress and
	 * onSaveRouteType write into it, so earlier choices carry over to the next opening of that
	 * screen.
	 */
	Bundle													mArgs;
	/**
	 * The timer, the player and playlist are guarded by the activity's monitor: playSomeSong is
	 * synchronized, each playNext task locks the activity, and onDestroy locks it before
	 * cancelling and releasing.
	 */
	Timer														timer;
	MediaPlayer											mp;
	String													mCurrentTime;
	int															mCurrentSpeed;
	Location												mLocation;

	private SearchView							mSearchView;

	OnNavigationInfoListener				mOnNavigationInfoListener;

	/**
	 * Returned by BeNavLauncher.startBeNav. Its messenger is handed to the service once connected,
	 * and onDestroy disconnects through it.
	 */
	IStub														mStub;
	/**
	 * Stays null until onBeNavServiceConnected builds the proxy from the service messenger.
	 */
	IBeNavService										_beNavService;
	/**
	 * False from onCreate until the loaded state is reported in onLoadingStateChanged.
	 */
	boolean													_running;

	public static final int					VEHICLE_GPS_POSITION_ID										= 12004;

	/**
	 * Latest maneuver bitmap received while a navigation info listener was set;
	 * onNavigationLaucher hands it to each new NavigationFragment.
	 */
	Bitmap													mManeuver;
	String													mInstruction;
	long														mDistanceToNext;
	long														mInTimeToNext;
	String													mCurrentRoad;
	long														mDistanceToDest;
	long														mTimetoDest;
	GuidanceObserver								mGuidanceObserver;

	ActionBar												mActionBar;
	Animation												mAnimation;
	Criteria												mCriteria;
	Location												mCurrentLocation;
	Guidance												mGuidance;
	Intent													mIntent;
	CharSequence										mLastDestination;
	LocationManager									mLocationManager;
	Thread													mNavModeThread;
	String													mProvider;
	DynamicPOI											mVehiclePOsitionPOI;
	Bitmap													mCropedBitmap				= null;
	NavigationFragment							mNavigationFragment	= new NavigationFragment();
	/**
	 * Queue of full sound file paths; index 0 is the next to play and is removed as soon as its
	 * player starts.
	 */
	ArrayList<String>								playlist						= new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState)
	{
		FatalExceptionHandler.init(this);

		// The device-specific theme is applied before super.onCreate and setContentView, so the
		// inflated layout resolves its attributes against it.
		getTheme().applyStyle(DeviceConfigHelper.getInstance().getThemeID(),
				true);
		super.onCreate(savedInstanceState);
		
		// Hidden during the splash and loading phase; initialize shows it again once the map is
		// ready.
		getSupportActionBar().hide();
		setContentView(R.layout.syterix_activity_main);
		mArgs = new Bundle();

		mStartPic = (ImageView) findViewById(R.id.start_pic);
		mTextView = (TextView) findViewById(R.id.textView);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mMapView = (MapView) findViewById(R.id.mapView);
		mButtonQuit = (Button) findViewById(R.id.buttonQuit);
		mProgressBarPlanningRoute = (ProgressBar) findViewById(R.id.progressBarPlanningRoute);
		mListView = (ListView) findViewById(R.id.list);
		mButtonNav = (ImageButton) findViewById(R.id.buttonNavigation);
		mSpeedTextView = (TextView) findViewById(R.id.speedtextView);
		mCurrentRoadTextView = (TextView) findViewById(R.id.currentRoadTextView);
		mSpeedLimitTextView = (TextView) findViewById(R.id.speedLimitTextView);
		mSpeedLimitLayout = (LinearLayout) findViewById(R.id.speedLimitLayout);
		mBottomBarLayout = (LinearLayout) findViewById(R.id.bottomBar);
		mMainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		mHandler = new Handler();
		// The navigation button, speed-limit panel and bottom bar stay hidden until initialize
		// makes them visible after loading completes.
		mButtonNav.setVisibility(View.INVISIBLE);
		mSpeedLimitLayout.setVisibility(View.INVISIBLE);
		mBottomBarLayout.setVisibility(View.INVISIBLE);
		mDummyView = findViewById(R.id.dummyView);
		mDummyView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// intercepte les clics pour rendre l'écran inopérable.
			}
		});
		// Tracking starts only if the navigation singleton already exists; the stop-guidance
		// confirmation restarts it the same way.
		final Navigation navigation = Navigation.getNavigation();
		if (null != navigation)
		{
			navigation.startTracking();
		}

		mButtonNav.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mMapView.switchNavigationMode();
			}
		});

		mButtonQuit.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Yes resets the address locator if one exists, asks the service to exit and
				// finishes the activity; No only cancels the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivitySyterix.this);
				builder.setMessage("Do you want to exit BeLocate ?")
						.setPositiveButton(
								getResources().getString(R.string.Yes),
								new DialogInterface.OnClickListener()
								{
									public void onClick(
											DialogInterface dialog, int id)
									{
										if (AddressLocator.getInstance() != null)
											AddressLocator.getInstance()
													.reset();
										_beNavService.requestExit();
										finish();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.No),
								new DialogInterface.OnClickListener()
								{
									public void onClick(
											DialogInterface dialog, int id)
									{
										dialog.cancel();
									}
								});
				builder.create().show();
			}
		});

		// The range 0..500 matches the factor used in onLoadingProgress, so a reported fraction of
		// 0.42 shows as 210 of 500.
		mProgressBar.setMax(500);
		_running = false;
		// When the service cannot run yet, a resource download is attempted: if it starts, this
		// activity finishes; otherwise an error text is shown. Either way onCreate returns here,
		// so the drawer and its toggle are never set up on this path, which is why onBackPressed
		// tests mDrawerLayout for null.
		if (!BeNavDownloaderActivity.canRunBeNavService(this))
		{
			if (BeNavLauncher.downloadResources(this, getIntent()))
			{
				finish();
			} else
			{
				mTextView.setText("Failed to start");
			}
			mTextView.setTextColor(getResources().getColor(R.color.darkWhite));
			return;
		}

		// The stub comes back at once, but the service becomes usable only later, when
		// onBeNavServiceConnected arrives; loading then reports through onLoadingProgress and
		// onLoadingStateChanged.
		mStub = BeNavLauncher.startBeNav(this, null, this);
		if (mStub != null)
		{
			mTextView.setText("BeNav started");
		}
		
		// init drawer
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The drawer callbacks are empty. The toggle is kept to forward configuration changes and
		// to resync its indicator when back closes the drawer.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.string.open_menu, /* description for accessibility */
		R.string.close_menu /* description for accessibility */
		)
		{
			public void onDrawerClosed(View view)
			{
			}

			public void onDrawerOpened(View drawerView)
			{
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Locked closed, the drawer cannot be swiped open; selectItem still closes it explicitly
		// after every choice.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
	}

	// timer to control updating of the split view
	Runnable	mViewModeChecker	= new Runnable()
														{
															// Each run calls updateStatus and then reposts
															// itself 100 ms later on mHandler, so once posted it
															// keeps repeating until removed from that handler.
															public void run()
															{
																updateStatus();
																mHandler.postDelayed(this, 100);
															}
														};

	private void updateStatus()
	{
		// Does nothing while no MapView instance exists.
		if (null != MapView.getInstance())
		{
			MapView.getInstance().isInNavigationMode();
		}
	}

	/**
	 * Detaches from the service and from the guidance observers. Then, holding the activity lock,
	 * it cancels the timer, which drops any pending playNext task, releases the player and empties
	 * the queue, so no sound task can swap players in the middle of teardown.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		if (null != mStub)
			mStub.disconnect(this);
		if (null != mGuidance)
			mGuidance.removeObserver(this);
		synchronized (this)
		{
			if (timer != null)
				timer.cancel();
			timer = null;
			if (mp != null)
				mp.release();
			mp = null;
			playlist.clear();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	public void initialize()
	{
		// Runs only from the loaded state in onLoadingStateChanged, after the engine singletons
		// used below exist.
		getSupportActionBar().show();
		// Any failure of getLongName, including a null Global.sCircuit, is swallowed and leaves
		// the title unset.
		try {
			getSupportActionBar().setTitle(Global.sCircuit.getLongName());
		} catch (Exception e) {
			
		}
		
		// The observer registered here is removed again in onDestroy.
		mGuidance = Guidance.getGuidance();
		mGuidance.addObserver(this);

		mCategories = getResources().getStringArray(R.array.categories);
		Map map = Map.getMap();

		// Registers a POI style under VEHICLE_GPS_POSITION_ID, with an icon path inside the engine
		// resources.
		map.createPOIStyle(VEHICLE_GPS_POSITION_ID,
				"resources/IHM/CCP-2D.png", -1, new POIStyle(), "");

		mButtonNav.setVisibility(View.VISIBLE);
		mSpeedLimitLayout.setVisibility(View.VISIBLE);
		mBottomBarLayout.setVisibility(View.VISIBLE);

		// The nine entries are in the order that selectItem's switch expects: position 0 is home
		// and position 8 stops guidance. Any reordering here must be mirrored there.
		ObjectDrawerItem[] drawerItems = {
				new ObjectDrawerItem(R.drawable.ic_action_web_site,
						getResources().getString(R.string.home)),
				new ObjectDrawerItem(R.drawable.ic_action_place,
						getResources().getString(R.string.enterAdd)),
				new ObjectDrawerItem(R.drawable.ic_action_person,
						getResources().getString(R.string.nearby)),
				new ObjectDrawerItem(R.drawable.ic_action_view_as_list,
						getResources().getString(R.string.lastDest)),
				new ObjectDrawerItem(R.drawable.ic_action_important,
						getResources().getString(R.string.favourites)),
				new ObjectDrawerItem(R.drawable.ic_action_map,
						getResources().getString(R.string.gpsCoord)),
				new ObjectDrawerItem(R.drawable.ic_action_merge,
						getResources().getString(R.string.planNewRoute)),
				new ObjectDrawerItem(R.drawable.ic_action_settings,
						getResources().getString(R.string.settings)),
				new ObjectDrawerItem(R.drawable.ic_action_cancel,
						getResources().getString(R.string.stopGuid)) };
		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this,
				R.layout.drawer_item, drawerItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new ListView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				selectItem(position);
			}
		});

	}

	/**
	 * Opens a file dialog to select the map directory
	 */
	public void reloadMaps()
	{
		// Does nothing without engine settings. Otherwise the map and quit button are hidden and
		// the progress views shown while a directory is picked; only the loaded state in
		// onLoadingStateChanged makes the map visible again.
		Log.e("", "mainActB.reloadMaps");
		if (Settings.getInstance() == null)
			return;
		mTextView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mMapView.setVisibility(View.GONE);
		mButtonQuit.setVisibility(View.GONE);

		/* Open a file dialog */
		if (Settings.getInstance().getMapPath() != null)
		{
			Log.e("", "chargement carto et map path");
			mFileDialog = new FileDialog(this, new File(Settings.getInstance()
					.getMapPath()));
		} else
		{
			Log.e("", "chargement carto patch = "
					+ Environment.getExternalStorageDirectory());
			mFileDialog = new FileDialog(this,
					Environment.getExternalStorageDirectory());

		}
		mFileDialog.setSelectDirectoryOption(true);
		mFileDialog.addDirectoryListener(new FileDialog.DirectorySelectedListener()
		{
			public void directorySelected(File directory)
			{
				// The chosen directory's absolute path is stored as the map path before the
				// service is told to load, so the reload reads the new location.
				if (Settings.getInstance() == null)
					return;
				Settings.getInstance().setMapPath(directory.getAbsolutePath());
				BeNavService.getService().loadNewMap();
			}
			
		});

		mFileDialog.showDialog();
	}

	private void setupSearchView(MenuItem searchItem)
	{
		// Uses mSearchView, which must be assigned before this call. Unless isAlwaysExpanded is
		// overridden to return true, the item shows only when there is room and collapses into an
		// action view.
		if (!isAlwaysExpanded())
		{
			searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM
					| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}

		mSearchView.setIconifiedByDefault(false);
		mSearchView.setSelected(false);
		mSearchView.setEnabled(false);

	}

	/**
	 * Hook for subclasses; returning false keeps the collapsible search item in setupSearchView.
	 */
	protected boolean isAlwaysExpanded()
	{
		return false;
	}

	/** Swaps fragments in the main content view */
	private void selectItem(int position)
	{
		// Positions follow the drawer items built in initialize. Each screen case creates a fresh
		// fragment, replaces the content of mainLayout and pushes the transaction under its own
		// name, so back leads out of it.
		FragmentManager fm = getSupportFragmentManager();

		switch (position)
		{
		case 0: // Homepage

			// Home reuses onBackPressed rather than showing a fragment of its own.
			onBackPressed();
			break;

		case 1: // Address entry

			mEnterAddressFragment = new EnterAddressFragment();
			// mArgs is attached as is, so the fragment sees the country and route type saved so
			// far.
			if (mArgs != null)
			{
				mEnterAddressFragment.setArguments(mArgs);
			}

			fm.beginTransaction()
					.replace(R.id.mainLayout, mEnterAddressFragment)
					.addToBackStack("enterAddress").commit();
			break;

		case 2: // Points of interest nearby

			Fragment fragment = new AllPOITabFragment();

			fm.beginTransaction()
					.replace(R.id.mainLayout, fragment)
					.addToBackStack("allPOIFragment").commit();
			break;

		case 3: // Last destinations

			mLastDestinationFragment = new LastDestinationFragment();
			if (!mLastDestinationFragment.isAdded())
			{
				fm
						.beginTransaction()
						.replace(R.id.mainLayout,
								mLastDestinationFragment)
						.addToBackStack("lastDestinationFragment").commit();
			}
			break;
		case 4: // Bookmarks and favourite places
			mFavoritesFragment = new FavoritesFragment();
			fm.beginTransaction()
					.replace(R.id.mainLayout, mFavoritesFragment)
					.addToBackStack("favoritesFragment").commit();
			break;
		case 5: // GPS coordinates entry
			mGPSCoordinatesFragment = new GPSCoordinatesFragment();
			fm.beginTransaction()
					.replace(R.id.mainLayout, mGPSCoordinatesFragment)
					.addToBackStack("gpsCoordFragment")
					.commit();
			break;

		// Itinerary planning has no action of its own; only the list check and drawer close below
		// apply.
		case 6: // Itinerary Planning

			break;

		case 7: // Settings Activity
			Intent settingsActivity = new Intent(this, SettingsActivity.class);
			startActivity(settingsActivity);

			// Custom enter and exit animations replace the default transition for the settings
			// screen.
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;

		case 8: // Stop guidance

			// The confirmation is offered only once the service proxy exists, and
			// switchNavigationMode below runs right away, without waiting for the answer.
			if (_beNavService != null)
			{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							this);
					builder.setMessage(
							getResources().getString(R.string.stopNavMsg))
							.setPositiveButton(
									getResources().getString(R.string.Yes),
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											if (AddressLocator.getInstance() != null)
												AddressLocator
														.getInstance()
														.reset();
											// On confirmation, tracking restarts and one pop is
											// queued per back stack entry, emptying the stack of
											// drawer screens.
											if(null != Navigation.getNavigation())
											{
												Navigation.getNavigation().startTracking();
												if (getSupportFragmentManager().getBackStackEntryCount() != 0)
												{
													for (int i = 0; i < getSupportFragmentManager()
															.getBackStackEntryCount(); i++)
													{
														getSupportFragmentManager()
																.popBackStack();
													}
												}
											}

										}
									})
							.setNegativeButton(
									getResources().getString(R.string.No),
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											dialog.cancel();
										}
									});
					builder.create().show();
				
			}
			mMapView.switchNavigationMode();
			
			break;

		default:
			break;
		}

		// update selected item, then close the drawer
		mListView.setItemChecked(position, true);
		// Runs for every position, including the settings launch, so the tapped row stays checked
		// and the drawer closes.
		mDrawerLayout.closeDrawer(mListView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.elt_brightness, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Opens the sound and light settings as a separate activity; onOptionsItemSelected calls it
	 * only below the speed threshold or when blocking is off.
	 */
	private void showPopUpSoundAndLight()
	{
		Intent intent = new Intent(this, SoundAndLightPopUpActivity.class);
		startActivity(intent);
	}

	/**
	 * Inflates custom_tab without a parent and sets its label text; attaching the view is left to
	 * the caller.
	 */
	private static View createTabView(final Context context, final String text) {
	    View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
	    TextView tv = (TextView) view.findViewById(R.id.tabsTextCustom);
	    tv.setText(text);
	    return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		// Home goes through onBackPressed and is then also passed to the superclass. The
		// brightness item opens the popup only when mCurrentSpeed is under sSpeedToBlock or
		// blocking is disabled.
		boolean canDo = true;

		if (menuItem.getItemId() == android.R.id.home)
		{
			onBackPressed();
		}

		if (R.id.action_brightness == menuItem.getItemId())
		{
			if (mCurrentSpeed < fr.garrivex.pilotings.Global.sSpeedToBlock
					|| !fr.garrivex.pilotings.Global.needToBlockWhenDriving)
			{
				showPopUpSoundAndLight();
			}
			// Keeps the brightness item away from the superclass, so the method returns false for
			// it whether or not the popup opened.
			canDo = false;
		}

		if (canDo && super.onOptionsItemSelected(menuItem))
		{
			return true;
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBeNavServiceConnected(Messenger service)
	{
		// The proxy wraps the service messenger, and the stub's own messenger is sent back so the
		// service can reach this client; mStub must be non-null when this arrives.
		_beNavService = BeNavServiceMarshaller.CreateProxy(service);
		_beNavService.onClientUpdated(mStub.getMessenger());
		mTextView.setText("Service connected");

	}

	// ---> Différent Etats du service
	@Override
	public void onLoadingStateChanged(int state)
	{
		// States 1 to 4 only update the status text and, except for 3, hide the planning bar; 5
		// means loading finished; any other value shows an unknown-state text.
		switch (state)
		{
		case 1:
			mTextView.setText("Service idle");
			mProgressBarPlanningRoute.setVisibility(View.INVISIBLE);
			break;
		case 2:
			mTextView.setText("Service loading");
			mProgressBarPlanningRoute.setVisibility(View.INVISIBLE);
			break;
		case 3:
			mTextView.setText("Service started");
			break;
		case 4:
			mTextView.setText("Service loading failed");
			mProgressBarPlanningRoute.setVisibility(View.INVISIBLE);
			break;
		case 5:
			// Loaded: the splash picture, status text and progress bar go away, and the map and
			// quit button appear. initialize then wires guidance and the drawer, and an
			// EXTRA_POI_KEY extra in the launch intent opens the destination editor.
			mStartPic.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
			mButtonQuit.setVisibility(View.VISIBLE);
			mProgressBarPlanningRoute.setVisibility(View.INVISIBLE);

			_running = true;
			initialize();
			Bundle b = getIntent().getExtras();
			if (b != null)
			{
				mLastDestination = b.getString(EXTRA_POI_KEY);
				if (mLastDestination != null)
				{
					mLastDestEditorFragment = new LastDestinationEditorFragment();
					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction().addToBackStack(
									"lastDestEditorFragment");
					transaction.add(R.id.mainLayout, mLastDestEditorFragment,
							"last dest editor");
					transaction.commit();
				}
			}
			// Posted rather than called, so onLoadEnded runs on mHandler after this callback has
			// returned.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					onLoadEnded();
				}
			});

			break;
		default:
			mTextView.setText("Unknown service state");
			break;
		}
	}

	private void onLoadEnded()
	{

		// Clears forms of class 12800, registers five polyline styles, draws the circuit through
		// showSection and places one POI of class 10110 per zone. The styles are registered before
		// showSection, which draws in four of their classes.
		Map map = Map.getMap();
		map.deleteFormFromClass(12800, true);
		PolylineStyle style;
		// Every style uses one colour for centre, border and pen, the same filled arrows of width
		// 5 and a line width of 2; only the colour and the class id differ among the five.
		style = new PolylineStyle();
		style.setCenterColor(0xff0000ff);
		style.setArrowColor(0xff00ffff);
		style.setArrowFilled(true);
		style.setArrowWidth((short) 5);
		style.setBorderColor(0xff0000ff);
		style.setPenColor(0xff0000ff);
		style.setWidth(2);
		style.setClassID(10014);
		map.createPolylineStyle(style);

		style = new PolylineStyle();
		style.setCenterColor(0xffff00ff);
		style.setArrowColor(0xff00ffff);
		style.setArrowFilled(true);
		style.setArrowWidth((short) 5);
		style.setBorderColor(0xffff00ff);
		style.setPenColor(0xffff00ff);
		style.setWidth(2);
		style.setClassID(10070);
		map.createPolylineStyle(style);

		// Troncon Validé
		style = new PolylineStyle();
		style.setCenterColor(0xff00ff00);
		style.setArrowColor(0xff00ffff);
		style.setArrowFilled(true);
		style.setArrowWidth((short) 5);
		style.setBorderColor(0xff00ff00);
		style.setPenColor(0xff00ff00);
		style.setWidth(2);
		style.setClassID(10030);
		map.createPolylineStyle(style);

		// Troncon sélectionné pour validation
		style = new PolylineStyle();
		style.setCenterColor(0xff444444);
		style.setArrowColor(0xff00ffff);
		style.setArrowFilled(true);
		style.setArrowWidth((short) 5);
		style.setBorderColor(0xff444444);
		style.setPenColor(0xff444444);
		style.setWidth(2);
		style.setClassID(10040);
		map.createPolylineStyle(style);

		style = new PolylineStyle();
		style.setCenterColor(0xffff0000);
		style.setArrowColor(0xff00ffff);
		style.setArrowFilled(true);
		style.setArrowWidth((short) 5);
		style.setBorderColor(0xffff0000);
		style.setPenColor(0xffff0000);
		style.setWidth(2);
		style.setClassID(10015);
		map.createPolylineStyle(style);

		showSection();
	

		ArrayList<Zone> progDestinations = ZoneManager.getInstance()
				.getAllZone();
		// A null zone list is treated as empty, so no markers are created.
		if (progDestinations == null)
			progDestinations = new ArrayList<Zone>();
		ArrayList<Zone> lst = ZoneManager.getInstance().sortByPos(
				progDestinations);
		for (Zone zone : lst)
		{
			// Zone coordinates are stored scaled by 100000; a stored latitude of 4512345 becomes
			// 45.12345 before GeoPoint.create.
			double lat = zone.getLat();
			lat = lat / 100000;
			double lon = zone.getLon();
			lon = lon / 100000;
			map.createPOI(10110, GeoPoint.create(lat, lon), zone.getName());
		}
			
	}


	private void playSomeSong(final String... pStrings) {
		// Queues the given paths without clearing anything already waiting.
		playSomeSong(false, pStrings);
	}

	private void playSomeSong(String pPath, final boolean pAddLanguageToPath, final String... pStrings) {
		// When pAddLanguageToPath is true, each entry of the caller's array is rewritten in place
		// as pPath plus mLanguageFolder plus the name, so 400.bns becomes Voices/FRE/400.bns under
		// the sound folder. When it is false, the names are queued unchanged.
		if (pAddLanguageToPath)
			for (int i = 0; i < pStrings.length; i++) {
				pStrings[i] = pPath + mLanguageFolder + pStrings[i];
			}
		playSomeSong(false, pStrings);
	}

	/**
	 * playlist is a queue of file paths. Playback starts only when the queue was empty on entry,
	 * after the file still playing if any. Otherwise the new files are appended and picked up by
	 * the playNext chain already running.
	 * With pKillPreviousPlaying the queue is cleared first, which also forces a fresh start.
	 */
	private synchronized void playSomeSong(final boolean pKillPreviousPlaying, final String... pStrings) {

		if (pKillPreviousPlaying)
			playlist.clear();
		try {
			boolean lStart = playlist.isEmpty();

			for (String s : pStrings) {
				playlist.add(s);

			}

			// A player still sounding is not cut off: the new head of the queue waits through
			// playNext for the remaining time of the current file.
			if (lStart && !pKillPreviousPlaying && mp != null && mp.isPlaying()) {
				playNext();
			} else if (lStart) {
				if (mp != null)
					mp.release();
				// The stream type is set before setDataSource and prepare. prepare is synchronous,
				// so it reads the file on the calling thread, which for prompts from mHandlerTest
				// is the UI thread.
				mp = new MediaPlayer();
				mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				mp.setDataSource(playlist.get(0));
				mp.prepare();

				mp.start();

				playlist.remove(0);

				// The timer is created lazily here and in playNext, and dropped in onDestroy.
				if (timer == null)
					timer = new Timer();
				if (!playlist.isEmpty())
					playNext();

			}
		} catch (Exception e) {
			// A failure on any file, such as a missing one, empties the whole queue, so later
			// prompts of the same batch are dropped too.
			Log.e("activity syterix", "error playsing sound : " + e.getMessage());
			playlist.clear();
		}
	}

	/**
	 * Schedules the head of playlist to start once the current player's remaining time has elapsed,
	 * then repeats while files remain. It runs on the Timer thread, not the UI thread. Errors are
	 * logged, clear the queue and end the chain for that call.
	 */
	private void playNext() {
		if (timer == null)
			timer = new Timer();
		// The delay is the current duration minus the current position, floored at 0: a file of
		// 1800 ms at position 600 ms schedules the next one 1200 ms later.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (MainActivitySyterix.this) {
					try {
						// The previous player is released before being replaced, so only one MediaPlayer
						// is active at a time.
						mp.release();
						mp = new MediaPlayer();
						mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
						// If the queue was emptied before the task runs, get(0) throws and the
						// catch below only logs and clears again.
						mp.setDataSource(playlist.get(0));
						mp.prepare();

						mp.start();

						playlist.remove(0);

						// Schedules a successor only while files remain, so each task leads to at
						// most one further task.
						if (!playlist.isEmpty())
							playNext();
					} catch (Exception e) {
						Log.e("activity syterix", "error playsing sound : " + e.getMessage());
						playlist.clear();
					}
				}
			}
		}, Math.max(0, mp.getDuration() - mp.getCurrentPosition()));

	}



	@Override
	protected void onResume()
	{
		// Registers this activity with ValidationCircuit and starts it on Global.sCircuit; section
		// events then come back through onTronconStart, onTronconEnd and onCircuitLeave. onPause
		// stops it again, so the two calls are paired.
		ValidationCircuit.getInstance().addOneParent(this);
		ValidationCircuit.getInstance().startValidationCircuit(Global.sCircuit);

		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		// The speech engine, when one exists, is stopped and shut down on every pause.
		if (tts != null)
		{
			tts.stop();
			tts.shutdown();
		}
		
		ValidationCircuit.getInstance().stopValidationCircuit();

		super.onPause();
	}

	@Override
	public void onLoadingProgress(float ed)
	{
		// The fraction is scaled to the range 0..500 set in onCreate and then truncated, so 0.999
		// gives 499.
		mProgressBar.setProgress((int) ((double) ed * 500.0));
	}

	public static void showSection()
	{
		// Static so it can be called without an instance; it reads only Global.sCircuit and the
		// static mTronconActif. It wipes the four section classes and redraws each section in list
		// order. Finished sections use class 10030 and the started active section 10040. The next
		// section after the active one uses 10070, and all others 10014. For example: section 1
		// finished, section 2 active, then sections 3 and 4 give 10030, 10040, 10070 and 10014.
		Map map = Map.getMap();
		map.deleteFormFromClass(10014, true);
		map.deleteFormFromClass(10030, true);
		map.deleteFormFromClass(10040, true);
		map.deleteFormFromClass(10070, true);
		// True only right after the active section is drawn, so at most one following section gets
		// class 10070; a finished section in between clears it.
		boolean hasActif = false;
		if (Global.sCircuit != null)
			for (Troncon tronc : Global.sCircuit.getLstTroncons())
			{
				ArrayList<GeoPoint> lstGeoPoint = new ArrayList<GeoPoint>();
				for (MyPoint point : tronc.getLstPointToShow())
				{
					// MyPoint Y is passed as latitude and X as longitude.
					lstGeoPoint.add(GeoPoint.create(point.getY(), point.getX()));
				}
				// Finished takes priority, so a completed active section is still drawn as 10030.
				if (tronc.isFinRealise())
				{
					map.createPolyline(lstGeoPoint, 10030, 0);
					hasActif = false;
				}
				else if (tronc.isDebutRealise()
						&& mTronconActif != null
						&& tronc.getOrder() == mTronconActif.getOrder())
				{
					// partiellement réalisé
					hasActif = true;
					map.createPolyline(lstGeoPoint, 10040, 0);
				} else
				{
					
					if(hasActif)
					{
						// seul le tronçon qui suit le tronçon actif
						map.createPolyline(lstGeoPoint, 10070, 0);
						hasActif = false;
					}
					else
						map.createPolyline(lstGeoPoint, 10014, 0);
				}

			}
	}

	@Override
	public void onPlanningRoute(float ed)
	{
		// Uses the same factor of 500 as the loading bar.
		mProgressBarPlanningRoute.setProgress((int) ((double) ed * 500.0));
		Itinerary itinerary = ItineraryManager.getItineraryManager()
				.getCurrentItinerary();
		for (int i = 0; i < itinerary.getCount(); i++)
		{
			itinerary.getAddress(i).getLocation();
		}
	}

	@Override
	public void onGuidanceStateChanged(EB_NAV_STATE state)
	{
		// The planning bar is reset to zero and shown only in PLANNING_ROUTE; every other state
		// hides it.
		if (state == EB_NAV_STATE.PLANNING_ROUTE)
		{
			mProgressBarPlanningRoute.setProgress(0);
			mProgressBarPlanningRoute.setVisibility(View.VISIBLE);
		} else
		{
			mProgressBarPlanningRoute.setVisibility(View.GONE);
		}

	}

	@Override
	public void onGuidanceError(EB_GUIDANCE_ERROR error)
	{
	}

	@Override
	public void onNewInstruction(String instruction)
	{

	}

	@Override
	public void onNewManeuver(Bitmap bitmap)
	{
		// The bitmap is kept only while a listener is set, so mManeuver holds the latest maneuver
		// seen while a NavigationFragment was listening.
		if (bitmap != null)
		{
			if (null != mOnNavigationInfoListener)
			{
				mManeuver = bitmap;
				mOnNavigationInfoListener.onNewManeuverListener(mManeuver);
			}
		}
	}

	@Override
	public void onViaPointReached(int viaid)
	{
		// Without a destinations object nothing happens; a known via point is only logged.
		if (Destinations.getDestinations() == null)
			return;
		GeoRoadLocation via = Destinations.getDestinations().getVia(viaid);
		if (via != null)
		{
			
			Log.d("BeNavLibraryTest", via.toString());

		}
	}

	@Override
	public void newInstruction(final String instruction)
	{
	}

	@Override
	public void matchedPos(GeoRoadLocation pos, long toDest, long toNext,
			long inTimeToDest, long inTimeToNext, int currentSpeed,
			int RoadType)
	{
		// Stores the matched road location and sends a STR_MATCHED_POS message; mHandlerTest reads
		// that flag but acts only on NEW_POS.
		this.mPos = pos;
		
		Bundle b = new Bundle();
		Message msg = mHandlerTest.obtainMessage();
		b.putBoolean(STR_MATCHED_POS, true);
		msg.setData(b);
		mHandlerTest.sendMessage(msg);

	}

	GeoRoadLocation	mPos;
	int							mMaxSpeed;
	String					mSpeedlimitString;
	int							mSpeedLimit;
	/**
	 * Built with the no-argument constructor while the activity is being constructed on the UI
	 * thread, so it is bound to that looper, and engine callbacks reach the prompt logic on the UI
	 * thread.
	 */
	Handler	mHandlerTest	= new Handler()
														{
															@Override
															public void handleMessage(Message msg)
															{

																// getBoolean returns false for keys the sender did
																// not set, so each message counts only as the flag
																// it carries.
																boolean readFile = msg.getData().getBoolean(READ_FILE);
																boolean strMatched = msg.getData().getBoolean(STR_MATCHED_POS);
																boolean newPos = msg.getData().getBoolean(NEW_POS);

																if (newPos)
																{
																	// Prompts apply only to an active section that has
																	// started and not yet ended. Distance is measured
																	// from the latest fix in mLatitude and mLongitude to
																	// the last display point of the section.
																	if (mTronconActif != null
																			&& mTronconActif.isDebutRealise() && !mTronconActif.isFinRealise())
																	{
																			MyPoint lPtFin = mTronconActif.getLstPointToShow().get(mTronconActif.getLstPointToShow().size() - 1);
																			double lDist = LibUtils.computeDistance(lPtFin.getLat(), lPtFin.getLon(), mLatitude, mLongitude);

																			// annonce à 400 m de la fin du tronçon
																			if (mTronconActif.getLongueurTheo() > 400 && needFirstSpeak && lDist <=400) {
																				int id_commande = mTronconActif.getIdCommande();

																				if (id_commande != 5) {
																					playSomeSong(mPathToSoundFile, true, mSound400, mSoundMeters);
																					for (String s : getSoundFileOfCommande(id_commande))
																						playSomeSong(mPathToSoundFile, true, s);
																				}
																				// Cleared even for command 5, so crossing the
																				// threshold uses up the prompt either way.
																				needFirstSpeak = false;

																			}

																			// annonce à 100 m, suivie de la commande du tronçon suivant s'il est très court
																			if (mTronconActif.getLongueurTheo() > 100 && needSecondSpeak && lDist <= 100) {
																				int id_commande = mTronconActif.getIdCommande();

																				if (id_commande != 5) {
																					playSomeSong(mPathToSoundFile, true, mSound100, mSoundMeters);
																					for (String s : getSoundFileOfCommande(id_commande))
																						playSomeSong(mPathToSoundFile, true, s);
																				}
																				Troncon lNext = Global.sCircuit.getTronconByOrder(mTronconActif.getOrder() + 1);
																				if (lNext != null && lNext.getLongueurTheo() < 10) {
																					id_commande = lNext.getIdCommande();
																					if (id_commande != 5) {
																						playSomeSong(mPathToSoundFile, true, mSoundThen);
																						for (String s : getSoundFileOfCommande(id_commande))
																							playSomeSong(mPathToSoundFile, true, s);
																					}

																				}
																				needSecondSpeak = false;
																			}
																	}
																}

															}
														};
														
														/**
														 * One-shot flags for the two prompts of the active
														 * section, rearmed in onTronconStart.
														 */
														private boolean	needFirstSpeak	= true;

														private boolean	needSecondSpeak	= true;

	/**
	 * trouve les fichiers son correspondant à la commande
	 * 
	 * @param pID_Commande
	 *          id de la commande
	 * @return les noms des fichiers contenant le son de l'indication
	 */
	private ArrayList<String> getSoundFileOfCommande(int pID_Commande)
	{
		// Returns bare file names in play order; callers add the path and the language folder. Ids
		// 1 to 4 map to mSoundTurnRight, mSoundTurnLeft, mSoundGoFront and mSoundReverse. Ids 10
		// to 20 give the roundabout file, the take-the file and the exit whose number is the id
		// minus 9, so 12 ends with the third exit. Any other id gives mSoundGoFront.
		ArrayList<String> lRet = new ArrayList<String>();

		switch (pID_Commande)
		{
		case 1:
			lRet.add(mSoundTurnRight);
			break;

		case 2:
			lRet.add(mSoundTurnLeft);
			break;
		case 3:
			lRet.add(mSoundGoFront);
			break;
		case 4:
			lRet.add(mSoundReverse);
			break;
		case 10:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit1);
			break;
		case 11:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit2);
			break;
		case 12:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit3);
			break;
		case 13:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit4);
			break;
		case 14:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit5);
			break;
		case 15:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit6);
			break;
		case 16:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit7);
			break;
		case 17:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit8);
			break;
		case 18:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit9);
			break;
		case 19:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit10);
			break;
		case 20:
			lRet.add(mSoundRondPoint);
			lRet.add(mSoundTakeThe);
			lRet.add(mSoundExit11);
			break;
		default:
			lRet.add(mSoundGoFront);
			break;
		}
		return lRet;
	}

	/**
	 * nom du sous répertoire contenant les sons dans la langue désirée.
	 */
	private static String			mLanguageFolder						= "FRE/";
	/**
	 * Resolved once when the class loads, from the external storage directory; every prompt is
	 * read below its Voices folder, inside the language folder.
	 */
	private final static String	mPathToSoundFile					= Environment.getExternalStorageDirectory() + "/Android/data/" + "fr.garrivex.pilotings" + "/files/Voices/";

	// Fichiers son des annonces vocales.
	private final static String	mSound30									= "30.bns";
	private final static String	mSound40									= "40.bns";
	private final static String	mSound50									= "50.bns";
	private final static String	mSound60									= "60.bns";
	private final static String	mSound80									= "80.bns";
	private final static String	mSound100									= "100.bns";

	private final static String	mSound1Km									= "1km.bns";
	private final static String	mSound2Km									= "2km.bns";

	private final static String	mSoundStart								= "depart.bns";															// départ
	private final static String	mSoundThen								= "puis.bns";																// puis
	private final static String	mSound150									= "150.bns";
	private final static String	mSound200									= "200.bns";
	private final static String	mSound300									= "300.bns";
	private final static String	mSound400									= "400.bns";
	private final static String	mSound500									= "500.bns";
	private final static String	mSound600									= "600.bns";
	private final static String	mSound700									= "700.bns";
	private final static String	mSound800									= "800.bns";

	private final static String	mSoundGoFront							= "allez tt droit.bns";											// Allez tout droit
	private final static String	mSoundTurnRight						= "tournez a droite.bns";										// Tournez à droite.
	private final static String	mSoundTurnLeft						= "tournez a gauche.bns";										// Tournez à gauche.
	private final static String	mSoundReverse							= "demi tour.bns";														// Demi tour
	private final static String	mSoundRondPoint						= "rond pt O.bns";														// Rond point
	private final static String	mSoundKeepLeft						= "serrez_ag.bns";														// Serrez à gauche
	private final static String	mSoundKeepRight						= "serrez_ad.bns";														// Serrez à droite

	private final static String	mSoundMeters							= "metre.bns";																// Mètre
	private final static String	mSoundMile								= "mile.bns";																// mile
	private final static String	mSoundMiles								= "miles.bns";															// miles
	private final static String	mSoundTakeThe							= "prenez la.bns";														// prenez la, ex : prenez la
																																							// première sortie
	private final static String	mSoundAtLeft							= "a gauche.bns";															// A gauche
	private final static String	mSoundAtRight							= "a droite.bns";															// à droite
	private final static String	mSoundLittle							= "legerement.bns";													// Légèrement

	private final static String	mSoundExit1								= "1ere sortie F.bns";
	private final static String	mSoundExit2								= "2eme sortie F.bns";
	private final static String	mSoundExit3								= "3eme sortie F.bns";
	private final static String	mSoundExit4								= "4eme sortie F.bns";
	private final static String	mSoundExit5								= "5eme sortie F.bns";
	private final static String	mSoundExit6								= "6eme sortie F.bns";
	private final static String	mSoundExit7								= "7eme sortie F.bns";
	private final static String	mSoundExit8								= "8eme sortie F.bns";
	private final static String	mSoundExit9								= "9eme sortie F.bns";
	private final static String	mSoundExit10							= "10eme sortie F.bns";
	private final static String	mSoundExit11							= "11eme sortie F.bns";

	/**
	 * Static, so it survives activity recreation and can be read by the static showSection.
	 * onTronconStart sets it, onCircuitLeave clears it, and onTronconEnd leaves it unchanged.
	 */
	private static Troncon			mTronconActif							= null;

	@Override
	public void newRouteSetListener(boolean bMapViewAlreadyLoaded)
	{
	}

	@Override
	public void onDestinationSelectedListener(
			String lastDestinationInServiceMainProcess, boolean showFragement)
	{
		// A null destination keeps the previous one. The editor is added on top of the current
		// content rather than replacing it, with the address under "address".
		if (lastDestinationInServiceMainProcess != null)
			mLastDestination = lastDestinationInServiceMainProcess;

		if (showFragement)
		{
			Bundle bundle = new Bundle();
			bundle
					.putString("address", lastDestinationInServiceMainProcess);
			LastDestinationEditorFragment lastDestEditorFragment = new LastDestinationEditorFragment();
			lastDestEditorFragment.setArguments(bundle);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.add(R.id.mainLayout, lastDestEditorFragment,
					"last dest editor").addToBackStack(
					"lastDestEditorFragment");
			transaction.commit();
		}
	}

	@Override
	public void onGPSCoordinatesSelectedListener(double longitude,
			double latitude, boolean showFragement)
	{
		// Coordinates reach the editor as "longitude" and "latitude"; with showFragement false
		// nothing happens.
		if (showFragement)
		{
			LastDestinationEditorFragment lastDestEditorFragment = new LastDestinationEditorFragment();
			Bundle bundle = new Bundle();
			bundle.putDouble("longitude", longitude);
			bundle.putDouble("latitude", latitude);
			lastDestEditorFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.mainLayout, lastDestEditorFragment)
					.addToBackStack("lastDestEditorFragment").commit();
		}
	}

	@Override
	public void onSaveAddress(Address address)
	{
	}

	public CharSequence getLastDestination()
	{
		// Fallback text for callers when no destination has been received yet.
		if (mLastDestination != null)
			return mLastDestination;
		else
			return "No Last Dest";
	}

	public void onSaveCountryAddress(String country)
	{
		// The country is kept in mCountrySaved and also written into mArgs for the next address
		// screen; null is ignored.
		if (country != null)
		{
			mCountrySaved = country;
			mArgs.putString("country", mCountrySaved);
		}
	}

	public void onSaveRouteType(String routetype)
	{
		if (routetype != null)
			mArgs.putString("routetype", routetype);
	}

	public void onBackPressed()
	{
		// An open drawer is closed first and uses up the back press.
		if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START))
		{
			mDrawerLayout.closeDrawer(GravityCompat.START);
			mDrawerToggle.syncState();
			return;
		}
			// popBackStack is asynchronous, so the count does not change during this loop, and the
			// check below still sees the count from before the pops. The section polylines are
			// cleared and the activity finishes only when the stack was already empty.
			for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++)
			{
				getSupportFragmentManager().popBackStack();
			}
			if (getSupportFragmentManager().getBackStackEntryCount() == 0)
			{
				Map map = Map.getMap();
				// No map when the engine never started (its resources failed to start).
				if (null != map)
				{
					map.deleteFormFromClass(10014, true);
					map.deleteFormFromClass(10030, true);
					map.deleteFormFromClass(10040, true);
					map.deleteFormFromClass(10070, true);
				}
				finish();
			}
		
	}

	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any result carrying EXTRA_POI_KEY, whatever the request code, becomes the last
		// destination and adds an editor fragment on top.
		if ((data != null) && data.getExtras() != null
				&& data.getExtras().containsKey(EXTRA_POI_KEY))
		{
			mLastDestination = data.getStringExtra(EXTRA_POI_KEY);
			mLastDestEditorFragment = new LastDestinationEditorFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.add(R.id.mainLayout, mLastDestEditorFragment,
					"last dest editor").addToBackStack(
					"lastDestEditorFragment");
			transaction.commit();

		}

	}

	@Override
	public void newSpeed(final int speed)
	{
		// Stored at once and also read by onOptionsItemSelected. The views update later on
		// mHandler: above sSpeedToBlock with blocking enabled the overlay covers the screen,
		// otherwise it is removed.
		mCurrentSpeed = speed;
		mHandler.post(new Runnable()
		{
			public void run()
			{
				String speedStr = String.valueOf(mCurrentSpeed);
				mSpeedTextView.setText(String.valueOf(speedStr));

				if (mCurrentSpeed > fr.garrivex.pilotings.Global.sSpeedToBlock && fr.garrivex.pilotings.Global.needToBlockWhenDriving)
				{
					mDummyView.setVisibility(View.VISIBLE);
				} else
				{
					mDummyView.setVisibility(View.GONE);
				}

			}
		});

	}

	public void newRoadInfo(String roadInfo)
	{
	}

	@Override
	public void newSpeedLimit(final int speedLimit)
	{
		mMaxSpeed = speedLimit;
		mSpeedlimitString = String.valueOf(mMaxSpeed);
		if (mSpeedlimitString != null)
		{
			mHandler.post(new Runnable()
			{
				public void run()
				{
					// A limit of 0 hides the panel; any other value is shown as its number.
					if (mMaxSpeed != 0)
					{
						mSpeedLimitLayout.setVisibility(View.VISIBLE);
						mSpeedLimitTextView.setText(mSpeedlimitString);
					} else
					{
						mSpeedLimitLayout.setVisibility(View.INVISIBLE);
					}

				}
			});

		}

	}
	
	@Override
	public void onCurrentRoadInfo(final String roadInfo)
	{
		// Null road info is ignored, so the last road name stays on screen.
		if (roadInfo != null)
		{
			mCurrentRoad = roadInfo;
			mHandler.post(new Runnable()
			{
				public void run()
				{
					mCurrentRoadTextView.setText(mCurrentRoad);

				}
			});

		}
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		return false;

	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		return false;
	}

	
	public double[] getGPScoordinates(){
		
		// Latitude first, then longitude, from the latest refreshGPSData; both are 0 before the
		// first fix.
		return new double[]{this.mLatitude, this.mLongitude };
	}
	
	double mLatitude;
	double mLongitude;


	
	public void setNavigationInfoListener(OnNavigationInfoListener listener)
	{
		this.mOnNavigationInfoListener = listener;
	}

	public void onNavigationLaucher(boolean launchNavigationTest)
	{
		// The new fragment becomes the navigation info listener before it is shown and receives
		// the last maneuver under "maneuver" when one exists. It replaces the main layout content
		// and is pushed on the back stack.
		NavigationFragment navigationFragment = new NavigationFragment();
		setNavigationInfoListener(navigationFragment);
		Bundle bundle = new Bundle();
		if (null != mManeuver)
			bundle.putParcelable("maneuver", mManeuver);
		navigationFragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.mainLayout, navigationFragment,
				"navigationFragment").addToBackStack("navigationFragment")
				.commit();

	}

	@Override
	public void viaPointReached(int arg0)
	{
	}

	@Override
	public void refreshGPSData(GPSInfo pNewGPSInfo)
	{
		// Shifts the shared pair of fixes: the previous new fix becomes the old one, and on the
		// first fix both refer to the same object.
		if (Global.mNewGPSInfo != null)
		{
			Global.mOldGPSInfo = Global.mNewGPSInfo;
			Global.mNewGPSInfo = pNewGPSInfo;
		}
		else
		{
			Global.mOldGPSInfo = pNewGPSInfo;
			Global.mNewGPSInfo = pNewGPSInfo;
		}
		// Stored for the distance check in mHandlerTest, which the NEW_POS message below triggers.
		mLatitude = pNewGPSInfo.getPos().getLatitude();
		mLongitude = pNewGPSInfo.getPos().getLongitude();
		Bundle b = new Bundle();
		Message msg = mHandlerTest.obtainMessage();
		b.putBoolean(NEW_POS, true);
		msg.setData(b);
		mHandlerTest.sendMessage(msg);
	}

	@Override
	public void stateChanged(EB_NAV_STATE pState)
	{
	}

	@Override
	public void onNewETA(int pTimetoDest, int pDistanceToDest)
	{
	}

	@Override
	public void onNewSpeed(int pCurrentSpeed)
	{
	}

	@Override
	public void onNewSpeedLimit(int pSpeedLimit)
	{
	}

	@Override
	public void mapViewModeChanged()
	{
	}

	@Override
	public void error(EB_GUIDANCE_ERROR error)
	{
	}

	public void displayInstructionMessage(String message) {
	}

	@Override
	public void onTronconStart(int pTronconOrder) {
		
		// Sets the active section by order, rearms both prompts and redraws, so the section shows
		// as 10040 once it reports its start as done.
		LibUtils.showToast(this, "tronconStart : " + pTronconOrder, android.widget.Toast.LENGTH_SHORT);
		mTronconActif = Global.sCircuit.getTronconByOrder(pTronconOrder);
		needFirstSpeak = true;
		needSecondSpeak = true;
		showSection();
	}

	@Override
	public void onTronconEnd(int pTronconOrder) {

		LibUtils.showToast(this, "tronconEnd" + pTronconOrder, android.widget.Toast.LENGTH_SHORT);
		// Redraws with the active section unchanged; if it now reports itself finished, it is
		// drawn as 10030 and the next section returns to 10014.
		showSection();
	}

	@Override
	public void onCircuitLeave(int pTronconOrder) {

		LibUtils.showToast(this, "circuitLeave : " + pTronconOrder, android.widget.Toast.LENGTH_SHORT);
		// Clearing the active section stops further prompts, and the redraw then marks no section
		// as 10040 or 10070.
		mTronconActif = null;
		showSection();
		

	}

}
