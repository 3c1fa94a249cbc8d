// Stand-in for the HERE SDK's ApplicationContext (com.here.android.mpa.common): holds the context and credentials.
package com.here.android.mpa.common;

import android.content.Context;

public class ApplicationContext {
    private final Context context;
    private String appId;
    private String appToken;
    private String licenseKey;

    public ApplicationContext(Context context) {
        this.context = context;
    }

    public ApplicationContext setAppIdCode(String appId, String appToken) {
        this.appId = appId;
        this.appToken = appToken;
        return this;
    }

    public ApplicationContext setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
        return this;
    }

    public Context getApplicationContext() { return context; }
    public String getAppId() { return appId; }
    public String getAppToken() { return appToken; }
    public String getLicenseKey() { return licenseKey; }
}
