/*
 * Lets the user pick a circuit from a spinner, then loads that circuit and opens
 * MainActivitySyterix. onCreate shows a placeholder entry, configures the file and circuit version
 * controllers, starts the file version check, reads the last chosen circuit id from shared
 * preferences, and runs CheckIfCircuitIsAvailable. That task waits in the background until the
 * file check has finished, builds the sorted circuit list and its labels, and then, on the UI
 * thread, swaps the labels into the spinner and preselects the last circuit. Validating saves the
 * chosen id and runs GetCircuitDesc, which starts a circuit version check, waits for at most about
 * five seconds, stores the loaded circuit in Global.sCircuit and moves on.
 */
package fr.garrivex.pilotings.activity;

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
import com.syterix.benavlibrarytest.editourdroid.manager.CircuitManager;
import com.syterix.benavlibrarytest.editourdroid.manager.ManagerManager;
import com.syterix.benavlibrarytest.editourdroid.object.CircuitTheo;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.CheckCircuitVersionController;
import fr.garrivex.android.kelina.CheckFileVersionController;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class SelectCircuitActivity extends AppCompatActivity {

    // fields declaration

    Spinner mSpinnerSelectCircuit;

    Button mButtonValid;

    ProgressBar mProgressBar;

    /**
     * Holds -1 until the user validates. The click handler then sets it from the spinner, and
     * GetCircuitDesc uses it as an index into mCircuits.
     */
    int mPosCircuitSelected    = -1;
    /**
     * Stays 0 (the first entry) when the saved circuit id is not found in the list.
     */
    int mLastPosCircuit        = 0;

    /**
     * Filled by CheckIfCircuitIsAvailable off the UI thread. Its indexes match the spinner
     * positions because the labels are built from it in the same order.
     */
    ArrayList<CircuitTheo> mCircuits;
    /**
     * Backing list of mAdapter. It is changed in place, so the adapter only shows new contents
     * after notifyDataSetChanged.
     */
    ArrayList<String> mDataToShow;

    ArrayAdapter<String> mAdapter;

    public static final String KEY_PREF_ID_CIRCUIT = "editourmobilekeyidcircuit";
    public static final String MODE_PREF = "editourmobilemodepref";

    /**
     * Stays -1 when no circuit id has been saved yet.
     */
    int mLastIdCircuit = -1;

    TextView mTextViewSelectCircuit ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FatalExceptionHandler.init(this);
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        getTheme().applyStyle(DeviceConfigHelper.getInstance().getThemeID(), true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sab_main_activity);
        getSupportActionBar().setTitle( TextManager.getInstance().convert("Choix du circuit"));

        ManagerManager.getInstance().configure(this) ;

        mTextViewSelectCircuit = findViewById(R.id.textView2);
        mSpinnerSelectCircuit = findViewById(R.id.spinner);
        mProgressBar   = findViewById(R.id.progressBar2);

        mButtonValid   = findViewById(R.id.button);

        mButtonValid.setText( TextManager.getInstance().convert("Valider") );

        mButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                mPosCircuitSelected = mSpinnerSelectCircuit.getSelectedItemPosition();
                // The position is negative when the spinner has no entries, for example when the
                // loaded circuit list is empty. Nothing is saved or loaded in that case.
                if( mPosCircuitSelected < 0 )
                    return ;
                saveNewPref() ;
                // The task reads mPosCircuitSelected, which was set just above.
                new SelectCircuitActivity.GetCircuitDesc().execute();
            }
        });

        mTextViewSelectCircuit.setText( TextManager.getInstance().convert("Choix du circuit"));

        mDataToShow = new ArrayList<String>() ;
        // This placeholder stays until CheckIfCircuitIsAvailable replaces it. The button is
        // disabled meanwhile, so it cannot be validated.
        mDataToShow.add("Recherche de circuit en cours...");

        mAdapter = new ArrayAdapter<String>(
                this,
                R.layout.support_simple_spinner_dropdown_item,
                mDataToShow);
        mSpinnerSelectCircuit.setAdapter(mAdapter);

        // Stays empty if the service lookup throws before a device id is read.
        String idasString = "" ;

        // Any failure here is only logged. The circuit list task below is started either way.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE );
            idasString = LibUtils.getDeviceID( telephonyManager, this ) ;
            String outDirLists    =  Environment.getExternalStorageDirectory() + "/Android/data/com.syterix.benavlibrarytest/data/"  ;

            CheckFileVersionController.getInstance().configure( getApplicationContext(), idasString,  outDirLists, 136 ) ;
            // Starts the check whose completion CheckIfCircuitIsAvailable waits on before reading
            // the circuit list.
            CheckFileVersionController.getInstance().launchCheckFileVersion("https://updates.example/", "PLAN;ZONE;ANOM;ANNU;LSTCIRC", 136 );

            CheckCircuitVersionController.getInstance().configure( getApplicationContext(), idasString,  outDirLists, 136 ) ;
        } catch(Exception ex) {
            Log.e( "Syterix", "Fail in CheckFileVersion" + ex.getMessage() ) ;
        }

        // Must run before the task starts, because the background loop compares each circuit id
        // with mLastIdCircuit.
        loadOldPref() ;

        new SelectCircuitActivity.CheckIfCircuitIsAvailable().execute();
    }

    private void loadOldPref() {
        SharedPreferences prefs = this.getSharedPreferences(
                MODE_PREF , Context.MODE_PRIVATE ) ;
        mLastIdCircuit = prefs.getInt( KEY_PREF_ID_CIRCUIT, -1) ;
    }

    private void saveNewPref() {
        // A spinner position indexes mCircuits directly, since both share the same order.
        int idCircuit = mCircuits.get( mSpinnerSelectCircuit.getSelectedItemPosition() ).getID() ;
        SharedPreferences prefs = this.getSharedPreferences(
                MODE_PREF , Context.MODE_PRIVATE ) ;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt( KEY_PREF_ID_CIRCUIT, idCircuit);
        // apply writes the preference asynchronously without blocking the click handler.
        edit.apply() ;
    }

    @Override
    public void onBackPressed() {
        IBeNavService beNavService = Global._beNavService ;
        finish();
    }

    private class GetCircuitDesc extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
            mButtonValid.setEnabled( false ) ;
        }

        @Override
        protected Void doInBackground(Void... params) {
            CircuitTheo currentCircuitTheo = mCircuits.get(mPosCircuitSelected) ;

            try {
                // Circuit
                CheckCircuitVersionController.getInstance().launchCheckCircuitVersion( "https://updates.example/",
                        currentCircuitTheo.getID(),
                        currentCircuitTheo.getNameShort(),
                        currentCircuitTheo.getVersion(),
                        136 );
            } catch ( Exception e ) {
                // On failure the wait and the circuit load below still run.
                Log.e( "editourdroid", "error in getting circuit" ) ;
            }

            // Polls once per second and gives up after 5 completed sleeps, so the wait is about 5
            // seconds at most. A sleep that throws does not count as a try. The circuit is loaded
            // whether or not the check has finished.
            int nbTries = 0 ;
            while( !CheckCircuitVersionController.getInstance().haveFinished() && nbTries < 5) {
                try {
                    Thread.sleep(1000);
                    nbTries++ ;
                } catch ( Exception ex ) {
                    Log.e( "editourmobile", "error while sleeping" ) ;
                }
            }

            // Global.sCircuit is how the loaded circuit reaches the next screen.
            Global.sCircuit = CircuitManager.getInstance().getCircuit(currentCircuitTheo) ;

            return null;
        }

        @Override
        protected void onPostExecute(Void pVoid) {

            mProgressBar.setVisibility(View.INVISIBLE);

            mButtonValid.setEnabled( true ) ;

            Intent intent = new Intent(SelectCircuitActivity.this, MainActivitySyterix.class );
            startActivity( intent );
            // Finishing here removes this screen from the back stack once the main screen opens.
            finish();
        }
    }

    private class CheckIfCircuitIsAvailable extends AsyncTask<Void, Void, Void> {

        /**
         * Built on the background thread and copied into mDataToShow only in onPostExecute,
         * because an adapter's list must be changed on the UI thread.
         */
        private final ArrayList<String> mNewData = new ArrayList<String>() ;

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
            mButtonValid.setEnabled( false ) ;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Waits with no limit until the file version check reports that it has finished.
            while( !CheckFileVersionController.getInstance().haveFinished() ) {
                try {
                    Thread.sleep(1000);
                } catch ( Exception ex ) {
                    Log.e( "editourmobile", "error while sleeping" ) ;
                }
            }

            mCircuits = CircuitManager.getInstance().getAllCircuitTheo() ;
            // Sorting happens before the labels are built, so the spinner shows the circuits in
            // name order.
            mCircuits = CircuitManager.getInstance().sortCircuitTheoByName( mCircuits ) ;

            CircuitTheo  lastCircuitFound = null ;
            for( CircuitTheo currentCircuitTheo : mCircuits ) {
                // A circuit with short name "A1" and long name "North" gets the label "A1 ( North
                // ) ".
                mNewData.add( currentCircuitTheo.getNameShort() + " ( " + currentCircuitTheo.getNameLong() + " ) " ) ;
                // If several circuits share the saved id, the last one in sorted order wins.
                if( currentCircuitTheo.getID() == mLastIdCircuit ) {
                    lastCircuitFound = currentCircuitTheo ;
                }
            }
            if( lastCircuitFound != null ) {
                mLastPosCircuit = mCircuits.indexOf( lastCircuitFound ) ;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void pVoid) {

            mProgressBar.setVisibility(View.INVISIBLE);
            mButtonValid.setEnabled( true ) ;

            mDataToShow.clear() ;
            mDataToShow.addAll( mNewData ) ;
            mAdapter.notifyDataSetChanged();
            // Preselects the saved circuit, or the first entry when none matched.
            mSpinnerSelectCircuit.setSelection( mLastPosCircuit);
        }
    }
}
