/*
 * Renders FactorySelectionView items as cards showing a name, a zone and a distance, with
 * alternating shades. getView reuses a holder stored in the view tag. It substitutes a converted
 * "Sans nom" text for a missing label and an empty string for a missing zone. The distance is
 * formatted in metres or kilometres with at most one decimal.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.pilotings.R;

import java.text.DecimalFormat;
import java.util.List;

public class FactorySelectionListAdapter extends ArrayAdapter<FactorySelectionView>
{

    public FactorySelectionListAdapter(Context context, List<FactorySelectionView> packages)
    {
        super(context, 0, packages);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FactorySelectionViewHolder viewHolder;

        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.card_view_factory_selection, parent, false);
        }

        viewHolder = (FactorySelectionViewHolder) convertView.getTag();

        if (viewHolder == null)
        {
            viewHolder = new FactorySelectionViewHolder();
            viewHolder.textViewLabel = (TextView)convertView.findViewById(R.id.textView_factory_selection_label);
            viewHolder.textViewZoneName = (TextView)convertView.findViewById(R.id.textView_factory_selection_zone_name);
            viewHolder.textViewDistance = (TextView)convertView.findViewById(R.id.textView_factory_selection_distance);
            convertView.setTag(viewHolder);
        }

        final FactorySelectionView factorySelectionView = getItem(position);

        // "#.#" prints at most one decimal and drops a trailing zero, so 42.37 shows as "42.4" and
        // 3.0 as "3".
        DecimalFormat df = new DecimalFormat("#.#");
        viewHolder.textViewLabel.setText(factorySelectionView.getLabel() != null ? factorySelectionView.getLabel(): TextManager.getInstance().convert(("Sans nom")));
        viewHolder.textViewZoneName.setText(factorySelectionView.getZoneName() != null ? ""+ factorySelectionView.getZoneName() : "");
        String distanceLabel = "m";
        float distance = factorySelectionView.getDistance();
        // Values above 100 are taken as metres and shown in kilometres, so 1500 becomes "1.5 Km";
        // values up to 100 keep the "m" suffix.
        if(distance > 100)
        {
            distance /= 1000;
            distanceLabel = "Km";
        }
        String distanceAsString = "" + df.format(distance);
        // -1 is never above 100, so it reaches this check unchanged and is shown as "? m".
        if(distance == -1)
        {
            distanceAsString = "?";
        }
        viewHolder.textViewDistance.setText(distanceAsString + " "+ distanceLabel);

        // Odd positions get the darker shade and even ones white, so adjacent rows alternate; both
        // branches set a colour because the card may be a recycled one.
        if(position%2 != 0)
        {
            convertView.findViewById(R.id.cardView_factory_selection).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_card_background_soft_dark_white));
        }
        else
        {
            convertView.findViewById(R.id.cardView_factory_selection).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_card_background_white));
        }

        return convertView;
    }

    private class FactorySelectionViewHolder
    {
        public TextView textViewLabel;
        public TextView textViewZoneName;
        public TextView textViewDistance;
    }
}
