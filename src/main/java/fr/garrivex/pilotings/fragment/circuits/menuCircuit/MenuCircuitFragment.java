/*
 * Shows the modules from ModuleManager as a grid that the user walks like a tree. A module with
 * sub-modules replaces the grid with its children and is pushed onto mLstModuleSelected. A module
 * without sub-modules is handed to MainActivity.onModuleSelected. onBackPressed pops that path,
 * and onSpeechRecognized maps spoken keywords to module IDs and feeds them to onModulePressed. The
 * ModuleAdapter and GridClickListener are built on the same list and must always be given the same
 * new list through changeData, so a tapped position matches the displayed item. onCreateView only
 * finds views; mAct, the adapter and any module queued by setModuleSelected are set up later in
 * onActivityCreated, in that order.
 */
package fr.garrivex.pilotings.fragment.circuits.menuCircuit;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.activity.SoundAndLightPopUpActivity;
import fr.garrivex.pilotings.adapter.GridClickListener;
import fr.garrivex.pilotings.adapter.ModuleAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.PauseFragment;
import fr.garrivex.pilotings.fragment.option.about.InfoFragment;
import fr.garrivex.pilotings.fragment.option.infomobile.InfoSysteme;
import fr.garrivex.pilotings.fragment.option.param.MainParamFragment;
import fr.garrivex.pilotings.fragment.pav.StatisticFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment principal permettant la sélection de circuit et activité
 */
public class MenuCircuitFragment extends FragmentAdapter
        implements GridClickListener.GridClickListenerCallback,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Used only to log exceptions caught in onSpeechRecognized and onBackPressed.
     */
    protected Logger LOG = LoggerFactory.getLogger(MenuCircuitFragment.class);

    // DATA
    private List<Module> mLstModuleElement;
    /**
     * Path from the root: index 0 is the top-level module chosen and the last entry is the module
     * whose children are shown. An empty list means the root list is displayed.
     */
    private List<Module> mLstModuleSelected; // liste des modules parcourus
    /**
     * Set by setModuleSelected before the view exists and used once in onActivityCreated, then
     * reset to null.
     */
    private Module mModuleToSelect = null;

    // ELEMENTS DE LA VUE
    private MainActivity mAct;
    private GridView mElementGrid;
    private LinearLayout linearLayoutModule;
    private ImageView imageViewLogoModule;


    // ADAPTER
    private ModuleAdapter mModuleAdapter;
    /**
     * Built with the same list as mModuleAdapter; every list change updates both, or taps would
     * resolve against a stale list.
     */
    private GridClickListener mGridClickListener;

    // MENU
    private MenuItem mGoToParam;
    private MenuItem mGoToAbout;
    private MenuItem mGoToInfoMobile;
    private MenuItem mGoToHelp;
    private MenuItem mGoToSendComment;
    /**
     * Both buttons are made visible and wired only for theme ID 1; other themes keep the layout's
     * own visibility.
     */
    private ImageView menuBtn;
    private ImageView pauseBtn;


    /**
     * Method pour changer la liste des modules, relance l'affichage
     */
    public void notifyDataChange() {
        // Shows the root list again and clears mLstModuleSelected, so the path stack is reset.
        createListModule();
        mModuleAdapter.changeData(mLstModuleElement);
        mGridClickListener.changeData(mLstModuleElement);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // The two layouts must both provide the ids looked up below, since the same findViewById
        // calls run for either.
        if (Global.getIsPilotingSmartphone())
            v = inflater.inflate(R.layout.pil_fragment_module, container, false);
        else
            v = inflater.inflate(R.layout.fragment_module, container, false);

        mElementGrid = (GridView) v.findViewById(R.id.gridView);

        linearLayoutModule = (LinearLayout) v.findViewById(R.id.linearLayoutModule);
        imageViewLogoModule = (ImageView) v.findViewById(R.id.imageViewLogoModule);
        menuBtn=(ImageView)v.findViewById(R.id.imageViewMenu);
        pauseBtn=(ImageView)v.findViewById(R.id.imageViewPause);

        // Only theme ID 1 shows the logo, the drawer button and the pause button; any other ID
        // leaves the views as inflated.
        switch (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID()) {
            case 1 : {
                imageViewLogoModule.setVisibility(View.VISIBLE);
                // Declared final so the click listeners below can capture them.
                final DrawerLayout drawer = (DrawerLayout) v.findViewById(R.id.drawer_layout);
                final NavigationView navigationView = (NavigationView) v.findViewById(R.id.nav_view);
                linearLayoutModule.setBackgroundResource(R.drawable.back_main);
                menuBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.VISIBLE);

                menuBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawer.openDrawer(navigationView);
                    }
                });

                pauseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mAct is read only when the button is clicked; it is assigned in
                        // onActivityCreated, which runs after onCreateView.
                        mAct.createParamFragment(PauseFragment.class);
                    }
                });

                // The drawer uses this inline listener, not the fragment's own
                // onNavigationItemSelected, which only returns true.
                navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.nav_luminosity_layout) {
                            showPopUpSoundAndLight();
                        } else if (id == R.id.nav_info_layout) {
                            mAct.createParamFragment(InfoSysteme.class);
                        } else if (id == R.id.nav_params_layout) {
                            mAct.createParamFragment(MainParamFragment.class);
                        } else if (id == R.id.nav_apropos_layout) {
                            mAct.createParamFragment(InfoFragment.class);
                        }
                        // Closes the drawer found through the activity, not the captured one, and
                        // returns true so the item counts as handled.
                        DrawerLayout drawer = mAct.findViewById(R.id.drawer_layout);
                        drawer.closeDrawer(GravityCompat.START);
                        return true;
                    }
                });
                break;
            }
            default: {
                break;
            }
        }

        return v;
    }

    private void showPopUpSoundAndLight() {
        // Sound and light settings open in a separate activity rather than as a fragment of
        // MainActivity.
        Intent intent = new Intent(getContext(), SoundAndLightPopUpActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every later use of mAct, including the button listeners set in onCreateView, depends on
        // this assignment.
        mAct = (MainActivity) getActivity();

        mAct.getSupportActionBar().setTitle("  " + TextManager.getInstance().convert("Accueil"));
        mAct.getSupportActionBar().setDisplayShowHomeEnabled(true);

        // This icon is overwritten by the switch below, so the switch decides the final action bar
        // icon.
        if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING || DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            mAct.getSupportActionBar().setIcon(R.drawable.logo_piloting);
        } else {
            mAct.getSupportActionBar().setIcon(R.drawable.logo_garrivex);
        }

        DeviceConfigHelper.getInstance().getAppIconAndNameThemeID();
        mAct.getSupportActionBar().setTitle("  " + TextManager.getInstance().convert("Accueil"));
        mAct.getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Theme 1 gets the action bar logo and background, theme 2 only the logo, theme 3 no icon,
        // and any other ID the default logo.
        switch (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID()) {
            case 1 : {
                mAct.getSupportActionBar().setIcon(R.drawable.logo_actionbar);
                mAct.getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_actionbar_icon));
                break;
            }
            case 2 : {
                mAct.getSupportActionBar().setIcon(R.drawable.logo_actionbar);
                break;
            }
            case 3 : {
                mAct.getSupportActionBar().setIcon(null);
                break;
            }
            default: {
                mAct.getSupportActionBar().setIcon(R.drawable.logo_garrivex);
                break;
            }
        }

        // Must run before the pending selection below, because onModulePressed uses the adapter
        // and click listener created here.
        setModule();


        setHasOptionsMenu(true);

        // Reset after use so another onActivityCreated on this instance does not select the module
        // again.
        if (mModuleToSelect != null) {
            onModulePressed(mModuleToSelect);
            mModuleToSelect = null;
        }

        Global.tmpValues.remove("stepArray");   // Réinitialise la position du tableau d'étapes
    }

    /**
     * Method for adapter, attribut
     */
    private void setModule() {

        createListModule();

        // Columns are set only when the activity requests a landscape orientation. For example, 9
        // modules give 3 columns, 10 give 5, 15 give 3 because 3 is tested first, and 7 give 4.
        // The count is not recomputed when the list later changes.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            if (mLstModuleElement.size() % 3 == 0)
                mElementGrid.setNumColumns(3);
            else if (mLstModuleElement.size() % 5 == 0)
                mElementGrid.setNumColumns(5);
            else
                mElementGrid.setNumColumns(4);
        }

        // Adapter and click listener share the initial root list.
        mModuleAdapter = new ModuleAdapter(getActivity(), mLstModuleElement);
        mElementGrid.setAdapter(mModuleAdapter);
        mGridClickListener = new GridClickListener(getActivity(), mLstModuleElement, this);
        mElementGrid.setOnItemClickListener(mGridClickListener);
    }

    /**
     * Creation et remplissage de la liste des modules de départ
     */
    private void createListModule() {
        mLstModuleElement = ModuleManager.getInstance().getAllModule();
        // The path is created once and emptied at each later reload of the root list.
        if (mLstModuleSelected == null)
            mLstModuleSelected = new ArrayList<>();
        else
            mLstModuleSelected.clear();
    }

    @Override
    public void onSpeechRecognized(ArrayList<String> words) {
        // Any exception ends recognition and is logged, with no toast.
        try {
            // Each word is a separate recognition candidate. The first candidate that matches a
            // keyword is handled, and the break below stops the loop. Candidates that match
            // nothing fall to continue. Words are lower-cased before the contains checks.
            for (String item : words) {
                item = item.toLowerCase();
                // Branch order decides conflicts. For example, "message anomalie" opens module 10,
                // because the anomaly test runs before the message test.
                if (item.contains(TextManager.getInstance().convert("tournée")) || (item.contains(TextManager.getInstance().convert("prise")) && item.contains(TextManager.getInstance().convert("service")))) {
                    LibUtils.showToast(getContext(), item, Toast.LENGTH_SHORT);
                    Module mModule = ModuleManager.getInstance().getModuleOfId(15);
                    if (mModule != null) {
                        onModulePressed(mModule);
                    }
                } else if (item.contains(TextManager.getInstance().convert("anomalie")) || item.contains(TextManager.getInstance().convert("incident"))) {
                    LibUtils.showToast(getContext(), item, Toast.LENGTH_SHORT);
                    Module mModule = ModuleManager.getInstance().getModuleOfId(10);
                    if (mModule != null) {
                        onModulePressed(mModule);
                    }
                } else if (item.contains(TextManager.getInstance().convert("message"))) {
                    LibUtils.showToast(getContext(), item, Toast.LENGTH_SHORT);
                    Module mModule = ModuleManager.getInstance().getModuleOfId(6);
                    if (mModule != null) {
                        onModulePressed(mModule);
                    }
                } else if (item.contains(TextManager.getInstance().convert("guidage")) || item.contains(TextManager.getInstance().convert("aller vers"))) {
                    LibUtils.showToast(getContext(), item, Toast.LENGTH_SHORT);
                    Module mModule = ModuleManager.getInstance().getModuleOfId(2);
                    if (mModule != null) {
                        onModulePressed(mModule);
                    }
                } else if (item.contains(TextManager.getInstance().convert("activité")) || (mLstModuleSelected.size() >= 1 && mLstModuleSelected.get(0).getID() == 16)) {
                    LibUtils.showToast(getContext(), item, Toast.LENGTH_SHORT);
                    Module mModule = ModuleManager.getInstance().getModuleOfId(16);
                    // Keeps module 16 only when the path does not already start with it. Inside 16
                    // it becomes null, so 16 is not entered again.
                    if (!(mLstModuleSelected.size() >= 1) || mLstModuleSelected.get(0).getID() != 16) {
                    } else {
                        mModule = null;
                    }
                    // A sub-activity keyword overrides the choice. For example, at the root
                    // "activité livraison" presses module 19 directly. Inside 16, a word with no
                    // keyword leaves mModule null, so nothing is pressed, although the toast is
                    // shown and the loop still ends.
                    if (item.contains(TextManager.getInstance().convert("chargement"))) {
                        LibUtils.showToast(getContext(), item, Toast.LENGTH_SHORT);
                        mModule = ModuleManager.getInstance().getModuleOfId(18);
                    } else if (item.contains(TextManager.getInstance().convert("livraison"))) {
                        LibUtils.showToast(getContext(), item, Toast.LENGTH_SHORT);
                        mModule = ModuleManager.getInstance().getModuleOfId(19);
                    } else if (item.contains(TextManager.getInstance().convert("attente"))) {
                        LibUtils.showToast(getContext(), item, Toast.LENGTH_SHORT);
                        mModule = ModuleManager.getInstance().getModuleOfId(17);
                    }
                    if (mModule != null) {
                        onModulePressed(mModule);
                    }
                } else {
                    continue;
                }
                // Reached after any matching branch, so at most one candidate is acted on.
                break;
            }
        } catch (Exception e) {
            LOG.error("Exception onSpeechRecognized : " + e.getMessage());
        }
    }

    /**
     *
     * @param module le module à selectionner dans le menu
     * @return MenuCircuitFragment l'instance
     */
    public MenuCircuitFragment setModuleSelected(Module module) {
        // Only records the module; it takes effect in onActivityCreated. Returns this so the call
        // can be chained at creation.
        mModuleToSelect = module;
        return this;
    }

    @Override
    public void onModulePressed(Module item) {
        // A module whose sub-module list is null or empty is a leaf: it goes to the activity and
        // the path is left unchanged.
        if (item.getLstSSModule() == null || item.getLstSSModule().isEmpty()) {
            mAct.onModuleSelected(item);
        } else {
            // Faire action si c'est la gestion activité / sous activité
            if (!doSomethingWithThisModule(item)) {
                mLstModuleSelected.add(item);
                mLstModuleElement = item.getLstSSModule();

                mModuleAdapter.changeData(mLstModuleElement);
                mGridClickListener.changeData(mLstModuleElement);

                // The title is "Activités" at every depth below the root, whichever module was
                // opened.
                mAct.getSupportActionBar().setTitle(TextManager.getInstance().convert("Activités"));
            }
        }

    }

    /**
     * Method d'action qui sont faites sur certains modules
     *
     * @param module the module choosen
     * @return true if an action is done
     */
    private boolean doSomethingWithThisModule(Module module) {
        // Only module 16 with a current action activity is redirected; otherwise this returns
        // false and module 16 opens as an ordinary submenu.
        if (module.getID() == 16) {
            OT actionActivity = ActionActivityManager.getInstance().getActionActivity();
            if (actionActivity != null) {
                // The state picks the sub-module: a DateDC gives 18, otherwise a DateDL gives 19,
                // otherwise 17. If the wanted ID is absent from the sub-modules, nothing is
                // selected, but true is still returned, so the grid does not change.
                if (actionActivity.getDateDC() != null) {
                    Module moduleTmp = null;
                    for (Module subModule : module.getLstSSModule()) {
                        if (subModule.getID() == 18) {
                            moduleTmp = subModule;
                            break;
                        }
                    }
                    if (moduleTmp != null) {
                        mAct.onModuleSelected(moduleTmp);
                    }
                    return true;
                } else if (actionActivity.getDateDL() != null) {
                    Module moduleTmp = null;
                    for (Module subModule : module.getLstSSModule()) {
                        if (subModule.getID() == 19) {
                            moduleTmp = subModule;
                            break;
                        }
                    }
                    if (moduleTmp != null) {
                        mAct.onModuleSelected(moduleTmp);
                    }
                    return true;
                }

                Module moduleTmp = null;
                for (Module subModule : module.getLstSSModule()) {
                    if (subModule.getID() == 17) {
                        moduleTmp = subModule;
                        break;
                    }
                }
                if (moduleTmp != null) {
                    mAct.onModuleSelected(moduleTmp);
                }
                return true;
            }
        }
        return false;
    }

    // -- MENU OPTION
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Removes the navigate action if it is present; any exception from the removal is
            // ignored.
            menu.removeItem(R.id.action_navigate);
        } catch (Exception exc) { }

        inflater.inflate(R.menu.elt_param_and_co, menu);

        mGoToParam = menu.findItem(R.id.action_param);
        mGoToAbout = menu.findItem(R.id.action_about);
        mGoToHelp = menu.findItem(R.id.action_help);
        mGoToSendComment = menu.findItem(R.id.action_send_comment);
        mGoToInfoMobile = menu.findItem(R.id.action_info_systeme);

        // Titles are set from code through TextManager, so the inflated menu's own titles are
        // replaced.
        mGoToInfoMobile.setTitle(TextManager.getInstance().convert("Information systeme"));
        mGoToParam.setTitle(TextManager.getInstance().convert("Paramètres"));
        mGoToAbout.setTitle(TextManager.getInstance().convert("A propos"));
        mGoToHelp.setTitle(TextManager.getInstance().convert("Aide"));
        mGoToSendComment.setTitle(TextManager.getInstance().convert("Envoyer un commentaire"));

        // Masque les boutons aide et envoyer un commentaire
        mGoToHelp.setVisible(false);
        mGoToSendComment.setVisible(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean behaveAsTreated = true;
        // The statistics case works only if some menu in the activity supplies action_statistic;
        // elt_param_and_co is not shown to contain it.
        switch (item.getItemId()) {

            case R.id.action_about:
                mAct.createParamFragment(InfoFragment.class);
                break;
            case R.id.action_param:
                mAct.createParamFragment(MainParamFragment.class);
                break;
            case R.id.action_help:
                LibUtils.showToast(mAct, "Not Yet", Toast.LENGTH_SHORT);
                break;
            case R.id.action_statistic:
                mAct.createParamFragment(StatisticFragment.class);
                break;
            case R.id.action_send_comment:
                LibUtils.showToast(mAct, "Not Yet", Toast.LENGTH_SHORT);
                break;
            case R.id.action_info_systeme:
                mAct.createParamFragment(InfoSysteme.class);
                break;
            default:
                behaveAsTreated = false;
                break;
        }
        // For a recognized id the action runs and false is returned. For any other id the
        // superclass result is returned.
        return !behaveAsTreated && super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onBackPressed() {
        try {
            // Returns false at the root so the caller can apply its own back handling.
            if (mLstModuleSelected == null)
                return false;

            if (mLstModuleSelected.isEmpty())
                return false;

            // Nous ne sommes pas à la racine
            Module parentModule = null;

            // One level deep goes back to the root list. Deeper, the second-to-last entry is the
            // parent: path [A, B] shows B's children, and back pops B and shows A's children
            // again.
            if (mLstModuleSelected.size() == 1) {
                // On retire la selection
                mLstModuleSelected.remove(0);
                mLstModuleElement = ModuleManager.getInstance().getAllModule();
            } else {
                parentModule = mLstModuleSelected.get(mLstModuleSelected.size() - 2);
                // On retire la selection
                mLstModuleSelected.remove(mLstModuleSelected.size() - 1);
                mLstModuleElement = parentModule.getLstSSModule();
            }

            mModuleAdapter.changeData(mLstModuleElement);
            mGridClickListener.changeData(mLstModuleElement);

            // The title is reset to "Accueil" even when the new level is still inside a submenu.
            mAct.getSupportActionBar().setTitle(TextManager.getInstance().convert("Accueil"));


            return true;
        } catch (Exception e) {
            // Any exception is logged and reported as not handled.
            LOG.error("Exception onBackPressed : " + e.getMessage());
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In smartphone mode the action bar is hidden while this fragment is resumed and shown
        // again in onStop.
        if(Global.getIsPilotingSmartphone()) ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(Global.getIsPilotingSmartphone())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Not the drawer's listener, which is set inline in onCreateView; this one marks every item as
     * handled without acting.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return true;
    }
}
