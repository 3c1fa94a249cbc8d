package fr.garrivex.pilotings.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.circuits.GuidageVersTronconFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists troncons with a road-name filter. filteredListTronconItems is what the rows show;
 * listTronconItems is a private full copy used to refill it.
 */
public class RecyclerTronconAdapter extends RecyclerView.Adapter<RecyclerTronconAdapter.TronconItemViewHolder>{

    //region Attribut
    private static GuidageVersTronconFragment parent=null;
    private List<Troncon> listTronconItems;
    private List<Troncon> filteredListTronconItems;
    //endregion

    //region interface
    public static class TronconItemViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView itemName;
        TextView itemAction;
        TextView itemNumber;
        ImageView itemImage;


        TronconItemViewHolder(View v) {
            super(v);
            cv= (CardView)v.findViewById(R.id.cv_liste_troncon);
            itemName = (TextView)v.findViewById(R.id.menu_troncon_item_name);
            itemAction = (TextView)v.findViewById(R.id.menu_troncon_item_action);
            itemNumber = (TextView)v.findViewById(R.id.menu_troncon_item_number);
            itemImage = (ImageView) v.findViewById(R.id.menu_troncon_item_image);
        }
    }
    //endregion

    //region constructeur
    public RecyclerTronconAdapter(List<Troncon> listTronconItems) {
        // The caller's list is not copied: filter clears and refills it, so the caller sees the
        // filtered content too.
        this.filteredListTronconItems = listTronconItems;
        this.listTronconItems = new ArrayList<>();
        this.listTronconItems.addAll(filteredListTronconItems);
    }
    //endregion

    //region cycle recylerviewadapter
    @Override
    public TronconItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.liste_troncon_item, parent, false);
        return new TronconItemViewHolder(v);
    }

    /**
     *  Return size of list
     * @return : size of list
     */
    @Override
    public int getItemCount() {
        return filteredListTronconItems.size();
    }

    /**
     * Create liste_troncon_item with information picked from filteredListTronconItems list
     *
     * @param tivh : View which contain liste_troncon_item layout
     * @param position : position of the liste_troncon_item layout
     */
    @Override
    public void onBindViewHolder(TronconItemViewHolder tivh, final int position) {

        tivh.itemName.setText(filteredListTronconItems.get(position).getRoadName());
        tivh.itemNumber.setText("n° " + filteredListTronconItems.get(position).getOrder());
        // The id is written as text because the click handler parses it back from the card's last
        // child; changing this text, or making it non-numeric, breaks selection.
        tivh.itemAction.setText(""+filteredListTronconItems.get(position).getId());

        tivh.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null) {
                    // The last child of the card's layout holds the troncon id
                    LinearLayout l1 = (LinearLayout) ((CardView) v).getChildAt(0);
                    TextView tv = (TextView) l1.getChildAt(l1.getChildCount()-1);
                    // parent is static and read at tap time, so the fragment set last receives the
                    // id.
                    parent.tronconSelected(Integer.parseInt(tv.getText().toString()));
                }
                else
                    Log.e("TronconItemPopUpAdapter","view touched is null");
            }
        });
    }

    /**
     * Called when the adapter is attached to a RecyclerView
     *
     * @param rv : the RecyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {

        super.onAttachedToRecyclerView(rv);

    }
    //endregion

    //region Other

    /**
     * Save to parent variable the parent
     *
     * @param troncon_fragment : parent which called the fragment
     */
    public static void setParent(GuidageVersTronconFragment troncon_fragment) {
        parent=troncon_fragment;
    }

    // Filters the displayed items by road name
    public void filter(String charText) {
        // Case-insensitive substring match on road name, e.g. "rue" keeps "Grande Rue". An empty
        // string restores every item.
        charText = charText.toLowerCase();
        filteredListTronconItems.clear();
        if (charText.isEmpty()) {
            filteredListTronconItems.addAll(listTronconItems);
        } else {
            for (Troncon tronconItem : listTronconItems) {
                if (tronconItem.getRoadName().toLowerCase().contains(charText)) {
                    filteredListTronconItems.add(tronconItem);
                }
            }
        }
        // The whole list is rebound since any number of rows may have been added or removed.
        notifyDataSetChanged();
    }
    //endregion
}
