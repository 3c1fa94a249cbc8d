/*
 * Settings screen for the screen-off and tablet-shutdown switches and their delays. Switch changes
 * are written straight to the device config. Tapping a panel opens the delay dialog for that mode,
 * and when it validates, both delay hints are read again from the config.
 */
package fr.garrivex.pilotings.fragment.acc;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

public class AccSettingFragment extends FragmentAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AccDelayDialogFragment.AccDialogListener {

    private ConstraintLayout screenLayout;
    private ConstraintLayout shutdownLayout;

    private Switch switchScreen;
    private Switch switchShutdown;

    private TextView screenHint;
    private TextView shutdownHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_acc, container, false);

        switchScreen = rootView.findViewById(R.id.switch_acc_screen);
        switchShutdown = rootView.findViewById(R.id.switch_acc_shutdown);

        screenLayout = rootView.findViewById(R.id.acc_setting_second_panel);
        shutdownLayout = rootView.findViewById(R.id.acc_setting_fourth_panel);

        screenHint = rootView.findViewById(R.id.acc_screen_hint);
        shutdownHint = rootView.findViewById(R.id.acc_shutdown_hint);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        screenLayout.setOnClickListener(this);
        shutdownLayout.setOnClickListener(this);
        // A delay dialog left open while this screen was rebuilt reports to this instance.
        AccDelayDialogFragment.accDialogListener = this;

        // Listeners are attached before setChecked. A switch whose state changes from the inflated
        // default fires onCheckedChanged and writes the loaded value back to the config.
        switchScreen.setOnCheckedChangeListener(this);
        switchShutdown.setOnCheckedChangeListener(this);

        switchScreen.setChecked(DeviceConfigHelper.getInstance().isAccShutdownScreen());
        switchShutdown.setChecked(DeviceConfigHelper.getInstance().isAccShutdownTablet());

        // Both hints use the screen_delay_hint format, filled with their own timer.
        screenHint.setText(getString(R.string.screen_delay_hint, DeviceConfigHelper.getInstance().getAccScreenShutdownTimer()));
        shutdownHint.setText(getString(R.string.screen_delay_hint, DeviceConfigHelper.getInstance().getAccTabletShutdownTimer()));
    }

    private void displayScreenDelayPopup() {
 
        // The activity's platform fragment manager is used because AccDelayDialogFragment extends
        // android.app.DialogFragment. Each mode has its own tag.
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();

        AccDelayDialogFragment dialog = AccDelayDialogFragment.newInstance(AccDelayDialogMode.SCREEN, this);
        dialog.show(ft, "dialog_acc_screen");
 
    }

    private void displayShutdownDelayPopup() {

        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        AccDelayDialogFragment dialog = AccDelayDialogFragment.newInstance(AccDelayDialogMode.SHUTDOWN, this);
        dialog.show(ft, "dialog_acc_shutdown");
    }

    private void saveAccScreenPreference(boolean newState){
        DeviceConfigHelper.getInstance().setAccShutdownScreen(newState);
    }

    private void saveAccShutdownPreference (boolean newState){
        DeviceConfigHelper.getInstance().setAccShutdownTablet(newState);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.acc_setting_second_panel : displayScreenDelayPopup();
                                                 break;

            case R.id.acc_setting_fourth_panel : displayShutdownDelayPopup();
                                                 break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()){
            case R.id.switch_acc_screen : saveAccScreenPreference(isChecked);
                                          break;

            case R.id.switch_acc_shutdown : saveAccShutdownPreference (isChecked);
                                            break;

            default:
        }
    }

    @Override
    public void onValidate() {
        screenHint.setText(getString(R.string.screen_delay_hint, DeviceConfigHelper.getInstance().getAccScreenShutdownTimer()));
        shutdownHint.setText(getString(R.string.screen_delay_hint, DeviceConfigHelper.getInstance().getAccTabletShutdownTimer()));
    }
}
