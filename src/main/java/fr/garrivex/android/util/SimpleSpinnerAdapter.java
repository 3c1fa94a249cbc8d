/*
 * Adapts a list of SpinnerItem values for a spinner or autocomplete view, showing each item's text
 * in a row and filtering by case-insensitive substring. The constructor keeps a snapshot of the
 * starting items in originals. Each non-null filter constraint resets objects from that snapshot
 * and matches against it. publishResults then clears and refills the adapter's displayed contents.
 */
package fr.garrivex.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import fr.garrivex.libdroid_utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A Simple implementation of an adapter suiting spinnerItem<T> on a spinner.
 * As T we can put java class including primitives, object or ... Strings (prefered solution)
 *
 * @param <T> class of value of the spinner
 */
@SuppressWarnings("hiding")
public class SimpleSpinnerAdapter<T> extends ArrayAdapter<SpinnerItem<T>> {
    /**
     * Items searched by getItemById and the filter. Starts as the caller's list and is replaced by
     * a fresh copy of originals on each init call.
     */
    private List<SpinnerItem<T>> objects;
    /**
     * Copy of the starting items, never changed afterwards, so filtering always begins from the
     * first set.
     */
    private ArrayList<SpinnerItem<T>> originals;
    private ArrayList<SpinnerItem<T>> suggestions = new ArrayList<SpinnerItem<T>>();

    public SimpleSpinnerAdapter(Context context,List<SpinnerItem<T>> objects) {
        super(context, 0,objects);
        this.originals=new ArrayList<SpinnerItem<T>>(objects);
        this.objects=objects;

    }

    /**
     * Resets objects to a new copy of originals, so every filter run searches the full starting
     * set rather than an earlier result.
     */
    public void init(){
        this.objects=new ArrayList<SpinnerItem<T>>(originals);
    }

    @Override
    public long getItemId(int position) {
        SpinnerItem<T> spinnerItem = getItem(position);
        // A missing item yields -1 instead of an id.
        if (spinnerItem == null) {
            return -1;
        }
        return spinnerItem.getId();
    }

    /**
     * Linear scan returning the first item whose id equals id, or null when none match. With
     * duplicate ids, the earlier item wins.
     */
    public SpinnerItem<T> getItemById(int id) {

        for (SpinnerItem<T> currentSpinnerItem : objects)
            if (currentSpinnerItem.getId() == id)
                return currentSpinnerItem;

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater flater = LayoutInflater.from(getContext());

        // Each call inflates a new row from autocomplete_item and fills its text1 view.
        View itemView = flater.inflate(R.layout.autocomplete_item, parent, false);

        SpinnerItem<T> spinnerItem = getItem(position);

        TextView autocomplete_item = (TextView) itemView.findViewById(android.R.id.text1);


        // With no item at this position, the row keeps the layout's default text.
        if (spinnerItem != null) {
            autocomplete_item.setText(spinnerItem.getText());
        }

        return (itemView);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                SpinnerItem<T> spinnerItem;
                // Non-SpinnerItem values and items with null text both convert to null.
                if (resultValue instanceof SpinnerItem) {
                    spinnerItem = (SpinnerItem<T>) resultValue;
                } else {
                    return null;
                }

                CharSequence text = spinnerItem.getText();
                if (text == null) {
                    return null;
                } else {
                    return text.toString();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    init();
                    ArrayList<SpinnerItem<T>> suggestions = new ArrayList<SpinnerItem<T>>();

                    // An empty constraint keeps every item. Otherwise both sides are lowercased,
                    // so "ar" matches "Paris".
                    if (constraint.length()==0){
                        suggestions= new ArrayList<SpinnerItem<T>>(objects);
                    }else{
                        for (SpinnerItem<T> currentSpinnerItem : objects) {
                            if (currentSpinnerItem.getText() != null && currentSpinnerItem.getText().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                suggestions.add(currentSpinnerItem);
                            }
                        }
                    }


                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    // A null constraint gives empty results with count 0, which publishResults
                    // ignores.
                    return new FilterResults();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<SpinnerItem<T>> filteredList = (ArrayList<SpinnerItem<T>>) results.values;
                // Only a non-empty result replaces the contents, so zero matches leave the
                // previous list displayed.
                if (results != null && results.count > 0) {
                    SimpleSpinnerAdapter.this.clear();
                    for (SpinnerItem<T> spinnerItem : filteredList) {
                        SimpleSpinnerAdapter.this.add(spinnerItem);
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }

}
