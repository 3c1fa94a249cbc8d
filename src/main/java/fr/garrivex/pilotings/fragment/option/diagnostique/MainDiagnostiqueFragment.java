/*
 * Hosts a list of diagnostic options and the screen for the chosen option. When the layout holds
 * the frameLayoutDiagnostique container it uses two panes; otherwise both share one pane. The list
 * fragment reports a choice through onDiagnosticSelected. General diagnostics open at once, while
 * the weighing and Kelina entries first show a password dialog whose onPasswordValid callback
 * opens the screen. goToFragment swaps the chosen screen in, and in one pane it sets
 * mCurrentFragmentSet to 1 so that onBackPressed and onSaveInstanceState know the list is hidden.
 * Back restores the list in one pane, or otherwise unregisters this host from the list.
 */
package fr.garrivex.pilotings.fragment.option.diagnostique;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.option.appairageWifi.LstScanReseauxWifiFragment;
import fr.garrivex.pilotings.object.DiagnostiqueParam;

public class MainDiagnostiqueFragment extends FragmentAdapter implements LstDiagnostiqueFragment.LstDiagnostiqueCallback, DialogPassword.DialogPasswordCallback {

    private Logger LOG = LoggerFactory.getLogger(MainDiagnostiqueFragment.class);
    private FrameLayout mFrameLayoutLstDiagnostique = null;
    private FrameLayout mFrameLayoutParam = null;
    /**
     * Set to 0 while the list is shown and 1 while a diagnostic screen covers it in the shared
     * pane. Only the single-pane path in goToFragment ever sets 1.
     */
    private int mCurrentFragmentSet = 0;
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    private LstDiagnostiqueFragment mLstDiagnostiqueFragment = null;
    /**
     * Last screen opened through goToFragment. It receives a back press before a new screen
     * replaces it and whenever this host handles back.
     */
    private FragmentAdapter mSecondFragment = null;
    private AppCompatActivity mAct;
    /**
     * Records which protected option asked for the password, for onPasswordValid to read. It is -1
     * until a protected option is picked.
     */
    private int mSelectedDiagOption = -1;
    private DialogPassword mDialogPassword;


    /**
     * These IDs are compared with DiagnostiqueParam.getID() in onDiagnostiqueSelected.
     * DIAGNOSTIQUE_RFID matches no branch there, so picking it opens nothing.
     */
    public final static int DIAGNOSTIQUE_GENERAL = 0;
    public final static int DIAGNOSTIQUE_PESEE = 1;
    public final static int DIAGNOSTIQUE_RFID = 2;
    public final static int DIAGNOSTIQUE_KELINA = 3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout may lack the second container. The other methods treat a null mFrameLayoutParam
        // as the single-pane layout.
        View v = inflater.inflate(R.layout.fragment_diagnostique, container, false);
        mFrameLayoutLstDiagnostique = (FrameLayout) v.findViewById(R.id.frameLayoutLisDiagnostiqueOption);
        mFrameLayoutParam = (FrameLayout) v.findViewById(R.id.frameLayoutDiagnostique);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (AppCompatActivity) getActivity();
        // Reset before the restore so a first creation always starts on the list.
        mCurrentFragmentSet = 0;
        if (savedInstanceState != null) {
            // Reads back the fragments stored under the keys used in onSaveInstanceState. Either
            // may come back null, since a single pane saves only one of them.
            mLstDiagnostiqueFragment = (LstDiagnostiqueFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, LstDiagnostiqueFragment.class.getName());
            mSecondFragment = (FragmentAdapter) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "testFragmentAdapter2");
            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
        }

        // A fresh list is built when none was restored, or when the saved state was the diagnostic
        // screen, because in that case the list itself was not saved.
        if (mLstDiagnostiqueFragment == null || mCurrentFragmentSet == 1) {
            mLstDiagnostiqueFragment = new LstDiagnostiqueFragment();
        }
        // Done on every creation because onBackPressed unregisters this host, and selections reach
        // onDiagnostiqueSelected only while it is registered.
        mLstDiagnostiqueFragment.addOneParent(this);
        // On a restore the fragment manager already holds the fragments, so the transactions run
        // only on a first creation.
        if (savedInstanceState == null) {
            if (mFrameLayoutParam == null) {
                // Auto-selection is turned off only in the single-pane layout.
                mLstDiagnostiqueFragment.setNeedToAutoSelectTournee(false);
            }
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutLisDiagnostiqueOption, mLstDiagnostiqueFragment, mLstDiagnostiqueFragment.getTagForManager()).commit();

            if (mFrameLayoutParam != null && mSecondFragment != null) {
                // le second fragment est ouvert directement car il s'agit d'une tablette
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left)
                        .replace(R.id.frameLayoutDiagnostique, mSecondFragment, mSecondFragment.getTagForManager()).commit();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Two panes, or a single pane showing the list, save the list. A single pane saves the
            // diagnostic screen only while it is the visible one. The state flag is saved in both
            // cases, and any failure is logged rather than thrown, which can leave the bundle
            // partly filled.
            if (mFrameLayoutParam != null || mCurrentFragmentSet == 0)
                getActivity().getSupportFragmentManager().putFragment(outState, LstDiagnostiqueFragment.class.getName(), mLstDiagnostiqueFragment);
            else if (mCurrentFragmentSet == 1) {
                getActivity().getSupportFragmentManager().putFragment(outState, "testFragmentAdapter2", mSecondFragment);
            }
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }


    @Override
    public boolean onBackPressed() {
        // The open screen hears of the back press first, but its return value is ignored here.
        if (mSecondFragment != null)
            mSecondFragment.onBackPressed();

        // With two panes the list stays visible, so the host only unregisters and returns false to
        // leave the back press unhandled.
        if (mFrameLayoutParam != null) {
            mCurrentFragmentSet = 0;
            mLstDiagnostiqueFragment.removeOneParent(this);
            return false;

        } else if (mCurrentFragmentSet == 1) {
            // With one pane and a screen shown, the list is put back with auto-selection off, and
            // true marks the press as handled.
            mLstDiagnostiqueFragment.setNeedToAutoSelectTournee(false);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.frameLayoutLisDiagnostiqueOption, mLstDiagnostiqueFragment, mLstDiagnostiqueFragment.getTagForManager()).commit();
            mCurrentFragmentSet = 0;
            return true;
        } else {
            mLstDiagnostiqueFragment.removeOneParent(this);
            return false;
        }
    }

    @Override
    public void onDiagnostiqueSelected(DiagnostiqueParam diagnostique) {
        // The previous screen gets a back press before any new choice, including a protected one
        // whose password is still to be entered.
        if (mSecondFragment != null)
            mSecondFragment.onBackPressed();
        // Stays null for the password-protected options and for IDs without a branch, so the
        // goToFragment call below does nothing for them. The protected screens open later from
        // onPasswordValid.
        FragmentAdapter fragment = null;
        if (diagnostique.getID() == DIAGNOSTIQUE_GENERAL) {
            fragment = new DiagnostiqueGeneralFragment();
        } else if (diagnostique.getID() == DIAGNOSTIQUE_PESEE) {
            mSelectedDiagOption = DIAGNOSTIQUE_PESEE;
            // The dialog checks the entry against the device admin password and calls this host
            // back through onPasswordValid or onPasswordInValid.
            mDialogPassword = new DialogPassword(mAct, DeviceConfigHelper.getInstance().getAdminPassword(), this);
            mDialogPassword.show();
        } else if (diagnostique.getID() == DIAGNOSTIQUE_KELINA) {
            mSelectedDiagOption = DIAGNOSTIQUE_KELINA;
            mDialogPassword = new DialogPassword(mAct, DeviceConfigHelper.getInstance().getAdminPassword(), this);
            mDialogPassword.show();
        }

        goToFragment(fragment);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // Only an entering fragment with a custom animation gets a listener, which holds
            // Global.animationInProgress true from start to end. Other cases fall back to the
            // default, and if loading throws, the default is tried again; a second failure returns
            // null.
            if (enter && nextAnim != 0) {
                final Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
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
                return anim;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }

        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ee) {
                return null;
            }
        }
    }

    private void goToFragment(FragmentAdapter fragment) {
        // Null does nothing. With two panes the screen fills the right-hand container and the list
        // stays; with one pane the screen replaces the list and the state flag becomes 1.
        if (fragment != null) {
            mSecondFragment = fragment;


            if (mFrameLayoutParam != null) {
                // tablette
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left)
                        .replace(R.id.frameLayoutDiagnostique, fragment, fragment.getTagForManager()).commit();


            } else {

                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.frameLayoutLisDiagnostiqueOption, fragment, fragment.getTagForManager()).commit();
                mCurrentFragmentSet = 1;
            }

        }
    }


    @Override
    public void onPasswordValid(String pwd) {


        // The weighing choice opens DiagnostiquePeseeFragment and the Kelina choice opens the
        // Wi-Fi network scan list. With any other value of mSelectedDiagOption nothing opens.
        if(mSelectedDiagOption == DIAGNOSTIQUE_PESEE) {
            goToFragment(new DiagnostiquePeseeFragment());
        } else if(mSelectedDiagOption == DIAGNOSTIQUE_KELINA) {
            goToFragment(new LstScanReseauxWifiFragment());
        }


    }

    @Override
    public void onPasswordInValid(String pwd) {
        // A wrong password only shows a message. mSelectedDiagOption keeps its value until the
        // next protected choice.
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Mot de passe incorrect"), false);
    }


}
