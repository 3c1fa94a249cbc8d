/*
 * Drives a form that either creates a new Bav or edits the one tied to an OT passed in the
 * arguments, collecting name, address, spinner choices, RFID, comment and up to nine photos.
 * onCreateView only looks up the views; onActivityCreated reads the arguments, fills the spinners
 * from the manager singletons, wires the toolbars and buttons, and pre-fills the form when an OT
 * is present. The validate button goes to updatePav, or, after a confirmation popup, to
 * CreateNewBav plus an optional new OT added to Global.listOtGenerale. Reverse geocoding results
 * come back through onAddressFind and camera results through onActivityResult, and both fill
 * shared fields. Picture names in mLstPicturesNames and paths in the PhotoAdapter stay
 * index-aligned across capture, removal and undo.
 */
package fr.garrivex.pilotings.fragment.pav;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.adapter.PhotoAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.adapter.BavClientArrayAdapter;
import fr.garrivex.libdroid_geotransdial.adapter.BavTypeContenantArrayAdapter;
import fr.garrivex.libdroid_geotransdial.adapter.BavTypePrehensionArrayAdapter;
import fr.garrivex.libdroid_geotransdial.adapter.MatiereArrayAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavClientManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypeContenantManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypePrehensionManager;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.TypeOTManager;
import fr.garrivex.libdroid_geotransdial.object.AddressGeoTrans;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.BavClient;
import fr.garrivex.libdroid_geotransdial.object.BavTypeContenant;
import fr.garrivex.libdroid_geotransdial.object.BavTypePrehension;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.TypeOT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Fragment to set address of poi and choose the type poi
 */
public class CreateNewPavFragment extends FragmentAdapter implements GeocodingManager.GeocodingManagerCallback,
        PhotoAdapter.PhotoAdapterInterface {
    /**
     * Bound by ButterKnife in onCreateView. It is made visible only when an existing Bav is loaded
     * for editing. When it is checked, updatePav overwrites the Bav's heading and coordinates with
     * the current GPS values.
     */
    @BindView(R.id.cboMajPositionBav)
    CheckBox cboMajPositionBav;
    /**
     * Character class for the name filter: word characters, hyphens, whitespace and a fixed list
     * of extra characters given as Unicode escapes, repeated one or more times. The filter matches
     * each inserted chunk against the whole pattern, so one disallowed character rejects the whole
     * chunk.
     */
    private static final String PATTERN = "[\\w\\-\\s\u00E0\u00E1\u00E2\u00E3\u00E4\u00E5\u00E7\u00E8\u00E9\u00EA\u00EB\u00EC\u00ED\u00EE\u00EF\u00F0\u00F2\u00F3\u00F4\u00F5\u00F6\u00F9\u00FA\u00FB\u00FC\u00FD\u00FF]+";
    /**
     * Set in onActivityCreated by casting the host activity, so the cast throws if the fragment is
     * hosted by any other activity type. Used as the context for popups, the progress dialog, the
     * photo adapter and the FileProvider.
     */
    MainActivity mAct = null;
    private Spinner mSpinnerClient;
    private Spinner mSpinnerMatiere;
    private Spinner mSpinnerTypeContenant;
    private Spinner mSpinnerTypePrehension;
    /**
     * Non-null only when the arguments carry an OT under OT_TO_COLLECTE. Throughout the class this
     * switches the form from creating a Bav to editing the Bav whose id the OT carries.
     */
    private OT mOtSelected;
    /**
     * Read from the FROM_CARTO argument when that key is present; otherwise it keeps its default
     * of false.
     */
    private boolean fromCarto;
    /**
     * Compiled from PATTERN in onActivityCreated before the name filter is installed, because the
     * filter uses it on every edit of the name field.
     */
    private Pattern mPattern;
    private EditText mEditTextPavName;
    private EditText mEditTextCountry;
    private EditText mEditTextTown;
    private EditText mEditTextRoad;
    private EditText mEditTextNumber;
    private TextView mTextViewPavClientName;
    private TextView mTextViewPavMatiereName;
    private TextView mTextViewTypePav;
    private TextInputLayout mTextInputLayoutCountry;
    private TextInputLayout mTextInputLayoutTown;
    private TextInputLayout mTextInputLayoutRoad;
    private TextInputLayout mTextInputLayoutNumber;
    private TextInputLayout mTextInputLayoutPavName;
    private Toolbar mToolbarAddress;
    private Button mButtonValidCreatePav;
    private Button mbuttonCancelCreatePav;
    private TextInputLayout mTextInputLayoutNewBavNumRFID;
    private EditText mEditTextNewBavNumRFID;
    private TextInputLayout mTextInputLayoutNewBavNumCAB;
    private EditText mEditTextNewBavNumCAB;
    private TextInputLayout mTextInputLayoutNewBavComment;
    private EditText mEditTextNewBavComment;
    private TextView mTextViewTypePrehension;
    private TextView mTextViewNewBavInfoComplementaireTitre;
    private TextView mTextViewNewBavInfoNewBavTitle;
    /**
     * Shown while a reverse geocoding lookup runs and cancelled in onAddressFind. It stays null
     * until the first lookup, which is why onAddressFind checks it before cancelling.
     */
    private ProgressDialog mProgressDialog;
    private Toolbar mToolbarPhoto;
    /**
     * Holds the absolute paths or URLs of the pictures in the horizontal list. Its item count is
     * what limits capture to nine photos.
     */
    private PhotoAdapter mPhotoAdapter;
    private RecyclerView mRecyclerViewPictures;
    private static Logger LOG = LoggerFactory.getLogger(CreateNewPavFragment.class);
    /**
     * Absolute path of the last file produced by createImageFile. onActivityResult deletes the
     * file at this path when the camera returns without RESULT_OK. It is saved and restored with
     * the instance state.
     */
    private String mCurrentPhotoPath;
    /**
     * Target file handed to the camera. It is restored from the saved bundle so that a recreated
     * fragment still knows where the picture was written.
     */
    private File mPhotoFile;
    /**
     * Passed to createImageFile and kept in the instance state. onActivityCreated sets it to the
     * fixed yyyyMMddHHmmss pattern after any restore.
     */
    private String mFormatDateNamePhoto;
    /**
     * Folder for new pictures, taken from BavManager in onActivityCreated. It is also prefixed to
     * the bare picture names of an edited Bav to build displayable paths.
     */
    private String mPathToFolderPhoto;
    /**
     * Bare file names of the Bav's pictures, in the same order as the adapter's paths, so one
     * index addresses the same picture in both. In edit mode it is replaced by the edited Bav's
     * list. CreateNewBav and updatePav store it on the Bav.
     */
    private ArrayList<String> mLstPicturesNames = new ArrayList<>();
    /**
     * mTmpStringToRemove, mPosition and mTmpStringRemoved carry the path, the index and the
     * renamed path of the picture being removed, from the confirmation popup to the undo action.
     * They hold only the latest removal, so an undo restores that one.
     */
    private String mTmpStringToRemove;
    private int mPosition;
    private String mTmpStringRemoved;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Inflates the layout, binds the ButterKnife field and looks up every widget. Nothing is
     * configured here. onActivityCreated relies on all these fields being set, so the lookups must
     * run before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_created_new_pav, container, false);
        unbinder = ButterKnife.bind(this, view);
        mToolbarAddress = (Toolbar) view.findViewById(R.id.toolbarNewPavAdresse);
        mToolbarPhoto = (Toolbar) view.findViewById(R.id.toolbarPhoto);
        mEditTextPavName = (EditText) view.findViewById(R.id.editViewPavName);
        mTextInputLayoutPavName = (TextInputLayout) view.findViewById(R.id.textInputLayoutPavName);
        mEditTextCountry = (EditText) view.findViewById(R.id.editViewPavCountry);
        mTextInputLayoutCountry = (TextInputLayout) view.findViewById(R.id.textInputLayoutPavCountry);
        mEditTextTown = (EditText) view.findViewById(R.id.editViewPavTown);
        mTextInputLayoutTown = (TextInputLayout) view.findViewById(R.id.textInputLayoutPavTown);
        mEditTextRoad = (EditText) view.findViewById(R.id.editViewPavRoad);
        mTextInputLayoutRoad = (TextInputLayout) view.findViewById(R.id.textInputLayoutPavRoad);
        mEditTextNumber = (EditText) view.findViewById(R.id.editViewPavNumber);
        mTextInputLayoutNumber = (TextInputLayout) view.findViewById(R.id.textInputLayoutPavNumber);

        mTextViewPavClientName = (TextView) view.findViewById(R.id.textViewPavClientName);
        mTextViewPavMatiereName = (TextView) view.findViewById(R.id.textViewPavMatiereName);
        mTextViewTypePav = (TextView) view.findViewById(R.id.textViewTypePav);
        mTextViewTypePrehension = (TextView) view.findViewById(R.id.textViewTypePrehension);

        mSpinnerClient = (Spinner) view.findViewById(R.id.spinnerClientPav);
        mSpinnerMatiere = (Spinner) view.findViewById(R.id.spinnerMatierePav);
        mSpinnerTypeContenant = (Spinner) view.findViewById(R.id.spinnerTypeContenantPav);
        mSpinnerTypePrehension = (Spinner) view.findViewById(R.id.spinnerTypePrehensionBav);
        mRecyclerViewPictures = (RecyclerView) view.findViewById(R.id.listViewPhotoActivity);

        mTextViewNewBavInfoNewBavTitle = (TextView) view.findViewById(R.id.textViewNewBavInfoNewBavTitle);
        mTextViewNewBavInfoComplementaireTitre = (TextView) view.findViewById(R.id.textViewNewBavInfoComplementaireTitle);

        mEditTextNewBavNumRFID = (EditText) view.findViewById(R.id.editViewNewBavNumRFID);
        mTextInputLayoutNewBavNumRFID = (TextInputLayout) view.findViewById(R.id.textInputLayoutNewBavNumRFID);
        mEditTextNewBavNumCAB = (EditText) view.findViewById(R.id.editViewNewBavNumCAB);
        mTextInputLayoutNewBavNumCAB = (TextInputLayout) view.findViewById(R.id.textInputLayoutNewBavNumCAB);
        mEditTextNewBavComment = (EditText) view.findViewById(R.id.editViewNewBavComment);
        mTextInputLayoutNewBavComment = (TextInputLayout) view.findViewById(R.id.textInputLayoutNewBavComment);

        mButtonValidCreatePav = (Button) view.findViewById(R.id.buttonValidCreatePav);
        mbuttonCancelCreatePav = (Button) view.findViewById(R.id.buttonCancelCreatePav);


        return view;
    }

    /**
     * Sets up the whole form once the host activity exists, and the order of steps matters. The
     * arguments decide between edit and create mode. The adapters must be attached to the spinners
     * before edit mode selects positions in them. The photo adapter must exist before the capture
     * handler can call canTakePictures.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);
        setHasOptionsMenu(true);

        final Bav bav;

        // Arguments are optional. With none, or without OT_TO_COLLECTE, bav stays null and the
        // form creates a new Bav. When an OT is present, its Bav is looked up by id in BavManager.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("FROM_CARTO")) {
                fromCarto = bundle.getBoolean("FROM_CARTO");
            }
            if (bundle.containsKey("OT_TO_COLLECTE")) {
                mOtSelected = (OT) bundle.get("OT_TO_COLLECTE");
                bav = BavManager.getInstance().getBavOfID(mOtSelected.getBavId());
            } else {
                bav = null;
            }
        } else {
            bav = null;
        }

        // Restores the photo state saved by onSaveInstanceState, so a camera result that arrives
        // after the fragment was recreated still finds its file. Each key is read only if present;
        // mPhotoFilePath is absent when no capture had started.
        if (savedInstanceState != null) {
            LOG.debug("restoreInstance !!");
            if (savedInstanceState.containsKey("mCurrentPhotoPath")) {
                mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
                LOG.debug("mCurrentPhotoPath on savedBundle : " + mCurrentPhotoPath);
            }
            if (savedInstanceState.containsKey("mFormatDateNamePhoto")) {
                mFormatDateNamePhoto = savedInstanceState.getString("mFormatDateNamePhoto");
                LOG.debug("mFormatDateNamePhoto on savedBundle : " + mFormatDateNamePhoto);
            }
            if (savedInstanceState.containsKey("mPathToFolderPhoto")) {
                mPathToFolderPhoto = savedInstanceState.getString("mPathToFolderPhoto");
                LOG.debug("mPathToFolderPhoto on savedBundle : " + mPathToFolderPhoto);
            }
            if (savedInstanceState.containsKey("mPhotoFilePath")) {
                mPhotoFile = new File(savedInstanceState.getString("mPhotoFilePath"));
                LOG.debug("mPhotoFilePath on savedBundle : " + savedInstanceState.getString("mPhotoFilePath"));
            }
        }


        mToolbarAddress.setTitle(TextManager.getInstance().convert("Adresse"));

        // Resolves the theme's preferred list item height and converts it to pixels using the
        // metrics of the default display.
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true);
        int listItemHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        listItemHeight = (int) typedValue.getDimension(metrics);

        // Each spinner gets an adapter over the full list from its manager singleton, with the
        // platform's simple drop-down item layout. The adapters are kept in locals because edit
        // mode below asks them for the positions of the Bav's current values.
        MatiereArrayAdapter matiereArrayAdapter = new MatiereArrayAdapter(getActivity(), getContext(), BavMatiereManager.getInstance().getAllBavMatieres());
        matiereArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerMatiere.setAdapter(matiereArrayAdapter);

        BavClientArrayAdapter clientArrayAdapter = new BavClientArrayAdapter(getActivity(), getContext(), BavClientManager.getInstance().getAllPavClient());
        clientArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerClient.setAdapter(clientArrayAdapter);

        BavTypeContenantArrayAdapter typeContenantArrayAdapter = new BavTypeContenantArrayAdapter(getActivity(), getContext(), BavTypeContenantManager.getInstance().getAllPavTypesContenant());
        typeContenantArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerTypeContenant.setAdapter(typeContenantArrayAdapter);

        BavTypePrehensionArrayAdapter typePrehensionArrayAdapter = new BavTypePrehensionArrayAdapter(getActivity(), getContext(), BavTypePrehensionManager.getInstance().getAllBavTypesPrehension());
        typePrehensionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerTypePrehension.setAdapter(typePrehensionArrayAdapter);

        mTextInputLayoutCountry.setHint(TextManager.getInstance().convert("Pays"));
        mTextInputLayoutTown.setHint(TextManager.getInstance().convert("Ville"));
        mTextInputLayoutRoad.setHint(TextManager.getInstance().convert("Rue"));
        mTextInputLayoutNumber.setHint(TextManager.getInstance().convert("Numéro"));
        mTextInputLayoutPavName.setHint(TextManager.getInstance().convert("Nom"));

        mTextViewPavClientName.setText(TextManager.getInstance().convert("Client"));
        mTextViewPavMatiereName.setText(TextManager.getInstance().convert("Matière"));
        mTextViewTypePav.setText(TextManager.getInstance().convert("Type de contenant"));
        mTextViewTypePrehension.setText(TextManager.getInstance().convert("Type de prehension"));

        mTextViewNewBavInfoNewBavTitle.setText(TextManager.getInstance().convert("Informations nouvelle B.A.V"));
        mTextViewNewBavInfoComplementaireTitre.setText(TextManager.getInstance().convert("Informations complémentaires"));
        mTextInputLayoutNewBavNumRFID.setHint(TextManager.getInstance().convert("Numéro tag RFID"));
        mTextInputLayoutNewBavNumCAB.setHint(TextManager.getInstance().convert("Code barre"));
        mTextInputLayoutNewBavComment.setHint(TextManager.getInstance().convert("Commentaire"));

        //***************************************************
        //**************Toolbar add address******************
        //***************************************************
        mToolbarAddress.setTitle(TextManager.getInstance().convert("Adresse"));
        // Inflates the add menu and relabels its first item. The click handler below reacts only
        // to action_add.
        mToolbarAddress.inflateMenu(R.menu.elt_add);
        mToolbarAddress.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Renseigner l'adresse automatiquement"));
        mToolbarAddress.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_add) {
                    // Reverse geocoding starts only with a valid GPS fix. The latitude and
                    // longitude arrive as strings and are parsed to doubles. The progress dialog
                    // stays up until onAddressFind cancels it; GeocodingManager reaches
                    // onAddressFind through the parent registration made later in this method.
                    if (Gps.getInstance().isPositionValid()) {
                        mProgressDialog = ProgressDialog.show(mAct, TextManager.getInstance().convert("Recherche d'adresse"),
                                TextManager.getInstance().convert("Recherche de l'adresse en cours. Veuillez patienter SVP."), true);
                        double mLattitude = Double.parseDouble(Gps.getInstance().getLattitude());
                        double mLongitude = Double.parseDouble(Gps.getInstance().getLongitude());
                        GeocodingManager.getInstance().reverseGeoPoint(mLattitude, mLongitude);
                    } else {
                        LibUtils.showToast(getContext(), TextManager.getInstance().convert("Position non valide"), 1);
                    }
                }
                // The handler always reports the click as not consumed, even after handling
                // action_add.
                return false;
            }
        });


        //***************************************************
        //********filter to get only alpha num**************
        //***************************************************
        mPattern = Pattern.compile(PATTERN);
        // The filter runs for every edit of the name field. Inserted text that does not fully
        // match the pattern is replaced by an empty string, so pasting "ab!c" inserts nothing,
        // while returning null keeps the insertion as typed. A deletion passes an empty source,
        // which fails the one-or-more match and returns an empty replacement, so deleting still
        // works.
        mEditTextPavName.setFilters(new InputFilter[]{
                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (!mPattern.matcher(source).matches()) {
                            return "";
                        }

                        return null;
                    }
                }
        });

        //***************************************************
        //********************Buttons********************
        //***************************************************
        mButtonValidCreatePav.setText(TextManager.getInstance().convert("Valider"));
        // Every save needs a non-blank name that no other Bav uses. Edit mode saves at once;
        // create mode asks for confirmation first. Each failure path shows a popup and flags the
        // name field with setError, leaving the user on the form.
        mButtonValidCreatePav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newPavName = mEditTextPavName.getText().toString();

                // Trimming rejects names made only of whitespace, which the filter lets through: "
                // " trims to empty and takes the error branch below.
                if (!newPavName.trim().isEmpty()) {
                    // A selected OT means edit mode: the existing Bav is updated instead of
                    // created. On any exception the user sees a popup and stays on the form.
                    if (mOtSelected != null) {
                        Bav sameNameBav = BavManager.getInstance().getBavByName(newPavName);
                        // A name clash is allowed only when the Bav found under this name is the
                        // one being edited. Saving with an unchanged name passes; reusing another
                        // Bav's name is refused.
                        if (sameNameBav == null || sameNameBav.getIDBav() == mOtSelected.getBavId()) {
                            try {
                                updatePav();
                                // The form closes only after updatePav returns. An exception skips
                                // this call and lands in the popup below.
                                mAct.onBackPressed();
                            } catch (Exception e) {
                                LOG.error("error in createdNewPavFragment  validUpdate : " + e.getMessage());
                                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Problème lors de l'enregistrement du BAV."), false);
                            }
                        } else {
                            PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Le nom de la B.A.V doit être unique."), false);
                            mEditTextPavName.setError(TextManager.getInstance().convert("Le nom de la B.A.V doit être unique."));
                        }
                    } else {
                        // Create mode accepts the name when no Bav carries it, or when the Bav
                        // found equals the one read from the arguments. The lookup by name can run
                        // up to three times for the same name.
                        if ((BavManager.getInstance().getBavByName(newPavName) == null) || ((BavManager.getInstance().getBavByName(newPavName) != null) && (BavManager.getInstance().getBavByName(newPavName).equals(bav)))) {

                            // The whole creation runs only when the user confirms the popup shown
                            // below.
                            DialogInterface.OnClickListener listener_oui = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // CreateNewBav already adds the Bav to BavManager's list.
                                        // The Bav is then sent through InterfaceCreator, and its
                                        // pictures go to moveBavPictureFilesToUpload only when
                                        // there is at least one. An exception at any step shows
                                        // the popup and keeps the form open, but the steps before
                                        // it have already run.
                                        Bav newBav = CreateNewBav();
                                        InterfaceCreator.getInstance().createNewBAV(newBav);
                                        if (!newBav.getLstPicturesNames().isEmpty()) {
                                            BavManager.getInstance().moveBavPictureFilesToUpload(newBav, BavManager.getInstance().getPathToPicturesFolder());
                                        }
                                        // A collection OT is generated only for missions created
                                        // on TP. If the mission lists materials, the OT is added
                                        // only when one of them has the new Bav's material id; a
                                        // mission with no materials always gets one. The break
                                        // keeps it to one OT per Bav: materials 3 and 5 with a Bav
                                        // of material 5 add exactly one OT.
                                        if (MissionController.getManager().getCurrentMission().isCreatedOnTP()) {

                                            //Si la mission a des matières
                                            if (!MissionController.getManager().getCurrentMission().getListMatiere().isEmpty()) {
                                                //test si la matière selectionné pour la création du Pav est présent dans une des matière de la mission
                                                ArrayList<Matiere> lstMatieres = MissionController.getManager().getCurrentMission().getListMatiere();
                                                for (Matiere matiere : lstMatieres) {
                                                    //Si oui, création d'un RDV
                                                    if (matiere.getMatiereID() == newBav.getIdMatiere()) {
                                                        Global.listOtGenerale.add(createNewOtWithBavInfo(newBav));
                                                        break;
                                                    }
                                                }
                                            } else {
                                                //Sinon création RDV
                                                Global.listOtGenerale.add(createNewOtWithBavInfo(newBav));
                                            }


                                        }
                                        mAct.onBackPressed();
                                    } catch (Exception e) {
                                        LOG.error("error in createdNewPavFragment  validCration : " + e.getMessage());
                                        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Problème lors de l'enregistrement du BAV."), false);
                                    }
                                }
                            };
                            DialogInterface.OnClickListener listener_non = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            // Confirmation popup with yes and no buttons. No only dismisses the
                            // dialog and leaves every field as entered.
                            PilotingUtils.showPopUp(mAct, "", null, TextManager.getInstance().convert("Le contenant va être enregistré.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), listener_oui, TextManager.getInstance().convert("Non"), listener_non, false);


                        } else {
                            PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Le nom de la B.A.V doit être unique."), false);
                            mEditTextPavName.setError(TextManager.getInstance().convert("Le nom de la B.A.V doit être unique."));
                        }
                    }
                } else {
                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Le nom de la BAV est obligatoire."), false);
                    mEditTextPavName.setError(TextManager.getInstance().convert("Le nom de la BAV doit être renseigné"));
                }


            }
        });

        mbuttonCancelCreatePav.setText(TextManager.getInstance().convert("Annuler"));
        // Cancelling also asks for confirmation. On yes the activity's back handling leaves the
        // form without saving, and any exception there is only logged.
        mbuttonCancelCreatePav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener listener_oui = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            mAct.onBackPressed();
                        } catch (Exception e) {
                            LOG.error("error in createdNewPavFragment  CancelCreation : " + e.getMessage());
                        }
                    }
                };
                DialogInterface.OnClickListener listener_non = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                PilotingUtils.showPopUp(mAct, "", null, TextManager.getInstance().convert("Le contenant ne sera pas enregistré.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), listener_oui, TextManager.getInstance().convert("Non"), listener_non, false);

            }
        });


        //***************************************************
        //**************Add GeocodingManager*****************
        //***************************************************
        GeocodingManager.getInstance().addParent(this);

        //***************************************************
        //**************Toolbar add Photos*****************
        //***************************************************
        mToolbarPhoto.setTitle(TextManager.getInstance().convert("Photos"));
        // The capture menu handler returns true only for action_take_pictures, and it sends every
        // exception from the capture path to the log.
        mToolbarPhoto.inflateMenu(R.menu.elt_pictures);
        mToolbarPhoto.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Prendre une photo"));
        mToolbarPhoto.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_take_pictures) {
                    try {
                        // Capture is refused once the adapter holds nine pictures. The camera
                        // intent is sent only if some activity resolves it and a target file was
                        // made; otherwise nothing is sent and the user sees no message.
                        if (canTakePictures()) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

                                try {
                                    mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
                                } catch (IOException ioe) {
                                    LOG.error("error creating pictures : " + ioe.getMessage());
                                }
                                if (mPhotoFile != null) {
                                    Uri pictureUri;
                                    // Below Android N the file URI is passed directly. From N on,
                                    // the file is shared through a FileProvider content URI with
                                    // this authority, and the read and write grant flags let the
                                    // camera app write the picture into it.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        pictureUri = Uri.fromFile(mPhotoFile);
                                    } else {
                                        pictureUri = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile);
                                    }
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    // REQUEST_TAKE_PHOTO ties the camera result back to
                                    // onActivityResult.
                                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                                }
                            }

                        } else {
                            doSomethingIfCantTakePictures();
                        }
                    } catch (Exception e) {
                        LOG.error("error in take picture : " + e.getMessage());
                    }
                    return true;
                }
                return false;
            }
        });

        // The pictures folder is fetched from BavManager here, after any restore, so the manager's
        // current value replaces a saved one.
        mPathToFolderPhoto = BavManager.getInstance().getPathToPicturesFolder();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAct);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPictures.setLayoutManager(layoutManager);
        mRecyclerViewPictures.setHasFixedSize(true);


        final ArrayList<String> lstPictures = new ArrayList<>();
        if (mOtSelected != null) {
            // Edit mode lists the existing pictures. Entries that are valid URLs are kept as they
            // are, and bare names get the pictures folder as a prefix. The code adds no separator,
            // so p.jpg becomes the folder string followed directly by p.jpg.
            for (String path : BavManager.getInstance().getBavOfID(mOtSelected.getBavId()).getLstPicturesNames()) {
                if (URLUtil.isValidUrl(path)) {
                    lstPictures.add(path);
                } else {
                    lstPictures.add(mPathToFolderPhoto + path);
                }

            }
        }


        // The fragment registers as the adapter's parent so that removal requests from the list
        // reach onItemRemoved.
        mPhotoAdapter = new PhotoAdapter(mAct, lstPictures, getView(), 150, false);
        mPhotoAdapter.addParent(this);
        mRecyclerViewPictures.setAdapter(mPhotoAdapter);
        // Set after any restore, so the naming pattern always ends up as this fixed value.
        mFormatDateNamePhoto = "yyyyMMddHHmmss";


        /****************************************************************************************/
        //**********************************UPDATE BAV******************************************
        /****************************************************************************************/
        final Bav bavToUpdate = (mOtSelected != null) ? BavManager.getInstance().getBavOfID(mOtSelected.getBavId()) : null;
        // Pre-fills the form from the edited Bav. Spinner positions come from each adapter's
        // getPosition on the manager's object for the stored id. The prehension spinner is set
        // only when the container type exists and has a prehension id above -1; otherwise it keeps
        // its default selection. The country field is not filled. The checkbox is shown and the
        // title switches to the existing-Bav wording.
        if (bavToUpdate != null) {

            mEditTextPavName.setText(bavToUpdate.getNom());
            mEditTextNumber.setText(bavToUpdate.getNumRue());
            mEditTextRoad.setText(bavToUpdate.getAdresse());
            mEditTextTown.setText(bavToUpdate.getVille());

            int spinnerClientPosition = clientArrayAdapter.getPosition(BavClientManager.getInstance().getPavClientById((bavToUpdate.getIdClient())));
            int spinnerMatierePosition = matiereArrayAdapter.getPosition(BavMatiereManager.getInstance().getBavMatiereById(bavToUpdate.getIdMatiere()));
            int spinnerTypeContenantPosition = typeContenantArrayAdapter.getPosition(BavTypeContenantManager.getInstance().getBavTypesContenantById(bavToUpdate.getIdTypeContenant()));
            BavTypeContenant bavTypeContenant = BavTypeContenantManager.getInstance().getBavTypesContenantById(bavToUpdate.getIdTypeContenant());
            if (bavTypeContenant != null) {
                if (bavTypeContenant.getIdTypePrehension() > -1) {
                    int spinnerPrehensionPosition = typePrehensionArrayAdapter.getPosition(BavTypePrehensionManager.getInstance().getBavTypesPrehensionById(bavTypeContenant.getIdTypePrehension()));
                    mSpinnerTypePrehension.setSelection(spinnerPrehensionPosition);
                }
            }
            mSpinnerMatiere.setSelection(spinnerMatierePosition);
            mSpinnerClient.setSelection(spinnerClientPosition);
            mSpinnerTypeContenant.setSelection(spinnerTypeContenantPosition);
            mEditTextNewBavNumRFID.setText(bavToUpdate.getNumRfid());
            mEditTextNewBavComment.setText(bavToUpdate.getInfoComplementaire());
            // From here on, captured and removed names apply to the list returned by the Bav,
            // which is in the same order as lstPictures built above.
            mLstPicturesNames = bavToUpdate.getLstPicturesNames();
            cboMajPositionBav.setVisibility(View.VISIBLE);
            mTextViewNewBavInfoNewBavTitle.setText(TextManager.getInstance().convert("Informations du B.A.V"));

        }


    }

    //***************************************************
    //**************Pictures functions******************
    //***************************************************
    final static int REQUEST_TAKE_PHOTO = 1;

    /**
     * Handles only the camera request; any other request code goes to the superclass alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TAKE_PHOTO) {
            // RESULT_OK keeps and registers the picture. Any other result, such as the user
            // backing out of the camera, deletes the file at mCurrentPhotoPath so no placeholder
            // stays in the folder.
            if (resultCode == Activity.RESULT_OK) {
                onPicturesTaked();
            } else {
                //On supprime le fichier si la photo n'a pas été prise
                new File(mCurrentPhotoPath).delete();
            }
        }

    }

    //Verification du nombre de photo déja enregistrées.
    protected boolean canTakePictures() {
        // Allows capture while fewer than nine pictures are listed. With 8 it returns true; with 9
        // it returns false, and the toolbar handler then calls doSomethingIfCantTakePictures.
        if (mPhotoAdapter.getItemCount() < 9)
            return true;
        else
            return false;
    }

    /**
     * Tells the user the photo limit is reached and asks them to delete some pictures before
     * taking more.
     */
    protected void doSomethingIfCantTakePictures() {
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous avez atteint le maximum de photo. " +
                "Merci d'en supprimer avant d'en prendre d'autre."), true);
    }

    /**
     * Registers a picture the camera has written. If mPhotoFile was lost, a fresh file path is
     * made first. The file is passed to FileTools.saveBitmapToFile; then its bare name is appended
     * to mLstPicturesNames and its absolute path is inserted into the adapter at that same last
     * index, keeping both lists aligned. Any failure is logged and the user is asked to take the
     * photo again.
     */
    protected void onPicturesTaked() {
        try {
            if (mPhotoFile == null) {
                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
            }


            FileTools.saveBitmapToFile(mPhotoFile);

            mLstPicturesNames.add(mPhotoFile.getName());
            mPhotoAdapter.add(mPhotoFile.getAbsolutePath(), mLstPicturesNames.size() - 1);
        } catch (Exception e) {
            LOG.error("error when get picture taken : " + e.getMessage());
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. " +
                    "Merci de reprendre une nouvelle photo."), true);
        }
    }

    /**
     * Builds the target path for a new picture from the value of Global.sImei, the current time as
     * fourteen digits in yyyyMMddHHmmss order, and the suffix _bav_pict.jpg, creating the folder
     * chain first. It does not create the file itself; it only records the path in
     * mCurrentPhotoPath, which onActivityResult uses to delete the file on cancel.
     */
    protected File createImageFile(String formatDate, String mPathToFolder) throws IOException {
        // Create an image file name
        String imageFileName = Global.sImei + "_" + LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss") + "_bav_pict";

        File storageDir = new File(mPathToFolder);
        // mkdirs returns false when the folder already exists; its result is not checked.
        storageDir.mkdirs();

        File image = new File(storageDir.getAbsoluteFile() + "/" + imageFileName + ".jpg");

        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    //***************************************************
    //**************List Adapter interface******************
    //***************************************************

    @Override
    public void onItemRemoved(final String item, final int position) {
        // Called when the adapter asks to remove a picture, and nothing is removed until the user
        // confirms. On yes, the adapter item and the name at the same index are dropped, and the
        // file is renamed to a .temp sibling instead of being deleted. The Snackbar's undo can
        // then rename it back and reinsert both entries at the saved position.
        mTmpStringToRemove = item;
        mPosition = position;
        DialogInterface.OnClickListener listener_oui = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPhotoAdapter.reallyRemove(mPosition);

                mLstPicturesNames.remove(mPosition);

                File foto = new File(mTmpStringToRemove);
                File directory = foto.getParentFile();
                // The base name is everything before the first dot: a/b/x.jpg becomes a/b/x.temp,
                // and a/b/x.y.jpg also becomes a/b/x.temp.
                String photoName = foto.getName().split("\\.")[0];

                File oldFile = new File(directory.getAbsolutePath() + "/" + photoName + ".temp");
                mTmpStringRemoved = oldFile.getAbsolutePath();
                // The result of renameTo is ignored, so the picture leaves both lists even when
                // the rename fails.
                foto.renameTo(oldFile);

                Snackbar.make(getView(), TextManager.getInstance().convert("Supprimée !"), Snackbar.LENGTH_SHORT)
                        .setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Undo reverses the rename and reinserts the bare name and the
                                // full path at the removed index, which restores the alignment
                                // between the list and the adapter.
                                File copy = new File(mTmpStringRemoved);
                                File original = new File(mTmpStringToRemove);

                                copy.renameTo(original);
                                mLstPicturesNames.add(mPosition, original.getName());
                                mPhotoAdapter.add(mTmpStringToRemove, mPosition);

                            }
                        }).show();


            }
        };

        DialogInterface.OnClickListener listener_non = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("La photo va être supprimée.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), listener_oui, TextManager.getInstance().convert("Non"), listener_non, false);


    }


    //***************************************************
    //**********Valide info creation**********
    //***************************************************
    private Bav CreateNewBav() {
        // get form data to create new Bav
        Bav newBav = new Bav();
        // Collects the form into a new Bav marked as created on TP and adds it to BavManager's
        // list before returning it. The id comes from a random UUID: the hashCode of its string is
        // written in decimal with the minus sign stripped, so -12345 gives 12345 and the id is
        // never negative. The reference is the same UUID without hyphens, 32 hexadecimal
        // characters.
        UUID uuid = UUID.randomUUID();
        Integer mNumber = Integer.parseInt(((uuid + "").hashCode() + "").replaceAll("-", ""));
        newBav.setIDBav(mNumber);
        newBav.setNom(mEditTextPavName.getText().toString());
        newBav.setReference(uuid.toString().replaceAll("-", ""));
        newBav.setIsCreatedOnTp(true);
        // The position comes from the GPS fix at validation time. This method does not read the
        // address fields.
        newBav.setLat(Gps.getInstance().getLatDbl());
        newBav.setLon(Gps.getInstance().getLonDbl());

        // Each spinner is read only when something is selected; -1 is the no-selection position,
        // as with an empty list. A null item is logged and the matching id is left unset.
        if (mSpinnerMatiere.getSelectedItemPosition() != -1) {
            Matiere matiere = (Matiere) mSpinnerMatiere.getAdapter().getItem(mSpinnerMatiere.getSelectedItemPosition());
            if (matiere != null) {
                newBav.setIdMatiere(matiere.getMatiereID());
            } else {
                LOG.error("CreateNewBav Pb matiere null. NomBav=" + mEditTextPavName.getText().toString());
            }
        }

        if (mSpinnerClient.getSelectedItemPosition() != -1) {
            BavClient bavClient = (BavClient) mSpinnerClient.getAdapter().getItem(mSpinnerClient.getSelectedItemPosition());
            if (bavClient != null) {
                newBav.setIdClient(bavClient.getClientID());
            } else {
                LOG.error("CreateNewBav Pb client null. NomBav=" + mEditTextPavName.getText().toString());
            }
        }

        if (mSpinnerTypeContenant.getSelectedItemPosition() != -1) {
            BavTypeContenant bavTypeContenant = (BavTypeContenant) mSpinnerTypeContenant.getAdapter().getItem(mSpinnerTypeContenant.getSelectedItemPosition());
            if (bavTypeContenant != null) {
                newBav.setIdTypeContenant(bavTypeContenant.getTypeContenantID());
            } else {
                LOG.error("CreateNewBav Pb type contenant null. NomBav=" + mEditTextPavName.getText().toString());
            }
        }

        if (mSpinnerTypePrehension.getSelectedItemPosition() != -1) {
            BavTypePrehension bavTypePrehension = (BavTypePrehension) mSpinnerTypePrehension.getAdapter().getItem(mSpinnerTypePrehension.getSelectedItemPosition());
            if (bavTypePrehension != null) {
                newBav.setIdTypePrehension(bavTypePrehension.getTypePrehensionID());
            } else {
                LOG.error("CreateNewBav Pb typePrehension  null. NomBav=" + mEditTextPavName.getText().toString());
            }
        }
        newBav.setNumRfid(mEditTextNewBavNumRFID.getText().toString());
        newBav.setNumCAB(mEditTextNewBavNumCAB.getText().toString());
        newBav.setInfoComplementaire(mEditTextNewBavComment.getText().toString());
        newBav.setLstPicturesNames(mLstPicturesNames);

        BavManager.getInstance().addNewBavOnList(newBav);


        return newBav;
    }

    /**
     * Writes the form back into the Bav referenced by mOtSelected, updates it in BavManager,
     * copies its name, id and address into the OT, then sends the update through InterfaceCreator.
     * It does nothing in create mode.
     */
    private void updatePav() {
        if (mOtSelected != null) {
            Bav bav = BavManager.getInstance().getBavOfID(mOtSelected.getBavId());
            bav.setNom(mEditTextPavName.getText().toString());
            bav.setNumRue(mEditTextNumber.getText().toString());
            bav.setAdresse(mEditTextRoad.getText().toString());
            // The postal code is always set to an empty string. adresseComplete then joins the
            // number, road, empty postal code and town with spaces, so 12, Rue X and Town give "12
            // Rue X  Town" with a double space.
            bav.setCodePostal("");
            bav.setVille(mEditTextTown.getText().toString());
            bav.setAdresseComplete(bav.getNumRue() + " " + bav.getAdresse() + " " + bav.getCodePostal() + " " + bav.getVille());

            if (mSpinnerMatiere.getSelectedItemPosition() != -1) {
                Matiere matiere = (Matiere) mSpinnerMatiere.getAdapter().getItem(mSpinnerMatiere.getSelectedItemPosition());
                if (matiere != null) {
                    bav.setIdMatiere(matiere.getMatiereID());
                } else {
                    LOG.error("updatePav Pb matiere null. NomBav=" + mEditTextPavName.getText().toString());
                }
            }

            if (mSpinnerClient.getSelectedItemPosition() != -1) {
                BavClient bavClient = (BavClient) mSpinnerClient.getAdapter().getItem(mSpinnerClient.getSelectedItemPosition());
                if (bavClient != null) {
                    bav.setIdClient(bavClient.getClientID());
                } else {
                    LOG.error("updatePav Pb client null. NomBav=" + mEditTextPavName.getText().toString());
                }
            }

            if (mSpinnerTypeContenant.getSelectedItemPosition() != -1) {
                BavTypeContenant bavTypeContenant = (BavTypeContenant) mSpinnerTypeContenant.getAdapter().getItem(mSpinnerTypeContenant.getSelectedItemPosition());
                if (bavTypeContenant != null) {
                    bav.setIdTypeContenant(bavTypeContenant.getTypeContenantID());
                } else {
                    LOG.error("updatePav Pb type contenant null. NomBav=" + mEditTextPavName.getText().toString());
                }
            }

            if (mSpinnerTypePrehension.getSelectedItemPosition() != -1) {
                BavTypePrehension bavTypePrehension = (BavTypePrehension) mSpinnerTypePrehension.getAdapter().getItem(mSpinnerTypePrehension.getSelectedItemPosition());
                if (bavTypePrehension != null) {
                    bav.setIdTypePrehension(bavTypePrehension.getTypePrehensionID());
                } else {
                    LOG.error("updatePav Pb typePrehension  null. NomBav=" + mEditTextPavName.getText().toString());
                }
            }
            bav.setLstPicturesNames(mLstPicturesNames);
            // Position and heading are overwritten only when the checkbox is ticked. The heading
            // string from Gps is parsed as an int, so a non-numeric value throws and reaches the
            // caller's error popup.
            if (cboMajPositionBav.isChecked()) {
                bav.setCap(Integer.parseInt(Gps.getInstance().getCap()));
                bav.setLat(Gps.getInstance().getX());
                bav.setLon(Gps.getInstance().getY());

            }
            bav.setNumRfid(mEditTextNewBavNumRFID.getText().toString());
            bav.setInfoComplementaire(mEditTextNewBavComment.getText().toString());
            // The local list and the OT are updated before the remote call. That call has its own
            // catch, so its failures are only logged and the form still closes.
            BavManager.getInstance().updateBavOnList(bav);
            updateOT(mOtSelected, bav);

            try {
                InterfaceCreator.getInstance().updateBAV(bav);
                if (!bav.getLstPicturesNames().isEmpty()) {
                    BavManager.getInstance().moveBavPictureFilesToUpload(bav, BavManager.getInstance().getPathToPicturesFolder());
                }
            } catch (Exception e) {
                LOG.error("error in createdNewPavFragment  updateBav : " + e.getMessage());
            }


        }
    }

    /**
     * Copies the Bav's name, id, road and town onto the OT, then asks MissionController to update
     * the current mission.
     */
    private void updateOT(OT ot, Bav bav) {
        ot.setName(bav.getNom());
        ot.setIDObj(bav.getIDBav());
        ot.setAdrE(bav.getAdresse());
        ot.setVilleE(bav.getVille());
        MissionController.getManager().updateCurrentMission();

    }

    //***************************************************
    //**************Back pressed functions***************
    //***************************************************
    @Override
    public boolean onBackPressed() {
        // Before leaving, the fragment stops receiving geocoding callbacks and has BavManager
        // clear the pictures folder. The return value is left to the base class.
        GeocodingManager.getInstance().removeOneParent(this);
        BavManager.getInstance().clearPicture(BavManager.getInstance().getPathToPicturesFolder());
        return super.onBackPressed();

    }

    //---------------------------------
    //-----Reverse geocoding result----
    //-----------------------------------
    @Override
    public void onAddressFind(AddressGeoTrans adr) {
        // Callback for the reverse lookup started from the address toolbar. The progress dialog is
        // cancelled first; then a non-null address fills the form and a null one shows a failure
        // popup.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }

        if (adr != null) {
            updateForms(adr);
        } else {
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Echec de récupération de l'adresse."), true);
        }
    }

    @Override
    public void onXYFind(AddressGeoTrans adr) {

    }

    /**
     * Country and town are copied unconditionally through String.valueOf, so a null country shows
     * as the text "null". The road is set only when present and the number only when non-zero;
     * otherwise any typed value stays. An exception is logged and keeps the fields already set.
     */
    public void updateForms(AddressGeoTrans adr) {
        try {
            mEditTextCountry.setText(String.valueOf(adr.getCountry()));
            mEditTextTown.setText(String.valueOf(adr.getCity()));
            if (adr.getStreet() != null) {
                mEditTextRoad.setText(String.valueOf(adr.getStreet()));
            }
            if (adr.getStreetNumber() != 0) {
                mEditTextNumber.setText(String.valueOf(adr.getStreetNumber()));
            }
        } catch (Exception e) {
            LOG.error("error onAddressFind  : " + e.getMessage());
        }

    }

    /**
     * Destroy binding
     */
    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings. It also unregisters from GeocodingManager, as
        // onBackPressed does, which covers exits that do not go through the back handling.
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        GeocodingManager.getInstance().removeOneParent(this);
    }

    //***************************************************
    //****************End Destroy Stuff****************
    //***************************************************

    @Override
    public Class<?> whoIsPrevious() {
        // Returns the carto navigation fragment class as the screen before this one.
        return UniversalCartoNavigationFragment.class;
    }

    //------------------------------
    //---save non null widget value--
    //------------------------------
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the photo state that onActivityCreated reads back under the same keys.
        // mPhotoFilePath is written only when a target file exists, and any exception is only
        // logged.
        LOG.debug("saveInstance");
        try {
            super.onSaveInstanceState(outState);

            outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
            outState.putString("mFormatDateNamePhoto", mFormatDateNamePhoto);
            outState.putString("mPathToFolderPhoto", mPathToFolderPhoto);
            if (mPhotoFile != null) {
                outState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());
            }

        } catch (Exception e) {
            LOG.error("LandingTourneeFragment - onSaveInstanceState : " + e.getMessage());
        }


    }

    /**
     * Builds a collection OT for a newly created Bav. The id is derived from a UUID as in
     * CreateNewBav. Both the local reference and the Bav reference get the Bav's reference, the
     * state is 0, and the object and Bav ids are the Bav id. The mission id is parsed from the
     * current mission only when that mission was created on TP.
     */
    private OT createNewOtWithBavInfo(Bav bav) {
        // get bav data to create new OT
        OT ot = new OT();
        UUID uuid = UUID.randomUUID();
        Integer mNumber = Integer.parseInt(((uuid + "").hashCode() + "").replaceAll("-", ""));

        ot.setIsCreatedOnTP(true);
        ot.setName(bav.getNom());
        ot.setId(mNumber);
        ot.setLocalRef(bav.getReference());
        ot.setBavReference(bav.getReference());
        if (MissionController.getManager().getCurrentMission().isCreatedOnTP()) {
            ot.setIdMission(Integer.parseInt(MissionController.getManager().getCurrentMission().getIDMission()));
        }
        ot.setState(0);
        ot.setIDObj(bav.getIDBav());
        ot.setBavId(bav.getIDBav());
        ot.setAdrE(bav.getAdresse());
        ot.setVilleE(bav.getVille());
        // X/Y receive latitude/longitude, while XL/YL receive the same two values in the opposite
        // order, times 100000.
        ot.setX(bav.getLat());
        ot.setY(bav.getLon());
        // For example, latitude 48.5 and longitude 2.3 give XL 230000 and YL 4850000.
        ot.setXL(bav.getLon() * 100000);
        ot.setYL(bav.getLat() * 100000);

        //********************************
        //*******Mise en place types*******
        //********************************
        TypeOT typeOTByCode = TypeOTManager.getInstance().getTypeOTByCode("CitiPAV");
        // The OT type falls back in order: the type with code CitiPAV, then the type of the
        // current mission's first OT, then the first known type, and finally "0" when no type
        // exists.
        if (typeOTByCode != null) {
            ot.setIdType("" + typeOTByCode.getTypeOTID());
        } else if (MissionController.getManager().getCurrentMission() != null && MissionController.getManager().getCurrentMission().getListOT().size() > 0) {
            ot.setIdType(MissionController.getManager().getCurrentMission().getListOT().get(0).getIdType());
        } else if (TypeOTManager.getInstance().getAllTypeOT() != null && TypeOTManager.getInstance().getAllTypeOT().size() > 0) {
            ot.setIdType(TypeOTManager.getInstance().getAllTypeOT().get(0).getTypeOTID() + "");
        } else {
            ot.setIdType("0");
        }

        // The Bav's additional information becomes the OT's loading instruction.
        ot.setInstructionChargement(bav.getInfoComplementaire());

        return ot;
    }


}
