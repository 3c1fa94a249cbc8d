/*
 * Captures a handwritten signature for the anomaly kept in Global.tmpValues under
 * "CreateAnomalieFragment.tmpAno" and stores it as a JPEG in the anomaly's folder. If a signature
 * was saved earlier, it is shown as the pad's background until the first touch or a reset from the
 * menu. On a tab change the pad is drawn into a bitmap and written to the path from getPath, which
 * names the file the first time it is needed.
 */
package fr.garrivex.pilotings.fragment.anomalie;

import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * A simple {@link FragmentAdapterForTabLayout} subclass.
 */

public class AnomalieSignatureFragment extends FragmentAdapterForTabLayout {

    private Logger LOG = LoggerFactory.getLogger(AnomalieSignatureFragment.class);
    private MainActivity mAct;
    private GestureOverlayView mGestureOverlayView;
    private MenuItem mRefreshSignature;

    public AnomalieSignatureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_signature_ano, container, false);

        mGestureOverlayView = (GestureOverlayView) root.findViewById(R.id.signaturePad);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        try {
            // Drops the navigate item another menu may have added; a failure is ignored.
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e){
        }

        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.elt_refresh, menu);

        // onOptionsItemSelected matches against this item's id, so it relies on this menu having
        // been built first.
        mRefreshSignature = menu.findItem(R.id.action_refresh_data);
        mRefreshSignature.setTitle(TextManager.getInstance().convert("Recommencer"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == mRefreshSignature.getItemId()) {
            try {
                // The white background hides an earlier saved signature, and clear(false) removes
                // the strokes without the fade animation.
                mGestureOverlayView.setBackgroundColor(Color.WHITE);
                mGestureOverlayView.clear(false);
                mGestureOverlayView.removeAllViews();

            } catch(Exception e){
                LOG.error("error in refresh signature : " + e.getMessage());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so onCreateOptionsMenu runs and the reset item appears.
        setHasOptionsMenu(true);

        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        Anomalie tmpAno = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
        // Only a signature already named and saved is shown; the name is not empty here, so
        // getPath does not assign a new one.
        if (!tmpAno.getSignatureName().isEmpty()) {
            Drawable test = GraphicTools.getDrawable(mAct, getPath(tmpAno));
            mGestureOverlayView.setBackground(test);

            mGestureOverlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so the pad still draws the
                    // stroke while the old image is hidden.
                    mGestureOverlayView.setBackgroundColor(Color.WHITE);

                    return false;
                }
            });
        }
    }

    @Override
    public void onTabChange() {

        // Saves before the base handling so the file is written before another tab is shown.
        saveSig();
        super.onTabChange();
    }

    private void saveSig() {
        try {
            mGestureOverlayView.setDrawingCacheEnabled(true);
            // Copies the pad's drawing cache, so the JPEG holds whatever the pad shows, background
            // included.
            Bitmap tmp = Bitmap.createBitmap(mGestureOverlayView.getDrawingCache());
            Anomalie tmpAno = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");

            // On the first save getPath assigns the signature name, so later saves overwrite that
            // same file.
            File file = new File(getPath(tmpAno));
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            if (!file.exists())
                file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            // Written at JPEG quality 100, replacing any earlier content of the file.
            tmp.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();

        } catch (Exception e) {
            LOG.error("error in saving signature : " + e.getMessage());
        }
    }

    private String getPath(Anomalie ano) {
        String path =  ano.getPathToFolder();
        // Adds a trailing separator when it is missing: "/data/ano" becomes "/data/ano/".
        if (! path.endsWith("/"))
            path += "/";

        // The name is set only once, from Global.sImei, the current time to the second and the
        // anomaly's local code.
        if(ano.getSignatureName().isEmpty()) {
            ano.setSignatureName(Global.sImei + "_" + LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss") + "_" +
                    ano.getLocalCode() + "_" + "signature.jpg");
        }
        return  path + ano.getSignatureName();
    }
}
