/*
 * Shows all zones from ZoneManager in a ListView, filters them by name from the search action
 * view, and notifies registered listeners when a zone is tapped. The zone list is read once in
 * onActivityCreated, not on each resume. A tap resolves the zone through ZoneManager by the row
 * id. The ListView's empty view handles the no-result state, and entry animations set the shared
 * Global.animationInProgress flag.
 */
package fr.garrivex.pilotings.fragment.guidage.specialpoints;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ZoneAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class LstZoneFragment extends FragmentAdapter {

    private static Logger LOG = LoggerFactory.getLogger(LstZoneFragment.class);

    private ListView mListViewZones;
    private LinearLayout mLinearLayoutEmptyView;
    private TextView mTextViewNoZones;
    /**
     * Full list read once in onActivityCreated; search filters from it and onMessageRead puts it
     * back.
     */
    private ArrayList<Zone> mLstZone;
    private ZoneAdapter mZoneAdapter;
    /**
     * Listeners told of a tapped zone, kept without duplicates by addOneParent.
     */
    private ArrayList<LstZoneCallback> mParent = new ArrayList<LstZoneCallback>();
    private MainActivity mAct;
    protected SearchView mSearchView = null;
    private String mText2Search = "";

    public interface LstZoneCallback {
        void onZoneSelected(Zone pZone);
    }

    public void addOneParent(LstZoneCallback parent) {
        if (!mParent.contains(parent)) {
            mParent.add(parent);
        }
    }

    /**
     * Removing a listener that is not registered is ignored.
     */
    public void removeOneParent(LstZoneCallback parent) {
        if (mParent.contains(parent)) {
            mParent.remove(parent);
        }
    }

    /**
     * Calls listeners in registration order; changing the registrations from inside this callback
     * makes the iterator throw ConcurrentModificationException.
     */
    private void onZoneSelected(Zone pZone) {
        for (LstZoneCallback parent : mParent) {
            parent.onZoneSelected(pZone);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View aV = null;
        // Both layouts must define listViewZone, emptyView and textViewNoZone, because all three
        // are looked up unconditionally.
        if (Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme()) {
            aV = inflater.inflate(R.layout.fragment_lst_zone_citipav, container, false);
        } else {
            aV = inflater.inflate(R.layout.fragment_lst_zone, container, false);
        }
        mListViewZones = (ListView) aV.findViewById(R.id.listViewZone);
        mLinearLayoutEmptyView = (LinearLayout) aV.findViewById(R.id.emptyView);
        mTextViewNoZones = (TextView) aV.findViewById(R.id.textViewNoZone);

        return aV;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();

        mAct.setLogoAndTitleBarState(null, true);

        // Read only here, so zones added later appear only when onActivityCreated runs again.
        mLstZone = ZoneManager.getInstance().getAllZone();

        mZoneAdapter = new ZoneAdapter(mAct, mLstZone);

        mListViewZones.setAdapter(mZoneAdapter);
        mListViewZones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pView, View pArg1, int pPosition, long pArg3) {
                // The zone is found by the row id narrowed to int, not by position, so filtering
                // does not shift the lookup; a null result sends no callback.
                Zone aZone = ZoneManager.getInstance().getZoneOfID((int) pArg3);

                if (aZone != null) {
                    onZoneSelected(aZone);
                }
            }
        });
        mListViewZones.setDividerHeight(0);
        // The ListView itself swaps to this layout whenever the adapter reports it is empty,
        // including a search with no matches.
        mListViewZones.setEmptyView(mLinearLayoutEmptyView);

        mTextViewNoZones.setText(TextManager.getInstance().convert("Aucune zone trouvée"));
        int aConstrastColor = GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance()
                .getBackgroundColorFilter()));
        mTextViewNoZones.setTextColor(aConstrastColor);

        // Takes focus in touch mode and selects the first row.
        mListViewZones.requestFocusFromTouch();
        mListViewZones.setSelection(0);
    }

    @Override
    public void showOptionMenu(boolean pShow) {
        setHasOptionsMenu(pShow);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // removeItem does nothing for an id that is absent; any exception is swallowed so the
            // search item is still added.
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
        }
        inflater.inflate(R.menu.elt_search, menu);
        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
        mSearchView.setLongClickable(false);
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView
                .findViewById(R.id.search_src_text);
        searchAutoComplete.setLongClickable(false);
        searchAutoComplete.setTextIsSelectable(false);
        searchAutoComplete.setCursorVisible(false);
        if (null != mSearchView) {
            // Both submit and each text change run the filter, so results follow every keystroke.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String p_search) {
                    mText2Search = p_search;
                    onTextSearch(mText2Search);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String p_search) {
                    mText2Search = p_search;
                    onTextSearch(mText2Search);
                    return true;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Case-insensitive substring match on the zone name; an empty query keeps every zone.
     * Exceptions are logged and leave the displayed list as it was.
     */
    protected void onTextSearch(String pText2Search) {
        try {
            ArrayList<Zone> aLstZoneSearchResult = new ArrayList<>();
            for (Zone aZone : mLstZone) {
                if (aZone.getName().toLowerCase().contains(pText2Search.toLowerCase())) {
                    aLstZoneSearchResult.add(aZone);
                }
            }
            mZoneAdapter.changeData(aLstZoneSearchResult);
        } catch (Exception e) {
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }

    /**
     * Shows the full list again, dropping any filter; the text in the search field is left
     * untouched.
     */
    public void onMessageRead() {
        mZoneAdapter.changeData(mLstZone);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // A custom animation is built only for entering with a real resource; otherwise the
            // default from super is returned.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");

                        // Shared static flag that stays true for the duration of the entry
                        // animation.
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");

                        Global.animationInProgress = false;
                    }
                });

                return anim;
            }
            return super.onCreateAnimation(transit, enter, nextAnim);
        } catch (Exception e) {
            // Falls back to the default animation, then to null, meaning no animation, if that
            // also fails.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ee) {
                return null;
            }
        }
    }
}
