/*
 * A dialog fragment that takes a fuel quantity and a fuel type and passes them to InterfaceCreator
 * for the current circuit. onCreateView inflates the layout and binds the views.
 * onActivityCreated, which runs after it and relies on those views, sets the texts, wires both
 * buttons, opens the keyboard and fills the spinner. Valid rejects a blank quantity and otherwise
 * calls sendInfoCarburantToServeur, which reads the selected type before sending. Cancel, and a
 * send that throws nothing, both end in closePopUp, which hides the keyboard and notifies the
 * callback given to setParent.
 */
package fr.garrivex.pilotings.fragment.carburant;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.CarburantType;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.CarburantTypeAdapter;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;

/**
 * Dialog box used to enter the fuel type and quantity
 *
 */
public class PopUpFragmentCarburant extends FragmentAdapter {

    private static Logger LOG = LoggerFactory.getLogger(PopUpFragmentCarburant.class);

    private TextView mTextViewCarburantTitre;
    private TextView mTextViewCarburantTypeTitre;
    private Spinner mSpinnerCarburantType;
    private TextInputLayout mTextInputLayoutCarburantLitrage;
    private EditText mEditTextCarburantLitrage;

    //Button
    private Button mButtonValidIdentCond;
    private Button mButtonCancelIdentCond;

    /**
     * Holds the three fuel types built in onActivityCreated; the spinner's selected item is read
     * back as a CarburantType when sending.
     */
    CarburantTypeAdapter mAdapter;
    TextView mTextViewTitleAddOt = null;
    View promptsView = null;

    Equipier eqFound = null;
    /**
     * Set by casting the host activity, so the host must be a MainActivity; the cast sits outside
     * the try block and a failure is not caught there.
     */
    private MainActivity mAct;

    /**
     * Implementors of this Callback will be called by this dialog when the dialog has to be closed
     */
    private PopUpCarburantCallBack parent;

    /**
     * the call back we implement here is a simple one with only a call when the dialog has to be closed.
     */
    public interface PopUpCarburantCallBack {

        /**
         * Called when the user presses the valid or cancel button,then the dialog box shall be closed
         */
        void closePopUp();
    }

    /**
     * Sets the call back onto which the closing of the dialog box will be notified
     *
     * @param parent the callback called when the dialog box has to be closed
     */
    public void setParent(PopUpCarburantCallBack parent) {
        // Must be called before either button can close the dialog, because closePopUp calls this
        // callback without checking it.
        this.parent = parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        promptsView = inflater.inflate(R.layout.dialog_saisie_carburant, container, false);
        mTextViewCarburantTitre = (TextView) promptsView.findViewById(R.id.textViewCarburantTitre);
        // This field is bound to the quantity title view and later receives the quantity prompt
        // text.
        mTextViewCarburantTypeTitre = (TextView) promptsView.findViewById(R.id.textViewCarburantLitrageTitre);
        mTextInputLayoutCarburantLitrage = (TextInputLayout) promptsView.findViewById(R.id.textInputLayoutCarburantLitrage);
        mEditTextCarburantLitrage = (EditText) promptsView.findViewById(R.id.editTextCarburantLitrage);
        mButtonCancelIdentCond = (Button) promptsView.findViewById(R.id.buttonCancel);
        mButtonValidIdentCond = (Button) promptsView.findViewById(R.id.buttonValid);
        mSpinnerCarburantType = (Spinner) promptsView.findViewById(R.id.spinnerCarburantType);

        ImageView mImageViewPAX = (ImageView) promptsView.findViewById(R.id.imageViewIconCarburant);
        TypedValue typedValue = new TypedValue();

        // resolveAttribute returns false when the theme lacks colorPrimary, and the icon then
        // keeps its own colors; SRC_ATOP tints only the icon's opaque pixels.
        if (getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
            mImageViewPAX.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        }
        return promptsView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mAct = (MainActivity) getActivity();

        // Any failure here is only logged, so the dialog can still show with unwired buttons or an
        // empty spinner.
        try {
            // get from TextManager
            mTextViewCarburantTitre.setText(TextManager.getInstance().convert("Carburant"));
            mTextViewCarburantTypeTitre.setText(TextManager.getInstance().convert("Saisir litrage"));
            mEditTextCarburantLitrage.setHint(TextManager.getInstance().convert("nb. litres"));

            mButtonValidIdentCond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because of trim, an entry of only spaces counts as empty; any other text,
                    // numeric or not, is sent as typed.
                    if (mEditTextCarburantLitrage.getText().toString().trim().isEmpty())
                        PilotingUtils.showPopUp(mAct,"Veuillez saisir un litrage !",true);
                    else {
                        // Sending comes before closing. The dialog is closed only when the send
                        // succeeds; otherwise the user is told and the dialog stays open.
                        sendInfoCarburantToServeur();
                    }
                }
            });

            // Cancel sends nothing and closes at once.
            mButtonCancelIdentCond.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    closePopUp();
                }
            });

            // Show the soft keyboard
            mEditTextCarburantLitrage.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) mAct.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard with SHOW_FORCED, so it stays up until closePopUp
            // hides it explicitly.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            // Adapter
            CarburantType carburantTypeG = new CarburantType(1,"Gazoil","Gasoil");
            // The list order is the spinner order, so the first entry is selected by default.
            CarburantType carburantTypeGNV = new CarburantType(2,"GNV","GNV");
            CarburantType carburantTypeAdB = new CarburantType(3,"AdBlue","AdBlue");
            ArrayList<CarburantType> carburantTypes = new ArrayList<>();
            carburantTypes.add(carburantTypeG);
            carburantTypes.add(carburantTypeGNV);
            carburantTypes.add(carburantTypeAdB);

            mAdapter = new CarburantTypeAdapter(mAct, carburantTypes);
            mSpinnerCarburantType.setAdapter(mAdapter);

        }catch (Exception e){
            LOG.error("error in onActivityCreated :"+e.getMessage());
        }
        // The base class runs only after the setup above has run or failed.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Close the dialog box
     */
    private void closePopUp() {
        try {
            // hide the soft keyboard
            View view = getActivity().getCurrentFocus();
            // getCurrentFocus returns null when no view has focus, and there is then no window
            // token to hide the keyboard from.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            LOG.error("Error when remove focus : " + e.getLocalizedMessage());
        }
        // This call is outside the try block, so a missing callback is not caught here.
        this.parent.closePopUp();
    }

    /**
     * Send the entered fuel quantity and selected fuel type to the server
     */
    private void sendInfoCarburantToServeur() {
        // Stays empty when nothing is selected or reading the selection throws, and the send still
        // goes ahead with the empty code.
        String carburantCode = "";
        try{
            if(mSpinnerCarburantType.getSelectedItem()!=null)
                carburantCode = ((CarburantType)mSpinnerCarburantType.getSelectedItem()).getCode();
        }catch (Exception e){
            LOG.error("error in sendInfoCarburantToServeur (0):"+e.getMessage());
        }

        try{
            // The circuit comes from the CircuitManager of the navigation manager's selected
            // controller. The quantity is passed as raw text, and the third argument is always an
            // empty string.
            InterfaceCreator.getInstance().createInfoFdrCarburant(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(),
                    mEditTextCarburantLitrage.getText().toString(),"", carburantCode, KelinaManager.getInstance());
        }catch (Exception e){
            LOG.error("error in sendInfoCarburantToServeur (1):"+e.getMessage());
            PilotingUtils.showPopUp(mAct,"Erreur lors de l'envoi du carburant !",true);
            // Returning skips closePopUp, so the entered quantity stays in the field for another
            // attempt.
            return;
        }
        closePopUp();
    }
}
