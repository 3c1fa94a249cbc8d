/*
 * Shows picture file paths in a RecyclerView, one row per path with an image and a remove button.
 * Each bound row starts loading its image from the path and keeps the path on its button. A click
 * goes through remove(), which edits the list, notifies the RecyclerView and then tells the
 * registered parent, if there is one. The adapter edits the list it was given in place, so the
 * caller's list changes as well.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.util.Graphics.LoadOnePictureFromSDCard;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

/**
 * Adapter for Photos
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    /**
     * Optional listener called after each successful removal. When it is null, removals happen
     * without notice.
     */
    PhotoAdapterInterface parent;

    public void addParent(PhotoAdapterInterface parent) {
        this.parent = parent;
    }

    public void removeParent() {
        this.parent = null;
    }

    public interface PhotoAdapterInterface {
        void onItemRemoved(String pathToRemovedPicture, int position);
    }

    private Context mContext;
    private View mRootView;
    /**
     * The order of this list is the display order. The constructor and changeData keep the
     * caller's list itself, not a copy.
     */
    private ArrayList<String> mLstpathToPictures = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public ImageButton mImageButton;

        public ViewHolder(View v) {
            super(v);
            mImageView = (ImageView) v.findViewById(R.id.imageView);
            mImageButton = (ImageButton) v.findViewById(R.id.imageButton);
        }
    }

    public PhotoAdapter(Context context, ArrayList<String> lstpathToPictures, View rootView) {
        mContext = context;
        mLstpathToPictures = lstpathToPictures;
        mRootView = rootView;
    }

    /**
     * Just refresh dataSet
     */
    public void changeData(ArrayList<String> lstpathToPictures) {
        mLstpathToPictures = lstpathToPictures;
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pictures_elements, parent, false);

        return new ViewHolder(v);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clears the old image so a recycled row does not show the previous path's picture before
        // the loader sets the new one.
        holder.mImageView.setImageDrawable(null);

        // get element from your dataset at this position
        // replace the contents of the view with that element
        String path = mLstpathToPictures.get(position);
        LoadOnePictureFromSDCard loadOnePictureFromSDCard = new LoadOnePictureFromSDCard(mContext, holder.mImageView, 0);
        loadOnePictureFromSDCard.execute(path);

        // The path is stored instead of the position because positions shift after inserts and
        // removals, while the path still finds its entry when the button is clicked.
        holder.mImageButton.setTag(path);
        holder.mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String TagPath = (String) v.getTag();
                PhotoAdapter.this.remove(TagPath);
            }
        });

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mLstpathToPictures.size();
    }

    /**
     * Add one pict to the dataset
     */
    public void add(String pathToPicture, int position) {
        // On an empty list ArrayList.add accepts only index 0, so add(p, 3) inserts at 0 instead
        // of throwing. A non-empty list still throws for a position above its size.
        if (getItemCount() == 0) {
            position = 0;
        }
        mLstpathToPictures.add(position, pathToPicture);
        notifyItemInserted(position);
    }

    public void remove(String pathToPicture) {
        // indexOf returns -1 for an unknown path, so nothing changes. With duplicate paths, only
        // the first copy is removed.
        int position = mLstpathToPictures.indexOf(pathToPicture);
        if (position >= 0 && position < getItemCount()) {
            mLstpathToPictures.remove(position);
            notifyItemRemoved(position);
            notifyItemChanged(getItemCount() - 1);

            // The parent receives the position the path held before it was removed.
            if (parent != null) {
                parent.onItemRemoved(pathToPicture, position);
            }

        }
    }

}
