/*
 * Shows a form where the user picks a lading place from the known zones or types a free place, and
 * enters a name, then hands these back on request. Once the view is inflated, onActivityCreated
 * loads and sorts the zones, puts an extra "Autre" entry first and fills the spinner. Each spinner
 * selection notifies every registered ParamLadingCallback and enables the free-place field only
 * for that extra entry. getInformation later reads the selected zone and both texts into a map
 * under the KEY_ constants.
 */
package fr.garrivex.pilotings.fragment.actionactivity.lading.pilotingm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoLadingActionFragment extends FragmentAdapter
{
	/**
	 * These are the keys of the map built by getInformation, so callers read the zone, the free
	 * place and the name back with these constants.
	 */
	public static final String KEY_ZONE = "ParamLadingActionFragmentKeyZone";
	public static final String KEY_FREE_PLACE = "ParamLadingActionFragmentKeyFreePlace";
	public static final String KEY_NAME = "ParamLadingActionFragmentKeyName";
	
	
	private static Logger LOG = LoggerFactory.getLogger(InfoLadingActionFragment.class);
	
	private MainActivity mAct = null;
	
	private TextView mTextViewSpinnerZone = null;
	private Spinner mSpinnerZone = null;
	private TextInputLayout mTextInputLayoutFreePlace = null;
	private TextInputLayout mTextInputLayoutName = null;
	private EditText mEditTextFreePlace = null;
	private EditText mEditTextName = null;
	
	/**
	 * Holds the zones in the same order as the spinner rows, so a spinner position is also an
	 * index into this list.
	 */
	private ArrayList<Zone> mLstZone = null;
	
	// CallBack parent
	private ArrayList<ParamLadingCallback> mParent = new ArrayList<>();
	/**
	 * Lets owners of this fragment learn which zone the user picked, including the extra "Autre"
	 * entry.
	 */
	public interface ParamLadingCallback
	{
		void onZoneSelected(Zone pZone);
	}
	/**
	 * The contains check means a listener added twice is stored once and called once per
	 * selection.
	 */
	public void addOneParent(ParamLadingCallback pClass)
	{
		if(mParent.contains(pClass) == false)
		{
			mParent.add(pClass);
		}
	}	
	public void removeOneParent(ParamLadingCallback pClass)
	{
		if(mParent.contains(pClass) == true)
		{
			mParent.remove(pClass);
		}
	}	
	/**
	 * Calls every registered listener in the order it was added.
	 */
	private void onZoneSelected(Zone pZone)
	{
		for(ParamLadingCallback oneParent : mParent)
		{
			oneParent.onZoneSelected(pZone);
		}
	}	
	
	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
	{
		// Lireie le layout XML pour cette page
		View myView = pInflater.inflate(R.layout.fragment_info_lading, pContainer, false);
		
		// Recherche les Views grapiques
		mTextViewSpinnerZone = (TextView) myView.findViewById(R.id.textViewParamLadingSpinnerZone);
		// These lookups run on each view inflation, so the fields always point at the current view
		// hierarchy.
		mSpinnerZone = (Spinner) myView.findViewById(R.id.spinnerParamLadingZone);
		mTextInputLayoutFreePlace = (TextInputLayout) myView.findViewById(R.id.textInputLayoutParamLadingFreePoint);
		mTextInputLayoutName = (TextInputLayout) myView.findViewById(R.id.textInputLayoutParamLadingName);
		mEditTextFreePlace = (EditText) myView.findViewById(R.id.editViewParamLadingFreePoint);
		mEditTextName = (EditText) myView.findViewById(R.id.editViewParamLadingName);
		
		return myView;
	}
	@Override 
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Recupere l'activite
		mAct = (MainActivity) getActivity();
		
		// Charge toutes les zones
		mLstZone = ZoneManager.getInstance().getAllZone();
		// The zones are sorted before "Autre" is inserted, so the sort never moves that entry away
		// from position 0.
		mLstZone = ZoneManager.getInstance().sortByPos(mLstZone);
		
		// Ajoute la zone "Autre"
		Zone newZone = new Zone();
		// The id -128 marks the extra "Autre" entry, and the spinner listener compares against it
		// to tell it from a real zone.
		newZone.setID((byte)-128);
		newZone.setName(TextManager.getInstance().convert("Autre"));
		mLstZone.add(0, newZone);
		
		// Cree la liste de toutes les zones
		ArrayList<CharSequence> lstZoneString = new ArrayList<>();
		// The names are added in list order, which keeps spinner row N matched to mLstZone.get(N).
		for(Zone oneZone : mLstZone)
		{
			lstZoneString.add(oneZone.getName());
		}		
		LibUtils.showList(mAct.getBaseContext(), lstZoneString, mSpinnerZone);
		mSpinnerZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			// For example, picking position 0 ("Autre") enables the free-place field, while
			// picking a real zone clears that field and disables it.
			public void	onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Gestion du callback
				Zone zone = mLstZone.get(position);
				// Listeners are notified before the field is changed, so they see the selection
				// first.
				onZoneSelected(zone);
				
				// Gere le texte par rapport a la configuration
				if(zone.getID() != (byte)-128)
				{
					// Clearing the field before disabling it means getInformation returns an empty
					// free place whenever a real zone is chosen.
					mEditTextFreePlace.setText(null);
					mEditTextFreePlace.setEnabled(false);	
				}
				else
				{
					mEditTextFreePlace.setEnabled(true);	
				}
			}			
			public void	onNothingSelected(AdapterView<?> parent){}
		});
		
		// Texte d'interface
		mTextViewSpinnerZone.setText(TextManager.getInstance().convert("Lieu"));
		mTextInputLayoutFreePlace.setHint(TextManager.getInstance().convert("Lieu libre"));
		mTextInputLayoutName.setHint(TextManager.getInstance().convert("Nom"));
	}
	
	/**
	 * Must run after onActivityCreated, because mLstZone and the views are still null before then.
	 */
	public HashMap<String, Object> getInformation()
	{
		// The map holds the result of clone() on the selected zone, not the list entry itself.
		Zone zone = mLstZone.get(mSpinnerZone.getSelectedItemPosition()).clone();
		String freePlace = mEditTextFreePlace.getText().toString();		
		String name = mEditTextName.getText().toString();	
		
		HashMap<String, Object> mapInfo = new HashMap<String, Object>();
		mapInfo.put(KEY_ZONE, zone);
		mapInfo.put(KEY_FREE_PLACE, freePlace);
		mapInfo.put(KEY_NAME, name);
		
		return mapInfo;
	}
}
