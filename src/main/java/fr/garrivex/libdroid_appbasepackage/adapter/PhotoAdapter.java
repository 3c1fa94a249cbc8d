package fr.garrivex.libdroid_appbasepackage.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.R;

import java.util.ArrayList;

public class PhotoAdapter
        extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
  private static Logger LOG = LoggerFactory.getLogger(PhotoAdapter.class);

  private ArrayList<String> mLstpathToPictures = new ArrayList<String>();
  private Context mContext;
  private View mRootView;
  /**
   * Any value above 0 selects the wrap-content layout and caps the image width and height in
   * pixels. A value of 0 or below uses the plain layout.
   */
  private int mMaxSize = -1; // -1 ==> no size
  /**
   * When false, remove only notifies parent, and the owner must drop the entry itself.
   */
  private boolean mNeedToReallyRemove = true;

  public void addParent(PhotoAdapterInterface parent) {
    this.parent = parent;
  }
  public void removeParent() {
    this.parent = null;
  }

  public interface PhotoAdapterInterface {
    public void onItemRemoved(String path, int idReq);

  }

  /**
   * onItemRemoved is only called while a parent is set; removeParent clears it.
   */
  PhotoAdapterInterface parent;

  /**
   * Custom ViewHolder pattern Android
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView mImageView;
    public ImageButton mImageButton;

    public ViewHolder(View view) {
      super(view);
      mImageView = (ImageView) view.findViewById(R.id.imageView);
      mImageButton = (ImageButton) view.findViewById(R.id.imageButton);
    }

    public ViewHolder(View view, int maxSize) {
      super(view);
      mImageView = (ImageView) view.findViewById(R.id.imageView);
      // Max width and height only take effect when adjustViewBounds is true.
      mImageView.setAdjustViewBounds(true);
      mImageView.setMaxWidth(maxSize);
      mImageView.setMaxHeight(maxSize);

      mImageButton = (ImageButton) view.findViewById(R.id.imageButton);
    }
  }
  public PhotoAdapter(Context context, ArrayList<String> lst, View rootView) {
    mContext = context;
    // The list is kept by reference, so outside changes need a notify call to show.
    mLstpathToPictures = lst;
    mRootView = rootView;
    // No Max size
    mMaxSize = -1;
  }

  public PhotoAdapter(Context context,
                      ArrayList<String> lst,
                      View rootView,
                      int maxSize,
                      boolean needToReallyRemove) {
    mContext = context;
    mLstpathToPictures = lst;
    mRootView = rootView;
    mMaxSize = maxSize;
    mNeedToReallyRemove = needToReallyRemove;
  }
  /**
   * Replaces the reference and rebinds every row, because there is no finer change information.
   */
  public void changeData(ArrayList<String> newlst) {
    mLstpathToPictures = newlst;
    notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    ViewHolder vHolder;
    if (mMaxSize > 0) {
      // Create a new view, which defines the UI of the list item
      View view = LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.pictures_elements_wrap_content, viewGroup, false);
      vHolder = new ViewHolder(view, mMaxSize);
    } else {
      // Create a new view, which defines the UI of the list item
      View view = LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.pictures_elements, viewGroup, false);
      vHolder = new ViewHolder(view);
    }

    return vHolder;
  }

  /**
   * CALCUL DE ON_BIND_VIEW_HODLER :
   *
   * On veut :
   *   -> Soit n'importe quel type d'image ==> GLIDE OK
   *   -> charger via Glide
   *   -> sinon charger standart android
   *
   */
  @Override
  public void onBindViewHolder(ViewHolder viewHolder, final int position) {
    // If have load or a pictures or something like this, we don't want to keep it
    // => else (REAL WARNING !! ) => picture will be really allocated in memory whereas it SHOULD NO !
    // @see loadPhoto(uri) method
    viewHolder.mImageView.setImageDrawable(null);

    String pathToPhoto = mLstpathToPictures.get(position);
    /**
     *     TEST IF WE CAN LOAD WE GLIDE OR NOT
     *
     */
    if ((URLUtil.isValidUrl(pathToPhoto)) && (mContext != null)) {
      LOG.error("Glide URL image");

      Glide.with(mContext)
              .load(pathToPhoto)
              .into(viewHolder.mImageView);
    } else {
      LOG.error("Not URL image");
      Glide.with(viewHolder.mImageView).clear(viewHolder.mImageView);
      BitmapDrawable thumbnail = GraphicTools.getThumbnail(mContext, pathToPhoto);
      viewHolder.mImageView.setImageDrawable(thumbnail);
    }


    // The path travels in the tag, so the click handlers act on the row's current item. A captured
    // position would go stale after inserts or removals.
    viewHolder.mImageView.setTag(pathToPhoto);
    viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String pathToPictToLoad = (String) v.getTag();
        loadPhoto(pathToPictToLoad);
      }

    });

    viewHolder.mImageButton.setTag(pathToPhoto);
    viewHolder.mImageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String pathToRemove = (String) v.getTag();
        remove(pathToRemove);
      }
    });
  }

  private void loadPhoto(String pathToPict) {
    AlertDialog.Builder imageDialog = new AlertDialog.Builder(mContext);

    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.custom_fullimage_dialog,null);
    ImageView image = (ImageView) layout.findViewById(R.id.fullimage);

    if ((URLUtil.isValidUrl(pathToPict)) && (mContext != null)) {
      LOG.error("Glide URL image");
      Glide.with(mContext)
              .load(pathToPict)
              .into(image);
    } else {
      LOG.error("Not URL image");
      image.setImageDrawable(GraphicTools.getDrawable(mContext, pathToPict));
    }
    imageDialog.setView(layout);
    imageDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

      }
    });
    imageDialog.create();
    imageDialog.show();
  }

  @Override
  public int getItemCount() {
    return mLstpathToPictures.size();
  }

  /***************************************
   *
   *           USEFUL FUNCTIONS
   *
   ****************************************/
  public void add(String pathToPict, int pos) {
    // On an empty list any requested index becomes 0. On a non-empty list, pos must lie between 0
    // and the size, or the add throws.
    if (getItemCount() == 0) {
      pos = 0;
    }

    mLstpathToPictures.add(pos, pathToPict);
    notifyItemInserted(pos);
  }

  /**
   *  Removes the picture at the given position, if valid.
   *
   * @param pos position of the picture to remove
   */
  public void reallyRemove(int pos) {
    // Out-of-range positions are ignored without notice.
    if ((pos >= 0) && (pos < getItemCount())) {
      mLstpathToPictures.remove(pos);
      notifyItemRemoved(pos);
      // WARNING : fix for icons which are sometimes shifted oddly
      notifyItemChanged(getItemCount() - 1);

    }
  }
  /**
   *
   * WARNING: This method REALY remove pictures ONLY for If the activity who called this one return the wanted photos
   * WARNING: other case a (SHOULD BE) callBack to the activity who called this one to send wich pictures to remove
   *
   * @param pathToPictures
   */
  public void remove(String pathToPictures) {
    // indexOf returns the first match, so with duplicate paths only the first entry is affected.
    int pos = mLstpathToPictures.indexOf(pathToPictures);

    if ((pos >= 0) && (pos < getItemCount())) {
      // WARNING : ACTIVITY WILL CALL TO DELETE WHEN NECESSARY
      if (mNeedToReallyRemove) {
        mLstpathToPictures.remove(pos);
        notifyItemRemoved(pos);

        // WARNING : fix for icons which are sometimes shifted oddly
        notifyItemChanged(getItemCount() - 1);
      }
      if (parent != null) {
        // pos is the index the path had before removal; when mNeedToReallyRemove is true, that
        // entry is already gone.
        parent.onItemRemoved(pathToPictures, pos);
      }

    }
  }
  protected int getMaxSize() {
    return mMaxSize;
  }
}
