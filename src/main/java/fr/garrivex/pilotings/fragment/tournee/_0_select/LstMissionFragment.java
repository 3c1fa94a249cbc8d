/*
 * Shows the device's missions (tours) in a list and reports which one is selected to every
 * registered LstMissionCallback parent. Missions come from MissionController's manager: they are
 * sorted by date and hour, then filtered by state. The list is rebuilt whenever the manager calls
 * missionReceived. onCreateView must run before onActivityCreated, because it looks up the views
 * that the rest of the class writes to. mLstMission, mMissionAdapter and idPositionMissionSelected
 * are shared by selection, search and navigation. In PAV mode with a full PAV configuration, the
 * parents are asked to show the creation menu, and a newly created mission is auto-started.
 */
package fr.garrivex.pilotings.fragment.tournee._0_select;

import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.MissionAdapter;
import fr.garrivex.pilotings.adapter.RecyclerMatieresBavAdapter;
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

/**
 * Registers itself as a MissionManagerCallback in onActivityCreated, so the manager pushes list
 * changes through missionReceived.
 */
public class LstMissionFragment extends FragmentAdapter implements MissionManager.MissionManagerCallback {
	private static Logger LOG = LoggerFactory.getLogger(LstMissionFragment.class);
	private MainActivity mAct;
	private ArrayList<Mission> mLstMission;
	private MissionAdapter mMissionAdapter;
	/**
	 * Static and public, so every instance shares one list view, and the view found by the most
	 * recent onCreateView replaces it.
	 */
	public static ListView mListViewMission;
	protected MenuItem mNavigateTo = null;
	protected MenuItem mNewMission = null;
	/**
	 * Row index of the last clicked or selected row; onNothingSelected reapplies it.
	 */
	int toPosition;
	/**
	 * Device id of the current mission, or 0 before any selection; the navigate action looks the
	 * mission up by this id.
	 */
	protected long idPositionMissionSelected = 0;

	private boolean isInPAVMode = false;

	private Mission missionSelected = null;

	private ArrayList<LstMissionCallback> mParent = new ArrayList<>();
	protected SearchView mSearchView = null;
	private String mText2Search = "";
	/**
	 * Defaults to true, so onActivityCreated applies the automatic selection unless a caller turns
	 * it off first.
	 */
	private boolean mNeedToAutoSelectTournee = true;

	private LinearLayout mLinearLayoutEmptyView;
	private LinearLayout mLinearLayoutInfoMission;
	private TextView mTextViewNoMission;
	private TextView mTextViewNbMission;

	private RecyclerView mRecyclerViewMissionView;
	private LinearLayoutManager mLinearLayoutManager;



	@Override
	public void missionReceived(MissionManager mm) {
		// Rebuilds the whole list on each push. The demo list is chosen with the piloting-device
		// flag, and both lists are then filtered by state.
		if(Global.isDemo)
			mLstMission = MissionController.getManager().getAllMissionDemoSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder(), Global.isPilotingDevice());
		else
			mLstMission = MissionController.getManager().getAllMissionSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder());
		mLstMission = MissionController.getManager().getFilterMissionByEtat(mLstMission, "Etat", Global.isPilotingDevice());
		mMissionAdapter = new MissionAdapter(mAct, mLstMission);
		mListViewMission.setAdapter(mMissionAdapter);
		// After a push, the first row becomes the selection and parents are told, whatever was
		// selected before; an empty list leaves the selection unchanged.
		if(mLstMission.size()>0){
			onMissionSelected(mLstMission.get(0).getIDOnDevice());
			idPositionMissionSelected = mLstMission.get(0).getIDOnDevice();
		}

		// Statuses 2 and 3 count as done. For example, 5 missions with two in status 2 and one in
		// status 3 show "Nb Tournées : 3 / 5" (the label goes through TextManager).
		int nbDone = 0;
		for(Mission m : mLstMission){
			if((m.getIDStatus() == 2) || (m.getIDStatus() == 3)){
				nbDone++;
			}
		}
		String sNbTournees = TextManager.getInstance().convert("Nb Tournées") + " : " + nbDone + " / " + mLstMission.size();
		mTextViewNbMission.setText(sNbTournees);
	}

	@Override
	public void missionUpdate(MissionManager mm) {
		
	}

	public Mission getMissionSelected() {
		return missionSelected;
	}

	/**
	 * Stores the mission, and on a piloting smartphone also scrolls the list to the row with the
	 * same device id. That path needs a non-null mission and a loaded mLstMission.
	 */
	public void setMissionSelected(Mission missionSelected) {
		this.missionSelected = missionSelected;
		
		if(Global.getIsPilotingSmartphone()){
			for (int i = 0; i < mLstMission.size(); i++) {
				if (mLstMission.get(i).getIDOnDevice() == missionSelected.getIDOnDevice()) {
					mListViewMission.setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * Interface de callback pour ce fragment
	 */
	public interface LstMissionCallback {
		void onMissionSelected(int idMission);
		void onMissionAutoStart(int idMission);
		void showWaitOnCreatedMission(boolean isCreated);
		void showMenuCreationMission();
	}

	/**
	 * Duplicates are ignored, so a parent registered twice is notified once.
	 */
	public void addOneParent(LstMissionCallback parent) {
		if (!mParent.contains(parent))
			mParent.add(parent);
	}

	/**
	 * Also unregisters this fragment from MissionController's manager, whether or not the parent
	 * was registered.
	 */
	public void removeOneParent(LstMissionCallback parent) {
		if (mParent.contains(parent))
			mParent.remove(parent);
		MissionController.getManager().removeOneParent(this);
	}

	/**
	 * The four private helpers below forward one event to each registered parent in registration
	 * order; with no parents they do nothing.
	 */
	private void onMissionSelected(int idMission) {
		for(LstMissionCallback parent : mParent)
			parent.onMissionSelected(idMission);
	}

	private void onMissionAutoStart(int idMission) {
		for(LstMissionCallback parent : mParent)
			parent.onMissionAutoStart(idMission);
	}

	private void showWaitOnCreatedMission(Boolean isCreated){
		for(LstMissionCallback parent : mParent)
			parent.showWaitOnCreatedMission(isCreated);
	}
	private void showMenuCreationMission(){
		for(LstMissionCallback parent : mParent)
			parent.showMenuCreationMission();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        // Layouts are tested in this order: piloting phone, theme 3, Alralio theme, then the
        // default. Each layout must provide listViewMessage, emptyView, linearLayoutInfoMission,
        // textViewNoMessage and textViewNbMission.
        if(Global.getIsPilotingSmartphone())
            rootView = inflater.inflate(R.layout.fragment_lst_mission_piloting_phone, container, false);
        else if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO)
            rootView = inflater.inflate(R.layout.fragment_lst_mission_citipav, container, false);
        else if(Global.isGeomobileDeviceWithAlralioTheme())
            rootView = inflater.inflate(R.layout.fragment_lst_mission_alralio, container, false);
        else {
            rootView = inflater.inflate(R.layout.fragment_lst_mission, container, false);
            mListViewMission = (ListView) rootView.findViewById(R.id.listViewMessage);
        }
		// Runs for every layout, so the default-layout lookup just above is done a second time
		// here with the same id.
		mListViewMission = (ListView) rootView.findViewById(R.id.listViewMessage);
		mLinearLayoutEmptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
		mLinearLayoutInfoMission = (LinearLayout) rootView.findViewById(R.id.linearLayoutInfoMission);
        mTextViewNoMission = (TextView) rootView.findViewById(R.id.textViewNoMessage);
		mTextViewNbMission = (TextView) rootView.findViewById(R.id.textViewNbMission);

		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The host must be a MainActivity, otherwise this cast throws ClassCastException.
		mAct = (MainActivity)getActivity();

		setRetainInstance(false);
		setHasOptionsMenu(true);
		
		
		// PAV mode is read once from Global.tmpValues; a missing key means not in PAV mode.
		if(Global.tmpValues.containsKey("ModulePavSelected") && (Boolean)Global.tmpValues.get("ModulePavSelected")){
			isInPAVMode = true;
		}
		else{
			isInPAVMode = false;
		}


		mLstMission = MissionController.getManager().getAllMissionSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder());

		// The demo or non-demo branch decides the list that is used; the load above is replaced in
		// every case.
		if(Global.isDemo)
		{
			if(Global.isPilotingDevice())
				mLstMission = MissionController.getManager().getAllMissionDemoSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder(), true);
			else
				mLstMission = MissionController.getManager().getAllMissionDemoSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder(), false);
		}
		else{
			mLstMission = MissionController.getManager().getAllMissionSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder());
		}

		mLstMission = MissionController.getManager().getFilterMissionByEtat(mLstMission, "Etat", Global.isPilotingDevice());

		
		mMissionAdapter = new MissionAdapter(mAct, mLstMission);


        mListViewMission.setAdapter(mMissionAdapter);

        // Clicks and keyboard selections both use the row's adapter id as the mission's device id.
        // That is the same kind of value that setSelectionOnRightMission and missionReceived
        // store.
        mListViewMission.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				toPosition = position;
				
				idPositionMissionSelected = id;

				// The adapter's selected position is set both before and after the parents are
				// notified, so the row highlight holds even if a parent changes the adapter's
				// selection while handling the event.
				mMissionAdapter.setSelectedTourneePosition(toPosition);
				onMissionSelected((int)idPositionMissionSelected);

				mMissionAdapter.setSelectedTourneePosition(toPosition);
			  }
			});
			  
			mListViewMission.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  	
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					toPosition = position;
					
					idPositionMissionSelected = id;

					mMissionAdapter.setSelectedTourneePosition(toPosition);
					onMissionSelected((int)idPositionMissionSelected);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					mMissionAdapter.setSelectedTourneePosition(toPosition);
					onMissionSelected((int)idPositionMissionSelected);
				}
			  
			});
			mListViewMission.setDividerHeight(0);
			// The list shows mLinearLayoutEmptyView whenever the adapter has no rows; its text
			// depends on PAV mode, and its color contrasts with the configured filter background.
			mListViewMission.setEmptyView(mLinearLayoutEmptyView);

                if(isInPAVMode)
                    mTextViewNoMission.setText(TextManager.getInstance().convert("Aucune tournée"));
                else
                    mTextViewNoMission.setText(TextManager.getInstance().convert("Aucune mission"));
                mTextViewNoMission.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));

            int nbDone = 0;
			for(Mission m : mLstMission){
				if((m.getIDStatus() == 2) || (m.getIDStatus() == 3)){
					nbDone++;
				}
			}

			// In PAV mode with a full PAV configuration, the creation menu is requested when every
			// mission is done (status 2 or 3), or when there is no mission at all. For example, 4
			// missions all in status 3 give nbDone = 4 = size.
			if(mLstMission.size() > 0){
				idPositionMissionSelected = mLstMission.get(0).getIDOnDevice();

				if(isInPAVMode && (nbDone == mLstMission.size()) && DeviceConfigHelper.getInstance().isPavFullConf()){
					showMenuCreationMission();
				}
			}
			else{
				if(isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf()){
					showMenuCreationMission();
				}
			}
			String sNbTournees = TextManager.getInstance().convert("Nb Tournées") + " : " + nbDone + " / " + mLstMission.size();
			mTextViewNbMission.setText(sNbTournees);

		// Runs only after the adapter is set, because the selection calls the adapter and the list
		// view.
		if(mNeedToAutoSelectTournee) {
			setSelectionOnRightMission();
		}
		// Registration comes last, so missionReceived can only arrive once the views and the
		// adapter exist.
		MissionController.getManager().addOneParent(this);		
	}

	@Override
	public void onStart(){
		super.onStart();
		// Registration in onStart is paired with unregistration in onStop, so map-touch events
		// reach the list only while the fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop(){
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
	}

	/**
	 * Must be called before onActivityCreated to change whether the automatic selection is applied
	 * there.
	 */
	public void setNeedToAutoSelectTournee(boolean newValue) {
	    this.mNeedToAutoSelectTournee = newValue;
    }

	/**
	 * Picks the first mission in status 1 and, failing that, the first mission in status 0, using
	 * a single pass that keeps only the first index of each status.
	 */
	private void setSelectionOnRightMission(){
		Mission m;
		Mission mToSelect = null;
		Mission mToSelect2 = null;
		int index1 = -1, index2 = -1;
		for (int i = 0; i < mLstMission.size(); i++) {
			m = mLstMission.get(i);
			// The index1 < 0 and index2 < 0 tests keep the earliest match; later missions with the
			// same status are ignored.
			if (m.getIDStatus() == 1 && index1 < 0) {
				index1 = i;
				mToSelect = m;
			}
			if (m.getIDStatus() == 0 && index2 < 0) {
				index2 = i;
				mToSelect2 = m;
			}
		}
	    // Out of touch mode (requestFocusFromTouch) setSelection selects its row, which the
	    // OnItemSelectedListener hands to the parents: the mission in progress is selected on its
	    // own row. The first mission to start sits up to two rows below the top of the list: for
	    // example, index2 = 5 gives setSelection(3), and index2 = 1 gives setSelection(0).
	    if (index1 >= 0){
	    	mMissionAdapter.setSelectedTourneePosition(index1);

			mListViewMission.requestFocusFromTouch();
	    	mListViewMission.setSelection(index1);
			onMissionSelected(mToSelect.getIDOnDevice());
			idPositionMissionSelected = mToSelect.getIDOnDevice();
	    }
		else if(index2 > 0) {
			mMissionAdapter.setSelectedTourneePosition(index2);
			int offset = 2;
			if(index2 < offset)
				offset = index2;

			mListViewMission.requestFocusFromTouch();
			mListViewMission.setSelection(index2-offset);
			onMissionSelected(mToSelect2.getIDOnDevice());
			idPositionMissionSelected = mToSelect2.getIDOnDevice();
		} else {
            mListViewMission.requestFocusFromTouch();
			mListViewMission.setSelection(0);
			mMissionAdapter.setSelectedTourneePosition(0);
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// Removes any navigate item already in the menu, so the one inflated below is the only
		// one; a missing item is ignored.
		try {
			menu.removeItem(R.id.action_navigate);
		} catch (Exception e) {
		}

		
		inflater.inflate(R.menu.elt_search, menu);
		final MenuItem searchItem = menu.findItem(R.id.action_search);
		
		mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchItem.setTitle(TextManager.getInstance().convert("Rechercher"));
		mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
		
		// Search text field: no long click, no selection, no cursor
		SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
				
				
		mSearchView.setLongClickable(false);
		searchTextView.setLongClickable(false);
		searchTextView.setTextIsSelectable(false);
		searchTextView.setCursorVisible(false);
				
		// The keyboard shows a Done action; submitting and typing both go through onTextSearch.
		mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		
		if (mSearchView != null) {
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					// Each query filters the full mLstMission again, so deleting characters widens
					// the result.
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
		menu.findItem(R.id.action_navigate);

		mNavigateTo = menu.findItem(R.id.action_navigate);
		mNavigateTo.setTitle(TextManager.getInstance().convert("Naviguer vers"));

		// In PAV full-configuration mode, both the add item and the navigate item start hidden.
		if(isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf()){
			inflater.inflate(R.menu.elt_add, menu);
			menu.findItem(R.id.action_add);

			mNewMission = menu.findItem(R.id.action_add);
			mNewMission.setTitle(TextManager.getInstance().convert("Ajouter une nouvelle tournée"));
			mNewMission.setVisible(false);

			mNavigateTo.setVisible(false);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the navigate item returns true, meaning it is handled here. The add item triggers
		// the creation menu but still returns false, as any other item does.
		if(item.getItemId() == mNavigateTo.getItemId()){
			// The long id is turned into an int through a string; an id outside the int range
			// would throw NumberFormatException.
			Mission mission = MissionController.getManager().getMissionOfIdLocal(Integer.parseInt(idPositionMissionSelected + ""));
			if (mission != null) {
				double x;
				double y;
				Zone z;
				// The piloting-M theme guides to the mission's start zone, and every other theme
				// guides to its destination zone.
				if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M){
					z = ZoneManager.getInstance().getZoneOfID(mission.getIDZoneExp());
				}
				else{
					z = ZoneManager.getInstance().getZoneOfID(mission.getIdZoneDest());
				}

				// A zone is used only when both its latitude and longitude are non-zero. Otherwise
				// the mission's own X/Y strings are used, swapped and divided by 100000. For
				// example, Y = "4850000" gives x = 48.5.
				if(z != null && z.getLon()!=0 && z.getLat()!=0){
					x = z.getLat();
					y = z.getLon();
				}
				else if (!mission.getX().isEmpty()) {
					x = Double.parseDouble(mission.getY()) / 100000.0;
					y = Double.parseDouble(mission.getX()) / 100000.0;
				}
				else {
					x = 0.0;
					y = 0.0;
				}


				// Both coordinates being 0.0 means no usable position, either because there is no
				// zone and no X, or because the values themselves are zero. A popup is shown
				// instead of starting navigation.
				if (x == 0.0 && y == 0.0) {
					PilotingUtils.showPopUp(getActivity(),
							TextManager.getInstance().convert("Cette mission ne possède pas de coordonnées valides pour effectuer du guidage."), false);
				}
				else {
					// The class is recorded first so NavToManager knows which screen to come back
					// to, then navigation starts with x as latitude and y as longitude.
					NavToManager.getInstance().setClassToLaunch(this.getClass());
					NavToManager.getInstance().launchNavTo(x, y);
				}
			}
			return true;
		}
		else if(isInPAVMode && mNewMission != null && item.getItemId() == mNewMission.getItemId() && DeviceConfigHelper.getInstance().isPavFullConf()){
			showMenuCreationMission();
		}
		
		return false;
	}

	AlertDialog ad;
	RecyclerView mRecyclerViewMatieres;
    private CreateNewMissionTask mAsyncTaskCreateNewMission;
	/**
	 * Fills the dialog with a default name made of the vehicle id and the current time, e.g.
	 * "<vehicle>_05-03-2024_14:30". The material list holds a single "Tous" entry.
	 */
	private void addNewMissionWithPopUp(){
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View viewDialog = inflater.inflate(R.layout.dialog_create_tournee_bav, null);

		((TextInputLayout)viewDialog.findViewById(R.id.textInputLayoutMissionName)).setHint(TextManager.getInstance().convert("Nom de la tournée"));

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
		((EditText)viewDialog.findViewById(R.id.editTextMissionName)).setText(Global.sVehicleID+"_"+sdf.format(Calendar.getInstance().getTime()));

		mRecyclerViewMatieres = (RecyclerView) viewDialog.findViewById(R.id.recyclerMatieresBav);
        ArrayList<Matiere> listAllMatieres = new ArrayList<Matiere>();
		listAllMatieres.add(new Matiere(0, "Tous", "TOUS", ""));
		RecyclerMatieresBavAdapter rm = new RecyclerMatieresBavAdapter(listAllMatieres);
		mRecyclerViewMatieres.setAdapter(rm);


        mAsyncTaskCreateNewMission = new CreateNewMissionTask();
		ad = new AlertDialog.Builder(getActivity())
				.setTitle(TextManager.getInstance().convert("Créer une nouvelle tournée"))
				.setView(viewDialog)
				.setPositiveButton(TextManager.getInstance().convert("Créer une nouvelle tournée"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// An empty name shows a toast and reopens the same dialog, so the user
						// stays in creation until a name is entered or "Ne pas créer" is pressed.
						if (((EditText)ad.findViewById(R.id.editTextMissionName)).getText().toString().isEmpty()) {
							LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Merci de renseigner un nom de tournée"), Toast.LENGTH_SHORT);
							ad.dismiss();
							ad.show();
						}
					}
				})
				.setNeutralButton(TextManager.getInstance().convert("Ne pas créer"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ad.dismiss();
					}
				})
				.setCancelable(false)
				.show();
	}

    private void showWait() {
        showWaitOnCreatedMission(true);
    }

    /**
     * params[0] is the tour name and params[1] the theme id as text. A non-numeric theme id, or
     * any failure in createNewMission, is logged and gives a null mission.
     */
    private class CreateNewMissionTask extends AsyncTask<String, Void, Mission> {
        @Override
        protected Mission doInBackground(String... params) {
            Mission mission = null;
            try {
                mission = createNewMission(params[0], Integer.valueOf(params[1]));
            } catch (Exception e) {
				LOG.error("CreateNewMissionTask err=" + e.getMessage());
			}
			return mission;
        }

        @Override
        protected void onPostExecute(Mission mission) {
            // Runs on the UI thread, closes the dialog and rebuilds the list. A null mission makes
            // refreshListMission throw, and that error is only logged.
            try {
				ad.dismiss();
				refreshListMission(mission);
			} catch (Exception e) {
            	LOG.error("CreateNewMissionTask onPostExecute err=" + e.getMessage());
			}
		}
    }

	/**
	 * Builds a new mission that is not yet started (status 0), with the current date and time, the
	 * current GPS X/Y, and type "1". It is then stored in the manager and handed to
	 * InterfaceCreator.
	 */
	private Mission createNewMission(String sTourneeName, int idTheme){
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		DateFormat df2 = new SimpleDateFormat("HH:mm");
		Date dNow = new Date();

		UUID uuidLocalReference = UUID.randomUUID();
		String uuidToString = uuidLocalReference.toString();

		// The mission id is the hash of the UUID text with any minus sign removed. For example, a
		// hash of -12345 gives "12345", so different UUIDs can share an id.
		int h = uuidToString.hashCode();
		String id = "" + h;
		id = id.replaceAll("-", "");

		Mission missionTest = new Mission();
		missionTest.setIsCreatedOnTP(true);
		missionTest.setLibelle(sTourneeName);
		missionTest.setDateHeureDebTheo(dNow);
		missionTest.setIDStatus(0);
		missionTest.setIDMission(id);
		missionTest.setReferenceMission(uuidLocalReference.toString());

		missionTest.setLocalRef(uuidLocalReference.toString());
		// The device id comes from the manager, and the list, the selection and navigation all key
		// on it.
		missionTest.setIDOnDevice(MissionController.getManager().getNewIDOnDevice());

		missionTest.setTypeMission("1");
		missionTest.setIdTypeMission("1");
		missionTest.setComment("");
		missionTest.setX(String.valueOf(Gps.getInstance().getX()));
		missionTest.setY(String.valueOf(Gps.getInstance().getY()));
		missionTest.setHeureDebut(df2.format(Calendar.getInstance().getTime()));
		missionTest.setDateTheo(df.format(Calendar.getInstance().getTime()));
		missionTest.setHeureTheo(df2.format(Calendar.getInstance().getTime()));
		missionTest.setCodeDriver("");

		// In PAV full-configuration mode, the type becomes the CitiPAV type, and
		// Global.listOtGenerale is regenerated from every BAV with an empty material list.
		// getTypeMissionByCode must find "CitiPAV" or this throws.
		if(isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf()) {
            missionTest.setIdTypeMission(String.valueOf(TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV").getTypeMissionID()));
            Global.listOtGenerale = BavManager.generatelistOfOTwithBavByMatiere(
                    missionTest,
                    BavManager.getInstance().getAllBav(),
                    new ArrayList<Matiere>());
        }

		// The mission is added to the manager before InterfaceCreator runs, so a failure there is
		// logged but the mission still stays in the list.
		MissionController.getManager().addNewMission(missionTest);

		try {
			InterfaceCreator.getInstance().createMissionWithoutOt(missionTest, dNow.toString());
		} catch (Exception e) {
			LOG.error("Error when creating mission in InterfaceCreator : " + e.getMessage());
		}

		return missionTest;
	}
	
	/**
	 * Reloads the non-demo list, filters it by state, and selects the new mission. In PAV
	 * full-configuration mode the parents then auto-start it; otherwise they are told to stop
	 * waiting.
	 */
	private void refreshListMission(Mission tournee){
		mLstMission = MissionController.getManager().getAllMissionSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder());
		mLstMission = MissionController.getManager().getFilterMissionByEtat(mLstMission, "Etat", Global.isPilotingDevice());

		mMissionAdapter = new MissionAdapter(mAct, mLstMission);
		mListViewMission.setAdapter(mMissionAdapter);

		onMissionSelected(tournee.getIDOnDevice());
		if(isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf())
			onMissionAutoStart(tournee.getIDOnDevice());
		else
			showWaitOnCreatedMission(false);
	}
	
	/**
	 * Case-insensitive substring match on each mission's label; an empty text keeps every mission.
	 * Any error, such as a null label, is logged and the adapter keeps its previous rows.
	 */
	protected void onTextSearch(String newText) {
		String text2Search;
        
        try{
	        ArrayList<Mission> listMission = new ArrayList<Mission>();
			for(Mission mission : mLstMission){
				String value_of_column = mission.getLibelle();
				text2Search = newText.toLowerCase();
			    if(value_of_column.toLowerCase().contains(text2Search))
			    {
			    	listMission.add(mission);
			    }
			}
			
			mMissionAdapter.changeData(listMission);
			// Only on tablets does the selection follow the search. An empty query reapplies the
			// automatic selection; otherwise the first match is selected and reported to the
			// parents.
			if(Global.isTablet){
				if(newText.isEmpty()){
					setSelectionOnRightMission();
				}
				else{
					if(listMission.size()>0){
						mMissionAdapter.setSelectedTourneePosition(0);
						mListViewMission.requestFocusFromTouch();
						mListViewMission.setSelection(0);
						
						onMissionSelected(listMission.get(0).getIDOnDevice());
					}
				}
			}
        }
        catch (Exception e) {
			LOG.error("Error in onTextSearch : " + e.getMessage());

		}		
	}

	@Override
	public boolean onBackPressed() {
		// The adapter's info-mission fragments are removed before the default back handling runs.
		mMissionAdapter.removeFragmentsInfoMission();
		return super.onBackPressed();
	}

	/**
	 * Delivered on the main thread while the fragment is registered between onStart and onStop, so
	 * the touch state reaches the list view on the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Carto2DManager.CartoTouchedEvent event)
	{
		disableTouchScrollListView(event.isTouched());
	}

	public void disableTouchScrollListView(boolean disable) {
		// The map's touch state is passed to the list's requestDisallowInterceptTouchEvent, which
		// tells its parent views whether they may intercept touch events.
		mListViewMission.requestDisallowInterceptTouchEvent(disable);
	}
	  
	@Override
	  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
	    Animation anim;
	    	try {
	      // Only enter transitions with an animation resource get the listener.
	      // Global.animationInProgress is true from the animation's start to its end.
	      if (enter && nextAnim != 0) {
	        anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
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
	      }
	      return super.onCreateAnimation(transit, enter, nextAnim);
	    } catch (Exception e) {
			LOG.error("erreur animation " + e.getMessage());
		  // If loading fails, the default animation is tried next, and null (no animation) is
		  // returned if that also throws.
		  try{
			  return super.onCreateAnimation(transit, enter, nextAnim);
		  } catch (Exception ex)
		  {
			  return null;
		  }
		}
	  }
}
