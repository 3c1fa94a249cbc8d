/*
 * Shows live values for the ANA and CAN sections in a control panel, with each row built from a
 * value-specific layout. Updates arrive by two routes. ANA changes come through an EventBus event,
 * and CAN data comes through the KelinaManager callback newTrameInfoAvailable. Both routes are set
 * up in onViewCreated and torn down in onDestroyView. Each route returns at once unless
 * typeCapteur matches its section.
 */
package fr.garrivex.pilotings.fragment.equipement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_geotransdial.manager.ConfigurationBoitierManager;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationCapteur;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.lavar.checklist.step.CapteursControlPanelFragment;
import fr.garrivex.pilotings.manager.HardwareSensorManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitoringValueDetailFragment extends CapteursControlPanelFragment implements KelinaManager.KelinaManagerCallBack {

    /**
     * This stays -1 until newInstance or the arguments set it.
     */
    private int typeCapteur = -1;

    public static MonitoringValueDetailFragment newInstance(String title, ArrayList<CheckListItem> capteurs, int typeCapteur) {

        // The sensor type is put in the arguments as well as the field, so it survives recreation.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("capteurs", capteurs);
        // This key differs from the one MonitoringStateDetailFragment uses, so onViewCreated must
        // read "typeCapteur" specifically.
        args.putInt("typeCapteur", typeCapteur);
        MonitoringValueDetailFragment fragment = new MonitoringValueDetailFragment();
        fragment.setArguments(args);

        fragment.typeCapteur = typeCapteur;

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the arguments hold the key, their value wins. When the key is absent, the value set
        // by newInstance is kept.
        if (getArguments() != null)
            typeCapteur = getArguments().getInt("typeCapteur", typeCapteur);

        // Enregistrement EventBus
        EventBus.getDefault().register(this);

        // Enregistrement de la classe comme listener de KelinaManager pour etre averti des changements de configuration capteurs ANA
        KelinaManager.getInstance().addOneParent(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistration EventBus
        EventBus.getDefault().unregister(this);

        // Desenregistrement de la classe comme listener de KelinaManager
        KelinaManager.getInstance().removeOneParent(this);
    }

    @Override
    protected View createCapteurItem(String itemName, String tag) {
        View item = LayoutInflater.from(getContext())
                .inflate(R.layout.ctrl_value_capteur_item_view, itemsContainer, false);
        item.setTag(tag);
        AppCompatImageView ivi = item.findViewById(R.id.ic_item);
        TextView t;
        t = item.findViewById(R.id.text_item_title);
        t.setText(itemName);

        return item;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.ANAChangedEvent event) {
        if(typeCapteur != HardwareSensorManager.SECTION_ANA)
            return;

        ConfigurationCapteur CCAna = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(event.getAnaChanged(), "ANA");

        // A non-zero value gives state 1 and a zero value gives state 2, and in both cases the raw
        // number is shown. For example, 57 gives state 1 with "57", and 0 gives state 2 with "0".
        if (event.getNewAnaValue() != 0)  changeCapteurState(CCAna.getId() + "", 1, event.getNewAnaValue() + "");
        else changeCapteurState(CCAna.getId() + "", 2, event.getNewAnaValue() + "");
    }

    @Override
    public void newTrameInfoAvailable() {
        if(typeCapteur != HardwareSensorManager.SECTION_CAN)
            return;

        changeCapteurState(HardwareSensorManager.getInstance().getIDSpeed() + "", 1, HardwareSensorManager.getInstance().getCANSpeed() + "km/h");
        changeCapteurState(HardwareSensorManager.getInstance().getIDNiveauCarburant() + "", 1, HardwareSensorManager.getInstance().getCANNiveauCarburant() + "L");
        changeCapteurState(HardwareSensorManager.getInstance().getIDConsommationCarburant() + "", 1, HardwareSensorManager.getInstance().getCANConsommationMoyenne() + "L/100km");
    }

    @Override
    public void newTramePeseeInfoBrutAvailable(String trame) {

    }

    @Override
    public void connectionOK() {

    }

    @Override
    public void connectionLost() {

    }
}
