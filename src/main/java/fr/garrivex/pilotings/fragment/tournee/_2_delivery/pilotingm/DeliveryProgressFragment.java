/*
 * Drives the unloading step for one selected OT: it shows when unloading ended and which anomaly
 * is declared, and offers buttons to end unloading, view goods detail, declare an anomaly and move
 * to signature. onCreateView binds the widgets, and onActivityCreated wires the click handlers and
 * calls showOT. showOT recomputes the button states and the fields dechargAnomalie and
 * dechargEvent from mOt, and the click handlers later read them. Outcomes go out through the
 * registered DeliveryProgressFragmentCallback parents, and values for later screens go through
 * Global.tmpValues.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.tournee.BonLivraisonFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;
import java.util.Date;

/**
 * Parents register with addOneParent before they expect events, and every notification helper
 * loops over the whole list in insertion order.
 */
public class DeliveryProgressFragment extends FragmentAdapter {

    /**
     * Each method is fired by the matching private helper below; a parent must implement all four
     * even if it reacts to only some.
     */
    public interface DeliveryProgressFragmentCallback {
        public void onGoToNextScreenSelectedDeliveryProgressFragment();
        public void onDeclaredAnoSelectedDeliveryProgressFragment();
        public void onFinChargement();
        public void onAnimationChangeState();
    }

    /**
     * Holds each registered parent at most once; the goods-detail click also uses the first
     * entry's class as the previous screen.
     */
    private ArrayList<DeliveryProgressFragmentCallback> mParents                       = new ArrayList<DeliveryProgressFragmentCallback>();

    /**
     * The contains check keeps a parent that registers twice from getting each event twice.
     */
    public void addOneParent(DeliveryProgressFragmentCallback pParent) {
        if (!mParents.contains(pParent)) {
            mParents.add(pParent);
        }
    }

    public void removeOneParent(DeliveryProgressFragmentCallback pParent) {
        mParents.remove(pParent);
    }

    /**
     * Sent only after the user confirms the move to signature, right after onFinChargement.
     */
    private void onGoToNextScreenSelected() {
        for (DeliveryProgressFragmentCallback lCallback: mParents) {
            lCallback.onGoToNextScreenSelectedDeliveryProgressFragment();
        }
    }

    private void onDeclaredAnoSelected() {
        for (DeliveryProgressFragmentCallback lCallback: mParents) {
            lCallback.onDeclaredAnoSelectedDeliveryProgressFragment();
        }
    }

    /**
     * Sent after the unloading end is confirmed, and again when moving to signature, so a parent
     * may receive it twice for one OT.
     */
    private void onFinChargement() {
        for (DeliveryProgressFragmentCallback lCallback: mParents) {
            lCallback.onFinChargement();
        }
    }

    /**
     * Sent only on smartphone, from the enter animation's start, repeat and end.
     */
    private void onAnimationChangeState() {
        for (DeliveryProgressFragmentCallback lCallback: mParents) {
            lCallback.onAnimationChangeState();
        }
    }

    private Button              mButtonArrivedOnSite;
    private Button              mButtonVoirBL;
    private Button              mButtonGoToNextStep;
    private ImageButton         mImageButtonAddAnomalie;
    private TextView            mTextViewDateArrivedTitle;
    private TextView            mTextViewDateArrivedValue;
    private TextView            mTextViewHourArrivedTitle;
    private TextView            mTextViewHourArrivedValue;
    private TextView            mTextViewAnomalieTitle;
    private TextView            mTextViewAnomalieName;
    /**
     * The OT shown and edited here; it comes from setOt or, failing that, from Global.tmpValues
     * under "otselected".
     */
    private OT                  mOt;



    /**
     * Chooses the layout by device type and binds every widget field; the fields stay null until
     * this runs, which is why showOT checks them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View lReturn;

        // On smartphone the end-of-unloading button is resized and given its own background before
        // the common bindings below.
        if (Global.getIsPilotingSmartphone()) {
            lReturn = inflater.inflate(R.layout.fragment_delivery_on_site_smart, container, false);

            mButtonArrivedOnSite = (Button)lReturn.findViewById(R.id.buttonArrivedOnSite);
            RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams)mButtonArrivedOnSite.getLayoutParams();
            lLayoutParams.width = 310;
            lLayoutParams.leftMargin = 1;
            mButtonArrivedOnSite.setLayoutParams(lLayoutParams);
            mButtonArrivedOnSite.setBackgroundDrawable(getResources().getDrawable(R.drawable.fin_charg));

        }
        else {
            lReturn = inflater.inflate(R.layout.fragment_delivery_on_site, container, false);
        }
        // Rebinds the same button for both layouts, so the shared code below does not depend on
        // the branch taken.
        mButtonArrivedOnSite      = (Button)lReturn.findViewById(R.id.buttonArrivedOnSite);
        mButtonVoirBL             = (Button)lReturn.findViewById(R.id.buttonVoirBL);
        mButtonGoToNextStep       = (Button)lReturn.findViewById(R.id.buttonGoToNextStep);
        mImageButtonAddAnomalie   = (ImageButton)lReturn.findViewById(R.id.imageButtonAddAnomalie);
        mTextViewDateArrivedTitle = (TextView)lReturn.findViewById(R.id.textViewOtDateArrivedTitle);
        mTextViewDateArrivedValue = (TextView)lReturn.findViewById(R.id.textViewOtDateArrivedValue);
        mTextViewHourArrivedTitle = (TextView)lReturn.findViewById(R.id.textViewOtHourArrivedTitle);
        mTextViewHourArrivedValue = (TextView)lReturn.findViewById(R.id.textViewOtHourArrivedValue);
        mTextViewAnomalieTitle    = (TextView)lReturn.findViewById(R.id.textViewAnomalieTitle);
        mTextViewAnomalieName     = (TextView)lReturn.findViewById(R.id.textViewAnomalieName);
        return lReturn;
    }

    /**
     * Runs after onCreateView, so every widget field is bound here; all listeners are attached
     * once per view creation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final MainActivity mAct = (MainActivity)getActivity();

        // A value given earlier through setOt takes priority over the shared "otselected" entry.
        if (mOt == null) {
            mOt = (OT)Global.tmpValues.get("otselected");
        }

        // Every visible label passes through TextManager.convert, so labels can be translated or
        // replaced centrally.
        mButtonArrivedOnSite.setText(TextManager.getInstance().convert("Fin de déchargement"));
        mButtonArrivedOnSite.setTextSize(20.0f);
        mButtonGoToNextStep.setText(TextManager.getInstance().convert("Vers signature"));
        mTextViewDateArrivedTitle.setText(TextManager.getInstance().convert("Date de fin") + " : ");
        mTextViewHourArrivedTitle.setText(TextManager.getInstance().convert("Heure de fin") + " : ");
        mTextViewAnomalieTitle.setText(TextManager.getInstance().convert("Anomalie"));
        mTextViewAnomalieName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));

        // The goods-detail button shows only when the OT has a non-empty PILOTING_MARCHANDISES
        // value, that complement is registered, and the device is not a smartphone; otherwise it
        // is hidden and disabled.
        if ((mOt != null) && (!mOt.getValeurComplement("PILOTING_MARCHANDISES").isEmpty())
                && ComplementManager.getInstance().hasComplementByID("PILOTING_MARCHANDISES")
                && !Global.getIsPilotingSmartphone()) {
            mButtonVoirBL.setEnabled(true);
            mButtonVoirBL.setVisibility(View.VISIBLE);
            mButtonVoirBL.setText(TextManager.getInstance().convert("Détail des marchandises"));
            mButtonVoirBL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the first parent's class and the origin flag so BonLivraisonFragment
                    // knows which screen opened it.
                    Global.sPreviousClass = mParents.get(0).getClass();
                    Global.tmpValues.put(BonLivraisonFragment.LABEL_PREVIOUS_SCREEN_PARAM, BonLivraisonFragment.FROM_LIVRAISON);
                    mAct.createNewFragment(BonLivraisonFragment.class);
                }
            });
        } else {
            mButtonVoirBL.setEnabled(false);
            mButtonVoirBL.setVisibility(View.GONE);
        }

        // Ending unloading stamps the end date, sets state 13, saves the mission, then refreshes
        // the display before notifying parents.
        mButtonArrivedOnSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The greyed look is applied on the click itself, before the confirmation dialog
                // opens.
                if (Global.getIsPilotingSmartphone()) {
                    mButtonArrivedOnSite.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrive_site_grise));
                    mButtonArrivedOnSite.setTextColor(Color.BLACK);
                }
                // The state change is passed as a Runnable to PilotingUtils.confirm together with
                // the message.
                PilotingUtils.confirm(getContext(), TextManager.getInstance().convert("Vous allez indiquer que le déchargement est fini.") + "\n" + TextManager.getInstance().convert("Continuer ?"), new Runnable() {
                    @Override
                    public void run() {
                        mOt.setDateFD(new Date());
                        mOt.setState(13);
                        MissionController.getManager().updateCurrentMission();
                        // showOT runs after setDateFD, so it sees the new end date, disables this
                        // button and enables the next-step button.
                        showOT();
                        onFinChargement();
                    }
                });
            }
        });



        // Moving to signature passes on the current anomaly, sets state 9, saves, disables all
        // four buttons and notifies parents.
        mButtonGoToNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PilotingUtils.confirm(getContext(), TextManager.getInstance().convert("Confirmez-vous le passage vers la signature ?"), new Runnable() {
                    @Override
                    public void run() {
                        // dechargAnomalie and dechargEvent hold what the last showOT call found;
                        // when none is found, nothing is stored under the DeliveryAno keys.
                        if (dechargAnomalie != null) {
                            Global.tmpValues.put("DeliveryAno",dechargAnomalie);
                            Global.tmpValues.put("DeliveryAnoLib",dechargEvent);
                        }
                        mOt.setState(9);
                        MissionController.getManager().updateCurrentMission();
                        // The buttons are disabled directly because no showOT call follows; a
                        // later showOT would also disable three of them, since state 9 falls
                        // outside the allowed set.
                        mButtonArrivedOnSite.setEnabled(false);
                        mImageButtonAddAnomalie.setEnabled(false);
                        mButtonGoToNextStep.setEnabled(false);
                        mButtonVoirBL.setEnabled(false);
                        // onFinChargement is sent before onGoToNextScreenSelected, so parents see
                        // the end of unloading before the screen change.
                        onFinChargement();
                        onGoToNextScreenSelected();
                    }
                });
            }
        });

        // Only one unloading anomaly is kept: declaring a new one either starts fresh or, after
        // confirmation, drops the existing one first.
        mImageButtonAddAnomalie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no anomaly found by showOT, the user goes straight to type selection after
                // stale DeliveryAno entries are cleared.
                if (dechargEvent == null) {
                    onDeclaredAnoSelected();
                    MissionController.getManager().updateCurrentMission();
                    Global.tmpValues.remove("DeliveryAno");
                    Global.tmpValues.remove("DeliveryAnoLib");
                    Bundle lBundle = new Bundle();
                    // Passes the origin code in the bundle under "FromWhere" for
                    // SelectTypeAnomalieFragment to read.
                    lBundle.putInt("FromWhere", 2);
                    ((MainActivity)getActivity()).createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, lBundle);
                } else {
                    // When an anomaly exists, a pop-up asks first; the last argument is passed as
                    // false.
                    PilotingUtils.showPopUp(getContext(),
                            TextManager.getInstance().convert("Vous avez déjà une anomalie de déclarée. Celle-ci sera perdue si vous continuez.") + "\n\n" + TextManager.getInstance().convert("Continuer ?"),
                            TextManager.getInstance().convert("Oui"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDeclaredAnoSelected();
                                    // Removes the previously found anomaly from the OT's list and
                                    // saves the mission before opening type selection.
                                    mOt.getLstAno().remove(dechargAnomalie);
                                    MissionController.getManager().updateCurrentMission();
                                    Global.tmpValues.remove("DeliveryAno");
                                    Global.tmpValues.remove("DeliveryAnoLib");
                                    Bundle lBundle = new Bundle();
                                    lBundle.putInt("FromWhere", 2);
                                    ((MainActivity)getActivity()).createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, lBundle);
                                }
                            },
                            TextManager.getInstance().convert("Non"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Answering no only closes the dialog, so the existing anomaly
                                    // and the OT stay unchanged.
                                    dialog.dismiss();
                                }
                            },
                            false
                    );
                }
            }
        });

        // The start date is set only when absent, so coming back to this screen keeps the first
        // recorded time.
        showOT();
        if (mOt.getDateDD() == null) {
            mOt.setDateDD(new Date());
        }

    }

    /**
     * Saves the current mission when the fragment pauses, so edits to mOt are stored even without
     * a button press.
     */
    @Override
    public void onPause() {
        super.onPause();
        MissionController.getManager().updateCurrentMission();
    }

    /**
     * Saves again on resume, after changes another screen may have made, such as a new anomaly.
     */
    @Override
    public void onResume() {
        super.onResume();
        MissionController.getManager().updateCurrentMission();
    }

    /**
     * A null argument keeps the current OT but still refreshes; returns this so calls can be
     * chained.
     */
    public DeliveryProgressFragment setOt(OT pOt) {
        if(null != pOt) {
            mOt = pOt;
        }
        showOT();

        return this;
    }

    /**
     * Rebuilds the buttons' enabled state and the anomaly text from mOt, and resets then
     * recomputes dechargEvent and dechargAnomalie.
     */
    private void showOT() {
        // Checks one widget only, since onCreateView binds them all together; before that, or with
        // no OT, nothing happens.
        if(null != mOt && null != mTextViewDateArrivedTitle) {
            // With an end date, the date and time are shown, ending unloading is blocked and
            // moving on is allowed; without one, it is the reverse.
            if (mOt.getDateFD() != null) {
                mTextViewDateArrivedValue.setText(LibUtils.getStringDate(mOt.getDateFD(), "dd/MM/yyyy HH:mm:ss"));
                mTextViewHourArrivedValue.setText(LibUtils.getStringDate(mOt.getDateFD(), "HH:mm:ss"));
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
            // Any state other than 0, 1, 6 or 13 locks anomaly, next-step and goods-detail; for
            // example state 9 locks all three, while 13 leaves the next-step button as set above.
            if (    (6  != mOt.getState()) &&
                    (13 != mOt.getState()) &&
                    (mOt.getState() != 0) &&
                    (1  != mOt.getState()) ){
                mImageButtonAddAnomalie.setEnabled(false);
                mButtonGoToNextStep.setEnabled(false);
                mButtonVoirBL.setEnabled(false);
            }
            // Cleared first so that an anomaly removed elsewhere does not stay selected when the
            // list no longer holds it.
            dechargEvent = null;
            dechargAnomalie = null;
            mTextViewAnomalieName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));
            if (!mOt.getLstAno().isEmpty()) {
                // Only events of type 2 count as candidates here.
                ArrayList<Evenement> listevenement = EvenementManager.getInstance().getListEvenementOfType(2);
                boolean typedechargok=false;
                // Keep the first anomaly whose event belongs to the unloading event type
                for (Anomalie an : mOt.getLstAno()) {
                // Each anomaly is judged by the first event of its sub-type list.
                Evenement e = an.getLstSubType().get(0);
                    // Once one match is found, later anomalies are still visited but skipped, so
                    // the earliest match in list order wins.
                    if (!typedechargok) {
                        for (Evenement elist : listevenement) {
                            if (elist.getID() == e.getID()) {
                                dechargEvent = e;
                                dechargAnomalie = an;
                                typedechargok=true;
                                break;
                            }
                        }
                    }
                }
                if (dechargEvent != null) {
                    // A non-empty user comment is appended after the label; an empty one shows the
                    // label alone.
                    if (!dechargAnomalie.getCommentUser().equals("")) {
                        mTextViewAnomalieName.setText(dechargEvent.getLibelle() + ", Commentaire : " + dechargAnomalie.getCommentUser());
                    } else {
                        mTextViewAnomalieName.setText(dechargEvent.getLibelle());
                    }
                }
            }
        }
    }
    /**
     * Shared by every instance to log the animation callbacks and errors.
     */
    private static Logger LOG = LoggerFactory.getLogger(DeliveryProgressFragment.class);

    /**
     * Adds listeners only to entering animations with a real resource id; other cases go to the
     * parent class.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            if (enter && (0 != nextAnim)) {
                Animation lReturn = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                lReturn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        // Global.animationInProgress is true between start and end so other code
                        // can tell a transition is running.
                        Global.animationInProgress = true;
                        // Parent notification is wrapped so that a failing callback cannot stop
                        // the animation.
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                                onAnimationChangeState();
                            } catch (Exception bErr) { }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                                onAnimationChangeState();
                            } catch (Exception bErr) { }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                                onAnimationChangeState();
                            } catch (Exception bErr) { }
                        }
                    }
                });
                return lReturn;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        }
        catch (Exception aErr) {
            // Any failure while loading or setting up the animation is logged, then the parent
            // implementation is tried instead.
            LOG.error("erreur animation " + aErr.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            catch (Exception ex) {
                // Returning null here means the fragment runs no custom animation.
                return null;
            }
        }
    }

    /**
     * Set only by showOT; holds the anomaly chosen as the current unloading anomaly, or null when
     * none matches.
     */
    private Anomalie dechargAnomalie = null;
    /**
     * The first sub-type event of dechargAnomalie; its label is shown and it is passed on as
     * DeliveryAnoLib.
     */
    private Evenement dechargEvent = null;
}
