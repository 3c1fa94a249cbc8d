/*
 * Shows a live diagnostic panel of the unit's inputs: sixteen tour buttons split left and right,
 * six environment buttons, four bin-position sensors and three RFID reader slots. It also offers
 * four test buttons that send commands through the manager singleton. Views are looked up in
 * onCreateView, then onActivityCreated wires the buttons, registers with the default EventBus and
 * replays the last stored state frame so the panel is not blank. Events arrive on the main thread
 * and paint each cell green when active or white when not. The mChklNbabInit flag is set by the
 * check-list button and by each state frame's cycle value, and while it is set, green marks stay
 * until a normal frame clears them.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.identification.BoiteBoutonEnvironnement;
import fr.garrivex.android.kelina.identification.StioBab;
import fr.garrivex.android.kelina.identification.TagInfo;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigBabNbabManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment shown as one tab through the tab-layout adapter base class; it keeps no data of its own
 * beyond view references and the check-list flag, so every refresh repaints from the incoming
 * event.
 */
public class DiagnostiqueIoNbab extends FragmentAdapterForTabLayout {

    /**
     * Variables privees.
     */
    private static Logger LOG = LoggerFactory.getLogger(DiagnostiqueIoNbab.class);
    /**
     * Set in onActivityCreated by casting getActivity(), so the fragment must be hosted by
     * MainActivity or that cast throws ClassCastException.
     */
    private MainActivity mAct;


    /**
     * Tour button cells, eight per side, painted only by updateInfoStIO; which input group feeds
     * each cell is chosen per cell there, not by its position in this list.
     */
    private TextView textViewIOBtn1G;
    private TextView textViewIOBtn1D;
    private TextView textViewIOBtn2G;
    private TextView textViewIOBtn2D;
    private TextView textViewIOBtn3G;
    private TextView textViewIOBtn3D;
    private TextView textViewIOBtn4G;
    private TextView textViewIOBtn4D;
    private TextView textViewIOBtn5G;
    private TextView textViewIOBtn5D;
    private TextView textViewIOBtn6G;
    private TextView textViewIOBtn6D;
    private TextView textViewIOBtn7G;
    private TextView textViewIOBtn7D;
    private TextView textViewIOBtn8G;
    private TextView textViewIOBtn8D;
    /**
     * Environment button cells, painted only by the environment-button event handler and never by
     * state frames.
     */
    private TextView textViewIOBtnEnv1;
    private TextView textViewIOBtnEnv2;
    private TextView textViewIOBtnEnv3;
    private TextView textViewIOBtnEnv4;
    private TextView textViewIOBtnEnv5;
    private TextView textViewIOBtnEnv6;
    /**
     * Bin-position cells (left, right, 4R, other), all read from the IoG0 group of each state
     * frame.
     */
    private TextView textViewIOBacG;
    private TextView textViewIOBacD;
    private TextView textViewIOBac4R;
    private TextView textViewIOBacAutre;

    /**
     * Title and value pairs, one pair per reader side (0 left, 1 right, 2 other); the value shows
     * the tag or the error code in parentheses, and both turn green together on a good read.
     */
    private TextView mTextViewIOLecteurGaucheTitle;
    private TextView mTextViewIOLecteurDroitTitle;
    private TextView mTextViewIOLecteurAutreTitle;
    private TextView mTextViewIOLecteurGaucheValue;
    private TextView mTextViewIOLecteurDroitValue;
    private TextView mTextViewIOLecteurAutreValue;


    /**
     * Weight title and value cells for the left, right and 4R positions, looked up in
     * onCreateView.
     */
    private TextView mTextViewIOPoidsGaucheTitle;
    private TextView mTextViewIOPoidsDroitTitle;
    private TextView mTextViewIOPoids4RTitle;
    private TextView mTextViewIOPoidsGaucheValue;
    private TextView mTextViewIOPoidsDroitValue;
    private TextView mTextViewIOPoids4RValue;

    private TextView mTextViewLeveeBacNumPuce;

    /**
     * Test buttons; their listeners are attached in onActivityCreated, which relies on
     * onCreateView having already filled these fields.
     */
    private Button mButtonTestDebutTourneeBab;
    private Button mButtonTestFinTourneeBab;
    private Button mButtonTestRAZhistoBab;
    private Button mButtonTestCHKLNBab;

    // Simule le Check Liste Bouton
    private boolean mChklNbabInit = false;

    /**
     * Fragments need a public no-argument constructor because the framework recreates them by
     * reflection after configuration changes or process restore.
     */
    public DiagnostiqueIoNbab() {
    }

    @Override
    public void onCreate(Bundle savedInstanceStateDiagnoNbab) {
        super.onCreate(savedInstanceStateDiagnoNbab);
    }

    /**
     * Only looks up views here; listeners and event registration wait for onActivityCreated, when
     * the hosting activity is available. attachToRoot is false because the fragment manager
     * attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_info_nbab_io, container, false);

        //******* Liste des Boutons Tournee **********
        textViewIOBtn1G = (TextView) v.findViewById(R.id.textViewIOBtn1G); textViewIOBtn1D = (TextView) v.findViewById(R.id.textViewIOBtn1D);
        // Each id must exist in fragment_info_nbab_io; a missing id leaves its field null, and the
        // first paint of that cell then throws.
        textViewIOBtn2G = (TextView) v.findViewById(R.id.textViewIOBtn2G); textViewIOBtn2D = (TextView) v.findViewById(R.id.textViewIOBtn2D);
        textViewIOBtn3G = (TextView) v.findViewById(R.id.textViewIOBtn3G); textViewIOBtn3D = (TextView) v.findViewById(R.id.textViewIOBtn3D);
        textViewIOBtn4G = (TextView) v.findViewById(R.id.textViewIOBtn4G); textViewIOBtn4D = (TextView) v.findViewById(R.id.textViewIOBtn4D);
        textViewIOBtn5G = (TextView) v.findViewById(R.id.textViewIOBtn5G); textViewIOBtn5D = (TextView) v.findViewById(R.id.textViewIOBtn5D);
        textViewIOBtn6G = (TextView) v.findViewById(R.id.textViewIOBtn6G); textViewIOBtn6D = (TextView) v.findViewById(R.id.textViewIOBtn6D);
        textViewIOBtn7G = (TextView) v.findViewById(R.id.textViewIOBtn7G); textViewIOBtn7D = (TextView) v.findViewById(R.id.textViewIOBtn7D);
        textViewIOBtn8G = (TextView) v.findViewById(R.id.textViewIOBtn8G); textViewIOBtn8D = (TextView) v.findViewById(R.id.textViewIOBtn8D);

        //******* Liste des Boutons Env **********
        textViewIOBtnEnv1 = (TextView) v.findViewById(R.id.textViewIOBtnEnv1);
        textViewIOBtnEnv2 = (TextView) v.findViewById(R.id.textViewIOBtnEnv2);
        textViewIOBtnEnv3 = (TextView) v.findViewById(R.id.textViewIOBtnEnv3);
        textViewIOBtnEnv4 = (TextView) v.findViewById(R.id.textViewIOBtnEnv4);
        textViewIOBtnEnv5 = (TextView) v.findViewById(R.id.textViewIOBtnEnv5);
        textViewIOBtnEnv6 = (TextView) v.findViewById(R.id.textViewIOBtnEnv6);

        //******* Position des Bac **********
        textViewIOBacG = (TextView) v.findViewById(R.id.textViewIOBacG);
        textViewIOBacD = (TextView) v.findViewById(R.id.textViewIOBacD);
        textViewIOBac4R = (TextView) v.findViewById(R.id.textViewIOBac4R);
        textViewIOBacAutre = (TextView) v.findViewById(R.id.textViewIOBacAutre);

        //*********** Lecteur RFID *****************
        mTextViewIOLecteurGaucheTitle = (TextView) v.findViewById(R.id.textViewIOLecteurGaucheTitle);
        mTextViewIOLecteurDroitTitle = (TextView) v.findViewById(R.id.textViewIOLecteurDroitTitle);
        mTextViewIOLecteurAutreTitle = (TextView) v.findViewById(R.id.textViewIOLecteurAutreTitle);
        mTextViewIOLecteurGaucheValue = (TextView) v.findViewById(R.id.textViewIOLecteurGaucheValue);
        mTextViewIOLecteurDroitValue = (TextView) v.findViewById(R.id.textViewIOLecteurDroitValue);
        mTextViewIOLecteurAutreValue = (TextView) v.findViewById(R.id.textViewIOLecteurAutreValue);

        //*********** Valeur Poids **********
        mTextViewIOPoidsGaucheTitle = (TextView) v.findViewById(R.id.textViewIOPoidsGaucheTitle);
        mTextViewIOPoidsDroitTitle = (TextView) v.findViewById(R.id.textViewIOPoidsDroitTitle);
        mTextViewIOPoids4RTitle = (TextView) v.findViewById(R.id.textViewIOPoids4RTitle);
        mTextViewIOPoidsGaucheValue = (TextView) v.findViewById(R.id.textViewIOPoidsGaucheValue);
        mTextViewIOPoidsDroitValue = (TextView) v.findViewById(R.id.textViewIOPoidsDroitValue);
        mTextViewIOPoids4RValue = (TextView) v.findViewById(R.id.textViewIOPoids4RValue);

        //******* Boite a Outil Test **********/
        mButtonTestDebutTourneeBab = (Button) v.findViewById(R.id.buttonTestDebutTourneeBab);
        // The four test buttons map in order to: send the button configuration, end the circuit,
        // reset the bin history, and toggle the button check list.
        mButtonTestFinTourneeBab = (Button) v.findViewById(R.id.buttonTestFinTourneeBab);
        mButtonTestRAZhistoBab = (Button) v.findViewById(R.id.buttonTestRAZhistoBab);
        mButtonTestCHKLNBab = (Button) v.findViewById(R.id.buttonTestCHKLNBab);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get the main activity
        mAct = (MainActivity) getActivity();
        // The title text goes through TextManager.convert before being shown; the second argument
        // is passed as false.
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Information I/O nbab"),false);

        //********* Choix du Circuit Tourne Debut  ***************
        mButtonTestDebutTourneeBab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Sends the button configuration found at the path given by the configuration
                // manager singleton; the path is read at click time, so a change made after the
                // panel opened is picked up.
                KelinaManager.getInstance().sendConfigBoutonToNbab(ConfigBabNbabManager.getInstance().getPathConfBtn());
            }
        });

        //********* Choix du Circuit Tourne Fin  ***************
        mButtonTestFinTourneeBab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Ends the circuit with the fixed arguments "1" and an empty string.
                KelinaManager.getInstance().sendFinCircuitBab("1", "");

            }
        });

        //********* RAZ histo Bac  ***************
        mButtonTestRAZhistoBab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Asks the manager to reset the bin history; the panel does not repaint here and
                // waits for the next events.
                KelinaManager.getInstance().sendRAZHistoBab();

            }
        });


        //********* Check Liste Bouton  ***************
        mButtonTestCHKLNBab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Toggles the check list: if the flag is set it ends it, otherwise it starts it,
                // and the flag flips after the call. State frames also overwrite the flag, so a
                // tap that starts the check list followed by a frame whose cycle is not 2 sets it
                // back to false, and the next tap starts it again rather than ending it.
                if (mChklNbabInit == true){

                    KelinaManager.getInstance().finCklNbab();
                    mChklNbabInit = false;

                } else {

                    KelinaManager.getInstance().debutCklNbab();
                    mChklNbabInit = true;
                }
            }
        });

        // Register event listener
        EventBus.getDefault().register(this);

        // Update the I/O display with the last known state
        if (KelinaManager.getInstance().getLastInfoStIoNbab() != null)
            updateInfoStIO(KelinaManager.getInstance().getLastInfoStIoNbab());
    }

    /**
     * Function onEvent used to handle eventbus events.
     * This callback is executed in the main thread.
     * @param onRecBabStio object (see Protomicronet.onRecBabStio)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecBabStio onRecBabStio){

        // Pulls the state frame out of the event and repaints; a null frame is caught and logged
        // inside updateInfoStIO.
        final StioBab stio = onRecBabStio.getEventStioBab();
        updateInfoStIO(stio);
    }

    /**
     * Function onEvent used to handle eventbus events.
     * This callback is executed in the main thread.
     * @param onRecTagInfo object (see Protomicronet.onRecTagInfo)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecTagInfo onRecTagInfo){

        // Pulls the tag read out of the event; updateInfoIOLecteurTag picks the reader slot from
        // the frame's side value.
        final TagInfo tagInfo = onRecTagInfo.getTagInfo();
        updateInfoIOLecteurTag(tagInfo);
    }

    /**
     * Function onEvent used to handle eventbus events.
     * This callback is executed in the main thread.
     * @param onRecBabEventBBoutonEnv object (see Protomicronet.onRecBabEventBBoutonEnv)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecBabEventBBoutonEnv onRecBabEventBBoutonEnv){

        // Logs at error level on every environment event, whatever the buttons hold.
        Log.e("onRecBabEventBBoutonEnv", "diagioNab btnEnv ");

        // This handler has no try/catch, so a null event payload or a detached fragment
        // (getResources throws when not attached) propagates to the event bus.
        final BoiteBoutonEnvironnement eventBnv = onRecBabEventBBoutonEnv.getEventBoiteBEnv();

        // Latching mode while the check list is on: buttons are only turned green, never back to
        // white, so each button pressed at least once stays marked. Example: env 1 active in one
        // event and env 2 in the next leaves both cells green.
        if (mChklNbabInit == true) {

            if (eventBnv.isBtnEnv1Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 1 actif");
                textViewIOBtnEnv1.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            }

            if (eventBnv.isBtnEnv2Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 2 actif");
                textViewIOBtnEnv2.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            }

            if (eventBnv.isBtnEnv3Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 3 actif");
                textViewIOBtnEnv3.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            }

            if (eventBnv.isBtnEnv4Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 4 actif");
                textViewIOBtnEnv4.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            }

            if (eventBnv.isBtnEnv5Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 5 actif");
                textViewIOBtnEnv5.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            }

            if (eventBnv.isBtnEnv6Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 6 actif");
                textViewIOBtnEnv6.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            }

        } else {

            // Normal mode: every cell is painted green or white from this event alone, which also
            // clears any marks latched during a check list.
            if (eventBnv.isBtnEnv1Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 1 actif");
                textViewIOBtnEnv1.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            } else textViewIOBtnEnv1.setBackgroundColor(Color.WHITE);

            if (eventBnv.isBtnEnv2Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 2 actif");
                textViewIOBtnEnv2.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            } else textViewIOBtnEnv2.setBackgroundColor(Color.WHITE);

            if (eventBnv.isBtnEnv3Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 3 actif");
                textViewIOBtnEnv3.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            } else textViewIOBtnEnv3.setBackgroundColor(Color.WHITE);

            if (eventBnv.isBtnEnv4Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 4 actif");
                textViewIOBtnEnv4.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            } else textViewIOBtnEnv4.setBackgroundColor(Color.WHITE);

            if (eventBnv.isBtnEnv5Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 5 actif");
                textViewIOBtnEnv5.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            } else textViewIOBtnEnv5.setBackgroundColor(Color.WHITE);

            if (eventBnv.isBtnEnv6Actif()) {
                Log.e("onRecBabEventBBoutonEnv", "btnEnv 6 actif");
                textViewIOBtnEnv6.setBackgroundColor(getResources().getColor(R.color.green_color_button));
            } else textViewIOBtnEnv6.setBackgroundColor(Color.WHITE);
        }
    }



    /**
     * Function used to update the ui basing on the stio struct
     * @param stio object
     */
    private void updateInfoStIO(StioBab stio) {

        // Any exception, such as a null frame, a null input group or a fragment no longer
        // attached, is caught and logged, and cells painted before the failure keep their new
        // colour.
        try {

            // si Check List Boutons
            if (stio.getEtatCycle() == 2) {

                // Cycle value 2 is treated as check-list mode; setting the flag here also switches
                // the environment handler into latching mode, even if the check list was not
                // started from this panel.
                mChklNbabInit = true;
                //**** Liste des Boutons Tournee *****
                if  (stio.getIoG1().isBtn1G())    textViewIOBtn1G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn2G())    textViewIOBtn2G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn3G())    textViewIOBtn3G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn4G())    textViewIOBtn4G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn5G())    textViewIOBtn5G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn6G())    textViewIOBtn6G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn7G())    textViewIOBtn7G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn8G())    textViewIOBtn8G.setBackgroundColor(getResources().getColor(R.color.green_color_button));

                // Right cells 1D to 3D read from getIoG0 while 4D to 8D read from getIoG1, each as
                // written on its own line.
                if  (stio.getIoG0().isBtn1D())    textViewIOBtn1D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG0().isBtn2D())    textViewIOBtn2D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG0().isBtn3D())    textViewIOBtn3D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn4D())    textViewIOBtn4D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn5D())    textViewIOBtn5D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn6D())    textViewIOBtn6D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn7D())    textViewIOBtn7D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                if  (stio.getIoG1().isBtn8D())    textViewIOBtn8D.setBackgroundColor(getResources().getColor(R.color.green_color_button));

                //****** Positon Gauche Bac *****
                if  (stio.getIoG0().isBacG()) {
                    // Bin positions latch green the same way during the check list.
                    textViewIOBacG.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }
                //****** Positon Droite Bac *****
                if  (stio.getIoG0().isBacD()) {
                    textViewIOBacD.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }
                //****** Positon 4R Bac *****
                if  (stio.getIoG0().isBac4R()) {

                    textViewIOBac4R.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }
                //****** Positon Autre Bac *****
                if  (stio.getIoG0().isBacAutre()) {
                    textViewIOBacAutre.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }

            }

            else {

                // Any other cycle value ends latching: the flag is cleared, so environment events
                // also stop latching, and every cell below is set either green or white.
                mChklNbabInit = false;
                //**** Liste des Boutons Tournee *****
                if  (stio.getIoG1().isBtn1G())    textViewIOBtn1G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn1G.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn2G())    textViewIOBtn2G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn2G.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn3G())    textViewIOBtn3G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn3G.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn4G())    textViewIOBtn4G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn4G.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn5G())    textViewIOBtn5G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn5G.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn6G())    textViewIOBtn6G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn6G.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn7G())    textViewIOBtn7G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn7G.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn8G())    textViewIOBtn8G.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn8G.setBackgroundColor(Color.WHITE);

                // Same per-cell group choice as the latching branch: 1D to 3D from IoG0, 4D to 8D
                // from IoG1.
                if  (stio.getIoG0().isBtn1D())    textViewIOBtn1D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn1D.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG0().isBtn2D())    textViewIOBtn2D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn2D.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG0().isBtn3D())    textViewIOBtn3D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn3D.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn4D())    textViewIOBtn4D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn4D.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn5D())    textViewIOBtn5D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn5D.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn6D())    textViewIOBtn6D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn6D.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn7D())    textViewIOBtn7D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn7D.setBackgroundColor(Color.WHITE);
                if  (stio.getIoG1().isBtn8D())    textViewIOBtn8D.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                else textViewIOBtn8D.setBackgroundColor(Color.WHITE);

                //****** Positon Gauche Bac *****
                if  (stio.getIoG0().isBacG()) {
                    // Each bin-position cell is either green or white after this frame, so a
                    // sensor reported in an earlier frame clears here.
                    textViewIOBacG.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }
                else textViewIOBacG.setBackgroundColor(Color.WHITE);
                //****** Positon Droite Bac *****
                if  (stio.getIoG0().isBacD()) {
                    textViewIOBacD.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }
                else textViewIOBacD.setBackgroundColor(Color.WHITE);
                //****** Positon 4R Bac *****
                if  (stio.getIoG0().isBac4R()) {

                    textViewIOBac4R.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }
                else textViewIOBac4R.setBackgroundColor(Color.WHITE);
                //****** Positon Autre Bac *****
                if  (stio.getIoG0().isBacAutre()) {
                    textViewIOBacAutre.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }
                else textViewIOBacAutre.setBackgroundColor(Color.WHITE);

            }
        }

        catch (Exception ex) {

            // Only the exception message is logged, and it may be null; the message text names
            // updateInfoLeveeBac even though it comes from this method.
            LOG.error("Error in updateInfoLeveeBac " + ex.getMessage());
        }
    }

    /**
     * Function used to update the Lecteur RFID
     * @param tagInfo object
     */
    private void updateInfoIOLecteurTag(TagInfo tagInfo) {

        // Exceptions, such as a null tag read or a detached fragment, are caught and logged,
        // leaving the reader cells as they were.
        try {

            // Si information en position Gauche
            if (tagInfo.getCote() == 0) {

                    // A read counts as good only when the tag is not the empty string and the
                    // error code is 0. A null tag passes the first test because "".equals(null) is
                    // false. The value shown is getTagFondeur, not the raw tag.
                    if (!"".equals(tagInfo.getTag()) && tagInfo.getErr() == 0)
                    {

                        mTextViewIOLecteurGaucheValue.setText(tagInfo.getTagFondeur());
                        mTextViewIOLecteurGaucheValue.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                        mTextViewIOLecteurGaucheTitle.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                    }

                    else
                    {

                        // The error code is cast to int so it prints as a number, for example err
                        // 5 gives "(5)". Backgrounds are set back to white so an earlier good read
                        // does not leave the reader green while showing the error.
                        String tmpLeveeBacErr = "(" + (int) tagInfo.getErr() + ")";

                        // Example: err 3 with any tag shows "(3)" on a white background.
                        mTextViewIOLecteurGaucheValue.setText(tmpLeveeBacErr);
                        mTextViewIOLecteurGaucheValue.setBackgroundColor(Color.WHITE);
                        mTextViewIOLecteurGaucheTitle.setBackgroundColor(Color.WHITE);

                    }

            }

            // Si information en position Droite
            if (tagInfo.getCote() == 1) {

                // Same rule for side 1: a non-empty tag with error 0 shows getTagFondeur in green,
                // anything else shows the code in parentheses on white.
                if (!"".equals(tagInfo.getTag()) && tagInfo.getErr() == 0)
                {

                        mTextViewIOLecteurDroitValue.setText(tagInfo.getTagFondeur());
                        mTextViewIOLecteurDroitValue.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                        mTextViewIOLecteurDroitTitle.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }

                else
                        {

                        // The cast prints the code as a number, as on the left side.
                        String tmpLeveeBacErr = "(" + (int) tagInfo.getErr() + ")";

                        mTextViewIOLecteurDroitValue.setText(tmpLeveeBacErr);
                        mTextViewIOLecteurDroitValue.setBackgroundColor(Color.WHITE);
                        mTextViewIOLecteurDroitTitle.setBackgroundColor(Color.WHITE);

                }

            }

            // Si information en position Autre
            if (tagInfo.getCote() == 2) {

                // Side 2 fills the "other" slot; a side value other than 0, 1 or 2 matches none of
                // the three tests and changes nothing.
                if (!"".equals(tagInfo.getTag()) && tagInfo.getErr() == 0)
                {

                    mTextViewIOLecteurAutreValue.setText(tagInfo.getTagFondeur());
                    mTextViewIOLecteurAutreValue.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                    mTextViewIOLecteurAutreTitle.setBackgroundColor(getResources().getColor(R.color.green_color_button));
                }

                else
                {

                    // Error text is built the same way as for the other two sides.
                    String tmpLeveeBacErr = "(" + (int) tagInfo.getErr() + ")";

                    mTextViewIOLecteurAutreValue.setText(tmpLeveeBacErr);
                    mTextViewIOLecteurAutreValue.setBackgroundColor(Color.WHITE);
                    mTextViewIOLecteurAutreTitle.setBackgroundColor(Color.WHITE);

                }
            }
        }

        catch (Exception ex) {

            // Only the message is logged; the displayed values stay as last set.
            LOG.error("Error in updateInfoIOLecteurTag " + ex.getMessage());
        }
    }

    /**
     * Function used for the action back pressed.
     */
    @Override
    public boolean onBackPressed() {
        // Return true if back handled
        return false;
    }

    /**
     * Nothing is unregistered on pause, so events keep repainting the panel while it is paused but
     * still on screen; the unregister happens in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stops the handlers from touching this fragment's views once it is no longer visible.
        // This pairs with the register calls in onActivityCreated and onStart, and EventBus throws if the same
        // subscriber is registered twice without an unregister in between.
        super.onStop();

        // Unregister event listener
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        // On first display onStart runs after onActivityCreated has already registered, so
        // isRegistered is true and nothing happens. After a stop, onActivityCreated does not run
        // again, so this is the only place the handlers are reattached.
        super.onStart();

        // Register again after a stop, when onActivityCreated is not called
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // No refresh on resume; the panel shows the last painted state until the next event
        // arrives.
        super.onResume();
    }
}
