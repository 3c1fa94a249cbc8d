/*
 * A popup fragment that adds an existing container (Bav) as a new OT to the current mission's
 * tour. onCreateView inflates dialog_create_ot and looks up its views. onActivityCreated then sets
 * their visibility by mode, fills the spinner with the nearest containers and wires both buttons.
 * Validate runs checkIsBavIsAlreadyInTournee. If the container is not yet in the tour,
 * addOtInTournee appends a new OT and the parent callback refreshes and closes. setParent must be
 * called before either button is pressed, because both click handlers call parent without a null
 * check.
 */
package fr.garrivex.pilotings.fragment.tournee;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.adapter.BavArrayAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeOTManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.MissionController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class PopUpFragmentAddOt extends FragmentAdapter
{
	public static final int POP_UP_ADD_OT = 1;
	public static final int POP_UP_ADD_PAV = 2;

	private static Logger LOG =  LoggerFactory.getLogger(PopUpFragmentAddOt.class);
	private MainActivity mAct;
	
	TextView mTextViewTitleAddOt = null;
	private Button mbuttonAddOtValid, mbuttonAddOtCancel;
	/**
	 * true means pick an existing container from the spinner; false means type a new OT name. It
	 * starts as true.
	 */
	private boolean isInPAVMode = true;
	TextInputLayout til = null;
	EditText mEditTextOtName = null;
	TextView textPAVProche = null;
	private Spinner SpinnerPAVProche ;
	View promptsView = null;
	private int typeOfPopUp = -1;
	AlertDialog.Builder builder = null;
	Dialog dialog = null;
	private ArrayList<Integer> listIdPav;

	private PopUpAddOtCallBack parent = null;
	
	public interface PopUpAddOtCallBack 
	{
		void closePopUp();
		void refreshList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The view fields are filled here, before onActivityCreated runs, and that method relies
		// on all of them being non-null.
		promptsView = inflater.inflate(R.layout.dialog_create_ot, container, false);
		mTextViewTitleAddOt = (TextView) promptsView.findViewById(R.id.textViewTitleAddOt);
		til = (TextInputLayout) promptsView.findViewById(R.id.textInputLayoutOTName);
        til.setHint(TextManager.getInstance().convert("Nom de l'OT"));	
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
		mEditTextOtName = (EditText) promptsView.findViewById(R.id.editTextOtName);
		mEditTextOtName.setText("");
		textPAVProche = (TextView) promptsView.findViewById(R.id.textViewTypeMatiereOT);
        textPAVProche.setText(TextManager.getInstance().convert("Liste des 10 BAV les plus proches : "));
		SpinnerPAVProche = (Spinner) promptsView.findViewById(R.id.spinnerTypeMatiereOT);
		
		mbuttonAddOtCancel = (Button) promptsView.findViewById(R.id.buttonAddOtCancel);
		mbuttonAddOtValid = (Button) promptsView.findViewById(R.id.buttonAddOtValid);
		return promptsView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		mAct = (MainActivity) getActivity();	
		try
		{
			// Mode switch: spinner mode hides the name input, and typing mode hides the spinner
			// and its label.
			if(isInPAVMode)
			{
				mTextViewTitleAddOt.setText(TextManager.getInstance().convert("Ajouter un contenant existant à la tournée."));				
				til.setVisibility(View.GONE);
				mEditTextOtName.setVisibility(View.GONE);
				textPAVProche.setVisibility(View.VISIBLE);
				SpinnerPAVProche.setVisibility(View.VISIBLE);
			}
			else
			{
				mTextViewTitleAddOt.setText(TextManager.getInstance().convert("Ajouter un nouvel OT à la tournée"));
				til.setVisibility(View.VISIBLE);
				mEditTextOtName.setVisibility(View.VISIBLE);
				textPAVProche.setVisibility(View.GONE);
				SpinnerPAVProche.setVisibility(View.GONE);
			}
			ArrayList<Bav> listBavToUse = new ArrayList<Bav>();
			// The manager's list is distance sorted, and the loop keeps at most its first 10
			// entries: 25 entries give 10, 4 give 4, and an empty list leaves the spinner empty.
			ArrayList<Bav> listAllLabServiceByDistance = BavManager.getInstance().getAllBavSortByDistance();
			ArrayList<Bav> listBavByDistance = new ArrayList<Bav>();
			for(int i = 0; i < 10 && i < listAllLabServiceByDistance.size(); i++)
			{
				listBavByDistance.add(listAllLabServiceByDistance.get(i));
			}
			BavArrayAdapter adapter = new BavArrayAdapter(this.getActivity(),
    				getContext(), listBavByDistance);

			adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
			SpinnerPAVProche.setAdapter(adapter);
		
			
			
			
			mbuttonAddOtValid.setText(TextManager.getInstance().convert("AJOUTER"));
			
			mbuttonAddOtValid.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v) 
				{
					Bav bav = null;
					// With an empty spinner, bav stays null. The duplicate check then returns
					// false, addOtInTournee hits the null bav and shows its failure toast, and
					// refreshList and closePopUp still run.
					if(SpinnerPAVProche.getSelectedItem() != null)
					{
						bav = (Bav) SpinnerPAVProche.getAdapter().getItem(SpinnerPAVProche.getSelectedItemPosition());
					}
					if (checkIsBavIsAlreadyInTournee(bav))
					{
						PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Ce contenant fait déja partie de la tournée."), false);
					}
					else
					{
						// The OT is appended before refreshList so the refreshed list includes it,
						// and the popup closes last.
						addOtInTournee();
						parent.refreshList();
						parent.closePopUp();
					}
				}
			});
			
			mbuttonAddOtCancel.setText(TextManager.getInstance().convert("ANNULER"));
			mbuttonAddOtCancel.setOnClickListener( new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v) 
				{
					// Cancel closes the popup without touching the mission.
					parent.closePopUp();
				}
			});
		}
		catch(Exception e)
		{
			// Any setup failure is only logged, so some buttons may be left without listeners;
			// super.onActivityCreated still runs after the catch.
			LOG.error("error in onActivityCreated :" + e.getMessage());
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	private void addOtInTournee() 
	{
		try
		{
			String otName = "";
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
			SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
			Bav bav = null;
			// The OT name comes from the text field in typing mode and from the selected
			// container's name in spinner mode.
			if(!isInPAVMode)	otName = mEditTextOtName.getText().toString();
			else
			{
				if(SpinnerPAVProche.getSelectedItem() != null)
				{
					bav = (Bav) SpinnerPAVProche.getAdapter().getItem(SpinnerPAVProche.getSelectedItemPosition());
					otName = bav.getNom();
				}
			}

			// Only typing mode rejects an empty name; in spinner mode the name comes from the
			// selected container.
			if(!isInPAVMode && otName.isEmpty())
			{
				LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Merci de renseigner un nom d'OT"), Toast.LENGTH_SHORT);
				return;
			}

			if(!isInPAVMode)
			{
				//TODO code ajout OT
			}
			else
			{
				Mission currentMission = MissionController.getManager().getCurrentMission();
				
				UUID randomUUID = UUID.randomUUID();
				String id = "" + randomUUID;
				// The numeric id is the hashCode of the UUID string with its minus sign stripped:
				// hash -123456 becomes "123456" and then 123456. A hash of Integer.MIN_VALUE gives
				// "2147483648", which makes parseInt throw and leads to the failure toast.
				String newId = "" + id.hashCode();
				newId = newId.replaceAll("-", "");
				
				OT ot = new OT();
				ot.setId(Integer.parseInt(newId));
				// The local reference is the UUID's 32 hex digits without hyphens.
				ot.setLocalRef(randomUUID.toString().replaceAll("-", ""));
				// The mission id is the mission reference when the mission was created on TP and
				// IDMission otherwise; either one must parse as an int, or the outer catch reports
				// failure.
				ot.setIdMission(Integer.parseInt(currentMission.isCreatedOnTP() ? currentMission.getReferenceMission() : currentMission.getIDMission()));
				ot.setState(0);
				ot.setDateDebut(df.format(Calendar.getInstance().getTime()));
				ot.setNom(otName);
				// The order places the OT after the existing ones: a mission with 3 OTs gives
				// order 4.
				ot.setOrdre(currentMission.getListOT().size() + 1);
				ot.setHeureDebut(df2.format(Calendar.getInstance().getTime()));
				ot.setHeureL(df2.format(Calendar.getInstance().getTime()));
				ot.setInstruction(bav.getInfoComplementaire());
				ot.setAdrE(bav.getAdresse());
				ot.setVilleE(bav.getVille());
				// The coordinates come from the current GPS position, not from the container.
				ot.setX(Gps.getInstance().getX());
				ot.setY(Gps.getInstance().getY());
				ot.setIDObj(bav.getIDObjet());
				ot.setBavId(bav.getIDBav());
				ot.setBavReference(bav.getReference());
				
				try
				{
					if(!isInPAVMode)
					{
						ot.setIdType("" + 0);
					}
					else
					{
						// The type id is looked up by the code "CitiPAV"; if that lookup throws,
						// the inner catch logs it and falls back to type "0".
						ot.setIdType("" + TypeOTManager.getInstance().getTypeOTByCode("CitiPAV").getTypeOTID());
					}
				}
				catch(Exception e)
				{
					LOG.error("Error addOtInTournee setIdTypeOt : " + e.getMessage());
					ot.setIdType("" + 0);
				}
				// The TP flag is set to false only for containers not created on TP; otherwise the
				// OT keeps its default.
				if(!bav.isCreatedOnTp())	ot.setIsCreatedOnTP(false);
				ot.setIsBavNonPrevuOnTrn(true);
				// The OT is appended to the list returned by getListOT, which is the list that the
				// duplicate check and the next order calculation read.
				currentMission.getListOT().add(ot);
			}
		}
		catch (Exception e)
		{
			// Any failure while building the OT, including a null bav or an unparsable id, ends
			// here with a log line and a toast; nothing is added to the mission.
			LOG.error("Error addOtInTournee  : " + e.getMessage());
			LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Impossible d'ajouter le contenant à la tournée."), Toast.LENGTH_SHORT);
		}
	}

	private void defineViewToShowByTypeOfPopUp() 
	{
		switch(typeOfPopUp)
		{
		case 1:
			
			break;
		default:
			break;
		}
	}

	public void setParent (PopUpAddOtCallBack parent) 
	{
		this.parent = parent;
	}

	public void setTypeOfPopUp(int typeOfPopUp) 
	{
		this.typeOfPopUp = typeOfPopUp;
	}
	
	/**
	 * Returns true at the first OT matching the container and false for a null bav or when nothing
	 * matches. TP-created containers are matched by reference with equals; all others are matched
	 * by comparing getBavId with getIDBav using ==.
	 */
	private boolean checkIsBavIsAlreadyInTournee(Bav bav)
	{
		if(bav == null)	return false;
		Mission currentMission = MissionController.getManager().getCurrentMission();
		ArrayList<OT> listOTMission = currentMission.getListOT();
		for(OT otE : listOTMission)
		{
			if(bav.isCreatedOnTp())
			{
				if(otE.getBavReference().equals(bav.getReference()))	return true;
			}
			else
			{
				if(otE.getBavId() == bav.getIDBav())	return true;
			}
		}
		return false;
	}

}
