package fr.garrivex.pilotings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.DeliveryInProgressFragment;

import java.util.ArrayList;

/**
 * Lists Evenement tasks with a checkbox and tracks the checked ones in mMsgExploitationChecked,
 * which callers read through getMsgExploitationChecked.
 */
public class RecyclerTacheAdapter extends RecyclerView.Adapter<RecyclerTacheAdapter.TacheItemViewHolder> {

    //region Attribut
    private Logger LOG = LoggerFactory.getLogger(RecyclerTacheAdapter.class);
    private static DeliveryInProgressFragment parent = null;
    private ArrayList<Evenement> mLstMsgExploitation=null;
    private ArrayList<Evenement> mMsgExploitationChecked;
    private ArrayList<Anomalie> mMsgExploitationInOt;
    //endregion

    //region interface
    public static class TacheItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvLibelleTache;
        CheckBox cbTache;
        ImageView imageViewSsTache;

        TacheItemViewHolder(View v) {
            super(v);
            cbTache = v.findViewById(R.id.checkBoxSelTache);
            tvLibelleTache = v.findViewById(R.id.textViewTacheName);
            imageViewSsTache = v.findViewById(R.id.imageViewNext);
        }
    }
    //endregion

    //region constructeur
    public RecyclerTacheAdapter(ArrayList<Evenement> listTacheItems) {
        // Keeps the caller's list directly and starts with empty checked and in-OT lists.
        this.mLstMsgExploitation = listTacheItems;
        mMsgExploitationChecked=new ArrayList<>();
        mMsgExploitationInOt=new ArrayList<>();
    }
    public RecyclerTacheAdapter(ArrayList<Evenement> listTacheItems, ArrayList<Anomalie> listMsgExploitationInOt) {

        // Works on clones so checking a row changes the copies, not the caller's events. An event
        // whose clone fails is left out, so the list can be shorter than the input.
        this.mLstMsgExploitation = new ArrayList<>();
        for (Evenement evt:listTacheItems) {
            try {
                this.mLstMsgExploitation.add(evt.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        mMsgExploitationChecked=new ArrayList<>();
        mMsgExploitationInOt=listMsgExploitationInOt;
    }
    //endregion

    //region cycle recylerviewadapter
    @Override
    public TacheItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lst_tache_item, parent, false);
        return new TacheItemViewHolder(v);
    }

    /**
     *  Return size of list
     * @return : size of list
     */
    @Override
    public int getItemCount() {
        return mLstMsgExploitation.size();
    }

    /**
     * Create lst_tache_item with information picked from mLstMsgExploitation arrayList
     *
     * @param otuivh : View which contain lst_tache_item layout
     * @param position : position of the lst_tache_item layout
     */
    @Override
    public void onBindViewHolder(TacheItemViewHolder otuivh, final int position) {
        try {
            final Evenement msgExploitation = mLstMsgExploitation.get(position);
            otuivh.tvLibelleTache.setText(msgExploitation.getLibelle());
            // Events already present in the OT are forced checked on every bind, so a row scrolled
            // back into view is checked again even after the user unchecked it.
            if(isMsgExploitAlreadyInOt(msgExploitation))
            {
                msgExploitation.setIsChecked(true);
                addCheckedEvenement(msgExploitation);
            }
            otuivh.cbTache.setChecked(msgExploitation.isChecked());
            // The click handler reads the event from this tag.
            otuivh.cbTache.setTag(msgExploitation);
            otuivh.cbTache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    Evenement msgExplo = (Evenement) cb.getTag();
                    // The event's flag and the checked list are updated together so they stay in
                    // step.
                    if(cb.isChecked())
                    {
                        msgExplo.setIsChecked(true);
                        addCheckedEvenement(msgExplo);
                    }
                    else
                    {
                        msgExplo.setIsChecked(false);
                        removeCheckedEvenement(msgExplo);
                    }

                }
            });

        }
        catch (Exception exception) {
            LOG.error("Error in onBindViewHolder RecyclerAnoOtAdapter : "+exception.getMessage());
        }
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
     * @param moment_PM_Holiday_fragment : parent which called the fragment
     */
    public static void setParent(DeliveryInProgressFragment moment_PM_Holiday_fragment) {
        parent=moment_PM_Holiday_fragment;
    }

    /**
     * Remove the parent
     */
    public static void removeParent() {
        parent=null;
    }

    /**
     * Add the messageExploitation to MsgExploitationChecked
     *
     * @param msgExplo message d'exploitation à ajouter
     */
    private void addCheckedEvenement(Evenement msgExplo) {
        // Matching is by ID, so rebinding the same event, or a clone of it, never adds a second
        // entry.
        boolean isAlreadyIn = false;
        for (Evenement evt: mMsgExploitationChecked)
        {
            if(evt.getID()==msgExplo.getID())
                isAlreadyIn=true;
        }
        if(!isAlreadyIn)
            mMsgExploitationChecked.add(msgExplo);
    }

    /**
     * Remove the messageExploitation to MsgExploitationChecked
     *
     * @param msgExplo message d'exploitation à supprimer
     */
    private void removeCheckedEvenement(Evenement msgExplo) {

        for (Evenement evt: mMsgExploitationChecked)
        {
            if(evt.getID()==msgExplo.getID())
            {
                mMsgExploitationChecked.remove(msgExplo);
                // Stops at the first match; iterating on after removing from the list would throw
                // ConcurrentModificationException.
                break;
            }
        }

    }

    /**
     * Return the list of MsgExploitChecked
     *
     * @return list of MsgExploitChecked
     */
    public ArrayList<Evenement> getMsgExploitationChecked() {
        // Returns the live list, so later checks and unchecks show through it.
        return mMsgExploitationChecked;
    }

    /**
     * Return true if the msgExploitation is already in OT
     *
     * @param msgExploitation message exploitation à vérifier
     * @return True if the msgExploitation is already in OT
     */
    private boolean isMsgExploitAlreadyInOt(Evenement msgExploitation)
    {
        boolean result = false;
        // An empty in-OT list means no event starts checked.
        for (Anomalie ano:mMsgExploitationInOt)
        {
            if(ano.getID()==msgExploitation.getID())
                result=true;
        }
        return result;
    }

    /**
     * Clear data and add copies of 'listNewItems' to mLstMsgExploitation
     *
     * @param listNewItems : new items to add to mLstMsgExploitation
     */
    public void changeData(ArrayList<Evenement> listNewItems) {
        // Reuses the existing list when there is one. The checked list is cleared, so no entries
        // from earlier data stay in it.
        mMsgExploitationChecked.clear();
        if(mLstMsgExploitation==null)
            mLstMsgExploitation=new ArrayList<>();
        else
            mLstMsgExploitation.clear();

        for (Evenement evt:listNewItems) {
            try {
                mLstMsgExploitation.add(evt.clone());
            }
            catch (CloneNotSupportedException cnse)
            {
                cnse.printStackTrace();
            }
        }
        // Every row is rebound, which also reapplies the in-OT check state to the new clones.
        notifyDataSetChanged();
    }

    //endregion


}
