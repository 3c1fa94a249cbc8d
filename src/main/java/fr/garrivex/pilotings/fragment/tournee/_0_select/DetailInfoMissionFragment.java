/*
 * Shows the details of one mission: a planned-kilometre label and a table with a header row and
 * one row per OT of the mission. Drawing waits for two things, a mission passed to setMission and
 * the views found in onCreateView, and showMissionDetails is called from both setMission and
 * onActivityCreated so whichever comes last draws the table. Each redraw clears the table and
 * rebuilds it from the mission's current list of OTs.
 */
package fr.garrivex.pilotings.fragment.tournee._0_select;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import java.util.List;

/**
 * A simple {@link FragmentAdapterForTabLayout} subclass.
 */
public class DetailInfoMissionFragment extends FragmentAdapterForTabLayout {

    /**
     * Used by fillTableLayout to log the error message and each stack frame on separate lines.
     */
    private Logger LOG = LoggerFactory.getLogger(DetailInfoMissionFragment.class);

    private MainActivity mAct;
    /**
     * Complement ID that both gates and supplies the planned-kilometre value shown above the
     * table.
     */
    private static final String COMPLEMENT_PILOTING_KM_MISSION = "PILOTING_KM_MISSION";

    /**
     * Last non-null mission given to setMission; it stays null until one arrives, and until then
     * nothing is drawn.
     */
    private Mission mMission;

    private TextView textViewNombreKilometrePrevisionnel;
    private TableLayout tableLayoutDetailMission;

    /**
     * Set only once the text view and table have been looked up, so showMissionDetails never
     * touches null views when setMission runs before onCreateView.
     */
    boolean isInitialized = false;

    public DetailInfoMissionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent;

        if (Global.getIsPilotingSmartphone())
            parent = inflater.inflate(R.layout.fragment_detail_info_mission_pil, container, false);
        else if (Global.isPilotingDevice())
            parent = inflater.inflate(R.layout.fragment_detail_info_mission_pil, container, false);
        else
            parent = inflater.inflate(R.layout.fragment_detail_info_mission_pil, container, false);

        this.textViewNombreKilometrePrevisionnel = (TextView) parent.findViewById(R.id.textViewNbKilometrePrevisionnel);
        this.tableLayoutDetailMission = (TableLayout) parent.findViewById(R.id.tableLayoutInfoMission);
        // Views are ready here; a mission set earlier is drawn in onActivityCreated, not by this
        // method.
        isInitialized = true;

        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAct = (MainActivity) getActivity();

        // Draws a mission that was set before the views existed; with no mission yet this does
        // nothing.
        showMissionDetails();
    }

    public void setMission(Mission mission) {

        // A null argument keeps the previous mission, so the call just redraws it.
        if (mission != null)
            mMission = mission;

        showMissionDetails();
    }

    private void showMissionDetails() {
        // Both conditions are needed: the mission supplies the data and the flag guarantees the
        // views were inflated.
        if (mMission != null && isInitialized) {

            // The label is written only when the complement exists and the mission has an initial
            // value for it, for example "120" becomes "120 km"; otherwise its text is left as it
            // was.
            if (ComplementManager.getInstance().hasComplementByID(COMPLEMENT_PILOTING_KM_MISSION) && mMission.getValeurComplementInit(COMPLEMENT_PILOTING_KM_MISSION) != null)
                this.textViewNombreKilometrePrevisionnel.setText(mMission.getValeurComplementInit(COMPLEMENT_PILOTING_KM_MISSION) + " km");

            // Clearing first lets repeated calls rebuild the table instead of appending duplicate
            // rows.
            this.tableLayoutDetailMission.removeAllViews();

            setTitleForTableLayout();

            this.fillTableLayout();
        }
    }

    /**
     * * Remplie chaque ligne par les détails de la Mission
     */
    private void fillTableLayout() {
        try {
            // Any exception inside this loop ends it, so rows already added stay visible and later
            // OTs are not shown.
            for (OT ot : this.mMission.getListOT()) {
                // OTs named chgt_generated get no row.
                if (ot.getNom().equals("chgt_generated")) continue;
                TableRow row = new TableRow(getActivity());
                row.setMinimumHeight(100);

                this.tableLayoutDetailMission.addView(row, new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
                // With the cells' 1-pixel margins, this white background shows between the grey
                // cells as grid lines.
                this.tableLayoutDetailMission.setBackgroundColor(Color.WHITE);
                row.setLayoutParams(new TableRow.LayoutParams(5));

                TextView textViewClient = new TextView(getActivity());
                TextView textViewAdresse = new TextView(getActivity());
                TextView textViewCp = new TextView(getActivity());
                TextView textViewVille = new TextView(getActivity());
                TextView textViewNbBl = new TextView(getActivity());

                formatTextViewForTableLayout(textViewClient, ot.getContactL().getName(), row.getWidth() / 4);
                formatTextViewForTableLayout(textViewAdresse, ot.getContactL().getAdresse(), row.getWidth() / 4);
                formatTextViewForTableLayout(textViewVille, ot.getVilleD(), row.getWidth() / 5);

                // Le code postal est ce qui reste de l'adresse une fois la rue et la ville retirées
                String tmpCp = ot.getAdrD();
                // Example: with an OT address "12 rue Haute 75001 Paris", a contact address "12
                // rue Haute" and a city "Paris", removing both parts and then all spaces leaves
                // "75001".
                tmpCp = tmpCp.replace(ot.getContactL().getAdresse(), "");
                tmpCp = tmpCp.replace(ot.getVilleD(), "");
                tmpCp = tmpCp.replace(" ", "");

                try {
                    // The parse only checks that what is left is a number; the string itself is
                    // displayed, so a leading zero as in "01000" is kept.
                    Integer.parseInt(tmpCp);
                    formatTextViewForTableLayout(textViewCp, tmpCp, row.getWidth() / 5);
                } catch (Exception e) {
                    // Leftover text that is not a number that fits in an int, such as a street
                    // spelled differently, gives an empty postal-code cell.
                    formatTextViewForTableLayout(textViewCp, "", row.getWidth() / 5);
                }

                List<String> listBL = ot.getInstructionsLivraison();
                // A missing instruction list counts as zero.
                int nbBL = listBL == null ? 0 : listBL.size();
                formatTextViewForTableLayout(textViewNbBl, String.valueOf(nbBL), row.getWidth() / 5);

                // Cells are added in the same order as the header row: client, address, postal
                // code, city, count.
                row.addView(textViewClient);
                row.addView(textViewAdresse);
                row.addView(textViewCp);
                row.addView(textViewVille);
                row.addView(textViewNbBl);

            }
        } catch (Exception e) {
            LOG.error("Error on fillTableLayout : " + e.getMessage());
            StackTraceElement[] arr = e.getStackTrace();

            for (StackTraceElement elem : arr)
                LOG.error(elem.toString());
        }
    }

    private void setTitleForTableLayout() {

        // A failure here is logged and the OT rows are still filled by the caller, leaving the
        // table without a header.
        try {
            TableRow row = new TableRow(getActivity());

            this.tableLayoutDetailMission.addView(row, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            this.tableLayoutDetailMission.setBackgroundColor(Color.WHITE);
            // The header row and the OT rows are set up the same way, so their five columns line
            // up.
            row.setLayoutParams(new TableRow.LayoutParams(5));

            TextView textViewClient = new TextView(getActivity());
            TextView textViewAdresse = new TextView(getActivity());
            TextView textViewCp = new TextView(getActivity());
            TextView textViewVille = new TextView(getActivity());
            TextView textViewNbBl = new TextView(getActivity());

            formatTitleTextViewForTableLayout(textViewClient, "Client");
            formatTitleTextViewForTableLayout(textViewAdresse, "Adresse");
            formatTitleTextViewForTableLayout(textViewCp, "CP");
            formatTitleTextViewForTableLayout(textViewVille, "Ville");
            formatTitleTextViewForTableLayout(textViewNbBl, "NB BL");

            row.addView(textViewClient);
            row.addView(textViewAdresse);
            row.addView(textViewCp);
            row.addView(textViewVille);
            row.addView(textViewNbBl);
        } catch (Exception e) {
            Log.e("DetailInfoMFrg", "DetailInfoMissionFragment : setTitleForTableLayout err : " + Log.getStackTraceString(e));
        }

    }

    /**
     * Data cells wrap onto several lines, show black centred text on a light grey background, and
     * share the row width equally through weight 1.
     */
    private void formatTextViewForTableLayout(TextView t, String content, int maxWidth) {
        t.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        t.setSingleLine(false);
        t.setMaxWidth(maxWidth);
        t.setText(content);
        t.setTextColor(getResources().getColor(R.color.black));
        t.setGravity(Gravity.CENTER);

        // Les paramètres du layout de la cellule
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,
                1.0f);
        // The 1-pixel margins leave gaps through which the white table background shows.
        params.setMargins(1, 1, 1, 1);
        t.setLayoutParams(params);
        t.setPadding(4, 4, 4, 4);
        t.setBackgroundColor(getResources().getColor(R.color.grey_piloting_light));
    }

    /**
     * Header cells use the same layout parameters as the data cells, so the columns line up, but
     * show white text on the red accent colour and are not set up to wrap.
     */
    private void formatTitleTextViewForTableLayout(TextView t, String content) {
        t.setText(content);
        t.setTextColor(Color.WHITE);
        t.setGravity(Gravity.CENTER);

        // Les paramètres du layout de la cellule
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,
                1.0f);
        params.setMargins(1, 1, 1, 1);
        t.setLayoutParams(params);
        t.setPadding(4, 4, 4, 4);
        t.setBackgroundColor(getResources().getColor(R.color.red_piloting_accent));
    }
}
