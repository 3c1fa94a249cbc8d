package fr.garrivex.pilotings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.SeekBar;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.fragment.option.param.SettingsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The action bar's Luminosité item opens the pop-up whose bars, each under its label, set the volume and the screen brightness (on the cab tablet). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundAndLightTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void setsVolumeAndBrightness() throws Exception {
        MainActivity home = chain.toHome();
        shadowOf(home).clickMenuItem(R.id.action_brightness);
        Activity popUp = chain.open(shadowOf(chain.app).getNextStartedActivity());
        assertEquals(SoundAndLightPopUpActivity.class, popUp.getClass());
        assertTrue(SettingsTest.sitsBy(popUp.findViewById(R.id.textViewSound), popUp.findViewById(R.id.seekBarSound)));
        assertTrue(SettingsTest.sitsBy(popUp.findViewById(R.id.textViewLight), popUp.findViewById(R.id.seekBarLight)));
        AudioManager audio = (AudioManager) chain.app.getSystemService(Context.AUDIO_SERVICE);

        ((SeekBar) popUp.findViewById(R.id.seekBarSound)).setProgress(2);
        ((SeekBar) popUp.findViewById(R.id.seekBarLight)).setProgress(40);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(40, Settings.System.getInt(chain.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}
