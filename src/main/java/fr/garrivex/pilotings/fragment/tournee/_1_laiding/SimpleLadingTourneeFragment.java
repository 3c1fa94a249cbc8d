/*
 * Runs a screen where the operator enters the number of bins collected for the current OT (a stop
 * in the current mission) and then moves to the next unfinished OT. onCreateView binds the views.
 * onStart then builds the bin types from the ORTEC_TYPE_BAC complement, picks the current OT,
 * wires the keypads and buttons, and marks the OT as started. A quantity entered on the main
 * keypad or in a popup flows through validateOTAndGoToNextOTIfQuantiteOK, validateOT and
 * validateOTAndGoToNextOT, and ends either on the next OT or in endMission. The methods share mOT,
 * mMissionSelected and the "otselected" entry of Global.tmpValues, which is cleared after each
 * validation or back press so that the next display picks the next unfinished OT.
 */
package fr.garrivex.pilotings.fragment.tournee._1_laiding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Cpl;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.gdm.SelectMissionFragment;
import fr.garrivex.pilotings.fragment.gdm.SelectOtFragment;
import fr.garrivex.pilotings.fragment.gdm.SelectTypeAnoGdmFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;
import java.util.Date;

public class SimpleLadingTourneeFragment extends FragmentAdapter {

	private static Logger LOG = LoggerFactory
			.getLogger(SimpleLadingTourneeFragment.class);
	/**
	 * Id of the complement that is read at start for the bin type list, the maximum values and the
	 * default type, and that is written on each OT as the chosen type.
	 */
	private static final String NAME_COMPLEMENT_TYPE_BAC_IN_OT = "ORTEC_TYPE_BAC";
	private static final int TYPE_BAC_DEUX_ROUES = 2;
	private static final int TYPE_BAC_TROIS_ROUES = 3;
	private static final int TYPE_BAC_QUATRES_ROUES = 4;
	private static final int TYPE_BAC_DEUX_PLUS_TROIS_ROUES = 5;
	/**
	 * Id of the complement that holds the collected quantity on each OT, both when it is read back
	 * to prefill the field and when it is written on validation.
	 */
	private static final String NAME_COMPLEMENT_QUANTITE_IN_OT = "ORTEC_BAC_QUANTITE";
	private static final String NAME_ECRAN_COMPLEMENT_ORTEC_MISSION = "ORTEC_MISSION";

	/**
	 * Rebuilt in onStart in the order of the complement's ';' list. It is read by the keypad
	 * label, the other-bins popup and getTypeBACDefault.
	 */
	private ArrayList<TypeBAC> listTypeBAC;

	// ------------------------------------------------------------------------//
	// Champs
	// ------------------------------------------------------------------------//

	// layout -----------------------------

	private TextView textViewOTTitle;
	private TextView textViewOTAdress;

	private TextView textViewKeyboardDescription;

	private TextView textViewInstructionContent;
	private TextView textViewInstructionTitle;

	private TextView textViewTitleUserInput;
	private EditText editTextUserInput;
	private Button buttonValidUserInput;

	private TextView textViewMissionCurrentState;

	private Button buttonNavigation;
	private Button buttonAnomalies;
	private Button buttonAutresBacs;
	private Button buttonRetour;

	private Button button0;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	private Button button9;
	private Button buttonDelete;

	// variables -----------------------------

	/**
	 * l'OT selectionne en cours
	 */
	private OT mOT;

	/**
	 * Loaded lazily by getSelectedMission. validateOT and onStart read this field directly, so
	 * they depend on an earlier getSelectedMission call having filled it.
	 */
	private Mission mMissionSelected;
	/**
	 * Kept after onStart, although only onStart reads its list, max values and default value.
	 */
	private Cpl cplTypeBac = null;
	private Cpl cplQuantiteBac = null;

	/**
	 * One selectable bin type: the id shown as "<id> roues", the quantity above which a
	 * confirmation is asked, and whether it is the type used by the main keypad.
	 */
	public class TypeBAC {

		String idTypeBac = "";
		int valeurAberrante = -1;
		boolean isDefault = false;

		public TypeBAC(String idTypeBac, int valeurAberrante, boolean isDefault) {
			this.idTypeBac = idTypeBac;
			this.valeurAberrante = valeurAberrante;
			this.isDefault = isDefault;
		}

		public String getIdTypeBac() {
			return this.idTypeBac;
		}

		public int getValeurAberrante() {
			return this.valeurAberrante;
		}

		public boolean getIsDefault() {
			return this.isDefault;
		}

	}

	/**
	 * le main activity
	 */
	private MainActivity mAct;

	// ------------------------------------------------------------------------//
	// Life cycle
	// ------------------------------------------------------------------------//

	/**
	 * (0) Construction de la vue
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only binds views here; listeners and content are set in onStart, because they need the
		// activity, the mission and the complements.
		View view = inflater.inflate(R.layout.fragment_simple_lading_tournee,
				container, false);

		this.textViewOTTitle = (TextView) view
				.findViewById(R.id.textViewOTTitle);
		this.textViewOTAdress = (TextView) view
				.findViewById(R.id.textViewOTAdress);

		this.textViewKeyboardDescription = (TextView) view
				.findViewById(R.id.textViewKeyboardDescription);

		this.textViewMissionCurrentState = (TextView) view
				.findViewById(R.id.textViewMissionCurrentState);

		this.textViewTitleUserInput = (TextView) view
				.findViewById(R.id.textViewTitleUserInput);
		this.editTextUserInput = (EditText) view
				.findViewById(R.id.editTextUserInput);
		this.buttonValidUserInput = (Button) view
				.findViewById(R.id.buttonValidUserInput);

		this.buttonNavigation = (Button) view
				.findViewById(R.id.buttonNavigation);
		this.buttonAnomalies = (Button) view.findViewById(R.id.buttonAnomalies);
		this.buttonAutresBacs = (Button) view
				.findViewById(R.id.buttonAutresBacs);
		this.buttonRetour = (Button) view.findViewById(R.id.buttonRetour);

		this.textViewInstructionTitle = (TextView) view
				.findViewById(R.id.textViewInstructionTitle);
		this.textViewInstructionContent = (TextView) view
				.findViewById(R.id.textViewInstructionContent);

		this.button0 = (Button) view.findViewById(R.id.button0);
		this.button1 = (Button) view.findViewById(R.id.button1);
		this.button2 = (Button) view.findViewById(R.id.button2);
		this.button3 = (Button) view.findViewById(R.id.button3);
		this.button4 = (Button) view.findViewById(R.id.button4);
		this.button5 = (Button) view.findViewById(R.id.button5);
		this.button6 = (Button) view.findViewById(R.id.button6);
		this.button7 = (Button) view.findViewById(R.id.button7);
		this.button8 = (Button) view.findViewById(R.id.button8);
		this.button9 = (Button) view.findViewById(R.id.button9);

		// Its label is set to "<=" in onStart, not here.
		this.buttonDelete = (Button) view.findViewById(R.id.buttonDelete);

		return view;
	}

	/**
	 * (1) démarrage du fragment
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Cached so that the popups and fragment navigation can use MainActivity methods.
		this.mAct = (MainActivity) this.getActivity();

		// A new list is made on each onStart, so a stop/start cycle does not add the bin types a
		// second time.
		this.listTypeBAC = new ArrayList<TypeBAC>();

		cplTypeBac = ComplementManager.getInstance().getComplementByID(
				NAME_COMPLEMENT_TYPE_BAC_IN_OT);
		// With a list "2;3;4" and a max "50;80", each of the three types gets 50 as its outlier
		// threshold, because only the first max is used.
		String tabMaxi[] = cplTypeBac.getValeurMax().split(";");

		// tous les types de bac prennent la premiere valeur max comme valeur aberrante
		for (String var : cplTypeBac.getListe().split(";")) {
			// A type is default when its id equals the complement's default value; if two entries
			// match, getTypeBACDefault returns the first one.
			boolean isDefault = (cplTypeBac.getValeurDefaut().equals(var)) ? true
					: false;
			listTypeBAC.add(new TypeBAC(var, Integer.parseInt(tabMaxi[0]), isDefault));
		}

		cplQuantiteBac = ComplementManager.getInstance().getComplementByID(
				NAME_COMPLEMENT_QUANTITE_IN_OT);

		// affichage du premier OT du lot
		updateTextViewsWithOTInformations();

		// With default type "4" this shows "Nombre de bacs à 4 roues :". It needs a default type
		// in the list and must run after the list is built.
		this.textViewKeyboardDescription.setText("Nombre de bacs \u00e0 "
				+ this.getTypeBACDefault().getIdTypeBac() + " roues :");

		this.textViewTitleUserInput.setText("Quantit\u00e9 collect\u00e9e : ");
		this.buttonValidUserInput.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keypad caps input at 7 digits, so parseInt here gets at most 9999999, which
				// fits in an int. An empty field shows a prompt instead.
				if (editTextUserInput.getText().length() > 0) {
					int valueInt = Integer.parseInt(editTextUserInput
							.getText().toString());
					validateOTAndGoToNextOTIfQuantiteOK(valueInt, getTypeBACDefault());
				} else {
					PilotingUtils.showPopUp(getActivity(), TextManager
							.getInstance().convert("Saisissez une quantit\u00e9."),
							false);
				}
			}
		});

		this.buttonAnomalies.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The anomaly type screen opens only while the OT has fewer anomalies than the
					// configured limit. Any exception is only logged.
					if (mOT.getLstAno().size() < DeviceConfigHelper
							.getInstance().getLimitMaxAnoInOt()) {
						Bundle mBundle = new Bundle();
						mBundle.putInt("FromWhere", 11);
						mAct.createNewFragmentWithBundle(
								SelectTypeAnoGdmFragment.class, mBundle);
					} else {
						PilotingUtils
								.showPopUp(
										getActivity(),
										TextManager
												.getInstance()
												.convert("Vous avez atteint le maximum d'anomalie autoris\u00e9 par OT."),
										true);
					}
				} catch (Exception e) {
					LOG.error("error in take picture : " + e.getMessage());
				}
			}
		});

		this.buttonAutresBacs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPopupOtherBacs();
			}
		});

		this.buttonNavigation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				navigateToCurrentOT();
			}
		});

		this.buttonRetour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button goes through the same logic as the hardware back. In this class
				// onBackPressed always returns false, so the activity's back always follows.
				if (false == onBackPressed())
					getActivity().onBackPressed();
			}
		});

		// Shared by the ten digit buttons, which append their own label text.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// limits the input to 7 digits
				if (editTextUserInput.getText().length() > 6) {
					return;
				}

				// replaces the leading 0 instead of appending to it
				if (editTextUserInput.getText().length() != 0
						&& Integer.parseInt(editTextUserInput.getText()
								.toString()) != 0) {
					// With "12", pressing 3 gives "123". With "0" or an empty field, the digit
					// replaces the text, so "0" then 5 gives "5", and pressing 0 on "0" stays "0".
					editTextUserInput.setText(editTextUserInput.getText()
							.append(((Button) v).getText()));
				} else {
					editTextUserInput.setText(((Button) v).getText());
				}
			}
		};

		this.button0.setOnClickListener(listener);
		this.button1.setOnClickListener(listener);
		this.button2.setOnClickListener(listener);
		this.button3.setOnClickListener(listener);
		this.button4.setOnClickListener(listener);
		this.button5.setOnClickListener(listener);
		this.button6.setOnClickListener(listener);
		this.button7.setOnClickListener(listener);
		this.button8.setOnClickListener(listener);
		this.button9.setOnClickListener(listener);

		this.buttonDelete.setText("<=");
		this.buttonDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editTextUserInput.getText().length() > 0) {
					// Removes the last character; nothing happens on an empty field.
					editTextUserInput.setText(editTextUserInput
							.getText()
							.delete(editTextUserInput.getText().length() - 1,
									editTextUserInput.getText().length()));
				}
			}
		});

		// mise à jour de l'OT en cours de manière a afficher une barre de
		// progression
		OT otDansMission = mMissionSelected.getOTById(mOT.getId());
		// Works on the mission's own copy of the OT, which mMissionSelected already holds because
		// updateTextViewsWithOTInformations called getSelectedMission just before. Only an OT in
		// state 0 or 10 moves to 1, so reopening an OT already started does not send its state
		// again.
		if (10 == otDansMission.getState()
				|| otDansMission.getState() == 0) {

			// on passe l'OT à l'état démarré
			otDansMission.setState(1);
			otDansMission.setNeedToUpdate(true);

			// on modifie la mission
			MissionController.getManager().updateCurrentMission();
			// on envoi l'etat de l'OT
			try {
				sendOTState();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * abandonne l'ot en cours : s'il était démarré, il repasse à l'état
	 * précédent
	 * 
	 * @return toujours false
	 */
	private boolean goToPreviousFinishedOTOrPreviousScreen() {

		// Removing "otselected" makes the next screen open pick the first unfinished OT again,
		// instead of this one.
		OT ot = (OT) Global.tmpValues.remove("otselected");
		if (ot != null)
		{

			// Only an OT still at state 1 is set back to 10 in the mission and persisted. The
			// state is sent through sendOTState, which reports mOT and the controller's current
			// mission.
			if (1 == ot.getState()) {
				OT otDansMission = getSelectedMission().getOTById(ot.getId());
				otDansMission.setState(10);
				otDansMission.setNeedToUpdate(true);

				MissionManager.getInstance().updateCurrentMission();
				try {
					sendOTState();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return false;
	}

	/**
	 * (5) appelée au clic du backpressed depuis la main activity ou par le
	 * bouton retour. Si return false alors on se retourne activity.backPressed
	 * sinon si return true l'action du backpressed est gérée ici
	 */
	@Override
	public boolean onBackPressed() {
		// Undoes the started state only when the mission still has unfinished OTs. Both branches
		// return false, so the caller always falls through to the activity's back.
		if (getSelectedMission() != null
				&& getSelectedMission().hasOtNotFinish()) {
			return this.goToPreviousFinishedOTOrPreviousScreen();
		} else{
			return false;
		}
	}

	/**
	 * (6) retourne l'objet mission selectionne
	 */
	private Mission getSelectedMission() {
		// Fetched once from MissionController and then kept for the fragment's lifetime, even if
		// the controller's current mission changes later.
		if (this.mMissionSelected == null)
			this.mMissionSelected = MissionController.getManager()
					.getCurrentMission();
		return this.mMissionSelected;
	}

	/**
	 * Popup de choix d'un type de bac autre que celui par defaut
	 */
	private void openPopupOtherBacs() {

		// Lists one button for each non-default bin type; the default type is entered through the
		// main keypad.
		final Dialog dialog = new Dialog(mAct);
		dialog.setContentView(R.layout.popup_choix_type_bac_fastot);

		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.layoutChoiseTypeBac);
		Button buttonModel = (Button) dialog.findViewById(R.id.buttonTypeBac);

		for (final TypeBAC typeBac : listTypeBAC) {

			// si c'est le bac par defaut on ne le creé pas
			if (typeBac.getIsDefault() == true)
				continue;

			// The template button from the layout only lends its layout params; the params passed
			// to addView then make each button full width.
			Button button = new Button(mAct);
			button.setLayoutParams(buttonModel.getLayoutParams());
			button.setText(typeBac.getIdTypeBac() + " roues");
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the quantity popup for this type and closes the type chooser.
					openPopupInputBacs(typeBac);
					dialog.dismiss();
				}
			});
			layout.addView(button, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

		}

		dialog.show();

	}

	private void openPopupInputBacs(final TypeBAC typeBac) {

		// Has the same keypad rules as the main screen, but uses its own field, so the main field
		// changes only on validation.
		final Dialog dialog = new Dialog(mAct);
		dialog.setContentView(R.layout.popup_keyboard_fast_ot);
		TextView close = (TextView) dialog.findViewById(R.id.txtclose);
		TextView title = (TextView) dialog
				.findViewById(R.id.textViewTitlePopupKeyboard);
		final EditText editTextInput = (EditText) dialog
				.findViewById(R.id.editTextUserInputPopup);
		Button button0 = (Button) dialog.findViewById(R.id.button0Popup);
		Button button1 = (Button) dialog.findViewById(R.id.button1Popup);
		Button button2 = (Button) dialog.findViewById(R.id.button2Popup);
		Button button3 = (Button) dialog.findViewById(R.id.button3Popup);
		Button button4 = (Button) dialog.findViewById(R.id.button4Popup);
		Button button5 = (Button) dialog.findViewById(R.id.button5Popup);
		Button button6 = (Button) dialog.findViewById(R.id.button6Popup);
		Button button7 = (Button) dialog.findViewById(R.id.button7Popup);
		Button button8 = (Button) dialog.findViewById(R.id.button8Popup);
		Button button9 = (Button) dialog.findViewById(R.id.button9Popup);
		Button buttonDelete = (Button) dialog
				.findViewById(R.id.buttonDeletePopup);
		Button buttonValid = (Button) dialog.findViewById(R.id.buttonValidPopup);

		title.setText("Nombre de bacs " + typeBac.getIdTypeBac() + " roues : ");
		buttonDelete.setText("<=");
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// limits the input to 7 digits
				if (editTextInput.getText().length() > 6) {
					return;
				}

				// replaces the leading 0 instead of appending to it
				if (editTextInput.getText().length() != 0
						&& Integer
								.parseInt(editTextInput.getText().toString()) != 0) {
					// Appends to a non-zero value and replaces a leading "0"; for example "0" then
					// 7 gives "7".
					editTextInput.setText(editTextInput.getText().append(
							((Button) v).getText()));
				} else {
					editTextInput.setText(((Button) v).getText());
				}
			}
		};

		button0.setOnClickListener(listener);
		button1.setOnClickListener(listener);
		button2.setOnClickListener(listener);
		button3.setOnClickListener(listener);
		button4.setOnClickListener(listener);
		button5.setOnClickListener(listener);
		button6.setOnClickListener(listener);
		button7.setOnClickListener(listener);
		button8.setOnClickListener(listener);
		button9.setOnClickListener(listener);

		buttonDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editTextInput.getText().length() > 0) {
					editTextInput.setText(editTextInput.getText().delete(
							editTextInput.getText().length() - 1,
							editTextInput.getText().length()));
				}
			}
		});

		buttonValid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the popup value into the main field before validating, so the main screen
				// shows the quantity just sent for the chosen type.
				if (editTextInput.getText().length() > 0) {
					editTextUserInput.setText(editTextInput.getText());
					int valueInt = Integer.parseInt(editTextUserInput.getText()
							.toString());

					validateOTAndGoToNextOTIfQuantiteOK(valueInt, typeBac);
					dialog.dismiss();
				} else {
					PilotingUtils.showPopUp(getActivity(), TextManager
							.getInstance().convert("Saisissez une quantit\u00e9."),
							false);
					return;
				}
			}
		});

		dialog.show();
	}

	/**
	 * (12) lancement du guidage vers l'OT en cours
	 */
	private void navigateToCurrentOT() {
		// Does nothing when no OT is selected.
		if (mOT != null) {

			double lon = 0;
			double lat = 0;
			String adresseAcces = "";

			Zone zoneSelected = ZoneManager.getInstance().getZoneOfID(
					mOT.getIDZoneL());

			// On essaye de recuperer la zone de depart
			if (zoneSelected != null && zoneSelected.getLon() != 0.0
					&& zoneSelected.getLat() != 0.0) {
				lat = zoneSelected.getLat();
				lon = zoneSelected.getLon();

				adresseAcces = zoneSelected.getAdresseAcces();
			} else {

				// The OT stores coordinates scaled by 100000, so XL 234500 gives lon 2.345. When
				// XL is 0, both stay 0 and the invalid-coordinates popup is shown.
				if (mOT.getXL() != 0.0) {
					lat = mOT.getYL() / 100000.0;
					lon = mOT.getXL() / 100000.0;
				}

				adresseAcces = mOT.getAdrD();
			}

			// Verification des coordonnées avant de les mettre à jour pour la
			// navigation
			if (!(lat == 0 && lon == 0)) {
				// On controleur n'est pas le controleur sur carte, on navige
				// dans le controleur
				if (NavToManager.getInstance().getControllerID() == 5) {

					// With controller id 5, guidance stays in the app. The destination is passed
					// through Global.tmpValues under "LOCATION_FOR_GUIDANCE", and the bundle
					// records this class as the screen it came from.
					Bundle bundle = new Bundle();
					bundle.putSerializable("FROM",
							SimpleLadingTourneeFragment.class);
					Zone ObjDestination = new Zone();
					ObjDestination.setName(mOT.getName());
					ObjDestination.setAdresseAcces(adresseAcces);
					ObjDestination.setLat(lat);
					ObjDestination.setLon(lon);
					Global.tmpValues.put("LOCATION_FOR_GUIDANCE",
							ObjDestination);
					UniversalNavigationManager.getInstance().setSelectedController(10);
					((MainActivity) getActivity()).createNewFragment(
							UniversalCartoNavigationFragment.class, bundle);
				} else {
					// NavToManager is told which class to launch, then started with the computed
					// coordinates.
					NavToManager.getInstance().setClassToLaunch(getClass());
					NavToManager.getInstance().launchNavTo(lat, lon);
				}

			} else {
				PilotingUtils
						.showPopUp(
								this.getActivity(),
								TextManager
										.getInstance()
										.convert("Les coordonn\u00e9es ne sont pas valides, impossible de d\u00e9marrer un guidage."),
								false);
			}
		}
	}

	private void updateTextViewsWithOTInformations() {

		// Reuses the OT stored under "otselected" when there is one. Otherwise it takes the first
		// unfinished OT and stores it, so back handling and later displays find the same OT.
		if (Global.tmpValues.containsKey("otselected")) {
			this.mOT = (OT) Global.tmpValues.get("otselected");
		} else {
			this.mOT = this.getSelectedMission().getFirstOTNotFinished();
			Global.tmpValues.put("otselected", this.mOT);
		}

		// on met le titre
		this.textViewOTTitle.setText("OT " + this.mOT.getOrdre() + " : "
				+ this.mOT.getName());

		// on met l'adresse
		this.textViewOTAdress.setText(this.mOT.getAdrD());

		// on remplit la view la progression
		double p = (double) this.getSelectedMission().getNbOTFinished();
		double m = (double) this.getSelectedMission().getListOT().size();
		// With 3 of 12 OTs finished this shows "OT 4/12 : 25%". The percentage is cast to int, so
		// it is truncated, not rounded.
		this.textViewMissionCurrentState
				.setText("OT "
						+ (this.getSelectedMission().getNbOTFinished() + 1)
						+ "/" + this.getSelectedMission().getListOT().size()
						+ " : " + (int) ((p / m) * 100.0) + "%");

		// on met les instructions
		this.textViewInstructionContent.setText(this.mOT.getInstruction());

		// Prefills a quantity already saved on the OT; a missing, unreadable or zero quantity
		// shows "0".
		if (this.getQuantiteInputOfOT(this.mOT) > 0)
			this.editTextUserInput.setText(""
					+ (this.getQuantiteInputOfOT(this.mOT)));
		else
			this.editTextUserInput.setText("0");

	}

	/**
	 * Only quantities above the type's threshold ask for confirmation. With a threshold of 50, 51
	 * opens the popup and 50 validates at once; "Annuler" leaves the OT untouched.
	 */
	private void validateOTAndGoToNextOTIfQuantiteOK(final int quantite,
			final TypeBAC typeBac) {
		if (quantite > typeBac.getValeurAberrante()) {
			PilotingUtils.showPopUp(
					this.getActivity(),
					TextManager
							.getInstance()
							.convert("Attention, vous avez rentr\u00e9 une valeur aberrante pour les bacs "
									+ typeBac.getIdTypeBac()
									+ " roues : "
									+ quantite),
					TextManager.getInstance().convert("Valider"),
					new Dialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							validateOTAndGoToNextOT(quantite, typeBac);
							dialog.dismiss();
						}
					},
					TextManager.getInstance().convert("Annuler"),
					new Dialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, false);
		} else {
			this.validateOTAndGoToNextOT(quantite, typeBac);
		}
	}

	/**
	 * Validation de l'OT, met à jour l'OT en BDD puis passe à l'OT suivant
	 * s'il y en a un, sinon termine la mission.
	 * 
	 * @see #gotToNextOT
	 * @see #endMission
	 */

	private void validateOTAndGoToNextOT(int quantite, TypeBAC typeBac) {
		// Mise à jour de la mission et de l'OT en BDD
		this.validateOT(quantite, typeBac);

		// Sends the OT's complements after validateOT has written the quantity and type on the
		// mission's copy. A failure is only printed and does not stop the move to the next OT or
		// the end of the mission.
		try {
			InterfaceCreator.getInstance().createComplementOT(
					this.getSelectedMission(),
					this.mOT,
					LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
					KelinaManager.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Devalider globalement l'OT
		Global.tmpValues.remove("otselected");

		// S'il reste des OTs, on passe au suivant
		if (this.getSelectedMission().getNbOTNotFinished() > 0)
			this.gotToNextOT();

		// Si c'était le dernier OT de la mission, on la termine
		else
			endMission();
	}

	/**
	 * Appele quand la mission est terminée
	 */
	private void endMission() {
		// On change le statut de la mission et on valide la date en local et en
		// BDD
		this.getSelectedMission().setIDStatus(2);
		// The theoretical end date and time are both derived from this completion date, so it must
		// be set first.
		this.getSelectedMission().setDateFC(new Date());
		this.getSelectedMission().setIDStatus(2);
		this.getSelectedMission().setDateTheoEnd(
				LibUtils.getStringDate(this.getSelectedMission().getDateFC(),
						"dd/MM/yyyy"));
		this.getSelectedMission().setHeureTheoEnd(
				LibUtils.getStringDate(this.getSelectedMission().getDateFC(),
						"HH:mm:ss"));

		// Mise à jour en BDD de la mission
		MissionController.getManager().updateCurrentMission();

		// Envoi à kelina
		try {

			// A send failure is logged and the user is warned, but the method still goes on to
			// leave the screen.
			InterfaceCreator.getInstance().createEtatMission(
					this.getSelectedMission(),
					LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
					KelinaManager.getInstance());

		} catch (Exception e) {

			LOG.error("SelectOtFragment MissFini manuel err: "
					+ e.getMessage() + "IDMiss="
					+ this.getSelectedMission().getIDMission());

			// On préviens l'utilisateur qu'il y a une erreur d'envoi au serveur
			PilotingUtils
					.showPopUp(
							this.getActivity(),
							TextManager
									.getInstance()
									.convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
							TextManager.getInstance().convert("OK"),
							new Dialog.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}

							}, false);

		}

		// When the config waits for file uploads, a waiting dialog takes over the return home;
		// otherwise the activity's back is used.
		if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
			PopUpEndMission.showWaitingDialogAndReturnHome(this.mAct, true);
		} else {
			this.getActivity().onBackPressed();
		}
	}

	/**
	 * Validation de l'OT en local et en BDD
	 */
	private void validateOT(int quantite, TypeBAC typeBac) {

		// On passe l'OT à l'état terminé
		OT currentOT = this.mMissionSelected.getOTById(this.mOT.getId());
		// Writes the quantity as text and the type id on the mission's copy of the OT, so the
		// later database update and complement send carry them. State 2 marks it finished, as the
		// comment above says.
		currentOT.setValeurComplement(
				NAME_COMPLEMENT_QUANTITE_IN_OT,
				"" + quantite);
		currentOT.setValeurComplement(NAME_COMPLEMENT_TYPE_BAC_IN_OT,
				typeBac.getIdTypeBac());
		currentOT.setDateFC(new Date());
		currentOT.setDateFL(new Date());
		currentOT.setState(2);
		currentOT.setNeedToUpdate(true);

		// Mise à jour en BDD de la mission
		MissionController.getManager().updateCurrentMission();

		// Envoi à kelina de l'etat de l'OT
		try {
			// A send failure is logged and shown, but validateOTAndGoToNextOT still goes on to the
			// next OT.
			this.sendOTState();
		} catch (Exception e) {
			LOG.error("SelectTourneeFragment ladingTourneeFragment updateEtatOT_CMD_ STATE_FINISH err: "
					+ e.getMessage() + ";IDOT=" + this.mOT.getId());

			PilotingUtils
					.showPopUp(
							this.getActivity(),
							TextManager
									.getInstance()
									.convert("Impossible de continuer. Erreur d'enregistrement de l'OT."),
							TextManager.getInstance().convert("OK"),
							new Dialog.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							}, false);
		}
	}

	/**
	 * Exceptions are thrown to the caller, and each caller catches them. The mission sent is the
	 * controller's current one, not the cached field.
	 */
	private void sendOTState() throws Exception {
		if (mOT.getLstAno().isEmpty()) {
			InterfaceCreator
					.getInstance()
					.createEtatOT(
							mOT,
							MissionController.getManager().getCurrentMission(),
							LibUtils.getStringDate(new Date(),
									"yyyy-MM-dd HH:mm:ss"),
							KelinaManager.getInstance());

		} else { // preparer les piece jointes

			// Only the first anomaly goes into the state message, but the files of every anomaly
			// are then moved for upload.
			InterfaceCreator.getInstance().createEtatOTWithAnomalie(
					mOT,
					MissionController.getManager().getCurrentMission(),
					mOT.getLstAno().get(0),
					LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
					KelinaManager.getInstance());

			if (!mOT.getLstAno().isEmpty()) {
				for (Anomalie ano : mOT.getLstAno()) {
					AnomalieManager.getInstance().MoveAnomalieFilesToUpload(
							ano);
				}
			}

		}
	}

	/**
	 * Fonction pour récuperer le champ complement ayant le nom : ORTEC_BAC_QUANTITE
	 */
	private int getQuantiteInputOfOT(final OT currentOT) {
		// Returns 0 when the complement is missing, non-numeric or makes the call throw.
		try {
			return Integer.parseInt(currentOT
					.getValeurComplement(NAME_COMPLEMENT_QUANTITE_IN_OT));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Fonction pour récuperer le champ complement ayant le nom : ORTEC_TYPE_BAC
	 */
	private TypeBAC getTypeBacOfOT(final OT currentOT) {

		// Returns the bin type whose id equals the OT's type complement, or null when there is no
		// match or the lookup throws.
		try {
			String valeurComplement = currentOT
					.getValeurComplement(NAME_COMPLEMENT_TYPE_BAC_IN_OT);

			for (TypeBAC typeBac : listTypeBAC) {
				if (valeurComplement.equals(typeBac.getIdTypeBac())) {
					return typeBac;
				}
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}

	/**
	 * validateOTAndGoToNextOT has already removed "otselected", so this refresh loads and shows
	 * the mission's first unfinished OT and its saved quantity.
	 */
	private void gotToNextOT() {
		this.updateTextViewsWithOTInformations();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * (2) retour a quelle écran je dois partir si le user click sur le back du
	 * téléphone
	 */
	@Override
	public Class<? extends FragmentAdapter> whoIsPrevious() {
		// While OTs remain, back leads to the OT list; once all are finished it leads to the
		// mission list.
		if (this.getSelectedMission().hasOtNotFinish()) {
			return SelectOtFragment.class;
		} else
			return SelectMissionFragment.class;
	}

	public TypeBAC getTypeBACDefault() {
		// Returns the first type flagged as default, or null when none matched the complement's
		// default value.
		for (TypeBAC typeBac : listTypeBAC) {
			if (typeBac.getIsDefault() == true)
				return typeBac;
		}
		return null;
	}
}
