/*
 * Screen for testing and saving the weighing setup. The user picks a weighing model in a spinner,
 * which shows the ticket fields that model offers and the weight and raw ticket text received from
 * KelinaManager. onActivityCreated wires the listeners, selects the configured model, turns on
 * test mode, registers this fragment as a KelinaManager parent and starts the weighing task.
 * Weights arrive as EventBus events while the fragment is between onStart and onStop, and raw
 * ticket text arrives through newTramePeseeInfoBrutAvailable. mbSaveNewConf decides whether a back
 * press first asks to save. Saving writes the config, mails a notice and leaves through the
 * activity's back press, and onDestroyView unregisters the parent.
 */
package fr.garrivex.pilotings.fragment.option.diagnostique;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import fr.garrivex.android.com.mail.SendMailThread;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.PeseeManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.PeseeTypeArrayAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiagnostiquePeseeFragment extends FragmentAdapter implements KelinaManager.KelinaManagerCallBack {

    private Logger LOG = LoggerFactory.getLogger(DiagnostiquePeseeFragment.class);
    private Activity mAct;
    private TextView mTextViewPeseeConfigTitre;
    private TextView mTextViewPeseeTypeTitre;
    private TextView mTextViewPeseeTicketDecoder;
    private TextView mTextViewPeseeTicketAvailable;
    private TextView mTextViewPeseeTestReceptionTitle;
    private TextView mTextViewPeseePoidsRecuTitle;
    private TextView mTextViewPeseePoidsRecu;
    private TextView mTextViewPeseeTicketRecuTitle;
    private TextView mTextViewPeseeTicketRecu;

    private Spinner mSpinnerTypePesee;

    private LinearLayout mlinearLayoutPeseeDetailPesee;

    private Button mButtonStartTest;
    private ImageButton mButtonSendTicketRecu;
    private ImageButton mImageButtonSeeTickeAvaillable;
    private ImageButton mImageButtonHelp;
    private ImageButton mImageButtonPeseeClearReceipt;

    private Button mButtonPeseeRetour;
    private Button mButtonPeseeValider;
    /**
     * Raw ticket text built up from the received frames. It is reset to "" by the clear button and
     * on every model change, so it only holds frames received since then.
     */
    private String mTicketRecu = "";



    /**
     * Records whether the last toggle tap showed the ticket detail panel. It starts false, so the
     * first tap shows the panel.
     */
    boolean mPanelInfoTicketOpen = false;
    /**
     * While true, a back press asks whether to save before leaving. It is set false by the Retour
     * button, by a successful save, by "Non" in the back prompt and also by "Non" in the
     * send-ticket prompt.
     */
    Boolean mbSaveNewConf = true;

    // View createView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the view.
        View content = inflater.inflate(R.layout.fragment_diagnostique_pesee, container, false);

        // recuperation des elements graphiques.
        mTextViewPeseeConfigTitre = content.findViewById(R.id.textViewPeseeConfigTitle);
        mTextViewPeseeTypeTitre = content.findViewById(R.id.textViewPeseeTypeTitle);
        mTextViewPeseeTicketDecoder = content.findViewById(R.id.textViewPeseeTicketTitle);
        mTextViewPeseeTicketAvailable = content.findViewById(R.id.textViewPeseeTicketAvailable);
        mTextViewPeseeTestReceptionTitle = content.findViewById(R.id.textViewPeseeTestReceptionTitle);
        mTextViewPeseeTicketRecuTitle = content.findViewById(R.id.textViewPeseeTicketRecuTitle);
        mTextViewPeseeTicketRecu = content.findViewById(R.id.textViewPeseeTicketRecu);
        mTextViewPeseePoidsRecuTitle = content.findViewById(R.id.textViewPeseePoidsRecuTitle);
        mTextViewPeseePoidsRecu = content.findViewById(R.id.textViewPeseePoidsRecu);

        mSpinnerTypePesee = content.findViewById(R.id.spinnerPeseeConfigModel);
        mButtonStartTest =  content.findViewById(R.id.buttonPeseeStartTest);
        mButtonSendTicketRecu = content.findViewById(R.id.imageButtonPeseeSendTicketReceipt);
        mImageButtonSeeTickeAvaillable = content.findViewById(R.id.imageButtonPeseeSeeTickeAvaillable);
        mlinearLayoutPeseeDetailPesee = content.findViewById(R.id.linearLayoutPeseeDetailTicket);
        mImageButtonHelp = content.findViewById(R.id.imageButtonPeseeHelp);
        mImageButtonPeseeClearReceipt = content.findViewById(R.id.imageButtonPeseeClearReceipt);

        mButtonPeseeRetour =  content.findViewById(R.id.buttonPeseeRetour);
        mButtonPeseeValider = content.findViewById(R.id.buttonPeseeValider);

        return content;
    }


    // callback called when the create view is configured and can be used (findviewbyid peut être utilisé).
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // recuperation de l'activite.
        mAct = getActivity();

        // Configuration du header :
        mTextViewPeseeConfigTitre.setText(TextManager.getInstance().convert("Configuration systeme pesée"));
        mTextViewPeseeTypeTitre.setText(TextManager.getInstance().convert("Modèle de pesée :"));
        mTextViewPeseeTicketDecoder.setText(TextManager.getInstance().convert("Information du ticket :"));
        // Uses the configured model before the spinner has a selection. The selection listener
        // later overwrites this text with the chosen model's fields.
        mTextViewPeseeTicketAvailable.setText(PeseeManager.getAvailableTicketOfPesee(DeviceConfigHelper.getInstance().getPeseeType()));

        mButtonStartTest.setText(TextManager.getInstance().convert("lancer mode test"));
        mButtonStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns test mode on again. It is only turned off when onBackPressed takes its
                // leaving branch.
                KelinaManager.getInstance().setmModeTestPesee(true);
            }
        });
        mButtonSendTicketRecu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the displayed ticket text rather than mTicketRecu. Both are cleared
                // together, so they are empty at the same times.
                if(!mTextViewPeseeTicketRecu.getText().toString().isEmpty()){
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Voulez-vous envoyer le ticket de cette pesée (à Acmetel) ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendTicketPesee();
                        }
                    }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining to send also clears the save flag, so the next back press
                            // leaves without asking to save.
                            mbSaveNewConf = false;
                        }
                    }, false);
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Aucune information recu. Envoi du ticket non disponible."), true);
                }

            }
        });
        mImageButtonSeeTickeAvaillable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the detail panel between VISIBLE and GONE, keeping mPanelInfoTicketOpen
                // in step so the next tap does the opposite.
                if(!mPanelInfoTicketOpen) {
                    mlinearLayoutPeseeDetailPesee.setVisibility(View.VISIBLE);
                    mPanelInfoTicketOpen = true;
                } else {
                    mlinearLayoutPeseeDetailPesee.setVisibility(View.GONE);
                    mPanelInfoTicketOpen = false;
                }
            }
        });

        mImageButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks PeseeManager for help text keyed by the selected model's display string.
                String helpAffiche = PeseeManager.getPeseeHelp(mSpinnerTypePesee.getAdapter().getItem(mSpinnerTypePesee.getSelectedItemPosition()).toString());
                PilotingUtils.showPopUp(mAct, helpAffiche, true);
            }
        });

        mImageButtonPeseeClearReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the display and the buffer together, so the frames that follow start a
                // new ticket.
                mTextViewPeseeTicketRecu.setText("");
                mTextViewPeseePoidsRecu.setText("----");
                mTicketRecu = "";
            }
        });
        mTextViewPeseeTestReceptionTitle.setText(TextManager.getInstance().convert("Test de réception"));
        mTextViewPeseeTicketRecuTitle.setText(TextManager.getInstance().convert("Ticket recu : "));
        mTextViewPeseeTicketRecu.setText("");
        mTextViewPeseePoidsRecuTitle.setText(TextManager.getInstance().convert("Poids :"));
        mTextViewPeseePoidsRecu.setText("----");


        PeseeTypeArrayAdapter peseeTypeArrayAdapter = new PeseeTypeArrayAdapter(getActivity(), getContext(), PeseeManager.getListOfAvailablePesee());
        peseeTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerTypePesee.setAdapter(peseeTypeArrayAdapter);
        mSpinnerTypePesee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A model change pushes the type to KelinaManager and resets its weighing info.
                // The type is only persisted by saveConfigPesee. Earlier received data is cleared
                // because it belonged to the previous model. Any failure is only logged.
                try {
                    String peseeViteSelected = (String) mSpinnerTypePesee.getSelectedItem();
                    KelinaManager.getInstance().setTypePeseeConfig(peseeViteSelected);
                    KelinaManager.getInstance().resetInfoPesee();
                    mTextViewPeseeTicketAvailable.setText(PeseeManager.getAvailableTicketOfPesee(peseeViteSelected));
                    mTextViewPeseeTicketRecu.setText("");
                    mTextViewPeseePoidsRecu.setText("----");
                    mTicketRecu = "";
                } catch (Exception e){
                    LOG.error("error sel type pesee");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Selection du type de pesee configure, s'il est dans la liste.
        for(int cptItem = 0; cptItem < mSpinnerTypePesee.getAdapter().getCount(); cptItem++){
            // Compares without case, so a configured "abc" selects an item "ABC". The first match
            // wins. If nothing matches, the spinner keeps its default position. The chosen
            // position goes through the listener above and so reaches KelinaManager.
            if(((String) mSpinnerTypePesee.getAdapter().getItem(cptItem)).toLowerCase().equals(DeviceConfigHelper.getInstance().getPeseeType().toLowerCase())){
                mSpinnerTypePesee.setSelection(cptItem);
                break;
            }
        }

        final Button buttonPeseeValider = mButtonPeseeValider;
        buttonPeseeValider.setText(TextManager.getInstance().convert("Enregistrer"));
        buttonPeseeValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before saving. "Non" does nothing and leaves the screen and the flag
                // unchanged.
                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Voulez-vous enregistré la configuration de cette pesée ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConfigPesee();
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, false);
            }
        });
        final Button buttonPeseeRetour = mButtonPeseeRetour;
        buttonPeseeRetour.setText(TextManager.getInstance().convert("Retour"));
        buttonPeseeRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag first, so the back press reaches the branch of onBackPressed
                // that leaves without prompting.
                mbSaveNewConf = false;
                mAct.onBackPressed();
            }
        });

        // The order matters. Test mode comes first, then registering as a parent so that raw
        // frames reach newTramePeseeInfoBrutAvailable, and only then the task that produces them
        // is started.
        KelinaManager.getInstance().setmModeTestPesee(true);
        KelinaManager.getInstance().addOneParent(this);
        KelinaManager.getInstance().StartPeseeTask();
    }

    @Override
    public boolean onBackPressed() {
        // While the flag is set, the prompt is shown and the negated base result is returned. Both
        // answers then leave by calling the activity's back press with the flag cleared, so that
        // second call lands in the else branch.
        if(mbSaveNewConf) {
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Voulez-vous enregistré la configuration de cette pesée ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveConfigPesee();
                }
            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mbSaveNewConf = false;
                    mAct.onBackPressed();
                }
            }, false);
            return !super.onBackPressed();
        } else {
            // This is the only place test mode is turned off, just before the base back handling.
            KelinaManager.getInstance().setmModeTestPesee(false);
            return super.onBackPressed();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Check for ready
        try {
            // A custom animation is only built when entering with a resource id. It keeps
            // Global.animationInProgress true from its start to its end.
            if (enter && (nextAnim != 0)) {
                // Create the animation
                Animation currentAnimation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                // Listener to the animation
                currentAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Log
                        LOG.debug("Animation started.");

                        // Set flag
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Log
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Log
                        LOG.debug("Animation ended.");

                        // Reset flag
                        Global.animationInProgress = false;
                    }
                });

                // Return the animation
                return currentAnimation;
            }
            // Return the normal animation (default)
            return super.onCreateAnimation(transit, enter, nextAnim);
        } catch (Exception e) {
            // If loading fails, the base animation is tried, and null is returned if that fails
            // too.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e1) {
            }
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.NewTramePeseeReceivedEvent newTrameAvailable) {
        try {
            // MAIN thread mode lets the TextView be set here. Concatenating with "" turns the
            // received weight into text.
            mTextViewPeseePoidsRecu.setText("" + newTrameAvailable.getPoidsPeseeReceived());
        } catch (Exception e){
            LOG.error("DiagPesee NewTramePeseeReceivedEvent err: " + e.getMessage());
        }
    }


    @Override
    public void newTramePeseeInfoBrutAvailable(String mInfoPoidsHorodate) {
        // Frames are appended, not replaced, so the shown ticket grows until it is cleared or the
        // model changes.
        mTicketRecu += mInfoPoidsHorodate;
        mTextViewPeseeTicketRecu.setText(mTicketRecu);
        LOG.error("newTramePeseeInfoBrutAvailable config p " + mInfoPoidsHorodate);
    }

    /**
     * Stores the selected type, writes the config file, mails a notice with the config file
     * attached, and then leaves the screen. Any exception is logged and shown to the user in a
     * popup, and the screen stays open.
     */
    private void saveConfigPesee() {
        try {
            // Reads the model through the adapter at the selected position, the same way as the
            // help button.
            String peseeViteSelected = mSpinnerTypePesee.getAdapter().getItem(mSpinnerTypePesee.getSelectedItemPosition()).toString();
            DeviceConfigHelper.getInstance().setPeseeType(peseeViteSelected);
            DeviceConfigHelper.getInstance().savePeseeOnConfigPeseeFile();

            String[] email = new String[1];
            email[0] = "device-logs@mail.example";
            String imei = Global.sImei;
            String subject = "Pesee config updated";
            String version = "CitiPAV V1.8.2 (0005) - code revision : 108020005";
            StringBuilder msg = new StringBuilder();
            msg.append("Pesee config updated from this device : ");
            msg.append(System.lineSeparator()).append("Imei = ").append(imei);
            msg.append(System.lineSeparator()).append("version = ").append(version);
            msg.append(System.lineSeparator()).append("PeseeType = ").append(peseeViteSelected);

            // The subject is prefixed with the environment name in brackets. The config file
            // written just above is attached.
            SendMailThread sendMailThread = new SendMailThread(mAct, email, "[" + UrlAndPathManager.getInstance().getEnvironmentName() + "] GeoMobile - " + subject, msg.toString(), DeviceConfigHelper.getInstance().getConfigFilePath());
            sendMailThread.start();
            // Clearing the flag before the back press makes onBackPressed leave directly instead
            // of prompting again.
            mbSaveNewConf = false;
            mAct.onBackPressed();
        } catch (Exception e){
            LOG.error("DiagPesee saveConfigPesee err: " + e.getMessage());
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de l'enregistrement de la configuration de la pesée."), true);
        }
    }

    /**
     * Mails the selected model and the displayed ticket text, with the config file attached.
     * Unlike saving, it changes neither the flag nor the screen.
     */
    private void sendTicketPesee() {
        try {
            String peseeViteSelected = mSpinnerTypePesee.getAdapter().getItem(mSpinnerTypePesee.getSelectedItemPosition()).toString();

            String[] email = new String[1];
            email[0] = "device-logs@mail.example";
            String imei = Global.sImei;
            String subject = "Pesee New Ticket";
            String version = "CitiPAV V1.8.2 (0005) - code revision : 108020005";
            StringBuilder msg = new StringBuilder();
            msg.append("Pesee New Ticket from this device :");
            msg.append(System.lineSeparator()).append("Imei = ").append(imei);
            msg.append(System.lineSeparator()).append("version = ").append(version);
            msg.append(System.lineSeparator()).append("PeseeType = ").append(peseeViteSelected);
            msg.append(System.lineSeparator()).append("Ticket = ").append(mTextViewPeseeTicketRecu.getText().toString());

            SendMailThread sendMailThread = new SendMailThread(mAct, email, "[" + UrlAndPathManager.getInstance().getEnvironmentName() + "] GeoMobile - " + subject, msg.toString(), DeviceConfigHelper.getInstance().getConfigFilePath());
            sendMailThread.start();
        } catch (Exception e){
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for the weight events in onStart and unregisters in onStop, so weights only
        // update while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Removes this parent before the base teardown, so KelinaManager stops calling back into
        // views that are being destroyed.
        KelinaManager.getInstance().removeOneParent(this);
        super.onDestroyView();
    }


    /**
     * Frame and connection notifications are not used by this screen. Only
     * newTramePeseeInfoBrutAvailable acts.
     */
    @Override
    public void newTrameInfoAvailable() {

    }

    @Override
    public void connectionLost() {

    }

    @Override
    public void connectionOK() {

    }
}
