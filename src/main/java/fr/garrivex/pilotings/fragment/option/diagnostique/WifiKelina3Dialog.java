/*
 * A dialog whose body hosts a Wi-Fi network scan list as a child fragment and which closes only
 * through its close icon.
 */
package fr.garrivex.pilotings.fragment.option.diagnostique;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.option.appairageWifi.LstScanReseauxWifiFragment;

public class WifiKelina3Dialog extends DialogFragment {
    private FrameLayout contentContainer;

    public static WifiKelina3Dialog newInstance() {
        Bundle args = new Bundle();
        WifiKelina3Dialog fragment = new WifiKelina3Dialog();
        // The arguments bundle is empty; the dialog needs no input.
        fragment.setArguments(args);
        return fragment;
    }

    public WifiKelina3Dialog() {
        // Set in the constructor so back and outside taps never dismiss the dialog, which leaves
        // btn_close as the way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_diagnostic, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               WifiKelina3Dialog.this.dismiss();
            }
        });

        contentContainer = (FrameLayout) view.findViewById(R.id.content_container);

        LstScanReseauxWifiFragment fragment = new LstScanReseauxWifiFragment();
        // The child fragment manager ties the list to this dialog's lifetime. replace swaps out
        // whatever content_container already holds instead of stacking a second list.
        getChildFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
    }

}
