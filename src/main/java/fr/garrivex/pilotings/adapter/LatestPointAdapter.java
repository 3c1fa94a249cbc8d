/*
 * Shows recent points as RecyclerView rows reading "name (date)", each with a delete button. The
 * selected row is highlighted, and registered ChangeInListCallback listeners are told of each
 * selection, deletion and restore. Deletion asks LatestPointManager to remove the point by its
 * index in this list, then a Snackbar offers an undo that re-adds it at the index the manager
 * returned. The adapter never edits mDataset itself. After the manager call it only sends
 * notifyItem events, so those events match the rows only if the manager's change is reflected in
 * mDataset.
 */
package fr.garrivex.pilotings.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.LatestPointManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

public class LatestPointAdapter extends RecyclerView.Adapter<LatestPointAdapter.ViewHolder> {

    private static Logger LOG = LoggerFactory.getLogger(LatestPointAdapter.class);

    private ArrayList<PointToShow> mDataset;
    private ArrayList<ChangeInListCallback> mParents;
    private MainActivity mAct;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * tap.
     */
    private int posSelectedItem = 0;

    /**
     * Index of the last removed point in this adapter's list, used for the removal and
     * re-insertion notifications.
     */
    private int posPTDeleted = 0;
    /**
     * Index returned by the manager for the last removed point, used to put it back in the
     * manager's own list.
     */
    private int posPTDeletedInBigList = 0;

    private View mRootView;
    private View mRecyclerView;

    /**
     * Only the latest removal is kept. Every undo action reads these fields when tapped, so each
     * one restores whichever point was removed last.
     */
    private PointToShow ptDeleted;

    /**
     * The listener list is created on first use, and duplicates are allowed, so a listener added
     * twice gets every event twice.
     */
    public void addOneParent(ChangeInListCallback parent){
        if(mParents==null) {
            mParents = new ArrayList<ChangeInListCallback>();
        }
        mParents.add(parent);
    }

    public void removeOneParent(ChangeInListCallback parent){
        if(mParents==null) {
            mParents = new ArrayList<ChangeInListCallback>();
        }
        mParents.remove(parent);
    }

    public void removeAllParent(){
        if(mParents==null) {
            mParents = new ArrayList<ChangeInListCallback>();
        }
        mParents.clear();
    }

    public interface ChangeInListCallback{
        void onItenSelected(PointToShow selectedPoint);
        void onItemDeleted(PointToShow deletedPoint);
        void onItemRestored(PointToShow restoredPoint);
    }

    public LatestPointAdapter(MainActivity act, ArrayList<PointToShow> myDataset, View mainView) {
        mDataset = myDataset;
        mAct = act;
        mRootView = mainView;
    }

    public void changeData(ArrayList<PointToShow> lst) {
        mDataset = lst;
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public LatestPointAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View lstItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lst_latest_point_item, parent, false);

        return new LatestPointAdapter.ViewHolder(lstItem);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final LatestPointAdapter.ViewHolder holder, final int position) {
        final PointToShow selectedPoint = mDataset.get(position);
        String textInfo = selectedPoint.getName() + " (" + selectedPoint.getDate() + ")" ;
        holder.mTVName.setText(textInfo);
        // The click handler reads the holder's current adapter position, so it stays right when
        // positions shift.
        holder.mTVName.setTag(position);
        holder.mTVName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION || pos >= mDataset.size()){
                    return;
                }
                posSelectedItem = pos;
                PointToShow ptSelected = mDataset.get(pos);
                onItemSelected(ptSelected);
            }
        });
        // The tag holds the point bound to this row, so a delete tap finds it by indexOf instead
        // of trusting a stored position.
        holder.mIBRemove.setTag(selectedPoint);
        holder.mIBRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointToShow ptSelected = (PointToShow) view.getTag();
                remove(ptSelected);
            }
        });
        // Only the last row hides its divider. Because removal and undo change which row is last,
        // they also refresh the rows at the end of the list.
        if(position == mDataset.size() -1 ){
            holder.mDivider.setVisibility(View.GONE);
        }else{
            holder.mDivider.setVisibility(View.VISIBLE);
        }

        // The highlight colour comes from the theme attribute colorHighlightItemList, with a grey
        // colour resource as the fallback when the theme lacks it. Every other row is set
        // transparent, which also clears a highlight left on a recycled view.
        if(position == posSelectedItem){
            TypedValue typedValue = new TypedValue();
            if(mAct.getTheme().resolveAttribute(R.attr.colorHighlightItemList, typedValue, true)){
                holder.mRootView.setBackgroundColor(typedValue.data);
            }else{
                holder.mRootView.setBackgroundColor(mAct.getResources().getColor(R.color.grey_piloting_light));
            }
        }else{
            holder.mRootView.setBackgroundColor(mAct.getResources().getColor(android.R.color.transparent));
        }
    }

    private void onItemDeleted(PointToShow deletedPoint){
        if(mParents==null) {
            mParents = new ArrayList<ChangeInListCallback>();
        }
        for(ChangeInListCallback parent : mParents){
            parent.onItemDeleted(deletedPoint);
        }
    }

    private void onItemSelected(PointToShow selectedPoint){
        if(mParents==null) {
            mParents = new ArrayList<ChangeInListCallback>();
        }
        // Redraws every row before the listeners run, so the old highlight clears and the new one
        // shows.
        notifyDataSetChanged();
        for(ChangeInListCallback parent : mParents){
            parent.onItenSelected(selectedPoint);
        }
    }

    private void onItemRestored(PointToShow restoredPoint){
        if(mParents==null) {
            mParents = new ArrayList<ChangeInListCallback>();
        }
        for(ChangeInListCallback parent : mParents){
            parent.onItemRestored(restoredPoint);
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTVName;
        public ImageButton mIBRemove;
        public View mDivider;
        public View mRootView;
        public ViewHolder(View v) {
            super(v);
            mTVName = v.findViewById(R.id.textViewZoneInfo);
            mIBRemove = v.findViewById(R.id.imageButtonDeleteRecentDest);
            mDivider = v.findViewById(R.id.divider);
            // The holder is built before the row is attached to a parent, so at this point the
            // root view is the inflated item view itself.
            mRootView = v.getRootView();
        }
    }

    public void remove(PointToShow pointDeleted){
        // indexOf returns -1 for a point that is not in the list, and then nothing is removed.
        posPTDeleted = mDataset.indexOf(pointDeleted);
        if(posPTDeleted >= 0 && posPTDeleted < getItemCount()){
            // The manager returns the point's index in its own list, or -1 on failure, which shows
            // an error toast instead.
            int posPT = LatestPointManager.getInstance().removeOnePoint(posPTDeleted);
            if(posPT != -1){
                posPTDeletedInBigList = posPT;
                notifyItemRemoved(posPTDeleted);
                // Refreshes the new last row so its divider hides. Example: with 3 rows, removing
                // index 2 leaves 2 rows, and index 1 is now last.
                notifyItemChanged(getItemCount() - 1);

                ptDeleted = pointDeleted;
                onItemDeleted(pointDeleted);

                Snackbar.make(mRootView, TextManager.getInstance().convert("Destination supprimée !"), Snackbar.LENGTH_LONG)
                        .setDuration(Snackbar.LENGTH_LONG)
                        .setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The undo re-adds the point at the manager's index, announces the
                                // insertion at its old index here, then refreshes the listeners
                                // and the last two rows.
                                LatestPointManager.getInstance().addNewPoint(posPTDeletedInBigList, ptDeleted);
                                notifyItemInserted(posPTDeleted);
                                notifyItemChanged(getItemCount() - 1);
                                onItemRestored(ptDeleted);
                                // After the re-insertion, the row at count - 2 may have been last
                                // before and needs its divider back. Example: 2 rows become 3, so
                                // rows 2 and 1 are redrawn.
                                notifyItemChanged(getItemCount() - 2);
                            }
                        }).show();
            }else{
                LibUtils.showToast(mAct, TextManager.getInstance().convert("Une erreur est survenue lors de la suppression de cette destination."), Toast.LENGTH_SHORT);
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
