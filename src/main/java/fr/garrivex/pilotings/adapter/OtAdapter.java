/*
 * Binds a list of OT records to mission rows in a ListView, showing each one's time, name and
 * state icon and, on PAV rounds, its distance from the current GPS fix. The state icons are built
 * once in the constructor, chosen by smartphone or tablet and by theme, and every row reuses them.
 * One position is the selection: getView highlights that row and, on a smartphone, opens a
 * ShowOtFragment inside it, which is tracked in listFragmentsInfoOt so removeFragmentsInfoOt can
 * drop older ones first. setSelectedOtPosition clears the highlight on every row recorded in
 * lastConvertViews before asking the list to redraw. The Context must be a MainActivity whenever a
 * fragment is shown or removed.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.ListOtFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.ShowOtFragment;

import java.util.ArrayList;

public class OtAdapter extends BaseAdapter {

    /**
     * Index of the highlighted row. It starts at 0, so the first OT is selected until told
     * otherwise, and -1 matches no row.
     */
    private int mSelectedOtPosition = 0;
    /**
     * When true, getView hides the hour, and mShowDistance then decides whether the distance line
     * is shown. Both flags stay false with the two-argument constructor.
     */
    private boolean mIsPavTournee = false;
    private boolean mShowDistance = false;
    /**
     * Holds every row view getView has returned since the last selection change, each one at most
     * once. setSelectedOtPosition makes them transparent and then empties the list.
     */
    private ArrayList<View> lastConvertViews = new ArrayList<>();

    /**
     * Holds the fragments committed into the selected row on a smartphone, so
     * removeFragmentsInfoOt can remove them all before a new one is shown.
     */
    private ArrayList<ShowOtFragment> listFragmentsInfoOt = new ArrayList<>();

    // Data
    private ArrayList<OT> mData;
    // Context
    private Context mContext;

    // Images for ot state (waiting, ...)
    private Drawable mDrawableCheckGrey;
    private Drawable mDrawableCheckBlue;
    private Drawable mDrawableCheckGreen;
    private Drawable mDrawableCheckRed;
    private Drawable mDrawablePause;
    private Drawable mDrawableCheckOrange;


    /**
     * Builds an adapter without the PAV distance, since mIsPavTournee and mShowDistance keep their
     * false defaults. On a smartphone with the piloting theme the icons are plain drawables;
     * otherwise each one is a tinted copy of a check or pause image, with pause tinted grey like
     * waiting.
     */
    public OtAdapter(Context pContext, ArrayList<OT> pData) {
        mContext = pContext;
        mData = pData;


        if (Global.getIsPilotingSmartphone()) {

            // Smartphone with config theme 1
            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                mDrawableCheckGrey = mContext.getResources().getDrawable(R.drawable.case_active);
                mDrawableCheckBlue = mContext.getResources().getDrawable(R.drawable.case_in_progress);
                mDrawableCheckGreen = mContext.getResources().getDrawable(R.drawable.case_valider);
                mDrawableCheckOrange = mContext.getResources().getDrawable(R.drawable.case_valider_avec_ano);
                mDrawableCheckRed = mContext.getResources().getDrawable(R.drawable.case_annuler);
                mDrawablePause = mContext.getResources().getDrawable(R.drawable.case_active);
            } else {
                // Smartphone with another theme => tinted icons
                mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.grey_piloting_dark, true);
                mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_blue, true);
                mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_green, true);
                mDrawableCheckOrange = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.dark_primary_amber, true);
                mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);
                mDrawablePause = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.round_pause_white_36, R.color.grey_piloting_dark, true);

            }
        } else {
            // Tablet
            mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.grey_piloting_dark, true);
            mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_blue, true);
            mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_green, true);
            mDrawableCheckOrange = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.dark_primary_amber, true);
            mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);
            mDrawablePause = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.round_pause_white_36, R.color.grey_piloting_dark, true);

        }
    }


    /**
     * The values of mIsPavTournee and mShowDistance define if the distance to the BAV
     * has to be shown or not.
     * In the latter case, the TextViewDistance is hidden
     */
    public OtAdapter(Context pContext, ArrayList<OT> pData, boolean pIsPavTournee, boolean pShowDistance) {
        // Picks the icons exactly as the two-argument constructor does; only the two display flags
        // differ.
        mContext = pContext;
        mData = pData;
        mIsPavTournee = pIsPavTournee;
        mShowDistance = pShowDistance;

        if (Global.getIsPilotingSmartphone()) {

            // Smartphone with config theme 1
            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                mDrawableCheckGrey = mContext.getResources().getDrawable(R.drawable.case_active);
                mDrawableCheckBlue = mContext.getResources().getDrawable(R.drawable.case_in_progress);
                mDrawableCheckGreen = mContext.getResources().getDrawable(R.drawable.case_valider);
                mDrawableCheckOrange = mContext.getResources().getDrawable(R.drawable.case_valider_avec_ano);
                mDrawableCheckRed = mContext.getResources().getDrawable(R.drawable.case_annuler);
                mDrawablePause = mContext.getResources().getDrawable(R.drawable.case_active);
            } else {
                // Smartphone with another theme => tinted icons
                mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.grey_piloting_dark, true);
                mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_blue, true);
                mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_green, true);
                mDrawableCheckOrange = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.dark_primary_amber, true);
                mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);
                mDrawablePause = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.round_pause_white_36, R.color.grey_piloting_dark, true);
            }
        } else {

            // Tablet
            mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.grey_piloting_dark, true);
            mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_blue, true);
            mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_green, true);
            mDrawableCheckOrange = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.dark_primary_amber, true);
            mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);
            mDrawablePause = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.round_pause_white_36, R.color.grey_piloting_dark, true);

        }
    }


    /**
     * Swaps in a new list and redraws. On a smartphone the selection drops to -1, so no row is
     * highlighted or opens its detail fragment. On a tablet the old index is kept and may now
     * point at a different OT.
     */
    public void changeData(ArrayList<OT> pData) {
        mData = pData;
        if (Global.getIsPilotingSmartphone()) {
            mSelectedOtPosition = -1;
        }
        notifyDataSetChanged();
    }


    /**
     * getView only paints a background on the rows it binds, so the recorded rows are made
     * transparent first. After the redraw, only the new position is highlighted.
     */
    public void setSelectedOtPosition(int position) {
        // Reset the background of the previously displayed rows
        if (this.lastConvertViews != null && !this.lastConvertViews.isEmpty()) {
            for (View v : this.lastConvertViews) {
                v.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            this.lastConvertViews.clear();
        }
        mSelectedOtPosition = position;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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
     * Inflates a row only when none is recycled, caching its child views in an OtItemViewHolder
     * stored as the row's tag. A recycled row brings back its own holder, so each value below must
     * be set on every call or the previous OT's content stays visible.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OtItemViewHolder viewHolder = new OtItemViewHolder();
        View row = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The smartphone layout is different, and it is the only one whose linearLayoutInfoOT
            // is looked up below.
            if (Global.getIsPilotingSmartphone()) {
                row = inflater.inflate(R.layout.lst_mission_item_smart, null);
            } else {
                row = inflater.inflate(R.layout.lst_mission_item, null);
            }

            viewHolder.ivState = (ImageView) row.findViewById(R.id.imageViewMissionState);
            viewHolder.tvDH = (TextView) row.findViewById(R.id.textViewMissionHour);
            viewHolder.tvContent = (TextView) row.findViewById(R.id.textViewMissionName);
            viewHolder.linearLayoutMissionState = (LinearLayout)row.findViewById(R.id.linearLayoutOTState);
            viewHolder.textViewDistance = (TextView) row.findViewById(R.id.textViewDistance);
            viewHolder.numberTextView = (TextView) row.findViewById(R.id.numberTextView);

            //Background for Piloting Pav
            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                // With the piloting theme the state column gets this bitmap repeated horizontally.
                // It does not depend on the OT, so it is set once per inflated row.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.background_list_mission);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setTileModeX(Shader.TileMode.REPEAT);
                viewHolder.linearLayoutMissionState.setBackground(drawable);
            }

            if (Global.getIsPilotingSmartphone()) {
                viewHolder.linearLayoutInfoOT = (LinearLayout) row.findViewById(R.id.linearLayoutInfoOT);
            }

            row.setTag(viewHolder);
        } else {
            viewHolder = (OtItemViewHolder) row.getTag();
        }

        OT ot = mData.get(position);

        // Time
        final String time = ot.getHeureL();
        viewHolder.tvDH.setText(time);

        // On a smartphone, a time longer than five characters loses its last three, e.g.
        // "08:30:00" becomes "08:30". Shorter strings are shown unchanged.
        if (Global.getIsPilotingSmartphone()) {
            if (time.length() > 5) {
                viewHolder.tvDH.setText(time.substring(0, time.length() - 3));
            }
        }

        // Content
        viewHolder.tvContent.setText(ot.getNom());

        // On piloting devices the badge shows the OT's ordre minus one, e.g. ordre 3 shows "2".
        // The badge is green for the selected row and blue for the others.
        if(Global.isPilotingDevice()){
            viewHolder.numberTextView.setVisibility(View.VISIBLE);
            viewHolder.numberTextView.setText(String.valueOf(ot.getOrdre() - 1));
            if(mSelectedOtPosition == position){
                viewHolder.numberTextView.setBackgroundColor(Color.GREEN);
            }else{
                viewHolder.numberTextView.setBackgroundColor(Color.BLUE);
            }
        }

        // Distance to BAV
        if(mIsPavTournee) {
            // PAV rounds show the distance in place of the hour.
            viewHolder.tvDH.setVisibility(View.GONE);
            if (mShowDistance) {
                viewHolder.textViewDistance.setVisibility(View.VISIBLE);
                float fDistAbs = 0;

                String distance = "";
                String unit = "";
                String strVal = "";
                // getDistanceToBav returns metres, or 0 when no usable position exists.
                fDistAbs = getDistanceToBav(ot.getX(), ot.getY());

                // Zero means no distance and is shown as "---". From 1000 m up, the value is
                // converted to km: 1534 m gives "Distance : 1.5 Km", while 820 m gives "Distance :
                // 820.0 m".
                if (fDistAbs > 0) {

                    if (fDistAbs >= 1000) {// Km
                        fDistAbs = fDistAbs / 1000;
                        unit = "Km";
                    } else {// m
                        unit = "m";
                    }
                    // Formats with one decimal in the default locale, so the separator may be a
                    // comma.
                    strVal = String.format("%.01f", fDistAbs);

                    distance = "Distance : " + strVal + " " + unit;

                } else {
                    distance = "---";
                }

                viewHolder.textViewDistance.setText(distance);
            } else {
                viewHolder.textViewDistance.setVisibility(View.GONE);
            }
        }

        // Any state with no branch below falls back to the blue in-progress icon.
        if (ot.getState() == 0) {
            // Mission en attente de traitement
            viewHolder.ivState.setImageDrawable(mDrawableCheckGrey);
        } else if (ot.getState() == 1) {
            // Mission en cours
            viewHolder.ivState.setImageDrawable(mDrawableCheckBlue);
        } else if (ot.getState() == 2) {
            // Mission validé
            viewHolder.ivState.setImageDrawable(mDrawableCheckGreen);
        }else if (ot.getState() == 7) {
            // Mission validé avec Ano
            viewHolder.ivState.setImageDrawable(mDrawableCheckOrange);
        } else if (ot.getState() == 3) {
            // Mission annulé
            viewHolder.ivState.setImageDrawable(mDrawableCheckRed);
        }else if (ot.getState() == 10) {
            // Mission en pause
            viewHolder.ivState.setImageDrawable(mDrawablePause);
        } else {
            viewHolder.ivState.setImageDrawable(mDrawableCheckBlue);
        }

        // The selected row's colours depend on the theme. In the ALRALIO theme its text turns
        // white, and the unselected branch turns it back to black because the same row view may be
        // reused for another OT.
        if (mSelectedOtPosition == position) {

            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO){
                row.setBackgroundColor(mContext.getResources().getColor(R.color.blue_citipav_primary));

                viewHolder.tvDH.setTextColor(Color.WHITE);
                viewHolder.tvContent.setTextColor(Color.WHITE);
                viewHolder.textViewDistance.setTextColor(Color.WHITE);

            }else{
                row.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));

            }

            if (Global.getIsPilotingSmartphone()) {
                // Each time getView draws the selected row on a smartphone, it creates a new
                // fragment and a new container, which replaces the row's previous one.
                final ShowOtFragment showOtFragment = new ShowOtFragment();
                showOtFragment.setOt(ot);

                viewHolder.linearLayoutInfoOT.setVisibility(View.VISIBLE);

                // The container is created on each bind, so the fragment always has a host inside
                // this row.
                final FrameLayout frameLayout = new FrameLayout(mContext);
                frameLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                // Adding 1 to the position keeps the id non-zero for row 0, since replace needs a
                // non-zero container id. The fragment manager finds the container by this id in
                // the view hierarchy.
                frameLayout.setId(position + 1);

                // Removing the old children first leaves exactly one container in the row.
                viewHolder.linearLayoutInfoOT.removeAllViews();
                viewHolder.linearLayoutInfoOT.addView(frameLayout);

                viewHolder.linearLayoutInfoOT.setVisibility(View.VISIBLE);

                // Older info fragments are removed before this one is committed and recorded, so
                // afterwards listFragmentsInfoOt holds only this one. The Context is cast to
                // MainActivity to reach its fragment manager.
                if (viewHolder.linearLayoutInfoOT != null) {

                    //Remove other fragments Otinfo
                    removeFragmentsInfoOt();

                    //Replace fragment with OT Info
                    ((MainActivity) mContext).getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.down_from_top, R.anim.down_from_top)
                            .replace(frameLayout.getId(), showOtFragment, showOtFragment.getTagForManager()).commit();
                    listFragmentsInfoOt.add(showOtFragment);

                }

                //Scroll the list to the selected Ot
                ListOtFragment listOtFragment = new ListOtFragment();
                // Scrolls the list so the selected row sits at the top, with no offset, over 500
                // ms.
                listOtFragment.mListViewOt.smoothScrollToPositionFromTop(position, 0 , 500);
            }
        } else {


            // When getThemeID is 1, unselected rows are transparent whatever the config theme.
            // Otherwise ALRALIO rows are transparent with black text and rows in other themes are
            // white.
            if (DeviceConfigHelper.getInstance().getThemeID() == 1) {
                row.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            } else {
                if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    row.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

                    viewHolder.tvDH.setTextColor(Color.BLACK);
                    viewHolder.tvContent.setTextColor(Color.BLACK);
                    viewHolder.textViewDistance.setTextColor(Color.BLACK);
                } else {
                    row.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
                }

            }

            if (Global.getIsPilotingSmartphone()) {
                // Hides the detail area, so a recycled row that was selected before shows no old
                // fragment container.
                viewHolder.linearLayoutInfoOT.setVisibility(View.GONE);
            }

        }
        // Each row is kept once, until setSelectedOtPosition clears the list.
        if (!this.lastConvertViews.contains(row)) {
            this.lastConvertViews.add(row);
        }

        return row;
    }

    /**
     * Calls onBackPressed on each tracked fragment, then removes it with commitAllowingStateLoss
     * so the removal still goes through after the activity has saved its state. Null entries are
     * skipped, and the list is emptied afterwards.
     */
    public void removeFragmentsInfoOt() {
        for (ShowOtFragment showOtFragment : listFragmentsInfoOt) {
            if (showOtFragment != null) {
                showOtFragment.onBackPressed();
                ((MainActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .remove(showOtFragment)
                        .commitAllowingStateLoss();
            }
        }

        //Reset listFragmentsInfoOt
        listFragmentsInfoOt.clear();
    }


    /**
     * Calculation of the distance between the GPS position and the position
     * of the messaging point (the MP position must have been previously recorded in the database)
     *
     * @return distance (en mètre) entre position du gps et la balise (dont les coordonnées ont été enregsitrées précédemment dans la base)
     */
    private float getDistanceToBav(final double X, final double Y) {
        // X and Y are passed to Location.distanceBetween as the start latitude and longitude, with
        // the GPS fix as the end point; results[0] holds the distance in metres. The result stays
        // 0 when the fix is invalid, when either GPS coordinate is 0 or when X is 0, and getView
        // shows that as "---".
        float fCouvMax = 0;
        float[] fDistAbs = new float[3];

        if (Gps.getInstance().isPositionValid()) {
            if (Gps.getInstance().getX() != 0  && Gps.getInstance().getY() != 0 && X != 0 ) {
                Location.distanceBetween(X, Y, Gps.getInstance().getX(), Gps.getInstance().getY(), fDistAbs);

                if (fDistAbs[0] >= 0) {
                    fCouvMax = fDistAbs[0];
                }
            }
        }

        return fCouvMax;

    }

    /**
     * Holds one row's child views, so getView looks them up only when the row is inflated.
     * linearLayoutInfoOT is set only on smartphones.
     */
    public class OtItemViewHolder {
        TextView tvDH;
        TextView tvContent;
        TextView textViewDistance;
        TextView numberTextView;
        ImageView ivState;
        LinearLayout linearLayoutInfoOT;
        LinearLayout linearLayoutMissionState;
    }

}
