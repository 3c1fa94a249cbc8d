/*
 * Dialog that asks for the vehicle mileage at one step of a round, with the step set through
 * setTypeOfPopUp before display. onCreateView inflates the layout and blocks cancelling for three
 * steps, then onActivityCreated fills the texts, prefills the field from Global.kilometrageVeh and
 * wires both buttons. Validating an integer stores it on the current mission for the two CitiPAV
 * steps, sends a message chosen by the step, saves the value to Global.kilometrageVeh and shared
 * preferences, notifies the parent and closes. setParent must be called before either button is
 * pressed, because both paths call the parent and the dialog never dismisses itself.
 */
package fr.garrivex.pilotings.fragment.kilometrage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.VehicleManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

public class PopUpFragmentKilometrage extends DialogFragment {
	
	private static Logger LOG = LoggerFactory.getLogger (PopUpFragmentKilometrage.class);
	
	/**
	 * Step codes set through setTypeOfPopUp; for the collecte and HLP steps the value is also sent
	 * as text in the exploitation message, e.g. DEBUT_COLLECTE 212 sends "212". REPRISE_COLLECTE
	 * has no message.
	 */
	public static final int POP_UP_KILOMETRAGE_DEPART = 201;
	public static final int POP_UP_KILOMETRAGE_ARRIVE = 208;
	public static final int POP_UP_KILOMETRAGE_DEBUT_COLLECTE = 212;
	public static final int POP_UP_KILOMETRAGE_DEBUT_HLP_VIDAGE = 213;
	public static final int POP_UP_KILOMETRAGE_DEBUT_SERVICE_CITIPAV = 220;
	public static final int POP_UP_KILOMETRAGE_FIN_COLLECTE = 215;
	public static final int POP_UP_KILOMETRAGE_FIN_HLP_VIDAGE = 218;
	public static final int POP_UP_KILOMETRAGE_FIN_SERVICE_CITIPAV = 221;
	public static final int POP_UP_KILOMETRAGE_REPRISE_COLLECTE = 214;
	
	/**
	 * Preferences file and key where goToNextStep writes the last validated mileage; this class
	 * only writes it and prefills from Global.kilometrageVeh instead.
	 */
	private static final String LAST_KNOWN_KILOMETRAGE_PREF = "LAST_KNOWN_KILOMETRAGE_PREF";
	private static final String LAST_KNOWN_KILOMETRAGE = "last_known_kilometrage";
	
	private MainActivity mAct;
	
	/**
	 * Gets both the validation and the close; if it is null when a button is pressed, a
	 * NullPointerException is thrown from the click handler.
	 */
	private PopUpKilometrageCallBack parent;

	private EditText mEditTextKilometrage;
	private Button mButtonValidKm;
	private Button mButtonCancelKm;
	private ImageView mImageViewLogo;
	private TextView mTextViewKilometrageTitre;
	private TextView mTextViewKilometrageTitre2;
	private TextInputLayout mTextInputLayoutKilometrage;
	View promptsView = null;
	
	/**
	 * Stays -1 until setTypeOfPopUp; with -1 the dialog is cancelable, the cancel button shows, no
	 * message is sent, yet validation still saves the mileage and calls the parent with -1.
	 */
	private int typeOfPopUp = -1;
	/**
	 * Read once in onActivityCreated, so setTitreToShow only takes effect if called before that.
	 */
	private String mTitreToShow = "Kilométrage";
	
	public interface PopUpKilometrageCallBack {
		void validKmGoToNextStep(int typeOfPopUp);
		void closePopUpKm();
	}
	
	public void setParent(PopUpKilometrageCallBack parent){
		this.parent = parent;
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		promptsView = inflater.inflate(R.layout.dialog_saisie_kilometrage, container, false);

		mImageViewLogo = (ImageView) promptsView.findViewById(R.id.imageView4);
		mTextViewKilometrageTitre = (TextView) promptsView.findViewById(R.id.textViewKilometrageTitre);
		mTextViewKilometrageTitre2 = (TextView) promptsView.findViewById(R.id.textViewKilometrageTitre2);
		mTextInputLayoutKilometrage = (TextInputLayout) promptsView.findViewById(R.id.textInputLayoutKilometrage);
		mEditTextKilometrage = (EditText) promptsView.findViewById(R.id.editTextKilometrage);
		mButtonCancelKm = (Button) promptsView.findViewById(R.id.buttonCancel);
		mButtonValidKm = (Button) promptsView.findViewById(R.id.buttonValid);

		TypedValue typedValue = new TypedValue();
		// resolveAttribute returns false when the theme lacks the attribute, and the logo then
		// keeps its own colours.
		if (getActivity().getTheme().resolveAttribute(R.attr.colorBluePrimary, typedValue, true)) {
			mImageViewLogo.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
		}

		// Blocks back press and outside touch for these steps; with the cancel button hidden
		// below, validating is the only way to leave. typeOfPopUp must be set before onCreateView
		// for this to apply.
		if (typeOfPopUp == POP_UP_KILOMETRAGE_DEBUT_SERVICE_CITIPAV ||
				typeOfPopUp == POP_UP_KILOMETRAGE_DEBUT_COLLECTE ||
				typeOfPopUp == POP_UP_KILOMETRAGE_FIN_COLLECTE){
			setCancelable(false);
		}
		
		return promptsView;
	}
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState){

		// The host must be a MainActivity; a failing cast is thrown here, outside the try.
		mAct = (MainActivity) getActivity();

		// Any failure below is only logged and super is still called, so the dialog can show with
		// buttons left unwired.
		try {
			mTextViewKilometrageTitre.setText(mTitreToShow);
			mTextViewKilometrageTitre2.setText(TextManager.getInstance().convert("Saisir le kilométrage du véhicule"));
			mEditTextKilometrage.setHint(TextManager.getInstance().convert("kilométrage véhicule"));

			mButtonValidKm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Blank, whitespace-only or non-int input leaves the dialog open and sends nothing.
					if (mEditTextKilometrage.getText().toString().trim().isEmpty() || !isKilometrageValide()){
						PilotingUtils.showPopUp(mAct, "Veuillez saisir un kilometrage !", true);
					}
					else{
						// Only the two CitiPAV steps store the trimmed text on the current mission
						// and save it before the message is built from that mission.
						if (typeOfPopUp == POP_UP_KILOMETRAGE_DEBUT_SERVICE_CITIPAV){
							MissionBavManager.getInstance().getCurrentMission().setKmDepart(mEditTextKilometrage.getText().toString().trim());
							MissionBavManager.getInstance().updateCurrentMission();
						}
						else if (typeOfPopUp == POP_UP_KILOMETRAGE_FIN_SERVICE_CITIPAV){
							MissionBavManager.getInstance().getCurrentMission().setKmArrivee(mEditTextKilometrage.getText().toString().trim());
							MissionBavManager.getInstance().updateCurrentMission();
						}

						// Sending comes first, so the message leaves before Global.kilometrageVeh
						// changes and before the parent moves on.
						sendInfoKilometrageToServeur();
						goToNextStep();
					}
				}
			});

			//for these steps the cancel button is hidden to force user to enter km
			if (typeOfPopUp == POP_UP_KILOMETRAGE_DEBUT_SERVICE_CITIPAV || typeOfPopUp == POP_UP_KILOMETRAGE_DEBUT_COLLECTE ||
					typeOfPopUp == POP_UP_KILOMETRAGE_FIN_COLLECTE){
				mButtonCancelKm.setVisibility(View.GONE);
			}
			mButtonCancelKm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					closePopUp();
				}
			});

			// Prefilled with the last known mileage, if any (0: none known, the field stays
			// empty and the empty check refuses it).
			mEditTextKilometrage.setText(Global.kilometrageVeh > 0 ? ""+Global.kilometrageVeh : "");
			mEditTextKilometrage.requestFocus();
			mEditTextKilometrage.requestFocusFromTouch();

		} catch(Exception e){
			LOG.error("error in onActivityCreated :" + e.getMessage());
		}
		
		super.onActivityCreated (savedInstanceState);
	}
	
	/**
	 * Hides the soft keyboard from whatever view of the activity holds focus, then leaves
	 * dismissing to closePopUpKm.
	 */
	private void closePopUp() {
		View view = getActivity ().getCurrentFocus ();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity ().getSystemService (Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow (view.getWindowToken (), 0);
		}
		parent.closePopUpKm();
	}
	
	/**
	 * For DEPART and ARRIVE the message is built before the text is parsed. The text is checked
	 * as an int on validation; any exception here is only logged. REPRISE_COLLECTE and -1 send nothing.
	 */
	private void sendInfoKilometrageToServeur(){
		try {
			switch(typeOfPopUp){
			case POP_UP_KILOMETRAGE_DEPART:
				// The message gets the raw text while VehicleManager gets the trimmed int, so "
				// 1200" is sent as " 1200" and stored as 1200.
				InterfaceCreator.getInstance().createInfoFdrKilometreDepart(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), mEditTextKilometrage.getText().toString(), KelinaManager.getInstance());
				VehicleManager.getInstance().setKmDepart(Integer.parseInt(mEditTextKilometrage.getText().toString().trim()));
				break;
			case POP_UP_KILOMETRAGE_ARRIVE:
				InterfaceCreator.getInstance().createInfoFdrKilometreArrivee(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), mEditTextKilometrage.getText().toString(), KelinaManager.getInstance());
				VehicleManager.getInstance().setKmArrivee(Integer.parseInt(mEditTextKilometrage.getText().toString().trim()));
				break;
			case POP_UP_KILOMETRAGE_DEBUT_COLLECTE:
				InterfaceCreator.getInstance().createMsgExploitationKmFdr(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), "212", mEditTextKilometrage.getText().toString(), KelinaManager.getInstance());
				break;
			case POP_UP_KILOMETRAGE_FIN_COLLECTE:
				InterfaceCreator.getInstance().createMsgExploitationKmFdr(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), "215", mEditTextKilometrage.getText().toString(), KelinaManager.getInstance());
				break;
			case POP_UP_KILOMETRAGE_FIN_HLP_VIDAGE:
				InterfaceCreator.getInstance().createMsgExploitationKmFdr(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), "218", mEditTextKilometrage.getText().toString(), KelinaManager.getInstance());
				break;
			case POP_UP_KILOMETRAGE_DEBUT_HLP_VIDAGE:
				InterfaceCreator.getInstance().createMsgExploitationKmFdr(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), "213", mEditTextKilometrage.getText().toString(), KelinaManager.getInstance());
				break;
			// The CitiPAV steps build their message from the current mission, not from the
			// selected circuit.
			case POP_UP_KILOMETRAGE_DEBUT_SERVICE_CITIPAV:
				InterfaceCreator.getInstance().createMsgExploitationKmDepartPav(MissionBavManager.getInstance().getCurrentMission(),mEditTextKilometrage.getText().toString());
				break;
			case POP_UP_KILOMETRAGE_FIN_SERVICE_CITIPAV:
				InterfaceCreator.getInstance().createMsgExploitationKmFinPav(MissionBavManager.getInstance().getCurrentMission(), mEditTextKilometrage.getText().toString());
				break;

			default:
				break;
			}
		} catch (Exception e) {
			LOG.error("error in sendInfoKilometrageToServeur :" + e.getMessage());
		}
	}
	
	public void setTitreToShow(String title){
		mTitreToShow = title;
	}
	
	/**
	 * Parses the trimmed text as an int: "12 345", "12.5" or 3000000000 return false, while "-5"
	 * returns true.
	 */
	private boolean isKilometrageValide() {
		try {
			Integer.parseInt(mEditTextKilometrage.getText().toString().trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	public void setTypeOfPopUp(int typeOfPopUp) {
		this.typeOfPopUp = typeOfPopUp;
	}

	public int getTypeOfPopUp() {
		return typeOfPopUp;
	}
	
	/**
	 * Parse failure or a failed save is only logged; the parent is still notified and the popup
	 * closed.
	 */
	private void goToNextStep() {
		
		try {
			// The trimmed text was checked as an int on validation before this runs.
			Global.kilometrageVeh = Integer.parseInt(mEditTextKilometrage.getText().toString().trim());
			//Save last known km in shared pref
			SharedPreferences sharepPref = mAct.getSharedPreferences(LAST_KNOWN_KILOMETRAGE_PREF, Context.MODE_PRIVATE);
			// commit writes synchronously, so the value is on disk before the parent is called.
			sharepPref.edit().putInt(LAST_KNOWN_KILOMETRAGE, Global.kilometrageVeh).commit();
		} catch (Exception e) {
			LOG.error("error in goToNextStep Kilometrage save pref :" + e.getMessage());
		}
		
		// Passes the step code so the parent can tell which step was validated.
		parent.validKmGoToNextStep(getTypeOfPopUp());

		//finally close pop up
		closePopUp();
	}

}
