/*
 * Shows an identification screen with no map. It has a popup menu of actions and a preview of one
 * cabin module. onCreateView inflates the layout and binds the view fields, and onActivityCreated
 * then uses those fields. onActivityCreated stores the host activity, hides the action bar, wires
 * the menu button and builds the cabin manager from a fixed one-module configuration. The
 * manager's modules are started in onResume and stopped in onPause. The isPopUpMenuOpen flag is
 * shared by the button click and the MenuView callbacks to keep them in step. Each menu entry
 * carries a string tag that goToSelectedMenu switches on to open a fragment, a dialog or a
 * confirmation popup.
 */
package fr.garrivex.pilotings.lavar.identification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.CyclicUpdateTrigger;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.fragment.IdentificationBab.PopUpConfigModeArretLC;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.fragment.navigation.universal.WrapperFragment;
import fr.garrivex.pilotings.lavar.LavarBlacklistFragment;
import fr.garrivex.pilotings.lavar.carto.LavarNotificationListener;
import fr.garrivex.pilotings.lavar.carto.cabin.InMapCabinManager;
import fr.garrivex.pilotings.lavar.carto.cabin.LavarModuleFactory;
import fr.garrivex.pilotings.manager.ModuleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LavarIdentificationNoCartoFragment extends FragmentAdapter implements MenuView.MenuListener {
    private static final Logger LOG = new Logger(LavarIdentificationNoCartoFragment.class);

    /**
     * Each tag is stored on a menu element and matched in goToSelectedMenu, so the values must
     * stay distinct; a tag with no matching case does nothing when clicked.
     */
    private static final String ACTION_DECLARATION_ANOMALIES = "ANOMALIES";
    private static final String ACTION_VISU_MESSAGES = "MESSAGES";
    private static final String ACTION_TELEPHONE = "TELEPHONE";
    private static final String ACTION_FIN_CIRCUIT = "FIN_CIRCUIT";
    private static final String ACTION_CONF_ARRET_LC = "CONF_ARRET_LC";
    private static final String ACTION_TAGS_BLACKLISTED = "TAGS_BLACKLISTED";

    /**
     * The three bound views are filled by ButterKnife.bind in onCreateView and set to null again
     * by unbind in onDestroyView.
     */
    @BindView(R.id.inMapCabinPreviewContainer)
    ViewGroup inMapCabinPreviewContainer;

    /**
     * Set in onActivityCreated; getCabinModuleFactory and every menu action read it, so they need
     * that step to have run.
     */
    private MainActivity mAtc;
    @BindView(R.id.menu_carto)
    MenuView menuLayout;
    @BindView(R.id.imageButtonMenu)
    ImageView mImageButtonMenu;
    /**
     * Stays null when getCabinConfigs gives no modules, which is why onResume and onPause check
     * it.
     */
    private CabinManager cabinManager;


    private Unbinder unbinder;

    // Permet de retenir l'état du menu popUp
    private Boolean isPopUpMenuOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On retient l'instance du fragment pour éviter de le recréer à chaque fois
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_lavar_identification, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mAtc = (MainActivity) getActivity();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Identification");
            actionBar.hide();
        }



        mImageButtonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared flag decides the toggle: a tap while open closes the menu, and any
                // other tap rebuilds the items and opens it.
                if (isPopUpMenuOpen) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }
        });

        // Forces the closed state before the listener is attached, so the flag and the MenuView
        // agree and the first tap opens the menu.
        hideMenu();
        menuLayout.setListener(this);

        // This must come after mAtc is set, because getCabinModuleFactory passes mAtc to the
        // module factory.
        configureInMapCabin();
    }

    private void configureInMapCabin() {
        final List<CabinManager.ModuleInfo> configs = getCabinConfigs();
        // With a null or empty configuration, no manager is built and no preview fragment is
        // added.
        if (configs == null || configs.size() == 0) {
            return;
        }

        // The builder gets the application context rather than the fragment's context, and the
        // configuration store returns the list captured above.
        cabinManager = InMapCabinManager.builder(getContext().getApplicationContext())
                .setConfigurationStore(new CabinManager.ConfigurationStore() {
                    @Override
                    public List<CabinManager.ModuleInfo> loadConfiguration() {
                        return configs;
                    }

                    @Override
                    public void saveConfiguration(List<CabinManager.ModuleInfo> modules, CabinManager.ModuleInfo changedElement) {

                    }
                })
                .setModuleFactory(getCabinModuleFactory())
                .setUpdateTrigger(new CyclicUpdateTrigger())
                .build();

        cabinManager.setNotificationListener(new LavarNotificationListener(getContext()));

        if (cabinManager != null && cabinManager.getActiveModulesInfo().size() > 0) {
            // Only the first active module is previewed; with the default configuration, that is
            // the module with id 201.
            final CabinManager.ModuleInfo module = cabinManager.getActiveModulesInfo().get(0);
            // The lambda runs later, when WrapperFragment asks for its content, so getContext is
            // read at that moment and the view is created with the "full_details" variant.
            WrapperFragment fragment = WrapperFragment.newInstance(container -> cabinManager.createView(getContext(), module.getId(), "full_details"));
            // The child transaction is committed only when the container view was bound.
            if (inMapCabinPreviewContainer != null) {
                getChildFragmentManager().beginTransaction().replace(R.id.inMapCabinPreviewContainer, fragment).commit();
            }

        }
    }

    /**
     * Returns a new mutable list holding one module, with id 201, name "Lavar", 3 and true. The
     * method is public and not final, so a subclass can supply other modules.
     */
    public List<CabinManager.ModuleInfo> getCabinConfigs() {
        return new ArrayList<>(Arrays.asList(
                new CabinManager.ModuleInfo(201, "Lavar", 3, true)
        ));
    }

    /**
     * LavarModuleFactory wraps the activity, so this only works after onActivityCreated has stored
     * mAtc.
     */
    public ModuleFactory getCabinModuleFactory() {
        return new LavarModuleFactory(mAtc);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting here and stopping in onPause keeps cabin updates running only while the
        // fragment is resumed.
        if (cabinManager != null) {
            cabinManager.startAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the view fields, and the binding throws IllegalStateException if it is
        // called a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cabinManager != null) {
            cabinManager.stopAll();
        }
    }

    private void showMenu() {
        // On mets à jour la liste des éléments
        menuLayout.setMenuItems(creerListeElementsMenu());

        isPopUpMenuOpen = true;
    }

    private void hideMenu() {
        // The flag is cleared before hide. If hide calls back onMenuHide, that callback sees false
        // and does not call hideMenu again.
        isPopUpMenuOpen = false;
        menuLayout.hide();
    }

    /**
     * The order of the list is the order of the menu. Four entries are always present, Messages is
     * added when module 6 exists and Telephone when module 4 exists, giving four to six items.
     */
    public ArrayList<MenuView.ElementMenuCarto> creerListeElementsMenu() {
        ArrayList<MenuView.ElementMenuCarto> listeElements = new ArrayList<>();

        // Anomalie
        createAndAddElementMenuCarto(listeElements, TextManager.getInstance().convert("Anomalies"), ACTION_DECLARATION_ANOMALIES, R.drawable.ic_alralio_menu_anomalies,
                true);

        // Blacklist
        createAndAddElementMenuCarto(listeElements, TextManager.getInstance().convert("Blacklist"), ACTION_TAGS_BLACKLISTED, R.drawable.ic_alralio_menu_visu_blacklist, true);

        // Configuration arrêt LC
        createAndAddElementMenuCarto(listeElements, TextManager.getInstance().convert("Config. arrêt LC"), ACTION_CONF_ARRET_LC, R.drawable.ic_alralio_menu_arret_lc,
                true);
        // Fin de circuit
        createAndAddElementMenuCarto(listeElements, TextManager.getInstance().convert("Fin de collecte"), ACTION_FIN_CIRCUIT, R.drawable.ic_alralio_menu_fin_collecte,
                true);

        // Messages
        if (ModuleManager.getInstance().haveModuleOfId(6)) {
            createAndAddElementMenuCarto(listeElements, TextManager.getInstance().convert("Messages"), ACTION_VISU_MESSAGES, R.drawable.ic_alralio_menu_messages, true);
        }

        // Téléphonie
        if (ModuleManager.getInstance().haveModuleOfId(4)) {
            createAndAddElementMenuCarto(listeElements, TextManager.getInstance().convert("Téléphone"), ACTION_TELEPHONE, R.drawable.ic_alralio_menu_telephone, true);
        }

        return listeElements;
    }

    /**
     * Every entry created in this class hides the menu after it is clicked. The element is
     * returned so a caller can adjust it further.
     */
    protected MenuView.ElementMenuCarto createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> listeElements, String label, String tag, int idDrawablePict,
                                                                     boolean masquerApresAppui) {
        MenuView.ElementMenuCarto el = new MenuView.ElementMenuCarto(label, tag, idDrawablePict);
        el.setHideAfterClick(masquerApresAppui);

        listeElements.add(el);

        return el;
    }

    @Override
    public void onMenuItemClick(MenuView.ElementMenuCarto item, View anchor) {
        // on vas à la fenêtre correspondante
        goToSelectedMenu(item.getTag());
    }


    @Override
    public void onMenuHide() {
        // Sets the button back to its closed icon and clears the flag when the menu closes by
        // itself.
        mImageButtonMenu.setImageResource(R.drawable.bt_plus_green_menu_carto_gauche);
        // On cache le pop Up menu s'il n'est pas déjà caché
        if (isPopUpMenuOpen) {
            hideMenu();
        }
    }

    @Override
    public void onMenuShow() {
        mImageButtonMenu.setImageResource(R.drawable.bt_moins_red_menu_carto_gauche);
    }

    private void goToSelectedMenu(String selected) {

        // A switch on a String throws NullPointerException if the tag is null.
        switch (selected) {
            case ACTION_DECLARATION_ANOMALIES: {

                Bundle bundle = new Bundle();
                bundle.putInt("FromWhere", 8);
                mAtc.createNewFragment(SelectTypeAnomalieFragment.class, bundle);
                break;
            }
            case ACTION_VISU_MESSAGES:
                mAtc.createNewFragment(MessageFragment.class, null);
                break;
            case ACTION_FIN_CIRCUIT:
                finirService(false);
                break;
            case ACTION_TELEPHONE: {
                // Module 4 is checked again because its state can change between building the menu
                // and the click.
                if (ModuleManager.getInstance().haveModuleOfId(4)) {
                    mAtc.createNewFragment(ContactFragment.class, null);
                } else {
                    PilotingUtils.showPopUp(mAtc, TextManager.getInstance().convert("Ce module n'est pas activé."), false);
                }
                break;
            }
            case ACTION_CONF_ARRET_LC: {
                PopUpConfigModeArretLC popUpConfLC = new PopUpConfigModeArretLC();
                // The popup dismisses itself; there is no enclosing popup to close here.
                popUpConfLC.setParent(() -> {
                });
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment's lifecycle.
                popUpConfLC.show(getChildFragmentManager(), null);
                break;
            }
            case ACTION_TAGS_BLACKLISTED:
                new LavarBlacklistFragment().show(getChildFragmentManager(), null);
                break;
        }
    }

    /**
     * Asks for confirmation. "Oui" calls declareFinService and "Non" closes the popup with no
     * other action.
     */
    private void finirService(final boolean redemarrerService) {
        String message = TextManager.getInstance().convert("Voulez-vous déclarer la fin de service ?");
        PilotingUtils.showPopUp(mAtc, message, TextManager.getInstance().convert("Oui"), (dialog, which) -> declareFinService(),
                TextManager.getInstance().convert("Non"), (dialog, which) -> {
                }, false);
    }

    /**
     * Called when the end of service is confirmed. It is public and not final, so a subclass can
     * give it an action.
     */
    public void declareFinService() {
    }
}
