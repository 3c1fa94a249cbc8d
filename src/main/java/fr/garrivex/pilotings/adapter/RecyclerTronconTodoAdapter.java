package fr.garrivex.pilotings.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.circuits.GuidageTroncon.InfoTronconToDo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the troncons still to do; a card tap posts a SelectedTronconEvent on the default EventBus,
 * which GuidageVersTronconFragment receives to select the troncon on the map.
 */
public class RecyclerTronconTodoAdapter extends RecyclerView.Adapter<RecyclerTronconTodoAdapter.TronconItemViewHolder>{

    //region Attribut
    private static InfoTronconToDo parent=null;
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
    public RecyclerTronconTodoAdapter(List<Troncon> listTronconItems) {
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

    @Override
    public int getItemCount() {
        return filteredListTronconItems.size();
    }

    @Override
    public void onBindViewHolder(TronconItemViewHolder tivh, final int position) {

        tivh.itemName.setText(filteredListTronconItems.get(position).getRoadName());
        tivh.itemNumber.setText("n° " + filteredListTronconItems.get(position).getOrder());
        // nothing is done yet on these troncons, so there are no times to show
        tivh.itemAction.setText("");
        tivh.cv.setTag(filteredListTronconItems.get(position).getId());

        tivh.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null) {
                    int idTronconSel = (int) ((CardView)v).getTag();
                    EventBus.getDefault().post(new SelectedTronconEvent(idTronconSel));
                }
                else
                    Log.e("TronconItemPopUpAdapter","view touched is null");
            }
        });
    }
    //endregion

    //region Other

    public static class SelectedTronconEvent
    {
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

    public static void setParent(InfoTronconToDo troncon_fragment) {
        parent=troncon_fragment;
    }
    //endregion
}
