/*
 * Shows a titled, read-only list of checklist items, each row giving the item's name and state
 * label coloured by state. newInstance stores the title and items in the arguments. onViewCreated
 * wires a RecyclerView adapter that shares the fragment's items list, applies the title and copies
 * in the argument items. addItem and addAllItems append to that shared list and refresh the
 * adapter.
 */
package fr.garrivex.pilotings.lavar.checklist.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.alralio.components.commoncomponents.PaneFragment;

import java.util.ArrayList;
import java.util.List;

public class ListPaneFragment extends PaneFragment {

    public static final String KEY_TITLE = "title";
    public static final String KEY_ITEMS = "items";

    /**
     * The adapter is given this same list object, so changes here show up in the rows after a
     * notify; the list belongs to the fragment, so it outlives a destroyed view.
     */
    private List<CheckListItem> items = new ArrayList<>();

    /**
     * Set by the binding in onCreateView and set back to null when the binding is released in
     * onDestroyView.
     */
    @BindView(R.id.itemsListView) RecyclerView itemsListView;
    private Adapter adapter;
    private Unbinder unbinder;

    public static ListPaneFragment newInstance(String title, ArrayList<CheckListItem> items) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        // Stored as Serializable, so the items must be serializable whenever the arguments bundle
        // is written out.
        arguments.putSerializable(KEY_ITEMS, items);
        ListPaneFragment fragment = new ListPaneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super has built the view, so itemsListView is looked up inside that
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView never completed, hence the check.
        if(unbinder!=null) unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets a new adapter wrapping the same items list.
        adapter = new Adapter(items);
        itemsListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        itemsListView.setAdapter(adapter);


        if(getArguments()!=null) {
            // A missing title value falls back to an empty string.
            if(getArguments().containsKey(KEY_TITLE)) setTitle(getArguments().getString(KEY_TITLE,""));
            // Argument items are added only while the list is still empty, so a recreated view does not repeat them.
            if(items.isEmpty()&&getArguments().containsKey(KEY_ITEMS)&&getArguments().getSerializable(KEY_ITEMS) instanceof List) addAllItems((List<CheckListItem>)getArguments().getSerializable(KEY_ITEMS));
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.list_pane_content, parent, false);
    }

    /**
     * The adapter exists only after onViewCreated, so calling this earlier throws
     * NullPointerException.
     */
    public void addItem(CheckListItem item) {
        this.items.add(item);
        // Refreshes every row, not just the appended one.
        adapter.notifyDataSetChanged();
    }

    public void addAllItems(List<CheckListItem> items) {
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private LayoutInflater inflater;
        private List<CheckListItem> items;

        public Adapter(List<CheckListItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is created from the fragment's context when the first row holder is
            // built.
            if(inflater == null) inflater = LayoutInflater.from(getContext());
            return new ViewHolder(inflater.inflate(R.layout.list_pane_content_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CheckListItem item = items.get(position);
            // Example: an item named Pince is shown with the label "Pince :".
            holder.labelTextView.setText(item.getName() + " :");
            holder.valueTextView.setText(item.getStateLabel());

            // State 1 is shown green, 2 red, and any other value black.
            switch (item.getState()) {
                case 1: holder.valueTextView.setTextColor(Color.GREEN); break;
                case 2: holder.valueTextView.setTextColor(Color.RED); break;
                default: holder.valueTextView.setTextColor(Color.BLACK); break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.labelTextView) TextView labelTextView;
            @BindView(R.id.valueTextView) TextView valueTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills labelTextView and valueTextView from the row view through ButterKnife.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
