/*
 * Shows device details (IMEI and a fixed version label) above a camera QR scanner and turns a
 * scanned WIFI-style code into a confirmed WiFi connection. The scanner view is built in
 * onCreateView, gets its result handler and starts the camera in onResume, and stops in onPause.
 * Each decoded code is split into SSID and password and shown in a yes/no popup. On yes, the pair
 * is passed to Wificonfig and saved in shared preferences. The confirmationConnexionWiFiOpen flag
 * keeps a second popup from opening while one is shown. Enter animations set and clear
 * Global.animationInProgress.
 */
package fr.garrivex.pilotings.fragment.option.diagnostique;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.utils.Wificonfig;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class DiagnostiqueKelina3Fragment extends FragmentAdapter implements ZXingScannerView.ResultHandler {
	
	
	private Activity mAct;
	
	
	private TextView mTextViewIMEI;
	private TextView mTextViewVersion;
	private TextView mTextViewQRCode;
	
	/**
	 * Name of the private preferences file where an accepted network is saved, under the keys
	 * "ssid" and "pass".
	 */
	public static final String PREF_WIFI_NAME = "PrefWifi"; 
	private Logger LOG = LoggerFactory.getLogger(DiagnostiqueKelina3Fragment.class);


    private ZXingScannerView mScannerView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		View view = inflater.inflate(R.layout.fragment_diagnostique_kelina3, container, false);
		
		mTextViewIMEI = (TextView) view.findViewById(R.id.textViewIMEI);
		mTextViewVersion = (TextView) view.findViewById(R.id.textViewVersion);

        ViewGroup content_frame = (ViewGroup) view.findViewById(R.id.content_frame);
        // The anonymous subclass overrides createViewFinderView so the scanner draws
        // CustomViewFinderView as its overlay instead of the default one.
        mScannerView = new ZXingScannerView(getContext()) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        // The scanner is added in code because it is built here with the overridden viewfinder.
        content_frame.addView(mScannerView);

        return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAct = getActivity();
		
		// Global.sImei is read once, when the activity is created, so a later change is not shown
		// until the view is created again.
		mTextViewIMEI.setText(TextManager.getInstance().convert("IMEI") + " : " + Global.sImei);
		mTextViewVersion.setText(TextManager.getInstance().convert("Version") + " : " + "CitiPAV V1.8.2 (0005) (108020005)" );
	}
	

	
	
	/***
	 * Tags possibles QRCode
	 * encodage:
		   WIFI:S:<SSID>;T:<WEP/WPE>;P:<PASSWORD>;;
		S = Nom du réseaux
		T= Type de connection
		P = Mots de pass
	 */
	
	
	



	@Override
	public void onResume() {
		// The handler is set on every resume, before the camera starts, so decoded results reach
		// handleResult.
		super.onResume();
        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);
		// Start camera on resume
        mScannerView.startCamera();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The camera is released while the fragment is paused and started again in onResume.
        mScannerView.stopCamera();           // Stop camera on pause
    }


    /**
     * True from the moment a confirmation popup opens until one of its buttons is pressed; while
     * it is true, new reads do not open another popup.
     */
    boolean confirmationConnexionWiFiOpen = false;

    public void onQRCodeRead(String sContent, PointF[] pointFs)
	{
		// Vérifier ce qui a été lu
		LOG.error("onQRCodeRead");
		
		if (confirmationConnexionWiFiOpen)
			return;
		
		
		LOG.error("onQRCodeRead 2");
		
		mTextViewQRCode.setText("QRCode : " + sContent);
		
		String strSSID="", strPass="";

		// Example: "WIFI:S:Home;T:WPA;P:abc;;" splits into "WIFI:S:Home", "T:WPA" and "P:abc",
		// because split drops the trailing empty strings. Text after "S:" gives "\"Home\"" and
		// text after "P:" gives "\"abc\"". A key that is absent leaves its value as "", without
		// quotes. A later segment that also contains the key overwrites the earlier value, and a
		// value that contains ';' is cut at that character.
		String[] textTable = sContent.split(";");
		
			for(String text : textTable)
			{
				if(text.contains("T:"))
				{
					// qu'est ce qu'on prends en charge ?
				}
				if(text.contains("S:"))
				{
					strSSID = "\"" + text.substring(text.indexOf("S:") + 2) + "\"";
				}
				if(text.contains("P:"))
				{
					strPass= "\"" + text.substring(text.indexOf("P:") + 2) + "\"";
				}
				
			}

			//configure le wifi
		final String strSSIDf=strSSID;
		final String strPassf=strPass;

		// Set before the popup is shown so that reads arriving while it is open return early.
		confirmationConnexionWiFiOpen=true;

		PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Êtes-vous sûr de vouloir vous connecter au réseau WiFi " + strSSIDf + " ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The values passed here, and saved below, still carry the surrounding
						// double quotes.
						Wificonfig.getInstance().ConnectToWifi(getActivity().getApplicationContext(), strSSIDf, strPassf);
						confirmationConnexionWiFiOpen=false;

						// sauvegarde les infos dans les settings
						SharedPreferences settings = getActivity().getSharedPreferences(PREF_WIFI_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("ssid",strSSIDf);
						editor.putString("pass",strPassf);
						// apply() writes the preferences asynchronously, so the saved pair may not
						// be on disk yet when this method returns.
						editor.apply();

					}
				},TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Refusing only clears the flag, so the next scan can prompt again.
						confirmationConnexionWiFiOpen=false;
					}
				},
				true);

	
	}

	   @Override
	   public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {	   
		   try{
		      // A nextAnim of 0 means no enter animation resource, so the default from super is
		      // used and the global flag stays as it is.
		      if(enter && nextAnim != 0) { 
		         // Load the animation to be returned
		         Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		         // Add an animation listener to be notified when animation starts and ends
		         anim.setAnimationListener(new Animation.AnimationListener() {
		            @Override
		            public void onAnimationStart(Animation animation) {
		               LOG.debug("Animation started.");
		               // Global.animationInProgress stays true from the start to the end of the
		               // enter animation.
		               Global.animationInProgress = true;
		            }
		            @Override
		            public void onAnimationRepeat(Animation animation) {
		               LOG.debug("Animation repeating.");
		            }
		            @Override
		            public void onAnimationEnd(Animation animation) {
		               LOG.debug("Animation ended.");
		               Global.animationInProgress = false;
		            }
		       });
		       return anim;
		      }
		      return super.onCreateAnimation(transit, enter, nextAnim);
		   }catch (Exception e){
			   // If loading the animation fails, the default animation is tried; if that also
			   // fails, null means no animation.
			   LOG.error("erreur animation "+e.getMessage());
			   try {
				   return super.onCreateAnimation(transit, enter, nextAnim);
			   }
			   catch (Exception e2)
			   {
				   return null;
			   }

		   }
	   }

	/**
	 * Scanner overlay with a square framing area and a fixed white label drawn under it.
	 */
	private static class CustomViewFinderView extends ViewFinderView {
        public static final String TRADE_MARK_TEXT = "Exemplia";
        public static final int TRADE_MARK_TEXT_SIZE_SP = 40;
        public final Paint PAINT = new Paint();

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            PAINT.setColor(Color.WHITE);
            PAINT.setAntiAlias(true);
            // The 40sp size is turned into pixels with the display metrics, so the label follows
            // the user's font scale. For example, with a scale of 3 the text size is 120px.
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    TRADE_MARK_TEXT_SIZE_SP, getResources().getDisplayMetrics());
            PAINT.setTextSize(textPixelSize);
			setSquareViewFinder(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawTradeMark(canvas);
        }

        private void drawTradeMark(Canvas canvas) {
            Rect framingRect = getFramingRect();
            float tradeMarkTop;
            float tradeMarkLeft;
            if (framingRect != null) {
                // The baseline sits one text height plus 10px below the frame, aligned with its
                // left edge. For example, with a frame bottom of 600 and a text size of 120, the
                // baseline is at y=730.
                tradeMarkTop = framingRect.bottom + PAINT.getTextSize() + 10;
                tradeMarkLeft = framingRect.left;
            } else {
                // Until a framing rect exists, the baseline is at y=10 and x is taken from the
                // canvas height minus the text size minus 10.
                tradeMarkTop = 10;
                tradeMarkLeft = canvas.getHeight() - PAINT.getTextSize() - 10;
            }
            canvas.drawText(TRADE_MARK_TEXT, tradeMarkLeft, tradeMarkTop, PAINT);
        }
    }

	@Override
	public void handleResult(Result result) {
		// The toast is shown for every decoded code, even when a popup is already open.
		Toast.makeText(getContext(), "Contents = " + result.getText() +
				", Format = " + result.getBarcodeFormat().toString(), Toast.LENGTH_SHORT).show();

		// Wait 2 seconds to resume the preview.
		Handler handler = new Handler();
		// After a result the scanner stops its preview, so resuming is scheduled 2000 ms later on
		// the current thread's looper. It is posted before the flag check, so scanning resumes
		// even while a popup is open.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mScannerView.resumeCameraPreview(DiagnostiqueKelina3Fragment.this);
			}
		}, 2000);

		// Codes read while a popup is open are dropped, with no parsing and no second popup.
		if (confirmationConnexionWiFiOpen)
			return;

		LOG.error("onQRCodeRead 2");

		String strSSID="", strPass="";

		// Parsed the same way as in onQRCodeRead: split on ';', and the text after "S:" and "P:"
		// is wrapped in double quotes.
		String[] textTable = result.getText().split(";");

		for(String text : textTable)
		{
			if(text.contains("T:"))
			{
				// qu'est ce qu'on prends en charge ?
			}
			if(text.contains("S:"))
			{
				strSSID = "\"" + text.substring(text.indexOf("S:") + 2) + "\"";
			}
			if(text.contains("P:"))
			{
				strPass= "\"" + text.substring(text.indexOf("P:") + 2) + "\"";
			}

		}

		//configure le wifi
		final String strSSIDf=strSSID;
		final String strPassf=strPass;

		// Cleared by either popup button; until then, later results are only toasted.
		confirmationConnexionWiFiOpen=true;

		PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Êtes-vous sûr de vouloir vous connecter au réseau WiFi " + strSSIDf + " ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Wificonfig.getInstance().ConnectToWifi(getActivity().getApplicationContext(), strSSIDf, strPassf);
						confirmationConnexionWiFiOpen=false;

						// sauvegarde les infos dans les settings
						SharedPreferences settings = getActivity().getSharedPreferences(PREF_WIFI_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("ssid",strSSIDf);
						editor.putString("pass",strPassf);
						// The same preferences file and keys are used as in onQRCodeRead, so a
						// later accepted network replaces the stored one.
						editor.apply();

					}
				},TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						confirmationConnexionWiFiOpen=false;
					}
				},
				true);

	}
}
