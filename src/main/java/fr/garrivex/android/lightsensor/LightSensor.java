/*
 * Reads the device light sensor and tells a listener when the light crosses between day and night.
 * The constructor looks up the default light sensor, and the owning activity must call
 * sensorRegister_onResume and sensorUnRegister_onPause so that the system delivers readings to
 * onSensorChanged. Each reading is stored as lux and turned into a percentage of the configured
 * maximum. That percentage is compared with a threshold that has a two-point band on each side, so
 * the listener fires only when the day/night state flips.
 */
package fr.garrivex.android.lightsensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class LightSensor implements SensorEventListener {
    private Context context;
    private LightSensorListener listener;

    // sensor management
    protected SensorManager sensorManager;
    protected Sensor lightSensor;
    private int mAccuracy = 0;
    private float mLux = 0;
    /**
     * This lux value counts as 100 percent light, and brighter readings give percentages above
     * 100.
     */
    private float mMaxRange = 10000f;
    /**
     * Threshold percentage: day needs more than mRange+2 and night needs less than mRange-2, and
     * readings inside that band keep the current state.
     */
    private int mRange = 50;
    /**
     * Starts as day, so a bright first reading fires nothing and a dark first reading fires
     * onIsNightComing.
     */
    private boolean currentDay = true;
    // other values
    protected int lightSensorDelay = SensorManager.SENSOR_DELAY_NORMAL;

    public interface LightSensorListener {
        void onIsDayComing();
        void onIsNightComing();
    }

    /**
     * Constructor with mandatory LightSensorLister
     *
     * @param listener
     */
    public LightSensor(Context context, LightSensorListener listener) {
        if (context == null) throw new NullPointerException("no context");
        this.context = context;
        this.listener = listener;
        initLightSensorListener();
    }

    @Override
    public void onSensorChanged(SensorEvent se) {
        mAccuracy = se.accuracy;
        mLux = se.values[0];
        // listener
        if ( ! currentDay && isDay()) {
            currentDay = true;
            listener.onIsDayComing();
        }
        else if (currentDay && isNight()) {
            currentDay = false;
            listener.onIsNightComing();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        mAccuracy = accuracy;
    }

    // configs

    public void setMaxRange(int maxRange) { mMaxRange = maxRange; }

    public void setRangePercent(int value) { mRange = value; }

    // day/night detection with a hysteresis of 2 percent around mRange
    private boolean isNight() {
        return getPercentLight() < mRange -2;
    }
    private boolean isDay() {
        return getPercentLight() > mRange +2;
    }
    public boolean isCurrentDay() {
        return this.currentDay;
    }
    public int getPercentLight() {
        // Integer truncation: 5000 lux over 10000 gives 50, and with the default threshold of 50
        // night begins at 47 or less and day at 53 or more.
        return (int)((mLux / mMaxRange) *100);
    }

    public int getAccuracy() { return mAccuracy; }
    public float getLux() { return mLux; }

    // Listener - on resume / on pause

    /**
     * Init the sensor
     */
    protected boolean initLightSensorListener() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no light sensor, lightSensor stays null, which makes the register and unregister
        // calls do nothing.
        if (sensorManager.getSensorList(Sensor.TYPE_LIGHT).size()>0) {
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            return true;
        }
        Log.e("Light Sensor", "no light sensor");
        return false;
    }

    /**
     * This is a Listener. Called by you : app owner ;-)
     * on your activity onResume()
     */
    public void sensorRegister_onResume() {
        if (lightSensor != null)
            sensorManager.registerListener(this, lightSensor, lightSensorDelay);
    }

    /**
     * This is a Listener. Called by you : app owner ;-)
     * on your activity method onPause()
     */
    public void  sensorUnRegister_onPause() {
        if (lightSensor != null)
            sensorManager.unregisterListener(this);
    }

}
