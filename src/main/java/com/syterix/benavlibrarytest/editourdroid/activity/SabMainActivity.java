/*
 * Shows a spinner of available circuits, lets the user pick one, refreshes that circuit's files
 * and then opens MainActivitySyterix. onCreate wires the views, configures both version
 * controllers and starts the file check. It then runs CheckIfCircuitIsAvailable, which polls until
 * that check ends, loads and sorts the circuit list and preselects the circuit ID saved in
 * preferences. The button saves the chosen ID and runs GetCircuitDesc, which launches the circuit
 * check, polls until it ends, stores the Circuit in Global.sCircuit and moves on. Spinner
 * positions must match mCircuits indices, because both the saved ID and the loaded circuit are
 * read from mCircuits by spinner position.
 */
package com.syterix.benavlibrarytest.editourdroid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syterix.android.benav.IBeNavService;
import com.syterix.benavlibrarytest.Global;
import fr.garrivex.pilotings.activity.MainActivitySyterix;
import com.syterix.benavlibrarytest.R;
import com.syterix.benavlibrarytest.editourdroid.manager.CircuitManager;
import com.syterix.benavlibrarytest.editourdroid.manager.ManagerManager;
import com.syterix.benavlibrarytest.editourdroid.object.Circuit;
import com.syterix.benavlibrarytest.editourdroid.object.CircuitTheo;

import fr.garrivex.android.kelina.CheckCircuitVersionController;
import fr.garrivex.android.kelina.CheckFileVersionController;
import fr.garrivex.android.util.LibUtils;

import java.util.ArrayList;

public class SabMainActivity extends AppCompatActivity {

    public static final String MODE_PREF = "editourmobilemodepref";

    ProgressBar mProgressBar;
    Spinner mSpinnerSelectCircuit;
    ArrayAdapter<String> mAdapter;
    Button mButtonValid;
    TextView mTextViewSelectCircuit;

    /**
     * Filled and sorted by the background task; its order defines the spinner positions.
     */
    ArrayList<CircuitTheo> mCircuits;
    ArrayList<String> mDataToShow;
    /**
     * Stays -1 until the button is pressed with a valid selection; GetCircuitDesc reads mCircuits
     * at this index.
     */
    int mPosCircuitSelected = -1;
    /**
     * Index in mCircuits of the circuit whose ID matches mLastIdCircuit; stays 0, the first entry,
     * when none matches.
     */
    int mLastPosCircuit = 0;
    /**
     * Circuit ID remembered from the previous run, or -1 when none was saved.
     */
    int mLastIdCircuit = -1;
    public static final String KEY_PREF_ID_CIRCUIT = "editourmobilekeyidcircuit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sab_main_activity);
        getSupportActionBar().setTitle("TourDroid");

        ManagerManager.getInstance().configure(this);

        mTextViewSelectCircuit = findViewById(R.id.textView2);
        mSpinnerSelectCircuit = findViewById(R.id.spinner);
        mProgressBar = findViewById(R.id.progressBar2);
        mButtonValid = findViewById(R.id.button);
        mButtonValid.setText("Valider");
        mButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItemPosition gives -1 (AdapterView.INVALID_POSITION) when nothing is
                // selected, such as when the list is empty, so nothing is saved or loaded then.
                mPosCircuitSelected =  mSpinnerSelectCircuit.getSelectedItemPosition();
                if (mPosCircuitSelected < 0)
                    return;
                saveNewPref();
                new GetCircuitDesc().execute();
            }
        });

        mTextViewSelectCircuit.setText("Choix du circuit");
        mDataToShow = new ArrayList<>();
        // Placeholder shown until CheckIfCircuitIsAvailable replaces the adapter's backing list.
        // The button is disabled in that task's onPreExecute, so this entry cannot be submitted.
        mDataToShow.add("Recherche de circuit en cours...");
        mAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mDataToShow);
        mSpinnerSelectCircuit.setAdapter(mAdapter);

        // A failure while configuring the controllers is only logged, and loading of preferences
        // and the circuit list still goes ahead. The file controller is given a
        // semicolon-separated list of file types to check. The circuit controller is only
        // configured here and is launched later for each chosen circuit.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String myDeviceID = LibUtils.getDeviceID(tm, this);
            CheckFileVersionController.getInstance().configure(getApplicationContext(), myDeviceID, Environment.getExternalStorageDirectory() + "/Android/data/com.syterix.benavlibrarytest/data/", 136);
            CheckFileVersionController.getInstance().launchCheckFileVersion("https://geos.example/", "PLAN;ZONE;ANOM;ANNU;LSTCIRC", 136);
            CheckCircuitVersionController.getInstance().configure(getApplicationContext(), myDeviceID, Environment.getExternalStorageDirectory() + "/Android/data/com.syterix.benavlibrarytest/data/", 136);
        }
        catch (Exception e) {
            android.util.Log.e("Syterix", "Fail in CheckFileVersion" + e.getMessage());
        }
        // The saved ID must be loaded before the task starts, because doInBackground compares each
        // circuit ID against it.
        loadOldPref();
        new CheckIfCircuitIsAvailable().execute();
    }

    private void loadOldPref() {
        SharedPreferences pref = getSharedPreferences(MODE_PREF, Context.MODE_PRIVATE);
        mLastIdCircuit = pref.getInt(KEY_PREF_ID_CIRCUIT, -1);
    }
    private void saveNewPref() {
        // Maps the spinner position to a circuit ID through mCircuits, relying on the labels
        // having been built in mCircuits order.
        int lKey = mCircuits.get(mSpinnerSelectCircuit.getSelectedItemPosition()).getID();
        SharedPreferences pref = getSharedPreferences(MODE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_PREF_ID_CIRCUIT, lKey);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        final IBeNavService beNavService = Global._beNavService;
        finish();
    }

    private class CheckIfCircuitIsAvailable extends AsyncTask<Void, Void, Void> {

        private final ArrayList<String> mNewData = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
            mButtonValid.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            //Wait until ready
            while(!CheckFileVersionController.getInstance().haveFinished()) {
                // Polls once a second; an interruption is only logged and the loop keeps checking
                // haveFinished.
                try {
                    Thread.sleep(1000);
                }
                catch (Exception e) {
                    android.util.Log.e("editourmobile", "error while sleeping");
                }
            }

            // Reached only after the file check reports it has finished, so the list is read after
            // that check is done with the files.
            mCircuits = CircuitManager.getInstance().getAllCircuitTheo();
            mCircuits = CircuitManager.getInstance().sortCircuitTheoByName(mCircuits);
            CircuitTheo lCircuittoPutOnTop = null;
            // Labels are built in mCircuits order; for example, short name "A1" and long name
            // "North loop" give "A1 ( North loop ) ". If several circuits share the saved ID, the
            // last one seen is kept.
            for (CircuitTheo c : mCircuits) {
                mNewData.add(c.getNameShort() + " ( " + c.getNameLong() + " ) ");
                if (c.getID() == mLastIdCircuit)
                    lCircuittoPutOnTop = c;
            }
            if (lCircuittoPutOnTop != null) {
                mLastPosCircuit = mCircuits.indexOf(lCircuittoPutOnTop);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mButtonValid.setEnabled(true);
            // The adapter holds mDataToShow itself, so that list is refilled in place on the UI
            // thread and the adapter notified. Handing the adapter mNewData instead would not
            // update it.
            mDataToShow.clear();
            mDataToShow.addAll(mNewData);
            mAdapter.notifyDataSetChanged();
            // Preselects the previously used circuit, or the first entry when no saved ID matched.
            mSpinnerSelectCircuit.setSelection(mLastPosCircuit);
        }
    }

    private class GetCircuitDesc extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
            mButtonValid.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // mPosCircuitSelected was checked to be non-negative in the click handler before this
            // task was started.
            CircuitTheo lCircuitTheo = mCircuits.get(mPosCircuitSelected);
            try {
                // A failure to launch the check is only logged. The loop below still waits on
                // haveFinished, and the circuit is then read from whatever file is present.
                CheckCircuitVersionController.getInstance().launchCheckCircuitVersion("http://geos.example/", lCircuitTheo.getID(), lCircuitTheo.getNameShort(), lCircuitTheo.getVersion(), 136);
            }
            catch (Exception e) {
                android.util.Log.e("editourdroid", "error in getting circuit");
            }
            while(!CheckCircuitVersionController.getInstance().haveFinished()) {
                try {
                    Thread.sleep(1000);
                }
                catch (Exception e) {
                    android.util.Log.e("editourmobile", "error while sleeping");
                }
            }
            // Global.sCircuit is assigned even when getCircuit returns null, and the next activity
            // is opened either way.
            Circuit c = CircuitManager.getInstance().getCircuit(lCircuitTheo);
            Global.sCircuit = c;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mButtonValid.setEnabled(true);
            Intent lIntent = new Intent(SabMainActivity.this, MainActivitySyterix.class);

            startActivity(lIntent);
            // Removing this screen means going back from MainActivitySyterix does not return to
            // circuit selection.
            finish();
        }
    }
}
