package fr.garrivex.pilotings.fragment.collecte;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager;
import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.libdroid_geotransdial.manager.VehicleManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

/**
 * Start screen of a collecte. The user chooses a circuit and a vehicle, then starts a tournée or
 * resumes a saved one. LstCollecteFragment then replaces this screen in frameLayoutInfoCollecte.
 */
public class InfoCollecteFragment extends FragmentAdapter
{

	/**
	 * Contexte de cet activité
	 */
	private transient MainActivity							mAct;

	/**
	 * Le gestionnaire de la liste des collectes dans un fragment
	 */
	private LstCollecteFragment									mLstCollecteFragment		= null;

	/************* fragment content *******************/
	// views
	private transient Button											mButtonStartCollecte;
	private transient AutoCompleteTextView								mEditTextCircuitId;
	private transient AutoCompleteTextView								mEditTextImmatriculationVehicule;
	private transient TextInputLayout									mTextInputLayoutCircuitId;
	private transient TextInputLayout									mTextInputLayoutImmatriculationVehicule;

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
	{
		// get layout view
		View view = pInflater.inflate(R.layout.fragment_info_collecte, pContainer, false);

		// init handles
		this.mEditTextCircuitId = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteCircuit);
		this.mEditTextImmatriculationVehicule = (AutoCompleteTextView) view.findViewById(R.id.editTextImmatriculationVehicule);
		this.mTextInputLayoutCircuitId = (TextInputLayout) view.findViewById(R.id.textInputLayoutCircuitId);
		this.mTextInputLayoutImmatriculationVehicule = (TextInputLayout) view.findViewById(R.id.textInputLayoutImmatriculationVehicule);
		this.mButtonStartCollecte = (Button) view.findViewById(R.id.buttonStartCollecte);

		return view;
	}




	@Override
	public void onActivityCreated(Bundle pSavedInstanceState)
	{
		super.onActivityCreated(pSavedInstanceState);

		// init main activity
		this.mAct = (MainActivity) this.getActivity();
		this.mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Collecte"), true);

		// init auto complete suggestion for edittext
		// circuit
		ArrayAdapter<String> adapterCircuit = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_dropdown_item_1line,
				CircuitReferentielManager.getInstance().getAllCircuitReferentielNameShort());
		this.mEditTextCircuitId.setAdapter(adapterCircuit);
		// A threshold of 0 plus showDropDown on click shows the full list on a tap, before any
		// character is typed.
		this.mEditTextCircuitId.setThreshold(0);
		this.mEditTextCircuitId.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mEditTextCircuitId.showDropDown();
			}
		});
		// immatriculation vehicule
		mTextInputLayoutCircuitId.setHint(TextManager.getInstance().convert("Identifiant circuit"));
		mTextInputLayoutImmatriculationVehicule.setHint(TextManager.getInstance().convert("Immatriculation véhicule"));
		ArrayAdapter<String> adapterVehicule = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_dropdown_item_1line,
				VehicleManager.getInstance().getAllVehicleName());
		this.mEditTextImmatriculationVehicule.setAdapter(adapterVehicule);
		this.mEditTextImmatriculationVehicule.setThreshold(0);
		this.mEditTextImmatriculationVehicule.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mEditTextImmatriculationVehicule.showDropDown();
			}
		});

		// init layout
		// buttons
		this.mButtonStartCollecte.setText(TextManager.getInstance().convert("Démarrer la collecte"));
		// Si un etat a ete sauvegarde, on recupère l'objet adequat en memoire
		// sinon on le cree
		if (pSavedInstanceState != null)
		{
			//gestion du fragment
			this.mLstCollecteFragment = (LstCollecteFragment) this.getChildFragmentManager().getFragment(pSavedInstanceState,
					LstCollecteFragment.class.getName());
			if (this.mLstCollecteFragment == null)
			{
				this.mLstCollecteFragment = new LstCollecteFragment();
			}

		}
		else
		{
			// Used only without saved state. Otherwise the list fragment is restored from the
			// child fragment manager under its class name.
			this.mLstCollecteFragment = new LstCollecteFragment();
		}

		// definie le listener du bouton StartCollecte
		this.mButtonStartCollecte.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// While a saved tournée exists, every tap asks again through the popup. The fields
				// are validated and a new tournée is started only when nothing is saved.
				if (!askToStartSavedActualTourneeCollecte()) // aucune tournée
																// n'a été
																// chargée
				{
					// test du code circuit
					if (isEditTextCircuitValid())
					{
						// Nested so the vehicle field is only checked, and its error only shown,
						// once the circuit is valid.
						if (isEditTextImmatriculationVehiculeValid())
						{
							startTournee(mEditTextCircuitId.getText().toString(), mEditTextImmatriculationVehicule.getText().toString());
						}
					}
				}
			}
		});

		// test si une collecte est sauvegardée
		askToStartSavedActualTourneeCollecte();
	}

	/**
	 * Verifie si une collecte est sauvegardée, et demande si l'utilisateur
	 * souhaite la recommencer
	 * 
	 * @return true si la question a été posée à l'utilisateur
	 */
	private boolean askToStartSavedActualTourneeCollecte()
	{
		// Becomes true only when the popup was shown. The fromAnomalie path resumes without asking
		// and still returns false.
		boolean res = false;

		// Coming back from the anomaly screen, the saved tournée resumes at once with no question.
		// The flag is cleared so the next call asks normally.
		if (Global.fromAnomalie)
		{
			// on commence la collecte sauvegardée
			TourneeCollecteManager.getInstance().startSavedActualTourneeCollecteIfExist();

			// on affiche le fragment suivant
			this.switchToFragmentListCollecte();
			Global.fromAnomalie = false;
		}
		else
		{
			// demande à recommencer la dernière collecte
			if (TourneeCollecteManager.getInstance().hasSavedActualTourneeCollecte())
			{
				// demande si on souhaite recommencer
				PilotingUtils.showPopUp(this.getActivity(),
						TextManager.getInstance().convert("Vous avez une tournée actuellement en cours ("
								+ TourneeCollecteManager.getInstance().getNameSavedActualTourneeCollecte() + "), voulez vous la continuer ?"),
						TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// on commence la collecte sauvegardée
								TourneeCollecteManager.getInstance().startSavedActualTourneeCollecteIfExist();
								// on affiche le fragment suivant
								switchToFragmentListCollecte();
							}
						}, false);

				// Only "Oui" has a handler. Declining leaves the form in place so a new tournée
				// can be started.
				res = true;
			}

		}
		return res;
	}

	/**
	 * Lancement de la tournée
	 * 
	 * @param pCodeCircuit
	 *            L'identifiant du circuit
	 * @param pImmatriculationVehicule
	 *            L'immatriculation du véhicule
	 */
	private void startTournee(String pCodeCircuit, String pImmatriculationVehicule)
	{
		// lancement de la tournée
		TourneeCollecteManager.getInstance().startTournee(pCodeCircuit, pImmatriculationVehicule);

		// on affiche le fragment suivant
		this.switchToFragmentListCollecte();
	}

	/**
	 * Affiche le fragment de liste de collecte
	 */
	private void switchToFragmentListCollecte()
	{
		// Sauvegarde de ce fragment pour y revenir (apres selection d'une
		// collecte dans la liste)
		Global.sPreviousClass = InfoCollecteFragment.class;

		// Reuses mLstCollecteFragment, which is the restored instance when one could be restored.
		// Global.sPreviousClass is set first so the list can come back here.
		FragmentTransaction transaction = this.getFragmentManager().beginTransaction()
				.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

		// liste des collectes
		transaction.replace(R.id.frameLayoutInfoCollecte, mLstCollecteFragment, mLstCollecteFragment.getTagForManager()).commit();
	}

	/**
	 * Verifie si l'edittext du circuit est valide
	 * 
	 * @return true si l'edittext est valide, false sinon
	 */
	private boolean isEditTextCircuitValid()
	{
		boolean res = true;
		String texte = this.mEditTextCircuitId.getText().toString();

		if ((TextUtils.isEmpty(texte)) || (texte.length() <= 0))
		{
			mEditTextCircuitId.setError("Veuillez renseigner un circuit");
			res = false;
		}
		else
		{
			// test du code circuit si seule une liste prédéfinie est autorisée
			// pour le circuit
			if (DeviceConfigHelper.getInstance().isCollecte_ChoixListeCircuit())
			{
				// Names are checked against the referential only when the device config restricts
				// the choice to the list. Otherwise any non-empty text is accepted.
				if (CircuitReferentielManager.getInstance().getCircuitOfName(texte) == null)
				{
					mEditTextCircuitId.setError("Ce circuit n'existe pas dans le référentiel");
					res = false;
				}
			}

		}

		return res;
	}

	/**
	 * Verifie si l'edittext de la plaque d'immatriculation du véhicule est
	 * valide
	 * 
	 * @return true si l'edittext est valide, false sinon
	 */
	private boolean isEditTextImmatriculationVehiculeValid()
	{
		boolean res = true;
		String texte = this.mEditTextImmatriculationVehicule.getText().toString();

		if ((TextUtils.isEmpty(texte)) || (texte.length() <= 0))
		{
			mEditTextImmatriculationVehicule.setError("Veuillez renseigner une immatriculation vehicule");
			res = false;
		}
		else
		{
			// test de la plaque d'immatriculation du véhicule si seule une
			// liste prédéfinie est autorisée
			if (DeviceConfigHelper.getInstance().isCollecte_ChoixListeNomVehicule())
			{
				// Same rule for the vehicle, matched by immatriculation when the config restricts
				// the choice to the list.
				if (VehicleManager.getInstance().getVehicleOfImmat(texte) == null)
				{
					mEditTextImmatriculationVehicule.setError("Ce véhicule n'existe pas dans le référentiel");
					res = false;
				}
			}

		}

		return res;
	}

}
