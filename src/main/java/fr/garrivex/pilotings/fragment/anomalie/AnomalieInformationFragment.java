/*
 * Edits the address and comment of the anomaly kept in Global.tmpValues under
 * "CreateAnomalieFragment.tmpAno" and shows its sub-type labels. The fields are filled from the
 * anomaly when the activity is created and copied back by saveInfo, either on a tab change or once
 * the user confirms the Valider dialog. Confirming also notifies every registered
 * ValidAnomalieCallback.
 */
package fr.garrivex.pilotings.fragment.anomalie;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import java.util.ArrayList;

/**
 * A simple {@link FragmentAdapterForTabLayout} subclass.
 */

public class AnomalieInformationFragment extends FragmentAdapterForTabLayout {

    private Logger LOG = LoggerFactory.getLogger(AnomalieInformationFragment.class);
    private MainActivity mAct;
    private TextView mTextViewTypeAno;
    private TextView mTextViewAddress;
    private EditText mEditTextCountry;
    private EditText mEditTextTown;
    private EditText mEditTextRoad;
    private EditText mEditTextNumber;
    private EditText mEditTextComment;
    private TextInputLayout mTextInputLayoutCountry;
    private TextInputLayout mTextInputLayoutTown;
    private TextInputLayout mTextInputLayoutRoad;
    private TextInputLayout mTextInputLayoutNumber;
    private TextInputLayout mTextInputLayoutComment;
    private Button mButtonValid;
    /**
     * Listeners told when the anomaly is validated; addOneParent keeps them free of duplicates.
     */
    private ArrayList<ValidAnomalieCallback> mParent = new ArrayList<>();

    public AnomalieInformationFragment() {
    }

    public void addOneParent(ValidAnomalieCallback parent) {
        // contains uses equals, so the same listener added twice is stored only once.
        if (!mParent.contains(parent)) {
            mParent.add(parent);
        }
    }

    public void removeOneParent(ValidAnomalieCallback parent) {
        if (mParent.contains(parent)) {
            mParent.remove(parent);
        }
    }

    /**
     * Copies the edited fields into the anomaly, then tells the listeners.
     */
    private void onAnoValidated() {
        // Saving first means listeners see the edited values in the anomaly.
        saveInfo();
        // Iterates over a copy so a listener can add or remove listeners during the call without a
        // ConcurrentModificationException.
        for (ValidAnomalieCallback parent : new ArrayList<>(mParent)) {
            parent.onAnoValidated();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_info_ano, container, false);

        // The views are only looked up here; onActivityCreated fills them in and saveInfo reads
        // them.
        mTextViewTypeAno = (TextView) root.findViewById(R.id.textViewTypeAno);
        mTextViewAddress = (TextView) root.findViewById(R.id.addressAnoTitle);
        mEditTextCountry = (EditText) root.findViewById(R.id.editViewAnoCountry);
        mTextInputLayoutCountry = (TextInputLayout) root.findViewById(R.id.textInputLayoutAnoCountry);
        mEditTextTown = (EditText) root.findViewById(R.id.editViewAnoTown);
        mTextInputLayoutTown = (TextInputLayout) root.findViewById(R.id.textInputLayoutAnoTown);
        mEditTextRoad = (EditText) root.findViewById(R.id.editViewAnoRoad);
        mTextInputLayoutRoad = (TextInputLayout) root.findViewById(R.id.textInputLayoutAnoRoad);
        mEditTextNumber = (EditText) root.findViewById(R.id.editViewAnoNumber);
        mTextInputLayoutNumber = (TextInputLayout) root.findViewById(R.id.textInputLayoutAnoNumber);
        mEditTextComment = (EditText) root.findViewById(R.id.editViewAnoComment);
        mTextInputLayoutComment = (TextInputLayout) root.findViewById(R.id.textInputLayoutAnoComment);
        mButtonValid = (Button) root.findViewById(R.id.buttonValidCreateAno);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // Assumes the anomaly is already stored under this key; a missing entry throws a
        // NullPointerException below.
        Anomalie tmpAno = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");

        // Joins the sub-type labels with " / ": "A", "B", "C" give "A / B / C", a single label
        // gives "A", and an empty list leaves "".
        String ssTypes = "";
        for (int i = 0; i < tmpAno.getLstSubType().size(); i++) {
            ssTypes += tmpAno.getLstSubType().get(i).getLibelle();
            if (i < tmpAno.getLstSubType().size() - 1) {
                ssTypes += " / ";
            }
        }
        mTextViewTypeAno.setText(ssTypes);

        // Set address title
        mTextViewAddress.setText(TextManager.getInstance().convert("Adresse"));

        // Set Country
        mTextInputLayoutCountry.setHint(TextManager.getInstance().convert("Pays"));
        mEditTextCountry.setText(tmpAno.getCountry());

        // Set Town
        mTextInputLayoutTown.setHint(TextManager.getInstance().convert("Ville"));
        mEditTextTown.setText(tmpAno.getCity());

        // Set Road
        mTextInputLayoutRoad.setHint(TextManager.getInstance().convert("Rue"));
        mEditTextRoad.setText(tmpAno.getAddress());

        // Set Number
        mTextInputLayoutNumber.setHint(TextManager.getInstance().convert("Numéro"));
        mEditTextNumber.setText(tmpAno.getNumAddress());

        // Set Comment
        mTextInputLayoutComment.setHint(TextManager.getInstance().convert("Complément d'information"));
        mEditTextComment.setText(tmpAno.getCommentUser());

        mButtonValid.setText(TextManager.getInstance().convert("Valider"));
        // The button only opens a confirmation dialog; onAnoValidated runs only on Oui.
        mButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PilotingUtils.showPopUp(getContext(), "", null,
                        TextManager.getInstance().convert("L'anomalie va être enregistrée et vous ne pourrez plus la modifier.") + "\n" + TextManager.getInstance().convert("Continuer ?"),
                        TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onAnoValidated();
                            }
                        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);
            }
        });
    }

    @Override
    public void onTabChange() {
        // Fields are copied back before the base handling so the anomaly holds the edits when
        // another tab reads it.
        saveInfo();
        super.onTabChange();
    }

    /**
     * Overwrites all five fields with the current text, so a cleared field is stored as an empty
     * string; the views must already exist.
     */
    private void saveInfo() {
        Anomalie ano = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
        ano.setCountry(mEditTextCountry.getText().toString());
        ano.setCity(mEditTextTown.getText().toString());
        ano.setAddress(mEditTextRoad.getText().toString());
        ano.setNumAddress(mEditTextNumber.getText().toString());
        ano.setCommentUser(mEditTextComment.getText().toString());
    }

    /**
     * Implemented by the listeners registered through addOneParent.
     */
    public interface ValidAnomalieCallback {
        void onAnoValidated();
    }
}
