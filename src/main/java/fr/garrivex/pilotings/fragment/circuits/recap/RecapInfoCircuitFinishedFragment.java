/*
 * Fills a read-only recap panel for the circuit currently selected through
 * UniversalNavigationManager. onCreateView binds the views, and onActivityCreated sets their
 * translated titles before calling showInfoCircuit. That method takes its values from the circuit,
 * client, crew and shared checklist managers. All filling runs inside one try block, so the first
 * exception stops it: fields set before the error stay filled and later ones stay empty.
 */
package fr.garrivex.pilotings.fragment.circuits.recap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.List;

public class RecapInfoCircuitFinishedFragment extends FragmentAdapterForTabLayout {

    /** Logger */
    private Logger LOG = LoggerFactory
            .getLogger(RecapInfoCircuitFinishedFragment.class);

    /******************************** Attributs *******************************/

    private MainActivity mAct;

    private TextView mTextViewTitle;
    private TextView mTextViewCircuitName;
    private TextView mTextViewCircuitDateDebutTitle;
    private TextView mTextViewCircuitDateDebutValue;

    private TextView mTextViewCircuitDateFinTitle;
    private TextView mTextViewCircuitDateFinValue;

    private TextView mTextViewCircuitDateTitle;
    private TextView mTextViewCircuitDateValue;

    private TextView mTextViewNbTronconTitle;
    private TextView mTextViewNbTronconValue;

    private TextView mTextViewNomLongCircuitTitle;
    private TextView mTextViewNomLongCircuitValue;

    private TextView mTextViewVehiculeNameTitle;
    private TextView mTextViewVehiculeNameValue;
    private TextView mTextViewCircuitEquipageTitle;
    private TextView mTextViewCircuitEquipageValue;

    private TextView mTextViewCircuitNbVidageTitle;
    private TextView mTextViewCircuitChecklistElmLib;
    private TextView mTextViewCircuitChecklistElmValue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_recap_circuit, container, false);
        mTextViewTitle = (TextView) v.findViewById(R.id.textViewTitle);
        mTextViewCircuitName = (TextView) v.findViewById(R.id.textViewCircuitName);
        // The start-date views are bound to the generic circuit date ids of the layout.
        mTextViewCircuitDateDebutTitle = (TextView) v.findViewById(R.id.textViewCircuitDateTitle);
        mTextViewCircuitDateDebutValue = (TextView) v.findViewById(R.id.textViewCircuitDateValue);
        mTextViewCircuitEquipageTitle = (TextView) v.findViewById(R.id.textViewCircuitEquipageTitle);
        mTextViewCircuitEquipageValue = (TextView) v.findViewById(R.id.textViewCircuitEquipageValue);
        mTextViewNbTronconTitle = (TextView) v.findViewById(R.id.textViewNbTronconTitle);
        mTextViewNbTronconValue = (TextView) v.findViewById(R.id.textViewNbTronconValue);
        mTextViewNomLongCircuitTitle = (TextView) v.findViewById(R.id.textViewNomLongCircuitTitle);
        mTextViewNomLongCircuitValue = (TextView) v.findViewById(R.id.textViewNomLongCircuitValue);
        mTextViewVehiculeNameTitle = (TextView) v.findViewById(R.id.textViewVehiculeNameTitle);
        mTextViewVehiculeNameValue = (TextView) v.findViewById(R.id.textViewVehiculeNameValue);
        mTextViewCircuitNbVidageTitle = (TextView) v.findViewById(R.id.textViewCircuitChecklistTitle);
        mTextViewCircuitChecklistElmLib = (TextView) v.findViewById(R.id.textViewCircuitChecklistElmLib);
        mTextViewCircuitChecklistElmValue = (TextView) v.findViewById(R.id.textViewCircuitChecklistElmValue);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();

        mTextViewTitle.setText(TextManager.getInstance().convert("Récapitulatif"));
        mTextViewCircuitDateDebutTitle.setText(TextManager.getInstance().convert("Date de début"));
        // Guarded because this view is not looked up in onCreateView and so stays null here.
        if (mTextViewCircuitDateFinTitle != null) {
            mTextViewCircuitDateFinTitle.setText(TextManager.getInstance().convert("Date de fin"));
        }
        mTextViewNbTronconTitle.setText(TextManager.getInstance().convert("Nb. tronçons"));
        mTextViewVehiculeNameTitle.setText(TextManager.getInstance().convert("Véhicule" ));
        mTextViewCircuitEquipageTitle.setText(TextManager.getInstance().convert("Équipage" ));
        mTextViewCircuitNbVidageTitle.setText(TextManager.getInstance().convert("Nb Vidage"));
        showInfoCircuit();

    }

    /**
     * Without an actual circuit nothing is filled in and the views keep their layout defaults.
     */
    private void showInfoCircuit() {
        try{
            Circuit currentCircuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();

            if (currentCircuit != null) {
                //Nom du circuit
                mTextViewCircuitName.setText(currentCircuit.getShortName());
                //Nom long du circuit
                mTextViewNomLongCircuitValue.setText(currentCircuit.getLongName());
                //Date de départ du circuit
                String dateDebutCircuit = currentCircuit.isPlannified() ? currentCircuit.getDateDebCircuitTheo() : "--/--/--- --:--";
                mTextViewCircuitDateDebutValue.setText(dateDebutCircuit);

                //Nom et immatriculation du véhicule
                if(!ClientManager.getInstance().getClient().getImmat().trim().isEmpty()) {
                    mTextViewVehiculeNameValue.setText(ClientManager.getInstance().getClient().getmVehiculeName() +
                            " (" + ClientManager.getInstance().getClient().getImmat() + ")");
                } else {
                    mTextViewVehiculeNameValue.setText(ClientManager.getInstance().getClient().getmVehiculeName());
                }

                //Equipage
                List<Equipier> lEquipageSelected = EquipageManager.getInstance().getEquipageSelected();
                String EquipageText = "";
                // Each crew member's name is followed by a newline, so two members give
                // "Name1\nName2\n"; an empty selection leaves the field empty.
                for (Equipier inEquipage : lEquipageSelected) {
                    EquipageText+=inEquipage.getNom()+"\n";
                }
                mTextViewCircuitEquipageValue.setText(EquipageText);

                //Nombre de troncon
                mTextViewNbTronconValue.setText(""+currentCircuit.getNumberTronconNotFinished());

                // The checklist is listed only when both the route-sheet and departure checklist
                // options are enabled in the device configuration.
                if (DeviceConfigHelper.getInstance().isUseCheckListFdr()
                        && DeviceConfigHelper.getInstance().isUseCheckListDepart()) {
                    String libelleChecklist = "";
                    String libValue = "";

                    // Labels and results are built as two parallel columns, one line per element,
                    // so line i of each matches; for example, an OK element then a failed one
                    // gives "OK\nNOK\n".
                    for (CheckListElement it : Global.cklElement) {
                        String lLib;
                        if(it.isElementOk()) {
                            lLib = "OK";
                        } else {
                            lLib = "NOK";
                        }
                        libelleChecklist += it.getLibelle() + "\n";
                        libValue += lLib + "\n";
                    }

                    mTextViewCircuitChecklistElmLib.setText(libelleChecklist);
                    mTextViewCircuitChecklistElmValue.setText(libValue);

                }


            }
        }catch (Exception e){
            // Only the message is logged, and the views already filled keep their values.
            LOG.error("Error in showInfoCircuit : "+e.getMessage());
        }
    }
}
