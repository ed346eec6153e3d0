/*
 * Plain holder that SceneEventHandler stores as the scene's batteryInfo for event type 4.
 */
package com.alterel.util;

public class NetworkInfo {
    public int level;
    public boolean connected;
    public String ssid;
    public String bssid;
    public int rssi;
}
