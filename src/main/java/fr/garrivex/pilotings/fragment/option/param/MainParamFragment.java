/*
 * Hosts the settings area: a list of options and, beside it or in its place, the page for the
 * chosen option. The list fragment reports a choice through onParamOptionSelected, which builds
 * the matching page and swaps it into the right container. If the layout has a frameLayoutParam,
 * the page goes there and the list stays visible; otherwise the page replaces the list, and
 * mCurrentFragmentSet records that. onBackPressed undoes these steps in reverse: sub-configuration
 * first, then the single-pane page, then it hands control back to the host.
 */
package fr.garrivex.pilotings.fragment.option.param;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.acc.AccSettingFragment;
import fr.garrivex.pilotings.fragment.option.MapDownload.MapViewDownloadFragment;
import fr.garrivex.pilotings.fragment.option.appairageWifi.LstScanReseauxWifiFragment;
import fr.garrivex.pilotings.fragment.option.diagnostique.DiagnostiqueGeneralFragment;
import fr.garrivex.pilotings.fragment.option.diagnostique.DiagnostiquePeseeFragment;
import fr.garrivex.pilotings.lavar.config.ui.NbabConfigFragment;
import fr.garrivex.pilotings.manager.ParametersManager;
import fr.garrivex.pilotings.object.OptionParam;

public class MainParamFragment extends FragmentAdapter implements LstParamOptionFragment.LstParamOptionCallback
{
    private Logger                                LOG                           = LoggerFactory.getLogger(MainParamFragment.class);
    /**
     * Bundle key under which mCurrentFragmentSet survives process recreation.
     */
    private static final String                   CURRENT_FRAGMENT_SET          = "currentrfagmentset";

    private MainActivity                          mAct;

    private FrameLayout                           mFrameLayoutLstParamOption    = null;
    /**
     * Non-null only when the inflated layout has a separate page pane; every later branch uses
     * this null check to choose between two-pane and single-pane behaviour.
     */
    private FrameLayout                           mFrameLayoutParam             = null;

    /**
     * 0 means the option list occupies frameLayoutLisParamOption; 1 means a page has replaced it
     * there, which only happens in single-pane mode.
     */
    private int                                   mCurrentFragmentSet           = 0;
    private LstParamOptionFragment                mLstParamOptionFragment       = null;
    /**
     * The page currently shown for the selected option; it gets onBackPressed before being
     * replaced so it can let go of what it registered.
     */
    private FragmentAdapter                       mSecondFragment               = null;

    /**
     * Hidden while a sub-configuration sits in the child fragment manager; onBackPressed uses its
     * GONE state as the sign that one is open.
     */
    private ViewGroup                             mainConfigContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_parameters, container, false);
        mFrameLayoutLstParamOption = (FrameLayout) v.findViewById(R.id.frameLayoutLisParamOption);
        mFrameLayoutParam = (FrameLayout) v.findViewById(R.id.frameLayoutParam);
        this.mainConfigContainer = (ViewGroup) v.findViewById(R.id.mainConfigContainer);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Paramètres"), true);

        mCurrentFragmentSet = 0;
        // Si plantage de l'OS
        if (savedInstanceState != null)
        {
            // Restores through the activity's fragment manager, the same one the transactions
            // below use; the string keys must match those in onSaveInstanceState.
            mLstParamOptionFragment = (LstParamOptionFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, LstParamOptionFragment.class.getName());
            mSecondFragment = (FragmentAdapter) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "testFragmentAdapter2");
            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
        }

        // In state 1 the list was replaced, so it was not added when the state was saved and
        // cannot be restored; a fresh instance is built instead.
        if (mLstParamOptionFragment == null || mCurrentFragmentSet == 1)
        {
            mLstParamOptionFragment = new LstParamOptionFragment();
        }
        // Registers this fragment as the receiver of list selections; onBackPressed unregisters it
        // when it leaves the screen.
        mLstParamOptionFragment.addOneParent(this);

        // After a restore the fragment manager re-attaches the saved fragments itself, so
        // transactions run only on a fresh start.
        if (savedInstanceState == null)
        {
            mAct.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutLisParamOption, mLstParamOptionFragment, mLstParamOptionFragment.getTagForManager()).commit();

            if (mFrameLayoutParam != null)
            {
                if (mSecondFragment != null)
                {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutParam, mSecondFragment, mSecondFragment.getTagForManager()).commit();
                }
                else
                {
                    // In two-pane mode with no page yet, the first option is opened automatically,
                    // but only when its code is an empty string.
                    if (!ParametersManager.getInstance().getAllOptionParam().isEmpty() && ParametersManager.getInstance().getAllOptionParam().get(0).getCode().isEmpty())
                    {
                        onParamOptionSelected(ParametersManager.getInstance().getAllOptionParam().get(0));
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        try
        {
            // Only added fragments are stored; putFragment needs a fragment that is attached to
            // the manager.
            if (mLstParamOptionFragment != null && mLstParamOptionFragment.isAdded())
            {
                getActivity().getSupportFragmentManager().putFragment(outState, LstParamOptionFragment.class.getName(), mLstParamOptionFragment);
            }
            if (mSecondFragment != null && mSecondFragment.isAdded())
            {
                getActivity().getSupportFragmentManager().putFragment(outState, "testFragmentAdapter2", mSecondFragment);
            }

            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
        }
        catch (Exception e)
        {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    /**
     * Returns true when the press was handled here and false when the host should handle it.
     */
    @Override
    public boolean onBackPressed()
    {
        // Retour depuis une sous-configuration
        if (this.mainConfigContainer != null && this.mainConfigContainer.getVisibility() == View.GONE)
        {
            this.mainConfigContainer.setVisibility(View.VISIBLE);
            getChildFragmentManager().popBackStack();
            return true;
        }


        if (mSecondFragment != null)
        {
            // Lets the page release its resources before this screen goes away or returns to the
            // list.
            mSecondFragment.onBackPressed();
        }

        // In two-pane mode there is no page to pop, so the screen is left and the list callback is
        // dropped.
        if (mFrameLayoutParam != null)
        {
            mCurrentFragmentSet = 0;

            mLstParamOptionFragment.removeOneParent(this);
            return false;
        }

        // Single-pane page showing: the list is put back in its container with a rightward slide,
        // and the press is consumed.
        if (mCurrentFragmentSet == 1)
        {
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.frameLayoutLisParamOption, mLstParamOptionFragment, mLstParamOptionFragment.getTagForManager()).commit();
            mSecondFragment = null;
            mCurrentFragmentSet = 0;
            return true;
        }

        mLstParamOptionFragment.removeOneParent(this);
        return false;
    }

    // Callback de la liste des options de paramètre
    @Override
    public void onParamOptionSelected(OptionParam opParam)
    {
        FragmentAdapter mofa = null;
        // Maps option IDs to destinations. Most IDs build a page, while 109 and 113 act directly.
        // Any other ID shows a toast and changes nothing.
        if (opParam.getID() == 101)
        {
            mofa = new UserParamFragment();
        }
        else if (opParam.getID() == 102)
        {
            mofa = new AdminParamFragment();
        }
        else if (opParam.getID() == 103)
        {
            mofa = new SystemParamFragment();
        }
        else if (opParam.getID() == 108)
        {
            mofa = new MapViewDownloadFragment();
        }
        else if (opParam.getID() == 109)
        {
            // ouverture de la page config NBab
            Fragment nbabConfigFragment = new NbabConfigFragment();
            // Goes into the child fragment manager and returns before the page swap, so
            // mSecondFragment and mCurrentFragmentSet stay as they were.
            showSubConfigurations(nbabConfigFragment);
            return;
        }
        else if (opParam.getID() == 111)
        {
            mofa = new DiagnostiquePeseeFragment();
        }
        else if (opParam.getID() == 112)
        {
            mofa = new LstScanReseauxWifiFragment();
        }
        else if (opParam.getID() == 110)
        {
            mofa = new DiagnostiqueGeneralFragment();
        }
        else if (opParam.getID() == 113)
        {
            // Opens the system Bluetooth settings screen; mofa stays null, so the swap below is
            // skipped.
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
        else if (opParam.getID() == 114)
        {
            mofa = new AccSettingFragment();
        }
        else
        {
            LibUtils.showToast(mAct, TextManager.getInstance().convert("Option de paramétrage inconnu"), Toast.LENGTH_SHORT);
            return;
        }


        // Animation lors du changement de page
        if (mofa != null)
        {
            if (mSecondFragment != null)
            {
                // The page being replaced is told first, as on a back press, so it can undo its
                // registrations.
                mSecondFragment.onBackPressed();
            }
            mSecondFragment = mofa;
            if (mFrameLayoutParam != null)
            {
                // tablette
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutParam, mofa, mofa.getTagForManager()).commit();
            }
            else
            {
                // smartphone
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.frameLayoutLisParamOption, mofa, mofa.getTagForManager()).commit();
                // Marks that the list has been replaced, so the next back press restores it.
                mCurrentFragmentSet = 1;
            }
        }
    }
    /**
     * Hides the main settings area and shows the given fragment in subConfigContainer on the child
     * back stack under "sub_config"; onBackPressed reverses both steps.
     */
    private void showSubConfigurations(Fragment fragment)
    {
        mainConfigContainer.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().replace(R.id.subConfigContainer, fragment).addToBackStack("sub_config").commit();
    }
}
