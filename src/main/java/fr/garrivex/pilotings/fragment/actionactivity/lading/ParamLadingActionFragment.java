/*
 * Lets the user pick a lading zone and fill in a free place, a name and a BL number, then hands
 * them to the host through getInformation. Zones of the "Chargement" zone type, or all zones when
 * that type is missing, are sorted, given an extra "Autre" entry with ID -128 for a hand-typed
 * place, and shown in an autocomplete dropdown that starts on "Autre". Every selection goes
 * through selectZone, which resets the text fields, notifies each registered ParamLadingCallback
 * and, for a real zone, fills and locks the place and name fields. A checkbox narrows the list to
 * zones within a configurable radius of the last GPS position, which is kept current while the
 * view exists.
 */
package fr.garrivex.pilotings.fragment.actionactivity.lading;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.SpinnerItem;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.AutoCompleteSpinner;
import fr.garrivex.pilotings.manager.ParametersManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ParamLadingActionFragment extends FragmentAdapter implements Gps.GPSChangeCallback, AdapterView.OnItemClickListener{
    private static Logger LOG = LoggerFactory.getLogger(ParamLadingActionFragment.class);

    /**
     * Zone type name whose zones fill the dropdown.
     */
    public static final String CATEGORIE_ZONE_NAME_CHG = "Chargement";

    /**
     * Keys of the map built by getInformation, which the host reads back.
     */
    public static final String KEY_ZONE = "ParamLadingActionFragmentKeyZone";
    public static final String KEY_FREE_PLACE = "ParamLadingActionFragmentKeyFreePlace";
    public static final String KEY_NAME = "ParamLadingActionFragmentKeyName";
    public static final String KEY_BL_NUM = "ParamLadingActionFragmentKeyBLNum";
    public static final String KEY_FROM_OTHER = "ParamLadingActionFragmentKeyFromOther";



    private TextView            mTextViewSpinnerZone;
    private AutoCompleteSpinner mSpinnerZone;

    private TextInputLayout     mTextInputLayoutFreePlace;
    private EditText            mEditTextFreePlace;

    private TextInputLayout     mTextInputLayoutName;
    private EditText            mEditTextName;

    private TextInputLayout     mTextInputLayoutBLNum;
    private EditText            mEditTextBLNum;

    private CheckBox            mCheckBoxLadingByOther;
    private CheckBox            nearbyCheckBox;

    /**
     * The full sorted zone list plus "Autre"; the nearby filter reads from it, and unticking or a
     * forced dismissal rebuilds the dropdown from it.
     */
    private ArrayList<Zone> mLstZone;

    private MainActivity mAct;

    /**
     * Null after clearSelection, otherZonesItem for a free place, otherwise a registered zone.
     */
    private Zone selectedZone;
    /**
     * Sentinel "Autre" entry with ID -128, the value that both this form and the host test to mean
     * "no registered zone".
     */
    private Zone otherZonesItem;

    /**
     * Last GPS position, refreshed by updateCurrentPosition and used for the distances in
     * fillWithNearby.
     */
    private double currentLat;
    private double currentLng;
    /**
     * While true, requestFocus returns without moving focus; it is set only around the
     * programmatic "Autre" selection.
     */
    private boolean blockRequestFocus;

    /**
     * Receives every zone selection, whether a registered zone or "Autre".
     */
    public interface ParamLadingCallback{
        void onZoneSelected(Zone zone);
    }
    private ArrayList<ParamLadingCallback> mParent = new ArrayList<>();

    /**
     * contains relies on equals, so registering the same listener twice keeps a single entry.
     */
    public void addOneParent(ParamLadingCallback parent){
        if(!mParent.contains(parent)){
            mParent.add(parent);
        }
    }

    public void removeOneParent(ParamLadingCallback parent){
        if(mParent.contains(parent)){
            mParent.remove(parent);
        }
    }



    /**
     * Listeners are called in registration order.
     */
    private void onZoneSelected(Zone zone){
        for(ParamLadingCallback parent : mParent){
            parent.onZoneSelected(zone);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_param_lading, container, false);

        mTextViewSpinnerZone = (TextView) rootview.findViewById(R.id.textViewParamLadingSpinnerZone);
        mSpinnerZone = (AutoCompleteSpinner) rootview.findViewById(R.id.spinnerParamLadingZone);

        mTextInputLayoutFreePlace = (TextInputLayout) rootview.findViewById(R.id.textInputLayoutParamLadingFreePoint);
        mTextInputLayoutName = (TextInputLayout) rootview.findViewById(R.id.textInputLayoutParamLadingName);
        mTextInputLayoutBLNum = (TextInputLayout) rootview.findViewById(R.id.textInputLayoutBLNum);

        mEditTextFreePlace = (EditText) rootview.findViewById(R.id.editViewParamLadingFreePoint);
        mEditTextName = (EditText) rootview.findViewById(R.id.editViewParamLadingName);
        mEditTextBLNum = (EditText) rootview.findViewById(R.id.editViewBLNum);

        mCheckBoxLadingByOther = (CheckBox) rootview.findViewById(R.id.checkBoxLadingByAnotherPeople);
        nearbyCheckBox = rootview.findViewById(R.id.checkboxNearby);

        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAct = (MainActivity)getActivity();

        mAct.setLogoAndTitleBarState(null, true);

        // The type id is looked up twice. -1 means no zone type has that name, in which case all
        // zones are shown and an error is logged.
        if(ZoneTypeManager.getInstance().getZoneTypeIdOfTypeName(CATEGORIE_ZONE_NAME_CHG)!=-1) {
            mLstZone = ZoneManager.getInstance().getAllZonesOfIdCategorie(ZoneTypeManager.getInstance().getZoneTypeIdOfTypeName(CATEGORIE_ZONE_NAME_CHG));
        }
        else {
            LOG.error("ParamLadingActionFragment id TypeZone Chargement non trouvé. Chargement de toute les zones");
            mLstZone = ZoneManager.getInstance().getAllZone();
        }
        mLstZone = ZoneManager.getInstance().sortByPos(mLstZone);

        // Appended after sorting, so "Autre" is the last entry of the full list.
        otherZonesItem = new Zone();
        otherZonesItem.setID(-128);
        otherZonesItem.setName(TextManager.getInstance().convert("Autre"));
        mLstZone.add(otherZonesItem);

        updateZoneList(mLstZone);

        // The form starts on "Autre" as a free-place entry, and this already notifies every
        // registered listener once.
        selectOtherAsZone();

        //Largeur fixe de la liste deroulante
        final int dropdownWidthInPixels = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 800, getResources().getDisplayMetrics());

        // Sets the dropdown to 800 dp converted for the screen density, for example 1600 px at
        // density 2.0.
        mSpinnerZone.setDropDownWidth(dropdownWidthInPixels);

        mSpinnerZone.setOnItemClickListener(this);

        //Si le pop up de choix est ferme sans selection, on considere que le lieu est libre ("Autre")
        mSpinnerZone.setStateListener(new AutoCompleteSpinner.StateListener() {
            @Override
            public void onAutocompleteFocusChanged(View v, boolean hasFocus, boolean forcePopupDismissal) {
                // A focus loss with a forced popup dismissal also rebuilds the full list, so a
                // nearby filter is dropped from the dropdown even if its checkbox stays ticked.
                if(!hasFocus) {
                    if (forcePopupDismissal) {
                        if (otherZonesItem != null) {
                            selectOtherAsZone();
                            updateZoneList(mLstZone);
                        }
                    }
                }
            }
        });
        View v = mSpinnerZone.findViewById(R.id.btn_dropdown);
        if(v != null) {
            //Lorsque l'utilisateur appuie sur le bouton fleche, si la zone sélonnionné est "autre" alors on veut réinitialiser tous les champs pour le permettre de chercher une zone.
            v.setOnTouchListener((v1, event) -> {
                // Returns false so the touch is not consumed and the button's own handling still
                // runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Clears the search text and the fields only when "Autre" is selected; a
                    // registered selection is left as it is.
                    if(selectedZone != null && selectedZone.equals(otherZonesItem)){
                        mSpinnerZone.getAutoCompleteTextView().setText("");
                        mSpinnerZone.requestFocus();
                        clearSelection();
                    }
                }
                return false;
            });
        }

        //Filtre des zones proches
        nearbyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking or unticking only changes the listed zones; the current selection stays
                // as it is.
                if(isChecked){
                    fillWithNearby();
                }
                else {
                    updateZoneList(mLstZone);
                }
            }
        });

        //On traduit les textes
        mTextViewSpinnerZone.setText(TextManager.getInstance().convert("Sites enregistrés"));
        mTextInputLayoutFreePlace.setHint(TextManager.getInstance().convert("Lieu libre"));
        mTextInputLayoutName.setHint(TextManager.getInstance().convert("Nom"));
        mTextInputLayoutBLNum.setHint(TextManager.getInstance().convert("Numéro du bon d'enlèvement"));
        mCheckBoxLadingByOther.setText(TextManager.getInstance().convert("Chargement par autrui"));
        nearbyCheckBox.setText(TextManager.getInstance().convert("Proche"));

        // The position is read once now, then on every GPS update until onDestroyView.
        Gps.getInstance().addNewParent(this);
        updateCurrentPosition();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with addNewParent in onActivityCreated, so GPS updates stop once the view is
        // gone.
        Gps.getInstance().removeOneParent(this);
    }

    /**
     * Writes the "Autre" label into the search box and selects it without moving focus.
     */
    private void selectOtherAsZone(){
        mSpinnerZone.getAutoCompleteTextView().setText(otherZonesItem.getName());
        blockRequestFocus = true;
        selectZone(otherZonesItem);
        blockRequestFocus = false;
    }


    /**
     * Resets the selection and unlocks the place and name fields; the BL number and both
     * checkboxes are left untouched.
     */
    private void clearSelection(){
        selectedZone = null;
        mEditTextFreePlace.setText("");
        mEditTextName.setText("");
        mEditTextFreePlace.setEnabled(true);
        mEditTextName.setEnabled(true);
    }

    /**
     * Gps X is stored as the latitude and Y as the longitude.
     */
    private void updateCurrentPosition(){
        currentLat = Gps.getInstance().getX();
        currentLng = Gps.getInstance().getY();
    }
    /**
     * Remplis la liste des zones proches
     */
    private void fillWithNearby(){
        ArrayList<Zone> nearbyZones = new ArrayList<>();
        for(Zone zone : mLstZone){
            float distance = LibUtils.computeDistance(currentLat, currentLng, zone.getLat(), zone.getLon());
            // A zone is kept when its distance is below the "zone_search_radius" parameter
            // (default 10000), in the unit of LibUtils.computeDistance. The parameter is read
            // again for each zone and must be integer text for Integer.valueOf.
            if((double) distance < Integer.valueOf(ParametersManager.getInstance().getParam("zone_search_radius", "10000"))){
                nearbyZones.add(zone);
            }
        }
        updateZoneList(nearbyZones);
    }

    private void updateZoneList(ArrayList<Zone> lstZones){
        // Each zone becomes a SpinnerItem carrying the Zone. The label is HTML so that an access
        // address appears in grey, for example "Quai 3" with address "Route A" shows as "Quai 3 |
        // Route A" with the address in grey.
        ArrayList<SpinnerItem<Object>> lSpin = new ArrayList<>();
        for (Zone zone : lstZones) {
            String itemText = zone.getName();
            if(zone.getAdresseAcces()!= null && !zone.getAdresseAcces().isEmpty()){
                itemText += " | <font color='#aaaaaa'>" + zone.getAdresseAcces() + "</font>";
            }
            SpinnerItem spinI = new SpinnerItem();
            spinI.setText(Html.fromHtml(itemText));
            spinI.setObject(zone);
            lSpin.add(spinI);
        }
        LibUtils.showList(mAct.getBaseContext(), lSpin, mSpinnerZone.getAutoCompleteTextView());
    }

    /**
     * GPS callback that only refreshes the stored position; a nearby list already shown is not
     * recomputed until the checkbox is toggled.
     */
    @Override
    public void posUpdatedSoDoSomething() {
        updateCurrentPosition();
    }

    /**
     * Snapshot of the form for the host's checks. The zone may be null, while the text values are
     * never null and are empty when not filled in.
     */
    public HashMap<String, Object> getInformation(){
        Zone cZone = selectedZone;
        String cFreePlace = mEditTextFreePlace.getText().toString();
        String cName = mEditTextName.getText().toString();
        String cBLNum = mEditTextBLNum.getText().toString();

        HashMap<String, Object> returnData = new HashMap<String, Object>();
        returnData.put(KEY_ZONE, cZone);
        returnData.put(KEY_FREE_PLACE, cFreePlace);
        returnData.put(KEY_NAME, cName);
        returnData.put(KEY_BL_NUM, cBLNum);
        returnData.put(KEY_FROM_OTHER, mCheckBoxLadingByOther.isChecked());

        return returnData;
    }


    /**
     * Moves focus to the first enabled, empty field among free place, name and BL number; after
     * selectZone has locked place and name, that is the BL number when it is empty.
     */
    private void requestFocus(){
        if(blockRequestFocus){
            return;
        }
        if(mEditTextFreePlace.isEnabled() && mEditTextFreePlace.getText().toString().isEmpty()){
            mEditTextFreePlace.requestFocus();
        }
        else if(mEditTextName.isEnabled() && mEditTextName.getText().toString().isEmpty()){
            mEditTextName.requestFocus();
        }
        else if(mEditTextBLNum.isEnabled() && mEditTextBLNum.getText().toString().isEmpty()){
            mEditTextBLNum.requestFocus();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Finds the Zone through the clicked row's id with the spinner's item lookup, not through
        // the row position.
        Zone currentZone = (Zone) ((SpinnerItem) mSpinnerZone.getItemById((int)id)).getObject();
        selectZone(currentZone);
    }

    /**
     * clearSelection runs first, so fields from an earlier zone do not remain. For "Autre" (-128)
     * the fields stay empty and editable; for a registered zone, the free place gets its access
     * address and the name gets the zone name, both are locked, and focus moves on.
     */
    private void selectZone(Zone zone){
        clearSelection();
        selectedZone = zone;
        onZoneSelected(zone);
        if(zone.getID() != -128){
            mEditTextFreePlace.setText(zone.getAdresseAcces());
            mEditTextFreePlace.setEnabled(false);
            mEditTextName.setText(zone.getName());
            mEditTextName.setEnabled(false);
            requestFocus();
        }
    }
}
