/*
 * Keeps the activity's battery level and charging flag current from battery and power broadcasts,
 * then redraws the header. If the mode is on and the level reaches a cloud-configured threshold,
 * it turns the mode off in settings, the switch and the layout. The activity registers it in
 * onStart and removes it in onStop.
 */
package com.alterel.boost.acc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class BatteryStateReceiver extends BroadcastReceiver
{
  final LowBatteryModeSettingActivity activity;

  BatteryStateReceiver(LowBatteryModeSettingActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent != null)
    {
      String str = paramIntent.getAction();
      if (!TextUtils.isEmpty(str))
      {
        boolean flag = false;
        if ("android.intent.action.BATTERY_CHANGED".equals(str))
        {
          // Integer percentage, so level 128 on scale 255 gives 12800 / 255 = 50; a missing scale
          // counts as 100. A redraw is flagged only when the percentage actually changes.
          int i = 100 * paramIntent.getIntExtra("level", 0) / paramIntent.getIntExtra("scale", 100);
          if (i != this.activity.batteryLevel)
          {
            this.activity.batteryLevel = i;
            flag = true;
          }
        }
        else
        {
          if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(paramIntent.getAction()))
          {
            this.activity.charging = false;
            flag = true;
          }
          else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(paramIntent.getAction()))
          {
            this.activity.charging = true;
            flag = true;
          }
        }
        // Nothing to draw when no state changed, the activity is finishing or the header is not
        // yet set.
        if ((!flag) || (this.activity.isFinishing()) || (this.activity.headerView == null))
          return;
        AppSettings localAppSettings = AppSettings.getInstance(MoSecurityApplication.getInstance());
        boolean isAsusOpened = localAppSettings.isLowBatteryModelAsusOpened();
        // The threshold defaults to 100, so without a cloud value only a full battery turns the
        // mode off here.
        if ((isAsusOpened) && (this.activity.batteryLevel >= CloudConfig.getIntValue("low_battery", "low_battery_mode_cancel_thr", 100)))
        {
          isAsusOpened = false;
          localAppSettings.setLowBatteryModelAsusOpened(isAsusOpened);
          activity.switchButton.setChecked(isAsusOpened);
          this.activity.moveLayout.updateAchievementState(true, isAsusOpened);
        }
        this.activity.headerView.setParam(isAsusOpened, this.activity.charging, this.activity.batteryLevel);
        this.activity.headerView.refresh();
      }
    }
  }
}
