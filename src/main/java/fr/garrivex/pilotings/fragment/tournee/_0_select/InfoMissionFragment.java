/*
 * Shows the details of one mission in a tab page. onCreateView picks a layout by device and theme
 * and binds its text views. onActivityCreated then reads the PAV flag from Global.tmpValues, sets
 * translated titles, appends a row for each displayable complement and fills the values.
 * setMission stores a mission and refreshes the same views, so it only has a visible effect once
 * onCreateView has bound them. PAV mode writes to six extra views that are looked up only when the
 * citipav layout is inflated, so that mode relies on that layout being the one chosen.
 */
package fr.garrivex.pilotings.fragment.tournee._0_select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.TourneeModeleManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Cpl;
import fr.garrivex.libdroid_geotransdial.object.Ecran;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.TourneeModele;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

public class InfoMissionFragment extends FragmentAdapterForTabLayout {
    /**
     * Used only by the error paths of showMissionPav.
     */
    private Logger LOG = LoggerFactory.getLogger(InfoMissionFragment.class);

    private TextView mTextViewMissionName;
    private TextView mTextViewMissionDeliveryDateTitle;
    private TextView mTextViewMissionDeliveryDateValue;
    private TextView mTextViewMissionInstructionsTitle;
    private TextView mTextViewMissionInstructionsValue;
    private TextView mTextViewMissionStatusTitle;
    private TextView mTextViewMissionStatusValue;
    private TextView mTextViewMissionNbLivTitle;
    private TextView mTextViewMissionNbLivValue;
    private TextView mTextViewMissionClientTitle;
    private TextView mTextViewMissionClientValue;
    private TextView mTextViewMissionAdresseTitle;
    private TextView mTextViewMissionAdresseValue;

    /**
     * These six views are bound only in the citipav branch of onCreateView and stay null with any
     * other layout. The PAV branch of onActivityCreated and showMissionPav write to them.
     */
    private TextView mTextViewMissionDureeTheoriqueTitle;
    private TextView mTextViewMissionDureeTheoriqueValue;
    private TextView mTextViewMissionHeureTheoArriverTitle;
    private TextView mTextViewMissionHeureTheoArriverValue;
    private TextView mTextViewMissionPoidsPredictifTitle;
    private TextView mTextViewMissionPoidsPredictifValue;


    /**
     * Receives the complement rows built in onActivityCreated. Rows are only ever added here,
     * never removed, so every call appends a new set.
     */
    private LinearLayout mLinearLayoutMissionInfo;

    private MainActivity mAct;
    /**
     * Assigned only by setMission with a non-null argument, and null until then. Each show method
     * and the complement block check it before use.
     */
    private Mission mMission;

    /**
     * Decided in onActivityCreated. Until then it keeps its initial false, so a setMission call
     * made earlier takes the showMission path.
     */
    boolean isInPAVMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The branches are tested in order and the first match wins. For example, a piloting
        // smartphone gets the pil layout even if the theme is ALRALIO. Every layout must contain
        // the ids looked up below.
        View v = null;
        // inflate the view
        if (Global.getIsPilotingSmartphone()) {
            v = inflater.inflate(R.layout.pil_fragment_info_mission, container, false);
        }else if (Global.isPilotingDevice()){
            v = inflater.inflate(R.layout.fragment_info_mission_pil, container, false);
        }else if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO || Global.isCitiPAVDevice()){
            v = inflater.inflate(R.layout.fragment_info_mission_citipav, container, false);
            // Only this layout provides the theoretical duration, arrival hour and predicted
            // weight fields used in PAV mode.
            mTextViewMissionDureeTheoriqueTitle = v.findViewById(R.id.textViewMissionDureeTheoriqueTitle);
            mTextViewMissionDureeTheoriqueValue = v.findViewById(R.id.textViewMissionDureeTheoriqueValue);
            mTextViewMissionHeureTheoArriverTitle = v.findViewById(R.id.textViewMissionHeureTheoArriverTitle);
            mTextViewMissionHeureTheoArriverValue = v.findViewById(R.id.textViewMissionHeureTheoArriverValue);
            mTextViewMissionPoidsPredictifTitle = v.findViewById(R.id.textViewMissionPoidsPredictifTitle);
            mTextViewMissionPoidsPredictifValue = v.findViewById(R.id.textViewMissionPoidsPredictifValue);
        }else if (Global.isGeomobileDeviceWithAlralioTheme()) {
            v = inflater.inflate(R.layout.fragment_info_mission_alralio, container, false);
        }else{
            v = inflater.inflate(R.layout.fragment_info_mission, container, false);
        }


        // These ids are shared by all layouts. findViewById returns null for an id the chosen
        // layout lacks, and a later setText on that view would then throw.
        mLinearLayoutMissionInfo = v.findViewById(R.id.LinearLayoutMissionInfo);

        mTextViewMissionName = v.findViewById(R.id.textViewMissionName);
        mTextViewMissionDeliveryDateTitle = v.findViewById(R.id.textViewMissionDeliveryDateTitle);
        mTextViewMissionDeliveryDateValue = v.findViewById(R.id.textViewMissionDeliveryDateValue);
        mTextViewMissionInstructionsTitle = v.findViewById(R.id.textViewMissionInstructionsTitle);
        mTextViewMissionInstructionsValue = v.findViewById(R.id.textViewMissionInstructionsValue);
        mTextViewMissionStatusTitle = v.findViewById(R.id.textViewMissionStatusTitle);
        mTextViewMissionStatusValue = v.findViewById(R.id.textViewMissionStatusValue);
        mTextViewMissionNbLivTitle = v.findViewById(R.id.textViewMissionNbLivTitle);
        mTextViewMissionNbLivValue = v.findViewById(R.id.textViewMissionNbLivValue);
        mTextViewMissionClientTitle = v.findViewById(R.id.textViewMissionClientTitle);
        mTextViewMissionClientValue = v.findViewById(R.id.textViewMissionClientValue);
        mTextViewMissionAdresseTitle = v.findViewById(R.id.textViewMissionAdresseTitle);
        mTextViewMissionAdresseValue = v.findViewById(R.id.textViewMissionAdresseValue);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mAct = (MainActivity) getActivity();

        // Valeur qui permet de savoir si le module PAV est sélectionné
        if (Global.tmpValues.containsKey("ModulePavSelected")) {
            if ((boolean) Global.tmpValues.get("ModulePavSelected"))
                isInPAVMode = true;
            else isInPAVMode = false;
        } else isInPAVMode = false;

        // Titles pass through TextManager.convert. The non-PAV set labels the count row as
        // operations. The PAV set labels it as containers and also titles the three citipav-only
        // fields.
        if (!isInPAVMode) {
            String strTextViewMissionDeliveryDate = TextManager.getInstance().convert("Date de livraison");
            mTextViewMissionDeliveryDateTitle.setText(strTextViewMissionDeliveryDate);

            String strTextViewMissionInstructions = TextManager.getInstance().convert("Instructions");
            mTextViewMissionInstructionsTitle.setText(strTextViewMissionInstructions);

            String strTextViewMissionStatus = TextManager.getInstance().convert("Statut");
            mTextViewMissionStatusTitle.setText(strTextViewMissionStatus);

            String strTextViewMissionNbLiv = TextManager.getInstance().convert("Nombre d'opérations");
            mTextViewMissionNbLivTitle.setText(strTextViewMissionNbLiv);

            String strTextViewMissionClient = TextManager.getInstance().convert("Client");
            mTextViewMissionClientTitle.setText(strTextViewMissionClient);

            String strTextViewMissionAdresse = TextManager.getInstance().convert("Adresse");
            mTextViewMissionAdresseTitle.setText(strTextViewMissionAdresse);

        } else {
            String strTextViewMissionDeliveryDate = TextManager.getInstance().convert("Date de collecte");
            mTextViewMissionDeliveryDateTitle.setText(strTextViewMissionDeliveryDate);

            String strTextViewMissionInstructions = TextManager.getInstance().convert("Instructions");
            mTextViewMissionInstructionsTitle.setText(strTextViewMissionInstructions);

            String strTextViewMissionStatus = TextManager.getInstance().convert("Statut");
            mTextViewMissionStatusTitle.setText(strTextViewMissionStatus);

            String strTextViewMissionNbLiv = TextManager.getInstance().convert("Nombre de contenants");
            mTextViewMissionNbLivTitle.setText(strTextViewMissionNbLiv);

            String strTextViewMissionClient = TextManager.getInstance().convert("Client");
            mTextViewMissionClientTitle.setText(strTextViewMissionClient);

            String strTextViewMissionAdresse = TextManager.getInstance().convert("Adresse");
            mTextViewMissionAdresseTitle.setText(strTextViewMissionAdresse);

            String strTextViewDureeTheoMission = TextManager.getInstance().convert("Durée théorique");
            mTextViewMissionDureeTheoriqueTitle.setText(strTextViewDureeTheoMission);

            String strTextViewHeureTheoArriverMission = TextManager.getInstance().convert("Heure théo. d'arrivée");
            mTextViewMissionHeureTheoArriverTitle.setText(strTextViewHeureTheoArriverMission);

            String strTextViewPoidsPredictifMission = TextManager.getInstance().convert("Tonnage théorique");
            mTextViewMissionPoidsPredictifTitle.setText(strTextViewPoidsPredictifMission);

        }

        // Complément d'information
        if (mMission != null) {
            // Mission Text information
            Ecran ecranInfoSuppEcran = ComplementManager.getInstance().hasComplementInfoSuppMission(mMission.getIdTypeMission());
            // The screen is looked up by the mission's type id. A null result means that type has
            // no extra information, and no rows are added.
            if (ecranInfoSuppEcran != null) {
                // Only complements whose code type is TEXT_A_AFFICHER become rows; every other
                // type is skipped.
                for (Cpl cpl : ecranInfoSuppEcran.getCpls().getLCpl()) {
                    if (!cpl.getCodeType().equals("TEXT_A_AFFICHER")) continue;

                    LinearLayout linerLayoutLabelValue = new LinearLayout(getContext());
                    linerLayoutLabelValue.setOrientation(LinearLayout.HORIZONTAL);
                    // This one params object is shared by the label and, in the short case, the
                    // value; both wrap their content.
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Label
                    TextView textLabel = new TextView(getContext());
                    textLabel.setText(cpl.getLabel() + " : ");
                    // The view id comes from the complement id, so a non-numeric id throws
                    // NumberFormatException. That exception is not caught and ends
                    // onActivityCreated before the mission values are filled.
                    textLabel.setId(Integer.parseInt(cpl.getId()));
                    textLabel.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
                    textLabel.setTextColor(getResources().getColor(R.color.blue_garrivex_accent));

                    // The value is read by complement code from the mission, and each pipe becomes
                    // a line break. For example, "A|B" shows as two lines.
                    String complementSuppMissionValue = mMission.getValeurComplementInit(cpl.getCode());
                    complementSuppMissionValue = complementSuppMissionValue.replace("|", "\n");

                    TextView textValue = new TextView(getContext());
                    // The length is measured after the replacement. A value such as "12 kg" (5
                    // characters) sits beside its label on one row. A value of 15 characters or
                    // more gets its own row under the label.
                    if (complementSuppMissionValue.length() < 15) {
                        textValue.setText(complementSuppMissionValue);
                        linerLayoutLabelValue.addView(textLabel, layoutParam);
                        linerLayoutLabelValue.addView(textValue, layoutParam);
                        mLinearLayoutMissionInfo.addView(linerLayoutLabelValue);
                    } else {
                        LinearLayout linerLayoutValue = new LinearLayout(getContext());
                        linerLayoutValue.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams layoutParam_1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        textValue.setText(complementSuppMissionValue);
                        linerLayoutLabelValue.addView(textLabel, layoutParam);
                        linerLayoutValue.addView(textValue, layoutParam_1);
                        mLinearLayoutMissionInfo.addView(linerLayoutLabelValue);
                        mLinearLayoutMissionInfo.addView(linerLayoutValue);
                    }
                }
            }
        }

        // Values are filled last, after the titles and complements, using the mode decided above.
        if (isInPAVMode){
            showMissionPav();
        }else{
            showMission();
        }
    }

    /**
     * A null argument keeps the previous mission but still triggers a refresh. Before
     * onCreateView, the show methods return at once because mTextViewMissionName is still null.
     */
    public void setMission(Mission trn) {
        if (trn != null){
            mMission = trn;
        }

        if (isInPAVMode){
            showMissionPav();
        }else{
            showMission();
        }
    }

    /**
     * Fills the standard layout. It returns without effect unless both a mission is set and the
     * views are bound.
     */
    private void showMission() {
        if (mMission != null && mTextViewMissionName != null) {
            mTextViewMissionName.setText(mMission.getLibelle());

            // Date and start hour are joined with a single space.
            String deliveryDate = mMission.getDateTheo() + " " + mMission.getStartHourTheo();
            mTextViewMissionDeliveryDateValue.setText(deliveryDate);

            String comment = mMission.getComment();
            // A blank or whitespace-only comment hides both the instructions title and its value;
            // any other comment shows both again.
            if (comment.trim().isEmpty()) {
                mTextViewMissionInstructionsTitle.setVisibility(View.GONE);
                mTextViewMissionInstructionsValue.setVisibility(View.GONE);
            } else {
                mTextViewMissionInstructionsValue.setText(comment);
                mTextViewMissionInstructionsValue.setVisibility(View.VISIBLE);
                mTextViewMissionInstructionsTitle.setVisibility(View.VISIBLE);
            }

            String status;
            // Status ids map as follows: 1 to in progress, 2 to finished, 3 to cancelled, 4 to
            // paused. Any other id, such as 0 or 5, shows as waiting.
            if (mMission.getIDStatus() == 1)
                status = TextManager.getInstance().convert("En cours");
            else if (mMission.getIDStatus() == 3)
                status = TextManager.getInstance().convert("Annulée");
            else if (mMission.getIDStatus() == 2)
                status = TextManager.getInstance().convert("Terminée");
            else if (mMission.getIDStatus() == 4)
                status = TextManager.getInstance().convert("En pause");
            else
                status = TextManager.getInstance().convert("En attente");
            mTextViewMissionStatusValue.setText(status);
            // The client row appears only when a destination contact exists and its name is
            // non-null and not empty.
            if (mMission.getContactDest() != null && mMission.getContactDest().getName() != null && !mMission.getContactDest().getName().equals("")) {
                mTextViewMissionClientValue.setVisibility(View.VISIBLE);
                mTextViewMissionClientTitle.setVisibility(View.VISIBLE);
                mTextViewMissionClientValue.setText(mMission.getContactDest().getName());
            } else {
                mTextViewMissionClientValue.setVisibility(View.GONE);
                mTextViewMissionClientTitle.setVisibility(View.GONE);
            }

            // The address source is chosen in priority order. First come the mission's own address
            // and city, used if either is non-blank and joined with a space. Next is the
            // destination zone. The sender zone is used only under the PILOTING_M theme. When a
            // zone id is set but the lookup returns null, the row keeps whatever visibility it had
            // before.
            if ((mMission.getAdresse() != null && !mMission.getAdresse().trim().equals("")) || (mMission.getVille() != null && !mMission.getVille().trim().equals(""))) {
                mTextViewMissionAdresseValue.setVisibility(View.VISIBLE);
                mTextViewMissionAdresseTitle.setVisibility(View.VISIBLE);
                mTextViewMissionAdresseValue.setText(mMission.getAdresse() + " " + mMission.getVille());
            } else if (mMission.getIdZoneDest() != 0) {
                Zone zone = ZoneManager.getInstance().getZoneOfID(mMission.getIdZoneDest());
                if (zone != null) {
                    mTextViewMissionAdresseValue.setVisibility(View.VISIBLE);
                    mTextViewMissionAdresseTitle.setVisibility(View.VISIBLE);
                    mTextViewMissionAdresseValue.setText(zone.getName() + " - " + zone.getAdresseAcces());
                }
            } else if (mMission.getIDZoneExp() != 0 && DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                Zone zone = ZoneManager.getInstance().getZoneOfID(mMission.getIDZoneExp());
                if (zone != null) {
                    mTextViewMissionAdresseValue.setVisibility(View.VISIBLE);
                    mTextViewMissionAdresseTitle.setVisibility(View.VISIBLE);
                    mTextViewMissionAdresseValue.setText(zone.getName() + " - " + zone.getAdresseAcces());
                }
            } else {
                mTextViewMissionAdresseValue.setVisibility(View.GONE);
                mTextViewMissionAdresseTitle.setVisibility(View.GONE);
            }

            // OTs named chgt_generated are not counted. For example, three OTs with one generated
            // entry show 2, and a count of 0 hides the row.
            int nbOts = 0;
            for (OT elm : mMission.getListOT())
                if (!elm.getNom().equals("chgt_generated"))
                    nbOts++;

            if (nbOts == 0) {
                mTextViewMissionNbLivValue.setVisibility(View.GONE);
                mTextViewMissionNbLivTitle.setVisibility(View.GONE);
            } else {
                mTextViewMissionNbLivValue.setVisibility(View.VISIBLE);
                mTextViewMissionNbLivTitle.setVisibility(View.VISIBLE);
                // Appending "" turns the count into a String. setText with a bare int would be
                // read as a string resource id.
                mTextViewMissionNbLivValue.setText(nbOts + "");
            }
        }
    }

    /**
     * PAV counterpart of showMission, with the same guard. Status 4 has no entry here and falls to
     * waiting. The client row is always hidden. The address has no sender-zone fallback. The
     * citipav-only fields are filled as well.
     */
    private void showMissionPav() {
        if (mMission != null && mTextViewMissionName != null) {
            mTextViewMissionName.setText(mMission.getLibelle());

            String deliveryDate = mMission.getDateTheo() + " " + mMission.getStartHourTheo();
            mTextViewMissionDeliveryDateValue.setText(deliveryDate);

            String comment = mMission.getComment();
            if (comment.trim().isEmpty()) {
                mTextViewMissionInstructionsTitle.setVisibility(View.GONE);
                mTextViewMissionInstructionsValue.setVisibility(View.GONE);
            } else {
                mTextViewMissionInstructionsValue.setText(comment);
                mTextViewMissionInstructionsValue.setVisibility(View.VISIBLE);
                mTextViewMissionInstructionsTitle.setVisibility(View.VISIBLE);
            }

            String status;
            if (mMission.getIDStatus() == 1)
                status = TextManager.getInstance().convert("En cours");
            else if (mMission.getIDStatus() == 3)
                status = TextManager.getInstance().convert("Annulée");
            else if (mMission.getIDStatus() == 2)
                status = TextManager.getInstance().convert("Terminée");
            else
                status = TextManager.getInstance().convert("En attente");
            mTextViewMissionStatusValue.setText(status);

            //Pas de client
            mTextViewMissionClientValue.setVisibility(View.GONE);
            mTextViewMissionClientTitle.setVisibility(View.GONE);

            if ((mMission.getAdresse() != null && !mMission.getAdresse().trim().equals("")) || (mMission.getVille() != null && !mMission.getVille().trim().equals(""))) {
                mTextViewMissionAdresseValue.setVisibility(View.VISIBLE);
                mTextViewMissionAdresseTitle.setVisibility(View.VISIBLE);
                mTextViewMissionAdresseValue.setText(mMission.getAdresse() + " " + mMission.getVille());
            } else if (mMission.getIdZoneDest() != 0) {
                Zone zone = ZoneManager.getInstance().getZoneOfID(mMission.getIdZoneDest());
                if (zone != null) {
                    mTextViewMissionAdresseValue.setVisibility(View.VISIBLE);
                    mTextViewMissionAdresseTitle.setVisibility(View.VISIBLE);
                    mTextViewMissionAdresseValue.setText(zone.getName() + " - " + zone.getAdresseAcces());
                }
            } else {
                mTextViewMissionAdresseValue.setVisibility(View.GONE);
                mTextViewMissionAdresseTitle.setVisibility(View.GONE);
            }

            // The container row is always shown. Its title and value depend on whether the mission
            // is finished (status 2).
            mTextViewMissionNbLivValue.setVisibility(View.VISIBLE);
            mTextViewMissionNbLivTitle.setVisibility(View.VISIBLE);
            if (mMission.getIDStatus() == 2){
                // Any exception while building the planned and collected pair is logged. The value
                // view then keeps its previous text.
                try {
                    String strTextViewMissionNbLiv = TextManager.getInstance().convert("Nombre de contenants prévus - collectés");
                    mTextViewMissionNbLivTitle.setText(strTextViewMissionNbLiv);

                    // A mission created on TP has no planned count, so it shows "0 - " followed by
                    // the number of finished OTs.
                    if (mMission.isCreatedOnTP()){
                        mTextViewMissionNbLivValue.setText("0 - " + mMission.getNbOTFinished());
                    }else {
                        if (mMission.isMissionModele()) {
                            try {
                                String nbElmMod = "---";

                                // The model id is parsed as an int. A parse or lookup failure is
                                // caught and logged, and the value is left unchanged.
                                TourneeModele trnModele = TourneeModeleManager.getInstance().getTourneeModeleById(Integer.parseInt(mMission.getIDMissionModele()));
                                // When no model is found, the placeholder stays, giving for
                                // example "--- - 7".
                                if (trnModele != null)
                                    nbElmMod = trnModele.getNbElmTrn();

                                mTextViewMissionNbLivValue.setText(nbElmMod + " - " + mMission.getNbOTFinished());

                            } catch (Exception e) {
                                LOG.error("Error in showMissionPav (trn mod) nbContenant :" + e.getMessage());
                            }

                        } else
                            mTextViewMissionNbLivValue.setText(mMission.getmNbBavTournee() + " - " + mMission.getNbOTFinished());
                    }
                }catch (Exception ex){
                    LOG.error("Error in showMissionPav nbContenant :" + ex.getMessage() );
                }
            }else{
                // A mission that is not finished shows only the planned container count, with no
                // collected part.
                String strTextViewMissionNbLiv = TextManager.getInstance().convert("Nombre de contenants prévus");
                mTextViewMissionNbLivTitle.setText(strTextViewMissionNbLiv);

                mTextViewMissionNbLivValue.setText(mMission.getmNbBavTournee());
            }

            // The stored duration is a number of seconds. For example, 3725 gives 3725 % 60 = 5 s,
            // (3725 / 60) % 60 = 2 mn and 3725 / 3600 = 1 h, shown as "1 h 2 mn 5s". An empty or
            // non-numeric value clears the field, and a non-numeric one is logged with the mission
            // id.
            if (!mMission.getmDureeTheoTourneeBav().isEmpty()){
                try {
                    int dureeTh = Integer.parseInt(mMission.getmDureeTheoTourneeBav());
                    int sec = dureeTh % 60;
                    int min = (dureeTh / 60) % 60;
                    int hou = dureeTh / 3600;

                    mTextViewMissionDureeTheoriqueValue.setText(hou + " h " + min + " mn " + sec + "s");
                } catch (Exception e) {
                    LOG.error("Impossible de convertir la duree theorique : " + mMission.getmDureeTheoTourneeBav() + ";trnId=" + mMission.getIDMission());
                    mTextViewMissionDureeTheoriqueValue.setText("");
                }
            }else{
                mTextViewMissionDureeTheoriqueValue.setText("");
            }

            // The theoretical end hour is shown as stored. The predicted weight is always cleared
            // here.
            mTextViewMissionHeureTheoArriverValue.setText(mMission.getHeureTheoEnd());
            mTextViewMissionPoidsPredictifValue.setText("");
        }
    }
}
