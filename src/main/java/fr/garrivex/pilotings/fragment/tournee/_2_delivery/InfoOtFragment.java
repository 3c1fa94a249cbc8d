/*
 * Shows the details of one order (OT) inside a tab, in one of two modes: a standard delivery view,
 * or a PAV view chosen from the "ModulePavSelected" flag in Global.tmpValues. onCreateView picks a
 * layout by device type and binds fifteen TextViews. onActivityCreated reads the mode, sets the
 * translated title labels, then renders the stored OT. setOt replaces the OT and renders it again.
 * Both renderers return early while the OT or the name view is null, so an OT set before the view
 * exists is only stored and gets drawn later by onActivityCreated.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The same widget ids are looked up in all four layouts, but in PAV mode several of them take
 * other meanings: NumBL shows the material, Client shows the planned date, ContactName shows the
 * state, and ContactTel shows the weight or fill rate.
 */
@SuppressWarnings("FieldCanBeLocal")
public class InfoOtFragment extends FragmentAdapterForTabLayout {

    /**
     * Used only to record a last-collection date that fails to parse in showInfoPav.
     */
    private Logger LOG = LoggerFactory.getLogger(InfoOtFragment.class);
    private Activity mAct = null;
    private OT mOt = null;
    /**
     * Stays false until onActivityCreated reads the flag; it then decides which renderer both
     * onActivityCreated and setOt call.
     */
    private boolean isInPAVMode = false;

    private TextView mTextViewOtName = null;
    private TextView mTextViewOtDeliveryDateTitle = null;
    private TextView mTextViewOtDeliveryDateValue = null;
    private TextView mTextViewOtContactNameTitle = null;
    private TextView mTextViewOtContactNameValue = null;
    private TextView mTextViewOtContactTelTitle = null;
    private TextView mTextViewOtContactTelValue = null;
    private TextView mTextViewOtAddressTitle = null;
    private TextView mTextViewOtAddressValue = null;
    private TextView mTextViewOtInstructionsTitle = null;

    private TextView mTextViewOtInstructionsValue = null;
    private TextView mTextViewOtNumBLTitle = null;
    private TextView mTextViewOtNumBLValue = null;
    private TextView mTextViewOtClientTitle = null;
    private TextView mTextViewOtClientValue = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View uiInfoOT;
        // A smartphone always gets the smartphone layout. On tablets the CitiPAV check runs before
        // the theme check, so a device matching both gets the citipav layout.
        if (Global.getIsPilotingSmartphone()) {
            // smartPhone
            uiInfoOT = inflater.inflate(R.layout.fragment_info_ot_smart, container, false);
        } else {
            // tablet
            if (Global.isCitiPAVDevice())
                uiInfoOT = inflater.inflate(R.layout.fragment_info_ot_citipav, container, false);
            else if (Global.isGeomobileDeviceWithAlralioTheme())
                uiInfoOT = inflater.inflate(R.layout.fragment_info_ot_alralio, container, false);
            else
                uiInfoOT = inflater.inflate(R.layout.fragment_info_ot, container, false);
        }
        // Each of the four layouts must define all fifteen ids, because later code calls setText
        // and setVisibility on these fields without checking them for null.
        mTextViewOtName = uiInfoOT.findViewById(R.id.textViewOtName);
        mTextViewOtDeliveryDateTitle = uiInfoOT.findViewById(R.id.textViewOtDeliveryDateTitle);
        mTextViewOtDeliveryDateValue = uiInfoOT.findViewById(R.id.textViewOtDeliveryDateValue);
        mTextViewOtContactNameTitle = uiInfoOT.findViewById(R.id.textViewOtContactNameTitle);
        mTextViewOtContactNameValue = uiInfoOT.findViewById(R.id.textViewOtContactNameValue);
        mTextViewOtContactTelTitle = uiInfoOT.findViewById(R.id.textViewOtContactTelTitle);
        mTextViewOtContactTelValue = uiInfoOT.findViewById(R.id.textViewOtContactTelValue);
        mTextViewOtAddressTitle = uiInfoOT.findViewById(R.id.textViewOtAddressTitle);
        mTextViewOtAddressValue = uiInfoOT.findViewById(R.id.textViewOtAddressValue);
        mTextViewOtInstructionsTitle = uiInfoOT.findViewById(R.id.textViewOtInstructionsTitle);
        mTextViewOtInstructionsValue = uiInfoOT.findViewById(R.id.textViewOtInstructionsValue);
        mTextViewOtNumBLTitle = uiInfoOT.findViewById(R.id.textViewOtNumBLTitle);
        mTextViewOtNumBLValue = uiInfoOT.findViewById(R.id.textViewOtNumBLValue);
        mTextViewOtClientTitle = uiInfoOT.findViewById(R.id.textViewOtClientTitle);
        mTextViewOtClientValue = uiInfoOT.findViewById(R.id.textViewOtClientValue);

        return uiInfoOT;
    }

    @Override
    public void onActivityCreated(Bundle savedInstState) {
        super.onActivityCreated(savedInstState);
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mAct = (MainActivity) getActivity();

        // A missing key means standard mode. When the key is present, its value is unboxed as a
        // boolean, so it must be a non-null Boolean.
        if (Global.tmpValues.containsKey("ModulePavSelected")
                && (boolean) Global.tmpValues.get("ModulePavSelected"))
            isInPAVMode = true;
        else
            isInPAVMode = false;

        // In standard mode every title is passed through TextManager.convert before it is shown.
        if (!isInPAVMode) {
            String sDate = TextManager.getInstance().convert("Date prévue");
            mTextViewOtDeliveryDateTitle.setText(sDate);
            String sName = TextManager.getInstance().convert("Nom");
            mTextViewOtContactNameTitle.setText(sName);
            String sTel = TextManager.getInstance().convert("Téléphone");
            mTextViewOtContactTelTitle.setText(sTel);
            String sAdresse = TextManager.getInstance().convert("Adresse");
            mTextViewOtAddressTitle.setText(sAdresse);
            String sComment = TextManager.getInstance().convert("Commentaire");
            mTextViewOtInstructionsTitle.setText(sComment);

            // The BL-number row is visible only with the piloting-M theme. Otherwise the title and
            // value are set to GONE, although showOT still writes text into the value.
            if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                mTextViewOtNumBLTitle.setText(TextManager.getInstance().convert("Numéro(s) du BL"));
            } else {
                mTextViewOtNumBLValue.setVisibility(View.GONE);
                mTextViewOtNumBLTitle.setVisibility(View.GONE);
            }
        } else {
            // PAV mode relabels the widgets. For example, the NumBL title becomes "Matière" and
            // the Client title holds the planned-date label.
            String sNumBL = TextManager.getInstance().convert("Matière");
            mTextViewOtNumBLTitle.setText(sNumBL);
            String sClient = TextManager.getInstance().convert("Date prévue");
            mTextViewOtClientTitle.setText(sClient);
            String sDate = TextManager.getInstance().convert("Date collecte");
            mTextViewOtDeliveryDateTitle.setText(sDate);
            String sName = TextManager.getInstance().convert("Etat");
            mTextViewOtContactNameTitle.setText(sName);
            String sTel = TextManager.getInstance().convert("Poids/taux collecté");
            mTextViewOtContactTelTitle.setText(sTel);
            String sAdresse = TextManager.getInstance().convert("Adresse");
            mTextViewOtAddressTitle.setText(sAdresse);
            String sComment = TextManager.getInstance().convert("Commentaire");
            mTextViewOtInstructionsTitle.setText(sComment);
        }
        // Rendering runs after the titles are set so that showInfoPav can override some of them
        // depending on the OT state.
        if (this.isInPAVMode)
            showInfoPav();
        else
            showOT();
    }

    /**
     * A null argument keeps the previous OT but still triggers a new render of it.
     */
    public void setOt(OT newOt) {
        if (newOt != null)
            this.mOt = newOt;
        if (this.isInPAVMode)
            showInfoPav();
        else
            showOT();
    }

    /**
     * Fills the standard-mode values. It does nothing until both the OT and the views exist.
     */
    private void showOT() {
        if (mOt == null)
            return;
        if (mTextViewOtName != null) {
            mTextViewOtName.setText(mOt.getNom());
            // Date and time are joined as stored, with one space and no reformatting.
            String sDateLbl = mOt.getDateC() + " " + mOt.getHeureC();
            mTextViewOtDeliveryDateValue.setText(sDateLbl);
            // The OT must carry a loading contact, since its name and phone number are read
            // without a null check.
            mTextViewOtContactNameValue.setText(mOt.getContactL().getName());
            mTextViewOtContactTelValue.setText(mOt.getContactL().getTel());
            // When both street and city are blank, the loading zone is shown instead. For example,
            // zone "Z1" with access "Quai 3" gives "Z1 - Quai 3". Zone ID 0 or an unknown zone
            // blanks the field.
            if (mOt.getAdrD().trim().equals("") && mOt.getVilleD().trim().equals("")) {
                // adresse vide => afficher celle de la zone chargement
                if (mOt.getIDZoneL() != 0) {
                    Zone z = ZoneManager.getInstance().getZoneOfID(mOt.getIDZoneL());
                    if (z != null)
                        mTextViewOtAddressValue.setText(z.getName() + " - " + z.getAdresseAcces());
                    else
                        mTextViewOtAddressValue.setText("");
                } else
                    mTextViewOtAddressValue.setText("");
            } else
                mTextViewOtAddressValue.setText(mOt.getAdrD() + " " + mOt.getVilleD());
            // The instructions field shows the loading instructions, and the BL value shows the
            // delivery instructions as text.
            mTextViewOtInstructionsValue.setText(mOt.getInstructionChargement());
            mTextViewOtNumBLValue.setText(mOt.getInstructionsLivraisonAsText());
        }
    }

    private void showInfoPav() {
        // The same guard as showOT. After onDestroy clears the views, this also stops rendering.
        if (mOt == null || mTextViewOtName == null)
            return;

        // Titles are reset on every call because states 11 and 3 overwrite them. Without the
        // reset, moving from a state-11 OT to a state-2 OT would keep "Date relevé".
        String sDateTitle = TextManager.getInstance().convert("Date collecte");
        mTextViewOtDeliveryDateTitle.setText(sDateTitle);
        String sTaux = TextManager.getInstance().convert("Poids/taux collecté");
        mTextViewOtContactTelTitle.setText(sTaux);

        mTextViewOtName.setText(mOt.getNom());
        // bav
        Bav bav = BavManager.getInstance().getBavOfID(mOt.getBavId());
        String sDateLbl = "";
        String sState = "";
        String sTauxLbl = "---";

        // The state chooses the texts. State 2 shows the end date and, for example, weight 120
        // with fill rate 80 gives "120 Kg - 80 %". State 11 shows the fill rate only and relabels
        // both titles. State 3 keeps "---". Any other state uses the bin's last-collection date.
        if (mOt != null && mOt.getState() == 2) {
            sDateLbl = mOt.getDateFin() + " " + mOt.getHeureFin();
            sTauxLbl = mOt.getPoids() + " Kg - " + mOt.getTauxRemplissage() + " %";
            sState = "Collecté";
        } else if (mOt != null && mOt.getState() == 11) {
            sDateLbl = mOt.getDateFin() + " " + mOt.getHeureFin();
            sTauxLbl = mOt.getTauxRemplissage() + " %";

            String sDateTitle2 = TextManager.getInstance().convert("Date relevé");
            mTextViewOtDeliveryDateTitle.setText(sDateTitle2);
            String sTaux2 = TextManager.getInstance().convert("Taux relevé");
            mTextViewOtContactTelTitle.setText(sTaux2);
            sState = "Relevé (sans collecte)";
        } else if (mOt != null && mOt.getState() == 3) {
            sDateLbl = mOt.getDateFin() + " " + mOt.getHeureFin();
            // Only the date title is changed here; the rate title keeps the value reset at the top
            // of the method.
            String sDateTitle2 = TextManager.getInstance().convert("Date ");
            mTextViewOtDeliveryDateTitle.setText(sDateTitle2);
            sState = "Prévu - ignoré\n(non collecté)";
        } else {
            // à collecter
            if (bav != null && bav.getDateDerniereCollecte() != null && !bav.getDateDerniereCollecte().isEmpty()) {
                // The stored text is read as yyyy-MM-dd HH:mm:ss and rewritten as dd/MM/yyyy
                // HH:mm:ss. A parse failure is logged and the dashed placeholder is shown instead.
                final SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dateLast = dfm.parse(bav.getDateDerniereCollecte());
                    sDateLbl = LibUtils.getStringDate(dateLast, "dd/MM/yyyy HH:mm:ss");
                } catch (Exception e) {
                    LOG.error("Error when decode dateDerniereCollecte : " + e.getMessage());
                    sDateLbl = "--/--/---- --:--:--";
                }
            } else
                sDateLbl = "--/--/---- --:--:--";
            // In this default branch there is no collected rate, so the rate always shows "---".
            sTauxLbl = "---";
            sState = "A collecter";
        }
        mTextViewOtDeliveryDateValue.setText(sDateLbl);
        // The planned date goes into the Client widget in every state.
        mTextViewOtClientValue.setText(mOt.getDateC() + " " + mOt.getHeureC());   // date prévue
        mTextViewOtContactNameValue.setText(sState);
        mTextViewOtContactTelValue.setText(sTauxLbl);

        // The field is cleared first so that a failed zone lookup leaves it blank rather than
        // showing the previous OT's address.
        mTextViewOtAddressValue.setText("");
        if (mOt.getAdrD().trim().equals("") && mOt.getVilleD().trim().equals("")) {
            if (mOt.getIDZoneL() != 0) {
                Zone z = ZoneManager.getInstance().getZoneOfID(mOt.getIDZoneL());
                if (z != null)
                    mTextViewOtAddressValue.setText(z.getName() + " - " + z.getAdresseAcces());
            } else
                mTextViewOtAddressValue.setText("");
        } else {
            // Unlike showOT, the PAV address puts the street number before the street and city.
            mTextViewOtAddressValue.setText(mOt.getNumRueAdrD() + " " + mOt.getAdrD() + " " + mOt.getVilleD());
        }

        mTextViewOtInstructionsValue.setText(mOt.getInstructionChargement());

        // The material is written only when the bin is found; otherwise the widget keeps its
        // earlier text. An unknown material id shows "inconnu".
        if (bav != null) {
            // matière
            Matiere matiere = BavMatiereManager.getInstance().getBavMatiereById(bav.getIdMatiere());
            if (matiere != null)
                mTextViewOtNumBLValue.setText(matiere.getMatiereLibelle());
            else
                mTextViewOtNumBLValue.setText("inconnu");
        }
    }

    /**
     * Only delegates to the parent; no extra start-up work happens here.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only delegates to the parent; no extra cleanup happens here.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clearing mTextViewOtName makes both renderers return early if setOt is called after
        // destruction.
        if (mTextViewOtName != null)
            mTextViewOtName = null;
        if (mTextViewOtDeliveryDateTitle != null)
            mTextViewOtDeliveryDateTitle = null;
        if (mTextViewOtDeliveryDateValue != null)
            mTextViewOtDeliveryDateValue = null;
        if (mTextViewOtContactNameTitle != null)
            mTextViewOtContactNameTitle = null;
        if (mTextViewOtContactNameValue != null)
            mTextViewOtContactNameValue = null;
        if (mTextViewOtContactTelTitle != null)
            mTextViewOtContactTelTitle = null;
        if (mTextViewOtContactTelValue != null)
            mTextViewOtContactTelValue = null;
        if (mTextViewOtAddressTitle != null)
            mTextViewOtAddressTitle = null;
        if (mTextViewOtAddressValue != null)
            mTextViewOtAddressValue = null;
        if (mTextViewOtInstructionsTitle != null)
            mTextViewOtInstructionsTitle = null;
        if (mTextViewOtInstructionsValue != null)
            mTextViewOtInstructionsValue = null;
        if (mTextViewOtNumBLTitle != null)
            mTextViewOtNumBLTitle = null;
        if (mTextViewOtNumBLValue != null)
            mTextViewOtNumBLValue = null;
        if (mTextViewOtClientTitle != null)
            mTextViewOtClientTitle = null;
        if (mTextViewOtClientValue != null)
            mTextViewOtClientValue = null;
        // System.gc only asks the runtime to collect; it does not force a collection.
        System.gc();
        super.onDestroy();
    }

}
