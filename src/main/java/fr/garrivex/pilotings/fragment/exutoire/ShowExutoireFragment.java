/*
 * Shows the details of one selected zone (name, access address and distance from the current GPS
 * position) and collects weighing details for a dump: weight, ticket number and material. A parent
 * sets the zone with setIdExutoire, but showExutoire only draws once a zone is set and
 * onActivityCreated has run, so the two may happen in either order. In update mode the arguments
 * carry an existing Vidage, which prefills the fields and supplies the number and original date
 * that getVidage reuses. The options menu offers guidance to the zone, either through the in-app
 * navigation fragment or through NavToManager.
 */
package fr.garrivex.pilotings.fragment.exutoire;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.adapter.MatiereArrayAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ExutoireManager;
import fr.garrivex.libdroid_geotransdial.manager.MatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShowExutoireFragment extends FragmentAdapter {

    private static Logger LOG = LoggerFactory.getLogger(ShowExutoireFragment.class);
    private MainActivity mAct;
    /**
     * This stays at -1 until setIdExutoire is called.
     */
    private long mIdExutoire = -1;
    /**
     * This is null until setIdExutoire finds a zone, and while it is null showExutoire draws
     * nothing.
     */
    private Zone mExutoire = null;

    private TextView mTextViewInfoExutoire,mTextViewAdresse,mTextViewDistance ;
    private TextView mTextViewNumeroTicket;
    private TextInputLayout mTextInputLayoutNumeroTicket, mTextInputLayoutPoids;
    private TextView mTextViewPesee;
    private TextView mTextViewPoids;
    private TextView mTextViewType;
    private TextView mTextViewMatiere;

    private Spinner mSpinnerMatiere;
    private Button mButtonvalid;
    private CardView mCardViewType;

    protected MenuItem mNavigateTo = null;

    /**
     * This becomes true only at the end of onActivityCreated, so a zone set earlier is drawn at
     * that point rather than before the views are ready.
     */
    private boolean isCreated = false;

    private ArrayList<ShowExutoireCallback> mParent = new ArrayList<>();

    /**
     * This is the key under which the zone id is stored in Global.tmpValues before guidance
     * starts.
     */
    private static final String SELECTED_EXUTOIRE = "selectedExutoire";

    /**
     * Holds the material last read from the spinner by getInfoVidage or getVidage.
     */
    private Matiere mtypeDechetSel = null;

    /**
     * A callback that is already registered is not added again.
     */
    public void addOneParent(ShowExutoireCallback p){
        if(!mParent.contains(p)) {
            mParent.add(p);
        }
    }

    public void removeOneParent(ShowExutoireCallback p){
        if(mParent.contains(p)) {
            mParent.remove(p);
        }
    }

    /**
     * A value of -1 means not yet computed. onActivityCreated sets it to the stored dump count
     * plus one, and setInfoVidage overwrites it with the edited record's own number.
     */
    private int numVidage = -1;

    /**
     * Chooses which Vidage constructor getVidage uses.
     */
    private boolean updateMode = false;

    /**
     * Only set by setInfoVidage; getVidage reads its date in update mode.
     */
    private Vidage majVidage;

    private TextToSpeech mTts;

    public ShowExutoireFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view;

        // Theme 3 : CitiPAV
        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
            view = inflater.inflate(R.layout.fragment_show_exutoire_citipav, container, false);
        }
        else{
            view = inflater.inflate(R.layout.fragment_show_exutoire, container, false);
        }

        mTextViewInfoExutoire = (TextView) view.findViewById(R.id.textViewInfoExutoire);
        mTextViewAdresse = (TextView) view.findViewById(R.id.textViewAdresse);
        mTextViewDistance = (TextView) view.findViewById(R.id.textViewDistance);

        mTextViewPesee = (TextView) view.findViewById(R.id.textViewPesee);
        mTextInputLayoutPoids = (TextInputLayout) view.findViewById(R.id.textInputLayoutPoids);
        mTextInputLayoutNumeroTicket = (TextInputLayout) view.findViewById(R.id.textInputLayoutNumeroTicket);
        mTextViewPoids = (TextView) view.findViewById(R.id.textViewPoids);
        mTextViewNumeroTicket = (TextView) view.findViewById(R.id.textViewNumeroTicket);
        mTextViewType = (TextView) view.findViewById(R.id.textViewType);
        mTextViewMatiere = (TextView) view.findViewById(R.id.textViewMatiere);

        mSpinnerMatiere = (Spinner) view.findViewById(R.id.spinnerMatiere);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState);

        mAct = (MainActivity) this.getActivity();
        mAct.setLogoAndTitleBarState(null, true);
        setRetainInstance(false);

        setHasOptionsMenu(true);

        mTextInputLayoutPoids.setHint("Poids (en Kg)");
        mTextInputLayoutNumeroTicket.setHint(TextManager.getInstance().convert("Numéro de ticket"));

        MatiereArrayAdapter listMatiereArrayAdapter;

        // The material list depends on the device type, and setInfoVidage applies the same test so
        // ids resolve against the list shown here.
        if(Global.isCitiPAVDevice()){
            listMatiereArrayAdapter = new MatiereArrayAdapter(this.getActivity(), this.getContext(), BavMatiereManager.getInstance().getAllBavMatieres());
        }
        else {
            listMatiereArrayAdapter = new MatiereArrayAdapter(this.getActivity(), this.getContext(), MatiereManager.getInstance().getAllMatieres());
        }

        listMatiereArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerMatiere.setAdapter(listMatiereArrayAdapter);

        mSpinnerMatiere.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The flag is set before the call so that a zone set earlier through setIdExutoire is
        // drawn now.
        isCreated = true;
        showExutoire();

        //Récupérer le nombre de vidage existant afin d'incrémenter à chaque vidage le nombre
        if(numVidage==-1){
            // For example, with four stored dumps a new one is numbered 5. This runs before the
            // update-mode block, so an edited record's own number replaces it.
            numVidage = ExutoireManager.getInstance().getListVidages().size()+1;
        }

        Bundle b = this.getArguments();
        // bundle.get is checked because getInt returns 0 for a missing key.
        if(b!=null && b.get(ExutoireFragment.VIDAGE_MODE_KEY)!=null && b.getInt(ExutoireFragment.VIDAGE_MODE_KEY)==ExutoireFragment.VIDAGE_MODE_UPDATE) {
            updateMode = true;
            Vidage v = (Vidage) b.getSerializable(ExutoireFragment.VIDAGE_KEY);
            if(v!=null){
                setInfoVidage(v);
            }
        }
    }

    /**
     * Permet de supprimer le focus de la vue.
     */
    private void removeFocus(){
        try{
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        catch (Exception e){
            LOG.error("Error when remove focus : " + e.getLocalizedMessage());
        }
    }

    @Override
    public Class<?> whoIsPrevious() {
        return ExutoireFragment.class;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Any navigate item left from an earlier inflation is removed first so the menu never
        // shows it twice; a failure here is ignored.
        try {menu.removeItem(R.id.action_navigate);} catch (Exception ignored) {}

        inflater.inflate(R.menu.elt_navigation, menu);
        menu.findItem(R.id.action_navigate);
        mNavigateTo = menu.findItem(R.id.action_navigate);
        mNavigateTo.setTitle(TextManager.getInstance().convert("Naviguer vers"));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is matched by the id of the entry inflated in onCreateOptionsMenu.
        if(item.getItemId() == mNavigateTo.getItemId()) {

            if(mExutoire!=null){
                double lat = mExutoire.getLat();
                double lng = mExutoire.getLon();

                // Coordinates of exactly 0,0 are treated as missing, so a popup is shown instead
                // of starting guidance.
                if(lat==0 && lng==0){
                    PilotingUtils.showPopUp(getActivity(),
                            TextManager.getInstance().convert("Ce lieu ne possède pas de coordonnées valides pour effectuer du guidage."),
                            false);
                }
                else{
                    Global.tmpValues.put(SELECTED_EXUTOIRE, mIdExutoire);
                    // Controleur 5 : navigation universelle
                    if(NavToManager.getInstance().getControllerID() == 5){
                        Bundle b = new Bundle();
                        // The bundle gives the navigation fragment a source-module code and the
                        // destination name.
                        b.putInt("FROM_MODULE", 21);
                        b.putString("DEST_NAME", mExutoire.getName());

                        // Only the name and coordinates are copied into a fresh Zone, which is
                        // stored in Global.tmpValues for the guidance screen.
                        Zone location = new Zone();
                        location.setName( mExutoire.getName() );
                        location.setLat( mExutoire.getLat() );
                        location.setLon( mExutoire.getLon() );
                        Global.tmpValues.put( "LOCATION_FOR_GUIDANCE", location );

                        ((MainActivity)this.getActivity()).setCurrentFragment(this);
                        if(CircuitManager.getInstance( UniversalNavigationManager.getInstance().getSelectedController() ).getActualCircuit()!=null){
                            ((MainActivity)this.getActivity()).createNewFragment(UniversalCartoNavigationFragment.class,b);
                        }
                        else{
                            ((MainActivity)this.getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, b);
                        }
                    }
                    else {
                        // Other controllers get the class to return to first, and then an external
                        // guidance launch to the coordinates.
                        NavToManager.getInstance().setClassToLaunch(this.getClass());
                        NavToManager.getInstance().launchNavTo(lat, lng);
                    }
                }
            }

            // The navigate item counts as handled even when no zone is set.
            return true;
        }

        return false;
    }

    public void setIdExutoire( long id ){
        mIdExutoire = id;
        // The id is narrowed to int for the lookup. If no zone is found, mExutoire is null and
        // showExutoire draws nothing.
        mExutoire = ZoneManager.getInstance().getZoneOfID((int)mIdExutoire);

        removeFocus();
        showExutoire();
    }


    private void showExutoire(){
        if(mExutoire==null || !isCreated) {
            return;
        }

        // Keeps the soft keyboard hidden while the details are shown.
        mAct.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mTextViewInfoExutoire.setText( mExutoire.getName() );

        // With no access address, the label still appears, followed by an empty value.
        if(mExutoire.getAdresseAcces()!=null) {
            mTextViewAdresse.setText(TextManager.getInstance().convert("Adresse")+" : " + mExutoire.getAdresseAcces());
        }
        else{
            mTextViewAdresse.setText(TextManager.getInstance().convert("Adresse")+" : ");
        }

        //distance to
        int iDistance = (int)LibUtils.computeDistance(Double.parseDouble(Gps.getInstance().getLattitude()), Double.parseDouble(Gps.getInstance().getLongitude()), mExutoire.getLat(), mExutoire.getLon());

        // The GPS latitude and longitude strings are parsed, and the distance is truncated to
        // whole metres, then switched to km at 1000. For example, 1530 is shown as 1.53km, while
        // 850 gives 0.85, which is below 1, so it is shown as 850m. The "0.##" format keeps at
        // most two decimals.
        double dDistance = iDistance / 1000.0;
        String sDistance="m";
        if(dDistance>=1){
            sDistance="km";
        }
        else{ //On affiche la distance en mètres
            dDistance = iDistance;
        }

        DecimalFormat f = new DecimalFormat("0.##");
        mTextViewDistance.setText(TextManager.getInstance().convert("Distance")+" : " + f.format(dDistance)+sDistance);

        mTextViewPesee.setText(TextManager.getInstance().convert("Informations pesée"));
        mTextViewType.setText(TextManager.getInstance().convert("Type de traitement"));

        // Focus is cleared from the weight and ticket fields so neither one brings up the
        // keyboard.
        mTextViewPoids.clearFocus();
        mTextViewNumeroTicket.clearFocus();
    }

    /**
     * Returns six strings in fixed order: weight, ticket, zone name, zone id, material label and
     * material id. The last two are empty when the spinner has no selection. mExutoire must
     * already be set.
     */
    public ArrayList<String> getInfoVidage(){
        ArrayList<String> infoVidage = new ArrayList<>();

        infoVidage.add(mTextViewPoids.getText().toString());
        infoVidage.add(mTextViewNumeroTicket.getText().toString());

        infoVidage.add(mTextViewInfoExutoire.getText().toString());
        infoVidage.add(""+mExutoire.getID());

        if(mSpinnerMatiere.getSelectedItem()!=null) {
            // The material is read from the adapter at the selected position.
            mtypeDechetSel = ((Matiere) mSpinnerMatiere.getAdapter().getItem(mSpinnerMatiere.getSelectedItemPosition()));
            infoVidage.add(mtypeDechetSel.getMatiereLibelle());
            infoVidage.add("" + mtypeDechetSel.getMatiereID());
        } else {
            infoVidage.add("");
            infoVidage.add("");
        }

        return infoVidage;
    }

    public Vidage getVidage(){

        String typeDechet ="";
        String typeDechetId="";

        if(mSpinnerMatiere.getSelectedItem()!=null){
            mtypeDechetSel = ((Matiere)mSpinnerMatiere.getAdapter().getItem(mSpinnerMatiere.getSelectedItemPosition()));
            typeDechet = mtypeDechetSel.getMatiereLibelle();
            typeDechetId = mtypeDechetSel.getMatiereID()+"";
        }

        // In update mode the number and original dump date of the edited record are kept, and the
        // current time is passed as an extra last argument. A new dump takes the current time as
        // its date.
        if(updateMode){
            return new Vidage(numVidage, majVidage.getDateVidage(),mTextViewNumeroTicket.getText().toString(), mTextViewPoids.getText().toString(), mTextViewInfoExutoire.getText().toString(), typeDechet, mExutoire.getID()+"", typeDechetId, new Date() );
        }

        return new Vidage(numVidage, new Date(), mTextViewNumeroTicket.getText().toString(), mTextViewPoids.getText().toString(), mTextViewInfoExutoire.getText().toString(), typeDechet, mExutoire.getID()+"", typeDechetId);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            FragmentActivity f = getActivity();
            f.getSupportFragmentManager().putFragment(outState, ShowExutoireFragment.class.getName(), this);
        }
        catch(Exception e){
            Log.e("ShowExutoireFragment", "OnSaveInstanceState error : "+e.getMessage() );
        }
    }

    private void setInfoVidage( Vidage v ){

        try{
            majVidage = v;
            // Parsed before the matiere id, so an empty matiere id still leaves the edited
            // record's number instead of count plus one.
            numVidage = Integer.parseInt(v.getNumeroVidage());
            // Weight and ticket are filled before the material id is parsed, so they stay filled
            // even if that parse fails.
            mTextViewPoids.setText(v.getPoids());
            mTextViewNumeroTicket.setText(v.getTicket());

            // Looked up in the list the spinner was filled from.
            int idTypeDechet = Integer.parseInt(v.getIdTypeDechet());
            // If no material has this id, the spinner keeps its current selection.
            Matiere selectedMatiere = Global.isCitiPAVDevice() ? BavMatiereManager.getInstance().getBavMatiereById(idTypeDechet) : MatiereManager.getInstance().getMatieresById(idTypeDechet);

            if(selectedMatiere!=null){
                // The position comes from the adapter's getPosition, which looks the object up in
                // the adapter's list.
                int position = ((MatiereArrayAdapter)mSpinnerMatiere.getAdapter()).getPosition(selectedMatiere);
                mSpinnerMatiere.setSelection(position);
            }

        }
        catch ( Exception e ){
            // Any parse or lookup error stops here; the fields already filled keep their values.
            Log.e("VIDAGE", "error setInfoVidage : "+e.getMessage());
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    public interface ShowExutoireCallback{ }

}
