package fr.garrivex.pilotings.fragment.identificationChauffeur;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_peripherique.Manager.NFCManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import java.util.ArrayList;

/**
 * Dialog asking the driver to identify by badge number, staff number or NFC card, then storing and
 * sending the matching crew member. The mode comes from the POP_UP_IDENT_COND_* constant passed to
 * newInstance.
 */
public class PopUpFragmentIdentificationChauffeur extends DialogFragment implements NFCManager.NFCTagReaderCallback {

    // LOG
    private static Logger LOG = LoggerFactory.getLogger(PopUpFragmentIdentificationChauffeur.class);
    
    public static final String TAG = "ident_chauffeur_popup";

    private static final String KEY_POPUP_TYPE = "key_popup_type";

    /**
     * Mode values stored under KEY_POPUP_TYPE. A Bundle with no value for that key yields 0, which
     * is the badge mode.
     */
    public static final int POP_UP_IDENT_COND_BADGE = 0;
    public static final int POP_UP_IDENT_COND_MATRICULE = 1;
    public static final int POP_UP_IDENT_COND_LISTE = 2;
    public static final int POP_UP_IDENT_COND_NFC = 3;
    
    private MainActivity mAct;

    TextView mTextViewTitleAddOt = null;

    View promptsView = null;

    private TextView mTextViewIdentificationChauffeurTitre, mTextViewIdentificationCTypeTitre, identStatusTextView;

    private TextInputLayout mTextInputLayoutIdentificationChauffeur;

    private EditText mEditTextIdentificationChauffeur;

    private Button mButtonCancelIdentCond, mButtonValidIdentCond, helpButton;

    /**
     * Holds -1 until onCreateView reads the arguments. Since -1 matches no mode, the switch in
     * defineViewToShowByTypeOfPopUp does nothing for it.
     */
    private int typeOfPopUp = -1;

    Equipier eqFound = null;

    /**
     * Read by setCancelable in onCreateView and by the cancel button check in onActivityCreated.
     * setAutoriseCancel must therefore be called before the dialog is shown.
     */
    private boolean cancelButtonAutorise = false;

    private ImageView icon;


    /**
     * Permet de créer une instance de popup indentification chauffeur
     */
    public static PopUpFragmentIdentificationChauffeur newInstance(int popupType) {

        Bundle args = new Bundle();

        args.putInt(KEY_POPUP_TYPE, popupType);

        PopUpFragmentIdentificationChauffeur popUpFragmentIdentificationChauffeur = new PopUpFragmentIdentificationChauffeur();

        popUpFragmentIdentificationChauffeur.setArguments(args);

        return popUpFragmentIdentificationChauffeur;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // While cancelling is not allowed, back and outside touches cannot close the dialog. The
        // driver has to identify or ask for help.
        setCancelable(cancelButtonAutorise);

        // The argument always overrides any value given earlier through setTypeOfPopUp. Only
        // instances built with newInstance carry these arguments.
        typeOfPopUp = getArguments().getInt(KEY_POPUP_TYPE);

        promptsView = inflater.inflate(R.layout.dialog_identification_chauffeur, container, false);

        mTextViewIdentificationChauffeurTitre = (TextView) promptsView.findViewById(R.id.textViewIdentificationChauffeurTitre);

        mTextViewIdentificationCTypeTitre = (TextView) promptsView.findViewById(R.id.textViewIdentificationCTypeTitre);

        mTextInputLayoutIdentificationChauffeur = (TextInputLayout) promptsView.findViewById(R.id.textInputLayoutIdentificationChauffeur);

        mEditTextIdentificationChauffeur = (EditText) promptsView.findViewById(R.id.editTextIdentificationChauffeur);

        mButtonCancelIdentCond = (Button) promptsView.findViewById(R.id.buttonCancelIdentCond);

        mButtonValidIdentCond = (Button) promptsView.findViewById(R.id.buttonValidIdentCond);

        identStatusTextView = (TextView) promptsView.findViewById(R.id.ident_status_textview);

        icon = (ImageView) promptsView.findViewById(R.id.identification_icon);

        helpButton = (Button) promptsView.findViewById(R.id.buttonAide);

        // permet de définir quelle vue sera affichée selon le type de popup souhaité
        defineViewToShowByTypeOfPopUp();

        return promptsView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogTransparent);
    }

    @Override
    public void onPause() {
        super.onPause();
        
    	// Si la popUp nécessite le NFC, il faut en informer le manager pour qu'il arrete de scruter le NFC
        if (typeOfPopUp==PopUpFragmentIdentificationChauffeur.POP_UP_IDENT_COND_NFC) {
        	// Stops NFC dispatch to match the enable call in onResume, so the reader is not polled
        	// while the dialog is in the background.
        	mAct.disableForegroundNFCDispatch();
        }
    }

    @Override
    public void onDestroyView() {
        // Le lecteur ajouté à la création de la vue est retiré avec elle
        if (typeOfPopUp==PopUpFragmentIdentificationChauffeur.POP_UP_IDENT_COND_NFC) {
            NFCManager.getInstance().removeNFCReader(this);
        }
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();

        ConstraintLayout promptsLayout = (ConstraintLayout) promptsView.findViewById(R.id.constraint_layout);

        // repositionne le bouton d'aide selon les boutons affichés
        if (mButtonCancelIdentCond.getVisibility() == View.GONE && mButtonValidIdentCond.getVisibility() == View.GONE) {

            ConstraintSet cs = new ConstraintSet();
            cs.clone(promptsLayout);
            cs.clear(helpButton.getId(), ConstraintSet.START);
            cs.connect(helpButton.getId(), ConstraintSet.END, promptsLayout.getId(), ConstraintSet.END, 0);
            cs.applyTo(promptsLayout);

        } else if(mButtonCancelIdentCond.getVisibility() == View.VISIBLE && mButtonValidIdentCond.getVisibility() == View.VISIBLE) {
            ConstraintSet cs = new ConstraintSet();
            cs.clone(promptsLayout);
            cs.connect(mButtonCancelIdentCond.getId(), ConstraintSet.END,helpButton.getId(), ConstraintSet.START, 0);
            cs.applyTo(promptsLayout);
        }

        // Si la popUp nécessite le NFC, il faut en informer le manager pour qu'il scrute le NFC
        if (typeOfPopUp==PopUpFragmentIdentificationChauffeur.POP_UP_IDENT_COND_NFC) {
        	// A failure to enable NFC is only logged. The dialog keeps waiting for a card that
        	// cannot be read.
        	try {
        		mAct.enableForegroundNFCDispatch();
        	} catch (Exception e) {
        		LOG.error("Can't enable NFC : " + e.getMessage());
            }
        }

        // ouvre automatiquement le clavier andoid si saisie d'un champ texte
        if (mTextInputLayoutIdentificationChauffeur.getVisibility() == View.VISIBLE) {
            mEditTextIdentificationChauffeur.requestFocus();
            InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This toggles the keyboard rather than forcing it open.
            imm.toggleSoftInput(0, 0);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // onPause, onResume and the save and assistance steps all rely on mAct set here, after the
        // view has been created.
        mAct = (MainActivity) getActivity();

        try {

            mButtonValidIdentCond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // si l'identifiant est vide
                    if (mEditTextIdentificationChauffeur.getText().toString().trim().isEmpty()) {
                        // For any other mode, empty input shows no message.
                        if (typeOfPopUp == POP_UP_IDENT_COND_BADGE) {
                            showIdentificationFailed(R.string.saisir_badge);
                        }

                        if (typeOfPopUp == POP_UP_IDENT_COND_MATRICULE) {
                            showIdentificationFailed(R.string.saisir_matricule);
                        }

                    } else {
                        // test d'existence de l'identifiant dans la liste d'équipage
                        boolean identifiantExist = false;

                        if (typeOfPopUp == POP_UP_IDENT_COND_BADGE) {
                            identifiantExist = checkIsBadgeValid(mEditTextIdentificationChauffeur.getText().toString());
                        }

                        if (typeOfPopUp == POP_UP_IDENT_COND_MATRICULE) {
                            identifiantExist = checkIsMatriculeValid(mEditTextIdentificationChauffeur.getText().toString());
                        }

                        // si l'identiant est valide
                        if (identifiantExist) {
                            validateAuthentication();

                            // si l'identiant n'est pas valide
                        } else {
                            showIdentificationFailed(R.string.identifiant_invalide);
                        }
                    }
                }
            });


            mButtonCancelIdentCond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopUp();
                }
            });

            // permet d'afficher le bouton cancel si demandé
            if(cancelButtonAutorise) {
                // Only ever switches the cancel button on. Its hidden state comes from the layout.
                // This runs before onResume, so the help button repositioning sees the final
                // visibility.
                mButtonCancelIdentCond.setVisibility(View.VISIBLE);
            }


            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestAssistance();
                }
            });
        } catch (Exception e) {
            LOG.error("error in onActivityCreated :" + e.getMessage());
        }

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Permet d'activer l'animation de l'icone
     */
    private void startIconAnimation() {

        Animation animationBis = AnimationUtils.loadAnimation(getContext(), R.anim.fadeinout_bis);

        // -1 is Animation.INFINITE, so the icon keeps fading until stopIconAnimation clears it.
        animationBis.setRepeatCount(-1);

        icon.startAnimation(animationBis);
    }

    private void stopIconAnimation() {
        icon.clearAnimation();
    }


    /**
     * Permet de valider l'identification du chauffeur
     */
    private void validateAuthentication() {
        // Assumes eqFound was just set by a successful check method. It is dereferenced below for
        // the driver's name.
        stopIconAnimation();


        // Saves locally first so Global.condIdent is set even if sending fails. Both steps log
        // errors instead of throwing.
        saveIdentificationConducteur();
        // envoi l'info en base
        sendIdentificationChauffeurToServeur();

        identStatusTextView.setVisibility(View.VISIBLE);
        // For example, a first name "Jean" and a last name "Dupont" fill the string's placeholder
        // with "Jean Dupont".
        String string = String.format(getContext().getString(R.string.driver_identified), eqFound.getPrenom() + " " + eqFound.getNom());


        PilotingUtils.showPopUp(mAct, string, true);

        playSound("valid");

        // Closes last, so the confirmation popup and sound are already started on the activity.
        closePopUp();
    }

    @Override
    public void onTagRead(String s) {
        // si l'identifiant est valide
        if (checkIsTagIDValid(s)) {
            validateAuthentication();

            // si l'identifiant n'est pas valide
        } else {
            showIdentificationFailed(R.string.card_is_not_valid);
        }
    }

    /**
     * Takes a string resource id, not text.
     */
    private void showIdentificationFailed(int string) {
        identStatusTextView.setVisibility(View.VISIBLE);
        identStatusTextView.setText(string);
        playSound("error4");
    }

    private void playSound(String soundtoPlay) {
        // lecture du son
        ArrayList<String> listToSpeak = new ArrayList<>();
        listToSpeak.add(soundtoPlay);
        SpeechManager.getInstance().speakFile(listToSpeak);
    }

    /**
     * Permet de définir le type de popup souhaité
     */
    public void setTypeOfPopUp(int typeOfPopUp) {
        this.typeOfPopUp = typeOfPopUp;
    }

    /**
     * Permet d'autoriser l'usager à pouvoir faire disparaitre la popup via un bouton fermer.
     */
    public void setAutoriseCancel(boolean autoriseCancel) {
        cancelButtonAutorise = autoriseCancel;
    }

    /**
     * Permet de définir via le type de popup souhaité quelle vue sera affichée
     */
    private void defineViewToShowByTypeOfPopUp() {
        switch (typeOfPopUp) {
            case POP_UP_IDENT_COND_BADGE:
                definePopUpIdentCondBadgeToShow();
                break;
            case POP_UP_IDENT_COND_MATRICULE:
                definePopUpIdentCondMatriculeToShow();
                break;
            case POP_UP_IDENT_COND_LISTE:
                definePopUpIdentCondListeToShow();
                break;
            case POP_UP_IDENT_COND_NFC:
                definePopUpIdentCondNFCToShow();
                break;
        }
    }

    /**
     * Permet de mettre la popUp Identification chauffeur en mode lecture NFC
     */
    private void definePopUpIdentCondNFCToShow() {
        // Ouvre le lecteur NFC
    	NFCManager.getInstance().addNFCReader(this);

        // mise en place des informations dans la vue
        mTextViewIdentificationChauffeurTitre.setText(TextManager.getInstance().convert("Identification conducteur "));

        mTextViewIdentificationCTypeTitre.setText(TextManager.getInstance().convert("Veuillez présenter votre carte"));

        mTextInputLayoutIdentificationChauffeur.setVisibility(View.GONE);

        mButtonValidIdentCond.setVisibility(View.GONE);

        icon.setImageResource(R.drawable.ic_nfc);
        startIconAnimation();
    }

    /**
     * Permet de mettre la popUp Identification chauffeur en mode saisie numéro de badge
     */
    private void definePopUpIdentCondBadgeToShow() {
        // mise en place des informations dans la vue
        mTextViewIdentificationChauffeurTitre.setText(TextManager.getInstance().convert("Identification conducteur "));

        mTextViewIdentificationCTypeTitre.setText(TextManager.getInstance().convert("Saisir votre numéro de badge"));

        mEditTextIdentificationChauffeur.setHint(TextManager.getInstance().convert("Numéro de badge"));

        // Brings up a digits-only keyboard for badge numbers.
        mEditTextIdentificationChauffeur.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Permet de mettre la popUp Identification chauffeur en mode saisie numéro de matricule
     */
    private void definePopUpIdentCondMatriculeToShow() {
        // mise en place des informations dans la vue
        mTextViewIdentificationChauffeurTitre.setText(TextManager.getInstance().convert("Identification conducteur"));

        mTextViewIdentificationCTypeTitre.setText(TextManager.getInstance().convert("Saisir votre numéro de matricule"));

        mEditTextIdentificationChauffeur.setHint(TextManager.getInstance().convert("Numéro de matricule"));

        mEditTextIdentificationChauffeur.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    }

    /**
     * Permet de mettre la popUp Identification chauffeur en mode liste
     */
    private void definePopUpIdentCondListeToShow() {
        // aucune vue spécifique pour ce mode
    }

    private void closePopUp() {
    	// Si la popUp nécessite le NFC, il faut arreter l'écoute
        if (typeOfPopUp==PopUpFragmentIdentificationChauffeur.POP_UP_IDENT_COND_NFC) {
        	// Unregisters before dismissing, so no further tag reaches a closed dialog.
        	NFCManager.getInstance().removeNFCReader(this);
        }
        
        dismiss();
        
    }

    /**
     * @param badge à tester
     *
     * @return vrai si le badge correspond à une personne de la liste d'équipage
     */
    private boolean checkIsBadgeValid(String badge) {
        // Cleared first so a failed lookup never leaves an earlier match in eqFound.
        eqFound = null;

        eqFound = EquipageManager.getInstance().getEquipierOfBadge(badge);

        return eqFound != null;
    }

    /**
     * @return vrai si le matricule correspond à une personne de la liste d'équipage
     */
    private boolean checkIsMatriculeValid(String matricule) {
        eqFound = null;

        eqFound = EquipageManager.getInstance().getEquipierOfMatricule(matricule);

        return eqFound != null;
    }

    /**
     * @param tagId
     *
     * @return vrai si le tagId correspond à une personne de la liste d'équipage
     */
    private boolean checkIsTagIDValid(String tagId) {
        eqFound = null;

        // si le numero de puce n'est pas vide
        if (tagId != null && !tagId.isEmpty()) {
            eqFound = EquipageManager.getInstance().getEquipierOfNfcCode(tagId);
        }

        return eqFound != null;
    }

    /**
     * Permet d'envoyer au référentiel les infos d'identification du chauffeur
     */
    private void sendIdentificationChauffeurToServeur() {
        try {

            InterfaceCreator.getInstance().createInfoIdentificationChauffeur(eqFound, KelinaManager.getInstance());
        } catch (Exception e) {
            LOG.error("error in sendIdentificationChauffeurToServeur :" + e.getMessage());
        }

    }


    /**
     * Permet de sauvegarder dans les sharedPreferences
     * les informations du conducteur identifié
     */
    private void saveIdentificationConducteur() {

        try {
            // The global is set before writing preferences. An exception while saving still leaves
            // it set.
            Global.condIdent = eqFound;

            SharedPreferences sharedPref = mAct.getSharedPreferences("IDENTIFICATION_CONDUCTEUR", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPref.edit();

            Gson gson = new Gson();

            String json = gson.toJson(Global.condIdent);

            // The identified driver is stored as JSON under this key in the
            // "IDENTIFICATION_CONDUCTEUR" preferences.
            editor.putString("CONDUCTEUR_IDENT", json);

            // apply() writes to disk asynchronously and does not report failures.
            editor.apply();
        } catch (Exception e) {
            LOG.error("Error saveIdentificationConducteur : " + e.getMessage());
        }

    }

    /**
     * permet de demander de l'aide aux base
     */
    private void requestAssistance() {
        // Closes this dialog, and stops NFC listening in NFC mode, before the assistance popup
        // opens.
        closePopUp();

        mAct.showAssistancePopup();
    }
}
