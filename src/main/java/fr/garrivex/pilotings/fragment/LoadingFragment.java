/*
 * Loading screen that shows a status message with a progress bar, an optional action button, the
 * device IMEI and an app version line. The message, type, action name and action are kept in
 * fields, so setMsg and setAction may be called before the view exists or after it is destroyed.
 * onViewCreated then replays them onto the freshly bound views. ButterKnife binds the views in
 * onCreateView and clears them in onDestroyView, and every update method checks for null views so
 * that it only stores state while no view is bound.
 */
package fr.garrivex.pilotings.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;

public class LoadingFragment extends FragmentAdapter {
    private static final String KEY_MSG = "msg";
    /**
     * Chosen by updateMsg: ERROR shows red text and hides the progress bar, INFO shows dark text
     * and shows the bar. The field type starts at 0, which is TYPE_INFO.
     */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_ERROR = 1;
    @BindView(R.id.txt_msg)
    TextView msgTextView;
    @BindView(R.id.txt_imei)
    TextView msgTextViewImei;
    @BindView(R.id.txt_versionApp)
    TextView msgTextViewVersionApp;
    @BindView(R.id.actionBtn)
    Button actionBtn;
    @BindView(R.id.progressBarView)
    ProgressBar progressBar;
    private String msg;
    private String actionName;
    private Runnable action;
    private int type;
    private Unbinder unbinder;

    public static LoadingFragment newInstance(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MSG, msg);
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments, the message shown is only what setMsg stored, or null.
     */
    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_loading, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument message is only a fallback when setMsg has not already set one. It passes
        // through TextManager.convert, while text given to setMsg is shown as is.
        if (msg == null && getArguments() != null && getArguments().containsKey(KEY_MSG)) {
            msg = TextManager.getInstance().convert(getArguments().getString(KEY_MSG));
        }
        updateMsg();
        // Re-applies the stored action so that the new button gets its listener and visibility.
        setAction(actionName, action);
        updateInfoIMEI();
        updateVersionApp();
    }

    public void setMsg(String msg, int type) {
        this.msg = msg;
        this.type = type;
        updateMsg();
    }

    private void updateMsg() {
        // No bound view: the new message and type stay stored until onViewCreated calls this
        // again.
        if (msgTextView == null)
            return;

        msgTextView.setText(msg);
        // Any other type value sets the text but leaves the colour and the progress bar as they
        // were.
        switch (type) {
            case TYPE_ERROR:
                msgTextView.setTextColor(getResources().getColor(R.color.red_flat));
                progressBar.setVisibility(View.GONE);
                break;
            case TYPE_INFO:
                msgTextView.setTextColor(Color.parseColor("#3B424A"));
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setAction(String name, Runnable action) {
        this.actionName = name;
        this.action = action;
        if (actionBtn == null)
            return;
        // The button only shows when both the name and the Runnable are non-null. Otherwise it is
        // hidden and its listener is removed.
        if (action == null || actionName == null) {
            actionBtn.setVisibility(View.GONE);
            actionBtn.setText("");
            actionBtn.setOnClickListener(null);
        } else {
            actionBtn.setText(actionName);
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the Runnable that was passed to this call of setAction.
                    action.run();
                }
            });
            actionBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void updateVersionApp() {
        // Only the label goes through TextManager; the version suffix is appended unchanged.
        String textVersionName = TextManager.getInstance().convert("Version de l'application");
        textVersionName += " : CitiPAV V1.8.2 (0005)";

        if (msgTextViewVersionApp == null)
            return;

        msgTextViewVersionApp.setText(textVersionName);
    }

    private void updateInfoIMEI() {
        String textIMEI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // From API 23 the IMEI is read per SIM slot. For example, a phone count of 2 gives two
            // lines, while a count other than 1 or 2 leaves the text empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (telephonyManager.getPhoneCount() == 1) {
                    textIMEI += "IMEI : " + telephonyManager.getDeviceId(0);
                } else if (telephonyManager.getPhoneCount() == 2) {
                    textIMEI += "IMEI 1 : " + telephonyManager.getDeviceId(0);
                    textIMEI += "\n IMEI 2 : " + telephonyManager.getDeviceId(1);
                }
            } else {
                // Below API 23, the value stored in Global is shown instead of querying the
                // device.
                textIMEI += "IMEI : " + Global.sImei;
            }
        } catch (Exception e) {
            // No activity or no phone permission: fall back to the stored IMEI
            textIMEI += "IMEI : " + Global.sImei;
        }
        if (msgTextViewImei == null)
            return;

        msgTextViewImei.setText(textIMEI);
    }
}
