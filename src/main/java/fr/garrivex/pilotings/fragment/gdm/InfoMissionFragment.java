/*
 * Shows the details of one mission inside a tab: date, instructions, status, client, address,
 * number of operations, and an optional list of extra text fields behind a toggle button.
 * onCreateView only looks up the views. The values are filled in by showMission, which runs from
 * onActivityCreated and again each time setMission is called. showMission does nothing until both
 * a mission is set and the views exist, so setMission may come before or after the view is built,
 * and the last mission set is the one drawn. Extra fields come from the screen the complement
 * manager returns for the mission's type, and they are rebuilt on every refresh.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Cpl;
import fr.garrivex.libdroid_geotransdial.object.Ecran;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

/**
 * Nous allons a partir de cette activité parametrer l'affichage du détail d'une mission
 *
 */
public class InfoMissionFragment extends FragmentAdapterForTabLayout {

	private Logger LOG = LoggerFactory.getLogger(InfoMissionFragment.class);

	/**
	 * Set in onActivityCreated; showMission loads the status icons through its resources.
	 */
	private MainActivity mAct;
	/**
	 * The last non-null mission given to setMission; while it is null, showMission draws nothing.
	 */
	private Mission mMission;
	private TextView mTextViewMissionName;
	private TextView mTextViewMissionDeliveryDateTitle;
	private TextView mTextViewMissionDeliveryDateValue;
    private TextView mTextViewMissionInstructionsTitle;
    private TextView mTextViewMissionInstructionsValue;
	private ImageView mTextViewMissionStatusIcon;
	private TextView mTextViewMissionStatusValue;
	private TextView mTextViewMissionClientTitle;
	private TextView mTextViewMissionClientValue;
	private TextView mTextViewMissionAdresseTitle;
	private TextView mTextViewMissionAdresseValue;
	private TextView mTextViewMissionNbLivTitle;
	private TextView mTextViewMissionNbLivValue;
	private LinearLayout mLinearLayoutMissionInfo;
	/**
	 * Holds the rows built by showComplementInfo; it is emptied at the start of every showMission
	 * so rows do not pile up over repeated refreshes.
	 */
	private LinearLayout additionalInfosContainer;
	/**
	 * Hidden at each refresh and shown again only when the mission type has an extra-info screen;
	 * clicking it toggles additionalInfosContainer.
	 */
	private Button moreInfoBtn;

	/**
	 * True only when the shared temporary map holds "ModulePavSelected" mapped to true; recomputed
	 * on each onActivityCreated.
	 */
	boolean isInPAVMode = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are only looked up here; their texts are set later, once the activity exists.
		View v = inflater.inflate(R.layout.fragment_info_mission_gdm, container, false);

		mLinearLayoutMissionInfo = (LinearLayout) v.findViewById(R.id.LinearLayoutMissionInfo);
		mTextViewMissionName = (TextView) v.findViewById(R.id.textViewMissionName);
        mTextViewMissionDeliveryDateTitle = (TextView) v.findViewById(R.id.textViewMissionDeliveryDateTitle);
		mTextViewMissionDeliveryDateValue = (TextView) v.findViewById(R.id.textViewMissionDeliveryDateValue);
        mTextViewMissionInstructionsTitle = (TextView) v.findViewById(R.id.textViewMissionInstructionsTitle);
        mTextViewMissionInstructionsValue = (TextView) v.findViewById(R.id.textViewMissionInstructionsValue);
		mTextViewMissionStatusIcon = (ImageView) v.findViewById(R.id.textViewMissionStatusIcon);
		mTextViewMissionStatusValue = (TextView) v.findViewById(R.id.textViewMissionStatusValue);
		mTextViewMissionNbLivTitle = (TextView) v.findViewById(R.id.textViewMissionNbLivTitle);
		mTextViewMissionNbLivValue = (TextView) v.findViewById(R.id.textViewMissionNbLivValue);
		mTextViewMissionClientTitle = (TextView) v.findViewById(R.id.textViewMissionClientTitle);
		mTextViewMissionClientValue = (TextView) v.findViewById(R.id.textViewMissionClientValue);
		mTextViewMissionAdresseTitle = (TextView) v.findViewById(R.id.textViewMissionAdresseTitle);
		mTextViewMissionAdresseValue = (TextView) v.findViewById(R.id.textViewMissionAdresseValue);
		additionalInfosContainer = (LinearLayout) v.findViewById(R.id.additional_info_container);
		moreInfoBtn = (Button) v.findViewById(R.id.btn_more_info);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must be a MainActivity, or this cast throws ClassCastException.
		mAct = (MainActivity) getActivity();

		// regarde si on est en PAV ou non
		if(Global.tmpValues.containsKey("ModulePavSelected") && ((Boolean) Global.tmpValues.get("ModulePavSelected"))) {
			isInPAVMode = true;
		} else {
			isInPAVMode = false;
		}

        // Fixed titles, like the other labels here, go through TextManager.convert, so each label
        // shows the converted form of its French source text.
        mTextViewMissionDeliveryDateTitle.setText(TextManager.getInstance().convert("Date de livraison"));
        mTextViewMissionInstructionsTitle.setText(TextManager.getInstance().convert("Instructions"));
        mTextViewMissionNbLivTitle.setText(TextManager.getInstance().convert("Nombre d'opérations"));
        mTextViewMissionClientTitle.setText(TextManager.getInstance().convert("Client"));
        mTextViewMissionAdresseTitle.setText(TextManager.getInstance().convert("Adresse"));

		// Draws any mission that was set before the view existed.
		showMission();
	}

	/**
	 * A null argument keeps the previous mission, but the view is still redrawn.
	 */
	public void setMission(Mission argMission) {
		if(argMission!=null) {
			this.mMission = argMission;
		}
		showMission();
	}

	/**
	 * Permet de remplir tous les champs du layout (soit les mettre à VISIBLE avec leur valeur soit les laisser à Gone)
	 */
	private void showMission() {
		// The name view stands in for all the views: if it is null, onCreateView has not run yet,
		// so nothing can be drawn.
		if(mMission!=null && mTextViewMissionName != null) {
            // Initialisation
			additionalInfosContainer.removeAllViews();
			moreInfoBtn.setVisibility(View.GONE);

			mTextViewMissionName.setText(TextManager.getInstance().convert("Informations"));

			String stringDeliveryDate = "";
            // The theoretical date, a space, then the theoretical start hour.
            stringDeliveryDate += mMission.getDateTheo() + " " + mMission.getStartHourTheo();
			mTextViewMissionDeliveryDateValue.setText(stringDeliveryDate);

            String comment = mMission.getComment();
            // Blank or whitespace-only instructions hide both title and value; otherwise both are
            // made visible again, since an earlier mission may have hidden them.
            if(comment.trim().isEmpty()) {
                mTextViewMissionInstructionsTitle.setVisibility(View.GONE);
                mTextViewMissionInstructionsValue.setVisibility(View.GONE);
            } else {
                mTextViewMissionInstructionsValue.setText(comment);
                mTextViewMissionInstructionsValue.setVisibility(View.VISIBLE);
                mTextViewMissionInstructionsTitle.setVisibility(View.VISIBLE);
            }
			
			String missionStatus = "";
			Drawable iconStatus = null;
			// IDs map to labels and icons as 1 in progress, 2 done, 3 cancelled, 4 paused; any
			// other ID shows "En attente" with the waiting icon tinted dark grey.
			if(mMission.getIDStatus()==1) {
				missionStatus = TextManager.getInstance().convert("En cours");
				iconStatus = mAct.getResources().getDrawable(R.drawable.ic_mission_waiting);
			} else if(mMission.getIDStatus()==3) {
				missionStatus = TextManager.getInstance().convert("Annulée");
				iconStatus = mAct.getResources().getDrawable(R.drawable.ic_mission_canceled);
			} else if(mMission.getIDStatus()==2) {
				missionStatus = TextManager.getInstance().convert("Terminée");
				iconStatus = mAct.getResources().getDrawable(R.drawable.ic_mission_done);
			} else if(mMission.getIDStatus()==4) {
				missionStatus = TextManager.getInstance().convert("En pause");
				iconStatus = mAct.getResources().getDrawable(R.drawable.ic_mission_pause);
			} else {
				missionStatus = TextManager.getInstance().convert("En attente");
				iconStatus = LibUtils.getTintedDrawable(mAct.getResources(), R.drawable.ic_mission_waiting, R.color.darkGrey, true);
			}
			mTextViewMissionStatusValue.setText(missionStatus);
			// Skipping a null drawable leaves the previously shown icon in place.
			if(iconStatus != null)
				mTextViewMissionStatusIcon.setImageDrawable(iconStatus);

			// The client row shows only for a non-null, non-empty contact name; unlike the address
			// check below, a name made only of spaces still counts as present.
			if(mMission.getContactDest() != null && mMission.getContactDest().getName() != null && !mMission.getContactDest().getName().equals("")) {
				mTextViewMissionClientValue.setVisibility(View.VISIBLE);
				mTextViewMissionClientTitle.setVisibility(View.VISIBLE);
				mTextViewMissionClientValue.setText(mMission.getContactDest().getName());
			} else {
				mTextViewMissionClientValue.setVisibility(View.GONE);
				mTextViewMissionClientTitle.setVisibility(View.GONE);
			}

			// The address comes from the first usable source: the mission's street or city if
			// either is non-blank, then the destination zone, then (under one theme only) the
			// expedition zone; if none applies, the row is hidden. A blank street with a set city
			// still shows, with the city after a space.
			if((mMission.getAdresse() != null && !mMission.getAdresse().trim().equals(""))
					|| (mMission.getVille() != null && !mMission.getVille().trim().equals(""))) {
				mTextViewMissionAdresseValue.setVisibility(View.VISIBLE);
				mTextViewMissionAdresseTitle.setVisibility(View.VISIBLE);
				mTextViewMissionAdresseValue.setText(mMission.getAdresse() + " " + mMission.getVille());
			} else {
				// A zone ID of 0 means no destination zone. A non-zero ID that ZoneManager cannot
				// find hides the row; it does not fall back to the expedition zone.
				if(mMission.getIdZoneDest() != 0) {
					Zone zoneDest = ZoneManager.getInstance().getZoneOfID(mMission.getIdZoneDest());
					if(zoneDest != null) {
						mTextViewMissionAdresseValue.setVisibility(View.VISIBLE);
						mTextViewMissionAdresseTitle.setVisibility(View.VISIBLE);
						mTextViewMissionAdresseValue.setText(zoneDest.getName() + " - " + zoneDest.getAdresseAcces());
					} else {
						mTextViewMissionAdresseValue.setVisibility(View.GONE);
						mTextViewMissionAdresseTitle.setVisibility(View.GONE);
					}
				} else {
					// The expedition zone is used as the fallback only when the device theme is
					// ID_APP_THEME_PILOTING_M.
					if(mMission.getIDZoneExp() != 0 && DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)  {
						Zone zoneDest = ZoneManager.getInstance().getZoneOfID(mMission.getIDZoneExp());
						if(zoneDest != null) {
							mTextViewMissionAdresseValue.setVisibility(View.VISIBLE);
							mTextViewMissionAdresseTitle.setVisibility(View.VISIBLE);
							mTextViewMissionAdresseValue.setText(zoneDest.getName() + " - " + zoneDest.getAdresseAcces());
						} else {
							mTextViewMissionAdresseValue.setVisibility(View.GONE);
							mTextViewMissionAdresseTitle.setVisibility(View.GONE);
						}
					} else {
						mTextViewMissionAdresseValue.setVisibility(View.GONE);
						mTextViewMissionAdresseTitle.setVisibility(View.GONE);
					}

				}
			}



			// Counts the operations whose name is not "chgt_generated"; e.g. three OTs, one of
			// them generated, give 2. A count of 0 hides the row.
			int nbliv = 0;
			for(OT tmpOT : mMission.getListOT()) {
				if(!tmpOT.getNom().equals("chgt_generated")) {
					nbliv++;
				}
			}
			if(nbliv != 0) {
				mTextViewMissionNbLivValue.setVisibility(View.VISIBLE);
				mTextViewMissionNbLivTitle.setVisibility(View.VISIBLE);
				mTextViewMissionNbLivValue.setText(""+nbliv);
			} else {
				mTextViewMissionNbLivValue.setVisibility(View.GONE);
				mTextViewMissionNbLivTitle.setVisibility(View.GONE);
			}


			// Extra fields are added after the main fields, into the container that was emptied
			// above.
			showComplementInfo();			
		}
	}

	/**
	 * permet de remplir les layouts avec les données des infos complementaires
	 */
	private void showComplementInfo() {
		if(mMission != null) {
			// The screen for the mission's type decides whether extra fields exist; null means
			// none, which leaves the button hidden.
			Ecran ecran = ComplementManager.getInstance().hasComplementInfoSuppMission(mMission.getIdTypeMission());
			if(ecran != null) {
				for(Cpl cpl : ecran.getCpls().getLCpl()) {
					// Only fields of this type become rows. The button is still shown whenever the
					// screen exists, even if no row was added.
					if(cpl.getCodeType().equals("TEXT_A_AFFICHER")) { //On affiche que les textes
						LinearLayout layoutHorizontal = new LinearLayout(getContext());
						layoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);
						layoutHorizontal.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						
						//Ceux de gauche est le libellé
						TextView libelLeft = new TextView(getContext());
						libelLeft.setText(cpl.getLabel() + " : ");
						// The field's ID string must parse as an int, or parseInt throws
						// NumberFormatException and the refresh stops partway.
						libelLeft.setId(Integer.parseInt(cpl.getId()));
						libelLeft.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
						libelLeft.setTextColor(getResources().getColor(R.color.blue_garrivex_accent));
						
						String value = mMission.getValeurComplementInit(cpl.getCode());
						// Pipe characters in the stored value become line breaks, e.g. "A|B" is
						// shown on two lines.
						value = value.replace("|", "\n");
						TextView libelRight = new TextView(getContext()); //pour la valeur
						
						// The length is measured after the pipe replacement, so line breaks count.
						// A 14-character value sits beside its label; a 15-character one goes on
						// its own row below it.
						if(value.length() < 15) { //si  ca dépasse pas une certaine taille on peut l'afficher de manière unilatérale
							libelRight.setText(value); 
							
							layoutHorizontal.addView(libelLeft, params);
							layoutHorizontal.addView(libelRight, params);
							additionalInfosContainer.addView(layoutHorizontal);
						} else { //sinon on fait 2 ligne
							// A second row under the label row holds the long value, so the label
							// stays alone on its line.
							LinearLayout layoutHorizontalOnNewLine = new LinearLayout(getContext());
							layoutHorizontalOnNewLine.setOrientation(LinearLayout.HORIZONTAL);
							
							LinearLayout.LayoutParams paramsForValue = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							libelRight.setText(value); 
							
							layoutHorizontal.addView(libelLeft, params);
							layoutHorizontalOnNewLine.addView(libelRight, paramsForValue);
							additionalInfosContainer.addView(layoutHorizontal);
							additionalInfosContainer.addView(layoutHorizontalOnNewLine);
						}

					}
				}
				moreInfoBtn.setVisibility(View.VISIBLE);
				// Each refresh sets a new listener that replaces the previous one. The toggle
				// reads the container's current visibility, so its starting state comes from the
				// layout, and the button text changes only once it is clicked.
				moreInfoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(additionalInfosContainer.getVisibility() == View.GONE) { //pour afficher les infos
							moreInfoBtn.setText(TextManager.getInstance().convert("Moins d'info"));
							additionalInfosContainer.setVisibility(View.VISIBLE);
						} else { // pour masquer les infos
							moreInfoBtn.setText(TextManager.getInstance().convert("Plus d'info"));
							additionalInfosContainer.setVisibility(View.GONE);
						}
					}
				});
			}
		}
	}

}
