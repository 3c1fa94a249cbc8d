/*
 * Lets the driver choose the collection point to serve next in the current DASRI round, either
 * from the round's pending points or from all other known points sorted by distance, with a name
 * filter on the second list. A tap or a collect-point barcode scan opens a confirmation popup.
 * Confirming sets the current round point and then checkPoiPosition compares the GPS fix with that
 * point's zone: it creates the zone if it is missing, or offers to move it when the fix is far
 * outside it, and then opens the loading/unloading screen. The roundPOIShown and popupShown flags
 * are shared by all these steps; roundPOIShown is saved to Global.tmpValues on pause and read back
 * on resume.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.RoundZonesManager;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriPOI;
import fr.garrivex.libdroid_geotransdial.object.RoundPOI;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.PlaySoundOrVibrate;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.manager.BarCodeReceiver;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page montrée lors du choix du point de collecte
 *
 */
public class POISelectionViewFragment extends FragmentAdapter{

    private static Logger LOG = LoggerFactory.getLogger(POISelectionViewFragment.class);
    /**
     * Needed as the Dialog context in initializeFilterView, so it is assigned in onCreateView
     * before that call, and again in onActivityCreated.
     */
    private MainActivity mainActivity;

    private TextView textViewTitle;
    private Button buttonChangePOIDisplayed;
    private Button buttonBack;
    private ListView listViewPOI;
    private TextView textViewFilterLabel;
    private ImageButton buttonFilter;
    private LinearLayout linearLayoutFilterSection;
    private TextView textViewNoPoiInfo;

    /**
     * Blocks a second confirmation popup while one is open. It is set by list taps and by
     * showPoiSelectionConfirmationPopup, and cleared by the cancel buttons and by both answers of
     * the zone-update popup.
     */
    private boolean popupShown = false;

    /**
     * Set at the end of each prepare method. Both confirmation callbacks and whoIsPrevious force
     * it back to true. checkPoiPosition and the zone-update popup also read it to decide whether
     * zone changes are copied into RoundZonesManager.
     */
    private boolean roundPOIShown = true; //indique si c'est les points du round qui sont affichés
    /**
     * Holds the full, unfiltered list for the mode shown. Filtering builds a separate list from
     * it, so an empty filter can put this one back on the adapter unchanged.
     */
    private List<POISelectionView> listPOISelectionView;

    //popup Filter
    private Dialog dialogFilterInput;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager
        // attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_poi_selection, container, false);
        // Must be assigned before initializeFilterView, which builds its Dialog on this activity.
        mainActivity = (MainActivity) getActivity();

        initializeView(rootView);
        initializeFilterView();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mainActivity=(MainActivity) getActivity();
        // The title text goes through TextManager.convert, like every other user-facing string on
        // this screen.
        mainActivity.setLogoAndTitleBarState(TextManager.getInstance().convert("Points de collecte"),false);

        // A fresh list is created on every activity creation and must exist before either prepare
        // method, because both begin by clearing it.
        listPOISelectionView = new ArrayList<>();
        // On first creation roundPOIShown is still at its default true, so the round's own points
        // are shown first.
        if(roundPOIShown) {
            prepareRoundPOIListView();
        }else{
            prepareAllOthersPOIListView();
        }
            // The listeners are set once here. Each list rebuild only swaps the adapter, so these
            // listeners stay valid.
            listViewPOI.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    /*Ouvrir la popup pour confirmer la selection du poi**/
                    onPOIListViewClick(view,position);
                }
            });

            buttonBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonBackPressed();
                }
            });

            buttonChangePOIDisplayed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonChangePOIDisplayedPressed();
                }
            });

            buttonFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonFilterPressed();
                }
            });
    }


    /**
     * Binds the views and sets the fixed labels. The no-point message starts hidden; the prepare
     * and filter methods later change its text and visibility.
     */
    private void initializeView(View rootView){
        buttonFilter = (ImageButton) rootView.findViewById(R.id.button_filter);
        textViewFilterLabel = (TextView) rootView.findViewById(R.id.textView_filter_label);
        listViewPOI = (ListView) rootView.findViewById(R.id.listView_poi);
        buttonBack = (Button) rootView.findViewById(R.id.button_cancel);
        buttonChangePOIDisplayed = (Button) rootView.findViewById(R.id.button_others_poi); //dépend si c'est la liste des round pois et si il y a d'autres pois
        textViewTitle = (TextView) rootView.findViewById(R.id.textView_poi_selection_title);
        linearLayoutFilterSection = (LinearLayout) rootView.findViewById(R.id.linearLayout_filter_section);
        textViewNoPoiInfo = (TextView) rootView.findViewById(R.id.textView_no_roundpoi_info);
        // This default text is replaced later by whichever empty-list message applies to the
        // current mode or filter.
        textViewNoPoiInfo.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_no_roundpoi_available)));

        textViewFilterLabel.setText(TextManager.getInstance().convert("Filtrer"));
        textViewNoPoiInfo.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the filter dialog once per view creation. After that it is only shown and dismissed,
     * so the typed text stays in its field between openings until prepareAllOthersPOIListView
     * clears it.
     */
    private void initializeFilterView(){
        dialogFilterInput =new Dialog(mainActivity);
        dialogFilterInput.setContentView(R.layout.filter_input_view);
        dialogFilterInput.setCanceledOnTouchOutside(true);
        dialogFilterInput.setCancelable(true);

        ((TextView) dialogFilterInput.findViewById(R.id.textView_filter_input_title)).setText(TextManager.getInstance().convert("Filtrer par nom de point de collecte :"));
        ((Button) dialogFilterInput.findViewById(R.id.button_validate)).setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)));
        ((Button) dialogFilterInput.findViewById(R.id.button_cancel)).setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)));

        ((Button) dialogFilterInput.findViewById(R.id.button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the list and the filter icon as they are.
                dialogFilterInput.dismiss();
                DisplayInformation.hideKeyboard(mainActivity,null);
            }
        });

        ((Button) dialogFilterInput.findViewById(R.id.button_validate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is used as typed, with no trimming, so a single space counts as a
                // filter and keeps only labels that contain a space.
                String filterText = ((EditText) dialogFilterInput.findViewById(R.id.editText_filter_input)).getText().toString();

                // Any non-empty text turns the icon and label yellow and filters. Empty text
                // restores the white icon and the full list, which undoes an earlier filter.
                if(!filterText.equals("")){
                    DisplayInformation.showShortToast(mainActivity,"Filtrage avec " +filterText);
                    textViewFilterLabel.setTextColor(getResources().getColor(R.color.dasri_yellow));
                    buttonFilter.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_loupe_jaune));
                    filterPOIWithText(filterText);
                }else{
                    textViewFilterLabel.setTextColor(getResources().getColor(R.color.dasri_txt_white));
                    buttonFilter.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_loupe));

                    // The unfiltered list goes back on a new adapter, so positions in the list
                    // view again match listPOISelectionView.
                    POISelectionListAdapter adapter = new POISelectionListAdapter(mainActivity, listPOISelectionView);
                    listViewPOI.setAdapter(adapter);

                    // These are the same empty and non-empty rules used in
                    // prepareAllOthersPOIListView.
                    if (listPOISelectionView.size() == 0){
                        textViewNoPoiInfo.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_no_poi_available)));
                        textViewNoPoiInfo.setVisibility(View.VISIBLE);
                        textViewTitle.setVisibility(View.INVISIBLE);
                    }else{
                        textViewNoPoiInfo.setVisibility(View.INVISIBLE);
                        textViewTitle.setVisibility(View.VISIBLE);
                    }
                }

                // The keyboard is hidden and the dialog dismissed on both paths.
                DisplayInformation.hideKeyboard(mainActivity,null);
                dialogFilterInput.dismiss();
            }
        });

    }

    /**
     * Keeps the entries whose label contains the filter text, ignoring case, and shows them on a
     * new adapter. For example, "ab" keeps "LAB 3" and "Abbey" but drops "Bay".
     * listPOISelectionView itself is left unchanged.
     */
    private void filterPOIWithText(String filterText){
        String filterLowerCase = filterText.toLowerCase();
        final List<POISelectionView> listTempFilteredPOI = new ArrayList<>();

        for (POISelectionView POISelectionView : listPOISelectionView) {
            // Despite the variable name, this is the point's label, not its zone name.
            String POIZoneName = POISelectionView.getLabel().toLowerCase();
            if(POIZoneName.contains(filterLowerCase)){
                listTempFilteredPOI.add(POISelectionView);
            }
        }

        POISelectionListAdapter adapter = new POISelectionListAdapter(mainActivity, listTempFilteredPOI);
        listViewPOI.setAdapter(adapter);

        if (listTempFilteredPOI.size() == 0){
            // The lowercased filter text is appended to the no-result message.
            textViewNoPoiInfo.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_info_filter_no_result) + " " + filterLowerCase));
            textViewNoPoiInfo.setVisibility(View.VISIBLE);
            textViewTitle.setVisibility(View.INVISIBLE);
        }else{
            textViewNoPoiInfo.setVisibility(View.INVISIBLE);
            textViewTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ouvre la popup de confirmation de sélection du point cliqué
     */
    private void onPOIListViewClick(View rowLayout,final int position) {
        // Ignores taps while a popup is open, so fast double taps cannot stack confirmations.
        if(!popupShown){
            popupShown = true;
            // The item is read from the adapter that is currently set. When a filter is active,
            // the position therefore refers to the filtered list, not listPOISelectionView.
            POISelectionView selectedPOI = (POISelectionView) listViewPOI.getItemAtPosition(position);
            // The current mode is passed as isRoundPOI, so a tap in the other-points list gets the
            // warning popup instead of the plain confirmation.
            showPoiSelectionConfirmationPopup(selectedPOI.getLabel(),selectedPOI.getPoiId(),roundPOIShown,false);
        }

    }

    /**
     * Requires the current round point to be set; both confirmation callbacks set it just before
     * calling. The GPS strings must parse as doubles, because Double.parseDouble throws on any
     * other text and this method does not catch it.
     */
    private void checkPoiPosition(){
        Location currentLocation = new Location("current location");
        currentLocation.setLatitude(Double.parseDouble(Gps.getInstance().getLattitude()));
        currentLocation.setLongitude(Double.parseDouble(Gps.getInstance().getLongitude()));

        //Vérifier si la position est dans la zone
        int zoneId = DasriRoundManager.getInstance().getCurrentRoundPOI().getZoneId();

        // No zone exists for this id yet: a new one is built at the current fix with radius 10,
        // which the check below compares against metres from distanceTo.
        if(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(zoneId) == null) { //NOUVELLE ZONE CREE

            Zone newZone = new Zone();
            newZone.setLat(currentLocation.getLatitude());
            newZone.setLon(currentLocation.getLongitude());
            // Adding a long to a String concatenates them, so the reference is the millisecond
            // timestamp digits followed by Global.sImei.
            newZone.setReference(new Date().getTime() + Global.sImei);
            newZone.setID(zoneId);
            newZone.setRayon(10);

            try{
                // If the lookup or the label read throws, for example on a null result, the
                // generic name below is used instead.
                DasriPOI currentDasri=DasriPOIManager.getInstance().getDasriPOIsById(DasriRoundManager.getInstance().getCurrentRoundPOI().getId());
                newZone.setName("Zone " + currentDasri.getLabel());
            }catch (Exception ex){
                newZone.setName("Nouvelle zone");
            }

            //on ajoute la nouvelle zone à la liste
            DasriPOIZonesManager.getInstance().addNewZoneToTheList(newZone);

            // Both confirmation callbacks set roundPOIShown to true before calling this method, so
            // on those paths the new zone is also added to the round zones.
            if(roundPOIShown){
                RoundZonesManager.getInstance().addNewZoneToTheList(newZone);
            }

            try {
                // A failure here is only logged, so the success toast is skipped; navigation below
                // happens either way.
                InterfaceCreator.getInstance().createDasriZone(newZone);
                DisplayInformation.showShortToast(mainActivity,"Emplacement mis à jour avec succès");
            } catch (Exception e) {
                LOG.error(getClass().getSimpleName() + " Error creating zone creation return flow");
                DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error creating zone creation return flow");
            }
            // Each branch of this method ends on the loading/unloading screen, either directly
            // here or after the zone-update popup.
            mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
        }else{ //ZONE DEJA CREE

            Zone zoneToCheck = DasriPOIZonesManager.getInstance().getDasriPOIZoneById(zoneId);

            // A fix inside the zone goes straight on. Outside it, the distance to the centre minus
            // the radius decides.
            if(!zoneToCheck.isInZone(currentLocation.getLatitude(),currentLocation.getLongitude())){

                int zoneRadius = DasriPOIZonesManager.getInstance().getDasriPOIZoneById(zoneId).getRayon();
                Location POIZone = new Location("");
                POIZone.setLatitude(zoneToCheck.getLat());
                POIZone.setLongitude(zoneToCheck.getLon());
                float distance = currentLocation.distanceTo(POIZone);

                // The fix must be more than 10 m beyond the edge before an update is offered. With
                // radius 10, a distance of 25 gives 15 and shows the popup; a distance of 18 gives
                // 8 and goes straight on.
                if(distance - zoneRadius > 10.0f){
                    showZoneUpdateConfirmationPopup(distance,zoneToCheck.getID(),currentLocation);
                }else{
                    mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
                }
            }else{
                mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
            }
        }

    }

    /**
     * Shows the distance to the zone centre and asks whether to move the zone to the current fix.
     * Either answer clears popupShown and opens the loading/unloading screen.
     */
    private void showZoneUpdateConfirmationPopup(float distanceWithZone, final int zoneId, final Location currentLocation){
        String distanceUnit;
        // Above 1000 m the distance is shown in kilometres. For example, 2345 m becomes 2.345 and
        // formats as "2.3 Km", while 850 m stays "850 m".
        if(distanceWithZone > 1000){
            distanceWithZone /=1000;
            distanceUnit = "Km";
        }else{
            distanceUnit = "m";
        }

        // "#.#" keeps at most one decimal and drops a trailing zero; the decimal separator follows
        // the default locale.
        DecimalFormat df = new DecimalFormat("#.#");

        PilotingUtils.showPopUp(mainActivity, "", null, "Mis à jour de zone ?"
                        + "\n\n" + "Distance avec zone : " + df.format(distanceWithZone) + " " + distanceUnit
                        + "\n\n" + TextManager.getInstance().convert(getResources().getString(R.string.msg_asking_zone_update)), "oui",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        //on modifie position de la zone
                        DasriPOIZonesManager.getInstance().getDasriPOIZoneById(zoneId).setLat(currentLocation.getLatitude());
                        DasriPOIZonesManager.getInstance().getDasriPOIZoneById(zoneId).setLon(currentLocation.getLongitude());
                        DasriPOIZonesManager.getInstance().getDasriPOIZoneById(zoneId).setReference(new Date().getTime() + Global.sImei);

                        if(roundPOIShown) {
                            // The round's copy is updated only if the round already holds this
                            // zone. It takes the same reference as the DASRI zone, so both stay in
                            // step.
                            if (RoundZonesManager.getInstance().getRoundZoneById(zoneId) != null) {
                                RoundZonesManager.getInstance().getRoundZoneById(zoneId).setLat(currentLocation.getLatitude());
                                RoundZonesManager.getInstance().getRoundZoneById(zoneId).setLon(currentLocation.getLongitude());
                                RoundZonesManager.getInstance().getRoundZoneById(zoneId).setReference(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(zoneId).getReference());
                            }
                        }

                        try {
                            // The updated zone is sent through InterfaceCreator. A failure is only
                            // logged, and navigation still follows.
                            InterfaceCreator.getInstance().createDasriZone(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(zoneId));
                            DisplayInformation.showShortToast(mainActivity,"Emplacement mis à jour avec succès");
                        } catch (Exception e) {
                            LOG.error(getClass().getSimpleName() + " Error creating zone creation return flow");
                            DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error creating zone creation return flow");
                        }

                        popupShown = false;
                        dialog.dismiss();
                        mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));

                    }
                }
                ,"non"
                ,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {

                        popupShown = false;
                        dialog.dismiss();
                        mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
                    }
                },false);

    }

    /**
     * Shows the confirmation popup for a point. A round point gets the plain confirmation. Any
     * other point gets a warning, and on confirm it is added to the round if missing. Both confirm
     * paths then make the point current and run checkPoiPosition.
     */
    private void showPoiSelectionConfirmationPopup(final String selectedPoiLabel, final int id, boolean isRoundPOI, boolean fromBarecodeScan){
        // Set here as well as by the caller, because the scan path reaches this method without
        // setting the flag.
        popupShown = true;

        String msg;
        if(isRoundPOI) {

            PilotingUtils.showPopUp(mainActivity, "", null, getResources().getString(R.string.msg_info_poi_selected)
                            + "\n\n" + selectedPoiLabel
                    , TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {

                            dialog.dismiss();

                            roundPOIShown = true;
                            // If the current round has no point with this id, the popup closes and
                            // nothing else happens.
                            if(DasriRoundManager.getInstance().getCurrentRound().getRoundPoiById(id) != null){
                                DasriRoundManager.getInstance().setCurrentRoundPOI(DasriRoundManager.getInstance().getCurrentRound().getRoundPoiById(id));
                                checkPoiPosition();
                            }
                        }

                    }
                    , TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {

                            popupShown = false;
                            dialog.dismiss();
                        }
                    },false);

        }else{

            String msgContent = getResources().getString(R.string.msg_warning_not_rounpoi_selected);
            // The word swap only takes effect if the resource text contains that exact word.
            if(fromBarecodeScan){
                msgContent = msgContent.replace("sélectionné","scanné");
            }
            msg = msgContent + "\n\n" + selectedPoiLabel;

            PilotingUtils.showPopUp(mainActivity, "", null, msg
                    , TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {
                            dialog.dismiss();

                            roundPOIShown = true;

                            // A null lookup means the id is not a known DASRI point, and the
                            // confirmation does nothing more.
                            if(DasriPOIManager.getInstance().getDasriPOIsById(id) != null){
                                DasriPOI currentDasri = DasriPOIManager.getInstance().getDasriPOIsById(id);
                                // Only the id and zone id are copied into the new round point,
                                // appended only when the round lacks it. It is looked up again so
                                // that the round's own instance becomes current.
                                if(DasriRoundManager.getInstance().getCurrentRound().getRoundPoiById(id) == null){
                                    RoundPOI newPOI = new RoundPOI();
                                    newPOI.setId(currentDasri.getId());
                                    newPOI.setZoneId(currentDasri.getZoneId());
                                    DasriRoundManager.getInstance().getCurrentRound().getListRoundPOI().add(newPOI);
                                }

                                if(DasriRoundManager.getInstance().getCurrentRound().getRoundPoiById(id) != null){
                                    DasriRoundManager.getInstance().setCurrentRoundPOI(DasriRoundManager.getInstance().getCurrentRound().getRoundPoiById(id));
                                    DisplayInformation.showShortToast(mainActivity,"Arrivée sur "+selectedPoiLabel);
                                    checkPoiPosition();
                                }
                            }


                        }

                    }
                    , TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {

                            popupShown = false;
                            dialog.dismiss();
                        }
                    },false);
        }
    }


    /**
     * Remplit la liste des autres points de collecte, triés par distance
     */
    private void prepareAllOthersPOIListView(){

        if(textViewNoPoiInfo.getVisibility() == View.VISIBLE){
            textViewNoPoiInfo.setVisibility(View.INVISIBLE);
            textViewTitle.setVisibility(View.VISIBLE);
        }

        buttonFilter.setImageDrawable(getResources().getDrawable(R.drawable.dasri_icone_loupe));
        textViewFilterLabel.setTextColor(getResources().getColor(R.color.dasri_txt_white));
        ((EditText) dialogFilterInput.findViewById(R.id.editText_filter_input)).setText("");
        listViewPOI.setAdapter(null);

        listPOISelectionView.clear();
        textViewTitle.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_select_others_poi)));
        buttonChangePOIDisplayed.setText("Voir points de collecte prévus");
        linearLayoutFilterSection.setVisibility(View.VISIBLE);

        Location currentPosition = new Location("current location");
        currentPosition.setLatitude(Double.parseDouble(Gps.getInstance().getLattitude()));
        currentPosition.setLongitude(Double.parseDouble(Gps.getInstance().getLongitude()));

        for(DasriPOI dasri : DasriPOIManager.getInstance().getAllDasriPOIs()){
            int poiId = dasri.getId();

            /** Les POI du round à l'état 2 ne sont pas proposés dans la liste **/
            boolean currentPOIIsNotInCurrentList;
            // The flag is true when the point is offered. A round point in STATE_CLOSED is left
            // out. A round point in any other state is kept, so pending round points appear in
            // both lists. A point outside the round is always kept.
            if (DasriRoundManager.getInstance().checkPresenceOfRoundPOIInRoundById(DasriRoundManager.getInstance().getCurrentRound(),poiId)) {
                if( DasriRoundManager.getInstance().getCurrentRound().getRoundPoiById(poiId).getState() == DasriRoundManager.STATE_CLOSED){
                    currentPOIIsNotInCurrentList = false;
                }else{
                    currentPOIIsNotInCurrentList = true;
                }
            }else{
                currentPOIIsNotInCurrentList = true; //non present, on le propose
            }

            if(currentPOIIsNotInCurrentList){
                String poiLabel = dasri.getLabel();
                String poiZoneName = DasriPOIManager.getInstance().getZoneNameForPOI(dasri);
                String customerName = DasriPOIManager.getInstance().getCustomerNameForPOI(dasri);

                // -1 stays when the zone is missing or unreadable, so such points sort before
                // every real distance.
                float distance = -1; //distance au poi
                try{
                    Location POIZone = new Location("");
                    POIZone.setLatitude(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(dasri.getZoneId()).getLat());
                    POIZone.setLongitude(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(dasri.getZoneId()).getLon());
                    distance = currentPosition.distanceTo(POIZone);

                }catch (Exception ex){
                    LOG.error(getClass().getSimpleName() + " Error when retrieving location of POI");
                    DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error when retrieving location of POI");

                }

                listPOISelectionView.add(new POISelectionView(poiId,poiLabel,poiZoneName,customerName,distance));
            }
        }

        // The sort works in place and returns the same list, so the field keeps its identity.
        listPOISelectionView = sortByDistanceInPOISelectionView(listPOISelectionView);
        POISelectionListAdapter adapter = new POISelectionListAdapter(mainActivity, listPOISelectionView);
        listViewPOI.setAdapter(adapter);

        if (listPOISelectionView.size() == 0){
            textViewNoPoiInfo.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_no_poi_available)));
            textViewNoPoiInfo.setVisibility(View.VISIBLE);
            textViewTitle.setVisibility(View.INVISIBLE);
        }else{
            textViewNoPoiInfo.setVisibility(View.INVISIBLE);
            textViewTitle.setVisibility(View.VISIBLE);
        }

        // Set only after the list is built, so buttonChangePOIDisplayedPressed toggles to the
        // other list on the next press.
        roundPOIShown = false;
    }


    /**
     * Insertion sort by ascending distance, in place. Each element is moved before the first
     * earlier element with a larger distance, and equal distances keep their order. Example
     * [5,2,8,1]: 2 moves to the front giving [2,5,8,1], 8 stays put, then 1 moves to the front
     * giving [1,2,5,8].
     */
    private List<POISelectionView> sortByDistanceInPOISelectionView(List<POISelectionView> listPOISelectionView){
        for(int i=1;i<listPOISelectionView.size();i++){
            float distanceToTest = listPOISelectionView.get(i).getDistance();
            for(int j=0;j<i;j++){
                if(distanceToTest < listPOISelectionView.get(j).getDistance()){
                    // Inserting at j shifts the moved element's old copy to i+1, which the next
                    // line removes.
                    listPOISelectionView.add(j,listPOISelectionView.get(i));
                    listPOISelectionView.remove(i+1);
                    break;
                }
            }
        }

        return listPOISelectionView;
    }



    /**
     * Remplit la liste des points du round
     */
    private void prepareRoundPOIListView(){

        listViewPOI.setAdapter(null);

        listPOISelectionView.clear();
        textViewTitle.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_select_expected_round_poi)));
        buttonChangePOIDisplayed.setText("Voir d'autres points de collecte");
        linearLayoutFilterSection.setVisibility(View.INVISIBLE);

        Location currentPosition = new Location("current location");
        currentPosition.setLatitude(Double.parseDouble(Gps.getInstance().getLattitude()));
        currentPosition.setLongitude(Double.parseDouble(Gps.getInstance().getLongitude()));


        for(RoundPOI poi : DasriRoundManager.getInstance().getCurrentRound().getListRoundPOI()){
            // STATE_CLOSED points are excluded here, matching the rule in
            // prepareAllOthersPOIListView.
            if( poi.getState() != DasriRoundManager.STATE_CLOSED) { //les points à l'état 2 ne sont pas remontés dans la liste
                int poiId = poi.getId();
                String poiLabel = DasriRoundManager.getInstance().getPOILabelForRoundPOI(poi);
                String poiZoneName = DasriRoundManager.getInstance().getZoneNameForRoundPOI(poi);
                String customerName = DasriRoundManager.getInstance().getCustomerNameForRoundPOI(poi);

                // Stays -1 when the round zone is missing, which the adapter then receives as the
                // distance.
                float distance = -1; //distance au poi
                try {
                    Location POIZone = new Location("");
                    POIZone.setLatitude(RoundZonesManager.getInstance().getRoundZoneById(poi.getZoneId()).getLat());
                    POIZone.setLongitude(RoundZonesManager.getInstance().getRoundZoneById(poi.getZoneId()).getLon());
                    distance = currentPosition.distanceTo(POIZone);

                } catch (Exception ex) {
                    LOG.error(getClass().getSimpleName() + " Error when retrieving location of roundPOI");
                    DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error when retrieving location of roundPOI");

                }

                listPOISelectionView.add(new POISelectionView(poiId, poiLabel, poiZoneName, customerName, distance));
            }
        }

        POISelectionListAdapter adapter = new POISelectionListAdapter(this.mainActivity, listPOISelectionView);
        listViewPOI.setAdapter(adapter);

        if (listPOISelectionView.size() == 0){
            textViewNoPoiInfo.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_no_roundpoi_available)));
            textViewNoPoiInfo.setVisibility(View.VISIBLE);
            textViewTitle.setVisibility(View.INVISIBLE);
        }else{
            textViewNoPoiInfo.setVisibility(View.INVISIBLE);
            textViewTitle.setVisibility(View.VISIBLE);
        }

        // Marks the round list as shown, so the next toggle goes to the other-points list.
        roundPOIShown = true;
    }


    private void buttonBackPressed() {
        mainActivity.onBackPressed();
    }

    /**
     * Each prepare method sets roundPOIShown at its end, so repeated presses alternate between the
     * two lists.
     */
    private void buttonChangePOIDisplayedPressed(){
        if(roundPOIShown) {
            prepareAllOthersPOIListView();
        }else{
            prepareRoundPOIListView();
        }
    }

    /**
     * Focus is requested on the text field before the keyboard is shown, so typing goes straight
     * into it.
     */
    private void buttonFilterPressed(){
        dialogFilterInput.show();
        dialogFilterInput.findViewById(R.id.editText_filter_input).requestFocus();
        DisplayInformation.displayKeyboard(mainActivity);
    }

    /**
     * Maps the scanned value to a DASRI point through its barcode id. If the point is already in
     * the round, it becomes current and the loading/unloading screen opens at once, without a
     * popup or a position check. Otherwise the warning popup is shown, unless one is already open.
     * An unknown code gives a toast, an error beep and a vibration.
     */
    private void manageCollectPointScan(String barCodeValue){
        //récuperation de l'id du point de collecte que l'on cherche
        int idDasriPOI = DasriManagement.getIdFromBarCode(barCodeValue);

        //si le tag a un correspondant dans la liste
        if(DasriPOIManager.getInstance().getDasriPoiByBarCodeId(idDasriPOI) != null){
            // The valid beep sounds as soon as the code is recognised, before the round check
            // below.
            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
            DasriPOI dasri = DasriPOIManager.getInstance().getDasriPoiByBarCodeId(idDasriPOI);

            if(DasriRoundManager.getInstance().getCurrentRound().getRoundPoiById(dasri.getId()) != null){
                DasriRoundManager.getInstance().setCurrentRoundPOI(DasriRoundManager.getInstance().getCurrentRound().getRoundPoiById(dasri.getId()));
                mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
            }else{
                if(!popupShown) {
                    showPoiSelectionConfirmationPopup(dasri.getLabel(),dasri.getId(),false,true);
                }
            }

        }else{
            DisplayInformation.showShortToast(mainActivity, "Point de collecte inconnu");
            PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
        }
    }

    /**
     * Event reçu quand un barcode est flashé
     * @param validBarcode code-barre valide reçu
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarCodeReceiver.DasriValidBarCode validBarcode) {
        // Runs on the main thread, as the subscription requests, so the UI can be changed
        // directly. Only collect-point barcodes are handled; any other category gets an
        // information toast.
        final String barCodeValue = validBarcode.getBarCode();
        String barCodeCategory = DasriManagement.getCategoryFromBarCode(barCodeValue);
        if(barCodeCategory.equals(DasriManagement.DASRI_CATEGORY_COLLECT_POINT)){
            manageCollectPointScan(barCodeValue);
        }else{
            DisplayInformation.showShortToast(mainActivity,getResources().getString(R.string.msg_info_barcode_not_managed_on_this_view));
        }
    }

    @Override
    public Class<?> whoIsPrevious() {
        // In the DASRI app, the flag is reset so this screen opens on the round list next time.
        // Back goes to the screen for the current round state, or to ModuleFragment if there is
        // none.
        if(Global.isDasriApp()){
            roundPOIShown = true;
            if(DasriRoundManager.getInstance().getCurrentRoundState() == null){
                return ModuleFragment.class;
            }else{
                return Global.getClassForDasriRoundState(DasriRoundManager.getInstance().getCurrentRoundState());
            }
        }else{
            // Both branches return ModuleFragment; the flag is only cleared here when it was set.
            if(Global.returnToModuleFragment){
                Global.returnToModuleFragment =false;
                return ModuleFragment.class;
            }else{
                return ModuleFragment.class;
            }
        }
    }

    /**
     * lors de la pause de l'écran enregistre les valeurs
     */
    @Override
    public void onPause() {
        // Saves which list is shown under a shared key so that onResume can rebuild the same list.
        Global.tmpValues.put("poi_selection_view", roundPOIShown);

        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The isRegistered check means register is called only once, even if onResume runs again
        // before onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            try{
                EventBus.getDefault().register(this);
            }catch (Exception ex){
                DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error subscribing barcode event");
            }
        }

        // The rebuild runs on every resume while the key exists, and it replaces the list built in
        // onActivityCreated. A value of the wrong type is caught and only logged.
        if (Global.tmpValues.containsKey("poi_selection_view")) {
            //Retrieve the values
            try{
                roundPOIShown=(Boolean)Global.tmpValues.get("poi_selection_view");
                if(roundPOIShown) {
                    prepareRoundPOIListView();
                }else{
                    prepareAllOthersPOIListView();
                }
            }catch(Exception e) {
                LOG.error(getClass().getSimpleName()+": Error restoring poi view");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the registration in onResume, so barcodes scanned while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only enter animations with a real resource get the listener, which sets
        // Global.animationInProgress true at start and false at end. All other cases use the
        // superclass result. If anything throws, it falls back to the superclass again, and
        // returns null (no animation) if that throws too.
        try {
            if (enter && nextAnim != 0) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }
                });
                return animation;
            } else
                return super.onCreateAnimation(transit, enter, nextAnim);
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e1) {
                return null;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        //écran en mode selection de poi => le back n'est pas géré ici
        return false;
    }
}
