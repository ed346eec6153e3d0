/*
 * Detects bad charging by sampling the battery current and, later, checking how much the capacity
 * rose. start records the starting capacity, arms an alarm, clears the sample queue and starts
 * ChargingHandler's loop; when the alarm fires, ChargingReceiver combines the handler's verdict
 * with the capacity gain and reports to the listener. The constructor must run first because it
 * builds the handler and registers the receiver. lastCapacity, recentCurrents, elecAbnormal,
 * screenOn and running are shared across the three classes.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.data.BatteryInfo;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 充电时周期采样电流，并在定时器到期时比较电量变化，判断是否为坏充电。
 *
 */

public class ChargingDetectMonitor extends Monitor {

    private Context context;

    /**
     * Number of current samples and the gap between them; config overrides them only with at least
     * 1 and at least 1000 ms.
     */
    int loopTimes =30;
    long loopPeriodMillis = 5000;

    /**
     * Capacity at start; 0 makes the receiver report not abnormal.
     */
    long lastCapacity = 0;

    MonitorConfig config;

    /**
     * Holds up to ten current readings and is locked on itself, both here and in the handler.
     */
    final Queue<Long> recentCurrents = new ArrayDeque<Long>(10);
    /**
     * Set true by the handler once more than half of loopTimes readings were positive; read by the
     * receiver when the alarm fires.
     */
    boolean elecAbnormal = false;

    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    private ChargingReceiver receiver;
    private ChargingHandler handler;

    //亮屏时置为 true，用于中断检测
    boolean screenOn = false;

    /**
     * Cleared by ChargingReceiver after it reports.
     */
    volatile boolean running = false;

    public ChargingDetectMonitor(MonitorListener listener, Looper looper, MonitorConfig config, Context context) {
        super(listener);
        this.context = context;
        this.config = config;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.receiver = new ChargingReceiver(this);
        Intent alarm = new Intent("android.scenemonitor.badchargingworkeralarm");
        // FLAG_UPDATE_CURRENT returns the same PendingIntent for this action each time, so a later
        // set replaces the pending alarm.
        this.alarmIntent = PendingIntent.getBroadcast(context, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT);

        if (config != null) {
            // Example: config.loopTimes 0 keeps 30, and loopPeriodMillis 500 keeps 5000.
            this.loopTimes = config.loopTimes < 1 ? this.loopTimes : config.loopTimes;
            this.loopPeriodMillis = config.loopPeriodMillis < 1000 ? this.loopPeriodMillis : config.loopPeriodMillis;
        }
        if (DebugConfig.DEBUG) {
            Log.d("cm_scene_detect", "badcharging,LOOP_TIMES = " + this.loopTimes + " , LOOP_PERIOD = " + this.loopPeriodMillis);
        }

        this.handler = new ChargingHandler(this, looper);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.scenemonitor.badchargingworkeralarm");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // One receiver serves both the alarm and screen-on broadcasts.
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void start() {
        if (handler == null || listener == null || context == null || alarmManager == null || config == null) {
            return;
        }

        BatteryInfo info = SceneLogger.getBatteryInfo(context);
        if (info != null) {
            lastCapacity = info.capacity;
        }

        long alarmTime = config.getAlarmIntervalMillis();
        // The delay is never below config.alarmIntervalMillis; with the default 600000 the alarm
        // fires ten minutes of elapsed time after start.
        alarmTime = alarmTime < config.alarmIntervalMillis ? config.alarmIntervalMillis : alarmTime;
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + alarmTime, alarmIntent);

        synchronized (recentCurrents) {
            recentCurrents.clear();
            elecAbnormal = false;
        }

        // Flags are set before MSG_START so the first check sees a fresh screen flag.
        running = true;
        screenOn = false;
        handler.sendEmptyMessage(ChargingHandler.MSG_START);
        if (DebugConfig.DEBUG) {
            Log.d("cm_scene_detect","SceneChargingDetectMonitor startMonitor");
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (this) {
            return running;
        }
    }

    /**
     * True once the screen has turned on since start, or once charging has ended.
     */
    public boolean shouldStop() {
        return screenOn || !SceneLogger.isCharging(context);
    }
}
