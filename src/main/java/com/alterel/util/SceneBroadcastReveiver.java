package com.alterel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the system's battery and screen broadcasts into scene events for the registered
 * listeners (a registration of type 0 gets every event): 1 the plug state (a SceneModel.PlugState),
 * 2 whether USB is plugged in (a Boolean), 3 the screen (a ScreenStateInfo), 4 the battery (a
 * NetworkInfo: level, charging, voltage in ssid, current in bssid, temperature in rssi).
 */
public class SceneBroadcastReveiver extends BroadcastReceiver {

    private static SceneBroadcastReveiver instance = null;

    private final List<ListenerRegistration> listeners = new ArrayList<ListenerRegistration>();
    private final ScreenStateInfo screenInfo = new ScreenStateInfo();
    private Context context = null;

    public static synchronized SceneBroadcastReveiver getInstance() {
        if (instance == null) {
            instance = new SceneBroadcastReveiver();
        }
        return instance;
    }

    /** Starts receiving, once, with the application context. */
    public static void register(Context context) {
        SceneBroadcastReveiver receiver = getInstance();
        synchronized (receiver) {
            if (receiver.context != null) {
                return;
            }
            receiver.context = context.getApplicationContext();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        receiver.context.registerReceiver(receiver, filter);
    }

    public void register(ListenerRegistration registration) {
        synchronized (listeners) {
            if (!listeners.contains(registration)) {
                listeners.add(registration);
            }
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            onBatteryChanged(ctx, intent);
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
            ScreenStateInfo info = new ScreenStateInfo();
            synchronized (screenInfo) {
                screenInfo.screenOn = Intent.ACTION_SCREEN_ON.equals(action);
                if (screenInfo.screenOn) {
                    screenInfo.onTime = System.currentTimeMillis();
                } else {
                    screenInfo.offTime = System.currentTimeMillis();
                }
                info.screenOn = screenInfo.screenOn;
                info.onTime = screenInfo.onTime;
                info.offTime = screenInfo.offTime;
            }
            dispatch(3, info);
        }
    }

    private void onBatteryChanged(Context ctx, Intent intent) {
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        SceneModel.PlugState plugState = SceneModel.PlugState.UNPLUGGED;
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            plugState = SceneModel.PlugState.BATTERY_PLUGGED_AC;
        } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            plugState = SceneModel.PlugState.BATTERY_PLUGGED_USB;
        } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            plugState = SceneModel.PlugState.BATTERY_PLUGGED_WIRELESS;
        }
        dispatch(1, plugState);
        dispatch(2, Boolean.valueOf(plugged == BatteryManager.BATTERY_PLUGGED_USB));

        NetworkInfo battery = new NetworkInfo();
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.level = scale > 0 ? level * 100 / scale : level;
        battery.connected = plugged != 0;
        battery.ssid = String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
        BatteryManager bm = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
        long current = bm == null ? 0 : bm.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        battery.bssid = String.valueOf(Math.abs(current));
        battery.rssi = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        dispatch(4, battery);
    }

    private void dispatch(int type, Object value) {
        List<ListenerRegistration> copy;
        synchronized (listeners) {
            copy = new ArrayList<ListenerRegistration>(listeners);
        }
        for (ListenerRegistration registration : copy) {
            if ((registration.type == 0 || registration.type == type) && registration.callback != null) {
                registration.callback.onEvent(type, value);
            }
        }
    }
}
