/*
 * A search screen that sends each typed or submitted query as a HERE place search centred on the
 * current GPS position, and lists the results in a RecyclerView. onTextSearch tags every request
 * with a new id, and the result callback forwards only the newest response to
 * discoveryResultPageListener. That listener fills the static lists s_ResultList and
 * s_ResultFilteredList, sorts both by distance and calls schowResult, which builds a new adapter
 * over s_ResultList. EventBus delivers selection events from the adapter while the fragment is
 * started, and the entry animation sets the shared Global.animationInProgress flag.
 */
package fr.garrivex.pilotings.fragment.guidage.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.SearchRequest;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.RecyclerAdressAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAddressList extends FragmentAdapter {

    private static Logger LOG = LoggerFactory.getLogger(SelectAddressList.class);

    private SearchView mSearchViewAdress;
    private RecyclerView mRecyclerResultAdress;
    MainActivity mAct = null;
    private RecyclerAdressAdapter mAdressAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Incremented once per search; a response is applied only if the id captured for it still
     * equals this value. Example: the queries "pa" and "par" get ids 1 and 2, so a late response
     * for id 1 arrives when this holds 2 and is dropped.
     */
    private int mRequestId = 0;

    /**
     * Items of the last accepted first page, shared through a static field; it stays null until
     * the first successful response, which schowResult checks.
     */
    public static List<DiscoveryResult> s_ResultList;
    /**
     * Holds only PLACE results of the last accepted page; the same list instance is cleared and
     * refilled on each success.
     */
    public static List<DiscoveryResult> s_ResultFilteredList = new ArrayList<> ();

    public SelectAddressList() {
        // keep it empty
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_address, container, false);

        mSearchViewAdress = (SearchView) view.findViewById(R.id.searchViewAdress);
        mRecyclerResultAdress = (RecyclerView) view.findViewById(R.id.recyclerResultAdress);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        mAct = (MainActivity)getActivity();

        mSearchViewAdress.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit (String query) {
                onTextSearch(query);
                mSearchViewAdress.clearFocus();

                // Returning false leaves the SearchView's own submit handling in place after the
                // search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange (String s) {
                // Every keystroke starts a new request. Only the response to the most recent
                // request updates the list.
                onTextSearch(s);
                // Returning true marks the text change as handled.
                return true;
            }
        });

        mSearchViewAdress.requestFocus();
        // Keeps the search field expanded instead of collapsed to an icon.
        mSearchViewAdress.setIconifiedByDefault(false);

        // Registered here, again in onStart after a stop, and unregistered in onStop, so selection
        // events are handled only while the fragment is started.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {

        super.onSaveInstanceState(outState);

        try {
            // Stores a reference to this fragment in the bundle under the class name so it can be
            // looked up on restore; any failure is only logged.
            getActivity().getSupportFragmentManager().putFragment(outState, SelectAddressList.class.getName(), this);
        }
        catch (Exception e)
        {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // A listener is attached only when entering with a real animation resource; 0 means no
            // animation was requested.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        // Global state read elsewhere: true from start to end of the entry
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
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        }
        catch (Exception e)
        {
            LOG.error("erreur animation " + e.getMessage())  ;

            // If loading the animation fails, fall back to the default; if that also throws, null
            // means no animation.
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            catch (Exception e1)
            {
               return null;
            }
        }
    }

    protected void onTextSearch(String s)
    {
        try {
            SearchRequest searchRequest = new SearchRequest(s);
            // Gps getX and getY are passed to GeoCoordinate as latitude and longitude, in that
            // order.
            searchRequest.setSearchCenter(new GeoCoordinate(Gps.getInstance().getX(),Gps.getInstance().getY()));
            // Pre-increment, so the first request gets id 1; the final copy is what the callback
            // compares against.
            final int requestId = ++mRequestId;
            searchRequest.execute(new ResultListener<DiscoveryResultPage>() {
                @Override
                public void onCompleted(DiscoveryResultPage data, ErrorCode error) {
                    // Older responses, including errors, are ignored here and never reach the list
                    // or the error toast.
                    if (requestId == mRequestId) {
                        discoveryResultPageListener.onCompleted(data, error);
                    }
                }
            });

        }
        catch (Exception e)
        {
            // A failure to build or run the request is only logged; the list shown stays as it
            // was.
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecyclerAdressAdapter.AdressResultSeleted event) {

        // Events with no selected item are ignored; focus is cleared only when the field has it.
        if (event.getItemSelected() != null)
        {
            if ( mSearchViewAdress.hasFocus() ) {
                mSearchViewAdress.clearFocus();
            }
        }


    }


    /**
     * Handles only the first page of results; later pages are not requested.
     */
    private ResultListener<DiscoveryResultPage> discoveryResultPageListener = new ResultListener<DiscoveryResultPage>() {
        @Override
        public void onCompleted(DiscoveryResultPage data, ErrorCode error) {
            if (error == ErrorCode.NONE) {
                // get result data for first page
                s_ResultList = data.getItems();
                s_ResultFilteredList.clear();
                for (DiscoveryResult item : s_ResultList) {
                    // Only PLACE entries go into the filtered list, which makes the PlaceLink cast
                    // below valid.
                    if (item.getResultType() == DiscoveryResult.ResultType.PLACE) {

                        s_ResultFilteredList.add(item);

                        PlaceLink placeLink = (PlaceLink)item;

                        LOG.error("item found : " + placeLink.getTitle() + " , " + placeLink.getVicinity() +
                                "cat=" + placeLink.getCategory().getName() + ";" +
                                "catId=" + placeLink.getCategory().getId());

                    }
                }

                // The comparator is an inner class, so each instance is built through this
                // fragment.
                Collections.sort(s_ResultList, new SelectAddressList.discoveryResultSortByDistance());
                Collections.sort(s_ResultFilteredList, new SelectAddressList.discoveryResultSortByDistance());

                // A new adapter is built on every accepted response instead of updating the old
                // one.
                schowResult ();

            } else {
                // On an error code the lists keep their previous contents and only a short toast
                // is shown.
                Toast.makeText(mAct,
                        "ERROR:Discovery search request returned return error code+ " + error,
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    private void schowResult ()
    {

        if (s_ResultList != null) {

            mRecyclerResultAdress.setHasFixedSize(true);
            LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
            mRecyclerResultAdress.setLayoutManager(linearLayout);

            // The adapter shows s_ResultList, with all result types, and gets this fragment as its
            // parent.
            this.mAdressAdapter = new RecyclerAdressAdapter(s_ResultList);
            this.mAdressAdapter.setParent(this);
            mRecyclerResultAdress.setAdapter(this.mAdressAdapter);

            // This second manager is the one left on the view and kept in the field; scrolling to
            // the item count moves the view to the end of the list.
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerResultAdress.setLayoutManager(mLinearLayoutManager);
            mLinearLayoutManager.scrollToPosition(mRecyclerResultAdress.getAdapter().getItemCount());

        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers again after a stop, when onActivityCreated does not run.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {

        try {
            // Exceptions are caught so that super.onStop always runs.
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e)
        {
            LOG.error("erreur onStop EventBus unregister");
        }

        super.onStop();
    }

    /**
     * Orders PlaceLinks nearest first, before any other result. It returns 0 when the distances
     * are equal, or when neither item is a PlaceLink, because the failed cast is caught. Example: distances 120 and 45
     * give 1, so the 45 result sorts first.
     */
    public class discoveryResultSortByDistance implements Comparator<DiscoveryResult> {
        @Override
        public int compare(DiscoveryResult discoveryResult1, DiscoveryResult discoveryResult2) {
            int retour = 0;
            boolean isPlace1 = discoveryResult1 instanceof PlaceLink;
            boolean isPlace2 = discoveryResult2 instanceof PlaceLink;
            if (isPlace1 != isPlace2) {
                return isPlace1 ? -1 : 1;
            }
            try {
                PlaceLink placeLink1 = (PlaceLink)discoveryResult1;
                PlaceLink placeLink2 = (PlaceLink)discoveryResult2;

                // Double.compareTo puts NaN after every number and -0.0 before 0.0; equal
                // distances leave retour at 0, and since Collections.sort is stable those items
                // keep their order from the page.
                if (Double.valueOf(placeLink1.getDistance()).compareTo(Double.valueOf(placeLink2.getDistance())) < 0)
                {
                    retour= -1;
                } else if (Double.valueOf(placeLink1.getDistance()).compareTo(Double.valueOf(placeLink2.getDistance())) > 0)
                {
                    retour= 1;
                }
            }
            catch (Exception e)
            {
                // When a failure is logged, 0 is returned, so the pair counts as equal.
                LOG.error("Error sort discoveryResultSortByDistance");
            }
            return retour;
        }
    }
}
