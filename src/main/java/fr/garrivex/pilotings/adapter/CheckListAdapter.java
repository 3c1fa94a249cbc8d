/*
 * Displays checklist elements as rows with a label and a state icon. An element marked OK gets a
 * green tick, one marked not OK gets a red tick, and any other element gets a waiting icon, with
 * the label coloured to match. The three tinted icons are built once in the constructor and shared
 * by all rows. The position set through setSelectedElementPosition gets a highlight background
 * from the theme. changeData and setSelectedElementPosition both trigger a redraw, and rows are
 * recycled through a view holder kept in each view's tag.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

public class CheckListAdapter extends BaseAdapter
{
    // debug mode ----------------------------------------------------------------------------------
    /** logger for this class */
    private Logger LOG = LoggerFactory.getLogger(CheckListAdapter.class);

    // members --------------------------------------------------------------------------------------
    private Context mContext;
    /**
     * May be null. getCount then reports zero rows, but getItem, getItemId and getView index the
     * list directly and expect it to exist.
     */
    private ArrayList<CheckListElement> mChklstElement;
    /**
     * These Drawable instances are set on every row, so a colour filter changed on one of them
     * shows on all rows that use it.
     */
    private Drawable mDrawableCheckWait;
    private Drawable mDrawableCheckGreen;
    private Drawable mDrawableCheckRed;
    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int mSelectedElementPosition = -1;

    //==============================================================================================
    // constructor
    //==============================================================================================
    public CheckListAdapter(Context iContext, ArrayList<CheckListElement> iCheckListElement)
    {
        super();
        mContext = iContext;
        mChklstElement = iCheckListElement;

        // load state icons
        mDrawableCheckWait = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_assignment_black_36dp, R.color.black, true);
        // The green and red icons come from the same image and differ only in tint colour.
        mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_green, true);
        mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);

        TypedValue lTypedValue = new TypedValue();
        // When the theme defines colorTextDefault, the waiting icon is retinted with that colour
        // on top of the black tint above. Otherwise it stays black.
        if(mContext.getTheme().resolveAttribute(R.attr.colorTextDefault, lTypedValue, true)){
            mDrawableCheckWait.setColorFilter( lTypedValue.data, PorterDuff.Mode.SRC_ATOP);
        }
    }

    //==============================================================================================
    // changeData()
    //==============================================================================================
    public void changeData(ArrayList<CheckListElement> iCheckListElement)
    {
        // Unlike setSelectedElementPosition, this keeps the current selection, so the same index
        // stays highlighted in the new list.
        mChklstElement = iCheckListElement;
        notifyDataSetChanged();
    }

    //==============================================================================================
    // setSelectedElementPosition()
    //==============================================================================================
    public void setSelectedElementPosition(int iSelectedPosition)
    {
        try
        {
            mSelectedElementPosition = iSelectedPosition;
            // The redraw is needed so the old row loses the highlight and the new row gains it.
            notifyDataSetChanged();
        }
        catch (Exception e)
        {
            LOG.error("Exception CheckListAdapter setSelectedElementPosition :" + e.getMessage());
        }
    }

    //==============================================================================================
    // getCount()
    //==============================================================================================
    @Override
    public int getCount()
    {
        int lResult = 0;

        // A null list counts as empty rather than throwing.
        if(mChklstElement != null){
            lResult = mChklstElement.size();
        }

        return lResult;
    }

    //==============================================================================================
    // getItem()
    //==============================================================================================
    @Override
    public Object getItem(int position)
    {
        Object lResult = null;

        // get CheckListElement from array list
        lResult = mChklstElement.get(position);

        // No bounds check is made, so a position outside the list throws from get.
        return lResult;
    }

    //==============================================================================================
    // getItemId()
    //==============================================================================================
    @Override
    public long getItemId(int position)
    {
        long lResult = -1;

        // get element id from array list
        if (position < mChklstElement.size())
        {
            // A position at or past the end returns -1 instead of throwing, but a negative
            // position still reaches get and throws.
            lResult = mChklstElement.get(position).getIDElement();
        }


        return lResult;
    }

    //==============================================================================================
    // getView()
    //==============================================================================================
    @Override
    public View getView(int iPosition, View iVueATransformer, ViewGroup parent)
    {
        View localView = null;

        try
        {
            // little openning to improve performance
           ChecklistItemViewHolder lViewHolder = new ChecklistItemViewHolder();

            // On récupére les éléments qui vont être utilisées pour affichage
            if (iVueATransformer == null)
            {
                // The holder created just above is kept only for a newly inflated row; a recycled
                // row replaces it with the holder stored in its tag.
                LayoutInflater lLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                iVueATransformer = lLayoutInflater.inflate(R.layout.lst_chklst_element_item, null);

                // Mémorisation des views enfant
                lViewHolder.tvContent = ((TextView) iVueATransformer.findViewById(R.id.textViewLibelleElement));
                lViewHolder.imgStatutElm = ((ImageView) iVueATransformer.findViewById(R.id.imageViewElementState));

                // Storing the holder in the tag lets later calls for this view skip the
                // findViewById lookups.
                iVueATransformer.setTag(lViewHolder);
            }
            else
            {
                // Relies on every recycled view having been inflated by this adapter, with a
                // holder set in its tag.
                lViewHolder = (ChecklistItemViewHolder) iVueATransformer.getTag();
            }

            // CheckListElement object
            CheckListElement lChklstElement = mChklstElement.get(iPosition);

            // set data
            lViewHolder.tvContent.setText(lChklstElement.getLibelle());

            // background by default
            iVueATransformer.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

            // OK is tested first, so an element flagged both OK and not OK shows the green tick.
            if (lChklstElement.isElementOk())
            {
                // afficher la coche verte
                lViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.green_citipav));
                lViewHolder.imgStatutElm.setImageDrawable(mDrawableCheckGreen);
            }
            else
            {
                if (lChklstElement.isElementNOk())
                {
                    // afficher la coche rouge
                    lViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.red_normal_flat_alralio));
                    lViewHolder.imgStatutElm.setImageDrawable(mDrawableCheckRed);
                }
                else // En attente de réponse, affichage liste (note)
                {
                    // icône d'attente
                    lViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
                    lViewHolder.imgStatutElm.setImageDrawable(mDrawableCheckWait);
                }
            }

            // The background was reset to transparent just above, so a recycled row that was
            // highlighted before loses the highlight unless it is the selected one.
            if (mSelectedElementPosition == iPosition)
            {
                TypedValue lTypedValue = new TypedValue();
                // The theme's colorHighlightItemList wins; the fixed light grey is used only when
                // the theme does not define it.
                if(mContext.getTheme().resolveAttribute(R.attr.colorHighlightItemList, lTypedValue, true)){
                    iVueATransformer.setBackgroundColor(lTypedValue.data);
                }
                else {
                    iVueATransformer.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
                }
            }

            localView = iVueATransformer;
        }
        catch (Exception e)
        {
            // Logged with the platform logger rather than the class logger, then rethrown with the
            // position, so the widget drawing the list sees the failure.
            Log.e("CheckListAdapter", "getView: checklistadapter error :" + e.getMessage(), e);

            throw new RuntimeException("CheckListAdapter getView failed at position " + iPosition, e);
        }

        return localView;
    }

    /**
     * Inner, non-static class, so each holder also keeps a reference to its adapter. Its two
     * fields are filled once when a row is inflated.
     */
    public class ChecklistItemViewHolder {
        TextView tvContent;
        ImageView imgStatutElm;
    }
}
