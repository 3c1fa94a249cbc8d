/*
 * Binds each ContainerView of the scan tab to a recycled card and colours it from its counts.
 * getView caches the card's child views in a holder kept in the view tag and writes the item's
 * texts. It then reads those texts back to choose a background and logo. The first row with a
 * non-zero scan is yellow, and a row whose scanned count reaches the expected count is green (dark
 * green if it is also that yellow first row); other rows are white. getViewByPosition returns the
 * on-screen row for a position, or builds a fresh one when that row is scrolled off.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.pilotings.R;

import java.util.List;

/**
 * Classe d'adapter de la liste des contenants de l'onglet scan
 */
public class ContainerListAdapter extends ArrayAdapter<ContainerView>
{

    /**
     * Resource id 0 is passed because getView inflates its own layout instead of using
     * ArrayAdapter's default text view.
     */
    public ContainerListAdapter(Context context, List<ContainerView> containers)
    {
        super(context, 0, containers);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ContainerViewHolder viewHolder;
        // Set only by the yellow first-row branch; later branches read it to pick dark green over
        // soft green and to keep the yellow instead of painting the card white.
        boolean alternativeLogoApplied = false;

        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.card_view_container_scan, parent, false);
        }

        // A newly inflated card has no tag, so the holder is built once per card and reused
        // whenever the list recycles that card.
        viewHolder = (ContainerViewHolder) convertView.getTag();

        if (viewHolder == null)
        {
            viewHolder = new ContainerViewHolder();
            viewHolder.containerType = (ImageView)convertView.findViewById(R.id.imageView_container_type);
            viewHolder.expectedValue = (TextView)convertView.findViewById(R.id.textView_expected_quantity);
            viewHolder.scannedValue = (TextView)convertView.findViewById(R.id.textView_quantity_scanned);
            viewHolder.containerTypeLabel = (TextView) convertView.findViewById(R.id.textView_container_type_label);
            viewHolder.alreadyScannedValue = (TextView)convertView.findViewById(R.id.textView_quantity_already_scanned);
            convertView.setTag(viewHolder);
        }

        final ContainerView containerView = getItem(position);

        // Every field is rewritten and the background cleared, because a recycled card still
        // carries the previous row's logo and notification circle.
        viewHolder.containerType.setImageResource(containerView.getContainerTypeLogo());
        viewHolder.expectedValue.setText(containerView.getExpectedValue());
        viewHolder.scannedValue.setText(containerView.getScanValue());
        viewHolder.containerTypeLabel.setText(containerView.getContainerTypeLabel());
        viewHolder.alreadyScannedValue.setText(containerView.getAlreadyScannedValue());
        viewHolder.alreadyScannedValue.setBackground(null);

        // The container type must hold at least three underscore-separated parts, or indexing the
        // split array throws; the first and third parts select the alternative logo, so "A_B_C"
        // gives group "A" and suffix "C".
        final String packagingGroupName = containerView.getContainerType().split("_")[0];
        final String packagingTypeName = containerView.getContainerType().split("_")[1];
        final String packagingVolumeSuffix = containerView.getContainerType().split("_")[2];

        // Premier élément de la liste avec une quantité scannée : fond jaune
        if (position == 0 && !viewHolder.scannedValue.getText().toString().equals("0") && !viewHolder.scannedValue.getText().toString().equals(""))
        {
            // Reached only for position 0 when the scanned text is neither "0" nor empty; the card
            // turns yellow, gets the alternative logo, and a non-empty already-scanned text gets
            // its circle background.
            convertView.findViewById(R.id.cardView_container).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_yellow));
            viewHolder.containerType.setImageResource(ContainerManager.getInstance().getAlternativeContainerLogo(convertView.getContext(), packagingGroupName, packagingVolumeSuffix));
            if(viewHolder.alreadyScannedValue.getText() != null && !viewHolder.alreadyScannedValue.getText().equals("")) {
                viewHolder.alreadyScannedValue.setBackground(getContext().getResources().getDrawable(R.drawable.circle_notification_background));
            }
            alternativeLogoApplied = true;
        }

        // Si on a des contenants déjà scannés
        if(viewHolder.alreadyScannedValue.getText() != null && !viewHolder.alreadyScannedValue.getText().equals(""))
        {
            viewHolder.alreadyScannedValue.setBackground(getContext().getResources().getDrawable(R.drawable.circle_notification_background));

            // In this branch, the expected text must be an integer string and the scanned text an
            // integer string or empty (counted as 0), or parseInt throws.
            final int expectedQuantity = Integer.parseInt(viewHolder.expectedValue.getText().toString());
            final String scannedText = viewHolder.scannedValue.getText().toString();
            // Parentheses and plus signs are stripped from the already-scanned text before
            // parsing; expected "5", scanned "2" and already scanned "(+3)" give 2 + 3 = 5, so the
            // row counts as complete.
            final int totalScannedQuantity = (scannedText.isEmpty() ? 0 : Integer.parseInt(scannedText)) + Integer.parseInt(viewHolder.alreadyScannedValue.getText().toString().replaceAll("[(+)]", ""));
            // Si le total scanné (actuel + déjà scanné) atteint la quantité attendue
            if(expectedQuantity == totalScannedQuantity)
            {
                // A complete row is dark green when it is also the highlighted first row and soft
                // green otherwise; both cases get the alternative logo.
                if(alternativeLogoApplied)
                {
                    convertView.findViewById(R.id.cardView_container).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_dark_green));
                }
                else
                {
                    convertView.findViewById(R.id.cardView_container).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_soft_green));
                }
                viewHolder.containerType.setImageResource(ContainerManager.getInstance().getAlternativeContainerLogo(convertView.getContext(), packagingGroupName, packagingVolumeSuffix));
            }
            else if(!alternativeLogoApplied)
            {
                // An incomplete row with earlier scans goes white unless it keeps the first-row
                // yellow.
                convertView.findViewById(R.id.cardView_container).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_card_background_white));
            }
        }
        // Si le nombre de contenants scannés est égal au nombre attendu
        else if(viewHolder.scannedValue.getText().equals(viewHolder.expectedValue.getText()))
        {
            // Without already-scanned items, a row is complete when its scanned text equals its
            // expected text, for example "4" and "4", and the same dark or soft green rule
            // applies.
            if(alternativeLogoApplied)
            {
                convertView.findViewById(R.id.cardView_container).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_dark_green));
            }
            else
            {
                convertView.findViewById(R.id.cardView_container).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_soft_green));
            }
            viewHolder.containerType.setImageResource(ContainerManager.getInstance().getAlternativeContainerLogo(convertView.getContext(), packagingGroupName, packagingVolumeSuffix));

        }
        // Si le nombre de contenants attendus est de 0, et qu'ils ne sont pas scannés
        else if(viewHolder.expectedValue.getText().toString().equals("0") && viewHolder.scannedValue.getText().toString().equals(""))
        {
            // Vert clair
            convertView.findViewById(R.id.cardView_container).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_soft_green));
            // A row expecting "0" with nothing scanned needs no action, so it is shown as done in
            // soft green with the alternative logo.
            viewHolder.containerType.setImageResource(ContainerManager.getInstance().getAlternativeContainerLogo(convertView.getContext(), packagingGroupName, packagingVolumeSuffix));
        }
        else if(!alternativeLogoApplied)
        {
            // Blanc
            convertView.findViewById(R.id.cardView_container).setBackgroundColor(getContext().getResources().getColor(R.color.dasri_card_background_white));
        }
        return convertView;
    }

    /**
     * Caches the five card child views so findViewById runs once per inflated card.
     */
    private class ContainerViewHolder
    {
        public ImageView containerType;
        public TextView expectedValue;
        public TextView scannedValue;
        public TextView containerTypeLabel;
        public TextView alreadyScannedValue;
    }

    /**
     * Returns the live child when pos lies in the visible range, otherwise asks the adapter for a
     * new view with no recycled view to reuse; with first visible 10 and 5 children the range is
     * 10 to 14, so pos 12 is child 2 and pos 20 gets a freshly built view.
     */
    public static View getViewByPosition(int pos, ListView listView)
    {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
}
