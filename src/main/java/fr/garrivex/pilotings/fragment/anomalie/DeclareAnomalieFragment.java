/*
 * Runs the anomaly declaration screen as three tabs (information, documents, signature) in a
 * ViewPager, all working on the anomaly stored in Global.tmpValues under
 * "CreateAnomalieFragment.tmpAno", which must be there before the activity is created or the
 * screen exits at once. The information tab calls back onAnoValidated, which files the anomaly
 * according to the "FromWhere" argument and leaves. Back presses are gated by mNeedToExit: while
 * it is false the user must confirm abandoning, and the confirmation clears the anomaly's data.
 * Once it is true the tab fragments are removed and the base class navigates, with whoIsPrevious
 * picking the screen to return to.
 */
package fr.garrivex.pilotings.fragment.anomalie;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.LoadingDataActivity;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ManageDeliveryActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.LadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.DeliveryInProgressFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.DeliveryFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;

/**
 * Registers itself with the information tab as its ValidAnomalieCallback, so validation on that
 * tab lands in onAnoValidated.
 */
public class DeclareAnomalieFragment extends FragmentAdapter implements AnomalieInformationFragment.ValidAnomalieCallback{

    private Logger LOG = LoggerFactory.getLogger(DeclareAnomalieFragment.class);

    private MainActivity        mAct;
    private TabLayout           mTabLayout;
    private ViewPager           mViewPager;

    /**
     * Tab fragments in tab order; ViewPager positions index straight into this list, and
     * onBackPressed casts index 0 to AnomalieInformationFragment, so the order set in
     * setupViewPager must be kept.
     */
    private ArrayList<FragmentAdapterForTabLayout>  mFragmentAdapters   = new ArrayList<>();
    /**
     * The tab last selected, told through onTabChange when the user moves to another tab; null
     * until the first page change.
     */
    private FragmentAdapterForTabLayout             mCurrentFragmentShow= null;

    /**
     * Switches onBackPressed from asking for confirmation to really leaving; it is set only just
     * before a deliberate exit.
     */
    private boolean             mNeedToExit         = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_declare_ano, container, false);

        mTabLayout = (TabLayout) mainView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) mainView.findViewById(R.id.viewpager);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the host is MainActivity; any other host throws ClassCastException here.
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Déclaration d'anomalie"), true);

        Anomalie tmp_ano = (Anomalie)Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
        if(tmp_ano == null) {
            // The flag is set first so the following onBackPressed skips the popup; the tab list
            // is still empty, so no transaction is made and only the base class runs.
            mNeedToExit = true;
            this.onBackPressed();
        }

        // The adapter is set before setupWithViewPager so the tabs are built from the three page
        // titles.
        setupTablayout();
        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        if(mAct == null){
            // Falls back to the host activity if onActivityCreated has not set the field yet.
            mAct = (MainActivity) getActivity();
        }

        // Keeps the soft keyboard hidden each time the screen comes back to the foreground.
        mAct.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onResume();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages are added through the activity's fragment manager rather than a child manager,
        // which is why onBackPressed must remove them explicitly from that same manager.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(mAct.getSupportFragmentManager());

        AnomalieInformationFragment ano_info_f = new AnomalieInformationFragment();
        // Undone in onBackPressed by removeOneParent before the tabs are removed.
        ano_info_f.addOneParent(this);

        mFragmentAdapters.add(ano_info_f);
        mFragmentAdapters.add(new AnomalieDocumentFragment());
        mFragmentAdapters.add(new AnomalieSignatureFragment());

        // Titles are added in the same order as mFragmentAdapters so tab position and list index
        // match.
        adapter.add(TextManager.getInstance().convert("Informations"), mFragmentAdapters.get(0));
        adapter.add(TextManager.getInstance().convert("Documents"), mFragmentAdapters.get(1));
        adapter.add(TextManager.getInstance().convert("Signature"), mFragmentAdapters.get(2));

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //Close keyboard, if focus on one text change
                InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View view = mAct.getCurrentFocus();
                // The keyboard is hidden only if some view holds focus, since the window token
                // comes from that view.
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // The outgoing tab is notified before the field is moved to the incoming one.
                if(mCurrentFragmentShow != null){
                    mCurrentFragmentShow.onTabChange();
                }
                mCurrentFragmentShow = mFragmentAdapters.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        });
    }

    private void setupTablayout(){
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    @Override
    public boolean onBackPressed(){
        // While editing, back shows a Yes/No popup and the event is consumed by returning true
        // below.
        if(!mNeedToExit) {
            PilotingUtils.showPopUp(mAct, "", null, TextManager.getInstance().convert("Souhaitez-vous abandonner la saisie ?"),
                    TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Roll back the data of the anomaly being entered
                            Anomalie to_edit = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
                            // Yes: clears the anomaly's data, drops the temporary entry, sets the
                            // exit flag, then triggers back again so this method re-enters through
                            // the else branch.
                            AnomalieManager.getInstance().clearDataOf(to_edit);

                            Global.tmpValues.remove("CreateAnomalieFragment.tmpAno");

                            mNeedToExit = true;
                            mAct.onBackPressed();
                        }
                    }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No: only closes the popup and leaves the entry untouched.
                            dialog.dismiss();
                        }
                    }, false);
        }
        else{
            // All tabs are removed in one transaction; commitAllowingStateLoss lets this happen
            // even after state has been saved, and clearing the list makes a later call skip this
            // block.
            if(mFragmentAdapters != null && !mFragmentAdapters.isEmpty()){
                ((AnomalieInformationFragment)mFragmentAdapters.get(0)).removeOneParent(this);
                FragmentTransaction trans = mAct.getSupportFragmentManager().beginTransaction();
                for(FragmentAdapter fa : mFragmentAdapters){
                    trans.remove(fa);
                }
                trans.commitAllowingStateLoss();
                mFragmentAdapters.clear();
            }
            // Returns whatever the base class returns for the actual navigation.
            return super.onBackPressed();
        }

        return true;
    }

    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {
        // Current circuit, go to universal cartography...
        if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null && Global.sDateStartPause == null){
            return UniversalCartoNavigationFragment.class;
        }
        else if(this.getArguments() != null){
            // A missing key gives -1, which matches no branch and falls through to
            // SelectTypeAnomalieFragment.
            int fromWhere   = getArguments().getInt("FromWhere", -1);
            if(fromWhere == 7) {
                return ManageDeliveryActionFragment.class;
            }
            else if(fromWhere == 6) {
                return ManageWaitingFragment.class;
            }
            else if(fromWhere == 1) {
                return LadingTourneeFragment.class;
            }
            else if(fromWhere == 2 || fromWhere == 3) {
                // Origins 2 and 3 share a branch; the device theme picks between the two delivery
                // screens.
                if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    return DeliveryFragment.class;
                }
                else{
                    return DeliveryInProgressFragment.class;
                }
            }
            else if(fromWhere == 9) {
                return UniversalCartoNavigationFragment.class;
            }
            else if(fromWhere == 12){
                return IdentificationNBabStandaloneFragment.class;
            }
        }
        // Reached with no arguments or with a FromWhere value not listed above.
        return SelectTypeAnomalieFragment.class;
    }

    /**
     * Attaches the validated anomaly to the owner chosen by "FromWhere": 7 and 6 go to the pending
     * action, 1 to the first OT of the current mission, and 2 and 3 to the OT stored under
     * "otselected". Without arguments (module 10 opened from the home grid) it is saved for the
     * server; any other origin has no owner, so the anomaly's data is cleared. In every case
     * the temporary entry is removed and the screen exits without confirmation.
     */
    @Override
    public void onAnoValidated(){
        Anomalie new_ano = (Anomalie)Global.tmpValues.get("CreateAnomalieFragment.tmpAno");

        if(this.getArguments() != null){
            int fromWhere   = getArguments().getInt("FromWhere", -1);
            if(fromWhere == 7 || fromWhere == 6) {
                //Add new ano to current action pending
                OT action = ActionActivityManager.getInstance().getActionActivity();
                action.addAno(new_ano);
                ActionActivityManager.getInstance().saveActionActivity(action);
            }
            else if(fromWhere == 1) {
                try {
                    int mission_id = MissionController.getManager().getCurrentMission().getIDOnDevice();
                    // The mission is fetched again by its local id and made current if it is a
                    // different instance, so the anomaly is added to the instance the manager
                    // holds.
                    Mission current_mission = MissionController.getManager().getMissionOfIdLocal(mission_id);
                    if (MissionController.getManager().getCurrentMission() != current_mission) {
                        MissionController.getManager().setCurrentMission(current_mission);
                    }

                    // Only the first OT of the mission receives the anomaly; an empty OT list
                    // throws and ends in the catch below.
                    MissionController.getManager().getCurrentMission().getListOT().get(0).addAno(new_ano);

                    MissionController.getManager().updateCurrentMission();
                }
                catch (Exception e){
                    LOG.error("Error when create DeliveryFragment : " + e.getMessage());
                    // On any failure the data loading screen is started and this activity
                    // finished; execution still continues to the cleanup below.
                    startActivity(new Intent(getActivity(), LoadingDataActivity.class));
                    getActivity().finish();
                }
            }
            else if(fromWhere == 2 || fromWhere == 3) {
                OT ot = (OT)Global.tmpValues.get("otselected");
                // The OT is looked up by id in the current mission, so the anomaly is added to the
                // mission's own OT rather than to the stored object.
                MissionController.getManager().getCurrentMission().getOTById(ot.getId()).addAno(new_ano);

                MissionController.getManager().updateCurrentMission();
            }
            else{
                AnomalieManager.getInstance().clearDataOf(new_ano);
            }
        }
        else{
            AnomalieManager.getInstance().saveAnomalie(new_ano);
        }


        // The entry is removed and the flag set before going back, so the exit runs without a
        // popup.
        Global.tmpValues.remove("CreateAnomalieFragment.tmpAno");
        mNeedToExit = true;
        mAct.onBackPressed();
    }
}
