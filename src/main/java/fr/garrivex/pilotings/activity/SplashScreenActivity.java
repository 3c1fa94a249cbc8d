/*
 * Shows a splash screen and, after a delay, opens ConfigurationsActivity in a new task. The
 * SPLASHID activity meta-data selects the layout: "0", which is also the default, gives the first
 * layout, and any other value gives the second. If this activity is not the root of its task, it
 * finishes right away without scheduling anything. On tablets, or below Lollipop, the background
 * image stays hidden and the delay drops to 1 ms; otherwise the image is shown for 5 seconds.
 * Pending callbacks are removed in onDestroy, so the delayed launch cannot run after the activity
 * is gone.
 */
package fr.garrivex.pilotings.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.R;

import java.io.InputStream;

public class SplashScreenActivity extends Activity {

    private ImageView backgroundSplashScreen;

    private final Handler mSplashHandler = new Handler();

    private String mTypeSplashScreen = TypeSplashScreenGeomobile ;

    private static final String TypeSplashScreenGeomobile = "0";
    private static final String TypeSplashScreenPiloting = "1";
    
    /**
     * Duration of wait
     **/
    private static int SPLASH_TIME_OUT = 5000; // 5 s

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        FatalExceptionHandler.init( this ) ;

        super.onCreate(savedInstanceState);

        // check the type of the splashScreen
        Intent i = getIntent();
        PackageManager pm = getPackageManager();
        try {
            // Any failure reading the meta-data is ignored, and the default layout type is kept.
            ActivityInfo info = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                Object o = bundle.get( "SPLASHID" ) ;
                if (o != null ) {
                    mTypeSplashScreen = o.toString() ;
                }
                Log.d( this.getClass().getSimpleName(), "SPLASHID = " + mTypeSplashScreen ) ;
            }
        } catch (Exception e) {

        }

        // set the content view
        if( mTypeSplashScreen.equals( TypeSplashScreenGeomobile ) ) {
            setContentView(R.layout.activity_splash_geomobile);
        } else {
            setContentView(R.layout.activity_splash);
        }

        // Finishes after the layout is set but before any launch is scheduled, so an extra
        // instance started inside an existing task just closes.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        backgroundSplashScreen =  findViewById(R.id.imageBackgroundPilotingSplash) ;
        backgroundSplashScreen.setVisibility(View.GONE);

        if( isTablet() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) { // pour cas tablette, affichage splash screen, limite à 1ms
            // SPLASH_TIME_OUT is static, so the 1 ms value stays for later instances in the same
            // process.
            SPLASH_TIME_OUT = 1 ;
        } else {
            backgroundSplashScreen.setVisibility(View.VISIBLE);
        }

        mSplashHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent mainIntent = new Intent(SplashScreenActivity.this, ConfigurationsActivity.class);
                // The new task replaces this one, so the splash screen is not left in the back
                // stack.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                SplashScreenActivity.this.startActivity(mainIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                SplashScreenActivity.this.finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static boolean isTablet() {
        try {
            // Read the device characteristics property
            Process process = Runtime.getRuntime().exec("getprop ro.build.characteristics");

            InputStream in = process.getInputStream();
            byte byteArray[] = new byte[1024];
            try {
                // Reads at most 1024 bytes in one call. Unread bytes stay zero, which does not
                // affect the substring test below.
                in.read(byteArray);
            } finally {
                in.close();
                process.destroy();
                process.getErrorStream().close();
            }
            // Case-insensitive substring test. For example, an output of "tablet,nosdcard" gives
            // true.
            Boolean isTablet = new String(byteArray).toLowerCase().contains("tablet");
            Log.e("IS TABLET : ", isTablet + "");
            return isTablet;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

}
