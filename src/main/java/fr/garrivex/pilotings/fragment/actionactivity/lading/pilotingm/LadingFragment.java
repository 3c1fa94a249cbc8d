/*
 * Builds the loading screen: a header with status and duration, and a list of steps (information,
 * map/guidance, anomalies, signature). Clicking a step swaps the matching child fragment into the
 * shared frame. onCreateView looks up the header and list views, then onActivityCreated sets their
 * texts, creates the child fragments, fills the list through ModuleAdapter and installs the click
 * handler. Only the information and map steps start a fragment transaction when clicked.
 */
package fr.garrivex.pilotings.fragment.actionactivity.lading.pilotingm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ModuleAdapter;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

public class LadingFragment extends FragmentAdapter
{
	private static final String CURRENT_FRAGMENT_SET = "currentfragmentset";
	
	private static Logger LOG = LoggerFactory.getLogger(LadingFragment.class);
	
	private int mCurrentFragmentSet = 0;
	
	/**
	 * Each child fragment is created once in onActivityCreated, and the same instance is reused
	 * every time its step is clicked.
	 */
	private FragmentAdapter mFragmentInfo = null;
	private FragmentAdapter mFragmentCarto = null;
	private FragmentAdapter mFragmentAno = null;
	private FragmentAdapter mFragmentSignature = null;
	
	private TextView mTextViewInfo = null;
	private TextView mTextViewInfoStatusTitle = null;
	private TextView mTextViewInfoStatusValue = null;
	private TextView mTextViewInfoFromTimeTitle = null;
	private TextView mTextViewInfoFromTimeValue = null;
	
	private ListView mListViewModule = null;
	
	/**
	 * These constants are both the Module IDs given to the list and the values the click handler
	 * compares the row id against.
	 */
	private static final int ID_INFO = 1;
	private static final int ID_CARTO = 2;
	private static final int ID_ANO = 3;
	private static final int ID_SIGNATURE = 4;	
	
	/**
	 * Only looks up views here; their texts are set in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
	{
		// Lireie le layout XML pour cette page
		View myView= pInflater.inflate(R.layout.fragment_action_lading, pContainer, false);
		
		// Recherche les Views grapiques
		mTextViewInfo = (TextView) myView.findViewById(R.id.textViewLadingInfo);
		mTextViewInfoStatusTitle = (TextView) myView.findViewById(R.id.textViewLadingInfoStatusTitle);
		mTextViewInfoStatusValue = (TextView) myView.findViewById(R.id.textViewLadingInfoStatusValue);
		mTextViewInfoFromTimeTitle = (TextView) myView.findViewById(R.id.textViewLadingInfoFromTimeTitle);
		mTextViewInfoFromTimeValue = (TextView) myView.findViewById(R.id.textViewLadingInfoFromTimeValue);
		mListViewModule = (ListView) myView.findViewById(R.id.listViewStepLading);
		
		return myView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);	
		
		MainActivity activity = (MainActivity) getActivity();
		// The action bar title is set on the hosting MainActivity, so it changes for the whole
		// screen while this fragment is shown.
		activity.getSupportActionBar().setTitle(TextManager.getInstance().convert("Chargement"));
		
		// Texte d'interface
		mTextViewInfo.setText(TextManager.getInstance().convert("Informations"));
		mTextViewInfoStatusTitle.setText(TextManager.getInstance().convert("Statut") + " : ");
		mTextViewInfoStatusValue.setText(TextManager.getInstance().convert("Non commencé"));
		mTextViewInfoFromTimeTitle.setText(TextManager.getInstance().convert("Durée") + " : ");
		// The status and duration start at fixed initial values ("not started", zero time).
		mTextViewInfoFromTimeValue.setText(TextManager.getInstance().convert("00:00:00"));
					
		// Création de chaque fragments		
		mFragmentInfo = new InfoLadingActionFragment();
		// The map fragment is told not to save as a zone before being kept as mFragmentCarto.
		mFragmentCarto = ((ShowCartoFragment)new ShowCartoFragment()).setNeedToSaveAsZone(false);
			
		// La liste en input
		ArrayList<Module> inputList = new ArrayList<Module>();
		// Each step is a Module with an ID, a translated label and empty lists of strings and
		// sub-modules.
		inputList.add(new Module(ID_INFO, TextManager.getInstance().convert("Informations"), new ArrayList<String>(), new ArrayList<Module>()));
		inputList.add(new Module(ID_CARTO, TextManager.getInstance().convert("Cartographie/Guidage"), new ArrayList<String>(), new ArrayList<Module>()));
		inputList.add(new Module(ID_ANO, TextManager.getInstance().convert("Anomalies/Photos"), new ArrayList<String>(), new ArrayList<Module>()));
		inputList.add(new Module(ID_SIGNATURE, TextManager.getInstance().convert("Signature"), new ArrayList<String>(), new ArrayList<Module>()));
		for(Module oneIcon : inputList)
		{
			// Every step gets the same drawable, so all rows show an identical icon.
			oneIcon.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_module_activity));
		}
		
		// L'adapter de la liste
		ModuleAdapter adapterModules = new ModuleAdapter(activity, inputList, 1);
		// The adapter is given the activity, the step list and the value 1.
		mListViewModule.setAdapter(adapterModules);
		// A divider height of 0 removes the spacing lines between step rows.
		mListViewModule.setDividerHeight(0);
		
		// Each handled click replaces whatever fragment sits in frameLayoutLading, using slide
		// animations and the fragment's own tag.
		mListViewModule.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
					// The row id is narrowed to int and compared with the ID constants. An id
					// matching none of the cases leaves the frame unchanged.
					switch((int)id)
					{
						// Si paramètres de chargement
						case ID_INFO:
						{
							// Update le fragment courant
							getChildFragmentManager()
							.beginTransaction()
							.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right) 
							.replace(R.id.frameLayoutLading, mFragmentInfo, mFragmentInfo.getTagForManager())
							.commit();
							
							// Break
							break;
						}	
						
						// Si cartographie/Guidage
						case ID_CARTO:
						{
							// Update le fragment courant
							getChildFragmentManager()
							.beginTransaction()
							.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right) 
							.replace(R.id.frameLayoutLading, mFragmentCarto, mFragmentCarto.getTagForManager())
							.commit();
							
							// Break
							break;
						}		
					}
			}
		});
		
		// Selectionne par defaut la première ligne
		mListViewModule.setSelection(0);
	}
}
