/*
 * Shows the app's modules as a grid on the home screen and lets the user drill into sub-modules,
 * by touch or by voice, with the back key stepping out again. setModule builds the grid from
 * ModuleManager, and onModulePressed either swaps the grid to a module's sub-modules or hands a
 * leaf module to MainActivity. The two lists mLstModuleElement and mLstModuleSelected are shared
 * state: the first is what the grid shows, the second is a stack of the modules entered so far.
 * onBackPressed pops that stack, and the adapter and click listener are updated together each time
 * the list changes.
 */
package fr.garrivex.pilotings.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.activity.SoundAndLightPopUpActivity;
import fr.garrivex.pilotings.adapter.GridClickListener;
import fr.garrivex.pilotings.adapter.ModuleAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.acc.AccSettingFragment;
import fr.garrivex.pilotings.fragment.option.about.InfoFragment;
import fr.garrivex.pilotings.fragment.option.infomobile.InfoSysteme;
import fr.garrivex.pilotings.fragment.option.param.MainParamFragment;
import fr.garrivex.pilotings.fragment.pav.StatisticFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleFragment extends FragmentAdapter implements GridClickListener.GridClickListenerCallback, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Instance logger, one per fragment object.
     */
    protected Logger LOG = LoggerFactory.getLogger(ModuleFragment.class);
    private GridView mElementGrid;
    private MainActivity mAct;
    private GridClickListener mGridClickListener;
    /**
     * mLstModuleElement is the list the grid currently shows. mLstModuleSelected is a stack of
     * entered modules, with index 0 the first module chosen from the top level and the last index
     * the module being shown.
     */
    private List<Module> mLstModuleElement, mLstModuleSelected;
    private ModuleAdapter mModuleAdapter;
    private ViewGroup actionsViewContainer;
    private LinearLayout linearLayoutModule;
    private ImageView imageViewLogoModule;
    private ImageView menuBtn;
    private ImageView pauseBtn;

    /**
     * Overflow menu items, looked up and retitled in onCreateOptionsMenu.
     */
    private MenuItem mGoToParam, mGoToBluetooth, mGoToInfoMobile, mGoToAccSetting, mGoToAbout, mGoToHelp, mGoToSendComment;
    // Module to open once the activity has been created
    private Module mModuleToSelect = null;


    /**
     * Reloads the top-level module list into the grid, adapter and click listener. It needs
     * setModule to have run first, since it uses the adapter and listener that setModule creates.
     * The selection stack is kept as it is.
     */
    public void notifyDataChange() {
        createListModule();
        mModuleAdapter.changeData(mLstModuleElement);
        changeTextColorModuleAdapter();
        mGridClickListener.changeData(mLstModuleElement);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View toRet;
        // The piloting-smartphone layout and the default layout must both define the ids looked up
        // below.
        if (Global.getIsPilotingSmartphone())
            toRet = inflater.inflate(R.layout.pil_fragment_module, container, false);
        else
            toRet = inflater.inflate(R.layout.fragment_module, container, false);

        // Kept hidden until onResume makes it visible.
        toRet.setVisibility(View.GONE);
        mElementGrid = (GridView) toRet.findViewById(R.id.gridView);
        linearLayoutModule = (LinearLayout) toRet.findViewById(R.id.linearLayoutModule);
        imageViewLogoModule = (ImageView) toRet.findViewById(R.id.imageViewLogoModule);
        menuBtn = (ImageView) toRet.findViewById(R.id.imageViewMenu);
        pauseBtn = (ImageView) toRet.findViewById(R.id.imageViewPause);
        actionsViewContainer = (ViewGroup) toRet.findViewById(R.id.layoutSubmoduleActionsContainer);

        // Only the piloting theme gets the logo, the menu and pause buttons and the drawer wiring.
        // Under other themes these views keep their layout defaults and no drawer listener is set.
        if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
            imageViewLogoModule.setVisibility(View.VISIBLE);
            DrawerLayout drawer = (DrawerLayout) toRet.findViewById(R.id.drawer_layout);
            NavigationView navigationView = (NavigationView) toRet.findViewById(R.id.nav_view);
            linearLayoutModule.setBackgroundResource(R.drawable.back_main);
            menuBtn.setVisibility(View.VISIBLE);
            pauseBtn.setVisibility(View.VISIBLE);

            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer and navigationView are effectively final locals, captured by this
                    // listener.
                    drawer.openDrawer(navigationView);
                }
            });
            pauseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mAct is read at click time, so it has been set by onActivityCreated.
                    mAct.createParamFragment(PauseFragment.class);
                }
            });
            // Each drawer entry opens a screen through the activity. An entry whose id matches no
            // branch still closes the drawer and is reported as handled.
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    int menuID = item.getItemId();
                    if (menuID == R.id.nav_luminosity_layout)
                        showPopUpSoundAndLight();
                    else if (menuID == R.id.nav_info_layout)
                        mAct.createParamFragment(InfoSysteme.class);
                    else if (menuID == R.id.nav_params_layout)
                        mAct.createParamFragment(MainParamFragment.class);
                    else if (menuID == R.id.nav_apropos_layout)
                        mAct.createParamFragment(InfoFragment.class);

                    // Looks up the drawer through the activity rather than using the captured
                    // local, then closes it from the start edge.
                    DrawerLayout drawer = mAct.findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    return true;
                }
            });
        }

        return toRet;
    }

    private void showPopUpSoundAndLight() {
        // The sound and light pop-up is a separate activity, not a fragment.
        startActivity(new Intent(getContext(), SoundAndLightPopUpActivity.class));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initVars runs before mAct is set and before the grid is built, so any previous module
        // selection in Global and UniversalNavigationManager is cleared first.
        super.onActivityCreated(savedInstanceState);
        initVars();
        mAct = (MainActivity) getActivity();
        mAct.getSupportActionBar().setTitle("  " + TextManager.getInstance().convert("Accueil"));
        mAct.getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both piloting themes get the piloting logo here. The chain further down sets the icon
        // again, so its choice is the one that stays.
        if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING ||
                DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
            mAct.getSupportActionBar().setIcon(R.drawable.logo_piloting);
        else
            mAct.getSupportActionBar().setIcon(R.drawable.logo_garrivex);

        int aIconAndName = DeviceConfigHelper.getInstance().getAppIconAndNameThemeID();
        mAct.getSupportActionBar().setTitle("  " + TextManager.getInstance().convert("Accueil"));
        mAct.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Final icon by theme id: 1 gives the action-bar logo plus a background drawable, 2 gives
        // the same logo without the background, 3 removes the icon, and any other id gives the
        // default logo.
        if (aIconAndName == 1) {
            mAct.getSupportActionBar().setIcon(R.drawable.logo_actionbar);
            mAct.getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_actionbar_icon));
        } else if (aIconAndName == 2)
            mAct.getSupportActionBar().setIcon(R.drawable.logo_actionbar);
        else if (aIconAndName == 3)
            mAct.getSupportActionBar().setIcon(null);
        else mAct.getSupportActionBar().setIcon(R.drawable.logo_garrivex);


        // The grid must exist before a pending module is opened, because onModulePressed updates
        // the adapter, listener and action bar.
        setModule();
        setHasOptionsMenu(true);
        // A module passed through setModuleSelected is opened once and then cleared, so a later
        // recreation does not open it again.
        if (mModuleToSelect != null) {
            onModulePressed(mModuleToSelect);
            mModuleToSelect = null;
        }
        Global.tmpValues.remove("stepArray");
    }

    private void initVars() {
        Global.tmpValues.remove("ModulePavSelected");
        UniversalNavigationManager.getInstance().setSelectedController(-1);
    }

    /**
     * Order matters: the list is loaded before the column count is chosen and before the adapter
     * and click listener are built from it.
     */
    private void setModule() {
        createListModule();
        updateGridColumns();

        mModuleAdapter = new ModuleAdapter(getActivity(), mLstModuleElement);
        changeTextColorModuleAdapter();

        mElementGrid.setAdapter(mModuleAdapter);

        // The click listener holds its own reference to the list, so each later list change is
        // also passed to it through changeData.
        mGridClickListener = new GridClickListener(getActivity(), mLstModuleElement, this);
        mElementGrid.setOnItemClickListener(mGridClickListener);
    }

    /**
     * Acts only when the activity requests a landscape orientation. It picks 3 columns if the
     * count divides by 3, else 5 if it divides by 5, else 4. For example, 6 modules give 3
     * columns, 10 give 5, 7 give 4, and 15 give 3 because the test for 3 comes first. In portrait
     * the column count is left as it was.
     */
    private void updateGridColumns() {
        if(getActivity().getRequestedOrientation() ==  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            if (mLstModuleElement.size() % 3 == 0) mElementGrid.setNumColumns(3);
            else if (mLstModuleElement.size() % 5 == 0) mElementGrid.setNumColumns(5);
            else mElementGrid.setNumColumns(4);
        }
    }

    /**
     * Resolves the theme's colorTextDefault, following references, and applies it to the adapter.
     * If the theme lacks that attribute, the adapter's text color is left unchanged.
     */
    private void changeTextColorModuleAdapter() {
        TypedValue typedValueTextDefault = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(R.attr.colorTextDefault, typedValueTextDefault, true)) {
            int colorTextDefault = typedValueTextDefault.data;
            mModuleAdapter.setTextColor(colorTextDefault);
        }
    }

    /**
     * The list is fetched again on every call, but the selection stack is created only once and is
     * never reset here.
     */
    private void createListModule() {
        mLstModuleElement = ModuleManager.getInstance().getAllModule();
        if (mLstModuleSelected == null) mLstModuleSelected = new ArrayList<>();
    }

    /**
     * Phrases are scanned in order, and the first phrase that matches any branch decides the
     * action and ends the scan. Keywords are translated through TextManager and matched as
     * substrings of the lowercased phrase. Branch order sets precedence: a phrase containing both
     * "message" and "guidage" opens the message module. Any exception is logged, and a failed
     * recognition does nothing else.
     */
    @Override
    public void onSpeechRecognized(ArrayList<String> listString) {
        try {
            for (String pStrRecorded : listString) {
                String strRecorded = pStrRecorded.toLowerCase();
                // Tournée
                if (strRecorded.contains(TextManager.getInstance().convert("tournée")) ||
                        (strRecorded.contains(TextManager.getInstance().convert("prise")) && strRecorded.contains(TextManager.getInstance().convert("service")))) {
                    LibUtils.showToast(getContext(), strRecorded, Toast.LENGTH_SHORT);
                    Module tournee = ModuleManager.getInstance().getModuleOfId(15);
                    if (tournee != null)
                        onModulePressed(tournee);
                    return;
                }
                // Anomalie
                else if (strRecorded.contains(TextManager.getInstance().convert("anomalie")) ||
                        strRecorded.contains(TextManager.getInstance().convert("incident"))) {
                    LibUtils.showToast(getContext(), strRecorded, Toast.LENGTH_SHORT);
                    Module anomalie = ModuleManager.getInstance().getModuleOfId(10);
                    if (anomalie != null)
                        onModulePressed(anomalie);
                    return;
                }
                // Message
                else if (strRecorded.contains(TextManager.getInstance().convert("message"))) {
                    LibUtils.showToast(getContext(), strRecorded, Toast.LENGTH_SHORT);
                    Module message = ModuleManager.getInstance().getModuleOfId(6);
                    if (message != null)
                        onModulePressed(message);
                    return;
                }
                // Guidage
                else if (strRecorded.contains(TextManager.getInstance().convert("guidage")) || strRecorded.contains(TextManager.getInstance().convert("aller vers"))) {
                    LibUtils.showToast(getContext(), strRecorded, Toast.LENGTH_SHORT);
                    Module guidage = ModuleManager.getInstance().getModuleOfId(2);
                    if (guidage != null)
                        onModulePressed(guidage);
                    return;
                }
                // Activités
                else if (strRecorded.contains(TextManager.getInstance().convert("activité")) ||
                        (mLstModuleSelected.size() >= 1 && mLstModuleSelected.get(0).getID() == 16)) {
                    LibUtils.showToast(getContext(), strRecorded, Toast.LENGTH_SHORT);
                    Module activite = ModuleManager.getInstance().getModuleOfId(16);
                    // When module 16 is already entered, it is not opened again. A phrase with
                    // none of the three sub-keywords then opens nothing, but still ends the scan.
                    if (mLstModuleSelected.size() >= 1 && mLstModuleSelected.get(0).getID() == 16) {//si activité est ouvert on n'y retourne pas
                        activite = null;
                    }

                    // The sub-keywords are checked in order: "chargement" gives id 18, "livraison"
                    // gives id 19, "attente" gives id 17. Each one overrides the module chosen
                    // above.
                    if (strRecorded.contains(TextManager.getInstance().convert("chargement"))) {
                        LibUtils.showToast(getContext(), strRecorded, Toast.LENGTH_SHORT);
                        activite = ModuleManager.getInstance().getModuleOfId(18);
                    } else if (strRecorded.contains(TextManager.getInstance().convert("livraison"))) {
                        LibUtils.showToast(getContext(), strRecorded, Toast.LENGTH_SHORT);
                        activite = ModuleManager.getInstance().getModuleOfId(19);
                    } else if (strRecorded.contains(TextManager.getInstance().convert("attente"))) {
                        LibUtils.showToast(getContext(), strRecorded, Toast.LENGTH_SHORT);
                        activite = ModuleManager.getInstance().getModuleOfId(17);
                    }
                    if (activite != null)
                        onModulePressed(activite);
                    return;
                }
            }
        } catch (Exception e) {
            // Only the message is logged. The remaining phrases are not tried after an exception.
            LOG.error("Exception onSpeechRecognized : " + e.getMessage());
        }
    }

    /**
     * Sets the module to open once the activity has been created.
     *
     * @param pModule
     * @return
     */
    public ModuleFragment setModuleSelected(Module pModule) {
        // The module is only read in onActivityCreated, so it must be set before the activity is
        // created. Returns this, so the call can be chained after construction.
        mModuleToSelect = pModule;
        return this;
    }

    @Override
    public void onModulePressed(Module pModule) {
        // A module with sub-modules is entered in place, and a module with a null or empty
        // sub-module list is handed to MainActivity. doSomethingWithThisModule can take over and
        // open one sub-module directly, in which case nothing is pushed.
        if (pModule.getLstSSModule() != null && !pModule.getLstSSModule().isEmpty()) {
            boolean clearAction = doSomethingWithThisModule(pModule);
            if (!clearAction) {
                // Pushed before the grid switches, so onBackPressed can return to the level this
                // module was chosen from.
                mLstModuleSelected.add(pModule);
                mLstModuleElement = pModule.getLstSSModule();
                mModuleAdapter.changeData(mLstModuleElement);
                changeTextColorModuleAdapter();
                mGridClickListener.changeData(mLstModuleElement);
                updateGridColumns();
                mAct.getSupportActionBar().setTitle(TextManager.getInstance().convert("Activités"));
                // ModuleManager builds an optional actions view for this module above the grid. A
                // null result just empties the container.
                addActionsView(ModuleManager.getInstance().createActionsView(pModule.getID(), mElementGrid));
            }
        } else
            mAct.onModuleSelected(pModule);
    }

    /**
     * Always empties the container first, so there is at most one actions view at a time. The view
     * is added full width and as tall as its content.
     */
    private void addActionsView(View actionsView) {
        actionsViewContainer.removeAllViews();
        if (actionsView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionsViewContainer.addView(actionsView, params);
        }
    }

    /**
     * Returns true when it has handled the press itself, so onModulePressed does not enter the
     * module. This happens only for module id 16 while ActionActivityManager has a current
     * activity.
     */
    private boolean doSomethingWithThisModule(Module pModule) {
        if (pModule.getID() == 16) {
            OT tOT = ActionActivityManager.getInstance().getActionActivity();
            if (tOT != null) {//si j'ai une activité en cours
                // Activity type 0 selects sub-module id 18, type 1 selects id 19, and any other
                // type selects id 17. The sub-module is searched in module 16's own sub-module
                // list.
                if (tOT.getActivityType() == 0) {
                    Module tSSModule = null;
                    for (Module pSS : pModule.getLstSSModule()) {
                        if (pSS.getID() == 18) {
                            tSSModule = pSS;
                            break;
                        }
                    }
                    if (tSSModule != null)
                        mAct.onModuleSelected(tSSModule);
                    // Returns true even when no matching sub-module is found, so module 16 is not
                    // entered while an activity is current.
                    return true;
                } else if (tOT.getActivityType() == 1) {
                    Module tSSModule = null;
                    for (Module pSS : pModule.getLstSSModule()) {
                        if (pSS.getID() == 19) {
                            tSSModule = pSS;
                            break;
                        }
                    }
                    if (tSSModule != null)
                        mAct.onModuleSelected(tSSModule);
                    return true;
                } else {
                    Module tSSModule = null;
                    for (Module pSS : pModule.getLstSSModule()) {
                        if (pSS.getID() == 17) {
                            tSSModule = pSS;
                            break;
                        }
                    }
                    if (tSSModule != null)
                        mAct.onModuleSelected(tSSModule);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Removes any action_navigate item already in the menu before inflating this
            // fragment's items. Any failure here is ignored.
            menu.removeItem(R.id.action_navigate);
        } catch (Exception ignored) {
        }

        inflater.inflate(R.menu.elt_param_and_co, menu);

        mGoToParam = menu.findItem(R.id.action_param);
        mGoToBluetooth = menu.findItem(R.id.action_bluetooth);
        mGoToAccSetting = menu.findItem(R.id.action_acc_setting);
        mGoToAbout = menu.findItem(R.id.action_about);
        mGoToHelp = menu.findItem(R.id.action_help);
        mGoToSendComment = menu.findItem(R.id.action_send_comment);
        mGoToInfoMobile = menu.findItem(R.id.action_info_systeme);

        // Titles go through TextManager, the same text conversion used for the screen titles.
        mGoToInfoMobile.setTitle(TextManager.getInstance().convert("Informations système"));
        mGoToParam.setTitle(TextManager.getInstance().convert("Paramètres"));
        mGoToBluetooth.setTitle(TextManager.getInstance().convert("Bluetooth"));
        mGoToAccSetting.setTitle(TextManager.getInstance().convert("Paramètre ACC"));
        mGoToAbout.setTitle(TextManager.getInstance().convert("À propos"));
        mGoToHelp.setTitle(TextManager.getInstance().convert("Aide"));
        mGoToSendComment.setTitle(TextManager.getInstance().convert("Envoyer un commentaire"));

        // Help, send-comment, Bluetooth and ACC settings stay in the inflated menu but are hidden.
        mGoToHelp.setVisible(false);
        mGoToSendComment.setVisible(false);
        mGoToBluetooth.setVisible(false);
        mGoToAccSetting.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        boolean skipSuperCall = true;
        // Each matched item opens its screen through MainActivity or starts the system Bluetooth
        // settings. For those items the method returns false and super is not called. Any other
        // item id is passed to super.
        switch (item.getItemId()) {
            case R.id.action_param:
                mAct.createParamFragment(MainParamFragment.class);
                break;
            case R.id.action_bluetooth:
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.action_acc_setting:
                mAct.createParamFragment(AccSettingFragment.class);
                break;
            case R.id.action_about:
                mAct.createParamFragment(InfoFragment.class);
                break;
            case R.id.action_help:
                LibUtils.showToast(mAct, "Not Yet", Toast.LENGTH_SHORT);
                break;
            case R.id.action_send_comment:
                LibUtils.showToast(mAct, "Not Yet", Toast.LENGTH_SHORT);
                break;
            case R.id.action_statistic:
                mAct.createParamFragment(StatisticFragment.class);
                break;
            case R.id.action_info_systeme:
                mAct.createParamFragment(InfoSysteme.class);
                break;
            default:
                skipSuperCall = false;
                break;
        }
        return skipSuperCall ? false : super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Reports every item as handled without acting on it. The drawer listener set in
        // onCreateView is the one that reacts to drawer items.
        return true;
    }

    /**
     * A {@link Fragment} can answer to the back key.
     *
     * @return <code>true</code> if it answers to the key, and <code>false</code> for default behaviour (called super)
     */
    @Override
    public boolean onBackPressed() {
        // The actions view is cleared on every back press, including at the top level, and it is
        // not rebuilt for the level returned to.
        if (actionsViewContainer != null)
            actionsViewContainer.removeAllViews();
        try {
            // An empty stack returns false, so the default back handling runs.
            if (mLstModuleSelected == null || mLstModuleSelected.isEmpty())
                return false;
            else if (mLstModuleSelected.size() == 1) {
                mLstModuleSelected.remove(0);
                mLstModuleElement = ModuleManager.getInstance().getAllModule();
            } else {
                Module tMod = mLstModuleSelected.get(mLstModuleSelected.size() - 2);
                mLstModuleSelected.remove(mLstModuleSelected.size() - 1);
                mLstModuleElement = tMod.getLstSSModule();
            }
            updateGridColumns();
            mModuleAdapter.changeData(mLstModuleElement);
            changeTextColorModuleAdapter();
            mGridClickListener.changeData(mLstModuleElement);
            // The title follows the stack depth: "Accueil" at the top level and "Activités" inside
            // any module.
            mAct.getSupportActionBar().setTitle(TextManager.getInstance().convert(mLstModuleSelected.isEmpty() ? "Accueil" : "Activités"));
        } catch (Exception e) {
            LOG.error("Exception onBackPressed : " + e.getMessage());
            // On failure the default back handling runs instead.
            return false;
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Called with false on each resume of this screen.
        Manager.enableTempManagers(false);

        if (Global.getIsPilotingSmartphone()) {
            AppCompatActivity appComptActivity = (AppCompatActivity) getActivity();
            // On piloting smartphones the action bar is hidden while this fragment is resumed, and
            // onStop shows it again.
            appComptActivity.getSupportActionBar().hide();
        }
        // Reveals the root view that onCreateView left hidden.
        if (this.getView() != null)
            this.getView().setVisibility(View.VISIBLE);

        // mAct is null if onResume runs before onActivityCreated, so the theme check is skipped in
        // that case.
        if (mAct != null && mAct.needToReloadTheme()) {
            mAct.reloadTheme();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the hide in onResume, so other screens get the action bar back.
        if (Global.getIsPilotingSmartphone()) {
            AppCompatActivity appComptActivity = (AppCompatActivity) getActivity();
            appComptActivity.getSupportActionBar().show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * @return the ModuleToSelect
     */
    public Module getModuleToSelect() {
        // Returns the module still waiting to be opened, or null once onActivityCreated has used
        // it or if none was set.
        return mModuleToSelect;
    }
}
