// Stand-in for the HERE SDK's VoiceSkin (com.here.android.mpa.guidance): an installed voice.
package com.here.android.mpa.guidance;

public class VoiceSkin {
    private final long id;
    private final String marcCode;

    VoiceSkin(long id, String marcCode) {
        this.id = id;
        this.marcCode = marcCode;
    }

    public long getId() { return id; }

    public String getMarcCode() { return marcCode; }
}
