/*
 * Shows the DASRI factories as a list sorted by distance from the current GPS position, lets the
 * user narrow it by a case-insensitive name substring, and on a row click sets that factory as the
 * current one in DasriFactoryManager. onCreateView binds the views and builds the filter dialog;
 * onActivityCreated then fills the list and wires the click listeners. The full sorted list stays
 * in a field, while filtering shows a separate list through a new adapter. After a selection, an
 * empty vehicle inventory leads straight to the loading/unloading screen; otherwise a popup asks
 * whether to pause first.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.FactoryZonesManager;
import fr.garrivex.libdroid_geotransdial.object.Factory;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on its host being a MainActivity, which getActivity() is cast to for the title bar,
 * keyboard handling, back navigation and fragment creation.
 */
public class FactorySelectionViewFragment extends FragmentAdapter {


	/**
	 * Assigned in both onCreateView and onActivityCreated; it must be set before
	 * initializeFilterView, because the dialog is built on it.
	 */
	private MainActivity mainActivity;
	
	private ImageButton buttonFilter;
	private TextView textViewFilterLabel;
	private LinearLayout linearLayoutFilterSection;
	private TextView textViewNoFactoryInfo;
	private TextView textViewTitle;
	private ListView listViewFactory;
	private Button buttonBack;
	
	/**
	 * Built once per view creation and reused each time the filter button is pressed; its edit
	 * text keeps the last filter until prepareFactoryListView empties it.
	 */
	private Dialog dialogFilterInput;
	
	/**
	 * Full list sorted by distance; filtering never changes it, so an empty filter can rebuild the
	 * adapter from it directly.
	 */
	private List<FactorySelectionView> listFactorySelectionView;
    
	
	public FactorySelectionViewFragment() {
	}
	
	
	private static Logger LOG = LoggerFactory.getLogger(FactorySelectionViewFragment.class);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = null;
		view = inflater.inflate(R.layout.fragment_factory_selection, container, false);
		
		// Must come before initializeFilterView, which passes this activity to the Dialog
		// constructor.
		mainActivity = (MainActivity) getActivity();
		
		initializeView(view);
		
		initializeFilterView();
		
		return view;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mainActivity = (MainActivity) getActivity();
		mainActivity.setLogoAndTitleBarState(TextManager.getInstance().convert("Usines"), false);
		
		// Created before prepareFactoryListView, which calls clear() on it and rebuilds it.
		this.listFactorySelectionView = new ArrayList<FactorySelectionView>();
		
		prepareFactoryListView();
		
		
		listViewFactory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onFactoryListViewClick(view, position);
			}
		});
	
		
		buttonBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonBackPressed();
			}
		});
		
		buttonFilter.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonFilterPressed();
			}
		});
	}
	
	
	private void initializeView (View view) {
		buttonFilter = (ImageButton) view.findViewById(R.id.button_filter);
		textViewFilterLabel = (TextView) view.findViewById(R.id.textView_filter_label);
		listViewFactory = (ListView) view.findViewById(R.id.listView_factory);
		this.buttonBack = (Button) view.findViewById(R.id.button_cancel);
		textViewTitle = (TextView) view.findViewById(R.id.textView_factory_selection_title);
		linearLayoutFilterSection =  (LinearLayout) view.findViewById(R.id.linearLayout_filter_section);
		
		textViewNoFactoryInfo = (TextView) view.findViewById(R.id.textView_no_factory_info);
		
		//////////////////////////////
		// Set text and labels
		textViewNoFactoryInfo.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_no_factory_available)));
		textViewFilterLabel.setText(TextManager.getInstance().convert("Filtrer"));
		
		// Stays hidden until a load or a filter yields no rows; INVISIBLE keeps the space it takes
		// in the layout.
		textViewNoFactoryInfo.setVisibility(View.INVISIBLE);
	}
	
	
	private void initializeFilterView() {
		// The dialog content is inflated here, so its views, such as the filter edit text, can be
		// reached through dialogFilterInput.findViewById from then on.
		this.dialogFilterInput = new Dialog(mainActivity);
		this.dialogFilterInput.setContentView(R.layout.filter_input_view);
		this.dialogFilterInput.setCanceledOnTouchOutside(true);
		this.dialogFilterInput.setCancelable(true);
		
		//////////////////////////////
		// Set text and labels
		TextView textViewFilterInputTitle = (TextView) this.dialogFilterInput.findViewById(R.id.textView_filter_input_title);
		textViewFilterInputTitle.setText(TextManager.getInstance().convert("Filtrer par nom d'usine :"));
		Button buttonValidate = ((Button) this.dialogFilterInput.findViewById(R.id.button_validate));
		buttonValidate.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)));
		Button buttonCancel = ((Button) this.dialogFilterInput.findViewById(R.id.button_cancel));
		buttonCancel.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)));
		
		//////////////////////////////
		// Cancel button click
		((Button) this.dialogFilterInput.findViewById(R.id.button_cancel)).setOnClickListener (new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogFilterInput.dismiss();
				DisplayInformation.hideKeyboard(mainActivity, null);
			}
		});
		
		
		//////////////////////////////
		// Validate button click
		((Button) this.dialogFilterInput.findViewById(R.id.button_validate)).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The text is taken as typed and not trimmed, so a single space counts as a
				// non-empty filter.
				String filterText = (((EditText) dialogFilterInput.findViewById(R.id.editText_filter_input)).getText()).toString();
				
				// Non-empty text marks the filter as active by turning the label and icon yellow;
				// empty text restores the inactive look and the full list.
				if (!filterText.equals("")) {
					DisplayInformation.showShortToast(mainActivity, "Filtrage avec " + filterText);
					
					textViewFilterLabel.setTextColor(getResources().getColor(R.color.dasri_yellow));
					buttonFilter.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_loupe_jaune));
					
					filterFactoryWithText(filterText);
				}
				else {
					// Empty filter: show the full list again
					textViewFilterLabel.setTextColor(getResources().getColor(R.color.dasri_txt_white));
					buttonFilter.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_loupe));

					// The stored full list is shown as it is, already sorted by distance.
					FactorySelectionListAdapter adapter = new FactorySelectionListAdapter(mainActivity, listFactorySelectionView);
					listViewFactory.setAdapter(adapter);
					
					if (listFactorySelectionView.size() == 0) {
						textViewNoFactoryInfo.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_no_factory_available)));
						textViewNoFactoryInfo.setVisibility(View.VISIBLE);
						textViewTitle.setVisibility(View.INVISIBLE);
					}
					else {
						textViewNoFactoryInfo.setVisibility(View.INVISIBLE);
						textViewTitle.setVisibility(View.VISIBLE);
					}
				}
				
				// Runs in both branches, after the list has been updated.
				DisplayInformation.hideKeyboard(mainActivity, null);
				dialogFilterInput.dismiss();
			}
		});
	}

	
	private void filterFactoryWithText(String text) {
		// Both the filter and each label are lowercased, so the match ignores case: filter "Abc"
		// becomes "abc" and matches the label "XABCY".
		text = text.toLowerCase();
		
		// Create a new list with filtered factory
		List<FactorySelectionView> listFilteredFactoryView = new ArrayList<FactorySelectionView>();
		
		for (FactorySelectionView factorySelectionView : this.listFactorySelectionView) {
			// Rows with a null label are skipped and never match.
			if (factorySelectionView.getLabel() != null) {
				if ((factorySelectionView.getLabel().toLowerCase()).contains(text)) {
					listFilteredFactoryView.add(factorySelectionView);
				}
			}
		}
		
		// The filtered list keeps the order of the full list, so results stay sorted by distance.
		FactorySelectionListAdapter adapter = new FactorySelectionListAdapter(mainActivity, listFilteredFactoryView);
		listViewFactory.setAdapter(adapter);
		
		if (listFilteredFactoryView.size() == 0) {
			// The no-result message ends with the lowercased filter text, not the text as typed.
			textViewNoFactoryInfo.setText(TextManager.getInstance().convert(
					getResources().getString(R.string.msg_info_filter_no_result) + " " + text));
			textViewNoFactoryInfo.setVisibility(View.VISIBLE);
			textViewTitle.setVisibility(View.INVISIBLE);
		}
		else {
			textViewNoFactoryInfo.setVisibility(View.INVISIBLE);
			textViewTitle.setVisibility(View.VISIBLE);
		}
	}
	

	private void onFactoryListViewClick (View view, int position) {
		// Affect factory to DasriFactoryManager
		try {
			// The factory of the clicked row, as sorted and filtered on screen, is looked up by its
			// id. If the lookup fails, the error is only logged and navigation below still happens.
			DasriFactoryManager.getInstance().setCurrentFactory (DasriFactoryManager.getInstance().getFactorysById(((FactorySelectionView) listViewFactory.getItemAtPosition(position)).getFactoryId()));
		} catch (Exception e) {
			DisplayInformation.displayDebugLog("Error while affecting current factory" + e);
		}
		
		// Go to factory loading/unloading if the vehicle inventory is empty else show pause popup
		if (ContainerManager.getInstance().getVehicleInventory().size() == 0) {
			// The target fragment class is resolved by Global from the round state, not named
			// here.
			mainActivity.createNewFragment(Global.getClassForDasriRoundState (DasriRoundManager.RoundState.loadingUnloadingFactory));
		}
		else {
			showPauseQuestionPopup();
		}
	}
	
	
	/**
	 * Both answers close the dialog and navigate: "Oui" goes to the pause state and "Non" to
	 * factory loading/unloading. The message joins the pause info and the pause question with a
	 * blank line between them.
	 */
	private void showPauseQuestionPopup() {
		// Show pop pause question when the vehicle is not empty
		PilotingUtils.showPopUp(mainActivity, "", null, TextManager.getInstance().convert (mainActivity.getResources().getString(R.string.msg_pause_info)) + 
				"\n\n" + TextManager.getInstance().convert (mainActivity.getResources().getString(R.string.msg_pause_question)), TextManager.getInstance().convert ("Oui"), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mainActivity.createNewFragment(Global.getClassForDasriRoundState (DasriRoundManager.RoundState.pause));		// Go to Pause
					}
				}, TextManager.getInstance().convert ("Non"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mainActivity.createNewFragment(Global.getClassForDasriRoundState (DasriRoundManager.RoundState.loadingUnloadingFactory));	// Go to Unload Factory
					}
				}, false);
	}
	
	
	private void prepareFactoryListView() {
		
		// Resets whatever a previous load or filter left: the title is shown, the filter icon and
		// colour go back to inactive, and the filter text is emptied.
		if (this.textViewNoFactoryInfo.getVisibility() == View.VISIBLE) {
			this.textViewNoFactoryInfo.setVisibility(View.INVISIBLE);
			this.textViewTitle.setVisibility(View.VISIBLE);
		}
		
		this.buttonFilter.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_loupe));
		this.textViewFilterLabel.setTextColor(getResources().getColor(R.color.dasri_txt_white));
		((EditText) this.dialogFilterInput.findViewById(R.id.editText_filter_input)).setText("");
		
		// The adapter is detached before the backing list is cleared and rebuilt.
		this.listViewFactory.setAdapter(null);
		this.listFactorySelectionView.clear();
		
		
		this.linearLayoutFilterSection.setVisibility(View.VISIBLE);
		this.textViewTitle.setText(TextManager.getInstance().convert("Liste des usines"));
		
		// Get current location
		Location currentLocation = new Location("current location");
		// Gps gives its coordinates as strings, which are parsed to doubles here.
		currentLocation.setLatitude(Double.parseDouble(Gps.getInstance().getLattitude()));
		currentLocation.setLongitude(Double.parseDouble(Gps.getInstance().getLongitude()));
		
		
		for (Factory factory : DasriFactoryManager.getInstance().getAllFactorys()) {
			int factoryId = factory.getId();
			Zone factoryZoneById = FactoryZonesManager.getInstance().getFactoryZoneById(factory.getZoneId());
			String factoryLabel = factory.getLabel();
			
			// A factory whose zone is not found gets an empty zone name.
			String factoryZone = (factoryZoneById != null) ? factoryZoneById.getName() : ""; 
			float distanceFactoryLocation;
			
			// When no zone was found, factoryZoneById.getLat() throws a NullPointerException,
			// which is caught below, so the factory is still listed.
			try {
				// Get the factory location to calculate the distance
				Location factoryLocation = new Location("");
				factoryLocation.setLatitude(factoryZoneById.getLat());
				factoryLocation.setLongitude(factoryZoneById.getLon());
				distanceFactoryLocation = currentLocation.distanceTo(factoryLocation);
			}	
			catch (Exception e) {
				// Marks an unknown distance. Location.distanceTo never returns less than zero, so
				// -1 is the smallest value and the sort places such factories ahead of every
				// located one.
				distanceFactoryLocation = -1;
				LOG.error(getClass().getSimpleName() + " Error when retrieving location of factory");
				DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error when retrieving location of factory");
			}
			
			this.listFactorySelectionView.add(new FactorySelectionView(factoryId, factoryLabel, factoryZone, distanceFactoryLocation));
		}
		
		// The sort reorders the same list object in place and returns it, so the field keeps
		// pointing at it.
		this.listFactorySelectionView = sortFactoriesByDistance(this.listFactorySelectionView);
		FactorySelectionListAdapter adapter = new FactorySelectionListAdapter(mainActivity, this.listFactorySelectionView);
		listViewFactory.setAdapter(adapter);

		
		if (this.listFactorySelectionView.size() == 0) {
			this.textViewNoFactoryInfo.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_no_factory_available)));
			this.textViewNoFactoryInfo.setVisibility(View.VISIBLE);
			this.textViewTitle.setVisibility(View.INVISIBLE);
		}
		else {
			this.textViewNoFactoryInfo.setVisibility(View.INVISIBLE);
			this.textViewTitle.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Insertion sort: each element at i moves before the first earlier element with a greater
	 * distance, and the strict comparison keeps equal distances in their original order. Example:
	 * distances [5, 2, 8, 3]. At i=1, 2 moves before 5, giving [2, 5, 8, 3]. At i=2, 8 stays. At
	 * i=3, 3 is inserted at index 1, giving [2, 3, 5, 8].
	 */
	private List<FactorySelectionView> sortFactoriesByDistance (List<FactorySelectionView> notSortedFactories) {
		// Sort factories by distance (insertion sort, in place)
		
		for (int i = 1; i < notSortedFactories.size(); i++) {
			float distanceFactory = notSortedFactories.get(i).getDistance();
			
			for (int j = 0; j < i; j++) {
				if (distanceFactory < notSortedFactories.get(j).getDistance()) {
					// Inserting at j shifts the original element from i to i+1, so that index is
					// removed; afterwards the prefix 0..i is sorted and the size is unchanged.
					notSortedFactories.add(j, notSortedFactories.get(i));
					notSortedFactories.remove(i + 1);
					break;
				}
			}
		}
		
		return notSortedFactories;
	}
	
	
	
	private void buttonBackPressed() {
		this.mainActivity.onBackPressed();
	}
	
	
	private void buttonFilterPressed () {
		///////////////////////
		// Show popup to filter the factory list
		this.dialogFilterInput.show();
		
		// The edit text gets focus before the keyboard is shown, so typing goes straight into the
		// filter field.
		this.dialogFilterInput.findViewById(R.id.editText_filter_input).requestFocus();
		DisplayInformation.displayKeyboard(mainActivity);
	}
	

	@Override
	public Class<?> whoIsPrevious() {
		// In the DASRI app, back leads to the screen of the current round state, or to
		// ModuleFragment when no round state is set.
		if (Global.isDasriApp()) {
			if (DasriRoundManager.getInstance().getCurrentRoundState() == null) {
				return ModuleFragment.class;
			} else {
				return Global.getClassForDasriRoundState (DasriRoundManager.getInstance().getCurrentRoundState());
			}
		} else {
			// Both branches return ModuleFragment; the global flag is only reset to false when it
			// was set.
			if (Global.returnToModuleFragment) {
				Global.returnToModuleFragment = false;
				return ModuleFragment.class;
			} else {
				return ModuleFragment.class;
			}
		}
	}

	
	@Override
	public Animation onCreateAnimation(int transit, boolean enter,
	        int animResId) {	
		try {
	        // Only entering transitions that have an animation resource get a custom animation
	        // with a listener; every other case is left to the base class.
	        if (enter && (animResId != 0)) {
	            Animation anim = AnimationUtils.loadAnimation(getActivity(), animResId);
		        anim.setAnimationListener(new Animation.AnimationListener() {
		            @Override
		            public void onAnimationStart(Animation animation) {
		            	LOG.debug ("Animation started.");
		            	// The shared global flag stays true from the start to the end of the
		            	// entering animation.
		            	Global.animationInProgress = true;
		            }

		            @Override
		            public void onAnimationRepeat(Animation animation) {
		            	LOG.debug ("Animation repeating.");
		            }

		            @Override
		            public void onAnimationEnd(Animation animation) {
		            	LOG.debug ("Animation ended.");
		            	Global.animationInProgress = false;
		            }
		        });
		        return anim;
	        }
	        
	        return super.onCreateAnimation(transit, enter, animResId);
		} catch (Exception e) {
			// If loading the animation or attaching the listener throws, the base implementation
			// is tried once more; if that also throws, null is returned.
			LOG.error("erreur animation " + e.getMessage());
			try {
				return super.onCreateAnimation(transit, enter, animResId);
			} catch (Exception e1) {}
		}
		return null;
	}


	@Override
	public boolean onBackPressed() {
		/*
		 * Default behaviour of Android back button
		 */
		return false;
	}
}
