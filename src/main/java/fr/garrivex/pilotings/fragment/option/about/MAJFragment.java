/*
 * Configures the shared update screen for this application. onActivityCreated fills the inherited
 * APK name, IMEI, version and app name fields. getUrl records the current client's name before the
 * superclass builds the URLs.
 */
package fr.garrivex.pilotings.fragment.option.about;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.fragment.MAJBaseFragment;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.pilotings.Global;

public class MAJFragment extends MAJBaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mApkNameWhitoutExtension = "pilotings";
        mImei = Global.sImei;
        mVersionCode = 108020005;
        mVersionName = "CitiPAV V1.8.2 (0005)";
        mAppName = "Piloting";

        // Called after the assignments so the base class sees them.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public String[] getUrl() {
        Client client = ClientManager.getInstance().getClient();

        // With no client the inherited name keeps its earlier value.
        if(client != null)
            mClinetName = client.getClientName();

        return super.getUrl();
    }

    @Override
    public Class<?> whoIsPrevious() {
        return InfoFragment.class;
    }
}
