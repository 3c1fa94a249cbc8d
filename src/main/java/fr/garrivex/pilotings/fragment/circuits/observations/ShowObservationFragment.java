/*
 * Shows two editable text fields, one for crew observations and one for vehicle observations, and
 * copies their text into the current circuit when saveObservation is called. onCreateView inflates
 * the layout and keeps the four views in fields. onActivityCreated then reads the optional
 * FROM_MODULE argument, sets the activity's logo and title bar, clears the child fragments and
 * fills the two title labels through the text converter. saveObservation reads the circuit from
 * the circuit manager of the selected controller, and it uses the edit fields that onCreateView
 * set.
 */
package fr.garrivex.pilotings.fragment.circuits.observations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

public class ShowObservationFragment extends FragmentAdapter
{
	// main activity
	private MainActivity mAct;
	//
	private int fromModule = -1;

	// Logger
	private Logger LOG = LoggerFactory.getLogger(ShowObservationFragment.class);

	//********************************************************************************
	///
	// fields
	///
	//********************************************************************************

	private boolean mNeedToExit = false;

	/**
	 * Title label and text field for the crew observation. onCreateView sets them and
	 * saveObservation reads the field.
	 */
	private TextView mTextViewTitreObsEquip = null;
	private EditText mEditTextObsEquipage = null;

	/**
	 * Title label and text field for the vehicle observation, set and read the same way as the
	 * crew pair.
	 */
	private TextView mTextViewTitreObsVeh = null;
	private EditText mEditTextObsVeh = null;

	//********************************************************************************
	///
	// Fragment override methods
	///
	//********************************************************************************

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is inflated without attaching it to the container, because the fragment
		// framework adds the returned view itself.
		View v = inflater.inflate(R.layout.fragment_show_observation_circuit, container, false);

		// observation equipage
		mTextViewTitreObsEquip = (TextView) v.findViewById(R.id.textViewTitreObsEquipage);
		mEditTextObsEquipage = (EditText) v.findViewById(R.id.editTextObsEquipage);
		// observation véhicule
		mTextViewTitreObsVeh = (TextView) v.findViewById(R.id.textViewTitreObsVehicule);
		mEditTextObsVeh = (EditText) v.findViewById(R.id.editTextObsVehicule);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// récupérere les arguments
		Bundle args = getArguments();
		// A fragment created without a bundle has no arguments, and then fromModule keeps its
		// default of -1.
		if (args != null)
		{
			if (args.containsKey("FROM_MODULE"))
			{
				fromModule = args.getInt("FROM_MODULE", -1);
			}
		}
		// get mAct activity
		mAct = (MainActivity) getActivity();

		// show logo and remove title bar
		mAct.setLogoAndTitleBarState(null, true);

		///
		// clean state
		///

		// clean all fragments
		LibUtils.cleanChildFragments(getChildFragmentManager());

		///
		// update ihm
		///
		mTextViewTitreObsEquip.setText(TextManager.getInstance().convert("Observation équipage"));
		// Both titles go through TextManager's convert before display. The labels were already
		// found in onCreateView, which runs before this callback.
		mTextViewTitreObsVeh.setText(TextManager.getInstance().convert("Observation véhicule"));

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onBackPressed()
	{
		return super.onBackPressed();
	}


	//********************************************************************************
	///
	// public methods
	///
	//********************************************************************************

	public void saveObservation()
	{
		// Save dans le circuit
		Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
		// With no active circuit nothing is saved, and the typed text stays only in the fields.
		if (circuit != null)
		{
			// An empty field is stored as an empty string, because getText().toString() on empty
			// text returns "".
			circuit.setObservationEquipage(mEditTextObsEquipage.getText().toString());
			circuit.setObservationVehicule(mEditTextObsVeh.getText().toString());
		}
	}

}
