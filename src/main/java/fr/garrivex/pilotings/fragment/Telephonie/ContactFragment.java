/*
 * Shows the client's contacts and lets the user call the selected one, in either a single-pane or
 * a two-pane layout depending on whether the inflated layout contains the frameLayoutMission
 * frame. It hosts a LstContactFragment and registers itself as that list's callback. It reacts to
 * each selection by looking the contact up in ContactManager and passing it to a
 * ShowContactFragment. In single-pane mode the detail replaces the list in the same frame, and
 * mCurrentFragmentSet records which of the two is showing so that onBackPressed can slide back to
 * the list. The pane state and the selected contact's ID survive recreation through the saved
 * bundle, and the Appeler button dials the selected contact's main number.
 */
package fr.garrivex.pilotings.fragment.Telephonie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

/*
 * Fragment listant les différents contacts du client (tel, photo, mail, …)
 * Un onclick sur un contact appelle le fragment ShowContactFragment
 */

public class ContactFragment extends FragmentAdapter implements LstContactFragment.LstContactCallback {
    public final static String KEY_SELECTED_CONTACT_ID = "SELECTED_CONTACT_ID";

    private Logger LOG = LoggerFactory.getLogger(ContactFragment.class);

    /**
     * Bundle keys for the pane state and the selected contact's ID, written by onSaveInstanceState
     * and read back in onActivityCreated.
     */
    private final static String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    private final static String SELECTED_CONTACT = "selectedContact";

    private FrameLayout mFrameLayoutLstContact = null;
    private FrameLayout mFrameLayoutContact = null;
    private int mCurrentFragmentSet = 0;
    private LstContactFragment mLstContactFragment = null;
    private ShowContactFragment mShowContactFragment = null;
    /**
     * Contact whose number the call button dials; it stays null until a selection resolves through
     * ContactManager.
     */
    private Contact mContactSelected;
    private Button mButtonStart;
    /**
     * True when the inflated layout holds the second frame, so it follows the layout resource
     * rather than a check of the real screen orientation.
     */
    private boolean isLandscape = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_contact, container, false);
        // frameLayoutListMission holds the list in both modes and, in single-pane mode, the
        // contact detail as well; frameLayoutMission exists only in the two-pane layout.
        mFrameLayoutLstContact = (FrameLayout) view.findViewById(R.id.frameLayoutListMission);
        mFrameLayoutContact = (FrameLayout) view.findViewById(R.id.frameLayoutMission);
        if (mFrameLayoutContact == null) {
            isLandscape = false;
        } else {
            isLandscape = true;
        }
        mButtonStart = (Button) view.findViewById(R.id.buttonStart);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setLogoAndTitleBarState(TextManager.getInstance().convert("Contacts"), true);

        // 0 = contact list shown, 1 = contact detail shown in the list frame
        mCurrentFragmentSet = 0;
        // On recreation the child fragments are looked up in the bundle under their class names,
        // and a missing or non-positive saved ID leaves no contact selected.
        if (savedInstanceState != null) {
            mLstContactFragment = (LstContactFragment) getChildFragmentManager().getFragment(savedInstanceState, LstContactFragment.class.getName());
            mShowContactFragment = (ShowContactFragment) getChildFragmentManager().getFragment(savedInstanceState, ShowContactFragment.class.getName());
            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);

            int nIdContact = savedInstanceState.getInt(SELECTED_CONTACT, -1);
            if (nIdContact > 0) {
                mContactSelected = ContactManager.getInstance().getContactOfID(nIdContact);
            }
        }

        // A new list is made if none was restored or if the detail was showing in single pane, and
        // the state is reset to 0, so the recreated screen opens on the list: a saved set of 1
        // gives a new list and a set of 0.
        if ((mLstContactFragment == null) || (mCurrentFragmentSet == 1)) {
            mLstContactFragment = new LstContactFragment();
            mCurrentFragmentSet = 0;
        }
        // addOneParent ignores a callback it already holds, so a restored list does not get a
        // second registration; onBackPressed removes it again.
        mLstContactFragment.addOneParent(this);
        if (mShowContactFragment == null) {
            mShowContactFragment = new ShowContactFragment();
        }
        // Both branches use replace rather than add, so a restored child already in the frame is
        // swapped out instead of stacked under the new one.
        if (mFrameLayoutContact == null) {
            // Normal screen size.
            // Show lstContact in portrait mode.
            getChildFragmentManager().beginTransaction().
                    replace(R.id.frameLayoutListMission, mLstContactFragment, mLstContactFragment.getTagForManager()).
                    commit();
        } else {
            // Tablet size / Landscape view.
            // Show lstContact and showContact side by side.
            getChildFragmentManager().beginTransaction().
                    replace(R.id.frameLayoutListMission, mLstContactFragment, mLstContactFragment.getTagForManager()).
                    commit();
            getChildFragmentManager().beginTransaction().
                    replace(R.id.frameLayoutMission, mShowContactFragment, mShowContactFragment.getTagForManager()).
                    commit();
            // In two-pane mode the restored contact, else the first contact, is preselected by its
            // ID. With no contacts, the call button stays disabled.
            if (mContactSelected != null) {
                onContactSelected(mContactSelected.getID());// Keep the restored selection.
            } else if (ContactManager.getInstance().getAllContact() != null && !ContactManager.getInstance().getAllContact().isEmpty()) {
                onContactSelected(ContactManager.getInstance().getAllContact().get(0).getID());// Select the first contact of the list.
                mButtonStart.setEnabled(true);
            } else {
                mButtonStart.setEnabled(false);
            }
        }
        mButtonStart.setText(TextManager.getInstance().convert("Appeler"));

        // The handler reads mContactSelected when the button is clicked, so it dials whichever
        // contact was selected last.
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchContactCall();
            }
        });

        // Single-pane layout: the call button stays hidden until a contact is shown.
        if (mFrameLayoutContact == null) {
            mButtonStart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dials the selected contact's main number through LibUtils; a null or empty number does
     * nothing, and the mobile number is not used here.
     */
    private void launchContactCall() {
        // Get the current number for the client (contact)
        if (mContactSelected.getTel() != null && !mContactSelected.getTel().isEmpty()) {
            String phoneNumber = mContactSelected.getTel();
            LibUtils.launchCallToPhone((MainActivity) getActivity(), phoneNumber);
        }
    }

    /**
     * Saves only the pane state and the contact ID, not the contact itself, and onActivityCreated
     * looks the contact up again by that ID. Any exception while saving is logged and swallowed,
     * so it never leaves this callback.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
            if (mContactSelected != null) {
                outState.putInt(SELECTED_CONTACT, mContactSelected.getID());
            }
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    /**
     * @return true si on souhaite bloquer la propagation, false sinon
     */
    @Override
    public boolean onBackPressed() {
        // In two-pane mode the detail is told about the back press, this fragment unregisters from
        // the list, both children are removed while an activity is attached, and false lets the
        // back press carry on to the host.
        if (isLandscape) {
            mShowContactFragment.onBackPressed();
            mLstContactFragment.removeOneParent(this);
            if (getActivity() != null) {
                getChildFragmentManager().beginTransaction().
                        remove(mShowContactFragment).
                        remove(mLstContactFragment).
                        commit();
            }
            return false;
        } else {
            // In single pane with the detail showing, the list slides back into the shared frame,
            // the call button is hidden and true consumes the back press; with the list already
            // showing, the fragment unregisters and returns false.
            if (mCurrentFragmentSet == 1) {
                mShowContactFragment.onBackPressed();
                getChildFragmentManager().
                        beginTransaction().
                        setCustomAnimations(
                                android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right
                        ).
                        replace(R.id.frameLayoutListMission, mLstContactFragment, mLstContactFragment.getTagForManager())
                        .commit();
                mCurrentFragmentSet = 0;
                mButtonStart.setVisibility(View.INVISIBLE);
                return true;
            } else {
                mLstContactFragment.removeOneParent(this);
                return false;
            }
        }
    }

    /**
     * Chooses the screen that back navigation returns to. It is the map navigation screen when the
     * current mission's type ID matches the CitiPAV mission type; otherwise the choice depends on
     * whether the selected navigation controller has an active circuit. Any exception, such as a
     * failed type lookup, falls back to the base class's choice.
     */
    @Override
    public Class<?> whoIsPrevious() {
        try {

            if ((MissionController.getManager().getCurrentMission() != null) &&
                    (MissionController.getManager().getCurrentMission().getIdTypeMission().equals(String.valueOf(TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV").getTypeMissionID())))) {
                return UniversalCartoNavigationFragment.class;
            }

            if (CircuitManager.getInstance(
                    UniversalNavigationManager.getInstance().getSelectedController()
            ).getActualCircuit() != null) {
                // With an active circuit, a FromWhere argument of 12 returns to
                // IdentificationNBabStandaloneFragment; a missing argument reads as -1 and leads
                // to the map screen.
                if (this.getArguments() != null) {
                    if (this.getArguments().getInt("FromWhere", -1) == 12) {
                        return IdentificationNBabStandaloneFragment.class;
                    }
                }
                return UniversalCartoNavigationFragment.class;
            } else {
                return super.whoIsPrevious();
            }

        } catch (Exception e) {
            LOG.error("Error whoIsPrevious : " + e.getLocalizedMessage());
            return super.whoIsPrevious();
        }
    }// whoIsPrevious

    /**
     * Called by the list with a contact ID. In single pane the detail fragment is reused only when
     * it is already attached to the list frame, since getId returns the container ID once added;
     * otherwise a new one is made. The detail then slides in over the list and the state becomes
     * 1.
     */
    @Override
    public void onContactSelected(int nIdContact) {
        if (mFrameLayoutContact == null) {
            mButtonStart.setVisibility(View.VISIBLE);
            if (mShowContactFragment.getId() != (R.id.frameLayoutListMission)) {
                mShowContactFragment = new ShowContactFragment();
            }
            getChildFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).
                    replace(R.id.frameLayoutListMission, mShowContactFragment, mShowContactFragment.getTagForManager())
                    .commit();
            mCurrentFragmentSet = 1;
        }
        // Whatever the lookup returns, null included, is handed to the detail fragment, and the
        // call button is enabled only for a non-null contact.
        mContactSelected = ContactManager.getInstance().getContactOfID(nIdContact);
        mShowContactFragment.setContact(mContactSelected);

        if (mContactSelected != null) {
            mButtonStart.setEnabled(true);
        } else {
            mButtonStart.setEnabled(false);
        }
    }

    /**
     * Wraps entering animations so that Global.animationInProgress is true from the animation's
     * start until its end; exit transitions and a zero resource go straight to the base class.
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation animation;
        try {

            if (enter && (nextAnim != 0)) {
                animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }

                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }

                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }
                });

            } else {
                animation = super.onCreateAnimation(transit, enter, nextAnim);
            }

            return animation;

        } catch (Exception ex) {
            // If loading or wiring fails, the base class animation is tried, and a second failure
            // returns null, meaning no custom animation.
            LOG.error("erreur animation " + ex.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ex2) {
                return null;
            }
        }
    }
}//class
