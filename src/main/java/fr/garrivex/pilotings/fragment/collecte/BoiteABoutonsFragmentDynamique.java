/*
 * Builds event buttons at runtime from EvenementManager's list and records the chosen events as
 * sub types of the first anomaly on the first collecte of the current tournée. onActivityCreated
 * loads that collecte and, when it has no anomaly, creates a blank one with the device IMEI,
 * client ID and GPS position. It then adds one row per event, holding an image and a label; the
 * image is coloured when the event is already a sub type and grey otherwise. Tapping an image adds
 * or removes its event. Valider stores the anomaly in Global.tmpValues and opens
 * DeclareAnomalieSimpleFragment.
 */
package fr.garrivex.pilotings.fragment.collecte;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Collecte;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.anomalie.DeclareAnomalieSimpleFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class BoiteABoutonsFragmentDynamique extends FragmentAdapter
{
	/**
	 * Contexte de cet activit√©
	 */
	private transient MainActivity mAct;
	private Collecte collecteEnCours;
	private transient TextView textViewIdentifiantCollecte;
	private Anomalie ano;
	/**
	 * Working list of selected events. Each add or remove in the click handler is handed back to
	 * the anomaly through setLstSubType.
	 */
	private ArrayList<Evenement> mLstChoiceOfEvenement = new ArrayList<Evenement>();
	/**
	 * Maps a row index modulo 4 to one of four button drawables.
	 */
	private HashMap<Integer,Integer> hmap;
	private transient Button boutonFermerBoiteABoutons;
	private transient LinearLayout mLinearLayout ;



	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
	{

		// get layout view
		View view = pInflater.inflate(R.layout.fragment_boite_a_boutons_dynamique, pContainer, false);

		// get handles
		mLinearLayout = (LinearLayout) view.findViewById(R.id.linearLayoutMain);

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


		this.boutonFermerBoiteABoutons.setText(TextManager.getInstance().convert("Valider"));
		// definie le listener du bouton Valider
		this.boutonFermerBoiteABoutons.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Index 0 exists here because onActivityCreated adds a blank anomaly whenever the
				// list is empty.
				Global.tmpValues.put("CreateAnomalieFragment.tmpAno", collecteEnCours.getListAnomalie().get(0));

				Bundle args = new Bundle();
				args.putInt("FromWhere", 10);
				((MainActivity)getActivity()).createNewFragmentWithBundle(DeclareAnomalieSimpleFragment.class, args);
			}
		});

		// This runs before the blank anomaly is added below, so a new anomaly starts from the
		// field's empty list.
		if (!this.collecteEnCours.getListAnomalie().isEmpty())
		{
			mLstChoiceOfEvenement = this.collecteEnCours.getListAnomalie().get(0).getLstSubType();
		}
		// Colours cycle by row index: 0 blue, 1 yellow, 2 red, 3 green, then 4 is blue again.
		hmap = new HashMap<Integer, Integer>();
		hmap.put(0, R.drawable.bouton_bleu);
		hmap.put(1, R.drawable.bouton_jaune);
		hmap.put(2, R.drawable.bouton_rouge);
		hmap.put(3, R.drawable.bouton_vert);


		// Affichage ID collecte
		this.textViewIdentifiantCollecte.setText(TextManager.getInstance().convert("En cours : ") + this.collecteEnCours.getCode());

		//Creation d'une anomalie vierge utilisable pour la collecte
		if (this.collecteEnCours.getListAnomalie().isEmpty())
		{
			// The new anomaly becomes item 0, which the click handlers below rely on.
			ano = AnomalieManager.getInstance().createNewAnomalie(Global.sImei, Global.sClient.getClientID() + "");
			ano.setLat(Gps.getInstance().getLatDbl());
			ano.setLon(Gps.getInstance().getLonDbl());
			this.collecteEnCours.getListAnomalie().add(ano);
		}
		
		ImageView imageEvenement;
		TextView textEvenement;
		LinearLayout.LayoutParams paramsTexte;
		LinearLayout.LayoutParams paramsImage;
		LinearLayout ligne;
		Evenement evenement;
		LinearLayout.LayoutParams paramsLigne;
		for (int i=0; i < EvenementManager.getInstance().getListEvenement().size(); i++)
		{
			evenement = EvenementManager.getInstance().getListEvenement().get(i);
			imageEvenement = new ImageView(this.getContext());
			paramsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			
			imageEvenement.setImageResource(R.drawable.bouton_gris);
			textEvenement = new TextView(this.getContext());
			textEvenement.setText(evenement.getLibelle());
			// The label's id is the event ID plus 999, while the image takes the bare event ID.
			// For ID 5 the image gets 5 and the text 1004, so the click handler resolves the image
			// and the event from that one id.
			textEvenement.setId(evenement.getID() + 999);
			
			paramsTexte = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			paramsTexte.gravity=Gravity.CENTER_VERTICAL;
			
			// The tag keeps the row index for choosing a colour: index 6 gives 6 % 4 = 2, the red
			// button.
			imageEvenement.setTag(i);
			imageEvenement.setId(evenement.getID());
			
			ligne = new LinearLayout(this.getContext());
			ligne.setOrientation(LinearLayout.HORIZONTAL); 
			paramsLigne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Height 0 with weight 1 lets the rows share the parent's free height equally.
			paramsLigne.height=0;
			paramsLigne.weight=(float)1;
			ligne.setWeightSum((float)1);
			ligne.setBackgroundColor(Color.WHITE);
			ligne.addView(imageEvenement,paramsImage);
			ligne.addView(textEvenement,paramsTexte);
			
			// on ajoute la ligne dans le LinearLayout
			mLinearLayout.addView(ligne,1,paramsLigne); 
			if (!this.collecteEnCours.getListAnomalie().isEmpty())
			{
				if (this.collecteEnCours.getListAnomalie().get(0).getLstSubType().contains(evenement))
					imageEvenement.setImageResource(hmap.get(i%4));
				else
					imageEvenement.setImageResource(R.drawable.bouton_gris);
			}
		

			// Listener sur le bouton de l'evenement
			imageEvenement.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ImageView tmp = (ImageView) getView().findViewById(v.getId());
					Evenement evtmp = EvenementManager.getInstance().getEvenementById(v.getId());
					Anomalie amptAno = collecteEnCours.getListAnomalie().get(0);
					// Membership is checked on the anomaly's own sub type list. The change goes
					// through mLstChoiceOfEvenement, which is then set back on the anomaly.
					if (amptAno.getLstSubType().contains(evtmp))
					{
						tmp.setImageResource(R.drawable.bouton_gris);
						mLstChoiceOfEvenement.remove(evtmp);
						amptAno.setLstSubType(mLstChoiceOfEvenement);
					}
					else
					{
						// Selecting also overwrites the anomaly's client code and type with this
						// event's values, so the event picked last decides them.
						tmp.setImageResource(hmap.get(Integer.parseInt(v.getTag() + "")%4));
						mLstChoiceOfEvenement.add(evtmp);
						amptAno.setLstSubType(mLstChoiceOfEvenement);
						amptAno.setCodeAnoClient(evtmp.getCode());
						amptAno.setType(evtmp.getType());
						amptAno.setTagContenant(collecteEnCours.getCode());
						amptAno.setCoteContenant("1");
					}
				}
			});
		}
		this.mAct.setCurrentFragment(this);
		super.onActivityCreated(pSavedInstanceState);
		
		// The rows were added after inflation, so the layout is redrawn and measured again.
		mLinearLayout.invalidate();
		mLinearLayout.requestLayout();
	}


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
		this.getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
				.replace(R.id.frameLayoutInfoCollecte, lstCollecteFragment, lstCollecteFragment.getTagForManager()).commit();
	}
}
