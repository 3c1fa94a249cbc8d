/*
 * Shows the editable items of one configuration group. newInstance stores the group id and an
 * optional item to focus as arguments. createConfigs loads that group's items from its own
 * ConfigFormAdapter, and each edit is injected into the shared NbabConfigHelper, where it stays
 * pending until NbabConfigFragment applies or discards it. The form is disabled while the helper
 * is dirty.
 */
package fr.garrivex.pilotings.lavar.config.ui;

import android.os.Bundle;
import android.view.View;

import fr.garrivex.pilotings.lavar.config.ConfigFormAdapter;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.alralio.components.commoncomponents.config.ConfigFragment;
import fr.alralio.components.commoncomponents.config.ConfigItem;

import java.util.List;

public class NbabSectionConfigFragment extends ConfigFragment {
    private ConfigFormAdapter configFormAdapter = new ConfigFormAdapter();

    protected ConfigFormAdapter getConfigFormAdapter() {
        return configFormAdapter;
    }

    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Same string as NbabConfigFragment.FOCUSED_CONFIG_ID, the extras key whose value
     * NbabConfigFragment passes to newInstance.
     */
    private static final String KEY_FOCUSED_CONIFG_ID = "focused_config_id";

    public static NbabSectionConfigFragment newInstance(String groupId, String focusedConfId) {
        Bundle args = new Bundle();
        args.putString(KEY_GROUP_ID, groupId);
        args.putString(KEY_FOCUSED_CONIFG_ID, focusedConfId);
        NbabSectionConfigFragment fragment = new NbabSectionConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance always stores this key, even with a null value, so a fragment built through
        // it always calls scrollTo.
        if(getArguments() != null && getArguments().containsKey(KEY_FOCUSED_CONIFG_ID))
            scrollTo(getArguments().getString(KEY_FOCUSED_CONIFG_ID));

        // While the helper is dirty, editing is blocked, matching the disabled buttons in
        // NbabConfigFragment.
        getFormContainer().setEnabled(!NbabConfigHelper.getInstance().isDirty());
    }

    @Override
    protected List<ConfigItem> createConfigs() {
        List<ConfigItem> configItems = null;

        // Without arguments or a group id, null is returned.
        if(getArguments() != null && getArguments().containsKey(KEY_GROUP_ID)){
            String groupId = getArguments().getString(KEY_GROUP_ID);
            configItems = configFormAdapter.getConfigs(groupId);
        }

        return configItems;
    }

    @Override
    protected void applyConfigChange(String configId, Object value) {
        // Each change goes straight to the shared helper, where NbabConfigFragment's
        // hasPendingConfigs, applyInjection and discardInjection act on it.
        NbabConfigHelper.getInstance().inject(configId, value);
    }
}
