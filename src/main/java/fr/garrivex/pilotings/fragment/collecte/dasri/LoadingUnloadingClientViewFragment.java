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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriClientManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriContainerTypeManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.OrderManager;
import fr.garrivex.libdroid_geotransdial.object.Container;
import fr.garrivex.libdroid_geotransdial.object.ContainerType;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriContainerType;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriSave;
import fr.garrivex.libdroid_geotransdial.object.Order;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.PlaySoundOrVibrate;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.BarCodeReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The onBackPressed and whoIsPrevious overrides at the bottom are the FragmentAdapter hooks
 * through which this screen refuses or allows back navigation and names the screen that precedes
 * it.
 */
public class LoadingUnloadingClientViewFragment extends FragmentAdapter {

    /**
     * Used only to log failures in return-flow creation, mode restoring and animation loading,
     * plus animation debug messages.
     */
    private static Logger LOG = LoggerFactory.getLogger(LoadingUnloadingClientViewFragment.class);

    /**
     * Set in onCreateView and again in onActivityCreated; every popup, toast, sound and dialog of
     * this screen is built on it, so it must be set before initializeView runs.
     */
    private MainActivity mainActivity;

    //INTERFACE
    private TextView textViewLabelScanColumn, textViewLabelContainerType, textViewLabelExpectedQuantity, textViewInfoEmptyListView;
    /**
     * Shows the department name of the selected order; it is emptied whenever the spinner sits on
     * the "< Sans commande >" entry or the spinner is rebuilt.
     */
    private TextView textViewLabelPoiClient;
    private TextView textViewWeightInputTitle;
    private TextView textViewEraserModeLabel, textViewEmptyContainerModeLabel;
    private TextView textViewOrderSpinnerTitle;
    /**
     * Column headers of the container list; they are hidden whenever the list has no rows or no
     * order is selected, and shown again as soon as a row exists.
     */
    private LinearLayout linearLayoutListViewLabels;
    /**
     * Position 0 is always the "< Sans commande >" entry, so every caller subtracts 1 from the
     * selected position and then maps the result through listOrderIndex to reach the real order.
     */
    private Spinner spinnerOrders;
    private ListView listViewContainerList;
    private Button buttonLoading;
    private Button buttonUnloading;
    private ImageButton buttonValidate;
    private ImageButton buttonClear;
    private ImageButton buttonDetails;
    private ImageButton buttonEmptyContainer;
    private Button buttonScansHistory;
    private ImageView imageViewActionBar;
    /**
     * Weight entry dialog for full reusable containers; while it is showing, onEvent ignores every
     * barcode so that tmpContainer cannot be replaced before its weight is entered.
     */
    private Dialog dialogWeightInput;
    private Button buttonWeightInputCancel;
    private Button buttonWeightInputValidate;
    private EditText editTextWeightInput;
    /**
     * Per-order summary of the scanned barcodes; if it is open when a scan or a weight is
     * recorded, it is rebuilt so that it stays current.
     */
    private Dialog dialogScanHistoryView;
    //END INTERFACE

    private List<ContainerView> listContainersView = new ArrayList<>();
    /**
     * Mirrors ContainerManager's action-mode flag; it changes only through changeActionMode or the
     * mode-change popup, which both update the shared flag at the same time.
     */
    private boolean actionMode; //True=unloading - False=loading
    /**
     * While true, a scan of a container already recorded for the selected order removes it instead
     * of being refused; after one successful removal the mode switches itself off.
     */
    private boolean eraserMode;
    /**
     * Read only in the loading branch of manageScan, where it makes the new container's state
     * "vide" instead of "plein"; preparing the unloading view forces it back to false.
     */
    private boolean emptyContainerMode;
    /**
     * Once true, onBackPressed returns false so that the activity performs the navigation instead
     * of this fragment showing the leave popup again.
     */
    private boolean leaveTheView = false;
    /**
     * Guards against stacking popups: each popup path sets it before showing and every button of
     * those popups resets it, so a second press while a popup is open does nothing.
     */
    private boolean popupShown = false;

    /**
     * Holds a full reusable container between its scan and the validation of its weight; it is
     * non-null only while the weight dialog is open, and manageScan relies on that to keep a
     * freshly created unexpected order.
     */
    private Container tmpContainer = null;
    /**
     * Maps spinner position minus one to the index in the POI's full order list, skipping closed
     * orders; see prepareOrdersSpinner for a worked mapping.
     */
    private List<Integer> listOrderIndex = new ArrayList<>(); //order index in order list of the poi

    int nbSimulatedScan = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and runs initializeView, which already fills the order spinner or shows
     * the no-POI alert; listeners and dialogs are only attached later in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading_unloading_client_view, container, false);

        // Must be assigned before initializeView, which calls setLogoAndTitleBarState on it and
        // may open the no-POI popup with it.
        mainActivity = (MainActivity) getActivity();

        initializeView(view);

        return view;
    }

    /**
     * The automatic mode choice below only runs when the round state is not yet
     * loadingUnloadingClient, that is on first arrival; since the state is set further down,
     * coming back from the inventory screen keeps the mode already chosen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Automatically set mode if the roundState is changing
        if (DasriRoundManager.getInstance().getCurrentRoundState() != null &&
                !DasriRoundManager.getInstance().getCurrentRoundState().equals(DasriRoundManager.RoundState.loadingUnloadingClient)) {

            // The selection here was set by prepareOrdersSpinner, which picks position 1 when an
            // open order exists; with no adapter at all the spinner reports -1, giving -2, which
            // also ends in loading mode.
            int spinnerOrderPosition = spinnerOrders.getSelectedItemPosition() - 1;

            if (spinnerOrderPosition < 0) {
                ContainerManager.getInstance().activateLoadingMode();
                DisplayInformation.displayDebugLog("index -1");
            }
            else {

                // Converts the filtered spinner index to the index in the POI's full order list
                // before reading the order.
                int selectedOrderIndex = listOrderIndex.get(spinnerOrderPosition);
                Order selectedOrder = DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(selectedOrderIndex);

                // When the order expects something to unload, unloading mode is chosen only if the
                // vehicle already carries a matching clean container to drop; otherwise the screen
                // starts in loading mode.
                if (selectedOrder.containerToUnloadExpected()) { //Check if a container to unload is expected in the order

                    boolean unloadingFound = false;

                    // For each expected container type, its DASRI type code is compared with the
                    // type of every "propre" container in the inventory; the first match activates
                    // unloading and ends both loops.
                    for (ContainerType containerType : selectedOrder.getListContainerTypes()) { //Check for each expected container type
                        for (Container container : ContainerManager.getInstance().getAllContainersWithSateFromInventory("propre")) { //Compare with each containers in the inventory
                            String containerTypeCode = DasriContainerTypeManager.getInstance()
                                    .getDasriContainerTypeById(containerType.getTypeId()).getCode();

                            if (container.getType().equals(containerTypeCode)) { //if a container to unload is found in the inventory
                                ContainerManager.getInstance().activateUnloadingMode();
                                unloadingFound = true;
                                break;
                            }
                        }
                        // Leaves the outer loop as well, since the inner break only exits the
                        // inventory loop.
                        if (unloadingFound)
                            break;
                    }
                    // Reached when no clean container in the inventory matches any expected type,
                    // so there is nothing to unload.
                    if (!unloadingFound) //if no container is expected to unload set loading mode
                        ContainerManager.getInstance().activateLoadingMode();
                }
                else
                    ContainerManager.getInstance().activateLoadingMode();
            }
        }

        // Returning here leaves every button and the spinner without listeners and the dialogs
        // unbuilt, so only the alert from initializeView can be used.
        if (DasriRoundManager.getInstance().getCurrentRoundPOI() == null) { //The alert is already shown by initializeView
            return;
        }
        // Marking the state now is what makes later calls of this method skip the automatic mode
        // choice above.
        DasriRoundManager.getInstance().setCurrentRoundState(DasriRoundManager.RoundState.loadingUnloadingClient);

        Global.clearOptionsNavigationStack();

        // Stamped each time this method reaches this point, in the round's date format.
        DasriRoundManager.getInstance().getCurrentRoundPOI().setRealStartDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));

        mainActivity = (MainActivity) getActivity();

        // The title bar shows the customer name of the current round POI, converted through
        // TextManager like every displayed text.
        String poiCodeAndName = DasriRoundManager.getInstance().getCustomerNameForRoundPOI(DasriRoundManager.getInstance().getCurrentRoundPOI());
        mainActivity.setLogoAndTitleBarState(TextManager.getInstance().convert(""+poiCodeAndName), false);

        //listeners
        buttonLoading.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonLoadingPressed();
            }
        });
        // Each button only forwards to its handler; all mode and popup logic lives in those
        // private methods.
        buttonUnloading.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonUnloadingPressed();
            }
        });
        buttonValidate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonValidatePressed();
            }
        });
        buttonClear.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonClearPressed();
            }
        });
        buttonDetails.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonInventoryPressed();
            }
        });
        buttonEmptyContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonEmptyContainerPressed();
            }
        });
        buttonScansHistory.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonScansHistoryPressed();
            }
        });
        // Android calls onItemSelected for user picks and also for programmatic selection changes,
        // so setSelection calls elsewhere in this class rebuild the container list through this
        // listener.
        spinnerOrders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSpinnerOrdersClick(parent, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Read after the automatic mode choice above, so it reflects whatever mode was just
        // activated or kept.
        actionMode = ContainerManager.getInstance().getActionModeActivated();
        // Both modes start off here; onResume runs after this method and puts back the values
        // saved in onPause, so a round trip through another screen keeps them.
        eraserMode = false;
        emptyContainerMode = false;

        // The stored value is spinner position minus one, so adding one gives back the spinner
        // position; -1 means nothing was stored.
        int lastOrderSelected = OrderManager.getInstance().getLastOrderSelected();
        if (lastOrderSelected != -1)
            spinnerOrders.setSelection(lastOrderSelected + 1); //Set the last order the user has selected

        // Applies the button colours and builds the container list for the mode and the currently
        // selected order.
        prepareViewWithActionMode(actionMode);
        // The dialogs are built only here, so before this point onEvent ignores scans because
        // dialogWeightInput is still null.
        initializeWeightInputView();
        initializeScanHistoryView();
    }

    /**
     * Rebuilds the spinner from the POI's open orders. Closed orders are skipped but still advance
     * orderIndex, so listOrderIndex keeps real list positions: with orders [A open, B closed, C
     * open] the spinner shows ["< Sans commande >", A, C], listOrderIndex is [0, 2], and spinner
     * position 2 maps to listOrderIndex[1] = 2, order C.
     */
    private void prepareOrdersSpinner() {
        textViewLabelPoiClient.setText("");

        //Prepare orders
        listOrderIndex.clear();

        List<String> listOrdersDisplay = new ArrayList<>();

        // This sentinel entry at position 0 is the reason every position read from the spinner is
        // reduced by one.
        listOrdersDisplay.add("< Sans commande >");

        int orderIndex = 0;
        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()) {
            if (!order.isClosed()) {
                int numOrder = order.getOrderId();
                String labelOrder = order.getLabel();
                listOrderIndex.add(orderIndex);

                // Orders without expected container types, such as the ones built by
                // createNotExpectedOrder, show only their label; the others are prefixed with "N°"
                // and their order id.
                if (order.getListContainerTypes().size() == 0)
                    listOrdersDisplay.add("" + labelOrder);
                else
                    listOrdersDisplay.add("N°" + numOrder + " / " + labelOrder);
            }
            // Incremented for closed orders too, so the stored indexes match positions in the
            // unfiltered list.
            orderIndex++;
        }

        DisplayInformation.displayDebugLog("orders List size: " + DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().size());

        //Set Spinner Values
        ArrayAdapter<String> data = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, listOrdersDisplay);
        data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrders.setAdapter(data);

        // Auto-selects the first open order. The title counts entries minus the sentinel: three
        // entries give "2 commande(s) disponible(s) :", two give "1 commande disponible :"; with
        // only the sentinel, the title keeps its previous text and nothing is selected.
        if (spinnerOrders.getAdapter().getCount() > 1) { //Select the first choice if there is one available order
            spinnerOrders.setSelection(1);

            if (spinnerOrders.getAdapter().getCount() > 2)
                textViewOrderSpinnerTitle.setText((spinnerOrders.getAdapter().getCount() - 1) + " commande(s) disponible(s) :");
            else
                textViewOrderSpinnerTitle.setText((spinnerOrders.getAdapter().getCount() - 1) + " commande disponible :");
        }
    }

    /*-------------------------------BUTTONS FUNCTIONS-------------------------------------*/

    private void buttonInventoryPressed() {
        // Opens the inventory screen; since the round state is already loadingUnloadingClient,
        // coming back keeps the current action mode.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.createNewFragment(InventoryViewFragment.class);
    }

    /**
     * Shown when there is no current round POI; its only button sets leaveTheView before calling
     * onBackPressed, so that this fragment's onBackPressed returns false and the activity
     * navigates away.
     */
    private void showNoCurrentPoiAlert() {
        PilotingUtils.showPopUp(mainActivity, TextManager.getInstance()
                        .convert(getResources().getString(R.string.msg_poi_error_no_active_poi)) + "\n\n" +
                        TextManager.getInstance().convert(getResources().getString(R.string.msg_poi_asking_selection_on_map)),
                TextManager.getInstance().convert(mainActivity.getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        leaveTheView = true;
                        mainActivity.onBackPressed();
                    }
                },
                false);
    }

    /**
     * Toggles eraser mode; both branches flip the flag and refresh the icon, and only the toast
     * differs, announcing the new state.
     */
    private void buttonClearPressed() {
        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();

        if (!eraserMode) {
            eraserMode = !eraserMode;
            manageEraserModeVisual(eraserMode);
            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_on));
        }
        else {
            eraserMode = !eraserMode;
            manageEraserModeVisual(eraserMode);
            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_off));
        }
    }

    /**
     * Returns false as soon as one order's expected total differs from its recorded load plus
     * unload count. Example: types expecting 2 and 1 give 3, and 2 loaded plus 1 unloaded match;
     * an unexpected order has no types, so its expected total is 0 and any scan in it gives false.
     * Closed orders are checked as well.
     */
    private boolean checkIfAllExpectedContainersAreScanned() {
        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()) {
            int nbExpectedContainers = 0;
            for (ContainerType containerType : order.getListContainerTypes())
                nbExpectedContainers += containerType.getNumberOfContainers();

            if (nbExpectedContainers != (order.getContainersToLoad().size() + order.getContainersToUnload().size()))
                return false;
        }
        return true;
    }

    /**
     * Pink eraser icon and label while the mode is on, white label otherwise.
     */
    private void manageEraserModeVisual(boolean eraserLampActivated) {
        if (eraserLampActivated) {
            buttonClear.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_gomme_rose));
            textViewEraserModeLabel.setTextColor(getResources().getColor(R.color.dasri_eraser_pink));
        }
        else
        {
            buttonClear.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_gomme));
            textViewEraserModeLabel.setTextColor(getResources().getColor(R.color.dasri_txt_white));
        }
    }

    private void debugSimulateScans() {
        switch (nbSimulatedScan) {
            case 0:
                manageScan("VSA 0001000003");
                break;
            case 1:
                manageScan("VSB 0002180507000006");
                break;
            case 2:
                manageScan("VSB 0007180507000007");
                break;
            case 3:
                manageScan("VSB 0001180507000008");
                break;
            default:
                break;
        }
        nbSimulatedScan++;
    }

    /**
     * Sets popupShown before choosing a popup; both popups reset it on cancel, and the confirm
     * path of the validation popup resets it after finishing.
     */
    private void buttonValidatePressed() {
        if(!popupShown) {
            popupShown = true;
        }
        else
            return;

        // A mismatch between expected and recorded counts adds a warning popup whose confirm
        // button leads to the same validation popup.
        if (!checkIfAllExpectedContainersAreScanned()) //Ask for confirmation if the scans don't match the expected containers
            showAlertScannedValuesPopup();
        else
            showValidatePopup();
    }

    /**
     * Does nothing when loading is already active; otherwise changeActionMode may still ask for
     * confirmation.
     */
    private void buttonLoadingPressed() {
        if (actionMode) //Change to loading
            changeActionMode(false);
    }

    private void buttonUnloadingPressed() {
        if (!actionMode) //Change to unloading
            changeActionMode(true);
    }

    /**
     * The popup shows the mode change it would apply and toggles emptyContainerMode only on
     * confirm.
     */
    private void buttonEmptyContainerPressed() {
        if (!popupShown) {
            popupShown = true;
            showEmptyContainerModePopup();
        }
    }

    private void buttonWeightInputCancelPressed() {
        closeInputContainerWeightView();
    }

    /**
     * Accepts only a whole number from 2 to 999 kg: "1" and "1000" are refused with the same error
     * toast as an empty field. On success the waiting container gets its weight and is recorded
     * for the selected order.
     */
    private void buttonWeightInputValidatePressed() {
        String weight = editTextWeightInput.getText().toString();

        if (!weight.equals("") && weight != null) {
            int weightInt = Integer.parseInt(weight);

            if (weightInt > 1 && weightInt < 1000) {
                // The container is recorded only here, after its weight is known; cancelling the
                // dialog discards it without any list change.
                tmpContainer.setWeight(weightInt); //Set the weight of the full container

                addNewContainerForLoading(tmpContainer);

                DisplayInformation.showShortToast(mainActivity, "Poids enregistré: " + weightInt + " Kg");
                // Closing must come after addNewContainerForLoading, because closing sets
                // tmpContainer to null.
                closeInputContainerWeightView();

                // Rebuilds the open summary so that it includes the container just recorded.
                if (dialogScanHistoryView.isShowing())
                    prepareAndShowScansHistory();
            }
            else
                DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_error_input_weight));
        }
        else
            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_error_input_weight));
    }

    /**
     * Opens the summary only if at least one order of the POI has a loaded or unloaded container;
     * otherwise a toast says that nothing was scanned.
     */
    private void buttonScansHistoryPressed() {
        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()) {
            if (order.getContainersToUnload().size() > 0 || order.getContainersToLoad().size() > 0) {
                prepareAndShowScansHistory();
                return;
            }
        }
        DisplayInformation.showLongToast(mainActivity, "Aucun contenant scanné");
    }

    /*---------------------------------OTHERS---------------------------------------------*/

    private void initializeWeightInputView() {
        dialogWeightInput = new Dialog(mainActivity);
        dialogWeightInput.setContentView(R.layout.weight_container_input_view);
        dialogWeightInput.setCanceledOnTouchOutside(false);
        dialogWeightInput.setCancelable(false);

        textViewWeightInputTitle = (TextView) dialogWeightInput.findViewById(R.id.textView_weight_input_title);
        TextView textViewWeightUnit = (TextView) dialogWeightInput.findViewById(R.id.textView_weight_unit);
        editTextWeightInput = (EditText) dialogWeightInput.findViewById(R.id.editText_weight_input);
        buttonWeightInputCancel = (Button) dialogWeightInput.findViewById(R.id.button_cancel);
        buttonWeightInputValidate = (Button) dialogWeightInput.findViewById(R.id.button_validate);

        //TextView
        textViewWeightUnit.setText("kg");
        textViewWeightInputTitle.setText(getResources().getString(R.string.msg_title_input_weight));
        buttonWeightInputCancel.setText(getResources().getString(R.string.msg_cancel));
        buttonWeightInputValidate.setText(getResources().getString(R.string.msg_confirm));
        editTextWeightInput.setFocusableInTouchMode(true);

        //Listeners
        buttonWeightInputCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonWeightInputCancelPressed();
            }
        });
        buttonWeightInputValidate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                buttonWeightInputValidatePressed();
            }
        });
    }

    /**
     * Only its validate button dismisses it; its list is filled each time by
     * prepareAndShowScansHistory, not here.
     */
    private void initializeScanHistoryView() {
        dialogScanHistoryView = new Dialog(mainActivity);
        dialogScanHistoryView.setContentView(R.layout.popup_scan_history);
        dialogScanHistoryView.setCanceledOnTouchOutside(false);
        dialogScanHistoryView.setCancelable(false);

        TextView textViewTitle = (TextView) dialogScanHistoryView.findViewById(R.id.textView_scan_history_title);
        View buttonValidate = dialogScanHistoryView.findViewById(R.id.button_validate);

        textViewTitle.setText("Résumé des opérations par commandes");

        //Listeners
        buttonValidate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialogScanHistoryView.dismiss();
            }
        });
    }

    /**
     * Clears the field for the next container, closes the dialog and drops the waiting container,
     * which onEvent and manageScan both test.
     */
    private void closeInputContainerWeightView() {
        DisplayInformation.hideKeyboard(mainActivity, null);
        editTextWeightInput.setText("");
        dialogWeightInput.cancel();
        tmpContainer = null;
    }

    /**
     * Focuses the field and opens the keyboard so the weight can be typed at once.
     */
    private void showInputContainerWeightView() {
        dialogWeightInput.show();
        editTextWeightInput.requestFocus();
        DisplayInformation.displayKeyboard(mainActivity);
    }

    /**
     * Yellow icon and label while empty-container mode is on, white otherwise.
     */
    private void manageEmptyContainerModeVisual(boolean emptyContainerMode) {
        if (emptyContainerMode) {
            buttonEmptyContainer.setImageDrawable(getResources().getDrawable(R.drawable.dasri_bac_vide_jaune));
            textViewEmptyContainerModeLabel.setTextColor(getResources().getColor(R.color.dasri_yellow));
        }
        else
        {
            buttonEmptyContainer.setImageDrawable(getResources().getDrawable(R.drawable.dasri_bac_vide_blanc));
            textViewEmptyContainerModeLabel.setTextColor(getResources().getColor(R.color.dasri_txt_white));
        }
    }

    /**
     * Switching mode while scans are shown needs confirmation through a popup; with no scans the
     * mode is switched at once.
     */
    private void changeActionMode(boolean activate) { //True=unloading - False=loading
        nbSimulatedScan = 0;
        // checkForScanChangement looks only at the rows of the current order in the current mode,
        // not at other orders.
        if (checkForScanChangement()) { //if we already have scans we ask the user if he really want to change mode
            String modeToChange = "";

            if (!activate)
                modeToChange = " " + getResources().getString(R.string.mode_loading);
            else
                modeToChange = " " + getResources().getString(R.string.mode_unloading);

            if(!popupShown) {
                popupShown = true;
                showModeChangementPopup(activate);
            }
        }
        else { //In change mode
            // The shared ContainerManager flag, the local field and the view are updated together,
            // as the popup's confirm button also does.
            ContainerManager.getInstance().setActionModeActivated(activate);
            actionMode = activate;
            prepareViewWithActionMode(activate);
        }
    }

    /**
     * Returns true when any row's scan column is not "0"; rows with only expected counts give
     * false.
     */
    private boolean checkForScanChangement() {
        for (int i = 0; i < listContainersView.size(); i++)
            if (Integer.parseInt(listContainersView.get(i).getScanValue().toString()) != 0)
                return true;

        return false;
    }

    /**
     * Rebuilds the container rows for one order and mode. Each row key is category_code_state, for
     * example the reusable category, a type code and "plein". Loading keeps the order's "REPRISE"
     * types in state "plein", unloading keeps its "DEPOSE" types in state "propre"; position -1
     * shows the help text instead of a list.
     */
    private void prepareContainersListViewWithActionModeAndOrder(boolean actionMode, int spinnerOrderPosition) {
        listViewContainerList.setAdapter(null);
        listContainersView.clear();

        if (spinnerOrderPosition == -1) { //No order selected
            linearLayoutListViewLabels.setVisibility(View.GONE);
            textViewInfoEmptyListView.setText(TextManager.getInstance()
                    .convert(getResources().getString(R.string.msg_operating_orders_selection) +
                            "\n\nOU\n\n"+getResources().getString(R.string.msg_operating_unexpected_order)));
            textViewInfoEmptyListView.setVisibility(View.VISIBLE);
            listViewContainerList.setVisibility(View.GONE);
            textViewLabelPoiClient.setText("");
            return;
        }
        else {
            textViewInfoEmptyListView.setVisibility(View.GONE);
            listViewContainerList.setVisibility(View.VISIBLE);
        }

        // Spinner position minus one is turned into the index in the POI's full order list.
        int orderIndex = listOrderIndex.get(spinnerOrderPosition);

        //Display the department name of the order
        String poiName = DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).getDepartmentName();
        textViewLabelPoiClient.setText(TextManager.getInstance().convert("" + poiName));

        Order order = DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex);

        String actionToDo = "";
        String containerState = "";

        if (!actionMode) { //Loading Mode
            actionToDo = "REPRISE";
            containerState = "plein";
        }
        else { //Unloading Mode
            actionToDo = "DEPOSE";
            containerState = "propre"; //State of the container to unload
        }

        for (ContainerType containerType : order.getListContainerTypes()) {
            if (containerType.getActionToDo().equals(actionToDo)) { //Check if the containerType correspond to the currentActionMode

                int containerTypeId = containerType.getTypeId();
                DasriContainerType dasriContainerType = DasriContainerTypeManager.getInstance().getDasriContainerTypeById(containerTypeId);

                String categoryLabel;
                // The category part of the key comes from the type's reusable flag, the same
                // category text that barcodes decode to in manageScan, so scanned and expected
                // keys can match.
                if (dasriContainerType.isReusable())
                    categoryLabel = DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER;
                else
                    categoryLabel = DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER;

                String typeLabel = dasriContainerType.getCode();

                String type = categoryLabel + "_" + typeLabel + "_" + containerState;
                boolean found = false;

                int nbExpected = containerType.getNumberOfContainers();

                //We check if the container was already added
                for (ContainerView containerView : listContainersView) {
                    // Several expected entries with the same key merge into one row whose expected
                    // count is summed: entries of 2 and 3 of the same type give one row expecting
                    // "5".
                    if (containerView.getContainerType().equals(type)) {
                        found = true;
                        containerView.setExpectedValue("" + (Integer.parseInt(containerView.getExpectedValue()) + nbExpected));
                        break;
                    }
                }

                // A new row starts with a scanned count of 0; scans already recorded are added
                // right after.
                if (!found) //If the container type was not already added we add it to the list
                    listContainersView.add(new ContainerView(type, ContainerManager.getInstance().getContainerLogo(mainActivity, categoryLabel, containerState),
                            ContainerManager.getInstance().getContainerLabelWithCategoryAndType(categoryLabel, typeLabel),
                            "" + nbExpected, "" + 0));
            }
        }

        // The adapter wraps listContainersView directly, so later changes to that list are shown
        // once the adapter is rebuilt.
        ContainerListAdapter adapter = new ContainerListAdapter(mainActivity, listContainersView);
        listViewContainerList.setAdapter(adapter);

        //Update the view with the already created flow for this order during the round
        if (!actionMode) { //Loading Mode
            // Replays the containers already recorded for this order in the current direction, so
            // the scanned column is correct after changing the order, the mode or the screen; a
            // recorded container with no expected row gets its own new row at the top.
            for (Container container : order.getContainersToLoad())
                updateContainerListView(container.getCatgoryTypeAndState(), true);
        }
        else { //Unloading Mode
            for (Container container : order.getContainersToUnload())
                updateContainerListView(container.getCatgoryTypeAndState(), true);
        }

        // An order with nothing expected in this direction shows a message instead of an empty
        // list.
        if (listContainersView.size() == 0) { //If the list is empty we display a message
            linearLayoutListViewLabels.setVisibility(View.GONE);
            listViewContainerList.setVisibility(View.GONE);
            textViewInfoEmptyListView.setText(TextManager.getInstance()
                    .convert(getResources().getString(R.string.msg_info_no_expected_containers)));
            textViewInfoEmptyListView.setVisibility(View.VISIBLE);
        }
        else {
            linearLayoutListViewLabels.setVisibility(View.VISIBLE);
            listViewContainerList.setVisibility(View.VISIBLE);
            textViewInfoEmptyListView.setVisibility(View.GONE);
        }
    }

    /**
     * Increments or decrements the scanned count of the row with this key and moves that row to
     * the top; a key with no row gets a new top row with expected 0 and scanned 1. The key must
     * hold exactly three "_"-separated parts, since the split reads indexes 0 to 2. A DASRI save
     * is made at each call.
     */
    private void updateContainerListView(String category_type_state, boolean increment) { //category_type_state: category_type_state joined by '_'
        //Create the dasri save
        DasriRoundManager.getInstance().createTheDasriSave();

        String category = category_type_state.split("_")[0];
        String type = category_type_state.split("_")[1];
        String state = category_type_state.split("_")[2];

        // Stays -1 when no row has this key, which selects the new-row branch.
        int index = -1;
        for (int i = 0; i < listContainersView.size(); i++) { //Check if container is already in the list
            if (listContainersView.get(i).getContainerType().equals(category_type_state)) {
                index = i; //Get the index if a containerView is already created
                break;
            }
        }

        boolean putAtFirstPosition = false;

        if (index == -1) { //not found
            // Both branches add the same row; they differ only in putAtFirstPosition, which stays
            // false for a clean container scanned in unloading mode.
            if (state.equals("propre") && actionMode)
                listContainersView.add(0, new ContainerView(category_type_state,
                        ContainerManager.getInstance().getContainerLogo(mainActivity, category, state),
                        ContainerManager.getInstance().getContainerLabelWithCategoryAndType(category, type),
                        "" + 0, "" + 1));
            else {
                putAtFirstPosition = true;
                listContainersView.add(0, new ContainerView(category_type_state,
                        ContainerManager.getInstance().getContainerLogo(mainActivity, category, state),
                        ContainerManager.getInstance().getContainerLabelWithCategoryAndType(category, type),
                        "" + 0, "" + 1));
            }
        }
        else {
            // Example: with rows [A expected 2 scanned 1, B expected 1 scanned 0], incrementing B
            // gives B scanned 1 and the order [B, A].
            ContainerView containerViewUpdate = listContainersView.get(index);
            int scanNumber = Integer.parseInt(containerViewUpdate.getScanValue());

            if (increment) {
                scanNumber++;
                containerViewUpdate.setScanValue("" + (scanNumber));
            }
            else {
                scanNumber--;
                containerViewUpdate.setScanValue("" + (scanNumber));
            }

            if (index != -1) { //Place the listContainerView at the first place in list
                ContainerView tmpList = listContainersView.get(index);
                listContainersView.remove(index);
                listContainersView.add(0, tmpList);
            }
        }

        // The adapter is rebuilt after each change so the moved row appears at the top.
        listViewContainerList.setAdapter(null);
        ContainerListAdapter adapter = new ContainerListAdapter(mainActivity, listContainersView);
        listViewContainerList.setAdapter(adapter);

        //On set the listView labels if the current order is a non expected order
        if (putAtFirstPosition && selectedOrderIsNotExpected()) {
            textViewInfoEmptyListView.setVisibility(View.GONE);
            listViewContainerList.setVisibility(View.VISIBLE);
            linearLayoutListViewLabels.setVisibility(View.VISIBLE);

        }
        // Covers the first scan into an empty list: the single row with a scanned count of "1"
        // makes the list and its headers visible in place of the help message.
        if (listContainersView.size() == 1) {
            if (listContainersView.get(0).getScanValue().equals("1")) {
                textViewInfoEmptyListView.setVisibility(View.GONE);
                listViewContainerList.setVisibility(View.VISIBLE);
                linearLayoutListViewLabels.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * False when the sentinel entry is selected; otherwise it returns the unexpected flag of the
     * selected order.
     */
    private boolean selectedOrderIsNotExpected() {
        int spinnerOrderPosition = spinnerOrders.getSelectedItemPosition() - 1;

        if (spinnerOrderPosition == -1)
            return false;

        int orderIndex = listOrderIndex.get(spinnerOrderPosition);

        if (DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).isUnexpected())
            return true;
        return false;
    }

    /**
     * Highlights the active mode button in yellow. Entering unloading forces empty-container mode
     * off, since only the loading branch of manageScan uses it; eraser mode keeps its state and
     * its visual is reapplied. The list is then rebuilt for the current selection.
     */
    private void prepareViewWithActionMode(boolean activateUnloadingMode) {
        if (!activateUnloadingMode) { //Loading
            buttonLoading.setBackgroundColor(getResources().getColor(R.color.dasri_yellow));
            buttonLoading.setTextColor(getResources().getColor(R.color.dasri_grey));
            buttonUnloading.setBackgroundColor(getResources().getColor(R.color.dasri_grey));
            buttonUnloading.setTextColor(getResources().getColor(R.color.dasri_txt_white));
        }
        else { //Unloading
            buttonLoading.setBackgroundColor(getResources().getColor(R.color.dasri_grey));
            buttonLoading.setTextColor(getResources().getColor(R.color.dasri_txt_white));
            buttonUnloading.setBackgroundColor(getResources().getColor(R.color.dasri_yellow));
            buttonUnloading.setTextColor(getResources().getColor(R.color.dasri_grey));

            //Unloading only we disable button emptyContainer mode
            emptyContainerMode = false;
            manageEmptyContainerModeVisual(emptyContainerMode);
        }

        if (eraserMode)
            manageEraserModeVisual(eraserMode);

        //Refresh the containerListView
        prepareContainersListViewWithActionModeAndOrder(activateUnloadingMode, spinnerOrders.getSelectedItemPosition() - 1);
    }

    /**
     * Records the container waiting for its weight in the order selected in the spinner; the
     * modal, non-cancelable weight dialog keeps that selection unchanged, and manageScan has
     * already ensured it is not the sentinel entry.
     */
    private void addNewContainerForLoading(Container container) {
        int spinnerOrderPosition = spinnerOrders.getSelectedItemPosition() - 1;

        ContainerManager.getInstance().addInToLoadList(container);
        DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(listOrderIndex.get(spinnerOrderPosition)).addContainerToLoad(container); //Add the container to the current order to load list;
        updateContainerListView(container.getCatgoryTypeAndState(), true);

        DisplayInformation.displayDebugLog("Container added In Toload List: " + container.getType() + " " + container.getCodeId() + " W:" + container.getWeight());
        DisplayInformation.displayDebugLog("Container added in order " + spinnerOrders.getSelectedItem().toString() + " In Toload List: " + container.getType() + " " + container.getCodeId() + " W:" + container.getWeight());
    }

    /**
     * Gives feedback only: a key without a row produces an error sound and toast, but the caller
     * still records the container, which then gets its own row.
     */
    private void checkIfExpectedContainer(String typeOfContainer) { //Vibrate or refuse if it is not a listContainersView element
        for (int i = 0; i < listContainersView.size(); i++) {
            if (listContainersView.get(i).getContainerType().equals(typeOfContainer)) {
                PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
                PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
                return;
            }
        }
        PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
        DisplayInformation.showLongToast(mainActivity, getResources().getString(R.string.unexpected_container_type_scanned));
    }

    /**
     * Decodes the barcode, makes sure an order is selected by creating an unexpected one if
     * needed, then checks the shared to-load list, the to-unload list and the vehicle inventory in
     * a fixed order for loading or unloading. A container already recorded for the same order is
     * removed in eraser mode and refused otherwise; each outcome gives valid or error feedback.
     * The unexpected order created for this scan is removed again when nothing was recorded and no
     * weight is pending.
     */
    private void manageScan(String barCodeScanned) {
        int orderIndex;
        int spinnerOrderPosition = spinnerOrders.getSelectedItemPosition() - 1;

        //Get information from barCode
        String category = DasriManagement.getCategoryFromBarCode(barCodeScanned);
        String typeOfContainer = DasriManagement.getTypeFromBarCode(barCodeScanned);
        int idContainer = DasriManagement.getIdFromBarCode(barCodeScanned);

        String containerCategoryTypeStatus;
        String containerStatus;

        DisplayInformation.displayDebugLog("Type received: " + typeOfContainer);
        DisplayInformation.displayDebugLog("Id: " + idContainer);

        boolean emptySpinner = false;

        // The state part of the key is added later in each branch, once the container's state is
        // known.
        containerCategoryTypeStatus = category + "_" + typeOfContainer + "_";

        // Scanning with "< Sans commande >" selected creates an unexpected order and selects it,
        // so the position is read again afterwards.
        if (spinnerOrderPosition == -1) { //When no order is selected we create an Order
            createNotExpectedOrder();
            spinnerOrderPosition = spinnerOrders.getSelectedItemPosition() - 1; //Position in spinner list
            emptySpinner = true;
        }

        orderIndex = listOrderIndex.get(spinnerOrderPosition); //Position in Java Order List

        if (!actionMode) { //LOAD MODE

            // In loading mode the state depends only on the empty-container toggle.
            if (emptyContainerMode)
                containerStatus = "vide";
            else
                containerStatus = "plein";

            // A single-usage container cannot be taken as empty; the scan is refused and nothing
            // is recorded.
            if (containerStatus == "vide"
                    && category.equals(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER)) {
                DisplayInformation.showLongToast(mainActivity, getResources()
                        .getString(R.string.msg_error_empty_state_for_single_usage_container)
                        +"\n"+getResources().getString(R.string.msg_info_set_full_container_mode));
                PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                return;
            }

            containerCategoryTypeStatus = containerCategoryTypeStatus + containerStatus;

            // A container already in either shared list was scanned during this stop, possibly for
            // another order, and one already in the vehicle inventory cannot be loaded again.
            int indexIntoLoadList = ContainerManager.getInstance().checkPresenceOfContainerInToLoadList(barCodeScanned);
            if (indexIntoLoadList == -1) { //Container is not yet into the ToLoad List
                int indexInToUnloadList = ContainerManager.getInstance().checkPresenceOfContainerInToUnloadList(barCodeScanned);
                if (indexInToUnloadList == -1) { //Container is not yet (already scanned) into the ToUnload List
                    int indexInVehicleInventory = ContainerManager.getInstance().checkPresenceOfContainerInInventory(barCodeScanned);
                    if (indexInVehicleInventory == -1) { //Container not in vehicle inventory -> adding in To-Load List

                        if (!eraserMode) {
                            // A new container is created with the scanned state; loading and last
                            // scan dates are set to now.
                            Container container = new Container(category, typeOfContainer, barCodeScanned, idContainer, containerStatus, 0);
                            container.setLoadingScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));
                            container.setLastScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));

                            // Records the current round POI as the container's origin, read
                            // through getRoundPoiId.
                            if (DasriRoundManager.getInstance().getCurrentRoundPOI() != null) {
                                container.setIdOriginPOI(DasriRoundManager.getInstance().getCurrentRoundPOI().getRoundPoiId());
                            }

                            checkIfExpectedContainer(containerCategoryTypeStatus);

                            //Trigger input popup for the container weight only for full reusable containers
                            if (category.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER) && containerStatus.equals("plein")) {
                                tmpContainer = container;
                                showInputContainerWeightView();
                            } else {
                                // The container goes into the shared to-load list and into the
                                // order's list, then its row is incremented.
                                ContainerManager.getInstance().addInToLoadList(container);
                                DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).addContainerToLoad(container);
                                updateContainerListView(containerCategoryTypeStatus, true);

                                DisplayInformation.displayDebugLog("Container added In Toload List: " + typeOfContainer + " " + idContainer);
                                DisplayInformation.displayDebugLog("Container added in order " + spinnerOrders.getSelectedItem().toString() + " In Toload List: " + typeOfContainer + " " + idContainer);
                            }
                        }
                        else {
                            // Eraser mode on a container that is in neither list nor the inventory
                            // has nothing to undo, so it ends in error feedback.
                            DisplayInformation.displayDebugLog("Eraser mode ON, unknown container");
                            
                            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_on) + ": " +
                                    getResources().getString(R.string.unknown_container));
                            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                        }
                    } else {
                        // Scanned in loading mode while already in the vehicle: refused with an
                        // error.
                        DisplayInformation.displayDebugLog("Already in the vehicle inventory List, Load mode");
                        DisplayInformation.showLongToast(mainActivity,
                                getResources().getString(R.string.msg_error_container_already_in_inventory));
                        PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                    }
                } else {
                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                    // The message tells whether the earlier unloading scan belongs to this order,
                    // where eraser mode in unloading can undo it, or to another order.
                    if (ContainerManager.getInstance().checkPresenceOfContainerInContainerList(DasriRoundManager.getInstance()
                            .getCurrentRoundPOI().getListOfOrders().get(orderIndex).getContainersToUnload(), barCodeScanned) != -1) {
                        DisplayInformation.showLongToast(mainActivity,
                                getResources().getString(R.string.msg_error_container_already_scanned_for_unloading)+"\n"+
                                        getResources().getString(R.string.msg_use_eraser_mode)+" sur le mode "+getResources().getString(R.string.mode_unloading));
                    }
                    else
                        DisplayInformation.showLongToast(mainActivity,
                                getResources().getString(R.string.msg_error_container_already_scanned_in_another_order_for_unloading));

                    DisplayInformation.displayDebugLog("Already in the ToUnload List, Load mode");
                }
            } else {
                // The container is already in the shared to-load list, so only a removal in eraser
                // mode can change anything.
                DisplayInformation.displayDebugLog("Already in the ToLoad List");

                int indexInListContainer = ContainerManager.getInstance().checkPresenceOfContainerInContainerList(
                        DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).getContainersToLoad(), barCodeScanned);

                // The removal uses two indexes: one in the shared to-load list and one in the
                // order's own list; both lists lose the container and the row is decremented.
                if (eraserMode) {

                    if (indexInListContainer != -1) { //Remove container if the order is the same
                        ContainerManager.getInstance().removeFromToLoadList(indexIntoLoadList);
                        DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).removeContainerInToLoadList(indexInListContainer);

                        DisplayInformation.showLongToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_loading_canceled));
                        PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
                        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();

                        updateContainerListView(containerCategoryTypeStatus, false);
                        // Eraser mode undoes only one scan and then switches itself off.
                        eraserMode = false; //reset the eraser button
                        manageEraserModeVisual(eraserMode);
                    } else { //Do nothing if it is a scan for a different order
                        // A container recorded for another order cannot be removed from this one.
                        DisplayInformation.showLongToast(mainActivity, getResources().getString(R.string.msg_error_eraser_mode_container_in_another_order));
                        PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                    }
                }
                else {
                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();

                    // A second scan is refused with a message saying whether the container was
                    // already scanned for this order or for another.
                    if (indexInListContainer != -1){ //Container is already scanned in this order
                        DisplayInformation.displayDebugLog(getResources().getString(R.string.msg_error_container_already_scanned_for_loading));
                        DisplayInformation.showShortToast(mainActivity,
                                getResources().getString(R.string.msg_error_container_already_scanned_for_loading));
                    }

                    else {
                        DisplayInformation.displayDebugLog(getResources().getString(R.string.msg_error_container_already_scanned_in_another_order_for_loading));
                        DisplayInformation.showLongToast(mainActivity,
                                getResources().getString(R.string.msg_error_container_already_scanned_in_another_order_for_loading));
                    }
                }
            }

        } else { //UNLOAD MODE
            //Check if the container is already into the ToUnload List
            int indexInUnloadList = ContainerManager.getInstance().checkPresenceOfContainerInToUnloadList(barCodeScanned);
            // Unloading checks the shared to-unload list first, then the to-load list, then the
            // vehicle inventory.
            if (indexInUnloadList == -1) { //Container not yet into the ToUnload List
                int indexInLoadList = ContainerManager.getInstance().checkPresenceOfContainerInToLoadList(barCodeScanned);

                if (indexInLoadList == -1) { //Container is not in the To-Load List (already scanded)
                    int indexOfContainer = ContainerManager.getInstance().checkPresenceOfContainerInInventory(barCodeScanned);

                    // A container found in the inventory can be unloaded only when its state is
                    // "propre"; eraser mode cannot act on it because it is not yet in the
                    // to-unload list.
                    if (indexOfContainer != -1) { //Container in vehicle inventory

                        if (!eraserMode) {
                            // The inventory element itself gets its scan dates, before the state
                            // check, and that same element is added to the to-unload list.
                            Container cont = ContainerManager.getInstance().getVehicleInventory().get(indexOfContainer);
                            String status = cont.getState(); //get the state of the container
                            cont.setUnloadingScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));
                            cont.setLastScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));


                            // The row is updated before the container is added to the shared and
                            // order lists; both happen for the same scan.
                            if (status.equals("propre")) { //Clean Containers
                                containerCategoryTypeStatus = containerCategoryTypeStatus + status;
                                checkIfExpectedContainer(containerCategoryTypeStatus);
                                updateContainerListView(containerCategoryTypeStatus, true);

                                ContainerManager.getInstance().addInToUnloadList(cont);
                                DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).addContainerToUnload(cont);

                                DisplayInformation.displayDebugLog("Container added To Unload List: " + typeOfContainer + " " + idContainer);
                                DisplayInformation.displayDebugLog("Container added for " + spinnerOrders.getSelectedItem().toString() + " To Unload List: " + typeOfContainer + " " + idContainer);
                            } else //Full Containers
                            {
                                // A container whose state is not "propre" is refused for
                                // unloading.
                                DisplayInformation.showLongToast(mainActivity, getResources()
                                        .getString(R.string.msg_error_unloading_impossible_dirty_container));
                                PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                                PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                            }
                        }
                        else { //If eraser mode is ON
                            DisplayInformation.displayDebugLog("Container in the vehicle inventory but not in unload list, Unload mode, eraser mode error");

                            DisplayInformation.showLongToast(mainActivity,
                                    getResources().getString(R.string.msg_eraser_mode_off)+": "+
                                            getResources().getString(R.string.msg_error_eraser_mode_unloading_not_present)
                                    );
                            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                        }
                    } else { //Container not in vehicle inventory
                        //Adding 'Container sans retour' in into the 'Container à décharger'
                        if (DasriContainerTypeManager.getInstance().getDasriContainerTypeByCategoryAndCode(category, typeOfContainer) != null &&
                                !DasriClientManager.getInstance().isContainerCategoryToScan(category)) { //Check if the scanned container 'Non consigné'
                            // A container unknown to the vehicle may still be unloaded when its
                            // category and type code name a known DASRI type and the category is
                            // not one that must be scanned for this client; it is created in the
                            // "propre" state and recorded like an inventory container.
                            Container cont = new Container(category, typeOfContainer, barCodeScanned, idContainer, "propre");

                            if (DasriRoundManager.getInstance().getCurrentRoundPOI() != null) {
                                cont.setIdOriginPOI(DasriRoundManager.getInstance().getCurrentRoundPOI().getRoundPoiId());
                            }

                            cont.setUnloadingScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));
                            cont.setLastScanDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));

                            containerCategoryTypeStatus = containerCategoryTypeStatus + "propre";
                            checkIfExpectedContainer(containerCategoryTypeStatus);
                            updateContainerListView(containerCategoryTypeStatus, true);

                            ContainerManager.getInstance().addInToUnloadList(cont);
                            DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).addContainerToUnload(cont);

                            DisplayInformation.displayDebugLog("Container added To Unload List: " + typeOfContainer + " " + idContainer);
                            DisplayInformation.displayDebugLog("Container added for " + spinnerOrders.getSelectedItem().toString() + " To Unload List: " + typeOfContainer + " " + idContainer);

                            DisplayInformation.showShortToast(mainActivity, "Déchargement autorisé");
                            PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
                            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
                            // The early return skips the final cleanup, which would not run
                            // anyway, because a row has just been added.
                            return;
                        }
                        else {
                            // Any other container absent from the inventory is refused.
                            DisplayInformation.displayDebugLog("Container not in the vehicle inventory, Unload mode");
                            DisplayInformation.showLongToast(mainActivity,
                                    getResources().getString(R.string.msg_error_container_not_in_inventory));
                            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
                        }
                    }
                } else { //Container is into the Load List

                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();

                    // The message tells whether the earlier loading scan belongs to this order,
                    // where eraser mode in loading can undo it, or to another order.
                    if (ContainerManager.getInstance().checkPresenceOfContainerInContainerList(DasriRoundManager.getInstance()
                            .getCurrentRoundPOI().getListOfOrders().get(orderIndex).getContainersToLoad(), barCodeScanned) != -1) {
                        DisplayInformation.showLongToast(mainActivity,
                                getResources().getString(R.string.msg_error_container_already_scanned_for_loading) +"\n"+
                                        getResources().getString(R.string.msg_use_eraser_mode)+" sur le mode "+getResources().getString(R.string.mode_loading));
                        DisplayInformation.displayDebugLog("Already in the Load List, unload mode");
                    }
                    else {
                        DisplayInformation.showLongToast(mainActivity,
                                getResources().getString(R.string.msg_error_container_already_scanned_in_another_order_for_loading));
                        DisplayInformation.displayDebugLog("Already in the Load List of another order, unload mode");
                    }
                }
            } else {


                // The container is already in the shared to-unload list; this checks whether it
                // belongs to the selected order.
                int indexInListContainer = ContainerManager.getInstance().checkPresenceOfContainerInContainerList(
                        DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).getContainersToUnload(), barCodeScanned);

                if (eraserMode) {
                    if (indexInListContainer != -1) { //Remove container if the order is the same
                        // The state is read from the recorded container so the key matches the row
                        // created when it was scanned.
                        Container container = ContainerManager.getInstance().getContainersToUnload().get(indexInUnloadList);

                        containerCategoryTypeStatus = containerCategoryTypeStatus + container.getState();

                        // Removes the container from the shared to-unload list and from the
                        // order's list, then decrements the row.
                        ContainerManager.getInstance().removeFromToUnloadList(indexInUnloadList);
                        DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(orderIndex).removeContainerInToUnloadList(indexInListContainer);

                        DisplayInformation.showLongToast(mainActivity, getResources().getString(R.string.msg_eraser_mode_unloading_canceled));

                        PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
                        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();

                        updateContainerListView(containerCategoryTypeStatus, false);
                        // As in loading, one undone scan switches eraser mode off.
                        eraserMode = false; //reset the eraser button
                        manageEraserModeVisual(eraserMode);
                    }
                }
                else {
                    PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
                    PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();

                    // A second scan is refused with a message saying whether the container was
                    // already scanned for this order or for another.
                    if (indexInListContainer != -1) { //Container is already scanned in this order
                        DisplayInformation.displayDebugLog("Already in the ToUnload List");
                        DisplayInformation.showShortToast(mainActivity, 
                                getResources().getString(R.string.msg_error_container_already_scanned_for_unloading));
                    }
                    else
                    {
                        DisplayInformation.displayDebugLog("Already in the ToUnload List of another order");
                        DisplayInformation.showLongToast(mainActivity, 
                                getResources().getString(R.string.msg_error_container_already_scanned_in_another_order_for_unloading));
                    }


                }
            }
        }

        //On a none expected order and an error is encoutered we remove the empty none expected order
        if (emptySpinner && tmpContainer == null && listContainersView.size() == 0)
            removeLastNotExpectedOrder();
    }

    /**
     * Called at the end of manageScan when the scan created an unexpected order but recorded
     * nothing and no weight is pending; it assumes that order is the last one in the POI's list.
     * Resetting the spinner to the sentinel makes the listener show the help text again.
     */
    private void removeLastNotExpectedOrder() {
        DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()
                .remove(DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().size()-1);

        // prepareOrdersSpinner rebuilds listOrderIndex just after, so this removal only keeps the
        // list short until then.
        listOrderIndex.remove(listOrderIndex.size()-1);
        prepareOrdersSpinner();

        spinnerOrders.setSelection(0);
    }

    /**
     * Appends an open unexpected order and selects it. The label counts the unexpected orders
     * already present: with one already there it becomes "Sans commande n°2". Because the new
     * order is open and last, it is the last spinner entry, which overrides the selection of
     * position 1 made by prepareOrdersSpinner.
     */
    private void createNotExpectedOrder() {
        Order noExpectedOrder = new Order();
        noExpectedOrder.setUnexpected(true);

        int nbOfNotExpectedOrder = 0;
        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders())
            if (order.isUnexpected())
                nbOfNotExpectedOrder++;

        noExpectedOrder.setLabel("Sans commande n°"+(nbOfNotExpectedOrder + 1));
        noExpectedOrder.setOrderId(0);
        noExpectedOrder.setDepartmentName("Indeterminé");
        DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().add(noExpectedOrder);

        prepareOrdersSpinner();

        spinnerOrders.setSelection(spinnerOrders.getAdapter().getCount() - 1); //Select the unexpected order
    }

    /**
     * Builds one row per line: "Commande " plus the label for each order, closed ones included,
     * then a "CHARGEMENT :" or "DECHARGEMENT :" header with "- barcode" rows for each non-empty
     * list, and a blank separator row. getView picks the style from the row text.
     */
    private void prepareAndShowScansHistory() {

        ArrayAdapter<String> resultsAdapter = new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_1){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);

                // Order rows are tested first, so an order label containing ":" still gets the
                // order style; the "Commande " prefix is removed before display.
                if (textView.getText().toString().contains("Commande")) {
                    textView.setText(textView.getText().toString().replace("Commande ", ""));
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setTextSize(20);
                    textView.setPadding(30, 0, 0, 0);
                }
                else if (textView.getText().toString().contains(":")) {
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setTextSize(18);
                    textView.setPadding(60, 0, 0, 0);
                }
                else if (textView.getText().toString().contains(DasriManagement.getDasriBarCodePrefix()))  {
                    textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                    textView.setTextSize(16);
                    textView.setPadding(120,0 ,0 ,0);
                }
                else
                    textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);

                return textView;
            }

            // Giving each position its own view type keeps the ListView from handing a view
            // restyled for one row to another row, since the plain branch does not reset size or
            // padding.
            @Override
            public int getViewTypeCount() {
                return getCount();
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };

        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()) {
            resultsAdapter.add("Commande "+order.getLabel());
            if (order.getContainersToLoad().size() > 0) {
                resultsAdapter.add("CHARGEMENT :");

                for (Container container : order.getContainersToLoad()) {
                    resultsAdapter.add("- "+container.getBarCode());
                }
            }

            if (order.getContainersToUnload().size() > 0) {
                resultsAdapter.add("DECHARGEMENT :");

                for (Container container : order.getContainersToUnload()) {
                    resultsAdapter.add("- "+container.getBarCode());
                }
            }
            // Separator row between orders; it takes the plain style.
            resultsAdapter.add("\n");
        }

        ListView listViewResults = (ListView) dialogScanHistoryView.findViewById(R.id.listView_scan_history);
        listViewResults.setAdapter(resultsAdapter);

        dialogScanHistoryView.show();
    }

    /**
     * Looks up all views and sets their fixed texts through TextManager, then either shows the
     * no-POI alert or fills the order spinner; it runs from onCreateView, before any listener
     * exists.
     */
    private void initializeView(View view) {
        linearLayoutListViewLabels = (LinearLayout) view.findViewById(R.id.linearLayout_listView_labels);
        textViewInfoEmptyListView = (TextView) view.findViewById(R.id.textView_info_if_empty_listView);
        textViewLabelPoiClient = (TextView) view.findViewById(R.id.textView_label_poi_client);
        spinnerOrders = (Spinner) view.findViewById(R.id.spinner_order);
        textViewLabelScanColumn = (TextView) view.findViewById(R.id.textView_label_scan_column);
        textViewLabelContainerType = (TextView) view.findViewById(R.id.textView_label_container_type);
        textViewLabelExpectedQuantity = (TextView) view.findViewById(R.id.textView_label_expected_quantity);
        buttonLoading = (Button) view.findViewById(R.id.button_loading);
        buttonUnloading = (Button) view.findViewById(R.id.button_unloading);
        buttonValidate = (ImageButton) view.findViewById(R.id.button_validate);
        buttonClear = (ImageButton) view.findViewById(R.id.button_clear);
        buttonDetails = (ImageButton) view.findViewById(R.id.button_details);
        buttonEmptyContainer = (ImageButton) view.findViewById(R.id.button_empty_container);
        buttonScansHistory = (Button) view.findViewById(R.id.button_scans_history);
        listViewContainerList = (ListView) view.findViewById(R.id.listView_containers);
        imageViewActionBar = (ImageView) view.findViewById(R.id.imageView_action_bar);
        textViewEraserModeLabel = (TextView) view.findViewById(R.id.textView_eraser_label);
        textViewEmptyContainerModeLabel = (TextView) view.findViewById(R.id.textView_empty_container_label);
        textViewOrderSpinnerTitle = (TextView) view.findViewById(R.id.textView_label_order_spinner);

        TextView textViewInventoryButtonLabel = (TextView) view.findViewById(R.id.textView_inventory_label);
        textViewInventoryButtonLabel.setText(TextManager.getInstance().convert("Inventaire"));
        textViewEraserModeLabel.setText(TextManager.getInstance().convert("Gomme"));
        textViewEmptyContainerModeLabel.setText(TextManager.getInstance().convert("Bacs vides"));
        TextView textViewValidataButtonLabel = (TextView) view.findViewById(R.id.textView_validate_label);
        textViewValidataButtonLabel.setText(TextManager.getInstance().convert("Suivant"));

        textViewLabelPoiClient.setText("");

        buttonLoading.setText(TextManager.getInstance().convert("Chargement"));
        buttonUnloading.setText(TextManager.getInstance().convert("Déchargement"));
        buttonScansHistory.setText(TextManager.getInstance().convert("Résumé des opérations"));
        textViewLabelContainerType.setText(TextManager.getInstance().convert("Type"));
        textViewLabelExpectedQuantity.setText(TextManager.getInstance().convert("Prévu(s)"));
        textViewLabelScanColumn.setText(TextManager.getInstance().convert("Scanné(s)"));
        textViewOrderSpinnerTitle.setText(TextManager.getInstance().convert("Sélectionnez une commande :"));

        // The title is emptied here and set to the customer name in onActivityCreated.
        mainActivity.setLogoAndTitleBarState(TextManager.getInstance().convert(""), false);

        if (DasriRoundManager.getInstance().getCurrentRoundPOI() == null)
            showNoCurrentPoiAlert();
        else
            prepareOrdersSpinner();
    }

    /**
     * Creates one return flow per recorded container: loaded "vide" containers use the
     * empty-recovering code, other loaded ones the dirty-recovering code, and unloaded ones the
     * delivery code. Unexpected orders pass null instead of the order. A failure on one container
     * is logged and the loop continues with the next.
     */
    private void createContainersReturnFlows() { //Create the return flows of the containers loaded/unloaded for each order of the current POI
        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()) {
            for (Container container : order.getContainersToLoad()) {
                int typePoiReturnFlow;
                if (container.getState().equals("vide"))
                        typePoiReturnFlow = DasriManagement.DASRI_EMPTY_RECOVERING_CODE;
                else
                        typePoiReturnFlow = DasriManagement.DASRI_DIRTY_RECOVERING_CODE;

                // The origin is set from the POI's getId here, whereas scans set it from
                // getRoundPoiId.
                container.setIdOriginPOI(DasriRoundManager.getInstance().getCurrentRoundPOI().getId());
                try {
                    if (order.isUnexpected())
                        InterfaceCreator.getInstance().createDasriContainerReturnFlow(container, typePoiReturnFlow, 
                                DasriPOIManager.getInstance().getDasriPOIsById(DasriRoundManager.getInstance().getCurrentRoundPOI().getId()), 
                                null, null);
                    else
                        InterfaceCreator.getInstance().createDasriContainerReturnFlow(container, typePoiReturnFlow, 
                                DasriPOIManager.getInstance().getDasriPOIsById(DasriRoundManager.getInstance().getCurrentRoundPOI().getId()), 
                                null, order);
                } catch (Exception e) {
                    LOG.error(this.getClass().getSimpleName() + " Error creating container return flow");
                    DisplayInformation.displayDebugLog(this.getClass().getSimpleName() + " Error creating container return flow");
                }
            }
            for (Container container : order.getContainersToUnload()) {
                try {
                    if (order.isUnexpected())
                        InterfaceCreator.getInstance().createDasriContainerReturnFlow(container, DasriManagement.DASRI_DELIVERY_CODE, 
                                DasriPOIManager.getInstance().getDasriPOIsById(DasriRoundManager.getInstance().getCurrentRoundPOI().getId()), 
                                null, null);
                    else
                        InterfaceCreator.getInstance().createDasriContainerReturnFlow(container, DasriManagement.DASRI_DELIVERY_CODE, 
                                DasriPOIManager.getInstance().getDasriPOIsById(DasriRoundManager.getInstance().getCurrentRoundPOI().getId()), 
                                null, order);
                } catch (Exception e) {
                    LOG.error(this.getClass().getSimpleName() + " Error creating container return flow");
                    DisplayInformation.displayDebugLog(this.getClass().getSimpleName() + " Error creating container return flow");
                }
            }
        }
    }

    /**
     * Warns about open orders with nothing loaded or unloaded, listing their labels. On confirm
     * the steps run in an order the code depends on: flows are created before the lists are
     * cleared, orders with operations are closed so that restoreDataBeforeLeaving keeps their
     * lists, and restoreDataBeforeLeaving reads the current POI before finalizeOperation sets it
     * to null.
     */
    private void showValidatePopup() {
        String expectedOrdersNotAffected = "";

        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()) {
            // Only open orders without any operation are listed; an empty warning string leaves
            // the extra message out.
            if (!order.isClosed() && order.getContainersToLoad().size() == 0 && order.getContainersToUnload().size() == 0) {
                expectedOrdersNotAffected += "\n  - " + order.getLabel();
            }
        }

        String messageOrderNotAffected = "";
        if (!expectedOrdersNotAffected.equals("")) {
            messageOrderNotAffected = TextManager.getInstance()
                    .convert("\n\n" + getResources().getString(R.string.msg_order_no_operation_warning));
        }

        PilotingUtils.showPopUp(mainActivity, "", null,
                TextManager.getInstance().convert(getResources().getString(R.string.msg_affect_data)) +
                        messageOrderNotAffected + expectedOrdersNotAffected,
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Flows are created from the order lists, which are still filled at this
                        // point.
                        createContainersReturnFlows(); //Create the flows

                        //Update the Vehicle Inventory
                        ContainerManager.getInstance().updateVehicleInventory();

                        //Close the orders having operations
                        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()) {
                            // Closing an order keeps its container lists, because
                            // restoreDataBeforeLeaving clears only open orders.
                            if (!order.isClosed() && (order.getContainersToLoad().size() > 0 || order.getContainersToUnload().size() > 0))
                                order.close();
                        }

                        //Clear each containers to load/unload in orders from round POI
                        restoreDataBeforeLeaving();
                        // After this call there is no current round POI, so nothing below may read
                        // it.
                        finalizeOperation();
                        popupShown = false;

                        dialog.dismiss();

                        //Open the next navigation to client view
                        DasriRoundManager.getInstance().saveRoundToFlow(new DasriSave(DasriRoundManager.getInstance().getCurrentRound()));
                        ((MainActivity) getActivity())
                                .createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.navigationToClient));
                    }
                },
                TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        popupShown = false;
                        dialog.dismiss();
                    }
                },
                false);
    }

    /**
     * Confirming goes on to the validation popup, leaving popupShown set until that popup is
     * closed; cancel releases the guard.
     */
    private void showAlertScannedValuesPopup() {
        PilotingUtils.showPopUp(mainActivity, "", null,
                getResources().getString(R.string.msg_alert_scanned_values),
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showValidatePopup();
                        dialog.dismiss();
                    }
                },
                TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        popupShown = false;
                        dialog.dismiss();
                    }
                },
                false);
    }

    /**
     * Confirming applies the same three updates as the direct path in changeActionMode: local
     * field, shared ContainerManager flag and view.
     */
    private void showModeChangementPopup(boolean activateNewMode) { //True=unloading - False=loading
        String modeToChange = "";

        if (!activateNewMode)
            modeToChange = " " + getResources().getString(R.string.mode_loading);
        else
            modeToChange = " " + getResources().getString(R.string.mode_unloading);

        PilotingUtils.showPopUp(mainActivity, "", null,
                TextManager.getInstance().convert(getResources().getString(R.string.msg_activating_mode) + modeToChange),
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionMode = activateNewMode;
                        popupShown = false;
                        ContainerManager.getInstance().setActionModeActivated(activateNewMode);
                        prepareViewWithActionMode(activateNewMode);
                        dialog.dismiss();
                    }
                },
                TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        popupShown = false;
                        dialog.dismiss();
                    }
                },
                false);
    }

    /**
     * Confirming discards every scan of this stop, sets leaveTheView and asks the activity to go
     * back, which this fragment's onBackPressed now lets through.
     */
    private void showBackPressedMessagePopup() {
        PilotingUtils.showPopUp(mainActivity, "", null,
                TextManager.getInstance().convert(getResources().getString(R.string.msg_return_on_map_view_asked)) +
                        "\n\n" +TextManager.getInstance().convert(getResources().getString(R.string.msg_lost_data)),
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restoreDataBeforeLeaving();
                leaveTheView = true;
                popupShown = false;
                mainActivity.onBackPressed();
                dialog.dismiss();
            }
        },
                TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        popupShown = false;
                        dialog.dismiss();
                    }
                },
                false);
    }

    /**
     * The message names the state that will be collected after the toggle: "vide" when turning the
     * mode on, "plein" when turning it off, with an "s" added for the plural.
     */
    private void showEmptyContainerModePopup() {
        String messageTitle = "";
        String containerStateToCollect = "";
        if (!emptyContainerMode) { //activate the trigger
            messageTitle = getResources().getString(R.string.msg_activating_mode);
            containerStateToCollect = "vide";
        }
        else { //desactivate the trigger
            messageTitle = getResources().getString(R.string.msg_desactivating_mode);
            containerStateToCollect = "plein";
        }

        PilotingUtils.showPopUp(mainActivity, "", null,
                TextManager.getInstance().convert(messageTitle+": "+getResources().getString(R.string.msg_empty_container_mode_name))+
                        "\n\n" +
                        TextManager.getInstance().convert(getResources().getString(R.string.msg_empty_container_mode_action) + " " + containerStateToCollect + "s"),
                TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The toggle happens only on confirm, so cancelling keeps the current mode.
                emptyContainerMode = !emptyContainerMode;
                manageEmptyContainerModeVisual(emptyContainerMode);
                PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
                popupShown = false;
                dialog.dismiss();
            }
        },
                TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        popupShown = false;
                        dialog.dismiss();
                    }
                },
                false);
    }

    /**
     * Closes the current POI, sets its real end date, creates its leaving flow and only then drops
     * the current and selected POI, since the flow needs the POI object.
     */
    private void finalizeOperation() {
        DasriRoundManager.getInstance().getCurrentRoundPOI().setState(DasriRoundManager.STATE_CLOSED);
        DasriRoundManager.getInstance().getCurrentRoundPOI()
                .setRealEndDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat())); //set poi real end date

        //Create a return flow for the 'leaving POI'
        try {
            // A failure here is logged and does not stop the POI from being cleared.
            InterfaceCreator.getInstance().createDasriLeavingPOIReturnFlow(DasriRoundManager.getInstance().getCurrentRoundPOI());
        } catch (Exception e) {
            LOG.error(this.getClass().getSimpleName() + " Error creating leaving poi return flow");
            DisplayInformation.displayDebugLog(this.getClass().getSimpleName() + " Error creating leaving poi return flow");
        }

        DasriRoundManager.getInstance().setCurrentRoundPOI(null); //poi is totally operated
        DasriRoundManager.getInstance().setSelectedPOI(null);
    }

    /**
     * Clears both shared lists and the container lists of open orders, removes open unexpected
     * orders, drops the POI from the round if it has no order left, and forgets the last selected
     * order. Closed orders keep their lists.
     */
    private void restoreDataBeforeLeaving() { //Empty all the lists containing the scanned or scheduled containers
        eraserMode = false;
        emptyContainerMode = false;
        ContainerManager.getInstance().clearToUnloadList();
        ContainerManager.getInstance().clearToLoadList();

        for (Order order : DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders()) { //Cleaning of orders
            if (!order.isClosed()) {
                order.getContainersToUnload().clear();
                order.getContainersToLoad().clear();
            }
        }

        // Index loop so that removal is possible while walking: with [U1, U2, E], where U1 and U2
        // are open unexpected orders, U1 is removed at i=0, i goes back to -1 then 0, U2 is
        // removed, and E is kept.
        for (int i = 0; i < DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().size(); i++) {
            if (!DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(i).isClosed()) {
                if (DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().get(i).isUnexpected()) {
                    DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().remove(i);
                    i--;
                }
            }
        }

        // A POI left with no order, for example one that only had unexpected orders, is taken out
        // of the current round.
        if (DasriRoundManager.getInstance().getCurrentRoundPOI().getListOfOrders().size() == 0)
            DasriRoundManager.getInstance().getCurrentRound().getListRoundPOI().remove(DasriRoundManager.getInstance().getCurrentRoundPOI());

        OrderManager.getInstance().clearLastOrderSelected();
    }

    /**
     * Remembers every real order selection for when the screen is rebuilt; choosing the sentinel
     * keeps the previous stored value. The list is rebuilt for the position minus one.
     */
    private void onSpinnerOrdersClick(AdapterView parent, int position) {
        if (position != 0)
            OrderManager.getInstance().setLastOrderSelected(position - 1); //We store the last order selected

        prepareContainersListViewWithActionModeAndOrder(actionMode, position - 1);
    }

    /*------------------------------------OVERRIDE FUNCTIONS----------------------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarCodeReceiver.DasriValidBarCode event) {
        // Runs on the main thread through EventBus. Only reusable and single-usage categories are
        // handled here; other barcodes get an informative toast. Scans are ignored while the
        // weight dialog is open, or before it exists, so that a container waiting for its weight
        // cannot be replaced.
        String barCodeScanned = event.getBarCode();

        String category = DasriManagement.getCategoryFromBarCode(barCodeScanned);

        if (category.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER) ||
                category.equals(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER)) { //Only reusable and singleUsage are managed on this view

            if (dialogWeightInput != null && !dialogWeightInput.isShowing()) { //If the input weight view is showing we don't trigger a barcode scan
                manageScan(barCodeScanned);

                // An open summary is rebuilt so it reflects this scan.
                if (dialogScanHistoryView.isShowing())
                    prepareAndShowScansHistory();
            }
        }
        else
            DisplayInformation.showShortToast(mainActivity,
                    getResources().getString(R.string.msg_info_barcode_not_managed_on_this_view));
    }

    /**
     * Returns true to consume back while leaveTheView is false, showing the leave popup unless
     * another popup is open; returns false once leaving has been confirmed.
     */
    @Override
    public boolean onBackPressed() {
        DisplayInformation.displayDebugLog("back pressed !");

        if (!leaveTheView){
            if(!popupShown) {
                popupShown = true;
                showBackPressedMessagePopup();
            }
            return true;
        }
        else
            return false; //managed by activity
    }

    /**
     * The screen before this one is the navigation-to-client screen of the round.
     */
    @Override
    public Class<?> whoIsPrevious() {
        DisplayInformation.displayDebugLog("who is previous ?");
        return Global.getClassForDasriRoundState(DasriRoundManager.RoundState.navigationToClient);
    }

    /**
     * Saves both modes in Global.tmpValues so that onResume can restore them after
     * onActivityCreated has reset them.
     */
    @Override
    public void onPause() {
        Global.tmpValues.put("client_view_eraser_mode", Boolean.valueOf(eraserMode));
        Global.tmpValues.put("client_view_empty_container_mode", Boolean.valueOf(emptyContainerMode));

        super.onPause();
    }

    /**
     * A DASRI save is made at each resume, then the fragment subscribes to barcode events if not
     * already registered; a failed registration is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();

        DasriRoundManager.getInstance().createTheDasriSave();

        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                DisplayInformation.displayDebugLog(this.getClass().getSimpleName() + " Error subscribing barcode event");
            }
        }

        // Restores the saved modes and their visuals; a value that cannot be cast to Boolean is
        // logged and the current mode stays.
        if (Global.tmpValues.containsKey("client_view_eraser_mode")) {
            try {
                eraserMode = (Boolean) Global.tmpValues.get("client_view_eraser_mode");
                manageEraserModeVisual(eraserMode);
            }
            catch (Exception e) {
                LOG.error(this.getClass().getSimpleName() + ": Error restoring data on client view");
            }
        }

        if (Global.tmpValues.containsKey("client_view_empty_container_mode")) {
            try {
                emptyContainerMode = (Boolean) Global.tmpValues.get("client_view_empty_container_mode");
                manageEmptyContainerModeVisual(emptyContainerMode);
            } catch (Exception e) {
                LOG.error(this.getClass().getSimpleName() + ": Error restoring data on client view");
            }
        }
    }

    /**
     * Pairs with the registration in onResume, so no barcode reaches this fragment between onStop
     * and the next onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For an entering transition with an animation resource, loads it and keeps
     * Global.animationInProgress true from its start to its end; other transitions use the
     * default. If loading fails, the default is tried and null is returned if that fails too.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            if(enter && nextAnim != 0){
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
        }
        catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ef) {
                return null;
            }
        }
    }

}
