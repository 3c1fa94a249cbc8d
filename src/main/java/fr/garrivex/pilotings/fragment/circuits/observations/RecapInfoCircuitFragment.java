/*
 * Shows a read-only summary of the actual circuit of the selected controller: short and long
 * names, theoretical date, vehicle, crew, number of unfinished tronçons and, when configured, the
 * checklist results. onCreateView only binds the views. onActivityCreated sets the translated
 * titles, then calls showInfoCircuit, which reads CircuitManager, ClientManager, EquipageManager
 * and Global.cklElement once and writes the text. Nothing refreshes the values afterwards, so they
 * reflect the data as it was when the activity was created.
 */
package fr.garrivex.pilotings.fragment.circuits.observations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.Iterator;
import java.util.List;

public class RecapInfoCircuitFragment extends FragmentAdapterForTabLayout {
	/**
	 * Public no-argument constructor, which the framework needs to re-create this fragment from
	 * saved state, as ObservationFragment's restore does.
	 */
	public RecapInfoCircuitFragment() {}

	private Logger LOG = LoggerFactory.getLogger(RecapInfoCircuitFragment.class);
	
	private TextView mTextViewTitle;
	private TextView mTextViewCircuitName;
	private TextView mTextViewCircuitDateTitle;
	private TextView mTextViewCircuitDateValue;
	private TextView mTextViewCircuitEquipageTitle;
	private TextView mTextViewCircuitEquipageValue;
	private TextView mTextViewNbTronconTitle;
	private TextView mTextViewNbTronconValue;
	private TextView mTextViewNomLongCircuitTitle;
	private TextView mTextViewNomLongCircuitValue;
	private TextView mTextViewVehiculeNameTitle;
	private TextView mTextViewVehiculeNameValue;
	private TextView mTextViewCircuitChecklistTitle;
	private TextView mTextViewCircuitChecklistElmLib;
	private TextView mTextViewCircuitChecklistElmValue;

	private MainActivity mAct;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				
		// Views are only bound here; every text is filled in onActivityCreated.
		View rootview = inflater.inflate(R.layout.fragment_info_recap_circuit,
				container, false);

		mTextViewTitle = (TextView) rootview.findViewById(R.id.textViewTitle);		
		mTextViewCircuitName = (TextView) rootview.findViewById(R.id.textViewCircuitName);		
		mTextViewCircuitDateTitle = (TextView) rootview.findViewById(R.id.textViewCircuitDateTitle);
		mTextViewCircuitDateValue = (TextView) rootview.findViewById(R.id.textViewCircuitDateValue);		
		mTextViewCircuitEquipageTitle = (TextView) rootview.findViewById(R.id.textViewCircuitEquipageTitle);	
		mTextViewCircuitEquipageValue = (TextView) rootview.findViewById(R.id.textViewCircuitEquipageValue);	
		mTextViewNbTronconTitle = (TextView) rootview.findViewById(R.id.textViewNbTronconTitle);	
		mTextViewNbTronconValue = (TextView) rootview.findViewById(R.id.textViewNbTronconValue);	
		mTextViewNomLongCircuitTitle = (TextView) rootview.findViewById(R.id.textViewNomLongCircuitTitle);	
		mTextViewNomLongCircuitValue = (TextView) rootview.findViewById(R.id.textViewNomLongCircuitValue);	
		mTextViewVehiculeNameTitle = (TextView) rootview.findViewById(R.id.textViewVehiculeNameTitle);	
		mTextViewVehiculeNameValue = (TextView) rootview.findViewById(R.id.textViewVehiculeNameValue);	
		mTextViewCircuitChecklistTitle = (TextView) rootview.findViewById(R.id.textViewCircuitChecklistTitle);	
		mTextViewCircuitChecklistElmLib = (TextView) rootview.findViewById(R.id.textViewCircuitChecklistElmLib);	
		mTextViewCircuitChecklistElmValue = (TextView) rootview.findViewById(R.id.textViewCircuitChecklistElmValue);	
		
		return rootview;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceSate)
	{
		super.onActivityCreated(savedInstanceSate);
		
		mAct = (MainActivity) getActivity();
		
		// Titles are converted through TextManager before showInfoCircuit runs, so they appear
		// even if reading the circuit data fails.
		mTextViewTitle.setText(TextManager.getInstance().convert("Récapitulatif"));
		mTextViewCircuitDateTitle.setText(TextManager.getInstance().convert("Date théorique"));
		mTextViewNbTronconTitle.setText(TextManager.getInstance().convert("Nb. tronçons"));
		mTextViewVehiculeNameTitle.setText(TextManager.getInstance().convert("Véhicule"));
		mTextViewCircuitEquipageTitle.setText(TextManager.getInstance().convert("Équipage"));
		mTextViewCircuitChecklistTitle.setText(TextManager.getInstance().convert("Checklist"));
				
		// Récupération des infos Circuit
		showInfoCircuit();
		
	}
	
	/**
	 * Fills the value views from the managers' current state in a fixed order; the first exception
	 * ends the filling.
	 */
	private void showInfoCircuit()
	{
		try
		{
			// Get circuit selectionné
			Circuit actCircuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
			
			// Without an actual circuit no value is filled, and the views keep their layout
			// content.
			if(actCircuit != null)
			{
				// Circuit nom court
				mTextViewCircuitName.setText(actCircuit.getShortName());
				
				// Circuit nom long
				mTextViewNomLongCircuitValue.setText(actCircuit.getLongName());				

				// date théorique
				String dateTheo = "--/--/--- --:--";
				// The placeholder stays unless the circuit is planned, in which case the
				// theoretical start date string replaces it.
				if(actCircuit.isPlannified())
				{
					dateTheo = actCircuit.getDateDebCircuitTheo();
				}

				mTextViewCircuitDateValue.setText(dateTheo);
				
				// Nom du véhicule et immat
				if(!ClientManager.getInstance().getClient().getImmat().trim().isEmpty())
				{
					mTextViewVehiculeNameValue.setText(ClientManager.getInstance().getClient().getmVehiculeName() + " (" + ClientManager.getInstance().getClient().getImmat() + ")");
				}
				else
				{
					mTextViewVehiculeNameValue.setText(ClientManager.getInstance().getClient().getmVehiculeName());
				}
				
				
				// Liste équipage
				List<Equipier> l = EquipageManager.getInstance().getEquipageSelected();
				
				// One crew name per line, each followed by a newline, so members "A" and "B" give
				// "A\nB\n"; an empty crew leaves the view empty.
				String ex = "";
				for(Equipier eq : l)
				{
					ex += eq.getNom() + "\n";
				}
				mTextViewCircuitEquipageValue.setText(ex);
				
				// Nb tronçons
				mTextViewNbTronconValue.setText(actCircuit.getNumberTronconNotFinished() + "");
							
				// The checklist columns are filled only when both the FDR checklist and the
				// departure checklist options are enabled.
				if(DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListDepart())
				{
					
					String libElm = "";
					String valEle = "";
							
					// Labels and statuses are built in step, one line per element in the same
					// order, so row n of each column belongs to the same element; any element not
					// marked OK shows NOK.
					Iterator<CheckListElement> i = Global.cklElement.iterator();
					while(i.hasNext())
					{
						CheckListElement elmToCkh = i.next();
						
						String status = "NOK";
						if(elmToCkh.isElementOk())
						{
							status = "OK";
						}
						
						libElm += elmToCkh.getLibelle() + "\n";
						valEle += status + "\n";
						
					}
								
					mTextViewCircuitChecklistElmLib.setText(libElm);
					mTextViewCircuitChecklistElmValue.setText(valEle);
				}

			}

		} catch (Exception e) {
			 // Filling stops at the failing step; views filled before it keep their new values and
			 // later ones keep their old content.
			 LOG.error("Error in showInfoCircuit : " + e.getMessage());
		}
	}
	

}
