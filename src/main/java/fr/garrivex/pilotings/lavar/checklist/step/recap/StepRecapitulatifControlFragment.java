/*
 * Final checklist step that shows a summary. The left pane lists the section titles and states
 * from MaterialCheckListManager, with the first row selected. Picking a row shows the fragment the
 * manager holds for that position. A footer layout may hold Validate and Retry buttons, which
 * ButterKnife binds when the view is created and unbinds when it is destroyed. Clicks on those
 * buttons go to a ValidationCallback that the caller sets.
 */
package fr.garrivex.pilotings.lavar.checklist.step.recap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.MaterialCheckListManager;
import fr.alralio.components.commoncomponents.masterdetails.MasterDetailsFragment;

import java.util.HashMap;

public class StepRecapitulatifControlFragment extends MasterDetailsFragment<String> {

    /**
     * Can be null. Clicks are ignored until a callback is set.
     */
    private ValidationCallback validationCallback;
    /**
     * Bound as optional views, so a field stays null if the inflated layout has no view with that
     * id.
     */
    @BindView(R.id.buttonValidate)
    Button validateBtn;
    @BindView(R.id.buttonRetry)
    Button retryBtn;
    private Unbinder unbinder;

    public interface ValidationCallback {
        void onChecklistValidated();
        void onChecklistRetryRequested();
    }

    public void setValidationCallback(ValidationCallback callback) {
        validationCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super, so the buttons must be inside it. The
        // Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears both button fields. A second unbind would throw, and the null check skips
        // the call when binding never happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached only when both buttons were found.
        if(validateBtn != null && retryBtn != null) {
            validateBtn.setOnClickListener(view1 -> {
                // The callback is read at click time, so setValidationCallback can be called
                // before or after the view exists.
                if (validationCallback != null) {
                    validationCallback.onChecklistValidated();
                }
            });
            retryBtn.setOnClickListener(view2 -> {
                if (validationCallback != null) {
                    validationCallback.onChecklistRetryRequested();
                }
            });
        }
    }

    public static StepRecapitulatifControlFragment newInstance(){
        return new StepRecapitulatifControlFragment();
    }

    @Override
    protected Object createLeftPane() {
        // Titles and states come from the same manager and are matched by index. The final 0
        // selects the first row.
        return RecapListMasterFragment.newInstance(MaterialCheckListManager.getInstance().getSectionsTitles(), MaterialCheckListManager.getInstance().getSectionsStates(), 0);
    }

    @Override
    protected Fragment createDetailsView(String string, HashMap<String, Object> params) {
        // The detail key must be a decimal position. A non-numeric string makes parseInt throw
        // NumberFormatException.
        return MaterialCheckListManager.getInstance().getFragmentByPosition(Integer.parseInt(string));
    }

    @Override
    protected int getType(@NonNull final String data) {
        return 0;
    }

    @Override
    protected int getInitialState() {
        return 1;
    }

    @Override
    protected int getHeaderLayoutRes(){
        return R.layout.material_checklist_recap_header;
    }

    @Override
    protected int getFooterLayoutRes(){
        return R.layout.material_checklist_recap_footer;
    }

    @Override
    protected String getEmptyText(){
        return "";
    }
}
