/*
 * Binds OT records to rows of a single GDM mission layout, showing each one's time, name and state
 * icon. The icons are made once in the constructor from mission drawables, two of them tinted, and
 * every row reuses them. The selected position marks its row through setActivated on the item
 * container and gives it white text, while every other row gets black text. setSelectedOtPosition
 * and changeData only update state and ask the list to redraw.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class OtGdmAdapter extends BaseAdapter {

    /**
     * Index of the activated row. It is 0 by default and becomes -1 after changeData on a
     * smartphone, so no row is activated.
     */
    private int mSelectedOtPosition = 0;

    // Context
    private Context mContext;
    // Data
    private ArrayList<OT> mData;

    // Images for ot state (waiting, ...)
    private Drawable mDrawableCheckGrey;
    private Drawable mDrawableCheckBlue;
    private Drawable mDrawableCheckGreen;
    private Drawable mDrawableCheckRed;
    private Drawable mDrawablePause;
    private Drawable mDrawableCheckOrange;


    /**
     * The waiting, in-progress and anomaly icons all come from the waiting drawable: grey-tinted,
     * untinted and orange-tinted respectively.
     */
    public OtGdmAdapter(Context pContext, ArrayList<OT> pData) {
        mContext = pContext;
        mData = pData;


        mDrawableCheckGrey =  LibUtils.getTintedDrawable(mContext.getResources(), R.drawable.ic_mission_waiting, R.color.darkGrey, true);
        mDrawableCheckBlue =  mContext.getResources().getDrawable(R.drawable.ic_mission_waiting);
        mDrawableCheckGreen = mContext.getResources().getDrawable(R.drawable.ic_mission_done);
        mDrawableCheckRed = mContext.getResources().getDrawable(R.drawable.ic_mission_canceled);
        mDrawablePause = mContext.getResources().getDrawable(R.drawable.ic_mission_pause);
        mDrawableCheckOrange = LibUtils.getTintedDrawable(mContext.getResources(), R.drawable.ic_mission_waiting, android.R.color.holo_orange_dark, true);

    }



    /**
     * Replaces the list and redraws. On a smartphone the selection is cleared to -1; elsewhere the
     * old index stays and may now match another OT.
     */
    public void changeData(ArrayList<OT> pData) {
        mData = pData;
        if (Global.getIsPilotingSmartphone()) {
            mSelectedOtPosition = -1;
        }
        notifyDataSetChanged();
    }


    public void setSelectedOtPosition(int position) {
        mSelectedOtPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    /**
     * Child views are looked up once per inflated row and kept in its tag. Recycled rows reuse
     * them, so each bind below resets the text, visibility, icon, activation and colours.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OtItemViewHolder viewHolder = new OtItemViewHolder();
        View row = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.lst_mission_item_gdm, null);
            viewHolder.ivState = (ImageView) row.findViewById(R.id.imageViewMissionState);
            viewHolder.tvDH = (TextView) row.findViewById(R.id.textViewMissionHour);
            viewHolder.tvContent = (TextView) row.findViewById(R.id.textViewMissionName);
            viewHolder.linearLayoutMissionState = (LinearLayout) row.findViewById(R.id.linearLayoutOTState);
            viewHolder.textViewDistance = (TextView) row.findViewById(R.id.textViewDistance);
            viewHolder.itemContainer = (ViewGroup)row.findViewById(R.id.itemContainer);

            //Background for Piloting Pav
            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                // With the piloting theme only, tiles the bitmap horizontally behind the state
                // column, once per inflated row.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.background_list_mission);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setTileModeX(Shader.TileMode.REPEAT);
                viewHolder.linearLayoutMissionState.setBackground(drawable);
            }
            row.setTag(viewHolder);
        } else {
            viewHolder = (OtItemViewHolder) row.getTag();
        }

        OT ot = mData.get(position);

        // Time
        final String time = ot.getHeureL();
        viewHolder.tvDH.setText(time);
        // A null or empty time hides the hour view. Any other time shows it, which also restores a
        // recycled row that had hidden it.
        viewHolder.tvDH.setVisibility(time != null && !time.isEmpty() ? View.VISIBLE :View.GONE);

        // Content
        viewHolder.tvContent.setText(ot.getNom());

        // Any state not listed falls back to the same icon as state 1.
        switch (ot.getState()){
            case 0 :viewHolder.ivState.setImageDrawable(mDrawableCheckGrey);
                break;
            case 1 : viewHolder.ivState.setImageDrawable(mDrawableCheckBlue);
                break;
            case 2 : viewHolder.ivState.setImageDrawable(mDrawableCheckGreen);
                break;
            case 3 : viewHolder.ivState.setImageDrawable(mDrawableCheckRed);
                break;
            case 7 : viewHolder.ivState.setImageDrawable(mDrawableCheckOrange);
                break;
            case 10 : viewHolder.ivState.setImageDrawable(mDrawablePause);
                break;
            default : viewHolder.ivState.setImageDrawable(mDrawableCheckBlue);
        }

        // Activation is set on every bind, whether true or false, so a reused row never keeps an
        // earlier selection.
        boolean isActivated = mSelectedOtPosition == position;
        viewHolder.itemContainer.setActivated(isActivated);
        if(isActivated){
            viewHolder.tvDH.setTextColor(Color.WHITE);
            viewHolder.tvContent.setTextColor(Color.WHITE);
            viewHolder.textViewDistance.setTextColor(Color.WHITE);
        }else{
            viewHolder.tvDH.setTextColor(Color.BLACK);
            viewHolder.tvContent.setTextColor(Color.BLACK);
            viewHolder.textViewDistance.setTextColor(Color.BLACK);
        }

        return row;
    }


    /**
     * Holds the child views of one row, cached in the row's tag.
     */
    public class OtItemViewHolder {
        TextView tvDH;
        TextView tvContent;
        TextView textViewDistance;
        ImageView ivState;
        LinearLayout linearLayoutMissionState;
        ViewGroup itemContainer;
     }
}
