/*
 * Shows each Vidage as a read-only card and reports a card tap to an optional callback. changedata
 * swaps in a new list and rebinds all cards; the listener can be given at construction or later
 * through setListener.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;
import java.util.List;

class RecyclerVidageAdapter2 extends RecyclerView.Adapter<RecyclerVidageAdapter2.VidageItemViewHolder>
{
    private Logger LOG = LoggerFactory.getLogger(RecyclerVidageAdapter2.class);
    static Context context;
    static Activity activity;
    List<Vidage> listVidages = null;

    /**
     * May stay null, in which case taps are ignored; it is read at tap time, so setting it after
     * binding still takes effect.
     */
    private RecyclerVidageCallback listener;

    /**
     * Leaves the listener null until setListener is called.
     */
    public RecyclerVidageAdapter2(ArrayList<Vidage> listVidages, Context ctx, Activity act)
    {
        this.listVidages = listVidages;
        context = ctx;
        activity = act;
    }//RecyclerVidageAdapter2

    public RecyclerVidageAdapter2(ArrayList<Vidage> listVidages, Context ctx, Activity act, RecyclerVidageCallback listener)
    {
        this.listVidages = listVidages;
        context = ctx;
        activity = act;
        this.listener = listener;
    }//RecyclerVidageAdapter2

    public void setListener(RecyclerVidageCallback listener)
    {
        this.listener = listener;
    }//setListener

    /**
     * Replaces the list reference and asks the view to rebind every item, so shown cards pick up
     * the new data; the list must be non-null for getItemCount.
     */
    public void changedata(ArrayList<Vidage> list)
    {
        this.listVidages = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerVidageAdapter2.VidageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_vidage_alralio_2,parent,false);
        VidageItemViewHolder holder = new VidageItemViewHolder(v);
        return holder;
    }//onCreateViewHolder

    @Override
    public void onBindViewHolder(VidageItemViewHolder holder, int position)
    {
        try
        {
            // Numbers are 1-based: the first card shows 1.
            holder.numVid.setText(""+(position + 1));
            holder.exutoire.setText(listVidages.get(position).getLieu());
            // Weight is shown with a " Kg" suffix, e.g. 250 becomes "250 Kg".
            holder.poids.setText(listVidages.get(position).getPoids()+" Kg");
            holder.numeroTicket.setText(listVidages.get(position).getTicket());
            holder.matiere.setText(listVidages.get(position).getTypeDechet());

            // The lambda captures the bind-time position and reads the current list when tapped;
            // the rebind after changedata refreshes both. Any exception while binding is only
            // logged.
            holder.cv.setOnClickListener(v -> {
                if(listener != null)
                    listener.onItemClick(listVidages.get(position));
            });

        }catch(Exception e)
        {
            LOG.error("Error in onBindViewHolder RecyclerVidageAdapter : " + e.getMessage());
        }
    }//onBindViewHolder

    @Override
    public int getItemCount()
    {
        return listVidages.size();
    }//getItemCount

    public static class VidageItemViewHolder extends RecyclerView.ViewHolder
    {
        CardView cv;
        Button numVid;
        TextView exutoire;
        TextView poids;
        TextView numeroTicket;
        TextView matiere;
        TextView pdsTktTitle;
        TextView fluxTitle;

        VidageItemViewHolder(View itemView)
        {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv_vidage);
            numVid = (Button) itemView.findViewById(R.id.numVidage);
            exutoire = (TextView) itemView.findViewById(R.id.textViewExutoire);
            poids = (TextView) itemView.findViewById(R.id.textViewPoidsValue);
            numeroTicket = (TextView) itemView.findViewById(R.id.textViewNumeroTicketValue);
            matiere = (TextView) itemView.findViewById(R.id.textViewFluxValue);
            pdsTktTitle = (TextView) itemView.findViewById(R.id.textViewPdsTktTitle);
            fluxTitle = (TextView) itemView.findViewById(R.id.textViewFluxTitle);
        }//VidageItemViewHolder
    }//class VidageItemViewHolder

    /**
     * Implemented by the screen to react to a tapped card; receives the Vidage at that card's
     * position.
     */
    public interface RecyclerVidageCallback{
        void onItemClick(Vidage vidage);
    }
}
