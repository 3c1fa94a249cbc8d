/*
 * Two-pane end-of-service recap screen. The TwoPaneFragment base places the editable form fragment
 * on the left and the vidage list fragment on the right. onCreateView stores the initial values in
 * RecapFinServiceState and hides the action bar, and onDestroyView shows the bar again. Pressing
 * validate walks the entries the state reports as updated, turns each known key into a server
 * message through InterfaceCreator, then notifies the listener. The initial map uses the keys KMD,
 * KMA, OBSC, EQUIPCOND, EQUIPRIP and VIDAGE, which the form reads and generateCommande dispatches
 * on.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.ExutoireManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.VehicleManager;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.alralio.components.commoncomponents.TwoPaneFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecapFinServiceFragment extends TwoPaneFragment {
    @BindView(R.id.buttonValidate)
    Button validateBtn;
    private Unbinder unbinder;
    private FrameLayout frameLayoutContainer;
    /**
     * Optional. When it is null, validation still sends the updates but no one is notified.
     */
    private RecapFinServiceCallBack listener;

    public RecapFinServiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the layout, and binding comes after it so that validateBtn is
        // found in that root.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        // Fills RecapFinServiceState with the values that the form pane reads by key.
        setInitialValue();
        // Hide ActionBar
        ((MainActivity) getContext()).getSupportActionBar().hide();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // use the theme background color for the view
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, the theme's background attribute is resolved to a final
        // value, and its color is read from data.
        getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        int backgroundColor = typedValue.data;
        getView().setBackgroundColor( backgroundColor);

        validateBtn.setOnClickListener(view1 -> checkAndSendUpdateInfo());
    }

    public void setListener(RecapFinServiceCallBack listener) {
        this.listener = listener;
    }

    @Override
    protected Object createLeftPane() {
        return new FormEditableFinServiceFragment();
    }

    @Override
    protected Object createRightPane() {
        return new FromVidageFinServiceFragment();
    }

    private void checkAndSendUpdateInfo() {
        HashMap<String, Object> info = RecapFinServiceState.getInstance().getListInfoUpdated();
        // With no updated entries nothing is sent, but the listener is still notified.
        if (info.size() > 0) {
            for (Map.Entry<String, Object> entry : info.entrySet()) {
                generateCommande(entry.getKey(), entry.getValue());
            }
        }

        if (listener != null) listener.onValidatedRecap();
    }

    private void generateCommande(String clef, Object newValue) {

        // Keys are first mapped to numbers. An unknown key keeps -1, matches no case in the second
        // switch, and sends nothing.
        int clefInt = -1;
        switch (clef) {
            case "KMD":
                clefInt = 0;
                break;

            case "KMA":
                clefInt = 1;
                break;

            case "OBSC":
                clefInt = 2;
                break;

            case "EQUIPCOND":
                clefInt = 3;
                break;

            case "EQUIPRIP":
                clefInt = 4;
                break;
            case "VIDAGE":
                clefInt = 5;
                break;
        }

        switch (clefInt) {
            // The kilometre values arrive as strings, which matches how setInitialValue stores
            // them.
            case 0:
                // Kilométrage de départ
                try {
                    // envoyer le nouveau Kilométrage de départ au serveur.
                    InterfaceCreator.getInstance().createInfoFdrKilometreDepart(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), (String) newValue, KelinaManager.getInstance());

                } catch (Exception e) {
                    // A failure is printed and dropped, so a failing key does not stop the
                    // remaining entries from being sent.
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // envoyer le nouveau Kilométrage d'arrivée au serveur.
                    InterfaceCreator.getInstance().createInfoFdrKilometreArrivee(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), (String) newValue, KelinaManager.getInstance());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                // Observation circuit
                try {
                    // envoyer l'observation circuit au serveur.
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setObservationCircuit((String) newValue);
                    InterfaceCreator.getInstance().createInfoFdrRecapObservation(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Driver and crew keys are recognised but send no message.
            case 3:
                // Equipage
                break;

            case 4:
                // Rippeurs
                break;
            case 5:
                // Vidages
                try {
                    // envoyer les vidages mis à jour au serveur.
                    for (Vidage v : (ArrayList<Vidage>) newValue) {
                        InterfaceCreator.getInstance().createInfoMajFdrVidage(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void invalidate()
    {
        super.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Display ActionBar
        ((MainActivity) getContext()).getSupportActionBar().show();
    }

    private void setInitialValue() {
        HashMap<String, Object> initialValue = new HashMap<>();
        // The kilometre readings become strings by concatenation with "", so 12345 becomes
        // "12345".
        String kmD = VehicleManager.getInstance().getKmDepart() + "";
        String kmA = VehicleManager.getInstance().getKmArrivee() + "";
        Equipier equipierConducteur = EquipageManager.getInstance().getConducteurSelected();
        ArrayList<Equipier> listRipper = EquipageManager.getInstance().getListRippeursSelected();
        initialValue.put("KMD", kmD);
        initialValue.put("KMA", kmA);
        // The observation always starts as RAS, not as the circuit's current observation.
        initialValue.put("OBSC", "RAS");
        initialValue.put("EQUIPCOND", equipierConducteur);
        initialValue.put("EQUIPRIP", listRipper);
        initialValue.put("VIDAGE", ExutoireManager.getInstance().getListVidages());
        RecapFinServiceState.getInstance().setListValeurInitial(initialValue);
    }

    @Override
    protected String getEmptyText() {
        return null;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.material_checklist_recap_header;
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.material_recap_footer;
    }

    @Override
    protected int getInitialState() {
        return 0;
    }

    /**
     * The host implements this to learn that validation has finished; it is called after every
     * updated entry has been tried.
     */
    public interface RecapFinServiceCallBack {
        void onValidatedRecap();
    }
}
