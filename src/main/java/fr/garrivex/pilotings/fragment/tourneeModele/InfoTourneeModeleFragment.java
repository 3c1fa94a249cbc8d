/*
 * Shows the details of a TourneeModele in a tab: name, version, remark and contents count, while
 * the client, address and theoretical duration rows are kept hidden. onCreateView inflates the
 * layout and binds the text views; onActivityCreated sets translated titles, reads the PAV flag
 * from Global.tmpValues and draws the current template. setTourneeModele can be called at any
 * time: the template is stored and drawn at once if the views exist, otherwise it waits for
 * onActivityCreated. mTourneeMod alone decides what is displayed.
 */
package fr.garrivex.pilotings.fragment.tourneeModele;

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
import fr.garrivex.libdroid_geotransdial.object.TourneeModele;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

public class InfoTourneeModeleFragment extends FragmentAdapterForTabLayout {

    private Logger LOG = LoggerFactory.getLogger(InfoTourneeModeleFragment.class);

    private TextView      mTextViewMissionName;
    private TextView      mTextViewTourneeVersionTitle;
    private TextView      mTextViewTourneeVersionValue;
    private TextView      mTextViewMissionClientTitle;
    private TextView      mTextViewMissionClientValue;
    private TextView      mTextViewMissionAdresseTitle;
    private TextView      mTextViewMissionAdresseValue;
    private TextView      mTextViewMissionNbLivTitle;
    private TextView      mTextViewMissionNbLivValue;
    private TextView      mTextViewMissionInstructionsTitle;
    private TextView      mTextViewMissionInstructionsValue;
    private LinearLayout  mLinearLayoutMissionInfo;
    private TextView      mTextViewMissionDureeTheoriqueValue;
    private TextView      mTextViewMissionDureeTheoriqueTitle;
    /**
     * Host activity, set in onActivityCreated and null before it.
     */
    private MainActivity  mAct;

    /**
     * Last non-null template received; setTourneeModele never resets it to null.
     */
    private TourneeModele mTourneeMod;

    /**
     * Read from Global.tmpValues under ModulePavSelected, false when that key is absent.
     */
    boolean isInPAVMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflated without attaching to the container, since the fragment system adds the returned
        // view itself.
        View viewList = inflater.inflate(R.layout.fragment_info_tournee_modele, container, false);
        // showInfoTourneeModele takes a null mTextViewMissionName to mean the views are not bound
        // yet and uses the others without checks, so all bindings must happen together here.
        mTextViewMissionDureeTheoriqueTitle = viewList.findViewById(R.id.textViewMissionDureeTheoriqueTitle);
        mTextViewMissionDureeTheoriqueValue = viewList.findViewById(R.id.textViewMissionDureeTheoriqueValue);
        mLinearLayoutMissionInfo = viewList.findViewById(R.id.LinearLayoutMissionInfo);
        mTextViewMissionName = viewList.findViewById(R.id.textViewMissionName);
        mTextViewTourneeVersionTitle = viewList.findViewById(R.id.textViewTourneeModVersionTitle);
        mTextViewTourneeVersionValue = viewList.findViewById(R.id.textViewTourneeModVersionValue);
        mTextViewMissionInstructionsTitle = viewList.findViewById(R.id.textViewMissionInstructionsTitle);
        mTextViewMissionInstructionsValue = viewList.findViewById(R.id.textViewMissionInstructionsValue);

        mTextViewMissionNbLivTitle = viewList.findViewById(R.id.textViewMissionNbLivTitle);
        mTextViewMissionNbLivValue = viewList.findViewById(R.id.textViewMissionNbLivValue);

        mTextViewMissionClientTitle = viewList.findViewById(R.id.textViewMissionClientTitle);
        mTextViewMissionClientValue = viewList.findViewById(R.id.textViewMissionClientValue);
        mTextViewMissionAdresseTitle = viewList.findViewById(R.id.textViewMissionAdresseTitle);
        mTextViewMissionAdresseValue = viewList.findViewById(R.id.textViewMissionAdresseValue);
        return(viewList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mAct = (MainActivity) getActivity();
        if(Global.tmpValues.containsKey("ModulePavSelected"))
            isInPAVMode = (Boolean)Global.tmpValues.get("ModulePavSelected");
        else
            isInPAVMode = false;
        // Each title goes through TextManager.convert, so labels show whatever that manager
        // returns for the French source text.
        String libelle = TextManager.getInstance().convert("Version du modèle");
        mTextViewTourneeVersionTitle.setText(libelle);
        libelle = TextManager.getInstance().convert("Remarque");
        mTextViewMissionInstructionsTitle.setText(libelle);
        libelle = TextManager.getInstance().convert("Nombre de contenants");
        mTextViewMissionNbLivTitle.setText(libelle);
        libelle = TextManager.getInstance().convert("Client");
        mTextViewMissionClientTitle.setText(libelle);
        libelle = TextManager.getInstance().convert("Adresse");
        mTextViewMissionAdresseTitle.setText(libelle);
        // The address and duration titles are hidden although their text is set;
        // showInfoTourneeModele hides only the duration value, so the duration title stays hidden
        // through this line alone.
        mTextViewMissionAdresseTitle.setVisibility(View.GONE);

        libelle = TextManager.getInstance().convert("Durée théorique");
        mTextViewMissionDureeTheoriqueTitle.setText(libelle);
        mTextViewMissionDureeTheoriqueTitle.setVisibility(View.GONE);
        // Draws a template stored before the views existed, such as one passed to setTourneeModele
        // before onCreateView.
        showInfoTourneeModele();

    }

    public void setTourneeModele(TourneeModele newTourneeMod)
    {
        // A null argument keeps the previous template but still redraws, so passing null only
        // refreshes the current display.
        if(newTourneeMod!= null )
            mTourneeMod  = newTourneeMod;
        showInfoTourneeModele();
    }

    private void showInfoTourneeModele()
    {
        // These checks let this run before the views are bound or before any template is set; in
        // either case the screen is left unchanged.
        if(  (mTourneeMod != null )&& mTextViewMissionName != null ){
            mTextViewMissionName.setText(mTourneeMod.getName());
            mTextViewTourneeVersionValue.setText(mTourneeMod.getVersion());
            String strRemarque = mTourneeMod.getRemarque();
            mTextViewMissionInstructionsValue.setText(strRemarque);
            // The remark row is shown for every template, even when the remark is null or empty.
            mTextViewMissionInstructionsValue.setVisibility(View.VISIBLE);
            mTextViewMissionInstructionsTitle.setVisibility(View.VISIBLE);
            // Client
            mTextViewMissionClientValue.setVisibility(View.GONE);
            mTextViewMissionClientTitle.setVisibility(View.GONE);
            mTextViewMissionAdresseValue.setVisibility(View.GONE);
            mTextViewMissionAdresseTitle.setVisibility(View.GONE);

            //Nombre de livraison
            mTextViewMissionNbLivValue.setVisibility(View.VISIBLE);
            mTextViewMissionNbLivTitle.setVisibility(View.VISIBLE);
            mTextViewMissionNbLivValue.setText(mTourneeMod.getNbElmTrn());
            // Durée théorique
            mTextViewMissionDureeTheoriqueValue.setVisibility(View.GONE);
        }
    }
}
