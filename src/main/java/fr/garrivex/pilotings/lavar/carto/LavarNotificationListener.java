/*
 * Handles cabin notifications for the Lavar mode: it turns bin-blocked notifications into an alert
 * popup and, when the operator authorizes, sends an unlock frame through KelinaManager. Per-cause
 * flags are read once in the constructor from the current circuit's LC configuration, and they
 * decide whether a blocked-bin event of each cause shows a popup. The listener is its own popup
 * callback, so an authorization returns to sendKelinaUnlockCommand. The context is cast to
 * AppCompatActivity to reach the fragment manager and to show the info popup.
 */
package fr.garrivex.pilotings.lavar.carto;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigLCNbab;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.fragment.IdentificationBab.PopUpIdentBacBloqueFragment;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Bac;
import fr.garrivex.pilotings.lavar.carto.cabin.object.UnlockRequest;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.HashMap;

public class LavarNotificationListener implements CabinManager.NotificationListener, PopUpIdentBacBloqueFragment.BlockedBacCallback {
    private Context context;

    /**
     * All flags start false, so with no circuit or no LC configuration only cause 0 leads to a
     * popup.
     */
    private boolean accBlockNoTag = false;
    private boolean accBlockBlacklist = false;
    private boolean accBlockWhitelist = false;
    private boolean accBlockNorsp = false;

    public LavarNotificationListener(Context context) {
        this.context = context;
        // The flags are read only here, so a later configuration change does not affect this
        // instance.
        checkConfigLC();
    }

    private void checkConfigLC() {
        ConfigLCNbab configLCNbab = null;
        Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
        if (circuit != null) {
            configLCNbab = circuit.getConfigLC();
        }

        if (configLCNbab != null) {
            // Each flag takes the read-only value of the matching stop-LC menu option.
            accBlockNoTag = configLCNbab.isMenu_StopLC_NOPUCE_IsReadOnly();
            accBlockBlacklist = configLCNbab.isMenu_StopLC_BLACKLIST_IsReadOnly();
            accBlockWhitelist = configLCNbab.isMenu_StopLC_HORS_WHITELIST_IsReadOnly();
            accBlockNorsp = configLCNbab.isMenu_StopLC_NO_TBB_IsReadOnly();
        }
    }

    @Override
    public boolean onNotification(Changeable.Info info) {
        final HashMap<String,Object> map = info.getAdditionalInfo();

        // An empty additional-info map is ignored; the method returns true on every path.
        if (map.isEmpty()){
            return true;
        }

        // Only event type 3 is handled; any other type falls through to return true.
        switch ((int)map.get("event_type")){
            // blocage d'un bac
            case 3: {
                Bac b = ((Bac) map.get("blocked_bac"));
                UnlockRequest bkt = ((UnlockRequest) map.get("back_block_type"));
                if (b != null && bkt != null) {
                    String blockCauseStr = "";
                    boolean accBlock = false;

                    // Cause 0 always shows a popup, causes 1 to 3 show one only when their flag is
                    // set, and any other cause leaves accBlock false. For example, cause 2 with
                    // accBlockWhitelist false shows nothing.
                    switch (bkt.getCause()) {
                        case 0:
                            blockCauseStr = "Bac bloqué";
                            accBlock = true;
                            break;
                        case 1:
                            blockCauseStr = "Bac blacklisté";
                            accBlock = accBlockBlacklist;
                            break;
                        case 2:
                            blockCauseStr = "Bac hors whitelist";
                            accBlock = accBlockWhitelist;
                            break;
                        case 3:
                            blockCauseStr = "Bac sans puce";
                            accBlock = accBlockNoTag;
                            break;
                    }

                    if(accBlock){
                        // The title is always "Bac bloqué", and the cause text becomes the
                        // message.
                        showPopUpAlerteBacBloque("Bac bloqué", blockCauseStr, b, bkt);
                    }

                }

                break;
            }
        }

        return true;
    }

    /**
     * Permet d'affiche un popup d'alerte pour le bac bloqué.
     *
     * @param title    titre de la popup.
     * @param panne    la cause du blocage du bac.
     * @param bac      le bac bloqué.
     * @param bkt      la demande de déblocage.
     */
    private void showPopUpAlerteBacBloque(String title, String panne, final Bac bac, final UnlockRequest bkt) {
        if (context == null)
            return;

        String tag = "";
        // Side 1 gives "Gauche", side 2 "Droit", side 3 "4 roues", and any other side "???".
        String bacPositionStr = getBacSideLabel(bkt.getSide());

        // The tag depends on the cause group and the side: cause 3 on side 1 gives
        // "POP_ALERTE_BAC_BLC_NO_P_GAUCHE", and cause 1 on side 2 gives
        // "POP_ALERTE_BAC_BLK_DROIT".
        try{
            //on ferme la popup precedente
            tag = bkt.getCause() == 3 ? "POP_ALERTE_BAC_BLC_NO_P_" + bacPositionStr.toUpperCase()
                    : "POP_ALERTE_BAC_BLK_" + bacPositionStr.toUpperCase();

            // Dismissing the dialog that holds the same tag keeps at most one alert per side and
            // group on screen.
            Fragment prevDialog = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(tag);
            if (prevDialog != null) {
                ((DialogFragment) prevDialog).dismiss();
            }
        }catch (Exception e){
            // Errors while finding the previous popup are only logged; the new popup is still
            // created and shown.
            Log.e("PopUpAlerteBacBloque","showPopUpAlerteBacBloque get previous dialogFrg");
        }

        PopUpIdentBacBloqueFragment popUp = new PopUpIdentBacBloqueFragment();
        popUp.setCallback(this);
        popUp.init(title, panne, bacPositionStr, bac, bkt);
        // Showing under the same tag lets the next alert of that side and group find and replace
        // this one.
        popUp.show(((AppCompatActivity) context).getSupportFragmentManager(), tag);
    }

    @Override
    public void onBlockedBacAuthorized(Bac bac, UnlockRequest bkt) {
        // Only an authorization sends a command; a denial or a dismissal does nothing.
        sendKelinaUnlockCommand(bac);
    }

    @Override
    public void onBlockedBacDenied(Bac bac, UnlockRequest bkt) {

    }

    @Override
    public void onBlockedBacPopupDismissed(Bac bac, UnlockRequest bkt) {

    }

    private void sendKelinaUnlockCommand(Bac bac) {
        // Sides 1, 2 and 3 map to indexes 0, 1 and 2; any other side keeps -1, which is sent as
        // byte -1.
        int bId = -1;
        switch (bac.getSide()) {
            case 1:
                bId = 0;
                break;
            case 2:
                bId = 1;
                break;
            case 3:
                bId = 2;
                break;
        }

        boolean inhibopenLevee = false;
        NbabConfigHelper nbabConfigHelper = NbabConfigHelper.getInstance();
        // The inhibit path is taken only when the helper is initialized and that boolean option is
        // true.
        if (nbabConfigHelper.isInitialized() && nbabConfigHelper.getBoolean("43$15")) {
            inhibopenLevee = true;
        }

        KelinaManager kelinaManager = KelinaManager.getInstance();
        // On the inhibit path only sendTrameInhipStop is sent, and no information popup is shown.
        if (inhibopenLevee) {
            kelinaManager.sendTrameInhipStop((byte)bId);
        } else {
            // A bin with a non-empty tag forces the next bin by that tag, while a null or empty
            // tag goes to the no-chip frame with 0.
            if (bac.getTag() != null && !bac.getTag().isEmpty()) {
                kelinaManager.sendTrameForceProchainBac((byte)bId, bac.getTag());
            } else {
                kelinaManager.sendTrameForceBlocBacSansPuce((byte)bId, 0);
            }

            // The information popup needs the activity, but the frame above has already been sent
            // at this point.
            if (context == null)
                return;

            PilotingUtils.showPopUp((AppCompatActivity) context,
                    TextManager.getInstance().convert("La prochaine levée sera débloquée aprés le décrochage du bac."),
                    TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, false);
        }
    }


    // libellé IHM du côté du bac
    private String getBacSideLabel(int bacSide) {

        // The "???" default also ends up, uppercased, in the popup tag for an unknown side.
        String temp = "???";

        switch (bacSide) {
            case 1:
                temp = "Gauche";
                break;
            case 2:
                temp = "Droit";
                break;
            case 3:
                temp = "4 roues";
                break;
        }

        return temp;
    }
}
