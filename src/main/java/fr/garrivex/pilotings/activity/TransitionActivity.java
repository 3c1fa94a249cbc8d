/*
 * Shows a screen filled with the configured theme's colour and immediately reopens MainActivity,
 * then finishes itself once it is hidden. getBgColor maps the theme id to a colour, and onStop
 * calls finish so this screen does not stay behind MainActivity.
 */
package fr.garrivex.pilotings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

public class TransitionActivity extends FragmentActivity {

    private View mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        FatalExceptionHandler.init( this ) ;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transition);

        mainLayout = findViewById(R.id.layoutMain);
        // The colour is set before MainActivity is started, so the brief switch shows the new
        // theme's colour.
        mainLayout.setBackgroundColor(getBgColor());

        // The theme change finished MainActivity: open it again, it reads the new theme.
        startActivity(new Intent(this, MainActivity.class));
        // Passing 0 and 0 turns off the open animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Color change regarding on the app choose at run
     *
     * @return the background color for the configured theme
     */
    private int getBgColor() {
        int themeId = DeviceConfigHelper.getInstance().getConfigThemeID();
        int bgColor;
        // Ids 1 and 2 share a colour. Id 4 depends on the night setting, and any other id gets the
        // default colour.
        switch (themeId) {
            case 0:
                bgColor = getResources().getColor(R.color.blue_garrivex);
                break;

            case 1:
                bgColor = getResources().getColor(R.color.dark_gray_piloting_m);
                break;

            case 2:
                bgColor = getResources().getColor(R.color.dark_gray_piloting_m);
                break;

            case 3:
                bgColor = getResources().getColor(R.color.green_citipav);
                break;

            case 4:
                if (DeviceConfigHelper.getInstance().isNightTheme()) {
                    bgColor = getResources().getColor(R.color.night_primary_background);
                } else {
                    bgColor = getResources().getColor(R.color.blue_alralio_primary_dark);
                }
                break;

            default:
                bgColor = getResources().getColor(R.color.blue_alralio_primary_dark);
        }
        return bgColor;
    }

    @Override
    protected void onStop() {
        super.onStop();
        overridePendingTransition(0, 0);
        // Finishing once the activity is covered means that pressing back from MainActivity does
        // not return here.
        finish();
    }

}
