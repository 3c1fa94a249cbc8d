/*
 * Shows bin lift counters and cumulative lifted weights for the left, right, large and
 * bi-compartment bins, plus overall totals, as a tab page inside MainActivity. onCreateView
 * inflates the layout and caches every title and value view. onActivityCreated then sets the title
 * texts, fills the values from the shared Global.infoCompteurBacNbab snapshot and wires the
 * request button. Later values arrive through EventBus: onEvent receives counter events on the
 * main thread and passes their payload to the same updateInfoCompteurLeveeBac routine. The
 * subscription is dropped in onStop and restored in onStart, so new counters are only shown while
 * the fragment is started.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.identification.InfoCompteurBac;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationCompteurBac extends FragmentAdapterForTabLayout {

    /**
     * Used only by updateInfoCompteurLeveeBac, to log a failed refresh.
     */
    private static Logger LOG = LoggerFactory.getLogger(InformationCompteurBac.class);

    /**
     * Host activity, set in onActivityCreated and null before then.
     */
    private MainActivity mAct = null;

    /**
     * Title views get fixed labels once in onActivityCreated; like every view field here they stay
     * null until onCreateView has run.
     */
    private TextView mTextViewInfoNbabCmptLveBGTitle = null;
    private TextView mTextViewInfoNbabCumulPdsBGTitle = null;

    private TextView mTextViewInfoNbabCmptLveBDTitle = null;
    private TextView mTextViewInfoNbabCumulPdsBDTitle = null;

    private TextView mTextViewInfoNbabCmptLveGBTitle = null;
    private TextView mTextViewInfoNbabCumulPdsGBTitle = null;

    private TextView mTextViewInfoNbabCmptLveBicompTitle = null;
    private TextView mTextViewInfoNbabCumulPdsBicompTitle = null;

    private TextView mTextViewInfoNbabCumulLeveeTitle = null;
    private TextView mTextViewInfoNbabCumulPdsTitle = null;

    /**
     * Value views are rewritten by each call to updateInfoCompteurLeveeBac, one view per counter
     * getter.
     */
    private TextView mTextViewInfoNbabCmptLveBGValue = null;
    private TextView mTextViewInfoNbabCumulPdsBGValue = null;

    private TextView mTextViewInfoNbabCmptLveBDValue = null;
    private TextView mTextViewInfoNbabCumulPdsBDValue = null;

    private TextView mTextViewInfoNbabCmptLveGBValue = null;
    private TextView mTextViewInfoNbabCumulPdsGBValue = null;

    private TextView mTextViewInfoNbabCmptLveBicompValue = null;
    private TextView mTextViewInfoNbabCumulPdsBicompValue = null;

    private TextView mTextViewInfoNbabCumulLeveeValue = null;
    private TextView mTextViewInfoNbabCumulPdsValue = null;

    private Button mButtonTestDemandeCmptBac = null;


    /**
     * Fragments need a public no-argument constructor so the framework can rebuild them after the
     * activity is recreated.
     */
    public InformationCompteurBac() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_info_nbab_compteur_bac, container, false);

        // The ids are the same names InformationsNbab reads from its own layout, so counters are
        // bound by row position. The left-bin count goes on the Modele row and its weight on the
        // Prog row, and so on down to the totals on the VBlkL and VCbtn rows.
        mTextViewInfoNbabCmptLveBGTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabModeleTitle);
        mTextViewInfoNbabCumulPdsBGTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabProgTitle);

        mTextViewInfoNbabCmptLveBDTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabEnvirBtnTitle);
        mTextViewInfoNbabCumulPdsBDTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabBABIOTitle);

        mTextViewInfoNbabCmptLveGBTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBGIOTitle);
        mTextViewInfoNbabCumulPdsGBTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBDIOTitle);

        mTextViewInfoNbabCmptLveBicompTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBBIOTitle);
        mTextViewInfoNbabCumulPdsBicompTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabNbEnvAckTitle);

        mTextViewInfoNbabCumulLeveeTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabVBlkLTitle);
        mTextViewInfoNbabCumulPdsTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabVCbtnTitle);

        mTextViewInfoNbabCmptLveBGValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabModeleValue);
        mTextViewInfoNbabCumulPdsBGValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabProgValue);

        mTextViewInfoNbabCmptLveBDValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabEnvirBtnValue);
        mTextViewInfoNbabCumulPdsBDValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabBABIOValue);

        mTextViewInfoNbabCmptLveGBValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBGIOValue);
        mTextViewInfoNbabCumulPdsGBValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBDIOValue);

        mTextViewInfoNbabCmptLveBicompValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBBIOValue);
        mTextViewInfoNbabCumulPdsBicompValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabNbEnvAckValue);

        mTextViewInfoNbabCumulLeveeValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabVBlkLValue);
        mTextViewInfoNbabCumulPdsValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabVCbtnValue);

        mButtonTestDemandeCmptBac = (Button) rootView.findViewById(R.id.buttonTestDemandeCmptBac);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Information Nbab"), false);

        mTextViewInfoNbabCmptLveBGTitle.setText("Cumul levée bac gauche (BG)");
        mTextViewInfoNbabCumulPdsBGTitle.setText("Cumul poids levée bac gauche (BG)");

        mTextViewInfoNbabCmptLveBDTitle.setText("Cumul levée bac droit (BD)");
        mTextViewInfoNbabCumulPdsBDTitle.setText("Cumul poids levée bac droit (BD)");

        mTextViewInfoNbabCmptLveGBTitle.setText("Cumul levée grand bac (GB)");
        mTextViewInfoNbabCumulPdsGBTitle.setText("Cumul poids levée bac (GB)");

        mTextViewInfoNbabCmptLveBicompTitle.setText("Cumul levée bi comp. (BICOMP)");
        mTextViewInfoNbabCumulPdsBicompTitle.setText("Cumul poids bi comp. (BICOMP)");

        mTextViewInfoNbabCumulLeveeTitle.setText("Cumul levées");
        mTextViewInfoNbabCumulPdsTitle.setText("Cumul poids");

        // Shows the last stored snapshot at once instead of waiting for the next event. If the
        // stored value is null, the update throws, logs and leaves the layout's own text.
        updateInfoCompteurLeveeBac( Global.infoCompteurBacNbab );

        // The click only sends a counter request through KelinaManager; the values on screen
        // change only when onEvent receives a counter event.
        mButtonTestDemandeCmptBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KelinaManager.getInstance().demandeCompteurIDEA();
            }
        });

        // In the first lifecycle pass this runs before onStart, which is why onStart checks
        // isRegistered: EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode makes EventBus run this on the UI thread even when the event is posted from
     * a background thread, which the TextView updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecBabInfoCompteurs eventCompteur) {
        updateInfoCompteurLeveeBac(eventCompteur.getInfoCompteurBac());
    }

    /**
     * Writes all ten values in a fixed order. Any exception, such as a null snapshot, is logged
     * with its message and swallowed. Views written before the failing call keep their new text,
     * and the rest keep their old text.
     */
    private void updateInfoCompteurLeveeBac(InfoCompteurBac nbab) {
        try {
            // Concatenating with "" turns each getter result into a String before setText. For
            // example, a left-bin count of 12 is shown as "12".
            mTextViewInfoNbabCmptLveBGValue.setText("" + nbab.getCompteurBacGauche());
            mTextViewInfoNbabCumulPdsBGValue.setText("" + nbab.getCumulPoidsBacGauche());

            mTextViewInfoNbabCmptLveBDValue.setText("" + nbab.getCompteurBacDroit());
            mTextViewInfoNbabCumulPdsBDValue.setText("" + nbab.getCumulPoidsBacDroit());

            mTextViewInfoNbabCmptLveGBValue.setText("" + nbab.getCompteurGrandBac());
            mTextViewInfoNbabCumulPdsGBValue.setText("" + nbab.getCumulPoidsGrandBac());

            mTextViewInfoNbabCmptLveBicompValue.setText("" + nbab.getCompteurBacBicomp());
            mTextViewInfoNbabCumulPdsBicompValue.setText("" + nbab.getCumulPoidsBacBicomp());

            mTextViewInfoNbabCumulLeveeValue.setText("" + nbab.getNbLeveeTotal());
            mTextViewInfoNbabCumulPdsValue.setText("" + nbab.getCumulPoidsTotal());
        } catch (Exception ex) {
            LOG.error("Error in InfoNbab updateInfoCompteurLeveeBac " + ex.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips registration when onActivityCreated has already registered this fragment in the
        // same start cycle.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart. Events posted while the fragment is stopped are not delivered, and a
        // restart without view recreation does not reapply the Global snapshot.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Always returns false; this fragment does no back-press handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
