/*
 * Lets the user pick where a delivery action takes place and collect its delivery note numbers.
 * The place is either a saved zone from the dropdown, which fills and locks the place and name
 * fields, or the appended "other" entry, which unlocks them and fills the place by reverse
 * geocoding the current GPS fix. A place and name typed in under "other" can be saved as a new
 * zone in the delivery category. Delivery note numbers are typed in, or scanned several at a time
 * through a barcode dialog, and listed with any error messages below them. onCreateView only binds
 * views, and onActivityCreated then wires listeners, loads zones, preselects "other" and registers
 * with the GPS and geocoding singletons. Every selection is pushed to the registered
 * ParamDeliveryCallback listeners, and getInformation hands the entered values back keyed by the
 * KEY_ constants.
 */
package fr.garrivex.pilotings.fragment.actionactivity.delivery;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.SpinnerItem;
import fr.garrivex.android.util.barcode.BarcodeReaderDialog;
import fr.garrivex.android.util.barcode.BarcodeReaderFragment;
import fr.garrivex.android.util.barcode.ScanConfig;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.libdroid_geotransdial.object.AddressGeoTrans;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.libdroid_geotransdial.object.ZoneType;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.AutoCompleteSpinner;
import fr.garrivex.pilotings.manager.ParametersManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own GPS, geocoding, text-change, dropdown-click, delivery-note-error and
 * scan-validation listener, so all those callbacks land in the methods below and share this
 * instance's fields.
 */
public class ParamDeliveryActionFragment extends FragmentAdapter implements Gps.GPSChangeCallback, GeocodingManager.GeocodingManagerCallback, TextWatcher, AdapterView.OnItemClickListener, BLAdapter.ErrorListener, BarcodeReaderFragment.Validator {
    private static Logger LOG = LoggerFactory.getLogger(ParamDeliveryActionFragment.class);

    //component
    private TextView mTextViewSpinnerZone;
    /**
     * Each dropdown entry is a SpinnerItem whose object is the Zone it shows; onItemClick relies
     * on that to get the Zone back.
     */
    private AutoCompleteSpinner mSpinnerZone;
    /**
     * Rebuilt with ID -128 on every getZoneList call; every check for the "other" case compares
     * IDs against -128. It must be set before selectOtherAsZone runs, which is why updateZoneData
     * comes first in onActivityCreated.
     */
    private Zone otherZonesItem;
    private EditText mEditTextFreePlace, mEditTextName, mEditTextBL;
    private TextInputLayout mTextInputLayoutFreePlace, mTextInputLayoutName, mTextInputLayoutBL;
    private CheckBox nearbyCheckBox;
    private ImageView getAddressBtn;
    private ImageView saveZoneBtn;
    private ImageView barcodeBtn;
    private ProgressDialog progressDialog;

    /**
     * Listeners told of each zone selection; addOneParent keeps them free of duplicates.
     */
    private ArrayList<ParamDeliveryCallback> mParent = new ArrayList<ParamDeliveryCallback>();

    //variable
    private ArrayList<Zone> mLstZone;
    /**
     * Null right after clearSelection; otherwise the zone last passed to the listeners. The save
     * button and saveCurrentAsZone only act when it is the "other" entry.
     */
    private Zone selectedZone;
    /**
     * Refreshed from Gps getX/getY at startup and on each position update; read only by
     * fillWithNearby.
     */
    private double currentLat, currentLng;
    /**
     * Set once a reverse geocoding request is sent and cleared in onAddressFind, so repeated
     * clicks or selections don't stack requests.
     */
    private boolean addrSearchInProgress;
    /**
     * True only while selectOtherAsZone runs, so the automatic preselection does not move focus.
     */
    private boolean blockRequestFocus;
    private MainActivity mAct;

    private RecyclerView blNumbersList;
    private BLAdapter blAdapter;
    /**
     * Handed to BLAdapter at creation, checked by isValid to reject repeated scans, and returned
     * as is by getInformation.
     */
    private List<String> blNumbers = new ArrayList<>();
    private TextView errorText;

    //sauvegarde
    public static final String KEY_ZONE = "ParamDeliveryActionFragmentKeyZone";
    public static final String KEY_FREE_PLACE = "ParamDeliveryActionFragmentKeyFreePlace";
    public static final String KEY_NAME = "ParamDeliveryActionFragmentKeyName";
    public static final String KEY_BL = "ParamDeliveryActionFragmentKeyBL";
    public static final String KEY_SCANNED_BLS = "ParamDeliveryActionFragmentKeyScannedBL";

    private ArrayList<Zone> currentLstZone;

    //autre
    public static final String CATEGORIE_ZONE_NAME_LIV = "Livraison";
    private boolean mNeedToAutoSelect = false;

    /**
     * -1 means "not captured"; resetRotationSettings only writes back values that are 0 or more.
     */
    private int oldRotationSetting = -1;
    private int oldOrientation = -1;

    /**
     * Called for every selection, including the "other" entry and the automatic preselection at
     * startup.
     */
    public interface ParamDeliveryCallback {
        void onZoneSelected(Zone z);
    }

    /**
     * Relies on contains, so a listener equal to one already registered is not added twice.
     */
    public void addOneParent(ParamDeliveryCallback p) {
        if (!mParent.contains(p)) {
            mParent.add(p);
        }
    }

    public void removeOneParent(ParamDeliveryCallback p) {
        if (mParent.contains(p)) {
            mParent.remove(p);
        }
    }

    /**
     * Notifies the listeners in the order they were registered.
     */
    private void onZoneSelected(Zone z) {
        for (ParamDeliveryCallback p : mParent) {
            p.onZoneSelected(z);
        }
    }

    /**
     * Only inflates and binds views; listeners and data are set up in onActivityCreated, when the
     * host activity is available.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_param_delivery, container, false);

        mTextViewSpinnerZone = (TextView) view.findViewById(R.id.textViewParamLadingSpinnerZone);
        mSpinnerZone = (AutoCompleteSpinner) view.findViewById(R.id.spinnerParamLadingZone);
        mTextInputLayoutFreePlace = (TextInputLayout) view.findViewById(R.id.textInputLayoutParamLadingFreePoint);
        mTextInputLayoutName = (TextInputLayout) view.findViewById(R.id.textInputLayoutParamLadingName);
        mTextInputLayoutBL = (TextInputLayout) view.findViewById(R.id.textInputLayoutParamLadingBL);
        mEditTextFreePlace = (EditText) view.findViewById(R.id.editViewParamLadingFreePoint);
        mEditTextName = (EditText) view.findViewById(R.id.editViewParamLadingName);
        mEditTextBL = (EditText) view.findViewById(R.id.editViewParamLadingBL);
        nearbyCheckBox = (CheckBox) view.findViewById(R.id.checkboxNearby);
        getAddressBtn = (ImageView) view.findViewById(R.id.buttonGetAddress);
        saveZoneBtn = (ImageView) view.findViewById(R.id.buttonSaveZone);
        barcodeBtn = (ImageView) view.findViewById(R.id.buttonBarcode);
        blNumbersList = (RecyclerView) view.findViewById(R.id.blNumbersList);
        errorText = (TextView) view.findViewById(R.id.errorText);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The current system auto-rotate setting and requested orientation are captured so
        // resetRotationSettings can put them back after scanning; if the setting is missing, it
        // stays -1 and is left alone.
        try {
            oldRotationSetting = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        oldOrientation = getActivity().getRequestedOrientation();

        // Assumes the host activity is MainActivity; updateZoneList later uses it for the list's
        // context.
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // 800 dip converted to pixels for this screen's density, used as the dropdown width.
        final int width100 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 800, getResources().getDisplayMetrics());
        mSpinnerZone.setDropDownWidth(width100);
        mSpinnerZone.setOnItemClickListener(this);
        // If the field loses focus while its dropdown is open, the selection falls back to the
        // "other" entry instead of staying undecided.
        mSpinnerZone.setStateListener(new AutoCompleteSpinner.StateListener() {
            @Override
            public void onAutocompleteFocusChanged(View view, boolean hasFocus, boolean dropDownVisible) {
                if(!hasFocus && dropDownVisible && otherZonesItem!=null){
                    selectOtherAsZone();
                }
            }
        });

        // Touching the dropdown button while "other" is selected empties the text and the
        // selection so the full list can be browsed; returning false lets the touch still reach
        // the button.
        View dropDownBtn = mSpinnerZone.findViewById(R.id.btn_dropdown);
        if(dropDownBtn!=null){
            dropDownBtn.setOnTouchListener((v, event) -> {
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    if(selectedZone!=null && selectedZone.equals(otherZonesItem)){
                        mSpinnerZone.getAutoCompleteTextView().setText("");
                        mSpinnerZone.requestFocus();
                        clearSelection();
                    }
                }
                return false;
            });
        }

        // Loads zones, which also creates otherZonesItem, then preselects it.
        updateZoneData();
        selectOtherAsZone();
        // Checking filters the dropdown to nearby zones; unchecking restores the full list.
        nearbyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fillWithNearby();
                } else {
                    updateZoneList(mLstZone);
                }
            }
        });

        getAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findCurrentAddress();
            }
        });

        saveZoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveAsZoneConfirmation();
            }
        });

        // The scan button is shown and wired only when this complement is present; otherwise it
        // keeps the visibility set in the layout.
        if(ComplementManager.getInstance().hasComplementByID("PILOTING_SCAN_BL")){
            barcodeBtn.setVisibility(View.VISIBLE);
            barcodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBarcodeScanner();
                }
            });
        }

        //affichage des codes lus par scan
        blNumbersList.setLayoutManager(new LinearLayoutManager(getContext()));
        blAdapter = new BLAdapter(blNumbers);
        blAdapter.setErrorListener(this);
        blNumbersList.setAdapter(blAdapter);

        // The error line hides itself whenever its text becomes empty and shows itself otherwise,
        // so callers only set or append text.
        errorText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==0){
                    errorText.setVisibility(View.GONE);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        });

        // Not cancelable; it is closed by onAddressFind, or by onDestroy if the fragment goes
        // first.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);

        // Typing in the place or name field re-evaluates whether the save button is usable.
        mEditTextFreePlace.addTextChangedListener(this);
        mEditTextName.addTextChangedListener(this);

        mTextViewSpinnerZone.setText(TextManager.getInstance().convert("Sites enregistrés"));
        mTextInputLayoutFreePlace.setHint(TextManager.getInstance().convert("Lieu"));
        mTextInputLayoutName.setHint(TextManager.getInstance().convert("Nom"));
        mTextInputLayoutBL.setHint(TextManager.getInstance().convert("Numéro de Bon de Livraison"));
        nearbyCheckBox.setText(TextManager.getInstance().convert("Proche"));

        // The GPS and geocoding registrations are removed in onDestroy.
        Gps.getInstance().addNewParent(this);
        GeocodingManager.getInstance().addParent(this);
        // Seeds the position before the first GPS callback so the nearby filter has values from
        // the start.
        updateCurrentPosition();
    }

    /**
     * Shows "other" in the field and selects it with focus moves blocked. Selecting "other" also
     * starts an address lookup, which shows a toast if the position is not valid.
     */
    private void selectOtherAsZone(){
        mSpinnerZone.getAutoCompleteTextView().setText(otherZonesItem.getName());
        blockRequestFocus=true;
        selectZone(otherZonesItem);
        blockRequestFocus=false;
    }

    /**
     * Takes the zones of the "Livraison" type, or every zone when that type id lookup returns -1,
     * and sorts them with sortByPos. It then appends a fresh "other" entry, so that entry is
     * always last.
     */
    private ArrayList<Zone> getZoneList() {
        ArrayList<Zone> lstZone = new ArrayList<Zone>();
        // zones de la catégorie livraison, ou toutes les zones si la catégorie est introuvable
        if (ZoneTypeManager.getInstance().getZoneTypeIdOfTypeName(CATEGORIE_ZONE_NAME_LIV) != -1) {
            lstZone = ZoneManager.getInstance().getAllZonesOfIdCategorie(ZoneTypeManager.getInstance().getZoneTypeIdOfTypeName(CATEGORIE_ZONE_NAME_LIV));
        } else {
            LOG.error("ParamDeliveryActionFragment id TypeZone " + CATEGORIE_ZONE_NAME_LIV + " non trouvé. Chargement de toute les zones");
            lstZone = ZoneManager.getInstance().getAllZone();
        }
        lstZone = ZoneManager.getInstance().sortByPos(lstZone);
        otherZonesItem = new Zone();
        otherZonesItem.setID(-128);
        otherZonesItem.setName(TextManager.getInstance().convert("Autre"));
        lstZone.add(otherZonesItem);
        return lstZone;
    }

    /**
     * Unchecking "nearby" first may fire its listener with the old list, which is then replaced by
     * the freshly loaded one.
     */
    private void updateZoneData() {
        nearbyCheckBox.setChecked(false);
        mLstZone = getZoneList();
        updateZoneList(mLstZone);
    }

    /**
     * On "yes", it tries to save the current entry as a zone, then reloads the list so a new zone
     * can appear in it.
     */
    private void showSaveAsZoneConfirmation(){
        PilotingUtils.showPopUp(getContext(),
                TextManager.getInstance().convert("Voulez vous vraiment enregistrer les données saisies comme nouvelle zone ?"),
                TextManager.getInstance().convert("OUI"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveCurrentAsZone();
                        updateZoneData();
                    }
                },
                TextManager.getInstance().convert("NON"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                false
        );
    }

    /**
     * Acts only when "other" is selected and both place and name are filled; otherwise it returns
     * with no message. The new zone takes the GPS X as latitude and Y as longitude, radius 100 and
     * the delivery type's class. If that type cannot be found, nothing is saved and no message is
     * shown. Any exception during creation shows an error popup and is logged.
     */
    private void saveCurrentAsZone() {
        if (selectedZone != null && selectedZone.getID() == -128) {
            String name = mEditTextName.getText().toString();
            String addr = mEditTextFreePlace.getText().toString();
            if (!addr.isEmpty() && !name.isEmpty()) {
                if (Gps.getInstance().getX() != 0 && Gps.getInstance().getY() != 0 && Gps.getInstance().getX() != 0 && Gps.getInstance().getY() != 0) {
                    try {
                        Zone z = new Zone();
                        z.setLat(Gps.getInstance().getX());
                        z.setLon(Gps.getInstance().getY());
                        z.setName(name);
                        z.setAdresseAcces(addr);
                        z.setRayon(100);
                        z.setTypeZone("R");
                        z.setInterne("0");
                        ZoneType zt = ZoneTypeManager.getInstance().getZoneTypeOfID(ZoneTypeManager.getInstance().getZoneTypeIdOfTypeName(CATEGORIE_ZONE_NAME_LIV));
                        if (zt == null) {
                            return;
                        }
                        z.setIdZoneType(ZoneTypeManager.getInstance().getZoneTypeIdOfTypeName(CATEGORIE_ZONE_NAME_LIV));
                        z.setClasse(zt.getClasse());
                        ZoneManager.getInstance().addZone(z);
                        ZoneManager.getInstance().CreateNewZone(z, ZoneManager.getInstance().getZoneListId());
                    } catch (Exception e) {
                        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Erreur lors de la création de la zone."), true);
                        LOG.error("Error creation zone : " + e.getMessage());
                    }
                } else {
                    LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Impossible de créer une zone : problème de récupération des coordonnées GPS"), Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Maps the clicked row id back to its SpinnerItem and takes the Zone stored in it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpinnerItem sp = (SpinnerItem) mSpinnerZone.getItemById((int) id);
        Zone z = (Zone) sp.getObject();
        selectZone(z);
    }

    /**
     * Clears first so fields and buttons start from a known state, then notifies listeners before
     * filling anything. A saved zone fills and locks place and name, and focus goes to the next
     * empty field, usually the delivery note. "Other" unlocks both buttons and asks for the
     * current address.
     */
    private void selectZone(Zone z) {
        clearSelection();
        selectedZone = z;
        onZoneSelected(z);
        if (z.getID() != -128) {
            mEditTextFreePlace.setText(z.getAdresseAcces());
            mEditTextFreePlace.setEnabled(false);
            mEditTextName.setText(z.getName());
            mEditTextName.setEnabled(false);
            requestFocus();
        } else {
            saveZoneBtn.setEnabled(true);
            getAddressBtn.setEnabled(true);
            saveZoneBtn.setAlpha(1.0f);
            getAddressBtn.setAlpha(1.0f);
            findCurrentAddress();
        }
    }

    /**
     * Emptying the texts fires the text watcher, but both buttons end up disabled and dimmed
     * either way.
     */
    private void clearSelection() {
        selectedZone = null;
        mEditTextFreePlace.setText("");
        mEditTextName.setText("");
        mEditTextFreePlace.setEnabled(true);
        mEditTextName.setEnabled(true);
        saveZoneBtn.setEnabled(false);
        getAddressBtn.setEnabled(false);
        saveZoneBtn.setAlpha(0.5f);
        getAddressBtn.setAlpha(0.5f);
    }

    /**
     * Ignored while a lookup is pending. The GPS strings are parsed to doubles; a parse failure or
     * any other exception is logged and only moves focus. The flag, dialog and disabled button are
     * set only once the request has been sent; the answer arrives in onAddressFind.
     */
    private void findCurrentAddress() {
        if (addrSearchInProgress) {
            return;
        }

        try {
            String lattitude, longitude;
            if (Gps.getInstance().isPositionValid()) {
                lattitude = Gps.getInstance().getLattitude();
                longitude = Gps.getInstance().getLongitude();
                double d_lattitude = Double.parseDouble(lattitude);
                double d_longitude = Double.parseDouble(longitude);
                GeocodingManager.getInstance().reverseGeoPoint(d_lattitude, d_longitude);
                addrSearchInProgress = true;
                progressDialog.show();
                getAddressBtn.setEnabled(false);
                getAddressBtn.setAlpha(0.5f);
            } else {
                LibUtils.showToast(getContext(), TextManager.getInstance().convert("Position non valide"), Toast.LENGTH_LONG);
                requestFocus();
            }
        } catch (Exception ex) {
            LOG.error("findCurrentAddress err=" + ex.getMessage());
            requestFocus();
        }
    }

    @Override
    public void onXYFind(AddressGeoTrans addr) {

    }


    /**
     * The progress state is reset even when no address comes back. Non-null parts are each
     * followed by a space: street "1 rue A", no postal code and city "Lyon" give "1 rue A Lyon "
     * with a trailing space. Setting the text also re-evaluates the save button.
     */
    @Override
    public void onAddressFind(AddressGeoTrans trans) {
        progressDialog.dismiss();
        getAddressBtn.setEnabled(true);
        getAddressBtn.setAlpha(1.0f);
        addrSearchInProgress = false;
        if (mEditTextFreePlace != null && trans != null) {
            StringBuilder sb = new StringBuilder();
            if (trans.getStreet() != null) {
                sb.append(trans.getStreet());
                sb.append(" ");
            }
            if (trans.getPostalCode() != null) {
                sb.append(trans.getPostalCode());
                sb.append(" ");
            }
            if (trans.getCity() != null) {
                sb.append(trans.getCity());
                sb.append(" ");
            }
            mEditTextFreePlace.setText(sb.toString());
            requestFocus();
        } else {
            requestFocus();
        }
    }

    private void updateCurrentPosition() {
        currentLat = Gps.getInstance().getX();
        currentLng = Gps.getInstance().getY();
    }

    /**
     * Keeps zones whose computed distance from the current position is below the
     * zone_search_radius parameter, 10000 by default, plus the "other" entry. With the default, a
     * zone at 12000 is dropped and one at 9000 is kept.
     */
    private void fillWithNearby() {
        ArrayList<Zone> curr = new ArrayList<Zone>();
        for (Zone z : mLstZone) {
            double dist = LibUtils.computeDistance(currentLat, currentLng, z.getLat(), z.getLon());
            if (dist < Integer.valueOf(ParametersManager.getInstance().getParam("zone_search_radius", "10000")) || z.getID() == -128) {
                curr.add(z);
            }
        }
        updateZoneList(curr);
    }

    /**
     * Each label is the zone name, followed by its access address in grey when that address is not
     * empty. The HTML is rendered with Html.fromHtml, and the items are attached to the
     * autocomplete field.
     */
    private void updateZoneList(ArrayList<Zone> lstz) {
        currentLstZone = lstz;
        ArrayList<SpinnerItem<Object>> lstSP = new ArrayList<>();

        for (Zone z : lstz) {
            String txt = z.getName();
            if (z.getAdresseAcces() != null && !z.getAdresseAcces().isEmpty()) {
                txt += " | <font color='#aaaaaa'>" + z.getAdresseAcces() + "</font>";
            }
            SpinnerItem sp = new SpinnerItem();
            sp.setText(Html.fromHtml(txt));
            sp.setObject(z);
            lstSP.add(sp);
        }

        LibUtils.showList(mAct.getBaseContext(), lstSP, mSpinnerZone.getAutoCompleteTextView());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the place and name fields.
     */
    @Override
    public void afterTextChanged(Editable s) {
        initSaveZoneBtnState();
    }

    /**
     * Enabled and fully opaque only when "other" is selected and both name and place are
     * non-empty; every other case disables and dims it.
     */
    private void initSaveZoneBtnState() {
        if (selectedZone != null && selectedZone.getID() == -128) {
            String name = mEditTextName.getText().toString();
            String freePlace = mEditTextFreePlace.getText().toString();
            if (!name.isEmpty() && !freePlace.isEmpty()) {
                saveZoneBtn.setEnabled(true);
                saveZoneBtn.setAlpha(1.0f);
            } else {
                saveZoneBtn.setEnabled(false);
                saveZoneBtn.setAlpha(0.5f);
            }
        } else {
            saveZoneBtn.setEnabled(false);
            saveZoneBtn.setAlpha(0.5f);
        }
    }

    /**
     * GPS callback; only the cached position is refreshed, and the list is not re-filtered until
     * the checkbox changes.
     */
    @Override
    public void posUpdatedSoDoSomething() {
        updateCurrentPosition();
    }

    /**
     * The zone entry is a clone of the selection, or null when nothing is selected. Texts may be
     * empty strings, and the scanned-number entry is the live list used by this fragment.
     */
    public HashMap<String, Object> getInformation() {
        Zone z = null;
        if (selectedZone != null)
            z = selectedZone.clone();
        String lieu = mEditTextFreePlace.getText().toString();
        String nom = mEditTextName.getText().toString();
        String bl = mEditTextBL.getText().toString();
        HashMap<String, Object> s = new HashMap<String, Object>();
        s.put(KEY_ZONE, z);
        s.put(KEY_FREE_PLACE, lieu);
        s.put(KEY_NAME, nom);
        s.put(KEY_BL, bl);
        s.put(KEY_SCANNED_BLS, blNumbers);
        return s;
    }

    /**
     * Unregisters from the singletons so they stop calling this instance, and closes the dialog if
     * a lookup is still pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Gps.getInstance().removeOneParent(this);
        GeocodingManager.getInstance().removeOneParent(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Puts the rotation settings back in case the view goes away while the scanner had forced
     * them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetRotationSettings();
    }

    /**
     * Focuses the first field that is enabled and empty, in the order place, name, delivery note;
     * does nothing if all are filled or while blocked.
     */
    private void requestFocus(){
        if(blockRequestFocus)return;
        if(mEditTextFreePlace.isEnabled() && mEditTextFreePlace.getText().toString().isEmpty()){
            mEditTextFreePlace.requestFocus();
        } else if(mEditTextName.isEnabled() && mEditTextName.getText().toString().isEmpty()){
            mEditTextName.requestFocus();
        } else if(mEditTextBL.isEnabled() && mEditTextBL.getText().toString().isEmpty()){
            mEditTextBL.requestFocus();
        }
    }

    /**
     * Turns on system auto-rotation and frees the orientation while scanning; each scanner
     * callback calls resetRotationSettings to undo it. Multiple scan is on, and this fragment
     * validates each code.
     */
    private void showBarcodeScanner(){
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        ScanConfig config = new ScanConfig();
        config.setMultipleScan(true);

        BarcodeReaderDialog rd = BarcodeReaderDialog.newInstance(config);
        rd.setResultCallback(new BarcodeReaderFragment.ResultCallback() {
            @Override
            public boolean onResult(List<String> codes) {
                resetRotationSettings();
                // The boolean returned tells the dialog whether every code was added.
                return addBlNumbers(codes);
            }

            @Override
            public void onCancel() {
                // A cancel clears earlier error text, which also hides the error line.
                errorText.setText("");
                resetRotationSettings();
            }

            @Override
            public void onError(Throwable err) {
                resetRotationSettings();
                errorText.append("Problème de lecture du code barres");
            }
        });
        rd.setValidator(this);
        rd.show(getChildFragmentManager(), null);
    }

    /**
     * Rejects a code already in blNumbers, so the same note cannot be scanned twice.
     */
    @Override
    public boolean isValid(String code) {
        return blNumbers==null || !blNumbers.contains(code);
    }

    /**
     * Each value is written back only if it was captured, that is 0 or more.
     */
    private void resetRotationSettings(){
        if(oldRotationSetting>=0){
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, oldRotationSetting);
        }
        if(oldOrientation>=0){
            getActivity().setRequestedOrientation(oldOrientation);
        }
    }

    /**
     * Clears old errors, then offers each code to the adapter. A refused code makes the result
     * false but does not stop the others; the adapter reports reasons through onBLError. The list
     * is refreshed once after the loop.
     */
    private boolean addBlNumbers(List<String> codes){
        errorText.setText("");
        boolean ok = true;
        for(String code:codes){
            boolean done = blAdapter.add(code);
            if(!done) ok=false;
        }
        blAdapter.notifyDataSetChanged();
        return ok;
    }

    /**
     * Messages are separated by line breaks, and the error line's watcher makes it visible.
     */
    @Override
    public void onBLError(String message) {
        if(errorText.getText().length()>0) errorText.append("\n");
        errorText.append(message);
    }
}
