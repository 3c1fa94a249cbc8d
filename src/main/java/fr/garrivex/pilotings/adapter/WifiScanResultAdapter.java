/*
 * Binds a list of Wi‑Fi scan results to list rows that show the SSID, the signal level and the
 * frequency, with a bar icon picked from the signal strength. A row is marked connected when its
 * SSID, wrapped in double quotes, equals a stored SSID. That row gets "Connecté" in its detail
 * text and a green‑tinted icon. Callers swap the result list or the connected SSID through the
 * change methods. Each change method stores the new state and then calls notifyDataSetChanged so
 * the list redraws its rows.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;
import java.util.List;

public class WifiScanResultAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<ScanResult> mWifiScanResult = new ArrayList<>();
    private int mSelectedResWifiPosition = -1;
    /**
     * Compared against convertToQuotedString of each SSID, so it must be held in quoted form: an
     * unquoted value such as Home never matches the quoted "Home".
     */
    private String actualSsid = "";
    private Logger LOG = LoggerFactory.getLogger(WifiScanResultAdapter.class);

    public WifiScanResultAdapter(Context context, List<ScanResult> data) {
        mContext = context;
        mWifiScanResult = data;
    }

    /**
     * Replaces the rows and resets the connected SSID to empty. The connected marking only comes
     * back through the two‑argument overload or setConnectedSSID.
     */
    public void changeData(List<ScanResult> data) {
        try {
            mWifiScanResult = data;
            actualSsid = "";
            notifyDataSetChanged();
        }
        catch (Exception e){
            LOG.error("Exception WifiScanResultAdapter changeData" + e.getMessage());
        }
    }

    public void changeData(List<ScanResult> data, String actualSsid) {
        try {
            mWifiScanResult = data;
            this.actualSsid = actualSsid;
            notifyDataSetChanged();
        }
        catch (Exception e){
            LOG.error("Exception WifiScanResultAdapter changeData" + e.getMessage());
        }
    }

    public void setConnectedSSID(String actualSsid){
        // Rebuilds the list as a shallow copy of the current results before notifying. The same
        // rows are shown; only the connected marking changes.
        mWifiScanResult = new ArrayList<>(mWifiScanResult);
        this.actualSsid = actualSsid;
        notifyDataSetChanged();
    }

    public void setSelectedReseauxWifiPosition(int selectPosition) {
        try {
            mSelectedResWifiPosition = selectPosition;
            notifyDataSetChanged();
        }
        catch (Exception e){
            LOG.error("Exception WifiScanResultAdapter selectedExutoirePosition" + e.getMessage());
        }
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly. This holds for both the
        // constructor argument and changeData.
        return mWifiScanResult.size();
    }

    @Override
    public Object getItem(int position) {
        return mWifiScanResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try {
            // A recycled row is reused as is. Only a new row is inflated from the item layout, and
            // it is inflated without a parent.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.lst_reseaux_wifi_item, null);
            }
            view = convertView;


            ScanResult scanResult = mWifiScanResult.get(position);

            TextView name = view.findViewById(R.id.textViewWifiSSID);
            TextView details = view.findViewById(R.id.textViewWifiDetail);
            ImageView img = view.findViewById(R.id.imageViewWifiSignalStrengh);

            boolean estConnecte = false;
            if (convertToQuotedString(scanResult.SSID).equals(actualSsid)) {
                details.setText("Connecté : " + scanResult.level + " db - " + scanResult.frequency + "MHz");
                estConnecte = true;
            }
            else {
                details.setText(scanResult.level + " db - " + scanResult.frequency + "MHz");
            }

            int imageId = -1;
            // calculateSignalLevel maps the RSSI onto five buckets, 0 to 4. Bucket 4 selects the
            // four‑bar lock icon and 1 the one‑bar lock icon, while 0 selects the bar‑less icon,
            // which has no lock.
            int level = WifiManager.calculateSignalLevel(scanResult.level, 5);
            switch (level){
                case 4:
                    imageId = R.drawable.ic_baseline_signal_wifi_4_bar_lock_24px;
                    break;
                case 3:
                    imageId = R.drawable.ic_baseline_signal_wifi_3_bar_lock_24px;
                    break;
                case 2:
                    imageId = R.drawable.ic_baseline_signal_wifi_2_bar_lock_24px;
                    break;
                case 1:
                    imageId = R.drawable.ic_baseline_signal_wifi_1_bar_lock_24px;
                    break;
                case 0:
                    imageId = R.drawable.ic_baseline_signal_wifi_0_bar_24px;
                    break;
            }

            // The connected row gets a green‑tinted version of the chosen icon through LibUtils,
            // while other rows use the plain drawable.
            if(estConnecte){
                img.setImageDrawable(LibUtils.getTintedDrawable(mContext.getResources(), imageId, R.color.green_color_button, true));
            }
            else{
                img.setImageDrawable(mContext.getResources().getDrawable(imageId));
            }


            name.setText(scanResult.SSID);
            if (convertToQuotedString(scanResult.SSID).equals(actualSsid)) {
                details.setText("Connecté : " + scanResult.level + " db - " + scanResult.frequency + "MHz");
            }
            else {
                details.setText(scanResult.level + " db - " + scanResult.frequency + "MHz");
            }

        }
        catch (Exception e){
            LOG.error("Exception WifiScanResultAdapter getView" + e.getMessage());
            // If inflation or view lookup failed before a row existed, an empty View is returned
            // instead of null. Otherwise the partly filled row is returned.
            if (view == null) {
                view = new View(mContext);
            }
        }

        return view;
    }

    // Wraps the SSID in double quotes unless it is already quoted
    private static String convertToQuotedString(String string) {
        // Null and empty SSIDs map to an empty string, so such a result compares equal to
        // actualSsid whenever actualSsid is empty.
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        final int lastPos = string.length() - 1;
        // Home becomes "Home", and "Home" with both quotes is returned unchanged. A string quoted
        // on one side only, such as a leading quote before Home, gets a second pair of quotes.
        if (
                lastPos >= 0 &&
                        (
                                string.charAt(0) != '"'
                                        ||
                                        string.charAt(lastPos) != '"'
                        )
        ){
            return "\"" + string + "\"";
        }
        else {
            return string;
        }

    }

}
