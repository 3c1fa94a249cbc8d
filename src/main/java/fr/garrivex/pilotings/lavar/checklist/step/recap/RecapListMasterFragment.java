/*
 * Master list for the recap step that colours each row by a status code. The factory stores the
 * titles, a parallel list of integer states and the initial selection in the fragment arguments.
 * onViewCreated reads the states back into a field. The adapter's bind step then reads that field
 * and picks a background colour selector, text style and opacity for each card before the base
 * binding runs. The code must run in that order, since the adapter can only colour rows once the
 * states are loaded.
 */
package fr.garrivex.pilotings.lavar.checklist.step.recap;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.masterdetails.ListMasterFragment;

import java.util.ArrayList;

public class RecapListMasterFragment extends ListMasterFragment {

    /**
     * Argument key for the states list. It is shared by the factory and onViewCreated, so they
     * must use the same string.
     */
    private static final String KEY_ITEMS_STATES = "items_states" ;

    /**
     * Convenience overload that passes -1 as the initial selection.
     */
    public static RecapListMasterFragment newInstance(final ArrayList<String> items, final ArrayList<Integer> states){
        return newInstance(items, states, -1);
    }

    public static RecapListMasterFragment newInstance(final ArrayList<String> items, final ArrayList<Integer> states, final int selectedPosition){
        final Bundle args = new Bundle();
        args.putSerializable("items_list", items);
        args.putSerializable(KEY_ITEMS_STATES, states);
        args.putInt("initial_selection", selectedPosition);

        RecapListMasterFragment fragment = new RecapListMasterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * States are matched to rows by index: states.get(i) belongs to the i-th title. The field
     * stays null until onViewCreated loads it, and it also stays null if no states were given.
     */
    private ArrayList<Integer> states = null;

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or without the states key, states stays null and rows are bound with
        // no status colouring.
        if( (getArguments() != null) && getArguments().containsKey(KEY_ITEMS_STATES)){
            states = (ArrayList<Integer>) getArguments().getSerializable(KEY_ITEMS_STATES);
        }
    }

    @Override
    protected ListAdapter createAdapter(final int selectedPosition) {
        return new RecapListAdapter(selectedPosition);
    }

    public class RecapListAdapter extends ListAdapter{

        public RecapListAdapter(final int selectedPosition) {
            super(selectedPosition);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Adds 16dp above and below the title. For example, at a display density of 2.0 this
            // gives 32 px. The cast assumes the title's layout params are margin params.
            final ViewHolder baseHolder = super.onCreateViewHolder(parent, viewType);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) baseHolder.getItemTitleTextView().getLayoutParams();
            //noinspection SuspiciousNameCombination
            layoutParams.topMargin = layoutParams.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            baseHolder.getItemTitleTextView().setLayoutParams(layoutParams);
            return baseHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Only CardView rows are styled, because the background is set with
            // setCardBackgroundColor.
            if(holder.itemView instanceof CardView){
                // Rows past the end of the states list, for example when there are more titles
                // than states, keep the default look.
                if( (states != null) && (position < states.size())){
                    int backColorRes;
                    float alpha;
                    int  state =states.get(position);
                    // State 1 and state 2 both get inverse text at full opacity and differ only in
                    // their colour selector. Any other value, such as 0, falls back to the unknown
                    // selector and normal text at 0.3 opacity.
                    if(state == 1) {
                        holder.getItemTitleTextView().setTextAppearance(getContext(), android.R.style.TextAppearance_Medium_Inverse);
                        backColorRes = R.color.recap_ok_master_list_bg_selector;
                        alpha = 1f;
                    }
                    else if(state == 2) {
                        holder.getItemTitleTextView().setTextAppearance(getContext(), android.R.style.TextAppearance_Medium_Inverse);
                        backColorRes = R.color.recap_nok_master_list_bg_selector;
                        alpha = 1f;
                    }
                    else {
                        holder.getItemTitleTextView().setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                        backColorRes = R.color.recap_unknown_master_list_bg_selector;
                        alpha = .3f;
                    }

                    holder.itemView.setAlpha(alpha);
                    ((CardView)holder.itemView).setCardBackgroundColor(getResources().getColorStateList(backColorRes));
                }
            }
            // The base binding runs after the status styling has been applied.
            super.onBindViewHolder(holder, position);
        }
    }
}
