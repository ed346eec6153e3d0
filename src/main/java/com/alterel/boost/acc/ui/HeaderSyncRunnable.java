/*
 * Redraws the header from the stored mode setting rather than a fixed value, with a one-second
 * animation; the optimize button posts it 1333 ms after its animation starts.
 */
package com.alterel.boost.acc.ui;

import com.ixvatra.security.MoSecurityApplication;
import com.alterel.prefs.AppSettings;

class HeaderSyncRunnable
  implements Runnable
{
  final LowBatteryModeSettingActivity activity;

  HeaderSyncRunnable(LowBatteryModeSettingActivity paramPowerLowSettingActivity)
  {
    this.activity = paramPowerLowSettingActivity;
  }

  public void run()
  {
    this.activity.headerView.setParam(AppSettings.getInstance(
            MoSecurityApplication.getInstance()).isLowBatteryModelAsusOpened(),
            this.activity.charging, this.activity.batteryLevel);
    this.activity.headerView.animateRefresh(1000L);
  }
}
