/*
 * Records the collectes of the current tournée from RFID reads, barcode reads or typed input,
 * lists them with a running count, and closes the tournée. onCreateView binds the views and button
 * actions. onActivityCreated sets the labels, builds the list adapter over the tournée's collecte
 * list, and registers this fragment with both readers and a text watcher. Every read goes through
 * addNewContainerToList, which builds a Collecte with GPS, circuit and vehicle data, adds it,
 * sends the previous one and refreshes the list. Reads are ignored until the adapter exists, so
 * onActivityCreated must run first.
 */
package fr.garrivex.pilotings.fragment.collecte;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.libdroid_geotransdial.object.Collecte;
import fr.garrivex.libdroid_peripherique.BarCodeReader;
import fr.garrivex.libdroid_peripherique.RFIDReader;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;
import java.util.Objects;

public class LstCollecteFragment extends FragmentAdapter implements RFIDReader.RFIDCallBack, BarCodeReader.BarCodeCallBack {
	private static final String portCom = new String("/dev/ttyHSL1");
	private Logger LOGLstCollecteFragment = LoggerFactory.getLogger(LstCollecteFragment.class);
	/**
	 * Set from getContext() in onActivityCreated; setAdapterToListViewTags falls back to the
	 * application context if it is still null.
	 */
	private transient Context context = null;

	private transient EditText mEditTextNumeroTag;
	private transient ListView mListViewTags;
	private transient TextView mTextViewNombreTags;
	private transient TextInputLayout mTextInputLayoutNumeroTag;
	private transient RadioButton mRadioButtonAucune;
	private transient RadioButton mRadioButtonSortie;
	private transient RadioButton mRadioButtonEntree;
	private transient Button mButtonCloturerCollecte;
	private transient Button mButtonAnnulerCollecte;
	private transient Button mButtonSupprimerCollecte;
	private transient Button mButtonEvenement;

	/**
	 * Mirrors the adapter count: reset to 0 at start, then overwritten by updateNombreTagsLus
	 * after every change to the list.
	 */
	private int nombreTagsLus = 0;
	private transient RFIDReader mRFIDReader = null;
	private transient BarCodeReader mBarCodeReader = null;
	/**
	 * Rebuilt on each refresh over the tournée's own collecte list; while null,
	 * addNewContainerToList drops incoming data.
	 */
	private transient ArrayAdapter<Collecte> adapter = null;
	private transient MainActivity mAct;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_lst_collecte, container, false);
		mEditTextNumeroTag = (EditText) view.findViewById(R.id.editTextNumeroTag);
		mListViewTags = (ListView) view.findViewById(R.id.listViewTags);
		mTextViewNombreTags = (TextView) view.findViewById(R.id.textViewNombreTags);
		mTextInputLayoutNumeroTag = (TextInputLayout) view.findViewById(R.id.textInputLayoutNumeroTag);
		mRadioButtonAucune = (RadioButton) view.findViewById(R.id.radio_aucune);
		mRadioButtonSortie = (RadioButton) view.findViewById(R.id.radio_sortie);
		mRadioButtonEntree = (RadioButton) view.findViewById(R.id.radio_entree);
		mButtonCloturerCollecte = (Button) view.findViewById(R.id.buttonCloturerCollecte);
		mButtonAnnulerCollecte = (Button) view.findViewById(R.id.buttonAnnulerCollecte);
		mButtonSupprimerCollecte = (Button) view.findViewById(R.id.buttonSupprimerCollecte);
		mButtonEvenement = (Button) view.findViewById(R.id.buttonEvenement);
		mButtonSupprimerCollecte.setText(TextManager.getInstance().convert("Supprimer"));
		mButtonEvenement.setText(TextManager.getInstance().convert("Evenements"));
		mButtonAnnulerCollecte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stops both readers before leaving; this button is hidden with View.GONE in
				// onActivityCreated.
				mRFIDReader.stop();
				mBarCodeReader.stop();
				switchToInfoCollecteFragment();
			}
		});
		mButtonCloturerCollecte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clotureTournee();
			}
		});
		mButtonSupprimerCollecte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the most recent collecte, then disables the button until a new addition
				// or a repeated read enables it again. Example: after reading A and B, one press
				// removes B and a second press does nothing.
				if (!adapter.isEmpty()) {
					TourneeCollecteManager.getInstance().getActualTournee().removeLastCollecteAdded();
					setAdapterToListViewTags();
					updateNombreTagsLus();
					disableSupprimerButton();
				}
			}
		});
		mButtonEvenement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The events screen is only opened once at least one collecte exists; otherwise a
				// popup is shown.
				if (TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte().isEmpty()) {
					LibUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Veuillez commencer une collecte"), TextManager.getInstance().convert("OK"), null, false);
				} else {
					switchToBoiteABoutonsFragment();
				}
			}
		});

		return view;
	}

	/**
	 * An empty list is refused with a popup; otherwise closing needs confirmation, and only "Oui"
	 * reaches clotureTourneeOK while "Non" does nothing.
	 */
	private void clotureTournee() {
		if (TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte().isEmpty()) {
			LibUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de clôturer sans collectes"),
					TextManager.getInstance().convert("OK"), null, false);
		} else {
			LibUtils.showPopUp(getActivity(),
					TextManager.getInstance().convert("Aucune modification de la collecte ne sera possible après confirmation de la clôture, êtes vous sûr de vouloir continuer ?"),
					TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							clotureTourneeOK();
						}
					},
					TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
						}
					}, false);
		}
	}

	/**
	 * Stops the readers, then closes the tournée: in demo mode without sending anything, otherwise
	 * only after the send succeeds.
	 */
	private void clotureTourneeOK() {
		if (mRFIDReader != null)
			mRFIDReader.stop();
		if (mBarCodeReader != null)
			mBarCodeReader.stop();
		if (Global.isDemo) {
			TourneeCollecteManager.getInstance().stopTournee(TourneeCollecteManager.getInstance().getActualTournee());
			switchToInfoCollecteFragment();
		} else {
			// Send mode 2: the last added collecte is sent before closing
			if (!TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte().isEmpty() &&
					DeviceConfigHelper.getInstance().getConfigSendTourneeCollecte() == 2) {
				try {
					InterfaceCreator.getInstance().createCollecte(TourneeCollecteManager.getInstance().getActualTournee().getLastCollecteAdded(), "");
				} catch (Exception e) {
					LOGLstCollecteFragment.error("InterfaceCreator.getInstance().createCollecte" + e.getMessage());
					// Returning aborts the closure, so stopTournee below is not reached and the
					// tournee stays open.
					return;
				}
			}
			// The FTP connection is configured from the device settings and the device IMEI before
			// the closed tournée is sent.
			TourneeCollecteManager.getInstance().configureFTPConnection(getActivity(), DeviceConfigHelper.getInstance().getFTPServer(), DeviceConfigHelper.getInstance().getFTPLogin(), DeviceConfigHelper.getInstance().getFTPPass(), DeviceConfigHelper.getInstance().getFTPFolder(), Global.sImei);
			// The tournée is stopped and the screen left only when sending returns true; on false
			// the user stays here with the tournée still open.
			if (TourneeCollecteManager.getInstance().sendClosedTourneeCollecte(TourneeCollecteManager.getInstance().getActualTournee(), DeviceConfigHelper.getInstance().getConfigSendTourneeCollecte())) {
				TourneeCollecteManager.getInstance().stopTournee(TourneeCollecteManager.getInstance().getActualTournee());
				switchToInfoCollecteFragment();
			}
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAct = (MainActivity) getActivity();
		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Collecte"), true);
		context = this.getContext();
		InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard even though the tag field gets focus below.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		mTextInputLayoutNumeroTag.setHint(TextManager.getInstance().convert("Saisissez ou scannez un identifiant de collecte"));
		// Shows a count of 0; updateNombreTagsLus replaces it with the real list size once the
		// adapter is built.
		initialiserTextViewNombreTags();
		mButtonCloturerCollecte.setText(TextManager.getInstance().convert("Clôturer"));
		mButtonAnnulerCollecte.setText(TextManager.getInstance().convert("Annuler"));
		mButtonAnnulerCollecte.setVisibility(View.GONE);
		mRadioButtonAucune.setText(TextManager.getInstance().convert("Aucune"));
		mRadioButtonSortie.setText(TextManager.getInstance().convert("Sortie"));
		mRadioButtonEntree.setText(TextManager.getInstance().convert("Entrée"));

		setAdapterToListViewTags();
		updateNombreTagsLus();

		// Registering as a parent routes reads to newRFIDDataReceived; the RFID reader starts here
		// only when configured always on, while the barcode reader always starts.
		mRFIDReader = RFIDReader.getInstance(DeviceConfigHelper.getInstance().getTypeRFIDCommunicaction(), getActivity());
		mRFIDReader.addOneParent(this);
		if (DeviceConfigHelper.getInstance().getRFIDAlwaysON())
			mRFIDReader.start();
		mBarCodeReader = BarCodeReader.getInstance(DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction(), getContext(), getActivity());
		mBarCodeReader.addOneParent(this);
		mBarCodeReader.start();

		mEditTextNumeroTag.requestFocus();
		mEditTextNumeroTag.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A scanner acting as keyboard ends its input with a line feed
				if (start != 0 && count != 0) {
					if (!"".equals(s) && s.toString().contains("\n")) {
						newBarCodeDataReceived(s.toString().substring(0, s.toString().indexOf('\n')), true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// With exactly one collecte the delete button starts disabled; it is enabled only when the
		// list holds two or more.
		if (TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte().size() > 1) {
			enableSupprimerButton();
		} else {
			disableSupprimerButton();
		}
		// Registers this fragment as the activity's current fragment.
		mAct.setCurrentFragment(this);


	}

	/**
	 * The adapter wraps the tournée's list directly, so its count and rows follow that list; it is
	 * recreated after each change.
	 */
	private void setAdapterToListViewTags() {
		if (context == null) {
			context = getActivity().getApplicationContext();
		}
		if (context != null) {
			ArrayList<Collecte> listeCollecte = TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte();
			adapter = new ArrayAdapter<Collecte>(context, android.R.layout.simple_list_item_1, listeCollecte);
			mListViewTags.setAdapter(adapter);
		} else {
			LOGLstCollecteFragment.error("setAdapterToListViewTags context is null");
		}
	}

	@Override
	public void onDestroyView() {
		// However the screen is left, the RFID reader it started stops and neither reader keeps
		// delivering tags to it.
		mRFIDReader.stop();
		mRFIDReader.removeOneParent(this);
		mBarCodeReader.removeOneParent(this);
		super.onDestroyView();
	}

	@Override
	public boolean onBackPressed() {
		// All tournées are saved before the default back handling runs.
		TourneeCollecteManager.getInstance().saveAllTourneeCollecte();
		return super.onBackPressed();
	}

	private void switchToInfoCollecteFragment() {
		// Cleared here, whereas switchToBoiteABoutonsFragment stores this class in the same field.
		Global.sPreviousClass = null;
		InfoCollecteFragment lInfoColFragment = new InfoCollecteFragment();
		getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
				.replace(R.id.frameLayoutInfoCollecte, lInfoColFragment, lInfoColFragment.getTagForManager())
				.commit();
	}

	private void switchToBoiteABoutonsFragment() {
		Global.sPreviousClass = LstCollecteFragment.class;
		// The device setting chooses between the dynamic and the fixed button screen; both replace
		// the content of the same frame.
		if (DeviceConfigHelper.getInstance().isCollecte_EcranAnomalie()) {
			BoiteABoutonsFragmentDynamique lBoiteABoutonsFragmentDynamique = new BoiteABoutonsFragmentDynamique();
			getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
					.replace(R.id.frameLayoutInfoCollecte, lBoiteABoutonsFragmentDynamique, lBoiteABoutonsFragmentDynamique.getTagForManager())
					.commit();
		} else {
			BoiteABoutonsFragment lBoiteABoutonsFragment = new BoiteABoutonsFragment();
			getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
					.replace(R.id.frameLayoutInfoCollecte, lBoiteABoutonsFragment, lBoiteABoutonsFragment.getTagForManager())
					.commit();
		}
	}

	private void initialiserTextViewNombreTags() {
		nombreTagsLus = 0;
		setTextNombreDeTagsLus();
	}


	private void setTextNombreDeTagsLus() {
		// Shown as the converted label, " : " and the number, for example "Nombre de tags lus :
		// 3".
		mTextViewNombreTags.setText(TextManager.getInstance().convert("Nombre de tags lus")+ " : " + nombreTagsLus);
	}

	@Override
	public void newRFIDDataReceived(String data) {
		// Null or empty RFID data is ignored; RFID reads never clear the input field.
		if (data != null && !data.isEmpty()) {
			addNewContainerToList(data, false);
		}
	}

	@Override
	public void newBarCodeDataReceived(String data, boolean pblClearInputField) {
		// Barcode data is passed on unchecked, with the caller's flag deciding whether the input
		// field is cleared.
		addNewContainerToList(data, pblClearInputField);
	}

 	public  void addNewContainerToList(String data, boolean pblClearInputField) {
		if (adapter != null) {
			Collecte.TypeAction paAction;
			// The radio buttons pick the action: Aucune, then Entrée, and anything else, including
			// no button checked, gives SORTIE.
			if (mRadioButtonAucune.isChecked()) {
				paAction = Collecte.TypeAction.AUCUNE;
			} else if (mRadioButtonEntree.isChecked()) {
				paAction = Collecte.TypeAction.ENTREE;
			} else {
				paAction = Collecte.TypeAction.SORTIE;
			}
			// Latitude and longitude are stored as strings built by concatenating the GPS values
			// with "".
			Collecte lNewCollecte = new Collecte(data, "" + Gps.getInstance().getLatDbl(), "" + Gps.getInstance().getLonDbl(), paAction);
			lNewCollecte.setCirctuiID("" + TourneeCollecteManager.getInstance().getActualTournee().getCircuit().getID());
			lNewCollecte.setCodeTournee(TourneeCollecteManager.getInstance().getActualTournee().getCircuit().getNameShort());
			lNewCollecte.setSat(Gps.getInstance().getNbSatellite());
			// The circuit execution ID is filled with the same circuit ID as the circuit ID.
			lNewCollecte.setCircuitExecutionID("" + TourneeCollecteManager.getInstance().getActualTournee().getCircuit().getID());
			lNewCollecte.setVehiculeID("" + TourneeCollecteManager.getInstance().getActualTournee().getVehicule().getId());
			lNewCollecte.setVehiculeNom("" + TourneeCollecteManager.getInstance().getActualTournee().getVehicule().getImmat());
			// addCollecte reports whether the entry was accepted; only an accepted entry sends the
			// one before it and enables deletion.
			if (TourneeCollecteManager.getInstance().getActualTournee().addCollecte(lNewCollecte)) {
				// The previous collecte is sent once a newer one has been added
				if (TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte().size() > 1) {
					try {
						InterfaceCreator.getInstance().createCollecte(TourneeCollecteManager.getInstance().getActualTournee().getLastLastCollecteAdded(), "");
					} catch (Exception e) {
						LOGLstCollecteFragment.error("InterfaceCreator.getInstance().createCollecte : " + e.getMessage() + ", " + e.getLocalizedMessage());
						// The error is logged and the list refresh below still runs.
					}
				}
				enableSupprimerButton();
			} else if (Objects.equals(TourneeCollecteManager.getInstance().getActualTournee().getLastCollecteAdded().getCode(), lNewCollecte.getCode())) {
				enableSupprimerButton();
			}
			// The list and count are refreshed whether or not the entry was accepted.
			setAdapterToListViewTags();
			updateNombreTagsLus();
			if (pblClearInputField) {
				// Removes the read text plus its trailing line feed. Example: for data "ABC123",
				// characters 0 to 7 are removed, clearing "ABC123" and the line feed.
				mEditTextNumeroTag.setText(mEditTextNumeroTag.getText().replace(0, data.length() + 1, ""));
			}
		}
	}

	private void updateNombreTagsLus() {
		// Counts through the adapter, which requires setAdapterToListViewTags to have run at least
		// once.
		nombreTagsLus = adapter.getCount();
		setTextNombreDeTagsLus();
	}

	private void disableSupprimerButton() {
		mButtonSupprimerCollecte.setEnabled(false);
	}

	private void enableSupprimerButton() {
		mButtonSupprimerCollecte.setEnabled(true);
	}

}
