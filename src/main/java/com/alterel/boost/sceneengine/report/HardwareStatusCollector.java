/*
 * Samples screen brightness, ambient light and battery level 5 seconds, 1 minute and 20 minutes
 * after start, and reports them once per time slot of the day. start posts the three sample tasks
 * to the background handler only when the hour is inside a sample window and the slot differs from
 * the last one recorded in the shared data object. The 20-minute task records the slot and sends
 * the combined report, and stop removes pending tasks. Each light reading blocks its thread on a
 * shared lock until the sensor listener writes a value or 3 seconds pass.
 */
package com.alterel.boost.sceneengine.report;

import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.Calendar;

public class HardwareStatusCollector {
    private static HardwareStatusCollector instance;

    /**
     * Set by isSlotChanged; the 20-minute task copies it into the data's last slot, so the same
     * slot is not sampled twice.
     */
    int timeSlot = -1;
    private Context context = null;
    private Handler handler = null;
    private Runnable task5s;
    private Runnable task1m;
    private Runnable task20m;

    /**
     * Monitor shared with the light listener: readLightSensor waits on it, and the listener
     * notifies it after writing lightLux.
     */
    Object lock = new Object();
    /**
     * Last lux value written by the listener; it is returned unchanged when no event arrives
     * within the wait.
     */
    int lightLux = 0;
    ScreenStatusData data;
    /**
     * Set by start and cleared by stop; stop removes callbacks only while it is set.
     */
    private boolean sampling;

    SensorManager sensorManager;
    private Sensor lightSensor;

    public SensorEventListener lightListener = new LightSensorListener(this);

    // singleton
    public static HardwareStatusCollector getInstance() {
        if (instance == null) {
            synchronized(HardwareStatusCollector.class) {
                instance = new HardwareStatusCollector();
            }
        }
        return instance;
    }

    private HardwareStatusCollector() {
        task5s = new Sample5sTask(this);
        task1m = new Sample1mTask(this);
        task20m = new Sample20mTask(this);
        data = new ScreenStatusData();
        context = MoSecurityApplication.getInstance().getApplicationContext();
        handler = BackgroundThread.getHandler();

        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public String getScreenResolution() {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        return width + "*" + height;   // like 320*480
    }

    public int readLightSensor() {
        // The listener unregisters itself after its first reading; if registration fails, the
        // previous lightLux is returned without waiting.
        if (sensorManager.registerListener(lightListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            synchronized(lock) {
                try {
                    // Blocks the calling handler task for up to 3000 ms.
                    lock.wait(3000); // wait light changed callback 3s
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return lightLux;
    }

    public int getScreenBrightness() {
        int nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // Returns 0 when the setting is missing, because the exception leaves the default in
            // place.
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            ;
        }
        return nowBrightnessValue;
    }

    public int getBrightnessMode() {
        int brightnessMode = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            brightnessMode = android.provider.Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            ;
        }
        return brightnessMode;
    }

    private boolean isSlotChanged() {
        // Updates the timeSlot field as a side effect before comparing it with the last slot
        // stored in the data object.
        timeSlot = getTimeSlot();
        return data.getLastSlot() != timeSlot;
    }

    public void start() {
        // Both checks must pass. At 10:30 isSampleTime is false, so nothing is scheduled. At 12:10
        // with last slot 1, the slot becomes 2 and sampling begins.
        if (isSampleTime() && isSlotChanged()) {
            data.reset();
            sampling = true;
            handler.postDelayed(task5s, 5 * 1000);
            handler.postDelayed(task1m, 60 * 1000);
            handler.postDelayed(task20m, 20 * 60 * 1000);
        }
    }

    public void stop() {
        if (sampling) {
            sampling = false;
            handler.removeCallbacks(task5s);
            handler.removeCallbacks(task1m);
            handler.removeCallbacks(task20m);
        }
    }

    // 1: morning (hours 7-9)
    // 2: noon (hours 11-13)
    // 3: afternoon (hours 15-17)
    // 4: night (hours 19-21)
    final int getTimeSlot() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int slot = -1;
        // Hours outside the four windows, such as 10 or 22, leave the slot at -1.
        switch(hour) {
            case 7:
            case 8:
            case 9:
                slot = 1;
                break;
            case 11:
            case 12:
            case 13:
                slot = 2;
                break;
            case 15:
            case 16:
            case 17:
                slot = 3;
                break;
            case 19:
            case 20:
            case 21:
                slot = 4;
                break;
        }
        return slot;
    }

    // sample time: hours 7-9, 11-13, 15-17 or 19-21
    private boolean isSampleTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if ((hour >= 7 && hour <= 9)
                || (hour >= 11 && hour <= 13)
                || (hour >= 15 && hour <= 17)
                || (hour >= 19 && hour <= 21)) {
            return true;
        }
        return false;
    }

    /**
     * Joins the sampled fields into one key=value string separated by ampersands and hands it to
     * the report client under a fixed event name.
     */
    final void reportData() {
        StringBuffer dataString = new StringBuffer();
        dataString.append("isauto=" + data.brightnessMode)
                .append("&curbright5s=" + data.brightness5s)
                .append("&curbright1m=" + data.brightness1m)
                .append("&curbright20m=" + data.brightness20m)
                .append("&light5s=" + data.light5s)
                .append("&light1m=" + data.light1m)
                .append("&light20m=" + data.light20m)
                .append("&time5s=" + data.time5s)
                .append("&time1m=" + data.time1m)
                .append("&time20m=" + data.time20m)
                .append("&pwc5s=" + data.battery5s)
                .append("&pwc1m=" + data.battery1m)
                .append("&pwc20m=" + data.battery20m)
                .append("&timesec=" + data.timeSlot);
        InfocReporter3.getInstance().report("cmlite_battery_screen", dataString.toString());
        // The assembled string is logged only when debug output is enabled.
        if (DebugConfig.enabled) {
            Log.d("HardwardStatusClient", "dataString = " + dataString.toString());
        }
    }

}
