/*
 * Shows address search results as clickable cards, giving each one a title, a vicinity line and a
 * rounded distance. Clicking anywhere on a card posts an AdressResultSeleted holding that card's
 * PlaceLink to the default EventBus. If a row fails to bind, the error is logged and the row is
 * left blank. The parent fragment is held in a static field that is set and cleared through static
 * methods.
 */
package fr.garrivex.pilotings.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.PlaceLink;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.guidage.address.SelectAddressList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for address search results
 */

public class RecyclerAdressAdapter extends RecyclerView.Adapter<RecyclerAdressAdapter.AdressItemViewHolder> {

    private Logger LOG = LoggerFactory.getLogger(RecyclerAdressAdapter.class);
    /**
     * Static, so a single value is shared by every instance of this adapter.
     */
    private static SelectAddressList parent;

    public static void setParent(SelectAddressList fragment) {
        parent = fragment;
    }

    public static void removeParent() {
        parent = null;
    }

    /**
     * Class defining one item adress card
     */
    public static class AdressItemViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        LinearLayout linearLayoutAdress;
        TextView adressTitle;
        TextView adressDetail;
        TextView adressDistance;


        AdressItemViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv_equipier);
            linearLayoutAdress = (LinearLayout) itemView.findViewById(R.id.linearlayoutAdress);
            adressTitle = (TextView) itemView.findViewById(R.id.adress_title);
            adressDetail = (TextView) itemView.findViewById(R.id.adress_detail);
            adressDistance = (TextView) itemView.findViewById(R.id.adress_distance);
        }
    }

    /**
     * Results are displayed in list order. Each entry is cast to PlaceLink when it is bound.
     */
    private List<DiscoveryResult> listResultItems;

    public RecyclerAdressAdapter(List<DiscoveryResult> listResultItems) {
        this.listResultItems = listResultItems;
    }

    @Override
    public AdressItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_adress, viewGroup, false);
        return new AdressItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AdressItemViewHolder itemViewHolder, int position) {
        try {
            // A result that is not a PlaceLink throws ClassCastException, which the catch below
            // handles.
            final PlaceLink itemLink = (PlaceLink) listResultItems.get(position);

            // The click handler reads the link from this tag, so it always uses the result
            // currently bound to the card.
            itemViewHolder.cv.setTag(itemLink);
            itemViewHolder.adressTitle.setText(itemLink.getTitle());
            // The vicinity text may contain HTML markup, so Html.fromHtml renders it.
            itemViewHolder.adressDetail.setText(Html.fromHtml(itemLink.getVicinity()));
            double distanceVal = itemLink.getDistance();
            String unit = "m";
            // Only distances strictly above 1000 m switch to kilometres, so exactly 1000 stays
            // "1000.0 m".
            if (distanceVal > 1000) {
                distanceVal = itemLink.getDistance() / (double) 1000;
                unit = "km";
            }
            // Math.round returns a long, which is stored back into a double, so the text ends in
            // ".0". For example, 1500 m becomes 1.5 and then "2.0 km", while 850.4 becomes "850.0
            // m".
            distanceVal = Math.round(distanceVal);
            itemViewHolder.adressDistance.setText("distance : " + distanceVal + " " + unit);
            itemViewHolder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceLink item = (PlaceLink) ((CardView) v).getTag();
                    AdressResultSeleted adressSeleted = new AdressResultSeleted(item);
                    // Every subscriber to this event type on the default bus receives the selected
                    // link.
                    EventBus.getDefault().post(adressSeleted);
                }
            });
            //Le clic peut s'effectuer sur tous les éléments de la carte.
            itemViewHolder.linearLayoutAdress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the card's listener, so this part of the card posts the same selection
                    // event.
                    itemViewHolder.cv.performClick();
                }
            });
            itemViewHolder.adressTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemViewHolder.cv.performClick();
                }
            });
            itemViewHolder.adressDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemViewHolder.cv.performClick();
                }
            });
            itemViewHolder.adressDistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemViewHolder.cv.performClick();
                }
            });
        } catch (Exception e) {
            // Binding errors are logged with their message only, and the row is cleared so it
            // shows no previous content and posts no selection.
            LOG.error("Error in onBindViewHolder RecyclerAdressAdapter : " + e.getMessage());
            itemViewHolder.cv.setTag(null);
            itemViewHolder.cv.setOnClickListener(null);
            itemViewHolder.adressTitle.setText("");
            itemViewHolder.adressDetail.setText("");
            itemViewHolder.adressDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return listResultItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only delegates to the superclass.
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The event posted to EventBus when a card is clicked. It carries the chosen PlaceLink.
     */
    public static class AdressResultSeleted {
        PlaceLink itemSel = null;

        public AdressResultSeleted(PlaceLink selectedItem) {
            itemSel = selectedItem;
        }

        public PlaceLink getItemSelected() {
            return itemSel;
        }

    }

}
