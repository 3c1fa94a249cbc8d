/*
 * Shows materials as cards with a label and an icon, and toggles their selection on tap. A
 * selected card turns green and a deselected one turns grey. The selected materials are kept in
 * listMatiereSel, which getListMatiereBavSelected hands out. Each icon is resolved by name from
 * the material code, using the context of the fragment stored by the static setParent, so
 * setParent must run before binding. A separate list of registered callbacks gets every call to
 * the two fan-out methods.
 */
package fr.garrivex.pilotings.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;

import java.util.ArrayList;
import java.util.List;

public class RecyclerMatieresBavAdapter extends RecyclerView.Adapter<RecyclerMatieresBavAdapter.MatiereItemViewHolder> {
    private Logger LOG = LoggerFactory.getLogger(RecyclerMatieresBavAdapter.class);

    /**
     * Kept by reference from the constructor; the adapter only reads it.
     */
    private List<Matiere> listMatiereItems;
    /**
     * Starts empty; entries are matched by equals, and a tap never adds the same material twice.
     */
    private ArrayList <Matiere> listMatiereSel;

    /**
     * Static and shared by every instance; icon lookup reads its context on every bind.
     */
    private static SelectTourneeFragment parent = null;

    /**
     * Hex strings parsed by Color.parseColor on each bind and on each tap.
     */
    private String mBackgroundColorItemSelected = "#6ab08c";
    private String mBackgroundColorItemNormal = "#ECECED";

    /**
     * Registered callbacks, kept in registration order without duplicates.
     */
    private ArrayList <MatieresBavCallback> mParent = new ArrayList<MatieresBavCallback>();

    public interface MatieresBavCallback {
        void onMatiereBavSelected(int item);
        void onMatiereBavUnselected(int item);
    }

    public RecyclerMatieresBavAdapter(List<Matiere> listMatieres) {
        this.listMatiereItems = listMatieres;
        this.listMatiereSel = new ArrayList<Matiere>();
    }

    public void addOneParent(MatieresBavCallback _parent) {
        // Matched by equals, so registering the same callback again does nothing.
        if (!mParent.contains(_parent)) {
            mParent.add(_parent);
        }
    }

    public void removeOneParent(MatieresBavCallback _parent) {
        // Removing a callback that was never registered does nothing.
        if (mParent.contains(_parent)) {
            mParent.remove(_parent);
        }
    }

    public void onMatiereBavSelected(int item) {
        // Forwards the item to each registered callback in registration order.
        for (MatieresBavCallback m:mParent) {
            m.onMatiereBavSelected(item);
        }
    }

    public void onMatiereBavUnselected(int item) {
        for (MatieresBavCallback m:mParent) {
            m.onMatiereBavUnselected(item);
        }
    }

    public static class MatiereItemViewHolder extends RecyclerView.ViewHolder {

        CardView cv_matiere;

        TextView textViewLibelleMatiere;
        ImageView imageView_ic_matiere;

        MatiereItemViewHolder(View itemView) {
            super(itemView);

            cv_matiere = itemView.findViewById(R.id.cv_matiere);

            textViewLibelleMatiere = itemView.findViewById(R.id.textViewLibelleMatiere);

            imageView_ic_matiere = itemView.findViewById(R.id.imageView_ic_matiere);
        }
    }

    @NonNull
    @Override
    public MatiereItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_matiere_alralio, viewGroup, false);
        return new MatiereItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return listMatiereItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MatiereItemViewHolder matiereItemViewHolder, int i) {
        try {
            // Each bind creates a new tag whose flag follows listMatiereSel, so the flag never carries over
            // from a recycled card.
            MatiereBavTag tag = new MatiereBavTag(listMatiereItems.get(i), listMatiereSel.contains(listMatiereItems.get(i)));
            // The tag's flag, taken from listMatiereSel, picks the colour, so a recycled card
            // never keeps another material's colour.
            matiereItemViewHolder.cv_matiere.setCardBackgroundColor(Color.parseColor(tag.isSelected ? mBackgroundColorItemSelected : mBackgroundColorItemNormal));
            matiereItemViewHolder.textViewLibelleMatiere.setText(listMatiereItems.get(i).getMatiereLibelle());
            // The label view carries the material ID as its tag.
            matiereItemViewHolder.textViewLibelleMatiere.setTag(listMatiereItems.get(i).getMatiereID());
            matiereItemViewHolder.imageView_ic_matiere.setImageDrawable(getPictoResIdMatiere(listMatiereItems.get(i).getMatiereID()));
            // The card's tag carries the material and its flag to the click handler.
            matiereItemViewHolder.cv_matiere.setTag(tag);

            matiereItemViewHolder.cv_matiere.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v != null) {
                        CardView cv = (CardView) v;
                        // The tag comes from the card at tap time, so the tap acts on the material
                        // the card currently shows.
                        MatiereBavTag tag = (MatiereBavTag) cv.getTag();

                        if (!tag.isSelected) {
                            cv.setCardBackgroundColor(Color.parseColor(mBackgroundColorItemSelected));
                            tag.isSelected = true;
                            // Storing the same object again keeps the card's tag as it was; the
                            // flag has already changed inside it.
                            cv.setTag(tag);
                            // The guard keeps listMatiereSel free of duplicates.
                            if (!listMatiereSel.contains(tag.matiereBav)) {
                                listMatiereSel.add(tag.matiereBav);
                            }
                        } else {
                            cv.setCardBackgroundColor(Color.parseColor(mBackgroundColorItemNormal));
                            tag.isSelected = false;
                            cv.setTag(tag);
                            // Only a material that is in the list is removed.
                            if (listMatiereSel.contains(tag.matiereBav)) {
                                listMatiereSel.remove(tag.matiereBav);
                            }
                        }
                    }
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

    public static void setParent(SelectTourneeFragment fragment) {
        parent = fragment;

    }

    public static void removeParent() {
        parent = null;
    }

    /**
     * Builds a drawable name from the material code, e.g. code "PAP" gives "ic_matiere_pap". An
     * unknown ID gives "ic_matiere_autres".
     */
    private Drawable getPictoResIdMatiere(int _matiereId) {
        String resourceId = "ic_matiere_";

        Matiere m = BavMatiereManager.getInstance().getBavMatiereById(_matiereId);

        if (m != null) {
            resourceId += m.getMatiereCode().toLowerCase();
        } else {
            resourceId += "autres";
        }

        String package_name = parent.getContext().getPackageName(); //retrieve package name
        // getIdentifier returns 0 when no drawable has that name, and the check below then falls
        // back to the generic icon.
        int resId = parent.getContext().getResources().getIdentifier(resourceId , "drawable", package_name);

        if (resId == 0) {
            resId = R.drawable.ic_matiere_autres;
        }

        Drawable dw = parent.getContext().getResources().getDrawable(resId);

        return dw;
    }

    /**
     * Returns the live selection list, not a copy, so later taps show up in it and a caller's
     * changes affect the card colours on the next bind.
     */
    public ArrayList<Matiere> getListMatiereBavSelected() {
        return listMatiereSel;
    }
}
