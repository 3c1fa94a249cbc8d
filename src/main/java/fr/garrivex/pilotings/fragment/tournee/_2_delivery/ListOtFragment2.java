/*
 * Shows the OTs of the current mission as a list with a coloured progress bar, and reports the
 * chosen OT to registered LstOtCallback listeners. onActivityCreated reads the "ModulePavSelected"
 * flag from Global.tmpValues to pick a mode: PAV mode fills the ListView through OtAdapter, the
 * other mode fills the RecyclerView through RecyclerOtAdapter. Each builder walks the tour-order
 * list to draw one bar segment per OT, then replaces mLstOT with the fictif-order list, dropping a
 * leading "chgt_generated" entry. After building, an OT is auto-selected by its state, and the
 * search menu filters mLstOT by name into the adapter of the mode. onCreateView must run before
 * onActivityCreated, because the views are looked up there.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.PavManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Pav;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.OtAdapter;
import fr.garrivex.pilotings.adapter.RecyclerOtAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.tournee.PopUpFragmentAddOt;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListOtFragment2 extends FragmentAdapter implements PopUpFragmentAddOt.PopUpAddOtCallBack {


    /**
     * Listener told which OT became selected, whether by a row click, by auto-selection or by the
     * first search match on tablets.
     */
    public interface LstOtCallback {
        public void onOtSelected(OT ot);
    }

    private static Logger LOG = LoggerFactory.getLogger(ListOtFragment2.class);

    protected MenuItem mNewOT = null;

    private  MainActivity mAct;

    private Spinner SpinnerPAVProche;
    private TextView mTextViewNoOt;
    private LinearLayout mLinearLayoutEmptyView;
    private LinearLayout linearLayoutOtList;
    private LinearLayout mLLBar;
    private ImageView mImageViewTruck;
    private ImageView mImageViewFlag;
    private FrameLayout frameLayoutPopUp;


    private PopUpFragmentAddOt popUpFragmentAddOt;

    /**
     * Set only in onActivityCreated. It picks both the list builder and the adapter that get used.
     */
    private boolean isInPAVMode = false;

    /**
     * Listeners to notify on selection. Registration order is notification order.
     */
    private ArrayList<LstOtCallback> mParent = new ArrayList<>();

    /**
     * A listener already in the list is not added again, so it is notified once per selection.
     */
    public void addOneParent(LstOtCallback parent) {
        if(!mParent.contains(parent)) {
            this.mParent.add(parent);
        }
    }
    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeOneParent(LstOtCallback parent) {
        if(mParent.contains(parent)) {
            this.mParent.remove(parent);
        }
    }

    /**
     * Calls every registered listener with the same OT and logs once per listener. With no
     * listener registered, nothing happens.
     */
    private void onOtSelected( OT ot){
        for(LstOtCallback cc : mParent) {
            LOG.info("onOtSelected");
            cc.onOtSelected(ot);
        }
    }

    /**
     * Static, so every instance shares one reference: the latest onCreateView overwrites it and
     * any onDestroyView clears it.
     */
    public static ListView mListViewOt;
    private RecyclerView mRecyclerViewOt;
    private SeekBar mSeekBarAvancementTrn;
    RecyclerView.LayoutManager llm ;
    private OtAdapter mOtAdapter ;
    private RecyclerOtAdapter mRecyclerOtAdapter ;

    protected SearchView mSearchView = null;
    /**
     * Latest query text from the search view, updated on every keystroke and on submit.
     */
    private String mText2Search = "";
    /**
     * The list the adapters were built from. After a build it holds fictif-order OTs without a
     * leading "chgt_generated" entry.
     */
    private ArrayList<OT> mLstOT;

    private ArrayList<Integer> listIdPav ;

    /**
     * Read only in onActivityCreated, so setNeedToAutoSelect has an effect only when called before
     * that callback.
     */
    private boolean mNeedToAutoSelect = true ;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if(Global.getIsPilotingSmartphone()) {
            view = inflater.inflate(R.layout.fragment_lst_ot_smart,container,false);
        } else {
            if(Global.isCitiPAVDevice())
                view = inflater.inflate(R.layout.fragment_lst_ot_citipav,container,false);
            else if (Global.isGeomobileDeviceWithAlralioTheme())
                view = inflater.inflate(R.layout.fragment_lst_ot_alralio_2,container,false);
            else
                view = inflater.inflate(R.layout.fragment_lst_ot,container,false);
        }

        mListViewOt = (ListView) view.findViewById(R.id.listViewMessage);
        mLinearLayoutEmptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        mTextViewNoOt = (TextView) view.findViewById(R.id.textViewNoMessage);
        mLLBar = (LinearLayout) view.findViewById(R.id.viewBar);
        mImageViewTruck = (ImageView) view.findViewById(R.id.imageViewTruck);
        mImageViewFlag = (ImageView) view.findViewById(R.id.imageViewFlag);
        frameLayoutPopUp = (FrameLayout) view.findViewById(R.id.frameLayoutPopUp);
        linearLayoutOtList = (LinearLayout) view.findViewById(R.id.linearLayoutOtList);

        // Theme 1 tiles the background horizontally. The seek bar is only looked up on CitiPAV
        // devices outside theme 1, so it stays null everywhere else, and generateListBav only sets
        // its progress when it was found.
        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING){
            //gère le background dynamiquement
            Bitmap bg = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.background_list_mission);
            BitmapDrawable bd = new BitmapDrawable(bg);
            // Only the X axis repeats, so the image is tiled horizontally and drawn once
            // vertically.
            bd.setTileModeX(Shader.TileMode.REPEAT);
            linearLayoutOtList.setBackground(bd);
        } else {
            if (Global.isCitiPAVDevice()){
                mSeekBarAvancementTrn = (SeekBar) view.findViewById(R.id.seekBarAvancementTrn);
            }
        }

        mRecyclerViewOt = (RecyclerView) view.findViewById(R.id.recyclerViewOt);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast needs the fragment to be hosted by MainActivity, otherwise it throws
        // ClassCastException.
        mAct = (MainActivity) getActivity();
        setHasOptionsMenu(true);

        // A missing key or a false value both give non-PAV mode.
        if (Global.tmpValues.containsKey("ModulePavSelected") && (Boolean) Global.tmpValues.get("ModulePavSelected")) {
            isInPAVMode = true;
        } else isInPAVMode = false;


        // Only one adapter is built per mode: OtAdapter in PAV mode, RecyclerOtAdapter otherwise.
        // The other stays null. In PAV mode OtAdapter feeds the ListView and the RecyclerView gets
        // a null adapter.
        if (isInPAVMode) {
            generateListBav();
            mOtAdapter = new OtAdapter(mAct, mLstOT, true, false);
            mListViewOt.setAdapter(mOtAdapter);
            mTextViewNoOt.setText(TextManager.getInstance().convert("Aucun contenant"));
        } else {
            generateListOt();
            // The click listener resolves the position through the adapter, so the OT reported is
            // the one shown at that row.
            mRecyclerOtAdapter = new RecyclerOtAdapter(mAct, mLstOT, new RecyclerOtAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    // pos indexes the list the adapter shows, which a search narrows.
                    onOtSelected(mRecyclerOtAdapter.getItem(pos));
                    Log.e("onItemClick", "RecyclerOtAdapter onItemClick pos=" + pos);
                }
            });
            mTextViewNoOt.setText(TextManager.getInstance().convert("Aucun OT"));
        }

        // The RecyclerView is set up in both modes. In PAV mode mRecyclerOtAdapter is still null
        // here.
        mRecyclerViewOt.setHasFixedSize(true);
        llm = new LinearLayoutManager(this.getContext());
        ((LinearLayoutManager)llm).setRecycleChildrenOnDetach(true);
        mRecyclerViewOt.setLayoutManager(llm);
        mRecyclerViewOt.setAdapter(mRecyclerOtAdapter);

        // Auto-selection runs on the list just built, before refreshList below rebuilds it.
        if (mNeedToAutoSelect) setSelectionOnRightOt();

        // CitiPAV devices get green icons. Other devices keep the layout's icons when the app icon
        // theme is ID_APP_THEME_PILOTING_M.
        if(Global.isCitiPAVDevice()) {
            mImageViewTruck.setImageDrawable(getResources().getDrawable(R.drawable.ic_little_truck_vert));
            mImageViewFlag.setImageDrawable(getResources().getDrawable(R.drawable.ic_little_finish_vert));
        }else{
            if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() != DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                mImageViewTruck.setImageDrawable(getResources().getDrawable(R.drawable.camion_chargement));
                mImageViewFlag.setImageDrawable(getResources().getDrawable(R.drawable.drapeau_chargement));
            }
        }
        // Rebuilds mLstOT and the bar a second time. The adapters created above keep the list they
        // were given.
        refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void setNeedToAutoSelect(boolean needToAutoSelect) {
        this.mNeedToAutoSelect = needToAutoSelect;
    }

    /**
     * Picks the OT to select. A "current" OT (states 1, 4, 5, 6, or 3 when nothing was found yet)
     * wins, otherwise the first state-0 OT. The list scrolls so that up to two rows stay visible
     * above it. With no list, nothing happens.
     */
    private void setSelectionOnRightOt() {
        if (mLstOT != null) {
            int positionOT = -1;
            int positionOTEC = -1;
            int positionOTCOU = -1;

            OT otCOU = null;
            OT otEC = null;

            // Example with states [2,3,4,0,1,5]: index 1 (state 3) sets COU=1, index 2 (state 4)
            // moves it to 2, index 3 records EC=3, and index 4 (state 1) sets COU=4 and stops the
            // loop, so index 5 is never read.
            for (int i = 0; i < mLstOT.size(); i++) {
                OT ot = mLstOT.get(i);

                // States 1, 4, 5 and 6 overwrite any earlier match, so the latest one seen wins.
                // State 3 counts only if no current OT has been found yet.
                if (ot.getState() == 1 || ot.getState() ==  4 || ot.getState() ==  5 ||ot.getState() ==  6 || (ot.getState() == 3 && positionOTCOU < 0)) {
                    positionOTCOU = i;
                    otCOU = ot;
                }
                if (ot.getState() == 0 && positionOTEC < 0){
                    positionOTEC = i;
                    otEC = ot;
                }
                // The first state-1 OT ends the search. It has already set positionOTCOU, so the
                // first branch below always handles it.
                if (ot.getState() == 1) {
                    positionOT = i;
                    otEC = ot;
                    break;
                }
            }
            // sans OT à l'état 1, on retient le premier OT à l'état 0
            if (positionOT < 0) positionOT = positionOTEC;
            // Number of rows to keep above the selection, reduced near the top: position 4 scrolls
            // to row 2, position 1 scrolls to row 0.
            int dec = 2;
            // Index 0 counts as a match here. Only when nothing matched does the last branch select
            // row 0 without notifying any listener.
            if (positionOTCOU >= 0) {
                if (mOtAdapter != null) mOtAdapter.setSelectedOtPosition(positionOTCOU);
                if (positionOTCOU < dec) dec = positionOTCOU;
                // FOCUS
                mListViewOt.requestFocusFromTouch();
                mListViewOt.setSelection(positionOTCOU - dec);
                onOtSelected(otCOU);
            } else if (positionOT >= 0) {
                if (mOtAdapter != null) mOtAdapter.setSelectedOtPosition(positionOT);
                if (positionOT < dec) dec = positionOT;
                // FOCUS
                mListViewOt.requestFocusFromTouch();
                mListViewOt.setSelection(positionOT - dec);
                onOtSelected(otEC);
            } else {
                mListViewOt.requestFocusFromTouch();
                mListViewOt.setSelection(0);
                if (mOtAdapter != null) mOtAdapter.setSelectedOtPosition(0);
            }
        } else return;
    }

    /** Génère la liste des OT et la barre d'avancement */
    private void generateListOt() {
        // The bar is emptied first so that repeated refreshes do not stack segments.
        mLLBar.removeAllViews();
        // With no current mission, mLstOT keeps its previous value and the bar stays empty.
        if (MissionController.getManager().getCurrentMission() != null) {
            //test si l'utilisateur a crée son OT sur le terminal portable
            if (MissionController.getManager().getCurrentMission().isCreatedOnTP()) {
                //liste généralisée
                mLstOT = Global.listOtGenerale;
            } else if (TypeMissionManager.getInstance().isTypePAV(Integer.parseInt(MissionController.getManager().getCurrentMission().getIdTypeMission()))) {
                // Collects each Pav whose ID equals an OT's object ID. A Pav matched by several
                // OTs is added once per match.
                ArrayList<Pav> lstpav = new ArrayList<>();
                for (Pav pav : PavManager.getInstance().getAllPav()) {
                    for (OT ot : MissionController.getManager().getCurrentMission().getListOT()) {
                        if (ot.getIDObj() == pav.getID()) {
                            lstpav.add(pav);
                        }
                    }
                }
                // For PAV-type missions the bar is built from the list PavManager derives from the
                // mission.
                mLstOT = PavManager.getInstance().generatelistOfOTwithPavInformations(MissionController.getManager().getCurrentMission());


            } else {
                //liste triée dans l'ordre de la tournée
                mLstOT = MissionController.getManager().getCurrentMission().getListOTByOrder();
            }
            ArrayList<OT> lstTmp = new ArrayList<>();
            if (mLstOT.size() >= 1) {
                // Only index 0 is checked. A "chgt_generated" entry at any other position stays in
                // the bar and the list.
                int indexOtPointPointClient = 0;
                if (mLstOT.get(0).getNom().equals("chgt_generated"))
                    indexOtPointPointClient = 1;
                for (int i = indexOtPointPointClient; i < mLstOT.size(); i++) {
                    lstTmp.add(mLstOT.get(i));
                    OT ot = mLstOT.get(i);
                    // Each segment has zero width and weight 1, so the bar is split evenly: with 4
                    // OTs, each segment takes a quarter.
                    View v = new View(mAct);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1);
                    v.setLayoutParams(lp);
                    // Colours: state 2 green, 7 amber, 3 red, 0 grey, and any other state blue.
                    if (ot.getState() == 2) {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_green));
                    } else if (ot.getState() == 7){
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.dark_primary_amber));
                    } else if (ot.getState() == 3) {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_red));
                    } else if(ot.getState() == 0){
                       v.setBackgroundColor(mAct.getResources().getColor(R.color.grey_piloting_light));
                    }else {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_blue));
                    }
                    mLLBar.addView(v);
                }
            }
            // The displayed list always comes from the fictif order, even when the bar above used
            // Global.listOtGenerale, so bar and list can differ in source and order.
            mLstOT = MissionController.getManager().getCurrentMission().getListOTByFictifOrder();
            lstTmp = new ArrayList<>();
            if (mLstOT.size() >= 1) {
                int indexOtPointPointClient = 0;
                if (mLstOT.get(0).getNom().equals("chgt_generated"))
                    indexOtPointPointClient = 1;
                for (int i = indexOtPointPointClient; i < mLstOT.size(); i++) {
                    lstTmp.add(mLstOT.get(i));
                }
            }
            // mLstOT ends as a new list, separate from the mission's own list.
            mLstOT = lstTmp;
        }
    }

    /** Génère la liste des OT en mode PAV, la barre et la progression de la tournée */
    private void generateListBav() {
        // Same structure as generateListOt, but it also counts finished OTs to set the seek bar
        // progress.
        mLLBar.removeAllViews();
        if (MissionController.getManager().getCurrentMission() != null) {
            //test si l'utilisateur a crée son OT sur le terminal portable
            boolean createdOnTP = MissionController.getManager().getCurrentMission().isCreatedOnTP();
            // Missions created on the handheld use Global.listOtGenerale for both the bar pass and
            // the list pass below.
            if (createdOnTP) {
                //liste généralisée
                mLstOT = Global.listOtGenerale;
            } else {
                //liste triée dans l'ordre de la tournée
                mLstOT = MissionController.getManager().getCurrentMission().getListOTByOrder();
            }
            ArrayList<OT> lstTmp = new ArrayList<>();
            if (mLstOT.size() >= 1) {
                // Counts OTs in state 2 or 7, the finished ones, for the progress percentage.
                int nombreOTfait = 0;
                int indexOtPointPointClient = 0;
                if (mLstOT.get(0).getNom().equals("chgt_generated"))
                    indexOtPointPointClient = 1;
                for (int i = indexOtPointPointClient; i < mLstOT.size(); i++) {
                    lstTmp.add(mLstOT.get(i));
                    OT ot = mLstOT.get(i);
                    View v = new View(mAct);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1);
                    v.setLayoutParams(lp);

                    //barre verte
                    if (ot.getState() == 2) {
                        nombreOTfait++;
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_green));
                        //barre ambre
                    } else if (ot.getState() == 7) {
                        nombreOTfait++;
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.dark_primary_amber));
                        //barre rouge
                    } else if (ot.getState() == 3) {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_red));
                    }else if (ot.getState() == 0){//barre grise
                            v.setBackgroundColor(mAct.getResources().getColor(R.color.grey_piloting_light));
                    } else {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_blue));
                    }
                    mLLBar.addView(v);
                }
                // States 2 and 7 count as done. The division is done on ints before the cast, so
                // it truncates: 2 done out of 3 gives 66. The divisor leaves out a skipped
                // "chgt_generated" entry, so with 10 entries, the first skipped, and 3 done, the
                // result is 33.
                float pourcent = lstTmp.isEmpty() ? 0 : (nombreOTfait * 100) / lstTmp.size();
                if (mSeekBarAvancementTrn != null) mSeekBarAvancementTrn.setProgress((int) pourcent);
            }
            // The list pass repeats the tour-or-general choice, so a mission created on the
            // handheld shows the same OTs as its bar.
            if(createdOnTP) {
                //liste généralisée
                mLstOT = Global.listOtGenerale;
            }else
                mLstOT = MissionController.getManager().getCurrentMission().getListOTByFictifOrder();
            lstTmp = new ArrayList<>();
            if (mLstOT.size() >= 1) {
                int indexOtPointPointClient = 0;
                if (mLstOT.get(0).getNom().equals("chgt_generated"))
                    indexOtPointPointClient = 1;
                for (int i = indexOtPointPointClient; i < mLstOT.size(); i++) {
                    lstTmp.add(mLstOT.get(i));
                }
            }
            mLstOT = lstTmp;
        }
    }

    @Override
    public void refreshList() {
        // Rebuilds mLstOT and the bar with the builder of the current mode. It does not touch the
        // adapters or the selection.
        if (isInPAVMode) {
            generateListBav();
        } else {
            generateListOt();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Adds a search action that is always shown in the action bar, with a translated title and
        // hint.
        inflater.inflate(R.menu.elt_search, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        searchViewItem.setTitle(TextManager.getInstance().convert("Rechercher"));
        searchViewItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mSearchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");


        // The text field refuses long clicks and text selection and hides its cursor.
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mSearchView.setLongClickable(false);
        theTextArea.setLongClickable(false);
        theTextArea.setTextIsSelectable(false);
        theTextArea.setCursorVisible(false);
        if (mSearchView != null) {
            // Submit and text change both filter right away and return true to mark the event as
            // handled.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    mText2Search = query;
                    onTextSearch(mText2Search);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mText2Search = newText;
                    onTextSearch(mText2Search);
                    return true;
                }

            });
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Case-insensitive substring match on the OT name over mLstOT, shown by the adapter of the
     * mode. An empty query matches every OT. Any exception, such as one from a null name, is only
     * logged, and the adapter keeps its previous data.
     */
    protected void onTextSearch(String text2search) {
        // Filters mLstOT, so a search never brings back OTs that the last build left out.
        try {
            ArrayList<OT> result = new ArrayList<>();
            for (OT ot : mLstOT) {
                String name = ot.getNom();
                if (name.toLowerCase().contains(text2search.toLowerCase())) {
                    result.add(ot);
                }
            }
            // OtAdapter exists only in PAV mode, so the adapter checked first is also the one on
            // screen.
            if (mOtAdapter != null) mOtAdapter.changeData(result);
            else mRecyclerOtAdapter.changeData(result);

            // Selection only follows a search on tablets. Clearing the query restores
            // auto-selection, and a non-empty query selects and reports the first match. No match
            // leaves the selection as it was.
            if (Global.isTablet) {
                if (text2search.isEmpty()) {
                    setSelectionOnRightOt();
                } else if (result.size() > 0) {
                    if (mOtAdapter != null) mOtAdapter.setSelectedOtPosition(0);
                    mListViewOt.setSelection(0);
                    onOtSelected(result.get(0));
                }
            }
        } catch (Exception e) {
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }

    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {
        return SelectTourneeFragment.class;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        try {
            super.onSaveInstanceState(bundle);
            getActivity().getSupportFragmentManager().putFragment(bundle, ListOtFragment2.class.getName(), this);
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    /**
     * Guards showPopUp and closePopUp, so a repeated call in the same direction does nothing.
     */
    private boolean isPopUpOpen = false;

    /**
     * Enables the popup frame and slides it up from the bottom over 300 ms.
     */
    private void showPopUp() {
        if(isPopUpOpen){
            return;
        }
        isPopUpOpen = true;
        frameLayoutPopUp.setEnabled(true);
        frameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
        frameLayoutPopUp.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the frame with a 300 ms shrink animation and removes the fragment held in
     * popUpFragmentAddOt in a new transaction.
     */
    @Override public void closePopUp() {
        if(!isPopUpOpen){
            return;
        }
        isPopUpOpen = false;
        frameLayoutPopUp.setEnabled(false);
        frameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0, 0));
        frameLayoutPopUp.setVisibility(View.INVISIBLE);
        mAct.getSupportFragmentManager().beginTransaction().remove(popUpFragmentAddOt).commit();
    }

    //Permet de désactiver le scroll de la listView OT
    public void disableTouchScrollListView(boolean disable){
        // When true, asks the list's parents not to intercept touch events, so they cannot take
        // over the gesture.
        mListViewOt.requestDisallowInterceptTouchEvent(disable);
    }

    @Override
    public void onDestroyView() {

        // Detaching the adapter lets the RecyclerView release its item views before the view
        // hierarchy goes away.
        if(mRecyclerViewOt!=null){
            mRecyclerViewOt.setAdapter(null);
            mRecyclerViewOt.destroyDrawingCache();
        }

        if(mLLBar !=null){
            mLLBar.removeAllViews();
        }
        // Clears the static ListView reference, which would otherwise keep the destroyed view
        // alive.
        mListViewOt = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops references to the adapter, views, layout manager and list, then asks the VM for a
        // collection before the super call.
        if(mRecyclerOtAdapter!=null){
            mRecyclerOtAdapter = null;
        }
        if(mRecyclerViewOt!=null){
            mRecyclerViewOt = null;
        }
        if(llm!=null){
            llm = null;
        }
        if(mLstOT!=null){
            mLstOT = null;
        }
        if(mLLBar !=null){
            mLLBar =null;
        }

        System.gc();

        super.onDestroy();
    }


    /**
     * EventBus subscriber for map touch events, delivered on the main thread. The empty body
     * ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Carto2DManager.CartoTouchedEvent event) {

    }

}
