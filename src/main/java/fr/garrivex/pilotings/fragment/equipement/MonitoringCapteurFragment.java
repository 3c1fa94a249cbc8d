/*
 * Builds the sensor monitoring screen as a master-detail view. The left pane lists the section
 * titles supplied by HardwareSensorManager. Each item selected there must be a numeric string that
 * matches one of the manager's section constants, and the matching detail panel is built from it.
 * The TOR and reader sections open a state panel. The ANA and CAN sections open a value panel.
 * Each panel receives the manager's current list for that section, a title and the section number
 * it uses to filter updates.
 */
package fr.garrivex.pilotings.fragment.equipement;

import androidx.fragment.app.Fragment;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.manager.HardwareSensorManager;
import fr.alralio.components.commoncomponents.masterdetails.ListMasterFragment;
import fr.alralio.components.commoncomponents.masterdetails.MasterDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class MonitoringCapteurFragment extends MasterDetailsFragment<String> {

    @Override
    protected Fragment createDetailsView(String item, HashMap<String, Object> params) {

        // Integer.parseInt throws NumberFormatException for a non-numeric item, so the items must
        // be numbers. Each branch parses the item again and compares it with a single section
        // constant.
        if(Integer.parseInt(item) == HardwareSensorManager.SECTION_TOR) {
            // Creation de la fenetre de controle
            ArrayList<CheckListItem> capteurs = new ArrayList<>();

            return MonitoringStateDetailFragment.newInstance("Détail Contrôle TOR", HardwareSensorManager.getInstance().getListCapteurTOR(), HardwareSensorManager.SECTION_TOR);
        }

        if(Integer.parseInt(item) == HardwareSensorManager.SECTION_ANA) {
            // Creation de la fenetre de controle
            ArrayList<CheckListItem> capteurs = new ArrayList<>();

            // The ANA and CAN sections show values rather than on/off states, so they use
            // MonitoringValueDetailFragment instead of the state panel.
            return MonitoringValueDetailFragment.newInstance("Détail Contrôle ANA", HardwareSensorManager.getInstance().getListCapteurANA(), HardwareSensorManager.SECTION_ANA);
        }

        if(Integer.parseInt(item) == HardwareSensorManager.SECTION_LECTEURS) {
            // Creation de la fenetre de controle
            ArrayList<CheckListItem> capteurs = new ArrayList<>();

            return MonitoringStateDetailFragment.newInstance("Détail Contrôle Lecteurs", HardwareSensorManager.getInstance().getListLecteurs(), HardwareSensorManager.SECTION_LECTEURS);
        }

        if(Integer.parseInt(item) == HardwareSensorManager.SECTION_CAN) {
            // Creation de la fenetre de controle
            ArrayList<CheckListItem> capteurs = new ArrayList<>();

            return MonitoringValueDetailFragment.newInstance("Détail Information Chassis", HardwareSensorManager.getInstance().getListCapteurCAN(), HardwareSensorManager.SECTION_CAN);
        }

        // A section number that matches none of the four constants produces no detail fragment.
        return null;
    }

    @Override
    protected Object createLeftPane() {
        // The titles come straight from the manager, so the left pane shows exactly the sections
        // the manager exposes.
        return ListMasterFragment.Companion.newInstance(HardwareSensorManager.getInstance().getSectionsTitles(), 0);
    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.material_monitoring_sensors_footer;
    }

    @Override
    protected int getType(String s) {
        // Every item reports the same type, so the left list makes no distinction between
        // sections.
        return 0;
    }

    @Override
    protected int getInitialState() {
        return 1;
    }
}
