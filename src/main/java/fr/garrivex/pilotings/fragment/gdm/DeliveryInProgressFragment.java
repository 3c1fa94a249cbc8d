/*
 * Shows an OT of the current mission while it is in progress and lets the user finish, cancel or
 * pause it, add anomalies, tasks and photos, and sign. onActivityCreated reads the OT from
 * Global.tmpValues, swaps it for the matching instance inside the current mission, fills the
 * header and wires every button. The finish, cancel and pause handlers each change the OT's state
 * and fictive order, persist the mission, queue a state message through InterfaceCreator and then
 * leave with mNeedToExit set. mNeedToExit is shared with the elapsed-time AsyncTask, which
 * onResume starts and onPause stops, and with onBackPressed, which uses it to choose between
 * exiting and re-dispatching. Four collapsible sections open and close by changing their layout
 * height, and each title's selected flag records whether its section is open.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.snackbar.Snackbar;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.Graphics.CirclePagerIndicatorDecoration;
import fr.garrivex.android.util.Graphics.LockableScrollView;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.adapter.PhotoAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.RecyclerAnomalieOtGdmAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.gdm.adapter.MissionPhotoAdapter;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements PhotoAdapterInterface so the photo adapter can call onItemRemoved when the user asks
 * to delete a picture; the anomaly and task adapters are handed this fragment through setParent.
 */
public class DeliveryInProgressFragment extends FragmentAdapter implements PhotoAdapter.PhotoAdapterInterface {

    private static Logger LOG = LoggerFactory.getLogger(DeliveryInProgressFragment.class);
    /**
     * Section keys accepted by openSection(int); they only need to differ from one another, and a
     * value outside these four is ignored by the switch.
     */
    private static final int SECTION_ANO = 0;
    private static final int SECTION_TACHE = 1;
    private static final int SECTION_PHOTO = 2;
    private static final int SECTION_SIGNATURE = 3;
    /**
     * Duration in milliseconds passed to expand by collapse and open; toggleSectionState does not
     * use it.
     */
    private static final int ANIMATION_SPEED = 300;
    /**
     * Request code sent with the camera intent and checked in onActivityResult to recognise the
     * camera result.
     */
    static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Set in onActivityCreated by casting getActivity, so the host must be a MainActivity; cleared
     * in onDestroy.
     */
    private MainActivity mAct;
    private Mission mMissionSelected;
    /**
     * The OT that every handler edits; it is the instance held by the current mission (looked up
     * by id), so MissionController.updateCurrentMission persists changes made to it.
     */
    private OT mOtSelected;

    private Button mButtonFinishOT;
    private Button mButtonCancelOT;
    private TextView mTextViewOtName;
    private TextView mTextViewDeliveryDateTitle;
    private TextView mTextViewDeliveryDateValue;
    private TextView mTextViewOtReelDateTitle;
    private TextView mTextViewOtReelDateValue;
    private TextView mTextViewAdressOtTiTle;
    private TextView mTextViewAdressOtValue;
    private TextView mTextViewClientNameTiTle;
    private TextView mTextViewClientNameValue;
    private TextView mTextViewTelTitle;
    private TextView mTextViewTelValue;
    private TextView mTextViewInstructionsTitle;
    private TextView mTextViewInstructionsValue;
    private TextView mTextViewRunningFromTitle;
    private TextView mTextViewRunningFromValue;
    private TextView mTextViewAnomalieGoToSiteTitle;
    private TextView mTextViewAnomalieOtName;

    /**
     * Shared exit flag: the timer loop runs while it is false, and onBackPressed takes its exit
     * branch when it is true. Handlers set it right before leaving or opening another fragment.
     */
    private boolean mNeedToExit = false;
    /**
     * deliveryEventLst and deliveryAnomalieLst are filled by CheckIfThereAraSomeAnomalieDeclared
     * with matching event/anomaly pairs and read by its onPostExecute.
     */
    private Evenement deliveryEvent = null;
    private Anomalie deliveryAnomalie = null;
    private ArrayList<Evenement> deliveryEventLst = new ArrayList<>();
    private ArrayList<Anomalie> deliveryAnomalieLst = new ArrayList<>();
    /**
     * Kept from onCreateOptionsMenu so onOptionsItemSelected can recognise the navigation item by
     * id.
     */
    protected MenuItem mNavigateTo = null;

    /**
     * Absolute path of the last file prepared by createImageFile; onActivityResult deletes it when
     * the camera returns without success, and it is saved and restored across recreation.
     */
    protected String mCurrentPhotoPath;
    protected File mPhotoFile;
    /**
     * Date pattern and folder used for the next photo; both are assigned from the OT near the end
     * of onActivityCreated and saved in onSaveInstanceState.
     */
    protected String mFormatDateNamePhoto = "";
    protected String mPathToFolderPhoto = "";
    /**
     * Chooses which task screen the task button opens; set from the parameters of module 10 when
     * the button is pressed, and it keeps its previous value when no parameter matches.
     */
    private boolean mUseSimpleMsgExploitMode = false;
    /**
     * Undo state for a photo deletion: original path, temporary renamed path and list index. The
     * confirm dialog writes them and the snackbar undo reads them, so only the latest deletion can
     * be undone.
     */
    private String mTmpStringToRemove = "";
    private String mTmpStringRemoved = "";
    private int mPosition = 0;

    private ImageButton mImgButtonPauseOT;

    private RecyclerView mRecyclerViewPictures;
    private MissionPhotoAdapter mPhotoAdapter;
    private ImageButton clearSignatureBtn;
    private GestureOverlayView mSignaturePad;
    private LockableScrollView mLockableScrollViewRight;
    private LinearLayoutManager mLinearLayoutManager;
    private Button addPhotoBtn;
    private Button addAnoBtn;
    private Button addTacheBtn;
    private RecyclerView mRecyclerAnomalieOt, mRecyclerTacheOt;
    private RecyclerAnomalieOtGdmAdapter mAnoOtAdapter, mTacheOtAdapter;
    private LinearLayout mLinearLayoutAnoOtDetail, mLinearLayoutTacheOtDetail;
    private TextView mTextViewTacheOtNone;
    /**
     * Timer task showing the running time; an AsyncTask can run only once, so onResume creates a
     * new one whenever onPause has set this back to null.
     */
    private UpdateDeliveryTimeFromValue threadUpdateTime;
    private CheckIfThereAraSomeAnomalieDeclared mAsCheckAnoOt;
    /**
     * Each section has a title view and a content layout; clicking the title toggles the layout,
     * and the title's selected flag holds the open state.
     */
    private ViewGroup anoLayout;
    private TextView anoTitleText;
    private TextView tacheTitleView;
    private TextView photoTitleView;
    private TextView signatureTitleView;
    private ViewGroup photoLayout;
    private ViewGroup signatureLayout;
    private ViewGroup tacheLayout;

    /**
     * Only inflates the layout and binds views; texts and listeners are set in onActivityCreated,
     * once the hosting activity is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_in_progress_gdm, container, false);

        mButtonFinishOT = (Button) view.findViewById(R.id.buttonTerminerOT);
        mButtonCancelOT = (Button) view.findViewById(R.id.buttonAnnulerOT);
        mImgButtonPauseOT = (ImageButton) view.findViewById(R.id.buttonPauseOT);

        mTextViewOtName = (TextView) view.findViewById(R.id.textViewOTName);
        mTextViewDeliveryDateTitle = (TextView) view.findViewById(R.id.textViewOtDeliveryDateTitle);
        mTextViewDeliveryDateValue = (TextView) view.findViewById(R.id.textViewOtDeliveryDateValue);
        mTextViewOtReelDateTitle = (TextView) view.findViewById(R.id.textViewOtDateDebReelTitle);
        mTextViewOtReelDateValue = (TextView) view.findViewById(R.id.textViewOtDateDebReel);
        mTextViewClientNameTiTle = (TextView) view.findViewById(R.id.textViewOtDeliveryClientNameTitle);
        mTextViewClientNameValue = (TextView) view.findViewById(R.id.textViewOtDeliveryClientNameValue);
        mTextViewTelTitle = (TextView) view.findViewById(R.id.textViewOtDeliveryTelTitle);
        mTextViewTelValue = (TextView) view.findViewById(R.id.textViewOtDeliveryTelValue);
        mTextViewInstructionsTitle = (TextView) view.findViewById(R.id.textViewOtDeliveryInstructionsTitle);
        mTextViewInstructionsValue = (TextView) view.findViewById(R.id.textViewOtDeliveryInstructionsValue);
        mTextViewRunningFromTitle = (TextView) view.findViewById(R.id.textViewRunningFromTitle);
        mTextViewRunningFromValue = (TextView) view.findViewById(R.id.textViewRunningFromValue);
        mTextViewAnomalieOtName = (TextView) view.findViewById(R.id.textViewAnomalieOt);
        mTextViewAdressOtTiTle = (TextView) view.findViewById(R.id.textViewOtAdressTitle);
        mTextViewAdressOtValue = (TextView) view.findViewById(R.id.textViewOtAdressValue);
        photoLayout = (ViewGroup) view.findViewById(R.id.layout_photo);
        clearSignatureBtn = (ImageButton) view.findViewById(R.id.btn_clear_signature);
        mSignaturePad = (GestureOverlayView) view.findViewById(R.id.signaturePad);
        mRecyclerViewPictures = (RecyclerView) view.findViewById(R.id.listViewPhotoActivity);
        mLockableScrollViewRight = (LockableScrollView) view.findViewById(R.id.lockableScrollViewLadingRight);
        mRecyclerAnomalieOt = (RecyclerView) view.findViewById(R.id.recyclerViewAnomalieOT);
        mLinearLayoutAnoOtDetail = (LinearLayout) view.findViewById(R.id.linearLayoutAnomalieOtDetail);
        addAnoBtn = (Button) view.findViewById(R.id.btn_add_ano);
        tacheLayout = (ViewGroup) view.findViewById(R.id.layout_tache);
        mRecyclerTacheOt = (RecyclerView) view.findViewById(R.id.recyclerViewTacheOT);
        mLinearLayoutTacheOtDetail = (LinearLayout) view.findViewById(R.id.linearLayoutTacheOtDetail);
        mTextViewTacheOtNone = (TextView) view.findViewById(R.id.textViewTacheOt);
        addTacheBtn = (Button) view.findViewById(R.id.btn_add_tache);
        addPhotoBtn = (Button) view.findViewById(R.id.btn_add_photo);
        anoTitleText = (TextView) view.findViewById(R.id.text_ano_title);
        anoLayout = (ViewGroup) view.findViewById(R.id.layout_ano);
        tacheTitleView = (TextView) view.findViewById(R.id.text_tache_title);
        photoTitleView = (TextView) view.findViewById(R.id.text_photo_title);
        signatureLayout = (ViewGroup) view.findViewById(R.id.layout_signature);
        signatureTitleView = (TextView) view.findViewById(R.id.text_signature_title);
        return view;
    }

    /**
     * navigation menu configuration
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // remove navigation menu
        try {
            // The same id is inflated again just below, so removing any earlier copy keeps the
            // menu from holding two navigation items when it is rebuilt; a failure here is
            // ignored.
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
            // do nothing
        }
        // inflate navigation menu
        inflater.inflate(R.menu.elt_navigation, menu);
        MenuItem monItem = menu.findItem(R.id.action_navigate);
        // Held in a field so onOptionsItemSelected can compare ids; the title is translated
        // through TextManager like every other visible text here.
        mNavigateTo = menu.findItem(R.id.action_navigate);
        mNavigateTo.setTitle(TextManager.getInstance().convert("Naviguer vers"));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Consumes the navigation item even when no OT is selected (returns true) and returns false
     * for any other item so other handlers can process it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == mNavigateTo.getItemId()) {
            // Navigation vers le point défini
            if (mOtSelected != null) {
                // Stays true unless navigateToPoint is reached. The OT's own coordinates take
                // priority; the linked zone is tried only when both XL and YL are zero, and only
                // for a positive zone id with a found zone whose latitude or longitude is
                // non-zero.
                boolean launchErrorMsg = true;
                // check if Destination point is defined
                if (mOtSelected.getXL() != 0 || mOtSelected.getYL() != 0) {
                    // OT coordinates are divided by 100000 before use, for example YL 4851234
                    // gives 48.51234 and XL 235678 gives 2.35678; zone coordinates below are
                    // passed unchanged.
                    double mLatDestination = mOtSelected.getYL() / 100000.0;
                    double mLonDestination = mOtSelected.getXL() / 100000.0;
                    navigateToPoint(mOtSelected.getName(), mLatDestination, mLonDestination);
                    launchErrorMsg = false;
                } else {
                    // check if idzone exist & is linked
                    if (mOtSelected.getIDZoneL() > 0) {
                        Zone currentZone = ZoneManager.getInstance().getZoneOfID(mOtSelected.getIDZoneL());
                        if (currentZone != null) {
                            if (currentZone.getLat() != 0 || currentZone.getLon() != 0) {
                                // Navigation vers la zone
                                navigateToPoint(currentZone.getName(), currentZone.getLat(), currentZone.getLon());
                                launchErrorMsg = false;
                            }
                        }
                    }
                }
                // show error msg if Navigation aims has not been found
                if (launchErrorMsg) {
                    // Reached when neither the OT nor its zone gave a usable point.
                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Cet OT ne possède pas de coordonnées valides pour effectuer du guidage."), false);
                }
            }
            // True marks the navigation item as handled whatever the outcome.
            return true;
        }
        return false;
    }

    /**
     * Runs after the view exists: restores photo state, resolves the OT, fills the header, wires
     * every button and listener, then builds the photo, anomaly and task lists and the sections.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        // Dismisses any dialog fragments still shown before this screen opens its own popups.
        LibUtils.clearAllDialogFragment();

        // Restores the photo state written by onSaveInstanceState, so a camera result delivered
        // after the fragment was recreated still finds its target file; the keys must match those
        // written there.
        if (savedInstanceState != null) {
            LOG.debug("restoreInstance !!");
            if (savedInstanceState.containsKey("mCurrentPhotoPath")) {
                // restore mCurrentPhotoPath
                mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
                LOG.debug("mCurrentPhotoPath on savedBundle : " + mCurrentPhotoPath);
            }
            if (savedInstanceState.containsKey("mFormatDateNamePhoto")) {
                // restore mFormatDateNamePhoto
                mFormatDateNamePhoto = savedInstanceState.getString("mFormatDateNamePhoto");
                LOG.debug("mFormatDateNamePhoto on savedBundle : " + mFormatDateNamePhoto);
            }
            if (savedInstanceState.containsKey("mPathToFolderPhoto")) {
                // restore mPathToFolderPhoto
                mPathToFolderPhoto = savedInstanceState.getString("mPathToFolderPhoto");
                LOG.debug("mPathToFolderPhoto on savedBundle : " + mPathToFolderPhoto);
            }
            // Present only when mPhotoFile was non-null at save time, otherwise mPhotoFile stays
            // null and onPicturesTaked creates a new file.
            if (savedInstanceState.containsKey("mPhotoFilePath")) {
                // restore mPhotoFilePath
                mPhotoFile = new File(savedInstanceState.getString("mPhotoFilePath"));
                LOG.debug("mPhotoFilePath on savedBundle : " + savedInstanceState.getString("mPhotoFilePath"));
            }
        }

        mMissionSelected = MissionController.getManager().getCurrentMission();

        // find OT id incoming OT
        mOtSelected = (OT) Global.tmpValues.get("otselected");
        // The object from Global.tmpValues is used only for its id; the mission's own instance
        // replaces it. The "otselected" entry must be present, otherwise getId fails here.
        mOtSelected = MissionController.getManager().getCurrentMission().getOTById(mOtSelected.getId());
        // get up to date instance of mission selected
        mMissionSelected = MissionController.getManager().getCurrentMission();
        // set header text
        mAct.getSupportActionBar().setTitle(TextManager.getInstance().convert("OT en cours") + " - " + mMissionSelected.getLibelle());

        // display instance of OT
        mTextViewOtName.setText(mOtSelected.getNom());
        // Titles go through TextManager for translation and get a trailing " : " separator.
        mTextViewDeliveryDateTitle.setText(TextManager.getInstance().convert("Date prévue") + " : ");
        // Planned date and time are two separate OT fields joined by a space.
        mTextViewDeliveryDateValue.setText(mOtSelected.getDateC() + " " + mOtSelected.getHeureC());
        mTextViewOtReelDateTitle.setText(TextManager.getInstance().convert("Date réelle") + " : ");
        // Actual start date, formatted with seconds; the running timer below counts from the same
        // getDateDL value.
        mTextViewOtReelDateValue.setText(LibUtils.getStringDate(mOtSelected.getDateDL(), "dd/MM/yyyy HH:mm:ss"));
        mTextViewAdressOtTiTle.setText(TextManager.getInstance().convert("Adresse") + " : ");

        // permet d'afficher l'adresse du livré si bidon prendre l'adresse de la zone
        if (mOtSelected.getAdrD().trim().equals("") && mOtSelected.getVilleD().trim().equals("")) {
            // Fallback when both the delivery address and city are blank: show the linked zone's
            // name and access address. A zone id that is not found leaves the label as the layout
            // defines it.
            if (mOtSelected.getIDZoneL() != 0) {
                Zone zoneOfId = ZoneManager.getInstance().getZoneOfID(mOtSelected.getIDZoneL());
                if (zoneOfId != null) {
                    mTextViewAdressOtValue.setText(zoneOfId.getName() + " - " + zoneOfId.getAdresseAcces());
                }
            } else {
                // No address and no zone: the label is emptied.
                mTextViewAdressOtValue.setText("");
            }
        } else {
            // Address and city joined by a space.
            mTextViewAdressOtValue.setText(mOtSelected.getAdrD() + " " + mOtSelected.getVilleD());
        }
        mTextViewClientNameTiTle.setText(TextManager.getInstance().convert("Client") + " : ");
        // getContactL must not be null, since its name and phone are read directly.
        mTextViewClientNameValue.setText(mOtSelected.getContactL().getName());
        mTextViewTelTitle.setText(TextManager.getInstance().convert("Téléphone") + " : ");
        mTextViewTelValue.setText(mOtSelected.getContactL().getTel());
        mTextViewInstructionsTitle.setText(TextManager.getInstance().convert("Instructions") + " : ");
        mTextViewInstructionsValue.setText(mOtSelected.getInstructionChargement());
        mTextViewRunningFromTitle.setText(TextManager.getInstance().convert("En cours depuis"));
        mTextViewAnomalieOtName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));


        // Finish sets an end date, state 2 and a fictive order raised by
        // Global.sValueToAdd4OTOrder, then leaves.
        mButtonFinishOT.setText(TextManager.getInstance().convert("Terminer"));
        mButtonFinishOT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing changes until the user confirms; "Non" only dismisses the dialog.
                PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("Etes-vous sûr de vouloir terminer cet OT ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                    // Listener du boutton "oui"
                    public void onClick(DialogInterface arg0, int arg1) {

                        // update current OT state
                        mOtSelected.setDateFL(new Date());
                        // The fictive order is the real order plus Global.sValueToAdd4OTOrder;
                        // cancel also adds this value while pause subtracts it.
                        mOtSelected.setOrdreFictif(mOtSelected.getOrdre() + Global.sValueToAdd4OTOrder);
                        mOtSelected.setState(2);
                        // The update flag is set before the mission is persisted so the saved copy
                        // carries it.
                        mOtSelected.setNeedToUpdate(true);
                        MissionController.getManager().updateCurrentMission();

                        // add entry into sms table
                        try {
                            // With no anomaly a plain state message is built; otherwise the first
                            // anomaly goes into the message and the files of every anomaly of the
                            // OT are moved for upload.
                            if (mOtSelected.getLstAno().isEmpty()) {
                                InterfaceCreator.getInstance().createEtatOT(mOtSelected, MissionController.getManager().getCurrentMission(), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                            } else {
                                InterfaceCreator.getInstance().createEtatOTWithAnomalie(mOtSelected, MissionController.getManager().getCurrentMission(), mOtSelected.getLstAno().get(0), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                                if (!mOtSelected.getLstAno().isEmpty()) {
                                    for (Anomalie ano : mOtSelected.getLstAno()) {
                                        AnomalieManager.getInstance().MoveAnomalieFilesToUpload(ano);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // By this point the mission has already been saved with the new state,
                            // so only the message step failed; after the popup the code still goes
                            // on to leave the fragment.
                            LOG.error("DeliveryInProgress ArrivedOnSite updateEtatOT_CMD_STATE_ON_SITE err: " + e.getMessage() + "IdOt=" + mOtSelected.getId());
                            PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer. Un problème est survenu lors de l'enregistrement du nouvel état."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.cancel();
                                }
                            }, false);
                        }

                        // Set before calling onBackPressed so this fragment's onBackPressed takes
                        // its exit branch and the timer loop ends.
                        mNeedToExit = true;
                        // leave current fragment
                        mAct.onBackPressed();
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    // Listener du boutton "non"
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Declining leaves the OT untouched.
                        arg0.dismiss();
                    }
                }, false);
            }
        });

        // Cancel either goes straight back or, after confirmation, sets state 3 and queues the
        // state message like finish.
        mButtonCancelOT.setText(TextManager.getInstance().convert("Annuler"));
        mButtonCancelOT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // with a custom theme, go straight back without the confirmation pop up
                if ((DeviceConfigHelper.getInstance().getConfigThemeID() != DeviceConfigHelper.ID_APP_THEME_GARRIVEX) && !Global.isGeomobileDeviceWithAlralioTheme()) {
                    // Leaves without changing the OT's state or order.
                    mAct.onBackPressed();
                } else {
                    PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("Etes-vous sûr de vouloir annuler cet OT ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                        // Listener du boutton "oui"
                        public void onClick(DialogInterface arg0, int arg1) {
                            // update current OT state
                            mOtSelected.setState(3);
                            // Same fictive order change as finish.
                            mOtSelected.setOrdreFictif(mOtSelected.getOrdre() + Global.sValueToAdd4OTOrder);
                            mOtSelected.setNeedToUpdate(true);
                            // update mission
                            MissionController.getManager().updateCurrentMission();

                            // add entry into sms table
                            try {
                                // Same message building as in finish: first anomaly in the
                                // message, files of all anomalies moved.
                                if (mOtSelected.getLstAno().isEmpty()) {
                                    InterfaceCreator.getInstance().createEtatOT(mOtSelected, MissionController.getManager().getCurrentMission(), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                                } else {
                                    InterfaceCreator.getInstance().createEtatOTWithAnomalie(mOtSelected, MissionController.getManager().getCurrentMission(), mOtSelected.getLstAno().get(0), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                                    if (!mOtSelected.getLstAno().isEmpty()) {
                                        for (Anomalie ano : mOtSelected.getLstAno()) {
                                            AnomalieManager.getInstance().MoveAnomalieFilesToUpload(ano);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // The mission is already saved with state 3 when this runs; the
                                // popup only reports the failed message step.
                                LOG.error("EndDeliveryInProgress BackPressed updateEtatOt_CMD_STATE_CANCEL err: " + e.getMessage() + ";IDOT=" + mOtSelected.getId());
                                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        arg0.cancel();
                                    }
                                }, false);
                            }

                            // remove current selected OT
                            Global.tmpValues.remove("otselected");
                            // Unlike the finish path, cancel removes "otselected" from
                            // Global.tmpValues just above, then raises the exit flag before going
                            // back.
                            mNeedToExit = true;
                            // leave current fragment
                            getActivity().onBackPressed();
                        }
                    }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                        // Listener du boutton "non"
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    }, false);
                }
            }
        });

        // Adds an anomaly only while the OT holds fewer anomalies of any type than the configured
        // maximum; with a limit of 3 and two anomalies plus one task the size is 3, so the user
        // gets the limit popup.
        addAnoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int maxAno = DeviceConfigHelper.getInstance().getLimitMaxAnoInOt();
                    if (mOtSelected.getLstAno().size() < maxAno) {
                        // leave current fragment
                        mNeedToExit = true;
                        // FromWhere 2 is read by the next fragment; the exit flag is raised first
                        // because this fragment is being replaced.
                        Bundle myBundle = new Bundle();
                        myBundle.putInt("FromWhere", 2);
                        mAct.createNewFragmentWithBundle(SelectTypeAnoGdmFragment.class, myBundle);
                    } else {
                        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Vous avez atteint le maximum d'anomalie autorisé par OT."), true);
                    }
                } catch (Exception e) {
                    // Any failure, such as the config lookup, is only logged.
                    LOG.error("error in take picture : " + e.getMessage());
                }
            }
        });

        // Camera flow: check the photo limit, confirm a camera app exists, prepare an empty target
        // file, then start the capture with that file as output.
        addPhotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // create device camera intent
                    if (canTakePictures()) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // if camera application exists
                        if (cameraIntent.resolveActivity(mAct.getPackageManager()) != null) {
                            // create picture holder file
                            try {
                                // createImageFile also sets mCurrentPhotoPath. On IOException
                                // mPhotoFile keeps its previous value, so the check below depends
                                // on what it held before.
                                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
                            } catch (IOException ex) {
                                LOG.error("error creating pictures : " + ex.getMessage());
                            }
                            // launch the camera intent
                            if (mPhotoFile != null) {
                                Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile) : Uri.fromFile(mPhotoFile);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                // Lets the camera app read and write the content URI it receives.
                                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // The result comes back to onActivityResult with
                                // REQUEST_TAKE_PHOTO.
                                startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
                            }
                        }
                    } else {
                        // the camera can't be launched
                        doSomethingIfCantTakePictures();
                    }
                } catch (Exception e) {
                    LOG.error("error in take picture : " + e.getMessage());
                }
            }
        });

        // Horizontal list of photos. showAnomalieOt and showTacheOt later assign their own
        // managers to this field; each RecyclerView keeps the manager it was given.
        mLinearLayoutManager = new LinearLayoutManager(mAct);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerViewPictures.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewPictures.setHasFixedSize(true);
        // Builds full paths by appending each stored name to the OT folder with no separator
        // added, so getPathToFolder is expected to end with a slash here.
        ArrayList<String> tmpLst = new ArrayList<String>();

        // get full path name
        for (String photoOt : mOtSelected.getLstPicturesNames()) {
            tmpLst.add(mOtSelected.getPathToFolder() + photoOt);
        }
        // The photo section opens by itself when the OT already has pictures.
        if (tmpLst.size() > 0) {
            openSection(SECTION_PHOTO);
        }
        // getView returns the view from onCreateView, which exists by now.
        mPhotoAdapter = new MissionPhotoAdapter(mAct, tmpLst, getView(), -1, false);
        // Registers this fragment so onItemRemoved is called for deletions.
        mPhotoAdapter.addParent(this);
        mRecyclerViewPictures.setAdapter(mPhotoAdapter);

        // prepare the name for the next picture
        mPathToFolderPhoto = mOtSelected.getPathToFolder();
        mFormatDateNamePhoto = "yyyyMMddHHmmss";

        // Clearing resets the background to white, clears strokes without animation, and removes
        // any child views of the pad.
        clearSignatureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.setBackgroundColor(Color.WHITE);
                mSignaturePad.clear(false);
                mSignaturePad.removeAllViews();
            }
        });

        // Locks the scroll view while a finger is down on the pad so signature strokes are not
        // taken as scrolling; returning false lets the gesture overlay still receive the events.
        mSignaturePad.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // disable scroller if user move on signature pad
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mLockableScrollViewRight.setScrollingEnabled(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mLockableScrollViewRight.setScrollingEnabled(true);
                }
                return false;
            }
        });
        // Keeps this fragment instance across configuration changes; onActivityCreated still runs
        // again and rebuilds the UI state.
        setRetainInstance(true);

        mTextViewTacheOtNone.setText(TextManager.getInstance().convert("Aucune tâche déclarée"));

        // Adds a task (anomaly type "1"); the limit counts only tasks, unlike the anomaly button
        // which counts all types.
        addTacheBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int maxAno = DeviceConfigHelper.getInstance().getLimitMaxAnoInOt();
                    if (mOtSelected.getLstAnoByType("1").size() < maxAno) {
                        // leave current fragment
                        mNeedToExit = true;
                        Bundle myBundle = new Bundle();
                        myBundle.putInt("FromWhere", 2);

                        // use simple mode or expert mode
                        myBundle.putBoolean("useMsgExploitation", true);

                        // Looks up module 10 and reads its parameters to choose between the simple
                        // and the full task screen.
                        int mModuleIDToLookFor = 10;
                        Module currModule = ModuleManager.getInstance().getModuleOfId(mModuleIDToLookFor);
                        if (currModule != null) {
                            if (currModule.getLstParams() != null && !currModule.getLstParams().isEmpty()) {
                                boolean breakFor = false;
                                // The first parameter containing "tachesimple" in any case
                                // decides: "TacheSimple=1" selects simple mode, "tachesimple=0" or
                                // a bare "tachesimple" does not. Only the text after the first "="
                                // is compared, so "tachesimple=1=x" still gives simple mode.
                                for (String param : currModule.getLstParams()) {
                                    if (param.toLowerCase().contains("tachesimple")) {
                                        String str = param;
                                        String[] parts = str.split("=");
                                        if (parts.length >= 2) {
                                            if (parts[1].equals("1")) {
                                                mUseSimpleMsgExploitMode = true;
                                            } else {
                                                mUseSimpleMsgExploitMode = false;
                                            }
                                        } else {
                                            mUseSimpleMsgExploitMode = false;
                                        }
                                        breakFor = true;
                                    }
                                    // Stops at the first matching parameter; later ones are
                                    // ignored.
                                    if (breakFor) {
                                        break;
                                    }
                                }
                            }
                        }

                        // Simple mode reuses the anomaly type screen; otherwise the
                        // message-exploitation screen opens. Both receive the mode flag in the
                        // bundle.
                        if (mUseSimpleMsgExploitMode) {
                            myBundle.putBoolean("useMsgExploitationModeSimple", true);
                            mAct.createNewFragmentWithBundle(SelectTypeAnoGdmFragment.class, myBundle);
                        } else {
                            myBundle.putBoolean("useMsgExploitationModeSimple", false);
                            mAct.createNewFragmentWithBundle(SelectTypeMsgExploitationGdmFragment.class, myBundle);
                        }
                    } else {
                        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Vous avez atteint le maximum de tâche autorisé par OT."), true);
                    }
                } catch (Exception e) {
                    // Any failure is only logged.
                    LOG.error("error in take picture : " + e.getMessage());
                }
            }
        });

        // The anomaly list is always built; the task title, layout and list appear only when the
        // device config enables OT tasks.
        showAnomalieOt();
        if (DeviceConfigHelper.getInstance().isUseDecTacheOT()) {
            tacheTitleView.setVisibility(ViewGroup.VISIBLE);
            tacheLayout.setVisibility(ViewGroup.VISIBLE);
            showTacheOt();
        }

        // Pause sets state 10 and lowers the fictive order by Global.sValueToAdd4OTOrder instead
        // of raising it.
        mImgButtonPauseOT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("Etes-vous sûr de vouloir mettre en pause cet OT ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                        // Listener du boutton "oui"
                        public void onClick(DialogInterface arg0, int arg1) {
                            // update current OT state
                            mOtSelected.setState(10);
                            // Subtracts the offset that finish and cancel add.
                            mOtSelected.setOrdreFictif(mOtSelected.getOrdre() - Global.sValueToAdd4OTOrder);
                            mOtSelected.setNeedToUpdate(true);
                            // update mission
                            MissionController.getManager().updateCurrentMission();

                            // add entry into sms table
                            try {
                                if (mOtSelected.getLstAno().isEmpty()) {
                                    InterfaceCreator.getInstance().createEtatOT(mOtSelected, MissionController.getManager().getCurrentMission(), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                                } else {
                                    InterfaceCreator.getInstance().createEtatOTWithAnomalie(mOtSelected, MissionController.getManager().getCurrentMission(), mOtSelected.getLstAno().get(0), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                                    if (!mOtSelected.getLstAno().isEmpty()) {
                                        for (Anomalie ano : mOtSelected.getLstAno()) {
                                            AnomalieManager.getInstance().MoveAnomalieFilesToUpload(ano);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // As with cancel, the mission is already saved with the new state
                                // when this runs.
                                LOG.error("EndDeliveryInProgress BackPressed updateEtatOt_CMD_STATE_CANCEL err: " + e.getMessage() + ";IDOT=" + mOtSelected.getId());
                                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        arg0.cancel();
                                    }
                                }, false);
                            }

                            // remove current selected OT
                            Global.tmpValues.remove("otselected");
                            // Pause also removed "otselected" above before leaving.
                            mNeedToExit = true;
                            // leave current fragment
                            getActivity().onBackPressed();
                        }
                    }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                        // Listener du boutton "non"
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    }, false);
                } catch (Exception e) {
                    // Only errors thrown while building the dialog land here; errors inside the
                    // dialog callbacks are handled there.
                    LOG.error("EndDeliveryInProgress pauseOT err: " + e.getMessage() + ";IDOT=" + mOtSelected.getId());
                }
            }
        });
        // Title clicks toggle their section; the photo and anomaly sections may already be open
        // from the code above.
        setupSection(anoTitleText, anoLayout);
        setupSection(tacheTitleView, tacheLayout);
        setupSection(photoTitleView, photoLayout);
        setupSection(signatureTitleView, signatureLayout);
    }

    /**
     * layout is final so the click listener can capture it.
     */
    private void setupSection(TextView title, final ViewGroup layout) {
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSectionState(v, layout);
            }
        });
    }

    /**
     * Maps a section key to its title and layout pair; unknown keys do nothing.
     */
    private void openSection(int mask) {
        switch (mask) {
            case SECTION_SIGNATURE:
                openSection(signatureTitleView, signatureLayout);
                break;
            case SECTION_PHOTO:
                openSection(photoTitleView, photoLayout);
                break;
            case SECTION_TACHE:
                openSection(tacheTitleView, tacheLayout);
                break;
            case SECTION_ANO:
                openSection(anoTitleText, anoLayout);
                break;
        }
    }

    /**
     * Opens a section by giving its layout WRAP_CONTENT height. The whole LayoutParams object is
     * replaced, so any margins or weights from the layout file are not kept.
     */
    private void openSection(View view, ViewGroup layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        // The selected flag is what toggleSectionState reads to decide whether to close or open.
        view.setSelected(true);
    }

    /**
     * A zero height hides the content while the layout stays VISIBLE, which lets ChangeBounds
     * animate the height.
     */
    private void closeSection(View view, ViewGroup layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layout.setLayoutParams(params);
        view.setSelected(false);
    }

    /**
     * Animates the section change inside the scroll view, then after 350 ms scrolls so the section
     * comes into view if needed.
     */
    private void toggleSectionState(View v, final ViewGroup layout) {
        TransitionSet set = new TransitionSet();
        Fade fade = new Fade();
        ChangeBounds changeBounds = new ChangeBounds();
        set.addTransition(changeBounds);
        set.addTransition(fade);
        // Ordering 1 is TransitionSet.ORDERING_SEQUENTIAL, so the bounds change runs before the
        // fade instead of together with it.
        set.setOrdering(1);
        // Must run before the layout params change so the transition records the starting bounds.
        TransitionManager.beginDelayedTransition(mLockableScrollViewRight, set);

        if (v.isSelected()) {
            closeSection(v, layout);
        } else {
            openSection(v, layout);
        }
        // Runs after the layout has been redone. The layout's rect, shifted down by its own
        // height, is tested against the visible scroll window; with rect 800–1100, height 300 and
        // window 0–1000, the shifted 1100–1400 misses, so it scrolls to 1100.
        mLockableScrollViewRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onDestroy nulls this field, and the posted runnable can run after that.
                if (mLockableScrollViewRight == null) return;
                Rect r = new Rect();
                layout.getHitRect(r);
                r.top += layout.getMeasuredHeight();
                r.bottom += layout.getMeasuredHeight();
                Rect scrollBounds = new Rect(mLockableScrollViewRight.getScrollX(), mLockableScrollViewRight.getScrollY(), mLockableScrollViewRight.getScrollX() + mLockableScrollViewRight.getWidth(), mLockableScrollViewRight.getScrollY() + mLockableScrollViewRight.getHeight());
                if (!Rect.intersects(scrollBounds, r)) {
                    mLockableScrollViewRight.smoothScrollTo(0, layout.getBottom());
                }
            }
        }, 350);
    }

    /**
     * A successful capture is registered; any other result deletes the empty file prepared before
     * launch, which requires mCurrentPhotoPath to have been set by createImageFile or restored
     * from saved state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                onPicturesTaked();
            } else {
                new File(mCurrentPhotoPath).delete();
            }
        }
    }

    /**
     * Enable or disable cardview
     *
     * @param cardView  The CardView
     * @param layout    The linear layout
     * @param isEnabled True if you want to enable cardView
     */
    private void changeCardviewEnability(CardView cardView, LinearLayout layout, boolean isEnabled) {
        // Enables or disables all child views, then greys the card when disabled and whitens it
        // when enabled.
        LibUtils.changeEnabilityOfAllView(layout, isEnabled);
        if (!isEnabled) {
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.grey_piloting_light));
        } else {
            cardView.setCardBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        }
    }

    /**
     * The tag records collapsed (true) or open (false); the animation itself comes from expand.
     */
    private void collapse(final View v) {
        v.setTag(true);
        Animation a = expand(v, false, ANIMATION_SPEED);
        v.startAnimation(a);
    }

    private void open(final View v) {
        v.setTag(false);
        Animation a = expand(v, true, ANIMATION_SPEED);
        v.startAnimation(a);
    }


    /**
     * Builds a height animation between 0 and the view's natural height. The view is first
     * measured through reflection with its parent's width as an AT_MOST limit and an UNSPECIFIED
     * height so it reports full content height.
     */
    public static Animation expand(final View v, final boolean expanding, final int duration) {
        try {
            // getDeclaredMethod finds only methods declared by the view's own runtime class, not
            // inherited ones; if absent, the exception is printed and the height from the last
            // measure pass is used.
            Method m = v.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(
                    v,
                    View.MeasureSpec.makeMeasureSpec(
                            ((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final int initialHeight = v.getMeasuredHeight();

        // Expanding starts from height 0 and collapsing from the full height, so the first frame
        // matches the start state.
        if (expanding) {
            v.getLayoutParams().height = 0;
        } else {
            v.getLayoutParams().height = initialHeight;
        }
        // Made visible so an expansion from zero height can be seen.
        v.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int newHeight;
                if (expanding) {
                    // Height is scaled by the interpolated time: with a natural height of 400 at
                    // time 0.25, expanding gives 100 and collapsing gives 300. At the end a
                    // collapsed view has height 0 but stays VISIBLE.
                    newHeight = (int) (initialHeight * interpolatedTime);
                } else {
                    newHeight = (int) (initialHeight * (1 - interpolatedTime));
                }

                v.getLayoutParams().height = newHeight;
                // Each frame needs a new layout pass for the changed height to show.
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework the view's bounds change during the animation.
                return true;
            }
        };

        a.setDuration(duration);
        return a;
    }


    /**
     * get path + file name to store signature into OT folder
     */
    private String getPath() {
        // Guarantees a trailing slash before the file name is appended.
        String tmpPath = mOtSelected.getPathToFolder();
        if (!tmpPath.endsWith("/")) {
            tmpPath += "/";
        }
        // generate name of the incomming file
        if (mOtSelected.getSignatureName().isEmpty()) {
            // The signature name is made once and stored on the OT, so later calls return the same
            // path. It joins Global.sImei, the OT's DateDC formatted to the second, the OT name
            // and "_signature.jpg".
            mOtSelected.setSignatureName(Global.sImei + "_" + LibUtils.getStringDate(mOtSelected.getDateDC(), "yyyyMMddHHmmss") + "_" + mOtSelected.getNom() + "_signature.jpg");
        }
        return tmpPath + mOtSelected.getSignatureName();
    }


    protected boolean canTakePictures() {
        // Allows up to nine photos per OT: with eight names a new picture is allowed, with nine it
        // is refused.
        if (mOtSelected.getLstPicturesNames().size() < 9) {
            return true;
        } else {
            return false;
        }
    }

    protected void doSomethingIfCantTakePictures() {
        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Vous avez atteint le maximum de photo. Merci d'en supprimer avant d'en prendre d'autre."), true);
    }

    /**
     * Names the file from Global.sImei, the current time to the second and "_pict.jpg", creating
     * the folder first. Sets mCurrentPhotoPath as a side effect, which onActivityResult and
     * onSaveInstanceState rely on.
     */
    protected File createImageFile(String formatDateName, String pathToPicFolder) throws IOException {
        // Create an image file name
        String timeStamp = Global.sImei + "_" + LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss") + "_pict";
        File storageDir = new File(pathToPicFolder);
        // mkdirs creates any missing parent folders.
        storageDir.mkdirs();
        File image = new File(storageDir.getAbsoluteFile() + "/" + timeStamp + ".jpg");
        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Registers the captured photo: adds its name to the OT list, passes the file to
     * FileTools.saveBitmapToFile, then inserts it into the adapter at the list's last index.
     */
    protected void onPicturesTaked() {
        try {
            if (mPhotoFile == null) {
                // A new file is created only when mPhotoFile was lost, for example by recreation
                // without a saved path.
                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
            }
            // add file name to OT photo list
            mOtSelected.getLstPicturesNames().add(mPhotoFile.getName());
            // save bitmap to user choosen directory
            FileTools.saveBitmapToFile(mPhotoFile);
            // add new photo to image displayer
            // set position
            int mIndexOfImageAdded = mOtSelected.getLstPicturesNames().size() - 1;

            // The index keeps the adapter aligned with the OT list: with three names before the
            // capture, the list size becomes four and the photo goes at index 3.
            mPhotoAdapter.add(mPhotoFile.getAbsolutePath(), mIndexOfImageAdded);
        } catch (Exception e) {
            // error
            LOG.error("error when get picture taken : " + e.getMessage());
            // Any failure in the steps above shows this retry message.
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."), true);
        }
    }

    /**
     * Picture removed from OT
     *
     * @param pathToPicture
     * @param positionInLst
     */
    @Override
    public void onItemRemoved(final String pathToPicture, final int positionInLst) {

        // Path and position are stored in fields so the confirm dialog and the snackbar undo,
        // which run later, can both reach them.
        mTmpStringToRemove = pathToPicture;
        mPosition = positionInLst;
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("La photo va être supprimée.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            // Listener du boutton "oui"
            public void onClick(DialogInterface arg0, int arg1) {

                // remove item
                mPhotoAdapter.reallyRemove(mPosition);
                // remove picture
                mOtSelected.getLstPicturesNames().remove(mPosition);
                // file remove : not delete but change name
                File f = new File(mTmpStringToRemove);
                // The photo is not deleted but renamed to its name up to the first dot plus
                // ".temp" in the same folder: "a_pict.jpg" becomes "a_pict.temp", and "a.b.jpg"
                // becomes "a.temp". Keeping the file makes the undo possible.
                File parentFolder = f.getParentFile();
                String fileName = f.getName().split("\\.")[0];
                fileName += ".temp";
                File toRename = new File(parentFolder.getAbsolutePath() + "/" + fileName);
                // The temporary path is kept for the undo action.
                mTmpStringRemoved = toRename.getAbsolutePath();
                f.renameTo(toRename);

                // show snackbar with an undo action
                Snackbar snackbar = Snackbar
                        .make(getView(), TextManager.getInstance().convert("Supprimée !"), Snackbar.LENGTH_SHORT)
                        .setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener() {
                            // Undo renames the file back and reinserts its name and path at the
                            // saved position in both the OT list and the adapter.
                            @Override
                            public void onClick(View view) {

                                // rename picture to the original name
                                File fileSrc = new File(mTmpStringRemoved);
                                File fileDest = new File(mTmpStringToRemove);
                                fileSrc.renameTo(fileDest);
                                // re-add picture into list at the good index
                                mOtSelected.getLstPicturesNames().add(mPosition, fileDest.getName());
                                // re-add item at the good position
                                mPhotoAdapter.add(mTmpStringToRemove, mPosition);
                            }
                        });
                // Shown only after the user confirms; it offers the undo for a short time.
                snackbar.show();

            }
        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
            // Listener du boutton "non"
            public void onClick(DialogInterface arg0, int arg1) {
                // Declining keeps the photo.
                arg0.dismiss();
            }
        }, false);
    }

    /**
     * Custom onBackPressed
     */
    @Override
    public boolean onBackPressed() {
        // if need to leave
        if (mNeedToExit) {
            // Exit branch: close dialogs and stop the timer. cancel(true) interrupts the task's
            // sleep; its loop also ends because mNeedToExit is already true.
            LibUtils.clearAllDialogFragment();
            if (threadUpdateTime != null)  {
                Log.e("DIPF onBackPressed", "before cancel AS update time not null delyvery progress fragment");
                threadUpdateTime.cancel(true);
                Log.e("DIPF onBackPressed", "after cancel AS update time not null delyvery progress fragment");

            } else
                Log.e("DIPF onBackPressed", "AS update time not null in delyvery progress fragment");

            // let do the tradionnal onBackPressed
            return super.onBackPressed();
        } else {
            // The flag is set before re-dispatching through the activity, so if the activity calls
            // back into this method, that call takes the exit branch instead of this one again.
            mNeedToExit = true;
            // launch the old AC onBackPressed which will redirect on this onBackPressed
            getActivity().onBackPressed();
            // stop the old AC onBackPressed
            return !super.onBackPressed();
        }
    }

    /**
     * Saves the photo state that onActivityCreated restores; any failure while saving is ignored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        LOG.debug("saveInstance");
        try {
            super.onSaveInstanceState(outState);
            // save mCurrentPhotoPath : used to create photo file
            outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
            // save mFormatDateNamePhoto
            outState.putString("mFormatDateNamePhoto", mFormatDateNamePhoto);
            // save mPathToFolderPhoto
            outState.putString("mPathToFolderPhoto", mPathToFolderPhoto);
            // save mPhotoFile
            if (mPhotoFile != null) {
                // Written only when a file exists; onActivityCreated checks for the key before
                // rebuilding it.
                outState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    //==============================================================================================
    // Inner classes
    //==============================================================================================

    /**
     * Collects the declared anomalies matching a known event and shows or hides the anomaly list
     */
    private class CheckIfThereAraSomeAnomalieDeclared extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread and appends to fragment-level lists that onPostExecute reads
            // on the UI thread. The lists are never cleared here, so a second run adds to the
            // pairs of the first.
            if (!mOtSelected.getLstAno().isEmpty()) {
                // Each anomaly's first subtype is compared by ID against every known event;
                // getLstSubType must hold at least one entry for each anomaly.
                ArrayList<Evenement> lstEvt = EvenementManager.getInstance().getListEvenement();
                Boolean find = Boolean.valueOf(false);
                for (Anomalie ano : mOtSelected.getLstAno()) {
                    // Only the first subtype of each anomaly is compared. Once a match is
                    // found, find stays true, so at most one
                    // event/anomaly pair is added per run.
                    Evenement evt = ano.getLstSubType().get(0);
                    if (!find) {
                        for (Evenement tmpevt : lstEvt) {
                            if (tmpevt.getID() == evt.getID()) {
                                deliveryEventLst.add(evt);
                                deliveryAnomalieLst.add(ano);
                                find = true;
                                break;
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No matched pair shows the "no anomaly" label and hides the list; any match hides the
            // label and shows the list.
            if (deliveryEventLst == null || deliveryEventLst.isEmpty()) {
                mTextViewAnomalieOtName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));
                mTextViewAnomalieOtName.setVisibility(View.VISIBLE);
                mRecyclerAnomalieOt.setVisibility(View.GONE);
            } else {
                mTextViewAnomalieOtName.setVisibility(View.GONE);
                mRecyclerAnomalieOt.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Updates the running time display every second
     */
    private class UpdateDeliveryTimeFromValue extends AsyncTask<Void, String, Void> {

        /**
         * Publishes the elapsed time about once a second until mNeedToExit turns true; with no OT
         * or no start date it returns at once and the label keeps its layout text.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            if (mOtSelected == null || mOtSelected.getDateDL() == null) {
                // do nothing
            } else {
                while (!mNeedToExit) {
                    try {
                        // get current date
                        Date currentDate = new Date();
                        // Time since the actual start date: a start 1 hour 2 minutes 5 seconds ago
                        // gives 3,725,000 ms, which LibUtils formats for display.
                        Date difference = new Date(currentDate.getTime() - mOtSelected.getDateDL().getTime());
                        String mValueToDisplay = LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(difference.getTime());

                        // Second value: time from DateDD to DateFD, or to now when DateFD is
                        // missing, defaulting to "00:00:00"; it is published but onProgressUpdate
                        // shows only the first value.
                        String mValueTempVerification = "00:00:00";
                        // get current date
                        if (mOtSelected.getDateDD() != null) {
                            currentDate = new Date();
                            Date fd = (mOtSelected.getDateFD() != null) ? mOtSelected.getDateFD() : currentDate;
                            difference = new Date(fd.getTime() - mOtSelected.getDateDD().getTime());
                            mValueTempVerification = LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(difference.getTime());
                        }
                        publishProgress(mValueToDisplay, mValueTempVerification);
                    } catch (Exception e) {
                        LOG.error("error in UpdateDeliveryTimeFromValue : " + e.getMessage());
                        // continue skips the one-second sleep, so the next attempt follows at
                        // once.
                        continue;
                    }
                    // sleep between 2 verification
                    try {
                        // Interrupted by cancel(true) from onPause or onBackPressed; the
                        // interruption is ignored and the loop ends because mNeedToExit is already
                        // true.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // onDestroy nulls this view while the task may still publish a value.
            if (mTextViewRunningFromValue != null) {
                mTextViewRunningFromValue.setText(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

    /**
     * The flag is raised before cancelling so the loop ends; the field is nulled so onResume
     * builds a new task, since an AsyncTask cannot be executed twice.
     */
    @Override
    public void onPause() {
        mNeedToExit = true;
        threadUpdateTime.cancel(true);
        threadUpdateTime = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Must be false before starting the task, otherwise its loop exits immediately.
        mNeedToExit = false;
        if (threadUpdateTime == null) {
            threadUpdateTime = new UpdateDeliveryTimeFromValue();
        }

        try {
            // From Honeycomb, execute() uses a serial executor, so this endless loop would block
            // other AsyncTasks; the thread pool runs it in parallel instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                threadUpdateTime.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                threadUpdateTime.execute();
            }
        } catch (Exception e) {
            // A start failure is only logged; the running-time label then stays unchanged.
            LOG.error("threadUpdateTime.execute error : " + e.getMessage());
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Drops references to the activity, OT, views, lists and photo state; the posted scroll
     * runnable and the timer check the fields they use for null because they can run after this.
     */
    @Override
    public void onDestroy() {
        Log.e("onDestroyDIPF", "onDestroy: debut");
        if (mAct != null) {
            mAct = null;
        }

        if (mMissionSelected != null) {
            mMissionSelected = null;
        }
        if (mOtSelected != null) {

            mOtSelected = null;
        }
        if (mButtonFinishOT != null) {
            mButtonFinishOT = null;
        }
        if (mButtonCancelOT != null) {
            mButtonCancelOT = null;
        }
        if (mTextViewOtName != null) {
            mTextViewOtName = null;
        }
        if (mTextViewDeliveryDateTitle != null) {
            mTextViewDeliveryDateTitle = null;
        }
        if (mTextViewDeliveryDateValue != null) {
            mTextViewDeliveryDateValue = null;
        }
        if (mTextViewOtReelDateTitle != null) {
            mTextViewOtReelDateTitle = null;
        }
        if (mTextViewOtReelDateValue != null) {
            mTextViewOtReelDateValue = null;
        }
        if (mTextViewAdressOtTiTle != null) {
            mTextViewAdressOtTiTle = null;
        }
        if (mTextViewAdressOtValue != null) {
            mTextViewAdressOtValue = null;
        }
        if (mTextViewClientNameTiTle != null) {
            mTextViewClientNameTiTle = null;
        }
        if (mTextViewClientNameValue != null) {
            mTextViewClientNameValue = null;
        }
        if (mTextViewTelTitle != null) {
            mTextViewTelTitle = null;
        }
        if (mTextViewTelValue != null) {
            mTextViewTelValue = null;
        }

        if (mTextViewInstructionsTitle != null) {
            mTextViewInstructionsTitle = null;
        }
        if (mTextViewInstructionsValue != null) {
            mTextViewInstructionsValue = null;
        }
        if (mTextViewRunningFromTitle != null) {
            mTextViewRunningFromTitle = null;
        }
        if (mTextViewRunningFromValue != null) {
            mTextViewRunningFromValue = null;
        }

        if (mTextViewAnomalieGoToSiteTitle != null) {
            mTextViewAnomalieGoToSiteTitle = null;
        }
        if (mTextViewAnomalieOtName != null) {
            mTextViewAnomalieOtName = null;
        }

        if (deliveryEvent != null) {
            deliveryEvent = null;
        }

        if (deliveryAnomalie != null) {
            deliveryAnomalie = null;
        }
        if (deliveryEventLst != null) {
            deliveryEventLst = null;
        }
        if (deliveryAnomalieLst != null) {
            deliveryAnomalieLst = null;
        }


        if (mNavigateTo != null) {
            mNavigateTo = null;
        }

        if (mSignaturePad != null) {
            mSignaturePad = null;
        }
        if (mRecyclerViewPictures != null) {

            mRecyclerViewPictures = null;
        }
        if (mLockableScrollViewRight != null) {
            mLockableScrollViewRight = null;
        }
        if (mPhotoAdapter != null) {
            mPhotoAdapter = null;

        }
        if (mPhotoFile != null) {
            mPhotoFile = null;

        }
        if (mPathToFolderPhoto != null) {
            mPathToFolderPhoto = null;

        }
        if (mCurrentPhotoPath != null) {
            mCurrentPhotoPath = null;

        }

        Log.e("onDestroyDIPF", "onDestroy: fin");
        super.onDestroy();
    }

    /**
     * Back navigation returns to SelectOtFragment.
     */
    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {
        return SelectOtFragment.class;
    }

    /**
     * Builds the anomaly list from the OT's type "0" entries: a horizontal pager that snaps one
     * card at a time with a circle indicator, opening the section when it holds at least one
     * entry.
     */
    public void showAnomalieOt() {
        if (mOtSelected.getLstAnoByType("0") != null) {
            if (mOtSelected.getLstAnoByType("0").size() > 0) {
                openSection(SECTION_ANO);
            }
        }

        mLinearLayoutManager = new LinearLayoutManager(mAct);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerAnomalieOt.setLayoutManager(mLinearLayoutManager);
        mRecyclerAnomalieOt.setHasFixedSize(true);

        // The adapter receives the list returned by getLstAnoByType("0"); setParent gives it this
        // fragment.
        mAnoOtAdapter = new RecyclerAnomalieOtGdmAdapter(mOtSelected.getLstAnoByType("0"));
        mAnoOtAdapter.setParent(DeliveryInProgressFragment.this);
        mRecyclerAnomalieOt.setAdapter(mAnoOtAdapter);
        // Start snapping the RecyclerView
        SnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper stops scrolling on a single whole item.
        snapHelper.attachToRecyclerView(mRecyclerAnomalieOt);

        mRecyclerAnomalieOt.addItemDecoration(new CirclePagerIndicatorDecoration());

        // An empty list shows the "no anomaly" label and hides the list.
        if (!mOtSelected.getLstAnoByType("0").isEmpty()) {
            mTextViewAnomalieOtName.setVisibility(View.GONE);
            mRecyclerAnomalieOt.setVisibility(View.VISIBLE);
        } else {
            mTextViewAnomalieOtName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));
            mTextViewAnomalieOtName.setVisibility(View.VISIBLE);
            mRecyclerAnomalieOt.setVisibility(View.GONE);
        }
    }

    /**
     * Same construction as showAnomalieOt for tasks, the OT's type "1" entries, using the task
     * list, adapter and label.
     */
    public void showTacheOt() {
        if (mOtSelected.getLstAnoByType("1") != null) {
            if (mOtSelected.getLstAnoByType("1").size() > 0) {
                openSection(SECTION_TACHE);
            }
        }
        mLinearLayoutManager = new LinearLayoutManager(mAct);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerTacheOt.setLayoutManager(mLinearLayoutManager);
        mRecyclerTacheOt.setHasFixedSize(true);

        // The adapter receives the list returned by getLstAnoByType("1").
        mTacheOtAdapter = new RecyclerAnomalieOtGdmAdapter(mOtSelected.getLstAnoByType("1"));
        mTacheOtAdapter.setParent(DeliveryInProgressFragment.this);
        mRecyclerTacheOt.setAdapter(mTacheOtAdapter);
        // Start snapping the RecyclerView
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerTacheOt);

        mRecyclerTacheOt.addItemDecoration(new CirclePagerIndicatorDecoration());

        // An empty list shows the "no task" label and hides the list.
        if (!mOtSelected.getLstAnoByType("1").isEmpty()) {
            mTextViewTacheOtNone.setVisibility(View.GONE);
            mRecyclerTacheOt.setVisibility(View.VISIBLE);
        } else {
            mTextViewTacheOtNone.setText(TextManager.getInstance().convert("Aucune tâche déclarée"));
            mTextViewTacheOtNone.setVisibility(View.VISIBLE);
            mRecyclerTacheOt.setVisibility(View.GONE);
        }
    }

    /**
     * Pending anomaly deletion: the object and its position are stored for the confirm dialog.
     */
    private Anomalie mTmpAnoToRemove = null;
    private Anomalie mTmpAnoRemoved = null;
    private int mPositionAno = 0;

    /**
     * Deletes a task or an anomaly after confirmation. The message and the adapter used depend on
     * the type: "1" is a task, any other type goes to the anomaly list. There is no undo.
     */
    public void onDeleteAno(final Anomalie anomalieToRemove, final int positionInLst) {
        mTmpAnoToRemove = anomalieToRemove;
        mPositionAno = positionInLst;
        // Type "1" gives the task message, any other type the anomaly message.
        String alertString = anomalieToRemove.getType().equals("1") ? TextManager.getInstance().convert("La tâche va être supprimée.") : TextManager.getInstance().convert("L'anomalie va être supprimée.");
        PilotingUtils.showPopUp(mAct, alertString + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            // Listener du boutton "oui"
            public void onClick(DialogInterface arg0, int arg1) {

                // remove item
                if (anomalieToRemove.getType().equals("1")) {
                    // The adapter removes by position while the OT list removes the object itself;
                    // if that type's list is then empty, its "none" label comes back.
                    mTacheOtAdapter.reallyRemove(mPositionAno);
                    mOtSelected.getLstAno().remove(anomalieToRemove);
                    if (mOtSelected.getLstAnoByType("1").isEmpty()) {
                        mTextViewTacheOtNone.setVisibility(View.VISIBLE);
                        mRecyclerTacheOt.setVisibility(View.GONE);
                    }
                } else {
                    // Same steps for the anomaly list with type "0".
                    mAnoOtAdapter.reallyRemove(mPositionAno);
                    mOtSelected.getLstAno().remove(anomalieToRemove);
                    if (mOtSelected.getLstAnoByType("0").isEmpty()) {
                        mTextViewAnomalieOtName.setVisibility(View.VISIBLE);
                        mRecyclerAnomalieOt.setVisibility(View.GONE);
                    }
                }
                // Persists the mission after either removal.
                MissionController.getManager().updateCurrentMission();

            }
        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
            // Listener du boutton "non"
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        }, false);
    }


    /**
     * With navigation controller 5, guidance opens inside the app through a temporary zone stored
     * in Global.tmpValues; with any other controller, NavToManager is told which fragment to come
     * back to and starts external navigation to the coordinates.
     */
    private void navigateToPoint(String name, double lat, double lon) {
        if (NavToManager.getInstance().getControllerID() == 5) {
            // build the destination zone
            Bundle myBundle = new Bundle();
            // The bundle carries this class as the origin and the destination name.
            myBundle.putSerializable("FROM", DeliveryInProgressFragment.class);
            myBundle.putString("DEST_NAME", name);

            Zone zoneToNavigateInto = new Zone();
            zoneToNavigateInto.setName(name);
            zoneToNavigateInto.setLon(lon);
            zoneToNavigateInto.setLat(lat);

            // add the zone into tmp list
            Global.tmpValues.put("LOCATION_FOR_GUIDANCE", zoneToNavigateInto);

            // Selects controller 10 before the guidance fragment opens; the zone is already stored
            // under "LOCATION_FOR_GUIDANCE" for it to read.
            UniversalNavigationManager.getInstance().setSelectedController(10);
            // if position is still not good redirect
            if ((zoneToNavigateInto.getLat() == 0) && (zoneToNavigateInto.getLon() == 0)) {
                // open dialog to inform the user about
                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Coordonnées non valides pour effectuer du guidage."), false);
            } else {
                ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, myBundle);
            }

        } else {
            // define the fragment to call if the user ask to return
            NavToManager.getInstance().setClassToLaunch(this.getClass());
            // launch external navigation request
            NavToManager.getInstance().launchNavTo(lat, lon);
        }
    }
}
