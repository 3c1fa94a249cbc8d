/*
 * Shows the current mission's OT list in a ListView with a strip of coloured cells above it (one
 * cell per OT, coloured by state), selects the OT in progress or the next one, filters by a search
 * box and forwards each selection to the registered LstOtCallback listeners. onCreateView binds
 * the views. onActivityCreated reads the PAV mode, builds mLstOT, creates the adapter, wires the
 * listeners, auto-selects a row and calls refreshList. refreshList rebuilds mLstOT with
 * generateListBav or generateListOt and pushes it to the adapter. On CitiPAV devices, scrolling
 * and search focus lock and unlock the automatic sort through SortBAVByPos_Thread and Global.
 * EventBus delivers map-touch events only between onStart and onStop.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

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
import fr.garrivex.pilotings.SortBAVByPos_Thread;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.OtGdmAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.tournee.PopUpFragmentAddOt;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Permet d'afficher une liste d'OT
 * 
 */
public class ListOtFragment extends FragmentAdapter implements PopUpFragmentAddOt.PopUpAddOtCallBack {

    private static Logger LOG = LoggerFactory.getLogger(ListOtFragment.class);

    /**
     * Receivers of OT selection. They are registered through addOneParent, and each one is called
     * by onOtSelected in registration order.
     */
    public interface LstOtCallback {
        public void onOtSelected(OT pOt);
    }

    /**
     * Static, so every instance of this fragment shares the same list reference, and onDestroy of
     * any instance sets it to null.
     */
    public static ListView mListViewOt;

    private OtGdmAdapter mOtAdapter;
    /**
     * Full list behind the adapter before any search filter, with a leading "chgt_generated" entry
     * already removed. It is replaced as a whole by generateListOt or generateListBav.
     * onTextSearch filters from it, and setSelectionOnRightOt indexes into it.
     */
    private ArrayList<OT> mLstOT;
    protected MenuItem mNewOT = null;
    private TextView mTextViewNoOt;
    private LinearLayout mLinearLayoutEmptyView;
    private LinearLayout mLLBar, linearLayoutOtList;
    private MainActivity mAct;
    private ImageView mImageViewTruck, mImageViewFlag;
    private FrameLayout frameLayoutPopUp;
    private Spinner SpinnerPAVProche;
    private ArrayList<Integer> listIdPav;

    /**
     * Set in onActivityCreated from Global.tmpValues. It chooses generateListBav over
     * generateListOt in refreshList and keeps the search cursor visible.
     */
    private boolean isInPAVMode = false;
    private ArrayList<LstOtCallback> mParent = new ArrayList<LstOtCallback>();

    protected SearchView mSearchView = null;

    private String mText2Search = "";
    /**
     * Only read in onActivityCreated, so setNeedToAutoSelect must be called before that callback
     * to change the first selection.
     */
    private boolean mNeedToAutoSelect = true; // true -> auto select ot; false ->
                                              // ne bouge pas la section select
                                              // (dans le cas ou on part et
                                              // qu'on revient)
    private boolean isPopUpOpen = false;

    private PopUpFragmentAddOt popUpFragmentAddOt;
    private View mDummedLayoutPopUp;
    private AlertDialog ad;

    private boolean mIsTimerBavClickRun = false;
    private final Handler mHandler = new Handler();
    /**
     * Only appears in the log text of lockRefreshInfoOtAuto. The temporary suspension length given
     * to SortBAVByPos_Thread comes from DeviceConfigHelper instead.
     */
    private final int delay = 30000;// 30secondes
    private Switch mSwitchModeTriLstBAV;
    private SeekBar mSeekBarAvancementTrn;
    private TextView mTextviewNbContenantCollecter;

    /**
     * The contains check uses equals, so registering the same callback twice still gives one
     * notification per selection.
     */
    public void addOneParent(LstOtCallback pCallback) {
        if (!mParent.contains(pCallback))
            mParent.add(pCallback);

    }

    /**
     * Removing a callback that was never added does nothing.
     */
    public void removeOneParent(LstOtCallback pCallback) {
        if (mParent.contains(pCallback))
            mParent.remove(pCallback);

    }

    /**
     * Calls every registered callback with the same OT. The log line is written once per callback,
     * so nothing is logged when no callback is registered.
     */
    private void onOtSelected(OT ot) {
        for (LstOtCallback parent : mParent) {
            LOG.info("onOtSelected");
            parent.onOtSelected(ot);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_lst_ot_gdm, container, false);

        // Save the ListView widget for future use.
        mListViewOt = (ListView) v.findViewById(R.id.listViewMessage);
        mLinearLayoutEmptyView = (LinearLayout) v.findViewById(R.id.emptyView);
        mTextViewNoOt = (TextView) v.findViewById(R.id.textViewNoMessage);
        mLLBar = (LinearLayout) v.findViewById(R.id.viewBar);
        mImageViewTruck = (ImageView) v.findViewById(R.id.imageViewTruck);
        mImageViewFlag = (ImageView) v.findViewById(R.id.imageViewFlag);

        frameLayoutPopUp = (FrameLayout) v.findViewById(R.id.frameLayoutPopUp);
        linearLayoutOtList = (LinearLayout) v.findViewById(R.id.linearLayoutOtList);

        // Under the piloting theme the list gets a background tiled horizontally only. The CitiPAV
        // progress views are bound only in the other branch, so they stay null under this theme,
        // and generateListBav then skips updating them.
        if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
            Bitmap background =
            BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.background_list_mission);
            BitmapDrawable bitmapDraw = new BitmapDrawable(background);
            bitmapDraw.setTileModeX(Shader.TileMode.REPEAT);
            linearLayoutOtList.setBackground(bitmapDraw);
        } else {
            if (Global.isCitiPAVDevice()) {
                mSeekBarAvancementTrn = (SeekBar) v.findViewById(R.id.seekBarAvancementTrn);
                mTextviewNbContenantCollecter =
                (TextView) v.findViewById(R.id.textviewNbContenantCollecterLstOt);
            }
        }

        return v;
    }

    /**
     * The order here matters. mAct must be set before any list build because the strip cells are
     * created with it. isInPAVMode must be set before generateListOt reads it. mLstOT must exist
     * before the adapter is built, and the adapter must exist before setSelectionOnRightOt uses
     * it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        setHasOptionsMenu(true);

        // A missing key or a false value gives normal mode. If the key is present, its value is
        // cast to Boolean and unboxed, so it must be a non-null Boolean.
        if (Global.tmpValues.containsKey("ModulePavSelected") &&
        (Boolean) Global.tmpValues.get("ModulePavSelected")) {
            isInPAVMode = true;
        } else {
            isInPAVMode = false;
        }

        // On execute la generation de liste, la construction de l'adapter
        // etc...
        generateListOt();

        // Generate our adapter backing the list. Attach it to the list.
        mOtAdapter = new OtGdmAdapter(mAct, mLstOT);


        // Text shown in the empty view that the list displays when the adapter has no rows.
        mTextViewNoOt.setText(TextManager.getInstance().convert("Aucun OT"));
        mListViewOt.setAdapter(mOtAdapter);
        // Events on ListView : Clicks
        mListViewOt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position indexes the list the adapter shows, which a search may have
                    // filtered. Any exception is logged and the selection is left unchanged.
                    onOtSelected((OT) mOtAdapter.getItem(position));
                    mOtAdapter.setSelectedOtPosition(position);
                } catch (Exception e) {
                    LOG.error("updateInfoBavPlusProche err " + e.getMessage());
                }

            }
        });

        // Bind to our new empty view. Add TextView to the LayoutEmptyView
        mListViewOt.setEmptyView(mLinearLayoutEmptyView);

        // Only logs focus changes and does not alter the list.
        mListViewOt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // code to do when LV lost focus
                    Log.d("mListViewOtfocus", "mListViewOt focus loosed");
                } else {
                    // code to do when LV gets focus
                    Log.d("mListViewOtfocus", "mListViewOt focused");
                }
            }
        });

        // On CitiPAV devices, scrolling suspends the automatic sort with no time limit. When
        // scrolling stops, the sort is unlocked and then locked again with auto unlock. The net
        // effect is that the sort stays suspended for the configured time after the last scroll.
        mListViewOt.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (Global.isCitiPAVDevice()) {
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Désactive le tri automatique
                        lockRefreshInfoOtAuto(false);

                    } else {
                        // Active le tri automatique
                        unlockRefreshInfoOtAuto();
                        lockRefreshInfoOtAuto(true);
                    }
                    LOG.error("mListViewOt.onScrollStateChanged : scrollState= " + scrollState);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // do nothing
            }

        });


        // Skipped when the caller asked to keep the current selection, for example when the user
        // comes back to this screen.
        if (mNeedToAutoSelect) {
            setSelectionOnRightOt();
        }

        // CitiPAV devices get green icons. Non-CitiPAV devices whose icon theme is not
        // ID_APP_THEME_PILOTING_M get the loading icons. In any other case the images set by the
        // layout stay.
        if (Global.isCitiPAVDevice()) {
            // Icones vertes pour les terminaux CitiPAV
            mImageViewTruck.setImageDrawable(getResources().getDrawable(R.drawable.ic_little_truck_vert));
            mImageViewFlag.setImageDrawable(getResources().getDrawable(R.drawable.ic_little_finish_vert));

        }  else if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() != DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            mImageViewTruck.setImageDrawable(getResources().getDrawable(R.drawable.camion_chargement));
            mImageViewFlag.setImageDrawable(getResources().getDrawable(R.drawable.drapeau_chargement));
        }
        // The first build above always uses generateListOt, even in PAV mode. This call rebuilds
        // the list with generateListBav when isInPAVMode is set and hands the result to the
        // adapter.
        refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register to the EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister to the EventBus
        EventBus.getDefault().unregister(this);
    }

    public void setNeedToAutoSelect(boolean needToAutoSelect) {
        mNeedToAutoSelect = needToAutoSelect;
    }

    /**
     * Picks the row to highlight and notifies the listeners. An OT in progress is preferred, then
     * the first OT in state 0. If neither exists, row 0 is highlighted and no callback fires. The
     * indexes come from mLstOT, so they match adapter rows only while the adapter shows the
     * unfiltered list.
     */
    private void setSelectionOnRightOt() {

        if (mLstOT != null) {

            OT otEnCour = null;
            int iEnCour = -1;

            OT otSuiv = null;
            int iSuiv = -1;

            for (int i = 0; i < mLstOT.size(); i++) {
                OT ot = mLstOT.get(i);

                // Because && binds tighter than ||, states 1, 4, 5 and 6 overwrite iEnCour every
                // time they appear, while state 3 counts only if no candidate has been found yet.
                // Example with states [2,3,4,0,1]: index 1 (state 3) is taken, then index 2 (state
                // 4), then index 4 (state 1) ends the scan, so row 4 is chosen.
                if (ot.getState() == 1 || ot.getState() == 4 ||
                        ot.getState() == 5 || ot.getState() == 6 ||
                        ot.getState() == 3 && iEnCour < 0) {
                    iEnCour = i;
                    otEnCour = ot;
                }

                if (ot.getState() == 0 && iSuiv < 0) {

                    iSuiv = i;
                    otSuiv = ot;

                }

                // Un OT a l'etat 1 arrete la recherche
                if (ot.getState() == 1) {
                    otSuiv = ot;
                    break;
                }
            }

            // Premier Test sur iEnCour
            if (iEnCour >= 0) {

                // decal keeps the chosen row two rows below the top without going negative.
                // iEnCour = 5 scrolls to row 3, and iEnCour = 1 gives decal = 1, which scrolls to
                // row 0.
                mOtAdapter.setSelectedOtPosition(iEnCour);
                // Positionne la liste 2 elements au dessus de l'OT selectionne
                int decal = 2;
                if (iEnCour < 2)
                    decal = iEnCour;

                mListViewOt.requestFocusFromTouch();
                mListViewOt.setSelection(iEnCour - decal);

                onOtSelected(otEnCour);

            } else {

                // Deuxieme Test sur iSuiv
                if (iSuiv >= 0) {

                    // Same scrolling rule as above, applied to the first state-0 OT.
                    mOtAdapter.setSelectedOtPosition(iSuiv);
                    // Positionne la liste 2 elements au dessus de l'OT selectionne
                    int decal = 2;
                    if (iSuiv < 2)
                        decal = iSuiv;

                    mListViewOt.requestFocusFromTouch();
                    mListViewOt.setSelection(iSuiv - decal);

                    onOtSelected(otSuiv);

                } else {

                    // Nothing matched, for instance when every OT is in state 2 or 7, or the list
                    // is empty. Row 0 is highlighted, but no listener is told.
                    mListViewOt.requestFocusFromTouch();
                    mListViewOt.setSelection(0);
                    mOtAdapter.setSelectedOtPosition(0);

                }

            }
        }
    }

    /**
     * With no current mission, the strip is cleared and mLstOT is left as it was. Integer.parseInt
     * on the mission type id is not caught here, so a non-numeric id throws to the caller.
     */
    private void generateListOt() {
        mLLBar.removeAllViews();
        OT ot;
        ArrayList<Pav> lstPAV = null;

        if (MissionController.getManager().getCurrentMission() != null) {

            if (MissionController.getManager().getCurrentMission().isCreatedOnTP()) {
                // Missions created on the terminal take the shared general list for the strip. The
                // displayed list is still taken from getListOTByFictifOrder further down.
                mLstOT = Global.listOtGenerale;
            } else {
                if (isInPAVMode &&
                        TypeMissionManager.getInstance().isTypePAV(
                                Integer.parseInt(MissionController.getManager().getCurrentMission().getIdTypeMission()))) {
                    lstPAV = new ArrayList<Pav>();
                    // On joint la mission aux PAV qui lui sont affectés

                    for (Pav pav : PavManager.getInstance().getAllPav()) {
                        for (OT object : MissionController.getManager().getCurrentMission().getListOT()) {
                            if ((object).getIDObj() == pav.getID()) {
                                lstPAV.add(pav);
                            }
                        }
                    }
                    // PAV missions in PAV mode build their strip from the list returned by
                    // PavManager.
                    mLstOT = PavManager.getInstance().generatelistOfOTwithPavInformations(
                            MissionController.getManager().getCurrentMission());
                } else {

                    mLstOT =
                    MissionController.getManager().getCurrentMission().getListOTByOrder();

                }
            }

            ArrayList<OT> listBAVAllContenantRemplis = new ArrayList<OT>();
            // Only the first entry is checked for "chgt_generated", so such an entry at any later
            // position is still drawn.
            if (mLstOT.size() >= 1) {
                // Si mLstOT contient un OT de type chgt_generated, il ne
                // doit pas etre affiché --> on oublie cet indice
                int indice = 0;
                if (mLstOT.get(0).getNom().equals("chgt_generated")) {
                    indice = 1;
                }
                for (int x = indice; x < mLstOT.size(); x = x + 1) {
                    listBAVAllContenantRemplis.add(mLstOT.get(x));
                }
                for (OT object : listBAVAllContenantRemplis) {
                    ot = object;

                    View v = new View(mAct);
                    // Width 0 with weight 1 gives every cell an equal share of the strip. With 8
                    // OTs, each cell takes one eighth of the width.
                    v.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                    // State 2 is green, 7 amber, 3 red and 0 light grey. Any other state is blue.
                    if (ot.getState() == 2) {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_green));
                    } else if (ot.getState() == 7) {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.dark_primary_amber));
                    } else if (ot.getState() == 3) {
                        v.setBackgroundColor(
                                mAct.getResources().getColor(R.color.spinner_color_red));
                    } else if (ot.getState() == 0) {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.grey_piloting_light));
                    } else {
                        v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_blue));
                    }

                    // Add the new item view to the view wherein the items
                    // should be stored
                    mLLBar.addView(v);
                }

            }

            // on exclut les ot fictifs pour la liste des ot traditionnelle.
            mLstOT = MissionController.getManager().getCurrentMission().getListOTByFictifOrder();

            // The displayed list can differ from the strip, because the strip came from the list
            // chosen above while this list comes from getListOTByFictifOrder.
            ArrayList<OT> listBAVAllContenantRemplisFiltered = new ArrayList<OT>();

            if (mLstOT.size() >= 1) {
                // Si mLstOT contient un OT de type chgt_generated, il ne
                // doit pas etre affiché --> on oublie cet indice
                int indice = 0;
                if (mLstOT.get(0).getNom().equals("chgt_generated")) {
                    indice = 1;
                }
                for (int x = indice; x < mLstOT.size(); x++) {
                    listBAVAllContenantRemplisFiltered.add(mLstOT.get(x));
                }
            }
            mLstOT = listBAVAllContenantRemplisFiltered;
        }
    }

    /**
     * PAV-mode counterpart of generateListOt. It also counts OTs in states 2 and 7 and shows that
     * count as progress. The whole body is inside one try block, so a failure is only logged and
     * can leave the strip or mLstOT partly rebuilt.
     */
    private void generateListBav() {
        try {
            OT ot;
            if (mLLBar != null) {
                mLLBar.removeAllViews();
            }

            if (MissionController.getManager().getCurrentMission() != null) {
                boolean isCreatedOnTP = MissionController.getManager().getCurrentMission().isCreatedOnTP();
                // Mission creee sur le terminal (hors mission modele) : liste generale
                if (isCreatedOnTP && !MissionController.getManager().getCurrentMission().isMissionModele()) {
                    mLstOT = Global.listOtGenerale;
                } else {
                    mLstOT =
                    MissionController.getManager().getCurrentMission().getListOTByOrder();
                }

                ArrayList<OT> listBAVAllContenantRemplis = new ArrayList<OT>();
                if (mLstOT.size() >= 1) {
                    // Si mLstOT contient un OT de type chgt_generated, il ne
                    // doit pas etre affiché --> on oublie cet indice
                    int indice = 0;
                    if (mLstOT.get(0).getNom().equals("chgt_generated")) {
                        indice = 1;
                    }
                    // w counts the cells drawn green or amber, that is, OTs in states 2 and 7.
                    int w = 0;
                    for (int x = indice; x < mLstOT.size(); x++) {
                        listBAVAllContenantRemplis.add(mLstOT.get(x));
                    }
                    for (OT object : listBAVAllContenantRemplis) {
                        ot = object;

                        View v = new View(mAct);
                        v.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                        if (ot.getState() == 2) {
                            v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_green));
                            w++;
                        } else if (ot.getState() == 7) {
                            v.setBackgroundColor(mAct.getResources().getColor(R.color.dark_primary_amber));
                            w++;
                        } else if (ot.getState() == 3) {
                            v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_red));
                        } else if (ot.getState() == 0) {
                            v.setBackgroundColor(mAct.getResources().getColor(R.color.grey_piloting_light));
                        } else {
                            v.setBackgroundColor(mAct.getResources().getColor(R.color.spinner_color_blue));
                        }

                        // Add the new item view to the view wherein the items
                        // should be stored
                        mLLBar.addView(v);
                    }


                    // Progress counts states 2 and 7 as collected and divides by the displayed
                    // entries, leaving out a leading "chgt_generated" entry. For example, 10
                    // entries with the first one generated and 3 collected give w = 3 and (3 *
                    // 100) / 9 = 33. Integer division truncates.
                    int progressCalc = listBAVAllContenantRemplis.isEmpty() ? 0 : (w * 100) / listBAVAllContenantRemplis.size();
                    // mSeekBarAvancementTrn and mTextviewNbContenantCollecter are bound only on
                    // CitiPAV devices whose theme is not 1, and are only updated when bound.
                    if (mSeekBarAvancementTrn != null) {
                        mSeekBarAvancementTrn.setProgress(progressCalc);
                    }
                    if (mTextviewNbContenantCollecter != null) {
                        mTextviewNbContenantCollecter.setText(TextManager.getInstance()
                                .convert("Nb. contenants collect\u00e9s") + " : " + w);
                    }

                }
                // on exclut les ot fictifs pour la liste des ot traditionnelle.
                if (isCreatedOnTP) {
                    mLstOT = Global.listOtGenerale;
                } else {
                    mLstOT = MissionController.getManager().getCurrentMission().getListOTByFictifOrder();
                }

                ArrayList<OT> listBAVAllContenantRemplisFiltered = new ArrayList<OT>();
                if (mLstOT.size() >= 1) {
                    // Si mLstOT contient un OT de type chgt_generated, il ne
                    // doit pas etre affiché --> on oublie cet indice
                    int indice = 0;
                    if (mLstOT.get(0).getNom().equals("chgt_generated")) {
                        indice = 1;
                    }
                    for (int x = indice; x < mLstOT.size(); x++) {
                        listBAVAllContenantRemplisFiltered.add(mLstOT.get(x));
                    }
                }
                mLstOT = listBAVAllContenantRemplisFiltered;
            }
        } catch (Exception e) {
            LOG.error("error in ListOtFragment generateListBav : " + e.getMessage());
        }
    }

    /**
     * Rebuilds the data and replaces the adapter contents. An active search filter is not
     * reapplied, and the selection is not recomputed.
     */
    @Override
    public void refreshList() {
        if (isInPAVMode) {
            generateListBav();
        } else {
            generateListOt();
        }

        mOtAdapter.changeData(mLstOT);
    }

    /**
     * Selectionne l'OT à l'indice position
     *
     * @param position numero de l'OT
     */
    public void selectItemAtPosition(int position) {

        // position indexes the rows the adapter currently shows. Failures are logged and otherwise
        // ignored.
        try {
            mListViewOt.requestFocusFromTouch();
            mListViewOt.setSelection(position);
            mOtAdapter.setSelectedOtPosition(position);
        } catch (Exception e) {
            LOG.error("error LIstOtFragment selectItemAtPosition : " + e.getMessage());
        }

    }

    //
    // Gestion du menu
    //

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.elt_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);

        item.setTitle(
                TextManager.getInstance().convert("Rechercher"));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The search action view is fetched through MenuItemCompat and then kept in mSearchView
        // for the listeners below.
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");

        SearchView.SearchAutoComplete searchEditText = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);

        // Long clicks and text selection are turned off on the search box and its text field.
        mSearchView.setLongClickable(false);
        searchEditText.setLongClickable(false);

        searchEditText.setTextIsSelectable(false);
        // The text cursor stays visible only in PAV mode.
        if (!isInPAVMode) {
            searchEditText.setCursorVisible(false);
        }

        if (mSearchView != null) {

            // Submitting and typing both run the same filter, so the list updates on every
            // keystroke.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    mText2Search = query;
                    onTextSearch(mText2Search);

                    return true; // consume it
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mText2Search = newText;
                    onTextSearch(mText2Search);
                    return true; // consume it
                }
            });

            // On CitiPAV devices, focus in the search box suspends the sort with no time limit.
            // Losing focus unlocks it at once, with no delay, unlike the end of a scroll.
            mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (Global.isCitiPAVDevice()) {
                        if (hasFocus) {
                            // Désactive le tri automatique
                            lockRefreshInfoOtAuto(false);
                        } else {
                            // Active le tri automatique
                            unlockRefreshInfoOtAuto();
                        }
                    }
                }
            });

        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    // Actions might be done when text is modified in search bar.
    protected void onTextSearch(String text) {
        try {
            ArrayList<OT> lstNewOt = new ArrayList<OT>();
            OT ot;
            int pos = -1;

            // Filters from mLstOT rather than from the previous result, so each query starts from
            // the full list. An empty text matches every OT because every string contains "".
            for (Iterator<OT> iterator = mLstOT.iterator(); iterator.hasNext();) {

                ot = iterator.next();

                // SI le text match ou si on cherche VIDE
                if (ot.getNom().toLowerCase().contains(text.toLowerCase())) {
                    lstNewOt.add(ot);
                }

            }

            mOtAdapter.changeData(lstNewOt);

            // Only tablets move the selection during a search. An empty query falls back to the
            // in-progress rule, and any other query selects the first match and notifies the
            // listeners. When nothing matches, the selection is left alone.
            if (Global.isTablet) {

                if (text.isEmpty()) {
                    // On essaye de retrouver l'OT en cours
                    setSelectionOnRightOt();
                } else if (lstNewOt.size() > 0) {
                    pos = 0;
                    mOtAdapter.setSelectedOtPosition(pos);
                    mListViewOt.setSelection(0);
                    onOtSelected(lstNewOt.get(pos));
                }

            }
        } catch (Exception e) {
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }

    //
    // FRAGMENT LIFECYCLE
    //

    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {
        // Gives FragmentAdapter SelectTourneeFragment as the screen that precedes this one.
        return SelectTourneeFragment.class;
    }

    //
    // State
    //

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // Stores this fragment in the bundle under its class name through the fragment
            // manager. Any failure is logged and the state is saved without it.
            getActivity().getSupportFragmentManager().putFragment(outState, ListOtFragment.class.getName(), this);

        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }

    }

    /**
     * Does nothing if the pop-up is already open. Otherwise it makes the frame visible with a 300
     * ms bottom-to-top animation.
     */
    private void showPopUp() {
        if (isPopUpOpen)
            return;

        isPopUpOpen = true;
        frameLayoutPopUp.setEnabled(true);
        Animation anim = AnimationCreator.getBottomToTopInAnimation(300);
        frameLayoutPopUp.setAnimation(anim);
        frameLayoutPopUp.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing if the pop-up is already closed. Otherwise it hides the frame with a 300 ms
     * grow-down animation and removes popUpFragmentAddOt from the activity.
     */
    @Override
    public void closePopUp() {

        if (!isPopUpOpen)
            return;

        isPopUpOpen = false;
        frameLayoutPopUp.setEnabled(false);
        Animation anim = AnimationCreator.getGrowDownAnimation(300, 0, 0);
        frameLayoutPopUp.setAnimation(anim);
        frameLayoutPopUp.setVisibility(View.INVISIBLE);
        mAct.getSupportFragmentManager().beginTransaction().remove(popUpFragmentAddOt).commit();

    }

    /**
     * Delivered on the main thread, and only while the fragment is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Carto2DManager.CartoTouchedEvent event) {
        disableTouchScrollListView(event.isTouched());
    }

    /**
     * Passes the flag to requestDisallowInterceptTouchEvent on the list, so while the map reports
     * a touch, the list's parents stop intercepting touch events.
     */
    public void disableTouchScrollListView(boolean pIsDisableTouch) {
        mListViewOt.requestDisallowInterceptTouchEvent(pIsDisableTouch);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter before the view goes away means the list no longer holds the
        // adapter. The strip cells are cleared for the same reason.
        if (mListViewOt != null) {
            mListViewOt.setAdapter(null);
            mListViewOt.destroyDrawingCache();
        }
        if (mLLBar != null) {
            mLLBar.removeAllViews();
        }
        super.onDestroyView();
    }

    /**
     * Drops the references to the adapter, list, data and strip. Because mListViewOt is static,
     * setting it to null here clears it for every instance.
     */
    @Override
    public void onDestroy() {
        if (mOtAdapter != null)
            mOtAdapter = null;
        if (mListViewOt != null)
            mListViewOt = null;
        if (mLstOT != null)
            mLstOT = null;
        if (mLLBar != null)
            mLLBar = null;

        System.gc();
        super.onDestroy();
    }


    //
    // Utils
    //

    /*
     * Methode permettant de réinitialiser l'arret du threadSortBav (le tri se refait imédiatement si est verouillé) et de mettre à jour le verouillage
     */
    private void unlockRefreshInfoOtAuto() {

        // Any exception from the sort thread or from Global is logged and not rethrown.
        try {
            SortBAVByPos_Thread.getInstance().setIsSortSuspended(false);
            Global.setIsRefreshInfoOtLocked(false);
            LOG.error("unlockRefreshInfoOtAuto not auto : set time to 30s ");
        } catch (Exception e) {
            LOG.error("unlockRefreshInfoOtAuto : runnable err :" + e.getMessage());

        }
    }

    /**
     * The Global refresh lock is set in both cases. With auto unlock, the sort is suspended for
     * the time from DeviceConfigHelper. Without it, the sort stays suspended until
     * unlockRefreshInfoOtAuto is called. Exceptions are logged only.
     */
    private void lockRefreshInfoOtAuto(boolean pIsAutoUnlock) {

        try {
            Global.setIsRefreshInfoOtLocked(true);
            // Sans auto unlock, le tri doit être réactivé manuellement
            if (pIsAutoUnlock) {
                LOG.error(
                        "lockRefreshInfoOtAuto auto unlock : set time to " + (delay / 1000) + "s ");
                // desactive le tri temporairement
                SortBAVByPos_Thread.getInstance().suspendSortTemporaly(DeviceConfigHelper
                        .getInstance().getTimeToRefreshLstBAVOnClick());
            } else {
                LOG.error(
                        "lockRefreshInfoOtAuto not auto unlock: set time to " + (delay / 1000) + "s ");
                SortBAVByPos_Thread.getInstance().setIsSortSuspended(true);
            }

        } catch (Exception e) {
            LOG.error("lockRefreshInfoOtAuto : set time to " + (delay / 1000) + "s err :" + e.getMessage());

        }
    }

}
