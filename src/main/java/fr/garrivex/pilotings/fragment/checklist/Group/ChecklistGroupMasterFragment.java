/*
 * Shows the checklist groups as a selectable list whose cards are coloured and styled by each
 * group's state, as held in the shared CheckListFDRState singleton. The fragment registers as a
 * state listener when its view is created and unregisters when the view is destroyed. In between,
 * every item change recomputes each group's ok and blocked flags from its sub-elements and then
 * redraws the whole list. The adapter reads each row's group from the same singleton by row
 * position, so the row order and the state's item order must agree.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.masterdetails.ListMasterFragment;

import java.util.ArrayList;

/**
 * Liste maître des groupes de checklist, colorée selon l'état de chaque groupe
 */
public class ChecklistGroupMasterFragment extends ListMasterFragment implements CheckListFDRState.ItemChangeListener {

    /**
     * Packs the labels and the row to preselect into the fragment arguments; the list must be an
     * ArrayList so it can be stored as Serializable.
     */
    public static ChecklistGroupMasterFragment newInstance(ArrayList<String> models, int positionToSelect) {
        Bundle args = new Bundle();
        args.putSerializable("items_list", models);
        args.putInt("initial_selection", positionToSelect);
        ChecklistGroupMasterFragment fragment = new ChecklistGroupMasterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delegates with -1 as the initial selection, an index that no row can have.
     */
    public static ChecklistGroupMasterFragment newInstance(ArrayList<String> models) {
        return newInstance(models, -1);
    }



    /**
     * Adds state-based colouring, text style and transparency on top of the base list adapter's
     * rows.
     */
    public class ChecklistListAdapter extends ListAdapter {

        public ChecklistListAdapter(int initialSelection) {
            super(initialSelection);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewHolder vh =  super.onCreateViewHolder(parent, viewType);
            ViewGroup.MarginLayoutParams vlp = (ViewGroup.MarginLayoutParams)  vh.getItemTitleTextView().getLayoutParams();
            // Converts 16 dp to pixels for the current screen density (for example 32 px at
            // density 2.0) and uses it for both the top and bottom margin of the title.
            vlp.topMargin = vlp.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            vh.getItemTitleTextView().setLayoutParams(vlp);
             return vh ;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Only CardView rows are styled; any other item view keeps the base look.
            if(holder.itemView instanceof CardView) {
                float alpha = 1f;
                // Looks the group up by the row position; when no element comes back, the row
                // keeps whatever styling it already had.
                CheckListElement clElement =  CheckListFDRState.getInstance().getItem(position, true);
                if (clElement != null) {
                    int colbg;
                    // Ok is tested before blocked, so an element flagged both is drawn as ok. Ok
                    // and blocked rows get inverse text on a coloured card, while unknown rows get
                    // normal text and are faded to 30% opacity.
                    if (clElement.isElementOk()) {
                        holder.getItemTitleTextView().setTextAppearance(getContext(), android.R.style.TextAppearance_Medium_Inverse );
                        colbg = R.color.recap_ok_master_list_bg_selector;
                    }
                    else if (clElement.isElementNOk()) {
                        holder.getItemTitleTextView().setTextAppearance(getContext(), android.R.style.TextAppearance_Medium_Inverse );
                        colbg = R.color.recap_nok_master_list_bg_selector;
                    }
                    else {
                        holder.getItemTitleTextView().setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                        colbg = R.color.recap_unknown_master_list_bg_selector;
                        alpha = 0.3f;
                    }
                    // Alpha is set on every styled bind, back to 1 for known states, so a reused
                    // view that was faded for an unknown group becomes opaque again.
                    holder.itemView.setAlpha(alpha);
                    ((CardView) holder.itemView).setCardBackgroundColor(getResources().getColorStateList(colbg));
                }
          }
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected ListAdapter createAdapter(int initialSelection) {
        return new ChecklistListAdapter(initialSelection);
    }

    /**
     * notify change of item checkList (Yes/No/Unknown)
     */
    @Override
    public boolean onCheckListItemChanged(CheckListElement item, int event, final String obsText) {
        // Ignores which item changed and the event code; any change triggers a recomputation of
        // every group.
        Log.i("onCheckListItemChanged", "ChecklistGroupMasterFragment onCheckListItemChanged: MasterGroup"  );
         checkNeedChangeGroupStatus();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with removal in onDestroyView, so the singleton only calls
        // this fragment while its view exists.
        CheckListFDRState.getInstance().addListener(this);
         return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        CheckListFDRState.getInstance().removeListener(this);
        super.onDestroyView();

    }
    /**
     * verifier groupe ok ou bloquant
     */
    private boolean checkNeedChangeGroupStatus() {

        Log.i("chkNeedChangeGroupStat", "checkNeedChangeGroupStatus: MasterGroup"  );
        // verifier groupe complet ok)
        CheckListFDRState.getInstance().getAllItem();
        for(int gpe = 0; gpe < CheckListFDRState.getInstance().getAllItem().size(); gpe++)
        { // controle groupe
            CheckListElement grpCl = CheckListFDRState.getInstance().getAllItem().get(gpe);
            // Groups with no sub-elements keep their own ok and blocked flags untouched.
            if(!grpCl.getLstSSElements().isEmpty())
            {
                boolean isOneBlocked = false;
                // A single blocked sub-element makes the whole group blocked; otherwise the group
                // becomes ok even if every sub-element is still unknown. For example, [ok,
                // unknown, blocked] gives blocked, and [unknown, unknown] gives ok.
                for(CheckListElement clElm : grpCl.getLstSSElements()) {
                    if (clElm.isElementNOk()) {
                        isOneBlocked = true;
                    }
                }

                // Both flags are always set as a pair, so a recomputed group is never ok and
                // blocked at the same time.
                if(isOneBlocked){
                    grpCl.setElementOk(false);
                    grpCl.setElementNOk(true);
                }
                else{
                    grpCl.setElementOk(true);
                    grpCl.setElementNOk(false);
                }
            }
        }

        // notif au niveau globale
        if (getAdapter() !=null) {
            getAdapter().notifyDataSetChanged();
        }
        return true;
    }
 }
