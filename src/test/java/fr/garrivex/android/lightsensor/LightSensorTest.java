package fr.garrivex.android.lightsensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LightSensorTest {

    /** Night, then day, is told once each as the light crosses the range, not inside the margin. */
    @Test
    public void tellsNightAndDayAsTheLightCrossesTheRange() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(manager).addSensor(sensor);
        List<String> events = new ArrayList<>();
        LightSensor lightSensor = new LightSensor(context, new LightSensor.LightSensorListener() {
            @Override public void onIsDayComing() { events.add("day"); }
            @Override public void onIsNightComing() { events.add("night"); }
        });
        lightSensor.sensorRegister_onResume();

        for (float lux : new float[]{9000f, 1000f, 500f, 5100f, 6000f, 7000f}) {
            shadowOf(manager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{lux}).setTimestamp(1).build());
        }
        lightSensor.sensorUnRegister_onPause();

        assertEquals(List.of("night", "day"), events);
        assertEquals(70, lightSensor.getPercentLight());
    }
}
