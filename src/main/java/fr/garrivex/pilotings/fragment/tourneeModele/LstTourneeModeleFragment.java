/*
 * Shows the saved template rounds in a ListView, lets the user filter them by name from a search
 * action view, and tells every registered LstTourneeModeleCallback which item id is selected. A
 * navigate menu item looks up a Mission by the selected id and starts turn-by-turn guidance to its
 * zone or its own X/Y coordinates. Map-touch events from the EventBus, received only between
 * onStart and onStop, stop the list's parents from taking touches while the map is being touched.
 * createNewMission builds a Mission from the current GPS position and time, and the nested
 * AsyncTask can run it off the UI thread. The list view is held in a static field that
 * onDestroyView clears.
 */
package fr.garrivex.pilotings.fragment.tourneeModele;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.TourneeModeleManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.TourneeModele;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.TourneeModeleAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.MissionController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LstTourneeModeleFragment extends FragmentAdapter {

	/**
	 * Logger
	 */
	private static Logger LOG = LoggerFactory.getLogger(LstTourneeModeleFragment.class);

	// Variable
	private ArrayList<TourneeModele> mLstTourneeModele;

	/**
	 * Set in onActivityCreated by casting the host activity, then passed to the adapter.
	 */
	private MainActivity mAct;
	private TourneeModeleAdapter mTourneeModeleAdapter;

	private LinearLayoutManager mLinearLayoutManager;
	private RecyclerView mRecyclerViewMission;
	RecyclerView mRecyclerViewMatieres;
	private LinearLayout mLinearLayoutInfoMission;
	private TextView mTextViewNoMission;
	private TextView mTextViewNbMission;

	private LinearLayout mLinearLayoutEmptyView;
	/**
	 * Static, so it is shared by every instance of this fragment; onDestroyView clears it only
	 * when it still points at that instance's own list.
	 */
	public static ListView mListViewTourneeModele;
	private CreateNewMissionTask mAsyncTaskCreateNewMission;
	protected MenuItem mNavigateTo = null;
	protected MenuItem mNewMission = null;
	/**
	 * Holds the adapter item id, not the row position, of the current choice. It starts as the
	 * first template's id and is later parsed as an int to look up a Mission.
	 */
	protected long idPositionMissionSelected = 0;
	/**
	 * Last row position clicked or selected; onNothingSelected applies it again.
	 */
	int toPosition;
	/**
	 * Worked out again on each onActivityCreated and read only by createNewMission.
	 */
	private boolean isInPAVMode = false;

	protected SearchView mSearchView = null;
	private String mText2Search = "";

	// Menu MissionsInfo
	private Mission missionSelected = null;

	public Mission getMissionSelected() {
		return missionSelected;
	}

	/**
	 * On a piloting smartphone the list scrolls to the row whose index equals the mission's
	 * IDOnDevice, so missionSelected must not be null in that case.
	 */
	public void setMissionSelected(Mission missionSelected) {
		this.missionSelected = missionSelected;

		if (Global.getIsPilotingSmartphone() && mListViewTourneeModele != null) {
			mListViewTourneeModele.setSelection(missionSelected.getIDOnDevice());
		}
	}

	// Fenêtre de progression
	AlertDialog ad;

	/**
	 * Listeners are notified in the order they were added; addOneParent keeps them free of
	 * duplicates.
	 */
	private ArrayList<LstTourneeModeleCallback> mParent = new ArrayList<LstTourneeModeleCallback>();

	/**
	 * Callback when scrolling/clicking on mission
	 *
	 */
	public interface LstTourneeModeleCallback {
		/**
		 * Receives the adapter item id or TourneeModele id, not the visible row position, from
		 * both the click listeners and the search filter.
		 */
		void onTourneeModeleSelected(int selectedTourneePosition);

		void onTourneeModeleAutoStart(int tourneeModeleId);

		void showMenuCreationMission();

		void showWaitOnCreatedMission(boolean value);
	}

	/**
	 * Adds the one.
	 *
	 * @param parent
	 *            the parent
	 */
	public void addOneParent(LstTourneeModeleCallback parent) {
		// The contains check keeps at most one entry for each listener (by equals), so a listener
		// is never notified twice.
		if (!mParent.contains(parent)) {
			mParent.add(parent);
		}
	}

	/**
	 * Removes the one parent.
	 *
	 * @param parent
	 *            the parent
	 */
	public void removeOneParent(LstTourneeModeleCallback parent) {
		if (mParent.contains(parent)) {
			mParent.remove(parent);
		}
	}

	/**
	 * Selection d'une mission.
	 *
	 * @param selectedTourneePosition
	 */
	private void onTourneeModeleSelected(int selectedTourneePosition) {

		// Passes the same id to every registered listener.
		for (LstTourneeModeleCallback entity : mParent) {
			entity.onTourneeModeleSelected(selectedTourneePosition);
		}

	}

	/**
	 * Instantiates a new fragment.
	 */
	public LstTourneeModeleFragment() {
		// Empty constructor required for fragment subclasses
	}

	private void onTourneeModeleAutoStart(int selectedTourneePosition) {

		for (LstTourneeModeleCallback entity : mParent) {
			entity.onTourneeModeleAutoStart(selectedTourneePosition);
		}

	}

	/**
	 * The Boolean is unboxed for each listener, so a null value would throw NullPointerException.
	 */
	private void showWaitOnCreatedMission(Boolean value) {

		for (LstTourneeModeleCallback entity : mParent) {
			entity.showWaitOnCreatedMission(value);
		}

	}

	private void showMenuCreationMission() {
		for (LstTourneeModeleCallback entity : mParent) {
			entity.showMenuCreationMission();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_lst_tournee_modele, container, false);
		// Writes the shared static field that setMissionSelected and the scrolling handler read.
		mListViewTourneeModele = (ListView) rootView.findViewById(R.id.listViewMessage);

		mLinearLayoutEmptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);

		mLinearLayoutInfoMission = (LinearLayout) rootView.findViewById(R.id.linearLayoutInfoMission);
		mTextViewNoMission = (TextView) rootView.findViewById(R.id.textViewNoMessage);
		mTextViewNbMission = (TextView) rootView.findViewById(R.id.textViewNbMission);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Assumes the host is a MainActivity; any other activity would cause a ClassCastException.
		mAct = (MainActivity) getActivity();
		this.setRetainInstance(false);

		// Without this call onCreateOptionsMenu is never invoked, and neither the search field nor
		// the navigate item would exist.
		setHasOptionsMenu(true);

		// PAV mode is on only when the key exists and its value is Boolean true. A stored null
		// would throw when unboxed.
		if (Global.tmpValues.containsKey("ModulePavSelected") && (Boolean)Global.tmpValues.get("ModulePavSelected") == true) {
			isInPAVMode = true;
		} else {
			isInPAVMode = false;
		}

		// This master list is fetched once; searches filter it into new lists and leave it
		// unchanged.
		mLstTourneeModele = TourneeModeleManager.getInstance().getAllTourneeModele();

		mTourneeModeleAdapter = new TourneeModeleAdapter(mAct, mLstTourneeModele);
		mListViewTourneeModele.setAdapter(mTourneeModeleAdapter);

		// A tap records both the row position (for highlighting) and the item id (for the
		// listeners and navigation) before notifying.
		mListViewTourneeModele.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				toPosition = position;
				idPositionMissionSelected = id;
				mTourneeModeleAdapter.setSelectedTourneePosition(toPosition);
				onTourneeModeleSelected((int)idPositionMissionSelected);

				mTourneeModeleAdapter.setSelectedTourneePosition(toPosition);
			}
		});

		// Covers keyboard or trackball selection, which does not go through the click listener.
		mListViewTourneeModele.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				toPosition = position;
				idPositionMissionSelected = id;
				mTourneeModeleAdapter.setSelectedTourneePosition(toPosition);

				onTourneeModeleSelected((int)idPositionMissionSelected);
			}

			// When nothing is selected, the last recorded position and id are applied again so the
			// highlight and the listeners stay on the previous item.
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				mTourneeModeleAdapter.setSelectedTourneePosition(toPosition);
				onTourneeModeleSelected((int)idPositionMissionSelected);
			}
		});

		mListViewTourneeModele.setDividerHeight(0);
		// The ListView shows this layout by itself whenever the adapter has no rows, including
		// after a search with no match.
		mListViewTourneeModele.setEmptyView(mLinearLayoutEmptyView);

		mTextViewNoMission.setText(TextManager.getInstance().convert("Aucune tournée modèle"));
		// The text colour contrasts with the configured background. parseColor throws
		// IllegalArgumentException if that colour string cannot be parsed.
		mTextViewNoMission.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));

		// Gives navigation a target before any tap. With an empty list the id keeps its earlier
		// value, which starts at 0.
		if (mLstTourneeModele.size() > 0) {
			idPositionMissionSelected = mLstTourneeModele.get(0).getId();
		}

		// The count comes from the full list and is not updated when a search filters the rows.
		String mText = TextManager.getInstance().convert("Nb Tournées") + " : " + mLstTourneeModele.size();
		mTextViewNbMission.setText(mText);

		// Defaults to true, so setNeedToAutoSelectTournee(false) must be called before
		// onActivityCreated to skip the first-row highlight.
		if (mNeedToAutoSelectTournee) {
			setSelectionOnRightMission();
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// Paired with the unregister in onStop, so CartoTouchedEvent arrives only while the
		// fragment is started and the list view exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		View rootView = getView();
		// Clears the static list only if it is still this view's list, so a newer instance that
		// has already stored its own list is left alone.
		if (rootView != null && mListViewTourneeModele == rootView.findViewById(R.id.listViewMessage)) {
			mListViewTourneeModele = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private boolean mNeedToAutoSelectTournee = true;
	public void setNeedToAutoSelectTournee(boolean value) {
		mNeedToAutoSelectTournee = value;
	}

	/**
	 * Always highlights row 0 and does not notify listeners. requestFocusFromTouch lets
	 * setSelection show in touch mode.
	 */
	private void setSelectionOnRightMission() {
		int tmpPos = 0;

		mListViewTourneeModele.requestFocusFromTouch();
		mListViewTourneeModele.setSelection(tmpPos);

		mTourneeModeleAdapter.setSelectedTourneePosition(tmpPos);
	}

	/**
	 * Conf du menu.
	 *
	 * @param menu
	 * @param inflater
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, android.view.MenuInflater inflater) {

		try {
			// Removes a navigate item that may already be in the shared menu before elt_navigation
			// is inflated again, so only one exists; any failure is ignored.
			menu.removeItem(R.id.action_navigate);
		} catch (Exception e) {
		}

		inflater.inflate(R.menu.elt_search, menu);
		MenuItem mMenuItemSearch = menu.findItem(R.id.action_search);
		mSearchView = (SearchView) MenuItemCompat.getActionView(mMenuItemSearch);
		mMenuItemSearch.setTitle(TextManager.getInstance().convert("Rechercher"));
		mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");

		// Gets the SearchView's inner text field by its support-library id to change its
		// behaviour.
		SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);

		// Long press, text selection and the cursor are turned off on both the SearchView and its
		// text field.
		mSearchView.setLongClickable(false);
		theTextArea.setLongClickable(false);
		theTextArea.setTextIsSelectable(false);
		theTextArea.setCursorVisible(false);

		// The keyboard shows a Done action instead of a search action.
		mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if (mSearchView != null) {
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					// Submit and every keystroke both filter the list, so results update live as
					// the user types.
					mText2Search = query;
					onTextSearch(mText2Search);

					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					mText2Search = newText;
					onTextSearch(mText2Search);

					return true;
				}
			});
		}

		inflater.inflate(R.menu.elt_navigation, menu);
		MenuItem mMenuItemNavigation = menu.findItem(R.id.action_navigate);
		// Kept so onOptionsItemSelected can compare item ids; onCreateOptionsMenu must have run
		// before any item is selected.
		mNavigateTo = menu.findItem(R.id.action_navigate);
		mNavigateTo.setTitle(TextManager.getInstance().convert("Naviguer vers"));

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem arg0) {
		if (arg0.getItemId() == mNavigateTo.getItemId()) {
			// The selected template id is turned into an int through a string and used as a local
			// Mission id. Values outside int range throw NumberFormatException.
			Mission mSelectedTourneeModele = MissionController.getManager().getMissionOfIdLocal(Integer.parseInt(idPositionMissionSelected + ""));

			if (mSelectedTourneeModele != null) {
				Zone zoneLong = null;

				// The Piloting M theme guides to the expedition zone; all other themes guide to
				// the destination zone.
				if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
					zoneLong = ZoneManager.getInstance().getZoneOfID(mSelectedTourneeModele.getIDZoneExp());
				} else {
					zoneLong = ZoneManager.getInstance().getZoneOfID(mSelectedTourneeModele.getIdZoneDest());
				}

				double selectedLat = 0;
				double selectedLong = 0;

				if (zoneLong != null) {
					// Zone coordinates are used only when both are non-zero. Otherwise the
					// mission's own Y and X strings are divided by 100000, so Y "4885660" gives
					// 48.8566.
					if (zoneLong.getLon() != 0 && zoneLong.getLat() != 0) {
						selectedLat = zoneLong.getLat();
						selectedLong = zoneLong.getLon();
					} else {
						// A non-empty X is taken to mean coordinates exist; Y is parsed as well
						// and throws if it is empty or not numeric.
						if (!mSelectedTourneeModele.getX().isEmpty()) {
							selectedLat = Double.parseDouble(mSelectedTourneeModele.getY()) / 100000;
							selectedLong = Double.parseDouble(mSelectedTourneeModele.getX()) / 100000;
						}
					}
				} else {
					if (!mSelectedTourneeModele.getX().isEmpty()) {
						selectedLat = Double.parseDouble(mSelectedTourneeModele.getY()) / 100000;
						selectedLong = Double.parseDouble(mSelectedTourneeModele.getX()) / 100000;
					}
				}

				// A point of exactly 0,0 counts as having no coordinates and shows a message
				// instead of starting guidance.
				if (selectedLat == 0 && selectedLong == 0) {
					PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Cette tournée ne possède pas de coordonnées valides pour effectuer du guidage."), false);
				} else {
					// The fragment class is passed to NavToManager before the launch call.
					NavToManager.getInstance().setClassToLaunch(this.getClass());
					NavToManager.getInstance().launchNavTo(selectedLat, selectedLong);
				}
			}

			// The navigate item is reported as handled even when no Mission matches the id.
			return true;
		}

		// Returning false lets other handlers process items this fragment does not own.
		return false;
	}

	/**
	 * Show wait.
	 */
	private void showWait() {
		showWaitOnCreatedMission(true);
	}

	/**
	 * Creates the new mission.
	 *
	 * @param libelleMission
	 *            the libelle mission
	 * @param idTypeM
	 *            the id type m
	 * @return the mission
	 */
	private Mission createNewMission(String libelleMission, int idTypeM) {
		SimpleDateFormat sdfWriteIntoKHEOPS = new SimpleDateFormat("dd-MM-yyyy_HH:mm");

		// Two formatters give the theoretical date and the start and theoretical times from the
		// current clock.
		DateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
		DateFormat dfTime = new SimpleDateFormat("HH:mm");

		Date now = new Date();
		// UUID
		final UUID uuid = UUID.randomUUID();
		// The hash of the UUID text is written as a decimal string with any minus sign removed, so
		// a hash of -12345 gives "12345". The full UUID text is stored separately as the reference
		// and local ref.
		String myID = ("" + uuid).hashCode() + "";
		myID = myID.replaceAll("-", "");

		// Create new mission

		Mission mNewMission = new Mission();

		mNewMission.setIsCreatedOnTP(true);
		mNewMission.setLibelle(libelleMission);
		mNewMission.setDateHeureDebTheo(now);
		mNewMission.setIDStatus(0);
		mNewMission.setIDMission(myID);
		mNewMission.setReferenceMission(uuid.toString());
		mNewMission.setLocalRef(uuid.toString());
		// The device-local id comes from the mission controller, not from the UUID.
		mNewMission.setIDOnDevice(MissionController.getManager().getNewIDOnDevice());
		mNewMission.setTypeMission("1");
		// Type "1" is the default; full PAV configuration replaces it just below.
		mNewMission.setIdTypeMission("1");
		mNewMission.setComment("");
		// Records the GPS position at the moment of creation, as strings.
		mNewMission.setX(String.valueOf(Gps.getInstance().getX()));
		mNewMission.setY(String.valueOf(Gps.getInstance().getY()));
		mNewMission.setHeureDebut(dfTime.format(Calendar.getInstance().getTime()));
		mNewMission.setDateTheo(dfDate.format(Calendar.getInstance().getTime()));
		mNewMission.setHeureTheo(dfTime.format(Calendar.getInstance().getTime()));
		mNewMission.setCodeDriver("");

		// In PAV mode with full PAV configuration, the type becomes the one with code "CitiPAV",
		// and Global.listOtGenerale is replaced with work orders generated for every BAV, with an
		// empty material list.
		if (isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf()) {
			mNewMission.setIdTypeMission(TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV").getTypeMissionID() + "");

			Global.listOtGenerale = BavManager.generatelistOfOTwithBavByMatiere(mNewMission, BavManager.getInstance().getAllBav(),
					new ArrayList<Matiere>());
		}

		// The mission is added to the controller first. A later InterfaceCreator failure is only
		// logged, so the mission stays added and is still returned.
		MissionController.getManager().addNewMission(mNewMission);

		try {
			InterfaceCreator.getInstance().createMissionWithoutOt(mNewMission, now.toString());
		} catch (Exception e) {
			LOG.error("Error when creating mission in InterfaceCreator : " + e.getMessage());
		}

		return mNewMission;
	}

	/**
	 * Name matching is a case-insensitive substring test, so an empty query matches every
	 * template. On tablets an empty query highlights row 0, and otherwise the first match is
	 * highlighted and sent to the listeners by id. Any exception, for example a template with a
	 * null name, is logged and the adapter keeps its previous rows.
	 */
	protected void onTextSearch(String mText2Search) {
		try {
			ArrayList<TourneeModele> mTmpLstTournee = new ArrayList<TourneeModele>();

			for (TourneeModele mT : mLstTourneeModele) {
				if (mT.getName().toLowerCase().contains(mText2Search.toLowerCase())) {
					mTmpLstTournee.add(mT);
				}
			}

			// Only the adapter gets the filtered list; mLstTourneeModele stays complete for later
			// searches.
			mTourneeModeleAdapter.changeData(mTmpLstTournee);

			if (Global.isTablet) {
				if (mText2Search.isEmpty()) {
					setSelectionOnRightMission();
				} else {
					if (mTmpLstTournee.size() > 0) {
						mTourneeModeleAdapter.setSelectedTourneePosition(0);

						mListViewTourneeModele.requestFocusFromTouch();
						mListViewTourneeModele.setSelection(0);

						onTourneeModeleSelected(mTmpLstTournee.get(0).getId());
					}
				}
			}
		} catch (Exception e) {
			LOG.error("Error in onTextSearch : " + e.getMessage());
		}
	}

	/**
	 * The Class CreateNewMissionTask.
	 */
	private class CreateNewMissionTask extends AsyncTask<String, Void, Mission> {

		/**
		 * Instantiates a new creates the new mission task.
		 */
		public CreateNewMissionTask() {
		}

		/**
		 * params[0] is the mission label and params[1] the type id as a decimal string. Any
		 * failure, including missing parameters, is logged and null is returned.
		 */
		@Override
		protected Mission doInBackground(String... params) {
			Mission mNewMission = null;

			try {
				mNewMission = createNewMission(params[0], Integer.valueOf(params[1]));

			} catch (Exception e) {
				LOG.error("CreateNewMissionTask err=" + e.getMessage());
			}

			return mNewMission;
		}

		@Override
		protected void onPostExecute(Mission result) {

			try {
				// Runs on the UI thread after creation. If the progress dialog was never assigned,
				// the exception is caught and logged.
				ad.dismiss();
			} catch (Exception e) {
				LOG.error("CreateNewMissionTask onPostExecute err=" + e.getMessage());
			}
		}
	}

	@Override
	public boolean onBackPressed() {

		return super.onBackPressed();
	}

	/**
	 * MAIN thread mode is needed because the handler changes the list view.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Carto2DManager.CartoTouchedEvent event) {
		disableTouchScrollListView(event.isTouched());
	}

	// --------------------
	// ----- SCROLLING -----
	// --------------------
	public void disableTouchScrollListView(boolean enable) {
		// A true flag asks the ListView's parents not to intercept its touch events while the map
		// is touched; false gives interception back to them.
		mListViewTourneeModele.requestDisallowInterceptTouchEvent(enable); // Disable scrolling on listview
	}

	// --------------------
	// ----- ANIMATION -----
	// --------------------
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		try {
			// A custom animation is loaded only when entering with an animation resource, and
			// Global.animationInProgress stays true from its start to its end. In every other case
			// the superclass decides.
			if (enter && nextAnim != 0) {
				Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						LOG.debug("Animation started.");
						Global.animationInProgress = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						LOG.debug("Animation repeating.");
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						LOG.debug("Animation ended.");
						Global.animationInProgress = false;
					}
				});

				return anim;
			} else {
				return super.onCreateAnimation(transit, enter, nextAnim);
			}

		} catch (Exception e) {
			LOG.error("erreur animation "+ e.getMessage());

			try {
				// If loading fails, the superclass's animation is used; if that fails too, null
				// means no animation.
				return super.onCreateAnimation(transit, enter, nextAnim);
			} catch (Exception e1) {
				return null;
			}
		}
	}
}
