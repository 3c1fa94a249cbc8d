/*
 * Shows identification and I/O status of the Nbab unit as a tab page inside MainActivity, with ten
 * fixed labels and a value view beside each. onCreateView inflates the layout and caches the
 * views. onActivityCreated sets the labels, fills the model and program values from
 * Global.infoConfigSysIdentifacation when it is set, and subscribes to EventBus. Each I/O status
 * event is handled on the main thread by updateInfoStIO, which rewrites four I/O value views from
 * the event's formatted strings. The subscription follows onStart and onStop, so updates only
 * arrive while the fragment is started.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.identification.StioBab;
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

public class InformationsNbab extends FragmentAdapterForTabLayout {

    /**
     * Used only by updateInfoStIO, to log a failed refresh.
     */
    private static Logger LOG = LoggerFactory.getLogger(InformationsNbab.class);

    private MainActivity mAct = null;

    /**
     * Label views get fixed text once in onActivityCreated; like every view field here they stay
     * null until onCreateView has run.
     */
    private TextView mTextViewInfoNbabModeleTitle = null;
    private TextView mTextViewInfoNbabProgTitle = null;

    private TextView mTextViewInfoNbabEnvirBtnTitle = null;
    private TextView mTextViewInfoNbabBABIOTitle = null;

    private TextView mTextViewInfoNbabBBGIOTitle = null;
    private TextView mTextViewInfoNbabBBDIOTitle = null;

    private TextView mTextViewInfoNbabBBBIOTitle = null;
    private TextView mTextViewInfoNbabNbEnvAckTitle = null;

    private TextView mTextViewInfoNbabVBlkLTitle = null;
    private TextView mTextViewInfoNbabVCbtnTitle = null;

    /**
     * Value views: Modele, Prog and EnvirBtn are set in onActivityCreated, and the four I/O rows
     * are set by updateInfoStIO.
     */
    private TextView mTextViewInfoNbabModeleValue = null;
    private TextView mTextViewInfoNbabProgValue = null;

    private TextView mTextViewInfoNbabEnvirBtnValue = null;
    private TextView mTextViewInfoNbabBABIOValue = null;

    private TextView mTextViewInfoNbabBBGIOValue = null;
    private TextView mTextViewInfoNbabBBDIOValue = null;

    private TextView mTextViewInfoNbabBBBIOValue = null;
    private TextView mTextViewInfoNbabNbEnvAckValue = null;

    private TextView mTextViewInfoNbabVBlkLValue = null;
    private TextView mTextViewInfoNbabVCbtnValue = null;

    private Button mButtonTestDemandeCmptBac = null;


    /**
     * Fragments need a public no-argument constructor so the framework can rebuild them after the
     * activity is recreated.
     */
    public InformationsNbab() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_info_nbab, container, false);

        mTextViewInfoNbabModeleTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabModeleTitle);
        mTextViewInfoNbabProgTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabProgTitle);

        mTextViewInfoNbabEnvirBtnTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabEnvirBtnTitle);
        mTextViewInfoNbabBABIOTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabBABIOTitle);

        mTextViewInfoNbabBBGIOTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBGIOTitle);
        mTextViewInfoNbabBBDIOTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBDIOTitle);

        mTextViewInfoNbabBBBIOTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBBIOTitle);
        mTextViewInfoNbabNbEnvAckTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabNbEnvAckTitle);

        mTextViewInfoNbabVBlkLTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabVBlkLTitle);
        mTextViewInfoNbabVCbtnTitle = (TextView) rootView.findViewById(R.id.textViewInfoNbabVCbtnTitle);

        mTextViewInfoNbabModeleValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabModeleValue);
        mTextViewInfoNbabProgValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabProgValue);

        mTextViewInfoNbabEnvirBtnValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabEnvirBtnValue);
        mTextViewInfoNbabBABIOValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabBABIOValue);

        mTextViewInfoNbabBBGIOValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBGIOValue);
        mTextViewInfoNbabBBDIOValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBDIOValue);

        mTextViewInfoNbabBBBIOValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabBBBIOValue);
        mTextViewInfoNbabNbEnvAckValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabNbEnvAckValue);

        mTextViewInfoNbabVBlkLValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabVBlkLValue);
        mTextViewInfoNbabVCbtnValue = (TextView) rootView.findViewById(R.id.textViewInfoNbabVCbtnValue);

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

        mTextViewInfoNbabModeleTitle.setText("Modèle");
        mTextViewInfoNbabProgTitle.setText("Programme");

        mTextViewInfoNbabEnvirBtnTitle.setText("EnvirBtn");
        mTextViewInfoNbabBABIOTitle.setText("BAB I/O");

        mTextViewInfoNbabBBGIOTitle.setText("BBG I/O");
        mTextViewInfoNbabBBDIOTitle.setText("BBD I/O");

        mTextViewInfoNbabBBBIOTitle.setText("BBB I/O");
        mTextViewInfoNbabNbEnvAckTitle.setText("Nb Envoie / Ack");

        mTextViewInfoNbabVBlkLTitle.setText("V blkL");
        mTextViewInfoNbabVCbtnTitle.setText("V Cbtn");

        // When no identification data has been stored yet, the model and program rows keep the
        // layout's own text.
        if (Global.infoConfigSysIdentifacation != null) {
            // The Modele row shows getPrg() and the Prog row shows getVersion().
            mTextViewInfoNbabModeleValue.setText(Global.infoConfigSysIdentifacation.getPrg());
            mTextViewInfoNbabProgValue.setText(Global.infoConfigSysIdentifacation.getVersion());
        }

        mTextViewInfoNbabEnvirBtnValue.setText("");

        // Runs before onStart in the first lifecycle pass, so onStart checks isRegistered to avoid
        // a second registration, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode makes EventBus run this on the UI thread, as the TextView updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecBabStio eventStio) {
        updateInfoStIO(eventStio.getEventStioBab());
    }

    /**
     * Writes the four formatted I/O strings in order. Any exception, such as a null status object,
     * is logged and swallowed, leaving the remaining rows with their old text.
     */
    private void updateInfoStIO(StioBab nbab) {
        try {
            mTextViewInfoNbabBABIOValue.setText( nbab.getFormatBABIO() );
            mTextViewInfoNbabBBGIOValue.setText( nbab.getFormatBBGIO() );

            mTextViewInfoNbabBBDIOValue.setText( nbab.getFormatBBDIO()  );
            mTextViewInfoNbabBBBIOValue.setText( nbab.getFormatBBBIO()  );
        } catch (Exception ex) {
            LOG.error("Error in InfoNbab updateInfoStIO " + ex.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the subscription dropped in onStop, but skips it when onActivityCreated has
        // just registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart. Status events posted while the fragment is stopped are not
        // delivered.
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
