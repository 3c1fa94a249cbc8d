/*
 * Turns each connectivity broadcast into an EventBus event: onReceive asks
 * StatutsConnection.isConnected for the current state and posts an onNetworkStatusChanged carrying
 * true or false to the default bus, so subscribers get the new state without handling the
 * broadcast.
 */
package fr.garrivex.android.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    /**
     * Event payload posted on every broadcast; the constructor sets the flag and
     * isHaveInternetConnection reads it.
     */
    public static class onNetworkStatusChanged
    {
        boolean	haveConnection	= false;
        
        public onNetworkStatusChanged(boolean haveConnection)
        {
            this.haveConnection = haveConnection;
        }
        
        public boolean isHaveInternetConnection()
        {
            return haveConnection;
        }
    };
    
    @Override
    public void onReceive(Context context, final Intent intent)
    {
        // isConnected also accepts a CONNECTING network, so true can be posted before the link is
        // usable.
        Boolean haveNetworkConnection = StatutsConnection.isConnected(context);
        if(haveNetworkConnection == true)
        {
            Log.d("Network Available ", "internet connected");
            EventBus.getDefault().post(
                    new NetworkChangeReceiver.onNetworkStatusChanged(true));
        }
        else
        {
            Log.d("Network Available ", "no internet connection");
            EventBus.getDefault().post(
                    new NetworkChangeReceiver.onNetworkStatusChanged(false));
        }
    }
}
