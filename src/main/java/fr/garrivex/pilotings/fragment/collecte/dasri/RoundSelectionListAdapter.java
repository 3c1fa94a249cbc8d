/*
 * Renders each RoundSelectionView as a card showing its label, four container counts, distance,
 * start date and duration. Inflated rows are reused through a view holder stored in the row's tag,
 * and the card background alternates by row parity. getViewByPosition returns the on-screen child
 * for a visible position, or builds a new, unattached row through the adapter otherwise.
 */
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
 * RoundSelectionListAdapter
 */
public class RoundSelectionListAdapter extends ArrayAdapter<RoundSelectionView> {

    /**
     * Constructor.
     */
    public RoundSelectionListAdapter(Context context, List<RoundSelectionView> objects) {
        // The resource id is 0 because getView inflates its own card layout instead of relying on
        // ArrayAdapter's default view creation.
        super(context, 0, objects);
    }

    /**
     * Get ListView item view.
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate the item view if there's none to re-use
        if (convertView == null) {
            // The view is inflated with attachToRoot false because the ListView attaches returned
            // rows itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.card_view_round_selection, parent, false);
        }

        // Get view holder for performance purpose
        RoundSelectionViewHolder viewHolder = (RoundSelectionViewHolder) convertView.getTag();

        // The holder is null only for a freshly inflated view. Recycled views bring their holder
        // in the tag, which skips the findViewById lookups.
        if (viewHolder == null) { // If there's no view to re-use
            viewHolder = new RoundSelectionViewHolder();
            // Get views
            viewHolder.textViewLabel = (TextView) convertView.findViewById(R.id.textView_round_label);
            viewHolder.textViewReusableToGiveValue = (TextView) convertView.findViewById(R.id.textView_reusable_to_give_nb);
            viewHolder.textViewSingleUsageToGiveValue = (TextView) convertView.findViewById(R.id.textView_single_usage_to_give_nb);
            viewHolder.textViewReusableToRecoverValue = (TextView) convertView.findViewById(R.id.textView_reusable_to_recover_nb);
            viewHolder.textViewSingleUsageToRecoverValue = (TextView) convertView.findViewById(R.id.textView_single_usage_to_recover_nb);
            viewHolder.textViewDistance = (TextView) convertView.findViewById(R.id.textView_distance);
            viewHolder.textViewStartDate = (TextView) convertView.findViewById(R.id.textView_start_date);
            viewHolder.textViewDuration = (TextView) convertView.findViewById(R.id.textView_duration);
            convertView.setTag(viewHolder);
        }

        // Get the data item for this position
        RoundSelectionView roundSelectionView = getItem(position);

        // Populate the data into the template view
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        viewHolder.textViewLabel.setText(roundSelectionView.getLabel());
        viewHolder.textViewReusableToGiveValue.setText("" + roundSelectionView.getReusableToGiveValue());
        viewHolder.textViewSingleUsageToGiveValue.setText("" + roundSelectionView.getSingleUsageToGiveValue());
        viewHolder.textViewReusableToRecoverValue.setText("" + roundSelectionView.getReusableToRecoverValue());
        viewHolder.textViewSingleUsageToRecoverValue.setText("" + roundSelectionView.getSingleUsageToRecoverValue());
        // The distance is printed as its raw value through string concatenation, followed by "
        // Km".
        viewHolder.textViewDistance.setText("" + roundSelectionView.getDistance() + " Km");
        viewHolder.textViewStartDate.setText("" + roundSelectionView.getStartDate());

        // The duration is read as hours, with zero shown as "?". The integer part gives the hours,
        // and the fraction times 60, truncated, gives the minutes. Example: 2.75 gives h 2 and
        // minutes 45, shown as "2 h 45 mins".
        if (roundSelectionView.getDuration() != 0) {
            int h = (int) roundSelectionView.getDuration();
            double duration = roundSelectionView.getDuration();
            int minutes = (int)((duration - h) * 60);

            String durationStr = "" + h + " h " + minutes + " mins";
            viewHolder.textViewDuration.setText(durationStr);
        } else {
            viewHolder.textViewDuration.setText("?");
        }

        // Set background color
        if (position % 2 != 0) { // Background of odd positions
            // Odd positions get the soft dark white card background and even positions get white.
            // The color is set on every bind because a recycled view may come from a row of the
            // other parity.
            convertView.findViewById(R.id.cardView_round_selection).setBackgroundColor(this.getContext().getResources().getColor(R.color.dasri_card_background_soft_dark_white));
        } else {
            convertView.findViewById(R.id.cardView_round_selection).setBackgroundColor(this.getContext().getResources().getColor(R.color.dasri_card_background_white));
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Get view position.
     *
     * @param position
     * @param listView
     * @return
     */
    public static View getViewByPosition(int position, ListView listView) {
        // The visible range runs from the first visible position over childCount rows. Example:
        // first visible 10 with 5 children covers positions 10 to 14, so position 12 maps to child
        // 2.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        // Outside the visible range, no child exists, so a fresh view is built through the adapter
        // with a null convertView. That view is not attached to the list.
        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * View holder for round selection
     */
    private class RoundSelectionViewHolder {
        /**
         * These fields are filled once per inflated card and kept in its tag for reuse.
         */
        public TextView textViewLabel;
        public TextView textViewStartLocation;
        public TextView textViewEndLocation;
        public TextView textViewReusableToGiveValue;
        public TextView textViewSingleUsageToGiveValue;
        public TextView textViewReusableToRecoverValue;
        public TextView textViewSingleUsageToRecoverValue;
        public TextView textViewDistance;
        public TextView textViewStartDate;
        public TextView textViewDuration;
    }
}
