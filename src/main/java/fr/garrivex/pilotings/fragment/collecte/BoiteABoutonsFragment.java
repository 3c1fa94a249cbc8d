/*
 * Shows three toggle buttons for the first collecte of the current tournée, plus a Valider button
 * that returns to the collecte list. onCreateView only looks up the views. onActivityCreated then
 * loads the collecte, sets the title, labels and listeners, and paints each button from its event
 * flag. Each tap changes one event state on the shared collecte and repaints all three buttons.
 * Valider and the back key both replace this fragment with a new LstCollecteFragment.
 */
package fr.garrivex.pilotings.fragment.collecte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.libdroid_geotransdial.object.Collecte;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

public class BoiteABoutonsFragment extends FragmentAdapter
{
	/**
	 * Contexte de cet activit√©
	 */
	private MainActivity mAct;
	/**
	 * Set in onActivityCreated to item 0 of the current tournée's collecte list. Every listener
	 * reads and changes this same object.
	 */
	private Collecte collecteEnCours;
	private TextView textViewIdentifiantCollecte;
	private TextView textViewEvenement1;
	private TextView textViewEvenement2;
	private TextView textViewEvenement3;
	private ImageView imageEvenement1;
	private ImageView imageEvenement2;
	private ImageView imageEvenement3;
	private Button boutonFermerBoiteABoutons;

	/**
	 * Only caches view handles. Texts and listeners are set in onActivityCreated, once the
	 * activity and the collecte are available.
	 */
	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
	{

		// get layout view
		View view = pInflater.inflate(R.layout.fragment_boite_a_boutons, pContainer, false);

		// get handles
		this.imageEvenement1 = (ImageView) view.findViewById(R.id.imageBoutonEvenement1);
		this.imageEvenement2 = (ImageView) view.findViewById(R.id.imageBoutonEvenement2);
		this.imageEvenement3 = (ImageView) view.findViewById(R.id.imageBoutonEvenement3);
		this.textViewEvenement1 = (TextView) view.findViewById(R.id.textViewEvenement1);
		this.textViewEvenement2 = (TextView) view.findViewById(R.id.textViewEvenement2);
		this.textViewEvenement3 = (TextView) view.findViewById(R.id.textViewEvenement3);
		this.textViewIdentifiantCollecte = (TextView) view.findViewById(R.id.textViewIdentifiantCollecte);
		this.boutonFermerBoiteABoutons = (Button) view.findViewById(R.id.buttonFermerBoiteABoutons);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle pSavedInstanceState)
	{
		super.onActivityCreated(pSavedInstanceState);

		// conserve the parent activity context
		this.mAct = (MainActivity) this.getActivity();
		this.mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Evenement"), true);

		// recuperation de la collecte en cours
		this.collecteEnCours = TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte().get(0);

		// The collecte is loaded just above, before any text or listener that uses it is set up.
		this.boutonFermerBoiteABoutons.setText(TextManager.getInstance().convert("Valider"));
		// definie le listener du bouton Valider
		this.boutonFermerBoiteABoutons.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				switchToListCollecteFragment();
			}
		});

		// Affichage ID collecte
		this.textViewIdentifiantCollecte.setText(TextManager.getInstance().convert("En cours : ") + this.collecteEnCours.getCode());

		// Mise a jour du fond des boutons (couleur si actif, gris sinon)
		this.changerImagesBoutonsEvenement();

		// Mise a jour du libelle des boutons
		this.changerLibelles();

		// Listener sur bouton evenement 1
		this.imageEvenement1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The image is repainted from the collecte's flags rather than from the tapped
				// view, so it shows the state after the change.
				collecteEnCours.changeEvenement1State();
				changerImagesBoutonsEvenement();
			}
		});

		// Listener sur bouton evenement 2
		this.imageEvenement2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				collecteEnCours.changeEvenement2State();
				changerImagesBoutonsEvenement();
			}
		});

		// Listener sur bouton evenement 3
		this.imageEvenement3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				collecteEnCours.changeEvenement3State();
				changerImagesBoutonsEvenement();
			}
		});

		// Registered as the activity's current fragment only after every view and listener is
		// ready.
		this.mAct.setCurrentFragment(this);

	}


	/**
	 * Back leaves this screen the same way as Valider and returns true.
	 */
	@Override
	public boolean onBackPressed()
	{
		this.switchToListCollecteFragment();
		return true;
	}


	/**
	 * Affiche la liste des collectes
	 */
	private void switchToListCollecteFragment()
	{
		LstCollecteFragment lstCollecteFragment = new LstCollecteFragment();
		// A fresh list fragment replaces whatever sits in frameLayoutInfoCollecte, sliding in from
		// the left. Nothing is added to the back stack here.
		this.getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
				.replace(R.id.frameLayoutInfoCollecte, lstCollecteFragment, lstCollecteFragment.getTagForManager()).commit();
	}

	/**
	 * Change les images des boutons evenement selon leur etat actif ou non
	 */
	private void changerImagesBoutonsEvenement()
	{
		// Each flag maps to its own colour (1 blue, 2 yellow, 3 green) and falls back to grey when
		// false. All three are repainted on every call, so one tap also refreshes the other two.
		if (this.collecteEnCours.getEvenement1() == true)
			this.imageEvenement1.setImageResource(R.drawable.bouton_bleu);
		else
			this.imageEvenement1.setImageResource(R.drawable.bouton_gris);

		if (this.collecteEnCours.getEvenement2() == true)
			this.imageEvenement2.setImageResource(R.drawable.bouton_jaune);
		else
			this.imageEvenement2.setImageResource(R.drawable.bouton_gris);

		if (this.collecteEnCours.getEvenement3() == true)
			this.imageEvenement3.setImageResource(R.drawable.bouton_vert);
		else
			this.imageEvenement3.setImageResource(R.drawable.bouton_gris);
	}

	/**
	 * Change les libelles sous les boutons evenement
	 */
	private void changerLibelles()
	{
		// The labels are just the digits 1 to 3 passed through TextManager.
		this.textViewEvenement1.setText(TextManager.getInstance().convert("1"));
		this.textViewEvenement2.setText(TextManager.getInstance().convert("2"));
		this.textViewEvenement3.setText(TextManager.getInstance().convert("3"));

	}



}
