/*
 * Runs a checklist screen in a master/detail layout. The checklist_type argument selects the
 * departure or arrival element list, which is loaded into the shared CheckListFDRState singleton.
 * The left pane lists element labels, and the right pane opens a group or standard detail
 * fragment. A donut chart and three counters show conforming, non-conforming and remaining items,
 * refreshed through the state's item-change listener. Validation sends the report and may show a
 * blocking-element dialog whose answers come back through the two callback methods; it then routes
 * to the next screen by checklist type, device configuration and current module.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.charts.SeriesLabel;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_geotransdial.manager.CheckListFdrManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.alralio.components.commoncomponents.masterdetails.MasterDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ChecklistGroupMasterDetailFragment extends MasterDetailsFragment<String>
        implements CheckListFDRState.ItemChangeListener, PopUpChecklistElementBloquant.PopUpChecklistElementBloquantCallBack {
    private Unbinder unbinder;

    /**
     * Read with a default of true, so the cancel button is hidden only when a caller passes false
     * explicitly.
     */
    public static final String ARG_CANCELABLE = "cancelable";
    /**
     * Set by createDetailsView: true while a group detail is open, which stops
     * onCheckListItemChanged from redrawing the chart, since the chart is hidden then.
     */
    private boolean isGroupDetailFrg = true;

    public static final String PARAM_GROUP = "group";

    /**
     * Created once in onViewCreated and reused by invalidate, which places it in the header;
     * invalidate relies on it already existing.
     */
    private StepsIndicatorFragment mStepsIndicatorFragment;
    /**
     * Receives close and next-step requests; goToNextScreen calls it directly for arrival
     * checklists (type 2), so the host must call setParent before validating such a checklist.
     */
    private PopUpCheckListCallBack parent;

    @BindView(R.id.frameLayoutStep)
    FrameLayout frmLayoutStp;
    @BindView(R.id.buttonValidate)
    Button validateBtn;
    @BindView(R.id.buttonRetry)
    Button cancelBtn;
    @BindView(R.id.buttonMaterialChecklist)
    Button checklistMateriel;
    @BindView(R.id.detailContainer)
    CardView detailContainer;
    @BindView(R.id.graphContainer)
    LinearLayout graphContainer;

    /**
     * Ordered element list filled by setGroupList; master items are string indexes into it, parsed
     * back by getType and createDetailsView.
     */
    private ArrayList<CheckListElement> lstchkl;
    /**
     * 1 selects the departure list and 2 the arrival list; 2 also makes goToNextScreen hand
     * control back to parent instead of opening another screen.
     */
    private int chklType;

    /**
     * Only index 0 is read, choosing pie or donut style for the background series; false gives a
     * donut.
     */
    private final boolean[] mPie = new boolean[] { false, false, false, false, true };

    /**
     * Indexes returned by DecoView.addSeries in initGraph, used by updateGraph to aim its fill
     * events at the right series.
     */
    private int mSeries1Index;
    private int mSeries2Index;
    private int mSeries3Index;

    @BindView(R.id.textNbElmChekedOkTitle)
    TextView mTextNbElmChekedOkTitle = null;
    @BindView(R.id.textNbElmChekedOkValue)
    TextView mTextNbElmChekedOkValue = null;
    @BindView(R.id.textNbElmChekedNOKTitle)
    TextView mTextNbElmChekedNOkTitle = null;
    @BindView(R.id.textNbElmChekedNOKValue)
    TextView mTextNbElmChekedNOkValue = null;
    @BindView(R.id.textNbElmToCheckTitle)
    TextView mTextNbElmToCheckTitle = null;
    @BindView(R.id.textNbElmToCheckValue)
   TextView mTextNbElmToCheckValue = null;
    @BindView(R.id.dynamicArcView)
    DecoView mDecoView = null;

    private PopUpChecklistElementBloquant mPopUpChecklistElementBloquant;

    /**
     * Event code sent with both driver answers to the blocking-element dialog.
     */
    private static String EVENT_CODE_CHKL_BL_REP_COND = "230";

    /**
     * Both values go into the argument bundle so they survive fragment re-creation; onCreateView
     * reads them back, with the type defaulting to 1.
     */
    public static ChecklistGroupMasterDetailFragment newInstance(int iType,boolean cancelable) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_CANCELABLE, cancelable);
        arguments.putInt("checklist_type",iType);

        ChecklistGroupMasterDetailFragment fragment = new ChecklistGroupMasterDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Dialog callback for the ignore answer: it records the answer as an operating message, then
     * continues to the next screen even if sending that message failed.
     */
    @Override
    public void closePopUpCklAlerte() {
        Log.i("showAlerte","PopUpChecklistElementBloquant closePopUpCklAlerte reponse conducteur : ignorer");

        try {
            InterfaceCreator.getInstance().createMsgExploitationChecklistKo(EVENT_CODE_CHKL_BL_REP_COND,
                    "Reponse conducteur : IGNORER");
        }
        catch(Exception e)
        {
            Log.e("showAlerte","PopUpChecklistElementBloquant closePopUpCklAlerte error create msg exploit : "+e.getMessage());
        }

        goToNextScreen();
    }

    /**
     * Dialog callback for the workshop appointment answer; same flow as closePopUpCklAlerte with a
     * different message text.
     */
    @Override
    public void validGoToNextStep() {
        Log.i("showAlerte","PopUpChecklistElementBloquant validGoToNextStep reponse conducteur : RDV atelier");

        try {
            InterfaceCreator.getInstance().createMsgExploitationChecklistKo(EVENT_CODE_CHKL_BL_REP_COND,
                    "Reponse conducteur : RDV ATELIER");
        }
        catch(Exception e)
        {
            Log.e("showAlerte","PopUpChecklistElementBloquant validGoToNextStep error create msg exploit : "+e.getMessage());
        }

        goToNextScreen();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The detail layout is inflated into the base class's right pane before binding, so
        // ButterKnife finds its buttons, chart and counters under rootView.
        inflater.inflate(R.layout.checklist_detail_container_layout, getRightPaneContainer());
        unbinder =  ButterKnife.bind(this, rootView);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            chklType = bundle.getInt("checklist_type", 1);
        }

        // Registered here and removed in onDestroyView, so chart updates only arrive while the
        // view exists.
        CheckListFDRState.getInstance().addListener(this);

        if (getArguments() != null
                && !getArguments().getBoolean(ARG_CANCELABLE, true)
                && cancelBtn != null) {
            cancelBtn.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }

        CheckListFDRState.getInstance().removeListener(this);
    }

    @Override
    protected void invalidate() {
        super.invalidate();

        // With an empty shared list the right pane loses its background, matching createLeftPane
        // returning no master fragment.
        if (!CheckListFDRState.getInstance().getAllItem().isEmpty()) {
           addRightPaneBackground();
        } else {
            removeRightPaneBackground();
        }

        // Puts the step indicator back into the header on each invalidate and moves it to the
        // checklist step.
        getChildFragmentManager().beginTransaction().replace(R.id.headerLayout, mStepsIndicatorFragment,
                mStepsIndicatorFragment.getTagForManager()).commit();
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_CHECKLIST);

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Buttons are bound optionally and may be null; without both, no list is loaded and
        // neither the chart nor the click handlers are set up.
        if (validateBtn != null
                && cancelBtn != null) {

            if (mStepsIndicatorFragment == null)
                mStepsIndicatorFragment = new StepsIndicatorFragment();

            // Must run before anything reads lstchkl, since it fills both this field and the
            // shared state.
            setGroupList();

            initGraph();

            cancelBtn.setText("ANNULER");

            validateBtn.setOnClickListener((view) -> {
                try {

                    // A grouped checklist may be validated at any time. The report is sent only if
                    // there are items. A blocking element diverts to the workshop dialog, whose
                    // callbacks then continue to the next screen.
                    if (CheckListFDRState.getInstance().isHaveGroupElement()) {
                        if (CheckListFDRState.getInstance().getAllItem().size() > 0) {
                            //On submet la checklist selon le type (départ ou arrivée)
                            sendRapportChecklist();
                        }
                        if (CheckListFDRState.getInstance().isHaveElementBloquant()) {
                            showAlerte();
                        } else
                            goToNextScreen();
                    } else {
                        // A flat checklist requires every element to be checked, otherwise a
                        // pop-up tells the driver and the screen stays; the report is skipped when
                        // the total is zero.
                        if (CheckListFDRState.getInstance().isAllElementChecked()) {
                            if (CheckListFDRState.getInstance().getNbItemTotal() > 0) {
                                //On submet la checklist selon le type (départ ou arrivée) si le conducteur a fait le tour de tous les éléments
                                sendRapportChecklist();
                            }
                            goToNextScreen();
                        } else
                            PilotingUtils.showPopUp(getActivity(), "Tous les élements n'ont pas été vérifiés.", true);
                    }
                } catch (Exception e) {
                    // Any failure in the validation flow is only printed, leaving the user on this
                    // screen.
                    e.printStackTrace();
                }
            });

            // Without a parent, the cancel button falls back to the activity's back navigation.
            cancelBtn.setOnClickListener((view) -> {
                if (parent != null) {
                    parent.closePopUpChkL();
                } else {
                    getActivity().onBackPressed();
                }
            });

        }
    }

    public void setParent(PopUpCheckListCallBack parent) {
        this.parent = parent;
    }

    /**
     * Hides the activity's action bar while this screen is visible, and onStop shows it again;
     * both casts assume the host is MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Redirects details meant for the base class's right pane into the detailContainer card of the
     * inflated layout; other ids pass through unchanged.
     */
    @Override
    protected void addFragment(int id, Fragment f) {
        if (id == R.id.rightPaneContainer)
            super.addFragment(R.id.detailContainer, f);
        else
            super.addFragment(id, f);
    }

    @Override
    protected Object createLeftPane() {
        // Master labels come from lstchkl in order, so a row's position equals the index later
        // parsed by getType and createDetailsView.
        if (!CheckListFDRState.getInstance().getAllItem().isEmpty()) {
            ArrayList<String> id = new ArrayList<>();

            for (CheckListElement checkListElement : lstchkl) {
                id.add(checkListElement.getLibelle());
            }

            return ChecklistGroupMasterFragment.newInstance(id,0);
        }
        return null;
    }

    @Override
    protected int getInitialState() {
        return 1;
    }

    /**
     * Maps an index string to 0 for a plain element and 1 for one with sub-elements; a non-numeric
     * string throws NumberFormatException.
     */
    @Override
    protected int getType(String item) {
        return lstchkl.get(Integer.valueOf(item)).getLstSSElements().isEmpty() ? 0 : 1;
    }

    @Override
    protected Fragment createDetailsView(String item, HashMap<String, Object> extras) {
        // A group element gets its detail state from the shared state by element id and hides the
        // chart; a plain element passes the element itself and shows the chart.
        int el = Integer.valueOf(item);
        CheckListElement elem = lstchkl.get(el);
        if (!elem.getLstSSElements().isEmpty()) {
            isGroupDetailFrg = true;

            setGraphVisibility(false);

            return ChecklistGroupDetailFragment.newInstance(CheckListFDRState.getInstance().getItem(String.valueOf(elem.getIDElement())));
        } else {
            isGroupDetailFrg = false;

            setGraphVisibility(true);

            return ChecklistStandartDetailFragment.newInstance(elem);
        }
    }

    @Override
    public boolean onCheckListItemChanged(CheckListElement checkListElement, int position, String status) {
        Log.i("onCheckListItemChanged","ChecklistGroupMasterDetailFragment onCheckListItemChanged: MasterGroup");

        // The chart is refreshed only while a standard detail is shown; the listener returns true
        // in every case.
        if(!isGroupDetailFrg) {
            updateGraph();
        }

        return true;
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.checklist_group_footer;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.checklist_step_header;
    }

    @Override
    protected String getEmptyText() {
        return "Aucun éléments à vérifier.";
    }

    /**
     * Implemented by the host that embeds this fragment as a pop-up; closePopUpChkL is also the
     * cancel path.
     */
    public interface PopUpCheckListCallBack {
        void closePopUpChkL();
        void validChkLGoToNextStep();
    }

    /**
     * Routes in priority order. An arrival checklist closes the pop-up and notifies the parent.
     * Otherwise the observation screen opens if enabled. The km-service option does nothing and
     * leaves the user here. In every other case module 31 opens identification and any other
     * module opens the map, both receiving FROM_MODULE.
     */
    private void goToNextScreen()
    {
        Bundle args = new Bundle();

        if (chklType == 2){
            parent.closePopUpChkL();
            parent.validChkLGoToNextStep();
        }
        else if(DeviceConfigHelper.getInstance().isUseSaisieObservation())
        {
            ((MainActivity)getActivity()).createNewFragment(ObservationFragment.class, args);

        }
        else if(DeviceConfigHelper.getInstance().isUseSaisiKmService())
        {// Km non géré pour le moment
        }
        else {
            args.putInt("FROM_MODULE", ((MainActivity)getActivity()).getCurrentModule());
            if(((MainActivity)getActivity()).getCurrentModule() == 31) {
                ((MainActivity)getActivity()).createNewFragment(IdentificationNBabStandaloneFragment.class,args);
            }
            else {
                //Accès à la cartographie
                ((MainActivity)getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, args);
            }
        }

    }

    /**
     * Sends every item of the shared state with the selected controller's current circuit; a
     * failure is printed and the caller continues anyway.
     */
    private void sendRapportChecklist()
    {
        try {
            InterfaceCreator.getInstance().createInfoFdrChecklist(
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(),
                    CheckListFDRState.getInstance().getAllItem(), KelinaManager.getInstance());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The background series is filled to its full 100 from the start; the NOK and OK series start
     * empty and hidden, and updateGraph animates them.
     */
    private void initGraph() {

        //Create data series track
        final SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor("#01446f"))
                .setRange(0, 100, 100)
                .setInitialVisibility(true)
                .setLineWidth(30f)
                .setSeriesLabel(new SeriesLabel.Builder("À vérifier").build())
                .setChartStyle((mPie[0])? SeriesItem.ChartStyle.STYLE_PIE : SeriesItem.ChartStyle.STYLE_DONUT)
                .setCapRounded(false)
                .setShowPointWhenEmpty(false)
                .build();

        mSeries1Index = mDecoView.addSeries(seriesItem1);

        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#ff5555"))
                .setRange(0, 100, 0)
                .setInitialVisibility(false)
                .setLineWidth(30f)
                .setSeriesLabel(new SeriesLabel.Builder("NOK").build())
                .setCapRounded(false)
                .setShowPointWhenEmpty(false)
                .build();

        mSeries2Index = mDecoView.addSeries(seriesItem2);

        final SeriesItem seriesItem3 = new SeriesItem.Builder(Color.parseColor("#6ab08c"))
                .setRange(0, 100, 0)
                .setInitialVisibility(false)
                .setLineWidth(30f)
                .setSeriesLabel(new SeriesLabel.Builder("OK").build())
                .setCapRounded(false)
                .setShowPointWhenEmpty(false)
                .build();

        mSeries3Index = mDecoView.addSeries(seriesItem3);
    }

    private void updateGraph() {
        // Any exception in this block is swallowed, leaving the chart and counters as they were.
        try {

            //Add colored track
            int backIndex = (int) (CheckListFDRState.getInstance().getNbItemConforme() * 100 / CheckListFDRState.getInstance().getNbItemTotal());
            // The NOK target stacks on the OK share: with 10 items, 3 OK and 2 NOK, the OK series
            // goes to 30 and the NOK series to 20 + 30 = 50.
            int backIndex2 = (int) (CheckListFDRState.getInstance().getNbItemNonConforme() * 100 / CheckListFDRState.getInstance().getNbItemTotal()) + backIndex;

            float fillPercentage2 = backIndex2;

            mDecoView.addEvent(new DecoEvent.Builder(fillPercentage2).setIndex(mSeries2Index).setDelay(100).setDuration(1000).build());

            float fillPercentage3 = backIndex;

            mDecoView.addEvent(new DecoEvent.Builder(fillPercentage3).setIndex(mSeries3Index).setDelay(100).setDuration(1000).build());

            // Remaining count is total minus verified, for example 10 - 5 = 5 still to check.
            int nbElemRestantACocher = (int) (CheckListFDRState.getInstance().getNbItemTotal() - CheckListFDRState.getInstance().getNbItemTotalVerifier());

            mTextNbElmChekedOkValue.setText("" + CheckListFDRState.getInstance().getNbItemConforme());

            mTextNbElmChekedNOkValue.setText("" + CheckListFDRState.getInstance().getNbItemNonConforme());

            mTextNbElmToCheckValue.setText("" + nbElemRestantACocher);
        } catch (Exception e) {

        }
    }

    /**
     * The dialog gets this fragment as its callback, so the driver's answer returns through
     * closePopUpCklAlerte or validGoToNextStep.
     */
    private void showAlerte() {

        SpannableString spannable = new SpannableString("Merci de vous rendre à l'atelier dès que possible.");
        spannable.setSpan(new ForegroundColorSpan(Color.RED),0,spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPopUpChecklistElementBloquant = new PopUpChecklistElementBloquant();
        mPopUpChecklistElementBloquant.setParent(this);

        mPopUpChecklistElementBloquant.show(getActivity().getSupportFragmentManager(), "dial_chkl_elm_bl");

        Log.i("showAlerte","PopUpChecklistElementBloquant affiché");

    }

    /**
     * Looks the container up through getView, so it must be called while the view exists; a
     * missing container is ignored.
     */
    private void setGraphVisibility(boolean bval){
        View view = getView().findViewById(R.id.graphContainer);

        if(bval){
            if(view != null){
                view.setVisibility(View.VISIBLE);
            }
        }
        else {
            if(view != null){
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the title bar and loads the list for type 1 or 2; for any other type lstchkl keeps its
     * previous value, which is still handed to the shared state.
     */
    private void setGroupList(){
        if(chklType == 1) {
            ((MainActivity) getActivity()).setLogoAndTitleBarState(TextManager.getInstance().convert("Checklist départ"), true);
            lstchkl = CheckListFdrManager.getInstance().getAllCheckListElementDepart();
        }
        else if(chklType == 2) {
            ((MainActivity) getActivity()).setLogoAndTitleBarState(TextManager.getInstance().convert("Checklist arrivée"), true);
            lstchkl = CheckListFdrManager.getInstance().getAllCheckListElementArrive();
        }

        CheckListFDRState.getInstance().setList(lstchkl);
    }
}
