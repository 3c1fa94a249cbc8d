/*
 * Checklist pane showing one row per sensor item, with the list kept in its Bundles under
 * 'capteurs_2'. onViewCreated takes the list from saved state if present, otherwise from the
 * arguments filled by newInstance, then sets the title and builds the rows, tagging each row with
 * its item id. onCheckListItemChanged later locates a row by that tag and updates its state line's
 * text and its selected and activated flags.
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

public class CapteursControlPanelFragment_2 extends CheckListPaneFragment {

    private static final String KEY_ITEM_CAPT = "capteurs_2";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_TITLE = "title";

    private Unbinder unbinder;

    @BindView(R.id.capteurItemsContainer)
    ViewGroup itemsContainer;

    private ArrayList<CheckListItem> itemsCapteurs;

    public static CapteursControlPanelFragment_2 newInstance(String title, ArrayList<CheckListItem> itemsCapteurs_2) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putSerializable(KEY_ITEM_CAPT, itemsCapteurs_2);

        CapteursControlPanelFragment_2 fragment = new CapteursControlPanelFragment_2();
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

    /**
     * Bindings are released before super.onDestroyView runs. The unbinder is nulled so a repeated
     * call does not unbind again, which would throw.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restored state takes precedence; the arguments fill the list only when nothing was
        // restored.
        if (savedInstanceState != null) {
            itemsCapteurs = (ArrayList<CheckListItem>) savedInstanceState.getSerializable(KEY_ITEM_CAPT);
        }

        if (getArguments() != null) {
            if (itemsCapteurs == null && getArguments().containsKey(KEY_ITEM_CAPT)) {
                itemsCapteurs = (ArrayList<CheckListItem>) getArguments().getSerializable(KEY_ITEM_CAPT);
                // A null list stored under the key becomes empty, so no rows are added.
                if (itemsCapteurs == null) {
                    itemsCapteurs = new ArrayList<>();
                }
            }

            String title = getArguments().getString(KEY_TITLE, "");
            setTitle(title);

            createCapteursItems();
        }
    }

    private void createCapteursItems() {
        // Removes earlier rows so that calling this again does not stack duplicates.
        itemsContainer.removeAllViews();

        for (CheckListItem item : itemsCapteurs) {
            String capteurTitle = item.getName();

            View capteurView = createCapteurItem(TextManager.getInstance().convert(capteurTitle), item.getId());
            capteurView.setAlpha(1.0f);

            itemsContainer.addView(capteurView);

            // Must follow addView, because the state update looks the row up by tag in the
            // container and returns false if it is not there yet.
            changeCapteurState(item.getId(), item.getState(), item.getStateLabel());
        }
    }

    private View createCapteurItem(String title, String capteurId) {

        View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.ctrl_capteur_item_view, itemsContainer, false);

        itemLayout.setTag(capteurId);

        AppCompatImageView imgView = itemLayout.findViewById(R.id.ic_item);

        TextView tv = itemLayout.findViewById(R.id.text_item_title);
        tv.setText(title);

        return itemLayout;
    }

    /**
     * Returns false for an unknown id, or for a state outside WAITING, OK and NOK; in the second
     * case the state line is still left visible with its previous text. Missing labels fall back
     * to a default for the state, then go through TextManager.convert.
     */
    private boolean changeCapteurState(String capteurId, int stateType, String stateLabel) {
        // Starts a transition so that the flag and text updates below animate.
        TransitionManager.beginDelayedTransition(itemsContainer);

        View itemLayout = itemsContainer.findViewWithTag(capteurId);
        if (itemLayout == null) return false;

        TextView tvi = itemLayout.findViewById(R.id.text_item_state);
        tvi.setVisibility(View.VISIBLE);

        switch (stateType) {
            // WAITING sets selected only, OK sets activated only, and NOK clears both, giving
            // three distinct flag combinations.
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

        // The container is null after unbinding, so updates that arrive with no view are ignored
        // and return false.
        if (itemsContainer == null) return false;

        // desc is shown as the label, or the state's default text if desc is null.
        return changeCapteurState(item.getId(), currentState, desc);
    }
}
