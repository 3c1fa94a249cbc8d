/*
 * Checklist pane that builds a row of box buttons from a colon-separated layout string and mirrors
 * each linked checklist item's state onto its button. Each button's view tag is the checklist item
 * id. Clicks on '+' buttons send that id to the shared CheckListState to toggle, and
 * onCheckListItemChanged finds the button by the same tag to repaint it. Item states collapse to a
 * three-valued Boolean, where null means waiting or unknown, TRUE means ok and FALSE means not ok,
 * and this is painted through the activated and selected flags. Buttons are enabled and the action
 * legend is shown only while the checklist is started.
 */
package fr.garrivex.pilotings.lavar.checklist.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.CheckListState;
import fr.garrivex.pilotings.lavar.checklist.base.CheckListPaneFragment;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;

public class BoxControlPaneFragment extends CheckListPaneFragment {

    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_TITLE = "title";
    private static final String KEY_STATES = "states";

    /**
     * Three-valued display state: null leaves a box deactivated, while TRUE and FALSE activate it
     * and set selected to match.
     */
    private static final Boolean STATE_WAITING = null;
    private static final Boolean STATE_OK = Boolean.TRUE;
    private static final Boolean STATE_NOK = Boolean.FALSE;
    private Unbinder unbinder;

    @BindView(R.id.waitingDesc)
    AppCompatTextView waitingDescTextView;
    @BindView(R.id.okDesc)
    AppCompatTextView okDescTextView;
    @BindView(R.id.nokDesc)
    AppCompatTextView nokDescTextView;
    @BindView(R.id.leddesc)
    View ledDescView;
    @BindView(R.id.btnDesc)
    View btnDesc;
    @BindView(R.id.boxBtnContainer)
    FlexboxLayout boxBtnContainer;

    /**
     * Shared singleton that is read for the started flag and current item states, and receives the
     * toggles from clicks.
     */
    private CheckListState checkListState = CheckListState.getInstance();

    public static BoxControlPaneFragment newInstance(String title, String controlLayout) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_LAYOUT, controlLayout);

        BoxControlPaneFragment fragment = new BoxControlPaneFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Fields are bound against the view the base class returns and stay bound until onDestroyView
     * unbinds them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Buttons are built here, before the enable pass below, because enableBtns only touches
        // children already in the container.
        if (getArguments() != null) {
            String title = getArguments().getString(KEY_TITLE, "");
            setTitle(title);

            String layout = getArguments().getString(KEY_LAYOUT, null);
            if (layout != null)
                createFromLayout(layout);

        }

        if (checkListState.isStarted()) {
            enableBtns(true);
            showActionsDesc();

        } else {
            enableBtns(false);
            hideActionsDesc();
        }

        // The legend text views reuse the box painting: ok is activated and selected like a TRUE
        // box, not-ok is activated only like a FALSE box, and waiting is left untouched like a
        // null box.
        okDescTextView.setActivated(true);
        okDescTextView.setSelected(true);
        nokDescTextView.setActivated(true);

    }

    /**
     * Applies to every child of the container, including '-' buttons, which carry no click
     * listener.
     */
    private void enableBtns(boolean enable) {
        for (int i = 0; i < boxBtnContainer.getChildCount(); i++) {
            boxBtnContainer.getChildAt(i).setEnabled(enable);
        }

    }

    /**
     * Example: '+$*A1**' gives a clickable LED that starts a new flex line, halves its left
     * margin, zeroes its right margin and is tagged 'A1'. Tokens starting with neither '+' nor '-'
     * are skipped.
     */
    private void createFromLayout(String layout) {
        String[] layoutParts = layout.split(":");

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (String layoutPart : layoutParts) {
            // +    : clickable led, -    : disabled button
            // $    : wrapBefore
            // **   : margin 0, *    : margin halved

            View boxItem = inflater.inflate(R.layout.box_control_item, boxBtnContainer, false);
            FlexboxLayout.LayoutParams exLp = (FlexboxLayout.LayoutParams) boxItem.getLayoutParams();

            if (layoutPart.startsWith("+")) {
                boxItem.setBackgroundResource(R.drawable.ic_led);
                boxItem.setEnabled(true);

                registerClickListener(boxItem);

            } else if (layoutPart.startsWith("-")) {
                boxItem.setBackgroundResource(R.drawable.ic_nbab_bbv_btn);
                // Integer compound assignment truncates, so a 45 px side becomes 40 (40.5
                // truncated).
                exLp.height *= 0.9d;
                exLp.width *= 0.9d;
                boxItem.setEnabled(false);

            } else {
                continue;
            }

            // Drops the '+' or '-' marker, then peels the prefixes in order: '$', then '**' or '*'
            // for the left margin, then a '**' or '*' suffix for the right margin.
            String titleTag = layoutPart.substring(1);

            if (titleTag.startsWith("$")) {//wrapBefore
                exLp.setWrapBefore(true);

                titleTag = titleTag.substring(1);
            }

            if (titleTag.startsWith("**")) {
                titleTag = titleTag.substring(2);
                exLp.leftMargin = 0;

            } else if (titleTag.startsWith("*")) {
                titleTag = titleTag.substring(1);
                // Integer halving, so a margin of 5 becomes 2.
                exLp.leftMargin /= 2;
            }

            if (titleTag.endsWith("**")) {
                titleTag = titleTag.substring(0, titleTag.length() - 2);
                exLp.rightMargin = 0;

            } else if (titleTag.endsWith("*")) {
                titleTag = titleTag.substring(0, titleTag.length() - 1);
                exLp.rightMargin /= 2;
            }


            // The tag is the item id used both by the click listener and by findViewWithTag in
            // applyState, so it must match a CheckListState item id.
            boxItem.setTag(getBoxItemTag(titleTag));
            // Paints the button with the item's current state so that a rebuilt view matches
            // CheckListState.
            applyState(boxItem, getCurrentState(titleTag));

            boxBtnContainer.addView(boxItem);
        }
    }

    private void registerClickListener(View boxItem) {
        boxItem.setOnClickListener(v -> checkListState.toggleItemState(getBoxItemId(v)));
    }

    private String getBoxItemTag(String titleTag) {
        return titleTag;
    }

    private Boolean getCurrentState(String boxItemId) {
        CheckListItem item = checkListState.getItem(boxItemId);
        return getStateFrom(item);
    }

    private Boolean getStateFrom(CheckListItem item) {
        return getStateFrom(item.getState());
    }

    /**
     * WAITING and any unlisted value, such as STATE_UNKNOWN, both map to null and so look alike on
     * screen.
     */
    private Boolean getStateFrom(int state) {

        switch (state) {
            case CheckListItem.STATE_WAITING:
                return STATE_WAITING;

            case CheckListItem.STATE_OK:
                return STATE_OK;

            case CheckListItem.STATE_NOK:
                return STATE_NOK;

            default:
                return null;
        }
    }

    /**
     * Returns false only for a null view. A null state deactivates the view; otherwise the view is
     * activated and selected is set to the Boolean.
     */
    private boolean applyState(View view, Boolean state) {
        if (view == null) return false;

        if (state != null) {
            view.setActivated(true);
            view.setSelected(state);
        } else {
            view.setActivated(false);
        }

        return true;
    }

    /**
     * Returns false when no button carries the tag, for example for items this pane does not show.
     */
    private boolean applyState(String boxTag, Boolean state) {
        View item = boxBtnContainer.findViewWithTag(getBoxItemTag(boxTag));

        if (item == null) return false;

        return this.applyState(item, state);
    }


    private String getBoxItemId(View v) {
        return String.valueOf(v.getTag());
    }

    @Override
    protected View createContentView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.box_control_content_layout, container, false);

        return view;
    }

    @Override
    protected boolean isStateChanged(String id, int state, String desc) {
        return true;
    }

    @Override
    public boolean onCheckListItemChanged(CheckListItem item, int currentState, String desc) {
        super.onCheckListItemChanged(item, currentState, desc);

        // The container is null once the view is unbound, so late notifications are ignored and
        // reported as false.
        if (boxBtnContainer == null) return false;

        // Uses currentState from the callback rather than the state stored on the item.
        return applyState(item.getId(), getStateFrom(currentState));
    }

    @Override
    public void onChecklistStarted() {
        super.onChecklistStarted();
        if (boxBtnContainer != null) enableBtns(true);
        showActionsDesc();

    }

    @Override
    public void onChecklistStop() {
        super.onChecklistStop();
        if (boxBtnContainer != null) enableBtns(false);
        hideActionsDesc();
    }

    private void hideActionsDesc() {
        if (ledDescView == null || btnDesc == null) return;

        ledDescView.setVisibility(View.GONE);
        btnDesc.setVisibility(View.GONE);
    }

    private void showActionsDesc() {
        if (ledDescView == null || btnDesc == null) return;

        ledDescView.setVisibility(View.VISIBLE);
        btnDesc.setVisibility(View.VISIBLE);
    }
}
