/*
 * Shows each Anomalie of a list as a card with its sub-type labels, address, user comment and
 * photo count, plus a delete button on each card. Deleting takes two steps. The button hands its
 * tagged Anomalie to remove, which finds the position and passes both to the fragment stored by
 * setParent. remove never changes the list; reallyRemove is the method that drops an entry by
 * position and tells the view. The fragment sits in a static field shared by all instances, so
 * setParent has to run before any delete tap, and removeParent clears it.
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
import fr.garrivex.pilotings.fragment.tournee._2_delivery.DeliveryInProgressFragment;

import java.util.ArrayList;

public class RecyclerAnomalieOtAdapter extends RecyclerView.Adapter<RecyclerAnomalieOtAdapter.AnomalieItemViewHolder> {
    private Logger LOG = LoggerFactory.getLogger(RecyclerAnomalieOtAdapter.class);

    /**
     * Kept by reference from the constructor, so the adapter reads and shrinks the caller's own
     * list.
     */
    private ArrayList <Anomalie> listAnomalieOtItems;
    /**
     * Static, so one fragment serves every instance of this adapter; it is null until setParent is
     * called.
     */
    private static DeliveryInProgressFragment parent = null;


    public RecyclerAnomalieOtAdapter(ArrayList <Anomalie> _listAnomalie) {
        this.listAnomalieOtItems = _listAnomalie;
    }

    /**
     * Looks up the card's views once per inflated card, so each bind only fills them in.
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
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is still
        // passed so its layout params apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_anomalie_ot_alralio, viewGroup, false);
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

            // Sub-type labels are joined with "/": "A" and "B" give "A/B", and an empty list gives
            // an empty label, as does a null list. A label that is still empty adds no separator
            // before the next one.
            if (listAnomalieOtItems.get(i).getLstSubType() != null) {
                for (Evenement s : listAnomalieOtItems.get(i).getLstSubType()) {
                    if (!libelles.isEmpty()) {
                        libelles += "/";
                    }

                    libelles += s.getLibelle();
                }
            }

            anomalieItemViewHolder.libelleAno.setText(libelles);
            // The parts are joined with single spaces, so 12, "rue Haute" and "Lyon" give "12 rue
            // Haute Lyon"; a null part prints as "null".
            String address = listAnomalieOtItems.get(i).getNumAddress() + " " + listAnomalieOtItems.get(i).getAddress() + " " + listAnomalieOtItems.get(i).getCity();
            anomalieItemViewHolder.anoAdresse.setText(TextManager.getInstance().convert("Adresse") + ": " + address);
            anomalieItemViewHolder.anoCommentaire.setText(TextManager.getInstance().convert("Commentaire") + ": " + listAnomalieOtItems.get(i).getCommentUser());
            anomalieItemViewHolder.anoNbDocuments.setText("Nb photo(s) : " + listAnomalieOtItems.get(i).getLstPicturesNames().size());
            // The Anomalie itself is the tag, so a tap acts on the item the card shows at tap
            // time, not on the index i, which shifts once entries are removed.
            anomalieItemViewHolder.supprimerAnomalieOt.setTag(listAnomalieOtItems.get(i));
            anomalieItemViewHolder.supprimerAnomalieOt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("RecyclerAnoOtAdapter", "supression ano test");
                    // Reads back the object stored by setTag during this card's last bind.
                    Anomalie a = (Anomalie) ((ImageButton) v).getTag();
                    remove(a);
                }

            });
        } catch (Exception e) {
            // On any failure, the fields not yet set keep what the recycled card showed before.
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
        // Negative or too-large positions are ignored and leave the list as it was.
        if ((position < 0) || (position >= getItemCount())) {
            return;
        }

        listAnomalieOtItems.remove(position);
        notifyItemRemoved(position);
        // Rebinds the entry that is now last: with 3 items, removing position 1 leaves 2 items and
        // refreshes position 1.
        notifyItemChanged(getItemCount() - 1);
    }

      public void remove(Anomalie item) {
        // indexOf matches by equals and returns the first hit, or -1 when the item is absent,
        // which the check below turns into a no-op.
        int position = listAnomalieOtItems.indexOf(item);
        if ((position < 0) || (position >= getItemCount())) {
            return;
        }

        // Only reports the item and its position to the fragment; the list keeps the entry until
        // reallyRemove runs.
        parent.onDeleteAno(item, position);

    }


}
