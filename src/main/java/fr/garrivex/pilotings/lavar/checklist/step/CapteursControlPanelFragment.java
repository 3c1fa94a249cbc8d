/*
 * Checklist pane listing sensor items, with one row per CheckListItem; each row is tagged with the
 * item id and shows the item's name and a state line. The item list comes from saved instance
 * state when present, otherwise from the fragment arguments set by newInstance, and onViewCreated
 * rebuilds the rows from it. Later state changes arrive through onCheckListItemChanged, which
 * finds the row by tag and rewrites its state text and flags. Members are protected so subclasses
 * can override how rows are built and painted.
 */
package fr.garrivex.pilotings.lavar.checklist.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.base.CheckListPaneFragment;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;

import java.util.ArrayList;

public class CapteursControlPanelFragment extends CheckListPaneFragment {


    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_TITLE = "title";
    protected static final String KEY_ITEM_CAPT = "capteurs";

    protected Unbinder unbinder;

    @BindView(R.id.capteurItemsContainer)
    protected ViewGroup itemsContainer;

    protected ArrayList<CheckListItem> itemsCapteurs;


    public static CapteursControlPanelFragment newInstance(String title, ArrayList<CheckListItem> itemsCapteurs) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putSerializable(KEY_ITEM_CAPT, itemsCapteurs);

        CapteursControlPanelFragment fragment = new CapteursControlPanelFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.capteurs_control_layout, container, false);

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after unbinding keeps a second onDestroyView from unbinding twice,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A list saved in the instance state wins over the arguments, which are read only when
        // nothing was restored.
        if (savedInstanceState != null) {
            itemsCapteurs = (ArrayList<CheckListItem>) savedInstanceState.getSerializable(KEY_ITEM_CAPT);
        }

        if (getArguments() != null) {
            if (itemsCapteurs == null && getArguments().containsKey(KEY_ITEM_CAPT)) {
                itemsCapteurs = (ArrayList<CheckListItem>) getArguments().getSerializable(KEY_ITEM_CAPT);
                // A key stored with a null list yields an empty list, so no rows are built.
                if (itemsCapteurs == null) {
                    itemsCapteurs = new ArrayList<>();
                }
            }

            String title = getArguments().getString(KEY_TITLE, "");
            setTitle(title);

            createCapteursItems();
        }
    }

    /**
     * Clearing first keeps a rebuild from duplicating rows.
     */
    protected void createCapteursItems() {
        itemsContainer.removeAllViews();

        for (CheckListItem item : itemsCapteurs) {
            String capteurTitle = item.getName();

            View capteurView = createCapteurItem(TextManager.getInstance().convert(capteurTitle), item.getId());
            capteurView.setAlpha(1.0f);

            itemsContainer.addView(capteurView);

            // Runs after addView because changeCapteurState finds the row with findViewWithTag
            // inside the container; before that it would return false.
            changeCapteurState(item.getId(), item.getState(), item.getStateLabel());
        }
    }

    protected View createCapteurItem(String title, String capteurId) {

        View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.ctrl_capteur_item_view, itemsContainer, false);

        itemLayout.setTag(capteurId);

        AppCompatImageView imgView = itemLayout.findViewById(R.id.ic_item);

        TextView tv = itemLayout.findViewById(R.id.text_item_title);
        tv.setText(title);

        return itemLayout;
    }

    /**
     * Returns false when no row has the id, or when the state is not WAITING, OK or NOK. In the
     * second case the state line has already been made visible but keeps its old text. A null
     * label is replaced by a per-state default before it passes through TextManager.
     */
    protected boolean changeCapteurState(String capteurId, int stateType, String stateLabel) {
        // Animates the flag and text changes made below on the next layout pass.
        TransitionManager.beginDelayedTransition(itemsContainer);

        View itemLayout = itemsContainer.findViewWithTag(capteurId);
        if (itemLayout == null) return false;

        TextView tvi = itemLayout.findViewById(R.id.text_item_state);
        tvi.setVisibility(View.VISIBLE);

        switch (stateType) {
            // State styles: WAITING is selected only, OK is activated only, and NOK is neither.
            case CheckListItem.STATE_WAITING: {
                if (stateLabel == null) {
                    stateLabel = "Attente contrôle";
                }

                tvi.setSelected(true);
                tvi.setActivated(false);
                break;
            }
            case CheckListItem.STATE_OK: {
                if (stateLabel == null) {
                    stateLabel = "Capteur operationnel";
                }

                tvi.setSelected(false);
                tvi.setActivated(true);
                break;
            }

            case CheckListItem.STATE_NOK: {
                if (stateLabel == null) {
                    stateLabel = "Capteur HS";
                }

                tvi.setSelected(false);
                tvi.setActivated(false);
                break;
            }

            default:
                return false;
        }

        tvi.setText(TextManager.getInstance().convert(stateLabel));

        return true;
    }

    @Override
    public boolean onCheckListItemChanged(CheckListItem item, int currentState, String desc) {
        super.onCheckListItemChanged(item, currentState, desc);

        // The container is null once the view is unbound, so notifications that arrive without a
        // view are dropped and reported as false.
        if (itemsContainer == null) return false;

        // The callback's desc becomes the label; when it is null, the state's default text is
        // used.
        return changeCapteurState(item.getId(), currentState, desc);
    }
}
