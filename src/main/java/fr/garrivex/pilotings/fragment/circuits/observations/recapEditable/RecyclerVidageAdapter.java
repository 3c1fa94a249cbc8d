/*
 * Shows each Vidage as an editable card with a place, weight, ticket number and a material
 * spinner. The holder fills the spinner from one of two material sources chosen by
 * Global.isCitiPAVDevice(), and binding selects the entry matching the Vidage's type id from that
 * same source, so both places must branch the same way. Context and activity are kept in static
 * fields because the static holder class reads them when it builds its adapters.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.adapter.MatiereArrayAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.MatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.ExutoireAdapter;

import java.util.ArrayList;
import java.util.List;

class RecyclerVidageAdapter extends RecyclerView.Adapter<RecyclerVidageAdapter.VidageItemViewHolder>
{
    private Logger LOG = LoggerFactory.getLogger(RecyclerVidageAdapter.class);
    /**
     * Static, so each new adapter overwrites them for holders later created by any instance.
     */
    static Context context;
    static Activity activity;
    List<Vidage> listVidages = null;

    //Constructeur
    public RecyclerVidageAdapter(ArrayList<Vidage> listVidages, Context ctx, Activity act)
    {
        this.listVidages = listVidages;
        context = ctx;
        activity = act;
    }//RecyclerVidageAdapter

    @Override
    public RecyclerVidageAdapter.VidageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_vidage_alralio,parent,false);
        VidageItemViewHolder holder = new VidageItemViewHolder(v);
        return holder;
    }//onCreateViewHolder

    @Override
    public void onBindViewHolder(VidageItemViewHolder holder, int position)
    {
        try
        {
            // Card titles are 1-based: position 0 shows "Vidage 1".
            holder.title.setText("Vidage " + (position + 1));
            holder.exutoire.setText(listVidages.get(position).getLieu());
            holder.poids.setText(listVidages.get(position).getPoids());

            holder.numeroTicket.setText(listVidages.get(position).getTicket());
            // The type id is stored as text; if it does not parse, or any step throws, the error
            // is only logged and the fields after the failing step keep what the recycled holder
            // last showed.
            int idTypeDechet = Integer.parseInt(listVidages.get(position).getIdTypeDechet());
            // The position is looked up in the list the spinner was filled from.
            int pos = Global.isCitiPAVDevice()
                    ? ((MatiereArrayAdapter) holder.matiere.getAdapter()).getPosition(BavMatiereManager.getInstance().getBavMatiereById(idTypeDechet))
                    : MatiereManager.getInstance().getPositionInListById(idTypeDechet);
            holder.matiere.setSelection(pos);
        }catch(Exception e)
        {
            LOG.error("Error in onBindViewHolder RecyclerVidageAdapter : " + e.getMessage());
        }
    }//onBindViewHolder

    @Override
    public int getItemCount()
    {
        // The list must be non-null; its size is the card count.
        return listVidages.size();
    }//getItemCount

    public static class VidageItemViewHolder extends RecyclerView.ViewHolder
    {
        CardView cv;
        AutoCompleteTextView exutoire;
        TextView title;
        EditText poids;
        EditText numeroTicket;
        Spinner matiere;

        VidageItemViewHolder(View itemView)
        {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv_vidage);
            title = (TextView) itemView.findViewById(R.id.textViewTitle);
            exutoire = (AutoCompleteTextView) itemView.findViewById(R.id.editViewExutoire);
            poids = (EditText) itemView.findViewById(R.id.editViewPoids);
            numeroTicket = (EditText) itemView.findViewById(R.id.editViewNumeroTicket);
            matiere = (Spinner) itemView.findViewById(R.id.spinnerFlux);

            //Creation de l'adapter pour l'autoCompletionexutoire
            final ExutoireAdapter arrayAdapter = new ExutoireAdapter(context, ZoneManager.getInstance().getAllZone());
            exutoire.setAdapter(arrayAdapter);

            MatiereArrayAdapter adapterM;
            // This choice must match the one in onBindViewHolder so the looked-up position refers
            // to this spinner's list.
            if(Global.isCitiPAVDevice())
                adapterM = new MatiereArrayAdapter(activity, context, BavMatiereManager.getInstance().getAllBavMatieres());
            else
                adapterM = new MatiereArrayAdapter(activity, context, MatiereManager.getInstance().getAllMatieres());
            adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            matiere.setAdapter(adapterM);
        }//VidageItemViewHolder
    }//class VidageItemViewHolder
}
