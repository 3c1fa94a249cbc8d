/*
 * Lists every vehicle from VehicleManager as "name : plate" text, filters that list while the user
 * types, and reports the picked vehicle through Callback. A click is matched back to a Vehicle by
 * rebuilding the same text for each entry of listVehicule, which is reloaded each time the list is
 * formatted. The validate button stays disabled until a click matches a vehicle. Both buttons
 * dismiss the dialog.
 */
package fr.garrivex.pilotings.lavar.config.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_geotransdial.manager.VehicleManager;
import fr.garrivex.libdroid_geotransdial.object.Vehicle;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

/**
 * Fragment de dialog pour la gestion des configurations dupliquées NBAB
 */

public class NbabConfigsDuplicationDialog extends DialogFragment implements TextWatcher {
    @BindView(R.id.listViewListVehicule)
    ListView listViewVehicule;

    @BindView(R.id.buttonCancelDuplicateConfig)
    Button buttonCancelDuplicate;

    @BindView(R.id.buttonValidDuplicateConfig)
    Button buttonLoadDuplicate;

    @BindView(R.id.vehicule_name_filter)
    EditText vehiculeFilter;

    private ArrayAdapter<String> arrayAdapter;

    /**
     * Replaced by VehicleManager's list on every getFormatedVehicleName call, so clicks are
     * matched against the most recent load.
     */
    ArrayList<Vehicle> listVehicule = new ArrayList<>();

    /**
     * Stays null until a list click matches a vehicle, and the validate button passes it on only
     * when it is non-null.
     */
    Vehicle vehiculeToDuplicate = null;

    private Unbinder unbinder;

    /**
     * May stay null, and each use checks it before calling.
     */
    private Callback callback;

    public interface Callback{
        void onCancel();
        void onVehicleSelected(Vehicle v);
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * Returns a new dialog on each call, so every duplication starts with no selection and no
     * callback.
     */
    public static NbabConfigsDuplicationDialog getInstance(){
        return new NbabConfigsDuplicationDialog();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_nbab_configs_duplication, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonLoadDuplicate.setEnabled(false);

        buttonLoadDuplicate.setOnClickListener(view1 -> {
            // The dialog is dismissed even when no vehicle was picked.
            if(vehiculeToDuplicate != null)
                downloadAndApplyConfigOfVehiculeToDuplicate();
            dismiss();
        });

        buttonCancelDuplicate.setOnClickListener(view1 -> {
            if(callback != null)
                callback.onCancel();
            dismiss();
        });

        // Every vehicle whose "name : plate" text equals the clicked item is tested and the loop
        // does not stop, so with equal texts the last matching vehicle is kept.
        listViewVehicule.setOnItemClickListener((adapterView, view1, i, l) -> {
            String itemValue = (String) adapterView.getItemAtPosition(i);
            for (Vehicle v : listVehicule) {
                if ((v.getName() + " : " + v.getImmat()).equals(itemValue)) {
                    vehiculeToDuplicate = v;
                    buttonLoadDuplicate.setEnabled(true);
                }
            }
        });

        vehiculeFilter.addTextChangedListener(this);

        fillListVehicule();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the transparent style; its content comes from onCreateView.
        return new Dialog(getContext(), R.style.DialogTransparent);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each text change rebuilds the adapter from a freshly loaded, filtered list. For example,
        // the filter "ab" keeps "Cab : X1" and "Abc : Y2", because both sides are compared in
        // lower case.
        ArrayList<String> filtredVehicleList = filterByName(String.valueOf(s));
        arrayAdapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                filtredVehicleList
        );
        listViewVehicule.setAdapter(arrayAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Filtre les vehicules en fonction d'un string
     * @param string string à comparer avec les noms des véhicules
     * @return les véhicules correspondants
     */
    private ArrayList<String> filterByName(String string){
        ArrayList<String> listFiltred = new ArrayList<>();
        for (String s : getFormatedVehicleName()) {
            // An empty filter keeps every entry, since any string contains "".
            if(s.toLowerCase().contains(string.toLowerCase())){
                listFiltred.add(s);
            }
        }
        return listFiltred;
    }

    /**
     * Récuperer la lsite des véhicules au format {nom} : {immatriculation}
     * @return la liste formaté des noms des véhicules
     */
    private ArrayList<String> getFormatedVehicleName(){
        ArrayList<String> listVehicules = new ArrayList<>();

        // When VehicleManager returns null, the formatted list comes back empty.
        listVehicule = VehicleManager.getInstance().getAllVehicle();
        if(listVehicule != null){
            for (Vehicle v : listVehicule) {
                listVehicules.add(v.getName() + " : " + v.getImmat());
            }
        }
        return listVehicules;
    }

    /**
     * Remplir la liste des véhicules
     */
    private void fillListVehicule() {
        // The first display shows the unfiltered list.
        arrayAdapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                getFormatedVehicleName()
        );
        listViewVehicule.setAdapter(arrayAdapter);
    }

    /**
     * Transmet le véhicule sélectionné au callback, qui se charge de la duplication de ses configurations
     * sur le nbab courant
     */
    private void downloadAndApplyConfigOfVehiculeToDuplicate() {
        if(callback != null)
            callback.onVehicleSelected(vehiculeToDuplicate);
    }

}
