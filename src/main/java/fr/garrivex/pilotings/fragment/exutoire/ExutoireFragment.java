/*
 * Lets the user pick an outlet from a list and declare a dump (vidage) at it. It works in two
 * layouts: a two-pane layout, where the list and the detail sit side by side, and a single-pane
 * layout, where the detail replaces the list in the same frame. A selection flows from the list
 * child into onExutoireSelected, which loads the detail child and enables the validate button.
 * Validation checks the typed weight and asks for confirmation, then either hands the edited
 * vidage to a listener or records it through declareVidage, which also updates the activity's
 * running total weight before leaving the screen. The pane state, the selected outlet id and both
 * children are saved and restored across recreation, and a selection left in Global.tmpValues is
 * replayed when the view is rebuilt.
 */
package fr.garrivex.pilotings.fragment.exutoire;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ExutoireManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;

/**
 * Hosts both children and receives their callbacks as their parent; the start button stays
 * disabled until an outlet has been chosen.
 */
public class ExutoireFragment  extends FragmentAdapter implements LstExutoireFragment.LstExutoireCallback, ShowExutoireFragment.ShowExutoireCallback {

    /**
     * Host activity, set in onActivityCreated and used for the title bar, total weight updates and
     * back navigation.
     */
    MainActivity mAct;
    private Logger LOG = LoggerFactory.getLogger(ExutoireFragment.class);
    private FrameLayout mFrameLayoutLstExutoire = null;
    /**
     * Present only in the two-pane layout; every method tells single-pane from two-pane by whether
     * this is null.
     */
    private FrameLayout mFrameLayoutExutoire = null;
    private final static String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    private final static String SELECTED_EXUTOIRE = "selectedExutoire";
    /**
     * 0 while the list is shown in the single-pane layout, 1 once the detail has replaced it; in
     * two-pane it is only set to 0.
     */
    private int mCurrentFragmentSet = 0;
    private LstExutoireFragment mLstExutoireFragment = null;
    private ShowExutoireFragment mShowExutoireFragment = null;
    private Button mButtonStart;
    private Button mButtonCancel;
    private Class<?> mPreviousFragment = null;
    /**
     * Id of the chosen outlet, -1 when none; it is saved with the instance state and replayed into
     * the detail child.
     */
    private long idExutoireSelected = -1;
    /**
     * Values read under VIDAGE_FROM; only VIDAGE_FROM_RECAP changes where declareVidage returns
     * to, and any other value goes back through the activity.
     */
    public static int VIDAGE_FROM_CARTO = 0;
    public static int VIDAGE_FROM_RECAP = 2;

    public static String VIDAGE_FROM = "vidage_from";

    // pour passage de paramètres
    public static String VIDAGE_MODE_KEY = "vidage_mode";

    public static String VIDAGE_KEY = "vidage";

    /**
     * Values read under VIDAGE_MODE_KEY by the validate and cancel buttons.
     */
    public static int VIDAGE_MODE_ADD = 0;
    public static int VIDAGE_MODE_UPDATE = 1;

    /**
     * Set through setListener by the screen that opened this one with arguments, so that it gets
     * the result instead of a plain back navigation.
     */
    public interface ExutoireCallback {

        /**
         * Called in update mode with the detail child's vidage, which is then not recorded here.
         */
        public void onVidageUpdated(Vidage pVidage);

        // ajout d'un nouveau vidage
        public void onNewVidageAdd(Vidage pVidage);

        /**
         * Called by the cancel button only when the arguments carry a mode key.
         */
        public void onVidageCancel();
    }

    private ExutoireFragment.ExutoireCallback listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The instance is retained across configuration changes, so its fields may still hold the
        // earlier children and selection when the view is rebuilt.
        this.setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_exutoire, container, false);

        mFrameLayoutLstExutoire = view.findViewById(R.id.frameLayoutListExutoire);
        mFrameLayoutExutoire = view.findViewById(R.id.frameLayoutExutoire);
        mButtonStart = view.findViewById(R.id.buttonStart);
        mButtonCancel = view.findViewById(R.id.buttonCancel);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the outlet list each time the screen comes back to the foreground.
        if (mLstExutoireFragment != null) mLstExutoireFragment.initListExutoire();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAct = (MainActivity) getActivity();

        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Déclaration vidage"),true);

        // Stays disabled until onExutoireSelected runs, either from a list click or from the
        // stored selection that is replayed at the end of this method.
        mButtonStart.setEnabled(false);

        mCurrentFragmentSet = 0;
        if (savedInstanceState != null) {
            // récup des fragment sauvés
            mLstExutoireFragment = (LstExutoireFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, LstExutoireFragment.class.getName());
            mShowExutoireFragment = (ShowExutoireFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, ShowExutoireFragment.class.getName());
            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
            idExutoireSelected = savedInstanceState.getLong(SELECTED_EXUTOIRE, -1);
        }

        // In single-pane with the detail shown, only the detail child was saved, so the list child
        // is created again.
        if (mLstExutoireFragment == null || mCurrentFragmentSet == 1)
            mLstExutoireFragment = new LstExutoireFragment();
        // Registers this fragment for the children's callbacks; onBackPressed removes it again
        // when leaving.
        mLstExutoireFragment.addOneParent(this);

        if (mShowExutoireFragment == null)
            mShowExutoireFragment = new ShowExutoireFragment();
        mShowExutoireFragment.addOneParent(this);

        // The children see the same mode and origin arguments as this fragment.
        if (getArguments() != null) {
            // transmission des arguments aux fragments enfants
            this.mLstExutoireFragment.setArguments(getArguments());
            this.mShowExutoireFragment.setArguments(getArguments());
        }

        // On a fresh start the children are placed in their frames; after recreation the fragment
        // manager restores the ones already attached.
        if (savedInstanceState == null) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frameLayoutListExutoire, mLstExutoireFragment, mLstExutoireFragment.getTagForManager())
                    .commit();

            if (mFrameLayoutExutoire != null) {
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frameLayoutExutoire, mShowExutoireFragment, mShowExutoireFragment.getTagForManager())
                        .commit();
                // In two-pane the detail is pre-filled only when MessageManager holds messages: a
                // positive saved id wins, otherwise the first zone's id is shown while the start
                // button stays disabled.
                if (!MessageManager.getInstance().getAllMessage().isEmpty()) {
                    if (idExutoireSelected > 0) {
                        mShowExutoireFragment.setIdExutoire(idExutoireSelected);
                    } else if (ZoneManager.getInstance().getAllZone() != null && !ZoneManager
                            .getInstance().getAllZone().isEmpty()){
                        // on sélectionne le premier exutoire de la liste si il existe mais on n'autorise pas le déclarer
                        ShowExutoireFragment tmpFrag = (ShowExutoireFragment)mShowExutoireFragment;
                        tmpFrag.setIdExutoire(ZoneManager.getInstance().getAllZone().get(0).getID());
                    }
                }
            }
        }
        else {
            // Same pre-fill after recreation, so the detail pane shows the saved selection again.
            if (mFrameLayoutExutoire != null) {
                if (!MessageManager.getInstance().getAllMessage().isEmpty()) {
                    if (idExutoireSelected > 0) {
                        mShowExutoireFragment.setIdExutoire(idExutoireSelected);
                    } else if (ZoneManager.getInstance().getAllZone() != null && !ZoneManager
                            .getInstance().getAllZone().isEmpty())
                        // on sélectionne le premier exutoire de la liste si il existe
                        mShowExutoireFragment.setIdExutoire(ZoneManager.getInstance().getAllZone().get(0).getID());
                }
            }
        }

        mButtonStart.setEnabled(false);
        mButtonStart.setText(TextManager.getInstance().convert("VALIDER"));
        // Validate flow: weight check first, then a confirmation popup whose "Oui" branch
        // dispatches on the mode argument.
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controle de la valeur de poids saisi (si elle a été saisie)
                if (isValeurPoidsOk()) {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Confirmer le vidage ?"),
                            TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // With arguments, update mode hands the vidage to the listener
                                    // and add mode records it here; arguments without a mode key
                                    // lead to no action. Without arguments the dump is always
                                    // recorded.
                                    Bundle args = getArguments();
                                    if (args != null) {
                                        if (args.get(VIDAGE_MODE_KEY) != null) {
                                            if (args.getInt(VIDAGE_MODE_KEY) == VIDAGE_MODE_UPDATE) {
                                                if (listener != null) {
                                                    listener.onVidageUpdated(mShowExutoireFragment.getVidage());
                                                }
                                            } else if (args.getInt(VIDAGE_MODE_KEY) == VIDAGE_MODE_ADD) {
                                                declareVidage();
                                            }
                                        }
                                    } else {
                                        declareVidage();
                                    }
                                }

                            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                // "Non" only closes the popup, leaving the entered values in
                                // place.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                } else {
                    // Shown when isValeurPoidsOk fails, for example on an empty or decimal weight.
                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Veuillez saisir un poids valide."), false);
                }
            }
        });
        mButtonCancel.setText(TextManager.getInstance().convert("ANNULER"));

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a mode argument the listener decides what to do; without arguments the
                // activity goes back; arguments without a mode key lead to no action.
                Bundle args = getArguments();
                if (args != null) {
                    if (args.get(VIDAGE_MODE_KEY) != null) {
                        if (listener != null) {
                            listener.onVidageCancel();
                        }
                    }
                } else {
                    mAct.onBackPressed();
                }
            }
        });

        // A selection left in Global.tmpValues is replayed, which also shows the detail and
        // enables the start button; declareVidage removes it once the dump is handled.
        if(Global.tmpValues.containsKey(SELECTED_EXUTOIRE)){
            idExutoireSelected = (long) Global.tmpValues.get(SELECTED_EXUTOIRE);
            onExutoireSelected(idExutoireSelected);
        }
    }

    public void setListener(ExutoireCallback o){
        listener = o;
    }

    /**
     * Records the dump and leaves the screen; recording only happens when the detail child is
     * visible, either in two-pane or in single-pane with mCurrentFragmentSet at 1.
     */
    public void declareVidage() {
        try {
            if (mFrameLayoutExutoire != null || mCurrentFragmentSet == 1) {
                ExutoireManager.getInstance().addVidage(mShowExutoireFragment.getVidage());
                ArrayList<String> infoVidage = mShowExutoireFragment.getInfoVidage();
                String pdsVidage = "";
                String nomExutoire = "";
                String dateVidage = "";
                String heureVidage = "";
                String longitude = "";
                String latitude = "";

                // infoVidage holds, in order, weight, outlet name, date, time, longitude and
                // latitude; an empty list leaves every value as an empty string.
                if (!infoVidage.isEmpty()) {
                    pdsVidage = infoVidage.get(0);
                    nomExutoire = infoVidage.get(1);
                    dateVidage = infoVidage.get(2);
                    heureVidage = infoVidage.get(3);
                    longitude = infoVidage.get(4);
                    latitude = infoVidage.get(5);
                }


                //test utilisation activity BAV ou carto
                if (CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null) {
                    // Mode Carto
                    InterfaceCreator.getInstance().createInfoFdrVidage(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), mShowExutoireFragment.getVidage());
                } else {
                    // Mode BAV
                    if (Global.isCitiPAVDevice()) {
                        InterfaceCreator.getInstance().createInfoVidageBAV(MissionController.getManager().getCurrentMission(), pdsVidage, nomExutoire, dateVidage, latitude, heureVidage, KelinaManager.getInstance());
                    }
                }

                //MAJ du total
                try {
                    // The total is reset when the device config asks for it; otherwise the dump
                    // weight is subtracted from Global.poidsTotal and clamped at zero. Example:
                    // total "120.5" and dump "20" give 100.5; dump "150" gives 0.
                    if(DeviceConfigHelper.getInstance().isRazPoidsTotalAfterVidage()){

                        mAct.updatePoidsTotal( 0);

                    } else {

                        double pdsTotalDoub = Double.parseDouble(Global.poidsTotal);
                        double pdsVideDoub = Double.parseDouble(pdsVidage);
                        if (pdsVideDoub >= pdsTotalDoub) {
                            //pb on met le poids total à zéro
                            mAct.updatePoidsTotal( 0);
                        } else {
                            mAct.updatePoidsTotal( pdsTotalDoub - pdsVideDoub);
                        }
                    }

                } catch (Exception e) {
                    // Any parse failure, such as an empty weight left by an empty infoVidage, also
                    // resets the total to zero.
                    LOG.error("DeclareVidage err chgValue poidsTotal (vidage) err=:" + e.getMessage());
                    //pb on met le poids total à zéro
                    mAct.updatePoidsTotal( 0);
                }

            }
        } catch (Exception e) {
            // Errors while recording are only logged; the cleanup and navigation below still run.
            Log.e("ShowExutoireFragment", " declareVidage err : " + e.getMessage());
        }
        // Clears the stored selection so that it is not replayed the next time the screen opens.
        Global.tmpValues.remove(SELECTED_EXUTOIRE);
        //retour
        Bundle args = getArguments();
        // Origin VIDAGE_FROM_RECAP hands the new vidage to the listener; every other case,
        // including missing arguments, goes back through the activity.
        if (args != null) {
            if (args.get(VIDAGE_FROM) != null) {
                if (args.getInt(VIDAGE_FROM) == VIDAGE_FROM_RECAP) {
                    if (listener != null) {
                        listener.onNewVidageAdd(mShowExutoireFragment.getVidage());
                    }
                } else {
                    mAct.onBackPressed();
                }
            } else {
                mAct.onBackPressed();
            }
        } else {
            mAct.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // Two-pane saves both children; single-pane saves only the one currently in the shared
            // frame, which matches the restore logic in onActivityCreated.
            if (mFrameLayoutExutoire != null) {
                getActivity().getSupportFragmentManager().putFragment(outState, LstExutoireFragment.class.getName(), mLstExutoireFragment);
                getActivity().getSupportFragmentManager().putFragment(outState, ShowExutoireFragment.class.getName(), mShowExutoireFragment);
            } else {
                if (mCurrentFragmentSet == 1)
                    getActivity().getSupportFragmentManager().putFragment(outState, ShowExutoireFragment.class.getName(), mShowExutoireFragment);
                else
                    getActivity().getSupportFragmentManager().putFragment(outState, LstExutoireFragment.class.getName(), mLstExutoireFragment);
            }
            // position
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
            outState.putLong(SELECTED_EXUTOIRE, idExutoireSelected);

        } catch (Exception e) {

            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public boolean onBackPressed() {

        // Returns true only in single-pane with the detail shown, after sliding the list back;
        // every other case detaches this fragment from the children and returns false.
        if (mLstExutoireFragment != null && mShowExutoireFragment != null) {
            if (mFrameLayoutExutoire != null) {
                mLstExutoireFragment.removeOneParent(this);
                mShowExutoireFragment.removeOneParent(this);
                return false;
            } else if (mCurrentFragmentSet == 1) {
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .replace(R.id.frameLayoutListExutoire, mLstExutoireFragment, mLstExutoireFragment.getTagForManager())
                        .commit();
                // Back at the list, so nothing is selected for validation and the start button is
                // disabled again.
                mCurrentFragmentSet = 0;
                mButtonStart.setEnabled(false);
                return true;
            } else {
                mLstExutoireFragment.removeOneParent(this);
                mShowExutoireFragment.removeOneParent(this);
                return false;
            }

        } else
            return false;
    }

    @Override
    public Class<?> whoIsPrevious() {
        // An explicit previous fragment set through setPreviousFragment wins; otherwise the
        // cartographic navigation screen is used when a circuit is active or the current mission
        // is of the CitiPAV type.
        if (mPreviousFragment != null)
            return mPreviousFragment;
        else if (CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null) {
            // Mode Carto
            return UniversalCartoNavigationFragment.class;
        } else if (isFromPAV()) {
            // Mode BAv
            return UniversalCartoNavigationFragment.class;
        } else
            return super.whoIsPrevious();
    }

    private boolean isFromPAV() {
        // True only when a current mission exists, mission types are loaded, a type with code
        // "CitiPAV" exists and its id, as a string, equals the mission's idTypeMission.
        if (MissionController.getManager().getCurrentMission() != null && TypeMissionManager.getInstance().getAllTypeMission() != null)
            if (TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV") != null
                    && MissionController.getManager().getCurrentMission().getIdTypeMission().equals(String.valueOf(TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV").getTypeMissionID())))
                return true;
        return false;
    }

    public void setPreviousFragment(Class<?> o) {
        mPreviousFragment = o;
    }

    @Override
    public void onExutoireSelected(long id) {

        // In single-pane the detail replaces the list in the same frame, sliding in from the
        // right; in two-pane it is already shown in its own frame.
        if (mFrameLayoutExutoire == null) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frameLayoutListExutoire, mShowExutoireFragment, mShowExutoireFragment.getTagForManager())
                    .commit();
            mCurrentFragmentSet = 1;
            mButtonStart.setVisibility(View.VISIBLE);
        }
        mShowExutoireFragment.setIdExutoire(id);
        // Kept for onSaveInstanceState and for the pre-fill after recreation.
        idExutoireSelected = id;
        mButtonStart.setVisibility(View.VISIBLE);
        mButtonStart.setEnabled(true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, final int nextAnim) {
        try {
            Animation animation = null;
            // An entering transition with an animation resource gets a listener that sets
            // Global.animationInProgress while it runs; all other cases use the default.
            if (enter && nextAnim != 0) {
                animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation anim) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                        LOG.debug("Animation repeating.");
                    }
                });
            } else
                animation = super.onCreateAnimation(transit, enter, nextAnim);
            return animation;
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            // On failure this falls back to the default animation, and to null, meaning no
            // animation, if that fails too.
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception f) {
                return null;
            }
        }
    }

    // le poids du vidage est le premier élément de infoVidage
    private boolean isValeurPoidsOk() {
        // False unless the detail is visible and the first infoVidage entry parses as an integer
        // of zero or more. Examples: "0" and "35" pass; "", "12.5" and "-3" fail.
        boolean rep = false;
        try {
            if (mFrameLayoutExutoire != null || mCurrentFragmentSet == 1) {
                ArrayList<String> infoVidage = mShowExutoireFragment.getInfoVidage();
                String pdsVidage = "";
                if (!infoVidage.isEmpty()) {
                    pdsVidage = infoVidage.get(0);
                }
                if (!pdsVidage.isEmpty()) {
                    try {
                        // Integer.parseInt rejects decimals and values beyond the int range, so
                        // those weights are refused here even though declareVidage parses them as
                        // doubles.
                        Integer pdsInt = Integer.parseInt(pdsVidage);
                        if (pdsInt >= 0) {
                            rep = true;
                        }
                    } catch (Exception e) {
                        LOG.error("Error isValeurPoidsOk convert pds err:" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Error isValeurPoidsOk err:" + e.getMessage());
        }
        return rep;
    }
}
