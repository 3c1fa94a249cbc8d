/*
 * Drives the screen for an OT that is under way. It shows the OT's dates, address, client and
 * instructions, and lets the user finish, cancel or pause it, take and delete photos, sign, and
 * declare anomalies or tasks. onCreateView only binds views, so onActivityCreated must run after
 * it to load the OT and attach every listener. Each state change edits the OT held by the current
 * mission, persists the mission, records the new state and then leaves through the back path. The
 * mNeedToExit flag is shared by the lifecycle methods, the back handling, the button handlers and
 * the background task that refreshes the running time about once per second while the screen is
 * resumed.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.material.snackbar.Snackbar;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.Graphics.CirclePagerIndicatorDecoration;
import fr.garrivex.android.util.Graphics.GraphicTools;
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
import fr.garrivex.pilotings.adapter.RecyclerAnomalieOtAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeMsgExploitationFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen fragment for one OT in progress. It registers itself as its PhotoAdapter's parent, so
 * photo deletions come back through onItemRemoved. The anomaly and task adapters also receive it
 * through setParent.
 */
public class DeliveryInProgressFragment extends FragmentAdapter implements PhotoAdapter.PhotoAdapterInterface
{
    private static Logger                                   LOG                             = LoggerFactory.getLogger(DeliveryInProgressFragment.class);

    /**
     * Host activity, cast in onActivityCreated and cleared in onDestroy. It is used for the action
     * bar title, for opening other fragments and for the package manager that checks the camera
     * intent.
     */
    private MainActivity mAct ;

    private Mission                                         mMissionSelected;
    /**
     * OT shown on this screen, taken from the current mission by id. Every button handler edits
     * this object before the mission is persisted, and the background timer reads its dates.
     */
    private OT                                              mOtSelected;

    private Button                                          mButtonFinishOT;
    private Button                                          mButtonCancelOT;
    private ImageButton                                     mImgButtonPauseOT;

    private TextView                                        mTextViewOtName;

    private TextView                                        mTextViewDeliveryDateTitle;
    private TextView                                        mTextViewDeliveryDateValue;
    private TextView                                        mTextViewOtReelDateTitle;
    private TextView                                        mTextViewOtReelDateValue;

    private TextView                                        mTextViewAdressOtTiTle;
    private TextView                                        mTextViewAdressOtValue;
    private TextView                                        mTextViewClientNameTiTle;
    private TextView                                        mTextViewClientNameValue;
    private TextView                                        mTextViewTelTitle;
    private TextView                                        mTextViewTelValue;
    private TextView                                        mTextViewInstructionsTitle;
    private TextView                                        mTextViewInstructionsValue;
    private TextView                                        mTextViewRunningFromTitle;
    private TextView                                        mTextViewRunningFromValue;
    private TextView                                        mTextViewAnomalieGoToSiteTitle;
    private TextView                                        mTextViewAnomalieOtName;

    private Evenement                                       deliveryEvent                   = null ;
    private Anomalie                                        deliveryAnomalie                = null ;

    private ArrayList<Evenement>                            deliveryEventLst                = new ArrayList<>() ;
    private ArrayList<Anomalie>                             deliveryAnomalieLst             = new ArrayList<>() ;

    /**
     * Navigation item found in onCreateOptionsMenu. onOptionsItemSelected matches the selected
     * item against its id.
     */
    protected   MenuItem                                    mNavigateTo = null ;

    private Toolbar                                         mToolbarPhoto ;
    private Toolbar                                         mToolbarSignature ;

    private GestureOverlayView                              mSignaturePad ;

    private RecyclerView                                    mRecyclerViewPictures ;
    private LockableScrollView                              mLockableScrollViewRight ;
    private PhotoAdapter                                    mPhotoAdapter ;



    /**
     * Destination file handed to the camera. It survives recreation through onSaveInstanceState,
     * and onPicturesTaked records its name after a successful capture.
     */
    protected File                                          mPhotoFile ;
    /**
     * Folder for new photos. onActivityCreated sets it to the OT's folder, and it is saved and
     * restored with the other photo fields.
     */
    protected String                                        mPathToFolderPhoto = "";
    /**
     * Date pattern saved and restored with the other photo fields and passed to createImageFile.
     * onActivityCreated sets it to "yyyyMMddHHmmss".
     */
    protected String                                        mFormatDateNamePhoto = "";
    /**
     * Absolute path of the last file built by createImageFile. onActivityResult deletes the file
     * at this path when the capture does not return RESULT_OK.
     */
    protected String                                        mCurrentPhotoPath;
    /**
     * Request code that ties the camera result in onActivityResult to the photo toolbar action.
     */
    static final   int                                      REQUEST_TAKE_PHOTO              = 1;

    /**
     * Elapsed-time task. An AsyncTask instance can be executed only once, so onPause drops it and
     * onResume builds and starts a new one.
     */
    private UpdateDeliveryTimeFromValue                     threadUpdateTime;

    /**
     * Stop flag. When true, the timer loop ends and onBackPressed takes its exit branch. onResume
     * sets it back to false. Each handler that leaves the screen or opens another fragment sets it
     * to true first.
     */
    private boolean                                         mNeedToExit = false ;
    
    private CheckIfThereAraSomeAnomalieDeclared mAsCheckAnoOt;
    
    private Toolbar mToolbarAnomalie ;
    private LinearLayout mLinearLayoutAnoOtDetail ;
    private RecyclerView mRecyclerAnomalieOt ;
    
    private CardView mCardViewTacheOT ;
    private Toolbar mToolbarTache ;
    private RecyclerView mRecyclerTacheOt ;
    private LinearLayout mLinearLayoutTacheOtDetail ;
    private TextView mTextViewTacheOtNone ;
    
    private LinearLayoutManager mLinearLayoutManager ;
    private RecyclerAnomalieOtAdapter mAnoOtAdapter ;
    
    private RecyclerAnomalieOtAdapter mTacheOtAdapter ;
    
    /**
     * Duration in milliseconds that collapse and open pass to expand.
     */
    private static final int ANIMATION_SPEED = 300 ;
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view ;

        // Alralio-themed geomobile devices get their own layout. Both layouts must contain
        // every id looked up below.
        if(Global.isGeomobileDeviceWithAlralioTheme())
        {
            view = inflater.inflate(R.layout.fragment_delivery_in_progress_alralio, container, false);
        }
        else
        {
            view = inflater.inflate(R.layout.fragment_delivery_in_progress2, container, false);
        }


        // Only view lookups happen here. Texts, listeners and adapters are set in
        // onActivityCreated, which reads all of these fields and expects each lookup to have found
        // its view.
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

        mTextViewInstructionsTitle = (TextView)view.findViewById(R.id.textViewOtDeliveryInstructionsTitle);
        mTextViewInstructionsValue = (TextView) view.findViewById(R.id.textViewOtDeliveryInstructionsValue);

        mTextViewRunningFromTitle = (TextView) view.findViewById(R.id.textViewRunningFromTitle);
        mTextViewRunningFromValue = (TextView) view.findViewById(R.id.textViewRunningFromValue);

        mTextViewAnomalieOtName = (TextView) view.findViewById(R.id.textViewAnomalieOt);

        mTextViewAdressOtTiTle = (TextView) view.findViewById(R.id.textViewOtAdressTitle) ;
        mTextViewAdressOtValue = (TextView) view.findViewById(R.id.textViewOtAdressValue) ;

        mToolbarPhoto = (Toolbar) view.findViewById(R.id.toolbarPhoto) ;
        mToolbarSignature = (Toolbar) view.findViewById(R.id.toolbarSignature) ;
        
        mToolbarAnomalie = (Toolbar) view.findViewById(R.id.toolbarAnomalieOt) ;

        mSignaturePad = (GestureOverlayView) view.findViewById(R.id.signaturePad) ;

        mRecyclerViewPictures = (RecyclerView) view.findViewById(R.id.listViewPhotoActivity);

        mLockableScrollViewRight = (LockableScrollView) view.findViewById(R.id.lockableScrollViewLadingRight) ;
        
        mRecyclerAnomalieOt    = (RecyclerView) view.findViewById(R.id.recyclerViewAnomalieOT) ;
        
        mLinearLayoutAnoOtDetail = (LinearLayout) view.findViewById(R.id.linearLayoutAnomalieOtDetail) ;
        
        mCardViewTacheOT       = (CardView) view.findViewById(R.id.cardViewTaches);
        mToolbarTache          = (Toolbar) view.findViewById(R.id.toolbarTacheOt) ;
        mRecyclerTacheOt       = (RecyclerView) view.findViewById(R.id.recyclerViewTacheOT) ;
        
        mLinearLayoutTacheOtDetail = (LinearLayout) view.findViewById(R.id.linearLayoutTacheOtDetail) ;
        
        mTextViewTacheOtNone    = (TextView) view.findViewById(R.id.textViewTacheOt) ;

        return  view ;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        try
        {
            // Removes any navigate item already in the menu, so inflating the menu again leaves a
            // single entry. A failure here is ignored.
            menu.removeItem(R.id.action_navigate) ;
        }
        catch (Exception e)
        {

        }

        inflater.inflate(R.menu.elt_navigation, menu);
        menu.findItem(R.id.action_navigate) ;
        
        // Kept so that onOptionsItemSelected can match the selected item by id. Its title goes
        // through TextManager, like every label on this screen.
        mNavigateTo = menu.findItem(R.id.action_navigate) ;
        mNavigateTo.setTitle(TextManager.getInstance().convert("Naviguer vers"));
        super.onCreateOptionsMenu(menu, inflater) ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any item other than navigate returns false so other handlers can process it. The
        // navigate item always returns true, even when no guidance was launched or no OT is set.
        if(item.getItemId() == mNavigateTo.getItemId())
        {
            if(mOtSelected != null)
            {
                double lat = 0.0 ;
                double lon = 0.0 ;

                // Coordinates of exactly 0,0 mean the OT has none, so the zone of IDZoneL is tried
                // instead. The zone id must be positive, the zone must exist, and its latitude or
                // longitude must differ from zero. Otherwise a popup reports that guidance is
                // impossible.
                if (mOtSelected.getXL() == 0.0 && mOtSelected.getYL() == 0.0)
                {
                    boolean noValidCoord = true ;
                    if(mOtSelected.getIDZoneL() > 0)
                    {
                        Zone zone = ZoneManager.getInstance().getZoneOfID(mOtSelected.getIDZoneL()) ;

                        if(zone != null)
                        {
                            if(zone.getLat() != 0.0 || zone.getLon() != 0.0)
                            {
                                NavToManager.getInstance().setClassToLaunch(this.getClass());
                                NavToManager.getInstance().launchNavTo(zone.getLat(),zone.getLon());

                                noValidCoord = false ;
                            }
                        }
                    }

                    if(noValidCoord == true)
                    {
                        PilotingUtils.showPopUp(getActivity(),
                                TextManager.getInstance().convert("Cet OT ne possède pas de coordonnées valides pour " +
                                        "effectuer du guidage."),
                                false) ;
                    }
                }
                else
                {
                    // XL and YL are stored scaled by 100000. For example, YL 4885660 and XL 235220
                    // give latitude 48.8566 and longitude 2.3522. The divisor is cast to double so
                    // the decimals are kept.
                    lat = (double)(mOtSelected.getYL()/(double)100000);
                    lon = (double)(mOtSelected.getXL()/(double)100000);

                    NavToManager.getInstance().setClassToLaunch(this.getClass());
                    NavToManager.getInstance().launchNavTo(lat,lon);
                }
            }

            return true ;
        }

        return false ;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mAct = (MainActivity) getActivity();
        
        // Required for onCreateOptionsMenu to be called, so the navigate item appears in the
        // toolbar.
        this.setHasOptionsMenu(true);
        
        LibUtils.clearAllDialogFragment();

        // Photo state is restored first, so a camera result that arrives after the fragment was
        // recreated still finds mCurrentPhotoPath and mPhotoFile. The keys must match those
        // written in onSaveInstanceState. The folder and date pattern restored here are
        // overwritten a little further down from the OT.
        if(savedInstanceState != null)
        {
            LOG.debug("restoreInstance !!") ;
            if (savedInstanceState.containsKey("mCurrentPhotoPath"))
            {
                mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
                LOG.debug("mCurrentPhotoPath on savedBundle : " + mCurrentPhotoPath);
            }
            
            if (savedInstanceState.containsKey("mFormatDateNamePhoto"))
            {
                    mFormatDateNamePhoto = savedInstanceState.getString("mFormatDateNamePhoto");
                    LOG.debug("mFormatDateNamePhoto on savedBundle : " + mFormatDateNamePhoto);
            }

            if (savedInstanceState.containsKey("mPathToFolderPhoto"))
            {
                    mPathToFolderPhoto = savedInstanceState.getString("mPathToFolderPhoto");
                    LOG.debug("mPathToFolderPhoto on savedBundle : " + mPathToFolderPhoto);
            }
            
            if (savedInstanceState.containsKey("mPhotoFilePath"))
            {
                    mPhotoFile = new File(savedInstanceState.getString("mPhotoFilePath")) ;
                    LOG.debug("mPhotoFilePath on savedBundle : " + savedInstanceState.getString("mPhotoFilePath"));
            }
        }
        
        mMissionSelected = MissionController.getManager().getCurrentMission();

        // The OT chosen on the previous screen arrives through Global.tmpValues under
        // "otselected". It is then looked up by id in the current mission, so later edits go to
        // the object that mission returns, which updateCurrentMission persists.
        mOtSelected = (OT) Global.tmpValues.get("otselected");
        mOtSelected = MissionController.getManager().getCurrentMission().getOTById(mOtSelected.getId());

        mMissionSelected = MissionController.getManager().getCurrentMission();

        // The title joins the translated label and the mission's libelle with " - ".
        mAct.getSupportActionBar().setTitle(TextManager.getInstance().convert("OT en cours") + " - " + mMissionSelected.getLibelle());

        mTextViewOtName.setText(mOtSelected.getNom());

        mTextViewDeliveryDateTitle.setText(TextManager.getInstance().convert("Date prévue") + " : ");
        mTextViewDeliveryDateValue.setText(mOtSelected.getDateC() + " " + mOtSelected.getHeureC());

        mTextViewOtReelDateTitle.setText(TextManager.getInstance().convert("Date réelle") + " : ");
        // The actual start date is formatted down to the second, unlike the planned date, which is
        // shown as the OT's raw date and hour strings joined by a space.
        mTextViewOtReelDateValue.setText(LibUtils.getStringDate(mOtSelected.getDateDL(), "dd/MM/yyyy HH:mm:ss"));

        mTextViewAdressOtTiTle.setText(TextManager.getInstance().convert("Adresse") + " : ");

        // Address fallback. When both address and city are blank, a non-zero zone id shows "zone
        // name - access address", and zone id 0 clears the text. A zone id that finds no zone
        // leaves the layout's own text. Otherwise the address and city are shown separated by one
        // space.
        if (mOtSelected.getAdrD().trim().equals("") && mOtSelected.getVilleD().trim().equals(""))
        {
            if(mOtSelected.getIDZoneL() != 0)
            {
                Zone zone = ZoneManager.getInstance().getZoneOfID(mOtSelected.getIDZoneL());


                if(zone != null)
                {
                    mTextViewAdressOtValue.setText(zone.getName() + " - " + zone.getAdresseAcces());
                }
            }
            else
            {
                mTextViewAdressOtValue.setText("");
            }
        }
        else
        {
            mTextViewAdressOtValue.setText(mOtSelected.getAdrD() + " " + mOtSelected.getVilleD());
        }

        mTextViewClientNameTiTle.setText(TextManager.getInstance().convert("Client") + " : ");
        mTextViewClientNameValue.setText(mOtSelected.getContactL().getName());

        mTextViewTelTitle.setText(TextManager.getInstance().convert("Téléphone") + " : ");
        mTextViewTelValue.setText(mOtSelected.getContactL().getTel());

        mTextViewInstructionsTitle.setText(TextManager.getInstance().convert("Instructions") + " : ");
        mTextViewInstructionsValue.setText(mOtSelected.getInstructionChargement());

        mTextViewRunningFromTitle.setText(TextManager.getInstance().convert("En cours depuis"));

        // On piloting devices the running-time labels take a colour that contrasts with the
        // configured background filter colour. That configured value must be a string
        // Color.parseColor accepts, or this call throws.
        if (Global.isPilotingDevice())
        {
            mTextViewRunningFromTitle.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));
            mTextViewRunningFromValue.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));
        }

        // Default text only. showAnomalieOt, called further down, decides whether this text or the
        // anomaly list is visible.
        mTextViewAnomalieOtName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));

        
        mButtonFinishOT.setText(TextManager.getInstance().convert("Terminer"));
        mButtonFinishOT.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                PilotingUtils.showPopUp(getContext(),
                        TextManager.getInstance().convert("Etes-vous sûr de vouloir terminer cet OT ?"),
                        TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id) {
                                // Finishing stamps the end date and raises the fictive order by
                                // Global.sValueToAdd4OTOrder (for example, order 4 with an offset
                                // of 1000 gives 1004). It then sets state 2, flags the OT for
                                // update and persists the mission, all before the state record is
                                // built.
                                mOtSelected.setDateFL(new Date());
                                mOtSelected.setOrdreFictif(mOtSelected.getOrdre() + Global.sValueToAdd4OTOrder);
                                mOtSelected.setState(2);
                                mOtSelected.setNeedToUpdate(true);
                                MissionController.getManager().updateCurrentMission();

                                try
                                {
                                    // With no anomaly, a plain state record is created. Otherwise
                                    // the record carries the first anomaly of the list, and then
                                    // the files of every anomaly are handed to AnomalieManager for
                                    // upload.
                                    if(mOtSelected.getLstAno().isEmpty())
                                    {
                                        InterfaceCreator.getInstance().createEtatOT(
                                                mOtSelected,
                                                MissionController.getManager().getCurrentMission(),
                                                LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                                KelinaManager.getInstance());
                                    }
                                    else
                                    {
                                        InterfaceCreator.getInstance().createEtatOTWithAnomalie(
                                                mOtSelected,
                                                MissionController.getManager().getCurrentMission(),
                                                mOtSelected.getLstAno().get(0),
                                                LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                                KelinaManager.getInstance());

                                        if(!mOtSelected.getLstAno().isEmpty())
                                        {
                                            for(Anomalie anoo : mOtSelected.getLstAno())
                                            {
                                                AnomalieManager.getInstance().MoveAnomalieFilesToUpload(anoo);
                                            }
                                        }
                                    }
                                }
                                catch (Exception ex)
                                {
                                    // A failure only logs and shows an error popup. The code after
                                    // the catch still sets the exit flag and leaves the screen,
                                    // and the state already persisted above is not rolled back.
                                    LOG.error("DeliveryInProgress ArrivedOnSite updateEtatOT_CMD_STATE_ON_SITE err: "
                                            + ex.getMessage() + "IdOt=" + mOtSelected.getId());

                                    PilotingUtils.showPopUp(getActivity(),
                                            TextManager.getInstance().convert("Impossible de continuer. Un problème est " +
                                                    "survenu lors de l'enregistrement du nouvel état."),
                                            TextManager.getInstance().convert("OK"),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id)
                                                {
                                                    dialog.cancel();
                                                }
                                            },
                                            false);
                                }

                                // The flag must be set before the activity's back press, so that
                                // this fragment's onBackPressed takes its exit branch instead of
                                // handling back as a cancellation.
                                mNeedToExit = true ;
                                mAct.onBackPressed();
                            }
                        },
                        TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        },
                        false);
            }
        });

        mButtonCancelOT.setText(TextManager.getInstance().convert("Annuler"));
        mButtonCancelOT.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View button)
            {
                // With a non-zero theme id outside the Alralio theme, this button goes through
                // onBackPressed. Theme 2 asks there for confirmation; other themes leave without
                // changing the OT state.
                if (DeviceConfigHelper.getInstance().getConfigThemeID() != DeviceConfigHelper.ID_APP_THEME_GARRIVEX && !Global.isGeomobileDeviceWithAlralioTheme())
                {
                    mAct.onBackPressed();
                }
                else
                {
                    PilotingUtils.showPopUp(getContext(),
                            TextManager.getInstance().convert("Etes-vous sûr de vouloir annuler cet OT ?"),
                            TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    // Cancellation sets state 3 and shifts the order up like
                                    // finishing, but sets no end date. It follows the same
                                    // anomaly-dependent state record and file steps, then removes
                                    // "otselected" from Global.tmpValues before leaving.
                                    mOtSelected.setState(3);
                                    mOtSelected.setOrdreFictif(mOtSelected.getOrdre() + Global.sValueToAdd4OTOrder);
                                    mOtSelected.setNeedToUpdate(true);
                                    MissionController.getManager().updateCurrentMission();

                                    try {
                                        if(mOtSelected.getLstAno().isEmpty())
                                        {
                                            InterfaceCreator.getInstance().createEtatOT(
                                                    mOtSelected,
                                                    MissionController.getManager().getCurrentMission(),
                                                    LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                                    KelinaManager.getInstance());
                                        }
                                        else
                                        {
                                            InterfaceCreator.getInstance().createEtatOTWithAnomalie(
                                                    mOtSelected,
                                                    MissionController.getManager().getCurrentMission(),
                                                    mOtSelected.getLstAno().get(0),
                                                    LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                                    KelinaManager.getInstance());

                                            if(!mOtSelected.getLstAno().isEmpty())
                                            {
                                                for(Anomalie anoo : mOtSelected.getLstAno())
                                                {
                                                    AnomalieManager.getInstance().MoveAnomalieFilesToUpload(anoo);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // As with finishing, a failed state record only logs and
                                        // warns. The OT stays cancelled in the persisted mission
                                        // and the screen still closes.
                                        LOG.error("EndDeliveryInProgress BackPressed updateEtatOt_CMD_STATE_CANCEL err: "
                                                + ex.getMessage() + ";IDOT=" + mOtSelected.getId());

                                        PilotingUtils.showPopUp(getActivity(),
                                                TextManager.getInstance().convert("Impossible de continuer.Un probleme"
                                                        + " est survenu lors de l'enregistrement du nouvelle etat."),
                                                TextManager.getInstance().convert("OK"),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                },
                                                false);
                                    }
                                    Global.tmpValues.remove("otselected");
                                    mNeedToExit = true ;
                                    getActivity().onBackPressed();
                                }
                            },
                            TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            },
                            false);
                }
            }
        });


        // The anomaly toolbar uses the shared add menu, and its first and only expected item is
        // retitled for declaring an anomaly.
        mToolbarAnomalie.setTitle(TextManager.getInstance().convert("Anomalie"));
        mToolbarAnomalie.inflateMenu(R.menu.elt_add);
        mToolbarAnomalie.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Déclarer une anomalie"));

        mToolbarAnomalie.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                if (menuItem.getItemId() == R.id.action_add)
                {
                    try
                    {


                        // The cap counts every anomaly of the OT, tasks included, against the
                        // configured limit. For example, with a limit of 3 and 3 entries already
                        // present, the popup is shown and no fragment opens.
                        if (mOtSelected.getLstAno().size() < DeviceConfigHelper.getInstance().getLimitMaxAnoInOt())
                        {
                            // Marks the screen as leaving before the anomaly type picker replaces
                            // it. FromWhere is set to 2 in the bundle handed to that picker.
                            mNeedToExit = true ;
                            Bundle bundle = new Bundle();
                            bundle.putInt("FromWhere", 2);
                            mAct.createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, bundle);
                        }
                        else
                        {
                            PilotingUtils.showPopUp(getActivity(),
                                    TextManager.getInstance().convert("Vous avez atteint le maximum d'anomalie autorisé par OT."),
                                    true);

                        }
                    }
                    catch (Exception ex)
                    {
                        LOG.error("error in take picture : " + ex.getMessage());
                    }

                    return true;
                }

                return false;
            }
        });

        mToolbarPhoto.setTitle(TextManager.getInstance().convert("Photo")) ;
        mToolbarPhoto.inflateMenu(R.menu.elt_pictures);
        mToolbarPhoto.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Prendre une photo"));
        mToolbarPhoto.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                if (menuItem.getItemId() == R.id.action_take_pictures)
                {
                    try 
                    {
                        // canTakePictures allows at most 9 photos. Past that, a popup asks the
                        // user to delete some first and no camera is started.
                        if (canTakePictures()) 
                        {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera is launched only if an app can handle
                            // ACTION_IMAGE_CAPTURE. createImageFile also sets mCurrentPhotoPath.
                            // If it throws, mPhotoFile keeps whatever value it had before.
                            if (intent.resolveActivity(mAct.getPackageManager()) != null) {
                                try {
                                    mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
                                } catch (IOException ex) {
                                    LOG.error("error creating pictures : " + ex.getMessage());
                                }


                                if (mPhotoFile != null)
                                {
                                    Uri photoUri;

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // Si la version Android est supérieure ou égale à Android 7.0 (Nougat)
                                        photoUri = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile);
                                    } else {
                                        // Si la version Android est inférieure à Android 7.0 (Nougat)
                                        photoUri = Uri.fromFile(mPhotoFile);
                                    }

                                    // EXTRA_OUTPUT makes the camera write the full-size image to
                                    // mPhotoFile. The grant flags let the camera app read and
                                    // write the URI passed to it.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                                    // This is the fragment's own startActivityForResult, so the
                                    // result is delivered to this fragment's onActivityResult with
                                    // REQUEST_TAKE_PHOTO.
                                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                                }
                            }
                        } else 
                        {
                            doSomethingIfCantTakePictures();
                        }
                    } catch (Exception ex) 
                    {
                        LOG.error("error in take picture : " + ex.getMessage());
                    }

                    return true;
                }

                return false;
            }
        });
        
        // Horizontal strip of photo thumbnails. Each path is the OT folder and the picture name
        // joined with no separator added; for example, "/data/ot/" and "x_pict.jpg" give
        // "/data/ot/x_pict.jpg".
        mRecyclerViewPictures.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.HORIZONTAL, false));

        mRecyclerViewPictures.setHasFixedSize(true);

        ArrayList<String> lstFiles = new ArrayList<>();

        for(String name : mOtSelected.getLstPicturesNames())
        {
            lstFiles.add(mOtSelected.getPathToFolder()+name);
        }
        mPhotoAdapter = new PhotoAdapter(mAct, lstFiles, getView(), 150, false);
        // Registers this fragment for the adapter's onItemRemoved callback.
        mPhotoAdapter.addParent(this);
        mRecyclerViewPictures.setAdapter(mPhotoAdapter);


        // New photos go to the OT's folder. These two assignments replace any values restored from
        // the saved state above.
        mPathToFolderPhoto = mOtSelected.getPathToFolder();
        mFormatDateNamePhoto = "yyyyMMddHHmmss" ;

        mToolbarSignature.setTitle(TextManager.getInstance().convert("Signature")) ;
        mToolbarSignature.inflateMenu(R.menu.elt_refresh);
        mToolbarSignature.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Recommencer"));
        mToolbarSignature.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                if(menuItem.getItemId() == R.id.action_refresh_data)
                {
                    // Resets the signature pad: the background goes back to white, clear(false)
                    // removes the strokes without the fade-out animation, and any child views are
                    // removed.
                    DeliveryInProgressFragment.this.mSignaturePad.setBackgroundColor(Color.WHITE);
                    DeliveryInProgressFragment.this.mSignaturePad.clear(false);
                    DeliveryInProgressFragment.this.mSignaturePad.removeAllViews();

                    return true ;
                }
                return false ;

            }
        }) ;

        // Keeps this fragment instance, with its fields and running task, across configuration
        // changes instead of rebuilding it.
        setRetainInstance(true);
        
        mTextViewTacheOtNone.setText(TextManager.getInstance().convert("Aucune tâche déclarée"));

        mToolbarTache.setTitle(TextManager.getInstance().convert("Tâche"));
        mToolbarTache.inflateMenu(R.menu.elt_add);
        mToolbarTache.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Ajouter une tâche"));

        mToolbarTache.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) 
            {
                if (menuItem.getItemId() == R.id.action_add)
                {
                    try
                    {
                        // The task cap counts only type "1" entries, but uses the same configured
                        // limit as anomalies.
                        if (mOtSelected.getLstAnoByType("1").size() < DeviceConfigHelper.getInstance().getLimitMaxAnoInOt())
                        {
                            mNeedToExit = true ;
                            Bundle bundle = new Bundle();
                            bundle.putInt("FromWhere", 2);
                            
                            bundle.putBoolean("useMsgExploitation", true);

                            // Module 10's parameters choose the task picker. The first entry
                            // containing "tachesimple" in any letter case is split on "=", and the
                            // value "1", as in "TacheSimple=1", selects simple mode. Any other
                            // value, or no "=", selects full mode. Without the module or such an
                            // entry, the field keeps the value from an earlier click, which is
                            // false at first.
                            Module module = ModuleManager.getInstance().getModuleOfId(10);
                            
                            if(module != null)
                            {
                                if(module.getLstParams() != null && ! module.getLstParams().isEmpty())
                                {
                                    for(String str : module.getLstParams())
                                    {
                                        if(str.toLowerCase().contains("tachesimple"))
                                        {
                                            String[] vals = str.split("=");
                                            if (vals.length >= 2) 
                                            {
                                                if (vals[1].equals("1"))
                                                {
                                                    mUseSimpleMsgExploitMode = true;
                                                }
                                                else
                                                {
                                                    mUseSimpleMsgExploitMode = false;
                                                }
                                            }
                                            else
                                            {
                                                mUseSimpleMsgExploitMode = false;
                                            }
                                            
                                            break;
                                        }
                                    }
                                }
                            }

                            // Simple mode opens the anomaly type picker with the simple flag set.
                            // Full mode opens the operating-message picker. Both bundles carry
                            // FromWhere 2 and useMsgExploitation true.
                            if (mUseSimpleMsgExploitMode)
                            {
                                bundle.putBoolean("useMsgExploitationModeSimple", true);
                                mAct.createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, bundle);

                            } else
                            {
                                bundle.putBoolean("useMsgExploitationModeSimple", false);
                                mAct.createNewFragmentWithBundle(SelectTypeMsgExploitationFragment.class, bundle);
                            }
                        }
                        else
                        {
                            PilotingUtils.showPopUp(getActivity(),
                                    TextManager.getInstance().convert("Vous avez atteint le maximum de tâche autorisé par " +
                                            "OT."),
                                    true);
                        }
                    }
                    catch (Exception ex)
                    {
                        LOG.error("error in take picture : " + ex.getMessage());
                    }

                    return true;
                }

                return false;
            }
        });

        // Anomalies are always listed. The task card is made visible and filled only when the
        // device configuration enables task declaration.
        showAnomalieOt();
        
        if(DeviceConfigHelper.getInstance().isUseDecTacheOT())
        {
            mCardViewTacheOT.setVisibility(View.VISIBLE);
            showTacheOt();
        }

        mImgButtonPauseOT.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                try
                {
                    PilotingUtils.showPopUp(getContext(),
                            TextManager.getInstance().convert("Etes-vous sûr de vouloir mettre en pause cet OT ?"),
                            TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    // Pausing sets state 10 and lowers the fictive order by the
                                    // offset instead of raising it (for example, order 4 with an
                                    // offset of 1000 gives -996). It then persists and records the
                                    // state the same way as finishing and cancelling.
                                    mOtSelected.setState(10);
                                    mOtSelected.setOrdreFictif(mOtSelected.getOrdre() - Global.sValueToAdd4OTOrder);
                                    mOtSelected.setNeedToUpdate(true);
                                    MissionController.getManager().updateCurrentMission();

                                    try
                                    {
                                        if(mOtSelected.getLstAno().isEmpty())
                                        {
                                            InterfaceCreator.getInstance().createEtatOT(
                                                    mOtSelected,
                                                    MissionController.getManager().getCurrentMission(),
                                                    LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                                    KelinaManager.getInstance());
                                        }
                                        else
                                        {
                                            InterfaceCreator.getInstance().createEtatOTWithAnomalie(
                                                    mOtSelected,
                                                    MissionController.getManager().getCurrentMission(),
                                                    mOtSelected.getLstAno().get(0),
                                                    LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                                    KelinaManager.getInstance());

                                            if(!mOtSelected.getLstAno().isEmpty())
                                            {
                                                for(Anomalie anoo : mOtSelected.getLstAno())
                                                {
                                                    AnomalieManager.getInstance().MoveAnomalieFilesToUpload(anoo);
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        LOG.error("EndDeliveryInProgress BackPressed updateEtatOt_CMD_STATE_CANCEL err: "
                                                + ex.getMessage() + ";IDOT=" + mOtSelected.getId());

                                        PilotingUtils.showPopUp(getActivity(),
                                                TextManager.getInstance().convert("Impossible de continuer.Un probleme "
                                                        + "est survenu lors de l'enregistrement du nouvelle etat."),
                                                TextManager.getInstance().convert("OK"),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id)
                                                    {
                                                        dialog.cancel();
                                                    }
                                                },
                                                false);
                                    }

                                    // Like cancelling, pausing clears the shared OT selection and
                                    // sets the exit flag before asking the activity to go back.
                                    Global.tmpValues.remove("otselected");
                                    mNeedToExit = true ;
                                    getActivity().onBackPressed();
                                }
                            },
                            TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.dismiss();
                                }
                            },
                            false);
                }
                catch (Exception ex)
                {
                    // Errors thrown while building the confirmation popup are only logged; the OT
                    // is not changed in that case.
                    LOG.error("EndDeliveryInProgress pauseOT err: " + ex.getMessage() +";IDOT=" + mOtSelected.getId());
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TAKE_PHOTO)
        {
            // A successful capture registers the file. Any other result deletes the file that
            // createImageFile set up for this capture at mCurrentPhotoPath.
            if (resultCode == Activity.RESULT_OK) 
            {
                onPicturesTaked();
            } else 
            {
                File picture = new File(mCurrentPhotoPath) ;
                picture.delete() ;
            }
        }
    }

    private void changeCardviewEnability(CardView cardview, LinearLayout lin, boolean bool)
    {
        LibUtils.changeEnabilityOfAllView(lin, bool);
        if(bool == false)
            cardview.setCardBackgroundColor(getContext().getResources().getColor(R.color.grey_piloting_light));
        else
            cardview.setCardBackgroundColor(getContext().getResources().getColor(android.R.color.white));




    }



    private void collapse(View view)
    {
        view.setTag(true);

        view.startAnimation(expand(view, false, ANIMATION_SPEED));
    }

    private void open(View view)
    {
        view.setTag(false);

        view.startAnimation(expand(view, true, ANIMATION_SPEED));
    }

    /**
     * Builds an animation without starting it. When open is true, the view grows from 0 to its
     * measured height; otherwise it shrinks from that height to 0, over dureeAnimation
     * milliseconds. The caller starts it, as collapse and open do.
     */
    public static Animation expand(View view,
                                   boolean open, int dureeAnimation)
    {
        try
        {
            // Measure the view through its own onMeasure to know its full height
            Method m = view.getClass().getDeclaredMethod("onMeasure",
                    int.class, int.class);
            m.setAccessible(true);
            // The width is bounded by the parent's measured width and the height is left
            // unspecified, so the view reports the full height of its content. A reflection
            // failure is only printed, and the view's last measured height is used instead.
            m.invoke(
                    view,
                    View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(),
                            View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        final int initialHeight = view.getMeasuredHeight();

        // The starting height is set before the view becomes visible, so an opening view does not
        // appear at full size for one frame.
        if (open) 
        {
            view.getLayoutParams().height = 0;
        } else 
        {
            view.getLayoutParams().height = initialHeight;
        }

        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() 
        {
            @Override
            protected void applyTransformation(
                    float interpolatedTime,
                    Transformation t)
            {
                int newHeight;

                if (open) 
                {
                    // The height follows the interpolated time. With initialHeight 200 and
                    // interpolatedTime 0.25, opening gives 50 and closing gives 150. requestLayout
                    // applies the new height on each frame.
                    newHeight = (int) (initialHeight * interpolatedTime);
                } else 
                {
                    newHeight = (int) (initialHeight * (1 - interpolatedTime));
                }
                view.getLayoutParams().height = newHeight;
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() 
            {
                // Reporting that the bounds change makes the framework lay the view out again,
                // instead of only transforming its drawing.
                return true;
            }
        };

        a.setDuration(dureeAnimation);
        return a;
    }

    private String getPath()
    {
        String path = mOtSelected.getPathToFolder() ;

        if (!path.endsWith("/"))
            path = path+"/" ;

        if(mOtSelected.getSignatureName().isEmpty())
            mOtSelected.setSignatureName(Global.sImei + "_"
                    + LibUtils.getStringDate(mOtSelected.getDateDC(), "yyyyMMddHHmmss") + "_"
                    + mOtSelected.getNom() + "_signature.jpg");

        path += mOtSelected.getSignatureName() ;

        return path ;
    }


    protected boolean canTakePictures() {
        // The limit is checked against the OT's stored names: with 9 names, a tenth photo is
        // refused.
        return (mOtSelected.getLstPicturesNames().size() < 9);
    }

    protected void doSomethingIfCantTakePictures() {
        // The popup asks the user to delete photos first; nothing else changes.
        PilotingUtils.showPopUp(getActivity(),
                TextManager.getInstance().convert("Vous avez atteint le maximum de photo. Merci d'en supprimer avant d'en" +
                        " prendre d'autre."),
                true);
    }

    protected File createImageFile(String formatDateName, String pathToFolder) throws IOException
    {
        // Create an image file name
        String timeStamp = LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss");
        // The file name is Global.sImei, the current time in yyyyMMddHHmmss form and "_pict.jpg",
        // joined with underscores.
        String imageFileName = Global.sImei + "_" + timeStamp + "_pict";

        File storageDir = new File(pathToFolder);
        // mkdirs creates the folder if needed, and its result is not checked. This method only
        // builds the path; the camera app creates the file itself.
        storageDir.mkdirs();
        File image = new File(storageDir.getAbsoluteFile()+"/"+imageFileName+".jpg");

        // The path is kept in mCurrentPhotoPath so onActivityResult can delete the file if the
        // capture is cancelled.
        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    protected void onPicturesTaked() {
        try 
        {
            // If the file reference was lost, a new path is built before the name is recorded.
            if (mPhotoFile == null) {
                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
            }

            // The name is added to the OT first, so that size minus one is its index in the
            // adapter; for example, a third photo goes to position 2.
            mOtSelected.getLstPicturesNames().add(mPhotoFile.getName());
            FileTools.saveBitmapToFile(mPhotoFile);

            mPhotoAdapter.add(mPhotoFile.getAbsolutePath(), (mOtSelected.getLstPicturesNames().size() - 1));

        } catch (Exception ex)
        {
            // Any failure logs and asks for a new photo. The name may already have been added to
            // the OT list by then.
            LOG.error("error when get picture taken : " + ex.getMessage());

            PilotingUtils.showPopUp(mAct,
                    TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."),
                    true);
        }

    }
    
    /**
     * State of a pending photo deletion. It is kept in fields because the confirmation and undo
     * listeners run later, and a second deletion overwrites it.
     */
    private String mTmpStringToRemove = "" ;
    private String mTmpStringRemoved = "" ;
    private int mPosition = 0 ;
    // interface de PhotoAdapter
    @Override
    public void onItemRemoved(final String pictToRemove, final int position)
    {
       mTmpStringToRemove = pictToRemove ;
       mPosition = position ;

       PilotingUtils.showPopUp(mAct,
               TextManager.getInstance().convert("La photo va être supprimée.")+"\n" +
                       TextManager.getInstance().convert("Continuer ?"),
               TextManager.getInstance().convert("Oui"),
               new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id)
           {
               // Removes the entry from the adapter and from the OT name list at the same index,
               // which keeps the two lists in the same order.
               mPhotoAdapter.reallyRemove(mPosition);
               mOtSelected.getLstPicturesNames().remove(mPosition);

               File tmpFile = new File(mTmpStringToRemove) ;
               File fileDir = tmpFile.getParentFile() ;
               String name = tmpFile.getName() ;
               // The file is renamed rather than deleted, so the Snackbar action can undo the
               // removal: "/p/abc_pict.jpg" becomes "/p/abc_pict.temp". Only the text before the
               // first dot is kept, so "a.b.jpg" becomes "a.temp".
               name = name.split("\\.")[0] ;
               File tmpToRemove = new File(fileDir.getAbsolutePath() + "/" + name + ".temp") ;

               mTmpStringRemoved = tmpToRemove.getAbsolutePath() ;

               tmpFile.renameTo(tmpToRemove) ;


               Snackbar.make(getView(), TextManager.getInstance().convert("Supprimée !"), Snackbar.LENGTH_SHORT)
                       .setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener()
                       {
                           @Override
                           public void onClick(View v)
                           {
                               // Undo renames the .temp file back, then reinserts the name and the
                               // path at the remembered position in both lists.
                               File tmpToRestore = new File(mTmpStringRemoved) ;
                               File fileToRestore = new File(mTmpStringToRemove) ;
                               tmpToRestore.renameTo(fileToRestore) ;
                               mOtSelected.getLstPicturesNames().add(mPosition, fileToRestore.getName());
                               mPhotoAdapter.add(mTmpStringToRemove, mPosition);

                           }
                       }).show();
           }
           }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener()
           {
               public void onClick(DialogInterface dialog, int id) {
                   dialog.dismiss();
               }
           },
                   false
            );
    }

    @Override
    public boolean onBackPressed()
    {
        // With the exit flag set, the screen really leaves: dialog fragments are cleared, the
        // timer task is cancelled and the parent class's handling gives the result.
        if(mNeedToExit)
        {
            LibUtils.clearAllDialogFragment();

            if(threadUpdateTime != null)
            {
                Log.e("DIPF onBackPressed", "before cancel AS update time not null delyvery progress fragment");
                threadUpdateTime.cancel(true);
                Log.e("DIPF onBackPressed", "after cancel AS update time not null delyvery progress fragment");
            }
            else
            {
                Log.e("DIPF onBackPressed", "AS update time not null in delyvery progress fragment");
            }
            
            return super.onBackPressed();
        }
        else
        {
            // Without the flag, the PILOTING_M theme treats back as a cancellation request.
            // Confirming sets state 3, shifts the order, persists the mission and writes a plain
            // state record without anomaly. It then sets the flag and calls the activity's back
            // again. Other themes just set the flag and call back again without touching the OT.
            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
            {
                PilotingUtils.showPopUp(getContext(),
                        TextManager.getInstance().convert("Etes-vous sûr de vouloir annuler cet OT ?"),
                        TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mOtSelected.setState(3);
                                mOtSelected.setOrdreFictif(mOtSelected.getOrdre()+Global.sValueToAdd4OTOrder);
                                mOtSelected.setNeedToUpdate(true);
                                MissionController.getManager().updateCurrentMission();

                                try {
                                    InterfaceCreator.getInstance().createEtatOT(
                                            mOtSelected,
                                            MissionController.getManager().getCurrentMission(),
                                            LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                            KelinaManager.getInstance());
                                } catch (Exception ex) {
                                    LOG.error("DeliveryInProgress onBackPressed updateEtatOT_CMD_STATE_CANCEL err: "
                                            + ex.getMessage() + "IdOt=" + mOtSelected.getId());

                                    PilotingUtils.showPopUp(getActivity(),
                                            TextManager.getInstance().convert("Impossible de continuer.Un probleme est " +
                                                    "survenu lors de l'enregistrement du nouvelle etat."),
                                            TextManager.getInstance().convert("OK"),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            },
                                            false);
                                }
                                // Clearing "otselected" and setting the flag before the second
                                // back press mirrors the cancel button's own ending.
                                Global.tmpValues.remove("otselected");
                                mNeedToExit = true ;
                                getActivity().onBackPressed();
                            }
                        },
                        TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        },
                        false);

            }
            else
            {

                mNeedToExit = true ;

                getActivity().onBackPressed() ;
            }
        }

        // The branches that did not exit in this call return the negation of the parent class's
        // result.
        return !super.onBackPressed();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the photo fields read back in onActivityCreated. mPhotoFile is written only when
        // set, which is why the restore side checks each key. Any exception is swallowed.
        LOG.debug("saveInstance") ;

        try
        {
            super.onSaveInstanceState(outState);
            outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
            outState.putString("mFormatDateNamePhoto", mFormatDateNamePhoto);
            outState.putString("mPathToFolderPhoto", mPathToFolderPhoto);
            
            if (mPhotoFile != null)
            {
                outState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());
            }
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {
        // Names the fragment treated as the one before this screen.
        return SelectOtFragment.class ;
    }

    public void showAnomalieOt()
    {
        // Lists the type "0" entries horizontally, with one card per page thanks to
        // PagerSnapHelper and dot indicators drawn by CirclePagerIndicatorDecoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAct) ;
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        
        mRecyclerAnomalieOt.setLayoutManager(layoutManager);
        mRecyclerAnomalieOt.setHasFixedSize(true);
        mAnoOtAdapter = new RecyclerAnomalieOtAdapter(mOtSelected.getLstAnoByType("0"));
        mAnoOtAdapter.setParent(this);
        mRecyclerAnomalieOt.setAdapter(mAnoOtAdapter);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerAnomalieOt);
        mRecyclerAnomalieOt.addItemDecoration(new CirclePagerIndicatorDecoration());

        // Exactly one of the empty-state text and the list is visible at a time, chosen from
        // whether any type "0" entry exists.
        if(!mOtSelected.getLstAnoByType("0").isEmpty())
        {
            mTextViewAnomalieOtName.setVisibility(View.GONE);
            mRecyclerAnomalieOt.setVisibility(View.VISIBLE);
        }
        else
        {
            mTextViewAnomalieOtName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));

            mTextViewAnomalieOtName.setVisibility(View.VISIBLE);
            mRecyclerAnomalieOt.setVisibility(View.GONE);
        }
    }
    
    public void showTacheOt()
    {
        // Same layout as showAnomalieOt, but for type "1" entries. It is called only when task
        // declaration is enabled.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAct) ;
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerTacheOt.setLayoutManager(layoutManager);
        mRecyclerTacheOt.setHasFixedSize(true);
        mTacheOtAdapter = new RecyclerAnomalieOtAdapter(mOtSelected.getLstAnoByType("1"));
        mTacheOtAdapter.setParent(this);
        mRecyclerTacheOt.setAdapter(mTacheOtAdapter);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerTacheOt);
        mRecyclerTacheOt.addItemDecoration(new CirclePagerIndicatorDecoration());

        // The empty-state text and the list swap in the same way as for anomalies, based on
        // whether any type "1" entry exists.
        if(!mOtSelected.getLstAnoByType("1").isEmpty())
        {
            mTextViewTacheOtNone.setVisibility(View.GONE);
            mRecyclerTacheOt.setVisibility(View.VISIBLE);
        }
        else
        {
            mTextViewTacheOtNone.setText(TextManager.getInstance().convert("Aucune tâche déclarée"));

            mTextViewTacheOtNone.setVisibility(View.VISIBLE);
            mRecyclerTacheOt.setVisibility(View.GONE);
        }

    }
    
    private Anomalie mTmpAnoToRemove = null ;
    private Anomalie mTmpAnoRemoved = null ;
    private int mPositionAno = 0 ;
    /**
     * Task picker mode read from module 10's "tachesimple" parameter, which the task toolbar
     * handler sets.
     */
    private boolean mUseSimpleMsgExploitMode = false ;

    /**
     * Type "1" is a task and any other type an anomaly; the message, and after confirmation the
     * adapter and empty-state views, follow that split. The adapter entry is removed by position
     * while the OT list is cleared by object, and then the mission is persisted.
     */
    public void onDeleteAno(final Anomalie ano, int position)
    {
        mTmpAnoToRemove = ano ;
        mPositionAno = position ;

        String message = "" ;

        if(ano.getType().equals("1"))
        {
            message = TextManager.getInstance().convert("La tâche va être supprimée.") + "\n";
        }
        else
        {
            message = TextManager.getInstance().convert("L'anomalie va être supprimée.") + "\n";
        }




        PilotingUtils.showPopUp(mAct,
                message +
                        TextManager.getInstance().convert("Continuer ?"),
                TextManager.getInstance().convert("Oui"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        if(ano.getType().equals("1"))
                        {
                            mTacheOtAdapter.reallyRemove(mPositionAno);
                            mOtSelected.getLstAno().remove(ano);

                            // Once the last entry of that type is gone, the list is hidden and the
                            // empty-state text shown, matching showTacheOt and showAnomalieOt.
                            if(mOtSelected.getLstAnoByType("1").isEmpty())
                            {
                                mTextViewTacheOtNone.setVisibility(View.VISIBLE);
                                mRecyclerTacheOt.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            mAnoOtAdapter.reallyRemove(mPositionAno);
                            mOtSelected.getLstAno().remove(ano);

                            if(mOtSelected.getLstAnoByType("0").isEmpty())
                            {
                                mTextViewAnomalieOtName.setVisibility(View.VISIBLE);
                                mRecyclerAnomalieOt.setVisibility(View.GONE);
                            }
                        }

                        MissionController.getManager().updateCurrentMission();
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                },
                false) ;


    }

    @Override
    public void onPause()
    {
        // Setting the flag first lets the background loop stop at its next check, because
        // cancel(true) only interrupts the sleep. The reference is then dropped so onResume starts
        // a fresh task.
        mNeedToExit = true ;

        threadUpdateTime.cancel(true);
        threadUpdateTime = null ;

        super.onPause();
    }

    @Override
    public void onResume()
    {
        // The flag is cleared before starting, so the loop runs. The loop does not end by itself,
        // so it is started on the thread pool executor; on the serial executor it would hold back
        // the other AsyncTasks.
        mNeedToExit = false ;

        if(threadUpdateTime == null)
            threadUpdateTime = new UpdateDeliveryTimeFromValue();

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                threadUpdateTime.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                threadUpdateTime.execute();
        }
        catch (Exception ex)
        {
            LOG.error("threadUpdateTime.execute error : " + ex.getMessage());
        }

        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {

        Log.e("onDestroyDIPF", "onDestroy: debut");
        
        // Drops references to the activity, the OT, the views and the photo state.
        // onProgressUpdate checks its text view for null, and that view is one of the references
        // cleared here.
        if(mAct != null)
            mAct = null ;

        if(mMissionSelected != null)
            mMissionSelected = null ;

        if(mOtSelected != null)
            mOtSelected = null ;

        if(mButtonFinishOT != null)
            mButtonFinishOT = null ;

        if(mButtonCancelOT != null)
            mButtonCancelOT = null ;

        if(mTextViewOtName != null)
            mTextViewOtName = null ;

        if(mTextViewDeliveryDateTitle != null)
            mTextViewDeliveryDateTitle = null ;

        if(mTextViewDeliveryDateValue != null)
            mTextViewDeliveryDateValue = null ;

        if(mTextViewOtReelDateTitle != null)
            mTextViewOtReelDateTitle = null ;

        if(mTextViewOtReelDateValue != null)
            mTextViewOtReelDateValue = null ;

        if(mTextViewAdressOtTiTle != null)
            mTextViewAdressOtTiTle = null ;

        if(mTextViewAdressOtValue != null)
            mTextViewAdressOtValue = null ;

        if(mTextViewClientNameTiTle != null)
            mTextViewClientNameTiTle = null ;

        if(mTextViewClientNameValue != null)
            mTextViewClientNameValue = null ;

        if(mTextViewTelTitle != null)
            mTextViewTelTitle = null ;

        if(mTextViewTelValue != null)
            mTextViewTelValue = null ;

        if(mTextViewInstructionsTitle != null)
            mTextViewInstructionsTitle = null ;

        if(mTextViewInstructionsValue != null)
            mTextViewInstructionsValue = null ;

        if(mTextViewRunningFromTitle != null)
            mTextViewRunningFromTitle = null ;

        if(mTextViewRunningFromValue != null)
            mTextViewRunningFromValue = null ;

        if(mTextViewAnomalieGoToSiteTitle != null)
            mTextViewAnomalieGoToSiteTitle = null;

        if(mTextViewAnomalieOtName != null)
            mTextViewAnomalieOtName = null ;

        if(deliveryEvent != null)
            deliveryEvent = null ;

        if(deliveryAnomalie != null)
            deliveryAnomalie = null ;

        if(deliveryEventLst != null)
            deliveryEventLst = null ;

        if(deliveryAnomalieLst != null)
            deliveryAnomalieLst = null;

        if(mNavigateTo != null)
            mNavigateTo = null ;

        if(mToolbarPhoto != null)
            mToolbarPhoto = null ;

        if(mToolbarSignature != null)
            mToolbarSignature = null ;

        if(mToolbarAnomalie != null)
            mToolbarAnomalie = null ;

        if(mSignaturePad != null)
            mSignaturePad = null ;

        if(mRecyclerViewPictures != null)
            mRecyclerViewPictures = null ;

        if(mLockableScrollViewRight != null)
            mLockableScrollViewRight = null ;

        if(mPhotoAdapter != null)
            mPhotoAdapter = null ;

        if(mPhotoFile != null)
            mPhotoFile = null ;

        if(mPathToFolderPhoto != null)
            mPathToFolderPhoto = null ;

        if(mCurrentPhotoPath != null)
            mCurrentPhotoPath = null ;
        
        Log.e("onDestroyDIPF", "onDestroy: fin");

        super.onDestroy();


    }

    /**
     * Background loop. While mNeedToExit stays false and the OT has an actual start date, it
     * computes elapsed times about once per second and publishes them to the UI thread.
     */
    private class UpdateDeliveryTimeFromValue extends AsyncTask<Void, String, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            if(mOtSelected != null)
            {
                if(mOtSelected.getDateDL() != null)
                {
                    while (! mNeedToExit)
                    {
                        try
                        {
                            Date today = new Date();
                            
                            // The first value is now minus DateDL in milliseconds, formatted by
                            // LibUtils; for example, 5,405,000 ms stands for 1 h 30 min 5 s. It is
                            // the value shown on screen.
                            String valueToShow_1 = LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(new Date(
                                    today.getTime() - mOtSelected.getDateDL().getTime()).getTime());
                            String valueToShow_2 = "00:00:00";

                            // The second value measures from DD to FD, or from DD to now while FD
                            // is unset. It stays "00:00:00" when DD is null.
                            if (mOtSelected.getDateDD() != null)
                            {
                                Date dt4 = new Date();
                                
                                if (mOtSelected.getDateFD() != null)
                                {
                                    dt4 = mOtSelected.getDateFD();
                                }
                                
                                valueToShow_2 = LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(new Date(
                                        dt4.getTime() - mOtSelected.getDateDD().getTime()).getTime());
                            }


                            
                            publishProgress(valueToShow_1, valueToShow_2);
                        }
                        catch(Exception ex)
                        {
                            LOG.error("error in UpdateDeliveryTimeFromValue : " + ex.getMessage());
                            // After an error, the loop goes straight to the next check of the flag
                            // without sleeping.
                            continue;
                        }

                        try 
                        {
                            // One-second pace. An interruption from cancel(true) ends the sleep
                            // early, and the loop then rechecks the flag.
                            Thread.sleep(1000);
                        }
                        catch (Exception ex)
                        {
                            
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            // Runs on the UI thread. Only the first published value is displayed, and only while
            // the text view reference still exists.
            if(mTextViewRunningFromValue != null)
                DeliveryInProgressFragment.this.mTextViewRunningFromValue.setText(values[0]);
        }

        @Override
        protected void onPostExecute(Void result)
        {

        }
    }

    private class CheckIfThereAraSomeAnomalieDeclared extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void ...params)
        {
            if(! mOtSelected.getLstAno().isEmpty())
            {
                ArrayList<Evenement> evtList = null ;

                if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
                {
                    evtList = EvenementManager.getInstance().getListEvenementOfType(2) ;
                }
                else
                {
                    evtList = EvenementManager.getInstance().getListEvenement() ;
                }

                Boolean found = false ;
                for(Anomalie ano : mOtSelected.getLstAno())
                {
                    Evenement dEvt = ano.getLstSubType().get(0) ;

                    if(found == false)
                    {
                        for(Evenement evt : evtList)
                        {
                            if(evt.getID() == dEvt.getID())
                            {
                                deliveryEventLst.add(dEvt) ;
                                deliveryAnomalieLst.add(ano) ;
                                found = true ;
                                break ;
                            }
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if(deliveryEventLst != null && ! deliveryEventLst.isEmpty())
            {
                mTextViewAnomalieOtName.setVisibility(View.GONE);
                mRecyclerAnomalieOt.setVisibility(View.VISIBLE);
            }
            else
            {
                mTextViewAnomalieOtName.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));

                mTextViewAnomalieOtName.setVisibility(View.VISIBLE);
                mRecyclerAnomalieOt.setVisibility(View.GONE);
            }
        }
    }
}
