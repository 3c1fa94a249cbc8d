/*
 * Drives the full-screen popups that warn about LC configuration mismatches and circuit loading,
 * reading all state from the CircuitManager of the currently selected controller.
 * updateUIWithLCConfigs compares the server and temporary configuration states and then hides the
 * CONFIG popup, confirms with a toast, or hands off to one of two alert builders. Those builders
 * schedule delayed re-checks with RxJava timers that deliver on the Android main thread, and they
 * call themselves again while the state is still out of date. Registered NbabUIInterface listeners
 * are walked only by onWarningViewClicked, and sendCommandWrongConfigs reports a mismatch only
 * while a flag on the CircuitManager is still false.
 */
package fr.garrivex.pilotings.composant;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.config.NbabConfig;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.lavar.config.NbabConfigurations;
import fr.garrivex.pilotings.manager.ParametersNbabManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NbabConfigUIUpdater {

    /**
     * Event code passed to createMsgExploitationLavar together with the mismatch report built in
     * sendCommandWrongConfigs.
     */
    private static final String EVENT_CODE_PARAM_NBAB_CHANGED = "40007";
    /**
     * Created lazily by the first getInstance call and never cleared here, so every caller shares
     * one interface list.
     */
    private static NbabConfigUIUpdater instance;
    private static Logger LOG = LoggerFactory.getLogger(NbabConfigUIUpdater.class);

    private NbabConfigUIUpdater(){}

    /**
     * Listeners that onWarningViewClicked iterates; an ArrayList allows duplicates, so an
     * interface added twice is handled twice, and removeInterface drops only the first match.
     */
    private List<NbabUIInterface> interfaces = new ArrayList<>();

    public static NbabConfigUIUpdater getInstance(){
        if(instance == null){
            instance = new NbabConfigUIUpdater();
        }
        return instance;
    }

    public void addInterface(NbabUIInterface nuii){
        interfaces.add(nuii);
    }

    public void removeInterface(NbabUIInterface nuii){
        interfaces.remove(nuii);
    }

    /**
     * Decision table: server and temp both up to date hides CONFIG; temp not up to date re-checks
     * after 4000 ms; temp up to date but server not either confirms a pending local change
     * (tempAcc other than -1) or raises the server alert. With a null popup container nothing is
     * shown or hidden.
     */
    public void updateUIWithLCConfigs(Context ctx, NbabUIInterface nuii) {
        CircuitManager cm = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
        boolean upToDateServer = cm.isNbabUpToDateWithServer();
        boolean upToDateTemp = cm.isNbabUpToDateWithTemp();
        FullScreenPopupContainer fspc = nuii.getPopupContainer();
        if(fspc != null){
            if(upToDateServer && upToDateTemp) { // Si les acc actuelles et temp correspondent, on ferme le popup
                fspc.hidePopupOfType(FullScreenPopupContent.AlertType.CONFIG);
            } else {
                if(!upToDateTemp) {
                    // The 4000 ms delay lets the pending change reach the device; the alert
                    // appears only if the temp state still differs after the wait.
                    alertLocalLCChangesNotApplied(4000, fspc);
                } else {
                    if(cm.getTempAcc() != -1) { // tempAcc à -1 : pas de modification locale en attente
                        fspc.hidePopupOfType(FullScreenPopupContent.AlertType.CONFIG);
                        Toast.makeText(ctx, "Vos changements ont bien été pris en compte", Toast.LENGTH_LONG).show();
                    } else {
                        alertServerLCConfigsNotApplied(fspc);
                    }
                }
            }
        }
    }

    /**
     * Shows the container and pushes a non-cancelable CONFIG content with two choices: resend the
     * circuit's LC configuration and re-check, or continue the service and report the mismatch.
     */
    final void alertServerLCConfigsNotApplied(final FullScreenPopupContainer fullScreenPopupContainer){
        fullScreenPopupContainer.showPopup();
        final FullScreenPopupContent popupContent = new FullScreenPopupContent(FullScreenPopupContent.AlertType.CONFIG, R.drawable.ic_ident_error_settings, "Les configurations du lève conteneur n'ont pas été appliquées", "Réessayer", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircuitManager cm = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
                Circuit circuit = cm.getActualCircuit();
                // Without a current circuit there is no configuration to resend, so the alert is
                // simply dismissed.
                if(circuit == null)
                    fullScreenPopupContainer.hidePopupOfType(FullScreenPopupContent.AlertType.CONFIG);
                else {
                    NbabConfigHelper nbabConfigHelper = NbabConfigHelper.getInstance();
                    ParametersNbabManager.getInstance().saveConfigLCToNbabParameters(circuit.getConfigLC());

                    if(!nbabConfigHelper.isDirty())
                        nbabConfigHelper.requestConfigs();

                    // The popup switches to a waiting state with buttons disabled, so retry cannot
                    // be pressed again during the 3-second wait below.
                    FullScreenPopup fullScreenPopup = fullScreenPopupContainer.getPopup();
                    fullScreenPopup.setIcon(R.drawable.ic_ident_settings);
                    fullScreenPopup.setTitle("Envoi en cours, veuillez patienter...");
                    fullScreenPopup.setButtonsEnabled(false);

                    // After 3000 ms, on the main thread, the server state is read again: still out
                    // of date rebuilds this same alert, which lets the user retry again; otherwise
                    // CONFIG is hidden. Errors from the timer are ignored.
                    Single.timer(3000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Long aLong) {
                                    CircuitManager cm = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
                                    if(!cm.isNbabUpToDateWithServer()){
                                        alertServerLCConfigsNotApplied(fullScreenPopupContainer);
                                    } else {
                                        fullScreenPopupContainer.hidePopupOfType(FullScreenPopupContent.AlertType.CONFIG);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                }
            }
        }, "Continuer le service", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the mismatch before hiding, so continuing the service still leaves a
                // trace for the operator.
                sendCommandWrongConfigs();
                fullScreenPopupContainer.hidePopupOfType(FullScreenPopupContent.AlertType.CONFIG);
            }
        });
        // Content must be added before getTopContent is read, otherwise the popup would be given
        // the previous top content.
        fullScreenPopupContainer.addContent(FullScreenPopupContent.AlertType.CONFIG, popupContent);
        fullScreenPopupContainer.getPopup().setContent(fullScreenPopupContainer.getTopContent());
        fullScreenPopupContainer.getPopup().setCancelable(false);
    }

    /**
     * Waits delayMillis, then shows a CONFIG alert only if the temp state still differs and a
     * local change is pending; otherwise hides CONFIG. Retry re-injects the pending values and
     * calls this method again with 4000 ms, so the cycle repeats until the change is applied or
     * abandoned.
     */
    private void alertLocalLCChangesNotApplied(long delayMillis, final FullScreenPopupContainer fullScreenPopupContainer) {

        Single.timer(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long aLong) {

                        final CircuitManager cm = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());

                        // tempAcc of -1 means no local change is pending, so a mismatch with no
                        // pending change falls through to hiding the popup.
                        if( ! cm.isNbabUpToDateWithTemp() && cm.getTempAcc() != -1){

                            fullScreenPopupContainer.showPopup();
                            final FullScreenPopupContent popupContent = new FullScreenPopupContent(FullScreenPopupContent.AlertType.CONFIG, R.drawable.ic_alralio_menu_arret_lc, "Vos changements n'ont pas été appliqués", "Réessayer", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Commande pour essayer de générer les bons ordres de paramétrage à partir de ce qu'il s'est passé
                                    int[] configs = ParametersNbabManager.getInstance().convertAcctoValues(cm.getTempAcc());
                                    // Index order matters: configs[0], [1] and [2] go to keys
                                    // 18$0, 18$2 and 18$3, the same keys sendCommandWrongConfigs
                                    // reads back as hysteresis, distance and empty-calibration
                                    // count.
                                    NbabConfigHelper.getInstance().inject("18$0", configs[0]);
                                    NbabConfigHelper.getInstance().inject("18$2", configs[1]);
                                    NbabConfigHelper.getInstance().inject("18$3", configs[2]);
                                    NbabConfigHelper.getInstance().applyInjection(true);

                                    fullScreenPopupContainer.getPopup().setTitle("Envoi en cours, veuillez patienter...");
                                    fullScreenPopupContainer.getPopup().setButtonsEnabled(false);

                                    alertLocalLCChangesNotApplied(4000, fullScreenPopupContainer);
                                }
                            }, "Reprendre", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Abandons the pending change; the popup is hidden through its
                                    // visibility rather than hidePopupOfType, so the CONFIG
                                    // content is not removed from the container here.
                                    cm.setTempAcc(-1);
                                    fullScreenPopupContainer.getPopup().setVisibility(View.GONE);
                                }
                            });
                            fullScreenPopupContainer.addContent(FullScreenPopupContent.AlertType.CONFIG, popupContent);
                            fullScreenPopupContainer.getPopup().setContent(fullScreenPopupContainer.getTopContent());
                        } else {
                            // Reached both when the change was applied and when the user abandoned
                            // it by resetting tempAcc to -1.
                            fullScreenPopupContainer.hidePopupOfType(FullScreenPopupContent.AlertType.CONFIG);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Pushes a CIRCUIT content with buttons disabled and returns it so showPopupTourneeNonChargee
     * can turn it into a failure message. Expects nuii to return a popup container.
     */
    public FullScreenPopupContent showPopupTourneeLoading(final NbabUIInterface nuii){
        final FullScreenPopupContainer fullScreenPopupContainer = nuii.getPopupContainer();
        fullScreenPopupContainer.showPopup();
        FullScreenPopup popup = fullScreenPopupContainer.getPopup();

        FullScreenPopupContent popupContent = new FullScreenPopupContent(FullScreenPopupContent.AlertType.CIRCUIT, R.drawable.ic_ident_settings, "Circuit en cours de chargement...", "Fin de service", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end-of-service button ends the service through the host and then reports the
                // configuration mismatch.
                nuii.endService();
                sendCommandWrongConfigs();
            }
        });
        popupContent.setAreButtonsEnabled(false);
        fullScreenPopupContainer.addContent(FullScreenPopupContent.AlertType.CIRCUIT, popupContent);
        popup.setContent(fullScreenPopupContainer.getTopContent());
        return popupContent;
    }

    /**
     * Builds the loading content, then edits its icon, title and buttons, adds it again under
     * CIRCUIT and sets the top content on the popup once more so the edited content is the one
     * applied.
     */
    public void showPopupTourneeNonChargee(NbabUIInterface nuii){
        FullScreenPopupContent popupContent = showPopupTourneeLoading(nuii);
        popupContent.setIconRes(R.drawable.ic_ident_error_settings);
        popupContent.setTitle("Echec de chargement du circuit");
        popupContent.setAreButtonsEnabled(true);
        nuii.getPopupContainer().addContent(FullScreenPopupContent.AlertType.CIRCUIT, popupContent);
        nuii.getPopupContainer().getPopup().setContent(nuii.getPopupContainer().getTopContent());
    }

    public void dismissPopupTourneeNonChargee(FullScreenPopupContainer fullScreenPopupContainer){
        fullScreenPopupContainer.hidePopupOfType(FullScreenPopupContent.AlertType.CIRCUIT);
    }

    /**
     * For each registered interface: a pending tempAcc opens that interface's own LC config popup;
     * otherwise the server alert is raised on its container when it has one.
     */
    public void onWarningViewClicked(){
        for(NbabUIInterface nuii : interfaces){
            CircuitManager cm = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
            int tempAcc = cm.getTempAcc();
            if(tempAcc != -1) // Si tempAcc est égal à -1, c'est qu'il n'y a pas de requête en cours pour envoyer la nouvelle tempAcc au lève conteneur
                nuii.showLCConfigPopup();
            else{
                FullScreenPopupContainer fullScreenPopupContainer = nuii.getPopupContainer();
                if(fullScreenPopupContainer != null)
                    alertServerLCConfigsNotApplied(fullScreenPopupContainer);
            }
        }
    }

    /**
     * Builds and sends one report of the current configuration. Values are joined by string
     * concatenation with no separator, so device configs 2, 15 and 3 appear as "2153", and the
     * circuit's converted values are appended the same way.
     */
    private void sendCommandWrongConfigs(){
        String msg = null;
        try {
            CircuitManager cm = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
            // The sent flag lives on the CircuitManager, so the report goes out at most once per
            // manager instance.
            if(!cm.isCommandSentToInterface()) { // Une seule fois
                msg = "PARAM("+String.valueOf(Global.infoConfigSysIdentifacation.getVerHi())+";"+Global.infoConfigSysIdentifacation.getVersionAPP()+") ";
                NbabConfigurations nbabConfigurations = NbabConfigHelper.getInstance().getConfigurations();
                NbabConfig nbabHysteresis = ((NbabConfig) nbabConfigurations.getConfig("18$0"));
                NbabConfig nbabDistance = ((NbabConfig) nbabConfigurations.getConfig("18$2"));
                NbabConfig nbabNbEmptyCalibration = ((NbabConfig) nbabConfigurations.getConfig("18$3"));
                msg += "\nConfigs NBAB : "+nbabHysteresis.getValue()+nbabDistance.getValue()+nbabNbEmptyCalibration.getValue();
                Circuit circuit = cm.getActualCircuit();
                if(circuit != null) {
                    int[] configs = ParametersNbabManager.getInstance().convertAcctoValues(circuit.getAccLC());
                    msg += "\nCircuit ID: "+circuit.getIdTourneeNBab()+" Configs circuit : "+configs[0]+configs[1]+configs[2];
                }
                InterfaceCreator.getInstance().createMsgExploitationLavar(EVENT_CODE_PARAM_NBAB_CHANGED, msg);
                // Set only after the message is created, so an exception thrown while building or
                // sending leaves the flag false and a later call tries again.
                cm.setCommandSentToInterface(true);
                LOG.error("command sent "+msg);
            }
        }catch (Exception e){
            LOG.error(e.getMessage());
        }
    }

    /**
     * Implemented by screens that host a popup container; endService is called by the
     * end-of-service button and showLCConfigPopup by onWarningViewClicked when a local change is
     * pending.
     */
    public interface NbabUIInterface {
        void endService();

        FullScreenPopupContainer getPopupContainer();

        void showLCConfigPopup();
    }
}
