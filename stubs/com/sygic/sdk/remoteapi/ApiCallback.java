// Stand-in for the Sygic Remote API's ApiCallback (com.sygic.sdk.remoteapi): events of the Sygic service.
package com.sygic.sdk.remoteapi;

public interface ApiCallback {
    void onServiceConnected();

    void onServiceDisconnected();

    void onEvent(int event, String data);
}
