package com.alterel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.alterel.watcher.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each scene SceneCollector collects carries whether the phone moved, as judged from the
 * accelerometer windows that the collection before it started.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCollectorTest {

    @Test
    public void aPhoneShakenInPlaceIsCollectedAsMoving() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        final List<SceneModel> scenes = new ArrayList<SceneModel>();
        SceneCallback callback = new SceneCallback() {
            @Override
            public void onScene(SceneModel scene) {
                scenes.add(scene);
            }
        };

        SceneCollector.getInstance().collect(callback);
        // two 3 s windows 5 s apart; face up, rocked 3 m/s² one way and back at each reading
        for (int window = 0; window < 2; window++) {
            for (int n = 0; n < 34; n++) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[] {0f, n % 2 == 0 ? 3f : -3f, 9.8f}).build(), accelerometer);
            }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            shadowOf(BackgroundThread.getHandler().getLooper()).idle();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        }
        SceneCollector.getInstance().collect(callback);

        assertFalse(scenes.get(0).moving);
        assertTrue(scenes.get(1).moving);
    }
}
