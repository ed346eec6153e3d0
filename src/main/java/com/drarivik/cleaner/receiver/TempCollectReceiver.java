/*
 * Forwards charging, battery temperature and screen on/off broadcasts to TempCollectManager. A
 * missing action or any other action is ignored.
 */
package com.drarivik.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.util.TempCollectManager;

public class TempCollectReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(TextUtils.isEmpty(action))
        {
            return;
        }
        if(action.equals(Intent.ACTION_POWER_CONNECTED))
        {
            TempCollectManager.getInstance().onChargingChanged(true);
        }
        else if(action.equals(Intent.ACTION_POWER_DISCONNECTED))
        {
            TempCollectManager.getInstance().onChargingChanged(false);
        }
        else if(action.equals(Intent.ACTION_BATTERY_CHANGED))
        {
            // The standard temperature extra is in tenths of a degree Celsius; when the extra is
            // absent, 30 is passed.
            int temp = intent.getIntExtra("temperature", 30);
            TempCollectManager.getInstance().onBatteryTemp(temp);
        }
        else if(action.equals(Intent.ACTION_SCREEN_ON))
        {
            TempCollectManager.getInstance().onScreenChanged(true);
        }
        else if(action.equals(Intent.ACTION_SCREEN_OFF))
        {
            TempCollectManager.getInstance().onScreenChanged(false);
        }
    }

}
