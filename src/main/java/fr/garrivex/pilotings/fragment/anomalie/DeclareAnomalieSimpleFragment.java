/*
 * Screen for entering one anomaly: it shows the subtype labels, an address form filled by reverse
 * geocoding of the GPS position, a comment, up to nine photos and, in the DASRI app, barcode cards
 * for a container and a collection point. The anomaly being edited is shared through
 * Global.tmpValues under "CreateAnomalieFragment.tmpAno", and the view setup, photo, save,
 * validation and back methods read it from there. Photos come from a camera intent whose output
 * file is prepared first, then are appended to the anomaly's picture names and to the adapter at
 * matching positions. On validation the form is copied into the anomaly, or into each exploitation
 * message, then stored by route of the FromWhere argument, after which the shared entry is removed
 * and the screen leaves. whoIsPrevious maps the same argument to the screen to go back to.
 */
package fr.garrivex.pilotings.fragment.anomalie;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeMode;
import com.here.android.mpa.search.ReverseGeocodeRequest;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.adapter.PhotoAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriAnomalyManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriIdentificationManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.OrderManager;
import fr.garrivex.libdroid_geotransdial.object.AddressGeoTrans;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Factory;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.PlaySoundOrVibrate;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.LoadingDataActivity;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ManageDeliveryActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;
import fr.garrivex.pilotings.fragment.circuits.pause.PauseCircuitFragment;
import fr.garrivex.pilotings.fragment.collecte.MainCollectFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.LadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.DeliveryInProgressFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.DeliveryFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.BarCodeReceiver;
import fr.garrivex.pilotings.manager.MissionController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeclareAnomalieSimpleFragment extends FragmentAdapter implements GeocodingManager.GeocodingManagerCallback,AnomalieInformationFragment.ValidAnomalieCallback, PhotoAdapter.PhotoAdapterInterface {

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the camera result.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    private Activity mAct;

    private LinearLayout layoutAnoComment;
    private GridView mGridViewPictures;
    private ImageButton buttonAnomalieAdress;
    /**
     * Exploitation-message anomalies, read from the shared map under
     * "CreateAnomalieFragment.tmpLstMsgExp" only when mUseMsgExploit is set; onAnoValidated
     * reloads the list before adding its entries.
     */
    private ArrayList<Anomalie> mLstMsgExploit;
    private LinearLayout linearlayoutAdress;
    private TextView mTextViewTypeAno;
    private EditText mEditTextCountry;
    private EditText mEditTextTown;
    private EditText mEditTextRoad;
    private EditText mEditTextNumber;
    private EditText mEditTextComment;

    private TextInputLayout mTextInputLayoutCountry;
    private TextInputLayout mTextInputLayoutTown;
    private TextInputLayout mTextInputLayoutRoad;
    private TextInputLayout mTextInputLayoutNumber;
    private TextInputLayout mTextInputLayoutComment;

    private ImageButton buttonAddPhotoAnomalieSimple;
    private RecyclerView mRecyclerViewPictures;
    private Toolbar mToolbarComment;
    private Toolbar mToolbarAddress;
    private Toolbar mToolbarPhoto;
    private Spinner mSpinnerComplementNumAdress;
    ArrayAdapter<CharSequence> mAdapterCompNumAdress;

    private Button mButtonCancel;
    private Button mButtonValid;
    private Button mButtonWorkOK;
    private Button mButtonWorkNOK;
    private ImageView curseurTriangleAccident;

    /**
     * Same object as the shared map entry, so photos and the work-done answer written to it are
     * seen by saveInfo and onAnoValidated without copying.
     */
    private Anomalie ano;
    private Logger LOG = LoggerFactory.getLogger(DeclareAnomalieSimpleFragment.class);
    /**
     * Photo state: the capture target file, its absolute path and its folder are saved in the
     * bundle, so a capture started before the activity was recreated can still be found on its
     * result.
     */
    protected String mFormatDateNamePhoto = "";
    protected File mPhotoFile;
    protected String mCurrentPhotoPath;
    protected String mPathToFolderPhoto = "";
    private PhotoAdapter mPhotoAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Lets onBackPressed leave without the discard prompt; set when no anomaly is found, after
     * validation, and after the user agrees to discard.
     */
    private boolean mNeedToExit = false;
    /**
     * When the first flag is set and the second is not, the form is copied onto every exploitation
     * message and all of them are added to the OT; otherwise only the single anomaly is used.
     */
    boolean mUseMsgExploit = false;
    boolean mUseMsgExploitationModeSimple = false;


    /**
     * Layout choice is ordered: the smartphone check wins over CitiPAV, which wins over Alralio,
     * and any other device gets createView. The lookups after the branch run for whichever layout
     * was inflated, and onActivityCreated dereferences those views, so each layout must carry
     * their ids.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Each device flavour has its own layout. The smartphone layout starts with the address
        // block and comment toolbar hidden. The CitiPAV and Alralio layouts carry a cancel
        // button.
        if(Global.getIsPilotingSmartphone()) {
            view = inflater.inflate(R.layout.fragment_declare_simple_ano_smart, container, false);

            this.linearlayoutAdress = (LinearLayout) view.findViewById(R.id.linearlayoutAdress);
            this.linearlayoutAdress.setVisibility(View.GONE);

            this.buttonAddPhotoAnomalieSimple = (ImageButton) view.findViewById(R.id.buttonAddPhotoAnomalieSimple);
            this.buttonAnomalieAdress = (ImageButton) view.findViewById(R.id.buttonAnomalieAdress);
            this.mToolbarComment = (Toolbar) view.findViewById(R.id.toolbarDeclareAnoComment);
            this.mToolbarComment.setVisibility(View.GONE);
            this.curseurTriangleAccident = view.findViewById(R.id.curseurTriangleAccident);
            this.curseurTriangleAccident.setBackgroundDrawable(getResources().getDrawable(R.drawable.curseur_triangle_accident));

            this.layoutAnoComment = (LinearLayout) view.findViewById(R.id.layoutAnoComment);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.complim_info_icon);
            BitmapDrawable bd = new BitmapDrawable(bm);
            bd.setTileModeX(Shader.TileMode.REPEAT);
            this.layoutAnoComment.setBackgroundDrawable(bd);
        }
        else if(Global.isCitiPAVDevice())
        {
            view = inflater.inflate(R.layout.fragment_declare_simple_ano_citipav, container, false);
            // Only the CitiPAV and Alralio branches look up the cancel button, so mButtonCancel
            // stays null on other layouts; onActivityCreated touches it only for those two device
            // kinds.
            mButtonCancel = (Button) view.findViewById(R.id.buttonCancelCreateAno);
        }
        else if(Global.isGeomobileDeviceWithAlralioTheme())
        {
            view = createViewAlralio (inflater,container);
            mButtonCancel = (Button) view.findViewById(R.id.buttonCancelCreateAno);
            // These views exist only on the Alralio layout; saveInfo relies on
            // mSpinnerComplementNumAdress being null on the others to skip the number complement.
            mButtonWorkOK = (Button) view.findViewById(R.id.buttonWorkOK);
            mButtonWorkNOK = (Button) view.findViewById(R.id.buttonWorkNOK);
            mSpinnerComplementNumAdress = (Spinner) view.findViewById(R.id.spinnerComplementNumAdress);
        }
        else
            view = createView(inflater,container);
        mTextViewTypeAno = (TextView) view.findViewById(R.id.textViewTypeAno);
        mToolbarAddress = (Toolbar) view.findViewById(R.id.toolbarDeclareAno);
        mToolbarComment = (Toolbar) view.findViewById(R.id.toolbarDeclareAnoComment);
        mToolbarPhoto = (Toolbar) view.findViewById(R.id.toolbarDeclareAnoPhoto);

        mToolbarPhoto = (Toolbar) view.findViewById(R.id.toolbarDeclareAnoPhoto);
        mEditTextCountry = (EditText) view.findViewById(R.id.editViewAnoCountry);
        mTextInputLayoutCountry = (TextInputLayout) view.findViewById(R.id.textInputLayoutAnoCountry);
        mEditTextTown = (EditText) view.findViewById(R.id.editViewAnoTown);
        mTextInputLayoutTown = (TextInputLayout) view.findViewById(R.id.textInputLayoutAnoTown);
        mEditTextRoad = (EditText) view.findViewById(R.id.editViewAnoRoad);
        mTextInputLayoutRoad = (TextInputLayout) view.findViewById(R.id.textInputLayoutAnoRoad);
        mEditTextNumber = (EditText) view.findViewById(R.id.editViewAnoNumber);
        mTextInputLayoutNumber = (TextInputLayout) view.findViewById(R.id.textInputLayoutAnoNumber);
        mEditTextComment = (EditText) view.findViewById(R.id.editViewAnoComment);
        mTextInputLayoutComment = (TextInputLayout) view.findViewById(R.id.textInputLayoutAnoComment);

        mRecyclerViewPictures = (RecyclerView) view.findViewById(R.id.recyclerView);
        mButtonValid = (Button) view.findViewById(R.id.buttonValidCreateAno);
        // Looked up again for every layout; on the smartphone layout this is the same block hidden
        // above.
        this.linearlayoutAdress = (LinearLayout) view.findViewById(R.id.linearlayoutAdress);

        // The DASRI cards are chosen here because checkAdditionalInfoToDisplay needs the inflated
        // view to find and show the card ids.
        if(Global.isDasriApp())
        {
            checkAdditionalInfoToDisplay(view);
        }
        return view;
    }

    /**
     * Default layout for devices that match none of the flavour checks; a subclass can return
     * another layout, which must still hold every id looked up in onCreateView.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_declare_simple_ano, container, false);
    }

    /**
     * Alralio layout; besides the common ids it must hold the cancel button, the work OK and NOK
     * buttons and the street-number complement spinner wired up in onActivityCreated.
     */
    protected View createViewAlralio(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_declare_simple_ano_alralio, container, false);
    }


    /*
    * DASRI PART
    * */
    boolean additionalInfoDisplayed = false;
    /**
     * Set by checkAdditionalInfoToDisplay when the container card (first flag) or collection-point
     * card (second flag) is shown; manageScan ignores scans while both are false and fills only a
     * shown card.
     */
    boolean additionalInfo2Displayed = false;
    /**
     * Card views stay null unless their card is initialised, which is why getDasriAdditionalInfo
     * null-checks editTextId and editTextId2 before reading them.
     */
    private TextInputLayout textInputLayoutName, textInputLayoutId, textInputLayoutBarcode;
    private Toolbar toolbarAdditionalInfo;
    private EditText editTextName, editTextId, editTextBarcode;
    private TextInputLayout textInputLayoutName2, textInputLayoutId2, textInputLayoutBarcode2;
    private Toolbar toolbarAdditionalInfo2;
    private EditText editTextName2, editTextId2, editTextBarcode2;
    /**
     * The DASRI rules are fetched by the ID of the last subtype in the anomaly's list. A rule
     * requiring a reusable or single-usage container id shows the container card, one requiring a
     * POI id shows the collection-point card, and both cards can appear together.
     */
    private void checkAdditionalInfoToDisplay(View view)
    {
        // onCreateView runs before onActivityCreated assigns ano, so the anomaly is read from the
        // shared values here. When it is absent no card is shown and onActivityCreated handles the
        // exit; otherwise it must have at least one subtype.
        if(ano == null)
            ano = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
        if(ano == null)
            return;
        int currentAnoId = ano.getLstSubType().get(ano.getLstSubType().size() - 1).getID();
        if (DasriAnomalyManager.getInstance().getDasriAnomalysById(currentAnoId).isReusableContainerIdRequired()
        || DasriAnomalyManager.getInstance().getDasriAnomalysById(currentAnoId).isSingleUsageContainerIdRequired())
        {
            initializeAdditionalCardView1(view, "contenant");
            this.additionalInfoDisplayed = true;
        }

        if (DasriAnomalyManager.getInstance().getDasriAnomalysById(currentAnoId).isPoiIdRequired())
        {
            initializeAdditionalCardView2(view, "point de collecte");
            this.additionalInfo2Displayed = true;
        }
    }

    /**
     * Shows the container card and keeps its fields for manageScan and getDasriAdditionalInfo. The
     * name ends the subtitle, so "contenant" gives "du contenant" before TextManager converts it.
     */
    private void initializeAdditionalCardView1(View view, String name)
    {
        view.findViewById(R.id.cardView_additional_info).setVisibility(View.VISIBLE);

        textInputLayoutName = view.findViewById(R.id.textInputLayout_additional_info_name);
        textInputLayoutId = view.findViewById(R.id.textInputLayout_additional_info_id);
        textInputLayoutBarcode = view.findViewById(R.id.textInputLayout_additional_info_barcode);
        toolbarAdditionalInfo = view.findViewById(R.id.toolbar_additional_info);
        editTextName = view.findViewById(R.id.editView_additional_info_name);
        editTextId = view.findViewById(R.id.editView_additional_info_id);
        editTextBarcode = view.findViewById(R.id.editView_additional_info_barcode);

        toolbarAdditionalInfo.setTitle(TextManager.getInstance().convert("Scannez le code barre"));
        toolbarAdditionalInfo.setSubtitle(TextManager.getInstance().convert("du " + name));
        textInputLayoutId.setHint(TextManager.getInstance().convert("Id"));
        textInputLayoutBarcode.setHint(TextManager.getInstance().convert("Code Barre"));
        textInputLayoutName.setHint(TextManager.getInstance().convert("Type"));
    }

    /**
     * Same set-up as the first card for the collection-point card; here the name field is hinted
     * "Nom" and receives the POI label on a scan.
     */
    private void initializeAdditionalCardView2(View view, String name)
    {
        view.findViewById(R.id.cardView_additional_info2).setVisibility(View.VISIBLE);

        textInputLayoutName2 = view.findViewById(R.id.textInputLayout_additional_info2_name);
        textInputLayoutId2 = view.findViewById(R.id.textInputLayout_additional_info2_id);
        textInputLayoutBarcode2 = view.findViewById(R.id.textInputLayout_additional_info2_barcode);
        toolbarAdditionalInfo2 = view.findViewById(R.id.toolbar_additional_info2);
        editTextName2 = view.findViewById(R.id.editView_additional_info2_name);
        editTextId2 = view.findViewById(R.id.editView_additional_info2_id);
        editTextBarcode2 = view.findViewById(R.id.editView_additional_info2_barcode);

        toolbarAdditionalInfo2.setTitle(TextManager.getInstance().convert("Scannez le code barre"));
        toolbarAdditionalInfo2.setSubtitle(TextManager.getInstance().convert("du " + name));
        textInputLayoutId2.setHint(TextManager.getInstance().convert("Id"));
        textInputLayoutBarcode2.setHint(TextManager.getInstance().convert("Code Barre"));
        textInputLayoutName2.setHint(TextManager.getInstance().convert("Nom"));
    }

    /**
     * Builds the screen in order: registers in the options navigation stack, restores photo paths
     * from a saved bundle, lets the arguments override the message flags, loads the shared
     * anomaly, fills the form, wires toolbars and buttons, then starts an automatic address
     * lookup. An exception anywhere in this sequence replaces the screen with ModuleFragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pushed on each creation; in the DASRI app whoIsPrevious removes the last entry once when
        // leaving.
        Global.addNewFragmentToOptionsNavigationStack(getClass());

        try
        {
            mAct = getActivity();

            ((MainActivity) mAct).setLogoAndTitleBarState(TextManager.getInstance().convert("Déclaration d'anomalies"), true);


            LOG.debug( "onCreate");
            // Restores the values written by onSaveInstanceState under the same keys, so a photo
            // started before recreation can still be stored or deleted in onActivityResult.
            if (savedInstanceState != null)
            {
                LOG.debug( "restoreInstance !!");
                if(savedInstanceState.containsKey("mCurrentPhotoPath"))
                {
                    mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
                    LOG.debug( "mCurrentPhotoPath on savedBundle : "+mCurrentPhotoPath);
                }

                if(savedInstanceState.containsKey("mFormatDateNamePhoto"))
                {
                    mFormatDateNamePhoto = savedInstanceState.getString("mFormatDateNamePhoto");
                    LOG.debug( "mFormatDateNamePhoto on savedBundle : "+mFormatDateNamePhoto);
                }
                if(savedInstanceState.containsKey("mPathToFolderPhoto"))
                {
                    mPathToFolderPhoto = savedInstanceState.getString("mPathToFolderPhoto");
                    LOG.debug( "mPathToFolderPhoto on savedBundle : "+mPathToFolderPhoto);
                }
                if(savedInstanceState.containsKey("mPhotoFilePath"))
                {
                    mPhotoFile = new File(savedInstanceState.getString("mPhotoFilePath"));
                    LOG.debug( "mPhotoFilePath on savedBundle : "+savedInstanceState.getString("mPhotoFilePath"));
                }
                // The message list itself is not in the bundle; it is read back from the shared
                // map under the key that saveInfo and onAnoValidated also use.
                if(savedInstanceState.containsKey("useMsgExploitation"))
                {
                    mUseMsgExploit = savedInstanceState.getBoolean("useMsgExploitation");
                    mUseMsgExploitationModeSimple = savedInstanceState.getBoolean("useMsgExploitationModeSimple");
                    if(mUseMsgExploit)
                        mLstMsgExploit = (ArrayList<Anomalie>) Global.tmpValues.get("CreateAnomalieFragment.tmpLstMsgExp");
                }

            }
            // Arguments are read after the bundle, so when both carry useMsgExploitation the
            // argument values win.
            Bundle bundle = this.getArguments();
            if(bundle != null
                    && bundle.containsKey("useMsgExploitation"))
            {
                mUseMsgExploit = bundle.getBoolean("useMsgExploitation");
                mUseMsgExploitationModeSimple = bundle.getBoolean("useMsgExploitationModeSimple");
                if(mUseMsgExploit)
                    mLstMsgExploit = (ArrayList<Anomalie>) Global.tmpValues.get("CreateAnomalieFragment.tmpLstMsgExp");

            }

            // The anomaly comes from the shared map even after a restore, because the bundle holds
            // only photo state.
            ano = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
            // With no anomaly, mNeedToExit is set first so onBackPressed takes its exit branch
            // instead of asking to discard.
            if(ano == null) {
                mNeedToExit = true;
                onBackPressed();
            }

            // Joins subtype labels with " / ": labels "A", "B" and "C" give "A / B / C", the
            // separator being skipped after the last index.
            String typeAnoString = "";
            for(int i = 0; i < ano.getLstSubType().size(); i++)
            {
                typeAnoString+= ano.getLstSubType().get(i).getLibelle();

                if(i < ano.getLstSubType().size() - 1)
                {
                    typeAnoString +=" / ";
                }
            }
            mTextViewTypeAno.setText(typeAnoString);


            // The menu is built before the listener is attached; the same method rebuilds it after
            // every lookup attempt.
            initAddressToolbar();

            mToolbarAddress.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();

                    // The add icon becomes a refresh icon spinning 360 degrees every 500 ms with
                    // no end; it disappears when a lookup path calls initAddressToolbar, which
                    // clears and re-inflates the menu.
                    if (id == R.id.action_add) {
                        item.setIcon(R.mipmap.ic_refresh_black_36dp);
                        View view = mToolbarAddress.findViewById(R.id.action_add);

                        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotation", view.getRotation() + 360);
                        animation.start();
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setDuration(500);
                        animation.setRepeatCount(Animation.INFINITE);

                        // 1 : cartographie HERE
                        if(DeviceConfigHelper.getInstance().getIDCarto2DToUse() == 1)
                            getAdressGeocodeHere();
                        else
                            getAnomalieAdress();
                    }
                    // Returning false leaves the click unconsumed; the lookup has already been
                    // started by then.
                    return false;
                }

            });

            // The fields are first filled from the anomaly; the automatic lookup started at the
            // end of this method overwrites country and town on success, and street and number
            // when the result has them.
            this.mTextInputLayoutCountry.setHint(TextManager.getInstance().convert("Pays"));
            this.mEditTextCountry.setText(ano.getCountry());
            this.mTextInputLayoutTown.setHint(TextManager.getInstance().convert("Ville"));
            this.mEditTextTown.setText(ano.getCity());
            this.mTextInputLayoutRoad.setHint(TextManager.getInstance().convert("Rue"));
            this.mEditTextRoad.setText(ano.getAddress());
            this.mTextInputLayoutNumber.setHint(TextManager.getInstance().convert("Numéro"));
            this.mEditTextNumber.setText(ano.getNumAddress());
            this.mToolbarComment.setTitle(TextManager.getInstance().convert("Commentaire"));
            this.mTextInputLayoutComment.setHint(TextManager.getInstance().convert("Complément d'information"));
            this.mEditTextComment.setText(ano.getCommentUser());

            // On smartphones photo and address lookup are plain buttons; other layouts use the
            // photo toolbar menu and the address toolbar action.
            if (Global.getIsPilotingSmartphone())
            {
                this.buttonAddPhotoAnomalieSimple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPhotoClicked();
                    }
                });
                this.buttonAnomalieAdress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The progress dialog is shown only by this button; every lookup path
                        // cancels mProgressDialog when it is not null, on success, failure or
                        // invalid position.
                        mProgressDialog = ProgressDialog.show(mAct, TextManager.getInstance().convert("Recherche d'adresse"), TextManager.getInstance().convert("Recherche de l'adresse en cours. Veuillez patienter SVP."), true);

                        // 1 selects HERE reverse geocoding; any other value uses GeocodingManager,
                        // whose answer comes back through onAddressFind.
                        if(DeviceConfigHelper.getInstance().getIDCarto2DToUse() == 1)
                            getAdressGeocodeHere();
                        else
                            getAnomalieAdress();
                    }
                });

            }
            else
            {
                this.mToolbarPhoto.setTitle(TextManager.getInstance().convert("Photos"));

                // getItem(0) is the take-picture action of elt_pictures; the same index is hidden
                // below when no camera is found.
                this.mToolbarPhoto.inflateMenu(R.menu.elt_pictures);
                this.mToolbarPhoto.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Prendre une photo"));
                mToolbarPhoto.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        if (menuItem.getItemId() == R.id.action_take_pictures)
                        {
                            // Errors while starting the camera are logged and the click still
                            // counts as handled.
                            try
                            {
                                addPhotoClicked();
                            }
                            catch (Exception e)
                            {
                                LOG.error("error in take picture : "+e.getMessage());
                            }

                            return true;
                        }
                        return false;
                    }
                });
                // The item is hidden only when the device reports no camera; isDeviceHasCamera
                // answers true when it cannot tell.
                if(!isDeviceHasCamera(mAct))
                    this.mToolbarPhoto.getMenu().getItem(0).setVisible(false);
            }

            // Only the Alralio layout lets the picture list change size with its content.
            if(Global.isGeomobileDeviceWithAlralioTheme())
                this.mRecyclerViewPictures.setHasFixedSize(false);
            else
                this.mRecyclerViewPictures.setHasFixedSize(true);

            // Adapter entries are full paths, folder plus stored name, in the order of
            // getLstPicturesNames, so adapter position i matches list index i; onPicturesTaked and
            // onItemRemoved keep that pairing.
            ArrayList<String> lstLocalPathPic = new ArrayList<>();
            for(String localName : ano.getLstPicturesNames())
            {
                lstLocalPathPic.add(ano.getPathToFolder()+localName);
            }

            // addParent hands this fragment to the adapter as its PhotoAdapterInterface, through
            // which removals reach onItemRemoved.
            mPhotoAdapter = createPhotoAdapter(lstLocalPathPic);
            mPhotoAdapter.addParent(this);

            this.mRecyclerViewPictures.setAdapter(mPhotoAdapter);

            // New photos go into the anomaly's own folder, so their stored names resolve with the
            // same folder prefix as the existing ones.
            mPathToFolderPhoto = ano.getPathToFolder();
            mFormatDateNamePhoto = "yyyyMMddHHmmss";

            // Registers for onAddressFind; onBackPressed removes the registration once the screen
            // is allowed to exit.
            GeocodingManager.getInstance().addParent(this);


            this.mButtonValid.setText(TextManager.getInstance().convert("Valider"));
            this.mButtonValid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayInformation.displayDebugLog("valider !");

                    // The confirmation warns that the anomaly cannot be edited afterwards; only
                    // "Oui" runs onAnoValidated, "Non" just closes the popup.
                    String message = TextManager.getInstance().convert("L'anomalie va être enregistrée et vous ne pourrez plus la modifier.")+"\n";
                    message = message+TextManager.getInstance().convert("Continuer ?");
                    PilotingUtils.showPopUp(mAct, "", null
                            , message
                            , TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onAnoValidated();
                                        }
                                    }
                            , TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            , false);
                }
            });

            // Keeps this instance across configuration changes, so fields such as ano, mPhotoFile
            // and the photo paths survive while the views are rebuilt.
            setRetainInstance(true);

            if(Global.isGeomobileDeviceWithAlralioTheme())
            {
                // Cancel triggers the activity's back handling, the same as the device back key.
                this.mButtonCancel.setText(TextManager.getInstance().convert("ANNULER"));
                this.mButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAct.onBackPressed();
                    }
                });

                mButtonWorkOK.setText(TextManager.getInstance().convert("OUI"));
                mButtonWorkOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateInfoTravailRealise(true);
                    }
                });
                mButtonWorkNOK.setText(TextManager.getInstance().convert("NON"));
                mButtonWorkNOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateInfoTravailRealise(false);
                    }
                });

                // Colours the work buttons to match the value already stored on the anomaly.
                updateInfoTravailRealise(ano.isTravailRealise());

                // Spinner choices come from lstComplementNumAdress; saveInfo appends the selected
                // entry to the street number.
                mAdapterCompNumAdress = ArrayAdapter.createFromResource(mAct, R.array.lstComplementNumAdress, android.R.layout.simple_list_item_1);
                mAdapterCompNumAdress.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpinnerComplementNumAdress.setAdapter(mAdapterCompNumAdress);
            }

            // On CitiPAV the container link comes from the IsAnoContenant and AnoContenant
            // arguments, elsewhere from the anomaly's container tag. With no argument bundle the
            // lookup throws, the error is logged and the plain subtype text stays.
            if(Global.isCitiPAVDevice())
            {
                mButtonCancel.setText(TextManager.getInstance().convert("ANNULER"));
                mButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAct.onBackPressed();
                    }
                });

                try
                {
                    boolean isAnoCont = this.getArguments().getBoolean("IsAnoContenant", false);
                    if(isAnoCont)
                    {
                        ano.setIsAnoContenant(true);
                        try {
                            // If the Bav cannot be read the error is logged and the subtype text
                            // gets no container name, while the anomaly stays flagged as
                            // container-linked.
                            Bav bav = (Bav) this.getArguments().getSerializable("AnoContenant");

                            ((MainActivity) mAct).setLogoAndTitleBarState(TextManager.getInstance().convert("Déclaration d'anomalies lié à un contenant"), true);
                            mTextViewTypeAno.setText(typeAnoString+" : "+bav.getNom());
                        }
                        catch (Exception e)
                        {
                            LOG.error("error Declaration Ano cont  : "+e.getMessage());
                        }

                    }

                }
                catch (Exception ee)
                {
                    LOG.error("error Declaration Ano cont (2)  : "+ee.getMessage());
                }
            }
            else
            {
                // A non-empty container tag is appended after the subtypes, as in "A / B : "
                // followed by the tag.
                if (ano.getTagContenant() != null && !ano.getTagContenant().isEmpty()) {
                    ((MainActivity) mAct).setLogoAndTitleBarState(TextManager.getInstance().convert("Déclaration d'anomalies lié à un contenant"), true);
                    mTextViewTypeAno.setText(typeAnoString + " : " + ano.getTagContenant());
                }
            }


            // The task does no background work, so its onPostExecute starts the address lookup on
            // the main thread right after this setup. SDK 11 and above run it on the thread pool
            // executor; older versions use the default execute.
            GeocodeAdressTask task = new GeocodeAdressTask();
            if (Build.VERSION.SDK_INT >= 11)
            {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                task.execute();
            }
        }
        catch (Exception e)
        {
            ((MainActivity)getActivity()).createNewFragment(ModuleFragment.class);
        }

    }

    /**
     * Clearing before inflating elt_add stops items from piling up on repeated calls; it also
     * drops the spinning refresh icon and restores the add action with its title.
     */
    protected void initAddressToolbar()
    {
        this.mToolbarAddress.getMenu().clear();
        this.mToolbarAddress.setTitle(TextManager.getInstance().convert("Adresse"));
        this.mToolbarAddress.inflateMenu(R.menu.elt_add);
        this.mToolbarAddress.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Renseigner l'adresse automatiquement"));
    }

    /**
     * Overridable factory for the photo list; it receives full file paths and the fragment's root
     * view.
     */
    protected PhotoAdapter createPhotoAdapter(ArrayList<String> localPaths)
    {
        return new PhotoAdapter(mAct, localPaths, getView(), 200, false);
    }



    /**
     * Launches the camera only below the picture limit and when some app handles
     * ACTION_IMAGE_CAPTURE. The output file is created first and kept in mPhotoFile and
     * mCurrentPhotoPath, because the camera writes to the given URI and onActivityResult finds the
     * photo through these fields.
     */
    private void addPhotoClicked()
    {
        if(canTakePictures()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                try {
                    // Creating the file also creates the photo folder when it is missing.
                    mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
                }
                catch (IOException e) {
                    LOG.error("error creating pictures : "+e.getMessage());
                }
                if (mPhotoFile != null) {
                    Uri outputUri;
                    // From Android N a file URI handed to another app throws, so a content URI
                    // from FileProvider is used; its authority must match a provider declared by
                    // the app.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        outputUri = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile);
                    else
                        outputUri = Uri.fromFile(mPhotoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                    // The read and write grants let the camera app write into the content URI.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }

            }
        }
        else
            doSomethingIfCantTakePictures();
    }


    /**
     * Reverse geocodes the current GPS fix through GeocodingManager, with the answer arriving in
     * onAddressFind. An invalid fix or a parse error resets the toolbar and cancels any progress
     * dialog at once, since no callback follows.
     */
    private void getAnomalieAdress()
    {

        try
        {
            if(Gps.getInstance().isPositionValid())
            {
                // Latitude and longitude arrive as strings; a value that is not a number throws
                // NumberFormatException, handled by the catch below.
                final double x = Double.parseDouble(Gps.getInstance().getLattitude());
                final double y = Double.parseDouble(Gps.getInstance().getLongitude());

                GeocodingManager.getInstance().reverseGeoPoint(x, y);
            }
            else
            {
                if(mProgressDialog != null)
                    mProgressDialog.cancel();
                LibUtils.showToast(getContext(), TextManager.getInstance().convert("Position non valide"), Toast.LENGTH_LONG);
                initAddressToolbar();
            }
        }
        catch (Exception e)
        {
            LOG.error("getAnomalieAdress err="+e.getMessage());
            initAddressToolbar();
            if(mProgressDialog != null)
                mProgressDialog.cancel();
        }
    }

    /**
     * Same flow with the HERE search API: a reverse geocode request for addresses at the fix, with
     * the heading from getCap parsed as a float. The listener cancels the dialog and rebuilds the
     * toolbar before reading the result.
     */
    private void getAdressGeocodeHere()
    {
        try
        {
            if(Gps.getInstance().isPositionValid()) {
                double x = Double.parseDouble(Gps.getInstance().getLattitude());
                double y = Double.parseDouble(Gps.getInstance().getLongitude());

                GeoCoordinate geoCoordinate = new GeoCoordinate(x, y);
                ReverseGeocodeRequest request = new ReverseGeocodeRequest(geoCoordinate,ReverseGeocodeMode.RETRIEVE_ADDRESSES, Float.parseFloat(Gps.getInstance().getCap()));
                request.execute(new ResultListener<Location>() {

                    @Override
                    public void onCompleted(Location location, ErrorCode error) {
                        if(mProgressDialog != null)
                            mProgressDialog.cancel();
                        initAddressToolbar();
                        // Only ErrorCode.NONE fills the form; street and house number are written
                        // only when present, otherwise the earlier values stay.
                        if (error == ErrorCode.NONE) {
                            try {
                                mEditTextCountry.setText(location.getAddress().getCountryName());
                                mEditTextTown.setText(location.getAddress().getCity());
                                if (location.getAddress().getStreet() != null)
                                    mEditTextRoad.setText(location.getAddress().getStreet());
                                if (location.getAddress().getHouseNumber() != null)
                                    mEditTextNumber.setText(location.getAddress().getHouseNumber());
                            } catch (Exception e) {
                                LOG.error("error onAddressFind  : " + e.getMessage());
                            }
                        }
                        else
                        {
                            // Any other code is logged and shown in a popup with the code appended
                            // to the message.
                            LOG.error("getAdressGeocodeHere err : "+error.toString());
                            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Echec de récupération de l'adresse.(HERE)"+error.toString()), true);
                        }
                    }
                });
            }
            else
            {
                if(mProgressDialog != null)
                    mProgressDialog.cancel();
                LibUtils.showToast(getContext(), TextManager.getInstance().convert("Position non valide"), Toast.LENGTH_LONG);
                initAddressToolbar();
            }
        }
        catch (Exception e)
        {
            LOG.error(" error getAdressGeocodeHere err="+e.getMessage());
            initAddressToolbar();
            if(mProgressDialog != null)
                mProgressDialog.cancel();
        }
    }



    /**
     * Keeps the soft keyboard hidden when the screen resumes; mAct is filled here too when it is
     * still null.
     */
    @Override
    public void onResume() {
        if(mAct == null)
            mAct = (MainActivity) getActivity();
        mAct.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }

    /**
     * The barcode subscription lasts from onStart to onStop, so scans reach onEvent only while the
     * screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Allows up to nine photos: with 8 names the check 8 < 9 passes and a ninth can be taken; with
     * 9 it fails and doSomethingIfCantTakePictures shows the limit popup. Subclasses can override
     * both.
     */
    protected boolean canTakePictures()
    {
        return ano.getLstPicturesNames().size() < 9;
    }

    protected void doSomethingIfCantTakePictures()
    {
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous avez atteint le maximum de photo. Merci d'en supprimer avant d'en prendre d'autre."), true);
    }

    @Override
    public void onXYFind(AddressGeoTrans address) {

    }

    /**
     * Callback for getAnomalieAdress. It stops the dialog and rebuilds the toolbar in every case,
     * then fills the form, or shows a failure popup for a null address.
     */
    @Override
    public void onAddressFind(AddressGeoTrans address) {
        if(mProgressDialog != null)
            mProgressDialog.cancel();
        initAddressToolbar();
        if(address != null) {
            updateForms(address);
        }
        else
        {
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Echec de récupération de l'adresse."), true);

        }
    }

    /**
     * Country and town are written first; street only when not null and number only when not 0, so
     * 0 leaves the number field as it was. An exception is logged and the remaining fields are
     * skipped.
     */
    public void updateForms(AddressGeoTrans address)
    {
        try
        {
            mEditTextCountry.setText(String.valueOf(address.getCountry()));
            mEditTextTown.setText(String.valueOf(address.getCity()));
            if(address.getStreet() != null)
                mEditTextRoad.setText(String.valueOf(address.getStreet()));
            if(address.getStreetNumber() != 0)
                mEditTextNumber.setText(String.valueOf(address.getStreetNumber()));
        }
        catch (Exception e)
        {
            LOG.error("error onAddressFind  : "+e.getMessage());
        }
    }

    /**
     * The name joins Global.sImei, the current time as yyyyMMddHHmmss and "_pict", with a .jpg
     * extension, for instance sImei_stamp_pict.jpg. mCurrentPhotoPath is set here so a cancelled
     * capture can be deleted.
     */
    protected File createImageFile(String mFormatDateNamePhoto, String mPathToFolderPhoto) throws IOException
    {
        String imageFileName = Global.sImei+"_"+ LibUtils.getStringDate(new Date(),"yyyyMMddHHmmss")+"_pict";

        File storageDir = new File(mPathToFolderPhoto);
        // mkdirs creates any missing folders on the path; when they already exist it does nothing.
        storageDir.mkdirs();

        File image = new File(storageDir.getAbsoluteFile()+"/"+ imageFileName + ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Called after a successful capture. ano is re-read from the shared map and mPhotoFile
     * recreated when either is null; the name is appended to the anomaly and the path added to the
     * adapter at the same last index, keeping both aligned. Any failure shows a popup asking for a
     * new photo.
     */
    protected void onPicturesTaked()
    {
        try
        {
            if(ano == null)
                ano = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
            if(mPhotoFile == null)
                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);

            FileTools.saveBitmapToFile(mPhotoFile);
            this.ano.getLstPicturesNames().add(mPhotoFile.getName());
            mPhotoAdapter.add(mPhotoFile.getAbsolutePath(), ano.getLstPicturesNames().size() - 1);
        }
        catch (Exception e)
        {
            LOG.error("error when get picture taken : "+e.getMessage());
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."), true);
        }
    }

    /**
     * Copies the form into the shared data. In multi-message mode each message anomaly gets the
     * address, a fresh date, the comment, the main anomaly's work-done values and folder;
     * otherwise only the main anomaly is updated.
     */
    private void saveInfo()
    {
        if(mUseMsgExploit && !mUseMsgExploitationModeSimple) // on reporte la saisie sur chaque msg d'exploitation
        {

            Anomalie anoTmp = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno") ;
            ArrayList<Anomalie> lst = (ArrayList<Anomalie>) Global.tmpValues.get("CreateAnomalieFragment.tmpLstMsgExp");
            boolean firstOne = true;
            // The main anomaly's picture-name list is given to the first message only; the others
            // keep their own.
            for(Anomalie ano : lst)
            {
                ano.setCountry(this.mEditTextCountry.getText().toString());
                ano.setCity(this.mEditTextTown.getText().toString());
                ano.setAddress(this.mEditTextRoad.getText().toString());
                ano.setNumAddress(this.mEditTextNumber.getText().toString());

                // The date is taken per message inside the loop, formatted as yyyy-MM-dd HH:mm:ss,
                // so two messages can differ by a second.
                String date = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
                ano.setDate(date);
                ano.setCommentUser(this.mEditTextComment.getText().toString());
                ano.setTravailRealise(anoTmp.isTravailRealise());
                ano.setTravailRealiseValue(anoTmp.getTravailRealiseValue());
                // The spinner exists only on the Alralio layout. Its choice is appended to the
                // street number after a space, so "12" with "bis" gives "12 bis". "Aucun" in any
                // case adds nothing but still leaves the trailing space, as in "12 ".
                if(mSpinnerComplementNumAdress != null) {
                    String addComp = (String) this.mSpinnerComplementNumAdress.getSelectedItem();
                    if(addComp.toLowerCase().equals("aucun"))
                        addComp = "";
                    ano.setNumAddress(this.mEditTextNumber.getText().toString()+" "+addComp);
                }
                ano.setPathToFolder(anoTmp.getPathToFolder());
                if(firstOne)
                    ano.setLstPicturesNames(anoTmp.getLstPicturesNames());
                firstOne = false;
            }
        }
        else
        {
            // Simple mode leaves work-done values and photos as already set on the shared anomaly
            // by updateInfoTravailRealise and onPicturesTaked.
            Anomalie ano = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
            ano.setCountry(this.mEditTextCountry.getText().toString());
            ano.setCity(this.mEditTextTown.getText().toString());
            ano.setAddress(this.mEditTextRoad.getText().toString());
            ano.setNumAddress(this.mEditTextNumber.getText().toString());

            String date = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
            ano.setDate(date);
            ano.setCommentUser(this.mEditTextComment.getText().toString());
            if(mSpinnerComplementNumAdress != null) {
                String addComp = (String) this.mSpinnerComplementNumAdress.getSelectedItem();
                if(addComp.toLowerCase().equals("aucun"))
                    addComp = "";
                ano.setNumAddress(this.mEditTextNumber.getText().toString()+" "+addComp);
            }

        }


    }

    private void debugSimulateScans()
    {

        switch (nbSimulatedScan)
        {
            case 0:
                manageScan("VSA 0001000003");
                break;
            case 1:
                manageScan("VSB 0002180507000001");
                break;
            case 2:
                manageScan("VSD 0022");
                break;
        }
        nbSimulatedScan += 1;
    }


    /*
 *
 *
 * DASRI PART
 * */
    int nbSimulatedScan = 0;
    /**
     * A reusable or single-usage container code fills the first card with barcode, type and id; a
     * collection-point code fills the second with the POI label, or "Inconnu" when no POI has that
     * barcode id. A code that fits no shown card, including one fitting a hidden card, gets the
     * error vibration and beep.
     */
    private void manageScan(String code)
    {
        if (!additionalInfoDisplayed && !additionalInfo2Displayed)
            return;

        String category = DasriManagement.getCategoryFromBarCode(code);
        int id           = DasriManagement.getIdFromBarCode(code);

        // matches receives the two container constants joined by "|", so the category must equal
        // one of them as a whole.
        if(additionalInfoDisplayed && category.matches(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER + "|" + DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER))
        {
            String type   = DasriManagement.getTypeFromBarCode(code);

            editTextBarcode.setText(code);
            editTextName.setText(type);
            editTextId.setText("" + id);

            PlaySoundOrVibrate.getInstance(mAct).VibrateValid();
            PlaySoundOrVibrate.getInstance(mAct).PlayBeepValid();
        }
        else if(additionalInfo2Displayed && category.equals(DasriManagement.DASRI_CATEGORY_COLLECT_POINT))
        {
            editTextBarcode2.setText(code);
            if(DasriPOIManager.getInstance().getDasriPoiByBarCodeId(id) == null)
                editTextName2.setText("Inconnu");
            else
                editTextName2.setText("" + DasriPOIManager.getInstance().getDasriPoiByBarCodeId(id).getLabel());
            editTextId2.setText("" + id);

            PlaySoundOrVibrate.getInstance(mAct).VibrateValid();
            PlaySoundOrVibrate.getInstance(mAct).PlayBeepValid();
        }
        else
        {
            PlaySoundOrVibrate.getInstance(mAct).VibrateError();
            PlaySoundOrVibrate.getInstance(mAct).PlayBeepError();
        }

    }

    /**
     * Runs on the main thread, as it updates views. Codes of other categories are rejected here
     * with a toast and the error feedback; the three handled categories go on to manageScan, which
     * still checks which cards are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarCodeReceiver.DasriValidBarCode barcode)
    {
        String code = barcode.getBarCode();
        String category = DasriManagement.getCategoryFromBarCode(code);

        if(category.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER)
                || category.equals(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER)
                || category.equals(DasriManagement.DASRI_CATEGORY_COLLECT_POINT))
        {
            DisplayInformation.displayDebugLog("Received a barcode add. info");
            manageScan(code);
        }
        else
        {
            DisplayInformation.displayDebugLog("Bar Code not managed for this fragment");
            LOG.error("Bar Code not managed for this fragment");
            DisplayInformation.showShortToast(mAct, getResources().getString(R.string.msg_info_barcode_not_managed_on_this_view));

            PlaySoundOrVibrate.getInstance(mAct).VibrateError();
            PlaySoundOrVibrate.getInstance(mAct).PlayBeepError();
        }
    }
    /*
    * END DASRI PART
    * */

    private String mTmpStringToRemove = "";
    /**
     * mTmpStringToRemove, mTmpStringRemoved and mPosition hold only the latest removal: the
     * original path, its .temp path and the list index. A later removal overwrites them, so the
     * Annuler action restores whichever removal came last.
     */
    private String mTmpStringRemoved = "";
    private int mPosition = 0;
    @Override
    public void onItemRemoved(String tmpStringToRemove, int position) {
        mTmpStringToRemove = tmpStringToRemove;
        mPosition = position;

        String message = TextManager.getInstance().convert("La photo va être supprimée.")+"\n";
        message = message+TextManager.getInstance().convert("Continuer ?");
        PilotingUtils.showPopUp(mAct, message, TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPhotoAdapter.reallyRemove(mPosition);
                        ano.getLstPicturesNames().remove(mPosition);

                        // le fichier est renommé en .temp pour permettre l'annulation
                        File origin = new File(mTmpStringToRemove);
                        String parent = origin.getParentFile().getAbsolutePath();
                        // Keeps the text before the first dot: "a_pict.jpg" becomes "a_pict.temp",
                        // and "a.b.jpg" would become "a.temp".
                        String fileName = origin.getName().split("\\.")[0];
                        File delete = new File(parent+"/"+fileName+".temp");
                        mTmpStringRemoved = delete.getAbsolutePath();
                        origin.renameTo(delete);
                        Snackbar.make(getView(), TextManager.getInstance().convert("Supprimée !"), Snackbar.LENGTH_SHORT)
                                .setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Undo reverses the rename first, then reinserts the name
                                        // and path at the saved index so list and adapter stay
                                        // aligned.
                                        File origin = new File(mTmpStringRemoved);
                                        File delete = new File(mTmpStringToRemove);
                                        origin.renameTo(delete);
                                        ano.getLstPicturesNames().add(mPosition, delete.getName());
                                        mPhotoAdapter.add(mTmpStringToRemove, mPosition);
                                    }
                                }).show();
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_TAKE_PHOTO )
        {
            if(resultCode == Activity.RESULT_OK)
                onPicturesTaked();
            else
            {
                File fi = new File(mCurrentPhotoPath);
                fi.delete();
            }
        }
    }

    @Override
    public boolean onBackPressed()
    {
        if(mNeedToExit) {
            GeocodingManager.getInstance().removeOneParent(this);
            return super.onBackPressed();
        }
        else {

            PilotingUtils.showPopUp(mAct, "", null, TextManager.getInstance().convert("Souhaitez-vous abandonner la saisie ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Anomalie ano = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
                            AnomalieManager.getInstance().clearDataOf(ano);

                            Global.tmpValues.remove("CreateAnomalieFragment.tmpAno");
                            mNeedToExit = true;
                            getActivity().onBackPressed();
                        }
                    }
                    , TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    false
            );
            return true;
        }
    }

    /**
     * Maps FromWhere to the previous screen: 7 ManageDeliveryActionFragment, 6
     * ManageWaitingFragment, 1 LadingTourneeFragment, 2 or 3 a delivery screen chosen by theme, 8
     * and 9 UniversalCartoNavigationFragment, 10 MainCollectFragment with Global.fromAnomalie set,
     * 12 IdentificationNBabStandaloneFragment, 81 PauseCircuitFragment; any other value, -1 when
     * absent, gives SelectTypeAnomalieFragment.
     */
    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious()
    {
        if(getArguments() != null)
        {
            int fromVenant = getArguments().getInt("FromWhere", -1);

            if (fromVenant == 7) {
                return (ManageDeliveryActionFragment.class);
            }
            else if (fromVenant == 6) {
                return (ManageWaitingFragment.class);
            }
            else if (fromVenant == 1) {
                return (LadingTourneeFragment.class);
            }
            else if (fromVenant == 2
                    || fromVenant == 3) {
                // The PILOTING and PILOTING_M themes return to DeliveryFragment; every other theme
                // returns to DeliveryInProgressFragment.
                if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M
                        || DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING)
                    return (DeliveryFragment.class);
                else
                    return (DeliveryInProgressFragment.class);
            }
            else if (fromVenant == 8) {
                return (UniversalCartoNavigationFragment.class);
            }
            else if (fromVenant == 10)
            {
                Global.fromAnomalie = true;
                return (MainCollectFragment.class);
            }
            else if (fromVenant == 9) {
                return (UniversalCartoNavigationFragment.class);
            }
            else if (fromVenant == 12)
            {
                return IdentificationNBabStandaloneFragment.class;
            }
            else if (fromVenant == 81) {
                return PauseCircuitFragment.class;
            }

            return (SelectTypeAnomalieFragment.class);
        }

        // Without arguments the DASRI app pops the last options-navigation entry, guarded by
        // dasriAlreadyLeaving so repeated calls pop only one. It then returns to type selection if
        // entries remain, else to the screen for the current round state, or ModuleFragment when
        // there is no state.
        if(Global.isDasriApp())
        {
            if(!dasriAlreadyLeaving)
            {
                dasriAlreadyLeaving = true;
                Global.removeLastFragmentInOptionsNavigationClass();
            }

            if(Global.hasPreviousFragmentInOptionsNavigationStack())
                return SelectTypeAnomalieFragment.class;
            else
            {
                if(DasriRoundManager.getInstance().getCurrentRoundState() == null)
                    return (ModuleFragment.class);

                return Global.getClassForDasriRoundState(DasriRoundManager.getInstance().getCurrentRoundState());
            }
        }
        else
            return (SelectTypeAnomalieFragment.class);
    }

    /**
     * Set by the first DASRI pop in whoIsPrevious and not reset in this class.
     */
    private boolean dasriAlreadyLeaving = false;
    @Override
    public void onAnoValidated() {
        saveInfo();
        Anomalie ano = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");

        if(Global.isDasriApp())
        {
            // Save Dasri additional info
            HashMap<String, String> additionalInfo = getDasriAdditionalInfo();

            // DASRI saves go through DasriAnomalyManager together with the ids gathered by
            // getDasriAdditionalInfo.
            DasriAnomalyManager.getInstance().saveAnomaly(ano, additionalInfo);
        }
        // Treat ano management in other modes
        else if(getArguments() != null)
        {
            int fromVenant = getArguments().getInt("FromWhere", -1);

            // While Global.isInPause is set the type becomes "108"; FromWhere 7 or 6 then replaces
            // it with "105" or "110".
            if(Global.isInPause == true)
                ano.setTypeActivite("108");

            if (fromVenant == 7 || fromVenant == 6)
            {
                // 7 and 6 attach the anomaly to the current action activity, named after it, and
                // save that activity; a failure creating the piloting interface entry is logged
                // without undoing the save.
                OT actionActivity = ActionActivityManager.getInstance().getActionActivity();
                ano.setNameActivite(actionActivity.getName());
                if (fromVenant == 7)
                    ano.setTypeActivite("105");
                else if (fromVenant == 6)
                    ano.setTypeActivite("110");
                else
                    ano.setTypeActivite(actionActivity.getIdType());

                actionActivity.addAno(ano);
                ActionActivityManager.getInstance().saveActionActivity(actionActivity);

                try
                {
                    InterfaceCreator.getInstance().createAnomaliePiloting(ano, actionActivity);
                } catch (Exception e) {
                    LOG.error("Erreur création anomalie piloting : "+e.getMessage());
                }
            }
            else if (fromVenant == 1)
            {
                try
                {
                    // From 1 the current mission is re-fetched by its local id and set as current
                    // if it is another object, then the anomaly goes to the first OT of its list.
                    // Any failure opens LoadingDataActivity and finishes this activity.
                    int idCurrentMission = MissionController.getManager().getCurrentMission().getIDOnDevice();
                    Mission current = MissionController.getManager().getMissionOfIdLocal(idCurrentMission);

                    if (MissionController.getManager().getCurrentMission() != current)
                        MissionController.getManager().setCurrentMission(current);
                    MissionController.getManager().getCurrentMission().getListOT().get(0).addAno(ano);

                    MissionController.getManager().updateCurrentMission();
                } catch (Exception e) {
                    LOG.error("Error when create DeliveryFragment : " + e.getMessage());
                    Intent intent = new Intent(getActivity(), LoadingDataActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
            else if (fromVenant == 11)
            {
                try
                {
                    // 11 follows the same steps but adds the anomaly to the OT stored under
                    // "otselected".
                    int idCurrentMission = MissionController.getManager().getCurrentMission().getIDOnDevice();
                    Mission current = MissionController.getManager().getMissionOfIdLocal(idCurrentMission);

                    if (MissionController.getManager().getCurrentMission() != current)
                        MissionController.getManager().setCurrentMission(current);

                    OT ot = (OT) Global.tmpValues.get("otselected");
                    ot.addAno(ano);

                    MissionController.getManager().updateCurrentMission();
                } catch (Exception e) {
                    LOG.error("Error when create DeliveryFragment : " + e.getMessage());
                    Intent intent = new Intent(getActivity(), LoadingDataActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
            else if (fromVenant == 3 || fromVenant == 2)
            {
                try
                {
                    // 2 and 3 replace "otselected" with the OT of the same id in the re-fetched
                    // mission, keeping the stored one when no mission is found, then add the
                    // single anomaly or, in multi-message mode, each message anomaly.
                    int idCurrentMission = MissionController.getManager().getCurrentMission().getIDOnDevice();
                    Mission current = MissionController.getManager().getMissionOfIdLocal(idCurrentMission);

                    if (MissionController.getManager().getCurrentMission() != current)
                        MissionController.getManager().setCurrentMission(current);

                    OT ot = (OT) Global.tmpValues.get("otselected");
                    int id = ot.getId();
                    if(current != null)
                    {
                        ot = current.getOTById(id);
                        Global.tmpValues.put("otselected", ot);
                    }
                    if(mUseMsgExploit)
                    {
                        if(mUseMsgExploitationModeSimple)
                            ot.addAno(ano);
                        else
                        {
                            mLstMsgExploit = (ArrayList<Anomalie>) Global.tmpValues.get("CreateAnomalieFragment.tmpLstMsgExp");
                            for (Anomalie anoExploit : mLstMsgExploit) {
                                ot.addAno(anoExploit);
                            }
                        }
                    }
                    else
                        ot.addAno(ano);

                    MissionController.getManager().updateCurrentMission();
                } catch (Exception e) {
                    LOG.error("Error when create DeliveryFragment : " + e.getMessage());
                    Intent intent = new Intent(getActivity(), LoadingDataActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
            else if (fromVenant == 10)
            {
                AnomalieManager.getInstance().saveAnomalie(ano);
            }
            else if (fromVenant == 9)
            {
                // 9 saves against the current mission: container-linked with the Bav from the
                // arguments, null if unreadable, or flagged with setIsAnoTournee and no Bav.
                boolean isAnoCont = this.getArguments().getBoolean("IsAnoContenant", false);
                if(isAnoCont)
                {
                    ano.setIsAnoContenant(true);
                    Bav bav = null;
                    try {
                        bav = (Bav) this.getArguments().getSerializable("AnoContenant");
                    }
                    catch (Exception e)
                    {}
                    AnomalieManager.getInstance().saveAnomalieTournee(ano, MissionController.getManager().getCurrentMission(), bav);
                }
                else
                {
                    ano.setIsAnoTournee(true);
                    AnomalieManager.getInstance().saveAnomalieTournee(ano, MissionController.getManager().getCurrentMission(), null);
                }
            }
            else if(fromVenant == 12
                    || fromVenant == 8)
            {
                AnomalieManager.getInstance().saveAnomalie(ano);
            }
            else
            {
                // Any other FromWhere value, including -1 when absent, saves nothing and only
                // clears the anomaly's data.
                AnomalieManager.getInstance().clearDataOf(ano);
            }
        }
        else
            AnomalieManager.getInstance().saveAnomalie(ano);

        Global.tmpValues.remove("CreateAnomalieFragment.tmpAno");
        mNeedToExit = true;
        // If the back call throws, ModuleFragment is opened directly, or during a pause
        // Global.returnToModuleFragment is set instead.
        try
        {
            getActivity().onBackPressed();
        }
        catch (Exception e)
        {
            if(!Global.isInPause)
                ((MainActivity) mAct).createNewFragment(ModuleFragment.class);
            else
            {
                // Revenir au module fragment
                Global.returnToModuleFragment = true;
            }
        }
    }




    /**
     * Each key appears only when its value is known: factoryId and orderId when above 0, roundId
     * when a round exists, poiId and containerId when their card field exists and is not empty,
     * driverId when above 0. With no current factory the id becomes 0 and factoryId is omitted.
     */
    private HashMap<String, String> getDasriAdditionalInfo()
    {
        HashMap<String, String> additionalInfo = new HashMap<>();

        Factory factory = DasriFactoryManager.getInstance().getCurrentFactory();
        int factoryId = (factory != null) ? factory.getId() : 0;
        if(factoryId > 0)
            additionalInfo.put("factoryId", String.valueOf(factoryId));

        Round round = DasriRoundManager.getInstance().getCurrentRound();
        if(round != null)
            additionalInfo.put("roundId", String.valueOf(round.getId()));

        if(editTextId2 != null)
        {
            String poiId = editTextId2.getText().toString();
            if(!poiId.isEmpty())
                additionalInfo.put("poiId", poiId);
        }

        if(editTextId != null)
        {
            String containerId = editTextId.getText().toString();
            if(!containerId.isEmpty())
                additionalInfo.put("containerId", containerId);
        }


        int orderId = OrderManager.getInstance().getLastOrderSelected();
        if(orderId > 0)
            additionalInfo.put("orderId", String.valueOf(orderId));

        if(DasriIdentificationManager.getInstance().getDasriIdentification() != null)
        {
            int driverId = DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId();
            if(driverId > 0)
                additionalInfo.put("driverId", String.valueOf(driverId));
        }


        return additionalInfo;
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LOG.debug("saveInstance");
        try
        {
            super.onSaveInstanceState(outState);
            // Sauvegarde le chemin de la photo dans le bundle
            outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);

            outState.putString("mFormatDateNamePhoto", mFormatDateNamePhoto);

            outState.putString("mPathToFolderPhoto", mPathToFolderPhoto);

            // The file is stored as its absolute path and rebuilt as a File on restore.
            if(mPhotoFile != null)
                outState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());

        }
        catch (Exception e){}
    }

    /**
     * Starts the automatic address lookup on the main thread once the task completes. The result
     * is delivered through the lookup's own callbacks.
     */
    private class GeocodeAdressTask extends AsyncTask<Void, Integer, Boolean>
    {
        @Override
        protected Boolean doInBackground(Void... params)
        {

            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Same choice as the manual lookup: 1 for HERE, otherwise GeocodingManager.
            if(DeviceConfigHelper.getInstance().getIDCarto2DToUse() == 1)
                getAdressGeocodeHere();
            else
                getAnomalieAdress();
        }
    }

    /**
     * Stores the work-done answer as a boolean and as the string "1" or "0". The buttons are
     * recoloured to show the choice, and they exist only on the Alralio layout.
     */
    private void updateInfoTravailRealise(boolean aTravailRealise)
    {
        // ano is the shared anomaly object, so saveInfo reads this answer from it in multi-message
        // mode without any copy here.
        if(aTravailRealise)
        {
            ano.setTravailRealise(true);
            ano.setTravailRealiseValue("1");
            this.mButtonWorkOK.setBackgroundResource(R.drawable.background_corner_button_valid_alralio);
            this.mButtonWorkNOK.setBackgroundResource(R.drawable.background_corner_button_neutre_alralio);
        }
        else
        {
            ano.setTravailRealise(false);
            ano.setTravailRealiseValue("0");
            this.mButtonWorkNOK.setBackgroundResource(R.drawable.background_corner_button_invalid_alralio);
            this.mButtonWorkOK.setBackgroundResource(R.drawable.background_corner_button_neutre_alralio);
        }
    }

    /**
     * Answers true unless Lollipop or later reports an empty camera id list; an exception from
     * CameraManager also leaves true.
     */
    private boolean isDeviceHasCamera(Context context)
    {
        boolean retour = true;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            try {
                String[] cameraIdList = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraIdList();
                if (cameraIdList != null && cameraIdList.length == 0)
                    retour = false;
            }
            catch (Exception e)
            {
            }
        }

        return retour;
    }
}
