/*
 * Shows the current mission's OTs in a ListView and reports the chosen OT to every registered
 * LstOtCallback; in PAV mode the rows are containers (BAV) instead of the mission's own OTs.
 * onActivityCreated reads the PAV flag from Global.tmpValues, builds the first list and adapter,
 * wires the click, scroll and focus listeners, optionally auto-selects an OT, and then calls
 * refreshList. mLstOT holds the unfiltered display list and mFilteredLstOT holds the list the
 * adapter shows, so click positions index into mFilteredLstOT. On CitiPAV devices, tapping,
 * scrolling or focusing the search field locks Global's OT-info refresh and suspends
 * SortBAVByPos_Thread; an idle scroll, a back press or leaving an empty search releases it.
 * Map-touch events arrive through the EventBus, which is registered only between onStart and
 * onStop.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.PavManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Pav;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.SortBAVByPos_Thread;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.OtAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.tournee.PopUpFragmentAddOt;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the PopUpFragmentAddOt.PopUpAddOtCallBack; closePopUp hides the pop-up frame and removes
 * the pop-up fragment.
 */
public class ListOtFragment extends FragmentAdapter implements PopUpFragmentAddOt.PopUpAddOtCallBack

{

	//=====================
	// Class variables
	//=====================

	/** The main log for use. */
	private static Logger LOG = LoggerFactory.getLogger(ListOtFragment.class);

	//=====================
	// Interfaces
	//=====================
	/**
	 * A callback interface to interact with the parent.<br/>
	 */
	public interface LstOtCallback
	{

		/**
		 * Called when an ot is selected on the list.<br/>
		 * 
		 * @param ot, the selected OT
		 */
		void onOtSelected(
				OT ot);

		/**
		 * Called after generateListBav has rebuilt the PAV-mode list, before the adapter is
		 * notified.
		 */
		void onBavListLoaded();
	}

	//=====================
	// Public variables
	//=====================

	public static ListView mListViewOt = null;

	//=====================
	// Private variables
	//=====================
	private View mDummedLayoutPopUp;

	/**
	 * Container shown by showPopUp and hidden by closePopUp, and its visibility follows
	 * isPopUpOpen.
	 */
	private FrameLayout frameLayoutPopUp;

	/**
	 * The fragment that closePopUp removes through the activity's fragment manager.
	 */
	private PopUpFragmentAddOt popUpFragmentAddOt;

	private LinearLayout linearLayoutOtList;

	protected MenuItem mNewOT = null;

	/**
	 * Set in onActivityCreated from the "ModulePavSelected" entry. It selects BAV lists over OT
	 * lists, the empty-view text, the asynchronous refresh path and whether the search cursor
	 * stays visible.
	 */
	private boolean isInPAVMode = false;

	private LinearLayout mLinearLayoutEmptyView;

	private MainActivity mAct;

	/**
	 * Listeners are notified in insertion order, and addOneParent keeps the list free of
	 * duplicates.
	 */
	private ArrayList<LstOtCallback> mParent = new ArrayList<LstOtCallback>();

	/**
	 * Unfiltered display list once a generate method has run; onTextSearch filters from it.
	 * generateListBav clears and refills the current object before replacing it with a new list.
	 */
	private ArrayList<OT> mLstOT = new ArrayList<OT>();

	/** variable d'affichage */
	private LinearLayout mLLBar;

	private ImageView mImageViewTruck;

	private ImageView mImageViewFlag;

	/**
	 * Bound only on CitiPAV devices and null otherwise; generateListBav sets its progress to the
	 * percentage of collected containers.
	 */
	private SeekBar mSeekBarAvancementTrn;

	private OtAdapter mOtAdapter;

	private TextView mTextViewNoOt;

	/** Champ de recherche */
	protected SearchView mSearchView = null;

	/**
	 * Last query typed or submitted; when it is empty, losing search focus releases the CitiPAV
	 * refresh lock.
	 */
	private String mText2Search = "";

	/**
	 * When true, onActivityCreated calls setSelectionOnRightOt, so setNeedToAutoSelect must be
	 * called before the activity is created to take effect.
	 */
	private boolean mNeedToAutoSelect = true;

	 /**
	  * Bound only on CitiPAV devices; it shows the collected count computed in generateListBav.
	  */
	 private TextView mTextviewNbContenantCollecter;
	 
	 private Switch mSwitchModeTriLstBAV;

	private Spinner SpinnerPAVProche;
	
	 private ArrayList<Integer> listIdPav;
	 
	 /**
	  * Cache built once by getFullBavList and returned unchanged on later calls.
	  */
	 private ArrayList<OT> mFullLstOT;
	 
	 /**
	  * The list the adapter currently shows, and item click positions index into it. The generate
	  * methods reset it to the full display list and onTextSearch narrows it.
	  */
	 private ArrayList<OT> mFilteredLstOT;
	 
	 /**
	  * Guard that makes repeated showPopUp or closePopUp calls no-ops.
	  */
	 private boolean isPopUpOpen =false;
	 
	 private boolean mIsTimerBavClickRun = false;
	
	 private AlertDialog ad;
	 /**
	  * Le handler qui sera instancié de le début à la fin de l'activité
	  */
	 private final Handler mHandler = new Handler();

	 private final int delay = 1 * 30000;
	//=====================
	// Overridden Methods
	//=====================

	public void addOneParent(
			final ListOtFragment.LstOtCallback pParent)
	{
		// The contains check means a callback added twice still receives one notification per
		// event.
		if (!this.mParent.contains(pParent))
		{
			this.mParent.add(pParent);
		}
	}

	public void removeOneParent(
			final ListOtFragment.LstOtCallback pParent)
	{
		// Removes the first equal entry, and a callback that is not registered leaves the list
		// unchanged.
		if (this.mParent.contains(pParent))
		{
			this.mParent.remove(pParent);
		}
	}

	private void onOtSelected(
			final OT pOT)
	{
		// Each registered callback receives the same OT, in registration order.
		for (final ListOtFragment.LstOtCallback OtCallback : this.mParent)
		{
			LOG.info("onOtSelected");
			OtCallback.onOtSelected(pOT);
		}
	}

	private void onBavListLoaded()
	{
		for (final ListOtFragment.LstOtCallback OtCallback : this.mParent)
		{
			LOG.info("onBavListLoaded");
			OtCallback.onBavListLoaded();
		}
		// on notifie l'adapter
		if(this.mOtAdapter != null) {
			this.mOtAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(
			final LayoutInflater pInflater,
			final ViewGroup pContainer,
			final Bundle pSavedInstanceState)
	{
		View vronCreateView;

		// Layout priority is smartphone, then CitiPAV, then the Alralio theme, then the default;
		// each layout is expected to provide the ids looked up below.
		if (Global.getIsPilotingSmartphone()) {
			vronCreateView = pInflater.inflate(R.layout.fragment_lst_ot_smart, pContainer, false);
		} else if (Global.isCitiPAVDevice()) {
			vronCreateView = pInflater.inflate(R.layout.fragment_lst_ot_citipav, pContainer, false);
		} else if (Global.isGeomobileDeviceWithAlralioTheme()){
			vronCreateView = pInflater.inflate(R.layout.fragment_lst_ot_alralio, pContainer, false);
		} else {
			vronCreateView = pInflater.inflate(R.layout.fragment_lst_ot, pContainer, false);
		}
		// Stored in the static field, so the most recently created view replaces any earlier one
		// for all instances.
		mListViewOt = (ListView) vronCreateView.findViewById(R.id.listViewMessage);
		mLinearLayoutEmptyView = (LinearLayout) vronCreateView.findViewById(R.id.emptyView);
		mTextViewNoOt = (TextView) vronCreateView.findViewById(R.id.textViewNoMessage);
		mLLBar = (LinearLayout) vronCreateView.findViewById(R.id.viewBar);
		mImageViewTruck = (ImageView) vronCreateView.findViewById(R.id.imageViewTruck);
		mImageViewFlag = (ImageView) vronCreateView.findViewById(R.id.imageViewFlag);
		frameLayoutPopUp = (FrameLayout) vronCreateView.findViewById(R.id.frameLayoutPopUp);
		linearLayoutOtList = (LinearLayout) vronCreateView.findViewById(R.id.linearLayoutOtList);


		// Theme 1 tiles the mission background horizontally. On CitiPAV, the progress
		// bar and collected-count views are bound.
		if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
			final Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.background_list_mission);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setTileModeX(Shader.TileMode.REPEAT);
			linearLayoutOtList.setBackground(drawable);
		}
		if (Global.isCitiPAVDevice()) {
			mSeekBarAvancementTrn = (SeekBar) vronCreateView.findViewById(R.id.seekBarAvancementTrn);
			mTextviewNbContenantCollecter = (TextView) vronCreateView.findViewById(R.id.textviewNbContenantCollecterLstOt);
		}

		return vronCreateView;
	}

	@Override
	public void onActivityCreated(
			final Bundle pSavedInstanceState)
	{
		super.onActivityCreated(pSavedInstanceState);

		// On récupère une référence à l'activité parent.
		this.mAct = (MainActivity) this.getActivity();
		setHasOptionsMenu(true);

		// A missing key means non-PAV mode; when the key is present, its value is cast to Boolean
		// and unboxed.
		if(Global.tmpValues.containsKey("ModulePavSelected")&&(Boolean)Global.tmpValues.get("ModulePavSelected")){
			isInPAVMode=true;
		}else{
			isInPAVMode=false;
		}
	
		// The PAV adapter is built on the current mLstOT object, which generateListBav clears and
		// refills in place before pointing mLstOT at a new list; the refreshList call at the end
		// of this method later hands the final list over through changeData.
		if(isInPAVMode){
			final boolean isMissionCreatedOnTP = MissionController.getManager().getCurrentMission().isCreatedOnTP();
			this.mOtAdapter = new OtAdapter(this.mAct, this.mLstOT, true, isMissionCreatedOnTP);
			this.generateListBav();
			mTextViewNoOt.setText(TextManager.getInstance().convert("Aucun contenant"));
		}else{
			this.generateListOt();
			this.mOtAdapter = new OtAdapter(this.mAct, this.mLstOT);
			mTextViewNoOt.setText(TextManager.getInstance().convert("Aucun OT"));
		}
		this.mListViewOt.setAdapter(this.mOtAdapter);

		this.mListViewOt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					final AdapterView<?> pParent,
					final View pView,
					final int pPosition,
					final long pId)
			{

				try
				{

					// The position comes from the adapter fed with mFilteredLstOT, so the lookup
					// uses the filtered list; a failed lookup falls into the catch and is only
					// logged.
					onOtSelected(ListOtFragment.this.mFilteredLstOT.get(pPosition));
					mOtAdapter.setSelectedOtPosition(pPosition);
					if (Global.isCitiPAVDevice()) {
						// On CitiPAV a tap locks the OT-info refresh and suspends the BAV sort for
						// the time getTimeToRefreshLstBAVOnClick returns.
						lockRefreshInfoOtAuto(true);
					}

				} catch (final Exception e)
				{
					LOG.error("updateInfoBavPlusProche err " + e.getMessage());
				}
			}
		});
		// The empty view, with its "Aucun OT" or "Aucun contenant" text, appears when the adapter
		// has no rows.
		this.mListViewOt.setEmptyView(this.mLinearLayoutEmptyView);

		this.mListViewOt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					Log.d("mListViewOtfocus", "mListViewOt focus loosed");
				}
				else {
					Log.d("mListViewOtfocus", "mListViewOt focused");
				}
			}
		});

		mListViewOt.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (Global.isCitiPAVDevice()) {
					// While the list moves, sorting is suspended with no time limit. When
					// scrolling becomes idle, it is released and then suspended again through
					// suspendSortTemporaly with the click delay, so automatic sorting returns only
					// after that delay.
					if(scrollState!=AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						lockRefreshInfoOtAuto(false);
					}else {
						unlockRefreshInfoOtAuto();
						lockRefreshInfoOtAuto(true);
					}
					LOG.error("mListViewOt.onScrollStateChanged : scrollState= "+scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});

		// Selectionner le bon Item
		if (this.mNeedToAutoSelect) {
			this.setSelectionOnRightOt();
		}
		// CitiPAV uses green truck and flag icons and a disabled seek bar. Other devices get the
		// loading icons, except under the ID_APP_THEME_PILOTING_M icon theme, which keeps the
		// layout's own images.
		if(Global.isCitiPAVDevice()){
			mImageViewTruck.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_little_truck_vert));
			mImageViewFlag.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_little_finish_vert));
			mSeekBarAvancementTrn.setEnabled(false);
		}else{
			if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() != DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
				mImageViewTruck.setImageDrawable(this.getResources().getDrawable(R.drawable.camion_chargement));
				mImageViewFlag.setImageDrawable(this.getResources().getDrawable(R.drawable.drapeau_chargement));
			}

		}

		// GENERER LA LISTE
		this.refreshList();
	}

	/**
	 * Returns false in every case; on CitiPAV it first releases the sort and refresh locks.
	 */
	@Override
	public boolean onBackPressed() {
		Log.d("OnBP_LSTOTF", "onBackPressed: ListOTFragment");
		if (Global.isCitiPAVDevice()) {
			Log.d("OnBP_LSTOTF", "onBackPressed: ListOTFragment reactiv tri auto");
			unlockRefreshInfoOtAuto();
		}
		return false;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registration here and removal in onStop pair up, so onEvent receives events only while
		// the fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	//=====================
	// Public Methods
	//=====================

	public void setNeedToAutoSelect(
			final boolean pNeedToAutoSelect)
	{
		this.mNeedToAutoSelect = pNeedToAutoSelect;
	}

	//=====================
	// Private Methods
	//=====================

	private void setSelectionOnRightOt(){

		// Trace for non-CitiPAV states [0,3,4,1,2]: i0 marks the first waiting OT (state 0), i1
		// selects index 1 (state 3), i2 moves it to 2 (state 4), and i3 (state 1) selects 3 and
		// stops the loop. A state-3 OT is taken only if nothing was selected earlier, and later 4,
		// 5 or 6 override it. Without any candidate, the first state-0 OT is used if it is past
		// row 0, and row 0 is used otherwise.
		if(mFilteredLstOT != null) {
			int indexOTSelected = -1;
			OT tmpOTSelected = null;
			int firstOtWaitingPosition = -1;
			OT tmpOTWaiting = null;
			int lastOtPoso = -1;
			for (int i = 0; i < mFilteredLstOT.size(); i++) {
				final OT ot = mFilteredLstOT.get(i);
				if (ot.getState() == 1 || ot.getState() == 4 || ot.getState() == 5 || ot.getState() == 6
						|| (ot.getState() == 3 && indexOTSelected < 0 && !Global.isCitiPAVDevice())) {

					indexOTSelected = i;
					tmpOTSelected = ot;
				}
				if ((ot.getState() == 0) && (firstOtWaitingPosition < 0)) {
					firstOtWaitingPosition = i;
					tmpOTWaiting = ot;

				}
				if (ot.getState() == 1) {
					lastOtPoso = i;
					tmpOTWaiting = ot;
					break;

				}
			}
			// sans OT à l'état 1, on se rabat sur le premier OT à l'état 0
			if (lastOtPoso < 0) {
				lastOtPoso = firstOtWaitingPosition;
			}
			//
			if (indexOTSelected >= 0) {

				// On sélectionne l'OT correspondant
				this.mOtAdapter.setSelectedOtPosition(indexOTSelected);
				// Scrolls so the chosen row sits up to two rows below the top. For example, index
				// 5 gives setSelection(3) and index 1 gives setSelection(0).
				int decal = 2;
				if (indexOTSelected < 2) {
					decal = indexOTSelected;
				}
				this.mListViewOt.requestFocusFromTouch();
				this.mListViewOt.setSelection(indexOTSelected - decal);
				this.onOtSelected(tmpOTSelected);
				// On est sélectionnés au dessus de l'OT (si possible) pour aider à la visibilité
			} else if (lastOtPoso > 0) {

				// On sélectionne l'OT correspondant
				this.mOtAdapter.setSelectedOtPosition(lastOtPoso);
				int decal = 2;
				if (lastOtPoso < 2) {
					decal = lastOtPoso;
				}
				this.mListViewOt.requestFocusFromTouch();
				this.mListViewOt.setSelection(lastOtPoso - decal);
				this.onOtSelected(tmpOTWaiting);
				// On est sélectionnés au dessus de l'OT (si possible) pour aider à la visibilité

			} else {

				// On est sur la premire
				this.mListViewOt.requestFocusFromTouch();
				this.mListViewOt.setSelection(0);
				this.mOtAdapter.setSelectedOtPosition(0);
				// Row 0 is highlighted even on an empty list, but callbacks fire only when an OT
				// exists.
				if (!this.mFilteredLstOT.isEmpty()) {
					this.onOtSelected(this.mFilteredLstOT.get(0));
				}
			}
		}
	}

	/**
	 * Builds the OT-mode list and redraws mLLBar with one coloured cell per OT. It does nothing
	 * when there is no current mission. Exceptions are only logged, leaving the fields as far as
	 * the method got.
	 */
	private void generateListOt()
	{
		try
		{
			// Cleared first so a refresh does not append a second set of cells.
			this.mLLBar.removeAllViews();

			if (MissionController.getManager().getCurrentMission() != null) {
				if(MissionController.getManager().getCurrentMission().isCreatedOnTP()){
					this.mLstOT = Global.listOtGenerale;
				}else{
					// The mission type id is parsed with Integer.parseInt, and a non-numeric id
					// throws NumberFormatException, which is caught below.
					if((this.isInPAVMode)&&TypeMissionManager.getInstance().isTypePAV(Integer.parseInt(MissionController.getManager().getCurrentMission().getIdTypeMission()))){
						//mission modèle typePAV
						final ArrayList<Pav> listPavFiltre = new ArrayList<Pav>();
						for(final Pav pav:PavManager.getInstance().getAllPav()){
							for(final OT ot:MissionController.getManager().getCurrentMission().getListOT()){
								if(ot.getIDObj() == pav.getID()){
									listPavFiltre.add(pav);
								}
							}
						}
						this.mLstOT = PavManager.getInstance().generatelistOfOTwithPavInformations(MissionController.getManager().getCurrentMission());

					}else{
						//cas normal
						this.mLstOT = MissionController.getManager().getCurrentMission().getListOTByOrder();
					}
				}
				final ArrayList<OT> lstOtToDisplay = new ArrayList<OT>();
				int indexOT = 0;

				if (this.mLstOT.size() >= 1) {
					// A first OT named "chgt_generated" is left out of the bar and the display
					// list; only the head position is checked.
					if (this.mLstOT.get(0).getNom().equals("chgt_generated")) {
						indexOT++;
					}
					for (; indexOT < this.mLstOT.size(); indexOT++) {
						lstOtToDisplay.add(this.mLstOT.get(indexOT));
						// Add data source in array list
						final OT ot = this.mLstOT.get(indexOT);
						final View lb = new View(this.mAct);
						// Width 0 with weight 1 gives each cell an equal share of the bar, so with
						// 8 OTs each cell takes one eighth.
						final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);

						lb.setLayoutParams(params);

						// Cell colour by state: 2 is green, 7 amber, 3 red, 0 light grey, and any
						// other value blue.
						if (ot.getState() == 2) {
							lb.setBackgroundColor(this.mAct.getResources().getColor(R.color.spinner_color_green));
						}
						else if (ot.getState() == 7) {
							lb.setBackgroundColor(this.mAct.getResources().getColor(R.color.dark_primary_amber));
						} else if (ot.getState() == 3) {
							lb.setBackgroundColor(this.mAct.getResources().getColor(R.color.spinner_color_red));
						}
						else if (ot.getState() == 0) {
							lb.setBackgroundColor(this.mAct.getResources().getColor(R.color.grey_piloting_light));
						} else {
							lb.setBackgroundColor(this.mAct.getResources().getColor(R.color.spinner_color_blue));
						}
						this.mLLBar.addView(lb);
					}
				}

				// The bar is drawn from getListOTByOrder, while the rows shown come from
				// getListOTByFictifOrder.
				this.mLstOT = MissionController.getManager().getCurrentMission().getListOTByFictifOrder();
				final ArrayList<OT> lstOtToDisplayFictive = new ArrayList<OT>();
				indexOT = 0;
				if (this.mLstOT.size() >= 1) {
					if (this.mLstOT.get(0).getNom().equals("chgt_generated")) {
						indexOT++;
					}
					for (; indexOT < this.mLstOT.size(); indexOT++) {
						lstOtToDisplayFictive.add(this.mLstOT.get(indexOT));
					}
				}
				this.mLstOT = lstOtToDisplayFictive;
				// Both fields point to the same list object, so the view starts unfiltered.
				mFilteredLstOT = lstOtToDisplayFictive;

			}
		} catch (final Exception e)
		{
			LOG.error("error generateListOt in ListOtFragment : " + e.getMessage());
		}

	}

	/**
	 * Builds OTs for every active BAV of the current mission, passing an empty Matiere list, and
	 * keeps them in mFullLstOT. GenerateListBavTAsk calls this on a pool thread, so the first
	 * build does not have to run on the main thread.
	 */
	private ArrayList<OT> getFullBavList() {
		if(mFullLstOT == null) {
			mFullLstOT = BavManager.generatelistOfOTwithBavByMatiere(MissionController.getManager().getCurrentMission(), BavManager.getInstance().getAllBavActif(), new ArrayList<Matiere>());
		}
		return mFullLstOT;
	}

	/**
	 * Rebuilds the PAV-mode list in two passes. The first pass fills mLstOT from the chosen source
	 * to count collected containers for the progress widgets. The second takes the display order
	 * and becomes the list shown. It ends by notifying callbacks and the adapter, and does nothing
	 * without a current mission.
	 */
	private void generateListBav(){
		if (MissionController.getManager().getCurrentMission() != null) {

			boolean isMissionCreatedOnTP = MissionController.getManager().getCurrentMission().isCreatedOnTP();

			if(mLstOT == null) {
				mLstOT = new ArrayList<>();
			}

			mLstOT.clear(); // On se sert de cet array list comme du "cache" où seront affichés les bavs voulus.

			// Source priority: all active BAVs when Global.shouldDisplayAllBav is set, else
			// Global.listOtGenerale for a TP-created mission that is not a model, else the
			// mission's ordered OTs.
			if(Global.shouldDisplayAllBav){
				mLstOT.addAll(getFullBavList());
			}
			else if(isMissionCreatedOnTP && !MissionController.getManager().getCurrentMission().isMissionModele()) {

				mLstOT.addAll(Global.listOtGenerale);
			}
			else{
				mLstOT.addAll(MissionController.getManager().getCurrentMission().getListOTByOrder());
			}


			final ArrayList<OT> lstOtToDisplay = new ArrayList<OT>();

			int indexOT = 0;
			int avancementTrn = 0;
			int nbContenantCollected = 0;
			if (this.mLstOT.size() >= 1) {
				if (this.mLstOT.get(0).getNom().equals("chgt_generated")) {
					indexOT++;
				}

				for (; indexOT < this.mLstOT.size(); indexOT++) {
					lstOtToDisplay.add(this.mLstOT.get(indexOT));
					// Add data source in array list
					final OT ot = this.mLstOT.get(indexOT);
					// States 2 and 7 both count as collected.
					if ((ot.getState() == 2) || (ot.getState() == 7)) {
						nbContenantCollected++;
					}
				}
				// Integer percentage of collected items, truncated. The divisor leaves out a skipped
				// "chgt_generated" head. Example: 3 of 8 gives 37.
				avancementTrn = lstOtToDisplay.isEmpty() ? 0 : (nbContenantCollected * 100) / lstOtToDisplay.size(); // % Avencement tournée
				// Null checks are needed because these widgets are bound only on CitiPAV devices.
				if (mSeekBarAvancementTrn != null) {
					mSeekBarAvancementTrn.setProgress(avancementTrn);
				}
				if (mTextviewNbContenantCollecter != null) {
					mTextviewNbContenantCollecter.setText(TextManager.getInstance().convert("Nb. contenants collectés") + " : " + nbContenantCollected);
				}

			}


			// For display, TP-created missions use the full BAV list or Global.listOtGenerale
			// whether or not they are models, and other missions use getListOTByFictifOrder.
			if(isMissionCreatedOnTP) {
				if(Global.shouldDisplayAllBav){
					this.mLstOT = getFullBavList();
				}
				else{
					this.mLstOT = Global.listOtGenerale;
				}
			}
			else{
				this.mLstOT = MissionController.getManager().getCurrentMission().getListOTByFictifOrder();
			}
			final ArrayList<OT> lstOtToDisplayFictive = new ArrayList<OT>();
			indexOT = 0;
			if (this.mLstOT.size() >= 1) {
				if (this.mLstOT.get(0).getNom().equals("chgt_generated")) {
					indexOT++;
				}
				for (; indexOT < this.mLstOT.size(); indexOT++) {
					lstOtToDisplayFictive.add(this.mLstOT.get(indexOT));
				}
			}
			this.mLstOT = lstOtToDisplayFictive; // ... qui seront ensuite tout simplement affichés dans la liste déroulante.
			this.mFilteredLstOT = lstOtToDisplayFictive;

			// Runs on the caller's thread; coming from GenerateListBavTAsk, that is the main
			// thread in onPostExecute.
			onBavListLoaded();

		}
	}

	/**
	 * Fills the full BAV cache on a pool thread only when shouldDisplayAllBav is set, then
	 * rebuilds the list and hands it to the adapter on the main thread. onPostExecute does nothing
	 * unless the fragment is resumed, so a result that arrives after a pause or destroy is
	 * dropped.
	 */
	private class GenerateListBavTAsk extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			if(Global.shouldDisplayAllBav) {
				getFullBavList();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if(isResumed()) {
				generateListBav();
				mOtAdapter.changeData(mLstOT);
			}
		}
	}

	/**
	 * Rafraichir la liste des OT
	 */
	@Override
	public void refreshList()
	{
		// PAV mode refreshes asynchronously on THREAD_POOL_EXECUTOR, so overlapping refreshes can
		// run in parallel. OT mode rebuilds and updates the adapter synchronously.
		if(this.isInPAVMode){
			new GenerateListBavTAsk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			this.generateListOt();

			// When a mission exists, generateListOt left mLstOT equal to mFilteredLstOT, so this
			// shows every row and drops any search filter from the view while mText2Search keeps
			// its value.
			this.mOtAdapter.changeData(this.mLstOT);
		}
	}

	/**
	 * Scrolls to and highlights pPos without notifying any callback, and errors are only logged.
	 */
	public void selectItemAtPosition(final int pPos)
	{
		try
		{
			this.mListViewOt.requestFocusFromTouch();
			this.mListViewOt.setSelection(pPos);
			this.mOtAdapter.setSelectedOtPosition(pPos);
		} catch (final Exception pE)
		{
			LOG.error("error LIstOtFragment selectItemAtPosition : " + pE.getMessage());
		}

	}

	@Override
	public void onCreateOptionsMenu(
			final Menu pMenu,
			final MenuInflater pInflater)
	{
		pInflater.inflate(R.menu.elt_search, pMenu);

		final MenuItem action_search = pMenu.findItem(R.id.action_search);

		action_search.setTitle(TextManager.getInstance().convert("Rechercher"));
		action_search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// MenuItemCompat returns the item's action view, which is cast to the AndroidX SearchView.
		this.mSearchView = (SearchView) MenuItemCompat.getActionView(action_search);
		this.mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
		final SearchView.SearchAutoComplete txtSearch = ((SearchView.SearchAutoComplete) this.mSearchView.findViewById(R.id.search_src_text));
		this.mSearchView.setLongClickable(false);
		// Long click and text selection are turned off on the search field, and outside PAV mode
		// its cursor is hidden as well.
		txtSearch.setLongClickable(false);
		txtSearch.setTextIsSelectable(false);
		if (!this.isInPAVMode)
		{
			txtSearch.setCursorVisible(false);
		}

		if (this.mSearchView != null)
		{
			// Both submitting and each text change filter the list at once through onTextSearch.
			this.mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()

			{

				@Override
				public boolean onQueryTextSubmit(
						final String query)
				{
					ListOtFragment.this.mText2Search = query;
					ListOtFragment.this.onTextSearch(ListOtFragment.this.mText2Search);
					return true;
				}

				@Override
				public boolean onQueryTextChange(
						final String newText)
				{
					ListOtFragment.this.mText2Search = newText;
					ListOtFragment.this.onTextSearch(ListOtFragment.this.mText2Search);
					return true;
				}
			});
			this.mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean isInFocus) {

					// Gaining focus suspends sorting with no time limit, the same way a scroll in
					// motion does.
					if(Global.isCitiPAVDevice()) {
						if (isInFocus) {
							//stop mise à jour liste bav
							lockRefreshInfoOtAuto(false);
						} else {
							//on test si filtre ou pas avant de débloquer le tri auto
							if (ListOtFragment.this.mText2Search.equals("")) {
								//on le débloque que si pas de filtrage dans la liste
								Log.d("lstBAv", "onFocusChange: mText2Search vide . unlock refresh auto");
								unlockRefreshInfoOtAuto();
							} else {
								Log.d("lstBAv", "onFocusChange: mText2Search not vide . no unlock refresh auto");
							}
						}
					}
				}
			});
		}
		super.onCreateOptionsMenu(pMenu, pInflater);
	}

	/**
	 * Filtrage du text
	 *
	 * @param pSearch
	 */
	protected void onTextSearch(
			final String pSearch)
	{
		// Does a case-insensitive substring match of each OT name from mLstOT against the query,
		// so an empty query keeps every OT and "rue" matches "Rue Haute". Lower-casing uses the
		// default locale. A null name or list lands in the catch and is logged.
		try
		{
			this.mFilteredLstOT = new ArrayList<OT>();

			for (final OT ot : this.mLstOT)
			{
				if (ot.getNom().toLowerCase().contains(pSearch.toLowerCase()))
				{
					this.mFilteredLstOT.add(ot);

				}
			}
			this.mOtAdapter.changeData(this.mFilteredLstOT);
			// Only tablets update the selection after filtering. An empty query reruns
			// auto-selection, and otherwise the first match is highlighted and reported to the
			// callbacks.
			if (Global.isTablet)
			{

				if (pSearch.isEmpty())
				{
					this.setSelectionOnRightOt();

				}
				else {
					if (this.mFilteredLstOT.size() > 0) {
						this.mOtAdapter.setSelectedOtPosition(0);
						this.mListViewOt.setSelection(0);
						this.onOtSelected(this.mFilteredLstOT.get(0));
					}
				}
			}
		}
		catch (final Exception e){LOG.error("Error in onTextSearch : "+e.getMessage());}
	}

	@Override
	public Class<? extends FragmentAdapter> whoIsPrevious()
	{
		// Returns SelectTourneeFragment as the screen that precedes this one.
		return SelectTourneeFragment.class;
	}

	@Override
	public void onSaveInstanceState(
			final Bundle outState)
	{
		try
		{
			super.onSaveInstanceState(outState);
			// Stores this fragment in the bundle under the class name, so the fragment manager can
			// hand back the same instance on restore; failures are only logged.
			this.getActivity().getSupportFragmentManager().putFragment(outState, ListOtFragment.class.getName(), this);
		} catch (final Exception e)
		{

			LOG.error("OnSaveInstanceState error : " + e.getMessage());
		}
	}

	private void showPopUp() {

		// Enables the frame and shows it with a 300 ms bottom-to-top animation.
		if(isPopUpOpen){
			return; // ne pas ré-afficher la pop up si elle est déjà ouverte.
		}
		isPopUpOpen = true;
		frameLayoutPopUp.setEnabled(true);

		frameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));

		frameLayoutPopUp.setVisibility(View.VISIBLE);
	}

	@Override
	public void closePopUp() {

		// Does nothing when the pop-up is not open; otherwise it hides the frame with a 300 ms
		// animation and commits the removal of popUpFragmentAddOt.
		if(!isPopUpOpen){
			return;
		}
		isPopUpOpen = false;

		frameLayoutPopUp.setEnabled(false);

		frameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0, 0));

		frameLayoutPopUp.setVisibility(View.INVISIBLE);
		mAct.getSupportFragmentManager().beginTransaction().remove(this.popUpFragmentAddOt).commit();
	}


	//=====================================================================================================

	/**
	 * Called when an event of the type CartoTouchedEvent is posted.<br/>
	 *
	 * @param pEvent the event holding the displacement vector from the initial position
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(
			final Carto2DManager.CartoTouchedEvent pEvent)
	{
		// Passes the map's touch state to the list's requestDisallowInterceptTouchEvent: true
		// while the map is touched and false once it is released.
		disableTouchScrollListView(pEvent.isTouched());

	}

	public void disableTouchScrollListView(
			final boolean pDisable)
	{
		ListOtFragment.this.mListViewOt.requestDisallowInterceptTouchEvent(pDisable);

	}

	@Override
	public void onDestroyView(){

		// Detaches the adapter from the static list view and removes the bar cells before the view
		// hierarchy is torn down.
		if(ListOtFragment.mListViewOt!=null) {
			ListOtFragment.mListViewOt.setAdapter(null);
			ListOtFragment.mListViewOt.destroyDrawingCache();
		}
		if (this.mLLBar != null) {
			this.mLLBar.removeAllViews();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy(){
		// Clears the adapter, the list, the bar and the static list view. A GenerateListBavTAsk
		// finishing after this point is stopped by its isResumed check.
		if(this.mOtAdapter != null){
			this.mOtAdapter = null;
		}
		if(ListOtFragment.mListViewOt!=null) {
			ListOtFragment.mListViewOt = null;
		}
		if(this.mLstOT != null){
			this.mLstOT = null;
		}
		if(this.mLLBar != null){
			this.mLLBar = null;
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Resumes the BAV sort and clears Global's OT-info refresh lock; an exception from either call
	 * is only logged.
	 */
	private void unlockRefreshInfoOtAuto() {
		try {

			SortBAVByPos_Thread.getInstance().setIsSortSuspended(false);
			Global.setIsRefreshInfoOtLocked(false);
			LOG.error("unlockRefreshInfoOtAuto not auto : set time to 30s ");
		}catch (final Exception pE)
		{
			LOG.error("unlockRefreshInfoOtAuto : runnable err :"+pE.getMessage());
		}
	}
	/**
	 * Always sets the refresh lock. When pIsAuto is true, sorting is suspended through
	 * suspendSortTemporaly for getTimeToRefreshLstBAVOnClick; when it is false, sorting stays
	 * suspended until unlockRefreshInfoOtAuto. Item taps and idle scrolls pass true, while
	 * scrolling in motion and search focus pass false.
	 */
	private void lockRefreshInfoOtAuto(boolean pIsAuto) {
		try
		{

			Global.setIsRefreshInfoOtLocked(true);
			if(pIsAuto) {
				LOG.error("lockRefreshInfoOtAuto auto unlock : set time to 30s ");
				SortBAVByPos_Thread.getInstance().suspendSortTemporaly(DeviceConfigHelper.getInstance().getTimeToRefreshLstBAVOnClick());
			}
			else{
				LOG.error("lockRefreshInfoOtAuto not auto unlock: set time to 30s ");
				SortBAVByPos_Thread.getInstance().setIsSortSuspended(true);
			}
		}catch (final Exception pE)
		{
			LOG.error("lockRefreshInfoOtAuto : set time to 30s err :"+pE.getMessage());
		}
	}

}
