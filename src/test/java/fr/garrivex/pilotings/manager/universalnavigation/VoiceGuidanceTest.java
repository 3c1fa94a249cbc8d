package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;

import fr.garrivex.pilotings.StartChain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Voice guidance on the FDR round (module 8), with the sound files of the app's assets: each section's
 * manoeuvre is spoken as it nears, and leaving the circuit sounds the exit alert.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceGuidanceTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void manoeuvreAndExitAlertPlayTheirSoundFiles() throws Exception {
        // the host's media player: each sound file the app opens and hands it plays for 0.1 s
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        CircuitRound.open(chain, 8);
        for (int i = 0; i <= 6; i++) CircuitRound.drive(chain, 48.8566 + 0.0000667 * i, 2.3522 + 0.0003 * i); // section 1
        for (int i = 0; i <= 6; i++) CircuitRound.drive(chain, 48.8570 + 0.0004 * i, 2.3540 + 0.00061 * i);   // section 2

        // under 200 m from the end of section 2: "after" "200" "meters" "turn right"
        int before = played.size();
        CircuitRound.drive(chain, 48.8598, 2.35827);
        assertEquals(before + 4, played.size());

        // off the circuit: the exit alert and its popup
        CircuitRound.drive(chain, 48.8610, 2.3560);
        assertEquals(before + 5, played.size());
        assertTrue(StartChain.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Vous êtes sorti du circuit"));
    }

    /** A distance with no sound file (75 m) drops that announcement; the next alert plays alone. */
    @Test
    public void theNextAlertPlaysAloneAfterAnAnnouncementWithoutItsDistanceFile() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        chain.toHome();

        SpeechManager.getInstance().speakFile(new ArrayList<>(Arrays.asList("voice_after", "g5num_75", "voice_meters", "voice_turn_right")));
        MediaPlayer after = players.get(players.size() - 1);
        SpeechManager.getInstance().speakFile(new ArrayList<>(Arrays.asList("alerte_sound")));
        MediaPlayer alert = players.get(players.size() - 1);

        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(after).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(alert).getState());
    }
}
