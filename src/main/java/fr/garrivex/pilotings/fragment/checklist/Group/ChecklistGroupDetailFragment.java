/*
 * Shows the sub-elements of one checklist group as tappable rows and keeps each row's state label
 * in step with the shared CheckListFDRState. The group comes either from the fragment arguments
 * when the view is created or from a top-level position passed to onSelectedId. Building the rows
 * writes each element's state back to the shared state, and tapping a row toggles it between
 * conforme and non conforme; both go through changeItemState, whose dispatch calls
 * onCheckListItemChanged here, which finds the row by its id tag and redraws its label. The
 * fragment stays registered as a listener only while its view exists.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.TransitionManager;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.PaneFragment;
import fr.alralio.components.commoncomponents.masterdetails.Details;

import java.util.HashMap;

public class ChecklistGroupDetailFragment extends PaneFragment implements Details<String>, CheckListFDRState.ItemChangeListener {

    LinearLayout itemsContainer;

    public static final String KEY_GROUP = "key_group";

    private CheckListElement group;

    public static ChecklistGroupDetailFragment newInstance(CheckListElement g) {
        Bundle args = new Bundle();
        ChecklistGroupDetailFragment frag = new ChecklistGroupDetailFragment();
        args.putSerializable(KEY_GROUP, g);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onSelectedId(String s, HashMap<String, Object> params) {
        // The string is parsed as a top-level position, not an element id; a non-numeric string
        // throws NumberFormatException and a position outside the list throws from the list
        // lookup.
        group = CheckListFDRState.getInstance().getItem(Integer.valueOf(s), true);
        setTitle(group.getLibelle());
        createChecklistItems();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instanceof check skips a missing or differently typed argument, leaving any group
        // already set by onSelectedId in place.
        if (getArguments() != null && getArguments().get(KEY_GROUP) instanceof CheckListElement) {
            group = (CheckListElement) getArguments().getSerializable(KEY_GROUP);
        }

        if (group == null)
            return;

        setTitle(group.getLibelle());

        createChecklistItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is built here, before super.onCreateView, because createContentView hands
        // back this same field.
        itemsContainer = new LinearLayout(getContext());
        itemsContainer.setOrientation(LinearLayout.VERTICAL);

        TextView txtIntro = new TextView(getContext());
        txtIntro.setText(TextManager.getInstance().convert("Appuyer sur un élément pour indiquer une défaillance."));
        itemsContainer.addView(txtIntro);

        // Removed again in onDestroyView, so the singleton holds one registration per live view.
        CheckListFDRState.getInstance().addListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        CheckListFDRState.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Returns the container built in onCreateView, so this is null if asked for before that.
     */
    @Override
    protected View createContentView(ViewGroup container) {
        return itemsContainer;
    }

    /**
     * Rebuilds everything on each call, so choosing another group replaces the rows instead of
     * adding to them.
     */
    private void createChecklistItems() {
        itemsContainer.removeAllViews();
        TextView txtIntro = new TextView(getContext());
        txtIntro.setText(TextManager.getInstance().convert("Appuyer sur un élément pour indiquer une défaillance."));
        itemsContainer.addView(txtIntro);

        ScrollView scroll = new ScrollView(getContext());
        scroll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout l = new LinearLayout(getContext());
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setLayoutParams(lParams);
        // The list is attached before rows are added and before any state is dispatched, because
        // onCheckListItemChanged finds rows with findViewWithTag on itemsContainer and a detached
        // row would not be found.
        scroll.addView(l);
        itemsContainer.addView(scroll);


        for (final CheckListElement e : group.getLstSSElements()) {
            String text = e.getLibelle();
            View itemView = createChecklistItems(TextManager.getInstance().convert(text), String.valueOf(e.getIDElement()));
            itemView.setAlpha(1f);
            l.addView(itemView);
            // The element is read from the shared state on each tap, so the toggle uses its
            // current flags: conforme goes to 2, anything else, unset or non conforme, goes to 1.
            itemView.setOnClickListener((View v) -> {
                CheckListElement item = CheckListFDRState.getInstance().getItem(String.valueOf(itemView.getTag()));
                if (item != null) {
                    // toggle between conforme (1) and non conforme (2)
                    Integer change = 1;
                    if (item.isElementOk()) change = 2;
                    CheckListFDRState.getInstance().changeItemState(String.valueOf(itemView.getTag()), change, null, true);
                }
            });
            // Runs once per row while building: an unset element is marked conforme by default,
            // and an already set one is sent again with its current state so its label is drawn.
            if (!e.isElementOk() && !e.isElementNOk()) {
                CheckListFDRState.getInstance().changeItemState(String.valueOf(itemView.getTag()), 1, null, true);
            } else {
                CheckListFDRState.getInstance().changeItemState(String.valueOf(itemView.getTag()), e.isElementOk() ? 1 : 2, null, true);
            }
        }
    }

    /**
     * The tag is the element id as a string; the click handler and changeEtatElementChkl both use
     * it as the lookup key.
     */
    private View createChecklistItems(String title, String tag) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.checklist_detail_item_view, itemsContainer, false);
        view.setTag(tag);

        AppCompatImageView ic_item = (AppCompatImageView) view.findViewById(R.id.ic_item);
        TextView txtTitle = (TextView) view.findViewById(R.id.text_item_title);
        txtTitle.setText(title);

        return view;
    }




    private boolean changeEtatElementChkl(String strTag, int state, String observation) {
        // Animates the label's visibility and text change inside the container.
        TransitionManager.beginDelayedTransition(itemsContainer);

        View view = itemsContainer.findViewWithTag(strTag);
        if (view == null) return false;

        String txt = "Conforme";

        TextView txtState = (TextView) view.findViewById(R.id.text_item_state);
        txtState.setVisibility(View.VISIBLE);
        txtState.setTypeface(null, Typeface.BOLD);
        txtState.setSelected(true);
        txtState.setActivated(true);

        // Selected is cleared for both states, while activated stays on for 1 and is cleared for
        // 2; any other state returns before setting text, leaving a bold label that is both
        // selected and activated.
        switch (state) {
            case 1:
                txtState.setSelected(false);
                txtState.setActivated(true);
                txt = "Conforme";
                break;

            case 2:
                txtState.setSelected(false);
                txtState.setActivated(false);
                txt = "Non conforme";
                break;

            default:
                return true;
        }

        txtState.setText(TextManager.getInstance().convert(txt));

        return true;
    }

    @Override
    public boolean onCheckListItemChanged(CheckListElement item, int state, String value) {
        // The observation value is not passed on, and the change is always reported as consumed,
        // even when this fragment has no row with that id.
        changeEtatElementChkl(String.valueOf(item.getIDElement()), state, null);
        return true;
    }
}
