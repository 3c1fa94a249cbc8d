/*
 * Lists anomalies as cards inflated from the gdm card layout, each with joined sub-type labels,
 * address, user comment, photo count and a delete button. A delete tap reads the Anomalie stored
 * on the button and passes it to remove. remove finds its index and forwards item and index to the
 * gdm delivery fragment registered through the static setParent. Removing the entry itself is left
 * to reallyRemove, which works by position and notifies the view. The static parent belongs to
 * this class alone and is shared by all its instances.
 */
package fr.garrivex.pilotings.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.gdm.DeliveryInProgressFragment;

import java.util.ArrayList;

public class RecyclerAnomalieOtGdmAdapter extends RecyclerView.Adapter<RecyclerAnomalieOtGdmAdapter.AnomalieItemViewHolder> {
    private Logger LOG = LoggerFactory.getLogger(RecyclerAnomalieOtGdmAdapter.class);

    /**
     * The constructor's list is used as is, so removals here change the caller's list.
     */
    private ArrayList <Anomalie> listAnomalieOtItems;
    /**
     * null until setParent runs, and null again after removeParent.
     */
    private static DeliveryInProgressFragment parent = null;


    public RecyclerAnomalieOtGdmAdapter(ArrayList <Anomalie> _listAnomalie) {
        this.listAnomalieOtItems = _listAnomalie;
    }

    /**
     * Caches the card's child views so that binding does no view lookups.
     */
    public static class AnomalieItemViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView libelleAno;
        TextView anoAdresse;
        TextView anoCommentaire;
        TextView anoNbDocuments;
        ImageButton supprimerAnomalieOt;

        AnomalieItemViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv_AnomalieOt);
            libelleAno = itemView.findViewById(R.id.textViewAnoOtLibelle);
            anoAdresse = itemView.findViewById(R.id.textViewAnoOt_Adresse);
            anoCommentaire = itemView.findViewById(R.id.textViewAnoOt_Comment);
            anoNbDocuments = itemView.findViewById(R.id.textViewAnoOt_NbPic);
            supprimerAnomalieOt = itemView.findViewById(R.id.supprimer_equipier);
        }
    }

    @NonNull
    @Override
    public AnomalieItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The card is not attached here; RecyclerView adds it to the parent when it lays the card
        // out.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_anomalie_ot_gdm, viewGroup, false);
        return new AnomalieItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return listAnomalieOtItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AnomalieItemViewHolder anomalieItemViewHolder, int i) {
        try {
            String libelles = "";

            // Labels are joined with "/": "A" and "B" give "A/B". No sub-types, or a null list,
            // gives an empty label, and an empty label adds no separator.
            if (listAnomalieOtItems.get(i).getLstSubType() != null) {
                for (Evenement s : listAnomalieOtItems.get(i).getLstSubType()) {
                    if (!libelles.isEmpty()) {
                        libelles += "/";
                    }

                    libelles += s.getLibelle();
                }
            }

            anomalieItemViewHolder.libelleAno.setText(libelles);
            // Number, street and city joined with spaces, e.g. 3, "Grand Rue", "Nancy" give "3
            // Grand Rue Nancy"; null parts appear as "null".
            String address = listAnomalieOtItems.get(i).getNumAddress() + " " + listAnomalieOtItems.get(i).getAddress() + " " + listAnomalieOtItems.get(i).getCity();
            anomalieItemViewHolder.anoAdresse.setText(TextManager.getInstance().convert("Adresse") + ": " + address);
            anomalieItemViewHolder.anoCommentaire.setText(TextManager.getInstance().convert("Commentaire") + ": " + listAnomalieOtItems.get(i).getCommentUser());
            anomalieItemViewHolder.anoNbDocuments.setText("Nb photo(s) : " + listAnomalieOtItems.get(i).getLstPicturesNames().size());
            // Tagging the button with the Anomalie lets the click find the item by identity
            // instead of by the bind-time index i.
            anomalieItemViewHolder.supprimerAnomalieOt.setTag(listAnomalieOtItems.get(i));
            anomalieItemViewHolder.supprimerAnomalieOt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("RecyclerAnoOtAdapter", "supression ano test");
                    Anomalie a = (Anomalie) ((ImageButton) v).getTag();
                    remove(a);
                }

            });
        } catch (Exception e) {
            // The card keeps whatever the failed bind had not yet overwritten.
            LOG.error("Error in onBindViewHolder RecyclerAnoOtAdapter : " + e.getMessage());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static void setParent(DeliveryInProgressFragment fragment) {
        parent = fragment;

    }

    public static void removeParent() {
        parent = null;
    }

    public void reallyRemove(int position) {
        // Any position outside 0 to size-1 returns without a change.
        if ((position < 0) || (position >= getItemCount())) {
            return;
        }

        listAnomalieOtItems.remove(position);
        notifyItemRemoved(position);
        // Refreshes the new last entry; e.g. removing position 0 of 2 items refreshes position 0.
        notifyItemChanged(getItemCount() - 1);
    }

      public void remove(Anomalie item) {
        // -1 when the item is not in the list, which the guard below turns into no action;
        // otherwise it is the first equal entry.
        int position = listAnomalieOtItems.indexOf(item);
        if ((position < 0) || (position >= getItemCount())) {
            return;
        }

        // The list is not modified here; the fragment receives the item and its current index.
        parent.onDeleteAno(item, position);

    }


}
