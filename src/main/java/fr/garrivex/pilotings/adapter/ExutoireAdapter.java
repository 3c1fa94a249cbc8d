/*
 * Shows a list of Zone objects as rows that display only each zone's name, and filters that list
 * by name. The rows come from mData. Both changeData and the filter's publishResults replace mData
 * and then call notifyDataSetChanged. Filtering always starts again from the full zone list held
 * by ZoneManager, not from the current rows. It keeps each zone whose lowercased name contains the
 * lowercased query.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;
import java.util.List;

public class ExutoireAdapter extends BaseAdapter implements Filterable {

    private Logger LOG = LoggerFactory.getLogger(ExutoireAdapter.class);

    private ArrayList<Zone> mData = new ArrayList<>(); // Données à afficher
    private Context mContext; // Context
    private ItemFilter mFilter = new ItemFilter();
    /**
     * -1 means no row is selected. setSelectedExutoirePosition stores the new value and redraws
     * the list.
     */
    private int mSelectedExutoirePosition = -1;

    public ExutoireAdapter(Context context, ArrayList<Zone> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up on the next redraw.
     * Any exception from the refresh is logged and swallowed.
     */
    public void changeData(ArrayList<Zone> data) {
        try{
            mData = data;
            notifyDataSetChanged();
        }catch(Exception e){
            LOG.error("Exception MessageAdapter changeData" + e.getMessage());
        }
    }

    public void setSelectedExutoirePosition(int selectedExutoirePosition) {
        try{
            mSelectedExutoirePosition = selectedExutoirePosition;
            notifyDataSetChanged();
        }catch(Exception e){
            LOG.error("Exception ExutoireAdapter selectedExutoirePosition" + e.getMessage());
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the zone's own ID, not its position in the list.
        return mData.get(i).getID();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rowView = null;
        try{
            rowView = view;
            // A recycled row passed in by the list is reused as is, and only a missing row is
            // inflated.
            if (rowView == null) {
                // Inflate le layout correspondant aux données d'un exutoire
                final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.lst_exutoire_item, null);
            }
            Zone exutoire = mData.get(position);

            TextView dateTime = rowView.findViewById(R.id.textViewDateHeureExutoire);
            TextView content = rowView.findViewById(R.id.textViewContentExutoire);
            ImageView image = rowView.findViewById(R.id.imageViewExutoire);

            // The date text and the image are cleared and hidden on every bind, so a row shows
            // only the zone name, even when it is reused.
            dateTime.setText("");
            content.setText(exutoire.getName());

            dateTime.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }catch(Exception e){
            LOG.error("Exception MessageAdapter getView" + e.getMessage());
            // Any failure is logged, and the row (a blank one if none was inflated) is still
            // handed back, never null.
            if (rowView == null) {
                rowView = new View(mContext);
            }
        }
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // A null constraint would throw here, on the filter's background thread. An empty
            // query keeps every zone.
            String filterString = constraint.toString().toLowerCase();
            Filter.FilterResults results = new Filter.FilterResults();

            // Results come from all known zones, so a narrower list set earlier by changeData or
            // by another filter does not limit the matches.
            List<Zone> values = ZoneManager.getInstance().getAllZone();
            final int count = values.size();

            final ArrayList<Zone> newValues = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                String value = values.get(i).getName();
                // Example: the query "Nord" becomes "nord" and matches a zone named "Exutoire
                // Nord".
                if (value.toLowerCase().contains(filterString)) {
                    newValues.add(values.get(i));
                }
            }

            results.values = newValues;
            results.count = newValues.size();

            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Swaps in the filtered list built by performFiltering. Later calls to getCount and
            // getView then read only the matches.
            mData = (ArrayList<Zone>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Returns an array of autofill options.
     * <p>
     * This is the list of hard-coded values to be provided to the framework.
     * You can use an empty array if only values found in the back-end are suitable.
     * </p>
     */
    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }
}
