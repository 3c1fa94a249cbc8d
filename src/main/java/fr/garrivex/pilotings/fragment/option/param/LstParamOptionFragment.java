/*
 * Lists the parameter options taken from ParametersManager and reports a tapped option to every
 * registered parent through LstParamOptionCallback. An option with a non-empty code is first
 * guarded by a password dialog that checks against that code. On success onPasswordValid replays
 * the remembered option; on failure a message is shown. When the list is empty, the empty view
 * with its translated text takes its place.
 */
package fr.garrivex.pilotings.fragment.option.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.OptionParamAdapter;
import fr.garrivex.pilotings.manager.ParametersManager;
import fr.garrivex.pilotings.object.OptionParam;

import java.util.ArrayList;

public class LstParamOptionFragment extends FragmentAdapter implements DialogPassword.DialogPasswordCallback {

    /**
     * Vue liste des options de parametrage
     */
    private ListView mListViewOptionParam;

    /**
     * Liste des options de parametrage
     */
    private ArrayList<OptionParam> mLstOptionParam;

    /**
     * LinearLayout affiche quand il n'y a aucune option
     */
    private LinearLayout mLinearLayoutEmptyView;

    /**
     * TextView s'il n'y a aucune option
     */
    private TextView mTextViewNoOptionParam;
    private OptionParamAdapter mOptionParamAdapter;
    private MainActivity mAct;


    private DialogPassword mDialogPassword;


    /**
     * The option awaiting its password. It is set just before the dialog opens and read back in
     * onPasswordValid.
     */
    private OptionParam mOptionParamSelected;

    @Override
    public void onPasswordValid(String pwd) {
        onParamOptionSelected(mOptionParamSelected);
    }

    @Override
    public void onPasswordInValid(String pwd) {
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Mot de passe incorrect"), false);
    }


    public interface LstParamOptionCallback {
        public void onParamOptionSelected(OptionParam optionParam);
    }

    /**
     * Parents are notified in registration order, and addOneParent refuses a parent already in the
     * list.
     */
    private ArrayList<LstParamOptionCallback> mParent = new ArrayList<LstParamOptionCallback>();

    public void addOneParent(LstParamOptionCallback parent) {
        if (!mParent.contains(parent))
            mParent.add(parent);
    }

    public void removeOneParent(LstParamOptionCallback parent) {
        if (mParent.contains(parent))
            mParent.remove(parent);
    }

    private void onParamOptionSelected(OptionParam optionParam) {
        // Every parent gets the same option. With no parent registered, a selection has no effect.
        for (LstParamOptionCallback parent : mParent) {
            parent.onParamOptionSelected(optionParam);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lst_option_param, container, false);
        mListViewOptionParam = (ListView) v.findViewById(R.id.listViewMessage);
        mLinearLayoutEmptyView = (LinearLayout) v.findViewById(R.id.emptyView);
        mTextViewNoOptionParam = (TextView) v.findViewById(R.id.textViewNoMessage);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // The adapter and the click handler share this list, so a ListView position indexes it
        // directly.
        mLstOptionParam = ParametersManager.getInstance().getAllOptionParam();

        mOptionParamAdapter = new OptionParamAdapter(mAct, mLstOptionParam);
        mListViewOptionParam.setAdapter(mOptionParamAdapter);
        mListViewOptionParam.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                OptionParam optionParam = mLstOptionParam.get(position);
                // An empty code marks an open option. Otherwise the code itself is the password
                // the dialog checks.
                if (!optionParam.getCode().isEmpty()) {
                    mOptionParamSelected = optionParam;
                    mDialogPassword = new DialogPassword(mAct, optionParam.getCode(), LstParamOptionFragment.this);
                    mDialogPassword.show();
                } else
                    onParamOptionSelected(optionParam);
            }
        });
        // A divider height of 0 removes the gap between rows.
        mListViewOptionParam.setDividerHeight(0);

        //Notification de l'empty view à la liste
        mListViewOptionParam.setEmptyView(mLinearLayoutEmptyView);
        mTextViewNoOptionParam.setText(TextManager.getInstance().convert("Aucunes options disponible"));

    }


}
