/*
 * Shows an overlay whose content and buttons depend on an integer type set before display: a
 * message that closes itself after a countdown, the choices offered after leaving a circuit,
 * details of a Troncon with a guidance button, details of a Bav with collection choices, or a
 * layout fully described by a UniversalNavigationManager event. A host sets the type, texts, flags
 * and a PopUpCallBack through the setters before the fragment's views exist. onCreateView then
 * picks a layout by theme and app and binds the views, and onActivityCreated runs the
 * type-specific setup followed by setDataToView. Clicks either call back into the host, drive
 * ValidationCircuit, CircuitManager or InAppNavigationManager, or pass an action code to
 * UniversalNavigationManager. A CountDownTimer, shared by the message setup and onDestroy, closes
 * the message popup on its own.
 */
package fr.garrivex.pilotings.fragment.circuits;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.processbutton.iml.SubmitProcessButton;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.ValidationCircuit;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds its configuration in plain fields rather than in the arguments Bundle, except for the
 * selected Bav. This means setTypeOfPopUp and setForceIgnoreCitiPAVTheme must run before
 * onCreateView, and the other setters before onActivityCreated, or they have no effect on what is
 * shown.
 */
public class PopUpFragment extends FragmentAdapter {

    // constants
    public static final int POP_UP_SORTIE_CIRCUIT = 2;
    /**
     * Values accepted by setTypeOfPopUp. Each one selects a single setup method in
     * defineViewToShowByTypeOfPopUp.
     */
    public static final int POP_UP_MESSAGE_TRONCON = 1;
    public static final int POP_UP_INFORMATIONS_TRONCON = 3;
    public static final int POP_UP_INFORMATIONS_PAV = 4;
    public static final int POP_UP_INFORMATIONS_PARAMETRABLE = 5;
    /**
     * Argument key under which the host stores the selected Bav as a Serializable. Every
     * Bav-related button reads it from getArguments() at click time.
     */
    public static final String KEY_BAV_SELECTED = "bav_selected";
    /**
     * Color strings for setTitleBackgroundColors, parsed by Color.parseColor, so they must keep
     * the #RRGGBB form.
     */
    public static final String POP_UP_BACKGROUND_COLOR_TITLE_DONE = "#8bc34a";
    public static final String POP_UP_BACKGROUND_COLOR_TITLE_TODO = "#e91e63";
    private static Logger LOG = LoggerFactory.getLogger(PopUpFragment.class);

    // Interface for parent
    public interface PopUpCallBack {
        /**
         * Implemented by the host and set with setParent. Every method that takes a Bav receives
         * the one read from the KEY_BAV_SELECTED argument.
         */
        public void closePopUp();
        public void startNavigationToSelectedBAV(Bav selectedBav);
        public void startNavigationToTronconSelected();
        public void goToScreenCollecte(Bav selectedBav);
        public void goToScreenDeclarationRemplissage(Bav selectedBav);
        public void declareIgnoreCollecteBAV(Bav selectedBav);
        public void goToScreenModifyBAV(Bav selectedBav);
        public void goToScreenAnomalie(Bav selectedBav);
    }

    // Features
    private LinearLayout layoutBoutonsBas, layoutBoutonsHaut, layoutTitle;
    private Button buttonHautGauche, buttonHautDroit, buttonBasGauche, buttonBasDroit;
    private SubmitProcessButton buttonProgressBasGauche;
    /**
     * The four mTextViewInfo views exist only in the container-information case; they are bound
     * and filled only when the type is POP_UP_INFORMATIONS_PAV.
     */
    private TextView textViewMessage, textViewTitle, mTextViewInfoDateDerniereCollecte,
            mTextViewInfoContenantEtatCol, mTextViewInfoContenantMatiere,
            mTextViewInfoContenantTauxRemp;
    private ImageButton imageButtonEditPAV, imageButtonAnoContenant, mImageButtonClosePopUp;
    private String messageToShow;
    private Drawable mDrawableRessouce;
    private String mTauxRempToShow, mMatiereToShow, mEtatCollecteToShow;
    private int mDrawableResId;
    private MainActivity mAct;
    /**
     * Starts at -1, which matches no case in the switch, so the inflated layout is left as it is
     * until a type is set.
     */
    private int typeOfPopUp = -1;
    /**
     * Created only by demarrerProgressBoutonAvecTimer, so it stays null for every type except
     * POP_UP_MESSAGE_TRONCON.
     */
    private CountDownTimer countDownTimer;
    /**
     * Percentage from 0 to 100 pushed into the progress button on each timer tick.
     */
    private int progressButtonValue = 0;
    private String titleText;
    /**
     * Countdown length in milliseconds (15000), used both as the timer duration and as the divisor
     * in the progress formula.
     */
    private int timeBeforeHidePopUp = 15 * 1000;
    /**
     * When false, the collect button shows a message instead of opening the collection screen.
     */
    private boolean mCollecteAutorise = true;
    /**
     * Decides in the container setup whether the fill-rate-without-collection button is shown or
     * GONE.
     */
    private boolean mDeclareTauxSsColAutorise = true;
    private String mDateDerniereCollecte = null;
    /**
     * Lets the host skip the special themed layout even when that theme is configured. It is read
     * only in onCreateView.
     */
    private boolean forceIgnoreCitiPAVTheme = false;
    /**
     * Supplies titles, labels, icons and action codes for POP_UP_INFORMATIONS_PARAMETRABLE. If it
     * is null, that setup returns at once.
     */
    private UniversalNavigationManager.EventNewPopUpToShow eventPopUpToShow = null;
    /**
     * When false, the ignore button is made INVISIBLE rather than GONE, so the other top button
     * keeps its place in the row.
     */
    private boolean isButtonIgnoreCollecteVisible = true;
    /**
     * Receives every close and navigation request; several listeners call it without a null check,
     * so it must be set before the popup can be clicked.
     */
    private PopUpCallBack parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen in order: the theme whose ID matches ID_APP_THEME_ALRALIO (unless
        // forced off), then the DASRI app layout, then the default layout. All three must contain
        // the view IDs bound below.
        View rootView = null;
        // layout (theme 3 is the CitiPAV theme)
        if( DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO && !forceIgnoreCitiPAVTheme) {
            rootView = inflater.inflate(R.layout.fragment_pop_up_citipav, container, false);
        } else if (Global.isDasriApp()) {
            rootView = inflater.inflate(R.layout.fragment_pop_up_dasri, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_pop_up, container, false);
        }

        // binder
        layoutBoutonsBas = (LinearLayout) rootView.findViewById(R.id.layoutBoutonsBas);
        layoutBoutonsHaut = (LinearLayout) rootView.findViewById(R.id.layoutBoutonsHaut);
        layoutTitle = (LinearLayout) rootView.findViewById(R.id.layoutTitle);
        buttonHautGauche = (Button) rootView.findViewById(R.id.buttonHautGauche);
        buttonHautDroit = (Button) rootView.findViewById(R.id.buttonHautDroit);
        buttonBasGauche = (Button) rootView.findViewById(R.id.buttonBasGauche);
        buttonBasDroit = (Button) rootView.findViewById(R.id.buttonBasDroit);
        buttonProgressBasGauche = (SubmitProcessButton) rootView.findViewById(R.id.buttonProgressBasGauche);
        textViewMessage = (TextView) rootView.findViewById(R.id.textViewMessage);
        textViewTitle = (TextView) rootView.findViewById(R.id.textViewTitle);
        imageButtonEditPAV = (ImageButton) rootView.findViewById(R.id.imageButtonEditPAV);
        imageButtonAnoContenant = (ImageButton) rootView.findViewById(R.id.imageButtonAnoBAV);
        mImageButtonClosePopUp = (ImageButton) rootView.findViewById(R.id.imageButtonClosePopUp);
        // These views are looked up only for the container-information type, matching the only
        // branch of setDataToView that writes to them.
        if(typeOfPopUp == POP_UP_INFORMATIONS_PAV) {
            mTextViewInfoContenantTauxRemp = (TextView) rootView.findViewById(R.id.textViewInfoContenantTauxRemp);
            mTextViewInfoContenantMatiere = (TextView) rootView.findViewById(R.id.textViewInfoContenantMatiere);
            mTextViewInfoContenantEtatCol = (TextView) rootView.findViewById(R.id.textViewInfoContenantEtatCol);
            mTextViewInfoDateDerniereCollecte = (TextView) rootView.findViewById(R.id.textViewInfoDateDerniereCollecte);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mAct must be captured before the setup runs, because the circuit-exit listeners use it
        // to open GuidageVersTronconFragment.
        mAct = (MainActivity) getActivity();
        // The type setup runs before setDataToView, so a non-empty messageToShow overwrites any
        // message text the setup placed in textViewMessage, including the text from the navigation
        // event.
        defineViewToShowByTypeOfPopUp();
        setDataToView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so onFinish cannot click the close button after destruction. The
        // catch absorbs the NullPointerException thrown when no timer was ever created.
        try {
            countDownTimer.cancel();
        } catch (Exception e) {}
        super.onDestroy();
    }

    public void setMessageToShow(String messageToShow) {
        this.messageToShow = messageToShow;
    }
    public void setTypeOfPopUp(int typeOfPopUp) {
        this.typeOfPopUp = typeOfPopUp;
    }
    public void setParent(PopUpCallBack parent) {
        this.parent = parent;
    }
    public void setAutoriseCollecte(boolean autorise) {
        mCollecteAutorise = autorise;
    }

    /**
     * An unknown type, including the initial -1, matches no case, so no view is hidden and no
     * listener is attached.
     */
    private void defineViewToShowByTypeOfPopUp() {
        switch (typeOfPopUp) {
            case POP_UP_MESSAGE_TRONCON: definePopUpMessageTronconViewsToShow(); break;
            case POP_UP_SORTIE_CIRCUIT: definePopUpSortieCircuitViewsToShow(); break;
            case POP_UP_INFORMATIONS_TRONCON: definePopUpInformationsTronconViewsToShow(); break;
            case POP_UP_INFORMATIONS_PAV: definePopUpInformationsPavViewsToShow(); break;
            case POP_UP_INFORMATIONS_PARAMETRABLE: definePopUpParametrableToShow(); break;
        }
    }

    /**
     * Copies the stored strings into views once the views are bound. A null or empty string leaves
     * the text from the layout in place.
     */
    private void setDataToView() {
        if (messageToShow != null && !messageToShow.isEmpty()) {
            textViewMessage.setText(messageToShow);
        }
        // Only the themed layout carries the container details, so they are filled only when that
        // theme is configured and the type is the container one.
        if(typeOfPopUp == POP_UP_INFORMATIONS_PAV && DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
            if (mTauxRempToShow != null && !mTauxRempToShow.isEmpty()) {
                mTextViewInfoContenantTauxRemp.setText(mTauxRempToShow);
                // The relative compound-drawable method exists from API 17 (JELLY_BEAN_MR1). Below
                // that level the fill-rate text shows without its icon, which is placed above the
                // text (top slot).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mTextViewInfoContenantTauxRemp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, mDrawableResId, 0, 0);
                }
            }
            if (mMatiereToShow != null && !mMatiereToShow.isEmpty()) {
                mTextViewInfoContenantMatiere.setText(mMatiereToShow);
            }
            if (mEtatCollecteToShow != null && !mEtatCollecteToShow.isEmpty()) {
                mTextViewInfoContenantEtatCol.setText(mEtatCollecteToShow);
            }
            if(mDateDerniereCollecte != null && !mDateDerniereCollecte.isEmpty()) {
                // The stored value must match yyyy-MM-dd HH:mm:ss. It is shown as dd/MM/yyyy, and
                // on a parse failure the error is logged and the view's visibility is left
                // unchanged.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = df.parse(mDateDerniereCollecte);
                    mTextViewInfoDateDerniereCollecte.setText(LibUtils.getStringDate(date, "dd/MM/yyyy"));
                    mTextViewInfoDateDerniereCollecte.setVisibility(View.VISIBLE);
                } catch(Exception e) {
                    LOG.error("Error when decode dateDerniereCollecte : " + e.getMessage());
                }
            } else {
                mTextViewInfoDateDerniereCollecte.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Four actions after leaving the circuit. Each successful action closes the popup through the
     * host; inside the try blocks, an exception is logged and the popup stays open.
     */
    private void definePopUpSortieCircuitViewsToShow() {
        showTitle(false);
        showTextViewMessage(true);
        // Horizontal padding in pixels keeps the message off the popup edges; the same values are
        // used by the other setups.
        textViewMessage.setPadding(50, 0, 50, 0);
        buttonHautGauche.setText(TextManager.getInstance().convert("Guidage tronçon"));
        buttonHautDroit.setText(TextManager.getInstance().convert("Retour au décrochage"));
        buttonBasGauche.setText(TextManager.getInstance().convert("Détection automatique"));
        buttonBasDroit.setText(TextManager.getInstance().convert("Ignorer"));
        buttonHautGauche.setCompoundDrawablesWithIntrinsicBounds(R.drawable.guidage, 0, 0, 0);// left, top, right, bottom
        buttonHautDroit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.guidagerecente, 0, 0, 0);// left, top, right, bottom
        buttonBasGauche.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gps, 0, 0, 0);// left, top, right, bottom
        buttonBasDroit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.annuler, 0, 0, 0);// left, top, right, bottom

        buttonHautGauche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mAct.createNewFragment(GuidageVersTronconFragment.class, null);
                    parent.closePopUp();
                } catch (Exception e) {
                    LOG.error("error in guidage Troncon onClick POP_UP_SORTIE_CIRCUIT " + e.getMessage());
                }
            }
        });
        buttonHautDroit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ValidationCircuit validationCircuit = ValidationCircuit.getInstance();
                    // Uses the stored exit section number as an order index into the current
                    // circuit of the selected controller, then prepares navigation to that
                    // Troncon.
                    int lastTronconId = validationCircuit.getlastExitTronconId();
                    CircuitManager circuitManager = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
                    Troncon troncon = circuitManager.getActualCircuit().getTronconByOrder(lastTronconId);
                    InAppNavigationManager.getInstance().prepareNavigateToTroncon(troncon);
                    parent.closePopUp();
                } catch (Exception e) {
                    LOG.error("error in Retour Decrochage onClick POP_UP_SORTIE_CIRCUIT " + e.getMessage());
                }
            }
        });
        buttonBasGauche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ValidationCircuit validationCircuit = ValidationCircuit.getInstance();
                    // Restarts automatic circuit validation instead of guiding to a particular
                    // section.
                    validationCircuit.startValidationCircuit();
                    parent.closePopUp();
                } catch (Exception e) {
                    LOG.error("error in Detection auto onClick POP_UP_SORTIE_CIRCUIT " + e.getMessage());
                }
            }
        });
        buttonBasDroit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.closePopUp();
            }
        });
    }

    /**
     * Each of the four button slots is shown only when the event gives it a non-empty label. A row
     * is hidden only when both of its slots are empty. For example, with only the bottom-right
     * label set, the top row is GONE and the bottom row shows one button. Clicks forward the
     * event's action code and do not close the popup here.
     */
    private void definePopUpParametrableToShow() {
        if (eventPopUpToShow == null) {
            return;
        }
        // The countdown button is not used by event-driven popups; closing goes through the cross
        // icon instead.
        buttonProgressBasGauche.setVisibility(View.GONE);
        mImageButtonClosePopUp.setVisibility(View.VISIBLE);
        mImageButtonClosePopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.closePopUp();
            }
        });

        // Fill popUp
        if (eventPopUpToShow.getTitre() != null && !eventPopUpToShow.getTitre().isEmpty()) {
            showTitle(true);
            textViewTitle.setText(eventPopUpToShow.getTitre());
        } else {
            showTitle(false);
        }
        if (eventPopUpToShow.getTexte() != null && !eventPopUpToShow.getTexte().isEmpty()) {
            showTextViewMessage(true);
            textViewMessage.setText(eventPopUpToShow.getTexte());
            textViewMessage.setPadding(50, 0, 50, 0);
        } else {
            showTextViewMessage(false);
            // This call follows the GONE call, so the message ends up INVISIBLE and still takes up
            // its space in the layout.
            textViewMessage.setVisibility(View.INVISIBLE);
        }
        boolean isButtonsHautVisible = false;
        boolean isButtonsBasVisible = false;
        if (eventPopUpToShow.getBoutonHautGauche() != null && !eventPopUpToShow.getBoutonHautGauche().isEmpty()) {
            showButtonHautGauche(true);
            isButtonsHautVisible = true;
            buttonHautGauche.setText(eventPopUpToShow.getBoutonHautGauche());
            buttonHautGauche.setCompoundDrawablesWithIntrinsicBounds(eventPopUpToShow.getDrawableBoutonHautGauche(), 0, 0, 0);// left, top, right, bottom
            buttonHautGauche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event field is read when the click happens, so a later
                    // setEventPopUpToShow changes which action this button sends.
                    UniversalNavigationManager.getInstance().onPopUpButtonTouched(eventPopUpToShow.getActionBoutonHautGauche());
                }
            });
        } else {
            showButtonHautGauche(false);
        }
        if (eventPopUpToShow.getBoutonHautDroite() != null && !eventPopUpToShow.getBoutonHautDroite().isEmpty()) {
            showButtonHautDroit(true);
            isButtonsHautVisible = true;
            buttonHautDroit.setText(eventPopUpToShow.getBoutonHautDroite());
            buttonHautDroit.setCompoundDrawablesWithIntrinsicBounds(eventPopUpToShow.getDrawableBoutonHautDroite(), 0, 0, 0);// left, top, right, bottom
            buttonHautDroit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UniversalNavigationManager.getInstance().onPopUpButtonTouched(eventPopUpToShow.getActionBoutonHautDroite());
                }
            });
        } else {
            showButtonHautDroit(false);
        }
        if (eventPopUpToShow.getBoutonBasGauche() != null && !eventPopUpToShow.getBoutonBasGauche().isEmpty()) {
            showButtonBasGauche(true);
            isButtonsBasVisible = true;
            buttonBasGauche.setText(eventPopUpToShow.getBoutonBasGauche());
            buttonBasGauche.setCompoundDrawablesWithIntrinsicBounds(eventPopUpToShow.getDrawableBoutonBasGauche(), 0, 0, 0);// left, top, right, bottom
            buttonBasGauche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UniversalNavigationManager.getInstance().onPopUpButtonTouched(eventPopUpToShow.getActionBoutonBasGauche());
                }
            });
        } else {
            showButtonBasGauche(false);
        }
        if (eventPopUpToShow.getBoutonBasDroite() != null && !eventPopUpToShow.getBoutonBasDroite().isEmpty()) {
            showButtonBasDroit(true);
            isButtonsBasVisible = true;
            buttonBasDroit.setText(eventPopUpToShow.getBoutonBasDroite());
            buttonBasDroit.setCompoundDrawablesWithIntrinsicBounds(eventPopUpToShow.getDrawableBoutonBasDroite(), 0, 0, 0);// left, top, right, bottom
            buttonBasDroit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UniversalNavigationManager.getInstance().onPopUpButtonTouched(eventPopUpToShow.getActionBoutonBasDroite());
                }
            });
        } else {
            showButtonBasDroit(false);
        }
        // Hiding a whole row removes its height; hiding only its buttons would still leave the row
        // in the layout.
        if (!isButtonsHautVisible) {
            layoutBoutonsHaut.setVisibility(View.GONE);
        }
        if (!isButtonsBasVisible) {
            layoutBoutonsBas.setVisibility(View.GONE);
        }
    }

    /**
     * A title and message with a single centered close button that fills up over the countdown and
     * closes the popup when the time runs out.
     */
    private void definePopUpMessageTronconViewsToShow() {
        showTitle(true);
        showLayoutBoutonsHaut(false);
        showButtonBasDroit(false);
        showButtonBasGauche(false);
        showTextViewMessage(true);
        showButtonProgressBasGauche(true);

        // The bottom row is resized before the text is set, so the lone progress button sits
        // centered instead of taking the left slot.
        centrerBoutonProgressSeulBas();

        buttonProgressBasGauche.setText(TextManager.getInstance().convert("Fermer"));
        buttonProgressBasGauche.setCompoundDrawablesWithIntrinsicBounds(R.drawable.annuler, 0, 0, 0);// left, top, right, bottom
        textViewTitle.setText(titleText);
        demarrerProgressBoutonAvecTimer();
    }

    /**
     * Shows the top row only: the right button closes and the left one asks the host to guide to
     * the section the host has selected. Both listeners check for a null parent.
     */
    private void definePopUpInformationsTronconViewsToShow() {
        showTitle(true);
        showLayoutBoutonsHaut(true);
        showLayoutBoutonsBas(false);
        showTextViewMessage(true);
        showButtonProgressBasGauche(false);
        buttonHautDroit.setText(TextManager.getInstance().convert("Fermer"));
        buttonHautDroit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.annuler, 0, 0, 0);// left, top, right, bottom
        buttonHautGauche.setText(TextManager.getInstance().convert("Aller vers ce tronçon"));
        buttonHautGauche.setCompoundDrawablesWithIntrinsicBounds(R.drawable.guidage, 0, 0, 0);// left, top, right, bottom
        buttonHautDroit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( parent != null ) {
                    parent.closePopUp();
                }
            }
        });
        buttonHautGauche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( parent != null ) {
                    parent.startNavigationToTronconSelected();
                }
            }
        });
        textViewTitle.setText(titleText);
    }

    /**
     * The top row offers ignore and collect, and the bottom row offers fill rate without
     * collection (when mDeclareTauxSsColAutorise is true) and guidance. The icons open the edit
     * and anomaly screens, and the cross closes. Except for collect, each button passes the
     * KEY_BAV_SELECTED Bav to the host when the argument is present, and still closes the popup
     * when it is absent.
     */
    private void definePopUpInformationsPavViewsToShow() {
        showTitle(true);
        showTextViewMessage(true);
        showButtonHautGauche(true);
        showButtonHautDroit(true);
        if (mDeclareTauxSsColAutorise) {
            showButtonBasGauche(true);
        } else {
            showButtonBasGauche(false);
        }
        showButtonBasDroit(true);
        showButtonProgressBasGauche(false);
        imageButtonEditPAV.setVisibility(View.VISIBLE);
        mImageButtonClosePopUp.setVisibility(View.VISIBLE);
        if(!isButtonIgnoreCollecteVisible) {
            buttonHautGauche.setVisibility(View.INVISIBLE);
        }
        textViewMessage.setPadding(50, 0, 50, 0);

        buttonHautDroit.setText(TextManager.getInstance().convert("Collecter"));
        buttonHautDroit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_popup_choix_collecte, 0, 0, 0);// left, top, right, bottom
        buttonHautGauche.setText(TextManager.getInstance().convert("Ne pas collecter (ignorer)"));
        buttonHautGauche.setCompoundDrawablesWithIntrinsicBounds(R.drawable.annuler, 0, 0, 0);// left, top, right, bottom
        buttonBasGauche.setText(TextManager.getInstance().convert("Taux remplissage")+"\n"+TextManager.getInstance().convert("(sans collecte)"));
        buttonBasGauche.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_popup_choix_dec_taux, 0, 0, 0);// left, top, right, bottom
        buttonBasDroit.setText(TextManager.getInstance().convert("Guidage"));
        buttonBasDroit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_popup_choix_navi, 0, 0, 0);// left, top, right, bottom
        buttonHautDroit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When collection is not allowed, a message is shown and the popup stays open.
                if (mCollecteAutorise) {
                    if ( parent != null && (getArguments() != null && getArguments().containsKey(KEY_BAV_SELECTED)) ) {
                        Bav bav = (Bav) getArguments().getSerializable(KEY_BAV_SELECTED);
                        parent.goToScreenCollecte(bav);
                    }
                    parent.closePopUp();
                } else {
                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Ce pav a déjà été collecté."), false);
                }
            }
        });
        buttonHautGauche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( parent != null && (getArguments() != null && getArguments().containsKey(KEY_BAV_SELECTED)) ) {
                    Bav bav = (Bav) getArguments().getSerializable(KEY_BAV_SELECTED);
                    parent.declareIgnoreCollecteBAV(bav);
                }
                parent.closePopUp();
            }
        });
        buttonBasGauche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if ( parent != null && (getArguments() != null && getArguments().containsKey(KEY_BAV_SELECTED)) ) {
                        Bav bav = (Bav) getArguments().getSerializable(KEY_BAV_SELECTED);
                        parent.goToScreenDeclarationRemplissage(bav);
                    }
                    parent.closePopUp();
                } catch (Exception e) {
                    LOG.error("error in Detection auto onClick goToScreenDeclarationRemplissage " + e.getMessage());
                }
            }
        });
        buttonBasDroit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( parent != null && (getArguments() != null && getArguments().containsKey(KEY_BAV_SELECTED)) ) {
                    Bav bav = (Bav) getArguments().getSerializable(KEY_BAV_SELECTED);
                    parent.startNavigationToSelectedBAV(bav);
                }
                parent.closePopUp();
            }
        });
        textViewTitle.setText(titleText);
        // The edit and anomaly icons hand over the Bav without closing the popup, so the host
        // decides what happens to it.
        imageButtonEditPAV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( parent != null && (getArguments() != null && getArguments().containsKey(KEY_BAV_SELECTED)) ) {
                    Bav bav = (Bav) getArguments().getSerializable(KEY_BAV_SELECTED);
                    parent.goToScreenModifyBAV(bav);
                }
            }
        });
        imageButtonAnoContenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( parent != null && (getArguments() != null && getArguments().containsKey(KEY_BAV_SELECTED)) ) {
                    Bav bav = (Bav) getArguments().getSerializable(KEY_BAV_SELECTED);
                    parent.goToScreenAnomalie(bav);
                }
            }
        });
        mImageButtonClosePopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.closePopUp();
            }
        });
    }

    /**
     * Ticks every 100 ms. The progress is the elapsed share of timeBeforeHidePopUp: with 12000 ms
     * left, 12000*100/15000 = 80, so the progress is 20 and the label reads "Fermer (12)".
     * onFinish triggers the same close listener as a manual tap.
     */
    private void demarrerProgressBoutonAvecTimer() {
        buttonProgressBasGauche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.closePopUp();
            }
        });
        countDownTimer = new CountDownTimer(timeBeforeHidePopUp, 100) {
            public void onTick(long millisUntilFinished) {
                progressButtonValue = 100 - (int) (millisUntilFinished * 100 / timeBeforeHidePopUp);
                // The value is clamped so it never goes past the button's full scale of 100.
                if(progressButtonValue > 100) {
                    progressButtonValue = 100;
                }
                buttonProgressBasGauche.setProgress(progressButtonValue);
                buttonProgressBasGauche.setText(TextManager.getInstance().convert("Fermer") + " (" + (millisUntilFinished/1000) + ")");
            }

            public void onFinish() {
                buttonProgressBasGauche.callOnClick();
            }
        };
        countDownTimer.start();
    }

    /**
     * Requires layoutBoutonsBas to sit inside a LinearLayout, since its params are cast to
     * LinearLayout.LayoutParams. The width of 240 is in pixels.
     */
    private void centrerBoutonProgressSeulBas() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutBoutonsBas.getLayoutParams();
        params.weight = 1.0f;
        params.width = 240;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layoutBoutonsBas.setLayoutParams(params);
    }

    /**
     * Sets the row and both of its buttons together, so a row shown again after being hidden also
     * shows its buttons.
     */
    private void showLayoutBoutonsHaut(boolean afficher) {
        showButtonHautGauche(afficher);
        showButtonHautDroit(afficher);
        if (afficher) {
            layoutBoutonsHaut.setVisibility(View.VISIBLE);
        } else {
            layoutBoutonsHaut.setVisibility(View.GONE);
        }
    }

    /**
     * Also toggles the progress button, because it shares the bottom row with the two regular
     * buttons.
     */
    private void showLayoutBoutonsBas(boolean afficher) {
        showButtonProgressBasGauche(afficher);
        showButtonBasGauche(afficher);
        showButtonBasDroit(afficher);
        if (afficher) {
            layoutBoutonsBas.setVisibility(View.VISIBLE);
        } else {
            layoutBoutonsBas.setVisibility(View.GONE);
        }
    }

    /**
     * Shared helpers for the single views use GONE rather than INVISIBLE, so a hidden view frees
     * its space. The setups apply INVISIBLE directly where space must be kept.
     */
    private void showButtonHautGauche(boolean afficher) {
        if (afficher) {
            buttonHautGauche.setVisibility(View.VISIBLE);
        } else {
            buttonHautGauche.setVisibility(View.GONE);
        }
    }

    private void showButtonHautDroit(boolean afficher) {
        if (afficher) {
            buttonHautDroit.setVisibility(View.VISIBLE);
        } else {
            buttonHautDroit.setVisibility(View.GONE);
        }
    }

    private void showButtonBasGauche(boolean afficher) {
        if (afficher) {
            buttonBasGauche.setVisibility(View.VISIBLE);
        } else {
            buttonBasGauche.setVisibility(View.GONE);
        }
    }

    private void showButtonBasDroit(boolean afficher) {
        if (afficher) {
            buttonBasDroit.setVisibility(View.VISIBLE);
        } else {
            buttonBasDroit.setVisibility(View.GONE);
        }
    }

    private void showTextViewMessage(boolean afficher) {
        if (afficher) {
            textViewMessage.setVisibility(View.VISIBLE);
        } else {
            textViewMessage.setVisibility(View.GONE);
        }
    }

    private void showButtonProgressBasGauche(boolean afficher) {
        if (afficher) {
            buttonProgressBasGauche.setVisibility(View.VISIBLE);
        } else {
            buttonProgressBasGauche.setVisibility(View.GONE);
        }
    }

    private void showTitle(boolean afficher) {
        if (afficher) {
            layoutTitle.setVisibility(View.VISIBLE);
        } else {
            layoutTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Read by the message, section and container setups, so it must be set before
     * onActivityCreated.
     */
    public void setTitleText (String titleText) {
        this.titleText = titleText;
    }

    /**
     * layoutTitle is bound in onCreateView, so this can only be called after the view exists. The
     * color string must be in a form Color.parseColor accepts, such as the POP_UP_BACKGROUND_COLOR
     * constants.
     */
    public void setTitleBackgroundColors (String color) {
        layoutTitle.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * The action string is not read; any menu item simply closes the popup through the host.
     */
    public void doActionWhenItemMenuClicked(String actionTouched) {
        closePopUp();
    }

    private void closePopUp () {
        parent.closePopUp();
    }

    public boolean isDeclareTauxSsColAutorise() {
        return mDeclareTauxSsColAutorise;
    }

    public void setDeclareTauxSsColAutorise(boolean autorise) {
        mDeclareTauxSsColAutorise = autorise;
    }

    public void setTauxRemplissageToShow(String tauxRemp) {
        mTauxRempToShow = tauxRemp;
    }

    public void setMatiereLibelleToShow(String libelle) {
        mMatiereToShow = libelle;
    }

    /**
     * The resource ID is drawn above the fill-rate text; 0 means no icon is drawn.
     */
    public void setIconeMatiereToShow(int ressource) {
        mDrawableResId = ressource;
    }

    public void setEtatCollecteToShow(String libelle) {
        mEtatCollecteToShow = libelle;
    }

    public void setDateDerniereCollecte(String date) {
        mDateDerniereCollecte = date;
    }

    public void setForceIgnoreCitiPAVTheme (boolean forceIgnoreCitiPAVTheme) {
        this.forceIgnoreCitiPAVTheme = forceIgnoreCitiPAVTheme;
    }

    public void setEventPopUpToShow(UniversalNavigationManager.EventNewPopUpToShow eventPopUpToShow) {
        this.eventPopUpToShow = eventPopUpToShow;
    }

    /**
     * Only hides the ignore button; its listener stays attached.
     */
    public void setBoutonIgnorerEnabled(boolean boutonIgnorerEnabled) {
        isButtonIgnoreCollecteVisible = boutonIgnorerEnabled;
    }

}
