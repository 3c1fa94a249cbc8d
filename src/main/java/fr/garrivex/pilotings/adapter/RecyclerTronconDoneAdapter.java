/*
 * Shows troncon items as cards with road name, order number and, for items whose isFinRealise() is
 * true, their start and end times. The constructor keeps the given list as the displayed list and
 * copies its items into a second, full list, so filter can rebuild the displayed list from the
 * full one by road name. A tap on a card reads the troncon id stored in the card's tag. It then
 * posts that id on the default EventBus as a RecyclerTronconTodoAdapter.SelectedTronconEvent.
 */
package fr.garrivex.pilotings.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.circuits.GuidageTroncon.InfoTronconDone;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerTronconDoneAdapter extends RecyclerView.Adapter<RecyclerTronconDoneAdapter.TronconItemViewHolder>{

    //region Attribut
    private static InfoTronconDone parent=null;
    /**
     * Full set of items as they were at construction; filter reads from it and never changes it.
     */
    private List<Troncon> listTronconItems;
    /**
     * The list the rows show. It is the same object the caller passed in, so filter changes the
     * caller's list too.
     */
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
    public RecyclerTronconDoneAdapter(List<Troncon> listTronconItems) {
        // Order matters: the full list is copied from this list before any filter call clears it.
        this.filteredListTronconItems = listTronconItems;
        this.listTronconItems = new ArrayList<>();
        // Copies references only, so both lists share the same Troncon objects.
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

        // Row text comes from the displayed list by position; the order is shown after "n° ", for
        // example "n° 4".
        tivh.itemName.setText(filteredListTronconItems.get(position).getRoadName());
        tivh.itemNumber.setText("n° " + filteredListTronconItems.get(position).getOrder());
        String action = "";
        // Times are added only for items with isFinRealise() true; otherwise the action text stays
        // empty but the view is still made visible.
        if(filteredListTronconItems.get(position).isFinRealise())
        {
            action += "Commencer à : " + LibUtils.getStringDate(filteredListTronconItems.get(position).getStartedDate(),"dd/MM/yyyy HH:mm:ss");
            action += "\nTerminer à : " + LibUtils.getStringDate(filteredListTronconItems.get(position).getFinishDate(),"dd/MM/yyyy HH:mm:ss");
        }
        tivh.itemAction.setVisibility(View.VISIBLE);
        tivh.itemAction.setText(action);

        // The id is stored as a boxed Integer in the tag on each bind, so a recycled card always
        // carries the id of the item it now shows.
        tivh.cv.setTag(filteredListTronconItems.get(position).getId());

        tivh.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null) {
                    // Casting the tag to int unboxes the Integer set at bind time; the id comes
                    // from the card itself, not from a lookup by position.
                    int idTronconSel = (int) ((CardView)v).getTag();
                    // The event type comes from RecyclerTronconTodoAdapter, so only subscribers
                    // registered for that class receive the tap.
                    RecyclerTronconTodoAdapter.SelectedTronconEvent event = new RecyclerTronconTodoAdapter.SelectedTronconEvent(idTronconSel);
                    // Delivery depends on the EventBus subscribers registered at the moment of the
                    // tap.
                    EventBus.getDefault().post(event);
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

    public static class SelectedTronconEvent
    {
        /**
         * Starts at -1 and is then set by the single constructor.
         */
        int idTronconSel = -1;
        public SelectedTronconEvent(int tronconId)
        {
            this.idTronconSel = tronconId;
        }
        public int getSelectedTronconId()
        {
            return idTronconSel;
        }

    }

    /**
     * Save to parent variable the parent
     *
     * @param troncon_fragment : parent which called the fragment
     */
    public static void setParent(InfoTronconDone troncon_fragment) {
        // Static, so it replaces the value for all instances.
        parent=troncon_fragment;
    }

    // Filters the displayed items by road name
    public void filter(String charText) {
        // Lowercasing both sides makes the match ignore case: the query "RUE" matches a road named
        // "Rue Haute".
        charText = charText.toLowerCase();
        // The displayed list is emptied first, so each call starts from nothing rather than from
        // the previous result.
        filteredListTronconItems.clear();
        // An empty query brings back every item from the full list.
        if (charText.isEmpty()) {
            filteredListTronconItems.addAll(listTronconItems);
        } else {
            // Matching items keep the order they have in the full list.
            for (Troncon tronconItem : listTronconItems) {
                if (tronconItem.getRoadName().toLowerCase().contains(charText)) {
                    filteredListTronconItems.add(tronconItem);
                }
            }
        }
        // Refreshes the whole list, since the rows removed or added are not tracked one by one.
        notifyDataSetChanged();
    }
    //endregion
}
