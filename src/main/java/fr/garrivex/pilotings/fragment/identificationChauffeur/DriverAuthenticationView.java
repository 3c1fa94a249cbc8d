/*
 * Driver login screen for a round workflow: it takes an ID, typed or scanned as a barcode, and a
 * password, sends a digest of them to a server, and on success stores the identification and opens
 * round selection. The screen only works when a client configuration exists and requires
 * identification. Without that requirement initializeView jumps straight to round selection, and
 * onResume backs out with a popup when no client is configured. Validation leads to
 * encodeDataToSend, then to prepareAuthenticationAndSendIt on a background thread, then to
 * checkServerResponse on the UI thread. Barcode events reach it through EventBus, registered in
 * onResume and unregistered in onStop.
 */
package fr.garrivex.pilotings.fragment.identificationChauffeur;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOError;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriClientManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriIdentificationManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_peripherique.BarCodeReader;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.PlaySoundOrVibrate;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;

import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverAuthenticationView extends FragmentAdapter {
    private static Logger LOG = LoggerFactory.getLogger(DriverAuthenticationView.class);

    /**
     * Assigned in initializeView, which runs during onCreateView, so it is set before
     * onActivityCreated and all listeners use it.
     */
    private MainActivity mainActivity;
    /**
     * These stay null when initializeView returns early, which is why onActivityCreated repeats
     * the same two guards before touching them.
     */
    private EditText editTextIdInput, editTextPswInput;
    private Button buttonValidate;

    public DriverAuthenticationView() {
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(
                R.layout.dialog_driver_authentication, paramViewGroup, false);
        initializeView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        if(DasriClientManager.getInstance().getDasriClient() == null) {
            return;
        } else if(!DasriClientManager.getInstance().getDasriClient().getIdentificationRequired()) {
            return;
        }

        mainActivity.setLogoAndTitleBarState(TextManager.getInstance().convert("Identification"), false);
        // Marks the round workflow as being in its authentication step while this screen is up.
        DasriRoundManager.getInstance().setCurrentRoundState(DasriRoundManager.RoundState.authentication);

        buttonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonValidatePressed();
            }
        });

        /**
         * Hide the keyboard
         */
        editTextIdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            // The keyboard is hidden only when focus leaves both fields, so moving between ID and
            // password keeps it open.
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if(!editTextPswInput.hasFocus()) {
                        DisplayInformation.hideKeyboard(mainActivity, v);
                    }
                }
            }
        });

        editTextIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A line break, as a scanner or the Enter key may add, moves focus to the password
                // field. setText fires this watcher again, but the stripped text has no line
                // break, so it stops there.
                if (s.toString().contains("\n")) {
                    editTextIdInput.setText(s.toString().replace("\n", ""));
                    editTextPswInput.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextPswInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if(!editTextIdInput.hasFocus()) {
                        DisplayInformation.hideKeyboard(mainActivity, v);
                    }
                }
            }
        });

        // With the round and its point cleared, round selection after login starts with neither
        // chosen.
        DasriRoundManager.getInstance().setCurrentRoundPOI(null);
        DasriRoundManager.getInstance().setCurrentRound(null);
    }

    private void initializeView(View paramView) {
        mainActivity = (MainActivity) getActivity();
        if(DasriClientManager.getInstance().getDasriClient() == null) {
            return;
        } else if(!DasriClientManager.getInstance().getDasriClient().getIdentificationRequired()) {
            // When identification is not required, this screen passes straight on to round
            // selection without building its views.
            mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.roundSelection));
            return;
        }

        TextView textTitle = (TextView) paramView.findViewById(R.id.textView_authentication_title);
        TextView textIdInput = (TextView) paramView.findViewById(R.id.textView_id_required_title);
        TextView textPswInput = (TextView) paramView.findViewById(R.id.textView_password_required_title);

        editTextIdInput = (EditText) paramView.findViewById(R.id.editText_id_input);
        editTextPswInput = (EditText) paramView.findViewById(R.id.editText_password_input);
        buttonValidate = (Button) paramView.findViewById(R.id.button_validate);
        // setTextSize takes scaled pixels and setWidth takes pixels.
        buttonValidate.setTextSize(18);
        buttonValidate.setWidth(260);

        textTitle.setText(TextManager.getInstance().convert("Identification"));

        textIdInput.setText(TextManager.getInstance().convert("Saisissez ou scannez votre ID:"));

        textPswInput.setText(TextManager.getInstance().convert("Saisissez votre mot de passe:"));

        editTextIdInput.setHint(TextManager.getInstance().convert("Id Badge"));
        editTextPswInput.setHint(TextManager.getInstance().convert("Mot de passe"));

        // Demo mode prefills both fields, and checkServerResponse accepts any reply in that mode.
        if(Global.isDemo) {
            editTextIdInput.setText("DEMO");
            editTextPswInput.setText("1234");
        }
    }

    private void buttonValidatePressed() {
        String idInput = editTextIdInput.getText().toString();
        String pswInput = editTextPswInput.getText().toString();

        // getText().toString() does not return null, so the empty checks decide. The ID is checked
        // before the password, so each press shows at most one toast.
        if(idInput == null || idInput.equals("")) {
            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_info_set_id));
        } else if(pswInput == null || pswInput.equals("")) {
            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_info_set_psw));
        } else {
            String paramsToBeSend = encodeDataToSend(idInput, pswInput);
            prepareAuthenticationAndSendIt(paramsToBeSend);
        }
    }

    private void prepareAuthenticationAndSendIt(String paramsToBeSend) {
        String baseUrl = UrlAndPathManager.getInstance().getUrlFor(DasriRoundManager.getInstance().getmUrlInterfaceToUse());
        // A base URL without a trailing slash gets one, so "api" and "api/" both become "api/"
        // before the request path is added.
        if(!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        baseUrl = baseUrl + DasriIdentificationManager.getRequestUrlPhp();

        String imei = Global.sImei;
        String idClient = Global.sClient.getClientID() + "";
        // Device and client identifiers go in the query string; the encoded credentials go in the
        // POST body.
        String urlString = baseUrl + "?imei=" + imei + "&idclient=" + idClient;

        LOG.error("URL identification chauffeur : " + urlString);

        // preparing data to be send as POST request
        final String finalUrlString = urlString;
        // Final copies captured by the background Runnable.
        final String finalParamsToBeSend = paramsToBeSend;
        final String finalImei = imei;

        // The request runs off the main thread; checkServerResponse and its toasts and fragment
        // change are posted back to the main thread.
        Thread threadPostFlow = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare(); //For Preparing Message Pool for the child Thread
                    // A null result reaches checkServerResponse and is treated there as no
                    // connection.
                    final String serverResponse = TransfertHTTP.excutePost(finalUrlString, finalParamsToBeSend, finalImei);
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkServerResponse(serverResponse);
                        }
                    });
                } catch (Exception e) {
                    // Any exception in the request ends as a generic toast posted to the UI
                    // thread.
                    String errorLayout = "Error during sending authentication...";
                    DisplayInformation.displayDebugLog(errorLayout + e);
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInformation.showShortToast(mainActivity, "Error");
                        }
                    });
                }
            }
        });
        threadPostFlow.start();
    }

    private void checkServerResponse(String serverResponse) {
        // The order of checks matters: demo mode succeeds on any reply, even null. After that come
        // no reply, the "-1" protocol failure, a server error text, and a success payload
        // containing "DasriIdents". Any other reply is only logged, and the driver stays on this
        // screen.
        if (Global.isDemo) {
            prepareClientFlowAfterAuthenticationOk(serverResponse);
            mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.roundSelection));
        } else if(serverResponse == null) {
            String errorLayout = "No internet connection";
            DisplayInformation.displayDebugLog(errorLayout);
            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_error_no_internet));
        } else if(serverResponse.equals("-1")) {
            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_info_authentication_ko));
            DisplayInformation.displayDebugLog("Echec idenfication, erreur de protocol");
        } else if(serverResponse.contains("Error code")) {
            PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
            // The parser may return null, which falls back to a generic error toast.
            fr.garrivex.libdroid_geotransdial.object.Error error = new DAOError().parseServerResponse(serverResponse);

            if(error != null) {
                DisplayInformation.showShortToast(mainActivity, "" + error.getMessage());
                DisplayInformation.displayDebugLog("Error " + error.getCode() + " " + error.getMessage());
            } else {
                DisplayInformation.displayDebugLog("Connection Error and issue when retrieving error from flow");
                DisplayInformation.showShortToast(mainActivity, "Error");
            }
        } else if (serverResponse.contains("DasriIdents")) {
            prepareClientFlowAfterAuthenticationOk(serverResponse);
            mainActivity.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.roundSelection));
        } else {
            DisplayInformation.displayDebugLog("Authentication - server response Other case, do nothing yet");
        }
    }

    private void prepareClientFlowAfterAuthenticationOk(String serverResponse) {
        UrlAndPathManager urlAndPathManager = UrlAndPathManager.getInstance();
        // UrlAndPathManager is configured first because its folder path is then handed to the
        // identification manager.
        urlAndPathManager.configureManager("");

        if(Global.isDemo) {
            DasriIdentificationManager.getInstance().setIsDemo(true);
            DisplayInformation.showShortToast(mainActivity, "D\u00e9mo - " + getResources().getString(R.string.msg_info_authentication_ok));
        } else {
            DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_info_authentication_ok));
        }

        DasriIdentificationManager.getInstance().configureManager(urlAndPathManager.getPathToFolder());
        // need to configure to be able to save data into the file
        DasriIdentificationManager.getInstance().getDasriIdentificationFromResponse(serverResponse);

        DisplayInformation.displayDebugLog("Driver Id:" + DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId());
    }

    private String encodeDataToSend(String idInput, String pswInput) {
        // The digest input is a fixed literal prefix, then the ID, then the password, with no
        // separator between them.
        String strToEncrypt = "examplesalt" + idInput + pswInput;
        String pswEncrypted = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] raw = digest.digest(strToEncrypt.getBytes());
            pswEncrypted = byteArrayToHexString(raw);

            // The body becomes "id:" followed by 64 hex digits, so an ID of "AB" gives 67 bytes
            // before Base64.
            pswEncrypted = idInput + ":" + pswEncrypted;

            byte[] strToBase64 = pswEncrypted.getBytes();
            // Flag 0 is Base64.DEFAULT, which wraps lines at 76 characters and ends with a
            // newline; the 67-byte example encodes to 92 characters and so spans two lines.
            pswEncrypted = Base64.encodeToString(strToBase64, 0);
        }
        catch (Exception e) {
            LOG.error(getClass().getSimpleName() + " error SHA-256 + encryption");
            // On failure an empty string is returned, and buttonValidatePressed passes it on
            // unchanged.
            return "";
        }

        return pswEncrypted;
    }

    private String byteArrayToHexString(byte[] b)
    {
        // Each byte becomes two lowercase hex digits, high nibble first. For 0xA5 (-91), b >> 4 is
        // -6, and masking with 0xf gives "a"; the low nibble gives "5", so the pair is "a5". The
        // output is twice the input length, 64 characters for SHA-256.
        int len = b.length;
        String data = new String();

        for (int i = 0; i < len; i++)
        {
            data += Integer.toHexString((b[i] >> 4) & 0xf);
            data += Integer.toHexString(b[i] & 0xf);
        }
        return data;
    }

    private void manageScan(String message) {
        // Every occurrence of the prefix followed by "C" is removed, and the rest of the scan
        // becomes the ID.
        if (message.contains(DasriManagement.DASRI_BAR_CODE_PREFIX + "C")) {
            message = message.replace(DasriManagement.DASRI_BAR_CODE_PREFIX + "C", "");
        }
        editTextIdInput.setText("" + message);
        PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
    }

    /**
     * Delivered on the main thread, so manageScan can update the ID field directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarCodeReader.BarCodeReaded event) {
        manageScan(event.getBarCode());
    }
    
    @Override
    public Class<?> whoIsPrevious() {
        // Every branch returns ModuleFragment. Outside the DASRI app it also resets
        // Global.returnToModuleFragment when that flag is set.
        if(Global.isDasriApp()) {
            if(Global.isDasriApp()) return ModuleFragment.class;
        } else {
            if (Global.returnToModuleFragment) {
                Global.returnToModuleFragment = false;
                return ModuleFragment.class;
            }
        }
        return ModuleFragment.class;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a client configuration the popup's OK goes back, and the early return leaves
        // EventBus unregistered, so scans are ignored.
        if(DasriClientManager.getInstance().getDasriClient() == null) {
            TextManager textManager = TextManager.getInstance();
            PilotingUtils.showPopUp(
                    getActivity(),
                    textManager.convert("Configurations incorrectes"),
                    textManager.convert("OK"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().onBackPressed();
                        }
                    },
                    false );
            return;
        }

        // onResume can run again after onPause without an onStop in between, while still
        // registered; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                String errorLayout = " Error subscribing barcode event";
                DisplayInformation.displayDebugLog(getClass().getSimpleName() + errorLayout);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Same as the list screen: Global.animationInProgress is true while an entering animation
        // runs. A failure falls back to the default animation, and if that also throws, null is
        // returned.
        try {
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }
                });

                return anim;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press.
        return false;
    }
}
