/*
 * Shows the speed limits, the restart delay and the delivery order for editing and saves them when
 * the user leaves with back. Once the activity exists, labels are translated through TextManager,
 * then paramScreen fills the fields from ParametersManager. onBackPressed gathers the fields into
 * one map, saves it in one call and also passes the order choice to DeviceConfigHelper. The
 * version radios are only set for display and are not saved.
 */
package fr.garrivex.pilotings.fragment.option.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.ParametersManager;

import java.util.HashMap;

/**
 * Ecran de saisie des parametres
 */
public class AdminParamFragment extends FragmentAdapter {

    private Logger LOG = LoggerFactory.getLogger(AdminParamFragment.class);

    /**
     * The cast requires the host activity to be a MainActivity.
     */
    private MainActivity mAct;



    private TextView mTextViewVitessParam;
    private TextView mTextViewOtherParam;
    private TextView mTextViewVitessMax;
    private TextView mTextViewVitessMainRoad;
    private TextView mTextViewVitessSecondaryRoad;
    private TextView mTextViewVitessRoadLevel3;
    private TextView mTextViewVitessRoadLevel4;
    private TextView mTextViewDelayRestartDrive;
    private TextView mTextViewOrderLiv;
    private TextView mTextViewSoftwareVersion;

    private EditText mEditTextMaxSpeed;
    private EditText mEditTextMainRoad;
    private EditText mEditTextSecondaryRoad;
    private EditText mEditTextRoad3;
    private EditText mEditTextRoad4;
    private EditText mEditTextDelay;

    private RadioButton mRadioButtonOrder;
    private RadioButton mRadioButtonDate;

    private RadioButton mRadioButtonVersionS;
    private RadioButton mRadioButtonVersionC;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_admin_param, container, false);
        mTextViewVitessParam = (TextView) v.findViewById(R.id.textViewVitessParam);
        mTextViewOtherParam = (TextView) v.findViewById(R.id.textViewOtherParam);
        mTextViewVitessMax = (TextView) v.findViewById(R.id.textViewVitessMaxParam);
        mTextViewVitessMainRoad = (TextView) v.findViewById(R.id.textViewVitessMaxMainRoadParam);
        mTextViewVitessSecondaryRoad = (TextView) v.findViewById(R.id.textViewVitessMaxSecondRoadParam);
        mTextViewVitessRoadLevel3 = (TextView) v.findViewById(R.id.textViewVitessMaxRoadLevel3Param);
        mTextViewVitessRoadLevel4 = (TextView) v.findViewById(R.id.textViewVitessMaxRoadLevel4Param);
        mTextViewDelayRestartDrive = (TextView) v.findViewById(R.id.textViewDelayRestartDriveParam);
        mTextViewOrderLiv = (TextView) v.findViewById(R.id.textViewOrdreLiv);
        mTextViewSoftwareVersion = (TextView) v.findViewById(R.id.textViewSoftwareVersion);

        mEditTextMaxSpeed = (EditText) v.findViewById(R.id.editTextVitessMaxParam);
        mEditTextMainRoad = (EditText) v.findViewById(R.id.editTextVitessMaxMainRoadParam);
        mEditTextSecondaryRoad = (EditText) v.findViewById(R.id.editTextVitessMaxSecondRoadParam);
        mEditTextRoad3 = (EditText) v.findViewById(R.id.editTextVitessMaxRoadLevel3Param);
        mEditTextRoad4 = (EditText) v.findViewById(R.id.editTextVitessMaxRoadLevel4Param);
        mEditTextDelay = (EditText) v.findViewById(R.id.editTextDelayRestartDriveParam);

        mRadioButtonOrder = (RadioButton) v.findViewById(R.id.radioOrderByID);
        mRadioButtonDate = (RadioButton) v.findViewById(R.id.radioOrderByDate);

        mRadioButtonVersionC = (RadioButton) v.findViewById(R.id.radioVersionC);
        mRadioButtonVersionS = (RadioButton) v.findViewById(R.id.radioVersionS);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);


        mTextViewVitessParam.setText(TextManager.getInstance().convert("Paramètres de vitesse"));
        mTextViewOtherParam.setText(TextManager.getInstance().convert("Autres réglages"));
        // Units are appended after translation, so only the label text goes through TextManager.
        mTextViewVitessMax.setText(TextManager.getInstance().convert("Vitesse Max") + " (Km/h)");
        mTextViewVitessMainRoad.setText(TextManager.getInstance().convert("Routes principales") + " (%)");
        mTextViewVitessSecondaryRoad.setText(TextManager.getInstance().convert("Routes secondaires") + " (%)");
        mTextViewVitessRoadLevel3.setText(TextManager.getInstance().convert("Routes niveau 3") + " (%)");
        mTextViewVitessRoadLevel4.setText(TextManager.getInstance().convert("Routes niveau 4") + " (%)");
        mTextViewDelayRestartDrive.setText(TextManager.getInstance().convert("Délai reprise conduite") + " (en min)");

        mTextViewOrderLiv.setText(TextManager.getInstance().convert("Ordonner les livraisons par") + " :");
        mTextViewSoftwareVersion.setText(TextManager.getInstance().convert("Piloting version") + " :");

        mRadioButtonOrder.setText(TextManager.getInstance().convert("Ordre"));
        mRadioButtonDate.setText(TextManager.getInstance().convert("Date"));

        mRadioButtonVersionC.setText(TextManager.getInstance().convert("Version C"));
        mRadioButtonVersionS.setText(TextManager.getInstance().convert("Version S"));


        paramScreen();
    }

    private void paramScreen() {
        // The second argument is the default handed to getParam, for example 90 for maxSpeed and
        // 15 for delayRestartDriving. Each value goes into its field as a string, unchanged.
        String maxSpeed = ParametersManager.getInstance().getParam("maxSpeed", "90");
        String maxSpeedMainRoad = ParametersManager.getInstance().getParam("maxSpeedMainRoad", "90");
        String maxSpeedSecondaryRoad = ParametersManager.getInstance().getParam("maxSpeedSecondaryRoad", "90");
        String maxRoad3 = ParametersManager.getInstance().getParam("maxSpeedRoad3", "50");
        String maxRoad4 = ParametersManager.getInstance().getParam("maxSpeedRoad4", "50");
        String delayRestartDriving = ParametersManager.getInstance().getParam("delayRestartDriving", "15");


        mEditTextMaxSpeed.setText(maxSpeed);
        mEditTextMainRoad.setText(maxSpeedMainRoad);
        mEditTextSecondaryRoad.setText(maxSpeedSecondaryRoad);
        mEditTextRoad3.setText(maxRoad3);
        mEditTextRoad4.setText(maxRoad4);
        mEditTextDelay.setText(delayRestartDriving);


        String orderLiv = ParametersManager.getInstance().getParam("orderByOrder", "1");
        // Numeric and boolean forms are both accepted. "1" or any case of "true" checks Order, and
        // "0" or "false" checks Date; any other value checks neither, and onBackPressed then saves
        // "0".
        mRadioButtonOrder.setChecked(orderLiv.equals("1") | orderLiv.toLowerCase().equals("true"));
        mRadioButtonDate.setChecked(orderLiv.equals("0") | orderLiv.toLowerCase().equals("false"));

        // When ModuleManager reports the module with id 15, Version S is checked; otherwise the
        // radios keep their layout state.
        if (ModuleManager.getInstance().haveModuleOfId(15)) {
            mRadioButtonVersionS.setChecked(true);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Field text is stored exactly as typed, so an empty field saves an empty string.
        HashMap<String, String> varToSave = new HashMap<String, String>();
        varToSave.put("maxSpeed", mEditTextMaxSpeed.getText().toString());
        varToSave.put("maxSpeedMainRoad", mEditTextMainRoad.getText().toString());
        varToSave.put("maxSpeedSecondaryRoad", mEditTextSecondaryRoad.getText().toString());
        varToSave.put("maxSpeedRoad3", mEditTextRoad3.getText().toString());
        varToSave.put("maxSpeedRoad4", mEditTextRoad4.getText().toString());
        varToSave.put("delayRestartDriving", mEditTextDelay.getText().toString());
        // Only the Order radio is read, so any state without Order checked saves date ordering.
        if (mRadioButtonOrder.isChecked()) {
            // ordonner par ordre
            varToSave.put("orderByOrder", "1");
            DeviceConfigHelper.getInstance().setDoOTinOrder(true);
        } else {
            // ordonner par date
            varToSave.put("orderByOrder", "0");
            DeviceConfigHelper.getInstance().setDoOTinOrder(false);
        }
        // All seven keys go to ParametersManager in one saveParam call.
        ParametersManager.getInstance().saveParam(varToSave);
        // Returns false so the back press is left to the caller, as the other screens here do when
        // they do not handle it.
        return false;
    }
}
