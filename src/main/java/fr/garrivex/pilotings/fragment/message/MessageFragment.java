/*
 * Shows a message list and a message detail as child fragments, either both in one frame or each
 * in its own frame, depending on whether the inflated layout provides the detail frame. In
 * single-pane mode mCurrentFragmentSet records which child fills the list frame (0 list, 1
 * detail). Selecting a message swaps in the detail, and back swaps the list in again. Reading a
 * message saves all messages, then either goes back or refreshes the list. The state bundle keeps
 * the attached children, the pane state and the selected id, so onActivityCreated can rebuild the
 * same view or move the detail into its own pane.
 */
package fr.garrivex.pilotings.fragment.message;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.circuits.pause.PauseCircuitFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

public class MessageFragment extends FragmentAdapter implements LstMessageFragment.LstMessageCallback, ShowMessageFragment.ShowMessageCallback{

    private Logger LOG = LoggerFactory.getLogger(MessageFragment.class);
    /**
     * A null mFrameLayoutMessage means the layout has no detail frame; every method uses that null
     * to choose single-pane behaviour.
     */
    private FrameLayout mFrameLayoutLstMessage = null, mFrameLayoutMessage = null;
    /**
     * Only meaningful in single-pane mode: 1 means the detail has replaced the list inside
     * frameLayoutListMessage.
     */
    private int mCurrentFragmentSet = 0;
    private LstMessageFragment mLstMessageFragment = null;
    private ShowMessageFragment mShowMessageFragment = null;
    /**
     * Fallback used by whoIsPrevious only after the pause, circuit and CitiPAV checks have not
     * matched.
     */
    private Class<?> mPreviousFragment = null;
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset",
            SELECTED_MESSAGE = "selectedMessage";
    /**
     * -1 means nothing selected; onActivityCreated only treats values above 0 as a selection.
     */
    private long idMessageSelected =-1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps this instance, and so its child references and selected id, across activity
        // recreation.
        setRetainInstance(true);
        View pView = inflater.inflate(R.layout.fragment_message, container,
                false);
        mFrameLayoutLstMessage = (FrameLayout)pView.findViewById(R.id.frameLayoutListMessage);
        // May be null when the inflated layout variant lacks this frame, which switches the whole
        // class to single-pane mode.
        mFrameLayoutMessage = (FrameLayout)pView.findViewById(R.id.frameLayoutMessage);
        return pView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list contents on every resume; skipped while no list child exists.
        if(mLstMessageFragment!=null) {
            mLstMessageFragment.initListMessages();
        }

        // Opening the message screen cancels the pending message notification and clears the
        // global flag that tracks it.
        if(getActivity()!=null) {
            NotificationManager mNotificationManager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(MainActivity.getMessageNotificationID());
            Global.messageNotificationVisible = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final MainActivity pAct = (MainActivity) getActivity();

        // title bar
        pAct.setLogoAndTitleBarState(
                TextManager.getInstance().convert("Messages"), true);

        // Reset first, so a fresh start always begins on the list; a saved value replaces it
        // below.
        mCurrentFragmentSet = 0;
        if (savedInstanceState != null) {
                // Restores the children stored by onSaveInstanceState; a child that was not stored
                // comes back as null.
                mLstMessageFragment = (LstMessageFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, LstMessageFragment.class.getName());
                mShowMessageFragment = (ShowMessageFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, ShowMessageFragment.class.getName());
                mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
                idMessageSelected = savedInstanceState.getLong(SELECTED_MESSAGE, -1);
        }
        // State 1 means only the detail was stored, so the list needs a new instance; a null list
        // also covers a fresh start.
        if(mLstMessageFragment==null || mCurrentFragmentSet ==1){ // mCurrentFragmentSet = 1 si le fragment d'affichage du message était actif
            mLstMessageFragment = new LstMessageFragment();
        }
        // The detail was open in single-pane mode and the layout now has both panes.
        final boolean pRebuild = mCurrentFragmentSet == 1 && mFrameLayoutMessage != null;
        mLstMessageFragment.addOneParent(this);
        // In a rebuild the old detail was attached to the list frame, so a new instance is placed
        // in the detail frame instead of moving the old one to another container. In single-pane
        // restore with state 1, pRebuild is false, so the manager keeps showing the restored
        // detail and state stays 1.
        if(mShowMessageFragment==null || pRebuild){
            mShowMessageFragment =  new ShowMessageFragment();
        }
        mShowMessageFragment.addOneParent(this);
        // Children are placed on a fresh start, or when the detail must move out of the list frame
        // into two-pane mode. After any other restore the fragment manager already holds them.
        if(savedInstanceState==null || pRebuild) {
            // Back to 0 because the list is about to be placed in the list frame.
            mCurrentFragmentSet = 0;
            final FragmentTransaction ft1 = pAct.getSupportFragmentManager()
                    .beginTransaction();
            ft1.replace(R.id.frameLayoutListMessage, mLstMessageFragment, mLstMessageFragment.getTagForManager()).commit();

            if (mFrameLayoutMessage != null) {
                final FragmentTransaction ft2 = pAct.getSupportFragmentManager()
                        .beginTransaction();
                ft2.replace(R.id.frameLayoutMessage, mShowMessageFragment, mShowMessageFragment.getTagForManager()).commit();
                // Chooses the saved id if above 0, else the first message. For example, on a fresh
                // start with id -1 and three messages, the first one is shown. If the detail's
                // view does not exist yet, setIdMessage only stores the message until its
                // onActivityCreated.
                if (!MessageManager.getInstance().getAllMessage().isEmpty()) {
                    if (idMessageSelected > 0) {
                        mShowMessageFragment.setIdMessage(idMessageSelected);
                    } else {
                        mShowMessageFragment.setIdMessage(MessageManager.getInstance().getAllMessage().get(0).getID());
                    }
                }
            }
        } else {
            // The fragment manager has already restored both children; only the two-pane detail
            // needs its message set again.
            if (mFrameLayoutMessage != null) {
                if (!MessageManager.getInstance().getAllMessage().isEmpty()) {
                    if (idMessageSelected > 0) {
                        mShowMessageFragment.setIdMessage(idMessageSelected);
                    } else {
                        mShowMessageFragment.setIdMessage(MessageManager.getInstance().getAllMessage().get(0).getID());
                    }
                }
            }
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Remove the navigation and pause actions from the menu.
        try {
            menu.removeItem(R.id.action_navigate);
            menu.removeItem(R.id.action_pause);
        } catch (Exception pE) {
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try{
            // Single-pane with the detail shown stores only the detail; single-pane on the list
            // stores only the list; two-pane stores both. onActivityCreated reads them back with
            // the same keys.
            if(mFrameLayoutMessage==null && mCurrentFragmentSet==1) {
                getActivity().getSupportFragmentManager().putFragment(outState, ShowMessageFragment.class.getName(), mShowMessageFragment);
            }else if (mFrameLayoutMessage==null) {
                getActivity().getSupportFragmentManager().putFragment(outState, LstMessageFragment.class.getName(), mLstMessageFragment);
            } else {
                getActivity().getSupportFragmentManager().putFragment(outState, LstMessageFragment.class.getName(), mLstMessageFragment);
                getActivity().getSupportFragmentManager().putFragment(outState, ShowMessageFragment.class.getName(), mShowMessageFragment);
            }
            // These are written inside the try, so if putFragment throws, a restore falls back to
            // defaults 0 and -1.
            outState.putInt(CURRENT_FRAGMENT_SET ,mCurrentFragmentSet);
            outState.putLong(SELECTED_MESSAGE,idMessageSelected);
        }catch (Exception pE){
            LOG.error("OnSaveInstanceState error : "+pE.getMessage());
        }
    }

    /**
     * Returns true when back was handled here, false to let it proceed.
     */
    @Override
    public boolean onBackPressed(){
        if(mLstMessageFragment!=null && mShowMessageFragment!=null ) {
            if(mFrameLayoutMessage == null) {
                // Single-pane with the detail shown: slides the list back into the same frame and
                // consumes the press.
                if (mCurrentFragmentSet == 1) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                    ft.replace(R.id.frameLayoutListMessage, mLstMessageFragment, mLstMessageFragment.getTagForManager()).commit();
                    mCurrentFragmentSet = 0;
                    return true;
                } else {
                    // Leaving the screen: both children stop calling back to this fragment before
                    // back proceeds.
                    mLstMessageFragment.removeOneParent(this);
                    mShowMessageFragment.removeOneParent(this);
                    return false;
                }
            }else {
                mLstMessageFragment.removeOneParent(this);
                mShowMessageFragment.removeOneParent(this);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks in priority order: a global pause gives null. An active circuit gives the
     * identification screen, the carto navigation or the pause circuit screen. A CitiPAV mission
     * gives carto navigation. Otherwise the explicit previous screen is used, else the superclass
     * answer. Any exception also falls back to the superclass.
     */
    @Override
    public Class<?> whoIsPrevious() {
        try{
            if (Global.isInPause) {
                return null;
            } else {
                //Previous fonctionnel pour les navigations et pause
                if (CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null) {
                    // An argument FromWhere equal to 12 takes precedence over the pause-start
                    // check.
                    if (getArguments()!=null && getArguments().getInt("FromWhere", -1) == 12) {
                        return IdentificationNBabStandaloneFragment.class;
                    }
                    // No pause start date means the circuit is running, so back goes to navigation
                    // rather than the pause screen.
                    if (Global.sDateStartPause == null) {
                        return UniversalCartoNavigationFragment.class;
                    } else {
                        return PauseCircuitFragment.class;
                    }
                } else if (isFromPAV()) {
                    return UniversalCartoNavigationFragment.class;
                } else if (mPreviousFragment != null) {
                    return mPreviousFragment;
                } else {
                    return super.whoIsPrevious();
                }
            }
        } catch (Exception pE){
            LOG.error("Error whoIsPrevious : "+pE.getLocalizedMessage());
            return super.whoIsPrevious();
        }
    }

    /**
     * True only when a current mission exists, type missions are loaded, a CitiPAV type exists,
     * and the mission's type id string equals that type's numeric id converted to a string (e.g. 7
     * gives "7").
     */
    private boolean isFromPAV(){
        return MissionController.getManager().getCurrentMission() != null && TypeMissionManager.getInstance().getAllTypeMission() != null
                && TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV") != null
                && MissionController.getManager().getCurrentMission().getIdTypeMission().equals(String.valueOf(TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV").getTypeMissionID()));
    }

    /**
     * Sets the screen that whoIsPrevious returns when no circuit or CitiPAV mission is active.
     */
    public void setPreviousFragment(Class<?> previous){
        mPreviousFragment = previous;
    }

    /**
     * In single-pane mode the detail slides in over the list in the same frame and state becomes
     * 1. In two-pane mode only the detail's message changes. The id is kept for
     * onSaveInstanceState.
     */
    @Override
    public void onMessageSelected(long idMessageSelected) {
        if(mFrameLayoutMessage == null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            ft.replace(R.id.frameLayoutListMessage, mShowMessageFragment, mShowMessageFragment.getTagForManager()).commit();
            mCurrentFragmentSet = 1;
        }
        if(mShowMessageFragment!=null){
            mShowMessageFragment.setIdMessage(idMessageSelected);
        }
        this.idMessageSelected = idMessageSelected;
    }

    @Override
    public void onMessageRead(long idMessage) {
        // Persists the whole message list, which now includes the read flag set by the detail.
        MessageManager.getInstance().saveMessage(MessageManager.getInstance().getAllMessage());
        // Single-pane hands over to the activity's back handling to leave the detail; two-pane
        // refreshes the list in place.
        if(mFrameLayoutMessage == null) {
            getActivity().onBackPressed();
        }else{
            mLstMessageFragment.onMessageRead();
        }
    }

    /**
     * For entering animations, loads the resource so that Global.animationInProgress is true while
     * it runs. A nextAnim of 0 means no animation resource, so the superclass handles it. On
     * failure it falls back to the superclass, then to no animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Signale les animations d'entrée en cours via Global.animationInProgress
        try {
            if (enter && nextAnim != 0) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                animation.setAnimationListener(new Animation.AnimationListener() {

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
                return animation;
            }
            return super.onCreateAnimation(transit, enter, nextAnim);
        } catch (Exception pE) {
            LOG.error("erreur animation " + pE.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ignore) {
                return null;
            }
        }
    }
}
