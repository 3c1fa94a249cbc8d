/*
 * Lists crew members by name and highlights the selected position with the theme highlight colour,
 * or light grey when the theme has none. All other rows are transparent. The list is held by
 * reference and swapped by changeData, which keeps the selected index. After new data, the same
 * index stays highlighted even if it now holds a different member. Both changeData and
 * setSelectedEquipierPosition redraw the list.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

public class EquipierAdapter extends BaseAdapter
{
    // debug mode ----------------------------------------------------------------------------------
    /** logger for this class */
    private Logger LOG = LoggerFactory.getLogger(EquipierAdapter.class);

    // members  ------------------------------------------------------------------------------------
    private Context mContext;
    private ArrayList<Equipier> mData;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int mSelectedEquipierPosition = -1;

    //----------------------------------------------------------------------------------------------
    public EquipierAdapter(Context iContext, ArrayList<Equipier> iLstEquipierDALobj)
    {
        mContext = iContext;
        mData = iLstEquipierDALobj;
    }

    //==============================================================================================
    // changeData()
    //==============================================================================================
    public void changeData(ArrayList<Equipier> iLstEquipierDALobj)
    {
        mData = iLstEquipierDALobj;
        // The selection is not reset here, unlike the circuit, contact and event adapters.
        notifyDataSetChanged();
    }

    //==============================================================================================
    // setSelectedEquipierPosition()
    //==============================================================================================
    public void setSelectedEquipierPosition(int iSelectedPosition)
    {
        try
        {
            mSelectedEquipierPosition = iSelectedPosition;
            // The redraw makes getView run again so the highlight moves to the new position.
            notifyDataSetChanged();
        }
        catch (Exception e)
        {
            LOG.error("Exception EquipierAdapter setSelectedEquipierPosition" +  e.getMessage());
        }
    }

    //==============================================================================================
    // OVERRIDE : BaseAdapter
    //==============================================================================================
    @Override
    public int getCount() {
        // The list is never checked for null, so a null list makes the widget's first getCount
        // call throw.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the crew member's own getID, cast to long.
        return (long) mData.get(i).getID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated only when no recycled view is given; text and background are
            // reset below on every call.
            view = lInflater.inflate(R.layout.lst_equipier_item, null);
        }

        Equipier lLstEquipierDataLObj = mData.get(i);

        // Nom du Equipier
        TextView lTextViewEquipierName = ((TextView) view.findViewById(R.id.textViewEquipierName));
        lTextViewEquipierName.setText(lLstEquipierDataLObj.getNom());

        TypedValue lTypedValue = new TypedValue();

        // Both branches set the background, so a recycled row never keeps the previous item's
        // highlight.
        if (mSelectedEquipierPosition == i)
        {
            // The theme's colorHighlightItemList takes priority over the light grey resource.
            if(mContext.getTheme().resolveAttribute(R.attr.colorHighlightItemList, lTypedValue, true)){
                view.setBackgroundColor(lTypedValue.data);
            }
            else {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
            }
        }
        else
        {
            view.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        return view;
    }
}
