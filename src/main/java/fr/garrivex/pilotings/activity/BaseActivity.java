/*
 * Makes every subclass screen check that the device configuration is ready before it is built.
 * When DeviceConfigurations is not ready, onCreate restarts the process into
 * ConfigurationsActivity; otherwise it runs onBeforeCreate before the platform onCreate and
 * onConfigured after it, so subclasses override those hooks instead of onCreate. A private helper
 * can lay a version indicator over the window decor just below the action bar.
 */
package fr.garrivex.pilotings.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.processphoenix.ProcessPhoenix;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigurations;

class BaseActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!isConfigured()) {
            startConfiguration(savedInstanceState);
            // super.onCreate is still called on this path, since an Activity that skips it throws
            // at runtime, even with the restart already triggered.
            super.onCreate(savedInstanceState);
            return;
        }
        onBeforeCreate();
        super.onCreate(savedInstanceState);
        onConfigured(savedInstanceState);
    }

    private void showVersionIndicator(boolean fullscreen) {
        // Shows the same overlay with empty text.
        this.showVersionIndicator("", fullscreen);
    }

    private void showVersionIndicator(String text, boolean fullscreen) {
        Rect r = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        // The top of the visible frame is taken as the status bar height.
        int statusBarHeight = r.top;
        ViewGroup contentViewGroup = window.findViewById(android.R.id.content);
        // Need to be running in post to be able to calculate actionBar height
        contentViewGroup.post(()-> {
            // Content top minus status bar height gives the action bar height, used as top margin
            // so the overlay starts just under it.
            int contentTopMargin = contentViewGroup.getTop() - statusBarHeight;
            ViewGroup decorView = (ViewGroup)this.getWindow().getDecorView();  //decorView is the parent of the activity's contentView
            @SuppressLint("InflateParams") View vrsnView = View.inflate(this,R.layout.version_indicator_view,null);
            TextView tv = vrsnView.findViewById(R.id.versionIndicatorText);
            vrsnView.setBackgroundColor(Color.parseColor("#cce31721"));
            int size = ViewGroup.LayoutParams.MATCH_PARENT;
            if(!fullscreen) {
                // Converts 100 dp to pixels; at a display density of 2.0 the square is 200 pixels
                // per side.
                size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100,this.getResources().getDisplayMetrics());
                vrsnView.setClickable(false);
                // This drawable replaces the color set above; in fullscreen the color background
                // stays.
                vrsnView.setBackgroundResource(R.drawable.version_indicator_bg);
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
            tv.setText(text);
            params.topMargin = contentTopMargin;
            vrsnView.setLayoutParams(params);
            // Added to the decor view rather than the content view so it lies over the whole
            // activity layout.
            decorView.addView(vrsnView);
        });
    }

    protected boolean isConfigured() {
        return DeviceConfigurations.getInstance().isReady();
    }

    protected void startConfiguration(Bundle savedInstanceState) {
        Intent intent = new Intent(this, ConfigurationsActivity.class);
        intent.putExtra("from_cache", true);
        // Restarts the app process and opens ConfigurationsActivity with from_cache set to true.
        ProcessPhoenix.triggerRebirth(this, intent);
    }

    /**
     * Runs before super.onCreate, only when configured; empty by default.
     */
    protected void onBeforeCreate() {
        return;
    }

    /**
     * Runs after super.onCreate once configured, receiving the same saved-state bundle; empty by
     * default.
     */
    protected void onConfigured(Bundle savedInstanceState) {
        return;
    }
}
