package fr.garrivex.pilotings.fragment.option.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

public class InfoFragment extends FragmentAdapter {

    private Logger LOG = LoggerFactory.getLogger(InfoFragment.class);

    private View mRootView;

    private TextView mInfoText;
    private Button mButtonGoToMaj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);

        mInfoText = (TextView) rootView.findViewById(R.id.textView2);
        mButtonGoToMaj = (Button) rootView.findViewById(R.id.button2);

        mRootView = rootView;

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getActivity is cast to MainActivity here and in the click listener, so hosting this
        // fragment in any other activity throws ClassCastException.
        super.onActivityCreated(savedInstanceState);

        ((MainActivity)getActivity()).setLogoAndTitleBarState(TextManager.getInstance().convert("Information"), true);

        // Global.sImei is concatenated as it stands, so a null value shows as the text "null".
        String info = "Copyright © Exemplar Software 2015-2020\n" +
                "Imei : " + Global.sImei + "\n" +
                "Version : CitiPAV V1.8.2 (0005) (108020005)";

        mInfoText.setText(info);

        mButtonGoToMaj.setText(TextManager.getInstance().convert("Vérifier les mises à jour"));
        mButtonGoToMaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).createNewFragment(MAJFragment.class);
            }
        });
    }
}
