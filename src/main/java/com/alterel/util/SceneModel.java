package com.alterel.util;

/**
 * The phone's situation as SceneCollector last saw it: plug and USB state, screen, battery,
 * movement and light.
 */
public class SceneModel {

    /** How the phone is powered. */
    public enum PlugState {
        UNPLUGGED, BATTERY_PLUGGED_AC, BATTERY_PLUGGED_USB, BATTERY_PLUGGED_WIRELESS
    }

    public long collectTime;
    public PlugState plugState = PlugState.UNPLUGGED;
    public boolean usbIn;
    public boolean moving;
    public float lightValue;
    public ScreenStateInfo screenInfo;
    /** Battery readings, carried in a NetworkInfo as SceneBroadcastReveiver sends them. */
    public NetworkInfo batteryInfo;

    public void copyTo(SceneModel target) {
        target.collectTime = collectTime;
        target.plugState = plugState;
        target.usbIn = usbIn;
        target.moving = moving;
        target.lightValue = lightValue;
        target.screenInfo = screenInfo;
        target.batteryInfo = batteryInfo;
    }
}
