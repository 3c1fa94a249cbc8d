/*
 * Shows the fields of the latest LeveeBac record on a tab page and offers test buttons that send
 * requests through KelinaManager or the shared Global.listMessageToSendIdea list. onCreateView
 * inflates the layout and caches every caption, value view and button; onActivityCreated then sets
 * the captions, wires the buttons and subscribes to EventBus, so these fields are usable only once
 * the view exists. Record data reaches the screen in two ways: once from KelinaManager's last
 * stored record when the activity is created, and then from each onRecNewLeveeBac event. Both go
 * through updateInfoLeveeBac, which turns the raw side and tag-type bytes into labels. The
 * subscription is renewed in onStart and dropped in onStop, so events only update a started
 * fragment.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.identification.LeveeBac;
import fr.garrivex.android.kelina.protomicronet.MessageDebutCircuitIdea;
import fr.garrivex.android.kelina.protomicronet.MessageFinCircuitIdea;
import fr.garrivex.android.kelina.protomicronet.MessageRazHistoIdea;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ChecklistMaterielNbab;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentificationBac extends FragmentAdapterForTabLayout {

    /**
     * Shared by all instances; in this class it only records failures while filling the views in
     * updateInfoLeveeBac.
     */
    private static Logger LOG = LoggerFactory.getLogger(IdentificationBac.class);

    /**
     * Null until onActivityCreated casts the host activity into it.
     */
    private MainActivity mAct;

    //Vues Formulaire Leveee BAC
    private TextView mTextViewLeveeBacNumPuce;
    /**
     * Caption views get fixed texts once in onActivityCreated and pair one-to-one with the value
     * views below.
     */
    private TextView mTextViewLeveeBacDateTitle;
    private TextView mTextViewLeveeBacCoteTitle;
    private TextView mTextViewLeveeBacPoidsTitle;
    private TextView mTextViewLeveeBacNumPuceTitle;
    private TextView mTextViewLeveeBacTourneeTitle;
    private TextView mTextViewLeveeBacTagTypeTitle;
    private TextView mTextViewLeveeBacPoidsBrutTitle;
    private TextView mTextViewLeveeBacNbInfTitle;
    private TextView mTextViewLeveeBacNumLeveeTitle;

    /**
     * Value views are rewritten on every updateInfoLeveeBac call; the chip number is also written
     * to mTextViewLeveeBacNumPuce above.
     */
    private TextView mTextViewLeveeBacDateValue;
    private TextView mTextViewLeveeBacCoteValue;
    private TextView mTextViewLeveeBacPoidsValue;
    private TextView mTextViewLeveeBacNumPuceValue;
    private TextView mTextViewLeveeBacTourneeValue;
    private TextView mTextViewLeveeBacTagTypeValue;
    private TextView mTextViewLeveeBacPoidsBrutValue;
    private TextView mTextViewLeveeBacNbInfValue;
    private TextView mTextViewLeveeBacNumLeveeValue;

    /**
     * Test buttons that build protocol messages or call KelinaManager directly; none of them
     * changes the displayed record.
     */
    private Button mButtonTestDebutTourneeBab;
    private Button mButtonTestFinTourneeBab;
    private Button mButtonTestRAZhistoBab;
    private Button mButtonTestCHKLNBab;

    /**
     * Each reset button asks for a counter reset with its own byte code, 0 to 3 in declaration
     * order.
     */
    private Button mButtonTestRazCmptBabBG;
    private Button mButtonTestRazCmptBabBD;
    private Button mButtonTestRazCmptBabGB;
    private Button mButtonTestRazCmptBabBicomp;

    /**
     * Tracks whether the last checklist request was a start, so the checklist button alternates
     * between start and end; it resets to false whenever the fragment is recreated.
     */
    private boolean mChklNbabInit = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        // appel du create du fragment "parent"
        super.onCreate(savedInstanceState);
    }


    // dans cette methode on instancie les layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_info_levee_bac, container, false);

        //Formulaire Levee BAC
        mTextViewLeveeBacNumPuce = (TextView) rootView.findViewById(R.id.textViewLeveeBacNumPuce);
        // findViewById returns null when an id is absent from fragment_info_levee_bac, and the
        // first setText on that field in onActivityCreated would then throw.
        mTextViewLeveeBacDateTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacDateTitle);
        mTextViewLeveeBacCoteTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacCoteTitle);
        mTextViewLeveeBacPoidsTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacPoidsTitle);
        mTextViewLeveeBacNumPuceTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacNumPuceTitle);
        mTextViewLeveeBacTourneeTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacTourneeTitle);
        mTextViewLeveeBacTagTypeTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacTagTypeTitle);
        mTextViewLeveeBacPoidsBrutTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacPoidsBrutTitle);
        mTextViewLeveeBacNbInfTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacNbInfTitle);
        mTextViewLeveeBacNumLeveeTitle = (TextView) rootView.findViewById(R.id.textViewLeveeBacNumLeveeTitle);

        mTextViewLeveeBacDateValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacDateValue);
        mTextViewLeveeBacCoteValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacCoteValue);
        mTextViewLeveeBacPoidsValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacPoidsValue);
        mTextViewLeveeBacNumPuceValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacNumPuceValue);
        mTextViewLeveeBacTourneeValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacTourneeValue);
        mTextViewLeveeBacTagTypeValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacTagTypeValue);
        mTextViewLeveeBacPoidsBrutValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacPoidsBrutValue);
        mTextViewLeveeBacNbInfValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacNbInfValue);
        mTextViewLeveeBacNumLeveeValue = (TextView) rootView.findViewById(R.id.textViewLeveeBacNumLeveeValue);

        // Boutons de test
        mButtonTestDebutTourneeBab=(Button) rootView.findViewById(R.id.buttonTestDebutTourneeBab);
        mButtonTestFinTourneeBab=(Button) rootView.findViewById(R.id.buttonTestFinTourneeBab);
        mButtonTestRAZhistoBab=(Button) rootView.findViewById(R.id.buttonTestRAZhistoBab);
        mButtonTestCHKLNBab=(Button) rootView.findViewById(R.id.buttonTestCHKLNBab);

        mButtonTestRazCmptBabBG=(Button)rootView.findViewById(R.id.buttonRazCmptBabBG);
        mButtonTestRazCmptBabBD=(Button)rootView.findViewById(R.id.buttonRazCmptBabBD);
        mButtonTestRazCmptBabGB=(Button)rootView.findViewById(R.id.buttonRazCmptBabGB);
        mButtonTestRazCmptBabBicomp=(Button)rootView.findViewById(R.id.buttonRazCmptBabBiComp);



        return rootView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MainActivity, or this cast throws ClassCastException.
        mAct = (MainActivity) getActivity();
        // Only the page title goes through TextManager.convert; the captions below are set as
        // literal strings.
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Information levée bac"),false);

        //Intitules des champs d'informations de la levee
        mTextViewLeveeBacDateTitle.setText("Date levée");
        mTextViewLeveeBacCoteTitle.setText("Côté levée");
        mTextViewLeveeBacPoidsTitle.setText("Poids (net)");
        mTextViewLeveeBacNumPuceTitle.setText("N° Puce");
        mTextViewLeveeBacTourneeTitle.setText("Tournée n°");
        mTextViewLeveeBacTagTypeTitle.setText("Tag Type");
        mTextViewLeveeBacPoidsBrutTitle.setText("Poids (brut)");
        mTextViewLeveeBacNbInfTitle.setText("Nb inf.");
        mTextViewLeveeBacNumLeveeTitle.setText("N° levée");

        //Clic bouton de test
        mButtonTestDebutTourneeBab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DEMANDE DE TEST POUR FAIRE UNE DEMANDE DE DEBUT DE TOURNEE

                //envoi par l'intermediaire de la liste Global.listMessageToSendIdea
                Log.e("TestDebutTourneeBab","onClick: tes convert string id 1 = "+FileTools.ConvertBinToHexDecAscii(1));
                // Only the second of the twelve constructor arguments is filled, with "1"; the
                // rest are empty strings.
                MessageDebutCircuitIdea msg = new MessageDebutCircuitIdea("", "1", "","","","","","","","","","");

                Global.listMessageToSendIdea.add(msg);

            }
        });

        mButtonTestFinTourneeBab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DEMANDE DE TEST POUR FAIRE UNE DEMANDE de FIN DE Tournee

                //envoi par l'intermediaire de la liste Global.listMessageToSendIdea
                MessageFinCircuitIdea mgs = new MessageFinCircuitIdea("1","");
                // Here "1" is the first argument and the second is empty.
                Global.listMessageToSendIdea.add(mgs);

            }
        });

        mButtonTestRAZhistoBab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DEMANDE DE TEST POUR FAIRE UNE DEMANDE de RAZHisto

                //envoi par l'intermediaire de la liste Global.listMessageToSendIdea
                MessageRazHistoIdea mgs = new MessageRazHistoIdea();
                Global.listMessageToSendIdea.add(mgs);
                // One click takes two paths: a queued MessageRazHistoIdea and a direct request
                // through KelinaManager.
                KelinaManager.getInstance().sendRAZHistoBab();



            }
        });

        mButtonTestCHKLNBab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Odd clicks start the checklist and even clicks end it, judged by mChklNbabInit.
                if (mChklNbabInit) {
                    // send a request to kelina
                    KelinaManager.getInstance().finCklNbab();

                    // The flag is cleared before the try block, so an exception while building the
                    // sample checklist still leaves the next click as a start.
                    mChklNbabInit = false;

                    try {
                        // Builds a sample checklist with -1 as its constructor argument, sets one
                        // button state to 1 on each box, a reader tag string on the left reader
                        // and "540" on the left weight sensor.
                        ChecklistMaterielNbab nbabTest = new ChecklistMaterielNbab(-1);
                        nbabTest.getBoitierPrincipalGauche().setEtatBtn1(1);
                        nbabTest.getBoitierPrincipalDroit().setEtatBtn2(1);
                        nbabTest.getBoitierCANGauche().setEtatBtn3(1);
                        nbabTest.getBoitierCANDroit().setEtatBtn4(1);
                        nbabTest.getBoitierBicompDroite().setEtatBtn6(1);
                        nbabTest.getBoutonsSkyplate().setEtatBtn10(1);
                        nbabTest.getLctPuces().setTagFondeurLecteurGauche("00000123456987FAE32");


                        nbabTest.getCapteurPoids().setValeurCapteurPoidsGauche("540");


                    }

                    catch (Exception e) {
                        // The stack trace goes to standard error; the end request has already been
                        // sent at this point.
                        e.printStackTrace();
                    }
                }

                else {
                    // Sets the flag only after the start request, so the next click sends the end
                    // request.
                    KelinaManager.getInstance().debutCklNbab();
                    mChklNbabInit = true;
                }


            }
        });

        mButtonTestRazCmptBabBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("demandeRAZCompteurIDEA","demandeRAZCompteurIDEA bac gauche");
                // The byte selects the counter: 0 here, then 1, 2 and 3 in the next three
                // handlers, matching their log texts for left, right, large and bicomp bins.
                KelinaManager.getInstance().demandeRAZCompteurIDEA((byte) 0);

            }
        });

        mButtonTestRazCmptBabBD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("demandeRAZCompteurIDEA","demandeRAZCompteurIDEA bac droit");
                KelinaManager.getInstance().demandeRAZCompteurIDEA((byte) 1);
            }
        });

        mButtonTestRazCmptBabGB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("demandeRAZCompteurIDEA","demandeRAZCompteurIDEA grand bac");
                KelinaManager.getInstance().demandeRAZCompteurIDEA((byte) 2);
            }
        });

        mButtonTestRazCmptBabBicomp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("demandeRAZCompteurIDEA","demandeRAZCompteurIDEA bac bicomp");
                KelinaManager.getInstance().demandeRAZCompteurIDEA((byte) 3);
            }
        });


        //Pour EnregistreListener sur l'evenement onRecNewLeveeBac
        EventBus.getDefault().register(this);

        // Registration happens before onStart in the fragment lifecycle, which is why onStart
        // checks isRegistered first. Showing the last stored record right away keeps the page from
        // staying blank until the next event arrives.
        if (KelinaManager.getInstance().getLastInfoLeveeBac() != null) {
            updateInfoLeveeBac(KelinaManager.getInstance().getLastInfoLeveeBac());
        }


    }




    // Déclenché par la réception d'un message de levee de BAC
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecNewLeveeBac event) {

        // ThreadMode.MAIN makes EventBus deliver this on the UI thread, so the views can be set
        // directly.
        updateInfoLeveeBac(event.getLeveeBac());
    }


    /**
     * Any exception, such as a null record or a null getNLevee, is caught and logged. Views set
     * before the failure keep their new text, and the rest keep their previous text.
     */
    private void updateInfoLeveeBac(LeveeBac leveeBac) {
        // On remplie les différentes vues avec la levée de BAC en paramètre d'entrée pour être affichée sur l'écran
        try {
            // The same tag value fills both the standalone chip view and the chip value view.
            mTextViewLeveeBacNumPuce.setText(leveeBac.getTagFondeur());
            // Date and time are joined with a single space.
            mTextViewLeveeBacDateValue.setText(leveeBac.getDateEnrLevee() + " " + leveeBac.getHeureEnrLevee());
            mTextViewLeveeBacCoteValue.setText(getCoteLeveeBacLibelle(leveeBac.getCote()));
            // Appending "" turns the value into text, so setText gets a CharSequence rather than a
            // number.
            mTextViewLeveeBacPoidsValue.setText(leveeBac.getNetInKg()+"");
            mTextViewLeveeBacNumPuceValue.setText(leveeBac.getTagFondeur());
            mTextViewLeveeBacTourneeValue.setText(leveeBac.getTournee()+"");
            mTextViewLeveeBacTagTypeValue.setText(getTagTypeLibelle(leveeBac.getTagType()));
            mTextViewLeveeBacPoidsBrutValue.setText(leveeBac.getBrut()+"");
            // Byte.toString prints the signed value, so a raw byte 0xC8 shows as "-56". The side
            // and tag-type lookups mask their bytes instead.
            mTextViewLeveeBacNbInfValue.setText(Byte.toString(leveeBac.getNbInf()));
            mTextViewLeveeBacNumLeveeValue.setText(leveeBac.getNLevee().toString());

        } catch (Exception ex){
            // Only the exception message is logged, without the stack trace.
            LOG.error("Error in updateInfoLeveeBac "+ex.getMessage());
        }


    }





    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Skips registration when onActivityCreated has just registered. After an onStop, a
        // restart registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the subscription made in onActivityCreated or onStart, so no lift event reaches
        // this fragment's views after it stops.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public boolean onBackPressed() {
        return false;
    }


    private String getCoteLeveeBacLibelle(byte coteLevee){
        String coteLeveeLib = "";
        // Masking maps the signed byte into 0..255. For example, (byte)0xFF is -1, becomes 255 and
        // yields "Indefini"; without the mask, case 255 could never match.
        int coteByteToInt =coteLevee & 0xff;

        switch (coteByteToInt) {

            // Known side codes pass through TextManager.convert; the empty default does not.
            case 0 : coteLeveeLib = TextManager.getInstance().convert("Gauche");
                break;

            case 1 : coteLeveeLib = TextManager.getInstance().convert("Droit");
                break;

            case 2 : coteLeveeLib = TextManager.getInstance().convert("4 roues");
                break;

            case 3 : coteLeveeLib = TextManager.getInstance().convert("Bicomp");
                break;

            case 5 : coteLeveeLib = TextManager.getInstance().convert("Bras GES");
                break;

            case 255 : coteLeveeLib = TextManager.getInstance().convert("Indefini");
                break;
            // Codes 4 and 6 to 254 fall here and show an empty value.
            default : coteLeveeLib = "";
                break;

        }

        return coteLeveeLib;
    }

    private String getTagTypeLibelle(byte tagType){
        String tagTypeLib = "";
        // Same 0..255 masking as the side lookup. These labels are returned as-is, without
        // TextManager.convert.
        int tagTypeByteToInt = tagType &0xff;

        switch (tagTypeByteToInt){
            case 2 :
                tagTypeLib = "UNIQ";
                break;
            case 3 :
                tagTypeLib = "FDXB";
                break;
            case 4 :
                tagTypeLib = "HITAG1";
                break;
            case 5 :
                tagTypeLib = "TI_RFID";
                break;
            case 14 :
                tagTypeLib = "ISO 15963";
                break;
            case 15:
                tagTypeLib = "C240 B1P0";
                break;
            case 16:
                tagTypeLib ="ISO B0B1";
                break;
            case 17:
                tagTypeLib = "HITAG1 OLUS";
                break;
            case 18:
                tagTypeLib = "HITAG1 INV";
                break;
            case 19:
                tagTypeLib = "C240";
                break;
            case 39:
                tagTypeLib = "C210";
                break;
            // Unlisted codes, for example 6 or 20, leave the tag-type value empty.
            default :
                tagTypeLib ="";
                break;

        }

        return tagTypeLib;
    }

}
