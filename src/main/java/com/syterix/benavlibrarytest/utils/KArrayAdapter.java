/*
 * ArrayAdapter whose filter never narrows the data: every filtering pass hands back the whole item
 * list and asks the view to refresh.
 */
package com.syterix.benavlibrarytest.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

public class KArrayAdapter<T> extends ArrayAdapter<T> {

	private Filter filter = new KNoFilter();
	/**
	 * Same list reference given to the super constructor; the filter reads its size and contents
	 * on every pass.
	 */
	public List<T> items;

	public KArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
		super(context, textViewResourceId, objects);
		Log.v("AdapterDev", "Adapter created " + filter);
		this.items = objects;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	// Filtre qui ne filtre rien : renvoie toujours la liste complete
	private class KNoFilter extends Filter {

		/**
		 * The constraint is ignored, so any typed text yields every item, with count taken from
		 * items.size().
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			result.values = items;
			result.count = items.size();
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Whatever the constraint or results, the view just refreshes from the adapter's data.
			notifyDataSetChanged();
		}
	};
}
