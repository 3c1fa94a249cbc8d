/*
 * Shows a dialog that lists every blacklisted tag held by BlacklistNbabManager, with the tag count
 * and the list version above the list. onCreateView inflates the layout, maps the widgets and
 * wires the back button, then initListView fills the list from a MatrixCursor through a
 * SimpleCursorAdapter. The back button runs the Runnable given to onBackBtnPressed, or dismisses
 * the dialog when none was given, so that setter has to be called before the user can press the
 * button. onCreateDialog supplies a plain Dialog styled DialogTransparent, while the visible
 * content always comes from onCreateView.
 */
package fr.garrivex.pilotings.lavar;

import android.app.Dialog;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.BlacklistNbabManager;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.BlacklistNbab;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

public class LavarBlacklistFragment extends DialogFragment {
    /**
     * Action run by the back button instead of dismiss(); it stays null until onBackBtnPressed is
     * called.
     */
    private Runnable backAction;
    private ListView listTagsBlacklisted;
    private TextView textViewNumberOfTags;
    private TextView textViewTitleNumberOfTags;
    private TextView textViewVersion;
    private TextView textViewTitleVersion;
    private Button buttonBack;

    /**
     * Vue : texte, image ...
     * <p>
     * En mode MVC le rôle de cette méthode est d'instancier les vues d'une page.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_lavar_blacklist, container, false);

        // Map les widgets
        listTagsBlacklisted = (ListView) rootview.findViewById(R.id.listViewTagsBlacklisted);
        textViewNumberOfTags = (TextView) rootview.findViewById(R.id.textViewNumberTags);
        textViewTitleNumberOfTags = (TextView) rootview.findViewById(R.id.textViewTitleNumberTags);
        textViewVersion = (TextView) rootview.findViewById(R.id.textViewNumeroVersion);
        textViewTitleVersion = (TextView) rootview.findViewById(R.id.textViewTitleVersion);
        buttonBack = (Button) rootview.findViewById(R.id.buttonRetour);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check happens at click time, so an action set after the view is created is
                // still used.
                if (backAction != null) {
                    backAction.run();
                } else {
                    dismiss();
                }
            }
        });

        // initListView writes into the list view and the two value text views, so it must run
        // after the findViewById mapping above or those fields are still null.
        initListView();

        return rootview;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the window style is chosen here; the layout still comes from onCreateView.
        return new Dialog(getContext(), R.style.DialogTransparent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Initialise la listview de la liste
    // a pour objectif de remplir les 3 colonnes, remplir les trois textview
    private void initListView() {
        // nom des colonnes du curseur
        String[] titreColonnes = {"_id", "number_tag", "Date", "NumMemoire"};
        // SimpleCursorAdapter needs a column named "_id" in the cursor, which is why the cursor
        // has four columns while only these three are mapped; the order pairs each column with
        // textViewID, so number_tag goes to the first position, Date to the second and NumMemoire
        // to the third.
        String[] origineDonnee = {"number_tag", "Date", "NumMemoire"};
        int[] textViewID = {R.id.textFirstPosition, R.id.textSecondPosition, R.id.textThirdPosition};

        // Tableau qui sera dans la listview
        MatrixCursor matrix = new MatrixCursor(titreColonnes);
        // Row id counter: each row gets its index in the manager's list, 0, 1, 2 and so on, which
        // fills the "_id" column.
        int i = 0;

        // The same list drives both the rows and the count, so they always agree; an empty list
        // gives an empty list view and a count of "0".
        ArrayList<BlacklistNbab> tagsBlacklisted = BlacklistNbabManager.getInstance().getAllBlacklistNbab();

        for (BlacklistNbab tagBlacklist : tagsBlacklisted) {
            matrix.addRow(new Object[]{i, tagBlacklist.getTag(), tagBlacklist.getDate(), tagBlacklist.getNumMemoire()});
            i++;
        }

        // met le nombre du nbre de tag
        textViewNumberOfTags.setText("" + tagsBlacklisted.size());

        // met le numero de version de la liste
        textViewVersion.setText(BlacklistNbabManager.getInstance().getVersionListe());


        // affichage de la list avec remplimement des 3 column
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.listview_three_columns, matrix, origineDonnee, textViewID);
        listTagsBlacklisted.setAdapter(simpleCursorAdapter);

    }

    /**
     * LavarCartoController passes mapView::closePopUp here, because it shows this fragment through
     * mapView.showPopUp rather than as a standalone dialog.
     */
    public void onBackBtnPressed(Runnable action) {
        backAction = action;
    }
}
