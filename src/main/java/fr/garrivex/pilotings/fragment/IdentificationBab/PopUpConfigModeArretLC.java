/*
 * Shows a dialog with three switches for the LC stop modes and sends the chosen values through
 * NbabConfigHelper. On open, if the helper reports dirty configs, it shows a sync message,
 * registers a listener and requests the configs, then reruns init once they arrive. Once the
 * configs are current, init resolves the three tags by parameter name, checks the switches from
 * the stored booleans, applies the circuit's enable flags and hides any row without a tag. The
 * valid button injects the three values, applies them when some are pending, stores a 4-bit temp
 * value on the circuit manager, notifies ParametersNbabManager, and either closes or shows an
 * error.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigLCNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.SubParam;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.manager.ParametersNbabManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

public class PopUpConfigModeArretLC extends DialogFragment {


    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.imageButtonClosePopUp)
    ImageButton imageButtonClosePopUp;


    @BindView(R.id.imgViewConfALC1acc)
    ImageView imgViewConfALC1acc;
    @BindView(R.id.textViewConfALC1Title)
    TextView textViewConfALC1Title;
    @BindView(R.id.switchConfALC1)
    SwitchCompat switchConfALC1;



    @BindView(R.id.imgViewConfALC2acc)
    ImageView imgViewConfALC2acc;
    @BindView(R.id.textViewConfALC2Title)
    TextView textViewConfALC2Title;
    @BindView(R.id.switchConfALC2)
    SwitchCompat switchConfALC2;


    @BindView(R.id.imgViewConfALC3acc)
    ImageView imgViewConfALC3acc;
    @BindView(R.id.textViewConfALC3Title)
    TextView textViewConfALC3Title;
    @BindView(R.id.switchConfALC3)
    SwitchCompat switchConfALC3;



    @BindView(R.id.textViewError)
    TextView textViewError;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_valid)
    TextView btn_valid;


    @BindView(R.id.layoutConfALC1)
    ViewGroup layoutConfALC1;
    @BindView(R.id.layoutConfALC2)
    ViewGroup layoutConfALC2;
    @BindView(R.id.layoutConfALC3)
    ViewGroup layoutConfALC3;
    @BindView(R.id.layoutInfoLC)
    ViewGroup layoutInfoLC;

    Unbinder unbinder;


    MainActivity mAct = null;
    /**
     * Kept so the same listener can be unregistered before a new one is added, and again in
     * onDestroyView.
     */
    private NbabConfigHelper.RequestingListener configUpdateListener;
    /**
     * Receives closePopUpConfLC from close. It must be set through setParent before any close path
     * runs, because close calls it without a null check.
     */
    private PopUpConfigModeArretLCCallBack parent;
    /**
     * Tags resolved by init from the parameter structure. A tag is null when its named parameter
     * is absent, which hides its row and makes injectConfig skip it. Being static, the last
     * resolved values are shared by every instance.
     */
    public static String FS_BLACKLIST;
    public static String FS_NOTAG;
    public static String FS_WHITELIST;

    public PopUpConfigModeArretLC() {

    }


    public PopUpConfigModeArretLCCallBack getParent() {
        return parent;
    }

    public void setParent(PopUpConfigModeArretLCCallBack parent) {
        this.parent = parent;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_lc_by_conducteur, container, false);
        // Binds the annotated fields to this view; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.DialogTransparent);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        textViewTitle.setText(TextManager.getInstance().convert("Mode d'arrêt du lève conteneur"));
        textViewConfALC1Title.setText(TextManager.getInstance().convert("Arrêt du LC pour les bacs sans puces"));
        textViewConfALC2Title.setText(TextManager.getInstance().convert("Arrêt du LC pour les bacs en Blacklist"));
        textViewConfALC3Title.setText(TextManager.getInstance().convert("Arrêt du LC pour les bacs hors WhiteList"));

        btn_cancel.setOnClickListener(view -> this.close());

        NbabConfigHelper configHelper = NbabConfigHelper.getInstance();
        // All three values are injected first. The send happens only if the helper then reports
        // pending configs; otherwise the dialog just closes.
        btn_valid.setOnClickListener(view -> {
            injectConfig(FS_NOTAG, switchConfALC1.isChecked());
            injectConfig(FS_BLACKLIST, switchConfALC2.isChecked());
            injectConfig(FS_WHITELIST, switchConfALC3.isChecked());
            
            if (configHelper.hasPendingConfigs()) {
                boolean applyOk = configHelper.applyInjection();
                // The temp value and the manager notice are issued whether or not applyInjection
                // succeeded. Only on success does the dialog close; otherwise it stays open with
                // the error text shown.
                saveTempAccConfig();
                ParametersNbabManager.getInstance().onLocalLCConfigChange();
                if (applyOk) this.close();
                else
                    showError("Impossible d'envoyer les configurations, veuillez reéssayer");
            } else
                close();
        });

        imageButtonClosePopUp.setOnClickListener(view -> this.close());

        // Runs last, after the buttons have listeners, since it may hide btn_valid or rerun itself
        // later from a callback.
        init();
    }


    private void init() {
        // si les configurations ne sont pas à jour, on les redemande avant d'afficher
        NbabConfigHelper configHelper = NbabConfigHelper.getInstance();
        // While the helper is dirty, the rows are hidden behind a sync message and a fresh request
        // is made. init returns without reading any values and reruns once the configs arrive.
        if (configHelper.isDirty()) {
            showError("Synchronisation des configurations NBAB...");
            if (configUpdateListener != null)
                NbabConfigHelper.getInstance().removeRequestingListener(configUpdateListener);

            configUpdateListener = new NbabConfigHelper.RequestingListener() {
                @Override
                public void onConfigReceived() {
                    // Unregistered before init reruns, so the retry cannot stack listeners; init
                    // then checks isDirty again.
                    configHelper.removeRequestingListener(configUpdateListener);
                    init();
                }

                @Override
                public void onRequestError(Throwable t, String errorMsg) {
                    // On error the message is shown but the listener stays registered, so a later
                    // receipt still refreshes the dialog; timeouts are ignored.
                    showError(errorMsg);
                }

                @Override
                public void onRequestTimeout(int order) {
                }
            };
            configHelper.addRequestingListener(configUpdateListener);
            configHelper.requestConfigs();
            return;
        }

        FS_NOTAG = getNumTag("FS_NOTAG");
        FS_BLACKLIST = getNumTag("FS_BLACKLIST");
        FS_WHITELIST = getNumTag("FS_WHITELIST");

        showError(null);
        // Switches are only ever set to checked here, so a false value leaves a switch as
        // inflated. Text on the switch is turned on only from API 21.
        if (configHelper.getBoolean(FS_NOTAG)) {
            switchConfALC1.setChecked(true);
            if (Build.VERSION.SDK_INT >= 21)
                switchConfALC1.setShowText(true);
        }
        if (configHelper.getBoolean(FS_BLACKLIST)) {
            switchConfALC2.setChecked(true);
            if (Build.VERSION.SDK_INT >= 21)
                switchConfALC2.setShowText(true);
        }
        if (configHelper.getBoolean(FS_WHITELIST)) {
            switchConfALC3.setChecked(true);
            if (Build.VERSION.SDK_INT >= 21)
                switchConfALC3.setShowText(true);
        }

        // The circuit's enable state is applied first, then rows with no resolved tag are hidden
        // outright.
        checkParamIsReadOnly();
        if (FS_NOTAG == null)
            layoutConfALC1.setVisibility(View.GONE);
        if (FS_BLACKLIST == null)
            layoutConfALC2.setVisibility(View.GONE);
        if (FS_WHITELIST == null)
            layoutConfALC3.setVisibility(View.GONE);
    }

    /**
     * Ferme cette fenêtre
     */
    private void close() {
        dismiss();
        parent.closePopUpConfLC();
    }


    /***
     * Affiche un message d'erreur s'il existe, sinon boutons et sliders
     * @param error message d'erreur
     */
    private void showError(String error) {
        // Returns once the views are unbound, because unbind sets this field to null; a late
        // callback then has nothing to update.
        if (textViewError == null)
            return;

        if (error != null) {
            textViewError.setText(error);
            textViewError.setVisibility(View.VISIBLE);
            layoutInfoLC.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the button keeps its space in the layout while the
            // error is shown.
            btn_valid.setVisibility(View.INVISIBLE);
        } else {
            textViewError.setText("");
            textViewError.setVisibility(View.GONE);
            layoutInfoLC.setVisibility(View.VISIBLE);
            btn_valid.setVisibility(View.VISIBLE);
        }
    }

    /***
     * Injection des configurations
     * @param tag tag de la conf
     * @param value boolean value de la configuration
     */
    private void injectConfig(String tag, boolean value) {
        // Skips a tag that init could not resolve; true is sent as 1 and false as 0.
        if (tag == null || tag.isEmpty())
            return;
        NbabConfigHelper.getInstance().inject(tag, value ? 1 : 0);
    }

    /***
     * Renvoie le tag associé au nom fourni
     * @param name nom du paramètre
     * @return tag correspondant
     */
    private String getNumTag(String name) {
        NbabConfigHelper configHelper = NbabConfigHelper.getInstance();
        // The first parameter that owns a sub-parameter with this name wins, and the helper builds
        // the tag from both.
        for (ParamNbab param : configHelper.getParamsStuct()) {
            SubParam subParam = param.getSubParam(name);
            if (subParam != null)
                return configHelper.generateTag(param, subParam);
        }
        return null;
    }

    /***
     * Modifie l'état des boutons et sliders en fonction de ce qui est autorisé ou non autorisé par le circuit
     */
    private void checkParamIsReadOnly() {
        Circuit currentCircuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();

        ConfigLCNbab configLCNbab = (currentCircuit !=null)?currentCircuit.getConfigLC():null;

        // A true flag from the circuit enables its row, and btn_valid is enabled when at least one
        // of the three flags is true. With no circuit or no config, every row and the button are
        // disabled.
        if (configLCNbab != null) {
            enableALC(layoutConfALC1, configLCNbab.isMenu_StopLC_NOPUCE_IsReadOnly());
            enableALC(layoutConfALC2, configLCNbab.isMenu_StopLC_BLACKLIST_IsReadOnly());
            enableALC(layoutConfALC3, configLCNbab.isMenu_StopLC_HORS_WHITELIST_IsReadOnly());
            btn_valid.setEnabled(configLCNbab.isMenu_StopLC_NOPUCE_IsReadOnly() ||
                    configLCNbab.isMenu_StopLC_BLACKLIST_IsReadOnly() ||
                    configLCNbab.isMenu_StopLC_HORS_WHITELIST_IsReadOnly() ? true : false);
        } else {
            enableALC(layoutConfALC1, false);
            enableALC(layoutConfALC2, false);
            enableALC(layoutConfALC3, false);
            btn_valid.setEnabled(false);
        }
    }

    /***
     * Sauvegarde temporairement la configuration d'arrêt du LC, encodée en bits
     */
    private void saveTempAccConfig() {
        // Bits from most to least significant are switch 3, switch 2, the stored boolean for
        // "18$1", then switch 1. For example, switch 3 on, switch 2 off, stored value false and
        // switch 1 on give "1001", which parses in base 2 as 9; results range from 0 to 15.
        String lcConfigKey = switchConfALC3.isChecked() ? "1" : "0";
        lcConfigKey += switchConfALC2.isChecked() ? "1" : "0";
        lcConfigKey += NbabConfigHelper.getInstance().getBoolean("18$1") ? "1" : "0";
        lcConfigKey += switchConfALC1.isChecked() ? "1" : "0";
        int lcConfig = Integer.parseInt(lcConfigKey, 2);
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).setTempAcc(lcConfig);
    }

    /***
     * Active ou non les éléments d'un layout ; les images sont masquées quand il est actif
     * @param layout layout à modifier
     * @param state true pour activer
     */
    private void enableALC(ViewGroup layout, boolean state) {
        if (layout == null)
            return;
        // Images take the visibility opposite to state while every other child follows setEnabled.
        // A disabled row is also dimmed to 0.3 alpha, against 1 when enabled.
        for (int index = 0; index < layout.getChildCount(); ++index) {
            View view = layout.getChildAt(index);
            if (view instanceof ImageView)
                view.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
            else
                view.setEnabled(state);
        }
        layout.setAlpha(state ? 1f : 0.3f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the listener keeps a late onConfigReceived from calling init on a view whose
        // fields unbind has nulled.
        if (configUpdateListener != null)
            NbabConfigHelper.getInstance().removeRequestingListener(configUpdateListener);
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Implemented by whoever opens the dialog; close calls it right after dismiss.
     */
    public interface PopUpConfigModeArretLCCallBack {
        void closePopUpConfLC();
    }
}
