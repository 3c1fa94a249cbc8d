/*
 * Shows a list of OT objects as rows of hour, name and a tinted check icon whose colour follows
 * the object's state. The constructor builds five tinted copies of one icon once, and
 * onBindViewHolder picks one of them per row instead of creating drawables while scrolling. Rows
 * are read straight from the list held in listOtItems, which changeData can swap for another list
 * before redrawing every row. A tap on a row is passed, with its position, to the
 * OnItemClickListener given to the three-argument constructor; with the two-argument constructor
 * no listener is set and taps do nothing.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.ListOtFragment;

import java.util.ArrayList;

public class RecyclerOtAdapter extends RecyclerView.Adapter<RecyclerOtAdapter.OtItemViewHolder> {

    //region Attribut
    private Logger LOG = LoggerFactory.getLogger(RecyclerOtAdapter.class);
    /**
     * Static, so one value is shared by every instance of this adapter; setParent writes it and
     * removeParent clears it.
     */
    private static ListOtFragment parent=null;
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to that list show
     * after the next redraw; either constructor replaces this initial empty list.
     */
    private ArrayList<OT> listOtItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * One drawable per state colour, all made from the same check icon; each is shared by every
     * row showing that colour.
     */
    private Drawable mDrawableCheckGrey;
    private Drawable mDrawableCheckBlue;
    private Drawable mDrawableCheckGreen;
    private Drawable mDrawableCheckOrange;
    private Drawable mDrawableCheckRed;
    //endregion

    //region interface
    public static class OtItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivOtState;
        TextView tvOTHour;
        TextView tvOtName;

        /**
         * Looks up the three row views once per holder, so binding only sets their contents.
         */
        OtItemViewHolder(View v) {
            super(v);
            ivOtState = v.findViewById(R.id.imageViewOtState);
            tvOTHour = v.findViewById(R.id.textViewOTHour);
            tvOtName = v.findViewById(R.id.textViewOtName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    //endregion

    //region constructeur
    public RecyclerOtAdapter(Context mContext, ArrayList<OT> listOtItems) {
        this.listOtItems = listOtItems;
        // Each tinted drawable is made from the given context's resources at construction time;
        // the context itself is not stored.
        mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.grey_piloting_dark, true);
        mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.spinner_color_blue, true);
        mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.spinner_color_green, true);
        mDrawableCheckOrange = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.dark_primary_amber, true);
        mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.spinner_color_red, true);
    }

    /**
     * Same setup as the two-argument constructor, plus the listener that receives row taps.
     */
    public RecyclerOtAdapter(Context mContext, ArrayList<OT> listOtItems, OnItemClickListener onItemClickListener) {
        this.listOtItems = listOtItems;
        this.mOnItemClickListener = onItemClickListener;
        mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.grey_piloting_dark, true);
        mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.spinner_color_blue, true);
        mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.spinner_color_green, true);
        mDrawableCheckOrange = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.dark_primary_amber, true);
        mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp,
                R.color.spinner_color_red, true);
    }
    //endregion

    //region cycle recylerviewadapter
    @Override
    public OtItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lst_ot_item, parent, false);
        return new OtItemViewHolder(v);
    }

    /**
     *  Return size of list
     * @return : size of list
     */
    @Override
    public int getItemCount() {
        // Counts the list currently held, so after changeData the count follows the new list.
        return listOtItems.size();
    }

    public OT getItem(int position) {
        // Reads from the current list by adapter position; an index outside 0 to size-1 throws
        // IndexOutOfBoundsException, as ArrayList does.
        return listOtItems.get(position);
    }

    /**
     * Replaces the list shown, such as by a search result, and redraws the rows.
     */
    public void changeData(ArrayList<OT> pData) {
        // Swaps the reference without copying, then notifyDataSetChanged rebinds every visible
        // row, since no finer change information is known.
        listOtItems = pData;
        notifyDataSetChanged();
    }

    /**
     * Create lst_ot_item with information picked from listOtItems arrayList
     *
     * @param otuivh : View which contain lst_ot_item layout
     * @param position : position of the lst_ot_item layout
     */
    @Override
    public void onBindViewHolder(OtItemViewHolder otuivh, final int position) {
        try {
            // Any exception while binding is caught below and logged, leaving the row with
            // whatever it showed before.
            final OT ot = listOtItems.get(position);
            String heure = ot.getHeureL();
            otuivh.tvOTHour.setText(heure);
            otuivh.tvOtName.setText(ot.getNom());
            // States map to colours as 0 grey, 1 blue, 2 green, 7 orange and 3 red; each branch
            // calls getState() again.
            if(ot.getState()==0)
            {
                otuivh.ivOtState.setImageDrawable(mDrawableCheckGrey);
            }
            else if(ot.getState()==1){
                otuivh.ivOtState.setImageDrawable(mDrawableCheckBlue);
            }
            else if(ot.getState()==2){
                otuivh.ivOtState.setImageDrawable(mDrawableCheckGreen);
            }
            else if(ot.getState()==7){
                otuivh.ivOtState.setImageDrawable(mDrawableCheckOrange);
            }
            else if(ot.getState()==3){
                otuivh.ivOtState.setImageDrawable(mDrawableCheckRed);
            }
            else
            {
                // Any other state falls back to blue; for example state 5 shows the same icon as
                // state 1.
                otuivh.ivOtState.setImageDrawable(mDrawableCheckBlue);
            }
            // A new listener is set on every bind, so a recycled row view never keeps the listener
            // of the item it showed before.
            otuivh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // position is the one captured when this row was bound, so it is the
                        // adapter position at bind time; with a null listener the tap is ignored.
                        mOnItemClickListener.onItemClick(v,position);
                    }
                }
            });
        }
        catch (Exception exception) {
            // Only the exception message is logged, not its stack trace.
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

        // Adds nothing to the RecyclerView default behaviour.
        super.onAttachedToRecyclerView(rv);


    }
    //endregion

    //region Other

    /**
     * Save to parent variable the parent
     *
     * @param listOtFragment : parent which called the fragment
     */
    public static void setParent(ListOtFragment listOtFragment) {
        // Replaces the static parent for all instances at once.
        parent=listOtFragment;
    }

    /**
     * Remove the parent
     */
    public static void removeParent() {
        // Drops the static reference, so this class no longer holds the fragment.
        parent=null;
    }

    //endregion
}
