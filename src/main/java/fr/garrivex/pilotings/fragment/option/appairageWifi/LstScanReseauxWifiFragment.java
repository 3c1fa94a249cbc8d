package fr.garrivex.pilotings.fragment.option.appairageWifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.WifiScanResultAdapter;
import fr.garrivex.pilotings.utils.Wificonfig;
import android.net.wifi.ScanResult;
import java.util.ArrayList;
import java.util.List;

/**
 * Pairing with the K3 Wi-Fi: lists the networks in range, the connected one marked, and on a
 * choice asks its password, connects and keeps the pair in the PrefWifi preferences ("ssid",
 * "pass", quoted as the QR code path keeps them), which the start screens read back.
 */
public class LstScanReseauxWifiFragment extends FragmentAdapter {

    public static final String PREF_WIFI_NAME = "PrefWifi";

    private WifiManager mWifiManager;
    private WifiScanResultAdapter mAdapter;
    private List<ScanResult> mLstScanResult = new ArrayList<>();

    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showScanResults();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lst_option_param, container, false);
        ListView listView = (ListView) v.findViewById(R.id.listViewMessage);
        ((TextView) v.findViewById(R.id.textViewNoMessage)).setText(TextManager.getInstance().convert("Aucun réseau WiFi"));
        listView.setEmptyView(v.findViewById(R.id.emptyView));

        mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mAdapter = new WifiScanResultAdapter(getActivity(), mLstScanResult);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelectedReseauxWifiPosition(position);
                askPassword(mLstScanResult.get(position).SSID);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(mScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!mWifiManager.isWifiEnabled()) mWifiManager.setWifiEnabled(true);
        mWifiManager.startScan();
        showScanResults();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mScanReceiver);
    }

    private void showScanResults() {
        mLstScanResult = new ArrayList<>(mWifiManager.getScanResults());
        WifiInfo info = mWifiManager.getConnectionInfo();
        mAdapter.changeData(mLstScanResult, info != null && info.getSSID() != null ? info.getSSID() : "");
    }

    private void askPassword(final String ssid) {
        final EditText editTextPass = new EditText(getActivity());
        editTextPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity())
                .setTitle(ssid)
                .setMessage(TextManager.getInstance().convert("Mot de passe"))
                .setView(editTextPass)
                .setPositiveButton(TextManager.getInstance().convert("Valider"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connect(ssid, editTextPass.getText().toString());
                    }
                })
                .setNegativeButton(TextManager.getInstance().convert("Annuler"), null)
                .show();
    }

    void connect(String ssid, String pass) {
        String quotedSsid = Wificonfig.convertToQuotedString(ssid);
        String quotedPass = Wificonfig.convertToQuotedString(pass);
        Wificonfig.getInstance().ConnectToWifi(getActivity().getApplicationContext(), quotedSsid, quotedPass);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(PREF_WIFI_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("ssid", quotedSsid);
        editor.putString("pass", quotedPass);
        editor.apply();
        showScanResults();
    }
}
