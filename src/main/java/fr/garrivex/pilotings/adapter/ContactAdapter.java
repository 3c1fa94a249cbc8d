/*
 * Shows contacts by name in bold. The selected position is marked with the theme highlight colour,
 * and other rows get the theme's clear background colour, each with a fixed fallback colour when
 * the theme lacks the attribute. The list is held by reference. changeData swaps it and clears the
 * selection, setSelectedContactPosition moves the highlight, and both redraw. getCount treats a
 * null list as empty, while the lookup methods index the list directly.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter
{
    // members  ------------------------------------------------------------------------------------
    private Context mContext;
    private ArrayList<Contact> mData;
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    private int mSelectedContactPosition = -1;

    //----------------------------------------------------------------------------------------------
    public ContactAdapter(Context iContext, ArrayList<Contact> iLstContactDataLObj)
    {
        mContext = iContext;
        mData = iLstContactDataLObj;
    }

    //==============================================================================================
    // changeData()
    //==============================================================================================
    public void changeData(ArrayList<Contact> iLstContactDataLObj)
    {
        mData = iLstContactDataLObj;
        // Cleared because the old index could be out of range, or point at a different contact, in
        // the new list.
        mSelectedContactPosition = -1;
        notifyDataSetChanged();
    }

    //==============================================================================================
    // setSelectedContactPosition()
    //==============================================================================================
    public void setSelectedContactPosition(int iSelectedPosition)
    {
        mSelectedContactPosition = iSelectedPosition;
        // The redraw makes getView run again so the old and new rows swap backgrounds.
        notifyDataSetChanged();
    }

    //==============================================================================================
    // OVERRIDE : BaseAdapter
    //==============================================================================================
    @Override
    public int getCount() {
        int lResult = 0;

        // A null list gives zero rows, so the widget never calls getView on it.
        if(mData != null){
            lResult = mData.size();
        }

        return lResult;
    }

    @Override
    public Object getItem(int i)
    {
        // No null or bounds check, so callers must keep positions below getCount.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) mData.get(i).getID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
        {
            LayoutInflater lLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = lLayoutInflater.inflate(R.layout.lst_contact_item, null);
        }

        Contact lContactDALobj = mData.get(i);

        // Nom du contact
        TextView lTextViewContactName = ((TextView) view.findViewById(R.id.textViewContactName));
        lTextViewContactName.setText(lContactDALobj.getName());
        // A null typeface with BOLD keeps the default font family and only applies the bold style,
        // on every call, so recycled rows stay bold.
        lTextViewContactName.setTypeface(null, Typeface.BOLD);

        if (mSelectedContactPosition == i)
        {
            TypedValue lTypedValue = new TypedValue();
            // The theme's colorHighlightItemList wins; grey_piloting_light is used only when it is
            // not defined.
            if(mContext.getTheme().resolveAttribute(R.attr.colorHighlightItemList, lTypedValue, true)){
                view.setBackgroundColor(lTypedValue.data);
            }
            else {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
            }

        }
        else
        {
            TypedValue lTypedValue = new TypedValue();
            // Unselected rows get colorBackgroundClear, or white as a fallback, instead of the
            // transparent background other list adapters use.
            if(mContext.getTheme().resolveAttribute(R.attr.colorBackgroundClear, lTypedValue, true))
            {
                view.setBackgroundColor(lTypedValue.data);
            }
            else
            {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }

        return view;
    }
}
