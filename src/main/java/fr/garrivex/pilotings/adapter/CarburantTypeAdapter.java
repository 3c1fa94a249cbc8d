/*
 * Supplies fuel types to an Android list or spinner widget, showing each entry's label in the
 * platform's single-line spinner row with larger blue text. The list passed in is kept by
 * reference. changeData swaps that list and asks the attached widget to redraw, and the
 * BaseAdapter methods index straight into the current list. Any error while building a row is
 * logged and rethrown, wrapped with the row position.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.CarburantType;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

public class CarburantTypeAdapter extends BaseAdapter
{
    // debug mode ----------------------------------------------------------------------------------
    /** logger for this class */
    private Logger LOG = LoggerFactory.getLogger(CarburantTypeAdapter.class);

    // members  ------------------------------------------------------------------------------------
    private Context mContext;
    /**
     * Held by reference, not copied, and never checked for null, so a null list makes getCount and
     * every lookup throw.
     */
    private ArrayList<CarburantType> mData;
    private int mSelectedCarburantPosition = -1;

    //----------------------------------------------------------------------------------------------
    public CarburantTypeAdapter(Context iContext, ArrayList<CarburantType> iLstCarbCarbExutDALobj)
    {
        mContext = iContext;
        mData = iLstCarbCarbExutDALobj;
    }

    //==============================================================================================
    // changeData()
    //==============================================================================================
    public void changeData(ArrayList<CarburantType> iLstCarbCarbExutDALobj)
    {
        try
        {
            mData = iLstCarbCarbExutDALobj;
            // notifyDataSetChanged makes the attached widget call getCount and getView again
            // against the new list.
            notifyDataSetChanged();
        }
        catch (Exception e)
        {
            LOG.error("Exception CarburantTypeAdapter changeData" +  e.getMessage());
        }
    }

    //==============================================================================================
    // OVERRIDE : BaseAdapter
    //==============================================================================================
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the fuel type's own identifier, so ids stay stable across changeData as
        // long as the identifiers do.
        return mData.get(i).getCarburantID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;

        try
        {
            // Only a fresh row is inflated, because a recycled one already holds the layout; text,
            // size and colour are then set on every call so nothing is left over from the item
            // previously shown in that view.
            if (view == null)
            {
                LayoutInflater lLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the layout's root layout attributes are not applied against
                // the list.
                vi = lLayoutInflater.inflate(android.R.layout.simple_spinner_item, null);

            }

            CarburantType   lCarbCarbExutDALobj = mData.get(i);

            // Libellé du type de carburant
            TextView lTextViewNomCarbExut  = ((TextView) vi.findViewById(android.R.id.text1));
            lTextViewNomCarbExut.setText(lCarbCarbExutDALobj.getLibelle());
            //Taille de la police + couleur
            lTextViewNomCarbExut.setTextSize(20);

            lTextViewNomCarbExut.setTextColor(mContext.getResources().getColor(R.color.blue_alralio_primary));
        }
        catch (Exception e)
        {
            LOG.error("Exception CarburantType getView" + e.getMessage());

            // Any exception is logged and then thrown again, with its cause, to the caller.
            throw new RuntimeException("Exception CarburantType getView at position " + i, e);
        }


        // On success vi is either the recycled view or the newly inflated one, never null.
        return vi;
    }
}
