// Stand-in for the Google Play APK expansion downloader library: the network state probe.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemFacade {
    private final Context mContext;

    public SystemFacade(Context context) {
        mContext = context;
    }

    /** The type of the active network, or null when none is connected. */
    public Integer getActiveNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return null;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? null : info.getType();
    }
}
