/*
 * Stops the low-battery controller and reports how long the mode ran, with battery level and
 * charge state; switchMode runs it on a background thread when the mode is switched off.
 */
package com.alterel.boost.acc.ui;

import com.alterel.boost.lowbattery.LowBatteryController;
import com.alterel.prefs.AppSettings;
import com.alterel.stat.report.BatteryModeReport;
import com.ixvatra.security.MoSecurityApplication;

class BatteryStatRunnable
  implements Runnable
{
  final LowBatteryModeSettingActivity activity;
  final AppSettings settings;

  BatteryStatRunnable(LowBatteryModeSettingActivity activity, AppSettings settings)
  {
    this.activity = activity;
    this.settings = settings;
  }

  public void run()
  {
    LowBatteryController.getInstance(MoSecurityApplication.getInstance()).stop();
    long l1 = this.settings.getLastAsusLowBatteryModeStartTime();
    // Duration in whole seconds: a start 90,500 ms ago gives 90, and an unset start time (zero or
    // less) is reported as 0.
    int i = (int)((System.currentTimeMillis() - l1) / 1000L);
    if (l1 <= 0L)
      i = 0;
    new BatteryModeReport().setOperation(1).setDuration(i).setBatteryLevel(this.settings.getCurrentBatteryPercentage())
            .setChargeState(this.activity.charging ? 1 : 2).report();
  }
}
