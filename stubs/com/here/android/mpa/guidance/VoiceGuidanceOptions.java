// Stand-in for the HERE SDK's VoiceGuidanceOptions (com.here.android.mpa.guidance): the voice guidance speaks with.
package com.here.android.mpa.guidance;

public class VoiceGuidanceOptions {
    private VoiceSkin voiceSkin;

    public boolean setVoiceSkin(VoiceSkin voiceSkin) {
        if (voiceSkin == null) throw new IllegalArgumentException("no voice skin");
        this.voiceSkin = voiceSkin;
        return true;
    }
}
