/*
 * Wraps Android speech recognition and text-to-speech behind one process-wide manager, and reports
 * recognizer events to a list of registered callbacks. configureManager must run first, since it
 * builds the recognizer, the recognition intent and the French TTS engine that start(), speak()
 * and the listener rely on. Each result or error destroys the recognizer, and when continuous mode
 * is on a new one is built and restarted. stop() tears both engines down, and start() or speak()
 * rebuild them on demand. Listening flags and the result filter text survive through the
 * saved-state Bundle, and speakFile plays bundled WAV assets in sequence.
 */
package fr.garrivex.libdroid_appbasepackage.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SpeechManager extends Manager implements OnInitListener{

	private static Logger LOG = LoggerFactory.getLogger(SpeechManager.class);

	/**
	 * Registered listeners, notified in insertion order; addOneParent keeps each at most once.
	 */
	private ArrayList<SpeechManagerCallBack> mParents = new ArrayList<SpeechManagerCallBack>();
	private TextToSpeech mTts;
	private Intent mIntentRecognizeSound;
	private SpeechRecognizer mSpeechRecognizer;
	/**
	 * When true, every finished recognition or error restarts listening; stop() resets it to
	 * false.
	 */
	private boolean mNeedToRunContinuously = false;
	private boolean mIsListening = false;
	/**
	 * Lowercase prefix a recognized phrase must start with to be forwarded; empty forwards every
	 * result.
	 */
	private String mTextToFindToSend = "";
	
	private void onSpeechReady() {
		for(SpeechManagerCallBack current : mParents) {
			current.onSpeechReady();
		}
	}

	public void addOneParent(SpeechManagerCallBack pParent) {
		if (!mParents.contains(pParent)) {
			mParents.add(pParent);
		}
	}
	
	public void removeOneParent(SpeechManagerCallBack pParent) {
		mParents.remove(pParent);
	}

	
	
	private void onSpeechStart() {
		for(SpeechManagerCallBack current : mParents) {
			current.onSpeechStart();
		}
	}
	
	private void onSpeechEnd() {
		for(SpeechManagerCallBack current : mParents) {
			current.onSpeechEnd();
		}
	}
	
	private void onSpeechError() {
		for(SpeechManagerCallBack current : mParents) {
			current.onSpeechError();
		}
	}
	
	/**
	 * Results are dropped while the TTS engine is speaking, so the app's own spoken output is not
	 * delivered back as user speech.
	 */
	private void onSpeechRecognized(ArrayList<String> pResults) {
		if (!mTts.isSpeaking()) {
			for(SpeechManagerCallBack current : mParents) {
				current.onSpeechRecognized(pResults);
			}
		}
	}
	
	/**
	 * Double-checked creation under a lock on the class object, so concurrent first calls store a
	 * single instance in the shared map.
	 */
	public static SpeechManager getInstance() {
		Class<SpeechManager> typeClass = SpeechManager.class;
		if (!Manager.INSTANCES_MAP.containsKey(typeClass)) {  
			synchronized (typeClass) {  
				if (!Manager.INSTANCES_MAP.containsKey(typeClass)) {  
					Manager.INSTANCES_MAP.put(typeClass, new SpeechManager());
				}  
			}  
		}  
		return (SpeechManager) Manager.INSTANCES_MAP.get(typeClass);
	}
	
	private SpeechManager()
	{
		
	}
	
	/**
	 * Needs mContext from the superclass configuration, which is why super runs before anything
	 * here.
	 */
	@Override
	public void configureManager(String pCustomParams) {
		super.configureManager(pCustomParams);
		
		mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
		mSpeechRecognizer.setRecognitionListener(new SpeechListener());
	
	
		mIntentRecognizeSound = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		mIntentRecognizeSound.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		mIntentRecognizeSound.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getApplicationInfo().packageName);	   
		mIntentRecognizeSound.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
		// Asks the recognizer for up to three alternative transcriptions per utterance.
		mIntentRecognizeSound.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
		
		// A muted music stream is raised to its maximum so speech output is audible; volume
		// failures are only logged.
		try {
			AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			int seekBarLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (seekBarLevel ==0) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			}
		}
		catch(Exception e) {
			LOG.error("error changing micro volume : "+e.getMessage());
		}
		
		// The language is set only on successful init; an ERROR status leaves the engine in its
		// default language.
		mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
		    @Override
		    public void onInit(int status) {
		        if (status != TextToSpeech.ERROR) {
		            mTts.setLanguage(Locale.FRENCH);
		        }				
		    }
		});
		
		
	}
	
	@Override
	public void deleteData() {
		
	}
	
	@Override
	public void onInit(int status) {
	}
	/**
	 * stop() already clears mIsListening; the extra assignment keeps the flag false on exit.
	 */
	@Override
	public void stopAllToExit() {
		this.stop();
		mIsListening = false;
	}
	
	
	public SpeechManager setNeedToRunContinuously(boolean pNeedToRunContinuously) {
		mNeedToRunContinuously = pNeedToRunContinuously;
		return this;
	}
	public SpeechManager setTextToFindToSend(String pTextToFindToSend) {
		mTextToFindToSend = pTextToFindToSend;
		return this;
	}
	/**
	 * Rebuilds engines released by stop(), but only once configureManager has created the intent;
	 * before that nothing starts and mIsListening stays false.
	 */
	public SpeechManager start() {
		if (mSpeechRecognizer == null && mIntentRecognizeSound != null) {
			mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
			mSpeechRecognizer.setRecognitionListener(new SpeechListener());
		}
		if (mTts == null && mIntentRecognizeSound != null) mTts = createTts();
		if (mSpeechRecognizer != null) {
			mSpeechRecognizer.startListening(mIntentRecognizeSound);
		    mIsListening = true;
		}
		return this;
	}
	/**
	 * Destroys both engines and nulls them, so the next start() or speak() recreates them.
	 */
	public SpeechManager stop() {
		mNeedToRunContinuously = false;
		mIsListening = false;
		if (mSpeechRecognizer != null) mSpeechRecognizer.destroy();
		mSpeechRecognizer = null;
		if (mTts != null) mTts.shutdown();
		mTts = null;
		return this;
	}
	
	/**
	 * Same French-language init as configureManager, reused whenever a stopped engine must be
	 * rebuilt.
	 */
	private TextToSpeech createTts() {
		return new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					mTts.setLanguage(Locale.FRENCH);
				}
			}
		});
	}
	
	/**
	 * With flush true, QUEUE_FLUSH drops any pending utterances before speaking; otherwise the
	 * text is appended after them. Only the append path passes the music-stream option.
	 */
	public void speak(String texteSpeak, boolean flush) {
		try {
			AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			int seekBarLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (seekBarLevel ==0) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			}
		}
		catch(Exception e) {
			LOG.error("error changing speaker volume : "+e.getMessage());
		}
		
		try {

			// Recreates the engine if stop() released it, provided configuration has run.
			if (mTts == null && mIntentRecognizeSound != null) mTts = createTts();
			HashMap<String, String> options = new HashMap<String, String>();
		    options.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
		    if (flush) mTts.speak(texteSpeak, TextToSpeech.QUEUE_FLUSH, null);
		    else {
		    	mTts.speak(texteSpeak, TextToSpeech.QUEUE_ADD, options);
		    	LOG.error("texte to speech QUEUE_ADD");
		    }
	    } catch (Exception e) {
			LOG.error("Exception speaking : "+e.getMessage());
		}


	}
	
	/**
	 * Convenience form that always interrupts current speech.
	 */
	public void speak(String texte) {
		try {
			speak(texte, true);
	    } catch (Exception e) {
			LOG.error("Exception speaking : "+e.getMessage());
		}
	}
	   /**
	    * Players currently playing; each removes itself on completion.
	    */
	   ArrayList<MediaPlayer> mPlayerList = new ArrayList<MediaPlayer>();
	int idPlaying = -1;
	/**
	 * Each name maps to the asset voices/<name>.wav. For ["a","b","c"], three prepared players are
	 * chained a→b→c and only the first is started. An empty list makes get(0) throw, which is
	 * caught and logged, so nothing plays.
	 */
	public void speakFile(ArrayList<String> pFilesVoice) {
		ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();
		AssetFileDescriptor afd = null;
		try {
			for (String current : pFilesVoice) {
				afd = mContext.getAssets().openFd("voices/"+current+".wav");
				MediaPlayer player1 = new MediaPlayer();
				players.add(player1);
				player1.setAudioStreamType(AudioManager.STREAM_MUSIC);
		        player1.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
		        // Closing right after setDataSource is fine because the player keeps its own
		        // reference; nulling marks it closed for the catch block.
		        afd.close();
		        afd = null;
					player1.prepare();
		        // Releases each player as it finishes, so chained players free themselves one by
		        // one.
		        player1.setOnCompletionListener(new OnCompletionListener() {  
		        	
		        	@Override
		        	public void onCompletion(MediaPlayer mp) {
		        		mp.release();
		        		mPlayerList.remove(mp);
		        	}
		        });
		        player1.setLooping(false); // Set looping
		        
		        
			}
			
			// chain the players so the files play one after another
			for (int i = 0; i < players.size()-1; i++) {
				players.get(i).setNextMediaPlayer(players.get(i+1));
				idPlaying = i+1;
			}
			
			// Starting the first player is enough; setNextMediaPlayer hands playback on to the
			// rest.
			players.get(0).start();
			idPlaying = 0;
			mPlayerList.addAll(players);
		    
	    } catch (Exception e) {
			LOG.error("Exception speaking RawFile: "+e.getMessage());
			if (afd != null) {
				try { afd.close(); } catch (Exception e2) { }
			}
			// On any failure every player built so far is released and none is added to
			// mPlayerList.
			for (MediaPlayer player : players) player.release();
		}
	

	}
	
	/**
	 * Keys are the class simple name plus the field name, matching those read in
	 * restoreInstanceState.
	 */
	@Override
	public void saveInstanceState(Bundle outState) {
		try {
			outState.putBoolean(SpeechManager.class.getSimpleName()+" - mNeedToRunContinuously", mNeedToRunContinuously);
			outState.putBoolean(SpeechManager.class.getSimpleName()+" - mIsListening", mIsListening);
			outState.putString(SpeechManager.class.getSimpleName()+" - mTextToFindToSend", mTextToFindToSend);
		} catch (Exception e) {
			LOG.error("saveInstanceState error : "+e.getMessage());
		}
	}
	/**
	 * Replaces the engine from outside; stop() will shut this instance down too.
	 */
	public void setTTS(TextToSpeech pTts) {
		mTts = pTts;
	}
	
	public boolean isListening() {
		return mIsListening;
	}
	
	public void setIsListening(boolean pIsListening) {
		mIsListening = pIsListening;
	}
	
	/**
	 * Callbacks mirror the recognizer events; onSpeechRecognized receives all candidate phrases,
	 * or an empty list when the recognizer returned none.
	 */
	public interface SpeechManagerCallBack
	{
		public void onSpeechReady();
		public void onSpeechStart();
		public void onSpeechEnd();
		public void onSpeechError();
		public void onSpeechRecognized(ArrayList<String> pPhrasesRecognized);
	}
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		try {
			// Without an engine while listening, restore creates one and starts listening before the
			// saved flags below are read.
			if (mTts == null && mIsListening) {
				mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
				    @Override
				    public void onInit(int status) {
				        if (status != TextToSpeech.ERROR) {
				            mTts.setLanguage(Locale.FRENCH);
				        }				
				    }
				});
				start();
			}
			// Each key is read only if present, so a Bundle lacking it keeps the current value.
			if (savedInstanceState.containsKey(SpeechManager.class.getSimpleName()+" - mNeedToRunContinuously")) {
				mNeedToRunContinuously = savedInstanceState.getBoolean(SpeechManager.class.getSimpleName()+" - mNeedToRunContinuously");
			}
			if (savedInstanceState.containsKey(SpeechManager.class.getSimpleName()+" - mIsListening")) {
				mIsListening = savedInstanceState.getBoolean(SpeechManager.class.getSimpleName()+" - mIsListening");
			}
			if (savedInstanceState.containsKey(SpeechManager.class.getSimpleName()+" - mTextToFindToSend")) {
				mTextToFindToSend = savedInstanceState.getString(SpeechManager.class.getSimpleName()+" - mTextToFindToSend");
			}
		} catch (Exception e) {
			LOG.error("restoreInstanceState error : "+e.getMessage());
		}
	}

	 /**
	  * Forwards recognizer events to the callbacks and drives the restart loop for continuous
	  * listening.
	  */
	 class SpeechListener implements RecognitionListener {
	    
	    @Override
		public void onEvent(int eventType, Bundle params) {
			LOG.debug("onEvent "+eventType);
		}
		
		@Override
		public void onReadyForSpeech(Bundle params) {
			LOG.debug("onReadyForSpeech");
			onSpeechReady();
		}
		
		@Override
		public void onBeginningOfSpeech() {
			LOG.debug("onBeginningOfSpeech");
			onSpeechStart();
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
			LOG.debug("onBufferReceived");
		}

		@Override
		public void onEndOfSpeech() {
			LOG.debug("onEndofSpeech");
			onSpeechEnd();
		}

		/**
		 * Errors go to the callbacks first; the recognizer is then destroyed and either recreated
		 * and restarted or marked not listening.
		 */
		@Override
		public void onError(int error) {

			try {
				LOG.debug("error " + error);
				onSpeechError();
				SpeechManager.this.mSpeechRecognizer.destroy();
				if (SpeechManager.this.mNeedToRunContinuously) {
					SpeechManager.this.mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
					SpeechManager.this.mSpeechRecognizer.setRecognitionListener(new SpeechListener());
					SpeechManager.this.mSpeechRecognizer.startListening(SpeechManager.this.mIntentRecognizeSound);
				} else {
					SpeechManager.this.mIsListening = false;
				}
			} catch (Exception e) {
				LOG.error("Exception TTS : " + e.getMessage());
			}
		}

		/**
		 * Handled like final results: filter, notify, then destroy and possibly restart.
		 */
		@Override
		public void onPartialResults(Bundle results) {

			ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (list != null) {
				boolean res = false;
				if (SpeechManager.this.mTextToFindToSend.isEmpty()) {
					res = true;
				}
				else {
					for (String current : list) {
						// Only the candidate is lowercased, so the filter matches only if it is
						// given in lowercase. With filter "ok", "OK Google" becomes "ok google"
						// and matches.
						if (current.toLowerCase().startsWith(SpeechManager.this.mTextToFindToSend)) {
							res = true;
							break;
						}
					}
				}
				
				if (res) {
					onSpeechRecognized(list);
				}
				LOG.debug("onPartialResults "+list.size()+"resultats");
			}
			else {
				// A null result list still notifies callbacks, with an empty list.
				onSpeechRecognized(new ArrayList<String>());
			}
			// A fresh recognizer is created for each session rather than reusing this one.
			SpeechManager.this.mSpeechRecognizer.destroy();

			if (SpeechManager.this.mNeedToRunContinuously){
				SpeechManager.this.mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
				SpeechManager.this.mSpeechRecognizer.setRecognitionListener(new SpeechListener());
				SpeechManager.this.mSpeechRecognizer.startListening(SpeechManager.this.mIntentRecognizeSound);
			} else {
				SpeechManager.this.mIsListening = false;
			}

		}

		/**
		 * Same filter-and-restart cycle as partial results, wrapped so any exception is logged
		 * instead of escaping the callback.
		 */
		@Override
		public void onResults(Bundle results) {
			try {
				ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				if (list != null) {
					

					boolean res = false;
					if (SpeechManager.this.mTextToFindToSend.isEmpty()) {
						res = true;
					}
					else {
						for (String current : list) {
							if (current.toLowerCase().startsWith(SpeechManager.this.mTextToFindToSend)) {
								res = true;
								break;
							}
						}
					}
					
					if (res) {
						onSpeechRecognized(list);
					}
					LOG.debug("onResults "+list.size()+"resultats");
				}
				else {
					onSpeechRecognized(new ArrayList<String>());
				}
				mSpeechRecognizer.destroy();

				if (mNeedToRunContinuously) {
					mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
					mSpeechRecognizer.setRecognitionListener(new SpeechListener());
					mSpeechRecognizer.startListening(mIntentRecognizeSound);
				} else {
					mIsListening = false;
				}
			} catch (Exception e) {
				LOG.error("Exception TTS onResults : " + e.getMessage());
			}
		}

		@Override
		public void onRmsChanged(float rmsdB) {
			
		}
	
	
	};
	
}
