/*
 * Base checklist pane that listens to the CheckListState singleton while its view exists. Whenever
 * an item's state or comment differs from what the pane last saw, it plays an activation animation
 * on the view tagged with that item's id, keeping the last-seen values per item id as
 * state:comment strings.
 */
package fr.garrivex.pilotings.lavar.checklist.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.CheckListState;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.alralio.components.commoncomponents.PaneFragment;

import java.util.HashMap;

/**
 * A pane fragment that contains a view containing a checklist
 * This fragment is connected to the state object and animates the item views whose state changes.
 */
public abstract class CheckListPaneFragment extends PaneFragment implements CheckListState.ItemChangeListener{
    /**
     * Keys are item ids and values are strings such as "1:null" for state 1 with a null comment;
     * the map is created on the first event that arrives while a view exists.
     */
    private HashMap<String,String> statesProjection;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.v(getClass().getSimpleName(),"onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.v(getClass().getSimpleName(),"onDetach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with removal in onDestroyView, so events arrive only while a
        // view has been created.
        CheckListState.getInstance().addListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CheckListState.getInstance().removeListener(this);
    }

    @Override
    public void onChecklistStarted() {}

    @Override
    public void onChecklistStop() {}

    @Override
    public boolean onCheckListItemChanged(CheckListItem item, int state, String userComment) {
        // Events that arrive when there is no view are ignored and nothing is recorded for them.
        if(getView() == null) return false;

        if(statesProjection == null) {
            statesProjection = new HashMap<>();
        }

        // The first event for an item always counts as a change, because no projection is stored
        // yet, so that item animates once.
        if(isStateChanged(item.getId(), state, userComment)) {
            saveState(item.getId(), state, userComment);

            // Item views must carry their item id as tag to be found and animated.
            View itemView = getView().findViewWithTag(item.getId());
            if (itemView != null) {
                itemView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.material_checklist_item_activation));
            }
        }
        // Returns false in every path.
        return false;
    }

    protected void saveState(String itemId, int state, String userComment) {
        statesProjection.put(itemId, createStateProjection(state, userComment));
    }

    protected boolean isStateChanged(String itemId, int state, String userComment) {
        // Returns false only before the first event has created the map.
        if(statesProjection==null) return false;
        return !createStateProjection(state, userComment).equals(statesProjection.get(itemId));
    }

    private String createStateProjection(int state, String userComment)
    {
        return state + ":" + userComment;
    }
}
