/*
 * Shows the on/off state of TOR inputs or of readers in a control panel. The panel is updated live
 * from EventBus events. The section number, typeCapteur, decides which events a given instance
 * reacts to, and every other event returns at once. Registration happens in onViewCreated and
 * removal in onDestroyView, so the handlers only run while the view exists. In every handler,
 * state 1 is paired with "Activé" and state 2 with "Désactivé".
 */
package fr.garrivex.pilotings.fragment.equipement;

import android.os.Bundle;
import android.view.View;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.libdroid_geotransdial.manager.ConfigurationBoitierManager;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationCapteur;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.lavar.checklist.step.CapteursControlPanelFragment;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.manager.HardwareSensorManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitoringStateDetailFragment extends CapteursControlPanelFragment {

    /**
     * This stays -1 until newInstance or the arguments set it. Each handler compares it with a
     * section constant before doing anything.
     */
    protected int typeCapteur = -1;

    /**
     * newInstance and onViewCreated share this key, so the two must stay the same.
     */
    protected static final String KEY_ITEM_TYPE_CAPTEUR = "typecapteurs";

    public static MonitoringStateDetailFragment newInstance(String title, ArrayList<CheckListItem> capteurs, int typeCapteur) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt(KEY_ITEM_TYPE_CAPTEUR, typeCapteur);
        // The title and sensor list use the same "title" and "capteurs" keys as
        // MonitoringValueDetailFragment.
        args.putSerializable("capteurs", capteurs);
        MonitoringStateDetailFragment fragment = new MonitoringStateDetailFragment();
        fragment.setArguments(args);

        // The handlers read this field, which onViewCreated reads back from the arguments.
        fragment.typeCapteur = typeCapteur;

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the arguments hold the key, their value wins. When the key is absent, the current
        // field value is kept as the default.
        if (getArguments() != null)
            typeCapteur = getArguments().getInt(KEY_ITEM_TYPE_CAPTEUR, typeCapteur);

        // Enregistrement EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Desenregistrement EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so changeCapteurState can update
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.TORActivatedEvent event) {
        if(typeCapteur != HardwareSensorManager.SECTION_TOR)
            return;

        // Looks up the TOR input by its number in the first box configuration. The sensor id,
        // turned into a string, picks the row. For example, if input 3 maps to id 12, the row "12"
        // is updated.
        ConfigurationCapteur tor = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(event.getTorChanged(), "TOR");
        changeCapteurState(tor.getId() + "", 1, "Activé");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.TORDesactivatedEvent event) {
        if(typeCapteur != HardwareSensorManager.SECTION_TOR)
            return;

        ConfigurationCapteur tor = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(event.getTorChanged(), "TOR");
        changeCapteurState(tor.getId() + "", 2, "Désactivé");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecBabStio event) {
        if(typeCapteur != HardwareSensorManager.SECTION_LECTEURS)
            return;

        for(int iBoitier = 0; iBoitier < 2; iBoitier++) {
            // An index is handled only when the config flag for it is true. For example, for
            // iBoitier = 1 the key read is "44$1".
            if (NbabConfigHelper.getInstance().getBoolean("44$" + iBoitier)) {

                ConfigurationCapteur uhf = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(iBoitier, "UHF");
                ConfigurationCapteur rfid = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(iBoitier, "RFID");

                // A UHF reader takes priority. RFID is checked only when no UHF configuration
                // exists for that index. The state comes from a single global on/off flag in the
                // manager for each reader kind, not from a flag per index.
                if(uhf != null) {
                    if(HardwareSensorManager.getInstance().isLecteurUHFON())
                        changeCapteurState(uhf.getId() + "", 1, "Activé");
                    else
                        changeCapteurState(uhf.getId() + "", 2, "Désactivé");
                }
                else if(rfid != null) {
                    if(HardwareSensorManager.getInstance().isLecteurRFIDON())
                        changeCapteurState(rfid.getId() + "", 1, "Activé");
                    else
                        changeCapteurState(rfid.getId() + "", 2, "Désactivé");
                }
            }
        }
    }
}
