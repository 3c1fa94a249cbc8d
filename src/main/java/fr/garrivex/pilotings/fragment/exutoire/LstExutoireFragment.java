/*
 * Shows every zone from ZoneManager as a selectable list of disposal places and tells registered
 * listeners which one is picked. onCreateView binds the views, and onActivityCreated then sets the
 * title and builds the list. A row tap, whether from the user or simulated, hides the keyboard,
 * passes the row id to each registered callback, then highlights that row in the adapter. When the
 * arguments carry an update-mode Vidage, its zone is preselected by simulating a click on the
 * matching row, so listeners hear about it just as for a tap.
 */
package fr.garrivex.pilotings.fragment.exutoire;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ExutoireAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class LstExutoireFragment extends FragmentAdapter {
    private static Logger LOG = LoggerFactory.getLogger(LstExutoireFragment.class);
    private MainActivity mAct;
    private ListView mListViewExutoire;
    private LinearLayout mLinearLayoutEmptyView;
    private TextView mTextViewNoExutoire,mTextViewLstExutoire;
    /**
     * addOneParent skips a callback already present, so each listener gets one call per selection,
     * in the order they registered.
     */
    private ArrayList<LstExutoireCallback> mParent = new ArrayList<>();
    private ExutoireAdapter mExutoireAdapter;
    /**
     * The same list instance is handed to the adapter, so list view positions index straight into
     * it.
     */
    private ArrayList<Zone> mLstExutoire;

    public LstExutoireFragment(){

    }

    public void addOneParent(LstExutoireCallback p){
        if(!mParent.contains(p)) {
            mParent.add(p);
        }
    }

    /**
     * Removing a callback that was never added does nothing.
     */
    public void removeOneParent(LstExutoireCallback p){
        if(mParent.contains(p)) {
            mParent.remove(p);
        }
    }


    public interface LstExutoireCallback{
        public void onExutoireSelected(long exutoireId);
    }

    /**
     * The keyboard is hidden before any listener runs, so listeners start from a screen with no
     * open keyboard.
     */
    private void onExutoireSelected(long exutoireId){
        removeFocus();

        for(LstExutoireCallback p : mParent){
            p.onExutoireSelected(exutoireId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view;

        // Theme 3 : CitiPAV
        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO){
            // Only the layout file differs between themes; both must contain the same view ids,
            // because the lookups below are shared.
            view = inflater.inflate(R.layout.fragment_lst_exutoire_citipav, container, false);
        }
        else{
            view = inflater.inflate(R.layout.fragment_lst_exutoire, container, false);
        }

        // initListExutoire returns early if these are still null, so the list can only be built
        // after this method has run.
        mListViewExutoire = (ListView) view.findViewById(R.id.listViewExutoire);
        mLinearLayoutEmptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        mTextViewNoExutoire = (TextView) view.findViewById(R.id.textViewNoExutoire);
        mTextViewLstExutoire = (TextView) view.findViewById(R.id.textViewLstExutoire);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState);

        mAct = (MainActivity)this.getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        mTextViewLstExutoire.setText( TextManager.getInstance().convert("Lieu de vidage") );

        // This must come before the update-mode block, because setLieuVidage scans the adapter
        // installed here.
        initListExutoire();

        Bundle bundle = this.getArguments();
        // bundle.get is checked first because getInt returns 0 for a missing key.
        if(bundle!=null && bundle.get(ExutoireFragment.VIDAGE_MODE_KEY)!=null && bundle.getInt(ExutoireFragment.VIDAGE_MODE_KEY)==ExutoireFragment.VIDAGE_MODE_UPDATE) {
            Vidage v = (Vidage) bundle.getSerializable(ExutoireFragment.VIDAGE_KEY);
            if(v!=null){
                //On change d'exutoire dans la liste
                setLieuVidage(v);
            }
        }
    }



    /**
     * Permet d'afficher la liste des exutoires.
     */
    public void initListExutoire() {

        // The guard skips the whole build when the views are not inflated yet.
        if (mListViewExutoire == null || mTextViewNoExutoire == null) {
            return;
        }

        mLstExutoire = ZoneManager.getInstance().getAllZone();
        mExutoireAdapter = new ExutoireAdapter(mAct, mLstExutoire);
        mListViewExutoire.setAdapter(mExutoireAdapter);

        mListViewExutoire.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The listener receives the id the ListView reports for the row, which is not
                // necessarily the position.
                onExutoireSelected(id);
                mExutoireAdapter.setSelectedExutoirePosition(position);
            }
        });

        mListViewExutoire.setEmptyView(mLinearLayoutEmptyView);

        mTextViewNoExutoire.setText( TextManager.getInstance().convert("Aucun Exutoire") );

        // The first row is only highlighted here; no listener is notified until a row is clicked.
        mExutoireAdapter.setSelectedExutoirePosition(0);

    }

    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            FragmentActivity f = getActivity();
            // Errors such as a detached fragment with no activity are logged instead of
            // interrupting the save.
            f.getSupportFragmentManager().putFragment(outState, LstExutoireFragment.class.getName(), this);
        }
        catch(Exception e){
            Log.e("LstExutoireFragment", "saveInstanceState error : "+e.getMessage() );
        }
    }

    /**
     * Permet de supprimer le focus de la vue.
     */
    private void removeFocus(){
        try{
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        catch (Exception e){
            LOG.error("Error when remove focus : " + e.getLocalizedMessage());
        }
    }

    /**
     * Fixe l'exutoire a utiliser
     */
    private void setLieuVidage( Vidage v ){
        try{
            // Any failure here is caught below and leaves the list untouched, such as a
            // non-numeric zone id or a zone that cannot be found.
            Zone selectedZone = ZoneManager.getInstance().getZoneOfID( Integer.parseInt( v.getIdLieuZone() ) );
            // If no row matches, the first row is used. For example, if the zone's ID sits in row
            // 3, position becomes 3.
            int position = 0;
            for( int i = 0; i < mListViewExutoire.getAdapter().getCount(); i++ ) {
                Zone z = (Zone) mListViewExutoire.getAdapter().getItem( i );
                if( z!=null && z.getID()==selectedZone.getID() ){
                    position = i;
                    break;
                }
            }

            // performItemClick runs the click listener set in initListExutoire, so the listeners
            // and the highlight update exactly as for a user tap.
            mListViewExutoire.performItemClick(null, position, mListViewExutoire.getItemIdAtPosition(position));
        }
        catch ( Exception e ){
            Log.e("VIDAGE", "setLieuVidage error : "+e.getMessage());
            return;
        }
    }


}
