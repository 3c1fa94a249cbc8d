package fr.garrivex.pilotings.fragment.collecte.dasri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.pilotings.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * POISelectionListAdapter
 */
public class POISelectionListAdapter extends ArrayAdapter<POISelectionView> {

    /**
     * Constructor.
     */
    public POISelectionListAdapter(Context context, List<POISelectionView> objects) {
        super(context, 0, objects);
    }

    /**
     * Get ListView item view.
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate the item view if there's none to re-use
        if (convertView == null) {
            // The inflated view is reused by the ListView for other positions, so every field
            // below is set again on each call.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.card_view_poi_selection, parent, false);
        }

        // Get view holder for performance purpose
        POISelectionViewHolder viewHolder = (POISelectionViewHolder) convertView.getTag();


        // The holder is attached once to each inflated view. Recycled views return it from getTag,
        // which avoids repeating the findViewById calls.
        if (viewHolder == null) { // If there's no view to re-use
            viewHolder = new POISelectionViewHolder();
            // Get views
            viewHolder.textViewLabel = (TextView) convertView.findViewById(R.id.textView_poi_selection_label);
            viewHolder.textViewZoneName = (TextView) convertView.findViewById(R.id.textView_poi_selection_zone_name);
            viewHolder.textViewCustomerName = (TextView) convertView.findViewById(R.id.textView_poi_selection_customer_name);
            viewHolder.textViewDistance = (TextView) convertView.findViewById(R.id.textView_poi_selection_distance);

            convertView.setTag(viewHolder);
        }

        // Get the data item for this position
        POISelectionView poiSelectionView = getItem(position);

        // Populate the data into the template view
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        viewHolder.textViewLabel.setText("" + poiSelectionView.getLabel());
        viewHolder.textViewZoneName.setText("" + poiSelectionView.getZoneName());
        viewHolder.textViewCustomerName.setText("" + poiSelectionView.getCustomerName());

        float distance = poiSelectionView.getDistance();
        String unit;
        // Distances above 100 are divided by 1000 and shown in Km, while 100 and below are shown
        // in m. For example, 1500 is shown as "1.5 Km" and 42.37 as "42.4 m".
        if (distance > 100) { // Distance in KM
            distance /= 1000; // convert in KM
            unit = "Km";
        } else {
            unit = "m";
        }

        String distanceText = "" + decimalFormat.format(distance);

        // A distance of -1 is never above 100, so it is not divided and is still -1 here. It is
        // shown as "? m".
        if (distance == -1) { // Means bad distance
            distanceText = "?";
        }

        viewHolder.textViewDistance.setText(distanceText + " " + unit);

        // Set background color
        if (position % 2 != 0) { // Background of odd positions
            convertView.findViewById(R.id.cardView_poi_selection).setBackgroundColor(this.getContext().getResources().getColor(R.color.dasri_card_background_soft_dark_white));
        } else {
            convertView.findViewById(R.id.cardView_poi_selection).setBackgroundColor(this.getContext().getResources().getColor(R.color.dasri_card_background_white));
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Get view position.
     * @param position
     * @param listView
     * @return
     */
    public static View getViewByPosition(int position, ListView listView) {
        // Visible rows are children of the ListView, indexed from the first visible position. For
        // example, if the first visible position is 10 with 5 children, position 12 is child 2.
        // Positions off screen get a fresh view from the adapter instead.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition ) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * View holder for POI selection
     */
    private class POISelectionViewHolder {
        public TextView textViewLabel;
        public TextView textViewZoneName;
        public TextView textViewCustomerName;
        public TextView textViewDistance;
    }
}
