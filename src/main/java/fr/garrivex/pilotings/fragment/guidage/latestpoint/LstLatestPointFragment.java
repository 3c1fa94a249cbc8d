/*
 * Shows the recent destination points from LatestPointManager in a RecyclerView, switches to an
 * empty-state text when that list is empty, and passes item selections on to registered listeners.
 * onCreateView inflates a layout chosen by theme and keeps its views. onActivityCreated sets up
 * the layout manager and the empty text. onResume reloads the list, builds a new adapter and
 * registers this fragment as the adapter's listener, and onPause unregisters it. Adapter delete
 * and restore callbacks reload the full list, search filters the cached list by name, and entry
 * animations set the shared Global.animationInProgress flag.
 */
package fr.garrivex.pilotings.fragment.guidage.latestpoint;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.LatestPointAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.LatestPointManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

public class LstLatestPointFragment extends FragmentAdapter implements LatestPointAdapter.ChangeInListCallback {

    private static Logger LOG = LoggerFactory.getLogger(LstLatestPointFragment.class);

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerViewLatestPoint;
    private TextView mTextViewNoLatestPoint;
    /**
     * Full list last read from the manager; search filters from it, and checkWhatToShow tests its
     * emptiness rather than the filtered result, so a query with no matches still leaves the
     * RecyclerView visible.
     */
    private ArrayList<PointToShow> mLstLatestPoint;
    private LatestPointAdapter mLatestPointAdapter;
    /**
     * Listeners told of a selection, kept without duplicates by addOneParent.
     */
    private ArrayList<LstLatestPointCallback> mParent = new ArrayList<LstLatestPointCallback>();
    private MainActivity mAct;
    protected SearchView mSearchView = null;
    /**
     * Kept so onResume can hand the root view to each new adapter.
     */
    private View mRootView = null;
    private String mText2Search = "";

    public interface LstLatestPointCallback {
        void onLatestPointSelected(PointToShow pPointToShow);
    }

    /**
     * Reloads the whole list from the manager instead of removing one entry, so the view matches
     * the manager; this also drops any active search filter.
     */
    @Override
    public void onItemDeleted(PointToShow pPointToShow) {
        mLstLatestPoint = LatestPointManager.getInstance().getAllLatestPoint();
        mLatestPointAdapter.changeData(mLstLatestPoint);
        mRecyclerViewLatestPoint.setAdapter(mLatestPointAdapter);
        checkWhatToShow();
    }

    @Override
    public void onItemRestored(PointToShow pPointToShow) {
        mLstLatestPoint = LatestPointManager.getInstance().getAllLatestPoint();
        mLatestPointAdapter.changeData(mLstLatestPoint);
        mRecyclerViewLatestPoint.setAdapter(mLatestPointAdapter);
        checkWhatToShow();
    }

    @Override
    public void onItenSelected(PointToShow pPointToShow) {
        onLatestPointSelected(pPointToShow);
    }

    /**
     * contains relies on equals, so registering the same listener twice has no effect.
     */
    public void addOneParent(LstLatestPointCallback parent) {
        if (!mParent.contains(parent)) {
            mParent.add(parent);
        }
    }

    public void removeOneParent(LstLatestPointCallback parent) {
        if (mParent.contains(parent)) {
            mParent.remove(parent);
        }
    }

    /**
     * Calls listeners in registration order; if a listener adds or removes a parent from inside
     * this callback, the for-each iterator throws ConcurrentModificationException.
     */
    private void onLatestPointSelected(PointToShow pPointToShow) {
        for (LstLatestPointCallback parent : mParent) {
            parent.onLatestPointSelected(pPointToShow);
        }
    }


    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View aV = null;
        // Both layouts must define listViewLatestPoint and textViewNoZone, because both ids are
        // looked up whatever the theme.
        if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
            aV = pInflater.inflate(R.layout.fragment_lst_latest_point_citipav, pContainer, false);

        } else {
            aV = pInflater.inflate(R.layout.fragment_lst_latest_point, pContainer, false);
        }
        mRecyclerViewLatestPoint = aV.findViewById(R.id.listViewLatestPoint);
        mTextViewNoLatestPoint = aV.findViewById(R.id.textViewNoZone);

        mRootView = aV;

        return aV;
    }

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mAct = (MainActivity) getActivity();

        mAct.setLogoAndTitleBarState(null, true);

        mRecyclerViewLatestPoint.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mAct);
        mRecyclerViewLatestPoint.setLayoutManager(mLayoutManager);

        mTextViewNoLatestPoint.setText(TextManager.getInstance().convert("Aucune destination récente trouvée"));
        // The text colour is derived from the configured background colour string;
        // Color.parseColor throws IllegalArgumentException if that string cannot be parsed.
        int aConstrastColor = GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance()
                .getBackgroundColorFilter()));
        mTextViewNoLatestPoint.setTextColor(aConstrastColor);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume, so the list reflects changes made while the
        // fragment was away.
        mLstLatestPoint = LatestPointManager.getInstance().getAllLatestPoint();

        mLatestPointAdapter = new LatestPointAdapter(mAct, mLstLatestPoint, mRootView);
        // Paired with the removal in onPause, so adapter callbacks reach this fragment only while
        // it is resumed.
        mLatestPointAdapter.addOneParent(this);

        mRecyclerViewLatestPoint.setAdapter(mLatestPointAdapter);

        checkWhatToShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLatestPointAdapter.removeOneParent(this);
    }

    /**
     * Exactly one of the list and the empty text is visible after each call.
     */
    private void checkWhatToShow() {
        if (mLstLatestPoint.isEmpty()) {
            mRecyclerViewLatestPoint.setVisibility(View.GONE);
            mTextViewNoLatestPoint.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewLatestPoint.setVisibility(View.VISIBLE);
            mTextViewNoLatestPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOptionMenu(boolean pShow) {
        // Whether the framework calls onCreateOptionsMenu for this fragment depends on this flag.
        setHasOptionsMenu(pShow);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // removeItem does nothing for an id that is not in the menu; any exception is ignored so
        // the search item is still added.
        try {
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
        }

        inflater.inflate(R.menu.elt_search, menu);

        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
        SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        // Long press, text selection and the cursor are turned off on both the SearchView and its
        // text field.
        mSearchView.setLongClickable(false);
        searchAutoComplete.setLongClickable(false);
        searchAutoComplete.setTextIsSelectable(false);
        searchAutoComplete.setCursorVisible(false);
        if (null != mSearchView) {
            // Both submit and each text change run the filter, so results update on every
            // keystroke; returning true marks the event as handled.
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
     * Case-insensitive substring match on the name, using the default locale. For example, the
     * query "GARE" keeps "Gare Nord". An empty query matches every name, because contains("") is
     * true, so it restores the full list. An exception, for example a null name, is logged and
     * leaves the adapter unchanged.
     */
    protected void onTextSearch(String pText2Search) {
        try {
            ArrayList<PointToShow> aLstLatestPoint = new ArrayList<>();
            for (PointToShow aPointToShow : mLstLatestPoint) {
                if (aPointToShow.getName().toLowerCase().contains(pText2Search
                        .toLowerCase())) {
                    aLstLatestPoint.add(aPointToShow);
                }
            }
            mLatestPointAdapter.changeData(aLstLatestPoint);

            checkWhatToShow();
        } catch (Exception e) {
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // A custom animation is built only for entering with a real animation resource;
            // otherwise the default from super applies.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");

                        // A static flag shared across the app that stays true from the start to
                        // the end of the entry animation.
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
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ee) {
                return null;
            }
        }
    }
}
