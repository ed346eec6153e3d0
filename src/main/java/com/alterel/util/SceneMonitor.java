/*
 * Lazily created singleton that gathers device readings for SceneCollector. It looks up the sensor
 * service and its default light sensor, and builds a SensorMonitor on the BackgroundThread handler
 * with plugListener as its callback. registerLightSensor starts a light reading that
 * SensorChangeListener takes once and then unregisters. readBatteryCurrent reads one line from the
 * battery current file in sysfs.
 */
package com.alterel.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;

import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SceneMonitor {
    private static SceneMonitor instance;
    /**
     * Field initializers run before the constructor body, so both listeners already exist when the
     * worker is built.
     */
    public IndexCallback plugListener = new PlugStateListener(this);
    public SensorEventListener sensorListener = new SensorChangeListener(this);
    private Context context = MoSecurityApplication.getInstance().getApplicationContext();
    private WifiManager wifiManager;
    SensorManager sensorManager;
    private Sensor lightSensor;
    private SensorMonitor worker;

    private SceneMonitor() {
        // Without an application context, the managers and the worker stay null; startWorker then
        // throws NullPointerException, which collect catches.
        if (this.context != null) {
            this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
            this.sensorManager = (SensorManager) this.context.getSystemService("sensor");
            // Type 5 is Sensor.TYPE_LIGHT. On a device without one this yields null, and
            // registerLightSensor then does nothing.
            this.lightSensor = this.sensorManager.getDefaultSensor(5);
            this.worker = new SensorMonitor(BackgroundThread.getHandler(), this.sensorManager, this.plugListener);
        }
    }

    public static SceneMonitor getInstance() {
        if (instance == null) {
            instance = new SceneMonitor();
        }
        return instance;
    }

    public void registerLightSensor() {
        if (this.lightSensor != null && this.sensorManager != null) {
            // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
            this.sensorManager.registerListener(this.sensorListener, this.lightSensor, 3);
        }
    }

    public void startWorker() {
        this.worker.start();
    }

    public String readBatteryCurrent() {
        String result = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream("/sys/class/power_supply/battery/current_now")));
            // Returns the trimmed first line. It returns null when the file cannot be opened or
            // read, or when it is empty, because readLine then gives null and trim throws inside
            // the try.
            result = in.readLine().trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }
}
