/*
 * Hosts the screen that lists model rounds and starts a new round from the one picked, as a parent
 * fragment that places a list child and, when the layout has a second pane and the device is not a
 * piloting smartphone, a detail child. Picking a model in the list calls back into
 * onTourneeModeleSelected, which looks the model up and shows the Start button. Pressing Start
 * checks for a round already in progress, then an AsyncTask builds and saves a Mission on a worker
 * thread. Its result goes through startMission and onTourneeModeleAutoStart to
 * goToNextScreenFromStart, which tears down the children, makes the mission current and, in PAV
 * mode, navigates on. Progress of BAV loading arrives as EventBus events while the fragment is
 * started.
 */
package fr.garrivex.pilotings.fragment.tourneeModele;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.TourneeModeleManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeOTManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.TourneeModele;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.SortBAVByPos_Thread;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives selection and auto-start callbacks from the list child and detail callbacks from the
 * show child, and drives the round creation flow from them.
 */
public class SelectTourneeModeleFragment extends FragmentAdapter implements LstTourneeModeleFragment.LstTourneeModeleCallback, ShowTourneeModeleFragment.ShowMissionFragmentCallback {
    private Logger LOG = LoggerFactory.getLogger(SelectTourneeModeleFragment.class);

    private FrameLayout mFrameLayoutLstTourneeModele = null;
    private FrameLayout mFrameLayoutInfoTournee = null;
    /**
     * Bundle key under which mCurrentFragmentSet survives recreation.
     */
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    /**
     * 0 while the list occupies frameLayoutListMission, 1 while the portrait detail replaced it
     * there; onBackPressed uses 1 to slide the list back in.
     */
    private int mCurrentFragmentSet = 0;

    private LstTourneeModeleFragment mLstTourneeModeleFragment = null;
    private ShowTourneeModeleFragment mShowTourneeModeleFragment = null;

    /**
     * Model looked up by id in onTourneeModeleSelected; createNewTournee and createNewMission read
     * its name, BAV list, id and version, so Start must stay disabled while it is null.
     */
    private TourneeModele mTourneeModeleSelected;
    /**
     * Mission built from the selected model, or reloaded by local id on restore or auto-start;
     * goToNextScreenFromStart stamps and activates it.
     */
    private Mission mNewMissionByModele;

    private TextView m_TextViewWait = null;

    /**
     * True when the inflated layout contains the second pane frameLayoutMission, set in
     * onCreateView.
     */
    private boolean isLandscape = false;

    private LinearLayout m_LinearLayoutWait = null;

    private Button mButtonEndDay;
    private Button mButtonStart;

    /**
     * Read from Global.tmpValues on each onActivityCreated; it switches OT generation, the
     * in-progress check and the post-start navigation.
     */
    private boolean isInPAVMode = false;
    private StepsIndicatorFragment mStepsIndicatorFragment = null;
    private boolean isPopUpMenuOpen = false;

    private static final String SELECTED_MISSION = "selectedMission";
    private static final String SELECTED_TOURNEE_MODELE = "selectedTourneeModele";

    /**
     * Kept so the running creation task stays referenced; its onPostExecute calls back into this
     * fragment.
     */
    private CreateNewTourneeByModeleTask mAsyncTaskCreateNewMission;

    /**
     * Map touches disable scrolling of the list view so both gestures do not compete.
     */
    @Override
    public void onCartoTouched(boolean isTouched) {
        if (mLstTourneeModeleFragment != null) {
            mLstTourneeModeleFragment.disableTouchScrollListView(isTouched);
        }
    }

    /**
     * Returns true when the back press was absorbed by swapping the portrait detail back to the
     * list, false when the caller should carry on with its own back navigation after this fragment
     * has detached from the list.
     */
    @Override
    public boolean onBackPressed() {
        if (!isAdded()) { //si non attaché, on ne fait rien
            return false;
        }

        // With two panes both children are removed in one transaction, and the list forgets this
        // parent first so it no longer calls back into it.
        if (isLandscape) {  //retour en mode landscape : on retire les fragments enfants
            if (mShowTourneeModeleFragment != null)
                mShowTourneeModeleFragment.onBackPressed();

            mLstTourneeModeleFragment.removeOneParent(this);

            // Skipping the transaction when no activity is attached avoids using a child manager
            // whose host is gone; the detach from the list still happens.
            if (getActivity() != null) {

                FragmentTransaction removeTransaction = getChildFragmentManager()
                        .beginTransaction();
                if (mShowTourneeModeleFragment != null)
                    removeTransaction.remove(mShowTourneeModeleFragment);
                removeTransaction
                        .remove(mLstTourneeModeleFragment)
                        .commit();
            }
            return false;
        } else if (mCurrentFragmentSet == 1) {    //retour arrière a partir d'une mission, on reviens donc sur la liste des tournees modeles.
            if (mShowTourneeModeleFragment != null)
                mShowTourneeModeleFragment.onBackPressed();

            if (getActivity() != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager()
                        .beginTransaction();
                // Slides left-to-right, the reverse of the right-to-left slide used when the
                // detail replaced the list.
                fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                fragmentTransaction.replace(R.id.frameLayoutListMission,
                        mLstTourneeModeleFragment,
                        mLstTourneeModeleFragment.getTagForManager())
                        .commit();

                // Reset only inside the activity check, so a detached fragment keeps reporting the
                // detail state and absorbs the press again.
                mCurrentFragmentSet = 0;
                // In portrait the Start button is visible only while a detail is on screen.
                mButtonStart.setVisibility(View.INVISIBLE);
            }
        } else {
            //on est sur la liste : on se détache de la liste et on laisse le retour se faire
            mLstTourneeModeleFragment.removeOneParent(this);
            return false;
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout name resolves to a portrait or landscape variant; only the landscape one
        // carries frameLayoutMission.
        View layout = inflater.inflate(R.layout.fragment_select_tournee_modele, container, false);

        mFrameLayoutLstTourneeModele = (FrameLayout)layout.findViewById(R.id.frameLayoutListMission);   //liste des tours
        mFrameLayoutInfoTournee = (FrameLayout)layout.findViewById(R.id.frameLayoutMission);

        //si on ne detecte pas le layout info tournée c'est qu'il ne sera pas utilisé alors on est en portrait.
        if (mFrameLayoutInfoTournee == null){
            isLandscape = false;
        }else{
            isLandscape = true;
        }

        mButtonEndDay = (Button) layout.findViewById(R.id.buttonEndDay);
        mButtonStart = (Button) layout.findViewById(R.id.buttonStart);

        m_LinearLayoutWait = (LinearLayout) layout.findViewById(R.id.linearWaitLoadNewMiss);
        m_TextViewWait = (TextView) layout.findViewById(R.id.textViewWait);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reads all views found in onCreateView, so it relies on onCreateView having run first.
        super.onActivityCreated(savedInstanceState);

        final MainActivity mAct = (MainActivity) getActivity();
        // Tells the activity which title and logo state to show for this screen.
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Tournées modèles"), true);

        mCurrentFragmentSet = 0;

        // The flag is true only when the key exists and holds Boolean true; a missing key means
        // non-PAV mode.
        if(Global.tmpValues.containsKey("ModulePavSelected") && (Boolean) Global.tmpValues.get("ModulePavSelected")){
            isInPAVMode = true;
        }else{
            isInPAVMode = false;
        }

        //Obtain a reference to the current fragments if the activity is recreated
        if (savedInstanceState != null) {
            mLstTourneeModeleFragment = (LstTourneeModeleFragment) getChildFragmentManager().getFragment(savedInstanceState, LstTourneeModeleFragment.class.getName());
            if (!Global.getIsPilotingSmartphone()) {
                mShowTourneeModeleFragment = (ShowTourneeModeleFragment) getChildFragmentManager().getFragment(savedInstanceState, ShowTourneeModeleFragment.class.getName());
            }
            // Restores the saved fragment state; the value is reset to 0 again below when it is 1.
            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);

            int selectedMission = savedInstanceState.getInt(SELECTED_MISSION, -1);
            // Local mission ids are treated as valid only above zero; -1, the default, means
            // nothing was saved.
            if (selectedMission > 0) {
                mNewMissionByModele = MissionController.getManager().getMissionOfIdLocal(selectedMission);
                if (mLstTourneeModeleFragment != null && mShowTourneeModeleFragment != null) {
                    String selectedModele = savedInstanceState.getString(SELECTED_TOURNEE_MODELE);
                    if (selectedModele != null) {
                        // The model id was saved as a decimal string and is parsed back here to
                        // redo the selection and refill the detail.
                        onTourneeModeleSelected(Integer.parseInt(selectedModele));
                    }
                }
            }
        }
        // A portrait screen recreated while showing the detail is sent back to a fresh list,
        // because the old list instance was replaced and its state is not reused.
        if (mLstTourneeModeleFragment == null || mCurrentFragmentSet == 1) {
            mLstTourneeModeleFragment = new LstTourneeModeleFragment();
            mCurrentFragmentSet = 0;
            if(mFrameLayoutInfoTournee == null){    //on est en portrait
                //On a donc pas besoin de ratacher le autoselect pour la premiere mission. (la partie droite n'existe pas)
                mLstTourneeModeleFragment.setNeedToAutoSelectTournee(false);
            }
        }
        // Registers this fragment as a parent of the list so selections and auto-starts reach the
        // callbacks below; every exit path calls removeOneParent.
        mLstTourneeModeleFragment.addOneParent(this);

        // Smartphone pilots never get a detail fragment, which is why later code guards removal of
        // it on the same condition.
        if (mShowTourneeModeleFragment == null && !Global.getIsPilotingSmartphone()) {
            mShowTourneeModeleFragment = new ShowTourneeModeleFragment();
        }
        FragmentTransaction fTran = getChildFragmentManager().beginTransaction();
        // replace rather than add, so a child the framework restored into the same container is
        // swapped out instead of stacked.
        fTran.replace(R.id.frameLayoutListMission, mLstTourneeModeleFragment, mLstTourneeModeleFragment.getTagForManager()).commit();

        if(mFrameLayoutInfoTournee != null && !Global.getIsPilotingSmartphone()) { //on est en landscape
            FragmentTransaction fTranShow = getChildFragmentManager().beginTransaction();
            fTranShow.replace(R.id.frameLayoutMission, mShowTourneeModeleFragment, mShowTourneeModeleFragment.getTagForManager()).commit();
            // Enabled here only to be disabled again below while no model is selected.
            mButtonStart.setEnabled(true);  //par defaut on active
        }

        mButtonEndDay.setText(TextManager.getInstance().convert("Fin de journée"));
        mButtonEndDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the day delegates to the activity's own back handling.
                mAct.onBackPressed();
            }
        });
        mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //On vérifie si une tournée n'est pas déjà en cours
                if(!checkIfHaveTournneInProgress()) {
                    // Starts the background creation; the Start flow continues in
                    // CreateNewTourneeByModeleTask.onPostExecute.
                    createNewTournee();
                }else{
                    //une tournée est déjà en cours, on ne permet pas d'en sélectionner une.
                    PilotingUtils.showPopUp(getActivity(),
                            TextManager.getInstance().convert("Une tournée est déjà en cours. Merci de la terminer avant d'en commencer une nouvelle."),
                            false);
                }
            }
        });

        // In portrait the Start button only appears once a model detail is shown.
        if(mFrameLayoutInfoTournee == null) {   //si je ne suis pas en landscape
            mButtonStart.setVisibility(View.INVISIBLE);
        }

        // Runs last so it overrides the landscape default enable above when nothing has been
        // picked yet.
        if (mTourneeModeleSelected == null) {   //le bouton de lancement n'est donc pas actif
            mButtonStart.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so progress events posted while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called once the mission exists; children are closed and removed before the mission becomes
     * current so the list no longer receives callbacks during navigation.
     */
    private void goToNextScreenFromStart() {
        if (m_TextViewWait != null)
            m_TextViewWait.setText(TextManager.getInstance().convert("Chargement de la tournée en cours. Veuillez patienter ..."));
        if (m_LinearLayoutWait != null)
            m_LinearLayoutWait.setVisibility(View.VISIBLE);

        if (mShowTourneeModeleFragment != null) {
            mShowTourneeModeleFragment.onBackPressed();
        }
        if (mLstTourneeModeleFragment != null) {
            mLstTourneeModeleFragment.onBackPressed();
        }
        mLstTourneeModeleFragment.removeOneParent(this);
        getChildFragmentManager()
                .beginTransaction()
                .remove(mLstTourneeModeleFragment)
                .commit();
        // The detail exists only when not a smartphone pilot, so removal follows the same test
        // that created it.
        if (!Global.getIsPilotingSmartphone())
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(mShowTourneeModeleFragment)
                    .commit();

        Date lDate = new Date();
        // Overwrites the HH:mm start time set at creation with the real start in HH:mm:ss, and the
        // zeroed timers give the round a clean count.
        mNewMissionByModele.setHeureDebut(LibUtils.getStringDate(lDate, "HH:mm:ss"));//Enregistrer l'heure de debut de la tournée
        mNewMissionByModele.setTempsCollecte(0L);
        mNewMissionByModele.setTempsConduite(0L);
        mNewMissionByModele.setTempsPause(0L);
        MissionController.getManager().setCurrentMission(mNewMissionByModele);
        // The mission is made current and then persisted through the manager in that order, so the
        // update applies to this mission.
        MissionController.getManager().updateCurrentMission();

        if(isInPAVMode){
            //tri des BAV selon la position
            SortBAVByPos_Thread.getInstance();
            // Configures the shared BAV sorting thread with 5000 ms and the global OT list, so
            // BAVs get ordered by position during the round.
            SortBAVByPos_Thread.getInstance().configure(5000L, Global.listOtGenerale);
        }

        if(isInPAVMode){
            // With crew selection enabled the selected crew is cleared first and the crew screen
            // opens, told by FROM_MODULE 23 where it came from; otherwise the map navigation opens
            // directly. Outside PAV mode this method navigates nowhere.
            if (DeviceConfigHelper.getInstance().isUseSelectionEquipage()) {
                Bundle args = new Bundle();
                args.putInt("FROM_MODULE", 23);
                EquipageManager.getInstance().clearEquipageSelected();

                ((MainActivity) getActivity()).createNewFragment(SelectEquipageFragment.class, args); //SelectEquipageFragment
            } else {
                ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class); //UniversalCartoNavigationFragment
            }
        }
    }

    @Override
    public Class<?> whoIsPrevious() {
        // Declares ModuleFragment as the screen preceding this one.
        return ModuleFragment.class;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any failure while writing the bundle is logged and swallowed so saving state never
        // throws out of the lifecycle.
        try {
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
            if (mNewMissionByModele != null) {
                outState.putInt(SELECTED_MISSION, mNewMissionByModele.getIDOnDevice());
            }
            if (mTourneeModeleSelected != null) {
                // Stored as a string, and parsed back with Integer.parseInt in onActivityCreated.
                outState.putString(SELECTED_TOURNEE_MODELE, "" + mTourneeModeleSelected.getId());
            }
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void onTourneeModeleSelected(int tourneeModeleId) {
        // Makes sure the detail and, after a portrait recreation, the list exist before either is
        // used below.
        initShowAndMissionFragments();

        // Single pane on a tablet: the detail takes over the list container and the state flips to
        // 1 so back returns to the list.
        if (mFrameLayoutInfoTournee == null && !Global.getIsPilotingSmartphone()) { //si je ne suis pas en landscape
            //en portrait, on remplace la liste par le détail de la tournée modèle
            mButtonStart.setVisibility(View.VISIBLE);

            if (!mButtonStart.isEnabled()) {
                mButtonStart.setEnabled(true);
            }

            // A fragment's id is its container id, so a detail hosted elsewhere, or never added
            // (id 0), is replaced by a new instance that can go into the list container.
            if (mShowTourneeModeleFragment.getId() != R.id.frameLayoutListMission && !Global.getIsPilotingSmartphone()) {
                mShowTourneeModeleFragment = new ShowTourneeModeleFragment();
            }
            FragmentTransaction fTranMission =
                    getChildFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            fTranMission.replace(R.id.frameLayoutListMission,
                    mShowTourneeModeleFragment,
                    mShowTourneeModeleFragment.getTagForManager())
                    .commit();

            mCurrentFragmentSet = 1;
        }

        // An unknown id yields null and leaves Start as set above; a known one shows and enables
        // Start and pushes the model into the detail.
        mTourneeModeleSelected = TourneeModeleManager.getInstance().getTourneeModeleById(tourneeModeleId);

        if (mTourneeModeleSelected != null) {
            mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
            mButtonStart.setVisibility(View.VISIBLE);

            if (!mButtonStart.isEnabled()) {
                mButtonStart.setEnabled(true);
            }

            if (mShowTourneeModeleFragment != null) {
                mShowTourneeModeleFragment.setTourneeModele(mTourneeModeleSelected);
            }

        }
    }

    @Override
    public void onTourneeModeleAutoStart(int missionId) {
        // Used both by the list's auto-start and by startMission after creation; the mission is
        // reloaded by its local id before the screen change.
        mNewMissionByModele = MissionController.getManager().getMissionOfIdLocal(missionId);
        goToNextScreenFromStart();
    }

    @Override
    public void showWaitOnCreatedMission(boolean visible) {
        // Shows or hides the full-screen wait panel; it relies on onCreateView having found both
        // views.
        if (visible) {

            m_TextViewWait.setText(TextManager.getInstance().convert("Création de la tournée en cours. Veuillez patienter ..."));
            m_LinearLayoutWait.setVisibility(View.VISIBLE);
        } else {
            m_LinearLayoutWait.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMenuCreationMission() {

    }

    /**
     * Affiche le pourcentage de BAV chargés pendant la création de la tournée modèle
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BavManager.BavLoadingCountEvent event) {
        //si on n'est pas sorti du module
        if (m_TextViewWait != null) {
            // The ratio of loaded to total BAVs is scaled to a percentage and truncated by the int
            // cast, so 37.9 is displayed as 37%.
            double percent = (event.getNombreBavCharge() / event.getNombreBavTotal()) * 100.0;
            int percentInt = (int) percent;
            m_TextViewWait.setText(TextManager.getInstance().convert("Création de la tournée en cours. Veuillez patienter ..." + " " + percentInt + "%"));
        }
    }

    /**
     * Detail first, then list, so both exist before a selection is handled.
     */
    private void initShowAndMissionFragments() {
        initShowFragment();
        initMissionFragment();
    }

    private void initMissionFragment() {
        // Only recreates the list when it was lost while the detail filled the portrait screen,
        // and re-attaches this fragment as its parent.
        if (mLstTourneeModeleFragment == null && mCurrentFragmentSet == 1) {
            mLstTourneeModeleFragment = new LstTourneeModeleFragment();
            if(mFrameLayoutInfoTournee == null){    //on est en portrait
                //On a donc pas besoin de ratacher le autoselect pour la premiere mission. (la partie droite n'existe pas)
                mLstTourneeModeleFragment.setNeedToAutoSelectTournee(false);
            }
            mLstTourneeModeleFragment.addOneParent(this);
        }
    }

    private void initShowFragment() {
        // Same guard as in onActivityCreated: smartphone pilots never get a detail fragment.
        if (mShowTourneeModeleFragment == null && !Global.getIsPilotingSmartphone())
            mShowTourneeModeleFragment = new ShowTourneeModeleFragment();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // Only entering transitions with an animation resource are wrapped, so
            // Global.animationInProgress is true from the start to the end of the slide-in.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");

                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }
                });

                return anim;
            }
            // Exits and transitions without an animation resource fall back to the default
            // behaviour.
            return super.onCreateAnimation(transit, enter, nextAnim);
        } catch (Exception err) {
            LOG.error("erreur animation " + err.getMessage());
            // If loading or wrapping fails, the default animation is tried, and null is returned
            // if that fails too.
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception err2) {
                return null;
            }
        }
    }

    /**
     * Runs on the AsyncTask worker thread and builds, saves and declares a Mission for the
     * selected model; it returns null only when an OT entry throws inside the inner block, in
     * which case nothing is saved.
     */
    private Mission createNewMission(String code_tournee, int nombreElemTrm) {
        LOG.error("TRN_MODELE createNewMission creation du la tournée modele " + code_tournee);

        SimpleDateFormat simpleDateFormatTemp = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat dateFormatTime = new SimpleDateFormat("HH:mm");

        Date date = new Date();
        UUID refMission = UUID.randomUUID();


        // The mission id is the decimal hash of the UUID text with its minus sign removed, so a
        // hash of -1532 becomes "1532"; the full UUID is kept as reference and local ref.
        String strUuid = refMission + "";
        strUuid = strUuid.hashCode() + "";

        strUuid = strUuid.replaceAll("-", "");

        Mission mission = new Mission();

        //On dit qu'il n'a pas été créé sur le TP
        mission.setIsCreatedOnTP(false);
        mission.setIsMissionModele(true);
        mission.setLibelle(code_tournee);
        mission.setDateHeureDebTheo(date);
        mission.setIDStatus(0);
        mission.setIDMission(strUuid);
        mission.setReferenceMission(refMission.toString());
        mission.setLocalRef(refMission.toString());
        // The device-local id comes from the manager and is what onSaveInstanceState and
        // onTourneeModeleAutoStart use to find the mission again.
        mission.setIDOnDevice(MissionController.getManager().getNewIDOnDevice());


        mission.setTypeMission("1");
        mission.setIdTypeMission("1");
        mission.setComment("");

        // The position at creation time is taken from the shared GPS instance.
        mission.setX(String.valueOf(Gps.getInstance().getX()));
        mission.setY(String.valueOf(Gps.getInstance().getY()));

        // Start time, theoretical date and theoretical time are all taken from the current clock
        // in HH:mm and dd/MM/yyyy.
        mission.setHeureDebut(dateFormatTime.format(Calendar.getInstance().getTime()));
        mission.setDateTheo(dateFormat.format(Calendar.getInstance().getTime()));
        mission.setHeureTheo(dateFormatTime.format(Calendar.getInstance().getTime()));
        mission.setCodeDriver("");

        //Mission PAV : création des OT à partir de la tournée modèle
        if(isInPAVMode){
            //on mets obligatoirement citipav
            mission.setIdTypeMission("" + TypeMissionManager.getInstance().getTypeMissionByCode(
                    "CitiPAV").getTypeMissionID());

            LOG.error("Liste des matières sélectionnés pour une création de mission : ");

            // The BAV count and the model id and version are copied from the model so the mission
            // keeps a link to it.
            mission.setmNbBavTournee(mTourneeModeleSelected.getNbElmTrn());

            //On mets les infos relatif aux tournée modèles
            mission.setIDMissionModele("" + mTourneeModeleSelected.getId());
            mission.setVersionMissionModele(mTourneeModeleSelected.getVersion());

            ArrayList<OT> lstOT;
            // A null or empty BAV list leaves the mission without an OT list; outside PAV mode no
            // OTs are built at all.
            if (mTourneeModeleSelected.getLstBavModele() != null
                    && !mTourneeModeleSelected.getLstBavModele().isEmpty()) {
                lstOT = new ArrayList<>();
                //format : idBav:idTemplate;idBav:idTemplate;...
                String[] lstBavIDTemp = mTourneeModeleSelected.getLstBavModele().split(";");
                for (int i = 0; i < lstBavIDTemp.length; i++) { //boucle des Bav
                    try {
                        String[] tabBavIdOT = lstBavIDTemp[i].split(":");
                        // Entries without both parts are skipped, so "12:7;34" keeps only BAV 12
                        // with template 7.
                        if (tabBavIdOT.length < 2) continue;
                        try {
                            Bav bav = null;
                            // Looks up the BAV by the numeric id before the colon; a non-numeric
                            // id throws into the catch below and aborts the whole mission.
                            bav = BavManager.getInstance().getBavOfID(Integer.parseInt(tabBavIdOT[0]), true);
                            if (bav != null) {
                                //ot generer a partir d'un bav venant dun modele
                                Date createdAt = new Date();
                                UUID refUUID = UUID.randomUUID();
                                String strIdOt = refUUID + "";
                                // Same hash-and-strip scheme as the mission id, parsed to the int
                                // OT id; the local ref is the UUID without dashes.
                                strIdOt = strIdOt.hashCode() + "";
                                strIdOt = strIdOt.replaceAll("-", "");
                                OT ot = new OT();
                                ot.setId(Integer.parseInt(strIdOt));

                                ot.setIsOTFromModele(true);
                                ot.setIdTemplateModele(tabBavIdOT[1]);

                                ot.setLocalRef(refUUID.toString().replaceAll("-",""));
                                // The OT is tied to the mission by reference when the mission is
                                // created on TP or is a model mission, and by numeric mission id
                                // otherwise.
                                if (mission.isCreatedOnTP()) {
                                    //on affecte la reference de mission.
                                    ot.setRefMission(mission.getReferenceMission());
                                } else {
                                    if(mission.isMissionModele()){
                                        //on affecte la reference de mission car mission modèle
                                        ot.setRefMission(mission.getReferenceMission());
                                    }else {
                                        ot.setIdMission(Integer.parseInt(mission.getIDMission()));
                                    }
                                }

                                ot.setState(0);
                                ot.setDateDebut(LibUtils.getStringDate(createdAt, "dd/MM/yyyy"));
                                ot.setHeureDebut(LibUtils.getStringDate(createdAt, "HH:mm"));
                                ot.setHeureL(LibUtils.getStringDate(createdAt, "HH:mm"));

                                ot.setNom(bav.getNom());
                                //numéro d'ordre selon la taille de la liste des OT de la mission
                                ot.setOrdre(lstOT.size()+1);
                                ot.setInstruction(bav.getInfoComplementaire());
                                ot.setAdrD(bav.getAdresse());
                                ot.setVilleD(bav.getVille());

                                ot.setX(bav.getLon());
                                ot.setY(bav.getLat());
                                // The scaled coordinates are longitude and latitude times 100000,
                                // so 2.35 becomes 235000.
                                ot.setXL(bav.getLon() * 100000);
                                ot.setYL(bav.getLat() * 100000);
                                ot.setIDObj(bav.getIDObjet());
                                ot.setBavId(bav.getIDBav());
                                ot.setBavReference(bav.getReference());

                                // Every generated OT gets the CitiPAV OT type, matching the
                                // CitiPAV mission type set above.
                                ot.setIdType("" + TypeOTManager.getInstance().getTypeOTByCode(
                                        "CitiPAV").getTypeOTID());

                                if(!bav.isCreatedOnTp()){
                                    ot.setIsCreatedOnTP(false);
                                }

                                lstOT.add(ot);
                            } else {
                                LOG.error("TRN_MODELE createNewMission bav non ajouté a la tournée car non trouvé dans le referentiel. bavid= " + tabBavIdOT[0]);
                            }
                        } catch (Exception exc) {
                            LOG.error("Error addOtInTournee  : " + exc.getMessage());
                            // A failure while building one OT returns null before the mission is
                            // saved, which makes onPostExecute show the failure popup.
                            return null;
                        }
                    } catch (Exception excEntry) {
                        // A failure while splitting an entry only skips that entry.
                        LOG.error("Error addOtInTournee (2) : " + excEntry.getMessage());
                    }
                }

                //On enregistre les OT
                mission.setListOT(lstOT);
            }
        }
        //On enregistre la mission
        MissionController.getManager().addNewMission(mission);

        try {
            // CitiPAV devices declare the round here only when crew selection is off, while other
            // devices always declare a mission without OTs; errors are logged and the saved
            // mission is still returned.
            if(Global.isCitiPAVDevice()){
                if(!DeviceConfigHelper.getInstance().isUseSelectionEquipage()) {
                    InterfaceCreator.getInstance().createNewTourneeBavWithoutBav(mission, date);
                }
            }else{
                InterfaceCreator.getInstance().createMissionWithoutOt(mission, date.toString());
            }
        } catch (Exception exc) {
            LOG.error("Error when creating mission in InterfaceCreator : " + exc.getMessage());
        }
        return mission;
    }

    private void startMission(Mission mission) {
        // Hands the newly saved mission to the same path the list uses for auto-start.
        onTourneeModeleAutoStart(mission.getIDOnDevice());
    }

    private void createNewTournee() {
        String noTournee = mTourneeModeleSelected.getName();
        // Sent as the second task parameter and parsed back to -1 for the element count.
        String nombreElementSTR = "-1";

        mAsyncTaskCreateNewMission = new CreateNewTourneeByModeleTask();

        // The wait panel appears before the task starts and is hidden again only on failure.
        showWaitOnCreatedMission(true);
        // From API 11 the task runs on the parallel thread pool rather than the default executor.
        if (Build.VERSION.SDK_INT >= 11) {
            mAsyncTaskCreateNewMission.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, noTournee, nombreElementSTR);
        } else {
            mAsyncTaskCreateNewMission.execute(noTournee, nombreElementSTR);
        }
    }

    /**
     * Returns true only outside PAV mode, when some mission has status 1 and its deletion flag is
     * null or "0"; an exception while reading missions counts as no round in progress.
     */
    private boolean checkIfHaveTournneInProgress() {
        //vérification uniquement hors mode PAV
        if (!isInPAVMode) {

            try {
                for (Mission mission : MissionController.getManager().getAllMission()) {
                    // A mission counts as in progress only with status 1 and ASupprimer equal to
                    // "0" or unset.
                    if (mission.getIDStatus() == 1) { //tournée en cours donc initialisée
                        if (mission.getASupprimer() == null || mission.getASupprimer().equals("0")) {
                            return true;
                        }
                    }
                }
            } catch (Exception err) {
                LOG.error("Erreur lors du check d'une tournée déjà en cours : " + err.getMessage());
            }
        }
        return false;

    }

    /**
     * Builds the mission off the main thread and reports back on it; a null result means creation
     * failed.
     */
    private class CreateNewTourneeByModeleTask extends AsyncTask<String, Void, Mission> {
        @Override
        protected Mission doInBackground(String... strings) {
            try {
                // strings[0] is the model name and strings[1] the element count text.
                Mission mission = createNewMission(strings[0], Integer.valueOf(strings[1]));
                return mission;
            } catch (Exception exc) {
                LOG.error("CreateNewMissionTask err=" + exc.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Mission mission) {
            try {
                // Failure hides the wait panel and tells the user; success keeps the panel up and
                // goes on to start the mission.
                if (mission == null) {
                    showWaitOnCreatedMission(false);
                    PilotingUtils.showPopUp(getActivity(),
                            TextManager.getInstance().convert("La création de la tournée a échoué."),
                            false);
                    return;
                }
                startMission(mission);
            } catch (Exception exc) {
                // Errors while showing the popup or starting the mission are only logged.
                LOG.error("CreateNewMissionTask onPostExecute err=" + exc.getMessage());
            }
        }
    }
}
