/*
 * Dialog for entering a delay for either the screen timer or the tablet shutdown timer. A positive
 * value is saved to the device config and the listener is told. Any other input just closes the
 * dialog.
 */
package fr.garrivex.pilotings.fragment.acc;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

public class AccDelayDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Shared by every instance, and each newInstance call overwrites both. The mode is also kept
     * in the fragment arguments; the listener is not, so a settings screen rebuilt under the open
     * dialog, as on rotation, sets itself as the listener again.
     */
    private static final String ARG_SCREEN_MODE = "acc_delay_screen_mode";
    private static AccDelayDialogMode dialogMode;
    static AccDialogListener accDialogListener;

    private TextView title;
    private TextView validation;
    private TextView cancel;
    private EditText delay;

    /**
     * The boolean stored is true only for SCREEN. SHUTDOWN and null both give false, which means
     * shutdown mode.
     */
    public static AccDelayDialogFragment newInstance (AccDelayDialogMode mode, AccDialogListener listener){
        AccDelayDialogFragment fragment = new AccDelayDialogFragment();
        dialogMode = mode;
        accDialogListener = listener;
        Bundle args = new Bundle();
        args.putBoolean(ARG_SCREEN_MODE, AccDelayDialogMode.SCREEN.equals(mode));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_acc_delay_dialog, container, false);

        title = rootView.findViewById(R.id.acc_dialog_title);
        validation = rootView.findViewById(R.id.acc_dialog_validation_button);
        cancel = rootView.findViewById(R.id.acc_dialog_cancel_button);
        delay = rootView.findViewById(R.id.acc_delay);
        
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        validation.setOnClickListener(this);
        cancel.setOnClickListener(this);

        if (isScreenMode()){
            title.setText(getString(R.string.acc_dialog_title_screen));
            // The hint shows the currently saved delay for the chosen mode.
            delay.setHint(String.valueOf(DeviceConfigHelper.getInstance().getAccScreenShutdownTimer()));
        }
        else {
            title.setText(getString(R.string.acc_dialog_title_shutdown));
            delay.setHint(String.valueOf(DeviceConfigHelper.getInstance().getAccTabletShutdownTimer()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.acc_dialog_cancel_button :
                dismiss();
                break;

            case R.id.acc_dialog_validation_button :
                onValidation();
                break;

            default:
        }
    }

    private void onValidation(){

        // Empty input skips saving and just dismisses.
        if ((delay.getText() != null) && (delay.getText().length() > 0)){
            Integer iDelay;
            try {
                // Non-numeric or out-of-int-range text, such as "abc" or "99999999999", throws. It
                // becomes 0 and is not saved.
                iDelay = Integer.valueOf(delay.getText().toString());
            } catch (NumberFormatException e) {
                iDelay = 0;
            }

            // Zero and negatives, such as "-5", are ignored. The listener is called only after a
            // value has been written.
            if ( iDelay > 0){
                if (isScreenMode())
                    DeviceConfigHelper.getInstance().setAccScreenShutdownTimer(iDelay);
                else
                    DeviceConfigHelper.getInstance().setAccTabletShutdownTimer(iDelay);


                if (accDialogListener != null)
                    accDialogListener.onValidate();
            }
        }

        dismiss();
    }

    /**
     * Missing arguments fall back to shutdown mode.
     */
    private boolean isScreenMode(){
        Bundle args = getArguments();
        return args != null && args.getBoolean(ARG_SCREEN_MODE);
    }

    interface AccDialogListener{
        void onValidate ();
    }
}
