/*
 * A pop-up that sets the media volume and the screen brightness, applying each change at once and
 * restoring the starting values on cancel. onCreate switches the ringer to normal mode, then wires
 * the auto-brightness switch, the two seek bars and the two buttons, recording the current
 * brightness mode, brightness and music volume along the way. Brightness changes are written to
 * the system settings and also to this window's screenBrightness, so the screen reacts while the
 * pop-up is open. After each volume drag, a ToneGenerator plays a short beep at the chosen level.
 * The generator is released when it is replaced and in onDestroy.
 */
package fr.garrivex.pilotings.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

/**
 *  PopUp activity to change sound and light of the phone
 */
public class SoundAndLightPopUpActivity extends Activity {

    private Switch autoLight;

    private AudioManager am;

    /**
     * Used only when reading the brightness fails.
     */
    private Logger LOG = LoggerFactory.getLogger(SoundAndLightPopUpActivity.class);

    /**
     * Volume at opening, which the cancel button restores.
     */
    private int mPreviousSound=0;
    /**
     * Brightness (0 to 255) at opening, which the cancel button restores.
     */
    private int mPreviousBrightness=0;
    /**
     * Brightness mode at opening. A value of 1 means automatic, as in the system setting.
     */
    private int mPreviousBrightnessMode;
    private ToneGenerator mToneGenerator;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        FatalExceptionHandler.init( this ) ;
        getTheme().applyStyle( DeviceConfigHelper.getInstance().getThemeIDPopUp(), true );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_up_sound_and_light );

        // set sound to 'not silent'
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE) ;
        // Set before the controls are built. The cancel button does not restore the ringer mode.
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL) ;

        // get and set labels depending on lang
        setLabels();
        // Runs before initializeLightSeekBar, so autoLight is assigned before the brightness drag
        // handler unchecks it.
        setAutoLightButton();
        initializeSoundSeekBar();
        initializeLightSeekBar();
        setCancelButton();
        setValidateButton();

    }

    @Override
    protected void onDestroy() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
        super.onDestroy();
    }

    /**
     * Set labels with the good language
     */
    private void setLabels() {
        TextView soundText =findViewById(R.id.textViewSound);
        TextView lightText = findViewById(R.id.textViewLight);
        soundText.setText( TextManager.getInstance().convert("Volume")+ " :" ) ;
        lightText.setText(  TextManager.getInstance().convert("Luminosité")+ " :" ) ;
    }

    /**
     * Initialize the light seek bar
     */
    private void initializeLightSeekBar() {
        mPreviousBrightness=getBrightness();
        AppCompatSeekBar light = (AppCompatSeekBar) findViewById(R.id.seekBarLight);
        // A range of 0 to 255 lets progress be written to SCREEN_BRIGHTNESS unchanged.
        light.setMax(255);
        light.setProgress(mPreviousBrightness);
        // The listener is attached after setProgress, so the initial value does not trigger a
        // settings write.
        light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Settings.System.putInt(
                        getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS,
                        progress);
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // Apply attribute change to the current Window
                float brightness=progress/(float)255;
                layoutParams.screenBrightness = brightness;
                getWindow().setAttributes(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging forces manual mode. Unchecking the switch also fires its listener,
                // which writes manual mode a second time.
                setManualBrightness();
                autoLight.setChecked( false );
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void setAutoLightButton() {
        mPreviousBrightnessMode = getBrightnessMode();
        autoLight = (Switch) findViewById(R.id.switch_luminosity_auto);
        // The switch starts checked only when the mode is automatic (1).
        if (mPreviousBrightnessMode == 1) {
            autoLight.setChecked(true);
        } else {
            autoLight.setChecked(false);
        }
        // Attached after the initial setChecked, so showing the current state writes nothing to
        // the settings.
        autoLight.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                setAutomaticBrightness();
            } else {
                setManualBrightness();
            }
        });
    }

    /**
     * Initialiser the sound seek bar
     */
    private void initializeSoundSeekBar() {
        AppCompatSeekBar sound = (AppCompatSeekBar) findViewById(R.id.seekBarSound);
        // The range follows the device's maximum for the music stream, so progress is used as a
        // volume index unchanged.
        sound.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sound.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
        mPreviousSound=am.getStreamVolume(AudioManager.STREAM_MUSIC);
        sound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags 0 changes the volume without showing the system volume panel.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Turns progress into a 0 to 100 percentage for ToneGenerator. For example, 7 of a
                // maximum of 15 gives 700/15 = 46.
                int seconds = seekBar.getProgress() * 100 / seekBar.getMax();
                // The previous generator is released first, so only one is held at a time.
                if (mToneGenerator != null) {
                    mToneGenerator.release();
                }
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, seconds);
                // Plays tone type 24 for 100 ms on the music stream at that percentage.
                mToneGenerator.startTone(24, 100);
            }
        });
    }

    /**
     * Set Cancel button, get the value and set it when push the button
     */
    private void setCancelButton() {
        Button cancel = (Button) findViewById(R.id.buttonPopUpSoundAndLightReset);
        cancel.setText(TextManager.getInstance().convert("Annuler"));
        cancel.setOnClickListener( view -> {
            // Puts back each value recorded when the pop-up opened, then closes it.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, mPreviousSound, 0);

            Settings.System.putInt(
                    getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    mPreviousBrightness);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Apply attribute change to the current Window
            float brightness=mPreviousBrightness/(float)255;
            layoutParams.screenBrightness = brightness;
            getWindow().setAttributes(layoutParams);

            // The mode is restored after the brightness value.
            if (mPreviousBrightnessMode == 1) {
                setAutomaticBrightness();
            } else {
                setManualBrightness();
            }

            finish();
        });
    }

    /**
     * Set validate button, and validate when push the button
     */
    private void setValidateButton() {
        Button valid = (Button) findViewById(R.id.buttonPopUpSoundAndLightValider);
        valid.setText(TextManager.getInstance().convert("Valider"));
        valid.setOnClickListener( view -> {
            finish();
        });
    }

    /**
     * @return actual value of the brightness
     */
    private int getBrightness() {
        try {
            return  android.provider.Settings.System.getInt(
                    getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            LOG.error("Error while getting current brightness : "+e.getMessage());
            // When the setting is missing, the brightness seek bar starts at 0.
            return 0;
        }
    }

    private void setAutomaticBrightness() {
        Settings.System.putInt(
                getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        );
    }

    private void setManualBrightness() {
        Settings.System.putInt(
                getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        );
    }

    private int getBrightnessMode() {
        try {
            return Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // When the setting is missing, automatic mode is assumed, so the switch starts
            // checked.
            return Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        }
    }

}
