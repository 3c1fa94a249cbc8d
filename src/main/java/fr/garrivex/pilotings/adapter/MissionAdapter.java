/*
 * Feeds a ListView of missions: each row shows the mission's start day and hour, its label and an
 * icon chosen by its status, and the row at the selected position is highlighted. Missions sit in
 * a map keyed by row position, which the list constructor, the list form of changeData and the
 * filter all fill from 0 upward. setSelectedTourneePosition stores a selection and forces a
 * redraw, and getView then highlights that row and, when Global.getIsPilotingSmartphone() is true,
 * opens a details fragment under it. Views and holders from earlier getView calls are kept so
 * their highlight can be undone. The filter swaps the map for one that keeps missions dated today
 * or later, plus older ones with status 0 or 1.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.fragment.tournee._0_select.LstMissionFragment;
import fr.garrivex.pilotings.fragment.tournee._0_select.ShowMissionFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Adapter for the mission list.
 */
public class MissionAdapter extends BaseAdapter implements Filterable {

    private final RecyclerView.LayoutParams MATCH_PARENT = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    private final RecyclerView.LayoutParams WRAP_CONTENT = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);

    /** The callback used by an MissionAdapter to notify its creator about events. */
    public interface MissionAdapterCallback {

        /**
         * Called once on each registered callback by the adapter's own MissionFiltered method.
         */
        void MissionFiltered();

    }

    /**
     * Callbacks registered through addOneParent, notified in insertion order.
     */
    private ArrayList<MissionAdapterCallback> mParents = new ArrayList<>();

    private Context mContext;

    private Drawable mDrawableCheckGrey;
    private Drawable mDrawableCheckBlue;
    private Drawable mDrawableCheckGreen;
    private Drawable mDrawableCheckRed;
    private Drawable mDrawablePause;
    private Drawable mDrawableCheckWhite;
    /**
     * Keys are row positions; getCount, getItem and getView assume they run from 0 to size minus
     * one with no gaps.
     */
    private HashMap<Integer, Mission> mData;

    /**
     * Position of the highlighted row; -1 means none, since getView compares it with positions
     * that are 0 or more.
     */
    private int mSelectedTourneePosition = -1;
    /**
     * Views returned by earlier getView calls; getView clears it on each call and then adds the
     * view it returns, so it holds at most the last one.
     */
    private ArrayList<View> lastConvertViews = new ArrayList<>();
    /**
     * Holders of rows highlighted under the ALRALIO config theme, kept so
     * setSelectedTourneePosition can restore their text colour.
     */
    private ArrayList<MissionItemViewHolder> lastHolders = new ArrayList<>();

    /**
     * Detail fragments attached under selected rows, removed as a group by
     * removeFragmentsInfoMission.
     */
    private ArrayList<FragmentAdapter> listFragmentsInfoMission = new ArrayList<>();

    /**
     * Copies the list into the map with keys 0, 1, 2 … in list order, so a list of three missions
     * gives keys 0 to 2, then loads the status icons for the current theme.
     */
    public MissionAdapter(Context context, ArrayList<Mission> data) {
        this.mContext = context;
        if (this.mData != null) {
            this.mData.clear();
        } else {
            this.mData = new HashMap<Integer, Mission>();
        }
        int index = 0;
        for (Mission mission : data) {
            this.mData.put(index, mission);
            index++;
        }
        // The icon set follows the app icon and name theme: PILOTING_M uses plain drawables,
        // PILOTING on a smartphone uses the pil_ drawables, and the two other branches tint the
        // same mipmap icons with different colours.
        if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            mDrawableCheckGrey = mContext.getResources().getDrawable(R.drawable.tourneeencours);
            mDrawableCheckBlue = mContext.getResources().getDrawable(R.drawable.tourneecommencee);
            mDrawableCheckGreen = mContext.getResources().getDrawable(R.drawable.tourneeterminee);
            mDrawableCheckRed = mContext.getResources().getDrawable(R.drawable.tourneeannulee);
            mDrawablePause = mContext.getResources().getDrawable(R.drawable.tourneeencours);
        } else {
            if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING
                    && Global.getIsPilotingSmartphone()) {
                mDrawableCheckGrey = mContext.getResources().getDrawable(R.drawable.pil_tourneeencours);
                mDrawableCheckBlue = mContext.getResources().getDrawable(R.drawable.pil_tourneecommencee);
                mDrawableCheckGreen = mContext.getResources().getDrawable(R.drawable.pil_tourneeterminee);
                mDrawableCheckRed = mContext.getResources().getDrawable(R.drawable.pil_tourneeannulee);
                mDrawablePause = mContext.getResources().getDrawable(R.drawable.pil_tourneeencours);
            } else if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                // This branch is the only one that sets the white icon, which getView shows for a
                // selected row with status 0.
                mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_schedule_black_36dp, R.color.blue_citipav_primary, true);
                mDrawableCheckWhite = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_schedule_black_36dp, R.color.white, true);
                mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_yellow, true);
                mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.green_citipav, true);
                mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);
                mDrawablePause = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.round_pause_white_36, R.color.grey_piloting_dark, true);
            } else {
                mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_schedule_black_36dp, R.color.grey_piloting_dark, true);
                mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_blue, true);
                mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_green, true);
                mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);
                mDrawablePause = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.round_pause_white_36, R.color.grey_piloting_dark, true);
            }
        }
    }

    /**
     * Keeps the caller's map itself, so its keys must already run from 0 to size minus one for
     * position lookups to work.
     */
    public MissionAdapter(Context context, HashMap<Integer, Mission> data) {
        this.mContext = context;
        this.mData = data;
        if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            mDrawableCheckGrey = mContext.getResources().getDrawable(R.drawable.tourneeencours);
            mDrawableCheckBlue = mContext.getResources().getDrawable(R.drawable.tourneecommencee);
            mDrawableCheckGreen = mContext.getResources().getDrawable(R.drawable.tourneeterminee);
            mDrawableCheckRed = mContext.getResources().getDrawable(R.drawable.tourneeannulee);
            mDrawablePause = mContext.getResources().getDrawable(R.drawable.tourneeencours);
        } else {
            if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING
                    && Global.getIsPilotingSmartphone()) {
                mDrawableCheckGrey = mContext.getResources().getDrawable(R.drawable.pil_tourneeencours);
                mDrawableCheckBlue = mContext.getResources().getDrawable(R.drawable.pil_tourneecommencee);
                mDrawableCheckGreen = mContext.getResources().getDrawable(R.drawable.pil_tourneeterminee);
                mDrawableCheckRed = mContext.getResources().getDrawable(R.drawable.pil_tourneeannulee);
                mDrawablePause = mContext.getResources().getDrawable(R.drawable.pil_tourneeencours);
            } else if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_schedule_black_36dp, R.color.blue_citipav_primary, true);
                mDrawableCheckWhite = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_schedule_black_36dp, R.color.white, true);
                mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_yellow, true);
                mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.green_citipav, true);
                mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);
                mDrawablePause = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.round_pause_white_36, R.color.grey_piloting_dark, true);
            } else {
                mDrawableCheckGrey = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_schedule_black_36dp, R.color.grey_piloting_dark, true);
                mDrawableCheckBlue = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_blue, true);
                mDrawableCheckGreen = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_green, true);
                mDrawableCheckRed = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_check_black_36dp, R.color.spinner_color_red, true);
                mDrawablePause = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.round_pause_white_36, R.color.grey_piloting_dark, true);
            }
        }
    }

    /**
     * The selection is cleared because the old position may point at a different mission in the
     * new data.
     */
    public void changeData(HashMap<Integer, Mission> data) {
        this.mData = data;
        mSelectedTourneePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Refills the current map in place with keys 0 upward, so a map passed in earlier through the
     * constructor or the map form of changeData is cleared and overwritten.
     */
    public void changeData(ArrayList<Mission> data) {
        if (this.mData != null) {
            this.mData.clear();
        } else {
            this.mData = new HashMap<Integer, Mission>();
        }
        int index = 0;
        for (Mission mission : data) {
            this.mData.put(index, mission);
            index++;
        }
        mSelectedTourneePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Undoes the highlight left on earlier views before moving the selection; passing -1 removes
     * the selection, since no row position equals it.
     */
    public void setSelectedTourneePosition(int position) {
        if (lastConvertViews != null && !lastConvertViews.isEmpty()) {
            for (View item : lastConvertViews) {
                // Under the ALRALIO config theme the recorded views go back to the theme's primary
                // colour; under any other theme they become transparent.
                if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    item.setBackgroundColor(mContext.getResources().getColor(R.color.blue_citipav_primary));
                } else {
                    item.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
                }
            }
            lastConvertViews.clear();
        }
        if (lastHolders != null && !lastHolders.isEmpty()) {
            for (MissionItemViewHolder item : lastHolders) {
                if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    // Only the holder recorded for the previously selected row has its white text
                    // set back to black.
                    if (item.position == mSelectedTourneePosition) {
                        if (item.tvDH.getCurrentTextColor() != Color.BLACK) {
                            item.tvDH.setTextColor(Color.BLACK);
                        }
                        if (item.tvContent.getCurrentTextColor() != Color.BLACK) {
                            item.tvContent.setTextColor(Color.BLACK);
                        }
                    }
                }
            }
            lastHolders.clear();
        }
        // Define the selected position of Mission
        mSelectedTourneePosition = position;
        // Redraws the list so getView applies the highlight at the new position.
        notifyDataSetChanged();
    }

    /**
     * Adds without a duplicate check, so a callback registered twice is notified twice.
     */
    public void addOneParent(MissionAdapterCallback parent) {
        try {
            mParents.add(parent);
        } catch (Exception e) {

        }
    }

    /**
     * Removes one occurrence of the callback; one that was never added is ignored.
     */
    public void removeOneParent(MissionAdapterCallback parent) {
        try {
            mParents.remove(parent);
        } catch (Exception e) {

        }
    }

    /**
     * An exception from one callback ends the loop silently, so the callbacks after it are not
     * notified.
     */
    public void MissionFiltered() {
        try {
            for (MissionAdapterCallback parent : mParents) {
                parent.MissionFiltered();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Looks up by key, so an index with no entry yields null.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns -1 when no mission is stored at that position, otherwise the mission's device
        // id.
        if(mData.get(i)==null)
            return -1;
        return mData.get(i).getIDOnDevice();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view recorded by the previous call is repainted first. Under the ALRALIO config
        // theme, when this call binds the row just after the selected one, that earlier view gets
        // the primary colour, otherwise it turns transparent. For example, with row 3 selected,
        // binding row 4 paints the view before it blue, and binding row 5 makes row 4's view
        // transparent.
        if (lastConvertViews != null && !lastConvertViews.isEmpty()) {
            for (View item : lastConvertViews) {
                if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO &&
                        position == mSelectedTourneePosition + 1) {
                    item.setBackgroundColor(mContext.getResources().getColor(R.color.blue_citipav_primary));
                } else {
                    item.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
                }
            }
            lastConvertViews.clear();
        }
        // A fresh holder is filled only for a newly inflated view; a recycled view brings its own
        // holder through its tag.
        MissionItemViewHolder holder = new MissionItemViewHolder();
        if (convertView == null) {
            // The layout depends on the device: the smartphone layout with a details area, a
            // layout for devices where Global.isCitiPAVDevice() is true, or the default one.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (Global.getIsPilotingSmartphone()) {
                convertView = inflater.inflate(R.layout.lst_mission_with_informations_item, null);
            } else {
                if (Global.isCitiPAVDevice()) {
                    convertView = inflater.inflate(R.layout.lst_mission_item_citipav, null);
                } else {
                    convertView = inflater.inflate(R.layout.lst_mission_item, null);
                }
            }

            holder.ivState = convertView.findViewById(R.id.imageViewMissionState);
            holder.tvDH = convertView.findViewById(R.id.textViewMissionHour);
            holder.tvContent = convertView.findViewById(R.id.textViewMissionName);
            holder.linearLayoutMissionState =  convertView.findViewById(R.id.linearLayoutMissionState);

            // Under the PILOTING config theme the state column gets a bitmap background repeated
            // along its width; this is done only when the view is inflated.
            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.background_list_mission);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setTileModeX(Shader.TileMode.REPEAT);
                holder.linearLayoutMissionState.setBackground(drawable);
            }

            if(Global.getIsPilotingSmartphone()) {
                // The details container is looked up only on smartphones, and every later use sits
                // behind the same check.
                holder.linearLayoutInfoMission = convertView.findViewById(R.id.linearLayoutInfoMission);
            }
            convertView.setTag(holder);
        } else {
            holder = (MissionItemViewHolder) convertView.getTag();
        }
        Mission mission = mData.get(position);

        // Keep only hours and minutes of the start hour
        String startHourTheo = mission.getStartHourTheo();
        // Keeps the first two colon-separated parts: "08:30:00" becomes "08:30", while a value
        // with no colon is shown unchanged.
        String[] tab = startHourTheo.split(":");
        if (tab.length >= 2) {
            startHourTheo = tab[0] + ":" + tab[1];
        }
        // Shows the start date as day/month, two spaces, then the trimmed hour.
        holder.tvDH.setText(LibUtils.getStringDate(mission.getDateHeureDebTheo(), "dd/MM") + "  " + startHourTheo);
        holder.tvContent.setText(mission.getLibelle());

        // Status 0 grey, 1 blue, 2 green, 3 red and 4 pause; any other value falls back to the
        // grey icon.
        if (mission.getIDStatus() == 0) {
            holder.ivState.setImageDrawable(mDrawableCheckGrey);
        } else if (mission.getIDStatus() == 1) {
            holder.ivState.setImageDrawable(mDrawableCheckBlue);
        } else if (mission.getIDStatus() == 2) {
            holder.ivState.setImageDrawable(mDrawableCheckGreen);
        } else if (mission.getIDStatus() == 3) {
            holder.ivState.setImageDrawable(mDrawableCheckRed);
        } else if (mission.getIDStatus() == 4) {
            holder.ivState.setImageDrawable(mDrawablePause);
        } else {
            holder.ivState.setImageDrawable(mDrawableCheckGrey);
        }

        // A recycled view may come from another row, so both branches reset the background and,
        // where needed, the text colours and details area.
        if (mSelectedTourneePosition == position) {
            // Highlight the selected item in the list

            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
            } else if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_citipav_primary));
                holder.tvDH.setTextColor(Color.WHITE);
                holder.tvContent.setTextColor(Color.WHITE);
                if(mission.getIDStatus() == 0) {
                    holder.ivState.setImageDrawable(mDrawableCheckWhite);
                }

                // Records the row position in the holder so setSelectedTourneePosition can tell
                // which holder had white text.
                holder.position = position;
                lastHolders.add(holder);
            } else {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
            }

            if(Global.getIsPilotingSmartphone()) {
                // A new details fragment is built each time the selected row is bound.
                FragmentAdapter frag = newShowMissionFragment(mission);

                // Show the mission details under the item
                holder.linearLayoutInfoMission.setVisibility(View.VISIBLE);

                // A new transparent container replaces the one the holder held before, so a
                // recycled row never carries two containers.
                FrameLayout frameView = new FrameLayout(mContext);
                frameView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                // Adding 1 keeps the container id above zero for row 0, since a fragment
                // transaction needs a non-zero container id.
                frameView.setId(position + 1);

                if (holder.frameInfoMission != null) {
                    holder.linearLayoutInfoMission.removeView(holder.frameInfoMission);
                }
                holder.linearLayoutInfoMission.addView(frameView);
                holder.frameInfoMission = frameView;
                holder.linearLayoutInfoMission.setVisibility(View.VISIBLE);

                if(holder.linearLayoutInfoMission!=null) {
                    // Earlier detail fragments are removed first, so only the fragment of the
                    // current selection stays attached. The transaction runs on the child fragment
                    // manager of the current fragment, which requires mContext to be a
                    // MainActivity.
                    removeFragmentsInfoMission();
                    ((MainActivity) mContext).getCurrentFragment().getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.down_from_top, R.anim.down_from_top).replace(frameView.getId(), frag, frag.getTagForManager()).commit();
                    listFragmentsInfoMission.add(frag);
                    MissionController.getManager().getFilterMissionByEtat("Etat").isEmpty();
                }
                // Scroll the list to the selected mission
                missionListView().smoothScrollToPositionFromTop(position, 0, 500);
            }
        } else {
            // Set the background to transparent, to take out of highlight mode the item concerned
            if (DeviceConfigHelper.getInstance().getThemeID() == 1) {
                convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            } else if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
                holder.tvDH.setTextColor(Color.BLACK);
                holder.tvContent.setTextColor(Color.BLACK);
            } else {
                convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            }
            if(Global.getIsPilotingSmartphone()) {
                // Hides the details area a recycled view may still show from when it was the
                // selected row.
                holder.linearLayoutInfoMission.setVisibility(View.GONE);
            }
        }

        // Records the returned view so the next getView call or selection change can reset its
        // background.
        lastConvertViews.add(convertView);
        return convertView;
    }

    /** The details fragment shown under the selected mission. */
    protected FragmentAdapter newShowMissionFragment(Mission mission) {
        // Subclasses may override this to supply another details fragment.
        ShowMissionFragment frag = new ShowMissionFragment();
        frag.setMission(mission);
        return frag;
    }

    /** The list scrolled to the selected mission. */
    protected ListView missionListView() {
        // Returns the list view kept statically by the mission list fragment.
        return LstMissionFragment.mListViewMission;
    }

    /**
     * Each fragment gets its back-press handling and is then removed through the current
     * fragment's child manager; a failure is logged and the loop goes on. The list is emptied even
     * when some removals failed.
     */
    public void removeFragmentsInfoMission(){
        for (FragmentAdapter frag : listFragmentsInfoMission) {
            if(frag!=null) {
                // remove fragments
                try {
                    frag.onBackPressed();
                    ((MainActivity) mContext).getCurrentFragment().getChildFragmentManager().beginTransaction().remove(frag).commit();
                } catch (Exception e){
                    Log.e("MissionAdapter", " remove fragments error : " + e.getStackTrace());
                }
            }
        }
        listFragmentsInfoMission.clear();
    }

    public class MissionItemViewHolder {
        ImageView ivState;
        TextView tvDH;
        TextView tvContent;

        LinearLayout linearLayoutMissionState;
        LinearLayout linearLayoutInfoMission;
        FrameLayout frameInfoMission;

        /**
         * -1 until the holder is recorded as the highlighted row.
         */
        int position = -1;

        public MissionItemViewHolder() {
        }
    }

    /**
     * Created on first request and then reused for every later filter call.
     */
    ValueFilter valueFilter;

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    /**
     * Class of filtering
     */
    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence filterString) {
            FilterResults results = new FilterResults();

            // Midnight at the start of today in the default time zone, so each mission's day can
            // be compared by exact value.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(new Date().getTime());
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date todayAtMidnight = cal.getTime();

            if (filterString != null && filterString.length() > 0) {
                ArrayList<Mission> filterList = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    Calendar calDb = Calendar.getInstance();
                    // Truncates the mission's start to its own midnight the same way, so it lands
                    // before, on or after today's midnight.
                    calDb.setTimeInMillis(mData.get(i).getDateHeureDebTheo().getTime());
                    calDb.set(Calendar.MINUTE, 0);
                    calDb.set(Calendar.HOUR_OF_DAY, 0);
                    calDb.set(Calendar.SECOND, 0);
                    calDb.set(Calendar.MILLISECOND, 0);
                    Date missionTime = calDb.getTime();

                    // Missions before today are kept only with status 0 or 1
                    if (missionTime.getTime() < todayAtMidnight.getTime()) {
                        if (mData.get(i).getIDStatus() == 0
                                || mData.get(i).getIDStatus() == 1) {
                            filterList.add(mData.get(i));
                        }
                    }

                    // Missions of today (without hours) are all kept
                    if (missionTime.getTime() == todayAtMidnight.getTime()) {
                        filterList.add(mData.get(i));
                    }

                    // Missions after today are all kept
                    if (missionTime.getTime() > todayAtMidnight.getTime()) {
                        filterList.add(mData.get(i));
                    }
                }
                // Reindexes the kept missions from 0 so position lookups keep working.
                HashMap<Integer, Mission> filterData = new HashMap<>();
                for (int j = 0; j < filterList.size(); j++) {
                    filterData.put(j, filterList.get(j));
                }
                results.count = filterData.size();
                results.values = filterData;
            } else {
                // A null or empty constraint returns the current map unchanged.
                results.count = mData.size();
                results.values = mData;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the adapter's map, so a later filter pass starts from the already filtered
            // missions.
            mData = (HashMap<Integer, Mission>) results.values;
            notifyDataSetChanged();
        }
    }
}
