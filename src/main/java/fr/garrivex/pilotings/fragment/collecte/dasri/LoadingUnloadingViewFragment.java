/*
 * Runs the factory screen of a round, where containers are scanned for loading or unloading.
 * Pending scans are kept in ContainerManager's to-load and to-unload lists, and a per-type tally
 * is kept in listContainersView. Barcodes arrive through EventBus while the fragment is resumed
 * and go to manageScan. manageScan checks each barcode against the pending lists and the vehicle
 * inventory, updates the tally and answers with sound, vibration or a toast. actionMode selects
 * loading (false) or unloading (true), and eraserMode makes the next matching scan cancel one
 * pending entry. Validation creates return flows, records the factory departure, applies the
 * pending lists to the inventory, saves the round and navigates on.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriClientManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriContainerTypeManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.FactoryZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Container;
import fr.garrivex.libdroid_geotransdial.object.ContainerType;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriContainerType;
import fr.garrivex.libdroid_geotransdial.object.Order;
import fr.garrivex.libdroid_geotransdial.object.RoundPOI;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.PlaySoundOrVibrate;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.BarCodeReceiver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The hosting activity must be a MainActivity because getActivity() is cast to it. Android calls
 * onCreate, onCreateView and onActivityCreated in that order. The views bound in initializeView
 * therefore exist before onActivityCreated attaches listeners and builds the list.
 */
public class LoadingUnloadingViewFragment extends FragmentAdapter{

    /**
     * Shared by all instances. Used for errors in flow creation, for eraser-state restore and for
     * animation tracing.
     */
    private static Logger LOG = LoggerFactory.getLogger(LoadingUnloadingViewFragment.class);

    /**
     * Bound once per view creation in initializeView. These fields stay null until onCreateView
     * has run, so every method that touches them must run after it.
     */
    private Button buttonLoading;
    private Button buttonUnloading;
    private ImageButton buttonValidate;
    private ImageButton buttonClear;
    private ImageButton buttonDetails;
    private TextView textViewLabelContainerType;
    private TextView textViewLabelScanColumn;
    private TextView textViewLabelExpectedQuantity;
    private TextView textViewEraserModeLabel;

    private Button buttonDebug;

    private MainActivity mainActivity;

    /**
     * Set when a confirmation popup opens and cleared by that popup's buttons. Validate, mode
     * change and back press all check it, so at most one of these popups is open at a time.
     */
    private boolean popupShown;

    /**
     * Becomes true only after the back-press popup is confirmed. The following onBackPressed call
     * then returns false instead of asking again.
     */
    private boolean leaveTheView = false;

    private Button buttonScansHistory;

    /**
     * Built once in initializeScanHistoryView and refilled by prepareAndShowScansHistory each time
     * it is shown.
     */
    private Dialog dialogScanHistoryView;

    /**
     * When true, the next scan of a container already pending in the current mode cancels it. A
     * successful removal turns the flag off. The value is saved to Global.tmpValues on pause.
     */
    private boolean eraserMode;
    /**
     * false means loading mode and true means unloading mode. The value is mirrored in
     * ContainerManager through setActionModeActivated.
     */
    private boolean actionMode;

    private TextView textViewInfoEmptyListView;
    private LinearLayout linearLayoutListViewLabels;
    private ListView listViewContainerList;

    /**
     * One row per key "category_type_state". prepareContainersListViewWithActionMode builds the
     * rows, and updateContainerListView changes their counts. The ListView adapter is rebuilt over
     * this list after each change.
     */
    private List<ContainerView> listContainersView;

    /*
    simulated scans for debug
     */
    int nbSimulatedScan = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        popupShown = false;

        listContainersView = new ArrayList<>();

        // Skipped when the round state is already loadingUnloadingFactory, which onActivityCreated
        // sets. A fragment recreated after that point therefore sends no second arrival flow.
        if (DasriRoundManager.getInstance().getCurrentRoundState() != DasriRoundManager.RoundState.loadingUnloadingFactory) {
            try {
                DisplayInformation.displayDebugLog("Arrival factory asked !");
                // The arrival date is stored on the factory before the flow is created, so the
                // flow is built from an object that already carries it.
                DasriFactoryManager.getInstance().getCurrentFactory().setArrivalDateTime(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));
                InterfaceCreator.getInstance().createDasriFactoryArrivalFlow(DasriFactoryManager.getInstance().getCurrentFactory());
            } catch (Exception ex) {
                // A failed arrival flow is only logged, and the screen opens regardless.
                DisplayInformation.displayDebugLog("Error while creating factory arrival return flow:" + ex);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_loading_unloading_view, container, false);
        mainActivity = (MainActivity) getActivity();
        // initializeScanHistoryView builds its Dialog with mainActivity, so the activity must be
        // assigned before that call.
        initializeView(v);
        initializeScanHistoryView();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With a null round state, neither branch runs and actionMode keeps its default of false,
        // which is loading mode.
        if(DasriRoundManager.getInstance().getCurrentRoundState()!=null) {
            if(!DasriRoundManager.getInstance().getCurrentRoundState().equals(DasriRoundManager.RoundState.loadingUnloadingFactory)) {

                // On first entry, the mode comes from the inventory: unloading when
                // checkPresenceOfDirtyContainerInInventory reports a match, loading otherwise.
                // actionMode is then read back from ContainerManager so the field and the manager
                // agree.
                if (ContainerManager.getInstance().checkPresenceOfDirtyContainerInInventory()) {
                    //unload mode
                    ContainerManager.getInstance().activateUnloadingMode();
                    actionMode = ContainerManager.getInstance().getActionModeActivated();
                } else {
                    //load mode
                    ContainerManager.getInstance().activateLoadingMode();
                    actionMode = ContainerManager.getInstance().getActionModeActivated();
                }
            }else{
                // On a later entry, the state is already loadingUnloadingFactory and the mode
                // stored in ContainerManager is kept.
                actionMode = ContainerManager.getInstance().getActionModeActivated();
            }

        }


        // Set after the mode choice above. Any later run of onActivityCreated therefore takes the
        // else branch and keeps the stored mode.
        DasriRoundManager.getInstance().setCurrentRoundState(DasriRoundManager.RoundState.loadingUnloadingFactory);

        //clear option menu
        Global.clearOptionsNavigationStack();

        mainActivity = (MainActivity) getActivity();
        mainActivity.setLogoAndTitleBarState(TextManager.getInstance().convert("" + DasriRoundManager.getInstance().getCurrentRound().getLabel()), false);

        //listeners
        buttonLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonLoadingPressed();
            }
        });
        buttonUnloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonUnloadingPressed();
            }
        });
        buttonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonValidatePressed();
            }
        });
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClearPressed();
            }
        });
        buttonDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonInventoryPressed();
            }
        });
        buttonScansHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonScansHistoryPressed();
            }
        });

        buttonDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonDebugPressed();
            }
        });

        // Eraser always starts off here. onResume runs later in the lifecycle and may switch it
        // back on from the value saved by onPause.
        eraserMode = false;

        // Colours the mode buttons and builds the rows for the chosen mode. All views are bound by
        // this point.
        prepareViewWithActionMode(actionMode);

    }

    private void buttonDebugPressed() {
        debugSimulateScans();
    }

    /**
     * Linear search of the current row keys. A key with a row gets the valid beep and vibration;
     * any other key gets the error feedback and a toast. Callers run this before
     * updateContainerListView, so a scan that creates a new row is reported as unexpected.
     */
    private void checkIfExpectedContainer(String containerKey) {
        boolean expectedFound = false;
        for(int i =0; i<listContainersView.size(); i++){
            if(listContainersView.get(i).getContainerType().equals(containerKey)){
                expectedFound = true;
                break;
            }
        }
        if(expectedFound){
            PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
        }else{
            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();

            DisplayInformation.showLongToast(mainActivity,getResources().getString(R.string.unexpected_container_type_scanned));
        }


    }

    /**
     * Applies one scanned barcode to the pending lists according to actionMode and eraserMode.
     * Each outcome ends in sound and vibration feedback, usually with a toast. Data changes only
     * on a successful add or an eraser removal. Both of those call updateContainerListView, which
     * also saves the round.
     */
    private void manageScan(String scannedValue) {

        String containerCategory = DasriManagement.getCategoryFromBarCode(scannedValue);
        String containerType = DasriManagement.getTypeFromBarCode(scannedValue);
        int containerID = DasriManagement.getIdFromBarCode(scannedValue);
        DisplayInformation.displayDebugLog("Type received: " + containerType);
        DisplayInformation.displayDebugLog("Id: " + containerID);

        // Builds the row-key prefix "category_type_", and each mode appends the state. For
        // example, category C and type T give "C_T_propre" in loading mode, the same form as the
        // keys built in prepareContainersListViewWithActionMode.
        String keyCategoryTypeState = containerCategory+"_"+containerType+"_";

        // Each mode first checks its own pending list, where eraser mode can remove entries. It
        // then checks the other mode's pending list and the vehicle inventory to accept or reject
        // the scan.
        if(!actionMode){

            //LOADING MODE

            keyCategoryTypeState+="propre";

            // Loading mode accepts a barcode only if it is in none of the three lists. Every
            // container loaded here gets the state "propre".
            int containerTolistIndex = ContainerManager.getInstance().checkPresenceOfContainerInToLoadList(scannedValue);

            if(containerTolistIndex==-1){

                int containerToUnlistListIndex = ContainerManager.getInstance().checkPresenceOfContainerInToUnloadList(scannedValue);

                if(containerToUnlistListIndex==-1){

                    int containerToInventoryList = ContainerManager.getInstance().checkPresenceOfContainerInInventory(scannedValue);

                    if(containerToInventoryList==-1){

                        // A barcode found in no list while eraser is on is rejected with an error.
                        // Eraser stays on, since there is nothing to cancel.
                        if(!eraserMode){

                            //Client-Factory interaction ignored if empty containers scanning is not authorized
                            DasriContainerType dasriContainerType = DasriContainerTypeManager.getInstance().getDasriContainerTypeByCategoryAndCode(containerCategory,containerType);

                            // A type unknown to DasriContainerTypeManager (null) is still loaded.
                            // A known type is loaded only when its category is to be scanned;
                            // otherwise the scan gets a valid beep and a toast but nothing is
                            // stored.
                            if(dasriContainerType==null || DasriClientManager.getInstance().isContainerCategoryToScan(containerCategory)) {
                                //ADD TO LIST TO LOAD

                                Container tmpContainer = new Container(containerCategory,containerType,scannedValue,containerID, "propre");
                                // The origin POI id stays unset when no round POI is current.
                                if(DasriRoundManager.getInstance().getCurrentRoundPOI()!=null) {
                                    tmpContainer.setIdOriginPOI(DasriRoundManager.getInstance().getCurrentRoundPOI().getRoundPoiId());
                                }

                                // Loading and last-scan dates are formatted the same way. Both are
                                // set before the container enters the to-load list.
                                tmpContainer.setLoadingScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));
                                tmpContainer.setLastScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));

                                ContainerManager.getInstance().addInToLoadList(tmpContainer);

                                // Feedback runs before the row update because
                                // checkIfExpectedContainer only looks at existing rows. A key with
                                // no row yet gives the unexpected-type error, and
                                // updateContainerListView then adds that row at the top with an
                                // expected count of 0.
                                checkIfExpectedContainer(keyCategoryTypeState);
                                updateContainerListView(keyCategoryTypeState,true,false);
                                DisplayInformation.displayDebugLog("Container added In Toload List: " + containerType + " " + containerID);

                                DisplayInformation.displayDebugLog("InventoryViewFragment size: " + ContainerManager.getInstance().getVehicleInventory().size());

                            }else{
                                //client factory interaction not handled because empty containers scan not handled
                                DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_info_no_scan_required)+ "\n" + ContainerManager.getInstance().getContainerLabelWithCategoryAndType(containerCategory,containerType));

                                PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
                                PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();

                            }
                        }else{
                            DisplayInformation.displayDebugLog("Eraser mode ON, unknown container");

                            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_on)+": "+getResources().getString(R.string.unknown_container));

                            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                        }

                    }else{
                        //error : already in the vehicle inventory in load mode
                        DisplayInformation.displayDebugLog("Already in the vehicle inventory List, Load mode");

                        DisplayInformation.showLongToast(mainActivity,getResources().getString(R.string.msg_error_container_already_in_inventory));

                        PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                    }
                }else{
                    //already in the toUnload list in loading mode, can't load something that needs to be unloaded
                    DisplayInformation.displayDebugLog("Already in the ToUnload List, Load mode");
                    // The barcode is already pending unload. Loading it would put the same
                    // container in both lists, so the scan is refused and the toast points to
                    // eraser mode in unloading.
                    DisplayInformation.showLongToast(mainActivity,getResources().getString(R.string.msg_error_container_already_scanned_for_unloading)+"\n"+getResources().getString(R.string.msg_use_eraser_mode) +" sur le mode "+getResources().getString(R.string.mode_unloading));

                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                }

            }else {
                //maybe already handled in un/loading for this container
                if(!eraserMode) {

                    DisplayInformation.displayDebugLog("Already in the ToLoad List");
                    DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_error_container_already_scanned_for_loading));

                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();

                }else{
                    //remove scanned containers

                    ContainerManager.getInstance().removeFromToLoadList(containerTolistIndex);
                    DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_loading_canceled));

                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();

                    // modeChanged false lowers the scanned column of this key by one, undoing the
                    // +1 made when the container was added.
                    updateContainerListView(keyCategoryTypeState, false, false);

                    // Eraser covers a single successful removal and then turns itself off. The
                    // error paths above leave it on.
                    eraserMode = false;
                    manageEraserModeVisual(eraserMode);
                }
            }


        }else{

            //UNLOADING MODE

            int containerTolistIndex = ContainerManager.getInstance().checkPresenceOfContainerInToUnloadList(scannedValue);

            // Unloading mode accepts only a barcode that is in the vehicle inventory and in
            // neither pending list. A barcode already pending load must first be erased in loading
            // mode.
            if(containerTolistIndex==-1) {

                int containerToLoadListIndex = ContainerManager.getInstance().checkPresenceOfContainerInToLoadList(scannedValue);

                if(containerToLoadListIndex==-1) {
                    //check on the vehicle inventory
                    int inVehicleInventoryList = ContainerManager.getInstance().checkPresenceOfContainerInInventory(scannedValue);

                    if (inVehicleInventoryList != -1) {

                        if(!eraserMode) {

                            // The Container is taken from the inventory at the found index, then
                            // dated and passed to addInToUnloadList. No new Container is built in
                            // this mode.
                            Container sourceContainer = ContainerManager.getInstance().getVehicleInventory().get(inVehicleInventoryList);

                            // Unlike loading, the state comes from the inventory container. A
                            // container in state "plein" therefore yields a key such as
                            // "C_T_plein" and counts on that row.
                            keyCategoryTypeState += sourceContainer.getState();

                            sourceContainer.setUnloadingScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));
                            sourceContainer.setLastScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));

                            checkIfExpectedContainer(keyCategoryTypeState);
                            updateContainerListView(keyCategoryTypeState,true,false);

                            ContainerManager.getInstance().addInToUnloadList(sourceContainer);

                            DisplayInformation.displayDebugLog("Container added from To Unload List: " + containerType + " " + containerID);

                        }else{
                            //nothing to remove
                            DisplayInformation.displayDebugLog("Container in the vehicle inventory but not in unload list, Unload mode, eraser mode error");
                            DisplayInformation.showLongToast(mainActivity, getResources().getString(R.string.msg_error_eraser_mode_unloading_not_present));

                            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                        }

                    } else {
                        //error : not in the vehicle inventory in unload mode
                        DisplayInformation.displayDebugLog("Container not in the vehicle inventory, Unload mode");
                        // Only containers already carried in the vehicle can be unloaded. An
                        // unknown barcode changes nothing.
                        DisplayInformation.showLongToast(mainActivity, getResources().getString(R.string.msg_error_container_not_in_inventory));

                        PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                    }
                } else {
                    //already in the loaded list in unloading mode, can't unload something that needs to be loaded
                    DisplayInformation.displayDebugLog("Already in the Load List, unload mode");
                    // The barcode is already pending load. Unloading it would put the same
                    // container in both lists, so the scan is refused and the toast points to
                    // eraser mode in loading.
                    DisplayInformation.showLongToast(mainActivity, getResources().getString(R.string.msg_error_container_already_scanned_for_loading)+"\n"+getResources().getString(R.string.msg_use_eraser_mode)+" sur le mode "+getResources().getString(R.string.mode_loading));

                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                }

            }else {

                //maybe already handled in un/loading for this container
                if(!eraserMode) {

                    DisplayInformation.displayDebugLog("Already in the ToUnload List");
                    DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_error_container_already_scanned_for_unloading));

                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();

                }else{
                    //remove scanned container

                    keyCategoryTypeState+= ContainerManager.getInstance().getContainersToUnload().get(containerTolistIndex).getState();
                    // The state is read just before this removal because afterwards the index no
                    // longer points at this container. The key needs that state to find the row to
                    // decrement.
                    ContainerManager.getInstance().removeFromToUnloadList(containerTolistIndex);
                    DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_unloading_canceled));

                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();

                    //minus 1 to the scanned column because the container has been removed from the list
                    updateContainerListView(keyCategoryTypeState, false, false);

                    eraserMode = false;
                    manageEraserModeVisual(eraserMode);
                }
            }
        }
    }

    private void buttonScansHistoryPressed() {
        // The summary opens only when at least one pending list has entries; otherwise a toast
        // says nothing was scanned.
        if((ContainerManager.getInstance().getContainersToUnload().size()>0) || (ContainerManager.getInstance().getContainersToLoad().size()>0) ) {
            prepareAndShowScansHistory();
        }else{
            DisplayInformation.showLongToast(mainActivity, "Aucun contenant scanné");
        }
    }

    /**
     * Navigation goes through MainActivity.createNewFragment. The pending lists are not touched
     * here, unlike in validation and on a confirmed back press.
     */
    private void buttonInventoryPressed() {
        //opens the current inventory view
        ((MainActivity) getActivity()).createNewFragment(InventoryViewFragment.class);
    }

    /**
     * Toggles eraserMode and its visual, and the valid beep plays in both directions. The flag is
     * also cleared by a successful removal in manageScan and by restoreDataBeforeLeaving.
     */
    private void buttonClearPressed() {

        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();

        if(!eraserMode) {
            //turn eraser mode ON
            eraserMode = true;
            manageEraserModeVisual(eraserMode);

            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_on));

        }else{
            //turn eraser mode OFF
            eraserMode = false;
            manageEraserModeVisual(eraserMode);

            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_off));
        }
    }

    /**
     * Rebuilds the summary list from scratch on every call, so onEvent can call it again while the
     * dialog is open. Rows are plain strings: a header containing ":", one "- barcode" line per
     * pending container, and a "\n" spacer after the loading block.
     */
    private void prepareAndShowScansHistory() {

        ArrayAdapter mAdapter = new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_1) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // simple_list_item_1 has a TextView as its root, so the cast holds. The row style
                // is then chosen from the row's own text.
                TextView item = (TextView) super.getView(position, convertView, parent);

                // Headers are recognised by a colon and barcode rows by the barcode prefix from
                // DasriManagement. Anything else, such as the spacer, keeps the default size and
                // padding.
                if(item.getText().toString().contains(":")){
                    //mini headers
                    item.setTypeface(item.getTypeface(), Typeface.BOLD);
                    item.setTextSize(18);
                    item.setPadding(60, 0, 0, 0);
                }else if (item.getText().toString().contains(DasriManagement.getDasriBarCodePrefix())){
                    //normal lines
                    item.setTypeface(item.getTypeface(), Typeface.NORMAL);
                    item.setTextSize(16);
                    item.setPadding(120, 0, 0, 0);
                }else{
                    //empty lines
                    item.setTypeface(item.getTypeface(), Typeface.NORMAL);
                }

                return item;
            }

            // One view type per position means ListView only offers getView a recycled view from
            // the same position, so a header's bold style never carries over to another row. The
            // count is read when the adapter is set, which happens after all rows below are added.
            @Override
            public int getViewTypeCount() {
                return getCount();

            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };

        // Each block is added only when its list is non-empty. onEvent may call this after an
        // eraser removal has emptied both lists, which leaves the dialog with no rows.
        if(ContainerManager.getInstance().getContainersToLoad().size()>0) {
            mAdapter.add("CHARGEMENT :");
            for (Container container : ContainerManager.getInstance().getContainersToLoad()) {
                mAdapter.add("- " + container.getBarCode());
            }
            mAdapter.add("\n");
        }

        if(ContainerManager.getInstance().getContainersToUnload().size()>0){
            mAdapter.add("DECHARGEMENT :");
            for (Container container : ContainerManager.getInstance().getContainersToUnload()) {
                mAdapter.add("- " + container.getBarCode());
            }
        }

        ((ListView) dialogScanHistoryView.findViewById(R.id.listView_scan_history)).setAdapter(mAdapter);

        dialogScanHistoryView.show();

    }

    /**
     * Built once per onCreateView with mainActivity, which must already be set. Back and outside
     * touches cannot dismiss the dialog, so its validate button is the only way to close it.
     */
    private void initializeScanHistoryView() {
        dialogScanHistoryView = new Dialog(mainActivity);
        dialogScanHistoryView.setContentView(R.layout.popup_scan_history);

        dialogScanHistoryView.setCanceledOnTouchOutside(false);
        dialogScanHistoryView.setCancelable(false);

        ((TextView) dialogScanHistoryView.findViewById(R.id.textView_scan_history_title)).setText("Résumé des opérations");

        dialogScanHistoryView.findViewById(R.id.button_validate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogScanHistoryView.dismiss();
            }
        });
    }

    /**
     * Only changes the eraser icon and label colour. Callers set eraserMode themselves before
     * calling this.
     */
    private void manageEraserModeVisual(boolean erasermode){
        if(erasermode){
            //pink eraser
            buttonClear.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_gomme_rose));
            textViewEraserModeLabel.setTextColor(getResources().getColor(R.color.dasri_eraser_pink));
        }else{
            //classic eraser
            buttonClear.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_gomme));
            textViewEraserModeLabel.setTextColor(getResources().getColor(R.color.dasri_txt_white));
        }
    }

    /**
     * Creates one return flow per pending container, with the current factory's zone. To-load
     * containers always use DASRI_FACTORY_LOADING_CODE. To-unload containers use
     * DASRI_FACTORY_UNLOADING_CLEAN_CONTAINER_CODE when "propre" and DASRI_FACTORY_UNLOADING_CODE for
     * any other state. A failure on one container is logged and the loop moves on to the rest.
     */
    private void createContainersReturnFlows() {

        for(Container container: ContainerManager.getInstance().getContainersToLoad()){
            //load
            try {
                // The factory zone is looked up again for each container from the current
                // factory's zone id. Each to-load container is sent with a null third and fifth
                // argument.
                InterfaceCreator.getInstance().createDasriContainerReturnFlow(container, DasriManagement.DASRI_FACTORY_LOADING_CODE, null, FactoryZonesManager.getInstance().getFactoryZoneById(DasriFactoryManager.getInstance().getCurrentFactory().getZoneId()),null);
            } catch (Exception ex) {
                LOG.error(getClass().getSimpleName() + " Error creating container return flow");
                DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error creating container return flow");
            }
        }

        for(Container container: ContainerManager.getInstance().getContainersToUnload()){

            //the flow id depends on the container state
            try {
                // The state must be non-null because equals is called on it. A null state throws,
                // is caught below like any other failure, and that container gets no flow.
                int flowId = (container.getState().equals("propre"))?DasriManagement.DASRI_FACTORY_UNLOADING_CLEAN_CONTAINER_CODE:DasriManagement.DASRI_FACTORY_UNLOADING_CODE;
                InterfaceCreator.getInstance().createDasriContainerReturnFlow(container,flowId, null, FactoryZonesManager.getInstance().getFactoryZoneById(DasriFactoryManager.getInstance().getCurrentFactory().getZoneId()), null);
            }catch (Exception ex){
                LOG.error(getClass().getSimpleName()+" Error creating container return flow");
                DisplayInformation.displayDebugLog(getClass().getSimpleName()+" Error creating container return flow");
            }

        }
    }

    /**
     * Each press feeds the next fixed barcode to manageScan as if it had been scanned. After the
     * sixth press, further presses do nothing until changeActionMode resets the counter to 0.
     */
    private void debugSimulateScans() {

        switch (nbSimulatedScan){
            case 0:
                manageScan("VSB 0002180507000001");
                break;
            case 1:
                manageScan("VSB 0002180507000002");
                break;
            case 2:
                manageScan("VSA 0001000003");
                break;
            case 3:
                manageScan("VSB 0002180507000004");
                break;
            case 4:
                manageScan("VSB 0001180507000001");
                break;
            case 5:
                manageScan("VSB 0001180507000002");
                break;
            default:
                break;
        }
        nbSimulatedScan++;
    }

    private void buttonValidatePressed() {
        // popupShown ignores further presses while a popup is open. When the counts do not match,
        // a warning popup comes first and its confirm opens the validation popup; popupShown stays
        // set throughout.
        if(!popupShown) {
            popupShown = true;
            if (!checkIfAllExpectedContainersAreScanned()) {
                showAlertScannedValuesPopup();
            }else{
                //all expected containers are scanned
                showValidatePopup();
            }
        }
    }

    private void showValidatePopup() {
        // Confirming must use the pending lists before restoreDataBeforeLeaving clears them. Their
        // flows are created first, then the departure flow, then updateVehicleInventory applies
        // them to the inventory and the round is saved. Cancel only releases popupShown.
        PilotingUtils.showPopUp(mainActivity, "", null, TextManager.getInstance().convert(getResources().getString(R.string.msg_affect_data)),
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        //creates the containers flows (loading / unloading)
                        createContainersReturnFlows();

                        //factory return flow
                        try {
                            // The departure time is stored on the factory before its flow is
                            // created, as with arrival in onCreate. A failure here is only logged,
                            // and the rest of the validation still runs.
                            DasriFactoryManager.getInstance().getCurrentFactory().setDepartureDateTime(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));
                            InterfaceCreator.getInstance().createDasriFactoryDepartureFlow(DasriFactoryManager.getInstance().getCurrentFactory());
                        } catch (Exception ex) {
                            DisplayInformation.displayDebugLog("Error while creating factory departure return flow:" + ex);
                        }

                        //affects container loading/unloading to inventory vehicle and saves dasri round
                        ContainerManager.getInstance().updateVehicleInventory();
                        DasriRoundManager.getInstance().createTheDasriSave();

                        // Clears the pending lists once they have been applied, then navigates to
                        // the fragment mapped to the navigationToClient state.
                        restoreDataBeforeLeaving();
                        popupShown = false;

                        dialogInterface.dismiss();
                        mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.navigationToClient));
                    }
                }, TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        popupShown = false;
                        dialogInterface.dismiss();
                    }
                }, false);
    }

    private void showAlertScannedValuesPopup() {
        // Confirm hands over to showValidatePopup without clearing popupShown, so the guard stays
        // on across both popups. Cancel clears it so validate can be pressed again.
        PilotingUtils.showPopUp(mainActivity, "", null, getResources().getString(R.string.msg_alert_scanned_values),
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        showValidatePopup();

                        dialogInterface.dismiss();
                    }
                }, TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        popupShown = false;
                        dialogInterface.dismiss();
                    }
                }, false);
    }

    /**
     * mode false means loading and true means unloading, matching actionMode. Confirm stores the
     * mode in the field and in ContainerManager, then rebuilds buttons and rows from the pending
     * lists, which this popup does not clear.
     */
    private void showModeChangementPopup(final boolean mode){

        String modeValue = (!mode ? (" " + getResources().getString(R.string.mode_loading)): (" " + getResources().getString(R.string.mode_unloading)));

        PilotingUtils.showPopUp(mainActivity, "", null, TextManager.getInstance().convert(getResources().getString(R.string.msg_activating_mode) + modeValue),
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        actionMode = mode;
                        popupShown = false;
                        ContainerManager.getInstance().setActionModeActivated(mode);
                        prepareViewWithActionMode(mode);

                        dialogInterface.dismiss();
                    }
                }, TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        popupShown = false;
                        dialogInterface.dismiss();
                    }
                }, false);
    }

    private void showBackPressedMessagePopup() {
        // Confirm discards the pending lists and eraser state, then sets leaveTheView before
        // calling mainActivity.onBackPressed. When this fragment's onBackPressed is asked again,
        // it returns false and the navigation goes through.
        PilotingUtils.showPopUp(mainActivity, "", null, TextManager.getInstance().convert(getResources().getString(R.string.msg_return_on_map_view_asked)) + "\n\n" + TextManager.getInstance().convert(getResources().getString(R.string.msg_lost_data)),
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        restoreDataBeforeLeaving();
                        leaveTheView = true;
                        popupShown = false;
                        mainActivity.onBackPressed();

                        dialogInterface.dismiss();
                    }
                }, TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        popupShown = false;
                        dialogInterface.dismiss();
                    }
                }, false);
    }


    private void buttonLoadingPressed() {
        // Acts only when unloading is active, so pressing the button of the mode already shown
        // does nothing.
        if (actionMode) {

            changeActionMode(false);

        }
    }

    private void buttonUnloadingPressed() {
        // Acts only when loading is active, mirroring buttonLoadingPressed.
        if (!actionMode) {

            changeActionMode(true);

        }
    }

    /**
     * Switches at once when no row shows a non-zero scanned count. Otherwise it asks for
     * confirmation through showModeChangementPopup, and ignores the press if another popup is
     * already open. The debug scan sequence restarts in every case.
     */
    private void changeActionMode(boolean mode){

        nbSimulatedScan = 0;

        if(checkForScanChangement()){

            if (!popupShown) {
                popupShown = true;
                showModeChangementPopup(mode);
            }

        }else{
            //no changes already done, no need to alert the user because no data loss

            ContainerManager.getInstance().setActionModeActivated(mode);

            actionMode = mode;

            prepareViewWithActionMode(mode);
        }
    }

    //checks if there's the right amount of each container scanned
    private boolean checkIfAllExpectedContainersAreScanned() {

        // Expected loads are the DEPOSE lines of open orders for types whose category is to be
        // scanned, summed over every POI of the round. For example, open orders asking for 3 and 2
        // such containers give 5.
        int numberContainersToLoad = 0;

        //calculates the number of containers on the next flow to do list for the client
        for(RoundPOI poi : DasriRoundManager.getInstance().getCurrentRound().getListRoundPOI()){

            for (Order order : poi.getListOfOrders()) {

                for (ContainerType containerType : order.getListContainerTypes()) {

                    // The type is looked up by id, and its reusable flag decides whether the
                    // category is to be scanned. Types not to be scanned add nothing to the
                    // expected total.
                    boolean isEmptyContainer = DasriContainerTypeManager.getInstance().getDasriContainerTypeById(containerType.getTypeId()).isReusable();

                    if(DasriClientManager.getInstance().isContainerCategoryToScan(isEmptyContainer)) {
                        if (containerType.getActionToDo().equals("DEPOSE")) {

                            //checks if the order is closed in case the round status is wrong
                            if (!order.isClosed()) {

                                numberContainersToLoad += containerType.getNumberOfContainers();
                            }

                        }
                    }
                }
            }

        }

        // Loading side: the expected total must equal the "propre" containers already in the
        // inventory plus those pending load. For example, 5 expected with 1 in the inventory needs
        // 4 pending. Both sides must match for the method to return true.
        if(numberContainersToLoad!=(ContainerManager.getInstance().getAllContainersWithSateFromInventory("propre").size() + ContainerManager.getInstance().getContainersToLoad().size() ))
        {
            return false;
        }else{

            // Unloading side: every "plein" and "vide" container in the inventory must be pending
            // unload. For example, 2 plus 1 requires 3 in the to-unload list; other states are not
            // counted.
            int nbExpectedViderie = ContainerManager.getInstance().getAllContainersWithSateFromInventory("plein").size() + ContainerManager.getInstance().getAllContainersWithSateFromInventory("vide").size();

            return nbExpectedViderie == ContainerManager.getInstance().getContainersToUnload().size();
        }
    }

    //checks if the user scanned stuff (avoid having a popup at each mode switch if there's nothing)
    private boolean checkForScanChangement(){
        // Rows whose scanned value is "" are skipped before parseInt. Any other value different
        // from 0 counts as a change and triggers the mode-change prompt.
        boolean isChangementFound = false;

        for(int i =0; i<listContainersView.size(); i++){

            if(!listContainersView.get(i).getScanValue().toString().equals("") && (Integer.parseInt(listContainersView.get(i).getScanValue().toString()) !=0)){
                //changement spotted
                isChangementFound = true;
                break;
            }
        }

        return isChangementFound;
    }

    /**
     * Rebuilds all rows for the given mode from the round and the inventory, then replays the
     * pending lists onto them through updateContainerListView. The adapter is detached and the
     * list cleared first, so no row from the previous mode survives.
     */
    private void prepareContainersListViewWithActionMode(final boolean mode){

        listViewContainerList.setAdapter(null);
        listContainersView.clear();

        //types of containers expected being at the factory
        if (!mode) {

            //clean containers from client factory interactions
            for (RoundPOI poi : DasriRoundManager.getInstance().getCurrentRound().getListRoundPOI()) {

                for (Order order : poi.getListOfOrders()) {

                    for (ContainerType containerType : order.getListContainerTypes()) {

                        // In loading mode, rows come from the round's DEPOSE lines across all
                        // POIs, one row per key "category_code_propre". The category is picked
                        // from the type's reusable flag.
                        if (containerType.getActionToDo().equals("DEPOSE")) {

                            int containerTypeId = containerType.getTypeId();

                            DasriContainerType dasriContainerType = DasriContainerTypeManager.getInstance().getDasriContainerTypeById(containerTypeId);

                            String finalCategory = (dasriContainerType.isReusable() ? DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER : DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER);
                            String finalCode = dasriContainerType.getCode();

                            String key = finalCategory + "_" + finalCode + "_" + "propre";

                            int quantity;
                            //checks if the order is closed in case the round status is wrong
                            if (!order.isClosed()) {
                                // Closed orders still create their row but add 0 to its expected
                                // count.
                                quantity = containerType.getNumberOfContainers();
                            } else {
                                quantity = 0;
                            }

                            boolean alreadyExist = false;

                            for (ContainerView tmpView : listContainersView) {
                                if (tmpView.getContainerType().equals(key)) {
                                    // Lines that share a key add up. For example, two orders of 3
                                    // and 2 for the same type give one row with expected 5.
                                    tmpView.setExpectedValue("" + (Integer.parseInt(tmpView.getExpectedValue()) + quantity));
                                    alreadyExist = true;
                                    break;
                                }
                            }

                            //checks in the config file if the current container category requires to be scanned on the factory
                            String baseScanValue = DasriClientManager.getInstance().isContainerCategoryToScan(finalCategory) ? "0" : "";

                            // A row for a category that is not to be scanned starts with "" as its
                            // scanned value, which keeps it out of checkForScanChangement and out
                            // of the header test below. Otherwise the row starts at "0". Only the
                            // line that creates the row decides this value.
                            if (!alreadyExist) {
                                listContainersView.add(new ContainerView(key, ContainerManager.getInstance().getContainerLogo(mainActivity, finalCategory, "propre"), ContainerManager.getInstance().getContainerLabelWithCategoryAndType(finalCategory, finalCode), quantity + "", baseScanValue));
                            }

                        }

                    }
                }

            }

            // Counts are applied after the rows exist, so updateContainerListView finds them by
            // key: inventory "propre" containers go to the already-scanned column and pending
            // loads go to the scanned column.
            ContainerListAdapter containerListAdapter = new ContainerListAdapter(mainActivity, listContainersView);
            listViewContainerList.setAdapter(containerListAdapter);

            //counts the number of containers in the inventory to add them to the 'scanned' column
            if (ContainerManager.getInstance().checkPresenceOfCleanContainerInInventory()) {

                // professionalInteraction true raises the already-scanned column and not the
                // scanned one. Containers already carried are shown without counting as new scans
                // or triggering the mode-change prompt.
                for (int i = 0; i < ContainerManager.getInstance().getVehicleInventory().size(); i++) {
                    if (ContainerManager.getInstance().getVehicleInventory().get(i).getState().equals("propre")) {
                        updateContainerListView(ContainerManager.getInstance().getVehicleInventory().get(i).getCatgoryTypeAndState(), true, true);
                    }
                }
            }

            // Pending loads are replayed as +1 scans, so switching back to loading restores the
            // counts shown before.
            for (int i = 0; i < ContainerManager.getInstance().getContainersToLoad().size(); i++) {
                updateContainerListView(ContainerManager.getInstance().getContainersToLoad().get(i).getCatgoryTypeAndState(), true, false);

            }

        //types of containers to unload
        }else{

            // In unloading mode, rows come from the inventory, and each container adds 1 to its
            // key's expected count. For example, two "plein" and one "vide" of the same type give
            // rows with expected 2 and 1.
            for(int i =0; i< ContainerManager.getInstance().getVehicleInventory().size() ; i++){

                String containerKey = ContainerManager.getInstance().getVehicleInventory().get(i).getCatgoryTypeAndState();

                boolean alreadyExist = false;

                for(int j=0; j<listContainersView.size() ; j++){

                    if(containerKey.equals(listContainersView.get(j).getContainerType())){
                        listContainersView.get(j).setExpectedValue(""+(Integer.parseInt(listContainersView.get(j).getExpectedValue())+1));
                        alreadyExist = true;
                        break;
                    }
                }

                // New rows are created only for states other than "propre", so clean containers
                // get no row here. updateContainerListView creates one when such a container is
                // scanned for unloading.
                if((!alreadyExist) && (!ContainerManager.getInstance().getVehicleInventory().get(i).getState().equals("propre"))){
                    listContainersView.add(new ContainerView(containerKey, ContainerManager.getInstance().getContainerLogo(mainActivity, ContainerManager.getInstance().getVehicleInventory().get(i).getCategory(), ContainerManager.getInstance().getVehicleInventory().get(i).getState()), "" + ContainerManager.getInstance().getVehicleInventory().get(i).getLabel(), "1", "0"));
                }
            }

            ContainerListAdapter containerListAdapter = new ContainerListAdapter(mainActivity, listContainersView);
            listViewContainerList.setAdapter(containerListAdapter);

            // Pending unloads are replayed as +1 scans on their rows after the adapter is set.
            for(int i =0; i<ContainerManager.getInstance().getContainersToUnload().size(); i++){
                updateContainerListView(ContainerManager.getInstance().getContainersToUnload().get(i).getCatgoryTypeAndState(), true, false);
            }

        }

        // With no rows, the header and list are hidden and an info text is shown.
        // updateContainerListView shows them again when the first scan creates the only row.
        if(listContainersView.size()==0){
            linearLayoutListViewLabels.setVisibility(View.GONE);
            listViewContainerList.setVisibility(View.GONE);
            textViewInfoEmptyListView.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_info_no_expected_containers)));
            textViewInfoEmptyListView.setVisibility(View.VISIBLE);
        }else{
            //checks if the column already has values in it
            if(!mode) {
                // In loading mode, the scanned-column header stays hidden only while every row has
                // "" as its scanned value, meaning no category needs scanning. Unloading mode
                // leaves its visibility unchanged.
                boolean isColumnVisible = true;
                for (ContainerView tmpView : listContainersView) {
                    if (!tmpView.getScanValue().equals("")) {
                        isColumnVisible = false;
                        break;
                    }
                }
                if (isColumnVisible) {
                    textViewLabelScanColumn.setVisibility(View.INVISIBLE);
                } else {
                    textViewLabelScanColumn.setVisibility(View.VISIBLE);
                }
            }
            linearLayoutListViewLabels.setVisibility(View.VISIBLE);
            listViewContainerList.setVisibility(View.VISIBLE);
            textViewInfoEmptyListView.setVisibility(View.GONE);
        }
    }

    /**
     * Adjusts the row for key after a scan, an eraser removal or a replayed count, then resets the
     * adapter. modeChanged true adds one to the scanned column and false subtracts one.
     * professionalInteraction true instead raises the already-scanned column and leaves the
     * scanned one alone.
     */
    private void updateContainerListView(final String key, final boolean modeChanged, boolean professionalInteraction){

        // Saves the round on every call, so each scan, each removal and each count replayed during
        // list building triggers a save.
        DasriRoundManager.getInstance().createTheDasriSave();

        // Any change makes the scanned-column header visible, even if
        // prepareContainersListViewWithActionMode had hidden it.
        if(textViewLabelScanColumn.getVisibility() == View.INVISIBLE){
            textViewLabelScanColumn.setVisibility(View.VISIBLE);
        }

        // The key must have at least three "_"-separated parts: category, type and state. A
        // shorter key throws ArrayIndexOutOfBoundsException, and an underscore inside a part
        // shifts the others.
        String containerCategory = key.split("_")[0];
        String containerType = key.split("_")[1];
        String containerState = key.split("_")[2];

        String scannedValue;
        String alreadyScanned;

        // These values start a row that does not exist yet, and alreadyScanned also seeds an empty
        // already-scanned column below. A replayed inventory container starts with scanned "0" and
        // already-scanned "1"; a scan starts with scanned "1" and no already-scanned value.
        if (professionalInteraction) {
            scannedValue = "0";
            alreadyScanned =  "1";
        } else {
            scannedValue = "1";
            alreadyScanned = "";
        }


        //checks if the container already is in the listview
        int indexToModify = -1;
        for(int i =0; i<listContainersView.size(); i++){
            if(listContainersView.get(i).getContainerType().equals(key)){
                indexToModify =i;
                break;
            }
        }

        //not already displayed
        if(indexToModify==-1){

                //clean containers in unloading mode show the quantity present in the vehicle
                if (containerState.equals("propre") && actionMode) {

                    int value = ContainerManager.getInstance().getAllContainersWithCategoryTypeAndState(containerCategory, containerType, containerState).size();

                    listContainersView.add(0, new ContainerView(key, ContainerManager.getInstance().getContainerLogo(mainActivity, containerCategory, containerState), ContainerManager.getInstance().getContainerLabelWithCategoryAndType(containerCategory, containerType), "" + value, "1"));
                } else {
                    listContainersView.add(0, new ContainerView(key, ContainerManager.getInstance().getContainerLogo(mainActivity, containerCategory, containerState), ContainerManager.getInstance().getContainerLabelWithCategoryAndType(containerCategory, containerType), "0", scannedValue, alreadyScanned));
                }

        }else{

            ContainerView tmpView = listContainersView.get(indexToModify);

            if (!professionalInteraction) {
                //updates the scanned column
                int currentScanned = Integer.parseInt(tmpView.getScanValue());
                // Adds or removes one unit. For example, scanned "2" becomes "3" on a scan and "1"
                // on an eraser removal.
                tmpView.setScanValue("" + (modeChanged ? (currentScanned + 1) : (currentScanned - 1)));

                //puts back the container on the first position in the list
                if (indexToModify != -1) {
                    //puts back to the first place
                    ContainerView editedView = listContainersView.get(indexToModify);
                    // Moving the edited row to index 0 keeps the most recently scanned type at the
                    // top of the list.
                    listContainersView.remove(indexToModify);
                    listContainersView.add(0, editedView);
                }
            } else {
                //updates the already scanned column

                String alreadyScannedValue = tmpView.getAlreadyScannedValue();

                // Existing values may contain "(", "+" or ")" characters, which are stripped
                // before parsing. For example, "(+2)" is read as 2 and stored back as "3" without
                // them.
                if ((alreadyScannedValue != null) && !(alreadyScannedValue.equals(""))) {
                    //updates
                    int currentScanned = Integer.parseInt(alreadyScannedValue.replaceAll("[(+)]", ""));
                    tmpView.setAlreadyScannedValue("" + (++currentScanned));
                } else {
                    //sets the value for the first time
                    tmpView.setAlreadyScannedValue(alreadyScanned);
                }
            }
        }

        // Detaching the adapter and setting a new one over the same list makes the ListView redraw
        // every row from listContainersView.
        listViewContainerList.setAdapter(null);

        ContainerListAdapter containerListAdapter = new ContainerListAdapter(mainActivity, listContainersView);
        listViewContainerList.setAdapter(containerListAdapter);

        // Shows the list again when this scan created the first and only row, undoing the empty
        // state set in prepareContainersListViewWithActionMode.
        if((listContainersView.size() ==1) && (listContainersView.get(0).getScanValue().equals("1"))){
            linearLayoutListViewLabels.setVisibility(View.VISIBLE);
            listViewContainerList.setVisibility(View.VISIBLE);
            textViewInfoEmptyListView.setVisibility(View.GONE);
        }

    }

    /**
     * Colours the active mode button yellow and the other grey, and relabels the quantity column.
     * It re-applies the eraser visual when eraser is on, then rebuilds the rows for the mode.
     */
    private void prepareViewWithActionMode(final boolean mode) {

        if (!mode) {
            //loading yellow
            buttonLoading.setBackgroundColor(getResources().getColor(R.color.dasri_yellow));
            buttonLoading.setTextColor(getResources().getColor(R.color.dasri_grey));

            //unloading grey
            buttonUnloading.setBackgroundColor(getResources().getColor(R.color.dasri_grey));
            buttonUnloading.setTextColor(getResources().getColor(R.color.dasri_txt_white));

            //changes the containers column label
            textViewLabelExpectedQuantity.setText("Prévu(s)");

        }else{
            //loading grey
            buttonLoading.setBackgroundColor(getResources().getColor(R.color.dasri_grey));
            buttonLoading.setTextColor(getResources().getColor(R.color.dasri_txt_white));

            //unloading yellow
            buttonUnloading.setBackgroundColor(getResources().getColor(R.color.dasri_yellow));
            buttonUnloading.setTextColor(getResources().getColor(R.color.dasri_grey));

            //changes the containers column label
            textViewLabelExpectedQuantity.setText("Présent(s)");
        }

        if(eraserMode){
            manageEraserModeVisual(eraserMode);
        }

        prepareContainersListViewWithActionMode(mode);

    }

    /**
     * Binds the views and sets the fixed labels, mostly through TextManager. The factory label
     * falls back to a fixed text when reading the current factory's label throws, for instance
     * when getCurrentFactory returns null.
     */
    private void initializeView(View v) {

        textViewInfoEmptyListView = (TextView) v.findViewById(R.id.textView_info_if_empty_listView);
        linearLayoutListViewLabels = (LinearLayout) v.findViewById(R.id.linearLayout_listView_labels);

        //buttons
        buttonLoading = (Button) v.findViewById(R.id.button_loading);
        buttonUnloading = (Button) v.findViewById(R.id.button_unloading);
        buttonValidate = (ImageButton) v.findViewById(R.id.button_validate);
        buttonClear = (ImageButton) v.findViewById(R.id.button_clear);
        buttonDetails = (ImageButton) v.findViewById(R.id.button_details);
        textViewLabelScanColumn = (TextView) v.findViewById(R.id.textView_label_scan_column);
        textViewLabelContainerType = (TextView) v.findViewById(R.id.textView_label_container_type);
        textViewLabelExpectedQuantity = (TextView) v.findViewById(R.id.textView_label_expected_quantity);
        textViewEraserModeLabel = (TextView) v.findViewById(R.id.textView_eraser_label);
        buttonDebug = (Button) v.findViewById(R.id.button_debug);
        listViewContainerList = (ListView) v.findViewById(R.id.listView_containers);


        //popup
        buttonScansHistory = (Button) v.findViewById(R.id.button_scans_history);

        //labels
        try {
            ((TextView) v.findViewById(R.id.textView_factory_label)).setText("" + DasriFactoryManager.getInstance().getCurrentFactory().getLabel());
        } catch (Exception ex) {
            ((TextView) v.findViewById(R.id.textView_factory_label)).setText("Centre de traitement");
        }
        ((TextView) v.findViewById(R.id.textView_inventory_label)).setText(TextManager.getInstance().convert("Inventaire"));
        textViewEraserModeLabel.setText(TextManager.getInstance().convert("Gomme"));
        ((TextView) v.findViewById(R.id.textView_validate_label)).setText(TextManager.getInstance().convert("Suivant"));
        buttonLoading.setText(TextManager.getInstance().convert("Chargement"));
        buttonUnloading.setText(TextManager.getInstance().convert("Déchargement"));
        textViewLabelScanColumn.setText(TextManager.getInstance().convert("Scanné(s)"));
        textViewLabelExpectedQuantity.setText(TextManager.getInstance().convert("Prévu(s)"));
        textViewLabelContainerType.setText(TextManager.getInstance().convert("Type"));
        buttonScansHistory.setText(TextManager.getInstance().convert("Résumé des opérations"));
    }

    /**
     * Resets the scan session: eraser off and both pending lists cleared, with the vehicle
     * inventory left as it is. It runs after validation has applied the lists, and on a confirmed
     * back press to discard them.
     */
    private void restoreDataBeforeLeaving() {

        eraserMode = false;

        ContainerManager.getInstance().clearToUnloadList();
        ContainerManager.getInstance().clearToLoadList();

    }

    /**
     * Returns true only for the exact text "unloading". A null argument throws.
     */
    private boolean getActionMode(String value){
        return value.equals("unloading");
    }

    /**
     * Overriding methods
     *
     */

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press and opens the confirmation popup, or does nothing
        // more if a popup is already open. Once that popup has set leaveTheView, false lets the
        // navigation through.
        DisplayInformation.displayDebugLog("back pressed !");
        //asks for confirmation before leaving the view
        if(!leaveTheView){

            if(!popupShown) {
                popupShown = true;
                showBackPressedMessagePopup();
            }

            return true;
        }else{
            return false;
        }
    }

    /**
     * Gives the fragment for the navigationToClient state as the previous screen, the same target
     * that validation navigates to.
     */
    @Override
    public Class<?> whoIsPrevious() {
        DisplayInformation.displayDebugLog("who is previous ?");

        return Global.getClassForDasriRoundState(DasriRoundManager.RoundState.navigationToClient);
    }

    @Override
    public void onPause() {
        // Stored in the shared Global.tmpValues map under a fixed key, so onResume can restore the
        // eraser state after a pause or a recreation.
        Global.tmpValues.put("factory_view_eraser_mode", eraserMode);

        super.onPause();

    }

    @Override
    public void onResume() {

        // Marks the vehicle as in the factory while this view is resumed; onStop clears the flag.
        DasriFactoryManager.getInstance().setActuallyInFactory(true);

        super.onResume();
        DasriRoundManager.getInstance().createTheDasriSave();

        // Registration is guarded because onResume can run several times. onStop unregisters, so
        // barcodes reach onEvent only from onResume to onStop.
        if(!EventBus.getDefault().isRegistered(this)){
            try {
                EventBus.getDefault().register(this);
            } catch (Exception ex) {
                DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error subscribing barcode event");
            }
        }

        //restores the eraser mode saved on pause
        if (Global.tmpValues.containsKey("factory_view_eraser_mode")) {
            // The stored value is cast and unboxed to Boolean. A value of another type, or a null
            // stored under the key, throws here; the error is caught and logged and eraserMode
            // stays as it was.
            try {
                eraserMode = (Boolean) Global.tmpValues.get("factory_view_eraser_mode");
                manageEraserModeVisual(eraserMode);
            } catch (Exception ex) {
                LOG.error(getClass().getSimpleName() + ": Error restoring data on client view");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        DasriFactoryManager.getInstance().setActuallyInFactory(false);

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Only the reusable and single-usage categories are
     * processed; any other barcode gets an info toast and changes no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarCodeReceiver.DasriValidBarCode event) {

        String value = event.getBarCode();
        String category = DasriManagement.getCategoryFromBarCode(value);

        if((category.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER)) || (category.equals(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER))) {
            manageScan(value);

            // A summary already on screen is rebuilt so the new scan appears in it at once.
            if(dialogScanHistoryView.isShowing()){
                prepareAndShowScansHistory();
            }
        }else{
            DisplayInformation.showShortToast(mainActivity,getResources().getString(R.string.msg_info_barcode_not_managed_on_this_view));
        }
    }

    /**
     * For an entering transition with an animation resource, Global.animationInProgress is true
     * from the animation's start to its end. Other cases use the default animation. A failure
     * falls back to the default, and to null if that also throws.
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

        try {
            if (enter && (nextAnim != 0)) {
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
            }else {
                return super.onCreateAnimation(transit, enter, nextAnim );
            }
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e2) {
                return null;
            }
        }
    }
}
