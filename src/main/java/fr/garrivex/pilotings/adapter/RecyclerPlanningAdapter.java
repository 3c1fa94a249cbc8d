/*
 * Shows PlanningCircuit items as cards with name, circuit code, start date and number of team
 * members, reading each field from the list given to the constructor. A tap on a card sends that
 * circuit's id to a callback held in a static field. Every instance of the adapter therefore
 * reports to the same receiver, which either setParent overload sets and removeParent clears. The
 * callback has to be set before the first tap, since the click handler calls it without a check.
 */
package fr.garrivex.pilotings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.PlanningCircuit;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.planning.LstDayliPlanningFragment;

import java.util.ArrayList;
import java.util.List;

public class RecyclerPlanningAdapter extends RecyclerView.Adapter<RecyclerPlanningAdapter.PlanningItemViewHolder> {

    //region Attribut
    private Logger LOG = LoggerFactory.getLogger(RecyclerPlanningAdapter.class);
    /**
     * Static: one callback shared by every instance and every card, replaced by each setParent
     * call.
     */
    private static LstDayliPlanningFragment.LstDayliPlanningCallback parent=null;
    /**
     * The caller's list itself, not a copy.
     */
    private List<PlanningCircuit> listPlanningCircuitItems;
    //endregion

    //region interface
    public static class PlanningItemViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView textViewCodeCircuit;
        TextView textViewDateDebutCircuit;
        TextView textViewNbEquipier;
        CardView cv;

        /**
         * Finds the card and its four text views once, so binding only fills them.
         */
        PlanningItemViewHolder(View itemView) {
            super(itemView);
            cv= (CardView)itemView.findViewById(R.id.cv_planning);
            title = (TextView)itemView.findViewById(R.id.textViewTitle);
            textViewCodeCircuit = (TextView)itemView.findViewById(R.id.codeCircuit);
            textViewDateDebutCircuit = (TextView)itemView.findViewById(R.id.dateDebutCircuit);
            textViewNbEquipier = (TextView)itemView.findViewById(R.id.nbEquipiers);
        }
    }
    //endregion

    //region constructeur
    public RecyclerPlanningAdapter(List<PlanningCircuit> lstPlanningCircuitItemsItems) {
        // Keeps the list reference; items added to it later appear only after the adapter is told
        // of the change.
        this.listPlanningCircuitItems = lstPlanningCircuitItemsItems;
    }
    //endregion

    //region cycle recylerviewadapter
    @Override
    public PlanningItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_planning, parent, false);
        return new PlanningItemViewHolder(v);
    }

    /**
     *  Return size of list
     * @return : size of list
     */
    @Override
    public int getItemCount() {
        // Reads the size of the list at each call.
        return listPlanningCircuitItems.size();
    }

    /**
     * Create item_card_planning with information picked from listPlanningCircuitItems list
     *
     * @param pivh : View which contain item_card_planning layout
     * @param position : position of the item_card_planning layout
     */
    @Override
    public void onBindViewHolder(PlanningItemViewHolder pivh, final int position) {
        try {
            // Each line reads the item again by position; the labels are built by plain string
            // concatenation, for example "Code circuit : " followed by the code.
            pivh.title.setText(listPlanningCircuitItems.get(position).getNomCircuit());
            pivh.textViewCodeCircuit.setText("Code circuit : "+listPlanningCircuitItems.get(position).getCodeCircuit());
            pivh.textViewDateDebutCircuit.setText("Début : "+listPlanningCircuitItems.get(position).getDateDebut());
            // Shows the size of the member list, such as "Nb équipiers : 3" for three members; if
            // getListEquipiers() returns null the exception is caught below and the row stays
            // partly filled.
            pivh.textViewNbEquipier.setText("Nb équipiers : "+listPlanningCircuitItems.get(position).getListEquipiers().size());

            // The listener goes on the CardView and is replaced on each bind, so a recycled card
            // reports the item it now shows.
            pivh.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When tapped, looks up the item by its bind-time position and hands its id to
                    // whichever callback is stored in parent at that moment.
                    parent.onPlanningCircuitSelected(listPlanningCircuitItems.get(position).getId());
                }
            });


        }
        catch (Exception exception) {
            // The exception is logged by message only, and the row keeps whatever was set before
            // it.
            LOG.error("Error in onBindViewHolder PlanningItemViewHolder : "+exception.getMessage());
        }
    }

    /**
     * Called when the adapter is attached to a RecyclerView
     *
     * @param rv : the RecyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {

        // Nothing beyond the superclass call.
        super.onAttachedToRecyclerView(rv);

    }
    //endregion

    //region Other

    /**
     * Save to parent variable the parent
     *
     * @param moment_planningFragment : parent which called the fragment
     */
    public static void setParent(LstDayliPlanningFragment.LstDayliPlanningCallback moment_planningFragment) {
        // Replaces the shared callback for all instances.
        parent=moment_planningFragment;
    }

    public static void setParent(ArrayList<LstDayliPlanningFragment.LstDayliPlanningCallback> listCallback) {
        // Only the first callback in the list is kept; a null or empty list leaves the current
        // callback unchanged.
        if(listCallback!=null&&!listCallback.isEmpty())
            parent=listCallback.get(0);
    }

    /**
     * Remove the parent
     */
    public static void removeParent() {
        // Drops the shared callback, so this class no longer references the receiver.
        parent=null;
    }


    //endregion
}
