// Stand-in for the HERE SDK's AudioPlayer (com.here.android.mpa.guidance): the stream voice prompts play on.
package com.here.android.mpa.guidance;

import android.media.AudioManager;

public class AudioPlayer {
    private int streamId = AudioManager.STREAM_MUSIC;

    public void setStreamId(int streamId) { this.streamId = streamId; }
}
