/*
 * Shows the NBAB configuration as a master/details screen. The left pane lists one section per
 * group from ConfigFormAdapter, and each section key is the group's index as a string. The details
 * pane for a section is a NbabSectionConfigFragment for that group. While the view exists, the
 * fragment listens to the shared NbabConfigHelper, and after each initialization, sync, request
 * error or send it calls init() and then invalidate() to rebuild the sections and the button
 * states. Validating sends the pending injected values, and cancelling discards them and leaves
 * the screen.
 */
package fr.garrivex.pilotings.lavar.config.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.libdroid_geotransdial.object.Vehicle;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.config.ConfigFormAdapter;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.alralio.components.commoncomponents.config.ConfigItem;
import fr.alralio.components.commoncomponents.masterdetails.ListMasterFragment;
import fr.alralio.components.commoncomponents.masterdetails.MasterDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NbabConfigFragment extends MasterDetailsFragment<String> implements NbabConfigHelper.InitializationListener, NbabConfigHelper.RequestingListener{
    private Unbinder unbinder;

    @BindView(R.id.validBtn)
    Button validBtn;

    @BindView(R.id.cancelBtn)
    Button cancelBtn;

    @BindView(R.id.imageViewBtDuplicateConfiguration)
    ImageView imageViewBtDuplicateConfiguration;

    @BindView(R.id.nbabConfigMsgContainer)
    ViewGroup msgContainer;

    @BindView(R.id.nbabConfigMsgText)
    TextView msgText;

    @BindView(R.id.nbabConfigMsgProgress)
    ProgressBar msgProgress;

    /**
     * Null until init() runs; createDetailsView returns null while it is null.
     */
    private List<Group> groups;
    /**
     * Set only when the helper is not yet initialized at view creation; onInitialized dismisses
     * it.
     */
    private DialogFragment blockingDialog;

    /**
     * The same singleton that NbabSectionConfigFragment injects edited values into, so pending
     * changes made in any section are visible here.
     */
    private NbabConfigHelper configHelper = NbabConfigHelper.getInstance();
    private ConfigFormAdapter configFormAdapter = new ConfigFormAdapter();
    /**
     * Labels in group order, so position i in the left list matches the section key "i" that
     * createDetailsView and validate turn back into groups.get(i).
     */
    private ArrayList<String> sections = new ArrayList<>();

    /**
     * Same string as the private focus key in NbabSectionConfigFragment, which reads the value
     * passed on through createDetailsView.
     */
    public static final String FOCUSED_CONFIG_ID = "focused_config_id";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageViewBtDuplicateConfiguration.setOnClickListener(v -> showPopupDuplicateConfig());
        // Both buttons start disabled, so nothing can be sent or duplicated before init() has seen
        // the groups and the dirty state.
        validBtn.setEnabled(false);
        imageViewBtDuplicateConfiguration.setEnabled(false);

        // Removed again in onDestroyView, so helper callbacks stop once the bound views are
        // cleared.
        configHelper.addInitializationListener(this);
        configHelper.addRequestingListener(this);

        // Without an initialized helper there are no groups to show, so a popup whose OK button
        // calls cancel() blocks the screen until onInitialized dismisses it.
        if(!configHelper.isInitialized()){
            blockingDialog = PilotingUtils.showPopUp(getActivity(), "Aucune configuration NBAB reçue",
                    "OK", (dialog, which) -> cancel(), false);
        }
        else{
            init();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated and asks KelinaManager for the NBAB hello message when not
        // initialized; when initialized but dirty, it requests the configs again.
        if(!configHelper.isInitialized()){
            KelinaManager.getInstance().getMsgHelloNbab();
        }
        else if(configHelper.isDirty()){
            configHelper.requestConfigs();
        }
    }

    /**
     * Rebuilds sections from the adapter's current groups. The message container is shown while
     * the helper is dirty, and both buttons are enabled only with at least one group and a clean
     * helper. For example, 3 groups and dirty give a visible container and both buttons disabled.
     */
    private void init() {
        groups = configFormAdapter.getGroups();
        sections = new ArrayList<>();

        for(Group g: groups){
            sections.add(g.getLabel());
        }

        msgContainer.setVisibility(configHelper.isDirty() ? View.VISIBLE : View.GONE);
        validBtn.setEnabled(!groups.isEmpty() && !configHelper.isDirty());
        imageViewBtDuplicateConfiguration.setEnabled(!groups.isEmpty() && !configHelper.isDirty());
    }

    @Override
    public void onInitialized(String firmwareVersion, int firmwareId, String applicationVersion) {
        Toast.makeText(getContext(), "Initialisation avec la version du firmware " + firmwareVersion + " et l'app " + applicationVersion, Toast.LENGTH_LONG).show();

        // Null when the helper was already initialized at view creation, because then no blocking
        // popup was shown.
        if(blockingDialog != null)
            blockingDialog.dismiss();
        init();
        // init() runs first so that the panes rebuilt by invalidate() use the new groups and
        // sections.
        invalidate();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Must run before the listeners below, and before onViewCreated, because both read the
        // bound button fields.
        unbinder = ButterKnife.bind(this, root);

        validBtn.setOnClickListener(view -> showValidationDialog());

        cancelBtn.setOnClickListener(view -> {
            // Confirmation is asked only when there are pending changes and the helper is not
            // dirty; otherwise the screen is left at once.
            if(!configHelper.isDirty() && configHelper.hasPendingConfigs())
                showCancellationDialog();
            else
                cancel();
        });

        return root;
    }

    private void showCancellationDialog() {
        PilotingUtils.showPopUp(getActivity(), "Voulez-vous annuler ? (toutes les modifications seront perdues)", "OK", (dialog, which) -> cancel(), "Annuler", (dialog, which) -> dialog.dismiss(), true);
    }

    private void showValidationDialog() {
        PilotingUtils.showPopUp(getActivity(), "Voulez vous envoyer les configurations ?", "Envoyer", (dialog, which) -> validate(), "Annuler", (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind nulls the views, a late callback into init() would dereference
        // msgContainer, so the listeners are removed here.
        configHelper.removeInitializationListener(this);
        configHelper.removeRequestingListener(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Any invalid item stops the send. The screen jumps to the first invalid item's section with
     * that item focused; only when every item is valid are the pending configs applied.
     */
    private void validate(){
        List<ConfigItem> invalidConfigs = configFormAdapter.getInvalidConfigs();
        if(!invalidConfigs.isEmpty()){
            final ConfigItem invaldiInjectedConfig = invalidConfigs.get(0);
            String invalidSection = null;
            // Finds the index of the invalid item's group. For example, group "B" with group ids
            // [A, B, C] gives section "1".
            for(int i = 0; i < groups.size(); ++i){
                if(invaldiInjectedConfig.getGroup().equals(groups.get(i).getId())){
                    invalidSection = String.valueOf(i);
                    break;
                }
            }

            setSelection(invalidSection, new HashMap<String, Object>() {{
                put(FOCUSED_CONFIG_ID, invaldiInjectedConfig.getId());
            }});

            return;
        }

        if(configHelper.hasPendingConfigs()){
            // applyInjection reports failure by returning false, and only a successful send
            // refreshes the screen.
            if(!configHelper.applyInjection()){
                Toast.makeText(getContext(), "Erreur d'envoie de configurations", Toast.LENGTH_SHORT).show();
            }
            else{
                init();
                invalidate();
                PilotingUtils.showPopUp(getActivity(), "Configurations envoyées", true);
            }
        }
        else
            Toast.makeText(getContext(), "Aucune valeur n'est changée", Toast.LENGTH_SHORT).show();
    }

    private void cancel(){
        // Pending injected values are dropped before navigating back, so they do not survive into
        // a later visit.
        configHelper.discardInjection();
        getActivity().onBackPressed();
    }

    @Override
    protected String getEmptyText() {
        return "Aucune configuration n'est disponible";
    }

    @Override
    protected Object createLeftPane() {
        // Starts with the first section (index 0) selected.
        return ListMasterFragment.Companion.newInstance(sections, 0);
    }

    @Override
    protected Fragment createDetailsView(String section, HashMap<String, Object> extras) {
        if(groups == null)
            return null;

        // The section key is a group index as text, as built in init(). An index past the last
        // group passes a null group id.
        int idx = Integer.parseInt(section);
        return NbabSectionConfigFragment.newInstance(idx < groups.size() ? groups.get(idx).getId() : null,
                extras != null ? String.valueOf(extras.get(FOCUSED_CONFIG_ID)) : null);
    }

    @Override
    protected int getType(String section) {
        // Every section uses the same details type.
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.fragment_nbab_config_footer;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.fragment_nbab_config_header;
    }

    /**
     * A chosen vehicle starts cloning its configs onto this NBAB; cancelling the dialog does
     * nothing here.
     */
    private void showPopupDuplicateConfig(){
        NbabConfigsDuplicationDialog nbabDuplicationDialog = NbabConfigsDuplicationDialog.getInstance();
        nbabDuplicationDialog.setCallback(new NbabConfigsDuplicationDialog.Callback() {
            @Override
            public void onVehicleSelected(Vehicle v) {
                cloneVehicleConfigs(v.getId());
            }

            @Override
            public void onCancel() {

            }
        });

        nbabDuplicationDialog.show(getChildFragmentManager(), null);
    }

    /**
     * A non-cancellable progress dialog stays up until the clone callback arrives and is dismissed
     * on both success and error.
     */
    private void cloneVehicleConfigs(int id) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.show();

        configHelper.cloneConfigs(id, new NbabConfigHelper.CloningCallback() {
            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                PilotingUtils.showPopUp(getActivity(), "Configurations dupliquées avec succés", true);
                // Only invalidate() is called, not init(), so groups and sections stay as they
                // were and only the panes are redrawn with the cloned values.
                invalidate();
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                // The error popup is shown only for a non-empty message; the progress dialog is
                // closed either way.
                if (msg != null && !msg.isEmpty())
                    PilotingUtils.showPopUp(getActivity(), msg, true);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onConfigReceived() {
        Toast.makeText(getActivity(), "Configurations NBAB synchronisées", Toast.LENGTH_LONG).show();
        init();
        invalidate();
    }

    @Override
    public void onRequestTimeout(int i) {

    }

    @Override
    public void onRequestError(Throwable throwable, String s) {
        // A null message shows no toast, but init() still runs so the message container and the
        // buttons follow the helper's dirty state.
        if(s != null)
            Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
        init();
        invalidate();
    }
}
