/*
 * Runs the screen where the user picks the next OT of the current mission, then starts, resumes,
 * collects or ignores it, or pauses, finishes or cancels the whole round. A ListOtFragment child
 * shows the OTs and calls back onOtSelected. That method stores the chosen OT and its position,
 * fills the ShowOtFragment child and sets the start button's text and enabled state. The start
 * button then checks the ordering rules before opening the delivery or collection screen. Whether
 * the layout has a second pane decides where ShowOtFragment goes. On the Alralio theme a floating
 * menu and a background sorter for TP-created rounds are added.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.Graphics.AnimatorUtils;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.TypeMission;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.SortBAVByPos_Thread;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.exutoire.ExutoireFragment;
import fr.garrivex.pilotings.fragment.guidage.MainGuidageFragment;
import fr.garrivex.pilotings.fragment.kilometrage.PopUpFragmentKilometrage;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.pav.CollectePavFragment;
import fr.garrivex.pilotings.fragment.pav.CreateNewPavFragment;
import fr.garrivex.pilotings.fragment.pav.StatisticFragment;
import fr.garrivex.pilotings.fragment.tournee.PopUpFragmentAddOt;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.DeliveryFragment;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.ModuleManager;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectOtFragment extends FragmentAdapter implements ListOtFragment.LstOtCallback , PopUpFragmentAddOt.PopUpAddOtCallBack, MenuView.MenuListener  ,  PopUpFragmentKilometrage.PopUpKilometrageCallBack{

    /**
     * Static, so every instance shares it and it outlives fragment recreation. It holds the index
     * of the selected OT in the list that onOtSelected uses, and goToNextScreenFromStart treats
     * the value 1 specially in the PILOTING_M theme. It is saved to the instance state bundle and
     * restored from it with 1 as the default.
     */
    public static int mPositionOtSelected = 1;
    private FrameLayout mFrameLayoutLstMission = null;
    /**
     * Present only in the two-pane layout. Whether it is null sets mIsLandscape and decides
     * whether ShowOtFragment gets its own container.
     */
    private FrameLayout mFrameLayoutMission = null;
    /**
     * 0 while the list fragment fills frameLayoutListMission, 1 once onOtSelected has marked the
     * detail view as shown in single-pane mode. onBackPressed uses it to swap back to the list,
     * and onActivityCreated builds a new list fragment when the restored value is 1.
     */
    private int mCurrentFragmentSet = 0;

    /**
     * Key under which the chosen OT is put into Global.tmpValues just before leaving for the
     * delivery or collection screen.
     */
    public static final String OT_SELECTED = "otselected";

    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";

    private static Logger LOG = LoggerFactory.getLogger(SelectOtFragment.class);
    /**
     * Filled by getMission on the first non-null lookup and cleared only in onDestroy.
     */
    private Mission currentMission;
    private ListOtFragment mLstOtFragment = null;
    private ShowOtFragment mShowOtFragment = null;
    private OT mOtSelected;

    private Button mButtonEndTournee  ;
    private ImageButton mButtonPauseTournee  ;
    private Button mButtonStart;
    private MenuView menuLayout;
    private ImageView mImageButtonBtMenuOt;
    /**
     * Exists only while the add-OT popup is shown; closePopUp removes this same instance.
     */
    private PopUpFragmentAddOt popUpFragmentAddOt ;
    /**
     * Bound only by the CitiPAV branch of onCreateView, like the two declaration buttons below.
     */
    private FrameLayout frameLayoutPopUp;
    private Button buttonDeclarationTauxSsCol;
    private Button buttonDeclarationIgnoreCol;


    /**
     * mNeedToExit is set once the user has confirmed finishing or cancelling, so a later back
     * press leaves instead of asking again. isInPAVMode is copied from the ModulePavSelected flag
     * in Global.tmpValues.
     */
    private boolean mIsLandscape = false, mNeedToExit = false , isInPAVMode = false ;

    /**
     * Confirmation text shown when every OT is done; onActivityCreated picks it according to PAV
     * mode and mission type.
     */
    private String mMsgAllOtDone = "";

    Context mContext ;
    /**
     * Set in onActivityCreated and cleared in onDestroy.
     */
    MainActivity mAct;

    /**
     * Tracks the menu toggle so that a second tap on mImageButtonBtMenuOt hides what the first tap
     * showed.
     */
    private boolean isPopUpMenuOpen =false;
    /**
     * ACTION_GUIDAGE or ACTION_COLLECTE, read from the ACTION_ECRAN_LST_OT argument on CitiPAV
     * devices. It decides the start button's label and whether the button guides to the container
     * or opens the next screen.
     */
    private int actionButton =2;

    /**
     * Toggles Global.shouldDisplayAllBav. It hides behind the progress bar while the list reloads
     * and is restored by onBavListLoaded.
     */
    private Switch mSwitchAllBavDisplayed ;
    private ProgressBar mDisplayAllBavProgress ;


    //Action 1 guidage
    public final static int ACTION_GUIDAGE = 1;
    //Action 2 collecte
    public final static int ACTION_COLLECTE = 2;

    /**
     * Guard shared by showPopUp and closePopUp, so repeated calls neither replay the animation nor
     * remove the add-OT popup twice.
     */
    private boolean isPopUpOpen = false;

    /**
     * Tags carried by the menu items. goToSelectedMenu switches on these exact strings, so a tag
     * must change in both places.
     */
    private static final String ACTION_DECLARATION_ANOMALIES = "ANOMALIES";
    private static final String ACTION_DECLARATION_ANOMALIES_CONTENANT = "ANOMALIES_CONTENANT";
    private static final String ACTION_GUIDAGE_VERS = "GUIDAGE_VERS";
    private static final String ACTION_GUIDAGE_CONTENANT = "GUIDAGE_VERS_CONTENANT";
    private static final String ACTION_GUIDAGE_PROCHAIN_CONTENANT = "GUIDAGE_VERS_PROCHAIN_CONTENANT";
    private static final String ACTION_RECHERCHER_CONTENANT = "RECHERCHER_CONTENANT";
    private static final String ACTION_CREATION_CONTENANT = "CREATION_CONTENANT";
    private static final String ACTION_ADD_CONTENANT_NON_PREVU = "ADD_CONTENANT_NON_PREVU";
    private static final String ACTION_VIDAGE = "VIDAGE";
    private static final String ACTION_VISU_MESSAGES = "MESSAGES";
    private static final String ACTION_TELEPHONE = "TELEPHONE";
    private static final String ACTION_STATS = "STATISTIQUE";
    private static final String ACTION_PAUSE_TOURNEE = "PAUSE_TOURNEE";
    private static final String ACTION_CARTO = "CARTO";

    /**
     * Singleton sorter obtained in onActivityCreated for missions created on TP;
     * declareMissionFinish stops it when a PAV round ends.
     */
    SortBAVByPos_Thread mThreadSortOt =null ;

    /**
     * Chooses the CitiPAV layout on CitiPAV devices; only that layout holds the add-OT popup
     * frame, the two declaration buttons, the menu and the show-all switch. It then binds the
     * views both layouts share. Only views are bound here; texts and listeners are set in
     * onActivityCreated once the mission is known.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View lRootView;

        //On affiche un layout different si le lecteur est un CitiPAV
        if(Global.isCitiPAVDevice()){
            lRootView = inflater.inflate(R.layout.fragment_select_ot_citipav, container, false);

            frameLayoutPopUp=lRootView.findViewById(R.id.frameLayoutPopUpAddOt);
            buttonDeclarationTauxSsCol = (Button) lRootView.findViewById(R.id.buttonDeclarationTaux);
            buttonDeclarationIgnoreCol = (Button) lRootView.findViewById(R.id.buttonDeclarationIgnore);
        }else{
            lRootView = inflater.inflate(R.layout.fragment_select_ot, container, false);
        }

        mFrameLayoutLstMission = (FrameLayout) lRootView.findViewById(R.id.frameLayoutListMission);
        mFrameLayoutMission = (FrameLayout) lRootView.findViewById(R.id.frameLayoutMission);

        // The second pane exists only in the two-pane layout, so its presence, not the real device
        // orientation, marks landscape mode.
        if (mFrameLayoutMission == null) {

            mIsLandscape = false;

        } else {

            mIsLandscape = true;
        }

        mButtonEndTournee = (Button) lRootView.findViewById(R.id.buttonEndDay);
        mButtonStart = (Button) lRootView.findViewById(R.id.buttonStart);
        mButtonPauseTournee = (ImageButton) lRootView.findViewById(R.id.buttonPauseMission);

        if(Global.isCitiPAVDevice()) {

            mImageButtonBtMenuOt = (ImageView) lRootView.findViewById(R.id.imageViewBtMenuOt);
            menuLayout  = (MenuView) lRootView.findViewById(R.id.menu_ot);

            //On recupere l'action passee par argument
            Bundle recupBundle = getArguments();

            // Without this argument actionButton keeps its default of ACTION_COLLECTE (2).
            if(recupBundle != null && recupBundle.containsKey("ACTION_ECRAN_LST_OT")){
                //On recupere l'action
                this.actionButton = recupBundle.getInt("ACTION_ECRAN_LST_OT") ;
            }

            //Commutateur "afficher tous les Bav" et sa barre de progression
            mSwitchAllBavDisplayed = (Switch) lRootView.findViewById(R.id.displayAllBav) ;
            mDisplayAllBavProgress = (ProgressBar) lRootView.findViewById(R.id.displayAllBavProgress) ;
        }

        //On affiche le bouton pause tournee
        if( Global.isGeomobileDeviceWithAlralioTheme() ) mButtonPauseTournee.setVisibility(View.VISIBLE);

        return lRootView;
    }

    /**
     * Builds the screen once the activity exists. It loads the mission, restores or creates the
     * child fragments, and preselects an OT in two-pane mode. It sets button texts and listeners
     * and may offer to close a round whose OTs are all done. On the Alralio theme it also wires
     * the menu, the sorter and the declaration buttons. getMission must resolve before any check,
     * and the child fragments must exist before onOtSelected is called.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        mAct = (MainActivity) getActivity();
        // Dismisses any dialog fragment left over from the previous screen before this screen may
        // show its own popups.
        LibUtils.clearAllDialogFragment();

        // Fills the currentMission cache; every later getMission call returns this same object.
        getMission();

        if (getMission() != null) mAct.getSupportActionBar().setTitle(getMission().getLibelle());

        // The stored value is unboxed to boolean, so it must be a Boolean whenever the key is
        // present.
        if (Global.tmpValues.containsKey("ModulePavSelected") && (boolean)Global.tmpValues.get("ModulePavSelected") == true) {
            isInPAVMode = true ;
        }else{
            isInPAVMode = false ;
        }

        mCurrentFragmentSet = 0;

        // After recreation the child fragments are taken back from the child fragment manager
        // rather than rebuilt, so they keep their state.
        if (savedInstanceState != null) {

            mLstOtFragment = (ListOtFragment) getChildFragmentManager().getFragment(savedInstanceState, ListOtFragment.class.getName());
            mShowOtFragment = (ShowOtFragment) getChildFragmentManager().getFragment(savedInstanceState, ShowOtFragment.class.getName());

            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
            mPositionOtSelected = savedInstanceState.getInt("SelectOtFragment - mPositionOtSelected", 1);
        }

        // The restored mCurrentFragmentSet is 1 when ShowOtFragment last filled the list
        // container. A fresh ListOtFragment is then built so that container shows the list again.
        // In single-pane mode auto-selection is switched off on the new list.
        if (mLstOtFragment == null || mCurrentFragmentSet == 1) {

            ListOtFragment lLstOtFragment = new ListOtFragment();
            if (mFrameLayoutMission == null) lLstOtFragment.setNeedToAutoSelect(false);
            mLstOtFragment = lLstOtFragment;
        }

        // Registers this fragment as a parent of the list so that selections reach onOtSelected.
        // It is removed again before the screen is left.
        mLstOtFragment.addOneParent(this);

        if (mShowOtFragment == null) {

            mShowOtFragment = new ShowOtFragment();
        }

        // Always puts the list into the first container, replacing whatever a previous instance
        // left there.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutListMission, mLstOtFragment, mLstOtFragment.getTagForManager()).commit();

        if (mIsLandscape) {

            getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutMission, mShowOtFragment, mShowOtFragment.getTagForManager()).commit();
            if (getMission() != null && !getMission().getListOT().isEmpty()) {
                mButtonStart.setEnabled(true);
                // In the PILOTING_M theme with at least two OTs, the entry at index 1 of the
                // fictif order is preselected. Otherwise the first OT not finished is preselected,
                // and onOtSelected ignores a null result.
                if( DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M && getMission().getListOT().size()>1){
                    //Avec ce theme on selectionne l'OT d'index 1 dans l'ordre fictif
                    this.onOtSelected(getMission().getListOTByFictifOrder().get(1));
                }
                else {
                    this.onOtSelected(getMission().getFirstOTNotFinished());
                }
            }else{
                // No OT to show, so starting is impossible.
                mButtonStart.setEnabled(false);
            }

        }

        initEndButton();
        setPauseButtonListener();

        if(isInPAVMode){
            //Gestion du switch "Afficher tous les bavs"
            setSwitchButton();

            TypeMission typeMissionCitiPAV = TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV");

            // Only CitiPAV-type missions off the piloting smartphone get the guidance or collect
            // wording and the container message; other PAV missions keep the layout's own text.
            if (getMission() != null && typeMissionCitiPAV!= null && getMission().getIdTypeMission().equals(String.valueOf(typeMissionCitiPAV.getTypeMissionID())) && !Global.getIsPilotingSmartphone()) {

                if (actionButton == ACTION_GUIDAGE) {
                    mButtonStart.setText(TextManager.getInstance().convert("Guidage"));
                } else {
                    mButtonStart.setText(TextManager.getInstance().convert("Collecter"));
                }
                mMsgAllOtDone = TextManager.getInstance().convert("Tous les contenants ont été collectés. Souhaitez-vous déclarer cette tournée comme terminée ?");
            }

            //Dans le cas ou la mission n'a pas ete cree sur TP alors ont ne doit pas pouvoir afficher les bavs en dehors de la tournee
            if (getMission() != null && !getMission().isCreatedOnTP()){
                mSwitchAllBavDisplayed.setVisibility(View.GONE);
            }

        }else{
            // Outside PAV mode the button always reads Démarrer, and the end prompt speaks of OTs.
            mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
            mMsgAllOtDone = TextManager.getInstance().convert("Tous les OT sont finis ou annulés. Souhaitez-vous déclarer cette tournée comme finie ?");
        }

        setStartButtonListener();

        // In single-pane mode nothing is selected yet, so the start button waits for onOtSelected
        // to enable it; on the piloting smartphone it is also shown grey.
        if (mFrameLayoutMission == null) {
            mButtonStart.setEnabled(false);
            if (Global.getIsPilotingSmartphone()) mButtonStart.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
        }


        // on verifie si plus aucun OT n'est a faire ou en cours et dans ce cas on en informe l'utilisateur
        // et on l'invite a clore la tournee
        boolean lAllOtFinished = false;

        // The flag becomes true only when the mission has at least one OT; the scan below can only
        // clear it.
        if (getMission() != null && !getMission().getListOT().isEmpty()){

            lAllOtFinished = true;

        // Only missions not created on TP and outside PAV mode are scanned; for all others the
        // prompt is skipped. Any OT in state 0, 1 or 10 clears the flag. For example, states 2, 2,
        // 7 leave it true, while states 2, 10 clear it at the second OT.
        if (getMission() != null && !getMission().isCreatedOnTP() && !isInPAVMode) {
            //pour le citipav on n'a pas cette fonctionnlite d'ALL OTDone
                for (OT lOT : getMission().getListOT()) {

                        if (lOT.getState() != 0 && lOT.getState() != 1 && lOT.getState() != 10) {

                            //cet OT n'est ni a faire ni en cours

                        } else {

                            lAllOtFinished = false;
                            break;
                        }
                    }

                }else{
            //pas de verification dans ce cas
                    lAllOtFinished = false;
                }

            // hasUnfinishedOts then looks for an OT whose state is neither 2 nor 7, such as 3. If
            // one is found the user is first asked whether to resume, and only a no leads to the
            // finish prompt.
            if (lAllOtFinished) {

                //On affiche une fenetre pour informer l'utilisateur
                if (hasUnfinishedOts()) {
                    showResumeUnfinishedOts();
                } else {
                    showFinishMissionPopup();
                }
            }
        }

        // Keeps this fragment instance, with its fields and mission cache, across activity
        // recreation.
        setRetainInstance(true);

        // The menu, sorter and declaration buttons are set up only on the Alralio theme.
        // menuLayout and the two declaration buttons are bound only by the CitiPAV branch of
        // onCreateView.
        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO){

            if (mImageButtonBtMenuOt != null) {
                mImageButtonBtMenuOt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPopUpMenuOpen) {
                            hideMenu();
                            isPopUpMenuOpen = false;
                        } else {
                            showMenu();
                            isPopUpMenuOpen = true;
                        }
                    }
                });
            }

            // The menu starts closed, matching the initial false value of isPopUpMenuOpen.
            hideMenu();

            // Item clicks and the menu's own show and hide events come back through
            // onMenuItemClick, onMenuShow and onMenuHide.
            menuLayout.setListener(this);

            if (getMission() != null && getMission().isCreatedOnTP()) {

                try {
                    // The sorter is a shared singleton, configured with the refresh interval and
                    // with Global.listOtGenerale, the list it reorders.
                    mThreadSortOt = SortBAVByPos_Thread.getInstance();

                    mThreadSortOt.configure(DeviceConfigHelper.getInstance().getTimeToRefreshLstBAV() , Global.listOtGenerale);

                    // The listener is called from the sorter's thread, so the work is posted to
                    // the UI thread before any view is touched.
                    mThreadSortOt.setOnBavSortedEventListener(new SortBAVByPos_Thread.OnBavSortedEventListener() {

                        @Override
                        public void OnBavSorted() {

                            mAct.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    try {

                                        Log.e("OnBavSorted", "OnBavSorted lstOt run debut");

                                        // With an empty list, refreshInfoOt(0) would fail, so
                                        // nothing is refreshed. When Global.isRefreshInfoOtLocked
                                        // is set, the list is redrawn but the selection is not
                                        // moved to the first entry.
                                        if (Global.listOtGenerale.size() > 0) {

                                            refreshList();

                                            if(!Global.isRefreshInfoOtLocked()) {
                                                refreshInfoOt(0);
                                            }
                                        }

                                    Log.e("OnBavSorted", "OnBavSorted lstOt run fin");

                                    } catch (Exception e) {
                                        LOG.error("OnBavSorted error : " + e.getMessage());
                                    }
                                }
                            });
                        }
                    });

                    // The thread is started before the suspended flag is cleared. Any exception is
                    // logged, and the screen then works without automatic sorting.
                    mThreadSortOt.startThread_SortBAVByPos();
                    mThreadSortOt.setIsSortSuspended(false);
                } catch (Exception e) {
                    LOG.error("selecOtFrg inti mThreadSortOt err" + e.getMessage());
                }
            }


            // Declaration taux remplissage sans collecte
            buttonDeclarationTauxSsCol.setText(TextManager.getInstance().convert("Taux remplissage") + "\n" + TextManager.getInstance().convert("(sans collecte)"));

            // Opens the fill-rate declaration for the selected OT without a collection.
            buttonDeclarationTauxSsCol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToScreenDeclarationRemplissage();
                }
            });

            // ignorer collecte
            buttonDeclarationIgnoreCol.setText(TextManager.getInstance().convert("Ignorer") + "\n" + TextManager.getInstance().convert("collecte"));

            // Marks the selected OT as ignored and redraws the list. It then selects the first OT
            // not finished and highlights row 0.
            buttonDeclarationIgnoreCol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{

                        declareIgnoreCollecteBAV();

                        refreshList();

                        onOtSelected(getMission().getFirstOTNotFinished());

                        mLstOtFragment.selectItemAtPosition(0);


                } catch (Exception e) {
                    LOG.error("SelectOtFragment buttonDeclarationIgnoreCol err  err=:" + e.getMessage());
                }
                }
            });

            // gerer visibilite bt ignorer collecte
            if (getMission() != null && !getMission().isCreatedOnTP()){
                // The ignore button is shown only for rounds not created on TP.
                buttonDeclarationIgnoreCol.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Returns the cached mission and asks MissionController only while the cache is null. A
     * mission changed in the controller after the first hit is not seen until onDestroy clears the
     * cache. MissionController.setCurrentMission(null) in declareMissionFinish does not clear it
     * either.
     */
    private Mission getMission() {

        if (currentMission == null) {

            currentMission = MissionController.getManager().getCurrentMission();
        }

        return currentMission;
    }

    /**
     * Asks whether to resume the suspended OTs. Oui just closes the dialog and leaves the user on
     * the list; non moves on to the finish prompt.
     */
    private void showResumeUnfinishedOts() {
        PilotingUtils.showPopUp(getActivity(), "Souhaitez-vous reprendre les OTs  mise en suspens ?", "oui",
                (dialog, which) -> dialog.dismiss(),
                "non",
                (dialog, which) -> {
                    showFinishMissionPopup();
                }, false);
    }

    /**
     * Returns true at the first OT that is not named chgt_generated and whose state is neither 2
     * nor 7; a null list gives false. For example, states 2, 7, 3 give true at the third OT, while
     * states 2, 7 give false.
     */
    private synchronized boolean hasUnfinishedOts() {
        if (getMission().getListOT() == null) return false;

        for (OT lOT : getMission().getListOT()) {
            //ignoring Chgt OT
            if ("chgt_generated".equals(lOT.getName())) continue;
            if (lOT.getState() == 2 || lOT.getState() == 7) continue;

            return true;
        }
        return false;
    }

    /**
     * On Oui it marks the mission with status 2, saves it and, outside PAV mode, sends the mission
     * state with the current timestamp. A send failure only logs and shows an error popup. The
     * method then still sets mNeedToExit and leaves, either through the upload waiting dialog or
     * through the activity's back press.
     */
    private void showFinishMissionPopup() {
        PilotingUtils.showPopUp(getContext(), mMsgAllOtDone, TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Status 2 is the same value that declareMissionFinish sets.
                getMission().setIDStatus(2);
                MissionController.getManager().updateCurrentMission();

                try {

                    if (!isInPAVMode) InterfaceCreator.getInstance().createEtatMission(getMission(), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());

                }
                catch (Exception e) {

                    LOG.error("SelectOtFragment MissFini Dectect auto err: " + e.getMessage() + "IDMiss=" + getMission().getIDMission());

                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    }, false);
                }
                mNeedToExit = true;

                // When files are still waiting to upload, the screen is left later, once
                // onFilesSendedEndMissionEvent receives the end-of-upload event.
                if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
                    PopUpEndMission.showWaitingDialogAndReturnHome(mAct, true);
                } else {
                    getActivity().onBackPressed();
                }
            }
        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }, false);
    }

    /**
     * On CitiPAV devices, ACTION_GUIDAGE launches guidance to the selected OT's container. Every
     * other case goes through the ordering checks of goToNextScreenFromStart.
     */
    private void setStartButtonListener() {

        mButtonStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(Global.isCitiPAVDevice()){

                    if(actionButton == ACTION_GUIDAGE){
                        navigateToBav();
                    }else {
                        goToNextScreenFromStart();
                    }
                }else{
                    //Peut importe l'action du bouton, go to next screen
                    goToNextScreenFromStart();
                }
            }
        });
    }

    /**
     * Only TP-created missions get the listener. Each toggle stores the choice in
     * Global.shouldDisplayAllBav, hides and locks the switch behind the progress bar, and reloads
     * the list. onBavListLoaded undoes the hiding once loading ends.
     */
    private void setSwitchButton(){

        if (getMission() != null && getMission().isCreatedOnTP()) {

            //Positionnement du switch selon la variable globale
            mSwitchAllBavDisplayed.setChecked(Global.shouldDisplayAllBav);

            mSwitchAllBavDisplayed.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Global.shouldDisplayAllBav = isChecked;
                mSwitchAllBavDisplayed.setClickable(false);
                mSwitchAllBavDisplayed.setVisibility(View.GONE);
                mDisplayAllBavProgress.setVisibility(View.VISIBLE);
                refreshList(); //Venant rafrachir la liste des bavs a afficher
            });
        }
    }

    /**
     * Asks for confirmation before declarePauseMission; Non does nothing.
     */
    private void setPauseButtonListener(){

        mButtonPauseTournee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Voulez-vous mettre en pause la mission ?"), TextManager.getInstance().convert("Oui") , new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        declarePauseMission();
                    }
                }, TextManager.getInstance().convert("Non") , new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }, false);

            }
        });
    }

    /**
     * Finishing is offered when no OT remains unfinished, and always in PAV mode. On confirmation,
     * a mileage popup of type 221 comes first if configured; otherwise the arrival checklist runs
     * when both checklist options are on; otherwise declareMissionFinish runs directly. With OTs
     * still open, the PILOTING and PILOTING_M themes only show an error, while other themes ask
     * whether to finish anyway.
     */
    private void initEndButton() {

        //Pas d'icone sur le bouton avec ce theme
        if(Global.isGeomobileDeviceWithAlralioTheme()){
            mButtonEndTournee.setCompoundDrawables(null,null,null,null);
        }

        mButtonEndTournee.setText(TextManager.getInstance().convert("Fin de tournée"));

        mButtonEndTournee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // In PAV mode hasOtNotFinish is bypassed, so a round can always be finished.
                if (getMission().hasOtNotFinish() == false || isInPAVMode) {

                    PilotingUtils.showPopUp(getContext(),
                            TextManager.getInstance().convert("Voulez-vous déclarer cette tournée comme terminée ?"),
                            TextManager.getInstance().convert("Oui"),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Mileage entry takes precedence; validKmGoToNextStep
                                    // continues with the checklist or the finish once the value is
                                    // validated.
                                    if (DeviceConfigHelper.getInstance().isUseSaisieKmCitiPav()) {

                                        showPopUpKm(221);

                                    } else if (DeviceConfigHelper.getInstance().isUseCheckListPav() && DeviceConfigHelper.getInstance().isUseCheckListArriveCitiPav()) {

                                        goToChecklist();

                                    } else {

                                        declareMissionFinish();
                                    }
                                }
                            },
                            TextManager.getInstance().convert("Non"),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            }, false);

                } else {

                    String lErrorMsg = "La tournée ne peut pas être terminée si des OT sont en cours ou en attente ";

                    if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M || DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {

                        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert(lErrorMsg), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        }, false);

                    }else {
                        //Sur les autres themes on autorise terminer une tournee avec des OT en cours ou en attente
                        if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M || DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                            Global.cancelAllOT = true;

                            lErrorMsg = "Il reste des OT en cours ou en attente. Voulez-vous déclarer cette tournée comme terminée ? (Les OT restant seront annulés)";
                        } else{
                            Global.cancelAllOT = false;

                            lErrorMsg = "Il reste des OT en cours ou en attente. Voulez-vous déclarer cette tournée comme terminée ?";
                        }


                        boolean askCancelAllOT = Global.cancelAllOT;

                        //On appelle la popup avec le message choisi au dessus
                        PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert(lErrorMsg),
                                TextManager.getInstance().convert("Oui") ,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Finishing with OTs still open goes straight to
                                        // declareMissionFinish, without the mileage and checklist
                                        // steps of the other branch.
                                        declareMissionFinish();
                                    }
                                },
                                TextManager.getInstance().convert("Non"),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                }, false);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {

        // The fragment is registered only while started, so onFilesSendedEndMissionEvent is
        // delivered only between onStart and onStop.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Marks the mission finished (status 2) and saves it. In PAV mode the actual end date is first
     * copied into the theoretical end date and time, so the save includes them. PAV rounds then
     * send the end-of-service message, clear the controller's mission and stop the sorter; other
     * rounds send the mission state. Whether the send fails or not, the total weight is reset
     * unless the full PAV configuration is set, and the screen is left.
     */
    private void declareMissionFinish() {

        getMission().setIDStatus(2);
        if (isInPAVMode) {
            getMission().setDateFC(new Date());
            getMission().setIDStatus(2);
            // For example, a finish at 14:05:30 stores HeureTheoEnd 14:05:30 and DateTheoEnd as
            // the same day in dd/MM/yyyy.
            getMission().setDateTheoEnd(LibUtils.getStringDate(getMission().getDateFC(),"dd/MM/yyyy"));
            getMission().setHeureTheoEnd(LibUtils.getStringDate(getMission().getDateFC(),"HH:mm:ss"));
        }

        MissionController.getManager().updateCurrentMission();


        try {
            if(isInPAVMode) {
                InterfaceCreator.getInstance().createExecFinServiceTourneeBav(getMission(), new Date());
                // Only the controller forgets the mission. This fragment's cached currentMission
                // still refers to it, so the calls below keep working.
                MissionController.getManager().setCurrentMission(null);
                if (mThreadSortOt != null) {
                    mThreadSortOt.stopThread_SortBAVByPos();
                }
            }else{
                InterfaceCreator.getInstance().createEtatMission(getMission() , LibUtils.getStringDate(new Date() , "yyyy-MM-dd HH:mm:ss"),KelinaManager.getInstance());
            }
        }
        catch (Exception e) {
            LOG.error("SelectOtFragment MissFini manuel err: " + e.getMessage() +  "IDMiss=" + getMission().getIDMission()  );

            PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();
                }
            }, false);
        }

        if( DeviceConfigHelper.getInstance().isPavFullConf() == false ) {
            try {
                // Resets both the shared global and the weight shown by the activity.
                Global.poidsTotal = "0";
                ((MainActivity) getActivity()).updatePoidsTotal(0.0);

            } catch (Exception e) {
                LOG.error("Create declareFinTournee err reset poidsTotal err=:" + e.getMessage());
            }
        }

        // Set before leaving, so onBackPressed takes its exit branch when it is reached again.
        mNeedToExit = true;

        if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
            //Le retour se fait a la reception de l'evenement de fin d'envoi des fichiers
            PopUpEndMission.showWaitingDialogAndReturnHome(mAct, true);
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Posted once pending files have been sent after a mission end. It is delivered on the main
     * thread and performs the back press that showWaitingDialogAndReturnHome deferred.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilesSendedEndMissionEvent (PopUpEndMission.FilesSendedEndMissionEvent pEvent){
        mAct.onBackPressed();
    }

    /**
     * Leaves for the screen that matches the selected OT. States 0, 3 and 11 need a decision
     * first: for a CitiPAV mission in PAV mode off the piloting smartphone, the collection screen
     * opens at once if the container is known; otherwise a confirmation sets the OT to state 1
     * before leaving. Any other state goes straight on, with state 10 switched to 1. Before
     * navigating, the OT is published in Global.tmpValues and both child fragments are removed.
     */
    private void showPopUpGoToNextScreen() {

        Log.i("SelectOtFragment" , "showPopUpGoToNextScreen debut ");

        if(mOtSelected.getState() == 0 || mOtSelected.getState() == 3 || mOtSelected.getState() == 11) {
            Log.i("SelectOtFragment" , "showPopUpGoToNextScreen debut is state wait ou cancel / before check typeMission");
            TypeMission typeMissionCitiPAV = TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV");

            if (isInPAVMode && typeMissionCitiPAV != null && getMission().getIdTypeMission().equals(String.valueOf(typeMissionCitiPAV.getTypeMissionID())) && !Global.getIsPilotingSmartphone()) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("FROM_CARTO", false);
                // The collection screen receives the OT itself; the container lookup below only
                // stops when the container is missing from BavManager.
                bundle.putSerializable("OT_TO_COLLECTE", mOtSelected);

                if(BavManager.getInstance().getBavOfID(mOtSelected.getBavId()) != null) {

                    ((MainActivity) getActivity()).createNewFragment(CollectePavFragment.class, bundle);
                }
                else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Impossible de collecter ce bav ! \n(bav non trouvé dans le referentiel)"), true);
                }

            } else {

                Log.i("SelectOtFragment" , "showPopUpGoToNextScreen  typeMission not citipav");
                // State 3 asks to resume; states 0 and 11 ask to start.
                String message = (mOtSelected.getState() == 3)? "Etes-vous sûr de vouloir reprendre cet OT ?" : "Etes-vous sûr de vouloir commencer cet OT ?";

                PilotingUtils.showPopUp(getContext(),
                        TextManager.getInstance().convert(message),
                        TextManager.getInstance().convert("Oui"),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The OT is set to state 1 before it is published, so the next
                                // screen already sees it in that state.
                                MissionController.getManager().changeOTStatus(mOtSelected, 1);
                                Global.tmpValues.put(OT_SELECTED, mOtSelected);

                                Log.i("SelectOtFragment" , "showPopUpGoToNextScreen  before remove mLstOtFragment/mShowOtFragment");

                                // The children are closed and the list is detached from this
                                // parent before navigating, so the list no longer calls back into
                                // this fragment.
                                mShowOtFragment.onBackPressed();
                                mLstOtFragment.removeOneParent(SelectOtFragment.this);
                                getChildFragmentManager().beginTransaction().remove(mShowOtFragment).remove(mLstOtFragment).commit();

                                Log.i("SelectOtFragment" , "showPopUpGoToNextScreen  after remove mLstOtFragment/mShowOtFragment");

                                // The PILOTING and PILOTING_M themes open DeliveryFragment; other
                                // themes open the CitiPAV collection screen or
                                // DeliveryInProgressFragment.
                                if( DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M || DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING ) {
                                    ((MainActivity) getActivity()).createNewFragment(DeliveryFragment.class);
                                } else {

                                    Log.i("SelectOtFragment", "showPopUpGoToNextScreen debut ot / before check typeMission");

                                    TypeMission typeMissionCitiPAV = TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV");

                                    if (isInPAVMode && typeMissionCitiPAV != null && getMission().getIdTypeMission().equals(String.valueOf(typeMissionCitiPAV.getTypeMissionID()))) {

                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("FromCarto", false);
                                        ((MainActivity) getActivity()).createNewFragment(CollectePavFragment.class, bundle);
                                    } else {
                                        ((MainActivity) getActivity()).createNewFragment(DeliveryInProgressFragment.class);
                                    }
                                }
                            }
                        },
                        TextManager.getInstance().convert("Non"),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }, false);

            }
        } else {

            //OT deja engage : on passe directement a l'ecran suivant
            if (mOtSelected.getState() == 10) {
                // State 10 becomes 1 on entry; other states here, such as 1, are kept.
                MissionController.getManager().changeOTStatus(mOtSelected, 1);
            }
            Global.tmpValues.put(OT_SELECTED, mOtSelected);

            mShowOtFragment.onBackPressed();
            mLstOtFragment.removeOneParent(this);
            getChildFragmentManager().beginTransaction().remove(mShowOtFragment).remove(mLstOtFragment).commit();

            if( DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M || DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING ) {
                ((MainActivity) getActivity()).createNewFragment(DeliveryFragment.class);
            } else {
                ((MainActivity) getActivity()).createNewFragment(DeliveryInProgressFragment.class);
            }
        }
    }

    /**
     * Checks whether the selected OT may be started before opening the next screen. In theme 2,
     * with in-order mode on, the entry at index mPositionOtSelected-1 of getListOTByFictifOrder()
     * must exist and be in state 2, 7 or 3. For example, a selected position of 4 checks
     * getListOTByFictifOrder().get(3).
     * In the other themes, in-order mode only lets position 0 through.
     */
    private void goToNextScreenFromStart() {

        OT lOTVide = null;

        if( DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M ) {

            // In this theme, position 1 may start without looking at any other OT.
            if(mPositionOtSelected == 1) {
                //Dans le cas ou c'est le premier OT qui a ete selectionne on peut toujours le commencer
                lOTVide = mOtSelected;
                showPopUpGoToNextScreen();
                return;
            }

            if(getMission() != null && getMission().getListOT().size() >= mPositionOtSelected-1){
                lOTVide = getMission().getListOTByFictifOrder().get(mPositionOtSelected-1);
            }

            // Without in-order mode any position passes. lOTVide stays null when the position lies
            // beyond the list, and the in-order check then blocks.
            if (DeviceConfigHelper.getInstance().isDoOTinOrder() && (lOTVide == null || (lOTVide.getState()!=2 && lOTVide.getState()!=7 && lOTVide.getState() != 3 ))) {
                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Vous devez finir l'OT précédent pour commencer celui-ci."), false);
            } else {
                showPopUpGoToNextScreen();
            }


        } else
        {

            if( DeviceConfigHelper.getInstance().isDoOTinOrder() && mPositionOtSelected != 0){

                PilotingUtils.showPopUp((Activity) mContext, TextManager.getInstance().convert("Attention il faut réaliser les OT dans l'ordre"), false);

            } else {
                showPopUpGoToNextScreen();
            }
        }
    }

    /**
     * Writes only the child-set flag and the selected position; errors while writing are logged.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        try {

            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
            outState.putInt("SelectOtFragment - mPositionOtSelected", mPositionOtSelected);

        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Kept for the in-order popup in goToNextScreenFromStart, which casts it to Activity.
        mContext = context;
    }

    /**
     * What leaving the list means depends on theme and mode. PILOTING_M asks to cancel the round
     * (status 3). PAV mode asks to finish it (status 2), unless the round is paused (status 4), in
     * which case it exits at once. Every other case exits without asking. Each path that leaves
     * sets mNeedToExit before calling the activity's back press.
     */
    private void showPopUpCancelMission() {

        if( DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M ) {

            PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("La tournée va être déclarée comme annulée.") + "\n" + TextManager.getInstance().convert("Continuer ?"),
                    TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Status 3 is used for cancelling here, against 2 for finishing.
                            getMission().setIDStatus(3);

                            MissionController.getManager().updateCurrentMission();

                            try {

                                // A cancelled PAV round sends nothing; only the saved status
                                // changes.
                                if (!isInPAVMode) InterfaceCreator.getInstance().createEtatMission(getMission(), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                            }
                            catch (Exception e) {

                                LOG.error("SelectOtFragment MissAnnuler Dectect auto err: " + e.getMessage() + "IDMiss=" + getMission().getIDMission() );

                                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.cancel();
                                    }
                                }, false);
                            }

                            mNeedToExit = true;

                            getActivity().onBackPressed();
                        }
                    }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    }, false);

        } else if (isInPAVMode) {

            if (getMission().getIDStatus() != 4) {

                PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("Voulez-vous déclarer cette tournée comme terminée ?"),
                        TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                getMission().setIDStatus(2);
                                MissionController.getManager().updateCurrentMission();

                                try {

                                    if(isInPAVMode) {

                                        InterfaceCreator.getInstance().createExecFinServiceTourneeBav(getMission(), new Date());
                                    }
                                    else {

                                        InterfaceCreator.getInstance().createEtatMission(getMission() , LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                                    }
                                }
                                catch (Exception e) {

                                    LOG.error("SelectOtFragment MissFini manuel err: " + e.getMessage() + "IDMiss=" + getMission().getIDMission() );

                                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.cancel();
                                        }
                                    }, false);
                                }

                                mNeedToExit = true;

                                getActivity().onBackPressed();
                            }
                        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }, false);

            }
            else {

                mNeedToExit = true;
                // A paused round is left without confirmation.
                getActivity().onBackPressed();
            }
        }
        else {

            mNeedToExit = true;

            getActivity().onBackPressed();
        }
    }

    /**
     * Returns true when the press is handled here and false when the fragment is ready to be left.
     * For a CitiPAV mission in PAV mode the press goes to the map instead, unless an exit was
     * confirmed. In two-pane mode it either removes the children after a confirmed exit or asks
     * through showPopUpCancelMission. In single-pane mode a press on the detail view first returns
     * to the list.
     */
    @Override
    public boolean onBackPressed() {

        TypeMission typeMissionCitiPAV = TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV");

        // This check comes first, so in a CitiPAV PAV round the cancel and finish popups below are
        // never reached while mNeedToExit is false.
        if(mNeedToExit == false && isInPAVMode && typeMissionCitiPAV != null && getMission().getIdTypeMission().equals(String.valueOf(typeMissionCitiPAV.getTypeMissionID())) && mShowOtFragment != null) {

            mLstOtFragment.onBackPressed();

            mShowOtFragment.goToCartoScreen();

            return true;
        }

        if (mIsLandscape) {

            if (mNeedToExit) {

                LibUtils.clearAllDialogFragment();
                mShowOtFragment.onBackPressed();
                mLstOtFragment.removeOneParent(SelectOtFragment.this);

                // The removal is committed only while the fragment is still attached to an
                // activity.
                if (getActivity() != null) getChildFragmentManager().beginTransaction().remove(mShowOtFragment).remove(mLstOtFragment).commit();

                return false;
            }

            showPopUpCancelMission();

            return true;
        }

        // Puts the list back in the shared container and disables the start button, since no OT is
        // shown any more.
        if (mCurrentFragmentSet == 1) {

            //Puis on remplace le fragment ShowOTfragment par FragmentListOT
            mShowOtFragment.onBackPressed();

            //On setup d'abord la FragmentListOT
            getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutListMission, mLstOtFragment, mLstOtFragment.getTagForManager()).commit();

            mCurrentFragmentSet = 0;
            //On desactive le bouton pour declarer que l'OT va etre commence
            mButtonStart.setEnabled(false);
            if(Global.getIsPilotingSmartphone())  mButtonStart.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
            return true;
        }

        // Single-pane exit: only the list's callback to this fragment is removed before the press
        // is let through.
        if (mNeedToExit) {

            LibUtils.clearAllDialogFragment();
            mLstOtFragment.removeOneParent(SelectOtFragment.this);
            return false;
        }

        showPopUpCancelMission();

        return true;
    }

    /**
     * Ignores null and the OT that is already selected. In single-pane mode, except on the
     * piloting smartphone, the detail fragment replaces the list in its container. The position
     * comes from the fictif order for the PILOTING themes or in in-order mode, and from getListOT
     * otherwise. The OT's state then sets the start button: 2 and 7 disable it; 1, 10 and 3 read
     * Reprendre outside PAV mode. Exceptions are printed and swallowed.
     */
    @Override
    public void onOtSelected(OT pOt) {

        try {

            if (pOt == null || pOt.equals(mOtSelected)) {
                //OT absent ou deja selectionne
                return;
            }

            if (!mIsLandscape) {

            // inset in screen only in portrait, except on smartphone
              if(  ! Global.getIsPilotingSmartphone()) {
                  getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutListMission, mShowOtFragment, mShowOtFragment.getTagForManager()).commit();
              }

            mCurrentFragmentSet = 1;
            //On active un bouton pour declarer que l'OT va etre commence dans le coin qui reste vide
            mButtonStart.setVisibility(View.VISIBLE);

        }

        // For example, with fictif order [A, B, C], selecting C gives position 2, and
        // goToNextScreenFromStart then checks B. indexOf gives -1 for an OT that is not in the
        // list.
        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M || DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
            //On positionne la position en fonction de la liste par l'ordre fictif
            mPositionOtSelected = getMission().getListOTByFictifOrder().indexOf(pOt);

        }else{

            //sinon on recupere la position dans la liste selon le parametre d'ordre
           mPositionOtSelected = (DeviceConfigHelper.getInstance().isDoOTinOrder()) ? getMission().getListOTByFictifOrder().indexOf(pOt) : getMission().getListOT().indexOf(pOt);

        }

            // Stored only after the position is computed. From here on, showPopUpGoToNextScreen,
            // navigateToBav and the declaration actions all act on this OT.
            mOtSelected = pOt;

            mShowOtFragment.setOt(mOtSelected);

            TypeMission lTypeMissionCitiPAV = TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV");

            if (isInPAVMode && lTypeMissionCitiPAV != null && getMission().getIdTypeMission().equals(String.valueOf(lTypeMissionCitiPAV.getTypeMissionID())) && !Global.getIsPilotingSmartphone()) {
                //short rules in the case of CitiPav mission

                if (actionButton == ACTION_GUIDAGE) {
                    mButtonStart.setText(TextManager.getInstance().convert("Guidage"));
                } else {
                    mButtonStart.setText(TextManager.getInstance().convert("Collecter"));
                }

                // State 3 is the state declareIgnoreCollecteBAV sets, so an OT that is already
                // ignored cannot be ignored again.
                if(mOtSelected.getState() == 3){
                    //Dans cet etat on ne peut pas declarer ignorer collecte !
                    buttonDeclarationIgnoreCol.setEnabled(false);
                }
                else{
                    buttonDeclarationIgnoreCol.setEnabled(true);
                }


            } else {
                //for the other type of ot !
                if(Global.getIsPilotingSmartphone()) {  mButtonStart.setBackgroundResource(R.color.green_color_button);}
                mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
            }

            if (mOtSelected.getState() == 2 || mOtSelected.getState() == 7) {

                mButtonStart.setEnabled(false);

            } else {

                if(mOtSelected.getState() == 1  || mOtSelected.getState() == 10 || mOtSelected.getState() == 3 )
                {

                    //even for CITIPAV we should enable the button for these states
                    if(Global.getIsPilotingSmartphone()) {  mButtonStart.setBackgroundResource(R.color.green_color_button);}
                    // In PAV mode the collect or guidance label stays, even for these states.
                    if(!isInPAVMode) {
                        mButtonStart.setText(TextManager.getInstance().convert("Reprendre"));
                    }
                    mButtonStart.setEnabled(true);
                } else {

                    mButtonStart.setEnabled(true);
                }


            }
        }catch(Exception ex){ex.printStackTrace();}
    }

    /**
     * Called back by the list when loading ends. It brings back the switch that setSwitchButton
     * hid, hides the progress bar and makes the switch clickable again.
     */
    @Override
    public void onBavListLoaded() {

        //Fin du chargement : on reaffiche le switch
        if (getMission() != null && getMission().isCreatedOnTP()) {

            mSwitchAllBavDisplayed.setVisibility(View.GONE);
            mSwitchAllBavDisplayed.setVisibility(View.VISIBLE);
            mDisplayAllBavProgress.setVisibility(View.GONE);
            mSwitchAllBavDisplayed.setClickable(true);

        }
    }

    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {

        return SelectTourneeFragment.class;
    }

    /**
     * Swaps the toggle icon to the minus image and fills the menu with a freshly built item list,
     * so the items that depend on the mission and modules are checked again at each opening. The
     * menu is made visible only on the Alralio theme.
     */
    private void showMenu(){

        if (mImageButtonBtMenuOt != null){
            mImageButtonBtMenuOt.setImageResource(R.drawable.bt_menu_ot_moins);
        }
        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO){
            menuLayout.setVisibility(View.VISIBLE);
        }
        menuLayout.setMenuItems(creerListeElementsMenuCitipav());
    }

    /**
     * Resets the icon to the plus image and asks the menu to hide itself; menuLayout must already
     * be bound.
     */
    private void hideMenu(){

        if(mImageButtonBtMenuOt != null){
            mImageButtonBtMenuOt.setImageResource(R.drawable.bt_menu_ot_plus);
        }

        menuLayout.hide();
    }

    /**
     * Places the item over the menu button, using translations equal to the offset between them,
     * then animates it back to its own place while turning 720 degrees. For example, a button at x
     * 900 and an item at x 100 give dx 800, so the item starts 800 px to the right and slides to
     * 0. Returns null when there is no menu button.
     */
    private Animator createShowItemAnimator(View item) {
        if (mImageButtonBtMenuOt == null) return null;
        float dx = mImageButtonBtMenuOt.getX() - item.getX();
        float dy = mImageButtonBtMenuOt.getY() - item.getY();
        item.setRotation(0f);
        item.setTranslationX(dx);
        item.setTranslationY(dy);
        return ObjectAnimator.ofPropertyValuesHolder(item, AnimatorUtils.rotation(0f, 720f), AnimatorUtils.translationX(dx, 0f), AnimatorUtils.translationY(dy, 0f));
    }

    /**
     * The reverse of the show animator: the item slides from its place onto the button while
     * rotating from 720 back to 0 degrees. At the end the translations are reset to 0, so the next
     * layout and show animation start from the item's real position.
     */
    private Animator createHideItemAnimator(final View item) {
        if (mImageButtonBtMenuOt == null) return null;
        float dx = mImageButtonBtMenuOt.getX() - item.getX();
        float dy = mImageButtonBtMenuOt.getY() - item.getY();
        Animator anim = ObjectAnimator.ofPropertyValuesHolder(item, AnimatorUtils.rotation(720f, 0f), AnimatorUtils.translationX(0f, dx), AnimatorUtils.translationY(0f, dy));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                item.setTranslationX(0f);
                item.setTranslationY(0f);
            }
        });
        return anim;
    }

    /**
     * Dispatches a menu tag to its action; an unknown tag does nothing. Anomaly declaration passes
     * FromWhere 9, container anomalies also need a selected OT, and container creation depends on
     * a device permission.
     */
    private void goToSelectedMenu(String id) {
        switch (id) {
            case ACTION_DECLARATION_ANOMALIES:
                Bundle b = new Bundle();
                b.putInt("FromWhere", 9);
                mAct.createNewFragment(SelectTypeAnomalieFragment.class, b);
                break;
            case ACTION_DECLARATION_ANOMALIES_CONTENANT:
                goToScreenAnomalie();
                break;
            case ACTION_VISU_MESSAGES:
                mAct.createNewFragment(MessageFragment.class, null);
                break;
            case ACTION_VIDAGE:
                mAct.createNewFragment(ExutoireFragment.class, null);
                break;
            case ACTION_CREATION_CONTENANT:
                if (DeviceConfigHelper.getInstance().canCreateNewPav()) {
                    mAct.createNewFragment(CreateNewPavFragment.class, null);
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous n'avez pas l'autorisation de créer un contenant depuis ce terminal"), false);
                }
                break;
            case ACTION_RECHERCHER_CONTENANT:
                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Fonctionnalité prochainement disponible..."), false);
                break;
            case ACTION_ADD_CONTENANT_NON_PREVU:
                showPopUpAddOt();
                break;
            case ACTION_STATS:
                Bundle bundle = new Bundle();
                bundle.putBoolean("FROM_CARTO", true);
                mAct.createNewFragment(StatisticFragment.class, bundle);
                break;
            case ACTION_GUIDAGE_VERS:
                goToGuidageScreen();
                break;
            case ACTION_GUIDAGE_CONTENANT:
                navigateToBav();
                break;
            case ACTION_GUIDAGE_PROCHAIN_CONTENANT:
                // Missions not created on TP simply close the menu. TP rounds get an explanation
                // instead, and with no mission the user is asked to create or pick one.
                if (getMission() != null) {
                    if (getMission() != null && !getMission().isCreatedOnTP()) hideMenu();
                    else
                        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Ce type de guidage n'est pas possible en tournée non prévue.Veuillez utiliser le menu guidage vers un contenant."), false);
                } else {
                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Veuillez d'abord créer ou choisir une tournée préparée."), false);
                }
                break;
            case ACTION_PAUSE_TOURNEE:
                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Fonctionnalité prochainement disponible..."), false);
                break;
            case ACTION_TELEPHONE:
                mAct.createNewFragment(ContactFragment.class, null);
                break;
            case ACTION_CARTO:
                goToCartoScreen();
                break;
        }
    }

    /**
     * Opens guidance with FROM_MODULE 23, the same origin code that the map, checklist and
     * navigation bundles use. Failures are only logged.
     */
    private void goToGuidageScreen() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_MODULE", 23);
            ((MainActivity)getActivity()).createNewFragment(MainGuidageFragment.class, bundle);
        } catch (Exception e) {
            LOG.error("error in goToGuidageScreen SelectOtFragmentFragment :" + e.getMessage());
        }
    }

    /**
     * Asks for confirmation before declarePauseTournee; Non does nothing.
     */
    private void pauseTournee(){

        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Voulez-vous mettre en pause la tournée ?"), TextManager.getInstance().convert("Oui") , new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                declarePauseTournee();
            }
        }, TextManager.getInstance().convert("Non") , new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {}
        }, false);
    }

    /**
     * Pauses the round: status 4 with the pause start date, saved, then the round-pause message. A
     * send failure is only logged, and the user is still taken to round selection.
     */
    private void declarePauseTournee(){


        getMission().setIDStatus(4);
        getMission().setDateDebutPauseTournee(new Date());
        MissionController.getManager().updateCurrentMission();

        try {

            InterfaceCreator.getInstance().createInfoDebutPauseTourneeBAV(getMission());
        }
        catch (Exception e) {

            LOG.error("Create cmdPauseTournee err mission id=:" + getMission().getIDMission());
        }

        ((MainActivity) getActivity()).createNewFragment(SelectTourneeFragment.class, null);
    }

    /**
     * Makes the same status change as declarePauseTournee, but reports it through the mission
     * state message; the pause button uses this version.
     */
    private void declarePauseMission(){


        getMission().setIDStatus(4);
        getMission().setDateDebutPauseTournee(new Date());
        MissionController.getManager().updateCurrentMission();

        try {

            InterfaceCreator.getInstance().createEtatMission(getMission(),LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
        }
        catch (Exception e) {

            LOG.error("Create cmdEtatMissionPause err mission id=:" + getMission().getIDMission());
        }

        ((MainActivity) getActivity()).createNewFragment(SelectTourneeFragment.class, null);
    }

    /**
     * Guides to the selected OT's container, after first tagging the container with the OT id.
     * When the navigation controller ID is 5, the in-app map opens with the container and OT ids.
     * Otherwise coordinates 0,0 are refused, and any other point is handed to NavToManager.
     * Nothing happens when no OT is selected.
     */
    private void navigateToBav() {

        if (mOtSelected != null) {

            final Bav lBav = BavManager.getInstance().getBavOfID(mOtSelected.getBavId());

            if (lBav != null) {

                lBav.setIdOt(mOtSelected.getId());
                final double lLat = lBav.getLat(), lLon = lBav.getLon();

                if(NavToManager.getInstance().getControllerID() == 5){

                    Bundle bundle = new Bundle();
                    bundle.putInt("FROM_MODULE", 23);
                    bundle.putInt("NAV_TO_PAV_ID", lBav.getIDBav());
                    bundle.putInt("OT_ID", lBav.getIdOt());

                    ((MainActivity)getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle);

                }else if (lLat == 0.0 && lLon == 0.0){

                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Ce contenant ne possède pas de coordonnées valides pour effectuer du guidage."), false);

                }else{
                    // This class is recorded in NavToManager before the external navigation is
                    // launched.
                    NavToManager.getInstance().setClassToLaunch(this.getClass());
                    NavToManager.getInstance().launchNavTo(lLat, lLon);
                }

            } else {

                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Ce contenant ne possède pas de coordonnées valides pour effectuer du guidage."), false);
            }
        }
    }

    /**
     * Opens the map screen without arguments.
     */
    private void goToCartoScreen() {
            ((MainActivity)getActivity()).createNewFragment(UniversalCartoNavigationFragment.class);
    }

    /**
     * Creates a new add-OT popup, makes this fragment its parent so it can call closePopUp, adds
     * it to the CitiPAV popup frame and reveals that frame.
     */
    private void showPopUpAddOt(){
        // event to creat note
        popUpFragmentAddOt = new PopUpFragmentAddOt();
        popUpFragmentAddOt.setParent(this);
        // The popup lives in the activity's fragment manager, not the child one, and closePopUp
        // removes it from that same manager.
        mAct.getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPopUpAddOt, popUpFragmentAddOt).commit();
        showPopUp();
    }

    /**
     * Slides the popup frame up over 300 ms; a second call while the popup is open is ignored.
     */
    private void showPopUp() {
        if (isPopUpOpen) return;
        isPopUpOpen = true;
        frameLayoutPopUp.setEnabled(true);
        frameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
        frameLayoutPopUp.setVisibility(View.VISIBLE);
    }

    /**
     * Called back by the popup. It hides the frame and removes the popup fragment, and does
     * nothing when the popup is already closed, so the fragment is never removed twice.
     */
    @Override
    public void closePopUp() {

        if (!isPopUpOpen) return;
        isPopUpOpen = false;
        frameLayoutPopUp.setEnabled(false);
        frameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0, 0 ));
        frameLayoutPopUp.setVisibility(View.GONE);
        mAct.getSupportFragmentManager().beginTransaction().remove(popUpFragmentAddOt).commit();
    }

    /**
     * Delegates to the list fragment. Errors are logged, so callers such as the sorter callback
     * are not interrupted.
     */
    @Override
    public void refreshList() {

        try{

            if (mLstOtFragment != null) mLstOtFragment.refreshList();

        }catch (Exception lEx){
            LOG.error("refreshList error : " + lEx.getMessage());
        }
    }

    /**
     * For TP missions, selects the OT at pPosition of Global.listOtGenerale both here and in the
     * list; other missions are left untouched. An out-of-range position is caught and logged.
     */
    public void refreshInfoOt(int pPosition) {

        try{
            if(getMission() !=  null) {

                if(getMission().isCreatedOnTP()){

                    onOtSelected(Global.listOtGenerale.get(pPosition));
                    mLstOtFragment.selectItemAtPosition(pPosition);
                }
            }
        }catch (Exception lEx){
            LOG.error("refreshInfoOt error " +lEx.getMessage());
        }
    }

    /**
     * Opens anomaly declaration for the selected OT's container, passing FromWhere 9 and the
     * container from BavManager. Without a selection, the user is asked to choose one.
     */
    public void goToScreenAnomalie() {

        if (mOtSelected != null) {

            final Bundle lBundle = new Bundle();
            lBundle.putInt("FromWhere", 9);
            lBundle.putBoolean("IsAnoContenant", true);

            lBundle.putSerializable("AnoContenant", BavManager.getInstance().getBavOfID(mOtSelected.getBavId()));

            mAct.createNewFragment(SelectTypeAnomalieFragment.class, lBundle);

        } else {
            PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Veuillez selectionner d'abord selectionner un contenant."), false);
        }
    }

    /**
     * Frees the drawing caches of both containers before the view hierarchy goes.
     */
    @Override
    public void onDestroyView() {

        if (mFrameLayoutLstMission != null) {

            mFrameLayoutLstMission.destroyDrawingCache();
        }

        if (mFrameLayoutMission != null) {

            mFrameLayoutMission.destroyDrawingCache();
        }

        super.onDestroyView();
    }

    /**
     * Drops the references to views, children, the mission cache and the activity, so this
     * retained instance holds none of them after destruction. getMission would query the
     * controller again if used later.
     */
    @Override
    public void onDestroy() {
        if (mFrameLayoutLstMission != null) mFrameLayoutLstMission = null;
        if (mFrameLayoutMission != null) mFrameLayoutMission = null;
        if (currentMission != null) currentMission = null;
        if (mOtSelected != null) mOtSelected = null;
        if (mOtSelected != null) mOtSelected = null;
        if (mLstOtFragment != null) mLstOtFragment = null;
        if (mShowOtFragment != null) mShowOtFragment = null;
        if (mButtonEndTournee != null) mButtonEndTournee = null;
        if (mButtonStart != null) mButtonStart = null;
        if (mImageButtonBtMenuOt != null) mImageButtonBtMenuOt = null;
        if (menuLayout != null) menuLayout = null;
        if (popUpFragmentAddOt != null) popUpFragmentAddOt = null;
        if (frameLayoutPopUp != null) frameLayoutPopUp = null;
        if (mAct != null) mAct = null;
        System.gc();
        super.onDestroy();
    }

    // Method to go to screen taux de remplissage

    public void goToScreenDeclarationRemplissage() {

        // Opens the collection screen for the selected OT with ACTION_ECRAN_COLLECTE set to 2 and
        // FROM_CARTO false, but only if BavManager knows its container. Without a selected OT
        // nothing happens; errors are logged.
        try{

            if (mOtSelected != null) {

                Bundle lBundle = new Bundle();
                lBundle.putBoolean("FROM_CARTO", false);
                lBundle.putSerializable("OT_TO_COLLECTE", mOtSelected);
                lBundle.putInt("ACTION_ECRAN_COLLECTE", 2);

                if(BavManager.getInstance().getBavOfID(mOtSelected.getBavId()) != null) {

                    ((MainActivity) getActivity()).createNewFragment(CollectePavFragment.class, lBundle);
                }
                else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Impossible de declarer un taux sur ce bav !\n(bav non trouvé dans le referentiel)"), true);
                }

            }
        }catch(Exception ex){
            LOG.error("selectOtFragment goToScreenDeclarationRemplissage error" + ex.getMessage());
        }
    }


    /**
     * Marks the selected OT as ignored: state 3, end date and time from one timestamp, and the
     * update flag set. Its fictif order is ordre plus Global.sValueToAdd4OTOrder, so ordre 5 with
     * an added value of 100 gives 105. The mission is then saved and the ignore message sent; a
     * failure shows an error popup.
     */
    public void declareIgnoreCollecteBAV(){

        try{

            if(mOtSelected != null) {

                try{

                    // The fields are set before updateCurrentMission, so the save includes them.
                    mOtSelected.setState(3);
                    Date begDT = new Date();
                    mOtSelected.setDateFL(begDT);
                    mOtSelected.setDateFin(LibUtils.getStringDate(begDT,"dd/MM/yyyy"));
                    mOtSelected.setHeureFin(LibUtils.getStringDate(begDT,"HH:mm:ss"));

                    mOtSelected.setNeedToUpdate(true);

                    mOtSelected.setOrdreFictif(mOtSelected.getOrdre() + Global.sValueToAdd4OTOrder);

                    MissionController.getManager().updateCurrentMission();

                    InterfaceCreator.getInstance().createInfoIgnoreBAV(MissionController.getManager().getCurrentMission(), mOtSelected, new Date());

                }
                catch (Exception e) {

                    LOG.error("SelectOtFragment declareIgnoreCollecteBAV createInfoIgnoreBAV CMD err: " + e.getMessage() + "IdOt=" + mOtSelected.getId());

                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Un problème est survenu lors de l'enregistrement de la declaration ignore collecte."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    }, false);
                }
            }
            else {

                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de la récupération des informations"), false);
            }
        }catch (Exception e){
            LOG.error("error in goToGuidageScreen ValidCircuitFragment :" + e.getMessage());
        }
    }

    //// Menu  interraction

    public ArrayList<MenuView.ElementMenuCarto> creerListeElementsMenuCitipav() {
        // Builds the menu items in display order. The resume-round and add-unplanned-container
        // items appear only for missions not created on TP, and the resume item closes the menu
        // after its click. Messages and telephone appear only with modules 6 and 4.
        ArrayList<MenuView.ElementMenuCarto> lList = new ArrayList<>();

        createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Anomalies"), ACTION_DECLARATION_ANOMALIES, R.drawable.ic_alralio_menu_anomalies);
        createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Anomalies contenant"), ACTION_DECLARATION_ANOMALIES_CONTENANT, R.drawable.ic_alralio_menu_anomalies);

        if (getMission() != null && !getMission().isCreatedOnTP())
            createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Reprendre la tournée"), ACTION_GUIDAGE_PROCHAIN_CONTENANT, R.drawable.ic_alralio_menu_prochain_contenant, true);
        createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Vers contenant"), ACTION_GUIDAGE_CONTENANT, R.drawable.ic_alralio_menu_guidage_contenant);
        createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Aller vers"), ACTION_GUIDAGE_VERS, R.drawable.ic_alralio_menu_guidage_vers);
        createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Déclarer vidage"), ACTION_VIDAGE, R.drawable.ic_alralio_menu_vidage);
        createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Créer contenant"), ACTION_CREATION_CONTENANT, R.drawable.ic_alralio_menu_creation_contenant);
        if (getMission() != null && !getMission().isCreatedOnTP())
            createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Ajouter un contenant non prévu"), ACTION_ADD_CONTENANT_NON_PREVU, R.drawable.ic_alralio_menu_ajout_bav_on_tournee);
        createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Cartographie"), ACTION_CARTO, R.drawable.ic_alralio_menu_cartographie);
        if (ModuleManager.getInstance().haveModuleOfId(6))
            createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Messages"), ACTION_VISU_MESSAGES, R.drawable.ic_alralio_menu_messages);
        if (ModuleManager.getInstance().haveModuleOfId(4))
            createAndAddElementMenuCarto(lList, TextManager.getInstance().convert("Téléphone"), ACTION_TELEPHONE, R.drawable.ic_alralio_menu_telephone);
        return lList;
    }

    /**
     * pAutoHide tells the menu whether to close after the item is clicked.
     */
    private void createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> pList, String pLabel, String pAction, int pId, boolean pAutoHide) {
        MenuView.ElementMenuCarto lElement = new MenuView.ElementMenuCarto(pLabel, pAction, pId);
        lElement.setHideAfterClick(pAutoHide);
        pList.add(lElement);
    }

    /**
     * Shortcut for items that keep the menu open.
     */
    private void createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> pList, String pLabel, String pAction, int pId) {
        createAndAddElementMenuCarto(pList, pLabel, pAction, pId, false);
    }

    /**
     * After any change to portrait or landscape, a layout pass is requested on the menu so it is
     * measured for the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (menuLayout != null) menuLayout.requestLayout();
        }
    }

    /**
     * Menu clicks are routed by the item's tag.
     */
    @Override
    public void onMenuItemClick(MenuView.ElementMenuCarto elementMenuCarto, View childView) {
        goToSelectedMenu(elementMenuCarto.getTag());
    }

    /**
     * Keeps the toggle icon in step when the menu hides itself.
     */
    @Override
    public void onMenuHide() {
        mImageButtonBtMenuOt.setImageResource(R.drawable.bt_menu_ot_plus);
    }

    @Override
    public void onMenuShow() {
        mImageButtonBtMenuOt.setImageResource(R.drawable.bt_menu_ot_moins);
    }

    //// Kilometrage Pop Ups

    private void goToChecklist() {
        // Opens the map screen with FROM_MODULE 23 and forced to the checklist.
        Bundle bundle = new Bundle();
        bundle.putInt("FROM_MODULE", 23);
        bundle.putBoolean("FORCE_GO_TO_CHK_LST", true);
        ((MainActivity)getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle);
    }

    /**
     * Kept so that closePopUpKm and validKmGoToNextStep act on the popup that was last shown.
     */
    private PopUpFragmentKilometrage mPopUpFragmentKilometrage ;
    /**
     * Closes any floating menus first, then shows a mileage popup of the given type. Type 221
     * keeps the end-of-service title; type 220 gets the start-of-service title and cannot be
     * cancelled.
     */
    private void showPopUpKm(int pTypeOfPopUp) {

        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();

        mPopUpFragmentKilometrage = new PopUpFragmentKilometrage();
        mPopUpFragmentKilometrage.setParent(this);
        mPopUpFragmentKilometrage.setTypeOfPopUp(pTypeOfPopUp);
        String lTitre = "Kilométrage fin de service";

        if(pTypeOfPopUp == 220){
            mPopUpFragmentKilometrage.setCancelable(false);
            lTitre = "Kilométrage début de service";
        }

        mPopUpFragmentKilometrage.setTitreToShow(TextManager.getInstance().convert(lTitre));
        mPopUpFragmentKilometrage.show(getFragmentManager(), "km");
    }

    /**
     * Dismisses the popup that the last showPopUpKm created.
     */
    @Override
    public void closePopUpKm() {
        mPopUpFragmentKilometrage.dismiss();
    }

    /**
     * Acts on the type stored in the shown popup rather than on the argument. Only type 221
     * continues: to the checklist when both checklist options are on, and to declareMissionFinish
     * otherwise. Other types do nothing.
     */
    @Override
    public void validKmGoToNextStep(int pTypeOfPopUp) {

        switch(mPopUpFragmentKilometrage.getTypeOfPopUp()){

            case 221:

                if( DeviceConfigHelper.getInstance().isUseCheckListPav() && DeviceConfigHelper.getInstance().isUseCheckListArriveCitiPav() ) {
                    goToChecklist();
                } else {
                    declareMissionFinish();
                }
                break;
        }
    }


}
