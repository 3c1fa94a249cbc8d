/*
 * Shows the vehicle's container inventory grouped by the key from getCatgoryTypeAndState, with a
 * count per group, and lists the bar codes of the matching containers when a group is tapped.
 * onCreateView inflates the layout and binds the widgets through initializeView. onActivityCreated
 * then resolves the hosting MainActivity, builds the grouped list and attaches the click
 * listeners, so mainActivity and every widget field are set before any list work uses them. Bar
 * codes that arrive through EventBus between onResume and onStop only produce a "not managed"
 * toast. whoIsPrevious picks the back-navigation target, and onCreateAnimation keeps
 * Global.animationInProgress in step with enter animations.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Container;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.manager.BarCodeReceiver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * InventoryViewFragment class.
 */
public class InventoryViewFragment extends FragmentAdapter {

    /**
     * Logger
     */
    private static Logger LOG = LoggerFactory.getLogger(InventoryViewFragment.class);

    /**
     * Layouts
     */
    private LinearLayout linearLayoutListViewLabels;

    /**
     * ListView
     */
    private ListView listViewContainerList;
    /**
     * Hidden at start. It is filled with one bar code string per matching container only after a
     * group row in listViewContainerList is tapped.
     */
    private ListView listViewContainersDetails;

    /**
     * Struct
     */
    private List<ContainerView> listContainersView;

    /**
     * Button
     */
    private Button buttonBack;
    /**
     * Parent
     */
    private MainActivity mainActivity;

    /**
     * Label Text View
     */
    private TextView textViewDetailsLabel;
    /**
     * Selection hint. It is hidden once details are shown, or when the inventory turns out empty.
     */
    private TextView textViewInfoOperatingInventory;
    /**
     * Empty-inventory message. prepareContainersListView makes it visible only when grouping
     * produced no rows.
     */
    private TextView textViewInfoInventory;

    /**
     * The Android fragment framework re-creates fragments through this no-argument constructor, so
     * it must stay public and empty.
     */
    public InventoryViewFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inventory_details, container, false);
        // Runs before onActivityCreated, so the widget fields are non-null by the time the
        // listeners and list preparation there touch them.
        initializeView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the host is a MainActivity. Any other host fails here with a ClassCastException.
        mainActivity = (MainActivity) getActivity();

        mainActivity.setLogoAndTitleBarState(TextManager.getInstance().convert("Inventaire"), false);

        // Struct
        this.listContainersView = new ArrayList<ContainerView>();

        // Must come after listContainersView is allocated and mainActivity is set, because it
        // clears that list and passes mainActivity to the adapter and to the logo lookup.
        this.prepareContainersListView();



        // Listeners
        listViewContainerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listContainersView directly. This is valid because the
                // adapter on this ListView is built from that same list, so row positions and list
                // indices match.
                onContainerListViewClick(view, position);
            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is delegated to the activity, which then consults whoIsPrevious
                // and onBackPressed of this fragment.
                mainActivity.onBackPressed();
            }
        });
    }

    /**
     * Initialize view.
     * @param view
     */
    private void initializeView(View view) {

        linearLayoutListViewLabels = (LinearLayout) view.findViewById(R.id.linearLayout_listView_labels);
        listViewContainerList = (ListView) view.findViewById(R.id.listView_containers);
        listViewContainersDetails = (ListView) view.findViewById(R.id.listView_containers_details);
        buttonBack = (Button) view.findViewById(R.id.button_validate);
        textViewInfoOperatingInventory = (TextView) view.findViewById(R.id.textView_info_operating_inventory);
        textViewInfoInventory = (TextView) view.findViewById(R.id.textView_info_inventory);

        textViewDetailsLabel = (TextView) view.findViewById(R.id.textView_label_container_details);
        // The details list and its label stay hidden until a group is chosen;
        // onContainerListViewClick reveals them.
        listViewContainersDetails.setVisibility(View.GONE);
        textViewDetailsLabel.setVisibility(View.GONE);

        textViewInfoOperatingInventory.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_operating_inventory_selection)));
        // Placeholder text. Its visibility is decided later in prepareContainersListView.
        textViewInfoInventory.setText(TextManager.getInstance().convert("Inventaire vide"));
    }

    /**
     * Debug helper: add some DASRI containers to the vehicle inventory when it is empty
     */
    private void debugCreateInventory() {
        if (ContainerManager.getInstance().getVehicleInventory().size() == 0) {
            ContainerManager.getInstance().addToVehicleInventory(new Container(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER, "BAC1", "VSA BAC1001", 1, "propre")); // VSA BAC1001, Bacs propres
            ContainerManager.getInstance().addToVehicleInventory(new Container(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER, "BAC1", "VSA BAC1002", 2, "vide")); // VSA BAC1002, Bacs vides
            ContainerManager.getInstance().addToVehicleInventory(new Container(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER, "BAC1", "VSA BAC1003", 3, "propre")); // VSA BAC1003, Bacs propres
            ContainerManager.getInstance().addToVehicleInventory(new Container(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER, "BAC1", "VSA BAC1004", 4, "plein")); // VSA BAC1004, Bacs pleins
            ContainerManager.getInstance().addToVehicleInventory(new Container(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER, "BAC2", "VSA BAC2001", 1, "propre")); // VSA BAC2001, Bacs propres
            ContainerManager.getInstance().addToVehicleInventory(new Container(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER, "BAC3", "VSA BAC3001", 1, "plein")); // VSA BAC3001, Bacs pleins
        }
    }

    /**
     * Handle ListView click
     * @param view
     * @param position
     */
    private void onContainerListViewClick(View view, int position) {
        // Once a group is tapped, the details stay visible. Each later tap only replaces the
        // details adapter with the newly chosen group.
        listViewContainersDetails.setVisibility(View.VISIBLE);
        textViewDetailsLabel.setVisibility(View.VISIBLE);
        textViewInfoOperatingInventory.setVisibility(View.GONE);
        this.prepareContainersDetailsListView(this.listContainersView.get(position).getContainerType());
    }

    /**
     * Prepare ListView of vehicle's inventory
     */
    private void prepareContainersListView() {
        // Detaching the adapter and clearing the list lets a repeated call rebuild the rows from
        // scratch instead of appending to the previous rows.
        this.listViewContainerList.setAdapter(null);
        this.listContainersView.clear();

        int count = ContainerManager.getInstance().getVehicleInventory().size();

        for (int i = 0; i < count; i++) {
            // Initialize container type index
            String containerType = ContainerManager.getInstance().getVehicleInventory().get(i).getCatgoryTypeAndState();

            // Update quantity
            boolean alreadyExist = false;
            // Linear search over the rows built so far, matching keys by exact string equality.
            // Example: containers with keys A, B, A give two rows, A with expected value "2" and B
            // with "1".
            for (int j = 0; j < this.listContainersView.size(); j++) {
                if (containerType.equals(this.listContainersView.get(j).getContainerType())) {
                    // The count is kept as a decimal string in the expected-value field, so it is
                    // parsed, incremented and written back. This works because every row starts at
                    // "1" below.
                    int numberOfContainers = Integer.parseInt(this.listContainersView.get(j).getExpectedValue()) + 1;
                    this.listContainersView.get(j).setExpectedValue("" + numberOfContainers);
                    alreadyExist = true;
                    break;
                }
            }
            if (!alreadyExist) {
                // A new row takes its logo (from category and state) and its label from the first
                // container seen with that key. Later containers with the same key only raise the
                // count.
                this.listContainersView.add(new ContainerView(containerType, ContainerManager.getInstance().getContainerLogo(mainActivity, ContainerManager.getInstance().getVehicleInventory().get(i).getCategory(), ContainerManager.getInstance().getVehicleInventory().get(i).getState()), "" + ContainerManager.getInstance().getVehicleInventory().get(i).getLabel(), "" + 1, ""));
            }
        }
        // The adapter is attached even when the list is empty; the visibility branch below then
        // hides the list.
        ContainerListAdapter adapter = new ContainerListAdapter(mainActivity, listContainersView);
        listViewContainerList.setAdapter(adapter);

        // With no rows, the labels and the list are hidden and the empty message replaces the
        // selection hint. Otherwise the list and labels are shown, and the hint keeps whatever
        // visibility it already had.
        if (this.listContainersView.size() == 0) {
            this.linearLayoutListViewLabels.setVisibility(View.GONE);
            this.listViewContainerList.setVisibility(View.GONE);
            this.textViewInfoInventory.setVisibility(View.VISIBLE);
            this.textViewInfoOperatingInventory.setVisibility(View.GONE);
        } else {
            this.linearLayoutListViewLabels.setVisibility(View.VISIBLE);
            this.listViewContainerList.setVisibility(View.VISIBLE);
            this.textViewInfoInventory.setVisibility(View.GONE);
        }
    }

    /**
     * Prepare ListView of vehicle's inventory details
     */
    private void prepareContainersDetailsListView(String containerTypeAndState) {
        // A plain string adapter with the platform one-line item layout, holding one bar code per
        // row.
        ArrayAdapter listAdapter = new ArrayAdapter(mainActivity, android.R.layout.simple_list_item_1);
        // The key must hold at least three underscore-separated parts: category, label, state.
        // With fewer parts, split throws ArrayIndexOutOfBoundsException, and an underscore inside
        // a part shifts the later fields. Example: "X_BAC1_propre" gives category X, label BAC1,
        // state propre.
        String category = containerTypeAndState.split("_")[0];
        String label = containerTypeAndState.split("_")[1];
        String state = containerTypeAndState.split("_")[2];

        // The manager's result is copied into a new list before it is iterated.
        List<Container> containerList = new ArrayList<>(ContainerManager.getInstance().getAllContainersWithCategoryTypeAndState(category, label, state));

        for (int i = 0; i < containerList.size(); i++) {
            // The string concatenation turns a null bar code into the text "null" rather than
            // throwing.
            listAdapter.add("" + containerList.get(i).getBarCode());
        }
        listViewContainersDetails.setAdapter(listAdapter);
    }

    /**
     * Method called when bar code is read
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarCodeReceiver.DasriValidBarCode event) {
        // Whatever category the bar code belongs to, it ends in the same "not managed on this
        // view" toast. ThreadMode.MAIN makes the toast run on the UI thread.
        // The category prefixes are set at run time, so they are compared rather than switched on.
        if (DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER.equals(DasriManagement.getCategoryFromBarCode(event.getBarCode()))) {
        }
        // Reached for every valid DASRI bar code whatever its category. getResources needs the
        // fragment to be attached to its activity.
        DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_info_barcode_not_managed_on_this_view));
    }

    /**
     * In DASRI mode, returns ModuleFragment when there is no current round state, otherwise the
     * class Global maps that state to. Outside DASRI mode, it always returns ModuleFragment.
     */
    @Override
    public Class<?> whoIsPrevious() {

        if (Global.isDasriApp()) {
            if (Global.isDasriApp()) {
                if (DasriRoundManager.getInstance().getCurrentRoundState() == null) {
                    return ModuleFragment.class;
                } else {
                    return Global.getClassForDasriRoundState(DasriRoundManager.getInstance().getCurrentRoundState());
                }
            }
        } else {
            // Outside DASRI mode the target is the same either way, but a set
            // returnToModuleFragment flag is consumed (reset to false) by this call.
            if (Global.returnToModuleFragment) {
                Global.returnToModuleFragment = false;
                return ModuleFragment.class;
            }
        }
        return ModuleFragment.class;
    }

    /***************************
     *  FRAGMENT LIFE METHODS  *
     ***************************/

    @Override
    public void onPause() {
        // Only delegates to the superclass; event unregistration happens in onStop.
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Subscribe local event
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                // A failed registration is only written to the debug log; the fragment then
                // receives no bar code events until a later onResume succeeds.
                DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error subscribing barcode event");
            }
        }
    }


    @Override
    public void onStop() {
        // Pairs with the registration in onResume, so bar code events stop while the fragment is
        // not visible.
        super.onStop();
        // Unsubscribe local events
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

        try {
            // Only enter transitions with a non-zero animation resource get the listener. Exits
            // and missing animations fall back to the superclass.
            if (enter && nextAnim != 0) {
                final Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        // Raised when the enter animation starts and lowered in onAnimationEnd, so
                        // other code can read whether a transition is running.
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
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception ex) {
            // If loading fails, the superclass animation is tried instead. If that also throws,
            // null is returned, which means no animation.
            LOG.error("erreur animation " + ex.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception se) {
                return null;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
