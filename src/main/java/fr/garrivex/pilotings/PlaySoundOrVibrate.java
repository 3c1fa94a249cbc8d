/*
 * Gives the user feedback through short vibrations and system tones, using a lazily created
 * singleton. The vibrator service is looked up once from the first caller's application context.
 * Each beep creates a ToneGenerator if none exists and releases it half a second later on the main
 * thread.
 */
package fr.garrivex.pilotings;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

public class PlaySoundOrVibrate
{
	  private static Context context;
	  private static PlaySoundOrVibrate playSoundOrVibrate;
	  private MediaPlayer mediaPlayer = new MediaPlayer();
	  private Vibrator vibrator;
	  private ToneGenerator toneGenerator;


	  private PlaySoundOrVibrate(Context appContext)
	  {
			vibrator = (Vibrator) appContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
	  }

	  public static synchronized PlaySoundOrVibrate getInstance(Context _context)
	  {
			// The static context is overwritten on every call, but only the first call's context
			// builds the instance.
			context = _context;
		    if(playSoundOrVibrate == null){
		    	playSoundOrVibrate = new PlaySoundOrVibrate(context);
		    }
		    return playSoundOrVibrate;
	  }

	  public static boolean isInstanciate()
	  {
		  return (playSoundOrVibrate != null);
	  }

	  public void VibrateValid()
	  {
		  Vibrate(200);
	  }

	  public void VibrateError()
	  {
		  Vibrate(500);
	  }

	  private void Vibrate(int milliseconds)
	  {
		  vibrator.vibrate(milliseconds);
	  }

	  public void PlayBeepError()
	  {
		  PlayBeep(25);
	  }

	  public void PlayBeepValid()
	  {
		  PlayBeep(24);
	  }

	  private void PlayBeep(int toneType)
	  {
		  try {
			  	if (toneGenerator == null)
			  		toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
			  	toneGenerator.startTone(toneType);

			  	//wait some time and stop it
			  	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				  	@Override
				  	public void run() {
					  	if (toneGenerator != null) {
						  	toneGenerator.release();
						  	toneGenerator = null;
					  	}
				  	}
			  	}, 500);
		  }
		  catch (Exception e) {
			  DisplayInformation.displayDebugLog("Exception while playing beeps:" + e);
		  }
	  }

}
