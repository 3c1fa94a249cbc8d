/*
 * Shows the crew as cards with name, matricule, badge and a title chosen from the role, and offers
 * a delete button for members whose role is not 1. Role 1 gets the driver title and no button.
 * Role 2 gets its own role label or the default one, and any other role gets "Equipier"; both of
 * these get the button. A delete tap removes the member through EquipageManager and then calls the
 * fragment stored by the static setParent, first onEquipierRemoved and then showEquipier.
 */
package fr.garrivex.pilotings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.equipage.ShowEquipageFragment;

import java.util.List;

public class RecyclerEquipiersAdapter extends RecyclerView.Adapter<RecyclerEquipiersAdapter.EquipierItemViewHolder> {
    private Logger LOG = LoggerFactory.getLogger(RecyclerEquipiersAdapter.class);

    /**
     * Kept by reference from the constructor; the adapter only reads it.
     */
    private List <Equipier> listEquipierItems;
    /**
     * Static, so it is shared by every instance; delete taps call it, so setParent must run before
     * the first tap.
     */
    private static ShowEquipageFragment parent = null;


    public RecyclerEquipiersAdapter(List <Equipier> _listEquipier) {
        this.listEquipierItems = _listEquipier;
    }

    /**
     * Holds the card's views, looked up once when the card is inflated.
     */
    public static class EquipierItemViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView title;
        TextView equipierName;
        TextView equipierMatricule;
        TextView equipierBadge;
        ImageView equipierImage;
        ImageButton supprimerEquipier;

        EquipierItemViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv_equipier);
            title = itemView.findViewById(R.id.textViewTitle);
            equipierName = itemView.findViewById(R.id.equipier_name);
            equipierMatricule = itemView.findViewById(R.id.equipier_matricule);
            equipierBadge = itemView.findViewById(R.id.equipier_badge);
            equipierImage = itemView.findViewById(R.id.equipier_image);
            supprimerEquipier = itemView.findViewById(R.id.supprimer_equipier);
        }
    }

    @NonNull
    @Override
    public EquipierItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Not attached to the parent here; RecyclerView attaches the card itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_equipier_alralio, viewGroup, false);
        return new EquipierItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return listEquipierItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EquipierItemViewHolder equipierItemViewHolder, int i) {
        try {
            equipierItemViewHolder.equipierName.setText(listEquipierItems.get(i).getNom());
            equipierItemViewHolder.equipierMatricule.setText("Matricule : " + listEquipierItems.get(i).getMatricule());
            equipierItemViewHolder.equipierBadge.setText("Badge : " + listEquipierItems.get(i).getBadge());
            // The button is hidden first and shown again below only for roles other than 1,
            // because a recycled card may still show it from an earlier member.
            equipierItemViewHolder.supprimerEquipier.setVisibility(View.GONE);
            equipierItemViewHolder.supprimerEquipier.setClickable(false);

            // rôle 1 : conducteur, rôle 2 : ripeur
            if (listEquipierItems.get(i).getRoleEquipier() == 1) {
                equipierItemViewHolder.title.setText(TextManager.getInstance().convert("Conducteur"));
            } else if (listEquipierItems.get(i).getRoleEquipier() == 2) {
                // A role label that is non-null and non-empty wins and goes through TextManager;
                // otherwise the default label is used.
                if ((listEquipierItems.get(i).getLibelleRole() != null) && (!listEquipierItems.get(i).getLibelleRole().isEmpty())) {
                    equipierItemViewHolder.title.setText(TextManager.getInstance().convert(listEquipierItems.get(i).getLibelleRole()));
                } else {
                    equipierItemViewHolder.title.setText(TextManager.getInstance().convert("Ripeur"));
                }

                equipierItemViewHolder.supprimerEquipier.setVisibility(View.VISIBLE);
                equipierItemViewHolder.supprimerEquipier.setClickable(true);
            } else {
                // Unlike the other titles, this one is not passed through TextManager.
                equipierItemViewHolder.title.setText("Equipier");
                equipierItemViewHolder.supprimerEquipier.setVisibility(View.VISIBLE);
                equipierItemViewHolder.supprimerEquipier.setClickable(true);
            }

            // The listener captures the bound index i and reads the list at that index when the
            // button is tapped.
            equipierItemViewHolder.supprimerEquipier.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EquipageManager.getInstance().removeEquipierFromEquipage(listEquipierItems.get(i));
                    // The fragment hears of the removal first and redraws the crew afterwards.
                    parent.onEquipierRemoved();
                    parent.showEquipier();
                }

            });
        } catch (Exception e) {
            LOG.error("Error in onBindViewHolder RecyclerEquipiersAdapter : " + e.getMessage());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static void setParent(ShowEquipageFragment fragment) {
        parent = fragment;

    }

    public static void removeParent() {
        parent = null;
    }
}
