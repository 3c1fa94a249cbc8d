/*
 * Hosts the lading setup screen, made of a child form that collects the zone, free place, name and
 * BL number, and a child map that shows the chosen zone. When the layout has a map frame, both
 * children sit side by side; otherwise the map replaces the form in the same frame after a zone is
 * picked, and mCurrentFragmentSet records which child is showing (0 for the form, 1 for the map).
 * The form reports each zone pick through onZoneSelected, and the map's validate button runs
 * onValidButtonPressed. That method checks the form data, then either shows the errors or builds
 * and stores a new OT and opens the lading management screen. If ActionActivityManager already
 * holds an action activity when the view is set up, no children are created and that screen opens
 * at once.
 */
package fr.garrivex.pilotings.fragment.actionactivity.lading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ActionTourManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class LadingMainFragment extends FragmentAdapter implements ParamLadingActionFragment.ParamLadingCallback{
    private static Logger LOG = LoggerFactory.getLogger(LadingMainFragment.class);

    /**
     * Host activity, cached on the first onResume; onActivityCreated and goToNextScreen cast
     * getActivity() directly instead of using this field.
     */
    private MainActivity                mAct;

    private ParamLadingActionFragment   mParamLadingFragment;
    private ShowCartoFragment           mShowCartoFragment;
    /**
     * Both frames are looked up in onCreateView. mFrameLayoutShowZone is null when the inflated
     * layout has no map frame, and that null selects single-frame behaviour in onActivityCreated,
     * onSaveInstanceState and onZoneSelected.
     */
    private FrameLayout                 mFrameLayoutParamLading = null;
    private FrameLayout                 mFrameLayoutShowZone = null;

    /**
     * Tells which child fills the form frame in single-frame layouts: 0 for the form, 1 after
     * onZoneSelected swapped the map in. It is saved under this key so a rebuild knows what was
     * showing.
     */
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    private int          mCurrentFragmentSet = 0;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment from
     * saved state.
     */
    public LadingMainFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_action_lading_main, container, false);

        mFrameLayoutParamLading = (FrameLayout)rootview.findViewById(R.id.frameLayoutParamLading);
        mFrameLayoutShowZone = (FrameLayout)rootview.findViewById(R.id.frameLayoutShowCarto);

        return rootview;
    }

    @Override
    public void onResume(){
        if(mAct == null){
            mAct = (MainActivity) getActivity();
        }
        // Keeps the soft keyboard hidden each time this screen comes back to the front.
        mAct.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onResume();
    }

    /**
     * Called by the map's validate button. It reads a snapshot from the form and either shows one
     * popup that lists every missing field, or saves a new OT and leaves the screen; nothing is
     * saved when any check fails.
     */
    public void onValidButtonPressed(){
        //Recuperation des informations
        HashMap<String, Object> infos = mParamLadingFragment.getInformation();
        Zone zone = (Zone) infos.get(ParamLadingActionFragment.KEY_ZONE);
        String freePlace = (String) infos.get(ParamLadingActionFragment.KEY_FREE_PLACE);
        String name = (String) infos.get(ParamLadingActionFragment.KEY_NAME);
        String blNum = (String) infos.get(ParamLadingActionFragment.KEY_BL_NUM);
        Boolean fromOther = (Boolean) infos.get(ParamLadingActionFragment.KEY_FROM_OTHER);

        //Controle des données
        boolean errorToShow = false;
        // Each failed check appends one line to this prefix, so a missing name plus a missing free
        // place give the prefix followed by two "- " lines.
        String errorString = TextManager.getInstance().convert("Merci de renseigner") + " : ";
        if(name == null || name.isEmpty()){
            errorToShow = true;
            errorString += "\n- " + TextManager.getInstance().convert("un nom");
        }
        // ID -128 is the "Autre" entry that the form appends to its zone list, meaning the place
        // is typed by hand, so the free place text becomes mandatory. The zone is null when the
        // dropdown was cleared and nothing was picked again.
        if(zone == null || (zone.getID() == -128 && freePlace.isEmpty())) {
            errorToShow = true;
            errorString += "\n- " + TextManager.getInstance().convert("un lieu libre");
        }

        //Affichage des erreur si besoin
        if(errorToShow){
            PilotingUtils.showPopUp(getActivity(), errorString, false);
        }
        //Sinon creation de l'action activity
        else{
            OT newOT = new OT();
            newOT.setZoneC(zone);
            // The sentinel ID is kept out of the OT's zone id, while the zone object and its name
            // are still stored below.
            if(zone.getID()!=-128){
                newOT.setIDZoneC(zone.getID());
            }
            newOT.setActivityType(0);
            newOT.setNom(name);
            newOT.setFreePlaceName(freePlace);
            newOT.setZoneCName(zone.getName());
            // Null-safe unboxing: a missing flag counts as false.
            newOT.setLadingByOther(fromOther != null ? fromOther : false);
            newOT.setBLNumber(blNum);
            newOT.setDateStartActivity(new Date());
            // The start moment is stored twice, as a Date above and as a "yyyy-MM-dd HH:mm:ss"
            // string here.
            newOT.setDateDebut(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            newOT.setLocalRef(UUID.randomUUID().toString());

            // The OT is saved, then its file is generated, then it is added to the tour, and only
            // after those three steps does the screen change.
            ActionActivityManager.getInstance().saveActionActivity(newOT);

            //Generation du fichier de l'OT
            ActionActivityManager.getInstance().generateFileForActionActivity(newOT, "100");

            //Ajout de l'ot
            ActionTourManager.getInstance().addActionActivity(newOT);
            goToNextScreen();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity)getActivity()).setLogoAndTitleBarState(TextManager.getInstance().convert("Chargement"), true);

        // An action activity already held by ActionActivityManager sends the user straight to the
        // management screen, and none of the restore or child setup below runs.
        if(ActionActivityManager.getInstance().getActionActivity() != null){
            //Naviguez vers les information de l'OT en cours
            goToNextScreen();
        }
        else {
            //Restuaration des fragments si besoin
            setRetainInstance(false);
            // On a rebuild, the children saved by onSaveInstanceState are fetched back by their
            // class-name keys; a child that was not saved comes back null.
            if (savedInstanceState != null) {
                mParamLadingFragment = (ParamLadingActionFragment) getChildFragmentManager().getFragment(savedInstanceState, ParamLadingActionFragment.class.getName());
                mShowCartoFragment = (ShowCartoFragment) getChildFragmentManager().getFragment(savedInstanceState, ShowCartoFragment.class.getName());
                mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
            }

            //Creation des fragments si besoin
            if (mParamLadingFragment == null || mCurrentFragmentSet == 1) {
                mParamLadingFragment = new ParamLadingActionFragment();
            }
            // addOneParent skips a listener that is already registered, so a restored form does
            // not get this fragment twice.
            mParamLadingFragment.addOneParent(this);
            if (mShowCartoFragment == null) {
                mShowCartoFragment = new ShowCartoFragment();
            }

            // The validate button sits on the map, and its listener is rebound on every call
            // because listener objects are not part of saved state.
            mShowCartoFragment.setValidButtonText(TextManager.getInstance().convert("Valider")).setValidButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onValidButtonPressed();
                }
            });

            //On ajoute si besoin panramlading et show carto
            if (savedInstanceState == null || mCurrentFragmentSet == 1) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.frameLayoutParamLading, mParamLadingFragment, mParamLadingFragment.getTagForManager()).commit();
                // The map gets its own transaction only in two-pane layouts; in single-frame
                // layouts it waits for onZoneSelected.
                if (mFrameLayoutShowZone != null) {
                    ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.frameLayoutShowCarto, mShowCartoFragment, mShowCartoFragment.getTagForManager()).commit();
                }
            }
        }
    }

    private void goToNextScreen(){
        //On passe a l'ecran de gestion du chargement
        ((MainActivity)getActivity()).createNewFragment(ManageLadingActionFragment.class);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Two-pane layouts save both children; single-frame layouts save only the child currently
        // in the shared frame, chosen by mCurrentFragmentSet. Any exception is logged and not
        // rethrown, in which case the state flag may not be written.
        try {
            super.onSaveInstanceState(bundle);
            if(mFrameLayoutShowZone != null){
                if(getActivity() != null) {
                    if (mParamLadingFragment != null) {
                        getChildFragmentManager().putFragment(bundle, ParamLadingActionFragment.class.getName(), mParamLadingFragment);
                    }
                    if (mShowCartoFragment != null) {
                        getChildFragmentManager().putFragment(bundle, ShowCartoFragment.class.getName(), mShowCartoFragment);
                    }
                }
            }
            else{
                if(mCurrentFragmentSet == 1){
                    if(getActivity() != null) {
                        if (mShowCartoFragment != null) {
                            getChildFragmentManager().putFragment(bundle, ShowCartoFragment.class.getName(), mShowCartoFragment);
                        }
                    }
                }
                else{
                    if(getActivity() != null) {
                        if (mParamLadingFragment != null) {
                            getChildFragmentManager().putFragment(bundle, ParamLadingActionFragment.class.getName(), mParamLadingFragment);
                        }
                    }
                }
            }
            bundle.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
        }
        catch (Exception e){
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public boolean onBackPressed(){

        // Returns true when the back press is consumed here: from the map in single-frame mode,
        // the form slides back in and the state returns to 0.
        if(mCurrentFragmentSet == 1){
            mShowCartoFragment.onBackPressed();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            ft.replace(R.id.frameLayoutParamLading, mParamLadingFragment, mParamLadingFragment.getTagForManager()).commit();
            mCurrentFragmentSet = 0;
            return true;
        }
        else {
            // Otherwise both children are removed, with commitAllowingStateLoss so the removal
            // still goes through after state was saved. The references are cleared, and false lets
            // the host carry on with its own back handling.
            if(getActivity() != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if(mParamLadingFragment != null){
                    ft.remove(mParamLadingFragment);
                }
                if(mShowCartoFragment != null) {
                    mShowCartoFragment.onBackPressed();
                    ft.remove(mShowCartoFragment);
                }
                ft.commitAllowingStateLoss();
            }
            mParamLadingFragment = null;
            mShowCartoFragment = null;
            return false;
        }
    }

    /**
     * Form callback for each zone selection. In single-frame layouts the map replaces the form
     * with a right-to-left slide and the state becomes 1; in both layouts the map is then given
     * the zone to show. Exceptions are logged only.
     */
    @Override
    public void onZoneSelected(Zone zone) {
        try{
            if(mFrameLayoutShowZone == null){
                FragmentTransaction ft = getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                ft.replace(R.id.frameLayoutParamLading, mShowCartoFragment, mShowCartoFragment.getTagForManager()).commit();
                mCurrentFragmentSet = 1;
            }
            mShowCartoFragment.setPointToShow(new PointToShow(zone));
        }
        catch(Exception e){
            LOG.error("LadingMainFragment onZoneSelected : " + e.getMessage());
        }
    }

    /**
     * Wraps enter animations so that Global.animationInProgress is true from their start to their
     * end. A nextAnim of 0 means there is no animation resource, so the default is used. If
     * loading fails, the default is tried again and null, meaning no animation, is the last
     * resort.
     */
    @Override
    public Animation onCreateAnimation(final int transit, boolean enter, int nextAnim) {
        try{
            if (enter && nextAnim != 0) {
                final Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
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
            return super.onCreateAnimation(transit, enter, nextAnim);
        }catch (Exception e){
            LOG.error("erreur animation " + e.getMessage());
            try{
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            catch(Exception er){
                return null;
            }
        }
    }
}
