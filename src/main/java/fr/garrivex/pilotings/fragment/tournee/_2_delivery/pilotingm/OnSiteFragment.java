/*
 * Displays the arrival on site of one OT and moves it through two status changes: recording the
 * arrival, then passing to unloading, with an optional site anomaly declared in between. The OT
 * comes from setOt or, failing that, from Global.tmpValues under "otselected". showOT is the
 * single refresh point: it derives the enabled state of each button from the OT's dates and fills
 * siteAnomalie and siteEvent from the OT's anomaly list. validate and goToNext write those fields
 * back into the OT as events, call MissionController to change its status, and report to every
 * registered OnSiteFragmentCallback. Views must be bound by onCreateView before onActivityCreated
 * attaches the listeners.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;

/**
 * <b>Fenetre d'indication d'évènements sur site.</b>
 * <p>
 * Les objets de la fenêtre sont :
 * <ul>
 * <li>un TextView : Libellé de la date d'arrivée sur site 'Date d'arrivée'</li>
 * <li>un TextView : Valeur de la date d'arrivée sur site</li>
 * <li>un TextView : Libellé de l'heure d'arrivée sur site 'Heure d'arrivée'</li>
 * <li>un TextView : Valeur d'heure d'arrivée sur site</li>
 * <li>un TextView : Libellé 'Anomalie'</li>
 * <li>un TextView : Libellé 'Aucune anomalie déclarée'</li>
 * <li>une ImageButton : Appui engendre la sélection d'une anomalie</li>
 * <li>une Button : Libellé 'Arrivée sur site'.<br>
 * Appui engendre l'enregistrement de la date et l'heure d'arrivée sur site.</li>
 * <li>une Button : Libellé 'Vers déchargement'.<br>
 * Appui engendre le passage à l'écran suivant.</li>
 * </ul>
 * La surcharge des méthodes onResume et onPause met à jour la mission courante via 'MissionController'.
 */
public class OnSiteFragment extends FragmentAdapter {

    /**
     * Shared by all instances; it logs status-change failures and the progress of the enter
     * animation.
     */
    private static Logger LOG = LoggerFactory.getLogger(OnSiteFragment.class);
    /**
     * Observers notified by the private notifiers below, in registration order; addOneParent keeps
     * each observer only once.
     */
    private ArrayList<OnSiteFragmentCallback> mParents = new ArrayList<>();
    private Button mButtonArrivedOnSite;
    private Button mButtonVoirBL;
    private Button mButtonGoToNextStep;
    private ImageButton mImageButtonAddAnomalie;
    private TextView mTextViewDateArrivedTitle;
    private TextView mTextViewDateArrivedValue;
    private TextView mTextViewHourArrivedTitle;
    private TextView mTextViewHourArrivedValue;
    private TextView mTextViewAnomalieTitle;
    private TextView mTextViewAnomalieName;
    /**
     * OT shown by this screen; it stays null until setOt receives a non-null OT or
     * onActivityCreated reads the global selection.
     */
    private OT mOt;

    /**
     * siteAnomalie and siteEvent are filled by showOT with the first anomaly of the OT whose first
     * subtype matches an event of list type 3. A non-null siteEvent makes the add-anomaly button
     * warn before replacing it, and goToNext clears both fields after a successful status change.
     */
    private Anomalie siteAnomalie = null;
    private Evenement siteEvent = null;


    /**
     * Permet d'associer une activitée observatrice.
     *
     * @param oParent : Activité à associer
     */
    public void addOneParent(OnSiteFragmentCallback oParent) {
        // The contains check stops an observer registered twice from receiving every callback
        // twice.
        if (!mParents.contains(oParent))
            mParents.add(oParent);
    }

    /**
     * Permet d'a dissocier une activitée observatrice.
     *
     * @param oParent : Activité à dissocier
     */
    public void removeOneParent(OnSiteFragmentCallback oParent) {
        // Removing an observer that was never added leaves the list unchanged, because
        // ArrayList.remove just returns false.
        mParents.remove(oParent);
    }

    /**
     * Each of the four private notifiers loops over mParents and calls the matching callback; with
     * no observer registered they do nothing.
     */
    private void onGoToNextScreenSelected() {
        for (OnSiteFragmentCallback parent : mParents) {
            parent.onGoToNextScreenSelectedOnSiteFragment();
        }
    }


    private void onDeclaredAnoSelected() {
        for (OnSiteFragmentCallback parent : mParents) {
            parent.onDeclaredAnoSelectedOnSiteFragment();
        }
    }

    private void onArriverSurSite() {
        for (OnSiteFragmentCallback parent : mParents) {
            parent.onArriverSurSite();
        }
    }

    private void onAnimationChangeState() {
        for (OnSiteFragmentCallback parent : mParents) {
            parent.onAnimationChangeState();
        }
    }

    /**
     * Implemented by the hosts. onArriverSurSite follows validate and a successful goToNext, and
     * onAnimationChangeState is only sent on smartphones, at the start, repeat and end of an enter
     * animation.
     */
    public interface OnSiteFragmentCallback {
        void onArriverSurSite();

        void onGoToNextScreenSelectedOnSiteFragment();

        void onDeclaredAnoSelectedOnSiteFragment();

        void onAnimationChangeState();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view;

        // The smartphone layout gives the arrival button its own drawable and white text; later
        // these are swapped for the greyed drawable and black text once arrival is recorded or
        // clicked.
        if (Global.getIsPilotingSmartphone()) {

            view = inflater.inflate(R.layout.fragment_delivery_on_site_smart, container, false);

            mButtonArrivedOnSite = (Button) view.findViewById(R.id.buttonArrivedOnSite);

            mButtonArrivedOnSite.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrive_site));

            mButtonArrivedOnSite.setTextColor(Color.WHITE);

        } else {
            view = inflater.inflate(R.layout.fragment_delivery_on_site, container, false);
        }

        // Views are looked up after either branch so every field is bound whichever layout was
        // inflated; on smartphones this assigns the arrival button a second time from the same
        // view.
        mButtonArrivedOnSite = (Button) view.findViewById(R.id.buttonArrivedOnSite);
        mButtonVoirBL = (Button) view.findViewById(R.id.buttonVoirBL);
        mButtonGoToNextStep = (Button) view.findViewById(R.id.buttonGoToNextStep);
        mImageButtonAddAnomalie = (ImageButton) view.findViewById(R.id.imageButtonAddAnomalie);
        mTextViewDateArrivedTitle = (TextView) view.findViewById(R.id.textViewOtDateArrivedTitle);
        mTextViewDateArrivedValue = (TextView) view.findViewById(R.id.textViewOtDateArrivedValue);
        mTextViewHourArrivedTitle = (TextView) view.findViewById(R.id.textViewOtHourArrivedTitle);
        mTextViewHourArrivedValue = (TextView) view.findViewById(R.id.textViewOtHourArrivedValue);
        mTextViewAnomalieTitle = (TextView) view.findViewById(R.id.textViewAnomalieTitle);
        mTextViewAnomalieName = (TextView) view.findViewById(R.id.textViewAnomalieName);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final MainActivity activity = (MainActivity) getActivity();

        // An OT already given through setOt takes precedence; only when none was given is the
        // globally selected one used.
        if (mOt == null)
            mOt = (OT) Global.tmpValues.get("otselected");

        // Every visible label is passed through TextManager.convert before display, including the
        // trailing " : " titles.
        mButtonArrivedOnSite.setText(TextManager.getInstance().convert("Arrivée sur site"));
        mButtonGoToNextStep.setText(TextManager.getInstance().convert("Vers déchargement"));
        mTextViewDateArrivedTitle.setText(TextManager.getInstance().convert("Date d'arrivée") + " : ");
        mTextViewHourArrivedTitle.setText(TextManager.getInstance().convert("Heure d'arrivée") + " : ");
        mTextViewAnomalieTitle.setText(TextManager.getInstance().convert("Anomalie"));
        mTextViewAnomalieName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));

        mButtonArrivedOnSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // On smartphones the arrival button is greyed as soon as it is clicked, before the
                // confirmation dialog appears.
                if (Global.getIsPilotingSmartphone()) {

                    mButtonArrivedOnSite.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrive_site_grise));

                    mButtonArrivedOnSite.setTextColor(Color.BLACK);

                }


                // validate is passed to PilotingUtils.confirm as the action of the confirmation
                // dialog, so the status change is not triggered by the click itself.
                PilotingUtils.confirm(getContext(),
                    TextManager.getInstance().convert("Vous allez indiquer être arrivé sur site.") + "\n" +
                        TextManager.getInstance().convert("Continuer ?"), new Runnable() {
                        @Override
                        public void run() {
                            validate();
                        }
                    });
            }
        });
        mButtonGoToNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goToNext is handed to PilotingUtils.confirm in the same way, behind its own
                // confirmation message.
                PilotingUtils.confirm(getContext(), TextManager.getInstance().convert("Confirmez-vous le passage vers le déchargement ?"), new Runnable() {
                    @Override
                    public void run() {
                        goToNext();
                    }
                });
            }
        });
        mImageButtonAddAnomalie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null siteEvent means showOT found no site anomaly, so the screen navigates
                // straight away; otherwise the user is warned that the existing anomaly will be
                // lost.
                if (siteEvent == null) {
                    onDeclaredAnoSelected();
                    // The mission is saved before SelectTypeAnomalieFragment is opened with
                    // "FromWhere" set to 3 in its bundle.
                    MissionController.getManager().updateCurrentMission();
                    Bundle bundle = new Bundle();
                    bundle.putInt("FromWhere", 3);
                    ((MainActivity) getActivity()).createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, bundle);
                } else {
                    PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("Vous avez déjà une anomalie de déclarée. Celle-ci sera perdue si vous continuez.") + "\n\n" + TextManager.getInstance().convert("Continuer ?"),
                        TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onDeclaredAnoSelected();
                                // On "Oui" the existing site anomaly is taken out of the OT's
                                // anomaly list before saving, so the newly chosen one replaces it;
                                // the siteAnomalie and siteEvent fields themselves are left as
                                // they are here.
                                mOt.getLstAno().remove(siteAnomalie);
                                MissionController.getManager().updateCurrentMission();
                                Bundle bundle = new Bundle();
                                bundle.putInt("FromWhere", 3);
                                ((MainActivity) getActivity()).createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, bundle);
                            }
                        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        },
                        false);
                }

            }
        });
        // The BL button is disabled and hidden on this screen.
        mButtonVoirBL.setEnabled(false);
        mButtonVoirBL.setVisibility(View.GONE);
        // The screen is refreshed from the OT and the mission saved once all listeners are in
        // place.
        showOT();
        MissionController.getManager().updateCurrentMission();
    }

    @Override
    public void onPause() {
        super.onPause();
        MissionController.getManager().updateCurrentMission();
    }

    @Override
    public void onResume() {
        super.onResume();
        MissionController.getManager().updateCurrentMission();
    }

    /**
     * The three action buttons are disabled first to block repeated taps. The site anomaly and
     * site event, possibly null, are stored on the OT as "siteAno" and "siteEvent", and the status
     * is then changed to 6. On failure only the anomaly button is re-enabled directly, and showOT
     * re-enables the rest from the dates: with a date on site and no DD date, "Vers déchargement"
     * becomes active again while "Arrivée sur site" stays disabled.
     */
    private void goToNext() {
        mButtonArrivedOnSite.setEnabled(false);
        mImageButtonAddAnomalie.setEnabled(false);
        mButtonGoToNextStep.setEnabled(false);
        mOt.addEvent("siteAno", siteAnomalie);
        mOt.addEvent("siteEvent", siteEvent);
        if (!MissionController.getManager().changeOTStatus(mOt, 6)) {
            LOG.error("OnSiteFragment passage dechargement Click updateEtatOT CMD_STATE_START_DELIVERY ;IdOT=" + mOt.getId());

            PilotingUtils.showPopUp(getActivity(),
                    TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
                    TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    }, false);

            mImageButtonAddAnomalie.setEnabled(true);
            showOT();
            return;
        }

        // The site fields are cleared and parents notified only once the status change
        // succeeded.
        siteAnomalie = null;
        siteEvent = null;
        onArriverSurSite();
        onGoToNextScreenSelected();
    }

    /**
     * Stores the current site anomaly on the OT as "siteAno" and asks MissionController to change
     * its status to 4, showing an error popup and logging the OT id when that returns false. It
     * then notifies the observers and calls showOT, whose button states follow whatever date on
     * site the OT now carries.
     */
    private void validate() {
        mOt.addEvent("siteAno", siteAnomalie);
        if (!MissionController.getManager().changeOTStatus(mOt, 4)) {
            LOG.error("OnSiteFragment mButtonArrivedOnSite Click updateEtatOT CMD_STATE_ON_SITE ;IdOT=" + mOt.getId());


            PilotingUtils.showPopUp(getActivity(),
                    TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
                    TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    }, false);


        }


        onArriverSurSite();
        showOT();
    }

    /**
     * Définit l'OT.
     *
     * @param ot : OT à associer à la fenêtre
     * @return Instance de la fenêtre
     */
    public OnSiteFragment setOt(OT ot) {
        // A null OT is ignored and the previous one kept; returning this lets the call be chained
        // after construction.
        if (ot != null) {
            mOt = ot;
        }
        // Before onCreateView has bound the views, showOT does nothing, so an early call only
        // stores the OT.
        showOT();
        return this;
    }

    private void showOT() {
        // The title view stands in for all views being bound; without the check a refresh
        // triggered before onCreateView would dereference unbound views.
        if (mOt != null && mTextViewDateArrivedTitle != null) {
            // With a date on site, both the full date and time ("dd/MM/yyyy HH:mm:ss") and the
            // time alone ("HH:mm:ss") are shown, arrival is locked and the next step unlocked;
            // without one, only arrival is allowed.
            if (mOt.getDateOnSite() != null) {
                mTextViewDateArrivedValue.setText(LibUtils.getStringDate(mOt.getDateOnSite(), "dd/MM/yyyy HH:mm:ss"));
                mTextViewHourArrivedValue.setText(LibUtils.getStringDate(mOt.getDateOnSite(), "HH:mm:ss"));

                mButtonArrivedOnSite.setEnabled(false);

                if (Global.getIsPilotingSmartphone()) {
                    mButtonArrivedOnSite.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrive_site_grise));

                    mButtonArrivedOnSite.setTextColor(Color.BLACK);

                }

                mButtonGoToNextStep.setEnabled(true);
            } else {
                mButtonArrivedOnSite.setEnabled(true);
                mButtonGoToNextStep.setEnabled(false);
            }

            // A non-null DD date overrides the result above, disabling the anomaly and next-step
            // buttons whatever the date on site.
            if (mOt.getDateDD() != null) {
                mImageButtonAddAnomalie.setEnabled(false);
                mButtonGoToNextStep.setEnabled(false);
            }
            // Each anomaly is expected to have at least one subtype, as its first one is read and
            // cast to Evenement. Once a match is found, bMatch skips the inner search for the
            // remaining anomalies, so the first matching anomaly wins: with A whose subtype id is
            // absent from the type 3 list and B whose id is present, siteAnomalie becomes B.
            if(!mOt.getLstAno().isEmpty()) {
                ArrayList<Evenement> listSiteType = EvenementManager.getInstance().getListEvenementOfType(3);
                boolean bMatch = false;
                for (Anomalie ano : mOt.getLstAno()) {
                    Evenement aevent = (Evenement) ano.getLstSubType().get(0);
                    if (!bMatch) {
                        for (Evenement evenement : listSiteType) {
                            if (evenement.getID() == aevent.getID()) {
                                bMatch = true;
                                siteEvent = aevent;
                                siteAnomalie = ano;
                                break;
                            }
                        }
                    }
                }


                // The label shows the event name, followed by ", Commentaire : " and the user
                // comment when the comment is not empty.
                if (siteEvent != null) {
                    if (!siteAnomalie.getCommentUser().equals(""))
                        mTextViewAnomalieName.setText(siteEvent.getLibelle() + ", " + "Commentaire : " + siteAnomalie.getCommentUser());
                    else
                        mTextViewAnomalieName.setText(siteEvent.getLibelle());
                }
            }
        }
    }

    /**
     * Only an entering transition with a non-zero animation resource gets a custom animation. It
     * sets Global.animationInProgress to true at its start and to false at its end, and on
     * smartphones it notifies the observers at each stage while ignoring any exception they throw.
     * Every other case defers to super. If loading fails, the error is logged and super is tried
     * again, with null returned only when that also throws.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                                onAnimationChangeState();
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                                onAnimationChangeState();
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                                onAnimationChangeState();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                return anim;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());

            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e2) {

                return null;
            }
        }
    }
}
