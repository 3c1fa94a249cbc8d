/*
 * Shows the details of one selected CircuitTheo as pairs of title and value text views.
 * onCreateView binds the views, then onActivityCreated fills the translated titles, hides the
 * segment-count row and calls showCircuit. setCircuit may be called at any time: it stores a
 * non-null circuit and redraws. showCircuit does nothing until a circuit has been given and the
 * views exist, so a circuit set before the view is built is kept and drawn from onActivityCreated.
 */
package fr.garrivex.pilotings.fragment.circuits;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

/**
 * 
 * Fragment is responsible to
 * 
 *         show Info Circuit
 */

public class InfoCircuitFragment extends FragmentAdapterForTabLayout
{

    private Logger LOG = LoggerFactory.getLogger(InfoCircuitFragment.class);

    private TextView mTextViewCircuitShortName;
    private TextView mTextViewCircuitLongNameTitle;
    private TextView mTextViewCircuitLongNameValue;
    private TextView mTextViewCircuitCategorieTitle;
    private TextView mTextViewCircuitCategorieValue;
    private TextView mTextViewCircuitVersionTitle;
    private TextView mTextViewCircuitVersionValue;
    private TextView mTextViewCircuitNbTronconTitle;
    private TextView mTextViewCircuitNbTronconValue;
    private TextView mTextViewCircuitDistanceTheoTitle;
    private TextView mTextViewCircuitDistanceTheoValue;

    // Activité & fragment en cours
    private MainActivity mAct;

    // Circuit sélectionnée
    private CircuitTheo mCircuit;

    @ Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
            Bundle aSavedInstanceState)
    {
        // methode pour initialiser les widgets
        View rootView = aInflater.inflate(R.layout.fragment_info_circuit,
                aContainer, false);
        
        // Each view is looked up once and kept. showCircuit treats a non-null
        // mTextViewCircuitShortName as the sign that every one of them is bound.
        mTextViewCircuitShortName = (TextView) rootView.findViewById(R.id.textViewCircuitShortName);
        mTextViewCircuitLongNameTitle = (TextView) rootView.findViewById(R.id.textViewCircuitLongNameTitle);
        mTextViewCircuitLongNameValue = (TextView) rootView.findViewById(R.id.textViewCircuitLongNameValue);
        mTextViewCircuitCategorieTitle = (TextView) rootView.findViewById(R.id.textViewCircuitCategorieTitle);
        mTextViewCircuitCategorieValue = (TextView) rootView.findViewById(R.id.textViewCircuitCategorieValue);
        mTextViewCircuitVersionTitle = (TextView) rootView.findViewById(R.id.textViewCircuitVersionTitle);
        mTextViewCircuitVersionValue = (TextView) rootView.findViewById(R.id.textViewCircuitVersionValue);
        mTextViewCircuitNbTronconTitle = (TextView) rootView.findViewById(R.id.textViewCircuitNbTronconTitle);
        mTextViewCircuitNbTronconValue = (TextView) rootView.findViewById(R.id.textViewCircuitNbTronconValue);
        mTextViewCircuitDistanceTheoTitle = (TextView) rootView.findViewById(R.id.textViewCircuitDistanceTheoTitle);
        mTextViewCircuitDistanceTheoValue = (TextView) rootView.findViewById(R.id.textViewCircuitDistanceTheoValue);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle aSavedInstanceState)
    {
        super.onActivityCreated(aSavedInstanceState);
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // Intialisation des titres

        String longNameCircuit = TextManager.getInstance().convert("Nom long") + " : ";
        // Each title is the TextManager conversion of a French label followed by " : ", so the
        // value view beside it reads as "title : value".
        mTextViewCircuitLongNameTitle.setText(longNameCircuit);
        
        String categorie = TextManager.getInstance().convert("Catégorie") + " : ";
        mTextViewCircuitCategorieTitle.setText(categorie);
        
        String version = TextManager.getInstance().convert("Version") + " : ";
        mTextViewCircuitVersionTitle.setText(version);
        
        String nbTroncons = TextManager.getInstance().convert("Nombre de tronçons") + " : ";
        mTextViewCircuitNbTronconTitle.setText(nbTroncons);
        // Both the title and the value of the segment-count row are hidden, although showCircuit
        // still writes the count into the value view.
        mTextViewCircuitNbTronconTitle.setVisibility(View.GONE);
        mTextViewCircuitNbTronconValue.setVisibility(View.GONE);
        
        String distanceTheorique = TextManager.getInstance().convert("Distance théorique") + " : ";
        mTextViewCircuitDistanceTheoTitle.setText(distanceTheorique);
        
        // Draws any circuit that was passed to setCircuit before the views existed.
        showCircuit();
    }

    // ajoute ou met jour le circuit sélectionné
    public void setCircuit(CircuitTheo aCircuit)
    {
        // A null argument keeps the previous circuit, so the call then only refreshes the display.
        if (aCircuit != null)
        {
            mCircuit = aCircuit;
        }

        showCircuit();
    }
 
    // Affiche le circuit sélectionné
    private void showCircuit()
    {
        if (mCircuit != null)
        {
            // Guards against calls that arrive before onCreateView has bound the views; the
            // circuit stays stored and is drawn later.
            if (mTextViewCircuitShortName != null)
            {
                SpannableString content = new SpannableString(mCircuit.getNameShort());
                // The underline spans the whole short name, from index 0 to its length, with no
                // flags.
                content.setSpan(new UnderlineSpan(), 0, mCircuit.getNameShort().length(), 0);
                mTextViewCircuitShortName.setText(content);
                
                mTextViewCircuitLongNameValue.setText(mCircuit.getNameLong());
                
                mTextViewCircuitCategorieValue.setText(mCircuit.getNameCategorie());
                
                // Concatenating with "" passes a String, so setText shows the value as text
                // instead of taking an int overload as a resource id.
                mTextViewCircuitVersionValue.setText("" + mCircuit.getVersion());
                
                mTextViewCircuitNbTronconValue.setText(""+ mCircuit.getNbSegment());
                
                // The total theoretical distance gets " Km" appended, so 12.5 is shown as "12.5
                // Km".
                mTextViewCircuitDistanceTheoValue.setText(mCircuit.getDistanceTheoTotal() + " Km");
            }
        }
    }
}
