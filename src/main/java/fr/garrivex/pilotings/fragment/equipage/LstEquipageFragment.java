/*
 * Shows the crew members available at the current step of the parent SelectEquipageFragment and
 * reports the one picked to every registered LstEquipageCallback. onCreateView binds the views,
 * then onActivityCreated reads the parent's step and calls one show method. Each show method
 * replaces mLstEquipier with lists from EquipageManager and builds a new EquipierAdapter over it.
 * Row clicks and search matches both go through the private onEquipageSelected, which passes the
 * member id to each listener. The search box filters the full mLstEquipier by name into the
 * adapter, so mLstEquipier stays the unfiltered list for the step.
 */
package fr.garrivex.pilotings.fragment.equipage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.EquipierAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class LstEquipageFragment extends FragmentAdapter {
	private MainActivity mAct;
	private static Logger LOG = LoggerFactory
			.getLogger(LstEquipageFragment.class);
	private ArrayList<Equipier> mLstEquipier;
	/**
	 * Listeners that receive the selected member id; addOneParent and removeOneParent keep each
	 * one in the list at most once.
	 */
	private ArrayList<LstEquipageCallback> mParent = new ArrayList<LstEquipageFragment.LstEquipageCallback>();
	private EquipierAdapter mEquipierAdapter;
	private ListView mListViewEquipage;
	private LinearLayout mLinearLayoutEmptyView;
	private LinearLayout mLinearLayoutInfoEquipier;
	private TextView mTextViewMatriculeEquipier;
	private TextView mTextViewNbEquipier;
	private TextView mTextViewTitreLstEquipage;
	protected SearchView mSearchView = null;
	/**
	 * Holds the last query text; both submit and each keystroke update it.
	 */
	private String mText2Search = "";

	/**
	 * Add one parent to send equipageSelected
	 * 
	 * @param parent
	 */
	public void addOneParent(LstEquipageCallback parent) {
		// Uses contains, which relies on equals, so registering the same listener again is ignored
		// and it is called only once per selection.
		if (!mParent.contains(parent))
			mParent.add(parent);
	}

	/**
	 * Remove one parent to send equipageSelected
	 * 
	 * @param parent
	 */
	public void removeOneParent(LstEquipageCallback parent) {
		if (mParent.contains(parent))
			mParent.remove(parent);
	}

	/**
	 * Public interface to send ID Equipage to parents
	 */
	public interface LstEquipageCallback {
		public abstract void onEquipageSelected(int id);
	}

	/**
	 * Method to send back id equipage to parent
	 * 
	 * @param id
	 */
	private void onEquipageSelected(int id) {
		// Listeners are called in the order they were registered.
		for (LstEquipageCallback l : mParent)
			l.onEquipageSelected(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.fragment_lst_equipage_alralio,
				container, false);
		mListViewEquipage = (ListView) view
				.findViewById(R.id.listViewEquipage);
		mLinearLayoutEmptyView = (LinearLayout) view
				.findViewById(R.id.emptyView);
		mLinearLayoutInfoEquipier = (LinearLayout) view
				.findViewById(R.id.linearLayoutInfoEquipier);
		mTextViewMatriculeEquipier = (TextView) view
				.findViewById(R.id.textViewMatriculeEquipier);
		mTextViewNbEquipier = (TextView) view
				.findViewById(R.id.textViewNbEquipier);
		mTextViewTitreLstEquipage = (TextView) view
				.findViewById(R.id.textViewTitreLstEquipage);
		((View) view.findViewById(R.id.viewDivider))
				.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the hosting activity to be a MainActivity; any other host throws
		// ClassCastException here.
		mAct = (MainActivity) getActivity();
		mAct.setLogoAndTitleBarState(null, true);
		setRetainInstance(false);
		// Without this call the fragment manager never calls onCreateOptionsMenu, so the search
		// field would not appear.
		setHasOptionsMenu(true);
		// Si c'est le premier step les conducteurs disponibles
		if (((SelectEquipageFragment) getParentFragment())
				.getActualStep() == SelectEquipageFragment.STEP_CONDUCTEUR_CHOICE) {
			// The step sets the title and chooses the data source. Each show method then sets the
			// title again through updateLibelleTitre, using the same step test.
			mTextViewTitreLstEquipage
					.setText(TextManager.getInstance().convert(
							"Sélectionnez un conducteur"));
			showEquipierConducteur();
		} else if (((SelectEquipageFragment) getParentFragment())
				.getActualStep() == SelectEquipageFragment.STEP_RIPEURS_CHOICE) {
			mTextViewTitreLstEquipage
					.setText(TextManager.getInstance().convert(
							"Sélectionnez un ripeur"));
			showEquipierRipeur();
		} else {
			mTextViewTitreLstEquipage
					.setText(TextManager.getInstance().convert(
							"Sélectionnez un accompagnant"));
			// Any step other than the driver and ripeur steps falls here and lists both roles.
			showAllEquipiers();
		}

		mListViewEquipage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1,
					int position, long id) {
				// The id is the row id the ListView takes from the adapter, cast to int. Listeners
				// receive it before the highlighted row changes.
				onEquipageSelected((int) id);
				mEquipierAdapter.setSelectedEquipierPosition(position);
			}
		});
		mListViewEquipage.setDividerHeight(0);
		// ListView shows this layout in place of the list whenever the adapter holds no items.
		mListViewEquipage.setEmptyView(mLinearLayoutEmptyView);
		mTextViewMatriculeEquipier.setText(TextManager.getInstance()
				.convert("Aucun équipier"));
		// The text colour is chosen to contrast with the configured background. Color.parseColor
		// throws IllegalArgumentException if the configured string is not a colour.
		mTextViewMatriculeEquipier.setTextColor(GraphicTools
				.getContrastColor(Color.parseColor(DeviceConfigHelper
						.getInstance().getBackgroundColorFilter())));
		mLinearLayoutInfoEquipier.setVisibility(View.GONE);
	}

	/**
	 * Method to set data to listView
	 */
	private void changeListViewData() {
		// The show methods are public and can run before onCreateView has bound the list. In that
		// case the data is kept in mLstEquipier but not displayed.
		if (mListViewEquipage == null) {
			return;
		}
		// A new adapter is built on every call, so any earlier highlighted position is dropped.
		mEquipierAdapter = new EquipierAdapter(mAct, mLstEquipier);
		mListViewEquipage.setAdapter(mEquipierAdapter);
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		try {
			// Removes the navigate entry if the menu has it; any exception is ignored so that
			// inflating the search menu still goes ahead.
			menu.removeItem(R.id.action_navigate);
		} catch (Exception e) {
		}
		inflater.inflate(R.menu.elt_search, menu);

		mSearchView = (SearchView) MenuItemCompat.getActionView(menu
				.findItem(R.id.action_search));
		mSearchView.setQueryHint(TextManager.getInstance()
				.convert("Rechercher")
				+ "...");
		// search_src_text is the id of the AppCompat SearchView's inner text field.
		SearchView.SearchAutoComplete search_text = (SearchView.SearchAutoComplete) mSearchView
				.findViewById(R.id.search_src_text);
		mSearchView.setLongClickable(false);
		search_text.setLongClickable(false);
		// Turns off text selection, long-press and the cursor in the search field, so the only
		// input is typed text.
		search_text.setTextIsSelectable(false);
		search_text.setCursorVisible(false);

		if (mSearchView != null) {
			// Filtering runs on every keystroke as well as on submit, so the list follows the
			// query as it is typed.
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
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
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Filter the equipiers by name with the searched text and select the
	 * first match
	 * 
	 * @param newText
	 */
	protected void onTextSearch(String newText) {
		try {
			ArrayList<Equipier> lstEquipier = new ArrayList<Equipier>();
			// Filters from mLstEquipier, not from the adapter's current rows, so deleting
			// characters widens the results again. The match is a case-insensitive substring:
			// "dur" matches "Durand", and an empty query matches everyone.
			for (Equipier equipier : mLstEquipier) {
				if (equipier.getNom().toLowerCase()
						.contains(newText.toLowerCase())) {
					lstEquipier.add(equipier);
				}
			}
			mEquipierAdapter.changeData(lstEquipier);
			// Auto-selection happens only for a non-empty query with at least one match. For
			// example, with query "ma", matches [Martin, Lemaire] highlight Martin at row 0 and
			// send Martin's id to the listeners. Clearing the query restores the full list without
			// notifying anyone.
			if (!newText.isEmpty() && lstEquipier.size() > 0) {
				mEquipierAdapter.setSelectedEquipierPosition(0);
				mListViewEquipage.setSelection(0);
				onEquipageSelected(lstEquipier.get(0).getID());
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, so the list keeps whatever state it had
			// reached.
			LOG.error("Error in onTextSearch : " + e.getMessage());
		}
	}

	/**
	 * Method to permit multi selection And to deselect item
	 */
	public void setMultiSelectionOn() {
		if (mListViewEquipage == null) {
			return;
		}
		// In multiple-choice mode, setItemsCanFocus(false) stops row children from taking focus,
		// so clicks reach the ListView.
		mListViewEquipage.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListViewEquipage.setItemsCanFocus(false);
	}

	/**
	 * Method to stop multi selection and to reselect candidate
	 */
	public void setMultiSelectionOff() {
		if (mListViewEquipage == null) {
			return;
		}
		mListViewEquipage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListViewEquipage.setItemsCanFocus(true);
	}
	
	/**
	 * Method to show only equipier with role Conducteur
	 */
	public void showEquipierConducteur() {
		// Shows only drivers, then rebuilds the adapter and title.
		mLstEquipier = EquipageManager.getInstance().getListConducteurs();
		changeListViewData();
		updateLibelleTitre();
	}
	
	/**
	 * Method to show only equipier with role ripeur
	 */
	public void showEquipierRipeur() {
		mLstEquipier = EquipageManager.getInstance().getListRipeurs();
		changeListViewData();
		updateLibelleTitre();
	}
	
	/**
	 * Method to show all the equipiers (both Conducteur and ripeurs).
	 */
	public void showAllEquipiers(){
		// Starts from the drivers and appends each ripeur that is not already in the list and not
		// already in the selected crew. Drivers are not checked against the selected crew. For
		// example, drivers [A,B], ripeurs [B,C,D] and selected [D] give [A,B,C] before sorting.
		mLstEquipier = EquipageManager.getInstance().getListConducteurs();
		for (Equipier equipier : EquipageManager.getInstance().getListRipeurs()) {
			if (mLstEquipier.contains(equipier)
					|| EquipageManager.getInstance().getEquipageSelected().contains(equipier))
				continue;
			mLstEquipier.add(equipier);
		}
		// Sorted by name before the adapter is built, so drivers and ripeurs are interleaved
		// rather than grouped.
		EquipageManager.getInstance().sortByName(mLstEquipier);
		changeListViewData();
		updateLibelleTitre();
	}
	
	/**
	 * Update the Title of this fragment according to the step we are.
	 */
	private void updateLibelleTitre() {
		// Skipped before onCreateView, when the title view is not bound yet. Otherwise it casts
		// the parent fragment to SelectEquipageFragment.
		if(mTextViewTitreLstEquipage != null){
			if (((SelectEquipageFragment) getParentFragment())
					.getActualStep() == SelectEquipageFragment.STEP_CONDUCTEUR_CHOICE) {
				mTextViewTitreLstEquipage.setText(TextManager.getInstance().convert("Selectionnez un conducteur"));
			} else if (((SelectEquipageFragment) getParentFragment())
					.getActualStep() == SelectEquipageFragment.STEP_RIPEURS_CHOICE) {
				mTextViewTitreLstEquipage.setText(TextManager.getInstance().convert("Selectionnez un ripeur"));
			} else {
				mTextViewTitreLstEquipage.setText(TextManager.getInstance().convert("Selectionnez un accompagant"));
			}
		}
	}
}
